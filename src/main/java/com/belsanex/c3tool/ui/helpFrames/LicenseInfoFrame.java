/*
 * The constructor only sets the loggers, and the setters store their values. doInit then applies
 * sizes and texts, centres the window, registers it as its own window listener and builds the
 * content through layoutMake. The Close button and the window close box each fire FRAME_DELETING
 * before the window is disposed. Disposal then leads to windowClosed, which fires FRAME_DELETED
 * and empties the window.
 */
package com.belsanex.c3tool.ui.helpFrames;

import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Help window that shows the licence information it is handed (setLicenseInfoHT): one line
 * "key = value" per entry, sorted by key. It only shows that table; it reads, checks and makes no
 * licence or key. Like AboutFrame it reports FRAME_DELETING and FRAME_DELETED on the "FRAME_STATE"
 * property when the window is closed.
 */
public class LicenseInfoFrame extends JFrame implements ActionListener, BaseFramePropertyInterface, WindowListener
{
  protected transient Logger errorLog;
  protected transient Logger traceLog;
  protected transient Logger infoLog;

  public void initLoggers()
  {
    infoLog  = Logger.getLogger("InfoLog");
    // The trace logger is named per class, "TraceLog-" followed by the full class name.
    traceLog = Logger.getLogger("TraceLog-com.belsanex.c3tool.ui.helpFrames.LicenseInfoFrame");
    errorLog = Logger.getLogger("ErrorLog");
  }

  private EnvironmentInterface env;
  private UIEnv uiEnv;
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

  public void setLicenseInfoHT(Hashtable licenseInfoHT)
  {
    this.licenseInfoHT = licenseInfoHT;
  }

  public LicenseInfoFrame()
  {
    initLoggers();
  }

  /**
   * These built-in values stay in use when there is no UIEnv or its settings documents are not
   * loaded.
   */
  private Dimension frameSize = new Dimension(450, 350);
  private String frameTitle   = "License information";
  private String noLicenseInfoText = "No license information.";
  private String closeButtonText = "Close";

  private JTextArea licenseInfoTextArea;
  private JButton closeButton;

  /**
   * Call after setEnv, setUIEnv and setLicenseInfoHT. Sizes and texts come from the UIEnv when it
   * has its settings loaded; otherwise the built-in ones are used.
   */
  public void doInit()
  {
    // A missing table is only logged at FINER level; the text area then shows noLicenseInfoText.
    if (licenseInfoHT == null)
      errorLog.finer("Error : licenseInfoHT == null");
    if (uiEnv == null)
      errorLog.warning("Error : uiEnv == null");

    if (uiEnv != null)
    {
      // The size and the texts are checked separately, so the size may come from the settings
      // while the texts stay built-in, or the other way round.
      if (uiEnv.getConfigUIXMLDoc() != null)
        frameSize = uiEnv.parseConfigUISize("com.belsanex.c3tool.ui.helpFrames.LicenseInfoFrame", "FrameSize");
      if (uiEnv.configLanguageXMLDoc != null)
      {
        frameTitle        = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.ui.helpFrames.LicenseInfoFrame", "FrameTitle");
        noLicenseInfoText = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.ui.helpFrames.LicenseInfoFrame", "NoLicenseInfoText");
        closeButtonText   = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.ui.helpFrames.LicenseInfoFrame", "CloseButtonText");
      }
    }

    setTitle(frameTitle);
    setSize(frameSize);
    // This centres the window on the screen. For example, a 1920x1080 screen and a 450x350 frame
    // give the location (735, 365).
    setLocation((getToolkit().getScreenSize().width - getSize().width) / 2,
                (getToolkit().getScreenSize().height - getSize().height) / 2);
    // Disposing on close is what makes the window system call windowClosed, and that call fires
    // FRAME_DELETED.
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    addWindowListener(this);

    layoutMake();
  }

  /** The text shown: one "key = value" line per entry, sorted by key. */
  private String getLicenseInfoText()
  {
    // A null table and an empty table both show the same message.
    if (licenseInfoHT == null || licenseInfoHT.isEmpty())
      return noLicenseInfoText;
    List keys = new ArrayList();
    Iterator it = licenseInfoHT.keySet().iterator();
    // Keys are turned into strings so Collections.sort can order them. For example, the keys
    // "User" and "Expires" give "Expires = …" first, then "User = …". The order is case-sensitive.
    while (it.hasNext())
      keys.add(String.valueOf(it.next()));
    Collections.sort(keys);
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < keys.size(); i++)
    {
      String key = (String) keys.get(i);
      sb.append(key).append(" = ").append(String.valueOf(licenseInfoHT.get(key))).append("\n");
    }
    return sb.toString();
  }

  public void layoutMake()
  {
    loadIconImage();

    // The text is built once, here, so a table set later is not shown unless layoutMake runs
    // again.
    licenseInfoTextArea = new JTextArea(getLicenseInfoText());
    licenseInfoTextArea.setEditable(false);
    JScrollPane scrollPane = new JScrollPane(licenseInfoTextArea);

    closeButton = new JButton(closeButtonText);
    closeButton.addActionListener(this);
    JPanel buttonPanel = new JPanel();
    buttonPanel.setOpaque(false);
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    // The glue pushes the Close button to the right edge.
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(closeButton);

    // The gap of 10 separates the text area from the button row.
    JPanel panel = new JPanel(new BorderLayout(0, 10));
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panel.add(scrollPane, BorderLayout.CENTER);
    panel.add(buttonPanel, BorderLayout.SOUTH);

    if (uiEnv != null)
    {
      panel.setBackground(uiEnv.globalColorBackground);
      licenseInfoTextArea.setBackground(uiEnv.globalColorTextFieldBackground);
      licenseInfoTextArea.setForeground(uiEnv.globalColorForeground);
      licenseInfoTextArea.setFont(uiEnv.globalFont);
      closeButton.setFont(uiEnv.globalFont);
    }

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(panel, BorderLayout.CENTER);
    validate();
  }

  private void loadIconImage()
  {
    // Without a code base no icon is loaded and the window keeps the default icon.
    URL codeBase = (uiEnv != null) ? uiEnv.getCodeBase() : null;
    if (codeBase == null)
      return;
    try
    {
      Image image = Toolkit.getDefaultToolkit().getImage(new URL(codeBase, "pic/C3Icon/C3IconHelp16.png"));
      MediaTracker mediaTracker = new MediaTracker((Component) this);
      mediaTracker.addImage(image, 0);
      // This blocks until the image has loaded or failed. A failed image has no positive height
      // and is not set as the icon.
      mediaTracker.waitForAll();
      if (image.getHeight(this) > 0)
        setIconImage(image);
    }
    catch (Exception e)
    {
      errorLog.warning("Error : Unable to load license info window icon, codeBase='" + codeBase + "'");
    }
  }

  /** Hides the window and empties it; it is not used again after this. */
  public void close()
  {
    // This runs from firePropertyChangeFrameDeleted after the listeners are told. It drops the
    // content and the references to the area and the button.
    setVisible(false);
    getContentPane().removeAll();
    licenseInfoTextArea = null;
    closeButton = null;
  }

  public void syncNativeScreen()
  {
    getToolkit().sync();
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == closeButton)
    {
      // FRAME_DELETING is fired before dispose, so listeners hear of it while the window still
      // exists.
      firePropertyChangeFrameDeleting();
      dispose();
    }
  }

  public void firePropertyChangeFrameCreate()
  {
    // With null as the old value the event is delivered even when the same state is reported
    // twice.
    firePropertyChange("FRAME_STATE", null, FRAME_CREATED);
  }

  public void firePropertyChangeFrameDeleting()
  {
    try
    {
      firePropertyChange("FRAME_STATE", null, FRAME_DELETING);
    }
    catch (Exception e)
    {
      // An exception thrown by a listener is only logged, so dispose in actionPerformed still
      // runs.
      errorLog.warning("Error : " + e.toString());
    }
  }

  /** Tells the owner the frame is gone, then frees its contents. */
  public void firePropertyChangeFrameDeleted()
  {
    // The event is fired before close, so listeners see the frame while it still has its content.
    firePropertyChange("FRAME_STATE", null, FRAME_DELETED);
    close();
  }

  public void windowOpened(WindowEvent e) {}
  public void windowClosing(WindowEvent e)
  {
    // After this the DISPOSE_ON_CLOSE setting disposes the window, and that leads to windowClosed.
    firePropertyChangeFrameDeleting();
  }
  public void windowClosed(WindowEvent e)
  {
    try
    {
      // An exception from a listener or from close is swallowed here.
      firePropertyChangeFrameDeleted();
    }
    catch (Exception ex)
    {
    }
  }
  public void windowIconified(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
}
