/*
 * A serializable command record: an id given when it is queued, insert and process times, the
 * source role, the target unit, a command type, two positions and a free-text value. commandIDNr
 * and roleIDNr are transient. Deserialization does not run their initializers, so they come back
 * null rather than 0. Setters and getters pass references straight through, so a Point given to
 * setPos1 or setPos2 stays shared with the caller.
 */
package com.belsanex.c3fire.global.unit.command;

import java.awt.Point;
import java.io.Serializable;

public class Command implements Serializable {

    /**
     * CommandIDNr got when adding this command
     **/
    private transient Integer commandIDNr = new Integer(0);

    public Integer getCommandIDNr() {
        return commandIDNr;
    }

    /**
     * CommandQueue.addCommand overwrites this with its own counter. The counter starts at 0 and
     * goes up by one on each add, so the first queued command gets 0 and the next gets 1.
     */
    public void setCommandIDNr(Integer idNr) {

        commandIDNr = idNr;

    }

    /**
     * Time the command was inserted
     **/
    private long insertTime = 0;

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long idNr) {

        insertTime = idNr;

    }

    /**
     * Time the command was processed
     **/
    private long processTime = 0;

    public long getProcessTime() {
        return processTime;
    }

    public void setProcessTime(long idNr) {

        processTime = idNr;

    }

    /**
     * ID on SourceRole
     **/
    private transient Integer roleIDNr = new Integer(0);

    public Integer getRoleIDNr() {
        return roleIDNr;
    }

    public void setRoleIDNr(Integer roleID) {

        roleIDNr = roleID;

    }

    /**
     * ID on unit
     **/
    private Integer unitIDNr = new Integer(0);

    public Integer getUnitIDNr() {
        return unitIDNr;
    }

    public void setUnitIDNr(Integer unitID) {

        unitIDNr = unitID;

    }

    /**
     * CommandType
     **/
    private Integer commandType = new Integer(0);

    public Integer getCommandType() {
        return commandType;
    }

    public void setCommandType(Integer type) {

        commandType = type;

    }

    /**
     * CommandPos1
     **/
    private Point pos1 = new Point(0, 0);

    public Point getPos1() {
        return pos1;
    }

    /**
     * Keeps the caller's Point itself rather than a copy. Later changes to that Point show up in
     * this command.
     */
    public void setPos1(Point point) {

        pos1 = point;

    }

    /**
     * CommandPos2
     **/
    private Point pos2 = new Point(0, 0);

    public Point getPos2() {
        return pos2;
    }

    public void setPos2(Point point) {

        pos2 = point;

    }

    /**
     * Value
     **/
    private String value = "";
    public String getValue() {
        return value;
    }
    public void setValue(String valueIn) {

        value = valueIn;

    }

}
