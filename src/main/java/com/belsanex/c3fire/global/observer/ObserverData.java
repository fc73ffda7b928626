/*
 * Holds one observer's identity, map view size and layout settings. The values are read from a
 * Hashtable whose keys are upper-cased attribute names, and errors are reported through a
 * ConfigCheckInterface. The single-value setters each read one key and keep the old value when
 * reading throws. parseObserverConfigHT reads the stored observerConfigHT, so setObserverConfigHT
 * must be called before it. Each layout flag starts as true on parsing, so a missing attribute
 * leaves that layout enabled, while an unrecognised value disables it and reports an error. The
 * linked ClientData, the loggers and the runtime flags are transient and are not serialized.
 */
package com.belsanex.c3fire.global.observer;

import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Dimension;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Logger;

public class ObserverData implements Serializable {

    /**
     * Only infoLog and errorLog are assigned here. Because the loggers are transient, they are
     * null after deserialization until this is called again.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }
    private transient Logger errorLog;
    private transient Logger traceLog;
    private transient Logger infoLog;
    /**
     * Transient, so the link to the client is not written when this object is serialized and must
     * be set again afterwards.
     */
    public transient ClientData clientData;

    public void setClientData(ClientData clientData) {
        this.clientData = clientData;
    }
    public String longName = "";

    /**
     * Keys are looked up upper-cased, so the table must hold "NAME". An absent key sets longName
     * to null, while a null table or a non-String value keeps the old value because the exception
     * is swallowed.
     */
    public void setLongName(Hashtable ht) {
        try {
            longName = (String) ht.get("Name".toUpperCase());
        } catch (Exception exception) {
        }
    }
    public String idName = "";

    /**
     * Reads the key "ID" under the same rules as setLongName: an absent key gives null, and a
     * thrown exception keeps the previous value.
     */
    public void setIDName(Hashtable ht) {
        try {
            idName = (String) ht.get("ID".toUpperCase());
        } catch (Exception exception) {
        }
    }
    public int idNr = 0;
    public Dimension mapVisibleSize;

    /**
     * Both keys must hold decimal integer strings: "40" and "30" give a 40 x 30 Dimension. If
     * either is missing or not a number, the Integer constructor throws and mapVisibleSize keeps
     * its previous value, which is null after the no-argument constructor.
     */
    public void setMapVisibleSize(Hashtable ht) {
        try {
            mapVisibleSize = new Dimension(
                    new Integer((String) ht.get("MapVisibleSizeX".toUpperCase())).intValue(),
                    new Integer((String) ht.get("MapVisibleSizey".toUpperCase())).intValue());
        } catch (Exception exception) {
        }
    }
    //-------------------------------------------------------------------------
    // [+] isOperational
    public transient boolean isOperational = false;
    //-------------------------------------------------------------------------
    // [+] timeSync
    public transient volatile boolean timeSync = false;

    /**
     * Leaves idNr at 0, the names empty and mapVisibleSize null.
     */
    public ObserverData() {
        this.initLoggers();
    }

    /**
     * Unlike the no-argument constructor, this starts mapVisibleSize at 0 x 0, so it stays
     * non-null until the observer is disposed.
     */
    public ObserverData(int idNr, String idName) {
        this.initLoggers();
        this.idNr = idNr;
        this.idName = idName;
        mapVisibleSize = new Dimension(0, 0);

    }
    //-------------------------------------------------------------------------
    // [+] parse ObserverConfig
    public String useUnitInfoDisplayOutline = "";

    /**
     * The key is the three parts joined by hyphens and upper-cased,
     * "SIMULATIONMAPLAYOUT-UNITINFOOUTLINE-UNITINFOOUTLINE". An absent key sets the name to null.
     */
    public void setUseUnitInfoDisplayOutline(Hashtable ht) {
        try {
            useUnitInfoDisplayOutline = (String) ht.get(("SimulationMapLayout" + "-" + "UnitInfoOutline" + "-" + "UnitInfoOutline").toUpperCase());
        } catch (Exception ex) {
        }
    }

    /**
     * Matches the chosen outline name case-insensitively against the given names. When nothing
     * matches, including for an empty array or a null name, it writes an error to configCheck and
     * returns false.
     */
    public boolean checkUseUnitInfoDisplayOutline(ConfigCheckInterface configCheck, String[] unitInfoDisplayOutlineNames) {
        boolean ok = true;
        String st;
        {
            boolean found = false;
            for (int i = 0; i < unitInfoDisplayOutlineNames.length; ++i) {
                if (unitInfoDisplayOutlineNames[i].equalsIgnoreCase(this.useUnitInfoDisplayOutline)) {
                    found = true;
                    i = unitInfoDisplayOutlineNames.length; // zum sofortigen Abbruch der for - Loop
                }
            }
            if (!found) {
                st = "Error while parsing attribute 'UnitInfoOutline' for ObserverConfig - "
                        + "SimulationMapLayout - UnitInfoOutline.\r\n"
                        + "No UnitInfoDisplayOutline with name \"" + this.useUnitInfoDisplayOutline + "\" exist.\r\n"
                        + "<ObserverConfig...\r\n"
                        + "    <SimulationMapLayout ...\r\n"
                        + "        <UnitInfoOutline ...\r\n"
                        + "            UnitInfoOutline = \"" + this.useUnitInfoDisplayOutline + "\"\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
            }
        }
        return ok;
    }
    //--------------------------------------------------------------------------
    private boolean simulationMapLayoutEnabledParseError = false;
    private boolean simulationMapLayoutEnabled = true;

    /**
     * The attribute defaults to enabled: a missing key makes st null, so equalsIgnoreCase throws
     * and the catch leaves the flag true. "true" or "FALSE" in any case set the flag, while any
     * other text, for example "yes", disables the layout and reports the value to configCheck.
     */
    private void parseSimulationMapLayoutEnabled(Hashtable ht, ConfigCheckInterface configCheck) {
        // Reset first, so parsing a new table does not keep the result of an earlier one.
        this.simulationMapLayoutEnabled = true;
        String st = "";
        try {
            st = (String) ht.get(("SimulationMapLayout" + "-" + "Enabled").toUpperCase());
            if (st.equalsIgnoreCase("True")) {
                this.simulationMapLayoutEnabled = true;
            } else if (st.equalsIgnoreCase("False")) {
                this.simulationMapLayoutEnabled = false;
            } else if (st != null) {
                this.simulationMapLayoutEnabled = false;
                String ste = "Error while parsing attribute 'SimulationMapLayout-Enabled' in element <ObserverConfig>.\r\n"
                        + "    <SimulationMapLayout \r\n"
                        + "        Enabled = \"" + st + "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        } catch (Exception exception) {
        }
    }

    public void setSimulationMapLayoutEnabled(boolean simulationMapLayoutEnabled) {
        this.simulationMapLayoutEnabled = simulationMapLayoutEnabled;
    }

    public boolean getSimulationMapLayoutEnabled() {
        return this.simulationMapLayoutEnabled;
    }
    //--------------------------------------------------------------------------
    private boolean rolesMapLayoutEnabledParseError = false;
    private boolean rolesMapLayoutEnabled = true;

    /**
     * Same rules as parseSimulationMapLayoutEnabled, for the key "ROLESMAPLAYOUT-ENABLED".
     */
    private void parseRolesMapLayoutEnabled(Hashtable ht, ConfigCheckInterface configCheck) {
        this.rolesMapLayoutEnabled = true;
        String st = "";
        try {
            st = (String) ht.get(("RolesMapLayout" + "-" + "Enabled").toUpperCase());
            if (st.equalsIgnoreCase("True")) {
                this.rolesMapLayoutEnabled = true;
            } else if (st.equalsIgnoreCase("False")) {
                this.rolesMapLayoutEnabled = false;
            } else if (st != null) {
                this.rolesMapLayoutEnabled = false;
                String ste = "Error while parsing attribute 'RolesMapLayout-Enabled' in element <ObserverConfig>.\r\n"
                        + "    <RolesMapLayout \r\n"
                        + "        Enabled = \"" + st + "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        } catch (Exception exception) {
        }
    }

    public void setRolesMapLayoutEnabled(boolean rolesMapLayoutEnabled) {
        this.rolesMapLayoutEnabled = rolesMapLayoutEnabled;
    }

    public boolean getRolesMapLayoutEnabled() {
        return this.rolesMapLayoutEnabled;
    }
    //--------------------------------------------------------------------------
    private boolean mailLayoutEnabledParseError = false;
    private boolean mailLayoutEnabled = true;

    /**
     * Same rules as parseSimulationMapLayoutEnabled, for the key "MAILLAYOUT-ENABLED".
     */
    private void parseMailLayoutEnabled(Hashtable ht, ConfigCheckInterface configCheck) {
        this.mailLayoutEnabled = true;
        String st = "";
        try {
            st = (String) ht.get(("MailLayout" + "-" + "Enabled").toUpperCase());
            if (st.equalsIgnoreCase("True")) {
                this.mailLayoutEnabled = true;
            } else if (st.equalsIgnoreCase("False")) {
                this.mailLayoutEnabled = false;
            } else if (st != null) {
                this.mailLayoutEnabled = false;
                String ste = "Error while parsing attribute 'MailLayout-Enabled' in element <ObserverConfig>.\r\n"
                        + "    <MailLayout \r\n"
                        + "        Enabled = \"" + st + "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        } catch (Exception exception) {
        }
    }

    public void setMailLayoutEnabled(boolean mailLayoutEnabled) {
        this.mailLayoutEnabled = mailLayoutEnabled;
    }

    public boolean getMailLayoutEnabled() {
        return this.mailLayoutEnabled;
    }
    //--------------------------------------------------------------------------
    private boolean fireChartLayoutEnabledParseError = false;
    private boolean fireChartLayoutEnabled = true;

    /**
     * Same rules as parseSimulationMapLayoutEnabled, for the key "FIRECHARTLAYOUT-ENABLED".
     */
    private void parseFireChartLayoutEnabled(Hashtable ht, ConfigCheckInterface configCheck) {
        this.fireChartLayoutEnabled = true;
        String st = "";
        try {
            st = (String) ht.get(("FireChartLayout" + "-" + "Enabled").toUpperCase());
            if (st.equalsIgnoreCase("True")) {
                this.fireChartLayoutEnabled = true;
            } else if (st.equalsIgnoreCase("False")) {
                this.fireChartLayoutEnabled = false;
            } else if (st != null) {
                this.fireChartLayoutEnabled = false;
                String ste = "Error while parsing attribute 'FireChartLayout-Enabled' in element <ObserverConfig>.\r\n"
                        + "    <FireChartLayout \r\n"
                        + "        Enabled = \"" + st + "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        } catch (Exception exception) {
        }
    }

    public void setFireChartLayoutEnabled(boolean fireChartLayoutEnabled) {
        this.fireChartLayoutEnabled = fireChartLayoutEnabled;
    }

    public boolean getFireChartLayoutEnabled() {
        return this.fireChartLayoutEnabled;
    }
    //--------------------------------------------------------------------------
    @Override
    protected void finalize() {
        // Runs the same steps as dispose, which only assign nulls, so running them again after an
        // explicit dispose changes nothing.
        this.closeAllGivenObjects();
        this.closeAllCreatedObjects();
    }

    /**
     * Only drops the reference to the ClientData and leaves that object itself undisposed for
     * anyone else holding it.
     */
    public void dispose() {
        this.closeAllGivenObjects();
        this.closeAllCreatedObjects();
    }

    public void disposeAll() {
        // also disposes the attached client data
        if (this.clientData != null) {
            // Disposing the client first is what separates this from dispose, which only forgets
            // the reference.
            this.clientData.dispose();
            this.clientData = null;
        }
        this.closeAllGivenObjects();
        this.closeAllCreatedObjects();
    }

    /**
     * Afterwards idName, longName and mapVisibleSize are null, so code reading these public fields
     * must not use a disposed observer.
     */
    private void closeAllGivenObjects() {
        this.clientData = null;
        this.idName = null;
        this.longName = null;
        this.mapVisibleSize = null;
        this.infoLog = null;
        this.errorLog = null;
    }

    private void closeAllCreatedObjects() {
    }
    //--------------------------------------------------------------------------
    private Hashtable observerConfigHT;

    /**
     * Kept by reference and not transient, so the table is serialized along with this object.
     */
    public void setObserverConfigHT(Hashtable observerConfigHT) {
        this.observerConfigHT = observerConfigHT;
    }

    public Hashtable getObserverConfigHT() {
        return this.observerConfigHT;
    }

    /**
     * With a null table each step swallows the NullPointerException, so the outline name stays as
     * it was and all four layout flags end up true. The outline name is only read here and is
     * checked against the known names in checkAllProperties.
     */
    public void parseObserverConfigHT(ConfigCheckInterface configCheck) {
        this.setUseUnitInfoDisplayOutline(this.observerConfigHT);
        this.parseSimulationMapLayoutEnabled(this.observerConfigHT, configCheck);
        this.parseRolesMapLayoutEnabled(this.observerConfigHT, configCheck);
        this.parseMailLayoutEnabled(this.observerConfigHT, configCheck);
        this.parseFireChartLayoutEnabled(this.observerConfigHT, configCheck);
    }
    //--------------------------------------------------------------------------

    public boolean checkAllProperties(ConfigCheckInterface configCheck,
            String[] unitInfoDisplayOutlineNames) {
        // Both checks always run, so every problem is reported at once. For example, an empty
        // names array yields two errors: the missing-names one and the not-found one from
        // checkUseUnitInfoDisplayOutline.
        boolean ok = true;

        // check all for length of unitInfoDisplayOutlineNames
        if (unitInfoDisplayOutlineNames.length < 1) {
            configCheck.setFootText("No unitInfoDisplayOutlineNames defined!\r\n"
                    + "Detected by com.belsanex.c3fire.global.observer.ObserverData.checkAllProperties.\r\n\r\n",
                    ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        // check useUnitInfoDisplayOutline 
        if (!this.checkUseUnitInfoDisplayOutline(configCheck, unitInfoDisplayOutlineNames)) {
            ok = false;
        }

        return ok;
    }
}
