/*
 * Draws a horizontal separator on a light gray canvas. When type is true it draws a gray line over
 * a white line at the top for a raised look; otherwise it draws one black line at y 2.
 */
package com.belsanex.c3fire.client.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

	public class ImageLineCanvas extends Canvas {
	
		private boolean type = false;
	//type: true ... raised
	//type: false ... downer
	
		public ImageLineCanvas (boolean type) {
					this.type  = type;
					setBackground(Color.lightGray);
				}
	
		public void paint (Graphics g) {
					if (type) {
								g.setColor(Color.gray);
								g.drawLine(0, 0, this.getSize().width, 0);
								g.setColor(Color.white);
								g.drawLine(0, 1, this.getSize().width, 1);
					} else {
								g.setColor(Color.black);
								g.drawLine(0, 2, this.getSize().width, 2);
					}
				}
	}
