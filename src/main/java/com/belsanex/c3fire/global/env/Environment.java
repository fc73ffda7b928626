/*
 * Extends the shared base environment with session-level data: the client, the C3Fire server data
 * and a SessionConfigTool that the constructor builds and points back at this environment. It also
 * keeps a list of clients that receive process text. processTextInsertText writes text to the
 * first process output the UI environment has, and then, while any client is registered, queues
 * the same text as a message on each client's connection. The teardown methods clear this class's
 * loggers before passing on to the matching superclass method.
 */
package com.belsanex.c3fire.global.env;

import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.server.c3fireServerData.C3FireServerData;
import com.belsanex.c3fire.global.sessionData.SessionConfigTool;
import com.belsanex.c3tool.clientData.ClientData;
import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class Environment extends com.belsanex.c3tool.env.Environment implements EnvironmentInterface
{
/**
  The <code>Environment</code> is the container for all given data which are needed for this session.<br>
*/
   private transient Logger errorLog;
   private transient Logger infoLog;

   /**
    * Both loggers are transient and are looked up by name; the constructor and doInitUpdate call
    * this, so the loggers are set again after removeAllObjects clears them.
    */
   private void initLoggers()
   {
      infoLog     = Logger.getLogger("InfoLog");
      errorLog    = Logger.getLogger("ErrorLog");
   }

   public Environment()
   {
      initLoggers();
      // setEnv(this) gives the new tool a reference back to this environment; calling
      // createSessionConfigTool again replaces the tool.
      createSessionConfigTool();
   }

   public void doInit(Logger errorLogGiven, UIEnv uiEnv, JPanel connectionLostPanelGiven)
   {
      super.doInit(errorLogGiven, uiEnv, connectionLostPanelGiven);
   }

   public void doInitUpdate()
   {
      initLoggers();
      super.doInitUpdate();
   }

   public void finalize()
   {
      removeAllObjects();
      super.finalize();
   }

   public void dispose()
   {
      removeAllObjects();
      super.dispose();
   }

   public void disposeRecursive()
   {
      removeAllObjects();
      super.disposeRecursive();
   }

   public void removeAllObjects()
   {
      errorLog    = null;
      infoLog     = null;
      super.removeAllObjects();
   }


/*****************************************************************************
  =============================================================================
  Environment
  =============================================================================
 *****************************************************************************/

/**
  The client in this environment.
*/
   private  ClientData    clientData;

   public void    setClientData (ClientData clientDataGiven)
   {
      this.clientData   = clientDataGiven;
   }
   public ClientData    getClientData ()
   {
      return this.clientData;
   }


/**
  The C3Fire server in this environment.
*/
   private  C3FireServerData    c3fireServerData;

   public void    setC3FireServerData (C3FireServerData c3fireServerDataGiven)
   {
      this.c3fireServerData   = c3fireServerDataGiven;
   }
   public C3FireServerData    getC3FireServerData ()
   {
      return this.c3fireServerData;
   }



/**
 Settings for the session.<br>
*/
   public SessionConfigTool           sessionConfigTool;

   public void createSessionConfigTool()
   {
      sessionConfigTool = new SessionConfigTool();
      sessionConfigTool.setEnv(this);
   }




/**
   Clients which get the process text sent to them.<br>
 */
   Vector processTextSendToClientVector = new Vector();
   /**
    * The flag tracks whether the vector has entries: adding sets it, and removal clears it once
    * the vector is empty. processTextInsertText tests the flag, not the vector.
    */
   boolean processTextSendToClientOn = false;


   /**
      Add a client.<br>
    */
   public void processTextSendToClientAddClient (com.belsanex.c3fire.global.clientData.ClientData clientDataGiven)
   {
      // There is no duplicate check, so adding a client twice stores two entries and it gets each
      // message twice.
      processTextSendToClientVector.add(clientDataGiven);
      processTextSendToClientOn = true;
   }



   /**
      Remove a client.<br>
    */
   public void processTextSendToClientRemoveClient (com.belsanex.c3fire.global.clientData.ClientData clientDataGiven)
   {
      for (int clientDataNr=0; clientDataNr<processTextSendToClientVector.size(); clientDataNr++)
      {
         // Clients are matched by ID number, not by object identity.
         if (clientDataGiven.getIDNr() == ((com.belsanex.c3fire.global.clientData.ClientData)processTextSendToClientVector.elementAt(clientDataNr)).getIDNr())
         {
            processTextSendToClientVector.removeElementAt(clientDataNr);
            // Setting the index to the size ends the loop after the first match, so each call
            // removes at most one entry with that ID.
            clientDataNr=processTextSendToClientVector.size();
         }
      }

      if (processTextSendToClientVector.isEmpty())
      {
         processTextSendToClientOn = false;
      }
   }



   /**
      Remove all clients.<br>
    */
   public void processTextSendToClientRemoveAllClient ()
   {
      processTextSendToClientOn = false;
      processTextSendToClientVector.removeAllElements();
   }




   public void processTextInsertText (String text, Integer messageType)
   {
      // Only the first non-null target gets the text: if the process output is null and the panel
      // exists, the panel gets it and the frame does not.
      if (getUIEnv().getProcessOutput() != null)
      {
         getUIEnv().getProcessOutput().insertText(text, messageType);
      }
      else if (getUIEnv().getProcessPanel() != null)
      {
         getUIEnv().getProcessPanel().insertText(text, messageType);
      }
      else if (getUIEnv().getProcessFrame() != null)
      {
         getUIEnv().getProcessFrame().insertText(text, messageType);
      }


      // The network send does not depend on whether any UI target was found.
      if (processTextSendToClientOn == true)
      {
         Hashtable messageHT =   new Hashtable(20);

         messageHT.put("Text",         (text));
         // If messageType is null while sending is on, intValue throws a NullPointerException.
         messageHT.put("MessageType",  new Integer(messageType.intValue()));

         // One Message object is built and the same instance is queued for every registered
         // client.
         Message message = new Message(MessageInfo.serverIDNr, new Integer(-1), MessageInfo.ModuleClient, MessageInfo.ServerTestConnection, messageHT);


         // for all in vector
         for (int clientDataNr=0; clientDataNr<processTextSendToClientVector.size(); clientDataNr++)
         {
            // The list holds the c3fire ClientData type, which is not the c3tool ClientData kept
            // in the clientData field.
            com.belsanex.c3fire.global.clientData.ClientData clientData  = (com.belsanex.c3fire.global.clientData.ClientData) processTextSendToClientVector.elementAt(clientDataNr);
            clientData.getConnection().putMessageInSendQueueHT(message);
         }
      }
   }





}
