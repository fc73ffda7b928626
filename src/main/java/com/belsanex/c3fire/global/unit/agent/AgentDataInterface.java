/*
 * Sentinel marking an agent state as not defined, as a text label and the int -1.
 */
package com.belsanex.c3fire.global.unit.agent;

public interface AgentDataInterface {

    /**
     * null values
     **/
    public static final String AGENT_STATE_NOT_DEFINED_ST = new String("AgentStateNotDefined");
    public static final int AGENT_STATE_NOT_DEFINED = -1;


}
