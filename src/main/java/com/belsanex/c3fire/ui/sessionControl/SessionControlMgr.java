package com.belsanex.c3fire.ui.sessionControl;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.client.sequence.SequenceClientMgr;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr;
import com.belsanex.c3fire.manager.ui.ManagerFrame;
import com.belsanex.c3fire.observer.ObserverMgr;
import com.belsanex.c3fire.player.PlayerMgr;
import com.belsanex.c3tool.clientData.ClientData;
import com.belsanex.c3tool.logging.ErrorLogFilter;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.xml.XMLTool;

import java.awt.Color;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.w3c.dom.Element;

/**Controls the session control panel and its start/stop/pause buttons etc.
*/
public class SessionControlMgr{
	private Logger errorLog;
	private Logger infoLog;
	private Environment env;
	private Hashtable configUIHT;
	public ClientData clientData;
	private SequenceClientMgr sequenceClientMgr;
	private SessionLogInterface sessionLog;
	public ClientTimer clientTimer;
	
	private Element userInterfaceLayoutConfigElement;
	private String roleIDName;
	private String userInterfaceLayoutName;

	public void setEnv(Environment env){
		this.env = env;
	}
	
	public void setConfigUIHT(Hashtable configUIHT){
		this.configUIHT = configUIHT;
	}

	public void setClientData(ClientData clientData){
		this.clientData = clientData;
	}
	
	public void setSequenceClientMgr(SequenceClientMgr sequenceClientMgr){
		this.sequenceClientMgr = sequenceClientMgr;
	}
	
	public void setSessionLog(SessionLogInterface sessionLog){
		this.sessionLog = sessionLog;
	}

	public void setClientTimer(ClientTimer clientTimer){
		this.clientTimer = clientTimer;
	}
	
	public void setUserInterfaceLayoutConfigElement(Element userInterfaceLayoutConfigElement){
		this.userInterfaceLayoutConfigElement = userInterfaceLayoutConfigElement;
	}
	
	public void setRoleIDName(String roleIDName){
		this.roleIDName = roleIDName;
	}
	
	public void setUserInterfaceLayoutName(String userInterfaceLayoutName){
		this.userInterfaceLayoutName = userInterfaceLayoutName;
	}

	private XMLTool xmlTool = null; 
	private PlayerMgr playerMgr;
	private ManagerMapViewMgr managerMapViewMgr;
	private ObserverMgr observerMgr;
	private ManagerFrame managerFrame;
	public ClientTimer timer; 
	public void setPlayerMgr(PlayerMgr playerMgr){
		this.playerMgr = playerMgr;
	}
	
	public void setManagerMapViewMgr(ManagerMapViewMgr managerMapViewMgr){
		this.managerMapViewMgr = managerMapViewMgr;
	}
	
	public void setObserverMgr(ObserverMgr observerMgr){
		this.observerMgr = observerMgr;
	}
	
	public void setManagerFrame(ManagerFrame managerFrame){
		this.managerFrame = managerFrame;
	}
	
	public void setTimer(ClientTimer timer){
		this.timer = timer;
	}

	public void setMainFrame(JFrame mainFrame){
		this.mainFrame = mainFrame;
	}
	
	private JFrame mainFrame;
	/**
	Constructor
	*/
	public SessionControlMgr(){
		//Get loggers
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	//---------------------------------------------------------------------
	//INIT
	//---------------------------------------------------------------------
	
	public void doInit(){
		xmlTool = new XMLTool();

		// mailConfigHT must be set before doInit. Each parser catches its own exceptions, so a
		// null table or a missing key leaves that setting at its current value.
		parseReadMailDuringPause(mailConfigHT);
		parseSendMailDuringPause(mailConfigHT);
		parseCharInMailRestrictedTo(mailConfigHT);
		parseLineWrap(mailConfigHT);
		parseReceiveAppend(mailConfigHT);
		parseUnReadMailBackgroundColor(mailConfigHT);

		// The panel is built only after the mail settings are parsed. Every setter used in
		// createSessionControlPanel must be called before doInit.
		createAllUIAndSimControlObjects();
	}	
	//---------------------------------------------------------------------
	//CLOSE
	//---------------------------------------------------------------------

	/**
	Releases all given and created objects
	*/
	@Override
	protected void finalize(){
		// Same release as close(), so an instance that is never closed still drops its references.
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}//finalize
	
	/**
	Releases all given and created objects
	*/
	public void close(){
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}//Close
	
	
	/**
	Deconstructs all given objects to make sure garbage collection is possible
	*/
	private void closeAllGivenObjects(){
		//Deconstruct given objects
		clientTimer = null;
		codeBase = null;
		configUIHT = null;
		mailConfigHT = null;
		sessionLog = null;

		// After this, methods that log through errorLog no longer have a logger.
		infoLog = null;
		errorLog = null;
	}//closeAllGivenObjects

	/**
	Deconstructs all objects this method instance has created to make sure garbage collection is possible
	*/
	private void closeAllCreatedObjects(){
		//Deconstruct created objects
		sessionControlPanel = null;
	}//closeAllCreatedObjects
	
	//---------------------------------------------------------------------
	

	/////////////////////////////////////////////////////////////////	
	//CONNECTION ---
	/////////////////////////////////////////////////////////////////	
	public void sendMessageSessionMailSend(String fromIDName, String toIDName, String mail) {
		try{
			// The mail goes to the server as type 6, number 501, with the keys From, To and Text.
			// A failure to queue it is only logged, and the caller is not told.
			Hashtable messageHT = new Hashtable(20);
			messageHT.put("From", fromIDName);
			messageHT.put("To", toIDName);
			messageHT.put("Text", mail);
			
			//Send the message to server
			clientData.getConnection().putMessageInSendQueueHT(new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleMail, MessageInfo.MailSend, messageHT));	
		}
		catch(Exception e){
			errorLog.warning("Error:");
		}
	}

	public void parseMessage(Message message) {
	}

	
	public void setSessionReady() {
		// The panel exists only after doInit, so calls made earlier are ignored.
		if(sessionControlPanel != null){
			sessionControlPanel.setSessionReady();
		}
	}
	//---------------------------------------------------------------------
	//UI HANDLING
	//---------------------------------------------------------------------
	//Variables---
	private boolean sessionRunning = false;
	//Methods---
	public void setSessionRunning(boolean sessionRunning){
		// This value is kept even when there is no panel yet. saveButtonPressed uses it to choose
		// between the running and the stopped save path.
		this.sessionRunning = sessionRunning;
			
		if(sessionControlPanel != null) sessionControlPanel.setSessionRunning(sessionRunning);
	}
	//Variables---
	private SessionControlPanel sessionControlPanel;
	//Methods---
	private void setSessionControlPanel(SessionControlPanel sessionControlPanel){
		this.sessionControlPanel = sessionControlPanel;
	}
	
	public SessionControlPanel getSessionControlPanel(){
		return sessionControlPanel;
	}
	
	/**
	Creates and initializes the session control panel
	*/
	private void createSessionControlPanel(){
			
		// The order matters here. The setters must run before doInit, and doInit must run before
		// layoutMake. The panel gets this manager so its buttons can call back into the
		// ...ButtonPressed methods.
		sessionControlPanel = new SessionControlPanel();
		sessionControlPanel.setEnv(env);
		sessionControlPanel.setConfigUIHT(configUIHT);

		sessionControlPanel.setUserInterfaceLayoutConfigElement(userInterfaceLayoutConfigElement);
		sessionControlPanel.setRoleIDName(roleIDName);
		sessionControlPanel.setUserInterfaceLayoutName(userInterfaceLayoutName);
		
		sessionControlPanel.setTimer(clientTimer);
		sessionControlPanel.setSessionControlMgr(this);
		sessionControlPanel.doInit();

		sessionControlPanel.layoutMake();
	}//createSessionControlPanel

	//--------------------------------------------------------------------------------------------
	//Mail
	//--------------------------------------------------------------------------------------------

	//Variables		
	private Hashtable mailConfigHT;
	//Methods		
	public void setMailConfigHT(Hashtable mailConfigHT){
		this.mailConfigHT = mailConfigHT;
	}
	
	public Hashtable getMailConfigHT(){
		return mailConfigHT;
	}
		
	//Variables		
	private boolean readMailDuringPause = false;
	//Methods		
	/**
	Parses the mail config entry for this key.
	*/
	private void parseReadMailDuringPause(Hashtable ht){
		try{
			// Keys are looked up in upper case, so the table must store them upper-cased. A
			// missing key gives null, and equalsIgnoreCase then throws. That moves control to the
			// catch, which tries the older key.
			String readMailDuringPauseSt = (String)ht.get("ReadMailDuringPause".toUpperCase());
			//Check if it is a String of a boolean type
			if(readMailDuringPauseSt.equalsIgnoreCase("True") || readMailDuringPauseSt.equalsIgnoreCase("Yes")){
				setReadMailDuringPause(true);
			}else{
				if(readMailDuringPauseSt.equalsIgnoreCase("False") || readMailDuringPauseSt.equalsIgnoreCase("No")){
					setReadMailDuringPause(false);
				}else{
					if(readMailDuringPauseSt != null){ 
					//Invalid option value
						setReadMailDuringPause(false);
					}
				}
			}
		}catch(Exception e){
			//This is to support an old parameter name, ViewXNextMailButtonAlwaysEnabled
			try{
				// The older key is read only when the current key is missing or its lookup failed.
				// If both are missing, the default of false stays.
				String readMailDuringPauseOldSt = (String)ht.get("ViewXNextMailButtonAlwaysEnabled".toUpperCase());
				//Check if it is a String of a boolean type
				if(readMailDuringPauseOldSt.equalsIgnoreCase("True") || readMailDuringPauseOldSt.equalsIgnoreCase("Yes")){
					setReadMailDuringPause(true);
				}else{
					if(readMailDuringPauseOldSt.equalsIgnoreCase("False") || readMailDuringPauseOldSt.equalsIgnoreCase("No")){
						setReadMailDuringPause(false);
					}else{
						if(readMailDuringPauseOldSt != null){ 
						//Invalid option value
							setReadMailDuringPause(false);
						}
					}
				}
			}catch(Exception e2){ 
			//This key is not handled by this method
			}
		}
	}//parseReadMailDuringPause

	public void setReadMailDuringPause(boolean readMailDuringPause){
		this.readMailDuringPause = readMailDuringPause;
	}
	
	public boolean getReadMailDuringPause(){
		return readMailDuringPause;
	}
	//Variables		
	private boolean sendMailDuringPause = false;
	//Methods		
	/**
	Parses the mail config entry for this key.
	*/
	private void parseSendMailDuringPause(Hashtable ht){
		try{
			// A missing key throws inside the try and is swallowed, so the setting stays false.
			// Any text other than True/Yes, ignoring case, gives false.
			String sendMailDuringPauseSt = (String)ht.get("SendMailDuringPause".toUpperCase());
			//Check if it is a String of a boolean type
			if(sendMailDuringPauseSt.equalsIgnoreCase("True") || sendMailDuringPauseSt.equalsIgnoreCase("Yes")){
				setSendMailDuringPause(true);
			}else{
				if(sendMailDuringPauseSt.equalsIgnoreCase("False") || sendMailDuringPauseSt.equalsIgnoreCase("No")){
					setSendMailDuringPause(false);
				}else{
					if(sendMailDuringPauseSt != null){ 
					//Invalid option value
						setSendMailDuringPause(false);
					}
				}
			}
		}catch(Exception e){
		//This key is not handled by this method
		}
	}//parseSendMailDuringPause

	public void setSendMailDuringPause(boolean sendMailDuringPause){
		this.sendMailDuringPause = sendMailDuringPause;
	}
	
	public boolean getSendMailDuringPause(){
		return sendMailDuringPause;
	}
	//Variables		
	private String acceptedKeyStroke = "";
	//Methods		
	/**
	Parses the mail config entry for this key.
	*/
	private void parseCharInMailRestrictedTo(Hashtable ht){
		try{
			// A missing key stores an empty string, never null. Callers can use the value without
			// a null check.
			acceptedKeyStroke = (String)ht.get("AcceptedKeyStroke".toUpperCase());
			if(acceptedKeyStroke == null){
				acceptedKeyStroke = "";
			}
		}catch(Exception e){
			acceptedKeyStroke = "";
		}
	}//parseCharInMailRestrictedTo
	//Variables		
	private boolean lineWrap = false;
	//Methods		
	/**
	Parses the mail config entry for this key.
	*/
	private void parseLineWrap(Hashtable ht){
		try{
			// This follows the same rules as SendMailDuringPause: True/Yes give true, anything
			// else gives false, and a missing key leaves the default.
			String lineWrapSt = (String)ht.get("LineWrap".toUpperCase());
			//Check if it is a String of a boolean type
			if(lineWrapSt.equalsIgnoreCase("True") || lineWrapSt.equalsIgnoreCase("Yes")){
				setLineWrap(true);
			}else{
				if(lineWrapSt.equalsIgnoreCase("False") || lineWrapSt.equalsIgnoreCase("No")){
					setLineWrap(false);
				}else{
					if(lineWrapSt != null){ 
					//Invalid option value
						setLineWrap(false);
					}
				}
			}
		}catch(Exception e){
			//This key is not handled by this method
		}
	}//parseLineWrap

	public void setLineWrap(boolean lineWrap){
		this.lineWrap = lineWrap;
	}
	
	public boolean getLineWrap(){
		return lineWrap;
	}
	//Variables		
	private boolean receiveAppend = false;
	//Methods		
	public void setReceiveAppend(boolean receiveAppend){
		this.receiveAppend = receiveAppend;
	}
	
	public boolean getReceiveAppend(){
		return receiveAppend;
	}
	
	/**
	Parses the mail config entry for this key.
	*/
	private void parseReceiveAppend(Hashtable ht){
		try{
			// This follows the same rules: True/Yes give true, other text gives false, and a
			// missing key leaves the default of false.
			String receiveAppendSt = (String)ht.get("ReceiveAppend".toUpperCase());
			//Check if it is a String of a boolean type
			if(receiveAppendSt.equalsIgnoreCase("True") || receiveAppendSt.equalsIgnoreCase("Yes")){
				setReceiveAppend(true);
			}else{
				if(receiveAppendSt.equalsIgnoreCase("False") || receiveAppendSt.equalsIgnoreCase("No")){
					setReceiveAppend(false);
				}else{
					if(receiveAppendSt != null){ 
					//Invalid option value
						setReceiveAppend(false);
					}
				}
			}
		}catch(Exception e){
		//This key is not handled by this method
		}
	}//parseReceiveAppend
	//Variables---
	//special color for unread mail...
	private Color unReadMailBackgroundColor = Color.white;
	private URL codeBase;
	
	//Methods---
	public void setUnReadMailBackgroundColor(Color unReadMailBackgroundColor){
		this.unReadMailBackgroundColor = unReadMailBackgroundColor;		
	}
	
	public Color getUnReadMailBackgroundColor(){
		return unReadMailBackgroundColor;		
	}
	
	
	/**
	Tries to read the background color for unread mail
	*/
	private void parseUnReadMailBackgroundColor(Hashtable ht){
		try{
			//Get color in the hexacolor string format
			unReadMailBackgroundColor = Color.decode((String)ht.get("UnReadMailBackgroundColor".toUpperCase()));
			
		}//try
		//The color is missing or invalid, keep the default
		catch(java.lang.NumberFormatException e){
		}
		catch(Exception e){
		}//catch
	}//parseUnReadMailBackgroundColor
	public void setCodeBase(URL codeBase){
		this.codeBase = codeBase;
	}
	
	//########################################################
	//UI OBJECTS
	//########################################################
	private void createAllUIAndSimControlObjects(){
		createSessionControlPanel();
	}
	//---------------------------------------------------------------------
	//SEND MESSAGES ---
	//---------------------------------------------------------------------
	public void startButtonPressed(){
		try{
			Hashtable messageHT;
			messageHT = new Hashtable(20);
			// Start, pause, prediction, stop, save and exit all send an empty table under message
			// type 4. Only the number differs: 402, 403, 437, 404, 425 and 405.
			clientData.getConnection().putMessageInSendQueueHT(new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleSession, MessageInfo.SessionStartButtonPressed, messageHT));
			
		}catch(Exception e){
			errorLog.warning("Error:");
		}
	}
	
	public void pauseButtonPressed(){
		try{
			Hashtable messageHT;
			messageHT = new Hashtable(20);
			clientData.getConnection().putMessageInSendQueueHT(new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleSession, MessageInfo.SessionPauseButtonPressed, messageHT));
		}catch(Exception e){
			errorLog.warning("Error:");
		}
	}
	
	public void predictionButtonPressed(){
		try{
			Hashtable messageHT;
			messageHT = new Hashtable(20);
			clientData.getConnection().putMessageInSendQueueHT(new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleSession, 437, messageHT));
		}catch(Exception e){
			errorLog.warning("Error:");
		}
	}

	public void stopButtonPressed(){
		try{
			Hashtable messageHT;
			messageHT = new Hashtable(20);
			clientData.getConnection().putMessageInSendQueueHT(new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleSession, MessageInfo.SessionStopButtonPressed, messageHT));
		}catch(Exception e){
			errorLog.warning("Error:");
		}
	}

	public void saveButtonPressed(){
		try{
			
			// While the session runs, the server is asked to save directly (425). Otherwise a new
			// session log is requested under newSessionLogName (434).
			if(sessionRunning == true){
				Hashtable messageHT;
				messageHT = new Hashtable(20);
				clientData.getConnection().putMessageInSendQueueHT(new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleSession, 425, messageHT));
			}else{
				saveSessionStart();
			}
		}catch(Exception e){
			errorLog.warning("Error:");
		}
	}

	public void exitButtonPressed(){
		try{
			
			// Re-enables the sequence manager UI before exiting, but only when a sequence manager
			// is active.
			if (sequenceClientMgr != null){
				if(sequenceClientMgr.getIsSequenceManagerActive()){
					sequenceClientMgr.setUIEnabled(true);
				}
			}

			
			//The manager frame, player mgr or observer mgr handles the exit if set
			if(managerFrame != null){
				managerFrame.closeCalledByThisFrame();
			}else{
				if(playerMgr != null){
					playerMgr.exitButtonPressed();
				}
				else if(observerMgr != null){
					observerMgr.exitButtonPressed();
				}
				else{
					Hashtable messageHT;
					messageHT = new Hashtable(5);
					clientData.getConnection().putMessageInSendQueueHT(new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleSession, MessageInfo.SessionExitButtonPressed, messageHT));
				}
			}
		}catch(Exception e){
			errorLog.warning("Error:");
		}
	}



	
	//---------------------------------------------------------------------
	//SAVE SESSION
	//---------------------------------------------------------------------
	/**
	This function triggers a creation of a session log in the server
	<BR>
	*/
	private void saveSessionStart(){
		Hashtable messageHT;
		messageHT = new Hashtable(20);
		// newSessionLogName starts empty. It holds a name only after
		// saveSessionProcessMessageEnterName has run.
		messageHT.put("NewSessionLogName", newSessionLogName);
		// Unlike the button messages, the server ID comes first here and the client ID second. The
		// same order is used for message 433.
		Message message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 434, messageHT);
		clientData.getConnection().putMessageInSendQueueHT(message);
	
	}//saveSessionStart

	//--------
	private String newSessionLogName = "";
	/**
	This function asks for the filename and sends the message to the server if a filename is entered
	*/
	public void saveSessionProcessMessageEnterName(){
		// The name is kept in a field because saveSessionProcessMessageNameExist shows it later.
		newSessionLogName = saveSessionOpenNameDialog(mainFrame);
	
		//If player have set a new name for the session log
		if(newSessionLogName.length() > 0){
			Hashtable messageHT;
			messageHT = new Hashtable(20);
			messageHT.put("NewSessionLogName", newSessionLogName);
			Message message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 433, messageHT);
			clientData.getConnection().putMessageInSendQueueHT(message);
		}//if
	}//saveSessionProcessMessageEnterName
	
	/**
	This function shows the auto saving sessions message with the session names.
	<BR>
	*/
	public void saveSessionProcessMessageAutoSavingSessions(Message message){
		// The session names come from the message's "SessionNames" entry. If the entry is absent,
		// the text "null" is appended.
		JOptionPane.showMessageDialog(mainFrame, env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.sessionControl.SessionControlPanel","AutoSavingSessions_Text") + "\n\r" + message.ht.get("SessionNames"), env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.sessionControl.SessionControlPanel","AutoSavingSessions_WindowTitle"), JOptionPane.PLAIN_MESSAGE);		
		
	}//saveSessionProcessMessageAutoSavingSessions
	
	//--------
	/**
	This function displays the save session dialog
	<BR>
	*/
	public String saveSessionOpenNameDialog(JFrame frame){
		String st = (String)JOptionPane.showInputDialog(
				frame,
				env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.sessionControl.SessionControlPanel","SaveNewLogfileDialog_Text"), 
				env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.sessionControl.SessionControlPanel","SaveNewLogfileDialog_WindowTitle"),
				JOptionPane.PLAIN_MESSAGE,
				null,
				null,
				null
		);
		// A cancelled dialog returns null. It is turned into "" so callers can call length()
		// safely.
		if(st == null) st = "";
		return st;
	}//saveSessionOpenNameDialog	 	

	//--------
	/**
	This function informs the user that an error occurred when the directory or log file were created.
	<BR>
	*/
	public void saveSessionProcessMessageSaveError(Message message){
		String newSessionLogDirectoryName = (String)message.ht.get("NewSessionLogDirectoryName");

		String sessionLogDirectoryPath = (String)message.ht.get("SessionLogDirectoryPath");
		String errorSt = env.getUIEnv().parseConfigLanguageString("Global","UnableToSaveFile") + " : " + newSessionLogDirectoryName + "\nAt : " +  sessionLogDirectoryPath;
		// errorLog's filter must be an ErrorLogFilter, or this cast throws. The flag is forced on
		// so the warning appears as a window. The previous value is then restored so later
		// warnings behave as before.
		boolean filterOn = ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow;
		((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = true;
		errorLog.warning(errorSt);		
		((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = filterOn;
	}//saveSessionProcessMessageSaveError
	

	//--------
	/**
	This function informs the user that the session log name already exists.
	<BR>
	*/
	public void saveSessionProcessMessageNameExist(Message message){
		// The name shown is the last one entered in the dialog, not a name taken from the message.
		String errorSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.ReplayMgr","ProcessSaveSaveSessionNameExist_Text1") 
			+ " '" + newSessionLogName + "' " 
			+ env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.ReplayMgr","ProcessSaveSaveSessionNameExist_Text2");
		
		// The error window is forced on temporarily, as in saveSessionProcessMessageSaveError.
		boolean filterOn = ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow;
		((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = true;
		errorLog.warning(errorSt);		
		((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = filterOn;
	}//saveSessionProcessMessageNameExist

	//--------
	/**
	This function informs the user that the save of all files is done.
	<BR>
	*/
	public void saveSessionProcessMessageSaveDone(Message message){
		
		JOptionPane.showMessageDialog(mainFrame, env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.sessionControl.SessionControlPanel","SaveSessionDone_Text"), env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.sessionControl.SessionControlPanel","SaveSessionDone_WindowTitle"), JOptionPane.ERROR_MESSAGE);				
		
	}//saveSessionProcessMessageSaveDone
	
	//--------
	/**
	This function locks the session control while saving the session.
	<BR>
	*/
	public void saveSessionProcessMessageSaveOnGoing(Message message){
		// This needs the panel, so doInit must have run first. The panel stays locked until
		// saveSessionProcessMessageSaveOnGoingDone unlocks it.
		sessionControlPanel.setSessionControlPused(true);
	}//saveSessionProcessMessageSaveOnGoing
	
	//--------
	/**
	This function unlocks the session control when the save is finished.
	<BR>
	*/
	public void saveSessionProcessMessageSaveOnGoingDone(Message message){
		// This releases the lock set by saveSessionProcessMessageSaveOnGoing. The panel must exist
		// here as well.
		sessionControlPanel.setSessionControlPused(false);
	}//saveSessionProcessMessageSaveOnGoingDone
	
}//SessionControlMgr
