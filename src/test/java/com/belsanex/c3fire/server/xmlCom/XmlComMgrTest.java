/*
 * Sets up a running server with XML communication before each test: an XmlComMgr is wired to the
 * fixture's data storages and session manager, and an XML connection listener is opened on a free
 * port. After each test the listener is closed before the fixture stops. One test reads the client
 * socket as bytes arrive and checks the welcome, the web server address and, once a session is
 * created, the session data. The other checks that closing the client socket ends the server
 * thread reading from it.
 */
package com.belsanex.c3fire.server.xmlCom;

import static org.junit.jupiter.api.Assertions.*;

import com.belsanex.c3fire.server.server.ServerTestFixture;
import com.belsanex.c3tool.net.server.xml.ConnectionXmlListner;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * With XML communication on (Connection XMLComActive), an external client on the XML port
 * gets the welcome, the web server data and, once a session exists, its session data and log.
 */
public class XmlComMgrTest {

	private ServerTestFixture fixture;
	private ConnectionXmlListner connectionXmlListner;

	@BeforeEach
	void start() throws Exception {
		fixture = ServerTestFixture.start();
		// Server.doInit: useModuleXmlCom comes from the configuration; Server.createXmlComMgr,
		// connectionXmlListnerCreate
		fixture.moduleData.useModuleXmlCom = true;
		XmlComMgr xmlComMgr = new XmlComMgr();
		xmlComMgr.setEnv(fixture.env);
		xmlComMgr.setXmlClientDataStorage(fixture.xmlClientDataStorage);
		xmlComMgr.setClientDataStorage(fixture.clientDataStorage);
		xmlComMgr.setManagerDataStorage(fixture.managerDataStorage);
		xmlComMgr.setObserverDataStorage(fixture.observerDataStorage);
		xmlComMgr.doInit();
		// The session manager gets the XmlComMgr first; its session data is then handed over here,
		// as SessionMgr.doInit would have done.
		fixture.sessionMgr.setXmlComMgr(xmlComMgr);
		// SessionMgr.doInit hands its session data over when the XmlComMgr exists before it
		xmlComMgr.setSessionData(fixture.sessionMgr.sessionData);
		// Port 0 lets the system pick a free port, and try-with-resources releases it so the
		// listener can bind that same port.
		try (ServerSocket s = new ServerSocket(0)) {
			fixture.configHT.put("Connection_XMLComPort", Integer.toString(s.getLocalPort()));
		}
		connectionXmlListner = new ConnectionXmlListner();
		connectionXmlListner.parseConfiguration(fixture.configHT);
		connectionXmlListner.setConnectionMgr(fixture.sessionMgr);
		connectionXmlListner.setSocketConnectionListerThreadgroup(fixture.server.serverThreadGroup);
		connectionXmlListner.setSocketConnectionListerThreadPriority(fixture.server.serverThreadGroupPriority);
		connectionXmlListner.setSocketThreadSleepLenght(fixture.server.serverThreadSleepLenght);
		connectionXmlListner.setClientDataStorage(fixture.clientDataStorage);
		// Called last, because it needs the port parsed from the configuration and the manager,
		// threading and storage settings above.
		connectionXmlListner.createConectionListner();
	}

	@AfterEach
	void stop() {
		connectionXmlListner.close();
		fixture.stop();
	}

	/** Reads the socket until the text holds the wanted part (at most 10 s). */
	private static String readUntil(InputStream in, StringBuilder text, String wanted) throws Exception {
		// Gives up after 10000 ms and returns what was read, so a failing assertion prints the
		// text received.
		long end = System.currentTimeMillis() + 10000;
		while (text.indexOf(wanted) < 0 && System.currentTimeMillis() < end) {
			if (in.available() > 0) {
				// Each byte becomes one char, which fits the ASCII XML checked here.
				text.append((char) in.read());
			} else {
				// Sleeps 20 ms when no byte is waiting, so the loop does not spin.
				Thread.sleep(20);
			}
		}
		return text.toString();
	}

	@Test
	void externalClientGetsWelcomeWebServerAndSessionData() throws Exception {
		Socket socket = new Socket("127.0.0.1", Integer.parseInt((String) fixture.configHT.get("Connection_XMLComPort")));
		InputStream in = socket.getInputStream();
		StringBuilder text = new StringBuilder();
		// The same builder is passed to each call, so later searches also see text read earlier.
		readUntil(in, text, "<Type>HttpServerData</Type>");
		assertTrue(text.indexOf("<C3Message><From>C3FireServer</From><Type>Welcome</Type><Data><ClientIDNr>") >= 0, text.toString());
		readUntil(in, text, "</IPNr>");
		assertTrue(text.indexOf("<IPNr>127.0.0.1</IPNr>") >= 0, text.toString());

		// Creating a session makes the server push SessionData to the connected XML client.
		fixture.createSession();
		readUntil(in, text, "</RoleIDNrs>");
		assertTrue(text.indexOf("<Type>SessionData</Type>") >= 0, text.toString());
		assertTrue(text.indexOf("IdName = \"FF1\"") >= 0, text.toString());
		socket.close();
	}

	@Test
	void theServerStopsReadingFromAClientThatClosedItsSocket() throws Exception {
		// Threads alive before connecting, so the receiver started for this client can be picked
		// out.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Socket socket = new Socket("127.0.0.1", Integer.parseInt((String) fixture.configHT.get("Connection_XMLComPort")));
		readUntil(socket.getInputStream(), new StringBuilder(), "<Type>Welcome</Type>");
		Thread receiver = ServerTestFixture.newThread(before, "ClientSocket-9999");
		socket.close();
		// Waits at most 5000 ms; if the thread is still alive then, the assertion fails.
		receiver.join(5000);
		assertFalse(receiver.isAlive());
	}
}
