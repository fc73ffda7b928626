/*
 * Lets the user pick a log file directory, start or stop chart generation through ChartMgr, and
 * see the latest JFreeChart panel below the controls. doInit copies colours and font from the UI
 * environment when one is present, then calls layoutMake, which reads label texts with English
 * fallbacks and the start directory from configHT. OK disables OK and Browse, enables Stop and
 * passes the directory to requestLogFileGeneration; Stop clears the chart's loop flag.
 * setOkEnabeled and setStopEnabeled let the manager reset the buttons once a run ends.
 */
package com.belsanex.c3tool.chart.ui;

import com.belsanex.c3tool.chart.ChartMgr;
import com.belsanex.c3tool.env.EnvironmentInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.Document;

/**
 * Panel from which the user picks a log file directory and starts chart generation through the
 * ChartMgr. The chart last made is shown below the buttons (setChartViewPanel). It is configured
 * by setters and then built by doInit, and it listens to its own buttons.
 */
public class ChartPanel
	extends JPanel
	implements ActionListener
{
	protected transient Logger errorLog;
	protected transient Logger infoLog;

	public void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	} // method: initLoggers

	protected EnvironmentInterface env;
	protected Hashtable configHT;
	protected Hashtable configUIHT;
	protected URL codeBase;
	private ChartMgr chartMgr;
	private Document configChartXMLDoc;

	/**
	 * The setters below must all be called before doInit.
	 */
	public void setEnv(EnvironmentInterface env){
		this.env = env;
	}
	public void setConfigHT(Hashtable ht){
		this.configHT = ht;
	}
	public void setConfigUIHT(Hashtable ht){
		this.configUIHT = ht;
	}
	public void setCodeBase(URL codeBase){
		this.codeBase = codeBase;
	}
	public void setChartMgr(ChartMgr chartMgr){
		this.chartMgr = chartMgr;
	}
	public void setConfigChartXMLDoc(Document xmlDoc){
		this.configChartXMLDoc = xmlDoc;
	}
	public Document getConfigChartXMLDoc(){
		return this.configChartXMLDoc;
	}

	/**
	 * These stay null unless doInit finds a UI environment, and the nulls are then passed to every
	 * component.
	 */
	protected Color globalColorBackground;
	protected Color globalColorForeground;
	protected Font globalFont;
	/**
	 * Unlike the other texts, the Browse label is not looked up in configUIHT.
	 */
	protected String globalTextButtonBrowse = "Browse";

	public ChartPanel()
	{
		initLoggers();
	}

	public void doInit()
	{
		// colours and font of the user interface settings, when they are loaded
		if (env != null && env.getUIEnv() != null)
		{
			globalColorBackground = env.getUIEnv().globalColorBackground;
			globalColorForeground = env.getUIEnv().globalColorForeground;
			globalFont = env.getUIEnv().globalFont;
		}
		layoutMake();
	}

	/**
	 * Removes all children and drops the chart view, manager and environment; the button fields
	 * are kept.
	 */
	public void close()
	{
		removeAll();
		this.chartViewPanel = null;
		this.chartMgr = null;
		this.env = null;
	} // method: close

	/**
	 * Text from the user interface table under "com.belsanex.c3tool.chart.ui.ChartPanel-" + key;
	 * when it is missing, empty or "null" the English default is used.
	 */
	private String parseUIText(String key, String defaultText)
	{
		// Example: key "OKButton" reads "com.belsanex.c3tool.chart.ui.ChartPanel-OKButton"; a
		// missing entry or the text "null" gives "Create Charts", and a null table throws inside
		// the try and falls back the same way.
		String st = null;
		try
		{
			st = (String) configUIHT.get("com.belsanex.c3tool.chart.ui.ChartPanel-" + key);
		}
		catch (Exception e)
		{
		}
		if ((st == null) || (st.length() == 0) || (st.equalsIgnoreCase("null")))
		{
			st = defaultText;
		}
		return st;
	}

	private String uiTextLogFileDirectoryLabelStart;
	private JLabel logFileDirectoryLabel;
	private JButton browseLogFileDirectoryButton;
	private String logFileDirectoryPath;

	/**
	 * The starting directory comes from the general config table; it may stay null.
	 */
	private void parseLogFileDirectoryPath(Hashtable ht)
	{
		// A null table or missing key leaves the path null, and the chooser then opens in its
		// default directory.
		try
		{
			logFileDirectoryPath = (String) ht.get("Analysis_LogFileCalculationDirectory");
		}
		catch (Exception e)
		{
		}
	} // method: parseLogFileDirectoryPath

	public void updateLogFileDirectoryLabelText()
	{
		// A null path or the text "null" in any case shows the label with nothing after the equals
		// sign.
		if (((logFileDirectoryPath != null) && (!logFileDirectoryPath.equalsIgnoreCase("null"))))
		{
			logFileDirectoryLabel.setText(uiTextLogFileDirectoryLabelStart + "  =  " + logFileDirectoryPath);
		}
		else
		{
			logFileDirectoryLabel.setText(uiTextLogFileDirectoryLabelStart + "  =  ");
		}
	} // method: updateLogFileDirectoryLabelText

	private JButton okButton;
	private JButton stopButton;
	private JPanel chartViewContainer;
	private org.jfree.chart.ChartPanel chartViewPanel;

	/**
	 * Each button listens to this panel and starts enabled; callers disable buttons afterwards
	 * where needed.
	 */
	private JButton createButton(String text)
	{
		JButton button = new JButton(text);
		button.setBackground(globalColorBackground);
		button.setForeground(globalColorForeground);
		button.setFont(globalFont);
		button.addActionListener(this);
		button.setEnabled(true);
		return button;
	}

	private JLabel createLabel(String text)
	{
		JLabel label = new JLabel(text);
		label.setBackground(globalColorBackground);
		label.setForeground(globalColorForeground);
		label.setFont(globalFont);
		return label;
	}

	/**
	 * Builds the whole panel once.
	 */
	public void layoutMake()
	{
		// Any exception is only logged, leaving the panel partly built.
		try
		{
			setBackground(globalColorBackground);
			setForeground(globalColorForeground);
			setFont(globalFont);

			JLabel headLabel1 = createLabel(parseUIText("HeadLabel1", "Select directory containing desired log files"));
			headLabel1.setAlignmentX(Component.CENTER_ALIGNMENT);

			uiTextLogFileDirectoryLabelStart = parseUIText("LogFileDirectoryLabelStart", "Log File Directory");
			parseLogFileDirectoryPath(configHT);
			logFileDirectoryLabel = createLabel("");
			browseLogFileDirectoryButton = createButton(globalTextButtonBrowse);

			JPanel logFileDirectoryPanel = new JPanel();
			logFileDirectoryPanel.setLayout(new BoxLayout(logFileDirectoryPanel, BoxLayout.X_AXIS));
			logFileDirectoryPanel.setBackground(globalColorBackground);
			logFileDirectoryPanel.add(logFileDirectoryLabel);
			logFileDirectoryPanel.add(Box.createRigidArea(new Dimension(30, 0)));
			logFileDirectoryPanel.add(browseLogFileDirectoryButton);
			// Called after parseLogFileDirectoryPath so the label shows the configured start
			// directory.
			updateLogFileDirectoryLabelText();

			okButton = createButton(parseUIText("OKButton", "Create Charts"));
			stopButton = createButton(parseUIText("StopButton", "Stop"));
			// Stop starts disabled because no generation is running yet.
			stopButton.setEnabled(false);

			JPanel buttonPanel = new JPanel();
			buttonPanel.setBackground(globalColorBackground);
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
			buttonPanel.add(okButton);
			buttonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
			buttonPanel.add(stopButton);

			JPanel controlPanel = new JPanel();
			controlPanel.setBackground(globalColorBackground);
			controlPanel.setLayout(new BoxLayout(controlPanel, BoxLayout.Y_AXIS));
			controlPanel.add(headLabel1);
			controlPanel.add(Box.createRigidArea(new Dimension(0, 20)));
			controlPanel.add(logFileDirectoryPanel);
			controlPanel.add(Box.createRigidArea(new Dimension(0, 20)));
			controlPanel.add(buttonPanel);

			// Stays empty until setChartViewPanel adds a chart; the outer BorderLayout leaves a
			// 20-pixel gap between the controls and the chart.
			chartViewContainer = new JPanel(new BorderLayout());
			chartViewContainer.setBackground(globalColorBackground);

			setLayout(new BorderLayout(0, 20));
			setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
			add(controlPanel, BorderLayout.NORTH);
			add(chartViewContainer, BorderLayout.CENTER);

			repaint();
		}
		catch (Exception e)
		{
			errorLog.severe("Error: " + e.toString());
		}
	} // method: layoutMake

	/**
	 * Shows the chart (a JFreeChart panel) in place of the one shown before.
	 */
	public void setChartViewPanel(org.jfree.chart.ChartPanel chartViewPanel)
	{
		this.chartViewPanel = chartViewPanel;
		// Before layoutMake only the reference is stored; that chart is shown only if it is passed
		// again after the container exists.
		if (chartViewContainer == null)
			return;
		// Replaces any earlier chart; revalidate and repaint make the already displayed container
		// lay out and draw the new child.
		chartViewContainer.removeAll();
		if (chartViewPanel != null)
			chartViewContainer.add(chartViewPanel, BorderLayout.CENTER);
		chartViewContainer.revalidate();
		chartViewContainer.repaint();
	}

	public org.jfree.chart.ChartPanel getChartViewPanel()
	{
		return this.chartViewPanel;
	}

	public void setOkEnabeled(boolean enabeled)
	{
		// Browse follows OK, so the directory cannot be changed while a run is in progress.
		okButton.setEnabled(enabeled);
		browseLogFileDirectoryButton.setEnabled(enabeled);
	} // method: setOkEnabeled

	public void setStopEnabeled(boolean enabeled)
	{
		stopButton.setEnabled(enabeled);
	} // method: setStopEnabeled

	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource().equals(browseLogFileDirectoryButton))
		{
			JFileChooser fileChooser = new JFileChooser();
			// A null or empty path skips setCurrentDirectory and the chooser opens in its default
			// directory.
			if (logFileDirectoryPath != null && logFileDirectoryPath.length() > 0)
			{
				fileChooser.setCurrentDirectory(new File(this.logFileDirectoryPath));
			}
			fileChooser.setDialogTitle("Set input directory");
			fileChooser.setApproveButtonText("Set Directory");
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			fileChooser.setMultiSelectionEnabled(false);
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setApproveButtonToolTipText("Set input directory");
			int result = fileChooser.showOpenDialog(this);
			// Cancelling or closing the dialog leaves the path and label unchanged.
			if (result == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null)
			{
				logFileDirectoryPath = fileChooser.getSelectedFile().toString();
				updateLogFileDirectoryLabelText();
			}
		}
		else if (event.getSource().equals(okButton))
		{
			okButton.setEnabled(false);
			browseLogFileDirectoryButton.setEnabled(false);
			stopButton.setEnabled(true);
			// The path is passed as it is, possibly null when none was configured or chosen.
			chartMgr.requestLogFileGeneration(logFileDirectoryPath);
		}
		else if (event.getSource().equals(stopButton))
		{
			// The walk stops before the next directory; the manager enables OK and Browse again
			// when it has ended.
			stopButton.setEnabled(false);
			// The loop flag is a public field on the chart object the manager returns.
			chartMgr.getChart().doLogFileCalculationLoop = false;
		}
	} // method: actionPerformed

} // class: ChartPanel
