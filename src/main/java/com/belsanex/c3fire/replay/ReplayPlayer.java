/*
 * Replays a recorded session by applying logged events to the map, the unit storage and the client
 * timer as playback time moves on. A property change carrying a Long time calls step, which walks
 * eventVector from the index currentEvent and applies every event whose time is at or before that
 * time. Each applied event goes to processEvent, which splits its values on whitespace according
 * to its event type. It then calls the map's fire, unit or symbol controls, the client timer, the
 * replay manager, or the after-action-review layer of the replay map view. The replay manager, map
 * manager, event vector, client timer and session data must all be set through the setters before
 * the first step, and close drops all of them again.
 */
package com.belsanex.c3fire.replay;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.SessionLogReplayEvent;
import com.belsanex.c3fire.global.symbol.SymbolData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitState;
import com.belsanex.c3fire.ui.map.MapMgr;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * The playback position only moves forward inside this class: step increments currentEvent, and no
 * method here lowers it.
 */
public class ReplayPlayer implements PropertyChangeListener{
    
    private Logger infoLog;
    private Logger errorLog;
    
    /**
     * Used to pause the session and to reach the replay map view, which gives the stop button and
     * the after-action-review drawing layer.
     */
    private ReplayMgr replayMgr = null;
    public void setReplayMgr(ReplayMgr replayMgr) {
        this.replayMgr = replayMgr;
    }
    
    /**
     * Source of the fire, unit and symbol controls that events are applied through; after-action
     * drawing goes instead through the replay map view's own mapMgr.
     */
    public MapMgr mapMgr = null;
    /**
     * Raw Vector whose elements step casts to SessionLogReplayEvent; because step stops at the
     * first event later than the target time, events must be stored in time order or later entries
     * wait behind an out-of-order one.
     */
    private Vector eventVector;
    /**
     * Target of SetTime commands and the source of the time counter stamped onto stored unit
     * states.
     */
    private ClientTimer clientTimer;
    /**
     * Its sessionState gates step when goForward is false, and its unit data storage is read and
     * updated by unit state events.
     */
    private SessionData sessionData;
    
    public void setMapMgr(MapMgr mapMgr) {
        this.mapMgr = mapMgr;
    }
    
    public void setEventVector(Vector eventVector) {
        this.eventVector = eventVector;
    }
    
    public void setClientTimer(ClientTimer clientTimer) {
        this.clientTimer = clientTimer;
    }
    
    public void setSessionData(SessionData sessionData) {
        this.sessionData = sessionData;
    }
    
    public ReplayPlayer() {
        // Loggers are looked up by name, so this object shares the same java.util.logging Logger
        // instances, and their handlers, with any other code using these names.
        this.infoLog = Logger.getLogger("InfoLog");
        this.errorLog = Logger.getLogger("ErrorLog");
    }
    
    public void doInit() {
    }
    
    /**
     * Runs the same release as close when the object is collected, so calling close first is
     * harmless.
     */
    @Override
	protected void finalize() {
        closeObject();
    }
    
    public void close() {
        closeObject();
    }
    
    /**
     * After this every dependency is null, so the setters must be called again before step or
     * propertyChange can do anything useful.
     */
    private void closeObject() {
        this.clientTimer = null;
        this.eventVector = null;
        this.mapMgr = null;
        this.replayMgr = null;
        this.sessionData = null;
        
        this.errorLog = null;
        this.infoLog = null;
    }
    
    /*
        Listener methods
     */
    public void propertyChange(PropertyChangeEvent event) {
        // Expects the event's new value to be a Long playback time. A null value is ignored, and a
        // value of another type raises a ClassCastException that the catch logs. goForward is
        // false here, so the batch only runs while the session is in the running state.
        try {
            Long time = (Long)event.getNewValue();
            if(time != null) {
                this.step(time.longValue(), false);
            }
        }
        catch (Exception e) {
            // Only a fixed message is logged; the exception itself and the time that failed are
            // not recorded.
            this.errorLog.warning("Error while processing propertyChange:");
        }
    }
    
    /**
     * Index in eventVector of the next event to apply; it equals eventVector.size() once every
     * event has been played.
     */
    public int currentEvent = 0;
    /**
     * eventNr of the most recently applied event; volatile so a write here is visible to reads on
     * other threads.
     */
    public volatile int currentEventNr = 0;
    
    /**
     * Applies, in vector order, the events whose time lies at or before the given time. When
     * goForward is false, it stops as soon as the session is no longer running, which lets a pause
     * take effect mid-batch. When goForward is true, it ignores the session state. An empty vector, or
     * one already fully played, does nothing.
     */
    public void step(long time, boolean goForward) {
        // Entered only while events remain, so once everything is played, repeated calls neither
        // apply events nor press stop again.
        if(currentEvent < this.eventVector.size()) {
            // This first read is only a starting value; the loop reads the event again before
            // using it.
            SessionLogReplayEvent tempSessionLogReplayEvent = (SessionLogReplayEvent)this.eventVector.elementAt(currentEvent);
            // The loop test uses the time of the next event to apply. The index is advanced before
            // the event is processed, so an exception inside processEvent still leaves
            // currentEvent past that event.
            while (currentEvent < this.eventVector.size() && ((SessionLogReplayEvent) this.eventVector.elementAt(currentEvent)).eventTime <= time && (goForward || sessionData.sessionState == SessionData.STATE_RUNNING)) {
                // Example: with event times 100, 200 and 300, currentEvent 0 and the session
                // running, step(250, false) applies the first two events, stops at 300, and leaves
                // currentEvent at 2 and currentEventNr set to the second event's eventNr.
                tempSessionLogReplayEvent = (SessionLogReplayEvent) this.eventVector.elementAt( currentEvent );
                currentEvent++;
                currentEventNr = tempSessionLogReplayEvent.eventNr;
                processEvent(tempSessionLogReplayEvent.eventType, tempSessionLogReplayEvent.values);
            }
            
            // Checked after every batch, so the batch that applies the final event is the one that
            // triggers the stop button on the replay view.
            if (currentEvent == eventVector.size()) {
                this.replayMgr.getReplayMapViewMgr().stopButtonPressed();
            }
        }
    }
    
    /**
     * Dispatches on the numeric event type; unknown types are ignored. Parse paths that can throw
     * have their own catch, so a malformed record is logged and skipped without ending the step
     * loop.
     */
    private void processEvent(int eventType, String values) {
        // scenario script command (SetTime / StartFire)
        if(eventType == 10) {
            // Space, tab, CR and LF all separate tokens, and runs of them collapse, so no empty
            // tokens are produced; a missing token leaves its variable at the empty-string
            // default.
            StringTokenizer tokenizer = new StringTokenizer(values," \t\r\n" );
            String command = "";
            String value1 = "";
            String value2 = "";
            
            try {
                if(tokenizer.hasMoreTokens()) {
                    command = tokenizer.nextToken();
                }
                if(tokenizer.hasMoreTokens()) {
                    value1 = tokenizer.nextToken();
                }
                if(tokenizer.hasMoreTokens()) {
                    value2 = tokenizer.nextToken();
                }
            }
            catch(Exception ex) {
            }
            
            // Matched case-insensitively, so "settime" also works; any other command is ignored,
            // and value1 is handed to the timer as unparsed text.
            if(command.equalsIgnoreCase("SetTime")) {
                this.clientTimer.setTime(value1);
            }
            else if(command.equalsIgnoreCase("StartFire")) {
                // Zero stands for "not given or not parseable" here, since a failed parse leaves
                // the coordinate at this default.
                int x = 0;
                int y = 0;                
                try {
                    x = (new Integer(value1)).intValue();
                }
                catch(Exception ex) {
                    this.errorLog.warning("Error : Unable to parse posX in scenario event, command='" + command + "', value1='" + value1 + "', value2='" + value2 + "'");
                }
                try {
                    y = (new Integer(value2)).intValue();
                }
                catch(Exception ex) {
                    this.errorLog.warning("Error : Unable to parse posY in scenario event, command='" + command + "', value1='" + value1 + "', value2='" + value2 + "'");
                }
                // Both coordinates must be non-zero: "StartFire 5 0" or "StartFire 5 x" logs or is
                // skipped and starts no fire.
                if(x != 0 && y != 0) {
                    // Uses the same control call as event type 11, but with a fixed first argument
                    // of 2 where type 11 passes the logged value.
                    this.mapMgr.getFireClientControl().setFireCalledByServer(2,new Point(x,y));
                }
            }
            
        }
        // fire state of a map position
        else if(eventType == 11) {
            // Values are expected as three tokens: the first argument for the fire control, then
            // x, then y.
            StringTokenizer tokenizer = new StringTokenizer(values," \t\r\n" );
            String fireArea = "";
            String x = "";
            String y = "";    
            
            try {
                if(tokenizer.hasMoreTokens()) {
                    fireArea = tokenizer.nextToken();
                }
                if(tokenizer.hasMoreTokens()) {
                    x = tokenizer.nextToken();
                }
                if(tokenizer.hasMoreTokens()) {
                    y = tokenizer.nextToken();
                }
                // A missing token stays "", and new Integer("") throws NumberFormatException, so a
                // short record is logged below and changes nothing on the map.
                this.mapMgr.getFireClientControl().setFireCalledByServer(new Integer(fireArea).intValue(),new Point((new Integer(x)).intValue(),(new Integer(y)).intValue()));
            }
            catch(Exception ex) {
                this.errorLog.warning("Error while parse FireState.");
            } 
        }
        // unit state
        else if(eventType == 12) {
            // Tokens are read strictly by position in the order of the declarations below.
            // Trailing tokens that are absent keep their zero defaults, so shorter records still
            // apply, but a bad token in the middle aborts the whole event.
            StringTokenizer tokenizer = new StringTokenizer(values," \t\r\n" );
            int unitIDNr = 0;
            int unitActivity = 0;
            int pathX = 0;
            int pathY = 0;
            int cursorX = 0;
            int cursorY = 0;
            int water = 0;
            float fillingTime = 0f;
            float vanishingTime = 0f;
            float fuel = 0f;
            float fuelFillingTime = 0f;
            float fuelVanishingTime = 0f;
            float unitHeading = 0f;
            int unitGroup = 0;
            int activityPosX = 0;
            int activityPosY = 0;
            float activityRadie = 0f;
            float activityAngle = 0f;
            int activityUnitID = 0;
            int activityObjectType = 0;
            float activitySpeed = 0f;
            long activityEndTime = 0;
            float costLevelMaterial = 0f;
            float costLevelEmotional = 0f;
            float powerLevel = 0f;
            float powerChargeSpeed = 0f;
            float powerFillSpeed = 0f;
            float powerDrainSpeed = 0f;
            float aidLevel = 0f;
            float aidChargeSpeed = 0f;
            float aidFillSpeed = 0f;
            int ammunitionAmount = 0;
            float ammunitionChargeSpeed = 0f;
            float ammunitionFillSpeed = 0f;
            float sandbagLevel = 0f;
            float sandbagChargeSpeed = 0f;
            float sandbagFillSpeed = 0f;
            int peopleTransportNrOfPeople = 0;;
            float peopleTransportTimeStamp = 0f;;
            float peopleTransportLoadTime = 0f;;
            
            String tempString = "";
            
            try {
                if(tokenizer.hasMoreTokens()) {
                    unitIDNr = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    unitActivity = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    pathX = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    pathY = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    cursorX = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    cursorY = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    // Parsed as a float and then truncated, so a logged "12.7" becomes 12 litres
                    // of water rather than failing as an integer parse would.
                    water = (new Float(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    fillingTime = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    vanishingTime = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    fuel = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    fuelFillingTime = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    fuelVanishingTime = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    unitHeading = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    unitGroup = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    activityPosX = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    activityPosY = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    activityRadie = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    activityAngle = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    activityUnitID = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    activityObjectType = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    activitySpeed = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    activityEndTime = (new Long(tokenizer.nextToken())).longValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    costLevelMaterial = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    costLevelEmotional = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    powerLevel = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    powerChargeSpeed = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    powerFillSpeed = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    powerDrainSpeed = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    aidLevel = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    aidChargeSpeed = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    aidFillSpeed = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    ammunitionAmount = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    ammunitionChargeSpeed = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    ammunitionFillSpeed = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    sandbagLevel = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    sandbagChargeSpeed = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    sandbagFillSpeed = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    peopleTransportNrOfPeople = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    peopleTransportTimeStamp = (new Float(tokenizer.nextToken())).floatValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    peopleTransportLoadTime = (new Float(tokenizer.nextToken())).floatValue();;
                }
                
                // The map is only touched when the logged position or intention differs from the
                // stored one, so an unchanged unit is not moved or redrawn again.
                UnitData tempUnitData= this.sessionData.getUnitDataStorage().getUnitWithIDNr(unitIDNr);
                if(tempUnitData.getPos().x != pathX || tempUnitData.getPos().y != pathY) {
                    // The three boolean flags are passed as fixed values; the unit's activity is
                    // forwarded alongside the new position.
                    this.mapMgr.getUnitClientControl().setUnitPositionOnMap(unitIDNr, new Point(pathX,pathY), unitActivity, true, false, false);
                }
                if(tempUnitData.getIntention().x != cursorX || tempUnitData.getIntention().y != cursorY ) {
                    this.mapMgr.getUnitClientControl().setUnitIntentionOnMap(unitIDNr, new Point(cursorX,cursorY));
                }
                // Last step of the try block, so any exception earlier (parse or map update) skips
                // storing the state. Only part of the parsed fields go into UnitState, and the
                // stored state is stamped with the timer's current counter, not the event's own
                // time.
                this.sessionData.getUnitDataStorage().setUnitState(new UnitState(unitIDNr, new Point(pathX,pathY), new Point(cursorX,cursorY),  unitActivity,
                        water, fillingTime, vanishingTime,
                        fuel, fuelFillingTime, fuelVanishingTime, 
                        powerLevel, powerChargeSpeed, powerFillSpeed, powerDrainSpeed, 
                        aidLevel, aidChargeSpeed, aidFillSpeed, 
                        ammunitionAmount, ammunitionChargeSpeed, ammunitionFillSpeed, 
                        sandbagLevel, sandbagChargeSpeed, sandbagFillSpeed,
                        peopleTransportNrOfPeople, peopleTransportTimeStamp, peopleTransportLoadTime
                        ), this.clientTimer.getTimeCounter());
                
            }
            catch(Exception ex) {
                // Any exception in parsing, lookup or map update ends up here, so the unit keeps
                // its previous stored state.
                this.errorLog.warning("Error while parse, Token = " + tempString);
            } 
            
        }
        // symbol create / set state / delete
        else if(eventType == 35) {
            // Token layout: a type, the symbol id, a type again, x, y, and finally the symbol
            // event kind.
            StringTokenizer tokenizer = new StringTokenizer(values," \t\r\n" );
            
            Integer symbolIDNr = new Integer(0);
            Integer symbolType = new Integer(0);
            int symbolEventType = 0;
            int x = 0;
            int y = 0;              
            
            try {
                if(tokenizer.hasMoreTokens()) {
                    // The first token is stored here and then replaced by the third token below,
                    // so only the third token decides the symbol type when both are present.
                    symbolType = new Integer(tokenizer.nextToken());
                }
                if(tokenizer.hasMoreTokens()) {
                    symbolIDNr = new Integer(tokenizer.nextToken());
                }
                if(tokenizer.hasMoreTokens()) {
                    symbolType = new Integer(tokenizer.nextToken());
                }
                if(tokenizer.hasMoreTokens()) {
                    x = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    y = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    symbolEventType = (new Integer(tokenizer.nextToken())).intValue();;
                }
                // A fresh SymbolData carries id, type and position; the client control decides
                // what to do with an existing symbol of that id.
                SymbolData symbolData = new SymbolData();
                symbolData.setIDNr(symbolIDNr);
                symbolData.setTypeIDNr(symbolType);
                symbolData.setPos(new Point(x,y));
                // 1 creates, 2 updates state and 3 deletes; any other value, including the default
                // 0 when the token is missing, does nothing.
                if(symbolEventType == 1) {
                    this.mapMgr.getSymbolClientControl().createSymbolCalledByServer(symbolData);
                }
                else if(symbolEventType == 2) {
                    this.mapMgr.getSymbolClientControl().setStateSymbolCalledByServer(symbolData);
                }
                else if(symbolEventType == 3) {
                    this.mapMgr.getSymbolClientControl().deleteSymbolCalledByServer(symbolData);
                }
                
            }
            catch(Exception ex) {
                this.errorLog.warning("Error while parse UnitState.");
            } 
        }
        // symbol event where only deletion is replayed
        else if(eventType == 36) {
            // Same token layout as type 35, but only the delete kind (3) is acted on; create and
            // state changes in these records are ignored.
            StringTokenizer tokenizer = new StringTokenizer(values," \t\r\n" );
            
            Integer symbolIDNr = new Integer(0);
            Integer symbolType = new Integer(0);
            int symbolEventType = 0;
            int x = 0;
            int y = 0;              
            
            try {
                if(tokenizer.hasMoreTokens()) {
                    symbolType = new Integer(tokenizer.nextToken());
                }
                if(tokenizer.hasMoreTokens()) {
                    symbolIDNr = new Integer(tokenizer.nextToken());
                }
                if(tokenizer.hasMoreTokens()) {
                    symbolType = new Integer(tokenizer.nextToken());
                }
                if(tokenizer.hasMoreTokens()) {
                    x = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    y = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    symbolEventType = (new Integer(tokenizer.nextToken())).intValue();;
                }
                SymbolData symbolData = new SymbolData();
                symbolData.setIDNr(symbolIDNr);
                symbolData.setTypeIDNr(symbolType);
                symbolData.setPos(new Point(x,y));
                if(symbolEventType == 3) {
                    this.mapMgr.getSymbolClientControl().deleteSymbolCalledByServer(symbolData);
                }
                
            }
            catch(Exception ex) {
                this.errorLog.warning("Error while parse UnitState.");
            } 
        }
        // session paused
        else if(eventType == 80) {
            // Handled without reading the values string; the pause itself is carried out by the
            // replay manager.
            this.replayMgr.pauseSession();
        }
        // after action review: oval
        else if(eventType == 81) {
            // Four integers: position x, position y, width and height of the oval; missing
            // trailing tokens draw with 0.
            StringTokenizer tokenizer = new StringTokenizer(values, " \t\r\n" );
            
            int positionX = 0;
            int positionY = 0;
            int width = 0;
            int height = 0;              
            
            try {
                if(tokenizer.hasMoreTokens()) {
                    positionX = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    positionY = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    width = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    height = (new Integer(tokenizer.nextToken())).intValue();;
                }
                
                // Drawn on the after-action-review layer of the replay map view's map manager, not
                // on this object's mapMgr field.
                this.replayMgr.getReplayMapViewMgr().mapMgr.afterActionReview.drawOval(positionX, positionY, width, height);
                
            }
            catch(Exception ex) {
                this.errorLog.warning("Error while parse 81.");
            }
        }
        // after action review: text, underscores stand for spaces
        else if(eventType == 82) {
            // Four integers x, y, w, h come first; every token after them is one line of text.
            StringTokenizer tokenizer = new StringTokenizer(values," \t\r\n" );
            
            int x = 0;
            int y = 0;
            int w = 0;
            int h = 0;              
            
            try {
                if(tokenizer.hasMoreTokens()) {
                    x = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    y = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    w = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    h = (new Integer(tokenizer.nextToken())).intValue();;
                }
                // Sized from the tokens still left after the four numbers, so the array has
                // exactly one slot per text line, of which up to eight are filled below.
                String[] text = new String[tokenizer.countTokens()];
                if(tokenizer.hasMoreTokens()) {
                    // Underscores stand for spaces, because the tokenizer would otherwise split a
                    // line at each space: "10 20 100 40 Fire_front here" yields the lines "Fire
                    // front" and "here".
                    text[0] = tokenizer.nextToken().replace('_', ' ');
                }
                if(tokenizer.hasMoreTokens()) {
                    text[1] = tokenizer.nextToken().replace('_', ' ');
                }
                if(tokenizer.hasMoreTokens()) {
                    text[2] = tokenizer.nextToken().replace('_', ' ');
                }
                if(tokenizer.hasMoreTokens()) {
                    text[3] = tokenizer.nextToken().replace('_', ' ');
                }
                if(tokenizer.hasMoreTokens()) {
                    text[4] = tokenizer.nextToken().replace('_', ' ');
                }
                if(tokenizer.hasMoreTokens()) {
                    text[5] = tokenizer.nextToken().replace('_', ' ');
                }
                if(tokenizer.hasMoreTokens()) {
                    text[6] = tokenizer.nextToken().replace('_', ' ');
                }
                if(tokenizer.hasMoreTokens()) {
                    text[7] = tokenizer.nextToken().replace('_', ' ');
                }
                this.replayMgr.getReplayMapViewMgr().mapMgr.afterActionReview.drawText(x, y, w, h, text);
                
            }
            catch(Exception ex) {
                this.errorLog.warning("Error while parse 82.");
            }
            
        }
        // after action review: clear map
        else if(eventType == 83) {
            // Clears everything drawn on the after-action-review layer; the values string is not
            // read.
            this.replayMgr.getReplayMapViewMgr().mapMgr.afterActionReview.clearAARMap();
        }
        // after action review: map circle
        else if(eventType == 84) {
            // Two integers x and y give the circle's centre point on the map.
            StringTokenizer tokenizer = new StringTokenizer(values," \t\r\n" );
            
            int x = 0;
            int y = 0;                
            
            try {
                if(tokenizer.hasMoreTokens()) {
                    x = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    y = (new Integer(tokenizer.nextToken())).intValue();;
                }
                
                // The circle size is fixed at 2 by 2; only the position comes from the log.
                this.replayMgr.getReplayMapViewMgr().mapMgr.afterActionReview.drawMapCircle(x, y, 2, 2);
            }
            catch(Exception ex) {
                this.errorLog.warning("Error while parse 81.");
            }
        }
        // after action review: map line
        else if(eventType == 85) {
            // Four integers x1, y1, x2, y2 give the two end points of the line.
            StringTokenizer tokenizer = new StringTokenizer(values," \t\r\n" );
            
            int x1 = 0;
            int y1 = 0;     
            int x2 = 0;
            int y2 = 0;             
            
            try {
                if(tokenizer.hasMoreTokens()) {
                    x1 = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    y1 = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    x2 = (new Integer(tokenizer.nextToken())).intValue();;
                }
                if(tokenizer.hasMoreTokens()) {
                    y2 = (new Integer(tokenizer.nextToken())).intValue();;
                }                
                // A missing end coordinate stays 0, so a short record still draws a line toward
                // that axis instead of failing.
                this.replayMgr.getReplayMapViewMgr().mapMgr.afterActionReview.drawMapLine(x1, y1, x2, y2);
            }
            catch(Exception ex) {
                this.errorLog.warning("Error while parse 81.");
            }
        }
    }
    
}
