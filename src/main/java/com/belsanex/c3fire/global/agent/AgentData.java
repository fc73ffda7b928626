/*
 * Declares a public class in the agent package with no members.
 */
package com.belsanex.c3fire.global.agent;

public class AgentData 
{
}
