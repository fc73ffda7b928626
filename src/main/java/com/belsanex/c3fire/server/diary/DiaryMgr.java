/*
 * Receives diary notes from clients, stamps each with the current simulation time, stores it,
 * writes a session log event and forwards it to every role whose diary read window is shown. The
 * role storage, session log and simulation timer come in through setters, while doInit creates the
 * note storage and XML tool. All of these must be in place before the first insert. dispose and
 * finalize drop the given references and dispose the note storage's members.
 */
package com.belsanex.c3fire.server.diary;

import com.belsanex.c3fire.global.diary.DiaryData;
import com.belsanex.c3fire.global.diary.DiaryDataStorage;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3tool.clientData.ClientData;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.xml.XMLTool;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.logging.Logger;

public class DiaryMgr {
  private Logger errorLog;
  private Logger infoLog;
  
  private XMLTool xmlTool = null;
  
	private RoleDataStorage roleDataStorage;
  private SessionLogInterface sessionLog;
	private SimulationTimer simulationTimer;
  
  public void setRoleDataStorage(RoleDataStorage roleDataStorage) {
    this.roleDataStorage = roleDataStorage;
  }
  
  public void setSessionLog(SessionLogInterface sessionLog) {
    this.sessionLog = sessionLog;
  }
      
	public void setSimulationTimer(SimulationTimer simulationTimer) {
		this.simulationTimer = simulationTimer;
	}
	
    
  /**
   * Created by doInit, not given in by a setter, so only this class disposes its members.
   */
  private DiaryDataStorage diaryStorage;
  
  
  
  public DiaryMgr() {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }
  
  public void doInit() {
    xmlTool = new XMLTool();
    diaryStorage = new DiaryDataStorage();
  }
  
  @Override
  protected void finalize() {
    disposeAllGivenObjects();
    disposeAllCreatedObjects();
  }
  
  /**
   * Given objects are only dereferenced, not disposed.
   */
  public void dispose() {
    disposeAllGivenObjects();
    disposeAllCreatedObjects();
  }  
  
  private void disposeAllGivenObjects() {
    roleDataStorage = null;
    sessionLog = null;
		simulationTimer = null;
  }

  private void disposeAllCreatedObjects() {
    if (diaryStorage != null) {
      diaryStorage.disposeAllMembers();
      diaryStorage = null;
    }
    errorLog = null;
    infoLog = null;
  }
  
  /**
   * Message types other than DiaryInsert are ignored.
   */
  public void parseMessage(ClientData clientData, Message message) {
    // 601: diary insert request from a client
    if (message.messageTypeIDNr == MessageInfo.DiaryInsert) {
      parseMessageDiaryInsert(message);
    }
  }
  
  private void parseMessageDiaryInsert(Message message) {
    try {
      // If the "DiaryData" entry is missing or of another type, the cast or the first field access
      // in diaryInsert throws; that is caught here and logged with the message type name.
      diaryInsert( (DiaryData)message.ht.get("DiaryData"));
    }  
    catch (Exception e) {
      errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr)); 
    }
  }
  
  public void diaryInsert(DiaryData diaryData) {
		// Any time the client put in the note is overwritten, so the stored, logged and forwarded
		// note all carry the server's simulation time.
		diaryData.time = simulationTimer.timeString;
    diaryStorage.putNote(diaryData);
    logDiaryInsert(diaryData);
    
    try {
      
      RoleData[] roles = roleDataStorage.getRoleDataArray();
      for (int i=0; i<roles.length; i++) {
        
        // The inner try keeps one failing role from stopping delivery to the rest; the outer try
        // covers a failure fetching the role array.
        try {
          if (roles[i].displayDiaryReadWindow) {
            sendMessageDiaryNew(roles[i].clientData, diaryData);
          }
        }
        catch (Exception e) {
          errorLog.warning("Error");
        }
      }      
    }
    catch (Exception e) {
      errorLog.warning("Error");
    }    
  }

  
  private void sendMessageDiaryNew(ClientData clientData, DiaryData diaryData) {
    try {
      Hashtable messageHT = new Hashtable(20);
      messageHT.put("DiaryData", diaryData);
      
      // 602: new diary note sent to the client
      clientData.getConnection().putMessageInSendQueueHT(new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleDiary, MessageInfo.DiaryNew, messageHT));
    }
    catch (Exception e) {
      errorLog.warning("Error:");
    }
  }
  
		
	private void logDiaryInsert(DiaryData diaryData) {
    // The log stores the creator's role ID number, looked up from the creator's ID name.
    Integer creatorIDNr = new Integer(roleDataStorage.getIDNrforRoleWithIDName(diaryData.creator));
  
		HashMap logEvent = new HashMap();
    logEvent.put("Time", diaryData.time);
    logEvent.put("IdNr", new Integer(diaryData.idNr));
    logEvent.put("CreatorIDNr", creatorIDNr);
    // The note text is converted to XML-safe text before it goes into the session log.
    logEvent.put("Text", xmlTool.fixTextToXMLTextWithFixDoubleFnutt(diaryData.text));
    
    sessionLog.log(new SessionLogData("31", logEvent));
	}
}
