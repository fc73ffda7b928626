/*
 * Draws aiming overlays for units onto one transparent ARGB image that doInit registers as a named
 * layer of the map panel's container. Each aim shows two circles around the unit's pixel centre,
 * an optional line to the aim point, and a thicker segment along that line between the inner and
 * outer circle. Callers first set env, configUIHT, mapPanel, mapSize, mapPosSize and
 * unitDataStorage, then call doInit, since it reads config, builds the strokes and creates the
 * image. Erasing zeroes the alpha of rectangular areas rather than repainting, so each erase
 * redraws what it may have cut into and asks the map container to refresh the region. The segment
 * end points are kept in shared fields that line drawing writes and the segment draw and erase
 * calls read afterwards.
 */
package com.belsanex.c3fire.ui.map.layers;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.unitControlDisplay.AmmunitionShooterControlDisplayMgr;
import com.belsanex.c3fire.ui.map.MapLayer;
import com.belsanex.c3fire.ui.map.ui.MapPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.RGBImageFilter;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Make and donate this layer to the mapMgr.
 */
public class AimLayer
{
	//Config						============================================
	private Logger					infoLog, errorLog;
	/**
	 * disposeObject sets both loggers back to null.
	 */
	public void initLoggers() { infoLog = Logger.getLogger("InfoLog"); errorLog = Logger.getLogger("ErrorLog"); }

	/**
	 * Used only in doInit, to read the UI colours and widths and the session aim flags.
	 */
	private Environment										env;
	public void setEnv(Environment s)						{	env = s;}
	/**
	 * Read only by setMapLayerName, for the layer name.
	 */
	private Hashtable										configUIHT;
	public void setConfigUIHT(Hashtable s)					{ configUIHT = s; }



	// ----------------------------------	Other Classes ---------------------

	public MapPanel											mapPanel;
	/**
	 * Its map container gets every repaint region and owns the layer, so it must be set before
	 * doInit or any draw call.
	 */
	public void setMapPanel(MapPanel s)						{ mapPanel = s; }


	// ==================================== Variables =======================


	private boolean seeAllMap = true;
	public void setSeeAllMap(boolean s) { seeAllMap = s; }
	public boolean getSeeAllMap()		{ return seeAllMap; }



	/**
	 * Source of every session unit that drawAllAimExept walks.
	 */
	private UnitDataStorage unitDataStorage;
	public void setUnitDataStorage(UnitDataStorage s)				{ unitDataStorage = s; }

	private Integer roleIDNr;
	public void setRoleIDNr(Integer s)						{ roleIDNr = s; }


	 /**
	  * The manager whose unit is being aimed by mouse drags; mouseDragged reads its unit
	  * throughout.
	  */
	 private AmmunitionShooterControlDisplayMgr ammunitionShooterControlDisplayMgr;
	 public void setAmmunitionShooterControlDisplayMgr(AmmunitionShooterControlDisplayMgr s)
	 {
	 	ammunitionShooterControlDisplayMgr = s;
	 	// Clearing the manager also clears the selected unit and the record of the last drag, so a
	 	// later drag starts with no earlier line to restore.
	 	if(s == null)
	 	{
	 		selectedUnitIdNr = -1;
	 		lastMouseDragCx = -1;
	 	}
	 }


	/**
	 * Size in map positions; multiplied by mapPosSize it gives the image size in pixels.
	 */
	private Dimension mapSize = new Dimension(0,0);
	/**
	 * Pixels per map position, used by every coordinate conversion below; it is null until set,
	 * and unboxing it in doInit or any draw call would then throw.
	 */
	private Integer mapPosSize;

	public void setMapSizeWidth(int s)						{ mapSize.width = s; }
	public void setMapSizeHeight(int s)						{ mapSize.height = s; }
	public void setMapSize(int s1, int s2)					{ mapSize.width = s1; mapSize.height = s2;}
	/**
	 * Stores the passed Dimension itself, so the width and height setters afterwards change the
	 * caller's object too.
	 */
	public void setMapSize(Dimension s)						{ mapSize = s; }
	public Dimension getMapSize()							{ return mapSize; }

	/**
	 * Keys are looked up upper-cased; a missing key throws on new Integer(null), and that or a
	 * non-String value is swallowed, keeping the old size.
	 */
	private void  setMapSize(Hashtable ht)
	{
		try {setMapSizeWidth(new Integer((String)ht.get("MapSizeX".toUpperCase())));} catch(Exception e) { }
		try {setMapSizeHeight(new Integer((String)ht.get("MapSizeY".toUpperCase())));} catch(Exception e) { }
	}

	public void setMapPosSize(Integer s)					{ mapPosSize = s; }
	/**
	 * Same pattern as the size parser: a missing or unparsable value leaves mapPosSize unchanged.
	 */
	public void setMapPosSize(Hashtable ht)
	{
		try {mapPosSize = new Integer((String)ht.get("MapPosSize".toUpperCase()));} catch(Exception e) { }
	}
	public Integer getMapPosSize()							{ return mapPosSize; }

	private String aimLayerName = "";
	/**
	 * The name doInit uses to replace and create the layer, and updateMapImage uses to find it
	 * again; a missing key falls back to "aim".
	 */
	private void setMapLayerName(Hashtable configUIHT)
	{
		try
		{
			aimLayerName = (String)configUIHT.get("com.belsanex.c3fire.ui.map.MapMgr-AimLayerName");
			if(aimLayerName ==null) aimLayerName = "aim";
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.map.layers.Matrix-AimLayerName' in user interface config file.");
		}
	}

	/**
	 * These green colours and zero radii last only until doInit overwrites them from the UI
	 * config.
	 */
	private Color circleInnerColorSelected 			= Color.GREEN;
	private Color circleInnerColorUnSelected			= Color.GREEN;
	private int circleInnerRadie				= 0;
	private Color circleOuterColorSelected 			= Color.GREEN;
	private Color circleOuterColorUnSelected			= Color.GREEN;
	private int circleOuterRadie				= 0;

	private Color pointerAimPosColorSelected = Color.GREEN;
	private Color pointerAimPosColorUnSelected = Color.GREEN;

	private Color pointerCircleAreaColorSelected = Color.GREEN;
	private Color pointerCircleAreaColorUnSelected = Color.GREEN;

	private Color pointerLineColorSelected = Color.GREEN;
	private Color pointerLineColorUnSelected = Color.GREEN;


	/**
	 * Widths read from config in doInit; the erase widths below are derived from the line width
	 * there.
	 */
	private int circlePenWidthSelected = 2;
	private int circlePenWidthUnSelected = 2;
	private int pointerLinePenWidthSelected = 1;
	private int pointerLinePenWidthUnSelected = 1;

	private int pointerCircleAreaPenWidthSelected = 1;
	private int pointerCircleAreaPenWidthUnSelected = 1;

	private int pointerLineUnDrawPenWidthSelected = 2;
	private int pointerLineUnDrawPenWidthUnSelected = 2;
	private int pointerCircleAreaUnDrawPenWidthSelected = 2;
	private int pointerCircleAreaUnDrawPenWidthUnSelected = 2;

	/**
	 * Built in doInit from the widths above; they stay null until then.
	 */
	private BasicStroke circlePenWidthBasicStrokeSelected;
	private BasicStroke circlePenWidthBasicStrokeUnSelected;
	private BasicStroke pointerLinePenBasicStrokeSelected;
	private BasicStroke pointerLinePenBasicStrokeUnSelected;
	private BasicStroke pointerCircleAreaPenBasicStrokeSelected;
	private BasicStroke pointerCircleAreaPenBasicStrokeUnSelected;


	/**
	 * Set in doInit to the map's pixel extent, inset on every side by the line erase width.
	 */
	private int pixelMaxValueX = 0;
	private int pixelMinValueX = 0;
	private int pixelMinValueY = 0;
	private int pixelMaxValueY = 0;
	/**
	 * Overwritten in doInit from the session config, like the distance flag below.
	 */
	private boolean displayUnselectedAim = true; // show all other aim pos.
	private boolean displayUnselectedAimDistance = false;

	/**
	 * Colours for the two circles that drawShoot draws over a unit's aim circles.
	 */
	private Color shootInnerColor			= Color.RED;
	private Color shootOuterColor			= Color.RED;

	// ==================================== Variables =======================
	private MapLayer layer;

	/**
	 * The layer's content; every draw and clear in this class changes it in place.
	 */
	public BufferedImage bufferedImage;
	private Graphics imageGraphics;
	private Graphics2D imageGraphics2D;
	/**
	 * Comes from getAlphaRaster, so its pixels carry only the alpha band, which is what clearArea
	 * relies on.
	 */
	private WritableRaster bufferedImageRaster;


	Dimension mapPixelSize;



	//==================================== method ============================



	public AimLayer()
	{
		// Only the loggers are set here; everything else arrives through setters and doInit.
		initLoggers();

	}


	/**
	 * Reads config, derives pens and pixel bounds, then creates the image and registers it as the
	 * layer; env, configUIHT, mapPanel, mapSize and mapPosSize must all be set before this call.
	 */
	public void doInit()
	{

		// ==================================== Color settings =======================
		circleInnerColorSelected
			= env.getUIEnv().parseConfigUIColor("com.belsanex.c3fire.ui.map.layers.AimLayer","CircleInnerColorSelected");
		circleInnerColorUnSelected
			= env.getUIEnv().parseConfigUIColor("com.belsanex.c3fire.ui.map.layers.AimLayer","CircleInnerColorUnSelected");
		circleInnerRadie
			= env.getUIEnv().parseConfigUIInteger("com.belsanex.c3fire.ui.map.layers.AimLayer","CircleInnerRadie");
		circleOuterColorSelected
			= env.getUIEnv().parseConfigUIColor("com.belsanex.c3fire.ui.map.layers.AimLayer","CircleOuterColorSelected");
		circleOuterColorUnSelected
			= env.getUIEnv().parseConfigUIColor("com.belsanex.c3fire.ui.map.layers.AimLayer","CircleOuterColorUnSelected");
		circleOuterRadie
			= env.getUIEnv().parseConfigUIInteger("com.belsanex.c3fire.ui.map.layers.AimLayer","CircleOuterRadie");

		pointerAimPosColorSelected
			= env.getUIEnv().parseConfigUIColor("com.belsanex.c3fire.ui.map.layers.AimLayer","PointerAimPosColorSelected");
		pointerAimPosColorUnSelected
			= env.getUIEnv().parseConfigUIColor("com.belsanex.c3fire.ui.map.layers.AimLayer","PointerAimPosColorUnSelected");
		pointerCircleAreaColorSelected
			= env.getUIEnv().parseConfigUIColor("com.belsanex.c3fire.ui.map.layers.AimLayer","PointerCircleAreaColorSelected");
		pointerCircleAreaColorUnSelected
			= env.getUIEnv().parseConfigUIColor("com.belsanex.c3fire.ui.map.layers.AimLayer","PointerCircleAreaColorUnSelected");
		pointerLineColorSelected
			= env.getUIEnv().parseConfigUIColor("com.belsanex.c3fire.ui.map.layers.AimLayer","PointerLineColorSelected");
		pointerLineColorUnSelected
			= env.getUIEnv().parseConfigUIColor("com.belsanex.c3fire.ui.map.layers.AimLayer","PointerLineColorUnSelected");

		circlePenWidthSelected
			= env.getUIEnv().parseConfigUIInteger("com.belsanex.c3fire.ui.map.layers.AimLayer","CirclePenWidthSelected");
		circlePenWidthUnSelected
			= env.getUIEnv().parseConfigUIInteger("com.belsanex.c3fire.ui.map.layers.AimLayer","CirclePenWidthUnSelected");
		pointerLinePenWidthSelected
			= env.getUIEnv().parseConfigUIInteger("com.belsanex.c3fire.ui.map.layers.AimLayer","PointerLinePenWidthSelected");
		pointerLinePenWidthUnSelected
			= env.getUIEnv().parseConfigUIInteger("com.belsanex.c3fire.ui.map.layers.AimLayer","PointerLinePenWidthUnSelected");

		shootInnerColor
		    = env.getUIEnv().parseConfigUIColor("com.belsanex.c3fire.ui.map.layers.AimLayer","ShootInnerColor");
		shootOuterColor
		    = env.getUIEnv().parseConfigUIColor("com.belsanex.c3fire.ui.map.layers.AimLayer","ShootOuterColor");

		// Session config, not UI config, decides whether other units' aims and their full lines
		// are drawn.
		displayUnselectedAim =
			env.sessionConfigTool.parseSessionConfigBoolean("AimConfig","DisplayUnselectedAim");
		displayUnselectedAimDistance =
			env.sessionConfigTool.parseSessionConfigBoolean("AimConfig","DisplayUnselectedAimDistance");

		//-----------------------------------------------
		pointerLineUnDrawPenWidthSelected = pointerLinePenWidthSelected+2;
		// Erase widths add two pixels to the pen width, e.g. a line pen of 1 gives an erase width
		// of 3.
		pointerLineUnDrawPenWidthUnSelected = pointerLinePenWidthUnSelected+2;

		// The segment between the circles is twice the line width and its erase width adds two
		// more: line pen 1 gives a segment pen of 2 and an erase width of 4.
		pointerCircleAreaPenWidthSelected = pointerLinePenWidthSelected*2;
		pointerCircleAreaPenWidthUnSelected = pointerLinePenWidthUnSelected*2;

		pointerCircleAreaUnDrawPenWidthSelected = pointerCircleAreaPenWidthSelected + 2;
		pointerCircleAreaUnDrawPenWidthUnSelected = pointerCircleAreaPenWidthUnSelected + 2;

		// ==================================== Pen strokes =======================

		circlePenWidthBasicStrokeSelected = new BasicStroke(circlePenWidthSelected);
		// Strokes are fixed here, so changing a width later without rerunning doInit has no effect
		// on drawing.
		circlePenWidthBasicStrokeUnSelected = new BasicStroke(circlePenWidthUnSelected);
		pointerLinePenBasicStrokeSelected = new BasicStroke(pointerLinePenWidthSelected);
		pointerLinePenBasicStrokeUnSelected = new BasicStroke(pointerLinePenWidthUnSelected);

		pointerCircleAreaPenBasicStrokeSelected = new BasicStroke(pointerCircleAreaPenWidthSelected);
		pointerCircleAreaPenBasicStrokeUnSelected = new BasicStroke(pointerCircleAreaPenWidthUnSelected);

		//-----------------------------------------------
		pixelMaxValueX = mapSize.width * mapPosSize.intValue() - pointerLineUnDrawPenWidthSelected;
		// Example: a map 50 positions wide at 10 pixels each with erase width 3 gives a maximum x
		// of 497 and a minimum of 3.
		pixelMaxValueY = mapSize.height * mapPosSize.intValue() - pointerLineUnDrawPenWidthSelected;
		pixelMinValueX = pointerLineUnDrawPenWidthSelected;
		pixelMinValueY = pointerLineUnDrawPenWidthSelected;

		// -----------------------------------------------------------------------
		setMapLayerName(configUIHT);
		// The image size depends on mapSize and mapPosSize, so both must already be set.
		createLayerImage();

		// Any layer already registered under this name is removed before a new one is created and
		// given the fresh image.
		mapPanel.getMapContainer().removeMapLayerWithName(aimLayerName);
		layer = mapPanel.getMapContainer().createMapLayer(aimLayerName, true);
		layer.setImage(bufferedImage);


	}

	//==================================== method ============================
	// << Finalize&Dispose >>-------------------------------------------------------------




	@Override
	protected void finalize()				{	disposeObject(); }

	/**
	 * Explicit disposal and finalize run the same teardown.
	 */
	public void dispose()					{	disposeObject(); }
	/**
	 * Drops the image, the panel, the layer and the loggers; draw calls after this reach a null
	 * mapPanel.
	 */
	private void disposeObject()
	{
		layoutDelete();

		configUIHT = null;
		mapPanel = null;

		layer = null;

		errorLog = null;
		infoLog = null;
	}


	//==================================== method ============================
	// << Create Objects >>---------------------------------------------------------------
	public void createLayerImage()
	{
		try
		{
			// The image is one pixel larger than the map's pixel extent in each direction, e.g. 50
			// by 40 positions at 10 pixels give 501 by 401.
			bufferedImage = new BufferedImage(mapSize.width*mapPosSize.intValue()+1, mapSize.height*mapPosSize.intValue()+1, BufferedImage.TYPE_INT_ARGB);
			// An alpha-only view of the same pixels; clearing through it leaves the colour bits in
			// place.
			bufferedImageRaster = bufferedImage.getAlphaRaster();
			imageGraphics = (Graphics)bufferedImage.getGraphics();
			imageGraphics2D = (Graphics2D)imageGraphics;
		}
		catch(Exception e)
		{
			// On failure the image fields keep their previous values, which are null on a first
			// call.
			errorLog.warning("Error. ");
		}
	}

	//==================================== method ============================
	// << Update Objects >>---------------------------------------------------------------
	public void updateMapImage()
	{
		// The layer is looked up by name on each call, so doInit must have created it.
		mapPanel.getMapContainer().getMapLayerWithName(aimLayerName).setImage(bufferedImage);
		mapPanel.updateMap();

	}


	//==================================== method ============================
	// << Delete Objects >>---------------------------------------------------------------)
	public void layoutDelete()
	{
		// Only the image and the plain Graphics are dropped; the raster and the Graphics2D keep
		// their references.
		bufferedImage = null;
		imageGraphics = null;


	}

	//==================================== method ============================
	// << Private Method >> ---------------------------------------------------------------)

	private Rectangle
	 	mapPixelRectangle = new Rectangle(0,0,0,0);


	/**
	 * Centres an image of the given pixel size on a position's pixel centre, e.g. position (3,4),
	 * 10 pixels per position and an 8 by 8 image give the centre (26,36) and the rectangle
	 * (22,32,8,8).
	 */
	private Rectangle getImagePixelRectangleOnMap(Point imagePos, Dimension imagePixelSize)
	{
		return new Rectangle(
			(int)((imagePos.x-0.5)*mapPosSize.intValue())+1
				- imagePixelSize.width/2,
			(int)((imagePos.y-0.5)*mapPosSize.intValue())+1
				- imagePixelSize.height/2,
			imagePixelSize.width,
			imagePixelSize.height);
	}

	private Rectangle getImagePixelRectangleOnMapCut(Rectangle imagePixelRectangle)
	{
		// The result is the overlap with mapPixelRectangle, which is declared above as an empty
		// rectangle at the origin.
		return (Rectangle)imagePixelRectangle.createIntersection(mapPixelRectangle);
	}



	/**
	 * Returns, in the image's own coordinates, the part of the image that falls inside
	 * mapPixelRectangle's width and height, e.g. x -3 and width 10 on a 100 wide map give x 3 and
	 * width 7.
	 */
	private Rectangle getVisibleImagePixelRectangleOnMap(Rectangle imageOnMapPixelRectangle)
	{
		int unitX1 = 0;
		int unitY1 = 0;
 		int unitX2 = 0;
 		int unitY2 = 0;

		// For an x of 0 or less the left cut is -x, which is also 0 when x is 0.
		if(imageOnMapPixelRectangle.x > 0)
	 		unitX1 = 0; else unitX1 = -imageOnMapPixelRectangle.x;
		if(imageOnMapPixelRectangle.x+imageOnMapPixelRectangle.width > mapPixelRectangle.width)
		  	unitX2 = mapPixelRectangle.width - imageOnMapPixelRectangle.x;
			else
			unitX2 =
				imageOnMapPixelRectangle.x+imageOnMapPixelRectangle.width -
				imageOnMapPixelRectangle.x;
		if(imageOnMapPixelRectangle.y > 0)
	 		unitY1 = 0; else unitY1 = -imageOnMapPixelRectangle.y;
		if(imageOnMapPixelRectangle.y+imageOnMapPixelRectangle.height > mapPixelRectangle.height)
		  	unitY2 = mapPixelRectangle.height - imageOnMapPixelRectangle.y;
			else
			unitY2 =
				imageOnMapPixelRectangle.y+imageOnMapPixelRectangle.height -
				imageOnMapPixelRectangle.y;
		return 
		  new Rectangle(
	 	 	unitX1,
	 	 	unitY1,
			unitX2 - unitX1,
			unitY2 - unitY1
		  );
	}

	/**
	 * Same clipping against any area: image (5,5,10,10) in area (8,0,4,20) cuts 3 off the left and
	 * 1 off the right, giving (3,0,4,10) in image coordinates.
	 */
	private Rectangle getVisibleImagePixelRectangleOnArea(Rectangle imagePixelRectangle, Rectangle areaPixelRectangle)
	{
		int unitX1 = 0;
		int unitY1 = 0;
 		int unitX2 = 0;
 		int unitY2 = 0;

		if(imagePixelRectangle.x > areaPixelRectangle.x)
	 		unitX1 = 0; else unitX1 = areaPixelRectangle.x - imagePixelRectangle.x;
		if(imagePixelRectangle.x+imagePixelRectangle.width > areaPixelRectangle.x+areaPixelRectangle.width)
		  	unitX2 = areaPixelRectangle.x+areaPixelRectangle.width - imagePixelRectangle.x;
			else
			unitX2 = imagePixelRectangle.width;
		if(imagePixelRectangle.y > areaPixelRectangle.y)
	 		unitY1 = 0; else unitY1 = areaPixelRectangle.y - imagePixelRectangle.y;
		if(imagePixelRectangle.y+imagePixelRectangle.height > areaPixelRectangle.y+areaPixelRectangle.height)
		  	unitY2 = areaPixelRectangle.y+areaPixelRectangle.height - imagePixelRectangle.y;
			else
			unitY2 = imagePixelRectangle.height;
		return 
		  new Rectangle(
	 	 	unitX1,
	 	 	unitY1,
			unitX2 - unitX1,
			unitY2 - unitY1
		  );
	}


	/**
	 * The unit drawn as selected; -1 means none, and drawAim with a manager sets it.
	 */
	int
		selectedUnitIdNr = -1;

	/**
	 * Draws the aim of every unit in the session except the given one, skipping units whose aim is
	 * not active.
	 */
	public void drawAllAimExept(int notUnitIDNr)
	{
		UnitData[] unitData = unitDataStorage.getAllUnitsInTheSession();
		for (int i = 0; i < unitData.length; i++)
		{
			if(
				unitData[i].getIDNr() != notUnitIDNr &&
				unitData[i].getAimActive())
			{
				// The id match only decides whether the unit is drawn when unselected aims are
				// hidden; drawAim(UnitData) takes its look from getAimSelectedInUI.
				if(unitData[i].getIDNr() == selectedUnitIdNr)
				{
					drawAim(unitData[i]);
				}
				else
				{
					if(displayUnselectedAim )
					{
						drawAim(unitData[i]);
					}
				}

			}
		}

	}

	/**
	 * Draws the unit's aim, then the inner and outer shoot circles at the same radii and centre
	 * over it, using the shoot colours.
	 */
	public void drawShoot(UnitData unitData)
	{
		drawAim(unitData.getPos().x,unitData.getPos().y,unitData.getAimPos().x,unitData.getAimPos().y,
		    unitData.getIDNr()==selectedUnitIdNr);

		// A map position becomes its pixel centre as (pos-0.5)*mapPosSize+1, e.g. position 3 at 10
		// pixels gives 26.
		int mapPosCentrumX = (int)((unitData.getPos().x-0.5)*mapPosSize.intValue())+1;
		int mapPosCentrumY = (int)((unitData.getPos().y-0.5)*mapPosSize.intValue())+1;
		drawShootCircle(mapPosCentrumX,mapPosCentrumY,circleInnerRadie,shootInnerColor, unitData.getIDNr()==selectedUnitIdNr);
		drawShootCircle(mapPosCentrumX,mapPosCentrumY,circleOuterRadie,shootOuterColor, unitData.getIDNr()==selectedUnitIdNr);
	}

	/**
	 * Uses the unit's stored position and aim point; the aim point is already in pixels.
	 */
	public void drawAim(UnitData unitData)
	{
		drawAim(unitData.getPos().x,unitData.getPos().y,unitData.getAimPos().x,unitData.getAimPos().y,unitData.getAimSelectedInUI());
	}
	/**
	 * Same as above but with a substitute unit position in map coordinates.
	 */
	public void drawAim(UnitData unitData,int newUnitPosX,int newUnitPosY)
	{
		drawAim(newUnitPosX,newUnitPosY,unitData.getAimPos().x,unitData.getAimPos().y,unitData.getAimSelectedInUI());
	}


	/**
	 * Makes this manager's unit the selected one, draws it as selected, then draws every other
	 * active aim; the id must be stored first so the other units are drawn around it.
	 */
	public void drawAim(int mapCoordinateX, int mapCoordinateY, AmmunitionShooterControlDisplayMgr ammunitionShooterControlDisplayMgr,int aimPointX,int aimPointY)
	{
		this.ammunitionShooterControlDisplayMgr = ammunitionShooterControlDisplayMgr;
		selectedUnitIdNr = ammunitionShooterControlDisplayMgr.getUnitData().getIDNr();
		drawAim(mapCoordinateX,mapCoordinateY,aimPointX, aimPointY,true);
		drawAllAimExept(selectedUnitIdNr);
	}


	/**
	 * The unit position is in map coordinates and the aim point in pixels; an aimPointX of -1 or
	 * less means no aim point, and only circles are drawn.
	 */
	public void drawAim(int unitMapCoordinateX,int unitMapCoordinateY, int aimPointX, int aimPointY,boolean selected)
	{
		int mapPosCentrumX = (int)((unitMapCoordinateX-0.5)*mapPosSize.intValue())+1;
		int mapPosCentrumY = (int)((unitMapCoordinateY-0.5)*mapPosSize.intValue())+1;
		if(selected)
		{
			drawAimCircle(mapPosCentrumX,mapPosCentrumY,circleInnerRadie,circleInnerColorSelected,selected);				// Unit Pos circle
			drawAimCircle(mapPosCentrumX,mapPosCentrumY,circleOuterRadie,circleOuterColorSelected,selected);				// Unit Pos circle
		}
		else
		{
			// Unselected units are drawn only when displayUnselectedAim is on.
			if(displayUnselectedAim)
			{
				drawAimCircle(mapPosCentrumX,mapPosCentrumY,circleInnerRadie,circleInnerColorUnSelected,selected);				// Unit Pos circle
				drawAimCircle(mapPosCentrumX,mapPosCentrumY,circleOuterRadie,circleOuterColorUnSelected,selected);				// Unit Pos circle
			}
		}
		// The segment draw after each line draw reads the shared end points that drawPointerLine
		// or setPointerCircleAreaDrawCoordnates just set.
		if(aimPointX >-1)
		{
			if(selected)
			{
				drawPointerLine(mapPosCentrumX,mapPosCentrumY,aimPointX, aimPointY, pointerLineColorSelected, pointerLinePenBasicStrokeSelected);
				drawPointerCircleArea(pointerCircleAreaLastDrawnX1, pointerCircleAreaLastDrawnY1, pointerCircleAreaLastDrawnX2, pointerCircleAreaLastDrawnY2, pointerCircleAreaColorSelected, pointerCircleAreaPenBasicStrokeSelected);
			}
			else
			{
				if(displayUnselectedAim)
				{
					// Without the distance flag no line is drawn, but the segment end points are
					// still computed so the segment between the circles appears alone.
					if(displayUnselectedAimDistance)
							drawPointerLine(mapPosCentrumX,mapPosCentrumY,aimPointX, aimPointY, pointerLineColorUnSelected, pointerLinePenBasicStrokeUnSelected);
					else
							setPointerCircleAreaDrawCoordnates(mapPosCentrumX,mapPosCentrumY,aimPointX, aimPointY);

					drawPointerCircleArea(pointerCircleAreaLastDrawnX1, pointerCircleAreaLastDrawnY1, pointerCircleAreaLastDrawnX2, pointerCircleAreaLastDrawnY2, pointerCircleAreaColorUnSelected, pointerCircleAreaPenBasicStrokeUnSelected);
				}
			}
		}
	}


	/**
	 * Outlines a circle of the given radius around a pixel centre, with the stroke for selected or
	 * unselected aims.
	 */
	private void drawAimCircle(
		int unitMapCoordinatePosCentrumX,
		int unitMapCoordinatePosCentrumY,
		int radie,
		Color color,
		boolean selected)
	{
		Shape circle =
			new Ellipse2D.Float(
				(float)(unitMapCoordinatePosCentrumX-radie),
				(float)(unitMapCoordinatePosCentrumY-radie),
				(float)(radie*2),(float)(radie*2));

		imageGraphics2D.setPaint(color);

		if(selected)
			imageGraphics2D.setStroke(circlePenWidthBasicStrokeSelected);
		else
			imageGraphics2D.setStroke(circlePenWidthBasicStrokeUnSelected);

		imageGraphics2D.draw(circle);
		// The repaint region adds 5 pixels around the circle's bounds, e.g. centre 26 and radius
		// 10 give 11 to 41.
		mapPanel.getMapContainer().update(unitMapCoordinatePosCentrumX-radie-5,unitMapCoordinatePosCentrumY-radie-5,unitMapCoordinatePosCentrumX+radie+5,unitMapCoordinatePosCentrumY+radie+5); // Update changed image
	}

	/**
	 * Same drawing and repaint as drawAimCircle, used for the shoot colours.
	 */
	private void drawShootCircle(
		int unitMapCoordinatePosCentrumX,
		int unitMapCoordinatePosCentrumY,
		int radie,
		Color color,
		boolean selected)
	{
		Shape circle =
			new Ellipse2D.Float(
				(float)(unitMapCoordinatePosCentrumX-radie),
				(float)(unitMapCoordinatePosCentrumY-radie),
				(float)(radie*2),(float)(radie*2));

		imageGraphics2D.setPaint(color);

		if(selected)
			imageGraphics2D.setStroke(circlePenWidthBasicStrokeSelected);
		else
			imageGraphics2D.setStroke(circlePenWidthBasicStrokeUnSelected);

		imageGraphics2D.draw(circle);
		mapPanel.getMapContainer().update(unitMapCoordinatePosCentrumX-radie-5,unitMapCoordinatePosCentrumY-radie-5,unitMapCoordinatePosCentrumX+radie+5,unitMapCoordinatePosCentrumY+radie+5); // Update changed image
	}

	/**
	 * Erases a unit's line, then its circles, around its pixel centre.
	 */
	public void unDrawAim(UnitData unitData)
	{
		int mapPosCentrumX = (int)((unitData.getPos().x-0.5)*mapPosSize.intValue())+1;
		int mapPosCentrumY = (int)((unitData.getPos().y-0.5)*mapPosSize.intValue())+1;

		// Erasing the line redraws the unit's circles, so the circles are cleared afterwards; the
		// other order would leave them visible.
		unDrawPointerLine(unitData);

		clearCircle(mapPosCentrumX,mapPosCentrumY,circleInnerRadie, unitData.getIDNr()==selectedUnitIdNr);				// Unit Pos circle
		clearCircle(mapPosCentrumX,mapPosCentrumY,circleOuterRadie, unitData.getIDNr()==selectedUnitIdNr);				// Unit Pos circle

	}

	/**
	 * Clears the square around the circle widened by the pen width, e.g. centre 26, radius 10 and
	 * pen 2 clear 14 up to but not including 38.
	 */
	private void clearCircle(int mapPosCentrumX, int mapPosCentrumY, int radie, boolean selected)
	{
		if(selected)
		{
			clearArea(mapPosCentrumX-radie-circlePenWidthSelected,mapPosCentrumY-radie-circlePenWidthSelected,
					  mapPosCentrumX+radie+circlePenWidthSelected,mapPosCentrumY+radie+circlePenWidthSelected);
			mapPanel.getMapContainer().update(mapPosCentrumX-radie-circlePenWidthSelected,mapPosCentrumY-radie-circlePenWidthSelected,
											  mapPosCentrumX+radie+circlePenWidthSelected,mapPosCentrumY+radie+circlePenWidthSelected); // Update changed image

		}
		else
		{
			clearArea(mapPosCentrumX-radie-circlePenWidthUnSelected,mapPosCentrumY-radie-circlePenWidthUnSelected,
					  mapPosCentrumX+radie+circlePenWidthUnSelected,mapPosCentrumY+radie+circlePenWidthUnSelected);
			mapPanel.getMapContainer().update(mapPosCentrumX-radie-circlePenWidthUnSelected,mapPosCentrumY-radie-circlePenWidthUnSelected,
											  mapPosCentrumX+radie+circlePenWidthUnSelected,mapPosCentrumY+radie+circlePenWidthUnSelected); // Update changed image
		}



	}


	/**
	 * Moves the selected unit's aim to the dragged pixel: erases the old line and segment, stores
	 * the new point, redraws line, circles and segment, then redraws every other unit's aim.
	 */
	public void mouseDragged(int x,int y)
	{

		// The unit of ammunitionShooterControlDisplayMgr is read throughout, so a drag with no
		// manager set does nothing.
		if(ammunitionShooterControlDisplayMgr == null) return;
		// A drag switches the aim on if it was off and refreshes the panel's buttons.
		if(!ammunitionShooterControlDisplayMgr.getUnitData().getAimActive())
		{
			ammunitionShooterControlDisplayMgr.getUnitData().setAimActive(true);
			ammunitionShooterControlDisplayMgr.getAmmunitionShooterControlDisplayPanel().updateEnabledButtons();
		}

		if(ammunitionShooterControlDisplayMgr != null)
		{

			// unDrawPointerLine works from the aim position the unit holds now, so erasing runs
			// before setAimPoint is called with the new point.
			if(ammunitionShooterControlDisplayMgr.getUnitData().getAimPos().x > -1)
			{
				// Eraise the last aim line pos


				unDrawPointerLine(ammunitionShooterControlDisplayMgr.getUnitData());

				// Other units' drawing overwrites the shared segment end points, so they are
				// recomputed from the last drag's line before that segment is erased.
				if(lastMouseDragCx > -1)
				{
					setPointerCircleAreaDrawCoordnates(lastMouseDragCx, lastMouseDragCy, lastMouseDragPx, lastMouseDragPy);
				}

				unDrawPointerCircleArea();

			}

			// Hands the new pixel aim point to the manager.
			ammunitionShooterControlDisplayMgr.setAimPoint(x,y);

		}


		int mapPosCentrumX = (int)((ammunitionShooterControlDisplayMgr.getUnitData().getPos().x-0.5)*mapPosSize.intValue())+1;
		int mapPosCentrumY = (int)((ammunitionShooterControlDisplayMgr.getUnitData().getPos().y-0.5)*mapPosSize.intValue())+1;

		// Remembered so the next drag can recompute and erase this drag's segment.
		lastMouseDragCx = mapPosCentrumX;
		lastMouseDragCy = mapPosCentrumY;
		lastMouseDragPx = x;
		lastMouseDragPy = y;

		drawPointerLine(mapPosCentrumX,mapPosCentrumY,x, y, pointerLineColorSelected, pointerLinePenBasicStrokeSelected);

		drawAimCircle(mapPosCentrumX,mapPosCentrumY,circleInnerRadie,circleInnerColorSelected,true);				// Unit Pos circle
		drawAimCircle(mapPosCentrumX,mapPosCentrumY,circleOuterRadie,circleOuterColorSelected,true);				// Unit Pos circle

		drawPointerCircleArea(pointerCircleAreaLastDrawnX1, pointerCircleAreaLastDrawnY1, pointerCircleAreaLastDrawnX2, pointerCircleAreaLastDrawnY2, pointerCircleAreaColorSelected, pointerCircleAreaPenBasicStrokeSelected);


		// Clearing rectangles may have cut into other units' drawings, so they are all redrawn.
		drawAllAimExept(selectedUnitIdNr);

	}
	/**
	 * Pixel centre and aim point of the last drag's line; Cx of -1 means no drag has been drawn
	 * since the manager was set or cleared.
	 */
	int lastMouseDragCx = -1;
	int lastMouseDragCy = -1;
	int lastMouseDragPx = -1;
	int lastMouseDragPy = -1;

	public void mousePressed(int x, int y)
	{

	}

	/**
	 * Redraws every aim except the selected unit's when the drag ends.
	 */
	public void mouseReleased(int x,int y)
	{
		drawAllAimExept(selectedUnitIdNr);
	}

	public void mouseClicked(int x,int y)
	{



	}

	// ============ drawPointerLine =============

	public void drawPointerLine(int unitMapCoordinatePosCentrumX,int unitMapCoordinatePosCentrumY, int aimPointX, int aimPointY, Color color, BasicStroke penBasicStroke)
	{
		// Draws the line from the unit's pixel centre to the aim point and stores the
		// between-circle end points for the segment draw that follows.
		Shape line =
			new Line2D.Float(
				unitMapCoordinatePosCentrumX,
				unitMapCoordinatePosCentrumY,
				aimPointX,
				aimPointY);

		imageGraphics2D.setPaint(color);
		imageGraphics2D.setStroke(penBasicStroke);
		imageGraphics2D.draw(line);
		setPointerCircleAreaDrawCoordnates(unitMapCoordinatePosCentrumX,unitMapCoordinatePosCentrumY, aimPointX, aimPointY);
		// The four branches order the corners so update gets the top-left corner first, padded by
		// the selected line width for either stroke; centre (26,36) and aim (10,50) give (9,35) to
		// (27,51).
		if(unitMapCoordinatePosCentrumX<aimPointX)
		{
			if(unitMapCoordinatePosCentrumY<aimPointY)
			{
				mapPanel.getMapContainer().update(unitMapCoordinatePosCentrumX-pointerLinePenWidthSelected,unitMapCoordinatePosCentrumY-pointerLinePenWidthSelected,
												  aimPointX+pointerLinePenWidthSelected,aimPointY+pointerLinePenWidthSelected);
			}
			else
			{
				mapPanel.getMapContainer().update(unitMapCoordinatePosCentrumX-pointerLinePenWidthSelected,aimPointY-pointerLinePenWidthSelected,
												  aimPointX+pointerLinePenWidthSelected,unitMapCoordinatePosCentrumY+pointerLinePenWidthSelected);
			}
		}
		else
		{
			if(unitMapCoordinatePosCentrumY<aimPointY)
			{
				mapPanel.getMapContainer().update(aimPointX-pointerLinePenWidthSelected,unitMapCoordinatePosCentrumY-pointerLinePenWidthSelected,
												  unitMapCoordinatePosCentrumX+pointerLinePenWidthSelected,aimPointY+pointerLinePenWidthSelected);
			}
			else
			{
				mapPanel.getMapContainer().update(aimPointX-pointerLinePenWidthSelected,aimPointY-pointerLinePenWidthSelected,
												  unitMapCoordinatePosCentrumX+pointerLinePenWidthSelected,unitMapCoordinatePosCentrumY+pointerLinePenWidthSelected);
			}
		}
	}

	/**
	 * Clears the line's bounding box, padded by the erase width, from the unit's pixel centre to
	 * its stored aim point.
	 */
	public void unDrawPointerLine(UnitData unitData)
	{
		int mapPosCentrumX = (int)((unitData.getPos().x-0.5)*mapPosSize.intValue())+1;
		int mapPosCentrumY = (int)((unitData.getPos().y-0.5)*mapPosSize.intValue())+1;

		if(mapPosCentrumX<unitData.getAimPos().x)
		{
			if(mapPosCentrumY<unitData.getAimPos().y)
				clearArea(mapPosCentrumX-pointerLineUnDrawPenWidthSelected,
					mapPosCentrumY-pointerLineUnDrawPenWidthSelected,
					unitData.getAimPos().x + pointerLineUnDrawPenWidthSelected,
					unitData.getAimPos().y + pointerLineUnDrawPenWidthSelected);
			else
				clearArea(
					mapPosCentrumX - pointerLineUnDrawPenWidthSelected,
					unitData.getAimPos().y - pointerLineUnDrawPenWidthSelected,
					unitData.getAimPos().x + pointerLineUnDrawPenWidthSelected,
					mapPosCentrumY + pointerLineUnDrawPenWidthSelected);
		}
		else
		{
			if(mapPosCentrumY<unitData.getAimPos().y)
				clearArea(unitData.getAimPos().x-pointerLineUnDrawPenWidthSelected,
					mapPosCentrumY-pointerLineUnDrawPenWidthSelected,
					mapPosCentrumX + pointerLineUnDrawPenWidthSelected,
					unitData.getAimPos().y + pointerLineUnDrawPenWidthSelected);
			else
				clearArea(
					unitData.getAimPos().x-pointerLineUnDrawPenWidthSelected,
					unitData.getAimPos().y-pointerLineUnDrawPenWidthSelected,
					mapPosCentrumX + pointerLineUnDrawPenWidthSelected,
					mapPosCentrumY + pointerLineUnDrawPenWidthSelected);
		}


		// The cleared box holds the unit's circles, so they are redrawn, selected or not by id,
		// before the region is repainted.
		if(unitData.getIDNr()==selectedUnitIdNr)
		{
			drawAimCircle(mapPosCentrumX,mapPosCentrumY,circleInnerRadie,circleInnerColorSelected,true);				// Unit Pos circle
			drawAimCircle(mapPosCentrumX,mapPosCentrumY,circleOuterRadie,circleOuterColorSelected,true);				// Unit Pos circle

		}
		else
		{
			drawAimCircle(mapPosCentrumX,mapPosCentrumY,circleInnerRadie,circleInnerColorUnSelected,false);				// Unit Pos circle
			drawAimCircle(mapPosCentrumX,mapPosCentrumY,circleOuterRadie,circleOuterColorUnSelected,false);				// Unit Pos circle
		}



		// Repaints the same box that was cleared, in the same corner order.
		if(mapPosCentrumX<unitData.getAimPos().x)
		{
			if(mapPosCentrumY<unitData.getAimPos().y)
			{
				mapPanel.getMapContainer().update(mapPosCentrumX-pointerLineUnDrawPenWidthSelected,mapPosCentrumY-pointerLineUnDrawPenWidthSelected,
													  unitData.getAimPos().x+pointerLineUnDrawPenWidthSelected,unitData.getAimPos().y+pointerLineUnDrawPenWidthSelected);
			}
			else
			{
				mapPanel.getMapContainer().update(mapPosCentrumX-pointerLineUnDrawPenWidthSelected,unitData.getAimPos().y-pointerLineUnDrawPenWidthSelected,
													  unitData.getAimPos().x+pointerLineUnDrawPenWidthSelected,mapPosCentrumY+pointerLineUnDrawPenWidthSelected);
			}
		}
		else
		{
			if(mapPosCentrumY<unitData.getAimPos().y)
			{
				mapPanel.getMapContainer().update(unitData.getAimPos().x-pointerLineUnDrawPenWidthSelected,mapPosCentrumY-pointerLineUnDrawPenWidthSelected,
												  mapPosCentrumX+pointerLineUnDrawPenWidthSelected,unitData.getAimPos().y+pointerLineUnDrawPenWidthSelected);
			}
			else
			{
				mapPanel.getMapContainer().update(unitData.getAimPos().x-pointerLineUnDrawPenWidthSelected,unitData.getAimPos().y-pointerLineUnDrawPenWidthSelected,
												  mapPosCentrumX+pointerLineUnDrawPenWidthSelected,mapPosCentrumY+pointerLineUnDrawPenWidthSelected);
			}
		}

	}

	// ============ drawPointerCircleArea =============


	public int pointerCircleAreaLastDrawnX1 = -1;
	public int pointerCircleAreaLastDrawnY1 = -1;
	public int pointerCircleAreaLastDrawnX2 = -1;
	public int pointerCircleAreaLastDrawnY2 = -1;

	// Set pointerCircleAreaLastDrawnX,Y to the part of the line between the inner and outer circle
	private void setPointerCircleAreaDrawCoordnates(int lineX1, int lineY1, int lineX2, int lineY2)
	{
		// The square of the line length in integer pixels; a zero length makes both end points
		// fall back to the line's start, since 0 times the infinite or NaN ratio casts to 0.
		double lineLength = Math.sqrt(
			  (lineX2-lineX1)*(lineX2-lineX1)
			+ (lineY2-lineY1)*(lineY2-lineY1));

		// Each end point lies at its radius along the line: line (0,0) to (30,40) has length 50,
		// so inner radius 10 gives (6,8) and outer radius 20 gives (12,16). A radius longer than
		// the line puts the point past the aim point.
		double pInner = circleInnerRadie / lineLength;
		pointerCircleAreaLastDrawnX1 = (int)((lineX2-lineX1) * pInner) + lineX1;
		pointerCircleAreaLastDrawnY1 = (int)((lineY2-lineY1) * pInner) + lineY1;
		double pOuter = circleOuterRadie / lineLength;
		pointerCircleAreaLastDrawnX2 = (int)((lineX2-lineX1) * pOuter) + lineX1;
		pointerCircleAreaLastDrawnY2 = (int)((lineY2-lineY1) * pOuter) + lineY1;
	}

	/**
	 * Draws the segment with the given colour and stroke, then repaints its box padded by the
	 * selected segment erase width.
	 */
	public void drawPointerCircleArea(int x1, int y1,int x2, int y2, Color color, BasicStroke penBasicStroke)
	{

		Shape line =
			new Line2D.Float(
				x1,
				y1,
				x2,
				y2);

		imageGraphics2D.setPaint(color);
		imageGraphics2D.setStroke(penBasicStroke);
		imageGraphics2D.draw(line);
		if(x1<x2)
		{
			// y1 is compared with the stored Y2 field; every call in this class passes the stored
			// fields, so that equals y2.
			if(y1<pointerCircleAreaLastDrawnY2)
			{
				mapPanel.getMapContainer().update(x1-pointerCircleAreaUnDrawPenWidthSelected,y1-pointerCircleAreaUnDrawPenWidthSelected,
												  x2+pointerCircleAreaUnDrawPenWidthSelected,y2+pointerCircleAreaUnDrawPenWidthSelected);
			}
			else
			{
				mapPanel.getMapContainer().update(x1-pointerCircleAreaUnDrawPenWidthSelected,y2-pointerCircleAreaUnDrawPenWidthSelected,
												  x2+pointerCircleAreaUnDrawPenWidthSelected,y1+pointerCircleAreaUnDrawPenWidthSelected);
			}
		}
		else
		{
			if(y1<pointerCircleAreaLastDrawnY2)
			{
				mapPanel.getMapContainer().update(x2-pointerCircleAreaUnDrawPenWidthSelected,y1-pointerCircleAreaUnDrawPenWidthSelected,
												  x1+pointerCircleAreaUnDrawPenWidthSelected,y2+pointerCircleAreaUnDrawPenWidthSelected);
			}
			else
			{
				mapPanel.getMapContainer().update(x2-pointerCircleAreaUnDrawPenWidthSelected ,y2-pointerCircleAreaUnDrawPenWidthSelected,
												  x1+pointerCircleAreaUnDrawPenWidthSelected,y1+pointerCircleAreaUnDrawPenWidthSelected);
			}
		}



	}



	/**
	 * Clears the box of the stored segment, padded by the selected segment erase width, without
	 * itself asking the map container to repaint.
	 */
	public void unDrawPointerCircleArea()
	{
		// The branches only order the corners so clearArea receives the smaller coordinates first.
		if(pointerCircleAreaLastDrawnX1<pointerCircleAreaLastDrawnX2)
			{
				if(pointerCircleAreaLastDrawnY1<pointerCircleAreaLastDrawnY2)
				{
					clearArea(pointerCircleAreaLastDrawnX1-pointerCircleAreaUnDrawPenWidthSelected,
						pointerCircleAreaLastDrawnY1-pointerCircleAreaUnDrawPenWidthSelected,
						pointerCircleAreaLastDrawnX2+pointerCircleAreaUnDrawPenWidthSelected,
						pointerCircleAreaLastDrawnY2+pointerCircleAreaUnDrawPenWidthSelected);
				}
				else
				{
					clearArea(pointerCircleAreaLastDrawnX1-pointerCircleAreaUnDrawPenWidthSelected,
						pointerCircleAreaLastDrawnY2-pointerCircleAreaUnDrawPenWidthSelected,
						pointerCircleAreaLastDrawnX2+pointerCircleAreaUnDrawPenWidthSelected,
						pointerCircleAreaLastDrawnY1+pointerCircleAreaUnDrawPenWidthSelected);
				}
			}
			else
			{
				if(pointerCircleAreaLastDrawnY1<pointerCircleAreaLastDrawnY2)
				{
					clearArea(pointerCircleAreaLastDrawnX2-pointerCircleAreaUnDrawPenWidthSelected,
						pointerCircleAreaLastDrawnY1-pointerCircleAreaUnDrawPenWidthSelected,
						pointerCircleAreaLastDrawnX1+pointerCircleAreaUnDrawPenWidthSelected,
						pointerCircleAreaLastDrawnY2+pointerCircleAreaUnDrawPenWidthSelected);
				}
				else
				{
					clearArea(pointerCircleAreaLastDrawnX2-pointerCircleAreaUnDrawPenWidthSelected,
						pointerCircleAreaLastDrawnY2-pointerCircleAreaUnDrawPenWidthSelected,
						pointerCircleAreaLastDrawnX1+pointerCircleAreaUnDrawPenWidthSelected,
						pointerCircleAreaLastDrawnY1+pointerCircleAreaUnDrawPenWidthSelected);
				}
			}

	}



	// ----------------------------------------------------------------, Clear Area)--
	// Makes the area transparent by zeroing the alpha band
	private void clearArea(int areaX1, int areaY1, int areaX2, int areaY2)
	{
		double
			array[] = null;
		// Coordinates are clamped to the raster, and the upper bounds are exclusive; a box with x1
		// at or past x2 clears nothing.
		areaX1 = Math.max(areaX1, 0);
		areaY1 = Math.max(areaY1, 0);
		areaX2 = Math.min(areaX2, bufferedImageRaster.getWidth());
		areaY2 = Math.min(areaY2, bufferedImageRaster.getHeight());

			for(int x = areaX1; x < areaX2; x++)
				{

					for(int y = areaY1; y < areaY2; y++)
						{
							// The alpha raster has one band, so the reused array holds just the
							// alpha value.
							array = bufferedImageRaster.getPixel(x,y,array);
							// A zero alpha makes the pixel fully transparent while its colour bits
							// stay as they were.
							array[0] *= 0;
							bufferedImageRaster.setPixel(x,y,array);
						}
				}
	}


	// ==================================== classes =======================


	public class DissolveFilter extends RGBImageFilter
	{
	  private int
	    alpha;
		private int
			redTransparentColor;

	  /**
	   * A pixel becomes transparent only when its red equals this value and its green and blue are
	   * zero.
	   */
	  public DissolveFilter(int redTransparentColor)
	  {
	    // Lets the filter work on an indexed image's colour table rather than on each pixel.
	    canFilterIndexColorModel = true;
			this.redTransparentColor = redTransparentColor;
	  }

	  @Override
	  public int filterRGB(int x, int y, int rgb)
	  {
	    DirectColorModel
	      cm = (DirectColorModel)ColorModel.getRGBdefault();

	    int alpha, red, green, blue;
	    // Splits the pixel using the default ARGB layout.
	    alpha = cm.getAlpha(rgb);
	    red = cm.getRed(rgb);
	    green = cm.getGreen(rgb);
	    blue = cm.getBlue(rgb);

			// Every other pixel becomes fully opaque, whatever its alpha was, e.g. with 255 here
			// 0xFFFF0000 becomes 0x00FF0000 and 0x80FFFFFF becomes 0xFFFFFFFF.
			if(blue == 0 && red == redTransparentColor && green == 0)
				alpha = 0;
				else
				alpha = 255;

			// Repacks the channels as ARGB; an alpha of 255 shifted into the top byte gives a
			// negative int, which is the normal form of an opaque pixel.
			return (alpha << 24) | (red << 16) | (green << 8) | blue;
	  }
	}

}
