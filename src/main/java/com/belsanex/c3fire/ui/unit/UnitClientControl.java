/*
 * Keeps the map's unit layers in step with the unit data: position and intention images go onto a
 * transparent ARGB image shown by one map layer, view-range corners onto a second image, and drag
 * images and red selection markers onto a third raster set from outside. The setters must run
 * before doInit, which sizes the images from mapSize and mapPosSize and builds the optional panels
 * and managers. Changes arrive from server messages, log parsing and mouse handlers, and
 * client-made moves are sent to the server unless the map is local. The mouse handlers and the
 * move methods share the selection and drag state.
 */
package com.belsanex.c3fire.ui.unit;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.map.MapEvent;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.unitControlDisplay.AmmunitionShooterControlDisplayMgr;
import com.belsanex.c3fire.global.unit.unitControlDisplay.UnitControlDisplayMgr;
import com.belsanex.c3fire.global.unit.unitControlDisplay.ui.UnitControlDisplayPanel;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayDetailStorage;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayOutlineStorage;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayStorage;
import com.belsanex.c3fire.ui.map.MapContainer;
import com.belsanex.c3fire.ui.map.MapLayer;
import com.belsanex.c3fire.ui.map.MapPaletteData;
import com.belsanex.c3fire.ui.map.layers.AimLayer;
import com.belsanex.c3fire.ui.map.layers.Matrix;
import com.belsanex.c3fire.ui.map.ui.MapPanel;
import com.belsanex.c3fire.ui.object.ObjectClientControl;
import com.belsanex.c3fire.ui.unit.person.PersonClientMgr;
import com.belsanex.c3fire.ui.unit.uav.UAVClientMgr;
import com.belsanex.c3fire.ui.unit.ui.UnitActivityPanel;
import com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayDetailUpdateInterface;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.RGBImageFilter;
import java.awt.image.WritableRaster;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * Also listens to the client timer: each state change sets mapManipulationEnabled, which decides
 * whether a mouse press may start dragging a unit or an intention.
 */
public class UnitClientControl 
        implements UnitConstants,
		PropertyChangeListener {
	
	private Logger infoLog;
	private Logger traceLog;
	private Logger errorLog;
	private Environment env;

	public SessionData sessionData;
	/**
	 * UI configuration table. doInit reads the two layer-name keys from it and hands it to each
	 * panel and manager it creates.
	 */
	private Hashtable configUIHT;

	private AimLayer aimLayer;

	private UAVClientMgr uavClientMgr;

	private PersonClientMgr personClientMgr;

	private SabotageClientMgr sabotageClientMgr;

	/**
	 * Role number put into every MapEvent this class sends.
	 */
	private Integer roleIDNr;

	/**
	 * Sender number put on every outgoing Message. The receiver is always MessageInfo.serverIDNr.
	 */
	private Integer clientIDNr;
	
	private ModuleData moduleData = null;

	private ConnectionInterface connection;

	private ClientTimer clientTimer;

	/**
	 * When true, client-made position and intention changes are drawn locally only, and no message
	 * is queued on the connection.
	 */
	private boolean isLocalMap = false;

	public MapPanel mapPanel;

	private MapContainer mapContainer;

	/** The size of the map given in the number of positions into X and Y directions. */
	private Dimension mapSize = new Dimension(0, 0);

	/**
	 * The size of a position when shown on the GUI. The position is shown as a square on the screen and this parameter
	 * stores the height/width of the square.
	 */
	private Integer mapPosSize;

	/**
	 * Set by createUnitImage. Until then it is empty, so getImagePixelRectangleOnMapCut clips
	 * every rectangle to nothing.
	 */
	private Rectangle mapPixelRectangle = new Rectangle(0, 0, 0, 0); // Size of the whole image of the whole map.

	private MapPaletteData mapPaletteData;

	private JPanel mapViewPanel;

	private UnitDataStorage unitDataStorage;

	private ObjectTypeStorage objectTypeStorage;

	private ObjectDataStorage objectDataStorage;

	private UnitInfoDisplayStorage unitInfoDisplayStorage;

	private UnitInfoDisplayOutlineStorage unitInfoDisplayOutlineStorage;

	private UnitInfoDisplayDetailStorage unitInfoDisplayDetailStorage;

	private boolean useUnitPalette = false;

	private boolean useUnitActivityPanel = false;

	private boolean useUnitInfoDisplayOutlinePanel = false;

	private boolean useUnitControlDisplayPanel = false;

	private boolean useUnitInfoDisplayDetailPanel = false;

	private ObjectClientControl objectClientControl;

	private UnitPalettePanel unitPalettePanel;

	private UnitActivityPanel unitActivityPanel;

	private UnitInfoDisplayOutlinePanel unitInfoDisplayOutlinePanel;

	private UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel;

	private UnitInfoDisplayMgr unitInfoDisplayMgr;

	/**
	 * Passed unchanged to the info display outline panel and to the info display manager in
	 * doInit.
	 */
	private int zeroCornerPos = 0;

	private UnitControlDisplayMgr unitControlDisplayMgr;

	private UnitControlDisplayPanel unitControlDisplayPanel;

    /** What units should be seen in the list the Activity Panel */
    private String visibleUnitsInActivityPanel="";

    private SessionLogInterface sessionLog;

	private Matrix matrix;

	public boolean markIntentions;

	public boolean markPositions;

	/**
	 * Name of the map layer that shows bufferedImage. doInit takes it from configuration and uses
	 * "Unit" when the key is absent.
	 */
	private String unitMapLayerName = "";

	/**
	 * Name of the layer that shows the view-range image. It is "Unit View" when the key is absent.
	 */
	private String unitViewMapLayerName = "";

	/**
	 * Set to mapPosSize - 1 in doInit, so imageSize + 1 equals the pixel width of one map cell in
	 * the drag arithmetic.
	 */
	public int imageSize;

	/**
	 * Graphics of bufferedImage. Every unit position and intention image is painted through it,
	 * and so are the lines from drawSquareAll.
	 */
	public Graphics imageGraphics;

	private MapLayer mapLayer; // This is the map layer for units on the map panel.

	/**
	 * ARGB image covering the whole map in pixels. Clearing works on its alpha channel, so erased
	 * pixels become transparent and the layers below show through.
	 */
	private BufferedImage bufferedImage;

	/**
	 * Alpha raster of bufferedImage. It has a single band, so band 0 of each pixel is its alpha.
	 */
	private WritableRaster bufferedImageRaster;

	private MapLayer draggMapLayer; // Map layer for dragged unit images.

	/**
	 * Graphics of the drag layer's image. It draws drag images and the red selection rectangles,
	 * and both are erased through bufferedDraggImageRaster.
	 */
	private Graphics imageDraggGraphics;

	/**
	 * Alpha raster of the drag image. Clearing band 0 here removes drag images and markers, so it
	 * must be set before any drag or selection happens.
	 */
	private WritableRaster bufferedDraggImageRaster;

	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	public void setEnv(Environment env) {
		this.env = env;
	}

	public void setSessionData(SessionData sessionData) {
		this.sessionData = sessionData;
	}

	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}

	public void setAimLayer(AimLayer aimLayer) {
		this.aimLayer = aimLayer;
	}

	public void setUAVClientMgr(UAVClientMgr uavClientMgr) {
		this.uavClientMgr = uavClientMgr;
	}

	public void setPersonClientMgr(PersonClientMgr personClientMgr) {
		this.personClientMgr = personClientMgr;
	}

	public PersonClientMgr getPersonClientMgr() {
		return this.personClientMgr;
	}

	public void setSabotageClientMgr(SabotageClientMgr sabotageClientMgr) {
		this.sabotageClientMgr = sabotageClientMgr;
	}

	public void setRoleIDNr(Integer roleIDNr) {
		this.roleIDNr = roleIDNr;
	}

	public void setClientIDNr(Integer clientIDNr) {
		this.clientIDNr = clientIDNr;
	}

	public void setModuleData(ModuleData moduleData) {
		this.moduleData = moduleData;
	}

	public ModuleData getModuleData() {
		return this.moduleData;
	}

	public void setConnection(ConnectionInterface connection) {
		this.connection = connection;
	}

	public void setClientTimer(ClientTimer clientTimer) {
		this.clientTimer = clientTimer;
	}

	public void setIsLocalMap(boolean isLocalMap) {
		this.isLocalMap = isLocalMap;
	}

	public void setMapPanel(MapPanel mapPanel) {
		this.mapPanel = mapPanel;
	}

	public MapContainer getMapContainer() {
		return mapContainer;
	}

	public void setMapContainer(MapContainer mapContainer) {
		this.mapContainer = mapContainer;
	}

	public void setMapSizeWidth(int width) {
		this.mapSize.width = width;
	}

	public void setMapSizeHeight(int height) {
		this.mapSize.height = height;
	}

	public void setMapSize(int width, int height) {
		this.mapSize.width = width;
		this.mapSize.height = height;
	}

	public void setMapSize(Dimension mapSize) {
		this.mapSize = mapSize;
	}

	public Dimension getMapSize() {
		return this.mapSize;
	}

	/**
	 * Reads "MAPSIZEX" and "MAPSIZEY" (the keys are upper-cased) as decimal strings. A missing,
	 * non-string or non-numeric value throws inside its own try, so that dimension keeps its
	 * current value while the other can still be set.
	 */
	private void setMapSize(Hashtable ht) {
		try {
			setMapSizeWidth(((Integer) new Integer((String) ht.get("MapSizeX".toUpperCase()))).intValue());
		} catch (Exception e) {
		}
		try {
			setMapSizeHeight(((Integer) new Integer((String) ht.get("MapSizeY".toUpperCase()))).intValue());
		} catch (Exception e) {
		}
	}

	public void setMapPosSize(Integer mapPosSize) {
		this.mapPosSize = mapPosSize;
	}

	/**
	 * Reads "MAPPOSSIZE" the same way. On a missing or bad value mapPosSize keeps its previous
	 * value, which may be null, and doInit then stops at its first line when it unboxes it.
	 */
	public void setMapPosSize(Hashtable ht) {
		try {
			mapPosSize = ((Integer) new Integer((String) ht.get("MapPosSize".toUpperCase()))).intValue();
		} catch (Exception e) {
		}
	}

	public Integer getMapPosSize() {
		return this.mapPosSize;
	}

	public void setMapPaletteData(MapPaletteData mapPaletteData) {
		this.mapPaletteData = mapPaletteData;
	}

	public void setMapViewPanel(JPanel mapViewPanel) {
		this.mapViewPanel = mapViewPanel;
	}

	public JPanel getMapViewPanel() {
		return this.mapViewPanel;
	}

	public void setUnitDataStorage(UnitDataStorage unitDataStorage) {
		this.unitDataStorage = unitDataStorage;
	}

	public void setObjectTypeStorage(ObjectTypeStorage objectTypeStorage) {
		this.objectTypeStorage = objectTypeStorage;
	}

	public void setObjectDataStorage(ObjectDataStorage objectDataStorage) {
		this.objectDataStorage = objectDataStorage;
	}

	public void setUnitInfoDisplayStorage(UnitInfoDisplayStorage unitInfoDisplayStorage) {
		this.unitInfoDisplayStorage = unitInfoDisplayStorage;
	}

	public void setUnitInfoDisplayOutlineStorage(UnitInfoDisplayOutlineStorage unitInfoDisplayOutlineStorage) {
		this.unitInfoDisplayOutlineStorage = unitInfoDisplayOutlineStorage;
	}

	public void setUnitInfoDisplayDetailStorage(UnitInfoDisplayDetailStorage unitInfoDisplayDetailStorage) {
		this.unitInfoDisplayDetailStorage = unitInfoDisplayDetailStorage;
	}

	public void setUseUnitPalette(boolean useUnitPalette) {
		this.useUnitPalette = useUnitPalette;
	}

	public void setUseUnitActivityPanel(boolean useUnitActivityPanel) {
		this.useUnitActivityPanel = useUnitActivityPanel;
	}

	public void setUseUnitInfoDisplayOutlinePanel(boolean useUnitInfoDisplayOutlinePanel) {
		this.useUnitInfoDisplayOutlinePanel = useUnitInfoDisplayOutlinePanel;
	}

	public void setUseUnitControlDisplayPanel(boolean useUnitControlDisplayPanel) {
		this.useUnitControlDisplayPanel = useUnitControlDisplayPanel;
	}

	public void setUseUnitInfoDisplayDetailPanel(boolean useUnitInfoDisplayDetailPanel) {
		this.useUnitInfoDisplayDetailPanel = useUnitInfoDisplayDetailPanel;
	}

	public void setObjectClientControl(ObjectClientControl objectClientControl) {
		this.objectClientControl = objectClientControl;
	}

	public ObjectClientControl getObjectClientControl() {
		return this.objectClientControl;
	}

	private void setUnitPalettePanel(UnitPalettePanel unitPalettePanel) {
		this.unitPalettePanel = unitPalettePanel;
	}

	public UnitPalettePanel getUnitPalettePanel() {
		return this.unitPalettePanel;
	}

	private void setUnitActivityPanel(UnitActivityPanel unitActivityPanel) {
		this.unitActivityPanel = unitActivityPanel;
	}

	public UnitActivityPanel getUnitActivityPanel() {
		return this.unitActivityPanel;
	}

	private void setUnitInfoDisplayOutlinePanel(UnitInfoDisplayOutlinePanel unitInfoDisplayOutlinePanel) {
		this.unitInfoDisplayOutlinePanel = unitInfoDisplayOutlinePanel;
	}

	public UnitInfoDisplayOutlinePanel getUnitInfoDisplayOutlinePanel() {
		return this.unitInfoDisplayOutlinePanel;
	}

	private void setUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel) {
		this.unitInfoDisplayDetailPanel = unitInfoDisplayDetailPanel;
	}

	public UnitInfoDisplayDetailPanel getUnitInfoDisplayDetailPanel() {
		return this.unitInfoDisplayDetailPanel;
	}

	private void setUnitInfoDisplayMgr(UnitInfoDisplayMgr unitInfoDisplayMgr) {
		this.unitInfoDisplayMgr = unitInfoDisplayMgr;
	}

	public UnitInfoDisplayMgr getUnitInfoDisplayMgr() {
		return this.unitInfoDisplayMgr;
	}

	public void setZeroCornerPos(int zeroCornerPos) {
		this.zeroCornerPos = zeroCornerPos;
	}
	
	public int getZeroCornerPos() {
		return zeroCornerPos;
	}
	
	private void setUnitControlDisplayMgr(UnitControlDisplayMgr unitControlDisplayMgr) {
		this.unitControlDisplayMgr = unitControlDisplayMgr;
	}
	
	public UnitControlDisplayMgr getUnitControlDisplayMgr() {
		return unitControlDisplayMgr;
	}

	private void setUnitControlDisplayPanel(UnitControlDisplayPanel unitControlDisplayPanel) {
		this.unitControlDisplayPanel = unitControlDisplayPanel;
	}

	public UnitControlDisplayPanel getUnitControlDisplayPanel() {
		return unitControlDisplayPanel;
	}

    public void setVisibleUnitsInActivityPanel(String visibleUnitsInActivityPanel) {
        this.visibleUnitsInActivityPanel=visibleUnitsInActivityPanel;
    }

    public String getVisibleUnitsInActivityPanel() {
        return this.visibleUnitsInActivityPanel;
    }

	public void setSessionLog(SessionLogInterface sessionLog) {
		this.sessionLog=sessionLog;
	}
	
	public void setMatrix(Matrix matrix) {
		this.matrix=matrix;
	}

	public void setMarkIntentions (boolean markIntentions) {
		this.markIntentions=markIntentions;
	}
	
	public void setMarkPositions (boolean markPositions) {
		this.markPositions=markPositions;
	}

	/**
	 * A missing key gives the default "Unit". A non-string value throws ClassCastException, which
	 * is logged and leaves the previous name in place.
	 */
	private void setUnitMapLayerName(Hashtable configUIHT) {
		// Set unit map layer name
		try {
			unitMapLayerName = ((String) configUIHT.get("com.belsanex.c3fire.ui.unit.UnitClientControl-UnitMapLayerName"));
			if (unitMapLayerName == null) {
				unitMapLayerName = "Unit";
			}
		} catch (Exception e) {
			errorLog.warning("com.belsanex.c3fire.ui.unit.UnitClientControl-UnitMapLayerName' in user interface config file.");
		}
	}

	/**
	 * Same lookup for the view-range layer, with "Unit View" as the default.
	 */
	private void setUnitViewMapLayerName(Hashtable configUIHT) {
		// Set unit view map layer name
		try {
			unitViewMapLayerName = ((String) configUIHT.get("com.belsanex.c3fire.ui.unit.UnitClientControl-UnitViewMapLayerName"));
			if (unitViewMapLayerName == null) {
				unitViewMapLayerName = "Unit View";
			}
		} catch (Exception e) {
			errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitClientControl-UnitViewMapLayerName' in user interface config file.");
		}
	}

	/**
	 * Creates the unit client control and its loggers.
	 */
	public UnitClientControl() {

		initLoggers();
	}

	/**
	 * Builds the layers and the optional parts from the values set beforehand. Everything runs in
	 * one try, so the first exception is logged and every later step is skipped; for example, a
	 * null mapPosSize stops it before any layer exists.
	 */
	public void doInit() {

		try {

			// Unboxes mapPosSize. With mapPosSize 10, imageSize is 9.
			imageSize = mapPosSize - 1;

			// The names must be read first, because the layers below are removed and created by
			// these names.
			setUnitMapLayerName(configUIHT);
			setUnitViewMapLayerName(configUIHT);

			// Registers this object for timer state changes, so propertyChange can enable or
			// disable map manipulation.
			if (clientTimer != null) {
				clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE,this);
			}

			// Create unit map layer.
			mapPanel.getMapContainer().removeMapLayerWithName(unitMapLayerName);
			// Any existing layer with this name is removed first. A fresh layer is then created
			// and given the newly built full-map image.
			mapLayer = mapPanel.getMapContainer().createMapLayer(unitMapLayerName, false);
			createUnitImage();
			mapLayer.setImage(bufferedImage);

			// Create unit view map layer.
			mapPanel.getMapContainer().removeMapLayerWithName(unitViewMapLayerName);
			// The view-range layer is rebuilt the same way, with its own image of the same pixel
			// size.
			unitRadiusMapLayer = mapPanel.getMapContainer().createMapLayer(unitViewMapLayerName, false);
			createUnitRadiusImage();
			unitRadiusMapLayer.setImage(bufferedUnitRadiusImage);

			
			// The palette gets the same storage twice: once as the full unit list and once as the
			// units it displays.
			if (useUnitPalette) {
				unitPalettePanel = new UnitPalettePanel();
				unitPalettePanel.setConfigUIHT(configUIHT);
				unitPalettePanel.setUnitDataStorage(unitDataStorage);
				unitPalettePanel.setUnitDataDisplayedInPaletteStorage(unitDataStorage);
				unitPalettePanel.setMapPaletteData(mapPaletteData);
				unitPalettePanel.setMarkIntentions(markIntentions);
				unitPalettePanel.setMarkPositions(markPositions);
				unitPalettePanel.doInit();

				mapPaletteData.setUnitPalettePanel(unitPalettePanel);
			}

			if (useUnitActivityPanel) {
				unitActivityPanel = new UnitActivityPanel();
				unitActivityPanel.setConfigUIHT(configUIHT);
				unitActivityPanel.setUnitDataStorage(unitDataStorage);
                unitActivityPanel.setVisibleUnitsInActivityPanel(visibleUnitsInActivityPanel);
				unitActivityPanel.doInit();
			}

			// The outline panel and the info display manager are created together. The manager
			// receives the outline panel, the storages and unitInfoDisplayDetailUpdater, so the
			// updater must be set before doInit.
			if (useUnitInfoDisplayOutlinePanel) {
				unitInfoDisplayOutlinePanel = new UnitInfoDisplayOutlinePanel();
				unitInfoDisplayOutlinePanel.setEnv(env);
                unitInfoDisplayOutlinePanel.setZeroCornerPos(zeroCornerPos);
                unitInfoDisplayOutlinePanel.setMapSize(mapSize);
				unitInfoDisplayOutlinePanel.setConfigUIHT(configUIHT);
				if(unitInfoDisplayOutlineStorage!=null)unitInfoDisplayOutlinePanel.setUnitInfoDisplayOutlineStorage(unitInfoDisplayOutlineStorage);
				unitInfoDisplayOutlinePanel.doInit();

				unitInfoDisplayMgr = new UnitInfoDisplayMgr();
				unitInfoDisplayMgr.setEnv(env);
				unitInfoDisplayMgr.setZeroCornerPos(zeroCornerPos);
				unitInfoDisplayMgr.setMapSize(mapSize);
				unitInfoDisplayMgr.setConfigUIHT(configUIHT);
				unitInfoDisplayMgr.setModuleData(moduleData);
				unitInfoDisplayMgr.setClientTimer(clientTimer);
				unitInfoDisplayMgr.setUnitInfoDisplayStorage(unitInfoDisplayStorage);
				unitInfoDisplayMgr.setUnitInfoDisplayOutlinePanel(unitInfoDisplayOutlinePanel);
				unitInfoDisplayMgr.setUnitDataStorage(unitDataStorage);
				unitInfoDisplayMgr.setObjectTypeStorage(objectTypeStorage);
				unitInfoDisplayMgr.setObjectDataStorage(objectDataStorage);
				unitInfoDisplayMgr.setUnitInfoDisplayDetailUpdater(unitInfoDisplayDetailUpdater);
				unitInfoDisplayMgr.doInit();
				// The detail panel is built inside the manager's doInit and only copied here, so
				// getUnitInfoDisplayDetailPanel stays null unless the outline panel is enabled.
				this.setUnitInfoDisplayDetailPanel(unitInfoDisplayMgr.getUnitInfoDisplayDetailPanel());

				// Selections in the outline list are passed to the info display manager.
				unitInfoDisplayOutlinePanel.setListSelectionListener(unitInfoDisplayMgr);
			}

			// initialize unit control display
			if (useUnitControlDisplayPanel) {
				// This block uses unitInfoDisplayOutlinePanel and clientTimer from above. Without
				// the outline panel or a timer, the calls below throw, and the outer catch ends
				// doInit with the manager only partly set up.
				unitControlDisplayMgr = new UnitControlDisplayMgr();
                unitControlDisplayMgr.setUnitDataStorage(unitDataStorage);
                unitControlDisplayMgr.setEnv(env);

                unitControlDisplayMgr.setMapPanel(mapPanel);
				unitControlDisplayMgr.setMapPaletteData(mapPaletteData);

				unitControlDisplayMgr.setSessionData(sessionData);
				unitControlDisplayMgr.setConnection(connection);
				unitControlDisplayMgr.setRoleIDNr(roleIDNr);
				unitControlDisplayMgr.setClientIDNr(clientIDNr);
				unitControlDisplayMgr.setClientTimer(clientTimer);

                unitControlDisplayMgr.setUseUnitControlDisplayPanel(useUnitControlDisplayPanel);

				unitControlDisplayMgr.setAimLayer(aimLayer);
				// Receives the outline storage directly, and that storage may be null.
				unitControlDisplayMgr.doInit(unitInfoDisplayOutlineStorage);
				this.setUnitControlDisplayPanel(unitControlDisplayMgr.getUnitControlDisplayPanel());

				// The outline list also reports selections to the control display manager.
				unitInfoDisplayOutlinePanel.setListSelectionListener(unitControlDisplayMgr);

				// A second timer listener enables or disables the control display manager with the
				// same on/off value that propertyChange uses for map manipulation.
				clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE, 
						new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent event) {
						try {
							// The new value is expected to be a Boolean. Anything else throws, and
							// only the warning is logged.
							boolean on=(Boolean)event.getNewValue();
							unitControlDisplayMgr.setEnabled(on);
						}catch(Exception e){
							errorLog.warning("Error while processing propertyChange : mailMgr.setEnabled");
						}
					}
				});
			}


		} catch (Exception e) {
			errorLog.warning("Error: " + e.toString());
		}

	}


	/**
	 * Parses the incoming messages.
	 * @param message the received message
	 */
	public void parseMessage(Message message) 
	{
		// Routing goes by receiver module first: 11 goes to the UAV manager, then 13 to the person
		// manager, or else 12 to the sabotage manager. The test for 11 stands apart from the
		// chain, so a message for module 11 is still checked against the later branches.
		try {
			
			if ( message.receiverModuleIDNr==11 ) {
				uavClientMgr.parseMessage(message);
			}
			if ( message.receiverModuleIDNr==13 ) {
				personClientMgr.parseMessage(message);
				
			} else if ( message.receiverModuleIDNr==12 ) {
				sabotageClientMgr.parseMessage(message);
			} 
			else if ( message.messageTypeIDNr==817 ) {

				// The remaining branches choose by message type. Each reads UnitIDNr (type 817
				// also reads AimPos), looks the unit up in sessionData's storage, and calls the
				// matching ...CalledByServer method on its control display manager, which is cast
				// to AmmunitionShooterControlDisplayMgr. An unknown unit or a manager of another
				// class throws, and the exception is only logged.
				int unitIDNr= ((Integer)message.ht.get("UnitIDNr")).intValue();
				Point aimPos=(Point)message.ht.get("AimPos");
				
				// Now get the unit data for this unit to change data.
				UnitData unitData=sessionData.getUnitDataStorage().getUnitWithIDNr(unitIDNr);
				((AmmunitionShooterControlDisplayMgr)unitData.getUnitControlDisplayMgr()).aimStartCalledByServer(aimPos);
				
			} else 	if ( message.messageTypeIDNr==818 ) {
				
				int unitIDNr= ((Integer)message.ht.get("UnitIDNr")).intValue();

				// Now get the unit data for this unit to change data.
				UnitData unitData=sessionData.getUnitDataStorage().getUnitWithIDNr(unitIDNr);
				((AmmunitionShooterControlDisplayMgr)unitData.getUnitControlDisplayMgr()).aimStopCalledByServer();
				
			} else if ( message.messageTypeIDNr==819 ) {

				int unitIDNr= ((Integer)message.ht.get("UnitIDNr")).intValue();

				// Now get the unit data for this unit to change data.
				UnitData unitData=sessionData.getUnitDataStorage().getUnitWithIDNr(unitIDNr);
				((AmmunitionShooterControlDisplayMgr)unitData.getUnitControlDisplayMgr()).shootCalledByServer();
					
			} else if ( message.messageTypeIDNr==821 ) {

				int unitIDNr= ((Integer)message.ht.get("UnitIDNr")).intValue();

				// Now get the unit data for this unit to change data.
				UnitData unitData=sessionData.getUnitDataStorage().getUnitWithIDNr(unitIDNr);
				((AmmunitionShooterControlDisplayMgr)unitData.getUnitControlDisplayMgr()).autoShootStartCalledByServer();
					
			} else if ( message.messageTypeIDNr==822 ) {

				int unitIDNr= ((Integer)message.ht.get("UnitIDNr")).intValue();

				// Now get the unit data for this unit to change data.
				UnitData unitData=sessionData.getUnitDataStorage().getUnitWithIDNr(unitIDNr);
				((AmmunitionShooterControlDisplayMgr)unitData.getUnitControlDisplayMgr()).autoShootStopCalledByServer();

			}

		} catch (Exception e) {
			// One log line covers every failure above, including a null manager for modules 11, 12
			// and 13.
			errorLog.warning("Error : "+e.toString());
		}
		
	}

	/**
	 * Runs closeObject when the garbage collector finalizes this object, the same as close does.
	 */
	@Override
	protected void finalize() {
		closeObject();
	}

	public void close() {
		closeObject();
	}

	/**
	 * Drops the references to the storages, the map panel, the connection, the matrix, the session
	 * log and the loggers. Later calls that touch them end in NullPointerException.
	 */
	private void closeObject() {
		this.unitDataStorage = null;
		this.unitInfoDisplayOutlineStorage = null;
		this.unitInfoDisplayDetailStorage = null;
		this.mapPanel = null;
		this.clientIDNr = null;
		this.connection = null;
		this.matrix = null;
		this.roleIDNr = null;
		this.sessionLog = null;
		this.unitDataStorage = null;
		this.visiblePositionsVector = null;
		this.errorLog = null;
		this.infoLog = null;

	}

	/**
	 * The drag layer, its graphics and its raster are supplied from outside rather than made in
	 * doInit. Graphics and raster must belong to the same image, or clearing would not remove what
	 * was drawn.
	 */
	public void setDraggMapLayer(MapLayer draggMapLayer) {
		this.draggMapLayer = draggMapLayer;
	}

	public void setImageDraggGraphics(Graphics imageDraggGraphics) {
		this.imageDraggGraphics = imageDraggGraphics;
	}

	public void setBufferedDraggImageRaster(WritableRaster bufferedDraggImageRaster) {
		this.bufferedDraggImageRaster = bufferedDraggImageRaster;
	}

	/**
	 * Pixel size of bufferedImage, recorded by createUnitImage.
	 */
	private Dimension bufferedImageSize = null;

	/**
	 * Creates the image that the units are drawn on.
	 */
	public void createUnitImage() {

		// Width and height are the number of cells times mapPosSize, plus one pixel so the last
		// grid line fits. For example, a 50 by 40 map with mapPosSize 10 gives a 501 by 401 image.
		// mapPixelRectangle gets the same size and clips all later drawing.
		try {

			bufferedImageSize = new Dimension(
					mapSize.width * mapPosSize + 1, mapSize.height * mapPosSize + 1);

			mapPixelRectangle = new Rectangle(0, 0, bufferedImageSize.width, bufferedImageSize.height);

			bufferedImage = new BufferedImage(mapSize.width * mapPosSize + 1, mapSize.height * mapPosSize + 1, BufferedImage.TYPE_INT_ARGB);
			// For a TYPE_INT_ARGB image, getAlphaRaster shares the image's data, so writes to this
			// raster change the image's transparency directly.
			bufferedImageRaster = bufferedImage.getAlphaRaster();

			imageGraphics = bufferedImage.getGraphics();

		} catch (Exception e) {
			errorLog.warning("Error. " + e.toString());
		}

	}

	// ------------------------------------------------------------------------------------------
	// Methods for setting unit positions and intentions
	// ------------------------------------------------------------------------------------------

	/**
	 * Moves a specific unit into a specific position.
	 * 
	 * @param idNr
	 *            The ID number of the unit that changed position.
	 * @param pos
	 *            The 2 dimensional position where the unit moved. The positions are given starting from 1 rather
	 *            than from 0.
	 * @param isPositionVisible
	 *            Whether the position is shown on the map.
	 */
	public void setUnitPositionOnMap(int idNr, Point pos, boolean isPositionVisible) {
		// Delegates with activity -1 and leaves both layers' visible areas untouched.
		setUnitPositionOnMap(idNr, pos, -1, isPositionVisible, false, false);
	}

	/**
	 * Moves a specific unit into a specific position.
	 * 
	 * @param idNr
	 *            The ID number of the unit that changed position.
	 * @param pos
	 *            The 2 dimensional position where the unit moved. The positions are given starting from 1 rather
	 *            than from 0.
	 * @param isPositionVisible
	 *            Whether the position is shown on the map.
	 */
	public void setUnitPositionOnMapOLD(int idNr, Point pos, boolean isPositionVisible) {
		// Uses the same erase and redraw steps as setUnitPositionOnMap, with these differences:
		// the position must be on the map even when hidden; the old position is always erased;
		// setIntentionImage runs without a redraw of the intention; view areas and layers are not
		// touched.
		try {

			if (pos.x > 0 && pos.x < mapSize.width + 1 && pos.y > 0 && pos.y < mapSize.height + 1) {

				// Get unit from unitDataStorage.
				UnitData unitObj = unitDataStorage.getUnitWithIDNr(idNr);

				// Set is position visible.
				unitObj.setIsPositionVisibleOnMap(isPositionVisible);

				// Get the current position and store it.
				Point oldPos = unitObj.getPos();

				// Set the new current position.
				unitObj.setPos(pos);

				mapPanel.getImagePos(pos.x, pos.y);

				unDrawUnitPosition(unitObj, oldPos, false);
				
				if ( unitObj.getWindowRadiusView()==true ) {
					
				}
				// Update area for old position of unit.
				Rectangle imagePixelRectangleOnMap = getImagePixelRectangleOnMap(oldPos, unitObj.getPositionImageSize());
				repaintAllUnitsInAreaExceptIDNr(imagePixelRectangleOnMap.x, imagePixelRectangleOnMap.y,
						imagePixelRectangleOnMap.x + imagePixelRectangleOnMap.width, imagePixelRectangleOnMap.y + imagePixelRectangleOnMap.height, unitObj
								.getIDNr(), true);

				if (isPositionVisible == true) {
					drawUnitPosition(unitObj, pos, true);
					if ( unitObj.getWindowRadiusView()==true ) {
						
					}
				}

				if (unitObj.getControl() == true) {
				}

				if (unitObj.getControl() == true && oldPos.x == pos.x && oldPos.y != pos.y) {
				}

				setIntentionImage(unitObj);

			} else {
				System.err.println("MapPanel.setUnitPositionOnMap: Error position out of range I=" + pos.x + " " + pos.y);
			}

		} catch (Exception e) {
			errorLog.warning("Error: " + e.toString());
		}
	}

	/**
	 * Moves a specific unit into a specific position.
	 * 
	 * @param idNr
	 *            The ID number of the unit that changed position.
	 * @param pos
	 *            The 2 dimensional position where the unit moved. The positions are given starting from 1 rather
	 *            than from 0.
	 * @param activity
	 *            The activity of the unit.
	 * @param isPositionVisible
	 *            Whether the position is shown on the map.
	 * @param doMapLayerUpdate
	 *            Whether the map layer's visible area is updated.
	 * @param doObjectLayerUpdate
	 *            Whether the object layer's visible area is updated.
	 */
	public void setUnitPositionOnMap(int idNr, Point pos, int activity, boolean isPositionVisible, boolean doMapLayerUpdate, boolean doObjectLayerUpdate) {
		
		// The steps run in a fixed order. First the marker is dropped if the selected unit moved.
		// Next the unit's view area is cleared in the object and map layers, then the new position
		// is stored. The old image is erased and its neighbours repainted, then the new image and
		// view area are drawn. Last, the intention level and the view outlines of affected units
		// are refreshed.
		try {

			// Remove the mark if the marked unit moved.
			if ( unitPositionSelected==true && selectedUnit.getIDNr()==idNr ) {
				// A marker is removed only when the selected unit really changes cell; staying on
				// the same cell keeps it.
				if (selectedUnit.getPos().x==pos.x && selectedUnit.getPos().y==pos.y) {
					// Do nothing, same position
				} else {
					unDrawMarker(getImagePixelRectangleOnMap(new Point(selectedUnit.getPos().x, selectedUnit.getPos().y ), selectedUnit.getPositionImageSize())); 					
					unitPositionSelected=false;
				}
			}

			// Fix new position
			if (isPositionVisible == false || pos.x > 0 && pos.x < mapSize.width + 1 && pos.y > 0 && pos.y < mapSize.height + 1) {

				// Get unit from unitDataStorage.
				UnitData unitObj = unitDataStorage.getUnitWithIDNr(idNr);

				// Set is position visible.
				unitObj.setIsPositionVisibleOnMap(isPositionVisible);

				// Get the current position and store it.
				int oldPosX = unitObj.getPos().x;
				// The bounds test above is skipped for hidden positions, so a hidden unit can be
				// given any point, such as (0,0). An old position with a zero coordinate counts as
				// undefined, and nothing is erased for it.
				int oldPosY = unitObj.getPos().y;

				// These calls come before setPos, while the unit object still holds its old
				// position.
				if(doObjectLayerUpdate)objectClientControl.clearUnitVisibleArea(unitObj);
				if(doMapLayerUpdate)mapPanel.getMapLayer().clearUnitVisibleArea(unitObj);
				
				// Set the new current position.
				unitObj.setPos(pos);

				// Do only if the old position is defined.
				if (oldPosX != 0 && oldPosY != 0) {
					// Erase the old unit position into the map object layer.
					unDrawUnitPosition(unitObj, new Point(oldPosX, oldPosY), false);

					// Update area for old position of unit.
					Rectangle imagePixelRectangleOnMap = getImagePixelRectangleOnMap(new Point(oldPosX, oldPosY), unitObj.getPositionImageSize());

					// The erase cleared every pixel under the old image rectangle, so all units
					// overlapping it are painted again. With controlPosition true, only this
					// unit's position is left out; its intention is repainted.
					repaintAllUnitsInAreaExceptIDNr(imagePixelRectangleOnMap.x, imagePixelRectangleOnMap.y,
							imagePixelRectangleOnMap.x + imagePixelRectangleOnMap.width, imagePixelRectangleOnMap.y + imagePixelRectangleOnMap.height, unitObj
									.getIDNr(), true);
				}

				if (isPositionVisible == true) {
					// With updateMap true, the map container refreshes just the new image
					// rectangle.
					drawUnitPosition(unitObj, pos, true); // Draw position

					if(doMapLayerUpdate) mapPanel.getMapLayer().updateUnitVisibleArea(unitObj);
					if(doObjectLayerUpdate) objectClientControl.updateUnitVisibleArea(unitObj);
					
				}

				// Redraw the intention if its image level changed.
				if (setIntentionImage(unitObj) == true) {
					// setIntentionImage measures the new distance between position and intention,
					// and only a change of level triggers a redraw of the intention image.
					drawUnitIntention(unitObj, unitObj.getIntention(), true);
				}

				// ---------------------------------------------------------------------------------------------------
				//	 Updating all units that see one of the map positions changed by this unit event.
				//
				if (unitObj.getWindowRadiusView()) {

					// Get rectangle to update
					int extendedX1, extendedY1, extendedX2, extendedY2;

					// Get rectangle extended to find which units that are affected
					// by this units change of position.
					if (oldPosX < pos.x) { // Moving right
						// The search rectangle spans both the old and the new view square.
						// Example: with radius 3, old (10,10) and new (12,9), x runs from 7 to 15
						// and y from 6 to 13, and the result is then clamped to the map.
						extendedX1 = oldPosX - unitObj.getWindowRadius();
						extendedX2 = pos.x + unitObj.getWindowRadius();
					} else { // Moving left
						extendedX1 = pos.x - unitObj.getWindowRadius();
						extendedX2 = oldPosX + unitObj.getWindowRadius();
					}
					if (oldPosY < pos.y) {
						extendedY1 = oldPosY - unitObj.getWindowRadius();
						extendedY2 = pos.y + unitObj.getWindowRadius();
					} else {
						extendedY1 = pos.y - unitObj.getWindowRadius();
						extendedY2 = oldPosY + unitObj.getWindowRadius();
					}
					// Don't allow map areas outside map, used when updating.
					if (extendedX1 < 1)
						extendedX1 = 1;
					if (extendedY1 < 1)
						extendedY1 = 1;
					// Clamped to 1..mapSize, so the storage search covers only map cells.
					if (extendedX2 > mapSize.getWidth())
						extendedX2 = (int) mapSize.getWidth();
					if (extendedY2 > mapSize.getHeight())
						extendedY2 = (int) mapSize.getHeight();

					// Now get the units from the searched area of the map.
					UnitData[] unitsThatSeeExtendedArea = unitDataStorage.getAllUnitsThatSeeSomePosInArea(extendedX1, extendedY1, extendedX2, extendedY2);

					// First erase the old unit's view area (only if old position is defined).
					if (oldPosX != 0 && oldPosY != 0)
						drawUnitVisibleArea(unitObj.getIDNr(), new Point(oldPosX, oldPosY), unitObj.getWindowRadius(), false,
								unitObj.getWindowRadiusColor(), true, unitsThatSeeExtendedArea);

					// Then draw the view areas of the affected units.
					if (isPositionVisible == true) {
						// Erasing with visible false cleared every corner segment of the old
						// square. Redrawing all units whose view touches the area then restores
						// the outline segments that this erase cut through.
						drawUnitsVisibleArea(unitsThatSeeExtendedArea, true, true);
					}
						
				}

			} else {
				// Reached only for a visible position outside 1..mapSize.
				System.err.println("MapPanel.setUnitPositionOnMap: Error position out of range I=" + pos.x + " " + pos.y);
			}

		} catch (Exception e) {
			errorLog.warning("Error: ");
		}

	}
	
	/**
	 * Mirrors setUnitPositionOnMap but never stores pos in the unit and skips the view-outline
	 * step. The image is drawn at pos while the unit keeps its stored position, so each erase uses
	 * that stored position and the intention level is computed from it.
	 */
	public void setUnitPositionOnPredictionMap(int idNr, Point pos, int activity, boolean isPositionVisible, boolean doMapLayerUpdate, boolean doObjectLayerUpdate) {
		
		try {

			// Remove the mark if the marked unit moved.
			if ( unitPositionSelected==true && selectedUnit.getIDNr()==idNr ) {
				if (selectedUnit.getPos().x==pos.x && selectedUnit.getPos().y==pos.y) {
					// Do nothing, same position
				} else {
					unDrawMarker(getImagePixelRectangleOnMap(new Point(selectedUnit.getPos().x, selectedUnit.getPos().y ), selectedUnit.getPositionImageSize())); 					
					unitPositionSelected=false;
				}
			}

			// Fix new position
			if (isPositionVisible == false || pos.x > 0 && pos.x < mapSize.width + 1 && pos.y > 0 && pos.y < mapSize.height + 1) {

				// Get unit from unitDataStorage.
				UnitData unitObj = unitDataStorage.getUnitWithIDNr(idNr);

				// Set is position visible.
				unitObj.setIsPositionVisibleOnMap(isPositionVisible);

				// Get the current position and store it.
				int oldPosX = unitObj.getPos().x;
				int oldPosY = unitObj.getPos().y;

				if(doObjectLayerUpdate)objectClientControl.clearUnitVisibleArea(unitObj);
				if(doMapLayerUpdate)mapPanel.getMapLayer().clearUnitVisibleArea(unitObj);
				// Do only if the old position is defined.
				if (oldPosX != 0 && oldPosY != 0) {
					// Erase the old unit position into the map object layer.
					unDrawUnitPosition(unitObj, new Point(oldPosX, oldPosY), false);
					// Update area for old position of unit.
					Rectangle imagePixelRectangleOnMap = getImagePixelRectangleOnMap(new Point(oldPosX,oldPosY), unitObj.getPositionImageSize());

					repaintAllUnitsInAreaExceptIDNr(imagePixelRectangleOnMap.x, imagePixelRectangleOnMap.y,
							imagePixelRectangleOnMap.x + imagePixelRectangleOnMap.width, imagePixelRectangleOnMap.y + imagePixelRectangleOnMap.height, unitObj
									.getIDNr(), true);
				}

				if (isPositionVisible == true) {
					drawUnitPosition(unitObj, pos, true); // Draw position

					if(doMapLayerUpdate) mapPanel.getMapLayer().updateUnitVisibleArea(unitObj);
					
					if(doObjectLayerUpdate) objectClientControl.updateUnitVisibleArea(unitObj);
					
				}

				// Redraw the intention if its image level changed.
				if (setIntentionImage(unitObj) == true) {
					drawUnitIntention(unitObj, unitObj.getIntention(), true);
				}
			} else {
				System.err.println("MapPanel.setUnitPositionOnMap: Error position out of range I=" + pos.x + " " + pos.y);
			}
		} catch (Exception e) {
			errorLog.warning("Error: ");
		}

	}

	/**
	 * Shows the intention at a new cell and always marks it visible. Unlike the three-argument
	 * form, it erases and repaints over the old intention even when none was set. Any exception
	 * ends the call without a log entry.
	 */
	public void setUnitIntentionOnMap(int idNr, Point intention) {
		try {

			// Remove the mark if the marked intention moved.
			if ( unitIntentionSelected==true && selectedUnit.getIDNr()==idNr ) {
				if (selectedUnit.getIntention().x==intention.x && selectedUnit.getIntention().y==intention.y) {
					// Do nothing, same position
				} else {
					unDrawMarker(getImagePixelRectangleOnMap(new Point(selectedUnit.getIntention().x, selectedUnit.getIntention().y ), selectedUnit.getIntentionImageSize())); 					
					unitIntentionSelected=false;
				}
			}

			// Fix new position
			if (intention.x > 0 && intention.x < mapSize.width + 1 && intention.y > 0 && intention.y < mapSize.height + 1) {

				// Get unit from unitDataStorage.
				UnitData unitObj = unitDataStorage.getUnitWithIDNr(idNr);

				// Always set true if seen intention
				unitObj.setIsIntentionVisibleOnMap(true);

				// Get the current intention and store it.
				int oldIntentionX = unitObj.getIntention().x;
				int oldIntentionY = unitObj.getIntention().y;

				// Set the new current intention.
				unitObj.setIntention(intention);

				// Remove old intention
				unDrawUnitIntention(unitObj, new Point(oldIntentionX, oldIntentionY), false);

				// Update area for old intention of unit.
				Rectangle imagePixelRectangleOnMap = getImagePixelRectangleOnMap(new Point(oldIntentionX, oldIntentionY), unitObj.getIntentionImageSize());

				repaintAllUnitsInAreaExceptIDNr(imagePixelRectangleOnMap.x, imagePixelRectangleOnMap.y,
						imagePixelRectangleOnMap.x + imagePixelRectangleOnMap.width, imagePixelRectangleOnMap.y + imagePixelRectangleOnMap.height, unitObj
								.getIDNr(), false);

				// The level is recomputed for the new intention before drawUnitIntention runs,
				// because that method draws getCurrentIntentionImage.
				setIntentionImage(unitObj);

				drawUnitIntention(unitObj, intention, true);

			}

		} catch (Exception e) {
		}
	}

	/**
	 * Works like the two-argument form, with three differences: hidden intentions skip the bounds
	 * test and are not drawn, the old intention is erased only when its x coordinate is non-zero,
	 * and the image level is not recomputed.
	 */
	public void setUnitIntentionOnMap(int idNr, Point intention, boolean isIntentionVisible) {
		try {

			// Remove the mark if the marked intention moved.
			if ( unitIntentionSelected==true && selectedUnit.getIDNr()==idNr ) {
				if (selectedUnit.getIntention().x==intention.x && selectedUnit.getIntention().y==intention.y) {
					// Do nothing, same position
				} else {
					unDrawMarker(getImagePixelRectangleOnMap(new Point(selectedUnit.getIntention().x, selectedUnit.getIntention().y ), selectedUnit.getIntentionImageSize())); 					
					unitIntentionSelected=false;
				}
			}
			
			if ((isIntentionVisible == false) || (intention.x > 0) && (intention.x < mapSize.width + 1) && (intention.y > 0) && (intention.y < mapSize.height + 1)) {

				// Get unit from unitDataStorage.
				UnitData unitObj = unitDataStorage.getUnitWithIDNr(idNr);

				// Set whether the intention is visible
				unitObj.setIsIntentionVisibleOnMap(isIntentionVisible);

				// Get the current intention and store it.
				int oldIntentionX = unitObj.getIntention().x;
				int oldIntentionY = unitObj.getIntention().y;

				// Set the new current intention.
				unitObj.setIntention(intention);

				// Remove old intention, but only if existing
				if (oldIntentionX != 0 && oldIntentionX != 0) {
					unDrawUnitIntention(unitObj, new Point(oldIntentionX, oldIntentionY), false);
					// Update area for old intention of unit.
					Rectangle imagePixelRectangleOnMap = getImagePixelRectangleOnMap(new Point(oldIntentionX, oldIntentionY), unitObj.getIntentionImageSize());
					repaintAllUnitsInAreaExceptIDNr(imagePixelRectangleOnMap.x, imagePixelRectangleOnMap.y,
							imagePixelRectangleOnMap.x + imagePixelRectangleOnMap.width, imagePixelRectangleOnMap.y + imagePixelRectangleOnMap.height, unitObj
									.getIDNr(), false);
				}

				if (isIntentionVisible == true) {
					drawUnitIntention(unitObj, intention, true);
				}

			}

		} catch (Exception e) {
		}
	}

	/**
	 * Set a specific unit's intention destination on the map. The difference from setUnitIntentionOnMap is that
	 * setUnitIntentionCalledByClient also sends a message to the communication system so that other clients also could see
	 * the new position of the intention.
	 * 
	 * @param idNr
	 *            The ID number of the unit that change intention position.
	 * @param intention
	 *            The 2 dimensional intention map position where the unit moved. The positions are given starting from 1
	 *            rather than from 0.
	 */
	public void setUnitIntentionCalledByClient(int idNr, Point intention) {
		// The marker is removed whenever the selected unit's intention is being set, even to the
		// same cell, and before the bounds test.
		if ( unitIntentionSelected==true && selectedUnit.getIDNr()==idNr ) {
			unDrawMarker(getImagePixelRectangleOnMap(new Point(selectedUnit.getIntention().x, selectedUnit.getIntention().y ), selectedUnit.getIntentionImageSize())); 					
			unitIntentionSelected=false;
		}
		
		if (intention.x > 0 && intention.x < mapSize.width + 1 && intention.y > 0 && intention.y < mapSize.height + 1) {
			setUnitIntentionOnMap(idNr, intention);

			// The message is queued only after the local redraw. Local maps skip it.
			if (isLocalMap == false) {
				sendMessageMapClientPutUnitIntention(new Integer(idNr), intention);
			} else {
				// Map is local, do nothing.
			}
		} else {
			errorLog.warning("Error : Out of map.");
		}
	}

	/**
	 * Set a specific unit at a specific position on the map. The difference from setUnitPositionOnMap is that
	 * setUnitPositionCalledByClient also sends a message to the communication system so that other clients also could see
	 * the new position.
	 * 
	 * @param idNr
	 *            The ID number of the unit that changed position.
	 * @param pos
	 *            The 2 dimensional position where the unit moved. The positions are given starting from 1 rather
	 *            than from 0.
	 */
	public void setUnitPositionCalledByClient(int idNr, Point pos) {
		// Out-of-map positions are rejected before any drawing, so nothing changes and only a
		// warning is logged.
		if (pos.x > 0 && pos.x < mapSize.width + 1 && pos.y > 0 && pos.y < mapSize.height + 1) {
			// Uses activity 0, draws the position as visible, and updates neither layer.
			setUnitPositionOnMap(idNr, pos, 0, true, false, false);

			// Send info to communication
			if (isLocalMap == false) {
				sendMessageMapClientPutUnitPos(new Integer(idNr), pos);
			} else {
				// Map is local, do nothing.
			}
		} else {
			errorLog.warning("Error, Out of map");
		}
	}

	/**
	 * The component name is the unit's ID name followed by one letter; for example, "U7P" stands
	 * for the position of unit "U7". The map cell is found from the centre of the component, half
	 * a cell in from its top-left corner.
	 */
	public void setUnitPositionCalledByLightweight(Component lightweight) {
		
		UnitData unit = unitDataStorage.getUnitWithIDName(lightweight.getName().substring(0, lightweight.getName().length() - 1));
		Point point=mapPanel.getMapCoordinate(lightweight.getLocation().x + mapPosSize / 2, lightweight
                        .getLocation().y + mapPosSize / 2);
		
		// The last character of the component name tells what was moved.
		if (lightweight.getName().charAt(lightweight.getName().length() - 1) == 'P') {
            setUnitPositionCalledByClient(unit.getIDNr(), point);
		} else if (lightweight.getName().charAt(lightweight.getName().length() - 1) == 'I') {
            setUnitIntentionCalledByClient(unit.getIDNr(), point);
		} else if (lightweight.getName().charAt(lightweight.getName().length() - 1) == 'A') {
		}
	}

	public void setUnitPosCalledByMapPanelMousePressed(Point pos) {
	}

	/** Sets the position of the unit with the given ID name, called when parsing a log. */
	public void setUnitPositionAtCalledByLogParser(String unitIDName, Point pos) {
		// Get the unit.
		UnitData unit = unitDataStorage.getUnitWithIDName(unitIDName);

		// Set the new position on the map.
		setUnitPositionOnMap(unit.getIDNr(), pos, 0, true, false, false);
	}

	/** Sets the intention of the unit with the given ID name, called when parsing a log. */
	public void setUnitIntentionAtCalledByLogParser(String unitIDName, Point pos) {

		// Get the unit.
		UnitData unit = unitDataStorage.getUnitWithIDName(unitIDName);

		// Set the new intention on the map.
		setUnitIntentionOnMap(unit.getIDNr(), pos);

	}

	public void setUnitDATAtCalledByLogParser(String unitIDName, Point pos) {
		unitDataStorage.getUnitWithIDName(unitIDName);
	}

	/** Sends a message to the communication system so that other clients know that a unit has been moved. */
	public void sendMessageMapClientPutUnitPos(Integer unitIdNr, Point pos) {
		// The MapEvent is wrapped in a hashtable under the key "MapEvent" and queued on the
		// connection as a map-module message to the server. Failures, such as a null connection,
		// are only logged.
		try {

			// Get map event
			MapEvent mapEvent = new MapEvent(roleIDNr, MapEvent.UNIT_POS, unitIdNr, pos);

			Hashtable messageHT = new Hashtable(20);
			messageHT.put("MapEvent", mapEvent);

			connection.putMessageInSendQueueHT(new Message(clientIDNr, MessageInfo.serverIDNr, MessageInfo.ModuleMap, MessageInfo.MapClientPutUnitPos, messageHT));
		} catch (Exception e) {
			errorLog.warning("Error: " + e.toString());
		}

	}

	/** Sends a message to the communication system so that other clients know that a unit intention has been adapted. */
	public void sendMessageMapClientPutUnitIntention(Integer unitIdNr, Point pos) {
		try {
			// The event carries a flag that is true only for a controlled unit that is not a UAV.
			boolean controlAndNotUAV = (unitDataStorage.getUnitWithIDNr(unitIdNr).getControl())
					&& ((unitDataStorage.getUnitWithIDNr(unitIdNr).getUAVUnit() == false));
			// Get map event
			MapEvent mapEvent = new MapEvent(roleIDNr, MapEvent.UNIT_INTENTION, unitIdNr, pos, controlAndNotUAV);

			Hashtable messageHT = new Hashtable(20);
			messageHT.put("MapEvent", mapEvent);

			connection.putMessageInSendQueueHT(new Message(clientIDNr, MessageInfo.serverIDNr, MessageInfo.ModuleMap, MessageInfo.MapClientPutUnitIntention, messageHT));
		} catch (Exception e) {
			errorLog.warning("Error: " + e.toString());
		}

	}

	/** 
	 * Send a map event to server that activates the fire break unit. 
	 */
	public void sendMessageMapUnitStartCreateFireBreak() {
		// Only started if the fire break module is used and a controlled, moving fire break unit has its intention marked.
		if ( moduleData.useModuleFireBreak==true ) {
			if ( unitIntentionSelected==true && selectedUnit!=null && selectedUnit.getControl() && selectedUnit.getFireBreakUnit() && selectedUnit.getActivity()==UnitConstants.ACTIVITY_UN_ACTIVE ) {
				sendMessageMapUnitStartCreateFireBreak(selectedUnit);
			}
		}
	}
	
	/** Send a map event to server that activates the fire break unit. */
	public void sendMessageMapUnitStartCreateFireBreak(UnitData unitData) {
		// The event holds the unit's current position and control flag. Unlike the position and
		// intention messages, it is addressed to the unit module.
		try {

			// Get map event
			MapEvent mapEvent = new MapEvent(roleIDNr, MapEvent.UNIT_ACTIVITY_FIRE_BREAK, new Integer(unitData.getIDNr()), unitData.getPos(), unitData.getControl());
			Hashtable messageHT = new Hashtable(20);
			messageHT.put("MapEvent", mapEvent);
			connection.putMessageInSendQueueHT(new Message(clientIDNr, MessageInfo.serverIDNr, MessageInfo.ModuleUnit, MessageInfo.UnitClientWantToCreateFireBreak, messageHT));

			// Now break is started, disable mark!
			unitPositionSelected=false;
			// unitPositionSelected is cleared first, so undrawMark removes only an intention
			// marker, if one is shown.
			undrawMark();
			
		} catch (Exception e) {
			errorLog.warning("Error: " + e.toString());
		}
	}

	/**
	 * Image filter that keys out one exact colour: pixels of that RGB become fully transparent,
	 * and every other pixel becomes fully opaque, whatever its original alpha.
	 */
	public class DissolveFilter extends RGBImageFilter {

		public DissolveFilter() {
			// The result depends only on the colour, so indexed images can be filtered through
			// their colour table instead of pixel by pixel.
			canFilterIndexColorModel = true;
		}

		// Change color 254,254,254 into transparent
		@Override
		public int filterRGB(int x, int y, int rgb) {
			DirectColorModel cm = (DirectColorModel) ColorModel.getRGBdefault();

			int alpha = cm.getAlpha(rgb);
			int red = cm.getRed(rgb);
			int green = cm.getGreen(rgb);
			int blue = cm.getBlue(rgb);

			if (blue == 254 && red == 254 && green == 254) {
				alpha = 0;
			} else {
				alpha = 255;
			}
			// Repacks the channels as ARGB with the new alpha and keeps the colour bits.
			return ((alpha << 24) | (red << 16) | (green << 8) | blue);
		}
	}

	/**
	 * Filter that makes pixels strictly inside the rectangle transparent and all others opaque;
	 * pixels on the bounds stay opaque. The constructor takes x1, x2, y1, y2 in that order, so
	 * bounds 0, 10, 0, 10 clear x and y from 1 to 9.
	 */
	public class DissolveFilter2 extends RGBImageFilter {

		int x1;

		int x2;

		int y1;

		int y2;

		public DissolveFilter2(int x1, int x2, int y1, int y2) {
			this.x1 = x1;
			this.x2 = x2;
			this.y1 = y1;
			this.y2 = y2;

			canFilterIndexColorModel = true;
		}

		// Make pixels inside the given rectangle transparent
		@Override
		public int filterRGB(int x, int y, int rgb) {
			DirectColorModel cm = (DirectColorModel) ColorModel.getRGBdefault();

			int alpha = cm.getAlpha(rgb);
			int red = cm.getRed(rgb);
			int green = cm.getGreen(rgb);
			int blue = cm.getBlue(rgb);

			if (x > x1 && x < x2 && y > y1 && y < y2) {
				alpha = 0;
			} else {
				alpha = 255;
			}
			return ((alpha << 24) | (red << 16) | (green << 8) | blue);
		}
	}

	/** Selects the intention image level from the travel time; returns true if the level changed. */
	private boolean setIntentionImage(UnitData unitObj) {
		// Travel time is the straight-line cell distance times getSpeedMoving. Levels are tried
		// from 5 down to 2, and the first level the unit has whose threshold is exceeded wins;
		// otherwise level 1 is used. Example: position (2,2) and intention (5,6) give distance 5,
		// and speed 3 gives time 15. With three levels, a level-3 time of 20 and a level-2 time of
		// 10, level 2 is chosen.
		try {
			double distance = Math
					.sqrt(Math.pow((unitObj.getPos().x - unitObj.getIntention().x), 2) + Math.pow((unitObj.getPos().y - unitObj.getIntention().y), 2));

			double time = distance * unitObj.getSpeedMoving();
			if (unitObj.getIntentionImageNrOfDistanceLevels() >= 5 && time > unitObj.getIntentionImageDistanceLevel5Time()) {
				if (unitObj.getIntentionImageCurrentDisplayedLevel() != 5) {
					unitObj.setIntentionImageCurrentDisplayedLevel(5);
					return true;
				} // Got current image.
				return false;
			}
			if (unitObj.getIntentionImageNrOfDistanceLevels() >= 4 && time > unitObj.getIntentionImageDistanceLevel4Time()) {
				if (unitObj.getIntentionImageCurrentDisplayedLevel() != 4) {
					unitObj.setIntentionImageCurrentDisplayedLevel(4);
					return true;
				} // Got current image.
				return false;
			}
			if (unitObj.getIntentionImageNrOfDistanceLevels() >= 3 && time > unitObj.getIntentionImageDistanceLevel3Time()) {
				if (unitObj.getIntentionImageCurrentDisplayedLevel() != 3) {
					unitObj.setIntentionImageCurrentDisplayedLevel(3);
					return true;
				} // Got current image.
				return false;
			}
			if (unitObj.getIntentionImageNrOfDistanceLevels() >= 2 && time > unitObj.getIntentionImageDistanceLevel2Time()) {
				if (unitObj.getIntentionImageCurrentDisplayedLevel() != 2) {
					unitObj.setIntentionImageCurrentDisplayedLevel(2);
					return true;
				} // Got current image.
				return false;
			}
			// Also reached when the unit has fewer than two levels.
			if (unitObj.getIntentionImageCurrentDisplayedLevel() == 1) {
				return false;
			} // Got current image.
			unitObj.setIntentionImageCurrentDisplayedLevel(1);
			return true;
		} catch (Exception e) {
			// Any exception counts as no change, so callers do not redraw.
			return false;
		}
	}

	/**
	 * Set by mousePressedOnMap. mouseReleased tests the position flag first and clears both flags
	 * in either branch.
	 */
	public volatile boolean draggingUnitPosition=false;

	public volatile boolean draggingUnitIntention=false;

	/**
	 * Unit picked by the last press. It stays set after release.
	 */
	public UnitData draggedUnit=null;

	/**
	 * Offset from the mouse point to the top-left pixel of the pressed cell, so the drag image
	 * keeps its place under the cursor. With mapPosSize 10, a press at pixel x 27 on cell 3 gives
	 * (3-1)*10 - 27 = -7, and the image is drawn at mouse x - 7.
	 */
	private int draggPosFixX = 0;

	private int draggPosFixY = 0;

	/**
	 * A press first looks for a visible intention on the cell and, if that fails the checks, for a
	 * visible position. Either drag needs mapManipulationEnabled and a target the user may move.
	 * Intentions of UAV units cannot be dragged.
	 */
	public void mousePressedOnMap (Point mapCoordinate, Point draggedCoordinate) {

		try {

			// Try the intention first, then the position.
			UnitData unitData = unitDataStorage.getLastVisibleUnitIntentionOnPos(mapCoordinate);
			if ( mapManipulationEnabled==true && unitData!=null && unitData.getIsIntentionMoveableByUser()==true && unitData.getUAVUnit()==false) {
				
				// The marker is removed only when the pressed intention belongs to the marked
				// unit.
				if ( unitIntentionSelected==true && unitData==selectedUnit ) {
					undrawMark(); // Unmark old only if you are now marking intention.
				}

		    	// Unit intention can be dragged by the user.
		    	draggingUnitIntention=true;
		    	this.draggedCoordinate=new Point(draggedCoordinate);
		    	draggPosFixX = (mapCoordinate.x -1 ) * (imageSize + 1) - draggedCoordinate.x;
		    	draggPosFixY = (mapCoordinate.y-1) * (imageSize + 1) - draggedCoordinate.y;
		    	
		    	this.draggedUnit = unitData;

		    	// The unit object is flagged as having its intention dragged; mouseReleased clears
		    	// the flag.
		    	this.draggedUnit.setDraggingIntention(true);
		    	
		    	// Erase the old intention.
				unDrawUnitIntention(unitData, unitData.getIntention(), false);

				// Update the rectangle.
				Rectangle imagePixelRectangleOnMap = getImagePixelRectangleOnMap(new Point(unitData.getIntention().x,unitData.getIntention().y), unitData.getIntentionImageSize());
			
				// With controlPosition false, the unit's own position is repainted but its
				// intention is not, so the cell shows the unit without its intention during the
				// drag.
				repaintAllUnitsInAreaExceptIDNr(imagePixelRectangleOnMap.x, imagePixelRectangleOnMap.y,
						imagePixelRectangleOnMap.x + imagePixelRectangleOnMap.width, imagePixelRectangleOnMap.y + imagePixelRectangleOnMap.height, unitData
								.getIDNr(), false);
				
		    	// The drag image starts where the intention was. The old and new points are the
		    	// same, so drawDragImage only clears and redraws that spot.
		    	drawDragImage(unitData.getIntentionImage(), new Point(draggedCoordinate.x + draggPosFixX, draggedCoordinate.y + draggPosFixY), new Point(draggedCoordinate.x + draggPosFixX, draggedCoordinate.y + draggPosFixY), unitData.getIntentionImageSize());
		    	
			} else {
				
				unitData = unitDataStorage
						.getLastVisibleUnitPositionOnPos(mapCoordinate);
				// Position drags have no UAV check.
				if (mapManipulationEnabled == true && unitData != null
						&& unitData.getIsPositionMoveableByUser() == true) {

					if ( unitPositionSelected==true && unitData==selectedUnit ) {
						undrawMark(); // Unmark old only if you are marking new position.
					}

					// Unit position can be dragged by the user.
					draggingUnitPosition = true;
					this.draggedCoordinate = new Point(draggedCoordinate);
					draggPosFixX = (mapCoordinate.x - 1)*(imageSize+1) - draggedCoordinate.x;
					draggPosFixY = (mapCoordinate.y - 1)*(imageSize+1) - draggedCoordinate.y;
					this.draggedUnit = unitData;

					this.draggedUnit.setDraggingPosition(true);

					// Erase the old position.
					unDrawUnitPosition(unitData, unitData.getPos(), false);

					// Update the rectangle.
					Rectangle imagePixelRectangleOnMap = getImagePixelRectangleOnMap(
							new Point(unitData.getPos().x, unitData.getPos().y),
							unitData.getPositionImageSize());
					// controlPosition true repaints the unit's intention but leaves out its
					// position, which now exists only as the drag image.
					repaintAllUnitsInAreaExceptIDNr(imagePixelRectangleOnMap.x,
							imagePixelRectangleOnMap.y, imagePixelRectangleOnMap.x
									+ imagePixelRectangleOnMap.width,
							imagePixelRectangleOnMap.y
									+ imagePixelRectangleOnMap.height, unitData.getIDNr(),
							true);

					drawDragImage(unitData.getPositionImage(), new Point(
							draggedCoordinate.x + draggPosFixX,
							draggedCoordinate.y + draggPosFixY), new Point(
							draggedCoordinate.x + draggPosFixX,
							draggedCoordinate.y + draggPosFixY), unitData
							.getPositionImageSize());

				}
			}

		} catch (Exception e) {
			errorLog.warning("Error :");
		}
	}


	/**
	 * Last mouse point, in map-panel pixels, at which the drag image was drawn. The drag offset is
	 * added to it whenever the image is placed.
	 */
	public Point draggedCoordinate= new Point(0,0);
	
	/**
	 * Render unit position on current coordinates.
	 * @param newDraggedCoordinate The coordinates on the map window.
	 */
	public void unitPositionDragged(Point newDraggedCoordinate) {
		try {
			// The image must fit entirely on the map: its left and top edges above 0, and its
			// right and bottom edges within the number of map cells times (imageSize+1). On a
			// 50-wide map with mapPosSize 10, the left edge of a 9-pixel image may run from 1 to
			// 491. Outside that range the image is removed and draggedCoordinate stays put.
			if ( newDraggedCoordinate.x + draggPosFixX>0 && newDraggedCoordinate.y + draggPosFixY>0 && newDraggedCoordinate.x + draggPosFixX + imageSize <= this.mapSize.width*(imageSize+1) && newDraggedCoordinate.y + draggPosFixY + imageSize <= this.mapSize.height*(imageSize+1) ) {
				drawDragImage(draggedUnit.getPositionImage(),new Point(draggedCoordinate.x + draggPosFixX,draggedCoordinate.y + draggPosFixY),new Point(newDraggedCoordinate.x + draggPosFixX,newDraggedCoordinate.y + draggPosFixY),draggedUnit.getPositionImageSize());
				draggedCoordinate=new Point(newDraggedCoordinate);
			} else {
				removeDragImage(new Point(draggedCoordinate.x + draggPosFixX,draggedCoordinate.y + draggPosFixY),draggedUnit.getPositionImageSize());
			}
		}catch(Exception e) {
			errorLog.warning("Error :");
		}
	}

	public void unitIntentionDragged(Point newDraggedCoordinate) {
		try {

			// Same fit rule as unitPositionDragged, applied to the intention image.
			if ( newDraggedCoordinate.x + draggPosFixX>0 && newDraggedCoordinate.y + draggPosFixY>0 && newDraggedCoordinate.x + draggPosFixX + imageSize <= this.mapSize.width*(imageSize+1) && newDraggedCoordinate.y + draggPosFixY + imageSize <= this.mapSize.height*(imageSize+1) ) {				
				drawDragImage(draggedUnit.getIntentionImage(),new Point(draggedCoordinate.x + draggPosFixX,draggedCoordinate.y + draggPosFixY),new Point(newDraggedCoordinate.x + draggPosFixX,newDraggedCoordinate.y + draggPosFixY),draggedUnit.getIntentionImageSize());
				draggedCoordinate=new Point(newDraggedCoordinate);
			} else {
				removeDragImage(new Point(draggedCoordinate.x + draggPosFixX,draggedCoordinate.y + draggPosFixY),draggedUnit.getPositionImageSize());
			}
		}catch(Exception e) {
			
			errorLog.warning("Error :");
		}
	}

	/** Update intention/position on release */
	public void mouseReleased(Point mapPixelCoordinate){
		
		try {
		// A release ends whichever drag is active, removes the drag image, and commits the drop
		// cell through the ...CalledByClient methods, which redraw the unit and notify the server.
		if ( draggingUnitPosition==true ) {

			draggingUnitPosition=false;
			draggingUnitIntention=false;
			draggedUnit.setDraggingPosition(false); 
			draggedUnit.setDraggingIntention(false);

			removeDragImage(new Point(draggedCoordinate.x + draggPosFixX,draggedCoordinate.y + draggPosFixY),draggedUnit.getPositionImageSize());
			
			// The drop cell comes from the image centre rather than the mouse point: image left +
			// width/2 - 2, divided by mapPosSize, plus 1. Example: with mapPosSize 10, offset -7
			// and a 9-pixel image released at x 47, 47 - 7 + 4 - 2 = 42, which gives cell 5.
			int x=mapPixelCoordinate.x + draggPosFixX + draggedUnit.getPositionImageSize().width / 2 - 2;
			int y=mapPixelCoordinate.y + draggPosFixY + (draggedUnit.getPositionImageSize().height / 2 - 2);

			Point mapCoordinate =  new Point( x / mapPosSize + 1, y / mapPosSize + 1 );

			if ( mapCoordinate.x > 0 && mapCoordinate.y > 0 && mapCoordinate.x <= mapSize.width && mapCoordinate.y <= mapSize.height ) {
				if ( draggedUnit.getPos().x==mapCoordinate.x && draggedUnit.getPos().y==mapCoordinate.y ) {
					// Dropping on the same cell, or outside the map, resends the current position,
					// which also redraws the image that was erased at the press.
					setUnitPositionCalledByClient(draggedUnit.getIDNr(),draggedUnit.getPos()); // Position not updated, reset old!
				} else {
					setUnitPositionCalledByClient(draggedUnit.getIDNr(),mapCoordinate);
				}
			} else {
				setUnitPositionCalledByClient(draggedUnit.getIDNr(),draggedUnit.getPos()); // Position not updated, reset old!
			}
			
			} else if ( draggingUnitIntention==true ) {

			draggingUnitPosition=false;
			draggingUnitIntention=false;

			draggedUnit.setDraggingPosition(false); 
			draggedUnit.setDraggingIntention(false); 
			
			removeDragImage(new Point(draggedCoordinate.x + draggPosFixX,draggedCoordinate.y + draggPosFixY),draggedUnit.getIntentionImageSize());
			
			int x=mapPixelCoordinate.x + draggPosFixX + draggedUnit.getIntentionImageSize().width / 2 - 2;
			int y=mapPixelCoordinate.y + draggPosFixY + (draggedUnit.getIntentionImageSize().height / 2 - 2);

			Point mapCoordinate =  new Point( x / mapPosSize + 1, y / mapPosSize + 1 );
			
			if ( mapCoordinate.x > 0 && mapCoordinate.y > 0 && mapCoordinate.x <= mapSize.width && mapCoordinate.y <= mapSize.height ) {

				// The drop cell is compared with the unit's position, not its intention. Dropping
				// on the unit's own cell, or outside the map, sets the intention to that position.
				if ( draggedUnit.getPos().x==mapCoordinate.x && draggedUnit.getPos().y==mapCoordinate.y ) {
					setUnitIntentionCalledByClient(draggedUnit.getIDNr(),draggedUnit.getPos()); // Position not updated, reset old!
				} else {
					setUnitIntentionCalledByClient(draggedUnit.getIDNr(),mapCoordinate);
				}
			} else {
				setUnitIntentionCalledByClient(draggedUnit.getIDNr(),draggedUnit.getPos()); // Position not updated, reset old!
			}

			}

		}catch (Exception e) {
			
			errorLog.warning("Error :");
		}

	}

	/**
	 * Clears the old spot on the drag layer, draws the image at the new spot, then refreshes one
	 * rectangle that covers both. Parts of the image outside the map are cut off, using the same
	 * source-rectangle logic as drawUnitPosition.
	 */
	private void drawDragImage(Image image, Point oldPos, Point newPos, Dimension imageSize) {
		try {
			Rectangle imagePixelRectangle=new Rectangle(new Point(oldPos.x, oldPos.y),imageSize);
			imagePixelRectangle = getImagePixelRectangleOnMapCut(imagePixelRectangle);
			clearDragArea(imagePixelRectangle.x,imagePixelRectangle.y,imagePixelRectangle.width+imagePixelRectangle.x,imagePixelRectangle.height+imagePixelRectangle.y);
			
			imagePixelRectangle=new Rectangle(new Point(newPos.x, newPos.y),imageSize);
			// The source rectangle must be taken from the uncut rectangle, before clipping changes
			// its origin.
			Rectangle imageVisablePixelRectangle = getVisibleImagePixelRectangleOnMap(imagePixelRectangle);
			imagePixelRectangle = getImagePixelRectangleOnMapCut(imagePixelRectangle);
			
			imageDraggGraphics.drawImage(image, imagePixelRectangle.x, imagePixelRectangle.y, imagePixelRectangle.width + imagePixelRectangle.x, imagePixelRectangle.height + imagePixelRectangle.y,
					imageVisablePixelRectangle.x, imageVisablePixelRectangle.y, imageVisablePixelRectangle.width + imageVisablePixelRectangle.x, imageVisablePixelRectangle.height
							+ imageVisablePixelRectangle.y, mapPanel);

			// Update the area covering both the old and the new image.
			int minX=Math.min(oldPos.x,newPos.x);
			int minY=Math.min(oldPos.y,newPos.y);
			int maxX=Math.max(oldPos.x,newPos.x) + imageSize.width;
			int maxY=Math.max(oldPos.y,newPos.y) + imageSize.height;
			// Example: old (20,20), new (25,22) and a 9 by 9 image give minX 20, minY 20, maxX 34
			// and maxY 31, so the refresh is 15 by 12.
			int sizeX=maxX-minX+1;
			int sizeY=maxY-minY+1;

			try {
				mapContainer.update(new Point(minX,minY),new Dimension(sizeX,sizeY));
			} catch (Exception e) {
				errorLog.warning("Error : Unable to update unit : "+e.toString());
			}

		} catch (Exception e) {
			errorLog.warning("Error : Unable to draw unit main : " + e.toString());
		}
	}

	// -----------------------------------------------------------------------------------------------------------
	/** This method should be called to remove the unit drag image. 	 */
	private void removeDragImage(Point newPos, Dimension imageSize) {
		
		// Only the part inside the map is cleared, but the container is refreshed for the uncut
		// rectangle.
		try {
			Rectangle imagePixelRectangle=new Rectangle(new Point(newPos.x, newPos.y),imageSize);
			imagePixelRectangle = getImagePixelRectangleOnMapCut(imagePixelRectangle);
			clearDragArea(imagePixelRectangle.x,imagePixelRectangle.y,imagePixelRectangle.width+imagePixelRectangle.x,imagePixelRectangle.height+imagePixelRectangle.y);
	
			try {
				mapContainer.update(newPos,imageSize);
			} catch (Exception e) {
				errorLog.warning("Error : removeDragUnit Unable to update unit : "+e.toString());
			}
			
		}catch(Exception e) {
			
			errorLog.warning("Error : removeDragUnit Unable to draw unit main : " + e.toString());

		}

		
	}


	/**
	 * Clears any shown markers, then selects the last visible uncontrolled unit position under the
	 * pixel; failing that, it selects a visible intention. A single click marks the intention.
	 * With more clicks and the fire-break module on, clicking the intention of a controlled,
	 * inactive fire-break unit starts a fire break.
	 */
	public void mouseClicked(Point mapCoordinate, int clickCount) {
		try{

			// Undrawing old marked
			if (unitPositionSelected==true) {
				// Only the drawing is removed here; the branches below reset the flags.
				unDrawMarker(getImagePixelRectangleOnMap(new Point(selectedUnit.getPos().x, selectedUnit.getPos().y), selectedUnit.getPositionImageSize())); 				
			}
			if (unitIntentionSelected==true) {
				unDrawMarker(getImagePixelRectangleOnMap(new Point(selectedUnit.getIntention().x, selectedUnit.getIntention().y ), selectedUnit.getIntentionImageSize())); 					
			}

			// Select a unit!
		    UnitData unitData = unitDataStorage.getLastVisibleUnitPositionOnPixelPos(mapCoordinate, mapPosSize);
		    // Try first with unit main position
			if (unitData!=null && unitData.getControl()==false) {
				
				 // Units whose getControl is true are never selected by their position, so clicks
				 // on them fall through to the intention search.
				 selectedUnit=unitData;
				 unitPositionSelected=true;
				 unitIntentionSelected=false;

				 drawMarker(getImagePixelRectangleOnMap(new Point(selectedUnit.getPos().x, selectedUnit.getPos().y), selectedUnit.getPositionImageSize()));

				unitData.setSelected();
								
			} else {
				
				// Now try with intention main position
				unitData=unitDataStorage.getLastVisibleUnitIntentionOnPixelPos(mapCoordinate, mapPosSize);
				if (unitData!=null) {
					
					// Mark!
					if ( clickCount==1 ) {
					 
						selectedUnit=unitData;
						unitIntentionSelected=true;
						unitPositionSelected=false;
						
						drawMarker(getImagePixelRectangleOnMap(new Point(selectedUnit.getIntention().x, selectedUnit.getIntention().y), selectedUnit.getIntentionImageSize()));
					
					} else if (moduleData.useModuleFireBreak==true) {
						// Start fire break
						if ( unitData.getFireBreakUnit()==true && unitData.getControl()==true && unitData.getActivity()==UnitConstants.ACTIVITY_UN_ACTIVE) {
							sendMessageMapUnitStartCreateFireBreak(unitData);
						}
					}

					unitData.setSelected(); 
				
				} else {
					// Clicking empty map clears both selection flags. selectedUnit keeps its last
					// value.
					unitPositionSelected=false;
					unitIntentionSelected=false;
				}
				
				
			}
			
		}catch(Exception e) {
				errorLog.warning("Error :");
		}
	}

	/**
	 * The rectangle spans width-1 pixels, so it stays inside the area that unDrawMarker clears,
	 * which ends one pixel before x + width.
	 */
	private void drawMarker(Rectangle imageArea) {
		
		imageDraggGraphics.setColor(Color.RED);
		imageDraggGraphics.drawRect(imageArea.x,imageArea.y,imageArea.width-2,imageArea.height-2);
		
		mapContainer.update(imageArea.x, imageArea.y, imageArea.width + imageArea.x, imageArea.height + imageArea.y);

	}

	/**
	 * Sets the alpha of every pixel in the area to zero on the drag raster, so anything else drawn
	 * there, such as a drag image, is removed too.
	 */
	private void unDrawMarker(Rectangle imageArea) {
		
		double[] array=null;
		for ( int x=imageArea.x; x<imageArea.x+imageArea.width; x++) {
			for ( int y=imageArea.y; y<imageArea.y + imageArea.height; y++) {
				array = bufferedDraggImageRaster.getPixel(x,y,array);
				// Make the pixel transparent
				array[0] *= 0;
				bufferedDraggImageRaster.setPixel(x,y,array);

			}
		}

		mapContainer.update(imageArea.x, imageArea.y, imageArea.width + imageArea.x, imageArea.height + imageArea.y);
	}
	
	/**
	 * Removes whichever marker is shown and clears its flag. selectedUnit itself is kept.
	 */
	public void undrawMark() {

		if (unitPositionSelected==true) {
			unDrawMarker(getImagePixelRectangleOnMap(new Point(selectedUnit.getPos().x, selectedUnit.getPos().y), selectedUnit.getPositionImageSize())); 				
			unitPositionSelected=false;
		}
		if (unitIntentionSelected==true) {
			unDrawMarker(getImagePixelRectangleOnMap(new Point(selectedUnit.getIntention().x, selectedUnit.getIntention().y ), selectedUnit.getIntentionImageSize())); 					
			unitIntentionSelected=false;
		}

	}

	
	/**
	 * Removes the marked item from the map. For a marked position of an uncontrolled unit, the
	 * image and view outline are erased and the position becomes (0,0), the value
	 * setUnitPositionOnMap treats as undefined; that position is sent unless the map is local. A
	 * marked intention is hidden and reset to the unit's position, which is also sent.
	 */
	public void undrawSelectedUnit() {

		if (unitPositionSelected==true) {
			unDrawMarker(getImagePixelRectangleOnMap(new Point(selectedUnit.getPos().x, selectedUnit.getPos().y), selectedUnit.getPositionImageSize())); 				
			unitPositionSelected=false;
			// For controlled units, only the marker is removed.
			if (!(selectedUnit.getControl() == true)) {
				selectedUnit.setIsPositionVisibleOnMap(false);
				unDrawUnitPosition(selectedUnit, selectedUnit.getPos(), false);
				Rectangle imagePixelRectangleOnMap = getImagePixelRectangleOnMap(new Point(selectedUnit.getPos().x, selectedUnit.getPos().y),
						selectedUnit.getPositionImageSize());
				repaintAllUnitsInAreaExceptIDNr(imagePixelRectangleOnMap.x, imagePixelRectangleOnMap.y,
						imagePixelRectangleOnMap.x + imagePixelRectangleOnMap.width, imagePixelRectangleOnMap.y + imagePixelRectangleOnMap.height,
						selectedUnit.getIDNr(), true);
				mapContainer.update(imagePixelRectangleOnMap.x, imagePixelRectangleOnMap.y, imagePixelRectangleOnMap.width + imagePixelRectangleOnMap.x,
						imagePixelRectangleOnMap.height + imagePixelRectangleOnMap.y);

				// UNDRAW VIEW
				if (selectedUnit.getWindowRadiusView() == true) {

					// Erase the view area on the map canvas.
					drawUnitVisibleArea(selectedUnit.getIDNr(), selectedUnit.getPos(), selectedUnit.getWindowRadius(), false, selectedUnit.getWindowRadiusColor(),
							true, unitDataStorage.getAllUnitsInTheSession());
					
				}

				// The reset comes after the erase above, because the erase needs the old cell.
				selectedUnit.setPos(new Point(0, 0));
				if (selectedUnit.getControl() == false) {
					// Update with position!
					if ((isLocalMap == false)) {
						sendMessageMapClientPutUnitPos(new Integer(selectedUnit.getIDNr()), selectedUnit.getPos());
					} else {
						// Map is local, do nothing.
					}
				}
			}
		}
		if (unitIntentionSelected==true) {
			unDrawMarker(getImagePixelRectangleOnMap(new Point(selectedUnit.getIntention().x, selectedUnit.getIntention().y ), selectedUnit.getIntentionImageSize())); 					
			unitIntentionSelected=false;
			selectedUnit.setIsIntentionVisibleOnMap(false); 
			unDrawUnitIntention(selectedUnit, selectedUnit.getIntention(), false);
			// Update the rectangle.
			Rectangle imagePixelRectangleOnMap = getImagePixelRectangleOnMap(new Point(selectedUnit.getIntention().x,selectedUnit.getIntention().y), selectedUnit.getIntentionImageSize());
			repaintAllUnitsInAreaExceptIDNr(imagePixelRectangleOnMap.x, imagePixelRectangleOnMap.y,
								imagePixelRectangleOnMap.x + imagePixelRectangleOnMap.width, imagePixelRectangleOnMap.y + imagePixelRectangleOnMap.height, selectedUnit
										.getIDNr(), false);
			mapContainer.update(imagePixelRectangleOnMap.x, imagePixelRectangleOnMap.y, imagePixelRectangleOnMap.width + imagePixelRectangleOnMap.x, imagePixelRectangleOnMap.height
							+ imagePixelRectangleOnMap.y);
			// Sent even for a controlled or UAV unit; the message carries the control flag.
			selectedUnit.setIntention(selectedUnit.getPos()); 
				if ((isLocalMap == false)) {
					sendMessageMapClientPutUnitIntention(new Integer(selectedUnit.getIDNr()), selectedUnit.getIntention());
				}
			
		}
	}
	
	/**
	 * Marker flags. mouseClicked sets at most one of them, and the move methods clear the flag
	 * whose item moves.
	 */
	public volatile boolean unitPositionSelected=false;

	public volatile boolean unitIntentionSelected=false;

	/**
	 * Unit whose marker is shown. It is read only when one of the flags is true.
	 */
	public UnitData selectedUnit=null;
	
	
	//
	// member variables
	//
	private MapLayer unitRadiusMapLayer; // This is the map layer for the unit
										// view area on the map panel.

	public Graphics imageUnitRadiusGraphics;

	/**
	 * ARGB image behind the view-range layer, with the same pixel size as bufferedImage.
	 */
	private BufferedImage bufferedUnitRadiusImage;

	/**
	 * Alpha raster of that image. Clearing band 0 erases outline segments.
	 */
	private WritableRaster bufferedUnitRadiusImageRaster;

	/** Repaint all units in map area. */
	private void repaintAllUnitsInAreaExceptIDNr(int areaX1, int areaY1, int areaX2, int areaY2, int exceptIDNr, boolean controlPosition) {

		try {
			// areaX2 and areaY2 are exclusive pixel bounds. Each visible intention and position
			// image that meets the area is drawn again, cut to the area, in storage order, with
			// each unit's intention before its position, so later units cover earlier ones. The
			// area is refreshed once at the end.
			UnitData[] unitDatas = unitDataStorage.getAllUnitsInTheSession();

			if (unitDatas != null) {
				Rectangle areaPixelRectangle = new Rectangle(areaX1, areaY1, areaX2 - areaX1, areaY2 - areaY1);
				// If controlPosition is set the position of exceptIDNr is skipped, otherwise its intention.
				for (int i = 0; i < unitDatas.length; i++) {

					// DRAW INTENTION
					if (unitDatas[i].getIsIntentionVisibleOnMap() == true 
							&& ( controlPosition==true || unitDatas[i].getIDNr()!=exceptIDNr )
						) {
						Rectangle imageIntentionRectangle = getImagePixelRectangleOnMap(new Point(unitDatas[i].getIntention().x,
								unitDatas[i].getIntention().y), unitDatas[i].getIntentionImageSize());
						if (areaPixelRectangle.intersects(imageIntentionRectangle) == true) {

							Rectangle imageVisablePixelRectangle = getVisibleImagePixelRectangleOnArea(imageIntentionRectangle, areaPixelRectangle);

							imageIntentionRectangle = (Rectangle) areaPixelRectangle.createIntersection(imageIntentionRectangle);

							// The destination is the intersection. The source part comes from
							// getVisibleImagePixelRectangleOnArea, so the image is not squeezed
							// into the smaller rectangle.
							imageGraphics.drawImage(unitDatas[i].getIntentionImage(), imageIntentionRectangle.x, imageIntentionRectangle.y,
									imageIntentionRectangle.x + imageIntentionRectangle.width, imageIntentionRectangle.y + imageIntentionRectangle.height,
									imageVisablePixelRectangle.x, imageVisablePixelRectangle.y, imageVisablePixelRectangle.x + imageVisablePixelRectangle.width,
									imageVisablePixelRectangle.y + imageVisablePixelRectangle.height, mapPanel);

						}

					}

					// DRAW MAIN UNIT
					if (unitDatas[i].getIsPositionVisibleOnMap() == true  
							&& ( controlPosition==false || unitDatas[i].getIDNr()!=exceptIDNr )
						) {
						Rectangle imagePositionRectangle = getImagePixelRectangleOnMap(new Point(unitDatas[i].getPos().x,
								unitDatas[i].getPos().y), unitDatas[i].getPositionImageSize());
						if (areaPixelRectangle.intersects(imagePositionRectangle) == true) {

							Rectangle imageVisablePixelRectangle = getVisibleImagePixelRectangleOnArea(imagePositionRectangle, areaPixelRectangle);

							imagePositionRectangle = (Rectangle) areaPixelRectangle.createIntersection(imagePositionRectangle);

							imageGraphics.drawImage(unitDatas[i].getPositionImage(), imagePositionRectangle.x, imagePositionRectangle.y,
									imagePositionRectangle.x + imagePositionRectangle.width, imagePositionRectangle.y + imagePositionRectangle.height,
									imageVisablePixelRectangle.x, imageVisablePixelRectangle.y, imageVisablePixelRectangle.x + imageVisablePixelRectangle.width,
									imageVisablePixelRectangle.y + imageVisablePixelRectangle.height, mapPanel);

						}

					}

				}
				mapContainer.update(areaPixelRectangle.x, areaPixelRectangle.y, areaPixelRectangle.x+areaPixelRectangle.width, areaPixelRectangle.y+areaPixelRectangle.height);
				
			}
		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
		}
	}

	/** Clear unit position area. */
	private void clearArea(int areaX1, int areaY1, int areaX2, int areaY2) {

		// Sets the alpha of each pixel in [areaX1, areaX2) by [areaY1, areaY2) to zero on the unit
		// image. The colours remain but are no longer seen.
		double[] array = null;

		// Remove the old unit.
		for (int x = areaX1; x < areaX2; x++) {
			for (int y = areaY1; y < areaY2; y++) {
				array = bufferedImageRaster.getPixel(x, y, array);
				// Make the pixel transparent
				array[0] *= 0;
				bufferedImageRaster.setPixel(x, y, array);
			}
		}

	}

	/** Clear unit radius area. */
	private void clearUnitRadiusArea(int areaX1, int areaY1, int areaX2, int areaY2) {

		// Same clear, applied to the view-range image.
		double[] array = null;

		for (int x = areaX1; x < areaX2; x++) {
			for (int y = areaY1; y < areaY2; y++) {
				array = bufferedUnitRadiusImageRaster.getPixel(x, y, array);
				// Make the pixel transparent
				array[0] *= 0;
				bufferedUnitRadiusImageRaster.setPixel(x, y, array);
			}
		}

	}

	/**
	 * Clear drag unit area.
	 */
	private void clearDragArea(int areaX1, int areaY1, int areaX2, int areaY2) {

		// Same clear, applied to the drag image.
		double[] array = null;

		for (int x = areaX1; x < areaX2; x++) {
			for (int y = areaY1; y < areaY2; y++) {

				array = bufferedDraggImageRaster.getPixel(x, y, array);
				// Make the pixel transparent
				array[0] *= 0;
				bufferedDraggImageRaster.setPixel(x, y, array);
			}
		}

	}

	/**
	 * Draws the position image centred on its cell and cut to the map. When the map layers module
	 * is on, it also marks the cell on the overview layer.
	 */
	private void drawUnitPosition(UnitData unitData, Point pos, boolean updateMap) {
		Rectangle imagePixelRectangle = getImagePixelRectangleOnMap(pos, unitData.getPositionImageSize());
		Rectangle imageVisablePixelRectangle = getVisibleImagePixelRectangleOnMap(imagePixelRectangle);
		imagePixelRectangle = getImagePixelRectangleOnMapCut(imagePixelRectangle); // Clip pixel area to the map

		imageGraphics.drawImage(unitData.getPositionImage(), imagePixelRectangle.x, imagePixelRectangle.y,
				imagePixelRectangle.width + imagePixelRectangle.x, imagePixelRectangle.height + imagePixelRectangle.y, imageVisablePixelRectangle.x,
				imageVisablePixelRectangle.y, imageVisablePixelRectangle.width + imageVisablePixelRectangle.x, imageVisablePixelRectangle.height
						+ imageVisablePixelRectangle.y,
				mapPanel);

		if (updateMap == true) mapContainer.update(imagePixelRectangle.x, imagePixelRectangle.y, imagePixelRectangle.width + imagePixelRectangle.x, imagePixelRectangle.height
				+ imagePixelRectangle.y);

		 if ( moduleData.useModuleMapLayers && unitOverViewLayer != null ) {
			 unitOverViewLayer.drawUnit(pos, mapContainer);
		 }
	}

	/**
	 * Draws the current intention image. If the unit stands on its intention cell, its position is
	 * drawn again on top so the intention does not hide it.
	 */
	private void drawUnitIntention(UnitData unitData, Point pos, boolean updateMap) {
		
		Rectangle imagePixelRectangle = getImagePixelRectangleOnMap(pos, unitData.getIntentionImageSize());
		Rectangle imageVisablePixelRectangle = getVisibleImagePixelRectangleOnMap(imagePixelRectangle);
		imagePixelRectangle = getImagePixelRectangleOnMapCut(imagePixelRectangle); // Clip pixel area to
																					// selected map area.

		imageGraphics.drawImage(unitData.getCurrentIntentionImage(), imagePixelRectangle.x, imagePixelRectangle.y, imagePixelRectangle.width + imagePixelRectangle.x,
				imagePixelRectangle.height + imagePixelRectangle.y, imageVisablePixelRectangle.x, imageVisablePixelRectangle.y, imageVisablePixelRectangle.width
						+ imageVisablePixelRectangle.x, imageVisablePixelRectangle.height + imageVisablePixelRectangle.y, mapPanel);

		// Must draw unit main if same position as intention
		if (unitData.getPos().x == unitData.getIntention().x && unitData.getPos().y == unitData.getIntention().y)
			drawUnitPosition(unitData, unitData.getPos(), false);

		if (updateMap == true)
			mapContainer.update(imagePixelRectangle.x, imagePixelRectangle.y, imagePixelRectangle.width + imagePixelRectangle.x, imagePixelRectangle.height
					+ imagePixelRectangle.y);

	}

	/**
	 * Clears the cut rectangle on the unit image. The overview mark is removed only when no unit
	 * remains on that cell. Callers repaint overlapping units afterwards, because the clear also
	 * removes their pixels.
	 */
	private void unDrawUnitPosition(UnitData unitData, Point pos, boolean updateMap) {
		Rectangle imagePixelRectangle = getImagePixelRectangleOnMap(pos, unitData.getPositionImageSize());
		getVisibleImagePixelRectangleOnMap(imagePixelRectangle);
		imagePixelRectangle = getImagePixelRectangleOnMapCut(imagePixelRectangle); // Clip pixel area to
																					// selected map area.

		clearArea(imagePixelRectangle.x, imagePixelRectangle.y, imagePixelRectangle.width + imagePixelRectangle.x, imagePixelRectangle.height
				+ imagePixelRectangle.y);

		if (updateMap == true)
			mapContainer.update(imagePixelRectangle.x, imagePixelRectangle.y, imagePixelRectangle.width + imagePixelRectangle.x, imagePixelRectangle.height
					+ imagePixelRectangle.y);

		 if ( moduleData.useModuleMapLayers && unitOverViewLayer != null && unitDataStorage.existUnitOnPos(pos)==false ) {
			 unitOverViewLayer.unDrawUnit(pos, mapContainer);
		 }

	}

	private void unDrawUnitIntention(UnitData unitData, Point pos, boolean updateMap) {

		Rectangle imagePixelRectangle = getImagePixelRectangleOnMap(pos, unitData.getIntentionImageSize());
		getVisibleImagePixelRectangleOnMap(imagePixelRectangle);
		imagePixelRectangle = getImagePixelRectangleOnMapCut(imagePixelRectangle); // Clip pixel area to
																					// selected map area.

		clearArea(imagePixelRectangle.x, imagePixelRectangle.y, imagePixelRectangle.width + imagePixelRectangle.x, imagePixelRectangle.height
				+ imagePixelRectangle.y);

		if (updateMap == true)
			mapContainer.update(imagePixelRectangle.x, imagePixelRectangle.y, imagePixelRectangle.width + imagePixelRectangle.x, imagePixelRectangle.height
					+ imagePixelRectangle.y);

	}


	/** Return the map pixel area where the unit icon could be drawn. */
	private Rectangle getImagePixelRectangleOnMap(Point imagePos, Dimension imagePixelSize) {
		// Centres the image on the cell, where cell n spans pixels (n-1)*mapPosSize to
		// n*mapPosSize. With mapPosSize 10, cell 3 and a 9-pixel image, x = (int)(2.5*10) + 1 - 4
		// = 22, so the image covers pixels 22 to 30.
		return new Rectangle((int) ((imagePos.x - 0.5) * mapPosSize) + 1 - imagePixelSize.width / 2, (int) ((imagePos.y - 0.5) * mapPosSize) + 1 - imagePixelSize.height
				/ 2, imagePixelSize.width, imagePixelSize.height);
	}

	/**
	 * Clips to the whole map image. An image partly off the map yields a smaller rectangle, and
	 * one wholly off yields an empty one.
	 */
	private Rectangle getImagePixelRectangleOnMapCut(Rectangle imagePixelRectangle) {
		return (Rectangle) imagePixelRectangle.createIntersection(mapPixelRectangle);
	}

	/**
	 * Returns, in image-local pixels, the part of an image that lies on the map, for use as the
	 * source of drawImage. Example: an image at x -3 with width 9 gives source x 3 to 9; at x 496
	 * on a 501-wide map it gives source x 0 to 5.
	 */
	private Rectangle getVisibleImagePixelRectangleOnMap(Rectangle imageOnMapPixelRectangle) {
		int unitX1 = 0, unitY1 = 0, unitX2 = 0, unitY2 = 0;
		if (imageOnMapPixelRectangle.x > 0) {
			unitX1 = 0;
		} else {
			unitX1 = -imageOnMapPixelRectangle.x;
		}

		if (imageOnMapPixelRectangle.x + imageOnMapPixelRectangle.width > mapPixelRectangle.width) {
			unitX2 = mapPixelRectangle.width - imageOnMapPixelRectangle.x;
		} else {
			unitX2 = imageOnMapPixelRectangle.x + imageOnMapPixelRectangle.width - imageOnMapPixelRectangle.x;
		}

		if (imageOnMapPixelRectangle.y > 0) {
			unitY1 = 0;
		} else {
			unitY1 = -imageOnMapPixelRectangle.y;
		}

		if (imageOnMapPixelRectangle.y + imageOnMapPixelRectangle.height > mapPixelRectangle.height) {
			unitY2 = mapPixelRectangle.height - imageOnMapPixelRectangle.y;
		} else {
			unitY2 = imageOnMapPixelRectangle.y + imageOnMapPixelRectangle.height - imageOnMapPixelRectangle.y;
		}
		return new Rectangle(unitX1, unitY1, unitX2 - unitX1, unitY2 - unitY1);
	}

	/**
	 * Same as getVisibleImagePixelRectangleOnMap, but measured against an arbitrary area rectangle
	 * instead of the whole map.
	 */
	private Rectangle getVisibleImagePixelRectangleOnArea(Rectangle imagePixelRectangle, Rectangle areaPixelRectangle) {
		int unitX1 = 0, unitY1 = 0, unitX2 = 0, unitY2 = 0;

		if (imagePixelRectangle.x > areaPixelRectangle.x) {
			unitX1 = 0;
		} else {
			unitX1 = areaPixelRectangle.x - imagePixelRectangle.x;
		}

		if (imagePixelRectangle.x + imagePixelRectangle.width > areaPixelRectangle.x + areaPixelRectangle.width) {
			unitX2 = areaPixelRectangle.x + areaPixelRectangle.width - imagePixelRectangle.x;
		} else {
			unitX2 = imagePixelRectangle.width;
		}

		if (imagePixelRectangle.y > areaPixelRectangle.y) {
			unitY1 = 0;
		} else {
			unitY1 = areaPixelRectangle.y - imagePixelRectangle.y;
		}

		if (imagePixelRectangle.y + imagePixelRectangle.height > areaPixelRectangle.y + areaPixelRectangle.height) {
			unitY2 = areaPixelRectangle.y + areaPixelRectangle.height - imagePixelRectangle.y;
		} else {
			unitY2 = imagePixelRectangle.height;
		}

		return new Rectangle(unitX1, unitY1, unitX2 - unitX1, unitY2 - unitY1);
	}

	
	// UNIT WINDOW FUNCTIONS
	//

	/** Creates the unit radius image, a buffered image where units view areas will be drawn. */
	public void createUnitRadiusImage() {

		try {
			// Uses the same size rule as createUnitImage, so mapSize and mapPosSize must be set
			// before the call.
			bufferedUnitRadiusImage = new BufferedImage(mapSize.width*mapPosSize + 1, mapSize.height*mapPosSize + 1, BufferedImage.TYPE_INT_ARGB);
			bufferedUnitRadiusImageRaster = bufferedUnitRadiusImage.getAlphaRaster();

			imageUnitRadiusGraphics = bufferedUnitRadiusImage.getGraphics();

		} catch (Exception e) {
			errorLog.warning("Error. ");
		}

	}

	/* Every normalLineStepSize:th matrix line is drawn with mapMatrixLineColor. */
	private int normalLineStepSize=5;
				
	/**
	 * Colour used by drawSquareAll when it erases a grid line whose index is a multiple of
	 * normalLineStepSize.
	 */
	private Color mapMatrixLineColor=Color.BLACK;
				
	/**
	 * Colour used for erased grid lines at all other indices.
	 */
	private Color mapMatrixThinLineColor=Color.BLACK;

	/** Contains all positions in the session that are visible to controlled units. */
	private Vector visiblePositionsVector=new Vector();

	/**
	 * Rebuilds the vector from scratch. For each controlled unit it adds every on-map cell from
	 * pos - radius to pos + radius - 1 on both axes, and overlapping squares add the same cell
	 * more than once. Example: radius 2 at (5,5) adds x and y from 3 to 6, which is 16 points.
	 */
	private void createVisiblePositionsVector() {

				visiblePositionsVector=new Vector();
				
				// create vector 
				UnitData[] units=unitDataStorage.getAllUnitsInTheSession();
				for ( int i=0;i<units.length;i++ ) {
					if ( units[i].getControl() ) {
						int x1=units[i].getPos().x-units[i].getWindowRadius();
						int y1=units[i].getPos().y-units[i].getWindowRadius();
						int x2=units[i].getPos().x+units[i].getWindowRadius()-1;
						int y2=units[i].getPos().y+units[i].getWindowRadius()-1;
						for ( int x=x1; x<=x2; x++ ) {
							for ( int y=y1; y<=y2; y++ ) {
								if ( x>0 && y>0 && x<=mapSize.width && y<=mapSize.height  ) visiblePositionsVector.add(new Point(x,y));
							}
						}
					}
				}
				
		  }

	/**
	 * Draws or erases the corners of a square around pos on the unit image. Each corner is a pair
	 * of 0.66-cell strokes along the grid lines x1, x2, y1 and y2. Erasing redraws the strokes in
	 * the grid colours rather than making them transparent. Only positions strictly inside the map
	 * are handled.
	 */
	public void drawSquareAll (Point pos, int radius, boolean on, Color color, boolean doBlitToWorkplace, boolean doBlitWorkplaceToScreen) {
		
		if ( pos.x>0 && pos.x<mapSize.getWidth() && pos.y>0 && pos.y<mapSize.getHeight() ) {

			int x1=pos.x-radius;
			int y1=pos.y-radius;
			int x2=pos.x+radius-1;
			int y2=pos.y+radius-1;

			// A side on the map's top or left edge is skipped. An erased stroke gets the heavy
			// colour when its grid index is a multiple of normalLineStepSize: with step 5, index
			// 10 qualifies and 12 does not.
			if ( x1>0 ) {
				if ( on ) {
					imageGraphics.setColor( color );
				} else if ( x1 / normalLineStepSize * normalLineStepSize == x1 ) {
					imageGraphics.setColor( mapMatrixLineColor );
				} else {
					imageGraphics.setColor( mapMatrixThinLineColor );
				}
				// Vertical strokes on x1: one running 0.66 cell down from y1, one running up to
				// y2.
				imageGraphics.drawLine(
								x1*mapPosSize,
								y1*mapPosSize,
								x1*mapPosSize,
								(int)((y1+0.66)*mapPosSize));
							
				imageGraphics.drawLine(
								x1*mapPosSize,
								(int)((y2-0.66)*mapPosSize),
								x1*mapPosSize,
								y2*mapPosSize);
			}
			
			if ( x2<mapSize.getWidth() ) {
				if ( on ) {
					imageGraphics.setColor( color );
				} else if ( x2 / normalLineStepSize * normalLineStepSize == x2 ) {
					imageGraphics.setColor( mapMatrixLineColor );
				} else {
					imageGraphics.setColor( mapMatrixThinLineColor );
				}
				imageGraphics.drawLine(
								x2*mapPosSize,
								y1*mapPosSize,
								x2*mapPosSize,
								(int)((y1+0.66)*mapPosSize));
				
				imageGraphics.drawLine(
								x2*mapPosSize,
								(int)((y2-0.66)*mapPosSize),
								x2*mapPosSize,
								y2*mapPosSize);
			}
			
			if ( y1>0 ) {
				if ( on ) {
					imageGraphics.setColor( color );
				} else if ( y1 / normalLineStepSize * normalLineStepSize == y1 ) {
					imageGraphics.setColor( mapMatrixLineColor );
				} else {
					imageGraphics.setColor( mapMatrixThinLineColor );
				}
				imageGraphics.drawLine(
								x1*mapPosSize,
								y1*mapPosSize,
								(int)((x1+0.66)*mapPosSize),
								y1*mapPosSize);
				
				imageGraphics.drawLine(
								(int)((x2-0.66)*mapPosSize),
								y1*mapPosSize,
								x2*mapPosSize,
								y1*mapPosSize);
			}
			
			if ( y2<mapSize.getHeight() ) {
				if ( on ) {
					imageGraphics.setColor( color );
				} else if ( y2 / normalLineStepSize * normalLineStepSize == y2 ) {
					imageGraphics.setColor( mapMatrixLineColor );
				} else {
					imageGraphics.setColor( mapMatrixThinLineColor );
				}
				imageGraphics.drawLine(
								x1*mapPosSize,
								y2*mapPosSize,
								(int)((x1+0.66)*mapPosSize),
								y2*mapPosSize);
					
				imageGraphics.drawLine(
								(int)((x2-0.66)*mapPosSize),
								y2*mapPosSize,
								x2*mapPosSize,
								y2*mapPosSize);
			}
			
			// Clamps to the map before the refresh rectangles are built; each refresh is a
			// one-pixel strip along a side.
			if ( x1<0 ) x1=0;
			if ( y1<0 ) y1=0;
			if ( x2>mapSize.getWidth() ) x2=(int)mapSize.getWidth();
			if ( y2>mapSize.getHeight() ) y2=(int)mapSize.getHeight();
	
			if ( doBlitToWorkplace ) {
                mapContainer.update(new Rectangle(x1*mapPosSize, y1*mapPosSize,1,(y2-y1)*mapPosSize));
                mapContainer.update(new Rectangle(x1*mapPosSize, y1*mapPosSize,(x2-x1)*mapPosSize,1));
                mapContainer.update(new Rectangle(x1*mapPosSize, y2*mapPosSize,(x2-x1)*mapPosSize,1));
                mapContainer.update(new Rectangle(x2*mapPosSize, y1*mapPosSize,1,(y2-y1)*mapPosSize));
	
			}
			if ( doBlitWorkplaceToScreen ) {
                mapContainer.update(new Rectangle(x1*mapPosSize, y1*mapPosSize,(x2-x1)*mapPosSize,1));
                mapContainer.update(new Rectangle(x1*mapPosSize, y1*mapPosSize,(x2-x1)*mapPosSize,1));
                mapContainer.update(new Rectangle(x1*mapPosSize, y2*mapPosSize,(x2-x1)*mapPosSize,1));
                mapContainer.update(new Rectangle(x2*mapPosSize, y1*mapPosSize,1,(y2-y1)*mapPosSize));
			}
	
	
		}
		
		}
	
	/** Draws all units windows range, checking against all units in the session. */
	private void drawAllUnitsVisibleAreaX() {
		// Draws each shown view square against the full unit list instead of a per-unit search.
		UnitData[] units = unitDataStorage.getAllUnitsInTheSession();
		for (int i = 0; i < units.length; i++) {
			if (units[i].getIsPositionVisibleOnMap() == true && units[i].getWindowRadiusView() == true) {
				drawUnitVisibleArea(units[i].getIDNr(), units[i].getPos(), units[i].getWindowRadius(), true, units[i].getWindowRadiusColor(), true, unitDataStorage
						.getAllUnitsInTheSession());
			}
		}
	}

	/** Draws all units windows range. */
	private void drawAllUnitsVisibleArea(boolean update) {
		// Draws view outlines for every unit; drawUnitsVisibleArea picks out those whose position
		// and view are shown.
		UnitData[] units = unitDataStorage.getAllUnitsInTheSession();

		drawUnitsVisibleArea(units, true, update);

	}

	/** Undraws all units windows range. */
	private void undrawAllUnitsVisibleArea( boolean update) {
		// Erases the same outlines by passing visible false.
		UnitData[] units = unitDataStorage.getAllUnitsInTheSession();
		drawUnitsVisibleArea(units, false, update);
	}

	/**
	 * For each unit whose position and view are both shown, collects the units that see any cell
	 * within its radius, then draws or erases its outline against them.
	 */
	private void drawUnitsVisibleArea(UnitData[] units, boolean visible, boolean update) {
		for (int i = 0; i < units.length; i++) {
			if (units[i].getIsPositionVisibleOnMap() == true && units[i].getWindowRadiusView() == true) {

				// Get rectangle to update
				int extendedX2 = units[i].getPos().x + units[i].getWindowRadius();
				int extendedX1 = units[i].getPos().x - units[i].getWindowRadius();
				int extendedY2 = units[i].getPos().y + units[i].getWindowRadius();
				int extendedY1 = units[i].getPos().y - units[i].getWindowRadius();

				// Don't allow map areas outside map, used when updating.
				if (extendedX1 < 1)
					extendedX1 = 1;
				if (extendedY1 < 1)
					extendedY1 = 1;
				if (extendedX2 > mapSize.getWidth())
					extendedX2 = (int) mapSize.getWidth();
				if (extendedY2 > mapSize.getHeight())
					extendedY2 = (int) mapSize.getHeight();

				// Now get the units from the searched area of the map.
				UnitData[] unitsThatSeeExtendedArea = unitDataStorage.getAllUnitsThatSeeSomePosInArea(extendedX1, extendedY1, extendedX2, extendedY2);

				// Draw the new view area.
				drawUnitVisibleArea(units[i].getIDNr(), units[i].getPos(), units[i].getWindowRadius(), visible, units[i].getWindowRadiusColor(), update,
						unitsThatSeeExtendedArea);
			}
		}
	}

	/**
	 * Draws or erases the eight corner segments of a unit's view square. A segment is only drawn if it is not inside
	 * the view of another unit whose view is shown; otherwise it is cleared.
	 */
	private void drawUnitVisibleArea(int unitIDNr, Point pos, int radius, boolean visible, Color color, boolean updateMapContainer,
			UnitData[] unitsThatSeeExtendedArea) {

		// Grid lines x1 and x2 bound cells pos-radius+1 to pos+radius-1: with radius 3 at (10,10)
		// and mapPosSize 10, x1 = 7 and x2 = 12, which gives pixels 70 to 120. Each segment's test
		// point is the cell just outside the square next to that segment, so where views overlap,
		// only their outer border is drawn.
		try {

			// pos must be on the map; otherwise nothing happens.
			if (pos.x > 0 && pos.x <= mapSize.getWidth() && pos.y > 0 && pos.y <= mapSize.getHeight()) {

				int x1 = pos.x - radius;
				int y1 = pos.y - radius;
				int x2 = pos.x + radius - 1;
				int y2 = pos.y + radius - 1;

				int clearExtra = 0; // Expanding the clear area.

				double[] array = null;

				if (x1 >= 0 && y1 >= 0) {

					// With visible false this test is never made and every segment is cleared, so
					// erasing does not depend on the unit list.
					if (visible && visibleBySomeUnitThatRadiusIsVisible(new Point(x1 + 1, y1), unitsThatSeeExtendedArea) == false) {
						clearExtra = 0;
						imageUnitRadiusGraphics.setColor(color);
						imageUnitRadiusGraphics.drawLine(x1 * mapPosSize, y1 * mapPosSize, (int) ((x1 + 0.66) * mapPosSize) + clearExtra, y1 * mapPosSize);
					} else {
						clearExtra = 0;
						// The clear runs one pixel past the end of the drawn stroke.
						for (int x = x1 * mapPosSize; x <= (int) ((x1 + 0.66) * mapPosSize) + 1 + clearExtra; x++) {
							array = bufferedUnitRadiusImageRaster.getPixel(x, y1 * mapPosSize, array);
							// Make the pixel transparent
							array[0] *= 0;
							bufferedUnitRadiusImageRaster.setPixel(x, y1 * mapPosSize, array);
						}
					}

                    // Only this segment's strip is refreshed, and only when updateMapContainer is
                    // true.
                    if (updateMapContainer)
                        mapContainer.update(new Rectangle(x1 * mapPosSize, y1 * mapPosSize, (int) (0.66 * mapPosSize) + 1 + clearExtra, 1 + clearExtra));
				}

				if (x1 >= 0 && y1 >= 0) {

					if (visible && visibleBySomeUnitThatRadiusIsVisible(new Point(x1, y1 + 1), unitsThatSeeExtendedArea) == false) {
						clearExtra = 0;
						imageUnitRadiusGraphics.setColor(color);
						imageUnitRadiusGraphics.drawLine(x1 * mapPosSize, y1 * mapPosSize, x1 * mapPosSize, (int) ((y1 + 0.66) * mapPosSize) + clearExtra);
					} else {
						clearExtra = 0;
						for (int y = y1 * mapPosSize; y <= (int) ((y1 + 0.66) * mapPosSize) + 1 + clearExtra; y++) {
							array = bufferedUnitRadiusImageRaster.getPixel(x1 * mapPosSize, y, array);
							// Make the pixel transparent
							array[0] *= 0;
							bufferedUnitRadiusImageRaster.setPixel(x1 * mapPosSize, y, array);
						}
					}
                    if (updateMapContainer)
                        mapContainer.update(new Rectangle(x1 * mapPosSize, y1 * mapPosSize, 1 + clearExtra, (int) (0.66 * mapPosSize) + 1 + clearExtra));
				}

				// The right-hand corners are handled only while x2 is within the map width.
				if (x2 <= mapSize.width && y1 >= 0) {

					if (visible && visibleBySomeUnitThatRadiusIsVisible(new Point(x2, y1), unitsThatSeeExtendedArea) == false) {
						clearExtra = 0;
						imageUnitRadiusGraphics.setColor(color);
						imageUnitRadiusGraphics.drawLine((int) ((x2 - 0.66) * mapPosSize), y1 * mapPosSize, x2 * mapPosSize + 0 + clearExtra, y1
								* mapPosSize);
					} else {
						clearExtra = 0;
						for (int x = (int) ((x2 - 0.66) * mapPosSize); x <= x2 * mapPosSize + 0 + clearExtra; x++) {
							array = bufferedUnitRadiusImageRaster.getPixel(x, y1 * mapPosSize, array);
							// Make the pixel transparent
							array[0] *= 0;
							bufferedUnitRadiusImageRaster.setPixel(x, y1 * mapPosSize, array);
						}
					}
                    if (updateMapContainer)
                        mapContainer.update(new Rectangle((int) ((x2 - 0.66) * mapPosSize), y1 * mapPosSize, (int) (0.66 * mapPosSize) + 1 + clearExtra, 1
                                + clearExtra));
				}

				if (x2 <= mapSize.width && y1 >= 0) {

					if (visible && visibleBySomeUnitThatRadiusIsVisible(new Point(x2 + 1, y1 + 1), unitsThatSeeExtendedArea) == false) {
						clearExtra = 0;
						imageUnitRadiusGraphics.setColor(color);
						imageUnitRadiusGraphics.drawLine(x2 * mapPosSize, y1 * mapPosSize, x2 * mapPosSize, (int) ((y1 + 0.66) * mapPosSize) + clearExtra);
					} else {
						clearExtra = 0;
						for (int y = y1 * mapPosSize; y <= (int) ((y1 + 0.66) * mapPosSize) + 1 + clearExtra; y++) {
							array = bufferedUnitRadiusImageRaster.getPixel(x2 * mapPosSize, y, array);
							// Make the pixel transparent
							array[0] *= 0;
							bufferedUnitRadiusImageRaster.setPixel(x2 * mapPosSize, y, array);
						}
					}
                    if (updateMapContainer)
                        mapContainer.update(new Rectangle(x2 * mapPosSize, y1 * mapPosSize, 1 + clearExtra, (int) (0.66 * mapPosSize) + 1 + clearExtra));
				}

				if (x1 >= 0 && y2 <= mapSize.height) {

					if (visible && visibleBySomeUnitThatRadiusIsVisible(new Point(x1 + 1, y2 + 1), unitsThatSeeExtendedArea) == false) {
						clearExtra = 0;
						imageUnitRadiusGraphics.setColor(color);
						imageUnitRadiusGraphics.drawLine(x1 * mapPosSize, y2 * mapPosSize, (int) ((x1 + 0.66) * mapPosSize) + clearExtra, y2
								* mapPosSize);
					} else {
						clearExtra = 0;
						for (int x = x1 * mapPosSize; x <= (int) ((x1 + 0.66) * mapPosSize) + 1 + clearExtra; x++) {
							array = bufferedUnitRadiusImageRaster.getPixel(x, y2 * mapPosSize, array);
							// Make the pixel transparent
							array[0] *= 0;
							bufferedUnitRadiusImageRaster.setPixel(x, y2 * mapPosSize, array);
						}
					}
                    if (updateMapContainer)
                        mapContainer.update(new Rectangle(x1 * mapPosSize, y2 * mapPosSize, (int) (0.66 * mapPosSize) + 1 + clearExtra, 1 + clearExtra));
				}
				if (x1 >= 0 && y2 <= mapSize.height) {

					if (visible && visibleBySomeUnitThatRadiusIsVisible(new Point(x1, y2), unitsThatSeeExtendedArea) == false) {
						clearExtra = 0;
						imageUnitRadiusGraphics.setColor(color);
						imageUnitRadiusGraphics.drawLine(x1 * mapPosSize, (int) ((y2 - 0.66) * mapPosSize), x1 * mapPosSize, y2 * mapPosSize + 0
								+ clearExtra);
					} else {
						clearExtra = 0;
						for (int y = (int) ((y2 - 0.66) * mapPosSize); y <= y2 * mapPosSize + 0 + clearExtra; y++) {
							array = bufferedUnitRadiusImageRaster.getPixel(x1 * mapPosSize, y, array);
							// Make the pixel transparent
							array[0] *= 0;
							bufferedUnitRadiusImageRaster.setPixel(x1 * mapPosSize, y, array);
						}
					}
                    if (updateMapContainer)
                        mapContainer.update(new Rectangle(x1 * mapPosSize, (int) ((y2 - 0.66) * mapPosSize), 1 + clearExtra, (int) (0.66 * mapPosSize) + 1
                                + clearExtra));

				}
				if (x2 <= mapSize.width && y2 <= mapSize.height) {

					if (visible && visibleBySomeUnitThatRadiusIsVisible(new Point(x2, y2 + 1), unitsThatSeeExtendedArea) == false) {
						clearExtra = 0;
						imageUnitRadiusGraphics.setColor(color);
						imageUnitRadiusGraphics.drawLine((int) ((x2 - 0.66) * mapPosSize), y2 * mapPosSize, x2 * mapPosSize + 0 + clearExtra, y2
								* mapPosSize);
					} else {
						clearExtra = 0;
						for (int x = (int) ((x2 - 0.66) * mapPosSize); x <= x2 * mapPosSize + 0 + clearExtra; x++) {
							array = bufferedUnitRadiusImageRaster.getPixel(x, y2 * mapPosSize, array);
							// Make the pixel transparent
							array[0] *= 0;
							bufferedUnitRadiusImageRaster.setPixel(x, y2 * mapPosSize, array);
						}
					}
                    if (updateMapContainer)
                        mapContainer.update(new Rectangle((int) ((x2 - 0.66) * mapPosSize), y2 * mapPosSize, (int) (0.66 * mapPosSize) + 1 + clearExtra,
                                1 + clearExtra));
				}

				if (x2 <= mapSize.width && y2 <= mapSize.height) {

					if (visible && visibleBySomeUnitThatRadiusIsVisible(new Point(x2 + 1, y2), unitsThatSeeExtendedArea) == false) {
						clearExtra = 0;
						imageUnitRadiusGraphics.setColor(color);
						imageUnitRadiusGraphics.drawLine(x2 * mapPosSize, (int) ((y2 - 0.66) * mapPosSize), x2 * mapPosSize, y2 * mapPosSize + 0
								+ clearExtra);
					} else {
						clearExtra = 0;
						for (int y = (int) ((y2 - 0.66) * mapPosSize); y <= y2 * mapPosSize + 0 + clearExtra; y++) {
							array = bufferedUnitRadiusImageRaster.getPixel(x2 * mapPosSize, y, array);
							// Make the pixel transparent
							array[0] *= 0;
							bufferedUnitRadiusImageRaster.setPixel(x2 * mapPosSize, y, array);
						}
					}
                    if (updateMapContainer)
                        mapContainer.update(new Rectangle(x2 * mapPosSize, (int) ((y2 - 0.66) * mapPosSize), 1 + clearExtra, (int) (0.66 * mapPosSize) + 1
                                + clearExtra));

				}
			}
		} catch (Exception e) {
			errorLog.warning("Error: " + e.toString());
		}

	}

	/**
	 * True when pos lies inside the view of any unit whose position and view are both shown, using
	 * the same pos ± (radius-1) block that is outlined. The first match ends the search.
	 */
	private boolean visibleBySomeUnitThatRadiusIsVisible(Point pos, UnitData[] units) {
		for (int i = 0; i < units.length; i++) {
			if (units[i].getIsPositionVisibleOnMap() == true && units[i].getWindowRadiusView() == true) {
				// Example: radius 3 at (10,10) covers cells 8 to 12, so (13,8) is outside and
				// (12,8) is inside.
				if (pos.x >= units[i].getPos().x - units[i].getWindowRadius() + 1 && pos.y >= units[i].getPos().y - units[i].getWindowRadius() + 1
						&& pos.x <= units[i].getPos().x + units[i].getWindowRadius() - 1 && pos.y <= units[i].getPos().y + units[i].getWindowRadius() - 1) {
					return true;
				}
			}
		}
		return false;
	}


	// -----------------------------------------------------------------------------------------------------
	// Unit handler functions
	//

	/**
	 * Remove the map positions of the units from the map panel.
	 */
	public void undrawAllUnits( boolean update ) {
		// Erases every unit's intention and position image regardless of the visibility flags,
		// then erases all view outlines.
		UnitData[] unitDatas = unitDataStorage.getAllUnitsInTheSession();
		for (int i = 0; i < unitDatas.length; i++) {
			unDrawUnitIntention(unitDatas[i], unitDatas[i].getIntention(),update);
			unDrawUnitPosition(unitDatas[i], unitDatas[i].getPos(),update);
		}
		undrawAllUnitsVisibleArea( update );
	}

	/**
	 * Draws the visible positions and intentions of all units in the session.
	 */
	public void drawAllUnits( boolean update, boolean doObjectLayerUpdate, boolean doMapLayerUpdate) {
		// Draws only items marked visible, with each unit's intention before its position. View
		// outlines are drawn after all the images.
		UnitData[] unitDatas = unitDataStorage.getAllUnitsInTheSession();
		for (int i = 0; i < unitDatas.length; i++) {
			if (unitDatas[i].getIsIntentionVisibleOnMap() == true) {
				drawUnitIntention(unitDatas[i], unitDatas[i].getIntention(), update);
			}
			if (unitDatas[i].getIsPositionVisibleOnMap() == true) {
				drawUnitPosition(unitDatas[i], unitDatas[i].getPos(), update);
				
				if(doObjectLayerUpdate) objectClientControl.updateUnitVisibleArea(unitDatas[i]);
				if(doMapLayerUpdate) mapPanel.getMapLayer().updateUnitVisibleArea(unitDatas[i]);
				
			}
		}
		drawAllUnitsVisibleArea( update );
	}
	
	
	/**
	 * Timer state changes switch map manipulation, and other property names are ignored. A
	 * non-Boolean value throws, and only the warning is logged.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		try {
			if ( event.getPropertyName().equals(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE) ) {
				setMapManipulationEnabled((Boolean)event.getNewValue());
			}
		}catch(Exception e){
			errorLog.warning("Error while processing propertyChange:");
		}
	}


	/**
	 * Starts false, so no drag can begin until the timer or a caller enables it.
	 */
	private boolean mapManipulationEnabled=false;

    /**
     * Passed to the info display manager in doInit, so it must be set before that call.
     */
    private UnitInfoDisplayDetailUpdateInterface unitInfoDisplayDetailUpdater;

    /**
     * Optional overview layer. drawUnitPosition and unDrawUnitPosition use it only when it is set
     * and the map layers module is on.
     */
    public UnitOverViewLayer unitOverViewLayer;

    public void setMapManipulationEnabled(boolean mapManipulationEnabled) {
		this.mapManipulationEnabled=mapManipulationEnabled;
	}

	public boolean getMapManipulationEnabled() {
		return mapManipulationEnabled;
	}

	public void setUnitInfoDisplayDetailUpdater(UnitInfoDisplayDetailUpdateInterface unitInfoDisplayDetailUpdater) {
		this.unitInfoDisplayDetailUpdater = unitInfoDisplayDetailUpdater;
	}

	public void keyPressed(int keyCode) {
	}

    private Color unitOverviewColor=Color.white;

    private boolean useUnitOverview;

    public void setUnitOverviewColor(Color unitOverviewColor) {
		this.unitOverviewColor=unitOverviewColor;		
	}

    public void setUnitOverviewColor(String colorSt) {
		try {
			// Color.decode accepts decimal, hex with a "0x" or "#" prefix, or octal with a leading
			// zero, for example "#FFFFFF". A null or unparsable string keeps the current colour.
			unitOverviewColor=Color.decode(colorSt);
		}catch(Exception e) {}
	}
	
	public void setUnitOverviewColor(Hashtable ht) {
		try {
			// Reads the "UnitOverviewColor" key. A missing key gives null, which keeps the current
			// colour.
			setUnitOverviewColor((String)ht.get( "UnitOverviewColor") );
		}catch(Exception e) {
		}
	}
	

	public Color getUnitOverviewColor() {
	    return unitOverviewColor;
    }

	
    public void setUseUnitOverview (boolean useUnitOverview) {
        this.useUnitOverview=useUnitOverview;
    }
	
   	private void setUseUnitOverview(Hashtable ht) {
		// Reset to false first, so a missing key or any value other than "true" (in any letter
		// case) leaves the overview off.
		useUnitOverview=false;
		try {
			if ( ((String)ht.get( "UseUnitOverview")).equalsIgnoreCase("true") ) 
					useUnitOverview=true;
		}catch(Exception e) {
		}
	}

	public boolean getUseUnitOverview() {
		return this.useUnitOverview;
	}
	
	
}
