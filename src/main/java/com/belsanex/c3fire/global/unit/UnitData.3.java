package com.belsanex.c3fire.global.unit;

import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.unit.command.CommandQueue;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Logger;

public class UnitData implements UnitConstants, Serializable {
    private transient Logger errorLog;
    private transient Logger infoLog;

    private String idName = "";

    private String longName = "";

    private String type = "";

    private transient Image positionImage = null;

    private transient Image positionSelectedImage = null;

    public long activityEndTime = 0;
    public Point activityPos = new Point(-1, -1);
    public float activityRadie = -1;
    public float activitySpeed = -1;
    public float activityDirection = -1;
    public int activityUnit = -1;
    public int activityObject = -1;
    private String[] canSendMailTo;
    private boolean peopleTransportUnit = false;
    private transient CommandQueue commandQueue;
    protected transient PropertyChangeSupport propertyChangeSupport;

    public Rectangle getPowerDrainArea(MapData mapData) {
        // The area is a square of side 2*radius - 1 centred on the unit, e.g. pos (10,10) with
        // radius 3 gives x1=8, x2=12, a 5-wide rectangle. The +1/-1 keep the outer ring of cells
        // out of the area.
        int x1 = (getPos().x - getPowerDrainRadius()) + 1;
        int y1 = (getPos().y - getPowerDrainRadius()) + 1;
        int x2 = (getPos().x + getPowerDrainRadius()) - 1;
        int y2 = (getPos().y + getPowerDrainRadius()) - 1;
        // A negative corner is moved to 1, not 0, so cell 0 is never in the area; a corner of
        // exactly 0 is left as it is. The far edge is clamped to the map width and height
        // themselves, so the result can reach one cell past the last zero-based index.
        if (x1 < 0) {
            x1 = 1;
        }
        if (y1 < 0) {
            y1 = 1;
        }
        if (x2 > mapData.getMapSize().width) {
            x2 = mapData.getMapSize().width;
        }
        if (y2 > mapData.getMapSize().height) {
            y2 = mapData.getMapSize().height;
        }
        // Width and height are inclusive counts, hence the +1: x1=8, x2=12 gives width 5. With
        // radius 0, x1 is one greater than x2 and the width comes out 0.
        return new Rectangle(x1, y1, x2 - x1 + 1, y2 - y1 + 1);
    }

    private transient String windowRadiusViewSt = "";
    private transient boolean windowRadiusViewError = false;
    private boolean windowRadiusView = false;

    public boolean getWindowRadiusView() {
        return windowRadiusView;
    }

    public void setWindowRadiusView(boolean windowRadiusView) {
        this.windowRadiusView = windowRadiusView;
    }

    private void parseWindowRadiusView(Hashtable ht) {
        // The raw string is cleared first so an error message from checkWindowRadiusView never
        // shows text from an earlier parse. Note that windowRadiusViewError is never reset here,
        // so once set it stays set across later parses.
        windowRadiusViewSt = "";
        try {
            windowRadiusView = false;
            windowRadiusViewSt = (String) ht.get("WindowRadiusView".toUpperCase());
            // The match ignores case, so "TRUE" and "true" are both accepted. A missing attribute
            // gives null, falls through all branches and leaves the view off without an error.
            if ("True".equalsIgnoreCase(windowRadiusViewSt)) {
                setWindowRadiusView(true);
            } else if ("False".equalsIgnoreCase(windowRadiusViewSt)) {
                setWindowRadiusView(false);
            } // an attribute that is present but neither True nor False is an error
            else if (windowRadiusViewSt != null) {
                windowRadiusViewError = true;
                setWindowRadiusView(false);
            }
        } catch (Exception e) {
            windowRadiusViewError = true;
        }
    }

    public boolean checkWindowRadiusView(ConfigCheckInterface configCheck) {
        boolean ok = true;
        if (windowRadiusViewError) {
            String st = "Error while parsing attribute 'WindowRadiusView' for unit with IDName =\"" + this.idName + "\"\r\n"
                + "<Units>...\r\n"
                + "    <Unit ...\r\n"
                + "        WindowRadiusView = \"" + windowRadiusViewSt + "\"\r\n"
                + "Detected by com.belsanex.c3fire.global.unit.UnitData.parseWindowRadiusView.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        return ok;
    }

    private transient String windowRadiusColorSt = "";
    private transient boolean windowRadiusColorError = false;
    private Color windowRadiusColor = Color.DARK_GRAY;

    public Color getWindowRadiusColor() {
        return windowRadiusColor;
    }

    public void setWindowRadiusColor(Color windowRadiusColor) {
        this.windowRadiusColor = windowRadiusColor;
    }

    private void parseWindowRadiusColor(Hashtable ht) {
        try {
            // The error flag is cleared on each parse, unlike windowRadiusViewError, so a later
            // valid value clears an earlier failure.
            windowRadiusColorError = false;
            windowRadiusColorSt = (String) ht.get("WindowRadiusColor".toUpperCase());
            // Color.decode accepts forms such as "#404040" or "0x404040" and throws on anything
            // else, including null. That throw is what sends a missing attribute into the catch
            // block below.
            java.awt.Color color = Color.decode(windowRadiusColorSt);
            if (color != null) {
                setWindowRadiusColor(Color.decode(windowRadiusColorSt));
            }
        } catch (Exception e) {
            // A missing attribute (null) or the literal text "null" counts as "not set" and keeps
            // the current colour without reporting an error; any other text that cannot be decoded
            // is an error.
            if (windowRadiusColorSt != null && (!windowRadiusColorSt.equalsIgnoreCase("null"))) {
                windowRadiusColorError = true;
            }
        }
    }

    public boolean checkWindowRadiusColor(ConfigCheckInterface configCheck) {
        boolean ok = true;
        if (windowRadiusColorError) {
            String st = "Error while parsing attribute 'WindowRadiusColor' for unit with IDName =\"" + this.idName + "\"\r\n"
                + "<Units>...\r\n"
                + "    <Unit ...\r\n"
                + "        WindowRadiusColor = \"" + windowRadiusColorSt + "\"\r\n"
                + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkWindowRadiusColorError.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        return ok;
    }

    private transient String sendInfoToString = "";
    private transient boolean sendInfoToStringError = false;
    private String[] sendInfoToStringArray;
    private transient RoleData[] sendInfoToRoleArray;

    public String[] getSendInfoToStringArray() {
        return sendInfoToStringArray;
    }

    public void setSendInfoToStringArray(String[] sendInfoToStringArray) {
        // Listeners are notified before the field changes, with the old and new arrays as values.
        // An exception thrown here or by a listener is swallowed so the assignment below always
        // happens.
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_SENDINFOTO, this.sendInfoToStringArray, sendInfoToStringArray);
        } catch (Exception e) {
        }
        this.sendInfoToStringArray = sendInfoToStringArray;
    }

    private void parseSendInfoToStringArray(Hashtable ht) {
        try {
            sendInfoToStringError = false;
            sendInfoToString = (String) ht.get("SendInfoTo".toUpperCase());
            // Values are split on commas into role ID names. A missing attribute is not flagged as
            // an error here; it is reported later by the empty-array check in
            // checkSendInfoToStringArray.
            setSendInfoToStringArray(createStringArrayFromString(sendInfoToString, ","));
        } catch (Exception e) {
            sendInfoToStringError = true;
        }
    }

    /**
     * Returns false and adds one error message for each problem found: a parse failure, an empty
     * list, and every listed name that matches no role. Names are compared ignoring case.
     * roleIDNames must not be null, and none of its entries may be null.
     */
    public boolean checkSendInfoToStringArray(ConfigCheckInterface configCheck, String[] roleIDNames) {
        boolean ok = true;
        if (sendInfoToStringError) {
            String st = "Error while parsing attribute 'SendInfoTo' for unit with IDName =\"" + this.idName + "\"\r\n"
                + "<Units>...\r\n"
                + "    <Unit ...\r\n"
                + "        SendInfoTo = \"" + sendInfoToString + "\"\r\n"
                + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSendInfoToStringArray.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        if (sendInfoToStringArray == null || sendInfoToStringArray.length < 1) {
            String st = "Unable to parse attribute 'SendInfoTo' for unit with IDName =\"" + this.idName + "\"\r\n"
                + "<Units>...\r\n"
                + "    <Unit ...\r\n"
                + "        SendInfoTo = \"\"\r\n"
                + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSendInfoToStringArray.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        } else {
            for (int r = 0; r < sendInfoToStringArray.length; r++) {
                boolean found = false;
                for (int i = 0; i < roleIDNames.length; i++) {
                    if (roleIDNames[i].equalsIgnoreCase(sendInfoToStringArray[r])) {
                        found = true;
                        // Setting i past the end stops the inner loop at the first match.
                        i = roleIDNames.length;
                    }
                }
                if (!found) {
                    String st = "No Role with the IDName \"" + sendInfoToStringArray[r] + "\" in attribute 'SendInfoTo' for unit with IDName =\"" + this.idName + "\" exist.\r\n"
                        + "<Units>...\r\n"
                        + "    <Unit ...\r\n"
                        + "        SendInfoTo = \"" + sendInfoToString + "\"\r\n"
                        + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSendInfoToStringArray.\r\n\r\n";
                    configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                    ok = false;
                }
            }
        }
        return ok;
    }

    public RoleData[] getSendInfoToRoleArray() {
        return sendInfoToRoleArray;
    }

    public void setsendInfoToRoleArray(RoleData[] sendInfoToRoleArray) {
        this.sendInfoToRoleArray = sendInfoToRoleArray;
    }

    /**
     * Precondition: sendInfoToRoleArray must have been set through setsendInfoToRoleArray; it is
     * transient and is nulled by dispose, and a null array throws NullPointerException here.
     */
    public boolean getIsUnitSendingInfoToThisRole(int roleIDNr) {
        for (int i = 0; i < sendInfoToRoleArray.length; i++) {
            if (sendInfoToRoleArray[i].idNr == roleIDNr) {
                return true;
            }
        }
        return false;
    }

    private Point intention = new Point(0, 0);

    public Point getIntention() {
        return intention;
    }

    public void setIntention(Point intention) {
        // Listeners receive the old and new Point objects. If a caller changes the old Point in
        // place and passes it back, PropertyChangeSupport sees the two as equal and fires no
        // event.
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_INTENTION, this.intention, intention);
        } catch (Exception e) {
        }
        this.intention = intention;
    }

    private boolean isIntentionVisibleOnMap = false;

    public boolean getIsIntentionVisibleOnMap() {
        return isIntentionVisibleOnMap;
    }

    public void setIsIntentionVisibleOnMap(boolean isIntentionVisibleOnMap) {
        this.isIntentionVisibleOnMap = isIntentionVisibleOnMap;
    }

    private boolean isIntentionMoveableByUser = false;

    public boolean getIsIntentionMoveableByUser() {
        return isIntentionMoveableByUser;
    }

    public void setIsIntentionMoveableByUser(boolean isIntentionMoveableByUser) {
        this.isIntentionMoveableByUser = isIntentionMoveableByUser;
    }

    private int intentionImageNrOfDistanceLevels = 1;

    public int getIntentionImageNrOfDistanceLevels() {
        return intentionImageNrOfDistanceLevels;
    }

    public void setIntentionImageNrOfDistanceLevels(int intentionImageNrOfDistanceLevels) {
        this.intentionImageNrOfDistanceLevels = intentionImageNrOfDistanceLevels;
    }

    private void parseIntentionImageNrOfDistanceLevels(Hashtable ht) {
        String st = "";
        // The parse methods for these integers leave the current value untouched when the
        // attribute is missing or is not a number, because every exception is swallowed.
        try {
            st = (String) ht.get("IntentionImageNrOfDistanceLevels".toUpperCase());
            setIntentionImageNrOfDistanceLevels(new Integer(st).intValue());
        } catch (Exception e) {
        }
    }

    private int intentionImageCurrentDisplayedLevel = 1;

    public int getIntentionImageCurrentDisplayedLevel() {
        return intentionImageCurrentDisplayedLevel;
    }

    public void setIntentionImageCurrentDisplayedLevel(int intentionImageCurrentDisplayedLevel) {
        this.intentionImageCurrentDisplayedLevel = intentionImageCurrentDisplayedLevel;
    }

    private int intentionImageDistanceLevel2Time = 0;

    public int getIntentionImageDistanceLevel2Time() {
        return intentionImageDistanceLevel2Time;
    }

    public void setIntentionImageDistanceLevel2Time(int intentionImageDistanceLevel2Time) {
        this.intentionImageDistanceLevel2Time = intentionImageDistanceLevel2Time;
    }

    private void parseIntentionImageDistanceLevel2Time(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("IntentionImageDistanceLevel2Time".toUpperCase());
            setIntentionImageDistanceLevel2Time(new Integer(st).intValue());
        } catch (Exception e) {
        }
    }

    private int intentionImageDistanceLevel3Time = 0;

    public int getIntentionImageDistanceLevel3Time() {
        return intentionImageDistanceLevel3Time;
    }

    public void setIntentionImageDistanceLevel3Time(int intentionImageDistanceLevel3Time) {
        this.intentionImageDistanceLevel3Time = intentionImageDistanceLevel3Time;
    }

    private void parseIntentionImageDistanceLevel3Time(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("IntentionImageDistanceLevel3Time".toUpperCase());
            setIntentionImageDistanceLevel3Time(new Integer(st).intValue());
        } catch (Exception e) {
        }
    }

    private int intentionImageDistanceLevel4Time = 0;

    public int getIntentionImageDistanceLevel4Time() {
        return intentionImageDistanceLevel4Time;
    }

    public void setIntentionImageDistanceLevel4Time(int intentionImageDistanceLevel4Time) {
        this.intentionImageDistanceLevel4Time = intentionImageDistanceLevel4Time;
    }

    private void parseIntentionImageDistanceLevel4Time(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("IntentionImageDistanceLevel4Time".toUpperCase());
            setIntentionImageDistanceLevel4Time(new Integer(st).intValue());
        } catch (Exception e) {
        }
    }

    private int intentionImageDistanceLevel5Time = 0;

    public int getIntentionImageDistanceLevel5Time() {
        return intentionImageDistanceLevel5Time;
    }

    public void setIntentionImageDistanceLevel5Time(int intentionImageDistanceLevel5Time) {
        this.intentionImageDistanceLevel5Time = intentionImageDistanceLevel5Time;
    }

    private void parseIntentionImageDistanceLevel5Time(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("IntentionImageDistanceLevel5Time".toUpperCase());
            setIntentionImageDistanceLevel5Time(new Integer(st).intValue());
        } catch (Exception e) {
        }
    }

    private transient Image intentionImage = null;

    public Image getIntentionImage() {
        return intentionImage;
    }

    /**
     * Levels 1 to 5 map to the plain image and the DL2 to DL5 images; any other level falls back
     * to the level-1 image. The returned image may be null if it was never loaded.
     */
    public Image getCurrentIntentionImage() {
        if (intentionImageCurrentDisplayedLevel == 1) {
            return intentionImage;
        }
        if (intentionImageCurrentDisplayedLevel == 2) {
            return intentionDL2Image;
        }
        if (intentionImageCurrentDisplayedLevel == 3) {
            return intentionDL3Image;
        }
        if (intentionImageCurrentDisplayedLevel == 4) {
            return intentionDL4Image;
        }
        if (intentionImageCurrentDisplayedLevel == 5) {
            return intentionDL5Image;
        }
        return intentionImage;
    }

    private transient Dimension intentionImageSize = new Dimension(0, 0);

    public Dimension getIntentionImageSize() {
        return intentionImageSize;
    }

    private transient Image intentionSelectedImage = null;

    public Image getIntentionSelectedImage() {
        return intentionSelectedImage;
    }

    private transient Image intentionDL2Image = null;

    public Image getIntentionDL2Image() {
        return intentionDL2Image;
    }

    private transient Image intentionDL2SelectedImage = null;

    public Image getIntentionDL2SelectedImage() {
        return intentionDL2SelectedImage;
    }

    private transient Image intentionDL3Image = null;

    public Image getIntentionDL3Image() {
        return intentionDL3Image;
    }

    private transient Image intentionDL3SelectedImage = null;

    public Image getIntentionDL3SelectedImage() {
        return intentionDL3SelectedImage;
    }

    private transient Image intentionDL4Image = null;

    public Image getIntentionDL4Image() {
        return intentionDL4Image;
    }

    private transient Image intentionDL4SelectedImage = null;

    public Image getIntentionDL4SelectedImage() {
        return intentionDL4SelectedImage;
    }

    private transient Image intentionDL5Image = null;

    public Image getIntentionDL5Image() {
        return intentionDL5Image;
    }

    private transient Image intentionDL5SelectedImage = null;

    public Image getIntentionDL5SelectedImage() {
        return intentionDL5SelectedImage;
    }

    private boolean draggingIntention = false;

    public void setDraggingIntention(boolean draggingIntention) {
        this.draggingIntention = draggingIntention;
    }

    public boolean getDraggingIntention() {
        return draggingIntention;
    }

    private boolean control = false;

    public boolean getControl() {
        return control;
    }

    public void setControl(boolean control) {
        this.control = control;
    }
    public String controlByString = "";
    public String[] controlByStringArray;
    private boolean displayedInIntentionPalette = false;

    public boolean getDisplayedInIntentionPalette() {
        return displayedInIntentionPalette;
    }

    public void setDisplayedInIntentionPalette(boolean displayedInIntentionPalette) {
        this.displayedInIntentionPalette = displayedInIntentionPalette;
    }

    /**
     * The property-change support and the command queue are created here, and the setters that
     * fire events depend on them. Because both fields are transient, they are null again after
     * deserialization unless they are recreated.
     */
    public UnitData() {
        createPropertyChangeSupport();
        createCommandQueue();
        initLoggers();
    }

    /**
     * Disposal runs both on explicit dispose() and at finalization, so every step has to tolerate
     * running twice; the command queue is disposed only while it is still non-null.
     */
    @Override
    protected void finalize() {
        disposeAllGivenObjects();
        disposeAllCreatedObjects();
    }

    public void dispose() {
        disposeAllGivenObjects();
        disposeAllCreatedObjects();
    }

    private void disposeAllGivenObjects() {
        idName = null;
        longName = null;
        canSendMailTo = null;
        type = null;
        infoLog = null;
        errorLog = null;
    }

    private void disposeAllCreatedObjects() {
        if (commandQueue != null) {
            commandQueue.dispose();
            commandQueue = null;
        }
        intentionImage = null;
        intentionSelectedImage = null;
        intentionDL5Image = null;
        intentionDL5SelectedImage = null;
        intentionDL2Image = null;
        intentionDL2SelectedImage = null;
        intentionDL3Image = null;
        intentionDL3SelectedImage = null;
        intentionDL4Image = null;
        intentionDL4SelectedImage = null;
        positionImage = null;
        positionSelectedImage = null;
        sendInfoToRoleArray = null;
        sendInfoToStringArray = null;
        windowRadiusColor = null;
    }

    /**
     * Fields that belong to a module are parsed only when that module is enabled in moduleData;
     * otherwise they keep their current values. The order matters in two places:
     * peopleTransportUnit must be parsed before the transport-only fields, and the property-name
     * check must run last.
     */
    public void setUnitData(Hashtable dataHT, int idNr, ModuleData moduleData, ConfigCheckInterface configCheck) {
        setIDNr(idNr);
        parseIDName(dataHT, configCheck);
        parseDescription(dataHT, configCheck);
        parseImageNamePosSt(dataHT);
        parseImageNamePosSelectedSt(dataHT);
        parseImageNameGoToSt(dataHT);
        parseImageNameGoToSelectedSt(dataHT);
        parseCanSendMailTo(dataHT);
        if (moduleData.useModuleUnitCommandDelay) {
            parseCommandDelayTime(dataHT);
        }
        if (moduleData.useModuleFireBreak) {
            parseFireBreakUnit(dataHT);
            parseSpeedCreateFireBreak(dataHT);
            parseFireBreakCost(dataHT, configCheck);
        }
        parseFireFighterUnit(dataHT);
        if (moduleData.useModuleUAV) {
            parseAgentType(dataHT);
            parseUAVUnit(dataHT);
        }
        parseIsFlying(dataHT);
        parseIntentionImageNrOfDistanceLevels(dataHT);
        parseIntentionImageDistanceLevel2Time(dataHT);
        parseIntentionImageDistanceLevel3Time(dataHT);
        parseIntentionImageDistanceLevel4Time(dataHT);
        parseIntentionImageDistanceLevel5Time(dataHT);
        parseLongName(dataHT);
        parsePos(dataHT);
        parseSendInfoToStringArray(dataHT);
        parseSpeedMoving(dataHT);
        parseSpeedFighting(dataHT);
        parseSpeedMobilize(dataHT);
        parseSpeedDeMobilize(dataHT);
        parseType(dataHT);
        parseMovingCost(dataHT, configCheck);
        parseFireFighterCost(dataHT, configCheck);

        if (moduleData.useModuleLogisticsWater) {
            parseWaterLevel(dataHT);
            parseWaterLevelCountDownSpeed(dataHT);
            parseWaterRefillSpeed(dataHT);
            parseWaterTankSize(dataHT);
            parseWaterTankUnit(dataHT);
        }
        if (moduleData.useModuleLogisticsFuel) {
                parseFuelLevel(dataHT);
                parseFuelLevelCountDownSpeed(dataHT);
                parseFuelRefillSpeed(dataHT);
                parseFuelTankSize(dataHT);
                parseFuelTankUnit(dataHT);
            }
        if (moduleData.useModulePower) {
                parsePowerLevel(dataHT);
                parsePowerCountDownSpeed(dataHT);
                parsePowerDrainSpeed(dataHT);
                parsePowerRefillSpeed(dataHT);
                parsePowerTankSize(dataHT);
                parsePowerTankUnit(dataHT);
                parsePowerDrainUnit(dataHT);
                parsePowerDrainRadius(dataHT);
            }
        if (moduleData.useModuleAmmunition) {
                parseAmmunitionAmount(dataHT);
                parseAmmunitionBagSize(dataHT);
            }
        if (moduleData.useModuleSabotage) {
                parseSabotageUnit(dataHT);
                parseSabotageStartFire(dataHT);
                parseSabotageStartFireSpeed(dataHT);
            }
        if (moduleData.useModuleAim) {
                parseAimEnabled(dataHT);
            }
        if (moduleData.useModuleFireSpreadField) {
                parseFireSpreadField(dataHT, configCheck);
            }
        if (moduleData.useModulePeople) {
                parsePeopleObserver(dataHT);
                parsePeopleObserverRadius(dataHT);
                parsePeopleTransportUnit(dataHT);
                // Capacity and enter/leave time are read only for units that were just marked as
                // people transport.
                if (this.peopleTransportUnit) {
                    parsePeopleTransportNrOfPlaces(dataHT);
                    parsePeopleTransportEnterLeaveTime(dataHT);
                }
            }
        parseDestroyEffect(dataHT, configCheck);
        parseWindowRadius(dataHT);
        parseWindowRadiusView(dataHT);
        parseWindowRadiusColor(dataHT);

        parseValueMaterial(dataHT, configCheck);
        parseValueEmotional(dataHT, configCheck);

        parseUnitControlDisplayType(dataHT, moduleData, configCheck);
        // Runs after every other parse step because it inspects the same attribute table once all
        // expected names have been consumed; any parse call added to this method must come before
        // it.
        checkIfPropertyNameError(dataHT, moduleData, configCheck); // always last
        // reset the activity state
        activityPos = new Point(-1, -1);
        activityObject = -1;
        activityUnit = -1;
        activitySpeed = -1;
        activityDirection = -1;
        activityEndTime = -1;
        activityRadie = -1;
    }
}
