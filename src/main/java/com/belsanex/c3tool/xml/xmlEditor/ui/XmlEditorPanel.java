package com.belsanex.c3tool.xml.xmlEditor.ui;

import com.belsanex.c3tool.config.mainConfig.MainConfigMgr;
import com.belsanex.c3tool.config.mainConfig.ui.MainConfigFileInfoPanel;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.xml.xmlEditor.XmlEditorMgr;

import java.awt.BorderLayout;
import java.awt.Font;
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
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class XmlEditorPanel extends JPanel implements TreeSelectionListener {


    private transient Logger errorLog;
    private transient Logger infoLog;

    private void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    /**
     * If this is true - the attribute table also shows the values from the default xml document
     */
    public boolean defaultDocVisible = false;

    private UIEnv uiEnv;
    private XmlEditorMgr xmlEditorMgr;
    private MainConfigFileInfoPanel mainConfigFileInfoPanel;
    private MainConfigMgr mainConfigMgr;

    /**
     * Set UI Environment - a class that handles all the shared objects
     * @param uiEnv
     */
    public void setUIEnv(UIEnv uiEnv){
        this.uiEnv = uiEnv;
    }

    /**
     * Get the UIEnvironment object
     * @return
     */
    public UIEnv getUIEnv(){
        return this.uiEnv;
    }

    /**
     * Set the XMLEditorMgr object so that we can use it to get the xml documents
     * @param xmlEditorMgr
     */
    public void setXmlEditorMgr(XmlEditorMgr xmlEditorMgr){
        this.xmlEditorMgr = xmlEditorMgr;
    }

    /**
     * Set the MainConfigFileInfoPanel object so that the "save" button will become active if
     * the user changes something in the xml editor
     * @param mainConfigFileInfoPanel
     */
    public void setMainConfigFileInfoPanel(MainConfigFileInfoPanel mainConfigFileInfoPanel){
        this.mainConfigFileInfoPanel = mainConfigFileInfoPanel;
    }

    /**
     * Set the MainConfigMgr object so that we can set the "edited" flag if the
     * user changes something in the xml panel
     * @param mainConfigMgr
     */
    public void setMainConfigMgr(MainConfigMgr mainConfigMgr){
        this.mainConfigMgr = mainConfigMgr;
    }

    /**
     * Creates the panel; the layout is built later in doInit
     */
    public XmlEditorPanel() {
        this.initLoggers();
    }

    //------------------------------------------------------------------------------
    /**
     * doInit method is used to carry out any initialization operations, once the
     * language document and the managers have been set
     */
    public void doInit(){
        try{
            // The language document is walked before the layout is built. An exception in either
            // step is logged and the rest of the initialisation is skipped.
            this.copyLanguageXMLDocToEditTable();
            this.layoutMake();
        }catch(Exception e){
			errorLog.warning("Error: " + e.toString());
        }
    }
    //------------------------------------------------------------------------------

    // The panel title border
    public TitledBorder titleBorder = null;

    //The xml trees to hold the two xml documents
    public XMLEditorTree xmltreeValue, xmltreeDefault;
    //The table to hold the attribute lists
    private XMLEditorAttributeTable attribtable;
    //The jdom element holders
    private XMLEditorTreeNode xmlnodeValue, xmlnodeDefault;
    public Element eValue, eDefault;
    //Create the panels
    private void layoutMake() {
        try{
            // The panel to hold everything
            setLayout(new BorderLayout());
			//Set the Panel Title
			TitledBorder titleBorder = BorderFactory.createTitledBorder(null," "+uiEnv.parseConfigLanguageString("com.belsanex.c3tool.xml.xmlEditor.ui.XmlEditorPanel", "PanelLabel")+" ", TitledBorder.LEFT, TitledBorder.TOP, new Font(this.getFont().getFontName(),Font.PLAIN,this.getFont().getSize()));
			// XmlEditorPanel Formatting
			this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,2,2,2),BorderFactory.createCompoundBorder(titleBorder, BorderFactory.createEmptyBorder(2,2,2,2))));

            //Element form editing panel
            createDetailsPanel();
            //Tree and element attributes panels
            northSouthSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,new JScrollPane(createXMLTree()),new JScrollPane(createAttributesTable()));
            northSouthSplitPane.setBorder(BorderFactory.createEmptyBorder(0, 1, 1, 1));
            northSouthSplitPane.setDividerSize(2);
            // With resize weight 0.5 the tree and the attribute table share extra space equally
            // when the panel is resized.
            northSouthSplitPane.setResizeWeight(0.5);
            northSouthSplitPane.setDividerLocation(0.5);
            //Put them together into the main frame
            add(northSouthSplitPane,"Center");
        }catch (Exception e){
        	errorLog.severe("Error : "+e.toString());
        }
    }

    //Holds the xml tree above the attribute table
    private JSplitPane northSouthSplitPane;
    //Xml tree selected row;
    private int selectedRow = 0;
    //The edit elements form elements
    private JTextField elementNameText, elementValueText;
    private JButton applyButton, newChildButton,newAttribButton;

   
    private class BookInfo {
        public String bookName;
        public String bookURL;

        public BookInfo(String book, String filename) {
            bookName = book;
            bookURL = filename;
        }

        public String toString() {
            return bookName;
        }
    }
    
    private void createNodes(DefaultMutableTreeNode top) {
        DefaultMutableTreeNode category = null;
        DefaultMutableTreeNode book = null;

        book = new DefaultMutableTreeNode(new BookInfo
            ("C3Fire Server", "AAA"));
        top.add(book);

        book = new DefaultMutableTreeNode(new BookInfo
            ("C3Fire Client", "BBB"));
        top.add(book);

        category = new DefaultMutableTreeNode("Language");
        top.add(category);

        book = new DefaultMutableTreeNode(new BookInfo
            ("Server", "AAA"));
        category.add(book);

        book = new DefaultMutableTreeNode(new BookInfo
            ("Client", "AAA"));
        category.add(book);
    }
    

    /**
     * Set the Config Language XML Document Object
     * @param configLanguageXMLDoc
     */
    public void setConfigLanguageXMLDoc(org.w3c.dom.Document configLanguageXMLDoc){
    	this.configLanguageXMLDoc = configLanguageXMLDoc;
    }
    
    /**
     * Get the Config Language XML Document Object
     * @return
     */
    public org.w3c.dom.Document getConfigLanguageXMLDoc(){
    	return this.configLanguageXMLDoc;
    }
    
    // Walks the children of the language document and their attributes
    private void copyLanguageXMLDocToEditTable() {
    	
    	// Establish the root/document element
        org.w3c.dom.Element root = configLanguageXMLDoc.getDocumentElement();

        // Loop throw the children of the root node
        NodeList nodeListLevel1 = root.getChildNodes();
        for (int i = 0; i < nodeListLevel1.getLength(); i++) {
        	
            try {
            	
                // Child nodes that are not elements, such as whitespace text between tags, fail
                // this cast. The exception is caught so that node is skipped and the loop
                // continues.
                org.w3c.dom.Element levelEl1 = (org.w3c.dom.Element)nodeListLevel1.item(i);
                
                // Pick up the attributes of the child node (if there are any)
                NamedNodeMap elementAttributes = levelEl1.getAttributes();
                
                for(int attribLoop = 0; attribLoop < elementAttributes.getLength(); attribLoop++){
                	try {
                		Attr atribute = (Attr)elementAttributes.item(attribLoop);
                	} catch (Exception e) {}
                }
            } catch (Exception e) {}
        }
    }
    
    private Document configLanguageXMLDoc;
    
    /**
     * createAttributesTable - construct the panel where the attributes of each child node
     * of the xml in the tree above is displayed
     * @return Completed Attributes Panel
     */
    private JPanel createAttributesTable(){
        attribtable = new XMLEditorAttributeTable(this);
        attribtable.setModel(this.getAttribModel());
        JPanel ap = new JPanel(new BorderLayout());
        ap.add(attribtable.getTableHeader(),"North");
        ap.add(attribtable,"Center");
        return ap;
    }
    
    /**
     * createXMLTree - construct the tree that shows that xml documents
     * @return Completed XMLTree Panel
     */
    private JPanel createXMLTree(){
        //Create the XML Trees
        JPanel p = new JPanel(new BorderLayout(5,5));

        xmltreeValue = new XMLEditorTree();
        xmltreeValue.getSelectionModel().addTreeSelectionListener(this);
        xmltreeValue.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        xmltreeDefault = new XMLEditorTree();

        p.add(xmltreeValue,"Center");
        return p;
    }
        
    /**
     * createDetailsPanel - construct the panel where the node details are editing
     * @return Completed Details Panel
     */
    private JPanel createDetailsPanel(){
        JPanel p = new JPanel(new BorderLayout(5,5));
        p.add(new JLabel("Element details"),"North");
        JPanel dp = new JPanel(new GridLayout(0,2));
        elementNameText= new JTextField();
        elementNameText.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
               applyChanges();
           }
        });

        elementValueText= new JTextField();
        elementValueText.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
               applyChanges();
           }
        });
        dp.add(new JLabel("Name:"));
        dp.add(elementNameText);
        dp.add(new JLabel("Value:"));
        dp.add(elementValueText);
        dp.add(new JLabel());
        dp.add(createApplyChangesButton());
        dp.add(createNewAttributeButton());
        dp.add(createNewChildButton());
        // This runs after the apply button exists, since disableDetails touches applyButton. The
        // form stays disabled until a tree node is selected.
        disableDetails();
        JPanel dpp = new JPanel(new BorderLayout());
        dpp.add(dp,"North");
        p.add(dpp,"West");
        
        return p;
    }
    
    /**
     * createApplyChangesButton - button that applies the details form to the selected element
     * @return the apply changes button
     */
    private JButton createApplyChangesButton(){
            //Create an apply changes button
            applyButton =new JButton("Apply Changes");
            applyButton.addMouseListener(new MouseAdapter(){
               public void mousePressed(MouseEvent e){
                   applyChanges();
               }
            });
            return applyButton;
    }
    
    /**
     * createNewChildButton - button that adds an empty child to the selected element
     * @return the new child button
     */
    private JButton createNewChildButton(){
            //Create a new child button
            newChildButton =new JButton("New Child");
            newChildButton.addMouseListener(new MouseAdapter(){
               public void mousePressed(MouseEvent e){
                   addNewChild();
                   updateXMLTree();
               }
            });
            return newChildButton;
    }
    
    /**
     * createNewAttributeButton - button that adds an empty attribute to the selected element
     * @return the new attribute button
     */
    private JButton createNewAttributeButton(){
            //Create a new attribute button
            newAttribButton =new JButton("New Attribute");
            // After adding the attribute, the table is redrawn from the elements selected at that
            // moment.
            newAttribButton.addMouseListener(new MouseAdapter(){
               public void mousePressed(MouseEvent evt){
                  addNewAttribute();
                  showAttributes(eValue,eDefault);
               }
            });
            return newAttribButton;
    }
    //set up the attribute table model
    private DefaultTableModel getAttribModel(){
        DefaultTableModel attribmodel=new TableModelNoEdit();
        attribmodel.addColumn("Property");
        attribmodel.addColumn("Value");
        attribmodel.addColumn("Default Value");
        return attribmodel;
    }
    
    //disable the details form
    private void disableDetails(){
        elementNameText.setEnabled(false);
        elementValueText.setEnabled(false);
        applyButton.setEnabled(false);
    }
    //enable the details form
    private void enableDetails(){
        elementNameText.setEnabled(true);
        elementValueText.setEnabled(true);
        applyButton.setEnabled(true);
        // A non-leaf element's value field is disabled and cleared, for the same reason
        // applyChanges only writes text to leaves.
        if(!xmlnodeValue.isLeaf()){
                elementValueText.setEnabled(false);
                elementValueText.setText("");
        }
    }
    //Apply changes to an element
    protected void applyChanges(){
        try{
            // The name change is attempted on the element first. If JDOM rejects the name, the
            // exception skips the tree node update, so the label and the element stay consistent.
            eValue.setName(elementNameText.getText());
            xmlnodeValue.setName(elementNameText.getText());
        }catch(Exception ex){}
        // Text is written only for leaf nodes. For an element with children, getValue joins the
        // text of all descendants, so writing it back would flatten the structure.
        if(xmlnodeValue.isLeaf())
            eValue.setText(elementValueText.getText());
        updateXMLTree();
    }


    protected void addNewChild(){
        // The child is added to both documents so that the value and default trees keep the same
        // shape, which the index pairing in buildChildren and the row matching in
        // selectXMLTreeElement depend on.
        eValue.addContent(new Element("empty"));
        eDefault.addContent(new Element("empty"));
    }
    protected void addNewAttribute(){
        // Both documents get the attribute so their attribute lists stay parallel for
        // showAttributes. Since the name is always "empty", a second click overwrites the first
        // rather than adding another row.
        eValue.setAttribute("empty","empty");
        eDefault.setAttribute("empty","empty");
    }
    //Change an attribute value, if the attribute name is different then create a new one with the new name and
    //destroy the old attribute - so the value of the attribute is retained.
    public void editAttribute(String name, String value,String oldname, String oldvalue) throws Exception{
        try{
     		// The new attribute is set before the old one is removed, so the value survives a
     		// rename. The old name is removed only when it differs; removing it when the name is
     		// unchanged would delete the value just written.
     		eValue.setAttribute(name,value);
            if(!oldname.equals(name))
                eValue.removeAttribute(oldname);
            // The save button and the edited flag are only set after the attribute change
            // succeeds. Both collaborators must have been set beforehand, or this throws and the
            // edit is reverted by the caller.
            mainConfigFileInfoPanel.saveButton.setEnabled(true);
            mainConfigMgr.currentActiveConfigEdited = true;

        }catch(Exception ex){
            // Every failure is turned into a plain Exception, which is the signal the attribute
            // table uses to restore the old cell contents.
            throw new Exception();
        }
    }

    //Handler for selection events on both trees
    public void selectXMLTreeElement(JTree xmltreeValue,JTree xmltreeDefault, MouseEvent evt){
        //Put the tree selection into the details form
            //Get the nodes
            TreePath tpValue = xmltreeValue.getSelectionPath();
            if(tpValue==null) return;
            selectedRow = this.xmltreeValue.getRowForPath(tpValue);
            // The two trees are matched by row number, so this relies on the default tree having
            // the same shape and expansion as the value tree. Row 3 in one tree must be the
            // counterpart of row 3 in the other.
            xmltreeDefault.setSelectionPath(this.xmltreeDefault.getPathForRow(selectedRow));
        TreePath tpDefault = xmltreeDefault.getSelectionPath();
        try{
            xmlnodeValue = (XMLEditorTreeNode) tpValue.getLastPathComponent();
            xmlnodeDefault = (XMLEditorTreeNode) tpDefault.getLastPathComponent();
        }catch(NullPointerException e){return;}

        eValue = (Element) xmlnodeValue.getValue();
        eDefault = (Element) xmlnodeDefault.getValue();
        //Sort out details panel with the selected node
        showElement(eValue);
        showAttributes(eValue,eDefault);

        //Enable the details
        enableDetails();
    }


    //Load the details into the form
    public void showElement(Element e){
        elementNameText.setText(e.getName());
        elementValueText.setText(e.getValue());
    }

    //Sort out the Properties Table
    public void showAttributes(Element eValue, Element eDefault){
        //Fill a fresh attribute table model
        List attribsValue=eValue.getAttributes();
        List attribsDefault=eDefault.getAttributes();
        DefaultTableModel model = getAttribModel();
        for(int i=0;i<attribsValue.size();i++){
            Attribute aValue=(Attribute)attribsValue.get(i);
            // Value and default attributes are paired by position, not by name. The default
            // element must have at least as many attributes as the value element, in the same
            // order, or get(i) throws.
            Attribute aDefault=(Attribute)attribsDefault.get(i);
            if(defaultDocVisible)
                model.addRow(new Object[] {aValue.getName(),aValue.getValue(),aDefault.getValue()});
            else
                model.addRow(new Object[] {aValue.getName(),aValue.getValue(),""});
        }
        attribtable.setModel(model);
        // TODO add attributes that are in default but not in value.
    }

    //Parse XML Documents
    public void buildXMLDocument(){

        SAXBuilder sb = new SAXBuilder();
        // Do not resolve external entities
        sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        disableDetails();
        // An empty file name means there is nothing to parse. The tree is still rebuilt, from
        // whatever valueDoc currently holds.
        if("".equals(xmlEditorMgr.file.getName())) {
            updateXMLTree();
            return;
        }
        try{
            // On a parse or IO failure, the error is reported and valueDoc keeps its previous
            // document. The finally block still rebuilds the tree from that document.
            xmlEditorMgr.valueDoc=sb.build(xmlEditorMgr.file);
        }catch(JDOMException e){
            errorLog.warning("Error : Unable to parse XML file '" + xmlEditorMgr.file + "' : " + e.toString());
            return;
        }catch(IOException e){
        	errorLog.warning("Error : Unable to load XML file '" + xmlEditorMgr.file + "' : " + e.toString());
        	return;
        }finally{
            updateXMLTree();
        }
    }


    //Update the trees
    public void updateXMLTree(){
        // Each rebuild resets the selection to row 0. The root is hidden, so that row is the
        // document's root element, and both trees start on matching rows.
        selectedRow=0;
        xmltreeValue.setModel(buildXMLTreeValue());
        xmltreeValue.expandAll();
        xmltreeValue.setSelectionRow(selectedRow);

        xmltreeDefault.setModel(buildXMLTreeDefault());
        xmltreeDefault.expandAll();
        xmltreeDefault.setSelectionRow(selectedRow);

        // The mouse event is null here; selectXMLTreeElement does not read it.
        selectXMLTreeElement(xmltreeValue,xmltreeDefault,null);
    }

    //Tree Builder
    //setup the tree model
    private DefaultTreeModel buildXMLTreeValue(){
        XMLEditorTreeNode root = new XMLEditorTreeNode("","","");
        DefaultTreeModel model = new DefaultTreeModel(root);
        try{
            //Dig through the elements and build/fetch the children
            Element eValue = xmlEditorMgr.valueDoc.getRootElement();
            Element eDefault = xmlEditorMgr.defaultDoc.getRootElement();
            // If either document or its root is missing, the NullPointerException is swallowed and
            // the model holds only the hidden empty root, so the tree appears empty.
            root.add(buildChildren(eValue,eDefault));
        }catch(NullPointerException e){}
        return model;
    }

    //Tree Builder
    //setup the tree model
    private DefaultTreeModel buildXMLTreeDefault(){
        XMLEditorTreeNode root = new XMLEditorTreeNode("","","");
        DefaultTreeModel model = new DefaultTreeModel(root);
        try{
            //Dig through the elements and build/fetch the children
            Element eValue = xmlEditorMgr.valueDoc.getRootElement();
            Element eDefault = xmlEditorMgr.defaultDoc.getRootElement();
            // The default tree is built from the default document alone, passed as both arguments,
            // so each node's value and default are the same element.
            root.add(buildChildren(eDefault,eDefault));
        }catch(NullPointerException e){}
        return model;
    }

    private XMLEditorTreeNode buildChildren(Element eValue, Element eDefault){
        //Get and Build the children of each element - add them to the tree
        XMLEditorTreeNode me = new XMLEditorTreeNode(eValue.getName(),eValue,eDefault);
        List cValue = eValue.getChildren();
        List cDefault = eDefault.getChildren();
        for(int i=0;i<cValue.size();i++){
            Element ecValue = (Element)cValue.get(i);
            // Children are paired by index as well, so the default element needs at least as many
            // children as the value element, in matching order. Extra default children beyond
            // cValue.size() are never visited.
            Element ecDefault = (Element)cDefault.get(i);
            XMLEditorTreeNode childValue = buildChildren(ecValue,ecDefault);
            me.add(childValue);
        }
        return me;
    }



    class XMLEditorAttributeTable extends JTable {
        XmlEditorPanel xmlEditorPanel;

        public XMLEditorAttributeTable(XmlEditorPanel xmlEditorPanel){
            this.xmlEditorPanel = xmlEditorPanel;
        }
        public void editingStopped(ChangeEvent evt){
            int row=getEditingRow();
            // The old name and value have to be read before super.editingStopped, because that
            // call writes the edited cell into the model and the previous text would be lost.
            String oldname=getValueAt(row,0).toString();
            String oldvalue=getValueAt(row,1).toString();
            super.editingStopped(evt);
            String name=getValueAt(row,0).toString();
            String value=getValueAt(row,1).toString();
            try{
                xmlEditorPanel.editAttribute(name,value,oldname,oldvalue);
            }catch(Exception e){
                // If editAttribute fails, the row is put back to the values it held before
                // editing, so the table keeps showing what the element actually holds.
                setValueAt(oldname,row,0);
                setValueAt(oldvalue,row,1);
            }
        }
    }

    class XMLEditorTree extends JTree{
        public XMLEditorTree(){
            super();
            // The root node is an empty placeholder, so it is hidden and the document root appears
            // as the first row.
            setRootVisible(false);
            setExpandsSelectedPaths(true);
            setShowsRootHandles(true);
            setExpandsSelectedPaths(true);
            setScrollsOnExpand(true);
        }
        public void expandAll(){
            // getRowCount is re-read on every pass. Expanding a row adds its children as new rows,
            // so the loop goes on to reach and expand them as well.
            for (int i = 0; i < getRowCount(); i++) {
                //If there is this element has children expand it
                expandRow(i);
            }
        }
        public void expandUpTo(int row){
            for (int i = 0; i < row; i++) {
                //If there is this element has children expand it
                expandRow(i);
            }
        }
        public void collapseAll(){
            // Collapsing runs from the last row upward, because collapsing a row removes the rows
            // below it and would shift any indices still to be visited.
            for (int i = getRowCount()-1; i >= 0; i--) {
                //Collapse from the bottom up
                collapseRow(i);
            }
        }
    }

    class XMLEditorTreeNode extends DefaultMutableTreeNode{
        public String name;
        public Object value;
        public Object defaultValue;

        public XMLEditorTreeNode(String name, Object value, Object defaultValue){
            this.name = name;
            this.value = value;
            this.defaultValue = defaultValue;
        }
        public String getName(){
            return name;
        }
        public void setName(String name){
            this.name = name;
        }
        public Object getValue(){
            return value;
        }
        public void setValue(Object value){
            this.value = value;
        }
        public Object getDefault(){
            return defaultValue;
        }
        public String toString(){
            return name;
        }
    }

    class TableModelNoEdit extends DefaultTableModel{
       public boolean isCellEditable(int row, int column){
           // Property names in column 0 cannot be edited in the table. The value and default
           // columns can be edited.
           if(column==0) return false;
           return true;
       }
    };
    public void valueChanged(TreeSelectionEvent e) {
        // Only the value tree listens for selection. The default element is taken from the node
        // itself rather than by row lookup in the other tree.
        XMLEditorTreeNode selectedNodeValue = (XMLEditorTreeNode)xmltreeValue.getLastSelectedPathComponent();
        if (selectedNodeValue != null) {
            selectXMLTreeElementNew(selectedNodeValue);
        }
    }

    public void selectXMLTreeElementNew(XMLEditorTreeNode selectedNodeValue){
		//Put the tree selection into the details form
            xmlnodeValue=selectedNodeValue;
            eValue = (Element)selectedNodeValue.getValue();
            eDefault = (Element)selectedNodeValue.getDefault();
            //Sort out details panel with the selected node
            showElement(eValue);
            showAttributes(eValue,eDefault);
            //Enable the details
            enableDetails();
	}
  
}
