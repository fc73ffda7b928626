/*
 * Shows the process output in a window of its own: a process panel above a Close button. Every
 * output call (insertText, setFootText, the writing flags, the inner text area) goes to the panel
 * through getOrCreateProcessPanel, so a panel is made on first use if none was set. layoutMake
 * builds the window once and takes over size, colours and texts through initUpdate, which can be
 * called again later. The UIEnv and environment should be set before layoutMake, since the icon is
 * loaded only there and a panel made there keeps the ones held at that moment.
 */
package com.belsanex.c3tool.ui.process;

import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Window that shows the process output: a process panel (the text, with its Clear button) and a
 * Close button. Closing only hides the window; the text is kept.
 * A frame made with only new ProcessFrame() and doInit() shows its own process panel with the
 * built-in colours and texts. The UIEnv (createProcessFrame) hands it the shared process panel and
 * itself, so the frame shows the program's process output in the configured colours and texts.
 */
public class ProcessFrame extends JFrame implements ProcessInterface, ActionListener, WindowListener
{
  private transient Logger errorLog;
  private transient Logger infoLog;

  public void initLoggers()
  {
    infoLog  = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  private EnvironmentInterface env;
  private UIEnv uiEnv;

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

  private ProcessPanel processPanel;

  /** The panel with the process text; set before doInit, else the frame makes its own. */
  public void setProcessPanel(ProcessPanel processPanel)
  {
    this.processPanel = processPanel;
  }

  public ProcessPanel getProcessPanel()
  {
    return processPanel;
  }

  /**
   * Default size; initUpdate replaces it with the configured size when the UIEnv has a UI
   * document.
   */
  private Dimension frameSize = new Dimension(500, 320);
  private JButton closeButton;
  private JPanel buttonPanel;
  /**
   * Guards layoutMake, so a second doInit only shows and raises the window again instead of adding
   * a second set of components and a second window listener.
   */
  private boolean layoutDone = false;

  public ProcessFrame()
  {
    initLoggers();
  }

  /** Builds the window and shows it. */
  public void doInit()
  {
    layoutMake();
    setVisible(true);
    toFront();
  }

  /** Builds the window once, without showing it. */
  public void layoutMake()
  {
    if (layoutDone)
      return;
    layoutDone = true;

    // The panel must exist before it is added to the content pane below.
    getOrCreateProcessPanel();

    closeButton = new JButton("Close");
    closeButton.addActionListener(this);
    buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(closeButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(5, 35)));

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(processPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    // Both this and the windowClosing listener only hide the frame, so its text is still there at
    // the next doInit.
    setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
    addWindowListener(this);

    // Needs the UIEnv's code base; without one the frame keeps the default icon.
    loadIconImage();
    // Runs before setSize, so the configured size and not the default is applied.
    initUpdate();
    setSize(frameSize);
  }

  /** Takes over the size, colours and texts of the UIEnv, if there is one. */
  public void initUpdate()
  {
    String title      = "Process Information";
    String closeText  = "Close";
    if (uiEnv != null)
    {
      // Each lookup is guarded by its own document, so a missing UI or language document keeps the
      // default size or the English texts.
      if (uiEnv.getConfigUIXMLDoc() != null)
        frameSize = uiEnv.parseConfigUISize("com.belsanex.c3tool.ui.process.ProcessFrame", "FrameSize");
      if (uiEnv.configLanguageXMLDoc != null)
      {
        title     = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.ui.process.ProcessFrame", "FrameTitle");
        closeText = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.ui.process.ProcessFrame", "CloseButtonText");
      }
      getContentPane().setBackground(uiEnv.globalColorBackground);
      // buttonPanel and closeButton are null until layoutMake runs, so an earlier initUpdate only
      // sets colours and the title.
      if (buttonPanel != null)
        buttonPanel.setBackground(uiEnv.globalColorBackground);
      if (closeButton != null)
        closeButton.setFont(uiEnv.globalFont);
    }
    setTitle(title);
    if (closeButton != null)
      closeButton.setText(closeText);
    if (processPanel != null)
      processPanel.initUpdate();
  }

  private void loadIconImage()
  {
    URL codeBase = (uiEnv != null) ? uiEnv.getCodeBase() : null;
    if (codeBase == null)
      return;
    try
    {
      Image image = Toolkit.getDefaultToolkit().getImage(new URL(codeBase, "pic/C3Icon/C3IconProcess16.png"));
      MediaTracker mediaTracker = new MediaTracker(this);
      mediaTracker.addImage(image, 0);
      // waitForAll blocks until the image is loaded or has failed; a height of zero or less means
      // no usable image, and the default icon stays.
      mediaTracker.waitForAll();
      if (image.getHeight(this) > 0)
        setIconImage(image);
    }
    catch (Exception e)
    {
      // Any failure here, such as a malformed URL or an interrupted wait, is only logged; the
      // frame works without the icon.
      errorLog.warning("Unable to load process frame icon, codeBase='" + codeBase + "'");
    }
  }

  /** Hides the window; the text stays. */
  public void close()
  {
    setVisible(false);
  }

  public void insertText(String text, Integer messageType)
  {
    getOrCreateProcessPanel().insertText(text, messageType);
  }

  public void setFootText(String text, Integer messageType)
  {
    getOrCreateProcessPanel().setFootText(text, messageType);
  }

  /**
   * The new panel takes the UIEnv and environment held at this moment; a later setUIEnv or setEnv
   * does not reach it.
   */
  private ProcessPanel getOrCreateProcessPanel()
  {
    if (processPanel == null)
    {
      processPanel = new ProcessPanel();
      processPanel.setUIEnv(uiEnv);
      processPanel.setEnv(env);
      processPanel.doInit();
    }
    return processPanel;
  }

  public void setIsWritingToSystemOut(boolean isWritingToSystemOut)
  {
    getOrCreateProcessPanel().setIsWritingToSystemOut(isWritingToSystemOut);
  }

  public boolean getIsWritingToSystemOut()
  {
    return getOrCreateProcessPanel().getIsWritingToSystemOut();
  }

  public boolean getIsWritingToInfoLog()
  {
    return getOrCreateProcessPanel().getIsWritingToInfoLog();
  }

  public boolean getIsWritingToMainFootPanel()
  {
    return getOrCreateProcessPanel().getIsWritingToMainFootPanel();
  }

  public JPanel getInnerProcessPanel()
  {
    // Returns the field as it is, without creating a panel, so it is null until a panel is set or
    // made.
    return processPanel;
  }

  public JTextArea getInnerTextArea()
  {
    return getOrCreateProcessPanel().getInnerTextArea();
  }

  public void updateLayout()
  {
    validate();
    invalidate();
    syncNativeScreen();
  }

  public void syncNativeScreen()
  {
    getToolkit().sync();
  }

  public void actionPerformed(ActionEvent e)
  {
    // This listener is added only to the Close button; the source check keeps any other source
    // from hiding the window.
    if (e.getSource() == closeButton)
      close();
  }

  public void windowOpened(WindowEvent e) {}
  public void windowClosing(WindowEvent e)
  {
    close();
  }
  public void windowClosed(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
}
