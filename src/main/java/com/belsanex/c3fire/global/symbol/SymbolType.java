/*
 * Holds one symbol type for the GUI: its id name and number, the Multiple, Flash and AutoRemove
 * flags, a visible time, an image and an optional creation sound. Settings come from a hashtable
 * of attribute strings keyed by upper-case names. setSymbolType runs the parse methods in a fixed
 * order, sending bad or unknown attributes as error text to the ConfigCheckInterface and lesser
 * failures to the ErrorLog logger. checkAllProperties later compares the id name against the names
 * of all types, and a load method then fetches the image and the sound bytes. dispose nulls the
 * fields, including the logger, so initLoggers must run again before any later parse or load call.
 */
package com.belsanex.c3fire.global.symbol;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.URLTools;

import java.awt.Button;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

@SuppressWarnings("all")
public class SymbolType implements SymbolConstants, Serializable {
	/**
	 * This class is containing a symbol type for the GUI.
	 * Symbol Type contains 
	 * 	IDNr, IDName, multiple, blink, autoRemove and visibleTime.
	 * 	As well as the image and audio data betweeen the server and the client. 
	 */
	
	private transient Logger errorLog;
	/**
	 * The logger field is transient, so after deserialization it is null until this runs; the
	 * parse and load methods write warnings through it.
	 */
	public void initLoggers () {
		errorLog = Logger.getLogger("ErrorLog");
	}
	

	
	//SymbolType IDName
	//--------------------------------- 
	private String idName ="";
	public void setIDName (String idName) {
		this.idName = idName;
	}
	/**
	 * The table is looked up with the upper-case key "IDNAME", so callers must store keys in upper
	 * case. idName takes whatever the lookup returns before the check runs. When the attribute is
	 * missing, or its text is "null" in any case, an error is reported to configCheck; in the
	 * missing case idName is left null.
	 */
	public void parseIDName (Hashtable ht, ConfigCheckInterface configCheck) {
		String st ="";
		try {	
			idName = st = (String)ht.get(("IDName").toUpperCase());
			if (st.equalsIgnoreCase("null")) throw new Exception();
		} catch (Exception e) {
			errorLog.warning ("Unable to parse attribute 'IDName', st='" + st + "'");
			String ste  = "Unable to parse attribute 'IDName' for some element <SymbolType>.\r\n"
						+ "<SymbolTypes>...\r\n"
						+ "    <SymbolType ...\r\n"
						+ "        IDName = \"\"\r\n"
						+ "Detected by com.belsanex.c3fire.global.symbol.SymbolType.parseIDName.\r\n"
						+ "\r\n";
			configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	/**
	 * symbolIDNames is expected to include this type's own name, so the first case-insensitive
	 * match is treated as itself and only a second match is an error. Example: names
	 * {"None","Fire","fire"} with idName "Fire" match at index 1 (found) and at index 2, which
	 * reports the error and returns false.
	 */
	public boolean checkIDName (ConfigCheckInterface configCheck, String[] symbolIDNames) {
		/*
		 * This method will check if the IDNAme is already existing.
		 * if so, an error will be displayed in @param configCheck
		 */
		boolean ok = true;
		boolean found = false;
		//Check if IDname already used.
		for (int i = 0; i < symbolIDNames.length; i ++) {
			if(symbolIDNames[i].equalsIgnoreCase(idName)) {
				if (found) {
					String st  = "Value \"" + idName + "\" already existing in an attribute 'IDName' for some element <SymbolType>.\r\n"
								+ "<SymbolTypes>...\r\n"
								+ "    <SymbolType ...\r\n"
								+ "        IDName = \"" + idName +"\"\r\n"
								+ "Detected by com.belsanex.c3fire.global.symbol.SymbolType.checkIDName.\r\n"
								+ "\r\n";
					configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
					ok = false;
					// Setting i to the length ends the loop, so at most one duplicate message is
					// reported per call.
					i = symbolIDNames.length;
				} else {
					found = true;
				}
			}			
		}		
		return ok;
	}
	
	
	public String getIDName() {
		return idName;
	}
	
	//SymbolType with ID:
	//---------------------------------
	private Integer idNr = SymbolType.NOT_DEFINED;
	public void setIDNr (Integer idNr) {
		this.idNr = idNr;
	}
	/**
	 * A missing or non-numeric value makes the Integer constructor throw; idNr then keeps its
	 * earlier value and only a warning is logged.
	 */
	public void setIDNr (Hashtable ht) {
		try {
			idNr =  new Integer ((String)ht.get(("IDNr").toUpperCase()));
		} catch (Exception e) {
			errorLog.warning ("Unable to parse attribute 'IDNr'.");
		}
	}
	public Integer getIDNr() {
		return idNr;
	}
	
	
	//Boolean Multiple of Symbol type.
	//---------------------------------
	private boolean multiple = false;
	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}
	/**
	 * Only "True" and "False" are accepted, in any case; other text sets false and reports an
	 * error. A missing attribute makes equalsIgnoreCase throw, so control goes to the catch and
	 * multiple keeps its earlier value.
	 */
	public void parseMultiple(Hashtable ht, ConfigCheckInterface configCheck) {
		String st ="";
		try {	
			st = (String)ht.get(("Multiple").toUpperCase());
			if (st.equalsIgnoreCase("True")) {
				multiple = true;
			} else if (st.equalsIgnoreCase("False")) {
				multiple = false;
			} else if (st != null) {
				multiple = false;
				String ste = "Error while parsing attribute 'Multiple' in SymbolType ='" +idName+ "' .\r\n"
								+ "<SymbolTypes ...\r\n"
								+ "    <SymbolType ...\r\n"
								+ "        Multiple = \"" + st + "\"\r\n"
								+ "Detected by com.belsanex.c3fire.global.symbol.SymbolType.parseMultiple.\r\n"
								+ "\r\n";
				configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning ("Unable to parse attribute 'IDName'.");
		}
	}
	public boolean getMultiple() {
		return multiple;
	}

	
	
	//Boolean Blink of Symbol type
	//---------------------------------
	private boolean blink = false;
	public void setBlink(boolean blink) {
		this.blink = blink;
	}
	/**
	 * The flag is read from the "FLASH" key, not "BLINK". A missing attribute throws inside the
	 * try and is ignored without any log, leaving blink unchanged.
	 */
	public void parseBlink(Hashtable ht, ConfigCheckInterface configCheck) {
		String st ="";
		try {
			st = (String)ht.get(("Flash").toUpperCase());
			if (st.equalsIgnoreCase("True")) {
				blink = true;
			} else if (st.equalsIgnoreCase("False")) {
				blink = false;
			} else if (st != null) {
				blink = false;
				String ste = "Error while parsing attribute 'Flash' in element "
							+ "SymbolType ='" +idName+ "' .\r\n"
							+ "<SymbolTypes> ...\r\n"
							+ "    <SymbolType ...\r\n"
							+ "        Flash = \"" + st + "\"\r\n"
							+ "Detected by com.belsanex.c3fire.global.symbol.SymbolType.parseBlink.\r\n"
							+ "\r\n";
				configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {}
	}
	public boolean getBlink() {
		return blink;
	}
	
		
	//Boolean AutoRemove of Symbol Type
	//----------------------------------
	private boolean autoRemove = false;
	public void setAutoRemove(boolean autoRemove) {
		this.autoRemove = autoRemove;
	}
	/**
	 * Same True/False rule as parseMultiple. A missing attribute is ignored without a log, so
	 * autoRemove stays false unless set before.
	 */
	public void parseAutoRemove (Hashtable ht, ConfigCheckInterface configCheck) {
		String st="";
		try {
			st = (String)ht.get(("AutoRemove").toUpperCase());
			if (st.equalsIgnoreCase("True")) {
				autoRemove = true;
			} else if (st.equalsIgnoreCase("False")) {
				autoRemove = false;
			} else if (st != null) {
				autoRemove = false;
				String ste = "Error while parsing attribute 'AutoRemove' in element SymbolType ='" +idName+ "' .\r\n"
									+ "<SymbolTypes> ...\r\n"
									+ "    <SymbolType ...\r\n"
									+ "        AutoRemove = \"" + st + "\"\r\n"
									+ "Detected by com.belsanex.c3fire.global.symbol.SymbolType.parseAutoRemove.\r\n"
									+ "\r\n";
				configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {}
	}
	public boolean getAutoRemove() {
		return autoRemove;
	}
	
	
	//Integer visibleTime of Symbol Type.
	//----------------------------------
	private Integer visibleTime = SymbolType.NOT_DEFINED;
	public void setVisibleTime(Integer visibleTime) {
		this.visibleTime = visibleTime;
	}
	/**
	 * The time is read from "AUTOREMOVETIME". If it is missing or not a number, visibleTime keeps
	 * its earlier value. The check afterwards depends on autoRemove already being parsed: with
	 * AutoRemove true and a time of 0, for example, an error is reported to configCheck.
	 */
	public void parseVisibleTime (Hashtable ht, ConfigCheckInterface configCheck) {
		try {
			visibleTime = new Integer ((String)ht.get(("AutoRemoveTime").toUpperCase()));
		} catch (Exception e) {
			errorLog.warning ("Unable to parse attribute 'IDName'.");
		}	
		if (autoRemove && (visibleTime.intValue() < 1)) {
			String ste =  "Unable to parse attribute 'AutoRemoveTime' for element SymbolType ='" + idName + "'. \r\n"
							+ "<SymbolTypes>...\r\n"
							+ "    <SymbolType...\r\n"
							+ "        AutoRemoveTime = \"" + (String)ht.get(("AutoRemoveTime").toUpperCase()) +"\"\r\n"
							+ "Detected by com.belsanex.c3fire.global.symbol.SymbolType.parseVisibleTime.\r\n"
							+ "\r\n";
			configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	public Integer getVisibleTime() {
		return visibleTime;
	}
	
	
	//String createSound of Symbol type
	//---------------------------------
	private String createSound = "";
	/**
	 * Not transient, so the loaded sound bytes are serialized with the object, while the transient
	 * image has to be loaded again on the receiving side.
	 */
	private byte[] audioByteArray;
	
	public void setCreateSound (String createSound) {
		this.createSound = createSound;
	}
	/**
	 * ht.get returns null for a missing key without throwing, so createSound can become null here;
	 * the load methods then fail on its length and log a warning.
	 */
	public void parseCreateSound (Hashtable ht) {
		try {
			createSound = (String)ht.get(("CreateSound").toUpperCase());
		} catch (Exception e) {
			errorLog.warning ("Unable to parse attribute 'CreateSound'.");
		}
	}
	public String getCreateSound () {
		return createSound;
	}
	public void setAudioByteArray(byte[] audioByteArray) {
		this.audioByteArray = audioByteArray;
	}
	public byte[] getAudioByteArray() {
		return audioByteArray;
	}
	
	//Image of Symbol type
	//---------------------------------
	public transient Image image = null;
	
	private Integer size = new Integer(0);
	public void setSize(Integer size) {
		this.size = size;
	}
	public Integer getSize() {
		return size;
	}
	
	
	public SymbolType() {
		initLoggers ();
	}
	
	@Override
	protected void finalize() {
		// Both cleanup steps run here as in dispose, so a collected object releases its fields
		// even when dispose was never called.
		disposeAllGivenObjects ();
		disposeAllCreatedObjects ();
	}
	
	public void dispose () {
		disposeAllGivenObjects ();
		disposeAllCreatedObjects ();
	}
	
	
	//Dispose all GIVEN objects in this class.
	//--------------------------------------- 
	private void disposeAllGivenObjects () {
	}
	
	
	//Dispose all CREATED objects in this class.
	//--------------------------------------- 
	private void disposeAllCreatedObjects () {
		// Nulling errorLog means any later parse or load call needs initLoggers first.
		image = null;
		createSound = null;
		idName = null;
		idNr = null;
		size = null;
		errorLog = null;
		visibleTime = null;
	}
	
	/**
	 * The order matters: the id name is parsed first because the later error messages and the
	 * default image name use it, and AutoRemove comes before the visible time because that check
	 * reads autoRemove. Unknown attribute names are checked last, and their boolean result is not
	 * kept.
	 */
	public void setSymbolType (Hashtable dataHT, ModuleData moduleData, ConfigCheckInterface configCheck) {
		parseIDName (dataHT, configCheck);	
		parseImageNameSt (dataHT);
		parseMultiple (dataHT, configCheck);
		parseBlink (dataHT, configCheck);
		parseAutoRemove (dataHT, configCheck);
		parseVisibleTime (dataHT, configCheck);
		parseCreateSound (dataHT);
		checkIfPropertyNameError (dataHT, moduleData, configCheck);
	}
	
	/**
	 * Attribute names are compared ignoring case against a fixed list of seven. Every other key,
	 * such as "IDNR", produces one error message, and all keys are checked even after the first
	 * error.
	 */
	private boolean checkIfPropertyNameError (Hashtable  dataHT, ModuleData moduleData, ConfigCheckInterface configCheck) {
		/*
		 * The method will check all the property-names (attribute-names) of the hashtable and check if they are correct.
		 * If an error is found, it will be displayed in the configCheck.
		 * If no error, return true.
		 */
		
		boolean ok = true;
	
		Enumeration enumer = dataHT.keys();
		while (enumer.hasMoreElements()) {
			String propertyName = (String)enumer.nextElement();
			boolean error = true;
			if (propertyName.equalsIgnoreCase("IDName")) {
				error = false;
				
			}else if (propertyName.equalsIgnoreCase("Image")) {
				error = false;
			}else if (propertyName.equalsIgnoreCase("Multiple")) {
				error = false;
				
			}else if (propertyName.equalsIgnoreCase("AutoRemove")) {
				error = false;
				
			}else if (propertyName.equalsIgnoreCase("AutoRemoveTime")) {
				error = false;	
				
			}else if (propertyName.equalsIgnoreCase("Flash")) {
				error = false;
				
			}else if (propertyName.equalsIgnoreCase("CreateSound")) {
				error = false;
				
			}
						
			if(error) {
				String st = "Error while parsing attribute \"" + propertyName +"\" for element SymbolType ='"+idName +"'.\r\n"
							+ "Not a valid attribute name!\r\n"
							+ "<SymbolTypes>...\r\n"
							+ "<SymbolType...\r\n"
							+ "Detected by com.belsanex.c3fire.global.symbol.SymbolType.checkIfPropertyNameError.\r\n"
							+ "\r\n";
								
				configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				ok = false;
			}
		}
	
		return ok;
	}
	
	
	/**
	 * An empty name list is reported as an error, and the duplicate-name check still runs; either
	 * failure makes the result false.
	 */
	public boolean checkAllProperties(ConfigCheckInterface configCheck, ModuleData moduleData, String[] symbolTypeIDNames) {
		/*
		 * The method will call all the check-property methods for all the declared variables in this class
		 * And return true if no errors exists. If atleast one error is found return false.
		 */
		boolean ok = true;
		if (symbolTypeIDNames.length < 1) {
			configCheck.setFootText("No Symbol types defined!\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		if (!checkIDName(configCheck, symbolTypeIDNames)) {
			ok = false;
		}		
		return ok;
	}
	
		
	
	
	public String imageNameSt = "";
	/**
	 * An empty name is replaced by the id name plus "M12.gif", so id name "Fire" gives
	 * "FireM12.gif".
	 */
	public void setImageNameSt (String imageNameSt) {
		this.imageNameSt = imageNameSt;
		if (imageNameSt.length() == 0) {
			this.imageNameSt = idName + "M12.gif";
		}
	}
	/**
	 * Runs after parseIDName inside setSymbolType, so the default name uses the parsed id name. A
	 * missing attribute throws on length() and also falls back to the default, after a warning.
	 */
	public void parseImageNameSt (Hashtable ht) {
		try {
			imageNameSt = (String)ht.get(("Image").toUpperCase());
			if (imageNameSt.length() == 0) {
				imageNameSt = idName + "M12.gif";
			}
		} catch (Exception e) {
			errorLog.warning ("Unable to parse attribute 'Image'.");
			imageNameSt = idName + "M12.gif";
		}	
	}
	
	/**
	 * This method will load the image represented by the SymbolType. Also, if the symbol have an create
	 * sound this will be loaded.
	 * @param codeBase
	 * @param size
	 */
	public void loadImagesX (URL codeBase, int size) {
		if (codeBase != null) {
			try {
				// The image name is resolved relative to the code base under "pic/"; a malformed
				// URL ends in the catch with a warning and leaves image unchanged.
				URL url = new URL(codeBase, "pic/" + imageNameSt);
				image = Toolkit.getDefaultToolkit().getImage(url);
		        // MediaTracker needs a Component, and the Button serves only that purpose.
		        // waitForAll blocks the caller until the image has loaded or failed.
		        MediaTracker mediaTracker = new MediaTracker(new Button());
		        mediaTracker.addImage(image, 0);
		        try{
		        	mediaTracker.waitForAll();
		        } catch (Exception e) {}
			} catch (Exception e) {
				errorLog.warning ("Unable to load Image " + codeBase + "pic/" + imageNameSt);
			}
			// The "none" type, compared ignoring case, never gets a sound, and an empty sound name
			// skips loading; the sound path is the code base text followed by "audio/" and the
			// file name.
			if (!getIDName().equalsIgnoreCase("none")) {
				try {
					if (createSound.length() > 0) {
						audioByteArray = new URLTools().loadFile(codeBase +"audio/"+ createSound, false);
					}
				} catch (Exception e) {
					errorLog.warning ("Unable to load file for Symbol type = " + getIDName() + ", file = '" + codeBase + "audio/" + createSound + "'");
				}
			}
		}
	}
	
	/**
	 * This method will load the image represented by the SymbolType. Also, if the symbol have an create
	 * sound this will be loaded.
	 * @param codeBase
	 * @param size
	 */
	public void loadImages (URL codeBase, int size) {
		if (codeBase != null) {
			try {
				//Without an image name, build one from the id name and the size.
				if(imageNameSt.length() == 0) {
					imageNameSt = idName + size +".gif";
				}
				
				URL url = new URL(codeBase, "pic/" + imageNameSt);
				image = Toolkit.getDefaultToolkit().getImage(url);
		        MediaTracker mediaTracker = new MediaTracker(new Button());
		        mediaTracker.addImage(image, 0);
		        try{
		        	mediaTracker.waitForAll();
		        } catch (Exception e) {}
			} catch (Exception e) {
				errorLog.warning ("Unable to load Image " + codeBase + "pic/" + imageNameSt + size + ".gif");
			}
			if (!getIDName().equalsIgnoreCase("none")) {
				try { 
					if (createSound.length() > 0) {
						audioByteArray = new URLTools().loadFile(codeBase +"audio/"+ createSound, false);
					}
				} catch (Exception e) {
					errorLog.warning ("Unable to load file for Symbol type = " + getIDName() + ", file = '" + codeBase + "audio/" + createSound + "'");
				}
			}
		}
	}
	
	/**
	 * This method will load the image represented by the SymbolType from the given directory.
	 * @param directory
	 * @param size
	 */
	public void loadImageFile (String directory, int size) {
		try {
			// The image name is appended straight to directory without adding a separator, so
			// directory must already end with one.
			image = Toolkit.getDefaultToolkit().getImage (directory + imageNameSt);
			MediaTracker mediaTracker = new MediaTracker(new Button());
		    mediaTracker.addImage(image, 0);
		    try{
		    	mediaTracker.waitForAll();
		    } catch (Exception e) {}
		} catch (Exception e) {
			errorLog.warning ("Unable to load Image " + directory + "/" + imageNameSt);
		}
	}

}
