/*
 * Builds a horizontal strip that holds a combo box of fire-event choices and sends its selections
 * to the StatisticsMgr as action events. The config table and the StatisticsMgr must be set before
 * doInit, which reads the font and then builds the layout. The preferred size stays fixed at 20x10
 * until setMainChartPanelSize sets it to the given width minus 15 and a height of 22.
 * paintComponent then resizes the panel to that size whenever the two differ.
 */
package com.belsanex.c3fire.ui.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class InputPanel extends JPanel
                        {
    
    private Logger infoLog;
    private Logger errorLog;
    
    /**
     * Config table of string values: colours are read from it with Color.decode, and the font name
     * and size with setMainFont.
     */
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
    
    private TimeFireEventMgr
        timeFireEventMgr;
    
    public void setTimeFireEventMgr(TimeFireEventMgr timeFireEventMgr)
        {
        this.timeFireEventMgr=timeFireEventMgr;
        }

    /**
     * The array order is the item order in the combo box, so index 0 is the "All FireEvents"
     * choice.
     */
    String[] timeFireEventStrings={"All FireEvents","TimeFire","TimeClosedOut","TimeBurnedOut"};
    
    public JComboBox timeFireEvent;
    
    String[] timeHouseBurnedOutStrings = { "TimeHouseBurnedOut", "Cat", "Dog", "Rabbit", "Pig" };
    public JComboBox timeHouseBurnedOut;
    
    String[] timeMailSendedStrings = { "TimeHouseBurnedOut", "Cat", "Dog", "Rabbit", "Pig" };
    public JComboBox timeMailSended;
    
    public InputPanel()
        {
        initLoggers();
        }
    
    /**
     * The font is read before the layout is built because makeLayout applies mainFont to each
     * combo box.
     */
    public void doInit()
        {
        setMainFont(configUIHT);
    
        makeLayout();
        }

    public void makeLayout()
        {
        setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
        // The colour lookup is not guarded here, so a missing or undecodable
        // "MainPanelLineLightColor" throws out of doInit.
        setBackground(Color.decode((String)configUIHT.get("MainPanelLineLightColor")));
        
        timeFireEvent = new JComboBox(timeFireEventStrings);
        timeFireEvent.setBackground(Color.decode((String)configUIHT.get("MainPanelLineLightColor")));
        timeFireEvent.setFont(mainFont);
        // statisticsMgr must already be set through setStatisticsMgr, because the listener is
        // registered at this moment and is not re-read later.
        timeFireEvent.addActionListener(statisticsMgr);
        add(timeFireEvent);

        // created and wired up but not added to the panel
        timeHouseBurnedOut = new JComboBox(timeHouseBurnedOutStrings);
        timeHouseBurnedOut.setBackground(Color.decode((String)configUIHT.get("MainPanelLineLightColor")));
        timeHouseBurnedOut.setFont(mainFont);
        timeHouseBurnedOut.addActionListener(statisticsMgr);
        
        
        timeMailSended = new JComboBox(timeMailSendedStrings);
        timeMailSended.setBackground(Color.decode((String)configUIHT.get("MainPanelLineLightColor")));
        timeMailSended.setFont(mainFont);
        timeMailSended.addActionListener(statisticsMgr);
        
        // Adds a 2-pixel-wide, zero-height spacer after the combo box in the X_AXIS box.
        add(Box.createRigidArea(new Dimension(2, 0)));
        
        // Sizes the panel directly, because the caller's layout may not size it from the preferred
        // size.
        setSize(getPreferredSize());
        }
    
    public void paintComponent(Graphics g)
        {
        super.paintComponent(g);
 
        // Snaps the size back to the preferred size on every paint, so a new value from
        // setMainChartPanelSize takes effect at the next repaint.
        if(
            (getSize().height!=getPreferredSize().height)
            || (getSize().width!=getPreferredSize().width)
            )
            {
            setSize(getPreferredSize());
            }
        }
    
    
    /**
     * Starts at 20x10 and is replaced, never mutated, by setMainChartPanelSize.
     */
    private Dimension preferredSize=new Dimension(20,10);
    
    public Dimension getPreferredSize()
        {
        return preferredSize;
        }
    
    /**
     * The height is fixed at 22 and sizeY is ignored; for example, sizeX 400 gives 385x22.
     * LeftOfDiagram subtracts the same 22 as the height of this panel.
     */
    public void setMainChartPanelSize(int sizeX, int sizeY)
        {
        preferredSize=new Dimension(sizeX-15, 22);
        repaint();
        }
  
    /***************************************************************************/
    /** main font  ***********************************************************/
    /***************************************************************************/

    private Font mainFont=null;
  
    /**
     * Builds a plain font from the name and a size parsed with new Integer, for example "12". On
     * any exception it logs a warning and leaves mainFont unchanged.
     */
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
                                  }
        }

        }
