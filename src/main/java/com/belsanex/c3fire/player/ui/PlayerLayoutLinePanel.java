/*
 * Draws a thin divider line, horizontal or vertical, inset from the edges by the given margins.
 * The constructor fixes the orientation, insets and colours and derives a line thickness of 0, 1
 * or 2 pixels from them. getPreferredSize and the setSize override hold the cross axis at that
 * thickness plus the two insets on that axis. The other axis follows the parent or the caller.
 * paint draws each non-null colour as its own one-pixel line.
 */
package com.belsanex.c3fire.player.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * <p>Title: PlayerLayoutLinePanel</p>
 */
public class PlayerLayoutLinePanel
extends JPanel {

    // logging system
    private transient Logger errorLog;
    private transient Logger infoLog;

    public void initLoggers() {

        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");

    }

    /**
     * Orientation codes. Every check below treats any value other than horizontal as vertical.
     */
    public static int horizontal = 0;
    public static int vertical = 1;

    private int lineWidth;

    private int orientation;

    private Insets insets;

    private Color background;

    private Color color1;
    private Color color2;

    public PlayerLayoutLinePanel(int orientation, Insets insets, Color background, Color color1, Color color2) {

        initLoggers();

        this.orientation = orientation;
        this.insets = insets;
        this.background = background;
        this.color1 = color1;
        this.color2 = color2;

        this.setBackground(background);

        // one pixel line per given color
        if (color1 == null)
            lineWidth = 0;
        else if (color2 == null)
            lineWidth = 1;
        else
            lineWidth = 2;

        // There is no parent yet, so getPreferredSize falls back to 1 by 1.
        // Component.setSize(Dimension) routes to the setSize(int, int) override, which widens the
        // cross axis to lineWidth plus the insets.
        this.setSize(getPreferredSize());
    }

    /**
     * Example: horizontal, both colours, insets top 2 and bottom 3, inside a 200-wide parent gives
     * 200 by 7. Without a parent, getParent() returns null, the call throws, and the catch returns
     * 1 by 1.
     */
    public Dimension getPreferredSize() {

        try {
            if (orientation == horizontal)
                return new Dimension( (int) this.getParent().getSize().getWidth(),
                                     lineWidth + insets.top + insets.bottom
                                     );
            else
                return new Dimension(
                        lineWidth + insets.left + insets.right,
                        (int) this.getParent().getSize().getHeight()
                        );

        }
        catch (Exception e) {
            return new Dimension(1, 1);
        }
    }

    /**
     * Only the axis along the line takes the caller's value; the cross axis is always lineWidth
     * plus the two insets on that axis.
     */
    public void setSize(int width, int height) {

        if (orientation == horizontal)
            super.setSize(width,
                          lineWidth + insets.top + insets.bottom
                          );
        else
            super.setSize(
                    lineWidth + insets.left + insets.right,
                    height
                    );
    }

    /**
     * Each line runs from the left (or top) inset to the size minus the right (or bottom) inset.
     * For example, width 100 with left and right insets of 5 draws from x 5 to x 95. The second
     * colour sits one pixel below, or to the right of, the first. This override does not call
     * super.paint, so no background or children are painted here.
     */
    public void paint(Graphics g) {

        if (orientation == horizontal) {
            if (color1 != null) {
                g.setColor(color1);
                g.drawLine(insets.left, insets.top,
                           this.getSize().width - insets.right, insets.top
                           );
            }
            if (color2 != null) {
                g.setColor(color2);
                g.drawLine(insets.left, insets.top + 1,
                           this.getSize().width - insets.right, insets.top + 1
                           );

            }

        }
        else {
            if (color1 != null) {
                g.setColor(color1);
                g.drawLine(insets.left, insets.top,
                           insets.left,
                           this.getSize().height - insets.bottom
                           );
            }
            if (color2 != null) {
                g.setColor(color2);
                g.drawLine(insets.left + 1, insets.top,
                           insets.left + 1,
                           this.getSize().height - insets.bottom
                           );

            }

        }
    }
}
