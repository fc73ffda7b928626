package com.belsanex.c3tool.ui.mainPanels;

import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.ui.process.ProcessConstantsInterface;

import java.awt.BorderLayout;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * The foot line of a main window: one line that shows the latest process text. The process panel
 * of the UIEnv writes to every foot panel added to it (addFootPanel); an error shows in the
 * warning colour until the next normal message.
 */
public class MainFootPanel extends JPanel implements ProcessConstantsInterface
{
  private transient Logger errorLog;

  private void initLoggers()
  {
    errorLog = Logger.getLogger("ErrorLog");
  }

  private UIEnv uiEnv;

  public void setUIEnv(UIEnv uiEnv)
  {
    this.uiEnv = uiEnv;
  }

  public UIEnv getUIEnv()
  {
    return uiEnv;
  }

  /** Made at once, so texts can be set before doInit. */
  private JTextField footTextField = new JTextField("");

  public MainFootPanel()
  {
    initLoggers();
    footTextField.setEditable(false);
  }

  public void doInit()
  {
    layoutMake();
  }

  private void layoutMake()
  {
    setLayout(new BorderLayout());
    footTextField.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    add(footTextField, BorderLayout.CENTER);
    // The colours are taken at once, so a UIEnv set before doInit takes effect; initUpdate takes
    // later changes.
    initUpdate();
  }

  /** Takes over the colours and font of the UIEnv. */
  public void initUpdate()
  {
    if (uiEnv == null)
      return;
    setBackground(uiEnv.globalColorBackground);
    footTextField.setBackground(uiEnv.globalColorBackground);
    footTextField.setForeground(uiEnv.globalColorForeground);
    footTextField.setFont(uiEnv.globalFont);
  }

  /** Shows the text; an error sets the warning colour, a normal message the normal one. */
  public void setFootText(String text, Integer messageType)
  {
    // The leading space is a margin before the text; getFootText trims it off again.
    footTextField.setText(" " + text);
    // Without a UIEnv or a message type only the text changes. Other types keep the current
    // background.
    if (uiEnv == null || messageType == null)
      return;
    // The types are Integer objects, so equals compares their values where == would compare
    // references.
    if (MESSAGE_TYPE_ERROR.equals(messageType))
      footTextField.setBackground(uiEnv.globalColorWarningBackground);
    else
    if (MESSAGE_TYPE_NORMAL.equals(messageType))
      footTextField.setBackground(uiEnv.globalColorBackground);
  }

  public String getFootText()
  {
    return footTextField.getText().trim();
  }
}
