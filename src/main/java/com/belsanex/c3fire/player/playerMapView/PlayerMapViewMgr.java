/*
 * Assembles one role's player window: per-role UI layout settings decide which panels exist, and
 * the managers that own those panels are built and their panels handed to a PlayerMapViewPanel.
 * Callers inject the shared collaborators through setters, then call doInit, which reads the
 * layout flags and creates the view panel, and then createUI, which builds the mail, diary,
 * session-control, time, wind and map managers. Most listeners that createUI adds to the client
 * timer tie a panel's enabled or map-editing state to the timer's on/off state; every listener
 * goes through addTimerListener and is removed again in disposeAllObjects. After construction,
 * server updates for fires, units and objects, and messages for three receiver module numbers, are
 * forwarded to the map manager.
 */
package com.belsanex.c3fire.player.playerMapView;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.client.sessionLog.LogClient;
import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireState;
import com.belsanex.c3fire.global.fire.FireStateParser;
import com.belsanex.c3fire.global.map.layer.MapImageLayer;
import com.belsanex.c3fire.global.object.ObjectData;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventObjectValue;
import com.belsanex.c3fire.global.symbol.SymbolRuleStorage;
import com.belsanex.c3fire.global.symbol.SymbolTypeStorage;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitState;
import com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel;
import com.belsanex.c3fire.player.ui.PlayerFrame;
import com.belsanex.c3fire.ui.TimePanel;
import com.belsanex.c3fire.ui.diary.DiaryMgr;
import com.belsanex.c3fire.ui.mail.MailMgr;
import com.belsanex.c3fire.ui.map.MapLayer;
import com.belsanex.c3fire.ui.map.MapMgr;
import com.belsanex.c3fire.ui.sessionControl.SessionControlMgr;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayDetailUpdateInterface;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;
import com.belsanex.c3fire.ui.wind.WindPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * createUI passes this object to the map manager as its unit-detail updater; the add and remove
 * detail panel methods near the end place that panel on the view and take it away again.
 */
public class PlayerMapViewMgr implements UnitInfoDisplayDetailUpdateInterface
	{
        
	    /**
     * Gets the info and error loggers.
     */
    public void initLoggers()
        {
        // Logger.getLogger returns one shared logger per name, so every instance of this class and
        // any other code asking for "InfoLog" or "ErrorLog" writes to the same two loggers.
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
        }
    /**
     * Every catch block in the class reports through errorLog; both logger fields are set to null
     * as the very last step of disposeAllObjects.
     */
    private Logger infoLog;
    private Logger errorLog;
    
    
    /**
     * These setters, together with the ones below, must run before doInit and createUI. doInit
     * dereferences env, roleData and moduleData directly; createUI also needs sessionData,
     * clientData, playerFrame and, for most panels, clientTimer.
     */
    public void setEnv(Environment env){this.env = env;}    					
	public void setCodeBase(URL codeBase){this.codeBase = codeBase;}	
	public void setConfigHT(Hashtable configHT){this.configHT=configHT;}			
	public void setConfigUIHT(Hashtable configUIHT){this.configUIHT=configUIHT;}
	public void setClientData(ClientData clientData){this.clientData=clientData;}  
	
	private Environment env;
	private LogFileTools logFileTools;
	private URL codeBase;
	private Hashtable configHT;
	private Hashtable configUIHT;
	private ClientData clientData;
	/**
	 * doInit reads moduleData.useModuleMapLayers with no null check, so setModuleData has to be
	 * called before it; createUI reads the same flag to decide all map-layer handling.
	 */
	private ModuleData moduleData = null;
	private RoleData roleData;
    private ConnectionInterface connection;
    private PlayerFrame playerFrame;
    private SessionData sessionData;
    /**
     * Created by doInit through createPlayerMapViewPanel and filled with sub-panels by createUI;
     * setPlayerMapViewPanel replaces it outright.
     */
    private PlayerMapViewPanel playerMapViewPanel;
    private MailMgr mailMgr;
    /**
     * Created by createSessionControlMgr when the layout shows SessionControl; otherwise it stays
     * null unless set from outside.
     */
    public SessionControlMgr sessionControlMgr;
    private DiaryMgr diaryMgr;
    
    public void setModuleData(ModuleData moduleData)
        {
        this.moduleData = moduleData;
        }
    public ModuleData getModuleData()
        {
        return moduleData;
        }
    
    public void setRoleData(RoleData roleData)
        {
        this.roleData = roleData;
        }
    public RoleData getRoleData()
        {
        return roleData;
        }

    public void setConnection(ConnectionInterface connection)
        {
        this.connection = connection;
        }
    public void setPlayerFrame(PlayerFrame playerFrame)
        {
        this.playerFrame = playerFrame;
        }
    public void setSessionData(SessionData sessionData)
        {
        this.sessionData = sessionData;
        }
    public void setPlayerMapViewPanel(PlayerMapViewPanel playerMapViewPanel)
        {
        this.playerMapViewPanel = playerMapViewPanel;
        }
    public PlayerMapViewPanel getPlayerMapViewPanel()
        {
        return playerMapViewPanel;
        }
    /**
     * Creates the view panel with this manager's env, configuration tables, code base and role,
     * plus a back-reference to this manager, and calls doInit on the panel only after every
     * setter. Any exception is logged and swallowed, so doInit carries on and playerMapViewPanel
     * holds whatever was assigned before the failure.
     */
    private void createPlayerMapViewPanel()
        {
        try
            {
            playerMapViewPanel = new PlayerMapViewPanel();
            playerMapViewPanel.setEnv(env);
            playerMapViewPanel.setConfigHT(configHT);
            playerMapViewPanel.setConfigUIHT(configUIHT);
            // configCheckOutput is read at this point, so setConfigCheckInterface has to come
            // before doInit for the panel to receive the checker.
            playerMapViewPanel.setConfigCheckInterface(configCheckOutput);
            playerMapViewPanel.setCodeBase(codeBase);
            playerMapViewPanel.setRoleData(roleData);
            playerMapViewPanel.setPlayerMapViewMgr(this);
            playerMapViewPanel.doInit();
            }
        catch (Exception e)
            {
            errorLog.severe("Error: "+e.toString());
            }
        }
    
    
	/**
	 * Only the loggers are set up here; everything else arrives through setters before doInit is
	 * called.
	 */
	public PlayerMapViewMgr()
		{
		initLoggers();
		}
	
	
	/**
	 * Reads each layout flag with the same call shape: role ID name, layout name, layout config
	 * element, then the layout object name and its attribute. The results go into the public
	 * fields declared further down, which createUI consults to decide which managers and panels to
	 * build. The log file tools and the view panel are created last, after every flag has been
	 * read.
	 */
	public void doInit()
		{
		// Diary, Mail and Chat visibility each become a separate flag; createUI builds one MailMgr
		// when either Mail or Chat is shown and a DiaryMgr only for Diary.
		diaryPanelVisible = env.sessionConfigTool.getUILayoutValueBoolean(
	            roleData.idName,roleData.getUserInterfaceLayoutName(),
	            roleData.getUserInterfaceLayoutConfigElement(),"Diary","Visible",true);
	  
        firePalettePanelVisible = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"FirePalette","Visible",true);

        // The allowed-fires list is read and validated only when the fire palette is shown;
        // otherwise visibleFiresInPalette keeps its empty default.
        if (firePalettePanelVisible)
            {
            visibleFiresInPalette = env.sessionConfigTool.getUILayoutValueSt(
                    roleData.idName,roleData.getUserInterfaceLayoutName(),
                    roleData.getUserInterfaceLayoutConfigElement(),"FirePalette","VisibleFires",true);
            // The check looks the names up in sessionData, so the session data must already be set
            // when the fire palette is visible.
            checkVisibleFiresInPalette();
            } 
         
        
        mailPanelVisible = env.sessionConfigTool.getUILayoutValueBoolean(
	            roleData.idName,roleData.getUserInterfaceLayoutName(),
	            roleData.getUserInterfaceLayoutConfigElement(),"Mail","Visible",true);
	  
        chatPanelVisible = env.sessionConfigTool.getUILayoutValueBoolean(
	            roleData.idName,roleData.getUserInterfaceLayoutName(),
	            roleData.getUserInterfaceLayoutConfigElement(),"Chat","Visible",true);

        // Replaces the 400 by 400 default with the layout's map panel size; createUI later passes
        // it unchanged to the map manager.
        mapPanelSize = env.sessionConfigTool.getUILayoutValueDimension(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"Map","Size",true);
        mapPanelVisible = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"Map","Visible",true);
	        
        symbolPalettePanelVisible = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"SymbolPalette","Visible",true);
	        
        objectPalettePanelVisible = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"ObjectPalette","Visible",true);

        // As with fires, the object list is read and validated only when the object palette is
        // shown.
        if (objectPalettePanelVisible)
            {
            visibleObjectsInPalette = env.sessionConfigTool.getUILayoutValueSt(
                    roleData.idName,roleData.getUserInterfaceLayoutName(),
                    roleData.getUserInterfaceLayoutConfigElement(),"ObjectPalette","VisibleObjects",true);
            checkVisibleObjectsInPalette();
            } 
            
        // The pointer position flag is used twice in createUI: once to tell the map manager to
        // display the panel and once to hand that panel to the view.
        pointerPositionPanelVisible = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"PointerPosition","Visible",true);
        
        roleNamePanelVisible = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"RoleName","Visible",true);

        timePanelVisible = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"Time","Visible",true);
        
        unitInfoDetailPanelVisible = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"UnitInfoDetail","Visible",true);

        unitInfoOutlinePanelVisible = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"UnitInfoOutline","Visible",true);

        unitControlPanelVisible = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"UnitControl","Visible",true);

        unitPalettePanelVisible = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"UnitPalette","Visible",true);

        // Applied to the player frame at the start of createUI.
        windowSize = env.sessionConfigTool.getUILayoutValueDimension(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"Window","Size",true);
          
        windPanelVisible = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"Wind","Visible",true);
        
        // Decides whether createUI asks the view panel to create its Logga label.
        loggaVisible = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"Logga","Visible",true);
        
        // Without module map layers the quick-select flag is not read and keeps its default false.
        if (moduleData.useModuleMapLayers)
            {
            mapLayerQuickSelectPanelVisible = env.sessionConfigTool.getUILayoutValueBoolean(
                    roleData.idName,roleData.getUserInterfaceLayoutName(),
                    roleData.getUserInterfaceLayoutConfigElement(),"MapLayerQuickSelect","Visible",true);
            }
        
        // The Enabeled attributes only matter together with the matching Visible flag: in createUI
        // a palette takes control of its map items and follows the timer's on/off state only when
        // it is both shown and enabled.
        firePalettePanelEnabeled = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"FirePalette","Enabeled",true);

        symbolPalettePanelEnabeled = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"SymbolPalette","Enabeled",true);
        
        objectPalettePanelEnabeled = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"ObjectPalette","Enabeled",true);
        
        // The unit palette's position and intention flags decide, per unit in createUI, whether it
        // appears in the position and intention palettes and whether the user may move it there.
        unitPalettePanelPositionEnabeled = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"UnitPalette","PositionEnabeled",true);

        unitPalettePanelIntentionEnabeled = env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName,roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(),"UnitPalette","IntentionEnabeled",true);

	        
		logFileTools = new LogFileTools();
		logFileTools.setEnv(env);
		logFileTools.doInit();
		
		// The view panel is created here rather than in createUI, so it already exists when
		// createUI waits for it to become displayable.
		createPlayerMapViewPanel();
		}
	
	
	
	/**
	 * Only messages whose receiver module number is 11, 12 or 13 reach the map manager; all others
	 * are dropped without a log entry. If mapMgr was never built, because the map is hidden or
	 * createUI has not run, the call throws and the catch logs a warning.
	 */
	public void parseMessage(Message message)
        {
        try
            {
            if (message.receiverModuleIDNr == 11 ||
                message.receiverModuleIDNr == 12 ||
                message.receiverModuleIDNr == 13)
	            {
	            mapMgr.parseMessage(message);
	            }
            }
        catch (Exception e)
            {
            errorLog.warning("Error : "+e.toString());
            }
        }
	
	
	/**
	 * Runs the same teardown when the object is garbage-collected; after an explicit dispose or
	 * close, a second pass finds the listener list empty and every manager null, so nothing is
	 * closed twice.
	 */
	protected void finalize()
        {
        disposeAllObjects();
        }

     /**
      * dispose, close and finalize all lead to the same disposeAllObjects.
      */
     public void dispose()
        {
        disposeAllObjects();
        }

     /**
      * Removes the timer listeners first, then closes the diary, mail, map, view, time and wind
      * parts, each in its own try so that one failing close still lets the rest run, and finally
      * drops the references so the released objects can be collected.
      */
     private void disposeAllObjects()
        {
        try
            {
            // The timer is the client's and goes on after this manager, so the listeners added
            // to it here are taken off it first.
            for (int i = 0; i < timerListeners.size(); i++)
                {
                clientTimer.removePropertyChangeListener((PropertyChangeListener)timerListeners.get(i));
                }
            // Emptying the list keeps a later disposal pass from trying to remove the same
            // listeners again.
            timerListeners.clear();

            // Each close is guarded by a null check because a manager exists only when its panel
            // was shown; the field is set to null whether or not the close succeeded.
            if (diaryMgr!=null)
            {
            try{diaryMgr.close();}
            catch(Exception e){errorLog.severe("Error: unable dispose  diaryMgr "+e.toString());}
            }
            diaryMgr=null;

            if (mailMgr!=null)
            {
            try{mailMgr.close();}
            catch(Exception e){errorLog.severe("Error: unable dispose  mailMgr "+e.toString());}
            }
            mailMgr=null;

            if (mapMgr!=null)
            {
            try{mapMgr.close();}
            catch(Exception e){errorLog.severe("Error: unable dispose  mapMgr "+e.toString());}
            }
            mapMgr=null;

            // The view panel is closed after the managers whose panels it holds.
            if (playerMapViewPanel!=null)
            {
            try{playerMapViewPanel.close();}
            catch(Exception e){errorLog.severe("Error: unable dispose  playerMapViewPanel "+e.toString());}
            }
            playerMapViewPanel=null;

            if (timePanel!= null)
            {
                try{timePanel.dispose();}
                catch(Exception e){errorLog.severe("Error: unable dispose  timePanel "+e.toString());}
            }
            timePanel=null;	      

            if (windPanel!= null)
            {
                try{windPanel.dispose();}
                catch(Exception e){errorLog.severe("Error: unable dispose  windPanel "+e.toString());}
            }
            windPanel=null;         

            // With the sub-managers closed, the injected collaborators, sizes and the session log
            // are dropped.
            clientData=null;
            clientTimer=null;
            codeBase=null;
            configCheckOutput=null;
            configHT=null; 
            connection=null;
            env=null;
            logFileTools=null;
            mapPanelSize=null;
            mapSize=null;
            mapVisibleSize=null;
            moduleData=null;
            playerFrame=null;
            roleData=null;
            roleNamePanel=null;
            sessionData=null;
            sessionLog=null;

            playerFrame=null;

            windowSize=null;
                
            windPanel=null; 
            }
        catch (Exception e)
            {
            errorLog.severe("Error: unable reset player "+e.toString());
            }
        // The loggers are cleared outside the try so that the catch above can still report through
        // errorLog.
        errorLog= null;
        infoLog= null;
        }   
	
	public void close()
	    {
	    disposeAllObjects();
	    }
	
	
	/**
	 * Private because createUI builds the mail manager itself; getMailMgr exposes it afterwards.
	 */
	private void setMailMgr(MailMgr mailMgr)
        {
	    this.mailMgr = mailMgr;
        }
	public MailMgr getMailMgr()
        {
	    return mailMgr;
        }
	
    public void setSessionControlMgr(SessionControlMgr sessionControlMgr)
        {
        this.sessionControlMgr = sessionControlMgr;
        }
    public SessionControlMgr getSessionControlMgr()
        {
        return sessionControlMgr;
        }
    
    /**
     * Builds the session control manager from the role's layout identity, the session's mail
     * configuration and this manager's session log, and adds a state listener on the client timer.
     * createUI calls it after creating sessionLog; a call before that passes a null log, and
     * clientTimer must already be set because addTimerListener uses it directly.
     */
    public void createSessionControlMgr()
        {
        sessionControlMgr = new SessionControlMgr();
        sessionControlMgr.setEnv(env);
        sessionControlMgr.setClientData(clientData);
        sessionControlMgr.setClientTimer(clientTimer);
        sessionControlMgr.setConfigUIHT(configUIHT);
        sessionControlMgr.setUserInterfaceLayoutConfigElement(roleData.getUserInterfaceLayoutConfigElement());
        sessionControlMgr.setRoleIDName(roleData.idName);
        sessionControlMgr.setUserInterfaceLayoutName(roleData.getUserInterfaceLayoutName());
        sessionControlMgr.setSessionLog(sessionLog);
        sessionControlMgr.setMailConfigHT(sessionData.getMailConfigHT());
        sessionControlMgr.setCodeBase(codeBase);
        sessionControlMgr.setMainFrame(playerFrame);
        // doInit runs only after every setter, so the manager starts with its full configuration.
        sessionControlMgr.doInit();
        
        addTimerListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE, 
                new PropertyChangeListener()
                    {
                    public void propertyChange(PropertyChangeEvent event)
                        {
                        try
                            {
                            // The timer's state property carries a Boolean whose new value is
                            // handed on as the session running flag; a null or non-Boolean value
                            // throws here and lands in the catch.
                            boolean on = ((Boolean)event.getNewValue()).booleanValue();
                            sessionControlMgr.setSessionRunning(on);
                            }
                        catch (Exception e)
                            {
                            errorLog.warning("Error while processing propertyChange : mailMgr.setEnabled");
                            }
                        }
                    });
        }
	
	/**
	 * Private for the same reason as setMailMgr: createUI creates the diary manager.
	 */
	private void setDiaryMgr(DiaryMgr diaryMgr)
        {
	    this.diaryMgr = diaryMgr;
        }
    public DiaryMgr getDiaryMgr()
        {
        return diaryMgr;
        }
	
    /**
     * Null until createUI builds it with the map shown; the fire, unit and object update methods
     * dereference it inside try blocks, so such calls made without a map are logged rather than
     * thrown.
     */
    private MapMgr mapMgr = null;
    
    public void setMapMgr(MapMgr mapMgr)
        {
        this.mapMgr = mapMgr;
        }
    public MapMgr getMapMgr()
        {
        return mapMgr;
        }
    private void createMapMgr(URL codeBase,
            Dimension mapSize,
            Dimension mapPanelSize,
            Dimension mapVisibleSize,
            Integer mapPosSize,
            boolean mapIsXIndexTypeAlpha,
            boolean isDisplayPointerPositionPaneld,
            Point    mapStartScroll,
            Image backgroundImage,
            Color mapMatrixLineColor,
            Color mapMatrixThinLineColor,
            boolean useMatrix,
            SymbolTypeStorage symbolTypeStorage,
            SymbolRuleStorage symbolRuleStorage,
            boolean useSymbolPalette)
        {
        }
    
    
    private Dimension mapSize = new Dimension(0,0);
    private Dimension mapVisibleSize;
    private TimePanel timePanel;
    private WindPanel windPanel;
    private JLabel roleNamePanel;
    /**
     * The client's shared timer: its time-string property drives the clock and symbol flashing,
     * and its state property drives the enabled or editing state of several panels.
     */
    private ClientTimer clientTimer;
    /**
     * createUI makes a fresh LogClient and shares it with the mail, diary and session control
     * managers.
     */
    private LogClient sessionLog;
    
    public void setTimePanel(TimePanel timePanel)
        {
        this.timePanel = timePanel;
        }
    public TimePanel getTimePanel()
        {
        return timePanel;
        }
    /**
     * The time panel itself is the listener for the timer's time-string property; with no timer
     * set the panel is still built and laid out but receives no updates from here.
     */
    private void createTimePanel()
        {
        timePanel = new TimePanel();
        timePanel.setConfigUIHT(configUIHT);
        timePanel.doInit();
        timePanel.layoutMake();
        
        if (clientTimer!=null)
            {
            addTimerListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, timePanel);
            }
        
        }
    
    public void setWindPanel(WindPanel windPanel)
        {
        this.windPanel = windPanel;
        }
    public WindPanel getWindPanel()
        {
        return windPanel;
        }
    /**
     * Unlike the time panel, no timer listener is added for the wind panel.
     */
    private void createWindPanel()
        {
        windPanel = new WindPanel();
        windPanel.setConfigUIHT(configUIHT);
        windPanel.doInit();
        }
    
  private void createRoleNamePanel()
      {
      // The text is the role's long name, three spaces, then the ID name in brackets; for example
      // longName "North Sector" and idName "R2" give "North Sector   (R2)".
      roleNamePanel = new JLabel(roleData.longName + "   ("+ roleData.idName+")");
      Dimension size = roleNamePanel.getPreferredSize();
      // Size, minimum and maximum are all pinned to the preferred size so a layout manager neither
      // stretches nor squeezes the label.
      roleNamePanel.setSize(size);
      roleNamePanel.setMaximumSize(size);
      roleNamePanel.setMinimumSize(size);
      roleNamePanel.setVisible(true);
      roleNamePanel.setBackground(Color.RED);
      }
  
  
  public ClientTimer getClientTimer()
      {
      return clientTimer;
      }
  /**
   * Must be set before createUI whenever a timer-driven panel is shown, since addTimerListener
   * calls the timer without a null check.
   */
  public void setClientTimer(ClientTimer clientTimer)
      {
      this.clientTimer = clientTimer;
      }

  // Every listener this manager adds to the timer, kept with its property name so that
  // disposeAllObjects can remove it again.
  private Vector timerListeners = new Vector();
  /**
   * Registers the listener for one property name and keeps a PropertyChangeListenerProxy holding
   * the name and listener; every timer registration in this class goes through here, which is what
   * lets disposeAllObjects undo them all.
   */
  private void addTimerListener(String propertyName, PropertyChangeListener listener)
      {
      clientTimer.addPropertyChangeListener(propertyName, listener);
      timerListeners.add(new PropertyChangeListenerProxy(propertyName, listener));
      }
  
  private void setSessionLog(LogClient sessionLog)
    {
    this.sessionLog = sessionLog;
    }
 
     
    /**
     * Builds every shown manager and panel in a fixed order: Logga label, session log, time and
     * wind panels, mail, session control, diary, then the map manager and its client controls, and
     * last the hand-over of panels to the view, the layout update and the first map paint. Runs
     * after doInit, whose flags it reads, and needs playerFrame, sessionData, clientData and, for
     * most panels, clientTimer. Any exception is logged and rethrown to the caller.
     */
    public void createUI() throws Exception
		{
	    // When the map data has no layers, the session's module data has its layer flag switched
	    // off; the start-layer step near the end of this method reads that same flag.
	    if (sessionData.getMapData().getUseLayers() == false)
	        {
	        sessionData.getModuleData().useModuleMapLayers = false;
	        }
		
		// Wait cursor for the duration of the build; it is set back to the default cursor once the
		// try block completes.
		playerFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try
			{
			playerFrame.setSize(windowSize);
			// The frame title is the role's ID name as held by the client data.
			playerFrame.setTitle(clientData.getRoleData().idName);
		
			// Polls once a second, logging a warning each round, until the frame is displayable;
			// in Swing that happens once it is packed or shown, so this thread blocks until
			// another part of the program does that.
			if (playerFrame.isDisplayable()==false)
				{
				errorLog.warning("WARNING !playerFrame.isDisplayable()");
				while (playerFrame.isDisplayable()==false)
					{
					try
						{
						errorLog.warning("WARNING !playerFrame.isDisplayable()");
						Thread.sleep(1000);
						}
					catch(Exception e){}
					}
				}
			
			
			// Same wait for the view panel, which becomes displayable once it sits in a
			// displayable container.
			if (playerMapViewPanel.isDisplayable()==false)
				{
				errorLog.warning("WARNING !playerMapViewPanel.isDisplayable()");
				while (playerMapViewPanel.isDisplayable()==false)
					{
					try
						{
						errorLog.warning("WARNING !playerMapViewPanel.isDisplayable()");
						Thread.sleep(1000);
						}
					catch(Exception e){}
					}
				}
			
			
            // The Logga label is created on the view panel before any other sub-panel is handed
            // over.
            if (loggaVisible)
                {
                playerMapViewPanel.createLoggaSoftLabel();
                }

			// A new LogClient for each createUI call, tied to the role and shared with the
			// managers built below.
			sessionLog = new LogClient();
            sessionLog.setRoleData(roleData);

			// Each small panel is created only when shown and then handed straight to the view.
			if (timePanelVisible)
			    {
	            createTimePanel();
	            playerMapViewPanel.setTimePanel(timePanel);
			    }
			
			  if (windPanelVisible)
	            {
	            createWindPanel();
	            playerMapViewPanel.setWindPanel(windPanel);
	            }

            // One MailMgr supplies both the mail panel and the chat panel, so it is built when
            // either of them is shown.
            if (mailPanelVisible||chatPanelVisible)
                {
                mailMgr = new MailMgr();
                mailMgr.setEnv(env);
                mailMgr.setSessionData(sessionData);
                mailMgr.setClientTimer(clientTimer);
                mailMgr.setConfigCheckInterface(configCheckOutput);
                mailMgr.setRoleData(roleData);
                mailMgr.setRoleDataStorage(sessionData.getRoleDataStorage());
                mailMgr.setSessionLog(sessionLog);
                mailMgr.setCodeBase(codeBase);
                // Initialised after every setter; the session log given here is the one created
                // above.
                mailMgr.doInit();
                
                // Mail is enabled or disabled with the timer's on/off state.
                addTimerListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE, 
                        new PropertyChangeListener()
                            {
                            public void propertyChange(PropertyChangeEvent event)
                                {
                                try
                                    {
                                    boolean on = ((Boolean)event.getNewValue()).booleanValue();
                                    // The null check skips the call once mailMgr has been cleared.
                                    if (mailMgr!=null)
                                        {
                                        mailMgr.setEnabled(on);
                                        }
                                    }
                                catch (Exception e)
                                    {
                                    errorLog.warning("Error while processing propertyChange : mailMgr.setEnabled");
                                    }
                                }
                            });
                }
            // The SessionControl flag is read from the layout here rather than kept from doInit;
            // the same query later decides whether to add the session control panel, so that panel
            // is only requested from a manager built here.
            if (env.sessionConfigTool.getUILayoutValueBoolean(roleData.idName,roleData.getUserInterfaceLayoutName(),
                    roleData.getUserInterfaceLayoutConfigElement(),"SessionControl","Visible",true))
	            {
	            createSessionControlMgr();
	            }
	        
	        // The diary manager gets the same timer, role, role storage and session log as the
	        // mail manager, plus the session's diary configuration.
	        if (diaryPanelVisible)
                {
	            diaryMgr = new DiaryMgr();
	            diaryMgr.setClientTimer(clientTimer);
	            diaryMgr.setConfigUIHT(configUIHT);
	            diaryMgr.setConfigCheckInterface(configCheckOutput);
	            diaryMgr.setRoleData(roleData);
	            diaryMgr.setRoleDataStorage(sessionData.getRoleDataStorage());
	            diaryMgr.setSessionLog(sessionLog);
	            diaryMgr.setDiaryConfigHT(sessionData.getDiaryConfigHT());
	            diaryMgr.setCodeBase(codeBase);
	            diaryMgr.setEnv(env);
	            diaryMgr.doInit();
	            // The diary is enabled or disabled with the timer's on/off state.
	            addTimerListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE, 
	                    new PropertyChangeListener()
	                        {
	                        public void propertyChange(PropertyChangeEvent event)
	                            {
	                            try
	                                {
	                                boolean on = ((Boolean)event.getNewValue()).booleanValue();
	                                diaryMgr.setEnabled(on);
	                                }
	                            catch (Exception e)
	                                {
	                                errorLog.warning("Error while processing propertyChange: diaryMgr.setEnabled");
	                                }
	                            }
	                        });
	            }
	        
	        
	        // Cross-links the two managers so the diary can reach the mail send panel and mail can
	        // reach the diary edit panel; both exist here because each visibility flag was the
	        // condition for building its manager.
	        if (mailPanelVisible&&diaryPanelVisible)
                {
                diaryMgr.setMailSendPanel(mailMgr.getMailSendPanel());
                mailMgr.setDiaryEditPanel(diaryMgr.getDiaryEditPanel());
                }

	        
	        // Every setter is applied before mapMgr.doInit further down, and the client controls
	        // whose panels are handed to the view are only created after that init and
	        // createBackground.
	        if (mapPanelVisible)
	            {
	            mapMgr = new MapMgr();
	            mapMgr.setEnv(env);
	            mapMgr.setSessionData(sessionData);
	            mapMgr.setCodeBase(codeBase);
	            mapMgr.setConfigUIHT(configUIHT);
	            // What the role may see of the map and its objects comes from the role data held
	            // by the client, not from roleData.
	            mapMgr.setSeeAllMap(clientData.getRoleData().getSeeAllMap());
	            mapMgr.setSeeAllObjects(clientData.getRoleData().getSeeAllObjects());
	            mapMgr.setLookAndFeel(playerFrame.getLookAndFeelMgr());
	            mapMgr.setModuleData(moduleData);
	            mapMgr.setClientIDNr(clientData.getIDNr());
	            mapMgr.setRoleIDNr(new Integer(clientData.getRoleData().idNr));
	            mapMgr.setConnection(connection);
	            mapMgr.setClientTimer(clientTimer);
	            // Marks this map as driven by the server connection set just above rather than as
	            // a local map.
	            mapMgr.setIsLocalMap(false);

	            // Size, origin corner and position size come from the session's map data, the
	            // start scroll position from the role.
	            mapMgr.setMapSize(sessionData.getMapData().getMapSize());
	            mapMgr.setZeroCornerPos(sessionData.getMapData().getZeroCornerPos());
	            mapMgr.setMapPosSize(sessionData.getMapData().getMapPosSize());
	            mapMgr.setMapStartCenterScrollPos(clientData.getRoleData().mapStartCenterScrollPos);
	            
	            // The X and Y axis index types are read as strings from the layout's Map object
	            // and converted by the map data, which receives configCheckOutput to report on bad
	            // values.
	            String mapXIndexTypeSt = env.sessionConfigTool.getUILayoutValueSt(
	                clientData.getRoleData().idName,
	                clientData.getRoleData().getUserInterfaceLayoutName(),
	                clientData.getRoleData().getUserInterfaceLayoutConfigElement(),"Map","MapXIndexType",true);
	            mapMgr.setMapXIndexType(sessionData.getMapData().getMapIndexTypeFromString(
	                mapXIndexTypeSt,
	                "MapXIndexType",
	                clientData.getRoleData().idName,
	                clientData.getRoleData().getUserInterfaceLayoutName(),
	                configCheckOutput));

	            String mapYIndexTypeSt = env.sessionConfigTool.getUILayoutValueSt(
	                clientData.getRoleData().idName,
	                clientData.getRoleData().getUserInterfaceLayoutName(),
	                clientData.getRoleData().getUserInterfaceLayoutConfigElement(),"Map","MapYIndexType",true);
	            mapMgr.setMapYIndexType(sessionData.getMapData().getMapIndexTypeFromString(
	                mapYIndexTypeSt,
	                "MapYIndexType",
	                clientData.getRoleData().idName,
	                clientData.getRoleData().getUserInterfaceLayoutName(),
	                configCheckOutput));

	            // The remaining map appearance, the background image, the matrix and its two line
	            // colours, comes from the session's map data.
	            mapMgr.setMapPanelSize(mapPanelSize);
	            mapMgr.setUseLayers(sessionData.getMapData().getUseLayers());
	            mapMgr.setDisplayPointerPositionPanel(pointerPositionPanelVisible);
	            mapMgr.setBackgroundImage(sessionData.getMapData().getBackgroundImage());
	            mapMgr.setUseMatrix(sessionData.getMapData().getUseMatrix());
	            mapMgr.setMapMatrixLineColor(sessionData.getMapData().getMapMatrixLineColor());
	            mapMgr.setMapMatrixThinLineColor(sessionData.getMapData().getMapMatrixThinLineColor());
	            mapMgr.setSymbolTypeStorage(sessionData.getSymbolTypeStorage());
	            
	            // When the session holds any symbols, each time-string tick of the timer advances
	            // the symbol control's flash step.
	            if (sessionData.getSymbolTypeStorage()!=null)
	                {
	                if (sessionData.getSymbolTypeStorage().getExistSymbolsInSession())
	                    {
	                    addTimerListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, 
	                            new PropertyChangeListener()
	                                {
	                                public void propertyChange(PropertyChangeEvent event)
	                                    {
	                                    try
	                                        {
	                                        mapMgr.getSymbolClientControl().flashStep();
	                                        }
	                                    catch (Exception e)
	                                        {
	                                        errorLog.warning("Error while processing propertyChange: mapMgr.getSymbolClientControl 1");
	                                        }
	                                    }
	                                });
	                    }
	                }
	            
	            // The symbol palette is switched on by visibility alone; the list of symbols it
	            // shows comes from the role data.
	            mapMgr.setUseSymbolPalette(symbolPalettePanelVisible);
	            mapMgr.setVisibleSymbolsInPalette(roleData.getVisibleSymbolsInPalette());
	        
	            
	            // The symbol palette takes control of symbols only when it is both shown and
	            // enabled; its map editing then follows the timer's on/off state.
	            if ((symbolPalettePanelVisible)&&(symbolPalettePanelEnabeled))
	                {
	                mapMgr.setControlSymbol(true);
	                addTimerListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE, 
	                        new PropertyChangeListener()
	                            {
	                            public void propertyChange(PropertyChangeEvent event)
	                                {
	                                try
	                                    {
	                                    boolean on = ((Boolean)event.getNewValue()).booleanValue();
	                                    mapMgr.getSymbolClientControl().getSymbolPalettePanel().setMapManipulationEnabled(on);
	                                    }
	                                catch (Exception e)
	                                    {
	                                    errorLog.warning("Error while processing propertyChange: mapMgr.getSymbolClientControl 2");
	                                    }
	                                }
	                            });

	                }



              // The object palette gets its visible-object list from the layout, validated in
              // doInit, and the session's object type and display object storages.
              mapMgr.setUseObjectPalette(objectPalettePanelVisible);
              mapMgr.setVisibleObjectsInPalette(visibleObjectsInPalette);
              mapMgr.setObjectTypeStorage(sessionData.getObjectTypeStorage());
              mapMgr.setObjectDataStorage(sessionData.getDisplayObjectDataStorage());
              // Same pattern for the object palette: control plus an on/off state listener only
              // when it is shown and enabled.
              if ((objectPalettePanelVisible)&&(objectPalettePanelEnabeled))
                  {
                  mapMgr.setControlObject(true);
                  addTimerListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE, 
                          new PropertyChangeListener()
                              {
                              public void propertyChange(PropertyChangeEvent event)
                                  {
                                  try
                                      {
                                      boolean on = ((Boolean)event.getNewValue()).booleanValue();
                                      mapMgr.getObjectClientControl().getObjectPalettePanel().setMapManipulationEnabled(on);
                                      }
                                  catch (Exception e)
                                      {
                                      errorLog.warning("Error while processing propertyChange: mapMgr.getObjectClientControl");
                                      }
                                  }
                              });
                  }

              
              mapMgr.setUnitDataStorage(sessionData.getUnitDataStorage());
              mapMgr.setUseUnitPalette(unitPalettePanelVisible);
              mapMgr.setUseUnitActivityPanel(true);
              // The unit activity panel is always on and lists every unit in the session, their ID
              // names joined with commas.
              mapMgr.setVisibleUnitsInActivityPanel(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));


              // Sets per-unit palette membership: a unit appears in the position palette, and can
              // be moved there, only when it is not controlled and position marking is enabled. It
              // appears in the intention palette unless it is uncontrolled while intention marking
              // is disabled. For example, with position enabled and intention disabled, an
              // uncontrolled unit gets position true and intention false, while a controlled unit
              // gets position false and intention true.
              UnitData[] units = sessionData.getUnitDataStorage().getAllUnitsInTheSession();
              for (int unitIndex = 0; unitIndex < units.length; unitIndex++)
                  {
                  if ((units[unitIndex].getControl()==true)||(unitPalettePanelPositionEnabeled==false))
                      {
                      units[unitIndex].setDisplayedInPositionPalette(false);
                      units[unitIndex].setIsPositionMoveableByUser(false);
                      }
                  else
                      {
                      units[unitIndex].setDisplayedInPositionPalette(true);
                      units[unitIndex].setIsPositionMoveableByUser(true);
                      }
                  
                  if ((units[unitIndex].getControl()==false)&&(unitPalettePanelIntentionEnabeled==false))
                      {
                      units[unitIndex].setDisplayedInIntentionPalette(false);
                      units[unitIndex].setIsIntentionMoveableByUser(false);
                      }
                  else 
                      {
                      units[unitIndex].setDisplayedInIntentionPalette(true);
                      units[unitIndex].setIsIntentionMoveableByUser(true);
                      }
                 
                  }

              // The unit info storage gets the session's map data before being handed to the map
              // manager, and only when an outline or detail panel is shown and the storage exists.
              if (unitInfoOutlinePanelVisible||unitInfoDetailPanelVisible)
                  {
                  if (sessionData.getUnitInfoDisplayStorage() != null)
                      {
                      sessionData.getUnitInfoDisplayStorage().setMapData(sessionData.getMapData());
                      mapMgr.setUnitInfoDisplayStorage(sessionData.getUnitInfoDisplayStorage());
                      }
                  }
              
              if(unitInfoOutlinePanelVisible)
                  {
                  mapMgr.setUseUnitInfoDisplayOutline(true);
                  // The outline storage is picked by the role's useUnitInfoDisplayOutline value
                  // and set only when one exists for it.
                  if (sessionData.getUnitInfoDisplayStorage()!=null && sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayOutlineStorage(roleData.useUnitInfoDisplayOutline)!=null)
                      {
                      mapMgr.setUnitInfoDisplayOutlineStorage(sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayOutlineStorage(roleData.useUnitInfoDisplayOutline));
                      }
                  }
              else
                  {
                  mapMgr.setUseUnitInfoDisplayOutline(false);
                  }
                  
              if (unitInfoDetailPanelVisible)
                  {
              	  mapMgr.setUseUnitInfoDisplayDetail(true);
              	  if (sessionData.getUnitInfoDisplayStorage()!=null && sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayDetailStorage()!=null)
              	      {
              	      mapMgr.setUnitInfoDisplayDetailStorage(sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayDetailStorage());
              	      }
              	  // Lets the map manager call back into this object to add or remove the detail
              	  // panel on the view.
              	  mapMgr.setUnitInfoDisplayDetailUpdater(this);
                  }
              else
                  {
                  mapMgr.setUseUnitInfoDisplayDetail(false);
                  }
              
              
              
              
              // The unit control display panel is switched on or off by its layout flag alone.
              if (unitControlPanelVisible)
                  {
              	  mapMgr.setUseUnitControlDisplayPanel(true);
              	  
                  }
              else
                  {
                  mapMgr.setUseUnitControlDisplayPanel(false);
                  }
              
              
              
              
              // A shown unit palette always follows the timer's on/off state; the map manager
              // controls units only when position or intention marking is enabled, and marks each
              // kind according to its own flag.
              if (unitPalettePanelVisible)
                  {
                  addTimerListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE, 
                          new PropertyChangeListener()
                              {
                              public void propertyChange(PropertyChangeEvent event)
                                  {
                                  try
                                      {
                                      boolean on = ((Boolean)event.getNewValue()).booleanValue();
                                      mapMgr.getUnitClientControl().getUnitPalettePanel().setMapManipulationEnabled(on);
                                      }
                                  catch (Exception e)
                                      {
                                      errorLog.warning("Error while processing propertyChange: mapMgr.getUnitClientControl");
                                      }
                                  }
                              });
                  
                  
                  if ((unitPalettePanelPositionEnabeled)||(unitPalettePanelIntentionEnabeled))
                      {
                      mapMgr.setControlUnit(true);
                      mapMgr.setMarkIntentions(unitPalettePanelIntentionEnabeled);
                      mapMgr.setMarkPositions(unitPalettePanelPositionEnabeled);
                      }
                  }
              // Map visibility follows control alone: controlled units show position and intention
              // on the map, others show neither.
              for (int i = 0; i < units.length; i++)
                  {
                  if (units[i].getControl()==true)
                      {
                      units[i].setIsPositionVisibleOnMap(true);
                      units[i].setIsIntentionVisibleOnMap(true);
                      }
                  else
                      {
                      units[i].setIsPositionVisibleOnMap(false);
                      units[i].setIsIntentionVisibleOnMap(false);
                      }
                  // The window radius view survives only when it was already on and the unit sends
                  // info to this role; for example a unit with the view on that does not send to
                  // this role ends with it off.
                  units[i].setWindowRadiusView(units[i].getIsUnitSendingInfoToThisRole(clientData.getRoleData().idNr)&&units[i].getWindowRadiusView());
                  }

    
              // The fire state type storage is passed even when the fire palette is hidden.
              mapMgr.setFireStateTypeStorage(sessionData.getFireStateTypeStorage());
              if (firePalettePanelVisible)
				  {
			      mapMgr.setUseFirePalette(firePalettePanelVisible);
					mapMgr.setVisibleFiresInPalette(visibleFiresInPalette);
	                
					 
					 // The fire palette takes control of fires only when also enabled, and then
					 // follows the timer's on/off state.
					 if (firePalettePanelEnabeled)
						 {
						 mapMgr.setControlFire(true);
		                 addTimerListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE, 
		                         new PropertyChangeListener()
	                            {
	                            public void propertyChange(PropertyChangeEvent event)
	                                {
	                                try
	                                    {
	                                    boolean on = ((Boolean)event.getNewValue()).booleanValue();
	                                    mapMgr.getFireClientControl().getFirePalettePanel().setMapManipulationEnabled(on);
	                                    }
	                                catch (Exception e)
	                                    {
	                                    errorLog.warning("Error while processing propertyChange: mapMgr.getFireClientControl");
	                                    }
	                                }
	                            });
						 }
				  }

              
              if (mapPanelVisible)
                  {
                  // The map's own editing is switched with the timer's on/off state as well.
                  addTimerListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE, 
                          new PropertyChangeListener()
                              {
                              public void propertyChange(PropertyChangeEvent event)
                                  {
                                  try
                                      {
                                      boolean on = ((Boolean)event.getNewValue()).booleanValue();
                                      mapMgr.getMapPaletteData().setMapManipulationEnabled(on);
                                      }
                                  catch (Exception e)
                                      {
                                      errorLog.warning("Error while processing propertyChange: mapMgr.getMapPaletteData");
                                      }
                                  }
                              });
                  }
                  
            // Layer data is passed only when module layers are on; with them off the map manager
            // is told not to use layers.
            mapMgr.setUseMapLayer(moduleData.useModuleMapLayers);
            if (moduleData.useModuleMapLayers)
                {
	            mapMgr.setMapImageLayerStorage(sessionData.getMapData().getMapImageLayerStorage());
	            mapMgr.setMapLayerQuickSelectStorage(sessionData.getMapData().getMapLayerQuickSelectStorage());
                }

	            
	            
	            // Initialisation and background come after every setter above, and the layer,
	            // matrix and control steps below run after them.
	            mapMgr.doInit();
	            mapMgr.createBackground();
                
                // Layers are rebuilt from the last array index down to index 1: any layer with
                // that name is removed first, then a new map layer is created and given the image.
                // Index 0 is handled apart: unless it is named "OverView" or "Red" in any case it
                // is added right after the loop, otherwise it is added after the client controls
                // together with the unit overview layer. For example, with layers [OverView,
                // Roads, Water], Water and Roads are added here and OverView later.
                if (moduleData.useModuleMapLayers)
                    {
                    MapImageLayer[] mapImageLayer = sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerArray();
                    
                    for (int i = mapImageLayer.length -1; i> 0; i--)
                        {
                        if (mapImageLayer[i]!= null)
                            {
                            mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[i].getName());

                            MapLayer mapLayer = mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[i].getName(),false);
                            mapLayer.setImage(mapImageLayer[i].getImage());
                            }
                        else
                            {
                            // A null entry in the array is skipped with a warning giving its index
                            // and the array length.
                            errorLog.warning("MapImageLayer = null, Array pos="+i+", Array length="+mapImageLayer.length);
                            }
                        }
                    if (mapImageLayer[0] != null && !mapImageLayer[0].getName().equalsIgnoreCase("OverView")&&
                            !mapImageLayer[0].getName().equalsIgnoreCase("Red"))
                        {
                        mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[0].getName());

                        MapLayer mapLayer = mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[0].getName(),false);
                        mapLayer.setImage(mapImageLayer[0].getImage());
                        }
                    }

                
                
                
                
                // The matrix is drawn only when the session's map data asks for it.
                if (sessionData.getMapData().getUseMatrix())
                    {
                    mapMgr.createMatrix();
                    }
                
                // The fire control exists only with the fire palette shown, the object and unit
                // controls always, and the symbol control only when the module uses map symbols.
                if (firePalettePanelVisible)
    				{
                mapMgr.createFireClientControl();
    				}
                mapMgr.createObjectClientControl();
                mapMgr.createUnitClientControl();
                if (moduleData.useModuleMapSymbols)
                    {
                    mapMgr.createSymbolClientControl();
                    }
                
                if (moduleData.useModuleMapLayers)
                    {
                    // The start layer is parsed whenever layers are on; position, size and button
                    // grid are parsed only for a shown quick-select panel, otherwise their
                    // defaults of (-1,-1), (0,0) and null reach createMapLayerClientControl.
                    parseMapLayerQuickSelectStartLayer(roleData.getUserInterfaceLayoutHT());
                    if (mapLayerQuickSelectPanelVisible)
                        { 
	                    parseMapLayerQuickSelectPanelPos(roleData.getUserInterfaceLayoutHT());
	                    parseMapLayerQuickSelectPanelSize(roleData.getUserInterfaceLayoutHT());
	                    parseMapLayerQuickSelectButtonGridLayout(roleData.getUserInterfaceLayoutHT());
                        }
                    mapMgr.createMapLayerClientControl(
                            mapLayerQuickSelectPanelVisible,
                            mapLayerQuickSelectPanelPos, 
                            mapLayerQuickSelectPanelSize,
                            mapLayerQuickSelectButtonGridLayout);
                    }

                // An "OverView" or "Red" first layer is added only now, after the unit control
                // exists, and the unit overview layer is created with it.
                if (moduleData.useModuleMapLayers)
                    {
                    MapImageLayer[] mapImageLayer = sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerArray();
                    if (mapImageLayer[0]!= null)
                        {
                        
                        if (mapImageLayer[0].getName().equalsIgnoreCase("OverView")||
                                mapImageLayer[0].getName().equalsIgnoreCase("Red"))
                            {
                            mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[0].getName());

                            MapLayer mapLayer = mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[0].getName(),false);
                            mapLayer.setImage(mapImageLayer[0].getImage());
                            mapMgr.createUnitOverViewLayer();
                            }
                        }
                    else
                        {
                        errorLog.warning("MapImageLayer = null, Array pos="+0+", Array length="+mapImageLayer.length);
                        }
                    }

                // From here the panels built by the map manager's controls are handed to the view,
                // each under the same flag that made it shown.
                if (moduleData.useModuleMapLayers && mapLayerQuickSelectPanelVisible)
                    {
                    playerMapViewPanel.setMapLayerQuickSelectPanel(mapMgr.getMapLayerClientControl().getMapLayerQuickSelectPanel());
                    }
	            // The map panel itself is handed over whenever the map is shown.
	            playerMapViewPanel.setMapPanel(mapMgr.getMapPanel());
	            
	            if (pointerPositionPanelVisible)
	                {   
	                playerMapViewPanel.setMapPointerPositionPanel(mapMgr.getMapPointerPositionPanel());
	                }
                
	            if (unitPalettePanelVisible)
					{
	                playerMapViewPanel.setUnitPalettePanel(mapMgr.getUnitClientControl().getUnitPalettePanel());
					}
	            
	            if (symbolPalettePanelVisible)
				    {
	                playerMapViewPanel.setSymbolPalettePanel(mapMgr.getSymbolClientControl().getSymbolPalettePanel());
				    }
                
                if (firePalettePanelVisible)
  				    {
                    playerMapViewPanel.setFirePalettePanel(mapMgr.getFireClientControl().getFirePalettePanel());
  				    }
	            
	            if (objectPalettePanelVisible)
				    {
	                playerMapViewPanel.setObjectPalettePanel(mapMgr.getObjectClientControl().getObjectPalettePanel());
				    }
	            }

	        // The role name label is created and handed over only when its layout flag is set.
	        if (roleNamePanelVisible)
                {
	            createRoleNamePanel();
	            playerMapViewPanel.setRoleNamePanel(roleNamePanel);
                }
	        
	        // mailMgr is non-null here because mail visibility was one of the two conditions that
	        // created it; the same holds for chat below.
	        if (mailPanelVisible)
	            {
                playerMapViewPanel.setMailPanel(mailMgr.getMailPanel());
	            }

	        if (chatPanelVisible)
                {
                playerMapViewPanel.setChatPanel(mailMgr.getChatPanel());
                }
	        
	        if (env.sessionConfigTool.getUILayoutValueBoolean(roleData.idName,roleData.getUserInterfaceLayoutName(),
	                roleData.getUserInterfaceLayoutConfigElement(),"Chat","Visible",true))
	            {
	            playerMapViewPanel.setChatPanel(mailMgr.getChatPanel());
	            }

	        // diaryMgr exists here because the same flag created it above.
	        if (diaryPanelVisible)
                {
	            playerMapViewPanel.setDiaryPanel(diaryMgr.getDiaryPanel());
                }


	        // The unit info and control panels come from the unit client control, which is created
	        // whenever the map is shown.
	        if (unitInfoOutlinePanelVisible)
                {
	            playerMapViewPanel.setUnitInfoOutlinePanel(mapMgr.getUnitClientControl().getUnitInfoDisplayOutlinePanel());
                }
	        
	        if (unitInfoDetailPanelVisible)
                {
                playerMapViewPanel.setUnitInfoDisplayDetailPanel(mapMgr.getUnitClientControl().getUnitInfoDisplayDetailPanel());
                }

	        if (unitControlPanelVisible)
                {
                playerMapViewPanel.setUnitControlDisplayPanel(mapMgr.getUnitClientControl().getUnitControlDisplayPanel());
                }
	        
	        
            // The same SessionControl query as the one that created sessionControlMgr, so the
            // panel comes from that manager.
            if (env.sessionConfigTool.getUILayoutValueBoolean(roleData.idName,roleData.getUserInterfaceLayoutName(),
                    roleData.getUserInterfaceLayoutConfigElement(),"SessionControl","Visible",true))
	            {
	            playerMapViewPanel.setSessionControlPanel(sessionControlMgr.getSessionControlPanel());
	            }
             
            // A non-empty start layer from the layout is selected through the map panel's layer
            // key.
            if (sessionData.getModuleData().useModuleMapLayers && mapLayerQuickSelectStartLayer.length()>0)
                {
                mapMgr.getMapPanel().layerKey(mapLayerQuickSelectStartLayer);
                }
            
	        
            // The view is laid out only after every sub-panel has been set.
            playerMapViewPanel.layoutUpdate();
            
            if (mapPanelVisible)
                {
	            // Repaints the whole map area in pixels, one more than positions times position
	            // size on each axis; a 40 by 30 map with position size 20 gives 801 by 601.
	            mapMgr.getMapPanel().getMapContainer().update(0,0,
	            (sessionData.getMapData().getMapSize().width*sessionData.getMapData().getMapPosSize().intValue()+1),
	            (sessionData.getMapData().getMapSize().height*sessionData.getMapData().getMapPosSize().intValue()+1));
	            
	            // Units are drawn with the two flags inverted from the role's see-all-objects and
	            // see-all-map settings, then the map is scrolled to the role's start centre.
	            mapMgr.getUnitClientControl().drawAllUnits(true,!roleData.getSeeAllObjects(),!roleData.getSeeAllMap());
	            mapMgr.getMapPanel().scrollMapToPos(clientData.getRoleData().mapStartCenterScrollPos);
                }

            // The final refresh runs after the map has been painted and scrolled.
            updatePanelsLayout();
			}
		catch(Exception e)
			{
				errorLog.warning("Error : Unable to show fire map : "+e.toString());
				throw e;
			}
		playerFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
    
	/**
	 * Passes straight through to the map manager; mapMgr has to exist, as there is no null check
	 * or catch here.
	 */
	public void reconstructMapLayoutStructure()
        {
        mapMgr.reconstructMapLayoutStructure();
        }
	
	
	/**
	 * Redraws each unit whose map flags, set in createUI or updateUnitPos, allow it: intention
	 * first, then position together with the unit's activity. Errors are logged and rethrown.
	 */
	public void updateAllUnitsPosAndIntentionOnRoleMap()throws Exception
	    {
	    try
            {
            UnitData[] unitDatas = sessionData.getUnitDataStorage().getAllUnitsInTheSession();
            for (int i = 0; i < unitDatas.length ; i++)
                {
                if (unitDatas[i].getIsIntentionVisibleOnMap())
                    {
                    mapMgr.getUnitClientControl().setUnitIntentionOnMap(unitDatas[i].getIDNr(),unitDatas[i].getIntention());
                    }
                if (unitDatas[i].getIsPositionVisibleOnMap())
                    {
                    // The visibility argument is the flag that was just tested, so it is true
                    // whenever this call is reached.
                    mapMgr.getUnitClientControl().setUnitPositionOnMap(
                            unitDatas[i].getIDNr(),
                            unitDatas[i].getPos(),
                            unitDatas[i].getActivity(),
                            unitDatas[i].getIsPositionVisibleOnMap(),
                            true,
                            !roleData.getSeeAllObjects());
                    }
                }
            }
        catch (Exception e)
            {
            errorLog.warning("Error : Unable update All Units Pos And Intention On Role Map : "+e.toString());
            throw e;
            }
	    }
	
	
    
    /**
     * Loads the file as bytes, turns them into a String with the platform's default charset,
     * parses the non-XML fire event list into a Vector and shows it. Any failure, including a
     * missing file, is logged as severe and the remaining steps are skipped.
     */
    public void parseFireLog(String fireLogFilePathAndName)
        {
        FireStateParser fireStateParser = new FireStateParser();
        fireStateParser.doInit();
        try
            {
            String fireLogSt = new String (env.getTools().fileTool.loadByteFile(fireLogFilePathAndName));
            Vector fireVector = fireStateParser.createFireEventVectorFromFireEventListStringNoXML(fireLogSt);
            displayFireEvents(fireVector);
            }
        catch(Exception e)
            {
            errorLog.severe("Error: "+e.toString());
            }
        }
    
    /**
     * Clears the fire layer first, so the map shows just these events, inserted in vector order;
     * an empty vector only clears it. Each element must be a SessionLogEventObjectValue or the
     * cast throws. Without a map manager nothing happens.
     */
    public void displayFireEvents(Vector fireVector)
        {
        if (mapMgr!=null)
            {
            mapMgr.getFireClientControl().clearFireLayer();
            int i;
            for (i = 0; i < fireVector.size() ; i++)
                {
                mapMgr.insertFireEvent((SessionLogEventObjectValue)fireVector.get(i));
                }
            }
        }
    
	/**
	 * The three update methods are synchronized on this manager, so updates for fires, units and
	 * objects are applied one at a time.
	 */
	public synchronized void updateFireState(FireState fireState)
	    {
	    try
	        {
	        mapMgr.getFireClientControl().setFireCalledByServer(fireState.idNr,fireState.pos);
	        }
	    catch (Exception e)
	        {
	        errorLog.warning("Error: "+e.toString());
	        }
	    }
	
	
    /**
     * Draws the unit, then mirrors the new state into the session's unit data. Position (0,0)
     * counts as no position: it is stored as (0,0) and hidden whatever isPositionVisible says,
     * while the map call above still received the flag as given. For example (0,0) with true is
     * stored hidden; (5,7) with true is stored visible.
     */
    public synchronized void updateUnitPos(UnitState unitState,boolean isPositionVisible)
        {
    	try
    		{
	        mapMgr.getUnitClientControl().setUnitPositionOnMap(unitState.getIDNr(),unitState.getPos(),isPositionVisible);
	        UnitData unitData = sessionData.getUnitDataStorage().getUnitWithIDNr(unitState.getIDNr());
	        if ((unitState.getPos().x == 0)&&(unitState.getPos().y == 0))
	            {
	            unitData.setPos(new Point(0,0));
	            unitData.setIsPositionVisibleOnMap(false);
	            }
	        else
	            {
	            unitData.setPos(unitState.getPos());
	            unitData.setIsPositionVisibleOnMap(isPositionVisible);
	            }
    		}
    	catch (Exception e)
            {
    		errorLog.warning("Error: "+e.toString());
            }
        }
    
	
    /**
     * Only the object's type number and position are passed to the object control.
     */
    public synchronized void updateObjectData(ObjectData objectData)
        {
    	try
    		{
	        mapMgr.getObjectClientControl().setObjectCalledByServer(objectData.typeIDNr,objectData.getPos());
	        
    		}
    	catch (Exception e)
            {
    		errorLog.warning("Error: "+e.toString());
            }
        }
    
    /**
     * Defaults until doInit overwrites them from the layout.
     */
    private Dimension mapPanelSize = new Dimension(400,400);    
    private Dimension windowSize = new Dimension(0,0);
    
    /**
     * Defaults for the layout flags; doInit overwrites them from the role's layout, except
     * mapLayerQuickSelectPanelVisible, which it reads only when module layers are used, and the
     * two palette lists, read only for shown palettes.
     */
    public boolean  chatPanelVisible    = false;
    public boolean  mailPanelVisible    = false;
    public boolean  diaryPanelVisible   = false;
    public boolean  roleNamePanelVisible = false;
    public boolean  timePanelVisible = false;
    public boolean  loggaVisible = false;
    public boolean  windPanelVisible = false;
    public boolean  mapPanelVisible = false;
    public boolean  pointerPositionPanelVisible = false;
    public boolean  unitInfoOutlinePanelVisible = false;
    public boolean  unitInfoDetailPanelVisible = false;
    public boolean  unitControlPanelVisible = false;
    public boolean  unitPalettePanelVisible     = false;
    public boolean  unitPalettePanelPositionEnabeled = false;
    public boolean  unitPalettePanelIntentionEnabeled = false;
    public boolean  objectPalettePanelVisible     = false;
    public String   visibleObjectsInPalette     = "";    
    /**
     * Splits the comma list and looks each name up in the session's object type storage, where -1
     * means unknown. Unknown names are gathered as quoted, comma-ended entries and reported once
     * through env.configCheckOutput; for example "Tree,Foo" with Foo unknown reports 'Foo',. An
     * empty list is not checked.
     */
    public void checkVisibleObjectsInPalette()
        {   
        try
            {
            if (visibleObjectsInPalette.length()>0)
                {
                String[] visibleObjectsInPaletteArray = env.getTools().stringTool.textToArray(visibleObjectsInPalette,",");
                
                
                String unAllowedObjectTypes = "";
                for (int i = 0; i < visibleObjectsInPaletteArray.length;i++)
                    {
                    if (sessionData.getObjectTypeStorage().getIDNr(visibleObjectsInPaletteArray[i])==-1)
                        {
                        unAllowedObjectTypes += "'"+visibleObjectsInPaletteArray[i]+"',";
                        }
                    }
                
                if (unAllowedObjectTypes.length()>0)
                    {
                    String ste = 
                        "Error while parsing attribute 'VisibleObjects' for Role's SessionControlLayout object ObjectPalette.\r\n"+
                        "Object types "+unAllowedObjectTypes+" Not allowed.\r\n"+
                        "<UserInterfaceLayout>...\r\n"+
                        "    <Layout>\r\n"+
                        "        <Object Name=\"ObjectPalette\"\r\n"+
                        "        VisibleObjects = \""+visibleObjectsInPalette+"\"\r\n"+
                        "Error report generated by com.belsanex.c3fire.player.playerMapView.parseObjectPalettePanelVisible.\r\n";
                    env.configCheckOutput.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                    }
                }
            }
        catch (Exception e)
            {
            // Any exception during the check, such as missing session data, is only logged as a
            // warning and nothing is reported to the config checker.
            errorLog.warning("Unable to parse attribute 'SessionControlLayout-ObjectPalette-VisibleObjects'.");
            }
        }

    public String   visibleFiresInPalette     = "";    
    /**
     * Same check for fire names against the session's fire state type storage, also reported
     * through env.configCheckOutput.
     */
    public void checkVisibleFiresInPalette()
        {   
        try
            {
            if (visibleFiresInPalette.length()>0)
                {
                String[] visibleObjectsInPaletteArray = env.getTools().stringTool.textToArray(visibleFiresInPalette,",");
                
                
                String unAllowedFireTypes = "";
                for (int i = 0; i < visibleObjectsInPaletteArray.length;i++)
                    {
                    if (sessionData.getFireStateTypeStorage().getIDNr(visibleObjectsInPaletteArray[i])==-1)
                        {
                        unAllowedFireTypes += "'"+visibleObjectsInPaletteArray[i]+"',";
                        }
                    }
                
                if (unAllowedFireTypes.length()>0)
                    {
                    String ste = 
                        "Error while parsing attribute 'VisibleFires' for some Role's "+
                        "UserInterfaceLayout object FirePalette.\r\n"+
                        "Fire types "+unAllowedFireTypes+" Not allowed.\r\n"+
                        "<UserInterfaceLayout>...\r\n"+
                        "    <Layout>\r\n"+
                        "        <Object Name=\"FirePalette\"\r\n"+
                        "        VisibleFires = \""+visibleFiresInPalette+"\"\r\n"+
                        "Error report generated by com.belsanex.c3fire.player.playerMapView.parseFirePalettePanelVisible.\r\n";
                    env.configCheckOutput.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                    }
                }
            }
        catch (Exception e)
            {
            errorLog.warning("Unable to parse attribute 'SessionControlLayout-FirePalette-VisibleFires'.");
            }
        }
    
    
    
    
   
    public boolean  objectPalettePanelEnabeled     = false;
    public boolean  firePalettePanelVisible     = false;
    public boolean  firePalettePanelEnabeled     = false;
    public boolean  symbolPalettePanelVisible     = false;
    
    /**
     * Puts the given detail panel into the view.
     */
    public void addUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel)
        {
        playerMapViewPanel.setUnitInfoDisplayDetailPanel(unitInfoDisplayDetailPanel);
        }

    /**
     * Takes out whichever detail panel the view currently holds.
     */
    public void removeUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel)
        {
        playerMapViewPanel.remove(playerMapViewPanel.getUnitInfoDisplayDetailPanel());
        }
    
    /**
     * Asks the view panel to refresh its UI; createUI calls this as its last step.
     */
    public void updatePanelsLayout()
        {
        playerMapViewPanel.updateUI();
        }
    
    public boolean  symbolPalettePanelEnabeled     = false;
    /**
     * Receives configuration error reports from the parse methods here and is handed to the view
     * panel and the mail, diary and map setup; set it before doInit.
     */
    private ConfigCheckInterface configCheckOutput;

    /**
     * Reads the upper-cased key SYMBOLPALETTEENABELED from the table. "True" or "False" in any
     * case sets the flag; any other text sets it false and reports an error. A missing key leaves
     * st null, the first comparison throws, and the catch logs a warning with the flag unchanged.
     */
    public void parseSymbolPalettePanelEnabeled(Hashtable ht)
        {
        String st = "";
        try
            {
            st = (String)ht.get("SymbolPaletteEnabeled".toUpperCase());
            if (st.equalsIgnoreCase("True"))
                {
                symbolPalettePanelEnabeled = true;
                }
            else if (st.equalsIgnoreCase("False"))
                {
                symbolPalettePanelEnabeled = false;
                }
            else if (st!=null)
                {
                symbolPalettePanelEnabeled = false;
                String ste = 
                    "Error while parsing attribute 'Enabeled' for SymbolPalette in some role's UserInterfaceLayout.\r\n"+
                    "<UserInterfaceLayout>...\r\n"+
                    "    <Layout ...\r\n"+
                    "        <Object Name=\"SymbolPalette\"\r\n"+
                    "        Enabeled = \""+st+"\"\r\n"+
                    "Error report generated by com.belsanex.c3fire.player.playerMapView.PlayerMapViewMgr.parseSymbolPalettePanelEnabeled.\r\n";
                configCheckOutput.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                }
            }
        catch (Exception e)
            {
            errorLog.warning("Unable to parse attribute 'SessionControlLayout-Map-Visible'.");
            }
       }
    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput)
        {
        this.configCheckOutput = configCheckOutput;
        }
    
    
    public boolean mapLayerQuickSelectPanelVisible = false;
    /**
     * Same parsing for the upper-cased MAPLAYERQUICKSELECTVISIBLE key, with errors reported
     * against the MapLayerQuickSelect Visible attribute.
     */
    public void parseMapLayerQuickSelectPanelVisible(Hashtable ht)
        {
        String st = "";
        try
            {
            st = (String)ht.get("MapLayerQuickSelectVisible".toUpperCase());
            if (st.equalsIgnoreCase("True"))
                {
                mapLayerQuickSelectPanelVisible = true;
                }
            else if (st.equalsIgnoreCase("False"))
                {
                mapLayerQuickSelectPanelVisible = false;
                }
            else if (st!=null)
                {
                mapLayerQuickSelectPanelVisible = false;
                String ste = 
                    "Error while parsing attribute 'Visible' for MapLayerQuickSelect in some role's UserInterfaceLayout.\r\n"+
                    "<UserInterfaceLayout>...\r\n"+
                    "    <Layout ...\r\n"+
                    "        <Object Name=\"MapLayerQuickSelect\"\r\n"+
                    "        Visible = \""+st+"\"\r\n"+
                    "Error report generated by com.belsanex.c3fire.player.playerMapView.PlayerMapViewMgr.parseMapLayerQuickSelectPanelVisible.\r\n";
                configCheckOutput.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                }
            }
        catch (Exception e)
            {
            errorLog.warning("Unable to parse attribute 'MapLayerQuickSelect Visible'.");
            }
       }
    
    /**
     * (-1,-1) marks a position that has not been parsed.
     */
    private Point mapLayerQuickSelectPanelPos = new Point(-1,-1);;
    public Point getMapLayerQuickSelectPanelPos(){return mapLayerQuickSelectPanelPos;}
    /**
     * Splits the value at its first comma and parses both sides as integers, so "120,40" gives
     * (120,40); spaces are not trimmed, so "120, 40" fails. A missing key, no comma or non-numeric
     * text lands in the catch and leaves the earlier value. If either coordinate is -1 afterwards,
     * an error is reported with the raw text.
     */
    private void parseMapLayerQuickSelectPanelPos(Hashtable configUIHT)
       {
       String locationX = "";
       String locationY = "";
       String posSt  = "";
       try
           {
           posSt = (String)configUIHT.get("MapLayerQuickSelectPos".toUpperCase());
           int separatorPos = posSt.indexOf(",");
           locationX = posSt.substring(0,separatorPos);
           locationY = posSt.substring(separatorPos+1,posSt.length());
           mapLayerQuickSelectPanelPos = new Point(new Integer(locationX).intValue(),new Integer(locationY).intValue());
           }
       catch (Exception e)
           {
           errorLog.warning("Unable to parse 'mapLayerQuickSelect', locationX='"+locationX+"', locationY='"+locationY+"'");
           }
       
       if ((mapLayerQuickSelectPanelPos.x == -1)||(mapLayerQuickSelectPanelPos.y == -1))
           {
           String st =
               "Error while parsing attribute 'Pos' for MapLayerQuickSelect in some role's UserInterfaceLayout.\r\n"+
               "<UserInterfaceLayout>...\r\n"+
               "    <Layout ...\r\n"+
               "        <Object Name=\"MapLayerQuickSelect\"\r\n"+
               "        Pos = \""+posSt+"\"\r\n"+
               "Error report generated by com.belsanex.c3fire.player.playerMapView.PlayerMapViewMgr.parseMapLayerQuickSelectPanelPos.\r\n";
           configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
           }
       }

    
    /**
     * A zero width or height marks a size that has not been parsed.
     */
    private Dimension mapLayerQuickSelectPanelSize = new Dimension(0,0);;
    public Dimension getMapLayerQuickSelectPanelSize(){return mapLayerQuickSelectPanelSize;}
    /**
     * Parses "width,height" the same way as the position, so "300,200" gives 300 by 200; a failed
     * parse keeps the earlier size, and a zero in either dimension is reported as an error.
     */
    private void parseMapLayerQuickSelectPanelSize(Hashtable configUIHT)
       {
       String sizeX  = "";
       String sizeY  = "";
       String sizeSt  = "";
       try
           {
           sizeSt = (String)configUIHT.get("MapLayerQuickSelectSize".toUpperCase());
           int separatorPos = sizeSt.indexOf(",");
           sizeX = sizeSt.substring(0,separatorPos);
           sizeY = sizeSt.substring(separatorPos+1,sizeSt.length());
           mapLayerQuickSelectPanelSize = new Dimension(new Integer(sizeX).intValue(),new Integer(sizeY).intValue());
           }
       catch (Exception e)
           {
           errorLog.warning("Unable to parse 'MapLayerQuickSelectSize', sizeX='"+sizeX+"', sizeY='"+sizeY+"'");
           }
       if ((mapLayerQuickSelectPanelSize.width == 0)||(mapLayerQuickSelectPanelSize.height == 0))
           {
           String st =
               "Error while parsing attribute 'Size' for MapLayerQuickSelect in some role's UserInterfaceLayout.\r\n"+
               "<UserInterfaceLayout>...\r\n"+
               "    <Layout ...\r\n"+
               "        <Object Name=\"MapLayerQuickSelect\"\r\n"+
               "        Size = \""+sizeSt+"\"\r\n"+
               "Error report generated by com.belsanex.c3fire.player.playerMapView.PlayerMapViewMgr.parseMapLayerQuickSelectPanelSize.\r\n";
           configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
           }
       }
    
    private Dimension mapLayerQuickSelectButtonGridLayout = null;
    public void setMapLayerQuickSelectButtonGridLayout(Dimension mapLayerQuickSelectButtonGridLayout){this.mapLayerQuickSelectButtonGridLayout = mapLayerQuickSelectButtonGridLayout;}
    public Dimension getMapLayerQuickSelectButtonGridLayout() {return mapLayerQuickSelectButtonGridLayout;}
    /**
     * Parses "columns,rows" the same way, so "3,2" gives 3 by 2. A parse failure sets 0 by 0; when
     * both parts are zero the error is reported and the grid falls back to 0 by 1. A single zero
     * such as "0,4" is accepted.
     */
    private void parseMapLayerQuickSelectButtonGridLayout(Hashtable configUIHT)
       {
       String value1  = "";
       String value2  = "";
       String valueSt  = "";
       try
           {
           valueSt = (String)configUIHT.get("MapLayerQuickSelectButtonGridLayout".toUpperCase());
           int separatorPos = valueSt.indexOf(",");
           value1 = valueSt.substring(0,separatorPos);
           value2 = valueSt.substring(separatorPos+1,valueSt.length());
           mapLayerQuickSelectButtonGridLayout = new Dimension(new Integer(value1).intValue(),new Integer(value2).intValue());
           }
       catch (Exception e)
           {
           errorLog.warning("Unable to parse 'SessionControlLayout-mapLayerQuickSelectPanel-ButtonGridLayout', sizeX='"+value1+"', sizeY='"+value2+"'");
           mapLayerQuickSelectButtonGridLayout = new Dimension(0,0);
           }
       if ((mapLayerQuickSelectButtonGridLayout.width == 0)&&(mapLayerQuickSelectButtonGridLayout.height == 0))
           {
           String st =
               "Error while parsing attribute ButtonGridLayout in some role's UserInterfaceLayout.\r\n"+
               "<UserInterfaceLayout>\r\n"+
               "    <Layout ...\r\n"+
               "        <Object Name = \"MapLayerQuickSelect\" ...\r\n"+
               "            ButtonGridLayout = \""+valueSt+"\"\r\n"+
               "Error report generated by com.belsanex.c3fire.player.playerMapView.PlayerMapViewMgr.parseMapLayerQuickSelectButtonGridLayout.\r\n";
           configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
           mapLayerQuickSelectButtonGridLayout = new Dimension(0,1);
           }
       }
    
    
    
    private String mapLayerQuickSelectStartLayer = "";
    public void setMapLayerQuickSelectButtonGridLayout(String mapLayerQuickSelectStartLayer){this.mapLayerQuickSelectStartLayer = mapLayerQuickSelectStartLayer;}
    public String getMapLayerQuickSelectStartLayer() {return mapLayerQuickSelectStartLayer;}
    /**
     * A missing key gives the empty string, meaning no start layer. A non-empty name that the
     * map's image layer storage does not know is reported as an error through configCheckOutput.
     */
    private void parseMapLayerQuickSelectStartLayer(Hashtable configUIHT)
       {
       try
           {
           mapLayerQuickSelectStartLayer = (String)configUIHT.get("MapLayerQuickSelectStartLayer".toUpperCase());
           if (mapLayerQuickSelectStartLayer == null)
               {
               mapLayerQuickSelectStartLayer = "";
               }
           }
       catch (Exception e)
           {
           errorLog.warning("Unable to parse 'SessionControlLayout-mapLayerQuickSelectPanel-StartLayer', Layer='"+mapLayerQuickSelectStartLayer+"'");
           mapLayerQuickSelectStartLayer = "";
           }
       
       if (mapLayerQuickSelectStartLayer.length()>0)
           {
           if (sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerWithIDName(mapLayerQuickSelectStartLayer)==null)
               {
               String st =
                   "Error while parsing attribute ButtonGridLayout in some role's UserInterfaceLayout.\r\n"+
                   "Map Layer does not exist.\r\n"+
                   "<UserInterfaceLayout>\r\n"+
                   "    <Layout ...\r\n"+
                   "        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n"+
                   "            StartLayer = \""+mapLayerQuickSelectStartLayer+"\"\r\n"+
                   "Error report generated by com.belsanex.c3fire.player.playerMapView.PlayerMapViewMgr.parseMapLayerQuickSelectStartLayer.\r\n";
               configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
               mapLayerQuickSelectButtonGridLayout = new Dimension(0,1);
               }
           }
       }
    
	}
