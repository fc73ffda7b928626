/*
 * STAND-IN for javax.media.jai.ImageLayout (Java Advanced Imaging, not on any registry).
 * Only the members JAITools calls. The stand-in uses the colour model (and sample model) when it
 * reads an image; the tile settings are kept but images are not tiled.
 */
package javax.media.jai;

import java.awt.image.ColorModel;
import java.awt.image.SampleModel;

public class ImageLayout
{
	private int tileGridXOffset;
	private int tileGridYOffset;
	private int tileWidth;
	private int tileHeight;
	private ColorModel colorModel = null;
	private SampleModel sampleModel = null;

	public ImageLayout()
	{
	}

	public ImageLayout setTileGridXOffset(int tileGridXOffset)
	{
		this.tileGridXOffset = tileGridXOffset;
		return this;
	}

	public ImageLayout setTileGridYOffset(int tileGridYOffset)
	{
		this.tileGridYOffset = tileGridYOffset;
		return this;
	}

	public ImageLayout setTileWidth(int tileWidth)
	{
		this.tileWidth = tileWidth;
		return this;
	}

	public ImageLayout setTileHeight(int tileHeight)
	{
		this.tileHeight = tileHeight;
		return this;
	}

	public ImageLayout setColorModel(ColorModel colorModel)
	{
		this.colorModel = colorModel;
		return this;
	}

	/**
	 * Stored but never read here; JAI lays out the image with it.
	 */
	public ImageLayout setSampleModel(SampleModel sampleModel)
	{
		this.sampleModel = sampleModel;
		return this;
	}

	ColorModel getColorModel()
	{
		return colorModel;
	}
}
