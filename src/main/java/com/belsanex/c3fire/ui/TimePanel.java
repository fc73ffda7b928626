package com.belsanex.c3fire.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;

/**
 * Panel that paints a time string at a configured position inside a titled border, and takes new
 * times from property change events.
 */
public class TimePanel extends BasePanel implements PropertyChangeListener {

	// loggers -----------------------------------
	//
	// Initialize infoLog and errorLog.
	private void initLoggers() {

		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");

	}
	// end loggers ------------------------------------------


	// The time to be displayed. The default value is "00:00:00".
	//
	public String time = "00:00:00";

	// Change the time to be displayed.
	//
	/**
	 * Change the time to be displayed.
	 *
	 */
	public void setTime(String time) {
		this.time = time;
		// Repaint so the new string shows at once; calling this from a non-UI thread only queues
		// the repaint.
		this.repaint();
	}


	// fixed coordinates for the string

	private int fixStringX = 18;
	private int fixStringY = 18;

	// The font for the panel.
	//
	public Font font;


	// Constructor.
	//
	public TimePanel() {

		this.initLoggers();

	} // end Constructor


	/**
	 * Initializes the panel and reads the time label from the configuration.
	 *
	 **/
	public void doInit() {

		// Calling the super.doInit. Important!!!
		//
		super.doInit();

		// Reads the label from configUIHT, so the configuration must be set before doInit.
		this.setTimeLabelSt(this.configUIHT);

		return;

	} // end doInit init-----------------------------------



	// DISPOSE THE CLASS -----------------------------------
	//
	/**
	 * Tries to dispose the object if the object was not disposed
	 * before it was garbage collected.
	 *
	 */
	protected void finalize() {

		this.disposeObject();

	}

	/**
	 * Disposes the object.
	 *
	 */
	public void dispose() {

		this.disposeObject();

	}

	// Disposes the object. Tries to get rid of all the resources it holds.
	private void disposeObject() {

		// layoutDelete also hides the panel, so a disposed panel is no longer shown.
		this.layoutDelete();
		this.configUIHT = null;
		this.time = null;
		this.errorLog = null;
		this.infoLog = null;

	} // end disposeObject -------------------------------------------------------
	// DISPOSE THE CLASS ----------------------------------- END ----------------



	// the string

	// The time label string.
	//
	private String timeLabelSt = "";

	public void setTimeLabelSt(String timeLabelSt) {

		this.timeLabelSt = timeLabelSt;

	}

	private void setTimeLabelSt(Hashtable configUIHT) {

		try {
			// A missing key gives null, not an exception, so the border title would then read "
			// null ".
			this.timeLabelSt = (String) configUIHT.get("com.belsanex.c3fire.ui.time.TimePanel-TimeLabel");
		} catch (Exception e) {
			this.errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.time.TimePanel-TimeLabel' in user interface config file.");
		}

		return;

	} // end setTimeLabelSt



	// The size of this panel.
	//
	private Dimension panelSize = null;

	/**
	 * Expects "width,height", for example "120,40" gives a Dimension of 120 by 40; a missing key
	 * or missing comma leaves panelSize null.
	 */
	private void parsePanelSize(Hashtable configUIHT) {

		String dimensionX = "";
		String dimensionY = "";

		try {

			String sizeSt = (String) configUIHT.get("com.belsanex.c3fire.ui.time.TimePanel-PanelSize");

			int separatorPos = sizeSt.indexOf(",");

			dimensionX = sizeSt.substring(0, separatorPos);
			// Everything after the first comma is the height; a space such as "120, 40" fails the
			// integer parse.
			dimensionY = sizeSt.substring(separatorPos + 1, sizeSt.length());

			this.panelSize = new Dimension(new Integer(dimensionX).intValue(),
									 	   					 new Integer(dimensionY).intValue());

		} catch (Exception e) {
			this.errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.time.TimePanel-PanelSize', dimensionX='" + dimensionX + "', dimensionY='" + dimensionY + "'");
		}

	} // end parsePanelSize(Hashtable


	// The position where the time is drawn. X and Y.
	//

	private Point timeLabelPos = null;

	private FontMetrics fontMetrics;


	/**
	 * Same "x,y" format as the panel size; on failure timeLabelPos stays null and paintComponent
	 * then throws.
	 */
	private void setTimeLabelPos(Hashtable configUIHT) {

		String x = "";
		String y = "";

		try {

			String sizeSt = (String) configUIHT.get("com.belsanex.c3fire.ui.time.TimePanel-TimeLabelPos");

			int separatorPos = sizeSt.indexOf(",");

			x = sizeSt.substring(0, separatorPos);
			y = sizeSt.substring(separatorPos + 1, sizeSt.length());

			this.timeLabelPos = new Point(new Integer(x).intValue(),
								 	   								 new Integer(y).intValue());


		} catch (Exception e) {
			this.errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.time.TimePanel-TimeLabelPos', x='" + x + "', y='" + y + "'");
		}

	} // end setTimeLabelPos(Hashtable


	private int labelSizeX= 0;
	private int labelSizeY= 0;
	private int spaceSize = 0;


	/**
	 * Here we make the layout for the panel.
	 *
	 */
	public void layoutMake() {

		super.layoutMake();

		// For this we need configUIHT
		this.parsePanelSize(this.configUIHT);

		// All four sizes are set so layout managers cannot stretch or shrink the panel.
		this.setMaximumSize(this.panelSize);
		this.setMinimumSize(this.panelSize);
		this.setSize(this.panelSize);
		this.setPreferredSize(this.panelSize);

		this.setTimeLabelPos(this.configUIHT);

		// The outer titled border shows the label padded with spaces; the inner empty border adds
		// a 4 pixel inset.
		this.setBorder(BorderFactory.createCompoundBorder(
								BorderFactory.createTitledBorder(" " + this.timeLabelSt + " "),
								BorderFactory.createEmptyBorder(4,4,4,4)));

		return;

	} // end layoutMake


	/**
	 * Removes the layout.
	 *
	 */
	public void layoutDelete() {

		this.setVisible(false);

		this.fontMetrics = null;
		this.font = null;
		this.timeLabelPos = null;
		// Clearing the label means a later layoutMake shows " null " unless the label is read
		// again.
		this.timeLabelSt = null;

	} // end layoutDelete -------------------------------------------------


	// We extend the paintComponent method.
	//
	/**
	 * We extend the paintComponent method.
	 *
	 * @param g Graphics
	 */
	public void paintComponent(Graphics g) {

		super.paintComponent(g);

		// globalColorForeground comes from BasePanel.
		g.setColor(this.globalColorForeground);

		// THIS IS THE ONLY THING THE TIME PANEL DO!!!!!!!!!
		g.drawString(this.time, this.timeLabelPos.x, this.timeLabelPos.y);

	} // end paintComponent


	/**
	 *  We want to be able to respond to property changes.
	 *
	 */
	public void propertyChange(PropertyChangeEvent event) {

		try {
			// Any property carrying a String value updates the time; a non String value throws
			// ClassCastException and is logged.
			String time = (String) event.getNewValue();
			if (time != null) {
				this.setTime(time);
			}
		} catch (Exception e) {
			this.errorLog.warning("Error while processing propertyChange:");
		}

	} // end propertyChange ----------------------------------------------------------


} // end public class TimePanel extends BasePanel
