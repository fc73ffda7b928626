/*
 * Holds the three name lists of one SymbolSendRule config element: symbol type names, sender role
 * names and receiver role names, each a string of names separated by spaces or commas.
 * setSymbolRule fills them from the element's attribute table and reports any attribute name it
 * does not know. checkAllProperties then splits each list into upper-case tokens and matches them,
 * ignoring case, against the known symbol type and role names. Problems are written to the
 * ConfigCheckInterface as error text, and the boolean results only say whether any were found.
 */
package com.belsanex.c3fire.global.symbol;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * This class holds information about one symbol send rule element in the xml config file. It also has some methods for parsing and extracting information about symbol rule data.
 *
 */
public class SymbolRule implements Serializable {
	
	/**
	 * The logger is transient, so after deserialization it stays null until initLoggers is called;
	 * the constructor does not run then.
	 */
	private transient Logger errorLog;
	
	public void initLoggers() {		
		//Error logging
		errorLog = Logger.getLogger("ErrorLog");
		
	}

		
	// -------- Sender role ID names -------- //
	
	private String roleIDNames = "";	
	
	/**
	 * Stores the raw text; splitting and checking happen only in checkRoleIDNames.
	 */
	public void setRoleIDNames(String roleIDNames){						
		this.roleIDNames = roleIDNames;
	}

	/**
	 * Keys are looked up upper case, so the table must have been filled with upper-case attribute
	 * names; a missing key leaves the current value.
	 */
	public void setRoleIDNames(Hashtable ht){
		try{			
			String names = (String)ht.get("SenderRoleIDNames".toUpperCase() );
			if(names != null) this.roleIDNames = names;			
		}catch(Exception e){
			//Error			
			errorLog.warning("Unable to parse attribute 'IDName'.");
		}
	}	

	public String getRoleIDNames(){
		return this.roleIDNames;
	}
	
	/**
	 * Every unknown name gets its own error message, not only the first. Example: "Pilot, Chief"
	 * against {"PILOT"} splits into PILOT and CHIEF; CHIEF is not found, so one message is written
	 * and false is returned. An empty list has no tokens and returns true.
	 */
	public boolean checkRoleIDNames( ConfigCheckInterface configCheck, String[] existingRoleIDNames ){
		boolean ok = true;		
		// A null list makes this throw a NullPointerException.
		String[] roleIDNamesArray = createStringArrayFromString(this.roleIDNames," ," );
		for(int r = 0 ; r < roleIDNamesArray.length ; r++ ){			
			boolean found = false;
			// Check if this role IDName exist				
			for(int i = 0 ; i < existingRoleIDNames.length ; i++ ){
				if( existingRoleIDNames[i].equalsIgnoreCase( roleIDNamesArray[r] ) ) {
					found = true;
					// Setting i to the length ends the search at the first match.
					i=existingRoleIDNames.length;
				}
			}
			if(!found){
				String st = 
					"Error while parsing 'SenderRoleIDNames' for some <SymbolSendRule>\r\n"
					+ "No Role type with the IDName \"" 
					+ roleIDNamesArray[r] +"\" exist.\r\n"
					+ "<SymbolSendRules>...\r\n"
					+ "    <SymbolSendRule ...\r\n"
					+ "        SenderRoleIDNames = \"" 
					+ this.roleIDNames + "\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.symbol.SymbolRule.checkRoleIDNames.\r\n\r\n";
				// The message quotes the whole attribute value next to the missing name.
				configCheck.setFootText(st, configCheck.MESSAGE_TYPE_ERROR );
				ok = false;						
			}			
		}
		return ok;
	}
	
	// -------- Symbol ID names directly on Symbol -------- //
	
	private String symbolIDNames = "";	
	
	public void setSymbolIDNames(String symbolIDNames){						
		this.symbolIDNames = symbolIDNames;
	}

	/**
	 * Same lookup as the role names: upper-case key, and the current value kept when the attribute is absent.
	 */
	public void setSymbolIDNames(Hashtable ht){
		try{			
			String names = (String)ht.get("SymbolIDNames".toUpperCase() );
			if(names != null) this.symbolIDNames = names;			
		}catch(Exception e){
			//Error			
			errorLog.warning("Unable to parse attribute 'SymbolIDNames'.");
		}
	}

	/**
	 * Uses the same matching as checkRoleIDNames, but against symbol type names instead of role
	 * names.
	 */
	public boolean checkSymbolIDNames( ConfigCheckInterface configCheck , String[] symbolTypeIDNames ){
		boolean ok = true;		
		String[] symbolIDNamesArray = createStringArrayFromString(this.symbolIDNames," ," );
		for(int r = 0 ; r < symbolIDNamesArray.length ; r++ ){			
			boolean found = false;
			// Check if this symbol IDName exist				
			for(int i = 0 ; i < symbolTypeIDNames.length ; i++ ){				
				if( symbolTypeIDNames[i].equalsIgnoreCase( symbolIDNamesArray[r] ) ) {					
					found = true;
					i=symbolTypeIDNames.length;
				}
			}
			if(!found){
				String st = 
					"Error while parsing 'SymbolIDNames' for some <SymbolSendRule>\r\n"
					+ "No Symbol type with the IDName \"" 
					+ symbolIDNamesArray[r] +"\" exist.\r\n"
					+ "<SymbolSendRules>...\r\n"
					+ "    <SymbolSendRule ...\r\n"
					+ "        SymbolIDNames = \"" 
					+ this.symbolIDNames + "\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.symbol.SymbolRule.checkSymbolIDNames.\r\n\r\n";
				configCheck.setFootText(st, configCheck.MESSAGE_TYPE_ERROR );
				ok = false;						
			}			
		}
		return ok;
	}
	
	public String getSymbolIDNames(){
		return this.symbolIDNames;
	}	
	
	// -------- Receiver role ID names -------- //
	
	private String sendToIDNames = "";	
		
	public void setSendToIDNames(String sendToIDNames){						
		this.sendToIDNames = sendToIDNames;
	}

	/**
	 * Looks up the upper-case key RECEIVERROLEIDNAMES; an absent key keeps the current value.
	 */
	public void setSendToIDNames(Hashtable ht){
		try{			
			String names = (String)ht.get("ReceiverRoleIDNames".toUpperCase() );
			if(names != null) this.sendToIDNames = names;			
		}catch(Exception e){
			//Error			
			errorLog.warning("Unable to parse attribute 'IDName'.");
		}
	}
	
	public boolean checkSendToIDNames( ConfigCheckInterface configCheck , String[] existingRoleIDNames){
		boolean ok = true;		
		String[] sendToIDNamesArray = createStringArrayFromString(this.sendToIDNames," ," );
		for(int r = 0 ; r < sendToIDNamesArray.length ; r++ ){			
			boolean found = false;
			// Check if this role IDName exist				
			for(int i = 0 ; i < existingRoleIDNames.length ; i++ ){
				if( existingRoleIDNames[i].equalsIgnoreCase( sendToIDNamesArray[r] ) ) {
					found = true;
					i=existingRoleIDNames.length;
				}
			}
			if(!found){
				String st = 
					"Error while parsing 'ReceiverRoleIDNames' for some <SymbolSendRule>\r\n"
					+ "No Role type with the IDName \"" 
					+ sendToIDNamesArray[r] +"\" exist.\r\n"
					+ "<SymbolSendRules>...\r\n"
					+ "    <SymbolSendRule ...\r\n"
					+ "        ReceiverRoleIDNames = \"" 
					+ this.sendToIDNames + "\"\r\n"
					+ "Detected by com.belsanex.c3fire.global.symbol.SymbolRule.checkSendToIDNames.\r\n\r\n";
				configCheck.setFootText(st, configCheck.MESSAGE_TYPE_ERROR );
				ok = false;						
			}			
		}
		return ok;
	}
	
	public String getSendToIDNames(){
		return this.sendToIDNames;
	}				

// -------- Initialization etc. -------- //
						 	
	public	SymbolRule() {
		initLoggers();
	}
		
	/**
	 * The three setters run before the name check, and the check's result is dropped. A bad
	 * attribute name only reaches configCheck as an error message, and the known attributes are
	 * still read.
	 */
	public void setSymbolRule( Hashtable dataHT , ModuleData moduleData , ConfigCheckInterface configCheck ){		
		setSymbolIDNames( dataHT );
		setRoleIDNames( dataHT );		
		setSendToIDNames(dataHT);		
		checkIfPropertyNameError( dataHT , moduleData , configCheck );				
	}
	
	/**
	 * Keys pass here in any letter case, while the setters read them only in upper case. Every key
	 * other than the three names is reported separately.
	 */
	private boolean checkIfPropertyNameError( Hashtable dataHT , ModuleData moduleData , ConfigCheckInterface configCheck) {
	
		boolean ok = true;
		Enumeration enumer = dataHT.keys();
		while(enumer.hasMoreElements()){ 
			// Keys are cast to String, so a table with another key type throws here uncaught.
			String propertyName = (String)enumer.nextElement();
			boolean error = true;			
			if(propertyName.equalsIgnoreCase("SenderRoleIDNames")){ error = false; }
			else if(propertyName.equalsIgnoreCase("SymbolIDNames")){ error = false; }
			else if(propertyName.equalsIgnoreCase("ReceiverRoleIDNames")){ error = false; }
			
			if(error){
				String st = 
					"Error while parsing attribute \"" 
					+ propertyName + "\" for some element <SymbolSendRule>.\r\n"
					+ "Not a valid attribute name!\r\n"				
					+ "<SymbolSendRules>...\r\n"
					+ "<SymbolSendRule...\r\n"
					+ "Detected by com.belsanex.c3fire.global.symbol.SymbolRule.checkIfPropertyNameError.\r\n\r\n";
				configCheck.setFootText(st, configCheck.MESSAGE_TYPE_ERROR );
				ok = false;						
			}			
		}
		return ok;		
	}
	
	/**
	 * Every check runs even after one fails, so all errors are reported in one pass. With no
	 * symbol types, the missing-types message is written, and then each listed symbol name is also
	 * reported as unknown.
	 */
	public boolean checkAllProperties( ConfigCheckInterface configCheck , ModuleData moduleData , String[] symbolTypeIDNames , String[] existingRoleIDNames ){
		
		boolean ok = true;
		
		if(symbolTypeIDNames.length < 1){
			String st = 
				"No symbolTypes defined!\r\n" 
				+ "Detected by com.belsanex.c3fire.global.symbol.SymbolRule.checkAllProperties.\r\n\r\n";					
			configCheck.setFootText(st, configCheck.MESSAGE_TYPE_ERROR );
			ok = false;
		}
		
		
		
		if(!checkSymbolIDNames( configCheck , symbolTypeIDNames ))
			ok = false;
		if(!checkRoleIDNames( configCheck , existingRoleIDNames ))
			ok = false;
		if(!checkSendToIDNames( configCheck , existingRoleIDNames ))
			ok = false;
		
		return ok;
	}	
	
	protected void finalize(){		
		disposeAllGivenObjects();   		//Disposes objects sent as references 
		disposeAllCreatedObjects(); 		//Disposes objects created in this object  
	}
	
	public void dispose() {		
		disposeAllGivenObjects();   		//Disposes objects sent as references 
		disposeAllCreatedObjects(); 		//Disposes objects created in this object  
	}
		
	private void disposeAllGivenObjects() {
	
	}

	/**
	 * After this the name fields are null, so any check method then throws when splitting them.
	 */
	private void disposeAllCreatedObjects() {
		symbolIDNames = null;
		roleIDNames = null;
		sendToIDNames = null;
		errorLog = null;
	}
	
	// -------- Split a string into upper-case tokens -------- //
	
	public String[] createStringArrayFromString(String st, String separators){		
		// StringTokenizer treats each character of separators as a delimiter and skips runs of
		// them, so no empty tokens appear. Example: "a, b,,c" with " ," gives {"A", "B", "C"}, and
		// an empty string gives a zero-length array.
		StringTokenizer tokens = new StringTokenizer(st.toUpperCase(), separators);
		// Counting the tokens first sizes the array exactly before they are read.
		int nrOfTokens = tokens.countTokens();
		String[] stArray = new String[nrOfTokens];
		for(int i = 0 ; i < nrOfTokens ; i++){			
			stArray[i] = tokens.nextToken();
		}
		return stArray;		
	}

}
