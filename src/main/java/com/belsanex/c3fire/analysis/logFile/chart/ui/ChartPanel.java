/*
 * Builds the chart tab from two config tables and routes its four buttons to the ChartMgr and the
 * Chart it holds. The setters must run before doInit, because doInit reads the colours and font
 * from configUIHT and then layoutMake reads texts from configUIHT and the start directory from
 * configHT. The chosen directory is kept in logFileDirectoryPath, shown in the label and handed to
 * requestLogFileGeneration. Stop and Chart OK do not call methods: they write the Chart's
 * doLogFileCalculationLoop and chartOkPressed flags, which the chart run reads.
 */
package com.belsanex.c3fire.analysis.logFile.chart.ui;

import com.belsanex.c3fire.analysis.logFile.chart.ChartMgr;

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
 * Chart tab of the log tool: the user picks the directory of session logs and starts chart
 * generation through the ChartMgr. Each chart the Chart class builds is shown below the buttons
 * (setChartViewPanel) before it is saved; "Chart OK" releases a chart that waits for the OK.
 */
public class ChartPanel
	extends JPanel
	implements ActionListener
{
	protected transient Logger errorLog;
	protected transient Logger infoLog;

	/**
	 * The constructor calls this so the parse methods in doInit can already log.
	 */
	public void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	} // method: initLoggers

	/**
	 * configHT is read only for the start directory; configUIHT supplies colours, font and all
	 * texts.
	 */
	protected Hashtable configHT;
	protected Hashtable configUIHT;
	protected URL codeBase;
	private ChartMgr chartMgr;
	private Document configChartXMLDoc;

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

	protected Color globalColorBackground;
	protected Color globalColorForeground;
	protected Font globalFont = null;

	/**
	 * Color.decode takes forms such as "#336699" or "0x336699". A missing key passes null to
	 * decode, and that lands in the second catch. Either failure returns null, and Swing
	 * components given a null colour take it from their parent.
	 */
	private Color parseColor(Hashtable configUIHT, String key)
	{
		try
		{
			return Color.decode((String) configUIHT.get(key));
		}
		catch (NumberFormatException nF)
		{
			errorLog.severe("Unable to decode valuepair '" + key + "' in user interface config file.");
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable '" + key + "' in user interface config file.");
		}
		return null;
	} // method: parseColor

	/**
	 * Style 0 is Font.PLAIN, so "Dialog" and "12" give plain Dialog at 12 points. A missing or
	 * non-numeric size throws, and globalFont stays null, which lets each component inherit its
	 * parent's font.
	 */
	private void parseGlobalFont(Hashtable configUIHT)
	{
		try
		{
			globalFont =
				new Font(
					(String) configUIHT.get("GlobalFontName"),
					0,
					(new Integer((String) configUIHT.get("GlobalFontSize"))).intValue());
		}
		catch (Exception e)
		{
			errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'.");
		}
	} // method: parseGlobalFont

	/**
	 * Reads a text from the UI table; a missing, empty or "null" value gives the default.
	 */
	private String parseUIText(Hashtable configUIHT, String key, String defaultText)
	{
		String text = null;
		try
		{
			// A value that is not a String throws ClassCastException here; it is logged and the
			// default is used.
			text = (String) configUIHT.get(key);
		}
		catch (Exception e)
		{
			errorLog.severe("Unable to get variable '" + key + "' in language config file.");
		}
		if (text == null || text.length() == 0 || text.equalsIgnoreCase("null"))
		{
			text = defaultText;
		}
		return text;
	} // method: parseUIText

	public ChartPanel()
	{
		initLoggers();
	} // constructor

	/**
	 * The colours and font must be parsed before layoutMake, since createButton and createLabel
	 * copy them into each component at creation time.
	 */
	public void doInit(){
		globalColorBackground = parseColor(configUIHT, "GlobalColorBackground");
		globalColorForeground = parseColor(configUIHT, "GlobalColorForeground");
		parseGlobalFont(configUIHT);
		layoutMake();
	}

	public void close()
	{
	} // method: close

	/**
	 * Prefix for this panel's text keys, so the OK text is looked up under UI_KEY + "OKButton".
	 */
	private static final String UI_KEY = "com.belsanex.c3fire.analysis.logFile.chart.ui.ChartPanel-";

	private String uiTextLogFileDirectoryLabelStart;
	private JLabel logFileDirectoryLabel;
	private JButton browseLogFileDirectoryButton;
	private String logFileDirectoryPath;
	private JButton okButton;
	private JButton stopButton;
	private JButton chartOkButton;
	private JPanel chartViewHolder;
	/**
	 * This is the chart currently shown, kept so the next one can replace it; it is null until the
	 * first chart arrives.
	 */
	private org.jfree.chart.ChartPanel chartViewPanel;

	/**
	 * Builds the label text as prefix, "  =  " and the path; a null path or the text "null" leaves
	 * only the prefix and separator.
	 */
	public void updateLogFileDirectoryLabelText()
	{
		if (((logFileDirectoryPath != null) && (!logFileDirectoryPath.equalsIgnoreCase("null"))))
		{
			logFileDirectoryLabel.setText(uiTextLogFileDirectoryLabelStart + "  =  " + logFileDirectoryPath);
		}
		else
		{
			logFileDirectoryLabel.setText(uiTextLogFileDirectoryLabelStart + "  =  ");
		}
	} // method: updateLogFileDirectoryLabelText

	/**
	 * Each button reports to this panel's actionPerformed. All start enabled, Stop included, until
	 * setStopEnabeled or a click changes that.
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
	} // method: createButton

	private JLabel createLabel(String text)
	{
		JLabel label = new JLabel(text);
		label.setBackground(globalColorBackground);
		label.setForeground(globalColorForeground);
		label.setFont(globalFont);
		// Centre alignment places the label in the middle of the vertical BoxLayout.
		label.setAlignmentX(Component.CENTER_ALIGNMENT);
		return label;
	} // method: createLabel

	public void layoutMake()
	{
		try
		{
			setBackground(globalColorBackground);
			setForeground(globalColorForeground);
			setFont(globalFont);

			JLabel headLabel1 = createLabel(parseUIText(configUIHT, UI_KEY + "HeadLabel1", "Select directory containing desired log files"));
			JLabel headLabel2 = createLabel(parseUIText(configUIHT, UI_KEY + "HeadLabel2", ""));

			uiTextLogFileDirectoryLabelStart = parseUIText(configUIHT, UI_KEY + "LogFileDirectoryLabelStart", "Log File Directory");
			try
			{
				// If configHT is missing or holds a non-string value, the exception is ignored and
				// the path keeps its previous value, which is null on the first layout.
				logFileDirectoryPath = (String) configHT.get("Analysis_LogFileCalculationDirectory");
			}
			catch (Exception e) {}
			logFileDirectoryLabel = createLabel("");
			browseLogFileDirectoryButton = createButton(parseUIText(configUIHT, "GlobalTextButtonBrowse", "Browse"));

			JPanel logFileDirectoryPanel = new JPanel();
			logFileDirectoryPanel.setLayout(new BoxLayout(logFileDirectoryPanel, BoxLayout.X_AXIS));
			logFileDirectoryPanel.setBackground(globalColorBackground);
			logFileDirectoryPanel.add(logFileDirectoryLabel);
			logFileDirectoryPanel.add(Box.createRigidArea(new Dimension(30, 0)));
			logFileDirectoryPanel.add(browseLogFileDirectoryButton);
			// This must follow the creation of the label and the reading of the path, since both
			// are used in the text.
			updateLogFileDirectoryLabelText();

			okButton = createButton(parseUIText(configUIHT, UI_KEY + "OKButton", "Create Charts"));
			stopButton = createButton(parseUIText(configUIHT, UI_KEY + "StopButton", "Stop"));
			chartOkButton = createButton(parseUIText(configUIHT, UI_KEY + "ChartOKButton", "Chart OK"));

			JPanel buttonPanel = new JPanel();
			buttonPanel.setBackground(globalColorBackground);
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
			buttonPanel.add(okButton);
			buttonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
			buttonPanel.add(stopButton);
			buttonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
			buttonPanel.add(chartOkButton);

			// BorderLayout lets a chart added at CENTER fill the holder.
			chartViewHolder = new JPanel(new BorderLayout());
			chartViewHolder.setBackground(globalColorBackground);

			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
			add(headLabel1);
			add(Box.createRigidArea(new Dimension(0, 10)));
			add(headLabel2);
			add(Box.createRigidArea(new Dimension(0, 30)));
			add(logFileDirectoryPanel);
			add(Box.createRigidArea(new Dimension(0, 30)));
			add(buttonPanel);
			add(Box.createRigidArea(new Dimension(0, 10)));
			add(chartViewHolder);

			repaint();
		}
		catch (Exception e)
		{
			errorLog.severe("Error: " + e.toString());
		}
	} // method: layoutMake

	/**
	 * Shows the chart the Chart class has just built in place of the previous one. The Chart class
	 * waits until this chart has been drawn before it saves the file.
	 */
	public void setChartViewPanel(org.jfree.chart.ChartPanel chartViewPanel)
	{
		// Adding at CENTER only swaps the layout constraint; without the remove, the old chart
		// would stay a child of the holder.
		if (this.chartViewPanel != null)
		{
			chartViewHolder.remove(this.chartViewPanel);
		}
		this.chartViewPanel = chartViewPanel;
		chartViewHolder.add(chartViewPanel, BorderLayout.CENTER);
		// Revalidating lays out the new chart before the repaint.
		chartViewHolder.revalidate();
		validate();
		repaint();
	} // method: setChartViewPanel

	/**
	 * OK and Browse are switched together so the directory cannot change while a run uses it.
	 */
	public void setOkEnabeled(boolean enabeled)
	{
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
			// The chooser opens in the last directory when one is known; otherwise it opens in its
			// own default.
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
			// Cancel or a closed dialog leaves the path and label unchanged.
			if (result == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null)
			{
				logFileDirectoryPath = fileChooser.getSelectedFile().toString();
				updateLogFileDirectoryLabelText();
			}
		}
		else if (event.getSource().equals(okButton))
		{
			// The buttons are disabled before the request so a second click cannot start another
			// run, and Stop is enabled for this one.
			okButton.setEnabled(false);
			browseLogFileDirectoryButton.setEnabled(false);
			stopButton.setEnabled(true);
			// The path may still be null if neither the config nor Browse set it.
			chartMgr.requestLogFileGeneration(logFileDirectoryPath);
		}
		else if (event.getSource().equals(stopButton))
		{
			// The walk stops before the next directory; the manager enables OK and Browse again
			// when it has ended.
			stopButton.setEnabled(false);
			chartMgr.getChart().doLogFileCalculationLoop = false;
		}
		else if (event.getSource().equals(chartOkButton))
		{
			// Releases the chart that waits for the OK before it is saved
			chartMgr.getChart().chartOkPressed = true;
		}
	} // method: actionPerformed

} // class: ChartPanel
