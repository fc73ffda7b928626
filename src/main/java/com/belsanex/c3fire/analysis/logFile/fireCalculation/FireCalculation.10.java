package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.xml.XMLTool;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;

public class FireCalculation implements SequenceConstants {
    private Logger errorLog;

    private FileTools fileTool = new FileTools();
    private XMLTool xmlTool;
    private String outputDirectory;
    protected ProcessInterface processOutput;
    private SessionData sessionData;
    private Document configCalculationXMLDoc;
    private StringTools stringTools;
    private boolean stopProcessingWhenNoMoreFire = false;
    private String fireStopTimeSt = "";
    private long fireStopTimeSeconds = 0;
    private int fireStopEventNr = 0;

    private int[][] mailSendMatrix;

    private UnitData[] unitDataCurrentStateArray;

    private String unitPosRowPosSeparator = "";
    private String unitPosRowPosXYSeparator = "";
    private String unitPosRowPosNumberFormat = "";
    private DecimalFormat unitPosRowPosFormater;
    private String objectPosNumberFormat = "";

    private String[] mailCountGroupNameArray;
    private String[][] mailCountGroupAdressArray;
    private int maxNrOfAdressesInOneGroup = 0;
    private int[] mailCountGroupSendArray;
    private int[][] mailCountGroupSendMatrix;
    private int[] mailCountGroupReadArray;

    /*********************************************************************************************************************

     Count All Mail Group Events

     **********************************************************************************************************************/
    private void writeMailCountGroupFile(String mailSendEventLogSt, String outFilePath, String outFilePathAndName, String sessionInfoSt) {
        // Run //
        StringTools stringTools = new StringTools();
        FileTools fileTools = new FileTools();

        Vector nameVector = new Vector();
        Vector adressesVector = new Vector();

        boolean loop = true;
        maxNrOfAdressesInOneGroup = 0;
        int i = 1;

        while (loop) {
            // Groups are read as GroupName1, GroupName2, … and reading stops at the first gap.
            // With names for groups 1, 2 and 4, only groups 1 and 2 are loaded.
            String name = xmlTool.parseConfigString(configCalculationXMLDoc, "MailCountGroup", "GroupName" + i, false);
            // The value "ABC" (any case) is treated as an empty name, so it ends the group list
            // just like a missing entry.
            if (name.equalsIgnoreCase("ABC")) {
                name = "";
            }
            if (name.length() > 0) {
                nameVector.add(name);
                String adresses = xmlTool.parseConfigString(configCalculationXMLDoc, "MailCountGroup", "GroupAdresses" + i, false);
                adressesVector.add(adresses);
                Vector objVector = stringTools.textToVector(adresses, ",");
                if (maxNrOfAdressesInOneGroup < objVector.size()) {
                    maxNrOfAdressesInOneGroup = objVector.size();
                }
                i++;
            } else {
                loop = false;
            }
        }
        mailCountGroupNameArray = new String[nameVector.size()];
        // Every row is sized to the largest group. For example, groups of 3 and 5 addresses give a
        // 2×5 array whose first row ends with two null cells.
        mailCountGroupAdressArray = new String[nameVector.size()][maxNrOfAdressesInOneGroup];
        for (int n = 0; n < nameVector.size(); n++) {
            mailCountGroupNameArray[n] = (String) nameVector.elementAt(n);
            Vector objVector = stringTools.textToVector((String) adressesVector.elementAt(n), ",");
            for (int a = 0; a < objVector.size(); a++) {
                mailCountGroupAdressArray[n][a] = (String) objVector.elementAt(a);
            }
        }
        // count 
        mailCountGroupSendArray = new int[nameVector.size()];
        mailCountGroupSendMatrix = new int[nameVector.size()][nameVector.size()];
        mailCountGroupReadArray = new int[nameVector.size()];

        // Count all events //
        countAllMailGroupEvents(mailSendEventLogSt);

        // create New Counting Text Lines //
        String st = createMailGroupCountFileString(outFilePath);

        // read mail.xml 
        try {
            String fileSt = new String(fileTools.loadByteFile(outFilePath + "mail.xml"));
            // The counts are inserted just before the first closing MailCalculations tag. If
            // mail.xml has no such tag, the file is saved unchanged, and any failure is ignored
            // silently.
            fileSt = fileSt.replaceFirst("</MailCalculations>", st + "</MailCalculations>");
            fileTools.saveTextFile(fileSt, outFilePath + "mail.xml", null);
        } catch (Exception e) {}
    } // writeMailCountGroupFile //

    /**
     * Counts the mail send events between the configured mail count groups.
     *
     * @param mailSendEventLogSt	Log lines of the form "EvNr,Time,SenderId,Receivers" with the receivers separated by ';'
     */
    private void countAllMailGroupEvents(String mailSendEventLogSt) {
        // RUN //
        try {
            processOutput.setFootText("Count all mail group events", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

            // create array mailSendMatrix
            StringTools stringTools = new StringTools();
            // Rows and columns come from the role count; the extra column gives one more slot per
            // sender than there are roles.
            mailSendMatrix = new int[sessionData.getRoleDataStorage().getSize()][sessionData.getRoleDataStorage().getSize() + 1];

            boolean countGroupInernalMails = xmlTool.parseConfigBoolean(configCalculationXMLDoc, "MailCountGroup", "CountGroupInernalMails", true);

            // Loop through mailSendEventLogSt
            Vector sendEvents;
            try {
                // A null or unparsable log string becomes an empty list, so the counts stay at
                // zero instead of failing.
                sendEvents = stringTools.textToVector(mailSendEventLogSt, "\r\n");
                if (sendEvents == null) {
                    sendEvents = new Vector();
                }
            } catch (Exception e) {
                sendEvents = new Vector();
            }
            for (int i = 0; i < sendEvents.size(); i++) {
                try {
                    String eventSt = (String) sendEvents.elementAt(i);
                    StringTokenizer stringTokenizer = new StringTokenizer(eventSt, ",");
                    // The first field is parsed as the event number. A malformed line throws here
                    // and is logged by the catch below, and the loop moves on to the next line.
                    int eventNr = (new Integer(stringTokenizer.nextToken())).intValue();
                    stringTokenizer.nextToken(); // Time 
                    int from = (new Integer(stringTokenizer.nextToken())).intValue();
                    // A negative sender id marks an event with no role sender; the whole line is
                    // skipped.
                    if (from >= 0) {
                        String fromSt = sessionData.getRoleDataStorage().getRoleWithIDNr(from).idName;
                        String toList = stringTokenizer.nextToken();
                        // Events after the fire stop are not counted when processing stops with the fire //
                        if ((eventNr < fireStopEventNr) || (!stopProcessingWhenNoMoreFire)) {
                            for (int gf = 0; gf < mailCountGroupNameArray.length; gf++) {
                                for (int af = 0; af < maxNrOfAdressesInOneGroup; af++) {
                                    // Unused cells in mailCountGroupAdressArray stay null for
                                    // groups with fewer addresses than the largest group;
                                    // equalsIgnoreCase(null) returns false, so those cells never
                                    // match.
                                    if (fromSt.equalsIgnoreCase(mailCountGroupAdressArray[gf][af])) {

                                        Vector toVector = stringTools.textToVector(toList, ";");
                                        for (int t = 0; t < toVector.size(); t++) {
                                            for (int gt = 0; gt < mailCountGroupNameArray.length; gt++) {
                                                for (int at = 0; at < maxNrOfAdressesInOneGroup; at++) {
                                                    if (((String) toVector.elementAt(t)).equalsIgnoreCase(mailCountGroupAdressArray[gt][at])) {
                                                        if ((countGroupInernalMails) || (gf != gt)) {
                                                            mailCountGroupSendArray[gf]++;
                                                            mailCountGroupReadArray[gt]++;
                                                            mailCountGroupSendMatrix[gf][gt]++;
                                                        }
                                                        // Setting at and t to their end values exits both
                                                        // loops, so each mail counts at most once per sender
                                                        // group. Only the first listed receiver who belongs
                                                        // to any group is counted; later receivers in the
                                                        // same event are skipped.
                                                        at = maxNrOfAdressesInOneGroup;
                                                        t = toVector.size();
                                                    }
                                                }
                                            }
                                        }
                                        // Setting af to its end value stops the address scan once
                                        // the sender has matched in group gf. The gf loop still
                                        // runs, so a sender listed in two groups is counted for
                                        // both.
                                        af = maxNrOfAdressesInOneGroup;
                                    }
                                }
                            }
                        }
                    }
                } // try 
                catch (Exception e) {
                    errorLog.warning("Error : " + e.toString());
                    processOutput.setFootText("Error unable to count all Mail events", ProcessInterface.MESSAGE_TYPE_ERROR);
                }
            } // for i //

        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to count all Mail events", ProcessInterface.MESSAGE_TYPE_ERROR);
        } // catch //
    } // countAllMailGroupEvents //

    private String createMailGroupCountFileString(String outFilePath) {
        String st = "";
        String sqlSt = "";

        // This must use the same flag as countAllMailGroupEvents, so that the same-group cells are
        // left out of the output exactly when they were never counted.
        boolean countGroupInernalMails = xmlTool.parseConfigBoolean(configCalculationXMLDoc, "MailCountGroup", "CountGroupInernalMails", true);

        try {

            // MailCountGroupSendList //
            int allSendMail = 0;
            for (int i = 0; i < mailCountGroupSendArray.length; i++) {
                allSendMail += mailCountGroupSendArray[i];
            }
            st += "  <MailCountGroupSendList>\r\n\r\n";
            st += "    <MailCountGroupSend\r\n";
            st += "      From = \"Sum\"\r\n";
            st += "      Count = \"" + allSendMail + "\"/>\r\n\r\n";
            // Each SQL row holds four quoted fields: record type, from, to, count. "Sum" and "Any
            // One" stand for the totals and for any group.
            sqlSt += "\"MailCountGroupSend\",\"Sum\",\"Any One\",\"" + allSendMail + "\"\r\n";

            for (int i = 0; i < mailCountGroupSendArray.length; i++) {
                st += "    <MailCountGroupSend\r\n";
                st += "      From = \"" + mailCountGroupNameArray[i] + "\"\r\n";
                st += "      Count = \"" + mailCountGroupSendArray[i] + "\"/>\r\n\r\n";
                sqlSt += "\"MailCountGroupSend\",\"" + mailCountGroupNameArray[i] + "\",\"Any One\",\"" + mailCountGroupSendArray[i] + "\"\r\n";
            }
            st += "  </MailCountGroupSendList>\r\n\r\n";

            // MailCountGroupReceiveList //
            int allReadMail = 0;
            for (int i = 0; i < mailCountGroupReadArray.length; i++) {
                allReadMail += mailCountGroupReadArray[i];
            }
            st += "  <MailCountGroupReceiveList>\r\n\r\n";
            st += "    <MailCountGroupReceive\r\n";
            st += "      To = \"Sum\"\r\n";
            st += "      Count = \"" + allReadMail + "\"/>\r\n\r\n";
            sqlSt += "\"MailCountGroupReceive\",\"Any One\",\"Sum\",\"" + allReadMail + "\"\r\n";

            for (int i = 0; i < mailCountGroupReadArray.length; i++) {
                st += "    <MailCountGroupReceive\r\n";
                st += "      To = \"" + mailCountGroupNameArray[i] + "\"\r\n";
                st += "      Count = \"" + mailCountGroupReadArray[i] + "\"/>\r\n\r\n";
                sqlSt += "\"MailCountGroupReceive\",\"Any One\",\"" + mailCountGroupNameArray[i] + "\",\"" + mailCountGroupReadArray[i] + "\"\r\n";
            }
            st += "  </MailCountGroupReceiveList>\r\n\r\n";

            // MailCountGroupSendArrayList //
            st += "  <MailCountGroupSendArrayList>\r\n\r\n";
            for (int from = 0; from < mailCountGroupNameArray.length; from++) {
                for (int to = 0; to < mailCountGroupNameArray.length; to++) {
                    if ((countGroupInernalMails) || (from != to)) {
                        st += "    <MailCountGroupSendArray\r\n";
                        st += "      From = \"" + mailCountGroupNameArray[from] + "\"\r\n";
                        st += "      To = \"" + mailCountGroupNameArray[to] + "\"\r\n";
                        st += "      Count = \"" + mailCountGroupSendMatrix[from][to] + "\"/>\r\n\r\n";
                        sqlSt += "\"MailCountGroupSendArray\",\"" + mailCountGroupNameArray[from] + "\",\"" + mailCountGroupNameArray[to] + "\",\"" + mailCountGroupSendMatrix[from][to] + "\"\r\n";
                    }
                }
            }
            st += "  </MailCountGroupSendArrayList>\r\n\r\n";

            writeMailSQLAppendTo(sqlSt, outFilePath);

        } // try //
        catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to count all Mail events", ProcessInterface.MESSAGE_TYPE_ERROR);
        } // catch //

        return st;
    } //createMailGroupCountFileString //

    public void writeMailSQLAppendTo(String sqlSt, String outFilePath) {
        // run //
        String outFilePathAndName = outFilePath + "MailCountSQL.txt";
        FileWriter mailSQLFileWriter = null;
        try {
            // The writer opens in append mode, so rows from earlier runs stay in the file.
            mailSQLFileWriter = new FileWriter(outFilePathAndName, true);
        } catch (Exception e) {
            errorLog.severe("Unable to open Mail SQL File Writer 'outFilePathAndName'.");
        }
        try {
            mailSQLFileWriter.write(sqlSt);
            mailSQLFileWriter.flush();
        } catch (IOException e) {
            errorLog.severe("Unable to write to SQL Sum File : " + e);
        }
        try {
            mailSQLFileWriter.close();
        } catch (Exception e) {
            errorLog.severe("Unable to close SQL Sum File Writer 'outFilePathAndName'.");
        }

    } // writeMailSQLAppendTo //

    /*********************************************************************************************************************

     Unit Position Interval

     **********************************************************************************************************************/
    private void writeUnitPosIntervalFile(String unitStateSt, String outputFilePathAndName) {
        // Run //
        String outSt = "";
        StringTools stringTools = new StringTools();
        FileTools fileTools = new FileTools();

        // split the unit state text into lines //
        Vector unitPosStVector = stringTools.textToVector(unitStateSt, "\r\n");

        String startTimeSt = xmlTool.parseConfigString(configCalculationXMLDoc, "UnitPosInterval", "StartTime", true);
        int timeInterval = xmlTool.parseConfigInteger(configCalculationXMLDoc, "UnitPosInterval", "IntervalLength", true);

        // The first line sets the starting position list. If the text is empty, elementAt throws,
        // and there is no catch here.
        String lastUnitPosSt = (String) unitPosStVector.elementAt(0);

        Vector unitPosStValuesVector = stringTools.textToVector((String) unitPosStVector.elementAt(0), ",");
        String lastPosListSt = (String) unitPosStValuesVector.elementAt(2);

        // Loop through unitPosStVector
        int startTime = getSecondsFromDateHHMMSS(startTimeSt);
        int nextTime = 0;
        for (int row = 0; row < unitPosStVector.size(); row++) {
            unitPosStValuesVector = stringTools.textToVector((String) unitPosStVector.elementAt(row), ",");
            String eventSt = (String) unitPosStValuesVector.elementAt(0);
            int eventNr = new Integer(eventSt);

            String timeSt = (String) unitPosStValuesVector.elementAt(1);
            String posListSt = (String) unitPosStValuesVector.elementAt(2);
            // Events after the fire stop are not processed when processing stops with the fire //

            if ((eventNr < fireStopEventNr) || (!stopProcessingWhenNoMoreFire)) {

                // Times are in seconds relative to StartTime. With a StartTime of 10:00:00, a row
                // at 10:01:30 gives 90.
                int time = getSecondsFromDateHHMMSS(timeSt) - startTime;
                // At most one sample is written per input row. If a gap is longer than
                // timeInterval, later interval marks fall behind. For example, with a 60-second
                // interval, rows at 10 s and 200 s give samples at 0 and 60 only.
                if (time > nextTime) {
                    // Each sample records the positions known before the current row, with the
                    // interval time written as HH:MM:SS.
                    outSt += stringTools.dateToStringHHMMSS(new Date((nextTime + startTime) * 1000), ':') + "," + lastPosListSt + "\r\n";
                    nextTime += timeInterval;
                }

                lastPosListSt = posListSt;
            }
        } // for row //
        // save File //
        try {
            fileTools.saveTextFile(outSt, outputFilePathAndName, null);
        } catch (Exception e) {
            errorLog.severe("Unable to save unit pos interval file '" + outputFilePathAndName + "'.");
        }
    } // writeUnitPosIntervalFile //

    public int getSecondsFromDateHHMMSS(String st) {
        // The division applies after the long is cast to int, which is safe for a time-of-day
        // value. The result depends on the default time zone, but the offsets cancel when two
        // results are subtracted.
        return (int) new SimpleDateFormat("HH:mm:ss").parse(st, new ParsePosition(0)).getTime() / 1000;
    }

    /*********************************************************************************************************************

     Fire Count part for get fireStopEventNr

     **********************************************************************************************************************/
    private int getFireStopEventNr(String path) {
        // The 999999 default lets almost every event count when fire.xml cannot be read. The fire
        // stop time fields keep their old values in that case.
        int fireStopEventNr = 999999;

        try {
            String fireXmlSt = new String(fileTool.loadByteFile(path + "/Measurements/Calculations/fire.xml"));
            Document FireCountXMLDoc = xmlTool.getDocument(fireXmlSt, false);

            fireStopEventNr = xmlTool.parseConfigInteger(FireCountXMLDoc, "FireStartStop", "StopEventNr", true);
            fireStopTimeSt = xmlTool.parseConfigString(FireCountXMLDoc, "FireStartStop", "StopTime", true);
            fireStopTimeSeconds = stringTools.getSecondsFromDateHHMMSS(fireStopTimeSt, ':');

        } // try //
        catch (Exception e1) {
            String st = "\r\nError : \r\nError : Unable to load fire xml file !!!\r\nError : PathAndFileName ='"
                + path + "/Measurements/Calculations/fire.xml'\r\n"
                + "Error : In C3FireCalculationConfig.xml Set  <FireCount ... ProcessThis     = 'true' \r\n"
                + "Error : \r\n";
            processOutput.setFootText(st, ProcessInterface.MESSAGE_TYPE_ERROR);
        } // catch //
        return fireStopEventNr;
    }

    /*********************************************************************************************************************

     Unit Distance To Object SQL

     **********************************************************************************************************************/
    private String unitDistanceToObjectSQLFileSt = "";
    private String unitDistanceToObjectSQLRowMainSeparator = "";
    private String unitDistanceToObjectSQLRowPosListPrefix = "";
    private String unitDistanceToObjectSQLRowPosListSuffix = "";
    private String unitDistanceToObjectSQLRowPosPrefix = "";
    private String unitDistanceToObjectSQLRowPosSuffix = "";
    private String unitDistanceToObjectSQLRowPosSeparator = "";
    private String unitDistanceToObjectSQLRowPosXYSeparator = "";
    private String unitDistanceToObjectSQLRowPosNumberFormat = "";
    private DecimalFormat unitDistanceToObjectSQLRowPosFormater;

    private void parseUnitDistanceToObjectSQLConfig(){
        // Run //
            // Update Data //
        unitPosRowPosSeparator = " ";
        unitPosRowPosXYSeparator = ",";
        unitPosRowPosNumberFormat = "00";
        // The formatter is built from objectPosNumberFormat, not from unitPosRowPosNumberFormat,
        // which is set on the line above.
        unitPosRowPosFormater = new DecimalFormat(objectPosNumberFormat);
    } // parseUnitDistanceToObjectSQLConfig //

    private String createUnitDistanceToObjectSQLListSt() {
        // Run //

        // Unit Data
        String st = "" + unitDistanceToObjectSQLRowPosListPrefix;

        // An empty unit array gives just the list prefix and suffix. Every entry after the first
        // gets a separator in front, so there is no trailing separator.
        if (unitDataCurrentStateArray.length > 0) {
            st += unitDistanceToObjectSQLRowPosPrefix + unitDistanceToObjectSQLRowPosFormater.format(unitDataCurrentStateArray[0].getPos().x) + unitDistanceToObjectSQLRowPosXYSeparator + unitDistanceToObjectSQLRowPosFormater.format(unitDataCurrentStateArray[0].getPos().y) + unitDistanceToObjectSQLRowPosSuffix;
        }
        for (int i = 1; i < unitDataCurrentStateArray.length; i++) {
            st += unitDistanceToObjectSQLRowPosSeparator + unitDistanceToObjectSQLRowPosPrefix + unitDistanceToObjectSQLRowPosFormater.format(unitDataCurrentStateArray[i].getPos().x) + unitDistanceToObjectSQLRowPosXYSeparator + unitDistanceToObjectSQLRowPosFormater.format(unitDataCurrentStateArray[i].getPos().y) + unitDistanceToObjectSQLRowPosSuffix;
        }
        st += unitDistanceToObjectSQLRowPosListSuffix;

        return st;
    } // createUnitDistanceToObjectSQLListSt //

    private void writeUnitDistanceToObjectSQLFile(String outFilePathAndName) {
        // save File //
        try {
            // The parent directory is created when it is missing, so the file can be written to a
            // new output location.
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if (!(new File(outputDirectory)).exists()) {
                fileTool.createDir(outputDirectory, null);
            }
            fileTool.saveTextFile(unitDistanceToObjectSQLFileSt, outFilePathAndName, null);
        } catch (Exception e) {
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        } // catch //
    } // writeUnitDistanceToObjectSQLFile //

    /*********************************************************************************************************************

     File Object Base Processing

     **********************************************************************************************************************/

    private char bpSeparator = ',';
    private char bpValuePrefix = '\"';
    private char bpValueSuffix = '\"';
    private char bpListPrefix = '{';
    private char bpListSuffix = '}';
    private boolean stopBaseProcessingWhenNoMoreFire = false;
    private Document processingInfoXMLDoc;
}
