/*
 * A concrete class whose only member is an empty public no-argument constructor.
 */
package com.belsanex.c3fire.global.scenario;

public class ScenarioEventUnitCommandConstantsInterface
{

	public  ScenarioEventUnitCommandConstantsInterface()
	{
		
	}
	
	
}
