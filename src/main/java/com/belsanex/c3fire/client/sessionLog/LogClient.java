/*
 * Forwards session log records to the server. log wraps the SessionLogData in a Hashtable under
 * "LogData" and queues it on the connection held by roleData's client data. The message goes from
 * the client's ID number to the server in the session module, with the session log event type.
 * setRoleData must be called before log, and any exception raised while building or queueing the
 * message is caught and logged as a warning.
 */
package com.belsanex.c3fire.client.sessionLog;

import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3tool.net.message.Message;

import java.util.Hashtable;
import java.util.logging.Logger;

public class LogClient implements SessionLogInterface
{
   //Debugging
   private Logger errorLog;
   private Logger infoLog = Logger.getLogger("InfoLog");
   	
   //Setters
   public RoleData roleData;
   /**
    * Supplies the sender ID number and the connection used by every log call.
    */
   public void setRoleData(RoleData roleData) {this.roleData = roleData;}
   
   //Constructor
   public LogClient()
   {
      errorLog = Logger.getLogger("ErrorLog");
   }

   //Finalize
   protected void finalize(){closeObject();}
   public void close(){closeObject();}
   private void closeObject()
   {
      roleData = null;
      errorLog = null;
      infoLog = null;
   }
 
   //##### Communication part
   //With external
   public void log(SessionLogData logData)
   {
      sendMessageSessionLogEvent(logData);
   }
   
   //########## Communication
   //#### Send part (no response needed)
   private void sendMessageSessionLogEvent(SessionLogData logData)
   {
      try
      {
         System.out.println("Send log 2");
         // The message's only entry is the log record under the key "LogData".
         Hashtable messageHT = new Hashtable(20);
         messageHT.put("LogData",logData);
         //Receiver role 4, message type 411 (session log data)
         roleData.clientData.getConnection().putMessageInSendQueueHT(
            new Message(roleData.clientData.getIDNr(),
            MessageInfo.serverIDNr,
            MessageInfo.ModuleSession,
            MessageInfo.SessionLogEvent,
            messageHT));
      } 
      catch (Exception e)
      {
         errorLog.warning("Error:" + e);
      }
   }   
}
