/*
 * Builds a framed panel that holds two scale buttons, Normal and Log, stacked top to bottom and
 * created disabled, whose clicks go to a shared StatisticsMgr. The caller sets the configuration
 * table and the manager, then calls doInit. doInit reads colors, font and label from the table,
 * derives text measures, sizes the panel and adds the buttons. On first paint an etched frame with
 * the label set in its top edge is drawn once into an offscreen image at the panel's size then,
 * and every later paint copies that image under the buttons.
 */
package com.belsanex.c3fire.ui.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
	<p>ChartInterfaceSkala handles the skala display frame used by all the statistics report functions.</p>
*/
public class ChartInterfaceSkala extends JPanel {
	
	// logger
	private Logger infoLog;
	private Logger errorLog;
	/**
	 * The constructor calls this, so errorLog exists before any configuration step can log a
	 * failure.
	 */
	public void initLoggers(){ 
		// get loggers
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	private Hashtable configUIHT;
	/**
	 * Must be set before doInit, because makeLayout reads MainBackGroundColor from it outside any
	 * try block.
	 */
	public void setConfigUIHT(Hashtable tableHashtable){ configUIHT = tableHashtable; }
	private StatisticsMgr statisticsMgr;
	/**
	 * Must be set before doInit, because makeLayout registers whatever manager is held at that
	 * moment on both buttons.
	 */
	public void setStatisticsMgr(StatisticsMgr newStatisticsMgr){ statisticsMgr = newStatisticsMgr; }
	
	public ChartInterfaceSkala(){
		
		// init loggers
		initLoggers();
		
	}
	
	/**
	 * Settings are read before they are applied and before getFontMetrics needs mainFont, and
	 * makeLayout runs last because it uses mainFont.
	 */
	public void doInit(){
		
		// get and set colors and font from user configuration
		setMainBackGroundColor(configUIHT);
		setMainForeGroundColor(configUIHT);
		setMainPanelLineLightColor(configUIHT);
		setMainPanelLineShadowColor(configUIHT);
		setMainPanelLineTextColor(configUIHT);
		setMainFont(configUIHT);
		setPanelLabelSt(configUIHT);
		
		// components settings
		setBackground(mainBackGroundColor);
		setForeground(mainForeGroundColor);
		setFont(mainFont);
		
		fontMetrics = getFontMetrics(mainFont);
		labelSizeX = fontMetrics.stringWidth("W");
		labelSizeY = (fontMetrics.getHeight() * 2) / 3;
		// With a font height of 15, integer division gives labelSizeY 10 and spaceSize 6.
		// drawWindow places the title and its gap with these values.
		spaceSize  = (labelSizeY * 2) / 3;
		
		// This uses the 130 by 50 defaults until the first paint replaces them with the real size.
		setSize(new Dimension(sizeX, sizeY));
		
		// set up initial component visibility
		setVisible(true);
		
		makeLayout();

	}
	
	public void makeLayout(){

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		// The 15-pixel top inset keeps the buttons below the title line drawn at the top of the
		// frame.
		setBorder(BorderFactory.createEmptyBorder(15,5,5,5));

		normalSkalaButton = new JButton("Normal");
		// This decode is not wrapped in a try, so a missing or malformed colour throws out of
		// makeLayout and doInit.
		normalSkalaButton.setBackground(Color.decode((String)configUIHT.get("MainBackGroundColor")));
		normalSkalaButton.setFont(mainFont);
		// Both buttons start disabled, and nothing in this class enables them. They still register
		// the manager, so clicks reach it once something enables them.
		normalSkalaButton.setEnabled(false);
		normalSkalaButton.addActionListener(statisticsMgr);
		add(normalSkalaButton);		

		logSkalaButton = new JButton("Log");
		logSkalaButton.setBackground(Color.decode((String)configUIHT.get("MainBackGroundColor")));
		logSkalaButton.setFont(mainFont);
		logSkalaButton.setEnabled(false);
		logSkalaButton.addActionListener(statisticsMgr);
		add(logSkalaButton);		

	}

	public void paintComponent(Graphics g) {
	
		super.paintComponent(g); // paint background
		
		// The frame image is built only once. A later resize keeps the frame at the size captured
		// here, because nothing clears backGroundImage.
		if(backGroundImage == null){
			
			sizeX = getSize().width;
			sizeY = getSize().height;

			drawBackGroundImage();
			
		}
		
		// Swing paints the child buttons after this method, so they appear over the copied frame.
		g.drawImage(backGroundImage, 0, 0, this);
			
	} // end of paintComponent(Graphics g)
	
	
	public JButton normalSkalaButton;
	public JButton logSkalaButton;
	
	private Font mainFont = null;
	
	private void setMainFont(Hashtable configUIHT){
		
		// get main font name and size
		try{
			// Missing or non-numeric font settings keep the panel's current font for
			// getFontMetrics.
			mainFont = new Font((String)configUIHT.get("MainFontName"), 
								Font.PLAIN, 
								new Integer((String)configUIHT.get("MainFontSize")).intValue());
		}catch(Exception e){
			errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
			mainFont = getFont();
		}
		
	}

	private Color mainBackGroundColor;
	private void setMainBackGroundColor(Hashtable configUIHT){
		
		try{
			// A missing key passes null to decode, and the generic catch handles that. After
			// either failure the colour stays null, which it is on the first call.
			mainBackGroundColor = Color.decode((String)configUIHT.get("MainBackGroundColor"));
		}catch(NumberFormatException nfe){
			errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
		}catch(Exception e){
			errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");			
		}
		
		
	}
	
	private Color mainForeGroundColor;
	private void setMainForeGroundColor(Hashtable configUIHT){
		
		try{
			mainForeGroundColor = Color.decode((String)configUIHT.get("MainForeGroundColor"));
		}catch(NumberFormatException nfe){
			errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
		}catch(Exception e){
			errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");			
		}
		
		
	}

	private Color mainPanelLineLightColor;
	private void setMainPanelLineLightColor(Hashtable configUIHT){
		
		try{
			mainPanelLineLightColor = Color.decode((String)configUIHT.get("MainPanelLineLightColor"));
		}catch(NumberFormatException nfe){
			errorLog.severe("Unable to decode valuepair 'MainPanelLineLightColor' in user interface config file.");
		}catch(Exception e){
			errorLog.severe("Unable to get variable 'MainPanelLineLightColor' in user interface config file.");			
		}
		
		
	}

	private Color mainPanelLineShadowColor;
	private void setMainPanelLineShadowColor(Hashtable configUIHT){
		
		try{
			mainPanelLineShadowColor = Color.decode((String)configUIHT.get("MainPanelLineShadowColor"));
		}catch(NumberFormatException nfe){
			errorLog.severe("Unable to decode valuepair 'MainPanelLineShadowColor' in user interface config file.");
		}catch(Exception e){
			errorLog.severe("Unable to get variable 'MainPanelLineShadowColor' in user interface config file.");			
		}
		
		
	}
	
	private Color mainPanelLineTextColor;
	private void setMainPanelLineTextColor(Hashtable configUIHT){
		
		try{
			mainPanelLineTextColor = Color.decode((String)configUIHT.get("MainPanelLineTextColor"));
		}catch(NumberFormatException nfe){
			errorLog.severe("Unable to decode valuepair 'MainPanelLineTextColor' in user interface config file.");
		}catch(Exception e){
			errorLog.severe("Unable to get variable 'MainPanelLineTextColor' in user interface config file.");			
		}
		
		
	}

	private String panelLabelSt = "";
	private void setPanelLabelSt(Hashtable configUIHT){
		
		try{
			// No default is applied here, so an absent key leaves this null rather than empty.
			panelLabelSt = (String)configUIHT.get("com.belsanex.c3fire.ui.chart.ChartInterfaceSkala-SkalaLabel");
		}catch(Exception e){
			errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.chart.ChartInterfaceSkala-SkalaLabel' in user interface config file.");
		}
		
		
	}
	
	/**
	 * These defaults only size the panel in doInit. The first paint overwrites them with the
	 * laid-out width and height.
	 */
	int sizeX = 130; // main component size
	int sizeY = 50;
	int labelSizeX; // text label size
	int labelSizeY;
	int spaceSize;

	/**
	 * This is set in doInit. drawWindow measures the title with it, so doInit must run before the
	 * first paint.
	 */
	private FontMetrics fontMetrics;

	private boolean windowDispalyed = false;
	
	// background image
	private Image backGroundImage;
	private Graphics backGroundImageGraphics = null;
	
	int posX = 1;
	int posY = 1;

	
	// function for pregenerating background images 	
	public void drawBackGroundImage(){
	
		if(backGroundImage == null){
			
			backGroundImage = this.createImage(sizeX, sizeY);			
			backGroundImageGraphics = backGroundImage.getGraphics();
		
		}
			
		// The frame ends on the last pixel row and column, so for a 130 by 50 image x2 is 129 and
		// y2 is 49.
		drawWindow(
			panelLabelSt, 
			0, 
			0,
			sizeX-1,
			sizeY-1, 
			mainPanelLineLightColor,
			mainPanelLineShadowColor,
			backGroundImageGraphics);
		
	}	
	
	/**
	 * Draws an etched group box. Each edge has a shadow line and a light line one pixel inside it,
	 * and the top edge is broken around the title text.
	 */
	public void drawWindow(String name, int x1, int y1, int x2, int y2, Color light, Color shadow, Graphics g) {
		
		int i = fontMetrics.stringWidth(name);
		
		g.setColor(getBackground());
		// With x1 and y1 at zero, as drawBackGroundImage passes them, x2 and y2 act as the fill
		// width and height.
		g.fillRect(x1, y1, x2, y2);
		g.setColor(mainPanelLineTextColor);
		g.drawString(name, x1 + ((spaceSize * 9)/6) ,y1 + labelSizeY);
		g.setColor(shadow);
		g.drawLine(x1, y1+labelSizeY / 2, x1, y2);
		g.drawLine(x2-1, y1 + labelSizeY / 2+2, x2-1, y2);
		g.drawLine(x1, y1 + labelSizeY / 2, x1 + spaceSize, y1 + labelSizeY / 2);
		// The top line restarts at 2*spaceSize plus the title width, so with spaceSize 6 and a
		// title 40 wide the gap runs from x 6 to 52.
		g.drawLine(x1 + 2*spaceSize + i, y1 + labelSizeY / 2, x2, y1 + labelSizeY / 2);
		g.drawLine(x1+2, y2-1, x2, y2-1);
		g.setColor(light);
		g.drawLine(x1 + 1, y1 + labelSizeY / 2+1, x1 + 1, y2-2);
		g.drawLine(x2, y1 + labelSizeY / 2+1, x2, y2-1);
		g.drawLine(x1 + 1, y1 + labelSizeY / 2+1, x1 + spaceSize, y1 + labelSizeY / 2+1);
		g.drawLine(x1 + 2*spaceSize + i, y1 + labelSizeY / 2+1, x2-2, y1 + labelSizeY / 2+1);
		g.drawLine(x1+1, y2, x2-1, y2);
		g.setColor(Color.black);
		
		windowDispalyed = true;
		
	}


}
