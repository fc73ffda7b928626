/*
 * Builds a Swing form that shows the database driver, IP number and port, and on the update button
 * asks the inherited databaseMgr to create a JDBC driver from the driver text. doInit runs the
 * base initialisation and then layoutMake. layoutMake looks up each visible caption in the
 * inherited configUIHT table through one parse method per caption, falling back to a built-in
 * English text, and fills the three text fields from the Driver, IPNr and Port entries of
 * configDBHT. Pressing update disables the button and all three fields through the overridden
 * setEnabled before the request is sent, and they stay disabled until setEnabled(true) is called.
 * Every paint also validates and then invalidates the panel.
 */
package com.belsanex.c3fire.analysis.database.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The <code>DatabaseConfigPanel</code> shows the database configuration fields.
 */

public class DatabaseConfigPanel extends DatabaseBasePanel implements ActionListener {

    /**
     * Initialises the logging and debugging <code>fields</code>
     */
    private void initLoggers() {
        // Both names resolve to shared java.util.logging loggers, so every caller asking for
        // ErrorLog writes to the same logger; only errorLog is written in this class.
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    /**
     * The <code>constructor</code> constructs an instance of the <code>DatabaseConfigPanel</code> class.
     */
    public DatabaseConfigPanel() {
        // Only the loggers are set up here; no components exist until doInit runs layoutMake, so
        // setEnabled must not be called before that.
        initLoggers();
    }

    /**
     * The <code>doInit</code> method initialises the object.
     */
    @Override
    public void doInit() {
        // The base initialisation runs first; layoutMake then reads the inherited configUIHT,
        // configDBHT, colours, font and button text, and the repaint shows the newly added
        // components.
        super.doInit();
        // Layout Make
        layoutMake();
        // Repaint the panel.
        this.repaint();
    }

    /**
     * The <code>Headlines</code> label fields
     */
    private JLabel headLabel1;
    /**
     * Starts as an empty string, so if the lookup below fails before assigning, the fallback check
     * still sees an empty value and substitutes the default.
     */
    private String headLabel1Text = "";

    /**
     * the parser for headlabel1
     * 
     * @param configUIHT
     */
    private void parseHeadLabel1Text(Hashtable configUIHT) {
        // LanguageConfig variable handling
        try {
            // Hashtable.get returns null for an absent key, which the check below turns into the
            // default; a null table throws NullPointerException and a non-String value throws
            // ClassCastException, and both land in the generic catch, which only logs.
            headLabel1Text = (String) configUIHT
                    .get("com.belsanex.c3fire.analysis.database.ui.DatabaseConfigPanel-HeadLabel1Text");
        }
        catch (NumberFormatException nfex) {
            errorLog.severe("Unable to decode valuepair '" + "com.belsanex.c3fire.analysis.database.ui.DatabaseConfigPanel-HeadLabel1Text"
                    + "' in language config file.");
        }
        catch (Exception ex) {
            errorLog.severe("Unable to get variable '" + "com.belsanex.c3fire.analysis.database.ui.DatabaseConfigPanel-HeadLabel1Text"
                    + "' in language config file.");
        }
        // Missing, empty, or the literal text null in any letter case all count as unset, so a
        // language entry of NULL still yields DataBase Configuration.
        if (headLabel1Text == null || headLabel1Text.length() == 0 || headLabel1Text.equalsIgnoreCase("null")) {
            headLabel1Text = "DataBase Configuration";
        }
    }

    private JLabel headLabel2;
    /**
     * Second headline caption; it shares the first one's fallback text, so with no language
     * entries both headlines read DataBase Configuration.
     */
    private String headLabel2Text = "";

    /**
     * the parser for headlabel2
     * 
     * @param configUIHT
     */
    private void parseHeadLabel2Text(Hashtable configUIHT) {
        // LanguageConfig variable handling
        try {
            // Same lookup pattern as the first headline, keyed by the HeadLabel2Text suffix; a
            // failed lookup leaves the empty initial value for the fallback below.
            headLabel2Text = (String) configUIHT
                    .get("com.belsanex.c3fire.analysis.database.ui.DatabaseConfigPanel-HeadLabel2Text");
        }
        catch (NumberFormatException nfex) {
            errorLog.severe("Unable to decode valuepair '" + "com.belsanex.c3fire.analysis.database.ui.DatabaseConfigPanel-HeadLabel2Text"
                    + "' in language config file.");
        }
        catch (Exception ex) {
            errorLog.severe("Unable to get variable '" + "com.belsanex.c3fire.analysis.database.ui.DatabaseConfigPanel-HeadLabel2Text"
                    + "' in language config file.");
        }
        if (headLabel2Text == null || headLabel2Text.length() == 0 || headLabel2Text.equalsIgnoreCase("null")) {
            headLabel2Text = "DataBase Configuration";
        }
    }

    /**
     * The <code>update</code> button
     */
    private JButton updateButton;

    /**
     * The <code>DBDriver</code> label and text field texts
     */
    private JLabel dbDriverLabel;
    /**
     * Unlike the headline texts this has no initial value, so it stays null until parsed; the
     * fallback in the parser covers that null as well.
     */
    private String dbDriverLabelText;

    /**
     * the DBDriver Text Field
     */
    public JTextField dbDriverTextField;

    /**
     * the parser for dbDriver LAbel
     * 
     * @param configUIHT
     */
    private void parseDBDriverLabelText(Hashtable configUIHT) {
        // LanguageConfig variable handling
        try {
            // Looked up under the DBDriverLabelText key; the result only becomes the caption,
            // while the field's content comes from configDBHT in layoutMake.
            dbDriverLabelText = (String) configUIHT
                    .get("com.belsanex.c3fire.analysis.database.ui.DatabaseConfigPanel-DBDriverLabelText");
        }
        catch (NumberFormatException nfex) {
            errorLog.severe("Unable to decode valuepair '" + "com.belsanex.c3fire.analysis.database.ui.DatabaseConfigPanel-DBDriverLabelText"
                    + "' in language config file.");
        }
        catch (Exception ex) {
            errorLog.severe("Unable to get variable '" + "com.belsanex.c3fire.analysis.database.ui.DatabaseConfigPanel-DBDriverLabelText"
                    + "' in language config file.");
        }
        // Fallback used when the language table lacks the key; layoutMake then appends " :" to
        // give the caption Driver :.
        if (dbDriverLabelText == null || dbDriverLabelText.length() == 0 || dbDriverLabelText.equalsIgnoreCase("null")) {
            dbDriverLabelText = "Driver";
        }
    }

    /**
     * The <code>DBIPnr</code> label and text field texts
     */
    private JLabel dbIPNrLabel;
    private String dbIPNrLabelText;

    /**
     * the DBIPNR Text Field
     */
    public JTextField dbIPNrTextField;

    /**
     * the parser for dbIPNr LAbel
     * 
     * @param configUIHT
     */
    private void parseDBIPNrLabelText(Hashtable configUIHT) {
        // LanguageConfig variable handling
        try {
            // Same lookup and error handling as the driver caption, keyed by DBIPNrLabelText.
            dbIPNrLabelText = (String) configUIHT
                    .get("com.belsanex.c3fire.analysis.database.ui.DatabaseConfigPanel-DBIPNrLabelText");
        }
        catch (NumberFormatException nfex) {
            errorLog.severe("Unable to decode valuepair '" + "com.belsanex.c3fire.analysis.database.ui.DatabaseConfigPanel-DBIPNrLabelText"
                    + "' in language config file.");
        }
        catch (Exception ex) {
            errorLog.severe("Unable to get variable '" + "com.belsanex.c3fire.analysis.database.ui.DatabaseConfigPanel-DBIPNrLabelText"
                    + "' in language config file.");
        }
        // With no entry the caption becomes IPNr, shown as IPNr : after layoutMake appends the
        // separator.
        if (dbIPNrLabelText == null || dbIPNrLabelText.length() == 0 || dbIPNrLabelText.equalsIgnoreCase("null")) {
            dbIPNrLabelText = "IPNr";
        }
    }

    /**
     * The <code>dbPort</code> label and text field texts
     */
    private JLabel dbPortLabel;
    /**
     * Kept null until parsed; unlike the driver and IP fields, the port text field below is
     * private, so only this class can read the port entry.
     */
    private String dbPortLabelText;

    /**
     * the DBPort Text Field
     */
    private JTextField dbPortTextField;

    /**
     * the parser for dbPort LAbel
     * 
     * @param configUIHT
     */
    private void parseDBPortLabelText(Hashtable configUIHT) {
        // LanguageConfig variable handling
        try {
            // Same lookup and error handling as the other captions, keyed by DBPortLabelText.
            dbPortLabelText = (String) configUIHT
                    .get("com.belsanex.c3fire.analysis.database.ui.DatabaseConfigPanel-DBPortLabelText");
        }
        catch (NumberFormatException nfex) {
            errorLog.severe("Unable to decode valuepair '" + "com.belsanex.c3fire.analysis.database.ui.DatabaseConfigPanel-DBPortLabelText"
                    + "' in language config file.");
        }
        catch (Exception ex) {
            errorLog.severe("Unable to get variable '" + "com.belsanex.c3fire.analysis.database.ui.DatabaseConfigPanel-DBPortLabelText"
                    + "' in language config file.");
        }
        // With no entry the caption becomes Port, shown as Port : in the form.
        if (dbPortLabelText == null || dbPortLabelText.length() == 0 || dbPortLabelText.equalsIgnoreCase("null")) {
            dbPortLabelText = "Port";
        }
    }


    /**
     * Make the <code>layOut</code> and initialize all components in it.
     */
    @Override
    protected void layoutMake() {
        // Everything is built inside one try, and this panel's own add calls come last, so an
        // exception part way through, such as a failed cast of a configDBHT value, is logged and
        // leaves the panel without its contents.
        try {
            // The base layout step runs before any component here is created.
            super.layoutMake();
            // The Headline1 data
            parseHeadLabel1Text(this.configUIHT);
            // The parser must run before the label is built, since the label takes the caption
            // text at construction.
            headLabel1 = new JLabel(this.headLabel1Text);
            headLabel1.setBackground(globalColorBackground);
            headLabel1.setForeground(globalColorForeground);
            headLabel1.setFont(this.globalFont);

            // The Headline2data
            parseHeadLabel2Text(this.configUIHT);
            headLabel2 = new JLabel(this.headLabel2Text);
            headLabel2.setBackground(globalColorBackground);
            headLabel2.setForeground(globalColorForeground);
            headLabel2.setFont(this.globalFont);
            JPanel headLabelPanel = new JPanel();
            // The two headlines stack vertically with 10 pixels between them.
            headLabelPanel.setLayout(new BoxLayout(headLabelPanel, BoxLayout.Y_AXIS));
            headLabelPanel.setBackground(globalColorBackground);
            headLabelPanel.add(headLabel1);
            headLabelPanel.add(Box.createRigidArea(new Dimension(0, 10)));
            headLabelPanel.add(headLabel2);
            // The headlines have to be centered.
            JPanel headLabelPanelX = new JPanel();
            // Glue on both sides takes up the spare width equally, which centres the headline
            // column.
            headLabelPanelX.setLayout(new BoxLayout(headLabelPanelX, BoxLayout.X_AXIS));
            headLabelPanelX.setBackground(globalColorBackground);
            headLabelPanelX.add(Box.createHorizontalGlue());
            headLabelPanelX.add(headLabelPanel);
            headLabelPanelX.add(Box.createHorizontalGlue());

            // The DBdriver label
            parseDBDriverLabelText(this.configUIHT);
            // The colon separator is appended here, not taken from the language text, so a
            // translated caption gets it too.
            dbDriverLabel = new JLabel(dbDriverLabelText + " :");
            dbDriverLabel.setBackground(globalColorBackground);
            dbDriverLabel.setForeground(globalColorForeground);
            dbDriverLabel.setFont(this.globalFont);
            // Calculate the DBDriver text field
            dbDriverTextField = new JTextField((String) this.configDBHT.get("Driver"), 30);
            // A missing Driver entry gives a null initial text, which JTextField shows as an empty
            // field; a non-String value fails the cast and ends layoutMake in its catch.
            dbDriverTextField.setBackground(this.globalColorTextFieldBackground);
            dbDriverTextField.setForeground(this.globalColorTextFieldForeground);
            dbDriverTextField.setFont(this.globalFont);
            // The driver field's preferred size, derived from its 30 columns and the global font,
            // is fixed as preferred, minimum and maximum, so BoxLayout neither stretches nor
            // shrinks it.
            int nameTextFieldWidth = dbDriverTextField.getPreferredSize().width;
            int nameTextFieldHight = dbDriverTextField.getPreferredSize().height;
            dbDriverTextField.setPreferredSize(new Dimension(nameTextFieldWidth, nameTextFieldHight));
            dbDriverTextField.setMinimumSize(new Dimension(nameTextFieldWidth, nameTextFieldHight));
            dbDriverTextField.setMaximumSize(new Dimension(nameTextFieldWidth, nameTextFieldHight));

            // The DbIPNr Label
            parseDBIPNrLabelText(this.configUIHT);
            dbIPNrLabel = new JLabel(dbIPNrLabelText + " :");
            dbIPNrLabel.setBackground(globalColorBackground);
            dbIPNrLabel.setForeground(globalColorForeground);
            dbIPNrLabel.setFont(this.globalFont);
            // Calculate the DBIPNr text field
            dbIPNrTextField = new JTextField((String) this.configDBHT.get("IPNr"), 30);
            dbIPNrTextField.setBackground(this.globalColorTextFieldBackground);
            dbIPNrTextField.setForeground(this.globalColorTextFieldForeground);
            dbIPNrTextField.setFont(this.globalFont);
            int ipNrTextFieldWidth = dbIPNrTextField.getPreferredSize().width;
            int ipNrTextFieldHight = dbIPNrTextField.getPreferredSize().height;
            // The IP field takes the width and height measured from the driver field rather than
            // its own, so both fields get identical fixed sizes.
            dbIPNrTextField.setPreferredSize(new Dimension(nameTextFieldWidth, nameTextFieldHight));
            dbIPNrTextField.setMinimumSize(new Dimension(nameTextFieldWidth, nameTextFieldHight));
            dbIPNrTextField.setMaximumSize(new Dimension(nameTextFieldWidth, nameTextFieldHight));

            // The DBPort Label
            parseDBPortLabelText(this.configUIHT);
            dbPortLabel = new JLabel(dbPortLabelText + " :");
            dbPortLabel.setBackground(globalColorBackground);
            dbPortLabel.setForeground(globalColorForeground);
            dbPortLabel.setFont(this.globalFont);
            // Calculate the DBPort text field
            dbPortTextField = new JTextField((String) this.configDBHT.get("Port"), 30);
            dbPortTextField.setBackground(this.globalColorTextFieldBackground);
            dbPortTextField.setForeground(this.globalColorTextFieldForeground);
            dbPortTextField.setFont(this.globalFont);
            int portTextFieldWidth = dbPortTextField.getPreferredSize().width;
            int portTextFieldHight = dbPortTextField.getPreferredSize().height;
            // Same fixed size as the driver field, giving a column of three equally sized inputs.
            dbPortTextField.setPreferredSize(new Dimension(nameTextFieldWidth, nameTextFieldHight));
            dbPortTextField.setMinimumSize(new Dimension(nameTextFieldWidth, nameTextFieldHight));
            dbPortTextField.setMaximumSize(new Dimension(nameTextFieldWidth, nameTextFieldHight));

            // The labels form the left column with 15 pixels between them, and the text fields
            // form the right column with 10 pixels between them.
            JPanel infoLabelPanel = new JPanel();
            infoLabelPanel.setLayout(new BoxLayout(infoLabelPanel, BoxLayout.Y_AXIS));
            infoLabelPanel.setBackground(globalColorBackground);
            infoLabelPanel.setForeground(globalColorForeground);
            infoLabelPanel.add(dbDriverLabel);
            infoLabelPanel.add(Box.createRigidArea(new Dimension(0, 15)));
            infoLabelPanel.add(dbIPNrLabel);
            infoLabelPanel.add(Box.createRigidArea(new Dimension(0, 15)));
            infoLabelPanel.add(dbPortLabel);
            JPanel infoTextFieldPanel = new JPanel();
            infoTextFieldPanel.setLayout(new BoxLayout(infoTextFieldPanel, BoxLayout.Y_AXIS));
            infoTextFieldPanel.setBackground(globalColorBackground);
            infoTextFieldPanel.add(dbDriverTextField);
            infoTextFieldPanel.add(Box.createRigidArea(new Dimension(0, 10)));
            infoTextFieldPanel.add(dbIPNrTextField);
            infoTextFieldPanel.add(Box.createRigidArea(new Dimension(0, 10)));
            infoTextFieldPanel.add(dbPortTextField);

            // Rigid areas give 25 pixels of padding at each side and a 10 pixel gap between the
            // label column and the field column.
            JPanel infoPanel = new JPanel();
            infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.X_AXIS));
            infoPanel.setBackground(globalColorBackground);
            infoPanel.add(Box.createRigidArea(new Dimension(25, 0)));
            infoPanel.add(infoLabelPanel);
            infoPanel.add(Box.createRigidArea(new Dimension(10, 0)));
            infoPanel.add(infoTextFieldPanel);
            infoPanel.add(Box.createRigidArea(new Dimension(25, 0)));

            // Calculate the DatabaseUpdateButton
            updateButton = new JButton(globalTextButtonUpdate);
            updateButton.setBackground(globalColorBackground);
            updateButton.setForeground(globalColorForeground);
            updateButton.setFont(this.globalFont);
            updateButton.setSize(updateButton.getPreferredSize().width, updateButton.getPreferredSize().height);
            // The panel itself handles the click in actionPerformed; this is the only component it
            // registers on in this class.
            updateButton.addActionListener(this);
            updateButton.setEnabled(true);
            // The Buttons on the bottom are placed like a Buttonbar
            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
            buttonPanel.setBackground(globalColorBackground);
            buttonPanel.add(updateButton);

            // The Main panel has to use a boxlayout
            setBackground(globalColorBackground);
            setFont(globalFont);
            // A 20 pixel empty border on all sides surrounds the stacked content.
            setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
            // The layout is set on this panel before any add, stacking headline, form and button
            // bar from top to bottom with 30 and 15 pixel gaps.
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            add(headLabelPanelX);
            add(Box.createRigidArea(new Dimension(0, 30)));
            add(infoPanel);
            add(Box.createHorizontalGlue());
            add(Box.createRigidArea(new Dimension(0, 15)));
            add(buttonPanel);
            // Extra add to make it look a little better by adding a margin at the buttom.
            add(Box.createRigidArea(new Dimension(0, 25)));
        }
        catch (Exception ex) {
            // Only the exception text is logged and nothing is rethrown, so doInit continues to
            // the repaint.
            errorLog.severe("Error : " + ex.toString());
        }
    }

    /**
     * The <code>layoutUpdate</code> gives the whole interface a refresh.
     */
    public void layoutUpdate() {
        // validate lays out any invalid components now, and invalidate then marks this panel
        // invalid again, so the next validation pass lays it out once more.
        validate();
        invalidate();
    }

    /**
     * The <code>paintComponent</code> gives the whole interface it self a refresh.
     * 
     * @param g
     */
    @Override
    public void paintComponent(Graphics g) {
        // The normal background painting comes first; layoutUpdate then runs on every paint of
        // this panel.
        super.paintComponent(g);
        layoutUpdate();
    }

    /**
     * The <code>setEnabled</code> will Enable/Disable all components on this Panel.
     * 
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Only the update button and the three text fields are toggled, and super.setEnabled is
        // not called, so the panel's own enabled flag is unchanged; all four are created in
        // layoutMake, and calling this before they exist throws NullPointerException.
        updateButton.setEnabled(enabled);
        dbDriverTextField.setEnabled(enabled);
        dbIPNrTextField.setEnabled(enabled);
        dbPortTextField.setEnabled(enabled);
    }

    /**
     * The <code>actionPerformed</code> , called from the event handler.
     * 
     * @param event
     */
    public void actionPerformed(ActionEvent event) {
        // Disable all fields.
        setEnabled(false);
        // Controls are disabled before the source is checked, so any action routed here locks the
        // form until setEnabled(true) is called; only the driver text is passed on, and the IP and
        // port values are not sent with this request.
        if (event.getSource().equals(this.updateButton)) {
            // Request the creation of the JDBC driver.
            this.databaseMgr.requestCreateJDBCDriver(dbDriverTextField.getText());
        }
    }
}
