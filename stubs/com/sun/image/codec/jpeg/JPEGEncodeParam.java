/*
 * STAND-IN for com.sun.image.codec.jpeg.JPEGEncodeParam (gone from the JDK after Java 6).
 * Only the members the project calls.
 */
package com.sun.image.codec.jpeg;

public interface JPEGEncodeParam
{
	/**
	 * quality from 0.0 (smallest file) to 1.0 (best image); forceBaseline is kept for the
	 * signature (javax.imageio always writes baseline JPEG).
	 */
	public void setQuality(float quality, boolean forceBaseline);
}
