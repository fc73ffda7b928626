package com.belsanex.c3tool.ui.misc;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Helpers for containers laid out by a javax.swing.SpringLayout.
 */
public class SpringUtilities
{
  public SpringUtilities()
  {
  }

  /**
   * Lays the first rows*cols children of the parent out as a grid, filled row by row. Each column
   * is as wide as its widest cell and each row as high as its highest cell; the grid starts at
   * (initialX, initialY), with xPad between the columns and yPad between the rows. The parent
   * gets the size of the grid plus one pad on its right and lower side. The parent must use a
   * SpringLayout; otherwise the call only prints an error.
   */
  public void makeCompactGrid(Container parent,
                              int rows, int cols,
                              int initialX, int initialY,
                              int xPad, int yPad)
  {
    SpringLayout layout;
    try
    {
      layout = (SpringLayout) parent.getLayout();
    }
    catch (ClassCastException e)
    {
      System.err.println("The first argument to makeCompactGrid must use SpringLayout.");
      return;
    }

    // Columns: all cells of a column get the column's widest width and the same x.
    Spring x = Spring.constant(initialX);
    for (int c = 0; c < cols; c++)
    {
      Spring width = Spring.constant(0);
      for (int r = 0; r < rows; r++)
      {
        // Spring.max combines the springs rather than their current values, so the column follows
        // later size changes of its cells.
        width = Spring.max(width, layout.getConstraints(getCell(parent, r, c, cols)).getWidth());
      }
      for (int r = 0; r < rows; r++)
      {
        SpringLayout.Constraints constraints = layout.getConstraints(getCell(parent, r, c, cols));
        constraints.setX(x);
        constraints.setWidth(width);
      }
      // After the last column x is initialX plus every width plus one xPad per column. With
      // initialX 6, widths 50 and 80 and xPad 6, the columns start at 6 and 62 and the parent's
      // east edge lands at 148.
      x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
    }

    // Rows: all cells of a row get the row's highest height and the same y.
    Spring y = Spring.constant(initialY);
    for (int r = 0; r < rows; r++)
    {
      Spring height = Spring.constant(0);
      for (int c = 0; c < cols; c++)
      {
        height = Spring.max(height, layout.getConstraints(getCell(parent, r, c, cols)).getHeight());
      }
      for (int c = 0; c < cols; c++)
      {
        SpringLayout.Constraints constraints = layout.getConstraints(getCell(parent, r, c, cols));
        constraints.setY(y);
        constraints.setHeight(height);
      }
      y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
    }

    // The parent ends one pad after the last column and row.
    SpringLayout.Constraints parentConstraints = layout.getConstraints(parent);
    parentConstraints.setConstraint(SpringLayout.SOUTH, y);
    parentConstraints.setConstraint(SpringLayout.EAST, x);
  }

  private Component getCell(Container parent, int row, int col, int cols)
  {
    // Children are taken row by row: in a grid of 3 columns, row 1, column 2 is child 5. The
    // parent needs at least rows*cols children, else getComponent throws.
    return parent.getComponent(row * cols + col);
  }
}
