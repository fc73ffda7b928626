package com.belsanex.c3tool.ui.mainPanels;

import javax.swing.JPanel;

/**
 * The info panel of a main window (ConfigFrame holds one). Its callers only hold a reference and
 * use no member of their own, so it is a plain panel.
 */
public class MainInfoPanel extends JPanel
{
}
