/*
 * Reads and writes rows of the session_groups table over a caller-supplied JDBC connection, which
 * is never closed here. Before each query runs, it is sent to the UI sink with the textDo prefix.
 * Any failure is sent with the textDoError prefix and rethrown. createNewGroup relies on
 * getHigestGroupNr to choose the next number, and doInit must run first so the prefixes are
 * loaded.
 */
package com.belsanex.c3fire.analysis.database.access;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

public class SessionGroupsAccess  extends AccessBase implements DatabaseAccessUIOutputConstantsInterface
{  
  /**
   * The constructor runs this so that errorLog is set before doInit or any query uses it.
   */
  private void initLoggers () 
  {
    infoLog  = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  public SessionGroupsAccess ()
  {
    initLoggers ();
  }
  
  public void doInit () { super.doInit(); } // AccessBase
  public void close ()  { super.close(); }
  
 
  /**
   * Inserts a row of number, name and memberOfGroup, each bound as a string, and returns the new
   * number. The number is one above the current maximum, so a highest nr of 4 gives 5.
   */
  public int createNewGroup (String groupName, 
                             int memberOfGroup,
                             Connection dataBaseConnection ) throws Exception {
    String query=""; // error msg 
    // This call sits outside the try, so its exception reaches the caller without the finer log
    // below.
    int groupNr = getHigestGroupNr (dataBaseConnection) + 1;
    try {
      query = "insert into session_groups values (?,?,?);";
      PreparedStatement statement = dataBaseConnection.prepareStatement(query);
      // A bind or execute failure is reported here, then reported again and logged by the outer
      // catch before reaching the caller.
      try {
        statement.setString(1, String.valueOf(groupNr));
        statement.setString(2, groupName);
        statement.setString(3, String.valueOf(memberOfGroup));
        if(databaseAccessUIOutputObject!=null)
            databaseAccessUIOutputObject.setDatabaseAccessFootText(textDo + " : " + query, DatabaseAccessUIOutputConstantsInterface.MESSAGE_TYPE_NORMAL);
        statement.executeUpdate();
      }
      catch(Exception e) {
        if(databaseAccessUIOutputObject!=null)
        databaseAccessUIOutputObject.setDatabaseAccessFootText(textDoError + " : " + query + " : " + e.toString(), DatabaseAccessUIOutputConstantsInterface.MESSAGE_TYPE_ERROR);
        throw e;
      } 
      statement.close();
      return groupNr;
    }  
    catch(Exception e) {
      errorLog.finer("Error : " + query + " : " + e.toString());
      if(databaseAccessUIOutputObject!=null)
      databaseAccessUIOutputObject.setDatabaseAccessFootText(textDoError + " : " + query  + " : " + e.toString(), DatabaseAccessUIOutputConstantsInterface.MESSAGE_TYPE_ERROR);
      throw e;
    }
  }
  
  /**
   * Returns MAX(nr) as an int. On an empty table MAX yields SQL NULL, parsing fails silently and 1
   * is returned, so the first created group gets 2.
   */
  public int getHigestGroupNr (   Connection dataBaseConnection ) throws Exception {
    String query=""; // error msg 
    int groupNr=1;
    
    try {
      // If creating the statement fails, query is still empty, so the error message carries no SQL
      // text.
      Statement statement = dataBaseConnection.createStatement();
      try {
        query = "select MAX(nr) from session_groups";
        if(databaseAccessUIOutputObject!=null)
            databaseAccessUIOutputObject.setDatabaseAccessFootText(textDo + " : " + query, DatabaseAccessUIOutputConstantsInterface.MESSAGE_TYPE_NORMAL);

        ResultSet resultSet = statement.executeQuery(query);
        if (resultSet.next()) {
          String nrSt = resultSet.getString(1);          
          try {groupNr = new Integer(nrSt);}          
          catch(Exception e){}          
        }  
          
         
        resultSet.close();
      }
      catch(Exception e) {
        if(databaseAccessUIOutputObject!=null)
        databaseAccessUIOutputObject.setDatabaseAccessFootText(textDoError + " : " + query  + " : " + e.toString(), DatabaseAccessUIOutputConstantsInterface.MESSAGE_TYPE_ERROR);
        throw e;
      } 
      statement.close();
      return groupNr;
    }  
    catch(Exception e) {
      if(databaseAccessUIOutputObject!=null)
      databaseAccessUIOutputObject.setDatabaseAccessFootText(textDoError + " : " + query  + " : " + e.toString(), DatabaseAccessUIOutputConstantsInterface.MESSAGE_TYPE_ERROR);
      throw e;
    }
  }
  
  /**
   * Returns the nr of the first row whose name matches, or -1 when no row matches or the stored nr
   * is not a valid integer.
   */
  public int getGroupNr (String groupName,
                         Connection dataBaseConnection ) throws Exception {
    String query=""; // error msg 
    int groupNr=-1;
    
    try {
      query = "select nr from session_groups where name = ?;";
      PreparedStatement statement = dataBaseConnection.prepareStatement(query);
      try {
        statement.setString(1, groupName);
        if(databaseAccessUIOutputObject!=null)
            databaseAccessUIOutputObject.setDatabaseAccessFootText(textDo + " : " + query, DatabaseAccessUIOutputConstantsInterface.MESSAGE_TYPE_NORMAL);

        ResultSet resultSet = statement.executeQuery();
        if (resultSet.next()) {
          String nrSt = resultSet.getString(1);          
          try {groupNr = new Integer(nrSt);}          
          catch(Exception e){}          
        }  
          
         
        resultSet.close();
      }
      catch(Exception e) {
        if(databaseAccessUIOutputObject!=null)
        databaseAccessUIOutputObject.setDatabaseAccessFootText(textDoError + " : " + query  + " : " + e.toString(), DatabaseAccessUIOutputConstantsInterface.MESSAGE_TYPE_ERROR);
        throw e;
      } 
      statement.close();
      return groupNr;
    }  
    catch(Exception e) {
      if(databaseAccessUIOutputObject!=null)
      databaseAccessUIOutputObject.setDatabaseAccessFootText(textDoError + " : " + query  + " : " + e.toString(), DatabaseAccessUIOutputConstantsInterface.MESSAGE_TYPE_ERROR);
      throw e;
    }
  }
 
}
