/*
 * Runs the C3Fire client from the command line without a browser. main answers a lone ? or help
 * argument with usage text. Otherwise it scans the arguments twice: first for -SystemType, to
 * choose the Client's system type, then for Name=Value settings, which are stored in static
 * fields. Those fields are then copied into the Client, and the URL setting is split into host and
 * path to form an http code base. The config file is taken from the query table or from the Config
 * argument, and client.doInit starts the project.
 */
package com.belsanex.c3fire.client.applet;

import com.belsanex.c3fire.client.client.Client;
import com.belsanex.c3tool.tools.URLTools;

import java.net.URL;

public class Application
{

	// ===================================================================================================================================
	// PUBLIC: main
	// ===================================================================================================================================

	public static void main(String[] args)
	{
		String c3SystemTypeSt = "ForestFire";

		System.out.println("");
		System.out.println("====================================================");
		System.out.println("C3Fire : Start");
		System.out.println("C3Fire : System type = Application");

		// --------------------------------
		// Test all parameter
		// --------------------------------

		if (args.length == 1 && (args[0].equalsIgnoreCase("?") || args[0].equalsIgnoreCase("help")))
		{
			System.out.println("C3Fire :");
			System.out.println("C3Fire : Following arguments can be used:");
			System.out.println("C3Fire :");
			System.out.println("C3Fire : -c Configuration_File_Path_and_Name");
			System.out.println("C3Fire :");
			System.out.println("C3Fire : Default file are application.config in the ecc classes directory");
			System.out.println("C3Fire :");
			System.out.println("C3Fire : Example: c3fire -c config.txt");
			System.out.println("C3Fire : Example: c3fire -c c:/temp/config.txt");
			System.out.println("C3Fire :");
			System.out.println("C3Fire : Exit");
		}
		else
		{

			// --------------------------------
			// Search first System type
			// --------------------------------

			for (int i = 0; i < args.length; i++)
			{

				System.out.println("Args = '" + args[i] + "'");

				// If -SystemType appears more than once, the last one followed by a value wins; a
				// -SystemType at the very end is ignored and ForestFire stays.
				if (args[i].equalsIgnoreCase("-SystemType"))
				{
					if (i + 1 < args.length)
					{
						c3SystemTypeSt = args[i + 1];
					}
				}

			}

			// --------------------------------
			// Test all parameter
			// --------------------------------

			try
			{

				// Create new instance of client object
				Client client = new Client(c3SystemTypeSt);

				// Set the type of client
				client.setIsApplication(true);

				// Local parameters, given as Name=Value
				for (int i = 0; i < args.length; i++)
				{
					// Each branch matches a case-insensitive prefix and then skips one more
					// character, the separator, so Config=c3.xml gives configFilePathAndName
					// c3.xml. The length test only guarantees that separator exists, so Config=
					// yields an empty name. Only the first matching branch applies to an argument.
					if (args[i].length() > 6 && args[i].substring(0, 6).equalsIgnoreCase("Config"))
					{

						configFilePathAndName = args[i].substring(7);

						System.out.println("C3Fire : Config ='" + configFilePathAndName + "'");

					}
					else if (args[i].length() > 3 && args[i].substring(0, 3).equalsIgnoreCase("URL"))
					{

						// The text after URL and its separator is passed through the two URLTools
						// helpers before being kept, and urlParameterDefined is set on the client.
						URLTools urlTool=new URLTools();
				
						urlSt=args[i].substring(4);
						urlSt=urlTool.removeHttpFromUrlSt(urlSt);
						urlSt=urlTool.addDirectorySeparatorToEndOfUrlSt(urlSt);
						
						System.out.println("C3Fire : URL ='" + urlSt + "'");

						client.urlParameterDefined = true;
						
					}
					else if (args[i].length() > 16 && args[i].substring(0, 16).equalsIgnoreCase("AutoStart_Active"))
					{

						autoStart_Active = args[i].substring(17);

					}
					else if (args[i].length() > 18 && args[i].substring(0, 18).equalsIgnoreCase("AutoStart_UserType"))
					{

						autoStart_UserType = args[i].substring(19);

					}
					else if (args[i].length() > 24 && args[i].substring(0, 24).equalsIgnoreCase("AutoStart_ActivationType"))
					{

						autoStart_ActivationType = args[i].substring(25);

					}
					else if (args[i].length() > 14 && args[i].substring(0, 14).equalsIgnoreCase("AutoStart_Role"))
					{

						autoStart_Role = args[i].substring(15);

					}
					else if (args[i].length() > 27 && args[i].substring(0, 27).equalsIgnoreCase("AutoStart_SequenceSelection"))
					{

						// Each AutoStart prefix is compared at its own full length, so
						// AutoStart_SequenceSelection, AutoStart_SequenceName and
						// AutoStart_SequenceConfigFile do not catch one another.
						autoStart_SequenceSelection = args[i].substring(28);

					}
					else if (args[i].length() > 22 && args[i].substring(0, 22).equalsIgnoreCase("AutoStart_SequenceName"))
					{

						autoStart_SequenceName = args[i].substring(23);

					}
					else if (args[i].length() > 20 && args[i].substring(0, 20).equalsIgnoreCase("AutoStart_ConfigFile"))
					{

						autoStart_ConfigFile = args[i].substring(21);

					}
					else if (args[i].length() > 22 && args[i].substring(0, 22).equalsIgnoreCase("AutoStart_ScenarioFile"))
					{

						autoStart_ScenarioFile = args[i].substring(23);

					}
					else if (args[i].length() > 22 && args[i].substring(0, 22).equalsIgnoreCase("AutoStart_MapImageFile"))
					{

						autoStart_MapImageFile = args[i].substring(23);

					}
					else if (args[i].length() > 28 && args[i].substring(0, 28).equalsIgnoreCase("AutoStart_SequenceConfigFile"))
					{

						autoStart_SequenceConfigFile = args[i].substring(29);

					}
					else if (args[i].length() > 5 && args[i].substring(0, 5).equalsIgnoreCase("Query"))
					{

						query = args[i].substring(6);

					}
				}

				// ----------------------------------------
				// Set the Autostart parameters
				// ----------------------------------------
				System.out.println("");

				// AutoStart values not given on the command line reach the client as empty
				// strings, unlike the applet path, where an absent page parameter arrives as null.
				client.setParameterAutoStartActive(autoStart_Active);
				client.setParameterAutoStartUserType(autoStart_UserType);
				client.setParameterAutoStartActivationType(autoStart_ActivationType);
				client.setParameterAutoStartRole(autoStart_Role);
				client.setParameterAutoStartSequenceSelection(autoStart_SequenceSelection);
				client.setParameterAutoStartSequenceName(autoStart_SequenceName);
				client.setParameterAutoStartConfigFile(autoStart_ConfigFile);
				client.setParameterAutoStartScenarioFile(autoStart_ScenarioFile);
				client.setParameterAutoStartMapImageFile(autoStart_MapImageFile);
				client.setParameterAutoStartSequenceConfigFile(autoStart_SequenceConfigFile);

				// ----------------------------------------
				// Init of the Query Parameter
				// ----------------------------------------

				client.setParameterQuery(query);

				// ----------------------------------------
				// Init of the URL
				// ----------------------------------------

				System.out.println("");

				try
				{
					// Splits at the first slash: server/c3/ gives host server and path /c3/. With
					// no slash, as with the empty default, indexOf returns -1 and substring
					// throws. The catch only prints a message, so this code sets no code base.
					String host = urlSt.substring(0, urlSt.indexOf("/"));
					String pathAndFile = urlSt.substring(urlSt.indexOf("/"));
					client.setCodeBase(new URL("http", host, pathAndFile));
				}
				catch (Exception e)
				{
					System.out.println("C3Fire : Unable to create Codebase, url ='" + urlSt + "'");
				}

				// ----------------------------------------
				// Init of the ConfigFile
				// ----------------------------------------

				String configFileURL = null;

				// The query table is built only after setParameterQuery has been called. A
				// ConfigFile entry in it overrides the Config argument for both the XML and the
				// DTD URL.
				client.createQueryHashTable();

				if (client.queryHashTable.containsKey("ConfigFile"))
				{
					client.setConfigXMLFileURL((String) client.queryHashTable.get("ConfigFile"));
					client.setConfigDTDFileURL((String) client.queryHashTable.get("ConfigFile"));
					configFileURL = (String) client.queryHashTable.get("ConfigFile");

				}
				else
				{
					client.setConfigXMLFileURL(configFilePathAndName);
					client.setConfigDTDFileURL(configFilePathAndName);
					configFileURL = configFilePathAndName;
				}

				if (configFileURL == null)
				{
					System.out.println("C3Fire : Unable to parse the parameter ConfigFile");
				}

				// ---------------------
				// Start project
				// ---------------------

				client.doInit();

			}
			catch (Exception e)
			{
				// Any exception while setting up the client ends the JVM with exit status 0 after
				// these two lines.
				System.out.println("C3Fire : Error, Unable Start C3Fire");
				System.out.println("C3Fire : Exit");
				System.exit(0);
			}
		}
	}

	/**
	 * Static fields hold the values parsed by main. Each keeps its default when its argument is
	 * absent, and the config file name defaults to C3FireClientConfig.xml.
	 */
	private static String urlSt = "";
	private static String configFilePathAndName = "C3FireClientConfig.xml";

	private static String autoStart_Active = "";
	private static String autoStart_UserType = "";
	private static String autoStart_ActivationType = "";
	private static String autoStart_Role = "";
	private static String autoStart_SequenceSelection = "";
	private static String autoStart_SequenceName = "";
	private static String autoStart_ConfigFile = "";
	private static String autoStart_ScenarioFile = "";
	private static String autoStart_MapImageFile = "";
	private static String autoStart_SequenceConfigFile = "";

	private static String query = "";

}
