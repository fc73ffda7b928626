package com.belsanex.c3fire.global.map;

import com.belsanex.c3fire.global.map.layer.MapImageLayerStorage;
import com.belsanex.c3fire.global.map.layer.MapLayerQuickSelectStorage;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.FileTools;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Map settings read from the <MapConfig> element of c3Config.xml. The class holds the map size,
 * grid, colours, index labels, corner origin, background image and optional image layers. It is
 * Serializable, so fields marked transient are lost in transit and must be rebuilt with
 * doInitUpdate().
 */
public class MapData implements MapConstants, Serializable {
	
	/**
	 * Transient, so this is null after deserialization until initLoggers() or doInitUpdate() runs.
	 * Every catch block that logs depends on it being set.
	 */
	private transient Logger errorLog;
	private transient Logger infoLog;
	
	
	
	
	
	
	/**
	 * Initialize Loggers
	 */
	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
	    errorLog = Logger.getLogger("ErrorLog");
	}









	// 0 = LeftTop, 1 = LeftBottom
	private int zeroCornerPos = 0;
	
	/**
	 * This method is used to set zeroCornerPos
	 * @param zeroCornerPos
	 */
	public void setZeroCornerPos(int zeroCornerPos) {
		this.zeroCornerPos = zeroCornerPos;
	}

	
	/**
	 * This method is used to get zeroCornerPos
	 * @return zeroCornerPos
	 */
	public int getZeroCornerPos() {
		return zeroCornerPos;
	}

	
	
	
 
	/**
	 * This method is used to parse zeroCornerPos from c3Config.xml
	 * @param ht
	 * @param configCheck
	 */
	private void parseZeroCornerPos(Hashtable ht, ConfigCheckInterface configCheck) {

		try {
			// Keys are looked up in upper case, so the table is expected to hold upper-cased
			// attribute names. If the key is missing, st is null and length() throws. The catch
			// then only logs, and zeroCornerPos keeps its previous value.
			String st = (String)ht.get("ZeroCornerPos".toUpperCase());
			if(st.length()==0 || st.equalsIgnoreCase("LeftTop")){
				zeroCornerPos = 0;
			}
			else if(st.equalsIgnoreCase("LeftBottom")){
				zeroCornerPos = 1;
			}
			else{
				zeroCornerPos = 0;
				String ste = "Unable to parse attribute 'ZeroCornerPos' for element <MapConfig>.\n"+
							"<MapConfig>...\n" +
							"    ZeroCornerPos = \""+st+"\"\n" +
							"Detected by com.belsanex.c3fire.global.map.MapData.parseZeroCornerPos"+
							"\n\n";
								
				configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'ZeroCornerPos'.");
		}
	}
	








	
	/**
	 * This method is used to get zeroCornerPos from mapSetup Line in c3Config.xml
	 * @param zeroCornerPosSt
	 * @param attributeName
	 * @param roleName
	 * @param layoutName
	 * @param configCheck
	 * @return zeroCornerPos
	 */
	public int getZeroCornerPosFromString(String zeroCornerPosSt, String attributeName, String roleName, String layoutName, ConfigCheckInterface configCheck) {

		// Starts at 1 (LeftBottom) and falls back to 1 for an unrecognised value, unlike
		// parseZeroCornerPos, which falls back to 0. An empty string still gives 0. A null string
		// throws inside the try, so 1 is returned.
		int zeroCornerPos = 1;
		try {
			if(zeroCornerPosSt.length()==0 || zeroCornerPosSt.equalsIgnoreCase("LeftTop")){
				zeroCornerPos = 0;
			}
			else if(zeroCornerPosSt.equalsIgnoreCase("LeftBottom")){
				zeroCornerPos = 1;
			}
			else{
				zeroCornerPos = 1;
				String errorSt = "Error while parsing string Config "+attributeName+" in Map.\n" +
									"For roleName = "+roleName+", LayoutName = "+layoutName+".\n" +
					 				"    object    = Map\n" +
									"    attribute = "+attributeName+"\n"+
									"    value     = '"+zeroCornerPosSt+"'\n"+
									"Detected by com.belsanex.c3fire.global.map.MapData.getZeroCornerPosFromString\n\n";
				errorLog.warning(errorSt);		
				configCheck.setFootText(errorSt, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'ZeroCornerPos'.");
		}
	return zeroCornerPos;
	}






























	private transient String mapSizeSt = "";
	/**
	 * setMapSize(Dimension) stores the caller's object and getMapSize() returns the stored one, so
	 * changes made by either side are shared.
	 */
	private Dimension mapSize = new Dimension(0,0);
	
	
	
	/**
	 * This method is used to set mapSize width
	 * @param width
	 */
	public void setMapSizeWidth(int width){
		mapSize.width = width;
	}
	
	
	/**
	 * This method is used to set mapSize height
	 * @param height
	 */
	public void setMapSizeHeight(int height){
		mapSize.height = height;
	}
	
	
	/**
	 * This method is used to set mapSize
	 * @param width
	 * @param height
	 */
	public void setMapSize(int width, int height){
		mapSize.width = width;
		mapSize.height = height;
	}
	
	
	/**
	 * This method is used to set mapSize
	 * @param mapSize
	 */
	public void setMapSize(Dimension mapSize) {
		this.mapSize = mapSize;
	}
	
	
	
	/**
	 * This method is used to get mapSize
	 * @return mapSize
	 */
	public Dimension getMapSize() {
		return mapSize;
	}
	
	
	
 
	/**
	 * This method is used to parse mapSize from c3Config.xml
	 * @param ht
	 * @param configCheck
	 */
	private void parseMapSize(Hashtable ht, ConfigCheckInterface configCheck) {
		String sizeX = "";
		String sizeY = "";
		try {
			if(ht.containsKey("MapSize".toUpperCase())){
				mapSizeSt = (String)ht.get("MapSize".toUpperCase());
				// The combined form "W,H" takes precedence over MapSizeX/MapSizeY. For example,
				// "40,30" splits at index 2 into "40" and "30", giving a 40 x 30 map. If there is
				// no comma, indexOf gives -1, substring throws, and the size is left unchanged.
				int separatorPos = mapSizeSt.indexOf(",");
				sizeX = mapSizeSt.substring(0, separatorPos);
				sizeY = mapSizeSt.substring(separatorPos+1, mapSizeSt.length());
			}
			else{
				sizeX = (String)ht.get("MapSizeX".toUpperCase());
				sizeY = (String)ht.get("MapSizeY".toUpperCase());
			}
			// Integer parsing accepts no spaces, so "40, 30" fails and leaves the previous size in
			// place.
			setMapSize(new Dimension (new Integer(sizeX).intValue(), new Integer(sizeY).intValue()));
		} catch (Exception e) {}
		
		// This check sits outside the try so that any failure above is still reported. The initial
		// size is 0 x 0, so a missing or unparsable MapSize always lands here.
		if (mapSize.width < 1 || mapSize.height < 1){
			String ste = "Unable to parse attribute 'MapSize' in element <MapConfig>.\r\n"+
			"<MapConfig>...\r\n" +
			"    MapSize = \""+mapSizeSt+"\"\r\n" +
			"Detected by com.belsanex.c3fire.global.map.MapData.parseMapSize"+
			"\r\n\r\n";
				
			configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	






	
	private Integer mapPosSize = new Integer(0);
	
	/**
	 * This method is used to parse mapPosSize from c3Config.xml
	 * @param ht
	 * @param configCheck
	 */
	private void parseMapPosSize(Hashtable ht, ConfigCheckInterface configCheck) {
		
		try {
			// A missing key gives new Integer(null), which throws. mapPosSize then stays at its
			// initial 0 and is reported below.
			mapPosSize = new Integer((String)ht.get("MapPosSize".toUpperCase()));
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'MapPosSize'.");
		}
		
		// Values below 1 are reported, whether they were parsed or left at the default 0.
		if (mapPosSize.intValue() < 1){
			String ste = "Unable to parse attribute 'MapPosSize' in element <MapConfig>.\r\n"+
			"<MapConfig>...\r\n" +
			"    MapPosSize = \""+(String)ht.get("MapPosSize".toUpperCase())+"\"\r\n" +
			"Detected by com.belsanex.c3fire.global.map.MapData.parseMapSize"+
			"\r\n\r\n";
				
			configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}


	/**
	 * This method is used to set mapPosSize
	 * @param mapPosSize
	 */
	public void setMapPosSize(Integer mapPosSize) {
		this.mapPosSize = mapPosSize;
	}
	

	/**
	 * This method is used to get mapPosSize
	 * @return mapPosSize
	 */
	public Integer getMapPosSize() {
		return mapPosSize;
	}





	private String backgroundImageFileName = "";
	
	/**
	 * This method is used to set backgroundImageFileName
	 * @param backgroundImageFileName
	 */
	public void setBackgroundImageFileName(String backgroundImageFileName) {
		this.backgroundImageFileName = backgroundImageFileName;
	}
	

	/**
	 * This method is used to get backgroundImageFileName
	 * @return backgroundImageFileName
	 */
	public String getBackgroundImageFileName() {
		return backgroundImageFileName;
	}


	
	
	/**
	 * This method is used to parse backgroundImageFileName from c3Config.xml
	 * @param ht
	 * @param configCheck
	 */
	private void parseBackgroundImageFileName(Hashtable ht, ConfigCheckInterface configCheck) {
		
		try {
			backgroundImageFileName = (String)ht.get("BackgroundImage".toUpperCase());
		} catch (Exception e) {
			if(backgroundImageFileName!=null && !backgroundImageFileName.equalsIgnoreCase("null")){
				String st = "Error while parsing attribute 'BackgroundImage' in element <MapConfig>.\r\n" +
							"    <MapConfig ...\r\n" +
							"        MatrixLineColor = \""+backgroundImageFileName+"\"\r\n" +
							"Detected by com.belsanex.c3fire.global.map.MapData.parseBackgroundImageFileName"+
							"\r\n\r\n";
				
				configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}
	}

	
	
	
	
	
	
	private String backgroundImageFile = "";
	private Image backgroundImage;
	private boolean useMatrix;
	
	
	/**
	 * This method is used to set backgroundImageFile in String format
	 * @param backgroundImageFileString
	 */
	public void setBackgroundImageFile(String backgroundImageFileString) {
		backgroundImageFile = backgroundImageFileString;
	}
	

	/**
	 * This method is used to set backgroundImageFile in byte array
	 * @param backgroundImageByteArray
	 */
	public void setBackgroundImageFile(byte[] backgroundImageByteArray) {
		try {
			// ISO-8859-1 maps every byte value 0-255 to exactly one char and back. The image bytes
			// therefore survive being kept in a String, and getBackgroundImageFileInByteArray()
			// returns the same bytes.
			backgroundImageFile = new String(backgroundImageByteArray, "ISO-8859-1");
		} catch (Exception e) {
			errorLog.warning("Unable to get backgroundImageFileString from byte array");
		}
		
	}



	/**
	 * This method is used to get backgroundImageFileString
	 * @return backgroundImageFileString
	 */
	public String getBackgroundImageFile() {
		return backgroundImageFile;
	}

	/**
	 * This method is used to get backgroundImageFileString in byte Array
	 * @return backgroundImageFileString
	 */
	public byte[] getBackgroundImageFileInByteArray() {
		byte[] file = null;
		try {
			// This must use the same charset as setBackgroundImageFile(byte[]) for the round trip
			// to be lossless.
			file = backgroundImageFile.getBytes("ISO-8859-1");
		} catch (Exception e) {
			errorLog.warning("Unable to get byte array from backgroundImageFile");		
		}
		return file;
	}
	
	private void createBackgroundImage(ModuleData moduleData) {

		try {
			if(moduleData.useModuleMapLayers){}
			// Decodes the image from the bytes held in backgroundImageFile rather than from a file
			// name. This is the path used when map layers are off.
			backgroundImage = Toolkit.getDefaultToolkit().createImage(backgroundImageFile.getBytes("ISO-8859-1"));
			// MediaTracker needs a Component, so a throwaway Button is used. waitForAll() blocks
			// until the image has loaded or failed, so getBackgroundImage() returns a fully loaded
			// image. An interrupted wait is ignored.
			MediaTracker mediaTracker = new MediaTracker(new Button());
			mediaTracker.addImage(backgroundImage, 0);
			try {
				mediaTracker.waitForAll();
			} catch (Exception e) {}
		} catch (Exception ioe) {
			errorLog.warning("Unable to load configuration file, ''");
		}		
				
	}
	
	
	/**
	 * Return backgroundImage
	 * @return backgroundImage
	 */
	public Image getBackgroundImage(){
		return backgroundImage;
	}
	
	
	
	/**
	 * This method is used to load backgroundImage from backgroundImageFileName
	 * @param codeBase
	 */
	private void loadBackgroundImage(URL codeBase) {
		if(codeBase != null){
			try {
				Toolkit toolkit = Toolkit.getDefaultToolkit();
				MediaTracker mediaTracker = new MediaTracker(new Button());
				// The image name is resolved relative to codeBase under the "pic/" folder. For
				// example, the name "map.gif" resolves to codeBase + "pic/map.gif".
				URL url = new URL(codeBase, "pic/"+backgroundImageFileName);
				backgroundImage = toolkit.getImage(url);
				mediaTracker.addImage(backgroundImage, 0);
				try {
					mediaTracker.waitForAll();
				} catch (Exception eMT) {}
			} catch (Exception e) {
				errorLog.warning("Unable to load Image " + codeBase + "pic/" + backgroundImageFileName);
			}
		}
		else{
			errorLog.warning("Unable to load Image Codbase = null");
		}
	}	

	
	/**
	 * This method is used to load backgroundImageFile from directory
	 * @param directory
	 */
	private void loadBackgroundImageFile(String directory) {
		String imageName = "";
		try {
			Toolkit.getDefaultToolkit();
			MediaTracker mediaTracker = new MediaTracker(new Button());
			FileTools fileTools = new FileTools();
			// The name is joined to the directory with the platform file separator through
			// FileTools.
			imageName = fileTools.appendPathAndName(directory, backgroundImageFileName, fileTools.fileSeparator);
			backgroundImage = Toolkit.getDefaultToolkit().getImage(imageName);
			mediaTracker.addImage(backgroundImage, 0);
			try {
				mediaTracker.waitForAll();
			} catch (Exception eMT) {}
		} catch (Exception e) {
			errorLog.warning("Unable to load Image " + imageName);
		}
	}	

	
	
	/**
	 * This method is used to parse parseUseMatrix from c3Config.xml
	 * @param ht
	 * @param configCheck
	 */
	private void parseUseMatrix(Hashtable ht, ConfigCheckInterface configCheck) {
		// Reset first, so a missing attribute, where st is null and equalsIgnoreCase throws into
		// the empty catch, leaves useMatrix false.
		useMatrix = false;
		String st = "";
		try {
			st = (String)ht.get("UseMatrix".toUpperCase());
			// Matching ignores case, so "TRUE" and "true" are both accepted. Any other non-null
			// text is reported and treated as false.
			if(st.equalsIgnoreCase("True")){
				useMatrix = true;
			}
			else if(st.equalsIgnoreCase("False")){
				useMatrix = false;
			}
			else if(st != null){
				useMatrix = false;
				String ste = "Error while parsing attribute 'UseMatrix' in element <MapConfig>.\r\n" +
							"    <MapConfig ...\r\n" +
							"        UseMatrix = \""+st+"\"\r\n" +
							"Detected by com.belsanex.c3fire.global.map.MapData.parseUseMatrix"+
							"\r\n\r\n";
					
				configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {}
	}
	
	
	/**
	 * This method is used to set useMatrix
	 * @param useMatrix
	 */
	public void setUseMatrix(boolean useMatrix) {
		this.useMatrix = useMatrix;
	}
	
	
	
	/**
	 * This method is used to get useMatrix
	 * @return useMatrix
	 */
	public boolean getUseMatrix() {
		return useMatrix;
	}



	private transient String mapMatrixLineColorSt = "";
	private Color mapMatrixLineColor = Color.white;
	
	

	
	
	/**
	 * This method is used to set mapMatrixLineColor
	 * @param colorSt
	 */
	public void setMapMatrixLineColor(String colorSt) {
		try {
			// Color.decode accepts decimal, "0x", "#" and leading-zero octal forms. On failure the
			// previous colour is kept silently.
			mapMatrixLineColor = Color.decode(colorSt);
		} catch (Exception e) {}
	}

	
	/**
	 * This method is used to set mapMatrixLineColor
	 * @param mapMatrixLineColor
	 */
	public void setMapMatrixLineColor(Color mapMatrixLineColor) {
		this.mapMatrixLineColor = mapMatrixLineColor;
	}




	/**
	 * This method is used to parse matrixLineColor from c3Config.xml
	 * @param ht
	 * @param configCheck
	 */
	private void parseMatrixLineColor(Hashtable ht, ConfigCheckInterface configCheck) {
		
		try {
			mapMatrixLineColorSt = (String)ht.get("MatrixLineColor".toUpperCase());
			// Color.decode throws NumberFormatException on bad text and NullPointerException on a
			// missing key. In both cases the colour keeps its previous value, which starts as
			// white.
			Color color = Color.decode(mapMatrixLineColorSt);
			if(color != null){
				setMapMatrixLineColor(Color.decode(mapMatrixLineColorSt));
			}
		} catch (Exception e) {
			// Only reported when a value was actually given. An absent attribute, or the literal
			// text "null", is not treated as an error.
			if(mapMatrixLineColorSt!=null && !mapMatrixLineColorSt.equalsIgnoreCase("null")){
				String st = "Error while parsing attribute 'MatrixLineColor' in element <MapConfig>.\r\n" +
							"    <MapConfig ...\r\n" +
							"        MatrixLineColor = \""+mapMatrixLineColorSt+"\"\r\n" +
							"Detected by com.belsanex.c3fire.global.map.MapData.parseMatrixLineColor"+
							"\r\n\r\n";
				
				configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}
	}
	
	
	
	
	/**
	 * This method is used to get mapMatrixLineColor
	 * @return mapMatrixLineColor
	 */
	public Color getMapMatrixLineColor() {
		return mapMatrixLineColor;
	}
	
	


	private transient String mapBackgroundColorSt = "";
	private Color mapBackgroundColor = Color.white;
	
	
	/**
	 * This method is used to set mapBackgroundColor
	 * @param colorSt
	 */
	public void setMapBackgroundColor(String colorSt) {
		try {
			mapBackgroundColor = Color.decode(colorSt);
		} catch (Exception e) {}
	}
	
	
	/**
	 * This method is used to set mapBackgroundColor
	 * @param mapBackgroundColor
	 */
	public void setMapBackgroundColor(Color mapBackgroundColor) {
		this.mapBackgroundColor = mapBackgroundColor;
	}

		
	
	
	/**
	 * This method is used to parse backgroundColor from c3Config.xml
	 * @param ht
	 * @param configCheck
	 */
	private void parseBackgroundColor(Hashtable ht, ConfigCheckInterface configCheck) {
		
		try {
			mapBackgroundColorSt = (String)ht.get("BackgroundColor".toUpperCase());
			// Follows the same rules as parseMatrixLineColor: a failure keeps white, and only a
			// present, non-"null" value is reported.
			Color color = Color.decode(mapBackgroundColorSt);
			if(color != null){
				setMapBackgroundColor(Color.decode(mapBackgroundColorSt));
			}
		} catch (Exception e) {
			if(mapBackgroundColorSt!=null && !mapBackgroundColorSt.equalsIgnoreCase("null")){
				String st = "Error while parsing attribute 'BackgroundColor' in element <MapConfig>.\r\n" +
							"    <MapConfig ...\r\n" +
							"        BackgroundColor = \""+mapBackgroundColorSt+"\"\r\n" +
							"Detected by com.belsanex.c3fire.global.map.MapData.parseBackgroundColor"+
							"\r\n\r\n";
				
				configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}
	}
	
	
	
	
	/**
	 * This method is used to get mapBackgroundColor
	 * @return mapBackgroundColor
	 */
	public Color getMapBackgroundColor() {
		return mapBackgroundColor;
	}

	
	
	
	
	
	private transient String mapMatrixThinLineColorSt = "";
	/**
	 * Has no initial value, so it stays null unless MatrixThinLineColor is configured or set.
	 */
	private Color mapMatrixThinLineColor;


	
	/**
	 * This method is used to parse matrixThinLineColor from c3Config.xml
	 * @param ht
	 * @param configCheck
	 */
	private void parseMatrixThinLineColor(Hashtable ht, ConfigCheckInterface configCheck) {
		
		try {
			mapMatrixThinLineColorSt = (String)ht.get("MatrixThinLineColor".toUpperCase());
			Color color = Color.decode(mapMatrixThinLineColorSt);
			if(color != null){
				mapMatrixThinLineColor = Color.decode(mapMatrixThinLineColorSt);
			}
		} catch (Exception e) {
			if(mapMatrixThinLineColorSt!=null && !mapMatrixThinLineColorSt.equalsIgnoreCase("null")){
				String st = "Error while parsing attribute 'MatrixThinLineColor' in element <MapConfig>.\r\n" +
							"    <MapConfig ...\r\n" +
							"        MatrixThinLineColor = \""+mapMatrixThinLineColorSt+"\"\r\n" +
							"Detected by com.belsanex.c3fire.global.map.MapData.parseMatrixThinLineColor"+
							"\r\n\r\n";
				
				configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}
	}
	
	
	/**
	 * This method is used to set mapMatrixThinLineColor
	 * @param mapMatrixThinLineColor
	 */
	public void setMatrixThinLineColor(Color mapMatrixThinLineColor) {
		this.mapMatrixThinLineColor = mapMatrixThinLineColor;
	}


	/**
	 * This method is used to set mapMatrixThinLineColor
	 * @param colorSt
	 */
	public void setMapMatrixThinLineColor(String colorSt) {
		try {
			mapMatrixThinLineColor = Color.decode(colorSt);
		} catch (Exception e) {
			// Unlike the other string colour setters, this one logs a failed decode and needs
			// errorLog to be initialised.
			errorLog.warning("setMapMatrixThinLineColor Error: Unable to parse color string '"+colorSt+"'");
		}
	}


	
	
	/**
	 * This method is used to get mapMatrixThinLineColor
	 * @return mapMatrixThinLineColor
	 */
	public Color getMapMatrixThinLineColor() {
		return mapMatrixThinLineColor;
	}

	
	
	
	
	
	
	// 0 = None, 1 = Numeric, 2 = Alpha
	private int mapXIndexType = MAP_INDEX_TYPE_NONE;
	
	
	/**
	 * This method is used to parse mapXIndexType from c3Config.xml
	 * @param ht
	 * @param configCheck
	 */
	private void parseMapXIndexType(Hashtable ht, ConfigCheckInterface configCheck) {
		
		try {
			// An empty value means None (0). An unrecognised value is reported and also becomes 0.
			// A missing key throws and only logs, keeping the previous value.
			String st = (String)ht.get("MapXIndexType".toUpperCase());
			if(st.length()==0 || st.equalsIgnoreCase("None")){
				mapXIndexType = MAP_INDEX_TYPE_NONE;
			}
			else if(st.equalsIgnoreCase("Numeric")){
				mapXIndexType = MAP_INDEX_TYPE_NUMERIC;
			}
			else if(st.equalsIgnoreCase("Alpha")){
				mapXIndexType = MAP_INDEX_TYPE_ALPHA;
			}
			else{
				mapXIndexType = MAP_INDEX_TYPE_NONE;
				String ste = "Unable to parse attribute 'MapXIndexType' for element <MapConfig>.\r\n"+
							"<MapConfig>...\r\n" +
							"    MapXIndexType = \""+st+"\"\r\n" +
							"Detected by com.belsanex.c3fire.global.map.MapData.parseMapXIndexTypeAlpha"+
							"\r\n\r\n";
								
				configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'MapXIndexType'.");
		}
	}
	
	
	
	/**
	 * This method is used to parse mapIndexType from mapSetup Line in c3Config.xml
	 * @param mapIndexTypeSt
	 * @param attributeName
	 * @param roleName
	 * @param layoutName
	 * @param configCheck
	 * @return mapIndexType
	 */
	public int getMapIndexTypeFromString(String mapIndexTypeSt, String attributeName, String roleName, String layoutName, ConfigCheckInterface configCheck) {
		// Starts at 1 and falls back to Numeric (1) for unrecognised text, whereas
		// parseMapXIndexType and parseMapYIndexType fall back to None (0). A null argument returns
		// 1.
		int mapIndexType = MAP_INDEX_TYPE_NUMERIC;
		try {
			if(mapIndexTypeSt.length()==0 || mapIndexTypeSt.equalsIgnoreCase("None")){
				mapIndexType = MAP_INDEX_TYPE_NONE;
			}
			else if(mapIndexTypeSt.equalsIgnoreCase("Numeric")){
				mapIndexType = MAP_INDEX_TYPE_NUMERIC;
			}
			else if(mapIndexTypeSt.equalsIgnoreCase("Alpha")){
				mapIndexType = MAP_INDEX_TYPE_ALPHA;
			}
			else{
				mapIndexType = MAP_INDEX_TYPE_NUMERIC;
				String errorSt = "Error while parsing string Config "+attributeName+" in Map.\n" +
									"For roleName = "+roleName+", LayoutName = "+layoutName+".\n" +
					 				"    object    = Map\n" +
									"    attribute = "+attributeName+"\n"+
									"    value     = '"+mapIndexTypeSt+"'\n"+
									"Detected by com.belsanex.c3fire.global.map.MapData.getMapIndexTypeFromString\r\n\r\n";
				errorLog.warning(errorSt);		
				configCheck.setFootText(errorSt, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'MapXIndexType'.");
		}
	return mapIndexType;
	}
	
	
	
	/**
	 * This method is used to set mapXIndexType
	 * @param mapXIndexType
	 */
	public void setMapXIndexType(int mapXIndexType){
		this.mapXIndexType = mapXIndexType;
	}
	
	
	/**
	 * This method is used to get mapXIndexType
	 * @return mapXIndexType
	 */
	public int getMapXIndexType(){
		return mapXIndexType;
	}
	
	
	
	
	
	
	
	// 0 = None, 1 = Numeric, 2 = Alpha
	private int mapYIndexType = MAP_INDEX_TYPE_NONE;
	
	/**
	 * This method is used to parse mapYIndexType from c3Config.xml
	 * @param ht
	 * @param configCheck
	 */
	private void parseMapYIndexType(Hashtable ht, ConfigCheckInterface configCheck) {
		
		try {
			String st = (String)ht.get("MapYIndexType".toUpperCase());
			if(st.length()==0 || st.equalsIgnoreCase("None")){
				mapYIndexType = MAP_INDEX_TYPE_NONE;
			}
			else if(st.equalsIgnoreCase("Numeric")){
				mapYIndexType = MAP_INDEX_TYPE_NUMERIC;
			}
			else if(st.equalsIgnoreCase("Alpha")){
				mapYIndexType = MAP_INDEX_TYPE_ALPHA;
			}
			else{
				mapYIndexType = MAP_INDEX_TYPE_NONE;
				String ste = "Unable to parse attribute 'MapYIndexType' for element <MapConfig>.\r\n"+
							"<MapConfig>...\r\n" +
							"    MapYIndexType = \""+st+"\"\r\n" +
							"Detected by com.belsanex.c3fire.global.map.MapData.parseMapYIndexTypeAlpha"+
							"\r\n\r\n";
								
				configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'MapYIndexType'.");
		}
	}
	
	
	/**
	 * This method is used to set mapYIndexType
	 * @param mapYIndexType
	 */
	public void setMapYIndexType(int mapYIndexType){
		this.mapYIndexType = mapYIndexType;
	}
	
	
	/**
	 * This method is used to get mapYIndexType
	 * @return mapYIndexType
	 */
	public int getMapYIndexType(){
		return mapYIndexType;
	}
	
	
	private boolean useLayers = false;
	private MapImageLayerStorage mapImageLayerStorage;
	private MapLayerQuickSelectStorage mapLayerQuickSelectStorage;
	
	
	/**
	 * This method is used to parse parseUseLayers from c3Config.xml
	 * @param ht
	 * @param configCheck
	 */
	private void parseUseLayers(Hashtable ht, ConfigCheckInterface configCheck, ModuleData moduleData) {
		// Reset first, so a missing UseLayers key, which throws into the empty catch, leaves
		// layers off. In that case moduleData.useModuleMapLayers is not touched.
		useLayers = false;
		String st = "";
		try {
			st = (String)ht.get("UseLayers".toUpperCase());
			// "True" only enables layers when the module is licensed. The result is also written
			// to moduleData.useModuleMapLayers, which later decides whether layer parsing, image
			// loading and layer checks run.
			if(st.equalsIgnoreCase("True")){
				if(moduleData.moduleMapLayersLicensed){
					useLayers = true;
					moduleData.useModuleMapLayers = true;
				}else{
					useLayers = false;
					moduleData.useModuleMapLayers = false;
					String ste = "Error while parsing attribute 'UseLayers' in element <MapConfig>.\r\n" +
								"    Module Map Layer not active.\r\n" +
								"    <MapConfig ...\r\n" +
								"        UseLayers = \""+st+"\"\r\n" +
								"Detected by com.belsanex.c3fire.global.map.MapData.parseUseLayers"+
								"\r\n\r\n";
						
					configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				}
			}
			else if(st.equalsIgnoreCase("False")){
				useLayers = false;
				moduleData.useModuleMapLayers = false;
			}
			else if(st != null){
				if(moduleData.moduleMapLayersLicensed){
					useLayers = false;
					moduleData.useModuleMapLayers = false;
					String ste = "Error while parsing attribute 'UseLayers' in element <MapConfig>.\r\n" +
								"    <MapConfig ...\r\n" +
								"        UseLayers = \""+st+"\"\r\n" +
								"Detected by com.belsanex.c3fire.global.map.MapData.parseUseLayers"+
								"\r\n\r\n";
					
					configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				}
			}
		} catch (Exception e) {}
	}
	
	
	
	
	
	/**
	 * This method is used to set useLayers
	 * @param useLayers
	 */
	public void setUseLayers(boolean useLayers) {
		this.useLayers = useLayers;
	}

	
	
	/**
	 * This method is used to get useLayers
	 * @return useLayers
	 */
	public boolean getUseLayers() {
		return useLayers;
	}
	
	
	/**
	 * This method is used to create mapImageLayerStorage
	 */
	public void createMapImageLayerStorage(){
		mapImageLayerStorage = new MapImageLayerStorage();
	}

	
	/**
	 * This method is used to set mapImageLayerStorage
	 * @param mapImageLayerStorage
	 */
	public void setMapImageLayerStorage(MapImageLayerStorage mapImageLayerStorage){
		this.mapImageLayerStorage = mapImageLayerStorage;
	}
	
	/**
	 * This method is used to get mapImageLayerStorage
	 * @return mapImageLayerStorage
	 */
	public MapImageLayerStorage getMapImageLayerStorage(){
		return mapImageLayerStorage;
	}
	
	
	/**
	 * This method is used to create mapLayerQuickSelectStorage
	 */
	public void createMapLayerQuickSelectStorage(){
		mapLayerQuickSelectStorage = new MapLayerQuickSelectStorage();
	}

	
	/**
	 * This method is used to set mapLayerQuickSelectStorage
	 * @param mapLayerQuickSelectStorage
	 */
	public void setMapLayerQuickSelectStorage(MapLayerQuickSelectStorage mapLayerQuickSelectStorage){
		this.mapLayerQuickSelectStorage = mapLayerQuickSelectStorage;
	}
	
	/**
	 * This method is used to get mapLayerQuickSelectStorage
	 * @return mapLayerQuickSelectStorage
	 */
	public MapLayerQuickSelectStorage getMapLayerQuickSelectStorage(){
		return mapLayerQuickSelectStorage;
	}
	
	
	

	
	
	
	/**
	 * Default Constructor
	 *
	 */
	public MapData(){
		initLoggers();
	}
	
	
	
	
	
	/**
	 * Update all transient references to created objects within this object and sub-objects.
	 */
	public void doInitUpdate(){
		// Call this on a deserialized copy before anything that can log. Otherwise errorLog is
		// null and the first caught exception causes a NullPointerException.
		initLoggers();
		if(mapImageLayerStorage!=null) mapImageLayerStorage.doInitUpdate();
		if(mapLayerQuickSelectStorage!=null) mapLayerQuickSelectStorage.doInitUpdate();
	}
		
	
	
	
	
	
	
	
	
	/**
	 * This method is used to set mapData coming from c3Config.xml
	 * @param dataHT
	 * @param mapImageLayersVector
	 * @param mapLayerQuickSelectVector
	 * @param moduleData
	 * @param configCheck
	 */
	public void setMapData(Hashtable dataHT, Vector mapImageLayersVector, Vector mapLayerQuickSelectVector, ModuleData moduleData, ConfigCheckInterface configCheck) {
		try {
			// Each parse method catches its own exceptions, so a bad or missing attribute is
			// reported without stopping the attributes parsed after it.
			parseMapSize(dataHT, configCheck);
			parseZeroCornerPos(dataHT, configCheck);
			parseMapPosSize(dataHT, configCheck);
			parseUseMatrix(dataHT, configCheck);
			parseMatrixLineColor(dataHT, configCheck);
			parseBackgroundColor(dataHT, configCheck);
			parseMatrixThinLineColor(dataHT, configCheck);
			parseMapXIndexType(dataHT, configCheck);
			parseMapYIndexType(dataHT, configCheck);
			// This must run before the check below, because it is what sets
			// moduleData.useModuleMapLayers from the UseLayers attribute and the licence flag.
			parseUseLayers(dataHT, configCheck, moduleData );
			// The background image name and the layer storages are only parsed when layers are in
			// use. When they are not, mapImageLayerStorage stays null, and checkConfiguration and
			// loadImages rely on the same flag to avoid touching it.
			if(moduleData.useModuleMapLayers){
				parseBackgroundImageFileName(dataHT, configCheck );
				createMapImageLayerStorage();
				mapImageLayerStorage.parseVectorContainingMapImageLayerHashtables(mapImageLayersVector, configCheck, moduleData);
				createMapLayerQuickSelectStorage();
				mapLayerQuickSelectStorage.parseVectorContainingMapLayerQuickSelectHashtables(mapLayerQuickSelectVector, configCheck, moduleData);
			}
			// Unknown attribute names are reported after the values are parsed, so a mistyped name
			// produces its own message in addition to any default that was applied.
			checkIfPropertyNameError(dataHT, moduleData, configCheck);
		} catch (Exception e) {
			errorLog.warning("Error: Unable to parse mapData configuration. ");
			configCheck.setFootText("Unable to parse mapData configuration. ", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * This method is used to check that all attribute names of <MapConfig> are valid
	 * @param dataHT
	 * @param moduleData
	 * @param configCheck
	 */
	private void checkIfPropertyNameError(Hashtable dataHT, ModuleData moduleData, ConfigCheckInterface configCheck) {
		
		// Each key is compared case-insensitively against the accepted names. LogMouseEvents and
		// LogKeyEvents are accepted here even though this class does not parse them.
		Enumeration enumer = dataHT.keys();
		
		while(enumer.hasMoreElements()){
			String propertyName = (String)enumer.nextElement();
			boolean error = true;
			if(propertyName.equalsIgnoreCase("MapSize"))						error = false;
			else if(propertyName.equalsIgnoreCase("MapPosSize"))				error = false;
			else if(propertyName.equalsIgnoreCase("MapXIndexType"))				error = false;
			else if(propertyName.equalsIgnoreCase("MapYIndexType"))				error = false;
			else if(propertyName.equalsIgnoreCase("BackgroundImage"))			error = false;
			else if(propertyName.equalsIgnoreCase("BackgroundColor"))			error = false;
			else if(propertyName.equalsIgnoreCase("UseMatrix"))					error = false;
			else if(propertyName.equalsIgnoreCase("UseLayers"))					error = false;
			else if(propertyName.equalsIgnoreCase("MatrixLineColor"))			error = false;
			else if(propertyName.equalsIgnoreCase("MatrixThinLineColor"))		error = false;
			else if(propertyName.equalsIgnoreCase("LogMouseEvents"))			error = false;
			else if(propertyName.equalsIgnoreCase("LogKeyEvents"))				error = false;
			else if(propertyName.equalsIgnoreCase("ZeroCornerPos"))				error = false;
			
			if(error){
				String st = "Error while parsing attribute \""+propertyName+"\" for element <MapConfig>.\r\n" +
							"Not a valid attribute name!\r\n" +
							"Detected by com.belsanex.c3fire.global.map.MapData.checkIfPropertyNameError";
				configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);	
			}
		}
	}
	
	
	
	
	
	
	
	
	
	
	/**
	 * This method is used to check the configuration of mapData
	 * @param moduleData
	 * @param configCheck
	 * @return ok
	 */
	public boolean checkConfiguration(ModuleData moduleData, ConfigCheckInterface configCheck) {
		boolean ok = true;
		
		if(moduleData.useModuleMapLayers){
			// Relies on mapImageLayerStorage having been created by setMapData under the same
			// flag. If the flag is true and setMapData was never run, this throws.
			if(!mapImageLayerStorage.checkAllMapImageLayersProperties(configCheck, moduleData)) ok = false;
		}
		return ok;
	}
	

	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Called from the grabage collector.
	 */
	protected void finalize(){
		// Runs the same cleanup as close(), so calling both is harmless because it only assigns
		// nulls.
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}
	
	
	
	/**
	 * Called before delete the object.
	 */
	public void close(){
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}
	
	
	
	/**
	 * Set all objects that the object got reference from null.
	 * This objects should be cleaned by the one who created the objects.
	 */
	private void closeAllGivenObjects(){
	}
	
	
	
	/**
	 * Sets all created objects to null
	 */
	private void closeAllCreatedObjects(){
		// After close(), the getters for these fields return null. The mapSize setters and
		// anything that logs will then throw until new values are set.
		backgroundImage = null;
		backgroundImageFile = null;
		mapMatrixLineColor = null;
		mapMatrixThinLineColor = null;
		mapPosSize = null;
		mapSize = null;
		errorLog = null;
		infoLog = null;
	}
	
	
	
	
	
	
	/**
	 * This method is used to load the images from codeBase.
	 * @param codeBase
	 * @param size
	 * @param moduleData
	 */
	public void loadImages(URL codeBase, int size, ModuleData moduleData){
		try {
			// With layers on, images come from files named in the config. With layers off, the
			// background is decoded from the bytes held in backgroundImageFile.
			if(moduleData.useModuleMapLayers){
				loadBackgroundImage(codeBase);
				mapImageLayerStorage.loadImages(codeBase);
			}else{
				createBackgroundImage(moduleData);
			}
		} catch (Exception e) {
			errorLog.warning("Error:" + e.toString());
		}		
	}
	
	
	
	
	
	
	
	
	
	/**
	 * This method is used to load the images from directory.
	 * @param imageDirectory
	 * @param size
	 * @param moduleData
	 */
	public void loadImages(String imageDirectory, int size, ModuleData moduleData){
		try {
			// This is the file-system counterpart of loadImages(URL, ...), using the same flag and
			// the same fallback.
			if(moduleData.useModuleMapLayers){
				loadBackgroundImageFile(imageDirectory);
				mapImageLayerStorage.loadImageFilse(imageDirectory);
			}else{
				createBackgroundImage(moduleData);
			}
		} catch (Exception e) {
			errorLog.warning("Error:" + e.toString());
		}		
	}
	
	
	
	
	
	
}
