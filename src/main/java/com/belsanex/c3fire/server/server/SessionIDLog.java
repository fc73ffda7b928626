/*
 * Hands out increasing session numbers and appends each one, with a timestamp, to a text log file,
 * so numbering continues after a restart. The caller sets the directory with setSessionLogFilePath
 * and then calls doInit, which reads the last number from the file or creates the file with two
 * header lines. getNewSessionID then increments the counter and appends a line. The full file path
 * is kept in a static field, so all instances share it.
 */
package com.belsanex.c3fire.server.server;

import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StreamTokenizer;
import java.util.logging.Logger;

public class SessionIDLog {
	

	
	private transient Logger errorLog;
	private transient Logger infoLog;
	

	/**
	 * Only errorLog is assigned here; infoLog stays null.
	 */
	public void initLoggers(){
	    // Fixme : verify correctness!
		errorLog = Logger.getLogger( "ErrorLog" );
	}
	
	public SessionIDLog() throws IOException{
		initLoggers();
	}

	/**
	 * Must run after setSessionLogFilePath, because the file path is computed inside
	 * getLastSessionIDInFile. On failure a warning is logged and the counter stays at its current
	 * value, 0 for a new object.
	 */
	public void doInit(){
		try{
		    lastActivatedSessionID = getLastSessionIDInFile();
		}
		catch(Exception ioe){
		    errorLog.warning( "Unable to read last used session ID nr" );
		}
	}
	
	@Override
	protected void finalize(){
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}
	
	public void close(){
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	private void closeAllGivenObjects(){
	}
	
	private void closeAllCreatedObjects(){
	    logFileIn = null;
	    logFileInitRow = null;
        logFileOut = null;
        logFileReader = null;
        logFileWriter = null;
        logStreamIn = null;
        logStreamOut = null;
        logStreamWriter = null;
        serverName = null;
        
		errorLog = null;
		infoLog = null;
	}
		
	private String sessionLogFilePath = "";
	
	public void setSessionLogFilePath( String path ){
	    sessionLogFilePath = path;
	}

	
	// VARIABLES
	private int lastActivatedSessionID = 0;
	
	private FileInputStream logFileIn;             // Log file handling
    private DataInputStream logStreamIn;
    private FileReader logFileReader;

    public String getLastSessionID(){                  // Returns the last used session ID
        return String.valueOf(lastActivatedSessionID);
    }
    
    /**
     * Increments before writing, so after an empty log the first ID is 1. If the write fails, the
     * counter has already advanced when the IOException propagates.
     */
    public Integer getNewSessionID() throws IOException{
        
        lastActivatedSessionID += 1;
        writeToLog( lastActivatedSessionID, new StringTools().getCurrentTimeStringYYYYMMDDHHMM(), "" );
        return( new Integer(lastActivatedSessionID ) );
    }
    
    /**
     * Returns 0 for null or non-numeric text, because every exception is swallowed.
     */
    private int stringToInt( String st ){

        int nmbr =0;
        try{
            Integer IntObj = new Integer (st);
            nmbr = IntObj.intValue();
        } catch(Exception e){}

        return(nmbr);
    }

    private int getLastSessionIDInFile() throws IOException {
 
        // Also sets the static path that writeToLog appends to, so writeToLog depends on this
        // having run first.
        sessionIDLogFilePathAndName = new FileTools().appendPathAndName( sessionLogFilePath,
                                                                         sessionIDLogFileName,
                                                                         File.separatorChar );        
        
        // get the last session ID used
        try {

            logFileReader = new FileReader( sessionIDLogFilePathAndName );
            
        } catch (FileNotFoundException e) {

            // FileNot found, Creates new log file
            try {

                // A new file gets serverName and the column header as its first two lines.
                logFileWriter = new FileWriter( sessionIDLogFilePathAndName );
                logFileWriter.write( serverName + "\n" );
                logFileWriter.write( logFileInitRow + "\n" );
                logFileWriter.close();
                
                logFileReader = new FileReader( sessionIDLogFilePathAndName );

            } catch (IOException ex) {
                System.err.println( "Unable to create new log file!,'" + sessionIDLogFilePathAndName + "'." );
                throw( ex );
            }
        }
        String  lastSessionIDString = new String( "" );
        double lastSessionIDNr = 0;
        String lastSessionIDTime = new String( "" );
        StreamTokenizer st  = new StreamTokenizer( logFileReader );
        // Newlines are already whitespace by default, and the tokenizer still counts them in
        // lineno, which the loop below uses to find line starts.
        st.whitespaceChars( '\n', '\n' ); // The new line are handled as white spaces that should be passed.
        st.eolIsSignificant( false );
        int lineNr =  st.lineno();

        try{
            while ( st.ttype != StreamTokenizer.TT_EOF ){
                // When lineno has moved on, the token just read begins a new line. pushBack
                // followed by nextToken delivers that same token again, so its numeric value is
                // kept as the candidate last ID.
                if( st.lineno() != lineNr ){
                    lineNr = st.lineno();
                    st.pushBack();
                    st.nextToken();
                    lastSessionIDNr = st.nval;
                }
                st.nextToken();
                lastSessionIDTime = st.sval;
            }
        }
        catch( IOException ioe ){}

        logFileReader.close();

        // Word tokens do not change nval, so a file holding only the two header lines yields 0.
        // For a last line "7 <time>", the result is 7.
        return( (int)lastSessionIDNr);
    }   
		
    private static String logFileInitRow = "SessionID Date Time ClientULR";
    private static String sessionIDLogFileName = "SessionID.log";
    private static String sessionIDLogFilePathAndName = "";

    private FileOutputStream logFileOut;
    private DataOutputStream logStreamOut ;
    private OutputStreamWriter logStreamWriter;
    private FileWriter logFileWriter;
    

    private String serverName = "C3Fire Session ID Log";

    int FileSize;

    /**
     * Opens in append mode and writes "id time clientID"; with the empty clientID passed by
     * getNewSessionID, the line ends in a space.
     */
    private void writeToLog( int sessionID, String time, String clientID ) throws IOException{

        logFileWriter = new FileWriter( sessionIDLogFilePathAndName, true );
        logFileWriter.write( sessionID + " " + time + " " + clientID + "\n" );
        logFileWriter.close();
    }
}
