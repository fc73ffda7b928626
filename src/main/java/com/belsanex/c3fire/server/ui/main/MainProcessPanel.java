/*
 * Lays out the process view: a padded titled border, a BorderLayout, and the process panel held by
 * env's UIEnv in the centre. It also builds a horizontal row holding the system-state and
 * performance panels, spaced with glue and fixed gaps, and sets that row invisible. Before doInit
 * a caller must supply env, uiEnv and both panels through the setters, because layoutMake
 * dereferences each of them. A missing one raises an exception that is logged and ends the layout
 * at that step. The background comes from the uiEnv field, while the title and the centre panel
 * come from env.getUIEnv().
 */
package com.belsanex.c3fire.server.ui.main;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.server.performance.ui.PerformancePanel;
import com.belsanex.c3fire.server.systemState.ui.SystemStatePanel;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

//---------------------------------------------------------------------------
public class MainProcessPanel extends JPanel implements ActionListener
{
  //---------------------------------------------------------------------------
  // Object
  protected transient Logger errorLog = null;
  protected transient Logger traceLog = null;
  protected transient Logger infoLog = null;

  //---------------------------------------------------------------------------
  private Environment env = null;
  /**
   * Read only for the background colour; the title text and the centre panel are taken through env
   * instead.
   */
  private UIEnv uiEnv = null;

  //---------------------------------------------------------------------------
  private PerformancePanel performancePanel = null;
  /**
   * Both must be set before doInit, because adding a null component to a container throws, which
   * aborts layoutMake.
   */
  private SystemStatePanel systemStatePanel = null;

  //---------------------------------------------------------------------------
  private void initLoggers()
  {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  //---------------------------------------------------------------------------
  public void setEnv(Environment envP)
  {
    env = envP;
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
  public void setPerformancePanel(PerformancePanel performancePanelP)
  {
    performancePanel = performancePanelP;
  }

  //---------------------------------------------------------------------------
  public void setSystemStatePanel(SystemStatePanel systemStatePanelP)
  {
    systemStatePanel = systemStatePanelP;
  }

  //---------------------------------------------------------------------------
  public MainProcessPanel()
  {
    // Init logger
    initLoggers();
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
    try
    {
      this.setBackground(uiEnv.globalColorBackground);
      // Border
      TitledBorder titleBorder = BorderFactory.createTitledBorder(null, " "+env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainProcessPanel", "PanelLabel")+" ", TitledBorder.LEFT, TitledBorder.TOP);
      // The title text is padded with one space on each side so it does not touch the border line;
      // this empty border adds 5 pixels above and 2 on the other sides, outside the title.
      Border eb = BorderFactory.createEmptyBorder(5,2,2,2);
      // The nesting runs from outer empty padding, to the titled border, to a zero-width empty
      // border that adds no space.
      Border cb = BorderFactory.createCompoundBorder(eb,BorderFactory.createCompoundBorder(titleBorder, BorderFactory.createEmptyBorder(0,0,0,0)));
      this.setBorder(cb);
      // Layout manager
      this.setLayout(new BorderLayout());
      // Add system state panel and performance panel
      JPanel systemPanel = new JPanel();
      systemPanel.setBorder(BorderFactory.createEmptyBorder());
      systemPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
      systemPanel.setAlignmentY(Component.TOP_ALIGNMENT);
      // X_AXIS places children left to right in the order they are added, and BoxLayout positions
      // each one vertically by its alignmentY.
      BoxLayout boxLayout = new BoxLayout(systemPanel, BoxLayout.X_AXIS);
      systemPanel.setLayout(boxLayout);
      // System state
      systemPanel.add(systemStatePanel);
      systemPanel.add(performancePanel);
      // Extra width is shared among the four glue pieces while each 10x10 rigid area keeps a fixed
      // gap, so the two panels stay at the left and the row's minimum width is their widths plus
      // 30 pixels.
      systemPanel.add(Box.createHorizontalGlue());
      systemPanel.add(Box.createRigidArea(new Dimension(10, 10)));
      systemPanel.add(Box.createHorizontalGlue());
      systemPanel.add(Box.createRigidArea(new Dimension(10, 10)));
      systemPanel.add(Box.createHorizontalGlue());
      systemPanel.add(Box.createRigidArea(new Dimension(10, 10)));
      systemPanel.add(Box.createHorizontalGlue());
      // Alignment
      systemStatePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
      systemStatePanel.setAlignmentY(Component.TOP_ALIGNMENT);
      performancePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
      performancePanel.setAlignmentY(Component.TOP_ALIGNMENT);
      systemPanel.setVisible(false);
      // Process panel
      this.add(env.getUIEnv().processPanel, BorderLayout.CENTER);
      // Finish
      this.setVisible(true);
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
    super.paintComponent(g);
  }
  
  //---------------------------------------------------------------------------
  public void syncNativeScreen()
  {
    // Toolkit.sync flushes buffered drawing to the native screen, which keeps the display current
    // between frequent repaints.
    this.getToolkit().sync();
  }
  
  /**
   * Panel event
   * @param e Event
   */
  public void actionPerformed(ActionEvent e)
  {

  }

  //---------------------------------------------------------------------------

  /** Invoked when the component's size changes. */
  public void componentResized(ComponentEvent e) 
  {
    // Each setVisible call on a JComponent also revalidates it, so hiding and reshowing queues a
    // new layout as well as a repaint at the new size.
    repaint();
    // Toggle visibility to refresh the panel
    this.setVisible(false);
    this.setVisible(true);
  }
  
  /** Invoked when the component's position changes. */
  public void componentMoved(ComponentEvent e) 
  {

  }

  /** Invoked when the component is shown. */
   public void componentShown(ComponentEvent e) 
   {

   }

  /** Invoked when the component is hidden. */
   public void componentHidden(ComponentEvent e) 
   {

   } 

}
