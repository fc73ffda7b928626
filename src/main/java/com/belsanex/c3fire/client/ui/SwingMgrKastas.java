/*
 * Manages the Swing look and feel. On doInit it sets plain menu fonts, resolves the platform look
 * and feel class names, builds a "Skin" menu of four radio items and applies the cross-platform
 * look. Choosing an item stores the matching class name and reapplies it through UIManager, and
 * also refreshes an attached SequenceJFrame so an already shown window picks up the change.
 * Failures while switching are swallowed, leaving the previous look and feel in place. doInit must
 * run before selectLookAndFeelMenu is used.
 */
package com.belsanex.c3fire.client.ui;

import com.belsanex.c3fire.client.sequence.ui.SequenceJFrame;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

public class SwingMgrKastas {

	private Logger infoLog;
	private Logger traceLog;
	private Logger errorLog;

	/** Initialize the loggers */
	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		traceLog = Logger.getLogger("TraceLog-com.belsanex.c3fire.client.ui.SwingMgr");
		errorLog = Logger.getLogger("ErrorLog");
		return;
	}

	/** configUIHT */
	private Hashtable configUIHT;
	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}


	public void doInit() {
		initLoggers();
		initLookAndFeel();
	}

	protected void finalize() {
		closeObject();
	}

	public void close() {
		closeObject();
	}

	/** Release all objects. */
	private void closeObject() {
		configUIHT         = null;
		selectLookAndFeelMenu = null;
		currentLookAndFeelName = null;
		LOOK_AND_FEEL_JAVA     = null;
		LOOK_AND_FEEL_JAVA_NAME = null;
		LOOK_AND_FEEL_METAL = null;
		LOOK_AND_FEEL_METAL_NAME = null;
		LOOK_AND_FEEL_MOTIF = null;
		LOOK_AND_FEEL_MOTIF_NAME = null;
		LOOK_AND_FEEL_OS_DEFAULT = null;
		LOOK_AND_FEEL_OS_DEFAULT_NAME = null;
		selectLookAndFeelMenuActionListener = null;
		selectLookAndFeelMenuButtonGroup = null;
		selectLookAndFeelMenuItemJava = null;
		selectLookAndFeelMenuItemMetal = null;
		selectLookAndFeelMenuItemMotif = null;
		selectLookAndFeelMenuItemOSDefault = null;
		sequenceJFrame      = null;
		errorLog = null;
		infoLog = null;
	}

	public JMenu selectLookAndFeelMenu;

	private ButtonGroup selectLookAndFeelMenuButtonGroup;

	/**
	 * Each look has a display name for its menu item and a class name for UIManager. The Java and
	 * OS default class names start as the Metal class and are replaced by
	 * initLookAndFeelConstants.
	 */
	private String LOOK_AND_FEEL_METAL_NAME = "Metal";
	private String LOOK_AND_FEEL_METAL = "javax.swing.plaf.metal.MetalLookAndFeel";
	private JRadioButtonMenuItem selectLookAndFeelMenuItemMetal;

	private String LOOK_AND_FEEL_MOTIF_NAME = "Motif";
	/**
	 * This class is not present in every Java runtime. If it cannot be loaded, setLookAndFeel's
	 * catch swallows the error and the current look stays.
	 */
	private String LOOK_AND_FEEL_MOTIF = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
	private JRadioButtonMenuItem selectLookAndFeelMenuItemMotif;

	private String LOOK_AND_FEEL_JAVA_NAME = "Java";
	private String LOOK_AND_FEEL_JAVA = "javax.swing.plaf.metal.MetalLookAndFeel";
	private JRadioButtonMenuItem selectLookAndFeelMenuItemJava;

	private String LOOK_AND_FEEL_OS_DEFAULT_NAME = "OS Default";
	private String LOOK_AND_FEEL_OS_DEFAULT = "javax.swing.plaf.metal.MetalLookAndFeel";
	private JRadioButtonMenuItem selectLookAndFeelMenuItemOSDefault;

	/**
	 * The listener stores look and feel class names here, and updateCurrentLookAndFeel passes them
	 * to UIManager.setLookAndFeel.
	 */
	private String currentLookAndFeelName = LOOK_AND_FEEL_OS_DEFAULT_NAME;

	private SelectLookAndFeelMenuActionListener selectLookAndFeelMenuActionListener;

	private SequenceJFrame sequenceJFrame;

	/**
	 * Order matters. The menu font is rebuilt from the current defaults first, the class names are
	 * resolved next, and only then is LOOK_AND_FEEL_JAVA, by now the cross-platform class name,
	 * applied.
	 */
	public void initLookAndFeel() {
		setMenuFontSizeDefault(0);
		initLookAndFeelConstants();
		createSelectLookAndFeelMenu();
		setLookAndFeel(LOOK_AND_FEEL_JAVA);
	}	

	public void initLookAndFeelConstants() {
		try {
			// getCrossPlatformLookAndFeelClassName names the look that appears the same on every
			// platform, while getSystemLookAndFeelClassName names the host's native one. If either
			// call fails, the class name from the field initializer is kept.
			LOOK_AND_FEEL_JAVA = UIManager.getCrossPlatformLookAndFeelClassName();
		} catch (Exception e) {
			errorLog.warning("Error, unable to get LOOK_AND_FEEL_JAVA");
		}
		try {
			LOOK_AND_FEEL_OS_DEFAULT = UIManager.getSystemLookAndFeelClassName();
		} catch (Exception e) {
			errorLog.warning("Error, unable to get LOOK_AND_FEEL_OS_DEFAULT");
		}
		return;
	}

	public void createSelectLookAndFeelMenu() {

		selectLookAndFeelMenu = new JMenu("Skin");

		// The ButtonGroup keeps a single skin item selected at a time, and OS Default starts
		// selected.
		selectLookAndFeelMenuButtonGroup = new ButtonGroup();

		// Create action listener
		selectLookAndFeelMenuActionListener = new SelectLookAndFeelMenuActionListener();

		// Create menu items
		selectLookAndFeelMenuItemOSDefault = new JRadioButtonMenuItem(LOOK_AND_FEEL_OS_DEFAULT_NAME);
		selectLookAndFeelMenuItemOSDefault.setSelected(true);
		selectLookAndFeelMenuItemOSDefault.addActionListener(selectLookAndFeelMenuActionListener);
		selectLookAndFeelMenu.add(selectLookAndFeelMenuItemOSDefault);
		selectLookAndFeelMenuButtonGroup.add(selectLookAndFeelMenuItemOSDefault);

		selectLookAndFeelMenuItemJava = new JRadioButtonMenuItem(LOOK_AND_FEEL_JAVA_NAME);
		selectLookAndFeelMenuItemJava.addActionListener(selectLookAndFeelMenuActionListener);
		selectLookAndFeelMenu.add(selectLookAndFeelMenuItemJava);
		selectLookAndFeelMenuButtonGroup.add(selectLookAndFeelMenuItemJava);

		selectLookAndFeelMenuItemMetal = new JRadioButtonMenuItem(LOOK_AND_FEEL_METAL_NAME);
		selectLookAndFeelMenuItemMetal.addActionListener(selectLookAndFeelMenuActionListener);
		selectLookAndFeelMenu.add(selectLookAndFeelMenuItemMetal);
		selectLookAndFeelMenuButtonGroup.add(selectLookAndFeelMenuItemMetal);

		selectLookAndFeelMenuItemMotif = new JRadioButtonMenuItem(LOOK_AND_FEEL_MOTIF_NAME);
		selectLookAndFeelMenuItemMotif.addActionListener(selectLookAndFeelMenuActionListener);
		selectLookAndFeelMenu.add(selectLookAndFeelMenuItemMotif);
		selectLookAndFeelMenuButtonGroup.add(selectLookAndFeelMenuItemMotif);
		
		return;

	}

	/**
	 * Applies the font to the menu and its four items, then reapplies the current look. Any
	 * exception, such as the menu not yet being built by doInit, is ignored.
	 */
	public void setLookAndFeelMenuFont(Font font) {
		try {
			selectLookAndFeelMenu.setFont(font);
			selectLookAndFeelMenuItemOSDefault.setFont(font);
			selectLookAndFeelMenuItemJava.setFont(font);
			selectLookAndFeelMenuItemMetal.setFont(font);
			selectLookAndFeelMenuItemMotif.setFont(font);
			updateCurrentLookAndFeel();
		} catch (Exception e) {
		}
	}

	private void setLookAndFeel(String lookAndFeel) {
		try {
			UIManager.setLookAndFeel(lookAndFeel);
			// Gives titled borders a one-pixel near-black line (RGB 20,20,20).
			UIManager.put("TitledBorder.border", new LineBorder(new Color(20,20,20)));
			if (sequenceJFrame != null) {
				// updateComponentTreeUI re-creates the UI delegates of the frame and its children,
				// so an already shown SequenceJFrame adopts the new look.
				SwingUtilities.updateComponentTreeUI(sequenceJFrame);
			}
		} catch (Exception e) {
		}
	}

	public void updateCurrentLookAndFeel() {
		// Set the current Look & Feel
		setLookAndFeel(currentLookAndFeelName);
	}

	class SelectLookAndFeelMenuActionListener implements ActionListener {

		public void actionPerformed(ActionEvent event) {

			// Set current Look And Feel
			if (event.getSource() == selectLookAndFeelMenuItemOSDefault) {
				currentLookAndFeelName = LOOK_AND_FEEL_OS_DEFAULT;
			} else if (event.getSource() == selectLookAndFeelMenuItemJava) {
				currentLookAndFeelName = LOOK_AND_FEEL_JAVA;
			} else if (event.getSource() == selectLookAndFeelMenuItemMetal) {
				currentLookAndFeelName = LOOK_AND_FEEL_METAL;
			} else if (event.getSource() == selectLookAndFeelMenuItemMotif) {
				currentLookAndFeelName = LOOK_AND_FEEL_MOTIF;
			}

			// Set the current Look & Feel
			updateCurrentLookAndFeel();

		}

	}

	/**
	 * Set the default menu font to the current menu font name and size
	 * with the given style.
	 */
	private void setMenuFontSizeDefault(int style) {
		Font oldMenuFont = UIManager.getFont ("Menu.font");
		String name = oldMenuFont.getName();
		int size = oldMenuFont.getSize(); 
		// Style 0 from initLookAndFeel is Font.PLAIN. The same font is put under four menu keys so
		// menus, items, radio items and popups match, and values set with UIManager.put take
		// precedence over look and feel defaults, so they persist across later skin switches.
		Font newMenuFont = new Font(name, style, size);
		UIManager.put("Menu.font", newMenuFont);
		UIManager.put("MenuItem.font", newMenuFont);
		UIManager.put("RadioButtonMenuItem.font", newMenuFont);
		UIManager.put("PopupMenu.font", newMenuFont);
	}

	/**
	 * Optional. While it is null, look and feel changes update only the UIManager defaults and not
	 * an existing frame.
	 */
	public void setSequenceJFrame(SequenceJFrame sequenceJFrame) {
		this.sequenceJFrame = sequenceJFrame;
	}

}
