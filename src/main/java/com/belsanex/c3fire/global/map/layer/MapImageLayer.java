package com.belsanex.c3fire.global.map.layer;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.FileTools;

import java.awt.Button;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 *
 * Data structure to store one map image.
 */
public class MapImageLayer implements Serializable {

  /**
   * Transient, so after deserialization the loggers are null until doInitUpdate() runs.
   */
  private transient Logger errorLog;
  private transient Logger infoLog;

  public void initLoggers() {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  } // initLoggers


  /**
   * Contructor.
   */
  public MapImageLayer() {
    initLoggers();
  } // constructor



  /**
   * Re-init all transient members that are not serializable.
   */
  public void doInitUpdate() {
      initLoggers();

  }

  /**
   * Releases all references when this layer is garbage collected.
   */
  protected void finalize() {
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }


  /**
   * Closes some storage, by removing all given and created objects
   * in this function.
   */
  public void dispose() {
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }

  /**
   * Closes some storage, by removing all given and created objects
   * in this function.
   */
  public void disposeAll() {

    closeAllGivenObjects();
    closeAllCreatedObjects();

  }

  private void closeAllGivenObjects() {
    // Loggers are cleared here as well, so any later call that logs throws NullPointerException.
    name = null;



    infoLog = null;
    errorLog = null;
  } // closeAllGivenObjects

  private void closeAllCreatedObjects() {
  } // closeAllCreatedObjects






  /**
   * Fill all the data structures with the data from the config file or storage.
   * @param dataHT A Hashtable with the attribute values of this layer.
   */
  public void setMapImageLayer(Hashtable dataHT, int newIDNr, ConfigCheckInterface configCheck, ModuleData moduleData) {
    // IDNr is set from the caller's index; parseIDNr is not used on this path.
    try {
      setIDNr(newIDNr);

      // Each parse step catches its own errors, so one bad attribute does not stop the others from
      // being read.
      parseName(dataHT, configCheck);

      parseFileName(dataHT, configCheck);

      // Runs after parseName so the error text can include the layer name.
      checkIfPropertyNameError(dataHT, configCheck);

    }
    catch(Exception e) {
      errorLog.warning("Error: Unable to parse mapImageLayers configuration. ");
      configCheck.setFootText("Unable to parse mapImageLayers configuration. ", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
    }

  } // setMapImageLayer

  /**
   * Check all Propierties and return TRUE if all values are not wrong
   * @return Check all Propierties and return TRUE if all values are not wrong.
   */
  public boolean checkAllProperties(ConfigCheckInterface configCheck, ModuleData moduleData, String[] mapImageLayers) {
    // Returns true without checking anything when module map layers are switched off.
    boolean ok = true;

    if(moduleData.useModuleMapLayers) {
      if(mapImageLayers.length < 1) {
        configCheck.setFootText("No map image layers defined!\r\nDetected by com.belsanex.c3fire.global.map.layer.MapImageLayer.checkAllProperties", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        ok = false;
      }
      // All checks run even after a failure, so every problem is reported in one pass.
      if(!checkName(configCheck, mapImageLayers)) { ok = false; }
      if(!checkFileName(configCheck)) { ok = false; }
    }

    return ok;
  } // checkAllProperties


  /**
   * Check if there are property names that are not for this class usable.
   * @param dataHT Hashtable with the attribute values to check.
   */
  private boolean checkIfPropertyNameError(Hashtable dataHT, ConfigCheckInterface configCheck) {
    // Only Name and FileName are accepted, compared without regard to case; each other key reports
    // its own error.
    boolean ok = true;

    Enumeration enumer = dataHT.keys();
    while(enumer.hasMoreElements()) {
      String propertyName = (String) enumer.nextElement();
      boolean error = true;
      if(propertyName.equalsIgnoreCase("Name")) error = false;
      else if(propertyName.equalsIgnoreCase("FileName")) error = false;


      if(error) {
        String st = "Error while parsing attribute \""+propertyName+"\" for role with Name =\""+this.name+"\"\r\n"+
                          "Not a valid attribute name!\r\n"+
                          "<MapImageLayers>...\r\n"+
                          "    <MapImageLayer...\r\n";

        configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        ok = false;
      }



    }

    return ok;
  } // checkIfPropertyNameError

  //******************************************************************************************************************************
  //******************************************************************************************************************************
  //******************************************************************************************************************************

  public int idNr = 0;

  /**
   * Parse the attribute 'IDNr' and save it.
   * @param ht Hashtable with the attribute values.
   */
  private void parseIDNr(Hashtable ht) {
    try {
      // Keys are looked up in upper case, so the Hashtable is expected to hold upper-case
      // attribute names.
      idNr = new Integer((String) ht.get("IDNr".toUpperCase()));
    }
    catch(Exception e) {
      errorLog.warning("Unable to parse attribute 'IDNr'.");
    }
  } // parseIDNr

  /**
   * Set IDNr
   * @param newIDNr IDNr
   */
  public void setIDNr(int newIDNr) {
    idNr = newIDNr;

  } // setIDNr

  //******************************************************************************************************************************
  //******************************************************************************************************************************
  //******************************************************************************************************************************

  private String name = "";

  /**
   * get Name
   */
  public String getName() { return name; }

  /**
   * Set Name
   * @param newName New Name.
   */
  public void setName(String newName) {
    name = newName;

  } // setName


  /**
   * Parse the attribute 'Name' and save it, or report an error.
   * @param ht Hashtable with the attribute values.
   */
  private void parseName(Hashtable ht, ConfigCheckInterface configCheck) {
    String st = "";
    try {
      st = (String) ht.get("Name".toUpperCase());
      // A missing key gives null, so equalsIgnoreCase throws and ends up in the catch like the
      // literal text "null" does.
      if(st.equalsIgnoreCase("null")) { throw new Exception(); }

      setName(st);
    }
    catch(Exception e) {
      errorLog.warning("Unable to parse attribute 'Name', st='"+st+"'");
      String ste = "Unable to parse attribute 'Name' for some element <MapImageLayer>."+
                       "<MapImageLayers>...\r\n"+
                       "    <MapImageLayer...\r\n"+
                       "        Name = \"\"\r\n";
      configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);

    }
  } // parseName

  /**
   * Check that the name is set and not used by another layer.
   * @return TRUE if the name is fine.
   */
  public boolean checkName(ConfigCheckInterface configCheck, String[] MapImageLayers) {
    boolean ok = true;

    // The name list includes this layer itself, so the first match is expected and only a second
    // match counts as a duplicate.
    if(name != null && name.length() >= 1) {
      boolean found = false;
      for(int i = 0; i < MapImageLayers.length; i++) {
        if(MapImageLayers[i].equalsIgnoreCase(name)) {
          if(found) {
            String st = "Value \""+name+"\" already existing in an attribute 'Name' for some element <MapImageLayer>.\r\n"+
                             "<MapImageLayers>...\r\n"+
                             "    <MapImageLayer...\r\n"+
                             "        Name = \""+name+"\"\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
            // Stops the loop after the first duplicate so the error is reported only once.
            i = MapImageLayers.length;
          }
          else {
            found = true;
          }

        }
      }

    }
    else {
      String st = "Unable to parse attribute 'Name' for element <MapImageLayer>.\r\n"+
                       "<MapImageLayers>...\r\n"+
                       "    <MapImageLayer...\r\n"+
                       "        Name = \"\"\r\n";
      configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);

      ok = false;

    }

    return ok;
  } // checkName


  //******************************************************************************************************************************
  //******************************************************************************************************************************
  //******************************************************************************************************************************

  private String fileName = "";

  /**
   * get FileName
   */
  public String getFileName() { return fileName; }

  /**
   * Set FileName
   * @param newFileName New FileName.
   */
  public void setFileName(String newFileName) {
    fileName = newFileName;

  } // setFileName


  /**
   * Parse the attribute 'FileName' and save it, or report an error.
   * @param ht Hashtable with the attribute values.
   */
  private void parseFileName(Hashtable ht, ConfigCheckInterface configCheck) {
    String st = "";
    try {
      st = (String) ht.get("FileName".toUpperCase());
      // A missing key makes st null and the call throws; both cases are reported through the catch
      // below.
      if(st.equalsIgnoreCase("null")) { throw new Exception(); }

      setFileName(st);
    }
    catch(Exception e) {
      errorLog.warning("Unable to parse attribute 'FileName', st='"+st+"'");
      String ste = "Unable to parse attribute 'FileName' for some element <MapImageLayer>."+
                       "<MapImageLayers>...\r\n"+
                       "    <MapImageLayer...\r\n"+
                       "        FileName = \"\"\r\n";
      configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);



    }
  } // parseFileName

  /**
   * Check that the file name is set.
   * @return TRUE if the file name is fine.
   */
  public boolean checkFileName(ConfigCheckInterface configCheck) {
    boolean ok = true;

    // Only checks that a file name is present, not that the file exists.
    if(fileName == null || fileName.length() < 1) {
      String st = "";

      st = "Unable to parse attribute 'FileName' for element <MapImageLayer>.\r\n"+
               "<MapImageLayers>...\r\n"+
               "    <MapImageLayer...\r\n"+
               "        FileName = \"\"\r\n";
      configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);

      ok = false;

    }

    return ok;
  } // checkFileName

  //******************************************************************************************************************************
  //******************************************************************************************************************************
  //******************************************************************************************************************************

  private transient Image image = null;

  /**
   * get Image
   */
  public Image getImage() { return image; }

  /**
   * Load Image from web server.
   * @param codeBase URL where the pictures are located.
   */
  public void loadImage(URL codeBase) {
    if(codeBase != null) {
      try {

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // MediaTracker needs a Component; the Button only fills that role and is never displayed.
        MediaTracker mediaTracker= new MediaTracker(new Button());

        // The image is read from the "pic/" folder under codeBase, for example
        // codeBase/pic/forest.gif.
        URL url = new URL(codeBase, "pic/"+fileName);
        image = toolkit.getImage(url);
        mediaTracker.addImage(image, 0);

        // wait 
        try {
          // Blocks until the image has loaded or failed. An interrupt is ignored, so the image may
          // still be incomplete.
          mediaTracker.waitForAll();
        }
        catch (Exception e) {
          
        } // catch // try

      } // try

      catch (Exception e) {
        errorLog.warning("Unable to load Image " + codeBase + "pic/"+fileName);
        
      } // catch
    }
    else {
      // When codeBase is null the image keeps its previous value, which may be null.
      errorLog.warning("Unable to load Image Codbase = null");
    }


  } // loadImage


  /**
   * Load Image from a file.
   * @param directory Directory where the pictures are located.
   */
  public void loadImageFile(String directory) {
    String imageName = "";
    try {
      Toolkit.getDefaultToolkit();
      MediaTracker mediaTracker= new MediaTracker(new Button());

      FileTools fileTools = new FileTools();
      // Joins the directory and the file name with the platform file separator.
      imageName = fileTools.appendPathAndName(directory, fileName, fileTools.fileSeparator);
      image = Toolkit.getDefaultToolkit().getImage(imageName);
      mediaTracker.addImage(image, 0);

      // wait 
      try {
        // Load errors are not reported; getImage() may still return an image that never loaded.
        mediaTracker.waitForAll();
      }
        catch (Exception e) {
          
      } // try

    } // try

    catch (Exception e) {
      errorLog.warning("Unable to load Image " + imageName);

    } // catch

  } // loadImageFile




} // class
