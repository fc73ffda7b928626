/*
 * Serves as a container panel whose background colour, font and size hint come from a string-keyed
 * configuration table, and which shows one child panel in its centre. The constructor looks up the
 * loggers. A caller then sets the table with setConfigUIHT and calls doInit, which reads the font
 * and size and runs makeLayout to load the colours, apply the background and install a
 * BorderLayout. setActivePanel then swaps the displayed child, relying on that BorderLayout.
 * Configuration failures are logged and leave the affected field at its previous value.
 */
package com.belsanex.c3fire.analysis.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class AnalysisPanel extends JPanel implements ActionListener {
	
    private transient Logger errorLog;

    private transient Logger infoLog;

    private URL codeBase;
    private AnalysisFrame analysisFrame;
    private Hashtable configUIHT;

    public void initLoggers() {
        infoLog = java.util.logging.Logger.getLogger("InfoLog");
        errorLog = java.util.logging.Logger.getLogger("ErrorLog");
    }

    public void setCodeBase(URL codeBase) {
        this.codeBase = codeBase;
    }

    public void setMainFrame(AnalysisFrame analysisFrame) {
        this.analysisFrame = analysisFrame;
    }

    public void setConfigUIHT(Hashtable configUIHT) { this.configUIHT = configUIHT; }

    public AnalysisPanel() { initLoggers();
    }

    /**
     * Reads font and size before makeLayout; makeLayout then reads the font a second time along
     * with the colours.
     */
    public void doInit() {
        setMainFont(configUIHT);
        setMainPanelSize(configUIHT);
        makeLayout();
    }

    private Color mainBackGroundColor;
    /**
     * Color.decode parses the string as an integer in decimal, hex (0x or #) or octal form, so
     * "#336699" and "0x336699" give the same colour. A malformed value throws
     * NumberFormatException, and the field keeps its previous value, which is null at first.
     */
    private void setMainBackGroundColor(Hashtable configUIHT) {
      try {
            mainBackGroundColor = Color.decode((String)configUIHT.get("MainBackGroundColor"));
        }
        catch (NumberFormatException e){
            errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
        }
        catch (Exception e){
            errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
        }
    }

    private Color mainBackGroundHighlightColor;
    private void setMainBackGroundHighlightColor(Hashtable configUIHT) {
      try {
            mainBackGroundHighlightColor = Color.decode((String)configUIHT.get("MainBackGroundHighlightColor"));
        }
        catch (NumberFormatException e){
            errorLog.severe("Unable to decode valuepair 'MainBackGroundHighlightColor' in user interface config file.");
        }
        catch (Exception e){
            errorLog.severe("Unable to get variable 'MainBackGroundHighlightColor' in user interface config file.");
        }
    }

    private Color mainBackGroundShadowColor;
    private void setMainBackGroundShadowColor(Hashtable configUIHT) {
      try {
            mainBackGroundShadowColor = Color.decode((String)configUIHT.get("MainBackGroundShadowColor"));
        }
        catch (NumberFormatException e){
            errorLog.severe("Unable to decode valuepair 'MainBackGroundShadowColor' in user interface config file.");
        }
        catch (Exception e){
            errorLog.severe("Unable to get variable 'MainBackGroundShadowColor' in user interface config file.");
        }
    }

    private Color mainForeGroundColor;
    private void setMainForeGroundColor(Hashtable configUIHT) {
        try {
            mainForeGroundColor = Color.decode((String)configUIHT.get("MainForeGroundColor"));
        }
        catch (NumberFormatException e){
            errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
        }
        catch (Exception e){
            errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
        }
    }

    private Font mainFont=null;
    private void setMainFont(Hashtable configUIHT) {
        try {
            mainFont = new Font((String)configUIHT.get("MainFontName"),0,(new Integer ((String)configUIHT.get("MainFontSize"))).intValue());
      }
        catch (Exception e) {
            errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
        }
    }

    private Color mainTextFieldWarningBackGroundColor;
    private void setMainTextFieldWarningBackGroundColor(Hashtable configUIHT) {
        try {
            mainTextFieldWarningBackGroundColor =Color.decode((String)configUIHT.get("MainTextFieldWarningBackGroundColor"));
        }
        catch (NumberFormatException e){
            errorLog.severe("Unable to decode valuepair 'MainTextFieldWarningBackGroundColor' in user interface config file.");
      }
      catch (Exception e){
            errorLog.severe("Unable to get variable 'MainTextFieldWarningBackGroundColor' in user interface config file.");
        }
    }

    private Color mainTextFieldBackGroundColor;
    private void setMainTextFieldBackGroundColor(Hashtable configUIHT) {
        try {
            mainTextFieldBackGroundColor = Color.decode((String)configUIHT.get("MainTextFieldBackGroundColor"));
        }
        catch (NumberFormatException e){
            errorLog.severe("Unable to decode valuepair 'MainTextFieldBackGroundColor' in user interface config file.");
        }
        catch (Exception e){
            errorLog.severe("Unable to get variable 'MainTextFieldBackGroundColor' in user interface config file.");
        }
    }

    private Color mainTextFieldForeGroundColor;
    private void setMainTextFieldForeGroundColor(Hashtable configUIHT) {
        try {
            mainTextFieldForeGroundColor = Color.decode((String)configUIHT.get("MainTextFieldForeGroundColor"));
        }
        catch (NumberFormatException e){
            errorLog.severe("Unable to decode valuepair 'MainTextFieldForeGroundColor' in user interface config file.");
        }
        catch (Exception e){
            errorLog.severe("Unable to get variable 'MainTextFieldForeGroundColor' in user interface config file.");
        }
    }

    /**
     * This default of 670 by 430 is kept whenever the configured size cannot be parsed.
     */
    private Dimension mainPanelSize = new Dimension(670,430);
       public Dimension getMainPanelSize() {return mainPanelSize; }
       /**
        * Parses "width,height" from the AnalysisFrame-FrameSize key by splitting at the first
        * comma: "800,600" gives "800" and "600" and a size of 800 by 600. With no comma, indexOf
        * returns -1 and substring throws. A value like "800, 600" fails in the Integer constructor
        * on the space. Both cases are caught, the default stays, and the warning shows whatever
        * parts were split before the failure.
        */
       public void setMainPanelSize(Hashtable configUIHT) {
        String dimensionX="";
        String dimensionY="";
        try {
            String sizeSt = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisFrame-FrameSize");
            int separatorPos=sizeSt.indexOf(",");
            dimensionX=sizeSt.substring(0,separatorPos);
            dimensionY=sizeSt.substring(separatorPos+1,sizeSt.length());
            mainPanelSize = new Dimension(new Integer(dimensionX).intValue(),new Integer(dimensionY).intValue());
       }
       catch (Exception e){
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.analysis.ui.AnalysisFrame-FrameSize', dimensionX='"+dimensionX+"', dimensionY='"+dimensionY+"'") ;
        }
    }

    public void makeLayout() {
        try{
            // Each colour setter catches its own errors, so the outer catch only sees failures
            // from setBackground, setLayout or repaint.
            setMainBackGroundColor(configUIHT);
            setMainBackGroundHighlightColor(configUIHT);
            setMainBackGroundShadowColor(configUIHT);
            setMainForeGroundColor(configUIHT);
            setMainFont(configUIHT);
            setMainTextFieldBackGroundColor(configUIHT);
            setMainTextFieldWarningBackGroundColor(configUIHT);
            setMainTextFieldForeGroundColor(configUIHT);
            // A colour that failed to load is null here, and that null is passed to setBackground.
            setBackground(mainBackGroundColor);
            // setActivePanel adds children with BorderLayout.CENTER, so this layout must be in
            // place before the first setActivePanel call.
            setLayout(new BorderLayout());
            repaint();
        }
        catch (Exception e){
            errorLog.severe("Error : "+e.toString());
        }
    }

    @Override
    public void paintComponent(Graphics g){
        super.paintComponent(g);
    }

    JPanel activePanel=null;

    /**
     * Swaps the displayed child: the previous panel, if any, is removed and the new one is placed
     * in the centre region. invalidate followed by validate recomputes the layout at once, so the
     * new panel is sized and positioned without waiting for a later layout pass.
     */
    public void setActivePanel(JPanel panel){
        if(activePanel!=null){
            try{
                // Any exception from removing the old panel is ignored, and the new panel is added
                // regardless.
                remove(activePanel);
          }
          catch(Exception e){
                // do nothing
            }
        }
        activePanel=panel;
        add(activePanel,BorderLayout.CENTER);
        invalidate();
        validate();
    }

    public void actionPerformed(ActionEvent e){
        // do nothing
    }
}
