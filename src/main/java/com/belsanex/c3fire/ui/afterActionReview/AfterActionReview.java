package com.belsanex.c3fire.ui.afterActionReview;

import com.belsanex.c3fire.ui.map.MapContainer;
import com.belsanex.c3fire.ui.map.MapLayer;
import com.belsanex.c3fire.ui.map.ui.MapPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.RGBImageFilter;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Draws after action review marks onto a transparent image that is added as its own layer on the
 * map panel.
 */
public class AfterActionReview {

		// Loggers ----------------------------------
	//
		/**
		 * Logs information to this log.
		 **/
		private Logger infoLog;

		/**
		 * Logging the errors to this log.
		 **/
		private Logger errorLog;

		/**
		 * Initialize infoLog and errorLog.
		 *
		 */
		public void initLoggers() {

			this.infoLog = Logger.getLogger("InfoLog");
			this.errorLog = Logger.getLogger("ErrorLog");

			return;

		} // end initLoggers


		/**
		 * Sets the configuration hashtable.
		 * <p>This is where we get all the parameters for the panel.</p>
		 *@param  configUIHT  Hashtable containing the configuration.
		 */
		public void setConfigUIHT(Hashtable configUIHT) {

			this.configUIHT = configUIHT;

			return;

		} // end setConfigUIHT
	// end Loggers ------------------------------------------


	/**
	 * The configUIHT from the configuration file.
	 *
	 */
	private Hashtable configUIHT;


	/**
	 * This is the mappanel we are located on.
	 *
	 */
	public MapPanel mapPanel;


	/**
	 * Sets the componentMapPanel.
	 *
	 * @param mapPanel MapPanel
	 */
	public void setMapPanel(MapPanel mapPanel) {
		this.mapPanel = mapPanel;
	}


	// Map ----------------------------------------------------
	//
	private Dimension mapSize = new Dimension(0,0);
	private Integer mapPosSize;


	public void setMapSizeWidth(int width) {
		this.mapSize.width = width;
	}

	public void setMapSizeHeight(int height) {
		this.mapSize.height = height;
	}

	public void setMapSize(int width, int height) {
		this.mapSize.width = width;
		this.mapSize.height = height;
	}

	public void setMapSize(Dimension mapSize) {
		this.mapSize = mapSize;
	}

	public Dimension getMapSize() {
		return this.mapSize;
	}

	private void setMapSize(Hashtable ht) {

		try {
			// Keys are upper cased here, so the table must hold MAPSIZEX and MAPSIZEY; bad or
			// missing values keep the old size.
			this.setMapSizeWidth(new Integer((String) ht.get("MapSizeX".toUpperCase())).intValue());
		} catch (Exception e) {

		}

		try {
			this.setMapSizeHeight(new Integer((String) ht.get("MapSizeY".toUpperCase())).intValue());
		} catch (Exception e) {

		}

	}

	public void setMapPosSize(Integer mapPosSize) {
		this.mapPosSize = mapPosSize;
	}

	public void setMapPosSize(Hashtable ht) {

		try {
			// Map units to pixels factor; createAfterActionReviewImage and the map drawing methods
			// need it set first.
			this.mapPosSize = new Integer((String) ht.get("MapPosSize".toUpperCase()));
		} catch (Exception e) {
		}

	}

	public Integer getMapPosSize() {
		return this.mapPosSize;
	}




	private Color afterActionReviewArcColor = Color.RED;
	public void setAfterActionReviewArcColor(Color color) {
		this.afterActionReviewArcColor = color;
	}
	public void setAfterActionReviewArcColor(String colorSt) {
		try {
			this.afterActionReviewArcColor = Color.decode(colorSt);
		} catch (Exception e) {
		}
	}

	public void setAfterActionReviewLineColor(Hashtable ht) {

		try {
			// This sets the arc color, not a line color; a missing or bad value keeps the current
			// color.
			this.setAfterActionReviewArcColor( (String) ht.get("AfterActionReviewLineColor") );
		} catch (Exception e) {
		}

	}

	public Color getAfterActionReviewArcColor() {
		return this.afterActionReviewArcColor;
	}

	private Color mapAfterActionReviewBubleColor = Color.WHITE;
	public void setMapAfterActionReviewBubleColor(Color color) {
		this.mapAfterActionReviewBubleColor = color;
	}

	public void setAfterActionReviewThinLineColor(Hashtable ht) {

		try {
			this.setMapAfterActionReviewBubleColor( (String) ht.get("AfterActionReviewThinLineColor") );
		} catch (Exception e) {
		}

	}

	public void setMapAfterActionReviewBubleColor(String colorSt) {
		try {
			this.mapAfterActionReviewBubleColor = Color.decode(colorSt);
		} catch (Exception e) {
		}
	}

	public Color getMapAfterActionReviewBubleColor() {
		return this.mapAfterActionReviewBubleColor;
	}


	// Should we use the afterActionReview?
	//
	private boolean useAfterActionReview;

	public void setUseAfterActionReview(boolean useAfterActionReview) {
		this.useAfterActionReview = useAfterActionReview;
	}


	private void setUseAfterActionReview(Hashtable ht) {

		// Anything but "true" in any letter case, including a missing key, means off.
		this.useAfterActionReview = false;

		try {
			if (((String) ht.get("UseAfterActionReview")).equalsIgnoreCase("true")) {
				this.useAfterActionReview = true;
			}
		} catch (Exception e) {
		}

	}

	public boolean getUseAfterActionReview() {
		return this.useAfterActionReview;
	}



	// Name of the map layer. Defaults to "Mark".
	//
	private String mapLayerName = "";


	private void setMapLayerName(Hashtable configUIHT) {

		String sourceCode = "com.belsanex.c3fire.ui.map.layers.AfterActionReview-";

   	try {
			this.mapLayerName = (String) configUIHT.get(sourceCode + "MapLayerName");

			// The empty string default is replaced by "Mark" only when the key is missing.
			if (this.mapLayerName == null) {
				this.mapLayerName = "Mark";
			}

		} catch (Exception e) {
			this.errorLog.warning("Unable to get variable '" + sourceCode + "MapLayerName' in user interface config file.");
		}

	}



	// end Map ----------------------------------------------------




	// Constructor
	public AfterActionReview() {

		this.initLoggers();

	}


	// initializes the panel
	public void doInit() {
		this.setMainBackGroundColor(this.configUIHT);
		this.setMainForeGroundColor(this.configUIHT);
		this.setMainPanelLineLightColor(this.configUIHT);
		this.setMainPanelLineShadowColor(this.configUIHT);
		this.setMainFont(this.configUIHT);

		this.setMapLayerName(this.configUIHT);

		// Removing first means a repeated doInit replaces the layer rather than adding a second
		// one of the same name.
		this.mapPanel.getMapContainer().removeMapLayerWithName(this.mapLayerName);
		this.mapLayer = this.mapPanel.getMapContainer().createMapLayer(this.mapLayerName, false);

		// The image must exist before it is set on the layer, so mapSize and mapPosSize must be
		// set before doInit.
		this.createAfterActionReviewImage();
		this.mapLayer.setImage(this.image);

  	return;
	}


	// DISPOSE THE CLASS -----------------------------------
	//
	/**
	 * Tries to dispose the object if the object was not disposed
	 * before it was garbage collected.
	 *
	 */
	protected void finalize() {
		this.disposeObject();
	} // end finalize ----------------------



	// Disposes the object.
	//
	public void dispose() {

		this.disposeObject();

	} // end dispose ----------------------


	// Disposes the object. Tries to get rid of all the resources it holds.
	private void disposeObject() {

		this.layoutDelete();

		this.configUIHT = null;
		this.mapPanel = null;

		this.mapLayer = null;

		this.errorLog = null;
		this.infoLog = null;

		return;

	} // end disposeObject -------------------------------------------------------
	// DISPOSE THE CLASS ----------------------------------- END ----------------


	// fonts
	private Font mainFont = null;
	// colors
	private Color mainBackGroundColor;
	private Color mainForeGroundColor;
	private Color mainPanelLineLightColor;
	private Color mainPanelLineShadowColor;


	private void setMainFont(Hashtable configUIHT) {

		try {

			this.mainFont = new Font((String) configUIHT.get("MainFontName"),
							   Font.PLAIN,
							  (new Integer((String) configUIHT.get("MainFontSize")).intValue()));
		} catch (Exception e) {
			this.errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
		}

		return;

	}



	private void setMainBackGroundColor(Hashtable configUIHT) {

		try {
			this.mainBackGroundColor = Color.decode( (String) configUIHT.get("MainBackGroundColor"));
		} catch (NumberFormatException e) {
			this.errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
		} catch (Exception e) {
			this.errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
		}

	} // end setMainBackGroundColor (...)


	private void setMainForeGroundColor(Hashtable configUIHT) {

		try {
			this.mainForeGroundColor = Color.decode( (String) configUIHT.get("MainForeGroundColor"));
		} catch (NumberFormatException e) {
			this.errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
		} catch (Exception e) {
			this.errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
		}

	} // end setMainForeGroundColor


	private void setMainPanelLineLightColor(Hashtable configUIHT) {

		try {
			this.mainPanelLineLightColor = Color.decode( (String) configUIHT.get("MainPanelLineLightColor"));
		} catch (NumberFormatException e) {
			this.errorLog.severe("Unable to decode valuepair 'MainPanelLineLightColor' in user interface config file.");
		} catch (Exception e) {
			this.errorLog.severe("Unable to get variable 'MainPanelLineLightColor' in user interface config file.");
		}

	} // end setMainPanelLineLightColor (...)


	private void setMainPanelLineShadowColor(Hashtable configUIHT) {

		try {
			this.mainPanelLineShadowColor = Color.decode( (String) configUIHT.get("MainPanelLineShadowColor"));
		} catch (NumberFormatException e) {
			this.errorLog.severe("Unable to decode valuepair 'MainPanelLineShadowColor' in user interface config file.");
		} catch (Exception e) {
			this.errorLog.severe("Unable to get variable 'MainPanelLineShadowColor' in user interface config file.");
		}

	} // end setMainPanelLineShadowColor (...)




	public int normalLineStepSize = 5;

	// for transparent images etc
	//
	private MapLayer mapLayer; // Set above

	public BufferedImage image;

	private Graphics imageGraphics;
	private WritableRaster bufferedImageRaster;


		/**
		 * Creates the Afterreview image, sized to the map in its
		 * current mapscale.
		 *
		 **/
		public void createAfterActionReviewImage() {

			try {

				// One pixel is added on each axis; for a 10 by 8 map at size 5 the image is 51 by
				// 41 pixels.
				this.image = new BufferedImage(this.mapSize.width * this.mapPosSize.intValue() + 1,
									   																					 this.mapSize.height * this.mapPosSize.intValue() + 1,
									   																					 BufferedImage.TYPE_INT_ARGB);

				if (this.image != null) {
				}

				this.imageGraphics = this.image.getGraphics();
				// ARGB image, so the alpha raster has one band that clearAARMap sets to zero.
				this.bufferedImageRaster = this.image.getAlphaRaster();

				if (this.afterActionReviewArcColor != null) {
				}

				if (this.mapAfterActionReviewBubleColor != null) {
				}

				if (this.image != null) {
				}

			} catch (Exception e) {

				this.errorLog.warning("Error");

			}

			return;

		} // end createAfterActionReviewImage


	/**
	 * Draws a bubble on the Afterreview map.
	 *
	 * @param posX int
	 * @param posY int
	 * @param width int
	 * @param height int
	 */
	public void drawOval(int posX, int posY, int width, int height) {

		this.imageGraphics.setColor(new Color(255,0,150));

		this.imageGraphics.drawOval(posX, posY, width, height);
		// Three nested ovals, each one pixel further in, give a line three pixels thick.
		this.imageGraphics.drawOval(posX + 1, posY + 1, width - 2, height - 2);
		this.imageGraphics.drawOval(posX + 2, posY + 2, width - 4, height - 4);

		this.mapPanel.updateMap();

	} // end drawOval




	/**
	 * Draws a bubble on the Afterreview map. Drawn in map units instead of pixels.
	 *
	 * @param posX int
	 * @param posY int
	 * @param width int
	 * @param height int
	 */
	public void drawMapCircle(int posX, int posY, int width, int height) {

		this.imageGraphics.setColor(new Color(255,0,150));

	    // Map positions start at 1 and are centred on the cell; with size 10, position 3 gives
	    // 2*10-5 = 15 pixels.
	    posX = (posX - 1) * mapPosSize.intValue() - mapPosSize.intValue()/2;
	    posY = (posY - 1) * mapPosSize.intValue() - mapPosSize.intValue()/2;
	    width *= mapPosSize.intValue();
	    height *= mapPosSize.intValue();


		this.imageGraphics.drawOval(posX, posY, width, height);
		this.imageGraphics.drawOval(posX + 1, posY + 1, width - 2, height - 2);
		this.imageGraphics.drawOval(posX + 2, posY + 2, width - 4, height - 4);

		this.mapPanel.updateMap();

	} // end drawMapCircle


	/**
	 * Draws an AAR line. Drawn in map units instead of pixels.
	 *
	 */
	public void drawMapLine(int posX1, int posY1, int posX2, int posY2) {

		this.imageGraphics.setColor(new Color(255,0,150));


	    // No minus one here, unlike drawMapCircle; with size 10, position 3 gives 30-5 = 25
	    // pixels.
	    posX1 = posX1 * mapPosSize.intValue() - mapPosSize.intValue()/2;
	    posY1 = posY1 * mapPosSize.intValue() - mapPosSize.intValue()/2;
	    posX2 = posX2 * mapPosSize.intValue() - mapPosSize.intValue()/2;
	    posY2 = posY2 * mapPosSize.intValue() - mapPosSize.intValue()/2;

		this.imageGraphics.drawLine(posX1, posY1, posX2, posY2);
		// Two copies offset one pixel diagonally make the line thicker.
		this.imageGraphics.drawLine(posX1 + 1, posY1 + 1, posX2 + 1, posY2 + 1);
		this.imageGraphics.drawLine(posX1 - 1, posY1 - 1, posX2 - 1, posY2 - 1);


		this.mapPanel.updateMap();
	} // end drawMapLine


	/**
	 * Draws text into Afterreview map.
	 *
	 */
	public void drawText(int posX, int posY, int width, int height, String st[]) {

		this.imageGraphics.setColor(new Color(255,255,220));
		// Light filled rounded box with a black edge; 40 is the arc width and height of the
		// corners.
		this.imageGraphics.fillRoundRect(posX, posY, width, height, 40,40);

		this.imageGraphics.setColor(new Color(0,0,0));
		this.imageGraphics.drawRoundRect(posX, posY, width, height, 40,40);

		this.imageGraphics.setColor(new Color(0,0,0));

		for (int i = 0; i < st.length; i++) {
			// Lines are 20 pixels apart, the first baseline 20 below the top and 10 in from the
			// left.
			this.imageGraphics.drawString(st[i], posX + 10, posY + 20 + i * 20);
		}

		this.mapPanel.updateMap();

	} // end drawText



	/**
	 * Clears the entire afterReviewMap by making every pixel transparent.
	 *
	 */
	public void clearAARMap() {

		double[] array = null;

		for (int x = 0; x < this.image.getWidth(); x++) {
			for (int y = 0; y < this.image.getHeight(); y++) {
				array = this.bufferedImageRaster.getPixel(x, y, array);
				// Only the alpha band is zeroed, so colors stay but every pixel becomes fully
				// transparent.
				array[0] *= 0.0;
				this.bufferedImageRaster.setPixel(x, y, array);
			}
		}

		((MapContainer) this.mapLayer.getParentComponent()).update(0, 0,
	  															this.image.getWidth(),
	  															this.image.getHeight());

		return;

	} // end clearAARMap



	/**
	 * Releases the layout resources.
	 *
	 */
	public void layoutDelete() {

		this.mainBackGroundColor = null;
  	this.mainFont = null;
  	this.mainForeGroundColor = null;
  	this.mainPanelLineLightColor = null;
  	this.mainPanelLineShadowColor = null;

  	this.image = null;
  	this.imageGraphics = null;

	}


	/**
	 * Image filter that makes pixels of a given red value, with no green
	 * or blue, transparent and all other pixels opaque.
	 *
	 */
	public class DissolveFilter extends RGBImageFilter {

	  	private int alpha;
	  	private int redTransparentColor;

		/**
		 * Creates the filter.
		 *
		 * @param redTransparentColor int
		 */
	  	public DissolveFilter(int redTransparentColor) {

	  		this.canFilterIndexColorModel = true;
	  		this.redTransparentColor = redTransparentColor;

	  		return;

	  	} // constructor DissolveFilter


	  	/**
	  	 * the filter
	  	 *
	  	 * @param x int
	  	 * @param y int
	  	 * @param rgb int
	  	 * @return int
	  	 */
		public int filterRGB(int x, int y, int rgb) {

	    		// get the pixels ARGB color data
			DirectColorModel cm = (DirectColorModel) ColorModel.getRGBdefault();
			int alpha = cm.getAlpha(rgb);
			int red = cm.getRed(rgb);
			int green = cm.getGreen(rgb);
			int blue = cm.getBlue(rgb);

			// Only pure red at exactly the given red value becomes transparent; every other pixel,
			// including ones that were transparent, becomes opaque.
			if ((blue == 0 && red == this.redTransparentColor) && (green == 0)) {
				alpha = 0;
			} else {
				alpha = 255;
			}

			// pack back into ARGB
			return alpha<<24 |red<<16 |green<<8 |blue;

	  	} // filterRGB(...)

		} // end public class DissolveFilter extends RGBImageFilter


} // end public class AfterActionReview
