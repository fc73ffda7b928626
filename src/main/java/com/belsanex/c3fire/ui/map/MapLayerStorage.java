/*
 * Holds the map layers in paint order and finds them by name. Name lookups ignore case and return
 * the first match. dispose releases every stored layer while emptying the list.
 */
package com.belsanex.c3fire.ui.map;

import java.util.Vector;
import java.util.logging.Logger;

public class MapLayerStorage extends Vector {

	private transient Logger errorLog, infoLog;
	
	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog"); 
	}
			
	public MapLayerStorage() {
		initLoggers();	
	}
	

	protected void finalize() {
		disposeObject();
	}

	public void dispose() {
		disposeObject();
	}

	private void disposeObject() {

		// Always takes index 0 and removes it, so the loop ends once the list is empty; null
		// entries are removed without disposing.
		while (size()>0) {
			MapLayer mapLayer = (MapLayer)elementAt(0);
			
			if (mapLayer!=null) {
				mapLayer.dispose();
			}
			remove(0);
		}

		errorLog=null;
		infoLog=null;		
	}
	
	
	public MapLayer getMapLayerWithName(String name) {
		MapLayer garbage=null;
		// Returns null when no name matches or when an exception, for example from a null name, is
		// caught and printed.
		try {
			for (int i=0; i<size(); i++) {
				if (name.equalsIgnoreCase(((MapLayer)elementAt(i)).getName())) {
					return (MapLayer)elementAt(i);
				}
			}		
		} catch (Exception e) {
			System.out.println("MapLayerStorage.getMapLayerWithName: Error: "+e);
		}
		return garbage;			
		}

	public int getMapLayerPosForLayerWithName(String name) {
		try {
			for (int i=0; i<size(); i++) {
				if (name.equalsIgnoreCase(((MapLayer)elementAt(i)).getName())) {
					return i;
				}
			}	
			return -1;
		} catch (Exception e) {
			System.out.println("MapLayerStorage.getMapLayerPosForLayerWithName: Error: "+e);
			return -1;
		}
		
	}
	
	/**
	 * An out-of-range position is caught and printed, and null is returned.
	 */
	public MapLayer getMapLayerAtPos(int pos) {
			MapLayer garbage=null;
			try {
				return (MapLayer)elementAt(pos);
			} catch (Exception e) {
				System.out.println("MapLayerStorage.getMapLayerWithName: Error: "+e);
			}
			return garbage;			
		}
	
	/**
	 * Returns the index of the first case-insensitive match, or -1 when none matches or an
	 * exception is caught.
	 */
	public int getMapLayerPos(String name) {
		try {
			for (int i=0; i<size(); i++) {
				if (name.equalsIgnoreCase(((MapLayer)elementAt(i)).getName())) {
					return i;
				}
			}	
			// Not found
			return -1;
		} catch (Exception e) {
			System.out.println("MapLayerStorage.getMapLayerWithName: Error: "+e);
			return -1;
		}
	}
	
	synchronized public Vector getAllMapLayerNamesInVector() {
		Vector nameVector = new Vector();
		for (int i=0; i<size(); i++) {
			nameVector.addElement(((MapLayer)elementAt(i)).getName());
		}
		
		return nameVector;
	}
		

	public void removeMapLayerWithName(String name) {
		// Get the mapLayer
		MapLayer mapLayer = getMapLayerWithName(name);
		
		// The layer is disposed before removal, so a removed layer cannot be reused.
		if (mapLayer!=null) {
			// Remove all elements/dispose in MapLayer itself.
			mapLayer.dispose();						
	
			// Remove from vector
			removeElement(mapLayer);		
		}		
	}
	
	public void removeMapLayerAtPos(int pos) {
		remove(pos);
	}

	public void addMapLayerAtPos(int pos, MapLayer mapLayer) {
		add(pos, mapLayer);
	}

}
