/*
 * Appends text lines to a session log file that is opened once, in append mode, when the writer is
 * built with file logging on. Each println writes one CRLF-terminated line and flushes it. If the
 * file could not be opened, the writer stays null, and println and close then skip the file.
 * dispose closes the file and then drops its references.
 */
package com.belsanex.c3fire.server.sessionLog;

import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Logger;

public class LogFileWriter {

	private FileWriter fileWriter;
	private Logger infoLog;
	private Logger errorLog;
	private String logName;
	private boolean isFileLogOn;
	private boolean isSystemOutOn;

	public LogFileWriter(String filePathAndName, boolean isFileLogOn, boolean isSystemOutOn) {
		logName = "";
		fileWriter = null;
		this.isFileLogOn = false;
		this.isSystemOutOn = false;

		//init loggers
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");

		//set actual parameters
		this.isFileLogOn = isFileLogOn;
		this.isSystemOutOn = isSystemOutOn;

		//open log file
		if (isFileLogOn) {
			try {
				// Passing true appends to an existing file instead of truncating it, so repeated
				// runs with one path accumulate in one file.
				this.fileWriter = new FileWriter(filePathAndName, true);
			} catch (Exception e1) {
				System.err.println("Session Log Writer: Unable to open log file: '" + filePathAndName + "'");
			}
		}
	}

	@Override
	protected void finalize() {
		this.close();
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	public void dispose() {
		this.close();
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	private void disposeAllGivenObjects() {
	}

	private void disposeAllCreatedObjects() {
		fileWriter = null;
		logName = null;
		infoLog = null;
		errorLog = null;
	}

	/**
	 * Flushing after every line puts each entry on disk right away, rather than only when the
	 * writer is closed.
	 */
	public void println(String st) {
		// no file is open when file logging is off or opening failed
		if (this.fileWriter != null) {
			try {
				this.fileWriter.write(st + "\r\n");
				this.fileWriter.flush();
			} catch (IOException e) {
				System.err.println("Session Log Writer: Unable to write to file : " + e);
			}
		}
		if (this.isSystemOutOn) {
		}
	}

	public void close() {
		if (this.isFileLogOn && this.fileWriter != null) {
			try {
				this.fileWriter.close();
			} catch (IOException e) {
				System.err.println("Session Log Writer: Unable to close trace log file : " + e);
			}
		}
	}

}
