package com.belsanex.c3fire.client.ui;

import com.belsanex.c3tool.tools.URLTools;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

	/**
	 * Canvas that shows the water stamp image; setCodeBase must be called before doInit.
	 */
	public class LoggaSoftCanvas extends Canvas {
	
	//logger for logging purposes
		private transient Logger errorLog;
		private transient Logger infoLog;
	
		private URL codeBase = null;
	
		private Dimension preferredSize = null;
	
		//water stamp
		private Image waterStampImage;
	
	/**
	* logger initalisation
	*/
		public void initLoggers () {
					//logging
					infoLog = Logger.getLogger("InfoLog");
					errorLog = Logger.getLogger("ErrorLog");
				}
	
		public LoggaSoftCanvas () {
					initLoggers ();
				}
	
		public void doInit () {
					//get water stamp image
					URLTools urlTool = new URLTools();
					try {
								// codeBase is joined as text, so it must end with "/" for the path
								// to resolve; a null codeBase gives "nullpic/...".
								waterStampImage = urlTool.getImage(codeBase + "pic/WaterStamp.gif", this);
					} catch (MalformedURLException e) {
								errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='"+codeBase+"pic/WaterStamp.gif"+"'");
					}
					// If loading failed the image is null and this throws; an image not yet loaded
					// may report -1 for its width and height.
					preferredSize = new Dimension(waterStampImage.getWidth(this), waterStampImage.getHeight(this));
					setSize(preferredSize);
				}
	
		protected void finalize() {
					// called by the garbage collector on an object when garbage collection determines that there are no more references to the object
					disposeObject();
				}
	
		public void dispose() {
					disposeObject();
				}
	
		/**
		 * The loggers are set to null here, so nothing may log after dispose.
		 */
		private void disposeObject () {
					setVisible(false);
					codeBase = null;
					preferredSize = null;
					waterStampImage = null;
					//properties & objects
					errorLog = null;
					infoLog = null;
				}
	
		//=========== SETTER ============
		public void setCodeBase (URL codeBase) {
					this.codeBase = codeBase;
				}
	
		//=========== GETTER ============
		public Dimension getPreferredSize() {
					return preferredSize;
				}
	
		//================================
		public void paint (Graphics g) {
					//water stamp
					drawWaterStamp (g);
				}
	
	//############################## WATER STAMP ##############################
	/**
	* draws the water stamp image onto this canvas
	*/
		private void drawWaterStamp (Graphics g) {
					// The image is drawn one pixel in from the top left corner.
					int hor = 1;
					int ver = 1;
					g.drawImage(waterStampImage, hor, ver, this);
				}
	}
