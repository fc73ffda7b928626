/*
 * Runs the configuration editing screen: it builds a file-info panel, an XML editor manager, a
 * selector panel and a main panel that is handed the other three, and sends file-info button
 * clicks to whichever configuration node is being edited. Setup order matters: env must be set
 * first, doInit then creates the node list, the file-info panel and the XML editor manager, and
 * doInitLayout creates the selector panel and the main panel, which needs all of the earlier
 * pieces. Nodes registered through addConfigNode are matched by their selector tree node in
 * startEditing, which makes one of them the current active node. Import, export, load-default and
 * save then act on that node alone.
 */
package com.belsanex.c3tool.config.mainConfig;

import com.belsanex.c3tool.config.mainConfig.ui.MainConfigFileInfoPanel;
import com.belsanex.c3tool.config.mainConfig.ui.MainConfigNodeInterface;
import com.belsanex.c3tool.config.mainConfig.ui.MainConfigPanel;
import com.belsanex.c3tool.config.mainConfig.ui.MainConfigSelectorPanel;
import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.net.server.ConnectionListner;
import com.belsanex.c3tool.xml.xmlEditor.XmlEditorMgr;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * actionPerformed tells buttons apart by comparing the event source with the file-info panel's
 * button fields, so those buttons must report their clicks to this instance.
 */
public class MainConfigMgr implements ActionListener
	{
	
    private transient Logger errorLog;
    private transient Logger infoLog;
    
    public EnvironmentInterface env;
    public Hashtable configUIHT;
    
    protected ConnectionListner connectionListner;
	
	/**
	 * Logger.getLogger returns the same logger for the same name, so every class using "InfoLog"
	 * and "ErrorLog" writes to the same two logs.
	 */
	public void initLoggers()
		{
	    infoLog=Logger.getLogger("InfoLog");
	    errorLog=Logger.getLogger("ErrorLog");
		}
	
	public void setEnv(EnvironmentInterface env)
		{this.env=env;}
	
	public void setConfigUIHT(Hashtable configUIHT)
		{this.configUIHT=configUIHT;}
	
	public void setConnectionListner(ConnectionListner connectionListner)
		{this.connectionListner=connectionListner;	}
	
	/**
	 * Only the loggers are fetched here; env must be injected through setEnv before doInit,
	 * because every create method dereferences env.
	 */
	public MainConfigMgr()
		{
		initLoggers();
		}
	
	/**
	 * configNodeList is created here, so addConfigNode, startEditing and getConfigNodeWithID throw
	 * NullPointerException before this runs. The file-info panel must exist before
	 * createXmlEditorMgr, which passes it to the XML editor manager; swapping the two calls would
	 * pass null.
	 */
	public void doInit()
		{
		configNodeList=new Vector();
		
		createMainConfigFileInfoPanel();
		
		createXmlEditorMgr();
		}
	
	/**
	 * Must follow doInit: createMainConfigPanel reads the XML editor panel from xmlEditorMgr, and
	 * it reads the selector panel, which is why the selector panel is created first.
	 */
	public void doInitLayout()
		{
		createMainConfigSelectorPanel();
		createMainConfigPanel();
		}
	
	/**
	 * These are per-instance int fields rather than static constants; each identifies one
	 * configuration area, and setStartView selects value 2.
	 */
	public int ACTIVE_CONFIG_NONE=0;
	public int ACTIVE_CONFIG_WIZARD=1;
	
	public int ACTIVE_CONFIG_C3ANALYSER_SERVER_MAIN=2;
	public int ACTIVE_CONFIG_C3ANALYSER_SERVER_COLOR=3;
	public int ACTIVE_CONFIG_C3ANALYSER_SERVER_LANGUAGE=4;
	public int ACTIVE_CONFIG_C3ANALYSER_SERVER_UI=5;
	
	public int ACTIVE_CONFIG_INFORMATIONSERVER_MAIN=6;
	
	public int ACTIVE_CONFIG_ANALYSIS_MAIN=7;
	public int ACTIVE_CONFIG_ANALYSIS_FILE=8;
	public int ACTIVE_CONFIG_ANALYSIS_CALCULATIONS=9;
	public int ACTIVE_CONFIG_ANALYSIS_DATABASE=10;
	public int ACTIVE_CONFIG_ANALYSIS_CHART=11;
	public int ACTIVE_CONFIG_ANALYSIS_REPORT=12;
	
	/**
	 * When true, setActivePanel calls saveActiveConfiguration before it records the new mode.
	 */
	public boolean notSaved=false;
	
	public int activeConfigurationMode=ACTIVE_CONFIG_NONE;

	
	public void setStartView()
		{
		setActivePanel(ACTIVE_CONFIG_C3ANALYSER_SERVER_MAIN);
		}
	
	/**
	 * The pending save, if any, happens before activeConfigurationMode takes the new value, so it
	 * runs while the old mode is still recorded.
	 */
	public void setActivePanel(int activeConfiguration)
		{
		if (notSaved==true)
			{saveActiveConfiguration();}

		if (activeConfiguration==ACTIVE_CONFIG_C3ANALYSER_SERVER_MAIN)
			{
			}
		
		activeConfigurationMode=activeConfiguration;
		}
	
	public void saveActiveConfiguration()
		{
		}
	
	
	
	
	
	/*---------------------------------------------------------
	 * MainConfigPanel
	 */
	public MainConfigPanel mainConfigPanel;
	
	private void setMainConfigPanel(MainConfigPanel mainConfigPanel)
		{this.mainConfigPanel=mainConfigPanel;}
	
	public MainConfigPanel getMainConfigPanel()
		{return mainConfigPanel;	}
	
	/**
	 * Any exception is logged to the error log as a warning and not rethrown, so doInitLayout
	 * returns normally; mainConfigPanel may then be null or only partly set up.
	 */
	private void createMainConfigPanel()
		{
		try
			{
			mainConfigPanel=new MainConfigPanel();
			
			mainConfigPanel.setUIEnv(env.getUIEnv());
			mainConfigPanel.setMainConfigFileInfoPanel(mainConfigFileInfoPanel);
			mainConfigPanel.setMainConfigSelectorPanel(mainConfigSelectorPanel);
			mainConfigPanel.setXmlEditorPanel(xmlEditorMgr.getXmlEditorPanel());
			
			mainConfigPanel.doInit();
			}
		catch (Exception e)
			{
			errorLog.warning("Error : "+e.toString());
			}
		}
	
	/*---------------------------------------------------------
	 * MainConfigFileInfoPanel
	 */
	public MainConfigFileInfoPanel mainConfigFileInfoPanel;
	
	private void setMainConfigFileInfoPanel(MainConfigFileInfoPanel mainConfigFileInfoPanel)
		{this.mainConfigFileInfoPanel=mainConfigFileInfoPanel;}
	
	public MainConfigFileInfoPanel getMainConfigFileInfoPanel()
		{return mainConfigFileInfoPanel;	}
	
	/**
	 * Unlike the other create methods this has no try block, so an exception here propagates out
	 * of doInit. LEFT_ALIGNMENT only matters to layouts that read the component's X alignment,
	 * such as BoxLayout.
	 */
	private void createMainConfigFileInfoPanel()
		{
		mainConfigFileInfoPanel=new MainConfigFileInfoPanel();
		mainConfigFileInfoPanel.setUIEnv(env.getUIEnv());
		mainConfigFileInfoPanel.setMainConfigMgr(this);
		mainConfigFileInfoPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		mainConfigFileInfoPanel.doInit();		
		}
	
	
	
	/*---------------------------------------------------------
	 * MainConfigSelectorPanel
	 */
	private MainConfigSelectorPanel mainConfigSelectorPanel;
	
	private void setMainConfigSelectorPanel(MainConfigSelectorPanel mainConfigSelectorPanel)
		{this.mainConfigSelectorPanel=mainConfigSelectorPanel;}
	
	public MainConfigSelectorPanel getMainConfigSelectorPanel()
		{return mainConfigSelectorPanel;	}
	
	/**
	 * The selector panel gets a back-reference to this manager before its doInit runs.
	 */
	private void createMainConfigSelectorPanel()
		{
		mainConfigSelectorPanel=new MainConfigSelectorPanel();
		
		mainConfigSelectorPanel.setUIEnv(env.getUIEnv());
		mainConfigSelectorPanel.setMainConfigMgr(this);
		
		mainConfigSelectorPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		mainConfigSelectorPanel.doInit();
		}
	
	
	
	
	
	private String configFilePathAndName="";
	
	public void setConfigFilePathAndName(String configFilePathAndName)
		{this.configFilePathAndName=configFilePathAndName;}
	
	public String getConfigFilePathAndName()
		{return configFilePathAndName;}
	
	
	
	private void loadC3AnalyserServerConfig()
		{
		}
	
	private void loadC3AnalyserServerConfig(String pathAndName)
		{
		}
	
	private void saveC3AnalyserServerConfig()
		{
		}
		
	
	
	
	
	
	
	/*---------------------------------------------------------
	 * Configuration Editors
	 */
	
	
	public XmlEditorMgr xmlEditorMgr;
	
	public void setXmlEditorMgr(XmlEditorMgr xmlEditorMgr)
		{this.xmlEditorMgr=xmlEditorMgr;}
	
	/**
	 * Needs mainConfigFileInfoPanel already built, and takes the configuration language XML
	 * document from the UI environment. A failure is logged and swallowed, leaving xmlEditorMgr
	 * possibly null for createMainConfigPanel and createConfigurationPanelBorder.
	 */
	private void createXmlEditorMgr()
		{
		try
			{
			xmlEditorMgr=new XmlEditorMgr();
			
			xmlEditorMgr.setEnv(env);
			xmlEditorMgr.setUIEnv(env.getUIEnv());
			
			xmlEditorMgr.setServerConfigLanguageXMLDoc(env.getUIEnv().getConfigLanguageXMLDoc());
			
			xmlEditorMgr.setMainConfigFileInfoPanel(mainConfigFileInfoPanel);
			
			xmlEditorMgr.setMainConfigMgr(this);
			
			xmlEditorMgr.doInit();
			}
		catch (Exception e)
			{
			errorLog.warning("Error : "+e.toString());
			}
		}
	
	
	
	/**
	 * Used as the file name proposed by the import and export file choosers.
	 */
	public String currentConfigurationName="";
	public int currentActiveConfig=ACTIVE_CONFIG_NONE;
	
	
	/**
	 * When true, exitActiveConfiguration asks the current node's saveConfigQuestion before the
	 * flag is cleared.
	 */
	public boolean currentActiveConfigEdited=false;
	
	
	public Vector configNodeList;
	
	/**
	 * startEditing calls this before switching nodes. The flag is cleared whatever
	 * saveConfigQuestion does, so the next switch will not ask again.
	 */
	public void exitActiveConfiguration()
		{
		// here we need to check whether the active configuration has changed and
		// save it or take the according measures
		if (currentActiveConfigEdited==true)
			{
			currentActiveNode.saveConfigQuestion();
			}
		
		currentActiveConfigEdited=false;
		}
	
	/**
	 * With no active node nothing happens, not even the directory update. Otherwise the directory
	 * part of the path is stored as "ConfigImportExportDirectoryLastUsed" before the import, so
	 * the next chooser opens there even if the import fails.
	 */
	private void importConfigurationFile(String filePathAndName)
		{
		if (currentActiveNode!=null)
			{
			// here we need to select the current active configuration and import it
			String dir=env.getTools().fileTool.removeFilefromPathString(filePathAndName);
			env.getUIEnv().setUsageSetting("ConfigImportExportDirectoryLastUsed", dir);
			
			
			

			currentActiveNode.importConfig(filePathAndName);
			}
		}
	
	/**
	 * Same order as import: the last-used directory is stored first, then the active node writes
	 * the file.
	 */
	private void exportConfigurationFile(String filePathAndName)
		{
		if (currentActiveNode!=null)
			{
			// here we need to select the current active configuration and export it
			String dir=env.getTools().fileTool.removeFilefromPathString(filePathAndName);
			env.getUIEnv().setUsageSetting("ConfigImportExportDirectoryLastUsed", dir);
			

			
			currentActiveNode.exportConfig(filePathAndName);
			}
		}
	
	/**
	 * Does nothing until startEditing has chosen an active node.
	 */
	private void loadDefaultConfiguration()
		{
		if (currentActiveNode!=null)
			{
			// here we need to select the current active configuration and load the default one.
			currentActiveNode.loadDefaultConfig();
			}
		}
	
	private void saveConfiguration()
		{
		if (currentActiveNode!=null)
			{
			// here we need to select the current active configuration and save it
			
			currentActiveNode.saveConfig();
			}
		}
		
	
	
	
	
	/**
	 * Dispatches on the event source in the order import, export, load default, save, exit; the
	 * first match wins, and a source matching none of them is ignored.
	 */
	public void actionPerformed(ActionEvent e)
		{
		if (e.getSource()==mainConfigFileInfoPanel.importButton)
			{
			mainConfigFileInfoPanel.importButton.setEnabled(false);
		    JFileChooser fileChooser=new JFileChooser();
		    
		    //Get the last used directory from the usage settings
		    String dir=env.getUIEnv().getUsageSetting("ConfigImportExportDirectoryLastUsed");
			// The proposed file is the last-used directory joined with currentConfigurationName,
			// using the tool's file separator.
			String dirFile=env.getTools().fileTool.appendPathAndName(
					dir, currentConfigurationName,env.getTools().fileTool.fileSeparator);

		    fileChooser.setCurrentDirectory(new File(dir));
		    fileChooser.setSelectedFile(new File(dirFile));
		    
		    fileChooser.setDialogTitle(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.MainConfigMgr","ImportFileChooserDialogTitle"));
		    fileChooser.setApproveButtonText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.MainConfigMgr","ImportFileChooserApproveButtonText"));
		    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		    fileChooser.setMultiSelectionEnabled(false);
		    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		    fileChooser.setApproveButtonToolTipText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.MainConfigMgr","ImportFileChooserApproveButtonToolTipText"));
		    // The dialog is modal, so this line blocks until the user closes it. Only
		    // APPROVE_OPTION leads to an import; cancel or error skips it, and the button is
		    // re-enabled in both cases.
		    int returnVal=fileChooser.showOpenDialog(mainConfigPanel);
		    if(returnVal==JFileChooser.APPROVE_OPTION)
		        {
				mainConfigPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		        importConfigurationFile(fileChooser.getSelectedFile().toString());
				mainConfigPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		        }
			mainConfigFileInfoPanel.importButton.setEnabled(true);
			}
		else
			if (e.getSource()==mainConfigFileInfoPanel.exportButton)
				{
				mainConfigFileInfoPanel.exportButton.setEnabled(false);
				JFileChooser fileChooser=new JFileChooser();
			    
			    //Get the last used directory from the usage settings
			    String dir=env.getUIEnv().getUsageSetting("ConfigImportExportDirectoryLastUsed");
				String dirFile=env.getTools().fileTool.appendPathAndName(
						dir, currentConfigurationName,env.getTools().fileTool.fileSeparator);
	
			    fileChooser.setCurrentDirectory(new File(dir));
			    fileChooser.setSelectedFile(new File(dirFile));
			    
			    fileChooser.setDialogTitle(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.MainConfigMgr","ExportFileChooserDialogTitle"));
			    fileChooser.setApproveButtonText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.MainConfigMgr","ExportFileChooserApproveButtonText"));
			    fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
			    fileChooser.setMultiSelectionEnabled(false);
			    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			    fileChooser.setApproveButtonToolTipText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.MainConfigMgr","ExportFileChooserApproveButtonToolTipText"));
			    // The dialog type was set to SAVE_DIALOG, but it is shown through showOpenDialog,
			    // the same call the import branch uses.
			    int returnVal=fileChooser.showOpenDialog(mainConfigPanel);
			    if(returnVal==JFileChooser.APPROVE_OPTION)
			        {
					mainConfigPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			        exportConfigurationFile(fileChooser.getSelectedFile().toString());
					mainConfigPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			        }
				mainConfigFileInfoPanel.exportButton.setEnabled(true);
				}
		else
			if (e.getSource()==mainConfigFileInfoPanel.loadDefaultButton)
				{
				// The wait cursor is set before the button is disabled and restored after it is
				// re-enabled, framing the whole load.
				mainConfigPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				mainConfigFileInfoPanel.loadDefaultButton.setEnabled(false);
				loadDefaultConfiguration();
				mainConfigFileInfoPanel.loadDefaultButton.setEnabled(true);
				mainConfigPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
		else
			if (e.getSource()==mainConfigFileInfoPanel.saveButton)
				{
				mainConfigPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				mainConfigFileInfoPanel.saveButton.setEnabled(false);
				saveConfiguration();
				mainConfigPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
		else
			if (e.getSource()==mainConfigFileInfoPanel.exitButton)
				{
				
				}
		}
	
	


	
	
	/**
	 * Exits the current configuration first, which may prompt for a save. The list is scanned in
	 * full and tree nodes are compared by identity, not equals. For a list of three nodes where
	 * only the second holds selectedNode, that node becomes current and editConfig runs once. If
	 * nothing matches, currentActiveNode keeps its previous node.
	 */
	public void startEditing(DefaultMutableTreeNode selectedNode)
		{
		exitActiveConfiguration();
		for (int i=0;i<configNodeList.size();i++)
			{
			MainConfigNodeInterface node=(MainConfigNodeInterface)configNodeList.elementAt(i);
			if (node.getSelectorTreeNode()==selectedNode)
				{
				// here we have found the node to be started
				
				currentActiveNode=node;
				mainConfigPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				node.editConfig();
				mainConfigPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}		
		}
	
	
	/**
	 * Nesting from the outside in: an empty margin (5 top, 2 elsewhere), then the titled border,
	 * then an inner 2-pixel margin. The title is the XmlEditorPanel "PanelLabel" language string
	 * padded with a space on each side, drawn in the XML editor panel's font, so xmlEditorMgr must
	 * already exist.
	 */
	private CompoundBorder createConfigurationPanelBorder(String title)
		{
		TitledBorder titleBorder=BorderFactory.createTitledBorder(null,
				" "+env.getUIEnv().parseConfigLanguageString("com.belsanex.c3tool.xml.xmlEditor.ui.XmlEditorPanel","PanelLabel")+" ",
				TitledBorder.LEFT,
				TitledBorder.TOP,
				xmlEditorMgr.getXmlEditorPanel().getFont());// we need the font from the XMLEditor
		
		
		CompoundBorder compoundBorder=BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5,2,2,2), // this is the margin around the panel
				BorderFactory.createCompoundBorder(
						titleBorder,
						BorderFactory.createEmptyBorder(2,2,2,2)  // this is the margin around the elements (title and xmlTree)
						)
				);
		
		return compoundBorder;
		}
	
	/**
	 * Stays null until startEditing finds a matching node; import, export, load default and save
	 * check for null and do nothing in that case.
	 */
	public MainConfigNodeInterface currentActiveNode=null;
	
	/**
	 * Appends without checking for duplicates; list order sets the search order in startEditing
	 * and getConfigNodeWithID.
	 */
	public void addConfigNode(MainConfigNodeInterface configNode)
		{configNodeList.add(configNode);}
	
	/**
	 * Returns the first node whose ID matches ignoring case, so "Main" finds a node with ID
	 * "MAIN". Returns null when no node matches or the list is empty.
	 */
	public MainConfigNodeInterface getConfigNodeWithID(String id)
		{
	for (int i=0;i<configNodeList.size();i++)
		{
		MainConfigNodeInterface node=(MainConfigNodeInterface)configNodeList.elementAt(i);
		if (node.getNodeID().equalsIgnoreCase(id)==true)
			{
			// here we have found the node we were searching for
			return node;
			}
		}
	return null;
		}
	
	}
