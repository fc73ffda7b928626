package com.belsanex.c3tool.config.mainConfig.ui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This interface defines only public methods which external classes should use, and which external
 * classes requires. These are typically management and user control methods.
 */
public interface MainConfigNodeInterface extends MainConfigInterface
{
   /**
    * The same set of node methods that MainConfigNodeBase implements, giving a tree node's IDs and
    * text plus its config actions.
    */
   String getNodeParentID();
   String getNodeID();
   String getNodeText();
   /**
    * The tree node is stored as given; the implementation keeps the reference and makes no copy.
    */
   void setSelectorTreeNode(DefaultMutableTreeNode node);
   DefaultMutableTreeNode getSelectorTreeNode();

	// init a new config
   void createDefaultConfig();
	// edit a new config
   void editConfig();
	// import
   void importConfig(String filePathAndName);
	// export
   void exportConfig(String filePathAndName);
	// load default
   void loadDefaultConfig();
	// save
   void saveConfig();
	// ask
   void saveConfigQuestion();
}
