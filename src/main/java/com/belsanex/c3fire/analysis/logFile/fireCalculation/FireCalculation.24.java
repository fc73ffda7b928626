package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3tool.xml.XMLTool;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import org.w3c.dom.Document;

public class FireCalculation implements SequenceConstants {

	private Logger errorLog;
	private Environment env;
	private XMLTool xmlTool;
	private LogFileTools logFileTools;
	private String outputDirectory;
	protected ProcessInterface processOutput;

	private Document configCalculationXMLDoc;
	
	private String outputDirRoot = "";

	/**
	 * Filters the unit intention log down to the listed units and writes fireUnit_intention.txt.
	 * It runs when forced or when DensityProcessing/FireUnitIntentionLog is set, and that config
	 * entry defaults to true.
	 */
	private void doDensityFireUnitIntentionLog(String logDir, boolean alwaysDoIt)
	{
		if (alwaysDoIt
				|| xmlTool.parseConfigBoolean(configCalculationXMLDoc,
						"DensityProcessing", "FireUnitIntentionLog", true))
		{
			
			// Produced by doDensityUnitIntentionLog. The first field is eventNr, then time, unit,
			// X and Y, separated by spaces, commas or tabs.
			if(!new File(logDir+"/Measurements/LogFiles/unit_intention.txt").exists())
			{
				doDensityUnitIntentionLog(logDir, true);
			}
			
			env.getTools().fileTool.getFilefromPathString(logDir);
			String logInputFile = logDir + "/Measurements/LogFiles/unit_intention.txt";
			processOutput.setFootText("logInputFile = "
					+ logInputFile, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			
			String logOutputFile = logDir + "/Measurements/LogFiles/fireUnit_intention.txt";
			processOutput.setFootText("logOutputFile = "
					+ logOutputFile, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

			// Empty filters request every unit ID. Only rows whose unit is in this list are
			// copied, so rows for units not listed are dropped.
			String allUnitIDSt = logFileTools.getAllUnitIDsWithUnitType("", "", "");

			int[] unitIDArray = env.getTools().stringTool.textToIntArray(
					allUnitIDSt, " ,");
			
			StringTokenizer rows;

			String intentionLogSt = "";
			try
			{
				intentionLogSt = new String(env.getTools().fileTool.loadByteFile(logInputFile));
			}
			catch (Exception e)
			{
				// On a load failure the text stays "", and the method goes on to write an empty
				// output file.
				errorLog.finer("Unable to load  file +'" + logInputFile
						+ "'");
				processOutput.setFootText("Unable to load  file +'" + logInputFile
						+ "'", ProcessInterface.MESSAGE_TYPE_ERROR);
			}

			String densityFireUnitIntentionLogSt = "";

			String rowSt = "";

			rows = new StringTokenizer(intentionLogSt, "\n");
			while (rows.hasMoreTokens()) {

				rowSt = rows.nextToken();

				StringTokenizer tokens = new StringTokenizer(rowSt, " ,\t\r\n");

				int eventNr = 0;
				String timeSt = "";
				int unit = 0;
				int intentionX = 0;
				int intentionY = 0;

				try
				{
					// Missing trailing fields keep their defaults of 0 or "". If a parse fails,
					// the fields after the failing one also stay at default, yet the row is still
					// processed.
					if(tokens.hasMoreTokens())eventNr = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())timeSt = tokens.nextToken();
					if(tokens.hasMoreTokens())unit = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())intentionX = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())intentionY = new Integer(tokens.nextToken()).intValue();
				}
				catch (Exception e) {
					errorLog.warning("Error while parse UnitSateNr.");
				}
				
				UnitDataStorage unitDataStorage = new UnitDataStorage();	
						
				if (unitDataStorage.isUnitIDinUnitIDArray(unit,
						unitIDArray))
				{
					
					// This variable starts as "" and is never set to null, so appending always
					// takes the else branch.
					if (densityFireUnitIntentionLogSt == null)
					{
	
						densityFireUnitIntentionLogSt = eventNr+","+timeSt+"," + unit + ","
								+ intentionX + "," + intentionY + "\r\n";
					
					}
					else
					{
						
						densityFireUnitIntentionLogSt = densityFireUnitIntentionLogSt
								+ eventNr+","+timeSt+"," + unit + "," + intentionX + ","
								+ intentionY + "\r\n";
					}
				}
					
			}
			
			// The output directory is built from outputDirRoot and not from logDir, while the file
			// itself is written under logDir. The directory created here is the one under
			// outputDirRoot.
			setOutputDirectory(env.getTools().fileTool.appendPathAndName(
					outputDirRoot, "Measurements/LogFiles", File.separatorChar));

			try {
				
				if (!new File(outputDirectory).exists()) {
					env.getTools().fileTool.createDir(outputDirectory, null);
				}
			} catch (Exception e) {
				errorLog.warning("Unable to create directory '" + outputDirectory
						+ "'");
			}
			
			try {
				processOutput.setFootText("Write FireUnit_Intention.txt", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (densityFireUnitIntentionLogSt == null)
				{
					densityFireUnitIntentionLogSt = "";
				}
				// Turns every remaining space, including any inside the time field, into a comma,
				// so the saved file is purely comma separated.
				densityFireUnitIntentionLogSt = densityFireUnitIntentionLogSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(densityFireUnitIntentionLogSt, logOutputFile, System.out);
			} catch (Exception e) {
				errorLog.finer("DBMgr.doTXTInit  unable to save all tables to file");
				processOutput.setFootText("Error! while constructing", ProcessInterface.MESSAGE_TYPE_ERROR);
			}

			processOutput.setFootText("Create Unit Intention Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
		}
	}


	/**
	 * Sorts the filtered intention rows by position and writes fireUnit_intention_sortedXY.txt.
	 */
	private void doDensityFireUnitIntentionSortedXYLog(String logDir, boolean alwaysDoIt)
	{
		if (alwaysDoIt
				|| xmlTool.parseConfigBoolean(configCalculationXMLDoc,
						"DensityProcessing", "FireUnitIntentionSortedXYLog", true))
		{
			
			// Each stage reads the file of the stage before and rebuilds it when it is absent. A
			// count request can therefore chain back through every step to the unit intention log.
			// Passing true bypasses the config switch of that earlier stage.
			if(!new File(logDir+"/Measurements/LogFiles/fireUnit_intention.txt").exists())
			{
				doDensityFireUnitIntentionLog(logDir, true);
			}
			
			env.getTools().fileTool.getFilefromPathString(logDir);
			String logInputFile = logDir + "/Measurements/LogFiles/fireUnit_intention.txt";
			processOutput.setFootText("logInputFile = "
					+ logInputFile, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			
			String logOutputFile = logDir + "/Measurements/LogFiles/fireUnit_intention_sortedXY.txt";
			processOutput.setFootText("logOutputFile = "
					+ logOutputFile, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

			
			String intentionLogSt = "";
			try
			{
				intentionLogSt = new String(env.getTools().fileTool.loadByteFile(logInputFile));
			}
			catch (Exception e)
			{
				errorLog.finer("Unable to load  file +'" + logInputFile
						+ "'");
				processOutput.setFootText("Unable to load  file +'" + logInputFile
						+ "'", ProcessInterface.MESSAGE_TYPE_ERROR);
			}

			String[] eventArray = env.getTools().stringTool.textToArray(intentionLogSt, "\n");

			// Column 4 is intentionX and column 5 is intentionY, matching the
			// eventNr,time,unit,X,Y layout written by doDensityFireUnitIntentionLog.
			int[] intentionXArray = env.getTools().stringTool.getColumnIntValueFromStringArray(eventArray, 4, " ,");
			int[] intentionYArray = env.getTools().stringTool.getColumnIntValueFromStringArray(eventArray, 5, " ,");
			
			// Reorders whole event rows by intention X and then Y. The two int arrays must be
			// taken from the same eventArray so that their indices line up with its rows.
			String[] sortedEventArray = env.getTools().stringTool.SortFastBubble(intentionXArray, intentionYArray, eventArray);
			
			String outFileSt="";
			for (int i=0;i< sortedEventArray.length;i++)
			{
				// Repeated String concatenation costs quadratic time for large logs. Each row ends
				// with CRLF, like the files of the other stages.
				outFileSt+= sortedEventArray[i]+"\r\n";
			}

			setOutputDirectory(env.getTools().fileTool.appendPathAndName(
					outputDirRoot, "Measurements/LogFiles", File.separatorChar));

			try {
				
				if (!new File(outputDirectory).exists()) {
					env.getTools().fileTool.createDir(outputDirectory, null);
				}
			} catch (Exception e) {
				errorLog.warning("Unable to create directory '" + outputDirectory
						+ "'");
			}
			
			try {
				processOutput.setFootText("Write FireUnit_Intention.txt", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (outFileSt == null)
				{
					outFileSt = "";
				}
				outFileSt = outFileSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(outFileSt, logOutputFile, System.out);
			} catch (Exception e) {
				errorLog.finer("DBMgr.doTXTInit  unable to save all tables to file");
				processOutput.setFootText("Error! while constructing", ProcessInterface.MESSAGE_TYPE_ERROR);
			}

			processOutput.setFootText("Create Unit Intention Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
		}
	}
	
	/**
	 * Drops consecutive rows that repeat the same X,Y and writes the noDuplicates file.
	 */
	private void doDensityFireUnitIntentionSortedXYNoDuplicatesLog(String logDir, boolean alwaysDoIt)
	{
		if (alwaysDoIt
				|| xmlTool.parseConfigBoolean(configCalculationXMLDoc,
						"DensityProcessing", "FireUnitIntentionSortedXYNoDuplicatesLog", true))
		{
			
			if(!new File(logDir+"/Measurements/LogFiles/fireUnit_intention_sortedXY.txt").exists())
			{
				doDensityFireUnitIntentionSortedXYLog(logDir, true);
			}
			
			env.getTools().fileTool.getFilefromPathString(logDir);
			String logInputFile = logDir + "/Measurements/LogFiles/fireUnit_intention_sortedXY.txt";
			processOutput.setFootText("logInputFile = "
					+ logInputFile, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			
			String logOutputFile = logDir + "/Measurements/LogFiles/fireUnit_intention_sortedXY_noDuplicates.txt";
			processOutput.setFootText("logOutputFile = "
					+ logOutputFile, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

			StringTokenizer rows;
			
			String inLogSt = "";
			try
			{
				inLogSt = new String(env.getTools().fileTool.loadByteFile(logInputFile));
			}
			catch (Exception e)
			{
				errorLog.finer("Unable to load  file +'" + logInputFile
						+ "'");
				processOutput.setFootText("Unable to load  file +'" + logInputFile
						+ "'", ProcessInterface.MESSAGE_TYPE_ERROR);
			}

			String densityFireUnitIntentionLogSt = "";

			String rowSt = "";

			int lastIntentionX=-1;
			int lastIntentionY=-1;
			
			rows = new StringTokenizer(inLogSt, "\n");
			while (rows.hasMoreTokens()) {

				rowSt = rows.nextToken();

				StringTokenizer tokens = new StringTokenizer(rowSt, " ,\t\r\n");

				int eventNr = 0;
				String timeSt = "";
				int unit = 0;
				int intentionX = 0;
				int intentionY = 0;

				try
				{
					if(tokens.hasMoreTokens())eventNr = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())timeSt = tokens.nextToken();
					if(tokens.hasMoreTokens())unit = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())intentionX = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())intentionY = new Integer(tokens.nextToken()).intValue();
				}
				catch (Exception e) {
					errorLog.warning("Error while parse UnitSateNr.");
				}
				
				new UnitDataStorage();
				
				// skip rows repeating the previous intention position
				if (lastIntentionX != intentionX || lastIntentionY != intentionY)
				{
					
					lastIntentionX=intentionX;
					lastIntentionY=intentionY;
					
					if (densityFireUnitIntentionLogSt == null)
					{
	
						densityFireUnitIntentionLogSt = eventNr+","+timeSt+"," + unit + ","
								+ intentionX + "," + intentionY + "\r\n";
					
					}
					else
					{
						
						densityFireUnitIntentionLogSt = densityFireUnitIntentionLogSt
								+ eventNr+","+timeSt+"," + unit + "," + intentionX + ","
								+ intentionY + "\r\n";
					}
				}
					
			}
			
			setOutputDirectory(env.getTools().fileTool.appendPathAndName(
					outputDirRoot, "Measurements/LogFiles", File.separatorChar));

			try {
				
				if (!new File(outputDirectory).exists()) {
					env.getTools().fileTool.createDir(outputDirectory, null);
				}
			} catch (Exception e) {
				errorLog.warning("Unable to create directory '" + outputDirectory
						+ "'");
			}
			
			try {
				processOutput.setFootText("Write FireUnit_Intention.txt", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (densityFireUnitIntentionLogSt == null)
				{
					densityFireUnitIntentionLogSt = "";
				}
				densityFireUnitIntentionLogSt = densityFireUnitIntentionLogSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(densityFireUnitIntentionLogSt, logOutputFile, System.out);
			} catch (Exception e) {
				errorLog.finer("DBMgr.doTXTInit  unable to save all tables to file");
				processOutput.setFootText("Error! while constructing", ProcessInterface.MESSAGE_TYPE_ERROR);
			}

			processOutput.setFootText("Create Unit Intention Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
		}
	}
	
	/**
	 * Computes count, mean, sample deviation, the 1.96-sigma box, its area and density over the
	 * deduplicated positions, then writes the results as XML. It is gated by
	 * DensityCount/ProcessThis.
	 */
	private void doDensityFireUnitIntentionSortedXYNoDuplicatesCount(String logDir, boolean alwaysDoIt, String sessionInfoSt)
	{
		if (alwaysDoIt
				|| xmlTool.parseConfigBoolean(configCalculationXMLDoc,
						"DensityCount", "ProcessThis", true))
		{
			
			if(!new File(logDir
					+"/Measurements/LogFiles/fireUnit_intention_sortedXY_noDuplicates.txt").exists())
			{
				doDensityFireUnitIntentionSortedXYNoDuplicatesLog(logDir, true);
			}
			
			env.getTools().fileTool.getFilefromPathString(logDir);
			String logInputFile = logDir + "/Measurements/LogFiles/fireUnit_intention_sortedXY_noDuplicates.txt";
			processOutput.setFootText("logInputFile = "
					+ logInputFile, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			
			StringTokenizer rows;
			
			String inLogSt = "";
			try
			{
				inLogSt = new String(env.getTools().fileTool.loadByteFile(logInputFile));
			}
			catch (Exception e)
			{
				errorLog.finer("Unable to load  file +'" + logInputFile
						+ "'");
				processOutput.setFootText("Unable to load  file +'" + logInputFile
						+ "'", ProcessInterface.MESSAGE_TYPE_ERROR);
			}

			String densityFireUnitIntentionLogSt = "";

			String rowSt = "";
			
			// First pass only counts rows. The sum and deviation loops below re-tokenize the same
			// text, because the mean needs the full count before deviations can be taken.
			int fireUnitIntentionNoDuplicatesCount=0;
			rows = new StringTokenizer(inLogSt, "\n");
			while (rows.hasMoreTokens()) {
				rowSt = rows.nextToken();
				fireUnitIntentionNoDuplicatesCount++;
			}
			
			int sumX = 0;
			int sumY = 0;
			
			
			rows = new StringTokenizer(inLogSt, "\n");
			while (rows.hasMoreTokens()) {

				rowSt = rows.nextToken();

				StringTokenizer tokens = new StringTokenizer(rowSt, " ,\t\r\n");

				int eventNr = 0;
				String timeSt = "";
				int unit = 0;
				int intentionX = 0;
				int intentionY = 0;

				try
				{
					if(tokens.hasMoreTokens())eventNr = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())timeSt = tokens.nextToken();
					if(tokens.hasMoreTokens())unit = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())intentionX = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())intentionY = new Integer(tokens.nextToken()).intValue();
				}
				catch (Exception e) {
					errorLog.warning("Error while parse UnitSateNr.");
				}
				
				// Rows whose coordinates fail to parse, or that have fewer than five fields, add 0
				// here but are still included in the count, which pulls the mean toward 0.
				sumX+=intentionX;
				sumY+=intentionY;
					
			}
			
			// Means use integer sums divided as doubles. An empty input file gives count 0, and
			// 0.0/0.0 yields NaN rather than an exception, so every later bound, area and density
			// is NaN. Example: rows at X 2, 4, 9 give sumX 15 and mean 5.0.
			double fireUnitIntentionNoDuplicatesMeanX = ((double)sumX/(double)fireUnitIntentionNoDuplicatesCount);
			double fireUnitIntentionNoDuplicatesMeanY = ((double)sumY/(double)fireUnitIntentionNoDuplicatesCount);
				
			
			double stDevSumX = 0;
			double stDevSumY = 0;
			
			rows = new StringTokenizer(inLogSt, "\n");
			while (rows.hasMoreTokens()) {

				rowSt = rows.nextToken();

				StringTokenizer tokens = new StringTokenizer(rowSt, " ,\t\r\n");

				int eventNr = 0;
				String timeSt = "";
				int unit = 0;
				int intentionX = 0;
				int intentionY = 0;

				try
				{
					if(tokens.hasMoreTokens())eventNr = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())timeSt = tokens.nextToken();
					if(tokens.hasMoreTokens())unit = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())intentionX = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())intentionY = new Integer(tokens.nextToken()).intValue();
				}
				catch (Exception e) {
					errorLog.warning("Error while parse UnitSateNr.");
				}
				
				// Squared distance from the mean computed in the previous pass. This loop must run
				// after the means are fixed.
				stDevSumX+=((intentionX-fireUnitIntentionNoDuplicatesMeanX)*(intentionX-fireUnitIntentionNoDuplicatesMeanX));
				stDevSumY+=((intentionY-fireUnitIntentionNoDuplicatesMeanY)*(intentionY-fireUnitIntentionNoDuplicatesMeanY));
					
			}
			
			// sample standard deviation
			double fireUnitIntentionNoDuplicatesStDevX = Math.sqrt(stDevSumX/(fireUnitIntentionNoDuplicatesCount-1));
			// Unbiased sample deviation divides by count-1. With one row it divides 0 by 0 and
			// gives NaN; with no rows the divisor is -1 while the sum stays 0, so the result is 0.
			double fireUnitIntentionNoDuplicatesStDevY = Math.sqrt(stDevSumY/(fireUnitIntentionNoDuplicatesCount-1));
			
			// bounds at mean +/- 1.96 standard deviations
			double fireUnitIntentionNoDuplicatesXmin = (fireUnitIntentionNoDuplicatesMeanX-(fireUnitIntentionNoDuplicatesStDevX*1.96));
			double fireUnitIntentionNoDuplicatesXmax = (fireUnitIntentionNoDuplicatesMeanX+(fireUnitIntentionNoDuplicatesStDevX*1.96));
			double fireUnitIntentionNoDuplicatesYmin = (fireUnitIntentionNoDuplicatesMeanY-(fireUnitIntentionNoDuplicatesStDevY*1.96));
			double fireUnitIntentionNoDuplicatesYmax = (fireUnitIntentionNoDuplicatesMeanY+(fireUnitIntentionNoDuplicatesStDevY*1.96));
			
			// Area of the axis-aligned box spanning the bounds, which is
			// (2*1.96*stDevX)*(2*1.96*stDevY).
			double fireUnitIntentionNoDuplicatesArea = (fireUnitIntentionNoDuplicatesXmax-fireUnitIntentionNoDuplicatesXmin)
															*(fireUnitIntentionNoDuplicatesYmax-fireUnitIntentionNoDuplicatesYmin);
			
			// Density is rows per unit of bounding area. Example: 40 rows in a 10 by 8 box gives
			// 40/80 = 0.5. If every row shares one X or one Y, that deviation is 0, the area is 0
			// and the density becomes Infinity.
			double fireUnitIntentionNoDuplicatesDensity = fireUnitIntentionNoDuplicatesCount/fireUnitIntentionNoDuplicatesArea;
			
			processOutput.setFootText("Count Fire Unit Intention Pos = "
					+ fireUnitIntentionNoDuplicatesCount, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);				
			
			String xmlSt = createDensityXmlString(sessionInfoSt,logDir,
					fireUnitIntentionNoDuplicatesCount,
					
					fireUnitIntentionNoDuplicatesMeanX,
					fireUnitIntentionNoDuplicatesMeanY,
					
					fireUnitIntentionNoDuplicatesStDevX,
					fireUnitIntentionNoDuplicatesStDevY,
					
					fireUnitIntentionNoDuplicatesXmin,
					fireUnitIntentionNoDuplicatesXmax,
					fireUnitIntentionNoDuplicatesYmin,
					fireUnitIntentionNoDuplicatesYmax,
					fireUnitIntentionNoDuplicatesArea,
					fireUnitIntentionNoDuplicatesDensity
					);

			
			writeDensityCalculationFile(xmlSt, logDir);
		}
	}


	/**
	 * Shared appending writer. It is null until createDensitySumFileWriter succeeds, and
	 * writeDensitySum only catches IOException, so calling it before then throws
	 * NullPointerException.
	 */
	private FileWriter densitySumFileWriter = null;
	private boolean densitySumHeadWrited = false;


	private void createDensitySumFileWriter(String outFilePathAndName) {
		try {
			// The true flag appends, so repeated runs add to an existing sum file instead of
			// replacing it.
			densitySumFileWriter = new FileWriter(outFilePathAndName, true);
		} catch ( Exception e) {
			errorLog.severe("Unable to open densityc Sum File Writer 'outFilePathAndName'.");
		}
	}

	private void closeDensitySumFileWriter() {
		try {
			densitySumFileWriter.close();
		} catch (Exception e) {
			errorLog.severe("Unable to close density Sum File Writer 'outFilePathAndName'.");
		}
	}


	public void writeDensitySum(String st) {
		try {
			densitySumFileWriter.write(st);
			// Flushing after every write keeps the file current even if close is never reached.
			densitySumFileWriter.flush();
		} catch (IOException e) {
		errorLog.severe("Unable to write to density Sum File : "+e);
		}
	}


}
