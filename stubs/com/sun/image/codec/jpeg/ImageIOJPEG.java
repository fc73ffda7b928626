/*
 * STAND-IN helper (not part of the original com.sun.image.codec.jpeg API): the JPEG decoder,
 * encoder and encode parameters behind JPEGCodec, written over javax.imageio and Java 2D.
 */
package com.sun.image.codec.jpeg;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * JPEG decoding and encoding are done here over javax.imageio. Decoder reads the whole stream with
 * ImageIO.read. Encoder writes through the first registered JPEG writer. It uses a Param's quality
 * if one is set or given, else the writer's default. Image types other than RGB, BGR or grey are
 * first drawn onto white RGB.
 */
class ImageIOJPEG
{
	static class Param implements JPEGEncodeParam
	{
		float quality = 0.75F;

		public void setQuality(float quality, boolean forceBaseline)
		{
			this.quality = Math.max(0F, Math.min(1F, quality));
		}
	}

	static class Decoder implements JPEGImageDecoder
	{
		private final InputStream in;

		Decoder(InputStream in)
		{
			this.in = in;
		}

		public BufferedImage decodeAsBufferedImage() throws IOException
		{
			BufferedImage image = ImageIO.read(in);
			if (image == null)
				throw new IOException("Not a JPEG image");
			return image;
		}
	}

	static class Encoder implements JPEGImageEncoder
	{
		private final OutputStream out;
		private JPEGEncodeParam param = null;

		Encoder(OutputStream out)
		{
			this.out = out;
		}

		public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage bi)
		{
			return new Param();
		}

		public void setJPEGEncodeParam(JPEGEncodeParam jep)
		{
			this.param = jep;
		}

		public void encode(BufferedImage bi) throws IOException
		{
			encode(bi, param);
		}

		public void encode(BufferedImage bi, JPEGEncodeParam jep) throws IOException
		{
			Iterator writers = ImageIO.getImageWritersByFormatName("jpeg");
			if (!writers.hasNext())
				throw new IOException("No JPEG writer");
			ImageWriter writer = (ImageWriter) writers.next();
			ImageWriteParam writeParam = writer.getDefaultWriteParam();
			if (jep instanceof Param)
			{
				writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
				writeParam.setCompressionQuality(((Param) jep).quality);
			}
			ImageOutputStream ios = ImageIO.createImageOutputStream(out);
			try
			{
				writer.setOutput(ios);
				writer.write(null, new IIOImage(toRGB(bi), null, null), writeParam);
			}
			finally
			{
				writer.dispose();
				ios.flush();
				ios.close();
			}
		}

		/** JPEG holds no alpha: images of other types are drawn into a plain RGB image. */
		private BufferedImage toRGB(BufferedImage bi)
		{
			if (bi.getType() == BufferedImage.TYPE_INT_RGB || bi.getType() == BufferedImage.TYPE_3BYTE_BGR
					|| bi.getType() == BufferedImage.TYPE_BYTE_GRAY)
				return bi;
			BufferedImage rgb = new BufferedImage(bi.getWidth(), bi.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = rgb.createGraphics();
			g.drawImage(bi, 0, 0, java.awt.Color.WHITE, null);
			g.dispose();
			return rgb;
		}
	}
}
