/*
 * Shows a centred, fixed-position notice with four text lines and an OK button, with a small image
 * painted near each of the four corners. The setters must be called first, because makeLayout
 * reads the config map, the session data, the code base and the listener while it builds the
 * components. makeLayout then hands off to updateLayout. paintComponent runs updateLayout again on
 * every repaint, so positions follow the current panel size. close releases the children and the
 * references.
 */
package com.belsanex.c3fire.client.gate;

import com.belsanex.c3fire.client.ui.MainFrame;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.tools.URLTools;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ShowTakenRolesPanel extends JPanel {

  public ShowTakenRolesPanel() { 
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
     }

  /**
   * Both loggers are looked up by name in the constructor and shared with any other code that asks
   * for the same names.
   */
  private Logger infoLog, errorLog;
  private URL codeBase;
  private MainFrame mainFrame;
  /**
   * Holds UI colours and texts by key; every value read here is cast to String.
   */
  private Hashtable configUIHT;
  /**
   * makeLayout attaches this to okButton, so it must be set before makeLayout runs.
   */
  private ActionListener actionListener;
  private SessionData sessionData;

  private JLabel infoLabel1;
  private JLabel infoLabel2;
  private JLabel infoLabel3;
  private JLabel infoLabel4;
  public JButton okButton;

  public void setCodeBase(URL codeBase) {
    this.codeBase = codeBase;
  }

  public void setMainFrame(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
  }

  public void setConfigUIHT(Hashtable configUIHT) {
    this.configUIHT = configUIHT;
  }

  public void setActionListener(ActionListener actionListener) {
    this.actionListener = actionListener;
  }

  public void setSessionData(SessionData sessionData) {
    this.sessionData = sessionData;
  }


  public void doInit() { }

  protected void finalize() {
    closeObject();
  }

  public void close() {
    closeObject();
  }

  /**
   * Hides the panel, detaches its children and clears every reference. The panel must not be laid
   * out or painted again after this, since those paths dereference the cleared fields.
   */
  private void closeObject() {
    setVisible(false);
    removeAll();
    errorLog = null;
    infoLog = null;
    removeAll();
    okButton = null;
    actionListener = null;
    codeBase = null;
    configUIHT = null;
    infoLabel1 = null;
    infoLabel2 = null;
    infoLabel3 = null;
    infoLabel4 = null;
    mainFrame = null;
    sessionData = null;
    waterStampImage = null;
  }

  public void makeLayout() {
    setLayout(null);

    try {
    // Color.decode accepts strings such as "#336699". A malformed value lands in the first catch.
    // A missing key passes null and lands in the second. Either way the panel keeps its default
    // background.
    setBackground(Color.decode((String)configUIHT.get("MainBackGroundColor")));
  }
  catch(NumberFormatException e) {
    errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
  }
  catch(Exception e) {
    errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
  }

    try {
      // Each label sits in its own try, so one failure is logged and does not stop the others from
      // being created.
      infoLabel1 = new JLabel((String)configUIHT.get("com.belsanex.c3fire.client.gate.ShowSessionID-SessionIDLabel1"), SwingConstants.CENTER);
      add(infoLabel1);
    }
    catch(Exception e) {
      errorLog.warning("Unable to create sessionIDLabel 1");
    }

    try {
      infoLabel2 = new JLabel((String)configUIHT.get("com.belsanex.c3fire.client.gate.ShowSessionID-SessionIDLabel2"), SwingConstants.CENTER);
      add(infoLabel2);
    }
    catch(Exception e) {
      errorLog.warning("Unable to create sessionIDLabel 2");
    }

    try {
      infoLabel3 = new JLabel((String)configUIHT.get("com.belsanex.c3fire.client.gate.ShowSessionID-SessionIDLabel3"), SwingConstants.CENTER);
      add(infoLabel3);
    }
    catch(Exception e) {
      errorLog.warning("Unable to create sessionIDLabel 3");
    }

    try {
      // The fourth line appends " = " and the session ID to its configured text, so sessionData
      // must be set by now.
      infoLabel4 = new JLabel((String)configUIHT.get("com.belsanex.c3fire.client.gate.ShowSessionID-SessionIDLabel4")+" = "+sessionData.sessionID, SwingConstants.CENTER);
      add(infoLabel4);
    }
    catch(Exception e) {
      errorLog.warning("Unable to create sessionIDLabel 4");
    }


    // Create the Ok-Button

    okButton = new JButton((String)configUIHT.get("com.belsanex.c3fire.client.gate.ShowSessionID-OkButtonText"));
    okButton.setForeground(Color.black);
    // Copies the panel background, so this must follow the background step above.
    okButton.setBackground(getBackground());
    okButton.setEnabled(true);
    okButton.setVisible(true);
    okButton.addActionListener(actionListener);
    add(okButton);

    URLTools urlTool = new URLTools();
    try {
      // The URL is joined as plain text, so codeBase needs a trailing slash. If the URL is
      // malformed, waterStampImage stays null.
      waterStampImage = urlTool.getImage(codeBase+"pic/WaterStamp.gif",this);
    }
    catch(MalformedURLException e) {
      errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='"+codeBase+"pic/WaterStamp.gif"+"'");
    }

    updateLayout();
  }

  private int verticalGap = 0;
  private int buttonHorizontalGap = 10;
  private int verticalGapLarge = 20;

  private Image waterStampImage;

  /**
   * Stacks the labels and button as one block, centred both ways. A gap of verticalGap follows
   * labels 1 and 2, and verticalGapLarge precedes label 4 and the button.
   */
  public void updateLayout() {

    // Set bounds and sizer for components

    infoLabel1.setBounds((getSize().width-infoLabel1.getPreferredSize().width)/2, (getSize().height-infoLabel1.getPreferredSize().height*4-okButton.getPreferredSize().height - verticalGap*2 - verticalGapLarge*2)/2, infoLabel1.getPreferredSize().width, infoLabel1.getPreferredSize().height);
    infoLabel2.setBounds((getSize().width-infoLabel2.getPreferredSize().width)/2, infoLabel1.getLocation().y + infoLabel1.getPreferredSize().height + verticalGap, infoLabel2.getPreferredSize().width, infoLabel2.getPreferredSize().height);
    infoLabel3.setBounds((getSize().width-infoLabel3.getPreferredSize().width)/2, infoLabel2.getLocation().y + infoLabel2.getPreferredSize().height + verticalGap, infoLabel3.getPreferredSize().width, infoLabel3.getPreferredSize().height);
    // Continuing the example: label 2 at y=151, label 3 at y=167, label 4 at 167+16+20=203.
    infoLabel4.setBounds((getSize().width-infoLabel4.getPreferredSize().width)/2, infoLabel3.getLocation().y + infoLabel3.getPreferredSize().height + verticalGapLarge, infoLabel4.getPreferredSize().width, infoLabel4.getPreferredSize().height);

    // The button lands at 203+16+20=239 and ends at 265, leaving 135 below, which matches the
    // space above.
    okButton.setBounds((getSize().width-okButton.getPreferredSize().width)/2, infoLabel4.getLocation().y+infoLabel4.getPreferredSize().height+verticalGapLarge, okButton.getPreferredSize().width, okButton.getPreferredSize().height);

    invalidate();
    mainFrame.syncNativeScreen();

  }

  /**
   * Layout is recomputed before each paint, then the stamps are drawn onto the background beneath
   * the child components.
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    updateLayout();
    drawWaterStamp(g);
  }

  private void drawWaterStamp(Graphics g) {
    int hor = 25;
    int ver = 20;
    // A failed image load in makeLayout leaves the image null; no stamp is drawn then, as the
    // width and height calls below would throw.
    if (waterStampImage == null) {
      return;
    }
    g.drawImage(waterStampImage,hor,ver,this);
    // Corners are inset 25 across and 20 down. With a 600x400 panel and a 50x40 image, this
    // bottom-right copy goes at (525,340).
    g.drawImage(waterStampImage,getWidth()-waterStampImage.getWidth(this)-hor,getHeight()-waterStampImage.getHeight(this)-ver,this);
    g.drawImage(waterStampImage,hor,getHeight()-waterStampImage.getHeight(this)-ver,this);
    g.drawImage(waterStampImage,getWidth()-waterStampImage.getWidth(this)-hor,ver,this);
  }

}
