/*
 * Shows a separate window that logs process messages in a caller-supplied JTextArea, with Clear
 * and Close buttons, styled from a configuration Hashtable of string values. Setup order matters:
 * setConfigLanguageHT, setProcessListScrollPanelViewport and setCodeBase must come before doInit.
 * doInit parses the global colors, font and warning color, then runs layoutMake to read the size
 * and texts, build nested BoxLayout panels and show the frame. After that, setFootText appends
 * rows, trims old text and recolors the area by message type. Closing only hides the frame, so it
 * can be shown again with its text kept.
 */
package com.belsanex.c3fire.adapt.analysis.ui;

import com.belsanex.c3tool.tools.URLTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
 * Acts as the listener for its own buttons, resize events and window events; all of these are
 * registered in layoutMake.
 */
public class ProcessFrame extends JFrame implements ProcessInterface, ComponentListener, ActionListener, WindowListener {

    private Logger errorLog;
    private Logger infoLog;
    private URL codeBase;
    private Hashtable configLanguageHT;
    protected Color globalColorBackground; // global background color
    protected Color globalColorForeground; // global foreground color
    protected Color globalColorTextFieldBackground; // global color of background of other components

    // TextFields and ComboBoxes if is set in this color
    protected Color globalColorTextFieldForeground; // global color of foreground of other components
    // TextFields and ComboBoxes if is set in this color
    protected Color mainTextFieldWarningBackGroundColor; // applets background color, if warning state is important

    /**
     * Called from the constructor, so the loggers exist before doInit's parsers report failures.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    public void setCodeBase(URL codeBase) {
        this.codeBase = codeBase;
    }

    public void setConfigLanguageHT(Hashtable configLanguageHT) {
        this.configLanguageHT = configLanguageHT;
    }

    private void parseGlobalColorBackground(Hashtable configLanguageHT) {
        try {
            // Same pattern as the other color parsers: Color.decode of the string value,
            // NumberFormatException for malformed text, and any other exception (missing key,
            // non-String value, null table) in the general catch. On failure the field keeps its
            // earlier value, which is null at first.
            globalColorBackground = Color.decode((String) configLanguageHT.get("GlobalColorBackground"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorBackground' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'GlobalColorBackground' in user interface config file.");
        }
    }

    private void parseGlobalColorForeground(Hashtable configLanguageHT) {
        try {
            globalColorForeground = Color.decode((String) configLanguageHT.get("GlobalColorForeground"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorForeground' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'GlobalColorForeground' in user interface config file.");
        }
    }

    private void parseGlobalColorTextFieldBackground(Hashtable configLanguageHT) {
        try {
            globalColorTextFieldBackground = Color.decode((String) configLanguageHT.get("GlobalColorTextFieldBackground"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldBackground' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'GlobalColorTextFieldBackground' in user interface config file.");
        }
    }

    private void parseGlobalColorTextFieldForeground(Hashtable configLanguageHT) {
        try {
            globalColorTextFieldForeground = Color.decode((String) configLanguageHT.get("GlobalColorTextFieldForeground"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldForeground' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'GlobalColorTextFieldForeground' in user interface config file.");
        }
    }

    /**
     * Public, unlike the other color parsers, so callers can reread the warning color from another
     * table; setFootText uses this color for error rows.
     */
    public void setMainTextFieldWarningBackGroundColor(Hashtable configLanguageHT) {
        try {
            mainTextFieldWarningBackGroundColor = Color.decode((String) configLanguageHT.get("MainTextFieldWarningBackGroundColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainTextFieldWarningBackGroundColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainTextFieldWarningBackGroundColor' in user interface config file.");
        }
    }
    /**
     * Null until parsed; layoutMake passes it to both buttons, and a null font makes them fall
     * back to their inherited font.
     */
    protected Font globalFont = null;

    private void parseGlobalFont(Hashtable configLanguageHT) {
        try {
            // Needs both GlobalFontName and GlobalFontSize; the size goes through new Integer, so
            // "11" gives an 11-point plain font, and anything unparsable is only logged as a
            // warning.
            globalFont = new Font((String) configLanguageHT.get("GlobalFontName"), Font.PLAIN, new Integer((String) configLanguageHT.get("GlobalFontSize")).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'.");
        }
    }

    public ProcessFrame() {
        initLoggers();
    }

    public void doInit() {
        // Colors and font are parsed before layoutMake because layoutMake applies them to the
        // label, buttons and panels as it builds them.
        parseGlobalColorBackground(configLanguageHT);
        parseGlobalColorForeground(configLanguageHT);
        parseGlobalFont(configLanguageHT);
        parseGlobalColorTextFieldBackground(configLanguageHT);
        parseGlobalColorTextFieldForeground(configLanguageHT);
        setMainTextFieldWarningBackGroundColor(configLanguageHT);
        layoutMake();
    }

    public void close() {
        // Hides without disposing, so the frame and its text survive, and setVisible(true) shows
        // them again.
        setVisible(false);
    }
    private Dimension processFrameSize = new Dimension(500, 320); // window size of process dialog
    public JScrollPane processListScrollPanel; // Panel with textarea for information about process
    private JLabel processListLabel; // Label prints headline of ProcessListPanel
    private String processListLabelText; // Text printed by ProcessListLabel
    private JTextArea processListScrollPanelViewport; // Panel with textarea for information about process
    private JButton processWindowCloseButton; // button to close process dialog window

    public Dimension getFrameSize() {
        return processFrameSize;
    }

    /** Parse JFrame size form user interface control file
     *  Format in file : "width,height"
     */
    public void parseFrameSize(Hashtable configLanguageHT) {
        String dimensionX = "";
        String dimensionY = "";
        try {
            // For example, "640,400" splits at index 3 into 640 and 400. A missing comma makes
            // substring throw and spaces make new Integer throw; in both cases the 500 by 320
            // default stays.
            String sizeSt = (String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.ui.ProcessFrame-FrameSize");
            int separatorPos = sizeSt.indexOf(",");
            dimensionX = sizeSt.substring(0, separatorPos);
            dimensionY = sizeSt.substring(separatorPos + 1, sizeSt.length());
            processFrameSize = new Dimension((new Integer(dimensionX)).intValue(), (new Integer(dimensionY)).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.adapt.analysis.ui.ProcessFrame-FrameSize', dimensionX='" + dimensionX + "', dimensionY='" + dimensionY + "'");
        }
    }

    private void parseProcessListLabelText(Hashtable configLanguageHT) {
        try {
            // Hashtable.get does not throw NumberFormatException, so only the general catch can
            // fire here, for a null table or a non-String value. The checks below then replace
            // null, empty or any-case "null" text with the default label.
            processListLabelText = (String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.ui.ProcessFrame-ProcessListLabelText");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.ui.ProcessFrame-ProcessListLabelText' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.ui.ProcessFrame-ProcessListLabelText' in language config file.");
        }
        if (processListLabelText == null) {
            processListLabelText = "Process information";
        } else if (processListLabelText.length() == 0) {
            processListLabelText = "Process information";
        } else if (processListLabelText.equalsIgnoreCase("null")) {
            processListLabelText = "Process information";
        }
    }

    public void setProcessListScrollPanelViewport(JTextArea processListScrollPanelViewport) {
        this.processListScrollPanelViewport = processListScrollPanelViewport;
    }
    /**
     * Starts empty, so if the lookup throws, the empty check in the parser still turns it into
     * "Close"; the clear-button text below works the same way with "Clear".
     */
    private String processWindowCloseButtonText = "";

    private void parseProcessWindowCloseButtonText(Hashtable configLanguageHT) {
        try {
            processWindowCloseButtonText = (String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.ui.ProcessFrame-ProcessWindowCloseButtonText");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.ui.ProcessFrame-ProcessWindowCloseButtonText' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.ui.ProcessFrame-ProcessWindowCloseButtonText' in language config file.");
        }
        if (processWindowCloseButtonText == null) {
            processWindowCloseButtonText = "Close";
        } else if (processWindowCloseButtonText.length() == 0) {
            processWindowCloseButtonText = "Close";
        } else if (processWindowCloseButtonText.equalsIgnoreCase("null")) {
            processWindowCloseButtonText = "Close";
        }
    }
    private String processWindowClearButtonText = "";
    private JButton processWindowClearButton;

    private void parseProcessWindowClearButton(Hashtable configLanguageHT) {
        try {
            processWindowClearButtonText = (String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.ui.ProcessFrame-ProcessWindowClearButtonText");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.ui.ProcessFrame-ProcessWindowClearButtonText' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.ui.ProcessFrame-ProcessWindowClearButtonText' in language config file.");
        }
        if (processWindowClearButtonText == null) {
            processWindowClearButtonText = "Clear";
        } else if (processWindowClearButtonText.length() == 0) {
            processWindowClearButtonText = "Clear";
        } else if (processWindowClearButtonText.equalsIgnoreCase("null")) {
            processWindowClearButtonText = "Clear";
        }
    }

    /**
     *Create frame layout
     */
    private void layoutMake() {
        // Any exception while building, such as a NullPointerException when no text area was set,
        // is caught at the end and logged as a warning. In that case the frame may be left sized
        // and titled but never shown.
        try {
            parseFrameSize(configLanguageHT);
            this.setSize(processFrameSize);
            this.setTitle("Process Information");

            // make label
            parseProcessListLabelText(configLanguageHT);
            // The config text gets " :" appended, so the default label reads "Process information
            // :".
            processListLabel = new JLabel(processListLabelText + " :");
            processListLabel.setBackground(globalColorBackground);
            processListLabel.setForeground(globalColorForeground);

            JPanel processListLabelPanel = new JPanel();
            processListLabelPanel.setLayout(new BoxLayout(processListLabelPanel, BoxLayout.X_AXIS));
            processListLabelPanel.setBackground(globalColorBackground);
            processListLabelPanel.setForeground(globalColorForeground);
            processListLabelPanel.add(processListLabel);
            processListLabelPanel.add(Box.createHorizontalGlue());

            // panel which scroll content of process
            processListScrollPanelViewport.setBackground(processListScrollPanelViewport.getBackground());
            processListScrollPanelViewport.setForeground(processListScrollPanelViewport.getForeground());

            // The supplied text area becomes the scroll pane's view; processListScrollPanel is
            // public, so callers can reach the pane directly.
            processListScrollPanel = new JScrollPane(processListScrollPanelViewport);
            processListScrollPanel.setBackground(globalColorBackground);

            // button to clear process list textarea
            parseProcessWindowClearButton(configLanguageHT);
            processWindowClearButton = new JButton(processWindowClearButtonText);
            processWindowClearButton.setBackground(globalColorBackground);
            processWindowClearButton.setForeground(globalColorForeground);
            processWindowClearButton.setFont(globalFont);
            // Sets the current size to the preferred size; once the button sits inside the
            // BoxLayout row below, that layout manager decides its final bounds.
            processWindowClearButton.setSize(processWindowClearButton.getPreferredSize().width, processWindowClearButton.getPreferredSize().height);
            // Both buttons share this frame as their listener, and actionPerformed tells them
            // apart by event source.
            processWindowClearButton.addActionListener(this);
            processWindowClearButton.setEnabled(true);

            // button to close process dialog window
            parseProcessWindowCloseButtonText(configLanguageHT);
            processWindowCloseButton = new JButton(processWindowCloseButtonText);
            processWindowCloseButton.setBackground(globalColorBackground);
            processWindowCloseButton.setForeground(globalColorForeground);
            processWindowCloseButton.setFont(globalFont);
            processWindowCloseButton.setSize(processWindowCloseButton.getPreferredSize().width, processWindowCloseButton.getPreferredSize().height);
            processWindowCloseButton.addActionListener(this);
            processWindowCloseButton.setEnabled(true);

            // panel to hold clear and close buttons
            JPanel processWindowCloseButtonPanel = new JPanel();
            processWindowCloseButtonPanel.setLayout(new BoxLayout(processWindowCloseButtonPanel, BoxLayout.X_AXIS));
            processWindowCloseButtonPanel.setBackground(globalColorBackground);
            processWindowCloseButtonPanel.setForeground(globalColorForeground);
            // The leading glue pushes Clear and Close to the right edge, with a 10-pixel gap
            // between them.
            processWindowCloseButtonPanel.add(Box.createHorizontalGlue());
            processWindowCloseButtonPanel.add(processWindowClearButton);
            processWindowCloseButtonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
            processWindowCloseButtonPanel.add(processWindowCloseButton);

            // panel with scrollable process list and label and buttons
            JPanel processPanel = new JPanel();
            // Stacks the label row, the scrolling list and the button row, with 10-pixel gaps
            // above, between and below them.
            processPanel.setLayout(new BoxLayout(processPanel, BoxLayout.Y_AXIS));
            processPanel.setBackground(globalColorBackground);
            processPanel.add(Box.createRigidArea(new Dimension(0, 10)));
            processPanel.add(processListLabelPanel);
            processPanel.add(Box.createRigidArea(new Dimension(0, 10)));
            processPanel.add(processListScrollPanel);
            processPanel.add(Box.createRigidArea(new Dimension(0, 10)));
            processPanel.add(processWindowCloseButtonPanel);
            processPanel.add(Box.createRigidArea(new Dimension(0, 10)));

            // dialog window panel
            JPanel processFramePanel = new JPanel();
            // Adds 10-pixel margins to the left and right of the vertical stack.
            processFramePanel.setLayout(new BoxLayout(processFramePanel, BoxLayout.X_AXIS));
            processFramePanel.setBackground(globalColorBackground);
            processFramePanel.add(Box.createRigidArea(new Dimension(10, 0)));
            processFramePanel.add(processPanel);
            processFramePanel.add(Box.createRigidArea(new Dimension(10, 0)));

            // Registered only after the parts are built; componentShown re-enables the frame and
            // windowClosing hides it.
            addComponentListener(this);
            addWindowListener(this);

            setBackground(globalColorBackground);
            setForeground(globalColorForeground);
            URLTools urlTool = new URLTools();
            try {
                // The icon path is the code base's string form followed by "pic/IconFire16.gif"; a
                // MalformedURLException only logs a warning, and building continues.
                setIconImage(urlTool.getImage(codeBase + "pic/IconFire16.gif", this));
            } catch (MalformedURLException e) {
                errorLog.warning("Unable to load icon, java.net.MalformedURLException: url='" + codeBase + "pic/IconFire16.gif" + "'");
            }

            this.getContentPane().setLayout(new BorderLayout());
            this.getContentPane().add(processFramePanel, BorderLayout.CENTER);
            // Showing the frame is the last step of doInit, so the window appears as soon as
            // initialization finishes.
            setVisible(true);
            repaint();
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
        }
    }

    /**
     * Updates container components
     */
    public void updateLayout() {
        // Ends with the frame marked invalid, so the next validation pass lays it out again before
        // the toolkit is flushed.
        validate();
        invalidate();
        syncNativeScreen();
    }

    /**
     * Synchronizes the toolkit's graphics state
     */
    public void syncNativeScreen() {
        getToolkit().sync();
    }
    private int x = 0; // number of rows appended since the list was last trimmed
    /**
     * Used only while trimming, to hold the full text before it is cut.
     */
    private String wholeText;

    /**
     *  Appends a row to the process list and colors it by message type
     */
    public void setFootText(String text, Integer messageType) {
        // append new row to process list

        processListScrollPanelViewport.append("\n\r " + text);

        // Counts rows since the last trim; the Clear button does not reset it, so after clearing,
        // a trim can come sooner than 201 rows.
        x++;

        // Moving the caret to the end keeps the newest row scrolled into view.
        processListScrollPanelViewport.setCaretPosition(processListScrollPanelViewport.getText().length());
        // after 200 appended rows, drop the older half of the text
        if (x > 200) {
            // The cut is by characters, not rows: a 9000-character text keeps characters 4500
            // onward, which can start mid-row. The counter then restarts, so the next trim comes
            // after another 201 rows.
            wholeText = processListScrollPanelViewport.getText();
            processListScrollPanelViewport.setText(wholeText.substring(wholeText.length() / 2));
            x = 0;
        }
        // set background color of process list textarea depend on message typ
        if (messageType == MESSAGE_TYPE_ERROR) {
            // The Integer arguments are matched with ==, by object identity, so only the same
            // object as MESSAGE_TYPE_ERROR or MESSAGE_TYPE_NORMAL changes the color. WARNING,
            // NO_CHANGE and NOT_DEFINED, like any non-identical object, leave the current color in
            // place.
            processListScrollPanelViewport.setBackground(mainTextFieldWarningBackGroundColor);
        } else if (messageType == MESSAGE_TYPE_NORMAL) {
            processListScrollPanelViewport.setBackground(globalColorTextFieldBackground);
        }
    }

    public void actionPerformed(ActionEvent e) {
        // JButton uses identity equals here, so each branch fires only for its own button.
        if (e.getSource().equals(processWindowCloseButton)) {
            // The frame stays disabled while hidden; componentShown enables it again.
            setEnabled(false);
            close(); // close Processwindow
        }
        if (e.getSource().equals(processWindowClearButton)) {
            // Clearing also restores the normal background, undoing any error color that
            // setFootText applied.
            processListScrollPanelViewport.setText("");
            processListScrollPanelViewport.setBackground(globalColorTextFieldBackground);
        }
    }

    public void componentResized(ComponentEvent e) {
        // Each resize hides and reshows the frame; the reshow fires componentShown, which enables
        // the frame again.
        repaint();
        // hide and show again to refresh the frame
        setVisible(false);
        setVisible(true);
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
        // Pairs with the Close button, which disables the frame before hiding it.
        setEnabled(true);
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
        // Closing from the title bar hides the frame like the Close button does, but without
        // disabling it first.
        close();
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * Only delegates to JFrame's own font lookup.
     */
    public Font getFont() {
        return super.getFont();
    }
}
