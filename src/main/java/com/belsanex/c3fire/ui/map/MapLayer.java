package com.belsanex.c3fire.ui.map;

import com.belsanex.c3fire.ui.map.ui.MapLayerControlPanel;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.logging.Logger;

/**
	One image plane of a MapContainer. The container keeps its layers in a
	MapLayerStorage and blits every visible layer, lowest first, into its
	workplace buffer (itself a MapLayer) and from there to the screen.
	The layer holds a reference to its image: the controls that own the
	image draw into it and then ask the container to update the area.
*/
public class MapLayer {

	private transient Logger errorLog, infoLog;

	private String name;
	private MapContainer parentComponent;
	private Dimension offscreenImageSize;
	private Image image;
	private boolean visible = true;
	private MapLayerControlPanel mapLayerControlPanel;

	/** Alpha (0.0 - 1.0) the layer is blitted with; set by the layer's control panel. */
	public float transparanceValue = 1.0f;

	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	public MapLayer() {
		initLoggers();
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setParentComponent(MapContainer parentComponent) {
		this.parentComponent = parentComponent;
	}

	public MapContainer getParentComponent() {
		return parentComponent;
	}

	public void setOffscreenImageSize(Dimension offscreenImageSize) {
		this.offscreenImageSize = offscreenImageSize;
	}

	public void setMapLayerControlPanel(MapLayerControlPanel mapLayerControlPanel) {
		this.mapLayerControlPanel = mapLayerControlPanel;
	}

	public MapLayerControlPanel getMapLayerControlPanel() {
		return mapLayerControlPanel;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	/**
	 * Creates the transparent offscreen image of the offscreen image size;
	 * setOffscreenImageSize must be called before.
	 */
	public void doInit() {
		try {
			// BufferedImage rejects a zero or negative size, so a 0 x 0 layer gets a 1 x 1 image.
			// A null size is caught and logged, the image stays null, and the layer draws nothing.
			image = new BufferedImage(Math.max(1, offscreenImageSize.width), Math.max(1, offscreenImageSize.height),
					BufferedImage.TYPE_INT_ARGB);
		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
		}
	}

	public void dispose() {
		if (image != null) {
			// This also flushes an image handed in through setImage, and that image is shared with
			// its owner.
			image.flush();
			image = null;
		}
		parentComponent = null;
		mapLayerControlPanel = null;
	}

	/** The layer shows the given image from now on (no copy is made). */
	public void setImage(Image image) {
		this.image = image;
	}

	public void setImage(BufferedImage bufferedImage) {
		this.image = bufferedImage;
	}

	public Image getImage() {
		return image;
	}

	/** A new graphics context to the layer's image, null if the layer has no image. */
	public Graphics getGraphics() {
		if (image == null) {
			return null;
		}
		// Each call makes a new context, so the caller must dispose it.
		return image.getGraphics();
	}

	/**
	 * Draws the layer's image into the given graphics, only the area r (the whole
	 * image if r is null), with the layer's transparance.
	 */
	public void blitTo(Graphics g, Rectangle r) {
		if ((g == null) || (image == null)) {
			return;
		}
		// A copy is drawn on so that the composite set below does not change the caller's
		// graphics.
		Graphics gc = g.create();
		try {
			// AlphaComposite.getInstance throws for alpha outside 0 to 1. Values of 1 or more skip
			// the composite, which is plain opaque drawing, and negative values are clamped to 0.
			if ((gc instanceof Graphics2D) && (transparanceValue < 1.0f)) {
				((Graphics2D) gc).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
						Math.max(0.0f, transparanceValue)));
			}
			if (r == null) {
				gc.drawImage(image, 0, 0, null);
			} else {
				// Source and destination use the same rectangle, so layer and target share
				// coordinates. For example, r = (10, 20, 30, 40) copies pixels x 10..40 and y
				// 20..60 to the same place.
				gc.drawImage(image, r.x, r.y, r.x + r.width, r.y + r.height,
						r.x, r.y, r.x + r.width, r.y + r.height, null);
			}
		} finally {
			gc.dispose();
		}
	}

	/** Draws the layer's image (area r, or all of it if r is null) into the given image. */
	public void blitTo(Image target, Rectangle r) {
		if (target == null) {
			return;
		}
		Graphics g = target.getGraphics();
		try {
			blitTo(g, r);
		} finally {
			// Only this context is disposed here; the nested blitTo disposes its own copy.
			g.dispose();
		}
	}
}
