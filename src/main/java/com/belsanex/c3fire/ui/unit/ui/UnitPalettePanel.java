/*
 * Shows a column of unit rows, each with a position marker square and an intention marker square,
 * and turns mouse presses on those squares into a unit selection. setUnitDataStorage must be
 * called before doInit: doInit copies the units flagged for either palette into a second storage,
 * and layoutMake sizes the panel height from that storage's count. A background image of labels,
 * unit images and names is built once on the first paint; the selection markers are then drawn
 * over it on every paint. A press on a square records the row, unit ID and marker type, passes the
 * ID and type to mapPaletteData, and calls setSelected on the unit found by ID in the full session
 * storage.
 */
package com.belsanex.c3fire.ui.unit.ui;

import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.ui.map.MapPaletteData;
import com.belsanex.c3fire.ui.map.ui.MapBasePanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageObserver;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;

/**
 * The panel passes itself as the ImageObserver to drawImage, so an image that finishes loading
 * later triggers a repaint through the standard Component update.
 */
public class UnitPalettePanel extends MapBasePanel implements ImageObserver, MouseListener {

	// Logging
	protected transient Logger errorLog;
	protected transient Logger infoLog;
	/**
	 * Loggers are transient and fetched by name, so calling this again restores them; the
	 * constructor calls it so errorLog exists before any config lookup can warn.
	 */
	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog =  Logger.getLogger("ErrorLog");
	}

		/**
 * Reference to the MapPaletteData object for the palette
 * 
 */
private MapPaletteData mapPaletteData;
/**
 * A reference to the UnitDataStorage object containing all the units for
 * the map session
 *
 */
private UnitDataStorage unitDataStorage;
/**
 * A reference to the UnitDataStorage object containing all the units which should 
 * be displayed in the palette
 *
 */
private UnitDataStorage unitDataDisplayedInPaletteStorage;
/**
 * This variable sets the marking of intentions for all units
 *
 */
public boolean markIntentions;
/**
 * This is variable sets the marking of positions for all units
 *
 */
public boolean markPositions;

	public UnitPalettePanel() {
	super();
	this.initLoggers();
}
/**
 * Initializes the panel, builds the storage of units shown in the
 * palette and makes the layout.
 * 
 */
public void	doInit() {
	// The order matters: the displayed storage must exist before layoutMake reads its size for the
	// panel height.
	super.doInit();
	this.createUnitDataDisplayedInPaletteStorage();	
	this.layoutMake();
	
}
/**
 * Makes the layout 
 * 
 */
public void layoutMake() {
	
	super.layoutMake();
	addMouseListener(this);	
	

	//setPanelLabel
	setPanelLabelSt(configUIHT);
	setPositionLabelSt(configUIHT);
	setIntentionLabelSt(configUIHT);	
	setPanelSizeX(configUIHT);
	
	setBackground(globalColorBackground);
	setForeground(globalColorForeground);
	setFont(globalFont);
	fontMetrics = getFontMetrics(globalFont);

	// Only the width is known here; the height is set further down once the row pitch is computed.
	size = new Dimension(panelSizeX,0);

	// With a font height of 15, labelSizeY is 10 and spaceSize is 6 (integer division).
	labelSizeY = fontMetrics.getHeight()*2/3;
	spaceSize = labelSizeY*2/3;
	
	startY = 45;
	int startX = -9;

	// Worked example for a 12-point font: posSize 18, fixImageX 10, fixImageY 64, fixRectX 9,
	// fixRectY 63, fixStringX 35, fixStringY 77 and stepY 23.
	posSize = (int)(globalFont.getSize()*1.5);
	fixImageX = (int)(posSize*1.1)+startX;
	fixImageY	= startY+(int)(posSize*1.1);
	fixRectX = posSize+startX;
	fixRectY = startY+posSize;
	fixStringX = (posSize * 3) +startX - 10;
	fixStringY = startY+(int)(posSize*1.8);

	stepY	= (int)(posSize*1.3);
	// One row per displayed unit plus three rows of header space; with 4 units and stepY 23 this
	// gives 23*7.0-45+45 = 161.
	size.height	= (int)(stepY*(unitDataDisplayedInPaletteStorage.size()+1.5+1.5)-45+startY);

	size = new Dimension(size.width,size.height);
	// Setting preferred, maximum and minimum to the same Dimension keeps layout managers from
	// resizing the panel.
	setSize(size);
	setPreferredSize(size);
	setMaximumSize(size);
	setMinimumSize(size);	

	setBorder(
		BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(
				" "+panelLabelSt+" "),
			BorderFactory.createEmptyBorder(4,4,4,4)));

	Color c = Color.green;
	int RGB = c.getRGB();
	Color c1 = new Color( RGB );
}
protected void 	finalize() {
	disposeObject();
}
public void 	dispose() {
	disposeObject();
}
private void 	disposeObject() {
  layoutDelete();

  configUIHT = null;
  unitDataStorage = null;
  mapPaletteData = null;
  unitDataDisplayedInPaletteStorage = null;
  unitDataStorage = null;
  errorLog = null;
  infoLog = null;
}
private String panelLabelSt = "";
/**
 * A missing key returns null and leaves the label null; a non-String value throws
 * ClassCastException, which is logged and leaves the previous label.
 */
private void setPanelLabelSt(Hashtable configUIHT){
	try{
		panelLabelSt = 	(String)configUIHT.get("com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel"+"-PanelLabel");
	}catch (Exception e){
		errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel"+"-PanelLabel' in user interface config file.");
	}
}
private int panelSizeX = 100;
private void setPanelSizeX(Hashtable configUIHT){
	try{
		// A missing or non-numeric value makes parseInt throw, so the warning is logged and the
		// default width of 100 is kept.
		panelSizeX = (Integer.parseInt((String)configUIHT.get("com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel"+"-SizeX"))	);
	}catch (Exception e){
		errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel"+"-SizeX' in user interface config file.");
	}
}
private String positionLabelSt = "";
private void setPositionLabelSt(Hashtable configUIHT){
	try{
		positionLabelSt = 	(String)configUIHT.get("com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel"+"-PositionLabel");
	}catch (Exception e){
		errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel"+"-PositionLabel' in user interface config file.");
	}
}
private String intentionLabelSt = "";
private void setIntentionLabelSt(Hashtable configUIHT){
	try{
		intentionLabelSt = 	(String)configUIHT.get("com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel"+"-IntentionLabel");
	}catch (Exception e){
		errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel"+"-IntentionLabel' in user interface config file.");
	}
}
/**
 * Hides the panel and drops drawing resources; a null backGroundImage makes the next
 * paintComponent try to rebuild the image.
 */
public void layoutDelete(){
  setVisible(false);	
	backGroundImage				= null;
	fontMetrics 						= null;
	globalColorBackground		= null;
	globalFont							= null;
	globalColorForeground 	= null;
	globalColorPanelLineLight 	= null;
	globalColorPanelLineShadow 	= null;
	globalColorPanelLineText 	= null;
	panelLabelSt 						= null;
	intentionLabelSt				= null;
	positionLabelSt					= null;
}
	/**
	 * Marks position of the unit
	 * 
	 */
	public static int POSITION = 1;	
	/**
	 * Marks intention of the unit
	 * 
	 */
	public static int	INTENTION = 2;
	/**
	 * The current selected object position in the palette, used to 
	 * place the marker in the right place
	 * 
	 */
	public int selectedNr = -1;
	/**
	 * The ID nr of the current selected object
	 * 
	 */
	public int selectedUnitIDNr = -1;
	/**
	 * The current selected object type, position or intention
	 * 
	 */
	public int selectedType = -1;
	/**
	 * Size of the palette
	 * 
	 */
	private Dimension size = new Dimension(130,0);
	/**
	 * The background image with draw all the pictures etc.
	 * 
	 */
	private Image backGroundImage;

	/**
	 * Size of the marker square
	 * 
	 */
	private int posSize = 0;
	/**
	 * Drawing offsets set in layoutMake; row i adds i*stepY to each Y value.
	 */
	private int fixImageX = 0;
	private int fixImageY = 0;
	private int fixRectX  = 0;
	private int fixRectY  = 0;
	private int fixStringX = 0;
	private int fixStringY = 0;
	private int startY = 0;
	/**
	 * Vertical pitch between unit rows, also used as the horizontal gap from the position column
	 * to the intention column.
	 */
	private int stepY = 0;
	/**
	 * Y-size of the label
	 * 
	 */
	private int labelSizeY = 0;
	/**
	 * Border size setting
	 * 
	 */
	private int spaceSize = 0;
	/**
	 * Reference to the FontMetrics object for the current font. 
	 * 
	 */
	private FontMetrics fontMetrics;

	/**
	 * Returns the panel's own size object rather than a copy.
	 */
	public Dimension getPreferredSize() {
	return size;
	}
	public int getSelectedUnitIDNr() {
	return selectedUnitIDNr;
	}
	/**
	 * Looks the unit up by ID in the full session storage, not in the displayed subset.
	 */
	public UnitData getSelectedObject() {
	return unitDataStorage.getUnitWithIDNr(getSelectedUnitIDNr());
	}
	public String getSelectedIDName() {
	return unitDataStorage.getUnitWithIDNr(getSelectedUnitIDNr()).getIDName();
	}
/**
 * Resets row and ID but keeps selectedType; since no row matches -1, every marker is redrawn
 * unselected. getGraphics can return null when the panel is not displayable, which
 * drawSelectMarker skips.
 */
public void unselect() {
	selectedNr = -1;
	selectedUnitIDNr = -1;
	drawSelectMarker(getGraphics());
}
public void setPointerSelected() {
	selectedNr = -1;
	selectedUnitIDNr = -1;
	drawSelectMarker(getGraphics());
}
private void drawBackGroundImage() {
	try {
	// createImage returns null when the panel is not displayable; the resulting exception is
	// caught and logged, and backGroundImage stays null so the next paint tries again.
	backGroundImage = createImage(size.width,size.height);
	
	Graphics backGroundImageGraphics = backGroundImage.getGraphics();
	
		// Column headers sit above the first row; the intention header is shifted right by stepY
		// and down by two thirds of stepY so the two labels stagger.
		backGroundImageGraphics.drawString(positionLabelSt == null ? "" : positionLabelSt, fixImageX, fixStringY-startY);
		backGroundImageGraphics.drawString(intentionLabelSt == null ? "" : intentionLabelSt, fixImageX+stepY, (fixStringY-startY)+stepY*2/3 );
		// Separator under the headers; with the 12-point example it runs at y 56 from x 9 to x 50.
		backGroundImageGraphics.drawLine(fixRectX, fixRectY-stepY/3,  fixRectX+stepY+posSize, fixRectY-stepY/3 );
		
		UnitData[] unitArray = unitDataDisplayedInPaletteStorage.getAllUnitsInTheSession();
		if ( unitArray != null ) {
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				// Intention images appear for controlled units, or for every unit when
				// markIntentions is set; the finest log fires whenever the image is absent or the
				// unit is not flagged for the intention palette.
				if ( unitArray[unitIndex].getControl() || markIntentions) {
					if ( unitArray[unitIndex].getDisplayedInIntentionPalette() && unitArray[unitIndex].getIntentionImage() != null ) {
					backGroundImageGraphics.drawImage(unitArray[unitIndex].getIntentionImage(),fixImageX+stepY,fixImageY+unitIndex*stepY,this);
					}  else {
						errorLog.finest("Unable to draw unit intention image, image=null");
					}
				}			
				// Position images appear only for units not under control.
				if ( ! unitArray[unitIndex].getControl() ) {
					if ( unitArray[unitIndex].getDisplayedInPositionPalette() && unitArray[unitIndex].getPositionImage() != null ) {
					  backGroundImageGraphics.drawImage(unitArray[unitIndex].getPositionImage(),fixImageX,fixImageY+unitIndex*stepY,this);
					}  else {
						errorLog.finest("Unable to draw unit position image, image=null");
				}
			}

		// Names go right of both marker columns; in the 12-point example at x 58, baseline
		// 77+23*row.
		backGroundImageGraphics.drawString( unitArray[unitIndex].getIDName(), fixStringX+stepY, fixStringY+unitIndex*stepY );
	  }
	  // Markers are also baked into the cached image, but paintComponent redraws the current ones
	  // over it.
	  drawSelectMarker(backGroundImageGraphics);
		}
	} catch ( Exception e ) { errorLog.warning("Unable to drawBackGroundImage : "+e.toString());}
}
//Function to add a border
private void 	drawPanelBorder(String pLabel, int x1, int y1, int x2, int y2, Color pLight, Color pShadow, Graphics g) {
	try {
  // The label width sets the gap left in the top edge so the label text is not crossed by the
  // line.
  int i = fontMetrics.stringWidth(pLabel);
  g.setColor(globalColorPanelLineText);
	g.drawString(pLabel, x1+spaceSize*9/6, y1+labelSizeY);
  // Shadow pass draws the outer outline; the light pass below is offset by one pixel to give an
  // etched look.
  g.setColor(pShadow);
  g.drawLine(x1,    y1+labelSizeY/2,     x1,    y2   );
  g.drawLine(x2-1,  y1+labelSizeY/2+2,   x2-1,  y2   );
  g.drawLine(x1,    y1+labelSizeY/2,     x1+spaceSize,    y1+labelSizeY/2);
  g.drawLine(x1+2*spaceSize+i,  y1+labelSizeY/2,   x2,  y1+labelSizeY/2);
  g.drawLine(x1+2,  y2-1,           x2,    y2-1);
  
  g.setColor(pLight);
  g.drawLine(x1+1,  y1+labelSizeY/2+1,     x1+1,       	    y2-2);
  g.drawLine(x2,    y1+labelSizeY/2+1,     x2,    	        y2-1);
  g.drawLine(x1+1,  y1+labelSizeY/2+1,     x1+spaceSize,    y1+labelSizeY/2+1);
  g.drawLine(x1+2*spaceSize+i,  y1+labelSizeY/2+1,   x2-2,  y1+labelSizeY/2+1);
  g.drawLine(x1+1,  y2,           	    x2-1,    y2);
  
  g.setColor(Color.black);
} catch (Exception e) { errorLog.warning("Error : "+e.toString()); }
}
public void drawSelectMarker(Graphics g) {
	try {
	// Guards against getGraphics returning null when called outside a paint.
	if (g != null) {
		UnitData[] unitArray = unitDataDisplayedInPaletteStorage.getAllUnitsInTheSession();
		if (unitArray != null) {
		for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
			//position marker, only for units not under control
		  if (!unitArray[unitIndex].getControl()) {
		  // Both outlines of every square are drawn each time, so a square that lost the selection
		  // is overwritten back to gray and black.
		  if (
		  	( selectedNr == unitIndex ) &&
		  	( selectedType == POSITION )
		 		) {
		    g.setColor(Color.white);
		    g.drawRect(fixRectX,fixRectY+unitIndex*stepY,posSize,posSize);
		    g.drawRect(fixRectX-1,fixRectY+unitIndex*stepY-1,posSize+2,posSize+2);
		  	} else {
		    g.setColor(Color.lightGray);
		    g.drawRect(fixRectX-1,fixRectY+unitIndex*stepY-1,posSize+2,posSize+2);
		    g.setColor(Color.black);
		    g.drawRect(fixRectX,fixRectY+unitIndex*stepY,posSize,posSize);
		  	}
		  }

		  //intention marker, for controlled units or when intentions are marked
		  if ( unitArray[unitIndex].getControl() || markIntentions) {
		  if (
		  	( selectedNr == unitIndex ) &&
		  	( selectedType == INTENTION )
		 		) {
		    g.setColor(Color.white);
		    g.drawRect(fixRectX+stepY,fixRectY+unitIndex*stepY,posSize,posSize);
		    g.drawRect(fixRectX+stepY-1,fixRectY+unitIndex*stepY-1,posSize+2,posSize+2);
		  	} else {
		    g.setColor(Color.lightGray);
		    g.drawRect(fixRectX+stepY-1,fixRectY+unitIndex*stepY-1,posSize+2,posSize+2);
		    g.setColor(Color.black);
		    g.drawRect(fixRectX+stepY,fixRectY+unitIndex*stepY,posSize,posSize);
		  	}
		  }		    
		}
		}
	} } catch (Exception e) { errorLog.warning("Error : "+e.toString()); }
}
public void paintComponent(Graphics g) {
	//In order to get things to paint properly
	super.paintComponent(g);
	try {
	  // Built lazily because the image needs a displayable panel; later paints reuse it until
	  // layoutDelete clears it.
	  if ( backGroundImage == null ) {
	  	drawBackGroundImage();
	  }
		// Draw background image
	g.drawImage(backGroundImage,0,0,this);
	drawSelectMarker(g);
	} catch ( Exception e ) { errorLog.warning("Error : "+e.toString());}
}

public void mousePressed(MouseEvent event) {
	// Presses are ignored entirely unless map manipulation is enabled.
	if ( mapManipulationEnabled ) {
	int pointX = event.getX();
	int pointY = event.getY();

	UnitData[] unitArray = unitDataDisplayedInPaletteStorage.getAllUnitsInTheSession();

	// Example with 12-point offsets: row 1's position square spans x 9..27 and y 86..104, so a
	// press at (15, 90) selects row 1 as POSITION if markPositions is set. Presses exactly on an
	// edge miss because the comparisons are strict.
	for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
		//position marker hit
	if (
			(! unitArray[unitIndex].getControl()) && markPositions &&
			( pointX > fixRectX ) &&
			( pointX < fixRectX+posSize )  &&
		 ( pointY > fixRectY+unitIndex*stepY ) &&
		 ( pointY < fixRectY+unitIndex*stepY+posSize )) {
		selectedNr = unitIndex;
		selectedUnitIDNr = unitArray[unitIndex].getIDNr();
		selectedType = POSITION;
		mapPaletteData.setUnitSelected( selectedUnitIDNr, selectedType);
		unitDataStorage.getUnitWithIDNr(selectedUnitIDNr).setSelected();
		// Forcing the index to the length ends the loop after the first hit.
		unitIndex = unitArray.length;
		
	//intention marker hit
	} else if
		 ( ( unitArray[unitIndex].getControl() || markIntentions) &&
			 (pointX > fixRectX+stepY ) &&
		 ( pointX < (fixRectX+posSize)+stepY )  &&
		 ( pointY > fixRectY+unitIndex*stepY ) &&
		 ( pointY < fixRectY+unitIndex*stepY+posSize )) {
		// Example: row 1's intention square spans x 32..50 and y 86..104, so a press at (40, 90)
		// selects it.
		selectedNr = unitIndex;
		selectedUnitIDNr = unitArray[unitIndex].getIDNr();
		selectedType = INTENTION;
		mapPaletteData.setUnitSelected( selectedUnitIDNr, selectedType );
		unitDataStorage.getUnitWithIDNr(selectedUnitIDNr).setSelected();
		unitIndex = unitArray.length;
	} 
	// else nothing is selected
	
	}
	
	// Markers are redrawn after every press; a miss leaves the earlier selection in place.
	drawSelectMarker(getGraphics());
	} // if map manipulation enabled
}
public void mouseEntered(MouseEvent event) {}
public void mouseExited(MouseEvent event) {}
public void mouseReleased(MouseEvent event) {}
public void mouseClicked(MouseEvent event) {}
/**
 * Indicates if the map manipulation is enabled or not
 * 
 */
private boolean mapManipulationEnabled = false;
public void	setMapManipulationEnabled( boolean mapManipulationEnabled) {
	this.mapManipulationEnabled = mapManipulationEnabled;
}
public boolean	getMapManipulationEnabled() {
	return mapManipulationEnabled;
}
/**
 * Sets the MapPaletteData object for the palette
 * 
 */
public void setMapPaletteData( MapPaletteData mapPaletteData ) {
	this.mapPaletteData = mapPaletteData;
}
/**
 * Sets the UnitDataStorage holding all the units for the map session
 * 
 */
public void setUnitDataStorage( UnitDataStorage unitDataStorage ) {
	this.unitDataStorage = unitDataStorage;
}
/**
 * Sets the UnitDataStorage holding all the units for the palette panel,
 * only the units that are displayed in the palette
 * 
 */
public void setUnitDataDisplayedInPaletteStorage( UnitDataStorage unitDataDisplayedInPaletteStorage ) {
	this.unitDataDisplayedInPaletteStorage = unitDataDisplayedInPaletteStorage;
}
/**
 * A new storage is made on each call; if unitDataStorage is null the exception is logged and the
 * displayed storage stays empty.
 */
public void createUnitDataDisplayedInPaletteStorage() {
	try {
	this.unitDataDisplayedInPaletteStorage =  new UnitDataStorage();
		UnitData[] unitDatas = this.unitDataStorage.getAllUnitsInTheSession();
		for ( int i = 0 ; i < unitDatas.length ; i++ ) {
			// A unit is shown when flagged for either palette; row order follows the order
			// returned by getAllUnitsInTheSession.
			if( unitDatas[i].getDisplayedInIntentionPalette() || unitDatas[i].getDisplayedInPositionPalette() )  {
				this.unitDataDisplayedInPaletteStorage.insertNewUnit( unitDatas[i] );
			}
		}
	} catch ( Exception e ) {
	errorLog.warning("Error : "+e.toString());
	}
}
/**
 * Sets the marking of intentions
 * 
 */
public void setMarkIntentions(boolean markIntentions) {
	// Does not repaint; markers read this flag on every paint, but the intention images in the
	// cached background change only when the image is rebuilt.
	this.markIntentions = markIntentions;
}
/**
 * Sets the marking of positions
 * 
 */
public void setMarkPositions(boolean markPositions) {
	// Only affects hit-testing in mousePressed; position squares and images are drawn regardless
	// of this flag.
	this.markPositions = markPositions;
}
}
