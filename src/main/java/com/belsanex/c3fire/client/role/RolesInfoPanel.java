/*
 * Shows one RoleInfoPanel per role from a RoleDataStorage, stacked inside an AWT ScrollPane, and
 * tints the list when not all roles are operational. Callers hand in the config table, role
 * storage, action listener and the operational-field flag, then call layoutMake. layoutMake reads
 * fonts, colors and sizes from the config table and builds the row panels. Every paintComponent
 * runs layoutUpdate, which fits the scroll pane to the current size, places the rows and picks the
 * background. dispose and finalize both go through disposeObject, which tears down the children
 * and drops the references.
 */
package com.belsanex.c3fire.client.role;

import com.belsanex.c3fire.global.role.RoleDataStorage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class RolesInfoPanel extends JPanel {
	
	
	
// ==================== object - properties ====================
	private transient Logger errorLog;			//ERROR_LOG
	private transient Logger infoLog;

	/**
	 * String values keyed by names such as "MainFontName"; read only inside layoutMake and passed
	 * on unchanged to every row panel.
	 */
	private Hashtable configUIHT;
	private RoleDataStorage roleDataStorage;
	/**
	 * Drives both visibility and enabled state of each row's isOperationalTextField, but only when
	 * layoutMake builds the rows; changing it afterwards has no effect until layoutMake runs
	 * again.
	 */
	private boolean showIsOperationalTextField;
	private ActionListener actionListener;
	public void setConfigUIHT(Hashtable value) {
		configUIHT = value;
		}

	public void setRoleDataStorage(RoleDataStorage value) {
		roleDataStorage = value;
		}

	public void showIsOperationalTextField(boolean show) {
		showIsOperationalTextField = show;
		}
	
	public void setActionListener(ActionListener value){
		actionListener=value;
		}
// ==================== standard - methods ====================
// ---------- default constructor ----------
	public RolesInfoPanel() {
		// Logger.getLogger returns the same shared logger for a given name, so messages join
		// whatever handlers are configured elsewhere for these names.
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
// ---------- init		- ----------
// ----- use doInit if needed
	public void doInit() {	
	}
// ---------- init		- ----------

// ---------- finalize	- ----------
	protected void finalize() {
		// Runs the same cleanup as dispose.
		disposeObject();
	}

// ---------- dispose	- ----------
	public void dispose() {
		disposeObject();
	}
	
// ---------- dispose	- ----------
	private void disposeObject() {
		// Children are removed and disposed first, then the injected references and loggers are
		// dropped.
		layoutDelete();
		configUIHT = null;
		actionListener = null;
		roleDataStorage = null;
		
		errorLog = null;
		infoLog = null;
	}
//---------- other standard - methods ---------- 
 
 	private Font mainFont = null;
 	private Color mainBackGroundColor;
	private Color mainForeGroundColor;
	private Color mainPanelLineLightColor;
	private Color mainPanelLineShadowColor;
	private Color mainPanelLineTextColor;
	
	/**
	 * Builds a plain font from the name and size strings; a missing key or a non-numeric size is
	 * logged and leaves mainFont null, which layoutMake then replaces with the panel's current
	 * font.
	 */
	private void setMainFont(Hashtable configUIHT){
		try {
			mainFont = new Font(
					(String)configUIHT.get("MainFontName"),
					Font.PLAIN,
					(new Integer((String)configUIHT.get("MainFontSize"))).intValue());
		} catch (java.lang.Exception e) {
			errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
		}	
	}

	/**
	 * Color.decode takes strings such as "#336699" or "0x336699"; a malformed value gives
	 * NumberFormatException (first branch), while a missing key gives null, which makes decode
	 * throw and lands in the second branch; either way the field stays null.
	 */
	private void setMainBackGroundColor(Hashtable configUIHT){
		try {
			mainBackGroundColor = Color.decode((String)configUIHT.get("MainBackGroundColor"));
		} catch (NumberFormatException f) {
			errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
		} catch (Exception f) {
			errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
		}
	}

	/**
	 * Same parsing and failure handling as the background color.
	 */
	private void setMainForeGroundColor(Hashtable configUIHT){
		try {
			mainForeGroundColor = Color.decode((String) configUIHT.get("MainForeGroundColor"));
		 } catch (NumberFormatException f) {
			errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
		 } catch (Exception f) {
			errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
		 }		
	}

	private void setMainPanelLineLightColor(Hashtable configUIHT){
		try {
			mainPanelLineLightColor = Color.decode((String) configUIHT.get("MainPanelLineLightColor"));
	 	} catch (NumberFormatException f) {
			errorLog.severe("Unable to decode valuepair 'MainPanelLineLightColor' in user interface config file.");
		} catch (Exception f) {
			errorLog.severe("Unable to get variable 'MainPanelLineLightColor' in user interface config file.");
		}		
	}	
	
	private void setMainPanelLineShadowColor(Hashtable configUIHT){
		try {
			mainPanelLineShadowColor = Color.decode((String) configUIHT.get("MainPanelLineShadowColor"));
		} catch (NumberFormatException f) {
			errorLog.severe("Unable to decode valuepair 'MainPanelLineShadowColor' in user interface config file.");
		} catch (Exception f) {
			errorLog.severe("Unable to get variable 'MainPanelLineShadowColor' in user interface config file.");
		}
	}
	
	private void setMainPanelLineTextColor(Hashtable configUIHT){
		try {
			mainPanelLineTextColor = Color.decode((String) configUIHT.get("MainPanelLineTextColor"));
		} catch (NumberFormatException f) {
			errorLog.severe("Unable to decode valuepair 'MainPanelLineTextColor' in user interface config file.");
		} catch (Exception f) {
			errorLog.severe("Unable to get variable 'MainPanelLineTextColor' in user interface config file.");
		}		
	}
	
// ----------------------------------------------------- 
	private String panelLabelSt = "";
	/**
	 * A missing key makes the cast yield null without an exception, so panelLabelSt becomes null;
	 * only a non-String value reaches the catch.
	 */
	private void setPanelLabelSt(Hashtable configUIHT) {
	  try {
		panelLabelSt = (String) configUIHT.get("com.belsanex.c3fire.client.role.RolesInfoPanel-PanelLabel");
	  } catch (Exception f) {
		errorLog.warning("Unable to get variable 'com.belsanex.c3fire.client.role.RolesInfoPanel-PanelLabel' in user interface config file.");
	  }		
	}
//  -----
	private int roleInfoPanelRowSize = 1;
	/**
	 * Reads a key in the SelectRolePanel namespace; the value is the vertical pixel step between
	 * rows in layoutUpdate and stays 1 if the key is missing or not numeric.
	 */
	private void setRoleInfoPanelRowSize(Hashtable configUIHT){
		try {
			roleInfoPanelRowSize = (new Integer((String)configUIHT.get("com.belsanex.c3fire.client.gate.SelectRolePanel-RoleInfoPanelRowSize"))).intValue(); 
		} catch (java.lang.Exception e) {
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.gate.SelectRolePanel-RoleInfoPanelRowSize'.");
		}	
	}
	
//  -----
	private int scrollPaneInsets = 10;
	/**
	 * Used for the left, right and bottom margins of the scroll pane; the top margin comes from
	 * scrollPaneInsetsTop.
	 */
	private void setScrollPaneInsets(Hashtable configUIHT) {
	  try {
		scrollPaneInsets = (new Integer((String)configUIHT.get("com.belsanex.c3fire.client.role.RolesInfoPanel-ScrollPaneInsets"))).intValue(); 
	  } catch (java.lang.Exception e) {
		errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.role.RolesInfoPanel-ScrollPaneInsets'.");
	  }	
	}
//  -----
	private int scrollPaneInsetsTop = 10;
	private void setScrollPaneInsetsTop(Hashtable configUIHT) {
	  try {
		scrollPaneInsetsTop = (new Integer((String)configUIHT.get("com.belsanex.c3fire.client.role.RolesInfoPanel-ScrollPaneInsetsTop"))).intValue(); 
	  } catch (java.lang.Exception e) {
		errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.role.RolesInfoPanel-ScrollPaneInsetsTop'.");
	  }	
	}

//  -----
	private Color notAllOkBackgroundColor;
	private void setNotAllOkBackgroundColor(Hashtable configUIHT){
		try {
			notAllOkBackgroundColor = Color.decode((String) configUIHT.get("com.belsanex.c3fire.client.role.RolesInfoPanel-NotAllOkBackgroundColor"));
		} catch (NumberFormatException f) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.client.role.RolesInfoPanel-NotAllOkBackgroundColor' in user interface config file.");
		} catch (Exception f) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.client.role.RolesInfoPanel-NotAllOkBackgroundColor' in user interface config file.");
		}
	}


//  -----
	private Dimension preferredSize = null;
	private RoleInfoPanel[] roleInfoPanels;
	private InfoPanel infoPanel;
	private ScrollPane scrollPane;

	/**
	 * Expects "width,height": "400,300" gives separatorPos 3, sizeX "400", sizeY "300". Without a
	 * comma indexOf returns -1, substring throws, and the warning shows whatever parts were split
	 * so far; preferredSize keeps its previous value.
	 */
	private void setPreferredSize(Hashtable configUIHT){
		String sizeX = "";
		String sizeY = "";
	  try {
		String sizeSt = (String) configUIHT.get("com.belsanex.c3fire.client.role.RolesInfoPanel-Size");
		int separatorPos = sizeSt.indexOf(",");
		sizeX = sizeSt.substring(0,separatorPos);
		sizeY = sizeSt.substring(separatorPos+1,sizeSt.length());
		preferredSize = new Dimension((new Integer(sizeX)).intValue(),(new Integer(sizeY)).intValue());
	  } catch (Exception f) {
		errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.role.RolesInfoPanel-Size', sizeX='"+sizeX+"', sizeY='"+sizeY+"'");
	  } 
	}
	
	
	/**
	 * Reports only the configured size, which is null before layoutMake or when parsing failed;
	 * the layout manager is not consulted.
	 */
	public Dimension getPreferredSize() {
        return preferredSize;
    }
// ----------------------------------------------------- 
	private FontMetrics fontMetrics;

	private int labelSizeX = 0; 
	private int labelSizeY = 0; 
	private int spaceSize  = 0;
	
	/**
	 * Requires setConfigUIHT and setRoleDataStorage first. All config reads come before any use,
	 * because the colors, font and notAllOkBackgroundColor are applied to this panel and copied
	 * into each row below.
	 */
	public void layoutMake() {
		setMainBackGroundColor(configUIHT);
		setMainForeGroundColor(configUIHT);
		setMainFont(configUIHT);
		setMainPanelLineLightColor(configUIHT);
		setMainPanelLineShadowColor(configUIHT);
		setMainPanelLineTextColor(configUIHT);
		setNotAllOkBackgroundColor(configUIHT);
		setRoleInfoPanelRowSize(configUIHT);
		setPreferredSize(configUIHT);
		setPanelLabelSt(configUIHT);
		setScrollPaneInsets(configUIHT);
		setScrollPaneInsetsTop(configUIHT);
//==============================================
		this.setBackground(mainBackGroundColor);
		this.setForeground(mainForeGroundColor);

		if (mainFont == null) {
			mainFont = this.getFont();
		}
		this.setFont(mainFont);
		fontMetrics = this.getFontMetrics(mainFont);
		// These metrics are used only by drawWindow. For a font height of 15, labelSizeY = 30/3 =
		// 10 and spaceSize = 20/3 = 6.
		labelSizeX = fontMetrics.stringWidth("W");
		 labelSizeY = (2*(fontMetrics.getHeight()))/3;
		spaceSize  = (2*labelSizeY)/3;

	  scrollPane=new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
	  this.add(scrollPane);
	  
	  infoPanel=new InfoPanel();
		infoPanel.setBackground(mainBackGroundColor);
		infoPanel.setForeground(mainForeGroundColor);
		infoPanel.setFont(mainFont);
	  scrollPane.add(infoPanel);
	  // The array length is fixed at the storage size now; later loops use
	  // roleDataStorage.getSize(), so the storage must not grow after this call.
	  roleInfoPanels = new RoleInfoPanel[roleDataStorage.getSize()];
	  for (int i=0;i<roleDataStorage.getSize();i++){
	  	roleInfoPanels[i]= new RoleInfoPanel();
	  	roleInfoPanels[i].setActionListener(actionListener);
		roleInfoPanels[i].setConfigUIHT(configUIHT);
		// Roles are fetched by ID equal to the loop index, so the storage is expected to hold IDs
		// 0 to size-1.
		roleInfoPanels[i].setRoleData(roleDataStorage.getRoleWithIDNr(i));
		roleInfoPanels[i].setNotAllOkBackgroundColor(notAllOkBackgroundColor);
	  	// doInit and layoutMake run only after all setters, so each row builds its layout with its
	  	// config, role data and color already in place.
	  	roleInfoPanels[i].doInit();
	  	roleInfoPanels[i].layoutMake();
		roleInfoPanels[i].viewRoleInfoButton.setVisible(true);
		roleInfoPanels[i].isOperationalTextField.setVisible(showIsOperationalTextField);
		roleInfoPanels[i].isOperationalTextField.setEnabled(showIsOperationalTextField);

		infoPanel.add(roleInfoPanels[i]);
		}
	}

	// ----- 
	
	private boolean nameLabelWidthDefined = false;
	/**
	 * Gives every row the width of the widest name label so the names line up. The flag is set
	 * only when that width is above zero, so a zero result is retried on the next layoutUpdate.
	 */
	private void setNameLabelWidth() {
		int maxNameLabelSize = 0;
		for (int i=0; i<roleDataStorage.getSize(); i++){
			if (maxNameLabelSize<roleInfoPanels[i].nameLabel.getPreferredSize().width){
				maxNameLabelSize = roleInfoPanels[i].nameLabel.getPreferredSize().width;
				}
			}
		for (int i=0; i<roleDataStorage.getSize(); i++){
			roleInfoPanels[i].setNameLabelSize(maxNameLabelSize);
			}
		if (maxNameLabelSize>0) {
			nameLabelWidthDefined = true;
			}
		}
	
	// ----- 
	
	public void layoutUpdate() {
  	    // layoutUpdate runs on every paint, and this guard limits the width pass to the first
  	    // successful one.
  	    if (!nameLabelWidthDefined) {
			setNameLabelWidth();
	  	    }
		// For a 300x200 panel with insets 10 and top 20, the scroll pane gets bounds (10, 20, 280,
		// 170).
		scrollPane.setBounds(scrollPaneInsets, scrollPaneInsetsTop, getSize().width-(scrollPaneInsets*2)
			, getSize().height-scrollPaneInsets-scrollPaneInsetsTop);
	
		int roleInfoPanelStartPosX = 5;
		int roleInfoPanelStartPosY = 5;
		// Row i is placed at y = 5 + rowSize*i; with rowSize 30 the rows sit at 5, 35, 65. Each
		// row is sized to its own preferred size, so a row taller than rowSize overlaps the next
		// one.
		for (int i=0;i<roleDataStorage.getSize();i++){
			roleInfoPanels[i].setBounds(roleInfoPanelStartPosX,roleInfoPanelStartPosY+(roleInfoPanelRowSize)*i
			, roleInfoPanels[i].getPreferredSize().width
			, roleInfoPanels[i].getPreferredSize().height
			);
			// Every row gets the same flag, taken from the storage-wide isAllOperational.
			if (roleDataStorage.isAllOperational()) {
				roleInfoPanels[i].setIsNotAllOk(false);
	  		} else {
	  			roleInfoPanels[i].setIsNotAllOk(true);
	  		}
			roleInfoPanels[i].repaint();
	  	}
		// Content size is row 0's width plus 10, and rowSize*count plus 10 in height; 3 rows of 30
		// give 100. Row 0 is read, so at least one role must exist.
		infoPanel.setPrefferedSize(new Dimension(roleInfoPanels[0].getPreferredSize().width+(roleInfoPanelStartPosX*2)
				, (roleInfoPanelRowSize*roleDataStorage.getSize()+(roleInfoPanelStartPosY*2))
				));
		infoPanel.setBounds(roleInfoPanelStartPosX,roleInfoPanelStartPosY
			, roleInfoPanels[0].getPreferredSize().width+(roleInfoPanelStartPosX*2)
			, (roleInfoPanelRowSize*roleDataStorage.getSize()+(roleInfoPanelStartPosY*2))
			);
		
  		// The same operational test chooses between the normal and the warning background for both
  		// containers.
  		if (roleDataStorage.isAllOperational()) {
			infoPanel.setBackground(mainBackGroundColor);
			scrollPane.setBackground(mainBackGroundColor);
  		} else {
			infoPanel.setBackground(notAllOkBackgroundColor);
			scrollPane.setBackground(notAllOkBackgroundColor);
  		}
		// Marks this container for re-layout, so the new bounds are picked up on the next
		// validation.
		this.invalidate();
	}

	/**
	 * Hides the panel, removes all children, clears the cached style values and disposes each row.
	 * Requires roleInfoPanels from layoutMake. configUIHT and roleDataStorage are kept, so
	 * layoutMake can be called again.
	 */
	public void layoutDelete() {
	    	  this.setVisible(false);
		this.removeAll();
		fontMetrics			= null;
		mainBackGroundColor	= null;
		mainFont			= null;
		mainForeGroundColor	= null;
		mainPanelLineLightColor = null;
		mainPanelLineShadowColor= null;
		mainPanelLineTextColor	= null;
		notAllOkBackgroundColor	= null;
		panelLabelSt		= null;
		preferredSize		= null;
	
		for (int i=0;i<roleInfoPanels.length;i++){
			roleInfoPanels[i].dispose();
		}
		roleInfoPanels = null;

		scrollPane = null;

  	}
	
	// ----- 
	
	public void paintComponent(Graphics g) {
  		super.paintComponent(g);
  		// Layout runs on every repaint, so bounds and colors follow the current size and
  		// operational status without separate update calls.
  		layoutUpdate();
	}

	// draws an etched frame with the given name as its title
	public void drawWindow(String name,
						   int x1, int y1,
						   int x2, int y2,
						   Color lightColor, Color shadowColor, Color textColor,
						   Graphics g){
		// i is the title width; the top edge leaves a gap from x1+spaceSize to x1+2*spaceSize+i
		// for the text. With spaceSize 6 the text starts at x1+9 and the gap spans x1+6 to
		// x1+12+i. Uses fontMetrics, so layoutMake must have run.
		int i=fontMetrics.stringWidth(name);
		g.setColor(textColor);
		g.drawString(name,
			x1+((9*spaceSize)/6), y1+labelSizeY);
		// Shadow lines are drawn first, then light lines offset by one pixel, which gives the
		// etched look; the top edge is at y1+labelSizeY/2, level with the middle of the title.
		g.setColor(shadowColor);
		g.drawLine(x1,y1+(labelSizeY/2),x1,y2);
		g.drawLine(x2-1,y1+(labelSizeY/2)+2,x2-1,y2);
		g.drawLine(x1,y1+(labelSizeY/2),x1+spaceSize,y1+(labelSizeY/2));
		g.drawLine(x1+2*spaceSize+i,y1+(labelSizeY/2),x2,y1+(labelSizeY/2));
		g.drawLine(x1+2,y2-1,x2,y2-1);
		g.setColor(lightColor);
		g.drawLine(x1+1,y1+(labelSizeY/2)+1,x1+1,y2-2);
		g.drawLine(x2,y1+(labelSizeY/2)+1,x2,y2-1);
		g.drawLine(x1+1,y1+(labelSizeY/2)+1,x1+spaceSize,y1+(labelSizeY/2)+1);
		g.drawLine(x1+2*spaceSize+i,y1+(labelSizeY/2)+1,x2-2,y1+(labelSizeY/2)+1);
		g.drawLine(x1+1,y2,x2-1,y2);
		// The color is left black after drawing, whatever the caller had set.
		g.setColor(Color.black);
		}


	
// ---------- sub classes ----------
class InfoPanel extends Panel{
	
	public InfoPanel(){		
		}
		
	/**
	 * Holds the content size set by layoutUpdate; it stays 10x10 until the first layout pass.
	 */
	private Dimension preferredSize = new Dimension(10,10);
	public void setPrefferedSize(Dimension preferredSize){
		this.preferredSize=preferredSize;
	}

	/**
	 * Returns only the value stored by setPrefferedSize, so the scroll pane sees the row-derived
	 * size rather than a computed one.
	 */
	public Dimension getPreferredSize() {
        return preferredSize;
    }
	
	
	}




		

}
