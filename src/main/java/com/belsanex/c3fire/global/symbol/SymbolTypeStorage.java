package com.belsanex.c3fire.global.symbol;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.FileTools;

import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

@SuppressWarnings("all")
public class SymbolTypeStorage implements SymbolConstants, Serializable {
	
	
	
	/**This class is containing a vector with symbol types for the GUI.*/
	
	private transient Logger infoLog;	
	private transient Logger errorLog;
	/**
	 * The loggers are transient. After deserialization this must be called again, and it also
	 * restores the logger of every stored type.
	 */
	public void initLoggers () {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
		for (int i = 0; i < symbolTypeVector.size(); i ++) {
			((SymbolType)symbolTypeVector.elementAt(i)).initLoggers ();
		}
	}
	


	public Vector symbolTypeVector = new Vector();
	
	/**
	 * This is a transient snapshot of the vector. It must be rebuilt with
	 * setAllSymbolTypesInTheSession after filling the vector or deserializing, and before
	 * checkAllProperties, which iterates it. Later inserts do not appear in it.
	 */
	private transient SymbolType[] allSymbolTypesInTheSession;
	
	
	
	@Override
	protected void finalize() {
		disposeAllGivenObjects ();
		disposeAllCreatedObjects ();
	}
	
	public void dispose () {
		disposeAllGivenObjects ();
		disposeAllCreatedObjects ();
	}

	
	/**
	 * Members are disposed first, because dispose afterwards sets the vector to null.
	 */
	public void disopseAllMembers() {
		disposeAllMembersInThisStorage ();
		dispose ();
	}
	
	/**
	 * Dispose all GIVEN objects in this class.
	 */
	private void disposeAllGivenObjects () {
		/*
		 * A Storage class only contains can contain other storage classes.
		 * If this class is containint given objects , remove these here.
		 */
	}

	/**
	 * Dispose all CREATED objects in this class.
	 */
	private void disposeAllCreatedObjects () {
		// This only removes the elements without disposing them. Afterwards the vector is null,
		// and the storage cannot be used again.
		try {
			if(symbolTypeVector != null) {
				while (symbolTypeVector.size()>0) {
					SymbolType symbolType = (SymbolType)symbolTypeVector.firstElement();
					if (symbolType==null) {
						errorLog.warning ("Error");
					}
					symbolTypeVector.removeElementAt(0);
				}
				symbolTypeVector = null;
			}
		} catch (Exception ee) {
			errorLog.warning ("Error");
		}
		allSymbolTypesInTheSession = null;
		errorLog = null;
		infoLog = null;
	}
	
	
	/**
	 * Dispose all member in the vector.
	 */
	private void disposeAllMembersInThisStorage () {
		try {
			if(symbolTypeVector != null) {
				while (symbolTypeVector.size()>0) {
					SymbolType symbolType = (SymbolType)symbolTypeVector.firstElement();
					if (symbolType!=null) {
						symbolType.dispose ();
					} else {
						errorLog.warning ("Error");
					}
					symbolTypeVector.removeElementAt(0);
				}
			}
		} catch (Exception ee) {
			errorLog.warning ("Error");
		}
	}
	

	public SymbolTypeStorage() {
		initLoggers ();
	}
	
	public void setAllSymbolTypesInTheSession() {
		allSymbolTypesInTheSession = new SymbolType[symbolTypeVector.size()];
		for (int i = 0; i < symbolTypeVector.size(); i ++) {
			allSymbolTypesInTheSession[i] = (SymbolType)symbolTypeVector.elementAt(i);
		}
	}
	
	public SymbolType[] getAllSymbolTypeInTheSession(){
		return allSymbolTypesInTheSession;
	}
	
	public String[] getAllSymbolTypeNames() {
		String[] names = new String[symbolTypeVector.size()];
		for (int i = 0; i < symbolTypeVector.size(); i ++) {
			names[i] = ((SymbolType)symbolTypeVector.elementAt(i)).getIDName();
		}
		return names;
	}

		

	public SymbolType insertNewSymbolType(String idName, Integer size) {
		SymbolType symbolType = new SymbolType();
		// The number equals the current count, so it matches the position only while every type is
		// appended in order.
		symbolType.setIDNr (new Integer( symbolTypeVector.size()));
		symbolType.setIDName (idName);
		symbolType.setSize (size);
		symbolTypeVector.addElement(symbolType);
		return symbolType;
	}
	
	public SymbolType insertNewSymbolType(SymbolType symbolType) {
		// The type keeps whatever number it already has, so lookups by number and by position may
		// differ.
		symbolTypeVector.addElement(symbolType);
		return symbolType;
	}
	
	
	public Integer getIDNr(String idName) {
		/*
		 * This method will return a symbol type id-number belonging to the given id-name.
		 * If no name found NOT_DEFINED_ID will be returned.
		 */
		if (symbolTypeVector.isEmpty()) {
			return  NOT_DEFINED_ID;
		}
		int i = 0;
		SymbolType symbolType=null;
		boolean found = false;
		for (i = 0; i < symbolTypeVector.size() && !found; i++) {
			symbolType = (SymbolType)symbolTypeVector.elementAt(i);
			// The match is case-insensitive, and the first match wins.
			if (symbolType.getIDName().equalsIgnoreCase(idName)) {
				found = true;
			}
		}
		if (!found) {
			return  NOT_DEFINED_ID;
		}
		// The loop still increments after the match, so a match at index 2 leaves i at 3. The
		// result is the position, not the stored number.
		return new Integer(i-1);
	}
	
	public SymbolType getSymbolTypeWithName(String idName) {
		/*
		 * This method will return a symbol type belonging to the given id-name.
		 * If no name found null will be returned.
		 */
		if (symbolTypeVector.isEmpty()) {
			return  null;
		}
		SymbolType obj = null;
		boolean found = false;
		
		for (int i = 0; i < symbolTypeVector.size() && !found; i++) {
			obj = (SymbolType)symbolTypeVector.elementAt(i);
			if (obj.getIDName().equalsIgnoreCase(idName)) {
				found = true;
			}
		}
		if (!found) {
			return null;
		}
		return obj;
	}
	
	public SymbolType getSymbolTypeWithIDNr(Integer idNr) {
		/*
		 * This method will return a symbol type belonging to the given id-number.
		 * If no id-number found null will be returned.
		 */
		if (symbolTypeVector.isEmpty()) {
			return  null;
		}
		SymbolType obj = null;
		boolean found = false;
		
		for (int i = 0; i < symbolTypeVector.size() && !found; i++) {
			obj = (SymbolType)symbolTypeVector.elementAt(i);
			// idNr must not be null.
			if (obj.getIDNr().intValue() == idNr.intValue()) {
				found = true;
			}
		}
		if (!found) {
			return null;
		}
		return obj;
	}
	
	public void loadImages (URL codeBase, int size) {
		for (int i = 0; i < symbolTypeVector.size(); i++) {
			SymbolType obj = (SymbolType)symbolTypeVector.elementAt(i);
			obj.loadImages(codeBase, size);
		}
	}
	
	public void loadImageFilse (String directory, int size) {
		FileTools fileTool = new FileTools();
		// Normalised here because SymbolType.loadImageFile concatenates file names straight onto
		// the directory.
		directory = fileTool.appendPathAndName (directory, "", '/');
		
		for (int i = 0; i < symbolTypeVector.size(); i++) {
			SymbolType obj = (SymbolType)symbolTypeVector.elementAt(i);
			obj.loadImageFile(directory, size);
		}
	}


	/**
	 *Returns the number of SymbolTypes in the symbolTypeVector.
	 **/	
	public int size() {
		return symbolTypeVector.size(); 
	} 

	
	public void printVector() {
		if (!symbolTypeVector.isEmpty()) {
			SymbolType symbolType = null;
			for (int i = 0; i < size(); i++){
				symbolType = (SymbolType)symbolTypeVector.elementAt(i);
				System.out.println(symbolType.getIDName());
			}
		}
	}
		
	public void parseVectorContainingSymbolTypeHashtables(Vector vector, ModuleData moduleData, ConfigCheckInterface configCheck) {
		/*
		 * Fill a vector (symbolTypeVector) with symboltype-holding objects.
		 */
		
		//Add the SymbolType 'None' to symbolTypeVector at first position.
		SymbolType symbolType = new SymbolType();
		symbolType.setIDNr( new Integer(0));
		symbolType.setIDName("None");
		symbolTypeVector.addElement(symbolType);
		
		try {
			if(vector != null) {			
				for (int i = 0; i < vector.size(); i++) {
					symbolType = new SymbolType();
					symbolType.setIDNr( new Integer(i+1));
					symbolType.setSymbolType ((Hashtable)vector.elementAt(i), moduleData, configCheck);
					symbolTypeVector.addElement(symbolType);
				}
			}
		} catch (Exception e) {
			// An exception stops the loop, so the entry that failed and all later ones are not
			// added.
			errorLog.warning ("Error: Unable to parse Symbol Type configuration.");
		}
	}
	
	public boolean checkAllProperties(ConfigCheckInterface configCheck, ModuleData moduleData) {
		/*
		 * Check all members in every Symbol Type object which is represented in symbolTypeVector.
		 * If no errors present return true, otherwise false.
		 */
		boolean ok = true;
		if (symbolTypeVector.size() < 1) {
			configCheck.setFootText("No SymbolTypes defined!\r\n" +
												"Detected by com.belsanex.c3fire.global.symbol.SymbolTypeStorage.checkAllProperties.\r\n" +
												"\r\n",
												ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		} else {
			for (int i = 0; i < allSymbolTypesInTheSession.length; i ++) {
				// The names include "None" and the type's own name, which is why checkIDName
				// treats only a second match as a duplicate.
				if(!allSymbolTypesInTheSession[i].checkAllProperties(configCheck, moduleData, getAllSymbolTypeNames())) {
					ok = false;
				}
			}
		}		
		return ok;
	}
	

	public String createAllSymbolsVisibleInPaletteString() {
		/*
		 * This method will generate a string containing all the symbols (symbol type names)visible 
		 * in the palett window of the GUI.
		 * Start at element number 1 in the vector since element 0 is the symbol type none.
		 */
		String st = "";
		// Index 0 is "None", so [None, Fire, Water] gives "Fire,Water", and a vector holding only
		// "None" gives "".
		if (symbolTypeVector.size()>1) {
			SymbolType symbolType = null;
			symbolType = (SymbolType)symbolTypeVector.elementAt(1);
			st = symbolType.getIDName();
			for (int i = 2; i < size(); i++){
				symbolType = (SymbolType)symbolTypeVector.elementAt(i);
				st = st + "," + symbolType.getIDName(); 
			}
		}
		return st;
	}
	
	
	public boolean getExistSymbolsInSession() {
		/*
		 * This method will return true if a symbol type is defined (except the symbol type none)
		 * 
		 */
		return (symbolTypeVector.size()>1);
	}
	
	
}
