/*
 * Acts as the top-level chart container: it stacks the InputPanel above the HoleDiagram and reads
 * its colours and font from the config in doInit. On every paint it records its own size, passes
 * that size to ChartMgr, and paints a bevelled frame into an offscreen image, which it draws
 * before Swing paints the children on top. The config, input panel, hole diagram and chart manager
 * setters must all run first. makeLayout adds the two children, and paintComponent calls chartMgr.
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
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class MainChartPanel extends JPanel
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
     * Must be set before doInit, because makeLayout adds it as the first child.
     */
    public InputPanel
        inputPanel;
    
    public HoleDiagram
        holeDiagram;
    
    /**
     * Must be set before the first paint, because each paint reports the panel size to it.
     */
    public ChartMgr
        chartMgr;
    
    public MainChartPanel()
        {
        initLoggers();
        }
    
    /**
     * The colours and font are read first because the setBackground, setForeground and setFont
     * calls below use them. The label sizes come from the font metrics: with a font height of 15,
     * labelSizeY is 10 and spaceSize is 6, by integer division.
     */
    public void doInit()
        {
        setMainBackGroundColor(configUIHT);
        setMainForeGroundColor(configUIHT);
        setMainPanelLineLightColor(configUIHT);
        setMainPanelLineShadowColor(configUIHT);
        setMainFont(configUIHT);
    
        setBackground(mainBackGroundColor);
        setForeground(mainForeGroundColor);
        setFont(mainFont);
    
        fontMetrics=getFontMetrics(mainFont);
    
        labelSizeX=fontMetrics.stringWidth("W");
        labelSizeY=fontMetrics.getHeight()*2/3;
        spaceSize=labelSizeY*2/3;
        // Uses the initial sizeX and sizeY of 130x50, which the first paint replaces with the real
        // size.
        setSize(new Dimension(sizeX, sizeY));
        setVisible(true);
        makeLayout();
        }
    
    public void makeLayout()
        {
        setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        setBackground(Color.decode((String)configUIHT.get("MainPanelLineLightColor")));
        // Leaves 10 pixels above the children and 5 on the other sides.
        setBorder(BorderFactory.createEmptyBorder(10,5,5,5));

        add(inputPanel);
        add(Box.createRigidArea(new Dimension(0, 5)));
        add(holeDiagram);
        // The glue takes up any extra height below the diagram, so the input panel and diagram
        // keep their preferred heights.
        add(Box.createVerticalGlue());
        }
    
    public void paintComponent(Graphics g)
    {
    super.paintComponent(g);

        // Refreshed on each paint, so chartMgr always gets the size the panel has now.
        sizeX=getSize().width;
        sizeY=getSize().height;

        chartMgr.setMainChartPanelSize(sizeX, sizeY);
        
        drawBackGroundImage();
        
        // Draws the frame image under the children, which Swing paints after paintComponent.
        g.drawImage(backGroundImage, 0, 0, this);
        }

    public void setInputPanel(InputPanel inputPanel)
        {
        this.inputPanel=inputPanel;
        }
    
    public void setHoleDiagram(HoleDiagram holeDiagram)
        {
        this.holeDiagram=holeDiagram;
        }
    
    public void setChartMgr(ChartMgr chartMgr)
        {
        this.chartMgr=chartMgr;
        }
    
    /***************************************************************************/
    /** main font  ***********************************************************/
    /***************************************************************************/

    private Font mainFont=null;
    
    private Color mainBackGroundColor;
    private Color mainForeGroundColor;
    private Color mainPanelLineLightColor;
    private Color mainPanelLineShadowColor;
    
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
                                  // Falls back to the current component font, so setFont and
                                  // getFontMetrics in doInit still get a font.
                                  mainFont=getFont();
                                  }
        }
    
    /**
     * Logs a bad colour string, which causes a NumberFormatException, separately from other
     * failures such as a missing key. Either way, the field is left unchanged.
     */
    private void setMainBackGroundColor(Hashtable configUIHT)
        {
        try {
            mainBackGroundColor=Color.decode((String)configUIHT.get("MainBackGroundColor"));
            } catch (NumberFormatException e) { 
                                  errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
                                              } catch (Exception e) {
                                  errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
                                              }
        }
    
    private void setMainForeGroundColor(Hashtable configUIHT)
        {
        try {
            mainForeGroundColor=Color.decode((String)configUIHT.get("MainForeGroundColor"));
            } catch (NumberFormatException e) { 
                    errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
            } catch (Exception e) {
                    errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
                                              }
        }
    
    private void setMainPanelLineLightColor(Hashtable configUIHT)
        {
        try {
            mainPanelLineLightColor=Color.decode((String)configUIHT.get("MainPanelLineLightColor"));
            } catch (NumberFormatException e) { 
                                  errorLog.severe("Unable to decode valuepair 'MainPanelLineLightColor' in user interface config file.");
                                              } catch (Exception e) {
                                  errorLog.severe("Unable to get variable 'MainPanelLineLightColor' in user interface config file.");
                                                                    }
        }
    
    private void setMainPanelLineShadowColor(Hashtable configUIHT)
        {
        try {
            mainPanelLineShadowColor=Color.decode((String)configUIHT.get("MainPanelLineShadowColor"));
            } catch (NumberFormatException e) { 
                                    errorLog.severe("Unable to decode valuepair 'MainPanelLineShadowColor' in user interface config file.");
                                              } catch (Exception e) {
                                    errorLog.severe("Unable to get variable 'MainPanelLineShadowColor' in user interface config file.");
                                                                     }
        }
    
    /**
     * sizeX and sizeY hold the last painted size and are read by drawBackGroundImage. labelSizeX,
     * labelSizeY and spaceSize are set in doInit from the font metrics.
     */
    int
        sizeX=130,
        sizeY=50,
        labelSizeX,
        labelSizeY,
        spaceSize;

    private FontMetrics
        fontMetrics;

    private boolean
        windowDispalyed=false;

    /***************************************************************************/
    /** background image *******************************************************/
    /***************************************************************************/
    
    private Image
        backGroundImage;
    
    /**
     * Null until the offscreen image is first created, and then bound to that image.
     */
    private Graphics
        backGroundImageGraphics=null;
    
    int
        posX=1,
        posY=1;

    /**
     * The image is created once, at the sizeX and sizeY of the first successful call, and is
     * reused afterwards. If createImage returns null, the next call throws, the exception is
     * caught and logged, and the image stays null, so the next paint tries again.
     */
    public void drawBackGroundImage()
        {
        try {
        if(backGroundImage==null)
            {
                backGroundImage = createImage(
                                            sizeX,
                                            sizeY
                                            );
            backGroundImageGraphics = backGroundImage.getGraphics();
            }
        drawWindow("",
                   0,
                   0,
                   sizeX-1,
                   sizeY-1,
                   mainPanelLineLightColor,
                   mainPanelLineShadowColor,
                   backGroundImageGraphics);
        } catch (Exception e) {
            errorLog.warning("Error : "+e.toString());
            }
        }
    
    /**
     * Fills the area with the background colour, then draws a 2-pixel bevel. Shadow lines run
     * along the outer left and top and the inner right and bottom, and light lines along the inner
     * left and top and the outer right and bottom. For (0,0,129,49), the shadow lines are at x=0,
     * x=128, y=0 and y=48, and the light lines at x=1, x=129, y=1 and y=49.
     */
    public void drawWindow(String name,
                           int x1, int y1,int x2, int y2,
                           Color light, Color shadow,
                           Graphics g)
        {
        fontMetrics.stringWidth(name);
        
        g.setColor(getBackground());
        // fillRect takes a width and a height, so x2 and y2 cover the area exactly only when x1
        // and y1 are 0, as in drawBackGroundImage.
        g.fillRect(x1,y1,x2,y2);
      
            g.setColor(shadow);
            g.drawLine(x1, y1, x1, y2);
            g.drawLine(x2-1, y1, x2-1, y2);
            g.drawLine(x1, y1, x2, y1);
            g.drawLine(x1, y2-1, x2, y2-1);
        
        g.setColor(light);

        g.drawLine(x1+1, y1+1, x1+1, y2-2);
        g.drawLine(x2, y1, x2, y2-1);
        g.drawLine(x1+1, y1+1, x2-2, y1+1);
        g.drawLine(x1, y2, x2-1, y2);

        // Leaves the Graphics set to black for any later drawing on it.
        g.setColor(Color.black);

        windowDispalyed=true;
        }

        }
