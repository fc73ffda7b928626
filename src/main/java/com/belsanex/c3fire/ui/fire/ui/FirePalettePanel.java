package com.belsanex.c3fire.ui.fire.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireStateType;
import com.belsanex.c3fire.global.fire.FireStateTypeStorage;
import com.belsanex.c3fire.ui.map.MapPaletteData;
import com.belsanex.c3fire.ui.map.ui.MapBasePanel;
import com.belsanex.c3tool.tools.StringTools;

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
 *  Show palette of fire stategroups
 */

public class FirePalettePanel extends MapBasePanel implements ImageObserver, MouseListener{
	
	//Objects created locally
	
	protected transient Logger errorLog;
	protected transient Logger infoLog;
	
	//External objects registered via set method
	private Environment env;
	public FireStateTypeStorage fireStateTypeStorage;
	private MapPaletteData mapPaletteData;
	
	//Object creator (constructor)
	public FirePalettePanel(){
		super();
		initLoggers();
	}
	
	public void initLoggers(){
		infoLog=Logger.getLogger("InfoLog");
		errorLog=Logger.getLogger("ErrorLog");
	}
	
	//--------------------------------------
	//Set methods for registration
	/**
	 *  Register Environment object
	 */
	public void setEnv(Environment envObj){
		env=envObj;
	}
	
	/**
	 *  Register FireStateTypeStorage object
	 */
	public void setFireStateTypeStorage(FireStateTypeStorage fireStateTypeStorageObj){
		fireStateTypeStorage=fireStateTypeStorageObj;
	}
	
	public void setMapPaletteData(MapPaletteData mapPaletteDataObj){
		mapPaletteData=mapPaletteDataObj;
	}
	
	//--------------------------------------
	
	//Config
	
	private String visibleFiresInPalette="";
	private String[] visibleFiresInPaletteArray;

	
	public void setVisibleFiresInPalette(String par){
		// A null argument is treated as empty, which selects the show-all-states mode everywhere.
		if(par==null){
			par="";
		}
		
		visibleFiresInPalette=par;
		
		StringTools stringTool=new StringTools();
		// The list is split on commas, and each entry is later looked up by name through
		// getFireStateWithName.
		visibleFiresInPaletteArray=stringTool.textToArray(par,",");
		
	}
	
	public String getVisibleFiresInPalette(){
		return visibleFiresInPalette;
	}
		
	//End: Config
	
	//Method: doInit
	/**
	*  Is called from the super-class on initialization; makes the layout
	*/
	public void doInit(){
		super.doInit();
		//Make layout
		layoutMake();
	}//-END------------------------------------------------------------------------
	
	//Method: finalize
	/**
	*  Dispose all created and given objects when garbage collected.
	*/
	protected void finalize(){
		// Runs the same teardown as dispose when the object is collected, so calling both is
		// expected and the nulling is repeated.
		disposeAllCreatedObjects();
		disposeAllGivenObjects();
	}//-END------------------------------------------------------------------------
	
	public void dispose(){
		disposeAllCreatedObjects();
		disposeAllGivenObjects();
	}
	
	private void disposeAllGivenObjects(){
		fireStateTypeStorage=null;
		// configUIHT is cleared here, so layoutMake cannot be run again after dispose.
		configUIHT=null;
		mapPaletteData=null;
	}
	
	private void disposeAllCreatedObjects(){
		layoutDelete();
		infoLog=null;
		errorLog=null;
	}//-END------------------------------------------------------------------------
	
	
	
	//============================================================
	//Layout of the Panel
	//============================================================

	//Layout variabels
	private String panelLabelSt="";

	private void setPanelLabelSt(Hashtable configUIHT){
		try{
			// A missing key falls back to the default title. A non-String value throws a
			// ClassCastException, is only logged, and keeps the previous title.
			panelLabelSt=(String)configUIHT.get("com.belsanex.c3fire.ui.fire.ui.FirePalettePanel-BorderTitle");
			if(panelLabelSt==null){
				//@TODO: Language
				panelLabelSt="Fire Palette";
			}
		}catch(Exception e){
			errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.fire.ui.FirePalettePanel-BorderTitle' in user interface config file.");
		}	
	}//-END------------------------------------------------------------------------
		
	
	private int panelSizeX=100;
	
	private void setPanelSizeX(Hashtable configUIHT){
		try{
			// A missing or non-numeric value keeps the default width of 100.
			panelSizeX=Integer.parseInt((String)configUIHT.get("com.belsanex.c3fire.ui.fire.ui.FirePalettePanel-SizeX"));
		}catch(Exception e){
			errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.fire.ui.FirePalettePanel-SizeX' in user interface config file.");
			//Ok, use default value
		}	
	}//-END------------------------------------------------------------------------

	

	//------------------------------------------------------------
	
	public int selectedNr=-1;
	private Dimension size=new Dimension(130,0);
	
	private Image backGroundImage;
	private int posSize;
	private int fixImageX=0;
	private int fixImageY=0;
	private int fixRectX=0;
	private int fixRectY=0;
	private int fixStringX=0;
	private int fixStringY=0;
	
	private int stepY=0;
	private int labelSizeY=0;
	private int spaceSize=0;
	
	private FontMetrics fontMetrics;
	//Method: layoutMake
	/**
	*  Make layout
	*/
	public void layoutMake(){
		super.layoutMake();
		//================= Add listener to listen to mouse events. ================================
		addMouseListener(this);
		//----------------------------------------------------------------------------------------
		
		setPanelLabelSt(configUIHT);
		setPanelSizeX(configUIHT);
		
		size=new Dimension(panelSizeX,0);
	
		setBackground(globalColorBackground);
		setForeground(globalColorForeground);
		setFont(globalFont);
		
		fontMetrics=getFontMetrics(globalFont);
		// Label height is two thirds of the font line height and the gap is two thirds of that.
		// drawPanelBorder uses both values for the title and line offsets.
		labelSizeY=fontMetrics.getHeight()*2/3;
		spaceSize=labelSizeY*2/3;
	
		int startY=5;
		// The negative start pulls the column left so that, after the 1.0 to 2.5 posSize
		// multipliers, the image and rect start near the inner border.
		int startX=-9;
		// All slot geometry scales from the font size. With size 12, posSize is 18, the image sits
		// at (10,24), the rect at (9,23), the text at (36,37) for the first row.
		posSize=(int)(globalFont.getSize()*1.5);
		fixImageX=(int)(1.1*posSize)+startX;
		fixImageY=startY+(int)(1.1*posSize);
		fixRectX=posSize+startX;
		fixRectY=startY+posSize;
		fixStringX=(int)(2.5*posSize)+startX;
		fixStringY=startY+(int)(1.8*posSize);
		stepY=(int)(1.3*posSize);
		
		// Height is stepY times (number of fire states + 1.5) minus 5, so it tracks the full
		// storage count even when a sublist is shown. Example: font size 12 gives posSize 18 and
		// stepY 23; with 5 states the height is 23*6.5-5 = 144 (truncated from 144.5).
		size.setSize(size.width,(int)(stepY*(fireStateTypeStorage.size()+1.5)-5));
		setSize(size);
		setPreferredSize(size);
		setMaximumSize(size);
		setMinimumSize(size);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" "+panelLabelSt+" "),BorderFactory.createEmptyBorder(4,4,4,4)));
		
	}//-END------------------------------------------------------------------------//End: Method: layoutMake
	
	//Method: layoutDelete
	/**
	*  Delete layout
	*/
	public void layoutDelete(){
		// Clears the shared globals, so painting after this fails until layoutMake runs again.
		setVisible(false);
		backGroundImage=null;
		fontMetrics=null;
		globalColorBackground=null;
		globalFont=null;
		globalColorForeground=null;
		globalColorPanelLineLight=null;
		globalColorPanelLineShadow=null;
		globalColorPanelLineText=null;
		panelLabelSt=null; 
		size=null;
	}//-END------------------------------------------------------------------------//End: Method: layoutDelete
	
	//Method: getPreferredSize
	/**
	*  getPreferredSize
	*/
	public Dimension getPreferredSize(){
		return size;
	}//-END------------------------------------------------------------------------//End: Method: getPreferredSize
	
	//Method: getSelectedNr
	/**
	*  Get selected nr
	*/
	public int getSelectedNr(){
			// Any negative value reads as no selection and is returned as -1.
			if(selectedNr>-1){
				return selectedNr;
			}//if
		return -1;
	}//-END------------------------------------------------------------------------//End: Method: getSelectedNr
	
	//Method: getSelectedIDObject
	/**
	*  getSelectedIDObject
	*/
	public FireStateType getSelectedIDObject(){
		if(getSelectedNr()>-1){
			return fireStateTypeStorage.getFireStateWithIDNr(getSelectedNr());
		}
		return null;
	}//-END------------------------------------------------------------------------//End: Method: getSelectedIDObject
	
	//Method: getSelectedIDName
	/**
	*  Get selected name
	*/
	public String getSelectedIDName(){
		if(getSelectedNr()>-1){
			// Assumes the selected ID is still in storage, since a missing entry throws here.
			return fireStateTypeStorage.getFireStateWithIDNr(getSelectedNr()).idName;
		}
		return "";
	}//-END------------------------------------------------------------------------//End: Method: getSelectedIDName
	
	//Method: unselect
	/**
	*  unselect
	*/
	public void unselect(){
		selectedNr=-1;
		// getGraphics can return null when the panel is not displayable. drawSelectMarker then
		// does nothing and the change shows on the next paint.
		drawSelectMarker(getGraphics());
	}//-END------------------------------------------------------------------------//End: Method: unselect
	
	//Method: createBackGroundImage
	/**
	*  Create background image
	*/
	private void createBackGroundImage(){
		//---------------- Start: createBackGroundImage ------------------
		try{
			// Requires layoutMake to have run. size is null after layoutDelete and the height is 0
			// before layoutMake, and either makes the image creation fail into the catch.
			backGroundImage=this.createImage(size.width,size.height);
			Graphics backGroundImageGraphics=backGroundImage.getGraphics();

			//First check which mode to view (all or sublist), display all fire states
			//if "visibleFiresInPalette" is empty (default)
			if(visibleFiresInPalette.length()==0){
		
				//Display all firestates
				FireStateType obj;
			
				int ymax=fireStateTypeStorage.size();
				// Storage IDs are taken as 1..size with no gaps. Row y is drawn at offset
				// (y-1)*stepY, so ID 1 is the top row.
				for (int y=1; y <= ymax; y++){
					obj=fireStateTypeStorage.getFireStateWithIDNr(y);
					// A null entry or image is only logged. The drawImage below still dereferences
					// obj, and a null obj throws to the outer catch, which aborts the rest of the
					// image.
					if(obj==null){
						errorLog.warning("fireStateType=null nr="+y);
					}else if(obj.image==null){
						errorLog.warning("fireStateTypeImage=null nr="+y);
					}
					backGroundImageGraphics.drawImage(obj.image,fixImageX ,fixImageY+(y-1)*stepY,this);
					// Only IDs 1 to 5 get a caption. Any other ID is drawn with an image only.
					if(obj.idNr==FireStateTypeStorage.StateNotBurning){
						backGroundImageGraphics.drawString(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.fire.ui.FirePalettePanel","FireStateTextNormal"),fixStringX,fixStringY+(y-1)*stepY);
					}else if(obj.idNr==FireStateTypeStorage.StateBurning){
						backGroundImageGraphics.drawString(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.fire.ui.FirePalettePanel","FireStateTextFire"),fixStringX,fixStringY+(y-1)*stepY);
					}else if(obj.idNr==FireStateTypeStorage.StateClosedOut){
						backGroundImageGraphics.drawString(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.fire.ui.FirePalettePanel","FireStateTextClosedOut"),fixStringX,fixStringY+(y-1)*stepY);
					}else if(obj.idNr==FireStateTypeStorage.StateBurnedOut){
						backGroundImageGraphics.drawString(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.fire.ui.FirePalettePanel","FireStateTextBurnedOut"),fixStringX,fixStringY+(y-1)*stepY);
					}else if(obj.idNr==FireStateTypeStorage.StateFireBreak){
						backGroundImageGraphics.drawString(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.fire.ui.FirePalettePanel","FireStateTextFireBreak"),fixStringX,fixStringY+(y-1)*stepY);
					}
					
				//End: For all fire states
				}			
	
			}else{
		
				//Display the fire states in "visibleFiresInPalette"
				FireStateType obj;
				int ymax;
				
				int y=0;
				
				//The number of fires to display in "fire palette"
				ymax=visibleFiresInPaletteArray.length;
				
				if(backGroundImageGraphics!=null){
				
					for(;y<ymax;y++){
						// Each row has its own try so an unknown name in the list skips that row
						// only and the remaining rows still draw.
						try{
						//Get firestate by name (get index in fireStateTypeStorage by comparing names)
						obj=fireStateTypeStorage.getFireStateWithName(visibleFiresInPaletteArray[y]);
						if(obj.image==null){
							errorLog.warning("Error: obj.image == null");
						}
						backGroundImageGraphics.drawImage(obj.image,fixImageX ,fixImageY+y*stepY,this);
						if(obj.idNr==FireStateTypeStorage.StateNotBurning){
							backGroundImageGraphics.drawString(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.fire.ui.FirePalettePanel","FireStateTextNormal"),fixStringX,fixStringY+y*stepY);
						}else if(obj.idNr==FireStateTypeStorage.StateBurning){
							backGroundImageGraphics.drawString(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.fire.ui.FirePalettePanel","FireStateTextFire"),fixStringX,fixStringY+y*stepY);
						}else if(obj.idNr==FireStateTypeStorage.StateClosedOut){
							backGroundImageGraphics.drawString(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.fire.ui.FirePalettePanel","FireStateTextClosedOut"),fixStringX,fixStringY+y*stepY);
						}else if(obj.idNr==FireStateTypeStorage.StateBurnedOut){
							backGroundImageGraphics.drawString(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.fire.ui.FirePalettePanel","FireStateTextBurnedOut"),fixStringX,fixStringY+y*stepY);
						}else if(obj.idNr==FireStateTypeStorage.StateFireBreak){
							backGroundImageGraphics.drawString(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.fire.ui.FirePalettePanel","FireStateTextFireBreak"),fixStringX,fixStringY+y*stepY);
						}
							
						//End: try
						}catch(Exception e){
							errorLog.warning("Error: Unable to draw image obj id nr = "+y);
						}
					
					//End: For visible fire states
					}
				
				}else{
					errorLog.warning("Error: backGroundImageGraphics == null ");
				}
			
			//End: Else for all fire states/ sublist of fire states
			}//else
			
				
			// The selection frames are drawn into the cached image as well. paintComponent draws
			// them again on top each time, so the cached copy only matters until the next repaint.
			drawSelectMarker(backGroundImageGraphics);
			backGroundImageGraphics.dispose();
		//-------------End: createBackGroundImage --------------------------------------------------
		
		//-------------- Start: Handle exception ------------------------------------------------
		}catch(Exception e){
			errorLog.warning("Error :"+e.toString());
		}//End: try
		//-------------End: Handle exception --------------------------------------------------
		
	}//-END------------------------------------------------------------------------//End: Method: createBackGroundImage
	
	//Method: drawPanelBorder
	/**
	*  Draw the border around the form
	*/
	private void drawPanelBorder(String labelSt,int x1,int y1,int x2, int y2,Color bColorLight,Color bColorShadow,Graphics g){
		try{
			int i=fontMetrics.stringWidth(labelSt);
			//Draw string
			g.setColor(globalColorPanelLineText);
			// The title is offset 1.5 spacings in, and the top line leaves a gap the width of the
			// title plus 2 spacings.
			g.drawString(labelSt,x1+spaceSize*9/6 , y1+labelSizeY);
			//Draw lines: shadow
			g.setColor(bColorShadow);
			g.drawLine(x1, 		y1+labelSizeY/2  , 	x1,y2);		//Vleft
			g.drawLine(x2-1,	y1+labelSizeY/2+2,	x2-1,y2);		//Vright
			g.drawLine(x1, 		y1+labelSizeY/2  , 	x1+spaceSize,y1+labelSizeY/2);						//Hupper left
			g.drawLine(x1+2*spaceSize+i, y1+labelSizeY/2, x2,y1+labelSizeY/2);		//Hupper right
			g.drawLine(x1+2  , y2-1, 	  x2,y2-1);						//Hlower
			//Draw lines: light
			g.setColor(bColorLight);
			g.drawLine(x1+1,	y1+labelSizeY/2+1,	x1+1,y2-2);		//Vleft
			g.drawLine(x2,		y1+labelSizeY/2+1,	x2,y2-1);		//Vright
			g.drawLine(x1+1, 	y1+labelSizeY/2+1 , x1+spaceSize,y1+labelSizeY/2+1);						//Hupper left
			g.drawLine(x1+2*spaceSize+i, y1+labelSizeY/2+1, x2-2,y1+labelSizeY/2+1);		//Hupper right
			g.drawLine(x1+1 , y2, 	  x2-1,y2);						//Hlower
			//Reset color
			g.setColor(Color.black);	
		}catch(Exception e){
			errorLog.warning("Error :"+e.toString());
		}//End: try
	}//-END------------------------------------------------------------------------//End: Method: drawPanelBorder
	
	//Method: drawSelectMarker
	/**
	*  Draws the selected border
	*/
	private void drawSelectMarker(Graphics g){
		try{
			if(g!=null){
			
			FireStateType obj;
			
			//First check which mode to view (all or sublist), display all fire states
			//if "visibleFiresInPalette" is empty (default)
			if(visibleFiresInPalette.length()==0){
				
				int ymax=fireStateTypeStorage.size();
				for (int y=1; y <= ymax; y++){
					obj=fireStateTypeStorage.getFireStateWithIDNr(y);
					// In all-states mode the image is redrawn before the frame so that a frame
					// removed from a previously selected row is painted over.
					g.drawImage(obj.image,fixImageX ,fixImageY+(y-1)*stepY,this);
					if(selectedNr==y){
						g.setColor(Color.white);
						// The white frame is the selected look. The light-gray outer plus black
						// inner frame marks an unselected row, and both sit 1 pixel around the
						// posSize square.
						g.drawRect(fixRectX,fixRectY+(y-1)*stepY,posSize,posSize);
						g.drawRect(fixRectX-1,fixRectY+(y-1)*stepY-1,posSize+2,posSize+2);
						g.setColor(Color.black);
					}else{
						g.setColor(Color.lightGray);
						g.drawRect(fixRectX-1,fixRectY+(y-1)*stepY-1,posSize+2,posSize+2);
						g.setColor(Color.black);
						g.drawRect(fixRectX,fixRectY+(y-1)*stepY,posSize,posSize);
					}
				}			
				
			}else{
			
				int ymax;
				
				int y=0;
				
				//The number of fires to display in "fire palette"
				ymax=visibleFiresInPaletteArray.length;
				for(;y<ymax;y++){
					try{
						//Get firestate by name (get index in fireStateTypeStorage by comparing names)
						obj=fireStateTypeStorage.getFireStateWithName(visibleFiresInPaletteArray[y]);
						// Sublist mode compares against idNr, because selectedNr always holds a
						// storage ID, not a list position.
						if(selectedNr==obj.idNr){
							g.setColor(Color.white);
							g.drawRect(fixRectX,fixRectY+y*stepY,posSize,posSize);
							g.drawRect(fixRectX-1,fixRectY+y*stepY-1,posSize+2,posSize+2);
							g.setColor(Color.black);
		
						}else{
							g.setColor(Color.lightGray);
							g.drawRect(fixRectX-1,fixRectY+y*stepY-1,posSize+2,posSize+2);
							g.setColor(Color.black);
							g.drawRect(fixRectX,fixRectY+y*stepY,posSize,posSize);
						}
						
						
					//End: try
					}catch(Exception e){
						errorLog.warning("Error: Unable to draw image obj id nr = "+y);
					}
				}//for
				
			}//else
		
			}//end if(g!=null)
		
		}catch(Exception e){

		}//End: try	
	}//-END------------------------------------------------------------------------//End: Method: drawSelectMarker
	
	//Method: paintComponent
	/**
	*  Paint the screen
	*/
	public void paintComponent(Graphics g){
		super.paintComponent(g);	
		// The background is built once and cached. Changing the visible list or the storage
		// afterwards has no effect until backGroundImage is reset to null, which only layoutDelete
		// does.
		if(backGroundImage==null){
			createBackGroundImage();
		}//if
	
		g.drawImage(backGroundImage,0,0,this);    
		// Redrawn on every paint because the selection can change without rebuilding the cached
		// image.
		drawSelectMarker(g);
	}//-END------------------------------------------------------------------------//End: Method: paintComponent
	
	//===================Start: actions ==========================================================
	//===================== Action: mouse listener ===============================================
	//============================================================================================
	
	//Method: mousePressed
	/**
	*  Handle mouse event.
	*/
	public void mousePressed(MouseEvent event){
		
		// Clicks are ignored until map manipulation is enabled, so the selection can then only
		// change through unselect.
		if(mapManipulationEnabled){
		
			int pointX=event.getX();
			int pointY=event.getY();
		
			int y=1;
		
			//checkd all boxes to see if pressed
		
			//First check which mode to view (all or sublist), display all fire states
			//if "visibleFiresInPalette" is empty (default)
			if(visibleFiresInPalette.length()==0){
			
				int ymax=fireStateTypeStorage.size();
				for (;y<=ymax;y++){
					// The bounds are strict, so a click on the frame edge itself does not select.
					if(pointX>fixRectX && pointX<fixRectX+posSize 
					&&	 pointY>fixRectY+(y-1)*stepY && pointY<fixRectY+(y-1)*stepY+posSize) 
					{ //its in this box
						selectedNr=y;
						drawSelectMarker(getGraphics());
						//Set in mapPaletteData
						mapPaletteData.setFireSelected(y);
						// Setting y past ymax ends the loop after the first hit. Rows do not
						// overlap because stepY (1.3*posSize) exceeds posSize.
						y=ymax+1;
					}
				}			
			
			}else{
		
				int ymax;	
				//The number of fires to display in "fire palette"
				ymax=visibleFiresInPaletteArray.length;
				for(y=0;y<ymax;y++){
					
					//Check if selected
					if(pointX>fixRectX && pointX<fixRectX+posSize 
						&&	 pointY>fixRectY+y*stepY && pointY<fixRectY+y*stepY+posSize) 
					{ //its in this box
						
						// An unknown name here throws out of mousePressed, unlike the drawing
						// code, which catches it per row.
						selectedNr=fireStateTypeStorage.getFireStateWithName(visibleFiresInPaletteArray[y]).idNr;
						
						drawSelectMarker(getGraphics());
						//Set in mapPaletteData
						mapPaletteData.setFireSelected(selectedNr);
						//End drawing loop
						y=ymax;
						
					}//Check if selected
	
				}//loop
				
			}//else
		
		}//End: if(mapManipulationEnabled)
		
	}//-END------------------------------------------------------------------------//End: Method: mousePressed

	public void mouseEntered(MouseEvent event){}
	public void mouseExited(MouseEvent event){}
	public void mouseReleased(MouseEvent event){}
	public void mouseClicked(MouseEvent event){}
	
	//==================== End: actions ==========================================================
	
	//============================================================================================
	
	//Method: get/set mapManipulationEnabled
	private boolean mapManipulationEnabled=false;
	public void setMapManipulationEnabled(boolean par){
		mapManipulationEnabled=par;
	}
	public boolean getMapManipulationEnabled(){
		return mapManipulationEnabled;	
	}
	

	
}//END CLASS DEFINITION FirePalettePanel
