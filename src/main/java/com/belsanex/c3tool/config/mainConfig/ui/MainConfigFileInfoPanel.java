package com.belsanex.c3tool.config.mainConfig.ui;

import com.belsanex.c3tool.config.mainConfig.MainConfigMgr;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.Dimension;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the file of the configuration being edited and the buttons that act on it (save,
 * import, export, load default, exit). The buttons are public: the config nodes enable and
 * disable them, and the MainConfigMgr, set with setMainConfigMgr, listens to them. Call
 * setUIEnv and setMainConfigMgr before doInit.
 */
public class MainConfigFileInfoPanel extends JPanel
{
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

	private MainConfigMgr mainConfigMgr;

	/**
	 * The manager handles the button clicks.
	 */
	public void setMainConfigMgr(MainConfigMgr mainConfigMgr)
	{
		this.mainConfigMgr = mainConfigMgr;
	}

	// The buttons exist from construction, so the nodes may switch them before doInit.
	public JButton saveButton = new JButton();
	public JButton importButton = new JButton();
	public JButton exportButton = new JButton();
	public JButton loadDefaultButton = new JButton();
	public JButton exitButton = new JButton();

	private JLabel configFileLabel = new JLabel();
	private String configFileLabelText = "Configuration file";
	private String configFileName = "";

	public MainConfigFileInfoPanel()
	{
		initLoggers();
	}

	/**
	 * The file the active configuration is saved to; it is shown in the panel.
	 */
	public void setConfigFileName(String configFileName)
	{
		this.configFileName = configFileName;
		// The label is rebuilt at once, so a name set before doInit shows with the default label
		// text until doInit reads the language settings.
		updateConfigFileLabel();
	}

	public String getConfigFileName()
	{
		return configFileName;
	}

	private void updateConfigFileLabel()
	{
		// A null name shows as nothing after the separator, e.g. "Configuration file : ", or
		// "Configuration file : main.xml" for "main.xml".
		configFileLabel.setText(configFileLabelText + " : " + (configFileName == null ? "" : configFileName));
	}

	/**
	 * Text of the language settings for this panel, or the English default when the key is
	 * missing.
	 */
	private String parseText(String key, String defaultText)
	{
		String st = null;
		try
		{
			// Without a UIEnv no lookup is made and every text is the English default.
			if (uiEnv != null)
				st = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.config.mainConfig.ui.MainConfigFileInfoPanel", key);
		}
		catch (Exception e)
		{
			errorLog.warning("Unable to get language string '" + key + "' : " + e.toString());
		}
		// A lookup may return an empty string or the word "null" for a missing key. Both count as
		// missing, as does a lookup that threw.
		if (st == null || st.length() == 0 || st.equalsIgnoreCase("null"))
			st = defaultText;
		return st;
	}

	private void initButton(JButton button, String text)
	{
		button.setText(text);
		if (uiEnv != null)
		{
			button.setBackground(uiEnv.globalColorBackground);
			button.setForeground(uiEnv.globalColorForeground);
			button.setFont(uiEnv.globalFont);
		}
		// no configuration is active yet: the nodes enable the buttons they support
		button.setEnabled(false);
		// The manager only hears the buttons if it was set before doInit.
		if (mainConfigMgr != null)
			button.addActionListener(mainConfigMgr);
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
				configFileLabel.setForeground(uiEnv.globalColorForeground);
				configFileLabel.setFont(uiEnv.globalFont);
			}
			// This is read before updateConfigFileLabel, which builds the label from it.
			configFileLabelText = parseText("ConfigFileLabel", "Configuration file");
			updateConfigFileLabel();

			initButton(saveButton, parseText("SaveButton", "Save"));
			initButton(importButton, parseText("ImportButton", "Import"));
			initButton(exportButton, parseText("ExportButton", "Export"));
			initButton(loadDefaultButton, parseText("LoadDefaultButton", "Load Default"));
			initButton(exitButton, parseText("ExitButton", "Exit"));

			JPanel buttonPanel = new JPanel();
			buttonPanel.setOpaque(false);
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
			buttonPanel.add(saveButton);
			// There are 10-pixel gaps between the buttons. The glue at the end takes any extra
			// width, so the buttons stay at the left.
			buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			buttonPanel.add(importButton);
			buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			buttonPanel.add(exportButton);
			buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			buttonPanel.add(loadDefaultButton);
			buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			buttonPanel.add(exitButton);
			buttonPanel.add(Box.createHorizontalGlue());
			// A Y_AXIS BoxLayout lines children up by their alignmentX, so the label and the
			// button row need the same value to start at the same edge.
			buttonPanel.setAlignmentX(LEFT_ALIGNMENT);
			configFileLabel.setAlignmentX(LEFT_ALIGNMENT);

			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			add(configFileLabel);
			add(Box.createRigidArea(new Dimension(0, 5)));
			add(buttonPanel);
		}
		catch (Exception e)
		{
			// A failure is only logged and may leave the panel partly built.
			errorLog.warning("Error : " + e.toString());
		}
	}
}
