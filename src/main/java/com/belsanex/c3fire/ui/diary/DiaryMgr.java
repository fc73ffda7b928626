package com.belsanex.c3fire.ui.diary;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.diary.DiaryData;
import com.belsanex.c3fire.global.diary.DiaryDataStorage;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.ui.mail.MailSendPanel;
import com.belsanex.c3tool.audio.ClipPlayer;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.tools.URLTools;

import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * 		Class to manage the diary panels
 * 		and incoming diary notes.
 */

public class DiaryMgr {


	/**
	 * CODE INTERNAL
	 */


	public DiaryMgr () {
		infoLog		= Logger.getLogger ("InfoLog");
		errorLog	= Logger.getLogger ("ErrorLog");
	}	// END of CONSTRUCTOR


	/**
	 * The order matters. Line wrap must be parsed before the panels are created, because each
	 * panel copies lineWrap when it is built. Sound loading reads diaryConfigHT, so that table
	 * must be set first. Every setter, including setConfigCheckInterface, must run before this
	 * call.
	 */
	public void doInit () {
		parseLineWrap				(diaryConfigHT);
		createAllUIAndSimControlObjects ();
		loadAudioFile					(codeBase);
	}	// END of doInit ()


	/**
	 * Finalize is called if any last references to this
	 * object are gone.
	 * Closes all given or created objects for this 
	 * object.
	 */
	@Override
	protected void finalize () {
		// Cleanup can run twice, here and in close(). That is harmless, since the second run finds
		// only null fields.
		closeAllGivenObjects 	();
		closeAllCreatedObjects ();
	}	// END of finalize ()


	/**
	 * Remove all references to objects of this class.
	 */
	public void close () {
		closeAllGivenObjects 	();
		closeAllCreatedObjects ();
	}	// END of close ()


	/**
	 * Close all given objects.
	 */
	private void closeAllGivenObjects () {
		clientTimer		= null;
		mailSendPanel	= null;

		codeBase		= null;
		configUIHT		= null;
		roleData		= null;
		roleDataStorage	= null;
		sessionLog		= null;

		infoLog			= null;
		errorLog		= null;
	}	// END of closeAllGivenObjects ()


	/**
	 * Close all created objects.
	 */
	private void closeAllCreatedObjects () {
		audioByteArray	= null;
		clipPlayer		= null;
		diaryConfigHT	= null;
		diaryDataStorage= null;
		diaryEditPanel	= null;

		// Only diaryPanel is disposed. The other references are just dropped.
		if (diaryPanel != null) {
			diaryPanel.dispose ();
			diaryPanel	= null;
		}

		diaryViewPanel	= null;
	}	// END of closeAllCreatedObjects ()


	public void setEnabled (boolean isEnabled) {
		if (diaryEditPanel != null) {
			diaryEditPanel.setEnabled (isEnabled);
		}
		if (diaryViewPanel != null) {
			diaryViewPanel.setEnabled (isEnabled);
		}
	}	// END of setEnabled ()

	////////////////////////////////////////////////////////////////////////

	private void setDiaryPanel (DiaryPanel diaryPanel) {
		this.diaryPanel	= diaryPanel;
	}	// END of setDiaryPanel ()

	public DiaryPanel getDiaryPanel () {
		return diaryPanel;
	}	// END of getDiaryPanel ()

	////////////////////////////////////////////////////////////////////////

	private void setDiaryEditPanel (DiaryEditPanel diaryEditPanel) {
		this.diaryEditPanel	= diaryEditPanel;
	}	// END of setDiaryEditPanel ()

	public DiaryEditPanel getDiaryEditPanel () {
		return diaryEditPanel;
	}	// END of getDiaryEditPanel ()

	////////////////////////////////////////////////////////////////////////

	private void setDiaryViewPanel (DiaryViewPanel diaryViewPanel) {
		this.diaryViewPanel	= diaryViewPanel;
	}	// END of setDiaryViewPanel ()

	public DiaryViewPanel getDiaryViewPanel () {
		return diaryViewPanel;
	}	// END of getDiaryViewPanel ()

	/**
	 * VARIABLES
	 */


	private Logger						infoLog, errorLog;

	private Environment					env;
	public ClientTimer					clientTimer;

	private RoleData					roleData;
	private RoleDataStorage				roleDataStorage;

	private SessionLogInterface			sessionLog;

	private DiaryDataStorage			diaryDataStorage;

	private DiaryPanel					diaryPanel;
	private DiaryEditPanel				diaryEditPanel;
	private DiaryViewPanel				diaryViewPanel;
	private Hashtable					diaryConfigHT;

	public MailSendPanel				mailSendPanel = null;

	public void setMailSendPanel (MailSendPanel mailSendPanel) {
		this.mailSendPanel	= mailSendPanel;
		// The edit panel exists only for roles with a write window. Otherwise the mail panel is
		// only stored here.
		if (diaryEditPanel != null) {
			diaryEditPanel.setMailSendPanel (mailSendPanel);
		}
	}	// END of setMailSendPanel ()

	private URL							codeBase;

	private Hashtable					configUIHT;


	public void setEnv (Environment env) {
		this.env				= env;
	}	// END of setEnv ()  


	public void setRoleData (RoleData roleData) {
		this.roleData			= roleData;
	}	// END of setRoleData ()


	public void setRoleDataStorage (RoleDataStorage roleDataStorage) {
		this.roleDataStorage	= roleDataStorage;
	}	// END of setRoleDataStorage ()

	
	public void setSessionLog (SessionLogInterface sessionLog) {
		this.sessionLog			= sessionLog;
	}	// END of setSessionLog ()


	public void setConfigUIHT (Hashtable configUIHT) {
		this.configUIHT			= configUIHT;
	}	// END of setConfigUIHT ()

	public void setClientTimer (ClientTimer clientTimer) {
		this.clientTimer		= clientTimer;
	}	// END of setClientTimer ()


	public void setDiaryConfigHT (Hashtable diaryConfigHT) {
		this.diaryConfigHT		= diaryConfigHT;
	}	// END of setDiaryConfigHT ()

	public Hashtable getDiaryConfigHT () {
		return diaryConfigHT;
	}	// END of getDiaryConfigHT ()

	
	public void setCodeBase (URL codeBase) {
		this.codeBase			= codeBase;
	}	// END of setCodeBase ()

	////////////////////////////////////////////////////////////////////////
	

	private boolean						lineWrap	= false;

	private void parseLineWrap (Hashtable ht) {
		try {
			// Keys in the config table are looked up in upper case, so the lookup uses "LINEWRAP".
			// A missing key gives null, and the call on it throws; the empty catch then leaves
			// lineWrap at its current value, false unless set earlier.
			String lineWrapSt		= (String)ht.get ("LineWrap".toUpperCase ());
			if ( (lineWrapSt.equalsIgnoreCase ("True")) || 
				 (lineWrapSt.equalsIgnoreCase ("Yes")) ) {
				setLineWrap (true);
			}
			else if ( (lineWrapSt.equalsIgnoreCase ("False")) ||
					  (lineWrapSt.equalsIgnoreCase ("No")) ) {
					setLineWrap (false);
			}
			else {
				// The lineWrapSt is never null here, because a null value already threw at the
				// first comparison. Any unknown value falls back to false.
				if (lineWrapSt != null) {
					// DEFAULT when parameter has wrong value
					setLineWrap (false);
				}
			}
		}
		catch (Exception e) {}
	}	// END of parseLineWrap ()

	//////////////////////////////////////////////////////////////////////// 
 

	public void setLineWrap (boolean lineWrap) {
		this.lineWrap				= lineWrap;
	}	// END of setLineWrap ()


	public boolean getLineWrap () {
		return lineWrap;
	}	// END of getLineWrap ()


	/**
	 * Create the diary storage and the diary UI
	 * objects. The panels are only created if the
	 * role displays the diary read or write window.
	 */
	private void createAllUIAndSimControlObjects () {
		// A failure anywhere, such as a null roleData, is caught and only logged. The panels may
		// then be left half built or null.
		try {

			diaryDataStorage	= new DiaryDataStorage ();

			///// CREATING USER INTERFACES
			if ( (roleData.displayDiaryReadWindow) ||
				 (roleData.displayDiaryWriteWindow) ) {						

				/////////////
				// DiaryPanel
				/////////////
				diaryPanel			= new DiaryPanel ();


				///// READ WINDOW
				if (roleData.displayDiaryReadWindow) {
					// The read window alone gets the shared diaryDataStorage, and diaryNew keeps
					// it in step through setMaxDiaryNr.
					diaryViewPanel	= new DiaryViewPanel ();

					diaryViewPanel.setConfigUIHT 					(configUIHT);
					diaryViewPanel.setRoleData 						(roleData);
					diaryViewPanel.setConfigCheckInterface 			(configCheckOutput);
					diaryViewPanel.setSessionLog					(sessionLog);
					diaryViewPanel.setTimer							(clientTimer);
					diaryViewPanel.setDiaryMgr						(this);
					diaryViewPanel.setDiaryDataStorage				(diaryDataStorage);
					diaryViewPanel.setLineWrap						(lineWrap);
					diaryViewPanel.setEnv							(env);

					diaryViewPanel.doInit							();
					diaryViewPanel.layoutMake						();
				}	


				//// WRITE WINDOW
				if (roleData.displayDiaryWriteWindow) {				

					//////////////////////////
					// DiaryEditPanel
					//////////////////////////
					diaryEditPanel					= new DiaryEditPanel ();

					diaryEditPanel.setConfigUIHT 					(configUIHT);
					diaryEditPanel.setRoleData 						(roleData);
					diaryEditPanel.setConfigCheckInterface 			(configCheckOutput);
					diaryEditPanel.setSessionLog					(sessionLog);
					diaryEditPanel.setTimer							(clientTimer);
					diaryEditPanel.setDiaryMgr						(this);
					diaryEditPanel.setLineWrap						(lineWrap);
					diaryEditPanel.setEnv							(env);
					diaryEditPanel.setMailSendPanel					(mailSendPanel);

					diaryEditPanel.doInit							();
					diaryEditPanel.layoutMake						();				
				}


				// The edit panel is linked in only after both panels exist. It stays null when the
				// role has no write window.
				if (diaryViewPanel != null) {
					diaryViewPanel.setDiaryEditPanel (diaryEditPanel);
				}


				///// ADD PANELS TO DiaryPanel
				diaryPanel.setConfigUIHT 						(configUIHT);
				diaryPanel.setRoleData 							(roleData);
				diaryPanel.setConfigCheckInterface 				(configCheckOutput);

				// Either panel may be null when the role shows only one window, and DiaryPanel
				// receives it as it is.
				diaryPanel.setDiaryViewPanel					(diaryViewPanel);
				diaryPanel.setDiaryEditPanel					(diaryEditPanel);

				diaryPanel.setEnv								(env);

				///// LAYOUT UI
				diaryPanel.doInit								();
				diaryPanel.layoutMake							();
			}

		}
		catch (Exception e) {
			errorLog.warning ("Error : " + e.toString ());
		}
	}	// END of createAllUIAndSimControlObjects ()


	public void parseMessage (Message message) {

		// Only message type 602 is handled; every other type is ignored without logging.
		if (message.messageTypeIDNr == MessageInfo.DiaryNew) {
			parseMessageDiaryNew (message);
		}

	}	// END of parseMessage ()

	/**
	 * Handle newDiaryFromRole (602)
	 */
	private void parseMessageDiaryNew (Message message) {
		try {
			// A missing or wrongly typed "DiaryData" entry is caught below, and only the message
			// type name is logged.
			DiaryData diaryData	= (DiaryData)message.ht.get ("DiaryData");

			diaryNew (diaryData);
		}
		catch (Exception e) {
			errorLog.warning 	("Error: " + 
								 MessageInfo.getMessageTypeNameWithValue (
									message.messageTypeIDNr) );
		}
	}	// END of parseMessageDiaryNew ()


	/**
	 * Create a new notice.
	 */
	private void diaryNew (DiaryData diaryData) {
		// put note
		diaryDataStorage.putNote 			(diaryData);
		if (diaryViewPanel != null) {
			// The maximum note number shown equals the storage size after the put, so a third note
			// gives 3.
			diaryViewPanel.setMaxDiaryNr	(diaryDataStorage.size ());
		}

		playSound ();	
		
		// redraw window after parameter set
		if (diaryViewPanel != null) {
			// Repaint comes last so the panel draws with the new maximum already set.
			diaryViewPanel.repaint	();
		}
	}	// END of diaryNew ()


	/**
	 * SOUND ROUTINES
	 */


	private ClipPlayer	clipPlayer		= new ClipPlayer ();
	private boolean		playSound		= false;
	private byte[]		audioByteArray;


	public void loadAudioFile (URL codeBase) {
		if (codeBase != null) {
			/**
			 * Alert Sound
			 */

			// show error message if attribute is not correct
			String st				= "";
			String audioFileName	= "";
			try {					
				// get file name
				audioFileName		= (String)diaryConfigHT.get ("ReceiveMailSound".toUpperCase ());

			}
			catch (Exception e) {
				// This runs only if diaryConfigHT itself is null or its value is not a String. At
				// that point audioFileName is still "", so the message shows an empty value.
				st	= "Error while parsing attribute 'ReceiveMailSound' in element <DiaryConfig>.\r\n" +
					  "<DiaryConfig ...\r\n" +
					  "    ReceiveMailSound = \"" + audioFileName + "\"\r\n";
				configCheckOutput.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}

			// A blank name or the literal text "null" counts as no sound configured. In that case
			// playSound stays false and nothing is downloaded.
			if ( (audioFileName != null) && 
				 (!audioFileName.equalsIgnoreCase ("null")) &&	
				 (audioFileName.length () > 0) ) {
				playSound	= true;
			}

			if (playSound) {
				// prepare audio file if parsing was successful
				try {
					// download file
					audioByteArray	= new URLTools ().loadFile (codeBase + "audio/" + audioFileName, false);
				}
				catch (Exception e) {
					errorLog.warning ("Unable to load file " + codeBase + "audio/" + audioFileName);
					// After a failed download the sound is turned off, so no attempt is later made
					// to play a null array.
					playSound = false;

					st	= "Unable to load file '" + codeBase +  "audio/" + audioFileName + "' .\r\n" +
						  "Audio file defined by attribute 'ReceiveMailSound' in element <DiaryConfig>.\r\n" +	
						  "<DiaryConfig ...\r\n" +
						  "    ReceiveMailSound = \"" + audioFileName + "\"\r\n";

					configCheckOutput.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);

				}
			}
		}
	}	// END of loadAudioFile ()


	/**
	 * play alert sound (note arrived)
	 */
	private void playSound () {
		try {
			if (playSound == true) {
				// Create a sound clip to play!
				ClipPlayer clipPlayer = new ClipPlayer ();
				clipPlayer.playByteArray (audioByteArray, 1);
				clipPlayer.close ();
			}
		}
		catch (Exception e) {
			errorLog.warning ("Unable to play mail audio file");
			// One playback failure turns the sound off for the rest of the session.
			playSound = false;
		}
	}	// END of playSound ()


	private ConfigCheckInterface		configCheckOutput;

 
	public void setConfigCheckInterface (ConfigCheckInterface configCheckOutput) {
		this.configCheckOutput	= configCheckOutput;
	}	// END of setConfigCheckInterface ()


}	// END of DiaryMgr ()
