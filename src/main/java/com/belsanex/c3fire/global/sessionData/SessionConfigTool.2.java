package com.belsanex.c3fire.global.sessionData;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.logging.ErrorLogFilter;
import com.belsanex.c3tool.module.ModuleData;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SessionConfigTool
{
	private Logger errorLog;
	private Environment env;


	/**
	 * This method shows the user a dialog asking if the session config should be updated.
	 * @param configSt The config to be updated.
	 * @param configFilePathAndName The file name and path of the configFile.
	 */
	public String updateSessionConfigDialog(String configSt, String configFilePathAndName, ModuleData moduleData, ConfigCheckInterface configCheckOutput, JFrame frame)
	{
		Object[] options = {	env.getUIEnv().parseConfigLanguageString("Global", "ButtonYes"),
		                     	env.getUIEnv().parseConfigLanguageString("Global", "ButtonNo"),
		                     	env.getUIEnv().parseConfigLanguageString("Global", "ButtonChangeFileName")};
		int dialog = JOptionPane.showOptionDialog(frame,
										env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionData.SessionConfigTool", "UpdateSessionConfigDialog_Question"),
										env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionData.SessionConfigTool", "UpdateSessionConfigDialog_WindowTitle"),
										JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
										null, options, options[0]);	


		
		// The update runs before the answer is checked, so the updated text is returned even when
		// the user picks No or closes the dialog.
		String newConfigSt = this.updateSessionConfig(configSt, moduleData, configCheckOutput, configFilePathAndName);
		
		// Index 2 is the third option, the change-file-name button; closing the dialog gives -1
		// and neither saves nor renames.
		if(dialog == 2)
		{
			String filePathAndName = "";
			JFileChooser fc = new JFileChooser();
			fc.setCurrentDirectory(new File(configFilePathAndName));
			fc.setDialogType(JFileChooser.CUSTOM_DIALOG); 
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			int returnVal = fc.showDialog(env.getUIEnv().getMainFrame(), env.getUIEnv().parseConfigLanguageString("Global", "ButtonSave"));
			// If the chooser is cancelled the original path is kept and the file is still saved
			// there.
			if (returnVal == JFileChooser.APPROVE_OPTION) 
			{
				File file = fc.getSelectedFile();
				// The chosen path is given the "con" suffix before saving.
				configFilePathAndName = env.getTools().fileTool.fixFileSuffix(file.getPath(), "con");
			}
		}

		if(dialog == 0 || dialog == 2)
		{
			try { env.getTools().fileTool.saveTextFile(newConfigSt, configFilePathAndName, null); } 
			catch (Exception e) 
			{		    		    	
				// show error
				String errorSt = env.getUIEnv().parseConfigLanguageString("Global", "UnableToSaveFile") + "\n\n" + configFilePathAndName;		    		    	
				// The window flag is forced on so this warning is shown to the user, then put back
				// to its earlier value.
				boolean filterOn = ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow;
				((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = true;
				errorLog.warning(errorSt);
				((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = filterOn;
			}
		}

		return newConfigSt;
	}

	/**
	 * The last parameter is used only as the name written in the update message.
	 */
	public String updateSessionConfig(String configSt, ModuleData moduleData, ConfigCheckInterface configCheckOutput, String sessionID)
	{
		// get XML document
		Document doc = this.getXMLDocument(configSt);

		// check config version
		String version = this.getSessionConfigVersion(doc);

		// check if file name need to be written
		boolean updateFileDone = false;
		
		// update config
		try
		{
			if(version.equalsIgnoreCase("3.1.1.1") == false &&
					version.equalsIgnoreCase("3.1.1.2") == false &&
					version.equalsIgnoreCase("3.2.2") == false &&
					version.equalsIgnoreCase("3.2.3") == false &&
					version.equalsIgnoreCase("3.2.5") == false &&
					version.equalsIgnoreCase("3.2.6") == false &&
					version.equalsIgnoreCase("3.2.7") == false &&
					version.equalsIgnoreCase("3.2.8") == false &&
					version.equalsIgnoreCase("3.2.9") == false &&
					version.equalsIgnoreCase("3.2.10") == false &&
					version.equalsIgnoreCase("3.2.11") == false &&
					version.equalsIgnoreCase("3.2.12") == false)
			{
				// show message
				if(updateFileDone == false)
				{
					// The flag makes the update message print at most once per call, however many
					// steps run.
					updateFileDone = true;
					// write message
					this.writeMessageUpdateFileName(sessionID);

				}
				// update from version 3.1.1.1 to version 3.1.1.2
	    		configSt = this.updateSessionConfigFrom_3_1_1_1_To_3_1_1_2(doc, moduleData, configCheckOutput);
	    		// Each step returns text, so the document and version are parsed again before the
	    		// next check; without this the next block would test the old version.
	    		doc = this.getXMLDocument(configSt);
	    		version = this.getSessionConfigVersion(doc);
	    		
			}


			// The following blocks are not else-if on purpose: each step rewrites the version, so
			// one call walks a config through every later step in order, e.g. 3.2.2 becomes 3.2.3,
			// then 3.2.5, then 3.2.6, then 3.2.7.
			if(version.equalsIgnoreCase("3.1.1.1"))
			{
				// show message
				if(updateFileDone == false)
				{
					updateFileDone = true;
					// write message
					this.writeMessageUpdateFileName(sessionID);

				}
				// update from version 3.1.1.1 to version 3.1.1.2
	    		configSt = this.updateSessionConfigFrom_3_1_1_1_To_3_1_1_2(doc, moduleData, configCheckOutput);
	    		doc = this.getXMLDocument(configSt);
	    		version = this.getSessionConfigVersion(doc);
	    		
			}
			if(version.equalsIgnoreCase("3.1.1.2"))
			{
				// show message
				if(updateFileDone == false)
				{
					updateFileDone = true;
					// write message
					this.writeMessageUpdateFileName(sessionID);

				}
				// update from version 3.1.1.2 to version 3.2.2
				configSt = this.updateSessionConfigFrom_3_1_1_2_To_3_2_2(configSt, moduleData, configCheckOutput);
    
	    		doc = this.getXMLDocument(configSt);
	    		version = this.getSessionConfigVersion(doc);
			}

			if(version.equalsIgnoreCase("3.2.2"))
			{
				// show message
				if(updateFileDone == false)
				{
					updateFileDone = true;
					// write message
					this.writeMessageUpdateFileName(sessionID);

				}
				// update from version 3.2.2 to version 3.2.3
				configSt = this.updateSessionConfigFrom_3_2_2_To_3_2_3(configSt, moduleData, configCheckOutput);
    
	    		doc = this.getXMLDocument(configSt);
	    		version = this.getSessionConfigVersion(doc);
			}

			if(version.equalsIgnoreCase("3.2.3"))
			{
				// show message
				if(updateFileDone == false)
				{
					updateFileDone = true;
					// write message
					this.writeMessageUpdateFileName(sessionID);

				}
				// update from version 3.2.3 to version 3.2.5
				configSt = this.updateSessionConfigFrom_3_2_3_To_3_2_5(configSt, moduleData, configCheckOutput);
    
	    		doc = this.getXMLDocument(configSt);
	    		version = this.getSessionConfigVersion(doc);
			}


			if(version.equalsIgnoreCase("3.2.5"))
			{
				// show message
				if(updateFileDone == false)
				{
					updateFileDone = true;
					// write message
					this.writeMessageUpdateFileName(sessionID);

				}
				// update from version 3.2.5 to version 3.2.6
				configSt = this.updateSessionConfigFrom_3_2_5_To_3_2_6(configSt, moduleData, configCheckOutput);
    
	    		doc = this.getXMLDocument(configSt);
	    		version = this.getSessionConfigVersion(doc);
			}


			if(version.equalsIgnoreCase("3.2.6"))
			{
				// show message
				if(updateFileDone == false)
				{
					updateFileDone = true;
					// write message
					this.writeMessageUpdateFileName(sessionID);

				}
				// update from version 3.2.6 to version 3.2.7
				configSt = this.updateSessionConfigFrom_3_2_6_To_3_2_7(configSt, moduleData, configCheckOutput);
    
	    		doc = this.getXMLDocument(configSt);
	    		version = this.getSessionConfigVersion(doc);
			}


		}
		catch(Exception e)
		{
			// A failing step stops the chain; the document from the last successful step is still
			// stamped and returned, so a partly updated config is saved as current.
			this.errorLog.warning("Error : unable to update Session Config");
		}

		Element documentElement = (Element)doc.getDocumentElement();
		// The stamp is written whether or not any step ran or succeeded.
		documentElement.setAttribute("Version", (String)env.getLicenseInfoHT().get("SessionConfigVersion"));
		
		// auto update modules
		configSt = this.autoUpdateModules(doc, moduleData, null, configCheckOutput);

		return configSt;
	}
	
    private void writeMessageUpdateFileName(String fileName)
    {
		env.writeMessageToProcessOutput("\n\rUpdate session configuration in file : " + fileName + "\n\r");
    }


	/**
	 * Parses the text first, then delegates to the document overload.
	 */
	public String updateSessionConfigFrom_3_1_1_1_To_3_1_1_2(String configSt, ModuleData moduleData, ConfigCheckInterface configCheckOutput)
	{
		return this.updateSessionConfigFrom_3_1_1_1_To_3_1_1_2(this.getXMLDocument(configSt), moduleData, configCheckOutput);
	}

	
	
}
