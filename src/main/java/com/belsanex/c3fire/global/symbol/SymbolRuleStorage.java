package com.belsanex.c3fire.global.symbol;

import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

/*
 * Class description:
 * SymbolRuleStorage stores info regarding symbol rules.
 */

public class SymbolRuleStorage implements Serializable {

    private transient Logger errorLog;

    //Vector containing all the symbol rules
    public Vector symbolRuleVector = new Vector();

	//Storage used online, contains all symbol rules in the session
	private transient SymbolRule[] allSymbolRulesInTheSession;

    private Hashtable AllRolesVisibleSymbolsInPalette;

    public RoleData[][][] symbolSendArray;
    
public void initLoggers() {
    

        errorLog = Logger.getLogger("ErrorLog");
    
    //Init for all elements in symbolRuleVector
    for(int i=0 ; i<symbolRuleVector.size() ; i++) {
        ((SymbolRule) symbolRuleVector.elementAt(i)).initLoggers();
    }
}

	public SymbolRuleStorage()
    {
        // The logger is transient, so after deserialization initLoggers must be called again, and
        // it also reinitialises every rule in the vector.
        initLoggers();
    }

	/**
	 * Method description:
	 * Calls the dispose method when all references to the object is released and it
     * is up for garbage collection.
	 */

	@Override
	protected void finalize()
    {
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	/**
	 * Method description:
	 * Calls the disposeAllGivenObjects and disposeAllCreatedObjects method.
	 */

	public void dispose()
    {
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	/**
	 * Method description:
	 * Responsible for disposing the members in this object and all the created objects.
	 */

	public void disposeAllMembers()
    {
		// Members are disposed before dispose() sets the vector to null; in the other order there
		// would be nothing left to dispose.
		disposeAllMembersInThisStorage();
		dispose();
	}

    /**
	 * Method description:
     * Sets allSymbolRulesInTheSession from all symbol rules in symbolRuleVector.
	 */
    public void setAllSymbolRulesInTheSession()
    {
        // This is a snapshot; rules added to the vector afterwards are not seen here until this is
        // called again.
        allSymbolRulesInTheSession= new SymbolRule[symbolRuleVector.size()];

        for(int i=0 ; i<symbolRuleVector.size() ; i++) {
		    allSymbolRulesInTheSession[i] = (SymbolRule) symbolRuleVector.elementAt(i);
        }
    }

	private void disposeAllGivenObjects()
    {
    }


    /**
	 * Method description:
     * Returns allSymbolRulesInTheSession
	 */
    public SymbolRule[] getAllSymbolRuleInTheSession()
    {
        return allSymbolRulesInTheSession;
    }


    /**
	 * Method description:
	 * Sets the local variables to null at dispose.
	 */

	private void disposeAllCreatedObjects()
    {
		try {
			if (symbolRuleVector != null) {
				// A null element is logged and then removed like any other element.
				while(symbolRuleVector.size() > 0){
					SymbolRule s = (SymbolRule)symbolRuleVector.firstElement();
					if (s != null) {
						symbolRuleVector.removeElementAt(0);
					}
					else {
						errorLog.warning("Error");
						symbolRuleVector.removeElementAt(0);
                    }
                }
				symbolRuleVector = null;
            }
		}
		catch (Exception e1){
            errorLog.warning("Error");
        }
        symbolSendArray = null;
		allSymbolRulesInTheSession = null;
		AllRolesVisibleSymbolsInPalette = null;
		// The logger is cleared last because the loops above may still log warnings.
		errorLog = null;
	}

	/**
	 * Method description:
	 * Disposes all the members in this storage by using each symbol rule's dispose-method.
	 */

	private void disposeAllMembersInThisStorage()
    {
		try {
			if (symbolRuleVector != null) {
				while(symbolRuleVector.size() > 0){
					SymbolRule s = (SymbolRule)symbolRuleVector.firstElement();
					if (s != null) {
						s.dispose();
					}
					else {
						errorLog.warning("Error");
                    }
                    // The element is removed whether or not it was null, so this loop always ends,
                    // unlike the one in disposeAllCreatedObjects.
                    symbolRuleVector.removeElementAt(0);
                }
		    }
		}
		catch (Exception e){
            errorLog.warning("Error");
        }
	}

	/**
	 * Method description:
	 * Creates a new symbolRule, sets it properties.
	 */

    public SymbolRule insertNewSymbolRule(String recisdIDNames, String symbolIDNames, String sendToIDNames)
    {
        SymbolRule newSymbolRule = new SymbolRule();

        newSymbolRule.setSymbolIDNames(symbolIDNames);
        newSymbolRule.setRoleIDNames(recisdIDNames);
        newSymbolRule.setSendToIDNames(sendToIDNames);

		// The rule is appended without checking for duplicates; the same names may appear in
		// several rules.
		symbolRuleVector.addElement(newSymbolRule);

        return newSymbolRule;
	}

	/**
	 * Method description:
	 * Adds a new symbol rule to the vector.
	 */

    public SymbolRule insertNewSymbolRule(SymbolRule symbolRule)
    {
		symbolRuleVector.addElement(symbolRule);

        return symbolRule;
	}

	/**
	 * Method description:
	 * Reurns the size of the vector.
	 */

	public int size()
    {
		return symbolRuleVector.size();
	}

	/**
	 * Method description:
	 * Prints the settings in the vector.
	 */

	public void printVector()
	{
		SymbolRule tempSymbolRule = null;
		if (!symbolRuleVector.isEmpty()) {
			for (int i=0; i < size(); i++) {
				tempSymbolRule = (SymbolRule)symbolRuleVector.elementAt(i);
				System.out.println("Create symbol rule roleIDNames='"+tempSymbolRule.getRoleIDNames()+"', symbolIDNames='"+tempSymbolRule.getSymbolIDNames()+"', sendToIDNames='"+tempSymbolRule.getSendToIDNames()+"'");
			}
		}
	}

	/**
	 * Method description:
	 * Splits and checks all settings for all symbolRules found in the vector recieved.
	 */

	public void parseVectorContainingSymbolRuleHashtables(Vector vectorForParsing, ModuleData moduleData, ConfigCheckInterface configCheck)
	{
		try {
            if(vectorForParsing != null) {
                SymbolRule tempSymbolRule;
                for(int i=0 ; i < vectorForParsing.size() ; i++){

                    //Create a new symbolRule
                    tempSymbolRule = new SymbolRule();

                    //Set symbolRule properties that is found in the hashtable
                    tempSymbolRule.setSymbolRule((Hashtable) vectorForParsing.elementAt(i), moduleData, configCheck);

                    //Insert the symbolRule in symbolRuleVector
                    symbolRuleVector.addElement(tempSymbolRule);
                }
            }
		}
		catch (Exception e){
            // A failure stops the parsing, but rules already added before the failing entry stay
            // in the vector.
            errorLog.warning("Error: Unable to parse Symbol Rule configuration.");
        }
	}

	/**
		Method description:
		This method gets checked if all attributes for all symbolRules is right.
        Checks that the symbolRules:
		* Has a role, symbolType and sendToRole parameters, and checks that they are valid.
		returns false if any symbolRule isn't accepted.
	*/

    //Checks role, symbolType and sendTo sectors, and specifies if they are valid or not.
	public boolean checkAllProperties(ConfigCheckInterface configCheck, ModuleData moduleData, String[] symbolTypeNames, String[] roleIDnames)
    {
		boolean allOk = true;

		if (symbolRuleVector != null && symbolRuleVector.size()>=1)
        {
            // This loops over the session array, not the vector, so setAllSymbolRulesInTheSession
            // must be called first; without it this throws NullPointerException whenever the
            // vector is not empty. An empty vector always returns true.
            for(int i=0 ; i < allSymbolRulesInTheSession.length ; i++)
            {
                if(!allSymbolRulesInTheSession[i].checkAllProperties(configCheck, moduleData, symbolTypeNames, roleIDnames))
                {
					allOk = false;
                }
            }
		}

        return allOk;
	}


    /**
	 * Method description:
	 * Adds the symbolIDNames to the proper roleIDNames in AllRolesVisibleSymbolsInPalette,
     * sets the visible palette symbols of each role and initializes the symbol send info.
	 */

    public void initVars(RoleDataStorage roleDataStorage, SymbolTypeStorage symbolTypeStorage)
	{
		try {
            //Inita the hashtable AllRolesVisibleSymbolsInPalette
            initAllRolesVisibleSymbolsInPalette();

            //Init visibleSymbolsInPalette in roleData for all roles in AllRolesVisibleSymbolsInPalette
            String roleIDName = "";
            String tempString = "";

            Enumeration tempEnum = AllRolesVisibleSymbolsInPalette.keys();

            while (tempEnum.hasMoreElements()) {
                roleIDName = (String) tempEnum.nextElement();
                tempString = (String) AllRolesVisibleSymbolsInPalette.get(roleIDName);
                try {
                    // A role name with no matching role is logged and skipped, so one bad name
                    // does not stop the other roles from getting their palette.
                    roleDataStorage.getRoleWithIDName(roleIDName).setVisibleSymbolsInPalette(tempString);
                }
                catch (Exception e){
                    errorLog.warning("Error unable to find role with roleIDName ='"+roleIDName+"'");
                }
            }

            // This runs after the palette loop, so palettes are set even when the send info later
            // fails to build.
            initSymbolSendInfo(roleDataStorage, symbolTypeStorage);
		}
		catch (Exception e) {
            errorLog.warning("Error: Unable to initialize Symbol Rules");
		}
	}


	/**
	*	Method description:
	*	For each symbol to be visible in the pallette of a role, a symbol
    * rule for each of these cases is created. This method goes through all of the
    * symbol rules in the symbol rule vector and takes the role IDs affected and adds
    * the symbol type of that symbol rule to the proper entry in the hash table.
	*/
	private void initAllRolesVisibleSymbolsInPalette()
    {
        AllRolesVisibleSymbolsInPalette = new Hashtable();

        if (!symbolRuleVector.isEmpty()) {
            SymbolRule tempSymbolRule = null;
            for (int i=0; i < size(); i++) {
                tempSymbolRule = (SymbolRule)symbolRuleVector.elementAt(i);

                loopAllRolesAndSetSymbolIDNames(tempSymbolRule.getRoleIDNames(), tempSymbolRule.getSymbolIDNames());
            }
        }
    }

    /*****
    *	Method description:
    *	This method is called by the initAllRolesVisibleSymbolsInPalette method
    * from all roleIDNames with symbolIDNames of the symbolRule.
    */
    private void loopAllRolesAndSetSymbolIDNames(String roleIDNames, String symbolIDNameString)
    {
        // Uppercased the same way as the send rules, so the keys in
        // AllRolesVisibleSymbolsInPalette are always uppercase role names.
        StringTokenizer stk = new StringTokenizer(roleIDNames.toUpperCase()," ,");

        int nrOfTokens = stk.countTokens();//Gets number of role IDs
        String tokenRoleIDNames = "";
        String tempString = "";

        //Loop all possible role IDnames and add symbolIDNames
        for(int i=0 ; i<nrOfTokens ; i++) {
            tokenRoleIDNames = stk.nextToken();

            if(AllRolesVisibleSymbolsInPalette.containsKey(tokenRoleIDNames)){
                // Symbol lists from several rules for the same role are joined with commas without
                // removing repeats; the symbol names are kept in their original case.
                tempString = (AllRolesVisibleSymbolsInPalette.get(tokenRoleIDNames) + "," + symbolIDNameString);
            }
            else {
                tempString = symbolIDNameString;
            }

            AllRolesVisibleSymbolsInPalette.put(tokenRoleIDNames, tempString);

        }
    }

	/**
	* Method description
	* Transforms a string of Names into a array containing
    * each Name in an individual cell.
	*/
    public String[] getStringArray(String stringOfNames)
    {
        // Returns an empty array for a string with no names; a null string throws.
        StringTokenizer stk = new StringTokenizer(stringOfNames.toUpperCase()," ,");

        int nrOfTokens = stk.countTokens();
        String[] array = new String[nrOfTokens];

        for (int i = 0; i < nrOfTokens; i++){
            array[i] = stk.nextToken();
        }

        return array;
    }


	/**********************************************************
	* Method description
	* Is called by initVars().
	* Creates an empty symbolSendArray and fills it from all symbol rules.
	*/

    public void initSymbolSendInfo(RoleDataStorage roleDataStorage, SymbolTypeStorage symbolTypeStorage)
    {
        try {
            //Initialize symbolSendvars
            symbolSendArray = new RoleData[roleDataStorage.getSize() + 1][symbolTypeStorage.size() + 1][roleDataStorage.getSize() + 1];
            for(int senderIDNr=0 ; senderIDNr <= roleDataStorage.getSize() ; senderIDNr++)
            {
                for(int symbolIDNr=0 ; symbolIDNr <= symbolTypeStorage.size() ; symbolIDNr++)
                {
                    for(int recieverIDNr=0 ; recieverIDNr <= roleDataStorage.getSize() ; recieverIDNr++) {
                        symbolSendArray[senderIDNr][symbolIDNr][recieverIDNr] = null;
                    }
                }
            }

            //Loop all symbol rules and init information about symbol sending
            loopAllSymbolRulesAndInitRules(roleDataStorage, symbolTypeStorage);
        }
        catch (Exception e){
            errorLog.warning("Error:");
        }
    }

    /************************************************************
	* Method description
	* Is called by initSymbolSendInfo(). Loops all symbolrules in symbolRuleVector
    * and initialize information how symbol can be sent.
	*/

    private void loopAllSymbolRulesAndInitRules(RoleDataStorage roleDataStorage, SymbolTypeStorage symbolTypeStorage)
    {
        try {
            SymbolRule tempSymbolRule = null;

            if (!symbolRuleVector.isEmpty())
            {
                for (int i=0; i < size(); i++)
                {
                    tempSymbolRule = (SymbolRule)symbolRuleVector.elementAt(i);
                    processSymbolRoleSendData(tempSymbolRule.getRoleIDNames(), tempSymbolRule.getSymbolIDNames(), tempSymbolRule.getSendToIDNames(), roleDataStorage, symbolTypeStorage);
                }
            }
        }
        catch (Exception e){
            errorLog.warning("Error:");
        }
    }


	/************************************************************
	* Method description
	* Is called by loopAllSymbolRulesAndInitRules(). Fills symbolSendArray for one symbol rule.
    * For each combination of sender, reciver, and symbol, the entries
    * sender-symbol-reciever and sender-0-reciever are set to the reciever's role data
    * when sender and reciever differ, and the entries sender-symbol-sender and
    * sender-0-sender are set to the sender's role data. Symbol type "0" marks that
    * the sender may send any symbol to that role.
	*/
	private void processSymbolRoleSendData(String symbolRuleSenderRoleIDNames, String symbolRuleSymbolIDNames, String symbolRuleRecieverRoleIDNames, RoleDataStorage roleDataStorage, SymbolTypeStorage symbolTypeStorage)
    {
		try {

            // Names are uppercased and split on spaces and commas, so "a, b" and "A,B" give the
            // same two tokens; an empty string gives no tokens and the rule adds nothing.
            StringTokenizer stkSender = new StringTokenizer(symbolRuleSenderRoleIDNames.toUpperCase()," ,");

            //Loop all senderIDs
            int nrOfSenderTokens = stkSender.countTokens();
            String symbolRuleSenderRoleIDName = "";

            for(int i = 0 ; i < nrOfSenderTokens ; i++)
            {
                symbolRuleSenderRoleIDName = stkSender.nextToken();

                //Loop all SymbolIDs
                StringTokenizer stkSymbol = new StringTokenizer(symbolRuleSymbolIDNames.toUpperCase()," ,");

                int nrOfSymbolTokens = stkSymbol.countTokens();
                String symbolRuleSymbolIDName = "";

                for(int m = 0 ; m < nrOfSymbolTokens ; m++)
                {
                    symbolRuleSymbolIDName = stkSymbol.nextToken();

                    //Loop all reciverIDs
                    StringTokenizer stkReciever = new StringTokenizer(symbolRuleRecieverRoleIDNames.toUpperCase()," ,");

                    int nrOfRecieverTokens = stkReciever.countTokens();
                    String symbolRuleRecieverRoleIDName = "";

                    for(int j = 0 ; j < nrOfRecieverTokens ; j++)
                    {
                        symbolRuleRecieverRoleIDName = stkReciever.nextToken();

                        // These stay at 0 until each lookup succeeds, so the log after a failed
                        // lookup shows which of the three numbers was still unresolved.
                        int senderNr = 0;  //Declared before the try, to be logged after an error.
                        int symbolNr = 0;  //Declared before the try, to be logged after an error.
                        int recieverNr = 0;  //Declared before the try, to be logged after an error.
                        try {
                            //Add data to sendSymbolArray
                            RoleData symbolRuleSymbolRoleData = roleDataStorage.getRoleWithIDName(symbolRuleRecieverRoleIDName);
                            // An unknown name, or an id number beyond the array bounds, throws
                            // here and only this receiver is skipped; the other receivers, symbols
                            // and senders are still processed.
                            senderNr = (roleDataStorage.getRoleWithIDName(symbolRuleSenderRoleIDName)).idNr;
                            symbolNr = symbolTypeStorage.getSymbolTypeWithName(symbolRuleSymbolIDName).getIDNr();
                            recieverNr = (roleDataStorage.getRoleWithIDName(symbolRuleRecieverRoleIDName)).idNr;

                            // A rule never records a role as a receiver of its own symbols here;
                            // the self entries are written once per sender and symbol after the
                            // receiver loop, so a sender listed among its own receivers changes
                            // nothing.
                            if (senderNr != recieverNr) {
                                symbolSendArray[senderNr][symbolNr][recieverNr] = symbolRuleSymbolRoleData;
                                // Slot 0 of the symbol dimension is set for every pair that has at
                                // least one allowed symbol, so a lookup of [sender][0][receiver]
                                // tells whether the sender may send anything at all to that
                                // receiver.
                                symbolSendArray[senderNr][0][recieverNr] = symbolRuleSymbolRoleData;
                            }
                        }
                        catch (Exception e){
                            errorLog.warning("Error : senderRoleIDNames = '"+symbolRuleSenderRoleIDNames+"', symbolIDNames = '"+symbolRuleSymbolIDNames+"', recieverRoleIDNames = '"+symbolRuleRecieverRoleIDNames+"', roleDataStorage Size = "+roleDataStorage.getSize()+", symbolTypeStorage = "+symbolTypeStorage.size());
                            errorLog.warning("Error : senderRoleIDNr = "+senderNr+", symbolTypeIDNr = "+symbolNr+", recieverRoleIDNr = "+recieverNr+" : "+e.toString());
                        }
                    }

                    // This runs once per sender and symbol, even when the receiver list is empty,
                    // so a role always gets its own entry for each symbol it is listed with. Any
                    // lookup failure here is dropped without logging.
                    try {
                        //Add data to sendSymbolArray
                        RoleData symbolRuleSymbolRoleData = roleDataStorage.getRoleWithIDName(symbolRuleSenderRoleIDName);
                        int senderNr2 = (roleDataStorage.getRoleWithIDName(symbolRuleSenderRoleIDName)).idNr;
                        int symbolNr2 = symbolTypeStorage.getSymbolTypeWithName(symbolRuleSymbolIDName).getIDNr();
                        symbolSendArray[senderNr2][symbolNr2][senderNr2] = symbolRuleSymbolRoleData;
                        symbolSendArray[senderNr2][0][senderNr2] = symbolRuleSymbolRoleData;
                    }
                    catch (Exception e){
                    }
                }
            }
        }
		catch (Exception e)
        {
            errorLog.warning("Error : senderRoleIDNames = '"+symbolRuleSenderRoleIDNames+"', symbolIDNames = '"+symbolRuleSymbolIDNames+"', recieverRoleIDNames = '"+symbolRuleRecieverRoleIDNames+"', roleDataStorage Size = "+roleDataStorage.getSize()+", symbolTypeStorage = "+symbolTypeStorage.size()+" : "+e.toString());
		}
	}
}
