/*
 * A public class with an empty body and no declared members.
 */
package com.belsanex.c3fire.global.scenario;

public class ScenarioEventUnitCommand 
{
	
}
