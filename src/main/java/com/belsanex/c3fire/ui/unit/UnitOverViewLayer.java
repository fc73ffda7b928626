/*
 * Builds a transparent ARGB image sized from the map's cell counts and cell size, adds it to the
 * panel's map container as a layer named UnitOverview, and paints or clears small red squares at
 * unit positions. The config table, panel, map size and cell size must be set before doInit.
 * doInit reads the colours and font, removes any layer of that name, creates a new layer, builds
 * the image and hands it to the layer. drawUnit and unDrawUnit use the graphics and alpha raster
 * made by createMatrixImage, so they work only after doInit and before layoutDelete clears them.
 */
package com.belsanex.c3fire.ui.unit;

import com.belsanex.c3fire.ui.map.MapContainer;
import com.belsanex.c3fire.ui.map.MapLayer;
import com.belsanex.c3fire.ui.map.ui.MapPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.RGBImageFilter;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.logging.Logger;

public class UnitOverViewLayer {

	private Logger infoLog;
	private Logger errorLog;
	
	public void initLoggers(){
		infoLog= Logger.getLogger("InfoLog");
		errorLog= Logger.getLogger("ErrorLog");
	}

	private Hashtable configUIHT;
	public void setConfigUIHT( Hashtable configUIHT){
		this.configUIHT= configUIHT;
	}
	
	public MapPanel mapPanel;
	public void setMapPanel( MapPanel mapPanel){
		this.mapPanel= mapPanel;
	}
	
	/**
	 * setMapSize(Dimension) stores the caller's own object, and getMapSize returns that same live
	 * instance. A new size takes effect at the next createMatrixImage.
	 */
	private Dimension mapSize= new Dimension( 0, 0);
	private Integer mapPosSize;
	public void setMapSizeWidth( int numx){
		mapSize.width= numx;
	}
	public void setMapSizeHeight( int numy){
		mapSize.height= numy;
	}
	public void setMapSize( int numx, int numy){
		mapSize.width= numx;
		mapSize.height= numy;
	}
	public void setMapSize( Dimension mapSize){
		this.mapSize= mapSize;
	}
	public Dimension getMapSize(){
		return mapSize;
	}
	/**
	 * Keys are upper-cased, so the table must hold MAPSIZEX and MAPSIZEY. A missing or non-numeric
	 * value throws inside its own try and leaves only that dimension unchanged.
	 */
	private void setMapSize( Hashtable ht){
		try{
			setMapSizeWidth(  new Integer( (String) ht.get("MapSizeX".toUpperCase() ) ) );
		}catch( Exception e){}
		try{
			setMapSizeHeight(  new Integer( (String) ht.get("MapSizeY".toUpperCase() ) ) );
		}catch( Exception e){}
	}
	
	public void setMapPosSize(Integer mapPosSize){
		this.mapPosSize= mapPosSize;
	}
	public void setMapPosSize(Hashtable ht){
		try{
			mapPosSize= new Integer( (String) ht.get("MapPosSize".toUpperCase() ));
		}catch( Exception e){}
	}
	public Integer getMapPosSize(){
		return mapPosSize;
	}
	
	private Color mapMatrixLineColor= Color.white;
	private Color mapMatrixThinLineColor;
	public void setMapMatrixLineColor( Color mapMatrixLineColor){
		this.mapMatrixLineColor= mapMatrixLineColor;
	}
	/**
	 * Color.decode takes forms such as #RRGGBB or 0xRRGGBB. A null or malformed string leaves the
	 * previous colour.
	 */
	public void setMapMatrixLineColor( String colorSt){
		try{
			mapMatrixLineColor= Color.decode( colorSt);
		}catch( Exception e){}
	}
	/**
	 * Unlike the map size keys, this key is looked up with its case unchanged.
	 */
	public void setMatrixLineColor( Hashtable ht){
		try{
			setMapMatrixLineColor( (String) ht.get("MatrixLineColor") );
		}catch( Exception e){}
	}
	public Color getMapMatrixLineColor(){
		return mapMatrixLineColor;
	}
	public void setMapMatrixThinLineColor( Color mapMatrixThinLineColor){
		this.mapMatrixThinLineColor = mapMatrixThinLineColor;
	}
	public void setMatrixThinLineColor( Hashtable ht){
		try{
			setMapMatrixThinLineColor( (String) ht.get( "MatrixThinLineColor" ) );
		}catch( Exception e){}
	}
	public void setMapMatrixThinLineColor( String colorSt){
		try{
			mapMatrixThinLineColor= Color.decode( colorSt );
		}catch( Exception e){}
	}
	public Color getMapMatrixThinLineColor(){
		return mapMatrixThinLineColor ;
	}
	
	private boolean useMatrix;
	public void setUseMatrix( boolean useMatrix ){
		this.useMatrix= useMatrix;
	}
	private void setUseMatrix( Hashtable ht){
		// This is reset first, so a missing key, or any value other than true in any letter case,
		// turns the matrix off.
		useMatrix= false;
		try{
			
			if( ((String) ht.get("UseMatrix") ).equalsIgnoreCase("true") ){
				useMatrix= true;
			}
		}catch( Exception e){}
	}
	public boolean getUseMatrix( ){
		return useMatrix;
	}
	
	private String mapLayerName= "";
	private void  setMapLayerName( Hashtable configUIHT){
		// The table is not read here, and the name is always UnitOverview.
		mapLayerName= "UnitOverview";
	}
	
	public UnitOverViewLayer(){
		initLoggers();
	}
	
	public void doInit(){
		setMainBackGroundColor( configUIHT);
		setMainForeGroundColor( configUIHT);
		setMainPanelLineLightColor( configUIHT );
		setMainPanelLineShadowColor( configUIHT );
		setMainFont( configUIHT );
		
		setMapLayerName( configUIHT );
		
		mapPanel.getMapContainer().removeMapLayerWithName( mapLayerName );
		
		mapLayer= mapPanel.getMapContainer().createMapLayer( mapLayerName, false);
		
		
		// The image must exist before setImage. If creation throws, for example because the cell
		// size was never set, image keeps its earlier value, which is null on a first call.
		createMatrixImage(); 
		
		mapLayer.setImage( image );

	}
	
	protected void finalize(){
		disposeObject();
	}
	public void dispose(){
		disposeObject();
	}
	private void disposeObject(){
		
		layoutDelete();
		
		configUIHT= null;
		mapPanel= null;
		mapLayer= null;
		errorLog= null;
		infoLog= null;
	}
	
	private Font 					mainFont= null;
	private Color					mainBackGroundColor;
	private Color					mainForeGroundColor;
	private Color					mainPanelLineLightColor;
	private Color					mainPanelLineShadowColor;
	
	/**
	 * The size is parsed from a string. A missing or non-numeric MainFontSize is logged and leaves
	 * mainFont unchanged.
	 */
	private void setMainFont( Hashtable configUIHT ){
		try{
			mainFont= new Font(	(String) configUIHT.get( "MainFontName" ), 
						    			Font.PLAIN, 
							 			new Integer( (String) configUIHT.get( "MainFontSize" ) ).intValue()  );
		}catch( Exception e){
			errorLog.warning( "Unable to parse 'MainFontName' or 'MainFontSize'." );
		}
	}
	/**
	 * A malformed value raises NumberFormatException. A missing key makes Color.decode fail on
	 * null and falls into the general branch. Either way the colour keeps its old value, and the
	 * next three setters work the same way.
	 */
	private void setMainBackGroundColor( Hashtable configUIHT){
		try{
			mainBackGroundColor= Color.decode( (String) configUIHT.get( "MainBackGroundColor" ) );
		}catch ( NumberFormatException e ){
			errorLog.severe( "Unable to decode valuepair 'MainBackGroundColor' in user interface config file." );
		}catch( Exception e){
			errorLog.severe( "Unable to get variable 'MainBackGroundColor' in user interface config file." );
		}
	}
	private void setMainForeGroundColor( Hashtable configUIHT){
		try{
			mainForeGroundColor= Color.decode( (String) configUIHT.get( "MainForeGroundColor" ) );
		}catch ( NumberFormatException e ){
			errorLog.severe( "Unable to decode valuepair 'MainForeGroundColor' in user interface config file." );
		}catch( Exception e){
			errorLog.severe( "Unable to get variable 'MainForeGroundColor' in user interface config file." );
		}
	}
	private void setMainPanelLineLightColor( Hashtable configUIHT){
		try{
			mainPanelLineLightColor= Color.decode( (String) configUIHT.get( "MainPanelLineLightColor" ) );
		}catch ( NumberFormatException e ){
			errorLog.severe( "Unable to decode valuepair 'MainPanelLineLightColor' in user interface config file." );
		}catch( Exception e){
			errorLog.severe( "Unable to get variable 'MainPanelLineLightColor' in user interface config file." );
		}
	}
	private void setMainPanelLineShadowColor( Hashtable configUIHT){
		try{
			mainPanelLineShadowColor= Color.decode( (String) configUIHT.get( "MainPanelLineShadowColor" ) );
		}catch ( NumberFormatException e ){
			errorLog.severe( "Unable to decode valuepair 'MainPanelLineShadowColor' in user interface config file." );
		}catch( Exception e){
			errorLog.severe( "Unable to get variable 'MainPanelLineShadowColor' in user interface config file." );
		}
	}

	
	public int normalLineStepSize= 5;
	
	private MapLayer mapLayer;

	public BufferedImage image;
	private Graphics imageGraphics;
	private WritableRaster bufferedImageRaster;

	/**
	 * Width is columns times cell size plus one: 40 columns of 10 pixels give 401 pixels, covering
	 * 0 to 400, so both outer boundaries lie inside the image. A new TYPE_INT_ARGB image starts
	 * fully transparent. A null cell size or a negative size throws and is only logged.
	 */
	public void createMatrixImage(){
		try{
			image= new BufferedImage( 
					mapSize.width * mapPosSize.intValue() + 1, 
					mapSize.height * mapPosSize.intValue() + 1, 
					BufferedImage.TYPE_INT_ARGB );
		
			if( image!= null){
				
			}
			
			imageGraphics= image.getGraphics();
			
			// For an ARGB image this raster holds only the alpha band, which is why unDrawUnit
			// treats sample 0 as alpha.
			bufferedImageRaster = image.getAlphaRaster();
		
			if( mapMatrixLineColor != null){
				
			}
			
			if( mapMatrixThinLineColor != null){
				
			}
			
			if( image != null){
				
			}
			
		}catch( Exception e){
			errorLog.warning( "Error" );
		}
		
	}
	
	
	/**
	 * drawUnit needs doInit to run again after this, because it uses imageGraphics.
	 */
	public void layoutDelete(){
		mainBackGroundColor= null;
		mainFont= null;
		mainForeGroundColor= null;
		mainPanelLineLightColor= null;
		mainPanelLineShadowColor= null;
		image= null;
		imageGraphics= null;
	}
	
	/**
	 * canFilterIndexColorModel lets RGBImageFilter convert an indexed image's palette instead of
	 * each pixel. This is valid because filterRGB ignores x and y.
	 */
	public class DissolveFilter extends RGBImageFilter{
		private int alpha;
		private int redTransparentColor;
		
		public DissolveFilter(int redTransparentColor) {
			canFilterIndexColorModel=  true;
			this.redTransparentColor= redTransparentColor;
		}
		/**
		 * The incoming alpha is discarded. With redTransparentColor 200, 0x80C80000 becomes
		 * 0x00C80000, while 0x40102030 becomes 0xFF102030.
		 */
		public int filterRGB(int x, int y, int rgb) {
			DirectColorModel cm= (DirectColorModel) ColorModel.getRGBdefault();
			 
			int alpha      = cm.getAlpha(rgb);
			int red        = cm.getRed(rgb);
			int green      = cm.getGreen(rgb);
			int blue       = cm.getBlue(rgb);
			
			// pixels of pure red at the transparent level become fully transparent
			if( blue== 0 &&
					red== this.redTransparentColor &&
					green== 0 ){
				alpha= 0  ;
			} else {
				alpha= 255;
			}
			
			
			return ( (alpha<<24) | (red<<16) | (green<<8) | blue);
		}
	}

	/**
	 * Maps the position with fixed offsets and a 4.5 scale, truncated. For example, (10, 20) gives
	 * x1 805 and y1 755, a 4 by 4 square over 805 to 808 and 755 to 758. Graphics clips any part
	 * outside the image.
	 */
	public void drawUnit( Point pos, MapContainer mapContainer ){
		imageGraphics.setColor( Color.RED);
		
		int x1= 0;  int y1= 0;
		
		x1= (int) ( 760 +  pos.getX() * 4.5);
		y1= (int) ( 665 +  pos.getY() * 4.5);

		
		imageGraphics.fillRect(	x1,
								y1,
								4,
							  	4);
		
		mapContainer.update( x1, y1, x1+ 4, y1+ 4 );
		
	}

	
	/**
	 * The same mapping as drawUnit, so it clears exactly the square drawUnit paints for that
	 * position, along with anything else drawn there.
	 */
	public void unDrawUnit( Point pos, MapContainer mapContainer ){
		double [] array= null;
		
		
		int x1= 0; int y1= 0;
		int x2= 0; int y2= 0;
		
		x1= (int) ( 760 +  pos.getX() * 4.5);
		y1= (int) ( 665 +  pos.getY() * 4.5);

		x2= x1 + 4; 
		y2= y1 + 4;

		// clear the alpha of the unit's square so it becomes transparent
		for( int x= Math.max( x1, 0) ; x< Math.min( x2, bufferedImageRaster.getWidth()); x++){
			for( int y= Math.max( y1, 0) ; y< Math.min( y2, bufferedImageRaster.getHeight()); y++){
				
				// The first call allocates the array and later calls refill it.
				array= bufferedImageRaster.getPixel(x, y, array);
				
				// Only alpha is zeroed, so the colour bits stay but no longer show.
				array[0]= array[0] * 0.0;
				
				bufferedImageRaster.setPixel(x, y, array);
			}
		}

		
		mapContainer.update( x1, y1, x2, y2 );
		
	}

}
