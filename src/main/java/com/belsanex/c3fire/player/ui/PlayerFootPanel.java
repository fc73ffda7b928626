/*
 * Builds a status strip for the player window: a thin horizontal line on top and a docked tool bar
 * holding an editable message field and a database connection icon. Callers pass in the UI config
 * table, the code base URL and related panels through setters, then call doInit. doInit decodes
 * four colors from the table, loads three status images relative to the code base and assembles
 * the layout. After that, setFootText shows messages with an error or normal background, and
 * setDatabaseIsConected swaps the icon image.
 */
package com.belsanex.c3fire.player.ui;

import com.belsanex.c3tool.ui.process.ProcessFrame;
import com.belsanex.c3tool.ui.process.ProcessInterface;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class PlayerFootPanel extends JPanel implements ProcessInterface {

	/**
	 * Transient, so they are skipped when the Swing panel is serialized. They are set by
	 * initLoggers from the constructor, so every later method can log.
	 */
	private transient Logger errorLog;
	private transient Logger infoLog;

	/**
	 * Raw table of UI settings keyed by name. Only layoutMake reads it, so it must be set before
	 * doInit. Its values are expected to be strings that Color.decode accepts.
	 */
	private Hashtable configUIHT;

	@Override
	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}

	/**
	 * Defaults to true. The three writing flags are only stored here and reported through the
	 * ProcessInterface getters.
	 */
	public boolean isWritingToSystemOut = true;

	public void setIsWritingToSystemOut(boolean isWritingToSystemOut) {
		this.isWritingToSystemOut = isWritingToSystemOut;
	}

	@Override
	public boolean getIsWritingToSystemOut() {
		return isWritingToSystemOut;
	}

	public boolean isWritingToInfoLog = true;

	public void setIsWritingToInfoLog(boolean isWritingToInfoLog) {
		this.isWritingToInfoLog = isWritingToInfoLog;
	}

	@Override
	public boolean getIsWritingToInfoLog() {
		return isWritingToInfoLog;
	}

	public boolean isWritingToMainFootPanel = true;

	public void setIsWritingToMainFootPanel(boolean isWritingToMainFootPanel) {
		this.isWritingToMainFootPanel = isWritingToMainFootPanel;
	}

	@Override
	public boolean getIsWritingToMainFootPanel() {
		return isWritingToMainFootPanel;
	}

	/**
	 * Base URL that the pic/ image paths are resolved against. If it is null when doInit runs, no
	 * images load and the status icon stays empty.
	 */
	private URL codeBase;

	public void setCodeBase(URL codeBase) {
		this.codeBase = codeBase;
	}

	private int height = 25;
	private Color mainBackGroundColor;
	private Color mainTextFieldWarningBackGroundColor;
	private Color mainBackGroundHighlightColor;
	private Color mainBackGroundShadowColor;

	private PlayerInfoPanel playerInfoPanel;

	private PlayerLayoutLinePanel topLine;

	private JToolBar footToolBar;

	private JTextField infoTextField;

	private JButton databaseIsConectedButton;
	private JToggleButton.ToggleButtonModel buttonModel;
	private JLabel databaseIsConectedLabel;
	private ImageIcon databaseIsConectedImageIcon;

	private Image databaseServerConnectedImage;
	private Image databaseConnectedImage;
	private Image databaseNotConnectedImage;

	private JTextArea processListScrollPanelViewport;
	private ProcessFrame processFrame;

	/**
	 * Loggers are fetched at construction. The layout is built later by doInit, once the setters
	 * have supplied the config and code base.
	 */
	public PlayerFootPanel() {
		initLoggers();
	}

	public void doInit() {

		layoutMake();
	}

	private void setMainBackGroundColor(Hashtable configUIHT) {
		// A missing key yields null, which fails inside decode and falls to the general catch. A
		// malformed value such as "#GG0000" throws NumberFormatException. Either way the field
		// keeps its previous value, which is null on the first run. Example: "#FF0000" decodes to
		// RGB 255,0,0.
		try {
			mainBackGroundColor = Color
					.decode((String) configUIHT.get("MainBackGroundColor"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
		}
	}

	private void setMainTextFieldWarningBackGroundColor(Hashtable configUIHT) {
		try {
			mainTextFieldWarningBackGroundColor = Color.decode((String) configUIHT.get("MainTextFieldWarningBackGroundColor"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainTextFieldWarningBackGroundColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'MainTextFieldWarningBackGroundColor' in user interface config file.");
		}
	}

	private void setMainBackGroundHighlightColor(Hashtable configUIHT) {
		try {
			mainBackGroundHighlightColor = Color.decode((String) configUIHT
					.get("MainBackGroundHighlightColor"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainBackGroundHighlightColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'MainBackGroundHighlightColor' in user interface config file.");
		}
	}

	private void setMainBackGroundShadowColor(Hashtable configUIHT) {
		try {
			mainBackGroundShadowColor = Color.decode((String) configUIHT.get("MainBackGroundShadowColor"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainBackGroundShadowColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'MainBackGroundShadowColor' in user interface config file.");
		}
	}

	public void setPlayerInfoPanel(PlayerInfoPanel playerInfoPanel) {
		this.playerInfoPanel = playerInfoPanel;
	}

	private void layoutMake() {

		// Colors are decoded first because the line panel, bevel border and tool bar below all
		// take them when they are constructed.
		setMainBackGroundColor(configUIHT);
		setMainBackGroundHighlightColor(configUIHT);
		setMainBackGroundShadowColor(configUIHT);
		setMainTextFieldWarningBackGroundColor(configUIHT);

		setBackground(mainBackGroundColor);

		topLine = new PlayerLayoutLinePanel(PlayerLayoutLinePanel.horizontal,
				new Insets(0, 0, 1, 0), mainBackGroundColor,
				mainBackGroundShadowColor, mainBackGroundHighlightColor);

		createFootIconToolBar();

		this.setLayout(new BorderLayout());
		this.add(topLine, BorderLayout.NORTH);
		this.add(footToolBar, BorderLayout.CENTER);

		// databaseNotConnectedImage is non-null only if loadFootImages got past creating its URL,
		// so the initial not-connected state is applied only when there is a real image to show.
		if (databaseNotConnectedImage != null) {
			setDatabaseIsConected(false, false);
		}

		setVisible(true);
	}

	/**
	 * Left empty, as are insertText, toFront, setExtendedState, setVisible and initUpdate. Among
	 * the ProcessInterface calls, this panel reacts only through setFootText and the getters.
	 */
	@Override
	public void updateLayout() {

	}

	private void createFootIconToolBar() {

		// Images load first so the label icon can be built from databaseNotConnectedImage. Without
		// them an empty ImageIcon is used, which setDatabaseIsConected can still fill later.
		loadFootImages();

		Border labelBorder = BorderFactory.createBevelBorder(
				BevelBorder.LOWERED, mainBackGroundHighlightColor,
				mainBackGroundShadowColor);

		infoTextField = new JTextField("");
		infoTextField.setEditable(true);
		infoTextField.setEnabled(true);
		infoTextField.setFocusable(true);
		infoTextField.setBackground(mainBackGroundColor);

		databaseIsConectedImageIcon = databaseNotConnectedImage != null
				? new ImageIcon(databaseNotConnectedImage) : new ImageIcon();
		databaseIsConectedLabel = new JLabel(databaseIsConectedImageIcon);
		databaseIsConectedLabel.setBackground(mainBackGroundColor);
		databaseIsConectedLabel.setBorder(labelBorder);

		// Floating is disabled so the bar stays docked in the panel's center.
		footToolBar = new JToolBar();
		footToolBar.setFloatable(false);
		footToolBar.setBackground(mainBackGroundColor);

		footToolBar.add(infoTextField);
		footToolBar.add(databaseIsConectedLabel);

	}

	private void loadFootImages() {
		if (codeBase != null) {

			try {
				Toolkit imageToolKit = Toolkit.getDefaultToolkit();

				// Each relative path is resolved against the code base. A base ending in a slash
				// keeps its last directory, while a base without one has its last segment
				// replaced, as standard URL resolution does.
				URL imageURL = new URL(codeBase, "pic/dbc-w24.gif");
				databaseConnectedImage = imageToolKit.getImage(imageURL);

				imageURL = new URL(codeBase, "pic/dbsc-w24.gif");
				databaseServerConnectedImage = imageToolKit.getImage(imageURL);

				imageURL = new URL(codeBase, "pic/dbnc-w24.gif");
				databaseNotConnectedImage = imageToolKit.getImage(imageURL);

				// Toolkit.getImage only starts loading, so a MediaTracker on a throwaway component
				// blocks until all three images, registered under the same id 0, finish or fail.
				// An interruption while waiting is ignored, and the method returns with whatever
				// has loaded.
				MediaTracker mt = new MediaTracker(new Button());

				mt.addImage(databaseConnectedImage, 0);
				mt.addImage(databaseServerConnectedImage, 0);
				mt.addImage(databaseNotConnectedImage, 0);

				try {
					mt.waitForAll();
				} catch (Exception e) {
				}

			} catch (Exception e) {
				// A malformed URL or other failure stops the sequence, so images that would have
				// been assigned after the failing step stay null.
				errorLog.warning("Unable to load Image ");
			}

		} else {
			errorLog.warning("Unable to load Image Codbase = null");
		}

	}

	public void setProcessListScrollPanelViewport(
			JTextArea processListScrollPanelViewport) {
		this.processListScrollPanelViewport = processListScrollPanelViewport;
	}

	public void setProcessFrame(ProcessFrame processFrame) {
		this.processFrame = processFrame;
	}

	/**
	 * Chooses the icon by precedence, with the database flag winning over the server flag. A true
	 * database flag shows the connected image, (true, false) shows the server-connected image and
	 * (false, false) shows the not-connected image. The label and icon are created in doInit, so
	 * this must not run before it.
	 */
	public void setDatabaseIsConected(boolean isConnectedToDatabaseServer,
			boolean isConnectedToDatabase) {

		if (isConnectedToDatabase) {
			databaseIsConectedImageIcon.setImage(databaseConnectedImage);

		} else {

			if (isConnectedToDatabaseServer) {
				databaseIsConectedImageIcon.setImage(databaseServerConnectedImage);
			} else {
				databaseIsConectedImageIcon.setImage(databaseNotConnectedImage);
			}

		}

		// Changing the image inside the icon does not notify the label, so it is repainted
		// explicitly.
		databaseIsConectedLabel.repaint();

	}

	@Override
	public void setFootText(String infoText, Integer MessageType) {
		// The leading space pads the text away from the field edge. A type equal to
		// MESSAGE_TYPE_ERROR switches to the warning background, MESSAGE_TYPE_NORMAL restores the
		// main one, and any other value leaves the color as it was. Exceptions, such as a null
		// field before doInit, are logged as warnings rather than thrown.
		try {
			infoTextField.setText(" " + infoText);
			if(MessageType == MESSAGE_TYPE_ERROR) {
				infoTextField.setBackground(mainTextFieldWarningBackGroundColor);
			}
			else if(MessageType == MESSAGE_TYPE_NORMAL) {
				infoTextField.setBackground(mainBackGroundColor);
			}
		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
		}

	}

	@Override
	public void insertText(String infoText, Integer MessageType) {

	}

	@Override
	public void toFront() {

	}

	@Override
	public void setExtendedState(int state) {

	}

	@Override
	public void setVisible(boolean isVisible) {

	}

	/**
	 * Returns the text area passed to setProcessListScrollPanelViewport, or null if none was set.
	 */
	public JTextArea getInnerTextArea() {
		return processListScrollPanelViewport;
	}

	@Override
	public JPanel getInnerProcessPanel() {
		return playerInfoPanel;
	}

	@Override
	public void initUpdate() {

	}

}
