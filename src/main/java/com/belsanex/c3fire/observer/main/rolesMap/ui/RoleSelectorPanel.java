/*
 * A Swing panel that shows role keys in a single-selection list and keeps each key's RoleData in a
 * parallel vector at the same position. doInit reads the title and size from the UI config table,
 * then builds the list, the scroll pane and the border. addRole and removeRole edit both vectors
 * together and hand keys back to the JList, and the selection getters map the list's selected
 * index into those vectors. close, dispose and finalize all release the same references through
 * disposeObject.
 */
package com.belsanex.c3fire.observer.main.rolesMap.ui;

import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr;
import com.belsanex.c3fire.observer.main.ui.MainBasePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

public class RoleSelectorPanel extends MainBasePanel implements ActionListener {

	//### Loggers
	private void initLoggers () {
		infoLog = Logger.getLogger ("InfoLog");
		errorLog = Logger.getLogger ("ErrorLog");
	}

	private RolesMapMgr rolesMapMgr;
	public void setRolesMapMgr (RolesMapMgr rolesMapMgr) {
		this.rolesMapMgr = rolesMapMgr;
	}

	public RoleSelectorPanel () {
		super ();

		initLoggers ();
	}

	public void doInit () {
		super.doInit ();

		// Title and size are parsed before layoutMake because the border and the size calls there
		// read panelTitle and panelSize.
		parsePanelTitle (configUIHT);
		parsePanelSize (configUIHT);

		layoutMake ();

		repaint ();
	}

	public void close () {
		disposeObject ();

		super.close ();
	}

	protected void finalize () {
		disposeObject ();
	}

	public void dispose () {
		disposeObject ();
	}

	/**
	 * The null checks let this run more than once, since close, dispose and finalize can each call
	 * it.
	 */
	private void disposeObject () {
		if (elementList != null) { 
			elementList.removeAll ();
			elementList = null;
		}

		if (keys != null) {
			keys.clear ();
			keys = null;
		}

		if (values != null) {
			values.clear ();
			values = null;
		}

		if (elementListScrollPane != null) {
			elementListScrollPane.removeAll ();
			elementListScrollPane = null;
		}

		panelSize = null;
		panelTitle = null;

		rolesMapMgr = null;
	}

	//### Keys and Values
	private Vector keys = new Vector ();
	/**
	 * This is parallel to keys: the entry at index i here is the RoleData for the key at index i.
	 * keys itself is also the JList's data.
	 */
	private Vector values = new Vector ();

	public void removeAllRoles () {
		try {
			keys.clear ();
			values.clear ();
			elementList.removeAll ();
			// The list is given the now-empty keys vector so it shows no rows.
			elementList.setListData (keys);
		}
		catch (Exception e) {
			errorLog.warning ("Error : "+ e.toString ());
		}
	}

	public void addRole (String key, RoleData roleData) {
		try {
			// Removing first keeps keys unique, ignoring case. Re-adding a key moves it to the end
			// with the new RoleData. For example, keys [a, B] with addRole("b", r) become [a, b].
			removeRole (key);

			keys.add (key);
			values.add (roleData);

			elementList.setListData (keys);

			layoutUpdate ();
		}
		catch (Exception e) {
			errorLog.warning ("Error : "+ e.toString ());
		}
	}

	public void removeRole (String key) {
		int pos = getPosInSelector (key);

		// pos is -1 when no key matches, and then nothing changes.
		if (pos >= 0) {
			keys.remove (pos);
			values.remove (pos);
			elementList.setListData (keys);
		}
	}

	public int getPosInSelector (String key) {
		for (int i = 0; i < keys.size (); i++) {
			// The match ignores case. A null key never matches, so the result is -1.
			if (( (String) keys.elementAt (i)).equalsIgnoreCase (key)) {
				return i;
			}
		}

		return -1;
	}

	public String getKeyAtPos (int pos) {
		return (String) keys.elementAt (pos);
	}

	public RoleData getValueAtPos (int pos) {
		return (RoleData) values.elementAt (pos);
	}


	public String getSelectedKey () {
		// This expects a selected row. With none, getSelectedIndex gives -1 and elementAt throws,
		// with no catch here.
		return (String) keys.elementAt (elementList.getSelectedIndex ());
	}

	public RoleData getSelectedValue () {
		try {
			// With no selection the index is -1, so the exception is caught and null is returned.
			return (RoleData) values.elementAt (elementList.getSelectedIndex ());
		}
		catch (Exception e) {
			return (RoleData) null;
		}
	}

	public void setSelectedRole (int pos) {
		elementList.setSelectedIndex (pos);
	}

	public void addListSelectionListener (ListSelectionListener listSelectionListener) { 
		elementList.addListSelectionListener (listSelectionListener);
	}

	//### Panel title, size
	private Dimension panelSize = new Dimension (100,200);

	public Dimension getPanelSize () {
		return panelSize;
	}

	private void parsePanelSize (Hashtable configUIHT) {
		String dimensionX = "";
		String dimensionY = "";

		try {
			String sizeSt = (String)
			configUIHT.get ("com.belsanex.c3fire.observer.main.rolesMap.ui.RoleSelectorPanel-PanelSize");

			// The value is "width,height". For example, "150,300" gives separatorPos 3, dimensionX
			// "150" and dimensionY "300". A missing key, a missing comma or a non-number throws,
			// and panelSize keeps its 100x200 default.
			int separatorPos  = sizeSt.indexOf (",");

			dimensionX = sizeSt.substring (0, separatorPos);
			dimensionY = sizeSt.substring (separatorPos + 1, sizeSt.length ());

			panelSize = new Dimension (
				(new Integer (dimensionX)).intValue (),
				(new Integer (dimensionY)).intValue ()
				);
		}
		catch (Exception e) {
			errorLog.warning ("Unable to parse 'com.belsanex.c3fire.observer.main.rolesMap.ui.RoleSelectorPanel-PanelSize', dimensionX='"+ dimensionX +"', dimensionY='"+ dimensionY +"'");
		}
	}

	private String panelTitle = "";
	private JList elementList;
	private JScrollPane elementListScrollPane;

	private void parsePanelTitle (Hashtable configUIHT) {
		try {
			// A missing key gives a null title, which string concatenation in layoutMake turns
			// into " null ".
			panelTitle =
			(String) configUIHT.get ("com.belsanex.c3fire.observer.main.rolesMap.ui.RoleSelectorPanel-PanelTitle");
		}
		catch (Exception e) {
			errorLog.warning ("Unable to get variable 'com.belsanex.c3fire.observer.main.rolesMap.ui.RoleSelectorPanel-PanelTitle' in user interface config file.");
		}
	}
	//### The panel itself
	private void createElementList () {
		// The list is built over keys, so it shows the key strings and not the RoleData objects.
		elementList = new JList (keys);

		elementList.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
		elementList.setBackground (globalColorListBackground);
		elementList.setForeground (globalColorListForeground);
		elementList.setSelectionBackground (globalColorListSelectedBackground);
		elementList.setSelectionForeground (globalColorListSelectedForeground);

		elementList.setVisible (true);
		elementList.setEnabled (true);
		elementList.setLayoutOrientation (JList.VERTICAL);
	}

	private void createElementListScrollPane (JList elementList) {
		elementListScrollPane = new JScrollPane (elementList,
		                                         JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		                                         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
		                                         );
		elementListScrollPane.setAlignmentX (JScrollPane.LEFT_ALIGNMENT);
		elementListScrollPane.setBackground (globalColorBackground);
		elementListScrollPane.setVisible (true);
	}

	protected void layoutMake () {
		super.layoutMake ();

		createElementList ();
		createElementListScrollPane (elementList);

		try {
			setBorder (BorderFactory.createCompoundBorder (
				BorderFactory.createTitledBorder (" "+ panelTitle +" "),
				BorderFactory.createEmptyBorder (4, 4, 4, 4)
				));

			// Giving the same size for maximum, minimum and preferred fixes the panel's size under
			// layout managers that honour these hints.
			setMaximumSize   (panelSize);
			setMinimumSize   (panelSize);
			setPreferredSize (panelSize);
			setSize          (panelSize);
			setLayout (new BorderLayout ());

			add (elementListScrollPane, BorderLayout.CENTER);

			repaint ();
		}
		catch (Exception e) {
			errorLog.severe ("Error: "+ e.toString ());
		}
	}

	public void layoutUpdate () {
		// This runs after each addRole and on every paint.
		validate ();
		invalidate ();
	}

	public void paintComponent (Graphics g) {
		super.paintComponent (g);

		layoutUpdate ();
	}

	/**
	 * No ActionEvent is handled.
	 */
	public void actionPerformed (ActionEvent event) {

	}

}
