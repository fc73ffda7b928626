/*
 * Holds the context a client-side manager is given through its setters: environment, session data,
 * UI configuration table, role and client numbers, unit storage, module data, connection, timer
 * and a local-map flag. Incoming messages arrive at parseMessage. The constructor fetches the
 * loggers and close clears them.
 */
package com.belsanex.c3fire.ui.unit;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.util.Hashtable;
import java.util.logging.Logger;

public class SabotageClientMgr {

    private Logger infoLog;
    private Logger errorLog;
    /**
     * Logger.getLogger returns the same logger for the same name, so every instance shares InfoLog
     * and ErrorLog.
     */
    public void initLoggers(){
    	infoLog= Logger.getLogger("InfoLog");
    	errorLog= Logger.getLogger("ErrorLog");
    }
    
    
    
	public void doInit(){
		
	}
	
	
	
	private Environment env;
	public void setEnv(Environment env){
		this.env= env;
	}
	
	public  SessionData 			sessionData;
	public  void setSessionData(SessionData sessionData){
		this.sessionData= sessionData;
		
	}
	
	private Hashtable configUIHT;
	public void setConfigUIHT(Hashtable configUIHT){
		this.configUIHT= configUIHT;
	}
	
	private Integer roleIDNr;
	public void setRoleIDNr(Integer roleIDNr){
		this.roleIDNr= roleIDNr;
	}
	
	private Integer clientIDNr;
	public void setClientIDNr(Integer clientIDNr){
		this.clientIDNr= clientIDNr;
	}
	
	private UnitDataStorage unitDataStorage;
	public void setUnitDataStorage(UnitDataStorage unitDataStorage){
		this.unitDataStorage= unitDataStorage;
	}
	
	
	
	/**
	 * This stays null until setModuleData is called, and getModuleData returns it as it is.
	 */
	private ModuleData	 moduleData= null;
	public void setModuleData( ModuleData moduleData){
		this.moduleData= moduleData;
	}
	public ModuleData getModuleData(){
		return moduleData;
	}
	
	private ConnectionInterface connection;
	
	public void setConnection(ConnectionInterface connection){
		this.connection= connection;
	}

	private ClientTimer clientTimer;
	
	public void setClientTimer(ClientTimer clientTimer){
		this.clientTimer= clientTimer;
	}
	
	private boolean isLocalMap= false;
	public void setIsLocalMap(boolean isLocalMap){
		this.isLocalMap= isLocalMap;
	}
	
	
	public SabotageClientMgr(){
		initLoggers();
	}
	
	public void close(){
		errorLog= null;
		infoLog= null;
	}
	
	/**
	 * Checks the message's type number against 808. Anything thrown inside, for example from a
	 * null message, is caught and logged with its text instead of reaching the caller. That
	 * logging needs errorLog, which close sets to null.
	 */
	public void parseMessage(Message message){
		try{

			if( message.messageTypeIDNr== 808){
				
			}
			
		}catch( Exception e){
			errorLog.warning( "Error : " + e.toString() );
		}
		
	}
	
}
