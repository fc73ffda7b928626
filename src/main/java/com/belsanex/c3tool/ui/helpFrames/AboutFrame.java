package com.belsanex.c3tool.ui.helpFrames;

import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.ui.LoggaSoftIcon;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class AboutFrame extends JFrame implements ActionListener, ComponentListener, BaseFramePropertyInterface, WindowListener
{
  //************************************************************************************************************************************
  //
  //
  //                              LOGGER CONF
  //
  //
  //************************************************************************************************************************************
  
  protected transient Logger errorLog;
  /**
   * The trace logger is named after this class so it can be tuned on its own, while the error and
   * info loggers are shared by name.
   */
  protected transient Logger traceLog;
  protected transient Logger infoLog;
  
  public void initLoggers()
  {
    infoLog = Logger.getLogger("InfoLog");
    traceLog = Logger.getLogger("TraceLog-com.belsanex.c3tool.ui.helpFrames.AboutFrame");
    errorLog = Logger.getLogger("ErrorLog");

    traceLog.finer("Begin");

    traceLog.finer("End");
  }

 // **************************************************************************************************************
 //
 //                              Enviroment
 //
 // **************************************************************************************************************
 private EnvironmentInterface env;
 private UIEnv uiEnv;
 /**
  * The table must map "Product" to a String, which becomes the text of the version label.
  */
 private Hashtable licenseInfoHT;

 public void setEnv(EnvironmentInterface env)
 {
   this.env = env;
 }
 
 public void setUIEnv(UIEnv uiEnv)
 {
   this.uiEnv = uiEnv;
 }
 
 public UIEnv getUIEnv()
 {
   return uiEnv;
 }
 
 /**
  * Only a trace entry records whether null was passed; the table is checked again in doInit and
  * used in layoutMake.
  */
 public void setLicenseInfoHT(Hashtable licenseInfoHT)
 {
   this.licenseInfoHT = licenseInfoHT;
   if (licenseInfoHT != null)
   {
      traceLog.finest("Set : Ok ");
   }
   else
   {
      traceLog.finest("Set : null!!!");
   }
 }

 public AboutFrame()
 {
   // The loggers are created before anything else, because every other method writes trace
   // entries.
   initLoggers();

   traceLog.finer("Begin");

   traceLog.finer("End");
 }

 /**
  * Set uiEnv before calling this: the null checks below only log, and the configuration lookups
  * and layoutMake then use uiEnv directly.
  */
 public void doInit()
 {
   traceLog.finer("Begin");

   //***************************************************************************************************
   //
   //                   Scan for nulls reference ....
   //
   //***************************************************************************************************

   if (licenseInfoHT == null)
   {
     errorLog.finer("Error : licenseInfoHT == null");
   }

   if (uiEnv == null)
   {
     errorLog.warning("Error : uiEnv == null");
   }
   
   if (env == null)
   {
     errorLog.warning("Error : env == null");
   }
   
   
   //***************************************************************************************************
   //
   //                   Configurable data
   //
   //***************************************************************************************************
   this.frameSize   = uiEnv.parseConfigUISize("com.belsanex.c3tool.ui.helpFrames.AboutFrame", "FrameSize");
   // Both values are looked up with the fully qualified class name as section and a property name
   // as key.
   this.frameTitle  = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.ui.helpFrames.AboutFrame", "FrameTitle");

   //***************************************************************************************************
   //
   //                   Config window size and listeners
   //
   //***************************************************************************************************

   setTitle(frameTitle);
   // The frame is not resizable because updateLayout places every child at fixed pixel offsets.
   setResizable(false);
   setSize(frameSize);

   // The frame is centred on the screen using the size just set; for a 1920-pixel-wide screen and
   // a 400-pixel frame, x = (1920 - 400) / 2 = 760.
   setLocation( (getToolkit().getScreenSize().width - getSize().width) / 2, (getToolkit().getScreenSize().height - getSize().height) / 2 );

   // Registering both listeners here lets componentResized and the window-closing callbacks drive
   // repainting and the FRAME_STATE notifications.
   addComponentListener(this);
   addWindowListener(this);


   //***************************************************************************************************
   //
   //                   Update layout
   //
   //***************************************************************************************************
   layoutMake();

   traceLog.finer("End");
}
  /**
   * close, closeFinalize and finalize all go through closeObject, so every path tears down the
   * layout the same way.
   */
  public void close()
  {
    if (traceLog != null)
       traceLog.finer("Begin, End");

    closeObject();

  }

  protected void finalize()
  {
    closeObject();
  }

  public void closeFinalize()
  {
    closeObject();
  }
  
  private void closeObject()
  {
   if (traceLog != null)
      traceLog.finer("Begin, End");

    layoutDelete();
  }

  // **************************************************************************************************************
  //
  //                              Configurable data
  //
  // **************************************************************************************************************
  private Dimension frameSize = new Dimension(-1,-1);
  private String frameTitle   = "ABC";

  // **************************************************************************************************************
  //
  //                              Panel building
  //
  // **************************************************************************************************************
  
  private JLabel labelVersion = null;
  private JLabel labelCopyright = null;
  private JLabel labelRights = null;
  private JLabel labelHomePage = null;
  
 
  // **************************************************************************************************************
  //
  //                              LoggaSoft icon
  //
  // **************************************************************************************************************
  private JLabel loggaSoftLabel;
  
  //*******************************************************************************************************************
  //
  //
  //                                          Layout management
  //
  //
  //*******************************************************************************************************************
  /**
  * Make graphical layout, uses the layout 'null'
  */
  public void layoutMake()
  {
    traceLog.finer("Begin");


    // The loader stores its result in aboutFrameIconImage, which the next line reads, so the two
    // calls must stay in this order.
    loadAboutFrameIconImageFromURL(uiEnv.getCodeBase(), "pic/C3Icon/C3IconHelp16.png", this);
    setIconImage(aboutFrameIconImage);

    // With a null layout manager, each child only appears once updateLayout gives it explicit
    // bounds.
    getContentPane().setLayout(null);
    getContentPane().setBackground(uiEnv.globalColorBackground);

    traceLog.finer("labelVersion");
    // Each label has its own try block, so a failure is logged and the remaining labels are still
    // built. For example, a null licenseInfoHT makes get throw, and labelVersion stays null.
    try
    {
      labelVersion = new JLabel ((String) licenseInfoHT.get("Product"), JLabel.CENTER);
      getContentPane().add(labelVersion);
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to create labelVersion");
    }

    
    traceLog.finer("labelCopyright");
    try
    {
      labelCopyright = new JLabel ("Copyright (c) 1995-2009 Example Software Company, Sweden", JLabel.CENTER);
      getContentPane().add(labelCopyright);
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to create labelCopyright");
    }

    traceLog.finer("labelRights");
    try
    {
      labelRights = new JLabel ("All Rights Reserved", JLabel.CENTER);
      getContentPane().add(labelRights);
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to create labelRights");
    }
    
    traceLog.finer("labelHomePage");
    try
    {
      labelHomePage = new JLabel ("www.product-home.example", JLabel.CENTER);
      getContentPane().add(labelHomePage);
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to create labelHomePage");
    }
    
    traceLog.finer("Load logga");
    // createLoggaSoftLabel assigns loggaSoftLabel, so it must run before the add.
    createLoggaSoftLabel();
    getContentPane().add(loggaSoftLabel);

    // updateLayout needs every label created above, because it reads each label's preferred size.
    updateLayout();

   traceLog.finer("End");
  }

  public void updateLayout()
  {
    traceLog.finer("Begin");

    int labelLeftPos  = 138 + this.getInsets().left; 
    int labelTopPos   =  25 + this.getInsets().top;
    int labelVerticalGap = 0;
    int labelLargeVerticalGap = 10;


    //*******************************************************************************************************************
    //
    //                                     The labels 
    //
    //*******************************************************************************************************************
    labelVersion.setBounds(labelLeftPos, labelTopPos, labelVersion.getPreferredSize().width, labelVersion.getPreferredSize().height);
    
    labelCopyright.setBounds(labelLeftPos, labelVersion.getLocation().y + labelVersion.getPreferredSize().height + labelVerticalGap, labelCopyright.getPreferredSize().width, labelCopyright.getPreferredSize().height);
    
    labelRights.setBounds(labelLeftPos, labelCopyright.getLocation().y + labelCopyright.getPreferredSize().height + labelVerticalGap, labelRights.getPreferredSize().width, labelRights.getPreferredSize().height);
    
    labelHomePage.setBounds(labelLeftPos, labelRights.getLocation().y + labelRights.getPreferredSize().height + labelLargeVerticalGap, labelHomePage.getPreferredSize().width, labelHomePage.getPreferredSize().height);
    
    // The icon label sits 15 pixels in from the frame insets, to the left of the text column.
    loggaSoftLabel.setBounds(15+this.getInsets().top, 15+this.getInsets().left, loggaSoftLabel.getPreferredSize().width, loggaSoftLabel.getPreferredSize().height);

    //*******************************************************************************************************************
    //
    //                                     Do the layout update 
    //
    //*******************************************************************************************************************
    syncNativeScreen();
    // The frame is made visible here, so calling doInit or layoutMake also shows it.
    setVisible(true);
    repaint();


    traceLog.finer("End");
  }

  /**
   * The frame is hidden and the label fields are cleared, so updateLayout must not be called again
   * until layoutMake rebuilds them.
   */
  public void layoutDelete()
  {
    setVisible(false);
    removeAll();

    labelCopyright = null;
    labelHomePage = null;
    labelRights = null;
    labelVersion = null;
    loggaSoftLabel = null;
  }


  /**
  * Sync graphic with the native screen
  */
  public void syncNativeScreen()
  {
    traceLog.finer("Begin");
    // Toolkit.sync flushes pending drawing to the native display so the new layout shows at once.
    getToolkit().sync();
    traceLog.finer("End");
  }

  //*******************************************************************************************************************
  //
  //
  //                                         Listeneres
  //
  //
  //*******************************************************************************************************************

  private void createLoggaSoftLabel()
  {
    traceLog.finer("Begin");
    
    
    LoggaSoftIcon loggaSoftIcon = new LoggaSoftIcon();
    // Giving the icon a code base makes it load from the URL path. Passing this frame makes the
    // frame both the tracker target and the image observer.
    loggaSoftIcon.setCodeBase(uiEnv.getCodeBase());
    loggaSoftIcon.setComponent(this);
    loggaSoftIcon.doInit();

    loggaSoftLabel = new JLabel(loggaSoftIcon);
    loggaSoftLabel.setVisible(true);
    // The label is sized to the icon's preferred size, which is known only after doInit has loaded
    // the image.
    loggaSoftLabel.setSize(loggaSoftLabel.getPreferredSize());

    traceLog.finest("preferredSize = " + loggaSoftLabel.getPreferredSize());

    traceLog.finer("End");
  }
  
  public void componentResized (ComponentEvent e)
  {
    traceLog.finer("Begin :" + this.getBounds());

    // After a resize the frame repaints, then hides and reshows itself to force a full redraw of
    // the absolutely placed children.
    repaint();
    
    setVisible(false);
    setVisible(true);


   traceLog.finer("End");
  }//componentResized

  public void componentMoved  (ComponentEvent e) 
  {
  traceLog.finer("Begin");

   traceLog.finer("End");
  }
  
  public void componentShown  (ComponentEvent e) 
  {
   traceLog.finer("Begin");

   traceLog.finer("End");
  }
  
  public void componentHidden (ComponentEvent e) 
  {
   traceLog.finer("Begin");

   traceLog.finer("End");
  }

  public void focusGained(FocusEvent e)
  {
   traceLog.finer("Begin");

   traceLog.finer("End");
  }

  public void focusLost(FocusEvent e)
  {
   traceLog.finer("Begin");

   traceLog.finer("End");
  }

  public void mouseClicked(MouseEvent e)
  {
   traceLog.finer("Begin");

   traceLog.finer("End");
  }

  public void mousePressed(MouseEvent e)
  {
   traceLog.finer("Begin");

   traceLog.finer("End");
  }

  public void mouseReleased(MouseEvent e)
  {
   traceLog.finer("Begin");

   traceLog.finer("End");
  }

  public void mouseEntered(MouseEvent e)
  {
   traceLog.finer("Begin");

   traceLog.finer("End");
  }

  public void mouseExited(MouseEvent e)
  {
   traceLog.finer("Begin");

   traceLog.finer("End");
  }

  public void mouseDragged(MouseEvent e)
  {
   traceLog.finer("Begin");

   traceLog.finer("End");
  }

  public void mouseMoved(MouseEvent e)
  {
   traceLog.finer("Begin");

   traceLog.finer("End");
  }

  public void actionPerformed  (ActionEvent event)
  {
   traceLog.finer("Begin");

   event.getActionCommand();
   
   traceLog.finer("End");
  }

  
  /**
   * @see java.awt.Component#getFont()
   */

  public Font getFont()
   {
      return super.getFont();
   }


  private Image aboutFrameIconImage;

  
  /**
   * This value lasts only until layoutMake replaces it with the icon loaded from the code base.
   */
  public void setMainFrame(Image aboutFrameIconImage)
  {
    this.aboutFrameIconImage = aboutFrameIconImage;
  }


  /**
   * urlSt is resolved relative to codeBase, and the tracker wait blocks until loading ends.
   */
  private void loadAboutFrameIconImageFromURL(URL codeBase, String urlSt, Component component)
  {
    traceLog.finer("Begin");
    try
    {
      URL url = new URL(codeBase, urlSt);
      aboutFrameIconImage = Toolkit.getDefaultToolkit().getImage(url);

      MediaTracker mediaTracker = new MediaTracker(component);
      mediaTracker.addImage(aboutFrameIconImage, 0);

      try
      {
        mediaTracker.waitForAll();
      }
      catch (Exception e)
      {
      }

      // After the wait, a height below 1 means the image could not be read, because Image reports
      // -1 when its size is unknown.
      if (aboutFrameIconImage.getHeight(component) < 1)
      {
        errorLog.warning("Error : Unable to load main window icon, url='" + codeBase + urlSt + "'");
      }
    }
    catch (MalformedURLException e)
    {
        // This is reached when urlSt cannot be combined with codeBase into a URL, and no icon
        // image is loaded.
        errorLog.warning("Error : Unable to load main window icon, url='" + codeBase + urlSt + "'");
    }
    traceLog.finer("End");
  }

  public void windowOpened(WindowEvent e)
  {
    traceLog.finer("Begin");
   traceLog.finer("End");
  }

  /**
   * Any exception from the notification is swallowed so the window can still close.
   */
  public void windowClosing(WindowEvent e)
  {
   try
   {
      if (traceLog != null)
       traceLog.finer("Begin");

      firePropertyChangeFrameDeleting();
   
      if (traceLog != null)
       traceLog.finer("End");
   }
   catch (Exception ex)
   {
   }
  }

  /**
   * AWT sends windowClosed only after the window has been disposed; this is the point where
   * resources are released.
   */
  public void windowClosed(WindowEvent e)
  {
   try
   {
      if (traceLog != null)
       traceLog.finer("Begin");
   
      firePropertyChangeFrameDeleted();
   
      if (traceLog != null)
       traceLog.finer("End");
   }
   catch (Exception ex)
   {
   }
  }


  public void windowIconified(WindowEvent e)
  {
    traceLog.finer("Begin");
       
     traceLog.finer("End");
       
  }

  public void windowDeiconified(WindowEvent e)
  {
    traceLog.finer("Begin");
       
     traceLog.finer("End");

  }
  
  public void windowActivated(WindowEvent e)
  {
    traceLog.finer("Begin");
       
     traceLog.finer("End");

  }


  public void windowDeactivated(WindowEvent e)
  {
    try
    {
      traceLog.finer("Begin");
       
     traceLog.finer("End");

    }
    catch (Exception ex)
    {
    }
  }

  //***************************************************************************************************************
  //
  //
  //                  Method implementation for BaseFramePropertyInterface
  //
  //
  //***************************************************************************************************************

  public void firePropertyChangeFrameCreate()
  {
    // FRAME_CREATED, FRAME_DELETING and FRAME_DELETED come from BaseFramePropertyInterface. With
    // null as the old value, the event reaches FRAME_STATE listeners every time.
    traceLog.finer("Begin");
    
    // Fire the property telling that this frame is created.
    firePropertyChange("FRAME_STATE", null, FRAME_CREATED);
    
    traceLog.finer("End");
  }
  
  
  public void firePropertyChangeFrameDeleting()
  {
    if (traceLog != null)
    {
      traceLog.finer("End");
    }

    // The listener count for FRAME_STATE is traced before firing, to show how many parties will be
    // notified.
    try
    {
      // How many listeners are left?
      traceLog.finer("Listeners = " + getPropertyChangeListeners("FRAME_STATE").length);
      
      // Fire the property telling that this frame is going to be deleted.
      firePropertyChange("FRAME_STATE", null, FRAME_DELETING);
    }
    catch (Exception e)
    {
      errorLog.warning("Error : " + e.toString());
    }
    
    if (traceLog != null)
    {
      traceLog.finer("End");
    }
  }
  
  public void firePropertyChangeFrameDeleted()
  {
    if (traceLog != null)
    {
      traceLog.finer("End");
    }

    // Fire the property telling that this frame is deleted.
    firePropertyChange("FRAME_STATE", null, FRAME_DELETED);
      
    // Close all resources owned
    close();
    
    if (traceLog != null)
    {
      traceLog.finer("End");
    }
  }
}
