/*
 * An empty public class that declares no fields, methods or constructors.
 */
package com.belsanex.c3fire.global.scenario;

public class ScenarioViewTree 
{
	
}
