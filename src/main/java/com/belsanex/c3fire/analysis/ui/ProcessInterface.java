/*
 * Declares the one callback that receives process messages with a type.
 */
package com.belsanex.c3fire.analysis.ui;

public interface ProcessInterface extends ProcessConstantsInterface{
	public void setFootText(String text, Integer messageType);
	}
