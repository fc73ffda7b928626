/*
 * STAND-IN for javax.media.jai.JAI (Java Advanced Imaging, not on any registry).
 * Only the members com.belsanex.c3tool.tools.JAITools calls. JAI.create carries out, at once and
 * on whole images, the operations JAITools names, with javax.imageio and Java 2D:
 * "ImageRead", "ImageWrite", "fileload", "filestore", "rescale" and "format". Other operations
 * are refused with an IllegalArgumentException.
 */
package javax.media.jai;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/**
 * Each named operation runs at once on a whole BufferedImage, using javax.imageio and Java 2D, and
 * the result is returned wrapped in a PlanarImage; JAI instead builds deferred, tiled operation
 * chains. ImageRead and ImageWrite take their settings by name from a ParameterBlockJAI. The other
 * operations read positional sources and parameters.
 */
public final class JAI
{
	/** Hint key whose value is an ImageLayout. */
	public static final RenderingHints.Key KEY_IMAGE_LAYOUT = new RenderingHints.Key(101)
	{
		public boolean isCompatibleValue(Object val)
		{
			return val == null || val instanceof ImageLayout;
		}
	};

	private static final JAI defaultInstance = new JAI();

	/**
	 * The size is kept but nothing here reads it, since images are never tiled; in JAI it sets the
	 * tile size of newly made images.
	 */
	private static Dimension defaultTileSize = new Dimension(512, 512);

	/**
	 * The capacity is checked and kept, but no tile is ever cached here, unlike JAI's cache, which
	 * holds computed tiles up to this size.
	 */
	private final TileCache tileCache = new TileCache()
	{
		private long memoryCapacity = 16L * 1024L * 1024L;

		public void setMemoryCapacity(long memoryCapacity)
		{
			if (memoryCapacity < 0)
				throw new IllegalArgumentException("memoryCapacity < 0");
			this.memoryCapacity = memoryCapacity;
		}
	};

	private JAI()
	{
	}

	public static JAI getDefaultInstance()
	{
		return defaultInstance;
	}

	public TileCache getTileCache()
	{
		return tileCache;
	}

	public static void setDefaultTileSize(Dimension tileDimensions)
	{
		defaultTileSize = tileDimensions == null ? null : new Dimension(tileDimensions);
	}

	public static PlanarImage create(String opName, ParameterBlock args, RenderingHints hints)
	{
		try
		{
			String op = opName.toLowerCase();
			if (op.equals("imageread"))
				return imageRead(args, hints);
			if (op.equals("imagewrite"))
				return imageWrite(args);
			if (op.equals("fileload"))
				return fileLoad((String) args.getObjectParameter(0));
			if (op.equals("filestore"))
				return fileStore(args.getRenderedSource(0), (String) args.getObjectParameter(0), (String) args.getObjectParameter(1));
			if (op.equals("rescale"))
				return rescale(args.getRenderedSource(0), (double[]) args.getObjectParameter(0), (double[]) args.getObjectParameter(1));
			if (op.equals("format"))
				return format(args.getRenderedSource(0), ((Number) args.getObjectParameter(0)).intValue());
		}
		catch (IOException e)
		{
			throw new RuntimeException(opName + ": " + e.getMessage(), e);
		}
		throw new IllegalArgumentException("Operation not supported by this JAI stand-in: " + opName);
	}

	public static PlanarImage create(String opName, ParameterBlock args)
	{
		return create(opName, args, null);
	}

	public static PlanarImage create(String opName, Object param)
	{
		ParameterBlock pb = new ParameterBlock();
		pb.add(param);
		return create(opName, pb, null);
	}

	public static PlanarImage create(String opName, RenderedImage src, Object param1, Object param2)
	{
		ParameterBlock pb = new ParameterBlock();
		pb.addSource(src);
		pb.add(param1);
		pb.add(param2);
		return create(opName, pb, null);
	}

	//---------------------------------------------------------------------------

	private static Object named(ParameterBlock args, String name)
	{
		if (args instanceof ParameterBlockJAI)
			return ((ParameterBlockJAI) args).getNamedParameter(name);
		return null;
	}

	private static PlanarImage imageRead(ParameterBlock args, RenderingHints hints) throws IOException
	{
		Object input = named(args, "Input");
		ImageReader reader = (ImageReader) named(args, "Reader");
		ImageInputStream iis;
		// Only a path, a File or an ImageInputStream is accepted as Input; JAI's ImageRead also
		// accepts other sources, such as a URL or an InputStream.
		if (input instanceof String)
			iis = new FileImageInputStream(new File((String) input));
		else if (input instanceof File)
			iis = new FileImageInputStream((File) input);
		else if (input instanceof ImageInputStream)
			iis = (ImageInputStream) input;
		else
			throw new IllegalArgumentException("ImageRead: unsupported Input " + input);
		if (reader == null)
		{
			Iterator readers = ImageIO.getImageReaders(iis);
			if (!readers.hasNext())
				throw new IOException("ImageRead: no reader for " + input);
			reader = (ImageReader) readers.next();
		}
		reader.setInput(iis);
		BufferedImage image = reader.read(0);

		// a colour model asked for in the layout (for example one built on an embedded ICC
		// profile) is used when it fits the image data
		ImageLayout layout = hints == null ? null : (ImageLayout) hints.get(KEY_IMAGE_LAYOUT);
		if (layout != null && layout.getColorModel() != null)
		{
			ColorModel cm = layout.getColorModel();
			WritableRaster raster = image.getRaster();
			if (cm != image.getColorModel() && cm.isCompatibleRaster(raster))
				image = new BufferedImage(cm, raster, cm.isAlphaPremultiplied(), null);
		}
		return new PlanarImage(image);
	}

	private static PlanarImage imageWrite(ParameterBlock args) throws IOException
	{
		RenderedImage source = args.getRenderedSource(0);
		Object output = named(args, "Output");
		ImageWriter writer = (ImageWriter) named(args, "Writer");
		ImageWriteParam param = (ImageWriteParam) named(args, "WriteParam");
		IIOMetadata metadata = (IIOMetadata) named(args, "ImageMetadata");

		File file;
		if (output instanceof String)
			file = new File((String) output);
		else if (output instanceof File)
			file = (File) output;
		else
			throw new IllegalArgumentException("ImageWrite: unsupported Output " + output);

		BufferedImage image = PlanarImage.toBufferedImage(source);
		if (writer == null)
		{
			String name = file.getName();
			Iterator writers = ImageIO.getImageWritersBySuffix(name.substring(name.lastIndexOf('.') + 1));
			if (!writers.hasNext())
				throw new IOException("ImageWrite: no writer for " + file);
			writer = (ImageWriter) writers.next();
		}
		image = encodable(writer, image);

		// metadata read from another format does not fit the writer and is left out
		if (metadata != null)
		{
			IIOMetadata writerMetadata = writer.getDefaultImageMetadata(new javax.imageio.ImageTypeSpecifier(image), param);
			if (writerMetadata == null || metadata.getNativeMetadataFormatName() == null
					|| !metadata.getNativeMetadataFormatName().equals(writerMetadata.getNativeMetadataFormatName()))
				metadata = null;
		}

		if (file.exists())
			file.delete();
		ImageOutputStream ios = ImageIO.createImageOutputStream(file);
		if (ios == null)
			throw new IOException("ImageWrite: cannot write " + file);
		try
		{
			writer.setOutput(ios);
			writer.write(null, new IIOImage(image, null, metadata), param);
		}
		finally
		{
			ios.close();
		}
		return new PlanarImage(image);
	}

	/**
	 * Images the writer cannot encode (for example with alpha for JPEG) are drawn into a plain
	 * RGB image on white.
	 */
	private static BufferedImage encodable(ImageWriter writer, BufferedImage image)
	{
		boolean ok = writer.getOriginatingProvider() == null || writer.getOriginatingProvider().canEncodeImage(image);
		String[] formats = writer.getOriginatingProvider() == null ? new String[0] : writer.getOriginatingProvider().getFormatNames();
		for (int i = 0; i < formats.length; i++)
			if (formats[i].equalsIgnoreCase("jpeg") && image.getColorModel().hasAlpha())
				ok = false;
		if (ok)
			return image;
		BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = rgb.createGraphics();
		g.drawImage(image, 0, 0, Color.WHITE, null);
		g.dispose();
		return rgb;
	}

	private static PlanarImage fileLoad(String fileName) throws IOException
	{
		BufferedImage image = ImageIO.read(new File(fileName));
		if (image == null)
			throw new IOException("fileload: no reader for " + fileName);
		return new PlanarImage(image);
	}

	private static PlanarImage fileStore(RenderedImage source, String fileName, String format) throws IOException
	{
		BufferedImage image = PlanarImage.toBufferedImage(source);
		String formatName = format == null ? "tiff" : format;
		Iterator writers = ImageIO.getImageWritersByFormatName(formatName);
		if (!writers.hasNext())
			throw new IOException("filestore: no writer for format " + formatName);
		ImageWriter writer = (ImageWriter) writers.next();
		image = encodable(writer, image);
		File file = new File(fileName);
		if (file.exists())
			file.delete();
		ImageOutputStream ios = ImageIO.createImageOutputStream(file);
		try
		{
			writer.setOutput(ios);
			writer.write(image);
		}
		finally
		{
			ios.close();
			writer.dispose();
		}
		return new PlanarImage(image);
	}

	private static double clamp(double v, int dataType)
	{
		switch (dataType)
		{
			case DataBuffer.TYPE_BYTE:
				return Math.max(0, Math.min(255, Math.round(v)));
			case DataBuffer.TYPE_USHORT:
				return Math.max(0, Math.min(65535, Math.round(v)));
			case DataBuffer.TYPE_SHORT:
				return Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
			case DataBuffer.TYPE_INT:
				return Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, Math.round(v)));
			default:
				return v;
		}
	}

	/** dst = src * constant + offset, per band, kept in the source data type. */
	private static PlanarImage rescale(RenderedImage source, double[] constants, double[] offsets)
	{
		BufferedImage image = PlanarImage.toBufferedImage(source);
		Raster src = image.getRaster();
		WritableRaster dst = src.createCompatibleWritableRaster();
		int dataType = src.getDataBuffer().getDataType();
		for (int b = 0; b < src.getNumBands(); b++)
		{
			// With fewer constants or offsets than bands, later bands reuse the last entry,
			// whereas JAI applies entry 0 to every band. The two agree for one-entry arrays:
			// constants {2} and offsets {10} turn byte sample 120 into 250 in every band. They
			// differ when an array has two or more entries but fewer than the bands.
			double c = constants[Math.min(b, constants.length - 1)];
			double o = offsets[Math.min(b, offsets.length - 1)];
			for (int y = 0; y < src.getHeight(); y++)
				for (int x = 0; x < src.getWidth(); x++)
					dst.setSample(x, y, b, clamp(src.getSampleDouble(x + src.getMinX(), y + src.getMinY(), b) * c + o, dataType));
		}
		return new PlanarImage(new BufferedImage(image.getColorModel(), dst, image.isAlphaPremultiplied(), null));
	}

	/** Casts the samples to another data type (DataBuffer.TYPE_...), clamped to its range. */
	private static PlanarImage format(RenderedImage source, int dataType)
	{
		BufferedImage image = PlanarImage.toBufferedImage(source);
		Raster src = image.getRaster();
		if (src.getDataBuffer().getDataType() == dataType)
			return new PlanarImage(image);
		if (!(image.getColorModel() instanceof ComponentColorModel))
			throw new IllegalArgumentException("format: only component colour models are supported by this JAI stand-in");
		ColorModel scm = image.getColorModel();
		ColorSpace cs = scm.getColorSpace();
		ComponentColorModel cm = new ComponentColorModel(cs, scm.hasAlpha(), scm.isAlphaPremultiplied(), scm.getTransparency(), dataType);
		WritableRaster dst = cm.createCompatibleWritableRaster(src.getWidth(), src.getHeight());
		for (int b = 0; b < src.getNumBands(); b++)
			for (int y = 0; y < src.getHeight(); y++)
				for (int x = 0; x < src.getWidth(); x++)
					dst.setSample(x, y, b, clamp(src.getSampleDouble(x + src.getMinX(), y + src.getMinY(), b), dataType));
		return new PlanarImage(new BufferedImage(cm, dst, cm.isAlphaPremultiplied(), null));
	}
}
