/*
 * Defines the same unit-control text IDs, None as 0 and Destroy as 1, and the array lists the
 * names in that order, so an ID number indexes its name.
 */
package com.belsanex.c3fire.global.scenario;

public interface ScenarioEventConstantsInterface_1
{
	
	public static final int    ScenarioEventUnitControlTextNoneIDNr = 0;
	public static final String ScenarioEventUnitControlTextNoneIDSt = "None";

	public static final int    ScenarioEventUnitControlTextDestroyIDNr = ScenarioEventUnitControlTextNoneIDNr+1;
	public static final String ScenarioEventUnitControlTextDestroyIDSt = "Destroy";

	public static final String[] ScenarioEventUnitControlTextIDStArray = { 
			ScenarioEventUnitControlTextNoneIDSt, 
			ScenarioEventUnitControlTextDestroyIDSt
	};
	
	
	
}
