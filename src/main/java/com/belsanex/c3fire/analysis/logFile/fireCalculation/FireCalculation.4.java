package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FireCalculation implements SequenceConstants
{
   private FileTools fileTool = new FileTools();

   private SessionData sessionData;
   protected ProcessInterface processOutput;
   private Logger errorLog = null;
   private StringTools stringTools;

   private String fireCurrentSumFileSt = "";
   private String outputDirectory;
   private Document logInfoDoc;

   private String burningCellsRowMainSeparator = "";
   private String burningCellsFileSt = "";
   private Vector burningCellsVector;

   /**
    * This scans the observed-fire log rows "event,time,sender,receiver,x,y,state" for the first
    * state 2 report inside the rectangle x1..x2, y1..y2, with both bounds included. It records
    * that first report overall, per sending unit and per receiving role, and returns them as XML
    * fragments. It returns "" if anything outside the row loop fails.
    */
   private String fireAreaDetectionGetFireDetection(String unitSendObservedFireToRoleLogSt, int x1, int y1, int x2, int y2)
   {
      String fireStartTimeStringsSt = "";
      try
      {
         processOutput.setFootText("Get fire start time in area", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

         StringTools st = new StringTools();

         Vector dataRowsVector;
         // get rows
         try
         {
            dataRowsVector = st.textToVector(unitSendObservedFireToRoleLogSt, "\r\n");
            if(dataRowsVector == null) dataRowsVector = new Vector();
         }
         catch (Exception e) {dataRowsVector = new Vector();}

         // With no match the time stays "00:00:00" and the event number stays 0, and both are
         // reported as found.
         String firstEventTime = "00:00:00";
         int firstEventEventNr = 0;

         int[] unitFirstEventNrArray = new int[sessionData.getUnitDataStorage().size()];
         String[] unitFirstEventTimeArray = new String[sessionData.getUnitDataStorage().size()];
         for (int i=0; i<sessionData.getUnitDataStorage().size(); i++) 
         {
            unitFirstEventNrArray[i] = 0;
            unitFirstEventTimeArray[i] = "00:00:00";
         }

         int[] roleFirstEventNrArray = new int[sessionData.getRoleDataStorage().getSize()];
         String[] roleFirstEventTimeArray = new String[sessionData.getRoleDataStorage().getSize()];
         for (int i=0; i<sessionData.getRoleDataStorage().getSize(); i++) 
         {
            roleFirstEventNrArray[i] = 0;
            roleFirstEventTimeArray[i] = "00:00:00";
         }

         for (int i=0; i<dataRowsVector.size(); i++)
         {
            try // to catch format errors
            {
               String rowSt = (String) dataRowsVector.elementAt(i);
               StringTokenizer tokens = new StringTokenizer(rowSt, ",");
               int theEventNr = new Integer(tokens.nextToken()).intValue();
               String theTimeSt = tokens.nextToken();
               int sendId = new Integer(tokens.nextToken()).intValue();
               int receiverId = new Integer(tokens.nextToken()).intValue();
               int x = new Integer(tokens.nextToken()).intValue();
               int y = new Integer(tokens.nextToken()).intValue();
               int state = new Integer(tokens.nextToken()).intValue();

               // Inside area and the cell is burning (state 2)
               if (x >= x1 && y >= y1 && x <= x2 && y <= y2 && state == 2)
               {
                  // Event number 0 means nothing recorded yet. A real event numbered 0 would be
                  // overwritten by the next match.
                  if(firstEventEventNr == 0)
                  {
                     firstEventEventNr = theEventNr;
                     firstEventTime = theTimeSt;
                  }

                  // Update Unit Storage
                  if(unitFirstEventNrArray[sendId] == 0)
                  {
                     unitFirstEventNrArray[sendId] = theEventNr;
                     unitFirstEventTimeArray[sendId] = theTimeSt;
                  }

                  // Update Role Storage
                  if(roleFirstEventNrArray[receiverId] == 0)
                  {
                     roleFirstEventNrArray[receiverId] = theEventNr;
                     roleFirstEventTimeArray[receiverId] = theTimeSt;
                  }
               } // if right area
            } // try
            catch(Exception e){}
         } // for each row

         int firstEventTimeHour = Integer.parseInt(firstEventTime.substring(0,2));
         int firstEventTimeMin = Integer.parseInt(firstEventTime.substring(3,5));
         int firstEventTimeSec = Integer.parseInt(firstEventTime.substring(6,8));
         // Seconds since midnight, for example "01:02:03" gives 3 + 120 + 3600 = 3723.
         int firstEventTimeSeconds = firstEventTimeSec + firstEventTimeMin * 60 + firstEventTimeHour * 60 * 60;

         // Event Storage
         fireStartTimeStringsSt = "      <FireDetectionTime\n";
         fireStartTimeStringsSt = fireStartTimeStringsSt + "          EventNr = \"" + firstEventEventNr + "\"\n";
         fireStartTimeStringsSt = fireStartTimeStringsSt + "          Time = \"" + firstEventTime + "\"\n";
         fireStartTimeStringsSt = fireStartTimeStringsSt + "          TimeSec = \"" + firstEventTimeSeconds + "\"/>\n\n";

         fireStartTimeStringsSt = fireStartTimeStringsSt + "      <FireDetectionTimeForUnits>\n";
         for (int i=0; i<sessionData.getUnitDataStorage().size(); i++)
         {
            int firstEventTimeHour2 = Integer.parseInt(unitFirstEventTimeArray[i].substring(0,2));
            int firstEventTimeMin2 = Integer.parseInt(unitFirstEventTimeArray[i].substring(3,5));
            int firstEventTimeSec2 = Integer.parseInt(unitFirstEventTimeArray[i].substring(6,8));
            int firstEventTimeSeconds2 = firstEventTimeSec2 + firstEventTimeMin2 * 60 + firstEventTimeHour2 * 60 * 60;
            fireStartTimeStringsSt = fireStartTimeStringsSt + "        <Unit\n";
            // Array position i is taken as the unit with index i, the same indexing used for
            // sendId above.
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          ID = \"" + sessionData.getUnitDataStorage().getAllUnitsInTheSession()[i].getIDNr() + "\"\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          Name = \"" + sessionData.getUnitDataStorage().getAllUnitsInTheSession()[i].getIDName() + "\"\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          EventNr = \"" + unitFirstEventNrArray[i] + "\"\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          Time = \"" + unitFirstEventTimeArray[i] + "\"\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          TimeSec = \"" + firstEventTimeSeconds2 + "\"/>\n";
         }
         fireStartTimeStringsSt = fireStartTimeStringsSt + "      </FireDetectionTimeForUnits>\n\n";

         fireStartTimeStringsSt = fireStartTimeStringsSt + "      <FireDetectionTimeForRoles>\n";
         for (int i=0; i<sessionData.getRoleDataStorage().getSize(); i++)
         {
            int firstEventTimeHour2 = Integer.parseInt(roleFirstEventTimeArray[i].substring(0,2));
            int firstEventTimeMin2 = Integer.parseInt(roleFirstEventTimeArray[i].substring(3,5));
            int firstEventTimeSec2 = Integer.parseInt(roleFirstEventTimeArray[i].substring(6,8));
            int firstEventTimeSeconds2 = firstEventTimeSec2 + firstEventTimeMin2 * 60 + firstEventTimeHour2 * 60 * 60;
            fireStartTimeStringsSt = fireStartTimeStringsSt + "        <Role\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          ID = \"" + sessionData.getRoleDataStorage().getRoleDataArray()[i].idNr + "\"\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          Name = \"" + sessionData.getRoleDataStorage().getRoleDataArray()[i].idName + "\"\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          EventNr = \"" + roleFirstEventNrArray[i] + "\"\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          Time = \"" + roleFirstEventTimeArray[i] + "\"\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          TimeSec = \"" + firstEventTimeSeconds2 + "\"/>\n";
         }
         fireStartTimeStringsSt = fireStartTimeStringsSt + "      </FireDetectionTimeForRoles>\n\n";
      }
      catch (Exception e)
      {
         errorLog.warning("Error : " + e.toString());
         processOutput.setFootText("Error unable to count all fire events", ProcessInterface.MESSAGE_TYPE_ERROR);
      }
      return fireStartTimeStringsSt;
   }

   //***************************************************************************
   private void countUpValueOneStepForState(int posX, int posY, int state, Vector fireAreaFireCountVector)
   {
      try
      {
         // Object type at the cell
         int objectTypeNr = sessionData.getObjectDataStorage().objectTypeIDNrMatrix[posX][posY];

         Vector objectNrOfEachFireStateVector = (Vector) fireAreaFireCountVector.elementAt(objectTypeNr);

         // The state list grows with zeros on demand, so any non-negative state can be counted
         // without sizing it first. A negative state or an object type outside the vector throws,
         // and the event goes uncounted.
         while(state > objectNrOfEachFireStateVector.size() - 1) {objectNrOfEachFireStateVector.add(new Integer(0));}
         objectNrOfEachFireStateVector.setElementAt(new Integer(((Integer) objectNrOfEachFireStateVector.elementAt(state)).intValue() + 1), state);

         // 3 = closed out, 4 = burned out
         if(state == 4 || state == 3)
         {
            // Subtract one from burning (state 2)
            objectNrOfEachFireStateVector.setElementAt(new Integer(((Integer) objectNrOfEachFireStateVector.elementAt(2)).intValue() - 1), 2);
         }
      } // try
      catch (Exception e)
      {
         processOutput.setFootText("Error : Unable to countUpValueOneStepForState : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
         errorLog.warning("Error : " + e.toString());
      }
   }

   //***************************************************************************
   private void writeFireStateCountFile(String fireEventLogSt, String outFilePathAndName, String sessionInfoSt)
   {
      // Save processed data
      countAllFireEvents(fireEventLogSt);
      // Count all cells with states: 2 = burning, 3 = closed out, 4 = burned out, 5 = fire break
      int nrOfFiredef = getNrOfFireEvents(3, nrOfEachFireStateVector);
      int nrOfBurned = getNrOfFireEvents(4, nrOfEachFireStateVector);
      // Burning cells still burning at the end of the log, for example 40 burnings, 10 closed out
      // and 25 burned out give 5.
      int nrOfBurnings = getNrOfFireEvents(2, nrOfEachFireStateVector) - nrOfFiredef - nrOfBurned;
      int nrOfFirestops = getNrOfFireEvents(5, nrOfEachFireStateVector);

      try
      {
         // Make sure output directory exist
         String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
         if(!new File(outputDirectory).exists())
         {
            fileTool.createDir(outputDirectory, null);
         }
         // Save
         fileTool.saveTextFile(createFireCountFileString(nrOfBurnings, nrOfFiredef, nrOfBurned, nrOfFirestops, sessionInfoSt), outFilePathAndName, null);
      } // try
      catch (Exception e)
      {
         processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
         errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
      }
   }

   //***************************************************************************
   private void writeFireCurrentSumFile(String outFilePathAndName)
   {
      try
      {
         // Make sure output directory exist
         String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
         if(!new File(outputDirectory).exists())
         {
            fileTool.createDir(outputDirectory, null);
         }
         // Save
         fileTool.saveTextFile(fireCurrentSumFileSt, outFilePathAndName, null);
      } // try
      catch (Exception e)
      {
         processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
         errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
      }
   }

   //***************************************************************************
   private void countAllFireEvents(String fireEventLogSt)
   {
      try
      {
         processOutput.setFootText("Count all fire events", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         StringTools st = new StringTools();

         // Number of events for each fire state
         nrOfEachFireStateVector = new Vector();

         // Number of events for each fire state, per object type
         createNrOfEachFireStateForObjectTypeVector();

         Vector dataRowsVector;
         // get rows
         try
         {
            dataRowsVector = st.textToVector(fireEventLogSt, "\r\n");
            if(dataRowsVector == null) dataRowsVector = new Vector();
         }
         catch (Exception e) {dataRowsVector = new Vector();}

         fireStartTime = "00:00:00";
         // These sentinels stay in place when the counts never balance. createFireCountFileString
         // checks for "99:99:99" to tell that no stop was found and then reports 99999999 burning
         // seconds.
         fireStopTime = "99:99:99";
         fireStartEventNr = 0;
         fireStopEventNr = 99999999;
         int nrOfBurnings = 0;
         int nrOfFiredef = 0;
         int nrOfBurned = 0;
         int nrOfFirestops = 0;
         fireCurrentSumFileSt = "";
         burningCellsFileSt = "";

         burningCellsVector = new Vector();

         for (int i=0; i<dataRowsVector.size(); i++)
         {
            try
            {
               String rowSt = (String) dataRowsVector.elementAt(i);

               StringTokenizer tokens = new StringTokenizer(rowSt, ",");

               int theEventNr = new Integer(tokens.nextToken()).intValue();
               String theTimeSt = tokens.nextToken();
               int state = new Integer(tokens.nextToken()).intValue();
               int x = new Integer(tokens.nextToken()).intValue();
               int y = new Integer(tokens.nextToken()).intValue();


               // The first row is taken as the fire start whether or not it parsed state 2. A
               // first row that fails to parse leaves the start at "00:00:00" and event 0.
               if (i == 0)
               {
                  fireStartTime = theTimeSt;
                  fireStartEventNr = theEventNr;
               }

               if(state == 2) nrOfBurnings++; // Fire spread to the cell

               else if (state == 3) nrOfFiredef++; // A unit put a lid of the fire

               else if (state == 4) nrOfBurned++; // All is burned up

               else if (state == 5) nrOfFirestops++; // The fire is stoped

               // Fire is out and burned
               if(nrOfBurnings == nrOfFiredef + nrOfBurned + nrOfFirestops)
               {
                  fireStopTime = theTimeSt;
                  fireStopEventNr = theEventNr;
               }

               // This call updates the totals and the per object type counts that
               // writeFireStateCountFile and createFireCountFileString read after this loop.
               countUpValueOneStepForState(x, y, state);
               // Each row gets one line of running sums: event, time, currently burning, closed
               // out, burned out and fire break.
               fireCurrentSumFileSt += theEventNr + "," + theTimeSt + "," +  (nrOfBurnings - nrOfFiredef - nrOfBurned) + "," + nrOfFiredef + "," + nrOfBurned  + "," + nrOfFirestops + "\r\n";


               updateBurningCellsVector(state, x, y);

               // updateBurningCellsVector has to run first, so that the cell list in this row
               // already holds the current event.
               burningCellsFileSt += theEventNr + "" + burningCellsRowMainSeparator + theTimeSt + burningCellsRowMainSeparator + createBurningCellsPosListSt() + "\r\n";
            }
            catch (Exception e){}
         }
      }
      catch (Exception e)
      {
         errorLog.warning("Error : " + e.toString());
         processOutput.setFootText("Error unable to count all fire events", ProcessInterface.MESSAGE_TYPE_ERROR);
      }
   }

   //***************************************************************************
   private String fireStartTime = "";
   private String fireStopTime = "";
   private String fireStopTimeSt = "";
   private long fireStopTimeSeconds = 0;
   private int fireStartEventNr = 0;
   private int fireStopEventNr = 0;

   // Number of events for each fire state
   private Vector nrOfEachFireStateVector;

   // Number of events for each fire state, per object type
   private Vector nrOfEachFireStateForObjectTypeVector;

   //***************************************************************************
   private void countUpValueOneStepForState(int posX, int posY, int state)
   {
      try
      {
         // Count the event for its fire state
         while(state > nrOfEachFireStateVector.size() - 1) {nrOfEachFireStateVector.add(new Integer(0));}
         nrOfEachFireStateVector.setElementAt(new Integer(((Integer) nrOfEachFireStateVector.elementAt(state)).intValue() + 1), state);


         // Object type at the cell
         int objectTypeNr = sessionData.getObjectDataStorage().objectTypeIDNrMatrix[posX][posY];

         // Count the event for its fire state and object type
         Vector objectNrOfEachFireStateVector = (Vector) nrOfEachFireStateForObjectTypeVector.elementAt(objectTypeNr);
         while(state > objectNrOfEachFireStateVector.size() - 1) {objectNrOfEachFireStateVector.add(new Integer(0));}
         objectNrOfEachFireStateVector.setElementAt(new Integer(((Integer) objectNrOfEachFireStateVector.elementAt(state)).intValue() + 1), state);
      } // try
      catch (Exception e)
      {
         processOutput.setFootText("Error : Unable to countUpValueOneStepForState : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
         errorLog.warning("Error : " + e.toString());
      }
   }

   //***************************************************************************
   public int getNrOfFireEvents(int state, Vector nrOfEachFireStateVector)
   {
         // Padding the caller's vector means a state never seen reads as 0 instead of throwing.
         // The vector passed in is changed in place, and a null vector throws.
         while(state > nrOfEachFireStateVector.size() - 1) {nrOfEachFireStateVector.add(new Integer(0));}

         return ((Integer) nrOfEachFireStateVector.elementAt(state)).intValue();
   }

   //***************************************************************************
   private String createFireCountFileString(int nrOfBurnings, int nrOfFiredef, int nrOfBurned, int nrOfFirestops, String sessionInfoSt)
   {
      // Fill situation Fire Status Storage
      String sumSt = "";
      Element logInfoElement = logInfoDoc.getDocumentElement();
      sumSt += logInfoElement.getAttribute("ExperimentGroup");
      sumSt += "\t" + logInfoElement.getAttribute("ExperimentName");
      sumSt += "\t" + logInfoElement.getAttribute("ConditionNumber");
      sumSt += "\t" + logInfoElement.getAttribute("ConditionName");
      sumSt += "\t" + logInfoElement.getAttribute("SessionType");
      sumSt += "\t" + logInfoElement.getAttribute("SessionNumber");
      sumSt += "\t" + logInfoElement.getAttribute("SessionName");
      sumSt += "\t" + logInfoElement.getAttribute("SessionConfigFileName");
      sumSt += "\t" + logInfoElement.getAttribute("SessionScenarioFileName");
      sumSt += "\t" + logInfoElement.getAttribute("SessionPicDirectory");
      sumSt += "\t" + logInfoElement.getAttribute("GroupNumber");
      sumSt += "\t" + logInfoElement.getAttribute("GroupNumberInGroupType");
      sumSt += "\t" + logInfoElement.getAttribute("GroupNumberInCondition");
      sumSt += "\t" + logInfoElement.getAttribute("GroupName");
      sumSt += "\t" + logInfoElement.getAttribute("GroupTypeNumber");
      sumSt += "\t" + logInfoElement.getAttribute("GroupType");
      sumSt += "\t" + logInfoElement.getAttribute("ServerNumber");
      sumSt += "\t" + logInfoElement.getAttribute("ServerName");
      // 99999999 marks a fire with no stop time. Otherwise the value is the stop minus the start
      // in seconds, for example 00:12:30 minus 00:02:00 gives 630.
      int burnedSeconds = 99999999;

      if (!fireStopTime.equalsIgnoreCase("99:99:99"))
      {
         // The times are read as fixed "HH:MM:SS" text. A time of any other shape throws, and
         // nothing in this method catches it.
         int hour2 = Integer.parseInt(fireStopTime.substring(0,2));
         int min2 = Integer.parseInt(fireStopTime.substring(3,5));
         int sec2 = Integer.parseInt(fireStopTime.substring(6,8));
         int stopTimeSeconds = sec2 + min2 * 60 + hour2 * 60 * 60;

         int hour1 = Integer.parseInt(fireStartTime.substring(0,2));
         int min1 = Integer.parseInt(fireStartTime.substring(3,5));
         int sec1 = Integer.parseInt(fireStartTime.substring(6,8));
         int startTimeSeconds = sec1 + min1 * 60 + hour1 * 60 * 60;

         burnedSeconds = stopTimeSeconds - startTimeSeconds;
      }


      // st holds the XML-like report returned to the caller. sumSt builds a single tab separated
      // summary row that holds the same figures in the same order.
      String st = "";
      st += "<FireCalculations>\r\n\r\n";

      st += sessionInfoSt + "\r\n\r\n";

      // Write section for FireStartStop
      st += "<FireStartStop\r\n";
      st += "  StartEventNr = \"" + fireStartEventNr + "\"\r\n";
      st += "  StartTime = \"" + fireStartTime + "\"\r\n";
      st += "  StopEventNr = \"" + fireStopEventNr + "\"\r\n";
      st += "  StopTime = \"" + fireStopTime + "\"\r\n";
      st += "  BurningSeconds = \"" + burnedSeconds + "\"/>\r\n\r\n";

      sumSt += "\t" + fireStartEventNr + "\t" + fireStartTime + "\t" + fireStopEventNr + "\t" + fireStopTime + "\t" + burnedSeconds;

      // Write section for FireEventCount
      st += "<FireEventCount\r\n";
      st += "  Burning = \"" + nrOfBurnings + "\"\r\n";
      st += "  ClosedOut = \"" + nrOfFiredef + "\"\r\n";
      st += "  BurnedOut = \"" + nrOfBurned + "\"\r\n";
      st += "  FireBreak = \"" + nrOfFirestops + "\"\r\n";
      st += "  All = \"" + nrOfBurnings + " " + nrOfFiredef + " " + nrOfBurned + " " + nrOfFirestops + "\" />\r\n\r\n";

      sumSt += "\t" + nrOfBurnings + "\t" + nrOfFiredef + "\t" + nrOfBurned + "\t" + nrOfFirestops;

      // Write section for ObjectTypeFireEventCount
      st += "<ObjectTypesFireEventCountList>\r\n\r\n";

      // The object type ID is used as the index into the per type counts. This assumes the type
      // IDs run from 0 to size minus 1.
      for (int i=0; i<sessionData.getObjectTypeStorage().size(); i++)
      {
         int nrOfFiredefObjs = getNrOfFireEvents(3, (Vector)nrOfEachFireStateForObjectTypeVector.elementAt(i));
         int nrOfBurnedObjs = getNrOfFireEvents(4, (Vector)nrOfEachFireStateForObjectTypeVector.elementAt(i));

         int nrOfBurningsObjs = 0;
         // The null check comes only after getNrOfFireEvents has already used the same element. A
         // null entry would have thrown at the lines above before reaching here.
         if (nrOfEachFireStateForObjectTypeVector.elementAt(i) != null)
         {
            nrOfBurningsObjs = getNrOfFireEvents(2, (Vector)nrOfEachFireStateForObjectTypeVector.elementAt(i)) - nrOfFiredefObjs - nrOfBurnedObjs;
         }

         int nrOfFireFirestopObjs = 0;
         if (nrOfEachFireStateForObjectTypeVector.elementAt(i) != null)
         {
            nrOfFireFirestopObjs = getNrOfFireEvents(5, (Vector)nrOfEachFireStateForObjectTypeVector.elementAt(i));
         }

         st += "<ObjectTypeFireEventCount\r\n";

         st += "  ObjectIDNr = \"" + i + "\"\r\n";
         st += "  ObjectIDName = \"" + sessionData.getObjectTypeStorage().getObjectTypeWithIDNr(i).idName + "\"\r\n";

         st += "  Burning = \"" + nrOfBurningsObjs + "\"\r\n";
         st += "  ClosedOut = \"" + nrOfFiredefObjs + "\"\r\n";
         st += "  BurnedOut = \"" + nrOfBurnedObjs + "\"\r\n";
         st += "  FireBreak = \"" + nrOfFireFirestopObjs + "\"\r\n";
         st += "  All = \"" + nrOfBurningsObjs + " " +  nrOfFiredefObjs + " " + nrOfBurnedObjs + " " + nrOfFireFirestopObjs + "\" />\r\n\r\n";

         sumSt += "\t" + nrOfBurningsObjs + "\t" +  nrOfFiredefObjs + "\t" + nrOfBurnedObjs + "\t" + nrOfFireFirestopObjs;
      }
      st += "</ObjectTypesFireEventCountList>\r\n\r\n";

      st += "</FireCalculations>\r\n";

      // Save session summary to log
      writeFireCalcSum(sumSt + "\r\n");

      return st;
   }

}
