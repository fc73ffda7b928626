/*
 * Builds the mail area for one role as a Swing container around a receive panel and a send panel.
 * layoutMake reads the border label through the environment, and reads the panel size and the two
 * sub-panel positions from the role's layout table. It then applies the global colours and font.
 * It either places the sub-panels at fixed positions, or, when alfa05 is set, stacks two heading
 * labels and the sub-panels vertically. setEnv, setRoleData, setConfigCheckInterface and the two
 * sub-panel setters must all be called before layoutMake, which uses what they supply. dispose
 * releases the panel afterwards.
 */
package com.belsanex.c3fire.ui.mail;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MailPanel extends JPanel {

    //////////////// alfa05
    boolean alfa05 = false;
    //////////////// alfa05

    private Logger infoLog;
    private Logger errorLog;

    /**
     * Supplies the UI environment: language strings, global colours and the global font;
     * layoutMake dereferences it directly, so it must be set first.
     */
    private Environment env;

    public void setEnv(Environment env) {
        this.env = env;
    }

    /**
     * Supplies the layout table, the two display flags, longName and idName read by layoutMake.
     */
    public RoleData roleData;

    public void setRoleData(RoleData roleData) {
        this.roleData = roleData;
    }

    // constructor
    //
    public MailPanel() {
        // Logger.getLogger returns the same logger for the same name, so every panel shares these
        // two loggers.
        this.infoLog = Logger.getLogger("InfoLog");
        this.errorLog = Logger.getLogger("ErrorLog");
    }

    public void doInit() {
    }

    ///  free/dispose/release resources
    protected void finalize() {
        // Runs the same release steps as dispose; a second run does not dispose the sub-panels
        // again, because their fields were already nulled.
        disposeAllCreatedObjects();
        // remove reference to objects that was created in another object.
        disposeAllGivenObjects();
    }

    /**
     * Hides the panel, removes its children, disposes both sub-panels and drops the references it
     * holds; env and configCheckOutput are not cleared.
     */
    public void dispose() {
        disposeAllCreatedObjects();
        // remove reference to objects that was created in another object.
        disposeAllGivenObjects();
    }

    private void disposeAllGivenObjects() {
        // remove reference to objects that was created in another object.
        roleData = null;
    }

    /**
     * Sub-panels are disposed before their references are dropped; the null checks make a repeated
     * call skip them.
     */
    private void disposeAllCreatedObjects() {
        setVisible(false);
        removeAll();

        if (mailReceivePanel != null) {
            mailReceivePanel.dispose();
            mailReceivePanel = null;
        }
        if (mailSendPanel != null) {
            mailSendPanel.dispose();
            mailSendPanel = null;
        }
        fontMetrics = null;
        panelLabelSt = null;
        panelSize = null;
        mailReceivePanelPos = null;
        mailSendPanelPos = null;
        /// log
        infoLog = null;
        errorLog = null;
    }

    // MailPanel label
    //
    private String panelLabelSt = "";

    /**
     * On failure panelLabelSt keeps its earlier value, initially empty, so the border title then
     * shows only the two padding spaces.
     */
    private void parsePanelLabelSt() {
        try {
            panelLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.MailPanel", "PanelLabel");
        } catch (Exception e) {
            this.errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.mail.MailPanel-PanelLabel' in user interface config file.");
        }
    }

    // MailReceivePanel
    //
    private MailReceivePanel mailReceivePanel;

    /**
     * Must be set before layoutMake when roleData.displayMailReceiveWindow is true, since
     * layoutMake adds it unchecked.
     */
    public void setMailReceivePanel(MailReceivePanel mailReceivePanel) {
        this.mailReceivePanel = mailReceivePanel;
    }

    public MailReceivePanel getMailReceivePanel() {
        return mailReceivePanel;
    }

    // config
    private Point mailReceivePanelPos = new Point(-1, -1);

    /**
     * Reads an "x,y" value under the upper-cased key; for example "10,250" splits at index 2 into
     * "10" and "250", giving Point(10,250). A missing key (null), a value with no comma, or a part
     * such as " 250" that Integer rejects all throw, are logged, and leave the earlier point in
     * place.
     */
    private void parseMailReceivePanelPos(Hashtable configUIHT) {
        String locationX = "";
        String locationY = "";
        String sizeSt = "";
        try {
            sizeSt = (String) configUIHT.get("MailMailReceivePanelPos".toUpperCase());
            int separatorPos = sizeSt.indexOf(",");
            locationX = sizeSt.substring(0, separatorPos);
            locationY = sizeSt.substring(separatorPos + 1, sizeSt.length());
            mailReceivePanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
        } catch (Exception e) {
            this.errorLog.warning("Unable to parse 'MailMailReceivePanelPos', locationX='" + locationX + "', locationY='" + locationY + "'");
        }
        // check
        if (mailReceivePanelPos.x == -1 || mailReceivePanelPos.y == -1) {
            String st = "Error while parsing attribute Mail MailReceivePanelPos in some UserInterfaceLayout.\r\n"
                    + "<UserInterfaceLayout>\r\n"
                    + "    <Layout ...\r\n"
                    + "        <Object Name = \"Mail\" ...\r\n"
                    + "            MailReceivePanelPos = \"" + sizeSt + "\"\r\n";
            // configCheckOutput is only used on this error path, but it must be set by then or
            // this line throws.
            configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    // MailSendPanel
    //
    private MailSendPanel mailSendPanel;

    public void setMailSendPanel(MailSendPanel mailSendPanel) {
        this.mailSendPanel = mailSendPanel;
    }

    public MailSendPanel getMailSendPanel() {
        return mailSendPanel;
    }

    // config
    private Point mailSendPanelPos = new Point(-1, -1);

    /**
     * Same parsing and error reporting as parseMailReceivePanelPos, for the send panel's "x,y"
     * position.
     */
    private void parseMailSendPanelPos(Hashtable configUIHT) {
        String locationX = "";
        String locationY = "";
        String sizeSt = "";
        try {
            sizeSt = (String) configUIHT.get("MailMailSendPanelPos".toUpperCase());
            int separatorPos = sizeSt.indexOf(",");
            locationX = sizeSt.substring(0, separatorPos);
            locationY = sizeSt.substring(separatorPos + 1, sizeSt.length());
            mailSendPanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
        } catch (Exception e) {
            this.errorLog.warning("Unable to parse 'MailMailSendPanelPos', locationX='" + locationX + "', locationY='" + locationY + "'");
        }
        // check
        if (mailSendPanelPos.x == -1 || mailSendPanelPos.y == -1) {
            String st = "Error while parsing attribute Mail MailSendPanelPos in some UserInterfaceLayout.\r\n"
                    + "<UserInterfaceLayout>\r\n"
                    + "    <Layout ...\r\n"
                    + "        <Object Name = \"Mail\" ...\r\n"
                    + "            MailSendPanelPos = \"" + sizeSt + "\"\r\n";
            configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    // location/size/...
    //
    private Dimension panelSize = new Dimension(0, 0);
    /**
     * Set in layoutMake and used by drawWindow for the text width, so drawWindow needs layoutMake
     * to have run first.
     */
    private FontMetrics fontMetrics;

    /**
     * Parses "width,height", e.g. "400,300" gives Dimension(400,300); a zero in either part,
     * including the unparsed default (0,0), is reported to the config check.
     */
    private void parsePanelSize(Hashtable configUIHT) {
        String locationX = "";
        String locationY = "";
        String sizeSt = "";		  // only for error
        try {
            sizeSt = (String) configUIHT.get("MailSize".toUpperCase());
            int separatorPos = sizeSt.indexOf(",");
            locationX = sizeSt.substring(0, separatorPos);
            locationY = sizeSt.substring(separatorPos + 1, sizeSt.length());
            panelSize = new Dimension(new Integer(locationX).intValue(), new Integer(locationY).intValue());
        } catch (Exception e) {
            this.errorLog.warning("Unable to parse 'MailSize', sizeX='" + locationX + "', sizeY='" + locationY + "'");
        }
        // check
        if (panelSize.width == 0 || panelSize.height == 0) {
            String st = "Error while parsing attribute Mail Size in some UserInterfaceLayout.\r\n"
                    + "<UserInterfaceLayout>\r\n"
                    + "    <Layout ...\r\n"
                    + "        <Object Name = \"Mail\" ...\r\n"
                    + "            Size = \"" + sizeSt + "\"\r\n";
            configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    // layoutMake
    public void layoutMake() {
        // label
        parsePanelLabelSt();

        // location/size/...
        parseMailReceivePanelPos(roleData.getUserInterfaceLayoutHT());
        // Each parse reads the same layout table and reports its own failure separately, so one
        // bad entry does not stop the others.
        parseMailSendPanelPos(roleData.getUserInterfaceLayoutHT());
        parsePanelSize(roleData.getUserInterfaceLayoutHT());
        setBackground(env.getUIEnv().globalColorBackground);
        setForeground(env.getUIEnv().globalColorForeground);
        setFont(env.getUIEnv().globalFont);

        //////////////////// theme
        fontMetrics = getFontMetrics(env.getUIEnv().globalFont);
        // These metrics set the spacing drawWindow uses; with a font height of 15, labelSizeY
        // becomes 15*2/3 = 10 and spaceSize becomes 10*2/3 = 6, in integer arithmetic.
        labelSizeX = fontMetrics.stringWidth("W");
        labelSizeY = fontMetrics.getHeight() * 2 / 3;
        spaceSize = (labelSizeY * 2) / 3;
        // The label is padded with a space on each side inside the titled border, and a 4-pixel
        // empty border pads the contents.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" " + panelLabelSt + " "),
                BorderFactory.createEmptyBorder(4, 4, 4, 4)));

        //////////////////// alfa05
        if (!alfa05)
            setLayout(null);
        else {
            // With BoxLayout the configured sub-panel positions are not applied; children stack
            // top to bottom in the order they are added.
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            // big text at top of panel
            Font head1Font = new Font(null, Font.BOLD, 20);
            JLabel head1Label = new JLabel();
            // longName is split at its first "|": "A|B" puts "A" in the top label and "B" in the
            // bottom one; without "|" the whole name goes on top and the bottom label is empty.
            if (roleData.longName.indexOf("|") >= 0)
                head1Label.setText(roleData.longName.substring(0, roleData.longName.indexOf("|")));
            else
                head1Label.setText(roleData.longName);
            head1Label.setBackground(env.getUIEnv().globalColorBackground);
            head1Label.setAlignmentX(CENTER_ALIGNMENT);
            head1Label.setFont(head1Font);
            add(head1Label);
            head1Label.setVisible(true);
            // colour of head1
            if (roleData.idName.indexOf("RL") >= 0) {
                head1Label.setForeground(Color.RED);
            } else if (roleData.idName.indexOf("Rtj") >= 0) {
                head1Label.setForeground(Color.RED);
            } else if (roleData.idName.indexOf("SOL") >= 0) {
                head1Label.setForeground(Color.RED);
            } else if (roleData.idName.indexOf("SOS") >= 0) {
                head1Label.setForeground(Color.GREEN.darker());
            } else if (roleData.idName.indexOf("Ambu") >= 0) {
                head1Label.setForeground(Color.GREEN.darker());
            } else if (roleData.idName.indexOf("LKC") >= 0) {
                head1Label.setForeground(Color.BLUE);
            } else if (roleData.idName.indexOf("Patruller") >= 0) {
                head1Label.setForeground(Color.BLUE);
            } else if (roleData.idName.indexOf("Insatschef") >= 0) {
                head1Label.setForeground(Color.BLUE);
            } else if (roleData.idName.indexOf("LST") >= 0) {
                head1Label.setForeground(Color.BLACK);
            } else if (roleData.idName.indexOf("\ufffdvrigt") >= 0) {
                head1Label.setForeground(Color.BLACK);
            } else if (roleData.idName.indexOf("Information") >= 0) {
                head1Label.setForeground(Color.WHITE);
            } else {
                head1Label.setForeground(Color.LIGHT_GRAY);
            }

            // smaller text at bottom of panel
            Font head2Font = new Font(null, Font.PLAIN, 18);
            // Roles whose idName contains "LST" get a smaller 12-point second line instead of
            // 18-point.
            if (roleData.idName.indexOf("LST") >= 0)
                head2Font = new Font(null, Font.PLAIN, 12);
            JLabel head2Label = new JLabel();
            if (roleData.longName.indexOf("|") >= 0)
                head2Label.setText(roleData.longName.substring(roleData.longName.indexOf("|") + 1, roleData.longName.length()));
            else
                head2Label.setText("");
            head2Label.setBackground(env.getUIEnv().globalColorBackground);
            head2Label.setForeground(env.getUIEnv().globalColorForeground);
            head2Label.setAlignmentX(CENTER_ALIGNMENT);
            head2Label.setFont(head2Font);
            add(head2Label);
            head2Label.setVisible(true);
        }

        // MailReceivePanel
        //
        if (roleData.displayMailReceiveWindow) {
            // Under the null layout setLocation is the only placement, so each sub-panel needs its
            // own size from elsewhere to become visible.
            add(mailReceivePanel);
            if (!alfa05)
                mailReceivePanel.setLocation(mailReceivePanelPos);
        }

        // MailSendPanel
        //
        if (roleData.displayMailSendWindow) {
            add(mailSendPanel);
            if (!alfa05)
                mailSendPanel.setLocation(mailSendPanelPos);
        }

        // Mail panel
        //
        setSize(panelSize);

        // END layoutMake
        validate();
        invalidate();
    }

    // repaint/doPaint/...
    //
    private int labelSizeX = 0;
    private int labelSizeY = 0;
    private int spaceSize = 0;

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    /**
     * Draws an etched frame whose top edge runs at y1+labelSizeY/2 and is broken for the name.
     * With spaceSize 6 and a name 40 pixels wide, the gap runs from x1+6 to x1+52 and the text
     * starts at x1+9, which is 9/6 of spaceSize. A null name or colour returns without drawing; g
     * is not checked.
     */
    public void drawWindow(String name, int x1, int y1, int x2, int y2, Color light, Color shadow, Graphics g) {
        // check parameter
        if (name == null || shadow == null || light == null)
            return;
        // start
        int nameWidth = fontMetrics.stringWidth(name);
        // text
        g.setColor(env.getUIEnv().globalColorPanelLineText);
        g.drawString(name,
                x1 + (spaceSize * 9 / 6), y1 + labelSizeY);
        // shadow black
        g.setColor(shadow);
        g.drawLine(x1, y1 + labelSizeY / 2, x1, y2);
        g.drawLine(x2 - 1, y1 + labelSizeY / 2 + 2, x2 - 1, y2);
        g.drawLine(x1, y1 + labelSizeY / 2, x1 + spaceSize, y1 + labelSizeY / 2);
        g.drawLine(x1 + 2 * spaceSize + nameWidth, y1 + labelSizeY / 2, x2, y1 + labelSizeY / 2);
        // The shadow lines come first and the light lines sit one pixel inside them, which
        // together give the groove effect.
        g.drawLine(x1 + 2, y2 - 1, x2, y2 - 1);

        // light gray
        // ctl_shadow
        g.setColor(light);
        g.drawLine(x1 + 1, y1 + labelSizeY / 2 + 1, x1 + 1, y2 - 2);
        g.drawLine(x2, y1 + labelSizeY / 2 + 1, x2, y2 - 1);
        g.drawLine(x1 + 1, y1 + labelSizeY / 2 + 1, x1 + spaceSize, y1 + labelSizeY / 2 + 1);
        g.drawLine(x1 + 2 * spaceSize + nameWidth, y1 + labelSizeY / 2 + 1, x2 - 2, y1 + labelSizeY / 2 + 1);
        g.drawLine(x1 + 1, y2, x2 - 1, y2);

        // end
        g.setColor(Color.black);
    }

    // configCheckInterface
    private ConfigCheckInterface configCheckOutput;

    /**
     * Receives the error text from the three parse methods when a configured value is missing or
     * invalid.
     */
    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
        this.configCheckOutput = configCheckOutput;
    }

} // end class
