/*
 * Builds and coordinates the statistics chart view. doInit creates the event manager, chart
 * manager and panels. It gives each one the shared configuration table and a reference back to
 * this object, and connects them to one another. It also reads the dialog texts from that table,
 * with English fallbacks. Afterwards this object handles action events from the interface buttons
 * and the event selector: it opens input dialogs whose answers go to the chart panel or chart
 * manager, or asks for a text file target, and then re-initialises both managers and repaints.
 * setConfigUIHT has to come before doInit, and doInit before any event or chart setting, since
 * those paths dereference the objects doInit creates.
 */
package com.belsanex.c3fire.ui.chart;

import com.belsanex.c3tool.tools.FileTools;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Being a JPanel lets it serve as the owner component for the option panes and the file chooser;
 * its own painting adds nothing to the default.
 */
public class StatisticsMgr extends JPanel implements ActionListener {

	// ============= Constructors ======================

	public StatisticsMgr() {
		// Loggers are fetched at construction so that errorLog exists before the parse methods in
		// doInit can log to it.
		initLoggers();
	}
	
	// === Loggers ===
	
	private Logger infoLog;
	private Logger errorLog;

	public void initLoggers() {
		// Logger.getLogger returns the shared logger registered under a name, so these are the
		// same instances any other code gets under these names.
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	// === Tools ===

	private FileTools fileTool = new FileTools();

	// === Configuration ===
	
	private Hashtable configUIHT;

	/**
	 * Must be set before doInit, because every component created there receives this same table
	 * and the parse methods read dialog texts from it.
	 */
	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}
	
	/**
	 * Chooses between transformDataV2 (true) and transformData (false). It is read on each
	 * selection event, so a change takes effect with the next selection.
	 */
	private boolean observer = false;
	
	public void setObserver(boolean observer) {
		this.observer = observer;
	}

	public boolean getObserver() {
		return observer;
	}

	// === interface panel, interface components ===
	private ChartInterfacePanel chartInterfacePanel;
	/**
	 * Kept so actionPerformed can compare event sources against their public button fields; only
	 * doInit assigns these.
	 */
	private ChartInterfaceVertical chartInterfaceVertical;
	private ChartInterfaceHorisontal chartInterfaceHorisontal;
	private ChartInterfaceSkala chartInterfaceSkala;
	private OutputPanel outputPanel;
	
	/**
	 * doInit creates its own ChartInterfacePanel and overwrites what this setter stored, as it
	 * does for every other component it builds.
	 */
	public void setChartInterfacePanel(ChartInterfacePanel chartInterfacePanel) {
		this.chartInterfacePanel = chartInterfacePanel;
	}

	// === main chart panel ===
	public MainChartPanel mainChartPanel;
	
	public void setMainChartPanel(MainChartPanel mainChartPanel) {
		this.mainChartPanel = mainChartPanel;
	}

	// === chart panel in main, without other component ===
	private ChartPanel chartPanel;
	
	public void setChartPanel(ChartPanel chartPanel) {
		this.chartPanel = chartPanel;
	}
	
	public ChartPanel getChartPanel() {
		return chartPanel;
	}

	// === ChartMgr ===
	public ChartMgr chartMgr;

	public void setChartMgr(ChartMgr chartMgr) {
		this.chartMgr = chartMgr;
	}

	// === statisticspanel ===

	private StatisticsPanel statisticsPanel;

	public void setStatisticsPanel(StatisticsPanel statisticsPanel) {
		this.statisticsPanel = statisticsPanel;
	}

	public StatisticsPanel getStatisticsPanel() {
		return statisticsPanel;
	}
	
	// === TimeFireEventMgr ===
	
	public TimeFireEventMgr timeFireEventMgr;
	
	/**
	 * doInit replaces this with a new instance, so a manager set here before doInit is discarded.
	 */
	public void setTimeFireEventMgr(TimeFireEventMgr timeFireEventMgr) {
		this.timeFireEventMgr = timeFireEventMgr;
	}

	// === Output file ===
	private ToTXTFile toTXTFile;

	public void setToTXTFile(ToTXTFile toTXTFile) {
		this.toTXTFile = toTXTFile;
	}

	public ToTXTFile getToTXTFile() {
		return toTXTFile;
	}
	
	// === InputPanel ============
	
	private InputPanel inputPanel;
	private HoleDiagram holeDiagram;
	private LeftOfDiagram leftOfDiagram;

	public Object getSelectedItemInInputPanel() {
		return selectedItemInInputPanel;
	}
	/**
	 * Starts as the same text the selector's all-events choice is compared against, and takes the
	 * selector's current item on each selection event.
	 */
	private Object selectedItemInInputPanel = "All FireEvents";
	
	public void setSelectedItemInInputPanel(Object selectedItemInInputPanel) {
		this.selectedItemInInputPanel = selectedItemInInputPanel;
	}

	// ============= Methods =====================
	
	public void doInit() {
		// Setting arguments texts.
		parseVerticalTopArgumentTexts(configUIHT);
		// These run first and read configUIHT directly; if the table is still null, each get
		// throws, the catch logs it and the English default is used.
		parseVerticalBottomArgumentTexts(configUIHT);
		parseVerticalAmountMarkArgumentTexts(configUIHT);
		parseVerticalHelpLinesArgumentTexts(configUIHT);
		parseHorisontalPeriodArgumentTexts(configUIHT);
		parseHorisontalTimeMarkArgumentTexts(configUIHT);
		
		// Setting mediators.
		
		// timeFireEventMgr: 
		timeFireEventMgr = new TimeFireEventMgr(); 
		timeFireEventMgr.setConfigUIHT(configUIHT); // Setting configuration.
		
		// chartMgr:
		chartMgr = new ChartMgr();
		// The chart manager is created right here so timeFireEventMgr holds the same instance that
		// the panels below receive.
		timeFireEventMgr.setChartMgr(chartMgr); // mediator
		
		// statisticPanel:
		statisticsPanel = new StatisticsPanel();
		// Setting configuration:
		statisticsPanel.setConfigUIHT(configUIHT);
		
		// chartInterfacePanel
		chartInterfacePanel = new ChartInterfacePanel();
		// Setting configuration:
		chartInterfacePanel.setConfigUIHT(configUIHT);
		// Setting references:
		chartInterfacePanel.setStatisticsMgr(this); //mediator

		// chartInterfacePanel->chartInterfaceVertical
			// 1. Creating panel and setting references and configuration. 
			chartInterfaceVertical = new ChartInterfaceVertical();
			chartInterfaceVertical.setConfigUIHT(configUIHT);
			chartInterfaceVertical.setStatisticsMgr(this);

			// Each sub-panel is initialised before it is handed to chartInterfacePanel, and
			// chartInterfacePanel.doInit runs only after all four are attached.
			chartInterfaceVertical.doInit();

			// 2. Adding panel to chartInterfacePanel:
			chartInterfacePanel.setVerticalPane(chartInterfaceVertical);

		// chartInterfacePanel->chartInterfaceHorisontal
			// 1. Creating panel and setting references and configuration. 
			chartInterfaceHorisontal = new ChartInterfaceHorisontal();
			chartInterfaceHorisontal.setConfigUIHT(configUIHT);
			chartInterfaceHorisontal.setStatisticsMgr(this);
			chartInterfaceHorisontal.doInit();

			// 2. Adding panel to chartInterfacePanel:
			chartInterfacePanel.setHorisontalPane(chartInterfaceHorisontal);

		// chartInterfacePanel->chartInterfaceSkala
			// 1. Creating panel and setting references and configuration. 
			chartInterfaceSkala = new ChartInterfaceSkala();
			chartInterfaceSkala.setConfigUIHT(configUIHT);
			chartInterfaceSkala.setStatisticsMgr(this);
			chartInterfaceSkala.doInit();

			// 2. Adding panel to chartInterfacePanel:
			chartInterfacePanel.setSkalaPane(chartInterfaceSkala);

		// chartInterfacePanel->OutputPanel
			// 1. Creating panel and setting references and configuration. 
			outputPanel = new OutputPanel();
			outputPanel.setConfigUIHT(configUIHT);
			outputPanel.setStatisticsMgr(this);
			outputPanel.doInit();

			// 2. Adding panel to chartInterfacePanel:
			chartInterfacePanel.setOutputPanel(outputPanel);	

		// chartInterfacePanel init
			chartInterfacePanel.doInit();
		
		// statisticsPanel gets the fully initialised interface panel now; its own doInit waits
		// until mainChartPanel is attached as well.
		statisticsPanel.setChartInterfacePanel(chartInterfacePanel);

		// chartPanel
			// 1. Creating panel and setting references and configuration. 
			chartPanel = new ChartPanel();
			// chartMgr learns of the chart panel before chartPanel.doInit runs, so the two
			// reference each other by the time it does.
			chartMgr.setChartPanel(chartPanel);
			chartPanel.setConfigUIHT(configUIHT);
			chartPanel.setChartMgr(chartMgr);

			// 2. Init.
			chartPanel.doInit();

		// mainChartPanel
			// 1. Creating panel and setting references and configuration. 
			mainChartPanel = new MainChartPanel();
			mainChartPanel.setConfigUIHT(configUIHT);
			mainChartPanel.setStatisticsMgr(this);
			// 2. Setting reference to chartMgr.
			chartMgr.setMainChartPanel(mainChartPanel);
			// mainChartPanel and chartMgr are linked in both directions; the panel's doInit is
			// deferred until the input panel and the diagram are attached.
			mainChartPanel.setChartMgr(chartMgr);

		// InputPanel
			inputPanel = new InputPanel();	
			chartMgr.setInputPanel(inputPanel);
			inputPanel.setConfigUIHT(configUIHT);
			inputPanel.setStatisticsMgr(this); //Statisticsmgr
			// The input panel also receives this object; actionPerformed later matches events
			// whose source is its timeFireEvent component.
			inputPanel.doInit();
			mainChartPanel.setInputPanel(inputPanel);

		// HoleDiagram
			holeDiagram = new HoleDiagram();
			holeDiagram.setChartPanel(chartPanel);
			holeDiagram.setConfigUIHT(configUIHT);
			holeDiagram.setStatisticsMgr(this);
			mainChartPanel.setHoleDiagram(holeDiagram);

		// LeftOfDiagram
			leftOfDiagram = new LeftOfDiagram();
			chartMgr.setInputPanel(inputPanel); // reference to InputPanel.
			leftOfDiagram.setConfigUIHT(configUIHT); // Setting configuration.
			leftOfDiagram.setStatisticsMgr(this);

			// Setting color code labels:
			leftOfDiagram.doInit();
			// leftOfDiagram.doInit has already run when it is passed to holeDiagram, and
			// holeDiagram.doInit follows only after that, so the diagram starts with initialised
			// color code labels.
			holeDiagram.setLeftOfDiagram(leftOfDiagram);
			holeDiagram.doInit();
			// Setting color code lables in chartMgr
			chartMgr.setLeftOfDiagram(leftOfDiagram);

		// mainChartPanel
			mainChartPanel.doInit();
			// mainChartPanel.doInit comes only after inputPanel and holeDiagram are set, and
			// statisticsPanel.doInit only after the main chart panel is attached.
			statisticsPanel.setMainChartPanel(mainChartPanel);
			statisticsPanel.doInit();

		// === Creating reference to Output file ===
		toTXTFile = new ToTXTFile();
		// Created last and linked both ways with chartMgr; it receives a target path only from the
		// text button branch of actionPerformed.
		toTXTFile.setChartMgr(chartMgr);
		chartMgr.setToTXTFile(toTXTFile);

	}

	/**
	 * Help method to handle exit.
	 */
	public void close() {
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}

	/**
	 * Identifies the source with equals against public component fields of the interface and input
	 * panels, so doInit must have run first. Each button is disabled while its dialog is open. Any
	 * event, matched or not, falls through to re-initialising timeFireEventMgr and chartMgr and
	 * repainting.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(chartInterfaceVertical.verticalTopButton)) {
			// showInputDialog is modal and blocks until closed, so the disable and enable bracket
			// exactly the time the dialog is on screen.
			chartInterfaceVertical.verticalTopButton.setEnabled(false);
			openVerticalTopArgumentDialog();
			chartInterfaceVertical.verticalTopButton.setEnabled(true);
		} else if (e.getSource().equals(chartInterfaceVertical.verticalBottomButton)) {
			chartInterfaceVertical.verticalBottomButton.setEnabled(false);
			openVerticalBottomArgumentDialog();
			chartInterfaceVertical.verticalBottomButton.setEnabled(true);
		} else if (e.getSource().equals(chartInterfaceVertical.verticalAmountMarkButton)) {
			chartInterfaceVertical.verticalAmountMarkButton.setEnabled(false);
			openVerticalAmountMarkArgumentDialog();
			chartInterfaceVertical.verticalAmountMarkButton.setEnabled(true);
		} else if (e.getSource().equals(chartInterfaceVertical.verticalHelpLinesButton)) {
			chartInterfaceVertical.verticalHelpLinesButton.setEnabled(false);
			openVerticalHelpLinesArgumentDialog();
			chartInterfaceVertical.verticalHelpLinesButton.setEnabled(true);
		} else if (e.getSource().equals(chartInterfaceHorisontal.horisontalPeriodButton)) {
			chartInterfaceHorisontal.horisontalPeriodButton.setEnabled(false);
			openHorisontalPeriodArgumentDialog();
			chartInterfaceHorisontal.horisontalPeriodButton.setEnabled(true);
		} else if (e.getSource().equals(chartInterfaceHorisontal.horisontalTimeMarkButton)) {
			chartInterfaceHorisontal.horisontalTimeMarkButton.setEnabled(false);
			openHorisontalTimeMarkArgumentDialog();
			chartInterfaceHorisontal.horisontalTimeMarkButton.setEnabled(true);
		} else if (e.getSource().equals(outputPanel.toTXTButton)) {
			outputPanel.toTXTButton.setEnabled(false);
			// This stays empty when the chooser is cancelled or closed without a selection, and
			// toTXTFile then writes nothing.
			String saveTXTFile = "";
			try {
				JFileChooser fileChooser = new JFileChooser();
				if (saveTXTFile != null && saveTXTFile.length() > 0) {
					fileChooser.setCurrentDirectory(new File(fileTool.removeLastDirInPath(saveTXTFile)));
				}
				fileChooser.setDialogTitle("Save as text file");
				fileChooser.setApproveButtonText("Save");
				// The chooser is shown as an open dialog but relabelled with save texts; only an
				// approved, non-null selection is taken as the path.
				fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
				fileChooser.setMultiSelectionEnabled(false);
				// Setting that only files and not directories can be chosen in
				// the file chooser.
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fileChooser.setApproveButtonToolTipText("Save as text file");
				// The chosen file is only used when the user approves the dialog.
				int returnVal = fileChooser.showOpenDialog(this);
				if (returnVal == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null) {
					saveTXTFile = fileChooser.getSelectedFile().toString();
				}
			} catch (Exception error) {
				errorLog.severe("Error: " + e.toString());
			}
			// Reached whether a file was chosen, the chooser was cancelled or an exception was
			// caught, so toTXTFile.doInit runs every time the chooser closes.
			toTXTFile.setSaveTXTFile(saveTXTFile);
			toTXTFile.doInit();
			outputPanel.toTXTButton.setEnabled(true);
		} else if (e.getSource().equals(inputPanel.timeFireEvent)) {
			// The current item is stored before the data check, so getSelectedItemInInputPanel
			// reflects it even when no event data exists yet.
			setSelectedItemInInputPanel(inputPanel.timeFireEvent.getSelectedItem());

			// With no event data nothing is cleared or transformed, though the shared steps after
			// the branches still run.
			if (timeFireEventMgr.getTimeFireEventsHashtableVector() != null) {

				// The chart, color code and bar vectors are all emptied first, so what follows is
				// built only by the transform for the new selection.
				chartPanel.clearChartVector();
				chartPanel.clearChartTypeVector();
				chartMgr.clearColorCodeVector();
				timeFireEventMgr.clearTimeBarVector();
				timeFireEventMgr.clearTimeBarTypeVector();

				// Arguments: color code, bar type.
				if (inputPanel.timeFireEvent.getSelectedItem().equals("All FireEvents")) {
					// The all-events case sets no bar color, unlike the three single-event cases,
					// and passes bar type 0.
					timeFireEventMgr.setTimeFireEventStrings();
					// Observer mode picks transformDataV2; both variants receive the same two
					// arguments in every case.
					if (observer) {
						timeFireEventMgr.transformDataV2(11, 0);	
					} else {
						timeFireEventMgr.transformData(11, 0);	
					}
				}
				//timeFire
				if (inputPanel.timeFireEvent.getSelectedItem().equals("TimeFire")) {
					// Example: selecting TimeFire loads its strings, sets the color key
					// ChartBarColor2 and transforms with 11 and 2. TimeClosedOut and TimeBurnedOut
					// follow the same steps with ChartBarColor3 and 3, and ChartBarColor4 and 4.
					timeFireEventMgr.setTimeFireStrings();
					timeFireEventMgr.setBarColor("ChartBarColor2");
					if (observer) {
						timeFireEventMgr.transformDataV2(11, 2);		
					} else {
						timeFireEventMgr.transformData(11, 2);		
					}
				}
				//timeClosedOut
				if (inputPanel.timeFireEvent.getSelectedItem().equals("TimeClosedOut")) {
					// These are separate ifs, but the four strings differ, so at most one matches.
					// An item matching none of them leaves the vectors cleared above empty.
					timeFireEventMgr.setTimeClosedOutStrings();
					timeFireEventMgr.setBarColor("ChartBarColor3");
					if (observer) {
						timeFireEventMgr.transformDataV2(11, 3);		
					} else {
						timeFireEventMgr.transformData(11, 3);		
					}
				}
				//timeBurnedOut
				if (inputPanel.timeFireEvent.getSelectedItem().equals("TimeBurnedOut")) {
					timeFireEventMgr.setTimeBurnedOutStrings();
					timeFireEventMgr.setBarColor("ChartBarColor4");
					if (observer) {
						timeFireEventMgr.transformDataV2(11, 4);		
					} else {
						timeFireEventMgr.transformData(11, 4);		
					}
				}
			}
		}
		// Runs for every event, including ones from unmatched sources, so the managers are rebuilt
		// and the chart repainted after each dialog, file export or selection.
		timeFireEventMgr.doInit();
		chartMgr.doInit();

		mainChartPanel.repaint();

	}

	// ===== Arguments dialog: =====

	// === verticalTopArgument ===
	private String verticalTopArgumentLableText = "";
	private String verticalTopArgumentTitleText = "";

	/**
	 * Reads the label and title of the vertical top dialog from configUIHT. A missing key, an
	 * empty string or the text null in any letter case falls back to the English defaults below.
	 * For example, a stored value of NULL gives the label Enter vertical top argument. A
	 * non-String value makes the cast throw, which leaves the field at its prior value, empty on
	 * the first call.
	 */
	private void parseVerticalTopArgumentTexts(Hashtable configUIHT) {
		try {
			verticalTopArgumentLableText = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalTopArgumentDialogLable");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalTopArgumentDialogLable' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalTopArgumentDialogLable' in language config file.");
		}
		// The check sits after the try so a failed lookup, which leaves the field unassigned,
		// still gets a default.
		if (verticalTopArgumentLableText == null || verticalTopArgumentLableText.length() == 0 || verticalTopArgumentLableText.equalsIgnoreCase("null")) {
			verticalTopArgumentLableText = "Enter vertical top argument";
		}
		try {
			verticalTopArgumentTitleText = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalTopArgumentDialogTitle");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalTopArgumentDialogTitle' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalTopArgumentDialogTitle' in language config file.");
		}
		if (verticalTopArgumentTitleText == null || verticalTopArgumentTitleText.length() == 0 || verticalTopArgumentTitleText.equalsIgnoreCase("null")) {
			verticalTopArgumentTitleText = "Vertical Top Argument";
		}
	}

	/**
	 * Shows a modal text prompt owned by the top-level window. Cancel or close returns null and
	 * changes nothing; any other answer, even an empty one, goes to chartPanel, followed by
	 * newVerticalPliggMax. Exceptions from either call are printed to standard output rather than
	 * logged.
	 */
	public void openVerticalTopArgumentDialog() {
		String verticalTopArgument = JOptionPane.showInputDialog(this.getTopLevelAncestor(), verticalTopArgumentLableText, verticalTopArgumentTitleText, JOptionPane.QUESTION_MESSAGE);
		if (verticalTopArgument != null) {
			try {
				chartPanel.setVerticalTopArgument(verticalTopArgument);
				chartPanel.newVerticalPliggMax();
			} catch (Exception exception) {
				System.out.println("com.belsanex.c3fire.ui.chart.StatisticsMgr.openVerticalTopArgumentDialog:" + exception);
			}
		}
	}

	// === verticalBottomArgument ===
	private String verticalBottomArgumentLableText = "";
	private String verticalBottomArgumentTitleText = "";

	/**
	 * Same lookup and fallback rules as the vertical top texts, applied to the vertical bottom
	 * dialog's label and title.
	 */
	private void parseVerticalBottomArgumentTexts(Hashtable configUIHT) {
		try {
			verticalBottomArgumentLableText = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalBottomArgumentDialogLable");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalBottomArgumentDialogLable' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalBottomArgumentDialogLable' in language config file.");
		}
		if (verticalBottomArgumentLableText == null || verticalBottomArgumentLableText.length() == 0 || verticalBottomArgumentLableText.equalsIgnoreCase("null")) {
			verticalBottomArgumentLableText = "Enter vertical bottom argument";
		}
		try {
			verticalBottomArgumentTitleText = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalBottomArgumentDialogTitle");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalBottomArgumentDialogTitle' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalBottomArgumentDialogTitle' in language config file.");
		}
		if (verticalBottomArgumentTitleText == null || verticalBottomArgumentTitleText.length() == 0 || verticalBottomArgumentTitleText.equalsIgnoreCase("null")) {
			verticalBottomArgumentTitleText = "Vertical Bottom Argument";
		}
	}

	/**
	 * On a non-null answer the bottom argument is set on chartPanel and its
	 * verticalBottomCompForHorisontalLines flag is cleared; cancel leaves both unchanged.
	 */
	public void openVerticalBottomArgumentDialog() {
		String verticalBottomArgument = JOptionPane.showInputDialog(this.getTopLevelAncestor(), verticalBottomArgumentLableText, verticalBottomArgumentTitleText, JOptionPane.QUESTION_MESSAGE);
		if (verticalBottomArgument != null) {
			try {
				chartPanel.setVerticalBottomArgument(verticalBottomArgument);
				chartPanel.verticalBottomCompForHorisontalLines = false;
			} catch (Exception exception) {
				System.out.println("com.belsanex.c3fire.ui.chart.StatisticsMgr.openVerticalBottomArgumentDialog:" + exception);
			}
		}
	}

	// === verticalAmountMarkArgument ===
	private String verticalAmountMarkArgumentLableText = "";
	private String verticalAmountMarkArgumentTitleText = "";

	/**
	 * Same lookup and fallback rules, for the amount mark dialog; an empty, missing or null-text
	 * value yields the English default.
	 */
	private void parseVerticalAmountMarkArgumentTexts(Hashtable configUIHT) {
		try {
			verticalAmountMarkArgumentLableText = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalAmountMarkArgumentDialogLable");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalAmountMarkArgumentDialogLable' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalAmountMarkArgumentDialogLable' in language config file.");
		}
		if (verticalAmountMarkArgumentLableText == null || verticalAmountMarkArgumentLableText.length() == 0 || verticalAmountMarkArgumentLableText.equalsIgnoreCase("null")) {
			verticalAmountMarkArgumentLableText = "Enter vertical amount mark argument";
		}
		try {
			verticalAmountMarkArgumentTitleText = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalAmountMarkArgumentDialogTitle");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalAmountMarkArgumentDialogTitle' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalAmountMarkArgumentDialogTitle' in language config file.");
		}
		if (verticalAmountMarkArgumentTitleText == null || verticalAmountMarkArgumentTitleText.length() == 0 || verticalAmountMarkArgumentTitleText.equalsIgnoreCase("null")) {
			verticalAmountMarkArgumentTitleText = "Vertical Amount Mark Argument";
		}
	}

	/**
	 * Unlike the other dialogs, this one is owned by the direct parent container rather than the
	 * top-level ancestor; any non-null answer goes to chartPanel as typed.
	 */
	public void openVerticalAmountMarkArgumentDialog() {
		String verticalAmountMarkArgument = JOptionPane.showInputDialog(this.getParent(), verticalAmountMarkArgumentLableText, verticalAmountMarkArgumentTitleText, JOptionPane.QUESTION_MESSAGE);
		if (verticalAmountMarkArgument != null) {
			try {
				chartPanel.setVerticalAmountMarkArgument(verticalAmountMarkArgument);
			} catch (Exception exception) {
				System.out.println("com.belsanex.c3fire.ui.chart.StatisticsMgr.openVerticalAmountMarkArgumentDialog:" + exception);
			}
		}
	}

	// === verticalHelpLinesArgument ===
	private String verticalHelpLinesArgumentLableText = "";
	private String verticalHelpLinesArgumentTitleText = "";

	/**
	 * Same lookup and fallback rules, for the help lines dialog's label and title.
	 */
	private void parseVerticalHelpLinesArgumentTexts(Hashtable configUIHT) {
		try {
			verticalHelpLinesArgumentLableText = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalHelpLinesArgumentDialogLable");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalHelpLinesArgumentDialogLable' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalHelpLinesArgumentDialogLable' in language config file.");
		}
		if (verticalHelpLinesArgumentLableText == null || verticalHelpLinesArgumentLableText.length() == 0 || verticalHelpLinesArgumentLableText.equalsIgnoreCase("null")) {
			verticalHelpLinesArgumentLableText = "Enter help lines argument";
		}
		try {
			verticalHelpLinesArgumentTitleText = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalHelpLinesArgumentDialogTitle");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalHelpLinesArgumentDialogTitle' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.chart.StatisticsMgr-verticalHelpLinesArgumentDialogTitle' in language config file.");
		}
		if (verticalHelpLinesArgumentTitleText == null || verticalHelpLinesArgumentTitleText.length() == 0 || verticalHelpLinesArgumentTitleText.equalsIgnoreCase("null")) {
			verticalHelpLinesArgumentTitleText = "Vertical Help Lines Argument";
		}
	}

	/**
	 * Passes any non-null answer to chartPanel's help lines setter as typed, leaving its
	 * interpretation to that setter.
	 */
	public void openVerticalHelpLinesArgumentDialog() {
		String verticalHelpLinesArgument = JOptionPane.showInputDialog(this.getTopLevelAncestor(), verticalHelpLinesArgumentLableText, verticalHelpLinesArgumentTitleText, JOptionPane.QUESTION_MESSAGE);
		if (verticalHelpLinesArgument != null) {
			try {
				chartPanel.setVerticalHelpLinesArgument(verticalHelpLinesArgument);
			} catch (Exception exception) {
				System.out.println("com.belsanex.c3fire.ui.chart.StatisticsMgr.openVerticalHelpLinesArgumentDialog:" + exception);
			}
		}
	}

	// === horisontalPeriodArgument ===
	private String horisontalPeriodArgumentLableText = "";
	private String horisontalPeriodArgumentTitleText = "";

	/**
	 * Same lookup and fallback rules, for the horizontal period dialog's label and title.
	 */
	private void parseHorisontalPeriodArgumentTexts(Hashtable configUIHT) {
		try {
			horisontalPeriodArgumentLableText = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.StatisticsMgr-horisontalPeriodArgumentDialogLable");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.chart.StatisticsMgr-horisontalPeriodArgumentDialogLable' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.chart.StatisticsMgr-horisontalPeriodArgumentDialogLable' in language config file.");
		}
		if (horisontalPeriodArgumentLableText == null || horisontalPeriodArgumentLableText.length() == 0 || horisontalPeriodArgumentLableText.equalsIgnoreCase("null")) {
			horisontalPeriodArgumentLableText = "Enter horisontal period argument";
		}
		try {
			horisontalPeriodArgumentTitleText = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.StatisticsMgr-horisontalPeriodArgumentDialogTitle");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.chart.StatisticsMgr-horisontalPeriodArgumentDialogTitle' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.chart.StatisticsMgr-horisontalPeriodArgumentDialogTitle' in language config file.");
		}
		if (horisontalPeriodArgumentTitleText == null || horisontalPeriodArgumentTitleText.length() == 0 || horisontalPeriodArgumentTitleText.equalsIgnoreCase("null")) {
			horisontalPeriodArgumentTitleText = "Horisontal Period Argument";
		}
	}

	/**
	 * The horizontal arguments go to chartMgr rather than chartPanel; a null answer from cancel
	 * skips the call.
	 */
	public void openHorisontalPeriodArgumentDialog() {
		String horisontalPeriodArgument = JOptionPane.showInputDialog(this.getTopLevelAncestor(), horisontalPeriodArgumentLableText, horisontalPeriodArgumentTitleText, JOptionPane.QUESTION_MESSAGE);
		if (horisontalPeriodArgument != null) {
			try {
				chartMgr.setHorisontalPeriodArgument(horisontalPeriodArgument);
			} catch (Exception exception) {
				System.out.println("com.belsanex.c3fire.ui.chart.StatisticsMgr.openHorisontalPeriodArgumentDialog:" + exception);
			}
		}
	}

	// === horisontalTimeMarkArgument ===
	private String horisontalTimeMarkArgumentLableText = "";
	private String horisontalTimeMarkArgumentTitleText = "";

	/**
	 * Same lookup and fallback rules, for the horizontal time mark dialog's label and title.
	 */
	private void parseHorisontalTimeMarkArgumentTexts(Hashtable configUIHT) {
		try {
			horisontalTimeMarkArgumentLableText = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.StatisticsMgr-horisontalTimeMarkArgumentDialogLable");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.chart.StatisticsMgr-horisontalTimeMarkArgumentDialogLable' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.chart.StatisticsMgr-horisontalTimeMarkArgumentDialogLable' in language config file.");
		}
		if (horisontalTimeMarkArgumentLableText == null || horisontalTimeMarkArgumentLableText.length() == 0 || horisontalTimeMarkArgumentLableText.equalsIgnoreCase("null")) {
			horisontalTimeMarkArgumentLableText = "Enter horisontal time mark argument";
		}
		try {
			horisontalTimeMarkArgumentTitleText = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.StatisticsMgr-horisontalTimeMarkArgumentDialogTitle");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'rg.c3fire.c3fire.ui.chart.StatisticsMgr-horisontalTimeMarkArgumentDialogTitle' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'rg.c3fire.c3fire.ui.chart.StatisticsMgr-horisontalTimeMarkArgumentDialogTitle' in language config file.");
		}
		if (horisontalTimeMarkArgumentTitleText == null || horisontalTimeMarkArgumentTitleText.length() == 0 || horisontalTimeMarkArgumentTitleText.equalsIgnoreCase("null")) {
			horisontalTimeMarkArgumentTitleText = "Horisontal Time Mark Argument";
		}
	}

	/**
	 * Like the period dialog, a non-null answer goes straight to chartMgr, and exceptions are
	 * printed rather than logged.
	 */
	public void openHorisontalTimeMarkArgumentDialog() {
		String horisontalTimeMarkArgument = JOptionPane.showInputDialog(this.getTopLevelAncestor(), horisontalTimeMarkArgumentLableText, horisontalTimeMarkArgumentTitleText, JOptionPane.QUESTION_MESSAGE);
		if (horisontalTimeMarkArgument != null) {
			try {
				chartMgr.setHorisontalTimeMarkArgument(horisontalTimeMarkArgument);
			} catch (Exception exception) {
				System.out.println("com.belsanex.c3fire.ui.chart.StatisticsMgr.openHorisontalTimeMarkArgumentDialog:" + exception);
			}
		}
	}
	
	// === other methods ===
	
	private Vector fireSessionLogEventVector;

	public void setFireSessionLogEventVector(Vector fireSessionLogEventVector) {
		this.fireSessionLogEventVector = fireSessionLogEventVector;
	}

	// ===== Chart settings ======================

	public void setStartTime(String startTime) {
		// The chart setters below only store values and do not repaint; updateChart is the repaint
		// entry point. The start time string is passed to chartMgr unchanged.
		chartMgr.setHorisontalStartArgument(startTime);
	}

	public void setEndTime(String endTime) {
	}

	public void setHorizontalPligg(int seconds) {
		// Converts the int to its decimal text and uses the same chartMgr setter as the period
		// dialog; for example, 60 becomes the string 60.
		chartMgr.setHorisontalPeriodArgument(new Integer(seconds).toString());
	}

	public void setHorizontalTimeMarks(int interval) {
		chartMgr.setHorisontalTimeMarkArgument(new Integer(interval).toString());
	}

	public void setVerticalTopValue(int maxValue) {
		// Uses the top dialog's setter but, unlike openVerticalTopArgumentDialog, does not call
		// newVerticalPliggMax afterwards.
		chartPanel.setVerticalTopArgument(new Integer(maxValue).toString());
	}

	public void setVerticalBottomValue(int minValue) {
		// Uses the bottom dialog's setter but leaves verticalBottomCompForHorisontalLines as it
		// is, whereas the bottom dialog clears it.
		chartPanel.setVerticalBottomArgument(new Integer(minValue).toString());
	}

	public void setVerticalPligg(int value) {
		// Goes to the amount mark argument, the same setter the amount mark dialog uses.
		chartPanel.setVerticalAmountMarkArgument(new Integer(value).toString());
	}

	public void setVerticalBarLines(int value) {
		// Goes to the help lines argument, the same setter the help lines dialog uses.
		chartPanel.setVerticalHelpLinesArgument(new Integer(value).toString());
	}

	public void updateChart() {
		// Only repaints mainChartPanel; unlike actionPerformed, it does not call doInit on
		// timeFireEventMgr or chartMgr first.
		mainChartPanel.repaint();
	}

}
