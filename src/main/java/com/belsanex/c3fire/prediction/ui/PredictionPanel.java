/*
 * Hosts a prediction view as one Swing panel with absolute positioning. Callers hand it child
 * panels through setters, such as the map, palettes, time displays, wind, diary, mail, chat and
 * prediction controls. Each setter removes any earlier child of that kind, reads a location and
 * often a size from configuration, applies them and adds the child. Positions come either from the
 * session config tool's prediction control layout or from "x,y" strings in the role's
 * user-interface hashtable, which are parsed here and reported through the config check output on
 * failure. disposeAllObjects, reached from dispose, close and finalize, releases the children and
 * clears the references.
 */
package com.belsanex.c3fire.prediction.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.unit.unitControlDisplay.ui.UnitControlDisplayPanel;
import com.belsanex.c3fire.player.ui.PlayerBasePanel;
import com.belsanex.c3fire.prediction.PredictionMgr;
import com.belsanex.c3fire.ui.TimePanel;
import com.belsanex.c3fire.ui.diary.DiaryPanel;
import com.belsanex.c3fire.ui.fire.ui.FirePalettePanel;
import com.belsanex.c3fire.ui.mail.ChatPanel;
import com.belsanex.c3fire.ui.mail.MailPanel;
import com.belsanex.c3fire.ui.map.layer.MapLayerQuickSelectlPanel;
import com.belsanex.c3fire.ui.map.ui.MapPanel;
import com.belsanex.c3fire.ui.map.ui.MapPointerPositionPanel;
import com.belsanex.c3fire.ui.object.ui.ObjectPalettePanel;
import com.belsanex.c3fire.ui.symbol.ui.SymbolPalettePanel;
import com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel;
import com.belsanex.c3fire.ui.wind.WindPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.ui.LoggaSoftIcon;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Extends the player base panel, from which it takes doInit, layoutMake, close, the global colours
 * and font, and codeBase. It is registered as an ActionListener.
 */
public class PredictionPanel extends PlayerBasePanel implements ActionListener {
    
    // ##############################################################################
    // logging tools

	/** 
	 * Logger for errors.
	 */
	protected transient Logger errorLog;

	/** 
	 * Logger for information messages.
	 */
	protected transient Logger infoLog;
	
	/**
	 * Method: initLoggers
	 */
	private void initLoggers(){
        // Logger.getLogger returns the shared logger registered under each name, so output goes to
        // whatever handlers the program attaches to these names. The fields are transient, so a
        // deserialized copy of this panel would hold null loggers.
        infoLog = Logger.getLogger( "InfoLog" );
        errorLog = Logger.getLogger( "ErrorLog" );
	}
    
    // ##############################################################################
    // file tool
    
    private FileTools fileTool = new FileTools();
    
    // ##############################################################################
    // Variables
    // ##############################################################################
	
	private Environment env;
    /**
     * Role whose user-interface layout hashtable supplies positions for the unit info, unit
     * control, wind, role name, diary, mail and icon label panels. Its id and layout name also key
     * the chat and session control lookups, so it must be set before any of those setters run.
     */
    private RoleData roleData;
    /**
     * Only passed on by the create methods below, so setPredictionMgr must come before
     * createTimeControlPanel, createTimeStepPanel, createPredictionManagerPanel and
     * createGotoTimeControlPanel.
     */
    private PredictionMgr predictionMgr;
    
	
	/**
	 * Supplies sessionConfigTool, which most setters query for positions and sizes. A setter that
	 * reaches env.sessionConfigTool before this call fails with a NullPointerException.
	 */
	public void setEnv ( Environment env ){
		this.env = env;
	}
    
    /**
     * Must precede every setter that parses the role hashtable and createLoggaSoftLabel, because
     * they call roleData.getUserInterfaceLayoutHT() directly.
     */
    public void setRoleData(RoleData roleData) {
        this.roleData = roleData;
    }
    
    /**
     * Returns the role set by setRoleData, or null before that call and after disposal.
     */
    public RoleData getRoleData() {
        return roleData;
    }
    
    public void setPredictionMgr(PredictionMgr predictionMgr) {
    	this.predictionMgr = predictionMgr;
    }

    
    
    // ##############################################################################
    // Methods
    // ##############################################################################
    
	
	/**
	 * Constructor.
	 */
	public PredictionPanel() {
		// Only the loggers are prepared here. Children, configuration and layout arrive later
		// through the setters and doInit.
		initLoggers();
	}
	
	/**
	 * Method:  doInit
	 */
	public void doInit(){
		// Base initialisation runs first. layoutMake then switches this panel to absolute
		// positioning.
		super.doInit();
		
		layoutMake();
		// repaint only queues a paint request. The layoutUpdate call in paintComponent happens
		// when that request is served.
		repaint();
	}	
    
    
    
	/**
	 * Dispose object
	 */
	protected void finalize() {
		// The garbage collector invokes finalize at most once per object, and it runs the same
		// release as dispose and close, so references are dropped even if neither was called.
		disposeAllObjects();
	}
    
	/**
	 * Method: dispose
	 */
	public void dispose() {
		// Runs the same release as close and finalize, but unlike close it does not call the base
		// class close.
		disposeAllObjects();
	}
    
	/**
	 * Method: dispose
	 */
	private void disposeAllObjects() {
        // Each child is released in its own try block, so an exception from one dispose call is
        // logged and the remaining steps still run. The outer try catches anything else and logs
        // it as a reset failure.
        try{
            // Dispose data
            //
            try{ removeAll();   }catch( Exception e ){ errorLog.severe( "Error: unable dispose  removeAll " + e.toString() ); }
            

            // Dispose objects
            //
            
            // * -> diary
            
            if( diaryPanel != null){
                // A child is disposed only when present, but its field and cached position and
                // size are cleared in every case, so this panel no longer refers to the old
                // objects.
                try{ diaryPanel.dispose(); }catch( Exception e ){ errorLog.severe( "Error: unable dispose  diaryPanel " + e.toString() ); }
            }
            diaryPanel = null;
            diaryPanelPos = null;
            
            // * -> firePalette
            
            if( firePalettePanel != null){
                try{ firePalettePanel.dispose(); }catch( Exception e ){ errorLog.severe( "Error: unable dispose  firePalettePanel " + e.toString() ); }
            }
            firePalettePanel = null;
            firePalettePanelPos = null; 
            firePalettePanelSize = null;
            
            // * -> mail
            
            if( mailPanel != null){
                try{ mailPanel.dispose(); }catch( Exception e ){ errorLog.severe( "Error: unable dispose  mailPanel " + e.toString() ); }
            }
            mailPanel = null;
            mailPanelPos = null;
            
            // * -> map
            if( mapPanel != null){
                try{ mapPanel.dispose(); }catch( Exception e ){ errorLog.severe( "Error: unable dispose  mapPanel " + e.toString() ); }
            }
            mapPanel = null;
            mapPanelPos = null;
            mapPanelSize = null;
            
            // * -> mapPointerPositionPanel
            if( mapPointerPositionPanel != null){
                try{ mapPointerPositionPanel.dispose(); }catch( Exception e ){ errorLog.severe( "Error: unable dispose  mapPointerPositionPanel " + e.toString() ); }
            }
            mapPointerPositionPanel = null;
            pointerPositionPanelPos = null;
            mapPointerPositionPanelSize = null;
            
                        
            // * -> symbolPalettePanel
            if( symbolPalettePanel != null){
                try{ symbolPalettePanel.dispose(); }catch( Exception e ){ errorLog.severe( "Error: unable dispose  symbolPalettePanel " + e.toString() ); }
            }
            symbolPalettePanel = null;
            symbolPalettePanelPos = null;
            symbolPalettePanelSize = null;
            
            // * -> objectPalettePanel
            if( objectPalettePanel != null){
                try{ objectPalettePanel.disopes(); }catch( Exception e ){ errorLog.severe( "Error: unable dispose  objectPalettePanel " + e.toString() ); }
            }
            objectPalettePanel = null;
            objectPalettePanelPos = null;
            objectPalettePanelSize = null;
            
            // * -> timePanel
            if( timePanel != null){
                try{ timePanel.dispose(); }catch( Exception e ){ errorLog.severe( "Error: unable dispose  timePanel " + e.toString() ); }
            }
            timePanel = null;
            timePanelPos = null;
            timePanelSize = null;
            
            // * -> unitInfoDetail
            if( unitInfoDisplayDetailPanel != null){
                try{ unitInfoDisplayDetailPanel.dispose(); }catch( Exception e ){ errorLog.severe( "Error: unable dispose  unitInfoDisplayDetailPanel " + e.toString() ); }
            }
            unitInfoDisplayDetailPanel = null;
            unitInfoDetailPanelPos = null;
            unitInfoDetailPanelSize = null;
            
            
            // * -> windPanel
            if( windPanel != null){
                try{ windPanel.dispose(); }catch( Exception e ){ errorLog.severe( "Error: unable dispose  windPanel " + e.toString() ); }
            }
            windPanel = null;
            windPanelPos = null;
            windPanelSize = null;
            
            // * -> unitInfoPanel
            
            if( unitInfoOutlinePanel != null){
                // The unit info outline panel and the unit palette get no dispose call here; only
                // their references are dropped.
                unitInfoOutlinePanel = null;
            }
            unitInfoOutlinePanelPos = null;
            unitInfoOutlinePanelSize = null;
            
            
            // * -> unitPalette
            if( unitPalettePanel != null){
                unitPalettePanel = null;
            }
            unitPalettePanelPos = null;
            unitPalettePanelSize = null;
   
            // Dispose other data
            //
            
            codeBase = null;
            // Shared inputs are cleared as well: config check output, hashtables, manager, frame,
            // role data and the role name label. A setter or parse method called after disposal
            // therefore meets a null field.
            configCheckOutput = null;
            configHT = null;
            configUIHT = null;
            fileTool = null;
            loggaSoftIcon = null;
            loggaSoftLabel = null;
            loggaSoftLabelLocation = null;
            predictionMgr = null;
            playerFrame = null;
            roleData = null;
            roleNamePanel = null;
            roleNamePanelPos = null;

        }catch( Exception e ){
            errorLog.severe("Error: unable reset player " + e.toString());
        }
        
        // The loggers are cleared only after the try block, because every catch above still logs
        // through errorLog.
        errorLog = null;
        infoLog = null;
	}
	
 
    /**
     * Method: close
     */
	public void close(){
		// remove all objects
		disposeAllObjects();
        
        // The children are released before the base close runs.
        super.close();
    }

    /**
     * Method: layoutMake
     */
	protected void layoutMake(){
		// The base layout runs first, then the layout manager is removed. With no layout manager,
		// the location and size each setter applies are kept as given instead of being recomputed
		// on validation.
		super.layoutMake();
		
		try{
			// layout base
			setLayout( null );
            // Schedules a redraw, and paintComponent then runs layoutUpdate.
            repaint();
		}catch(Exception e){
			// Failures inside the try are logged rather than thrown, so doInit still reaches its
			// repaint.
			errorLog.severe( "Error: " + e.toString() );
		}
	}
    
    /**
     * Method: layoutUpdate
     */
    public void layoutUpdate(){
        // update
        validate();
        // validate lays out children marked invalid. invalidate then marks this container invalid
        // again, so the next validation pass visits it.
        invalidate();
    }   
    
    
    
    /**
     * Method: paintComponent
     */
    public void paintComponent( Graphics g) { 
        // The base class paints first, then layoutUpdate validates children added or resized since
        // the last paint.
        super.paintComponent( g );
        
        layoutUpdate();
    }
    
    
    // ##################################################################################################
    // setter / getter 
    // ##################################################################################################
    
    // * -> enabeled
    
    private boolean enabeled= true;

    public void setEnabeled( boolean enabeled){
        this.enabeled = enabeled;
    }
    //
    // map panel
    private MapPanel mapPanel= null;
    
    /**
     * Shared setter pattern for the map, pointer position, palettes, time, prediction time and
     * prediction control children. It detaches the previous child so the container never holds two
     * of the same kind, stores the new one, reads its position and size for a named object of the
     * prediction control layout, applies them, adds it and relays out.
     */
    public void setMapPanel( MapPanel mapPanel ){
        // On the first call the field is null and nothing is removed. Passing the same instance
        // again removes it and then adds it back.
        if( this.mapPanel != null ){
            remove( this.mapPanel );
        }
        
        this.mapPanel = mapPanel;        
        
        // The first two arguments name the prediction control layout, the third is whatever
        // getPredicitonControlLayout returns, and the last strings select the object "Map" and its
        // "Pos" or "Size" attribute.
        mapPanelPos = env.sessionConfigTool.getUILayoutValuePoint( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "Map", "Pos", true );
        mapPanelSize = env.sessionConfigTool.getUILayoutValueDimension( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "Map", "Size", true );
        
        // A null argument reaches this line after the old map was removed and the field set to
        // null, so it ends in a NullPointerException.
        mapPanel.setLocation( mapPanelPos );
        mapPanel.setSize( mapPanelSize );
        
        add( mapPanel);
        
        layoutUpdate();
    }
    
    /**
     * The initial -1,-1 and 0,0 mean "not yet set". setMapPanel replaces them with whatever the
     * config tool returns.
     */
    private Point mapPanelPos = new Point( -1, -1 );
    //
    
    private Dimension mapPanelSize = new Dimension( 0, 0);
    //////////////////////////////////////////////////////////////////////
    // pointerPositionPanel 
    private  MapPointerPositionPanel mapPointerPositionPanel;
    
    public void setMapPointerPositionPanel( MapPointerPositionPanel mapPointerPositionPanel ){
        if( this.mapPointerPositionPanel != null ){
            remove( this.mapPointerPositionPanel );
        }
        
        this.mapPointerPositionPanel = mapPointerPositionPanel;        
        
        // Same lookup as the map, under the object name "PointerPosition". The position is stored
        // in pointerPositionPanelPos, whose name differs from the panel field.
        pointerPositionPanelPos = env.sessionConfigTool.getUILayoutValuePoint( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "PointerPosition", "Pos", true );
        mapPointerPositionPanelSize = env.sessionConfigTool.getUILayoutValueDimension( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "PointerPosition", "Size", true );
        
        mapPointerPositionPanel.setLocation( pointerPositionPanelPos );
        mapPointerPositionPanel.setSize( mapPointerPositionPanelSize );
        
        add( mapPointerPositionPanel );
        
        layoutUpdate();
    }

    private Point pointerPositionPanelPos = new Point( -1, -1);
    //
    
    private Dimension mapPointerPositionPanelSize = new Dimension( 0, 0 );
    
    /**
     * Returns the stored Dimension itself, not a copy. A caller that changes it alters the value
     * this panel holds, but not the bounds already applied to the child.
     */
    public Dimension getMapPointerPositionPanelSize(){
        return mapPointerPositionPanelSize;
    }
    //////////////////////////////////////////////////////////////////////
    // symbol palettePanel
    private SymbolPalettePanel symbolPalettePanel;
    
    public void setSymbolPalettePanel( SymbolPalettePanel symbolPalettePanel ){
        if( this.symbolPalettePanel != null ){
            remove( this.symbolPalettePanel );
        }
        
        this.symbolPalettePanel = symbolPalettePanel;        
        
        // Placed like the map, under the object name "SymbolPalette".
        symbolPalettePanelPos = env.sessionConfigTool.getUILayoutValuePoint( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "SymbolPalette", "Pos", true );
        symbolPalettePanelSize = env.sessionConfigTool.getUILayoutValueDimension( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "SymbolPalette", "Size", true );
        
        symbolPalettePanel.setLocation( symbolPalettePanelPos );
        symbolPalettePanel.setSize( symbolPalettePanelSize);
        
        add( symbolPalettePanel );
        
        layoutUpdate();
    }

    public SymbolPalettePanel getSymbolPalettePanel() {
        return symbolPalettePanel;
    }
    //
    private Point symbolPalettePanelPos = new Point( -1, -1);
    
    private Dimension symbolPalettePanelSize = new Dimension( 0, 0);
    
    public Dimension getSymbolPalettePanelSize(){
        return symbolPalettePanelSize;
    }
    //////////////////////////////////////////////////////////////////////
    // object palettePanel
    private ObjectPalettePanel objectPalettePanel;
    
    public void setObjectPalettePanel( ObjectPalettePanel objectPalettePanel ){
        if( this.objectPalettePanel != null ){
            remove( this.objectPalettePanel );
        }
        
        this.objectPalettePanel = objectPalettePanel;        
        
        // Placed under the object name "ObjectPalette" of the prediction control layout.
        objectPalettePanelPos = env.sessionConfigTool.getUILayoutValuePoint( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "ObjectPalette", "Pos", true );
        objectPalettePanelSize = env.sessionConfigTool.getUILayoutValueDimension( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "ObjectPalette", "Size", true );
        
        objectPalettePanel.setLocation( objectPalettePanelPos );
        objectPalettePanel.setSize( objectPalettePanelSize);
        
        add( objectPalettePanel );
        
        layoutUpdate();
    }

    public ObjectPalettePanel getObjectPalettePanel() {
        return objectPalettePanel;
    }
    //
    private Point objectPalettePanelPos = new Point( -1, -1);
    
    private Dimension objectPalettePanelSize = new Dimension( 0, 0);
    
    public Dimension getObjectPalettePanelSize(){
        return objectPalettePanelSize;
    }
    
    //////////////////////////////////////////////////////////////////////
    // unit palettePanel
    private UnitPalettePanel unitPalettePanel;
    
    public void setUnitPalettePanel( UnitPalettePanel unitPalettePanel ){
        if( this.unitPalettePanel != null ){
            remove( this.unitPalettePanel );
        }
        
        this.unitPalettePanel = unitPalettePanel;        
        
        // Placed under the object name "UnitPalette". disposeAllObjects only drops the reference
        // to this panel.
        unitPalettePanelPos = env.sessionConfigTool.getUILayoutValuePoint( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "UnitPalette", "Pos", true );
        unitPalettePanelSize = env.sessionConfigTool.getUILayoutValueDimension( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "UnitPalette", "Size", true );
        
        unitPalettePanel.setLocation( unitPalettePanelPos );
        unitPalettePanel.setSize( unitPalettePanelSize);
        
        add( unitPalettePanel );
        
        layoutUpdate();
    }

    public UnitPalettePanel getUnitPalettePanel() {
        return unitPalettePanel;
    }
    //
    private Point unitPalettePanelPos = new Point( -1, -1);
    
    private Dimension unitPalettePanelSize = new Dimension( 0, 0);
    
    public Dimension getUnitPalettePanelSize(){
        return unitPalettePanelSize;
    }
    //////////////////////////////////////////////////////////////////////
    // unit info outline
    //
    // unitInfoPanel
    private UnitInfoDisplayOutlinePanel unitInfoOutlinePanel;
    /**
     * Unlike the palettes, this panel is placed from the role's user-interface hashtable. Both
     * parse methods must run before setSize and setLocation, because they update the fields those
     * calls read. roleData and configCheckOutput must already be set.
     */
    public void setUnitInfoOutlinePanel( UnitInfoDisplayOutlinePanel unitInfoOutlinePanel) {
        // set
        this.unitInfoOutlinePanel  = unitInfoOutlinePanel;
        // parse locations
        parseUnitInfoOutlinePanelPos( roleData.getUserInterfaceLayoutHT());
        parseUnitInfoOutlinePanelSize( roleData.getUserInterfaceLayoutHT());
        // set size and location
        unitInfoOutlinePanel.setSize( unitInfoOutlinePanelSize );
        unitInfoOutlinePanel.setLocation( unitInfoOutlinePanelPos );
        // add
        add( unitInfoOutlinePanel);
        // update layout
        layoutUpdate();
    }
    
    public UnitInfoDisplayOutlinePanel getUnitInfoOutlinePanel() {
        return unitInfoOutlinePanel;
    }

    private Point unitInfoOutlinePanelPos = new Point( -1, -1);
    /**
     * Reads an "x,y" string under the key UNITINFOOUTLINEPOS. For "120,45", indexOf gives 3, the
     * halves are "120" and "45", and the field becomes Point(120,45). Any exception inside the try
     * is swallowed and leaves the field at its earlier value. This covers a missing key (null
     * string), a value with no comma (substring to -1) and a half that does not parse as an
     * integer, such as " 45".
     */
    private void parseUnitInfoOutlinePanelPos( Hashtable configUIHT) {
        String locationX = "";
        String locationY = "";
        
        // parse string
        String sizeSt = "";
        try{
            // The hashtable is searched with upper-case keys, so "UnitInfoOutlinePos" is turned
            // into "UNITINFOOUTLINEPOS". Hashtable lookups are case-sensitive.
            sizeSt = (String) configUIHT.get( "UnitInfoOutlinePos".toUpperCase());
            
            // Only the first comma splits the value: "1,2,3" yields x "1" and y "2,3", which fails
            // to parse and is swallowed.
            int separatorPos = sizeSt.indexOf( ",");
            locationX = sizeSt.substring( 0, separatorPos );
            locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
            
            unitInfoOutlinePanelPos = new Point( new Integer( locationX).intValue(), new Integer(locationY).intValue());
        }
        catch( Exception e) { /* unable to parse */ }

        // -1 in either coordinate is treated as unparsed. After a first failure the field still
        // holds the initial Point(-1,-1), so a report goes to the config check output. A
        // configured -1 triggers the same report. A failure after an earlier successful parse
        // keeps the old point and reports nothing.
        if( unitInfoOutlinePanelPos.x == -1 || unitInfoOutlinePanelPos.y == -1) { // error
            String st = "" +
            "Error while parsing attribute UnitInfoOutline Pos in some role's UserInterfaceLayout.\r\n" + 
            "<UserInterfaceLayout>\r\n" + 
            "    <Layout ...\r\n" + 
            "        <Object Name = \"UnitInfoOutline\" ...\r\n" +
            "            Pos = \"" + sizeSt + "\"\r\n" +
            "Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseUnitInfoOutlinePanelPos.\r\n";
            
            // configCheckOutput must have been set through setConfigCheckInterface before a bad
            // value is met, or this call throws outside the try.
            configCheckOutput.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
        }
    }
    
    private Dimension unitInfoOutlinePanelSize = new Dimension( 0, 0);

    /**
     * Same splitting and conversion as the position parser, for the size under
     * UNITINFOOUTLINESIZE, which is already written in upper case. "300,200" gives
     * Dimension(300,200).
     */
    private void parseUnitInfoOutlinePanelSize( Hashtable configUIHT) {
        String sizeX = "";
        String sizeY = "";
        
        // parse string
        String sizeSt = "";
        try{
            sizeSt = (String) configUIHT.get( "UNITINFOOUTLINESIZE");
            
            int separatorPos = sizeSt.indexOf( ",");
            sizeX = sizeSt.substring( 0, separatorPos );
            sizeY = sizeSt.substring( separatorPos + 1, sizeSt.length());
            
            unitInfoOutlinePanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer(sizeY).intValue());
        }
        catch( Exception e) { /* unable to parse */ }

        // A width or height of zero counts as failure, matching the initial Dimension(0,0). A
        // configured zero is reported the same way.
        if( unitInfoOutlinePanelSize.width == 0 || unitInfoOutlinePanelSize.height == 0) { // error
            String st = "" +
            "Error while parsing attribute UnitInfoOutline size in some role's UserInterfaceLayout.\r\n" + 
            "<UserInterfaceLayout>\r\n" + 
            "    <Layout ...\r\n" + 
            "        <Object Name = \"UnitInfoOutline\" ...\r\n" +
            "            Size = \"" + sizeSt + "\"\r\n" +
            "Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseUnitInfoOutlinePanelSize.\r\n";
            
            configCheckOutput.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
        }
    }
    
    //////////////////////////////////////////////////////////////////////
    // unit info detail
    //
    // unitInfoDisplayDetailPanel
    private UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel;
    /**
     * Placed like the outline panel, from the role hashtable keys UNITINFODETAILPOS and
     * UNITINFODETAILSIZE. Both parses run before the size and location are applied.
     */
    public void setUnitInfoDisplayDetailPanel( UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel) {
        // set
        this.unitInfoDisplayDetailPanel = unitInfoDisplayDetailPanel;
        // parse locations
        parseUnitInfoDetailPanelPos( roleData.getUserInterfaceLayoutHT());
        parseUnitInfoDetailPanelSize( roleData.getUserInterfaceLayoutHT());
        // set size and location
        unitInfoDisplayDetailPanel.setSize( unitInfoDetailPanelSize );
        unitInfoDisplayDetailPanel.setLocation( unitInfoDetailPanelPos );
        // add
        add( unitInfoDisplayDetailPanel);
        // update layout
        layoutUpdate();
    }
    
    public UnitInfoDisplayDetailPanel getUnitInfoDisplayDetailPanel() {
        return unitInfoDisplayDetailPanel;
    }
    
    private Point unitInfoDetailPanelPos = new Point( -1, -1);
    private void parseUnitInfoDetailPanelPos( Hashtable configUIHT) {
        String locationX = "";
        String locationY = "";
        
        // parse string
        String sizeSt = "";
        try{
            // Looked up as UNITINFODETAILPOS. On failure the field keeps its earlier point, which
            // is -1,-1 until a parse succeeds.
            sizeSt = (String) configUIHT.get( "UnitInfoDetailPos".toUpperCase());
            
            int separatorPos = sizeSt.indexOf( ",");
            locationX = sizeSt.substring( 0, separatorPos );
            locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
            
            unitInfoDetailPanelPos = new Point( new Integer( locationX).intValue(), new Integer(locationY).intValue());
        }
        catch( Exception e) { /* unable to parse */ }

        // The report embeds the raw string read from the table, which is "null" when the key is
        // absent.
        if( unitInfoDetailPanelPos.x == -1 || unitInfoDetailPanelPos.y == -1) { // error
            String st = "" +
            "Error while parsing attribute UnitInfoDetail Pos in some role's UserInterfaceLayout.\r\n" + 
            "<UserInterfaceLayout>\r\n" + 
            "    <Layout ...\r\n" + 
            "        <Object Name = \"UnitInfoDetail\" ...\r\n" +
            "            Pos = \"" + sizeSt + "\"\r\n" +
            "Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseUnitInfoDetailPanelPos.\r\n";
            
            configCheckOutput.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
        }
    }
    
    private Dimension unitInfoDetailPanelSize = new Dimension( 0, 0);

    private void parseUnitInfoDetailPanelSize( Hashtable configUIHT) {
        String sizeX = "";
        String sizeY = "";
        
        // parse string
        String sizeSt = "";
        try{
            // Looked up as UNITINFODETAILSIZE, split at the first comma like the position.
            sizeSt = (String) configUIHT.get( "UnitInfoDetailSize".toUpperCase());
            
            int separatorPos = sizeSt.indexOf( ",");
            sizeX = sizeSt.substring( 0, separatorPos );
            sizeY = sizeSt.substring( separatorPos + 1, sizeSt.length());
            
            unitInfoDetailPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer(sizeY).intValue());
        }
        catch( Exception e) { /* unable to parse */ }

        if( unitInfoDetailPanelSize.width == 0 || unitInfoDetailPanelSize.height == 0) { // error
            String st = "" +
            "Error while parsing attribute UnitInfoDetail size in some role's UserInterfaceLayout.\r\n" + 
            "<UserInterfaceLayout>\r\n" + 
            "    <Layout ...\r\n" + 
            "        <Object Name = \"UnitInfoDetail\" ...\r\n" +
            "            Size = \"" + sizeSt + "\"\r\n" +
            "Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseUnitInfoDetailPanelSize.\r\n";
            
            configCheckOutput.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );   
        }
    }   
    
    //////////////////////////////////////////////////////////////////////
    // unit control display
    //
    // unitControlDisplayPanel
    private UnitControlDisplayPanel unitControlDisplayPanel;
    /**
     * Placed from the role hashtable keys UNITCONTROLPOS and UNITCONTROLSIZE. disposeAllObjects
     * leaves this panel and its field as they are.
     */
    public void setUnitControlDisplayPanel( UnitControlDisplayPanel unitControlDisplayPanel) {
        // set
        this.unitControlDisplayPanel = unitControlDisplayPanel;
        // parse locations
        parseUnitControlDisplayPanelPos( roleData.getUserInterfaceLayoutHT());
        parseUnitControlDisplayPanelSize( roleData.getUserInterfaceLayoutHT());
        // set size and location
        unitControlDisplayPanel.setSize( unitControlDisplayPanelSize );
        unitControlDisplayPanel.setLocation( unitControlDisplayPanelPos );
        // add
        add( unitControlDisplayPanel);
        // update layout
        layoutUpdate();
    }
    
    public UnitControlDisplayPanel getUnitControlDisplayPanel() {
        return unitControlDisplayPanel;
    }
    
    private Point unitControlDisplayPanelPos = new Point( -1, -1);
    private void parseUnitControlDisplayPanelPos( Hashtable configUIHT) {
        String locationX = "";
        String locationY = "";
        
        // parse string
        String sizeSt = "";
        try{
            // Looked up as UNITCONTROLPOS. For "10,5" the field becomes Point(10,5), and a failure
            // leaves the earlier point.
            sizeSt = (String) configUIHT.get( "UnitControlPos".toUpperCase());
            
            int separatorPos = sizeSt.indexOf( ",");
            locationX = sizeSt.substring( 0, separatorPos );
            locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
            
            unitControlDisplayPanelPos = new Point( new Integer( locationX).intValue(), new Integer(locationY).intValue());
        }
        catch( Exception e) { /* unable to parse */ }

        if( unitControlDisplayPanelPos.x == -1 || unitControlDisplayPanelPos.y == -1) { // error
            String st = "" +
            "Error while parsing attribute UnitControl Pos in some role's UserInterfaceLayout.\r\n" + 
            "<UserInterfaceLayout>\r\n" + 
            "    <Layout ...\r\n" + 
            "        <Object Name = \"UnitControl\" ...\r\n" +
            "            Pos = \"" + sizeSt + "\"\r\n" +
            "Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseUnitControlDisplayPanelPos.\r\n";
            
            configCheckOutput.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
        }
    }
    
    private Dimension unitControlDisplayPanelSize = new Dimension( 0, 0);


    private void parseUnitControlDisplayPanelSize( Hashtable configUIHT) {
        String sizeX = "";
        String sizeY = "";
        
        // parse string
        String sizeSt = "";
        try{
            // Looked up as UNITCONTROLSIZE. A zero in either half is reported below even though it
            // parsed.
            sizeSt = (String) configUIHT.get( "UnitControlSize".toUpperCase());
            
            int separatorPos = sizeSt.indexOf( ",");
            sizeX = sizeSt.substring( 0, separatorPos );
            sizeY = sizeSt.substring( separatorPos + 1, sizeSt.length());
            
            unitControlDisplayPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer(sizeY).intValue());
        }
        catch( Exception e) { /* unable to parse */ }

        if( unitControlDisplayPanelSize.width == 0 || unitControlDisplayPanelSize.height == 0) { // error
            String st = "" +
            "Error while parsing attribute UnitControl size in some role's UserInterfaceLayout.\r\n" + 
            "<UserInterfaceLayout>\r\n" + 
            "    <Layout ...\r\n" + 
            "        <Object Name = \"UnitControl\" ...\r\n" +
            "            Size = \"" + sizeSt + "\"\r\n" +
            "Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseUnitControlDisplayPanelSize.\r\n";
            
            configCheckOutput.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
        }
    }
    
    //////////////////////////////////////////////////////////////////////
    // firePalettePanel 
    private FirePalettePanel firePalettePanel;
    
    public void setFirePalettePanel( FirePalettePanel firePalettePanel ){
        if( this.firePalettePanel != null ){
            remove( this.firePalettePanel );
        }
        
        this.firePalettePanel = firePalettePanel;        
        
        // Placed under the object name "FirePalette" of the prediction control layout.
        firePalettePanelPos = env.sessionConfigTool.getUILayoutValuePoint( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "FirePalette", "Pos", true );
        firePalettePanelSize = env.sessionConfigTool.getUILayoutValueDimension( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "FirePalette", "Size", true );
        
        firePalettePanel.setLocation( firePalettePanelPos );
        firePalettePanel.setSize( firePalettePanelSize);
        
        add( firePalettePanel );
        
        layoutUpdate();
    }

    public FirePalettePanel getFirePalettePanel() {
        return firePalettePanel;
    }
    //
    private Point firePalettePanelPos = new Point( -1, -1);
    
    private Dimension firePalettePanelSize = new Dimension( 0, 0);
    
    public Dimension getFirePalettePanelSize(){
        return firePalettePanelSize;
    }
    //////////////////////////////////////////////////////////////////////
    // time panel
    private TimePanel timePanel;
    
    public void setTimePanel( TimePanel timePanel ){
        if( this.timePanel != null ){
            remove( this.timePanel );
        }
        
        this.timePanel = timePanel;        
        
        // Placed under "Time". This setter adds the panel without calling layoutUpdate afterwards,
        // leaving validation to the next paint.
        timePanelPos = env.sessionConfigTool.getUILayoutValuePoint( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "Time", "Pos", true );
        timePanelSize = env.sessionConfigTool.getUILayoutValueDimension( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "Time", "Size", true );
        
        timePanel.setLocation( timePanelPos );
        timePanel.setSize( timePanelSize);
        
        add( timePanel );
    }

    public TimePanel getTimePanel() {
        return timePanel;
    }
    //
    private Point timePanelPos = new Point( -1, -1);
    
    private Dimension timePanelSize = new Dimension( 0, 0);
    
    public Dimension getTimePanelSize(){
        return timePanelSize;
    }
    //////////////////////////////////////////////////////////////////////
    // predictionTime panel
    private TimePanel predictionTimePanel;
    
    /**
     * A second TimePanel instance, kept apart from timePanel and placed under "PredictionTime". It
     * also relies on the next paint for validation.
     */
    public void setPredictionTimePanel( TimePanel predictionTimePanel ){
        if( this.predictionTimePanel != null ){
            remove( this.predictionTimePanel );
        }
        
        this.predictionTimePanel = predictionTimePanel;        
        
        predictionTimePanelPos = env.sessionConfigTool.getUILayoutValuePoint( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "PredictionTime", "Pos", true );
        predictionTimePanelSize = env.sessionConfigTool.getUILayoutValueDimension( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "PredictionTime", "Size", true );
        
        predictionTimePanel.setLocation( predictionTimePanelPos );
        predictionTimePanel.setSize( predictionTimePanelSize);
        
        add( predictionTimePanel );
    }

    public TimePanel getPredictionTimePanel() {
        return predictionTimePanel;
    }
    //
    private Point predictionTimePanelPos = new Point( -1, -1);
    
    private Dimension predictionTimePanelSize = new Dimension( 0, 0);
    
    public Dimension getPredictionTimePanelSize(){
        return predictionTimePanelSize;
    }
    //////////////////////////////////////////////////////////////////////
    // wind panel
    private WindPanel windPanel;
    
    public void setWindPanel( WindPanel windPanel ){
        if( this.windPanel != null ){
            remove( this.windPanel );
        }
        
        this.windPanel = windPanel;        
        
        // Position and size come from WINDPOS and WINDSIZE in the role hashtable. Both parses run
        // before setLocation and setSize, which read their results.
        parseWindPanelPos( roleData.getUserInterfaceLayoutHT());
        parseWindPanelSize( roleData.getUserInterfaceLayoutHT());
                
        windPanel.setLocation( windPanelPos );
        windPanel.setSize( windPanelSize );
        
        add( windPanel);
    }

    public WindPanel getWindPanel() {
        return windPanel;
    }
    //
    private Point windPanelPos = new Point( -1, -1 );
    
    private void parseWindPanelPos( Hashtable configUIHT) {
        String locationX = "";
        String locationY = "";
        
        // parse string
        String sizeSt = "";
        try{
            // This key is written directly in upper case, equal to what the other parsers produce
            // with toUpperCase.
            sizeSt = (String) configUIHT.get( "WINDPOS");
            
            int separatorPos = sizeSt.indexOf( ",");
            locationX = sizeSt.substring( 0, separatorPos );
            locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
            
            windPanelPos = new Point( new Integer( locationX).intValue(), new Integer(locationY).intValue());
        }
        catch( Exception e) { /* unable to parse */ }

        if( windPanelPos.x == -1 || windPanelPos.y == -1) { // error
            String st = "" +
            "Error while parsing attribute Wind Pos in some role's UserInterfaceLayout.\r\n" + 
            "<UserInterfaceLayout>\r\n" + 
            "    <Layout ...\r\n" + 
            "        <Object Name = \"Wind\" ...\r\n" +
            "            Pos = \"" + sizeSt + "\"\r\n" +
            "Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseWindPanelPos.\r\n";
            
            configCheckOutput.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
        }
    }
    
    private Dimension windPanelSize = new Dimension( 0, 0 );
    
    public Dimension getWindPanelSize(){

        return windPanelSize;        
    }
    
    private void parseWindPanelSize( Hashtable configUIHT) {
        String sizeX = "";
        String sizeY = "";
        
        // parse string
        String sizeSt = "";
        try{
            // Looked up as WINDSIZE. A missing or malformed value leaves the earlier Dimension,
            // which is 0,0 until a parse succeeds, and that is reported below.
            sizeSt = (String) configUIHT.get( "WindSize".toUpperCase());
            
            int separatorPos = sizeSt.indexOf( ",");
            sizeX = sizeSt.substring( 0, separatorPos );
            sizeY = sizeSt.substring( separatorPos + 1, sizeSt.length());
            
            windPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer(sizeY).intValue());
        }
        catch( Exception e) { /* unable to parse */ }

        if( windPanelSize.width == 0 || windPanelSize.height == 0) { // error
            String st = "" +
            "Error while parsing attribute Wind size in some role's UserInterfaceLayout.\r\n" + 
            "<UserInterfaceLayout>\r\n" + 
            "    <Layout ...\r\n" + 
            "        <Object Name = \"Wind\" ...\r\n" +
            "            Size = \"" + sizeSt + "\"\r\n" +
            "Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseWindPanelSize.\r\n";
            
            configCheckOutput.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
        }
    }

 
    //////////////////////////////////////////////////////////////////////
    // roleName panel
    private JLabel roleNamePanel;
    
    /**
     * Styles the label with the inherited global colours and font, then reads the visibility flag
     * and the position from the role hashtable. Only the location is set here, so the label keeps
     * whatever size it already has.
     */
    public void setRoleNamePanel( JLabel roleNamePanel ){
        if( this.roleNamePanel != null ){
            remove( this.roleNamePanel );
        }
        
        this.roleNamePanel = roleNamePanel;   
        
        // set design
        roleNamePanel.setBackground( globalColorBackground );
        roleNamePanel.setForeground( globalColorForeground );
        roleNamePanel.setFont( globalFont );
        
        // Only sets displayRoleNamePanel. The label is added below whatever the flag holds.
        parseDisplayRoleNamePanel( roleData.getUserInterfaceLayoutHT());
        
        parseRoleNamePanelPos( roleData.getUserInterfaceLayoutHT());
        roleNamePanel.setLocation( roleNamePanelPos );
        
        add( roleNamePanel );
    }

    
    private Point roleNamePanelPos = new Point( -1, -1 );
    
    private void parseRoleNamePanelPos( Hashtable configUIHT) {
        String locationX = "";
        String locationY = "";
        
        // parse string
        String sizeSt = "";
        try{
            // Looked up as ROLENAMEPOS. A value of "20,8" places the label at Point(20,8).
            sizeSt = (String) configUIHT.get( "RoleNamePos".toUpperCase());
            
            int separatorPos = sizeSt.indexOf( ",");
            locationX = sizeSt.substring( 0, separatorPos );
            locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
            
            roleNamePanelPos = new Point( new Integer( locationX).intValue(), new Integer(locationY).intValue());
        }
        catch( Exception e) { /* unable to parse */ }

        if( roleNamePanelPos.x == -1 || roleNamePanelPos.y == -1) { // error
            String st = "" +
            "Error while parsing attribute RoleName Pos in some role's UserInterfaceLayout.\r\n" + 
            "<UserInterfaceLayout>\r\n" + 
            "    <Layout ...\r\n" + 
            "        <Object Name = \"RoleName\" ...\r\n" +
            "            Pos = \"" + sizeSt + "\"\r\n" +
            "Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseRoleNamePanelPos.\r\n";
            
            configCheckOutput.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
        }
    }
    //
    private boolean displayRoleNamePanel = false;
    
    /**
     * Sets the flag only when the value equals "True", ignoring case. Any other value leaves it
     * unchanged rather than clearing it. A missing key causes a NullPointerException that is
     * swallowed, so the default false stays unless an earlier call set it to true.
     */
    private void parseDisplayRoleNamePanel( Hashtable ht) {
        
        try{
            if( ( (String)ht.get( "RoleNamePanelVisible".toUpperCase()) ).equalsIgnoreCase( "True") ){
                displayRoleNamePanel = true;
            }
        }catch( Exception e ){ /* unable to parse */ };

    }
    
    // #######################################################################################################
    private DiaryPanel diaryPanel;
    
    /**
     * Located from DIARYPOS in the role hashtable. As with the role name label, no size is applied
     * here.
     */
    public void setDiaryPanel( DiaryPanel diaryPanel ){
        if( this.diaryPanel != null ){
            remove( this.diaryPanel );
        }
        
        this.diaryPanel = diaryPanel;        
        
        parseDiaryPanelPos( roleData.getUserInterfaceLayoutHT());
        diaryPanel.setLocation( diaryPanelPos );
        
        add( diaryPanel );
    }

    public DiaryPanel getDiaryPanel() {
        return diaryPanel;
    }
    //
    private Point diaryPanelPos = new Point( -1, -1 );
    
    private void parseDiaryPanelPos( Hashtable configUIHT) {
        String locationX = "";
        String locationY = "";
        
        // parse string
        String sizeSt = "";
        try{
            // Looked up as DIARYPOS. The report below fires while either coordinate is still -1.
            sizeSt = (String) configUIHT.get( "DiaryPos".toUpperCase());
            
            int separatorPos = sizeSt.indexOf( ",");
            locationX = sizeSt.substring( 0, separatorPos );
            locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
            
            diaryPanelPos = new Point( new Integer( locationX).intValue(), new Integer(locationY).intValue());
        }
        catch( Exception e) { /* unable to parse */ }

        if( diaryPanelPos.x == -1 || diaryPanelPos.y == -1) { // error
            String st = "" +
            "Error while parsing attribute Diary Pos in some role's UserInterfaceLayout.\r\n" + 
            "<UserInterfaceLayout>\r\n" + 
            "    <Layout ...\r\n" + 
            "        <Object Name = \"Diary\" ...\r\n" +
            "            Pos = \"" + sizeSt + "\"\r\n" +
            "Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseDiaryPanelPos.\r\n";
            
            configCheckOutput.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
        }
    }

    // #######################################################################################################
    private MailPanel mailPanel;
    
    public void setMailPanel( MailPanel mailPanel ){
        if( this.mailPanel != null ){
            remove( this.mailPanel );
        }
        
        this.mailPanel = mailPanel;     
        
        // Located from MAILPOS with no size applied, then relaid out.
        parseMailPanelPos( roleData.getUserInterfaceLayoutHT());
        mailPanel.setLocation( mailPanelPos );
        
        add( mailPanel );
        
        layoutUpdate();
    }

    public MailPanel getMailPanel() {
        return mailPanel;
    }
    private Point mailPanelPos = new Point( -1, -1 );
    
    private void parseMailPanelPos( Hashtable configUIHT) {
        String locationX = "";
        String locationY = "";
        
        // parse string
        String sizeSt = "";
        
        try{
            // Looked up as MAILPOS, split at the first comma.
            sizeSt = (String) configUIHT.get( "MailPos".toUpperCase());
            
            int separatorPos = sizeSt.indexOf( ",");
            locationX = sizeSt.substring( 0, separatorPos );
            locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
            
            mailPanelPos = new Point( new Integer( locationX).intValue(), new Integer(locationY).intValue());
        }
        catch( Exception e) { /* unable to parse */ }
  
        if( mailPanelPos.x == -1 || mailPanelPos.y == -1) { // error
            String st = "" +
            "Error while parsing attribute Mail Pos in some role's UserInterfaceLayout.\r\n" + 
            "<UserInterfaceLayout>\r\n" + 
            "    <Layout ...\r\n" + 
            "        <Object Name = \"Mail\" ...\r\n" +
            "            Pos = \"" + sizeSt + "\"\r\n" +
            "Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseMailPanelPos.\r\n";
            
            configCheckOutput.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
        }
    }
    
    // #######################################################################################################
    private ChatPanel chatPanel;
    
    public void setChatPanel( ChatPanel chatPanel ){
        if( this.chatPanel != null ){
            remove( this.chatPanel );
        }
        
        this.chatPanel = chatPanel;     
        
        // The position comes from parseChatPanelPos, which asks the session config tool rather
        // than reading the hashtable it is given.
        parseChatPanelPos( roleData.getUserInterfaceLayoutHT());
        chatPanel.setLocation( chatPanelPos );
        
        add( chatPanel );
        
        layoutUpdate();
    }

    public ChatPanel getChatPanel() {
        return chatPanel;
    }
    private Point chatPanelPos = new Point( -1, -1 );
    
   
    //
    private void parseChatPanelPos( Hashtable configUIHT) {
        
        // Keyed by the role's idName, its layout name and its layout config element with the
        // object "Chat", so the role's own layout supplies the point rather than the prediction
        // control layout. There is no sentinel check or report here.
        chatPanelPos = env.sessionConfigTool.getUILayoutValuePoint( roleData.idName, roleData.getUserInterfaceLayoutName(), roleData.getUserInterfaceLayoutConfigElement() , "Chat", "Pos", true );
    }
    
    // #######################################################################################################
    private PredictionControlPanel predictionControlPanel;
    
    public void setPredictionControlPanel( PredictionControlPanel predictionControlPanel ){
        if( this.predictionControlPanel != null ){
            remove( this.predictionControlPanel );
        }
        
        this.predictionControlPanel= predictionControlPanel;     
        
        // Located under the object name "SessionControl" of the role's layout, with no size
        // applied.
        predictionControlPanel.setLocation( env.sessionConfigTool.getUILayoutValuePoint( roleData.idName, roleData.getUserInterfaceLayoutName(), roleData.getUserInterfaceLayoutConfigElement() , "SessionControl", "Pos", true  ) );
        
        add( predictionControlPanel );
        
        layoutUpdate();
    }

    public PredictionControlPanel getPredictionControlPanel() {
        return predictionControlPanel;
    }
 
    // #######################################################################################################
    private LoggaSoftIcon loggaSoftIcon;
    // logga icon
    private JLabel loggaSoftLabel;
    //
    private Point loggaSoftLabelLocation = new Point( -1, -1 );
    
    //
    private void parseLoggaSoftLabelLocation( Hashtable configUIHT) {
        String locationX = "";
        String locationY = "";
        
        // parse string
        String sizeSt = "";
        
        try{
            // Looked up as LOGGAPOS. On failure the location stays at its earlier value, -1,-1
            // until a parse succeeds, and is reported below.
            sizeSt = (String) configUIHT.get( "LoggaPos".toUpperCase());
            
            int separatorPos = sizeSt.indexOf( ",");
            locationX = sizeSt.substring( 0, separatorPos );
            locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
            
            loggaSoftLabelLocation = new Point( new Integer( locationX).intValue(), new Integer(locationY).intValue());
        }
        catch( Exception e) { /* unable to parse */ }
  
        if( loggaSoftLabelLocation.x == -1 || loggaSoftLabelLocation.y == -1) { // error
            String st = "" +
            "Error while parsing attribute Logga Pos in some role's UserInterfaceLayout.\r\n" + 
            "<UserInterfaceLayout>\r\n" + 
            "    <Layout ...\r\n" + 
            "        <Object Name = \"Logga\" ...\r\n" +
            "            Pos = \"" + sizeSt + "\"\r\n" +
            "Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseLoggaSoftLabelLocation.\r\n";
            
            configCheckOutput.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
        }
    }    

    public void createLoggaSoftLabel(){
        // loggaSoftIcon
        loggaSoftIcon = new LoggaSoftIcon();
        // The icon receives the inherited codeBase and this panel as its component and is
        // initialised before the label wraps it. codeBase, roleData and configCheckOutput must
        // therefore be ready first.
        loggaSoftIcon.setCodeBase( codeBase );
        loggaSoftIcon.setComponent( this );
        loggaSoftIcon.doInit();
        
        // loggaSoftLabel 
        loggaSoftLabel = new JLabel( loggaSoftIcon );
        // set location 
        parseLoggaSoftLabelLocation( roleData.getUserInterfaceLayoutHT());
        // Only the location comes from configuration. The size is then fixed at 100 by 100, and
        // each call creates and adds a new label.
        loggaSoftLabel.setLocation( loggaSoftLabelLocation );
        //
        loggaSoftLabel.setSize( 100, 100);
        add( loggaSoftLabel);
    }    
    
    //***********************************************************************************
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {
        
    }
    
    // #######################################################################################################
    private MapLayerQuickSelectlPanel mapLayerQuickSelectPanel;
   
    /**
     * Adds the quick select panel without setting a location or size. Under the null layout it
     * keeps whatever bounds the caller gave it.
     */
    public void setMapLayerQuickSelectPanel( MapLayerQuickSelectlPanel mapLayerQuickSelectPanel ){
        if( this.mapLayerQuickSelectPanel != null ){
            remove( this.mapLayerQuickSelectPanel );
        }
        
        this.mapLayerQuickSelectPanel = mapLayerQuickSelectPanel;       
        
        add( mapLayerQuickSelectPanel);
    }
    
    // #######################################################################################################
    // user feedback
    
    private ConfigCheckInterface configCheckOutput;
    
    /**
     * Receives the reports written by every parse method in this class. It must be set before any
     * of them meets a bad or missing value.
     */
    public void setConfigCheckInterface( ConfigCheckInterface configCheckOutput) {
        this.configCheckOutput = configCheckOutput;
    }
    
    // #########################################################################################
    
    private TimeControlPanel timeControlPanel = null;

    public void setTimeControlPanel( TimeControlPanel timeControlPanel ){
        if( this.timeControlPanel != null ){
            remove( this.timeControlPanel );
        }
        
        this.timeControlPanel = timeControlPanel;     
        
        // This setter adds the panel before its bounds are read and applied, and no layoutUpdate
        // follows. The next paint validates it.
        add( timeControlPanel);
        
        // Looked up under "TimeControl" in the prediction control layout.
        timeControlPanelPos = env.sessionConfigTool.getUILayoutValuePoint( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "TimeControl", "Pos", true );
        timeControlPanelSize = env.sessionConfigTool.getUILayoutValueDimension( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "TimeControl", "Size", true );
        
        timeControlPanel.setLocation( timeControlPanelPos );
        timeControlPanel.setSize( timeControlPanelSize);
    }
    
    public void createTimeControlPanel(){

        // Builds the panel, gives it env and predictionMgr, runs its doInit and layoutMake, and
        // only then places it through setTimeControlPanel. env and predictionMgr are passed on
        // exactly as this panel holds them, so both must be set here first.
        timeControlPanel = new TimeControlPanel();
        timeControlPanel.setEnv( env );
        timeControlPanel.setPredictionMgr( predictionMgr );
        timeControlPanel.doInit();
        timeControlPanel.layoutMake();
        
        setTimeControlPanel( timeControlPanel );
    }
    
    private Point timeControlPanelPos = new Point( -1, -1);
    
    public Point getTimeControlPanelPos() {
        return this.timeControlPanelPos;
    }
    
    private Dimension timeControlPanelSize = new Dimension( 0, 0);
    
    public Dimension getTimeControlPanelSize() {
        return timeControlPanelSize;
    }
    
    // #########################################################################################
    
    private TimeStepPanel timeStepPanel = null;

    public void setTimeStepPanel( TimeStepPanel timeStepPanel ){
        if( this.timeStepPanel != null ){
            remove( this.timeStepPanel );
        }
        
        this.timeStepPanel = timeStepPanel;     
        
        add( timeStepPanel);
        
        // Looked up under "TimeStep" in the prediction control layout.
        timeStepPanelPos = env.sessionConfigTool.getUILayoutValuePoint( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "TimeStep", "Pos", true );
        timeStepPanelSize = env.sessionConfigTool.getUILayoutValueDimension( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "TimeStep", "Size", true );
        
        timeStepPanel.setLocation( timeStepPanelPos );
        timeStepPanel.setSize( timeStepPanelSize);
    }

    public void createTimeStepPanel(){

        // Same build order as createTimeControlPanel: configure, doInit, layoutMake, then hand the
        // panel to the setter, which places and adds it.
        timeStepPanel = new TimeStepPanel();
        timeStepPanel.setEnv( env );
        timeStepPanel.setPredictionMgr( predictionMgr );
        timeStepPanel.doInit();
        timeStepPanel.layoutMake();
        
        setTimeStepPanel( timeStepPanel );
    }
    
    private Point timeStepPanelPos = new Point( -1, -1);
    
    public Point getTimeStepPanelPos() {
        return this.timeStepPanelPos;
    }
    
    private Dimension timeStepPanelSize = new Dimension( 0, 0);
    
    public Dimension getTimeStepPanelSize() {
        return timeStepPanelSize;
    }
    
    // #########################################################################################
    
    public PredictionManagerPanel predictionManagerPanel = null;

    /**
     * predictionManagerPanel is public, so other code can replace the reference directly. This
     * setter is the only shown path that removes the old child from the container.
     */
    public void setPredictionManagerPanel( PredictionManagerPanel predictionManagerPanel ){
        if( this.predictionManagerPanel != null ){
            remove( this.predictionManagerPanel );
        }
        
        this.predictionManagerPanel = predictionManagerPanel;    
        
        add( predictionManagerPanel );
        
        // Looked up under "Manager" in the prediction control layout.
        predictionManagerPanelPos = env.sessionConfigTool.getUILayoutValuePoint( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "Manager", "Pos", true );
        predictionManagerPanelSize = env.sessionConfigTool.getUILayoutValueDimension( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "Manager", "Size", true );
        
        predictionManagerPanel.setLocation( predictionManagerPanelPos );
        predictionManagerPanel.setSize( predictionManagerPanelSize );
    }

    public void createPredictionManagerPanel(){

        // Same build order as the other create methods. The manager panel gets this panel's env
        // and predictionMgr before its own doInit.
        predictionManagerPanel = new PredictionManagerPanel();
        predictionManagerPanel.setEnv( env );
        predictionManagerPanel.setPredictionMgr( predictionMgr );
        predictionManagerPanel.doInit();
        predictionManagerPanel.layoutMake();
        
        setPredictionManagerPanel( predictionManagerPanel );
    }
    
    private Point predictionManagerPanelPos = new Point( -1, -1);
    
    public Point getPredictionManagerPanelPos() {
        return this.predictionManagerPanelPos;
    }
    
    private Dimension predictionManagerPanelSize = new Dimension( 0, 0);
    
    public Dimension getPredictionManagerPanelSize() {
        return predictionManagerPanelSize;
    }
    
    // #########################################################################################
    
    private GotoTimeControlPanel gotoTimeControlPanel = null;

    public void setGotoTimeControlPanel( GotoTimeControlPanel gotoTimeControlPanel ){
        if( this.gotoTimeControlPanel != null ){
            remove( this.gotoTimeControlPanel );
        }
        
        this.gotoTimeControlPanel = gotoTimeControlPanel;     
        
        add( gotoTimeControlPanel);
        
        // Looked up under "GotoTimeControl" in the prediction control layout.
        gotoTimeControlPanelPos = env.sessionConfigTool.getUILayoutValuePoint( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "GotoTimeControl", "Pos", true );
        gotoTimeControlPanelSize = env.sessionConfigTool.getUILayoutValueDimension( "PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout() , "GotoTimeControl", "Size", true );
        
        gotoTimeControlPanel.setLocation( gotoTimeControlPanelPos );
        gotoTimeControlPanel.setSize( gotoTimeControlPanelSize);
    }
    
    public void createGotoTimeControlPanel(){

        // Builds, initialises and lays out the panel before setGotoTimeControlPanel places it,
        // using env and predictionMgr as they stand.
        gotoTimeControlPanel = new GotoTimeControlPanel();
        gotoTimeControlPanel.setEnv( env );
        gotoTimeControlPanel.setPredictionMgr( predictionMgr );
        gotoTimeControlPanel.doInit();
        gotoTimeControlPanel.layoutMake();
        
        setGotoTimeControlPanel( gotoTimeControlPanel );
    }
    
    private Point gotoTimeControlPanelPos = new Point( -1, -1);
    
    public Point getGotoTimeControlPanelPos() {
        return this.gotoTimeControlPanelPos;
    }
    
    private Dimension gotoTimeControlPanelSize = new Dimension( 0, 0);
    
    public Dimension getGotoTimeControlPanelSize() {
        return gotoTimeControlPanelSize;
    }
    
    /**
     * Parses a size like the other hashtable parsers, but under the key
     * SIMULATIONMAPLAYOUT-GOTOTIMECONTROL-SIZE, and also logs a warning on failure. The split
     * happens before conversion, so the warning shows the halves already extracted. For "40,x" it
     * logs sizeX '40' and sizeY 'x'; for a missing key both are empty.
     */
    private void parseGotoTimeControlPanelSize( Hashtable configUIHT) {
        String sizeX = "";
        String sizeY = "";
        
        // parse string
        String sizeSt = "";
        try{
            sizeSt = (String) configUIHT.get( "SimulationMapLayout-GotoTimeControl-Size".toUpperCase());
            
            int separatorPos = sizeSt.indexOf( ",");
            sizeX = sizeSt.substring( 0, separatorPos );
            sizeY = sizeSt.substring( separatorPos + 1, sizeSt.length());
            
            gotoTimeControlPanelSize = new Dimension(new Integer( sizeX).intValue(), new Integer(sizeY).intValue());
        }
        catch( Exception e) { 
        	errorLog.warning("Unable to parse 'SimulationMapLayout-GotoTimeControl-Size', sizeX='"+sizeX+"', sizeY='"+sizeY+"'");
        }

        // The report is written whenever a dimension is zero, including after the warning above
        // has been logged.
        if( gotoTimeControlPanelSize.width == 0 || gotoTimeControlPanelSize.height == 0) { // error
            String st = 
                "Error while parsing attribute GotoTimeControl size in Replay UserInterfaceLayout.\r\n" + 
                "<ReplayConfig>\r\n" + 
                "    <SimulationMapLayout ...\r\n" + 
                "        <Object Name = \"GotoTimeControl\" ...\r\n" +
                "            Size = \"" + sizeSt + "\"\r\n" +
                "Error report generated by com.belsanex.c3fire.prediction.ui.ReplayMapViewPanel.parseGotoTimeControlPanelSize.\r\n";
            
            configCheckOutput.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );   
        }
    }

}
