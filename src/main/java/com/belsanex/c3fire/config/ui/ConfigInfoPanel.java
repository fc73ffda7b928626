package com.belsanex.c3fire.config.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The InfoPanel is used as a footer line showing an info text
 * in a non editable text field.
 */
public class ConfigInfoPanel
  extends ConfigBasePanel
{
  private JLabel infoLabel;
  private JTextField infoTextField;
  private Color lightColor;
  private Color darkColor;

  @Override
  public void initLoggers()
  {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }


  public ConfigInfoPanel()
  {
    initLoggers();
  }

  @Override
  public void doInit()
  {
    super.doInit();

    layoutMake();
  }

  @Override
  public void layoutMake()
  {
    // The base panel layout runs first, and this panel then replaces the layout manager with a
    // BorderLayout.
    super.layoutMake();

    /* initialization of all components */
    try
    {
      /* Create text field and set default text */
      infoTextField = new JTextField("Test");
      infoTextField.setEditable(false);

      /* Set layout manager */
      setLayout(new BorderLayout());

      /* Add components */
      add(infoTextField, BorderLayout.CENTER);
    }
    catch (Exception e)
    {
      errorLog.severe("Error : " + e.toString());
    }
  }


  /**
   * Sets the text of the Info Panel.
   */
  public void setText(String text)
  {
    /* Set text of text field */
    infoTextField.setText(text);

    /* Adjust size of text field */
    infoTextField.setSize(infoTextField.getPreferredSize());

    /* Update layout */
    infoTextField.validate();
    // Calling invalidate() after validate() leaves the field marked for the next layout pass, and
    // repaint() then shows the new text.
    infoTextField.invalidate();
    infoTextField.repaint();
  }


  /**
   * Clears the text on the Info Panel.
   */
  public void clearText()
  {
    infoTextField.setText("");
    validate();
    invalidate();
  }

  /**
   * The colors are only stored; paintComponent does not draw with them.
   */
  public void setLineColor(Color lightColor, Color darkColor)
  {
    this.lightColor = lightColor;
    this.darkColor = darkColor;
  }

  @Override
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
  }

}
