package com.belsanex.c3tool.xml.traversal;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * Accepts nodes by exact, case-sensitive node name, or rejects that name when fMatch is false.
 */
public class NameNodeFilter implements NodeFilter {

  String fName; // real tag name
  boolean fMatch = true; /// match or not 

  /***
  // set real tag name
  ***/
  public void setName(String name) {
    fName = name;
  }

  /***
  // get real tag name
  ***/
  public String getName() {
    return fName;
  }

  /***
  // set true or false
  ***/
  public void setMatch(boolean match) {
    fMatch = match;
  }

  /***
  // get true or false
  ***/
  public boolean getMatch() {
    return fMatch;
  }

  /***
  // here the basic filter is configured
  ***/
  public short acceptNode(Node n) {
    // With no name set, every node is accepted whatever fMatch is. FILTER_REJECT also skips the
    // node's children when used with a TreeWalker.
    if (fName == null || (fMatch && n.getNodeName().equals(fName)) ||
        (!fMatch && !n.getNodeName().equals(fName))) {
      return NodeFilter.FILTER_ACCEPT;
    }
    return NodeFilter.FILTER_REJECT;
  }

}
