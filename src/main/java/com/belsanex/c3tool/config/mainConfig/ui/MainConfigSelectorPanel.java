package com.belsanex.c3tool.config.mainConfig.ui;

import com.belsanex.c3tool.config.mainConfig.MainConfigMgr;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * The tree of configurations to choose from. It is built in doInit from the config nodes the
 * MainConfigMgr holds: a node whose parent ID is NODE_NAME_ROOT hangs under the (hidden) root,
 * the others under the node with their parent ID. Selecting a node starts editing it. Call
 * setUIEnv and setMainConfigMgr, and add the config nodes to the manager, before doInit.
 */
public class MainConfigSelectorPanel extends JPanel implements TreeSelectionListener
{
	private transient Logger errorLog;
	private transient Logger infoLog;

	public void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	private UIEnv uiEnv;

	public void setUIEnv(UIEnv uiEnv)
	{
		this.uiEnv = uiEnv;
	}

	private MainConfigMgr mainConfigMgr;

	public void setMainConfigMgr(MainConfigMgr mainConfigMgr)
	{
		this.mainConfigMgr = mainConfigMgr;
	}

	private JTree selectorTree;
	private DefaultMutableTreeNode rootTreeNode;

	public MainConfigSelectorPanel()
	{
		initLoggers();
	}

	public void doInit()
	{
		try
		{
			createSelectorTree();

			JScrollPane scrollPane = new JScrollPane(selectorTree);
			scrollPane.setPreferredSize(new Dimension(220, 300));

			if (uiEnv != null)
			{
				setBackground(uiEnv.globalColorBackground);
				selectorTree.setBackground(uiEnv.globalColorBackground);
				selectorTree.setForeground(uiEnv.globalColorForeground);
				selectorTree.setFont(uiEnv.globalFont);
			}
			setLayout(new BorderLayout());
			setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			add(scrollPane, BorderLayout.CENTER);
		}
		catch (Exception e)
		{
			errorLog.warning("Error : " + e.toString());
		}
	}

	private void createSelectorTree()
	{
		// The root carries NODE_NAME_ROOT but is hidden below, so its children show as the top
		// level.
		rootTreeNode = new DefaultMutableTreeNode(MainConfigInterface.NODE_NAME_ROOT);

		Vector nodes = new Vector();
		// A missing manager or node list gives an empty tree.
		if (mainConfigMgr != null && mainConfigMgr.configNodeList != null)
			nodes.addAll(mainConfigMgr.configNodeList);

		// every config node gets its tree node first, so a child may come before its parent
		Hashtable treeNodeWithID = new Hashtable();
		for (int i = 0; i < nodes.size(); i++)
		{
			MainConfigNodeInterface node = (MainConfigNodeInterface) nodes.elementAt(i);
			DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(node.getNodeText());
			node.setSelectorTreeNode(treeNode);
			// A node without an ID can never be a parent, but it is still placed in the tree. With
			// duplicate IDs the later node wins the map entry.
			if (node.getNodeID() != null)
				treeNodeWithID.put(node.getNodeID(), treeNode);
		}
		for (int i = 0; i < nodes.size(); i++)
		{
			MainConfigNodeInterface node = (MainConfigNodeInterface) nodes.elementAt(i);
			String parentID = node.getNodeParentID();
			DefaultMutableTreeNode parentTreeNode = null;
			// A null parent ID, the root name or an ID no node has puts the node at the top level.
			if (parentID != null && !parentID.equals(MainConfigInterface.NODE_NAME_ROOT))
				parentTreeNode = (DefaultMutableTreeNode) treeNodeWithID.get(parentID);
			// A node that names itself as parent also goes under the root.
			if (parentTreeNode == null || parentTreeNode == node.getSelectorTreeNode())
				parentTreeNode = rootTreeNode;
			// Two nodes that name each other as parent make add throw, because the new child would
			// be an ancestor; doInit then only logs it.
			parentTreeNode.add(node.getSelectorTreeNode());
		}

		selectorTree = new JTree(new DefaultTreeModel(rootTreeNode));
		selectorTree.setRootVisible(false);
		selectorTree.setShowsRootHandles(true);
		selectorTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// getRowCount grows as rows open, so the rows each expansion reveals are expanded too and
		// every level ends up open.
		for (int row = 0; row < selectorTree.getRowCount(); row++)
			selectorTree.expandRow(row);
		// The listener is added last, so building the tree starts no editing.
		selectorTree.addTreeSelectionListener(this);
	}

	public JTree getSelectorTree()
	{
		return selectorTree;
	}

	/**
	 * Selecting a configuration hands it to the manager, which asks the node to edit it.
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selectorTree.getLastSelectedPathComponent();
		// A cleared selection gives null and is ignored.
		if (selectedNode != null && mainConfigMgr != null)
			mainConfigMgr.startEditing(selectedNode);
	}
}
