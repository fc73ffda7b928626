/*
 * STAND-IN for com.sun.image.codec.jpeg.JPEGCodec (Sun's JPEG codec, gone from the JDK after
 * Java 6). Only the members the project calls, doing the work with javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.InputStream;
import java.io.OutputStream;

public class JPEGCodec
{
	private JPEGCodec()
	{
	}

	public static JPEGImageDecoder createJPEGDecoder(InputStream src)
	{
		return new ImageIOJPEG.Decoder(src);
	}

	public static JPEGImageEncoder createJPEGEncoder(OutputStream dest)
	{
		return new ImageIOJPEG.Encoder(dest);
	}
}
