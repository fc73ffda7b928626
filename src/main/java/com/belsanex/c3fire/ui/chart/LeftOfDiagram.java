/*
 * Paints a legend panel: for each entry in the colour-code list it draws a small filled square and
 * its title, plus an optional caption near the bottom. Callers create the list, add colour/title
 * pairs, and set the caption. The colour in each pair is a config key, which is resolved through
 * the config table only at paint time. doInit must follow setConfigUIHT because it reads the font
 * and the FontMetrics that place the caption. The width comes from the "x,y" config entry for this
 * panel, and the height is the main chart height minus 22.
 */
package com.belsanex.c3fire.ui.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class LeftOfDiagram extends JPanel
                        {
    
    private Logger infoLog;
    private Logger errorLog;
    
    private Hashtable configUIHT;
    
    public void initLoggers()
        {
        infoLog=Logger.getLogger("InfoLog");
        errorLog=Logger.getLogger("ErrorLog");
        }

    public void setConfigUIHT(Hashtable configUIHT)
        {
        this.configUIHT=configUIHT;
        }
    
    private StatisticsMgr
        statisticsMgr;
    
    public void setStatisticsMgr(StatisticsMgr statisticsMgr)
        {
        this.statisticsMgr=statisticsMgr;
        }
    
    /**
     * The caption text; while it is null, paintComponent draws no caption.
     */
    private String
        horisontalSt;

    public void setShoulderParameters(String horisontalSt)
        {
        this.horisontalSt=horisontalSt;
        }

    /**
     * Set only in doInit, so doInit must run before a caption is painted.
     */
    private FontMetrics
        fontMetrics;

    public LeftOfDiagram()
        {
        initLoggers();
        }
    
    public void doInit()
        {
        // fontMetrics is taken from mainFont; a failed font parse keeps the panel's current
        // font.
        setMainFont(configUIHT);
        setFont(mainFont);
        fontMetrics=getFontMetrics(mainFont);
        
        makeLayout();
        }

    public void makeLayout()
        {
        // With no layout manager, nothing is positioned as a child, and everything is drawn in
        // paintComponent.
        setLayout(null);
        }
    
    /**
     * Stays null until createColorCodeVector is called. clear and add need it created first, while
     * paint skips it when null. Each element is a Hashtable with the keys "color" and "title".
     */
    private Vector
        colorCodeVector;
    
    public void clearColorCodeVector()
        {
        colorCodeVector.clear();
        }
    
    public void createColorCodeVector()
        {
        colorCodeVector=new Vector();
        }

    public Vector getColorCodeVector()
        {
        return colorCodeVector;
        }

    /**
     * colorSt is a config key, not a colour. Paint looks it up in configUIHT and decodes the
     * value, so the key must map to a decodable string. Hashtable.put rejects null, so neither
     * argument may be null.
     */
    public void addToColorCodeVector(String colorSt, String titleSt)
        {
        Hashtable
            colorCodeHT=new Hashtable();

        colorCodeHT.put("color",colorSt);
        colorCodeHT.put("title",titleSt);

        colorCodeVector.add(colorCodeHT);
        }
    
    /***************************************************************************/
    /** main font  ***********************************************************/
    /***************************************************************************/

    private Font mainFont=null;
    
    private void setMainFont(Hashtable configUIHT)
        {
        try {
            mainFont=new Font(
                              (String)configUIHT.get("MainFontName"),
                              Font.PLAIN,
                              new Integer(
                                          (String)configUIHT.get("MainFontSize")
                                          ).intValue()
                              );
        } catch (Exception e) {
                errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
                // Falls back to the component's current font, so the setFont and getFontMetrics
                // calls in doInit still get a font.
                mainFont=getFont();
        }
    }
    
    /**
     * Defaults to 50x400; setMainChartPanelSize replaces it with the configured width and the
     * chart height minus 22.
     */
    public Dimension
        preferredSize=new Dimension(50,400);
    
    // Reads the panel size as "x,y" from the UI config
    private void setPreferredSize(Hashtable configUIHT)
        {
        // Declared outside the try so the warning can show how far parsing got.
        String sizeX="";
        String sizeY="";
        
        try {
            String  sizeSt = (String)configUIHT.get(
                                    "com.belsanex.c3fire.ui.chart.LeftOfDiagram-PanelSize"
                                    );
            
            // For "120,400" the comma is at index 3, giving sizeX "120" and sizeY "400". With no
            // comma, indexOf returns -1 and substring throws. The exception is caught, and
            // preferredSize is kept.
            int separatorPos = sizeSt.indexOf(",");
        
            sizeX = sizeSt.substring(0,separatorPos);
            sizeY = sizeSt.substring(separatorPos+1,sizeSt.length());
            
            preferredSize=new Dimension(
                                        new Integer(sizeX).intValue(),
                                        new Integer(sizeY).intValue()
                                        );
        
            } catch (Exception e) {
                errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.chart.LeftOfDiagram-PanelSize'"
                                +", sizeX='"+sizeX+"', sizeY='"+sizeY+"'");
                                }
        }
    
    public Dimension getPreferredSize()
        {
        return preferredSize;
        }

    /**
     * Only sizeY is used: the width always comes from the first part of the config entry. For
     * example, an entry of "120,400" with sizeY 500 gives 120x478. If parsing fails, the size is
     * left as it was, but the panel is still repainted.
     */
    public void setMainChartPanelSize(int sizeX, int sizeY)
        {
        try {
            String  sizeSt = (String)configUIHT.get(
                                    "com.belsanex.c3fire.ui.chart.LeftOfDiagram-PanelSize"
                                    );
            
            int separatorPos = sizeSt.indexOf(",");
        
            String preferredSizeX = sizeSt.substring(0,separatorPos);
            
            preferredSize=new Dimension(
                                        new Integer(preferredSizeX).intValue(),
                                        sizeY-22 // height of the inputPanel
                                        );
            // Sets the current bounds as well as the preferred size, so the panel changes size at
            // once even without a layout pass.
            setSize(
                    new Integer(preferredSizeX).intValue(),
                    sizeY-22  // height of the inputPanel
                   );
        
            } catch (Exception e) {
                errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.chart.LeftOfDiagram-PanelSize'");
                                }
        repaint();
        }
    
    /**
     * Reused for each row during paint, and holds the last entry drawn.
     */
    Hashtable
        codeHashtable;
    
    public void paintComponent(Graphics g)
        {
        super.paintComponent(g);

        Graphics2D g2d=(Graphics2D)g;
        
        // Fills the whole panel with the light colour first, so earlier drawing never shows
        // through.
        g2d.setPaint(Color.decode((String)configUIHT.get("MainPanelLineLightColor")));
        g2d.fillRect(0,0,getSize().width,getSize().height);

        g2d.setStroke(new BasicStroke(1.0F));
        g2d.setPaint(Color.decode((String)configUIHT.get("MainForeGroundColor")));
        
        if(colorCodeVector!=null)
            {
            for(int i=0; i<colorCodeVector.size(); i++)
                {
                // Rows are 13 pixels apart (i*2+i*11), so rows 0, 1 and 2 start at y 0, 13 and 26.
                // The outline is 10x10 at x=10, and the 9x9 fill at (11, y+1) sits inside it.
                g2d.drawRect(10,i*2+i*11,10,10);

                codeHashtable=(Hashtable)colorCodeVector.elementAt(i);
                // A two-step lookup: the entry's "color" value is a config key, and that key's
                // config value is the string that is decoded.
                g2d.setPaint(Color.decode((String)configUIHT.get(codeHashtable.get("color"))));

                g2d.fillRect(11,1+i*2+i*11,9,9);

                // Restores the foreground colour for the title and for the next row's outline.
                g2d.setPaint(Color.decode((String)configUIHT.get("MainForeGroundColor")));

                String  titleSt;
                
                titleSt = (String)codeHashtable.get("title");
                
                // The title starts at x=22, just right of the square, with its baseline 10 pixels
                // below the row top.
                g2d.drawString(titleSt,
					           22, 10+i*2+i*11);
                }
            g2d.setPaint(Color.decode((String)configUIHT.get("MainForeGroundColor")));
            }
                    
        if(horisontalSt!=null)
            {
            // The baseline is 100 pixels above the bottom, shifted down by a third of the font
            // height. For example, height 478 and font height 15 give y=383.
            g2d.drawString(horisontalSt,
                           10, getSize().height-100+fontMetrics.getHeight()/3);
            }
        }
    
        }
