/*
 * Loads an XML file into the JDOM document held by the manager, shows its elements as a tree, and
 * lets the user rename elements, set leaf text, edit attributes and add children or attributes.
 * buildXMLDocument parses the file into xmlEditorMgr.valueDoc. updateXMLTree then rebuilds the
 * tree model from the root element and reselects the row kept in selectedRow. selectXMLTreeElement
 * puts the chosen node's Element into field e and fills the name and value fields and the
 * attribute table from it. Edits change e directly: applyChanges and New Child then rebuild the
 * whole tree, while New Attribute only refreshes the table. createGUI must run first, because it
 * creates the tree, table, fields and buttons that the other methods use.
 */
package com.belsanex.c3tool.xml.xmlEditor.ui;

import com.belsanex.c3tool.xml.xmlEditor.XmlEditorMgr;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * The selected element e and its tree node xmlnode are set only by selectXMLTreeElement, and the
 * edit methods read both of them.
 */
public class XMLEditor {

	//This is the main controller
	XmlEditorMgr xmlEditorMgr;
	//This tree shows the XML document's structure
	public XMLEditorTree xmltree;
	
	//This table contains all the attributes of one element
	private XMLEditorAttributeTable attribtable;
	
	//This is the node of the tree, hidden mantained by the tree, we need it
	//to detect which element has been selected
	private XMLEditorTreeNode xmlnode;
	
	//this is the element selected, in jdom
	public Element e;
	
	/**
	 * This is the tree row of the last selection. It is applied again after each rebuild so that
	 * the same position stays selected once the model is replaced.
	 */
	private int selectedRow = 0;
	
	private JTextField elementNameText;
	private JTextField elementValueText;
	private JButton applyButton;
	private JButton newChildButton;
	private JButton newAttribButton;
	private transient Logger errorLog;
	private transient Logger infoLog;
	
	private void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	private JSplitPane northSouthSplitPane;
	
	/**
	 * Only stores the manager; the widgets are not created until createGUI is called.
	 */
	public XMLEditor(XmlEditorMgr m) {
		initLoggers();
		xmlEditorMgr = m;
	}

	/**
	 * The centre holds the tree above the attribute table. The south holds a horizontal split that
	 * contains a vertical split, and the details panel sits inside that.
	 */
	public JPanel createGUI() {
		JPanel p = new JPanel(new BorderLayout());

		GridLayout editingLayout = new GridLayout(1, 3);
		JSplitPane jpp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true);
		jpp.setOneTouchExpandable(true);
		jpp.add(new JScrollPane(createDetailsPanel()));
		JSplitPane jp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true);
		jp.setOneTouchExpandable(true);
		jp.setAlignmentX(JSplitPane.RIGHT_ALIGNMENT);
		jp.add(jpp);

		jp.setDividerLocation(450);
		jpp.setDividerLocation(175);

		northSouthSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				new JScrollPane(createXMLTree()),
				new JScrollPane(createAttributesTable()));
		northSouthSplitPane.setBorder(BorderFactory
				.createEmptyBorder(0, 1, 1, 1));
		northSouthSplitPane.setDividerSize(2);
		northSouthSplitPane.setResizeWeight(0.5);
		northSouthSplitPane.setDividerLocation(0.5);

		p.add(northSouthSplitPane, BorderLayout.CENTER);
		p.add(jp, BorderLayout.SOUTH);
		return p;
	}

	public void paintComponent(Graphics g) {

	}

	private JPanel createXMLTree() {
		JPanel p = new JPanel(new BorderLayout(5, 5));
		xmltree = new XMLEditorTree();
		// A press reads the tree's current selection path, so a press on empty space simply
		// reloads the element that was already selected.
		xmltree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				selectXMLTreeElement((JTree) e.getComponent());
			}
		});

		p.add(new JLabel("XML Structure Tree"), BorderLayout.NORTH);
		p.add(xmltree, BorderLayout.CENTER);
		return p;
	}

	private JPanel createAttributesTable() {
		// The table keeps this editor so that its editingStopped can send cell edits back into the
		// selected element.
		attribtable = new XMLEditorAttributeTable(this);
		attribtable.setModel(getAttribModel());
		attribtable.setRowSelectionAllowed(false);
		JPanel p = new JPanel(new BorderLayout(5, 5));
		p.add(new JLabel("Attributes of the selected element"),
				BorderLayout.NORTH);

		JPanel ap = new JPanel(new BorderLayout());
		// The header is added by hand because JTable shows it on its own only inside a
		// JScrollPane.
		ap.add(attribtable.getTableHeader(), BorderLayout.NORTH);
		ap.add(attribtable, BorderLayout.CENTER);

		p.add(ap, BorderLayout.CENTER);
		return p;
	}

	private JPanel createDetailsPanel() {
		JPanel p = new JPanel(new BorderLayout(5, 5));
		p.add(new JLabel("Element details"), BorderLayout.NORTH);
		JPanel dp = new JPanel(new GridLayout(0, 2));
		elementNameText = new JTextField();
		// Pressing Enter in either field applies the changes, the same as the Apply button.
		elementNameText.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				applyChanges();
			}
		});
		elementValueText = new JTextField();
		elementValueText.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				applyChanges();
			}
		});

		dp.add(new JLabel("Name:"));
		dp.add(elementNameText);

		dp.add(new JLabel("Value:"));
		dp.add(elementValueText);

		// The grid has two columns, so the blank label pushes Apply into the right column, and New
		// Attribute and New Child share the last row.
		dp.add(new JLabel());
		dp.add(createApplyChangesButton());
		dp.add(createNewAttributeButton());
		dp.add(createNewChildButton());

		// This must come after the create calls, because disableDetails touches every button.
		disableDetails();

		JPanel dpp = new JPanel(new BorderLayout());
		dpp.add(dp, BorderLayout.NORTH);
		p.add(dpp, BorderLayout.WEST);
		return p;
	}

	private JButton createApplyChangesButton() {
		applyButton = new JButton("Apply Changes");
		applyButton.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// A mouse listener, unlike an action listener, is still called on a disabled
				// button, so the enabled check blocks the action.
				if (!applyButton.isEnabled()) return;
				applyChanges();
			}
		});
		return applyButton;
	}

	private JButton createNewChildButton() {
		newChildButton = new JButton("New Child");
		newChildButton.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (!newChildButton.isEnabled()) return;
				addNewChild();
				updateXMLTree();
			}
		});
		return newChildButton;
	}

	private JButton createNewAttributeButton() {
		newAttribButton = new JButton("New Attribute");
		newAttribButton.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				if (!newAttribButton.isEnabled()) return;
				addNewAttribute();
				// Here e is the outer field (the selected element), because the event parameter is
				// named evt.
				showAttributes(e);
			}
		});
		return newAttribButton;
	}

	private DefaultTableModel getAttribModel() {
		DefaultTableModel attribmodel = new DefaultTableModel();
		attribmodel.addColumn("Name");
		attribmodel.addColumn("Value");
		return attribmodel;
	}

	private void disableDetails() {
		elementNameText.setEnabled(false);
		elementValueText.setEnabled(false);
		applyButton.setEnabled(false);
		newChildButton.setEnabled(false);
		newAttribButton.setEnabled(false);
	}

	private void enableDetails() {
		elementNameText.setEnabled(true);
		elementValueText.setEnabled(true);
		applyButton.setEnabled(true);
		newChildButton.setEnabled(true);
		newAttribButton.setEnabled(true);

		// xmlnode must already be set. A parent element's getValue joins the text of all its
		// descendants, and applyChanges writes text only to leaves, so the value field is cleared
		// and locked for parents.
		if (!xmlnode.isLeaf()) {
			elementValueText.setEnabled(false);
			elementValueText.setText("");
		}
	}

	protected void applyChanges() {
		try {
			// If JDOM rejects the name it throws before the node is renamed, so the tree label
			// never differs from the element's name; the exception is dropped.
			e.setName(elementNameText.getText());
			xmlnode.setName(elementNameText.getText());
		} catch (Exception ex) {
		}

		if (xmlnode.isLeaf()) {
			e.setText(elementValueText.getText());
		}

		// The rebuild reselects selectedRow, which reloads the fields from the changed element.
		updateXMLTree();
	}

	protected void addNewChild() {
		e.addContent(new Element("empty"));
	}

	protected void addNewAttribute() {
		// setAttribute replaces an existing attribute of the same name, so pressing the button
		// twice still leaves one empty="empty".
		e.setAttribute("empty", "empty");
	}

	/**
	 * The new attribute is set first and the old one removed only when the name changed. For
	 * example, renaming a=1 to b gives b=1, then a is removed. Any JDOM failure comes back as a
	 * plain Exception so the table can put the old cells back.
	 */
	public void editAttribute(String name, String value, String oldname,
			String oldvalue) throws Exception {
		try {
			e.setAttribute(name, value);
			if (!oldname.equals(name)) {
				e.removeAttribute(oldname);
			}
		} catch (Exception ex) {
			throw new Exception();
		}
	}

	public void selectXMLTreeElement(JTree t) {

		TreePath tp = t.getSelectionPath();

		if (tp == null)
			return;
		selectedRow = xmltree.getRowForPath(tp);
		try {
			xmlnode = ((XMLEditorTreeNode) tp.getLastPathComponent());
		} catch (NullPointerException e) {
			return;
		}

		e = (Element) xmlnode.getValue();

		showElement(e);
		showAttributes(e);
		enableDetails();
	}

	public void showElement(Element e) {
		elementNameText.setText(e.getName());
		// For an element with children, getValue joins all descendant text; enableDetails clears
		// it afterwards for non-leaf nodes.
		elementValueText.setText(e.getValue());
	}

	public void showAttributes(Element e) {
		List attribs = e.getAttributes();
		// A fresh model each time drops the rows of the previously selected element.
		DefaultTableModel model = getAttribModel();
		for (int i = 0; i < attribs.size(); i++) {
			Attribute a = (Attribute) attribs.get(i);
			model.addRow(new Object[] { a.getName(), a.getValue() });
		}
		attribtable.setModel(model);
	}

	/**
	 * The parser is set not to load external entities or DTDs before the file is read. On a parse
	 * or read failure the error is reported and the previous valueDoc is kept, and the tree is
	 * rebuilt in every case.
	 */
	public void buildXMLDocument() {
		SAXBuilder sb = new SAXBuilder();
		// Do not resolve external entities or DTDs
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// The fields stay disabled until updateXMLTree selects an element again.
		disableDetails();

		// With an empty file name nothing is read, and the tree is rebuilt from whatever valueDoc
		// already holds.
		if ("".equals(xmlEditorMgr.file.getName())) {
			updateXMLTree();
			return;
		}

		try {
			xmlEditorMgr.valueDoc = sb.build(xmlEditorMgr.file);
		}catch (JDOMException e) {
			errorLog.warning("Error : Unable to parse XML file '" + xmlEditorMgr.file + "' : " + e.toString());
			return;
		}catch (IOException e) {
			errorLog.warning("Error : Unable to load XML file '" + xmlEditorMgr.file + "' : " + e.toString());
			return;
		}finally {
			// finally runs even after the returns above, so a failed load still redraws the tree
			// from the previous document.
			updateXMLTree();
		}
	
	}

	public void updateXMLTree() {
		xmltree.setModel(buildXMLTree());
		xmltree.expandAll();
		// selectXMLTreeElement reads the selection back and returns early if no path is selected.
		xmltree.setSelectionRow(selectedRow);
		selectXMLTreeElement(xmltree);
	}

	private DefaultTreeModel buildXMLTree() {
		// The hidden placeholder root lets the document's root element appear as a top-level node.
		// When valueDoc is null the NullPointerException is caught and an empty tree is returned.
		XMLEditorTreeNode root = new XMLEditorTreeNode("", "");
		DefaultTreeModel model = new DefaultTreeModel(root);

		try {
			Element e = xmlEditorMgr.valueDoc.getRootElement();
			root.add(buildChildren(e));
		} catch (NullPointerException e) {
		}
		return model;
	}

	/**
	 * Recurses depth-first over child elements only, so text and attributes never become tree
	 * nodes. Each node keeps its Element as its value, and selectXMLTreeElement reads it back from
	 * there.
	 */
	private XMLEditorTreeNode buildChildren(Element e) {
		XMLEditorTreeNode me = new XMLEditorTreeNode(e.getName(), e);
		List c = e.getChildren();
		for (int i = 0; i < c.size(); i++) {
			Element ec = (Element) c.get(i);
			XMLEditorTreeNode child = buildChildren(ec);
			me.add(child);
		}

		return me;
	}


	class XMLEditorAttributeTable extends JTable {
		XMLEditor xmleditor;

		public XMLEditorAttributeTable(XMLEditor xmleditor) {
			this.xmleditor = xmleditor;
		}

		/**
		 * The row is read before super.editingStopped commits the editor, so both old and new
		 * cells are known. For example, if changing name a to an illegal name fails, the old name
		 * and value are written back.
		 */
		public void editingStopped(ChangeEvent e) {
			int row = getEditingRow();
			String oldname = getValueAt(row, 0).toString();
			String oldvalue = getValueAt(row, 1).toString();
			super.editingStopped(e);
			String name = getValueAt(row, 0).toString();
			String value = getValueAt(row, 1).toString();
			try {
				xmleditor.editAttribute(name, value, oldname, oldvalue);
			} catch (Exception ex) {
				setValueAt(oldname, row, 0);
				setValueAt(oldvalue, row, 1);
			}
		}
	}

	class XMLEditorTree extends JTree {
		public XMLEditorTree() {
			setRootVisible(false);
			setExpandsSelectedPaths(true);
			setShowsRootHandles(true);
			setExpandsSelectedPaths(true);
			setScrollsOnExpand(true);
		}

		/**
		 * getRowCount grows as rows expand, so the loop also reaches nested rows and opens the
		 * whole tree.
		 */
		public void expandAll() {
			for (int i = 0; i < getRowCount(); i++) {
				expandRow(i);
			}
		}

		/**
		 * Expands only the rows above row, counting them as they are when each step runs.
		 */
		public void expandUpTo(int row) {
			for (int i = 0; i < row; i++) {
				expandRow(i);
			}
		}

		/**
		 * Walking from the bottom up means that collapsing a row never shifts the indices of rows
		 * not yet visited.
		 */
		public void collapseAll() {
			for (int i = getRowCount() - 1; i >= 0; i--) {
				collapseRow(i);
			}
		}
	}

	/**
	 * toString supplies the tree label, so applyChanges renaming _name changes the shown text.
	 */
	class XMLEditorTreeNode extends DefaultMutableTreeNode {
		public String _name;
		public Object _value;

		public XMLEditorTreeNode(String name, Object value) {
			_name = name;
			_value = value;
		}

		public String getName() {
			return _name;
		}

		public void setName(String name) {
			_name = name;
		}

		public Object getValue() {
			return _value;
		}

		public void setValue(Object value) {
			_value = value;
		}

		public String toString() {
			return _name;
		}
	}
}
