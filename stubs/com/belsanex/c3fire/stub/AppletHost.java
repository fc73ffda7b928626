package com.belsanex.c3fire.stub;

import com.belsanex.c3fire.client.applet.Applet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Hashtable;

/**
 * STAND-IN for the browser that hosts the client applet (not part of the product).
 * Applet.main creates the applet without an AppletStub, so its first getParameter fails;
 * a browser hands the applet a stub with the page parameters and the code base, then calls
 * init and start. This host does that part: arguments are the page parameters as
 * Name=Value (SystemType, ConfigFile, AutoStart_*, Query) plus CodeBase=<URL of the web folder>,
 * e.g. run through the Windows stand-in:
 *   java ... com.belsanex.c3fire.stub.WindowsLauncher com.belsanex.c3fire.stub.AppletHost
 *        CodeBase=http://127.0.0.1/ SystemType=ForestFire ConfigFile=C3FireClientConfig.xml
 */
public class AppletHost implements AppletStub {

	private final Hashtable parameters;
	private final URL codeBase;

	public AppletHost(Hashtable parameters, URL codeBase) {
		this.parameters = parameters;
		this.codeBase = codeBase;
	}

	/**
	 * Always true here; a browser's stub is active only between start and stop.
	 */
	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return codeBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	public String getParameter(String name) {
		return (String) parameters.get(name);
	}

	/**
	 * A browser supplies a context; this gives null, so applet calls on it fail.
	 */
	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}

	public static void main(String[] args) throws Exception {
		Hashtable parameters = new Hashtable();
		URL codeBase = new URL("http://127.0.0.1/");
		for (int i = 0; i < args.length; i++) {
			int pos = args[i].indexOf('=');
			if (pos <= 0) {
				continue;
			}
			String name = args[i].substring(0, pos);
			String value = args[i].substring(pos + 1);
			if (name.equalsIgnoreCase("CodeBase")) {
				codeBase = new URL(value);
			} else {
				parameters.put(name, value);
			}
		}

		Applet applet = new Applet();
		applet.setStub(new AppletHost(parameters, codeBase));

		Frame frame = new Frame("Applet Frame");
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.add(applet, BorderLayout.CENTER);
		frame.setSize(400, 320);
		applet.init();
		applet.start();
		frame.setVisible(true);
	}
}
