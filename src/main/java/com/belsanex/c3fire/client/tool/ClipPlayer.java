/*
 * Plays sampled audio as a Java Sound Clip from a path, a File, a URL string, a URL, an
 * InputStream or a byte array. Each entry point wraps its input and passes it on until
 * playAudioInputStream opens the clip and starts it looping. The player registers itself as the
 * clip's LineListener, so update closes the line once playback stops. m_clip holds only the clip
 * from the latest call, and each entry point catches its own failures and prints them to standard
 * output instead of throwing.
 */
package com.belsanex.c3fire.client.tool;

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

	public class ClipPlayer implements LineListener {
	
		/**
		 * Set by each playAudioInputStream call, so a second call replaces the reference while the
		 * earlier clip keeps playing until its own STOP event closes it.
		 */
		private Clip m_clip;
	
		protected void finalize() {
					// called by the garbage collector on an object when garbage collection determines that there are no more references to the object
					closeObject();
				}
	
		public void close() {
					closeObject();
				}
	
		private void closeObject() {
					// Only drops the reference: a playing clip is neither stopped nor closed here,
					// and it still closes itself through update.
					m_clip = null;
				}
	
		public void playFilePathAndName (String audioFilePathAndName, int nLoopCount) {
					try {
								// Path becomes a File, then an AudioInputStream in playFile.
								playFile(new File(audioFilePathAndName), nLoopCount);
					} catch (Exception e) {
								System.out.println("Error com.belsanex.c3fire.client.tool.ClipPlayer.playFilePathAndName() : "+e.toString());
					}
				}
	
		public void playFile (File clipFile, int nLoopCount) {
					try {
								playAudioInputStream(AudioSystem.getAudioInputStream(clipFile), nLoopCount);
					} catch (Exception e) {
								System.out.println("Error com.belsanex.c3fire.client.tool.ClipPlayer.playFile() : "+e.toString());
					}
				}
	
		public void playURLSt (String audioURLSt, int nLoopCount) {
					try {
								// A malformed string throws MalformedURLException, which the catch
								// below prints.
								URL audioPathURL = new URL(audioURLSt);
								playURL(audioPathURL, nLoopCount);
					} catch (Exception e) {
								System.out.println("Error com.belsanex.c3fire.client.tool.ClipPlayer.playURLSt() : "+e.toString());
					}
				}
	
		public void playURL (URL audioURL, int nLoopCount) {
					try {
								playAudioInputStream(AudioSystem.getAudioInputStream(audioURL), nLoopCount);
					} catch (Exception e) {
								System.out.println("Error com.belsanex.c3fire.client.tool.ClipPlayer.playURL() : "+e.toString());
					}
				}
	
		public void playInputStream (InputStream inputStream, int nLoopCount) {
					try {
								playAudioInputStream(AudioSystem.getAudioInputStream(inputStream), nLoopCount);
					} catch (Exception e) {
								System.out.println("Error com.belsanex.c3fire.client.tool.ClipPlayer.playInputStream() : "+e.toString());
					}
				}
	
		public void playByteArray (byte[] byteArray, int nLoopCount) {
					try {
								// ByteArrayInputStream supports mark and reset, which
								// AudioSystem.getAudioInputStream needs on a plain InputStream to
								// read the header and then rewind.
								ByteArrayInputStream bArray = new  ByteArrayInputStream (byteArray);
								playInputStream(bArray, nLoopCount);
					} catch (Exception e) {
								System.out.println("Error com.belsanex.c3fire.client.tool.ClipPlayer.playByteArray() : "+e.toString());
					}
				}
	
		public void playAudioInputStream (AudioInputStream audioInputStream, int nLoopCount) {
					try {
								if (audioInputStream != null) {
											AudioFormat format = audioInputStream.getFormat();
											DataLine.Info info = new DataLine.Info(Clip.class, format);
											try {
														// The line is requested for the stream's own format,
														// so the mixer must offer a Clip in exactly that
														// format or getLine throws LineUnavailableException.
														m_clip = (Clip) AudioSystem.getLine(info);
														// Registered before open so this listener receives
														// the line's OPEN, START and STOP events.
														m_clip.addLineListener(this); // local method update(...)
														m_clip.open(audioInputStream);
											} catch (LineUnavailableException e) {
														e.printStackTrace();
											} catch (IOException e) {
														e.printStackTrace();
											}
											// Clip.loop counts repeats after the first play.
											// nLoopCount 1 gives loop(0), one play, and 3 gives
											// loop(2), three plays. 0 gives loop(-1), which equals
											// Clip.LOOP_CONTINUOUSLY and repeats until the clip is
											// stopped.
											m_clip.loop(nLoopCount - 1);
								} else
											System.out.println("Error com.belsanex.c3fire.client.tool.ClipPlayer.playAudioInputStream() ");
					} catch (Exception e) {
								System.out.println("Error com.belsanex.c3fire.client.tool.ClipPlayer.playAudioInputStream() : "+e.toString());
					}
				}
	
		public void update(LineEvent event) {
					try {
								// STOP arrives when the loops end or the clip is stopped, and
								// closing the line then releases it. CLOSE events need no action.
								if (event.getType().equals(LineEvent.Type.STOP))
											event.getLine().close();
								else if (event.getType().equals(LineEvent.Type.CLOSE)) {
								}
					} catch (Exception e) {
					}
				}
	}
