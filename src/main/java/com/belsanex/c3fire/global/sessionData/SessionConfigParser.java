/*
 * Turns a session configuration XML into plain Hashtable and Vector structures through SAX
 * callbacks, then feeds them, together with a DOM of the same document, into the storages held by
 * a SessionData. parseFile, parseURL and parseString all end in parseInputSource, which resets the
 * collections with redoInit and drives startElement and endElement. Those two callbacks route each
 * element, by case-insensitive name, to a collecting method. Boolean flags and prefix strings
 * carry context between callbacks, so an Object element is stored differently depending on which
 * enclosing section is open. Parse problems and tag checks are reported through the
 * ConfigCheckInterface, which must be set first. parseSessionConfiguration runs the whole pipeline
 * in a fixed order, because later steps read results such as map size and role data produced by
 * earlier ones.
 */
package com.belsanex.c3fire.global.sessionData;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.uav.UAVData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.io.FileReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that parses the session configuration XML into hashtables and vectors.
 */
public class SessionConfigParser extends DefaultHandler {

	// Log file
	private Logger errorLog;
	/**
	 * Both loggers are fetched by name in the constructor and set to null by close(). The parse
	 * entry points log through them, so a closed parser cannot parse again, and redoInit does not
	 * restore them.
	 */
	private Logger infoLog;

	/**
	* Reference to the Environment.
	*/
	private Environment env;



	/**
	 * Must be set before parseSessionConfiguration. The unit simulation data receives it, the role
	 * and UAV steps read env.sessionConfigTool, and setDataBasedOnRoleAndUnitData splits strings
	 * with env.getTools(). Without it those steps throw, and the catch reports the stage reached.
	 */
	public void setEnv(Environment env) {
		this.env = env;
	}



	// The current parsed config file used during the session.
	private String configFileNameAndPath = "Config file is not set";

	// Interface used by ConfigCheck to get information about the configuration file. 
	protected ConfigCheckInterface configCheckOutput;


	/**
	 * No parse method assigns configFileNameAndPath, so this returns the placeholder text until a
	 * caller stores a path with setConfigFileNameAndPath.
	 */
	public String getConfigFileNameAndPath() {
		return configFileNameAndPath;
	}


	public void setConfigFileNameAndPath(String configFileNameAndPath) {
		this.configFileNameAndPath = configFileNameAndPath;
	}


	/**
	 * Constructor
	 */
	public SessionConfigParser() {
		// Log file
		infoLog = Logger.getLogger("InfoLog");
		// Logger.getLogger returns the shared logger registered under each name, so output goes
		// wherever the application configured those named loggers.
		errorLog = Logger.getLogger("ErrorLog");

	}


	/**
	 * Has no body; the collections are prepared by the field initializers and by redoInit, which
	 * parseInputSource and parseSessionConfiguration both call.
	 */
	public void doInit() {

	}


	/**
	 * Reset and init so it's possible to use the parser multiple times.
	 */
	public void redoInit() {

		// Replaces the collections with new empty ones and clears the section flags, so results of
		// a previous parse never mix with the next. Callers that kept a reference from a getter
		// still hold the old object. The prefix strings are not reset here; each is cleared when
		// its section element starts. After this the two all-* UnitInfoDisplay lists are non-null,
		// so the lazy creation in startElement is skipped during a parse.
		allUnitInfoDisplayDetailVectors = new Vector<>();
		allUnitInfoDisplayOutlineVectors = new Vector<>();
		// Clean-up.
		analysisConfigHT = new Hashtable<>();
		destroyEffectVector = new Vector<>();
		diaryConfigHT = new Hashtable<>();
		displayObjectVector = new Vector<>();
		fireConfigHT = new Hashtable<>();
		fireSpreadFieldVector = new Vector<>();
		fireStateVector = new Vector<>();
		mailConfigHT = new Hashtable<>();
		managerConfigHT = new Hashtable<>();
		mapConfigHT = new Hashtable<>();
		mapImageLayersVector = new Vector<>();
		mapLayerQuickSelectVector = new Vector<>();
		symbolRuleVector = new Vector<>();
		symbolTypeVector = new Vector<>();
		objectTypeVector = new Vector<>();
		objectVector = new Vector<>();
		personTypeVector = new Vector<>();
		personVector = new Vector<>();
		observerConfigHT = new Hashtable<>();
		replayConfigHT = new Hashtable<>();
		roleVector = new Vector<>();
		sessionInfoHT = new Hashtable<>();
		unitCommunicationConfigHT = new Hashtable<>();
		unitInfoDisplayDetailRowVector = new Vector<>();
		unitInfoDisplayDetailVector = new Vector<>();
		unitInfoDisplayOutlineColVector = new Vector<>();
		unitInfoDisplayOutlineRowVector = new Vector<>();
		unitInfoDisplayOutlineVector = new Vector<>();
		unitMovementConfigHT = new Hashtable<>();
		unitVector = new Vector<>();
		userInterfaceLayoutHT = new Hashtable<>();
		userInterfaceLayoutStorageHT = new Hashtable<>();
		parsingManagerConfig = false;
		parsingReplayConfig = false;
		parsingObserverConfig = false;
		parsingObjects = false;
		parsingPersons = false;
		parsingDisplayObjects = false;
		parsingUserInterfaceLayoutStorage = false;
	}


	/**
	 * Called when the instance is removed by the Garbage Collector.
	 */
	@Override
	protected void finalize() {
		// Runs the same clean-up as close() when the collector finalizes the instance; it only
		// drops references.
		closeAllGivenObjects();

		closeAllCreatedObjects();
	}


	public void close() {
		// Clears references through closeAllGivenObjects. Afterwards most getters return null and
		// the loggers are gone, so the instance should not be used for parsing again.
		closeAllGivenObjects();

		closeAllCreatedObjects();
	}


	private void closeAllGivenObjects() {
		// Setting fields to null does not affect collections already handed out by getters, since
		// callers hold their own references to the same objects. Some tables, for example
		// managerConfigHT, observerConfigHT and analysisConfigHT, are left in place.
		diaryConfigHT = null;
		displayObjectVector = null;
		fireConfigHT = null;
		fireStateVector = null;
		unitMovementConfigHT = null;
		unitCommunicationConfigHT = null;
		mailConfigHT = null;
		mapConfigHT = null;
		symbolRuleVector = null;
		symbolTypeVector = null;
		objectTypeVector = null;
		destroyEffectVector = null;
		objectVector = null;
		personTypeVector = null;
		personVector = null;
		roleVector = null;
		unitVector = null;
		unitInfoDisplayOutlineVector = null;
		unitInfoDisplayOutlineColVector = null;
		allUnitInfoDisplayOutlineVectors = null;
		allUnitInfoDisplayDetailVectors = null;
		unitInfoDisplayDetailRowVector = null;
		unitInfoDisplayDetailVector = null;
		unitInfoDisplayOutlineRowVector = null;
		userInterfaceLayoutHT = null;
		userInterfaceLayoutStorageHT = null;
		mapImageLayersVector = null;
		sessionInfoHT = null;
		// Log file
		infoLog = null;
		errorLog = null;
	}


	private void closeAllCreatedObjects() {

	}



	/**
	 * Reads the file through FileReader, so characters are decoded with the platform default
	 * charset rather than any encoding declared in the XML. Any exception, including a missing
	 * file, reaches the caller unchanged.
	 */
	public void parseFile(String configXMLFilePathAndName, String configDTDFilePathAndName) throws Exception {

		infoLog.finer("");
		infoLog.finer("SessionConfig : ");
		infoLog.finer("SessionConfig : configXMLFilePathAndName='" + configXMLFilePathAndName + "'");
		infoLog.finer("SessionConfig : configDTDFilePathAndName='" + configDTDFilePathAndName + "'");
		infoLog.finer("SessionConfig : ");
		try { // Catch errors.
			// Create the inputSource object
			InputSource inputSource = new InputSource(new FileReader(configXMLFilePathAndName));
			parseInputSource(inputSource, null);
		} // Catch errors.
		catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Passes a byte stream to the parser, so unlike parseFile the encoding named in the XML
	 * declaration is honoured. Malformed URLs, connection failures and parse exceptions are all
	 * rethrown unchanged.
	 */
	public void parseURL(String configXMLFileURL, String configDTDFileURL) throws Exception {

		infoLog.finer("");
		infoLog.finer("SessionConfig : ");
		infoLog.finer("SessionConfig : configXMLFileURL='" + configXMLFileURL + "'");
		infoLog.finer("SessionConfig : configDTDFileURL='" + configDTDFileURL + "'");
		infoLog.finer("SessionConfig : ");
		try { // Catch errors.

			URL url = new URL(configXMLFileURL);
			URLConnection urlConnection = url.openConnection();
			urlConnection.connect();


			// Create the inputSource object
			InputSource inputSource = new InputSource(urlConnection.getInputStream());
			parseInputSource(inputSource, null);

		} // Catch errors.

		catch (Exception e) {
			throw e;
		}

	}



	/**
	 * parseSessionConfiguration uses this with the whole document as a string. On failure a
	 * warning carrying the exception message goes to configCheckOutput before the exception is
	 * rethrown, so setConfigCheckInterface must have been called first.
	 */
	public void parseString(String xmlSt, String dtdSt) throws Exception { // Catch all errors.

		// A null string is only logged; the parse is still attempted and its exception takes the
		// catch path below.
		if (xmlSt == null) {
			errorLog.severe("Error : xmlSt == null");
		}

		try { // Catch errors.

			InputSource inputSource = new InputSource(new StringReader(xmlSt));
			parseInputSource(inputSource, null);

		} // Catch errors.

		catch (Exception e) {
			configCheckOutput.setFootText(
					"Error :WarningMessage :" +
					e.getMessage().toString() +
					" in config file. ",
					ConfigCheckInterface.MESSAGE_TYPE_WARNING);
			errorLog.severe("Error : unable to parse string.");
			throw e;
		}

	}


	/**
	 * Every parse entry point ends here. It clears earlier results with redoInit and builds a
	 * Xerces reader by class name, without reading the org.xml.sax.driver property. It registers
	 * this object for content, error and DTD events and parses synchronously, so all collections
	 * are filled when it returns.
	 */
	public void parseInputSource(InputSource xmlInputSource, InputSource dtdInputSource) throws Exception {

		//Clear
		redoInit();

		fireConfigHT = new Hashtable<>();

		XMLReader xmlReader = null;

		// If the Xerces class cannot be loaded or instantiated, createXMLReader throws
		// SAXException. The message, with a hint about the driver property, goes to
		// configCheckOutput and the log, and the exception is rethrown so no parse is attempted.
		try { // Catch errors.

			// Specify the driver to be used by the reader.
			xmlReader = createXMLReader("org.apache.xerces.parsers.SAXParser");
		} // Catch errors.
		catch (org.xml.sax.SAXException e) {
			String st = "Error while creating XML Reader that is used to parse the configuration file.\r\n" +
					"The org.xml.sax.driver may not specified.\r\n" +
					"Define the driver in the java exceution call.\r\n" +
					"-Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser\r\n" +
					"Example: java -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser " +
					"-Djava.security.policy=C3Fire.policy com.belsanex.c3fire.client.server.Server\r\n";
			configCheckOutput.setFootText(
					st +
					e.getMessage().toString() + "\r\n",
					ConfigCheckInterface.MESSAGE_TYPE_WARNING);
			errorLog.warning(" : Error while creating XML Reader that is used to parse the configuration file.\r\n" +
					" : The org.xml.sax.driver may not specified.\r\n" +
					" : Define the driver in the java exceution call.\r\n" +
					" : -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser\r\n" +
					" : Example: java -Dorg.xml.sax.driver=org.apache.xerces.parsers.SAXParser " +
					"-Djava.security.policy=C3Fire.policy com.belsanex.c3fire.client.server.Server\r\n" + e);
			throw e;
		} // Catch errors.
		catch (Exception e) {}

		// Catch errors.
		try {
			// Do not resolve external entities in the configuration.
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// setFeature throws SAXNotRecognizedException or SAXNotSupportedException if the
			// reader rejects a feature, and the catch below rethrows it before any parsing starts.
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Register the parser as the event handler.
			xmlReader.setContentHandler(this);

			// With this class as error handler, warning() and error() only report and return, so
			// recoverable problems do not stop the parse and the collected data may be partial.
			xmlReader.setErrorHandler(this);

			xmlReader.setDTDHandler(this);

			// Parse the XML source.
			xmlReader.parse(xmlInputSource);

		} // Catch errors.
		catch (Exception e) {
			throw e;
		}

	}


	/**
	 * Routes each start tag by its qualified name, compared without case; localName and the
	 * namespace are ignored. Branches are tested top to bottom and only the first match runs. For
	 * the shared name Object, the order ManagerConfig, ReplayConfig, ObserverConfig, Objects,
	 * UserInterfaceLayout decides which open section receives it. Names not listed are ignored.
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String name, Attributes attributes)
			throws SAXException {
		if ((name.equalsIgnoreCase("Roles"))) {
			createRoleVector();
		} else if ((name.equalsIgnoreCase("Role"))) {
			createRole(attributes);
		} else if ((name.equalsIgnoreCase("Units"))) {
			createUnitVector();
		} else if ((name.equalsIgnoreCase("Unit"))) {
			createUnit(attributes);
		} else if ((name.equalsIgnoreCase("AnalysisConfig"))) {
			createAnalysisConfigHt(attributes);
		} else if (name.equalsIgnoreCase("ManagerConfig")) {
			// Clearing the prefix makes Object elements directly under ManagerConfig store keys
			// with no section prefix.
			parsingManagerConfig = true;
			managerConfigSubPartSt = "";
			createManagerConfigHt(attributes);
		} else if (parsingManagerConfig && (name.equalsIgnoreCase("SessionControlLayout"))) {
			// The prefix is not cleared when SessionControlLayout ends, so later Objects in the
			// same ManagerConfig keep it until the next ManagerConfig starts.
			managerConfigSubPartSt = "SESSIONCONTROLLAYOUT-";
		} else if (parsingManagerConfig && (name.equalsIgnoreCase("Object"))) {
			addManagerConfigObject(attributes);
		} else if (name.equalsIgnoreCase("ReplayConfig")) {
			parsingReplayConfig = true;
			replayConfigSubPartSt = "";
			createReplayConfigHt(attributes);
		} else if (parsingReplayConfig && (name.equalsIgnoreCase("SimulationMapLayout"))) {
			// Inside ReplayConfig this element only sets the prefix and stores none of its own
			// attributes.
			replayConfigSubPartSt = "SIMULATIONMAPLAYOUT-";
		} else if (parsingReplayConfig && (name.equalsIgnoreCase("Object"))) {
			addReplayConfigObject(attributes);
		} else if ((name.equalsIgnoreCase("ObserverConfig"))) {
			parsingObserverConfig = true;
			observerConfigSubPartSt = "";
			createObserverConfigHt(attributes);
		} else if (parsingObserverConfig && (name.equalsIgnoreCase("SimulationMapLayout"))) {
			observerConfigSubPartSt = "SIMULATIONMAPLAYOUT-";
			// Inside ObserverConfig the layout's own attributes are also stored, under keys such
			// as SIMULATIONMAPLAYOUT-SIZE.
			addObserverConfigLayout(attributes);
		} else if ((name.equalsIgnoreCase("RolesMapLayout"))) {
			// RolesMapLayout, MailLayout and FireChartLayout are matched without testing
			// parsingObserverConfig, so they set the observer prefix and write into
			// observerConfigHT wherever they appear.
			observerConfigSubPartSt = "ROLESMAPLAYOUT-";
			addObserverConfigLayout(attributes);
		} else if ((name.equalsIgnoreCase("MailLayout"))) {
			observerConfigSubPartSt = "MAILLAYOUT-";
			addObserverConfigLayout(attributes);
		} else if ((name.equalsIgnoreCase("FireChartLayout"))) {
			observerConfigSubPartSt = "FIRECHARTLAYOUT-";
			addObserverConfigLayout(attributes);
		} else if (parsingObserverConfig && (name.equalsIgnoreCase("Object"))) {
			addObserverConfigObject(attributes);
		} else if ((name.equalsIgnoreCase("UnitInfoDisplayOutline"))) {

			if (allUnitInfoDisplayOutlineVectors == null) {
				createAllUnitInfoDisplayOutlineVectors();
			}

			// Each UnitInfoDisplayOutline gets a fresh vector whose index 0 is a table of its own
			// attributes. It also gets fresh column and row vectors, each seeded with a label
			// string. Child Col and Row elements append to those, and endElement assembles and
			// stores the result. Only one outline is built at a time, since a new start replaces
			// the current references.
			createUnitInfoDisplayOutlineVector();
			insertToVectorRowOutline(attributes, unitInfoDisplayOutlineVector);

			createUnitInfoDisplayOutlineColVector();
			createUnitInfoDisplayOutlineRowVector();
		} else if ((name.equalsIgnoreCase("UnitInfoDisplayOutlineCol"))) {

			// Col and Row children append to the vectors of the outline that started last; their
			// POS counts from 0 after the seeded label.
			insertToVectorCol(attributes, unitInfoDisplayOutlineColVector);
		} else if ((name.equalsIgnoreCase("UnitInfoDisplayOutlineRow"))) {
			insertToVectorRowOutline(attributes, unitInfoDisplayOutlineRowVector);
		} else if ((name.equalsIgnoreCase("UnitInfoDisplayDetail"))) {

			if (allUnitInfoDisplayDetailVectors == null) {
				createAllUnitInfoDisplayDetailVectors();
			}

			// Detail works like outline but has one child list. Index 0 holds the element's
			// attributes with POS 0, and rows start in an empty vector without a label.
			createUnitInfoDisplayDetailVector();
			insertToVectorRowDetail(attributes, unitInfoDisplayDetailVector);
			createUnitInfoDisplayDetailRowVector();
		} else if ((name.equalsIgnoreCase("UnitInfoDisplayDetailRow"))) {
			insertToVectorRowDetail(attributes, unitInfoDisplayDetailRowVector);
		} else if ((name.equalsIgnoreCase("MapConfig"))) {
			createMapConfigHt(attributes);
		} else if ((name.equalsIgnoreCase("SessionInfo"))) {
			createSessionInfoHt(attributes);
		} else if ((name.equalsIgnoreCase("FireConfig"))) {
			// FireConfig and FireFightingConfig write into the same fireConfigHT, so a name
			// present on both keeps the value from whichever element comes later in the document.
			createFireConfigHt(attributes);
		} else if (name.equalsIgnoreCase("FireFightingConfig")) {
			processFireFightingConfig(attributes);
		} else if ((name.equalsIgnoreCase("UnitMovementConfig"))) {
			// createUnitMovementConfigHt has no body, so processUnitMovementConfig alone stores
			// the attributes; the communication branch below follows the same pattern.
			createUnitMovementConfigHt(attributes);
			processUnitMovementConfig(attributes);
		} else if ((name.equalsIgnoreCase("UnitCommunicationConfig"))) {
			createUnitCommunicationConfigHt(attributes);
			processUnitCommunicationConfig(attributes);
		} else if ((name.equalsIgnoreCase("FireStates"))) {
			createFireStateVector();
		} else if ((name.equalsIgnoreCase("FireState"))) {
			createFireState(attributes);
		} else if ((name.equalsIgnoreCase("ObjectTypes"))) {
			createObjectTypeVector();
		} else if ((name.equalsIgnoreCase("ObjectType"))) {
			createObjectType(attributes);
		} else if ((name.equalsIgnoreCase("PersonTypes"))) {
			createPersonTypeVector();
		} else if ((name.equalsIgnoreCase("PersonType"))) {
			createPersonType(attributes);
		} else if ((name.equalsIgnoreCase("DestroyEffects"))) {
			createDestroyEffectVector();
		} else if ((name.equalsIgnoreCase("DestroyEffect"))) {
			createDestroyEffect(attributes);
		} else if ((name.equalsIgnoreCase("FireSpreadFields"))) {
			createFireSpreadFieldVector();
		} else if ((name.equalsIgnoreCase("FireSpreadField"))) {
			createFireSpreadField(attributes);
		} else if ((name.equalsIgnoreCase("SymbolTypes"))) {
			createSymbolTypeVector();
		} else if ((name.equalsIgnoreCase("SymbolType"))) {
			createSymbolType(attributes);
		} else if ((name.equalsIgnoreCase("Objects"))) {
			// Objects only sets parsingObjects. Object children are recorded as map objects only
			// while that flag is set and no earlier section flag claims them.
			startElementObjects();
		} else if (parsingObjects && (name.equalsIgnoreCase("Object"))) {
			createObject(attributes);
		} else if ((name.equalsIgnoreCase("Persons"))) {
			startElementPersons();
		} else if (parsingPersons && (name.equalsIgnoreCase("Person"))) {
			createPerson(attributes);
		} else if ((name.equalsIgnoreCase("DisplayObjects"))) {
			// Unlike Objects and Persons, DisplayObject children are recorded wherever they
			// appear, since their branch does not test parsingDisplayObjects.
			startElementDisplayObjects();
			createDisplayObjectVector();
		} else if ((name.equalsIgnoreCase("DisplayObject"))) {
			createDisplayObject(attributes);
		} else if ((name.equalsIgnoreCase("UserInterfaceLayout"))) {
			// Layout and Object are read as user interface layout data only between the start and
			// end of UserInterfaceLayout.
			startElementUserInterfaceLayoutStorage();
		} else if (parsingUserInterfaceLayoutStorage && (name.equalsIgnoreCase("Layout"))) {
			startElementUserInterfaceLayout(attributes);
		} else if (parsingUserInterfaceLayoutStorage && (name.equalsIgnoreCase("Object"))) {
			startElementUserInterfaceLayoutObject(attributes);
		} else if ((name.equalsIgnoreCase("SymbolSendRules"))) {
			createSymbolRuleVector();
		} else if ((name.equalsIgnoreCase("SymbolSendRule"))) {
			createSymbolRule(attributes);
		} else if ((name.equalsIgnoreCase("MailConfig"))) {
			createMailConfig(attributes);
		} else if ((name.equalsIgnoreCase("DiaryConfig"))) {
			createDiaryConfig(attributes);
		} else if ((name.equalsIgnoreCase("MapImageLayers"))) {
			// Each MapImageLayers start replaces the list, so only the layers of the last
			// MapImageLayers element survive; MapLayerQuickSelectDisplay behaves the same way.
			createMapImageLayersVector();
		} else if ((name.equalsIgnoreCase("MapImageLayer"))) {
			createMapImageLayer(attributes);
		} else if ((name.equalsIgnoreCase("MapLayerQuickSelectDisplay"))) {
			createMapLayerQuickSelectVector();
		} else if ((name.equalsIgnoreCase("MapLayerQuickSelect"))) {
			createMapLayerQuickSelect(attributes);
		}
	}


	/**
	 * Closes the section flags opened in startElement and finishes the multi-element
	 * UnitInfoDisplay structures. Other end tags need no action because their data was stored at
	 * start.
	 */
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if (name.equalsIgnoreCase("Objects")) {
			endElementObjects();
		} else if (name.equalsIgnoreCase("Persons")) {
			endElementPersons();
		} else if (name.equalsIgnoreCase("DisplayObjects")) {
			endElementDisplayObjects();
		} else if (name.equalsIgnoreCase("ObserverConfig")) {
			parsingObserverConfig = false;
		} else if (name.equalsIgnoreCase("ManagerConfig")) {
			parsingManagerConfig = false;
		} else if (name.equalsIgnoreCase("ReplayConfig")) {
			parsingReplayConfig = false;
		} else if (name.equalsIgnoreCase("UnitInfoDisplayOutline")) {
			// Tag check controll.
			if (unitInfoDisplayOutlineColVector.size() <= 1) {
				// The column vector starts with one label string, so size 1 means no
				// UnitInfoDisplayOutlineCol child was seen. The error is reported, but the outline
				// is still stored. The row check below works the same way.
				configCheckOutput.setFootText("Element UnitInfoDisplayOutlineCol is missing in configuration file.", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
			// Tag check controll.
			if (unitInfoDisplayOutlineRowVector.size() <= 1) {
				configCheckOutput.setFootText("Element UnitInfoDisplayOutlineRow is missing in configuration file.", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
			// The row vector goes in before the column vector, so a finished outline holds the
			// attribute table at index 0, the rows at 1 and the columns at 2.
			unitInfoDisplayOutlineVector.add(unitInfoDisplayOutlineRowVector);
			unitInfoDisplayOutlineVector.add(unitInfoDisplayOutlineColVector);
			allUnitInfoDisplayOutlineVectors.add(unitInfoDisplayOutlineVector);
		} else if (name.equalsIgnoreCase("UnitInfoDisplayDetail")) {
			// Tag check controll
			if (unitInfoDisplayDetailRowVector.size() < 1) {
				// Detail rows start in an empty vector with no label, so the check is size below 1
				// rather than the outline's size at most 1.
				configCheckOutput.setFootText("Element UnitInfoDisplayDetailRow is missing in configuration file.", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
			// A finished detail holds the attribute table at index 0 and the row vector at index
			// 1.
			unitInfoDisplayDetailVector.add(unitInfoDisplayDetailRowVector);
			allUnitInfoDisplayDetailVectors.add(unitInfoDisplayDetailVector);
		} else if (name.equalsIgnoreCase("UserInterfaceLayout")) {
			endElementUserInterfaceLayoutStorage();
		} else if (parsingUserInterfaceLayoutStorage && (name.equalsIgnoreCase("Layout"))) {
			// Layout end is handled only inside UserInterfaceLayout, matching the gate on its
			// start.
			endElementUserInterfaceLayout();
		}
	}


	/**
	 * Notation and unparsed entity declarations from a DTD are accepted and ignored.
	 */
	@Override
	public void notationDecl(String name, String publicId, String systemId)
			throws SAXException {
	}

	@Override
	public void unparsedEntityDecl(String name, String publicId,
			String systemId, String notationName)
			throws SAXException {
	}


	/**
	 * Must be called before any parse. The SAX error callbacks, tag checks and failure paths all
	 * write to configCheckOutput, and parseSessionConfiguration calls this with its own argument.
	 */
	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
		this.configCheckOutput = configCheckOutput;
	}



	/**
	 * Reports the warning with its line number and returns, so parsing continues.
	 */
	@Override
	public void warning(SAXParseException exception) throws SAXException {
		configCheckOutput.setFootText("Warning : At line '" +
				exception.getLineNumber() +
				"' in config file \r\n" +
				" WarningMessage :" +
				exception.getMessage().toString(),
				ConfigCheckInterface.MESSAGE_TYPE_WARNING);
	}


	/**
	 * Recoverable errors are reported at error level with their line number; nothing is thrown, so
	 * parsing continues.
	 */
	@Override
	public void error(SAXParseException exception) throws SAXException {


		configCheckOutput.setFootText("Error : At line '" +
				exception.getLineNumber() +
				"' in config file \r\n" +
				" ErrorMessage :" +
				exception.getMessage().toString(),
				ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	}


	/**
	 * Reports the fatal error at error level with its line number; the handler itself does not
	 * throw.
	 */
	@Override
	public void fatalError(SAXParseException exception) throws SAXException {
		configCheckOutput.setFootText("FatalError : At line '" +
				exception.getLineNumber() +
				"' in config file \r\n" +
				" FatalErrorMessage :" +
				exception.getMessage().toString(),
				ConfigCheckInterface.MESSAGE_TYPE_ERROR);
	}


	/**
	 * Each Role element adds one Hashtable mapping upper-cased attribute names to unchanged
	 * values, so IDName="Chief" becomes key IDNAME with value Chief. createRoleVector has no body,
	 * so several Roles groups append to one list in document order.
	 */
	private Vector roleVector = new Vector<>();
	public Vector getRoleVector() {
		return roleVector;
	}
	private void createRoleVector() {}
	private void createRole(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		roleVector.add(attributesHT);
	}


	/**
	 * Units collect the same way as roles: one attribute table per Unit, with upper-cased names,
	 * values as written, in document order.
	 */
	private Vector unitVector = new Vector<>();
	public Vector getUnitVector() {
		return unitVector;
	}
	private void createUnitVector() {}
	private void createUnit(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		unitVector.add(attributesHT);
	}



	/**
	 * Attributes of every AnalysisConfig element merge into this one table; a repeated name keeps
	 * the last value read.
	 */
	private Hashtable analysisConfigHT = new Hashtable<>();

	

	/**
	 * Per-outline and per-detail working vectors for UnitInfoDisplay. The two all-* lists collect
	 * one finished vector per element, begun in startElement and completed in endElement.
	 */
	private Vector allUnitInfoDisplayOutlineVectors;
	private Vector unitInfoDisplayOutlineVector;
	private Vector unitInfoDisplayOutlineColVector;
	private Vector unitInfoDisplayOutlineRowVector;
	private Vector allUnitInfoDisplayDetailVectors;
	private Vector unitInfoDisplayDetailVector;
	private Vector unitInfoDisplayDetailRowVector;




	public Hashtable getAnalysisConfigHT() {
		return analysisConfigHT;
	}
	private void createAnalysisConfigHt(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			analysisConfigHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
	}


	/**
	 * Returns the collected outlines. If the list was never created, it reports a missing-element
	 * error and returns an empty vector. A list built during a parse is returned even when it has
	 * no entries.
	 */
	public Vector getAllUnitInfoDisplayOutlineVectors() {

		// Tag check controll.
		if (allUnitInfoDisplayOutlineVectors == null) {
			configCheckOutput.setFootText("Element UnitInfoDisplayOutline is missing in configuration file.", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			Vector vector = new Vector<>();
			return vector;
		}

		return allUnitInfoDisplayOutlineVectors;
	}
	private void createAllUnitInfoDisplayOutlineVectors() {
		allUnitInfoDisplayOutlineVectors = new Vector<>();
	}


	public Vector getUnitInfoDisplayOutlineVector() {
		return unitInfoDisplayOutlineVector;
	}
	private void createUnitInfoDisplayOutlineVector() {
		unitInfoDisplayOutlineVector = new Vector<>();
	}


	public Vector getUnitInfoDisplayOutlineColVector() {
		return unitInfoDisplayOutlineColVector;
	}
	/**
	 * The label at index 0 lets endElement detect an empty column list by size 1, and it shifts
	 * each column's POS down by one in insertToVectorCol.
	 */
	private void createUnitInfoDisplayOutlineColVector() {
		unitInfoDisplayOutlineColVector = new Vector<>();
		unitInfoDisplayOutlineColVector.add("UnitInfoDisplayOutlineCol");
	}


	public Vector getUnitInfoDisplayOutlineRowVector() {
		return unitInfoDisplayOutlineRowVector;
	}
	/**
	 * Seeded with a label the same way as the column vector, with the same effect on POS and on
	 * the size check in endElement.
	 */
	private void createUnitInfoDisplayOutlineRowVector() {
		unitInfoDisplayOutlineRowVector = new Vector<>();
		unitInfoDisplayOutlineRowVector.add("UnitInfoDisplayOutlineRow");
	}



	/**
	 * Same fallback as getAllUnitInfoDisplayOutlineVectors, applied to the detail list.
	 */
	public Vector getAllUnitInfoDisplayDetailVectors() {

		// Tag check controll.
		if (allUnitInfoDisplayDetailVectors == null) {
			configCheckOutput.setFootText("Element UnitInfoDisplayDetail is missing in configuration file.", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			Vector vector = new Vector<>();
			return vector;
		}


		return allUnitInfoDisplayDetailVectors;
	}
	private void createAllUnitInfoDisplayDetailVectors() {
		allUnitInfoDisplayDetailVectors = new Vector<>();
	}



	public Vector getUnitInfoDisplayDetailVector() {
		return unitInfoDisplayDetailVector;
	}
	private void createUnitInfoDisplayDetailVector() {
		unitInfoDisplayDetailVector = new Vector<>();
	}


	/**
	 * Returns the rows of the most recently started detail. When the field is null, it returns an
	 * empty vector and reports an error.
	 */
	public Vector getUnitInfoDisplayDetailRowVector() {

		// Tag check controll.
		if (unitInfoDisplayDetailRowVector == null) {
			configCheckOutput.setFootText("Element UnitInfoDisplayDetailRow is missing in configuration file.", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			Vector vector = new Vector<>();
			return vector;
		}


		return unitInfoDisplayDetailRowVector;
	}
	private void createUnitInfoDisplayDetailRowVector() {
		unitInfoDisplayDetailRowVector = new Vector<>();
	}


	private void insertToUnitInfoDisplayDetailVector(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		unitInfoDisplayDetailVector.add(attributesHT);
	}

	private void insertToUnitInfoDisplayOutlineVector(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		unitInfoDisplayOutlineVector.add(attributesHT);
	}

	private void insertToUnitInfoDisplayOutlineColVector(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		unitInfoDisplayOutlineColVector.add(attributesHT);
	}



	/**
	 * Adds a POS equal to the index the table is about to take. For a fresh UnitInfoDisplayDetail
	 * the vector is empty, so POS is 0, and its second UnitInfoDisplayDetailRow gets POS 1. An
	 * attribute named Pos also upper-cases to POS and is overwritten here.
	 */
	private void insertToVectorRowDetail(Attributes attributes, Vector vector) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		attributesHT.put("POS", new Integer(vector.size()).toString());
		vector.add(attributesHT);
	}


	/**
	 * POS is one less than the index the table will take, because index 0 of row vectors holds the
	 * label. The first UnitInfoDisplayOutlineRow lands at index 1 with POS 0. For the outline
	 * element itself the vector is still empty, so its table gets POS -1.
	 */
	private void insertToVectorRowOutline(Attributes attributes, Vector vector) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		attributesHT.put("POS", new Integer(vector.size()-1).toString());
		vector.add(attributesHT);
	}

	/**
	 * Same numbering as insertToVectorRowOutline, applied to column vectors: the first column
	 * lands at index 1 with POS 0.
	 */
	private void insertToVectorCol(Attributes attributes, Vector vector) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		attributesHT.put("POS", new Integer(vector.size()-1).toString());
		vector.add(attributesHT);
	}





	/**
	 * Repeated MapConfig elements merge into this table, with the last value winning. It later
	 * goes to the map data together with the image layer and quick select lists.
	 */
	private Hashtable mapConfigHT = new Hashtable<>();
	public Hashtable getMapConfigHT() {
		return mapConfigHT;
	}
	private void createMapConfigHt(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			mapConfigHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
	}


	private Hashtable sessionInfoHT = new Hashtable<>();
	public Hashtable getSessionInfoHT() {
		return sessionInfoHT;
	}
	/**
	 * Unlike the other tables, SessionInfo keys keep the attribute names exactly as written, so
	 * lookups must use the document's case.
	 */
	private void createSessionInfoHt(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			sessionInfoHT.put(attributes.getLocalName(i), attributes.getValue(i));
		}
	}



	private boolean parsingManagerConfig = false;
	private String managerConfigSubPartSt = "";
	private Hashtable managerConfigHT = new Hashtable<>();
	public Hashtable getManagerConfigHT() {
		return managerConfigHT;
	}
	/**
	 * The ManagerConfig element's own attributes get plain upper-cased keys and unchanged values.
	 * Object attributes stored later get prefixed keys and upper-cased values.
	 */
	private void createManagerConfigHt(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			managerConfigHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}

	}
	/**
	 * Runs several passes over the same attributes. It warns for each name outside the accepted
	 * set, finds the Name value, and warns if that Name is not accepted under
	 * SessionControlLayout. It then stores every attribute anyway, so warnings never stop values
	 * from being stored.
	 */
	private void addManagerConfigObject(Attributes attributes) {
		// Tag check controll.
		for (int i = 0; i < attributes.getLength(); i++) {
			if (
					!attributes.getLocalName(i).equalsIgnoreCase("Name") &&
					!attributes.getLocalName(i).equalsIgnoreCase("Visible") &&
					!attributes.getLocalName(i).equalsIgnoreCase("Enabeled") &&
					!attributes.getLocalName(i).equalsIgnoreCase("LogKeySaveButtonEnabledEvents") &&
					!attributes.getLocalName(i).equalsIgnoreCase("MapIndexVisible") &&
					!attributes.getLocalName(i).equalsIgnoreCase("Pos") &&
					!attributes.getLocalName(i).equalsIgnoreCase("Size") &&
					!attributes.getLocalName(i).equalsIgnoreCase("UnitInfoOutline") &&
					!attributes.getLocalName(i).equalsIgnoreCase("StartLayer") &&
					!attributes.getLocalName(i).equalsIgnoreCase("ButtonGridLayout") &&
					!attributes.getLocalName(i).equalsIgnoreCase("ButtonOrientation") &&
					!attributes.getLocalName(i).equalsIgnoreCase("ExitButtonEnabled") &&
					!attributes.getLocalName(i).equalsIgnoreCase("ExitButtonVisible") &&
					!attributes.getLocalName(i).equalsIgnoreCase("PauseButtonEnabled") &&
					!attributes.getLocalName(i).equalsIgnoreCase("PauseButtonVisible") &&
					!attributes.getLocalName(i).equalsIgnoreCase("PredictionButtonEnabled") &&
					!attributes.getLocalName(i).equalsIgnoreCase("PredictionButtonVisible") &&
					!attributes.getLocalName(i).equalsIgnoreCase("SaveButtonEnabled") &&
					!attributes.getLocalName(i).equalsIgnoreCase("SaveButtonVisible") &&
					!attributes.getLocalName(i).equalsIgnoreCase("StartButtonEnabled") &&
					!attributes.getLocalName(i).equalsIgnoreCase("StartButtonVisible") &&
					!attributes.getLocalName(i).equalsIgnoreCase("StopButtonEnabled") &&
					!attributes.getLocalName(i).equalsIgnoreCase("StopButtonVisible") &&
					!attributes.getLocalName(i).equalsIgnoreCase("VisibleObjects") &&
					!attributes.getLocalName(i).equalsIgnoreCase("VisibleFires")) {
				String st = "Error while parsing attribute \"" +
						attributes.getLocalName(i) + "\"" +
						" for <ManagerConfig> <...> <Object>\r\n" +
						"Not a valid attribute name!\r\n" +

						"<ManagerConfig>...\r\n" +
						"    <...>...\r\n" +
						"        <Object ..." +
						"" + attributes.getLocalName(i) + "=\"...\r\n" +
						"Error report generated by com.belsanex.c3fire.global.sessionData.SessionConfigParser.addManagerConfigObject";
						configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_WARNING);
			}
		}

		// If several attributes match Name without case, the last one wins. With none, objectName
		// stays empty and keys look like SESSIONCONTROLLAYOUT--VISIBLE.
		String objectName = "";
		for (int i = 0; i < attributes.getLength(); i++) {
			if (attributes.getLocalName(i).equalsIgnoreCase("Name")) {
				objectName = attributes.getValue(i);
			}
		}

		// Tag check controll.
		if (
				managerConfigSubPartSt.equalsIgnoreCase("SESSIONCONTROLLAYOUT-") &&
				!objectName.equalsIgnoreCase("FirePalette") &&
				!objectName.equalsIgnoreCase("Logga") &&
				!objectName.equalsIgnoreCase("PointerPosition") &&
				!objectName.equalsIgnoreCase("SymbolPalette") &&
				!objectName.equalsIgnoreCase("ObjectPalette") &&
				!objectName.equalsIgnoreCase("RolesInfo") &&
				!objectName.equalsIgnoreCase("SessionControl") &&
				!objectName.equalsIgnoreCase("SessionID") &&
				!objectName.equalsIgnoreCase("SessionNr") &&
				!objectName.equalsIgnoreCase("Time") &&
				!objectName.equalsIgnoreCase("Map") &&
				!objectName.equalsIgnoreCase("UnitPalette") &&
				!objectName.equalsIgnoreCase("UnitInfoDetail") &&
				!objectName.equalsIgnoreCase("UnitInfoOutline") &&
				!objectName.equalsIgnoreCase("MapLayerQuickSelect") &&
				!objectName.equalsIgnoreCase("Wind")) {
			String st = "Error while parsing attribute Name =\"" + objectName + "\" " +
					"for <ManagerConfig> <SessionControlLayout> <Object>\r\n" +
					"Not a valid Name attribute value!\r\n" +

					"<ManagerConfig>...\r\n" +
					"    <SessionControlLayout>...\r\n" +
					"        <Object ..." +
					"Name =\"" + objectName + "\"...\r\n";

					configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_WARNING);
		}

		for (int i = 0; i < attributes.getLength(); i++) {
				// The key is the prefix, object name, a dash and the attribute name, all
				// upper-cased, and the value is upper-cased too. For example, Name="Map"
				// Visible="true" inside SessionControlLayout stores
				// SESSIONCONTROLLAYOUT-MAP-VISIBLE = TRUE and SESSIONCONTROLLAYOUT-MAP-NAME = MAP.
				managerConfigHT.put(managerConfigSubPartSt +
						objectName.toUpperCase() + "-" +
						attributes.getLocalName(i).toUpperCase(),
						attributes.getValue(i).toUpperCase());
		}
	}


	private boolean parsingReplayConfig = false;
	private String replayConfigSubPartSt = "";
	private Hashtable replayConfigHT = new Hashtable<>();
	public Hashtable getReplayConfigHT() {
		return replayConfigHT;
	}
	private void createReplayConfigHt(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			replayConfigHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}

	}
	/**
	 * Replay objects use the same key scheme as manager objects, but there are no checks on
	 * attribute names or Name values.
	 */
	private void addReplayConfigObject(Attributes attributes) {
		String objectName = "";
		for (int i = 0; i < attributes.getLength(); i++) {
			if (attributes.getLocalName(i).equalsIgnoreCase("Name")) {
				objectName = attributes.getValue(i);
			}
		}

		for (int i = 0; i < attributes.getLength(); i++) {
			replayConfigHT.put(replayConfigSubPartSt +
						objectName.toUpperCase() + "-" +
						attributes.getLocalName(i).toUpperCase(),
						attributes.getValue(i).toUpperCase());
		}
	}


	private boolean parsingObserverConfig = false;
	private String observerConfigSubPartSt = "";
	private Hashtable observerConfigHT = new Hashtable<>();
	public Hashtable getObserverConfigHT() {
		return observerConfigHT;
	}
	private void createObserverConfigHt(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			observerConfigHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}

	}
	/**
	 * Layout attributes are keyed as prefix plus attribute name, with the value upper-cased;
	 * FireChartLayout Size="300" gives FIRECHARTLAYOUT-SIZE = 300.
	 */
	private void addObserverConfigLayout(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
				observerConfigHT.put(observerConfigSubPartSt +
						attributes.getLocalName(i).toUpperCase(),
						attributes.getValue(i).toUpperCase());
		}
	}
	/**
	 * Follows the same pattern as addManagerConfigObject with its own accepted attribute names. It
	 * checks the Name against a list chosen by the current layout prefix.
	 */
	private void addObserverConfigObject(Attributes attributes) {

		// Tag check controll.
		for (int i = 0; i < attributes.getLength(); i++) {
			if (
					!attributes.getLocalName(i).equalsIgnoreCase("Name") &&
					!attributes.getLocalName(i).equalsIgnoreCase("Visible") &&
					!attributes.getLocalName(i).equalsIgnoreCase("Enabeled") &&
					!attributes.getLocalName(i).equalsIgnoreCase("MapIndexVisible") &&
					!attributes.getLocalName(i).equalsIgnoreCase("MapXIndexType") &&
					!attributes.getLocalName(i).equalsIgnoreCase("MapYIndexType") &&
					!attributes.getLocalName(i).equalsIgnoreCase("Pos") &&
					!attributes.getLocalName(i).equalsIgnoreCase("Size") &&
					!attributes.getLocalName(i).equalsIgnoreCase("UnitInfoOutline") &&
					!attributes.getLocalName(i).equalsIgnoreCase("StartLayer") &&
					!attributes.getLocalName(i).equalsIgnoreCase("ButtonGridLayout") &&
					!attributes.getLocalName(i).equalsIgnoreCase("VisibleObjects") &&
					!attributes.getLocalName(i).equalsIgnoreCase("VisibleFires")) {
				String st = "Error while parsing attribute \"" +
						attributes.getLocalName(i) + "\" " +
						"for <ObserverConfig> <...> <Object>\r\n" +
						"Not a valid attribute name!\r\n" +

						"<ObserverConfig>...\r\n" +
						"    <...>...\r\n" +
						"        <Object ..." +
						"" + attributes.getLocalName(i) + "=\"...\r\n" +
						"Error report generated by com.belsanex.c3fire.global.sessionData.SessionConfigParser.addObserverConfigObject";

						configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_WARNING);
			}
		}

		// As in the manager case, the last attribute matching Name wins, and an empty name leaves
		// a double dash in the stored keys.
		String objectName = "";
		for (int i = 0; i < attributes.getLength(); i++) {
			if (attributes.getLocalName(i).equalsIgnoreCase("Name")) {
				objectName = attributes.getValue(i);
			}
		}

		// Tag check controll.
		if (observerConfigSubPartSt.equalsIgnoreCase("SimulationMapLayout-")) {
			// The prefix comparison ignores case, so it matches the upper-case prefixes set in
			// startElement. Under MAILLAYOUT- or an empty prefix, no Name value is checked.
			if (!objectName.equalsIgnoreCase("FirePalette") &&
					!objectName.equalsIgnoreCase("Logga") &&
					!objectName.equalsIgnoreCase("PointerPosition") &&
					!objectName.equalsIgnoreCase("SymbolPalette") &&
					!objectName.equalsIgnoreCase("ObjectPalette") &&
					!objectName.equalsIgnoreCase("Time") &&
					!objectName.equalsIgnoreCase("Map") &&
					!objectName.equalsIgnoreCase("UnitPalette") &&
					!objectName.equalsIgnoreCase("UnitInfoDetail") &&
					!objectName.equalsIgnoreCase("UnitInfoOutline") &&
					!objectName.equalsIgnoreCase("MapLayerQuickSelect") &&
					!objectName.equalsIgnoreCase("Wind")) {
				String st = "Error while parsing attribute Name =\"" + objectName + "\" " +
						"for <ObserverConfig> <SimulationMapLayout> <Object>\r\n" +
						"Not a valid Name attribute value!\r\n" +

						"<ObserverConfig>...\r\n" +
						"    <SimulationMapLayout>...\r\n" +
						"        <Object ..." +
						"Name =\"" + objectName + "\"...\r\n" +
						"Error report generated by com.belsanex.c3fire.global.sessionData.SessionConfigParser.addObserverConfigObject";
						configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_WARNING);
			}
		} else if (observerConfigSubPartSt.equalsIgnoreCase("RolesMapLayout-")) {
			if (!objectName.equalsIgnoreCase("FirePalette") &&
					!objectName.equalsIgnoreCase("Logga") &&
					!objectName.equalsIgnoreCase("PointerPosition") &&
					!objectName.equalsIgnoreCase("SymbolPalette") &&
					!objectName.equalsIgnoreCase("ObjectPalette") &&
					!objectName.equalsIgnoreCase("RoleSelector") &&
					!objectName.equalsIgnoreCase("Time") &&
					!objectName.equalsIgnoreCase("Map") &&
					!objectName.equalsIgnoreCase("UnitPalette") &&
					!objectName.equalsIgnoreCase("MapLayerQuickSelect") &&
					!objectName.equalsIgnoreCase("Wind")) {
				String st = "Error while parsing attribute Name =\"" + objectName + "\" " +
						"for <ObserverConfig> <RolesMapLayout> <Object>\r\n" +
						"Not a valid Name attribute value!\r\n" +

						"<ObserverConfig>...\r\n" +
						"    <RolesMapLayout>...\r\n" +
						"        <Object ..." +
						"Name =\"" + objectName + "\"...\r\n" +
						"Error report generated by com.belsanex.c3fire.global.sessionData.SessionConfigParser.addObserverConfigObject";
						configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_WARNING);
			}
		} else if (observerConfigSubPartSt.equalsIgnoreCase("FireChartLayout-")) {
			if (!objectName.equalsIgnoreCase("FireChart") &&
					!objectName.equalsIgnoreCase("Wind")) {
				String st = "Error while parsing attribute Name =\"" + objectName + "\" " +
						"for <ObserverConfig> <FireChartLayout> <Object>\r\n" +
						"Not a valid Name attribute value!\r\n" +

						"<ObserverConfig>...\r\n" +
						"    <FireChartLayout>...\r\n" +
						"        <Object ..." +
						"Name =\"" + objectName + "\"...\r\n" +
						"Error report generated by com.belsanex.c3fire.global.sessionData.SessionConfigParser.addObserverConfigObject";
						configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_WARNING);
			}
		}



		for (int i = 0; i < attributes.getLength(); i++) {
				// Stored as prefix, name, dash and attribute with an upper-cased value, the same
				// scheme as the manager and replay tables.
				observerConfigHT.put(observerConfigSubPartSt +
						objectName.toUpperCase() + "-" +
						attributes.getLocalName(i).toUpperCase(),
						attributes.getValue(i).toUpperCase());
		}
	}


	/**
	 * Shared by FireConfig and FireFightingConfig. parseSessionConfiguration later passes it to
	 * fire simulation, unit simulation and most module parsers.
	 */
	private Hashtable fireConfigHT = new Hashtable<>();
	public Hashtable getFireConfigHT() {
		return fireConfigHT;
	}

	private void createFireConfigHt(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			fireConfigHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
	}

	/**
	 * Writes into fireConfigHT instead of a table of its own.
	 */
	private void processFireFightingConfig(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			fireConfigHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
	}


	private Hashtable unitMovementConfigHT = new Hashtable<>();
	public Hashtable getUnitMovementConfigHT() {
		return unitMovementConfigHT;
	}

	private void createUnitMovementConfigHt(Attributes attributes) {
	}

	private void processUnitMovementConfig(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			unitMovementConfigHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
	}


	private Hashtable unitCommunicationConfigHT = new Hashtable<>();
	public Hashtable getUnitCommunicationConfigHT() {
		return unitCommunicationConfigHT;
	}

	private void createUnitCommunicationConfigHt(Attributes attributes) {
	}

	/**
	 * Keys are upper-cased attribute names; this table later feeds parseUseModuleUnitCommandDelay.
	 */
	private void processUnitCommunicationConfig(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			unitCommunicationConfigHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
	}


	/**
	 * One attribute table per FireState, in document order, later converted by the fire state type
	 * storage.
	 */
	private Vector fireStateVector = new Vector<>();
	public Vector getFireStateVector() {
		return fireStateVector;
	}
	private void createFireStateVector() {}
	private void createFireState(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		fireStateVector.add(attributesHT);
	}



	private Vector personTypeVector = new Vector<>();
	public Vector getPersonTypeVector() {
		return personTypeVector;
	}
	private void createPersonTypeVector() {}
	/**
	 * One table per PersonType; parseSessionConfiguration passes these on only when the people
	 * module is on.
	 */
	private void createPersonType(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		personTypeVector.add(attributesHT);
	}



	private Vector personVector = new Vector<>();
	public Vector getPersonVector() {
		return personVector;
	}



	private boolean parsingPersons = false;
	/**
	 * endElementPersons clears the flag, so the error fires only when a Persons element opens
	 * inside another that is still open. Separate sibling Persons groups both append to
	 * personVector.
	 */
	private void startElementPersons() {
		if (parsingPersons) {
			String st = "Error while parsing Persons, Persons already defined.\r\n" +
					"<Persons>...\r\n" +
					"Detected by com.belsanex.c3fire.global.sessionData.SessionConfigParser.startElementPersons.\r\n\r\n";

			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
		parsingPersons = true;

	}
	private void endElementPersons() {
		parsingPersons = false;
	}
	/**
	 * Called for Person only while parsingPersons is true.
	 */
	private void createPerson(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		personVector.add(attributesHT);
	}




	private Vector objectTypeVector = new Vector<>();
	public Vector getObjectTypeVector() {
		return objectTypeVector;
	}
	private void createObjectTypeVector() {}
	/**
	 * Object types, destroy effects, fire spread fields, symbol types and symbol rules all collect
	 * the same way: one upper-cased attribute table per element, in document order.
	 */
	private void createObjectType(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		objectTypeVector.add(attributesHT);
	}


	private Vector objectVector = new Vector<>();
	public Vector getObjectVector() {
		return objectVector;
	}

	private boolean parsingObjects = false;
	/**
	 * Same flag logic as startElementPersons: nested Objects are reported, and sibling groups
	 * accumulate.
	 */
	private void startElementObjects() {
		if (parsingObjects) {
			String st = "Error while parsing Objects, Objects already defined.\r\n" +
					"<Objects>...\r\n" +
					"Detected by com.belsanex.c3fire.global.sessionData.SessionConfigParser.startElementObjects.\r\n\r\n";

			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}

		parsingObjects = true;

	}
	private void endElementObjects() {
		parsingObjects = false;
	}
	/**
	 * Reached only for Object elements inside Objects that no earlier section flag claims.
	 */
	private void createObject(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		objectVector.add(attributesHT);
	}



	private boolean parsingDisplayObjects = false;
	/**
	 * Same nesting check as for Objects. The flag serves only that check, because DisplayObject
	 * children are not gated by it.
	 */
	private void startElementDisplayObjects() {
		if (parsingDisplayObjects) {
			String st = "Error while parsing DisplayObjects, DisplayObjects already defined.\r\n" +
					"<DisplayObjects>...\r\n" +
					"Detected by com.belsanex.c3fire.global.sessionData.SessionConfigParser.startElementDisplayObjects.\r\n\r\n";

			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}

		parsingDisplayObjects = true;


	}
	private void endElementDisplayObjects() {
		parsingDisplayObjects = false;
	}


	private Vector displayObjectVector = new Vector<>();
	public Vector getDisplayObjectVector() {
		return displayObjectVector;
	}
	private void createDisplayObjectVector() {}
	private void createDisplayObject(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		displayObjectVector.add(attributesHT);
	}


	private Vector destroyEffectVector = new Vector<>();
	public Vector getDestroyEffectVector() {
		return destroyEffectVector;
	}
	private void createDestroyEffectVector() {}
	private void createDestroyEffect(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		destroyEffectVector.add(attributesHT);
	}



	private Vector fireSpreadFieldVector = new Vector<>();
	public Vector getFireSpreadFieldVector() {
		return fireSpreadFieldVector;
	}
	private void createFireSpreadFieldVector() {}
	private void createFireSpreadField(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		fireSpreadFieldVector.add(attributesHT);
	}




	private Vector symbolTypeVector = new Vector<>();
	public Vector getSymbolTypeVector() {
		return symbolTypeVector;
	}
	private void createSymbolTypeVector() {}
	private void createSymbolType(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		symbolTypeVector.add(attributesHT);
	}


	
	private Vector symbolRuleVector = new Vector<>();
	public Vector getSymbolRuleVector() {
		return symbolRuleVector;
	}
	private void createSymbolRuleVector() {}
	private void createSymbolRule(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		symbolRuleVector.add(attributesHT);
	}



	/**
	 * Maps each Layout name to that layout's table; it is handed unchanged to both the role
	 * storage and session data.
	 */
	private Hashtable userInterfaceLayoutStorageHT = new Hashtable<>();
	private void startElementUserInterfaceLayoutStorage() {
		parsingUserInterfaceLayoutStorage = true;
	}
	private void endElementUserInterfaceLayoutStorage() {
		parsingUserInterfaceLayoutStorage = false;
	}
	private boolean parsingUserInterfaceLayoutStorage = false;

	private Hashtable userInterfaceLayoutHT;
	public Hashtable getUserInterfaceLayoutStorageHT() {
		return userInterfaceLayoutStorageHT;
	}
	/**
	 * Starts a new table per Layout that holds only its Name, under the mixed-case key Name.
	 * Object keys added later are fully upper-case.
	 */
	private void startElementUserInterfaceLayout(Attributes attributes) {
		userInterfaceLayoutHT = new Hashtable<>();

		for (int i = 0; i < attributes.getLength(); i++) {
			if (attributes.getLocalName(i).equalsIgnoreCase("Name")) {
				userInterfaceLayoutHT.put("Name", attributes.getValue(i));
			}
		}
	}
	private void endElementUserInterfaceLayout() {
		// The layout is filed under its Name, and a repeated Name replaces the earlier layout. A
		// Layout without a Name gives a null key, which Hashtable rejects with
		// NullPointerException, ending the parse.
		userInterfaceLayoutStorageHT.put((String) userInterfaceLayoutHT.get("Name"), userInterfaceLayoutHT);
	}
	private void startElementUserInterfaceLayoutObject(Attributes attributes) {
		String objectName = "";
		for (int i = 0; i < attributes.getLength(); i++) {
			if (attributes.getLocalName(i).equalsIgnoreCase("Name")) {
				objectName = attributes.getValue(i);
			}
		}
		for (int i = 0; i < attributes.getLength(); i++) {
			// Keys join the object name and attribute name with no separator, so Name="Map"
			// Pos="10,20" gives MAPPOS = 10,20 and MAPNAME = MAP.
			userInterfaceLayoutHT.put(
					objectName.toUpperCase() + attributes.getLocalName(i).toUpperCase(),
					attributes.getValue(i).toUpperCase());

		}
	}


	private Hashtable mailConfigHT = new Hashtable<>();
	public Hashtable getMailConfigHT() {
		return mailConfigHT;
	}
	/**
	 * Repeated MailConfig elements merge, with the last value winning; DiaryConfig below works the
	 * same way.
	 */
	private void createMailConfig(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			mailConfigHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
	}


	private Hashtable diaryConfigHT = new Hashtable<>();
	public Hashtable getDiaryConfigHT() {
		return diaryConfigHT;
	}
	private void createDiaryConfig(Attributes attributes) {
		for (int i = 0; i < attributes.getLength(); i++) {
			diaryConfigHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
	}



	private Vector mapImageLayersVector = new Vector<>();
	public Vector getMapImageLayersVector() {
		return mapImageLayersVector;
	}
	/**
	 * Called at each MapImageLayers start, discarding any earlier layers.
	 */
	private void createMapImageLayersVector() {
		mapImageLayersVector = new Vector<>();
	}
	private void createMapImageLayer(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		mapImageLayersVector.add(attributesHT);
	}



	private Vector mapLayerQuickSelectVector = new Vector<>();
	public Vector getMapLayerQuickSelectVector() {
		return mapLayerQuickSelectVector;
	}
	/**
	 * Same replacement rule as createMapImageLayersVector.
	 */
	private void createMapLayerQuickSelectVector() {
		mapLayerQuickSelectVector = new Vector<>();
	}
	private void createMapLayerQuickSelect(Attributes attributes) {
		Hashtable attributesHT = new Hashtable<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			attributesHT.put(attributes.getLocalName(i).toUpperCase(), attributes.getValue(i));
		}
		mapLayerQuickSelectVector.add(attributesHT);
	}



	//create reader based on the org.xml.sax.driver system property.
	public static XMLReader createXMLReader() throws SAXException {

		// Reads the driver class name from the org.xml.sax.driver system property and throws
		// SAXException when it is unset; otherwise it delegates to the class-name overload.
		String className = System.getProperty("org.xml.sax.driver");

		if (className == null) {
			throw new SAXException("System property org.xml.sax.driver not specified");
		}
		return createXMLReader(className);
	}
	//create reader based on className
	public static XMLReader createXMLReader(String className) throws SAXException {

		try {
			// Loads and instantiates the class reflectively. Each failure kind is wrapped in a
			// SAXException with the original as cause, so callers catch only SAXException for
			// these cases.
			return (XMLReader) Class.forName(className).newInstance();
		} catch (ClassNotFoundException e1) {
			throw new SAXException("SAX2 driver class " +
					className +
					" not found", e1);
		} catch (IllegalAccessException e2) {
			throw new SAXException("SAX2 driver class " +
					className +
					" found but cannot be loaded", e2);
		} catch (InstantiationException e3) {
			throw new SAXException("SAX2 driver class " +
					className +
					" loaded but cannot be instantiated (no empty public constructor?)",
					e3);
		} catch (ClassCastException e4) {
			throw new SAXException("SAX2 driver class " +
					className +
					" does not implement XMLReader", e4);
		}
	}

	/**
	 * Runs the full configuration pipeline: a SAX pass into tables, then filling each storage in
	 * sessionData in a fixed order. errorMessage names the stage in progress. On any exception the
	 * remaining stages are skipped, the stage is logged and reported, and nothing is thrown to the
	 * caller. sessionConfigDoc must be a DOM of the same XML, because several stages read elements
	 * from it directly.
	 */
	public void parseSessionConfiguration(
				String sessionConfigSt,
				Document sessionConfigDoc,
				SessionData sessionData,
				ConfigCheckInterface configCheckOutput
				) {

		// parseString clears state again through parseInputSource; this call resets state before
		// the check interface is set.
		redoInit();

		setConfigCheckInterface(configCheckOutput);

		configCheckOutput.setSessionConfigSt(sessionConfigSt);

		String errorMessage = "";
		try {


			// Create HashTable with content from config XML file.
			errorMessage = "Create HashTable";
			// parseString reports a failure as a warning before rethrowing, and the catch below
			// then adds the stage Create HashTable.
			parseString(sessionConfigSt,sessionConfigSt);

			// Create MailGroups and their users.
			errorMessage = "<MailGroup>";
			sessionData.getMailGroupStorage().parseMailGroupConfiguration(sessionConfigDoc, configCheckOutput);

			// Parse Map.
			errorMessage = "<MapConfig>";
			// Map data comes first because the object, person and display object stages size their
			// matrices with getMapSize().
			sessionData.getMapData().setMapData(
					getMapConfigHT(),
					getMapImageLayersVector(),
					getMapLayerQuickSelectVector(),
					sessionData.getModuleData(),
					configCheckOutput);


			// Create and parse firefighting.
			errorMessage = "<FireFightingConfig>";
			// Fire simulation reads the merged FireConfig and FireFightingConfig table.
			sessionData.getFireSimulationData().setData(
					getFireConfigHT(),
					sessionData.getModuleData(),
					configCheckOutput);


			// Create and parse unit movement and firefighting activities effects om units.
			errorMessage = "<UnitConfig>";
			// Set Environment
			sessionData.getUnitSimulationData().setEnv(env);
			// The environment is handed over before setData runs on the same unit simulation data.
			sessionData.getUnitSimulationData().setData(
					sessionConfigDoc,
					getFireConfigHT(),
					getUnitMovementConfigHT(),
					sessionData.getModuleData(),
					configCheckOutput);


			// Module Data
			errorMessage = "<FireConfig> WaterLogistic";
			// A null module data is only logged; the next call then throws, and the catch reports
			// the stage <FireConfig> WaterLogistic.
			if (sessionData.getModuleData() == null) {
				errorLog.severe("Error : sessionData.getModuleData() == null");
			}
			// Module flags are parsed before the storages that receive moduleData, since those
			// later stages are given this same ModuleData instance.
			sessionData.getModuleData().parseUseModuleAim(sessionConfigDoc, configCheckOutput);
			sessionData.getModuleData().parseUseModuleAmmunition(sessionConfigDoc, configCheckOutput);
			sessionData.getModuleData().parseUseModuleLogisticsWater(getFireConfigHT(), sessionConfigDoc, configCheckOutput);
			sessionData.getModuleData().parseUseModuleFireBreak(getFireConfigHT(), sessionConfigDoc, configCheckOutput);
			sessionData.getModuleData().parseUseModuleFireSpreadField(getFireConfigHT(), sessionConfigDoc, configCheckOutput);


			// <UAVs>
			errorMessage = "<UAVs>";
			sessionData.getModuleData().parseUseModuleUAV(getFireConfigHT(),sessionConfigDoc, configCheckOutput);

			// <PowerConfig>
			errorMessage = "<PowerConfig>";
			sessionData.getModuleData().parseUseModulePower(getFireConfigHT(),sessionConfigDoc, configCheckOutput);


			errorMessage = "<PredictionConfig>";
			sessionData.getModuleData().parseUseModulePrediction(getFireConfigHT(),sessionConfigDoc, configCheckOutput);


			errorMessage = "<AidConfig>";
			sessionData.getModuleData().parseUseModuleAid(getFireConfigHT(),sessionConfigDoc, configCheckOutput);


			errorMessage = "<SandbagConfig>";
			sessionData.getModuleData().parseUseModuleSandbag(getFireConfigHT(),sessionConfigDoc, configCheckOutput);


			errorMessage = "<PeopleConfig>1";
			// People module parsing comes before createPersonObjects and before the
			// useModulePeople checks for person types and persons.
			sessionData.getModuleData().parseUseModulePeople(sessionConfigDoc, configCheckOutput);


			errorMessage = "<PeopleConfig>2";
			sessionData.createPersonObjects(env);


			errorMessage = "<SabotageConfig>1";
			sessionData.getModuleData().parseUseModuleSabotage(getFireConfigHT(),sessionConfigDoc, configCheckOutput);


			errorMessage = "<UnitMovementConfig>";
			sessionData.getModuleData().parseUseModuleLogisticsFuel(sessionConfigDoc, configCheckOutput);


			errorMessage = "<UnitCommunicationConfig>";
			sessionData.getModuleData().parseUseModuleUnitCommandDelay(getUnitCommunicationConfigHT(), configCheckOutput);


			// Create HashTables with Roles and sub config and setup them acording to info in HashTable (Variable content conversion etc).
			errorMessage = "<Roles>";
			// Roles are built before units, symbol rules and the cross references at the end, all
			// of which read the role storage.
			sessionData.getRoleDataStorage().parseVectorContainingRoleDataHashtables(
					getRoleVector(),
					configCheckOutput,
					sessionData.getModuleData(), sessionConfigDoc, env.sessionConfigTool);

			// Create HashTables with Units and sub config and setup them acording to info in HashTable (Variable content conversion etc).
			errorMessage = "<Units>";
			// The UAV and control-by steps that follow run while errorMessage still reads <Units>,
			// so their failures are reported under that stage.
			sessionData.getUnitDataStorage().parseVectorContainingUnitDataHashtables(
					getUnitVector(),
					sessionData.getModuleData(),
					configCheckOutput);

			// Add UAVData to the UAV units.
			setUAVData(sessionData.getUnitDataStorage(), configCheckOutput, sessionData.getModuleData(), sessionConfigDoc, env.sessionConfigTool);

			// Correct / complement available data based on Role and Unit Data information.
			setDataBasedOnRoleAndUnitData(sessionData.getRoleDataStorage(), sessionData.getUnitDataStorage(), configCheckOutput, sessionData.getModuleData(), sessionConfigDoc, env.sessionConfigTool);



			// <UnitInfoDisplay>
			errorMessage = "<UnitInfoDisplay>";
			// tryUnitInfoDisplayConfig receives the lists before
			// parseVectorContainingUnitInfoDisplay does. Each getter call reports a
			// missing-element error if its list is null.
			sessionData.getUnitInfoDisplayStorage().tryUnitInfoDisplayConfig(
					getAllUnitInfoDisplayOutlineVectors(),
					getAllUnitInfoDisplayDetailVectors());
			sessionData.getUnitInfoDisplayStorage().parseVectorContainingUnitInfoDisplay(
					getAllUnitInfoDisplayOutlineVectors(),
					getAllUnitInfoDisplayDetailVectors());

			// <ManagerConfig>
			errorMessage = "<ManagerConfig>";
			// The manager data receives the table, parses it, and also keeps the raw configuration
			// text.
			sessionData.getManagerData().setManagerConfigHT(getManagerConfigHT());
			sessionData.getManagerData().parseManagerConfigHT();
			sessionData.getManagerData().sessionConfigSt = sessionConfigSt;

			// <ReplayConfig>
			errorMessage = "<ReplayConfig>";
			// Replay settings are stored on the manager data object, and no separate parse call is
			// made for them here.
			sessionData.getManagerData().setReplayConfigHT(getReplayConfigHT());

			// <ObserverConfig>
			errorMessage = "<ObserverConfig>";
			// Observer parsing receives configCheckOutput for its own reports.
			sessionData.getObserverData().setObserverConfigHT(getObserverConfigHT());
			sessionData.getObserverData().parseObserverConfigHT(configCheckOutput);


			// Create HashTables with FireStateTypes.
			errorMessage = "<FireStates>";
			// Module data is set on the fire state storage before its vector is parsed.
			sessionData.getFireStateTypeStorage().setModuleData(sessionData.getModuleData());
			sessionData.getFireStateTypeStorage().parseVectorContainingFireStateTypeHashtables(
					getFireStateVector(),
					sessionData.getModuleData(),
					configCheckOutput);


			// Create DestroyEffecte
			errorMessage = "<DestroyEffects>";
			sessionData.getDestroyEffectStorage().parseVectorContainingDestroyEffectHashtables(
					getDestroyEffectVector(),
					sessionData.getModuleData(),
					configCheckOutput);
			// Destroy effects are registered session-wide and attached to all units before object
			// types need them.
			sessionData.getDestroyEffectStorage().setAllDestroyEffectsInTheSession();
			sessionData.getUnitDataStorage().setAllUnitsDestroyEffects(sessionData.getDestroyEffectStorage());


			// Create FireSpreadFields
			errorMessage = "<FireSpreadFields>";
			// Fire spread fields are parsed from both the collected vector and the DOM, and a
			// matrix is built from the DOM before units receive the storage.
			sessionData.getFireSpreadFieldStorage().parseVectorContainingFireSpreadFieldHashtables(sessionConfigDoc, getFireSpreadFieldVector(),sessionData.getModuleData(), configCheckOutput);
			sessionData.getFireSpreadFieldStorage().setAllFireSpreadFieldsInTheSession();
			sessionData.getFireSpreadFieldStorage().setAllFireSpreadFieldsMatrix(sessionConfigDoc, configCheckOutput);
			sessionData.getUnitDataStorage().setAllUnitsFireSpreadFields(sessionData.getFireSpreadFieldStorage());




			// Create HashTables with ObjectTypes.
			errorMessage = "<ObjectTypes>";
			sessionData.getObjectTypeStorage().parseVectorContainingObjectTypeHashtables(getObjectTypeVector(),sessionData.getModuleData(), configCheckOutput);
			// Object types link to destroy effects and fire spread fields, so both storages must
			// be complete by this point.
			sessionData.getObjectTypeStorage().setAllObjectTypesInTheSession(sessionData.getDestroyEffectStorage(),sessionData.getFireSpreadFieldStorage());




			// PersonTypes
			errorMessage = "<PersonTypes>3";
			// Person types and persons are handled only when the people module is on; otherwise
			// the collected Person data is not passed on.
			if (sessionData.getModuleData().useModulePeople) {
				sessionData.getPersonTypeStorage().parseVectorContainingPersonTypeHashtables(getPersonTypeVector(),sessionData.getModuleData(), configCheckOutput);
				sessionData.getPersonTypeStorage().setAllPersonTypesInTheSession();
			}




			// SymbolTypes
			errorMessage = "<SymbolTypes>";
			// Map symbol module flags are parsed before symbol types.
			sessionData.getModuleData().parseUseModuleMapSymbols(sessionConfigDoc, configCheckOutput);
			sessionData.getSymbolTypeStorage().parseVectorContainingSymbolTypeHashtables(getSymbolTypeVector(),sessionData.getModuleData(), configCheckOutput);
			sessionData.getSymbolTypeStorage().setAllSymbolTypesInTheSession();



			// SymbolRules
			errorMessage = "<SymbolRules>";
			sessionData.getSymbolRuleStorage().parseVectorContainingSymbolRuleHashtables(getSymbolRuleVector(),sessionData.getModuleData(), configCheckOutput);
			// initVars links symbol rules to the role and symbol type storages built earlier.
			sessionData.getSymbolRuleStorage().initVars(sessionData.getRoleDataStorage(), sessionData.getSymbolTypeStorage() );



			// Create HashTables with objects on the map.
			errorMessage = "<Objects>";
			// The object matrix is created from the map size before objects are placed, and
			// objects resolve their types through the object type storage.
			sessionData.getObjectDataStorage().createMapObjectMatrix(sessionData.getMapData().getMapSize());
			sessionData.getObjectDataStorage().parseVectorContainingObjectDataHashtables(
					getObjectVector(), sessionData.getObjectTypeStorage(), configCheckOutput, sessionData.getMapData().getMapSize());


			// Persons
			errorMessage = "<Persons>4";
			if (sessionData.getModuleData().useModulePeople) {
				sessionData.getPersonDataStorage().createMapPersonMatrix(sessionData.getMapData().getMapSize());
				sessionData.getPersonDataStorage().parseVectorContainingPersonDataHashtables(
						getPersonVector(),sessionData.getPersonTypeStorage(), configCheckOutput, sessionData.getMapData().getMapSize());
			}



			// Create HashTables with displayObjects on the map.
			errorMessage = "<DisplayObjects>";
			// Display objects use the same object type storage and map size as regular objects but
			// a storage of their own.
			sessionData.getDisplayObjectDataStorage().createMapObjectMatrix(sessionData.getMapData().getMapSize());
			sessionData.getDisplayObjectDataStorage().parseVectorContainingObjectDataHashtables(
					getDisplayObjectVector(), sessionData.getObjectTypeStorage(), configCheckOutput, sessionData.getMapData().getMapSize());


			// UserInterfaceLayout.
			errorMessage = "<UserInterfaceLayout>";
			// The same layout table goes to both the role storage and session data.
			sessionData.getRoleDataStorage().setUserInterfaceLayouts(getUserInterfaceLayoutStorageHT());
			sessionData.setUserInterfaceLayoutStorageHT(getUserInterfaceLayoutStorageHT());


			// Mail server and more.
			errorMessage = "<MailConfig>";
			sessionData.setMailConfigHT(getMailConfigHT());

			// <SessionInfo>
			errorMessage = "<SessionInfo>";
			sessionData.setSessionInfoHT(getSessionInfoHT());

			// Mail local diary.
			errorMessage = "<DiaryConfig>";
			sessionData.setDiaryConfigHT(getDiaryConfigHT());




				// Set main storage variables obkject references in the instances that may excist on several places.
				errorMessage = "NOT Tag Fix RoleDataStorage 1";
				// Cross references come last because they need both the role and unit storages
				// complete. Units get their role links, then each role records the units that send
				// information to it.
				sessionData.getRoleDataStorage().setUnitDataStorage(sessionData.getUnitDataStorage());


				errorMessage = "NOT Tag Fix UnitDataStorage 1";
				sessionData.getUnitDataStorage().setAllUnitsSendRoleDatas(sessionData.getRoleDataStorage(), configCheckOutput);


				errorMessage = "NOT Tag Fix RoleDataStorage 2";
				sessionData.getRoleDataStorage().forAllRolesSetTheUnitsThatSendInfoToTheRole();


		} catch (Exception e) {
			// The stage name is appended at the end of the footer message. Stages finished before
			// the failure keep their results in sessionData.
			errorLog.warning("Error: Unable to parse session configuration file. Error while parsing the tag " + errorMessage);
			configCheckOutput.setFootText("Unable to parse session configuration. " +
					"Error while parsing the tag /n/r" +
					" Error report generated by com.belsanex.c3fire.global.sessionData.SessionConfigParser.parseSessionConfiguration" + errorMessage,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR
					);
		}
	}



	/**
	 * Finds what roles controls what units and sets that information in the unit.
	 */
	public void setDataBasedOnRoleAndUnitData(
			RoleDataStorage roleDataStorage,
			UnitDataStorage unitDataStorage,
			ConfigCheckInterface configCheck,
			ModuleData moduleData, Document doc, SessionConfigTool sessionConfigTool) {

		// Set values.


		for (int u = 0; u < unitDataStorage.size(); u++) {

			// Rebuilds controlByString for each unit from scratch by scanning every role's
			// controlUnits, matching names without case, then splits it into controlByStringArray.
			// If roles R1 and R2 both list unit U5, U5 gets R1,R2 and an array of two names. Unit
			// and role ID numbers are walked from 0 to size minus one.
			UnitData unitData = unitDataStorage.getUnitWithIDNr(u);

			// Default values.
			unitData.controlByString = "";

			for (int r = 0; r < roleDataStorage.getSize(); r++) {
				RoleData roleData = roleDataStorage.getRoleWithIDNr(r);

				// Loop through and controll correct name.
				for (int i = 0; i < roleData.controlUnits.length; i++) {
					// A role that lists the same unit twice appears twice in that unit's string.
					if (roleData.controlUnits[i].equalsIgnoreCase(
							unitData.getIDName())) {
						// Add to controlByString.
						if (unitData.controlByString.isEmpty()) {
							// The first controlling role is written without a leading comma; later
							// ones are appended after a comma.
							unitData.controlByString = roleData.idName;
						} else {
							unitData.controlByString = unitData.controlByString + "," + roleData.idName;
						}
					}
				}
			}

			// Init controlByStringArray.
			unitData.controlByStringArray = env.getTools().stringTool.textToArray(unitData.controlByString, ",");

		}
	}


	/**
	 * Parses the UAV configuration for every UAV unit and sets it in the unit.
	 */
	public void setUAVData(
			UnitDataStorage unitDataStorage,
			ConfigCheckInterface configCheck,
			ModuleData moduleData, Document doc, SessionConfigTool sessionConfigTool) {

		// Set values.


		for (int u = 0; u < unitDataStorage.size(); u++) {

			// Walks unit ID numbers 0 to size minus one and handles only units flagged as UAVs.
			UnitData unitData = unitDataStorage.getUnitWithIDNr(u);

			if (unitData.getUAVUnit()) {

				// A fresh UAVData for each UAV unit, tied to the unit by its ID number.
				UAVData uavData = new UAVData();
				uavData.setUnitIDNr(unitData.getIDNr());

				// The UAV element is looked up in the DOM by the unit's IDName through
				// env.sessionConfigTool.
				Element uavElement = env.sessionConfigTool.getUAVElement(doc,unitData.getIDName());
				// The parse calls run in sequence on the same element. The first exception skips
				// the rest, so the unit never receives a half-filled UAVData.
				try {
					uavData.parseDescription(uavElement, configCheck);
					uavData.parseControllerActive(uavElement, configCheck);
					uavData.parseControllerType(uavElement, configCheck);
					uavData.parseHomeBasePos(uavElement);
					uavData.parseControllerVisible(uavElement);
					uavData.parseControllerVisibleButtons(uavElement);
					uavData.parseControllerVisibleButtonsNrOfColumns(uavElement);
					uavData.parseFlightControlVisible(uavElement);
					uavData.parseFlightControlVisibleButtonGo(uavElement);
					uavData.parseFlightControlVisibleButtonReturnHome(uavElement);
					uavData.parseFlightControlVisibleButtonStop(uavElement);
					uavData.parseFlightControlVisibleButtonNrOfColumns(uavElement);
					uavData.parseFlightModeVisible(uavElement);
					uavData.parseFlightModeVisibleButtonCircle(uavElement);
					uavData.parseFlightModeVisibleButtonGoTo(uavElement);
					uavData.parseFlightModeVisibleButtonGoToAndHome(uavElement);
					uavData.parseFlightModeVisibleButtonNrOfColumns(uavElement);
					uavData.parseFlightModeVisibleButtonPatrol2Points(uavElement);
					uavData.parseFlightModeVisibleButtonPatrol3Points(uavElement);
					uavData.parseFlightModeVisibleButtonSquare(uavElement);
					uavData.parseFlightModeActive(uavElement, configCheck);
					uavData.parseWaterControlType(uavElement, configCheck);
					uavData.parseWaterControlVisibleButtonDrop(uavElement);
					uavData.parseWaterControlVisibleButtonNrOfColumns(uavElement);
					uavData.parseWaterControlVisibleButtonReFill(uavElement);
					uavData.parseWorkModeVisible(uavElement);
					uavData.parseWorkModeVisibleButtonFightFire(uavElement);
					uavData.parseWorkModeVisibleButtonReconnaissance(uavElement);
					uavData.parseWorkModeVisibleButtonNrOfColumns(uavElement);
					uavData.parseInfoColumnSize(uavElement);
					uavData.parseWorkModeActive(uavElement, configCheck);
					uavData.parseWorkModeChange(uavElement, configCheck);
					uavData.parseFlightModeChange(uavElement, configCheck);
					uavData.parseWorkModeFightFireMovingSpeed(uavElement);
					uavData.parseWorkModeFightFireFuelLevelCountDownSpeed(uavElement);
					uavData.parseWorkModeFightFireMovingCost(uavElement);
					uavData.parseWorkModeReconnMovingSpeed(uavElement);
					uavData.parseWorkModeReconnFuelLevelCountDownSpeed(uavElement);
					uavData.parseWorkModeReconnMovingCost(uavElement);
					uavData.parseFireFighterCloseOutArea(uavElement);
					uavData.parseFireFighterNrOfDropsMax(uavElement);

					// Attached only after every parse step above has succeeded.
					unitData.setUAVData(uavData);

				// Catch errors.
				} catch (Exception e) {
					// A failing UAV is reported as an error, and the loop moves on to the next
					// unit.
					String st = "Error while parsing UAV with IDName =\"" + unitData.getIDName() + "\"\r\n" +
							"<UAVs>...\r\n" +
							"    <UAV ...\r\n" + 
							"Detected by com.belsanex.c3fire.global.sessionData.setUAVData.\r\n\r\n";

					configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				}
			}

		}
	}

}
