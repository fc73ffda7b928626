package com.belsanex.c3fire.ui;

import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.URLTools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * Swing icon that shows one water stamp image; call setCodeBase or setPicDirectory, and
 * setComponent, before doInit.
 */
public class LoggaSoftIcon extends ImageIcon {

	// loggers -----------------------------------
	//
	private transient Logger infoLog;

	// Logging the errors to this log.
	private transient Logger errorLog;

	/**
	 * Initialize infoLog and errorLog.
	 *
	 */
	public void initLoggers() {

		// Named loggers are shared across the program, so every instance writes to the same
		// InfoLog and ErrorLog.
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");

	}
	// end loggers ------------------------------------------


	// we use the c3tool library
	//
	private URLTools urlTool = new URLTools();

	// This hold the URL.
	//
	private URL codeBase;

	// Method to set the starting URL.
	//
	public void setCodeBase(URL codeBase) {
		this.codeBase = codeBase;
	}

	// The directory where the pictures are.
	//
	protected String picDirectory = null;


	/**
	* Set the directory where the pictures are.
	*/
	public void setPicDirectory(String picDirectory) {
		this.picDirectory = picDirectory;
	}


	// Temp holders. Only for the image.
	//
	private Component component;
	private Dimension preferredSize;
	private Image waterStampImage;


	/**
	* Method to set the component we want the image to be drawn at.
	**/
	public void setComponent(Component component) {

		this.component = component;

	}


	// Constructor.
	//
	public LoggaSoftIcon() {

		this.initLoggers();

	} // end Constructor -----------------------------------

	/**
	 * Loads the water stamp image, from the code base if set, otherwise from
	 * the picture directory, and uses it as the icon image.
	 *
	 **/
	public void doInit() {

		// The code base wins when both sources are set; the picture directory is used only when no
		// code base is given.
		if (this.codeBase != null) {
			// Resolved relative to the code base, so a code base ending in a directory gives that
			// directory plus pic/WaterStamp.gif.
			this.loadImageFromUrl(this.codeBase, "pic/WaterStamp.gif", this.component);

		} else if (this.picDirectory != null) {
			FileTools fileTool = new FileTools();
			// Joins directory and file name with '/', giving for example pics/WaterStamp.gif for
			// the directory pics.
			this.loadImageFromFile(fileTool.appendPathAndName(this.picDirectory,"WaterStamp.gif", '/'), this.component);

		}

		// If neither source was set or loading threw, waterStampImage is still null here and the
		// size lookup below throws.
		this.setImage(this.waterStampImage);
		this.setImageObserver(this.component);

		// Width and height are -1 while the image is not fully loaded; the MediaTracker wait above
		// is what makes them real.
		this.preferredSize = new Dimension(this.waterStampImage.getWidth(this.component),
							 		  				 			   this.waterStampImage.getHeight(this.component));

		return;

	} // end doInit init-----------------------------------


		// DISPOSE THE CLASS -----------------------------------
		//
		/**
		 * Tries to dispose the object if the object was not disposed
		 * before it was garbage collected.
		 *
		 */
		protected void finalize() {
			this.disposeObject();
		} // end finalize ----------------------

		// Disposes the object.
		//
		public void dispose() {

			this.disposeObject();

		} // end dispose ----------------------

		// Disposes the object. Tries to get rid of all the resources it holds.
		//
		private void disposeObject() {

			this.codeBase = null;
			this.preferredSize = null;
			this.waterStampImage = null;
			this.errorLog = null;
			this.infoLog = null;

			return;

		} // end disposeObject -------------------------------------------------------
		// DISPOSE THE CLASS ----------------------------------- END ----------------



		/**
		 * We want to load the image we want to display from the filesystem.
		 *
		 **/
		private void loadImageFromFile(String filePathAndName, Component component) {

			FileTools fileTool = new FileTools();

			try {
				this.waterStampImage = Toolkit.getDefaultToolkit().getImage(filePathAndName);
				// MediaTracker needs a component; a null component makes this throw, and the
				// failure is only logged.
				MediaTracker mediaTracker = new MediaTracker(component);
				mediaTracker.addImage(this.waterStampImage, 0);

				try {
					// Blocks until the image is loaded or failed, so the size read in doInit is
					// final.
					mediaTracker.waitForAll();
				} catch (Exception e) {
					// error
				}
			} catch (Exception e) {
				// errorLog is null after dispose, so loading after dispose throws from inside this
				// handler.
				this.errorLog.warning("Unable to load icon image, filePathAndName='"+ filePathAndName +"'");
			}

		} // end loadImageFromFile



		/**
		 * We want to load the image we want to display from an url.
		 *
		 **/
		private void loadImageFromUrl(URL codeBase, String filePathAndName, Component component) {

			FileTools fileTool = new FileTools();

			try {

				// A relative name resolves against the code base.
				URL url = new URL(codeBase, filePathAndName);
				this.waterStampImage = Toolkit.getDefaultToolkit().getImage(url);
				MediaTracker mediaTracker = new MediaTracker(component);
				mediaTracker.addImage(this.waterStampImage, 0);

				try {
					mediaTracker.waitForAll();
				} catch (Exception e) {

				}
			} catch (Exception e) {
				this.errorLog.warning("Unable to load icon image, filePathAndName='"+ filePathAndName +"'");
			}

		} // end loadImageFromUrl --------------------------------------------------------



		/**
		 * Draws the waterstamp.
		 *
		 **/
		private void drawWaterStamp(Graphics g) {

			int hor = 1;
			int ver = 1;

			// Drawn one pixel in from the top left corner.
			g.drawImage(this.waterStampImage, hor, ver, this.component);

		} // end drawWaterStamp -------------------------------------------------------



} // end public class LoggaSoftIcon extends ImageIcon
