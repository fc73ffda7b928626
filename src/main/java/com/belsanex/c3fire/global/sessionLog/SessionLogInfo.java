/*
 * Stores one log object as a log type id and a map of values, with the same fields and dispose
 * behaviour as SessionLogData.
 */
package com.belsanex.c3fire.global.sessionLog;

import java.io.Serializable;
import java.util.HashMap;

/** Used to store a log object. */

public class SessionLogInfo implements Serializable {

	public String logTypeIDSt;
	public HashMap hashMap = null;

	public SessionLogInfo(String logTypeIDSt, HashMap hashMap){
		this.logTypeIDSt = logTypeIDSt;
		this.hashMap = hashMap;
	}	

	protected void finalize(){
		this.disposeAllGivenObjects();
		this.disposeAllCreatedObjects();		
	}

	/**
	 * After dispose both fields are null, so any later reader has to check them before use.
	 */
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
