/*
 * Swing panel that lists a set of unit names, one per row, and paints an activity area beside each
 * name. The row list comes from a comma-separated string split by HashTools. layoutMake reads a
 * title and width from the inherited configUIHT table and derives every offset and the panel
 * height from the global font size. The names are drawn once into an off-screen image built on
 * first paint; each later paint copies that image and redraws the activity rows over it.
 * layoutMake reads displayUnits.length, so setVisibleUnitsInActivityPanel has to run before
 * doInit.
 */
package com.belsanex.c3fire.ui.unit.ui;

import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.ui.map.ui.MapBasePanel;
import com.belsanex.c3tool.tools.HashTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;

public class UnitActivityPanel extends MapBasePanel implements ImageObserver {
    private UnitDataStorage unitDataStorage;
    private String[] displayUnits;
 
   public void initLoggers(){
	   infoLog = Logger.getLogger("InfoLog");
       errorLog = Logger.getLogger("ErrorLog");
   }

   public void setUnitDataStorage(UnitDataStorage unitDataStorage){
		this.unitDataStorage = unitDataStorage;
   }
   private void setControlUnits(String[] displayUnits){
	   this.displayUnits = displayUnits;
   }
   
   private String visibleUnitsInActivityPanel = "";
	   public void setVisibleUnitsInActivityPanel(String visibleUnitsInActivityPanel){
		   this.visibleUnitsInActivityPanel = visibleUnitsInActivityPanel;
		    // Height is only computed in layoutMake, so changing the list after layout keeps sizeY
		    // sized for the earlier row count.
		    displayUnits = new HashTools().textToArray(visibleUnitsInActivityPanel, ",");

	   }
	   public String getVisibleUnitsInActivityPanel(){
		   return visibleUnitsInActivityPanel;
	   }

	public UnitActivityPanel(){
		   infoLog = Logger.getLogger("InfoLog");
		   errorLog = Logger.getLogger("ErrorLog");
	   }
	   

	public void doInit() {
	   super.doInit();
	   initLoggers();
	   // Runs after super.doInit because layoutMake reads configUIHT, globalFont and the global
	   // colors.
	   layoutMake();
	}

	 protected void finalize() {
		  disposeObject();
	 }

	 public void dispose() {
	  	  disposeObject();
	 }

	 /**
	  * Shared by dispose and finalize. It hides the panel and drops the cached image, the row list
	  * and the storage, so the drawing methods have nothing left to draw with afterwards.
	  */
	 private void disposeObject() {
		 layoutDelete();
		 configUIHT = null;
		 displayUnits = null;
		 unitDataStorage = null;
		 errorLog = null;
		 infoLog = null;
	 }

	   private String panelLabelSt="";
	   /**
	    * A missing key gives null without an exception, so the border title then reads " null ".
	    * Only a null table reaches the catch.
	    */
	   private void setPanelLabelSt(Hashtable configUIHT) {
		     try {
		         panelLabelSt = (String) configUIHT.get("com.belsanex.c3fire.ui.unit.ui.UnitActivityPanel-PanelLabel");
		    } catch (Exception e) {
		         errorLog.warning( "Unable to get variable 'com.belsanex.c3fire.ui.unit.ui.UnitActivityPanel-PanelLabel' in user interface config file." );
		     }  // end catch
	    }

	   private int panelSizeX=100;
	   /**
	    * A missing or non-numeric value makes parseInt throw, and panelSizeX keeps 100.
	    */
	   private void setPanelSizeX(Hashtable configUIHT) {
		     try {
		         panelSizeX = Integer.parseInt( (String) configUIHT.get("com.belsanex.c3fire.ui.unit.ui.UnitActivityPanel-SizeX"));;
		    } catch (Exception e) {
		         errorLog.warning( "Unable to get variable 'com.belsanex.c3fire.ui.unit.ui.UnitActivityPanel-SizeX' in user interface config file." );
		     }  // end catch
	    }

	   private Image backGroundImage;
	   private Graphics backGroundImageGraphics = null;
	   private FontMetrics fontMetrics;
	   private int sizeX=130;
	   private int sizeY=0;
	   private int startY=0;
	   private int posSize=0; 
	   private int fixImageX=0; 
	   private int fixImageY=0; 
	   private int fixRectX=0; 
	   private int fixRectY=0; 
	   private int fixStringX=0; 
	   private int fixStringY=0;
	   private int stepY=0;
	   private int stepX=5;
	   private int labelSizeX=0;  
	   private int labelSizeY=0;
	   private int spaceSize=0;

	 public void layoutMake(){
		    super.layoutMake();
		    setPanelLabelSt(configUIHT);
		    setPanelSizeX(configUIHT);
		    
		    sizeX = panelSizeX;
		    setBackground(globalColorBackground);
		    setForeground( globalColorForeground );
		    setFont(globalFont);
		    fontMetrics = getFontMetrics(globalFont);
		    // labelSizeY and spaceSize size the title gap that drawWindow leaves in its frame.
		    labelSizeX = fontMetrics.stringWidth("W");
		    labelSizeY=fontMetrics.getHeight()*2/3;
		    spaceSize=labelSizeY*2/3;
		    startY=(int)(5);
		    
		    // Example with font size 12: posSize 18, fixStringX 9, fixStringY 5+32=37, stepY 23,
		    // stepX 27.
		    posSize=(int)(globalFont.getSize()*1.5);
		    fixRectX=posSize;
		    fixRectY=startY+posSize;
		    fixStringX=(int)(0.5*posSize);
		    fixStringY=startY+(int)(1.8*posSize);
		    stepY=(int)(1.3*posSize);
		    stepX=(int)(1.5*posSize);
		    // One row per unit plus one spare row and 5 pixels, so three units at stepY 23 give
		    // 23*4+5=97.
		    sizeY=(int)(stepY*((displayUnits.length+0)/1+1))+5;
		    Dimension size = new Dimension(sizeX, sizeY);
			setSize(size);
			setPreferredSize(size);
			setMaximumSize(size);
			setMinimumSize(size);

		    setBorder( BorderFactory.createCompoundBorder(
		           BorderFactory.createTitledBorder(" " + panelLabelSt + " " ), 
		                    BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) ));
	  }

	 public void layoutDelete(){
			setVisible(false);
			backGroundImage=null;
		    backGroundImageGraphics = null;
		    fontMetrics = null;
		    globalColorBackground=null;
		    globalFont=null;
		    
		    globalColorForeground=null;
		    globalColorPanelLineLight=null;
		    globalColorPanelLineShadow=null;
		    globalColorPanelLineText=null;
		    panelLabelSt=null;
	  }


	  public void drawBackGroundImage(){
		  // Created only once, so the image keeps the sizeX and sizeY that were current at first
		  // paint.
		  if( backGroundImage==null){
			  backGroundImage = createImage(sizeX, sizeY);
			  backGroundImageGraphics=backGroundImage.getGraphics();
		  }
		  for(int unitIndex=0; unitIndex<displayUnits.length; unitIndex++){
			  // Baselines step down by stepY from fixStringY, giving 37 and 60 for the first two
			  // rows in the font-size-12 example.
			  backGroundImageGraphics.drawString(displayUnits[unitIndex], fixStringX, fixStringY+unitIndex*stepY);
		  }
			
		  drawUnitActivity(backGroundImageGraphics);
	  }

	   public void drawUnitActivity(Graphics g){
		   for(int unitIndex=0; unitIndex<displayUnits.length; unitIndex++){
			   g.setColor(getBackground());
			   // With sizeX 100 and stepX 27, row 0 clears x 32 to 98 and y 23 to 44, which erases
			   // the previous activity text before it is redrawn.
			   g.fillRect(fixImageX+stepX+5, fixImageY+(1+unitIndex)*stepY, sizeX-fixImageX-stepX-7, stepY-2);
			   g.setColor(globalColorForeground);
			   g.drawString("Not Implemented", fixStringX+stepX+5, fixStringY+unitIndex*stepY);
		   }
	   }


		/**
		 * Draws an etched frame whose top edge sits at half the label height. That edge breaks
		 * from x1+spaceSize to x1+2*spaceSize plus the name width, and the name starts at 1.5
		 * spaceSize. Shadow lines go first, then light lines one pixel inside, and the colour is
		 * left black.
		 */
		public void drawWindow(String name, int x1, int y1, int x2, int y2,
				Color light, Color shadow, Graphics g) {

			// label-postion
			int i = fontMetrics.stringWidth(name);

			g.setColor(globalColorPanelLineText);
			g.drawString(name, x1 + (spaceSize * 9 / 6),
					y1 + (labelSizeY));

			g.setColor(shadow);
			g.drawLine(x1, y1 + (labelSizeY / 2), x1, y2);
			g.drawLine(x2 - 1, y1 + (labelSizeY / 2) + 2, x2 - 1, y2);
			g
					.drawLine(x1, y1 + (labelSizeY / 2), x1 + spaceSize, y1
							+ (labelSizeY / 2));
			g.drawLine(x1 + 2 * spaceSize + i, y1 + (labelSizeY / 2), x2, y1
					+ (labelSizeY / 2));
			g.drawLine(x1 + 2, y2 - 1, x2, y2 - 1);

			g.setColor(light);
			g.drawLine(x1 + 1, y1 + (labelSizeY / 2) + 1, x1 + 1, y2 - 2);
			g.drawLine(x2, y1 + (labelSizeY / 2) + 1, x2, y2 - 1);
			g.drawLine(x1 + 1, y1 + (labelSizeY / 2) + 1, x1 + spaceSize, y1
					+ (labelSizeY / 2) + 1);
			g.drawLine(x1 + 2 * spaceSize + i, y1 + (labelSizeY / 2) + 1,
					x2 - 2, y1 + (labelSizeY / 2) + 1);
			g.drawLine(x1 + 1, y2, x2 - 1, y2);

			g.setColor(Color.black);
		}

	  public void paintComponent( Graphics g ) {
		  super.paintComponent( g );
		  // The names are rendered into the image only on this first pass, and later paints reuse
		  // the cached image.
		  if( backGroundImage==null){
			 drawBackGroundImage(); 
		  }
		  g.drawImage(backGroundImage, 0, 0, this);
		  drawUnitActivity(g);
		  
	  }

	   /**
	    * Redraws only the activity rows outside the Swing paint cycle. getGraphics is null when
	    * the panel is not displayable, and the Graphics is disposed because it is obtained here.
	    */
	   public void paint() {
		   Graphics g=getGraphics();
		   if (g!=null ){
		   drawUnitActivity(g);
		   g.dispose();
		   }
	   }

	   /**
	    * Flushes pending drawing to the screen through the AWT toolkit, for example after paint().
	    */
	   public void syncNativeScreen() {
		   getToolkit().sync();
	   }


}
