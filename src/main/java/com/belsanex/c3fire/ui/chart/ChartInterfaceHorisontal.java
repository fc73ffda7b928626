/*
 * Builds a framed panel that holds two buttons stacked top to bottom, whose clicks go to a shared
 * StatisticsMgr, with its texts, colors and font read from a configuration table. The caller sets
 * the table and the manager and then calls doInit. doInit reads every setting, derives text
 * measures from the font, sizes the panel and adds the buttons. On first paint the frame and its
 * label are drawn once into an offscreen image at the panel's size at that moment, and each later
 * paint copies that image under the buttons. Missing settings are logged, and button texts and the
 * label fall back to defaults.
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
	<p>ChartInterfaceHorisontal handles the horizonal display frame used by all the statistics report functions.</p>
*/
public class ChartInterfaceHorisontal extends JPanel {
	
	// logger
	private Logger infoLog;
	private Logger errorLog;
	/**
	 * The constructor calls this, so errorLog is ready before any setter can log.
	 */
	public void initLoggers(){ 
		// get loggers
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	private Hashtable configUIHT;
	/**
	 * Must be set before doInit, because makeLayout reads it outside any try block.
	 */
	public void setConfigUIHT(Hashtable tableHashtable){ configUIHT = tableHashtable; }
	private StatisticsMgr statisticsMgr;
	/**
	 * Must be set before doInit, because makeLayout registers whatever manager is held at that
	 * moment on both buttons.
	 */
	public void setStatisticsMgr(StatisticsMgr newStatisticsMgr){ statisticsMgr = newStatisticsMgr; }
	
	public ChartInterfaceHorisontal(){
		
		// init loggers
		initLoggers();
		
	}
	
	
	/**
	 * The order matters: colors and font are read before they are applied and before
	 * getFontMetrics, and makeLayout runs last because it uses mainFont and the parsed button
	 * texts.
	 */
	public void doInit(){
		
		parseHorisontalPeriodButtonText(configUIHT);
		parseHorisontalTimeMarkButtonText(configUIHT);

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
		// These sizes drive drawWindow. With a font height of 15, integer division gives
		// labelSizeY 10 and spaceSize 6.
		labelSizeY = (fontMetrics.getHeight() * 2) / 3;
		spaceSize  = (labelSizeY * 2) / 3;
		
		// This uses the 130 by 50 defaults, and paintComponent replaces them with the real size on
		// first paint.
		setSize(new Dimension(sizeX, sizeY));
		
		// set up initial component visibility
		setVisible(true);
		
		makeLayout();

	}
	
	public void makeLayout(){

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// The 15-pixel top inset keeps the buttons below the label line that drawWindow draws near
		// the top edge.
		setBorder(BorderFactory.createEmptyBorder(15,5,5,5));
		
		horisontalPeriodButton = new JButton(horisontalPeriodButtonText);
		// This decode is not wrapped in a try, so a missing or malformed MainBackGroundColor
		// throws out of makeLayout and doInit.
		horisontalPeriodButton.setBackground(Color.decode((String)configUIHT.get("MainBackGroundColor")));
		horisontalPeriodButton.setFont(mainFont);
		// Both buttons report to the same listener.
		horisontalPeriodButton.addActionListener(statisticsMgr);
		add(horisontalPeriodButton);		

		horisontalTimeMarkButton = new JButton(horisontalTimeMarkButtonText);
		horisontalTimeMarkButton.setBackground(Color.decode((String)configUIHT.get("MainBackGroundColor")));
		horisontalTimeMarkButton.setFont(mainFont);
		horisontalTimeMarkButton.addActionListener(statisticsMgr);
		add(horisontalTimeMarkButton);		

	}

	public void paintComponent(Graphics g) {
	
		super.paintComponent(g); // paint background
		
		// The image is built only once because nothing clears backGroundImage, so a later resize
		// keeps painting the frame at its first size.
		if(backGroundImage == null){
			
			// Captures the laid-out size so the frame fills the panel as it was at first paint.
			sizeX = getSize().width;
			sizeY = getSize().height;

			drawBackGroundImage();
			
		}
		
		// Swing paints child components after paintComponent, so the buttons appear on top of this
		// copied frame.
		g.drawImage(backGroundImage, 0, 0, this);
			
	} // end of paintComponent(Graphics g)
	
	private String horisontalPeriodButtonText = "";
	private void parseHorisontalPeriodButtonText(Hashtable configUIHT){
		
		// get button text
		try{
			// A non-String value throws ClassCastException, and the generic catch takes it. The
			// field then keeps its earlier text, which is empty on the first call, so the default
			// below applies.
			horisontalPeriodButtonText = (String)configUIHT.get("com.belsanex.c3fire.ui.chart.ChartInterfaceHorisontal-HorisontalPeriodButton");
		}catch(NumberFormatException nfe){
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.chart.ChartInterfaceHorisontal-HorisontalPeriodButton' in language config file.");
		}catch(Exception e){
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.chart.ChartInterfaceHorisontal-HorisontalPeriodButton' in language config file.");
		}
		// An absent key makes get return null, so the button reads Period. An empty value or the
		// literal text null in any letter case gets the same default.
		if(horisontalPeriodButtonText == null ||  horisontalPeriodButtonText.length() == 0 || horisontalPeriodButtonText.equalsIgnoreCase("null")){ 
			horisontalPeriodButtonText = "Period"; // default value
		}
		
	}

	public JButton horisontalPeriodButton;
	private String horisontalTimeMarkButtonText = "";
	private void parseHorisontalTimeMarkButtonText(Hashtable configUIHT){
		
		// get button text
		try{
			horisontalTimeMarkButtonText = (String)configUIHT.get("com.belsanex.c3fire.ui.chart.ChartInterfaceHorisontal-HorisontalTimeMarkButton");
		}catch(NumberFormatException nfe){
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.chart.ChartInterfaceHorisontal-HorisontalTimeMarkButton' in language config file.");
		}catch(Exception e){
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.chart.ChartInterfaceHorisontal-HorisontalTimeMarkButton' in language config file.");
		}
		if(horisontalTimeMarkButtonText == null ||  horisontalTimeMarkButtonText.length() == 0 || horisontalTimeMarkButtonText.equalsIgnoreCase("null")){ 
			// This uses the same fallback rules as the period text: null, empty or the word null
			// gives Time marks.
			horisontalTimeMarkButtonText = "Time marks"; // default value
		}
		
	}
	public JButton horisontalTimeMarkButton;
	
	private Font mainFont = null;
	
	private void setMainFont(Hashtable configUIHT){
		
		// get main font name and size
		try{
			// If the size is missing or not a number, the panel's current font is kept for
			// getFontMetrics in doInit.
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
			// A missing key passes null to decode, and that exception lands in the generic catch.
			// After either failure the field keeps its prior value, which is null on the first
			// call.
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
			// The value becomes the light edge colour passed to drawWindow by drawBackGroundImage.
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
			// drawWindow draws the label in this colour.
			mainPanelLineTextColor = Color.decode((String)configUIHT.get("MainPanelLineTextColor"));
		}catch(NumberFormatException nfe){
			errorLog.severe("Unable to decode valuepair 'MainPanelLineTextColor' in user interface config file.");
		}catch(Exception e){
			errorLog.severe("Unable to get variable 'MainPanelLineTextColor' in user interface config file.");			
		}
		
		
	}

	private String panelLabelSt = "";
	/**
	 * A missing key leaves panelLabelSt empty, so drawWindow draws no label text.
	 */
	private void setPanelLabelSt(Hashtable configUIHT){
		
		try{
			panelLabelSt = (String)configUIHT.get("com.belsanex.c3fire.ui.chart.ChartInterfaceHorisontal-HorisontalLabel");
		}catch(Exception e){
			errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.chart.ChartInterfaceHorisontal-HorisontalLabel' in user interface config file.");
		}
		if(panelLabelSt == null){
			panelLabelSt = ""; // default value
		}
		
		
	}
	
	/**
	 * These defaults only size the panel in doInit. The first paint overwrites them with the
	 * actual width and height used for the image.
	 */
	int sizeX = 130; // main component size
	int sizeY = 50;
	int labelSizeX; // text label size
	int labelSizeY;
	int spaceSize;

	/**
	 * This is set in doInit. drawWindow measures the label with it, so doInit must run before the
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
	
		// The image is created on first use. Later calls reuse the same image and its Graphics and
		// only redraw into them.
		if(backGroundImage == null){
			
			backGroundImage = this.createImage(sizeX, sizeY);			
			backGroundImageGraphics = backGroundImage.getGraphics();
		
		}
			
		// The frame runs to the last pixel inclusive, so for a 130 by 50 image x2 is 129 and y2 is
		// 49.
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
	 * Draws an etched group box with its title set into the top edge. Each edge gets a shadow line
	 * and a light line one pixel inside it, and the top line is broken where the title sits.
	 */
	public void drawWindow(String name, int x1, int y1, int x2, int y2, Color light, Color shadow, Graphics g) {
		
		// The label width sets where the top line resumes after the title.
		int i = fontMetrics.stringWidth(name);
		
		g.setColor(getBackground());
		// Callers pass x1 and y1 as zero, so x2 and y2 act here as the fill width and height.
		g.fillRect(x1, y1, x2, y2);
		g.setColor(mainPanelLineTextColor);
		// The text is drawn to the right of the left line; with spaceSize 6 the text starts at x
		// 9, and its baseline is at labelSizeY.
		g.drawString(name, x1 + ((spaceSize * 9)/6) ,y1 + labelSizeY);
		g.setColor(shadow);
		g.drawLine(x1, y1+labelSizeY / 2, x1, y2);
		g.drawLine(x2-1, y1 + labelSizeY / 2+2, x2-1, y2);
		g.drawLine(x1, y1 + labelSizeY / 2, x1 + spaceSize, y1 + labelSizeY / 2);
		// The top line stops at spaceSize and restarts at 2*spaceSize plus the label width. For
		// spaceSize 6 and a label 40 wide, the gap spans x 6 to 52 around text at 9 to 49.
		g.drawLine(x1 + 2*spaceSize + i, y1 + labelSizeY / 2, x2, y1 + labelSizeY / 2);
		g.drawLine(x1+2, y2-1, x2, y2-1);
		g.setColor(light);
		// The light lines sit one pixel below or right of the matching shadow lines, which gives
		// the edges their etched look.
		g.drawLine(x1 + 1, y1 + labelSizeY / 2+1, x1 + 1, y2-2);
		g.drawLine(x2, y1 + labelSizeY / 2+1, x2, y2-1);
		g.drawLine(x1 + 1, y1 + labelSizeY / 2+1, x1 + spaceSize, y1 + labelSizeY / 2+1);
		g.drawLine(x1 + 2*spaceSize + i, y1 + labelSizeY / 2+1, x2-2, y1 + labelSizeY / 2+1);
		g.drawLine(x1+1, y2, x2-1, y2);
		g.setColor(Color.black);
		
		windowDispalyed = true;
		
	}


}
