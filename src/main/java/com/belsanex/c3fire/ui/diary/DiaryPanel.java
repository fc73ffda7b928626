/*
 * Builds the diary area as a Swing container that places a read panel and a write panel at fixed
 * pixel positions taken from the role's layout table. The caller first hands in the environment,
 * role data, UI config table, child panels and config-check sink through the setters, then calls
 * layoutMake, which reads colors, font, title, size and positions and adds whichever children the
 * role flags allow. Parse failures are logged and reported to the config-check sink rather than
 * thrown. The dispose and finalize methods release children and drop every reference.
 */
package com.belsanex.c3fire.ui.diary;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.ui.mail.MailSendPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * DiaryPanel is the main panel of the diary.
 */
public class DiaryPanel extends JPanel {
	private Logger infoLog;
	private Logger errorLog;

	/**
	 * Only used to look up the language-dependent panel title, so it must be set before
	 * layoutMake.
	 */
	private Environment env;
	/**
	 * Supplies the layout table for size and positions and the two display flags that decide which
	 * child panels are added.
	 */
	public RoleData roleData;
	/**
	 * Holds colors and the font under mixed-case keys such as "MainBackGroundColor", unlike the
	 * layout table, whose keys are looked up in upper case.
	 */
	private Hashtable configUIHT;
	public ClientTimer timer;

	public void setEnv(Environment env) {
		this.env = env;
	}

	/**
	 * Set the global roleData class.
	 * 
	 * @param roleData
	 *            roleData
	 */
	public void setRoleData(RoleData roleData) {
		this.roleData = roleData;
	}

	/**
	 * Set the user interface configuration hashtable.
	 * 
	 * @param configUIHT
	 *            hashtable
	 */
	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}

	/**
	 * Set the global timer.
	 * 
	 * @param timer
	 *            timer
	 */
	public void setTimer(ClientTimer timer) {
		this.timer = timer;
	}

	private DiaryEditPanel diaryEditPanel;

	/**
	 * Set the diary edit panel.
	 * 
	 * @param diaryEditPanel
	 *            diary edit panel
	 */
	public void setDiaryEditPanel(DiaryEditPanel diaryEditPanel) {
		this.diaryEditPanel = diaryEditPanel;
	}

	/**
	 * Get the diary edit panel.
	 * 
	 * @return diary edit panel
	 */
	private DiaryEditPanel getDiaryEditPanel() {
		return diaryEditPanel;
	}

	/**
	 * Stays at (-1,-1) until a value parses; either coordinate still being -1 afterwards is what
	 * triggers the config-check error.
	 */
	private Point diaryEditPanelPos = new Point(-1, -1);

	/**
	 * Reads an "x,y" string split at the first comma, so "10,250" becomes Point(10,250). With no
	 * comma, indexOf gives -1 and substring throws. A missing key gives null and indexOf throws.
	 * Non-numeric parts fail in Integer. Each failure lands in the catch and leaves the old point.
	 */
	private void setDiaryEditPanelPos(Hashtable configUIHT) {
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try {
			sizeSt = (String) configUIHT.get(
					"DiaryDiaryEditPanelPos".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring(separatorPos + 1, sizeSt.length());
			diaryEditPanelPos =
					new Point(new Integer(locationX).intValue(),
							new Integer(locationY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'DiaryDiaryEditPanelPos', "
					+ "locationX='" + locationX + "', locationY='" + locationY
					+ "'");
		}

		// Also fires when a parsed coordinate is literally -1. configCheckOutput must already be
		// set, or this call fails.
		if (diaryEditPanelPos.x == -1 || diaryEditPanelPos.y == -1) {
			String st = "Error while parsing attribute "
					+ "Diary DiaryEditPanelPos in some "
					+ "UserInterfaceLayout.\r\n" + "<UserInterfaceLayout>\r\n"
					+ "    <Layout ...\r\n"
					+ "        <Object Name = \"Diary\" ...\r\n"
					+ "            DiaryEditPanelPos = \"" + sizeSt + "\"\r\n";
			configCheckOutput.setFootText(st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	private DiaryViewPanel diaryViewPanel;

	/**
	 * Set the diary view panel.
	 * 
	 * @param diaryViewPanel
	 *            diary view panel
	 */
	public void setDiaryViewPanel(DiaryViewPanel diaryViewPanel) {
		this.diaryViewPanel = diaryViewPanel;
	}

	/**
	 * Get the diary view panel.
	 * 
	 * @return diary view panel
	 */
	private DiaryViewPanel getDiaryViewPanel() {
		return diaryViewPanel;
	}

	private Point diaryViewPanelPos = new Point(-1, -1);

	/**
	 * Same parsing as the edit position, for the read panel. "0,0" is accepted; only -1 in either
	 * coordinate is reported.
	 */
	private void setDiaryViewPanelPos(Hashtable configUIHT) {
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try {
			sizeSt = (String) configUIHT.get(
					"DiaryDiaryViewPanelPos".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring(separatorPos + 1, sizeSt.length());
			diaryViewPanelPos =
					new Point(new Integer(locationX).intValue(),
							new Integer(locationY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'DiaryDiaryViewPanelPos', "
					+ "locationX='" + locationX + "', locationY='" + locationY
					+ "'");
		}

		if (diaryViewPanelPos.x == -1 || diaryViewPanelPos.y == -1) {
			String st = "Error while parsing attribute "
					+ "Diary DiaryViewPanelPos in some "
					+ "UserInterfaceLayout.\r\n" + "<UserInterfaceLayout>\r\n"
					+ "    <Layout ...\r\n"
					+ "        <Object Name = \"Diary\" ...\r\n"
					+ "            DiaryViewPanelPos = \"" + sizeSt + "\"\r\n";
			configCheckOutput.setFootText(st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * Set the mail send panel to the diary.
	 * 
	 * @param mailSendPanel
	 *            mail send panel
	 */
	public void setMailSendPanel(MailSendPanel mailSendPanel) {
		// Forwards to whichever child has been set, so this should run after setDiaryViewPanel and
		// setDiaryEditPanel; a child set later will not receive it.
		if (diaryViewPanel != null) {
			diaryViewPanel.setMailSendPanel(mailSendPanel);
		}
		if (diaryEditPanel != null) {
			diaryEditPanel.setMailSendPanel(mailSendPanel);
		}
	}

	/**
	 * Create the diary panel and its loggers.
	 */
	public DiaryPanel() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	public void doInit() {

	}

	/**
	 * Overide finalize method.
	 */
	protected void finalize() {
		// Runs the same release steps as dispose, so calling dispose earlier just makes this a
		// repeat on already-null fields.
		disposeAllCreatedObjects();
		disposeAllGivenObjects();
	}

	/**
	 * Clear panel. Remove all objects and set them to null.
	 */
	public void dispose() {
		disposeAllCreatedObjects();
		disposeAllGivenObjects();
	}

	private void disposeAllGivenObjects() {
		roleData = null;
		timer = null;
		configUIHT = null;
	}

	private void disposeAllCreatedObjects() {
		// Hides the panel and detaches the children from it before their own dispose runs, so they
		// are no longer part of this container when they release themselves.
		setVisible(false);
		removeAll();

		if (diaryEditPanel != null) {
			diaryEditPanel.dispose();
			diaryEditPanel = null;
		}
		if (diaryViewPanel != null) {
			diaryViewPanel.dispose();
			diaryViewPanel = null;
		}

		// Point
		diaryEditPanelPos = null;
		diaryViewPanelPos = null;

		// Font and colors
		fontMetrics = null;
		mainBackGroundColor = null;
		mainFont = null;
		mainForeGroundColor = null;
		mainPanelLineLightColor = null;
		mainPanelLineShadowColor = null;
		mainPanelLineTextColor = null;

		// String
		panelLabelSt = null;

		// Dimension
		panelSize = null;

		infoLog = null;
		errorLog = null;
	}

	/* ================ Look and Feel ========================= */
	private Font mainFont = null;
	private Color mainBackGroundColor;
	private Color mainForeGroundColor;
	private Color mainPanelLineLightColor;
	private Color mainPanelLineShadowColor;
	private Color mainPanelLineTextColor;

	private void setMainFont(Hashtable configUIHT) {
		try {
			// A missing or malformed size lands in the catch, and the panel's current font is kept.
			mainFont =
					new Font((String) configUIHT.get("MainFontName"),
							Font.PLAIN, new Integer((String) configUIHT
									.get("MainFontSize")).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'MainFontName' or "
					+ "'MainFontSize'.");
			mainFont = getFont();
		}
	}

	/**
	 * A missing key passes null to Color.decode, which falls to the second catch. Text like
	 * "#FF00FF" or "0xFF00FF" decodes. On either failure the field keeps its previous value, null
	 * on first use, and layoutMake later passes that to setBackground.
	 */
	private void setMainBackGroundColor(Hashtable configUIHT) {
		try {
			mainBackGroundColor =
					Color.decode((String) configUIHT.get("MainBackGroundColor"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair "
					+ "'MainBackGroundColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'MainBackGroundColor' "
					+ "in user interface config file.");
		}
	}

	private void setMainForeGroundColor(Hashtable configUIHT) {
		try {
			mainForeGroundColor =
					Color.decode((String) configUIHT.get("MainForeGroundColor"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair '"
					+ "MainForeGroundColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'MainForeGroundColor' "
					+ "in user interface config file.");
		}
	}

	private void setMainPanelLineLightColor(Hashtable configUIHT) {
		try {
			mainPanelLineLightColor =
					Color.decode((String) configUIHT
							.get("MainPanelLineLightColor"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair "
					+ "'MainPanelLineLightColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'MainPanelLineLightColor' "
					+ "in user interface config file.");
		}
	}

	private void setMainPanelLineShadowColor(Hashtable configUIHT) {
		try {
			mainPanelLineShadowColor =
					Color.decode((String) configUIHT
							.get("MainPanelLineShadowColor"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair "
					+ "'MainPanelLineShadowColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable "
					+ "'MainPanelLineShadowColor' in user interface config file.");
		}
	}

	private void setMainPanelLineTextColor(Hashtable configUIHT) {
		try {
			mainPanelLineTextColor =
					Color.decode((String) configUIHT
							.get("MainPanelLineTextColor"));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair "
					+ "'MainPanelLineTextColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'MainPanelLineTextColor' "
					+ "in user interface config file.");
		}
	}

	private String panelLabelSt = "";

	/**
	 * Looks the title up in the language config via env. On failure it stays "" and the border
	 * title becomes just two spaces.
	 */
	private void setPanelLabelSt() {
		try {
			panelLabelSt =
					env
							.getUIEnv()
							.parseConfigLanguageString(
									"com.belsanex.c3fire.ui.diary.DiaryPanel",
									"PanelLabel");
		} catch (Exception e) {
			errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.diary.DiaryPanel-PanelLabel' "
					+ "in user interface config file.");
		}
	}

	private int labelSizeX = 0;
	private int labelSizeY = 0;

	/**
	 * Derived in layoutMake and used by drawWindow to offset the title and size the gap cut in the
	 * top edge.
	 */
	private int spaceSize = 0;

	private FontMetrics fontMetrics;

	/* ======================== Dimension ========================== */
	private Dimension panelSize = new Dimension(0, 0);

	private ConfigCheckInterface configCheckOutput;

	/**
	 * Parses "DiarySize" the same way as the positions, so "400,300" gives a 400 by 300 panel.
	 * Either dimension still 0 is reported, including a failed parse, since the default is (0,0).
	 */
	private void setPanelSize(Hashtable configUIHT) {
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try {
			sizeSt = (String) configUIHT.get("DiarySize".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring(separatorPos + 1, sizeSt.length());
			panelSize =
					new Dimension(new Integer(locationX).intValue(),
							new Integer(locationY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'DiaryPanelSize', "
					+ "sizeX='" + locationX + "', " + "sizeY='" + locationY
					+ "'");
		}

		if (panelSize.width == 0 || panelSize.height == 0) {
			String st = "Error while parsing attribute Diary Size in some "
					+ "UserInterfaceLayout.\r\n"
					+ "<UserInterfaceLayout>\r\n"
					+ "    <Layout ...\r\n"
					+ "        <Object Name = \"Diary\" ...\r\n"
					+ "            Size = \"" + sizeSt + "\"\r\n";
			configCheckOutput.setFootText(st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}

	}

	/**
	 * Make a layout for the diary.
	 */
	public void layoutMake() {
		// One catch covers every step, so an exception part-way, for example a null roleData,
		// skips everything after it. The child panels are then not added.
		try {
			// =============== set layout and color
			setMainBackGroundColor(configUIHT);
			setMainForeGroundColor(configUIHT);
			setMainPanelLineLightColor(configUIHT);
			setMainPanelLineShadowColor(configUIHT);
			setMainPanelLineTextColor(configUIHT);
			setMainFont(configUIHT);
			setPanelLabelSt();
			// Size and positions come from the role's layout table, not from configUIHT.
			setPanelSize(roleData.getUserInterfaceLayoutHT());
			setDiaryViewPanelPos(roleData.getUserInterfaceLayoutHT());
			setDiaryEditPanelPos(roleData.getUserInterfaceLayoutHT());

			// --- set layout variables
			setBackground(mainBackGroundColor);
			setForeground(mainForeGroundColor);
			setFont(mainFont);
			fontMetrics = getFontMetrics(mainFont);
			setBorder(BorderFactory
					.createCompoundBorder(BorderFactory
							.createTitledBorder(" " + panelLabelSt + " "),
							BorderFactory.createEmptyBorder(4, 4, 4, 4)));

			// With a font height of 15, labelSizeY is 10 and spaceSize is 6, using integer
			// division.
			labelSizeX = fontMetrics.stringWidth("W");
			labelSizeY = (fontMetrics.getHeight() * 2) / 3;
			spaceSize = (labelSizeY * 2) / 3;

			// ----------- layout diary edit and view panel
			setLayout(null);
			setSize(panelSize);
			if (roleData.displayDiaryReadWindow == true) {
				// The read panel must have been set when this flag is true, or add fails and the
				// catch ends the layout.
				add(diaryViewPanel);
				diaryViewPanel.setLocation(diaryViewPanelPos);
			}

			if (roleData.displayDiaryWriteWindow == true) {
				add(diaryEditPanel);
				diaryEditPanel.setLocation(diaryEditPanelPos);
				// Links the read panel to the write panel only when both are shown on this role's
				// screen.
				if (roleData.displayDiaryReadWindow == true) {
					diaryViewPanel.setDiaryEditPanel(diaryEditPanel);
				}
			}

			validate();
			invalidate();
		} catch (Exception e) {
			errorLog.warning("Error. " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Draw a window around a diary.
	 * 
	 * @param name
	 *            window title
	 * @param x1
	 *            x1 location point
	 * @param y1
	 *            y1 location point
	 * @param x2
	 *            x2 location point
	 * @param y2
	 *            y2 location point
	 * @param light
	 *            light shadow
	 * @param shadow
	 *            dark shadow
	 * @param g
	 *            graphics
	 */
	public void drawWindow(String name, int x1, int y1, int x2, int y2,
			Color light, Color shadow, Graphics g) {
		// Draws an etched frame with a gap in the top edge for the title, and needs fontMetrics,
		// spaceSize and labelSizeY from layoutMake. With spaceSize 6, labelSizeY 10 and a 40-pixel
		// title, text starts at x1+9 and the top edge sits at y1+5, broken between x1+6 and x1+52.
		int i = fontMetrics.stringWidth(name);

		g.setColor(mainPanelLineTextColor);
		g.drawString(name, x1 + (spaceSize * 9) / 6, y1 + labelSizeY);

		// dark shadow
		g.setColor(shadow);
		g.drawLine(x1, y1 + labelSizeY / 2, x1, y2);
		g.drawLine(x2 - 1, y1 + labelSizeY / 2 + 2, x2 - 1, y2);

		g.drawLine(x1, y1 + labelSizeY / 2, x1 + spaceSize, y1 + labelSizeY / 2);
		g.drawLine(x1 + 2 * spaceSize + i, y1 + labelSizeY / 2, x2, y1
				+ labelSizeY / 2);
		g.drawLine(x1 + 2, y2 - 1, x2, y2 - 1);

		// light shadow
		g.setColor(light);
		g.drawLine(x1 + 1, y1 + labelSizeY / 2 + 1, x1 + 1, y2 - 2);
		g.drawLine(x2, y1 + labelSizeY / 2 + 1, x2, y2 - 1);

		g.drawLine(x1 + 1, y1 + labelSizeY / 2 + 1, x1 + spaceSize, y1
				+ labelSizeY / 2 + 1);
		g.drawLine(x1 + 2 * spaceSize + i, y1 + labelSizeY / 2 + 1, x2 - 2, y1
				+ labelSizeY / 2 + 1);
		g.drawLine(x1 + 1, y2, x2 - 1, y2);
		// Leaves the Graphics color black regardless of what the caller had set.
		g.setColor(Color.black);

	}

	/**
	 * Paint all components.
	 * 
	 * @param g
	 *            graphics
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}

	/**
	 * Must be set before layoutMake, since every size and position parse failure is reported
	 * through this object.
	 */
	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
		this.configCheckOutput = configCheckOutput;
	}
}
