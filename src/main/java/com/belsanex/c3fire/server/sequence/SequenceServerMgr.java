/*
 * Keeps sequences as XML files below a sequence log directory and serves them to clients through
 * the message system. doInit resolves that directory from configHT and creates it, so setConfigHT
 * and setServerHomeDirectory must come first; parseMessage then handles each incoming sequence
 * message by type, listing, loading, creating or updating a sequence, or changing the
 * sequence-active flag. Each sequence lives at dir/name/name.seq, and both paths are checked to
 * lie inside the directory before use. Flag changes made through setSequenceActive are broadcast
 * to all clients, managers and observers.
 */
package com.belsanex.c3fire.server.sequence;

import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.sequence.SequenceDataStorage;
import com.belsanex.c3fire.global.sequence.SequenceXMLReader;
import com.belsanex.c3fire.global.sequence.SequenceXMLWriter;
import com.belsanex.c3tool.clientData.ClientDataStorage;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.tools.FileTools;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
* Responsible for saving and loading
* the sequence files.
* Also communicates over the
* network manager to tell the server
* what to do.
* 
*/
public class SequenceServerMgr {

	private Logger infoLog,traceLog,errorLog;
	public void initLoggers(){
		infoLog = Logger.getLogger("InfoLog");
		traceLog = Logger.getLogger("TraceLog-com.belsanex.c3fire.server.sequence.SequenceServerMgr");
		errorLog = Logger.getLogger("ErrorLog");
	}
	private Hashtable configHT;
	/**
	 * The table is read only by doInit, through setSessionSequenceLogDirectory.
	 */
	public void setConfigHT(Hashtable configHT) 
	{
		this.configHT=configHT;
	}

	private String serverHomeDirectory ="";
	private ClientDataStorage clientDataStorage;
	private com.belsanex.c3fire.global.manager.ManagerDataStorage managerDataStorage;
	private com.belsanex.c3fire.global.observer.ObserverDataStorage observerDataStorage;
	
	public void setServerHomeDirectory(String serverHomeDirectory) {this.serverHomeDirectory = serverHomeDirectory; }
	public void setClientDataStorage(ClientDataStorage clientDataStorage) {this.clientDataStorage = clientDataStorage; }
	public void setManagerDataStorage(com.belsanex.c3fire.global.manager.ManagerDataStorage managerDataStorage) {this.managerDataStorage = managerDataStorage; }
	public void setObserverDataStorage(com.belsanex.c3fire.global.observer.ObserverDataStorage observerDataStorage) {this.observerDataStorage = observerDataStorage; }
	
	public SequenceServerMgr() {initLoggers();}

	/**
	 * Applies the configured name, resolves it with FileTools against serverHomeDirectory and adds
	 * a trailing separator, so later paths are built below it; a creation failure is only logged.
	 */
	public void doInit()
	{
		setSessionSequenceLogDirectory(configHT);
		/*
		 * Creates the Session Log Directory if not allready done.
		 */				
		try{
			FileTools fileTools = new FileTools();
			sessionSequenceLogDirectory = fileTools.createAbsolutePath(serverHomeDirectory,sessionSequenceLogDirectory,null);
			sessionSequenceLogDirectory = fileTools.addFileSeparatorLastInPath(sessionSequenceLogDirectory);
			if(!(new File(sessionSequenceLogDirectory)).exists()){
				fileTools.createDir(sessionSequenceLogDirectory,null);
			}
		}catch(Exception e){
			errorLog.warning("Unable to create session Log Directory ='" + sessionSequenceLogDirectory + "'");
		}
		
		infoLog.info("");
		infoLog.info("Config Directory : ");
		infoLog.info("Config Directory : Session Sequence log directory = '" + sessionSequenceLogDirectory + "'");
		infoLog.info("Config Directory : ");
		infoLog.info("");
		
	}
	
	protected void finalize() {
		closeAllGivenObjects();
		closeAllCreatedObjects();
	 }
	
	/**
	 * Clears references, leaving sequenceActive null, so getSequenceActive and parseMessage must
	 * not be used afterwards.
	 */
	public void dispose()
	{
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}
	
	/**
	 * Close all given Objects added via a set method.
	 * Closing means that the reference link to the object
	 * is deleted.
	 */
	 
	private void closeAllGivenObjects(){
		configHT = null;
		serverHomeDirectory = null;
		sessionSequenceLogDirectory = null;
	}

	/**
	 * Close all objects created within this class via new.
	 */
	 
	private void closeAllCreatedObjects(){
		sequenceActive = null;
		errorLog = null;
		infoLog = null;
	}

	
	/**
	 * Default directory name, replaced by the configured value and made absolute in doInit.
	 */
	private String sessionSequenceLogDirectory="SequenceLogs";

	/**
	 * A null table or a non-String value throws inside the try and is ignored, keeping the current
	 * name; a missing key keeps it too.
	 */
	public void setSessionSequenceLogDirectory(Hashtable ht) 
	{
		try{
			String directory = (String)ht.get("SessionLog_SequenceLogDirectory");
			if(directory!=null) sessionSequenceLogDirectory = directory;
		}
		catch(Exception e){}
	}
	
	/**
	 * Canonicalises both paths, which resolves dot segments and symbolic links, then walks up from
	 * path through its parents and returns on reaching the base, which also admits the base
	 * itself. Example: a name of ../x turns base/../x into a sibling of base, whose parents never
	 * equal base, so an IOException is thrown and the caller logs it and stops.
	 */
	private void checkInsideSequenceLogDirectory(String path) throws IOException {
		File base = new File(sessionSequenceLogDirectory).getCanonicalFile();
		for(File f = new File(path).getCanonicalFile(); f != null; f = f.getParentFile()){
			if(f.equals(base)) return;
		}
		throw new IOException("Path '" + path + "' is not within '" + sessionSequenceLogDirectory + "'");
	}

	/**
	 * Each subdirectory counts as one sequence; on failure an empty Vector is returned so the
	 * client still gets a reply.
	 */
	private Vector getExistingSequences(){
		try{
			return (new FileTools()).getDirsInDirInVector(sessionSequenceLogDirectory,null);
		}catch(Exception e){
			errorLog.warning("Unable to read directory '" + sessionSequenceLogDirectory+ "'");
			return new Vector();
		}		
	}
	
	/**
	 * Reads dir/name/name.seq with the platform default charset. A parse error is logged and the
	 * storage is still built from the reader's results; a rejected path, read error or other
	 * failure returns null.
	 */
	private SequenceDataStorage getSequence(String name){
		try{
			FileTools fileTools = new FileTools();
			String SequenceDirectory 	= fileTools.appendPathAndName(sessionSequenceLogDirectory,name,'/');
			String SequencePathAndName 	= fileTools.appendPathAndName(SequenceDirectory,name + ".seq",'/');
			checkInsideSequenceLogDirectory(SequenceDirectory);
			checkInsideSequenceLogDirectory(SequencePathAndName);
			String sequenceConfigurationFile = new String(fileTools.loadByteFile(SequencePathAndName));
			SequenceDataStorage sequenceDataStorage = new SequenceDataStorage();
			// Create & Parse Configuration
			SequenceXMLReader sequenceXMLReader = new SequenceXMLReader();
			try{
				sequenceXMLReader.parseString(sequenceConfigurationFile, sequenceConfigurationFile);
			}catch (Exception e){
				errorLog.warning("Error : " + e.toString());
			}
			sequenceDataStorage.setIDName(sequenceXMLReader.getSequenceHashtable());
			sequenceDataStorage.setStartTime(sequenceXMLReader.getSequenceHashtable());
			sequenceDataStorage.parseVectorContainingSequenceDataHashtables((Vector)(sequenceXMLReader.getSequenceHashtable().get("SESSIONS")));
			return sequenceDataStorage;
		}catch(Exception e){
			errorLog.warning("Error : " + e.toString());
			return null;
		}		
	}

	/**
	 * Creates the sequence's directory and writes its XML without keeping a backup; a path outside
	 * the directory or a write error is only logged, and nothing is sent back.
	 */
	private void createNewSequence(SequenceDataStorage sequenceDataStorage){
		try{
			sequenceDataStorage.initLoggers();
			FileTools fileTools = new FileTools();
			String SequenceDirectory 	= fileTools.appendPathAndName(sessionSequenceLogDirectory,sequenceDataStorage.getIDName(),'/');
			String SequencePathAndName 	= fileTools.appendPathAndName(SequenceDirectory,sequenceDataStorage.getIDName() + ".seq",'/');
			checkInsideSequenceLogDirectory(SequenceDirectory);
			checkInsideSequenceLogDirectory(SequencePathAndName);
			fileTools.createDir(SequenceDirectory,null);
			// Create XML file from the sequence
			SequenceXMLWriter sequenceXMLWriter = new SequenceXMLWriter();
			String st = sequenceXMLWriter.createXMLString(sequenceDataStorage);
			fileTools.saveTextFile(st, SequencePathAndName,null);
		}catch (Exception e){
			errorLog.warning("Unable to create New Sequence.");
		}
	}

	/**
	 * Keeps one earlier version: the old .backup is deleted and the current file renamed to it
	 * before the new XML is written. If the write fails after the rename, the sequence remains
	 * only in the .backup file.
	 */
	private void createUpdateSequence(SequenceDataStorage sequenceDataStorage){
		try{
			sequenceDataStorage.initLoggers();
			for(int i=0;i<sequenceDataStorage.getSequenceDataArray().length;i++){
			}
			FileTools fileTools = new FileTools();
			String SequenceDirectory 	= fileTools.appendPathAndName(sessionSequenceLogDirectory,sequenceDataStorage.getIDName(),'/');
			String SequencePathAndName 	= fileTools.appendPathAndName(SequenceDirectory,sequenceDataStorage.getIDName() + ".seq",'/');
			checkInsideSequenceLogDirectory(SequenceDirectory);
			checkInsideSequenceLogDirectory(SequencePathAndName);
			/*
			 * Delete old Backup file and rename the current file to be the new Backup file.
			 */
			try{new File(SequencePathAndName + ".backup").delete();}catch(Exception e){}
			(new File(SequencePathAndName)).renameTo(new File(SequencePathAndName + ".backup"));

			// Save new Configuration
			SequenceXMLWriter sequenceXMLWriter = new SequenceXMLWriter();
			String st = sequenceXMLWriter.createXMLString(sequenceDataStorage);
			fileTools.saveTextFile(st, SequencePathAndName,null);
		}catch (Exception e){
			errorLog.warning("Unable to update Sequence." + e.toString());
		}
	}
		
	/**
	 * A type not listed is ignored. Any exception, such as a missing or wrongly typed entry in
	 * message.ht, is logged as severe and nothing is sent back.
	 */
	public void parseMessage(ClientData clientData,Message message){
		try{
			if(message.messageTypeIDNr==MessageInfo.SequenceGetExistingSequences){
				sendMessageSequenceExistingSequences(clientData,getExistingSequences());
			}
			else if(message.messageTypeIDNr==MessageInfo.SequenceGetSequence){
				sendMessageSequenceSequence(clientData,getSequence((String)message.ht.get("Name")));
			}
	
			else if(message.messageTypeIDNr==MessageInfo.SequenceNewSequence){
				 createNewSequence((SequenceDataStorage)message.ht.get("SequenceDataStorage"));
			}
			else if(message.messageTypeIDNr==MessageInfo.SequenceUpdateSequence){
				/**
				 *	Save the given sequence.
				 *	Activate Sequence Mode if not on.
				 */
				if(!sequenceActive)setSequenceActive(new Boolean(true));
				// The activation is broadcast before the save, so receivers learn of sequence mode
				// even if the save fails.
				createUpdateSequence((SequenceDataStorage)message.ht.get("SequenceDataStorage"));
			}
			else if(message.messageTypeIDNr==MessageInfo.SequenceSetSequenceActive){
				/**
				 *	Set Sequence Mode
				 */
				setSequenceActive((Boolean)message.ht.get("SequenceActive"));
			}
			else if(message.messageTypeIDNr==MessageInfo.SequenceExit){
				/*
				 *	Forward the message to all clients.
				 */
				clientDataStorage.sendMessageToAll((Message)message);
			}
		}catch (Exception e){
			errorLog.severe("Error : " + e.toString());
		}

	}
	
	/**
	 * Replies only to the requesting client, with the directory list under the key Sequences.
	 */
	private void sendMessageSequenceExistingSequences(ClientData clientData,Vector sequences){
		try{
			/*
			 *	Message
			 */
			Hashtable messageHT = new Hashtable(5);
		
			// Put data in messages
			messageHT.put("Sequences",sequences);

			/*
			* 	Transfer
			*/
			clientData.getConnection().putMessageInSendQueueHT(new Message(MessageInfo.NOT_DEFINED,MessageInfo.serverIDNr,MessageInfo.ModuleSequence,MessageInfo.SequenceExistingSequences,messageHT));
		}catch (Exception e){
			errorLog.warning("Error:");
		}

	}

		
	/**
	 * Sends a copy of the storage to the requesting client; when getSequence returned null, copy
	 * throws, the error is logged and no reply is sent.
	 */
	private void sendMessageSequenceSequence(ClientData clientData,SequenceDataStorage sequenceDataStorage){
		try{
			/*
			 *	Message
			 */
			Hashtable messageHT = new Hashtable(5);
		
			// Put data in messages
			messageHT.put("SequenceDataStorage", sequenceDataStorage.copy());

			/*
			* 	Transfer
			*/
			clientData.getConnection().putMessageInSendQueueHT(new Message(MessageInfo.NOT_DEFINED,MessageInfo.serverIDNr,MessageInfo.ModuleSequence,MessageInfo.SequenceSequence,messageHT));
		}catch (Exception e){
			errorLog.warning("Error : " + e.toString());
		}

	}
	
	/**
	 * Starts false and changes through setSequenceActive, which broadcasts each new value.
	 */
	private Boolean sequenceActive = new Boolean(false);
	public boolean getSequenceActive(){
		return sequenceActive.booleanValue();
	}

	private void setSequenceActive(Boolean sequenceActive){
		this.sequenceActive = sequenceActive;
		sendSequenceActiveStateToAll();
	}
	
	/**
	 * One Message object goes to clients, managers and observers in turn, so all three storages
	 * must be set before the flag changes.
	 */
	private void sendSequenceActiveStateToAll(){
		Message message = createMessageSequenceActive(sequenceActive);
		clientDataStorage.sendMessageToAll(message);
		managerDataStorage.sendMessageToAllManagers(message);
		observerDataStorage.sendMessageToAllObservers(message);
	}
	
	private void sendSequenceActiveStateToClient(ClientData clientData){
		clientData.getConnection().putMessageInSendQueueHT(createMessageSequenceActive(sequenceActive));
	}
	
	private Message createMessageSequenceActive(Boolean sequenceActive){
		/*
		 *	defined variables
		 */
		Message message;

		/*
		 *	Message
		 */
		Hashtable messageHT = new Hashtable(20);
		
		// Put data in messages
		messageHT.put("SequenceActive",sequenceActive);
		
		/*
		 *	Create message
		 */
		message = new Message(MessageInfo.serverIDNr,MessageInfo.NOT_DEFINED,MessageInfo.ModuleSequence,MessageInfo.SequenceSequenceActive,messageHT);
		return message;
	}
	
	/**
	 * Builds the same message from the current flag for callers outside this class.
	 */
	public Message createMessageSequenceActive(){
		return createMessageSequenceActive(sequenceActive);
	}
	
}
