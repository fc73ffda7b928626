/*
 * Shows the four database views as tabs of one JTabbedPane that fills this panel. doInit runs the
 * base setup and then layoutMake, which switches to a BorderLayout, builds the tabbed pane and
 * places it in the centre. Each tab title comes from configUIHT through its own parse helper, with
 * an English default. Each tab's content is a panel obtained from databaseMgr, so those panels are
 * created elsewhere and only displayed here.
 */
package com.belsanex.c3fire.analysis.database.ui;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JTabbedPane;

public class DatabaseMainPanel extends DatabaseBasePanel implements ActionListener
{
	private void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	public DatabaseMainPanel()
	{
		initLoggers();
	}

	/**
	 * The tabbed pane is built here rather than in the constructor, so the panel stays empty until
	 * doInit has been called.
	 */
	public void doInit()
	{
		super.doInit();
		layoutMake();
	}	
	
	/**
	 * createTabbedPane catches its own errors, so the pane is still added here even when only some
	 * of its tabs were built.
	 */
	protected void layoutMake()
	{
		try 
		{
			super.layoutMake();
			setLayout(new BorderLayout());
			createTabbedPane();
			add(tabbedPane,BorderLayout.CENTER);
			repaint();
		} 
		catch (Exception e) 
		{
			errorLog.severe("Error : " + e.toString());
		}
	}
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
	}

	private JTabbedPane tabbedPane = null;
	
	private String tabbedPaneTabConfigText = null;
	
	/**
	 * Unlike the caption parsers of the log insertion panel, this check does not treat the literal
	 * word null as missing, so that text would become the tab title.
	 */
	private void parseTabbedPaneTabConfigText(Hashtable configUIHT)
	{
		try 
		{
			tabbedPaneTabConfigText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseMainPanel-tabbedPaneConfigText");
		} 
		catch (NumberFormatException e) 
		{
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseMainPanel-tabbedPaneConfigText' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseMainPanel-tabbedPaneConfigText' in language config file.");
		}
		if(tabbedPaneTabConfigText == null || tabbedPaneTabConfigText.length() == 0)
		{
			// There is no valid setting for the configuration tab title, so use default
			tabbedPaneTabConfigText = "Configuration";
		}
	}

	private String tabbedPaneTabManagementText = null;
	
	/**
	 * Same lookup and fallback as the configuration title, defaulting to Management.
	 */
	private void parseTabbedPaneTabManagementText(Hashtable configUIHT)
	{
		try 
		{
			tabbedPaneTabManagementText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseMainPanel-tabbedPaneManagementText");
		} 
		catch (NumberFormatException e) 
		{
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseMainPanel-tabbedPaneManagementText' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseMainPanel-tabbedPaneManagementText' in language config file.");
		}
		if(tabbedPaneTabManagementText == null || tabbedPaneTabManagementText.length() == 0)
		{
			// There is no valid setting for the management tab title, so use default
			tabbedPaneTabManagementText = "Management";
		}
	}

	private String tabbedPaneTabLogInsertionText = null;
	
	private void parseTabbedPaneTabLogInsertionText(Hashtable configUIHT)
	{
		try 
		{
			tabbedPaneTabLogInsertionText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseMainPanel-tabbedPaneLogInsertionText");
		} 
		catch (NumberFormatException e) 
		{
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseMainPanel-tabbedPaneLogInsertionText' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseMainPanel-tabbedPaneLogInsertionText' in language config file.");
		}
		if(tabbedPaneTabLogInsertionText == null || tabbedPaneTabLogInsertionText.length() == 0)
		{
			// There is no valid setting for the log insertion tab title, so use default
			tabbedPaneTabLogInsertionText = "Log Insertion";
		}
	}

	private String tabbedPaneTabQueryShellText = null;
	
	private void parseTabbedPaneTabQueryShellText(Hashtable configUIHT)
	{
		try 
		{
			tabbedPaneTabQueryShellText = (String)configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseMainPanel-tabbedPaneQueryShellText");
		} 
		catch (NumberFormatException e) 
		{
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseMainPanel-tabbedPaneQueryShellText' in language config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseMainPanel-tabbedPaneQueryShellText' in language config file.");
		}
		if(tabbedPaneTabQueryShellText == null || tabbedPaneTabQueryShellText.length() == 0)
		{
			// There is no valid setting for the query shell tab title, so use default
			tabbedPaneTabQueryShellText = "Query Shell";
		}
	}
	
	/**
	 * Tabs are added in a fixed order, giving indexes 0 Configuration, 1 Management, 2 Log
	 * Insertion and 3 Query Shell under the default titles; any selection by index depends on this
	 * order. If a parse or a databaseMgr getter throws, the remaining tabs are skipped and the
	 * pane keeps the tabs already added.
	 */
	private void createTabbedPane()
	{
		try 
		{
			tabbedPane = new JTabbedPane();

			String st = "";

			parseTabbedPaneTabConfigText(configUIHT);
			// The title must be parsed before its addTab call, since addTab reads the field at
			// that moment; a null panel from databaseMgr would still create an empty tab.
			tabbedPane.addTab(tabbedPaneTabConfigText, databaseMgr.getDatabaseConfigPanel());

			parseTabbedPaneTabManagementText(configUIHT);
			tabbedPane.addTab(tabbedPaneTabManagementText, databaseMgr.getDatabaseManagementPanel());

			parseTabbedPaneTabLogInsertionText(configUIHT);
			tabbedPane.addTab(tabbedPaneTabLogInsertionText, databaseMgr.getDatabaseLogInsertionPanel());

			parseTabbedPaneTabQueryShellText(configUIHT);
			tabbedPane.addTab(tabbedPaneTabQueryShellText, databaseMgr.getDatabaseQueryShellPanel());
		} 
		catch (Exception e) 
		{
			errorLog.severe("Error : " + e.toString());
		}
	}

    public void actionPerformed(ActionEvent e)
	{
	}
}
