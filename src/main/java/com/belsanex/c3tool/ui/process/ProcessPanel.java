package com.belsanex.c3tool.ui.process;

import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.ui.mainPanels.MainFootPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The process output of a program: a text area with every process text, a Clear button, and the
 * foot panels that show the last line. The UIEnv creates one (createProcessPanel) and hands it out
 * as the process output; the server shows it in its main window, the client in the process frame.
 */
public class ProcessPanel extends JPanel implements ProcessInterface, ActionListener
{
  private transient Logger errorLog;
  private transient Logger infoLogFile;

  public void initLoggers()
  {
    errorLog    = Logger.getLogger("ErrorLog");
    // The file logger of the info log; the "InfoLog" logger itself would hand the text back here.
    infoLogFile = Logger.getLogger("InfoLogFile");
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

  /**
   * By default every text goes to System.out, the info log file and the foot panels.
   */
  public boolean isWritingToSystemOut = true;
  public void setIsWritingToSystemOut(boolean isWritingToSystemOut)
  {
    this.isWritingToSystemOut = isWritingToSystemOut;
  }
  public boolean getIsWritingToSystemOut()
  {
    return isWritingToSystemOut;
  }

  public boolean isWritingToInfoLog = true;
  public void setIsWritingToInfoLog(boolean isWritingToInfoLog)
  {
    this.isWritingToInfoLog = isWritingToInfoLog;
  }
  public boolean getIsWritingToInfoLog()
  {
    return isWritingToInfoLog;
  }

  public boolean isWritingToMainFootPanel = true;
  public void setIsWritingToMainFootPanel(boolean isWritingToMainFootPanel)
  {
    this.isWritingToMainFootPanel = isWritingToMainFootPanel;
  }
  public boolean getIsWritingToMainFootPanel()
  {
    return isWritingToMainFootPanel;
  }

  /** The foot panels that show the last process line. */
  private Vector footPanels = new Vector();

  public void addFootPanel(MainFootPanel mainFootPanel)
  {
    // Null is ignored and each panel is kept once, so a line is not shown twice in the same panel.
    if (mainFootPanel != null && !footPanels.contains(mainFootPanel))
      footPanels.add(mainFootPanel);
  }

  /** The text area is made at once, so texts can be inserted before doInit. */
  private JTextArea processTextArea = new JTextArea();
  private JScrollPane processScrollPane;
  private JLabel processLabel;
  private JButton clearButton;
  private JPanel buttonPanel;

  /** Number of inserts since the text was last cut. */
  private int insertCount = 0;
  /** After this many inserts the older half of the text is dropped. */
  private static final int MAX_INSERTS = 20000;

  public ProcessPanel()
  {
    initLoggers();
    processTextArea.setEditable(false);
    // Without line wrap, long lines scroll sideways instead of breaking.
    processTextArea.setLineWrap(false);
  }

  public void doInit()
  {
    layoutMake();
  }

  private void layoutMake()
  {
    setLayout(new BorderLayout());

    processLabel = new JLabel();
    JPanel labelPanel = new JPanel();
    labelPanel.setOpaque(false);
    labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
    labelPanel.add(Box.createRigidArea(new Dimension(5, 20)));
    labelPanel.add(processLabel);
    labelPanel.add(Box.createHorizontalGlue());

    processScrollPane = new JScrollPane(processTextArea);
    processScrollPane.setPreferredSize(new Dimension(500, 250));

    clearButton = new JButton();
    clearButton.addActionListener(this);
    buttonPanel = new JPanel();
    buttonPanel.setOpaque(false);
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(clearButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(5, 30)));

    add(labelPanel, BorderLayout.NORTH);
    add(processScrollPane, BorderLayout.CENTER);
    add(buttonPanel, BorderLayout.SOUTH);

    initUpdate();
  }

  /**
   * Takes over the colours, font and texts of the UIEnv; called again once the colour, UI and
   * language settings are loaded.
   */
  public void initUpdate()
  {
    String labelText  = "Process information";
    String buttonText = "Clear";
    if (uiEnv != null)
    {
      setBackground(uiEnv.globalColorBackground);
      setForeground(uiEnv.globalColorForeground);
      processTextArea.setBackground(uiEnv.globalColorTextFieldBackground);
      processTextArea.setForeground(uiEnv.globalColorForeground);
      processTextArea.setFont(uiEnv.globalFont);
      if (processScrollPane != null)
        processScrollPane.setBackground(uiEnv.globalColorBackground);
      // Without a language document the lookups answer "ABC"; the English texts stay then.
      if (uiEnv.configLanguageXMLDoc != null)
      {
        labelText  = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.ui.process.ProcessPanel", "ProcessListLabelText");
        buttonText = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.ui.process.ProcessPanel", "ClearButtonText");
      }
    }
    // The label and button are null when initUpdate runs before doInit; the colours above still
    // apply.
    if (processLabel != null)
    {
      processLabel.setText(labelText + " :");
      processLabel.setForeground(getForeground());
      processLabel.setFont(uiEnv != null ? uiEnv.globalFont : processLabel.getFont());
    }
    if (clearButton != null)
    {
      clearButton.setText(buttonText);
      clearButton.setFont(uiEnv != null ? uiEnv.globalFont : clearButton.getFont());
    }
  }

  /**
   * Adds the text as it is (callers end their texts with a line break). The text also goes to
   * System.out, to the info log file and, as its last line, to the foot panels, each when that
   * output is switched on. An error turns the text area to the warning colour; a normal message
   * turns it back.
   */
  public synchronized void insertText(String text, Integer messageType)
  {
    // A null text is ignored altogether: nothing is shown, printed, logged or sent to the foot
    // panels. insertText and clearText are synchronized so a cut and a clear do not interleave.
    if (text == null)
      return;
    processTextArea.append(text);
    insertCount++;
    // The older half is dropped by character count, not by line: 1,000,000 characters leave the
    // last 500,000, and the kept text may begin mid line. The count starts again, so the next cut
    // comes after another 20000 inserts.
    if (insertCount > MAX_INSERTS)
    {
      String wholeText = processTextArea.getText();
      processTextArea.setText(wholeText.substring(wholeText.length() / 2));
      insertCount = 0;
    }
    // Moving the caret to the end makes the scroll pane follow the newest text.
    processTextArea.setCaretPosition(processTextArea.getDocument().getLength());

    setTextAreaColor(messageType);

    if (isWritingToSystemOut)
      System.out.print(text);

    // Written at level FINE, so it reaches the file only when that logger lets FINE through.
    if (isWritingToInfoLog && infoLogFile != null)
      infoLogFile.fine(text);

    if (isWritingToMainFootPanel)
      setFootText(text, messageType);
  }

  private void setTextAreaColor(Integer messageType)
  {
    // Only ERROR and NORMAL change the colour; a null type, NOT_DEFINED, NO_CHANGE and WARNING
    // leave it as it is.
    if (uiEnv == null || messageType == null)
      return;
    if (MESSAGE_TYPE_ERROR.equals(messageType))
      processTextArea.setBackground(uiEnv.globalColorTextFieldWarningBackground);
    else
    if (MESSAGE_TYPE_NORMAL.equals(messageType))
      processTextArea.setBackground(uiEnv.globalColorTextFieldBackground);
  }

  /** Shows the last non-empty line of the text in every foot panel. */
  public void setFootText(String text, Integer messageType)
  {
    String line = lastLine(text);
    if (line == null)
      return;
    for (int i = 0; i < footPanels.size(); i++)
    {
      ((MainFootPanel) footPanels.elementAt(i)).setFootText(line, messageType);
    }
  }

  /** The last line of the text that holds more than white space, or null if there is none. */
  static String lastLine(String text)
  {
    if (text == null)
      return null;
    // Runs of CR and LF split as one, so blank lines and trailing breaks give no parts of their
    // own: "Loading\r\nDone\r\n\r\n" gives "Done".
    String[] lines = text.split("[\r\n]+");
    for (int i = lines.length - 1; i >= 0; i--)
    {
      if (lines[i].trim().length() > 0)
        return lines[i].trim();
    }
    return null;
  }

  public String getText()
  {
    return processTextArea.getText();
  }

  public synchronized void clearText()
  {
    processTextArea.setText("");
    // The cut count starts again from the cleared text, and an error colour is reset.
    insertCount = 0;
    if (uiEnv != null)
      processTextArea.setBackground(uiEnv.globalColorTextFieldBackground);
  }

  public JTextArea getInnerTextArea()
  {
    return processTextArea;
  }

  public JPanel getInnerProcessPanel()
  {
    return this;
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

  /** Brings the window that holds this panel to the front. */
  public void toFront()
  {
    // Null while the panel sits in no window; nothing happens then.
    Window window = SwingUtilities.getWindowAncestor(this);
    if (window != null)
      window.toFront();
  }

  /** Sets the state (normal, iconified ...) of the frame that holds this panel. */
  public void setExtendedState(int state)
  {
    Window window = SwingUtilities.getWindowAncestor(this);
    // Only a Frame has an extended state; in any other window, or in none, the call is ignored.
    if (window instanceof Frame)
      ((Frame) window).setExtendedState(state);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == clearButton)
      clearText();
  }
}
