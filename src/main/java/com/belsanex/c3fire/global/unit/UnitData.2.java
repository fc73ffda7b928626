package com.belsanex.c3fire.global.unit;

import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Per-unit record of configuration attributes and runtime state. Each parsed attribute follows one
 * pattern: parseX reads an upper-cased key from a Hashtable, keeps the raw string and an error
 * flag, and checkX later reports the flag through the config checker. Raw strings, flags, images,
 * the logger and the change support are transient, so a deserialized instance starts with them at
 * their Java defaults (null or false) and parse/check state does not survive serialization.
 */
public class UnitData implements UnitConstants, Serializable {
	//transient properties are not serialized.
	private transient Logger errorLog;
	
	private String idName = "";
	
		//imageNamePosSelectedSt	
		private transient boolean imageNamePosSelectedStError = false;
		public String imageNamePosSelectedSt = "";
		protected transient PropertyChangeSupport propertyChangeSupport;
		public String getImageNamePosSelectedSt() {
			return imageNamePosSelectedSt;
		}
		
		public void parseImageNamePosSelectedSt(Hashtable ht) {	       	
			try {
				imageNamePosSelectedStError = false;
				// A missing key gives null, so the length call throws and sets the error flag.
				// Only a present but empty value falls back to the default name built from idName.
				imageNamePosSelectedSt = (String) ht.get("ImagePosSelected".toUpperCase());
				// The default image name depends on idName, so idName must already be set before
				// this runs.
				if (this.imageNamePosSelectedSt.length() == 0) {this.imageNamePosSelectedSt = this.idName+"PS12.gif";}								
			} catch (Exception e) {
				imageNamePosSelectedStError = true;
			}
		}
	
		/**
		 * Returns false and posts one error footer only when the last parse failed. Every checkX
		 * method follows this contract.
		 */
		public boolean checkImageNamePosSelectedSt(ConfigCheckInterface configCheck) {
			boolean ok = true;
			
			//attribute
			if(imageNamePosSelectedStError) {
				String st = "";
				st = st+("Error while parsing attribute 'ImageNamePosSelectedSt' for unit with IDName =\""+idName+"\"\r\n");
				st = st+("<Units>...\r\n");
				st = st+("    <Unit ...\r\n");
				st = st+("        ImageNamePosSelectedSt = \""+imageNamePosSelectedSt+"\"\r\n");
				st = st+("Detected by com.belsanex.c3fire.global.unit.UnitData.checkImageNamePosSelectedSt.\r\n\r\n");
				
				configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				
				ok = false;
			}
			
			return ok;		
		}
		//imageNamePosSelectedSt
		
		//imageNameGoTo	
		private transient boolean imageNameGoToStError = false;
		public String imageNameGoToSt = "";
		/**
		 * An empty argument is replaced by the idName-based default. A null argument throws
		 * NullPointerException.
		 */
		public void setImageNameGoToSt(String imageNameGoToSt) {
			this.imageNameGoToSt = imageNameGoToSt;
			if (this.imageNameGoToSt.length() == 0) {this.imageNameGoToSt = this.idName+"I12.gif";}
		}
		public String getImageNameGoToSt() {
			return imageNameGoToSt;
		}
		
		public void parseImageNameGoToSt(Hashtable ht) {	       	
			try {
				imageNameGoToStError = false;
				imageNameGoToSt = (String) ht.get("ImageGoTo".toUpperCase());
				if (this.imageNameGoToSt.length() == 0) {this.imageNameGoToSt = this.idName+"I12.gif";}
			} catch (Exception e) {
				imageNameGoToStError = true;
			}
		}
		
		public boolean checkImageNameGoToSt(ConfigCheckInterface configCheck) {
			boolean ok = true;
			
			//attribute
			if(imageNameGoToStError) {
				String st = "";
				st = st+("Error while parsing attribute 'ImageNameGoToSt' for unit with IDName =\""+idName+"\"\r\n");
				st = st+("<Units>...\r\n");
				st = st+("    <Unit ...\r\n");
				st = st+("        ImageNameGoToSt = \""+imageNameGoToSt+"\"\r\n");
				st = st+("Detected by com.belsanex.c3fire.global.unit.UnitData.checkImageNameGoToSt.\r\n\r\n");
				
				configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				
				ok = false;
			}
			
			return ok;		
		}									//imageNameGoTo
		//imageNameGoToSelected	
		private transient boolean imageNameGoToSelectedStError = false;
		public String imageNameGoToSelectedSt = "";
		public void setImageNameGoToSelectedSt(String imageNameGoToSelectedSt) {
			this.imageNameGoToSelectedSt = imageNameGoToSelectedSt;		
			if (this.imageNameGoToSelectedSt.length() == 0) {this.imageNameGoToSelectedSt = this.idName+"IS12.gif";}
		}
		public String getImageNameGoToSelectedSt() {
			return imageNameGoToSelectedSt;
		}
				
		public void parseImageNameGoToSelectedSt(Hashtable ht) {	       	
			try {
				imageNameGoToSelectedStError = false;
				imageNameGoToSelectedSt = (String) ht.get("ImageGoToSelected".toUpperCase());
				if (this.imageNameGoToSelectedSt.length() == 0) {this.imageNameGoToSelectedSt = this.idName+"IS12.gif";}
			} catch (Exception e) {
				imageNameGoToSelectedStError = true;
			}
		}
		
		public boolean checkImageNameGoToSelectedSt(ConfigCheckInterface configCheck) {
			boolean ok = true;
			
			//attribute
			if(imageNameGoToSelectedStError) {
				String st = "";
				st = st+("Error while parsing attribute 'ImageNameGoToSelectedSt' for unit with IDName =\""+idName+"\"\r\n");
				st = st+("<Units>...\r\n");
				st = st+("    <Unit ...\r\n");
				st = st+("        ImageNameGoToSelectedSt = \""+imageNameGoToSelectedSt+"\"\r\n");
				st = st+("Detected by com.belsanex.c3fire.global.unit.UnitData.checkImageNameGoToSelectedSt.\r\n\r\n");
				
				configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				
				ok = false;
			}
			
			return ok;		
		}		
		//imageNameGoToSelected			
	
	//start display properties
	private transient Image positionImage = null;
	public Image getPositionImage() {
		return positionImage;
	}
	
	private transient Dimension positionImageSize = new Dimension(0,0);
	public Dimension getPositionImageSize() {
		return positionImageSize;
	}
	
	private transient Image positionSelectedImage = null;
	public Image getPositionSelectedImage() {
		return positionSelectedImage;
	}
	private boolean displayedInPositionPalette = false;
	public boolean getDisplayedInPositionPalette() {
		return this.displayedInPositionPalette;
	}
	public void setDisplayedInPositionPalette(boolean displayedInPositionPalette) {
		this.displayedInPositionPalette = displayedInPositionPalette;
	}	
	//end display properties
		
	//start special properties
	private volatile int activity = 0;
	public int getActivity() {
		return activity;
	}
	/**
	 * The start time is stored and the change event fired before the field is updated, so
	 * listeners see the old value in this.activity and can read the new start time. Any exception
	 * from firing, including a null propertyChangeSupport after deserialization, is swallowed and
	 * the new activity is still assigned.
	 */
	public void setActivity(int activity, long activityStartTime) {
		try {
			//should be fired before the new activity is executed
			setActivityStartTime(activityStartTime);
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_ACTIVITY,this.activity,activity);
		}
		catch (Exception e) {;}						
		this.activity = activity;
	}	
	/**
	 * Maps activity codes 0 to 16 to display text. Any other code returns the fallback message
	 * rather than throwing.
	 */
	public String getActivityText() {
		if (this.activity == 0) {
			return "Activity-NotDefined";
		}
		else if (this.activity == 1) {
			return "Activity-UnActive";
		}
		else if (this.activity == 2) {
			return "Activity-Moving";
		}
		else if (this.activity == 3) {
			return "Activity-Mobilizing";
		}
		else if (this.activity == 4) {
			return "Activity-FireFighting";
		}
		else if (this.activity == 5) {
			return "Activity-DeMobilizing";
		}
		else if (this.activity == 6) {
			return "Activity-RefillWater";
		}
		else if (this.activity == 7) {
			return "Activity-RefillFuel";
		}
		else if (this.activity == 8) {
			return "Activity-TapWater";
		}
		else if (this.activity == 9) {
			return "Activity-TapFuel";
		}
		else if (this.activity == 10) {
			return "Activity-CreatingFireBreak";
		}
		else if (this.activity == 11) {
			return "Activity-Destroyed";
		}	
		else if (this.activity == 12) {
			return "Activity-Hover";
		}	
		else if (this.activity == 13) {
			return "Activity-RefillPower";
		}
		else if (this.activity == 14) {
			return "Activity-TapPower";
		}
		else if (this.activity == 15) {
			return "Activity-DrainPower";
		}
		else if (this.activity == 16) {
			return "Activity-SabotageStartFire";
		}
		return "Activity not defined in 'UnitData.getActivityText()'";		
	}
	private long activityStartTime = 0;
	public long getActivityStartTime() {
		return activityStartTime;
	}
	public void setActivityStartTime(long activityStartTime) {
		this.activityStartTime = activityStartTime;
	}
	public long activityEndTime = 0;
	public Point activityPos = new Point(-1,-1);
	public float activityRadie = -1f;
	public float activitySpeed = -1f;
	public float activityDirection = -1f;
	public int activityUnit = -1;
	public int activityObject = -1;
  
	public float costLevelMaterial = 0;  
	public float costLevelEmotional = 0;
	public float speedMovingObjectTypeDiff = 0;
	
	//attribute
	//speedMoving
	private transient boolean speedMovingError = false;
	private transient String speedMovingSt = "";		
	private int speedMoving = 0;
	public int getSpeedMoving() {
		return speedMoving;
	}
	public void setSpeedMoving(int speedMoving) {
		try {
			// Fires with the old value before assignment. A failed or absent change support is
			// ignored so the setter always stores the value. The same order holds for the other
			// speed setters.
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_SPEEDMOVING,this.speedMoving,speedMoving);
		}
		catch (Exception e) {;}			
		this.speedMoving = speedMoving;
	} 
	private void parseSpeedMoving(Hashtable ht) {
		//speedMoving
		try {
			speedMovingError = false;
			speedMovingSt = (String) ht.get("MovingSpeed".toUpperCase());			
			// A missing key leaves speedMovingSt null and a non-numeric value throws
			// NumberFormatException. Both set the error flag and leave speedMoving unchanged;
			// checkSpeedMoving reports it later.
			setSpeedMoving(new Integer(speedMovingSt).intValue());				
		} catch (Exception e) {
			speedMovingError = true;			
		}	
	}
	
	public boolean checkSpeedMoving(ConfigCheckInterface configCheck) {
		boolean ok = true;
		
		//attribute
		if(speedMovingError) {
			String st = "";
			st = st+("Error while parsing attribute 'SpeedMoving' for unit with IDName =\""+idName+"\"\r\n");
			st = st+("<Units>...\r\n");
			st = st+("    <Unit ...\r\n");
			st = st+("        SpeedMoving = \""+speedMovingSt+"\"\r\n");
			st = st+("Detected by com.belsanex.c3fire.global.unit.UnitData.checkSpeedMoving.\r\n\r\n");
			
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			
			ok = false;
		}
		
		return ok;		
	}
	//speedMoving		
	
	//attribute MovingCost
	public float movingCost = 0f;	
	public void setMovingCost(float movingCost) {
		this.movingCost = movingCost;
	}
	public float getMovingCost() {
		return this.movingCost;
	}	
	public void parseMovingCost(Hashtable ht,ConfigCheckInterface configCheck) {	       	
		try {
			// On failure movingCost keeps its previous value. Unlike the flag-based attributes,
			// the error is reported at once to configCheck and errorLog, and errorLog must be
			// non-null at that point.
			movingCost = (float) Double.valueOf((String) ht.get("MovingCost".toUpperCase())).doubleValue();
		}
		catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'MovingCost'");
			String ste = "Unable to parse attribute 'MovingCost' for some element <Unit>.\r\n";
			ste += ("<Units>...\r\n");		
			ste += ("    <Unit ...\r\n");			
			// The reported value is always shown empty here, even when a non-numeric value was
			// present.
			ste += ("        MovingCost = \"\"\r\n");
			ste += ("Detected by com.belsanex.c3fire.global.unit.UnitData.parseMovingCost.\r\n\r\n");			
      configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}	
	//attribute MovingCost
		
	//information for the moving function  
	public long nextEventTime = 0;  
	public float moveX = 0;  
	public float moveY = 0;
	public float movePosX = 0;
	public float movePosY = 0;
	
	//attribute FireFighterUnit
	private transient String fireFighterUnitSt = "";
	private transient boolean fireFighterUnitError = false;
	private boolean fireFighterUnit = false;
	private void parseFireFighterUnit(Hashtable ht) {
		try {
			fireFighterUnitSt = (String) ht.get("FireFighterUnit".toUpperCase());
			// A missing key makes fireFighterUnitSt null, so equalsIgnoreCase throws and the catch
			// sets the error flag. Values other than True or False (in any case) set the flag and
			// force false. The flag is never reset to false here, so a unit parsed twice keeps an
			// earlier error.
			if (fireFighterUnitSt.equalsIgnoreCase("True")) {
				setFireFighterUnit(true);
			} else if (fireFighterUnitSt.equalsIgnoreCase("False")) {
				setFireFighterUnit(false);
			} else if(fireFighterUnitSt != null) {
				fireFighterUnitError = true;
				setFireFighterUnit(false);	
			}							
		} catch (Exception e) {
			fireFighterUnitError = true;			
		}	
	}
	
	public boolean checkFireFighterUnit(ConfigCheckInterface configCheck) {
		boolean ok = true;
		
		//attribute
		if(fireFighterUnitError) {
			String st = "";
			st = st+("Error while parsing attribute 'FireFighterUnit' for unit with IDName =\""+idName+"\"\r\n");
			st = st+("<Units>...\r\n");
			st = st+("    <Unit ...\r\n");
			st = st+("        FireFighterUnit = \""+fireFighterUnitSt+"\"\r\n");
			
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			
			ok = false;
		}
		
		return ok;		
	}	

	public void setFireFighterUnit(boolean fireFighterUnit) {
		this.fireFighterUnit = fireFighterUnit;
	}
	public boolean getFireFighterUnit() {
		return fireFighterUnit;
	}  
	
	//speedFighting
	private transient boolean speedFightingError = false;
	private transient String speedFightingSt = "";		
	private int speedFighting = 0;
	public int getSpeedFighting() {
		return speedFighting;
	}
	public void setSpeedFighting(int speedFighting) {
		try {
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_SPEEDFIGHTING,this.speedFighting,speedFighting);
		}
		catch (Exception e) {;}			
		this.speedFighting = speedFighting;
	} 
	private void parseSpeedFighting(Hashtable ht) {
		//speedFighting
		try {
			speedFightingError = false;
			speedFightingSt = (String) ht.get("FireFighterFightingSpeed".toUpperCase());			
			setSpeedFighting(new Integer(speedFightingSt).intValue());				
		} catch (Exception e) {
			speedFightingError = true;			
		}	
	}
	
	public boolean checkSpeedFighting(ConfigCheckInterface configCheck) {
		boolean ok = true;
		
		//attribute
		if(speedFightingError) {
			String st = "";
			st = st+("Error while parsing attribute 'SpeedFighting' for unit with IDName =\""+idName+"\"\r\n");
			st = st+("<Units>...\r\n");
			st = st+("    <Unit ...\r\n");
			st = st+("        SpeedFighting = \""+speedFightingSt+"\"\r\n");
			st = st+("Detected by com.belsanex.c3fire.global.unit.UnitData.checkSpeedFighting.\r\n\r\n");			
			
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			
			ok = false;
		}
		
		return ok;		
	}
	//speedFighting
	
	//speedMobilize
	private transient boolean speedMobilizeError = false;
	private transient String speedMobilizeSt = "";		
	private int speedMobilize = 0;
	public int getSpeedMobilize() {
		return speedMobilize;
	}
	public void setSpeedMobilize(int speedMobilize) {
		try {
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_SPEEDMOBILIZE,this.speedMobilize,speedMobilize);
		}
		catch (Exception e) {;}					
		this.speedMobilize = speedMobilize;
	} 
	private void parseSpeedMobilize(Hashtable ht) {
		//speedMobilize
		try {
			speedMobilizeError = false;
			speedMobilizeSt = (String) ht.get("FireFighterMobilizeSpeed".toUpperCase());			
			setSpeedMobilize(new Integer(speedMobilizeSt).intValue());				
		} catch (Exception e) {
			speedMobilizeError = true;
		}
	}
	
	public boolean checkSpeedMobilize(ConfigCheckInterface configCheck) {
		boolean ok = true;
		
		//attribute
		if(speedMobilizeError) {
			String st = "";
			st = st+("Error while parsing attribute 'SpeedMobilize' for unit with IDName =\""+idName+"\"\r\n");
			st = st+("<Units>...\r\n");
			st = st+("    <Unit ...\r\n");
			st = st+("        SpeedMobilize = \""+speedMobilizeSt+"\"\r\n");
			st = st+("Detected by com.belsanex.c3fire.global.unit.UnitData.checkSpeedMobilize.\r\n\r\n");			
			
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			
			ok = false;
		}
		
		return ok;		
	}
	//speedMobilize

	//speedDeMobilize
	private transient boolean speedDeMobilizeError = false;
	private transient String speedDeMobilizeSt = "";		
	private int speedDeMobilize = 0;
	public int getSpeedDeMobilize() {
		return speedDeMobilize;
	}
	public void setSpeedDeMobilize(int speedDeMobilize) {
		try {
			propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_SPEEDDEMOBILIZE,this.speedDeMobilize,speedDeMobilize);
		}
		catch (Exception e) {;}							
		this.speedDeMobilize = speedDeMobilize;
	} 
	private void parseSpeedDeMobilize(Hashtable ht) {
		//speedDeMobilize
		try {
			speedDeMobilizeError = false;
			speedDeMobilizeSt = (String) ht.get("FireFighterDeMobilizeSpeed".toUpperCase());			
			setSpeedDeMobilize(new Integer(speedDeMobilizeSt).intValue());				
		} catch (Exception e) {
			speedDeMobilizeError = true;
		}
	}
	
	public boolean checkSpeedDeMobilize(ConfigCheckInterface configCheck) {
		boolean ok = true;
		
		//attribute
		if(speedDeMobilizeError) {
			String st = "";
			st = st+("Error while parsing attribute 'SpeedDeMobilize' for unit with IDName =\""+idName+"\"\r\n");
			st = st+("<Units>...\r\n");
			st = st+("    <Unit ...\r\n");
			st = st+("        SpeedDeMobilize = \""+speedDeMobilizeSt+"\"\r\n");
			st = st+("Detected by com.belsanex.c3fire.global.unit.UnitData.checkSpeedDeMobilize.\r\n\r\n");			
			
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			
			ok = false;
		}
		
		return ok;		
	}
	//speedDeMobilize

	public float fireFighterCost = 0;	
	public void setFireFighterCost(float fireFighterCost) {
		this.fireFighterCost = fireFighterCost;
	}
	public float getFireFighterCost() {
		return this.fireFighterCost;
	}	
	public void parseFireFighterCost(Hashtable ht,ConfigCheckInterface configCheck) {	       	
		try {
			// Same immediate-report pattern as parseMovingCost: on failure fireFighterCost keeps
			// its previous value.
			fireFighterCost = (float) Double.valueOf((String) ht.get("FireFighterCost".toUpperCase())).doubleValue();
		}
		catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'FireFighterCost'");
			String ste = "Unable to parse attribute 'FireFighterCost' for some element <Unit>.\r\n";
			ste += ("<Units>...\r\n");
			ste += ("    <Unit ...\r\n");
			ste += ("        FireFighterCost = \"\"\r\n");
			ste += ("Detected by com.belsanex.c3fire.global.unit.UnitData.parseFireFighterCost.\r\n\r\n");			
      configCheck.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}	

	private String[] canSendMailTo;
	public String[] getCanSendMailTo() {
		return canSendMailTo;
	}
	public void setCanSendMailTo(String[] canSendMailTo) {    
		this.canSendMailTo = canSendMailTo;
	}
	
	private void parseCanSendMailTo(Hashtable ht) {
		String st = "";
		try {		
			st = (String) ht.get("MailSendTo".toUpperCase());			
			// The MailSendTo value is comma-separated. Any failure, including a missing key, is
			// ignored silently and canSendMailTo keeps its previous value, which may be null.
			setCanSendMailTo(createStringArrayFromString(st,","));
		} catch (Exception e) {;}		
	}

  //start attributes which are parsed
	
	//attribute
	//windowRadius
	private transient boolean windowRadiusError = false;
	private transient String windowRadiusSt = "";		
	private int windowRadius = 0;
	public int getWindowRadius() {
		return windowRadius;
	}
	public void setWindowRadius(int windowRadius) {
		this.windowRadius = windowRadius;
	} 
	private void parseWindowRadius(Hashtable ht) {
		try {
			windowRadiusError = false;
			windowRadiusSt = (String) ht.get("WindowRadius".toUpperCase());			
			// On failure windowRadius stays unchanged (0 by default), which gives an empty visible
			// area in getVisibleArea.
			setWindowRadius(new Integer(windowRadiusSt).intValue());				
		} catch (Exception e) {
			windowRadiusError = true;
		}
	}
	
	public boolean checkWindowRadius(ConfigCheckInterface configCheck) {
		boolean ok = true;
		
		//attribute
		if(windowRadiusError) {
			String st = "";
			st = st+("Error while parsing attribute 'WindowRadius' for unit with IDName =\""+idName+"\"\r\n");
			st = st+("<Units>...\r\n");  
			st = st+("    <Unit ...\r\n");
			st = st+("        WindowRadius = \""+windowRadiusSt+"\"\r\n");   			
			st = st+("Detected by com.belsanex.c3fire.global.unit.UnitData.checkWindowRadius.\r\n\r\n");
			
			configCheck.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			
			ok = false;
		}
		
		return ok;		
	}
	//windowRadius
	
	public Rectangle getVisibleArea( MapData mapData ) {
		return getVisibleArea( mapData.getMapSize() );
	}

	public Rectangle getVisibleAreaInPixels( Dimension mapSize, int mapPosSize ) {
		Rectangle area = getVisibleArea( mapSize );
		// Subtracting 1 converts the 1-based cell coordinate to a 0-based pixel origin. Example:
		// area.x = 8 with mapPosSize = 16 gives pixel x 112.
		return new Rectangle( (area.x-1)*mapPosSize, (area.y-1)*mapPosSize, area.width*mapPosSize, area.height*mapPosSize );
	}

  public boolean seeThisPos( Point pos, Dimension mapSize ) {
    Rectangle rec = getVisibleArea( mapSize ); 
    // The max edge is exclusive, matching the inclusive x2 from getVisibleArea because width is x2
    // - x1 + 1.
    if(pos.x >= rec.getMinX() && pos.x < rec.getMaxX() && pos.y >= rec.getMinY() && pos.y < rec.getMaxY()) {
      return true;
    }
    
    return false;  
  }
  
	//visibleArea is calculated from pos and windowRadius, clipped to the map
	public Rectangle getVisibleArea( Dimension mapSize ) {

		// The window spans pos plus or minus (windowRadius - 1) cells. Example: pos.x = 10,
		// windowRadius = 3 gives x1 = 8, x2 = 12, width 5. A radius of 0 gives x1 = 11 > x2 = 9
		// and width -1, so a zero radius yields an empty rectangle that seeThisPos never matches.
		int x1 = getPos().x - getWindowRadius()+1;
		int y1 = getPos().y - getWindowRadius()+1;
		int x2 = getPos().x + getWindowRadius()-1;
		int y2 = getPos().y + getWindowRadius()-1;

		// Map cells are 1-based: clipping is to 1..mapSize, not 0..mapSize-1.
		if (x1 < 1) x1 = 1;
		if (y1 < 1) y1 = 1;
		if (x2 > mapSize.width) x2 = mapSize.width;
		if (y2 > mapSize.height) y2 = mapSize.height;
		// The +1 makes width and height inclusive counts of cells, so x2 itself lies inside the
		// rectangle.
		return new Rectangle( x1, y1, x2 - x1 + 1, y2 - y1 + 1 );    
		
	}
	
	public Rectangle getPeopleObserverRadiusArea( MapData mapData ) {

		// Same 1-based clipping as getVisibleArea, but using the people observer radius and the
		// map size taken from mapData.
		int x1 = getPos().x - getPeopleObserverRadius() + 1;
		int y1 = getPos().y - getPeopleObserverRadius() + 1;
		int x2 = getPos().x + getPeopleObserverRadius() - 1;
		int y2 = getPos().y + getPeopleObserverRadius() - 1;

		if (x1 < 1) x1 = 1;
		if (y1 < 1) y1 = 1;
		if (x2 > mapData.getMapSize().width) x2 = mapData.getMapSize().width;
		if (y2 > mapData.getMapSize().height) y2 = mapData.getMapSize().height;
		return new Rectangle( x1, y1, x2 - x1 + 1, y2 - y1 + 1 );    
		
	}	
	
}
