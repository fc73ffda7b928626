/*
 * Builds a small Swing panel with one action button in front of a labelled, bevelled frame.
 * setConfigUIHT and setStatisticsMgr have to be called before doInit. doInit reads the button
 * text, colors, font and label from the config table, derives label and spacing sizes from the
 * font, and then calls makeLayout, which adds the button with the StatisticsMgr as its listener.
 * The frame is drawn into an off-screen image by drawBackGroundImage and drawWindow, using those
 * sizes and colors, and the image is copied onto the panel on every repaint.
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

public class OutputPanel extends JPanel {
	
	private Logger infoLog;
        private Logger errorLog;
        /**
         * Table of string settings; doInit reads it through the parse and set methods, and
         * makeLayout reads MainBackGroundColor from it again.
         */
        private Hashtable configUIHT; 
        
        /**
         * Receives the button's action events; it must be set before doInit, because makeLayout
         * registers it as the listener.
         */
        private StatisticsMgr statisticsMgr; 

    	public void initLoggers() {
        	infoLog=Logger.getLogger("InfoLog");
        	errorLog=Logger.getLogger("ErrorLog");
        	
	}
	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}
	public void setStatisticsMgr(StatisticsMgr statisticsMgr) {
		this.statisticsMgr = statisticsMgr;
	}

	public OutputPanel() {
		initLoggers(); 
		
	}
	
	public JButton printButton;
        public JButton toExcelButton;
        public JButton toTXTButton;
        
	/**
	 * Parses the colors and font first, so that setBackground, setFont and getFontMetrics below
	 * see the parsed values; the font is then measured, and makeLayout builds the button last.
	 */
	public void doInit() {
	
		parseToTXTButtonText(configUIHT);
		
		setMainBackGroundColor(configUIHT);
		setMainForeGroundColor(configUIHT);
		setMainPanelLineLightColor(configUIHT);
		setMainPanelLineShadowColor(configUIHT);
		setMainPanelLineTextColor(configUIHT);
		setMainFont(configUIHT);
		
		setPanelLabelSt(configUIHT);
		
		
                setBackground(mainBackGroundColor);
		setForeground(mainForeGroundColor);
		setFont(mainFont);
		// Label and spacing sizes come from the main font; if MainFontName or MainFontSize failed
		// to parse, it is the panel's current font.
		fontMetrics = getFontMetrics(mainFont);
                labelSizeX = fontMetrics.stringWidth("W");
                // Integer arithmetic: a font height of 15 gives labelSizeY 15*2/3 = 10 and
                // spaceSize 10*2/3 = 6, which drawWindow uses to place the label and to open a gap
                // for it.
                labelSizeY = fontMetrics.getHeight() * 2/3;
		spaceSize = labelSizeY * 2/3;
		// Sizes the panel to sizeX by sizeY, 130 by 50 unless changed; paintComponent replaces
		// both with the panel's real size before it builds the image.
		setSize(new Dimension(sizeX, sizeY));
		setVisible(true);
		makeLayout();
	}
        
	public void makeLayout() {
	
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		// Insets the button 15 pixels from the top and 5 from the other edges, leaving a strip
		// above it where the painted label sits.
		setBorder(BorderFactory.createEmptyBorder(15,5,5,5));
                
		toTXTButton = new JButton( toTXTButtonText);
		// Decodes the table value again rather than using mainBackGroundColor, and nothing catches
		// a missing or malformed value here, unlike setMainBackGroundColor.
		toTXTButton.setBackground(Color.decode( (String) configUIHT.get("MainBackGroundColor"))); 
		toTXTButton.addActionListener(statisticsMgr);
		toTXTButton.setFont(mainFont);
                // The button starts disabled, and nothing in this class enables it; it stays
                // disabled until outside code changes it through the public field.
                toTXTButton.setEnabled(false);
		add(toTXTButton);

		}
	
	        
	/**
       	** Draws the panel. The bordered background image is created on the first call
       	** and reused afterwards.
        */
    	@Override
    	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// The image is built only once, at the panel's size on the first paint, and later repaints
		// reuse that first image even if the panel is resized.
		if (backGroundImage == null) {
			sizeX = getSize().width;
			sizeY = getSize().height;
			drawBackGroundImage();
		} 
                       
		g.drawImage(backGroundImage, 0, 0, this);
		
	} 
        
       
        private String toTXTButtonText = "";
        
        /**
         * A missing key leaves null, because Hashtable.get returns null rather than throwing; a
         * null, empty or literal "null" value then falls back to the default text below, and so
         * does the initial empty value if a catch ran.
         */
        private void parseToTXTButtonText(Hashtable configUIHT) {
                try {  toTXTButtonText = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.OutputPanel-ToTXTButton");
                     
                } catch (NumberFormatException e) {
                         errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.chart.OutputPanel-ToTXTButton' in language config file.");
                } catch (Exception e) {
                        errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.chart.OutputPanel-ToTXTButton' in language config file.");
                }
		
		if (toTXTButtonText == null || toTXTButtonText.length() == 0 || toTXTButtonText.equalsIgnoreCase("null")) {
			toTXTButtonText = "To text file";
		}
        }
        /****************************************************************************************
         ** User interface atributes, read from the user interface config table.
 	*/
        
        private Font mainFont = null;
	private Color mainBackGroundColor;     
	private Color mainForeGroundColor;
	private Color mainPanelLineLightColor;
	private Color mainPanelLineShadowColor;
	private Color mainPanelLineTextColor;
	
	private void setMainFont( Hashtable configUIHT) {
			try {   
				// A missing size throws, as does a size that is not a number; either way a warning
				// is logged and the panel's current font is kept.
				this.mainFont = new Font((String) configUIHT.get("MainFontName"), 
					Font.PLAIN, (new Integer((String) configUIHT.get("MainFontSize"))).intValue() );
			}
			catch (Exception e) {
                        	errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
                        	this.mainFont = getFont();
                	}
	}
	
	/**
	 * Same pattern in the five color setters: a value Color.decode cannot parse goes to the
	 * NumberFormatException branch, and any other failure goes to the second branch, such as a
	 * missing key (decode of null throws); on either branch the field stays null and only the log
	 * records it.
	 */
	private void setMainBackGroundColor( Hashtable configUIHT) {
			try {   
				this.mainBackGroundColor = Color.decode( (String) configUIHT.get("MainBackGroundColor"));  
			}
			catch (NumberFormatException e) {
                         errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
                }
			 catch (Exception e) {
                        	errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
                	}
	}
	
	private void setMainForeGroundColor( Hashtable configUIHT) {
			try {   
				this.mainForeGroundColor = Color.decode( (String) configUIHT.get("MainForeGroundColor"));  
			}
			catch (NumberFormatException e) {
                         errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
                }
			 catch (Exception e) {
                        	errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
                	}
	} 
	
	private void setMainPanelLineLightColor( Hashtable configUIHT) {
			try {   
				this.mainPanelLineLightColor = Color.decode( (String) configUIHT.get("MainPanelLineLightColor"));  
			}
			catch (NumberFormatException e) {
                         errorLog.severe("Unable to decode valuepair 'MainPanelLineLightColor' in user interface config file.");
                }
			 catch (Exception e) {
                        	errorLog.severe("Unable to get variable 'MainPanelLineLightColor' in user interface config file.");
                	}
	}
	
	private void setMainPanelLineShadowColor( Hashtable configUIHT) {
			try {   
				this.mainPanelLineShadowColor = Color.decode( (String) configUIHT.get("MainPanelLineShadowColor"));  
			}
			catch (NumberFormatException e) {
                         errorLog.severe("Unable to decode valuepair 'MainPanelLineShadowColor' in user interface config file.");
                }
			 catch (Exception e) {
                        	errorLog.severe("Unable to get variable 'MainPanelLineShadowColor' in user interface config file.");
                	}
	}
	
	private void setMainPanelLineTextColor( Hashtable configUIHT) {
			try {   
				this.mainPanelLineTextColor = Color.decode( (String) configUIHT.get("MainPanelLineTextColor"));  
			}
			catch (NumberFormatException e) {
                         errorLog.severe("Unable to decode valuepair 'MainPanelLineTextColor' in user interface config file.");
                }
			 catch (Exception e) {
                        	errorLog.severe("Unable to get variable 'MainPanelLineTextColor' in user interface config file.");
                	}
	}
        
        private String panelLabelSt = "";
	/**
	 * A missing key stores null, since Hashtable.get does not throw; the catch runs only for a
	 * non-string value or a null table.
	 */
	private void setPanelLabelSt(Hashtable configUIHT) {
		try {
			this.panelLabelSt = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.OutputPanel-OutputLabel"); 
				
		}
		catch (Exception e) {
                        	errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.chart.OutputPanel-OutputLabel' in user interface config file.");
                	}
	}
	
       /********************************************************************************************
       ** Draws the panel
       */
	
	int sizeX = 130; 
	int sizeY = 50;
        int labelSizeX;
        int labelSizeY;
	int spaceSize;
	/**
	 * Set in doInit; drawWindow measures the label with it, so painting needs doInit to have run
	 * first.
	 */
	private FontMetrics fontMetrics;
	private boolean windowDispalyed = false;
	
	/**
	 * Off-screen buffer holding the frame and label, created once by drawBackGroundImage and
	 * copied to the screen on each paint.
	 */
	private Image backGroundImage;
	private Graphics backGroundImageGraphics = null;

        int posX = 1;
        int posY = 1;
	
	/** drawBackGroundImage( ) creates backGroundImage and backGroundImageGraphics if needed
		and draws the labelled border onto the image with drawWindow.
	*/  

	public void drawBackGroundImage() {
		
		// The buffer is made once and then reused, so later calls redraw onto the same image at
		// its first size.
		if (backGroundImage == null) { 
			backGroundImage = createImage ( sizeX, sizeY); 
			backGroundImageGraphics = backGroundImage.getGraphics();
		}


		// Ends one pixel short on the right and bottom, so that the lines drawn at x2 and y2 stay
		// inside the sizeX by sizeY image.
		drawWindow(panelLabelSt, 0, 0, sizeX-1, sizeY-1, mainPanelLineLightColor, 
			mainPanelLineShadowColor, backGroundImageGraphics); 
	}                 

	/** drawWindow draws a bordered area with the label "name" in its top line.
            		x1, y1 - upper left corner
			x2, y2 - lower right corner
			"light" is the color of the light lines.
			"shadow" is the color of the shadow lines.
			"g" is the graphics to draw on.
	*/	
	
	public void drawWindow (String name, int x1, int y1, int x2, int y2, Color light, 
		Color shadow, Graphics g) {
		
		//Measure label, clear background
		int i = fontMetrics.stringWidth(name);
		// Fills the area with the panel background first, so the image matches the rest of the
		// panel behind the lines.
		g.setColor(getBackground());
		g.fillRect(x1, y1, x2,y2);
	  
		//write  label  
		g.setColor(mainPanelLineTextColor);
		// The label starts spaceSize*9/6 from the left edge, which is x1 + 9 when spaceSize is 6;
		// its baseline is labelSizeY below y1.
		g.drawString(name,(x1 + (spaceSize * 9)/6), y1 + labelSizeY);
		
		//Draw shadow
		g.setColor(shadow);
		g.drawLine(x1, y1 + labelSizeY/2 , x1, y2);
		g.drawLine(x2 - 1, y1 + labelSizeY/2 + 2, x2 - 1, y2);
		// The top edge runs at half the label height and is split around the label: one piece from
		// x1 to x1 + spaceSize, the other from x1 + 2*spaceSize + i onward. With spaceSize 6 and a
		// label 40 wide, the gap is 6 to 52, around label text at 9 to 49.
		g.drawLine(x1, y1 + labelSizeY/2,x1 + spaceSize, y1 + labelSizeY/2);  
		g.drawLine(x1 + 2*spaceSize + i, y1 + labelSizeY/2, x2, y1 + labelSizeY/2);
		g.drawLine(x1 + 2 , y2 - 1, x2,  y2 - 1);
		//Draw light
		g.setColor(light);
		// The light lines repeat the shadow lines one pixel further in or lower, which pairs each
		// edge into a bevel.
		g.drawLine(x1 + 1, y1 + labelSizeY/2 + 1, x1 + 1, y2 - 2);
		g.drawLine(x2, y1 + labelSizeY/2 + 1, x2, y2 - 1);
		g.drawLine(x1 + 1, y1 + labelSizeY/2 + 1, x1 + spaceSize, y1 + labelSizeY/2 + 1);  
		g.drawLine(x1 + 2*spaceSize + i, y1 + labelSizeY/2 + 1, x2 - 2, y1 + labelSizeY/2 + 1);
		g.drawLine(x1 + 1, y2, x2 - 1,  y2);
		// Leaves the graphics color black for any later drawing on the same graphics.
		g.setColor(Color.black);
		windowDispalyed = true;
	}
	
}
