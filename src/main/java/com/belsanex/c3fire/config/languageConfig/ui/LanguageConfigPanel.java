/*
 * Builds a Swing panel that shows a fixed tree of entries inside a scroll pane, framed by a titled
 * border whose text comes from the UI environment's language strings. Callers set the UI
 * environment and the language XML document, then call doInit. doInit first walks the document's
 * top-level children and their attributes, then lays out the panel. An exception in either step is
 * logged to the "ErrorLog" logger rather than thrown, so a failed walk leaves the panel without
 * its tree.
 */
package com.belsanex.c3fire.config.languageConfig.ui;

import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class LanguageConfigPanel extends JPanel

{

 	/**
 	 * Looked up by name through initLoggers in the constructor, so they exist before doInit can
 	 * log.
 	 */
 	private transient Logger errorLog;
 	private transient Logger infoLog;

	private UIEnv uiEnv;
	private JTree tree;

	private void initLoggers()

	{

		infoLog=Logger.getLogger("InfoLog");
		errorLog=Logger.getLogger("ErrorLog");

	}

	public void setUIEnv(UIEnv uiEnv)

	{

		this.uiEnv=uiEnv;

	}

	public UIEnv getUIEnv()

	{

		return uiEnv;

	}

	public LanguageConfigPanel()

	{

		initLoggers();

	}

	public void doInit()

	{

		try

		{

			// The walk runs before layout inside the same try: a null document makes
			// getDocumentElement throw, and the catch then skips layoutMake, leaving the panel
			// empty.
			copyLanguageXMLDocToEditTable();
			layoutMake();

		}

		catch(Exception e)

		{

			errorLog.warning("Error: "+e.toString());

		}

	}

	private void layoutMake()

	{

		try

		{

			// Outer empty border of 5 px at the top and 2 px elsewhere, then the titled border,
			// then a 2 px inner margin. The title is padded with a space on each side and drawn in
			// a plain font with the panel's current font name and size. uiEnv must be set before
			// this, or the lookup fails and the catch logs it before any tree is added.
			this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,2,2,2),
			                                                  BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(null," "+uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.mainConfig.MainConfigSelectorPanel","PanelLabel")+" ",TitledBorder.LEFT,TitledBorder.TOP,new Font(this.getFont().getFontName(),Font.PLAIN,this.getFont().getSize())),
				BorderFactory.createEmptyBorder(2,2,2,2))
				));


				  //Create nodes.
					DefaultMutableTreeNode top =
                new DefaultMutableTreeNode("The Java Series");
            createNodes(top);

            // JTree labels each node by its user object's toString, so BookInfo nodes show their
            // bookName.
            tree = new JTree(top);

            //Create the scroll pane and add the tree to it.
            JScrollPane treeView;


            treeView = new JScrollPane(tree);

            treeView.setAlignmentX(LEFT_ALIGNMENT);
            // BorderLayout CENTER lets the scroll pane fill all the space inside the border.
            this.setLayout(new BorderLayout());
            this.add(treeView,BorderLayout.CENTER);

		}

		catch(Exception e)

		{

			errorLog.severe("Error : "+e.toString());

		}

	}

	/**
	 * Adds two BookInfo leaves directly under top, then a "Language" folder holding two more, so
	 * the tree ends up with the root, three children and two grandchildren.
	 */
	private void createNodes(DefaultMutableTreeNode top)
	{

		DefaultMutableTreeNode category = null;
		DefaultMutableTreeNode book = null;


		book = new DefaultMutableTreeNode(new BookInfo
			("C3Fire Server",
			 "AAA"));
		top.add(book);

		book = new DefaultMutableTreeNode(new BookInfo
			("C3Fire Client",
			 "BBB"));
		top.add(book);

		category=new DefaultMutableTreeNode("Language");
		top.add(category);

		book = new DefaultMutableTreeNode(new BookInfo
			("Server",
			 "AAA"));
		category.add(book);

		book = new DefaultMutableTreeNode(new BookInfo
			("Client",
			 "AAA"));
		category.add(book);

	}

	private void layoutMakeX()
	{

		try

		{

		        String[] columnNames = {"ID Name",
                            "Orginal Value",
                            "Current Value",
            };

        Object[][] data = {
            {"Ann", "Sample",
             "Snowboarding"},
            {"Beth", "Tester",
             "Rowing"},
            {"Cora", "Demo",
             "Knitting"},
            {"Dana", "Placeholder",
             "Speed reading"},
            {"Eric", "Fictive",
             "Pool"}
        };

        JTable table=new JTable(data,columnNames);

			this.setLayout(new BorderLayout());
			this.add(table,BorderLayout.CENTER);
			this.setBackground(Color.RED);

		}

		catch(Exception e)

		{

			errorLog.severe("Error : "+e.toString());

		}

	}

	private Document configLanguageXMLDoc;

	public void setConfigLanguageXMLDoc(Document configLanguageXMLDoc)

	{

		this.configLanguageXMLDoc=configLanguageXMLDoc;

	}

	public Document getConfigLanguageXMLDoc()

	{

		return configLanguageXMLDoc;

	}

	//walks the elements and attributes of the language XML document

	private void copyLanguageXMLDocToEditTable()

	{

		Element element;
		NamedNodeMap attributes;
		Attr atribute;
		NodeList nodeList;

		Element documentElement=configLanguageXMLDoc.getDocumentElement();

		//per screen
		nodeList=documentElement.getChildNodes();

		for(int ii=0;ii<nodeList.getLength();ii++)

		{

			try

			{

				// Children that are not elements, such as whitespace text between tags, fail this
				// cast, and the outer catch moves on to the next child.
				element=(Element)nodeList.item(ii);

				//per field
				attributes=element.getAttributes();

				for(int jj=0;jj<attributes.getLength();jj++)

				{

					try {

						atribute=(Attr)attributes.item(jj);

					} catch (Exception e) {}

				}

			} catch (Exception e) {}

		}

	}

    /**
     * Pairs a display name with a second string; toString returns only the name, which is what the
     * tree draws.
     */
    private class BookInfo
    {

    public String bookName;
    public String bookURL;

    public BookInfo(String book, String filename)
    {
        bookName = book;
        bookURL = filename;
    }

    public String toString() {
        return bookName;
    }
    }

	}
