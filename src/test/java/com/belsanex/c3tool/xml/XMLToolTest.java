/*
 * Builds an XMLTool with its parser validation flags off and checks parsing from strings, files
 * and URLs, with and without an inline schema. It also covers the null result or exception on
 * malformed text and the typed config look-ups with their defaults. The remaining tests cover
 * writing a document back to text in a chosen element and attribute order, escaping log values,
 * and reading and setting attributes in one element held as a string.
 */
package com.belsanex.c3tool.xml;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** The XML tool every configuration, scenario and log goes through. */
public class XMLToolTest {

	/**
	 * The schema requires a Server root with an integer Port attribute, so a non-number or a
	 * missing Port fails.
	 */
	private static final String XSD = "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
			+ "<xs:element name=\"Server\"><xs:complexType>"
			+ "<xs:attribute name=\"Port\" type=\"xs:int\" use=\"required\"/>"
			+ "</xs:complexType></xs:element></xs:schema>";

	@TempDir
	File dir;

	private XMLTool newTool() {
		XMLTool xmlTool = new XMLTool();
		// With these flags off, the schema argument of each getDocument call still decides
		// validation, as the schema and empty-schema cases below show.
		xmlTool.setIsValidation(false);
		xmlTool.setIsSchemaValidation(false);
		xmlTool.setIsSchemaFullChecking(false);
		xmlTool.doInit(null, null, null);
		return xmlTool;
	}

	@Test
	public void documentsAreCheckedAgainstTheirSchemaFromStringFileAndUrl() throws Exception {
		XMLTool xmlTool = newTool();

		Document doc = xmlTool.getDocument("<Server Port=\"4000\"/>", XSD);
		assertEquals("4000", doc.getDocumentElement().getAttribute("Port"));

		assertThrows(SAXException.class, () -> xmlTool.getDocument("<Server Port=\"many\"/>", XSD), "value against the schema");
		assertThrows(SAXException.class, () -> xmlTool.getDocument("<Server/>", XSD), "missing required attribute");
		assertThrows(SAXException.class, () -> xmlTool.getDocument("<Server Port=\"1\">", XSD), "not well formed");
		// An empty schema string skips validation, so an unknown root still parses.
		assertNotNull(xmlTool.getDocument("<Other/>", ""), "no schema: no validation");

		File xml = new File(dir, "server.xml");
		File xsd = new File(dir, "server.xsd");
		Files.write(xsd.toPath(), XSD.getBytes(StandardCharsets.UTF_8));
		Files.write(xml.toPath(), "<Server Port=\"x\"/>".getBytes(StandardCharsets.UTF_8));
		// getDocumentFromFile takes file paths, while getDocumentFromUrl takes URLs for both the
		// document and the schema.
		assertThrows(SAXException.class, () -> xmlTool.getDocumentFromFile(xml.getPath(), xsd.getPath()));
		assertThrows(SAXException.class, () -> xmlTool.getDocumentFromUrl(xml.toURI().toURL().toString(), xsd.toURI().toURL().toString()));
		Files.write(xml.toPath(), "<Server Port=\"5\"/>".getBytes(StandardCharsets.UTF_8));
		assertEquals("5", xmlTool.getDocumentFromFile(xml.getPath(), xsd.getPath()).getDocumentElement().getAttribute("Port"));
		assertEquals("5", xmlTool.getDocumentFromUrl(xml.toURI().toURL().toString(), false).getDocumentElement().getAttribute("Port"));
		// relativize gives the path from the working directory to the file, so this checks a path
		// with no URL scheme.
		String relative = new File("").getAbsoluteFile().toPath().relativize(xml.getAbsoluteFile().toPath()).toString();
		assertEquals("5", xmlTool.getDocumentFromUrl(relative, false).getDocumentElement().getAttribute("Port"), "plain relative path");
		// "File:" with a capital F shows that the scheme is matched regardless of case.
		assertEquals("5", xmlTool.getDocumentFromUrl("File:" + relative, false).getDocumentElement().getAttribute("Port"), "relative file URL, any case");
	}

	@Test
	public void malformedTextGivesNullOrTheParseErrorWithItsLine() {
		XMLTool xmlTool = newTool();

		// The plain getDocument answers null on malformed text; the Throws variant below passes
		// the SAXParseException on so its line can be reported.
		assertNull(xmlTool.getDocument("<Config><Roles></Config>"));
		assertNull(xmlTool.getElementFormElementSt("<Role IDName=\"A\""));

		SAXParseException e = assertThrows(SAXParseException.class,
				() -> xmlTool.getDocumentThrowsException("<Config>\n<Roles>\n</Config>", false));
		assertEquals(3, e.getLineNumber());
	}

	@Test
	public void configValuesComeFromTheFirstElementWithDefaultsForMissingOrWrongValues() {
		XMLTool xmlTool = newTool();
		// There are two General elements and every look-up reads the first, so Count is 12, not
		// 99.
		Document doc = xmlTool.getDocument("<Config>"
				+ "<General WaitOnChartSeconds=\"1.5\" Count=\"12\" Show=\"TRUE\" Size=\"640,480\" Name=\"Charts\" Bad=\"x\"/>"
				+ "<General Count=\"99\"/></Config>");

		assertEquals("Charts", xmlTool.parseConfigString(doc, "General", "Name", true));
		assertEquals(12, xmlTool.parseConfigInteger(doc, "General", "Count", true));
		assertEquals(1.5f, xmlTool.parseConfigFloat(doc, "General", "WaitOnChartSeconds", true));
		// "TRUE" in capitals is read as true, so the boolean match ignores case.
		assertTrue(xmlTool.parseConfigBoolean(doc, "General", "Show", true));
		assertEquals(new Dimension(640, 480), xmlTool.parseConfigSize(doc, "General", "Size", true));

		// missing attribute, missing element, no document, value of the wrong kind
		assertEquals("", xmlTool.parseConfigString(doc, "General", "Missing", false));
		assertEquals("", xmlTool.parseConfigString(doc, "NoSuchElement", "Name", true));
		assertEquals("", xmlTool.parseConfigString(null, "General", "Name", true));
		// Unusable values give the defaults: 0 for integers and floats, false for booleans,
		// 100x100 for sizes and "" for strings.
		assertEquals(0, xmlTool.parseConfigInteger(doc, "General", "Bad", true));
		assertEquals(0f, xmlTool.parseConfigFloat(doc, "General", "Missing", true));
		assertFalse(xmlTool.parseConfigBoolean(doc, "General", "Bad", true));
		assertEquals(new Dimension(100, 100), xmlTool.parseConfigSize(doc, "General", "Bad", true));
		assertTrue(xmlTool.parseConfigExistElement(doc, "General"));
		assertFalse(xmlTool.parseConfigExistElement(doc, "Roles"));
	}

	@Test
	public void documentWrittenAsTextKeepsItsContentInTheGivenOrder() {
		XMLTool xmlTool = newTool();
		Document doc = xmlTool.getDocument("<Config><Units/><Roles><Role Type=\"M\" IDName=\"A &amp; B\" LongName=\"say &quot;hi&quot;\"/></Roles>"
				+ "<SessionInfo>text &lt;1&gt;</SessionInfo></Config>");

		// The listed elements and attributes come first, in the given order, and the rest follow:
		// Units after Roles, and Type after LongName.
		String st = xmlTool.getXMLStFromDocument(doc, "SessionInfo,Roles", "IDName,LongName");
		assertTrue(st.indexOf("<SessionInfo>") < st.indexOf("<Roles>") && st.indexOf("<Roles>") < st.indexOf("<Units"), st);
		// Special characters are written back as entities, and an empty element is written as "
		// />" with a space.
		assertTrue(st.contains("<Role IDName=\"A &amp; B\" LongName=\"say &quot;hi&quot;\" Type=\"M\" />"), st);
		assertTrue(st.contains("<Units />"), st);

		// Parsing the written text again gives back the unescaped values, so the round trip keeps
		// the content.
		Document again = xmlTool.getDocument(st);
		Element role = (Element) again.getElementsByTagName("Role").item(0);
		assertEquals("A & B", role.getAttribute("IDName"));
		assertEquals("say \"hi\"", role.getAttribute("LongName"));
		assertEquals("text <1>", again.getElementsByTagName("SessionInfo").item(0).getTextContent());

		assertNotNull(xmlTool.getDocument("<C3FireLog><ConfigFile>\n" + st + "</ConfigFile></C3FireLog>"),
				"the text can be embedded in the session log (no XML declaration)");

		String elementSt = xmlTool.getXMLStFromElement(role, "", 2);
		// Indent level 2 gives four leading spaces here.
		assertTrue(elementSt.startsWith("    <Role "), elementSt);
	}

	@Test
	public void quotesAndMarkupInsideLogValuesAreEscapedSoTheLogParses() {
		XMLTool xmlTool = newTool();
		String log = "<C3FireLog><Log>\n"
				+ "<Event nr = \"0\" time =\"00:00:01\" val = \"27 1 say \"go\" & <run> &amp; ok\" />\n"
				+ "<Event nr = \"1\" time =\"00:00:02\" val = \"3 4\" />\n"
				+ "</Log></C3FireLog>";
		// Event 0's val holds raw quotes, angle brackets and a bare &, so the log as written is
		// not well formed and parses to null.
		assertNull(xmlTool.getDocument(log));

		// The fix escapes inside val attributes only, keeping the delimiting quotes. The already
		// escaped &amp; comes out as a single &, so it is not escaped twice.
		Document doc = xmlTool.getDocument(xmlTool.fixTextToXMLTextWithFixDoubleFnuttInVal(log));
		assertNotNull(doc);
		assertEquals("27 1 say \"go\" & <run> & ok", ((Element) doc.getElementsByTagName("Event").item(0)).getAttribute("val"));
		assertEquals("3 4", ((Element) doc.getElementsByTagName("Event").item(1)).getAttribute("val"));

		// The plain variant escapes quotes, angle brackets and ampersands anywhere in the text.
		assertEquals("a &quot;b&quot; &lt;c&gt; &amp;", xmlTool.fixTextToXMLTextWithFixDoubleFnutt("a \"b\" <c> &"));
	}

	@Test
	public void logVersionIsReadAndSetInTheSessionInfoElement() throws Exception {
		XMLTool xmlTool = newTool();
		String sessionInfo = "<SessionInfo SessionIDName=\"s1\" LogVersion=\"3.2.3\" C3FireVersion=\"3.2\" />";

		assertEquals("3.2.3", xmlTool.getAttributeFromElementSt(sessionInfo, "LogVersion"));
		assertEquals("3.2", xmlTool.getAttributeFromElementSt(sessionInfo, "C3FireVersion"));
		// A missing attribute gives an empty string, and only an exact name matches: "Version"
		// does not match LogVersion.
		assertEquals("", xmlTool.getAttributeFromElementSt(sessionInfo, "Version"));

		// The new value replaces the old one, the element stays self-closing and the other
		// attributes are kept.
		String updated = xmlTool.setAttributeInElementSt(sessionInfo, "LogVersion", "3.2.11", "", 2);
		assertTrue(updated.trim().endsWith("/>"), updated);
		assertEquals("3.2.11", xmlTool.getAttributeFromElementSt(updated, "LogVersion"));
		assertEquals("s1", xmlTool.getAttributeFromElementSt(updated, "SessionIDName"));
	}
}
