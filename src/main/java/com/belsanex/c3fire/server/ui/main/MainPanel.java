/*
 * Builds a panel that, once doInit runs, has a BorderLayout, the background colour from uiEnv and
 * a JTabbedPane in its centre. setUIEnv must be called before doInit. Otherwise reading the colour
 * throws, the error is logged, and the tabbed pane is neither created nor added. Tab titles fall
 * back to fixed default strings when no text has been set.
 */
package com.belsanex.c3fire.server.ui.main;

import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

//---------------------------------------------------------------------------
public class MainPanel extends JPanel implements ActionListener
{
  //---------------------------------------------------------------------------
  // Object
  protected transient Logger errorLog = null;
  protected transient Logger traceLog = null;
  protected transient Logger infoLog = null;

  //---------------------------------------------------------------------------
  private UIEnv uiEnv = null;

  //---------------------------------------------------------------------------
  private void initLoggers()
  {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  //---------------------------------------------------------------------------
  public void setUIEnv(UIEnv uiEnvP)
  {
    uiEnv = uiEnvP;
  }

  //---------------------------------------------------------------------------
  public UIEnv getUIEnv()
  {
    return(uiEnv);
  }

  //---------------------------------------------------------------------------
  public MainPanel()
  {
    // Init logger
    initLoggers();
    try 
    {
      // Any exception from jbInit is printed to standard error and does not stop construction.
      jbInit();
    }
    catch(Exception e) 
    {
      e.printStackTrace();
    }
  }

  //---------------------------------------------------------------------------
  public void doInit()
  {
    // Create layout
    layoutMake();
  }

  //---------------------------------------------------------------------------
  protected void layoutMake()
  {
    // A failure anywhere below is logged and leaves the panel partly built, without the tabbed
    // pane if it happens before the add.
    try
    {
      // Layout manager
      this.setLayout(new BorderLayout());
      // Color
      this.setBackground(uiEnv.globalColorBackground);
      // Tabbed pane
      createTabbedPane();
      // CENTER gives the tabbed pane all the space not taken by other BorderLayout regions, which
      // here is the whole panel.
      this.add(tabbedPane, BorderLayout.CENTER);
      // Finish
      this.repaint();
    }
    catch(Exception e)
    {
      errorLog.severe("Error : "+e.toString());
    }
  }

  //---------------------------------------------------------------------------
  public void paintComponent(Graphics g)
  {
    // The super call paints the opaque background set in layoutMake.
    super.paintComponent(g);
  }
  
  //---------------------------------------------------------------------------
  // Tabbed Pane
  private JTabbedPane tabbedPane = null;

  //---------------------------------------------------------------------------
  private String tabbedPaneMapViewText = null;
  private void parseTabbedPaneMapViewText()
  {
    // A default is filled in only when the text is null or empty, so a value set earlier is kept
    // and repeated calls change nothing after the first.
    if(tabbedPaneMapViewText == null || tabbedPaneMapViewText.length() == 0)
    {
      tabbedPaneMapViewText = "Configuration";
    }
  }
  
  //---------------------------------------------------------------------------
  private String tabbedPaneInfoViewText = null;
  private void parseTabbedPaneInfoViewText()
  {
    // Same rule as for the map view text: null or "" becomes "Management", and any other value is
    // left alone.
    if(tabbedPaneInfoViewText == null || tabbedPaneInfoViewText.length() == 0)
    {
      tabbedPaneInfoViewText = "Management";
    }
  }
  
  //---------------------------------------------------------------------------
  private void createTabbedPane()
  {
    try
    {
      // Each call replaces the previous tabbed pane object, so this must run before layoutMake
      // adds the pane.
      tabbedPane = new JTabbedPane();
      // Update text
      String text = "";

      parseTabbedPaneMapViewText();
      parseTabbedPaneMapViewText();
    }
    catch(Exception e)
    {
      errorLog.severe("Error : "+e.toString());
    }
  }

  /**
   * Panel event
   * @param e Event
   */
  public void actionPerformed(ActionEvent e)
  {

  }

  //---------------------------------------------------------------------------
  private void jbInit() throws Exception
  {
  }

}
