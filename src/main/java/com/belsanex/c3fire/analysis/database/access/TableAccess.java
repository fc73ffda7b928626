/*
 * Creates a fixed set of analysis tables under a given database name and fills them from session
 * log events, one row per event. createAllEmptyTables builds a map from table name to column
 * definitions in createDatabaseTableDefinitionsHt and hands it to createTables, which issues one
 * CREATE TABLE per entry on the caller's connection. insertSessionLogEventVector walks a Vector of
 * events and passes each one to insertSessionLogEvent. That method picks the target table by the
 * event's type number, splits the event's value string into fields, and writes them with a
 * parameterized INSERT built by insertQuery and run by executeInsert. The type numbers 10 to 36
 * used for that choice are the same numbers that select each table's definition. Because the
 * INSERT names no columns, each row array must list its values in the same order and count as that
 * table's column list.
 */
package com.belsanex.c3fire.analysis.database.access;

import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEvent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Adds table creation and event insertion to AccessBase. Every method takes the JDBC connection as
 * a parameter instead of holding one, so the caller opens and closes it. The UI output object, the
 * foot text strings and the message type constants are not declared here and come from the base
 * class or the implemented interface. Each use of the UI object is guarded by a null check, so
 * this class also runs without a UI and then reports only through the loggers.
 */
public class TableAccess extends AccessBase implements DatabaseAccessUIOutputConstantsInterface {

	/**
	 * Looks up the java.util.logging loggers by name. Logger.getLogger returns the same instance
	 * for the same name, so every TableAccess shares one InfoLog and one ErrorLog. Errors below
	 * are mostly logged at FINER, which the default logging setup discards because its threshold
	 * is INFO, so they appear only if ErrorLog is configured to a lower level.
	 */
	private void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	/**
	 * Only binds the loggers and does not call doInit; errorLog must be assigned before any method
	 * below can report a failure, which is why this runs first.
	 */
	public TableAccess() {
		initLoggers();
	}

	public void doInit() {
		super.doInit();
	}

	public void close() {
		super.close();
	}

	// builds an INSERT statement with one parameter marker per column
	private static String insertQuery(String tableName, int columnCount) {
		// The statement has no column list, so values bind to the table's columns by position. For
		// example, insertQuery("fire_event", 7) returns INSERT INTO fire_event VALUES
		// (?,?,?,?,?,?,?). The table name is concatenated into the text rather than bound, since
		// JDBC markers can only stand for values, not for identifiers.
		StringBuilder sb = new StringBuilder("INSERT INTO ").append(tableName).append(" VALUES (");
		for (int i = 0; i < columnCount; i++) {
			// A comma goes before every marker except the first, so n markers are separated by n-1
			// commas.
			if (i > 0)
				sb.append(",");
			sb.append("?");
		}
		return sb.append(")").toString();
	}

	/**
	 * Prepares the query, binds each element of values to the marker at the same position and runs
	 * it as an update. The length of values must equal the marker count, which insertQuery
	 * guarantees when both are given row.length. Any SQLException from preparing, binding or
	 * executing propagates to the caller, insertSessionLogEvent, which catches and reports it.
	 */
	private static void executeInsert(Connection dataBaseConnection, String query, Object[] values) throws SQLException {
		PreparedStatement preparedStatement = dataBaseConnection.prepareStatement(query);
		try {
			// JDBC markers are numbered from 1, hence i + 1. Every value is bound as text through
			// String.valueOf, whatever its Java type, so an Integer 5 becomes "5" and a null
			// element becomes the four-letter text null rather than SQL NULL. Turning the text
			// into the INTEGER, FLOAT or BOOLEAN column type is left to the driver and database.
			for (int i = 0; i < values.length; i++)
				preparedStatement.setString(i + 1, String.valueOf(values[i]));
			preparedStatement.executeUpdate();
		} finally {
			// The finally block closes the statement whether binding or executing succeeded or
			// threw, so a failing insert leaves no open statement; the exception still propagates
			// after the close.
			preparedStatement.close();
		}
	}

	/**
	 * Public entry for schema creation: builds the full table definition map and creates every
	 * table under databaseName on the given connection, which must already be open. The three
	 * console prints show the arguments before any work starts. The catch reports only what
	 * escapes both helpers, since createTables and createDatabaseTableDefinitionsHt each catch and
	 * report their own exceptions.
	 */
	public void createAllEmptyTables(String databaseName, Connection dataBaseConnection) {
		try {
			System.out.println("*aaa*");
			System.out.println("*databaseName*" + databaseName);
			System.out.println("*dataBaseConnection*" + dataBaseConnection);
			// The definition map is built fresh on each call; nothing is kept between calls.
			createTables(databaseName, createDatabaseTableDefinitionsHt(), dataBaseConnection);
		} catch (Exception e) {
			errorLog.finer("Error : " + e.toString());
			if (databaseAccessUIOutputObject != null)
				databaseAccessUIOutputObject.setDatabaseAccessFootText(textDoError + " : " + e.toString(), 
						MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * Runs one CREATE TABLE per entry of the definition map through a single Statement. The map
	 * must hold String keys and Vector values of column definition strings, or the casts throw and
	 * the inner catch ends the run. Creation stops at the first failing table, for example one
	 * that already exists, so tables enumerated after it are not created in that call.
	 */
	private void createTables(String databaseName,
			Hashtable databaseTableDefinitionsHt, Connection dataBaseConnection) {
		System.out.println("*createTables_1*");
		ResultSet rss;
		Statement statement;
		Enumeration enumer;
		String tableName, columnNames, query;
		Vector columnVector;
		// query starts empty and keeps the last statement built, so the error messages below show
		// the statement that failed, or no statement if none was built yet.
		query = "";
		try {
			System.out.println("*createTables_2*");
			statement = dataBaseConnection.createStatement();
			try {
				System.out.println("*createTables_3*");
				rss = null;
				// Hashtable enumeration order depends on key hashes and capacity, not on insertion
				// order, so tables are created in no fixed order. No definition refers to another
				// table, so the order does not affect success; it only decides which tables are
				// left uncreated after a failure.
				enumer = databaseTableDefinitionsHt.keys();
				while (enumer.hasMoreElements()) {
					tableName = (String) enumer.nextElement();
					columnVector = (Vector) databaseTableDefinitionsHt.get(tableName);
					columnNames = "";
					// Joins the column definitions with a comma and a space, adding the separator
					// only when another element follows; for session_groups this gives nr INTEGER,
					// name TEXT, member_of_group INTEGER.
					for (int j = 0; j < columnVector.size(); j++) {
						columnNames = columnNames + columnVector.elementAt(j);
						if (j + 1 < columnVector.size())
							columnNames = columnNames + ", ";
					}
					System.out.println("*createTables_4*");
					// Qualifies the table with databaseName, so for a database named db the
					// session_groups statement reads CREATE TABLE db.session_groups (nr INTEGER,
					// name TEXT, member_of_group INTEGER). Column definitions are used verbatim,
					// so their type names must be ones the target database accepts.
					query = "CREATE TABLE " + databaseName + "." + tableName + " (" + columnNames + ")";
					// Shows each statement in the UI before it runs, so after a failure the foot
					// text first shows the attempt and then the error.
					if (databaseAccessUIOutputObject != null)
						databaseAccessUIOutputObject.setDatabaseAccessFootText(textDo + " : " + query, MESSAGE_TYPE_NORMAL);
					System.out.println("*createTables_5*");
					System.out.println("*rss*" + rss);
					System.out.println("*query*" + query);
					System.out.println("*statement*" + statement);
					// executeUpdate runs the DDL. An exception here skips the rest of the loop and
					// the success message, and goes straight to the inner catch.
					statement.executeUpdate(query);
					System.out.println("*createTables_6*");
				}
				if (rss != null)
					rss.close();
				// Reached only when every table was created; query then holds the last CREATE
				// TABLE statement, which is appended to the message.
				if (databaseAccessUIOutputObject != null)
					databaseAccessUIOutputObject.setDatabaseAccessFootText(textDo+"Tables created" + query, MESSAGE_TYPE_NORMAL);
			} catch (Exception e) {
				// Reports the failing statement together with the exception text, then falls
				// through to the close below.
				errorLog.finer("Error : " + query + " : " + e.toString());
				if (databaseAccessUIOutputObject != null)
					databaseAccessUIOutputObject.setDatabaseAccessFootText(textDoError + " : " + query + " : " + e.toString(), 
							MESSAGE_TYPE_ERROR);
			}
			// Closing here, after the inner try rather than inside it, runs on both the success
			// path and the failure path of the table loop.
			statement.close();
		} catch (Exception e) {
			// Reached when createStatement itself fails, for example on a closed connection, or
			// when closing the statement fails. In the first case no table work was attempted,
			// which is why the message names the connection step.
			errorLog.finer("CONNECT TO DATABASE Error : " + e.toString());
			if (databaseAccessUIOutputObject != null)
				databaseAccessUIOutputObject.setDatabaseAccessFootText("CONNECT TO DATABASE Error : " + e.toString(), 
						MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * Returns a map from table name to a Vector of column definition strings, each a column name
	 * followed by an SQL type, ready for createTables. It holds 28 tables: session_groups plus one
	 * table for each value of i from 10 to 36. Nothing here touches the database. If an exception
	 * occurs anyway, the catch reports the current i and the partly filled map is still returned.
	 */
	private Hashtable createDatabaseTableDefinitionsHt() {
		Hashtable databaseTableDefinitionsHt = new Hashtable();
		Vector columnVector;
		String tableName = "";
		int i=0;
		try {
			columnVector = new Vector();
			// session_groups is the only table built outside the loop and the only one without the
			// four leading group, session, event and time columns; no event type in
			// insertSessionLogEvent writes to it.
			tableName = "session_groups";
			columnVector.add("nr INTEGER");
			columnVector.add("name TEXT");
			columnVector.add("member_of_group INTEGER");
			databaseTableDefinitionsHt.put(tableName, columnVector);
			
			// Each value of i from 10 to 36 matches exactly one branch and adds one table. Each
			// number equals the event type that insertSessionLogEvent maps to that table, for
			// example 11 to fire_event and 35 to role_insert_mark_on_roles_map. A new event table
			// needs the same new number in both places and the loop bound raised past it; a number
			// with no branch is skipped without any message.
			for(i=10; i<37; i++) {
				if(i==10) {
					columnVector = new Vector();
					tableName = "scenario_event";
					// Every event table starts with group_nr, session_nr, event_nr and time, in
					// that order, because each insert row begins with the event's group number,
					// session id, event number and time string in that order.
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("command TEXT");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==11) {
					columnVector = new Vector();
					tableName = "fire_event";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("state INTEGER");
					columnVector.add("posx INTEGER");
					columnVector.add("posy INTEGER");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==12) {
					columnVector = new Vector();
					tableName = "unit_state";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("unit INTEGER");
					columnVector.add("activity INTEGER");
					columnVector.add("posx INTEGER");
					columnVector.add("posy INTEGER");
					columnVector.add("intentionx INTEGER");
					columnVector.add("intentiony INTEGER");
					// The six FLOAT columns of unit_state receive the last six space-separated
					// fields of a type 12 event's value string, in this order.
					columnVector.add("water_level FLOAT");
					columnVector.add("water_refill_speed FLOAT");
					columnVector.add("water_tap_speed FLOAT");
					columnVector.add("fuel_level FLOAT");
					columnVector.add("fuel_refill_speed FLOAT");
					columnVector.add("fuel_tap_speed FLOAT");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==13) {
					columnVector = new Vector();
					tableName = "unit_send_unit_state_to_role";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("sender_unit INTEGER");
					columnVector.add("receiver_role INTEGER");
					columnVector.add("activity INTEGER");
					columnVector.add("posx INTEGER");
					columnVector.add("posy INTEGER");
					columnVector.add("intentionx INTEGER");
					columnVector.add("intentiony INTEGER");
					columnVector.add("water_level FLOAT");
					columnVector.add("fuel_level FLOAT");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==14) {
					columnVector = new Vector();
					tableName = "unit_send_observed_object_to_role";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("sender_unit INTEGER");
					columnVector.add("receiver_role INTEGER");
					columnVector.add("posx INTEGER");
					columnVector.add("posy INTEGER");
					columnVector.add("object INTEGER");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==15) {
					columnVector = new Vector();
					tableName = "unit_send_observed_fire_to_role";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("sender_unit INTEGER");
					columnVector.add("receiver_role INTEGER");
					columnVector.add("posx INTEGER");
					columnVector.add("posy INTEGER");
					columnVector.add("fire INTEGER");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==16) {
					columnVector = new Vector();
					tableName = "unit_send_observed_unit_to_role";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("sender_unit INTEGER");
					columnVector.add("receiver_role INTEGER");
					columnVector.add("posx INTEGER");
					columnVector.add("posy INTEGER");
					columnVector.add("unit INTEGER");
					// is_visible is declared BOOLEAN, but the type 16 insert binds it as the text
					// 1 or 0, so the conversion is left to the database.
					columnVector.add("is_visible BOOLEAN");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==17) {
					columnVector = new Vector();
					tableName = "session_control";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("type INTEGER");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==18) {
					columnVector = new Vector();
					tableName = "map_layer_quick_select";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("selection INTEGER");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==19) {
					columnVector = new Vector();
					tableName = "role_insert_fire_on_roles_map";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("fire INTEGER");
					columnVector.add("posx INTEGER");
					columnVector.add("posy INTEGER");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==20) {
					columnVector = new Vector();
					tableName = "role_insert_object_on_roles_map";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("object INTEGER");
					columnVector.add("posx INTEGER");
					columnVector.add("posy INTEGER");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==21) {
					columnVector = new Vector();
					tableName = "role_insert_unit_pos_on_roles_map";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("unit INTEGER");
					columnVector.add("posx INTEGER");
					columnVector.add("posy INTEGER");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==22) {
					columnVector = new Vector();
					columnVector.clear();
					tableName = "role_insert_unit_intention_on_roles_map";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("unit INTEGER");
					columnVector.add("posx INTEGER");
					columnVector.add("posy INTEGER");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==35) {
					columnVector = new Vector();
					columnVector.clear();
					tableName = "role_insert_mark_on_roles_map";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("mark INTEGER");
					columnVector.add("mark_type INTEGER");
					columnVector.add("posx INTEGER");
					columnVector.add("posy INTEGER");
					// This table ends with mark_event_nr while its mapdb counterpart ends with
					// mark_event_type. The inserts for types 35 and 36 fill either column from the
					// last field of the value string.
					columnVector.add("mark_event_nr INTEGER");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==23) {
					columnVector = new Vector();
					tableName = "mapdb_insert_fire_on_roles_map";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("fire INTEGER");
					columnVector.add("posx INTEGER");
					columnVector.add("posy INTEGER");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==24) {
					columnVector = new Vector();
					tableName = "mapdb_insert_object_on_roles_map";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("object INTEGER");
					columnVector.add("posx INTEGER");
					columnVector.add("posy INTEGER");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==25) {
					columnVector = new Vector();
					tableName = "mapdb_insert_unit_pos_on_roles_map";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("unit INTEGER");
					columnVector.add("posx INTEGER");
					columnVector.add("posy INTEGER");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==26) {
					columnVector = new Vector();
					tableName = "mapdb_insert_unit_intention_on_roles_map";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("unit INTEGER");
					columnVector.add("posx INTEGER");
					columnVector.add("posy INTEGER");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==36) {
					columnVector = new Vector();
					tableName = "mapdb_insert_mark_on_roles_map";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("mark INTEGER");
					columnVector.add("mark_type INTEGER");
					columnVector.add("posx INTEGER");
					columnVector.add("posy INTEGER");
					columnVector.add("mark_event_type INTEGER");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==27) {
					columnVector = new Vector();
					tableName = "role_send_mail";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("to_field TEXT");
					columnVector.add("text TEXT");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==28) {
					columnVector = new Vector();
					tableName = "role_read_mail";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("create_time TEXT");
					columnVector.add("from_field TEXT");
					columnVector.add("to_field TEXT");
					columnVector.add("text TEXT");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==29) {
					columnVector = new Vector();
					tableName = "role_copy_text_from_mail_read_to_diary_edit";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("create_time TEXT");
					columnVector.add("from_field TEXT");
					columnVector.add("to_field TEXT");
					columnVector.add("text TEXT");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==30) {
					columnVector = new Vector();
					tableName = "role_copy_text_from_mail_read_to_mail_edit";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("create_time TEXT");
					columnVector.add("from_field TEXT");
					columnVector.add("to_field TEXT");
					columnVector.add("text TEXT");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==31) {
					columnVector = new Vector();
					tableName = "role_insert_diary_text";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("diary_idnr INTEGER");
					columnVector.add("text TEXT");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==32) {
					columnVector = new Vector();
					tableName = "role_read_diary_text";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("diary_idnr INTEGER");
					columnVector.add("creation_time TEXT");
					columnVector.add("creator TEXT");
					columnVector.add("text TEXT");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==33) {
					columnVector = new Vector();
					tableName = "role_copy_text_from_diary_view_to_diary_edit";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("diary_idnr INTEGER");
					columnVector.add("creation_time INTEGER");
					columnVector.add("creator TEXT");
					columnVector.add("text TEXT");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				} else if(i==34) {
					columnVector = new Vector();
					tableName = "role_copy_text_from_diary_edit_to_mail_edit";
					columnVector.add("group_nr INTEGER");
					columnVector.add("session_nr INTEGER");
					columnVector.add("event_nr INTEGER");
					columnVector.add("time TEXT");
					columnVector.add("role INTEGER");
					columnVector.add("text TEXT");
					databaseTableDefinitionsHt.put(tableName, columnVector);
				}
			}
		} catch (Exception e) {
			// Reports which i was being processed when the exception occurred. i stays 0 if the
			// failure came while building session_groups, before the loop.
			if (databaseAccessUIOutputObject != null)
				databaseAccessUIOutputObject.setDatabaseAccessFootText("Error : unable to create Database Table '"+i+"', " + e.toString(), 
						MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
		return databaseTableDefinitionsHt;
	}

	/**
	 * Inserts each event of the vector in order through insertSessionLogEvent, with a start and a
	 * done message posted to the UI. Elements must be SessionLogEvent objects; a failing cast is
	 * caught for that element alone and the loop goes on. A null vector throws out of this method,
	 * because size() is called outside any try.
	 */
	public void insertSessionLogEventVector(Vector eventVector, Connection dataBaseConnection) {
		SessionLogEvent event;
		String query;
		query = "";
		if (databaseAccessUIOutputObject != null)
			databaseAccessUIOutputObject.setDatabaseAccessFootText("Insert evets to database", MESSAGE_TYPE_NORMAL);
		// Each element has its own try, so one bad element costs only its own row. SQL and parsing
		// errors do not reach this catch, because insertSessionLogEvent catches and reports them
		// itself; what lands here is mainly a ClassCastException from an element of another type.
		for (int i = 0; i < eventVector.size(); i++) {
			try {
				event = (SessionLogEvent) eventVector.elementAt(i);
				insertSessionLogEvent(event, dataBaseConnection);
			} catch (Exception e) {
				errorLog.finer("INSERT INTO database error: " + e.toString());
				if (databaseAccessUIOutputObject != null)
					databaseAccessUIOutputObject.setDatabaseAccessFootText("INSERT INTO database error: " + e.toString(), 
							MESSAGE_TYPE_ERROR);
			}
		}
		// The done message is posted even when some events failed; per-event errors show up only
		// in the earlier error messages and the log.
		if (databaseAccessUIOutputObject != null)
			databaseAccessUIOutputObject.setDatabaseAccessFootText("Insert evets to database done!", MESSAGE_TYPE_NO_CHANGE);
	}

	/**
	 * Chooses the target table from event.eventType, splits event.values into that table's fields,
	 * puts the event's group number, session id, event number and time string in front of them,
	 * and inserts one row. Types 10 to 36 are handled; any other type falls through every branch
	 * and writes nothing, with no message. The table name is used without the database prefix that
	 * createTables adds, so the connection's current database must be the one the tables were
	 * created in.
	 */
	public void insertSessionLogEvent(SessionLogEvent event, Connection dataBaseConnection) {
		ResultSet rss;
		String query;
		query = "";
		rss = null;
		try {
			// event.values holds the space separated column values of the event type
			if (event.eventType == 10) {
				//group_nr session_nr event_nr time command
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, event.values};
				// scenario_event takes the whole value string as its command, spaces included, so
				// no splitting is needed. The five-element row gives INSERT INTO scenario_event
				// VALUES (?,?,?,?,?).
				query = insertQuery("scenario_event", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 11) {
				String state, posX, posY;
				int indexInt;
				// Fields are cut at single spaces: each step takes the text up to the next space
				// and moves indexInt just past it. For the values "2 14 7", state is "2", indexInt
				// becomes 2, posX is the text from 2 up to the space at 4, which is "14", indexInt
				// becomes 5, and posY is the rest, "7". With only "2 14", indexOf(" ", 2) returns
				// -1 and substring(2, -1) throws StringIndexOutOfBoundsException, which the catch
				// at the end of this method reports.
				state = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				posX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				// The last field takes the rest of the string, so anything after a further space
				// stays in posY.
				posY = event.values.substring(indexInt);//, posy INTEGER
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, state, posX, posY};
				query = insertQuery("fire_event", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 12) {
				String unit, activity, posX, posY, intentionX, intentionY, waterLevel, waterRefillSpeed, waterTapSpeed, fuelLevel, fuelRefillSpeed, fuelTapSpeed;
				int indexInt;
				// Expects twelve space-separated fields. Each of the first eleven is cut up to the
				// space that follows it, so a value string with fewer than twelve fields throws at
				// the first missing space.
				unit = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				activity = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, activity INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posY = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posy INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				intentionX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, intentionx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				intentionY = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, intentiony INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				waterLevel = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, water_level FLOAT
				indexInt = event.values.indexOf(" ",indexInt)+1;
				waterRefillSpeed = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, water_refill_speed FLOAT
				indexInt = event.values.indexOf(" ",indexInt)+1;
				waterTapSpeed = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, water_tap_speed FLOAT
				indexInt = event.values.indexOf(" ",indexInt)+1;
				fuelLevel = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, fuel_level FLOAT
				indexInt = event.values.indexOf(" ",indexInt)+1;
				fuelRefillSpeed = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, fuel_refill_speed FLOAT
				indexInt = event.values.indexOf(" ",indexInt)+1;
				// This last field uses split and keeps only the first token. Unlike the types that
				// take the remainder, any extra text after fuel_tap_speed is dropped rather than
				// stored.
				fuelTapSpeed = event.values.substring(indexInt).split(" ")[0];//, fuel_tap_speed FLOAT
				// Sixteen values, matching the sixteen columns of unit_state; adding or removing a
				// column means changing both lists in the same order.
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, unit, activity, posX, posY,
					intentionX, intentionY, waterLevel, waterRefillSpeed, waterTapSpeed,
					fuelLevel, fuelRefillSpeed, fuelTapSpeed};
				query = insertQuery("unit_state", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 13) {
				int indexInt;
				String senderUnit, receiverRole, activity, posX, posY, intentionX, intentionY, waterLevel, fuelLevel;
				// Expects nine fields: sender unit, receiver role, activity, position, intention,
				// water level and fuel level. Together with the four leading values they fill the
				// thirteen columns. As with type 12, the last field is the first token of the
				// rest, so extra trailing fields are ignored.
				senderUnit = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				receiverRole = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));
				indexInt = event.values.indexOf(" ",indexInt)+1;
				activity = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, activity INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posY = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posy INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				intentionX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, intentionx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				intentionY = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, intentiony INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				waterLevel = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, water_level FLOAT
				indexInt = event.values.indexOf(" ",indexInt)+1;
				fuelLevel = event.values.substring(indexInt).split(" ")[0];//, fuel_level FLOAT
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, senderUnit, receiverRole, activity, posX, posY, intentionX, intentionY,
					waterLevel, fuelLevel};
				query = insertQuery("unit_send_unit_state_to_role", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 14) {
				int indexInt;
				String senderUnit, receiverRole, posX, posY, object;
				// Five fields for unit_send_observed_object_to_role; the last, object, takes all
				// remaining text, spaces included.
				senderUnit = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				receiverRole = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posY = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posy INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				object = event.values.substring(indexInt);//, object INTEGER
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, senderUnit, receiverRole, posX, posY, object};
				query = insertQuery("unit_send_observed_object_to_role", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 15) {
				int indexInt;
				String senderUnit, receiverRole, posX, posY, fire;
				// Same layout and parse as type 14, with fire in place of object and its own
				// table.
				senderUnit = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				receiverRole = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posY = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posy INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				fire = event.values.substring(indexInt);//, fire INTEGER
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, senderUnit, receiverRole, posX, posY, fire};
				query = insertQuery("unit_send_observed_fire_to_role", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 16) {
				int indexInt;
				String senderUnit, receiverRole, posX, posY, unit, isVisible;
				int isVisibleNr;
				// Six fields; the sixth, is_visible, is the rest of the string and is normalized
				// below.
				senderUnit = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				receiverRole = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posY = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posy INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				unit = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, unit INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				isVisible = event.values.substring(indexInt);//, is_visible BOOLEAN
				// Only true, in any letter case, or exactly 1 counts as visible. Anything else,
				// such as yes or true followed by a space, becomes 0. The number is then turned
				// into text, so is_visible receives "1" or "0".
				isVisibleNr = 0;
				if(isVisible.equalsIgnoreCase("true") || isVisible.equalsIgnoreCase("1"))
					isVisibleNr = 1;
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, senderUnit, receiverRole, posX, posY, unit, String.valueOf(isVisibleNr)};
				query = insertQuery("unit_send_observed_unit_to_role", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 17) {
				String type;
				// session_control stores the whole value string, unsplit, as its type column.
				type = event.values;
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, type};
				query = insertQuery("session_control", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 18) {
				int indexInt;
				String role, selection;
				// Two fields: role before the first space and selection as all the rest.
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				selection = event.values.substring(indexInt);//, selection INTEGER
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, role, selection};
				query = insertQuery("map_layer_quick_select", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 19) {
				int indexInt;
				String role, fire, posX, posY;
				// Four fields: role, fire, x and y. The same four-field pattern, with the second
				// field stored as object or unit, repeats for types 20 to 26; only the table name
				// and the second column change.
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				fire = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, fire INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posY = event.values.substring(indexInt);//, posy INTEGER
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, role, fire, posX, posY};
				query = insertQuery("role_insert_fire_on_roles_map", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 20) {
				int indexInt;
				String role, object, posX, posY;
				// For "4 9 12 30" this stores role 4, object 9, posx 12 and posy 30; a string with
				// fewer than three spaces throws before the insert.
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				object = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, object INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posY = event.values.substring(indexInt);//, posy INTEGER
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, role, object, posX, posY};
				query = insertQuery("role_insert_object_on_roles_map", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 21) {
				int indexInt;
				String role, unit, posX, posY;
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				unit = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, unit INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posY = event.values.substring(indexInt);//, posy INTEGER
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, role, unit, posX, posY};
				query = insertQuery("role_insert_unit_pos_on_roles_map", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 22) {
				int indexInt;
				String role, unit, posX, posY;
				// The parse is identical to type 21; only the target table differs.
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				unit = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, unit INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posY = event.values.substring(indexInt);//, posy INTEGER
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, role, unit, posX, posY};
				query = insertQuery("role_insert_unit_intention_on_roles_map", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 23) {
				int indexInt;
				String role, fire, posX, posY;
				// Types 23 to 26 mirror 19 to 22 field for field and write to the mapdb_ tables
				// instead of the role_ tables.
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				fire = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, fire INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posY = event.values.substring(indexInt);//, posy INTEGER
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, role, fire, posX, posY};
				query = insertQuery("mapdb_insert_fire_on_roles_map", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 24) {
				int indexInt;
				String role, object, posX, posY;
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				object = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, object INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posY = event.values.substring(indexInt);//, posy INTEGER
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, role, object, posX, posY};
				query = insertQuery("mapdb_insert_object_on_roles_map", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 25) {
				int indexInt;
				String role, unit, posX, posY;
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				unit = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, unit INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posY = event.values.substring(indexInt);//, posy INTEGER
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, role, unit, posX, posY};
				query = insertQuery("mapdb_insert_unit_pos_on_roles_map", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 26) {
				int indexInt;
				String role, unit, posX, posY;
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				unit = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, unit INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posY = event.values.substring(indexInt);//, posy INTEGER
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, role, unit, posX, posY};
				query = insertQuery("mapdb_insert_unit_intention_on_roles_map", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 35) {
				int indexInt;
				String role, mark, posX, posY, markType, markEventNr;
				// Six fields, read as role, mark, mark type, x, y and mark event number. The row
				// keeps that order, matching the column order of role_insert_mark_on_roles_map,
				// which has mark_type before posx and posy.
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				mark  = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, mark INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				markType = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, mark_type INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posY = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posy INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				markEventNr = event.values.substring(indexInt);//, mark_event_nr INTEGER
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, role, mark, markType, posX, posY, markEventNr};
				query = insertQuery("role_insert_mark_on_roles_map", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 36) {
				int indexInt;
				String role, mark, posX, posY, markType, markEventType;
				// Same six-field parse as type 35; the last field goes into the mark_event_type
				// column of the mapdb table.
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				mark  = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, mark INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				markType = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, mark_type INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posX = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posx INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				posY= event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, posy INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				markEventType = event.values.substring(indexInt);//, mark_event_type INTEGER
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, role, mark, markType, posX, posY, markEventType};
				query = insertQuery("mapdb_insert_mark_on_roles_map", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 27) {
				int indexInt;
				String from, to, text;
				// The first field, named from here, lands in the role column because it is the
				// fifth value of the row. The second fills to_field, and text takes the rest of
				// the string, so a message with spaces is kept whole. For "3 5 go north" the row
				// gets role 3, to_field 5 and text "go north".
				from = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				to = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, to_field TEXT
				indexInt = event.values.indexOf(" ",indexInt)+1;
				text  = event.values.substring(indexInt);//, text TEXT
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
					event.eventTimeSt, from, to, text};
				query = insertQuery("role_send_mail", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 28) {
				int indexInt;
				String role, from, to, text, createTime;
				// Five fields: role, create time, from, to, then text as the remainder. Create
				// time, from and to must contain no spaces, since each one ends at the next space;
				// a space inside them shifts every later field.
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				createTime = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, create_time
				indexInt = event.values.indexOf(" ",indexInt)+1;
				from = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, from_field
				indexInt = event.values.indexOf(" ",indexInt)+1;
				to = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, to_field TEXT
				indexInt = event.values.indexOf(" ",indexInt)+1;
				text = event.values.substring(indexInt);//, text TEXT
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
				event.eventTimeSt, role, createTime, from, to, text};
				query = insertQuery("role_read_mail", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 29) {
				int indexInt;
				String role, from, to, text, createTime;
				// Types 29 and 30 parse exactly like type 28 and differ only in their target
				// table.
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				createTime = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, create_time
				indexInt = event.values.indexOf(" ",indexInt)+1;
				from = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, from_field
				indexInt = event.values.indexOf(" ",indexInt)+1;
				to = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, to_field TEXT
				indexInt = event.values.indexOf(" ",indexInt)+1;
				text = event.values.substring(indexInt);//, text TEXT
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
				event.eventTimeSt, role, createTime, from, to, text};
				query = insertQuery("role_copy_text_from_mail_read_to_diary_edit", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 30) {
				int indexInt;
				String role, from, to, text, createTime;
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				createTime = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, create_time
				indexInt = event.values.indexOf(" ",indexInt)+1;
				from = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, from_field
				indexInt = event.values.indexOf(" ",indexInt)+1;
				to = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, to_field TEXT
				indexInt = event.values.indexOf(" ",indexInt)+1;
				text = event.values.substring(indexInt);//, text TEXT
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
				event.eventTimeSt, role, createTime, from, to, text};
				query = insertQuery("role_copy_text_from_mail_read_to_mail_edit", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 31) {
				int indexInt;
				String role, diaryIDNr, text;
				// Role, diary id, and text as the remainder, matching the three trailing columns
				// of role_insert_diary_text.
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				diaryIDNr = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, diary_idnr INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				text = event.values.substring(indexInt);//, text TEXT
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
				event.eventTimeSt, role, diaryIDNr, text};
				query = insertQuery("role_insert_diary_text", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 32) {
				int indexInt;
				String role, diaryIDNr, creationTime, creator, text;
				// Role, diary id, creation time, creator, then text. The three middle fields end
				// at spaces, so the creator must be a single token for the text to start in the
				// right place.
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				diaryIDNr = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, diary_idnr INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				creationTime = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, creation_time TEXT
				indexInt = event.values.indexOf(" ",indexInt)+1;
				creator = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, creator TEXT
				indexInt = event.values.indexOf(" ",indexInt)+1;
				text = event.values.substring(indexInt);//, text TEXT
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
				event.eventTimeSt, role, diaryIDNr, creationTime, creator, text};
				query = insertQuery("role_read_diary_text", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 33) {
				int indexInt;
				String role, diaryIDNr, creationTime, creator, text;
				// Same parse as type 32. This table declares creation_time INTEGER where the type
				// 32 table uses TEXT, and the value is bound as text in both cases.
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				diaryIDNr = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, diary_idnr INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				creationTime = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, creation_time INTEGER
				indexInt = event.values.indexOf(" ",indexInt)+1;
				creator = event.values.substring(indexInt,event.values.indexOf(" ",indexInt));//, creator TEXT
				indexInt = event.values.indexOf(" ",indexInt)+1;
				text = event.values.substring(indexInt);//, text TEXT
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
				event.eventTimeSt, role, diaryIDNr, creationTime, creator, text};
				query = insertQuery("role_copy_text_from_diary_view_to_diary_edit", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			else if (event.eventType == 34) {
				int indexInt;
				String role, text;
				// Role and the remaining text. With no space at all, indexOf returns -1 and
				// substring(0, -1) throws, so even an event without text needs a space after the
				// role.
				role = event.values.substring(0,event.values.indexOf(" "));
				indexInt = event.values.indexOf(" ")+1;
				text = event.values.substring(indexInt);//, text TEXT
				Object[] row = new Object[] {event.sessionGroupIDNr, event.sessionID, event.eventNr,
				event.eventTimeSt, role, text};
				query = insertQuery("role_copy_text_from_diary_edit_to_mail_edit", row.length);
				System.out.println("Query:"+query);
				executeInsert(dataBaseConnection, query, row);
			}
			if (rss != null)
				rss.close();
		} catch (Exception e) {
			// Catches parse and SQL failures alike, so one event never stops the caller's loop. A
			// parse failure happens before query is assigned, so its message shows no statement;
			// an SQL failure shows the statement with its markers but not the bound values.
			errorLog.finer("Error : " + query + " : " + e.toString());
			if (databaseAccessUIOutputObject != null)
				databaseAccessUIOutputObject.setDatabaseAccessFootText(textDoError + " : " + query + " : "
						+ e.toString(), MESSAGE_TYPE_ERROR);
		}
	}
}
