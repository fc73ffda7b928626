package com.belsanex.c3tool.ui.misc;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** makeCompactGrid, as the server's performance panel calls it (rows, cols, initX, initY, xPad, yPad). */
public class SpringUtilitiesTest {

	@BeforeAll
	static void headless() {
		System.setProperty("java.awt.headless", "true");
	}

	@Test
	public void cellsLineUpInColumnsAsWideAsTheirWidestCell() {
		JPanel panel = new JPanel(new SpringLayout());
		int[][] sizes = { { 40, 10 }, { 20, 30 }, { 60, 15 }, { 10, 10 } };  // row by row, width/height
		JLabel[] cells = new JLabel[4];
		for (int i = 0; i < 4; i++) {
			cells[i] = new JLabel();
			cells[i].setPreferredSize(new Dimension(sizes[i][0], sizes[i][1]));
			panel.add(cells[i]);
		}

		// 2 rows and 2 columns, starting at (5, 6), with 3 px between columns and 4 px between
		// rows.
		new SpringUtilities().makeCompactGrid(panel, 2, 2, 5, 6, 3, 4);
		// Sized to its preferred size so the springs settle at the preferred widths and heights.
		panel.setSize(panel.getPreferredSize());
		panel.doLayout();

		// Column 0 is 60 wide (widest of 40 and 60), row 0 is 30 high (highest of 10 and 30).
		assertEquals(new java.awt.Rectangle(5, 6, 60, 30), cells[0].getBounds());
		assertEquals(new java.awt.Rectangle(5 + 60 + 3, 6, 20, 30), cells[1].getBounds());
		assertEquals(new java.awt.Rectangle(5, 6 + 30 + 4, 60, 15), cells[2].getBounds());
		// 68 = 5 + 60 + 3 and 40 = 6 + 30 + 4. The 10x10 cell is stretched to its column's width
		// of 20 and its row's height of 15.
		assertEquals(new java.awt.Rectangle(68, 40, 20, 15), cells[3].getBounds());
		// The padding also follows the last column and the last row: 91 wide and 59 high.
		assertEquals(new Dimension(5 + 60 + 3 + 20 + 3, 6 + 30 + 4 + 15 + 4), panel.getPreferredSize());
	}
}
