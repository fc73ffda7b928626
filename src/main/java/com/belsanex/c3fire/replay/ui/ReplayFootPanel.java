/*
 * Builds and drives the footer strip of the replay window: a one-line editable text field for
 * status messages and an icon label showing the database connection state. The constructor only
 * fetches the loggers; setConfigUIHT and setCodeBase must be called before doInit, which decodes
 * the colours, loads the images, creates the toolbar and lays it out under a separator line. After
 * that, setFootText and setDatabaseIsConected update the two widgets in place. Most of the other
 * ProcessInterface methods have empty bodies, and two getters hand back objects injected through
 * the setters.
 */
package com.belsanex.c3fire.replay.ui;

import com.belsanex.c3tool.ui.process.ProcessFrame;
import com.belsanex.c3tool.ui.process.ProcessInterface;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/*
  class for showing toolbar text and the database connection state
 */

public class ReplayFootPanel extends JPanel implements ProcessInterface{

    private transient Logger errorLog ;
    private transient Logger infoLog ;
    private Hashtable configUIHT;

    /**
     * Logger.getLogger returns the same named instance every time, so these share one "InfoLog"
     * and one "ErrorLog" with any other code that asks for those names.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger( "InfoLog" );
        errorLog = Logger.getLogger( "ErrorLog" );
    }

    /**
     * Must be set before doInit; if it is null, each colour lookup throws, is caught and logged,
     * and the colours stay null.
     */
    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }

    public boolean isWritingToSystemOut = true;

    public void setIsWritingToSystemOut(boolean isWritingToSystemOut) {
        this.isWritingToSystemOut = isWritingToSystemOut;
    }

    public boolean getIsWritingToSystemOut() {
        return isWritingToSystemOut ;
    }

    public boolean isWritingToInfoLog= true;

    public void setIsWritingToInfoLog(boolean isWritingToInfoLog) {
        this.isWritingToInfoLog = isWritingToInfoLog;
    }

    public boolean getIsWritingToInfoLog() {
        return isWritingToInfoLog ;
    }

    /*
     A message can be written to MainFootPanel if true.
     */
    public boolean isWritingToMainFootPanel= true;

    /**
     * Base URL that the three icon paths in loadFootImages are resolved against; if it is null, no
     * images are loaded.
     */
    private URL codeBase;
    /**
     * Sets isWritingToMainFootPanel.
     *
     * @param isWritingToMainFootPanel A boolean.
     */
    public void setIsWritingToMainFootPanel(boolean isWritingToMainFootPanel) {
        this.isWritingToMainFootPanel = isWritingToMainFootPanel;
    }

    /**
     * Gets isWritingToMainFootPanel.
     * True means a message can be written to MainFootPanel.
     *
     * @return boolean
     */
    public boolean getIsWritingToMainFootPanel() {
        return isWritingToMainFootPanel;
    }

    /**
     * Sets codeBase to codeBase.
     *
     * @param codeBase A URL .
     */
    public void setCodeBase(URL codeBase) {
        this.codeBase = codeBase;
    }

    private  int height = 25;

    private Color mainBackGroundColor;
    private Color mainTextFieldWarningBackGroundColor;
    private Color mainBackGroundHighlightColor;
    private Color mainBackGroundShadowColor;
    private ReplayInfoPanel replayInfoPanel;
    private ReplayLayoutLinePanel topLine;
    private JToolBar footToolBar;
    private JTextField infoTextField;
    private JButton databaseIsConectedButton;
    private JToggleButton.ToggleButtonModel buttonModel;
    private JLabel databaseIsConectedLabel;
    /**
     * One icon instance shared with databaseIsConectedLabel, so changing its image in
     * setDatabaseIsConected changes what the label draws.
     */
    private ImageIcon databaseIsConectedImageIcon;
    /* below 3 images for setDatabaseIsConected(boolean, boolean)  */
    private Image databaseServerConnectedImage;
    private Image databaseConnectedImage;
    private Image databaseNotConnectedImage;
    private JTextArea processListScrollPanelViewport;
    private ProcessFrame processFrame;

    /**
     * Constructor ReplayFootPanel. To use this UI, call method doInit()
     */
    public ReplayFootPanel() {
        // Only the loggers are ready here; no child components exist until doInit runs, so calling
        // setFootText or setDatabaseIsConected before then fails.
        initLoggers() ;

    }

    /**
     Initialises the UI. Must be called first after the constructor.
     */
    public void doInit() {
        layoutMake();

    }

    /**
     * Color.decode accepts forms such as "#FF8000" or "0xFF8000", giving red 255, green 128, blue
     * 0. A malformed value raises NumberFormatException, and a missing key or null table raises a
     * different exception; either way the error is logged and the field keeps its previous value
     * (null the first time). The three setters below follow the same pattern.
     */
    private void setMainBackGroundColor(Hashtable configUIHT) {
        try {
            mainBackGroundColor = Color.decode((String)configUIHT.get("MainBackGroundColor")) ;
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file." );
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
        }
    }

    private void setMainTextFieldWarningBackGroundColor(Hashtable configUIHT) {
        try {
            mainTextFieldWarningBackGroundColor = Color.decode((String)configUIHT.get("MainTextFieldWarningBackGroundColor")) ;
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainTextFieldWarningBackGroundColor' in user interface config file." );
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainTextFieldWarningBackGroundColor' in user interface config file.");
        }
    }

    private void setMainBackGroundHighlightColor(Hashtable configUIHT) {
        try {
            mainBackGroundHighlightColor = Color.decode((String)configUIHT.get("MainBackGroundHighlightColor")) ;
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundHighlightColor' in user interface config file." );
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundHighlightColor' in user interface config file.");
        }
    }

    private void setMainBackGroundShadowColor(Hashtable configUIHT) {
        try {
            mainBackGroundShadowColor = Color.decode((String)configUIHT.get("MainBackGroundShadowColor")) ;
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundShadowColor' in user interface config file." );
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundShadowColor' in user interface config file.");
        }
    }

    public void setReplayInfoPanel(ReplayInfoPanel replayInfoPanel) {
        this.replayInfoPanel = replayInfoPanel;
    }

    private void layoutMake() {
        // The colours must be decoded first, because topLine and the toolbar's border and
        // backgrounds read these fields when they are built.
        setMainBackGroundColor(configUIHT) ;
        setMainBackGroundHighlightColor(configUIHT) ;
        setMainBackGroundShadowColor(configUIHT) ;
        setMainTextFieldWarningBackGroundColor(configUIHT) ;
        this.setBackground(mainBackGroundColor);

        // A horizontal rule with a one-pixel bottom inset, drawn in the shadow and highlight
        // colours, placed above the toolbar.
        topLine = new ReplayLayoutLinePanel(ReplayLayoutLinePanel.horizontal,
                new Insets(0, 0, 1, 0),
                mainBackGroundColor, mainBackGroundShadowColor, mainBackGroundHighlightColor);

        createFootIconToolBar();

        this.setLayout(new java.awt.BorderLayout());
        this.add(topLine, java.awt.BorderLayout.NORTH);
        this.add(footToolBar, java.awt.BorderLayout.CENTER);


        // Only applied when the image loaded; without it the label keeps the empty ImageIcon from
        // createFootIconToolBar.
        if (databaseNotConnectedImage != null) {
            setDatabaseIsConected(false, false);
        }
        // setVisible is overridden below with an empty body, so this call leaves visibility
        // unchanged.
        this.setVisible(true);

    }

    public void updateLayout() {

    }

    private void createFootIconToolBar() {
        // Loaded first so that the label's starting icon can be the not-connected image.
        loadFootImages() ;

        Border labelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                mainBackGroundHighlightColor,
                mainBackGroundShadowColor) ;

        infoTextField = new JTextField("");
        infoTextField.setEditable(true);
        infoTextField.setEnabled(true);
        infoTextField.setFocusable(true);
        infoTextField.setBackground(mainBackGroundColor);

        // If loading failed, an empty icon is created so that setDatabaseIsConected still has an
        // instance to modify later.
        databaseIsConectedImageIcon = (databaseNotConnectedImage != null)
                ? new ImageIcon(databaseNotConnectedImage) : new ImageIcon();
        databaseIsConectedLabel = new JLabel(databaseIsConectedImageIcon);
        databaseIsConectedLabel.setBackground(mainBackGroundColor);
        databaseIsConectedLabel.setBorder(labelBorder);

        footToolBar = new JToolBar();
        footToolBar.setFloatable(false);
        footToolBar.setBackground(mainBackGroundColor);
        footToolBar.add(infoTextField);
        footToolBar.add(databaseIsConectedLabel);
    }

    private void loadFootImages() {
        if (codeBase != null) {
            try {
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                // Resolved relative to codeBase; for a base ending in "/app/", this gives
                // ".../app/pic/dbc-w24.gif".
                URL url = new URL(codeBase, "pic/dbc-w24.gif");
                this.databaseConnectedImage = toolkit.getImage(url);
                url = new URL(codeBase, "pic/dbsc-w24.gif");
                this.databaseServerConnectedImage = toolkit.getImage(url);
                url = new URL(codeBase, "pic/dbnc-w24.gif");
                this.databaseNotConnectedImage = toolkit.getImage(url);

                // MediaTracker needs a component only to watch image loading; a throwaway Button
                // serves, and all three images share ID 0 so one wait covers them.
                MediaTracker mediaTracker = new MediaTracker(new Button());

                mediaTracker.addImage(this.databaseConnectedImage, 0);
                mediaTracker.addImage(this.databaseServerConnectedImage, 0);
                mediaTracker.addImage(this.databaseNotConnectedImage, 0);
                try {
                    // Blocks until every image has finished loading or has failed; an interrupt is
                    // swallowed and loading is simply not awaited further.
                    mediaTracker.waitForAll();
                } catch (Exception e) {
                }

            } catch (Exception e) {
                errorLog.warning("Unable to load Image ");

            }
        } else {
            errorLog.warning("Unable to load Image Codbase = null");
        }

    }

     public void setProcessListScrollPanelViewport(JTextArea processListScrollPanelViewport) {
         this.processListScrollPanelViewport = processListScrollPanelViewport ;
    }

    public void setProcessFrame(ProcessFrame processFrame) {
        this.processFrame = processFrame ;
    }

    /**
     * Database connection takes priority: (false, true) and (true, true) both show the connected
     * image, (true, false) shows the server-only image, and (false, false) shows not connected.
     */
    public void setDatabaseIsConected(boolean isConnectedToDatabaseServer, boolean isConnectedToDatabase ) {
        if (isConnectedToDatabase) {
            databaseIsConectedImageIcon.setImage(databaseConnectedImage);
        } else {
            if (isConnectedToDatabaseServer) {
                databaseIsConectedImageIcon.setImage(databaseServerConnectedImage);
            } else {
                databaseIsConectedImageIcon.setImage(databaseNotConnectedImage);
            }
        }
        // The icon was changed in place, so the label has to be repainted to show the new image.
        databaseIsConectedLabel.repaint();
    }

    /**
     * The text is shown with one leading space. An error type switches the background to the
     * warning colour and a normal type restores the main colour; any other value leaves the
     * background as it is. Exceptions, such as calling this before doInit, are logged as warnings.
     */
    public void setFootText(String text, Integer messageType) {
        try{
            infoTextField.setText(" " + text) ;
            if (messageType == MESSAGE_TYPE_ERROR) {
                infoTextField.setBackground(mainTextFieldWarningBackGroundColor);
            } else if (messageType == MESSAGE_TYPE_NORMAL) {
                infoTextField.setBackground(mainBackGroundColor);
            }
        } catch (Exception e) {
           errorLog.warning("Error : " + e.toString()) ;
        }

    }

    public void insertText(String text, Integer MESSAGE_TYPE) {

    }
    public void toFront() {

    }
    public void setExtendedState(int Frame_NORMAL) {

    }
    public void setVisible(boolean b) {

    }
    /**
     * Return whatever was injected through setProcessListScrollPanelViewport and
     * setReplayInfoPanel, or null if those setters were never called.
     */
    public JTextArea getInnerTextArea() {
        return processListScrollPanelViewport;
    }
    public JPanel getInnerProcessPanel() {
        return replayInfoPanel;
    }

    public void initUpdate() {

    }
}
