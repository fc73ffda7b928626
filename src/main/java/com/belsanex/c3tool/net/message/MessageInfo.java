/*
 * Holds the numeric codes of the message system and turns them back into readable names for
 * output. Receiver modules and message types each exist as int constants plus two parallel arrays,
 * one of values and one of names, where a shared index pairs a code with its printed name. The two
 * lookup methods scan a value array and return the name at the matching index. printMessage and
 * logMessage use those lookups to render a Message's type and receiver module, then its time,
 * sender and receiver IDs, and each key/value pair in its hashtable. Both output methods are
 * static and synchronized, so their calls run one at a time on the class lock.
 */
package com.belsanex.c3tool.net.message;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.logging.Logger;

/**
 * All useful members are static, so the class works as a shared table of codes and helpers;
 * callers refer to it by class name and need no instance.
 */
public class MessageInfo
{
	/**
	 * Marks an unset sender or receiver ID; Message uses it as the starting value of both ID
	 * fields. It holds 0, the same value as serverIDNr, but each new Integer call makes its own
	 * object, so the two are equal under equals() yet different under ==.
	 */
	public static Integer NOT_DEFINED = new Integer(0);

// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    /*
     *      Id numbers and random tools.
     *
     */
	
    /**ID number of the server*/
	public static final transient Integer serverIDNr = new Integer(0);
    
// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    /*
     *      Individual units/modules used to direct message within the c3 tool
     *
     */
	
	public static final transient int ModuleServer = 1;
	public static final transient int ModuleClient = 2;
	public static final transient int ModuleGate = 3;
	public static final transient int ModuleSession = 4;
	public static final transient int ModuleSimulation = 5;
	public static final transient int ModuleMail = 6;
	public static final transient int ModuleDiary = 7;
	public static final transient int ModuleMap = 8;
	public static final transient int ModuleUnit = 9;
	public static final transient int ModuleSequence = 10;

	/**
	 * Index i names the module whose code is receiverModuleValueArray[i]. For example, index 2
	 * pairs "Gate" with ModuleGate = 3. A new module must be added at the same position in both
	 * arrays, or its lookup returns the wrong name or none.
	 */
	public static final String[] receiverModuleNameArray = 
	{
		"Server",
		"Client",
		"Gate",
		"Session",
		"Simulation",
		"Mail",
		"Diary",
		"Map",
		"Unit",
		"ModuleSequence"
	};    
    /**
     * Listed in the same order as receiverModuleNameArray, so the two arrays must always have the
     * same length; the lookup reads the name array at the index found here.
     */
    public static final int[]   receiverModuleValueArray = 
    {
		ModuleServer,
		ModuleClient,
		ModuleGate,
		ModuleSession,
		ModuleSimulation,
        ModuleMail,
        ModuleDiary,
        ModuleMap,
        ModuleUnit,
        ModuleSequence
    };
    
    
    // ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    // MESSAGES SENT BETWEEN C3TOOL MODULES  
    public static final transient int ServerWelcome = 101;
    /**
     * Message type codes are grouped by hundreds: 1xx Server, 2xx Gate, 4xx Session, 5xx Mail, 6xx
     * Diary, 7xx Map, 8xx Unit and 9xx Sequence, with no 3xx group. Every code must be unique,
     * because the name lookup stops at the first matching value.
     */
    public static final transient int ServerClientRMIMessageReciever = 102;
    public static final transient int ServerLicenseInfo = 103;
    public static final transient int ServerReset = 104;
    public static final transient int ServerGetServerIDNr = 105;
    public static final transient int ServerServerIDNr = 106;
    public static final transient int ServerConfigError = 107;
    public static final transient int ServerTestConnection = 108;
    
    /**
     * Gate codes run without gaps from 201 to 242; a new Gate type takes the next free number and
     * needs a matching entry in both type arrays.
     */
    public static final transient int GateIsSessionInitialised = 201;
    public static final transient int GateSessionInitialised = 202;
    public static final transient int GateManagerLogin = 203;
    public static final transient int GatePlayerLogin = 204;
    public static final transient int GateSelectPlayOrReplay = 205;
    public static final transient int GatePlay = 206;
    public static final transient int GateReplay = 207;
    public static final transient int GateReplaySessionID = 208;
    public static final transient int GateSessionID = 209;
    public static final transient int GateSessionConfigFiles = 210;
    public static final transient int GateRequestSessionData = 211;
    public static final transient int GateRoles = 212;
    public static final transient int GateUnits = 213;
    public static final transient int GateFireTypes = 214;
    public static final transient int GateObjectTypes = 215;
    public static final transient int GateObjects = 216;
    public static final transient int GateDisplayObjects = 217;
	public static final transient int GateMapData = 218;
	public static final transient int GateFireSimulationData = 219;
	public static final transient int GateRoleIsOperational = 220; 
	public static final transient int GateEnterRole = 221;
	public static final transient int GateEnterRoleOk = 222;
	public static final transient int GateSendSessionData = 223;
	public static final transient int GateSelectReplaySession = 224;
	public static final transient int GateReplaySessionError = 225;
	public static final transient int GateLogData = 226;
	public static final transient int GateSymbolTypes = 227;
	public static final transient int GateMailConfig = 228;
	public static final transient int GateDiaryConfig = 229;
	public static final transient int GateObserverLogin = 230;
    public static final transient int GateOpenObserverWindow = 231;
    public static final transient int GateEnterRoleError = 232;
    public static final transient int GateSymbolRules = 233;
    public static final transient int GateScenario = 234;
    public static final transient int GateAnalysis = 235;
    public static final transient int GateUnitInfoDisplays = 236;
    public static final transient int GateManagerData = 237;
	public static final transient int GateObserverData = 238;
	public static final transient int GateModuleData = 239;
	public static final transient int GateExitButtonPressed = 240;
	public static final transient int GateEnterSessionInfo = 241;
	public static final transient int GateSessionInfo = 242;
    
    /**
     * Session codes run from 401 to 424; the first four after the gap in numbering follow directly
     * on the Gate group in both parallel arrays.
     */
    public static final transient int SessionCreateSessionMgr = 401;
    public static final transient int SessionStartButtonPressed = 402;
    public static final transient int SessionPauseButtonPressed = 403;
    public static final transient int SessionStopButtonPressed = 404;
    public static final transient int SessionExitButtonPressed = 405;
    public static final transient int SessionReady = 406;
    public static final transient int SessionStart = 407;
    public static final transient int SessionPause = 408;
    public static final transient int SessionStop = 409;
    public static final transient int SessionExit = 410;
    public static final transient int SessionLogEvent = 411;
    public static final transient int SessionSetTime = 412;
    public static final transient int SessionSetWind = 413;
    public static final transient int SessionTimeSync = 414;
    public static final transient int SessionUIBaseOk = 415;
    public static final transient int SessionCreateMapImage = 416;
    public static final transient int SessionClientUIOk = 417;
    public static final transient int SessionCreateReplayMgr = 418;
    public static final transient int SessionPlayerReady = 419;
    public static final transient int SessionObserverReady = 420;
	public static final transient int SessionMessageSendQueueSize = 421;
	public static final transient int SessionMessageRecieveQueueSize = 422;
	public static final transient int SessionAddUnitCommandToQueue = 423;
	public static final transient int SessionProcessUnitCommandFromQueue = 424;
	
    /**
     * The Mail, Diary, Map, Unit and Sequence groups each restart at a new hundred, so codes stay
     * unique however many entries an earlier group gains below its next hundred.
     */
    public static final transient int MailSend                  = 501;
    public static final transient int MailNrOfUnRead            = 502;
    public static final transient int MailRead                  = 503;
    public static final transient int MailNew                   = 504;
    
    public static final transient int DiaryInsert               = 601;
    public static final transient int DiaryNew                  = 602;
    public static final transient int DiaryView                 = 603;
    
    public static final transient int MapClientPutFire          = 701;
    public static final transient int MapClientPutObject              = 702;
    public static final transient int MapClientPutUnitPos       = 703;
    public static final transient int MapClientPutUnitIntention = 704;
    public static final transient int MapUnitPos                = 705;
    public static final transient int MapUnitIntention          = 706;
    public static final transient int MapObject                       = 707;
    /**
     * Log output shows this type as "MapFireState", the string at its index in
     * messageTypeNameArray, and not as the identifier of this constant.
     */
    public static final transient int MapFireSate               = 708;
    public static final transient int MapObservations           = 709;
    public static final transient int MapClientCreateSymbol     = 710;
    public static final transient int MapClientDeleteSymbol     = 711;
    public static final transient int MapClientSetStateSymbol   = 712;
    public static final transient int MapCreateSymbol           = 713;
    public static final transient int MapDeleteSymbol           = 714;
    public static final transient int MapSetStateSymbol         = 715;
    public static final transient int MapLayerQuickSelect       = 716;
    
    public static final transient int UnitSetIntentionPos           = 801;
    public static final transient int UnitSetState                  = 802;
    public static final transient int UnitClientWantToCreateFireBreak         = 803;
    
    public static final transient int SequenceGetExistingSequences    = 901;
    public static final transient int SequenceExistingSequences    = 902;
    public static final transient int SequenceNewSequence           = 903;
    public static final transient int SequenceGetSequence           = 904;
    public static final transient int SequenceSequence              = 905;
    public static final transient int SequenceUpdateSequence        = 906;
    public static final transient int SequenceSetSequenceActive     = 907;
    public static final transient int SequenceSequenceActive              = 908;
    public static final transient int SequenceExit   = 909;
    
    /**
     * The printed name of a type is whatever string shares its index here and is not derived from
     * the constant's identifier. For example, MailRead = 503 sits at index 76 (8 Server, 42 Gate
     * and 24 Session entries come first, then MailSend and MailNrOfUnRead), so index 76 here must
     * read "MailRead".
     */
    public static final String[] messageTypeNameArray = 
                                {
                                   "ServerWelcome" ,
                                   "ServerClientRMIMessageReciever" ,
                                   "ServerLicenseInfo" ,
                                   "ServerReset" ,
                                   "ServerGetServerIDNr" ,
                                   "ServerServerIDNr" ,
                                   "ServerConfigError" ,
                                   "ServerTestConnection",

                                   "GateIsSessionInitialised" ,
                                   "GateSessionInitialised" ,
                                   "GateManagerLogin" ,
                                   "GatePlayerLogin" ,
                                   "GateSelectPlayOrReplay" ,
                                   "GatePlay" ,
                                   "GateReplay" ,
                                   "GateReplaySessionID" ,
                                   "GateSessionID" ,
                                   "GateSessionConfigFiles" ,
                                   "GateRequestSessionData" ,
                                   "GateRoles" ,
                                   "GateUnits" ,
                                   "GateFireTypes",
                                   "GateObjectTypes",
                                   "GateObjects",
                                   "GateDisplayObjects",
                                   "GateMapData",
                                   "GateFireSimulationData",
                                   "GateRoleIsOperational",
                                   "GateEnterRole",
                                   "GateEnterRoleOk",
                                   "GateSendSessionData",
                                   "GateSelectReplaySession",
                                   "GateReplaySessionError",
                                   "GateLogData",
                                   "GateSymbolTypes",
                                   "GateMailConfig",
                                   "GateDiaryConfig",
                                   "GateObserverLogin" ,
                                   "GateOpenObserverWindow" ,
                                   "GateEnterRoleError" ,
                                   "GateSymbolRules" ,
                                   "GateScenario" ,
                                   "GateAnalysis" ,
                                   "GateUnitInfoDisplays" ,
                                   "GateManagerData" ,
                                   "GateObserverData" ,
                                   "GateModuleData" ,
                                   "GateExitButtonPressed" ,
                                   "GateEnterSessionInfo" ,
                                   "GateSessionInfo" ,
                                   
                                    "SessionCreateSessionMgr" ,
                                    "SessionStartButtonPressed" ,
                                    "SessionPauseButtonPressed" ,
                                    "SessionStopButtonPressed" ,
                                    "SessionExitButtonPressed" ,
                                    "SessionReady" ,
                                    "SessionStart" ,
                                    "SessionPause" ,
                                    "SessionStop" ,
                                    "SessionExit" ,
                                    "SessionLogEvent" ,
                                    "SessionSetTime" ,
                                    "SessionSetWind" ,
                                    "SessionTimeSync" ,
                                    "SessionUIBaseOk" ,
                                    "SessionCreateMapImage" ,
                                    "SessionClientUIOk" ,
                                    "SessionCreateReplayMgr" ,
                                    "SessionPlayerReady" ,
                                    "SessionObserverReady" ,
									"SessionMessageSendQueueSize",
									"SessionMessageRecieveQueueSize",
									"SessionAddUnitCommandToQueue",
									"SessionProcessUnitCommandFromQueue",
                                   
                                   "MailSend" ,
                                   "MailNrOfUnRead" ,
                                   "MailRead" ,
                                   "MailNew" ,
                                    
                                   "DiaryInsert" ,
                                   "DiaryNew" ,
                                   "DiaryView" ,
                                   
                                   "MapClientPutFire" ,
                                   "MapClientPutObject" ,
                                   "MapClientPutUnitPos" ,
                                   "MapClientPutUnitIntention" ,
                                   "MapUnitPos" ,
                                   "MapUnitIntention" ,
                                   "MapObject" ,
                                   "MapFireState" ,
                                   "MapObservations" ,
                                   "MapClientCreateSymbol" ,
                                   "MapClientDeleteSymbol" ,
                                   "MapClientSetStateSymbol" ,
                                   "MapCreateSymbol" ,
                                   "MapDeleteSymbol" ,
                                   "MapSetStateSymbol" ,
                                   "MapLayerQuickSelect" ,
                                   
                                    "UnitSetIntentionPos" ,
                                    "UnitSetState" ,
                                    "UnitClientWantToCreateFireBreak" ,
                                    
                                    "SequenceGetExistingSequences"  ,
                                    "SequenceExistingSequences"     ,
                                    "SequenceNewSequence"           ,
                                    "SequenceGetSequence"           ,
                                    "SequenceSequence"              ,
                                    "SequenceUpdateSequence"        ,
                                    "SequenceSetSequenceActive"     ,
                                    "SequenceSequenceActive"              ,
                                    "SequenceExit"   
                                };
                                
    // Must stay index-aligned with messageTypeNameArray.
    public static final int[] messageTypeValueArray = 
    {
        ServerWelcome , 
        ServerClientRMIMessageReciever , 
        ServerLicenseInfo , 
        ServerReset , 
        ServerGetServerIDNr , 
        ServerServerIDNr , 
        ServerConfigError,
        ServerTestConnection, 

        GateIsSessionInitialised , 
        GateSessionInitialised ,
        GateManagerLogin , 
        GatePlayerLogin , 
        GateSelectPlayOrReplay , 
        GatePlay , 
        GateReplay , 
        GateReplaySessionID , 
        GateSessionID , 
        GateSessionConfigFiles , 
        GateRequestSessionData ,
        GateRoles ,
        GateUnits ,
        GateFireTypes ,
        GateObjectTypes,
        GateObjects,
        GateDisplayObjects,
        GateMapData,
        GateFireSimulationData,
        GateRoleIsOperational,
        GateEnterRole,
        GateEnterRoleOk,
        GateSendSessionData,
        GateSelectReplaySession,
        GateReplaySessionError,
        GateLogData,
        GateSymbolTypes,
        GateMailConfig,
        GateDiaryConfig,
        GateObserverLogin,
        GateOpenObserverWindow,
        GateEnterRoleError,
        GateSymbolRules,
        GateScenario,
        GateAnalysis,
        GateUnitInfoDisplays,
        GateManagerData,
        GateObserverData,
        GateModuleData,
        GateExitButtonPressed,
        GateEnterSessionInfo,
        GateSessionInfo,
        
        SessionCreateSessionMgr , 
        SessionStartButtonPressed , 
        SessionPauseButtonPressed , 
        SessionStopButtonPressed , 
        SessionExitButtonPressed , 
        SessionReady , 
        SessionStart , 
        SessionPause , 
        SessionStop , 
        SessionExit , 
        SessionLogEvent , 
        SessionSetTime , 
        SessionSetWind , 
        SessionTimeSync , 
        SessionUIBaseOk , 
        SessionCreateMapImage , 
        SessionClientUIOk , 
        SessionCreateReplayMgr , 
        SessionPlayerReady , 
        SessionObserverReady ,
		SessionMessageSendQueueSize,
		SessionMessageRecieveQueueSize,
		SessionAddUnitCommandToQueue,
		SessionProcessUnitCommandFromQueue,

        MailSend , 
        MailNrOfUnRead , 
        MailRead , 
        MailNew , 
        
        DiaryInsert , 
        DiaryNew , 
        DiaryView , 
        
        MapClientPutFire , 
        MapClientPutObject , 
        MapClientPutUnitPos , 
        MapClientPutUnitIntention , 
        MapUnitPos , 
        MapUnitIntention , 
        MapObject , 
        MapFireSate , 
        MapObservations , 
        MapClientCreateSymbol , 
        MapClientDeleteSymbol , 
        MapClientSetStateSymbol , 
        MapCreateSymbol , 
        MapDeleteSymbol , 
        MapSetStateSymbol , 
        MapLayerQuickSelect , 
        
        UnitSetIntentionPos , 
        UnitSetState , 
        UnitClientWantToCreateFireBreak , 
        
        SequenceGetExistingSequences  ,
        SequenceExistingSequences     ,
        SequenceNewSequence           ,
        SequenceGetSequence           ,
        SequenceSequence              ,
        SequenceUpdateSequence        ,
        SequenceSetSequenceActive     ,
        SequenceSequenceActive              ,

        SequenceExit
    };

// ----------------------------------------------   Block: End of variable definition  -----------------------------
// -----------------------------------------------------------------------------------------------------------------



// -----------------------------------------------------------------------------------------------------------------
// ----------------------------------------   Block: Static Methods  ------------------------------------------------
// -----------------------------------------------------------------------------------------------------------------


// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
// ----------------------------------------------------------------------------
// Returns the name of the receiver module with the given value, or "" if unknown.
// ---------------------------------------------------------------------------
    public static String getReceiverModuleNameWithValue(int pReceiverModuleValue)
    {
        // Stays empty when no entry matches, so unknown codes such as 0 or 11 come back as ""
        // rather than null or an exception.
        String resultStr = "";
        int keyNr = 0;

        // Scans the value array instead of indexing by value, so the result does not depend on
        // codes being consecutive or starting at any particular number. For example, 3 matches at
        // keyNr 2 and yields "Gate".
        for (keyNr=0;keyNr<receiverModuleValueArray.length;keyNr++)
        {
            if (pReceiverModuleValue==receiverModuleValueArray[keyNr])
            {
                resultStr = receiverModuleNameArray[keyNr];
                // Stops at the first match, which is why each module code must appear only once in
                // receiverModuleValueArray.
                break;
            }
        }
        
        return resultStr;
    } // public static String getReceiverModuleNameWithValue(int pReceiverModuleValue) end
// -----------------------------------------------------------------------------------------------------------------    

// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
// ----------------------------------------------------------------------------
// Returns the name of the message type with the given value, or "" if unknown.
// ---------------------------------------------------------------------------
    public static String getMessageTypeNameWithValue(int pMessageTypeValue)
    {
        // Unknown codes return "". For example, 300 falls in the gap between 242 and 401, and 0 is
        // not a type, so both produce an empty name.
        String resultStr = "";
        int keyNr = 0;
        
        // A linear pass over the whole value array. A code found near the end, such as
        // SequenceExit = 909, is compared against every earlier entry first.
        for (keyNr=0;keyNr<messageTypeValueArray.length;keyNr++)
        {
            if (pMessageTypeValue==messageTypeValueArray[keyNr])
            {
                    // Reads the name array at the index found in the value array; this relies on
                    // the two arrays being index-aligned and equal in length.
                    resultStr = messageTypeNameArray[keyNr];
                break;
            }// if end
            
        }// for end
        return resultStr;
    } // public static String getMessageTypeNameWithValue(int pMessageTypeValue) end
// -----------------------------------------------------------------------------------------------------------------    


// ------------------------------------------------------------------------------------------------------------------------
//
// Prints all info of the given message to the requested printStream
    public synchronized static void printMessage(Message pMessage, PrintStream pPrintStream)
    {
        try
        {
            // The bare "Message :" lines before and after the block mark where one message's
            // output starts and ends in the stream.
            pPrintStream.println("Message :");
            pPrintStream.println("Message : Time = " + pMessage.time);
            // Type and receiver module are printed as names through the lookups, so an unknown
            // code prints as an empty value after "=".
            pPrintStream.println("Message : MessageType = " + getMessageTypeNameWithValue(pMessage.messageTypeIDNr));
            // The ID fields are Integer objects, so after Message.close() has set them to null
            // they print as the text "null".
            pPrintStream.println("Message : SenderIDNr = " + pMessage.senderIDNr);
            pPrintStream.println("Message : ReceiverIDNr = " + pMessage.receiverIDNr);
            pPrintStream.println("Message : ReceiverModule = " + getReceiverModuleNameWithValue(pMessage.receiverModuleIDNr));
            
            
            String formatedKeyStr = "";
            String formatedValueStr = "";
            Object keyObj = null;
            Object valueObj = null;
            // With a null table, keys() throws here; the header lines have already been printed,
            // and the catch below reports the exception.
            Enumeration keyEnum = pMessage.ht.keys();
            while (keyEnum.hasMoreElements()) 
            {
                // Hashtable gives no fixed key order, so entries of the same message may print in
                // any order.
                keyObj = keyEnum.nextElement();
                valueObj = pMessage.ht.get(keyObj);
                
                // A Hashtable never holds null keys or values, so both toString() calls act on
                // real objects.
                formatedKeyStr = keyObj.toString();
                formatedValueStr = valueObj.toString();
                pPrintStream.println("Message : '" + formatedKeyStr + "' = '" + formatedValueStr + "'");
            }
            
            pPrintStream.println("Message :");
            
        } // try end
        catch(Exception e)
        {
            // Failures are reported on System.out, not on pPrintStream, so a broken or null stream
            // still produces a report somewhere.
            System.out.println("ec.message.MessageInfo.printMessage: Error:\n");
            e.printStackTrace(System.out);
        } // catch end
   
    } // public void printMessage(Message pMessage, PrintStream printStream) end

    
    // Logs the given message; the message type at fine level, the rest at finest level.
    public synchronized static void logMessage(Message pMessage, Logger pLog, String pInOrOut)
    {
        try
        {
            // Besides the class lock from the method modifier, this also locks the Logger object.
            // That only excludes other code that synchronizes on the same Logger; ordinary Logger
            // calls elsewhere can still interleave.
            synchronized(pLog)
            {
                // Apart from the type line, every line goes out at FINEST. A logger set to FINE
                // therefore records one line per message, while one set to FINEST records the
                // whole block.
                pLog.finest("Message :");
                pLog.finest("Message : Time = " + pMessage.time);
                // pInOrOut is inserted before "MessageType" so the one FINE line can show which
                // way the message was travelling.
                pLog.fine("Message : " + pInOrOut + " MessageType = " + getMessageTypeNameWithValue(pMessage.messageTypeIDNr));
                pLog.finest("Message : SenderIDNr = " + pMessage.senderIDNr);
                pLog.finest("Message : ReceiverIDNr = " + pMessage.receiverIDNr);
                pLog.finest("Message : ReceiverModule = " + getReceiverModuleNameWithValue(pMessage.receiverModuleIDNr));
                
                
                // Guards the table walk, so a message without a table still logs its header lines
                // and the closing marker.
                if (pMessage.ht != null)
                {
                    String formatedKeyStr = "";
                    String formatedValueStr = "";
                    Object keyObj = null;
                    Object valueObj = null;
                    // Entries come out in Hashtable order, which is unspecified, and each one
                    // becomes its own FINEST record.
                    Enumeration keyEnum = pMessage.ht.keys();
                    while (keyEnum.hasMoreElements()) 
                    {
                        keyObj = keyEnum.nextElement();
                        valueObj = pMessage.ht.get(keyObj);
                        
                        formatedKeyStr = keyObj.toString();
                        // Hashtable rejects null values, so this toString() always has an object;
                        // an exception from a value's own toString() ends the block and goes to
                        // the catch.
                        formatedValueStr = valueObj.toString();
                        pLog.finest("Message : '" + formatedKeyStr + "' = '" + formatedValueStr + "'");
                    }
                }
                pLog.finest("Message :");
            }
            
        } // try end
        catch(Exception e)
        {
            // Failures go to System.out instead of the logger, so a null Logger is still reported
            // there rather than through pLog.
            System.out.println("com.belsanex.c3tool.net.message.MessageInfo.printMessage: Error:\n");
            e.printStackTrace(System.out);
        } // catch end
   
    } // public void logMessage(Message pMessage, Logger pLog, String pInOrOut) end


    
    
// ----------------------------------------------   Block: end of Static Methods  ---------------------------------
// -----------------------------------------------------------------------------------------------------------------


// -----------------------------------------------------------------------------------------------------------------
// --------------------------------------------   Block: Other Methods  ---------------------------------------------
// -----------------------------------------------------------------------------------------------------------------


// ---------------------------------------------------------------------------------------------------------        
    /** This method overrides the finalize() method in class Object.
     * finalize() is called by the garbage collector before the object is collected.
     */
    protected void finalize()
    {
     	closeAllGivenObjects();
     	closeAllCreatedObjects();
    }

    /** Closes this object.*/    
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
  
    }    

// ---------------------------------------------------------------------------------------------------------        
// ------------------------------------------------   Block: end of Methods  ----------------------------------------
// -----------------------------------------------------------------------------------------------------------------   
}
