package com.belsanex.c3fire.stub;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.UIManager;

/**
 * STAND-IN for a Windows host (not part of the product).
 * The client (client.applet.Application / Applet), config.Main and adapt.Main stop unless
 * the system property os.name contains "Win". Setting -Dos.name on the command line breaks
 * the JDK's own start-up of AWT and its fonts on other systems, so this launcher first brings
 * up AWT (graphics environment, toolkit, a font with its metrics, the Swing defaults) and the
 * socket layer (its platform socket options are chosen by os.name) under the real os.name, then sets os.name to a Windows name and calls the real main.
 * Use it only for those programs, e.g.
 *   java -cp ... com.belsanex.c3fire.stub.WindowsLauncher com.belsanex.c3fire.client.applet.Application Config=C3FireClientConfig.xml
 * The first argument is the class whose main is called, the rest are its arguments.
 */
public class WindowsLauncher {

	public static final String WINDOWS_OS_NAME = "Windows XP";

	public static void main(String[] args) throws Throwable {
		if (args.length == 0) {
			System.out.println("Usage: WindowsLauncher <main class> [arguments ...]");
			return;
		}
		bringUpAWT();
		System.setProperty("os.name", WINDOWS_OS_NAME);

		String[] rest = new String[args.length - 1];
		System.arraycopy(args, 1, rest, 0, rest.length);
		Method main = Class.forName(args[0]).getMethod("main", String[].class);
		try {
			main.invoke(null, (Object) rest);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/**
	 * Loads AWT, the font system, the Swing defaults and the socket layer while os.name is still
	 * the real one.
	 */
	static void bringUpAWT() throws java.io.IOException {
		java.nio.channels.SocketChannel.open().close();
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		ge.getAvailableFontFamilyNames();
		Toolkit.getDefaultToolkit();
		Font font = new Font("Dialog", Font.PLAIN, 12);
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		FontMetrics fm = g.getFontMetrics(font);
		fm.stringWidth("W");
		g.dispose();
		UIManager.getLookAndFeel();
	}
}
