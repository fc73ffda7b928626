package com.belsanex.c3tool.tools;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL - tools
 */
public class URLTools {

	/**
	 * Method getFile
	 * @param urlSt
	 * @param printError
	 * @return String
	 * @throws IOException
	 */
	public String getFile(String urlSt, boolean printError) throws IOException
	{
	    // Bytes are decoded with the platform default charset.
	    return new String(loadFile(urlSt, printError));
	}
	
	/**
	 * Method loadFile Reads file from url.
	 * @param urlSt
	 * @param printError
	 * @return byte[]
	 */
	public byte[] loadFile(String urlSt, boolean printError) throws IOException
	{
		InputStream inputStream = null;
		// Reads in chunks of up to 10000 bytes.
		byte [] readBuffer = new byte[10000];
		int i=0, x, l;
		byte[] b = new byte [1];
		byte[] bnew = new byte [1];
		
		try
		{
			// Add a default 'http://'
			if(!urlSt.matches("[A-Za-z][A-Za-z0-9+.-]*://.*"))
			{
				urlSt = "http://" + urlSt;
			}

			inputStream = new URL(urlSt).openStream();
		
			while((l=inputStream.read(readBuffer, 0, 10000))!=-1)	
			{
				// Each chunk copies the whole buffer, so the work grows with the square of the
				// file size.
				bnew = new byte[i+l];
				for(x=0;x<i;x++) bnew[x] = b[x];
				for(x=0;x<l;x++) bnew[i+x] = readBuffer[x];
				i=i+l;
				b = bnew;	
			}

			inputStream.close();
			
			// An empty response returns the one-byte initial array, not an empty one.
			return b;
		}
		catch (IOException e)
		{
			if(printError)
				System.out.println("ecc.tool.URLTool.loadFile : Unable to get file, URL='" + urlSt + "'");
	  		throw e;
		}
	}
	
	/**
	 * Method getFile
	 * @param urlSt
	 * @return String
	 * @throws IOException
	 */
	public String getFile(String urlSt) throws IOException
	{
	    return getFile(urlSt, false);
	}
	
	/**
	 * Method getImage
	 * @param urlSt
	 * @param printError
	 * @return Image
	 */
	public Image getImage(String urlSt, Component component, boolean printError) throws MalformedURLException
	{
	    try
	    {
	    	Image image = component.getToolkit().getImage(new URL(urlSt));  

			MediaTracker mediaTracker = new MediaTracker(component);
			mediaTracker.addImage(image,0);
	
			try
			{
				mediaTracker.waitForAll();
			}
			catch(Exception e){}
			
			return image;
	    }
	    catch (MalformedURLException e)
	    {
			// This message prints whatever printError is set to.
			System.out.println("getImage : Unable to get image, URL='" + urlSt + "'");
	  		throw e;
	    }
	}
	
	/**
	 * Method getImage
	 * @param urlSt
	 * @return Image
	 */
	public Image getImage(String urlSt, Component component) throws MalformedURLException
	{
		return getImage(urlSt, component, false);
	}

	/** Load file from URL and save to disk */
	public void loadFileToDisk(String urlSt, String filePathAndName, boolean printError) throws IOException, MalformedURLException, FileNotFoundException
	{
		URL urlen = null;

    	try
    	{
      		urlen = new URL( urlSt );
      		try (InputStream is = urlen.openStream())
      		{
      			File outFile = new File(filePathAndName);
      			try (FileOutputStream fos = new FileOutputStream(outFile))
      			{
      				// Copies one byte per read call without buffering.
      				for (int bb = is.read(); bb != -1; bb = is.read())
      					fos.write(bb);
      			}
      		}
    	}

		catch (MalformedURLException e)
		{
			if(printError)
				System.out.println("loadFileToDisk : loadFileToDisk error, Unable to open URL='" + urlSt + "'");
	  		throw e;
		}
		catch (FileNotFoundException e)
		{
			if(printError)
				System.out.println("loadFileToDisk : loadFileToDisk Error, Unable to write to File='" + filePathAndName + "'");
	  		throw e;
		}
		catch (IOException e)
		{
			if(printError)
				System.out.println("loadFileToDisk : loadFileToDisk Error, URL='" + urlSt + "' File='" + filePathAndName + "'");
	  		throw e;
		}
    	
	}

	/** Load file from URL and save to disk */
	public void loadFileToDisk(String urlSt, String filePathAndName) throws IOException, MalformedURLException, FileNotFoundException
	{
		loadFileToDisk(urlSt, filePathAndName, false);
	}
	
	/**
	 * Method addHttpToUrlSt adds (http://) to the string if omitted.
	 * @param urlSt
	 * @return String returnSt String with added http://
	 */
	public String addHttpToUrlSt(String urlSt)
	{
		urlSt = replaceDirectorySeparatorInUrlSt(urlSt);
		
		if(!urlSt.matches("[A-Za-z][A-Za-z0-9+.-]*://.*"))
			urlSt = "http://" + urlSt;
		
		return urlSt;
	}
	
	/**
	 * Method removeHttpFromUrlSt removes (http://) from the string if present.
	 * @param urlSt
	 * @return String returnSt String with (http://) removed if present
	 */
	public String removeHttpFromUrlSt(String urlSt)
	{
		urlSt = replaceDirectorySeparatorInUrlSt(urlSt);

		if(urlSt.startsWith("://", 4))
			urlSt = urlSt.substring(7, (urlSt.length()));
		
		return urlSt;
	}
	
	/**
	 * Method addDirectorySeparatorToEndOfUrlSt adds a trailing (/) if missing.
	 * @param urlSt
	 * @return String returnSt; String with added (/) to the end of the string
	 */
	public String addDirectorySeparatorToEndOfUrlSt(String urlSt)
	{
		urlSt = replaceDirectorySeparatorInUrlSt(urlSt);

		if(!urlSt.endsWith("/"))
			urlSt = urlSt + "/";
		
		return urlSt;
	}
		
	/**
	 * Method replaceDirectorySeparatorInUrlSt replace (\) with (/).
	 * @param urlSt
	 * @return String returnSt; String where (\)is replaced with (/)
	 * All urt must use (/) in all places
	 */
	public String replaceDirectorySeparatorInUrlSt(String urlSt)
	{
		return urlSt.replace('\\', '/');  // '\' must be written as '\\'
	}
}
