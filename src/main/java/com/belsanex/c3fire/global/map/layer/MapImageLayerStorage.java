package com.belsanex.c3fire.global.map.layer;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Data structure to store the map image layers.
 */
public class MapImageLayerStorage implements Serializable {

  private transient Logger errorLog;
  private transient Logger infoLog;

  public void initLoggers() {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  } // initLoggers


  /**
   * The Vector is what gets serialized; the array is transient and rebuilt from it by
   * createMapImageLayerArray().
   */
  private Vector mapImageLayerVector = new Vector();
  private transient MapImageLayer[] mapImageLayerArray;

  /**
   * Contructor.
   */
  public MapImageLayerStorage() {
    initLoggers();
  } // constructor


  /**
   * Re-init all transient members that are not serializable.
   */
  public void doInitUpdate() {
      // Rebuilds the transient array first, because after deserialization it is null.
      initLoggers();

    createMapImageLayerArray();

    for(int i = 0; i < mapImageLayerArray.length; i++) {
      mapImageLayerArray[i].doInitUpdate();
    }

  } // doInitUpdate

  /**
   * Releases all references when this storage is garbage collected.
   */
  protected void finalize() {
    disposeAllGivenObjects();
    disposeAllCreatedObjects();
  }


  public void dispose() {
    disposeAllGivenObjects();
    disposeAllCreatedObjects();
  }


  public void disposeAllMembers() {
    disposeAllMembersInThisStorage();
    dispose();
  }

  public void disposeAllMembersObjects() {
    disposeAllMembersObjectsInThisStorage();
    dispose();
  }

  private void disposeAllGivenObjects() {

  } // disposeAllGivenObjects

  private void disposeAllCreatedObjects() {
      
    try {
      if(mapImageLayerVector != null) {
        // A null entry is never removed here, so the loop would not end; the catch does not help
        // in that case.
        while(mapImageLayerVector.size() > 0) {
          MapImageLayer mapImageLayer = (MapImageLayer) mapImageLayerVector.firstElement();
          if(mapImageLayer != null) {
            mapImageLayerVector.removeElementAt(0);
          }
          else {
            errorLog.warning("Error");
          }
        }
        // Afterwards getSize() and the create methods throw NullPointerException.
        mapImageLayerVector = null;
      }
    }
    catch(Exception e) {
      errorLog.warning("Error");
    }



    errorLog = null;
    infoLog = null;
  } // disposeAllCreatedObjects


  private void disposeAllMembersInThisStorage() {
      try {
        if(mapImageLayerVector != null) {
          while(mapImageLayerVector.size() > 0) {
            MapImageLayer mapImageLayer = (MapImageLayer) mapImageLayerVector.firstElement();
            if(mapImageLayer != null) {
              mapImageLayer.dispose();
            }
            else {
              errorLog.warning("Error");
            }
            mapImageLayerVector.removeElementAt(0);
          }
        }
      }
      catch(Exception e) {
        errorLog.warning("Error");
      }

  }


  private void disposeAllMembersObjectsInThisStorage() {
      try {
        if(mapImageLayerVector != null) {
          while(mapImageLayerVector.size() > 0) {
            MapImageLayer mapImageLayer = (MapImageLayer) mapImageLayerVector.firstElement();
            if(mapImageLayer != null) {
              mapImageLayer.disposeAll();
            }
            else {
              errorLog.warning("Error");
            }
            mapImageLayerVector.removeElementAt(0);
          }
        }
      }
      catch(Exception e) {
        errorLog.warning("Error");
      }

  }


  /**
   * create the array for the data.
   */
  public void createMapImageLayerArray() {
    // The array is a snapshot; layers added later are not in it until this is called again.
    mapImageLayerArray = new MapImageLayer[mapImageLayerVector.size()];
    for(int i = 0; i < mapImageLayerVector.size(); i++) {
      mapImageLayerArray[i] = (MapImageLayer) mapImageLayerVector.elementAt(i);
    }

  } // createMapImageLayerArray

  /**
   * Get all map image layers.
   * @return All map image layers.
   */
  public MapImageLayer[] getMapImageLayerArray() { return mapImageLayerArray; }

  /**
   * Get all map image layer names
   * @return All map image layer names
   */
  public String[] getAllMapImageLayerNames() {
    // Throws NullPointerException if the array has not been built yet.
    String[] allMapImageLayerNames = new String[mapImageLayerArray.length];

    for(int i = 0; i < mapImageLayerArray.length; i++) {
      allMapImageLayerNames[i] = mapImageLayerArray[i].getName();

    }

    return allMapImageLayerNames;
  } // getAllMapImageLayerNames

  /**
  * Create an empty new entry.
  *
  * @return {@link MapImageLayer} Empty MapImageLayer.
  */
  public MapImageLayer createNewMapImageLayer(String newName) {
    MapImageLayer mapImageLayer = new MapImageLayer();
    mapImageLayer.setName(newName);
    // The ID is the position in the Vector; for example, with three layers already stored the new
    // layer gets ID 3.
    mapImageLayer.setIDNr(mapImageLayerVector.size());

    mapImageLayerVector.addElement(mapImageLayer);

    return mapImageLayer;
  } // createNewMapImageLayer


  /**
  * Add the given layer as a new entry.
  *
  * @param newMapImageLayer The MapImageLayer to add.
  */
  public void createNewMapImageLayer(MapImageLayer newMapImageLayer) {
    // Overwrites any ID the given layer already had, so IDs keep matching positions.
    newMapImageLayer.setIDNr(mapImageLayerVector.size());

    mapImageLayerVector.addElement(newMapImageLayer);

  } // createNewMapImageLayer

  /**
   * Get the index/ID number of the MapImageLayer with the given name.
   * @param name Name of the MapImageLayer that should be found.
   * @return index/ID name Number of the MapImageLayer or -1 if no such MapImageLayer exists.
   */
  public int getIDNrforMapImageLayerWithName(String name) {
    // Compares names without regard to case; the first match wins, and the index returned is the
    // array index.
    for(int i = 0; i < mapImageLayerArray.length; i++) {
      if(mapImageLayerArray[i].getName().equalsIgnoreCase(name)) {
        return i;

      }

    }

    return -1;
  } // getIDNrforMapImageLayerWithName

  /**
   * Get the MapImageLayer with the given index/ID number.
   * @param index Index/ID number of the MapImageLayer that should be found.
   * @return The MapImageLayer.
   */
  public MapImageLayer getMapImageLayerWithIDNr(int index) {
        // Throws ArrayIndexOutOfBoundsException for an index outside the array; it does not return
        // null.
        return mapImageLayerArray[index];
  } // getMapImageLayerWithIDNr

  /**
   * Get the MapImageLayer with the given name.
   * @param name Name of the MapImageLayer that should be found.
   * @return The MapImageLayer or null if no such MapImageLayer exists.
   */
  public MapImageLayer getMapImageLayerWithIDName(String name) {
    for(int i = 0; i < mapImageLayerArray.length; i++) {
      if(mapImageLayerArray[i].getName().equalsIgnoreCase(name)) {
        return mapImageLayerArray[i];

      }

    }

    return null;
  } // getMapImageLayerWithIDName

  //******************************************************************************************************************************
  //******************************************************************************************************************************
  //******************************************************************************************************************************

  /**
  * Function to parse all <MapImageLayers><MapImageLayer> entrys.
  */
  public void parseVectorContainingMapImageLayerHashtables(Vector mapImageLayerHTdata, ConfigCheckInterface configCheck, ModuleData moduleData) {
    try {
      for(int i = 0; i < mapImageLayerHTdata.size(); i++) {
        MapImageLayer mapImageLayer = new MapImageLayer();

        // The loop index becomes the layer ID, so IDs follow the order of the configuration
        // entries.
        mapImageLayer.setMapImageLayer((Hashtable) mapImageLayerHTdata.elementAt(i), i, configCheck, moduleData);

        mapImageLayerVector.addElement(mapImageLayer);
      }
      // If an exception stops the loop, this is skipped and the array stays as it was.
      createMapImageLayerArray();
    }
    catch(Exception e) {
      errorLog.warning("Error: Unable to parse mapImageLayers configuration. ");
      configCheck.setFootText("Unable to parse mapImageLayers configuration. ", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
    }

  } // parseVectorContainingMapImageLayerHashtables


  /**
  * Function to check all mapImageLayer properties.
  */
  public boolean checkAllMapImageLayersProperties(ConfigCheckInterface configCheck, ModuleData moduleData) {
    boolean ok = true;

    if(moduleData.useModuleMapLayers) {
      if(mapImageLayerArray.length < 1) {
        configCheck.setFootText("No mapImageLayer defined!\r\n"+
                                  "Detected by com.belsanex.c3fire.global.map.layer.MapImageLayerStorage.checkAllMapImageLayersProperties\r\n\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        ok = false;
      }
      else {
        for(int i = 0; i < mapImageLayerArray.length; i++) {
          // The name list is built again for every layer, so it costs time proportional to the
          // number of layers squared.
          if(!mapImageLayerArray[i].checkAllProperties(configCheck, moduleData, getAllMapImageLayerNames())) { ok = false; }

        }
      }
    }

    return ok;
  } // checkAllMapImageLayerProperties


  //******************************************************************************************************************************
  //******************************************************************************************************************************
  //******************************************************************************************************************************

  /**
   * Get size of MapImageLayerVector
   * @return Number of map image layers.
   */
  public int getSize() {
    return mapImageLayerVector.size();

  } // getSize

  //******************************************************************************************************************************
  //******************************************************************************************************************************
  //******************************************************************************************************************************

  /**
   * Load the map images from the pic directory of the web server.
   * @param codeBase URL from the web server.
   */
  public void loadImages(URL codeBase) {
    try {
      // Only an empty or null array is rebuilt; an older, non-empty array is kept as it is.
      if(mapImageLayerArray == null || mapImageLayerArray.length == 0) {
        createMapImageLayerArray();
      }
      // Loads in Vector order; each layer waits for its own image before the next one starts.
      for(int i = 0; i < mapImageLayerVector.size(); i++) {
        MapImageLayer mapImageLayer = (MapImageLayer) mapImageLayerVector.elementAt(i);

        mapImageLayer.loadImage(codeBase);
      }

    }
    catch(Exception e) {
      errorLog.warning("Error:"+e.toString());
    }

  } // loadImages

  /**
   * Load the map images from files in the given directory.
   * @param directory Directory where the pictures are located.
   */
  public void loadImageFilse(String directory) {
    try {
      if(mapImageLayerArray == null || mapImageLayerArray.length == 0) {
        createMapImageLayerArray();
      }
      for(int i = 0; i < mapImageLayerVector.size(); i++) {
        MapImageLayer mapImageLayer = (MapImageLayer) mapImageLayerVector.elementAt(i);

        mapImageLayer.loadImageFile(directory);
      }
    }
    catch(Exception e) {
      errorLog.warning("Error:"+e.toString());
    }

  } // loadImageFiles


} // class
