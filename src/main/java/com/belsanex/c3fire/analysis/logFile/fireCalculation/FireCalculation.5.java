package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.fire.FireConstantsInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.xml.XMLTool;
import java.awt.Point;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Turns fire-state data from a session's log into tab-separated summary files and a burning-cells
 * position list, using separators and formats read from the calculation config.
 */
public class FireCalculation implements SequenceConstants{
	
	private Logger errorLog;
	private FileTools fileTool = new FileTools();
	private XMLTool xmlTool;
	private String outputDirectory;

	protected ProcessInterface processOutput;
	
	private SessionData sessionData;
	
	private Document configCalculationXMLDoc;
	
	private String burningCellsFileSt = "";
	private Vector burningCellsVector; //Vector(Point) contains burning positions of objects
	/**
	 * Keeps burningCellsVector equal to the set of currently burning cells. State 2 always
	 * appends, with no duplicate check. Any other state removes every entry at (x,y), so a cell
	 * added twice is still cleared by one non-burning update.
	 */
	private void updateBurningCellsVector(int state,int x,int y){
		// state 2 means the cell is burning
		if(state == 2){
			burningCellsVector.add(new Point(x,y));
		} else {
			//search in vector and remove
			for(int i = burningCellsVector.size()-1; i > -1; i-- ){
				if(((Point)burningCellsVector.elementAt(i)).x == x && ((Point)burningCellsVector.elementAt(i)).y == y){
					//found point and remove from vector
					burningCellsVector.removeElementAt(i);
				}
			}
		}
	}
	
	private String burningCellsRowMainSeparator = "";
	private String burningCellsRowPosListPrefix = "";
 	private String burningCellsRowPosListSuffix = "";
 	private String burningCellsRowPosPrefix = "";
 	private String burningCellsRowPosSuffix = "";
 	private String burningCellsRowPosSeparator = "";
 	private String burningCellsRowPosXYSeparator = "";
 	private String burningCellsRowPosNumberFormat = "";
 	private DecimalFormat burningCellsPosFormater;
 	
 	/**
 	 * Must run after configCalculationXMLDoc is loaded and before createBurningCellsPosListSt,
 	 * which uses every field set here. All keys are read from the "BurningCellsOne" config
 	 * element.
 	 */
 	private void parseBurningCellsConfig() {
		
		burningCellsRowMainSeparator = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsOne","MainSeparator",true);
	
		burningCellsRowPosListPrefix = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsOne","PosListPrefix",true);
	
		burningCellsRowPosListSuffix = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsOne","PosListSuffix",true);
	
		burningCellsRowPosPrefix = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsOne","PosPrefix",true);
		
		burningCellsRowPosSuffix = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsOne","PosSuffix",true);
		
		burningCellsRowPosSeparator = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsOne","PosSeparator",true);
		
		burningCellsRowPosXYSeparator = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsOne","PosXYSeparator",true);
	
		burningCellsRowPosNumberFormat = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsOne","PosNumberFormat",true);
	
		
		// The formatter is built from the configured pattern, so an invalid pattern makes the
		// DecimalFormat constructor throw here.
		burningCellsPosFormater = new DecimalFormat(burningCellsRowPosNumberFormat);
	}
	
/**
 * Builds ListPrefix, then each point as PosPrefix x XYSeparator y PosSuffix, with PosSeparator
 * only between points, then ListSuffix. For example, with "[" "]" "(" ")" ";" "," and pattern "0",
 * the points (3,4) and (5,6) give "[(3,4);(5,6)]". An empty vector gives only the prefix and
 * suffix, "[]".
 */
private String createBurningCellsPosListSt() {
		
		String st = ""+burningCellsRowPosListPrefix;
		// The first point is written without a leading separator, so the loop below starts at
		// index 1.
		if(burningCellsVector.size() > 0){
			st = st + burningCellsRowPosPrefix+burningCellsPosFormater.format(((Point)burningCellsVector.elementAt(0)).x)+burningCellsRowPosXYSeparator+burningCellsPosFormater.format(((Point)burningCellsVector.elementAt(0)).y)+burningCellsRowPosSuffix; 
		}
		for(int i = 1;i < burningCellsVector.size(); i++ ){
			st = st + burningCellsRowPosSeparator+burningCellsRowPosPrefix+burningCellsPosFormater.format(((Point)burningCellsVector.elementAt(i)).x)+burningCellsRowPosXYSeparator+burningCellsPosFormater.format(((Point)burningCellsVector.elementAt(i)).y)+burningCellsRowPosSuffix; 
		}
		st = st + burningCellsRowPosListSuffix;
	
		return st;
	}
	
	/**
	 * Creates the parent directory if it is missing, then writes burningCellsFileSt in one call.
	 * Failures are shown in the UI footer and logged, and are not passed to the caller.
	 */
	private void writeBurningCellsFile(String outFilePathAndName){
		try{
			//check if directory excists
			String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
			File fileCheckOutputDirectory = new File(outputDirectory);
			
			if(fileCheckOutputDirectory.exists() == false){
				fileTool.createDir(outputDirectory,null);
			}
			//write file
			fileTool.saveTextFile(burningCellsFileSt,outFilePathAndName,null);
		}catch(Exception e){
			//show error
			processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Unable to write file '"+outFilePathAndName+"'");
		}
	}
	
	private String uiTextDone = "";
	/**
	 * Reads the localized "Done" label. A missing key, an empty value or the literal text "null"
	 * all fall back to "Done".
	 */
	private void parseUITextDone(Hashtable configUIHT) {
			
		try {
			uiTextDone = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.fireCalculation.FireCalculation-Done");
		}catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.fireCalculation.FireCalculation-Done' in language config file.");
		}catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.fireCalculation.FireCalculation-Done' in language config file.");
		}
		if (uiTextDone == null || uiTextDone.length() == 0 || uiTextDone.equalsIgnoreCase("null")) {
			uiTextDone = "Done";
		}
	}
	
private String uiTextGenerate = "";
/**
 * Same rule as parseUITextDone: a missing key, an empty value or "null" all fall back to
 * "Generate".
 */
private void parseUITextGenerate(Hashtable configUIHT) {
	
	try {
		uiTextGenerate = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.fireCalculation.FireCalculation-Generate");
	}catch (NumberFormatException e) {
		errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.fireCalculation.FireCalculation-Generate' in language config file.");
	}catch (Exception e) {
		errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.fireCalculation.FireCalculation-Generate' in language config file.");
	}
	if (uiTextGenerate == null || uiTextGenerate.length() == 0 || uiTextGenerate.equalsIgnoreCase("null")) {
		uiTextGenerate = "Generate";
	}
}
//create vector for counting of each fire state per object
private Vector nrOfEachFireStateForObjectTypeVector;
/**
 * Makes one empty inner Vector per object type, in object-type index order.
 */
private void createNrOfEachFireStateForObjectTypeVector(){
	nrOfEachFireStateForObjectTypeVector = new Vector();
	//create vector for each object
	for(int i=0;i<sessionData.getObjectTypeStorage().size();i++){
		
		Vector fireStatesForObjectVector = new Vector();
		nrOfEachFireStateForObjectTypeVector.add(fireStatesForObjectVector);
	}
}
/**
 * Returns one counter Vector per object type, each holding one Integer(0) per entry of
 * FireConstantsInterface.FireControlText. For example, 3 object types and 4 fire control texts
 * give 3 vectors of 4 zeros. Index [object][fireState] must follow those two orders.
 */
private Vector createNrOfEachFireStateForObjectTypeVector2(){
	Vector nrOfEachFireStateForObjectTypeVector = new Vector();
	//create vector for each object with a counter per fire state
	for(int o=0;o<sessionData.getObjectTypeStorage().size();o++){
		//create vector for each fire state
		Vector fireCountVector = new Vector();
		for(int f=0;f<FireConstantsInterface.FireControlText.length;f++){
			fireCountVector.add(new Integer(0));
		}
		nrOfEachFireStateForObjectTypeVector.add(fireCountVector);
	}	
	return nrOfEachFireStateForObjectTypeVector;
}
private FileWriter fireCalcSumFileWriter = null;
private boolean fireCalcSumHeadWrited = false;
/**
 * The file is opened in append mode, so repeated runs add rows to an existing file.
 * fireCalcSumHeadWrited tracks whether the header has already been written.
 */
private void createFireCalcSumFileWriter(String outFilePathAndName){
	try{
		//append
		fireCalcSumFileWriter = new FileWriter(outFilePathAndName, true);
	}catch (Exception e) {
		errorLog.severe("Unable to open Fire Calc Sum File Writer 'outFilePathAndName'.");
	}
}
private void closeFireCalcSumFileWriter(){
	try{
		fireCalcSumFileWriter.close();
	}catch (Exception e) {
		errorLog.severe("Unable to close Fire Calc Sum File Writer 'outFilePathAndName'.");
	}
}
/**
 * Flushes after every write so rows already written reach the file even if the writer is never
 * closed.
 */
public void writeFireCalcSum(String st){
	try {
		fireCalcSumFileWriter.write(st);
        fireCalcSumFileWriter.flush();
    } catch(IOException e) {
    	errorLog.severe("Unable to write to Fire Calc Sum File : "+e);
     }
}
/**
 * Writes two header rows whose columns must line up with the data rows. "LogInfo" plus 18 tabs
 * spans the 18 info columns ExperimentGroup through ServerName. "FireStartStop" then starts at
 * column 18 and is followed by 5 tabs, covering FireStartEventNr through FireBurningSeconds.
 * "FireState" covers the 4 fire-state columns at 23 to 26. Each object type then gets 4 columns
 * from 27 onward. Changing any column in the second row means changing these counts too.
 */
private void writeFireCalcSumHead(){
	String fireCalcSumSt = "LogInfo";
	int infoFields = 18;
	for(int i=0;i<infoFields;i++){
		fireCalcSumSt = fireCalcSumSt +"\t";
	}
	fireCalcSumSt = fireCalcSumSt +"FireStartStop";
	int fireCystartStopFields = 5;
	for(int i=0;i<fireCystartStopFields;i++){
		fireCalcSumSt = fireCalcSumSt +"\t";
	}
	fireCalcSumSt = fireCalcSumSt +"FireState";
	
	int fireStateFields = 4;
	for(int i=0;i<fireStateFields;i++){
		fireCalcSumSt = fireCalcSumSt +"\t";
	}
	
	for(int i=0;i<sessionData.getObjectTypeStorage().size();i++){
		// Assumes object type ID numbers run from 0 to size-1, because the loop index is passed to
		// getObjectTypeWithIDNr. The three extra tabs make each object label span its 4 per-object
		// columns.
		fireCalcSumSt = fireCalcSumSt + "Object "+i+" "+sessionData.getObjectTypeStorage().getObjectTypeWithIDNr(i).idName+"\t";
		fireCalcSumSt = fireCalcSumSt + "\t";
		fireCalcSumSt = fireCalcSumSt + "\t";
		fireCalcSumSt = fireCalcSumSt + "\t";
	}
	fireCalcSumSt = fireCalcSumSt +"\r\n";
	
	fireCalcSumSt = fireCalcSumSt +
					"ExperimentGroup";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"ExperimentName";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"ConditionNumber";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"ConditionName";
	fireCalcSumSt = fireCalcSumSt+"\t";
	//session info
	fireCalcSumSt = fireCalcSumSt +
					"SessionType";
	fireCalcSumSt = fireCalcSumSt+"\t";

	fireCalcSumSt = fireCalcSumSt +
					"SessionNumber";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	fireCalcSumSt = fireCalcSumSt +
					"SessionName";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	fireCalcSumSt = fireCalcSumSt +
					"SessionConfigFileName";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	fireCalcSumSt = fireCalcSumSt +
					"SessionScenarioFileName";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	fireCalcSumSt = fireCalcSumSt +
					"SessionPicDirectory";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	//group info
	fireCalcSumSt = fireCalcSumSt +
					"GroupNumber";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	fireCalcSumSt = fireCalcSumSt +
					"GroupNumberInGroupType";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	fireCalcSumSt = fireCalcSumSt +
					"GroupNumberInCondition";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	fireCalcSumSt = fireCalcSumSt +
					"GroupName";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"GroupTypeNumber";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"GroupType";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"ServerNumber";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"ServerName";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"FireStartEventNr";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"FireStartTime";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"FireStopEventNr";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"FireStopTime";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	
	fireCalcSumSt = fireCalcSumSt +
					"FireBurningSeconds";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	fireCalcSumSt = fireCalcSumSt +
					"FireStateBurning";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"FireStateClosedOut";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"FireStateBurnedOut";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"FireStateFireBreak";
	fireCalcSumSt = fireCalcSumSt+"\t";
	//fire state columns for each object type in the session

	for(int i=0;i<sessionData.getObjectTypeStorage().size();i++){
			fireCalcSumSt = fireCalcSumSt+"FireStateObjectBurning"+"\t";
			fireCalcSumSt = fireCalcSumSt+"FireStateObjectClosedOut"+"\t";
			fireCalcSumSt = fireCalcSumSt+"FireStateObjectBurnedOut"+"\t";
			fireCalcSumSt = fireCalcSumSt+"FireStateObjectFireBreak"+"\t";
	}
	fireCalcSumSt = fireCalcSumSt +"\r\n";
	//write head to fire calc sum file
	writeFireCalcSum(fireCalcSumSt);
}
private FileWriter fireAreaCalcSumFileWriter = null;
private boolean fireAreaCalcSumHeadWrited = false;
/**
 * Opened in append mode, like the fire calc sum file. fireAreaCalcSumHeadWrited tracks whether the
 * header has been written.
 */
private void createFireAreaCalcSumFileWriter(String outFilePathAndName){
	try{
		//append
		fireAreaCalcSumFileWriter = new FileWriter(outFilePathAndName, true);
	}catch (Exception e) {
		errorLog.severe("Unable to open Fire Area Calc Sum File Writer 'outFilePathAndName'.");
	}
}
private void closeFireAreaCalcSumFileWriter(){
	try{
		fireAreaCalcSumFileWriter.close();
	}catch (Exception e) {
		errorLog.severe("Unable to close Fire Area Calc Sum File Writer 'outFilePathAndName'.");
	}
}
public void writeFireAreaCalcSum(String st){
	try {
		fireAreaCalcSumFileWriter.write(st);
        fireAreaCalcSumFileWriter.flush();
    } catch(IOException e) {
    	errorLog.severe("Unable to write to Fire Area Calc Sum File : "+e);
     }
}
/**
 * Writes four label rows (Time, Area, Object, FireState) and then the column-name row. Each label
 * row starts with its label plus 18 tabs, so its values sit after the 18 info columns. All four
 * rows walk the same Times > Time > Areas > Area > Objects > Object > FireStates tree, so their
 * columns line up. Only the first Times, Areas, Objects and FireStates element at each level is
 * used.
 */
private void writeFireAreaCalcSumHead(Document firaAreaXMLDoc){
	String fireAreaCalcSumSt = "Time\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
	
	
		try{
			firaAreaXMLDoc.getDocumentElement();

    	
    				NodeList timesList = firaAreaXMLDoc.getElementsByTagName("Times");
	    			Element timesElement = (Element)timesList.item(0);
	    			NodeList timeList = timesElement.getElementsByTagName("Time");
					for(int t=0;t<timeList.getLength();t++){
						Element timeElement = (Element)timeList.item(t);
						// The time name is written only once, before its first column. The tabs
						// added below then span every area, object and fire state under that time.
						fireAreaCalcSumSt = fireAreaCalcSumSt + timeElement.getAttribute("Time");
			    				NodeList areasList = timeElement.getElementsByTagName("Areas");
								Element areasElement = (Element)areasList.item(0);
								NodeList areaList = areasElement.getElementsByTagName("Area");
								for(int a=0;a<areaList.getLength();a++){
									Element areaElement = (Element)areaList.item(a);
											NodeList objectsList = areaElement.getElementsByTagName("Objects");
											Element objectsElement = (Element)objectsList.item(0);
											NodeList objectList = objectsElement.getElementsByTagName("Object");
											for(int obj=0;obj<objectList.getLength();obj++){
												Element objectElement = (Element)objectList.item(obj);

												// FireStates is read from the area element, not the
												// object. Every object in an area therefore gets one
												// column per fire state of that area.
												NodeList fireStatesList = areaElement.getElementsByTagName("FireStates");
												Element fireStatesElement = (Element)fireStatesList.item(0);
												NodeList fireStateList = fireStatesElement.getElementsByTagName("FireState");
												for(int f=0;f<fireStateList.getLength();f++){
													Element fireStateElement = (Element)fireStateList.item(f);
													fireAreaCalcSumSt = fireAreaCalcSumSt + "\t";
												}
											}
											

								}
						
						
					}
					
			// Each block ends its row with its own newline inside the try. If a block throws, the
			// newline is skipped and the next label continues on the same line.
			fireAreaCalcSumSt = fireAreaCalcSumSt +"\n";
		}catch(Exception e){
			errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
		}
		fireAreaCalcSumSt = fireAreaCalcSumSt + "Area\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
		try{
			firaAreaXMLDoc.getDocumentElement();

    	
    				NodeList timesList = firaAreaXMLDoc.getElementsByTagName("Times");
	    			Element timesElement = (Element)timesList.item(0);
	    			NodeList timeList = timesElement.getElementsByTagName("Time");
					for(int t=0;t<timeList.getLength();t++){
						Element timeElement = (Element)timeList.item(t);
			    				NodeList areasList = timeElement.getElementsByTagName("Areas");
								Element areasElement = (Element)areasList.item(0);
								NodeList areaList = areasElement.getElementsByTagName("Area");
								for(int a=0;a<areaList.getLength();a++){
									Element areaElement = (Element)areaList.item(a);
									// The area name is written at the first column of that area's
									// group of object and fire-state columns.
									fireAreaCalcSumSt = fireAreaCalcSumSt + areaElement.getAttribute("Name");
											NodeList objectsList = areaElement.getElementsByTagName("Objects");
											Element objectsElement = (Element)objectsList.item(0);
											NodeList objectList = objectsElement.getElementsByTagName("Object");
											for(int obj=0;obj<objectList.getLength();obj++){
												Element objectElement = (Element)objectList.item(obj);

												NodeList fireStatesList = areaElement.getElementsByTagName("FireStates");
												Element fireStatesElement = (Element)fireStatesList.item(0);
												NodeList fireStateList = fireStatesElement.getElementsByTagName("FireState");
												for(int f=0;f<fireStateList.getLength();f++){
													Element fireStateElement = (Element)fireStateList.item(f);
													fireAreaCalcSumSt = fireAreaCalcSumSt + "\t";
												}
											}
											

								}
						
						
					}
					
			fireAreaCalcSumSt = fireAreaCalcSumSt +"\n";
		}catch(Exception e){
			errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
		}
    	//object names
		fireAreaCalcSumSt = fireAreaCalcSumSt + "Object\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
    	//fire state per object area
		try{
			firaAreaXMLDoc.getDocumentElement();

    	
    				NodeList timesList = firaAreaXMLDoc.getElementsByTagName("Times");
	    			Element timesElement = (Element)timesList.item(0);
	    			NodeList timeList = timesElement.getElementsByTagName("Time");
					for(int t=0;t<timeList.getLength();t++){
						Element timeElement = (Element)timeList.item(t);
			    				NodeList areasList = timeElement.getElementsByTagName("Areas");
								Element areasElement = (Element)areasList.item(0);
								NodeList areaList = areasElement.getElementsByTagName("Area");
								for(int a=0;a<areaList.getLength();a++){
									Element areaElement = (Element)areaList.item(a);
											NodeList objectsList = areaElement.getElementsByTagName("Objects");
											Element objectsElement = (Element)objectsList.item(0);
											NodeList objectList = objectsElement.getElementsByTagName("Object");
											for(int obj=0;obj<objectList.getLength();obj++){
												Element objectElement = (Element)objectList.item(obj);
												// The object name is written at the first column of
												// that object's group of fire-state columns.
												fireAreaCalcSumSt = fireAreaCalcSumSt + objectElement.getAttribute("Name");
												NodeList fireStatesList = areaElement.getElementsByTagName("FireStates");
												Element fireStatesElement = (Element)fireStatesList.item(0);
												NodeList fireStateList = fireStatesElement.getElementsByTagName("FireState");
												for(int f=0;f<fireStateList.getLength();f++){
													Element fireStateElement = (Element)fireStateList.item(f);
													fireAreaCalcSumSt = fireAreaCalcSumSt + "\t";
												}
											}
											

								}
						
						
					}
					
			fireAreaCalcSumSt = fireAreaCalcSumSt +"\n";
		}catch(Exception e){
			errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
		}
		fireAreaCalcSumSt = fireAreaCalcSumSt + "FireState\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
	//names of fire states
    	
    	//fire state per object area
		try{
			firaAreaXMLDoc.getDocumentElement();

    	
    				NodeList timesList = firaAreaXMLDoc.getElementsByTagName("Times");
	    			Element timesElement = (Element)timesList.item(0);
	    			NodeList timeList = timesElement.getElementsByTagName("Time");
					for(int t=0;t<timeList.getLength();t++){
						Element timeElement = (Element)timeList.item(t);
			    				NodeList areasList = timeElement.getElementsByTagName("Areas");
								Element areasElement = (Element)areasList.item(0);
								NodeList areaList = areasElement.getElementsByTagName("Area");
								for(int a=0;a<areaList.getLength();a++){
									Element areaElement = (Element)areaList.item(a);
											NodeList objectsList = areaElement.getElementsByTagName("Objects");
											Element objectsElement = (Element)objectsList.item(0);
											NodeList objectList = objectsElement.getElementsByTagName("Object");
											for(int obj=0;obj<objectList.getLength();obj++){
												Element objectElement = (Element)objectList.item(obj);

												NodeList fireStatesList = areaElement.getElementsByTagName("FireStates");
												Element fireStatesElement = (Element)fireStatesList.item(0);
												NodeList fireStateList = fireStatesElement.getElementsByTagName("FireState");
												for(int f=0;f<fireStateList.getLength();f++){
													Element fireStateElement = (Element)fireStateList.item(f);
													// This is the only row that puts a value in every
													// column. The rows above leave every column of a
													// group except the first one empty.
													fireAreaCalcSumSt = fireAreaCalcSumSt+ fireStateElement.getAttribute("Name")+"\t";
												}
											}
											

								}
						
						
					}
					
			fireAreaCalcSumSt = fireAreaCalcSumSt +"\n";
		}catch(Exception e){
			errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
		}
	
	// The column-name row lists the same 18 info fields, in the same order, as the fire calc sum
	// header.
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"ExperimentGroup";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"ExperimentName";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"ConditionNumber";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"ConditionName";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	//session info
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"SessionType";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";

	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"SessionNumber";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"SessionName";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"SessionConfigFileName";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"SessionScenarioFileName";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"SessionPicDirectory";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	//group info
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"GroupNumber";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"GroupNumberInGroupType";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"GroupNumberInCondition";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"GroupName";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"GroupTypeNumber";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"GroupType";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"ServerNumber";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"ServerName";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	fireAreaCalcSumSt = fireAreaCalcSumSt +"\r\n";
	//write head to fire area calc sum file
	writeFireAreaCalcSum(fireAreaCalcSumSt);
}

private FileWriter fireAreaDetectionCalcSumFileWriter = null;
private boolean fireAreaDetectionCalcSumHeadWrited = false;
/**
 * Also opened in append mode. fireAreaDetectionCalcSumHeadWrited tracks whether its header has
 * been written.
 */
private void createFireAreaDetectionCalcSumFileWriter(String outFilePathAndName){
	try{
		//append
		fireAreaDetectionCalcSumFileWriter = new FileWriter(outFilePathAndName, true);
	}catch (Exception e) {
		errorLog.severe("Unable to open Fire Area Detection Calc Sum File Writer 'outFilePathAndName'.");
	}
}

private int[] mailSendArray; //[group]
private int[][] mailSendMatrix; //[group][object]
private int[] mailReadArray; //[group]
private int[] mailDelaySeconds;//[group]
}
