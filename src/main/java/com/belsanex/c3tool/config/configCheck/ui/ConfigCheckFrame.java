package com.belsanex.c3tool.config.configCheck.ui;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.env.EnvironmentInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * ConfigCheckTool is responsible to give visible feedback about configuration issues of a certain course.</br>
 * Messages that can be displayed</br>
 * <ul>
 *     <li>MESSAGE_TYPE_NOT_DEFINED</li>
 *     <li>MESSAGE_TYPE_NO_CHANGE</li>
 *     <li>MESSAGE_TYPE_NORMAL</li>
 *     <li>MESSAGE_TYPE_WARNING</li>
 *     <li>MESSAGE_TYPE_ERROR</li>
 * </ul>
 * <hr>Constructor for the Class is ConfigCheckFrame()
 */
public class ConfigCheckFrame extends JFrame implements ConfigCheckInterface, ComponentListener, ActionListener, WindowListener
{
    //----------------------------------------------------------------------------------------------------------------------
    //----- VariableDeclaration --------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------------
    /**
     * handles log messages to distinct log values
     */
    private Logger errorLog, traceLog, traceEventLog, tracePaintLog, infoLog;

    /**
      * contains the setup of the engine distinct for this operation system
      */
    public EnvironmentInterface env;

    /**
      * stores Server URL for file access
      */
    private URL codeBase;

    /**
      * for caching all variables
      */
    private Hashtable configUIHT;

    /**
     * configCheckListScrollPanel is public and assigned only in layoutMake, so it stays null until
     * doInit has run.
     */
    public JScrollPane configCheckListScrollPanel;
    private JLabel configCheckListLabel;
    private JTextArea configCheckListScrollPanelViewport;
    private JButton configCheckWindowCloseButton, configCheckWindowClearButton;
    private JPanel configCheckListLabelPanel, configCheckWindowCloseButtonPanel, configCheckPanel, configCheckFramePanel;

    //----------------------------------------------------------------------------------------------------------------------
    //----- Init Loggers ---------------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------------
    /**
     * inits the Loggers which handle the display of messages and exceptions according to their levels.
     * <ul>
     *     <li>infoLog   - Log Information Tasks</li>
     *     <li>traceLog  - Log Trace Tasks</li>
     *     <li>errorLog  - Log Error Tasks</li>
     * </ul>
     */
    public void initLoggers()
    {
        infoLog = Logger.getLogger("InfoLog");
        // The trace logger name includes the full class name, so its level can be set apart from
        // other trace logs.
        traceLog = Logger.getLogger("TraceLog-com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame");
        errorLog = Logger.getLogger("ErrorLog");
    }

    //----------------------------------------------------------------------------------------------------------------------
    //----- Constructor & Init ---------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------------
    /**
      * sets a reference to the environment for operation system specific engine setup.
      * @param    anEnvironment is the Java Environment of this machine
     **/
    public void setEnv(EnvironmentInterface anEnvironment)
    {
        this.env = anEnvironment;
    }

    /**
      * sets a URL for file access to all ressources
      * @param    aCodeBase is the URL
     **/
    public void setCodeBase(URL aCodeBase)
    {
        this.codeBase = aCodeBase;
    }

    /**
      * sets a HashTable for all distinct varaibles of this object.
      * @param    aConfigUIHT is the HashTable of variables
     **/
    public void setConfigUIHT(Hashtable aConfigUIHT)
    {
        this.configUIHT = aConfigUIHT;
    }

    /**
     * creates Object and inits Loggers
     */
    public ConfigCheckFrame()
    {
        // The loggers are set up here, but env, codeBase and the text area are not; they must be
        // set before doInit.
        super();
        initLoggers();
    }

    /**
     * build the layout of this window Frame
     */
    public void doInit()
    {
        layoutMake();
    }

    /**
     * Reapplies the environment colors to the frame and its panels; doInit must have run first,
     * since the panels are created there.
     */
    public void doUpdate()
    {
        // env must be set through setEnv before doInit or doUpdate, because every color and text
        // is read from it.
        setBackground(env.getUIEnv().globalColorWarningBackground);
        setForeground(env.getUIEnv().globalColorForeground);
        configCheckListLabelPanel.setBackground(env.getUIEnv().globalColorWarningBackground);
        configCheckListLabelPanel.setForeground(env.getUIEnv().globalColorForeground);
        configCheckWindowCloseButtonPanel.setBackground(env.getUIEnv().globalColorWarningBackground);
        configCheckWindowCloseButtonPanel.setForeground(env.getUIEnv().globalColorForeground);
        configCheckPanel.setBackground(env.getUIEnv().globalColorWarningBackground);
        configCheckFramePanel.setBackground(env.getUIEnv().globalColorWarningBackground);
    }

    //----------------------------------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------------
    /**
     * hides the JFrame
     */
    public void close()
    {
        this.setVisible(false);
    }

    //------- Layout & Position & Size ---------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------------
    /**
     * sets the JTextArea object that displays the messages
     * @param    aConfigCheckListScrollPanelViewport is the JTextArea object of this class
     */
    public void setConfigCheckListScrollPanelViewport(JTextArea aConfigCheckListScrollPanelViewport)
    {
        this.configCheckListScrollPanelViewport = aConfigCheckListScrollPanelViewport;
    }

    //----------------------------------------------------------------------------------------------------------------------
    //----- Layout ---------------------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------------
    /**
      * make the Layout of this Dialog.</br>
      * retrieves parameters from engien ressouces
      * <ul>
     *     <li>FrameSize</li>
     *     <li>FrameTitle</li>
     *     <li>ListLabelText</li>
     *     <li>ClearButtonText</li>
     *     <li>CloseButtonText</li>
     * </ul>
     */
    private void layoutMake()
    {
        // Any failure while building the layout is only logged as a warning, which leaves the
        // panels partly built; doUpdate then fails on the panels that are still null.
        try
        {

            // codeBase is joined as a string, so it must end with a slash for this path to
            // resolve; a null codeBase gives a path starting with "null".
            String iconFile = codeBase + "Pic/C3Icon/C3IconProcess16.png";
            try
            {
                setIconImage(env.getTools().urlTool.getImage(iconFile, this));
            }
            catch(MalformedURLException e)
            {
                errorLog.warning("Unable to load icon, java.net.MalformedURLException: url='" + iconFile + "'");
            }

            setSize(env.getUIEnv().parseConfigUISize("com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame", "FrameSize"));
            setTitle(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame", "FrameTitle"));



            configCheckListLabel = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame", "ListLabelText"));
            configCheckListLabel.setBackground(env.getUIEnv().globalColorWarningBackground);
            configCheckListLabel.setForeground(env.getUIEnv().globalColorForeground);
            configCheckListLabelPanel = new JPanel();
            configCheckListLabelPanel.setLayout(new BoxLayout(configCheckListLabelPanel, BoxLayout.X_AXIS));
            configCheckListLabelPanel.setBackground(env.getUIEnv().globalColorWarningBackground);
            configCheckListLabelPanel.setForeground(env.getUIEnv().globalColorForeground);
            configCheckListLabelPanel.add(configCheckListLabel);
            configCheckListLabelPanel.add(Box.createHorizontalGlue());

            // The text area must be set through setConfigCheckListScrollPanelViewport before
            // doInit is called; otherwise this line throws, the outer catch logs it, and the rest
            // of the layout is not built.
            configCheckListScrollPanelViewport.setForeground(configCheckListScrollPanelViewport.getForeground());
            configCheckListScrollPanel = new JScrollPane(configCheckListScrollPanelViewport);
            configCheckListScrollPanel.setBackground(env.getUIEnv().globalColorTextFieldWarningBackground);

            configCheckWindowClearButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame", "ClearButtonText"));
            configCheckWindowClearButton.addActionListener(this);
            configCheckWindowClearButton.setEnabled(true);
            configCheckWindowCloseButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame", "CloseButtonText"));
            configCheckWindowCloseButton.addActionListener(this);
            configCheckWindowCloseButton.setEnabled(true);
            configCheckWindowCloseButtonPanel = new JPanel();
            configCheckWindowCloseButtonPanel.setLayout(new BoxLayout(configCheckWindowCloseButtonPanel, BoxLayout.X_AXIS));
            configCheckWindowCloseButtonPanel.setBackground(env.getUIEnv().globalColorWarningBackground);
            configCheckWindowCloseButtonPanel.setForeground(env.getUIEnv().globalColorForeground);
            configCheckWindowCloseButtonPanel.add(Box.createHorizontalGlue());
            configCheckWindowCloseButtonPanel.add(configCheckWindowClearButton);
            configCheckWindowCloseButtonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
            configCheckWindowCloseButtonPanel.add(configCheckWindowCloseButton);
            //-----
            configCheckPanel = new JPanel();
            configCheckPanel.setLayout(new BoxLayout(configCheckPanel, BoxLayout.Y_AXIS));
            configCheckPanel.setBackground(env.getUIEnv().globalColorWarningBackground);
            configCheckPanel.add(Box.createRigidArea(new Dimension(0, 10)));
            configCheckPanel.add(configCheckListLabelPanel);
            configCheckPanel.add(Box.createRigidArea(new Dimension(0, 10)));
            configCheckPanel.add(configCheckListScrollPanel);
            configCheckPanel.add(Box.createRigidArea(new Dimension(0, 10)));
            configCheckPanel.add(configCheckWindowCloseButtonPanel);
            configCheckPanel.add(Box.createRigidArea(new Dimension(0, 10)));
            configCheckFramePanel = new JPanel();
            configCheckFramePanel.setLayout(new BoxLayout(configCheckFramePanel, BoxLayout.X_AXIS));
            configCheckFramePanel.setBackground(env.getUIEnv().globalColorWarningBackground);
            configCheckFramePanel.add(Box.createRigidArea(new Dimension(10, 0)));
            configCheckFramePanel.add(configCheckPanel);
            configCheckFramePanel.add(Box.createRigidArea(new Dimension(10, 0)));
            addComponentListener(this);
            addWindowListener(this);

            setBackground(env.getUIEnv().globalColorWarningBackground);
            setForeground(env.getUIEnv().globalColorForeground);
            getContentPane().setLayout(new BorderLayout());
            getContentPane().add(configCheckFramePanel, BorderLayout.CENTER);
            repaint();
        }
        catch(Exception e)
        {
            errorLog.warning("Error : " + e.toString());
        }
    }

    /**
      * validates the layout and syncs the native screen.</br>
      */
    public void updateLayout()
    {
        // Validation runs before invalidate, so the layout is computed now and marked stale for
        // the next pass; syncNativeScreen then flushes the drawing to the screen.
        validate();
        invalidate();
        syncNativeScreen();
    }

    /**
      * By flushing this synchronized screen player window, changes in this component will be visible to the native screen
      * @see       Toolkit
      */
    public void syncNativeScreen()
    {
        getToolkit().sync();
    }

    //-----------------------------------------------------------------------------
    //-------- Messages ----------------------------------------------------------
    //-----------------------------------------------------------------------------
    private int x = 0;
    private String wholeText = "";

    public void setFootText(String configCheckMessage, Integer messageType)
    {
        // The flag is set on every message and is never cleared here, not even by the Clear
        // button, so isDisplaingConfigError stays true once any message has arrived.
        displaingConfigError = true;
        if(!firstMessageWritten)
        {
            writeSessionHead();
        }
        if(isServer)
        {
        }
        // Every message makes the window enabled and visible again, even after the user has closed it.
        setEnabled(true);
        setVisible(true);

        // Each message is placed on its own line after a "\n\r" separator; the first message
        // therefore starts with an empty line.
        configCheckListScrollPanelViewport.append("\n\r" + configCheckMessage);
        x++;

        // Moving the caret to the end of the text scrolls the list so the newest message stays
        // visible.
        configCheckListScrollPanelViewport.setCaretPosition(configCheckListScrollPanelViewport.getText().length());

        // after more than 200 messages only the newer half of the text is kept
        if(x > 200)
        {
            wholeText = configCheckListScrollPanelViewport.getText();
            configCheckListScrollPanelViewport.setText(wholeText.substring(wholeText.length() / 2));
            // The counter restarts at 0 after trimming, so the next trim happens after another 201
            // messages no matter how long they are.
            x = 0;
        }
        // Integer objects are compared by reference here, so a type built with new Integer
        // elsewhere will not match these constants even when the values are equal.
        if(messageType == MESSAGE_TYPE_ERROR)
        {
        }
        if(messageType == MESSAGE_TYPE_NORMAL)
        {
        }
        repaint();
    }

    //-------- Action Events ----------------------------------------------------
    /**
      * triggered by all loaded buttons.</br>
      * <ul>
     *     <li>Clear Button - Clears the message list</li>
     *     <li>Close Button - Close the Window</li>
     * </ul>
     */
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource().equals(configCheckWindowCloseButton))
        {
            // Close both disables and hides the frame; a later setFootText enables and shows it
            // again.
            setEnabled(false);
            setVisible(false);
        }
        if(e.getSource().equals(configCheckWindowClearButton))
        {
            // Clear empties the text but leaves the message counter as it is, so the next trim may
            // come sooner than 200 further messages.
            configCheckListScrollPanelViewport.setText("");
            // Clearing also switches the text area to the normal text field background.
            configCheckListScrollPanelViewport.setBackground(env.getUIEnv().globalColorTextFieldBackground);
        }
    }

    //----------------------------------------------------------------------------------------------------------------------
    //----- ComponentEvent -------------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------------
    /**
     * handle componentResized() of the componentListener
     * repaints the Layout within the current size of the viewable Frame
     * @param    e is the ComponentEvent form the JFrame
     */
    public void componentResized(ComponentEvent e)
    {
        // Hiding and showing the frame again after a resize forces it to redraw at the new size.
        repaint(); //--- Repaint Component
        setVisible(false);
        setVisible(true);
    }

    /**
     * handle componentMoved() of the componentListener
     * @param    e is the ComponentEvent form the JFrame
     */
    public void componentMoved(ComponentEvent e)
    {
    }

    /**
     * handle componentShown() of the componentListener
     * @param    e is the ComponentEvent form the JFrame
     */
    public void componentShown(ComponentEvent e)
    {
    }

    /**
     * handle componentHidden() of the componentListener
     * @param    e is the ComponentEvent form the JFrame
     */
    public void componentHidden(ComponentEvent e)
    {
    }

    //----------------------------------------------------------------------------------------------------------------------
    //----- WindowEvent functions ------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------------
    /**
     * handle windowOpened() of the windowListener
     * @param    e is the windowOpened from the JFrame
     */
    public void windowOpened(WindowEvent e)
    {
    }

    /**
     * handle windowClosing() of the windowListener
     * @param    e is the windowClosing form the JFrame
     */
    public void windowClosing(WindowEvent e)
    {
        // Closing the window only hides it, so the frame and its message text are kept for the
        // next message.
        this.close();
    }

    /**
     * handle windowClosed() of the windowListener
     * @param    e is the windowClosed form the JFrame
     */
    public void windowClosed(WindowEvent e)
    {
    }

    /**
     * handle windowIconified() of the windowListener
     * @param    e is the windowIconified form the JFrame
     */
    public void windowIconified(WindowEvent e)
    {
    }

    /**
     * handle windowDeiconified() of the windowListener
     * @param    e is the windowDeiconified form the JFrame
     */
    public void windowDeiconified(WindowEvent e)
    {
    }

    /**
     * handle windowActivated() of the windowListener
     * @param    e is the windowActivated form the JFrame
     */
    public void windowActivated(WindowEvent e)
    {
    }

    /**
     * handle windowDeactivated() of the windowListener
     * @param    e is the windowDeactivated form the JFrame
     */
    public void windowDeactivated(WindowEvent e)
    {
    }

    /**
     * Set through setIsServer; setFootText reads this flag but currently does nothing with it.
     */
    private boolean isServer = false;

    public void setIsServer(boolean isServer)
    {
        this.isServer = isServer;
    }

    /**
     * Starts true so that no session head is written until setSessionID has been called at least
     * once.
     */
    private boolean firstMessageWritten = true;
    private Integer sessionID = new Integer(0);

    public void setSessionID(Integer sessionID)
    {
        // Each new session ID makes the next message start with a fresh head holding the current
        // config and scenario strings.
        this.firstMessageWritten = false;
        this.sessionID = sessionID;
    }

    private String sessionConfigSt = "";
    private boolean displaingConfigError = false;

    public boolean isDisplaingConfigError()
    {
        return displaingConfigError;
    }

    public void setSessionConfigSt(String sessionConfigSt)
    {
        this.sessionConfigSt = sessionConfigSt;
    }

    private String sessionScenarioSt = "";

    public void setSessionScenarioSt(String sessionScenarioSt)
    {
        this.sessionScenarioSt = sessionScenarioSt;
    }

    /**
     * Builds a head with the session number and the full config and scenario strings, and writes
     * it as the first message of the session.
     */
    private void writeSessionHead()
    {
        // Must be set before calling setFootText below, or setFootText would see the flag still
        // false and call writeSessionHead again without end.
        firstMessageWritten = true;
        String text = "\r\n";
        text = text + "----------------------------------------\r\n";
        // sessionID starts at 0, so a head written before any setSessionID call would show session
        // 0; the firstMessageWritten default of true prevents that.
        text = text + "Session Number = " + sessionID + "\r\n";
        text = text + "----------------------------------------\r\n";
        text = text + "\r\n";
        text = text + "***** Session Config Start *****\r\n";
        text = text + sessionConfigSt;
        text = text + "\r\n***** Session Config End*****\r\n\r\n";
        text = text + "***** Session Scenario Start *****\r\n";
        text = text + sessionScenarioSt;
        text = text + "\r\n***** Session Scenario End*****\r\n";
        setFootText(text, MESSAGE_TYPE_NORMAL);
    }
}
