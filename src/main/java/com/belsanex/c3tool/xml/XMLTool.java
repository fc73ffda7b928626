package com.belsanex.c3tool.xml;

import com.belsanex.c3tool.logging.ErrorLogFilter;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.ui.process.ProcessConstantsInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.jfree.chart.plot.PlotOrientation;
import org.jfree.ui.Align;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * About:<br>
 * The class XMLTool holds the small XML tools the applications use: it builds DOM documents from
 * XML strings, files and URLs (optionally validated against an XML schema), writes documents and
 * elements back to text, and reads typed configuration values from a document.<br>
 * Set the parser flags (setIsValidation ...) and call doInit before use.
 */
public class XMLTool
{
	/**
	 * Null until doInit; writeError then prints to System.out.
	 */
	private Logger errorLog = null;
	private UIEnv uiEnv = null;
	private JPanel panel = null;

	// parser settings
	private boolean isValidation = false;
	/**
	 * Used only when validation is requested and no schema is given.
	 */
	private boolean isSchemaValidation = false;
	private boolean isSchemaFullChecking = false;
	private boolean isNameSpaces = false;
	/**
	 * Name of the DOM parser wrapper class asked for by the caller. The documents are built with
	 * the JAXP parser found on the class path (Xerces when it is there), so the name is only kept.
	 */
	private String xml2ParserClassName = "";

	/** Indentation written for each element level by the getXMLSt... methods. */
	private String indentSt = "  ";

	public XMLTool()
	{
	}

	public void doInit(Logger errorLog, UIEnv uiEnv, JPanel panel)
	{
		this.errorLog = errorLog;
		this.uiEnv = uiEnv;
		this.panel = panel;
	}

	public void setIsValidation(boolean isValidation)
	{
		this.isValidation = isValidation;
	}

	public void setIsSchemaValidation(boolean isSchemaValidation)
	{
		this.isSchemaValidation = isSchemaValidation;
	}

	public void setIsSchemaFullChecking(boolean isSchemaFullChecking)
	{
		this.isSchemaFullChecking = isSchemaFullChecking;
	}

	public void setIsNameSpaces(boolean isNameSpaces)
	{
		this.isNameSpaces = isNameSpaces;
	}

	public void setXML2ParserClassName(String xml2ParserClassName)
	{
		this.xml2ParserClassName = xml2ParserClassName;
	}

	//---------------------------------------------------------------------------
	// Documents
	//---------------------------------------------------------------------------

	/**
	 * Creates a document builder with the current settings. With a schema given, the document
	 * is validated against it; with validate true (and no schema) against the DTD or schema the
	 * document names itself. Validation errors are thrown, not only reported.
	 */
	private DocumentBuilder createDocumentBuilder(Schema schema, boolean validate) throws ParserConfigurationException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Schema validation needs namespace awareness. DTD validation does not, so without a
		// schema it follows isNameSpaces.
		factory.setNamespaceAware(isNameSpaces || schema != null || (validate && isSchemaValidation));
		if (schema != null)
		{
			// Only one kind is set: with setValidating on as well, the parser would also check the
			// document against a DTD.
			factory.setSchema(schema);
		}
		else if (validate)
		{
			factory.setValidating(true);
			if (isSchemaValidation)
			{
				try
				{
					// Makes the validating parser check against the XML schema the document names
					// instead of a DTD. A parser without this attribute throws
					// IllegalArgumentException and stays with DTD validation.
					factory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage", XMLConstants.W3C_XML_SCHEMA_NS_URI);
				}
				catch (IllegalArgumentException e)
				{
				}
			}
		}
		if (isSchemaFullChecking)
		{
			try
			{
				// A Xerces feature; another parser rejects it and the flag then has no effect.
				factory.setFeature("http://apache.org/xml/features/validation/schema-full-checking", true);
			}
			catch (ParserConfigurationException e)
			{
			}
		}
		DocumentBuilder builder = factory.newDocumentBuilder();
		// Without this handler, validation errors would only be reported and parsing would go on.
		// Rethrowing makes them fail the parse; warnings are dropped.
		builder.setErrorHandler(new ErrorHandler()
		{
			public void warning(SAXParseException e)
			{
			}

			public void error(SAXParseException e) throws SAXException
			{
				throw e;
			}

			public void fatalError(SAXParseException e) throws SAXException
			{
				throw e;
			}
		});
		return builder;
	}

	private Schema createSchema(Source schemaSource) throws SAXException
	{
		// A new factory is made for each schema; nothing is cached between calls.
		SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		return schemaFactory.newSchema(schemaSource);
	}

	/**
	 * Parses an XML string. Returns null, and writes a warning, when the string is not well
	 * formed.
	 */
	public Document getDocument(String xmlSt)
	{
		try
		{
			// This form never validates.
			return getDocumentThrowsException(xmlSt, false);
		}
		catch (Exception e)
		{
			// Callers get null on every error, so they must check the result.
			writeError("Error : unable to parse XML string : " + e.toString());
			return null;
		}
	}

	/**
	 * Parses an XML string. With validate true the document is validated against the DTD or
	 * schema it names. Returns null, and writes a warning, on any error.
	 */
	public Document getDocument(String xmlSt, boolean validate)
	{
		try
		{
			// The validate argument counts only after setIsValidation(true).
			return getDocumentThrowsException(xmlSt, validate);
		}
		catch (Exception e)
		{
			writeError("Error : unable to parse XML string : " + e.toString());
			return null;
		}
	}

	/**
	 * Parses an XML string and validates it against the XML schema given as a string. An empty
	 * or null schema string parses without validation.
	 */
	public Document getDocument(String xmlSt, String xsdSt) throws SAXException, ParserConfigurationException, IOException
	{
		Schema schema = null;
		if (xsdSt != null && xsdSt.trim().length() > 0)
		{
			schema = createSchema(new StreamSource(new StringReader(xsdSt)));
		}
		return createDocumentBuilder(schema, false).parse(new InputSource(new StringReader(xmlSt)));
	}

	/**
	 * Same as getDocument(String, boolean), but every error is thrown to the caller.
	 */
	public Document getDocumentThrowsException(String xmlSt, boolean validate) throws SAXException, ParserConfigurationException, IOException
	{
		// A null string is thrown as IOException so getDocument reports it like any other parse
		// error.
		if (xmlSt == null)
		{
			throw new IOException("No XML string");
		}
		// Validation needs both the argument and setIsValidation(true); otherwise the document is
		// only checked for well-formedness.
		return createDocumentBuilder(null, validate && isValidation).parse(new InputSource(new StringReader(xmlSt)));
	}

	/**
	 * Parses an XML file and validates it against the XML schema file. An empty or null schema
	 * file name parses without validation.
	 */
	public Document getDocumentFromFile(String xmlFilePathAndName, String xsdFilePathAndName) throws SAXException, ParserConfigurationException, IOException
	{
		Schema schema = null;
		if (xsdFilePathAndName != null && xsdFilePathAndName.trim().length() > 0)
		{
			schema = createSchema(new StreamSource(new File(xsdFilePathAndName)));
		}
		return createDocumentBuilder(schema, false).parse(new File(xmlFilePathAndName));
	}

	/**
	 * Loads and parses the XML document at the URL and validates it against the XML schema at
	 * the schema URL. An empty or null schema URL parses without validation.
	 */
	public Document getDocumentFromUrl(String xmlUrl, String xsdUrl) throws SAXException, ParserConfigurationException, IOException
	{
		Schema schema = null;
		if (xsdUrl != null && xsdUrl.trim().length() > 0)
		{
			// Given by its URL rather than as a stream, so includes and imports in the schema
			// resolve relative to it.
			schema = createSchema(new StreamSource(toURL(xsdUrl).toString()));
		}
		// The stream is closed in finally, also when parsing fails.
		InputStream in = toURL(xmlUrl).openStream();
		try
		{
			InputSource source = new InputSource(in);
			// The system id lets relative references in the document, such as its DTD or
			// schemaLocation, resolve against the document's URL.
			source.setSystemId(toURL(xmlUrl).toString());
			return createDocumentBuilder(schema, false).parse(source);
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * Loads and parses the XML document at the URL. With validate true the document is validated
	 * against the DTD or schema it names.
	 */
	public Document getDocumentFromUrl(String xmlUrl, boolean validate) throws SAXException, ParserConfigurationException, IOException
	{
		InputStream in = toURL(xmlUrl).openStream();
		try
		{
			InputSource source = new InputSource(in);
			source.setSystemId(toURL(xmlUrl).toString());
			return createDocumentBuilder(null, validate && isValidation).parse(source);
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * At least two characters must come before the colon, so a drive letter such as "C:" is not
	 * taken for a protocol.
	 */
	private static final Pattern PROTOCOL = Pattern.compile("^[A-Za-z][A-Za-z0-9+.\\-]+:");

	/**
	 * A string that starts with a protocol (any case, for example "http:", "file:" or "File:")
	 * is taken as a URL, anything else (also "C:\dir\file.xml") as a file path. A relative
	 * "file:" URL is read relative to the working directory.
	 */
	private URL toURL(String urlSt) throws IOException
	{
		if (PROTOCOL.matcher(urlSt).find())
		{
			return new URL(urlSt);
		}
		// A relative path is made absolute against the working directory.
		return new File(urlSt).toURI().toURL();
	}

	//---------------------------------------------------------------------------
	// Elements as strings
	//---------------------------------------------------------------------------

	/**
	 * Parses one element written as text, for example "&lt;Role IDName="A" /&gt;", and returns
	 * it, or null when the text is not well formed.
	 */
	public Element getElementFormElementSt(String elementSt)
	{
		Document doc = getDocument(elementSt);
		if (doc == null)
			return null;
		return doc.getDocumentElement();
	}

	/**
	 * Returns the value of the attribute in the first element tag of the text, or "" when it is
	 * not there. The text need not be well formed XML.
	 */
	public String getAttributeFromElementSt(String elementSt, String attribute)
	{
		if (elementSt == null)
			return "";
		// Only the first tag is searched, so attributes of child elements never match. A > inside
		// a value of that tag ends it early.
		int tagEnd = elementSt.indexOf('>');
		String tagSt = tagEnd >= 0 ? elementSt.substring(0, tagEnd + 1) : elementSt;
		// The leading ^ or white space keeps "Name" from matching inside "IDName". Only double
		// quoted values are found, and entities in them are returned undecoded. Example: <Role
		// IDName="A" Name="B"> asked for Name gives B.
		Matcher matcher = Pattern.compile("(?:^|\\s)" + Pattern.quote(attribute) + "\\s*=\\s*\"([^\"]*)\"").matcher(tagSt);
		if (matcher.find())
			return matcher.group(1);
		return "";
	}

	/**
	 * Sets the attribute in the element given as text and returns the element written as text
	 * again (see getXMLStFromElement for attributeOrder and level).
	 */
	public String setAttributeInElementSt(String elementSt, String attribute, String value, String attributeOrder, int level) throws SAXException,
			ParserConfigurationException, IOException
	{
		// Throws when the text is not well formed; only the outermost element gets the attribute.
		Document doc = getDocumentThrowsException(elementSt, false);
		Element element = doc.getDocumentElement();
		element.setAttribute(attribute, value);
		return getXMLStFromElement(element, attributeOrder, level);
	}

	/**
	 * Returns the whole &lt;ConfigFile&gt;...&lt;/ConfigFile&gt; element of a session log, tags
	 * included, or "" when there is none (as LogFileTools.getElementConfigFile).
	 */
	public String getElementConfigFile(String logFile)
	{
		int elementNameStart;
		int elementNameEnd;
		// Only a <ConfigFile> after the first character counts; one at position 0 also gives "".
		elementNameStart = logFile.indexOf("<ConfigFile>");
		// The search for the end tag starts after the start tag, and the end includes the closing
		// tag: for "<S><ConfigFile>x</ConfigFile>" start is 3 and end 29.
		elementNameEnd = logFile.indexOf("</ConfigFile>", elementNameStart + 1) + "</ConfigFile>".length();
		if (elementNameStart > 0)
			return logFile.substring(elementNameStart, elementNameEnd);
		else
			return "";
	}

	/**
	 * Returns the &lt;Log&gt;...&lt;/Log&gt; element of a session log, tags included (as
	 * LogFileTools.getElementLog). It throws if either tag is missing.
	 */
	public String getElementLog(String logFile)
	{
		int elementNameStart;
		int elementNameEnd;
		elementNameStart = logFile.indexOf("<Log>");
		elementNameEnd = logFile.indexOf("</Log>", elementNameStart + 1) + "</Log>".length();
		return logFile.substring(elementNameStart, elementNameEnd);
	}

	//---------------------------------------------------------------------------
	// Documents and elements to text
	//---------------------------------------------------------------------------

	/**
	 * Writes the document as text. Attributes named in attributeOrder (comma separated) are
	 * written first, in that order.
	 */
	public String getXMLStFromDocument(Document doc, String attributeOrder)
	{
		return getXMLStFromDocument(doc, "", attributeOrder);
	}

	/**
	 * Writes the document as text. Child elements named in elementOrder (comma separated) are
	 * written first, in that order, the others after them in document order; attributes named
	 * in attributeOrder are written first, in that order.
	 */
	public String getXMLStFromDocument(Document doc, String elementOrder, String attributeOrder)
	{
		// No XML declaration is written: the text is also embedded in other documents (a session
		// configuration inside the session log's <ConfigFile>), where a declaration is not allowed.
		StringBuffer sb = new StringBuffer();
		// Only elements and comments at document level are written; a DOCTYPE or processing
		// instruction is left out.
		NodeList nodeList = doc.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
				writeElement(sb, (Element) node, splitOrder(elementOrder), splitOrder(attributeOrder), 0);
			else if (node.getNodeType() == Node.COMMENT_NODE)
				sb.append("<!--").append(node.getNodeValue()).append("-->\n");
		}
		return sb.toString();
	}

	/**
	 * Writes the element and its children as text, indented to the level given.
	 */
	public String getXMLStFromElement(Element element, String attributeOrder, int level)
	{
		StringBuffer sb = new StringBuffer();
		// No element order: children come in document order.
		writeElement(sb, element, new String[0], splitOrder(attributeOrder), level);
		return sb.toString();
	}

	/**
	 * Writes the element of the document and its children as text, with the element and
	 * attribute orders of getXMLStFromDocument.
	 */
	public String getXMLStFromElement(Document doc, Element element, String elementOrder, String attributeOrder, int level)
	{
		StringBuffer sb = new StringBuffer();
		writeElement(sb, element, splitOrder(elementOrder), splitOrder(attributeOrder), level);
		return sb.toString();
	}

	private String[] splitOrder(String order)
	{
		if (order == null || order.trim().length() == 0)
			return new String[0];
		// Names are split on commas and trimmed, so "ID, Name" puts ID before Name. A name given
		// twice writes its attribute or elements twice.
		String[] names = order.split(",");
		for (int i = 0; i < names.length; i++)
			names[i] = names[i].trim();
		return names;
	}

	private int indexOf(String[] names, String name)
	{
		for (int i = 0; i < names.length; i++)
			if (names[i].equals(name))
				return i;
		return -1;
	}

	private void writeIndent(StringBuffer sb, int level)
	{
		// Each level adds indentSt, so level 2 gives four spaces.
		for (int i = 0; i < level; i++)
			sb.append(indentSt);
	}

	private void writeElement(StringBuffer sb, Element element, String[] elementOrder, String[] attributeOrder, int level)
	{
		writeIndent(sb, level);
		sb.append('<').append(element.getTagName());

		// attributes: the named ones first, in the given order, then the others
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributeOrder.length; i++)
		{
			Attr attr = (Attr) attributes.getNamedItem(attributeOrder[i]);
			if (attr != null)
				sb.append(' ').append(attr.getName()).append("=\"").append(fixTextToXMLTextWithFixDoubleFnutt(attr.getValue())).append('"');
		}
		// The remaining attributes follow the NamedNodeMap, whose order the DOM does not tie to
		// the order in the source.
		for (int i = 0; i < attributes.getLength(); i++)
		{
			Attr attr = (Attr) attributes.item(i);
			if (indexOf(attributeOrder, attr.getName()) < 0)
				sb.append(' ').append(attr.getName()).append("=\"").append(fixTextToXMLTextWithFixDoubleFnutt(attr.getValue())).append('"');
		}

		// children: the named elements first, in the given order, then the others
		Vector children = new Vector();
		NodeList nodeList = element.getChildNodes();
		// The same order is passed down to every level, so a named element comes first wherever it
		// appears.
		for (int j = 0; j < elementOrder.length; j++)
		{
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				Node node = nodeList.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(elementOrder[j]))
					children.addElement(node);
			}
		}
		boolean hasElements = false;
		String text = "";
		// All text of the element is joined and trimmed. White space between children drops out,
		// and text between child elements is written as one line ahead of them. Other node kinds,
		// such as processing instructions, are dropped.
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				hasElements = true;
				if (indexOf(elementOrder, node.getNodeName()) < 0)
					children.addElement(node);
			}
			else if (node.getNodeType() == Node.COMMENT_NODE)
			{
				children.addElement(node);
			}
			else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)
			{
				text += node.getNodeValue();
			}
		}

		// No children and only white space: written as <Tag a="1" />.
		if (children.size() == 0 && text.trim().length() == 0)
		{
			sb.append(" />\n");
			return;
		}
		// Text only: written on one line, trimmed, as <Name>abc</Name>.
		if (!hasElements && children.size() == 0)
		{
			// text only
			sb.append('>').append(fixTextToXMLTextWithFixDoubleFnutt(text.trim())).append("</").append(element.getTagName()).append(">\n");
			return;
		}
		sb.append(">\n");
		if (text.trim().length() > 0)
		{
			writeIndent(sb, level + 1);
			sb.append(fixTextToXMLTextWithFixDoubleFnutt(text.trim())).append('\n');
		}
		for (int i = 0; i < children.size(); i++)
		{
			Node node = (Node) children.elementAt(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				writeElement(sb, (Element) node, elementOrder, attributeOrder, level + 1);
			}
			else
			{
				writeIndent(sb, level + 1);
				// Comment text is written as it stands, without escaping.
				sb.append("<!--").append(node.getNodeValue()).append("-->\n");
			}
		}
		writeIndent(sb, level);
		sb.append("</").append(element.getTagName()).append(">\n");
	}

	//---------------------------------------------------------------------------
	// Text
	//---------------------------------------------------------------------------

	/**
	 * Makes plain text fit to stand inside an XML attribute value or element: &amp;, &lt;, &gt;
	 * and the double quote (fnutt) are written as entities.
	 */
	public String fixTextToXMLTextWithFixDoubleFnutt(String text)
	{
		if (text == null)
			return null;
		StringBuffer sb = new StringBuffer(text.length() + 16);
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			// The text must be plain: an existing "&amp;" becomes "&amp;amp;". The apostrophe is
			// left as it is, which suits the double quoted values written here.
			switch (c)
			{
				case '&':
					sb.append("&amp;");
					break;
				case '<':
					sb.append("&lt;");
					break;
				case '>':
					sb.append("&gt;");
					break;
				case '"':
					sb.append("&quot;");
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * White space must come right before val, so an attribute such as interval= is not taken for
	 * it. Only double quoted values are found.
	 */
	private static final Pattern VAL_START = Pattern.compile("\\sval\\s*=\\s*\"");
	/**
	 * Named entities other than these five, such as &nbsp;, count as a lone & and are escaped.
	 */
	private static final Pattern ENTITY = Pattern.compile("&(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);");

	/**
	 * Repairs the val attributes of the Event elements of a whole session log: double quotes,
	 * &lt;, &gt; and lone &amp; written as plain text inside a value (the value runs up to the last
	 * quote before the "/&gt;" that ends its element) are written as entities. Entities already in
	 * the value are kept.
	 */
	public String fixTextToXMLTextWithFixDoubleFnuttInVal(String xmlSt)
	{
		if (xmlSt == null)
			return null;
		StringBuffer sb = new StringBuffer(xmlSt.length() + 256);
		Matcher matcher = VAL_START.matcher(xmlSt);
		int pos = 0;
		while (matcher.find(pos))
		{
			int valueStart = matcher.end();
			// For <Event val="say "hi"" /> the value is say "hi" and becomes say &quot;hi&quot;.
			int elementEnd = xmlSt.indexOf("/>", valueStart);
			int valueEnd = elementEnd < 0 ? -1 : xmlSt.lastIndexOf('"', elementEnd);
			// With no "/>" or no closing quote after the value, the repair stops and the rest is
			// copied unchanged.
			if (valueEnd < valueStart)
				break;
			sb.append(xmlSt, pos, valueStart);
			sb.append(fixValue(xmlSt.substring(valueStart, valueEnd)));
			// The value runs to the last quote before the next "/>", so val must be the last
			// attribute of its element: the quotes of any attribute after it are escaped as part
			// of the value. The closing quote is copied with the next stretch.
			pos = valueEnd;
		}
		sb.append(xmlSt.substring(pos));
		return sb.toString();
	}

	private String fixValue(String value)
	{
		StringBuffer sb = new StringBuffer(value.length() + 16);
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c == '&')
			{
				// Only an entity that starts right at this & is kept: "&amp;" stays, "R&D" becomes
				// "R&amp;D".
				Matcher m = ENTITY.matcher(value);
				if (m.find(i) && m.start() == i)
					sb.append(c);
				else
					sb.append("&amp;");
			}
			else if (c == '"')
				sb.append("&quot;");
			else if (c == '<')
				sb.append("&lt;");
			else if (c == '>')
				sb.append("&gt;");
			else
				sb.append(c);
		}
		return sb.toString();
	}

	//---------------------------------------------------------------------------
	// Configuration values
	//---------------------------------------------------------------------------

	/**
	 * Returns the attribute of the first element with the tag name, or null when the document
	 * or the element is missing.
	 */
	private String getConfigAttribute(Document configXMLDoc, String element, String attribute)
	{
		// Null arguments give null, so the parse methods fall back to their defaults.
		if (configXMLDoc == null || element == null || attribute == null)
			return null;
		// The first such element anywhere in the tree, in document order.
		NodeList nodeList = configXMLDoc.getElementsByTagName(element);
		if (nodeList.getLength() == 0)
			return null;
		Element e = (Element) nodeList.item(0);
		// An absent attribute gives null. A present but empty one gives "", which the number
		// parsers report as an error.
		if (!e.hasAttribute(attribute))
			return null;
		return e.getAttribute(attribute);
	}

	private void writeParseError(String element, String attribute, String st)
	{
		// The message shows the element and attribute as they would be written, with the faulty
		// value.
		writeError("Error while parsing Config " + attribute + " in " + element + ".\r\n" + "    <" + element + " ...\r\n" + "      " + attribute + "= \""
				+ (st == null ? "" : st) + "\"\r\n");
	}

	/**
	 * Returns true when the document holds an element with the tag name.
	 */
	public boolean parseConfigExistElement(Document configXMLDoc, String element)
	{
		if (configXMLDoc == null || element == null)
			return false;
		return configXMLDoc.getElementsByTagName(element).getLength() > 0;
	}

	/**
	 * Returns the attribute value of the first element with the tag name, or "" when it is
	 * missing. A missing value is reported when mandatory is true.
	 */
	public String parseConfigString(Document configXMLDoc, String element, String attribute, boolean mandatory)
	{
		String st = getConfigAttribute(configXMLDoc, element, attribute);
		if (st == null)
		{
			if (mandatory)
				writeParseError(element, attribute, st);
			return "";
		}
		return st;
	}

	/**
	 * Returns the attribute as an int, or 0 when it is missing or no number. Errors are
	 * reported when mandatory is true (a value that is no number always).
	 */
	public int parseConfigInteger(Document configXMLDoc, String element, String attribute, boolean mandatory)
	{
		String st = getConfigAttribute(configXMLDoc, element, attribute);
		if (st == null)
		{
			if (mandatory)
				writeParseError(element, attribute, st);
			return 0;
		}
		try
		{
			// White space around the number is allowed. "1.5" or "0x10" is reported even when not
			// mandatory and gives 0.
			return Integer.parseInt(st.trim());
		}
		catch (NumberFormatException e)
		{
			writeParseError(element, attribute, st);
			return 0;
		}
	}

	/**
	 * Returns the attribute as a float, or 0 when it is missing or no number.
	 */
	public float parseConfigFloat(Document configXMLDoc, String element, String attribute, boolean mandatory)
	{
		String st = getConfigAttribute(configXMLDoc, element, attribute);
		if (st == null)
		{
			if (mandatory)
				writeParseError(element, attribute, st);
			return 0;
		}
		try
		{
			// Also accepts forms such as "1e3" and "NaN".
			return Float.parseFloat(st.trim());
		}
		catch (NumberFormatException e)
		{
			writeParseError(element, attribute, st);
			return 0;
		}
	}

	/**
	 * Returns true for "true" (any case), false for "false" and for a missing value.
	 */
	public boolean parseConfigBoolean(Document configXMLDoc, String element, String attribute, boolean mandatory)
	{
		String st = getConfigAttribute(configXMLDoc, element, attribute);
		if (st == null)
		{
			if (mandatory)
				writeParseError(element, attribute, st);
			return false;
		}
		if (st.trim().equalsIgnoreCase("true"))
			return true;
		// Anything but true or false, such as "yes", is reported and gives false.
		if (!st.trim().equalsIgnoreCase("false"))
			writeParseError(element, attribute, st);
		return false;
	}

	/**
	 * Parses a size written "width,height", for example "640,480". A missing or wrong value
	 * gives 100 x 100.
	 */
	public Dimension parseConfigSize(Document configXMLDoc, String element, String attribute, boolean mandatory)
	{
		String st = getConfigAttribute(configXMLDoc, element, attribute);
		if (st == null)
		{
			if (mandatory)
				writeParseError(element, attribute, st);
			return new Dimension(100, 100);
		}
		try
		{
			// Without a comma the index is -1 and substring throws, which gives 100 x 100. "640 ,
			// 480" works; "640,480,1" fails on the height.
			int separatorPos = st.indexOf(",");
			int width = Integer.parseInt(st.substring(0, separatorPos).trim());
			int height = Integer.parseInt(st.substring(separatorPos + 1).trim());
			return new Dimension(width, height);
		}
		catch (Exception e)
		{
			writeParseError(element, attribute, st);
			return new Dimension(100, 100);
		}
	}

	/**
	 * Parses a colour written as a hex number ("0x88CCBB", "#88CCBB") or as "red,green,blue".
	 * A missing or wrong value gives black.
	 */
	public Color parseConfigColor(Document configXMLDoc, String element, String attribute, boolean mandatory)
	{
		String st = getConfigAttribute(configXMLDoc, element, attribute);
		if (st == null)
		{
			if (mandatory)
				writeParseError(element, attribute, st);
			return Color.BLACK;
		}
		try
		{
			// Four parts add alpha as the fourth. Fewer than three parts, or values outside 0 to
			// 255, throw and give black; more than four parts use the first three.
			if (st.indexOf(',') >= 0)
			{
				String[] parts = st.split(",");
				if (parts.length == 4)
					return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()),
							Integer.parseInt(parts[3].trim()));
				return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
			}
			// Color.decode also takes a plain decimal number: "255" gives (0, 0, 255).
			return Color.decode(st.trim());
		}
		catch (Exception e)
		{
			writeParseError(element, attribute, st);
			return Color.BLACK;
		}
	}

	/**
	 * Parses a font style: PLAIN, BOLD, ITALIC or BOLD+ITALIC (also BOLD_ITALIC), or the number
	 * of a java.awt.Font style. A missing or wrong value gives PLAIN.
	 */
	public int parseConfigFontStyle(Document configXMLDoc, String element, String attribute, boolean mandatory)
	{
		String st = getConfigAttribute(configXMLDoc, element, attribute);
		if (st == null)
		{
			if (mandatory)
				writeParseError(element, attribute, st);
			return Font.PLAIN;
		}
		String s = st.trim().toUpperCase();
		try
		{
			// A number is used as it is, unchecked: with Font.BOLD 1 and Font.ITALIC 2, "3" is
			// bold italic.
			return Integer.parseInt(s);
		}
		catch (NumberFormatException e)
		{
		}
		if (s.equals("PLAIN"))
			return Font.PLAIN;
		// A plain substring test, so BOLD+ITALIC, BOLD_ITALIC and ITALIC BOLD all give 3; other
		// words beside them are ignored.
		boolean bold = s.indexOf("BOLD") >= 0;
		boolean italic = s.indexOf("ITALIC") >= 0;
		if (!bold && !italic)
		{
			writeParseError(element, attribute, st);
			return Font.PLAIN;
		}
		return (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
	}

	/**
	 * Parses a JFreeChart alignment (org.jfree.ui.Align): CENTER, TOP, BOTTOM, LEFT, RIGHT,
	 * TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, FIT, FIT_HORIZONTAL, FIT_VERTICAL. A missing
	 * or wrong value gives CENTER.
	 */
	public int parseConfigJFreeChartAlign(Document configXMLDoc, String element, String attribute, boolean mandatory)
	{
		String st = getConfigAttribute(configXMLDoc, element, attribute);
		if (st == null)
		{
			if (mandatory)
				writeParseError(element, attribute, st);
			return Align.CENTER;
		}
		// Trimmed and upper-cased first, so "top_left" is accepted.
		String s = st.trim().toUpperCase();
		if (s.equals("CENTER"))
			return Align.CENTER;
		if (s.equals("TOP"))
			return Align.TOP;
		if (s.equals("BOTTOM"))
			return Align.BOTTOM;
		if (s.equals("LEFT"))
			return Align.LEFT;
		if (s.equals("RIGHT"))
			return Align.RIGHT;
		if (s.equals("TOP_LEFT"))
			return Align.TOP_LEFT;
		if (s.equals("TOP_RIGHT"))
			return Align.TOP_RIGHT;
		if (s.equals("BOTTOM_LEFT"))
			return Align.BOTTOM_LEFT;
		if (s.equals("BOTTOM_RIGHT"))
			return Align.BOTTOM_RIGHT;
		if (s.equals("FIT"))
			return Align.FIT;
		if (s.equals("FIT_HORIZONTAL"))
			return Align.FIT_HORIZONTAL;
		if (s.equals("FIT_VERTICAL"))
			return Align.FIT_VERTICAL;
		writeParseError(element, attribute, st);
		return Align.CENTER;
	}

	/**
	 * Parses TOP, BOTTOM, LEFT or RIGHT. A missing or wrong value gives BOTTOM.
	 */
	public RectangleEdge parseConfigJFreeChartRectangleEdge(Document configXMLDoc, String element, String attribute, boolean mandatory)
	{
		String st = getConfigAttribute(configXMLDoc, element, attribute);
		if (st == null)
		{
			if (mandatory)
				writeParseError(element, attribute, st);
			return RectangleEdge.BOTTOM;
		}
		String s = st.trim().toUpperCase();
		if (s.equals("TOP"))
			return RectangleEdge.TOP;
		if (s.equals("BOTTOM"))
			return RectangleEdge.BOTTOM;
		if (s.equals("LEFT"))
			return RectangleEdge.LEFT;
		if (s.equals("RIGHT"))
			return RectangleEdge.RIGHT;
		writeParseError(element, attribute, st);
		return RectangleEdge.BOTTOM;
	}

	/**
	 * Parses HORIZONTAL or VERTICAL. A missing or wrong value gives VERTICAL.
	 */
	public PlotOrientation parseConfigJFreeChartPlotOrientation(Document configXMLDoc, String element, String attribute, boolean mandatory)
	{
		String st = getConfigAttribute(configXMLDoc, element, attribute);
		if (st == null)
		{
			if (mandatory)
				writeParseError(element, attribute, st);
			return PlotOrientation.VERTICAL;
		}
		String s = st.trim().toUpperCase();
		if (s.equals("HORIZONTAL"))
			return PlotOrientation.HORIZONTAL;
		if (s.equals("VERTICAL"))
			return PlotOrientation.VERTICAL;
		writeParseError(element, attribute, st);
		return PlotOrientation.VERTICAL;
	}

	/**
	 * Parses insets written "top,left,bottom,right", for example "5,5,5,5". A missing or wrong
	 * value gives no insets.
	 */
	public RectangleInsets parseConfigJFreeRectangleInsets(Document configXMLDoc, String element, String attribute, boolean mandatory)
	{
		String st = getConfigAttribute(configXMLDoc, element, attribute);
		if (st == null)
		{
			if (mandatory)
				writeParseError(element, attribute, st);
			return new RectangleInsets(0, 0, 0, 0);
		}
		try
		{
			// Fewer than four parts throw and give no insets; parts beyond four are ignored.
			String[] parts = st.split(",");
			return new RectangleInsets(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[2].trim()),
					Double.parseDouble(parts[3].trim()));
		}
		catch (Exception e)
		{
			writeParseError(element, attribute, st);
			return new RectangleInsets(0, 0, 0, 0);
		}
	}

	//---------------------------------------------------------------------------
	// Error messages
	//---------------------------------------------------------------------------

	private void writeError(String st)
	{
		// Before doInit, or with a null log, errors go to System.out.
		if (errorLog != null)
			errorLog.warning(st);
		else
			System.out.println(st);
	}

	/**
	 * Reports an XML text (fileType1/fileName1) that could not be parsed or validated against
	 * its schema (fileType2/fileName2): in the error log, the process output and, when a panel
	 * is given, in a dialog.
	 */
	public void errorMessageUnableToParseXMLString(String messagePre, String messagePost, String messageError, String fileType1, String fileName1, String fileType2,
			String fileName2, Logger errorLog, UIEnv uiEnv, JPanel panel)
	{
		String errorSt = "Error";
		String st = "Unable to parse file";
		String orSt = "Or";
		// Without a language document the English texts stay.
		if (uiEnv != null && uiEnv.configLanguageXMLDoc != null)
		{
			errorSt = uiEnv.parseConfigLanguageString("Global", "ErrorLogWarning");
			st = uiEnv.parseConfigLanguageString("Global", "UnableToParseFile");
			orSt = uiEnv.parseConfigLanguageString("Global", "Or");
		}
		// Every line starts with the error word, so each line of the log entry reads as an error.
		String messageSt = "" + errorSt + " : \n" + errorSt + " : " + messagePre + "\n" + errorSt + " : " + st + "\n" + errorSt + " : " + fileType1 + " = '" + fileName1
				+ "'\n" + errorSt + " : " + orSt + "\n" + errorSt + " : " + fileType2 + " = '" + fileName2 + "'\n" + errorSt + " : \n" + errorSt + " : " + messageError + "\n"
				+ errorSt + " : \n" + errorSt + " : " + messagePost + "\n" + errorSt + " : ";
		// displayErrorWindow is off only while this warning is logged and is set to true after it,
		// whatever it was before.
		if (errorLog != null && errorLog.getFilter() instanceof ErrorLogFilter)
		{
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning(messageSt);
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = true;
		}
		else if (errorLog != null)
			errorLog.warning(messageSt);
		else
			System.out.println(messageSt);
		// Also shown in the process output as an error.
		if (uiEnv != null && uiEnv.getProcessOutput() != null)
			uiEnv.getProcessOutput().insertText(messageSt, ProcessConstantsInterface.MESSAGE_TYPE_ERROR);
		// The dialog is modal: the call returns only when it is closed. Its text leaves out the
		// error prefixes.
		if (panel != null)
		{
			String errorDialogTitleSt = "Error";
			if (uiEnv != null && uiEnv.configLanguageXMLDoc != null)
				errorDialogTitleSt = uiEnv.parseConfigLanguageString("com.belsanex.c3tool.xml.XMLTool", "ErrorDialogTitle");
			JOptionPane.showMessageDialog(panel, messagePre + "\n" + st + "\n" + fileType1 + " ='" + fileName1 + "'\n" + orSt + "\n" + fileType2 + " ='" + fileName2
					+ "'\n\n" + messageError + "\n\n" + messagePost, errorDialogTitleSt, JOptionPane.ERROR_MESSAGE);
		}
	}
}
