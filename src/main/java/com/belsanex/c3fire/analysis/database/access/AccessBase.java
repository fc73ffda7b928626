/*
 * Holds the state shared by database access classes: a language table, an optional UI status sink
 * and two loggers, which subclasses must assign because nothing here does. Callers set the table
 * and sink, then call doInit, which loads the localized status prefixes textDo and textDoError.
 * close drops the sink and the loggers.
 */
package com.belsanex.c3fire.analysis.database.access;

import java.util.Hashtable;
import java.util.logging.Logger;

public class AccessBase implements DatabaseAccessUIOutputConstantsInterface
{  
  // Logger
  protected transient Logger errorLog;
  protected transient Logger infoLog;
  
  private Hashtable configUIHT = null; 
  public void setConfigUIHT (Hashtable configUIHT_ ) { configUIHT = configUIHT_; };
  protected DatabaseAccessUIOutputInterface databaseAccessUIOutputObject = null; 
  
  public void setDatabaseAccessUIOutputObject (DatabaseAccessUIOutputInterface databaseAccessUIOutputObject_ )
  {
    databaseAccessUIOutputObject = databaseAccessUIOutputObject_; 
  };
  
  // Language vars
  protected String textDo = "";
  /**
   * A null table or a non-String value throws inside the try and is logged through errorLog, so
   * errorLog must already be set. textDo then keeps its initial empty string and falls back to
   * "Do", as does a stored "NULL" in any case.
   */
  private void parseTextDo (Hashtable configUIHT )
  {
    try { textDo = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.access.AccessBase-Do"); }
    catch(Exception e) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.access.AccessBase-Do' in language config file."); }
    if((textDo == null) || 
       (textDo.length() == 0) || 
       (textDo.equalsIgnoreCase("null"))) textDo = "Do";
  }
  protected String textDoError = "";
  private void parseTextDoError (Hashtable configUIHT )
  {
    try { textDoError = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.access.AccessBase-DoError"); }
    catch(Exception e) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.access.AccessBase-DoError' in language config file."); }
    if((textDoError == null) || 
       (textDoError.length() == 0) || 
       (textDoError.equalsIgnoreCase("null"))) textDoError = "DoError";
  }
  
  
  /**
   * Missing inputs are only logged, never fatal; parsing still runs and yields the default
   * prefixes.
   */
  public void doInit ()
  { 
    if (configUIHT == null) 
    {
      errorLog.finer("Error : configUIHT == null");
    } 
    if (databaseAccessUIOutputObject == null) 
    {
      errorLog.finer("Error : databaseAccessUIOutputObject == null");
    } 
    
    
    parseTextDoError (configUIHT );
    parseTextDo (configUIHT );
  }
    
    

  public void close()
  {
    databaseAccessUIOutputObject = null;
    errorLog = null;
    infoLog = null;
  }
}
