package com.belsanex.c3fire.server.server;

/**
 * Runs the server's parts behind the licence check (ServerTestFixture, as Server.doInit joins
 * them once the check has passed) for a session by hand: on 127.0.0.1 and the port of
 * data/c3fire-server-config.xml, session logs in data/log/session. When the manager exits a
 * session the parts start again, as Server.run does on restartServer. Start it from data/
 * (README); it runs until it is stopped (Ctrl-C).
 */
public class ServerMain {

	private static volatile ServerTestFixture server;

	public static void main(String[] args) throws Exception {
		// The hook reads the field at shutdown, so it stops the instance started last. volatile
		// makes the loop's assignment visible to the hook thread.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> server.stop()));
		while (true) {
			server = ServerTestFixture.startAsConfigured();
			System.out.println("C3Fire server parts listening on 127.0.0.1:" + server.port);
			while (!server.server.restartServer) {
				Thread.sleep(500);
			}
			server.stop();
		}
	}
}
