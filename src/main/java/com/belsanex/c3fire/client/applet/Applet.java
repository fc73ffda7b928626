/*
 * Starts the C3Fire client in one of two ways: inside a browser page, where the applet runtime
 * calls init, or as a desktop window through main, which puts the applet in a Frame and calls
 * doInit and start itself. doInit builds a Client for the chosen system type and hands it this
 * applet and its code base. It then copies the AutoStart, Query and ConfigFile page parameters
 * into the client through getAppletParameterInfo, and finally calls the client's own doInit. The
 * client field is shared by these steps and by destroy and close; it holds a Client only after
 * doInit has run, and close drops it again.
 */
package com.belsanex.c3fire.client.applet;

import com.belsanex.c3fire.client.client.Client;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

public class Applet extends java.applet.Applet implements Runnable
{

	/**
	 * Set to true by main; an instance started by a browser keeps false.
	 */
	public boolean isApplication = false;

	public void setIsApplication(boolean isApplication)
	{
		this.isApplication = isApplication;
	}

	// ===================================================================================================================================
	// PUBLIC: main
	// ===================================================================================================================================

	public static void main(String[] args)
	{

		try
		{

			System.out.println("");
			System.out.println("Start Applet");

			Applet applet = new Applet();
			applet.setIsApplication(true);
			// Closing the window ends the whole JVM through System.exit(0). Window events reach
			// processWindowEvent only because the overridden setTitle enables WINDOW_EVENT_MASK,
			// so setTitle must be called, as main does, before closing the window works.
			Frame frame =
				new Frame()
				{
					@Override
					protected void processWindowEvent(WindowEvent e)
					{
						super.processWindowEvent(e);
						if (e.getID() == WindowEvent.WINDOW_CLOSING)
						{
							System.exit(0);
						}
					}

					@Override
					public synchronized void setTitle(String title)
					{
						super.setTitle(title);
						enableEvents(AWTEvent.WINDOW_EVENT_MASK);
					}

				};

			frame.setTitle("Applet Frame");
			frame.add(applet, BorderLayout.CENTER);
			// doInit runs before start and before the frame is shown, so the client is set up
			// before the window appears.
			applet.doInit();
			applet.start();
			frame.setSize(400, 320);

			//  Center the window
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			// Centers the 400 by 320 frame; on a 1920 by 1080 screen it lands at (760, 380).
			frame.setLocation((d.width - frame.getSize().width) / 2, (d.height - frame.getSize().height) / 2);
			frame.setVisible(true);
		}
		catch (Exception e)
		{
			// Any failure while building the window is reported with this fixed line only; the
			// exception itself is not printed and main simply returns.
			System.out.println("***** Main Exception in Applet *****");
		}
	}

	/**
	 * The "ForestFire" default is replaced in doInit by the SystemType page parameter when the
	 * page gives one.
	 */
	String c3SystemTypeSt = "ForestFire";

	/**
	 * The client field stays null until the assignment below, so destroy, close and
	 * getAppletParameterInfo depend on this method having run first.
	 */
	public void doInit()
	{

		// Get parameter Values from the Appletpage
		String systemTypeParameter = getParameter("SystemType");
		// A missing SystemType parameter leaves the ForestFire default in place.
		if (systemTypeParameter != null)
		{
			c3SystemTypeSt = systemTypeParameter;
		}
		System.out.println("c3SystemTypeSt" + c3SystemTypeSt);

		client = new Client(c3SystemTypeSt);

		// Start Project

		client.setIsApplication(false);

		// The client gets this applet and its code base before the parameters are read, and its
		// own doInit is called last, after every parameter has been set.
		client.setApplet(this);
		client.setCodeBase(this.getCodeBase());

		// Take the Project creation parameter from the web-page
		getAppletParameterInfo();

		// Start the Project
		client.doInit();

	}

	/**
	 * The browser's applet runtime enters here; the desktop path calls doInit directly from main
	 * instead.
	 */
	@Override
	public void init()
	{
		// Start main class
		doInit();
	}

	// Required stubs, for the moment
	public void run()
	{
	}

	@Override
	public void stop()
	{
	}

	/**
	 * Shuts down the client, which is non-null only after doInit and becomes null again after
	 * close.
	 */
	@Override
	public void destroy()
	{
		// This method is called also to close the project
		client.exit();
	}

	public void exit()
	{
		System.out.println("");
		System.out.println("=============");
		System.out.println("C3Fire closed");
		System.out.println("=============");
		System.out.println("");

	}

	@Override
	public void paint(Graphics g)
	{
	}

	public void getAppletParameterInfo()
	{

		// ----------------------------------------
		// Init of the AutoStart Parameters
		// ----------------------------------------

		System.out.println("");

		// Each value is passed through exactly as read, so a parameter absent from the page
		// reaches the client as null.
		client.setParameterAutoStartActive(getParameter("AutoStart_Active"));
		client.setParameterAutoStartUserType(getParameter("AutoStart_UserType"));
		client.setParameterAutoStartActivationType(getParameter("AutoStart_ActivationType"));
		client.setParameterAutoStartRole(getParameter("AutoStart_Role"));
		client.setParameterAutoStartSequenceSelection(getParameter("AutoStart_SequenceSelection"));
		client.setParameterAutoStartSequenceName(getParameter("AutoStart_SequenceName"));
		client.setParameterAutoStartConfigFile(getParameter("AutoStart_ConfigFile"));
		client.setParameterAutoStartScenarioFile(getParameter("AutoStart_ScenarioFile"));
		client.setParameterAutoStartMapImageFile(getParameter("AutoStart_MapImageFile"));
		client.setParameterAutoStartSequenceConfigFile(getParameter("AutoStart_SequenceConfigFile"));

		// ----------------------------------------
		// Init of the Query Parameter
		// ----------------------------------------

		client.setParameterQuery(getParameter("Query"));

		// ----------------------------------------
		// Config File
		// ----------------------------------------
		System.out.println("");

		String configFileURL = null;

		// queryHashTable is read only after createQueryHashTable has been called, and that call
		// comes after the Query parameter has been handed to the client.
		client.createQueryHashTable();

		// A ConfigFile entry in the query table takes precedence over the page's ConfigFile
		// parameter; whichever is chosen is used for both the XML and the DTD URL.
		if (client.queryHashTable.containsKey("ConfigFile"))
		{
			client.setConfigXMLFileURL((String) client.queryHashTable.get("ConfigFile"));
			client.setConfigDTDFileURL((String) client.queryHashTable.get("ConfigFile"));
			configFileURL = (String) client.queryHashTable.get("ConfigFile");

		}
		else
		{
			client.setConfigXMLFileURL(getParameter("ConfigFile"));
			client.setConfigDTDFileURL(getParameter("ConfigFile"));
			configFileURL = getParameter("ConfigFile");
		}

		// Only a message is printed when no config file was found; doInit still goes on to start
		// the client.
		if (configFileURL == null)
		{
			System.out.println("C3Fire : Unable to parse the parameter ConfigFile");
		}

	}

	private void setNetscapeSecurityManager()
	{
	}

	@Override
	protected void finalize()
	{
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	/**
	 * Does the same cleanup as finalize, for explicit calls: it drops the client reference without
	 * calling the client's exit.
	 */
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
		client = null;
	}

	// *************************************************************************************************************************************************************************
	// ***                                                                      Private parameters                                                                           ***
	// *************************************************************************************************************************************************************************

	private Client client;

}
