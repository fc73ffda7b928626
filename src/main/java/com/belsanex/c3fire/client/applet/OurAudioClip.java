/*
 * Implements AudioClip without producing any sound: the constructor ignores its URL, loop and play
 * do nothing, and stop only prints a fixed line to standard output.
 */
package com.belsanex.c3fire.client.applet;

import java.applet.AudioClip;
import java.net.URL;

//********************************************************************************************************************************************************
//**                                                                                                                                                    **
//**                                                       OurAudioClip                                                                                 **
//**                                                                                                                                                    **
//********************************************************************************************************************************************************

class OurAudioClip implements AudioClip
{
	/**
	 * The URL is neither stored nor opened, so any value, null included, is accepted.
	 */
	public OurAudioClip(URL url)
	{
	}

	public void loop()
	{
	}

	public void play()
	{
	}

	public void stop()
	{
		System.out.println("e-Collaboration : Exit (AppletStarter)");
	}

}
