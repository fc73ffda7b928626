/*
 * Loads the PostgreSQL JDBC driver class by name when doInit is called.
 */
package com.belsanex.c3tool.tools;

import java.sql.Connection;

public class DBTools {
	private Connection connection = null;

	public void doInit()
	{
		// Load Driver
		String driver = "org.postgresql.Driver";
		try {
			Class.forName(driver);
		}
	    catch (java.lang.ClassNotFoundException e) {
	    	
	    }
	}

}
