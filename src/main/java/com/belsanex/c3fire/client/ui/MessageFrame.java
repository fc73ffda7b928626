/*
 * Shows a simple AWT message window. The text is split on '|' into one anchored label per row,
 * stacked in a single GridBag column with an OK button underneath. The window is made visible from
 * the constructor, and both the OK button and the window's close box only hide it rather than
 * dispose it.
 */
package com.belsanex.c3fire.client.ui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

public class MessageFrame
		extends Frame
		implements ActionListener, WindowListener {

	Label label;
	Button okButton;

	public MessageFrame(String title, String textSt,
						String okButtonTextSt, int anchor, Color backgroundColor) {

		setBackground(backgroundColor);

		// Set layout
		GridBagConstraints constraints = null;
		setLayout(new GridBagLayout());

		// Set title of frame
		setTitle(title);

		// Add the text to the frame, one label per '|'-separated row
		int i = 0;
		// StringTokenizer treats consecutive '|' as one delimiter, so "A||B" yields two rows, not
		// three. A null text adds no labels and puts the button in row 0.
		if (textSt != null) {
			StringTokenizer textRows = new StringTokenizer(textSt, "|");
			while (textRows.hasMoreTokens()) {
				label = new Label((String) textRows.nextToken());
				constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = i;
				// Only the first row gets a 10-pixel top inset, giving a margin above the text
				// while later rows sit flush under each other.
				if (i == 0) {
					constraints.insets = new Insets(10, 10, 0, 10);
				} else {
					constraints.insets = new Insets(0, 10, 0, 10);
				}
				constraints.anchor = anchor;
				add(label, constraints);
				i++;
			}
		}

		// Add the ok button
		okButton = new Button(okButtonTextSt);
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		// i now equals the number of label rows, so for "Line one|Line two" the button lands in
		// row 2.
		constraints.gridy = i;
		constraints.insets = new Insets(10, 0, 10, 0);
		okButton.setBackground(backgroundColor);
		add(okButton, constraints);

		// Set the position of the component and the frame
		setLocation(200, 200);
		// The frame is shown before pack, then sized to its components' preferred sizes and raised
		// above other windows.
		setVisible(true);
		pack();
		repaint();
		toFront();
		//Actionlistener on OK-button
		okButton.addActionListener(this);
		//WindowListener to hide the frame when the user closes the window
		addWindowListener(this);
	}

	protected void finalize() {
		closeObject();
	}
	
	public void close() {
		closeObject();
	}
	
	private void closeObject() {
		layoutDelete();
	}
	
	/**
	 * Hides and empties the frame. The label field only ever held the last row's label.
	 */
	public void layoutDelete() {
		setVisible(false);
		removeAll();
		label = null;
		okButton = null;
	}

	public void windowOpened(WindowEvent event) {
	}

	public void windowActivated(WindowEvent event) {
	}

	public void windowDeactivated(WindowEvent event) {
	}

	public void windowDeiconified(WindowEvent event) {
	}

	public void windowIconified(WindowEvent event) {
	}

	public void windowClosed(WindowEvent event) {
	}

	public void windowClosing(WindowEvent event) {
		setVisible(false);
	}

	public void actionPerformed(ActionEvent ae) {
		setVisible(false);
	}

}
