/*
 * Loads a watermark GIF into an ImageIcon, either from a "pic" folder resolved against a URL code
 * base or from a directory on disk. Callers set the code base or picture directory and the
 * component, then call doInit. doInit loads the image, blocks on a MediaTracker until it has
 * finished loading, installs it as the icon image with the component as observer, and records its
 * size. dispose and finalize both clear the held references through one shared method.
 */
package com.belsanex.c3tool.ui;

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

public class LoggaSoftIcon extends ImageIcon
{

  //************************************************************************************************************************************
  //
  //
  //                              LOGGER CONF
  //
  //
  //************************************************************************************************************************************

  transient private Logger errorLog;
  /**
   * The loggers are transient, so ImageIcon serialization skips them; the constructor looks them
   * up by name and disposeObject clears them.
   */
  transient private Logger infoLog;

  public void initLoggers()
  {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  private URLTools urlTool = new URLTools();

  /**
   * When set, the code base takes priority over picDirectory in doInit.
   */
  private URL codeBase;
  public void setCodeBase(URL codeBase)
  {
    this.codeBase = codeBase;
  }

  protected String picDirectory = null;
  private Component component;
  private Dimension preferredSize;
  private Image waterStampImage;

  public void setPicDirectory(String picDirectory)
  {
    this.picDirectory = picDirectory;
  }

  public void setComponent(Component component)
  {
    this.component = component;
  }

  public LoggaSoftIcon()
  {
    initLoggers();
  }

  /**
   * Set the component before calling this, because it is both the MediaTracker target and the
   * image observer.
   */
  public void doInit()
  {
    // load image 
    if (codeBase != null)
    {
      loadImageFromUrl(codeBase, "pic/WaterStamp.gif", component);
      
    }
    else if (picDirectory != null)
    {
      // The directory and file name are joined with '/' as the separator.
      loadImageFromFile(new FileTools().appendPathAndName(picDirectory, "WaterStamp.gif", '/'), component);
    }

    setImage(waterStampImage);
    setImageObserver(component);

    // set size
    preferredSize = new Dimension(waterStampImage.getWidth(component), waterStampImage.getHeight(component));
  }

  protected void finalize()
  {
    disposeObject();
  }

  public void dispose()
  {
    disposeObject();
  }

  /**
   * dispose and finalize share this method, so both release the same fields.
   */
  private void disposeObject()
  {
    codeBase = null;
    preferredSize = null;
    waterStampImage = null;

    errorLog = null;
    infoLog = null;
  }

  private void loadImageFromFile(String filePathAndName, Component component)
  {
    FileTools fileTool = new FileTools();

    try
    {
      // getImage returns at once and loads lazily; registering the image with the tracker under id
      // 0 and waiting forces the load to finish here.
      waterStampImage = Toolkit.getDefaultToolkit().getImage(filePathAndName);

      MediaTracker mediaTracker = new MediaTracker(component);
      mediaTracker.addImage(waterStampImage, 0);

      try
      {
        // An interrupted wait is swallowed, so the image may be only partly loaded afterwards.
        mediaTracker.waitForAll();
      }
      catch (Exception e)
      {
      }
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to load icon image, filePathAndName='" + filePathAndName + "'");
    }    
  }

  private void loadImageFromUrl(URL codeBase, String filePathAndName, Component component)
  {
    FileTools fileTool = new FileTools();

    try
    {
      URL url = new URL(codeBase, filePathAndName);
      waterStampImage = Toolkit.getDefaultToolkit().getImage(url);

      MediaTracker mediaTracker = new MediaTracker(component);
      mediaTracker.addImage(waterStampImage, 0);

      try
      {
        mediaTracker.waitForAll();
      }
      catch (Exception e)
      {
      }
    }
    catch (Exception e)
    {
      errorLog.warning("Unable to load icon image, filePathAndName='" + filePathAndName + "'");
    }
  }

  private void drawWaterStamp(Graphics g)
  {
    int hor = 1;
    int ver = 1;
    // The image is drawn one pixel in from the top-left corner of the graphics context.
    g.drawImage(waterStampImage, hor, ver, component);
  }

}
