package com.belsanex.c3fire.analysis.logFile.sequenceGrabber;

import com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sequence.SequenceData;
import com.belsanex.c3fire.global.sequence.SequenceDataStorage;
import com.belsanex.c3fire.global.sequence.SequenceXMLReader;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.xml.XMLTool;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * The SequenceGrabber copies the sequence file and the session logs of a
 * sequence to a new directory and renumbers the sessions after the sequence ID numbers.
 */
public class SequenceGrabberMgr implements SequenceConstants
{
	private Logger infoLog;
    private Logger errorLog;
    
    /**
     * Loggers are looked up by name, so all instances share them.
     */
    public void initLoggers(){
        this.infoLog = Logger.getLogger("InfoLog");
        this.errorLog = Logger.getLogger("ErrorLog");
    }
    
	/**
	 * File tools
	 */
	private FileTools fileTools = new FileTools();
	
	/**
	 * XML tool
	 */
	private XMLTool xmlTool = null;

	private Environment env;
	
	/**
	 * Codebase for the config-and resource filed
	 */
	private URL codeBase;

	/**
	 * Configuration data from the configuration file.
	 */
	private Hashtable configHT;

	/**
	 * Configuration data from the configuration XML file
	 */
	private Hashtable configUIHT;
	
	/**
	 * Environment.
	 * 
	 * @param env
	 */
	public void setEnv(Environment env){
		this.env = env;
	}
	
	/**
	 * Codebase for the config-and resource filed
	 * 
	 * @param codeBase
	 */
	public void setCodeBase(URL codeBase) {
		this.codeBase = codeBase;
	}
	
	/**
	 * Data from the configuration file
	 * 
	 * @param configHT
	 */
	public void setConfigHT(Hashtable configHT) {
		this.configHT = configHT;
	}
	
	/**
	 * Data from the configuration file
	 * 
	 * @param configUIHT
	 */
	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}
	
	/**
	 * Process interface to be used for output on console
	 */
	protected ProcessInterface processOutput;
	
	/**
	 * Set the process interface object. This shall be called before doInit().
	 * 
	 * @param processOutput
	 */
	public void setProcessInterface(ProcessInterface processOutput) {
		this.processOutput = processOutput;
	}
    
    /**
     * SequenceGrabberPanel object.
     */
    private SequenceGrabberPanel sequenceGrabberPanel;
    
    /**
     * Set the SequenceGrabberPanel. This shall be called before doInit().
     * 
     * @param sequenceGrabberPanel
     */
    public void setSequenceGrabberPanel(SequenceGrabberPanel sequenceGrabberPanel){
        this.sequenceGrabberPanel = sequenceGrabberPanel;
    }
    
    /**
     * Get the SequenceGrabberPanel.
     * 
     * @return sequenceGrabberPanel
     */
    public SequenceGrabberPanel getSequenceGrabberPanel(){
        return sequenceGrabberPanel;
    }
    
    /**
     * This is the main SequenceGrabberPanel constructor that will create and Init
     * the SequenceGrabber Panel.
     */
    private void createSequenceGrabberPanel(){
    	// Any failure while building the panel is only logged, and sequenceGrabberPanel may then
    	// be left half-initialised.
    	try{
    		sequenceGrabberPanel = new SequenceGrabberPanel();
        
    		sequenceGrabberPanel.setConfigHT(configHT);
    		sequenceGrabberPanel.setConfigUIHT(configUIHT);
    		sequenceGrabberPanel.setCodeBase(codeBase);
    		sequenceGrabberPanel.setSequenceGrabberMgr(this);
    		sequenceGrabberPanel.setProcessInterface(processOutput);
    		sequenceGrabberPanel.doInit();
    	}catch (Exception ex){
    		errorLog.severe("Error: " + ex.toString());
    	}
    }
    
    //---------------------------------------------------------------------
    
    /**
	 * Constructor. 
	 *
	 */
	public SequenceGrabberMgr() {
        initLoggers();
    }
	
	/**
	 * Create the XML tool and the panel.
	 */
	public void doInit(){
	    // xmlTool is created here but not used anywhere else in this class.
	    xmlTool = new XMLTool();
	    //Create Panel
	    createSequenceGrabberPanel();
	}
	
	/**
	 * Remove all object in this Class
	 */
	public void close(){
	    // Throws a NullPointerException if doInit() was never called, because the panel is only
	    // created there.
	    sequenceGrabberPanel.close();
        sequenceGrabberPanel = null;
        
		codeBase = null;
		configUIHT = null;
		
		// The loggers are cleared, so a grab that fails after close() throws a
		// NullPointerException when it logs.
		errorLog = null;
		infoLog = null;
	}
	
	
	//-------------------------------------------------------------------------	
	//Start sequence grabber methods	
	//-------------------------------------------------------------------------
	/*
	 * This is the communication between Panel and SequenttGrabberPanel Thread.
	 */
	
	/**
	 * Request the function
	 */
	private volatile boolean doGrabbSessionsInSequence = false;
	
	/**
     * The orginal sequence log directory
     */
    private volatile String orginalSequenceLogDirectory;

    /**
     * The orginal session log directory
     */
    private volatile String orginalSessionLogDirectory;

    /**
     * New out directory
     */
    private volatile String outDirectory;
    
    /**
     * The old sequence name
     */
    private volatile String oldSequenceName; 
    
    /**
     * The new sequence name
     */
    private volatile String newSequenceName;

    /**
     * Request the function
     * 
     * @param orginalSequenceLogDirectory
     * @param orginalSessionLogDirectory
     * @param outDirectory
     * @param oldSequenceName
     * @param newSequenceName
     */
    public void recuestGrabbSessionsInSequence(String orginalSequenceLogDirectory,String orginalSessionLogDirectory, 
    		String outDirectory, String oldSequenceName, String newSequenceName) {

    	// All parameters are stored before the flag is raised, so the loop thread reads a complete
    	// request.
    	this.orginalSequenceLogDirectory = orginalSequenceLogDirectory;
        this.orginalSessionLogDirectory = orginalSessionLogDirectory;
        this.outDirectory = outDirectory;

        this.oldSequenceName = oldSequenceName;
        this.newSequenceName = newSequenceName;
        // Raised last; the loop thread may act on it immediately.
        doGrabbSessionsInSequence = true;
    }
    
    /**
     * This is the Main Loop
     */
    public void processSequenceGrabberEvents(){
        if(doGrabbSessionsInSequence){
            // Cleared before the work starts, so a new request made during a grab is run on the
            // next call.
            doGrabbSessionsInSequence = false;
            grabbSessionsInSequence(orginalSequenceLogDirectory,orginalSessionLogDirectory, 
            		outDirectory, oldSequenceName, newSequenceName);
        }
    }
    
    /**
     * Copy the sequence and its sessions to the out directory and renumber the sessions.
     * 
     * @param orginalSequenceLogDirectory
     * @param orginalSessionLogDirectory
     * @param outDirectory
     * @param oldSequenceName
     * @param newSequenceName
     */
    private void grabbSessionsInSequence(String orginalSequenceLogDirectory,String orginalSessionLogDirectory, 
    		String outDirectory, String oldSequenceName, String newSequenceName){
        try{
            processOutput.setFootText("\n\r------------------------------", ProcessInterface.MESSAGE_TYPE_NORMAL);
            
            processOutput.setFootText("Orginal sequence log directory = '"+orginalSequenceLogDirectory+"'", 
            		ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            processOutput.setFootText("Orginal session log directory = '"+orginalSessionLogDirectory+"'", 
            		ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            
            //The out sequence/session log directory depends of different out directory
            String outRootDir = fileTools.appendPathAndName(outDirectory,newSequenceName, File.separatorChar);
            String outSequenceDir = fileTools.appendPathAndName(outRootDir,"SequenceLogs/"+newSequenceName, File.separatorChar);
            String outSessionDir = fileTools.appendPathAndName(outRootDir,"SessionLogs", File.separatorChar);

            processOutput.setFootText("New sequence log directory = '"+outSequenceDir+"'", 
            		ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            processOutput.setFootText("New session log directory = '"+outSessionDir+"'", 
            		ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            
            processOutput.setFootText("Sequence name, old = '"+oldSequenceName+"', " +
            		"new = '"+newSequenceName+"'", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            
            // The parent is created first so the two subdirectories can be made inside it.
            fileTools.createDir(outRootDir, null);
            fileTools.createDir(outSequenceDir, null);
            fileTools.createDir(outSessionDir, null);
            
            //Get the old Sequence elements
            SequenceDataStorage sequenceDataStorage = 
            	getSequence(orginalSequenceLogDirectory, oldSequenceName);
            // Throws a NullPointerException if no sequence was returned; the catch below reports
            // it.
            System.out.println("sequenceDataStorage = "+sequenceDataStorage.getSize());
            
            //copy the sequence with new sequenceID name
            fileTools.copyFile(
            		fileTools.appendPathAndName(orginalSequenceLogDirectory, oldSequenceName+"/"+oldSequenceName+".seq", File.separatorChar), 
            		fileTools.appendPathAndName(outSequenceDir, newSequenceName + ".seq", File.separatorChar));
            
            //To copy all sessions to a new log directory
            copySessionLogs(sequenceDataStorage, orginalSessionLogDirectory, outSessionDir);
            
            //To rename all sessions in the new log directory so they follow the sequence ID Nr
            renameSessionsInSequence(sequenceDataStorage, outSessionDir);
            
            processOutput.setFootText("Done!!!", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        } catch (Exception e) {
        	processOutput.setFootText("Error : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
        	errorLog.warning("Error : "+e.toString());
        }
        
        
        // Runs even after an error, so the panel is always re-enabled and its list refreshed.
        sequenceGrabberPanel.updateNameList();
        sequenceGrabberPanel.setEnabeled(true);
    }
    
    /*
     * To copy all sessions to a new log directory
     */
    private void copySessionLogs(SequenceDataStorage sequenceDataStorage, String sessionLogDir, String outDir){
        FileTools fileTools = new FileTools();
        
        //create out put directory if not exist
        try{
            // A failure to create the directory is reported but the copying still goes on, and
            // each copy then fails on its own.
            File outFileDir = new File(outDir);
            if(!outFileDir.exists()){
            	fileTools.createDir(outDir, System.out);
            }   
        }catch(Exception e){
        	processOutput.setFootText("Error : unable to create output dierecttory root, '"+outDir+"'", ProcessInterface.MESSAGE_TYPE_ERROR);
        	errorLog.warning("Error : unable to create output dierecttory root, '"+outDir+"'");
        }
        
        SequenceData[] sequenceDatas = sequenceDataStorage.getSequenceDataArray();
        for(int i=0; i<sequenceDatas.length;i++){
            System.out.println("sequenceDatas = "+sequenceDatas[i].getIDNr());
            processOutput.setFootText("Copy session log "+sequenceDatas[i].getIDNr(), ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            try {
                //Copy the session directory without names changes
                fileTools.copyDir(
                		fileTools.appendPathAndName(sessionLogDir, "c3fire-"+sequenceDatas[i].getSessionID(), '/'), 
                		fileTools.appendPathAndName(outDir, "c3fire-"+sequenceDatas[i].getSessionID(), '/'));
                
            } catch (Exception e){
            	processOutput.setFootText("Error : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            	errorLog.warning("Error : "+e.toString());
            }
        }
    }
    
    /*
     * To rename all sessions in the new log directory so they follow the sequence ID Nr
     */
    private void renameSessionsInSequence(SequenceDataStorage sequenceDataStorage, String sessionLogDir){
        SequenceData[] sequenceDatas = sequenceDataStorage.getSequenceDataArray();
        for(int i=0; i<sequenceDatas.length;i++){
            processOutput.setFootText("Change session log ID number, Old = "+sequenceDatas[i].getSessionID()+", New = "+sequenceDatas[i].getIDNr(), 
            		ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            System.out.println("sequenceDatas IDNr= "+sequenceDatas[i].getIDNr());
            System.out.println("sequenceDatas LogNr= "+sequenceDatas[i].getSessionID());
            try {
                //directory
                String oldDir = fileTools.appendPathAndName(sessionLogDir, "c3fire-"+sequenceDatas[i].getSessionID(), '/');
                String newDir = fileTools.appendPathAndName(sessionLogDir, "c3fire-"+sequenceDatas[i].getIDNr(), '/');
                // The result of renameTo is not checked; a failed rename surfaces only when the
                // files below cannot be found.
                new File(oldDir).renameTo(new File(newDir));
                
                //Log File
                //Rename
                String oldLogFile = fileTools.appendPathAndName(newDir, "c3fire-"+sequenceDatas[i].getSessionID()+".log", '/');
                String newLogFile = fileTools.appendPathAndName(newDir, "c3fire-"+sequenceDatas[i].getIDNr()+".log", '/');
                new File(oldLogFile).renameTo(new File(newLogFile));
                
                //Configuration File
                //Rename
                String oldConfigurationFile = fileTools.appendPathAndName(newDir, "configuration-"+sequenceDatas[i].getSessionID()+".con", '/');
                String newConfigurationFile = fileTools.appendPathAndName(newDir, "configuration-"+sequenceDatas[i].getIDNr()+".con", '/');
                new File(oldConfigurationFile).renameTo(new File(newConfigurationFile));
                
                //Scenario File
                //Rename
                String oldScenarioFile = fileTools.appendPathAndName(newDir, "scenario-"+sequenceDatas[i].getSessionID()+".sce", '/');
                String newScenarioFile = fileTools.appendPathAndName(newDir, "scenario-"+sequenceDatas[i].getIDNr()+".sce", '/');
                new File(oldScenarioFile).renameTo(new File(newScenarioFile));
                
                //Map File
                //Rename
                String oldMapFile = fileTools.appendPathAndName(newDir, "map-"+sequenceDatas[i].getSessionID()+".gif", '/');
                String newMapFile = fileTools.appendPathAndName(newDir, "map-"+sequenceDatas[i].getIDNr()+".gif", '/');
                new File(oldMapFile).renameTo(new File(newMapFile));
                
                // Must run after the log file rename, because it opens the file by its new name.
                setNewLogNrInLogFile(newLogFile, sequenceDatas[i].getIDNr());
                
            } catch (Exception e){
            	processOutput.setFootText("Error : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            	errorLog.warning("Error : "+e.toString());
            }
        }
    }
    
    /*
     * To change the session nr inside the session log file
     */
    private void setNewLogNrInLogFile(String logFilePathAndName, int idNr){
        try{
            //Modify the session log number inside the Log file
            String logFile = new String(fileTools.loadByteFile(logFilePathAndName));
            // The offset 17 is the 16 characters of "SessionIDName = " plus one more, meant to
            // skip the opening quote of the value.
            int startPos = logFile.indexOf("SessionIDName = ")+17;
            // Finds the closing quote; the text up to startPos and from this quote on is kept, so
            // only the value between them changes.
            int stopPos = logFile.indexOf('\"', startPos);
            // If the marker is missing, indexOf gives -1 and startPos becomes 16, so the text is
            // cut at the wrong place instead of throwing.
            String newLogFile = logFile.substring(0,startPos)+new Integer(idNr).toString()+logFile.substring(stopPos,logFile.length());

            //To corect some mistakes in to the session
            String newLogFileCorected = corectSessionLog(newLogFile);
            
            //save the new log file
            fileTools.saveTextFile(newLogFileCorected, logFilePathAndName, null);

        }catch(Exception e){
        	processOutput.setFootText("Error : Unable to change session number inside session log file, "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
        	errorLog.warning("Error : "+e.toString());
        }
    }
    
    /**
     * Hook for correcting the session log text; it currently returns the text unchanged.
     * 
     * @param sessionLog
     * @return the session log
     */
    private String corectSessionLog(String sessionLog){
        // Called for every rewritten log file, so any correction added here applies to all
        // renumbered sessions.
        return sessionLog;
    }
    
    
    //--------------------------------------------------------------------------------------
    /**
     * Read the sequence file of the named sequence and return its sequence data.
     * 
     * @param baseDir
     * @param name
     * @return the sequence data
     */
    private SequenceDataStorage getSequence(String baseDir, String name)throws Exception{
        System.out.println("Begin : "+fileTools.appendPathAndName(baseDir,name,'/'));

        try{
            
            FileTools fileTools = new FileTools();
            // The sequence file is read from baseDir/name/name.seq.
            String SequenceDirectory = fileTools.appendPathAndName(baseDir, name, '/');
            String SequencePathAndName = fileTools.appendPathAndName(SequenceDirectory, name+".seq", '/');
            
            System.out.println("SequencePathAndName : "+SequencePathAndName);
            
            String sequenceConfigurationFile = new String(fileTools.loadByteFile(SequencePathAndName));
            
            //Get the sequence configuration data
            SequenceDataStorage sequenceDataStorage = new SequenceDataStorage();
            
            //Get the sequence configuration data
            SequenceXMLReader sequenceXMLReader = new SequenceXMLReader();
            // A parse failure is only logged; the lookups below then work on whatever the reader
            // holds and may throw.
            try{
                sequenceXMLReader.parseString(sequenceConfigurationFile, sequenceConfigurationFile);
            }catch(Exception e){
                errorLog.warning("Error : "+e.toString());
            }
            sequenceDataStorage.setIDName(sequenceXMLReader.getSequenceHashtable());
            sequenceDataStorage.setStartTime(sequenceXMLReader.getSequenceHashtable());
            
            //Get all session data in the sequence configuration data
            sequenceDataStorage.parseVectorContainingSequenceDataHashtables((Vector)sequenceXMLReader.getSequenceHashtable().get("SESSIONS"));
            
            return sequenceDataStorage;
            
        }catch(Exception e){
            // Any failure is passed on unchanged to grabbSessionsInSequence, which reports it and
            // stops the grab.
            throw e;
        }
    }
}
