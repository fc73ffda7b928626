package com.belsanex.c3fire.analysis;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes a small session log in the form the server's LogServer writes it (SessionInfo, the
 * session's .con and .sce files as they are, the ID number lists, the events), for the shipped
 * session data/session/Basic.con and Basic.sce: roles FF1 and FF2 command units U1 and U2.
 */
public class SessionLogFixture {

	/**
	 * The events: start, unit states, wind, a fire at 10,10 that spreads to 11,10, one mail from FF1
	 * to FF2, three unit commands (FF1 twice to U1, FF2 once to U2) and the units' states as the
	 * server writes them: U1 next to the fire, U2 idle.
	 */
	public static final String[] EVENTS = {
		"00:00:00|17 1 -1",
		"00:00:00|13 0 0 1 5 5 5 5 0 0.0 0.0 0.0 0 0.0 0",
		"00:00:00|13 1 1 1 15 15 15 15 0 0.0 0.0 0.0 0 0.0 0",
		"00:00:01|10 SetWindSpeed 2 ",
		"00:00:10|10 StartFire 10 10",
		"00:00:10|11 2 10 10",
		"00:00:20|27 0 FF2 Fire at 10,10",
		"00:00:30|22 0 0 10 9",
		"00:00:40|22 1 1 11 10",
		"00:00:50|22 0 0 9 10",
		"00:01:10|11 2 11 10",
		"00:01:20|12 0 3 10 9 10 9 0 0.0 0.0 100.0 0.0 0.0 0.0 0 10 9 0.0 0.0 0 0 0.0 0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0 0.0 0.0 0.0 0.0 0.0 0 0.0 0.0",
		"00:01:30|12 1 0 15 15 15 15 0 0.0 0.0 100.0 0.0 0.0 0.0 0 15 15 0.0 0.0 0 0 0.0 0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0 0.0 0.0 0.0 0.0 0.0 0 0.0 0.0",
	};

	/** Writes <sessionLogDir>/c3fire-<nr>/c3fire-<nr>.log and returns the session directory. */
	public static Path writeSessionLog(Path sessionLogDir, int nr) throws Exception {
		String logVersion = "3.2.12";
		// Read and written as ISO-8859-1, so each byte of Basic.con and Basic.sce maps to one char
		// and comes back unchanged, apart from the trimmed ends and the line endings.
		String con = read(new File(AnalysisTestSetup.DATA, "session/Basic.con"));
		String sce = read(new File(AnalysisTestSetup.DATA, "session/Basic.sce"));
		StringBuilder log = new StringBuilder();
		log.append("<C3FireLog>\n\n<SessionInfo\n");
		log.append("  C3FireVersion = \"\"\n  LogVersion = \"").append(logVersion).append("\"\n  LicenseID = \"\"\n");
		log.append("  SessionIDName = \"").append(nr).append("\"\n  SessionTime = \"2026-Dec-12 10:00\"\n\n");
		log.append("  ExperimentGroup = \"\"\n  ExperimentName = \"Test\"\n  ConditionNumber = \"1\"\n  ConditionName = \"c1\"\n");
		log.append("  SessionType = \"\"\n  SessionNumber = \"").append(nr).append("\"\n  SessionName = \"session").append(nr).append("\"\n");
		log.append("  SessionConfigFileName = \"Basic.con\"\n  SessionScenarioFileName = \"Basic.sce\"\n  SessionPicDirectory = \"\"\n\n");
		log.append("  GroupNumber = \"1\"\n  GroupNumberInGroupType = \"1\"\n  GroupNumberInCondition = \"1\"\n  GroupName = \"group1\"\n");
		log.append("  GroupTypeNumber = \"1\"\n  GroupType = \"\"\n  ServerNumber = \"1\"\n  ServerName = \"\"\n/>\n\n");
		log.append("<LogEventInfo>\n</LogEventInfo>\n\n");
		log.append("<ConfigFile>\n").append(con).append("\n</ConfigFile>\n\n");
		log.append("<ScenarioFile>\n").append(sce).append("\n</ScenarioFile>\n\n");
		// Roles, units and object types are numbered from 0, fire states from 1.
		idNrs(log, "RoleIDNrs", "Role", names(con, "Role"), 0);
		idNrs(log, "UnitIDNrs", "Unit", names(con, "Unit"), 0);
		idNrs(log, "FireTypeIDNrs", "FireType", names(con, "FireState"), 1);
		idNrs(log, "ObjectTypeIDNrs", "ObjectType", names(con, "ObjectType"), 0);
		// None is put first, so it takes number 0 and the config's symbol types follow from 1.
		// With none in the config, None is the only entry.
		idNrs(log, "SymbolTypeIDNrs", "SymbolType", ("None " + names(con, "SymbolType")).trim(), 0);
		log.append("<Log>\n");
		for (int i = 0; i < EVENTS.length; i++) {
			// The bar is escaped because split takes a regex. The value after it keeps its spaces,
			// trailing ones too.
			String[] e = EVENTS[i].split("\\|");
			// Events are numbered by their place in EVENTS, from 0.
			log.append("<Event nr = \"").append(i).append("\" time =\"").append(e[0]).append("\" val = \"").append(e[1]).append("\" />\n");
		}
		log.append("</Log>\n</C3FireLog>\n");

		Path sessionDir = sessionLogDir.resolve("c3fire-" + nr);
		Files.createDirectories(sessionDir);
		// LogServer writes its lines with println, on the server's Windows host ending in \r\n
		Files.write(sessionDir.resolve("c3fire-" + nr + ".log"), log.toString().replace("\n", "\r\n").getBytes(StandardCharsets.ISO_8859_1));
		return sessionDir;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).trim();
	}

	/** The IDName values of the given element in the session config, space separated, in order. */
	private static String names(String con, String element) {
		StringBuilder names = new StringBuilder();
		// Whitespace must follow the element name, so <Role does not match <Roles> and <Unit does
		// not match <UnitConfig. IDName must sit inside the same tag.
		Matcher m = Pattern.compile("<" + element + "\\s[^>]*?IDName=\"([^\"]*)\"").matcher(con);
		while (m.find()) names.append(m.group(1)).append(' ');
		return names.toString().trim();
	}

	private static void idNrs(StringBuilder log, String list, String element, String names, int firstNr) {
		log.append("<").append(list).append(">\n");
		int nr = firstNr;
		// An empty name list still gives one element, with an empty IdName.
		for (String name : names.split(" ")) {
			log.append("  <").append(element).append(" IdNr = \"").append(nr++).append("\" IdName = \"").append(name).append("\" />\n");
		}
		log.append("</").append(list).append(">\n\n");
	}
}
