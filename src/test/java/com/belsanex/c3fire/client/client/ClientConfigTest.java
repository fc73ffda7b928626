/*
 * Checks how the client gets its settings: parseFile turns each attribute of a known element in an
 * XML config file into an Element_Attribute key of a Hashtable, and createQueryHashTable reads a
 * start query of key=value text into the client's query table.
 */
package com.belsanex.c3fire.client.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client's start reads its config file into prefixed keys (Element_Attribute). */
public class ClientConfigTest {

	/**
	 * JUnit makes a new empty directory for each test, so the config file written below never
	 * meets one from another test.
	 */
	@TempDir
	File dir;

	@Test
	public void configFileBecomesPrefixedKeysAndUnknownElementsAreIgnored() throws Exception {
		File config = new File(dir, "c3fire-client-config.xml");
		// Connection comes twice, with Unknown between, so the asserts can show that the later
		// Port (4001) replaces 4000 while ServerHost from the first element stays, and that an
		// unlisted element yields no key.
		Files.write(config.toPath(), ("<?xml version=\"1.0\"?>\n"
				+ "<C3FireClientConfig>\n"
				+ "  <Connection ServerHost=\"127.0.0.1\" Port=\"4000\"/>\n"
				+ "  <HttpServer Path=\"http://127.0.0.1:8000/\"/>\n"
				+ "  <Unknown Port=\"1\"/>\n"
				+ "  <Connection Port=\"4001\"/>\n"
				+ "</C3FireClientConfig>\n").getBytes(StandardCharsets.UTF_8));

		Hashtable config1 = new ClientConfig().parseFile(config.getPath(), null);

		assertEquals("127.0.0.1", config1.get("Connection_ServerHost"));
		assertEquals("4001", config1.get("Connection_Port"), "the last element in the file wins");
		assertEquals("http://127.0.0.1:8000/", config1.get("HttpServer_Path"));
		assertNull(config1.get("Unknown_Port"));
		assertNull(config1.get("Port"));
	}

	@Test
	public void startQueryWithOnePairIsRead() {
		Client client = new Client("ForestFire");
		client.setParameterQuery("AutoStart_Active=True");
		// The table is built from the query given just above, so setParameterQuery has to come
		// first.
		client.createQueryHashTable();

		assertEquals("True", client.queryHashTable.get("AutoStart_Active"));
	}
}
