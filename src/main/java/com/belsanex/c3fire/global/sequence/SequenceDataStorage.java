/*
 * Keeps an ordered collection of SequenceData entries together with a name and start time, built
 * by turning each Hashtable of a Vector into one entry. The Vector is the authoritative store, and
 * the array returned to callers is rebuilt from it on every request. close drops the entries
 * without closing them, while closeAllMembers closes each entry first. initLoggers must be called
 * again after deserialization, because the loggers of the storage and of every entry are
 * transient.
 */
package com.belsanex.c3fire.global.sequence;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

public class SequenceDataStorage implements SequenceConstants, Serializable
  {

    ////////////////////////////////////////////////////////////
    // MEMBERS
    ////////////////////////////////////////////////////////////

    private transient Logger errorLog;

	/**
	 * Restores this storage's logger and then each entry's logger. When the constructor calls
	 * this, the Vector is still null, so the loop is skipped.
	 */
	public void initLoggers()
	  {
        this.errorLog = Logger.getLogger("ErrorLog");
        if(this.sequenceDataVector != null)
          {
            for(int i=0;i<this.sequenceDataVector.size();i++)
              {
                SequenceData sequenceData = (SequenceData)this.sequenceDataVector.elementAt(i);
                if(sequenceData != null)
                  { sequenceData.initLoggers(); }
                else
                  { this.errorLog.warning("Error in loop"); }
              }
          }
          
      }

    ////////////////////////////////////////////////////////////
    // PARAMETER MEMBERS
    ////////////////////////////////////////////////////////////
    
    
    private String idName = "";
    public void setIDName(String idName){this.idName = idName;}
    public String getIDName(){return this.idName;}
    /**
     * There is no null check here, unlike SequenceData.setIDName, so a missing "NAME" key stores
     * null rather than keeping "".
     */
    public void setIDName(Hashtable ht)
      {
        try
          { this.idName = (String)ht.get("Name".toUpperCase()); }
        catch(Exception e)
          { /* do nothing, keep this.idName = "" */ }
      }

    private String startTime = "";
    public void setStartTime(String startTime){this.startTime = startTime;}
    public String getStartTime(){return this.startTime;}
    /**
     * Stores null for a missing key and keeps the text "null" as is, unlike
     * SequenceData.setStartTime, which turns both into "".
     */
    public void setStartTime(Hashtable ht)
      {
        try
          { this.startTime = (String)ht.get("StartTime".toUpperCase()); }
        catch(Exception e)
          { /* do nothing, keep this.startTime = "" */ }
      }
              
    ////////////////////////////////////////////////////////////
    // CONSTRUCTOR, FINALIZE + CLOSE
    ////////////////////////////////////////////////////////////
    
	public SequenceDataStorage()
      {
        // Runs before the Vector exists, which is why initLoggers checks it for null.
        this.initLoggers();
        this.sequenceDataVector = new Vector();
      }
      
    public void doInit()
      {
      }

    protected void finalize()
      {
        this.closeAllGivenObjects();
        this.closeAllCreatedObjects();
      }

    /**
     * Removes the entries from this storage but does not call close on them; use closeAllMembers
     * to release the entries too.
     */
    public void close()
      {
        this.closeAllGivenObjects();
        this.closeAllCreatedObjects();
      }

    /**
     * The order matters: the entries are closed and removed first, while the Vector still exists,
     * and only then does close null the Vector and the other fields.
     */
    public void closeAllMembers()
      {
        this.closeAllMembersInThisStorage();
        this.close();
      }
      
	private void closeAllGivenObjects()
      {
        this.idName = null;
      }

	private void closeAllCreatedObjects()
      {
        try
          {
            if(this.sequenceDataVector != null)
              {
                while(this.sequenceDataVector.size() > 0)
                  {
			        SequenceData sequenceData = (SequenceData)this.sequenceDataVector.firstElement();
			        if(sequenceData != null)
                      {
				        // Each pass removes index 0, so the remaining elements shift forward and
				        // firstElement reads the next entry each time.
				        this.sequenceDataVector.removeElementAt(0); // caution: delete always first element
                        // orphan objects could be garbage collected
                      }
			        else
			          { this.errorLog.warning("Error"); }
                  }
                // After this, getSize, parseVectorContainingSequenceDataHashtables and copy throw
                // a NullPointerException, so a closed storage cannot be reused.
                this.sequenceDataVector = null;
              }
          }
        catch (Exception exception)
          { this.errorLog.warning("Error"); }
        this.sequenceDataArray = null;
        this.startTime = null;
        this.errorLog = null;
      }

    /**
     * Closes each entry and then removes it; a null element is logged but still removed, so each
     * pass shrinks the Vector by one. The emptied Vector is kept, not nulled.
     */
    private void closeAllMembersInThisStorage()
      {
        try
          {
            if(this.sequenceDataVector != null)
              {
                while(this.sequenceDataVector.size() > 0)
                  {
			        SequenceData sequenceData = (SequenceData)this.sequenceDataVector.firstElement();
			        if(sequenceData != null)
                      { sequenceData.close(); }
			        else
			          { this.errorLog.warning("Error"); }
			        this.sequenceDataVector.removeElementAt(0); // caution: delete always first element
                  }
              }
          }
        catch (Exception exception)
          { this.errorLog.warning("Error"); }
      }


    ////////////////////////////////////////////////////////////
    // GET SIZE OF STORAGE
    ////////////////////////////////////////////////////////////

	public int getSize()
      {
        // Counts the Vector, not the array snapshot, so the result is current even if the array
        // was not rebuilt.
        return this.sequenceDataVector.size(); 
      }
      

    ////////////////////////////////////////////////////////////
    // PARSE VECTOR USED TO INITIALIZE STORAGE
    ////////////////////////////////////////////////////////////

	public void parseVectorContainingSequenceDataHashtables(Vector vector)
  	  {
        // Appends one entry per Hashtable after any existing entries; a non-Hashtable element
        // throws a ClassCastException, and the entries added before it stay in place.
        for(int a=0; a<vector.size(); a++)
          {
            SequenceData sequenceData = new SequenceData();
            sequenceData.setData( (Hashtable)vector.elementAt(a) );
            this.sequenceDataVector.addElement(sequenceData);
          }
        // Refreshes the snapshot so that it matches the Vector, for example length 3 after three
        // tables are parsed into an empty storage.
        this.setSequenceDataArray();
      }

    
    ////////////////////////////////////////////////////////////
    // SEQUENCE DATA ARRAY
    ////////////////////////////////////////////////////////////
    
    private SequenceData[] sequenceDataArray = new SequenceData[0];
    /**
     * Rebuilds the array on every call, so it always reflects the Vector; the array is new each
     * time, but its elements are the stored entries themselves, so changes made through them
     * affect this storage.
     */
    public SequenceData[] getSequenceDataArray()
      {
        this.setSequenceDataArray();
        return this.sequenceDataArray;
      }
    public void setSequenceDataArray()
      {
        try
          {
            // Sized from the Vector before the loop, so the array holds exactly one slot per
            // stored element.
            SequenceData[] array = new SequenceData[this.sequenceDataVector.size()];
            for(int i=0; i<this.sequenceDataVector.size(); i++)
              {
                SequenceData sequenceData = (SequenceData)this.sequenceDataVector.elementAt(i);
                array[i] = sequenceData;
              }
            this.sequenceDataArray = array;
          }
        catch(Exception e)
          {
            this.errorLog.warning("Error");
            // On failure, for example once the Vector has been nulled by close, the snapshot
            // becomes an empty array rather than stale data.
            this.sequenceDataArray = new SequenceData[0];
                          
          }            
      }
      
      
    ////////////////////////////////////////////////////////////
    // SEQUENCE DATA STORAGE VECTOR
    ////////////////////////////////////////////////////////////
    
    private Vector sequenceDataVector;
    

    ////////////////////////////////////////////////////////////
    // COPY OBJECT
    ////////////////////////////////////////////////////////////

    public SequenceDataStorage copy() throws Exception
      {
        try
          {
            // The new storage gets its own empty Vector from the constructor; each entry is copied
            // with SequenceData.copy, so the two storages share no entries, while the name and
            // start time Strings are shared as immutable values.
            SequenceDataStorage sequenceDataStorage = new SequenceDataStorage();
            sequenceDataStorage.setIDName( this.idName );
            sequenceDataStorage.setStartTime( this.startTime );
            for(int i=0;i<this.sequenceDataVector.size();i++)
              { sequenceDataStorage.sequenceDataVector.add( ((SequenceData)(this.sequenceDataVector.get(i))).copy() ); }
            return sequenceDataStorage;
          }
        catch(Exception e)
          {
            // Failures, for example an entry already closed whose copy dereferences null fields,
            // are logged and passed on to the caller unchanged.
            this.errorLog.warning("Error: ");
            throw e;
          }
      }
  }
