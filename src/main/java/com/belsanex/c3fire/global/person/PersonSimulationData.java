/*
 * Holds the session-wide settings for simulated people. These settings cover whether observers get
 * mail or diary notes on the number of persons at a position, the text of those notes, which kinds
 * of position people may move through, and how people refill a position. doInit copies them from
 * the first <PeopleConfig> element of the session configuration document, and any field it does
 * not assign keeps its declared default. Problems are logged to the ErrorLog logger and posted to
 * the ConfigCheckInterface as error foot text. close and finalize only drop the logger references.
 */
package com.belsanex.c3fire.global.person;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitSimulationDataInterface;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PersonSimulationData implements PersonSimulationDataInterface, Serializable {

    /**
     * Loggers are looked up by name here. They are transient, and deserialization does not run
     * this constructor, so a deserialized instance has null loggers.
     */
    public PersonSimulationData() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");

    }

    /**
     * st holds the name of the attribute about to be read, so a failure can quote it in the foot
     * text. When no <PeopleConfig> exists or any read throws, one warning is logged and one error
     * is posted. Fields assigned before the failure keep their new values.
     */
    public void doInit(Environment env, SessionData sessionData, ConfigCheckInterface configCheck) {
        String st = "";
        // The root lookup sits outside the try, so an exception here goes to the caller rather
        // than into the foot text.
        Element sessionConfigNode = sessionData.getSessionConfigDoc().getDocumentElement();

        try {
            NodeList moduleFunctionsConfigList = sessionConfigNode.getElementsByTagName("PeopleConfig");
            Element moduleConfigElement = null;

            if (moduleFunctionsConfigList.getLength() != 0) {
                // Only the first matching element is used, found anywhere below the root; further
                // <PeopleConfig> elements are ignored.
                moduleConfigElement = (Element) moduleFunctionsConfigList.item(0);
                //Person SETTINGS
                st = "PeopleObserverMailNrOfPersonsAtPos";
                // Boolean flags go through the shared string tool. The two text attributes are
                // stored exactly as read, and DOM getAttribute yields an empty string for an
                // absent attribute.
                usePeopleObserverMailNrOfPersonsAtPos = env.getTools().stringTool.parseBooleanString(moduleConfigElement.getAttribute("PeopleObserverMailNrOfPersonsAtPos"));
                st = "PeopleObserverDiaryNrOfPersonsAtPos";
                usePeopleObserverDiaryNrOfPersonsAtPos = env.getTools().stringTool.parseBooleanString(moduleConfigElement.getAttribute("PeopleObserverDiaryNrOfPersonsAtPos"));
                st = "PeopleObserverMailNrOfPersonsAtPosText";
                peopleObserverMailNrOfPersonsAtPosText = (moduleConfigElement.getAttribute("PeopleObserverMailNrOfPersonsAtPosText"));
                st = "PeopleObserverDiaryNrOfPersonsAtPosText";
                peopleObserverDiaryNrOfPersonsAtPosText = (moduleConfigElement.getAttribute("PeopleObserverDiaryNrOfPersonsAtPosText"));
                st = "PeopleMovableInFire";
                peopleMovableInFire = env.getTools().stringTool.parseBooleanString(moduleConfigElement.getAttribute("PeopleMovableInFire"));
                st = "PeopleMovableInBurnedOut";
                peopleMovableInBurnedOut = env.getTools().stringTool.parseBooleanString(moduleConfigElement.getAttribute("PeopleMovableInBurnedOut"));
                st = "PeopleMovableInClosedOut";
                peopleMovableInClosedOut = env.getTools().stringTool.parseBooleanString(moduleConfigElement.getAttribute("PeopleMovableInClosedOut"));

            } else {
                errorLog.warning("Error : unable to init PersonSimulationData");
                String ste = "Error while parsing attribute \"" + st + "\" for element <PeopleConfig>.\r\n" + "Not a valid attribute name!\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        } catch (Exception e) {
            // Reached on any exception during the reads. At that point st still names the
            // attribute that was being read, e.g. "PeopleMovableInFire" if that parse threw.
            errorLog.warning("Error : unable to init PersonSimulationData");
            String ste = "Error while parsing attribute \"" + st + "\" for element <PeopleConfig>.\r\n" + "Not a valid attribute name!\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    //Person data
    public boolean usePeopleObserverMailNrOfPersonsAtPos = false;
    public String peopleObserverMailNrOfPersonsAtPosText = "";
    public boolean usePeopleObserverDiaryNrOfPersonsAtPos = false;
    public String peopleObserverDiaryNrOfPersonsAtPosText = "";

    /**
     * These defaults stay in force when doInit finds no <PeopleConfig> element.
     */
    public boolean 	peopleMovableInFire = true;
    public boolean 	peopleMovableInClosedOut = true;
    public boolean 	peopleMovableInBurnedOut = false;
    /**
     * Refill mode code: 1 for PEOPLE_REFILL_ON_SAME_POS_ST and 2 for
     * PEOPLE_REFILL_ON_NESW_OF_POS_ST. The field starts at 2, and doInit never assigns it.
     */
    public int 		peopleRefillOnPosType = 2;
    public void setPeopleRefillOnPosType(int i) {
        peopleRefillOnPosType = i;
    }

    /**
     * Maps the PeopleRefillOnPosType attribute of the first <PeopleConfig> in doc to 1 or 2,
     * matching case-insensitively. Any value matching neither constant leaves the field unchanged
     * and posts an error quoting the value.
     */
    private void setPeopleRefillOnPosType(Document doc, ConfigCheckInterface configCheck) {
        String st = "";
        try {
            NodeList moduleNodeList = doc.getElementsByTagName("PeopleConfig");
            Element moduleElement = (Element) moduleNodeList.item(0);
            if (moduleElement != null) {
                st = moduleElement.getAttribute("PeopleRefillOnPosType");
            }

            if (st.equalsIgnoreCase(UnitSimulationDataInterface.PEOPLE_REFILL_ON_SAME_POS_ST)) {
                peopleRefillOnPosType = 1;
            } else if (st.equalsIgnoreCase(UnitSimulationDataInterface.PEOPLE_REFILL_ON_NESW_OF_POS_ST)) {
                peopleRefillOnPosType = 2;
            } else {
                String ste = "Unable to parse attribute 'PeopleRefillOnPosType' for element <FireFightingConfig>." + "\r\n<PeopleConfig>..." + "\r\n    PeopleRefillOnPosType = \"" + st + "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        } catch (Exception e) {
            {
                // Only thrown exceptions arrive here, such as a null doc. They are logged but not
                // posted to configCheck.
                errorLog.warning("Unable to parse attribute 'PeopleRefillOnPosType'.");
            }
        }
    }

    //Error handling 
    private void checkIfPropertyNameError(Hashtable dataHT, ModuleData moduleData, ConfigCheckInterface configCheck) {
        // Walks every key of dataHT and posts one error per key not among the nine accepted names,
        // compared case-insensitively. moduleData is not consulted.
        Enumeration enumer = null;
        String propertyName = null;

        boolean error = true;

        enumer = dataHT.keys();
        while (enumer.hasMoreElements()) {
            propertyName = (String) (enumer.nextElement());
            // Reset for each key so a previous match cannot hide a later unknown name.
            error = true;
            if (propertyName.equalsIgnoreCase("PeopleActive")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("PeopleObserverDiaryNrOfPersonsAtPos")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("PeopleObserverDiaryNrOfPersonsAtPosText")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("PeopleObserverMailNrOfPersonsAtPos")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("PeopleObserverMailNrOfPersonsAtPosText")) {
                error = false;
            }
            else if (propertyName.equalsIgnoreCase("PeopleRefillOnPosType")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("PeopleMovableInFire")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("PeopleMovableInClosedOut")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("PeopleMovableInBurnedOut")) {
                error = false;
            }

            if (error) {
                String ste = "Error while parsing attribute \"" + propertyName + "\" for element <FireConfig> or <FireFightingConfig>.\r\n" + "Not a valid attribute name!\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        }
    }

    /**
     * Shares its cleanup with close. Both only null the logger fields, so running one after the
     * other has no further effect.
     */
    @Override
    protected void finalize() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    public void close() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    private void closeAllGivenObjects() {
    }

    private void closeAllCreatedObjects() {
        // The loggers are the only references released; every configuration field keeps its value.
        errorLog = null;
        infoLog = null;

    }
    /**
     * Transient: not serialized, and assigned only by the constructor.
     */
    private transient Logger errorLog;
    private transient Logger infoLog;

}
