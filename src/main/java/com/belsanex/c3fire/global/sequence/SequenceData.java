/*
 * Holds one sequence entry's settings and run state: its number, name, four on/off flags, three
 * file paths, a start time, a session id and a state code. Each field can be set directly or from
 * a Hashtable whose keys are the upper-case field names, as SequenceXMLReader stores attribute
 * names; setData runs every Hashtable setter in turn. The Hashtable setters catch their own
 * exceptions, so a missing or malformed value keeps a default or current value instead of failing.
 * copy builds an independent entry with fresh String and Boolean objects, and close nulls the
 * object fields, so copy is only usable before close.
 */
package com.belsanex.c3fire.global.sequence;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Logger;

public class SequenceData implements SequenceConstants, Serializable 
  {

    ////////////////////////////////////////////////////////////
    // GENERAL MEMBERS
    ////////////////////////////////////////////////////////////

    private transient Logger errorLog;
    private transient Logger infoLog;

	/**
	 * The loggers are transient, so after deserialization they are null until this is called
	 * again; SequenceDataStorage.initLoggers does that for every stored entry.
	 */
	public void initLoggers()
	  {
        this.errorLog = Logger.getLogger("ErrorLog");
      }

    
    ////////////////////////////////////////////////////////////
    // PARAMETER MEMBERS
    ////////////////////////////////////////////////////////////
    
    private int idNr = 0;
    public void setIDNr(int idNr)       { this.idNr = idNr; }
    public int getIDNr()                { return this.idNr; }
    /**
     * Reads the "NUMBER" key and parses it as an integer, so "12" gives 12; a missing key or text
     * such as "abc" makes the Integer constructor throw, and idNr keeps its current value rather
     * than necessarily 0.
     */
    public void setIDNr(Hashtable ht)
      {
        try
          { this.idNr = new Integer((String)ht.get("Number".toUpperCase())).intValue(); }
        catch(Exception e)
          { /* do nothing, keep this.idNr=0 */ }
      }
    
    private String idName = "";
    public void setIDName(String idName){this.idName = idName;}
    public String getIDName(){return this.idName;}
    /**
     * A missing key keeps the current value, "" by default, because Hashtable.get returns null
     * without throwing.
     */
    public void setIDName(Hashtable ht)
      {
        try
          { if(ht.get("Name".toUpperCase()) != null) this.idName = (String)ht.get("Name".toUpperCase()); }
        catch(Exception e)
          { /* do nothing, keep this.idName="" */ }
      }

    /**
     * A Boolean object rather than a primitive, so it becomes null after close and copy then fails
     * when it unboxes it.
     */
    private Boolean managerWindowMinimized = new Boolean(false);
    public void setManagerWindowMinimized(Boolean managerWindowMinimized)
      {
        this.managerWindowMinimized = managerWindowMinimized;
      }
    public Boolean getManagerWindowMinimized() { return this.managerWindowMinimized; }
    /**
     * Can only switch the flag on: "true" in any case sets it, while "False", other text or a
     * missing key (null.equalsIgnoreCase throws, then is caught) leave the current value, so a
     * table cannot turn a set flag back off.
     */
    public void setManagerWindowMinimized(Hashtable ht)
      {
        try
          {
            if( ((String)ht.get("ManagerWindowMinimized".toUpperCase())).equalsIgnoreCase("True") == true)
              this.managerWindowMinimized = new Boolean(true);
          }
        catch(Exception e)
          { /* do nothing, keep this.managerWindowMinimized=false */ }
      }
    
    private Boolean autoMangerReadyConfirm = new Boolean(false);
    public void setAutoMangerReadyConfirm(Boolean autoMangerReadyConfirm)  { this.autoMangerReadyConfirm = autoMangerReadyConfirm; }
    public Boolean getAutoMangerReadyConfirm()  { return this.autoMangerReadyConfirm; }
    /**
     * Same rule as the other flags: only a case-insensitive "true" under "AUTOMANGERREADYCONFIRM"
     * changes the value, and anything else keeps it.
     */
    public void setAutoMangerReadyConfirm(Hashtable ht)
      {
        try
          {
            if( ((String)ht.get("AutoMangerReadyConfirm".toUpperCase())).equalsIgnoreCase("True") == true)
              this.autoMangerReadyConfirm = new Boolean(true);
          }
        catch(Exception e)
          { /* do nothing, keep this.autoMangerReadyConfirm=false */ }
      }

    private Boolean autoStart = new Boolean(false);
    public void setAutoStart(Boolean autoStart)  { this.autoStart = autoStart; }
    public Boolean getAutoStart()  { return this.autoStart; }
    /**
     * Only a case-insensitive "true" under "AUTOSTART" sets the flag; a missing key or other text
     * keeps the current value.
     */
    public void setAutoStart(Hashtable ht)
      {
        try
          {
            if( ((String)ht.get("AutoStart".toUpperCase())).equalsIgnoreCase("True") == true)
              this.autoStart = new Boolean(true);
          }
        catch(Exception e)
          { /* do nothing, keep this.autoStart=false */ }
      }

    private Boolean autoExit = new Boolean(false);
    public void setAutoExit(Boolean autoExit)  { this.autoExit = autoExit; }
    public Boolean getAutoExit()  { return this.autoExit; }
    /**
     * Only a case-insensitive "true" under "AUTOEXIT" sets the flag; a missing key or other text
     * keeps the current value.
     */
    public void setAutoExit(Hashtable ht)
      {
        try
          {
            if( ((String)ht.get("AutoExit".toUpperCase())).equalsIgnoreCase("True") == true)
              this.autoExit = new Boolean(true);
          }
        catch(Exception e)
          { /* do nothing, keep this.autoExit=false */ }
      }


    private String configurationFilePathAndName = "";
    public void setConfigurationFilePathAndName(String configurationFilePathAndName){this.configurationFilePathAndName = configurationFilePathAndName;}
    public String getConfigurationFilePathAndName(){return this.configurationFilePathAndName;}
    /**
     * As with the name, a missing key keeps the current path.
     */
    public void setConfigurationFilePathAndName(Hashtable ht)
      {
        try
          { if(ht.get("ConfigurationFilePathAndName".toUpperCase()) != null) this.configurationFilePathAndName = (String)ht.get("ConfigurationFilePathAndName".toUpperCase());}
        catch(Exception e)
          { /* do nothing, keep this.configurationFilePathAndName = "" */ }
      }
      
      
    private String scenarioFilePathAndName = "";
    public void setScenarioFilePathAndName(String scenarioFilePathAndName){this.scenarioFilePathAndName = scenarioFilePathAndName;}
    public String getScenarioFilePathAndName(){return this.scenarioFilePathAndName;}
    /**
     * A missing key keeps the current scenario path, because of the null check before assignment.
     */
    public void setScenarioFilePathAndName(Hashtable ht)
      {
        try
          { if(ht.get("ScenarioFilePathAndName".toUpperCase()) != null) this.scenarioFilePathAndName = (String)ht.get("ScenarioFilePathAndName".toUpperCase());}
        catch(Exception e)
          { /* do nothing, keep this.scenarioFilePathAndName = "" */ }
      }
      
      
    private String mapImageFilePathAndName = "";
    public void setMapImageFilePathAndName(String mapImageFilePathAndName){this.mapImageFilePathAndName = mapImageFilePathAndName;}
    public String getMapImageFilePathAndName(){return this.mapImageFilePathAndName;}
    /**
     * A missing key keeps the current map image path, because of the null check before assignment.
     */
    public void setMapImageFilePathAndName(Hashtable ht)
      {
        try
          { if(ht.get("MapImageFilePathAndName".toUpperCase()) != null) this.mapImageFilePathAndName = (String)ht.get("MapImageFilePathAndName".toUpperCase());}
        catch(Exception e)
          { /* do nothing, keep this.mapImageFilePathAndName = "" */ }
      }
      
    private String startTime = "";
    public void setStartTime(String startTime){this.startTime = startTime;}
    public String getStartTime(){return this.startTime;}
    /**
     * Unlike the other path setters, this always leaves a non-null value: a missing key first
     * stores null, then the equalsIgnoreCase call throws and the catch sets "", and the literal
     * text "null" in any case also becomes "".
     */
    public void setStartTime(Hashtable ht)
      {
        try
          { 
            this.startTime = (String)ht.get("StartTime".toUpperCase());
            if(this.startTime.equalsIgnoreCase("null")) this.startTime = "";
          }
        catch(Exception e)
          { this.startTime = ""; }
      }
      
      
    /**
     * Defaults to "0", not "", so an entry never read from a table still carries a session id.
     */
    private String sessionID = "0";
    public void setSessionID(String sessionID){this.sessionID = sessionID;}
    public String getSessionID(){return this.sessionID;}
    /**
     * There is no null check here, so a missing key stores null (Hashtable.get does not throw);
     * only a non-String value reaches the catch and keeps the old id.
     */
    public void setSessionID(Hashtable ht)
      {
        try
          { this.sessionID = (String)ht.get("SessionID".toUpperCase()); }
        catch(Exception e)
          { /* do nothing, keep this.sessionID = "0" */ }
      }
      
      
    private int state = STATE_NOTDONE;
    public void setState(int state){this.state = state;}
    public int getState(){return this.state;}
    /**
     * Matches the text case-insensitively against the five state names, so "running" gives
     * STATE_RUNNING (2); unknown text such as "Done", or a missing key (the NullPointerException
     * is caught), gives STATE_NOTDONE (1), so NOT_DEFINED is never produced here.
     */
    public void setState(Hashtable ht)
      {
        try
          {
            if( ((String)ht.get("State".toUpperCase())).equalsIgnoreCase("NotDone") == true)
              { this.state = STATE_NOTDONE; }
            else if( ((String)ht.get("State".toUpperCase())).equalsIgnoreCase("Running") == true)
              { this.state = STATE_RUNNING; }
            else if( ((String)ht.get("State".toUpperCase())).equalsIgnoreCase("Error") == true)
              { this.state = STATE_ERROR; }              
            else if( ((String)ht.get("State".toUpperCase())).equalsIgnoreCase("Completed") == true)
              { this.state = STATE_COMPLETED; }
            else if( ((String)ht.get("State".toUpperCase())).equalsIgnoreCase("Skipped") == true)
              { this.state = STATE_SKIPPED; }              
            else
              { this.state = STATE_NOTDONE; }
          }
        catch(Exception e)
          { 
            this.state = STATE_NOTDONE; 
          }
      }
    
    public void traceLogWriteState()
      {
        try
          {
            if(this.state == STATE_NOTDONE)
              { }            
            else if(this.state == STATE_RUNNING)
              { }            
            else if(this.state == STATE_ERROR)
              { }            
            else if(this.state == STATE_COMPLETED)
              { }            
            else if(this.state == STATE_SKIPPED)
              { }            
          }
        catch(Exception e)
          { /* do nothing */ }
      }
    
      
      

    ////////////////////////////////////////////////////////////
    // CONSTRUCTOR, FINALIZE + CLOSE
    ////////////////////////////////////////////////////////////
    
	public SequenceData()
      {
        // Loggers are set up at construction; deserialized objects skip the constructor and need
        // initLoggers called again.
        this.initLoggers();
      }

    /**
     * Runs the same release steps as close when the object is collected.
     */
    protected void finalize()
      {
        this.closeAllGivenObjects();
        this.closeAllCreatedObjects();
      }

    /**
     * Leaves every String and Boolean field null; idNr and state are primitives and keep their
     * values, and copy after this throws because it dereferences those fields.
     */
    public void close()
      {
        this.closeAllGivenObjects();
        this.closeAllCreatedObjects();
      }
      
	private void closeAllGivenObjects()
      {
        this.configurationFilePathAndName = null;
        this.idName                       = null;
        this.sessionID                    = null;
        this.managerWindowMinimized       = null;
        this.autoMangerReadyConfirm       = null;
        this.autoStart                    = null;
        this.autoExit                     = null;


        this.mapImageFilePathAndName      = null;
        this.scenarioFilePathAndName      = null;
        this.startTime                    = null;

        this.infoLog = null;
        this.errorLog = null;

      }

	private void closeAllCreatedObjects()
      {
      }







    ////////////////////////////////////////////////////////////
    // HASHTABLE
    ////////////////////////////////////////////////////////////
    
  	public void setData(Hashtable dataHT)
  	  {
        // Each setter reads its own key and swallows its own failure, so one bad or missing value
        // never stops the later fields from being read, and the order of these calls has no effect
        // on the result.
        this.setIDNr(dataHT);
        this.setIDName(dataHT);
        this.setManagerWindowMinimized(dataHT);
        this.setAutoMangerReadyConfirm(dataHT);
        this.setAutoStart(dataHT);
        this.setAutoExit(dataHT);
        this.setConfigurationFilePathAndName(dataHT);
        this.setScenarioFilePathAndName(dataHT);
        this.setMapImageFilePathAndName(dataHT);
        this.setStartTime(dataHT); 
        this.setSessionID(dataHT);
        this.setState(dataHT);
  	  }
  	  
     
    /**
     * Produces an independent entry: Strings and Booleans are rebuilt with new objects, primitives
     * are copied by value, and the Hashtable setters are bypassed so no parsing or "null" handling
     * is applied again.
     */
    public SequenceData copy()
      {
        this.traceLogWrite();
        SequenceData sequenceData = new SequenceData();
    
        sequenceData.setIDNr(this.idNr);
    
        sequenceData.setIDName( new String( this.idName ) );

        sequenceData.setManagerWindowMinimized( new Boolean( this.managerWindowMinimized.booleanValue() ) );

        sequenceData.setAutoMangerReadyConfirm( new Boolean( this.autoMangerReadyConfirm.booleanValue() ) );

        sequenceData.setAutoStart( new Boolean( this.autoStart.booleanValue() ) );

        sequenceData.setAutoExit( new Boolean( this.autoExit.booleanValue() ) );

        sequenceData.setConfigurationFilePathAndName( new String( this.configurationFilePathAndName ) );

        sequenceData.setMapImageFilePathAndName( new String( this.mapImageFilePathAndName ) );

        sequenceData.setScenarioFilePathAndName( new String( this.scenarioFilePathAndName ) );

        // Passed as the same reference, which is harmless because Strings are immutable; it also
        // lets a null session id be copied as null, where new String would throw.
        sequenceData.setSessionID( this.sessionID );

        sequenceData.setStartTime( new String( this.startTime ) );

        sequenceData.setState( this.state );

      	return sequenceData;
      }

	public void traceLogWrite()
  	  {
      }
}
