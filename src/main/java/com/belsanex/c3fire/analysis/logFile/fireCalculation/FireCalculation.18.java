package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.xml.XMLTool;
import java.io.File;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;

public class FireCalculation implements SequenceConstants
  {//Class FireCalculation begin
  
  //-------------------------------------------------------------------------    
  private Logger errorLog;  
  private FileTools fileTool = new FileTools();   
  private XMLTool xmlTool;
  protected ProcessInterface  processOutput;  
  private SessionData sessionData;
  private Document configCalculationXMLDoc;
  private StringTools stringTools;
  //--------------------------------------------------------------------------
  /*** Base Processing*/
  private char bpSeparator = ',';
  private char bpValuePrefix = '"';
  private char bpValueSuffix = '"';
  private char bpListPrefix =  '{';
  private char bpListSuffix =  '}';
   
  private Document processingInfoXMLDoc;
  

    /**************************************************************************
     * Create Fuel States & No Fuel States
    **************************************************************************/      
  
  private String createBPUnitNoFuelString(String unitFuelLevelListSt)
    {
    // This returns one row per stored state, each ending in "\r\n". On any failure it returns
    // whatever rows were built so far, which may be an empty string.
    String unitNoFuelListSt = "";
    
    try
      { 
      Vector unitFuelLevelVector; 
      try
        {
        // Rows are split on "\r\n", so input that uses only "\n" would arrive as a single row. A
        // null result or a failed split is treated as having no rows.
        unitFuelLevelVector = stringTools.textToVector(unitFuelLevelListSt, "\r\n");  
        if(unitFuelLevelVector == null) unitFuelLevelVector = new Vector<String>();   
        }
      catch(Exception e)
        {unitFuelLevelVector = new Vector<String>();}      
      
      Vector unitNoFuelVector  = new Vector<String>();
      
      for(int i = 0; i < unitFuelLevelVector.size(); i++)
        {//for begin    
        String unitStateSt = (String)unitFuelLevelVector.elementAt(i);
        String eventNrSt = stringTools.getElementAtPosInList(unitStateSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        String timeSt = stringTools.getElementAtPosInList(unitStateSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        String fuelLevelListSt = stringTools.getElementAtPosInList(unitStateSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        String controllerListSt = stringTools.getElementAtPosInList(unitStateSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

        // Each row keeps the event number and time, then adds the no-fuel data as the third field.
        // For example, with 2 roles this gives {ev,time,"3",{"1","2",}}.
        String unitNoFuelSt = ""+bpListPrefix+ eventNrSt + bpSeparator
                                 +  timeSt + bpSeparator
                                 +  getUnitNoFuelDataFromUnitFuelLevelList(fuelLevelListSt, controllerListSt) +
                                    bpListSuffix;
                                
        unitNoFuelVector.add(unitNoFuelSt);
        }//for end
      
      // The starting state has empty third and fourth fields, so the first row is stored unless
      // its fields also come out empty.
      String lastState = "{{},{},{},{}}";
      String currentState = "";
      for(int i = 0; i< unitNoFuelVector.size(); i++)
        {
        currentState = (String)unitNoFuelVector.elementAt(i);
        
        //check if both fuelLevel state are equal
        if(stringTools.getElementAtPosInList(currentState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator).equalsIgnoreCase(
           stringTools.getElementAtPosInList(lastState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator)))
          { //fuel state are equal
          }
        else if(stringTools.getElementAtPosInList(currentState, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator).equalsIgnoreCase(
           stringTools.getElementAtPosInList(lastState, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator)))
          { //controller state are equal  
          }
        else
          {//store state   
          unitNoFuelListSt += currentState+"\r\n";
          // The comparison is against the last stored row, not the row just before it. A run of
          // skipped rows therefore never moves the reference point.
          lastState = currentState;
          }        
        }
      }
    catch(Exception e)
      {
      errorLog.warning("Error : "+e.toString());
      processOutput.setFootText("Error unable to create Unit NoFuel Base log file", ProcessInterface.MESSAGE_TYPE_ERROR);
      } 
    return unitNoFuelListSt;   
    }
  
 /**
  * Builds the no-fuel field for one row from the parallel fuel-level and controller lists. The
  * i-th entry of each list refers to the same unit.
  */
 private String getUnitNoFuelDataFromUnitFuelLevelList(String fuelLevelListSt, String controllerListSt)
    {    
    int nrOfNoFuelUnits = 0;
    int[] nrOfNoFuelUnitsArray = new int[sessionData.getRoleDataStorage().getSize()];    
    String activitySt;
    String controllerSt;
    String st;
    float fuelLevel;
    int controller;
    
    int nrOfElements = stringTools.getNrOfElementsInList(fuelLevelListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator); 
    for (int i = 1; i <= nrOfElements; i++)
      {//for begin      
      activitySt = stringTools.getElementAtPosInList(fuelLevelListSt, i, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
      controllerSt = stringTools.getElementAtPosInList(controllerListSt, i, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
      
      fuelLevel = stringTools.getFloatFromBaseIntSt(activitySt);
      controller = stringTools.getIntFromBaseIntSt(controllerSt);      
      
      if(controller>-1)
        {
        if(fuelLevel==0)
          {
          // The list position i is 1-based, but unit IDs start at 0, so the unit for element i is
          // looked up with i-1.
          if(sessionData.getUnitDataStorage().getUnitWithIDNr(i-1).getFuelTankSize()>0)
            {
            // Only units with a controller (index above -1), a fuel level of exactly zero and a
            // tank size above zero are counted. Units whose tank size is zero never count as out
            // of fuel.
            nrOfNoFuelUnits += 1;            
            // The controller value is used directly as an index into the role array. It must be
            // below the role count, or this throws and the whole file build drops into the outer
            // catch.
            nrOfNoFuelUnitsArray[controller] += 1;
            }         
          }
        }
      }//for end
    //set string
    st = ""+bpValuePrefix +nrOfNoFuelUnits+ bpValueSuffix+bpSeparator+bpListPrefix;
    for(int r = 0; r < sessionData.getRoleDataStorage().getSize(); r++)
      {
      st += ""+bpValuePrefix+nrOfNoFuelUnitsArray[r]+bpValueSuffix+bpSeparator;  
      }
    st+=""+bpListSuffix;
    return st;
    }

  /**************************************************************************
     * Create Unit NearObject-0 Base log file
  **************************************************************************/
 
  private void doBPUnitNearObject_0(String logDir, boolean alwaysDoIt)
    { 
    //check if controller data need to be updated 
    if(alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitNearObject-0", true))
      {//if controller data require
      // The distance-to-objects base file is built first when it is missing, because this step
      // only reads that file. An existing file is reused as is, even if it is out of date.
      if(!new File(logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt").exists())
        {
        doBPUnitDistanceToObjectsController(logDir, true);
        }
     
      processOutput.setFootText("Create Unit NearObject-0 Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        
      //data 1 loading
      String data1St = "";      
      //Get UnitDistanceToObjectsControllerBase.txt content
      try{data1St = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt"));}
      catch(Exception e){errorLog.warning("Unable to load UnitDistanceToObjectsControllerBase.txt file at '"+logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt'");}     
             
      // Only units at distance 0 or less are counted as near an object.
      bpWriteFile(createBPUnitNearObject_X_String(data1St, 0f), logDir+"/Measurements/Calculations/UnitNearObject-0Base.txt");
    
      //Save processing info
      processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitNearObject-0", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
      }
    }  
  
  private void doBPUnitNearObject_1(String logDir, boolean alwaysDoIt)
    { 
    //check if controller data need to be updated 
    if(alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitNearObject-1", true))
      {//if controller data require
      if(!new File(logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt").exists())
        {
        doBPUnitDistanceToObjectsController(logDir, true);
        }
     
      processOutput.setFootText("Create Unit NearObject-1 Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        
      //data 1 loading
      String data1St = "";      
      //Get UnitDistanceToObjectsControllerBase.txt content
      try{data1St = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt"));}
      catch(Exception e){errorLog.warning("Unable to load UnitDistanceToObjectsControllerBase.txt file at '"+logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt'");}     
             
      // Only units at distance 1.5 or less are counted.
      bpWriteFile(createBPUnitNearObject_X_String(data1St, 1.5f), logDir+"/Measurements/Calculations/UnitNearObject-1Base.txt");
    
      //Save processing info
      processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitNearObject-1", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
      }
    }  
  
  private void doBPUnitNearObject_2(String logDir, boolean alwaysDoIt)
    { 
    //check if controller data need to be updated 
    if(alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitNearObject-2", true))
      {//if controller data require
      if(!new File(logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt").exists())
        {
        doBPUnitDistanceToObjectsController(logDir, true);
        }
     
      processOutput.setFootText("Create Unit NearObject-2 Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        
      //data 1 loading
      String data1St = "";      
      //Get UnitDistanceToObjectsControllerBase.txt content
      try{data1St = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt"));}
      catch(Exception e){errorLog.warning("Unable to load UnitDistanceToObjectsControllerBase.txt file at '"+logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt'");}     
             
      // Only units at distance 2.9 or less are counted.
      bpWriteFile(createBPUnitNearObject_X_String(data1St, 2.9f), logDir+"/Measurements/Calculations/UnitNearObject-2Base.txt");
    
      //Save processing info
      processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitNearObject-2", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
      }
    }  

  /**
   * The distance level is an inclusive upper bound. Rows are stored only when the per-object count
   * field differs from the last stored row; the controller field alone never causes a row to be
   * written.
   */
  private String createBPUnitNearObject_X_String(String unitDistanceToObjectListSt, float distanceLevel) 
    {
    
    String unitNearObject_0_ListSt = "";
    
    try
      {
      Vector unitDistanceToObjectVector; 
      try
        {
        unitDistanceToObjectVector = stringTools.textToVector(unitDistanceToObjectListSt, "\r\n");  
        if(unitDistanceToObjectVector == null) unitDistanceToObjectVector = new Vector<String>();   
        }
      catch(Exception e)
        {unitDistanceToObjectVector = new Vector<String>();}      
      
      Vector unitNearObject_0_Vector  = new Vector<String>();
      
      for(int i = 0; i < unitDistanceToObjectVector.size(); i++)
        {//for begin    
        String unitStateSt = (String)unitDistanceToObjectVector.elementAt(i);
        String eventNrSt = stringTools.getElementAtPosInList(unitStateSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        String timeSt = stringTools.getElementAtPosInList(unitStateSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        String distanceToObjectListSt = stringTools.getElementAtPosInList(unitStateSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        String controllerListSt = stringTools.getElementAtPosInList(unitStateSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

        String unitNearObject_0_St = ""+bpListPrefix+ eventNrSt + bpSeparator
                                         +  timeSt + bpSeparator
                                         +  getUnitNearObject_X_DataFromUnitNearObjectListStepA(distanceToObjectListSt, controllerListSt, distanceLevel) +
                                            bpListSuffix;
                                
        unitNearObject_0_Vector.add(unitNearObject_0_St);
        }//for end
      
      String lastState = "{{},{},{},{}}";
      String currentState = "";
      for(int i = 0; i< unitNearObject_0_Vector.size(); i++)
        {
        currentState = (String)unitNearObject_0_Vector.elementAt(i);
        
        //check if both object distance state are equal
        if(stringTools.getElementAtPosInList(currentState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator).equalsIgnoreCase(
           stringTools.getElementAtPosInList(lastState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator)))
          { //object distance state are equal
          }        
        else
          {//store state   
          unitNearObject_0_ListSt += currentState+"\r\n";
          lastState = currentState;
          }        
        }
      }
    catch(Exception e)
      {
      errorLog.warning("Error : "+e.toString());
      // This message names NearObject-0 for every distance level.
      processOutput.setFootText("Error unable to create Unit NearObject-0 Base log file", ProcessInterface.MESSAGE_TYPE_ERROR);
      } 
    return unitNearObject_0_ListSt;    
    }

  private String getUnitNearObject_X_DataFromUnitNearObjectListStepA(String distanceToObjectListSt, String controllerListSt, float distanceLevel) 
    {
    // Java already fills new int arrays with zero, so the loops that follow, which start at index
    // 1, change nothing.
    int[] nrOfUnitsNearObject_0_ObjectArray = new int[sessionData.getObjectTypeStorage().getAllObjectTypeInTheSession().length];
    for(int o = 1; o < sessionData.getObjectTypeStorage().getAllObjectTypeInTheSession().length; o++)
      {
      nrOfUnitsNearObject_0_ObjectArray[o] = 0;  
      }
    int[][] nrOfUnitsNearObject_0_ObjectRoleArray = new int[sessionData.getObjectTypeStorage().getAllObjectTypeInTheSession().length][sessionData.getRoleDataStorage().getSize()];    
    for(int o = 1; o < sessionData.getObjectTypeStorage().getAllObjectTypeInTheSession().length; o++)
      {
      for(int r = 1; r < sessionData.getRoleDataStorage().getSize(); r++)
        {
        nrOfUnitsNearObject_0_ObjectRoleArray[o][r] = 0;    
        }
      }
    String distanseListSt;
    String controllerSt; 
    String st;    
    
    int nrOfUnits = stringTools.getNrOfElementsInList(distanceToObjectListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
    for(int u = 1; u <= nrOfUnits; u++)
      {//for units begin
      distanseListSt = stringTools.getElementAtPosInList(distanceToObjectListSt, u, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
      controllerSt = stringTools.getElementAtPosInList(controllerListSt, u, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
      
      // This passes the whole controller list together with the unit number. StepB picks out this
      // unit's controller by position, so the per-unit controllerSt read just above is not what
      // gets used here.
      getUnitNearObject_X_DataFromUnitNearObjectListStepB(distanseListSt, controllerListSt, u, distanceLevel, nrOfUnitsNearObject_0_ObjectArray, nrOfUnitsNearObject_0_ObjectRoleArray);
      }//for units end      
    //set string    
    st = ""+bpListPrefix;    
    // The first object is written without a leading separator, and each later object is prefixed
    // with one. The result is a list with one sublist per object type.
    if(sessionData.getObjectTypeStorage().getAllObjectTypeInTheSession().length>0)
      {
      st += bpListPrefix +createDistanceForObject(0, nrOfUnitsNearObject_0_ObjectArray, nrOfUnitsNearObject_0_ObjectRoleArray)+bpListSuffix;
      }
    for(int o = 1; o < sessionData.getObjectTypeStorage().getAllObjectTypeInTheSession().length; o++)
      {
      st += ""+bpSeparator+bpListPrefix+
           createDistanceForObject(o, nrOfUnitsNearObject_0_ObjectArray, nrOfUnitsNearObject_0_ObjectRoleArray) 
          +bpListSuffix;        
      }
    st+=""+bpListSuffix;
    return st;    
    }  

  /**
   * Adds this unit's counts into the arrays it is given, which are shared across all units of the
   * row. Object position o, which is 1-based, maps to array index o-1, so a distance list longer
   * than the number of object types throws.
   */
  private void getUnitNearObject_X_DataFromUnitNearObjectListStepB(String distanceToObjectListSt, String controllerListSt, int unitNr, float distanceLevel, int[] nrOfUnitsNearObject_0_ObjectArray, int[][] nrOfUnitsNearObject_0_ObjectRoleArray) 
    {       
    String distanceSt;
    String controllerSt;
    float distanceToObject;
    int controller;   
    
    int nrOfObjetcs = stringTools.getNrOfElementsInList(distanceToObjectListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
    
    for(int o = 1; o <= nrOfObjetcs; o++)
      {//for objects begin    
      distanceSt = stringTools.getElementAtPosInList(distanceToObjectListSt, o, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
      // The controller is the same for every object, so it is read again on each pass through the
      // loop with the same result.
      controllerSt = stringTools.getElementAtPosInList(controllerListSt, unitNr, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
      
      distanceToObject = stringTools.getFloatFromBaseIntSt(distanceSt);
      controller = stringTools.getIntFromBaseIntSt(controllerSt);
      
      if(controller>-1)
        {
        if(distanceToObject <= distanceLevel)
          {
          nrOfUnitsNearObject_0_ObjectArray[o-1] += 1;        
          // The controller must be a valid role index, below the role count.
          nrOfUnitsNearObject_0_ObjectRoleArray[o-1][controller] +=1;
          }  
        }
      }//for objects end
    }
 
  /**
   * Formats one object's total count followed by its per-role counts. As in the no-fuel output,
   * every role value is followed by a separator, including the last.
   */
  private String createDistanceForObject(int objectNr,int[] nrOfUnitsNearObject_0_ObjectArray, int[][] nrOfUnitsNearObject_0_ObjectRoleArray)
    {
    String st =
        ""+bpValuePrefix+nrOfUnitsNearObject_0_ObjectArray[objectNr]+bpValueSuffix + bpSeparator + bpListPrefix;   
    for(int r = 0; r < sessionData.getRoleDataStorage().getSize(); r++ )
      {
      st += ""+bpValuePrefix + nrOfUnitsNearObject_0_ObjectRoleArray[objectNr][r]+bpValueSuffix+bpSeparator;
      }   
    st += ""+bpListSuffix; 
    return st;     
    }

  /**************************************************************************
     * Create Unit NearFire-0 Base log file
  **************************************************************************/
 
  private void doBPUnitNearFire_0(String logDir, boolean alwaysDoIt)
    { 
    //check if controller data need to be updated 
    if(alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitNearFire-0", true))
      {//if controller data require
      // The distance-to-fire base file is built first when it is missing, because this step only
      // reads that file. An existing file is reused as is.
      if(!new File(logDir+"/Measurements/Calculations/UnitDistanceToFireControllerBase.txt").exists())
        {
        doBPUnitDistanceToFireController(logDir, true);
        }
     
      processOutput.setFootText("Create Unit NearFire-0 Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        
      //data 1 loading
      String data1St = "";      
      //Get UnitDistanceToFireControllerBase.txt content
      try{data1St = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitDistanceToFireControllerBase.txt"));}
      catch(Exception e){errorLog.warning("Unable to load UnitDistanceToFireControllerBase.txt file at '"+logDir+"/Measurements/Calculations/UnitDistanceToFireControllerBase.txt'");}     
             
      // Only units at distance 0 or less from fire are counted.
      bpWriteFile(createBPUnitNearFire_X_String(data1St, 0f), logDir+"/Measurements/Calculations/UnitNearFire-0Base.txt");
    
      //Save processing info
      processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitNearFire-0", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
      }
    }   
  
  private void doBPUnitNearFire_1(String logDir, boolean alwaysDoIt)
    { 
    //check if controller data need to be updated 
    if(alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitNearFire-1", true))
      {//if controller data require
      if(!new File(logDir+"/Measurements/Calculations/UnitDistanceToFireControllerBase.txt").exists())
        {
        doBPUnitDistanceToFireController(logDir, true);
        }
     
      processOutput.setFootText("Create Unit NearFire-1 Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        
      //data 1 loading
      String data1St = "";      
      //Get UnitDistanceToFireControllerBase.txt content
      try{data1St = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitDistanceToFireControllerBase.txt"));}
      catch(Exception e){errorLog.warning("Unable to load UnitDistanceToFireControllerBase.txt file at '"+logDir+"/Measurements/Calculations/UnitDistanceToFireControllerBase.txt'");}     
             
      // Only units at distance 1.5 or less from fire are counted.
      bpWriteFile(createBPUnitNearFire_X_String(data1St, 1.5f), logDir+"/Measurements/Calculations/UnitNearFire-1Base.txt");
    
      //Save processing info
      processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitNearFire-1", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
      }
    }   

  }//Class FireCalculation end
