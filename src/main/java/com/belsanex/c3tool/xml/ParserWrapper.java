/*
 * Abstracts a parser that reads a location into a W3C DOM Document, takes SAX feature switches by
 * id, and reports through DocumentInfo whether a text node counts as ignorable whitespace.
 */
package com.belsanex.c3tool.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Text;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public interface ParserWrapper {

  public Document parse(String location) throws Exception;
	

  public void setFeature(String featureId, boolean state)
    throws SAXNotRecognizedException, SAXNotSupportedException;

  public static interface DocumentInfo {

    public boolean isIgnorableWhitespace(Text textNode);

  }

  public DocumentInfo getDocumentInfo();
  
}
