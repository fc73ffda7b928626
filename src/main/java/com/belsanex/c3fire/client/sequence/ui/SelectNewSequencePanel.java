/*
 * A Swing panel that shows a heading, a row with the chosen sequence config file path and a browse
 * button, and an OK button below it. It also draws a small image in each of the four corners.
 * Callers must supply the code base, both config tables and the action listener through the
 * setters before doInit(), because makeLayout() reads them all at once. Texts, font and colours
 * come from configUIHT, and the default file path is built from configHT. Both buttons report to
 * the one shared listener, which can tell them apart through the public button fields.
 */
package com.belsanex.c3fire.client.sequence.ui;

import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.URLTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SelectNewSequencePanel extends JPanel  {
    // THIS UI LETS YOU SELECT THE NEW SESSION SEQUENCE CONFIG FILE
    private Logger infoLog, errorLog;

    
    /**
     * Base URL for the corner image; loadWaterStamp() joins it to "pic/WaterStamp.gif" by plain
     * string concatenation, so it must end with a slash.
     */
    private URL codeBase;
    
    private SequenceJFrame sequenceJFrame;
    /**
     * configHT supplies the default sequence directory and file name; configUIHT supplies font,
     * colours and all label and button texts.
     */
    private Hashtable configHT, configUIHT;

    /**
     * Registered on both browseButton and okButton, so one handler receives the events of both.
     */
    private ActionListener actionListener;

    public void initLoggers() {
        infoLog  = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    public void setCodeBase(URL codeBase) {
        this.codeBase = codeBase;
    }
    
    public void setSequenceJFrame(SequenceJFrame sequenceJFrame) {
        this.sequenceJFrame = sequenceJFrame;
    }
    
    public void setConfigHT(Hashtable configHT) {
        this.configHT = configHT;
    }
    
    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }
    
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    
    // constructor
    public SelectNewSequencePanel() {
        // Loggers are fetched here, not in doInit(), because the setters called during layout log
        // their failures through errorLog.
        initLoggers();
    }

    /**
     * Call only after every setter; with a null table each lookup's exception is caught and the
     * field keeps its prior value, e.g. "" for texts and null for font and colours.
     */
    public void doInit() {
        makeLayout();
    }

    /**
     * Runs the same teardown as close() when the panel is garbage collected.
     */
    @Override
    protected void finalize() {
        closeObject();
    }
    
    public void close() {
        closeObject();
    }
    
    /**
     * Components are removed first through layoutDelete(), and then the remaining references are
     * dropped.
     */
    private void closeObject() {
        layoutDelete();
        
        actionListener = null;
        codeBase = null;
        configHT = null;
        configUIHT = null;
        defaultSessionSequenceConfigFileName = null;
        defaultSessionSequenceConfigFilesDirectory = null;
        sequenceJFrame = null;
        sessionSequenceConfigFilePathAndName = null;
        errorLog = null;
        infoLog = null;
    }
    
    // user interface

    private Font mainFont = null;
    /**
     * Style 0 is Font.PLAIN. For example, name "Dialog" with size "12" gives plain 12-point
     * Dialog. A non-numeric size is caught and mainFont stays null, and setFont(null) then makes
     * the panel inherit its parent's font.
     */
    private void setMainFont(Hashtable configUIHT) {
        try {
            mainFont = new Font((String)configUIHT.get("MainFontName"), 
                                0, 
                               (new Integer((String)configUIHT.get("MainFontSize")).intValue()));
        } catch(Exception ex) {
            errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
        }
    }

    private Color mainBackGroundColor;
    private void setMainBackGroundColor(Hashtable configUIHT) {
        try {
            // Color.decode takes forms such as "#FFFFFF" for white; a missing key passes null, and
            // the resulting exception lands in the second catch.
            mainBackGroundColor = Color.decode((String)configUIHT.get("MainBackGroundColor"));
        } catch(NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
        } catch(Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
        }
    }
    
    private Color mainForeGroundColor;
    private void setMainForeGroundColor(Hashtable configUIHT) {
        try {
           
            mainForeGroundColor = Color.decode((String)configUIHT.get("MainForeGroundColor"));
        } catch(NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
        } catch(Exception e) {
            errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
        }
    }
    
    private JLabel headLabel;
    public String headLabelSt = "";
    public void setHeadLabelSt(Hashtable ht) {
       try {
            // A missing key stores null rather than keeping ""; JLabel accepts null text, but
            // updateLayout() would then print "null = ...". The three text setters below behave
            // the same way.
            headLabelSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SelectNewSequencePanel-HeadLabelText");
        } catch(Exception e){}
    }

    private JLabel fileLabel;
    public String fileLabelSt = "";
    public void setFileLabelSt(Hashtable ht) {
      try {
            fileLabelSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SelectNewSequencePanel-FileLabelText");
        } catch(Exception e){}
    }
    
    public JButton browseButton;
    public String browseButtonSt = "";
    public void setBrowseButtonSt(Hashtable ht) {
       try {
            browseButtonSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SelectNewSequencePanel-BrowseButtonText");
        } catch(Exception e){}
    }
    
    public JButton okButton;
    public String okButtonSt = "";
    public void setOkButtonSt(Hashtable ht) {
       try {
            okButtonSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SelectNewSequencePanel-OkButtonText");
        } catch(Exception e){}
    }

    private String defaultSessionSequenceConfigFilesDirectory = "";
    public String getDefaultSessionSequenceConfigFilesDirectory() {
        return defaultSessionSequenceConfigFilesDirectory;
    }
    
    /**
     * The directory setter and the file-name setter both rebuild the combined path, because either
     * may run first. In makeLayout() the directory runs first, so the first build still uses the
     * initial file name "" and the second build completes it. Each call overwrites any path chosen
     * earlier through setSessionSequenceConfigFilePathAndName().
     */
    public void setDefaultSessionSequenceConfigFilesDirectory(Hashtable ht) {
       try {
            defaultSessionSequenceConfigFilesDirectory = (String)ht.get("DefaultFiles_SequenceConfigDirectory");
        } catch(Exception e){}
        
        sessionSequenceConfigFilePathAndName = (new FileTools()).appendPathAndName(defaultSessionSequenceConfigFilesDirectory, defaultSessionSequenceConfigFileName, File.separatorChar);
    }
    
    private String defaultSessionSequenceConfigFileName = "";
    public void setDefaultSessionSequenceConfigFileName(Hashtable ht) {
       try {
            defaultSessionSequenceConfigFileName = (String)ht.get("DefaultFiles_SequenceConfigFile");
        } catch(Exception e){}
        sessionSequenceConfigFilePathAndName = (new FileTools()).appendPathAndName(defaultSessionSequenceConfigFilesDirectory, defaultSessionSequenceConfigFileName, File.separatorChar);
    }
    
    private String sessionSequenceConfigFilePathAndName = "";
    /**
     * Refreshes the label at once, so this may only be called after doInit() has created
     * fileLabel.
     */
    public void setSessionSequenceConfigFilePathAndName(String sessionSequenceConfigFilePathAndName) {
        this.sessionSequenceConfigFilePathAndName = sessionSequenceConfigFilePathAndName;
        updateLayout();
    }
    
    public String getSessionSequenceConfigFilePathAndName() {
        return sessionSequenceConfigFilePathAndName;
    }


    /**
     * Config values are read before any component is built, because every component below uses the
     * font, colours and texts set here.
     */
    private void makeLayout() {
        setMainFont(configUIHT);
        setMainBackGroundColor(configUIHT);
        setMainForeGroundColor(configUIHT);
        
        setHeadLabelSt(configUIHT);
        setFileLabelSt(configUIHT);
        setBrowseButtonSt(configUIHT);
        setOkButtonSt(configUIHT);
        
        setDefaultSessionSequenceConfigFilesDirectory(configHT);
        setDefaultSessionSequenceConfigFileName(configHT);
        
        
        loadWaterStamp(codeBase);
        
        // default layout
        setFont(mainFont);
        setBackground(mainBackGroundColor);
        setForeground(mainForeGroundColor);
        // Vertical glue at the top and the bottom centres the stacked components vertically in the
        // panel.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(Box.createVerticalGlue());
        // headline components
        try  {
            headLabel = new JLabel(headLabelSt, SwingConstants.CENTER);
            headLabel.setFont(mainFont);
            headLabel.setBackground(mainBackGroundColor);
            headLabel.setForeground(mainForeGroundColor);
            headLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
            headLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
            add(headLabel);
        } catch(Exception ex) {
            errorLog.warning("Unable to create headLabel 1");
        }
        
        // Horizontal row holding the file label, a 10-pixel gap and the browse button, with 30
        // pixels of empty border above and below.
        JPanel fileJPanel = new JPanel();
        fileJPanel.setFont(mainFont);
        fileJPanel.setBackground(mainBackGroundColor);
        fileJPanel.setForeground(mainForeGroundColor);
        fileJPanel.setLayout(new BoxLayout(fileJPanel, BoxLayout.X_AXIS));
        fileJPanel.setBorder(BorderFactory.createEmptyBorder(30, 10, 30, 10));
        add(fileJPanel);
        try  {
            fileLabel = new JLabel(fileLabelSt, SwingConstants.CENTER);
            fileLabel.setFont(mainFont);
            fileLabel.setBackground(mainBackGroundColor);
            fileLabel.setForeground(mainForeGroundColor);
            fileLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
            fileLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
            fileJPanel.add(fileLabel);
        } catch(Exception ex) {
            errorLog.warning("Unable to create headLabel 2");
        }
        fileJPanel.add(Box.createRigidArea(new Dimension(10, 10)));
        
        // Unlike the labels, the buttons are built without a try block.
        browseButton = new JButton(browseButtonSt);
        browseButton.setFont(mainFont);
        browseButton.setBackground(mainBackGroundColor);
        browseButton.setForeground(mainForeGroundColor);
        browseButton.setEnabled(true);
        browseButton.setVisible(true);
        browseButton.addActionListener(actionListener);
        browseButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        browseButton.setAlignmentY(Component.CENTER_ALIGNMENT);
        fileJPanel.add(browseButton);
        // Spacer between the file row and the OK button.
        add(Box.createRigidArea(new Dimension(10, 10)));

        okButton = new JButton(okButtonSt);
        okButton.setFont(mainFont);
        okButton.setBackground(mainBackGroundColor);
        okButton.setForeground(mainForeGroundColor);
        okButton.setEnabled(true);
        okButton.setVisible(true);
        okButton.addActionListener(actionListener);
        okButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        add(okButton);
        add(Box.createVerticalGlue());
        // Fills in the file label's text for the first time, since the label was created with
        // fileLabelSt alone.
        updateLayout();
    }
    
    private void updateLayout() {
        // For example, fileLabelSt "File" and path "seq/config.txt" give "File = seq/config.txt".
        fileLabel.setText(fileLabelSt+" = "+sessionSequenceConfigFilePathAndName);
    }
    
    /**
     * The panel is hidden before the fields are nulled, so that Swing stops painting it;
     * paintComponent() dereferences fileLabel through updateLayout(). makeLayout() can rebuild
     * everything afterwards.
     */
    public void layoutDelete() {
        setVisible(false);
        removeAll();
        mainBackGroundColor = null;
        mainFont = null;
        mainForeGroundColor = null;
        browseButton = null;
        browseButtonSt = null;
        headLabel = null;
        headLabelSt = null;
        fileLabel = null;
        fileLabelSt = null;
        okButton = null;
        okButtonSt = null;
        waterStampImage = null;
    }
    
    @Override
    public void paintComponent(Graphics g) {
        // super paints the background; child components are painted after this method, so the
        // corner images appear beneath the labels and buttons.
        super.paintComponent(g);
        
        // Re-setting the text on every paint keeps the label in step with the current path even
        // when the path was changed without calling updateLayout().
        updateLayout();
        
        // water stamp
        drawWaterStamp(g);
    }
    
    // water stamp
    private Image waterStampImage;
    private void loadWaterStamp(URL codeBase) {
        URLTools urlTool = new URLTools();

        // water stamp
        try {
            // Any exception other than MalformedURLException is not caught here, and it propagates
            // out of makeLayout().
            waterStampImage = urlTool.getImage(codeBase+"pic/WaterStamp.gif", this);
        } catch(MalformedURLException mue) {
            errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='"+codeBase+"pic/WaterStamp.gif'");
        }
    }


    // draws the water stamp image in each of the four corners
    private void drawWaterStamp(Graphics g) {
        // The image stays null after a failed load, and then no corner image is drawn.
        if (waterStampImage == null) {
            return;
        }
        // Each corner image sits inset 25 pixels from the side edge and 20 pixels from the top or
        // bottom edge. In a 400x300 panel with a 50x40 image, the bottom-right copy is drawn at
        // (400-50-25, 300-40-20) = (325, 240). Until the image has loaded, getWidth(this) returns
        // -1 and the copy lands 1 pixel further out. The panel, acting as the image observer,
        // repaints as loading proceeds.
        int hor = 25;
        int ver = 20;
        g.drawImage(waterStampImage, hor, ver, this);
        g.drawImage(waterStampImage, (int)getWidth()-waterStampImage.getWidth(this)-hor, (int)getHeight()-waterStampImage.getHeight(this)-ver, this);
        g.drawImage(waterStampImage, hor, (int)getHeight()-waterStampImage.getHeight(this)-ver, this);
        g.drawImage(waterStampImage, (int)getWidth()-waterStampImage.getWidth(this)-hor, ver, this);
    }
}
