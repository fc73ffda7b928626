/*
 * Draws the screen where the user picks between playing a new session and replaying one: a centred
 * heading with two buttons below it, on a configured background colour, with a watermark image in
 * each corner. The owner injects the code base URL, main frame, configuration table and a shared
 * action listener, then calls makeLayout, which builds the components and loads the image.
 * Positions are absolute and are recomputed by updateLayout on every paint, so the block stays
 * centred as the panel is resized.
 */
package com.belsanex.c3fire.client.ui;

import com.belsanex.c3tool.tools.URLTools;

import java.awt.Button;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

public class SessionPanel extends Panel {

	private Logger infoLog = Logger.getLogger("InfoLog"),
						errorLog = Logger.getLogger("ErrorLog");

	private URL  		  codeBase; 
	public  void setCodeBase(URL codeBase) {this.codeBase = codeBase;}

	private MainFrame       mainFrame;
	public  void setMainFrame(MainFrame mainFrame) {
		this.mainFrame = mainFrame;
	}

	private Hashtable       configUIHT;
	public  void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}

	/**
	 * Shared by both buttons, so the listener has to tell them apart by event source, for example
	 * by comparing against the public playButton and replayButton fields.
	 */
	private ActionListener  actionListener;
	public  void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public void doInit() {}

	public SessionPanel() {
	}

	protected void finalize() {closeObject();}

	public void close() {closeObject();}

	private void closeObject() {
		layoutDelete();
		actionListener = null;
		codeBase        = null;
		configUIHT        = null;
		mainFrame       = null;
		waterStampImage = null;
		errorLog = null;
		infoLog = null;
	}

	private Label headLabel;

	public  Button playButton;
	public  Button replayButton;

	/**
	 * Requires configUIHT, actionListener, codeBase and mainFrame to be set first. The button
	 * steps are not inside try blocks, so a failure there propagates to the caller.
	 */
	public void makeLayout() {

		// Set the layout manager to null, make it possible to set absolute component positions 
		setLayout(null);

		// Set background color
		try {
			// Color.decode accepts forms such as "#336699" or "0x336699" and raises
			// NumberFormatException on a malformed value. A missing or non-string value falls into
			// the general catch, and the default background stays.
			setBackground(Color.decode((String) configUIHT.get("MainBackGroundColor")));
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
		}

		// Label which shows selection play new or replay session
		try {
			headLabel = new Label((String) configUIHT.get("com.belsanex.c3fire.client.gate.SelectPlayOrReplayPanel-LableText"), Label.CENTER);
			add(headLabel);
		} catch (Exception e) {
			errorLog.warning("Unable to create headLabel");
		}
		
		playButton    = new Button((String) configUIHT.get("com.belsanex.c3fire.client.gate.SelectPlayOrReplayPanel-PlayButtonText"));
		playButton.setForeground(Color.black);
		// Copies the background that was just set, so the buttons blend with the panel.
		playButton.setBackground(getBackground());
		playButton.setEnabled(true);
		playButton.setVisible(true);
		playButton.addActionListener(actionListener);
		add(playButton);

		replayButton  = new Button((String) configUIHT.get("com.belsanex.c3fire.client.gate.SelectPlayOrReplayPanel-ReplayButtonText"));
		replayButton.setForeground(Color.black);
		replayButton.setBackground(getBackground());
		replayButton.setEnabled(true);
		replayButton.setVisible(true);
		replayButton.addActionListener(actionListener);
		add(replayButton);

		// Load water stamp image
		URLTools urlTool = new URLTools();
		try {
			// The code base's text is joined directly to the relative path, so it needs a trailing
			// slash. A failure leaves waterStampImage null, and drawWaterStamp then draws nothing.
			waterStampImage = urlTool.getImage(codeBase + "pic/WaterStamp.gif" , this);
		} catch (MalformedURLException e) {
			errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='" + codeBase + "pic/WaterStamp.gif" + "'");
		}

		updateLayout();

	}

	/**
	 * Pixel gaps between the two buttons and between the heading and the button row.
	 */
	private int buttonHorizontalGap = 10; 
	private int labelButtonVerticalGap = 20; 

	public void updateLayout() {

		// Centres the heading and the button row as one block. Example: a 400x300 panel, a 200x20
		// heading and buttons of 80x25 and 90x25 give the heading x=(400-200)/2=100 and
		// y=(300-20-25-20)/2=117, and the button pair starts at x=(400-80-90-10)/2=110.
		int headLabelXpos = (getSize().width - headLabel.getPreferredSize().width) / 2;
		int headLabelYpos = (getSize().height - headLabel.getPreferredSize().height - playButton.getPreferredSize().height 
				- labelButtonVerticalGap) / 2;

		int firstButtonsXpos = (getSize().width 
				- playButton.getPreferredSize().width - replayButton.getPreferredSize().width
				- buttonHorizontalGap) / 2;

		headLabel.setBounds(headLabelXpos, headLabelYpos, headLabel.getPreferredSize().width, headLabel.getPreferredSize().height);

		// Both buttons sit at heading y plus heading height plus 20, which is 157 in the example
		// above.
		playButton.setBounds(
				firstButtonsXpos, 
				headLabelYpos + headLabel.getPreferredSize().height + labelButtonVerticalGap,
				playButton.getPreferredSize().width, 
				playButton.getPreferredSize().height);
		// Reads the location and size that the previous setBounds just gave playButton, so this
		// call must come after it. In the example, replay starts at 110+80+10=200.
		replayButton.setBounds(
				(int) playButton.getLocation().getX() + playButton.getSize().width + buttonHorizontalGap,
				headLabelYpos + headLabel.getPreferredSize().height + labelButtonVerticalGap,
				replayButton.getPreferredSize().width, 
				replayButton.getPreferredSize().height);

		invalidate();
		mainFrame.syncNativeScreen();

	}

	/**
	 * Hides the panel and removes its components. A later makeLayout creates and adds fresh ones.
	 */
	public void layoutDelete() {
		setVisible(false);
		removeAll();
		playButton    = null;
		replayButton  = null;
		headLabel     = null;
	}

	private Image waterStampImage;

	/** Update the layout and draw the water stamps */
	public void paint(Graphics g) {
		// Because paint recomputes the layout and updateLayout calls into mainFrame, mainFrame and
		// the components must exist before the panel is first painted.
		updateLayout();
		drawWaterStamp(g);
	}

	private void drawWaterStamp(Graphics g) {

		// Passing this as ImageObserver lets AWT repaint the panel as more of the image loads.
		// Until then getWidth(this) and getHeight(this) can return -1, which shifts the right and
		// bottom copies.
		if (waterStampImage == null) {
			return;
		}

		// Margins from the panel edges are 25 px horizontally and 20 px vertically. Example: in a
		// 400x300 panel, a 50x40 image is drawn at (25,20), (325,240), (25,240) and (325,20).
		int hor = 25;
		int ver = 20;

		// Draw left top
		g.drawImage(waterStampImage, hor, ver, this);

		// Draw right bottom
		g.drawImage(waterStampImage, 
				getWidth() - waterStampImage.getWidth(this) - hor, 
				getHeight() - waterStampImage.getHeight(this) - ver,
				this);

		// Draw left bottom
		g.drawImage(waterStampImage, 
				hor, 
				getHeight() - waterStampImage.getHeight(this) - ver,
				this);

		// Draw right top
		g.drawImage(waterStampImage, 
				getWidth() - waterStampImage.getWidth(this) - hor, 
				ver, 
				this);

	}

}
