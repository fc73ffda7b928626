/*
 * doInit builds the layout once from the parts given to the setters, which only store references,
 * so a part set after doInit is not shown. A missing file info panel leaves the north side empty,
 * and any exception during layout is logged to ErrorLog rather than thrown.
 */
package com.belsanex.c3tool.config.mainConfig.ui;

import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.xml.xmlEditor.ui.XmlEditorPanel;

import java.awt.BorderLayout;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The main configuration screen: the file info panel (file name and buttons) on top, the
 * selector tree on the left and the XML editor of the active configuration on the right. Set
 * the UI environment and the three parts before doInit.
 */
public class MainConfigPanel extends JPanel
{
	/**
	 * Transient, so they are not serialized with the panel; the constructor sets them, so they
	 * exist before doInit.
	 */
	private transient Logger errorLog;
	private transient Logger infoLog;

	public void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	private UIEnv uiEnv;

	public void setUIEnv(UIEnv uiEnv)
	{
		this.uiEnv = uiEnv;
	}

	private MainConfigFileInfoPanel mainConfigFileInfoPanel;

	public void setMainConfigFileInfoPanel(MainConfigFileInfoPanel mainConfigFileInfoPanel)
	{
		this.mainConfigFileInfoPanel = mainConfigFileInfoPanel;
	}

	private MainConfigSelectorPanel mainConfigSelectorPanel;

	public void setMainConfigSelectorPanel(MainConfigSelectorPanel mainConfigSelectorPanel)
	{
		this.mainConfigSelectorPanel = mainConfigSelectorPanel;
	}

	private XmlEditorPanel xmlEditorPanel;

	public void setXmlEditorPanel(XmlEditorPanel xmlEditorPanel)
	{
		this.xmlEditorPanel = xmlEditorPanel;
	}

	public MainConfigPanel()
	{
		initLoggers();
	}

	public void doInit()
	{
		try
		{
			if (uiEnv != null)
			{
				setBackground(uiEnv.globalColorBackground);
				setForeground(uiEnv.globalColorForeground);
				setFont(uiEnv.globalFont);
			}
			// The file info panel goes on top and the split pane fills the rest.
			setLayout(new BorderLayout());
			if (mainConfigFileInfoPanel != null)
				add(mainConfigFileInfoPanel, BorderLayout.NORTH);

			JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			// A missing selector or editor is replaced by an empty JPanel, so the split pane
			// always has both sides. The cast gives both branches of the conditional a common
			// type.
			splitPane.setLeftComponent(mainConfigSelectorPanel != null ? (java.awt.Component) mainConfigSelectorPanel : new JPanel());
			splitPane.setRightComponent(xmlEditorPanel != null ? (java.awt.Component) xmlEditorPanel : new JPanel());
			if (uiEnv != null)
				splitPane.setBackground(uiEnv.globalColorBackground);
			add(splitPane, BorderLayout.CENTER);
		}
		catch (Exception e)
		{
			errorLog.warning("Error : " + e.toString());
		}
	}
}
