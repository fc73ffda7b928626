/*
 * Describes one fire state kind: a number, a name, an image file name, a size and the loaded
 * image. Fields are set directly, through the constructor, or from a Hashtable whose keys are
 * upper-cased attribute names. The load methods resolve the image from a directory or from pic/
 * under a URL and block until loading ends. close releases the name, image and loggers.
 */
package com.belsanex.c3fire.global.fire;

import java.awt.Button;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

public class FireStateType implements Serializable
{
	/**
	 * The loggers are transient, so a deserialized instance has them null until initLoggers is
	 * called; the Hashtable setters and loaders log through errorLog on failure.
	 */
	private transient Logger	errorLog		= null;
	private transient Logger	traceLog		= null;
	private transient Logger	infoLog			= null;

	public void initLoggers()
	{
		infoLog = Logger.getLogger("InfoLog");
		traceLog = Logger.getLogger("TraceLog-com.belsanex.c3fire.global.fire");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	//////////////////////////////////////////////////////////////////////////////
	public String idName			= "";
	//////////////////////////////////////////////////////////////////////////////
	public void setIDName( String idName ) 
	{ 
		this.idName = idName; 
	}
	//////////////////////////////////////////////////////////////////////////////
	public void setIDName( Hashtable ht )
	{
		try
		{
			// A missing key makes get return null, which is stored without a warning; only a
			// non-String value or a null table reaches the catch.
			idName = (String)ht.get("IDName".toUpperCase() ); 
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to parse attribute 'IDName'.");
		}
	}

	public int idNr = 0;
	//////////////////////////////////////////////////////////////////////////////
	public void setIDNr( int idNr ) 
	{ 
		this.idNr = idNr; 
	}
	//////////////////////////////////////////////////////////////////////////////
	public void setIDNr( Hashtable ht )
	{
		try
		{
			// A missing key reaches new Integer(null), which throws, so the warning is logged and
			// idNr keeps its old value.
			idNr = new Integer( (String)ht.get("IDNr".toUpperCase() ) ).intValue(); 
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to parse attribute 'IDNr'.");
		}
	}
	
	
	public String imageNameSt		= "";
	//////////////////////////////////////////////////////////////////////////////
	public void setImageNameSt( String imageNameSt ) 
	{
		this.imageNameSt = imageNameSt;
		// An empty name falls back to idName followed by size and ".gif": idName "Fire" with size
		// 2 gives "Fire2.gif".
		if( imageNameSt.length() == 0 )
		{
			this.imageNameSt = idName + size + ".gif";
		}
	}
	//////////////////////////////////////////////////////////////////////////////
	public void setImageNameSt( Hashtable ht )
	{
		try
		{
			// With no "IMAGE" key, imageNameSt becomes null, length() throws, and the field stays
			// null after the warning.
			imageNameSt = (String)ht.get("Image".toUpperCase() );
			if( imageNameSt.length() == 0 )
			{
				imageNameSt = idName + size + ".gif";
			}
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to parse attribute 'Image'.");
		}
	}
	
	
	public transient Image image				= null;
	public 			int	   size;
	
	public FireStateType() 
	{
		initLoggers();
	}

	public FireStateType( int idNr, String idName, String imageNameSt, int size )
	{
		this.idNr			= idNr;
		this.idName			= idName;
		// size is set before setImageNameSt because the default image name is built from it.
		this.size			= size;
		setImageNameSt( imageNameSt );
		
		initLoggers();
	}

	public void setFireStateType( Hashtable dataHT, FireStateTypeStorage fireStateTypeStorage ){}

    
	public void loadImageFile( String directory, int size ) 
	{
		try
		{
			if( imageNameSt.length() == 0 )
			{
				// The size parameter, not the field, goes into the default name here.
				imageNameSt = idName + size + ".gif";
			}
			
			// The directory string is joined directly to the name, so it must end with a path
			// separator.
			image = Toolkit.getDefaultToolkit().getImage( directory + imageNameSt );

			// MediaTracker needs a component, so a throwaway Button is used; waitForAll blocks
			// until loading ends, and an interruption is ignored.
			MediaTracker mediaTracker = new MediaTracker(new Button());
			mediaTracker.addImage(image, 0);

			try 
			{ 
				mediaTracker.waitForAll();
			}
			catch(Exception e) 
			{
			}        
		}
		catch(Exception exception2)
		{
			errorLog.warning( "Unable to load Image " + directory + "" + imageNameSt );
		}
	}

	public void loadImages( URL codeBase, int size ) 
	{
		// A null codeBase leaves image unchanged and logs nothing.
		if( codeBase != null )
		{
			try
			{
				if( imageNameSt.length() == 0 )
				{
					imageNameSt = idName + size + ".gif";
				}
				 
				// The image is looked up under pic/ relative to codeBase.
				URL url = new URL( codeBase, "pic/" + imageNameSt );
		        
				image = Toolkit.getDefaultToolkit().getImage( url );

				MediaTracker mediaTracker = new MediaTracker(new Button());
				mediaTracker.addImage(image, 0);

				try 
				{ 
					mediaTracker.waitForAll();
				}
				catch(Exception e) 
				{
				}        
			}
			catch(Exception exception2)
			{
				errorLog.warning( "Unable to load Image " + codeBase + "pic/" + imageNameSt + size + ".gif" );
			}
		}
	}

	protected void finalize()
	{
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	public void close()
	{
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	private void closeAllGivenObjects()
	{
	}
	
	private void closeAllCreatedObjects()
	{
		// traceLog is not cleared; setter calls after close still work, but idName is null until
		// set again.
		idName					= null;
		image					= null;
	
		//////////////////////////////////////////////////////////////////////////////////
		errorLog				= null;
		infoLog					= null;
	}
}
