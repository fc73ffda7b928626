package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.xml.XMLTool;
import java.io.File;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;

public class FireCalculation 
implements SequenceConstants {
	
	private Logger errorLog;
	
	private FileTools fileTool 														= new FileTools();
	private XMLTool xmlTool;
	private String outputDirectory;

	//GUI components
	protected ProcessInterface processOutput;

	//XML Docs
	private Document configCalculationXMLDoc;

	private StringTools stringTools;

	//BaseProcessing values
	private char bpSeparator 														= ',';
	private char bpValuePrefix 														= '"';
	private char bpValueSuffix 														= '"';
	private char bpListPrefix 														= '{';
	private char bpListSuffix 														= '}';
	
	//Logging info
	private Document processingInfoXMLDoc;
	
	//Unit Goto
	private void doBPUnitGoto(String logDir, boolean alwaysDoIt){
		// alwaysDoIt skips the configuration check. When the "BaseProcessing/UnitGoto" setting is
		// absent it is treated as true.
		if (alwaysDoIt ||
				xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessing","UnitGoto",true))
		{
			// The unit state base file is the input for this step, so it is built first when
			// absent. Passing true forces that build even if it is disabled in the configuration.
			if(!new File(logDir+"/Measurements/Calculations/UnitStateBase.txt").exists())
				doBPUnitState(logDir,true);			
			processOutput.setFootText("Create Unit Goto Log Data",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			String unitStateSt = "";
			try{
				// If loading fails the text stays empty and processing continues, which writes an
				// empty goto file and still records the timestamp. The bytes are decoded with the
				// platform default charset.
				unitStateSt = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitStateBase.txt"));
			}
			catch(Exception e){				
				errorLog.warning("Unable to load UnitStateBase.txt file at '"+logDir+"/Measurements/Calculations/UnitStateBase.txt'");
			}
			writeBPUnitGotoFile(createBPUnitGotoString(unitStateSt),logDir+"/Measurements/Calculations/UnitGotoBase.txt");	
			//Logging info
			processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitGoto",new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
		}
	}
	
	//Unit Goto
	private String createBPUnitGotoString(String unitStateListSt){		
		String unitGotoListSt = "";
		try{
			Vector unitStateVector;
			try{
				// The base file is split on CRLF, so lines written with bare LF are not separated
				// here. A null result or a parse failure gives an empty list, which in turn writes
				// an empty output file.
				unitStateVector = stringTools.textToVector(unitStateListSt,"\r\n");
				if(unitStateVector == null)
					unitStateVector = new Vector<String>();
			}
			catch(Exception e){
				unitStateVector = new Vector<String>();
			}
			Vector unitGotoVector = new Vector();				
			for(int i = 0; i < unitStateVector.size(); i++){				
				String unitStateSt = (String)unitStateVector.elementAt(i);				
		    	String eventNrSt = stringTools.getElementAtPosInList(unitStateSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		    	String timeSt = stringTools.getElementAtPosInList(unitStateSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		    	String unitListSt = stringTools.getElementAtPosInList(unitStateSt,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				// Each output line is "{eventNr,time,{...}}" with one entry per unit, in the same
				// order as the units in the source line. Example: event 5 at time 120 with two
				// units gives "{5,120,{a,b}}".
				String unitGotoSt = ""+bpListPrefix+eventNrSt+bpSeparator+timeSt+bpSeparator+getAllUnitGotoListFromUnitStateList(unitListSt)+bpListSuffix;
		    	unitGotoVector.add(unitGotoSt);			
			}
			//remove all events where state has not been changed
			String lastState = "{{},{},{}}",currentState = "";
			for(int i = 0; i < unitGotoVector.size(); i++){
				currentState = (String)unitGotoVector.elementAt(i);
				// Only the third part, the derived unit list, is compared, and without regard to
				// case; events that differ only in event number or time are dropped. lastState
				// advances only when a line is kept, so each kept line differs from the previously
				// kept one.
				if(!(stringTools.getElementAtPosInList(currentState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator)).equalsIgnoreCase(
						stringTools.getElementAtPosInList(lastState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator))){
					unitGotoListSt += currentState+"\r\n";					
					lastState = currentState;
				}
			}
		}
		catch(Exception e){
			errorLog.warning("Error : "+e.toString());
			processOutput.setFootText("Error unable to create Unit Goto Base log file",ProcessInterface.MESSAGE_TYPE_ERROR);
		}
		return unitGotoListSt;
	}
				
	//Unit Goto
	private String getAllUnitGotoListFromUnitStateList(String unitListSt){
		// Builds "{x1,x2,...}" from the unit list; the first element is added without a leading
		// separator and the rest with one. An empty or unparsable unit list (zero elements) yields
		// "{}".
		String st = ""+bpListPrefix;
		int nrOfElements = stringTools.getNrOfElementsInList(unitListSt,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		if(nrOfElements > 0)
			st += ""+getUnitGotoListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
		for(int i = 2; i <= nrOfElements; i++)
			st += ""+bpSeparator+getUnitGotoListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,i,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
		st += bpListSuffix;
		return st;
	}
	
	//Unit Goto
	private String getUnitGotoListFromUnitStateList(String unitStateSt){
		// Position 2 of a single unit's state list is its goto part; positions are 1-based, as in
		// the event number at 1 and time at 2.
		return stringTools.getElementAtPosInList(unitStateSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
	}
	
	//Unit Goto
	private void writeBPUnitGotoFile(String unitStateSt, String outFilePathAndName){
		try{
			// The parent directory is created when missing, so the first run on a new log
			// directory can write here. Errors are reported to the footer and the log, not thrown.
			String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
			if (!(new File(outputDirectory)).exists())
				fileTool.createDir(outputDirectory,null);
			fileTool.saveTextFile(unitStateSt,outFilePathAndName,null);
		}
		catch(Exception e){
			processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Unable to write file '"+outFilePathAndName+"'");
		}
	}
	
	//Unit Activity
	private void doBPUnitActivity(String logDir, boolean alwaysDoIt){
		// alwaysDoIt skips the configuration check. When the "UnitActivity" setting is absent it
		// is treated as true.
		if (alwaysDoIt ||
				xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessing","UnitActivity",true))
		{
			// The unit state base file is built first when absent, forced regardless of
			// configuration.
			if(!new File(logDir+"/Measurements/Calculations/UnitStateBase.txt").exists())
				doBPUnitState(logDir,true);
			processOutput.setFootText("Create Unit Activity Log Data",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			String unitStateSt = "";
			try{
				// A load failure leaves empty text, so an empty activity file is still written and
				// the timestamp still recorded.
				unitStateSt = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitStateBase.txt"));
			}
			catch(Exception e){
				errorLog.warning("Unable to load UnitStateBase.txt file at '"+logDir+"/Measurements/Calculations/UnitStateBase.txt'");
			}
			writeBPUnitActivityFile(createBPUnitActivityString(unitStateSt),logDir+"/Measurements/Calculations/UnitActivityBase.txt");	
			//Logging info
			processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitActivity",new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
		}
	}
	
	//Unit Activity
	private String createBPUnitActivityString(String unitStateListSt){		
		String unitActivityListSt = "";
		try{
			Vector unitStateVector;
			try{
				// Same splitting rule as the goto data: CRLF only, and null or failure falls back
				// to an empty list.
				unitStateVector = stringTools.textToVector(unitStateListSt,"\r\n");
				if(unitStateVector == null)
					unitStateVector = new Vector<String>();
			}
			catch(Exception e){
				unitStateVector = new Vector<String>();
			}
			Vector unitActivityVector = new Vector();				
			for(int i = 0; i < unitStateVector.size(); i++){				
				String unitStateSt = (String)unitStateVector.elementAt(i);				
		    	String eventNrSt = stringTools.getElementAtPosInList(unitStateSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		    	String timeSt = stringTools.getElementAtPosInList(unitStateSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		    	String unitListSt = stringTools.getElementAtPosInList(unitStateSt,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				String unitActivitySt = ""+bpListPrefix+eventNrSt+bpSeparator+timeSt+bpSeparator+getAllUnitActivityListFromUnitStateList(unitListSt)+bpListSuffix;
				unitActivityVector.add(unitActivitySt);			
			}
			//remove all events where state has not been changed
			String lastState = "{{},{},{}}",currentState = "";
			for(int i = 0; i < unitActivityVector.size(); i++){
				currentState = (String)unitActivityVector.elementAt(i);
				if(!(stringTools.getElementAtPosInList(currentState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator)).equalsIgnoreCase(
						stringTools.getElementAtPosInList(lastState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator))){
					unitActivityListSt += currentState+"\r\n";
					lastState = currentState;
				}
			}
		}
		catch(Exception e){
			errorLog.warning("Error : "+e.toString());
			processOutput.setFootText("Error unable to create Unit Activity Base log file",ProcessInterface.MESSAGE_TYPE_ERROR);
		}
		return unitActivityListSt;
	}
				
	//Unit Activity
	private String getAllUnitActivityListFromUnitStateList(String unitListSt){
		String st = ""+bpListPrefix;
		int nrOfElements = stringTools.getNrOfElementsInList(unitListSt,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		if(nrOfElements > 0)
			st += ""+getUnitActivityListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
		for(int i = 2; i <= nrOfElements; i++)
			st += ""+bpSeparator+getUnitActivityListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,i,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
		st += bpListSuffix;
		return st;
	}
	
	//Unit Activity
	private String getUnitActivityListFromUnitStateList(String unitStateSt){
		// Position 3 of a single unit's state list is its activity part.
		return stringTools.getElementAtPosInList(unitStateSt,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
	}
	
	//Unit Activity
	private void writeBPUnitActivityFile(String unitStateSt, String outFilePathAndName){
		try{
			// The parent directory is created when missing; errors are reported, not thrown.
			String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
			if (!(new File(outputDirectory)).exists())
				fileTool.createDir(outputDirectory,null);
			fileTool.saveTextFile(unitStateSt,outFilePathAndName,null);
		}
		catch(Exception e){
			processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Unable to write file '"+outFilePathAndName+"'");
		}
	}

	//Unit Water Level
	private void doBPUnitWaterLevel(String logDir, boolean alwaysDoIt){
		// alwaysDoIt skips the configuration check. When the "UnitWaterLevel" setting is absent it
		// is treated as true.
		if (alwaysDoIt ||
				xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessing","UnitWaterLevel",true))
		{
			// The unit state base file is built first when absent, forced regardless of
			// configuration.
			if(!new File(logDir+"/Measurements/Calculations/UnitStateBase.txt").exists())
				doBPUnitState(logDir,true);			
			processOutput.setFootText("Create Unit WaterLevel Log Data",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			String unitStateSt = "";
			try{
				// A load failure leaves empty text, so an empty water level file is still written
				// and the timestamp still recorded.
				unitStateSt = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitStateBase.txt"));
			}
			catch(Exception e){				
				errorLog.warning("Unable to load UnitStateBase.txt file at '"+logDir+"/Measurements/Calculations/UnitStateBase.txt'");
			}
			writeBPUnitWaterLevelFile(createBPUnitWaterLevelString(unitStateSt),logDir+"/Measurements/Calculations/UnitWaterLevelBase.txt");	
			//Logging info
			processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitWaterLevel",new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
		}
	}
	
	//Unit Water Level
	private String createBPUnitWaterLevelString(String unitStateListSt){		
		String unitWaterLevelListSt = "";
		try{
			Vector unitStateVector;
			try{
				// Same splitting rule as the goto data: CRLF only, and null or failure falls back
				// to an empty list.
				unitStateVector = stringTools.textToVector(unitStateListSt,"\r\n");
				if(unitStateVector == null)
					unitStateVector = new Vector<String>();
			}
			catch(Exception e){
				unitStateVector = new Vector<String>();
			}
			Vector unitWaterLevelVector = new Vector();				
			for(int i = 0; i < unitStateVector.size(); i++){				
				String unitStateSt = (String)unitStateVector.elementAt(i);				
		    	String eventNrSt = stringTools.getElementAtPosInList(unitStateSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		    	String timeSt = stringTools.getElementAtPosInList(unitStateSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		    	String unitListSt = stringTools.getElementAtPosInList(unitStateSt,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				String unitWaterLevelSt = ""+bpListPrefix+eventNrSt+bpSeparator+timeSt+bpSeparator+getAllUnitWaterLevelListFromUnitStateList(unitListSt)+bpListSuffix;
				unitWaterLevelVector.add(unitWaterLevelSt);			
			}
			//remove all events where state has not been changed
			String lastState = "{{},{},{}}",currentState = "";
			for(int i = 0; i < unitWaterLevelVector.size(); i++){
				currentState = (String)unitWaterLevelVector.elementAt(i);
				if(!(stringTools.getElementAtPosInList(currentState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator)).equalsIgnoreCase(
						stringTools.getElementAtPosInList(lastState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator))){
					unitWaterLevelListSt += currentState+"\r\n";
					lastState = currentState;
				}
			}
		}
		catch(Exception e){
			errorLog.warning("Error : "+e.toString());
			processOutput.setFootText("Error unable to create Unit WaterLevel Base log file",ProcessInterface.MESSAGE_TYPE_ERROR);
		}
		return unitWaterLevelListSt;
	}
				
	//Unit Water Level
	private String getAllUnitWaterLevelListFromUnitStateList(String unitListSt){
		String st = ""+bpListPrefix;
		int nrOfElements = stringTools.getNrOfElementsInList(unitListSt,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		if(nrOfElements > 0)
			st += ""+getUnitWaterLevelListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
		for(int i = 2; i <= nrOfElements; i++)
			st += ""+bpSeparator+getUnitWaterLevelListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,i,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
		st += bpListSuffix;
		return st;
	}
	
	//Unit Water Level
	private String getUnitWaterLevelListFromUnitStateList(String unitStateSt){
		// Position 4 of a single unit's state list is its water level part.
		return stringTools.getElementAtPosInList(unitStateSt,4,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
	}
	
	//Unit Water Level
	private void writeBPUnitWaterLevelFile(String unitStateSt, String outFilePathAndName){
		try{
			// The parent directory is created when missing; errors are reported, not thrown.
			String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
			if (!(new File(outputDirectory)).exists())
				fileTool.createDir(outputDirectory,null);
			fileTool.saveTextFile(unitStateSt,outFilePathAndName,null);
		}
		catch(Exception e){
			processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Unable to write file '"+outFilePathAndName+"'");
		}
	}
	
	//Unit Fuel Level
	private void doBPUnitFuelLevel(String logDir, boolean alwaysDoIt){
		// alwaysDoIt skips the configuration check. When the "UnitFuelLevel" setting is absent it
		// is treated as true.
		if (alwaysDoIt ||
				xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessing","UnitFuelLevel",true))
		{
			// The unit state base file is built first when absent, forced regardless of
			// configuration.
			if(!new File(logDir+"/Measurements/Calculations/UnitStateBase.txt").exists())
				doBPUnitState(logDir,true);			
			processOutput.setFootText("Create Unit Fuel Level Log Data",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			String unitStateSt = "";
			try{
				// A load failure leaves empty text, so an empty fuel level file is still written
				// and the timestamp still recorded.
				unitStateSt = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitStateBase.txt"));
			}
			catch(Exception e){				
				errorLog.warning("Unable to load UnitStateBase.txt file at '"+logDir+"/Measurements/Calculations/UnitStateBase.txt'");
			}
			writeBPUnitFuelLevelFile(createBPUnitFuelLevelString(unitStateSt),logDir+"/Measurements/Calculations/UnitFuelLevelBase.txt");	
			//Logging info
			processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitFuelLevel",new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
		}
	}
	
	//Unit Fuel Level
	private String createBPUnitFuelLevelString(String unitStateListSt){		
		String unitFuelLevelListSt = "";
		try{
			Vector unitStateVector;
			try{
				// Same splitting rule as the goto data: CRLF only, and null or failure falls back
				// to an empty list.
				unitStateVector = stringTools.textToVector(unitStateListSt,"\r\n");
				if(unitStateVector == null)
					unitStateVector = new Vector<String>();
			}
			catch(Exception e){
				unitStateVector = new Vector<String>();
			}
			Vector unitFuelLevelVector = new Vector();				
			for(int i = 0; i < unitStateVector.size(); i++){				
				String unitStateSt = (String)unitStateVector.elementAt(i);				
		    	String eventNrSt = stringTools.getElementAtPosInList(unitStateSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		    	String timeSt = stringTools.getElementAtPosInList(unitStateSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		    	String unitListSt = stringTools.getElementAtPosInList(unitStateSt,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				String unitFuelLevelSt = ""+bpListPrefix+eventNrSt+bpSeparator+timeSt+bpSeparator+getAllUnitFuelLevelListFromUnitStateList(unitListSt)+bpListSuffix;
				unitFuelLevelVector.add(unitFuelLevelSt);			
			}
			//remove all events where state has not been changed
			String lastState = "{{},{},{}}",currentState = "";
			for(int i = 0; i < unitFuelLevelVector.size(); i++){
				currentState = (String)unitFuelLevelVector.elementAt(i);
				if(!(stringTools.getElementAtPosInList(currentState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator)).equalsIgnoreCase(
						stringTools.getElementAtPosInList(lastState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator))){
					unitFuelLevelListSt += currentState+"\r\n";
					lastState = currentState;
				}
			}
		}
		catch(Exception e){
			errorLog.warning("Error : "+e.toString());
			processOutput.setFootText("Error unable to create Unit FuelLevel Base log file",ProcessInterface.MESSAGE_TYPE_ERROR);
		}
		return unitFuelLevelListSt;
	}
}
