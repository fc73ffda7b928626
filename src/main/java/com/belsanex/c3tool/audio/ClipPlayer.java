package com.belsanex.c3tool.audio;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;

/*
   Use a Clip to play file, URL, stream and byte array sounds.
   The AudioFormat is gotten and used to create a DataLine.Info,
   from which a Clip is obtained.
   The opened Clip plays itself asynchronously on a new thread.
   For Clip's, you do not have to write to them like a SourceDataLine.
   The Clip has a LineListener attached to it,
   this listener monitors the STOP event.
   The listener is also responsible for closing the Clip.
*/

public class ClipPlayer implements LineListener
{
	private Clip m_clip;
		
	/**
	 * Runs only if the garbage collector finalizes this object, which is not guaranteed to happen
	 * at any particular time.
	 */
	protected void finalize(){closeObject();}

	public void close(){closeObject();}

	private void closeObject()
	{
		// Only the reference is dropped; an open clip is not stopped or closed here, and it still
		// closes itself through update on STOP.
		m_clip = null;
	}
	

	public void playFilePathAndName(String audioFilePathAndName, int nLoopCount)
	{
		try
		{
		    playFile(new File(audioFilePathAndName), nLoopCount);
		}
		catch(Exception e){System.out.println("Error " + "com.belsanex.c3tool.audio.ClipPlayer" + ".playFilePathAndName() : " + e.toString());}
	}
	
	
	/**
	 * Every play method prints its errors and returns normally, so callers cannot tell whether a
	 * sound actually started.
	 */
	public void playFile(File clipFile, int nLoopCount)
	{
		try
		{
			//      Get an audio input stream direct from the file.
			AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(clipFile);
			
			playAudioInputStream(audioInputStream, nLoopCount);
		}
		catch(Exception e){System.out.println("Error " + "com.belsanex.c3tool.audio.ClipPlayer" + ".playFile() : " + e.toString());}
	}	

		
	public void playURLSt(String audioURLSt, int nLoopCount)
	{
		try
		{
			playURL(new URL(audioURLSt), nLoopCount);
		}
		catch(Exception e){System.out.println("Error " + "com.belsanex.c3tool.audio.ClipPlayer" + ".playURLSt() : " + e.toString());}
	}	

	public void playURL(URL audioURL, int nLoopCount)
	{
		try
		{
			//      Get an audio input stream direct from the URL.
			AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(audioURL);
			
			playAudioInputStream(audioInputStream, nLoopCount);
		}
		catch(Exception e){System.out.println("Error " + "com.belsanex.c3tool.audio.ClipPlayer" + ".playURL() : " + e.toString());}
	}
	
	
	public void playInputStream(InputStream inputStream, int nLoopCount)
	{
		try
		{
			//      Get an audio input stream direct from the input stream.
			AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(inputStream);
			
			playAudioInputStream(audioInputStream, nLoopCount);
		}
		catch(Exception e){System.out.println("Error " + "com.belsanex.c3tool.audio.ClipPlayer" + ".playInputStream() : " + e.toString());}
	}	
	
	public void playByteArray(byte[] byteArray, int nLoopCount)
	{
		try
		{
			//   Wrap the byte array in an input stream.
			InputStream inputStream = new ByteArrayInputStream(byteArray);

			// Any format or read error from the wrapped bytes is caught and printed inside
			// playInputStream, so the catch below sees only failures from building the stream.
			playInputStream(inputStream, nLoopCount);
	}
		catch(Exception e){System.out.println("Error " + "com.belsanex.c3tool.audio.ClipPlayer" + ".playByteArray() : " + e.toString());}
	}	
	
	/*
	    This method plays an AudioInputStream nLoopCount times.
	 */
	public void playAudioInputStream(AudioInputStream audioInputStream, int nLoopCount)
	{
		try
		{
		    
			// A null stream is reported without a message from an exception, since none was
			// thrown.
			if(audioInputStream != null)
			{
				//  From the AudioInputStream, i.e. from the sound file, fetch information about
				//  the format of the audio data.
				//  These information include the sampling frequency, the number of
				//  channels and the size of the samples.
				//  These information are needed to ask Java Sound for a suitable output line
				//  for a sound file.
				
				AudioFormat audioFormat = audioInputStream.getFormat();
				//  ask Java Sound for a clip that can play that audio format.
				DataLine.Info dataLineInfo = new DataLine.Info(Clip.class, audioFormat);
				
				try
				{
					m_clip = (Clip) AudioSystem.getLine(dataLineInfo);
					// The listener is added before open so that it is in place for the STOP event
					// that ends playback and closes the line.
					m_clip.addLineListener(this);
					m_clip.open(audioInputStream);
				}
				catch(LineUnavailableException lineUnavailableException)
				{
					lineUnavailableException.printStackTrace();
				}
				catch (IOException iOException)
				{
					iOException.printStackTrace();
				}
				
				// If getLine or open failed above, the error is only printed, so m_clip may be
				// null or a clip from an earlier call; the outer catch then logs the resulting
				// exception.
				m_clip.loop(nLoopCount -1);
			}
			else
			{
			    System.out.println( "Error " + "com.belsanex.c3tool.audio.ClipPlayer" + ".playAudioInputStream() ");
			}	
		}
		catch(Exception e){System.out.println("Error " + "com.belsanex.c3tool.audio.ClipPlayer" + ".playAudioInputStream() : " + e.toString());}
	}


	/*
	    When the Clip is finished playing the sound,
	    a LineEvent of type STOP notifies the  LineListener.
	    Closing the Clip frees up the sound system's resources.
	 */
	public void update(LineEvent event)
	{
		try
		{
			if(event.getType().equals(LineEvent.Type.STOP))
			{
			    // This closes the line that sent the event, so each clip closes itself even
			    // after a later play call or close() has replaced m_clip.
			    event.getLine().close();
			}
			else if(event.getType().equals(LineEvent.Type.CLOSE))
			{

			}
		}
		catch(Exception e){}
	}	
}
