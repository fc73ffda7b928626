package com.belsanex.c3fire.analysis.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.belsanex.c3fire.analysis.AnalysisTestSetup;
import com.belsanex.c3fire.analysis.SessionLogFixture;
import com.belsanex.c3fire.analysis.database.ui.DatabaseLogInsertionPanel;
import com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel;
import com.belsanex.c3fire.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.analysis.ui.AnalysisPanel;
import com.belsanex.c3fire.global.Configuration;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The database tool loads the JDBC driver named in the shipped DB config,
 * connects to the server, creates a database with its empty tables, connects to it, inserts the
 * events of a session log into the tables (unit states too) and answers a query on them in the query shell. Needs the MariaDB of .ci/run (user c3fire / password c3fire on
 * 127.0.0.1) and a display (Xvfb); without a reachable database the test is skipped.
 */
class DatabaseToolTest {

	private static final String TEST_DATABASE = "c3fire_analysis_test";

	private static Hashtable configDBHT;

	@BeforeAll
	static void databaseReachable() throws Exception {
		configDBHT = new Configuration().parseFile(new File(AnalysisTestSetup.DATA, "analysis/C3FireDBConfig.xml").getPath(), null);
		boolean reachable;
		try (Connection c = DriverManager.getConnection(url(""))) {
			reachable = true;
		}
		catch (Exception e) {
			reachable = false;
		}
		assumeTrue(reachable, "no database reachable at " + configDBHT.get("IPNr"));
		dropTestDatabase();
	}

	@AfterAll
	static void dropTestDatabase() throws Exception {
		if (configDBHT == null) return;
		try (Connection c = DriverManager.getConnection(url("")); Statement s = c.createStatement()) {
			s.executeUpdate("DROP DATABASE IF EXISTS " + TEST_DATABASE);
		}
		catch (Exception e) {}
	}

	private static String url(String dataBase) {
		return "jdbc:mysql://" + configDBHT.get("IPNr") + "/" + dataBase + "?user=" + configDBHT.get("User") + "&password=" + configDBHT.get("Password");
	}

	@Test
	void createDatabaseInsertASessionLogAndQueryItInTheShell(@TempDir Path logDir) throws Exception {
		Path session = SessionLogFixture.writeSessionLog(logDir.resolve("group1"), 1);
		// A second .log file beside the session log: the session is still inserted once
		Files.copy(session.resolve("c3fire-1.log"), session.resolve("c3fire-1-copy.log"));

		// The frame and panel as AnalysisMgr.doInit builds them
		Hashtable configUIHT = AnalysisTestSetup.createConfigUIHT();
		AnalysisFrame analysisFrame = new AnalysisFrame();
		AnalysisPanel analysisPanel = new AnalysisPanel();
		analysisFrame.setConfigUIHT(configUIHT);
		analysisFrame.setEnv(AnalysisTestSetup.createEnvironment());
		analysisFrame.setAnalysisPanel(analysisPanel);
		analysisPanel.setConfigUIHT(configUIHT);
		analysisPanel.setMainFrame(analysisFrame);
		analysisPanel.doInit();
		analysisFrame.doInit();

		// The database tool as AnalysisMgr.createDatabaseMgr builds it
		DatabaseMgr databaseMgr = new DatabaseMgr(new ThreadGroup("DatabaseToolTest"), "DatabaseAccess");
		databaseMgr.setAnalysisFrame(analysisFrame);
		databaseMgr.setConfigHT(new Hashtable());
		databaseMgr.setConfigDBHT(configDBHT);
		databaseMgr.setConfigUIHT(configUIHT);
		databaseMgr.doInit();
		analysisPanel.setActivePanel(databaseMgr.getDatabaseMainPanel());
		JTextArea answer = answerTextArea(databaseMgr.getDatabaseQueryShellPanel());

		waitFor(() -> answer.getText().contains("Database driver created 'com.mysql.cj.jdbc.Driver'"));

		// Connect: the server is reached, the database does not exist yet. Like the panel's buttons,
		// each request disables the management panel, and the worker enables it when done.
		DatabaseManagementPanel managementPanel = databaseMgr.getDatabaseManagementPanel();
		String user = (String) configDBHT.get("User");
		String password = (String) configDBHT.get("Password");
		managementPanel.setEnabled(false);
		databaseMgr.requestConnectToDatabase(TEST_DATABASE, user, password);
		waitUntilDone(managementPanel);
		assertTrue(answer.getText().contains("Database server connected"), answer.getText());
		assertEquals("", databaseMgr.getDatabaseName());

		managementPanel.setEnabled(false);
		databaseMgr.requestCreateNewDatabase(TEST_DATABASE);
		waitUntilDone(managementPanel);
		assertTrue(count("SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = '" + TEST_DATABASE + "'") > 0);

		managementPanel.setEnabled(false);
		databaseMgr.requestConnectToDatabase(TEST_DATABASE, user, password);
		waitUntilDone(managementPanel);
		assertEquals(TEST_DATABASE, databaseMgr.getDatabaseName());

		// Insert the session logs of a directory, as the Insert button of the log insertion tab does
		DatabaseLogInsertionPanel insertionPanel = databaseMgr.getDatabaseLogInsertionPanel();
		insertionPanel.setEnabled(false);
		databaseMgr.requestInsertLogFiles(logDir.toString());
		waitUntilDone(insertionPanel);
		// The unit states as the server writes them, with more fields than the tables keep
		assertEquals(2, count("SELECT COUNT(*) FROM " + TEST_DATABASE + ".unit_state WHERE fuel_level = 100"));
		assertEquals(2, count("SELECT COUNT(*) FROM " + TEST_DATABASE + ".unit_send_unit_state_to_role"));

		databaseMgr.requestSendAQuery("SELECT role, unit, posx, posy FROM role_insert_unit_intention_on_roles_map ORDER BY event_nr");
		waitFor(() -> answer.getText().contains("role unit posx posy"));
		Thread.sleep(500);
		assertTrue(answer.getText().endsWith("role unit posx posy\n\r\n\r0 0 10 9\n\r1 1 11 10\n\r0 0 9 10\n\r"), answer.getText());

		databaseMgr.close();
		SwingUtilities.invokeAndWait(() -> analysisFrame.dispose());
	}

	private static int count(String query) {
		try (Connection c = DriverManager.getConnection(url("")); Statement s = c.createStatement(); ResultSet r = s.executeQuery(query)) {
			r.next();
			return r.getInt(1);
		}
		catch (Exception e) {
			return -1;
		}
	}

	private static JTextArea answerTextArea(Container container) {
		// The answer window is the query shell's read-only text area
		JTextArea found = null;
		for (Component c : container.getComponents()) {
			if (c instanceof JTextArea && !((JTextArea) c).isEditable()) found = (JTextArea) c;
			else if (c instanceof Container) {
				JTextArea inner = answerTextArea((Container) c);
				if (inner != null) found = inner;
			}
		}
		return found;
	}

	private static boolean allButtonsEnabled(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof JButton && !c.isEnabled()) return false;
			if (c instanceof Container && !allButtonsEnabled((Container) c)) return false;
		}
		return true;
	}

	/**
	 * The worker enables the panel again a moment before it clears its command, and a request made
	 * in between is lost (as in DatabaseMgr.databaseAccessStep), so wait one loop pass longer.
	 */
	private static void waitUntilDone(Container panel) throws InterruptedException {
		waitFor(() -> allButtonsEnabled(panel));
		Thread.sleep(300);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(100);
		}
	}
}
