/*
 * Builds and runs the session manager's map window. Once the setters have supplied the
 * environment, configuration tables, session data, frame, timer and sequence manager, doInit
 * parses two panel sizes and creates the view panel. createUI then reads the per-panel visibility
 * flags, creates the optional time and wind panels and the session control and roles panels, and
 * configures a MapMgr from the session's map, unit, object, fire and symbol data. It then hands
 * the resulting panels to the view panel. At run time, parseMessageOLD applies incoming session
 * messages to the session state, client timer and unit data, and the button handlers only queue
 * requests to the server.
 */
package com.belsanex.c3fire.manager.managerMapView;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.client.gate.ManagerReadyConfirmationDialog;
import com.belsanex.c3fire.client.sequence.SequenceClientMgr;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireState;
import com.belsanex.c3fire.global.fire.FireStateParser;
import com.belsanex.c3fire.global.map.layer.MapImageLayer;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.sessionData.SessionConfigTool;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventObjectValue;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitState;
import com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel;
import com.belsanex.c3fire.manager.ui.ManagerFrame;
import com.belsanex.c3fire.ui.TimePanel;
import com.belsanex.c3fire.ui.map.MapLayer;
import com.belsanex.c3fire.ui.map.MapMgr;
import com.belsanex.c3fire.ui.role.RolesInfoPanel;
import com.belsanex.c3fire.ui.sessionControl.SessionControlMgr;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayDetailUpdateInterface;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;
import com.belsanex.c3fire.ui.wind.WindPanel;
import com.belsanex.c3tool.clientData.ClientData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

//******************************************************************************
//**
//** ManagerMapViewMgr
//**
//** Sets up and controls the manager's map view.
//**
//******************************************************************************
public class ManagerMapViewMgr implements
    UnitInfoDisplayDetailUpdateInterface,
    ActionListener   
{
  // Environment variables
  private transient Logger infoLog; // Loggs info messages
  /**
   * Shared by every method for warnings and errors; disposeAllObjects sets it to null only after
   * all of its own close attempts have had a chance to log.
   */
  private transient Logger errorLog; // Loggs error messages
  private Environment env; // Main class for utilities etc.
  private LogFileTools logFileTools;
  private URL codeBase; // The URL to this host.
  /**
   * Handed unchanged to the view panel; the visibility and size parsers in this class read the
   * manager config table from sessionData instead.
   */
  private Hashtable configHT; // The XML configuration
  /**
   * UI configuration table passed on to each child panel, the session control manager, the ready
   * dialog and the MapMgr built in createUI.
   */
  private Hashtable configUIHT; // The XML UI configuration

  // Create loggers for this class. All exceptions should be logged in these.
  public void initLoggers()
  {
    // Loggers are looked up by name from the JDK registry, so every class asking for "InfoLog" or
    // "ErrorLog" gets the same shared instance.
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  public void setEnv(Environment env)
  {
    this.env = env;
  }

  public void setCodeBase(URL codeBase)
  {
    this.codeBase = codeBase;
  }

  public void setConfigHT(Hashtable configHT)
  {
    this.configHT = configHT;
  }

  public void setConfigUIHT(Hashtable configUIHT)
  {
    this.configUIHT = configUIHT;
  }
  
  /**
   * Its useModuleMapLayers flag gates every map-layer step in createUI and parseVisiblePanels;
   * createUI sets it to false when the session map does not use layers.
   */
  private ModuleData moduleData = null;
  private ManagerFrame managerFrame;
  private SessionData sessionData;
  /**
   * Supplies the connection and client ID used for every outgoing session message.
   */
  public ClientData clientData;
  private ManagerMapViewPanel managerMapViewPanel;
  
  public void setModuleData(ModuleData moduleData)
  {
    this.moduleData = moduleData;
  }
  
  public ModuleData getModuleData()
  {
    return moduleData;
  }
  
  public void setManagerFrame(ManagerFrame managerFrame)
  {
    this.managerFrame = managerFrame;
  }

  public void setSessionData(SessionData sessionData)
  {
    this.sessionData = sessionData;
  }

  public void setClientData(ClientData clientData)
  {
    this.clientData = clientData;
  }

  public void setManagerMapViewPanel(ManagerMapViewPanel managerMapViewPanel)
  {
    this.managerMapViewPanel = managerMapViewPanel;
  }

  public ManagerMapViewPanel getManagerMapViewPanel()
  {
    return managerMapViewPanel;
  }
  
  private void createManagerMapViewPanel() 
  {
    try
    {
      // Called from doInit; every setter runs before the panel's own doInit. A failure is only
      // logged, so doInit returns normally even when the panel could not be built.
      managerMapViewPanel = new ManagerMapViewPanel();
      managerMapViewPanel.setConfigHT(configHT);
      managerMapViewPanel.setConfigUIHT(configUIHT);
      managerMapViewPanel.setCodeBase(codeBase);

      // The panel reports config problems through the same configCheckOutput that the parsers in
      // this class use.
      managerMapViewPanel.setConfigCheckInterface(env.configCheckOutput);
  
      managerMapViewPanel.setSessionData(sessionData);
  
      // Gives the panel a reference back to this manager.
      managerMapViewPanel.setManagerMapViewMgr(this);
  
      managerMapViewPanel.doInit();
    }
    catch (Exception e)
    {
      errorLog.severe("Error: " + e.toString());
    }    
  }
 
  // The size of the UnitInfoDisplaySplitPanel.
  private Dimension unitInfoDisplaySplitPanelSize = new Dimension(500, 500);
  public SessionControlMgr sessionControlMgr;
  
  public void setUnitInfoDisplaySplitPanelSize(Dimension unitInfoDisplaySplitPanelSize)
  {
    this.unitInfoDisplaySplitPanelSize = unitInfoDisplaySplitPanelSize;
  }

  public Dimension getUnitInfoDisplaySplitPanelSize()
  {
    return unitInfoDisplaySplitPanelSize;
  }

  // Read the UnitInfoDisplayPanel size from the UI configuration.
  private void parseUnitInfoDisplaySplitPanelSize(Hashtable configUIHT)
  {
    // Both parts start empty so that the warning below can show whichever parts were split out
    // before a failure.
    String dimensionX = "";
    String dimensionY = "";

    try
    {
      // Expects "width,height". For example "300,450" has its comma at index 3, giving "300" and
      // "450" and Dimension(300, 450). A missing key, a missing comma or a non-integer part throws
      // inside the try, so the previous size is kept.
      String sizeSt = (String) configUIHT.get("com.belsanex.c3fire.manager.managerMapView.managerMapViewMgr.UnitInfoDisplayPanel-PanelSize");
      int separatorPos = sizeSt.indexOf(",");
      dimensionX = sizeSt.substring(0, separatorPos);
      dimensionY = sizeSt.substring(separatorPos + 1, sizeSt.length());
      unitInfoDisplaySplitPanelSize = new Dimension(new Integer(dimensionX).intValue(), new Integer(dimensionY).intValue());
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse 'com.belsanex.c3fire.manager.managerMapView.managerMapViewMgr.UnitInfoDisplayPanel-PanelSize'"
          + ", dimensionX='" + dimensionX + "', dimensionY='" + dimensionY + "'");
    }
  }

  public void setSessionControlMgr(SessionControlMgr sessionControlMgr)
  {
    this.sessionControlMgr = sessionControlMgr;
  }

  public SessionControlMgr getSessionControlMgr()
  {
    return sessionControlMgr;
  }
    
  /* Creates the SessionControlMgr, adds its panel to the view and
   * keeps its running state in step with the client timer.
   */
  public void createSessionControlMgr() 
  {
    // Needs clientTimer, sessionData, managerFrame and managerMapViewPanel to be set already;
    // createUI calls this after the time and wind panels have been created.
    sessionControlMgr = new SessionControlMgr();
    sessionControlMgr.setEnv(env);
    sessionControlMgr.setClientData(clientData);
    sessionControlMgr.setClientTimer(clientTimer);
    sessionControlMgr.setConfigUIHT(configUIHT);

    SessionConfigTool sessionConfigTool = new SessionConfigTool();

    // The layout element comes from the manager's session configuration document, not from
    // configUIHT.
    sessionControlMgr.setUserInterfaceLayoutConfigElement(sessionConfigTool.getManagerConfigSessionControlLayout(sessionData.getManagerData().sessionConfigDoc));
    sessionControlMgr.setRoleIDName("sessionControlMgr");
    sessionControlMgr.setUserInterfaceLayoutName("sessionControlMgr");
    sessionControlMgr.setSessionLog(null);
    sessionControlMgr.setMailConfigHT(sessionData.getMailConfigHT());
    sessionControlMgr.setCodeBase(codeBase);
    sessionControlMgr.setMainFrame(managerFrame);
    sessionControlMgr.setManagerFrame(managerFrame);
    sessionControlMgr.doInit();
    // The session control panel exists only after doInit above has run, so it is handed to the
    // view panel here.
    managerMapViewPanel.setSessionControlPanel(sessionControlMgr.getSessionControlPanel());
    // Mirrors every on/off change of the timer onto the session control's running state, so the
    // controls follow the timer whoever starts or stops it.
    clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE, 
        new PropertyChangeListener()
          {
            public void propertyChange(PropertyChangeEvent event)
            {
              try
              {
                // The new value must be a Boolean; a null or another type throws, and the warning
                // is logged without changing the controls.
                boolean on = ((Boolean) event.getNewValue()).booleanValue();

                sessionControlMgr.setSessionRunning(on);
              }
              catch (Exception e)
              {
                errorLog.warning("Error while processing propertyChange : SessionControlMgr.Timer");
              }
            }
          } );    
  }

  //
  // ***** Constructor *****************************************************************************
  // 
  public ManagerMapViewMgr()
  {
    // Loggers are created first so that every later method, including the setters' callers, can
    // log.
    initLoggers();  
  }

  //
  // ***** doInit **********************************************************************************
  // 
  public void doInit()
  {
    // Needs sequenceClientMgr, sessionData and env to be set first. createUI must run after this,
    // since it relies on mapPanelSize and the view panel created here.
    sequenceClientMgr.setManagerType(SequenceClientMgr.MANAGER_TYPE_MANAGER);
    // Both sizes are read from the manager config table in sessionData; a value that fails to
    // parse leaves 0 by 0 and posts a config error.
    parseMapPanelSize(sessionData.getManagerData().getManagerConfigHT());
    parseSessionControlPanelSize(sessionData.getManagerData().getManagerConfigHT());    

    logFileTools = new LogFileTools();
    logFileTools.setEnv(env);
    logFileTools.doInit();
    
    createManagerMapViewPanel();
  }

  //
  // ***** finalize ********************************************************************************
  // 
  @Override
  protected void finalize()
  {
    // Runs the same cleanup as dispose and close when the object is collected; a repeated run
    // finds the references null and skips every close call.
    disposeAllObjects();
  }

  //
  // ***** dispose *********************************************************************************
  // 
  public void dispose()
  {
    disposeAllObjects();
  } //dispose

  //
  // ***** disposeAllObjects ***********************************************************************
  // 
  private void disposeAllObjects()
  {
    // Each close has its own try, so one failing panel still lets the others close and all the
    // nulling below run.
    try
    {
      if (mapMgr != null)
      {
        try 
        {
          mapMgr.close();
        }
        catch(Exception e)
        {
          errorLog.severe("Error: unable dispose  mapMgr " + e.toString());
        }
      }
      // The reference is cleared even when close threw.
      mapMgr = null;
      
      if (managerMapViewPanel != null)
      {
        try 
        {
          managerMapViewPanel.close();
        }
        catch(Exception e)
        {
          errorLog.severe("Error: unable dispose  managerMapViewPanel " + e.toString());
        }
      }
      managerMapViewPanel = null;
      
      if (timePanel != null)
      {
        try 
        {
          timePanel.dispose();
        }
        catch(Exception e)
        {
          errorLog.severe("Error: unable dispose  timePanel " + e.toString());
        }
      }
      timePanel = null;      

      if (windPanel != null)
      {
        try 
        {
          windPanel.dispose();
        }
        catch(Exception e)
        {
          errorLog.severe("Error: unable dispose  windPanel " + e.toString());
        }
      }
      windPanel = null;      

      clientData = null;

      clientTimer = null;
      codeBase = null;
      configHT = null;
      configUIHT = null;
      env = null;
      logFileTools = null;
      mapPanelSize = null;
      mapSize = null;
      mapVisibleSize = null;
      moduleData = null;
      managerFrame = null;
      sessionData = null;
      managerFrame = null;
      windPanel = null;
    }
    catch(Exception e)
    {
      errorLog.severe("Error: unable reset player " + e.toString());
    }
    // Loggers are cleared last and outside the outer try, so the catch above can still write its
    // message.
    errorLog = null;
    infoLog = null;
  }
  
  public void close()
  {
    disposeAllObjects();
  }

  private MapMgr mapMgr = null;
  private TimePanel timePanel;
  
  public void setMapMgr(MapMgr mapMgr)
  {
    this.mapMgr = mapMgr;
  }

  public MapMgr getMapMgr()
  {
    return mapMgr;
  }
  
  public void setTimePanel(TimePanel timePanel)
  {
    this.timePanel = timePanel;
  }

  public TimePanel getTimePanel()
  {
    return timePanel;
  }
  
  private void createTimePanel() 
  {
    // The panel takes its layout from configUIHT and is built completely before it is registered
    // with the timer and the view panel.
    timePanel = new TimePanel();
    timePanel.setConfigUIHT(configUIHT);
    timePanel.doInit();
    timePanel.layoutMake();
    if (clientTimer != null)
    {
      // The time panel listens for the timer's time-string property; without a timer it is still
      // shown but this class never updates it.
      clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, timePanel);
    }
    managerMapViewPanel.setTimePanel(timePanel);
  }
  
  private ClientTimer clientTimer;
  
  public ClientTimer getClientTimer()
  {
    return clientTimer;
  }
  
  public void setClientTimer(ClientTimer clientTimer)
  {
    this.clientTimer = clientTimer;
  }
  
  private Dimension mapSize = new Dimension(0,0);
  private WindPanel windPanel;
  
  public void setWindPanel(WindPanel windPanel)
  {
    this.windPanel = windPanel;
  }

  public WindPanel getWindPanel()
  {
    return windPanel;
  }
  
  private void createWindPanel() 
  {
    // Later wind values arrive through parseMessageSessionSetWind. If this panel was never
    // created, those messages throw and are only logged.
    windPanel = new WindPanel();
    windPanel.setConfigUIHT(configUIHT);
    windPanel.doInit();
    managerMapViewPanel.setWindPanel(windPanel);
  }
  
  private Dimension mapVisibleSize;

  //
  // ***** createUI ********************************************************************************
  // This method initializes the user interface.
  // 
  public void createUI() throws Exception
  {
    // Visibility flags must be parsed before anything else, since most later steps check them.
    // This also reads moduleData.useModuleMapLayers before the check below may set it to false.
    parseVisiblePanels();
    
    // The default cursor is restored only after the whole try block below has completed.
    managerFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); // Show busy on main window

    if (sessionData.getMapData().getUseLayers() == false)
    {
      moduleData.useModuleMapLayers = false;
    }
    
    try
    {      
      // Lets the view panel read its own part of the manager data before any sub-panel is added to
      // it.
      managerMapViewPanel.parseManagerData();
      
      if (loggaVisible)
      {
        managerMapViewPanel.createLoggaSoftLabel();
      }
      
      if (sessionIDPanelVisible)
      {
        managerMapViewPanel.createSessionIDPanel(sessionData.sessionID);
      }
      
      if (timePanelVisible)
      {
        createTimePanel(); 
      }

      if (windPanelVisible)
      {
        createWindPanel();
      }  
      
      // Session control and roles panels are created on every run, independent of the visibility
      // flags.
      createSessionControlMgr(); 

      createRolesInfoPanel(); 
      
      // Create map manager
      mapMgr = new MapMgr();
      // Every setting up to mapMgr.doInit must be in place before doInit reads them. The manager
      // view sees the whole map and all objects, and it has no client ID, role ID or connection of
      // its own.
      mapMgr.setEnv(env);
      mapMgr.setSessionData(sessionData);
      mapMgr.setCodeBase(codeBase);
      mapMgr.setConfigUIHT(configUIHT);
      mapMgr.setLookAndFeel(managerFrame.getLookAndFeelMgr());

      mapMgr.setSeeAllMap(true);
      mapMgr.setSeeAllObjects(true);

      mapMgr.setClientIDNr(null);
      mapMgr.setRoleIDNr(null);
      mapMgr.setConnection(null);
      mapMgr.setClientTimer(clientTimer);
      
      // Map setup
      mapMgr.setIsLocalMap(true);
      mapMgr.setModuleData(sessionData.getModuleData());
      mapMgr.setMapSize(sessionData.getMapData().getMapSize());
      mapMgr.setMapPosSize(sessionData.getMapData().getMapPosSize());
      mapMgr.setZeroCornerPos(sessionData.getMapData().getZeroCornerPos());
      // The first scroll target is the map centre by integer division; for example a 41 by 30 map
      // gives Point(20, 15).
      mapMgr.setMapStartCenterScrollPos(new Point(sessionData.getMapData().getMapSize().width / 2, sessionData.getMapData().getMapSize().height / 2));
      mapMgr.setMapXIndexType(sessionData.getMapData().getMapXIndexType());
      mapMgr.setMapYIndexType(sessionData.getMapData().getMapYIndexType());
      // mapPanelSize holds 0 by 0 here if doInit was skipped or the size key failed to parse.
      mapMgr.setMapPanelSize(mapPanelSize); // mapPanelSize is parsed in doInit
      mapMgr.setUseLayers(sessionData.getMapData().getUseLayers());
      mapMgr.setDisplayPointerPositionPanel(true);
      mapMgr.setBackgroundImage(sessionData.getMapData().getBackgroundImage());
      mapMgr.setUseMatrix(sessionData.getMapData().getUseMatrix());
      mapMgr.setMapMatrixLineColor(sessionData.getMapData().getMapMatrixLineColor());
      mapMgr.setMapMatrixThinLineColor(sessionData.getMapData().getMapMatrixThinLineColor());

      // Create symbol setup
      mapMgr.setSymbolTypeStorage(sessionData.getSymbolTypeStorage());
      // The symbol palette is set to offer every symbol type known to the session.
      mapMgr.setVisibleSymbolsInPalette(sessionData.getSymbolTypeStorage().createAllSymbolsVisibleInPaletteString());
      mapMgr.setUseSymbolPalette(symbolPalettePanelVisible);
      mapMgr.setControlSymbol(false);

      // Create object setup
      mapMgr.setUseObjectPalette(objectPalettePanelVisible);
      mapMgr.setVisibleObjectsInPalette(visibleObjectsInPalette);
      mapMgr.setObjectTypeStorage(sessionData.getObjectTypeStorage());
      mapMgr.setObjectDataStorage(sessionData.getObjectDataStorage());
      mapMgr.setControlObject(true);

      // Create unit setup
      UnitData[] unitDatas = sessionData.getUnitDataStorage().getAllUnitsInTheSession();

      // Every unit's position is made visible on the manager map, whatever its stored setting was.
      for (int i = 0; i < unitDatas.length; i++)
      {
        unitDatas[i].setIsPositionVisibleOnMap(true);
      }

      mapMgr.setUnitDataStorage(sessionData.getUnitDataStorage());
      mapMgr.setUseUnitPalette(unitPalettePanelVisible);
      mapMgr.setControlUnit(false);
      mapMgr.setMarkIntentions(true);
      // All unit ID names joined with commas, so the activity panel and both unit palettes list
      // every unit in the session.
      mapMgr.setVisibleUnitsInActivityPanel(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
      sessionData.getUnitDataStorage().createPropertyChangeSupportForAllUnits();
      sessionData.getUnitDataStorage().setAllUnitsDisplayedInPositionPaletteVariable(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
      sessionData.getUnitDataStorage().setAllUnitsDisplayedInIntentionPaletteVariable(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
      mapMgr.setUseUnitInfoDisplayOutline(true);
      mapMgr.setUseUnitInfoDisplayDetail(true);
      mapMgr.setUseUnitControlDisplayPanel(false);

      // A session without unit info display storage skips this; the outline and detail storages
      // below are then not set, and the outline lookup posts its error.
      if (sessionData.getUnitInfoDisplayStorage() != null)
      {
        sessionData.getUnitInfoDisplayStorage().setMapData(sessionData.getMapData());
        sessionData.getUnitInfoDisplayStorage().setConfigCheckInterface(env.configCheckOutput);
        mapMgr.setUnitInfoDisplayStorage(sessionData.getUnitInfoDisplayStorage());
      }
      
      String unitInfoDisplayName = sessionData.getManagerData().getUseUnitInfoDisplay();
      
      // An empty or missing name only posts a config error. Setup continues, and the lookup below
      // then posts a second error when no outline matches.
      if (unitInfoDisplayName == null || unitInfoDisplayName.length() == 0)
      {
        // Invalid unitInfoDisplayName.
        env.configCheckOutput.setFootText("No value defined in ManagerConfig - SessionControlLayout - UnitInfoOutline - UnitInfoOutline", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }

      // The outline storage is looked up by the configured name, while the detail storage below
      // needs no name.
      if (sessionData.getUnitInfoDisplayStorage() != null && sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayOutlineStorage(unitInfoDisplayName) != null)
      {
        mapMgr.setUnitInfoDisplayOutlineStorage(sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayOutlineStorage(unitInfoDisplayName));
      }
      else
      {
        // unable to find Unit Info outline with Name
        env.configCheckOutput.setFootText("Unable to find a UnitInfoDisplayOutlineStorage named according to attribute SessionControlLayout-UnitInfoOutline-UnitInfoOutline of element ManagerConfig.", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }

      if (sessionData.getUnitInfoDisplayStorage() != null && sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayDetailStorage() != null)
      {
        mapMgr.setUnitInfoDisplayDetailStorage(sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayDetailStorage());
      }
      
      // Registers this manager as the detail updater; its add and remove methods put the detail
      // panel into the view panel or take it out.
      mapMgr.setUnitInfoDisplayDetailUpdater(this);
      
      // Create fire setup
      mapMgr.setFireStateTypeStorage(sessionData.getFireStateTypeStorage());
      // Palette visibility and the allowed fire type list come from parseVisiblePanels; the
      // manager does not control fires directly.
      mapMgr.setUseFirePalette(firePalettePanelVisible);
      mapMgr.setVisibleFiresInPalette(visibleFiresInPalette);
      mapMgr.setControlFire(false);

      // Map Layer setup
      mapMgr.setUseMapLayer(moduleData.useModuleMapLayers);

      // Layer storages are handed over only when module layers are on, which also requires the
      // session map to use layers.
      if (moduleData.useModuleMapLayers)
      {
        mapMgr.setMapImageLayerStorage(sessionData.getMapData().getMapImageLayerStorage());
        mapMgr.setMapLayerQuickSelectStorage(sessionData.getMapData().getMapLayerQuickSelectStorage());
      }
      
      // Consumes everything set above; getMapPointerPositionPanel, getMapPanel and the client
      // controls are used only after this call.
      mapMgr.doInit();
      
      if (pointerPositionPanelVisible)
      {
        // The pointer position panel exists only after mapMgr.doInit, which is why it is fetched
        // here and not earlier.
        managerMapViewPanel.setMapPointerPositionPanel(mapMgr.getMapPointerPositionPanel());
      }
      
      mapMgr.createBackground();
      
      //Add map layers
      if (moduleData.useModuleMapLayers)
      {
        // Index 0 is left out of the loop below and handled by the name checks that follow it.
        MapImageLayer[] mapImageLayer = sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerArray();

        // Walks from the last index down to 1. Each layer is first removed by name, so a layer of
        // that name that already exists is replaced and not duplicated, and it is then recreated
        // and given its image.
        for (int i = mapImageLayer.length -1; i > 0 ;i--)
        {
          if (mapImageLayer[i] != null)
          {
            mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[i].getName());
            MapLayer mapLayer = mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[i].getName(),false);                          
            mapLayer.setImage(mapImageLayer[i].getImage());
          }
          else
          {
            // A null slot is logged with its position and the loop goes on to the next one.
            errorLog.warning("MapImageLayer = null, Array pos=" + i +", Array length=" + mapImageLayer.length);
          }
        }
        
        // The OverView Layer is stored on position 0.        
        if (mapImageLayer[0] != null &&
            !mapImageLayer[0].getName().equalsIgnoreCase("OverView") &&
            !mapImageLayer[0].getName().equalsIgnoreCase("Red"))
        {        
          // A layer 0 that is not named OverView or Red, in any case, is created here together
          // with the others. A layer 0 with one of those names is created later, after the client
          // controls exist.
          mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[0].getName());
          MapLayer mapLayer = mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[0].getName(),false);                          
          mapLayer.setImage(mapImageLayer[0].getImage());
        }
      }

      // Create layers etc.
      if (sessionData.getMapData().getUseMatrix())
      {
        // The matrix is drawn only when the session map asks for one; its colours were set before
        // doInit.
        mapMgr.createMatrix();
      }

      // Each client control must exist before its palette or info panel is fetched further down.
      mapMgr.createFireClientControl();
      mapMgr.createObjectClientControl();
      mapMgr.createUnitClientControl();
      mapMgr.createSymbolClientControl();
      
      if (moduleData.useModuleMapLayers)
      {
        // The start layer is parsed even when the quick-select panel is hidden, because layerKey
        // uses it below. Position, size and grid layout are parsed only for a visible panel, and
        // they keep their defaults otherwise.
        parseMapLayerQuickSelectStartLayer(sessionData.getManagerData().getManagerConfigHT());
        if (this.mapLayerQuickSelectPanelVisible)
        {
          parseMapLayerQuickSelectPanelPos(sessionData.getManagerData().getManagerConfigHT());
          parseMapLayerQuickSelectPanelSize(sessionData.getManagerData().getManagerConfigHT());
          parseMapLayerQuickSelectButtonGridLayout(sessionData.getManagerData().getManagerConfigHT());
        }
        // Called with the defaults (-1,-1), 0 by 0 and null when the panel is hidden and the three
        // parsers above did not run.
        mapMgr.createMapLayerClientControl(mapLayerQuickSelectPanelVisible, mapLayerQuickSelectPanelPos, mapLayerQuickSelectPanelSize, mapLayerQuickSelectButtonGridLayout);
      }

      // The OverView Layer is stored on position 0.        
      if (moduleData.useModuleMapLayers)
      {
        // Handles the deferred layer 0 named OverView or Red: it is recreated after the unit
        // client control exists and then followed by createUnitOverViewLayer.
        MapImageLayer[] mapImageLayer = sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerArray();

        if (mapImageLayer[0] != null)
        {
          if (mapImageLayer[0].getName().equalsIgnoreCase("OverView") || mapImageLayer[0].getName().equalsIgnoreCase("Red"))
          {
            mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[0].getName());
            MapLayer mapLayer = mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[0].getName(),false);                          
            mapLayer.setImage(mapImageLayer[0].getImage());
            mapMgr.createUnitOverViewLayer();
          }
        }
        else
        {
          // A null slot 0 is only logged; the other layers stay in place.
          errorLog.warning("MapImageLayer = null, Array pos=0, Array length=" + mapImageLayer.length);
        }
      }
      
      if (moduleData.useModuleMapLayers && mapLayerQuickSelectPanelVisible)
      {
        // The quick-select panel exists only when createMapLayerClientControl ran above, so this
        // step checks both conditions again.
        managerMapViewPanel.setMapLayerQuickSelectPanel(mapMgr.getMapLayerClientControl().getMapLayerQuickSelectPanel());
      }
      
      // Add all panels to the split panel      
      if (symbolPalettePanelVisible)
      {
        // Each palette and info panel is taken from its client control only when its flag is set;
        // a hidden panel is still created but never added to the view.
        managerMapViewPanel.setSymbolPalettePanel(mapMgr.getSymbolClientControl().getSymbolPalettePanel());
      }

      if (firePalettePanelVisible)
      {
        managerMapViewPanel.setFirePalettePanel(mapMgr.getFireClientControl().getFirePalettePanel());
      }
      
      if (objectPalettePanelVisible)
      {
        managerMapViewPanel.setObjectPalettePanel(mapMgr.getObjectClientControl().getObjectPalettePanel());
      }
      
      if (unitPalettePanelVisible)
      {
        managerMapViewPanel.setUnitPalettePanel(mapMgr.getUnitClientControl().getUnitPalettePanel());
      }
      
      if (unitInfoPanelVisible)
      {
        managerMapViewPanel.setUnitInfoPanel(mapMgr.getUnitClientControl().getUnitInfoDisplayOutlinePanel());
      }
      
      if (unitPropertyPanelVisible)
      {
        managerMapViewPanel.setUnitPropertyPanel(mapMgr.getUnitClientControl().getUnitInfoDisplayDetailPanel());
      }

      // Update the panel layout
      managerMapViewPanel.layoutUpdate();

      // The map panel is attached only after layoutUpdate, and the start layer is selected only
      // once the panel is attached.
      if (mapPanelVisible)
      {
        managerMapViewPanel.setMapPanel(mapMgr.getMapPanel());
        
        // An empty start layer name, which is the value when the key is missing or fails to parse,
        // skips the selection.
        if (moduleData.useModuleMapLayers && mapLayerQuickSelectStartLayer.length() > 0)
        {
          // Set the start layer from the manager configuration.
          mapMgr.getMapPanel().layerKey(mapLayerQuickSelectStartLayer);
        }
      }
     
      // Scroll the map to the correct position
      mapMgr.updateBackgroundImage();
      // Scrolls to the same integer map centre that was set as the start scroll position above.
      mapMgr.getMapPanel().scrollMapToPos(new Point(sessionData.getMapData().getMapSize().width / 2, sessionData.getMapData().getMapSize().height / 2));
      // Repaints the whole map area: width and height in positions times the position size, plus
      // one. For example, 40 by 30 positions of size 10 give update(0, 0, 401, 301).
      mapMgr.getMapPanel().getMapContainer().update(0,0,sessionData.getMapData().getMapSize().width*sessionData.getMapData().getMapPosSize().intValue()+1,sessionData.getMapData().getMapSize().height*sessionData.getMapData().getMapPosSize().intValue()+1);

      // Draws every unit once with the same flags that updateAllUnitsPosAndIntentionOnRoleMap
      // uses.
      mapMgr.getUnitClientControl().drawAllUnits(true, false, false);
    }
    catch (Exception e)
    {
      // The failure is logged and then rethrown to the caller of createUI, so the ready dialog is
      // not created.
      errorLog.warning("Error : Unable to show fire map : " + e.toString());
      throw e;
    }
    
    managerFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    
    // The dialog is always created. With an active sequence manager in auto-confirm mode it is
    // confirmed and disposed at once without being shown.
    createManagerReadyConfirmationDialog();
    
    if (sequenceClientMgr != null && sequenceClientMgr.getIsSequenceManagerActive() && sequenceClientMgr.isSessionAutoMangerReadyConfirmActive())
    {
      managerReadyConfirmationDialogConfermed();
    }
    else
    {
      // Shown after the cursor reset; its OK button reaches actionPerformed, which confirms it.
      managerReadyConfirmationDialog.setVisible(true);
    }

    mapMgr.updateBackgroundImage();
  }

  //
  // ***** updateAllUnitsPosAndIntentionOnRoleMap **************************************************
  // 
  public void updateAllUnitsPosAndIntentionOnRoleMap() throws Exception
  {
    try
    {
      // Redraws all units from their stored data; any failure is logged and rethrown to the
      // caller.
      mapMgr.getUnitClientControl().drawAllUnits(true,false,false);
    }
    catch (Exception e)
    {      
      errorLog.warning("Error : Unable update All Units Pos And Intention On Role Map : " + e.toString());
      throw e;
    }    
  }
  
  //
  // ***** parseFireLog ****************************************************************************
  // 
  public void parseFireLog(String fireLogFilePathAndName)
  {    
    // The parser is initialised before the file is read, so a parser failure here is not caught by
    // the try below.
    FireStateParser fireStateParser = new FireStateParser();
    fireStateParser.doInit();

    try
    {
      // File bytes are decoded with the platform default charset. Read, parse and display failures
      // are all logged, and the map is left as it was.
      String fireLogSt = new String(env.getTools().fileTool.loadByteFile(fireLogFilePathAndName));
      Vector fireVector = fireStateParser.createFireEventVectorFromFireEventListStringNoXML(fireLogSt);
      displayFireEvents(fireVector); 
    }
    catch(Exception e)
    {
      errorLog.severe("Error: " + e.toString());
    }  
  }
  
  public void displayFireEvents(Vector fireVector)
  {
    // Without a map manager the events are ignored. Otherwise the fire layer is cleared first, so
    // the view shows only this vector's events, inserted in vector order; each element must be a
    // SessionLogEventObjectValue.
    if (mapMgr != null)
    {
      mapMgr.getFireClientControl().clearFireLayer();
      for (int i=0; i < fireVector.size(); i++)
      {
        mapMgr.insertFireEvent((SessionLogEventObjectValue) fireVector.get(i));
      }
    }    
  }
  
  private RolesInfoPanel rolesInfoPanel;

  public void setRolesInfoPanel(RolesInfoPanel rolesInfoPanel)
  {
    this.rolesInfoPanel = rolesInfoPanel;
  }
  
  private void createRolesInfoPanel() 
  {
    // The roles panel reports its actions to this manager and shows each role's operational state,
    // which parseMessageGateRoleIsOperational keeps current.
    rolesInfoPanel = new RolesInfoPanel();
    rolesInfoPanel.setConfigUIHT(configUIHT);
    rolesInfoPanel.setActionListener(this);
    rolesInfoPanel.setRoleDataStorage(sessionData.getRoleDataStorage());
    rolesInfoPanel.showIsOperationalTextField(true);

    rolesInfoPanel.doInit();
    rolesInfoPanel.layoutMake();
    rolesInfoPanel.setVisible(true);

    managerMapViewPanel.setRolesInfoPanel(rolesInfoPanel);
  }
  
  private void createAllSimulationObjects() 
  {    
  }
  
  private void setSessionReady()
  {
    // Moves every unit to Point(0, 0), marks the session READY and starts the client timer. A
    // failure at any step is logged, and the steps after it are skipped.
    try
    {
      // Reset all Units to start pos;
      UnitData[] units = sessionData.getUnitDataStorage().getAllUnitsInTheSession();

      for (int i = 0; i < units.length; i++)
      {
        units[i].setPos(new Point(0, 0));
      }      

      sessionData.sessionState = SessionData.STATE_READY;
      createAllSimulationObjects();

      // Starts the timer itself; the clock does not count until startSession turns time running
      // on.
      clientTimer.start();
    }
    catch (Exception e)
    {
      errorLog.warning("Error : " + e.toString());
    }
  }

  private void startSession(String time)
  {
    try
    {
      // The state is set first, so a failure in the timer or sequence calls below still leaves the
      // session marked RUNNING.
      sessionData.sessionState = SessionData.STATE_RUNNING;
      // The time string comes from the message's "Time" entry; a null or bad value is handled, or
      // not, by the timer.
      clientTimer.setTime(time);
      clientTimer.setTimeRunning(true);
      // Set directly as well as through the timer's state listener.
      sessionControlMgr.setSessionRunning(true);
      sequenceClientMgr.setSessionID(sessionData.sessionID);
    }
    catch (Exception e)
    {
      errorLog.warning("Error :" + e.toString());
    }
  }

  private void pauseSession()
  {
    // Stops the clock without resetting it; the next startSession sets the time again from its
    // message.
    sessionData.sessionState = SessionData.STATE_PAUSED;
    clientTimer.setTimeRunning(false);
  }

  private void stopSession()
  {
    // Stops the clock, then reports the session as completed to an active sequence manager and,
    // when auto-exit is on, leaves through the same path as the exit button.
    sessionData.sessionState = SessionData.STATE_STOPPED;
    clientTimer.setTimeRunning(false);
    
    if (sequenceClientMgr.getIsSequenceManagerActive())
    {
      sequenceClientMgr.setCurrentSessionState(SequenceConstants.STATE_COMPLETED);
      
      if (sequenceClientMgr.isSessionAutoExitActive())
      {
        exitButtonPressed();
      }
    }
  }

  public void parseMessageOLD(Message message)
  {
    // Messages addressed to the map module are skipped here; any other message whose type is not
    // listed below is ignored as well.
    if (message.receiverModuleIDNr != MessageInfo.ModuleMap)
    {
      if (message.messageTypeIDNr == MessageInfo.UnitSetState)
      {
        parseMessageUnitSetState(message);
      }
      else if (message.messageTypeIDNr == MessageInfo.GateRoleIsOperational)
      {
        parseMessageGateRoleIsOperational(message);
      }
      else if (message.messageTypeIDNr == MessageInfo.SessionPlayerReady)
      {
        parseMessageSessionPlayerReadyOLD(message);
      }
      else if (message.messageTypeIDNr == MessageInfo.SessionReady)
      {
        setSessionReady();
      }
      else if (message.messageTypeIDNr == MessageInfo.SessionStart)
      {
        // The start time travels as a String under the "Time" key of the message table.
        startSession((String) message.ht.get("Time"));
      }
      else if (message.messageTypeIDNr == MessageInfo.SessionPause)
      {
        pauseSession();
      }          
      else if (message.messageTypeIDNr == MessageInfo.SessionStop)
      {
        stopSession();
      }          
      else if (message.messageTypeIDNr == MessageInfo.SessionSetTime)
      {
        parseMessageSessionSetTime(message);
      }
      else if (message.messageTypeIDNr == MessageInfo.SessionTimeSync)
      {
        parseMessageSessionTimeSync(message);
      }     
      else if (message.messageTypeIDNr == MessageInfo.SessionSetWind)
      {
        parseMessageSessionSetWind(message);
      }     
    }
  }

  private void parseMessageGateRoleIsOperational(Message message)
  {
    try
    {
      // Role ID and state are read as Integer and Boolean; a missing key or wrong type throws and
      // logs the whole message table.
      sessionData.getRoleDataStorage().setIsOperational((Integer) message.ht.get("RoleIDNr"), (Boolean) message.ht.get("IsOperational"));
    }
    catch (Exception e)
    {
      errorLog.warning("Error: " + message.ht);
    }
  }
  
  private void parseMessageSessionPlayerReadyOLD(Message message)
  {
    try
    {
      // The auto-start request is sent only when setIsPlayerReady returns true and the sequence
      // manager is active with auto-start on.
      if (sessionData.getRoleDataStorage().setIsPlayerReady((Integer) message.ht.get("RoleIDNr"), (Boolean) message.ht.get("PlayerReady")))
      {
        if (sequenceClientMgr.getIsSequenceManagerActive() && sequenceClientMgr.isSessionAutoStartActive())
        {
          startButtonPressed();
        }
      }      
    }
    catch (Exception e)
    {
      errorLog.warning("Error: " + message.ht);
    }
  }
  
  private void parseMessageSessionSetTime(Message message) 
  {        
    try
    {
      // After the clock is set, a time sync request is sent so that the server can spread the new
      // time.
      clientTimer.setTime((String) message.ht.get("Time"));
      sendMessageSessionTimeSync();
    }
    catch(Exception e)
    {
      errorLog.warning("Error: " + message.ht);
    }
  }
  
  private void parseMessageSessionTimeSync(Message message) 
  {
    try
    {
      // The sync request carries no data from the incoming message.
      sendMessageSessionTimeSync();
    }
    catch(Exception e)
    {
      errorLog.warning("Error: " + message.ht);
    } 
  }

  private void parseMessageSessionSetWind(Message message) 
  {        
    try
    {
      // Direction must be an Integer and speed a Float; anything else, or a missing wind panel,
      // throws and is logged.
      windPanel.setWindData((Integer) message.ht.get("Direction"), (Float) message.ht.get("Speed"));
    }
    catch(Exception e)
    {
      errorLog.warning("Error: " + message.ht);
    }
  }

  private void parseMessageUnitSetState(Message message)
  {
    try
    {
      // The unit is found by the ID in the new state; an unknown ID or a missing state entry ends
      // in the catch below.
      UnitState unitState = (UnitState) message.ht.get("UnitState");
            
      UnitData unitData = sessionData.getUnitDataStorage().getUnitWithIDNr(unitState.getIDNr());

      // Position and intention changes are not handled here.
      if (unitData.getPos().x == unitState.getPos().x &&
          unitData.getPos().y != unitState.getPos().y)
      {
      }
      
      if (unitData.getIntention().x == unitState.getIntention().x &&
          unitData.getIntention().y != unitState.getIntention().y)
      {
      }
      
      // Keeps the activity start time unless the activity changed. For example, a unit whose
      // activity began at counter 120 keeps 120 for the same activity, but a new activity arriving
      // at counter 300 starts at 300.
      if (unitData.getActivity() != unitState.getActivity())
      {
        // New unit activity. 
        sessionData.getUnitDataStorage().setUnitState(unitState, clientTimer.getTimeCounter());
      }
      else
      {
        // No new unit activity. Keep same activity startTime
        sessionData.getUnitDataStorage().setUnitState(unitState, sessionData.getUnitDataStorage().getUnitWithIDNr(unitState.getIDNr()).getActivityStartTime());
      }
    }
    catch(Exception e)
    {
      errorLog.warning("Error: " + message.ht);
    }
  }

  public void sendMessageSessionTimeSync()
  {
    try
    {
      // The sync message carries an empty table; only its type and addresses are used.
      Hashtable messageHT = new Hashtable(5);

      // Send the message
      clientData.getConnection().putMessageInSendQueueHT(new Message(clientData.getIDNr(), MessageInfo.serverIDNr,
          MessageInfo.ModuleSession, MessageInfo.SessionTimeSync, messageHT));
    }        
    catch(Exception e)
    {
      errorLog.warning("Error:");
    }  
  }

  public void startButtonPressed()
  {
    try
    {
      // Queues a start request for the server's session module and changes no local state; local
      // state changes only through startSession when a SessionStart message is dispatched.
      Hashtable messageHT = new Hashtable(20);

      // Send the message
      clientData.getConnection().putMessageInSendQueueHT(new Message(clientData.getIDNr(), MessageInfo.serverIDNr,
          MessageInfo.ModuleSession, MessageInfo.SessionStartButtonPressed, messageHT));
    }        
    catch(Exception e)
    {
      errorLog.warning("Error:");
    }  
  }

  public void pauseButtonPressed()
  {
    try
    {
      // Queues a pause request in the same way as startButtonPressed; local pausing happens in
      // pauseSession.
      Hashtable messageHT = new Hashtable(20);

      // Send the message
      clientData.getConnection().putMessageInSendQueueHT(new Message(clientData.getIDNr(), MessageInfo.serverIDNr,
          MessageInfo.ModuleSession, MessageInfo.SessionPauseButtonPressed, messageHT));
    }        
    catch(Exception e)
    {
      errorLog.warning("Error:");
    }  
  }

  public void stopButtonPressed()
  {
    try
    {
      // Queues a stop request in the same way; stopSession makes the local change when a
      // SessionStop message arrives.
      Hashtable messageHT = new Hashtable(20);

      // Send the message
      clientData.getConnection().putMessageInSendQueueHT(new Message(clientData.getIDNr(), MessageInfo.serverIDNr,
          MessageInfo.ModuleSession, MessageInfo.SessionStopButtonPressed, messageHT));
    }        
    catch(Exception e)
    {
      errorLog.warning("Error:");
    }  
  }

  public void saveButtonPressed()
  {
    // Not implemented
  }

  public void exitButtonPressed()
  {
    try
    {
      // Hands the sequence manager its UI back before the exit request is sent.
      if (sequenceClientMgr.getIsSequenceManagerActive())
      {
        sequenceClientMgr.setUIEnabled(true);
      }
      
      Hashtable messageHT = new Hashtable(5);

      // Send the message
      clientData.getConnection().putMessageInSendQueueHT(new Message(clientData.getIDNr(), MessageInfo.serverIDNr,
          MessageInfo.ModuleSession, MessageInfo.SessionExitButtonPressed, messageHT));
      // The frame is hidden only after the exit request was queued; if queuing throws, the frame
      // stays visible.
      managerFrame.setVisible(false);
    }
    catch(Exception e)
    {
      errorLog.warning("Error:");
    }  
  }
  
  /**
   * Must be set before doInit, which calls it unconditionally. stopSession,
   * parseMessageSessionPlayerReadyOLD and exitButtonPressed also use it without a null check.
   */
  private SequenceClientMgr sequenceClientMgr;
  
  public void setSequenceClientMgr(SequenceClientMgr sequenceClientMgr)
  {
    this.sequenceClientMgr = sequenceClientMgr;
  }

  private ManagerReadyConfirmationDialog managerReadyConfirmationDialog;
  
  private void createManagerReadyConfirmationDialog() 
  {
    // Owned by managerFrame and reporting its button to this manager; it is created by createUI on
    // every successful run.
    managerReadyConfirmationDialog = new ManagerReadyConfirmationDialog(managerFrame);
    managerReadyConfirmationDialog.setEnv(env);
    managerReadyConfirmationDialog.setConfigUIHT(configUIHT);
    managerReadyConfirmationDialog.setActionListener(this);
    managerReadyConfirmationDialog.doInit();
  }
  
  private void managerReadyConfirmationDialogConfermed()
  {
    // Hides and releases the dialog and clears the reference, then asks the frame to resync the
    // screen.
    managerReadyConfirmationDialog.setVisible(false);
    managerReadyConfirmationDialog.dispose();
    managerReadyConfirmationDialog = null;
    managerFrame.syncNativeScreen();
  }
  
  public void actionPerformed(ActionEvent event)
  {
    // Receives events from both the roles panel and the ready dialog, and acts only on the
    // dialog's OK button.
    if (event.getSource() == managerReadyConfirmationDialog.okButton)
    {
      managerReadyConfirmationDialogConfermed();
      
      // When a config error is on display, the manager frame is iconified after confirmation.
      if (env.configCheckOutput.isDisplaingConfigError())
      {
        managerFrame.setState(Frame.ICONIFIED);
      }
    }
  }

  //
  // ***** addUnitInfoDisplayDetailPanel ***********************************************************
  // 
  public void addUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel)
  {
    // Puts the panel it is given into the view panel's unit property slot.
    managerMapViewPanel.setUnitPropertyPanel(unitInfoDisplayDetailPanel);
  }
  
  //
  // ***** removeUnitInfoDisplayDetailPanel ********************************************************
  // 
  public void removeUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel)
  {
    // Removes whichever detail panel the view panel currently reports, not the argument.
    managerMapViewPanel.remove(managerMapViewPanel.getUnitInfoDisplayDetailPanel());
  }
  
  public void updatePanelsLayout()
  {
    // Asks Swing to refresh the view panel's look and layout after panels have changed.
    managerMapViewPanel.updateUI();
  }
  
  //
  // ***** updateFireState *************************************************************************
  // 
  public synchronized void updateFireState(FireState fireState)
  {
    // Synchronized so that fire updates from different callers are applied one at a time; a
    // missing map manager or fire control is logged.
    try
    {
      mapMgr.getFireClientControl().setFireCalledByServer(fireState.idNr, fireState.pos);
    }
    catch(Exception e)
    {
      errorLog.warning("Error: " + e.toString());
    }
  }

  private void parseVisiblePanels()
  {
    // Every flag and list is read from the manager config table in sessionData. Quick-select
    // visibility is read only when module layers are on, and it otherwise keeps false.
    parseFirePalettePanelVisible(sessionData.getManagerData().getManagerConfigHT());
    parseVisibleFiresInPalette(sessionData.getManagerData().getManagerConfigHT());
    parseMapPanelVisible(sessionData.getManagerData().getManagerConfigHT());
    parseSymbolPalettePanelVisible(sessionData.getManagerData().getManagerConfigHT());
    parseObjectPalettePanelVisible(sessionData.getManagerData().getManagerConfigHT());
    parseVisibleObjectsInPalette(sessionData.getManagerData().getManagerConfigHT());
    parsePointerPositionPanelVisible(sessionData.getManagerData().getManagerConfigHT());
    parseSessionIDPanelVisible(sessionData.getManagerData().getManagerConfigHT());
    parseTimePanelVisible(sessionData.getManagerData().getManagerConfigHT());
    parseUnitInfoPanelVisible(sessionData.getManagerData().getManagerConfigHT());
    parseUnitPalettePanelVisible(sessionData.getManagerData().getManagerConfigHT());
    parseUnitPropertyPanelVisible(sessionData.getManagerData().getManagerConfigHT());
    parseWindPanelVisible(sessionData.getManagerData().getManagerConfigHT());
    parseLoggaVisible(sessionData.getManagerData().getManagerConfigHT());
    if (moduleData.useModuleMapLayers)
    {
      parseMapLayerQuickSelectPanelVisible(sessionData.getManagerData().getManagerConfigHT());
    }
  }
  
  /**
   * Like every flag below, it starts false and is changed only by its parser.
   */
  public boolean timePanelVisible = false;
  
  public void parseTimePanelVisible(Hashtable ht)
  {
    String st = "";
    
    try
    {
      // Keys are upper-cased before lookup, so the table must store upper-case keys. "True" or
      // "False" in any case sets the flag; any other text sets false and posts a config error. A
      // missing key throws on the comparison, logs a warning and leaves the flag unchanged.
      st = (String) ht.get("SessionControlLayout-Time-Visible".toUpperCase());

      if (st.equalsIgnoreCase("True"))
      {
        timePanelVisible = true;
      }
      else if (st.equalsIgnoreCase("False"))
      {
        timePanelVisible = false;
      }
      else if (st != null)
      {
        timePanelVisible = false;
        String ste = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object Time.\r\n" + 
          "<ManagerConfig>...\r\n" +
          "    <SessionControlLayout>\r\n" +
          "        <Object Name=\"Time\"\r\n" +
          "        Visible = \"" + st + "\"\r\n" +
          "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseTimePanelVisible.\r\n";
        env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }       
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-Map-Visible'.");
    }    
  }

  public boolean windPanelVisible = false;
  
  public void parseWindPanelVisible(Hashtable ht)
  {
    String st = "";
    
    try
    {
      // Same rules as parseTimePanelVisible, for the Wind entry.
      st = (String) ht.get("SessionControlLayout-Wind-Visible".toUpperCase());

      if (st.equalsIgnoreCase("True"))
      {
        windPanelVisible = true;
      }
      else if (st.equalsIgnoreCase("False"))
      {
        windPanelVisible = false;
      }
      else if (st != null)
      {
        windPanelVisible = false;
        String ste = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object Wind.\r\n" + 
          "<ManagerConfig>...\r\n" +
          "    <SessionControlLayout>\r\n" +
          "        <Object Name=\"Wind\"\r\n" +
          "        Visible = \"" + st + "\"\r\n" +
          "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseWindPanelVisible.\r\n";
        env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }       
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-Map-Visible'.");
    }    
  }

  public boolean mapPanelVisible = false;
  
  public void parseMapPanelVisible(Hashtable ht)
  {
    String st = "";
    
    try
    {
      // Same rules for the Map entry; when false, createUI builds the map but never attaches its
      // panel.
      st = (String) ht.get("SessionControlLayout-Map-Visible".toUpperCase());

      if (st.equalsIgnoreCase("True"))
      {
        mapPanelVisible = true;
      }
      else if (st.equalsIgnoreCase("False"))
      {
        mapPanelVisible = false;
      }
      else if (st != null)
      {
        mapPanelVisible = false;
        String ste = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object Map.\r\n" + 
          "<ManagerConfig>...\r\n" +
          "    <SessionControlLayout>\r\n" +
          "        <Object Name=\"Map\"\r\n" +
          "        Visible = \"" + st + "\"\r\n" +
          "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseMapPanelVisible.\r\n";
        env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }       
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-Map-Visible'.");
    }    
  }

  public boolean pointerPositionPanelVisible = false;
  
  public void parsePointerPositionPanelVisible(Hashtable ht)
  {
    String st = "";
    
    try
    {
      // Same rules for the PointerPosition entry, which decides whether the map's pointer position
      // panel is placed in the view.
      st = (String) ht.get("SessionControlLayout-PointerPosition-Visible".toUpperCase());

      if (st.equalsIgnoreCase("True"))
      {
        pointerPositionPanelVisible = true;
      }
      else if (st.equalsIgnoreCase("False"))
      {
        pointerPositionPanelVisible = false;
      }
      else if (st != null)
      {
        pointerPositionPanelVisible = false;
        String ste = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object PointerPosition.\r\n" + 
          "<ManagerConfig>...\r\n" +
          "    <SessionControlLayout>\r\n" +
          "        <Object Name=\"PointerPosition\"\r\n" +
          "        Visible = \"" + st + "\"\r\n" +
          "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parsePointerPositionPanelVisible.\r\n";
        env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }       
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'.");
    }    
  }

  public boolean unitInfoPanelVisible = false;
  
  public void parseUnitInfoPanelVisible(Hashtable ht)
  {
    String st = "";
    
    try
    {
      // Same rules for the UnitInfoOutline entry, which controls the outline panel.
      st = (String) ht.get("SessionControlLayout-UnitInfoOutline-Visible".toUpperCase());

      if (st.equalsIgnoreCase("True"))
      {
        unitInfoPanelVisible = true;
      }
      else if (st.equalsIgnoreCase("False"))
      {
        unitInfoPanelVisible = false;
      }
      else if (st != null)
      {
        unitInfoPanelVisible = false;
        String ste = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object UnitInfoOutline.\r\n" +  
          "<ManagerConfig>...\r\n" +
          "    <SessionControlLayout>\r\n" +
          "        <Object Name=\"UnitInfoOutline\"\r\n" +
          "        Visible = \"" + st + "\"\r\n" +
          "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseUnitInfoPanelVisible.\r\n";
        env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }       
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'.");
    }    
  }

  public boolean unitPropertyPanelVisible = false;
  
  public void parseUnitPropertyPanelVisible(Hashtable ht)
  {
    String st = "";
    
    try
    {
      // Same rules for the UnitInfoDetail entry; the flag controls the unit property panel.
      st = (String) ht.get("SessionControlLayout-UnitInfoDetail-Visible".toUpperCase());

      if (st.equalsIgnoreCase("True"))
      {
        unitPropertyPanelVisible = true;
      }
      else if (st.equalsIgnoreCase("False"))
      {
        unitPropertyPanelVisible = false;
      }
      else if (st != null)
      {
        unitPropertyPanelVisible = false;
        String ste = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object UnitInfoDetail.\r\n" +  
          "<ManagerConfig>...\r\n" +
          "    <SessionControlLayout>\r\n" +
          "        <Object Name=\"UnitInfoDetail\"\r\n" +
          "        Visible = \"" + st + "\"\r\n" +
          "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseUnitPropertyPanelVisible.\r\n";
        env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }       
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'.");
    }    
  }
  
  public boolean unitPalettePanelVisible = false;
  
  public void parseUnitPalettePanelVisible(Hashtable ht)
  {
    String st = "";
    
    try
    {
      // Same rules for the UnitPalette entry.
      st = (String) ht.get("SessionControlLayout-UnitPalette-Visible".toUpperCase());

      if (st.equalsIgnoreCase("True"))
      {
        unitPalettePanelVisible = true;
      }
      else if (st.equalsIgnoreCase("False"))
      {
        unitPalettePanelVisible = false;
      }
      else if (st != null)
      {
        unitPalettePanelVisible = false;
        String ste = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object UnitPalette.\r\n" +  
          "<ManagerConfig>...\r\n" +
          "    <SessionControlLayout>\r\n" +
          "        <Object Name=\"UnitPalette\"\r\n" +
          "        Visible = \"" + st + "\"\r\n" +
          "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseUnitPalettePanelVisible.\r\n";
        env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }       
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'.");
    }    
  }

  public boolean objectPalettePanelVisible = false;
  
  public void parseObjectPalettePanelVisible(Hashtable ht)
  {
    String st = "";
    
    try
    {
      // Same rules for the ObjectPalette entry.
      st = (String) ht.get("SessionControlLayout-ObjectPalette-Visible".toUpperCase());

      if (st.equalsIgnoreCase("True"))
      {
        objectPalettePanelVisible = true;
      }
      else if (st.equalsIgnoreCase("False"))
      {
        objectPalettePanelVisible = false;
      }
      else if (st != null)
      {
        objectPalettePanelVisible = false;
        String ste = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object ObjectPalette.\r\n" +  
          "<ManagerConfig>...\r\n" +
          "    <SessionControlLayout>\r\n" +
          "        <Object Name=\"ObjectPalette\"\r\n" +
          "        Visible = \"" + st + "\"\r\n" +
          "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseObjectPalettePanelVisible.\r\n";
        env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }       
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-ObjectPalette-Visible'.");
    }    
  }
  
  /**
   * Comma-separated object type names offered in the object palette; empty when not configured.
   */
  public String visibleObjectsInPalette =  "";
  
  public void parseVisibleObjectsInPalette(Hashtable ht)
  {
    String st = "";
    
    try
    {
      // A missing key becomes an empty list, which checkVisibleObjectsInPalette accepts without
      // any check.
      visibleObjectsInPalette = (String) ht.get("SessionControlLayout-ObjectPalette-VisibleObjects".toUpperCase());

      if (visibleObjectsInPalette == null)
      {
        visibleObjectsInPalette = "";
      }       
      
      checkVisibleObjectsInPalette();
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-ObjectPalette-VisibleObjects'.");
    }    
  }

  public void checkVisibleObjectsInPalette()
  {
    try
    {
      if (visibleObjectsInPalette.length() > 0)
      {
        // Every listed name is checked against the session's object types. For example, "A,B"
        // where only A is known collects "'B'," and posts one config error listing it.
        String[] visibleObjectsInPaletteArray = env.getTools().stringTool.textToArray(visibleObjectsInPalette, ",");

        String unAllowedObjectTypes = "";

        for(int i=0; i < visibleObjectsInPaletteArray.length; i++)
        {
          // getIDNr returns -1 for a name that the type storage does not know.
          if (sessionData.getObjectTypeStorage().getIDNr(visibleObjectsInPaletteArray[i]) == -1)
          {
            //unallowed object found
            unAllowedObjectTypes = unAllowedObjectTypes + "'" + visibleObjectsInPaletteArray[i] + "',";
          }
        }

        if (unAllowedObjectTypes.length() > 0)
        {
          String ste = "Error while parsing attribute 'VisibleObjects' for Manager's SessionControlLayout object ObjectPalette.\r\n" +    
            "Object types " + unAllowedObjectTypes + " Not allowed.\r\n" +
            "<ManagerConfig>...\r\n" +
            "    <SessionControlLayout>\r\n" +
            "        <Object Name=\"ObjectPalette\"\r\n" +
            "        VisibleObjects = \"" + visibleObjectsInPalette + "\"\r\n" +
            "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseObjectPalettePanelVisible.\r\n";
          env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
      }
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-ObjectPalette-VisibleObjects'.");
    }    
  }
  
  /**
   * Comma-separated fire type names offered in the fire palette; empty when not configured.
   */
  public String visibleFiresInPalette =  "";
  
  public void parseVisibleFiresInPalette(Hashtable ht)
  {
    String st = "";
    
    try
    {
      // Handled like the object list, except that the names are checked against the fire state
      // types.
      visibleFiresInPalette = (String) ht.get("SessionControlLayout-FirePalette-VisibleFires".toUpperCase());

      if (visibleFiresInPalette == null)
      {
        visibleFiresInPalette = "";
      }       
      
      checkVisibleFiresInPalette();
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-FirePalette-VisibleFires'.");
    }    
  }

  public void checkVisibleFiresInPalette()
  {
    try
    {
      if (visibleFiresInPalette.length() > 0)
      {
        String[] visibleObjectsInPaletteArray = env.getTools().stringTool.textToArray(visibleFiresInPalette, ",");

        String unAllowedFireTypes = "";

        for(int i=0; i < visibleObjectsInPaletteArray.length; i++)
        {
          // A name unknown to the fire state type storage gives -1 and is added to the error list.
          if (sessionData.getFireStateTypeStorage().getIDNr(visibleObjectsInPaletteArray[i]) == -1)
          {
            //unallowed fire type found
            unAllowedFireTypes = unAllowedFireTypes + "'" + visibleObjectsInPaletteArray[i] + "',";
          }
        }

        if (unAllowedFireTypes.length() > 0)
        {
          String ste = "Error while parsing attribute 'VisibleFires' for Manager's SessionControlLayout object FirePalette.\r\n" +    
            "Fire types " + unAllowedFireTypes + " Not allowed.\r\n" +
            "<ManagerConfig>...\r\n" +
            "    <SessionControlLayout>\r\n" +
            "        <Object Name=\"FirePalette\"\r\n" +
            "        VisibleFires = \"" + visibleFiresInPalette + "\"\r\n" +
            "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseFirePalettePanelVisible.\r\n";
          env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
      }
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-FirePalette-VisibleFires'.");
    }    
  }

  public boolean firePalettePanelVisible = false;
  
  public void parseFirePalettePanelVisible(Hashtable ht)
  {
    String st = "";
    
    try
    {
      // Same rules as the other visibility flags, for the FirePalette entry.
      st = (String) ht.get("SessionControlLayout-FirePalette-Visible".toUpperCase());

      if (st.equalsIgnoreCase("True"))
      {
        firePalettePanelVisible = true;
      }
      else if (st.equalsIgnoreCase("False"))
      {
        firePalettePanelVisible = false;
      }
      else if (st != null)
      {
        firePalettePanelVisible = false;
        String ste = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object FirePalette.\r\n" +  
          "<ManagerConfig>...\r\n" +
          "    <SessionControlLayout>\r\n" +
          "        <Object Name=\"FirePalette\"\r\n" +
          "        Visible = \"" + st + "\"\r\n" +
          "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseFirePalettePanelVisible.\r\n";
        env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }       
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'.");
    }    
  }

  public boolean symbolPalettePanelVisible = false;
  
  public void parseSymbolPalettePanelVisible(Hashtable ht)
  {
    String st = "";
    
    try
    {
      // Same rules for the SymbolPalette entry.
      st = (String) ht.get("SessionControlLayout-SymbolPalette-Visible".toUpperCase());

      if (st.equalsIgnoreCase("True"))
      {
        symbolPalettePanelVisible = true;
      }
      else if (st.equalsIgnoreCase("False"))
      {
        symbolPalettePanelVisible = false;
      }
      else if (st != null)
      {
        symbolPalettePanelVisible = false;
        String ste = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object SymbolPalette.\r\n" +  
          "<ManagerConfig>...\r\n" +
          "    <SessionControlLayout>\r\n" +
          "        <Object Name=\"SymbolPalette\"\r\n" +
          "        Visible = \"" + st + "\"\r\n" +
          "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseSymbolPalettePanelVisible.\r\n";
        env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }       
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'.");
    }    
  }

  /**
   * Stays 0 by 0 until parseMapPanelSize succeeds; createUI passes it to the map manager.
   */
  private Dimension mapPanelSize = new Dimension(0,0);
  
  public Dimension getMapPanelSize()
  {
    return mapPanelSize;
  }
  
  //
  // ***** parseMapPanelSize ***********************************************************************
  // 
  private void parseMapPanelSize(Hashtable configUIHT) 
  {
    String sizeX = "";
    String sizeY = "";
    String sizeSt = "";

    try
    {
      // Expects "width,height": "800,600" splits at index 3 into Dimension(800, 600). The argument
      // that doInit passes is the manager config table. A missing key, no comma or a non-integer
      // part leaves the previous size.
      sizeSt = (String) configUIHT.get("SessionControlLayout-Map-Size".toUpperCase());
      int separatorPos = sizeSt.indexOf(",");
      sizeX = sizeSt.substring(0, separatorPos);
      sizeY = sizeSt.substring(separatorPos + 1, sizeSt.length());
      mapPanelSize = new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse 'SessionControlLayout-Map-Size'"
          + ", sizeX='" + sizeX + "', sizeY='" + sizeY + "'");
    }
    
    // A zero width or height, whether parsed or left at the default, posts a config error showing
    // the raw value.
    if (mapPanelSize.width == 0 || mapPanelSize.height == 0)
    {
      String st = "Error while parsing attribute Map size in manager's UserInterfaceLayout.\r\n" +
        "<ManagerConfig>\r\n" +
        "    <SessionControlLayout ...\r\n" +
        "        <Object Name = \"Map\" ...\r\n" +
        "            Size = \"" + sizeSt + "\"\r\n" +
        "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseMapPanelSize.\r\n";
      env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
    }
  }
 
  /**
   * Read only through its getter; parsed in doInit by the same rules as the map panel size.
   */
  private Dimension sessionControlPanelSize = new Dimension(0,0);
  
  public Dimension getSessionControlPanelSize()
  {
    return sessionControlPanelSize;
  }
  
  //
  // ***** parseSessionControlPanelSize ************************************************************
  // 
  private void parseSessionControlPanelSize(Hashtable configUIHT) 
  {
    String sizeX = "";
    String sizeY = "";
    String sizeSt = "";

    try
    {
      // Same "width,height" format as the map size, under the SessionControl key.
      sizeSt = (String) configUIHT.get("SessionControlLayout-SessionControl-Size".toUpperCase());
      int separatorPos = sizeSt.indexOf(",");
      sizeX = sizeSt.substring(0, separatorPos);
      sizeY = sizeSt.substring(separatorPos + 1, sizeSt.length());
      sessionControlPanelSize = new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse 'SessionControlLayout-SessionControl-Size'"
          + ", sizeX='" + sizeX + "', sizeY='" + sizeY + "'");
    }
    
    if (sessionControlPanelSize.width == 0 || sessionControlPanelSize.height == 0)
    {
      String st = "Error while parsing attribute SessionControl size in manager's UserInterfaceLayout.\r\n" +
        "<ManagerConfig>\r\n" +
        "    <SessionControlLayout ...\r\n" +
        "        <Object Name = \"SessionControl\" ...\r\n" +
        "            Size = \"" + sizeSt + "\"\r\n" +
        "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseSessionControlPanelSize.\r\n";
      env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
    }
  }

  public boolean loggaVisible = false;
  
  public void parseLoggaVisible(Hashtable ht)
  {
    String st = "";
    
    try
    {
      // Same rules for the Logga entry; a true value adds the logo label in createUI.
      st = (String) ht.get("SessionControlLayout-Logga-Visible".toUpperCase());

      if (st.equalsIgnoreCase("True"))
      {
        loggaVisible = true;
      }
      else if (st.equalsIgnoreCase("False"))
      {
        loggaVisible = false;
      }
      else if (st != null)
      {
        loggaVisible = false;
        String ste = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object SessionID.\r\n" + 
          "<ManagerConfig>...\r\n" +
          "    <SessionControlLayout ...\r\n" +
          "        <Object Name=\"Logga\"\r\n" +
          "        Visible = \"" + st + "\"\r\n" +
          "Error generated b y com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseLoggaVisible\r\n";
        
        env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }       
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-Logga-Visible'.");
    }    
  }

  public boolean sessionIDPanelVisible = false;
  
  public void parseSessionIDPanelVisible(Hashtable ht)
  {
    String st = "";
    
    try
    {
      st = (String) ht.get("SessionControlLayout-SessionID-Visible".toUpperCase());

      // Falls back to the SessionNr key when no SessionID entry exists; if both are missing, the
      // flag is left unchanged.
      if (st == null)
      {
        st = (String) ht.get("SessionControlLayout-SessionNr-Visible".toUpperCase()); // Fall back to the SessionNr key
      }
      
      if (st.equalsIgnoreCase("True"))
      {
        sessionIDPanelVisible = true;
      }
      else if (st.equalsIgnoreCase("False"))
      {
        sessionIDPanelVisible = false;
      }
      else if (st != null)
      {
        sessionIDPanelVisible = false;
        String ste = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object SessionID.\r\n" + 
          "<ManagerConfig>...\r\n" +
          "    <SessionControlLayout>\r\n" +
          "        <Object Name=\"SessionID\"\r\n" +
          "        Visible = \"" + st + "\"\r\n" +
          "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseSessionIDPanelVisible.\r\n";
        env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }       
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'.");
    }    
  }

  public void reconstructMapLayoutStructure()
  {
    // Passed straight to the map manager; it must exist, which needs a completed createUI.
    mapMgr.reconstructMapLayoutStructure();
  }

  public boolean mapLayerQuickSelectPanelVisible = false;
  
  public void parseMapLayerQuickSelectPanelVisible(Hashtable ht)
  {
    String st = "";
    
    try
    {
      // Read only when module layers are on; the same rules as the other visibility flags apply.
      st = (String) ht.get("SessionControlLayout-MapLayerQuickSelect-Visible".toUpperCase());

      if (st.equalsIgnoreCase("True"))
      {
        mapLayerQuickSelectPanelVisible = true;
      }
      else if (st.equalsIgnoreCase("False"))
      {
        mapLayerQuickSelectPanelVisible = false;
      }
      else if (st != null)
      {
        mapLayerQuickSelectPanelVisible = false;
        String ste = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object MapLayerQuickSelect.\r\n" +  
          "<ManagerConfig>...\r\n" +
          "    <SessionControlLayout>\r\n" +
          "        <Object Name=\"MapLayerQuickSelect\"\r\n" +
          "        Visible = \"" + st + "\"\r\n" +
          "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseMapLayerQuickSelectPanelVisible.\r\n";
        env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }       
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse attribute 'SessionControlLayout-MapLayerQuickSelect-Visible'.");
    }    
  }

  /**
   * -1 in either coordinate marks a position that was never parsed, and the check below reports
   * it.
   */
  private Point mapLayerQuickSelectPanelPos = new Point(-1,-1);
  
  public Point getMapLayerQuickSelectPanelPos()
  {
    return mapLayerQuickSelectPanelPos;
  }
  
  //
  // ***** parseMapLayerQuickSelectPanelPos ********************************************************
  // 
  private void parseMapLayerQuickSelectPanelPos(Hashtable configUIHT) 
  {
    String locationX = "";
    String locationY = "";
    String sizeSt = "";

    try
    {
      // Expects "x,y", for example "10,20" gives Point(10, 20). A configured -1 in either part is
      // reported as an error just like a failed parse.
      sizeSt = (String) configUIHT.get("SessionControlLayout-MapLayerQuickSelect-Pos".toUpperCase());
      int separatorPos = sizeSt.indexOf(",");
      locationX = sizeSt.substring(0, separatorPos);
      locationY = sizeSt.substring(separatorPos + 1, sizeSt.length());
      mapLayerQuickSelectPanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse 'mapLayerQuickSelectPanel'"
          + ", locationX='" + locationX + "', locationY='" + locationY + "'");
    }
    
    if (mapLayerQuickSelectPanelPos.x == -1 || mapLayerQuickSelectPanelPos.y == -1)
    {
      String st = "Error while parsing attribute mapLayerQuickSelectPanel Pos in manager's UserInterfaceLayout.\r\n" +
        "<ManagerConfig>\r\n" +
        "    <SessionControlLayout ...\r\n" +
        "        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n" +
        "            Pos = \"" + sizeSt + "\"\r\n" +
        "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseMapLayerQuickSelectPanelPos.\r\n";
      env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
    }
  }
  
  private Dimension mapLayerQuickSelectPanelSize = new Dimension(0,0);
  
  public Dimension getMapLayerQuickSelectPanelSize()
  {
    return mapLayerQuickSelectPanelSize;
  }
  
  //
  // ***** parseMapLayerQuickSelectPanelSize *******************************************************
  // 
  private void parseMapLayerQuickSelectPanelSize(Hashtable configUIHT) 
  {
    String sizeX = "";
    String sizeY = "";
    String sizeSt = "";

    try
    {
      // Upper-casing makes the lower-case "mapLayerQuickSelect" in this literal match the same
      // entry as the Pos and Visible keys.
      sizeSt = (String) configUIHT.get("SessionControlLayout-mapLayerQuickSelect-Size".toUpperCase());
      int separatorPos = sizeSt.indexOf(",");
      sizeX = sizeSt.substring(0, separatorPos);
      sizeY = sizeSt.substring(separatorPos + 1, sizeSt.length());
      mapLayerQuickSelectPanelSize = new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse 'SessionControlLayout-mapLayerQuickSelectPanel-Size'"
          + ", sizeX='" + sizeX + "', sizeY='" + sizeY + "'");
    }
    
    if (mapLayerQuickSelectPanelSize.width == 0 || mapLayerQuickSelectPanelSize.height == 0)
    {
      String st = "Error while parsing attribute mapLayerQuickSelectPanel Size in manager's UserInterfaceLayout.\r\n" +
        "<ManagerConfig>\r\n" +
        "    <SessionControlLayout ...\r\n" +
        "        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n" +
        "            Size = \"" + sizeSt + "\"\r\n" +
        "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseMapLayerQuickSelectPanelSize.\r\n";
      env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
    }
  }

  /**
   * Null until parsed; createUI then passes either the parsed grid or a (0,1) default to the layer
   * control.
   */
  private Dimension mapLayerQuickSelectButtonGridLayout = null;
  
  public void setMapLayerQuickSelectButtonGridLayout(Dimension mapLayerQuickSelectButtonGridLayout)
  {
    this.mapLayerQuickSelectButtonGridLayout = mapLayerQuickSelectButtonGridLayout;
  }
  
  public Dimension getMapLayerQuickSelectButtonGridLayout()
  {
    return mapLayerQuickSelectButtonGridLayout;
  }
  
  private void parseMapLayerQuickSelectButtonGridLayout(Hashtable configUIHT) 
  {
    String value1 = "";
    String value2 = "";
    String valueSt = "";

    try
    {
      // Expects "a,b", for example "3,2" gives Dimension(3, 2). A failed parse first sets 0 by 0,
      // which the check below then turns into an error report and the (0,1) default.
      valueSt = (String) configUIHT.get("SessionControlLayout-mapLayerQuickSelect-ButtonGridLayout".toUpperCase());
      int separatorPos = valueSt.indexOf(",");
      value1 = valueSt.substring(0, separatorPos);
      value2 = valueSt.substring(separatorPos + 1, valueSt.length());
      mapLayerQuickSelectButtonGridLayout = new Dimension(new Integer(value1).intValue(), new Integer(value2).intValue());
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse 'SessionControlLayout-mapLayerQuickSelectPanel-ButtonGridLayout'"
          + ", sizeX='" + value1 + "', sizeY='" + value2 + "'");
      mapLayerQuickSelectButtonGridLayout = new Dimension(0,0); //Default value
    }
    
    // Both parts must be zero to count as an error, so "0,4" is kept as it is while "0,0" is
    // replaced.
    if (mapLayerQuickSelectButtonGridLayout.width == 0 && mapLayerQuickSelectButtonGridLayout.height == 0)
    {
      String st = "Error while parsing attribute ButtonGridLayout in manager's UserInterfaceLayout.\r\n" +
        "<ManagerConfig>\r\n" +
        "    <SessionControlLayout ...\r\n" +
        "        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n" +
        "            ButtonGridLayout = \"" + valueSt + "\"\r\n" +
        "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseMapLayerQuickSelectButtonGridLayout.\r\n";
      env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      mapLayerQuickSelectButtonGridLayout = new Dimension(0,1); //Default value
    }
  }

  private String mapLayerQuickSelectStartLayer = "";
  
  /**
   * This String overload stores the quick-select start layer name that createUI passes to
   * layerKey.
   */
  public void setMapLayerQuickSelectButtonGridLayout(String mapLayerQuickSelectStartLayer)
  {
    this.mapLayerQuickSelectStartLayer = mapLayerQuickSelectStartLayer;
  }
  
  public String getMapLayerQuickSelectStartLayer()
  {
    return mapLayerQuickSelectStartLayer;
  }
  
  private void parseMapLayerQuickSelectStartLayer(Hashtable configUIHT) 
  {
    try
    {
      // A missing key gives an empty value.
      mapLayerQuickSelectStartLayer = (String) configUIHT.get("SessionControlLayout-mapLayerQuickSelect-StartLayer".toUpperCase());
      if (mapLayerQuickSelectStartLayer == null)
      {
        mapLayerQuickSelectStartLayer = "";
      }
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to parse 'SessionControlLayout-mapLayerQuickSelectPanel-StartLayer'"
          + ", Layer='" + mapLayerQuickSelectStartLayer + "'");
      mapLayerQuickSelectStartLayer = ""; //Default value
    }

    // A non-empty name must match a layer in the session's image layer storage; if none matches, a
    // config error is posted, but the name is kept and still used by createUI.
    if (mapLayerQuickSelectStartLayer.length() > 0)
    {
      if (sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerWithIDName(mapLayerQuickSelectStartLayer) == null)
      {
        String st = "Error while parsing attribute StartLayer in manager's UserInterfaceLayout.\r\n" +
          "Map Layer does not exist.\r\n" +
          "<ManagerConfig>\r\n" +
          "    <SessionControlLayout ...\r\n" +
          "        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n" +
          "            StartLayer = \"" + mapLayerQuickSelectStartLayer + "\"\r\n" +
          "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseMapLayerQuickSelectStartLayer.\r\n";
        env.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        // On an unknown start layer the grid layout is set to the (0,1) default.
        mapLayerQuickSelectButtonGridLayout = new Dimension(0,1); //Default value
      }
    }
  }
}
