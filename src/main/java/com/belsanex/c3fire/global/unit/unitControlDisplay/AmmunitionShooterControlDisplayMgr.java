/*
 * Runs the control panel and map aim for one ammunition-shooting unit on the client. It attaches a
 * panel to the unit, keeps the unit's aim drawn on the aim layer, and passes mouse events that
 * fall inside a bordered pixel area on to that layer. It sends aim, shoot and auto-shoot requests
 * to the server as messages 817 to 822. Env, sessionData, unitData and mapPanel must be set before
 * doInit, which builds the panel and reads config values. Button methods change local state at
 * once and send a message, while the CalledByServer methods apply the same changes without
 * sending. Auto shoot uses a java.util.Timer that calls shoot() on its own thread.
 */
package com.belsanex.c3fire.global.unit.unitControlDisplay;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.unitControlDisplay.ui.AmmunitionShooterControlDisplayPanel;
import com.belsanex.c3fire.ui.map.MapPaletteData;
import com.belsanex.c3fire.ui.map.layers.AimLayer;
import com.belsanex.c3fire.ui.map.ui.MapPanel;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

public class AmmunitionShooterControlDisplayMgr implements UnitControlDisplayMgrInterface, ActionListener, PropertyChangeListener {
	// Logger
	private Logger infoLog;
	private Logger errorLog;
	public void initLoggers() {
		// init Loggers
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	// autoShootTimer
	private Timer timer;
	
	/**
	 * Number of auto shots after which autoShoot stops the timer by itself, read in doInit; with a
	 * value of 0 or less the equality check in autoShoot never matches, so the timer runs until it
	 * is stopped.
	 */
	private int autoShootAmount = 0 ;
	/**
	 * Ticks since the last auto-shoot start; autoShootStartButtonPressed resets it to 0.
	 */
	private int autoShootCount = 0 ;
	
	@Override
	public void doInit() {
		// Any exception while reading config or map sizes is logged and the remaining steps are
		// skipped, so the pixel limits can stay at 0 and every mouse event then fails the bounds
		// checks.
		try {
			createAmmunitionShooterControlDisplayPanel();
			
			// The panel has to exist before it is handed to the unit, which is why
			// createAmmunitionShooterControlDisplayPanel runs first.
			unitData.setUnitControlDisplayPanel(ammunitionShooterControlDisplayPanel);
			
			// get config values
			this.autoShootAmount = this.env.sessionConfigTool.parseSessionConfigInteger("AmmunitionConfig", "AutoShootAmount");					
			this.ammunitionShootCountDown = this.env.sessionConfigTool.parseSessionConfigInteger("AmmunitionConfig", "AmmunitionShootCountDown");					
			this.displayUnselectedAim = this.env.sessionConfigTool.parseSessionConfigBoolean("AimConfig", "DisplayUnselectedAim");
			this.displayUnselectedAimDistance = this.env.sessionConfigTool.parseSessionConfigBoolean("AimConfig", "DisplayUnselectedAimDistance");
			
			// get pointerLineUnDrawPenWidth
			int pointerLineUnDrawPenWidth = this.env.getUIEnv().parseConfigUIInteger("com.belsanex.c3fire.ui.map.layers.AimLayer", "PointerLinePenWidthSelected") * 2 + 2;

			// set maximal pixel values for mouse events
			this.pixelMaxValueX = this.mapPanel.getMapSize().width * this.mapPanel.getMapPosSize().intValue() - pointerLineUnDrawPenWidth;
			this.pixelMaxValueY = this.mapPanel.getMapSize().height * this.mapPanel.getMapPosSize().intValue() - pointerLineUnDrawPenWidth;
			this.pixelMinValueX = pointerLineUnDrawPenWidth;
			this.pixelMinValueY = pointerLineUnDrawPenWidth;
		}
		catch(Exception e){
			errorLog.warning("Error: "+e.toString());
		}
	}

	
	public boolean panelEnabled = false;
	@Override
	public void setEnabled(boolean isEnabled) {
		panelEnabled = isEnabled;
		this.getAmmunitionShooterControlDisplayPanel().updateEnabledButtons();
	}
	public void updateEnabledButtons() {
		this.getAmmunitionShooterControlDisplayPanel().updateEnabledButtons();
	}
	
	
	/**
	 * When the aim is unselected, displayUnselectedAim false erases the whole aim, otherwise
	 * displayUnselectedAimDistance false erases only the pointer line; until config overrides
	 * them, the aim stays drawn and the pointer line is removed.
	 */
	private boolean displayUnselectedAimDistance = false;
	private boolean displayUnselectedAim = true;
	private boolean uiVisible = false;
	@Override
	public void setUIVisible(boolean uiVisible) {
		this.uiVisible = uiVisible;
		if (this.unitData.getAimActive()) { this.unitData.setAimSelectedInUI(uiVisible); } else { this.unitData.setAimSelectedInUI(false); } 
		// On hide, this unit's aim is erased according to the display flags, every aim is redrawn
		// (-1 excludes no unit), and the aim layer is detached from this manager.
		if (uiVisible == false) {
			// unselect the unit aim, if aim is active
			if (this.unitData.getAimActive()) {
				this.unitData.setAimSelectedInUI(false);
				if (this.displayUnselectedAim == false) {
					this.aimLayer.unDrawAim(this.unitData);
				} else if (this.displayUnselectedAimDistance == false) {
					this.aimLayer.unDrawPointerLine(this.unitData);
				}
				this.aimLayer.drawAllAimExept(-1);
			}
			this.aimLayer.setAmmunitionShooterControlDisplayMgr(null);
		}
		// On show with an active aim, this manager is registered with the palette and map panel so
		// their mouse handling reaches it; this unit's aim is drawn as selected first, then all
		// others excluding its id.
		if (uiVisible == true) {
			// select the unit aim, if aim is active
			if (this.unitData.getAimActive()) {
				this.mapPaletteData.setAmmunitionShooterControlDisplayMgr(this);
				this.mapPanel.setAmmunitionShooterControlDisplayMgr(this);
				if (this.unitData.getAimActive()) { this.mapPaletteData.setAimSelected(true); } else { this.mapPaletteData.setAimSelected(false); } 
				
				// draw selected units aim
				this.aimLayer.drawAim(this.unitData.getPos().x, this.unitData.getPos().y, this, aimPointX, aimPointY);
				// draw all other units aim
				this.aimLayer.drawAllAimExept(unitData.getIDNr());
			} else {
				// draw all units aim
				this.aimLayer.drawAllAimExept(-1);
			}
		}
		// Only a real change in visibility is forwarded to the panel.
		if (uiVisible != this.ammunitionShooterControlDisplayPanel.getUIVisible()) {
			this.ammunitionShooterControlDisplayPanel.setUIVisible(uiVisible);
		}
	}
	@Override
	public boolean getUIVisible() { return this.uiVisible; }
	
	
	private Environment env;	
	public SessionData sessionData;	
	private ClientTimer clientTimer;	
	private UnitData unitData;	
	private AimLayer aimLayer;	
	private ConnectionInterface connection;	
	private Integer roleIDNr;	
	private Integer clientIDNr;	
	private MapPaletteData mapPaletteData;	
	protected MapPanel mapPanel;	
	
	public void setEnv(Environment env) { this.env = env; }
	public void setSessionData(SessionData sessionData) { this.sessionData = sessionData; }
	public void setClientTimer(ClientTimer clientTimer) { this.clientTimer = clientTimer; }
	private void createClientTimer(){		
		// init Timer
		int clientThreadGroupPriority = 3;
		ThreadGroup clientThreadGroup = new ThreadGroup("Shooter");		
		this.clientTimer = new ClientTimer(clientThreadGroup, clientThreadGroupPriority);
	}
	public void setUnitData(UnitData unitData) {
		this.unitData = unitData;
	}
	public UnitData getUnitData() { return unitData; }
	public void setAimLayer(AimLayer aimLayer) { this.aimLayer = aimLayer; }
	public void setConnection(ConnectionInterface connection) { this.connection = connection; }
	public void setRoleIDNr(Integer roleIDNr) { this.roleIDNr = roleIDNr; }
	public void setClientIDNr(Integer clientIDNr) { this.clientIDNr = clientIDNr; }
	public void setMapPaletteData(MapPaletteData mapPaletteData) { this.mapPaletteData = mapPaletteData; }
	public MapPaletteData getMapPaletteData() { return mapPaletteData; }
	public void setMapPanel(MapPanel mapPanel) { this.mapPanel = mapPanel;   }
	public MapPanel getMapPanel() { return this.mapPanel;   }
	
	
	private AmmunitionShooterControlDisplayPanel ammunitionShooterControlDisplayPanel = null;
	public void setAmmunitionShooterControlDisplayPanel(AmmunitionShooterControlDisplayPanel ammunitionShooterControlDisplayPanel) { this.ammunitionShooterControlDisplayPanel = ammunitionShooterControlDisplayPanel; }
	public AmmunitionShooterControlDisplayPanel getAmmunitionShooterControlDisplayPanel() { return this.ammunitionShooterControlDisplayPanel; }
	/**
	 * The panel receives env, sessionData, unitData and a back-reference before its doInit, so
	 * these fields must already be set on this manager.
	 */
	private void createAmmunitionShooterControlDisplayPanel() {				
		this.ammunitionShooterControlDisplayPanel = new AmmunitionShooterControlDisplayPanel();
		this.ammunitionShooterControlDisplayPanel.setEnv(this.env);
		this.ammunitionShooterControlDisplayPanel.setSessionData(this.sessionData);
		this.ammunitionShooterControlDisplayPanel.setUnitData(this.unitData);
		this.ammunitionShooterControlDisplayPanel.setAmmunitionShooterControlDisplayMgr(this);
		this.ammunitionShooterControlDisplayPanel.doInit();
	}
	

	public AmmunitionShooterControlDisplayMgr() {
		this.initLoggers();		
	}
	@Override
	public void close() {		
		if (this.timer != null) {
			this.timer.cancel();
		}
		this.errorLog = null;
		this.infoLog = null;		
	}
	
	
	private boolean aimVisible = false;
	public boolean getAimVisible() { return this.aimVisible; }
	public void setWorkMode(int newWorkMode) {
		// not in use, because no work mode is used.
	}
	
	
	@Override
	public void parseMessage(Message message) {
		try {
			if (message.messageTypeIDNr == 817 || message.messageTypeIDNr == 819 || message.messageTypeIDNr == 820
					|| message.messageTypeIDNr == 821 || message.messageTypeIDNr == 822) {
				
			}
		}
		catch(Exception e){
			errorLog.warning("Error: "+e.toString());
		}		
	}
	
	
	/**
	 * The old aim is erased before the position changes, so its drawing at the old spot does not
	 * stay on the map.
	 */
	public void aimStartCalledByServer(Point aimPos) {
		// check if an aim exists already - remove them
		if (this.unitData.getAimActive()) {
			// delete old aim
			this.aimLayer.unDrawAim(this.unitData);
		}
		// set new aim
		this.unitData.setAimPos(aimPos);
		this.unitData.setAimActive(true);
		// draw all units aim
		this.aimLayer.drawAllAimExept(-1);
		this.ammunitionShooterControlDisplayPanel.updateEnabledButtons();
	}
	public void aimStopCalledByServer() {
		// check if an aim exists - remove aim
		if (this.unitData.getAimActive()) {
			// delete old aim
			this.aimLayer.unDrawAim(this.unitData);
		}
		// deactivate aim
		this.unitData.setAimActive(false);
		// draw all units aim
		this.aimLayer.drawAllAimExept(-1);
		this.ammunitionShooterControlDisplayPanel.updateEnabledButtons();
	}	
	/**
	 * Selects this unit's aim for editing and draws it; the unit position check decides whether
	 * anything happens at all.
	 */
	public void aimDisplayButtonPressed() {
		try {
			// check if unit is active
			if (this.unitData.getPos().x > 0) {
				this.mapPaletteData.setAmmunitionShooterControlDisplayMgr(this);
				this.mapPaletteData.setAimSelected(true);
				this.unitData.setAimSelectedInUI(true);
				this.mapPanel.setAmmunitionShooterControlDisplayMgr(this);
				// A stored aim x of -1 or less counts as no aim set, so the aim is marked
				// inactive.
				if (this.unitData.getAimPos().x > -1) {
					this.unitData.setAimActive(true);
				} else {
					this.unitData.setAimActive(false);
				}
				// draw selected units aim
				this.aimLayer.drawAim(this.unitData.getPos().x, this.unitData.getPos().y, this, aimPointX, aimPointY);
				this.ammunitionShooterControlDisplayPanel.updateEnabledButtons();
			}
		}
		catch(Exception e){
			errorLog.warning("Error: "+e.toString());
		}
	}
	/**
	 * Message 817 with role, unit id and the unit's current aim position; mouseReleased sends it
	 * right after the aim layer has handled the release.
	 */
	public void sendMessageAimPosStart() {
		Hashtable messageHT = new Hashtable(20);
		messageHT.put("RoleIDNr", this.roleIDNr);
		messageHT.put("UnitIDNr", new Integer(this.unitData.getIDNr()));
		messageHT.put("AimPos", this.unitData.getAimPos());
		this.connection.putMessageInSendQueueHT(new Message(this.clientIDNr, MessageInfo.serverIDNr, MessageInfo.ModuleUnit, 817, messageHT));
	}
	/**
	 * Message 818 carries no aim position, only role and unit id.
	 */
	public void sendMessageAimPosStop() {
		Hashtable messageHT = new Hashtable(20);
		messageHT.put("RoleIDNr", this.roleIDNr);
		messageHT.put("UnitIDNr", new Integer(this.unitData.getIDNr()));
		this.connection.putMessageInSendQueueHT(new Message(this.clientIDNr, MessageInfo.serverIDNr, MessageInfo.ModuleUnit, 818, messageHT));
	}
	/**
	 * The local aim is hidden before the stop message is queued.
	 */
	public void aimStopButtonPressed() {
		try {
			this.unitData.setAimActive(false);
			this.unitData.setAimSelectedInUI(false);
			this.aimHide();
			this.sendMessageAimPosStop();
		}
		catch(Exception e){
			errorLog.warning("Error: "+e.toString());
		}
	}	
	/**
	 * Unlike aimHide, this keeps the aim active and may leave it drawn, depending on the display
	 * flags.
	 */
	public void aimUnselect() {
		try {
			// unselect aim
			this.unitData.setAimSelectedInUI(false);
			this.mapPaletteData.setAimSelected(false);
			this.mapPanel.setAmmunitionShooterControlDisplayMgr(null);
			this.aimLayer.setAmmunitionShooterControlDisplayMgr(null);
			
			// delete aim or pointer line of this unit
			if (this.displayUnselectedAim == false) {
				this.aimLayer.unDrawAim(this.unitData);
			} else if (this.displayUnselectedAimDistance == false) {
				this.aimLayer.unDrawPointerLine(this.unitData);
			}
			
			// draw all units aim
			this.aimLayer.drawAllAimExept(-1);
			this.ammunitionShooterControlDisplayPanel.updateEnabledButtons();
		}
		catch(Exception e){
			errorLog.warning("Error: "+e.toString());
		}
	}
	/**
	 * Deactivates the aim and always erases it, whatever the display flags say.
	 */
	public void aimHide() {
		try {
			this.mapPaletteData.setAimSelected(false);
			
			this.unitData.setAimActive(false);
			this.unitData.setAimSelectedInUI(false);
			
			// unselect and delete aim
			this.mapPanel.setAmmunitionShooterControlDisplayMgr(null);
			this.aimLayer.setAmmunitionShooterControlDisplayMgr(null);
			this.aimLayer.unDrawAim(this.unitData);

			// draw all units aim
			this.aimLayer.drawAllAimExept(-1);
			this.ammunitionShooterControlDisplayPanel.updateEnabledButtons();
		}
		catch(Exception e){
			errorLog.warning("Error: "+e.toString());
		}
	}
	/**
	 * One press always sends 820, then shoot() also sends 819 only when enough ammunition is left.
	 */
	public void shootButtonPressed() {
		this.sendMessageShootButtonPressed();
		this.shoot();
	}
	
	
	/**
	 * Ammunition deducted for each shot, read from config in doInit.
	 */
	private int ammunitionShootCountDown = 0;
	/**
	 * Unlike shoot, deducts without an ammunition check and sends nothing; 10 rounds at a cost of
	 * 3 leave 7.
	 */
	public void shootCalledByServer() {
		// draw shoot
		this.shootDraw();
		this.unitData.setAmmunitionAmount(this.unitData.getAmmunitionAmount() - this.ammunitionShootCountDown);
		this.ammunitionShooterControlDisplayPanel.updateEnabledButtons();
	}
	/**
	 * Each call creates its own Timer that runs once after 200 ms on the timer thread, erasing the
	 * shot drawing by redrawing the aim.
	 */
	public void shootDraw() {
		// draw shoot
		this.aimLayer.drawShoot(this.unitData);

		// redraw the aim after a short delay
		Timer timer = new Timer();
		timer.schedule( new TimerTask() {
		    public void run() { 
		    	aimLayer.unDrawAim(unitData);
				aimLayer.drawAim(unitData);
		    }
		 }, 200);
	}
	public void shoot() {
		// A shot needs at least the per-shot cost: 5 rounds at a cost of 5 fire once and leave 0,
		// and the next call does nothing.
		if (this.unitData.getAmmunitionAmount() >= this.ammunitionShootCountDown) {
			// draw shoot
			this.shootDraw();
			this.unitData.setAmmunitionAmount(this.unitData.getAmmunitionAmount() - this.ammunitionShootCountDown);
			this.ammunitionShooterControlDisplayPanel.updateEnabledButtons();
			
			// The server is told only after the local drawing and ammunition update.
			this.sendMessageShoot();
		}
	}	
	/**
	 * Only sets the flag; no local timer is started for a server-started auto shoot.
	 */
	public void autoShootStartCalledByServer() {
		this.unitData.setAutoShootActive(true);
		this.ammunitionShooterControlDisplayPanel.updateEnabledButtons();
	}
	public void autoShootStopCalledByServer() {
		this.unitData.setAutoShootActive(false);
		if (this.timer != null) {
			this.timer.cancel();
		}
		this.ammunitionShooterControlDisplayPanel.updateEnabledButtons();
	}	
	/**
	 * A new Timer replaces the field; the first shot comes after 1000 ms, then one each 1000 ms,
	 * each on the timer thread.
	 */
	public void autoShootStartButtonPressed() {
		this.sendMessageAutoShootStartButtonPressed();
		this.autoShootCount = 0;
		this.unitData.setAutoShootActive(true);
		this.timer = new Timer();		
		this.timer.schedule( new TimerTask() {
		    public void run() { 
		    	autoShoot();
		    }
		 }, 1000,1000);
		this.ammunitionShooterControlDisplayPanel.updateEnabledButtons();
	}
	/**
	 * The count also rises on ticks where shoot() skipped for lack of ammunition; with an amount
	 * of 5 the timer stops after the fifth tick.
	 */
	private void autoShoot() {
		this.shoot();
		this.autoShootCount++;
		if (this.autoShootCount == this.autoShootAmount) {
			this.unitData.setAutoShootActive(false);
			this.timer.cancel();
			this.ammunitionShooterControlDisplayPanel.updateEnabledButtons();
		}
	}
	/**
	 * Message 822 is queued before the local stop and timer cancel.
	 */
	public void autoShootStopButtonPressed() {
		this.sendMessageAutoShootStopButtonPressed();
		this.unitData.setAutoShootActive(false);
		if (this.timer != null) {
			this.timer.cancel();
		}
		this.ammunitionShooterControlDisplayPanel.updateEnabledButtons();
	}
	
	
	/**
	 * Message 819 for an actual shot; like 820, 821 and 822 below, it carries role, unit id and
	 * the current aim position.
	 */
	public void sendMessageShoot() {
		Hashtable messageHT = new Hashtable(20);
		messageHT.put("RoleIDNr", this.roleIDNr);
		messageHT.put("UnitIDNr", new Integer(this.unitData.getIDNr()));
		messageHT.put("AimPos", this.unitData.getAimPos());
		this.connection.putMessageInSendQueueHT(new Message(this.clientIDNr, MessageInfo.serverIDNr, MessageInfo.ModuleUnit, 819, messageHT));
	}
	public void sendMessageShootButtonPressed() {
		Hashtable messageHT = new Hashtable(20);
		messageHT.put("RoleIDNr", this.roleIDNr);
		messageHT.put("UnitIDNr", new Integer(this.unitData.getIDNr()));
		messageHT.put("AimPos", this.unitData.getAimPos());
		this.connection.putMessageInSendQueueHT(new Message(this.clientIDNr, MessageInfo.serverIDNr, MessageInfo.ModuleUnit, 820, messageHT));
	}
	public void sendMessageAutoShootStartButtonPressed() {
		Hashtable messageHT = new Hashtable(20);
		messageHT.put("RoleIDNr", this.roleIDNr);
		messageHT.put("UnitIDNr", new Integer(this.unitData.getIDNr()));
		messageHT.put("AimPos", this.unitData.getAimPos());
		this.connection.putMessageInSendQueueHT(new Message(this.clientIDNr, MessageInfo.serverIDNr, MessageInfo.ModuleUnit, 821, messageHT));
	}
	public void sendMessageAutoShootStopButtonPressed() {
		Hashtable messageHT = new Hashtable(20);
		messageHT.put("RoleIDNr", this.roleIDNr);
		messageHT.put("UnitIDNr", new Integer(this.unitData.getIDNr()));
		messageHT.put("AimPos", this.unitData.getAimPos());
		this.connection.putMessageInSendQueueHT(new Message(this.clientIDNr, MessageInfo.serverIDNr, MessageInfo.ModuleUnit, 822, messageHT));
	}
	
	
	/**
	 * When the position of a unit with an active aim changes, its aim is redrawn from the event's
	 * new Point, then every other aim.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {		
		try {
			if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_POS)) {
				UnitData unitData = (UnitData) evt.getSource();
				if (unitData != null) {
					if  (unitData.getAimActive()) {
						// delete old aim
						this.aimLayer.unDrawAim(unitData);
						// draw new selected units aim
						this.aimLayer.drawAim(unitData, ((Point)evt.getNewValue()).x, ((Point)evt.getNewValue()).y);
						// draw all other units aim
						this.aimLayer.drawAllAimExept(unitData.getIDNr());
					}
				}
			} else if (evt.getPropertyName().equals(UnitConstants.UNIT_PROPERTY_CHANGE_INTENTION)) {
			}
		}
		catch(Exception e){
			// Any failure, including a new value that is not a Point, is logged with only the
			// property name.
			errorLog.warning("Error while processing propertyChange: PropertyName = '"+evt.getPropertyName()+"'");
		}
	}
	
	
	/**
	 * aim has a maximum value - if mouse position is greater than maximum, aim is not to move - used pixel values.
	 */
	// width of the map in pixel
	private int pixelMaxValueX = 0;
	/**
	 * doInit overwrites these limits when it runs after a setter.
	 */
	public void setPixelMaxValueX(int pixelMaxValueX) { this.pixelMaxValueX = pixelMaxValueX; }

	private int pixelMinValueX = 0;
	public void setPixelMinValueX(int pixelMinValueX) { this.pixelMinValueX = pixelMinValueX; }

	private int pixelMinValueY = 0;
	public void setPixelMinValueY(int pixelMinValueY) { this.pixelMinValueY = pixelMinValueY; }
	
	// height of the map in pixel
	private int pixelMaxValueY = 0;
	public void setPixelMaxValueY(int pixelMaxValueY) { this.pixelMaxValueY = pixelMaxValueY; }
	

	private int aimPointX = -1; 
	private int aimPointY = -1;
	private Point aimPoint;
	
	/**
	 * Stores the coordinates and sets a new Point as the unit's aim position; the getters return
	 * -1 until the first call.
	 */
	public void setAimPoint(int aimPointX, int aimPointY) { 
		this.aimPointX = aimPointX;
		this.aimPointY = aimPointY;
		this.aimPoint = new Point(aimPointX, aimPointY);
		unitData.setAimPos(this.aimPoint);
	}
	public int getAimPointX() {
	    return this.aimPointX;
	}
	public int getAimPointY() {
	    return this.aimPointY;
	}
	
	
	/**
	 * Triggers drag operation.
	 * @param x x position on map
	 * @param y y position on map
	 * @param button which button was pushed
	 */
	public void mouseDragged(int x, int y, int button) {
	  	// Only button 0 drags are forwarded; the bounds are strict, so points on the border edges
	  	// are ignored.
	  	if ((button == 0) && ((x < this.pixelMaxValueX) && (y < this.pixelMaxValueY) && (x > this.pixelMinValueX) && (y > this.pixelMinValueY))) {	    		

			this.aimLayer.mouseDragged(x, y);
				
		}
	}
	
	public void mousePressed(int x, int y, int button) {

		// Button 1 presses inside the bounds go to the aim layer, while button 3 shoots wherever
		// the pointer is.
		if ((button == 1) && ((x < this.pixelMaxValueX) && (y < this.pixelMaxValueY) && (x > this.pixelMinValueX) && (y > this.pixelMinValueY))) {

			this.aimLayer.mousePressed(x, y);
			
		}
	
		if (button == 3) {
			// shoot
			this.shootButtonPressed();
		}

	}
	
	public void mouseReleased(int x, int y, int button) {

		// A release inside the bounds updates the aim and sends 817; a release outside sends
		// nothing.
		if ((button == 1) && ((x < this.pixelMaxValueX) && (y < this.pixelMaxValueY) && (x > this.pixelMinValueX) && (y > this.pixelMinValueY))) {

			this.aimLayer.mouseReleased(x, y);
			
			this.sendMessageAimPosStart();
					
		}
	
	}
	
	
	public void mouseClicked(int x, int y, int button) {
		
		if (button == 1) {
			if ((x < this.pixelMaxValueX) && (y < this.pixelMaxValueY) && (x > this.pixelMinValueX) && (y > this.pixelMinValueY)) {

				this.aimLayer.mouseClicked(x, y);
				
			}
		}
		
	}
	
		
	@Override
	public void actionPerformed(ActionEvent event) {

		event.getActionCommand();

	}
	

}
