/*
 * Carries one session log entry, a log type id plus a map of its values, to listeners through
 * SessionLogInterface.log; dispose clears both references.
 */
package com.belsanex.c3fire.global.sessionLog;

import java.io.Serializable;
import java.util.HashMap;

/** Holds the log type id and the data of one log entry.*/
 
public class SessionLogData implements Serializable {

	public String logTypeIDSt;
	/**
	 * Serializing an instance also serializes this map, so its keys and values must themselves be
	 * serializable.
	 */
	public HashMap hashMap = null;

	public SessionLogData(String logTypeIDSt, HashMap hashMap){
		this.logTypeIDSt = logTypeIDSt;
		this.hashMap = hashMap;
	}	

	protected void finalize(){
		this.disposeAllGivenObjects();
		this.disposeAllCreatedObjects();		
	}

	public void dispose(){
		this.disposeAllGivenObjects();
		this.disposeAllCreatedObjects();		
	}

	private void disposeAllGivenObjects(){
		this.hashMap = null;
		this.logTypeIDSt = null;
	}

	private void disposeAllCreatedObjects(){

	}

}
