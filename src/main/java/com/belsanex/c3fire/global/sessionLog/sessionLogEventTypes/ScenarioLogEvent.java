/*
 * Holds one logged scenario command as plain strings: a command, a scenario type and nine
 * positional value slots, alongside the event number and time. Nothing here parses or checks the
 * strings, so what each slot means is set by the code that writes and reads the log.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class ScenarioLogEvent {
    public int eventNr = 0;
    public long eventTimeSeconds = 0;
    public String eventTimeSt = "";
    public String command = "";
    public String scenarioType = "";
    /**
     * The slots are positional: the constructor maps its sixth through fourteenth arguments to
     * scenarioVal1 through scenarioVal9 in order, so swapping two arguments silently swaps the
     * stored values, and unused slots stay empty strings.
     */
    public String scenarioVal1 = "";
    public String scenarioVal2 = "";
    public String scenarioVal3 = "";
    public String scenarioVal4 = "";
    public String scenarioVal5 = "";
    public String scenarioVal6 = "";
    public String scenarioVal7 = "";
    public String scenarioVal8 = "";
    public String scenarioVal9 = "";

    public ScenarioLogEvent(){ }

    public ScenarioLogEvent(int eventNr, long eventTimeSeconds, String eventTimeSt, String command, String scenarioType, String scenarioVal1, String scenarioVal2, String scenarioVal3, String scenarioVal4, String scenarioVal5, String scenarioVal6, String scenarioVal7, String scenarioVal8, String scenarioVal9) {
        this.eventNr = eventNr;
        this.eventTimeSeconds = eventTimeSeconds;
        this.eventTimeSt = eventTimeSt;
        this.command = command;
        this.scenarioType = scenarioType;
        this.scenarioVal1 = scenarioVal1;
        this.scenarioVal2 = scenarioVal2;
        this.scenarioVal3 = scenarioVal3;
        this.scenarioVal4 = scenarioVal4;
        this.scenarioVal5 = scenarioVal5;
        this.scenarioVal6 = scenarioVal6;
        this.scenarioVal7 = scenarioVal7;
        this.scenarioVal8 = scenarioVal8;
        this.scenarioVal9 = scenarioVal9;
    }
}
