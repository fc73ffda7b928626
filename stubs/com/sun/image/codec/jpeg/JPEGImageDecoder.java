/*
 * STAND-IN for com.sun.image.codec.jpeg.JPEGImageDecoder (gone from the JDK after Java 6).
 * Only the members the project calls; implemented over javax.imageio in ImageIOJPEG.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageDecoder
{
	public BufferedImage decodeAsBufferedImage() throws IOException;
}
