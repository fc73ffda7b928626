/*
 * Sentinel marking a move type as not defined, as a text label and the int -1.
 */
package com.belsanex.c3fire.global.unit.move;

public interface MoveTypeInterface {

    /**
     * null values
     **/
    public static final String MOVE_TYPE_NOT_DEFINED_ST = new String("MoveTypeNotDefined");
    public static final int MOVE_TYPE_NOT_DEFINED = -1;


}
