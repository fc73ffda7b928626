/*
 * Runs JAITools.main as a command-line converter between image files and reads each written file
 * back with ImageIO to check its size and colours. A JPEG made this way is then fed into
 * ImageTools to check that resizing to fixed pixels and scaling by factors both give the expected
 * dimensions.
 */
package com.belsanex.c3tool.tools;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Image conversion and the JPEG resizing of ImageTools, over the image stand-ins. */
public class JAIToolsTest {

	@TempDir
	File dir;

	private File writePng(String name) throws Exception {
		// The left 20 columns are opaque red and the right 20 are half-transparent blue, so the
		// conversion to JPEG has to drop an alpha channel.
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < 30; y++)
			for (int x = 0; x < 40; x++)
				image.setRGB(x, y, x < 20 ? 0xFFFF0000 : 0x800000FF);
		File file = new File(dir, name);
		ImageIO.write(image, "png", file);
		return file;
	}

	@Test
	public void convertsAPngWithAlphaToJpegAndBack() throws Throwable {
		File in = writePng("in.png");
		File jpg = new File(dir, "out.jpg");

		JAITools.main(new String[] { in.getPath(), jpg.getPath() });

		BufferedImage out = ImageIO.read(jpg);
		assertNotNull(out, "a JPEG was written");
		assertEquals(40, out.getWidth());
		assertEquals(30, out.getHeight());
		Color left = new Color(out.getRGB(5, 15));
		// JPEG is lossy, so the colour is checked against thresholds rather than exact values.
		assertTrue(left.getRed() > 200 && left.getBlue() < 60, "left half stays red: " + left);

		File png = new File(dir, "back.png");
		JAITools.main(new String[] { jpg.getPath(), png.getPath() });
		assertEquals(40, ImageIO.read(png).getWidth());
	}

	@Test
	public void conversionNeedsInputAndOutputName() {
		// A single argument has no output name, and main rejects it.
		assertThrows(IllegalArgumentException.class, () -> JAITools.main(new String[] { "only-one.png" }));
	}

	@Test
	public void jpegIsResizedAndScaled() throws Throwable {
		File png = writePng("in.png");
		File jpg = new File(dir, "in.jpg");
		JAITools.main(new String[] { png.getPath(), jpg.getPath() });

		File resized = new File(dir, "resized.jpg");
		new ImageTools().copyReSizeJpeg(jpg.getPath(), resized.getPath(), 0.8f, 20, 10);
		BufferedImage r = ImageIO.read(resized);
		assertEquals(20, r.getWidth());
		assertEquals(10, r.getHeight());

		File scaled = new File(dir, "scaled.jpg");
		// Factors 2.0 and 0.5 on the 40x30 image give 80x15.
		new ImageTools().copyScaleJpeg(jpg.getPath(), scaled.getPath(), 0.8f, 2.0, 0.5);
		BufferedImage s = ImageIO.read(scaled);
		assertEquals(80, s.getWidth());
		assertEquals(15, s.getHeight());
	}
}
