package com.belsanex.c3fire.adapt.analysis.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * Use this panel to separate two other panels.
 * The panel draws up to two lines (e.g. a light color and a dark color)
 * that give the layout an extruded look; its thickness is the number
 * of lines plus the insets.
 */
public class AnalysisLayoutLinePanel
    extends JPanel
{
    /* log files */
    private transient Logger errorLog;
    private transient Logger infoLog;

    public void initLoggers()
    {
	infoLog = Logger.getLogger("InfoLog");
	errorLog = Logger.getLogger("ErrorLog");
    }


    /**
     * Indicates orientation as horizontal
     */
    public static int horizontal = 0;

    /**
     * Indicates orientation as vertical
     */
    public static int vertical = 1;


    private int lineWidth;
    private int orientation;

    private Insets insets;

    private Color background;
    private Color color1;
    private Color color2;


    /**
     * Creates a new line panel with the given orientation.
     * The number of non-null colors decides how many lines are drawn:
     * <ol>
     * <li> <code>color1</code> and <code>color2</code> set: two lines</li>
     * <li> only <code>color1</code> set: one line</li>
     * <li> <code>color1</code> is null: no line</li>
     * </ol>
     * @param   orientation decides the main orientation of the panel
     * @param   insets  space around the lines
     * @param   background  color of the background of this panel
     * @param   color1  color of the first (upper or left) line
     * @param   color2  color of the second (lower or right) line
     */
    public AnalysisLayoutLinePanel(int orientation,
	Insets insets,
	java.awt.Color background,
	java.awt.Color color1,
	java.awt.Color color2)
    {
	super();

	initLoggers();

	this.orientation = orientation;
	this.insets = insets;
	this.background = background;
	this.color1 = color1;
	this.color2 = color2;

	setBackground(background);

	// Thickness counts the lines. Setting color2 while color1 is null still counts as zero, even
	// though paint draws color2 whenever it is set.
	if (color1 == null) {
	    lineWidth = 0;
	} else {
	    if (color2 == null) {
		lineWidth = 1;
	    } else {
		lineWidth = 2;
	    }
	}

	// During construction there is usually no parent yet, so this falls back to 1x1. The
	// overridden setSize then replaces the thickness with the line width plus insets.
	setSize(getPreferredSize());
    }


    /**
     * Overrides the functionality of JPanel.
     * Takes the parent's width (horizontal) or height (vertical)
     * and defines the other dimension from the line width and insets.
     * Without a parent, 1x1 is returned.
     * @return the preferred size.
     */
    @Override
    public Dimension getPreferredSize()
    {
	// Without a parent, getParent() is null and the exception gives 1x1. For example, horizontal
	// with two lines and top and bottom insets of 3 gives the parent's width by 8.
	try {
	    if (orientation == horizontal) {
		return new Dimension((int) getParent().getSize().getWidth(),
		lineWidth + insets.top + insets.bottom);
	    } else {
		return new Dimension(lineWidth + insets.left + insets.right,
		(int) getParent().getSize().getHeight());
	    }
	} catch (Exception e) {
	    return new Dimension(1, 1);
	}
    }


    /**
     * Overrides JComponent's <code>setSize</code> so that
     * the thickness (line width plus insets) is always kept,
     * whether vertical or horizontal orientation.
     */
    @Override
    public void setSize(int width, int height)
    {
	// Only the length along the orientation is taken from the caller. The thickness is always the
	// line width plus the insets on that axis.
	if (orientation == horizontal) {
	    super.setSize(width, lineWidth + insets.top + insets.bottom);
	} else {
	    super.setSize(lineWidth + insets.left + insets.right, height);
	}
    }


    /**
     * Paints the panel.
     * Overrides <code>Component</code>'s paint() method.
     * @param    g    a Graphics object to draw to.
     */
    @Override
    public void paint(Graphics g)
    {
	super.paint(g);

	if (orientation == horizontal) {
	    if (color1 != null) {
		g.setColor(color1);
		g.drawLine(insets.left, insets.top,
		    getSize().width - insets.right, insets.top);
	    }

	    // The second line is one pixel below the first (one pixel right when vertical), which
	    // matches a lineWidth of 2.
	    if (color2 != null) {
		g.setColor(color2);
		g.drawLine(insets.left, insets.top + 1,
		    getSize().width - insets.right, insets.top + 1);
	    }
	} else {
	    if (color1 != null) {
		g.setColor(color1);
		g.drawLine(insets.left, insets.top,
		    insets.left, getSize().height - insets.bottom);
	    }

	    if (color2 != null) {
		g.setColor(color2);
		g.drawLine(insets.left + 1, insets.top,
		    insets.left + 1, getSize().height - insets.bottom);
	    }
	}
    }
}
