/*
 * Draws a thin separator line, horizontal or vertical, inside an inset margin, and keeps the panel
 * exactly as thick as the line plus those margins. The constructor works out the line width from
 * which colours it is given. Both getPreferredSize and the overridden setSize add that width to
 * the insets on the thin axis, while the long axis follows the parent or the caller. paint draws
 * color1 on the first pixel row or column inside the insets and color2 on the next one.
 */
package com.belsanex.c3fire.replay.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.logging.Logger;

import javax.swing.JPanel;

//-----------------------------------------------------------------------------------------------------------
//                   ReplayLayoutLinePanel
//-----------------------------------------------------------------------------------------------------------
public class ReplayLayoutLinePanel extends javax.swing.JPanel {
   private transient Logger infoLog;
   private transient Logger errorLog;
   public void initLoggers() {
      infoLog=Logger.getLogger("InfoLog");
      errorLog=Logger.getLogger("ErrorLog");
   }
   // 0 : Line is horiziontal; 1 : Line is vertical
   public static int horizontal = 0;
   public static int vertical = 1;
   /**
    * Line thickness in pixels: 0 with no clear colour, 1 with only a clear colour, 2 when color2
    * is also given.
    */
   private int lineWidth;
   private int orientation;
   private Insets insets;
   private Color background;
   private Color color1;
   private Color color2;
   //-----------------------------------------------------------------------------------------------------------
   public ReplayLayoutLinePanel(int orientation, Insets insets, Color background, Color clearColor, Color color2) {
      super();
      initLoggers() ;         
      this.orientation = orientation;
      this.insets = insets;
      this.background = background;
      color1 = clearColor;
      this.color2 = color2;
      setBackground(background);
      if (clearColor == null)
         lineWidth = 0;
      else
         if (color2 == null)
            lineWidth = 1;
         else
            lineWidth = 2;
      // There is no parent yet, so getPreferredSize returns 1x1 and setSize then widens the thin
      // axis; a horizontal line with top 2, bottom 3 and both colours gives a panel 1 wide and 7
      // high.
      setSize(getPreferredSize());
   }
   //-----------------------------------------------------------------------------------------------------------
   public Dimension getPreferredSize() {
      // Before the panel is added, getParent() is null; the exception this causes is caught and
      // gives a 1x1 size.
      try {
         if (orientation==horizontal)
            return new Dimension((int) getParent().getSize().getWidth(),
                                  lineWidth+insets.top+insets.bottom);
         else
            return new Dimension( lineWidth+insets.left+insets.right,
                                  (int) getParent().getSize().getHeight() );
      }
      catch (Exception e) {
         return new Dimension(1,1);
      }
   }
   //-----------------------------------------------------------------------------------------------------------
   public void setSize(int width,int height) {
      // The requested size on the thin axis is ignored and replaced by line width plus insets, so
      // a layout manager cannot stretch the margin around the line.
      if (orientation==horizontal)
         super.setSize(width,lineWidth+insets.top+insets.bottom);
      else
         super.setSize(lineWidth+insets.left+insets.right,height);
   }
   //-----------------------------------------------------------------------------------------------------------
   public void paint(Graphics g) {
      // Lines run from the near inset to the far edge minus the opposite inset; color2 sits one
      // pixel below or to the right of color1.
      if (orientation==horizontal) {
         if (color1!=null) {
            g.setColor(color1);
            g.drawLine(insets.left,insets.top,getSize().width-insets.right,insets.top);
         }
         if (color2!=null) {
            g.setColor(color2);
            g.drawLine(insets.left,insets.top+1,getSize().width-insets.right,insets.top+1);
         }
      }
      else {
         if (color1!=null) {
            g.setColor(color1);
            g.drawLine(insets.left,insets.top,insets.left,getSize().height-insets.bottom);
         }
         if (color2!=null) {
            g.setColor(color2);
            g.drawLine(insets.left+1,insets.top,insets.left+1,getSize().height-insets.bottom);
         }
      }
   }
}
