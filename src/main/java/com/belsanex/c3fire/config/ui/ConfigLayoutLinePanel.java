package com.belsanex.c3fire.config.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * A layout seperator line. The seperator can have one line or an
 * optional shading effect with two lines of different colors.
 * The line panel is used to display a little seperator line in a toolbar
 * or menu bar.
 */
public class ConfigLayoutLinePanel
    extends JPanel
{

    private transient Logger errorLog;
    private transient Logger infoLog;

    public void initLoggers()
    {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    /** Horizontal orientation */
    public static int horizontal = 0;

    /** Vertical orientation */
    public static int vertical = 1;

    /** Width of line 0, 1 or 2 depending on set colors */
    private int lineWidth;

    /** Orientation of the lines, horizontal of vertical */
    private int orientation;

    /** Insets around the lines */
    private Insets insets;

    /** Background color */
    private Color background;

    /** Color of upper or left border. If color is null no line is drawn */
    private Color color1;

    /** Color of lower or right border. If color is null no line is drawn */
    private Color color2;


    /** Constructor for line panel to define all attributes */
    public ConfigLayoutLinePanel(int orientation,Insets insets, Color background, Color color1, Color color2)
    {
        // insets must not be null, because setSize() at the end of the constructor and paint()
        // both dereference it.
        initLoggers();

        /* Set orientation */
        this.orientation = orientation;

        /* Parameter settings */
        this.insets = insets;
        this.background = background;
        this.color1 = color1;
        this.color2 = color2;

        /* Set background at panel */
        setBackground(background);

        /* Set line with of panel */
        if (color1 == null)
        {
            // A null color1 means no line at all, even if color2 is set, so lineWidth counts
            // color2 only when color1 is present.
            lineWidth = 0;
        }
        else if (color2 == null)
        {
            lineWidth = 1;
        }
        else
        {
            lineWidth = 2;
        }

        /* Set size */
        setSize(getPreferredSize());
    }


    /** Gets the preferred size from the parent component */
    @Override
    public Dimension getPreferredSize()
    {
        /* Use try catch block while getting parent size */
        try
        {
            // Spans the full parent width, e.g. with a parent 300 wide, top 2, bottom 2 and two
            // colors this gives 300x6. Before the panel has a parent, the exception path returns
            // 1x1.
            if (orientation == horizontal)
            {
                /* Set preferred size */
                return new Dimension((int)getParent().getSize().getWidth(), lineWidth + insets.top + insets.bottom);
            }
            else
            {
                return new Dimension(lineWidth + insets.left + insets.right, (int)getParent().getSize().getHeight());
            }
        }
        catch(Exception e)
        {
            /* minimum size */
            return new Dimension(1, 1);
        }
    }


    /**
     * Sets the size of the panel. Depending on the orientation
     * only one of the two parameters is used.
     */
    @Override
    public void setSize(int width, int height)
    {
        // The thickness is always derived from lineWidth and insets, so only the length along the
        // line comes from the caller.
        if (orientation == horizontal)
        {
            super.setSize(width, lineWidth + insets.top + insets.bottom);
        }
        else
        {
            super.setSize(lineWidth + insets.left + insets.right, height);
        }
    }


    /** Paints the component */
    @Override
    public void paint(Graphics g)
    {
        super.paint(g);

        /* Check, if horizontal of vertical depending */
        if (orientation == horizontal)
        {
            /* Draw first line for horizontal orientation */
            if (color1 != null)
            {
                /* Set color */
                g.setColor(color1);

                /* Draw line */
                g.drawLine(insets.left,
                           insets.top,
                           getSize().width - insets.right,
                           insets.top);
            }

            // The second line sits one pixel below the first to give the shading effect; it is
            // drawn even when color1 is null, though lineWidth is then 0.
            if (color2 != null)
            {
                /* Set color */
                g.setColor(color2);

                /* Draw line */
                g.drawLine(insets.left,
                           insets.top + 1,
                           getSize().width - insets.right,
                           insets.top + 1);
            }
        }
        else
        {
            /* Draw first line for vertical orientation */
            if (color1 != null)
            {
                /* Set color */
                g.setColor(color1);

                /* Draw line */
                g.drawLine(insets.left,
                           insets.top,
                           insets.left,
                           getSize().height - insets.bottom);
            }

            // The vertical variant places the second line one pixel to the right of the first.
            if (color2 != null)
            {
                /* Set color */
                g.setColor(color2);

                /* Draw line */
                g.drawLine(insets.left + 1,
                           insets.top,
                           insets.left + 1,
                           getSize().height - insets.bottom);
            }
        }
    }

}
