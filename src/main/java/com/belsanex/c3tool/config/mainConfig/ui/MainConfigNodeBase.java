/*
 * Base node for the main-config tree. It keeps a parent ID, a node ID and display text, each
 * starting as "ABC". It also holds the Swing tree node that shows it and a MainConfigMgr reference
 * for subclasses. doInit and the config actions (create, edit, import, export, load default, save,
 * ask) have empty bodies here, so they do nothing unless a subclass overrides them.
 */
package com.belsanex.c3tool.config.mainConfig.ui;

import com.belsanex.c3tool.config.mainConfig.MainConfigMgr;
import com.belsanex.c3tool.env.Environment;

import javax.swing.tree.DefaultMutableTreeNode;

public class MainConfigNodeBase implements MainConfigNodeInterface
{

	public void setMainConfigMgr(MainConfigMgr mainConfigMgr)
	{
		this.mainConfigMgr = mainConfigMgr;
	}

	public void setMainConfigPanel(MainConfigPanel ui)
	{
	}

	private void setMainConfigFileInfoPanel(MainConfigFileInfoPanel fileInfoPanel)
	{
	}

	public void setEnv(Environment env)
	{
	}

	/**
	 * Protected so subclasses can use the manager directly; it stays null until setMainConfigMgr
	 * is called.
	 */
	protected MainConfigMgr mainConfigMgr;

	public MainConfigNodeBase()
	{
	}

	public void doInit()
	{
	}

	/*
	 * Node 
	 */
	private String nodeParentID = "ABC";
	public String getNodeParentID()
	{
		return nodeParentID;
	}
	public void setNodeParentID(String parentId)
	{
		this.nodeParentID = parentId;
	}

	private String nodeID = "ABC";
	public String getNodeID()
	{
		return nodeID;
	}
	public void setNodeID(String nodeID)
	{
		this.nodeID = nodeID;
	}

	/*
	 * Node name
	 */
	private String nodeText = "ABC";
	public String getNodeText()
	{
		return nodeText;
	}
	public void setNodeText(String nodeText)
	{
		this.nodeText = nodeText;
	}
	
	
	/*
	 * tree selector data
	 */
	private DefaultMutableTreeNode selectorTreeNode = null;
	/**
	 * Starts null, so a caller that reads it before setSelectorTreeNode runs gets null.
	 */
	public DefaultMutableTreeNode getSelectorTreeNode()
	{
		return selectorTreeNode;
	}
	public void setSelectorTreeNode(DefaultMutableTreeNode node)
	{
		this.selectorTreeNode = node;
	}
	
	/*
	 * config action
	 */
	// init a new config
	public void createDefaultConfig()
	{
	}
	// edit a new config
	public void editConfig()
	{
	}
	// import
	public void importConfig(String filePathAndName)
	{
	}
	// export
	public void exportConfig(String filePathAndName)
	{
	}
	// load default
	public void loadDefaultConfig()
	{
	}
	// save
	public void saveConfig()
	{
	}
	// ask
	public void saveConfigQuestion()
	{
	}

}
