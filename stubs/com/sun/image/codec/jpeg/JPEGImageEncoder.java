/*
 * STAND-IN for com.sun.image.codec.jpeg.JPEGImageEncoder (gone from the JDK after Java 6).
 * Only the members the project calls; implemented over javax.imageio in ImageIOJPEG.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageEncoder
{
	public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage bi);

	public void setJPEGEncodeParam(JPEGEncodeParam jep);

	public void encode(BufferedImage bi) throws IOException;

	public void encode(BufferedImage bi, JPEGEncodeParam jep) throws IOException;
}
