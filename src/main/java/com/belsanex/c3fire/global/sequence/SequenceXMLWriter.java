/*
 * Builds an XML-like text for a sequence and its sessions by joining strings, without any XML
 * library. createXMLString writes the Sequence root with the sequence name and start time, then
 * hands the session array to createSessionsSt. createSessionsSt calls createSessionSt once for
 * each non-null entry. The only shared state is errorLog, which is used to report null array
 * entries.
 */
package com.belsanex.c3fire.global.sequence;

import java.util.logging.Logger;

public class SequenceXMLWriter
{
    
    //---------------------------------------------------------------------
    // Logger
    //---------------------------------------------------------------------
    private transient Logger infoLog;
    private transient Logger errorLog;

    /**
     * Only errorLog is assigned here; infoLog keeps its null default, and this class only ever
     * sets it to null.
     */
    public void initLoggers()
    {
        errorLog =  Logger.getLogger("ErrorLog");
    }
    
    //---------------------------------------------------------------------
    // Konstructor
    //---------------------------------------------------------------------
    public SequenceXMLWriter()
    {
        //Logger 
        initLoggers();
    }
    
    //---------------------------------------------------------------------
    // Folgende Methoden dienen in Kombination mit der Garbage Collection 
    // zum entfernen von verwendeten Objekten. 
    //---------------------------------------------------------------------
    protected void finalize()
    { 
        closeAllGivenObjects();
        closeAllCreatedObjects();


    } 
    /**
     * Drops the logger references. After this, a null array element makes createSessionsSt fail,
     * because it logs through errorLog, so call close only after all output is produced.
     */
    public void close()
    { 
        closeAllGivenObjects();
        closeAllCreatedObjects();
        
    } 
    private void closeAllGivenObjects()
    { 
        //close all given objects
        infoLog=null;
        errorLog=null;
    }
    private void closeAllCreatedObjects()
    { 
    }

    /**
     * Returns the whole document as one String. A null storage still yields the Sequence wrapper,
     * with the text SEQUENCE = NULL inside instead of child elements.
     */
    public String createXMLString(SequenceDataStorage sequenceDataStorage)
    {
        String st = "";
        st = st +"<Sequence>\n\r\n\r";
        if(sequenceDataStorage != null)
        {
            st = st +"  <SequenceConfiguration\n\r";
            st = st +"    Name = \""+sequenceDataStorage.getIDName()+"\" />\n\r\n\r";
            st = st +"  <SequenceExecution\n\r";
            st = st +"    StartTime = \""+sequenceDataStorage.getStartTime()+"\" />\n\r\n\r";
            st = st +"  <Sessions>\n\r\n\r";
            // The sessions text goes inside the Sessions element; a null array puts the plain text
            // NO SEQUENCES there instead.
            st = st + createSessionsSt(sequenceDataStorage.getSequenceDataArray());
            st = st +"  </Sessions>\n\r\n\r";
        }
        else
        {
            st = st +"SEQUENCE = NULL\n\r";            
        }
        st = st +"</Sequence>\n\r";
        return st;
    }

    /**
     * Joins one Session block per non-null element, in array order. Null elements are left out and
     * logged as a warning, so the output can hold fewer sessions than the array length: an array
     * of 3 with one null gives 2 blocks.
     */
    private String createSessionsSt(SequenceData[] sequenceDatas)
    {
        String st = "";
        if(sequenceDatas != null)
        {
            for(int i=0; i < sequenceDatas.length; i++)
            {
                if(sequenceDatas[i] != null)
                {
                    st = st + createSessionSt(sequenceDatas[i]); 
                }
                else
                {
                    errorLog.warning("Error : sequenceDatas["+i+"] = null, sequenceDatas size="+sequenceDatas.length);            
                }
            }  
        }
        else
        {
            st = "NO SEQUENCES";
        }
        return st;
    }

    /**
     * The caller makes sure sequenceData is non-null. Configuration values go into
     * SessionConfiguration and runtime values into SessionExecution.
     */
    private String createSessionSt(SequenceData sequenceData)
    { 
        String st ="";
    
        st = st +"    <Session>\n\r\n\r";
        st = st +"      <SessionConfiguration\n\r"; 
        st = st +"        Number = \""+sequenceData.getIDNr()+"\"\n\r";
        st = st +"        Name = \""+sequenceData.getIDName()+"\"\n\r";
        st = st +"        ManagerWindowMinimized = \""+sequenceData.getManagerWindowMinimized()+"\"\n\r";
        st = st +"        AutoMangerReadyConfirm = \""+sequenceData.getAutoMangerReadyConfirm()+"\"\n\r";
        st = st +"        AutoStart = \""+sequenceData.getAutoStart()+"\"\n\r";
        st = st +"        AutoExit = \""+sequenceData.getAutoExit()+"\"\n\r";
        st = st +"        ConfigurationFilePathAndName = \""+sequenceData.getConfigurationFilePathAndName()+"\"\n\r"; 
        st = st +"        ScenarioFilePathAndName = \""+sequenceData.getScenarioFilePathAndName()+"\"\n\r"; 
        st = st +"        MapImageFilePathAndName = \""+sequenceData.getMapImageFilePathAndName()+"\" />\n\r\n\r"; 
        st = st +"      <SessionExecution\n\r"; 
        st = st +"        StartTime = \""+sequenceData.getStartTime()+"\"\n\r";
        st = st +"        SessionID = \""+sequenceData.getSessionID()+"\"\n\r";
        st = st +"        State = \"";
        // State codes: 1 not done, 2 running, 3 completed, 4 error, 5 skipped
        if(sequenceData.getState() == SequenceConstants.STATE_NOTDONE)
        {
            st = st + "NotDone"; 
        }
        else if(sequenceData.getState() == SequenceConstants.STATE_RUNNING)
        {
            st = st + "Running"; 
        }
        else if(sequenceData.getState() == SequenceConstants.STATE_ERROR) 
        {
            st = st + "Error"; 
        }
        else if(sequenceData.getState() == SequenceConstants.STATE_COMPLETED) 
        {
            st = st + "Completed"; 
        }
        else if(sequenceData.getState() == SequenceConstants.STATE_SKIPPED) 
        {
            st = st + "Skipped"; 
        }
       
        st = st +"\" />\n\r\n\r";
        st = st +"    </Session>\n\r\n\r";       
        return st;
    }

}
