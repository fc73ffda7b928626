package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.xml.XMLTool;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Calculates measurements from the log information of one session.
 * The density results are written to the file
 * 'DensityCalculations.xml' in the subdirectory 'Measurements/Calculations'
 * of the log file folder.
 */
public class FireCalculation implements SequenceConstants{
  //--------------------------------
  //variables

  private Logger errorLog;

  private FileTools fileTool = new FileTools();      //file utilities
  private XMLTool xmlTool;       //xml utilities
  private String outputDirectory;
  protected ProcessInterface processOutput;  //used to output stuff, to the calling frame

  private SessionData sessionData;    //object which stores data of the current session

  private Document configCalculationXMLDoc;  //the xml document made from the configFile

  private StringTools stringTools;
  /**
   * When true, only events numbered below fireStopEventNr are counted.
   */
  private boolean stopProcessingWhenNoMoreFire = false;

  private Document logInfoDoc;

  private int fireStopEventNr     = 0;
  //---------
  //Mail Send
  private int[]      mailSendArray;
  /**
   * Indexed by role ID number, so its size depends on the number of roles in the session.
   */
  private int[][]    mailSendMatrix;   //the last column sums up mails sent to all roles
  private int[]      mailReadArray;
  /**
   * Holds the summed read delay in seconds for each receiving role.
   */
  private int[]      mailDelaySeconds;


  //--------
  //Density
  private void writeDensitySumHead(){

    // The top header line puts "Density" above the first column after the 18 log info columns,
    // which are separated by the 18 tabs before it.
    String densitySumSt = "LogInfo\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"
                         + "Density\t";
    densitySumSt = densitySumSt+"\r\n";

    densitySumSt = densitySumSt+"ExperimentGroup\t"
                               +"ExperimentName\t"
                               +"ConditionNumber\t"
                               +"ConditionName\t"
                               +"SessionType\t"
                               +"SessionNumber\t"
                               +"SessionName\t"
                               +"SessionConfigFileName\t"
                               +"SessionScenarioFileName\t"
                               +"SessionPicDirectory\t"
                               +"GroupNumber\t"
                               +"GroupNumberInGroupType\t"
                               +"GroupNumberInCondition\t"
                               +"GroupName\t"
                               +"GroupTypeNumber\t"
                               +"GroupType\t"
                               +"ServerNumber\t"
                               +"ServerName\t";
    // The column names must stay in the same order as the values appended in
    // createDensityXmlString, because the summary is positional and tab separated.
    densitySumSt = densitySumSt+ "IntentionPosCount\t";
    densitySumSt = densitySumSt+"\r\n";

    writeDensitySum(densitySumSt);

  }

  //write the st directly to a file
  private void writeDensityCalculationFile(String xmlSt, String logFileFolder){
    // Kept outside the try block so that the error message can still name the path.
    String outputFilePathAndName = "";
    try {
       // The path is fixed below the given log file folder. The SQL file is written beside it
       // under the same subdirectory.
       outputFilePathAndName =  logFileFolder + "/Measurements/Calculations/DensityCalculations.xml";
       processOutput.setFootText("outputFilePathAndName = " + outputFilePathAndName,ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

       //jump one up and create directory if it not exists
       String outputDirectory = fileTool.removeFilefromPathString(logFileFolder);
       if (!new File(outputDirectory).exists()){
        fileTool.createDir(outputDirectory,null);
       }

       // Any failure to create the directory or save the file ends up in the catch below. It is
       // reported and logged, and not passed on to the caller.
       fileTool.saveTextFile(xmlSt,outputFilePathAndName, null);
     }
     catch (Exception e) {
       processOutput.setFootText("Error : Unable to write file '" + outputFilePathAndName + "' : " + e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
       errorLog.warning("Unable to write file '" + outputFilePathAndName + "'");
     }
  }


  private void countAllDensityEvents(String mailSendEventLogSt, String mailReadEventLogSt){
    //if so, mails to more than one recipient are counted as sent to all roles
    boolean useSendToAll = xmlTool.parseConfigBoolean(configCalculationXMLDoc,
                                                      "MailCount",
                                                      "UseSendToAll",
                                                      true);
    try{
      processOutput.setFootText("Count all mail events",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
      StringTools stringTools = new StringTools();
      //the last column sums up mails send to all roles
      mailSendMatrix = new int[sessionData.getRoleDataStorage().getSize()][sessionData.getRoleDataStorage().getSize() + 1];

      Vector sendEvents;
      try{
        sendEvents = stringTools.textToVector(mailSendEventLogSt,"\r\n");
        // If there is no text, or it cannot be split, the list is empty and no send events are
        // counted.
        if (sendEvents == null) sendEvents = new Vector();
      }
      catch(Exception e){
        sendEvents = new Vector();
      }

      Vector readEvents;
      try{
        readEvents = stringTools.textToVector(mailReadEventLogSt,"\r\n");
        // Same fallback for read events: an empty list means no delays are added.
        if (readEvents == null) readEvents = new Vector();
      }
      catch(Exception e){
        readEvents = new Vector();
      }

      for (int i = 0; i < sendEvents.size() ; i ++){
        try{
          String eventSt = (String)sendEvents.elementAt(i);

          StringTokenizer stringTokenizer = new StringTokenizer(eventSt,",");
          // Each send line is read as "eventNr,sendTime,from,toList", split on commas. A line with
          // fewer fields, or with a non-numeric event or role number, throws and the catch at the
          // end of the loop skips just that line.
          int eventNr = new Integer(stringTokenizer.nextToken()).intValue();
          stringTokenizer.nextToken(); //skip the send time
          int from = new Integer(stringTokenizer.nextToken()).intValue();
          String toList = stringTokenizer.nextToken();
          // Recipient names use underscores in the log, so they are turned back into spaces before
          // being matched against role names.
          toList = toList.replace('_',' ');

          // An event is counted when it comes before the fire stop event, or always when
          // stopProcessingWhenNoMoreFire is false. With the default false and fireStopEventNr 0,
          // every event is counted.
          if ((eventNr < this.fireStopEventNr) ||
              (!stopProcessingWhenNoMoreFire)){
            // A sender of -1 gets no entry in the per-role send statistics.
            if (from > -1){
              mailSendArray[from]++; //statistics for the sending role
            }

            stringTokenizer = new StringTokenizer(toList,";");
            // Recipients are separated by ';'. A list such as "A;B" gives two tokens and takes
            // this branch.
            if (stringTokenizer.countTokens() > 1){ //more than one receipient
              // In this mode a mail to several roles adds one count to the send-to-all column
              // instead of one per recipient, but each recipient still gets its own read count.
              if (useSendToAll){
                 mailSendMatrix[from][sessionData.getRoleDataStorage().getSize()]++;
                 while(stringTokenizer.hasMoreElements()){
                   String to = (String)stringTokenizer.nextToken();
                   int toNr = sessionData.getRoleDataStorage().getIDNrforRoleWithIDName(to);
                   mailReadArray[toNr]++; //statistics for the receiving role
                 }
              }
              else {//count each recipient separately
                while(stringTokenizer.hasMoreElements()){
                  String to = (String)stringTokenizer.nextToken();
                  int toNr = sessionData.getRoleDataStorage().getIDNrforRoleWithIDName(to);
                  mailSendMatrix[from][toNr]++;  //send
                  mailReadArray[toNr]++; //statistics for the receiving role
                }
              }
            }
            else { //only one receipient
              // This loop runs at most once here, since this branch is reached only with one token
              // or none.
              while(stringTokenizer.hasMoreElements()){
                String to = (String)stringTokenizer.nextToken();
                int toNr = sessionData.getRoleDataStorage().getIDNrforRoleWithIDName(to);
                mailSendMatrix[from][toNr]++;  //send
                mailReadArray[toNr]++; //statistics for the receiving role
              }
            }
          }//end of firestop
        }//end of try
        catch (Exception e){

        }
      } //end of for next loop to go through all send events.
      for (int i = 0; i < readEvents.size(); i++){
        try{
          String eventSt = (String)readEvents.elementAt(i);
          StringTokenizer stringTokenizer = new StringTokenizer(eventSt, ",");
          // Each read line is read as "eventNr,readTime,to,sendTime". Both times must have the
          // form hh:mm:ss, because fixed character positions are taken from them.
          int eventNr = new Integer(stringTokenizer.nextToken()).intValue();
          String readTime = (String)stringTokenizer.nextToken();
          int to = new Integer(stringTokenizer.nextToken()).intValue();
          String sendTime = (String)stringTokenizer.nextToken();

          if ((eventNr < this.fireStopEventNr) ||
              (!stopProcessingWhenNoMoreFire)){
            //transform from string to seconds
            int sendTimeSeconds = Integer.parseInt(sendTime.substring(6,8)) +
                                60*Integer.parseInt(sendTime.substring(3,5)) +
                              3600*Integer.parseInt(sendTime.substring(0,2));
            int readTimeSeconds = Integer.parseInt(readTime.substring(6,8)) +
                                60*Integer.parseInt(readTime.substring(3,5)) +
                              3600*Integer.parseInt(readTime.substring(0,2));
            // Delays are added up per receiving role, giving a total rather than a mean. Any
            // averaging has to divide by a count elsewhere.
            mailDelaySeconds[to] = mailDelaySeconds[to] + readTimeSeconds -
                                  sendTimeSeconds;
          }
        }
        catch(Exception e){

        }
      }//end for next loops to scan all read events.
    } //end of try loop
    catch(Exception e){
      errorLog.warning("Error : "+e.toString());
      processOutput.setFootText("Error unable to count all Mail events",ProcessInterface.MESSAGE_TYPE_ERROR);
    }
  }

  /**
   * Builds the XML text for the density results, and as side effects appends one row to the
   * density summary and writes the SQL text file. If anything throws, the string built so far is
   * returned, and the summary row and SQL file are not written.
   */
  private String createDensityXmlString(String sessionInfoSt,
                                        String outFilePath,
                                        int fireUnitIntentionCountNoDuplicates,
                                        double fireUnitIntentionNoDuplicatesMeanX,
                                        double fireUnitIntentionNoDuplicatesMeanY,
                                        double fireUnitIntentionNoDuplicatesStDevX,
                                        double fireUnitIntentionNoDuplicatesStDevY,
                                        double fireUnitIntentionNoDuplicatesXmin,
                                        double fireUnitIntentionNoDuplicatesXmax,
                                        double fireUnitIntentionNoDuplicatesYmin,
                                        double fireUnitIntentionNoDuplicatesYmax,
                                        double fireUnitIntentionNoDuplicatesArea,
                                        double fireUnitIntentionNoDuplicatesDensity){
    String sumSt = "";
    String st = "";
    String sqlSt = "";

    //sum statistics
      try{
        //get the logInfo element and the attributes of the logInfo elements
        Element logInfoElement = logInfoDoc.getDocumentElement();
        // Attributes that are absent from the logInfo element come back as empty strings, which
        // keeps the column count unchanged.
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

    //XML
      st = st + "<DensityCalculations>\r\n\r\n";
        //sessionInfo
      st = st + sessionInfoSt + "\r\n\r\n";
        //the general statement
      st = st + "  <General\r\n";
      // The boolean is written as "true" or "false".
      st = st + "    StopProcessingWhenNoMoreFire = \"" + stopProcessingWhenNoMoreFire + "\"/>\r\n\r\n";
        //the various calculations for density calculations
      st = st + "  <Calculations\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesCount = \"" + fireUnitIntentionCountNoDuplicates + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesMeanX = \"" + fireUnitIntentionNoDuplicatesMeanX + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesMeanY = \"" + fireUnitIntentionNoDuplicatesMeanY + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesStDevX = \"" + fireUnitIntentionNoDuplicatesStDevX + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesStDevY = \"" + fireUnitIntentionNoDuplicatesStDevY + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesXmin = \"" + fireUnitIntentionNoDuplicatesXmin + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesXmax = \"" + fireUnitIntentionNoDuplicatesXmax + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesYmin = \"" + fireUnitIntentionNoDuplicatesYmin + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesYmax = \"" + fireUnitIntentionNoDuplicatesYmax + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesArea = \"" + fireUnitIntentionNoDuplicatesArea + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesDensity = \"" + fireUnitIntentionNoDuplicatesDensity + "\"/>\r\n\r\n";

    //Write SQL
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesCount\",\"" + fireUnitIntentionCountNoDuplicates + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesMeanX\",\"" + fireUnitIntentionNoDuplicatesMeanX + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesMeanY\",\"" + fireUnitIntentionNoDuplicatesMeanY + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesStDevX\",\"" + fireUnitIntentionNoDuplicatesStDevX + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesStDevY\",\"" + fireUnitIntentionNoDuplicatesStDevY + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesXmin\",\"" + fireUnitIntentionNoDuplicatesXmin + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesXmax\",\"" + fireUnitIntentionNoDuplicatesXmax + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesYmin\",\"" + fireUnitIntentionNoDuplicatesYmin + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesYmax\",\"" + fireUnitIntentionNoDuplicatesYmax + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesArea\",\"" + fireUnitIntentionNoDuplicatesArea + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesDensity\",\"" + fireUnitIntentionNoDuplicatesDensity + "\"\r\n";

    //write statictics
      sumSt = sumSt + "\t" + fireUnitIntentionCountNoDuplicates
                    + "\t" + fireUnitIntentionNoDuplicatesMeanX
                    + "\t" + fireUnitIntentionNoDuplicatesMeanY
                    + "\t" + fireUnitIntentionNoDuplicatesStDevX
                    + "\t" + fireUnitIntentionNoDuplicatesStDevY
                    + "\t" + fireUnitIntentionNoDuplicatesXmin
                    + "\t" + fireUnitIntentionNoDuplicatesXmax
                    + "\t" + fireUnitIntentionNoDuplicatesYmin
                    + "\t" + fireUnitIntentionNoDuplicatesYmax
                    + "\t" + fireUnitIntentionNoDuplicatesArea
                    + "\t" + fireUnitIntentionNoDuplicatesDensity;

      // The closing tag is appended only after every value has been added, so text returned from a
      // failed run has no closing tag.
      st = st + "</DensityCalculations>\r\n\r\n";

      // The summary row and the SQL file are written only after all logInfo attributes have been
      // read, so a failure partway through leaves neither of them written.
      writeDensitySum(sumSt+"\r\n");
      writeDensitySQL(sqlSt,outFilePath);

    }
    catch (Exception e){
      errorLog.warning("Error : "+e.toString());
      processOutput.setFootText("Error unable to write Density Calculations",ProcessInterface.MESSAGE_TYPE_ERROR);
    }


    return st;
  }

  //---

   //write the st directly to a file
  public void writeDensitySQL(String sqlSt, String outFilePath){
    // The output file is built from outFilePath. If saving fails, the failure is only logged and
    // not passed on.
    String outFilePathAndName = outFilePath + "/Measurements/Calculations/DensityCalculationsSQL.txt";
    try{
      fileTool.saveTextFile(sqlSt,
                            outFilePathAndName,
                            null);

    }
    catch (Exception e) {
       errorLog.severe("Unable to save Density Sql File '" + outFilePathAndName + "'.");
    }
  }


}
