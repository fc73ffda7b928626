/*
 * Builds and shows a small input window with one label per "|"-separated piece of labelSt, a text
 * field whose start text is preselected, and up to two buttons. A button press, or releasing Enter
 * in the field, reports to the caller's ActionListener and then hides the window. The reported
 * ActionEvent has this frame as source, windowIDNr as id, and the button text or
 * actionCommandReturnPressed as command. Closing the window only hides it, while close and
 * layoutDelete drop the layout and the held references.
 */
package com.belsanex.c3fire.client.tool.ui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

	public class TextInputOneFrame extends JFrame implements ActionListener, KeyListener, WindowListener {
	
		public String title;
		/**
		 * Sent as the id of every forwarded ActionEvent, so one listener can tell several of these
		 * windows apart; it must be non-null while events can arrive.
		 */
		public Integer windowIDNr;
		public JTextField textField;
		public String actionCommandReturnPressed; //action command for key listener when pressing return
		private JButton button1;
		private JButton button2;
		private ActionListener actionListener;
	
		/**
		 * The window becomes visible inside the constructor. textFieldSt, button1Text and
		 * button2Text must be non-null because their lengths are read, and an empty button text
		 * leaves that button out.
		 */
		public TextInputOneFrame(String title, String labelSt, String textFieldSt, String button1Text, String button2Text, 
						int anchor, ActionListener actionListener, Integer windowIDNr, String actionCommandReturnPressed, Color backgroundColor) {
					super(title);
					super.toFront();
					this.title = title;
					this.actionListener = actionListener;
					this.actionCommandReturnPressed = actionCommandReturnPressed;
					this.windowIDNr = windowIDNr;
					setBackground(backgroundColor);
					getContentPane().setLayout(new GridBagLayout());
					GridBagConstraints gc = null;
	
					int nextLabelRow = 0; //grid row for the next component
					// For labelSt "Name|Age" two labels land in rows 0 and 1, and only the first
					// gets a 10-pixel top inset; the text field then takes row 2 and the buttons
					// row 3.
					StringTokenizer labels = new StringTokenizer (labelSt, "|");
					while (labels.hasMoreTokens()) {
						JLabel label = new JLabel(labels.nextToken());
						gc = new GridBagConstraints();
						gc.gridx = 0;
						gc.gridy = nextLabelRow;
						if (nextLabelRow == 0)
							gc.insets = new Insets(10,10,0,10);
						else
							gc.insets = new Insets(0,10,0,10);
						// anchor is a GridBagConstraints anchor value and applies to the labels
						// only.
						gc.anchor = anchor;
						getContentPane().add(label, gc);
						++nextLabelRow;
					}
					textField = new JTextField(textFieldSt);
					// Selecting the whole start text lets the first keystroke replace it.
					textField.select(0, textFieldSt.length());
					gc = new GridBagConstraints();
					gc.gridx = 0;
					gc.gridy = nextLabelRow;
					// HORIZONTAL fill stretches the field to the column width, which the widest
					// label or the button panel sets.
					gc.fill = GridBagConstraints.HORIZONTAL;
					gc.insets = new Insets(10,10,10,10);
					getContentPane().add(textField, gc);
					// Enter is handled on key release in keyReleased.
					textField.addKeyListener(this);
					++nextLabelRow;
					JPanel buttonPanel = new JPanel();
					// A button with empty text is never created, so its field stays null.
					if (button1Text.length()>0) {
						button1 = new JButton(button1Text);
						button1.addActionListener(this);
						buttonPanel.add(button1);
					}
					if (button2Text.length()>0) {
						button2 = new JButton(button2Text);
						button2.addActionListener(this);
						buttonPanel.add(button2);
					}
					gc = new GridBagConstraints();
					gc.gridx = 0;
					gc.gridy = nextLabelRow;
					gc.insets = new Insets(0,0,10,0);
					getContentPane().add(buttonPanel, gc);
					addWindowListener(this);
					setLocation(200,200);
					setVisible(true);
					pack();
					toFront();
				}
	
		/**
		 * Empties the frame and drops the field references, including windowIDNr, which every
		 * forwarded event reads.
		 */
		public void layoutDelete() {
					removeAll();
					textField = null;
					title = null;
					windowIDNr = null;
					button1 = null;
					button2 = null;
				}
	
		protected void finalize() {
					// called by the garbage collector on an object when garbage collection determines that there are no more references to the object
					closeObject();
				}
	
		public void close() {
					closeObject();
				}
	
		private void closeObject () {
					layoutDelete();
					actionListener = null;
					actionCommandReturnPressed = null;
				}
	
		public void actionPerformed(ActionEvent event) {
					 // Buttons are matched by identity against the event source.
					 if (event.getSource().equals(button1)) {
								actionListener.actionPerformed(new ActionEvent(this, windowIDNr.intValue(), button1.getText()));
								// The window is hidden rather than disposed, so the caller decides
								// whether to show it again or close it.
								setVisible(false);
					} else if (event.getSource().equals(button2)) {
								actionListener.actionPerformed(new ActionEvent(this, windowIDNr.intValue(), button2.getText()));
								setVisible(false);
					} 
				}
	
		public void keyTyped(KeyEvent event) {
		}
	
			public void keyReleased(KeyEvent event) {
					if (event.getKeyCode()==KeyEvent.VK_ENTER) {
								// Uses actionCommandReturnPressed as the command so the listener
								// can tell Enter apart from either button.
								actionListener.actionPerformed(new ActionEvent(this, windowIDNr.intValue(), actionCommandReturnPressed));
								setVisible(false);
					}
				}
	
		public void keyPressed(KeyEvent event) {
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
					// Closing through the window control only hides the frame, and nothing is sent
					// to actionListener.
					setVisible(false);
				}
	}
