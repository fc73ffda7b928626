package com.belsanex.c3fire.global.unit.command;

import com.belsanex.c3fire.global.unit.UnitConstants;

import java.beans.PropertyChangeSupport;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * A FIFO queue of commands for one unit; createCommandQueue or doInit must run before adding,
 * reading or sizing, or those calls throw NullPointerException.
 */
public class CommandQueue implements CommandConstants, UnitConstants {

    //Variables for debbuging
    private Logger errorLog;
    private Logger infoLog;

    /**
     * Initiate all loggers
     **/
    public void initLoggers() {

        //Loggers
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");

    }




    /**
     * Constructor for creating an empty CommandQueue
     **/
    public CommandQueue() {

        initLoggers();

    }

    /**
     * Init function, creates the queue
     **/
    public void doInit() {

        //Create the queue
        createCommandQueue();

    }


    //-----------------------------------------------------------------------
    //--- Finalise -----------------------------------------------------
    //---------------------------------------------------------------------

    /**
     * Method called when object is GC collected
     **/
    protected void finalize() {

        disposeAllGivenObjects();

        disposeAllCreatedObjects();

    }

    /**
     * Method called when object are disposed
     **/
    public void dispose() {

        disposeAllGivenObjects();

        disposeAllCreatedObjects();

    }

    /**
     * Method called when object are disposed
     **/
    public void disposeAllMembers() {

        disposeAllMembersInThisQueue();

        dispose();

    }

    //--------------------------------------------------------------------
    //--- Dispose ------------------------------------------------------
    //------------------------------------------------------------------

    private void disposeAllGivenObjects() {


    }

    /**
     * Dispose all member objects in this method
     **/
    private void disposeAllCreatedObjects() {

        //Dispose all members in the queue
        disposeAllMembersInThisQueue();

        commandQueue = null;

        errorLog = null;
        infoLog = null;

    }


    /**
     * Any exception here, including a null queue, is logged rather than thrown.
     */
    private void disposeAllMembersInThisQueue() {

        //Remove all elements in the queue
        try {
            while (commandQueue.size() > 0) {

                commandQueue.removeElementAt(0);

            }
        } catch (Exception ex) {

            errorLog.warning("Error");

        }

    }

    /**
     * The actual command-queue
     **/
    private Vector commandQueue = null;

    /**
     * Create the commandQueue
     **/
    public void createCommandQueue() {

        commandQueue = new Vector();

    }


    /**
     * Add a command at the end of the queue
     **/
    public void addCommand(Command command) {

        //Number in sequence on this agent
        command.setCommandIDNr(new Integer(lastUsedIDNr++));

        //Add at the end
        commandQueue.add(command);

        lastAddedCommand = command;

        //Fire property change event
        try {

            // The event carries the new size with a null old value, so listeners always receive
            // it; a missing PropertyChangeSupport is ignored silently.
            propertyChangeSupport.firePropertyChange(UnitConstants.UNIT_PROPERTY_CHANGE_COMMANDQUEUESIZE, null, new Integer(commandQueue.size()));

        } catch (Exception e) {	}


    }

    /**
     * Get next command from the queue
     **/
    public Command getFirstCommand() {

        Command nextCommand = null;

        if (commandQueue.size() > 0) {
            nextCommand = (Command) commandQueue.firstElement();
        }


        return nextCommand;

    }

    /**
     * Remove the first command from the queue
     **/
    public Command removeFirstCommand() {

        if (commandQueue.size() > 0) {

            lastRemovedCommand = (Command) commandQueue.firstElement();

            commandQueue.removeElementAt(0);

            //Fire property change event
            try {
                propertyChangeSupport.firePropertyChange(UnitConstants.UNIT_PROPERTY_CHANGE_COMMANDQUEUESIZE, null, new Integer(commandQueue.size()));

            } catch (Exception e) {	}

        }


        return lastRemovedCommand;

    }

    /**
     * Get queueSize
     **/
    public int getCommandQueueSize() {

        return commandQueue.size();

    }

    /**
     * lastUsedIDNr, incremented each time a command is added
     **/
    private int lastUsedIDNr = 0;








    /**
     * No support object is set by default; until setPropertyChangeSupport is called, change events
     * are skipped.
     */
    private transient PropertyChangeSupport propertyChangeSupport;



    private Command lastRemovedCommand;
    private Command lastAddedCommand;


    public PropertyChangeSupport getPropertyChangeSupport() {
        return propertyChangeSupport;
    }

    public void setPropertyChangeSupport(PropertyChangeSupport propertyChangeSupportIn) {

        propertyChangeSupport = propertyChangeSupportIn;

    }




    //---------------------------------------------------------
    //----
    //---------------------------------------------------------

    public void setLastRemovedCommand(Command commandIn) {
        lastRemovedCommand = commandIn;
    }

    public Command getLastRemovedCommand() {
        return lastRemovedCommand;
    }


    public void setLastAddedCommand(Command commandIn) {
        lastAddedCommand = commandIn;
    }

    public Command getLastAddedCommand() {
        return lastAddedCommand;
    }





}
