/*
 * Holds the configuration and runtime state of one UAV unit. Each parse method reads one attribute
 * from a <UAV> DOM element. Most keep the raw text plus a typed value and a transient error flag,
 * while a few report a failure straight to the ConfigCheckInterface. The check methods then turn
 * those flags and raw strings into error footnotes and return false on failure, and
 * checkAllProperties runs them in one pass and ANDs their results, so parsing has to run first on
 * the same instance. Runtime fields for state, movement and modes are plain mutable fields written
 * by other code; canChangeFlightModeNow decides when a flight mode change is allowed, and copy
 * builds a new instance that shares mutable objects with the original.
 */
package com.belsanex.c3fire.global.unit.uav;

import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * UAVData holds the configuration options and the runtime state of a UAV unit.
 */
public class UAVData implements UAVConstantsInterface, Serializable {
    // initalize Information and Error logger.
    private transient Logger infoLog;
    /**
     * Both loggers are transient, so after deserialization they are null until initLoggers runs
     * again; parse and check methods that write a warning need them set.
     */
    private transient Logger errorLog;

    /**
     * Fetches the named loggers from java.util.logging, which returns the logger already
     * registered under a name, so calling it again, for example after deserialization, reattaches
     * the same loggers rather than creating others.
     */
    public void initLoggers() {
        // get info log
        infoLog = Logger.getLogger("InfoLog");
        // get Error log
        errorLog = Logger.getLogger("ErrorLog");
    }

    /**
     * Only the loggers need work here; the other fields start from their declared initializers,
     * which Java deserialization does not run, leaving transient fields at false, null or zero on
     * a deserialized object.
     */
    public UAVData() {
        initLoggers();
    }

    // ************************************************************
    // UAVControlDisplayMgr
    // *********************************************************************************************
    private UAVControlDisplayMgr uavControlDisplayMgr;

    /**
     * The manager is kept by reference as given; copy does not transfer it, so a copied UAVData
     * returns null from getUAVControlDisplayMgr until this is called on it.
     */
    public void setUAVControlDisplayMgr(UAVControlDisplayMgr uavControlDisplayMgr) {
        this.uavControlDisplayMgr = uavControlDisplayMgr;
    }

    public UAVControlDisplayMgr getUAVControlDisplayMgr() {
        return uavControlDisplayMgr;
    }

    // *********************************************************************************************
    // UnitIDNr
    // *********************************************************************************************
    private int unitIDNr = -1;

    /**
     * Returns -1, the field's start value, until setUnitIDNr has been called.
     */
    public int getUnitIDNr() {
        return this.unitIDNr;
    }

    public void setUnitIDNr(int unitIDNr) {
        this.unitIDNr = unitIDNr;
    }

    // ************************************************************
    // Description
    // *********************************************************************************************
    public String description = "";

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Reads Description and stores it unless the text equals null in any letter case; that case,
     * or any exception from reading, is logged and reported as an error footnote at once, and the
     * previous description stays. Under the DOM contract an absent attribute reads as the empty
     * string, which is accepted and stored, so only the literal word counts as a failure.
     */
    public void parseDescription(Element uavElement, ConfigCheckInterface configCheck) {
        // Declared before the try so the warning in the catch can quote whatever text was read, or
        // the empty string if getAttribute threw.
        String descriptionSt = "";
        try {
            descriptionSt = uavElement.getAttribute("Description");
            if (descriptionSt.equalsIgnoreCase("null")) {
                // The bare Exception exists only to jump into the shared reporting code in the
                // catch, so both failure kinds produce the same log line and footnote.
                throw new Exception();
            }
            setDescription(descriptionSt);
        } catch (Exception e) {
            // The warning goes to errorLog, so this path needs initLoggers to have run on this
            // object.
            errorLog.warning("Unable to parse attribute 'Description', ='" + descriptionSt + "'");

            String ste = "";

            // The footnote is assembled as a short XML-like excerpt with CRLF line ends, showing
            // the attribute inside its <UAV> and <UAVs> context so the configuration author can
            // locate it.
            ste += "Unable to parse attribute 'Description' for some <UAV> element in the <UAVs> element.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            // This line quotes the description field, which still holds its value from before this
            // call because setDescription was skipped on the failure path.
            ste += "        Description = \"" + description + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseDescription.\r\n\r\n";
            // Description failures are reported only here, during parsing; checkAllProperties has
            // no description step.
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);

        }
    }

    // **********************************************************************
    // Controller Access
    // **********************************************************************
    // **********************************************************************
    // controllerActive
    // **********************************************************************
    public String controllerActive = "";

    public String getControllerActive() {
        return controllerActive;
    }

    public void setControllerActive(String controllerActive) {
        this.controllerActive = controllerActive;
    }

    /**
     * Stores the ControllerActive text as given with no validation; checkControllerActive later
     * matches it against the known role names. If getAttribute throws, the field keeps its
     * previous value and the catch reports that value.
     */
    public void parseControllerActive(Element uavElement, ConfigCheckInterface configCheck) {
        try {
            controllerActive = uavElement.getAttribute("ControllerActive");
            setControllerActive(controllerActive);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ControllerActive', = '" + controllerActive + "'");

            String ste = "";

            ste += "Unable to parse attribute 'ControllerActive' for some <UAV> element in the <UAVs> element.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        ControllerActive = \"" + controllerActive + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseControllerActive.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);

        }

    }

    /**
     * An empty ControllerActive passes without any lookup; a non-empty one passes only if it
     * equals one of roles, ignoring case. Example: with roles {"RoleA", "RoleB"}, the value
     * "rolea" matches at index 0 and the method returns true, while "RoleC" posts an error
     * footnote naming the unit and returns false. roles must be non-null whenever the value is
     * non-empty, since the loop reads its length.
     */
    public boolean checkControllerActive(String unitIDName, ConfigCheckInterface configCheck,
            String[] roles) {

        boolean ok = true;

        // A null value can come only from setControllerActive or a DOM implementation that returns
        // null, and is reported as a parse failure rather than as an unknown role.
        if (controllerActive == null) {
            String st = "";
            st += "Unable to parse attribute 'ControllerActive' for element <UAV> with name '" + unitIDName
                    + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        ControllerActive = \"" + controllerActive + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.checkControllerActive\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        } else if (controllerActive.length() > 0) {
            boolean found = false;
            for (int i = 0; i < roles.length; i++) {
                if (roles[i].equalsIgnoreCase(controllerActive)) {
                    found = true;
                    // Pushing i to roles.length ends the loop after the first match, acting as a
                    // break.
                    i = roles.length;
                }
            }
            // On no match the footnote quotes the unknown role text together with the unit name.
            if (!found) {
                String st = "";
                st += "Role \"" + controllerActive + "\" does not existing, for element <UAV> with name '"
                        + unitIDName + "'.\r\n";
                st += "<UAVs>...\r\n";
                st += "    <UAV ...\r\n";
                st += "        IDName = \"" + controllerActive + "\"\r\n";
                st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.checkControllerActive\r\n\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
            }
        }

        return ok;

    }

    // **********************************************************************
    // controllerType
    // **********************************************************************

    public String controllerTypeSt = "";
    /**
     * Numeric form of ControllerType: parseControllerType writes 1 for All, 2 for One and 3 for
     * Area; any other text leaves it at 0 or whatever value it held before.
     */
    public int controllerType = 0;

    public int getControllerType() {
        return controllerType;
    }

    public void setControllerType(int controllerType) {
        this.controllerType = controllerType;
    }

    /**
     * Keeps the raw text in controllerTypeSt for checkControllerType and maps the three known
     * names to numbers, ignoring case; unknown text is not flagged here and is caught only by the
     * later check. Example: "area" gives 3, while "Any" or an absent attribute leaves
     * controllerType unchanged.
     */
    public void parseControllerType(Element uavElement, ConfigCheckInterface configCheck) {
        try {
            controllerTypeSt = uavElement.getAttribute("ControllerType");

            if (controllerTypeSt.equalsIgnoreCase("All")) {
                setControllerType(1);
            } else if (controllerTypeSt.equalsIgnoreCase("One")) {
                setControllerType(2);
            } else if (controllerTypeSt.equalsIgnoreCase("Area")) {
                setControllerType(3);
            }

        } catch (Exception e) {
            // The catch runs only if reading or comparing throws, such as a null from getAttribute
            // making equalsIgnoreCase fail; it reports immediately instead of setting a flag.
            errorLog.warning("Unable to parse attribute 'ControllerType', = '" + controllerTypeSt + "'");

            String ste = "";

            ste += "Unable to parse attribute 'ControllerType' for some element <UAV> element in the <UAVs> element.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        ControllerType = \"" + controllerTypeSt + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseControllerType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);

        }

    }

    /**
     * Validates the raw text kept by parseControllerType rather than the numeric field, so parsing
     * must come first. Only All, Area and One pass, in any letter case; the empty string from an
     * absent attribute fails. It takes no unit name, so its footnotes do not say which UAV is
     * affected.
     */
    public boolean checkControllerType(ConfigCheckInterface configCheck) {

        boolean ok = true;

        // check parsing
        if (controllerTypeSt == null) {
            String st = "";
            st += "Unable to parse attribute 'ControllerType' for some <UAV> element in the <UAVs> element.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        ControllerType = \"" + controllerTypeSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.checkControllerType\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        } else {
            // Any text other than the three names, including the empty string, only clears ok
            // here; the footnote for it is posted by the block below.
            if (!(controllerTypeSt.equalsIgnoreCase("All") || controllerTypeSt
                    .equalsIgnoreCase("Area") || controllerTypeSt.equalsIgnoreCase("One"))) {
                ok = false;
            }
        }
        // check controllerType
        if (!ok) {
            String st = "";
            st += "ControllerType \"" + controllerTypeSt + "\" is not allowed.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        controllerType = \"" + controllerTypeSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.checkControllerType\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // homeBasePos
    // **********************************************************************
    private transient String homeBasePosSt = "";
    /**
     * Set by parseHomeBasePos on a failed parse and not cleared by it, so once true it stays true
     * for this object; being transient, it reads false after deserialization.
     */
    private transient boolean homeBasePosError = false;
    /**
     * Starts at (0, 0) and keeps that, or an earlier parsed value, when parsing fails, so
     * checkHomeBasePos still has a point for its bounds test.
     */
    private Point homeBasePos = new Point(0, 0);

    /**
     * Returns the stored Point itself, so moving it through the returned reference moves this
     * unit's home base too.
     */
    public Point getHomeBasePos() {
        return homeBasePos;
    }

    /**
     * Stores the given Point by reference without duplicating it; copy passes the original's Point
     * here, so both objects then share one home base Point.
     */
    public void setHomeBasePos(Point homeBasePos) {
        this.homeBasePos = homeBasePos;
    }

    /**
     * Expects "x,y" with integer parts and no spaces: "12,34" yields Point(12, 34). With no comma,
     * indexOf gives -1 and substring(0, -1) throws; " 34" with a leading space makes the Integer
     * constructor throw; in each such case only homeBasePosError is set and the stored position is
     * left unchanged. Reporting is left to checkHomeBasePos.
     */
    public void parseHomeBasePos(Element uavElement) {
        // get the UAVs homeBasePos
        homeBasePosSt = uavElement.getAttribute("HomeBasePos");

        String posX = "";
        String posY = "";
        try {
            // Only the first comma splits the text: "1,2,3" leaves "2,3" for y, which fails to
            // parse and sets the flag.
            int separatorPos = homeBasePosSt.indexOf(",");
            posX = homeBasePosSt.substring(0, separatorPos);
            posY = homeBasePosSt.substring(separatorPos + 1, homeBasePosSt.length());
            // The Point is built only after both numbers parse, so a half-parsed value never
            // replaces the stored position.
            setHomeBasePos(new Point(new Integer(posX).intValue(), new Integer(posY).intValue()));
        } catch (Exception e) {
            homeBasePosError = true;
        }
    }

    /**
     * Runs two independent tests and may post two footnotes for one UAV: the parse flag first,
     * then the map bounds. The bounds include the width and height themselves: with mapSize 50 by
     * 40, (50, 40) passes while (51, 0) or (0, -1) fail. After a failed parse the bounds test
     * looks at the retained earlier position.
     */
    public boolean checkHomeBasePos(String unitIDName, ConfigCheckInterface configCheck,
            Dimension mapSize) {

        boolean ok = true;
        // check myUAV.homeBasePos
        if (homeBasePosError) {
            String st = "";
            st += "Error while parsing attribute 'HomeBasePos' for UAV with IDName =\"" + unitIDName
                    + "\"\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        HomeBasePos = \"" + homeBasePosSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.checkHomeBasePos.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        // check that the home base lies inside the map
        if (homeBasePos.x > mapSize.width || homeBasePos.y > mapSize.height || homeBasePos.x < 0
                || homeBasePos.y < 0) {
            String st = "";
            st += "HomeBasePos out of map for UAV with IDName =\"" + unitIDName + "\"\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        HomeBasePos = \"" + homeBasePosSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.checkHomeBasePos.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // ControllerVisible
    // **********************************************************************
    private String controllerVisibleSt = "";
    /**
     * Cleared at the start of each parseControllerVisible call, so it reflects only the most
     * recent parse.
     */
    private transient boolean controllerVisibleError = false;

    /**
     * Public and read or written directly by other code as well as through the accessors; false
     * until a True attribute is parsed.
     */
    public boolean controllerVisible = false;

    public boolean getControllerVisible() {
        return controllerVisible;
    }

    public void setControllerVisible(boolean controllerVisible) {
        this.controllerVisible = controllerVisible;
    }

    /**
     * Accepts only True or False in any letter case; anything else, including the empty string the
     * DOM returns for a missing attribute, sets the error flag and forces the value to false.
     * Nothing is reported here: checkControllerVisible turns the flag into a footnote later.
     */
    public void parseControllerVisible(Element uavElement) {
        controllerVisibleSt = uavElement.getAttribute("ControllerVisible");
        // Resetting the flag first lets a re-parse of a corrected element clear an earlier error.
        controllerVisibleError = false;

        try {
            if (controllerVisibleSt != null) {
                if (controllerVisibleSt.equalsIgnoreCase("True")) {
                    setControllerVisible(true);
                } else if (controllerVisibleSt.equalsIgnoreCase("False")) {
                    setControllerVisible(false);
                } else {
                    // Writing false alongside the flag keeps a rejected value from leaving an
                    // earlier true in place.
                    controllerVisibleError = true;
                    setControllerVisible(false);
                }
            } else {
                // the attribute is not available, so an error
                controllerVisibleError = true;
                setControllerVisible(false);
            }

        } catch (Exception e) {
            // Unlike the branches above, this path sets the flag but leaves controllerVisible at
            // whatever value it had.
            controllerVisibleError = true;
        }

    }

    /**
     * Reads only the flag left by parseControllerVisible, so before any parse, or on a
     * deserialized object, it returns true without output. The footnote names
     * parseControllerVisible as the detector, since that is where the text was judged.
     */
    public boolean checkControllerVisible(String idName, ConfigCheckInterface configCheck) {

        // check myUAV.controllerVisible
        boolean ok = true;
        if (controllerVisibleError) {
            String st = "";
            st += "Unable to parse attribute 'ControllerVisible' for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        ControllerVisible = \"" + controllerVisibleSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseControllerVisible.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // ControllerVisibleButtons
    // **********************************************************************
    private String controllerVisibleButtonsSt = "";
    /**
     * Transient like the other parse flags, so a deserialized object reports no error for this
     * attribute even if the original did.
     */
    private transient boolean controllerVisibleButtonsError = false;

    public boolean controllerVisibleButtons = false;

    public boolean getControllerVisibleButtons() {
        return controllerVisibleButtons;
    }

    public void setControllerVisibleButtons(boolean controllerVisibleButtons) {
        this.controllerVisibleButtons = controllerVisibleButtons;
    }

    /**
     * Same True or False rule as parseControllerVisible, applied to ControllerVisibleButtons:
     * "TRUE" gives true, while "yes", "1" or an absent attribute give false and set the flag read
     * by checkControllerVisibleButtons.
     */
    public void parseControllerVisibleButtons(Element uavElement) {
        controllerVisibleButtonsSt = uavElement.getAttribute("ControllerVisibleButtons");
        // Cleared before judging so the flag describes only this parse.
        controllerVisibleButtonsError = false;

        try {
            if (controllerVisibleButtonsSt != null) {
                if (controllerVisibleButtonsSt.equalsIgnoreCase("True")) {
                    setControllerVisibleButtons(true);
                } else if (controllerVisibleButtonsSt.equalsIgnoreCase("False")) {
                    setControllerVisibleButtons(false);
                } else {
                    controllerVisibleButtonsError = true;
                    setControllerVisibleButtons(false);
                }
            } else {
                // the attribute is not available, so an error
                controllerVisibleButtonsError = true;
                setControllerVisibleButtons(false);
            }

        } catch (Exception e) {
            controllerVisibleButtonsError = true;
        }

    }

    /**
     * Returns false and posts one error footnote exactly when the last parse rejected the text,
     * quoting the raw value kept in controllerVisibleButtonsSt.
     */
    public boolean checkControllerVisibleButtons(String idName, ConfigCheckInterface configCheck) {

        // check myUAV.ControllerVisibleButtons
        boolean ok = true;
        if (controllerVisibleButtonsError) {
            String st = "";
            st += "Unable to parse attribute 'ControllerVisibleButtons' for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        ControllerVisibleButtons = \"" + controllerVisibleButtonsSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseControllerVisibleButtons.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // ControllerVisibleButtonsNrOfColumns
    // **********************************************************************

    private String ControllerVisibleButtonsNrOfColumnsSt = "";
    /**
     * Column count parsed from ControllerVisibleButtonsNrOfColumns; no range is enforced, so 0 or
     * a negative number passes its check. There is no getter, so other code and copy read this
     * public field directly.
     */
    public int ControllerVisibleButtonsNrOfColumns = 0;
    private transient boolean ControllerVisibleButtonsNrOfColumnsError = false;

    public void setControllerVisibleButtonsNrOfColumns(int ControllerVisibleButtonsNrOfColumns) {
        this.ControllerVisibleButtonsNrOfColumns = ControllerVisibleButtonsNrOfColumns;
    }

    /**
     * Parses with the Integer constructor, so "3" gives 3 while "", "3.0" or " 3" throw
     * NumberFormatException; that only sets the error flag and leaves the previous count, 0 at
     * first, in place.
     */
    public void parseControllerVisibleButtonsNrOfColumns(Element uavElement) {
        ControllerVisibleButtonsNrOfColumnsSt = uavElement
                .getAttribute("ControllerVisibleButtonsNrOfColumns");
        ControllerVisibleButtonsNrOfColumnsError = false;

        try {
            ControllerVisibleButtonsNrOfColumns = new Integer(ControllerVisibleButtonsNrOfColumnsSt)
                    .intValue();
        } catch (Exception e) {
            ControllerVisibleButtonsNrOfColumnsError = true;
        }

    }

    /**
     * Besides the footnote this check writes a warning to errorLog, so initLoggers must have run
     * on this object, which matters for a deserialized one.
     */
    public boolean checkControllerVisibleButtonsNrOfColumns(String idName,
            ConfigCheckInterface configCheck) {

        boolean ok = true;
        if (ControllerVisibleButtonsNrOfColumnsError) {
            errorLog.warning("Unable to parse attribute 'ControllerVisibleButtonsNrOfColumns'");

            String ste = "";

            ste += "Unable to parse attribute 'ControllerVisibleButtonsNrOfColumns' for element <UAV> with name '"
                    + idName + "'.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        ControllerVisibleButtonsNrOfColumns = \""
                    + ControllerVisibleButtonsNrOfColumnsSt + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseControllerVisibleButtonsNrOfColumns.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;

        }

        return ok;

    }

    // **********************************************************************
    // flight control
    // **********************************************************************
    // **********************************************************************
    // FlightControlVisible
    // **********************************************************************
    private String flightControlVisibleSt = "";
    /**
     * The raw FlightControlVisible text above is not transient while this flag is, so after
     * serialization the text survives but the flag comes back false.
     */
    private transient boolean flightControlVisibleError = false;

    public boolean flightControlVisible = false;

    public boolean getFlightControlVisible() {
        return flightControlVisible;
    }

    public void setFlightControlVisible(boolean flightControlVisible) {
        this.flightControlVisible = flightControlVisible;
    }

    /**
     * Applies the True or False rule to FlightControlVisible and keeps the raw text in
     * flightControlVisibleSt so checkFlightControlVisible can quote it; unknown text such as "on"
     * becomes false with the flag set.
     */
    public void parseFlightControlVisible(Element uavElement) {
        flightControlVisibleSt = uavElement.getAttribute("FlightControlVisible");
        // Cleared per call, like the other visibility flags.
        flightControlVisibleError = false;

        try {
            if (flightControlVisibleSt != null) {
                if (flightControlVisibleSt.equalsIgnoreCase("True")) {
                    setFlightControlVisible(true);
                } else if (flightControlVisibleSt.equalsIgnoreCase("False")) {
                    setFlightControlVisible(false);
                } else {
                    flightControlVisibleError = true;
                    setFlightControlVisible(false);
                }
            } else {
                // the attribute is not available, so an error
                flightControlVisibleError = true;
                setFlightControlVisible(false);
            }

        } catch (Exception e) {
            flightControlVisibleError = true;
        }

    }

    /**
     * Posts a footnote naming the UAV and quoting the rejected FlightControlVisible text when the
     * flag is set; otherwise it has no side effect and returns true.
     */
    public boolean checkFlightControlVisible(String idName, ConfigCheckInterface configCheck) {

        // check myUAV.FlightControlVisible
        boolean ok = true;
        if (flightControlVisibleError) {
            String st = "";
            st += "Unable to parse attribute 'FlightControlVisible' for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        FlightControlVisible = \"" + flightControlVisibleSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFlightControlVisible.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // FlightControlVisibleButtonReturnHome
    // **********************************************************************
    private String flightControlVisibleButtonReturnHomeSt = "";
    private transient boolean flightControlVisibleButtonReturnHomeError = false;

    public boolean flightControlVisibleButtonReturnHome = false;

    public boolean getFlightControlVisibleButtonReturnHome() {
        return flightControlVisibleButtonReturnHome;
    }

    public void setFlightControlVisibleButtonReturnHome(boolean flightControlVisibleButtonReturnHome) {
        this.flightControlVisibleButtonReturnHome = flightControlVisibleButtonReturnHome;
    }

    /**
     * FlightControlVisibleButtonReturnHome follows the same rule: case-insensitive True or False
     * only, with any other value stored as false and flagged for the check.
     */
    public void parseFlightControlVisibleButtonReturnHome(Element uavElement) {
        flightControlVisibleButtonReturnHomeSt = uavElement
                .getAttribute("FlightControlVisibleButtonReturnHome");
        flightControlVisibleButtonReturnHomeError = false;

        try {
            if (flightControlVisibleButtonReturnHomeSt != null) {
                if (flightControlVisibleButtonReturnHomeSt.equalsIgnoreCase("True")) {
                    setFlightControlVisibleButtonReturnHome(true);
                } else if (flightControlVisibleButtonReturnHomeSt.equalsIgnoreCase("False")) {
                    setFlightControlVisibleButtonReturnHome(false);
                } else {
                    flightControlVisibleButtonReturnHomeError = true;
                    setFlightControlVisibleButtonReturnHome(false);
                }
            } else {
                // the attribute is not available, so an error
                flightControlVisibleButtonReturnHomeError = true;
                setFlightControlVisibleButtonReturnHome(false);
            }

        } catch (Exception e) {
            flightControlVisibleButtonReturnHomeError = true;
        }

    }

    /**
     * The footnote quotes the raw attribute, for example FlightControlVisibleButtonReturnHome =
     * "1" when the configuration used a number instead of True.
     */
    public boolean checkFlightControlVisibleButtonReturnHome(String idName,
            ConfigCheckInterface configCheck) {

        // check myUAV.FlightControlVisibleButtonReturnHome
        boolean ok = true;
        if (flightControlVisibleButtonReturnHomeError) {
            String st = "";
            st += "Unable to parse attribute 'FlightControlVisibleButtonReturnHome' for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        FlightControlVisibleButtonReturnHome = \""
                    + flightControlVisibleButtonReturnHomeSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFlightControlVisibleButtonReturnHome.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // FlightControlVisibleButtonGo
    // **********************************************************************
    private String flightControlVisibleButtonGoSt = "";
    private transient boolean flightControlVisibleButtonGoError = false;

    public boolean flightControlVisibleButtonGo = false;

    public boolean getFlightControlVisibleButtonGo() {
        return flightControlVisibleButtonGo;
    }

    public void setFlightControlVisibleButtonGo(boolean flightControlVisibleButtonGo) {
        this.flightControlVisibleButtonGo = flightControlVisibleButtonGo;
    }

    /**
     * An attribute value with surrounding spaces, such as " True", does not match
     * equalsIgnoreCase, so it is stored as false and flagged like any other unknown text.
     */
    public void parseFlightControlVisibleButtonGo(Element uavElement) {
        flightControlVisibleButtonGoSt = uavElement.getAttribute("FlightControlVisibleButtonGo");
        flightControlVisibleButtonGoError = false;

        try {
            if (flightControlVisibleButtonGoSt != null) {
                if (flightControlVisibleButtonGoSt.equalsIgnoreCase("True")) {
                    setFlightControlVisibleButtonGo(true);
                } else if (flightControlVisibleButtonGoSt.equalsIgnoreCase("False")) {
                    setFlightControlVisibleButtonGo(false);
                } else {
                    flightControlVisibleButtonGoError = true;
                    setFlightControlVisibleButtonGo(false);
                }
            } else {
                // the attribute is not available, so an error
                flightControlVisibleButtonGoError = true;
                setFlightControlVisibleButtonGo(false);
            }

        } catch (Exception e) {
            flightControlVisibleButtonGoError = true;
        }

    }

    /**
     * Returns the inverse of the flag and reports nothing when FlightControlVisibleButtonGo parsed
     * cleanly.
     */
    public boolean checkFlightControlVisibleButtonGo(String idName, ConfigCheckInterface configCheck) {

        // check myUAV.FlightControlVisibleButtonGo
        boolean ok = true;
        if (flightControlVisibleButtonGoError) {
            String st = "";
            st += "Unable to parse attribute 'FlightControlVisibleButtonGo' for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        FlightControlVisibleButtonGo = \"" + flightControlVisibleButtonGoSt
                    + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFlightControlVisibleButtonGo.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // FlightControlVisibleButtonStop
    // **********************************************************************
    private String flightControlVisibleButtonStopSt = "";
    private transient boolean flightControlVisibleButtonStopError = false;

    public boolean flightControlVisibleButtonStop = false;

    public boolean getFlightControlVisibleButtonStop() {
        return flightControlVisibleButtonStop;
    }

    public void setFlightControlVisibleButtonStop(boolean flightControlVisibleButtonStop) {
        this.flightControlVisibleButtonStop = flightControlVisibleButtonStop;
    }

    /**
     * Same parse rule for FlightControlVisibleButtonStop; the flag is reset first so repeated
     * parses of the same object do not carry an old error forward.
     */
    public void parseFlightControlVisibleButtonStop(Element uavElement) {
        flightControlVisibleButtonStopSt = uavElement
                .getAttribute("FlightControlVisibleButtonStop");
        flightControlVisibleButtonStopError = false;

        try {
            if (flightControlVisibleButtonStopSt != null) {
                if (flightControlVisibleButtonStopSt.equalsIgnoreCase("True")) {
                    setFlightControlVisibleButtonStop(true);
                } else if (flightControlVisibleButtonStopSt.equalsIgnoreCase("False")) {
                    setFlightControlVisibleButtonStop(false);
                } else {
                    flightControlVisibleButtonStopError = true;
                    setFlightControlVisibleButtonStop(false);
                }
            } else {
                // the attribute is not available, so an error
                flightControlVisibleButtonStopError = true;
                setFlightControlVisibleButtonStop(false);
            }

        } catch (Exception e) {
            flightControlVisibleButtonStopError = true;
        }

    }

    /**
     * Reports a rejected FlightControlVisibleButtonStop value once per call; calling it twice
     * posts the footnote twice, since it keeps no record of earlier reports.
     */
    public boolean checkFlightControlVisibleButtonStop(String idName, ConfigCheckInterface configCheck) {

        // check myUAV.FlightControlVisibleButtonStop
        boolean ok = true;
        if (flightControlVisibleButtonStopError) {
            String st = "";
            st += "Unable to parse attribute 'FlightControlVisibleButtonStop' for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        FlightControlVisibleButtonStop = \"" + flightControlVisibleButtonStopSt
                    + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFlightControlVisibleButtonStop.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // FlightControlVisibleButtonNrOfColumns
    // **********************************************************************

    private String flightControlVisibleButtonNrOfColumnsSt = "";
    /**
     * Flight control button column count; 0 until parsed, with no lower or upper bound checked.
     */
    public int flightControlVisibleButtonNrOfColumns = 0;
    private transient boolean flightControlVisibleButtonNrOfColumnsError = false;

    public void setFlightControlVisibleButtonNrOfColumns(int flightControlVisibleButtonNrOfColumns) {
        this.flightControlVisibleButtonNrOfColumns = flightControlVisibleButtonNrOfColumns;
    }

    /**
     * "4" gives 4; "four" or an empty attribute throws inside the Integer constructor, sets the
     * flag and keeps the earlier count.
     */
    public void parseFlightControlVisibleButtonNrOfColumns(Element uavElement) {
        flightControlVisibleButtonNrOfColumnsSt = uavElement
                .getAttribute("FlightControlVisibleButtonNrOfColumns");
        flightControlVisibleButtonNrOfColumnsError = false;

        try {
            flightControlVisibleButtonNrOfColumns = new Integer(
                    flightControlVisibleButtonNrOfColumnsSt).intValue();
        } catch (Exception e) {
            flightControlVisibleButtonNrOfColumnsError = true;
        }

    }

    /**
     * Logs and reports when the FlightControlVisibleButtonNrOfColumns text failed integer parsing;
     * a parsed value is not range checked.
     */
    public boolean checkFlightControlVisibleButtonNrOfColumns(String idName,
            ConfigCheckInterface configCheck) {

        boolean ok = true;
        if (flightControlVisibleButtonNrOfColumnsError) {
            errorLog.warning("Unable to parse attribute 'FlightControlVisibleButtonNrOfColumns'");

            String ste = "";

            ste += "Unable to parse attribute 'FlightControlVisibleButtonNrOfColumns' for element <UAV> with name '"
                    + idName + "'.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        FlightControlVisibleButtonNrOfColumns = \""
                    + flightControlVisibleButtonNrOfColumnsSt + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFlightControlVisibleButtonNrOfColumns.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // FlightMode control
    // **********************************************************************
    // **********************************************************************
    // FlightModeVisible
    // **********************************************************************

    private String flightModeVisibleSt = "";
    /**
     * Transient flag for FlightModeVisible, reset on every parse call.
     */
    private transient boolean flightModeVisibleError = false;

    public boolean flightModeVisible = false;

    public boolean getFlightModeVisible() {
        return flightModeVisible;
    }

    public void setFlightModeVisible(boolean flightModeVisible) {
        this.flightModeVisible = flightModeVisible;
    }

    /**
     * Case-insensitive True or False for FlightModeVisible; for example "False" and "FALSE" both
     * give false without an error, while "no" gives false with the flag set.
     */
    public void parseFlightModeVisible(Element uavElement) {
        flightModeVisibleSt = uavElement.getAttribute("FlightModeVisible");
        flightModeVisibleError = false;

        try {
            if (flightModeVisibleSt != null) {
                if (flightModeVisibleSt.equalsIgnoreCase("True")) {
                    setFlightModeVisible(true);
                } else if (flightModeVisibleSt.equalsIgnoreCase("False")) {
                    setFlightModeVisible(false);
                } else {
                    flightModeVisibleError = true;
                    setFlightModeVisible(false);
                }
            } else {
                // the attribute is not available, so an error
                flightModeVisibleError = true;
                setFlightModeVisible(false);
            }

        } catch (Exception e) {
            flightModeVisibleError = true;
        }

    }

    /**
     * Reports the FlightModeVisible flag as an error footnote quoting the raw text; it returns
     * true whenever the flag is clear.
     */
    public boolean checkFlightModeVisible(String idName, ConfigCheckInterface configCheck) {

        // check myUAV.FlightModeVisible
        boolean ok = true;
        if (flightModeVisibleError) {
            String st = "";
            st += "Unable to parse attribute 'FlightModeVisible' for element <UAV> with name '" + idName
                    + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        FlightModeVisible = \"" + flightModeVisibleSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFlightModeVisible.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // FlightModeVisibleButtonCircle
    // **********************************************************************
    private String flightModeVisibleButtonCircleSt = "";
    private transient boolean flightModeVisibleButtonCircleError = false;

    public boolean flightModeVisibleButtonCircle = false;

    public boolean getFlightModeVisibleButtonCircle() {
        return flightModeVisibleButtonCircle;
    }

    public void setFlightModeVisibleButtonCircle(boolean flightModeVisibleButtonCircle) {
        this.flightModeVisibleButtonCircle = flightModeVisibleButtonCircle;
    }

    /**
     * Same True or False rule for FlightModeVisibleButtonCircle; the error flag is the only record
     * of a bad value until the check runs.
     */
    public void parseFlightModeVisibleButtonCircle(Element uavElement) {
        flightModeVisibleButtonCircleSt = uavElement.getAttribute("FlightModeVisibleButtonCircle");
        flightModeVisibleButtonCircleError = false;

        try {
            if (flightModeVisibleButtonCircleSt != null) {
                if (flightModeVisibleButtonCircleSt.equalsIgnoreCase("True")) {
                    setFlightModeVisibleButtonCircle(true);
                } else if (flightModeVisibleButtonCircleSt.equalsIgnoreCase("False")) {
                    setFlightModeVisibleButtonCircle(false);
                } else {
                    flightModeVisibleButtonCircleError = true;
                    setFlightModeVisibleButtonCircle(false);
                }
            } else {
                // the attribute is not available, so an error
                flightModeVisibleButtonCircleError = true;
                setFlightModeVisibleButtonCircle(false);
            }

        } catch (Exception e) {
            flightModeVisibleButtonCircleError = true;
        }

    }

    /**
     * Posts an error when FlightModeVisibleButtonCircle was rejected at parse time, quoting the
     * raw text so an empty attribute shows as "".
     */
    public boolean checkFlightModeVisibleButtonCircle(String idName, ConfigCheckInterface configCheck) {

        // check myUAV.flightModeVisibleButtonCircle
        boolean ok = true;
        if (flightModeVisibleButtonCircleError) {
            String st = "";
            st += "Unable to parse attribute 'FlightModeVisibleButtonCircle' for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        FlightModeVisibleButtonCircle = \"" + flightModeVisibleButtonCircleSt
                    + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFlightModeVisibleButtonCircle.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // FlightModeVisibleButtonSquare
    // **********************************************************************
    private String flightModeVisibleButtonSquareSt = "";
    private transient boolean flightModeVisibleButtonSquareError = false;

    public boolean flightModeVisibleButtonSquare = false;

    public boolean getFlightModeVisibleButtonSquare() {
        return flightModeVisibleButtonSquare;
    }

    public void setFlightModeVisibleButtonSquare(boolean flightModeVisibleButtonSquare) {
        this.flightModeVisibleButtonSquare = flightModeVisibleButtonSquare;
    }

    /**
     * True or False for FlightModeVisibleButtonSquare; rejected text, including an empty string,
     * sets the flag and forces false.
     */
    public void parseFlightModeVisibleButtonSquare(Element uavElement) {
        flightModeVisibleButtonSquareSt = uavElement.getAttribute("FlightModeVisibleButtonSquare");
        flightModeVisibleButtonSquareError = false;

        try {
            if (flightModeVisibleButtonSquareSt != null) {
                if (flightModeVisibleButtonSquareSt.equalsIgnoreCase("True")) {
                    setFlightModeVisibleButtonSquare(true);
                } else if (flightModeVisibleButtonSquareSt.equalsIgnoreCase("False")) {
                    setFlightModeVisibleButtonSquare(false);
                } else {
                    flightModeVisibleButtonSquareError = true;
                    setFlightModeVisibleButtonSquare(false);
                }
            } else {
                // the attribute is not available, so an error
                flightModeVisibleButtonSquareError = true;
                setFlightModeVisibleButtonSquare(false);
            }

        } catch (Exception e) {
            flightModeVisibleButtonSquareError = true;
        }

    }

    /**
     * Error footnote for a rejected FlightModeVisibleButtonSquare value; Square itself is not
     * among the names checkFlightModeActive accepts as the active mode.
     */
    public boolean checkFlightModeVisibleButtonSquare(String idName, ConfigCheckInterface configCheck) {

        // check myUAV.FlightModeVisibleButtonSquare
        boolean ok = true;
        if (flightModeVisibleButtonSquareError) {
            String st = "";
            st += "Unable to parse attribute 'FlightModeVisibleButtonSquare' for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        FlightModeVisibleButtonSquare = \"" + flightModeVisibleButtonSquareSt
                    + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFlightModeVisibleButtonSquare.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // flightModeVisibleButtonPatrol2Points
    // **********************************************************************
    private String flightModeVisibleButtonPatrol2PointsSt = "";
    private transient boolean flightModeVisibleButtonPatrol2PointsError = false;

    public boolean flightModeVisibleButtonPatrol2Points = false;

    public boolean getFlightModeVisibleButtonPatrol2Points() {
        return flightModeVisibleButtonPatrol2Points;
    }

    public void setFlightModeVisibleButtonPatrol2Points(boolean flightModeVisibleButtonPatrol2Points) {
        this.flightModeVisibleButtonPatrol2Points = flightModeVisibleButtonPatrol2Points;
    }

    /**
     * Parses FlightModeVisibleButtonPatrol2Points with the True or False rule; "True " with a
     * trailing space is rejected because no trimming is done.
     */
    public void parseFlightModeVisibleButtonPatrol2Points(Element uavElement) {
        flightModeVisibleButtonPatrol2PointsSt = uavElement
                .getAttribute("FlightModeVisibleButtonPatrol2Points");
        flightModeVisibleButtonPatrol2PointsError = false;

        try {
            if (flightModeVisibleButtonPatrol2PointsSt != null) {
                if (flightModeVisibleButtonPatrol2PointsSt.equalsIgnoreCase("True")) {
                    setFlightModeVisibleButtonPatrol2Points(true);
                } else if (flightModeVisibleButtonPatrol2PointsSt.equalsIgnoreCase("False")) {
                    setFlightModeVisibleButtonPatrol2Points(false);
                } else {
                    flightModeVisibleButtonPatrol2PointsError = true;
                    setFlightModeVisibleButtonPatrol2Points(false);
                }
            } else {
                // the attribute is not available, so an error
                flightModeVisibleButtonPatrol2PointsError = true;
                setFlightModeVisibleButtonPatrol2Points(false);
            }

        } catch (Exception e) {
            flightModeVisibleButtonPatrol2PointsError = true;
        }

    }

    /**
     * Reports a rejected FlightModeVisibleButtonPatrol2Points value; Patrol2Points is not among
     * the names checkFlightModeActive accepts as the active mode.
     */
    public boolean checkFlightModeVisibleButtonPatrol2Points(String idName,
            ConfigCheckInterface configCheck) {

        // check myUAV.FlightModeVisibleButtonPatrol2Points
        boolean ok = true;
        if (flightModeVisibleButtonPatrol2PointsError) {
            String st = "";
            st += "Unable to parse attribute 'FlightModeVisibleButtonPatrol2Points' for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        FlightModeVisibleButtonPatrol2Points = \""
                    + flightModeVisibleButtonPatrol2PointsSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFlightModeVisibleButtonPatrol2Points.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // flightModeVisibleButtonPatrol3Points
    // **********************************************************************
    private String flightModeVisibleButtonPatrol3PointsSt = "";
    private transient boolean flightModeVisibleButtonPatrol3PointsError = false;

    public boolean flightModeVisibleButtonPatrol3Points = false;

    public boolean getFlightModeVisibleButtonPatrol3Points() {
        return flightModeVisibleButtonPatrol3Points;
    }

    public void setFlightModeVisibleButtonPatrol3Points(boolean flightModeVisibleButtonPatrol3Points) {
        this.flightModeVisibleButtonPatrol3Points = flightModeVisibleButtonPatrol3Points;
    }

    /**
     * Same rule for FlightModeVisibleButtonPatrol3Points: true only for True, false for False,
     * otherwise false plus the error flag.
     */
    public void parseFlightModeVisibleButtonPatrol3Points(Element uavElement) {
        flightModeVisibleButtonPatrol3PointsSt = uavElement
                .getAttribute("FlightModeVisibleButtonPatrol3Points");
        flightModeVisibleButtonPatrol3PointsError = false;

        try {
            if (flightModeVisibleButtonPatrol3PointsSt != null) {
                if (flightModeVisibleButtonPatrol3PointsSt.equalsIgnoreCase("True")) {
                    setFlightModeVisibleButtonPatrol3Points(true);
                } else if (flightModeVisibleButtonPatrol3PointsSt.equalsIgnoreCase("False")) {
                    setFlightModeVisibleButtonPatrol3Points(false);
                } else {
                    flightModeVisibleButtonPatrol3PointsError = true;
                    setFlightModeVisibleButtonPatrol3Points(false);
                }
            } else {
                // the attribute is not available, so an error
                flightModeVisibleButtonPatrol3PointsError = true;
                setFlightModeVisibleButtonPatrol3Points(false);
            }

        } catch (Exception e) {
            flightModeVisibleButtonPatrol3PointsError = true;
        }

    }

    /**
     * Error footnote for a rejected FlightModeVisibleButtonPatrol3Points value, quoting the raw
     * text from parsing.
     */
    public boolean checkFlightModeVisibleButtonPatrol3Points(String idName,
            ConfigCheckInterface configCheck) {

        // check myUAV.FlightModeVisibleButtonPatrol3Points
        boolean ok = true;
        if (flightModeVisibleButtonPatrol3PointsError) {
            String st = "";
            st += "Unable to parse attribute 'FlightModeVisibleButtonPatrol3Points' for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        FlightModeVisibleButtonPatrol3Points = \""
                    + flightModeVisibleButtonPatrol3PointsSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFlightModeVisibleButtonPatrol3Points.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // flightModeVisibleButtonGoTo
    // **********************************************************************
    private String flightModeVisibleButtonGoToSt = "";
    private transient boolean flightModeVisibleButtonGoToError = false;

    public boolean flightModeVisibleButtonGoTo = false;

    public boolean getFlightModeVisibleButtonGoTo() {
        return flightModeVisibleButtonGoTo;
    }

    public void setFlightModeVisibleButtonGoTo(boolean flightModeVisibleButtonGoTo) {
        this.flightModeVisibleButtonGoTo = flightModeVisibleButtonGoTo;
    }

    /**
     * True or False for FlightModeVisibleButtonGoTo; GoTo is also one of the names
     * checkFlightModeActive accepts.
     */
    public void parseFlightModeVisibleButtonGoTo(Element uavElement) {
        flightModeVisibleButtonGoToSt = uavElement.getAttribute("FlightModeVisibleButtonGoTo");
        flightModeVisibleButtonGoToError = false;

        try {
            if (flightModeVisibleButtonGoToSt != null) {
                if (flightModeVisibleButtonGoToSt.equalsIgnoreCase("True")) {
                    setFlightModeVisibleButtonGoTo(true);
                } else if (flightModeVisibleButtonGoToSt.equalsIgnoreCase("False")) {
                    setFlightModeVisibleButtonGoTo(false);
                } else {
                    flightModeVisibleButtonGoToError = true;
                    setFlightModeVisibleButtonGoTo(false);
                }
            } else {
                // the attribute is not available, so an error
                flightModeVisibleButtonGoToError = true;
                setFlightModeVisibleButtonGoTo(false);
            }

        } catch (Exception e) {
            flightModeVisibleButtonGoToError = true;
        }

    }

    /**
     * Reports FlightModeVisibleButtonGoTo only when the parse flag is set; a valid False passes
     * silently.
     */
    public boolean checkFlightModeVisibleButtonGoTo(String idName, ConfigCheckInterface configCheck) {

        // check myUAV.FlightModeVisibleButtonGoTo
        boolean ok = true;
        if (flightModeVisibleButtonGoToError) {
            String st = "";
            st += "Unable to parse attribute 'FlightModeVisibleButtonGoTo' for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        FlightModeVisibleButtonGoTo = \"" + flightModeVisibleButtonGoToSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFlightModeVisibleButtonGoTo.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // flightModeVisibleButtonGoToAndHome
    // **********************************************************************
    private String flightModeVisibleButtonGoToAndHomeSt = "";
    private transient boolean flightModeVisibleButtonGoToAndHomeError = false;

    public boolean flightModeVisibleButtonGoToAndHome = false;

    public boolean getFlightModeVisibleButtonGoToAndHome() {
        return flightModeVisibleButtonGoToAndHome;
    }

    public void setFlightModeVisibleButtonGoToAndHome(boolean flightModeVisibleButtonGoToAndHome) {
        this.flightModeVisibleButtonGoToAndHome = flightModeVisibleButtonGoToAndHome;
    }

    /**
     * True or False for FlightModeVisibleButtonGoToAndHome, stored as false with the flag set for
     * any other text.
     */
    public void parseFlightModeVisibleButtonGoToAndHome(Element uavElement) {
        flightModeVisibleButtonGoToAndHomeSt = uavElement
                .getAttribute("FlightModeVisibleButtonGoToAndHome");
        flightModeVisibleButtonGoToAndHomeError = false;

        try {
            if (flightModeVisibleButtonGoToAndHomeSt != null) {
                if (flightModeVisibleButtonGoToAndHomeSt.equalsIgnoreCase("True")) {
                    setFlightModeVisibleButtonGoToAndHome(true);
                } else if (flightModeVisibleButtonGoToAndHomeSt.equalsIgnoreCase("False")) {
                    setFlightModeVisibleButtonGoToAndHome(false);
                } else {
                    flightModeVisibleButtonGoToAndHomeError = true;
                    setFlightModeVisibleButtonGoToAndHome(false);
                }
            } else {
                // the attribute is not available, so an error
                flightModeVisibleButtonGoToAndHomeError = true;
                setFlightModeVisibleButtonGoToAndHome(false);
            }

        } catch (Exception e) {
            flightModeVisibleButtonGoToAndHomeError = true;
        }

    }

    /**
     * Reports a rejected FlightModeVisibleButtonGoToAndHome value with the unit name and raw text.
     */
    public boolean checkFlightModeVisibleButtonGoToAndHome(String idName,
            ConfigCheckInterface configCheck) {

        // check myUAV.FlightModeVisibleButtonGoToAndHome
        boolean ok = true;
        if (flightModeVisibleButtonGoToAndHomeError) {
            String st = "";
            st += "Unable to parse attribute 'FlightModeVisibleButtonGoToAndHome' for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        FlightModeVisibleButtonGoToAndHome = \"" + flightModeVisibleButtonGoToAndHomeSt
                    + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFlightModeVisibleButtonGoToAndHome.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // flightModeVisibleButtonNrOfColumns
    // **********************************************************************

    private String flightModeVisibleButtonNrOfColumnsSt = "";
    /**
     * Flight mode button column count; written only by parsing, the setter or copy, and never
     * range checked.
     */
    public int flightModeVisibleButtonNrOfColumns = 0;
    private transient boolean flightModeVisibleButtonNrOfColumnsError = false;

    public void setFlightModeVisibleButtonNrOfColumns(int flightModeVisibleButtonNrOfColumns) {
        this.flightModeVisibleButtonNrOfColumns = flightModeVisibleButtonNrOfColumns;
    }

    /**
     * Integer parse of FlightModeVisibleButtonNrOfColumns; "2" gives 2, while "2 " with a trailing
     * space throws and sets the flag, leaving the old value.
     */
    public void parseFlightModeVisibleButtonNrOfColumns(Element uavElement) {
        flightModeVisibleButtonNrOfColumnsSt = uavElement
                .getAttribute("FlightModeVisibleButtonNrOfColumns");
        flightModeVisibleButtonNrOfColumnsError = false;

        try {
            flightModeVisibleButtonNrOfColumns = new Integer(flightModeVisibleButtonNrOfColumnsSt)
                    .intValue();
        } catch (Exception e) {
            flightModeVisibleButtonNrOfColumnsError = true;
        }

    }

    /**
     * Logs a warning and posts a footnote when the flight mode column count failed to parse.
     */
    public boolean checkFlightModeVisibleButtonNrOfColumns(String idName,
            ConfigCheckInterface configCheck) {

        boolean ok = true;
        if (flightModeVisibleButtonNrOfColumnsError) {
            errorLog.warning("Unable to parse attribute 'FlightModeVisibleButtonNrOfColumns'");

            String ste = "";

            ste += "Unable to parse attribute 'FlightModeVisibleButtonNrOfColumns' for element <UAV> with name '"
                    + idName + "'.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        FlightModeVisibleButtonNrOfColumns = \""
                    + flightModeVisibleButtonNrOfColumnsSt + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFlightModeVisibleButtonNrOfColumns.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // FlightModeActive
    // **********************************************************************
    public String flightModeActive = "";

    public String getFlightModeActive() {
        return flightModeActive;
    }

    public void setFlightModeActive(String flightModeActive) {
        this.flightModeActive = flightModeActive;
    }

    /**
     * Stores FlightModeActive as given, with no validation; checkFlightModeActive decides later
     * whether the text names an allowed mode.
     */
    public void parseFlightModeActive(Element uavElement, ConfigCheckInterface configCheck) {
        try {
            flightModeActive = uavElement.getAttribute("FlightModeActive");

            setFlightModeActive(flightModeActive);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'FlightModeActive', = '" + flightModeActive + "'");

            String ste = "";

            ste += "Unable to parse attribute 'FlightModeActive' for some <UAV> element in the <UAVs> element.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        FlightModeActive = \"" + flightModeActive + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFlightModeActive.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);

        }

    }

    /**
     * Accepts only Circle, GoTo and GoToAndHome, ignoring case; Square, Patrol2Points and
     * Patrol3Points, which have button attributes of their own, are rejected as the active mode.
     * Example: "goto" passes, while "Patrol2Points" or an empty attribute posts a "not allowed"
     * footnote and returns false.
     */
    public boolean checkFlightModeActive(String idName, ConfigCheckInterface configCheck) {

        boolean ok = true;

        if (flightModeActive == null) {
            String st = "";
            st += "Unable to parse attribute 'FlightModeActive' for element <UAV> with name '" + idName
                    + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        FlightModeActive = \"" + flightModeActive + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.checkFlightModeActive\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        } else if (!(flightModeActive.equalsIgnoreCase("Circle")
                || flightModeActive.equalsIgnoreCase("GoTo") || flightModeActive
                    .equalsIgnoreCase("GoToAndHome"))) {
            ok = false;
        }

        if (!ok) {
            String st = "";
            st += "FlightModeActive \"" + flightModeActive + "\" is not allowed, for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        IDName = \"" + flightModeActive + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.checkFlightModeActive\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // FlightModeChange
    // **********************************************************************
    public int flightModeChange = 0;
    /**
     * Raw FlightModeChange text kept for checkFlightModeChange; it is public and not transient,
     * but copy does not transfer it.
     */
    public String flightModeChangeSt = "";

    public int getFlightModeChange() {
        return flightModeChange;
    }

    public void setFlightModeChange(int flightModeChange) {
        this.flightModeChange = flightModeChange;
    }

    /**
     * Maps HomeBase to 2 and Always to 1, ignoring case; other text leaves flightModeChange at 0
     * or its previous value. canChangeFlightModeNow compares this number with the
     * FlightModeChangeAlways and FlightModeChangeHomeBase constants, so the numbers written here
     * must agree with those constants.
     */
    public void parseFlightModeChange(Element uavElement, ConfigCheckInterface configCheck) {
        try {
            flightModeChangeSt = uavElement.getAttribute("FlightModeChange");
            if (flightModeChangeSt.equalsIgnoreCase("HomeBase")) {
                setFlightModeChange(2);
            } else if (flightModeChangeSt.equalsIgnoreCase("Always")) {
                setFlightModeChange(1);
            }

        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'FlightModeChange', = '" + flightModeChange
                    + "'");

            String ste = "";

            ste += "Unable to parse attribute 'FlightModeChange' for some <UAV> element in the <UAVs> element.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        FlightModeChange = \"" + flightModeChange + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFlightModeChange.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);

        }

    }

    /**
     * Validates the raw text, not the number: HomeBase or Always in any letter case pass; anything
     * else, including an empty attribute, posts a footnote and returns false.
     */
    public boolean checkFlightModeChange(String idName, ConfigCheckInterface configCheck) {

        boolean ok = true;

        if (flightModeChangeSt == null) {
            String st = "";
            st += "Unable to parse attribute 'FlightModeChange' for element <UAV> with name '" + idName
                    + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        FlightModeChange = \"" + flightModeChangeSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.checkFlightModeChange\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        } else if (!(flightModeChangeSt.equalsIgnoreCase("HomeBase") || flightModeChangeSt
                .equalsIgnoreCase("Always"))) {
            ok = false;
        }

        if (!ok) {
            String st = "";
            st += "FlightModeChange \"" + flightModeChangeSt + "\" is not allowed, for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        IDName = \"" + flightModeChangeSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.checkFlightModeChange\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    /**
     * Reads the change setting and atHomePos from unitData.getUAVData(), not from this object, and
     * the activity from unitData itself. With the Always setting a change is allowed while the
     * unit is un-active or hovering; with HomeBase only while it is un-active and atHomePos is
     * true. A setting equal to neither constant gives false.
     */
    public boolean canChangeFlightModeNow(UnitData unitData) {

        // flightModeChange 1 = "Always", 2 = "HomeBase"
        if (unitData.getUAVData().flightModeChange == FlightModeChangeAlways
                && (unitData.getActivity() == UnitConstants.ACTIVITY_UN_ACTIVE || unitData.getActivity() == UnitConstants.ACTIVITY_HOVER)) {
            return true;
        }

        // Example: a HomeBase setting with an un-active unit but atHomePos false fails this test,
        // so the method ends with false.
        if (unitData.getUAVData().flightModeChange == FlightModeChangeHomeBase
                && unitData.getUAVData().atHomePos && unitData.getActivity() == UnitConstants.ACTIVITY_UN_ACTIVE) {
            return true;
        }

        return false; // can't change flightMode now!
    }

    // **********************************************************************
    // WORK control
    // **********************************************************************
    // **********************************************************************
    // workModeVisible
    // **********************************************************************
    private String workModeVisibleSt = "";
    /**
     * Transient WorkModeVisible flag, reset at the start of each parse.
     */
    private transient boolean workModeVisibleError = false;

    public boolean workModeVisible = false;

    public boolean getWorkModeVisible() {
        return workModeVisible;
    }

    public void setWorkModeVisible(boolean workModeVisible) {
        this.workModeVisible = workModeVisible;
    }

    /**
     * True or False for WorkModeVisible; any other text, such as "visible", is stored as false
     * with the flag set.
     */
    public void parseWorkModeVisible(Element uavElement) {
        workModeVisibleSt = uavElement.getAttribute("WorkModeVisible");
        workModeVisibleError = false;

        try {
            if (workModeVisibleSt != null) {
                if (workModeVisibleSt.equalsIgnoreCase("True")) {
                    setWorkModeVisible(true);
                } else if (workModeVisibleSt.equalsIgnoreCase("False")) {
                    setWorkModeVisible(false);
                } else {
                    workModeVisibleError = true;
                    setWorkModeVisible(false);
                }
            } else {
                // the attribute is not available, so an error
                workModeVisibleError = true;
                setWorkModeVisible(false);
            }

        } catch (Exception e) {
            workModeVisibleError = true;
        }

    }

    /**
     * Returns false with an error footnote only when the WorkModeVisible flag is set.
     */
    public boolean checkWorkModeVisible(String idName, ConfigCheckInterface configCheck) {

        // check myUAV.WorkModeVisible
        boolean ok = true;
        if (workModeVisibleError) {
            String st = "";
            st += "Unable to parse attribute 'WorkModeVisible' for element <UAV> with name '" + idName
                    + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        WorkModeVisible = \"" + workModeVisibleSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseWorkModeVisible.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // workModeVisibleButtonFightFire
    // **********************************************************************
    private String workModeVisibleButtonFightFireSt = "";
    private transient boolean workModeVisibleButtonFightFireError = false;

    public boolean workModeVisibleButtonFightFire = false;

    public boolean getWorkModeVisibleButtonFightFire() {
        return workModeVisibleButtonFightFire;
    }

    public void setWorkModeVisibleButtonFightFire(boolean workModeVisibleButtonFightFire) {
        this.workModeVisibleButtonFightFire = workModeVisibleButtonFightFire;
    }

    /**
     * True or False for WorkModeVisibleButtonFightFire; FightFire is also one of the two names
     * checkWorkModeActive accepts.
     */
    public void parseWorkModeVisibleButtonFightFire(Element uavElement) {
        workModeVisibleButtonFightFireSt = uavElement.getAttribute("WorkModeVisibleButtonFightFire");
        workModeVisibleButtonFightFireError = false;

        try {
            if (workModeVisibleButtonFightFireSt != null) {
                if (workModeVisibleButtonFightFireSt.equalsIgnoreCase("True")) {
                    setWorkModeVisibleButtonFightFire(true);
                } else if (workModeVisibleButtonFightFireSt.equalsIgnoreCase("False")) {
                    setWorkModeVisibleButtonFightFire(false);
                } else {
                    workModeVisibleButtonFightFireError = true;
                    setWorkModeVisibleButtonFightFire(false);
                }
            } else {
                // the attribute is not available, so an error
                workModeVisibleButtonFightFireError = true;
                setWorkModeVisibleButtonFightFire(false);
            }

        } catch (Exception e) {
            workModeVisibleButtonFightFireError = true;
        }

    }

    /**
     * Reports a rejected WorkModeVisibleButtonFightFire value with the raw text.
     */
    public boolean checkWorkModeVisibleButtonFightFire(String idName,
            ConfigCheckInterface configCheck) {

        // check myUAV.WorkModeVisibleButtonFightFire
        boolean ok = true;
        if (workModeVisibleButtonFightFireError) {
            String st = "";
            st += "Unable to parse attribute 'WorkModeVisibleButtonFightFire' for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        WorkModeVisibleButtonFightFire = \"" + workModeVisibleButtonFightFireSt
                    + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseWorkModeVisibleButtonFightFire.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // workModeVisibleButtonReconnaissance
    // **********************************************************************
    private String workModeVisibleButtonReconnaissanceSt = "";
    private transient boolean workModeVisibleButtonReconnaissanceError = false;

    public boolean workModeVisibleButtonReconnaissance = false;

    public boolean getWorkModeVisibleButtonReconnaissance() {
        return workModeVisibleButtonReconnaissance;
    }

    public void setWorkModeVisibleButtonReconnaissance(boolean workModeVisibleButtonReconnaissance) {
        this.workModeVisibleButtonReconnaissance = workModeVisibleButtonReconnaissance;
    }

    /**
     * True or False for WorkModeVisibleButtonReconnaissance, matched ignoring case.
     */
    public void parseWorkModeVisibleButtonReconnaissance(Element uavElement) {
        workModeVisibleButtonReconnaissanceSt = uavElement
                .getAttribute("WorkModeVisibleButtonReconnaissance");
        workModeVisibleButtonReconnaissanceError = false;

        try {
            if (workModeVisibleButtonReconnaissanceSt != null) {
                if (workModeVisibleButtonReconnaissanceSt.equalsIgnoreCase("True")) {
                    setWorkModeVisibleButtonReconnaissance(true);
                } else if (workModeVisibleButtonReconnaissanceSt.equalsIgnoreCase("False")) {
                    setWorkModeVisibleButtonReconnaissance(false);
                } else {
                    workModeVisibleButtonReconnaissanceError = true;
                    setWorkModeVisibleButtonReconnaissance(false);
                }
            } else {
                // the attribute is not available, so an error
                workModeVisibleButtonReconnaissanceError = true;
                setWorkModeVisibleButtonReconnaissance(false);
            }

        } catch (Exception e) {
            workModeVisibleButtonReconnaissanceError = true;
        }

    }

    /**
     * Error footnote for a rejected WorkModeVisibleButtonReconnaissance value; a clear flag
     * returns true.
     */
    public boolean checkWorkModeVisibleButtonReconnaissance(String idName,
            ConfigCheckInterface configCheck) {

        // check myUAV.WorkModeVisibleButtonReconnaissance
        boolean ok = true;
        if (workModeVisibleButtonReconnaissanceError) {
            String st = "";
            st += "Unable to parse attribute 'WorkModeVisibleButtonReconnaissance' for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        WorkModeVisibleButtonReconnaissance = \""
                    + workModeVisibleButtonReconnaissanceSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseWorkModeVisibleButtonReconnaissance.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // waterControlVisibleButtonDrop
    // **********************************************************************
    private String waterControlVisibleButtonDropSt = "";
    private transient boolean waterControlVisibleButtonDropError = false;

    public boolean waterControlVisibleButtonDrop = false;

    public boolean getWaterControlVisibleButtonDrop() {
        return waterControlVisibleButtonDrop;
    }

    public void setWaterControlVisibleButtonDrop(boolean waterControlVisibleButtonDrop) {
        this.waterControlVisibleButtonDrop = waterControlVisibleButtonDrop;
    }

    /**
     * True or False for WaterControlVisibleButtonDrop; rejected text leaves the Drop button value
     * false and flagged.
     */
    public void parseWaterControlVisibleButtonDrop(Element uavElement) {
        waterControlVisibleButtonDropSt = uavElement.getAttribute("WaterControlVisibleButtonDrop");
        waterControlVisibleButtonDropError = false;

        try {
            if (waterControlVisibleButtonDropSt != null) {
                if (waterControlVisibleButtonDropSt.equalsIgnoreCase("True")) {
                    setWaterControlVisibleButtonDrop(true);
                } else if (waterControlVisibleButtonDropSt.equalsIgnoreCase("False")) {
                    setWaterControlVisibleButtonDrop(false);
                } else {
                    waterControlVisibleButtonDropError = true;
                    setWaterControlVisibleButtonDrop(false);
                }
            } else {
                // the attribute is not available, so an error
                waterControlVisibleButtonDropError = true;
                setWaterControlVisibleButtonDrop(false);
            }

        } catch (Exception e) {
            waterControlVisibleButtonDropError = true;
        }

    }

    /**
     * Reports a rejected WaterControlVisibleButtonDrop value; checkAllProperties runs it with the
     * other water control checks.
     */
    public boolean checkWaterControlVisibleButtonDrop(String idName,
            ConfigCheckInterface configCheck) {

        // check myUAV.WaterControlVisibleButtonDrop
        boolean ok = true;
        if (waterControlVisibleButtonDropError) {
            String st = "";
            st += "Unable to parse attribute 'WaterControlVisibleButtonDrop' for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        WaterControlVisibleButtonDrop = \"" + waterControlVisibleButtonDropSt
                    + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseWaterControlVisibleButtonDrop.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // waterControlVisibleButtonReFill
    // **********************************************************************
    private String waterControlVisibleButtonReFillSt = "";
    private transient boolean waterControlVisibleButtonReFillError = false;

    public boolean waterControlVisibleButtonReFill = false;

    public boolean getWaterControlVisibleButtonReFill() {
        return waterControlVisibleButtonReFill;
    }

    public void setWaterControlVisibleButtonReFill(boolean waterControlVisibleButtonReFill) {
        this.waterControlVisibleButtonReFill = waterControlVisibleButtonReFill;
    }

    /**
     * True or False for WaterControlVisibleButtonReFill, with the raw text kept for the report.
     */
    public void parseWaterControlVisibleButtonReFill(Element uavElement) {
        waterControlVisibleButtonReFillSt = uavElement
                .getAttribute("WaterControlVisibleButtonReFill");
        waterControlVisibleButtonReFillError = false;

        try {
            if (waterControlVisibleButtonReFillSt != null) {
                if (waterControlVisibleButtonReFillSt.equalsIgnoreCase("True")) {
                    setWaterControlVisibleButtonReFill(true);
                } else if (waterControlVisibleButtonReFillSt.equalsIgnoreCase("False")) {
                    setWaterControlVisibleButtonReFill(false);
                } else {
                    waterControlVisibleButtonReFillError = true;
                    setWaterControlVisibleButtonReFill(false);
                }
            } else {
                // the attribute is not available, so an error
                waterControlVisibleButtonReFillError = true;
                setWaterControlVisibleButtonReFill(false);
            }

        } catch (Exception e) {
            waterControlVisibleButtonReFillError = true;
        }

    }

    /**
     * Error footnote for a rejected WaterControlVisibleButtonReFill value.
     */
    public boolean checkWaterControlVisibleButtonReFill(String idName,
            ConfigCheckInterface configCheck) {

        // check myUAV.WaterControlVisibleButtonReFill
        boolean ok = true;
        if (waterControlVisibleButtonReFillError) {
            String st = "";
            st += "Unable to parse attribute 'WaterControlVisibleButtonReFill' for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        WaterControlVisibleButtonReFill = \"" + waterControlVisibleButtonReFillSt
                    + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseWaterControlVisibleButtonReFill.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // workModeVisibleButtonNrOfColumns
    // **********************************************************************

    private String workModeVisibleButtonNrOfColumnsSt = "";
    /**
     * Work mode button column count, parsed as an integer with no range check.
     */
    public int workModeVisibleButtonNrOfColumns = 0;
    private transient boolean workModeVisibleButtonNrOfColumnsError = false;

    public void setWorkModeVisibleButtonNrOfColumns(int workModeVisibleButtonNrOfColumns) {
        this.workModeVisibleButtonNrOfColumns = workModeVisibleButtonNrOfColumns;
    }

    /**
     * "3" gives 3; a decimal such as "2.5" throws in the Integer constructor, sets the flag and
     * keeps the earlier count.
     */
    public void parseWorkModeVisibleButtonNrOfColumns(Element uavElement) {
        workModeVisibleButtonNrOfColumnsSt = uavElement
                .getAttribute("WorkModeVisibleButtonNrOfColumns");
        workModeVisibleButtonNrOfColumnsError = false;

        try {
            workModeVisibleButtonNrOfColumns = new Integer(workModeVisibleButtonNrOfColumnsSt)
                    .intValue();
        } catch (Exception e) {
            workModeVisibleButtonNrOfColumnsError = true;
        }

    }

    /**
     * Logs and reports a WorkModeVisibleButtonNrOfColumns value that failed integer parsing.
     */
    public boolean checkWorkModeVisibleButtonNrOfColumns(String idName,
            ConfigCheckInterface configCheck) {

        boolean ok = true;
        if (workModeVisibleButtonNrOfColumnsError) {
            errorLog.warning("Unable to parse attribute 'WorkModeVisibleButtonNrOfColumns'");

            String ste = "";

            ste += "Unable to parse attribute 'WorkModeVisibleButtonNrOfColumns' for element <UAV> with name '"
                    + idName + "'.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        WorkModeVisibleButtonNrOfColumns = \""
                    + workModeVisibleButtonNrOfColumnsSt + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseWorkModeVisibleButtonNrOfColumns.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // infoColumnSize
    // **********************************************************************

    private String infoColumnSizeSt = "";
    /**
     * Parsed from InfoColumnSize as an integer; like the column counts it has no getter and no
     * range check.
     */
    public int infoColumnSize = 0;
    private transient boolean infoColumnSizeError = false;

    public void setInfoColumnSize(int infoColumnSize) {
        this.infoColumnSize = infoColumnSize;
    }

    /**
     * "120" gives 120; an empty attribute throws NumberFormatException, so the flag is set and the
     * size stays 0 on a fresh object.
     */
    public void parseInfoColumnSize(Element uavElement) {
        infoColumnSizeSt = uavElement.getAttribute("InfoColumnSize");
        infoColumnSizeError = false;

        try {
            infoColumnSize = new Integer(infoColumnSizeSt).intValue();
        } catch (Exception e) {
            infoColumnSizeError = true;
        }

    }

    /**
     * Logs and reports when InfoColumnSize failed integer parsing.
     */
    public boolean checkInfoColumnSize(String idName, ConfigCheckInterface configCheck) {

        boolean ok = true;
        if (infoColumnSizeError) {
            errorLog.warning("Unable to parse attribute 'InfoColumnSize'");

            String ste = "";

            ste += "Unable to parse attribute 'InfoColumnSize' for element <UAV> with name '" + idName
                    + "'.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        InfoColumnSize = \"" + infoColumnSizeSt + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseInfoColumnSize.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // WaterControlType
    // **********************************************************************
    public String waterControlType = "";

    public String getWaterControlType() {
        return waterControlType;
    }

    public void setWaterControlType(String waterControlType) {
        this.waterControlType = waterControlType;
    }

    /**
     * Stores WaterControlType unchecked; checkWaterControlType later allows only Auto or Manual.
     */
    public void parseWaterControlType(Element uavElement, ConfigCheckInterface configCheck) {
        try {
            waterControlType = uavElement.getAttribute("WaterControlType");

            setWaterControlType(waterControlType);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'WaterControlType', = '" + waterControlType
                    + "'");

            String ste = "";

            ste += "Unable to parse attribute 'WaterControlType' for some <UAV> element in the <UAVs> element.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        WaterControlType = \"" + waterControlType + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseWaterControlType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);

        }

    }

    /**
     * Accepts Auto or Manual in any letter case. Example: "manual" passes, while "Automatic" or an
     * empty attribute posts a "not allowed" footnote and returns false; that footnote, like the
     * one in checkControllerType, does not name the unit.
     */
    public boolean checkWaterControlType(String unitIDName, ConfigCheckInterface configCheck) {

        boolean ok = true;

        if (waterControlType == null) {
            String st = "";
            st += "Unable to parse attribute 'WaterControlType' for <UAV> with name '" + unitIDName
                    + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        WaterControlType = \"" + waterControlType + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.checkWaterControlType\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;

        } else if (!(waterControlType.equalsIgnoreCase("Auto") || waterControlType
                .equalsIgnoreCase("Manual"))) {
            ok = false;
        }

        // check waterControlType
        if (!ok) {
            String st = "";
            st += "WaterControlType \"" + waterControlType + "\" is not allowed.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        waterControlType = \"" + waterControlType + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.checkWaterControlType\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // waterControlVisibleButtonNrOfColumns
    // **********************************************************************

    private String waterControlVisibleButtonNrOfColumnsSt = "";
    /**
     * Water control button column count, integer, no range check.
     */
    public int waterControlVisibleButtonNrOfColumns = 0;
    private transient boolean waterControlVisibleButtonNrOfColumnsError = false;

    public void setWaterControlVisibleButtonNrOfColumns(int waterControlVisibleButtonNrOfColumns) {
        this.waterControlVisibleButtonNrOfColumns = waterControlVisibleButtonNrOfColumns;
    }

    /**
     * Integer parse of WaterControlVisibleButtonNrOfColumns; a failure only sets the flag and
     * keeps the earlier count.
     */
    public void parseWaterControlVisibleButtonNrOfColumns(Element uavElement) {
        waterControlVisibleButtonNrOfColumnsSt = uavElement
                .getAttribute("WaterControlVisibleButtonNrOfColumns");
        waterControlVisibleButtonNrOfColumnsError = false;

        try {
            waterControlVisibleButtonNrOfColumns = new Integer(
                    waterControlVisibleButtonNrOfColumnsSt).intValue();
        } catch (Exception e) {
            waterControlVisibleButtonNrOfColumnsError = true;
        }

    }

    /**
     * Logs and reports a water control column count that failed to parse.
     */
    public boolean checkWaterControlVisibleButtonNrOfColumns(String idName,
            ConfigCheckInterface configCheck) {

        boolean ok = true;
        if (waterControlVisibleButtonNrOfColumnsError) {
            errorLog.warning("Unable to parse attribute 'WaterControlVisibleButtonNrOfColumns'");

            String ste = "";

            ste += "Unable to parse attribute 'WaterControlVisibleButtonNrOfColumns' for element <UAV> with name '"
                    + idName + "'.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        WaterControlVisibleButtonNrOfColumns = \""
                    + waterControlVisibleButtonNrOfColumnsSt + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseWaterControlVisibleButtonNrOfColumns.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // workModeActive
    // **********************************************************************
    public String workModeActive = "";

    public String getWorkModeActive() {
        return workModeActive;
    }

    public void setWorkModeActive(String workModeActive) {
        this.workModeActive = workModeActive;
    }

    /**
     * Stores WorkModeActive unchecked; checkWorkModeActive later allows only FightFire or
     * Reconnaissance.
     */
    public void parseWorkModeActive(Element uavElement, ConfigCheckInterface configCheck) {
        try {
            workModeActive = uavElement.getAttribute("WorkModeActive");

            setWorkModeActive(workModeActive);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'WorkModeActive', = '" + workModeActive + "'");

            String ste = "";

            ste += "Unable to parse attribute 'WorkModeActive' for some <UAV> element in the <UAVs> element.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        WorkModeActive = \"" + workModeActive + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseWorkModeActive.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);

        }

    }

    /**
     * Accepts FightFire or Reconnaissance, ignoring case; "reconnaissance" passes, while "Recon"
     * or an empty attribute posts a footnote naming the unit and returns false.
     */
    public boolean checkWorkModeActive(String unitIDName, ConfigCheckInterface configCheck) {

        boolean ok = true;

        if (workModeActive == null) {
            String st = "";
            st += "Unable to parse attribute 'WorkModeActive' for element <UAV> with name '" + unitIDName
                    + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        WorkModeActive = \"" + workModeActive + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.checkWorkModeActive\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;

        } else if (!(workModeActive.equalsIgnoreCase("FightFire") || workModeActive
                .equalsIgnoreCase("Reconnaissance"))) {
            ok = false;
        }

        if (!ok) {
            String st = "";
            st += "WorkModeActive \"" + workModeActive
                    + "\" is not allowed, for element <UAV> with name '" + unitIDName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        IDName = \"" + workModeActive + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.checkWorkModeActive\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // WorkModeChange
    // **********************************************************************
    public int workModeChange = 0;
    /**
     * Raw WorkModeChange text for checkWorkModeChange; not carried over by copy.
     */
    public String workModeChangeSt = "";

    public int getWorkModeChange() {
        return workModeChange;
    }

    public void setWorkModeChange(int workModeChange) {
        this.workModeChange = workModeChange;
    }

    /**
     * Maps HomeBase to 2 and Always to 1 into workModeChange, the same numbering
     * parseFlightModeChange uses; other text leaves the number unchanged and is rejected only by
     * checkWorkModeChange.
     */
    public void parseWorkModeChange(Element uavElement, ConfigCheckInterface configCheck) {
        try {
            workModeChangeSt = uavElement.getAttribute("WorkModeChange");

            if (workModeChangeSt.equalsIgnoreCase("HomeBase")) {
                setWorkModeChange(2);
            } else if (workModeChangeSt.equalsIgnoreCase("Always")) {
                setWorkModeChange(1);
            }

        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'WorkModeChange', = '" + workModeChangeSt + "'");

            String ste = "";

            ste += "Unable to parse attribute 'WorkModeChange' for some <UAV> element in the <UAVs> element.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        WorkModeChange = \"" + workModeChangeSt + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseWorkModeChange.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);

        }

    }

    /**
     * Validates the raw WorkModeChange text: HomeBase or Always pass in any letter case; anything
     * else posts a footnote and returns false.
     */
    public boolean checkWorkModeChange(String idName, ConfigCheckInterface configCheck) {

        boolean ok = true;

        if (workModeChangeSt == null) {
            String st = "";
            st += "Unable to parse attribute 'WorkModeChange' for element <UAV> with name '" + idName
                    + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        WorkModeChange = \"" + workModeChangeSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.checkWorkModeChange\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        } else if (!(workModeChangeSt.equalsIgnoreCase("HomeBase") || workModeChangeSt
                .equalsIgnoreCase("Always"))) {
            ok = false;
        }

        if (!ok) {
            String st = "";
            st += "WorkModeChange \"" + workModeChangeSt + "\" is not allowed, for element <UAV> with name '"
                    + idName + "'.\r\n";
            st += "<UAVs>...\r\n";
            st += "    <UAV ...\r\n";
            st += "        IDName = \"" + workModeChangeSt + "\"\r\n";
            st += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.checkWorkModeChange\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // workModeFightFireMovingSpeed
    // **********************************************************************
    private String workModeFightFireMovingSpeedSt = "";
    /**
     * Moving speed used in the fight fire work mode, parsed as an integer with no range check.
     */
    public int workModeFightFireMovingSpeed = 0;
    private transient boolean workModeFightFireMovingSpeedError = false;

    public void setWorkModeFightFireMovingSpeed(int workModeFightFireMovingSpeed) {
        this.workModeFightFireMovingSpeed = workModeFightFireMovingSpeed;
    }

    /**
     * "5" gives 5; "5.5" or an empty attribute throws, sets the flag and keeps the earlier speed.
     */
    public void parseWorkModeFightFireMovingSpeed(Element uavElement) {
        workModeFightFireMovingSpeedSt = uavElement
                .getAttribute("WorkModeFightFireMovingSpeed");
        workModeFightFireMovingSpeedError = false;

        try {
            workModeFightFireMovingSpeed = new Integer(workModeFightFireMovingSpeedSt).intValue();
        } catch (Exception e) {
            workModeFightFireMovingSpeedError = true;
        }

    }

    /**
     * Logs and reports a WorkModeFightFireMovingSpeed value that failed integer parsing.
     */
    public boolean checkWorkModeFightFireMovingSpeed(String idName, ConfigCheckInterface configCheck) {

        boolean ok = true;
        if (workModeFightFireMovingSpeedError) {
            errorLog.warning("Unable to parse attribute 'WorkModeFightFireMovingSpeed'");

            String ste = "";

            ste += "Unable to parse attribute 'WorkModeFightFireMovingSpeed' for element <UAV> with name '"
                    + idName + "'.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        WorkModeFightFireMovingSpeed = \"" + workModeFightFireMovingSpeedSt + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseWorkModeFightFireMovingSpeed.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // workModeReconnMovingSpeed
    // **********************************************************************
    private String workModeReconnMovingSpeedSt = "";
    /**
     * Moving speed for the reconnaissance work mode; integer, with no range check.
     */
    public int workModeReconnMovingSpeed = 0;
    private transient boolean workModeReconnMovingSpeedError = false;

    public void setWorkModeReconnMovingSpeed(int workModeReconnMovingSpeed) {
        this.workModeReconnMovingSpeed = workModeReconnMovingSpeed;
    }

    /**
     * Same integer rule as the fight fire speed, applied to WorkModeReconnMovingSpeed.
     */
    public void parseWorkModeReconnMovingSpeed(Element uavElement) {
        workModeReconnMovingSpeedSt = uavElement
                .getAttribute("WorkModeReconnMovingSpeed");
        workModeReconnMovingSpeedError = false;

        try {
            workModeReconnMovingSpeed = new Integer(workModeReconnMovingSpeedSt).intValue();
        } catch (Exception e) {
            workModeReconnMovingSpeedError = true;
        }

    }

    /**
     * Logs and reports a WorkModeReconnMovingSpeed value that failed integer parsing.
     */
    public boolean checkWorkModeReconnMovingSpeed(String idName, ConfigCheckInterface configCheck) {

        boolean ok = true;
        if (workModeReconnMovingSpeedError) {
            errorLog.warning("Unable to parse attribute 'WorkModeReconnMovingSpeed'");

            String ste = "";

            ste += "Unable to parse attribute 'WorkModeReconnMovingSpeed' for element <UAV> with name '"
                    + idName + "'.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        WorkModeReconnMovingSpeed = \"" + workModeReconnMovingSpeedSt + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseWorkModeReconnMovingSpeed.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // workModeFightFireMovingCost
    // **********************************************************************
    private String workModeFightFireMovingCostSt = "";
    /**
     * Float cost read from WorkModeFightFireMovingCost; no range check, so negative values pass.
     */
    public float workModeFightFireMovingCost = 0;
    private transient boolean workModeFightFireMovingCostError = false;

    public void setWorkModeFightFireMovingCost(float workModeFightFireMovingCost) {
        this.workModeFightFireMovingCost = workModeFightFireMovingCost;
    }

    /**
     * The Float constructor trims surrounding spaces, so " 0.5 " gives 0.5, and also accepts forms
     * such as "2" or "1e-3"; a comma decimal like "0,5" throws and sets the flag.
     */
    public void parseWorkModeFightFireMovingCost(Element uavElement) {
        workModeFightFireMovingCostSt = uavElement
                .getAttribute("WorkModeFightFireMovingCost");
        workModeFightFireMovingCostError = false;

        try {
            workModeFightFireMovingCost = new Float(workModeFightFireMovingCostSt).floatValue();
        } catch (Exception e) {
            workModeFightFireMovingCostError = true;
        }

    }

    /**
     * Logs and reports a WorkModeFightFireMovingCost value that failed float parsing.
     */
    public boolean checkWorkModeFightFireMovingCost(String idName, ConfigCheckInterface configCheck) {

        boolean ok = true;
        if (workModeFightFireMovingCostError) {
            errorLog.warning("Unable to parse attribute 'WorkModeFightFireMovingCost'");

            String ste = "";

            ste += "Unable to parse attribute 'WorkModeFightFireMovingCost' for element <UAV> with name '"
                    + idName + "'.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        WorkModeFightFireMovingCost = \"" + workModeFightFireMovingCostSt + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseWorkModeFightFireMovingCost.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // workModeReconnMovingCost
    // **********************************************************************
    private String workModeReconnMovingCostSt = "";
    /**
     * Float cost for reconnaissance moving; same parsing rule as the fight fire cost.
     */
    public float workModeReconnMovingCost = 0;
    private transient boolean workModeReconnMovingCostError = false;

    public void setWorkModeReconnMovingCost(float workModeReconnMovingCost) {
        this.workModeReconnMovingCost = workModeReconnMovingCost;
    }

    /**
     * "0.25" gives 0.25f; an empty attribute throws NumberFormatException and only sets the flag.
     */
    public void parseWorkModeReconnMovingCost(Element uavElement) {
        workModeReconnMovingCostSt = uavElement
                .getAttribute("WorkModeReconnMovingCost");
        workModeReconnMovingCostError = false;

        try {
            workModeReconnMovingCost = new Float(workModeReconnMovingCostSt).floatValue();
        } catch (Exception e) {
            workModeReconnMovingCostError = true;
        }

    }

    /**
     * Logs and reports a WorkModeReconnMovingCost value that failed float parsing.
     */
    public boolean checkWorkModeReconnMovingCost(String idName, ConfigCheckInterface configCheck) {

        boolean ok = true;
        if (workModeReconnMovingCostError) {
            errorLog.warning("Unable to parse attribute 'WorkModeReconnMovingCost'");

            String ste = "";

            ste += "Unable to parse attribute 'WorkModeReconnMovingCost' for element <UAV> with name '"
                    + idName + "'.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        WorkModeReconnMovingCost = \"" + workModeReconnMovingCostSt + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseWorkModeReconnMovingCost.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // FuelLevelCountDownSpeed Fight Fire
    // **********************************************************************
    private String workModeFightFireFuelLevelCountDownSpeedSt = "";
    /**
     * Float rate from WorkModeFightFireFuelLevelCountDownSpeed; NaN and Infinity parse
     * successfully and pass the check.
     */
    public float workModeFightFireFuelLevelCountDownSpeed = 0;
    private transient boolean workModeFightFireFuelLevelCountDownSpeedError = false;

    public void setWorkModeFightFireFuelLevelCountDownSpeed(
            float workModeFightFireFuelLevelCountDownSpeed) {
        this.workModeFightFireFuelLevelCountDownSpeed = workModeFightFireFuelLevelCountDownSpeed;
    }

    /**
     * Float parse; "0.1" gives 0.1f, while text such as "fast" throws and sets the flag.
     */
    public void parseWorkModeFightFireFuelLevelCountDownSpeed(Element uavElement) {
        workModeFightFireFuelLevelCountDownSpeedSt = uavElement
                .getAttribute("WorkModeFightFireFuelLevelCountDownSpeed");
        workModeFightFireFuelLevelCountDownSpeedError = false;

        try {
            workModeFightFireFuelLevelCountDownSpeed = new Float(
                    workModeFightFireFuelLevelCountDownSpeedSt).floatValue();
        } catch (Exception e) {
            workModeFightFireFuelLevelCountDownSpeedError = true;
        }

    }

    /**
     * Logs and reports a fight fire fuel countdown value that failed float parsing.
     */
    public boolean checkWorkModeFightFireFuelLevelCountDownSpeed(String idName,
            ConfigCheckInterface configCheck) {

        boolean ok = true;
        if (workModeFightFireFuelLevelCountDownSpeedError) {
            errorLog.warning("Unable to parse attribute 'WorkModeFightFireFuelLevelCountDownSpeed'");

            String ste = "";

            ste += "Unable to parse attribute 'WorkModeFightFireFuelLevelCountDownSpeed' for element <UAV> with name '"
                    + idName + "'.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        WorkModeFightFireFuelLevelCountDownSpeed = \""
                    + workModeFightFireFuelLevelCountDownSpeedSt + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseWorkModeFightFireFuelLevelCountDownSpeed.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // FuelLevelCountDownSpeed Reconnaissance
    // **********************************************************************
    private String workModeReconnFuelLevelCountDownSpeedSt = "";
    /**
     * Float rate from WorkModeReconnFuelLevelCountDownSpeed, with no range check.
     */
    public float workModeReconnFuelLevelCountDownSpeed = 0;
    private transient boolean workModeReconnFuelLevelCountDownSpeedError = false;

    public void setWorkModeReconnFuelLevelCountDownSpeed(float workModeReconnFuelLevelCountDownSpeed) {
        this.workModeReconnFuelLevelCountDownSpeed = workModeReconnFuelLevelCountDownSpeed;
    }

    /**
     * Same float rule for the reconnaissance fuel countdown: surrounding spaces are trimmed, and
     * other bad text sets the flag.
     */
    public void parseWorkModeReconnFuelLevelCountDownSpeed(Element uavElement) {
        workModeReconnFuelLevelCountDownSpeedSt = uavElement
                .getAttribute("WorkModeReconnFuelLevelCountDownSpeed");
        workModeReconnFuelLevelCountDownSpeedError = false;

        try {
            workModeReconnFuelLevelCountDownSpeed = new Float(
                    workModeReconnFuelLevelCountDownSpeedSt).floatValue();
        } catch (Exception e) {
            workModeReconnFuelLevelCountDownSpeedError = true;
        }

    }

    /**
     * Logs and reports a reconnaissance fuel countdown value that failed float parsing.
     */
    public boolean checkWorkModeReconnFuelLevelCountDownSpeed(String idName,
            ConfigCheckInterface configCheck) {

        boolean ok = true;
        if (workModeReconnFuelLevelCountDownSpeedError) {
            errorLog.warning("Unable to parse attribute 'WorkModeReconnFuelLevelCountDownSpeed'");

            String ste = "";

            ste += "Unable to parse attribute 'WorkModeReconnFuelLevelCountDownSpeed' for element <UAV> with name '"
                    + idName + "'.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        WorkModeReconnFuelLevelCountDownSpeed = \""
                    + workModeReconnFuelLevelCountDownSpeedSt + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseWorkModeReconnFuelLevelCountDownSpeed.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // fireFighterCloseOutArea
    // **********************************************************************
    private String fireFighterCloseOutAreaSt = "";
    /**
     * Integer read from FireFighterCloseOutArea, with no range check.
     */
    public int fireFighterCloseOutArea = 0;
    private transient boolean fireFighterCloseOutAreaError = false;

    public void setFireFighterCloseOutArea(int fireFighterCloseOutArea) {
        this.fireFighterCloseOutArea = fireFighterCloseOutArea;
    }

    /**
     * "3" gives 3; non-integer text sets the flag and keeps the previous value.
     */
    public void parseFireFighterCloseOutArea(Element uavElement) {
        fireFighterCloseOutAreaSt = uavElement.getAttribute("FireFighterCloseOutArea");
        fireFighterCloseOutAreaError = false;

        try {
            fireFighterCloseOutArea = new Integer(fireFighterCloseOutAreaSt).intValue();
        } catch (Exception e) {
            fireFighterCloseOutAreaError = true;
        }

    }

    /**
     * Logs and reports a FireFighterCloseOutArea value that failed integer parsing.
     */
    public boolean checkFireFighterCloseOutArea(String idName, ConfigCheckInterface configCheck) {

        boolean ok = true;
        if (fireFighterCloseOutAreaError) {
            errorLog.warning("Unable to parse attribute 'FireFighterCloseOutArea'");

            String ste = "";

            ste += "Unable to parse attribute 'FireFighterCloseOutArea' for element <UAV> with name '"
                    + idName + "'.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        FireFighterCloseOutArea = \"" + fireFighterCloseOutAreaSt + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFireFighterCloseOutArea.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // fireFighterMaxNrOfDrops
    // **********************************************************************
    public int fireFighterNrOfDrops = 0;
    /**
     * The maximum is read from the attribute named FireFighterNrOfDrops; fireFighterNrOfDrops
     * above is written neither by parsing nor by copy, so a copy starts it at 0.
     */
    private String fireFighterNrOfDropsMaxSt = "";
    public int fireFighterNrOfDropsMax = 0;
    private transient boolean fireFighterNrOfDropsMaxError = false;

    public void setFireFighterNrOfDropsMax(int fireFighterNrOfDropsMax) {
        this.fireFighterNrOfDropsMax = fireFighterNrOfDropsMax;
    }

    /**
     * Integer parse of FireFighterNrOfDrops into fireFighterNrOfDropsMax; "4" gives 4, and a
     * failure only sets the flag.
     */
    public void parseFireFighterNrOfDropsMax(Element uavElement) {
        fireFighterNrOfDropsMaxSt = uavElement.getAttribute("FireFighterNrOfDrops");
        fireFighterNrOfDropsMaxError = false;

        try {
            fireFighterNrOfDropsMax = new Integer(fireFighterNrOfDropsMaxSt).intValue();
        } catch (Exception e) {
            fireFighterNrOfDropsMaxError = true;
        }

    }

    /**
     * Logs and reports a FireFighterNrOfDrops value that failed integer parsing; the footnote uses
     * the attribute name, not the field name.
     */
    public boolean checkFireFighterNrOfDropsMax(String idName, ConfigCheckInterface configCheck) {

        boolean ok = true;
        if (fireFighterNrOfDropsMaxError) {
            errorLog.warning("Unable to parse attribute 'FireFighterNrOfDrops'");

            String ste = "";

            ste += "Unable to parse attribute 'FireFighterNrOfDrops' for element <UAV> with name '"
                    + idName + "'.\r\n";
            ste += "<UAVs>...\r\n";
            ste += "    <UAV ...\r\n";
            ste += "        FireFighterNrOfDrops = \"" + fireFighterNrOfDropsMaxSt + "\"\r\n";
            ste += "Detected by com.belsanex.c3fire.global.unit.uav.UAVData.parseFireFighterNrOfDrops.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // check all UAVData properties
    // **********************************************************************
    public boolean checkAllProperties(String idName, ConfigCheckInterface configCheck,
            ModuleData moduleData, String[] unitIDNames, String[] roleIDNames,
            String[] destroyEffectIDNames, String[] fireSpreadFieldIDNames, Dimension mapSize) {

        // Every check runs even after one fails, so a single pass collects all footnotes for this
        // UAV, and ok only records whether any check failed. The parse methods must already have
        // run on this same object, since the checks read their raw text and flags. roleIDNames
        // feeds checkControllerActive and mapSize feeds checkHomeBasePos.
        boolean ok = true;

        // check all myUAV.homeBasePos tags
        if (!checkHomeBasePos(idName, configCheck, mapSize)) {
            ok = false;
        }

        // check controller Access
        if (!checkControllerVisible(idName, configCheck)) {
            ok = false;
        }

        // checkControllerType gets no idName, so its footnotes do not name the UAV.
        if (!checkControllerType(configCheck)) {
            ok = false;
        }

        if (!checkControllerVisibleButtons(idName, configCheck)) {
            ok = false;
        }

        if (!checkControllerVisibleButtonsNrOfColumns(idName, configCheck)) {
            ok = false;
        }

        // check flight control properties
        if (!checkFlightControlVisible(idName, configCheck)) {
            ok = false;
        }

        if (!checkFlightControlVisibleButtonGo(idName, configCheck)) {
            ok = false;
        }

        if (!checkFlightControlVisibleButtonReturnHome(idName, configCheck)) {
            ok = false;
        }

        if (!checkFlightControlVisibleButtonStop(idName, configCheck)) {
            ok = false;
        }

        if (!checkFlightControlVisibleButtonNrOfColumns(idName, configCheck)) {
            ok = false;
        }

        // check flight mode properties
        if (!checkFlightModeVisible(idName, configCheck)) {
            ok = false;
        }

        if (!checkFlightModeVisibleButtonCircle(idName, configCheck)) {
            ok = false;
        }

        if (!checkFlightModeVisibleButtonGoTo(idName, configCheck)) {
            ok = false;
        }

        if (!checkFlightModeVisibleButtonGoToAndHome(idName, configCheck)) {
            ok = false;
        }

        if (!checkFlightModeVisibleButtonNrOfColumns(idName, configCheck)) {
            ok = false;
        }

        if (!checkFlightModeVisibleButtonPatrol2Points(idName, configCheck)) {
            ok = false;
        }

        if (!checkFlightModeVisibleButtonPatrol3Points(idName, configCheck)) {
            ok = false;
        }

        if (!checkFlightModeVisibleButtonSquare(idName, configCheck)) {
            ok = false;
        }

        // The active mode and change checks compare raw text with fixed name lists, unlike the
        // flag-based checks before them.
        if (!checkFlightModeActive(idName, configCheck)) {
            ok = false;
        }

        if (!checkFlightModeChange(idName, configCheck)) {
            ok = false;
        }

        // check Work control properties
        if (!checkWorkModeChange(idName, configCheck)) {
            ok = false;
        }

        if (!checkWaterControlType(idName, configCheck)) {
            ok = false;
        }

        if (!checkWaterControlVisibleButtonDrop(idName, configCheck)) {
            ok = false;
        }

        if (!checkWaterControlVisibleButtonReFill(idName, configCheck)) {
            ok = false;
        }

        if (!checkWaterControlVisibleButtonNrOfColumns(idName, configCheck)) {
            ok = false;
        }

        if (!checkWorkModeVisible(idName, configCheck)) {
            ok = false;
        }

        if (!checkWorkModeVisibleButtonFightFire(idName, configCheck)) {
            ok = false;
        }

        if (!checkWorkModeVisibleButtonReconnaissance(idName, configCheck)) {
            ok = false;
        }

        if (!checkWorkModeVisibleButtonNrOfColumns(idName, configCheck)) {
            ok = false;
        }

        if (!checkInfoColumnSize(idName, configCheck)) {
            ok = false;
        }

        if (!checkWorkModeActive(idName, configCheck)) {
            ok = false;
        }

        // roleIDNames must be non-null whenever ControllerActive is non-empty, since
        // checkControllerActive walks it.
        if (!checkControllerActive(idName, configCheck, roleIDNames)) {
            ok = false;
        }

        if (!checkControllerVisible(idName, configCheck)) {
            ok = false;
        }

        if (!checkControllerVisible(idName, configCheck)) {
            ok = false;
        }

        // The speed, fuel, cost and fire fighter checks below each log a warning as well as
        // posting a footnote, so errorLog must be set.
        if (!checkWorkModeFightFireMovingSpeed(idName, configCheck)) {
            ok = false;
        }

        if (!checkWorkModeFightFireFuelLevelCountDownSpeed(idName, configCheck)) {
            ok = false;
        }

        if (!checkWorkModeFightFireMovingCost(idName, configCheck)) {
            ok = false;
        }

        if (!checkWorkModeReconnMovingSpeed(idName, configCheck)) {
            ok = false;
        }

        if (!checkWorkModeReconnFuelLevelCountDownSpeed(idName, configCheck)) {
            ok = false;
        }

        if (!checkWorkModeReconnMovingCost(idName, configCheck)) {
            ok = false;
        }

        if (!checkFireFighterCloseOutArea(idName, configCheck)) {
            ok = false;
        }

        if (!checkFireFighterNrOfDropsMax(idName, configCheck)) {
            ok = false;
        }

        return ok;

    }

    // **********************************************************************
    // the state of the UAV
    // **********************************************************************
    private volatile int state = 0;

    /**
     * Volatile read, so it sees the latest value written by setState in any thread.
     */
    public int getState() {
        return this.state;
    }

    /**
     * Writes the start time first and the volatile state last; under the Java memory model a
     * thread that reads the new state through getState then also sees the start time written
     * before it. Reversing the two writes would lose that ordering.
     */
    public void setState(int state, long stateStartTime) {
        try {
            // Any exception from the time setter is swallowed so the state write below still
            // happens.
            setStateStartTime(stateStartTime);
        } catch (Exception e) {
        }
        this.state = state;
    }

    // **********************************************************************
    // the start time of the current state
    // **********************************************************************
    private long stateStartTime = 0;

    /**
     * Plain field read; read it after getState to benefit from the ordering set up in setState.
     */
    public long getStateStartTime() {
        return this.stateStartTime;
    }

    /**
     * Calling this on its own updates the time without the volatile state write, so other threads
     * get no ordering guarantee for it.
     */
    public void setStateStartTime(long activityStartTime) {
        this.stateStartTime = activityStartTime;
    }

    // **********************************************************************
    // the state properties for the moving state
    // **********************************************************************
    public boolean movingStateActive = false;
    /**
     * Starts at -1; copy transfers it with the other moving-state fields as a plain value.
     */
    public int movingStateIndex = -1;
    /**
     * Starts null; copy passes this array by reference, so original and copy share it and its
     * Points.
     */
    public Point[] movingStatePosArray = null;
    public boolean movingStateLoop = false;
    /**
     * Loop start and stop begin at -1, like movingStateIndex above.
     */
    public int movingStateLoopStart = -1;
    public int movingStateLoopStop = -1;

    // **********************************************************************
    // access controll
    // **********************************************************************
    public Vector controllerRoleVector;
    // is true if the given roleVector entry is a controller of this unit.
    public boolean controlledByThisRole = false;

    // **********************************************************************
    // position of unit and homePos
    // **********************************************************************

    // true if the unit is at its homeposition.
    public boolean atHomePos = false;

    // **********************************************************************
    // work modes of the UAV
    // **********************************************************************

    // the work mode of the UAV. See UAVConstantsInterface for details.
    public int workMode = 1;
    // the flight mode of the UAV. See UAVConstantsInterface for details.
    public int flightMode = 1;
    // The flight radius of the UAV for circling mode.
    public int flightControlRadius = -1;
    // Pos1,2,3 of the UAV. flightMode GoToAndHome; Patrol2Points;
    // Patrol3Points.
    public Point flightControlPos1 = UAVData.posNotUsed;
    /**
     * This field and the one below, like flightControlPos1, start as the same shared
     * UAVData.posNotUsed Point, so changing x or y on one would change all three and the same
     * fields of other UAVData objects; assign a new Point instead.
     */
    public Point flightControlPos2 = UAVData.posNotUsed;
    public Point flightControlPos3 = UAVData.posNotUsed;

    // **********************************************************************
    // the activity properties for the events and activities and messages
    // **********************************************************************
    public long stateEndTime = 0;
    /**
     * Starts at (-1, -1); copy shares this Point with the original rather than duplicating it.
     */
    public Point statePos = new Point(-1, -1);
    /**
     * stateRadie, stateSpeed and stateDirection start at -1, as do stateUnit and stateObject
     * below.
     */
    public float stateRadie = -1;
    public float stateSpeed = -1;
    public float stateDirection = -1;
    public int stateUnit = -1;
    public int stateObject = -1;

    // **********************************************************************
    // copy method to copy a UAVData object
    // **********************************************************************
    public UAVData copy() {
        // The new object runs the constructor and so gets its loggers; uavControlDisplayMgr is not
        // transferred and stays null on the copy.
        UAVData newUAVData = new UAVData();

        newUAVData.setUnitIDNr(this.getUnitIDNr());
        newUAVData.setDescription(this.getDescription());
        newUAVData.setControllerActive(this.getControllerActive());
        newUAVData.setControllerType(this.getControllerType());
        // The home base Point is shared, not duplicated, so moving it on either object moves both.
        newUAVData.setHomeBasePos(this.getHomeBasePos());

        newUAVData.setControllerVisible(this.getControllerVisible());
        newUAVData.setControllerVisibleButtons(this.getControllerVisibleButtons());
        // Column counts, sizes, speeds, costs and rates have no getters, so their public fields
        // are read directly here and below.
        newUAVData.setControllerVisibleButtonsNrOfColumns(this.ControllerVisibleButtonsNrOfColumns);

        newUAVData.setFlightControlVisible(this.getFlightControlVisible());
        newUAVData.setFlightControlVisibleButtonReturnHome(this
                .getFlightControlVisibleButtonReturnHome());
        newUAVData.setFlightControlVisibleButtonGo(this.getFlightControlVisibleButtonGo());
        newUAVData.setFlightControlVisibleButtonStop(this.getFlightControlVisibleButtonStop());
        newUAVData
                .setFlightControlVisibleButtonNrOfColumns(this.flightControlVisibleButtonNrOfColumns);

        newUAVData.setFlightModeVisible(this.getFlightModeVisible());
        newUAVData.setFlightModeVisibleButtonCircle(this.getFlightModeVisibleButtonCircle());
        newUAVData.setFlightModeVisibleButtonSquare(this.getFlightModeVisibleButtonSquare());
        newUAVData.setFlightModeVisibleButtonPatrol2Points(this
                .getFlightModeVisibleButtonPatrol2Points());
        newUAVData.setFlightModeVisibleButtonPatrol3Points(this
                .getFlightModeVisibleButtonPatrol3Points());
        newUAVData.setFlightModeVisibleButtonGoTo(this.getFlightModeVisibleButtonGoTo());
        newUAVData.setFlightModeVisibleButtonGoToAndHome(this
                .getFlightModeVisibleButtonGoToAndHome());
        newUAVData.setFlightModeVisibleButtonNrOfColumns(this.flightModeVisibleButtonNrOfColumns);
        newUAVData.setFlightModeActive(this.getFlightModeActive());
        // Only the numeric flightModeChange is copied, not flightModeChangeSt; the same holds for
        // controllerTypeSt and workModeChangeSt, so those three checks run on a copy see the
        // initial empty text and fail, while flag-based checks pass because the flags start false.
        newUAVData.setFlightModeChange(this.getFlightModeChange());

        newUAVData.setWorkModeVisible(this.getWorkModeVisible());
        newUAVData.setWorkModeVisibleButtonFightFire(this.getWorkModeVisibleButtonFightFire());
        newUAVData.setWorkModeVisibleButtonReconnaissance(this
                .getWorkModeVisibleButtonReconnaissance());
        newUAVData.setWaterControlVisibleButtonDrop(this.getWaterControlVisibleButtonDrop());
        newUAVData.setWaterControlVisibleButtonReFill(this.getWaterControlVisibleButtonReFill());
        newUAVData.setWorkModeVisibleButtonNrOfColumns(this.workModeVisibleButtonNrOfColumns);
        newUAVData.setInfoColumnSize(this.infoColumnSize);
        newUAVData.setWaterControlType(this.getWaterControlType());
        newUAVData.setWaterControlVisibleButtonNrOfColumns(this.waterControlVisibleButtonNrOfColumns);
        newUAVData.setWorkModeActive(this.getWorkModeActive());
        newUAVData.setWorkModeChange(this.getWorkModeChange());

        newUAVData.setWorkModeFightFireMovingSpeed(this.workModeFightFireMovingSpeed);
        newUAVData.setWorkModeReconnMovingSpeed(this.workModeReconnMovingSpeed);
        newUAVData.setWorkModeFightFireMovingCost(this.workModeFightFireMovingCost);
        newUAVData.setWorkModeReconnMovingCost(this.workModeReconnMovingCost);
        newUAVData
                .setWorkModeFightFireFuelLevelCountDownSpeed(this.workModeFightFireFuelLevelCountDownSpeed);
        newUAVData
                .setWorkModeReconnFuelLevelCountDownSpeed(this.workModeReconnFuelLevelCountDownSpeed);
        newUAVData.setFireFighterCloseOutArea(this.fireFighterCloseOutArea);
        newUAVData.setFireFighterNrOfDropsMax(this.fireFighterNrOfDropsMax);

        // State and start time are written through setState, keeping the start-time-before-state
        // order for readers of the copy.
        newUAVData.setState(this.getState(), this.getStateStartTime());
        newUAVData.setStateStartTime(this.getStateStartTime());

        newUAVData.movingStateActive = this.movingStateActive;
        newUAVData.movingStateIndex = this.movingStateIndex;
        // The moving path array is shared, so edits to its slots or Points show on both objects.
        newUAVData.movingStatePosArray = this.movingStatePosArray;
        newUAVData.movingStateLoop = this.movingStateLoop;
        newUAVData.movingStateLoopStart = this.movingStateLoopStart;
        newUAVData.movingStateLoopStop = this.movingStateLoopStop;

        // The role Vector is shared as well; adding or removing a role through either object
        // affects both.
        newUAVData.controllerRoleVector = this.controllerRoleVector;
        newUAVData.controlledByThisRole = this.controlledByThisRole;
        newUAVData.atHomePos = this.atHomePos;
        newUAVData.workMode = this.workMode;
        newUAVData.flightMode = this.flightMode;
        newUAVData.flightControlRadius = this.flightControlRadius;
        // Control positions and statePos below are copied as references, like homeBasePos.
        newUAVData.flightControlPos1 = this.flightControlPos1;
        newUAVData.flightControlPos2 = this.flightControlPos2;
        newUAVData.flightControlPos3 = this.flightControlPos3;

        newUAVData.stateEndTime = this.stateEndTime;
        newUAVData.statePos = this.statePos;
        newUAVData.stateRadie = this.stateRadie;
        newUAVData.stateSpeed = this.stateSpeed;
        newUAVData.stateDirection = this.stateDirection;
        newUAVData.stateUnit = this.stateUnit;
        newUAVData.stateObject = this.stateObject;

        return newUAVData;
    }

}
