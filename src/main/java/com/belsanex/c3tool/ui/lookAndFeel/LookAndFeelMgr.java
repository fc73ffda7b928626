package com.belsanex.c3tool.ui.lookAndFeel;

import com.belsanex.c3tool.env.EnvironmentInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

/**
 * Sets the Swing look and feel of a program and keeps its windows in step with it. Windows and
 * panels are registered with addComponent; the Skin menu (selectLookAndFeelMenu, put into the menu
 * bars) switches the look and feel of all of them. doInit must run first so the menu exists.
 */
public class LookAndFeelMgr
{
  private Logger infoLog;
  private Logger traceLog;
  private Logger errorLog;

  public void initLoggers()
  {
    infoLog  = Logger.getLogger("InfoLog");
    traceLog = Logger.getLogger("TraceLog-com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr");
    errorLog = Logger.getLogger("ErrorLog");
  }

  private EnvironmentInterface env;

  public void setEnv(EnvironmentInterface env)
  {
    this.env = env;
  }

  public LookAndFeelMgr()
  {
    initLoggers();
  }

  public void doInit()
  {
    initLookAndFeel();
  }

  /** The windows and panels that follow the look and feel. */
  private Vector components = new Vector();

  /**
   * Registers a window or panel and gives it the current look and feel. A null is ignored, so
   * callers may hand over windows that were not created.
   */
  public void addComponent(Component component)
  {
    if (component == null)
      return;
    // A component registered twice is kept once, but it is still brought up to date.
    if (!components.contains(component))
      components.add(component);
    updateComponent(component);
  }

  public JMenu selectLookAndFeelMenu;

  private ButtonGroup selectLookAndFeelMenuButtonGroup;

  /**
   * These are fields, not constants: the Java and OS Default class names are replaced in
   * initLookAndFeelConstants. Until then all three hold the Metal class name.
   */
  private String LOOK_AND_FEEL_METAL_NAME = "Metal";
  private String LOOK_AND_FEEL_METAL = "javax.swing.plaf.metal.MetalLookAndFeel";
  private JRadioButtonMenuItem selectLookAndFeelMenuItemMetal;

  private String LOOK_AND_FEEL_MOTIF_NAME = "Motif";
  private String LOOK_AND_FEEL_MOTIF = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
  private JRadioButtonMenuItem selectLookAndFeelMenuItemMotif;

  private String LOOK_AND_FEEL_JAVA_NAME = "Java";
  private String LOOK_AND_FEEL_JAVA = "javax.swing.plaf.metal.MetalLookAndFeel";
  private JRadioButtonMenuItem selectLookAndFeelMenuItemJava;

  private String LOOK_AND_FEEL_OS_DEFAULT_NAME = "OS Default";
  private String LOOK_AND_FEEL_OS_DEFAULT = "javax.swing.plaf.metal.MetalLookAndFeel";
  private JRadioButtonMenuItem selectLookAndFeelMenuItemOSDefault;

  /** Class name of the look and feel in use. */
  private String currentLookAndFeelName = LOOK_AND_FEEL_JAVA;

  private SelectLookAndFeelMenuActionListener selectLookAndFeelMenuActionListener;

  /**
   * The menu font is set before the look and feel so menus built afterwards use it. Starts with the
   * Java (cross-platform) look and feel.
   */
  public void initLookAndFeel()
  {
    // The menu font is set before the menu is built and the look and feel is set, since the switch
    // below replaces the UIManager defaults.
    setMenuFontSizeDefault(Font.PLAIN);
    initLookAndFeelConstants();
    createSelectLookAndFeelMenu();
    // This matches the Java item selected in createSelectLookAndFeelMenu.
    currentLookAndFeelName = LOOK_AND_FEEL_JAVA;
    setLookAndFeel(currentLookAndFeelName);
  }

  /**
   * Replaces the preset class names with those of the running platform; on failure the preset
   * Metal class name stays in place.
   */
  public void initLookAndFeelConstants()
  {
    try
    {
      // The cross-platform class is filled in first, because the OS Default fallback below copies
      // it.
      LOOK_AND_FEEL_JAVA = UIManager.getCrossPlatformLookAndFeelClassName();
    }
    catch (Exception e)
    {
      errorLog.warning("Error, unable to get LOOK_AND_FEEL_JAVA");
    }
    try
    {
      LOOK_AND_FEEL_OS_DEFAULT = UIManager.getSystemLookAndFeelClassName();
      // The system look and feel is chosen by the name of the operating system, which may not be
      // the one the program runs on; an unsupported one is replaced by the Java look and feel.
      if (!isSupportedLookAndFeel(LOOK_AND_FEEL_OS_DEFAULT))
        LOOK_AND_FEEL_OS_DEFAULT = LOOK_AND_FEEL_JAVA;
    }
    catch (Exception e)
    {
      errorLog.warning("Error, unable to get LOOK_AND_FEEL_OS_DEFAULT");
    }
  }

  /** True if the look and feel class exists and supports this platform. */
  private boolean isSupportedLookAndFeel(String className)
  {
    try
    {
      // The class is instantiated just to ask it. Any failure, including a missing class or a
      // linkage error, counts as unsupported.
      return ((LookAndFeel) Class.forName(className).newInstance()).isSupportedLookAndFeel();
    }
    catch (Throwable e)
    {
      return false;
    }
  }

  public void createSelectLookAndFeelMenu()
  {
    // The menu title is fixed and is not read from the language settings.
    selectLookAndFeelMenu = new JMenu("Skin");
    selectLookAndFeelMenuButtonGroup = new ButtonGroup();
    selectLookAndFeelMenuActionListener = new SelectLookAndFeelMenuActionListener();

    selectLookAndFeelMenuItemOSDefault = createMenuItem(LOOK_AND_FEEL_OS_DEFAULT_NAME);
    selectLookAndFeelMenuItemJava      = createMenuItem(LOOK_AND_FEEL_JAVA_NAME);
    selectLookAndFeelMenuItemMetal     = createMenuItem(LOOK_AND_FEEL_METAL_NAME);
    selectLookAndFeelMenuItemMotif     = createMenuItem(LOOK_AND_FEEL_MOTIF_NAME);
    selectLookAndFeelMenuItemJava.setSelected(true);
  }

  private JRadioButtonMenuItem createMenuItem(String name)
  {
    JRadioButtonMenuItem item = new JRadioButtonMenuItem(name);
    item.addActionListener(selectLookAndFeelMenuActionListener);
    selectLookAndFeelMenu.add(item);
    // The button group keeps exactly one look and feel checked.
    selectLookAndFeelMenuButtonGroup.add(item);
    return item;
  }

  /**
   * An unknown or unsupported look and feel is only logged and the previous one stays. The border
   * is set after the switch because installing a look and feel resets the UIManager defaults.
   */
  private void setLookAndFeel(String lookAndFeel)
  {
    try
    {
      UIManager.setLookAndFeel(lookAndFeel);
      // A dark line is used as the border of every titled border created from now on.
      UIManager.put("TitledBorder.border", new LineBorder(new Color(20, 20, 20)));
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to set look and feel '" + lookAndFeel + "' : " + e.toString());
    }
    // The components are updated even when the switch failed, so they show whichever look and feel
    // is in force.
    for (int i = 0; i < components.size(); i++)
    {
      updateComponent((Component) components.elementAt(i));
    }
  }

  private void updateComponent(Component component)
  {
    try
    {
      SwingUtilities.updateComponentTreeUI(component);
    }
    catch (Exception e)
    {
      // A failing component is logged, and the loop goes on with the others.
      errorLog.warning("Unable to update look and feel of " + component.getClass().getName() + " : " + e.toString());
    }
  }

  /** Sets the current look and feel again, on every registered component. */
  public void updateCurrentLookAndFeel()
  {
    setLookAndFeel(currentLookAndFeelName);
  }

  class SelectLookAndFeelMenuActionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      // A source that matches no item leaves the current name; the same look and feel is then
      // applied again.
      if (event.getSource() == selectLookAndFeelMenuItemOSDefault)
        currentLookAndFeelName = LOOK_AND_FEEL_OS_DEFAULT;
      else if (event.getSource() == selectLookAndFeelMenuItemJava)
        currentLookAndFeelName = LOOK_AND_FEEL_JAVA;
      else if (event.getSource() == selectLookAndFeelMenuItemMetal)
        currentLookAndFeelName = LOOK_AND_FEEL_METAL;
      else if (event.getSource() == selectLookAndFeelMenuItemMotif)
        currentLookAndFeelName = LOOK_AND_FEEL_MOTIF;

      // The choice takes effect at once on every registered window and panel.
      updateCurrentLookAndFeel();
    }
  }

  /** Sets the default menu fonts to the current menu font name and size with the given style. */
  private void setMenuFontSizeDefault(int style)
  {
    // Without a menu font in the defaults nothing changes. Otherwise name and size are kept and
    // only the style changes, e.g. a bold 12-point font becomes a plain 12-point one.
    Font oldMenuFont = UIManager.getFont("Menu.font");
    if (oldMenuFont == null)
      return;
    Font newMenuFont = new Font(oldMenuFont.getName(), style, oldMenuFont.getSize());
    UIManager.put("Menu.font", newMenuFont);
    UIManager.put("MenuItem.font", newMenuFont);
    UIManager.put("RadioButtonMenuItem.font", newMenuFont);
    UIManager.put("PopupMenu.font", newMenuFont);
  }
}
