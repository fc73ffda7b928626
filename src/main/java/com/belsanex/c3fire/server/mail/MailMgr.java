/*
 * Routes in-game mail between roles on the server: parseMessage takes MailSend and MailRead client
 * messages, and sendMail expands the recipient list. For each matching role, sendMail either
 * pushes a new-mail message or queues the mail in that role's session data and sends only the
 * unread count. Each send and each read is written to the session log. The collaborators are
 * injected through setters, and doInit must run after the role, unit and mail group storages are
 * set, because it builds the MailTool from them and creates the XML and string helpers that
 * sendMail and the log methods use.
 */
package com.belsanex.c3fire.server.mail;

import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.mail.MailAddressStorage;
import com.belsanex.c3fire.global.mail.MailData;
import com.belsanex.c3fire.global.mail.MailTool;
import com.belsanex.c3fire.global.mailGroup.MailGroupStorage;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.xml.XMLTool;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

public class MailMgr {
 
  private Logger infoLog;
  private Logger errorLog;
    
  private XMLTool xmlTool = null;
  private StringTools stringTool = null;
  
  private RoleDataStorage roleDataStorage; //ref
  private MailAddressStorage mailAddressStorage; //created
  private SessionLogInterface sessionLog; //ref
  private SimulationTimer simulationTimer; //ref
  
  public void setRoleDataStorage(RoleDataStorage roleDataStorage) {this.roleDataStorage = roleDataStorage;}
  public void setMailAddressStorage(MailAddressStorage mailAddressStorage) {this.mailAddressStorage = mailAddressStorage;}
  public void setSessionLog(SessionLogInterface sessionLog) {this.sessionLog = sessionLog;}
  public void setSimulationTimer(SimulationTimer simulationTimer) {this.simulationTimer = simulationTimer;}

  private UnitDataStorage unitDataStorage = null;//ref
  /**
   * Calls initLoggers on the argument right away, so passing null throws a NullPointerException.
   */
  public void setUnitDataStorage(UnitDataStorage ud) {unitDataStorage = ud; 
                                                      unitDataStorage.initLoggers();
                                                     }
  public UnitDataStorage getUnitDataStorage() {return unitDataStorage;}
  
  private MailGroupStorage mailGroupStorage = null; //ref
  /**
   * Like setUnitDataStorage, the group storage must be non-null, and it must be set before doInit
   * so createMailTool can hand it to the MailTool.
   */
  public void setMailGroupStorage(MailGroupStorage mgd) {mailGroupStorage = mgd; 
                                                       mailGroupStorage.initLoggers();
                                                       }
  public MailGroupStorage getMailGroupStorage() {return mailGroupStorage;}

  
  private MailTool mailTool = null;
  public void setMailTool(MailTool mt) {mailTool = mt;}  
  public MailTool getMailTool() {return mailTool;}  
  
  /**
   * Builds a new MailTool on each call, replacing any tool given through setMailTool, and hands it
   * the storage references held at that moment; a storage set on this manager later is not passed
   * on to this tool.
   */
  private void createMailTool() {
    mailTool = new MailTool();
    mailTool.setMailGroupStorage(mailGroupStorage );
    mailTool.setRoleDataStorage(roleDataStorage );
    mailTool.setUnitDataStorage(unitDataStorage );
    mailTool.init();
  }
						    
  //Init------------------		
  public MailMgr() {
    
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog"); 
  }
  
  public void doInit() {
    xmlTool = new XMLTool();
    stringTool = new StringTools();
    createMailTool();
  }
  
  //close-----------------
  @Override
  protected void finalize() {
    disposeAllGivenObjects();
    disposeAllCreatedObjects();    
  }
	
  /**
   * Clears the injected role storage, session log and timer references, disposes the mail address
   * storage if one is set and nulls both loggers, which only the constructor assigns.
   */
  public void dispose(){  
    disposeAllGivenObjects();
    disposeAllCreatedObjects();
  }
  
  private void disposeAllGivenObjects(){
    roleDataStorage = null;
    sessionLog = null;
    simulationTimer = null;
  }

  private void disposeAllCreatedObjects(){
    if (mailAddressStorage != null) {
      mailAddressStorage.dispose();
      mailAddressStorage = null;
    }
    errorLog = null;
    infoLog = null;
  }

  //Public Methods------------------------------
  
  public void sendMail(String fromIDName, String toIDName, String mail) {

    try {

      logMailSendEvent(fromIDName, toIDName, mail);

      toIDName = mailTool.getExpandedMailToIDList(toIDName);
      
      Vector toVector = stringTool.textToVector(toIDName, ",");
      
      //Send to roles       
      
      RoleData[] roles = roleDataStorage.getRoleDataArray();
    
      for(int i=0; i<roles.length; i++) {
        // Each role has its own try block, so a failure while delivering to one role is logged and
        // the loop goes on to the remaining roles.
        try {
          for (int to=0; to<toVector.size(); to++) { 
            if (roles[i].idName.equalsIgnoreCase((String)toVector.elementAt(to))) {
              
              // A role viewing the chat panel gets the mail pushed at once with its current unread
              // count and nothing is queued for it; otherwise the mail waits in the role's unread
              // queue.
              if (roles[i].isDesplayingChatPanel) { //role displays chat panel
                sendMessageMailNew(roles[i].clientData, new MailData(simulationTimer.timeString, fromIDName, toIDName, mail), roles[i].getSessionRoleData().getNrOfUnReadMail());          
              } else { //role dont displays chat panel
                roles[i].getSessionRoleData().putMailInUnReadMailDataQueue(new MailData(simulationTimer.timeString, fromIDName, toIDName, mail));          
                // The count is read after the put, so it already includes this mail: a role that
                // had 2 unread mails is told 3.
                sendMessageSessionIDOfUnReadMail(roles[i], roles[i].getSessionRoleData().getNrOfUnReadMail());
                // Ending the inner loop here means a role whose name appears twice in the list,
                // such as "R1,R1", gets only one queued copy.
                to = toVector.size(); //prevent multiple messages
              }
            }
          }
        } catch (Exception e) {errorLog.warning("Error");}
      }
    } catch (Exception e) {errorLog.warning("Error");}
    
    if (toIDName.indexOf("R")>=0) {
    }
  }
  
  //SessionLog Events
  
  private void logMailSendEvent(String fromIDName, String toIDName, String mail) {
    
    Integer fromIDNr = new Integer(roleDataStorage.getIDNrforRoleWithIDName(fromIDName));
    
    HashMap logEvent = new HashMap();
    
    logEvent.put("Time", simulationTimer.timeString ); 
    logEvent.put("SenderIDNr", fromIDNr);                                  
    logEvent.put("Reciever", toIDName);
    logEvent.put("Mail", xmlTool.fixTextToXMLTextWithFixDoubleFnutt(mail));                                 
    
    sessionLog.log(new SessionLogData("27", logEvent));
  }
  
  /**
   * Called after a queued mail has been handed to its reader; the reader is recorded by role ID,
   * and the creation time and addresses come from the MailData that was read.
   */
  public void logMailReadEvent(String reader, String createTime, String from, String to, String text){
    
    Integer readerIDNr = new Integer(roleDataStorage.getIDNrforRoleWithIDName(reader));
            
    HashMap logEvent = new HashMap();
    
    logEvent.put("Time", simulationTimer.timeString); 
    logEvent.put("RoleIDNr", readerIDNr); 
    logEvent.put("CreateTime", createTime);
    logEvent.put("From", from);
    logEvent.put("To", to);    
    logEvent.put("Text", xmlTool.fixTextToXMLTextWithFixDoubleFnutt(text));    
    
    sessionLog.log(new SessionLogData("28", logEvent)); 
  }
  
  /**
   * For MailSend the From field is overwritten with the idName of the role bound to this
   * connection, so a sender supplied in the message is kept only when the connection has no role;
   * message types other than MailSend and MailRead are ignored.
   */
  public void parseMessage(ClientData clientData, Message message) {
    
    if (message.messageTypeIDNr == MessageInfo.MailSend) { //mail send
      if (clientData != null && clientData.getRoleData() != null) { //sender is the role of the connection
        message.ht.put("From", clientData.getRoleData().idName);
      }
      parseMessageMailSend(message);
    } else if (message.messageTypeIDNr == MessageInfo.MailRead) { //mail request
      parseMessageMailRead(clientData, message);
    }
  }
  
  //Private Methods-----------------------------
  
  private void parseMessageMailRead(ClientData clientData, Message message) {
    
    try {
      MailData mail = clientData.getRoleData().getSessionRoleData().getMailInUnReadMailDataQueue();           
     
      sendMessageMailNew(clientData, mail, clientData.getRoleData().getSessionRoleData().getNrOfUnReadMail());
      
      logMailReadEvent(clientData.getRoleData().idName, mail.time, mail.from, mail.to, mail.mail);

    } catch (Exception e) {errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));} 
  }
  /**
   * Unpacks From, To and Text from the message table; a missing entry reaches sendMail as null,
   * and a non-String value raises a ClassCastException that is caught here.
   */
  private void parseMessageMailSend(Message message){
 
    try {
      sendMail((String)message.ht.get("From"), (String)message.ht.get("To"), (String)message.ht.get("Text"));
    } catch (Exception e) {errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));} 
  }
  
  /**
   * Tells a role only how many mails are unread, without any mail content; errors while queueing
   * the message are caught and logged.
   */
  private void sendMessageSessionIDOfUnReadMail(RoleData recieverRoleData, Integer nrOfUnreadMail) {    
    
    try {
      Hashtable messageHT = new Hashtable(20);
                          
      messageHT.put("NrOfUnReadMail", nrOfUnreadMail);
      
      recieverRoleData.clientData.getConnection().putMessageInSendQueueHT(new Message(recieverRoleData.clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleMail, MessageInfo.MailNrOfUnRead, messageHT));
    } catch (Exception e) {errorLog.warning("Error:");} 
  } 
  /**
   * Puts the full MailData together with the unread count on the client's send queue.
   */
  private void sendMessageMailNew(com.belsanex.c3tool.clientData.ClientData clientData, MailData mail, Integer nrOfUnreadMail) {
    
    try {    
      Hashtable messageHT = new Hashtable(20);
                          
      messageHT.put("Mail", mail);
      messageHT.put("NrOfUnReadMail", nrOfUnreadMail);

      clientData.getConnection().putMessageInSendQueueHT(new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleMail, MessageInfo.MailNew, messageHT));

   } catch (Exception e) {errorLog.warning("Error:");} 
  }
}
