/*
 * Builds XML text messages by string concatenation and queues them on each client's XML
 * connection. Every message is wrapped by createMessage, and every send goes through
 * sendMessageToXmlClient, which catches and logs a failure. Because of that, one broken connection
 * does not stop a broadcast to the others. The session data can go to a single client or, through
 * sendSessionDataToXmlClients, to all XML clients.
 */
package com.belsanex.c3fire.server.xmlCom;

import com.belsanex.c3fire.global.clientData.ClientDataStorage;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.manager.ManagerDataStorage;
import com.belsanex.c3fire.global.observer.ObserverDataStorage;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.clientData.ClientDataInterface;

import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Talks to the external XML clients (connection type 2, on Connection_XMLComPort). Each text it
 * sends is one C3Message element, the same framing the session log events use:
 * &lt;C3Message&gt;&lt;From&gt;C3FireServer&lt;/From&gt;&lt;Type&gt;..&lt;/Type&gt;&lt;Data&gt;..&lt;/Data&gt;&lt;/C3Message&gt;.
 * A new XML client gets a welcome with its ID number, the web server data and, when a session is
 * initialised, the session data (the ID number mappings of roles, units, fire, object and symbol
 * types); after that every session log event.
 */
public class XmlComMgr {
	/**
	 * Records clients that could not be sent to.
	 */
	private Logger errorLog;
	private Logger infoLog;

	private Environment env;
	/**
	 * The XML clients that sendMessageToAllXmlClients goes through.
	 */
	private ClientDataStorage xmlClientDataStorage;
	private ClientDataStorage clientDataStorage;
	private ManagerDataStorage managerDataStorage;
	private ObserverDataStorage observerDataStorage;
	private SessionData sessionData;

	public void setEnv(Environment env) {
		this.env = env;
	}

	public void setXmlClientDataStorage(ClientDataStorage xmlClientDataStorage) {
		this.xmlClientDataStorage = xmlClientDataStorage;
	}

	public void setClientDataStorage(ClientDataStorage clientDataStorage) {
		this.clientDataStorage = clientDataStorage;
	}

	public void setManagerDataStorage(ManagerDataStorage managerDataStorage) {
		this.managerDataStorage = managerDataStorage;
	}

	public void setObserverDataStorage(ObserverDataStorage observerDataStorage) {
		this.observerDataStorage = observerDataStorage;
	}

	public void setSessionData(SessionData sessionData) {
		this.sessionData = sessionData;
	}

	public XmlComMgr() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	public void doInit() {
		infoLog.info("XmlComMgr started");
	}

	// Public Methods-----------------------------

	public void sendWelcomeMessage(ClientDataInterface clientData, ClientDataStorage xmlClientDataStorage) {
		// Uses the storage passed as a parameter, not the field. The array is rebuilt first, and
		// NrOfXmlClients is the length of the rebuilt array.
		xmlClientDataStorage.createClientDataArray();
		sendMessageToXmlClient(clientData, createMessage("Welcome",
				"<ClientIDNr>" + clientData.getIDNr() + "</ClientIDNr>"
				+ "<NrOfXmlClients>" + xmlClientDataStorage.clientDataArray.length + "</NrOfXmlClients>"));
	}

	public void sendHttpServerData(Hashtable configHT, ClientDataInterface clientData) {
		// Each value is the string form of configHT.get. A missing key prints as null; for
		// example, with no HttpServer_Port entry the element is <Port>null</Port>.
		sendMessageToXmlClient(clientData, createMessage("HttpServerData",
				"<IPNr>" + configHT.get("HttpServer_IPNr") + "</IPNr>"
				+ "<Port>" + configHT.get("HttpServer_Port") + "</Port>"
				+ "<Path>" + configHT.get("HttpServer_Path") + "</Path>"));
	}

	public void sendSessionDataToXmlClient(ClientDataInterface clientData) {
		sendMessageToXmlClient(clientData, createSessionDataMessage());
	}

	public void sendSessionDataToXmlClients() {
		sendMessageToAllXmlClients(createSessionDataMessage());
	}

	public void sendMessageToAllXmlClients(String message) {
		// Rebuilds the array on every broadcast, then skips null entries instead of sending to
		// them.
		xmlClientDataStorage.createClientDataArray();
		for (int i = 0; i < xmlClientDataStorage.clientDataArray.length; i++) {
			if (xmlClientDataStorage.clientDataArray[i] != null) {
				sendMessageToXmlClient(xmlClientDataStorage.clientDataArray[i], message);
			}
		}
	}

	// Private Methods-----------------------------

	private void sendMessageToXmlClient(ClientDataInterface clientData, String message) {
		try {
			// Any exception, including a NullPointerException from a missing XML connection, is
			// logged with the client's ID number and swallowed.
			clientData.getConnectionXml().putMessageInSendQueueHT(message);
		} catch (Exception e) {
			errorLog.warning("Error: Unable to send to xml client " + clientData.getIDNr());
		}
	}

	private String createSessionDataMessage() {
		// The data part starts with SessionID, followed by the role, unit, fire type, object type
		// and symbol type mappings, in that order.
		String st = "<SessionID>" + sessionData.sessionID + "</SessionID>"
				+ sessionData.createRoleIdNrMappingSt()
				+ sessionData.createUnitIdNrMappingSt()
				+ sessionData.createFireTypeIdNrMappingSt()
				+ sessionData.createObjectTypeIdNrMappingSt()
				+ sessionData.createSymbolTypeIdNrMappingSt();
		// Person type mappings are appended only when the session uses the people module.
		if (sessionData.getModuleData().useModulePeople) {
			st += sessionData.createPersonTypeIdNrMappingSt();
		}
		return createMessage("SessionData", st);
	}

	private String createMessage(String type, String data) {
		return "<C3Message><From>C3FireServer</From><Type>" + type + "</Type><Data>" + data + "</Data></C3Message>";
	}
}
