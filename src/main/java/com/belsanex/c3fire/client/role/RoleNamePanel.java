/*
 * Displays one left-aligned label with the role's long name and id, using the font and colours
 * from the UI configuration table. The caller sets the role data and config table, then calls
 * layoutMake to read the settings and add the label. Each paint then places the label at the
 * top-left corner at its preferred size, and the panel reports that same size as its own.
 * layoutDelete removes the label, after which layoutUpdate and getPreferredSize cannot run until
 * layoutMake is called again.
 */
package com.belsanex.c3fire.client.role;

import com.belsanex.c3fire.global.role.RoleData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RoleNamePanel extends JPanel {
	
	private transient Logger errorLog;
	private transient Logger infoLog;

	public RoleData roleData;
	
	private Hashtable configUIHT;

	
	public void setRoleData(RoleData roleData) {
		this.roleData = roleData;
	}

	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}

	
	public RoleNamePanel() {
		super();
		
		this.infoLog = Logger.getLogger("InfoLog");
		this.errorLog = Logger.getLogger("ErrorLog");
	}

	public void doInit() {
	}
	
		
	protected void finalize()
	{
		disposeObject();
	}
	 
	public void dispose()
	{
		disposeObject();
	}

	/**
	 * Deletes the layout first, while the label still exists, then drops the config table, role
	 * data and loggers.
	 */
	private void disposeObject()
	{
		layoutDelete();
		configUIHT = null;

		roleData = null;
		
		this.errorLog = null;
		this.infoLog = null;
	}



	/***** LAYOUT STUFF ********************************************************************************************/

	private Font mainFont = null;
	private Color mainBackGroundColor;
	private void setMainFont(Hashtable configUIHT) {
		try {
			mainFont = new Font((String)configUIHT.get("MainFontName"), Font.PLAIN,
								(new Integer((String)configUIHT.get("MainFontSize"))).intValue());
		}
		catch(Exception e) {
			errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
		}
	}
	private void setMainBackGroundColor(Hashtable configUIHT) {
		try {
			mainBackGroundColor = Color.decode((String)configUIHT.get("MainBackGroundColor"));
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
		}
	}
	private Color mainForeGroundColor;
	private void setMainForeGroundColor(Hashtable configUIHT) {
		try {
			mainForeGroundColor = Color.decode((String)configUIHT.get("MainForeGroundColor"));
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
		}
	}
	private Color mainPanelLineLightColor;
	private void setMainPanelLineLightColor(Hashtable configUIHT) {
		try {
			mainPanelLineLightColor = Color.decode((String)configUIHT.get("MainPanelLineLightColor"));
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainPanelLineLightColor' in user interface config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'MainPanelLineLightColor' in user interface config file.");
		}
	} 
	private Color mainPanelLineShadowColor;
	private void setMainPanelLineShadowColor(Hashtable configUIHT) {
		try {
			mainPanelLineShadowColor = Color.decode((String)configUIHT.get("MainPanelLineShadowColor"));
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'MainPanelLineShadowColor' in user interface config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'MainPanelLineShadowColor' in user interface config file.");
		}
	} 

	
	public JLabel nameLabel = null;
	
	private FontMetrics fontMetrics;

	/**
	 * Turns off the layout manager so that the bounds set in layoutUpdate alone decide where the
	 * label sits. roleData and configUIHT must be set first, because the label text reads roleData
	 * directly.
	 */
	public void layoutMake() {

		// Get all layout parameters.
		
		this.setLayout(null);

		this.setMainBackGroundColor(configUIHT);
		this.setMainForeGroundColor(configUIHT);
		this.setMainPanelLineLightColor(configUIHT);
		this.setMainPanelLineShadowColor(configUIHT);
		this.setMainFont(configUIHT);
		
		// Set frame.
		
		setBackground(mainBackGroundColor);
		setForeground(mainForeGroundColor);
		setFont(mainFont);

		// Get frame font stuff.
		
		this.fontMetrics = getFontMetrics(mainFont);

		// Add all other lowlevel Panels and other frames now.
		
		this.nameLabel = new JLabel(roleData.longName + "   (" + roleData.idName  + ")", JLabel.LEFT);
		// The text is set only here, so later changes to roleData's names are not shown until the
		// layout is rebuilt.
		nameLabel.setBackground(mainBackGroundColor);
		nameLabel.setForeground(mainForeGroundColor);
		nameLabel.setFont(mainFont);
		nameLabel.setVisible(true);
		this.add(nameLabel);

	}
	
	
	public void layoutUpdate() {

		// Set the right GUI components sizes.

		nameLabel.setBounds(0, 0, nameLabel.getPreferredSize().width, nameLabel.getPreferredSize().height);
		
		// Marks the panel as needing layout, since the label's bounds may have just changed.
		this.invalidate();

	}
	
	public void layoutDelete() {
		this.setVisible(false);
		this.removeAll();
		
		fontMetrics = null;
		mainBackGroundColor = null;
		mainFont = null;
		mainForeGroundColor = null;
		mainPanelLineLightColor = null;
		mainPanelLineShadowColor = null;
		
		nameLabel = null;
	}
	
	/**
	 * Returns the label's preferred size, so the panel is exactly as large as its text in the main
	 * font; nameLabel must exist, which holds only between layoutMake and layoutDelete.
	 */
	public Dimension getPreferredSize() {
		
		Dimension preferredSize = new Dimension(
				nameLabel.getPreferredSize().width, 
				nameLabel.getPreferredSize().height);
		
		return preferredSize;
	    
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// Every paint re-places the label through layoutUpdate, so a changed font or text is
		// fitted on the next repaint.
		this.layoutUpdate();
	}
	
	/**
	 * Retries getGraphics up to 100 times, since it returns null while the panel is not
	 * displayable, then paints at once on that context and disposes it.
	 */
	public void doRepaint() {
	    Graphics graphics = null;
	    int nrOfTryes = 0;
	    
	    // Check if we can get a graphics
	    while ((graphics == null) && (nrOfTryes <100)) {
	    	graphics = this.getGraphics();
	    	nrOfTryes += 1;
	    }
	    if(graphics != null) {	
	        paint (graphics);
	    	graphics.dispose();
	    }

	}
}
