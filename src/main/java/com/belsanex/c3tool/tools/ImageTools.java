package com.belsanex.c3tool.tools;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageDecoder;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/**
 * About: ImageTool manages some functions using images etc
 *
 */
public class ImageTools
{
	/**
	 * Resizes to exactly sizeX by sizeY, so aspect ratio is lost when the target shape differs
	 * from the source.
	 */
	public void copyReSizeJpeg(
		String inFileNameAndPath,
		String outFileNameAndPath,
		float quality,
		int sizeX,
		int sizeY)
	{
		try
		{
			// Decode JPEG into Buffered Image
			FileInputStream infile = new FileInputStream(inFileNameAndPath);
			JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(infile);

			BufferedImage bimage = decoder.decodeAsBufferedImage();
			infile.close();

			// Scale source
			float scaleY = (float)sizeY / (float)bimage.getHeight();
			float scaleX = (float)sizeX / (float)bimage.getWidth();

			// Nearest neighbour is fast but gives blocky output on large reductions.
			AffineTransformOp affineTransformOp =
				new AffineTransformOp(
					AffineTransform.getScaleInstance(scaleX, scaleY),
					AffineTransformOp.TYPE_NEAREST_NEIGHBOR);

			BufferedImage bImageNew = null;

			bImageNew = affineTransformOp.filter(bimage, null);

			// Write new JPEG to disk
			FileOutputStream dataOut = null;

			dataOut = new FileOutputStream(new File(outFileNameAndPath));

			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(dataOut);
			JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bImageNew);
			// Quality runs from 0.0 to 1.0.
			param.setQuality(quality, true);

			encoder.encode(bImageNew, param);

			dataOut.close();

		}
		catch (Exception e)
		{
			// Any failure is only printed; nothing reaches the caller.
			System.out.println("Error : ImageTool.copyReSizeJpeg, unable to resize jpeg: " + inFileNameAndPath + "\r\n" + e.toString());
		}
	}

	/**
	 * Scales by given factors; 0.5 and 0.5 halve each side.
	 */
	public void copyScaleJpeg(
		String inFileNameAndPath,
		String outFileNameAndPath,
		float quality,
		double scaleX,
		double scaleY)
	{
		try
		{
			// Decode JPEG into Buffered Image
			FileInputStream infile = new FileInputStream(inFileNameAndPath);
			JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(infile);

			BufferedImage bimage = decoder.decodeAsBufferedImage();
			infile.close();

			// Scale source
			AffineTransformOp affineTransformOp =
				new AffineTransformOp(
					AffineTransform.getScaleInstance(scaleX, scaleY),
					AffineTransformOp.TYPE_NEAREST_NEIGHBOR);

			BufferedImage bImageNew = null;

			bImageNew = affineTransformOp.filter(bimage, null);

			// Write new JPEG to disk
			FileOutputStream dataOut = null;

			dataOut = new FileOutputStream(new File(outFileNameAndPath));

			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(dataOut);
			JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bImageNew);
			param.setQuality(quality, true);

			encoder.encode(bImageNew, param);

			dataOut.close();

		}
		catch (IOException e)
		{
			System.out.println("Error : ImageTool.copyScaleJpeg, unable to scale jpeg: " + inFileNameAndPath + "\r\n" + e.toString());
		}
	}

	
	/**
	 * Method getImageSize Returns the size of the image.
	 * @param filePathAndName
	 * @return Dimension
	 */
	public Dimension getImageSize(String filePathAndName)
	{
		Image image = Toolkit.getDefaultToolkit().getImage(filePathAndName);
		return new Dimension(0,0); // Not yet implemented
	}
	
	/**
	 * Method loadImage
	 * @param filePathAndName
	 * @param component
	 * @return Image
	 */
	public Image loadImage(String filePathAndName, Component component)
	{
		// getImage loads lazily; the MediaTracker wait below blocks until the pixels are ready.
		Image image = Toolkit.getDefaultToolkit().getImage(filePathAndName);  

		MediaTracker mediaTracker = new MediaTracker(component);

		mediaTracker.addImage(image,0);

		try
		{
			// An interrupt ends the wait early, and the image may then be only partly loaded.
			mediaTracker.waitForAll();
		}
		catch(Exception e){}

		return image;
	}
	
	/**
	 * Method getScaleValue Calculate the scale value of an image to make it match specified size
	 */
	public double getScaleValue(Image image, int maxSizeX, int maxSizeY, ImageObserver imageObserver)
	{
		// Width and height are -1 while the image is still loading, which gives a negative scale.
		int x = image.getWidth(imageObserver);
		int y = image.getHeight(imageObserver);

		float scaleXf = (float)maxSizeX/(float)x;
		float scaleYf = (float)maxSizeY/(float)y;
	
		float scale = Math.min(scaleXf, scaleYf);

		return scale;
	}


	/* 
	 * Not yet implemented
	 */
	public void printImageData(Image image)
	{
		System.out.println("");
	}

	
	// Use: JComponent component = jlableImage; 
	// or:  JComponent component = getContentPane(); 
	// or:  JComponent component = jpanel;

	public void savePanelAsImage(String filePathAndName, JComponent panel, String format, boolean subcomp)
	{
		try
		{
			  System.out.println("Create Image");
			BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_ARGB);
			  System.out.println("Paint Image");
			
			// paintAll also paints child components; paint paints the panel itself.
			if(subcomp)
				panel.paintAll(image.getGraphics());
			else
				panel.paint(image.getGraphics());
			  System.out.println("Image Height = " + image.getHeight());
			  System.out.println("Save Image");
			
			// format is an ImageIO format name; a format without alpha finds no writer for an ARGB
			// image and write returns false: nothing is saved, so that is reported in the catch below.
			if(!ImageIO.write(image, format, new File(filePathAndName)))
				throw new IOException("No " + format + " writer for the image: " + filePathAndName);
			  System.out.println("Save Image Done");
			  
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}	
}
