/*
 * Shows a dialog where the user types a name for a new sequence that must differ from the names
 * already in use. The owner hands in a UI config table, an ActionListener and the existing names
 * through setters, then calls doInit; makeLayout reads fonts, colors, sizes and texts from the
 * table, builds a label, text field, OK button and scrolled list of existing names, and shows the
 * dialog. After each key release and before Enter is passed on, verifyName compares the trimmed
 * text with the existing names, ignoring case, and turns OK off and shows the warning color on a
 * match. Enter in the field and OK clicks both reach the same owner listener.
 */
package com.belsanex.c3fire.client.sequence.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class EnterSequenceNameDialog extends JDialog implements WindowListener, KeyListener {

    // Initialize Log attributes
    private Logger infoLog, traceLog, errorLog;
    
    private Hashtable configUIHT;
    private ActionListener actionListener;
    private Vector existingSequences;
    
    /**
     * Logger.getLogger returns one shared instance per name, so other classes that log under these
     * names write to the same loggers.
     */
    private void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        traceLog = Logger.getLogger("TraceLog-com.belsanex.c3fire.client.sequence.SequenceJFrame");
        errorLog = Logger.getLogger("ErrorLog");
    }
    
    /**
     * Table of String keys to String values; it must be set before doInit, since makeLayout reads
     * every setting from it.
     */
    public void setConfigUIHT(Hashtable ht) { configUIHT = ht; }
    /**
     * The owner's listener; it gets OK clicks and, while the name is unique, Enter in the field,
     * so the event source may be either component.
     */
    public void setActionListener(ActionListener aL) { actionListener = aL; }
    /**
     * Vector of String names, kept by reference; it fills the list and every uniqueness check, so
     * it must be set before doInit and must hold only Strings for the casts in makeLayout and
     * existName.
     */
    public void setExistingSequences(Vector vec) { existingSequences = vec; }


    public EnterSequenceNameDialog(JFrame parent, boolean modal) {
        super(parent, modal);
        
        // Define Log attributes
        initLoggers();
    }
    
    /**
     * Call only after the three setters above, since makeLayout uses their values at once.
     */
    public void doInit() {
        // Init the layout defined in this instance
        makeLayout();
    }
    
    private Font mainFont = null;
    private Color mainBackGroundColor, mainForeGroundColor, mainTextFieldBackGroundColor, mainTextFieldWarningBackGroundColor, mainInfoBackGroundHighlightColor, mainInfoBackGroundShadowColor;
    
    /**
     * On a missing key or a size that is not an integer, mainFont stays null, and components given
     * a null font inherit their parent's font.
     */
    private void setMainFont(Hashtable tmpConf) {
        try {
            mainFont = new Font((String)tmpConf.get("MainFontName"), Font.PLAIN, new Integer((String)tmpConf.get("MainFontSize")).intValue());
        }
        catch (Exception e) {
            errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
        }
    }
    /**
     * Color.decode takes Integer.decode formats, so "#336699" and "0x336699" both give RGB
     * 51,102,153; a missing key gives null and lands in the general catch, leaving the field null.
     */
    private void setMainBackGroundColor(Hashtable tmpConf) {
        try {
            mainBackGroundColor = Color.decode((String)tmpConf.get("MainInfoBackGroundColor"));
        }
        catch (java.lang.NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainInfoBackGroundColor' in user interface config file.");
        }    
        catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainInfoBackGroundColor' in user interface config file.");
        }    
    }
    private void setMainForeGroundColor(Hashtable tmpConf) {
        try {
            mainForeGroundColor = Color.decode((String)tmpConf.get("MainForeGroundColor"));
        }
        catch (java.lang.NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
        }    
        catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
        }    
    }
    private void setMainTextFieldBackGroundColor(Hashtable tmpConf) {
        try {
            mainTextFieldBackGroundColor = Color.decode((String)tmpConf.get("MainTextFieldBackGroundColor"));
        }
        catch (java.lang.NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainTextFieldBackGroundColor' in user interface config file.");
        }    
        catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainTextFieldBackGroundColor' in user interface config file.");
        }    
    }
    private void setMainTextFieldWarningBackGroundColor(Hashtable tmpConf) {
        try {
            mainTextFieldWarningBackGroundColor = Color.decode((String)tmpConf.get("MainTextFieldWarningBackGroundColor"));
        }
        catch (java.lang.NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainTextFieldWarningBackGroundColor' in user interface config file.");
        }    
        catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainTextFieldWarningBackGroundColor' in user interface config file.");
        }    
    }
    private void setMainInfoBackGroundHighlightColor(Hashtable tmpConf) {
        try {
            mainInfoBackGroundHighlightColor = Color.decode((String)tmpConf.get("MainInfoBackGroundHighlightColor"));
        }
        catch (java.lang.NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainInfoBackGroundHighlightColor' in user interface config file.");
        }    
        catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainInfoBackGroundHighlightColor' in user interface config file.");
        }    
    }
    private void setMainInfoBackGroundShadowColor(Hashtable tmpConf) {
        try {
            mainInfoBackGroundShadowColor = Color.decode((String)tmpConf.get("MainInfoBackGroundShadowColor"));
        }
        catch (java.lang.NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainInfoBackGroundShadowColor' in user interface config file.");
        }    
        catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainInfoBackGroundShadowColor' in user interface config file.");
        }    
    }
    /**
     * Default kept whenever the configured size cannot be parsed.
     */
    private Dimension frameSize = new Dimension(1024, 768);
    /**
     * Expects "width,height": "800,600" has its comma at index 3, giving "800" and "600". With no
     * comma indexOf returns -1 and substring throws, and " 600" with a space fails the integer
     * parse; either way the catch logs the pieces read so far and the default stays.
     */
    private void setFrameSize(Hashtable tmpConf) {
        // Read JFrame size.
        String dimensionX = ""; String dimensionY = "";
        try {
            String sizeSt = (String)tmpConf.get("com.belsanex.c3fire.client.sequence.ui.EnterSequenceNameDialog-FrameSize");
            int separatorPos = sizeSt.indexOf(",");
            dimensionX = sizeSt.substring(0, separatorPos);
            dimensionY = sizeSt.substring(separatorPos+1, sizeSt.length());
            frameSize = new java.awt.Dimension(new Integer(dimensionX).intValue(), new Integer(dimensionY).intValue());
        }
        catch (Exception e) {
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.sequence.ui.EnterSequenceNameDialog-FrameSize'"+", dimensionX='"+dimensionX+"', dimensionY='"+dimensionY+"'");
        }
    }
    // Dialog texts
    private String title = "";
    /**
     * A missing key sets title to null without throwing; the catch only handles a null table.
     */
    public void setTitle(Hashtable ht) {
        try {
            title = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.EnterSequenceNameDialog-Title");
        }
        catch (Exception e) {
        }
    }

    private JLabel headLabel;
    public String headLabelSt = "";
    /**
     * As with the title, a missing key yields null text, and a JLabel built with null shows no
     * text.
     */
    public void setHeadLabelSt(Hashtable ht) {
        try {
            headLabelSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.EnterSequenceNameDialog-HeadLabelText");
        }
        catch (Exception e) {
        }
    }
    
    private JLabel namesLabel;
    public String namesLabelSt = "";
    public void setNamesLabelSt(Hashtable ht) {
        try {
            namesLabelSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.EnterSequenceNameDialog-NamesLabelText");
        }
        catch (Exception e) {
        }
    }

    private JLabel uniqueLabel;
    public String uniqueLabelSt = "";
    public void setUniqueLabelSt(Hashtable ht) {
        try {
            uniqueLabelSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.EnterSequenceNameDialog-UniqueLabelText");
        }
        catch (Exception e) {
        }
    }

    public JButton okButton;
    public String okButtonSt = "";
    public void setOkButtonSt(Hashtable ht) {
        try {
            okButtonSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SelectNewSequencePanel-OkButtonText");
        }
        catch (Exception e) {
        }
    }
    
    public JTextField nameTextField;
    private String nameTextFieldSt = "";
    /**
     * Must be called before doInit; the text field takes this value only when makeLayout creates
     * it.
     */
    public void setNameTextFieldSt(String st) {
        nameTextFieldSt = st;
    }
    
    private JPanel namesPanel;
    private int numberOfNameRows = 10;
    /**
     * Any missing or non-integer value keeps the default of ten visible rows.
     */
    private void setNumberOfNameRows(Hashtable tmpConf) {
        try {
            numberOfNameRows = new Integer((String)tmpConf.get("com.belsanex.c3fire.client.sequence.ui.EnterSequenceNameDialog-NumberOfNameRows")).intValue();
        }
        catch (Exception e) {
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.sequence.ui.EnterSequenceNameDialog-NumberOfNameRows'.");
        }
    }
    
    /**
     * Loads every setting before any component is built, because each component reads the fields
     * these setters fill.
     */
    private void makeLayout() {
        setMainFont(configUIHT);
        setMainBackGroundColor(configUIHT);
        setMainInfoBackGroundShadowColor(configUIHT);
        setMainInfoBackGroundHighlightColor(configUIHT);
        setMainForeGroundColor(configUIHT);
        setMainTextFieldBackGroundColor(configUIHT);
        setMainTextFieldWarningBackGroundColor(configUIHT);
        setFrameSize(configUIHT);
        setTitle(configUIHT);
        setHeadLabelSt(configUIHT);
        setNamesLabelSt(configUIHT);
        setUniqueLabelSt(configUIHT);
        setOkButtonSt(configUIHT);
        setNumberOfNameRows(configUIHT);
        
        // Set frame layout
        setTitle(title);
        getContentPane().setFont(mainFont);
        getContentPane().setBackground(mainBackGroundColor);
        getContentPane().setForeground(mainForeGroundColor);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        // Components stack top to bottom in this order: head label, uniqueness label, field row
        // with OK, names label, list, with rigid spacers at top and bottom.
        getContentPane().add(Box.createRigidArea(new Dimension(50, 50)));

        // Add headLabel
        try {
            headLabel = new JLabel(headLabelSt, SwingConstants.CENTER);
            headLabel.setFont(mainFont);
            headLabel.setBackground(mainBackGroundColor);
            headLabel.setForeground(mainForeGroundColor);
            headLabel.setBorder(BorderFactory.createEmptyBorder(10, 50, 5, 50));
            headLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
            getContentPane().add(headLabel);
        }    
        catch (Exception e) {
            errorLog.warning("Unable to create headLabel");
        }

        // Add uniqueLabel
        try {
            uniqueLabel = new JLabel(uniqueLabelSt, SwingConstants.CENTER);
            uniqueLabel.setFont(mainFont);
            uniqueLabel.setBackground(mainBackGroundColor);
            uniqueLabel.setForeground(mainForeGroundColor);
            uniqueLabel.setBorder(BorderFactory.createEmptyBorder(10, 50, 5, 50));
            uniqueLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
            getContentPane().add(uniqueLabel);
        }    
        catch (Exception e) {
            errorLog.warning("Unable to create uniqueLabel");
        }
        
        // Add panel.
        JPanel nameTextFieldPanel = new JPanel();
        nameTextFieldPanel.setFont(mainFont);
        nameTextFieldPanel.setBackground(mainBackGroundColor);
        nameTextFieldPanel.setForeground(mainForeGroundColor);
        nameTextFieldPanel.setLayout(new BoxLayout(nameTextFieldPanel, BoxLayout.X_AXIS));
        nameTextFieldPanel.setBorder(BorderFactory.createEmptyBorder(10, 30, 10, 30));
        getContentPane().add(nameTextFieldPanel);
        
        // Add name TextField
        nameTextField = new JTextField(nameTextFieldSt, 30);
        // Initialize layout
        nameTextField.setFont(mainFont);
        nameTextField.setForeground(mainForeGroundColor);
        nameTextField.setEnabled(true);
        nameTextField.setVisible(true);
        // The same listener receives Enter in the field and clicks on OK. Enter is only passed on
        // while OK is enabled, that is while the name is unique.
        nameTextField.addActionListener(new ActionListener() {
            // verifyName runs again here so the check matches the text at the moment Enter fires,
            // including text changed without a key release.
            public void actionPerformed(ActionEvent e) {
                verifyName();
                if (okButton.isEnabled()) {
                    actionListener.actionPerformed(e);
                }
            }
        });
        // The dialog itself listens for key releases to re-check the name while the user types.
        nameTextField.addKeyListener(this);
        nameTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
        nameTextFieldPanel.add(nameTextField);
        
        nameTextFieldPanel.add(Box.createRigidArea(new Dimension(10, 10)));
        
        // Add an OK button
        okButton = new JButton(okButtonSt);
        // Initialize layout
        okButton.setFont(mainFont);
        okButton.setBackground(mainBackGroundColor);
        okButton.setForeground(mainForeGroundColor);
        // Starts enabled; updateLayout runs verifyName before the dialog is shown, so a preset
        // name that already exists is blocked from the start.
        okButton.setEnabled(true);
        okButton.setVisible(true);
        okButton.addActionListener(actionListener);
        okButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        nameTextFieldPanel.add(okButton);
        
        getContentPane().add(Box.createRigidArea(new Dimension(30, 30)));

        // Add namesLabel
        try {
            namesLabel = new JLabel(namesLabelSt, SwingConstants.CENTER);
            namesLabel.setFont(mainFont);
            namesLabel.setBackground(mainBackGroundColor);
            namesLabel.setForeground(mainForeGroundColor);
            namesLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
            namesLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
            getContentPane().add(namesLabel);
        }    
        catch (Exception e) {
            errorLog.warning("Unable to create headLabel 1");
        }

        // Add panel.
        JPanel nameListPanel = new JPanel();
        nameListPanel.setFont(mainFont);
        nameListPanel.setBackground(mainBackGroundColor);
        nameListPanel.setForeground(mainForeGroundColor);
        nameListPanel.setLayout(new BoxLayout(nameListPanel, BoxLayout.Y_AXIS));
        nameListPanel.setBorder(BorderFactory.createEmptyBorder(10, 30, 10, 30));
        getContentPane().add(nameListPanel);
        
        // Collect the existing names.
        String[] names = new String[existingSequences.size()];
        for (int i=0;i<existingSequences.size();i++) {
            names[i] = (String)existingSequences.elementAt(i);
        }
        
        JList nameList = new JList(names);
        nameList.setFont(mainFont);
        nameList.setBackground(mainBackGroundColor);
        nameList.setForeground(mainForeGroundColor);
        nameList.setEnabled(true);
        // Sets how many rows the list shows before the scroll pane scrolls; it also sets the
        // list's preferred height, and pack uses that.
        nameList.setVisibleRowCount(numberOfNameRows);
        JScrollPane nameListScrollPane = new JScrollPane(nameList);
        nameListPanel.add(nameListScrollPane);

        getContentPane().add(Box.createRigidArea(new Dimension(50, 50)));

        // Size the dialog and center it on the screen.
        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers on the screen from the packed size: a 1920x1080 screen and a 500x400 dialog give
        // (710, 340).
        setLocation((screenSize.width-getPreferredSize().width)/2, (screenSize.height-getPreferredSize().height)/2);
        updateLayout();
        // For a modal dialog setVisible blocks until the dialog is hidden, so toFront and validate
        // run only after that; for a non-modal one they run at once.
        setVisible(true);
        toFront();
        validate();
    }
    
    /**
     * Re-checks the name against the existing set and then revalidates the layout.
     */
    public void updateLayout() {
        verifyName();
        validate();
        invalidate();
    }
    
    /**
     * Re-runs the name check and layout whenever it is invoked.
     */
    public void paintComponent(Graphics g) {
        // Update Layout.
        updateLayout();
    }
    
    /**
     * A duplicate gets the warning color on the field and the uniqueness label, and the OK button
     * is disabled; a unique name restores the normal colors and enables OK, so OK is the only gate
     * the Enter path checks.
     */
    private void verifyName() {
        if (existName(nameTextField.getText())) {
            nameTextField.setBackground(mainTextFieldWarningBackGroundColor);
            uniqueLabel.setBackground(mainTextFieldWarningBackGroundColor);
            okButton.setEnabled(false);
        }
        else {
            nameTextField.setBackground(mainTextFieldBackGroundColor);
            uniqueLabel.setBackground(mainBackGroundColor);
            okButton.setEnabled(true);
        }
    }
    
    /**
     * Trims only the entered text, not the stored names, and ignores case: "  Alpha " matches
     * "alpha", but entered "alpha" does not match a stored " alpha". A null entry never matches,
     * since equalsIgnoreCase(null) is false.
     */
    private boolean existName(String name) {
        // Trim name.
        name = name.trim();
        for (int i=0;i<existingSequences.size();i++) {
            if (name.equalsIgnoreCase((String)existingSequences.elementAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The window events need no handling; the interface methods are left empty.
     */
    public void windowOpened(WindowEvent e) {        
    }
    public void windowClosing(WindowEvent e) {        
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
     * No check on typed or pressed keys; when the listener runs for those events the field's text
     * does not yet include the new character.
     */
    public void keyTyped(KeyEvent e) {
    }
    
    public void keyPressed(KeyEvent e) {
    }
    
    /**
     * By release the key's edit is in the field's text, so the check and the OK button state
     * follow each keystroke, backspaces included.
     */
    public void keyReleased(KeyEvent e) {
        verifyName();
    }
}
