/*
 * Runs the mail and chat side of one role's client session. Setters inject session, role, timer,
 * log, storage and config-check objects; doInit then finds the MailConfig and ChatConfig elements,
 * turns MailConfig attributes into flags, a key filter, a colour and an optional alert sound, and
 * builds either a chat panel or a tabbed mail panel. Outgoing mail goes to the server as a
 * MailSend message, and parseMessage routes incoming MailNrOfUnRead and MailNew messages to
 * whichever panels exist. Every setter must run before doInit, because parsing and panel building
 * read those fields directly.
 */
package com.belsanex.c3fire.ui.mail;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.mail.MailAddressStorage;
import com.belsanex.c3fire.global.mail.MailData;
import com.belsanex.c3fire.global.mail.MailDataQueue;
import com.belsanex.c3fire.global.mail.MailTool;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.ui.diary.DiaryEditPanel;
import com.belsanex.c3tool.audio.ClipPlayer;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.tools.URLTools;
import com.belsanex.c3tool.xml.XMLTool;

import java.awt.Color;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/******************************************************************************************************************************************
// K L A S S E N D E F I N I T I O N
******************************************************************************************************************************************/
public class MailMgr{
	/* *****************************************************************************
	* I N I T I A L I S E R I N G S D A T A OCH O B J E K T
	*****************************************************************************/
	private Logger errorLog;
	/**
	 * Both loggers are looked up by name in the constructor, so every MailMgr shares the same two
	 * java.util.logging instances; only errorLog is written to in this class.
	 */
	private Logger infoLog;	
	
	/* *****************************************************************************
	* Environment Object in Execution Environment 
	*****************************************************************************/
	private Environment env;
	/**
	 * The environment is handed on to every panel built in createAllUIAndSimControlObjects, and
	 * its sessionConfigTool decides whether chat is shown, so it must be set before doInit.
	 */
	public void setEnv(Environment env){
		this.env=env;
	}
	
	/* *****************************************************************************
	* SessionData Object in Game 
	*****************************************************************************/
	public SessionData sessionData;
	/**
	 * Must be set before doInit: doInit searches its session config element, and createMailTool
	 * takes the mail group and unit storages from it.
	 */
	public void setSessionData(SessionData sessionData){
		this.sessionData=sessionData;
	}

	/* *****************************************************************************
	* RoleDataStorage Object in Game 
	*****************************************************************************/
	private RoleDataStorage roleDataStorage;
	/**
	 * Passed to the MailTool during createMailTool, so it has to be in place before doInit.
	 */
	public void setRoleDataStorage(RoleDataStorage roleDataStorage){
		this.roleDataStorage=roleDataStorage;
	}
	/* *****************************************************************************
	* mailAddressStorage Object in Game 
	*****************************************************************************/
	private MailAddressStorage mailAddressStorage;
	public void setMailAddressStorage(MailAddressStorage mailAddressStorage){
		this.mailAddressStorage=mailAddressStorage;
	}
	
	/* *****************************************************************************
	* MailTool Object in Game 
	*****************************************************************************/
	private MailTool mailTool=null;
	/**
	 * A MailTool set here is replaced during doInit, because createMailTool always builds a new
	 * one.
	 */
	public void setMailTool(MailTool mailTool){
		this.mailTool=mailTool;
	}
	public MailTool getMailTool(){
		return mailTool;
	}
	
	/**
	 * Builds the MailTool that the chat and send panels share. Both storages are set before init
	 * because init runs on what it has been given. This needs sessionData and roleData to be set
	 * already.
	 */
	private void createMailTool(){
		mailTool = new MailTool();
		mailTool.setMailGroupStorage(sessionData.getMailGroupStorage());
		mailTool.setRoleDataStorage(roleDataStorage);
		mailTool.setUnitDataStorage(sessionData.getUnitDataStorage());
		mailTool.init();

		// Turns the role's list of allowed receiver IDs into display text using the tool just
		// initialised, so the role's recipient texts come from this session's mail groups, roles
		// and units.
		roleData.setCanSendMailToText(mailTool.getMailToTextArrayFromMailToIDArray(roleData.canSendMailToID));
	}
	
	/* *****************************************************************************
	* sessionLog Object in RoleSession 
	*****************************************************************************/
	private SessionLogInterface sessionLog;
	/**
	 * The send and receive panels log through this object, and logMailSendEvent writes to it
	 * directly.
	 */
	public void setSessionLog(SessionLogInterface sessionLog){
		this.sessionLog=sessionLog;
	}

	/* *****************************************************************************
	* ClientTimer Object in RoleSession 
	*****************************************************************************/
	public ClientTimer clientTimer;
	/**
	 * Supplies the time string for logged mail events and is handed to every panel built here.
	 */
	public void setClientTimer(ClientTimer clientTimer){
		this.clientTimer=clientTimer;
	}

	/* *****************************************************************************
	* RoleData Object in RoleSession 
	*****************************************************************************/
	private RoleData roleData;
	/**
	 * Needed before doInit: it decides which panels get built and which mail targets the role has,
	 * and its client data carries the server connection used for sending.
	 */
	public void setRoleData(RoleData roleData){
		this.roleData=roleData;
	}
	/* *****************************************************************************
	* Parser Objekt 
	*****************************************************************************/
	private XMLTool xmlTool=null;	

	
	/* *****************************************************************************
	* Mail Config Element inom Game Session 
	*****************************************************************************/
	private Element mailConfigElement;
	/**
	 * Filled by doInit with the first ChatConfig element, if there is one; nothing else in this
	 * class reads it apart from the getter.
	 */
	private Element chatConfigElement;
	
	/* *****************************************************************************
	* ChatPanel som skapas för ett Användar gränssnitt
	*****************************************************************************/
	private ChatPanel chatPanel;
	/**
	 * At most one UI family exists after doInit: either chatPanel, or mailPanel holding the
	 * optional send and receive panels. Every other method checks these for null before use.
	 */
	private MailPanel mailPanel;
	private MailReceivePanel mailReceivePanel;
	private MailSendPanel mailSendPanel;
	private DiaryEditPanel diaryEditPanel;

	/* *****************************************************************************
	* Mail Data Queue
	*****************************************************************************/
	private MailDataQueue mailDataQueue;

	/* *****************************************************************************
	* C O N S T R U C T O R
	*****************************************************************************/
	public MailMgr(){
		// Looking loggers up by name means any part of the program that uses the same names writes
		// to the same logs.
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");

	}
	/* *****************************************************************************
	* Setrar vald Mail Config Element i Game som denna skapas foör
	*****************************************************************************/
	public void setMailConfigElement(Element mailConfigElement){
		// doInit overwrites this value only when a MailConfig element is found, so a value set
		// here is kept if the session config has none.
		this.mailConfigElement=mailConfigElement;
	}
	/* *****************************************************************************
	* Hämtar vald Mail Config Element i Game som denna skapas foör
	*****************************************************************************/
	public Element getMailConfigElement(){
		return mailConfigElement;
	}

	/* *****************************************************************************
	* Setrar vald Chat Config Element i Game som denna skapas foör
	*****************************************************************************/
	public void setChatConfigElement(Element chatConfigElement){
		// As with MailConfig, doInit overwrites this only when the session config contains a
		// ChatConfig element.
		this.chatConfigElement=chatConfigElement;
	}
	/* *****************************************************************************
	* Hämtar vald Chat Config Element i Game som denna skapas foör
	*****************************************************************************/
	public Element getChatConfigElement(){
		return chatConfigElement;
	}
	
	/* *****************************************************************************
	* I N I T I A L I S E R A R Mgr med Config värden
	*****************************************************************************/		
	public void doInit(){
		/* -------------------------------------------------------------------------
		* Bestämmer mailConfigElement i session data
		------------------------------------------------------------------------- */
		try {
			// getElementsByTagName searches all descendants in document order and only the first
			// match is used. If sessionData or its config element is null, the exception is caught
			// and the generic message below is reported.
			NodeList mailConfigNodeList = sessionData.getSessionConfigElement().getElementsByTagName("MailConfig");
			// A missing element is reported but not fatal: mailConfigElement keeps its old value,
			// possibly null, and each parse step below then fails, reports its own error and keeps
			// its default.
			if (mailConfigNodeList.getLength()!=0){
				mailConfigElement = (Element)mailConfigNodeList.item(0);						
			}else{
				String st="Error while parsing element 'MailConfig' in session config. Does not exist."
						 +"\n  <MailConfig ..."
						 +"\n  Detected By com.belsanex.c3fire.ui.mail.MailMgr.doInit"
						 +"\n";
				// configCheckOutput must be set before doInit, because every error path in the
				// parsing code calls it.
				configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			String st="Error while parsing element 'MailConfig' in session config."
					 +"\n  <MailConfig ..."
					 +"\n  Detected By com.belsanex.c3fire.ui.mail.MailMgr.doInit"
					 +"\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}

		/* -------------------------------------------------------------------------
		* Bestämmer chatConfigElement i session data
		------------------------------------------------------------------------- */
		try {
			// Handled the same way as MailConfig, except that failure here leaves the mail
			// settings untouched because nothing below reads chatConfigElement.
			NodeList chatConfigNodeList = sessionData.getSessionConfigElement().getElementsByTagName("ChatConfig");
			if (chatConfigNodeList.getLength()!=0){
				chatConfigElement = (Element)chatConfigNodeList.item(0);
			}else{
				String st="Error while parsing element 'ChatConfig' in session config. Does not exist."
						 +"\n  <ChatConfig ..."
						 +"\n  Detected By com.belsanex.c3fire.ui.mail.MailMgr.doInit"
						 +"\n";
				configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			String st="Error while parsing element 'ChatConfig' in session config."
					 +"\n  <ChatConfig ..."
					 +"\n  Detected By com.belsanex.c3fire.ui.mail.MailMgr.doInit"
					 +"\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
		
		/* -------------------------------------------------------------------------
		* Kollar mailConfigElement Värden
		------------------------------------------------------------------------- */
		xmlTool=new XMLTool();
		// The parse calls must run before createAllUIAndSimControlObjects, because panels copy the
		// parsed values when they are built. Later setter calls do not reach panels that already
		// exist.
		parseReadMailDuringPause(mailConfigElement);
		parseSendMailDuringPause(mailConfigElement);
		parseCharInMailRestrictedTo(mailConfigElement);
		parseLineWrap(mailConfigElement);
		parseReceiveAppend(mailConfigElement);
		parseUnReadMailBackgroundColor(mailConfigElement);
		
		/* -------------------------------------------------------------------------
		* Skapar UI och SimControl Objekt i session game
		------------------------------------------------------------------------- */
		createAllUIAndSimControlObjects();	
		
		/* -------------------------------------------------------------------------
		* Laddar Audio File för att kunna spelas med parametrar i MailConfig
		------------------------------------------------------------------------- */
		loadAudioFile(codeBase);
	}
	/* *****************************************************************************
	* finalize
	*****************************************************************************/
	@Override
	protected void finalize(){
		// finalize and close do the same work, so if close has already run, finalize only sets
		// fields that are already null to null again and calls nothing on mailPanel.
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	/* *****************************************************************************
	* avsluatar
	*****************************************************************************/
	public void close(){
		// This is meant to be the last call: afterwards the loggers, timer, session log and role
		// data are null, so logging, sending or message parsing would fail.
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}
	
	/* *****************************************************************************
	* Alla objekt som Mgr inte skappar NOllställs. Låter garbage collector ta hand om.
	*****************************************************************************/
	private void closeAllGivenObjects(){
		// These references belong to the caller and are only dropped, never closed, so the objects
		// they point to stay usable by their owners.
		clientTimer = null;
		codeBase=null;
		mailAddressStorage=null;
		mailSendPanel=null;
		roleData=null;
		roleDataStorage=null;
		sessionLog=null;
		infoLog = null;
		errorLog = null;
	}	
	/* *****************************************************************************
	* Alla objekt som Mgr har created close()
	*****************************************************************************/
	private void closeAllCreatedObjects(){	
		audioByteArray=null;
		clipPlayer=null;
		diaryEditPanel=null;
		mailDataQueue=null;
		// mailPanel is the only object here given an explicit dispose call. The others are just
		// released.
		if (mailPanel!=null){
			mailPanel.dispose();
			mailPanel=null;
		}
		mailReceivePanel=null;
		mailSendPanel=null;
	}	

	/* *****************************************************************************
	* Skickar vidare till Mail Gränssnitt Panels
	*****************************************************************************/
	public void setEnabled(boolean isEnabled){
		// Each panel is checked for null because only one UI family is built. With chat shown, for
		// example, only chatPanel changes.
		if (mailSendPanel!=null) 		mailSendPanel.setEnabled(isEnabled);		
		if (mailReceivePanel!=null) 	mailReceivePanel.setEnabled(isEnabled);		
		if (chatPanel!=null) 			chatPanel.setEnabled(isEnabled);		
	}
	
	/* -----------------------------------------------------------------------------
	* Chat Panel
	----------------------------------------------------------------------------- */
	private void setChatPanel(ChatPanel chatPanel){
		this.chatPanel=chatPanel;
	}
	/* -----------------------------------------------------------------------------
	* Hämtar chat Panel
	----------------------------------------------------------------------------- */
	public ChatPanel getChatPanel(){
		return chatPanel;
	}
	/* -----------------------------------------------------------------------------
	* Mail Panel
	----------------------------------------------------------------------------- */
	private void setMailPanel(MailPanel mailPanel){
		this.mailPanel=mailPanel;
	}
	/* -----------------------------------------------------------------------------
	* Hämtar Mail Panel
	----------------------------------------------------------------------------- */
	public MailPanel getMailPanel(){
		return mailPanel;
	}
	/* -----------------------------------------------------------------------------
	* Mail Receive Panel
	----------------------------------------------------------------------------- */
	private void setMailReceivePanel(MailReceivePanel mailReceivePanel){
		this.mailReceivePanel=mailReceivePanel;
	}
	/* -----------------------------------------------------------------------------
	* Hämtar Mail Receive Panel
	----------------------------------------------------------------------------- */
	public MailReceivePanel getMailReceivePanel(){
		return mailReceivePanel;
	}
	/* -----------------------------------------------------------------------------
	* Mail Send Panel
	----------------------------------------------------------------------------- */
	private void setMailSendPanel(MailSendPanel mailSendPanel){
		this.mailSendPanel=mailSendPanel;
	}
	/* -----------------------------------------------------------------------------
	* Hämtar Mail Send Panel
	----------------------------------------------------------------------------- */
	public MailSendPanel getMailSendPanel(){
		return mailSendPanel;
	}

	/* -----------------------------------------------------------------------------
	* Skickar till Mail Read Panel
	----------------------------------------------------------------------------- */
	public void setDiaryEditPanel(DiaryEditPanel diaryEditPanel){
		// This reaches the receive panel only if it already exists, because panel creation does
		// not pass on the diary panel. Calling it before doInit stores the value but leaves the
		// receive panel without it.
		this.diaryEditPanel=diaryEditPanel;
		if (mailReceivePanel!=null)
			mailReceivePanel.setDiaryEditPanel(diaryEditPanel);
	}
		
	/* -----------------------------------------------------------------------------
	* Returnerar Mail Read Panel Data Queue
	----------------------------------------------------------------------------- */
	public MailDataQueue getMailDataQueue(){
		// Null until doInit creates it; the receive panel is given this same queue.
		return mailDataQueue;
	}
	

	/* *****************************************************************************
	* Avgör om man kan/får läsa mail under pausad tid
	*****************************************************************************/
	private boolean readMailDuringPause=false;
	/**
	 * Case-insensitive "True" or "Yes" gives true, and any other value gives false. A null element
	 * makes getAttribute throw; the error is reported and the flag stays false. For example, "YES"
	 * gives true and "maybe" gives false.
	 */
	private void parseReadMailDuringPause(Element mailConfigElement){		
		String readMailDuringPauseSt="";
		try {
			readMailDuringPauseSt=mailConfigElement.getAttribute("ReadMailDuringPause");
			if (readMailDuringPauseSt.equalsIgnoreCase("True") || readMailDuringPauseSt.equalsIgnoreCase("Yes")){
				setReadMailDuringPause(true);
			}else if (readMailDuringPauseSt.equalsIgnoreCase("False") || readMailDuringPauseSt.equalsIgnoreCase("No")){
				setReadMailDuringPause(false);
			}else if (readMailDuringPauseSt!=null){
				setReadMailDuringPause(false);
			}
		} catch (Exception e) {
			String st="Error while parsing element 'ReadMailDuringPause' in element <MailConfig>."
					 +"\n<MailConfig ..."
					 +"\n    ReadMailDuringPause = \""+readMailDuringPauseSt+"\""
					 +"\n"
					 +"Detected By com.belsanex.c3fire.ui.mail.MailMgr.parseReadMailDuringPause"
					 +"\n";
			// The message includes the raw attribute text, or an empty quoted value if
			// getAttribute itself threw.
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	/* *****************************************************************************
	* Avgör om man kan/får läsa mail under pausad tid
	*****************************************************************************/
	public void setReadMailDuringPause(boolean readMailDuringPause){
		// Only the receive panel built after this call sees the new value, since the flag is
		// copied at creation time.
		this.readMailDuringPause=readMailDuringPause;
	}
	/* *****************************************************************************
	* Avgör om man kan/får läsa mail under pausad tid
	*****************************************************************************/
	public boolean getReadMailDuringPause(){
		return readMailDuringPause;
	}

	/* *****************************************************************************
	* Avgör om manf åt Skiva Mail under påussad tid
	*****************************************************************************/
	private boolean sendMailDuringPause=false;
	/**
	 * Same rule as ReadMailDuringPause: "True" or "Yes" in any case gives true, anything else
	 * false, and an exception keeps the default false.
	 */
	private void parseSendMailDuringPause(Element mailConfigElement){		
		String sendMailDuringPauseSt="";
		try {
			sendMailDuringPauseSt=mailConfigElement.getAttribute("SendMailDuringPause");
			if (sendMailDuringPauseSt.equalsIgnoreCase("True") || sendMailDuringPauseSt.equalsIgnoreCase("Yes")){
				setSendMailDuringPause(true);
			}else if (sendMailDuringPauseSt.equalsIgnoreCase("False") || sendMailDuringPauseSt.equalsIgnoreCase("No")){
				setSendMailDuringPause(false);
			}else if (sendMailDuringPauseSt!=null){
				setSendMailDuringPause(false);
			}
		} catch (Exception e) {
			String st="Error while parsing element 'SendMailDuringPause' in element <MailConfig>."
					 +"\n<MailConfig ..."
					 +"\n    SendMailDuringPause = \""+sendMailDuringPauseSt+"\""
					 +"\n"
					 +"Detected By com.belsanex.c3fire.ui.mail.MailMgr.parseSendMailDuringPause."
					 +"\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	/* *****************************************************************************
	* Man åt Skiva Mail under påussad tid
	*****************************************************************************/
	public void setSendMailDuringPause(boolean sendMailDuringPause){
		// This value is copied into both the chat panel and the send panel when they are created,
		// so later changes reach neither.
		this.sendMailDuringPause=sendMailDuringPause;
	}
	/* *****************************************************************************
	* Man åt Skiva Mail under påussad tid
	*****************************************************************************/
	public boolean getSendMailDuringPause(){
		return sendMailDuringPause;
	}
			
		
	/* *****************************************************************************
	* Character i en Mail text som är tillåtna, tomt om alla tillåtns
	*****************************************************************************/
	private String acceptedKeyStroke="";	
	/**
	 * The attribute text is kept exactly as written, with no checks, and is passed to whichever
	 * input panel is built. On any exception the field is reset so that no restriction applies.
	 */
	private void parseCharInMailRestrictedTo(Element mailConfigElement){
		try {
			acceptedKeyStroke=mailConfigElement.getAttribute("AcceptedKeyStroke");
			if (acceptedKeyStroke==null){
				acceptedKeyStroke="";
			}
		} catch (Exception e) {
			String st="Error while parsing element 'AcceptedKeyStroke' in element <MailConfig>."
					 +"\n<MailConfig ..."
					 +"\n    AcceptedKeyStroke = \""+acceptedKeyStroke + "\""
					 +"\n"
					 +"Detected By com.belsanex.c3fire.ui.mail.MailMgr.parseCharInMailRestrictedTo."
					 +"\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			// Reset after reporting so a failed parse never leaves a partial restriction in place.
			acceptedKeyStroke="";
		}
	}

	/* *****************************************************************************
	* Radbrytning i alla textfält
	*****************************************************************************/
	private boolean lineWrap=false;
	/**
	 * Same True/Yes rule as the other flags. The result goes to every text panel built by doInit:
	 * chat, send and receive.
	 */
	private void parseLineWrap(Element mailConfigElement){		
		String lineWrapSt="";
		try {
			lineWrapSt=mailConfigElement.getAttribute("LineWrap");
			if (lineWrapSt.equalsIgnoreCase("True") || lineWrapSt.equalsIgnoreCase("Yes")){
				setLineWrap(true);
			}else if (lineWrapSt.equalsIgnoreCase("False") || lineWrapSt.equalsIgnoreCase("No")){
				setLineWrap(false);
			}else if (lineWrapSt!=null){
				setLineWrap(false);
			}
		} catch (Exception e) {
			String st="Error while parsing element 'LineWrap' in element <MailConfig>."
					 +"\n<MailConfig ..."
					 +"\n    LineWrap = \""+lineWrapSt+"\""
					 +"\n"
					 +"Detected By com.belsanex.c3fire.ui.mail.MailMgr.parseLineWrap."
					 +"\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	/* *****************************************************************************
	* Radbrytning i alla textfält
	*****************************************************************************/
	public void setLineWrap(boolean lineWrap){
		this.lineWrap=lineWrap;
	}
	/* *****************************************************************************
	* Radbrytning i alla textfält
	*****************************************************************************/
	public boolean getLineWrap(){
		return lineWrap;
	}

	/* *****************************************************************************
	* Mail Info och Date och Time appenderas till befintlig Mail Receive Text
	*****************************************************************************/
	private boolean receiveAppend=false;
	/**
	 * Only the receive panel uses this flag, and it receives its copy when it is created.
	 */
	public void setReceiveAppend(boolean receiveAppend){
		this.receiveAppend=receiveAppend;
	}
	public boolean getReceiveAppend(){
		return receiveAppend;
	}
	
	/**
	 * Same True/Yes rule as the other flags; anything unrecognised means false.
	 */
	private void parseReceiveAppend(Element mailConfigElement){
		String receiveAppendSt="";
		try {
			receiveAppendSt=mailConfigElement.getAttribute("ReceiveAppend");
			if (receiveAppendSt.equalsIgnoreCase("True") || receiveAppendSt.equalsIgnoreCase("Yes")){
				setReceiveAppend(true);
			}else if (receiveAppendSt.equalsIgnoreCase("False") || receiveAppendSt.equalsIgnoreCase("No")){
				setReceiveAppend(false);
			}else if (receiveAppendSt!=null){
				setReceiveAppend(false);
			}
		} catch (Exception e) {
			String st="Error while parsing element 'ReceiveAppend' in element <MailConfig>."
					 +"\n<MailConfig ..."
					 +"\n    ReceiveAppend = \""+receiveAppendSt+"\""
					 +"\n"
					 +"Detected By com.belsanex.c3fire.ui.mail.MailMgr.parseReceiveAppend."
					 +"\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	/* *****************************************************************************
	* Background Color för ou Read Mail item i List pth Unread mail
	*****************************************************************************/
	private Color unReadMailBackgroundColor=Color.WHITE;
	/**
	 * Only the receive panel uses this colour, copied in when it is created.
	 */
	public void setUnReadMailBackgroundColor(Color unReadMailBackgroundColor){
		this.unReadMailBackgroundColor=unReadMailBackgroundColor;
	}
	public Color getUnReadMailBackgroundColor(){
		return unReadMailBackgroundColor;
	}
	
	/**
	 * Color.decode accepts decimal, octal or hex integers written with a 0x or # prefix; for
	 * example "#FF0000" gives red (255,0,0). If it throws, the error is reported and white stays.
	 */
	private void parseUnReadMailBackgroundColor(Element mailConfigElement){
		try {
			unReadMailBackgroundColor=Color.decode(mailConfigElement.getAttribute("UnReadMailBackgroundColor"));
		} catch (Exception e) {
			String st="Error while parsing element 'UnReadMailBackgroundColor' in element <MailConfig>."
					 +"\n<MailConfig ..."
					 +"\n    UnReadMailBackgroundColor = "
					 +"\n"
					 +"Detected By com.belsanex.c3fire.ui.mail.MailMgr.parseUnReadMailBackgroundColor."
					 +"\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	
	/* *****************************************************************************
	* Code Base är nödvändig för att ladda en Audio File som skall spelas upp då man får ett NYTT MAIL
	*****************************************************************************/
	private URL codeBase;
	/**
	 * Needed before doInit, because doInit passes this field to loadAudioFile; while it is null no
	 * sound is loaded or played.
	 */
	public void setCodeBase(URL codeBase){
		this.codeBase=codeBase;
	}
		
	/* *****************************************************************************
	* Gör UI JPanels och Objekt med parametrar och datastuktur kopplad till Tilllämplningen
	*****************************************************************************/
	private void createAllUIAndSimControlObjects(){
		/* -------------------------------------------------------------------------
		* Skapar den Tomma Mail Queue
		------------------------------------------------------------------------- */
		mailDataQueue=new MailDataQueue();
        // The queue and the MailTool are created before any panel because panels are given both.
        // The queue exists even when no receive panel is built, so getMailDataQueue still returns
        // a value.
        createMailTool();
		// Chat is checked first. When the layout reports Chat visible, only the chat panel is
		// built and the mail tabs are skipped, even if the role would show send or receive
		// windows.
		if (env.sessionConfigTool.getUILayoutValueBoolean(roleData.idName,roleData.getUserInterfaceLayoutName(),roleData.getUserInterfaceLayoutConfigElement(),"Chat","Visible",true)){
            /* -------------------------------------------------------------------------
            * Chat
            ------------------------------------------------------------------------- */
			chatPanel=new ChatPanel();
			chatPanel.setRoleData(roleData);
			chatPanel.setConfigCheckInterface(configCheckOutput);
			chatPanel.setEnv(env);
			chatPanel.setLineWrap(lineWrap);
			chatPanel.setSendMessageDuringPause(sendMailDuringPause);
			chatPanel.setAcceptedKeyStroke(acceptedKeyStroke);
            chatPanel.setMailTool(mailTool);
			chatPanel.setTimer(clientTimer);
			// The panel gets a back reference to this manager, so its actions can come back
			// through methods such as sendMessageSessionMailSend or logMailSendEvent.
			chatPanel.setMailMgr(this);
			// Each panel is given all its settings first, then doInit, then layoutMake; layoutMake
			// comes after doInit on every panel here.
			chatPanel.doInit();
			chatPanel.layoutMake();
		}else if (roleData.displayMailReceiveWindow || roleData.displayMailSendWindow){
			/* -------------------------------------------------------------------------
			* Skapar MAIL Tab
			------------------------------------------------------------------------- */
			mailPanel=new MailPanel();
			// The send panel is built before the receive panel because the receive panel is given
			// the mailSendPanel reference, which is null when the role has no send window.
			if (roleData.displayMailSendWindow){
                /* -------------------------------------------------------------------------
                * Skapar SEND MAIL Tab
                ------------------------------------------------------------------------- */
				mailSendPanel=new MailSendPanel();
				mailSendPanel.setRoleData(roleData);
				mailSendPanel.setConfigCheckInterface(configCheckOutput);
				mailSendPanel.setSessionLog(sessionLog);
				mailSendPanel.setTimer(clientTimer);
				mailSendPanel.setLineWrap(lineWrap);
				mailSendPanel.setAcceptedKeyStroke(acceptedKeyStroke);
				mailSendPanel.setSendMailDuringPause(sendMailDuringPause);
				mailSendPanel.setMailMgr(this);
				mailSendPanel.setEnv(env);
                mailSendPanel.setMailTool(mailTool);
				mailSendPanel.doInit();
				mailSendPanel.layoutMake();
			}
			if (roleData.displayMailReceiveWindow){
                /* -------------------------------------------------------------------------
                * Skapar READ MAIL Tab
                ------------------------------------------------------------------------- */
				mailReceivePanel=new MailReceivePanel();
				mailReceivePanel.setConfigCheckInterface(configCheckOutput);
				// The receive panel shares this manager's queue, so mail held in the queue is the
				// same data the panel works with.
				mailReceivePanel.setMailDataQueue(mailDataQueue);
				mailReceivePanel.setMailSendPanel(mailSendPanel);
				mailReceivePanel.setRoleData(roleData);
				mailReceivePanel.setSessionLog(sessionLog);
				mailReceivePanel.setTimer(clientTimer);
				mailReceivePanel.setLineWrap(lineWrap);
				mailReceivePanel.setReceiveAppend(receiveAppend);
				mailReceivePanel.setUnReadMailBackgroundColor(unReadMailBackgroundColor);
				mailReceivePanel.setReadMailDuringPause(readMailDuringPause);
				mailReceivePanel.setEnv(env);
                mailReceivePanel.setMailTool(mailTool);
				mailReceivePanel.doInit();
				mailReceivePanel.layoutMake();							
			}
			// The tab container is set up last so it can be given both child panels, either of
			// which may be null.
			mailPanel.setRoleData(roleData);
			mailPanel.setConfigCheckInterface(configCheckOutput);
			mailPanel.setMailReceivePanel(mailReceivePanel);
			mailPanel.setMailSendPanel(mailSendPanel);
			mailPanel.setEnv(env);
			mailPanel.doInit();
			mailPanel.layoutMake();

		}
	}

	
	/* *****************************************************************************
	* Mail hads skrivits tidigare
	*****************************************************************************/
	public void sendMail(String fromIDName, String toIDName, String mail){
		// Skickar inte direkt till
	}
	/* *****************************************************************************
	* Skrier~en Mail som har skrivits
	*****************************************************************************/
	public void logMailSendEvent(Integer fromIDNr, String toIDName, String mail){
		// Records a sent mail with the client's current time string under the log type "MS". The
		// text is escaped for XML, so this needs doInit to have created xmlTool and needs
		// clientTimer and sessionLog to be set.
		HashMap logEvent=new HashMap();
		logEvent.put("Time",clientTimer.timeString);
		logEvent.put("SenderIDNr",fromIDNr);
		logEvent.put("Reciever",toIDName);
		// The text is escaped so it can sit inside XML log output; other entries go in unchanged.
		logEvent.put("Mail",xmlTool.fixTextToXMLTextWithFixDoubleFnutt(mail));
		sessionLog.log(new SessionLogData("MS",logEvent));
	}
	
	/* *****************************************************************************
	* Skickar ett mail
	*****************************************************************************/
	public void sendMessageSessionMailSend(String fromIDName, String toIDName, String mail){
		try {
			// The payload keys From, To and Text are what the server reads for this message type;
			// 20 is only the table's starting capacity.
			Hashtable messageHT=new Hashtable(20);
			messageHT.put("From",fromIDName);
			messageHT.put("To",toIDName);
			messageHT.put("Text",mail);
			// Addressed from this client's ID to the server's ID under the mail module. The
			// message is only queued on the connection, so success here does not mean it was
			// delivered.
			roleData.clientData.getConnection().putMessageInSendQueueHT(new Message(roleData.clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleMail, MessageInfo.MailSend, messageHT));
		} catch (Exception e) {
			// Any failure, such as a missing connection, is only logged as a warning; the caller
			// is not told and the mail is dropped.
			errorLog.warning("Error:");
		}
	}
	/* *****************************************************************************
	* Avkodar meddelande som har kommit in
	*****************************************************************************/
	public void parseMessage(Message message){
		// Only two message types are handled and all others are ignored. The unread-count message
		// plays the alert sound after the count is updated, whether or not a receive panel exists.
		if (message.messageTypeIDNr==MessageInfo.MailNrOfUnRead){
			parseMessageMailNrOfUnRead(message);
			playSound();
		}
		else if (message.messageTypeIDNr==MessageInfo.MailNew)	parseMessageMailNew(message);
	}
	/**
	 * Updates the unread counter only when a receive panel exists. A missing or non-Integer
	 * NrOfUnReadMail value makes the cast or setter throw, and a warning naming the message type
	 * is logged.
	 */
	private void parseMessageMailNrOfUnRead(Message message){
		try {
			if (mailReceivePanel!=null){
				mailReceivePanel.setNrOfUnReadMail((Integer)message.ht.get("NrOfUnReadMail"));
				playSound();
			}
		} catch (Exception e) {
			errorLog.warning("Error: "+ MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
		}
	}
	/**
	 * The new mail goes to the receive panel together with the new unread count, and also to the
	 * chat panel. Since only one UI family exists, one of the two branches does the work.
	 */
	private void parseMessageMailNew(Message message){
		try {
			if (mailReceivePanel!=null){
				// The mail is inserted before the counter is updated, so an exception from the
				// insert skips the count update and lands in the warning below.
				mailReceivePanel.insertNewMail((MailData)message.ht.get("Mail"));
				mailReceivePanel.setNrOfUnReadMail((Integer)message.ht.get("NrOfUnReadMail"));
			}
			if (chatPanel!=null){
				chatPanel.insertNewMail((MailData)message.ht.get("Mail"));
			}
		} catch (Exception e) {
			errorLog.warning("Error: "+ MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
		}
	}
	/* *****************************************************************************
	* Spelar upp Audio File när ett MAil har kommit in
	*****************************************************************************/
	private ClipPlayer clipPlayer=new ClipPlayer();
	private boolean playSound=false;
	private byte[] audioByteArray;
	/**
	 * Reads the ReceiveMailSound name from MailConfig and loads the file into memory once, so
	 * playSound does not reload it for each message. Nothing happens while codeBase is null.
	 */
	public void loadAudioFile(URL codeBase){
		if (codeBase!=null){
			String audioFileName="";
			// 1. Bsröjar med att hämta beskrivningens Audio File från attributet ReceiveMailSound
			try {
				// If mailConfigElement is null this throws, the error is reported and
				// audioFileName stays empty, so no sound is enabled.
				audioFileName=mailConfigElement.getAttribute("ReceiveMailSound");
			} catch (Exception e) {
				String st="Error while parsing attribute 'ReceiveMailSound' in element <MailConfig>."
						 +"\r\n<MailConfig ..."
						 +"\n    ReceiveMailSound = \""+audioFileName+"\""
						 +"\n"
						 +"Detected By com.belsanex.c3fire.ui.mail.MailMgr.loadAudioFile."
						 +"\n";
				configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
			// 2. Kollar att AudioFileNamn inte äär tomt
			if (audioFileName!=null && !audioFileName.equalsIgnoreCase("null") && audioFileName.length()>0){
				playSound=true;
			}
			// 3. Ladddar Audio File i Byte Arrary
			if (playSound){
				try {
					// The path is codeBase's text followed by "audio/" and the name, so codeBase
					// must end with a slash. For example, a base ending in "/game/" and the name
					// "ding.wav" give "/game/audio/ding.wav".
					audioByteArray=new URLTools().loadFile(codeBase+"audio/"+audioFileName,false);
				} catch (Exception e) {
					errorLog.warning("Unable to load file "+codeBase+"audio/"+audioFileName);
					// A failed load turns the sound off for the session, so later mail arrives
					// silently without raising more errors.
					playSound=false;
					String st="Unable to load file '"+codeBase+"audio/"+audioFileName+"' .\r\n"
							 +"Audio file defined by attribute 'ReceiveMailSound' in element <MailConfig>.\r\n"
							 +"<MailConfig ...\r\n"
							 +"    ReceiveMailSound = \""+audioFileName+"\"\r\n";
					configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				}
				
			}
		}
	}
	
	
	/* *****************************************************************************
	* Spelar AudioFile
	*****************************************************************************/
	private void playSound(){
		// A fresh player is created, used and closed on each call, and it plays the already loaded
		// bytes with a count of 1. The field clipPlayer is not used here.
		try {
			if(playSound){
				ClipPlayer clipPlayer = new ClipPlayer();
				clipPlayer.playByteArray(audioByteArray,1);
				clipPlayer.close();
			}			
		} catch (Exception e) {
			errorLog.warning("Unable to play mail audio file");
			// One playback failure turns the sound off for the rest of the session, so a broken
			// audio device logs only one warning.
			playSound=false;
		}
	}
	/* *****************************************************************************
	* Mottagare av fel i konfigurationen
	*****************************************************************************/
	private ConfigCheckInterface configCheckOutput;
	/**
	 * This receives every configuration error found by doInit and loadAudioFile and is passed to
	 * every panel built, so it must be set before doInit.
	 */
	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput){
		this.configCheckOutput=configCheckOutput;
	}
	
	
}
