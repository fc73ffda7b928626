/*
 * STAND-IN for javax.media.jai.RasterFactory (Java Advanced Imaging, not on any registry).
 * Only the member JAITools calls, over java.awt.image.
 */
package javax.media.jai;

import java.awt.color.ColorSpace;
import java.awt.image.ComponentColorModel;

public class RasterFactory
{
	private RasterFactory()
	{
	}

	public static ComponentColorModel createComponentColorModel(int dataType, ColorSpace colorSpace, boolean useAlpha, boolean premultiplied,
			int transparency)
	{
		return new ComponentColorModel(colorSpace, useAlpha, premultiplied, transparency, dataType);
	}
}
