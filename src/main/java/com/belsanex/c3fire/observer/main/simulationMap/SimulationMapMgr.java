/*
 * Builds and drives the observer's simulation map. Environment, configuration tables, session data
 * and a timer arrive through setters. doInit creates a SimulationMapPanel, and createSimulationMap
 * reads the observer's layout settings, configures a MapMgr and places its map, palettes, layers
 * and info panels into that panel. Afterwards, fire events from a log file, unit states and fire
 * states are pushed onto the map through the MapMgr's client controls, and unit states are also
 * written back into the session's unit storage. Setters must run before doInit and doInit before
 * createSimulationMap. dispose, close and finalize all run the same teardown.
 */
package com.belsanex.c3fire.observer.main.simulationMap;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireState;
import com.belsanex.c3fire.global.fire.FireStateParser;
import com.belsanex.c3fire.global.map.layer.MapImageLayer;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventObjectValue;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitState;
import com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel;
import com.belsanex.c3fire.observer.ui.ObserverFrame;
import com.belsanex.c3fire.ui.TimePanel;
import com.belsanex.c3fire.ui.map.MapLayer;
import com.belsanex.c3fire.ui.map.MapMgr;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayDetailUpdateInterface;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;
import com.belsanex.c3fire.ui.wind.WindPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Dimension;
import java.awt.Point;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * The map manager calls back into this class when a unit detail panel is added or removed, and
 * this class places the panel inside the simulation map panel.
 */
public class SimulationMapMgr implements UnitInfoDisplayDetailUpdateInterface {
	private Logger infoLog = null;
	private Logger errorLog = null;

	/**
	 * Looks up the shared "InfoLog" and "ErrorLog" loggers by name. The constructor calls this
	 * first, because almost every method reports its failures through errorLog.
	 */
	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	/**
	 * Provides file and string tools and an environment-wide config check output. It must be set
	 * before doInit, which passes it to LogFileTools, and before createSimulationMap, which passes
	 * it to the MapMgr.
	 */
	private Environment env = null;
	private LogFileTools logFileTools;
	private URL codeBase;
	private Hashtable configHT;
	/**
	 * Handed to the simulation map panel, the time and wind panels and the MapMgr. The
	 * SimulationMapLayout attributes themselves are read from the observer config table held in
	 * sessionData, not from this table.
	 */
	private Hashtable configUIHT;
	private ObserverFrame observerFrame;
	/**
	 * Holds the map, unit, object, fire and module data that every build and update step reads.
	 * The constructor creates a fresh instance, setSessionData can replace it, and reset and
	 * teardown set it to null.
	 */
	private SessionData sessionData = null;
	public void setEnv(Environment env) {
		this.env = env;
	}

	public void setCodeBase(URL codeBase) {
		this.codeBase = codeBase;
	}
	public void setConfigHT(Hashtable configHT) {
		this.configHT = configHT;
	}
	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}

	public void setObserverFrame(ObserverFrame observerFrame) {
		this.observerFrame = observerFrame;
	}

	public void setSessionData(SessionData sessionData) {
		this.sessionData = sessionData;
	}
	public SessionData getSessionData() {
		return this.sessionData;
	}

	private SimulationMapPanel simulationMapPanel;
	public void setSimulationMapPanel(SimulationMapPanel simulationMapPanel) {
		this.simulationMapPanel = simulationMapPanel;
	}
	public SimulationMapPanel getSimulationMapPanel() {
		return this.simulationMapPanel;
	}
	/**
	 * Copies the fields as they stand at this moment, so the codebase, config tables, session data
	 * and config check output must all be set before doInit. The back reference to this manager is
	 * set only after the panel's own doInit. Any exception is logged and swallowed, which can
	 * leave simulationMapPanel null or only partly set up.
	 */
	private void createSimulationMapPanel() {
		try {
			simulationMapPanel = new SimulationMapPanel();
			simulationMapPanel.setSessionData(sessionData);
			simulationMapPanel.setConfigHT(configHT);
			simulationMapPanel.setConfigUIHT(configUIHT);
			simulationMapPanel.setConfigCheckInterface(this.configCheckOutput);
			simulationMapPanel.setCodeBase(codeBase);
			simulationMapPanel.doInit();
			simulationMapPanel.setSimulationMapMgr(this);
		} catch (Exception e) {
			errorLog.severe("Error: " + e.toString());
		}
	}
	/**
	 * Gives the manager its own initialised SessionData, so getters work before any data is
	 * supplied. Callers that share session data replace it with setSessionData.
	 */
	public SimulationMapMgr() {
		initLoggers();
		this.sessionData = new SessionData();
		this.sessionData.doInit();
	}
	/**
	 * Builds the log file tools from env and then the simulation map panel. Both depend on values
	 * given by the setters, so all setters must be called before this method.
	 */
	public void doInit() {
		logFileTools = new LogFileTools();
		logFileTools.setEnv(env);
		logFileTools.doInit();

		createSimulationMapPanel();
	}
	/**
	 * Runs the same teardown as dispose and close when the object is garbage collected.
	 */
	protected void finalize() {
		disposeAllObjects();
	}
	public void dispose() {
		disposeAllObjects();
	}
	/**
	 * Each owned component is closed in its own try block, so a failure in one is logged and the
	 * others are still closed. Every reference is then set to null. The loggers are cleared last
	 * so that the catch blocks above can still report.
	 */
	private void disposeAllObjects() {
		try {
			if (mapMgr != null) {
				try {
					mapMgr.close();
				} catch (Exception e) {
					errorLog.severe("Error: unable dispose  mapMgr " + e.toString());
				}
			}
			mapMgr = null;
			mapPanelSize = null;
			mapVisibleSize = null;
			if (simulationMapPanel != null) {
				try {
					simulationMapPanel.close();
				} catch (Exception e) {
					errorLog.severe("Error: unable dispose  simulationMapPanel " + e.toString());
				}
			}
			simulationMapPanel = null;
			if (timePanel != null) {
				try {
					timePanel.dispose();
				} catch (Exception e) {
					errorLog.severe("Error: unable dispose  timePanel " + e.toString());
				}
			}
			timePanel = null;
			if (windPanel != null) {
				try {
					windPanel.dispose();
				} catch (Exception e) {
					errorLog.severe("Error: unable dispose  windPanel " + e.toString());
				}
			}
			windPanel = null;
			clientTimer = null;
			codeBase = null;
			configCheckOutput = null;
			configHT = null;
			configUIHT = null;
			env = null;
			logFileTools = null;
			observerFrame = null;
			sessionData = null;
			observerFrame = null;
			windPanel = null;
		} catch (Exception e) {
			errorLog.severe("Error: unable reset player " + e.toString());
		}
		errorLog = null;
		infoLog = null;
	}

	public void close() {
		disposeAllObjects();
	}
	/**
	 * Starts at 0x0. In createSimulationMap it is first taken from the simulation map panel and
	 * then overwritten by a valid configured Map size.
	 */
	private Dimension mapPanelSize = new Dimension(0,0);
	public Dimension getMapPanelSize() {
		return mapPanelSize;
	}

	/**
	 * Splits a value such as "640,480" at the first comma into width 640 and height 480. A missing
	 * key throws NullPointerException, and a value without a comma gives indexOf -1, so
	 * substring(0,-1) throws. Both cases end in a logged warning and leave mapPanelSize unchanged.
	 * The log shows whatever sizeX and sizeY had been set to before the failure.
	 */
	private void parseMapPanelSize(Hashtable configUIHT) {
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try {
			sizeSt = (String)configUIHT.get(("SimulationMapLayout-Map-Size").toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos);
			sizeY = sizeSt.substring(separatorPos+1, sizeSt.length());
			mapPanelSize = (new Dimension((new Integer(sizeX)).intValue(), (new Integer(sizeY)).intValue()));
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-Map-Size', sizeX='" + sizeX + "', sizeY='" + sizeY + "'");
		}

		// The check runs even after a successful parse, so a configured "0,480" is reported as an
		// error. It also catches the case where the panel's own size was zero and no valid
		// configured value replaced it.
		if (mapPanelSize.width == 0 || mapPanelSize.height == 0) {
			String st = "Error while parsing attribute Map size in manager's UserInterfaceLayout.\r\n"
							+ "<ObserverConfig>\r\n"
							+ "    <SimulationMapLayout ...\r\n"
							+ "        <Object Name = \"Map\" ...\r\n"
							+ "            Size = \"" + sizeSt + "\"\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	/**
	 * Created only in createSimulationMap. It is null before that, after reset and after teardown.
	 * displayFireEvents checks for null, while the other update methods let the resulting
	 * exception be caught and logged.
	 */
	private MapMgr mapMgr = null;
	private Dimension mapVisibleSize;
	private TimePanel timePanel;
	private WindPanel windPanel;
	private ClientTimer clientTimer;
	public void setMapMgr(MapMgr mapMgr) {
		this.mapMgr = mapMgr;
	}
	public MapMgr getMapMgr() {
		return this.mapMgr;
	}
	public void setTimePanel(TimePanel timePanel) {
		this.timePanel = timePanel;
	}
	public TimePanel getTimePanel() {
		return this.timePanel;
	}
	/**
	 * The panel is subscribed to the timer's time-string property only if setClientTimer ran
	 * before createSimulationMap. Without a timer the panel is still created and placed but
	 * receives no time updates. simulationMapPanel must already exist.
	 */
	private void createTimePanel() {
		timePanel = new TimePanel();
		timePanel.setConfigUIHT(configUIHT);
		timePanel.doInit();
		timePanel.layoutMake();
		if (clientTimer != null) {
			clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, timePanel);
		}
		simulationMapPanel.setTimePanel(timePanel);
	}
	public void setWindPanel(WindPanel windPanel) {
		this.windPanel = windPanel;
	}
	public WindPanel getWindPanel() {
		return this.windPanel;
	}
	/**
	 * Needs simulationMapPanel from doInit, because the new panel is handed to it straight after
	 * its own doInit.
	 */
	private void createWindPanel() {
		windPanel = new WindPanel();
		windPanel.setConfigUIHT(configUIHT);
		windPanel.doInit();
		simulationMapPanel.setWindPanel(windPanel);
	}
	public ClientTimer getClientTimer() {
		return this.clientTimer;
	}
	public void setClientTimer(ClientTimer clientTimer) {
		this.clientTimer = clientTimer;
	}
	/**
	 * The steps are ordered. First the visibility flags are parsed and the palette unit lists are
	 * set. Then the optional logo label, time panel and wind panel are created. After that the
	 * MapMgr is configured and initialised, and its layers, matrix and client controls are
	 * created. Finally the panels are placed and the map is drawn. observerFrame must be set,
	 * because its look-and-feel manager is read here. Any exception is logged and rethrown, and
	 * components built before the failure stay in place.
	 */
	public void createSimulationMap() throws Exception {
		if (!this.sessionData.getMapData().getUseLayers()) { // If layers is not defined in map, then disable module layers. Becouse if no map layers > no module layers
			sessionData.getModuleData().useModuleMapLayers = false;
		}
		// This runs after the module-layer switch is decided, because parseVisiblePanels reads the
		// quick-select visibility only while module map layers stay enabled.
		parseVisiblePanels();
		// Both palette variables receive every unit ID name in the session, joined with commas, so
		// the position and intention palettes list all units.
		this.sessionData.getUnitDataStorage().setAllUnitsDisplayedInPositionPaletteVariable(this.sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
		this.sessionData.getUnitDataStorage().setAllUnitsDisplayedInIntentionPaletteVariable(this.sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));

		// Runs before any panel is created or placed, while simulationMapPanel holds the state
		// prepared by doInit.
		this.simulationMapPanel.parseObserverData();
		try {
			if (loggaVisible) {
				simulationMapPanel.createLoggaSoftLabel();
			}
			if (timePanelVisible) {
				createTimePanel();
			}
			if (windPanelVisible) {
				createWindPanel();
			}

			// The MapMgr is set up as a local map with no client, role or connection. It can see
			// the whole map and all objects, and it controls symbols, objects, units and fires.
			mapMgr = new MapMgr();
			mapMgr.setEnv(env);
			mapMgr.setSessionData(sessionData);
			mapMgr.setCodeBase(codeBase);
			mapMgr.setConfigUIHT(configUIHT);
			mapMgr.setLookAndFeel(observerFrame.getLookAndFeelMgr());
			mapMgr.setClientTimer(clientTimer);
			mapMgr.setModuleData(sessionData.getModuleData());
			mapMgr.setSeeAllMap(true);
			mapMgr.setSeeAllObjects(true);
			mapMgr.setClientIDNr(null);
			mapMgr.setRoleIDNr(null);
			mapMgr.setConnection(null);
			mapMgr.setIsLocalMap(true);
			// The panel's size is a fallback. parseMapPanelSize below overwrites it only when the
			// configured Map size parses, and it reports an error if the resulting width or height
			// is zero.
			this.mapPanelSize = simulationMapPanel.getMapPanelSize();
			mapMgr.setMapSize(this.sessionData.getMapData().getMapSize());
			mapMgr.setMapPosSize(this.sessionData.getMapData().getMapPosSize());
			mapMgr.setZeroCornerPos(this.sessionData.getMapData().getZeroCornerPos());
			// The start scroll position is the centre of the map in map positions. A 40x30 map
			// starts centred on (20,15), because integer division drops remainders, so 41 wide
			// also gives 20.
			mapMgr.setMapStartCenterScrollPos(new Point(this.sessionData.getMapData().getMapSize().width / 2, this.sessionData.getMapData().getMapSize().height / 2));
			mapMgr.setMapXIndexType(this.sessionData.getMapData().getMapXIndexType());
			mapMgr.setMapYIndexType(this.sessionData.getMapData().getMapYIndexType());
			parseMapPanelSize(this.sessionData.getObserverData().getObserverConfigHT());
			mapMgr.setMapPanelSize(this.mapPanelSize);
			mapMgr.setUseLayers(this.sessionData.getMapData().getUseLayers());
			mapMgr.setDisplayPointerPositionPanel(true);
			mapMgr.setBackgroundImage(this.sessionData.getMapData().getBackgroundImage());
			mapMgr.setUseMatrix(this.sessionData.getMapData().getUseMatrix());
			mapMgr.setMapMatrixLineColor(this.sessionData.getMapData().getMapMatrixLineColor());
			mapMgr.setMapMatrixThinLineColor(this.sessionData.getMapData().getMapMatrixThinLineColor());
			mapMgr.setSymbolTypeStorage(this.sessionData.getSymbolTypeStorage());
			// Every symbol type in the symbol storage is offered in the symbol palette, while
			// objects and fires use the configured lists parsed from the observer config.
			mapMgr.setVisibleSymbolsInPalette(this.sessionData.getSymbolTypeStorage().createAllSymbolsVisibleInPaletteString());
			mapMgr.setUseSymbolPalette(this.symbolPalettePanelVisible);
			mapMgr.setControlSymbol(true);
			mapMgr.setUseObjectPalette(this.objectPalettePanelVisible);
			mapMgr.setVisibleObjectsInPalette(this.visibleObjectsInPalette);
			mapMgr.setObjectTypeStorage(this.sessionData.getObjectTypeStorage());
			mapMgr.setObjectDataStorage(this.sessionData.getObjectDataStorage());
			mapMgr.setControlObject(true);
			mapMgr.setUnitDataStorage(this.sessionData.getUnitDataStorage());
			mapMgr.setUseUnitPalette(this.unitPalettePanelVisible);
			mapMgr.setControlUnit(true);
			mapMgr.setMarkIntentions(true);
			mapMgr.setUseUnitInfoDisplayOutline(true);
			mapMgr.setUseUnitInfoDisplayDetail(true);
			mapMgr.setUseUnitControlDisplayPanel(true); // Observer uses always ControlPanel
			// The info display storage learns the map data before it is handed over. Without a
			// storage, none of the three unit info display storages is set on the MapMgr.
			if (sessionData.getUnitInfoDisplayStorage() != null) {
				sessionData.getUnitInfoDisplayStorage().setMapData(sessionData.getMapData());
				mapMgr .setUnitInfoDisplayStorage(sessionData.getUnitInfoDisplayStorage());
			}
			// The outline storage is chosen by the observer's useUnitInfoDisplayOutline setting.
			// It is set only when that lookup returns a storage.
			if (sessionData.getUnitInfoDisplayStorage() != null && sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayOutlineStorage(sessionData.getObserverData().useUnitInfoDisplayOutline) != null) {
				mapMgr.setUnitInfoDisplayOutlineStorage(sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayOutlineStorage(sessionData.getObserverData().useUnitInfoDisplayOutline));
			}
			if (sessionData.getUnitInfoDisplayStorage() != null && sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayDetailStorage() != null) {
				mapMgr.setUnitInfoDisplayDetailStorage(sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayDetailStorage());
			}
			// Registers this manager as the callback target, so the MapMgr's detail panel changes
			// reach addUnitInfoDisplayDetailPanel and removeUnitInfoDisplayDetailPanel below.
			mapMgr.setUnitInfoDisplayDetailUpdater(this);
			mapMgr.setFireStateTypeStorage(sessionData.getFireStateTypeStorage());
			mapMgr.setUseFirePalette(true);
			mapMgr.setVisibleFiresInPalette(visibleFiresInPalette);
			mapMgr.setControlFire(true);

			// Image layers and quick-select definitions are passed to the MapMgr only while module
			// map layers are on. The same flag gates the later layer replacement and quick-select
			// steps.
			if (sessionData.getModuleData().useModuleMapLayers) {
				mapMgr.setMapImageLayerStorage(sessionData.getMapData().getMapImageLayerStorage());
				mapMgr.setMapLayerQuickSelectStorage(sessionData.getMapData().getMapLayerQuickSelectStorage());
			}

			// Every setter above has to run before this call. The map panel and pointer-position
			// panel are fetched only after it.
			mapMgr.doInit();
			simulationMapPanel.setMapPanel(mapMgr.getMapPanel());
			if (pointerPositionPanelVisible) {
				simulationMapPanel.setMapPointerPositionPanel(mapMgr.getMapPointerPositionPanel());
			}
			// The background is created before the image layers are replaced, and its image is
			// refreshed again near the end with updateBackgroundImage.
			mapMgr.createBackground();

			if (sessionData.getModuleData().useModuleMapLayers) {
				// Replace all MapImageLayers except the first
				MapImageLayer[] mapImageLayer = sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerArray();
				// Walks from the last layer down to index 1. For a three-layer array this visits 2
				// and then 1. Each layer is replaced by removing any existing container layer with
				// that name and creating a fresh one carrying the layer's image. Index 0 is
				// handled separately below.
				for (int i = mapImageLayer.length - 1; i > 0; i--) {
					if (mapImageLayer[i] != null) {
						mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[i].getName());
						MapLayer mapLayer = mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[i].getName(), false);
						mapLayer.setImage(mapImageLayer[i].getImage());
					} else {
						// A null entry is only logged, and the loop carries on with the next lower
						// index.
						errorLog.warning("MapImageLayer = null, Array pos=" + i + ", Array length=" + mapImageLayer.length);
					}
				}
				//Replace first MapImageLayer name
				if (mapImageLayer[0] != null && !mapImageLayer[0].getName().equalsIgnoreCase("OverView") && !mapImageLayer[0].getName().equalsIgnoreCase("Red")) {
					// A first layer named "OverView" or "Red" (in any case) is left for later,
					// because it has to be rebuilt after the quick-select control exists. Any
					// other first layer is replaced here like the rest.
					mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[0].getName());
					MapLayer mapLayer = mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[0].getName(), false);
					mapLayer.setImage(mapImageLayer[0].getImage());
				}
			}

			if (this.sessionData.getMapData().getUseMatrix()) {
				mapMgr.createMatrix();
			}
			// All four client controls must exist before their palettes and info panels are
			// fetched further down.
			mapMgr.createFireClientControl();
			mapMgr.createObjectClientControl();
			mapMgr.createUnitClientControl();
			mapMgr.createSymbolClientControl();

			// The start layer is parsed even when the quick-select panel is hidden. Position, size
			// and button grid are parsed only when it is shown, so otherwise the MapMgr receives
			// their defaults: pos (-1,-1), size 0x0 and a null grid.
			if (sessionData.getModuleData().useModuleMapLayers) {
				parseMapLayerQuickSelectStartLayer(sessionData.getObserverData().getObserverConfigHT());
				if (mapLayerQuickSelectPanelVisible) {
					parseMapLayerQuickSelectPanelPos(sessionData.getObserverData().getObserverConfigHT());
					parseMapLayerQuickSelectPanelSize(sessionData.getObserverData().getObserverConfigHT());
					parseMapLayerQuickSelectButtonGridLayout(sessionData.getObserverData().getObserverConfigHT());
				}
				// The existing comment below requires this control to be created before the unit
				// overview layer, and before the first layer is rebuilt.
				mapMgr.createMapLayerClientControl(this.mapLayerQuickSelectPanelVisible, this.mapLayerQuickSelectPanelPos, this.mapLayerQuickSelectPanelSize, this.mapLayerQuickSelectButtonGridLayout);

				// Create unitOverView Layer after MapLayerWithQuickSelectPanel has been created and redraw First MapLayer After unitOverView layer has been created
			    MapImageLayer[] mapImageLayer = sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerArray();
				// This is the deferred case from above. A first layer named "OverView" or "Red" is
				// rebuilt now, and then the unit overview layer is created. A first layer with any
				// other name was already replaced and gets no unit overview layer.
				if (mapImageLayer[0] != null) {
					if (mapImageLayer[0].getName().equalsIgnoreCase("OverView") || mapImageLayer[0].getName().equalsIgnoreCase("Red")) {
						mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[0].getName());
						MapLayer mapLayer = mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[0].getName(), false);
						mapLayer.setImage(mapImageLayer[0].getImage());

						mapMgr.createUnitOverViewLayer(); // has to be done after mapMgr.createMapLayerClientControl(...)
					}
				}
				// The panel comes from the control created just above, so it is fetched only after
				// createMapLayerClientControl.
				if (mapLayerQuickSelectPanelVisible) {
					this.simulationMapPanel.setMapLayerQuickSelectPanel(this.mapMgr.getMapLayerClientControl().getMapLayerQuickSelectPanel());
				}
			}

			// Each flag parsed from the observer config decides whether the matching palette or
			// panel from the MapMgr is placed into the simulation map panel. When a flag is false,
			// that component is not handed to the panel.
			if (symbolPalettePanelVisible) {
				simulationMapPanel.setSymbolPalettePanel(mapMgr.getSymbolClientControl().getSymbolPalettePanel());
			}
			if (objectPalettePanelVisible) {
				simulationMapPanel.setObjectPalettePanel(mapMgr.getObjectClientControl().getObjectPalettePanel());
			}
			if (unitPalettePanelVisible) {
				simulationMapPanel.setUnitPalettePanel(mapMgr.getUnitClientControl().getUnitPalettePanel());
			}
			if (firePalettePanelVisible) {
				simulationMapPanel.setFirePalettePanel(mapMgr.getFireClientControl().getFirePalettePanel());
			}
			if (unitInfoPanelVisible) {
				simulationMapPanel.setUnitInfoPanel(mapMgr.getUnitClientControl().getUnitInfoDisplayOutlinePanel());
			}
			if (unitPropertyPanelVisible) {
				simulationMapPanel.setUnitPropertyPanel(mapMgr.getUnitClientControl().getUnitInfoDisplayDetailPanel());
			}

			// An empty start layer means no layer switch, because
			// parseMapLayerQuickSelectStartLayer turns a missing value into "".
			if (sessionData.getModuleData().useModuleMapLayers && mapLayerQuickSelectStartLayer.length() > 0) {
				mapMgr.getMapPanel().layerKey(mapLayerQuickSelectStartLayer);
			}
			// The panel is laid out first and the background is refreshed. Then the map is
			// scrolled to its centre, the whole area is repainted and all units are drawn.
			simulationMapPanel.layoutUpdate();
			mapMgr.updateBackgroundImage();
			mapMgr.getMapPanel().scrollMapToPos(new Point(this.sessionData.getMapData().getMapSize().width / 2, this.sessionData.getMapData().getMapSize().height / 2));
			// The repaint area is the map size in positions times the position size, plus one. A
			// 40x30 map with position size 16 gives a region of 641 by 481 starting at (0,0).
			mapMgr.getMapPanel().getMapContainer().update(0,0, (this.sessionData.getMapData().getMapSize().width * this.sessionData.getMapData().getMapPosSize().intValue()) + 1, (this.sessionData.getMapData().getMapSize().height * this.sessionData.getMapData().getMapPosSize().intValue()) + 1);
			mapMgr.getUnitClientControl().drawAllUnits(true, false, false);
		} catch (Exception e) {
			// The exception is rethrown after logging, so the caller sees the failure. Whatever
			// was built before it stays attached to the panel and the MapMgr.
			errorLog.warning("Error : Unable to show fire map : " + e.toString());
			throw e;
		}
	}

	/**
	 * Reads the whole file as bytes, turns them into a String with the platform default charset,
	 * and parses it into a vector of fire events. The events are then inserted into the map. Read
	 * or parse errors are logged and nothing is inserted.
	 */
	public void parseFireLog(String fireLogFilePathAndName) {
		FireStateParser fireStateParser = new FireStateParser();
		fireStateParser.doInit();
		try {
			String fireLogSt = new String(env.getTools().fileTool.loadByteFile(fireLogFilePathAndName));
			Vector fireVector = fireStateParser.createFireEventVectorFromFireEventListStringNoXML(fireLogSt);
			displayFireEvents(fireVector);
		} catch (Exception e) {
			errorLog.severe("Error: " + e.toString());
		}
	}
	/**
	 * Does nothing if the map has not been built, or after reset or teardown. Each element is cast
	 * to SessionLogEventObjectValue and inserted in vector order, so later events are applied
	 * after earlier ones.
	 */
	public void displayFireEvents(Vector fireVector) {
		if (mapMgr != null) {
			for (int i = 0; i < fireVector.size(); i++) {
				mapMgr.insertFireEvent((SessionLogEventObjectValue)fireVector.get(i));
			}
		}
	}

	/**
	 * For each unit in the session, the stored intention is set first and then the position. The
	 * position call uses the unit's stored activity and its own visibility flag. A failure is
	 * logged and rethrown, so a caller may find only part of the units updated.
	 */
	public void updateAllUnitsPosAndIntentionOnSimulationMap() throws Exception {
		try {
			UnitData[] unitDatas = this.sessionData.getUnitDataStorage().getAllUnitsInTheSession();
			for (int i=0; i < unitDatas.length; i++) {
				this.mapMgr.getUnitClientControl().setUnitIntentionOnMap(unitDatas[i].getIDNr(), unitDatas[i].getIntention());
				this.mapMgr.getUnitClientControl().setUnitPositionOnMap(unitDatas[i].getIDNr(), unitDatas[i].getPos(), unitDatas[i].getActivity(), unitDatas[i].getIsPositionVisibleOnMap(), true, false);
			}
		} catch (Exception e) {
			errorLog.warning("Error : Unable update All Units Pos And Intention On Simulation Map : " + e.toString());
			throw e;
		}
	}

	/**
	 * Redraws a unit on the map only where its incoming state differs from the stored unit data,
	 * and then stores the new state. A unit ID unknown to the storage, or a map that has not been
	 * built, ends in a logged warning.
	 */
	public void updateUnitState(UnitState unitState) {
		//Update Units on simulation map
		try {
			UnitData unitData = sessionData.getUnitDataStorage().getUnitWithIDNr(unitState.getIDNr());
			// If the intention is unchanged, the position is redrawn only when it moved. For
			// example, a stored (4,5) with an incoming (4,6) redraws, while an incoming (4,5) does
			// nothing. If the intention changed, the new intention is set and the position is
			// always redrawn. Both paths pass visibility true.
			if (unitData.getIntention().x == unitState.getIntention().x &&
					unitData.getIntention().y == unitState.getIntention().y) {
				if (unitData.getPos().x != unitState.getPos().x || unitData.getPos().y != unitState.getPos().y) {
					this.mapMgr.getUnitClientControl().setUnitPositionOnMap(unitState.getIDNr(), unitState.getPos(), unitState.getActivity(), true, false, false);
				}
			} else {
				this.mapMgr.getUnitClientControl().setUnitIntentionOnMap(unitState.getIDNr(), unitState.getIntention());
				this.mapMgr.getUnitClientControl().setUnitPositionOnMap(unitState.getIDNr(), unitState.getPos(), unitState.getActivity(), true, false, false);
			}
			// These comparisons read the stored data, so they must run before setUnitState
			// replaces it. A changed activity restarts its start time at the timer's current
			// count: a change at count 120 stores 120. An unchanged activity keeps the stored
			// start time. A change needs clientTimer to be set.
			if (unitData.getActivity() != unitState.getActivity()) {
				sessionData.getUnitDataStorage().setUnitState(unitState, clientTimer.getTimeCounter());
			} else {
				sessionData.getUnitDataStorage().setUnitState(unitState, sessionData.getUnitDataStorage().getUnitWithIDNr(unitState.getIDNr()).getActivityStartTime());
			}
		} catch (Exception e) {
			errorLog.warning("Error: " + e.toString());
		}
	}
	/**
	 * Passes the fire state's idNr and position to the fire control unchanged. Failures, including
	 * a map that is not yet built, are logged.
	 */
	public void updateFireState(FireState fireState) {
		try {
			this.mapMgr.getFireClientControl().setFireCalledByServer(fireState.idNr, fireState.pos);
		} catch (Exception e) {
			errorLog.warning("Error: " + e.toString());
		}
	}
	/**
	 * The boxed values are unwrapped: the state byte becomes an int and the two coordinates become
	 * a Point. For example, state 3 at (12,7) becomes setFireCalledByServer(3, (12,7)). Null
	 * arguments end in a logged warning.
	 */
	public void updateFireState(Byte state, Integer posX, Integer posY) {
		try {
			this.mapMgr.getFireClientControl().setFireCalledByServer(state.intValue(), new Point(posX.intValue(), posY.intValue()));
		} catch (Exception e) {
			errorLog.warning("Error: " + e.toString());
		}
	}
	/**
	 * The steps run in order: the panel is reset, session data is dropped, and the MapMgr is
	 * closed and dropped. An exception skips the remaining steps, and the manager must get new
	 * session data before it is used again.
	 */
	public void reset() {
		try {
			this.simulationMapPanel.reset();
			this.sessionData = null;
			this.mapMgr.close();
			this.mapMgr = null;
		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
		}
	}


	// UnitInfoDisplayDetailUpdateInterface


	public void addUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel) {
		// The MapMgr's detail panel is placed in the simulation map panel's unit property
		// position.
		simulationMapPanel.setUnitPropertyPanel(unitInfoDisplayDetailPanel);
	}
	public void removeUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel) {
		// Removes the detail panel that the simulation map panel currently reports, whichever
		// panel is passed in.
		simulationMapPanel.remove(simulationMapPanel.getUnitInfoDisplayDetailPanel());
	}

	/**
	 * Asks the simulation map panel to refresh its look after panels have been added or removed.
	 */
	public void updatePanelsLayout() {
		simulationMapPanel.updateUI();
	}

	/**
	 * Every attribute is read from the observer config table. Each parse call sets only its own
	 * field, so the order matters only for checks that read session storages, and those storages
	 * must already be loaded.
	 */
	private void parseVisiblePanels() {
		parseFirePalettePanelVisible(this.sessionData.getObserverData().getObserverConfigHT());
		parseVisibleFiresInPalette(this.sessionData.getObserverData().getObserverConfigHT());
		parseSymbolPalettePanelVisible(this.sessionData.getObserverData().getObserverConfigHT());
		parseObjectPalettePanelVisible(this.sessionData.getObserverData().getObserverConfigHT());
		parseVisibleObjectsInPalette(this.sessionData.getObserverData().getObserverConfigHT());
		parsePointerPositionPanelVisible(this.sessionData.getObserverData().getObserverConfigHT());

		parseTimePanelVisible(this.sessionData.getObserverData().getObserverConfigHT());
		parseUnitInfoPanelVisible(this.sessionData.getObserverData().getObserverConfigHT());
		parseUnitPalettePanelVisible(this.sessionData.getObserverData().getObserverConfigHT());
		parseUnitPropertyPanelVisible(this.sessionData.getObserverData().getObserverConfigHT());

		parseWindPanelVisible(this.sessionData.getObserverData().getObserverConfigHT());
		parseLoggaVisible(this.sessionData.getObserverData().getObserverConfigHT());
		// When module map layers are off, the quick-select flag is not read and keeps its earlier
		// value, which starts as false.
		if (sessionData.getModuleData().useModuleMapLayers) {
			parseMapLayerQuickSelectPanelVisible(this.sessionData.getObserverData().getObserverConfigHT());
		}
	}

	/**
	 * Decides whether createSimulationMap asks the panel to create its logo label. It is set only
	 * by parseLoggaVisible.
	 */
	public boolean loggaVisible = false;
	/**
	 * All boolean visibility parsers follow this pattern. Keys are upper-cased because the config
	 * table stores them that way. "True" or "False" in any case sets the flag. Any other value
	 * sets it to false and reports an error. A missing key throws inside the try, is logged as a
	 * warning and leaves the flag unchanged.
	 */
	public void parseLoggaVisible(Hashtable ht) {
		String st = "";
		try {
			st = (String)ht.get(("SimulationMapLayout-Logga-Visible").toUpperCase());
			if (st.equalsIgnoreCase("True")) {
				loggaVisible = true;
			} else if (st.equalsIgnoreCase("False")) {
				loggaVisible = false;
			} else if (st != null) {
				loggaVisible = false;
				st = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object SessionID.\r\n" +
				"<ObserverConfig>...\r\n" +
				"    <SimulationMapLayout ...\r\n" +
				"        <Object Name=\"Logga\"\r\n" +
				"        Visible = \"" + st + "\"\r\n" +
				"Error generated by com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr.parseLoggaVisible\r\n";
				configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SimulationMapLayout-Logga-Visible'.");
		}
	}
	/**
	 * Gates createTimePanel in createSimulationMap.
	 */
	public boolean timePanelVisible = false;
	public void parseTimePanelVisible(Hashtable ht) {
		String st = "";
		try {
			st = (String)ht.get(("SimulationMapLayout-Time-Visible").toUpperCase());
			if (st.equalsIgnoreCase("True")) {
				timePanelVisible = true;
			} else if (st.equalsIgnoreCase("False")) {
				timePanelVisible = false;
			} else if (st != null) {
				timePanelVisible = false;
				st = "Error while parsing attribute 'Visible' for Observer's SimulationMapLayout object Time.\r\n" +
				"<ObserverConfig>...\r\n" +
				"    <SimulationMapLayout>\r\n" +
				"        <Object Name=\"Time\"\r\n" +
				"        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr.parseTimePanelVisible.\r\n";
				configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SimulationMapLayout-Map-Visible'.");
		}
	}

	/**
	 * Gates createWindPanel in createSimulationMap.
	 */
	public boolean windPanelVisible = false;
	public void parseWindPanelVisible(Hashtable ht) {
		String st = "";
		try {
			st = (String)ht.get(("SimulationMapLayout-Wind-Visible").toUpperCase());
			if (st.equalsIgnoreCase("True")) {
				windPanelVisible = true;
			} else if (st.equalsIgnoreCase("False")) {
				windPanelVisible = false;
			} else if (st != null) {
				windPanelVisible = false;
				st = "Error while parsing attribute 'Visible' for Observer's SimulationMapLayout object Wind.\r\n" +
				"<ObserverConfig>...\r\n" +
				"    <SimulationMapLayout>\r\n" +
				"        <Object Name=\"Wind\"\r\n" +
				"        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr.parseWindPanelVisible.\r\n";
				configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SimulationMapLayout-Map-Visible'.");
		}
	}

	public boolean mapPanelVisible = false;
	public void parseMapPanelVisible(Hashtable ht) {
		String st = "";
		try {
			st = (String)ht.get(("SimulationMapLayout-Map-Visible").toUpperCase());
			if (st.equalsIgnoreCase("True")) {
				mapPanelVisible = true;
			} else if (st.equalsIgnoreCase("False")) {
				mapPanelVisible = false;
			} else if (st != null) {
				mapPanelVisible = false;
				st = "Error while parsing attribute 'Visible' for Observer's SimulationMapLayout object Map.\r\n" +
				"<ObserverConfig>...\r\n" +
				"    <SimulationMapLayout>\r\n" +
				"        <Object Name=\"Map\"\r\n" +
				"        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr.parseMapPanelVisible.\r\n";
				configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SimulationMapLayout-Map-Visible'.");
		}
	}
	/**
	 * Gates placing the MapMgr's pointer-position panel, although the MapMgr is always told to
	 * build one.
	 */
	public boolean pointerPositionPanelVisible = false;
	public void parsePointerPositionPanelVisible(Hashtable ht) {
		String st = "";
		try {
			st = (String)ht.get(("SimulationMapLayout-PointerPosition-Visible").toUpperCase());
			if (st.equalsIgnoreCase("True")) {
				pointerPositionPanelVisible = true;
			} else if (st.equalsIgnoreCase("False")) {
				pointerPositionPanelVisible = false;
			} else if (st != null) {
				pointerPositionPanelVisible = false;
				st = "Error while parsing attribute 'Visible' for Observer's SimulationMapLayout object PointerPosition.\r\n" +
				"<ObserverConfig>...\r\n" +
				"    <SimulationMapLayout>\r\n" +
				"        <Object Name=\"PointerPosition\"\r\n" +
				"        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr.parsePointerPositionPanelVisible.\r\n";
				configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SimulationMapLayout-PointerPosition-Visible'.");
		}
	}
	/**
	 * Gates placing the unit info outline panel from the unit client control.
	 */
	public boolean unitInfoPanelVisible = false;
	public void parseUnitInfoPanelVisible(Hashtable ht) {
		String st = "";
		try {
			st = (String)ht.get(("SimulationMapLayout-UnitInfoOutline-Visible").toUpperCase());
			if (st.equalsIgnoreCase("True")) {
				unitInfoPanelVisible = true;
			} else if (st.equalsIgnoreCase("False")) {
				unitInfoPanelVisible = false;
			} else if (st != null) {
				unitInfoPanelVisible = false;
				st = "Error while parsing attribute 'Visible' for Observer's SimulationMapLayout object UnitInfoOutline.\r\n" +
				"<ObserverConfig>...\r\n" +
				"    <SimulationMapLayout>\r\n" +
				"        <Object Name=\"UnitInfoOutline\"\r\n" +
				"        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr.parseUnitInfoPanelVisible.\r\n";
				configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SimulationMapLayout-PointerPosition-Visible'.");
		}
	}
	/**
	 * Gates placing the unit info detail panel at build time. Later detail panels still arrive
	 * through addUnitInfoDisplayDetailPanel.
	 */
	public boolean unitPropertyPanelVisible = false;
	public void parseUnitPropertyPanelVisible(Hashtable ht) {
		String st = "";
		try {
			st = (String)ht.get(("SimulationMapLayout-UnitInfoDetail-Visible").toUpperCase());
			if (st.equalsIgnoreCase("True")) {
				unitPropertyPanelVisible = true;
			} else if (st.equalsIgnoreCase("False")) {
				unitPropertyPanelVisible = false;
			} else if (st != null) {
				unitPropertyPanelVisible = false;
				st = "Error while parsing attribute 'Visible' for Observer's SimulationMapLayout object UnitInfoDetail.\r\n" +
				"<ObserverConfig>...\r\n" +
				"    <SimulationMapLayout>\r\n" +
				"        <Object Name=\"UnitInfoDetail\"\r\n" +
				"        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr.parseUnitPropertyPanelVisible.\r\n";
				configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SimulationMapLayout-PointerPosition-Visible'.");
		}
	}
	/**
	 * Passed to the MapMgr as the unit palette switch, and also gates placing that palette in the
	 * panel.
	 */
	public boolean unitPalettePanelVisible = false;
	public void parseUnitPalettePanelVisible(Hashtable ht) {
		String st = "";
		try {
			st = (String)ht.get(("SimulationMapLayout-UnitPalette-Visible").toUpperCase());
			if (st.equalsIgnoreCase("True")) {
				unitPalettePanelVisible = true;
			} else if (st.equalsIgnoreCase("False")) {
				unitPalettePanelVisible = false;
			} else if (st != null) {
				unitPalettePanelVisible = false;
				st = "Error while parsing attribute 'Visible' for Observer's SimulationMapLayout object UnitPalette.\r\n" +
				"<ObserverConfig>...\r\n" +
				"    <SimulationMapLayout>\r\n" +
				"        <Object Name=\"UnitPalette\"\r\n" +
				"        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr.parseUnitPalettePanelVisible.\r\n";
				configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SimulationMapLayout-PointerPosition-Visible'.");
		}
	}
	/**
	 * Passed to the MapMgr as the object palette switch, and also gates placing that palette in
	 * the panel.
	 */
	public boolean objectPalettePanelVisible = false;
	public void parseObjectPalettePanelVisible(Hashtable ht) {
		String st = "";
		try {
			st = (String)ht.get(("SimulationMapLayout-ObjectPalette-Visible").toUpperCase());
			if (st.equalsIgnoreCase("True")) {
				objectPalettePanelVisible = true;
			} else if (st.equalsIgnoreCase("False")) {
				objectPalettePanelVisible = false;
			} else if (st != null) {
				objectPalettePanelVisible = false;
				st = "Error while parsing attribute 'Visible' for Observer's SimulationMapLayout object ObjectPalette.\r\n" +
				"<ObserverConfig>...\r\n" +
				"    <SimulationMapLayout>\r\n" +
				"        <Object Name=\"ObjectPalette\"\r\n" +
				"        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr.parseObjectPalettePanelVisible.\r\n";
				configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SimulationMapLayout-PointerPosition-Visible'.");
		}
	}
	/**
	 * Comma-separated object type names for the object palette. An empty string is passed to the
	 * MapMgr when nothing is configured.
	 */
	public String visibleObjectsInPalette = "";
	/**
	 * A missing key becomes "", which checkVisibleObjectsInPalette then skips, so only configured
	 * lists are validated against the object types.
	 */
	public void parseVisibleObjectsInPalette(Hashtable ht) {
		try {
			visibleObjectsInPalette = (String)ht.get(("SimulationMapLayout-ObjectPalette-VisibleObjects").toUpperCase());
			if (visibleObjectsInPalette == null) {
				visibleObjectsInPalette = "";
			}
			checkVisibleObjectsInPalette();
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'.");
		}
	}
	/**
	 * Looks up every listed name in the session's object type storage and collects the ones whose
	 * ID is -1. For example, "Truck,Boat" with Boat unknown collects "'Boat',". One error listing
	 * them is sent through the environment's config check output. The lookups need both env and
	 * sessionData.
	 */
	public void checkVisibleObjectsInPalette() {
		String unAllowedObjectTypes;
		String st;
		try {
			if (visibleObjectsInPalette.length() > 0) {
				String[] visibleObjectsInPaletteArray = env.getTools().stringTool.textToArray(visibleObjectsInPalette, ",");
				unAllowedObjectTypes = "";
				for (int i = 0; i < visibleObjectsInPaletteArray.length; i++) {
					if (this.sessionData.getObjectTypeStorage().getIDNr(visibleObjectsInPaletteArray[i]) == -1) {
						unAllowedObjectTypes = unAllowedObjectTypes + "'" + visibleObjectsInPaletteArray[i] + "',";
					}
				}
				if (unAllowedObjectTypes.length() > 0) {
					st = "Error while parsing attribute 'VisibleObjects' for Observer's SessionControlLayout object ObjectPalette.\r\n" +
							"Object types " + unAllowedObjectTypes + " Not allowed.\r\n" +
							"<ObserverConfig>...\r\n" +
							"    <SimulationMapLayout>\r\n" +
							"        <Object Name=\"ObjectPalette\"\r\n" +
							"        VisibleObjects = \"" + visibleObjectsInPalette + "\"\r\n" +
							"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.parseObjectPalettePanelVisible.\r\n";
					env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SessionControlLayout-ObjectPalette-VisibleObjects'.");
		}
	}
	/**
	 * Comma-separated fire type names for the fire palette. It is parsed before the palette flags
	 * and handed to the MapMgr unchanged.
	 */
	public String visibleFiresInPalette = "";
	public void parseVisibleFiresInPalette(Hashtable ht) {
		try {
			visibleFiresInPalette = (String)ht.get(("SimulationMapLayout-FirePalette-VisibleFires").toUpperCase());
			if (visibleFiresInPalette == null) {
				visibleFiresInPalette = "";
			}
			checkVisibleFiresInPalette();
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'.");
		}
	}
	/**
	 * Works like the object check, but looks names up in the fire state type storage. Each name
	 * returning -1 is added to one error message, and an empty list is not checked.
	 */
	public void checkVisibleFiresInPalette() {
		String unAllowedFireTypes;
		String st;
		try {
			if (visibleFiresInPalette.length() > 0) {
				String[] visibleObjectsInPaletteArray = env.getTools().stringTool.textToArray(visibleFiresInPalette, ",");
				unAllowedFireTypes = "";
				for (int i=0; i < visibleObjectsInPaletteArray.length; i++) {
					if (this.sessionData.getFireStateTypeStorage().getIDNr(visibleObjectsInPaletteArray[i]) == -1) {
						unAllowedFireTypes = unAllowedFireTypes + "'" + visibleObjectsInPaletteArray[i] + "',";
					}
				}
				if (unAllowedFireTypes.length() > 0) {
					st = "Error while parsing attribute 'VisibleFires' for Observer's SimulationMapLayout object FirePalette.\r\n" +
								"Fire types " + unAllowedFireTypes + " Not allowed.\r\n" +
								"<ObserverConfig>...\r\n" +
								"    <SimulationMapLayout>\r\n" +
								"        <Object Name=\"FirePalette\"\r\n" +
								"        VisibleFires = \"" + visibleFiresInPalette + "\"\r\n" +
								"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.parseFirePalettePanelVisible.\r\n";
					env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SessionControlLayout-FirePalette-VisibleFires'.");
		}
	}

	/**
	 * Gates only placing the fire palette in the panel. The MapMgr is always told to use a fire
	 * palette.
	 */
	public boolean firePalettePanelVisible = false;
	public void parseFirePalettePanelVisible(Hashtable ht) {
		String st = "";
		try {
			st = (String)ht.get(("SimulationMapLayout-FirePalette-Visible").toUpperCase());
			if (st.equalsIgnoreCase("True")) {
				firePalettePanelVisible = true;
			} else if (st.equalsIgnoreCase("False")) {
				firePalettePanelVisible = false;
			} else if (st != null) {
				firePalettePanelVisible = false;
				st = "Error while parsing attribute 'Visible' for Observer's SimulationMapLayout object FirePalette.\r\n" +
				"<ObserverConfig>...\r\n" +
				"    <SimulationMapLayout>\r\n" +
				"        <Object Name=\"FirePalette\"\r\n" +
				"        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr.parseFirePalettePanelVisible.\r\n";
				configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SimulationMapLayout-PointerPosition-Visible'.");
		}
	}
	/**
	 * Passed to the MapMgr as the symbol palette switch, and also gates placing that palette in
	 * the panel.
	 */
	public boolean symbolPalettePanelVisible = false;
	public void parseSymbolPalettePanelVisible(Hashtable ht) {
		String st = "";
		try {
			st = (String)ht.get(("SimulationMapLayout-SymbolPalette-Visible").toUpperCase());
			if (st.equalsIgnoreCase("True")) {
				symbolPalettePanelVisible = true;
			} else if (st.equalsIgnoreCase("False")) {
				symbolPalettePanelVisible = false;
			} else if (st != null) {
				symbolPalettePanelVisible = false;
				st = "Error while parsing attribute 'Visible' for Observer's SimulationMapLayout object SymbolPalette.\r\n" +
				"<ObserverConfig>...\r\n" +
				"    <SimulationMapLayout>\r\n" +
				"        <Object Name=\"SymbolPalette\"\r\n" +
				"        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr.parseSymbolPalettePanelVisible.\r\n";
				configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SimulationMapLayout-PointerPosition-Visible'.");
		}
	}
	/**
	 * Receives every layout error report from the parsers in this class and is passed to the
	 * simulation map panel in doInit. It must be set before doInit and createSimulationMap, or a
	 * reported error would end in a caught exception.
	 */
	private ConfigCheckInterface configCheckOutput;
	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
		this.configCheckOutput = configCheckOutput;
	}



	/**
	 * Parsed only while module map layers are on. It decides whether position, size and button
	 * grid are parsed, and whether the quick-select panel is placed.
	 */
	public boolean mapLayerQuickSelectPanelVisible = false;
	public void parseMapLayerQuickSelectPanelVisible(Hashtable ht) {
		String st = "";
		try {
			st = (String)ht.get(("SimulationMapLayout-MapLayerQuickSelect-Visible").toUpperCase());
			if (st.equalsIgnoreCase("True")) {
				mapLayerQuickSelectPanelVisible = true;
			} else if (st.equalsIgnoreCase("False")) {
				mapLayerQuickSelectPanelVisible = false;
			} else if (st != null) {
				mapLayerQuickSelectPanelVisible = false;
				st = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object MapLayerQuickSelect.\r\n" +
				"<ObserverConfig>...\r\n" +
				"    <SimulationMapLayout>\r\n" +
				"        <Object Name=\"MapLayerQuickSelect\"\r\n" +
				"        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr.parseMapLayerQuickSelectPanelVisible.\r\n";
				configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SimulationMapLayout-MapLayerQuickSelect-Visible'.");
		}
	}

	/**
	 * (-1,-1) marks an unset position. A failed parse restores it, and any coordinate of -1 is
	 * reported as an error.
	 */
	private Point mapLayerQuickSelectPanelPos = new Point(-1,-1);
	public Point getMapLayerQuickSelectPanelPos() {
		return mapLayerQuickSelectPanelPos;
	}
	/**
	 * Splits "10,20" into the point (10,20). A missing key or a missing comma throws, is logged,
	 * and resets the position to (-1,-1). That in turn triggers the error report below.
	 */
	private void parseMapLayerQuickSelectPanelPos(Hashtable configUIHT) {
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try {
			sizeSt = (String)configUIHT.get(("SimulationMapLayout-MapLayerQuickSelect-Pos").toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring(separatorPos + 1, sizeSt.length());
			mapLayerQuickSelectPanelPos = new Point((new Integer(locationX)).intValue(), (new Integer(locationY)).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout', locationX='" + locationX + "', locationY='" + locationY + "'");
			mapLayerQuickSelectPanelPos = new Point(-1,-1);
		}
		// A configured coordinate of -1, such as "-1,20", is reported the same way as a failed
		// parse.
		if ((mapLayerQuickSelectPanelPos.x == -1 || mapLayerQuickSelectPanelPos.y == -1)) {
			String st = "Error while parsing attribute mapLayerQuickSelectPanel Pos in manager's UserInterfaceLayout.\r\n" +
			"<ObserverConfig>\r\n" +
			"    <SimulationMapLayout ...\r\n" +
			"        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n" +
			"            Pos = \"" + sizeSt + "\"\r\n" +
			"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr.parseMapLayerQuickSelectPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * 0x0 marks an unset size. Failed parses restore it, and a zero width or height is reported.
	 */
	private Dimension mapLayerQuickSelectPanelSize = new Dimension(0,0);
	public Dimension getMapLayerQuickSelectPanelSize() {
		return mapLayerQuickSelectPanelSize;
	}
	/**
	 * Parses "200,60" as width 200 and height 60. A parse failure resets the size to 0x0 and the
	 * check that follows reports it, as does a configured zero in either part.
	 */
	private void parseMapLayerQuickSelectPanelSize(Hashtable configUIHT) {
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try {
			sizeSt = (String)configUIHT.get(("SimulationMapLayout-mapLayerQuickSelect-Size").toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos);
			sizeY = sizeSt.substring(separatorPos+1, sizeSt.length());
			mapLayerQuickSelectPanelSize = (new Dimension((new Integer(sizeX)).intValue(), (new Integer(sizeY)).intValue()));
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-mapLayerQuickSelectPanel-Size', sizeX='" + sizeX + "', sizeY='" + sizeY + "'");
			mapLayerQuickSelectPanelSize = new Dimension(0,0);
		}
		if ((mapLayerQuickSelectPanelSize.width == 0 ||  mapLayerQuickSelectPanelSize.height == 0)) {
			String st = "Error while parsing attribute mapLayerQuickSelectPanel Size in manager's UserInterfaceLayout.\r\n" +
			"<ObserverConfig>\r\n" +
			"    <SimulationMapLayout ...\r\n" +
			"        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n" +
			"            Size = \"" + sizeSt + "\"\r\n" +
			"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr.parseMapLayerQuickSelectPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * Stays null until the button grid is parsed, so the MapMgr receives null when the
	 * quick-select panel is hidden.
	 */
	private Dimension mapLayerQuickSelectButtonGridLayout = null;
	public void setMapLayerQuickSelectButtonGridLayout(Dimension mapLayerQuickSelectButtonGridLayout) {
		this.mapLayerQuickSelectButtonGridLayout = mapLayerQuickSelectButtonGridLayout;
	}
	public Dimension getMapLayerQuickSelectButtonGridLayout() {
		return mapLayerQuickSelectButtonGridLayout;
	}
	/**
	 * Parses "2,3" into the pair (2,3). A failure resets it to (0,0). Unlike the size check, only
	 * both parts being zero is an error, which is then reported and replaced by (0,1), so "0,4" is
	 * accepted as it stands.
	 */
	private void parseMapLayerQuickSelectButtonGridLayout(Hashtable configUIHT) {
		String value1 = "";
		String value2 = "";
		String valueSt = "";
		try {
			valueSt = (String)configUIHT.get(("SimulationMapLayout-mapLayerQuickSelect-ButtonGridLayout").toUpperCase());
			int separatorPos = valueSt.indexOf(",");
			value1 = valueSt.substring(0, separatorPos);
			value2 = valueSt.substring(separatorPos+1, valueSt.length());
			mapLayerQuickSelectButtonGridLayout = (new Dimension((new Integer(value1)).intValue(), (new Integer(value2)).intValue()));
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-mapLayerQuickSelectPanel-ButtonGridLayout', sizeX='" + value1 + "', sizeY='" + value2 + "'");
			mapLayerQuickSelectButtonGridLayout = new Dimension(0,0);
		}
		if ((mapLayerQuickSelectButtonGridLayout.width == 0 &&  mapLayerQuickSelectButtonGridLayout.height == 0)) {
			String st = "Error while parsing attribute ButtonGridLayout in manager's UserInterfaceLayout.\r\n" +
			"<ObserverConfig>\r\n" +
			"    <SimulationMapLayout ...\r\n" +
			"        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n" +
			"            ButtonGridLayout = \"" + valueSt + "\"\r\n" +
			"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr.parseMapLayerQuickSelectButtonGridLayout.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			mapLayerQuickSelectButtonGridLayout = new Dimension(0,1);
		}
	}
	/**
	 * Name of the map layer to switch to at start. "" means no switch, and createSimulationMap
	 * skips layerKey for it.
	 */
	private String mapLayerQuickSelectStartLayer = "";
	public void setMapLayerQuickSelectButtonGridLayout(String mapLayerQuickSelectStartLayer) {
		this.mapLayerQuickSelectStartLayer = mapLayerQuickSelectStartLayer;
	}
	public String getMapLayerQuickSelectStartLayer() {
		return mapLayerQuickSelectStartLayer;
	}
	/**
	 * A missing key becomes "". A non-empty name is then looked up among the map's image layers,
	 * and a name with no matching layer is reported through the config check output.
	 */
	private void parseMapLayerQuickSelectStartLayer(Hashtable configUIHT) {
		try {
			mapLayerQuickSelectStartLayer = (String)configUIHT.get(("SimulationMapLayout-mapLayerQuickSelect-StartLayer").toUpperCase());
			if (mapLayerQuickSelectStartLayer == null) {
				mapLayerQuickSelectStartLayer = "";
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-mapLayerQuickSelectPanel-StartLayer', Layer='" + mapLayerQuickSelectStartLayer + "'");
			mapLayerQuickSelectStartLayer = "";
		}
		if ((mapLayerQuickSelectStartLayer.length() > 0) &&
				(this.sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerWithIDName(mapLayerQuickSelectStartLayer) == null)) {
			String st = "Error while parsing attribute StartLayer in observers's UserInterfaceLayout.\r\n" +
			"Map Layer does not exist.\r\n" +
			"<ObserverConfig>\r\n" +
			"    <SimulationMapLayout ...\r\n" +
			"        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n" +
			"            StartLayer = \"" + mapLayerQuickSelectStartLayer + "\"\r\n" +
			"Error report generated by com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr.parseMapLayerQuickSelectStartLayer.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			mapLayerQuickSelectButtonGridLayout = new Dimension(0,1);
		}
	}
}
