package com.belsanex.c3fire.client.gate;

import com.belsanex.c3fire.client.ui.MainFrame;
import com.belsanex.c3fire.global.env.Environment;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The panel to enter the name of a session to load. 
 */
public class SelectLoadSessionPanel extends JPanel {

  /** For logging info. */
  private Logger infoLog;
  /** For logging trace paint. */
  private Logger tracePaintLog;
  /** For logging errors. */
  private Logger errorLog; 

  public void setEnv(Environment env)
  {
    this.env = env;
  }
  /** Environment. */
  private Environment env;
  

  public void setCodeBase(URL codeBase)
  {
    this.codeBase = codeBase;
  }
  /** Code Base */
  private URL codeBase;

  
  public void setMainFrame(MainFrame mainFrame)
  {
    this.mainFrame = mainFrame;
  }
  /** The main frame. */
  private MainFrame mainFrame;

  
  public void setConfigUIHT(Hashtable configUIHT)
  {
    this.configUIHT = configUIHT;
  }
  /** The user interface configuration file. */
  private Hashtable configUIHT;

  
  public void setActionListener(ActionListener actionListener)
  {
    this.actionListener = actionListener;
  }
  /** Interface that manages interaction with user.*/
  private ActionListener actionListener;
  
  
  /** Header Label first row. */
  private JLabel head1Label;
  
  /** Label in front of the session name text field. */
  private JLabel sessionNameLable;
  
  /** Text field (one line input) to enter session name .*/
  public JTextField sessionNameTextField;
  
  /** Button to push when ready to load the session. */
  public JButton loadSessionButton;

  
  /**
   * The panel to enter the name of a session to load. 
   */
  public SelectLoadSessionPanel()
  {
    infoLog  = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }


  /**
   * Does the initiation, before the layout is created.
   */
  public void doInit()
  {
    // not used
  }

  
  @Override
  protected void finalize()
  {
    closeObject();
  }

  
  /**
   * Does a close.
   */
  public void close()
  {
    closeObject();
  }

  
  /**
   * After this the panel must not be laid out or painted again, since mainFrame and the labels are
   * null.
   */
  private void closeObject()
  {
    setVisible(false);
    removeAll();

    errorLog = null;
    infoLog = null;

    removeAll();
    loadSessionButton = null;
    sessionNameTextField = null;
    actionListener = null;
    codeBase = null;
    configUIHT = null;
    head1Label = null;
    mainFrame = null;
    sessionNameLable = null;
    waterStampImage = null;

  }
  
  /**
   * Creates the layout, and is used if it is necessary to force the re-layout
   */  
  public void makeLayout() 
  {
    setLayout(null);
    
    try
    {
      setBackground(Color.decode((String)configUIHT.get("MainBackGroundColor")));
    }
    catch (NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
    }
    catch (Exception e)
    {
      errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
    }
    
    head1Label = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "SelectLoadSessionPanel-Lable1Text"), SwingConstants.CENTER);

    add(head1Label);

    sessionNameLable = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "SelectLoadSessionPanel-SessionNameLableText"), SwingConstants.CENTER);
    add(sessionNameLable);
    // The width of 18 columns fixes the preferred width that the centring uses.
    sessionNameTextField = new JTextField(18);
    add(sessionNameTextField);
    
    loadSessionButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "SelectLoadSessionPanel-LoadButtonText"));
    loadSessionButton.setForeground(Color.black);
    loadSessionButton.setBackground(getBackground());
    loadSessionButton.setEnabled(true);
    loadSessionButton.setVisible(true);
    // setActionListener must be called before makeLayout, or the button reports to no one.
    loadSessionButton.addActionListener(actionListener);
    add(loadSessionButton);
    
    
    URLTools urlTool = new URLTools();
    try
    {
      // The code base must end with a separator. On a malformed URL the image stays null and
      // no water stamp is drawn.
      waterStampImage = urlTool.getImage(codeBase + "pic/WaterStamp.gif", this);
    }
    catch (MalformedURLException e)
    {
      errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='" + codeBase + "pic/WaterStamp.gif" + "'");
    }
    
    updateLayout();
    
  }

  
  private int horizontalGap = 10;
  private int verticalGap = 20;
  /** Water stamp image. */
  private Image            waterStampImage;
  
  /**
   * Updates the layout, the size of this frame.
   */
  public void updateLayout() 
  {
    int head1LabelXpos = (this.getSize().width - head1Label.getPreferredSize().width)/2;
    // Centres the label and text field as one row, with two gaps counted where only one is placed
    // between them. This moves the row half a gap to the left of true centre.
    int sessionNameLableXpos = (this.getSize().width - sessionNameLable.getPreferredSize().width - sessionNameTextField.getPreferredSize().width - horizontalGap*2)/2;
    int loadSessionButtonXpos = (this.getSize().width - loadSessionButton.getPreferredSize().width)/2;
    
    // Centres the block of header, field row and button with three gaps. The field row's own
    // height is not counted, so the block sits a little low.
    int head1LabelYpos = (this.getSize().height - head1Label.getPreferredSize().height - loadSessionButton.getPreferredSize().height - verticalGap*3)/2;
    
    head1Label.setBounds(head1LabelXpos, head1LabelYpos, head1Label.getPreferredSize().width, head1Label.getPreferredSize().height);

    sessionNameLable.setBounds(sessionNameLableXpos, head1LabelYpos + head1Label.getPreferredSize().height + verticalGap, sessionNameLable.getPreferredSize().width, sessionNameLable.getPreferredSize().height);
    // The field follows the label's set bounds, so the label must be positioned first.
    sessionNameTextField.setBounds((int)sessionNameLable.getLocation().getX() + sessionNameLable.getSize().width + horizontalGap, head1LabelYpos + head1Label.getPreferredSize().height + verticalGap, sessionNameTextField.getPreferredSize().width, sessionNameTextField.getPreferredSize().height);
    
    // The button sits under the field, reading the field location that was just set.
    loadSessionButton.setBounds(loadSessionButtonXpos, (int)sessionNameTextField.getLocation().getY() + sessionNameTextField.getPreferredSize().height + verticalGap, loadSessionButton.getPreferredSize().width, loadSessionButton.getPreferredSize().height);

    this.invalidate();
    mainFrame.syncNativeScreen();
  }
  
  @Override
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    // Layout runs on each paint so the panel stays centred after a resize without a layout
    // manager.
    updateLayout(); // keeps the layout in step with each paint
    drawWaterStamp(g);   
  }
  
  
  /** Draws water stamp image. */
  private void drawWaterStamp(Graphics g)
  {
    int hor = 25;
    int ver = 20;
    
    // The corners use insets of 25 by 20 pixels. A null image is not drawn.
    if (waterStampImage == null)
    {
      return;
    }
    g.drawImage(waterStampImage, hor, ver, this);
    g.drawImage(waterStampImage, getWidth()-waterStampImage.getWidth(this)-hor, getHeight()-waterStampImage.getHeight(this)-ver, this);
    g.drawImage(waterStampImage, hor, getHeight()-waterStampImage.getHeight(this)-ver, this);
    g.drawImage(waterStampImage, getWidth()-waterStampImage.getWidth(this)-hor, ver, this);        
  }


}
