/*
 * STAND-IN for javax.media.jai.PlanarImage (Java Advanced Imaging, not on any registry).
 * Only the members JAITools calls: here a PlanarImage is a whole (untiled) image held as a
 * BufferedImage; its RenderedImage methods are those of that image.
 */
package javax.media.jai;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Wraps one whole BufferedImage and forwards all other RenderedImage methods to it, so the tile
 * methods report that image's single tile. toBufferedImage copies any other RenderedImage, pixels
 * and properties, into a new BufferedImage, and wrapRenderedImage returns a PlanarImage unchanged.
 */
public class PlanarImage implements RenderedImage
{
	private final BufferedImage image;

	PlanarImage(BufferedImage image)
	{
		this.image = image;
	}

	public static PlanarImage wrapRenderedImage(RenderedImage im)
	{
		if (im == null)
			throw new IllegalArgumentException("image is null");
		if (im instanceof PlanarImage)
			return (PlanarImage) im;
		return new PlanarImage(toBufferedImage(im));
	}

	static BufferedImage toBufferedImage(RenderedImage im)
	{
		if (im instanceof BufferedImage)
			return (BufferedImage) im;
		if (im instanceof PlanarImage)
			return ((PlanarImage) im).image;
		ColorModel cm = im.getColorModel();
		WritableRaster raster = cm.createCompatibleWritableRaster(im.getWidth(), im.getHeight());
		im.copyData(raster);
		Hashtable properties = new Hashtable();
		String[] names = im.getPropertyNames();
		if (names != null)
			for (int i = 0; i < names.length; i++)
				properties.put(names[i], im.getProperty(names[i]));
		return new BufferedImage(cm, raster, cm.isAlphaPremultiplied(), properties);
	}

	public BufferedImage getAsBufferedImage()
	{
		return image;
	}

	public Vector getSources()
	{
		return null;
	}

	public Object getProperty(String name)
	{
		return image.getProperty(name);
	}

	public String[] getPropertyNames()
	{
		return image.getPropertyNames();
	}

	public ColorModel getColorModel()
	{
		return image.getColorModel();
	}

	public SampleModel getSampleModel()
	{
		return image.getSampleModel();
	}

	public int getWidth()
	{
		return image.getWidth();
	}

	public int getHeight()
	{
		return image.getHeight();
	}

	public int getMinX()
	{
		return image.getMinX();
	}

	public int getMinY()
	{
		return image.getMinY();
	}

	public int getNumXTiles()
	{
		return image.getNumXTiles();
	}

	public int getNumYTiles()
	{
		return image.getNumYTiles();
	}

	public int getMinTileX()
	{
		return image.getMinTileX();
	}

	public int getMinTileY()
	{
		return image.getMinTileY();
	}

	public int getTileWidth()
	{
		return image.getTileWidth();
	}

	public int getTileHeight()
	{
		return image.getTileHeight();
	}

	public int getTileGridXOffset()
	{
		return image.getTileGridXOffset();
	}

	public int getTileGridYOffset()
	{
		return image.getTileGridYOffset();
	}

	public Raster getTile(int tileX, int tileY)
	{
		return image.getTile(tileX, tileY);
	}

	public Raster getData()
	{
		return image.getData();
	}

	public Raster getData(Rectangle rect)
	{
		return image.getData(rect);
	}

	public WritableRaster copyData(WritableRaster raster)
	{
		return image.copyData(raster);
	}
}
