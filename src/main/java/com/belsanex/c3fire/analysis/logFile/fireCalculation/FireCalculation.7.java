package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.xml.XMLTool;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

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

    private Document logInfoDoc;

    private int fireStopEventNr = 0;

    private int[] mailSendArray;
    private int[][] mailSendMatrix;
    private int[] mailReadArray;
    private int[] mailDelaySeconds;

    /**
     * Fills mailSendArray, mailSendMatrix, mailReadArray and mailDelaySeconds from the send and
     * read logs, one comma-separated event per CRLF line. mailSendArray, mailReadArray and
     * mailDelaySeconds must already be sized to the role count before this runs; only
     * mailSendMatrix is created here.
     */
    private void countAllMailEvents(String mailSendEventLogSt, String mailReadEventLogSt) {
        boolean useSendToAll = xmlTool.parseConfigBoolean(configCalculationXMLDoc, "MailCount", "UseSendToAll", true);
        try {
            processOutput.setFootText("Count all mail events", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            StringTools stringTools = new StringTools();
            // Rows are senders and columns are receivers; the extra last column (index = role
            // count) counts multi-receiver mails when UseSendToAll is on. With 3 roles the matrix
            // is 3x4 and column 3 is the "All" column.
            mailSendMatrix = new int[sessionData.getRoleDataStorage().getSize()][sessionData.getRoleDataStorage().getSize() + 1];
            Vector sendEvents = new Vector();
            Vector readEvents = new Vector();
            // A null or failing split of either log counts as no events, so the other log is still
            // processed.
            try {
                sendEvents = stringTools.textToVector(mailSendEventLogSt, "\r\n");
                if (sendEvents == null)
                    sendEvents = new Vector();
            } catch (Exception e) {
                sendEvents = new Vector();
            }
            try {
                readEvents = stringTools.textToVector(mailReadEventLogSt, "\r\n");
                if (readEvents == null)
                    readEvents = new Vector();
            } catch (Exception e) {
                readEvents = new Vector();
            }
            String eventSt;
            for (int i = 0; i < sendEvents.size(); i++) {
                try {
                    eventSt = (String) sendEvents.elementAt(i);
                    StringTokenizer stringTokenizer = new StringTokenizer(eventSt, ",");

                    int eventNr = new Integer(stringTokenizer.nextToken()).intValue();
                    // Send line layout: event number, time, sender role number, receiver list
                    // separated by ';'.
                    stringTokenizer.nextToken();//skip time

                    int from = new Integer(stringTokenizer.nextToken()).intValue();
                    String toList = stringTokenizer.nextToken();
                    // Underscores in the receiver list become spaces before the role names are
                    // looked up, so names are matched with spaces.
                    toList = toList.replace('_', ' ');
                    // An event is counted when it comes before fireStopEventNr, or always when
                    // stopProcessingWhenNoMoreFire is false. The same rule filters read events, so
                    // send and read totals cover the same span.
                    if ((eventNr < fireStopEventNr) || (!stopProcessingWhenNoMoreFire)) {
                        // A negative sender still gets its receivers counted below, but indexing
                        // mailSendMatrix with it throws. The catch at the end of the loop then
                        // drops the rest of that line.
                        if (from > -1)
                            mailSendArray[from]++;//count the send mail for every sender

                        stringTokenizer = new StringTokenizer(toList, ";");
                        // With more than one token, the mail went to several receivers at once.
                        // UseSendToAll decides whether it is counted once in the "All" column or
                        // once per receiver.
                        if (stringTokenizer.countTokens() > 1) {//send to several receivers in one line
                            if (useSendToAll) {
                                // One increment per line, whatever the number of receivers. Each
                                // receiver's read count still goes up by one.
                                mailSendMatrix[from][sessionData.getRoleDataStorage().getSize()]++;
                                while (stringTokenizer.hasMoreElements()) {//only one time as receipant
                                    String to = stringTokenizer.nextToken();
                                    int toNr = sessionData.getRoleDataStorage().getIDNrforRoleWithIDName(to);
                                    mailReadArray[toNr]++;
                                }
                            } else {//like it was a single sent (to every receiver individualy)
                                while (stringTokenizer.hasMoreElements()) {//only one time as receipant
                                    String to = stringTokenizer.nextToken();
                                    int toNr = sessionData.getRoleDataStorage().getIDNrforRoleWithIDName(to);
                                    mailSendMatrix[from][toNr]++;
                                    mailReadArray[toNr]++;
                                }
                            }
                        } else {//send to single receiver
                            while (stringTokenizer.hasMoreElements()) {
                                String to = stringTokenizer.nextToken();
                                int toNr = sessionData.getRoleDataStorage().getIDNrforRoleWithIDName(to);
                                mailSendMatrix[from][toNr]++;
                                mailReadArray[toNr]++;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            for (int i = 0; i < readEvents.size(); i++) {
                try {
                    eventSt = (String) readEvents.elementAt(i);
                    StringTokenizer stringTokenizer = new StringTokenizer(eventSt, ",");

                    // Read line layout: event number, read time, reader role number, send time.
                    int eventNr = new Integer(stringTokenizer.nextToken()).intValue();
                    String readTime = stringTokenizer.nextToken();
                    int to = new Integer(stringTokenizer.nextToken()).intValue();
                    String sendTime = stringTokenizer.nextToken();
                    if ((eventNr < fireStopEventNr) || (!stopProcessingWhenNoMoreFire)) {
                        // times are given as hh:mm:ss
                        int sendTimeSeconds = Integer.parseInt(sendTime.substring(6, 8)) + 60 * Integer.parseInt(sendTime.substring(3, 5)) + 3600 * Integer.parseInt(sendTime.substring(0, 2));
                        // Times are "hh:mm:ss". For example, 01:02:03 gives 3 + 60*2 + 3600*1 =
                        // 3723 seconds. A read after midnight following a send before it gives a
                        // negative delay.
                        int readTimeSeconds = Integer.parseInt(readTime.substring(6, 8)) + 60 * Integer.parseInt(readTime.substring(3, 5)) + 3600 * Integer.parseInt(readTime.substring(0, 2));
                        // This is the summed delay per reader. The report divides it by
                        // mailReadArray, which is counted from send events, not from read events.
                        mailDelaySeconds[to] = mailDelaySeconds[to] + readTimeSeconds - sendTimeSeconds;
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to count all Mail events", ProcessInterface.MESSAGE_TYPE_ERROR);
        }
    }

    /**
     * Builds the XML text for the mail counts. On the way it appends one tab-separated summary row
     * to the summary file and writes the SQL file. The column order here must match the headers
     * written by writeMailCalcSumHead.
     */
    private String createMailCountFileString(String sessionInfoSt, String outFilePath) {
        String sumSt = "";
        String st = "";
        String sqlSt = "";
        boolean useSendToAll = xmlTool.parseConfigBoolean(configCalculationXMLDoc, "MailCount", "UseSendToAll", true);
        try {
            Element logInfoElement = logInfoDoc.getDocumentElement();
            sumSt = sumSt + logInfoElement.getAttribute("ExperimentGroup");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ExperimentName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ConditionNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ConditionName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionType");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionConfigFileName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionScenarioFileName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionPicDirectory");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupNumberInGroupType");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupNumberInCondition");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupTypeNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupType");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ServerNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ServerName");

            // If an exception is thrown part way, the caller gets a partial XML string, and
            // neither the summary nor the SQL file is written.
            st = st + "<MailCalculations>" + "\r\n" + "\r\n";
            st = st + sessionInfoSt + "\r\n" + "\r\n";
            st = st + "  <General" + "\r\n";
            st = st + "    StopProcessingWhenNoMoreFire = \"" + stopProcessingWhenNoMoreFire + "\"/>" + "\r\n" + "\r\n";

            //send
            int allSendMail = 0;
            for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) {
                allSendMail += mailSendArray[i];
            }
            st = st + "  <MailSendCountList>" + "\r\n" + "\r\n";
            st = st + "    <MailSendCount" + "\r\n";
            st = st + "      From = \"Sum\"" + "\r\n";
            st = st + "      Count = \"" + allSendMail + "\"/>" + "\r\n" + "\r\n";
            // SQL lines use four quoted fields: kind, from, to and value. Role names go in
            // unescaped here, unlike the XML.
            sqlSt = sqlSt + "\"" + "MailSendCount"
                    + "\",\"" + "Sum"
                    + "\",\"" + "Any One"
                    + "\",\"" + allSendMail
                    + "\"" + "\r\n";
            sumSt = sumSt + "\t" + allSendMail;
            for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) {

                st = st + "    <MailSendCount" + "\r\n";
                st = st + "      From = \"" + fixXMLSt(sessionData.getRoleDataStorage().getRoleWithIDNr(i).idName)
                        + "\"" + "\r\n";
                st = st + "      Count = \"" + mailSendArray[i]
                        + "\"/>" + "\r\n" + "\r\n";

                sqlSt = sqlSt + "\"" + "MailSendCount"
                        + "\",\"" + sessionData.getRoleDataStorage().getRoleWithIDNr(i).idName
                        + "\",\"" + "Any One"
                        + "\",\"" + mailSendArray[i]
                        + "\"" + "\r\n";
                sumSt = sumSt + "\t" + mailSendArray[i];
            }
            st = st + "  </MailSendCountList>" + "\r\n" + "\r\n";

            //receive
            int allReadMail = 0;
            for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) {
                allReadMail += mailReadArray[i];
            }
            st = st + "  <MailReceiveCountList>" + "\r\n" + "\r\n";
            st = st + "    <MailReceiveCount" + "\r\n";
            st = st + "      To = \"Sum\"" + "\r\n";
            st = st + "      Count = \"" + allReadMail + "\"/>" + "\r\n" + "\r\n";
            sqlSt = sqlSt + "\"" + "MailReceiveCount"
                    + "\",\"" + "Any One"
                    + "\",\"" + "Sum"
                    + "\",\"" + allReadMail
                    + "\"" + "\r\n";
            sumSt = sumSt + "\t" + allReadMail;
            for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) {
                st = st + "    <MailReceiveCount" + "\r\n";
                st = st + "      To = \"" + fixXMLSt(sessionData.getRoleDataStorage().getRoleWithIDNr(i).idName)
                        + "\"" + "\r\n";
                st = st + "      Count = \"" + mailReadArray[i]
                        + "\"/>" + "\r\n" + "\r\n";
                sqlSt = sqlSt + "\"" + "MailReceiveCount"
                        + "\",\"" + "Any One"
                        + "\",\"" + sessionData.getRoleDataStorage().getRoleWithIDNr(i).idName
                        + "\",\"" + mailReadArray[i]
                        + "\"" + "\r\n";
                sumSt = sumSt + "\t" + mailReadArray[i];
            }
            st = st + "  </MailReceiveCountList>" + "\r\n" + "\r\n";

            //delay
            int allReadDelay = 0;
            for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) {
                allReadDelay += mailDelaySeconds[i];
            }
            st = st + "  <MailReadDelayList>" + "\r\n" + "\r\n";
            st = st + "    <MailReadDelay" + "\r\n";
            st = st + "      To = \"Sum\"" + "\r\n";
            // The average delay uses integer division and is 0 when nothing was read. For example,
            // a delay total of 250 over 3 reads gives 83.
            if (allReadMail != 0) {
                st = st + "      Delay = \"" + (allReadDelay / allReadMail) + "\"/>" + "\r\n" + "\r\n";
                sumSt = sumSt + "\t" + (allReadDelay / allReadMail);
            } else {
                st = st + "      Delay = \"" + "0" + "\"/>" + "\r\n" + "\r\n";
                sumSt = sumSt + "\t" + 0;
            }
            for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) {
                st = st + "    <MailReadDelay" + "\r\n";
                st = st + "      To = \"" + fixXMLSt(sessionData.getRoleDataStorage().getRoleWithIDNr(i).idName)
                        + "\"" + "\r\n";
                if (mailReadArray[i] != 0) {
                    st = st + "      Delay = \"" + (mailDelaySeconds[i] / mailReadArray[i])
                            + "\"/>" + "\r\n" + "\r\n";
                    sumSt = sumSt + "\t" + (mailDelaySeconds[i] / mailReadArray[i]);
                } else {
                    st = st + "      Delay = \"" + 0
                            + "\"/>" + "\r\n" + "\r\n";
                    sumSt = sumSt + "\t" + 0;
                }
            }
            st = st + "  </MailReadDelayList>" + "\r\n" + "\r\n";

            //array
            st = st + "  <MailSendArrayCountList>" + "\r\n" + "\r\n";
            for (int from = 0; from < sessionData.getRoleDataStorage().getSize(); from++) {
                for (int to = 0; to < sessionData.getRoleDataStorage().getSize() + 1; to++) {
                    // The "All" column is skipped entirely when UseSendToAll is off. This keeps
                    // the summary column count in line with the header.
                    if ((to != sessionData.getRoleDataStorage().getSize()) || (useSendToAll)) {

                        st = st + "    <MailSendArrayCount" + "\r\n";
                        st = st + "      From = \"" + fixXMLSt(
                                sessionData.getRoleDataStorage().getRoleWithIDNr(from).idName)
                                + "\"" + "\r\n";
                        if (to != sessionData.getRoleDataStorage().getSize()) {
                            st = st + "      To = \"" + fixXMLSt(
                                    sessionData.getRoleDataStorage().getRoleWithIDNr(to).idName)
                                    + "\"" + "\r\n";
                        } else {
                            st = st + "      To = \"" + "All" + "\"" + "\r\n";
                        }
                        st = st + "      Count = \"" + mailSendMatrix[from][to]
                                + "\"/>" + "\r\n" + "\r\n";

                        if (to != sessionData.getRoleDataStorage().getSize()) {
                            sqlSt = sqlSt + "\"" + "MailSendArrayCount"
                                    + "\",\"" + sessionData.getRoleDataStorage().getRoleWithIDNr(from).idName
                                    + "\",\"" + sessionData.getRoleDataStorage().getRoleWithIDNr(to).idName
                                    + "\",\"" + mailSendMatrix[from][to]
                                    + "\"" + "\r\n";
                        } else {
                            sqlSt = sqlSt + "\"" + "MailSendArrayCount"
                                    + "\",\"" + sessionData.getRoleDataStorage().getRoleWithIDNr(from).idName
                                    + "\",\"" + "All"
                                    + "\",\"" + mailSendMatrix[from][to]
                                    + "\"" + "\r\n";
                        }
                        sumSt = sumSt + "\t" + mailSendMatrix[from][to];
                    }

                }
            }
            st = st + "  </MailSendArrayCountList>" + "\r\n" + "\r\n";

            //end
            st = st + "</MailCalculations>" + "\r\n" + "\r\n";
            // This needs mailCalcSumFileWriter to be open already; writeMailCalcSum does not catch
            // the exception thrown if the writer is null.
            writeMailCalcSum(sumSt + "\r\n");//write summary
            //write sql String
            writeMailSQL(sqlSt, outFilePath);
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to count all Mail events", ProcessInterface.MESSAGE_TYPE_ERROR);
        }
        return st;
    }

    /**
     * The file name is added straight onto outFilePath, so the path must end with a separator. The
     * file is saved whole, not appended.
     */
    public void writeMailSQL(String sqlSt, String outFilePath) {
        String outFilePathAndName = outFilePath + "MailCountSQL.txt";
        try {
            fileTool.saveTextFile(sqlSt, outFilePathAndName, null);
        } catch (Exception e) {
            errorLog.severe("Unable to save Mail Sql File '" + outFilePathAndName + "'.");
        }
    }

    private FileWriter mailCalcSumFileWriter = null;
    private boolean mailCalcSumHeadWrited = false;

    private int[][] gotoMatrix;
    private int[][] gotoMatrixUnitType;


    private void createMailCalcSumFileWriter(String outFilePathAndName) {
        try {
            // Opened in append mode, so the summary rows from several sessions pile up in one file
            // across runs.
            mailCalcSumFileWriter = new FileWriter(outFilePathAndName, true);
        } catch (Exception e) {
            errorLog.severe("Unable to open Mail Calc Sum File Writer '" + outFilePathAndName + "'.");
        }
    }

    private void closeMailCalcSumFileWriter() {
        try {
            mailCalcSumFileWriter.close();
        } catch (Exception e) {
            errorLog.severe("Unable to close Mail Calc Sum File Writer 'outFilePathAndName'.");
        }
    }

    public void writeMailCalcSum(String st) {
        try {
            mailCalcSumFileWriter.write(st);
            mailCalcSumFileWriter.flush();
        } catch (IOException e) {
            errorLog.severe("Unable to write to Mail Calc Sum File : " + e);
        }
    }

    /**
     * Writes two header lines for the summary file. The first puts group titles over the column
     * blocks. The second has one name per column, in the same order as the summary rows built in
     * createMailCalcSumString.
     */
    private void writeMailCalcSumHead() {
        boolean useSendToAll = xmlTool.parseConfigBoolean(configCalculationXMLDoc, "MailCount", "UseSendToAll", true);
        String mailCalcSumSt = "";
        mailCalcSumSt = mailCalcSumSt + "LogInfo" + "\t";
        // Seventeen padding tabs after "LogInfo" fill out the 18 log-info columns.
        for (int i = 0; i < 17; i++) mailCalcSumSt = mailCalcSumSt + "\t";
        mailCalcSumSt = mailCalcSumSt + "SendMailCount" + "\t";
        for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) mailCalcSumSt = mailCalcSumSt + "\t";
        mailCalcSumSt = mailCalcSumSt + "ReceiveMailCount" + "\t";
        for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) mailCalcSumSt = mailCalcSumSt + "\t";
        mailCalcSumSt = mailCalcSumSt + "ReadMailDelay" + "\t";
        for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) mailCalcSumSt = mailCalcSumSt + "\t";
        for (int from = 0; from < sessionData.getRoleDataStorage().getSize(); from++) {
            for (int to = 0; to < sessionData.getRoleDataStorage().getSize() + 1; to++) {
                if ((to != sessionData.getRoleDataStorage().getSize()) || (useSendToAll)) {
                    // The title goes into the second from/to cell, and no tab follows the first
                    // cell. Without UseSendToAll, only this title is written in that block. That
                    // shifts this line's alignment, but not the named header line below.
                    if ((from == 0) & (to == 1)) {
                        mailCalcSumSt = mailCalcSumSt + "SendMailFromToCount" + "\t";
                    } else if (useSendToAll) {
                        mailCalcSumSt = mailCalcSumSt + "\t";
                    }
                }
            }
        }
        mailCalcSumSt = mailCalcSumSt + "\r\n";

        mailCalcSumSt = mailCalcSumSt + "ExperimentGroup" + "\t";
        mailCalcSumSt = mailCalcSumSt + "ExperimentName" + "\t";
        mailCalcSumSt = mailCalcSumSt + "ConditionNumber" + "\t";
        mailCalcSumSt = mailCalcSumSt + "ConditionName" + "\t";
        mailCalcSumSt = mailCalcSumSt + "SessionType" + "\t";
        mailCalcSumSt = mailCalcSumSt + "SessionNumber" + "\t";
        mailCalcSumSt = mailCalcSumSt + "SessionName" + "\t";
        mailCalcSumSt = mailCalcSumSt + "SessionConfigFileName" + "\t";
        mailCalcSumSt = mailCalcSumSt + "SessionScenarioFileName" + "\t";
        mailCalcSumSt = mailCalcSumSt + "SessionPicDirectory" + "\t";
        mailCalcSumSt = mailCalcSumSt + "GroupNumber" + "\t";
        mailCalcSumSt = mailCalcSumSt + "GroupNumberInGroupType" + "\t";
        mailCalcSumSt = mailCalcSumSt + "GroupNumberInCondition" + "\t";
        mailCalcSumSt = mailCalcSumSt + "GroupName" + "\t";
        mailCalcSumSt = mailCalcSumSt + "GroupTypeNumber" + "\t";
        mailCalcSumSt = mailCalcSumSt + "GroupType" + "\t";
        mailCalcSumSt = mailCalcSumSt + "ServerNumber" + "\t";
        mailCalcSumSt = mailCalcSumSt + "ServerName" + "\t";
        mailCalcSumSt = mailCalcSumSt + "Sum" + "\t";
        for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++)
            mailCalcSumSt = mailCalcSumSt + sessionData.getRoleDataStorage().getRoleWithIDNr(i).idName + "\t";
        mailCalcSumSt = mailCalcSumSt + "Sum" + "\t";
        for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++)
            mailCalcSumSt = mailCalcSumSt + sessionData.getRoleDataStorage().getRoleWithIDNr(i).idName + "\t";
        mailCalcSumSt = mailCalcSumSt + "Sum" + "\t";
        for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++)
            mailCalcSumSt = mailCalcSumSt + sessionData.getRoleDataStorage().getRoleWithIDNr(i).idName + "\t";
        for (int from = 0; from < sessionData.getRoleDataStorage().getSize(); from++) {
            for (int to = 0; to < sessionData.getRoleDataStorage().getSize() + 1; to++) {
                // A "from->to" name appears for every pair, and the "->ALL" name only when
                // UseSendToAll is on, matching the matrix columns in the summary row.
                if (to != sessionData.getRoleDataStorage().getSize()) {
                    mailCalcSumSt = mailCalcSumSt + sessionData.getRoleDataStorage().getRoleWithIDNr(
                            from).idName + "->" + sessionData.getRoleDataStorage().getRoleWithIDNr(to).idName + "\t";
                } else {
                    if (useSendToAll)
                        mailCalcSumSt = mailCalcSumSt +
                                sessionData.getRoleDataStorage().getRoleWithIDNr(from).idName +
                                "->ALL" + "\t";
                }
            }
        }

        mailCalcSumSt = mailCalcSumSt + "\r\n";
        writeMailCalcSum(mailCalcSumSt);

    }

    /**
     * Counts the command events first, then writes the report, creating the output directory if it
     * is missing. Write failures are shown and logged, not thrown.
     */
    private void writeCommandCountFile(String gotoEventLogSt, String outFilePath, String outFilePathAndName, String sessionInfoSt) {
        countAllCommandEvents(gotoEventLogSt);
        try {
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if (!new File(outputDirectory).exists()) //create directory if needed
                fileTool.createDir(outputDirectory, null);
            fileTool.saveTextFile(createCommandCountFileString(sessionInfoSt, outFilePath), outFilePathAndName, null);
        } catch (Exception e) {
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }
    }

}
