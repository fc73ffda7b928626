/*
 * Runs the client side of a session sequence. It reads the AutoStart_* keys from configHT and
 * moves one SequenceJFrame through a chain of panels: new or existing, then configuration file,
 * then sequence name, then the controller. It keeps the server in step by queuing messages on the
 * connection. Replies arrive later through parseMessage, where the doSelectExistingSequence and
 * doEnterSequenceName flags decide which panel comes next. The shared SequenceDataStorage is
 * either parsed from a local file or replaced by one the server sends, and a copy goes back after
 * each session state change. configHT and client must be set before doInit, and doInit must run
 * before openSequenceJFrame.
 */
package com.belsanex.c3fire.client.sequence;

import com.belsanex.c3fire.client.client.Client;
import com.belsanex.c3fire.client.gate.GateMgr;
import com.belsanex.c3fire.client.sequence.ui.EnterSequenceNamePanel;
import com.belsanex.c3fire.client.sequence.ui.SelectExistingSequencePanel;
import com.belsanex.c3fire.client.sequence.ui.SelectNewOrExistingSequencePanel;
import com.belsanex.c3fire.client.sequence.ui.SelectNewSequencePanel;
import com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel;
import com.belsanex.c3fire.client.sequence.ui.SequenceJFrame;
import com.belsanex.c3fire.client.sequence.ui.SequenceSessionInfoRowPanel;
import com.belsanex.c3fire.client.tool.ui.FileFilterExtension;
import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sequence.SequenceData;
import com.belsanex.c3fire.global.sequence.SequenceDataStorage;
import com.belsanex.c3fire.global.sequence.SequenceXMLReader;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * One object listens to every panel it builds, and to mouse clicks on the existing-sequence list.
 * actionPerformed tells the button sources apart by identity, comparing them with the panel
 * fields.
 */
public class SequenceClientMgr implements SequenceConstants, ActionListener, MouseListener{
	
	/**
	 * Both loggers stay null until initLoggers runs. Every catch block below writes to errorLog,
	 * so they must exist before any such path is reached.
	 */
	private Logger infoLog;
	private Logger errorLog;
	
	private Client client;
	private URL codeBase;
	/**
	 * Holds the AutoStart_* string keys. Values are compared ignoring case, and the literal text
	 * "null" is read as empty by the name and config-file getters.
	 */
	private Hashtable configHT;
	private Hashtable configUIHT;
	private ClientData clientData;
	private ConnectionInterface connection;
	private GateMgr gateMgr;
	public LookAndFeelMgr lookAndFeelMgr;
	private SessionData sessionData;
	
	public void initLoggers(){
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
 
	public void setClient(Client client){
		this.client = client;
	}
	
	public void setCodeBase(URL codeBase){
		this.codeBase = codeBase;
	}
	
	public void setConfigHT(Hashtable configHT){
		this.configHT = configHT;
	}
	
	public void setConfigUIHT(Hashtable configUIHT){
		this.configUIHT = configUIHT;
	}
	
	public void setClientData(ClientData clientData){
		this.clientData = clientData;
	}
	
	public void setConnection(ConnectionInterface connection){
		this.connection = connection;
	}
	
	public void setGateMgr(GateMgr gateMgr){
		this.gateMgr = gateMgr;
	}
	
	public void setLookAndFeelMgr(LookAndFeelMgr lookAndFeelMgr){
		this.lookAndFeelMgr = lookAndFeelMgr;
	}
	
	public void setSessionData(SessionData sessionData){
		this.sessionData = sessionData;
	}
	
	/**
	 * Order matters: setAutoStart must come first, because setSequenceActive(configHT) reads the
	 * autoStart field it sets. A missing user-type or activation-type key counts as empty.
	 */
	public void doInit(){
		
		initLoggers();
		
		// A missing key here leaves every reader at its empty or false default and does not stop
		// initialisation.
		setAutoStart(configHT);
		setUserTypeValue(configHT);
		setSequenceActive(configHT);
		setActivationTypeValue(configHT);
		setSelectedRoleValue(configHT);
		
		// The storage created here is filled by createNewSequence, or replaced outright when a
		// SequenceSequence reply arrives.
		sequenceDataStorage = new SequenceDataStorage();
	}
	
	/**
	 * Cleanup runs whether or not dispose was called first. A second run only assigns null again,
	 * because the frame check skips the second dispose.
	 */
	protected void finalize(){
		disposeObject();
	}
	
	public void dispose(){
		disposeObject();
	}
	
	/**
	 * The frame is disposed before its reference is dropped. client, clientData, managerType, the
	 * flags and the auto-start values are left as they are.
	 */
	private void disposeObject(){
		if (sequenceJFrame != null){
			sequenceJFrame.dispose();
			sequenceJFrame = null;
		}
		codeBase = null;
		configHT = null;
		configUIHT = null;
		connection = null;
		enterSequenceNamePanel = null;
		existingSequencesVector = null;
		gateMgr = null;
		selectExistingSequencePanel = null;
		selectNewOrExistingSequencePanel = null;
		selectNewSequencePanel = null;
		sequenceConfigurationFile = null;
		sequenceControllerPanel = null;
		sequenceDataStorage = null;
		sequenceJFrame = null;
		sessionData = null;
		lookAndFeelMgr = null;
		errorLog = null;
		infoLog = null;
	}
	
	/**
	 * Public, non-final type codes. managerType stays 0, the UNDEFINE value, until setManagerType
	 * is called.
	 */
	public static int MANAGER_TYPE_UNDEFINE = 0;
	public static int MANAGER_TYPE_MANAGER = 1;
	public static int MANAGER_TYPE_PLAYER = 2;
	public static int MANAGER_TYPE_OBSERVER = 3;
	private int managerType;
	
	private SequenceJFrame sequenceJFrame;

	public void setManagerType(int managerType){
		this.managerType = managerType;
	}
	
	public int getManagerType(){
		return managerType;
	}
	
	/**
	 * The sequence is marked active locally, which also sets client.isRunningSequence, and the
	 * server is told before the frame exists. The frame must be initialised before
	 * selectNewOrExistingSequence, because every panel is installed through setMainPanel. An
	 * exception is only logged and can leave the frame half built.
	 */
	public void openSequenceJFrame(){

		try{
			
			setSequenceActive(new Boolean(true));
			sendMessageSequenceSetSequenceActive(sequenceActive);
			
			sequenceJFrame = new SequenceJFrame();
			sequenceJFrame.setConfigUIHT(configUIHT);
			sequenceJFrame.setCodeBase(codeBase);
			sequenceJFrame.setLookAndFeelMgr(lookAndFeelMgr);
			sequenceJFrame.doInit();
			
			//Select new or an existing sequence
			selectNewOrExistingSequence();
			
			lookAndFeelMgr.addComponent(sequenceJFrame);
		}catch(Exception e){
			errorLog.warning("Error : " + e.toString());
		}

	}
	
	/**
	 * The flag is remembered even when no controller panel exists yet. setUIEnabled forwards it to
	 * the controller panel only if one is present.
	 */
	public boolean uiEnabled = true;
	public void setUIEnabled(boolean enabled){
		try{
			uiEnabled = enabled;
			if (sequenceControllerPanel != null){
				sequenceControllerPanel.setUIEnabled(enabled);
			}
		}catch (Exception e){
			errorLog.warning("Error : " + e.toString());
		}
	}
	
	/**
	 * With autoStart on, AutoStart_SequenceSelection picks the path. For example, "load" in any
	 * case sets doSelectExistingSequence and asks the server, and the selection carries on in
	 * parseMessage when the list comes back. An empty or unknown value falls back to the manual
	 * choice panel, as it does when autoStart is off.
	 */
	private void selectNewOrExistingSequence(){
		
		try{
			
			if (autoStart){//autoStart
				
				String sequenceStart = getSequenceSelectionValue();
				
				if (sequenceStart.equalsIgnoreCase("SelectNew")){ //selectNewSequence
					
					openSelectNewSequencePanel();
					
				}else if (sequenceStart.equalsIgnoreCase("Load")){ //loadExistingSequence
					
					// The flag must be set before the request goes out, because the reply handler
					// reads it to decide whether to continue with selectExistingSequence.
					doSelectExistingSequence = true;
					sendMessageSequenceGetExistingSequences();
					
				}else if (sequenceStart.equalsIgnoreCase("CreateNew")){ //createNewSequence
					
					createNewSequence();
					
				}else{ //manual select
					openSelectNewOrExistingSequencePanel();
				}
				
				
			}else{
				openSelectNewOrExistingSequencePanel();
			}
			
		}catch(Exception e){
			errorLog.warning("Error : " + e.toString());
		}
		
	}
	
	private SelectNewOrExistingSequencePanel selectNewOrExistingSequencePanel;
	private void openSelectNewOrExistingSequencePanel(){
		
		selectNewOrExistingSequencePanel = new SelectNewOrExistingSequencePanel();
		selectNewOrExistingSequencePanel.setCodeBase(codeBase);
		selectNewOrExistingSequencePanel.setConfigUIHT(configUIHT);
		selectNewOrExistingSequencePanel.setSequenceJFrame(sequenceJFrame);
		selectNewOrExistingSequencePanel.setActionListener(this);
		selectNewOrExistingSequencePanel.doInit();
		
		sequenceJFrame.setMainPanel(selectNewOrExistingSequencePanel);
		
	}
	
	/**
	 * Maps the key to one of three canonical words or to "". For example, "createnew" becomes
	 * "CreateNew". A missing key makes equalsIgnoreCase throw on null, which is caught, logged and
	 * returned as "".
	 */
	public String getSequenceSelectionValue(){
		try{
			String sequenceStart = (String) configHT.get("AutoStart_SequenceSelection");
			
			if (sequenceStart.equalsIgnoreCase("CreateNew")){
				return "CreateNew";
			}else if (sequenceStart.equalsIgnoreCase("SelectNew")){
				return "SelectNew";
			}else if (sequenceStart.equalsIgnoreCase("Load")){
				return "Load";
			}else{
				return "";
			}
		}catch(Exception e){
			errorLog.warning("Error : " + e.toString());
			return "";
		}
	}
	
	private SelectNewSequencePanel selectNewSequencePanel;
	private void openSelectNewSequencePanel(){
		
		selectNewSequencePanel = new SelectNewSequencePanel();
		selectNewSequencePanel.setCodeBase(codeBase);
		selectNewSequencePanel.setConfigHT(configHT);
		selectNewSequencePanel.setConfigUIHT(configUIHT);
		selectNewSequencePanel.setSequenceJFrame(sequenceJFrame);
		selectNewSequencePanel.setActionListener(this);
		selectNewSequencePanel.doInit();
		
		sequenceJFrame.setMainPanel(selectNewSequencePanel);
		
		// Dropping the earlier panel stops actionPerformed from matching its newButton or
		// loadButton.
		selectNewOrExistingSequencePanel = null;
		
	}
	
	private void openSequenceControllerPanel(){
		
		// Any storage entry still RUNNING is turned into ERROR before the rows are built, so no
		// row starts out looking as if a session were in progress. The change is not sent here.
		// The server sees it with the next update message, since that message carries the whole
		// storage.
		changeStateRunningToError();
		
		sequenceControllerPanel = new SequenceControllerPanel();
		sequenceControllerPanel.setCodeBase(codeBase);
		sequenceControllerPanel.setConfigUIHT(configUIHT);
		sequenceControllerPanel.setActionListener(this);
		sequenceControllerPanel.setSequenceDataStorage(sequenceDataStorage);
		sequenceControllerPanel.doInit();
		
		sequenceJFrame.setMainPanel(sequenceControllerPanel);
		
		// The name panel is released once the controller replaces it.
		enterSequenceNamePanel = null;
		
	}

	private SequenceControllerPanel sequenceControllerPanel;
	
	/**
	 * Only stores the chosen path in selectNewSequencePanel. The file is read later, when the OK
	 * button triggers createNewSequence.
	 */
	public void browseSessionSequenceConfigurationFile(){
		 JFileChooser fileChooser = new JFileChooser();
		 
		 fileChooser.setDialogTitle("Load Session Sequence Configuration File");
		 
		 try{
			 // If selectNewSequencePanel is null or the directory lookup throws, the chooser keeps
			 // its own default directory.
			 fileChooser.setCurrentDirectory(new File(selectNewSequencePanel.getDefaultSessionSequenceConfigFilesDirectory()));
		 }catch (Exception exception3){
		 }
		 
		 fileChooser.setApproveButtonText("Load");
		 fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);  
		 fileChooser.setMultiSelectionEnabled(false);
		 fileChooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
		 
		 fileChooser.setApproveButtonToolTipText("Load Session Sequence Configuration File");
		 
		 FileFilterExtension fileFilter = new FileFilterExtension();
		 String [] extensions = new String[3];
		 extensions[0] = "seq";
		 extensions[1] = "Seq";
		 extensions[2] = "SEQ";
		 
		 fileFilter.setExtensions(extensions);
		 fileFilter.setDescription("Only Session Sequence Configuration files");
		 
		 fileChooser.setFileFilter(fileFilter);
		 int result = fileChooser.showOpenDialog(sequenceJFrame);
		 
		 // A cancelled dialog, or one with no selection, leaves the panel's path unchanged.
		 if (result == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null){
			 try{
				 selectNewSequencePanel.setSessionSequenceConfigFilePathAndName(fileChooser.getSelectedFile().getAbsolutePath());
			 }catch (Exception exception){
			}
		 }
	}
	
	/**
	 * In CreateNew mode the path comes from AutoStart_SequenceConfigFile, and in every other mode
	 * from the select-new panel. The bytes are decoded with the platform default charset. Any
	 * failure, such as an unreadable file or a null panel, returns "", and that empty text then
	 * goes to the parser.
	 */
	public String loadSequenceConfigurationFile(){
		try{
			String sequenceStart = getSequenceSelectionValue();
			
			if (sequenceStart.equalsIgnoreCase("CreateNew")){//autoCreateNew
				return new String(new FileTools().loadByteFile(getSequenceConfigFileValue()));
			}else{//selectNew
				return new String(new FileTools().loadByteFile(
						selectNewSequencePanel.getSessionSequenceConfigFilePathAndName()));
			}
		}catch(Exception e){
			return "";
		}
	}
	
	private String sequenceConfigurationFile;
	private SequenceDataStorage sequenceDataStorage;
	/**
	 * Fills the shared storage from the parsed XML: the ID name, the SESSIONS vector of
	 * per-session hashtables and the sequence start time. It then asks the server for the existing
	 * names so the chosen name can be checked. An exception in these later steps logs and reopens
	 * the select-new panel.
	 */
	private void createNewSequence(){
		try{
			
			sequenceConfigurationFile = loadSequenceConfigurationFile();
			
			SequenceXMLReader sequenceXMLReader = new SequenceXMLReader();
			try{
				// A parse failure is only logged, and the method goes on reading whatever the
				// reader holds.
				sequenceXMLReader.parseString(sequenceConfigurationFile,sequenceConfigurationFile);
			}catch (Exception exception){
				errorLog.warning("Error : " + exception.toString());
			}
			
			sequenceDataStorage.setIDName(sequenceXMLReader.getSequenceHashtable());
			sequenceDataStorage.parseVectorContainingSequenceDataHashtables((Vector)sequenceXMLReader.getSequenceHashtable().get("SESSIONS"));
			
			sequenceDataStorage.setStartTime(new StringTools().getCurrentTimeStringYYYYMMDDHHMM());
			
			// Set before the request so that parseMessage runs the naming step when
			// SequenceExistingSequences arrives.
			doEnterSequenceName = true;
			sendMessageSequenceGetExistingSequences();
		
		}catch(Exception e){
			errorLog.warning("Error: " + e.toString());
			openSelectNewSequencePanel();
		}
	}
	
	private boolean doEnterSequenceName = false;
	private EnterSequenceNamePanel enterSequenceNamePanel;
	/**
	 * The flag is cleared first so a later SequenceExistingSequences reply does not reopen this
	 * panel. The text field is prefilled with the ID name taken from the configuration file, and
	 * the panel receives the latest list of existing names.
	 */
	private void openEnterSequenceNamePanel(){
		
		doEnterSequenceName = false; //for safety
		
		try{
			enterSequenceNamePanel = new EnterSequenceNamePanel();
			enterSequenceNamePanel.setCodeBase(codeBase);
			enterSequenceNamePanel.setConfigUIHT(configUIHT);
			enterSequenceNamePanel.setActionListener(this);
			enterSequenceNamePanel.setExistingSequences(existingSequencesVector);
			enterSequenceNamePanel.setNameTextFieldSt(sequenceDataStorage.getIDName());
			
			enterSequenceNamePanel.doInit();
			
			sequenceJFrame.setMainPanel(enterSequenceNamePanel);
			
			// The select-new panel is released so its buttons no longer match in actionPerformed.
			selectNewSequencePanel = null;
			
		}catch(Exception e){
			errorLog.warning("Error: " + e.toString());
		}
		
	}
	
	private boolean doSelectExistingSequence = false;
	
	/**
	 * Runs from parseMessage after the name list has arrived. With autoStart on and a non-empty
	 * AutoStart_SequenceName, that sequence is requested at once without showing the list.
	 */
	private void selectExistingSequence(){

		if (autoStart){
			
		 	String sequenceName = getLoadSequenceValue();
			if (sequenceName.length()>0){
				requestExistingSequence(sequenceName);
			}else{
				openSelectExistingSequencePanel();
			}
		}else{
			openSelectExistingSequencePanel();			
		}
		
	}
	
	/**
	 * The text "null" in any case is returned as "". Any other value is returned unchanged.
	 */
	public String getLoadSequenceValue(){
	 	String sequenceName = (String) configHT.get("AutoStart_SequenceName");
	 	if (sequenceName.equalsIgnoreCase("null")){
			return "";
	 	}else{
	 		return sequenceName;
	 	}
	}
	
	private SelectExistingSequencePanel selectExistingSequencePanel;
	/**
	 * The flag is cleared first, like in openEnterSequenceNamePanel. Registering this object as
	 * mouse listener lets a double click in the list request a sequence, as mouseClicked shows.
	 */
	private void openSelectExistingSequencePanel(){
		
		doSelectExistingSequence = false; //for safety
		
		try{
			
			selectExistingSequencePanel = new SelectExistingSequencePanel();
			selectExistingSequencePanel.setCodeBase(codeBase);
			selectExistingSequencePanel.setConfigUIHT(configUIHT);
			selectExistingSequencePanel.setActionListener(this);
			selectExistingSequencePanel.setMouseListener(this);
			selectExistingSequencePanel.setExistingSequences(existingSequencesVector);
			selectExistingSequencePanel.doInit();
			sequenceJFrame.setMainPanel(selectExistingSequencePanel);
			selectNewOrExistingSequencePanel = null;

		}catch(Exception e){
			errorLog.warning("Error: " + e.toString());
		}
		
	}
	
	/**
	 * Stays null until the first SequenceExistingSequences reply, and each later reply overwrites
	 * it. existName reads it, so it needs at least one reply first.
	 */
	private Vector existingSequencesVector = null;
	
	private void requestExistingSequence(String sequenceName){
		sendMessageSequenceGetSequence(sequenceName);
	}
	
	/**
	 * Walks the row panels in order and returns the sequenceData of the first row whose state is
	 * RUNNING. It returns null when no row is running, or when the panel is missing and the
	 * resulting exception is caught and logged.
	 */
	public SequenceData getRunningSequenceData(){
		try {
			for (int i=0;i<sequenceControllerPanel.sequenceSessionInfoRowPanelVector.size();i++){
				SequenceSessionInfoRowPanel sequenceSessionInfoRowPanel = (SequenceSessionInfoRowPanel) sequenceControllerPanel.sequenceSessionInfoRowPanelVector.elementAt(i);
				
				if (sequenceSessionInfoRowPanel != null){
					if (sequenceSessionInfoRowPanel.sequenceData.getState() == STATE_RUNNING){
						return sequenceSessionInfoRowPanel.sequenceData;
					}
				}
			}
			return null;
		}
		catch(Exception e){
			errorLog.severe("Error");
			return null;
		}
	}
	
	/**
	 * Writes the session ID onto the first RUNNING row, then sends the whole storage and refreshes
	 * the layout. The update is sent even when no row is running.
	 */
	public void setSessionID(String sessionID){
		try{
			//update sequence and send to server
			if (sequenceControllerPanel != null){
				
				if (sequenceControllerPanel.sequenceSessionInfoRowPanelVector != null){
					
					for (int i=0;i<sequenceControllerPanel.sequenceSessionInfoRowPanelVector.size();i++){
						SequenceSessionInfoRowPanel sequenceSessionInfoRowPanel = (SequenceSessionInfoRowPanel) sequenceControllerPanel.sequenceSessionInfoRowPanelVector.elementAt(i);
						
						if (sequenceSessionInfoRowPanel != null){
							if (sequenceSessionInfoRowPanel.sequenceData.getState() == STATE_RUNNING){
								sequenceSessionInfoRowPanel.sequenceData.setSessionID(sessionID);
								// Setting i to the size ends the loop, so only the first running
								// row is changed.
								i=sequenceControllerPanel.sequenceSessionInfoRowPanelVector.size();
							}
						}
					}
					sendMessageSequenceUpdateSequence(sequenceDataStorage);
					sequenceControllerPanel.updateLayout();
				}
			}
		}catch(Exception exception){
			errorLog.warning("Error :" + exception.toString());
		}
	}
	
	/**
	 * Same first-RUNNING-row search as setSessionID, but it writes the given state. Once the state
	 * leaves RUNNING, getRunningSequenceData no longer finds that row.
	 */
	public void setCurrentSessionState(int state){
		for (int i=0;i<sequenceControllerPanel.sequenceSessionInfoRowPanelVector.size();i++){
			SequenceSessionInfoRowPanel sequenceSessionInfoRowPanel = (SequenceSessionInfoRowPanel) sequenceControllerPanel.sequenceSessionInfoRowPanelVector.elementAt(i);
			
			if (sequenceSessionInfoRowPanel != null){
				if (sequenceSessionInfoRowPanel.sequenceData.getState() == STATE_RUNNING){
					sequenceSessionInfoRowPanel.sequenceData.setState(state);
					i=sequenceControllerPanel.sequenceSessionInfoRowPanelVector.size();
				}
			}
		}
		sendMessageSequenceUpdateSequence(sequenceDataStorage);
		sequenceControllerPanel.updateLayout();
	}
	
	/**
	 * The running row becomes ERROR, and the update is sent inside the loop, so a message goes out
	 * only if a running row was found. sequenceStep then clears the panel's running flag before
	 * the layout refresh.
	 */
	public void sessionIsExiting(){
		
		//update running session in list
		for (int i=0;i<sequenceControllerPanel.sequenceSessionInfoRowPanelVector.size();i++){
			SequenceSessionInfoRowPanel sequenceSessionInfoRowPanel = (SequenceSessionInfoRowPanel) sequenceControllerPanel.sequenceSessionInfoRowPanelVector.elementAt(i);
			
			if (sequenceSessionInfoRowPanel != null){
				if (sequenceSessionInfoRowPanel.sequenceData.getState() == STATE_RUNNING){
					sequenceSessionInfoRowPanel.sequenceData.setState(STATE_ERROR);
					i=sequenceControllerPanel.sequenceSessionInfoRowPanelVector.size();
					sendMessageSequenceUpdateSequence(sequenceDataStorage);
				}
			}
		}
		
		sequenceStep();
		
		if (sequenceControllerPanel != null){
			sequenceControllerPanel.updateLayout();
		}
		
	}
	
	//one step ahead, sessionStarted false
	private void sequenceStep(){
		sequenceControllerPanel.setSessionRunning(false);
	}
	
	public boolean moreSessionsToPlay(){
		if (isManagerLogin()){
			return true;
		}else{
			return true;
		}
	}
	
	/**
	 * Returns true as soon as any non-null entry is NOTDONE, ERROR or SKIPPED. For example, states
	 * {RUNNING, SKIPPED} give true at index 1, while {RUNNING} alone gives false.
	 */
	public boolean moreSessionsToPlayManager(){
		for (int i=0;i<sequenceDataStorage.getSequenceDataArray().length;i++){
			if (sequenceDataStorage.getSequenceDataArray()[i] != null){
				if (sequenceDataStorage.getSequenceDataArray()[i].getState() == STATE_NOTDONE ||
						sequenceDataStorage.getSequenceDataArray()[i].getState() == STATE_ERROR ||
						sequenceDataStorage.getSequenceDataArray()[i].getState() == STATE_SKIPPED){
					return true;
				}
			}
		}
		return false;
	}
	
	public void moreSessionsToPlayNotManager(){
		
	}
	
	/**
	 * Changes every RUNNING entry in the storage array, not just the first one.
	 */
	private void changeStateRunningToError(){
		for (int i=0;i<sequenceDataStorage.getSequenceDataArray().length;i++){
			if (sequenceDataStorage.getSequenceDataArray()[i].getState() == STATE_RUNNING){
				sequenceDataStorage.getSequenceDataArray()[i].setState(STATE_ERROR);
			}
		}
	}
	
	/**
	 * Steps run in order. The row gets its time, RUNNING state and current session ID; the storage
	 * copy is sent; the gate is set to wait for session data and receives the three file paths;
	 * and the main frame is shown. The UI is disabled last, so the controller buttons stay off
	 * while the session runs.
	 */
	private void startSession(SequenceData sequenceData){
		sequenceData.setStartTime(new StringTools().getCurrentTimeStringYYYYMMDDHHMM());
		sequenceData.setState(STATE_RUNNING);
		sequenceData.setSessionID(sessionData.sessionID);

		sendMessageSequenceUpdateSequence(sequenceDataStorage);

		gateMgr.setGateState(gateMgr.GATE_STATE_WAITING_ON_SESSION_DATA);
		
		gateMgr.sendSessionConfigurationFiles(sequenceData.getConfigurationFilePathAndName(),sequenceData.getScenarioFilePathAndName(),sequenceData.getMapImageFilePathAndName());
		gateMgr.mainFrame.setVisible(true);
		
		if (getIsSequenceManagerActive()){
			// The check finds its row by RUNNING state, so it works only because
			// setState(STATE_RUNNING) ran above. For the chosen row it decides whether the main
			// frame is minimised.
			if (isSessionAutoMangerReadyConfirmActive()){
				gateMgr.mainFrame.setExtendedState(JFrame.ICONIFIED);
			}
		}

		setUIEnabled(false);
		
	}
	
	/**
	 * Records the skip with a time and the current session ID, like startSession, but does not
	 * touch the gate or the frames.
	 */
	private void skipSession(SequenceData sequenceData){
		sequenceData.setStartTime(new StringTools().getCurrentTimeStringYYYYMMDDHHMM());
		sequenceData.setState(STATE_SKIPPED);
		sequenceData.setSessionID(sessionData.sessionID);
		
		sendMessageSequenceUpdateSequence(sequenceDataStorage);
	}
	
	public boolean isManagerLogin(){
		return clientData.getIsManager();
	}
	
	/**
	 * Dispatches on messageTypeIDNr. For the existing-sequence list, both flags are checked
	 * independently. On the naming path, a configured name that is not already taken leads to one
	 * of three steps: CreateNew sends the new sequence and opens the controller, Load requests
	 * that sequence, and any other mode shows the name panel. For example, AutoStart_SequenceName
	 * "Run1" with "run1" already in the list makes existName true, so the name panel opens
	 * instead.
	 */
	public void parseMessage(Message message){
	  	 
		try {

			if (message.messageTypeIDNr == MessageInfo.SequenceExistingSequences){
				
				existingSequencesVector = (Vector)message.ht.get("Sequences");
				if (doSelectExistingSequence){
					selectExistingSequence();
				}
				
				if (doEnterSequenceName){
					String sequenceName = getSequenceNameValue();
					if (sequenceName.length() > 0){
						sequenceDataStorage.setIDName(sequenceName);
						
						if (!existName(sequenceName)){
							if (getSequenceSelectionValue().equalsIgnoreCase("CreateNew")){//autoCreateNew
								sendMessageSequenceNewSequence(sequenceDataStorage);
								openSequenceControllerPanel();
							}else if (getSequenceSelectionValue().equalsIgnoreCase("Load")){//load
								requestExistingSequence(sequenceName);
							}else{//select new
								openEnterSequenceNamePanel();
							}
						}else{
							openEnterSequenceNamePanel();
						}
						
					}else{
						openEnterSequenceNamePanel();
					}
				}
				
			}else if (message.messageTypeIDNr == MessageInfo.SequenceSequence){
				
				// The received storage replaces the local one. The controller built next, and
				// every later update message, use this object.
				sequenceDataStorage = (SequenceDataStorage) message.ht.get("SequenceDataStorage");
				sequenceDataStorage.initLoggers();
							
				openSequenceControllerPanel();
	    			    			
			}else if (message.messageTypeIDNr == MessageInfo.SequenceSequenceActive){
				// The server can switch the active state, which goes through the same setter that
				// also sets client.isRunningSequence.
				setSequenceActive((Boolean) message.ht.get("SequenceActive"));
				
			}else if (message.messageTypeIDNr == MessageInfo.SequenceExit){
				// An exit ordered by the server runs the same exit path as the exit button. A
				// manager login therefore sends SequenceExit back first.
				exit();
			} 

		} catch (Exception e3) {
			errorLog.warning("Error : " + e3.toString());
		} 
		
	}

	/**
	 * Each send method queues one message for serverIDNr in ModuleSequence, with a small hashtable
	 * as payload. A failure is only logged, and then the flag-driven step waiting for the reply
	 * never runs.
	 */
	private void sendMessageSequenceGetExistingSequences(){
		try{
			Hashtable ht = new Hashtable(5);
			connection.putMessageInSendQueueHT(new Message(MessageInfo.NOT_DEFINED,MessageInfo.serverIDNr,
					MessageInfo.ModuleSequence,
					MessageInfo.SequenceGetExistingSequences,ht));
		}catch(Exception e){
			errorLog.warning("Error: sendMessageSequenceGetExistingSequences");
		}
	}
	
	private void sendMessageSequenceNewSequence(SequenceDataStorage sequenceDataStorage){
		try{
			Hashtable ht = new Hashtable(5);
			// The queued payload is the result of copy(), not the live storage that later state
			// changes keep mutating.
			ht.put("SequenceDataStorage",sequenceDataStorage.copy());
			connection.putMessageInSendQueueHT(new Message(MessageInfo.NOT_DEFINED,MessageInfo.serverIDNr,
					MessageInfo.ModuleSequence,
					MessageInfo.SequenceNewSequence,ht));
		}catch(Exception e){
			errorLog.warning("Error: " + e.toString());
		}
	}
	
	private void sendMessageSequenceGetSequence(String sequenceName){
		try{
			Hashtable ht = new Hashtable(5);
			ht.put("Name",sequenceName);
			connection.putMessageInSendQueueHT(new Message(MessageInfo.NOT_DEFINED,MessageInfo.serverIDNr,
					MessageInfo.ModuleSequence,
					MessageInfo.SequenceGetSequence,ht));
		}catch(Exception e){
			errorLog.warning("Error: sendMessageSequenceGetExistingSequences");
		}
	}
	
	private void sendMessageSequenceUpdateSequence(SequenceDataStorage sequenceDataStorage){
		try{
			Hashtable ht = new Hashtable(5);
			ht.put("SequenceDataStorage",sequenceDataStorage.copy());
			connection.putMessageInSendQueueHT(new Message(MessageInfo.NOT_DEFINED,MessageInfo.serverIDNr,
					MessageInfo.ModuleSequence,
					MessageInfo.SequenceUpdateSequence,ht));
		}catch(Exception e){
			errorLog.warning("Error: sendMessageSequenceUpdateSequence");
		}
	}
	
	private void sendMessageSequenceExit(){
		try{
			Hashtable ht = new Hashtable(5);
			connection.putMessageInSendQueueHT(new Message(MessageInfo.NOT_DEFINED,MessageInfo.serverIDNr,
					MessageInfo.ModuleSequence,
					MessageInfo.SequenceExit,ht));
		}catch(Exception e){
			errorLog.warning("Error: sendMessageSequenceGetExistingSequences");
		}
	}
	
	/**
	 * Branches are tried in order, and the first panel that is non-null and owns the source wins.
	 * Panels that are nulled when replaced can no longer match.
	 */
	public void actionPerformed(ActionEvent ae){
		
		if (selectNewOrExistingSequencePanel != null && ae.getSource() == selectNewOrExistingSequencePanel.newButton){
			
			openSelectNewSequencePanel();
				
		}else if (selectNewOrExistingSequencePanel != null && ae.getSource() == selectNewOrExistingSequencePanel.loadButton){
				
			doSelectExistingSequence = true;
				
			sendMessageSequenceGetExistingSequences();
		
		}else if (selectNewSequencePanel != null && ae.getSource() == selectNewSequencePanel.browseButton){
				
			browseSessionSequenceConfigurationFile();
				
		}else if (selectNewSequencePanel != null && ae.getSource() == selectNewSequencePanel.okButton){
				
			createNewSequence();
			
		}else if (enterSequenceNamePanel != null && ae.getSource() == enterSequenceNamePanel.okButton){
				
			// The typed name is trimmed before use. It is not checked against
			// existingSequencesVector here.
			sequenceDataStorage.setIDName(enterSequenceNamePanel.nameTextField.getText().trim());
				
			sendMessageSequenceNewSequence(sequenceDataStorage);
				
			openSequenceControllerPanel();
			
		}else if (selectExistingSequencePanel != null && ae.getSource() == selectExistingSequencePanel.selectButton){
			
			requestExistingSequence((String)selectExistingSequencePanel.nameList.getSelectedValue());
			
		}else if (sequenceControllerPanel != null){
			
			// Any other controller source is matched against each row's buttons. Start and redo
			// take the same path.
			if (ae.getSource() == sequenceControllerPanel.exitButton){
				exit();
				
			}else{
				
			  	for (int i=0;i<sequenceControllerPanel.sequenceSessionInfoRowPanelVector.size();i++){
			  		
			  		SequenceSessionInfoRowPanel sequenceSessionInfoRowPanel = (SequenceSessionInfoRowPanel) sequenceControllerPanel.sequenceSessionInfoRowPanelVector.elementAt(i);
			  		
			  		if (sequenceSessionInfoRowPanel != null){	
			  			
				  		if (ae.getSource() == sequenceSessionInfoRowPanel.startButton ||
				  				ae.getSource() == sequenceSessionInfoRowPanel.redoButton){
					  		i=sequenceControllerPanel.sequenceSessionInfoRowPanelVector.size();
	
					  		// The panel is marked as running before startSession disables the UI
					  		// and hands over to the gate.
					  		sequenceControllerPanel.setSessionRunning(true);
							
					  		startSession(sequenceSessionInfoRowPanel.sequenceData);
					  		sequenceControllerPanel.updateLayout();
					  		
				  		}else if (ae.getSource() == sequenceSessionInfoRowPanel.skipButton){

				  			skipSession(sequenceSessionInfoRowPanel.sequenceData);
				  			// Setting running to true and then sequenceStep clearing it leaves the
				  			// panel not running. The skipped row keeps its SKIPPED state.
				  			sequenceControllerPanel.setSessionRunning(true);
					  		sequenceStep();
					  		sequenceControllerPanel.updateLayout();
				  		}
			  		}
			  	}
			}
			
		}
		
	}
	
	/**
	 * Only a double click on nameList triggers a request. Single clicks just change the list
	 * selection.
	 */
	public void mouseClicked(MouseEvent me){
		
		if (selectExistingSequencePanel != null){
			if (me.getSource() == selectExistingSequencePanel.nameList){
				if (me.getClickCount() == 2){
					requestExistingSequence((String) selectExistingSequencePanel.nameList.getSelectedValue());
				}
			}
		}
		
	}
	
	public void mousePressed(MouseEvent e) {
		
	}
	public void mouseReleased(MouseEvent e) {
		
	}
	public void mouseEntered(MouseEvent e) {
		
	}
	
	public void mouseExited(MouseEvent e) {
		
	}
	
	private String selectedRole = "";
	public void setSelectedRole(String selectedRole){
		this.selectedRole = selectedRole;
	}
	
	public String getSelectedRole(){
		return selectedRole;
	}
	
	public void setSelectedRoleValue(Hashtable configHT){
		// Hashtable.get returns null for a missing key, so selectedRole can become null here even
		// though it starts as "".
		selectedRole = (String)configHT.get("AutoStart_Role");
	}
	
	private Boolean sequenceActive = new Boolean(false);
	
	public boolean getSequenceActive(){
		return sequenceActive.booleanValue();
	}
	
	/**
	 * Setting true also sets client.isRunningSequence. Setting false leaves that client flag as it
	 * was.
	 */
	public void setSequenceActive(Boolean sequenceActive){
		this.sequenceActive = sequenceActive;
		isSequenceManagerActive = sequenceActive.booleanValue();
		if (isSequenceManagerActive){
			client.isRunningSequence = true;
		}
	}
	
	/**
	 * Active only when autoStart is on and AutoStart_ActivationType equals "Sequence" in any case.
	 * For example, "true" and "sequence" give true. A missing activation key throws, the exception
	 * is swallowed, and the previous value stays.
	 */
	public void setSequenceActive(Hashtable configHT){
		
		boolean newSequenceActive = false;
		try{
			if (autoStart){
				String activationType =(String) this.configHT.get("AutoStart_ActivationType");
				if (activationType.equalsIgnoreCase("Sequence")){
					newSequenceActive = true;
				}
			}
			setSequenceActive(new Boolean(newSequenceActive));
		}catch (Exception exception){
		}
	}
	
	private void sendMessageSequenceSetSequenceActive(Boolean sequenceActive){
		try{
			Hashtable ht = new Hashtable(5);
			ht.put("SequenceActive",sequenceActive);
			connection.putMessageInSendQueueHT(new Message(MessageInfo.NOT_DEFINED,MessageInfo.serverIDNr,
					MessageInfo.ModuleSequence,
					MessageInfo.SequenceSetSequenceActive,ht));
		}catch(Exception e){
			errorLog.warning("Error: sendMessageSequenceGetExistingSequences");
		}
	}

	public boolean autoStart = false;
	
	public void setAutoStart(Hashtable configHT){
		// Reset first so that a missing key, where equalsIgnoreCase throws on null and the
		// exception is swallowed, leaves autoStart false.
		autoStart = false;
		try{
			String active = (String) configHT.get("AutoStart_Active");
			if (active.equalsIgnoreCase("True")){
				autoStart = true;
			}
		}catch (Exception exception){
		}
	}
	
	private String userType;
	/**
	 * Normalises the key to "Manager", "Player", "Observer" or "". For example, "PLAYER" is stored
	 * as "Player".
	 */
	public void setUserTypeValue(Hashtable configHT){
		String st = (String) configHT.get("AutoStart_UserType");
		if (st == null){ st = ""; }
		if (st.equalsIgnoreCase("Manager")){
			userType = "Manager";
		}else if (st.equalsIgnoreCase("Player")){
			userType = "Player";
		}else if (st.equalsIgnoreCase("Observer")){
			userType = "Observer";
		}else{
			userType = "";
		}
	}
	
	public String getUserTypeValue(){
		return userType;
	}
	
	private String activationType;
	/**
	 * Normalises the key like setUserTypeValue. "Sequence" also turns on the manager-active flag,
	 * which in turn sets client.isRunningSequence.
	 */
	public void setActivationTypeValue(Hashtable configHT){
		String st = (String) configHT.get("AutoStart_ActivationType");
		if (st == null){ st = ""; }
		if (st.equalsIgnoreCase("Play")){
			activationType = "Play";
		}else if (st.equalsIgnoreCase("Replay")){
			activationType = "Replay";
		}else if (st.equalsIgnoreCase("Sequence")){
			activationType = "Sequence";
			setIsSequenceManagerActive(true);
		}else{
			activationType = "";
		}
	}
	
	public String getActivationTypeValue(){
		return activationType;
	}

	private boolean isSequenceManagerActive = false;
	
	/**
	 * As in setSequenceActive, only true changes client.isRunningSequence.
	 */
	public void setIsSequenceManagerActive(boolean isSequenceManagerActive){
		this.isSequenceManagerActive = isSequenceManagerActive;
		if (isSequenceManagerActive){
			client.isRunningSequence = true;
		}
	}
	
	public boolean getIsSequenceManagerActive(){
		return isSequenceManagerActive;
	}
	
	/**
	 * Reads the per-session setting from the running row, and returns false when no session is
	 * running.
	 */
	public boolean isSessionManagerWindowMinimizedActive(){
		SequenceData sequenceData = getRunningSequenceData();
		if (sequenceData != null){
			return sequenceData.getManagerWindowMinimized();
		}else{
			return false;
		}
	}
	
	public boolean isSessionAutoMangerReadyConfirmActive(){
		SequenceData sequenceData = getRunningSequenceData();
		if (sequenceData != null){
			return sequenceData.getAutoMangerReadyConfirm();
		}else{
			return false;
		}
	}
	
	/**
	 * Also refreshes sessionAutoExitActive as a side effect. isSessionAutoExitActive therefore
	 * reports the row found on the last call here.
	 */
	public boolean isSessionAutoStartActive(){
		try{
			SequenceData sequenceData = getRunningSequenceData();
			setSessionAutoExitActive(sequenceData);
			if (sequenceData == null){
				return false;
			}else{
				return sequenceData.getAutoStart();
			}
		}
		catch(Exception e){
			errorLog.severe("Error");
			return false;
		}
	}

	private boolean sessionAutoExitActive = false;
	
	public boolean isSessionAutoExitActive(){
		return sessionAutoExitActive;
	}
	
	private void setSessionAutoExitActive(SequenceData sequenceData){
		if (sequenceData != null){
			sessionAutoExitActive = sequenceData.getAutoExit();
		}else{
			sessionAutoExitActive = false;
		}
	}
	
	/**
	 * Only a manager login tells the server to exit. Both active flags are cleared before
	 * client.exit runs.
	 */
	private void exit(){
		if (isManagerLogin()){
			sendMessageSequenceExit();
		}
		setSequenceActive(new Boolean(false));
		setIsSequenceManagerActive(false);
		client.exit();
	}
	
	/**
	 * Missing key: the null value throws, and the exception is caught, logged and returned as "".
	 * The text "null" in any case also gives "".
	 */
	public String getSequenceConfigFileValue(){
		try{
		 	String sequenceConfigFile = (String) configHT.get("AutoStart_SequenceConfigFile");
		 	if (!sequenceConfigFile.equalsIgnoreCase("null")){
				return sequenceConfigFile;
		 	}else{
		 		return "";
		 	}
		}catch (Exception exception){
			errorLog.warning("Error :" + exception.toString());
			
			return "";
		}
	}
	
	/**
	 * Reads the same AutoStart_SequenceName key as getLoadSequenceValue, but a missing key is
	 * caught and logged here instead of thrown.
	 */
	public String getSequenceNameValue(){
		try{
		 	String sequenceName = (String) configHT.get("AutoStart_SequenceName");
		 	if (!sequenceName.equalsIgnoreCase("null")){
				return sequenceName;
		 	}else{
		 		return "";
		 	}
		}catch (Exception exception){
			errorLog.warning("Error :" + exception.toString());
			
			return "";
		}
	}
	
	/**
	 * Trims the candidate and compares it to each listed name ignoring case. For example, " Run1 "
	 * matches "run1", while a listed name with spaces around it would not match.
	 */
	private boolean existName(String name){

		name = name.trim();
		
		for (int i = 0;i < existingSequencesVector.size();i++){
			if (name.equalsIgnoreCase((String)existingSequencesVector.elementAt(i))){
				return true;
			}
		}
		return false;
	}
}
