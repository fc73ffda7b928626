package com.belsanex.c3fire.global.unit;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Holds the configuration and the runtime state of one unit. Transient fields (images, sizes,
 * resolved roles, parse error flags, listeners) are lost on serialization and have to be rebuilt
 * with loadImages or loadImagesFile and with init.
 */
public class UnitData implements UnitConstants, Serializable {

	transient private Logger errorLog;
	
	/**
	* ID name of the unit.
	*/
	private String idName      = "";
	
	/**
	* The heading direction of the unit.
	*/
	public   float  heading            = -1;     // heading for movements
	
	/**
	* The file name of the gif-file of the unit as 
	* it is shown if unit is not selected.
	*/
	public String imageNamePosSt = "";
										
	/**
	* The file name of the gif-file of the unit as
	* it is shown if unit is selected.
	*/
	public String imageNamePosSelectedSt = "";
										
	/**
	* The file name of the gif-file of the unit intention as
	* it is shown if unit is not selected.
	*/
	public String imageNameGoToSt = "";
										
	/**
	* The file name of the gif-file of the unit intention as
	* it is shown if unit is selected.
	*/
	public String imageNameGoToSelectedSt = "";
	
	/**
	* The image of the unit as it is shown if unit is not selected.
	*/
	transient private Image positionImage = null;
	/**
	* The image size of the unit as it is shown if unit is not selected.
	*/
	transient private Dimension positionImageSize = new Dimension(0,0);
	/**
	* The image of the unit as it is shown if unit is selected.
	*/
	transient private Image positionSelectedImage = null;
	
	
	public long   activityEndTime      = 0;
	public Point  activityPos          = new Point(-1,-1);
	public float  activityRadie        = -1;
	public float  activitySpeed        = -1;
	public float  activityDirection    = -1;
	public int    activityUnit         = -1;
	public int    activityObject       = -1;
	
	public float  costLevelMaterial    = 0;
	public float  costLevelEmotional   = 0;
	
	public long nextEventTime = 0; // Used to trigger an unit to take an other action,
	                               // when nextEventTime is reached.	
	
	private String[]      sendInfoToStringArray; // ID names of the roles that info is sent to
	/**
	 * This array is filled by setRoleDatas and has the same length and order as
	 * sendInfoToStringArray.
	 */
	transient private RoleData[] sendInfoToRoleArray;   // the roles looked up from sendInfoToStringArray
	
	/**
	 * Number of intention image distance levels to load. It ranges from 1 (base images only) up to
	 * 5.
	 */
	private int     intentionImageNrOfDistanceLevels  = 1;
	transient private Image   intentionImage          = null;
	transient private Dimension intentionImageSize    = new Dimension(0,0);
	transient private Image   intentionSelectedImage  = null;
	transient private Image   intentionDL2Image         = null;
	transient private Image   intentionDL2SelectedImage = null;
	transient private Image   intentionDL3Image         = null;
	transient private Image   intentionDL3SelectedImage = null;
	transient private Image   intentionDL4Image         = null;
	transient private Image   intentionDL4SelectedImage = null;
	transient private Image   intentionDL5Image         = null;
	transient private Image   intentionDL5SelectedImage = null;

	
	protected transient PropertyChangeSupport propertyChangeSupport;

	
	/**
	* Returns a text describing the state of the unit.
	*/
	public String getUnitStateInfoText(){
		// Each line ends in "\n\r". The "Activity" label appears twice, once with the activity
		// value and once with its text.
		String st = "UnitNr                       = " + getIDNr()                 + "\n\r" +
								"Name                         = " + getIDName()               + "\n\r" +
								"Activity                     = " + getActivity()             + "\n\r" +
								"Activity                     = " + getActivityText()         + "\n\r" + 
								"ActivityStartTimeSeconds     = " + getActivityStartTime()    + "\n\r" +
								"ActivityStartTimeString      = " + getTimeSt(getActivityStartTime()) + "\n\r" +
								"ActivityEndTime              = " + activityEndTime           + "\n\r" + 
								"ActivityPos                  = " + activityPos               + "\n\r" +
								"ActivityRadie                = " + activityRadie             + "\n\r" + 
								"ActivitySpeed                = " + activitySpeed             + "\n\r" +
								"ActivityDirection            = " + activityDirection         + "\n\r" + 
								"ActivityUnit                 = " + activityUnit              + "\n\r" + 
								"ActivityObject               = " + activityObject            + "\n\r" + 
								"NextEventTime                = " + nextEventTime             + "\n\r" + 
								"Pos                          = " + getPos()                  + "\n\r" +
								"Intention                    = " + getIntention()            + "\n\r" + 
								"Heading                      = " + heading                   + "\n\r" +
								"SpeedMoving                  = " + getSpeedMoving()          + "\n\r" +  
							  "CostLevelMaterial            = " + costLevelMaterial         + "\n\r" +
								"CostLevelEmotional           = " + costLevelEmotional        + "\n\r" +
								"FuelLevel                    = " + getFuelLevel()                 + "\n\r" +
								"FuelLevelActivityStartValue  = " + getFuelLevelActivityStartValue()     + "\n\r" +
								"FuelLevelCountDownSpeed      = " + getFuelLevelCountDownSpeed()   + "\n\r" +
								"FuelRefillSpeed              = " + getFuelRefillSpeed()           + "\n\r" +
								"PowerLevel                   = " + getPowerLevel()                + "\n\r" +
								"PowerLevelActivityStartValue = " + getPowerLevelActivityStartValue()    + "\n\r" +
								"PowerCountDownSpeed          = " + getPowerCountDownSpeed()       + "\n\r" +
								"PowerRefillSpeed             = " + getPowerRefillSpeed()          + "\n\r" +
								"PowerDrainSpeed              = " + getPowerDrainSpeed()           + "\n\r" +
								"CurrentFuelRefillSpeed       = " + getCurrentFuelRefillSpeed()    + "\n\r" +
								"CurrentFuelRefillUnit        = " + getCurrentFuelRefillUnit()     + "\n\r" +
								"CurrentFuelTapSpeed          = " + getCurrentFuelTapSpeed()       + "\n\r" +
								"WaterLevel                   = " + getWaterLevel()                + "\n\r" +
								"WaterLevelActivityStartValue = " + getWaterLevelActivityStartValue()    + "\n\r" +
								"WaterLevelCountDownSpeed     = " + getWaterLevelCountDownSpeed()   + "\n\r" +
								"WaterRefillSpeed             = " + getWaterRefillSpeed()           + "\n\r" +
								"CurrentWaterRefillSpeed      = " + getCurrentWaterRefillSpeed()    + "\n\r" +
								"CurrentWaterRefillUnit       = " + getCurrentWaterRefillUnit()     + "\n\r" +
								"CurrentWaterTapSpeed         = " + getCurrentWaterTapSpeed()       + "\n\r" +
								"SabotageStartFireSpeed       = " + getSabotageStartFireSpeed();		
		return st;
	}
	
	
	
	
	/**
	* Formats a time given in seconds as hh:mm:ss.
	*/
	public String getTimeSt(long timeSeconds) {
		int m = (int)(timeSeconds / 60);
		
		int h = m / 60;
		String hSt = "";
		if (h < 10) {
			hSt = "0";
		}
		hSt = hSt + Integer.toString(h);
		m = m - h * 60;
		
		String mSt = "";
		if (m < 10) {
			mSt = "0";
		}
		mSt = mSt + Integer.toString(m);
		
		// Minutes and hours are removed here so that only the seconds within the current minute
		// remain, always in the range 0 to 59 for non-negative input.
		timeSeconds = timeSeconds - h*60*60 - m*60;
		String sSt = "";
		if (timeSeconds < 10) {
			sSt = "0";
		}
		sSt = sSt + Integer.toString((int)timeSeconds); 
		
		return hSt + ":" + mSt + ":" + sSt;
	}
	
	
	/**
	* Looks up the roles named in sendInfoTo in the given role storage.
	*/
	public void init(RoleDataStorage roleDataStorage) {
		// This must run before the roles in sendInfoToRoleArray are used, because that array is
		// transient and is empty after deserialization.
		setRoleDatas(roleDataStorage); // transform ID names to role references
	}
	
	/**
	* Loads all images for the unit for all intention distance levels
	* from an URL.
	* @param codeBase Where the images are found. For example "file:/D:/C3/GardenFire/".
	* The images then are loaded from D:/C3/GardenFire/pic/.
	* @param size The size of the images, used in the file names of
	* the intention distance level images.
	*/
	public void loadImages(URL codeBase, int size) {
		if (codeBase != null) {
			try {
				// Empty names get the default pattern idName + suffix + "12.gif". The "12" is
				// fixed here and does not follow the size parameter, which only affects the
				// distance-level file names below.
				if (imageNamePosSt.length() == 0) {
					imageNamePosSt = idName + "P12.gif";
				}
				if (imageNamePosSelectedSt.length() == 0) {
					imageNamePosSelectedSt = idName + "PS12.gif";
				}
				if (imageNameGoToSt.length() == 0) {
					imageNameGoToSt = idName + "I12.gif";
				}
				if (imageNameGoToSelectedSt.length() == 0) {
					imageNameGoToSelectedSt = idName + "IS12.gif";
				}
			
				Toolkit toolkit   = Toolkit.getDefaultToolkit();
			  // MediaTracker needs a Component to track against. A throw-away Button is enough
			  // because it is never displayed.
			  MediaTracker mediaTracker = new MediaTracker(new Button());
				
				URL url = new URL(codeBase, "pic/" + imageNamePosSt);
				positionImage = toolkit.getImage(url);
				mediaTracker.addImage(positionImage, 0);			
					
				url = new URL(codeBase, "pic/" + imageNamePosSelectedSt);
				positionSelectedImage = toolkit.getImage(url);
				mediaTracker.addImage(positionSelectedImage, 0);
				
				url = new URL(codeBase, "pic/" + imageNameGoToSt);
				intentionImage  = toolkit.getImage(url);
				mediaTracker.addImage(intentionImage, 0);
			
				url = new URL(codeBase, "pic/" + imageNameGoToSelectedSt);
				intentionSelectedImage  = toolkit.getImage(url);
				mediaTracker.addImage(intentionSelectedImage, 0);
				
				// Each distance level adds one unselected and one selected image. A value of 1
				// loads only the base intention images, and values above 5 load nothing beyond
				// level 5. Levels that are not loaded keep their null images.
				if (intentionImageNrOfDistanceLevels > 1) {
					url = new URL(codeBase, "pic/" + idName + "IDL2" + size + ".gif");
					intentionDL2Image         = toolkit.getImage(url);
					mediaTracker.addImage(intentionDL2Image, 0);
					url = new URL(codeBase, "pic/" + idName + "IDL2S" + size + ".gif");
					intentionDL2SelectedImage = toolkit.getImage(url);
					mediaTracker.addImage(intentionDL2SelectedImage, 0);
				}
				if (intentionImageNrOfDistanceLevels > 2) {
					url = new URL(codeBase, "pic/" + idName + "IDL3" + size + ".gif");
					intentionDL3Image         = toolkit.getImage(url);
					mediaTracker.addImage(intentionDL3Image, 0);
					url = new URL(codeBase, "pic/" + idName + "IDL3S" + size + ".gif");
					intentionDL3SelectedImage = toolkit.getImage(url);
					mediaTracker.addImage(intentionDL3SelectedImage, 0);
				}
				if (intentionImageNrOfDistanceLevels > 3) {
					url = new URL(codeBase, "pic/" + idName + "IDL4" + size + ".gif");
					intentionDL4Image         = toolkit.getImage(url);
					mediaTracker.addImage(intentionDL4Image, 0);
					url = new URL(codeBase, "pic/" + idName + "IDL4S" + size + ".gif");
					intentionDL4SelectedImage = toolkit.getImage(url);
					mediaTracker.addImage(intentionDL4SelectedImage, 0);
				}
				if (intentionImageNrOfDistanceLevels > 4) {
					url = new URL(codeBase, "pic/" + idName + "IDL5" + size + ".gif");
					intentionDL5Image         = toolkit.getImage(url);
					mediaTracker.addImage(intentionDL5Image, 0);
					url = new URL(codeBase, "pic/" + idName + "IDL5S" + size + ".gif");
					intentionDL5SelectedImage = toolkit.getImage(url);
					mediaTracker.addImage(intentionDL5SelectedImage, 0);
				}
				
				// The wait must come before the size lookups below. Until an image is loaded, AWT
				// reports its width and height as -1. Any interruption is ignored, so the sizes
				// can still come out as -1.
				try {mediaTracker.waitForAll();}
				catch (Exception e) {}
				
				// The sizes are taken only from the unselected position and intention images. The
				// selected and distance-level images are assumed to have the same size.
				positionImageSize = new Dimension(positionImage.getWidth(new Button()), 
					                                positionImage.getHeight(new Button()));
				intentionImageSize = new Dimension(intentionImage.getWidth(new Button()), 
                                           intentionImage.getHeight(new Button()));
			}
			catch(Exception e) {
				// A failure anywhere in the block leaves earlier images assigned and later ones
				// unchanged.
				errorLog.warning("Unable to load Image " + codeBase + "pic/" + idName + "..." + size + ".gif");
			}
		}else{
			errorLog.warning("Unable to load Image Codbase = null");
		}
	}
	
	/**
	* Loads all images for the unit for all intention distance levels
	* from a directory.
	* @param directory Where the images are found. For example "D:/C3/GardenFire/pic/".
	* @param size The size of the images, used in the file names.
	*/
	public void loadImagesFile(String directory, int size) {
		String imageName = "";
		try {
			
			if (imageNamePosSt.length() == 0) {
				imageNamePosSt = idName + "P12.gif";
			}
			if (imageNamePosSelectedSt.length() == 0) {
				imageNamePosSelectedSt = idName + "PS12.gif";
			}
			if (imageNameGoToSt.length() == 0) {
				imageNameGoToSt = idName + "I12.gif";
			}
			if (imageNameGoToSelectedSt.length() == 0) {
				imageNameGoToSelectedSt = idName + "IS12.gif";
			}
			
			Toolkit.getDefaultToolkit();
 			MediaTracker mediaTracker = new MediaTracker(new Button());

			// Unlike loadImages, this method builds every file name from idName and size, so the
			// imageName fields filled in above are not used for loading here. imageName is updated
			// before each load so the warning in the catch names the file that failed.
			imageName = directory + idName + "P" + size + ".gif";
			positionImage = Toolkit.getDefaultToolkit().getImage(imageName);
			mediaTracker.addImage(positionImage, 0);
			
			imageName = directory + idName + "PS" + size + ".gif";
			positionSelectedImage = Toolkit.getDefaultToolkit().getImage(imageName);
			mediaTracker.addImage(positionSelectedImage, 0);
			
			imageName = directory + idName + "I" + size + ".gif";
			intentionImage  = Toolkit.getDefaultToolkit().getImage(imageName);
			mediaTracker.addImage(intentionImage, 0);
			
			imageName = directory + idName + "IS" + size + ".gif";
			intentionSelectedImage = Toolkit.getDefaultToolkit().getImage(imageName);
			mediaTracker.addImage(intentionSelectedImage, 0);
			
			if (intentionImageNrOfDistanceLevels > 1) {
				imageName = directory + idName + "IDL2" + size + ".gif";
				intentionDL2Image         = Toolkit.getDefaultToolkit().getImage(imageName);
				mediaTracker.addImage(intentionDL2Image, 0);
				
				imageName = directory + idName + "IDL2S" + size + ".gif";
				intentionDL2SelectedImage = Toolkit.getDefaultToolkit().getImage(imageName);
				mediaTracker.addImage(intentionDL2SelectedImage, 0);
			}
			
			if (intentionImageNrOfDistanceLevels > 2) {
				imageName = directory + idName + "IDL3" + size + ".gif";
				intentionDL3Image         = Toolkit.getDefaultToolkit().getImage(imageName);
				mediaTracker.addImage(intentionDL3Image, 0);
			  
				imageName = directory + idName + "IDL3S" + size + ".gif";
				intentionDL3SelectedImage = Toolkit.getDefaultToolkit().getImage(imageName);
				mediaTracker.addImage(intentionDL3SelectedImage, 0);
			}
			
			if (intentionImageNrOfDistanceLevels > 3) {
				imageName = directory + idName + "IDL4" + size + ".gif";
				intentionDL4Image         = Toolkit.getDefaultToolkit().getImage(imageName);
				mediaTracker.addImage(intentionDL4Image, 0);
			  
				imageName = directory + idName + "IDL4S" + size + ".gif";
				intentionDL4SelectedImage = Toolkit.getDefaultToolkit().getImage(imageName);
				mediaTracker.addImage(intentionDL4SelectedImage, 0);
			}
			
			if (intentionImageNrOfDistanceLevels > 4) {
				imageName = directory + idName + "IDL5" + size + ".gif";
				intentionDL5Image         = Toolkit.getDefaultToolkit().getImage(imageName);
				mediaTracker.addImage(intentionDL5Image, 0);
			  
				imageName = directory + idName + "IDL5S" + size + ".gif";
				intentionDL5SelectedImage = Toolkit.getDefaultToolkit().getImage(imageName);
				mediaTracker.addImage(intentionDL5SelectedImage, 0);
			}
			
			try {mediaTracker.waitForAll();}
			catch (Exception e) {}				
			positionImageSize = new Dimension(positionImage.getWidth(new Button()), 
						                            positionImage.getHeight(new Button()));
			intentionImageSize = new Dimension(intentionImage.getWidth(new Button()), 
	         		                           intentionImage.getHeight(new Button()));
		}
		catch(Exception e) {
			errorLog.warning("Unable to load Image " + imageName);
		}
	}	
	
	
	/**
	* Looks up every role ID name from sendInfoTo in the given
	* role storage and keeps a reference to the found role.
	*/
	public void setRoleDatas(RoleDataStorage roleDataStorage){
		try{
			// The role array has the same length and index order as the ID name array. A name that
			// is not found leaves a null at its index rather than shifting later entries, so
			// callers must accept null elements.
			sendInfoToRoleArray = new RoleData[sendInfoToStringArray.length];
			for (int i = 0; i < sendInfoToStringArray.length; i++) {
				RoleData roleData = roleDataStorage.getRoleWithIDName(sendInfoToStringArray[i]);
				if (roleData != null) {
					sendInfoToRoleArray[i] = roleData;
				}else{
					errorLog.warning("Error, role not found in roleStorage '" + sendInfoToStringArray[i] + "'");
				}
			}
		}catch(Exception e){
			errorLog.warning("Error, sendInfoToStringArray.length = "  + sendInfoToStringArray.length + ", roleStorage = " + roleDataStorage.getRoleDataArray());
		}
	}
	
	/**
	 * The raw text and the error flag are kept so that checkWaterTankSize can report the value
	 * that failed to parse.
	 */
	private transient boolean waterTankSizeError  = false;
	private transient String  waterTankSizeSt     = "";
	private int  waterTankSize = 0;
	
	/**
	* Reads out the attribute "WaterTankSize".
	*/
	private void parseWaterTankSize(Hashtable ht){
		try{
			// The flag is cleared first so that a successful re-parse removes an error left by an
			// earlier attempt.
			waterTankSizeError = false;
			// Attribute keys are looked up in upper case, so the table passed in is expected to
			// hold upper-case keys. A missing key yields null, which fails the number parse and
			// sets the error flag. The setter is then not called and the old value stays.
			waterTankSizeSt  = (String)(ht.get("WaterTankSize".toUpperCase()));
			setWaterTankSize( new Integer(waterTankSizeSt).intValue() );
		}catch(Exception e){
			waterTankSizeError = true;
		}
	}
	
	/**
	* Checks if the attribute "WaterTankSize" was correct readed out.
	*/
	public boolean checkWaterTankSize(ConfigCheckInterface configCheck){
		// This only reports a parse failure. Negative or zero sizes pass this check.
		boolean ok = true;
		if (waterTankSizeError){
			String st = "Error while parsing attribute 'WaterTankSize' for unit with IDName =\"" + idName + "\"\r\n" + 
			            "<Units>...\r\n" + 
			    	      "    <Unit ...\r\n" + 
			    	      "        WaterTankSize = \"" + waterTankSizeSt + "\"\r\n" + 
			            "Detected by com.belsanex.c3fire.global.unit.UnitData.checkWaterTankSize.\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	}
	
	/**
	* The Water Tank Size of the unit.
	* The Water Level of the Units cannot be larger.
	*/
	public void setWaterTankSize(int waterTankSize){
		try{
			// The event is fired before the field is assigned so that listeners receive the
			// previous value as the old value. PropertyChangeSupport does not fire when the old
			// and new values are equal. The try block lets the value still be stored when
			// propertyChangeSupport is null, as it is after deserialization, since that field is
			// transient.
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_WATERTANKSIZE, 
																							 this.waterTankSize,
																							 waterTankSize);
	  }catch(Exception e) {}		
		this.waterTankSize = waterTankSize;
	}
	
	public int getWaterTankSize(){
		return waterTankSize;
	}
	
	
	private transient boolean waterLevelError  = false;
	private transient String  waterLevelSt     = "";
	private int  waterLevel = 0;
	
	/**
	* Reads out the attribute "WaterLevel".
	*/
	private void parseWaterLevel(Hashtable ht){
		try{
			waterLevelError = false;
			waterLevelSt = (String)(ht.get("WaterLevel".toUpperCase()));
			setWaterLevel(new Integer(waterLevelSt).intValue());
		}catch(Exception e){
			waterLevelError = true;
		}
	}
	
	/**
	* Actual water level of the unit. (Amount of water,
	* which the unit carries)
	*/
	public void setWaterLevel(int waterLevel){
		try{
			// Same order as setWaterTankSize: fire with the old value first, then assign. The tank
			// size is not enforced here. The limit is only reported by checkWaterLevel.
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_WATERLEVEL , 
																							 this.waterLevel, 
																							 waterLevel);
	  }catch(Exception e) {}
		this.waterLevel = waterLevel;
	}
	
	public int getWaterLevel(){
		return waterLevel;
	}
	
	/**
	* Checks if the attribute "WaterLevel" was correct readed out.
	* The water level (Amount of water, which the unit carries),
	* cannot be larger than the water tank size.
	*/
	public boolean checkWaterLevel(ConfigCheckInterface configCheck){
		boolean ok = true;
		// This relies on the water tank size being set before it runs. With the default tank size
		// of 0, any positive level is reported. The message always mentions the tank size, even
		// when the real cause was a parse error.
		if (waterLevelError || waterLevel > waterTankSize){
			String st = "Error while parsing attribute 'WaterLevel' for unit with IDName =\"" + idName + "\"\r\n" + 
			            "The water level is larger than the water tank size.\r\n" + 
			            "<Units>...\r\n" + 
			    	      "    <Unit ...\r\n" + 
			    	      "        WaterLevel = \"" + waterLevelSt + "\"\r\n" + 
			            "Detected by com.belsanex.c3fire.global.unit.UnitData.checkWaterLevel.\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	}
	
	
	/**
	* Time when the water level of the unit reaches 0.
	*/
	public long timeWhenWaterLevelEqualsToZero = 0;
	
	/**
	* Water level of the unit, when the unit starts its activity.
	*/
	private int waterLevelActivityStartValue = 0;
	
	
	public void setWaterLevelActivityStartValue(int waterLevelActivityStartValue){
		this.waterLevelActivityStartValue = waterLevelActivityStartValue;
	}
	
	public int getWaterLevelActivityStartValue(){
		return waterLevelActivityStartValue;
	}
	
	
	private transient boolean waterLevelCountDownSpeedError  = false;
	private transient String  waterLevelCountDownSpeedSt     = "";
	private float waterLevelCountDownSpeed = 0;
	
	/**
	* Reads out the attribute "WaterLevelCountDownSpeed".
	*/
	private void parseWaterLevelCountDownSpeed(Hashtable ht){
		try{
			waterLevelCountDownSpeedError = false;
			waterLevelCountDownSpeedSt = (String)(ht.get("WaterLevelCountDownSpeed".toUpperCase()));
			setWaterLevelCountDownSpeed(new Float(waterLevelCountDownSpeedSt).floatValue() );
		}catch(Exception e){
			waterLevelCountDownSpeedError = true;
		}
	}
	
	/**
	* Checks if the attribute "WaterLevelCountDownSpeed" was correct readed out.
	*/
	public boolean checkWaterLevelCountDownSpeed(ConfigCheckInterface configCheck){
		// Only parse failures are reported here. The sign of the speed is not checked.
		boolean ok = true;
		if (waterLevelCountDownSpeedError){
			String st = "Error while parsing attribute 'WaterLevelCountDownSpeed' for unit with IDName =\"" + idName + "\"\r\n" + 
			            "<Units>...\r\n" + 
			    	      "    <Unit ...\r\n" + 
			    	      "        WaterLevelCountDownSpeed = \"" + waterLevelCountDownSpeedSt + "\"\r\n" + 
			            "Detected by com.belsanex.c3fire.global.unit.UnitData.checkWaterLevelCountDownSpeed.\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	}
	
	/**
	* The speed at which the water level of the unit counts down.
	*/
	public void setWaterLevelCountDownSpeed(float waterLevelCountDownSpeed){
		try{
			// Float values are boxed so that the Object version of firePropertyChange is used.
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_WATERLEVELCOUNTDOWNSPEED, 
																							 new Float(this.waterLevelCountDownSpeed),
																							 new Float(waterLevelCountDownSpeed));
	  }catch(Exception e) {}		
		this.waterLevelCountDownSpeed = waterLevelCountDownSpeed;
	}
	
	public float getWaterLevelCountDownSpeed(){
		return waterLevelCountDownSpeed;
	}
	
	
	private boolean waterRefillSpeedError  = false;
	private String  waterRefillSpeedSt     = "";
	
	/**
	* The refill speed of the water tap or the unit.
	*/
	private float waterRefillSpeed = 0;
	
	/**
	* Reads out the attribute "WaterRefillSpeed".
	*/
	private void parseWaterRefillSpeed(Hashtable ht){
		try{
			waterRefillSpeedError = false;
			waterRefillSpeedSt = (String)(ht.get("WaterRefillSpeed".toUpperCase()));
			// A missing or non-numeric value sets the error flag and keeps the previous speed.
			setWaterRefillSpeed( (new Float(waterRefillSpeedSt)).floatValue() );
		}catch(Exception e){
			waterRefillSpeedError = true;
		}
	}
	
	/**
	* Checks if the attribute "WaterRefillSpeed" was correct readed out.
	*/
	public boolean checkWaterRefillSpeed(ConfigCheckInterface configCheck){
		// Only parse failures are reported here, in the same way as the other check methods.
		boolean ok = true;
		if (waterRefillSpeedError){
			String st = "Error while parsing attribute 'WaterRefillSpeed' for unit with IDName =\"" + idName + "\"\r\n" + 
			            "<Units>...\r\n" + 
			    	      "    <Unit ...\r\n" + 
			    	      "        WaterRefillSpeed = \"" + waterRefillSpeedSt + "\"\r\n" + 
			            "Detected by com.belsanex.c3fire.global.unit.UnitData.checkWaterRefillSpeed.\r\n\r\n";
			configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			ok = false;
		}
		return ok;
	}
	
	
}
