package com.belsanex.c3fire.global.sessionData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// Helper methods that check UI layout objects in a session configuration XML document and add
// any missing default attributes, setting the autoUpdateModulesDone flag when a change is made.
public class SessionConfigTool {

	/**
	 * Set to true whenever any helper adds an attribute or an Object element, and never reset to
	 * false in this class, so a caller sees whether any step since creation changed the document.
	 */
	public boolean autoUpdateModulesDone = false;
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerRoleName(NodeList objectList,Element elemLayout, Document doc)
	{
		// Becomes true once at least one matching Object is found, so a new default Object is
		// appended only when none exists.
		boolean ok = false;
		// Every matching Object in the list is patched, not just the first, so duplicates each get
		// the missing defaults.
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			// The cast assumes every node in objectList is an Element; any other node type would
			// throw ClassCastException.
			Element elemObject = (Element) objectList.item(objCount);
			// getAttribute returns an empty string when Name is absent, so an Object without a
			// Name never matches.
			String attrName = elemObject.getAttribute("Name");
			// The name match ignores case, so "rolename" and "RoleName" both count as the existing
			// object and no duplicate is added.
			if (attrName.equalsIgnoreCase("RoleName")) {
				// Only absent attributes are filled in; a value already present, even an empty
				// one, is kept as is.
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		// When no match was found, a complete default Object is appended as the last child of
		// elemLayout, so it comes after all existing children.
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "RoleName");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerWind(NodeList objectList, Element elemLayout,
										Document doc)
	{
		boolean ok = false;
		// Same find-or-append pattern as the RoleName helper, with a default size of 130,145
		// added.
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("Wind")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				// Each missing attribute sets the flag by itself, so a partly filled object still
				// counts as changed.
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "130,145");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "Wind");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "130,145");
			elemObject.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIObserverMap(NodeList objectList, Element elemLayout,
										 Document doc)
	{
		// Observer map defaults: size 600,600 and hidden, with no index-type attributes, unlike
		// the player and prediction maps.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("Map")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "600,600");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "Map");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "600,600");
			elemObject.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIObserverRoleSelector(NodeList objectList, Element elemLayout,
												  Document doc)
	{
		// RoleSelector gets only Pos and Size; no Visible attribute is added, either to an
		// existing object or to a new one.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("RoleSelector")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "130,145");
					autoUpdateModulesDone = true;
				}

				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "RoleSelector");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "130,145");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerMap(NodeList objectList, Element elemLayout,
									   Document doc)
	{
		// Player map defaults: both axes indexed "Numeric", size 600,600, hidden.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			// Matches on the same "Map" name as the observer and prediction helpers, so the layout
			// passed in decides which set of defaults applies.
			if (attrName.equalsIgnoreCase("Map")) {
				if (elemObject.hasAttribute("MapXIndexType") == false) {
					elemObject.setAttribute("MapXIndexType", "Numeric");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("MapYIndexType") == false) {
					elemObject.setAttribute("MapYIndexType", "Numeric");
					autoUpdateModulesDone = true;
				}

				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "600,600");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}

				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);
			// Attributes are set after appendChild here; the order does not change the result
			// because the element is already in the tree.
			elemObject.setAttribute("MapXIndexType", "Numeric");
			elemObject.setAttribute("MapYIndexType", "Numeric");
			elemObject.setAttribute("Name", "Map");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "600,600");
			elemObject.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPredictionMap(NodeList objectList, Element elemLayout,
										   Document doc)
	{
		// Prediction map defaults differ from the player map: the X axis is "Alpha", it sits at
		// 380,10 with size 725,475, and it is visible.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("Map")) {
				if (elemObject.hasAttribute("MapXIndexType") == false) {
					elemObject.setAttribute("MapXIndexType", "Alpha");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("MapYIndexType") == false) {
					elemObject.setAttribute("MapYIndexType", "Numeric");
					autoUpdateModulesDone = true;
				}

				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "380,10");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "725,475");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "True");
					autoUpdateModulesDone = true;
				}

				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);
			elemObject.setAttribute("MapXIndexType", "Alpha");
			elemObject.setAttribute("MapYIndexType", "Numeric");
			elemObject.setAttribute("Name", "Map");
			elemObject.setAttribute("Pos", "380,10");
			elemObject.setAttribute("Size", "725,475");
			elemObject.setAttribute("Visible", "True");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerUnitInfoOutline(NodeList objectList,Element elemLayout,
		Document doc)
	{
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("UnitInfoOutline")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "350,120");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "UnitInfoOutline");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "350,120");
			elemObject.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIManagerUnitInfoOutline(NodeList objectList,Element elemLayout,
		Document doc)
	{
		// Same as the player UnitInfoOutline defaults, plus a UnitInfoOutline="Manager" attribute
		// on the object itself.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("UnitInfoOutline")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "350,120");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}

				// Checked separately, so an outline that already has Pos, Size and Visible but
				// lacks this attribute is still updated and flagged.
				if (elemObject.hasAttribute("UnitInfoOutline") == false) {
					elemObject.setAttribute("UnitInfoOutline", "Manager");
					autoUpdateModulesDone = true;
				}

				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "UnitInfoOutline");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "350,120");
			elemObject.setAttribute("Visible", "False");
			elemObject.setAttribute("UnitInfoOutline", "Manager");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerUnitInfoDetail(NodeList objectList, Element elemLayout,
		Document doc)
	{
		// UnitInfoDetail uses the same 0,0 position, 350,120 size and hidden state as the player
		// outline.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("UnitInfoDetail")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "350,120");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}

				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "UnitInfoDetail");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "350,120");
			elemObject.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerPointerPosition(NodeList objectList, Element elemLayout,
		Document doc)
	{
		// PointerPosition also gets MapIndexVisible="True", even when the object itself is hidden
		// by default.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("PointerPosition")) {

				if (elemObject.hasAttribute("MapIndexVisible") == false) {
					elemObject.setAttribute("MapIndexVisible", "True");
					autoUpdateModulesDone = true;
				}

				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "130,50");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "PointerPosition");
			elemObject.setAttribute("MapIndexVisible", "True");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "130,50");
			elemObject.setAttribute("Visible", "False");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPredictionPointerPosition(NodeList objectList,
			Element elemLayout, Document doc)
	{
		// Prediction variant of PointerPosition: placed at 110,5 and visible, whereas the player
		// variant is hidden at 0,0.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("PointerPosition")) {

				if (elemObject.hasAttribute("MapIndexVisible") == false) {
					elemObject.setAttribute("MapIndexVisible", "True");
					autoUpdateModulesDone = true;
				}

				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "110,5");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "130,50");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "True");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "PointerPosition");
			elemObject.setAttribute("MapIndexVisible", "True");
			elemObject.setAttribute("Pos", "110,5");
			elemObject.setAttribute("Size", "130,50");
			elemObject.setAttribute("Visible", "True");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerLogga(NodeList objectList, Element elemLayout,
		Document doc)
	{
		// Logga has no Size default. Its Visible default is lowercase "true", while most other
		// helpers write "False"/"True".
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("Logga")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					// Lowercase "true" is written here, so any reader of Visible must compare
					// without regard to case to treat all objects alike.
					elemObject.setAttribute("Visible", "true");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "Logga");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Visible", "true");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerObjectPalette(NodeList objectList,
		Element elemLayout, Document doc)
	{
		// The palette attribute is spelled "Enabeled"; existing documents are checked under that
		// exact name, so renaming it would add a second attribute next to the old one.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("ObjectPalette")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "130,285");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Enabeled") == false) {
					elemObject.setAttribute("Enabeled", "False");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("VisibleObjects") == false) {
					// VisibleObjects defaults to an empty string; hasAttribute still reports it
					// present afterwards, so a later run does not flag it again.
					elemObject.setAttribute("VisibleObjects", "");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "ObjectPalette");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "130,285");
			elemObject.setAttribute("Enabeled", "False");
			elemObject.setAttribute("Visible", "False");
			elemObject.setAttribute("VisibleObjects", "");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPredictionObjectPalette(NodeList objectList,
		Element elemLayout, Document doc)
	{
		// Prediction palette defaults: placed at 1130,220 with size 130,270, visible and enabled.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("ObjectPalette")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "1130,220");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "130,270");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					// An existing object gets lowercase "true" for Visible and Enabeled, while a
					// newly created one gets "True".
					elemObject.setAttribute("Visible", "true");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Enabeled") == false) {
					elemObject.setAttribute("Enabeled", "true");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("VisibleObjects") == false) {
					elemObject.setAttribute("VisibleObjects", "");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "ObjectPalette");
			elemObject.setAttribute("Pos", "1130,220");
			elemObject.setAttribute("Size", "130,270");
			elemObject.setAttribute("Enabeled", "True");
			elemObject.setAttribute("Visible", "True");
			elemObject.setAttribute("VisibleObjects", "");
			autoUpdateModulesDone = true;
		}
	}
	//--------------------------------------------------------------------------------------

	private void autoUpdateUIPlayerFirePalette(NodeList objectList, Element elemLayout,
		Document doc)
	{
		// FirePalette mirrors the player ObjectPalette defaults, but its list attribute is
		// VisibleFires instead of VisibleObjects.
		boolean ok = false;
		for (int objCount = 0; objCount < objectList.getLength(); objCount++) {
			Element elemObject = (Element) objectList.item(objCount);
			String attrName = elemObject.getAttribute("Name");
			if (attrName.equalsIgnoreCase("FirePalette")) {
				if (elemObject.hasAttribute("Pos") == false) {
					elemObject.setAttribute("Pos", "0,0");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Size") == false) {
					elemObject.setAttribute("Size", "130,285");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Visible") == false) {
					elemObject.setAttribute("Visible", "False");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("Enabeled") == false) {
					elemObject.setAttribute("Enabeled", "False");
					autoUpdateModulesDone = true;
				}
				if (elemObject.hasAttribute("VisibleFires") == false) {
					elemObject.setAttribute("VisibleFires", "");
					autoUpdateModulesDone = true;
				}
				ok = true;
			}
		}
		if (ok == false) {
			Element elemObject = doc.createElement("Object");
			elemLayout.appendChild(elemObject);

			elemObject.setAttribute("Name", "FirePalette");
			elemObject.setAttribute("Pos", "0,0");
			elemObject.setAttribute("Size", "130,285");
			elemObject.setAttribute("Enabeled", "False");
			elemObject.setAttribute("Visible", "False");
			elemObject.setAttribute("VisibleFires", "");
			autoUpdateModulesDone = true;
		}
	}
}
