/*
 * Int codes for command types, with zero marking an undefined command.
 */
package com.belsanex.c3fire.global.unit.command;

public interface CommandConstants {

    /**
     * Command types
     **/
    public static final int COMMAND_NOT_DEFINED = 0;
    public static final int COMMAND_INTENTION = 1;

}
