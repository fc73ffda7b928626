/*
 * Keeps the program's ObserverData objects in a Vector and mirrors it into an array that is
 * rebuilt after each add or delete. Lookups by idNr, the full listing and the broadcast helpers
 * read the array, while getSize reads the Vector. New observers get their idNr from nextFreeIDNr,
 * either bare from createNewObserver or linked both ways to a ClientData by addClientData. The
 * dispose methods differ in what they do to the stored observers: dispose only drops them,
 * disposeAllMembers disposes each one, and disposeAllMembersObjects also disposes each one's
 * ClientData. All of them end in disposeAllCreatedObjects, which drops the Vector and the loggers,
 * so the Vector-based methods throw NullPointerException afterwards.
 */
package com.belsanex.c3fire.global.observer;

import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3tool.net.message.Message;

import java.util.Vector;
import java.util.logging.Logger;

public class ObserverDataStorage {

    // [+] loggers

    private Logger errorLog;
    private Logger infoLog;
    //-------------------------------------------------------------------------
    // [+] observerVector

    private Vector observerVector;
    // [-] end observerVector

    //-------------------------------------------------------------------------
    // [+] ObserverDataStorage() constructor
    public ObserverDataStorage() {

        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
        this.observerVector = new Vector();
    }
    // [-] end ObserverDataStorage() constructor

    //-------------------------------------------------------------------------
    // [+] finalize, dispose, disposeAll, closeAllObjects
    @Override
    protected void finalize() {
        this.disposeAllGivenObjects();
        this.disposeAllCreatedObjects();
    }

    /**
     * The stored observers are only removed here, never disposed.
     */
    public void dispose() {
        this.disposeAllGivenObjects();
        this.disposeAllCreatedObjects();
    }

    public void disposeAllMembers() {
        // disposes each observer in this storage ...
        this.disposeAllMembersInThisStorage();

        // release all data
        this.dispose();
    }

    /**
     * Differs from disposeAllMembers by calling disposeAll on each observer, which also disposes
     * that observer's ClientData.
     */
    public void disposeAllMembersObjects() {
        // disposes all members of this storage ...
        this.disposeAllMembersObjectsInThisStorage();

        // release all data
        this.dispose();
    }

    private void disposeAllGivenObjects() {
    }

    /**
     * The loggers are cleared even when the loop throws, because the assignments sit outside the
     * try.
     */
    private void disposeAllCreatedObjects() {
        try {
            if (this.observerVector != null) {
                while (this.observerVector.size() > 0) {
                    ObserverData observerData = (ObserverData) this.observerVector.firstElement();
                    if (observerData != null) {
                        this.observerVector.removeElementAt(0);
                    } else {
                        this.errorLog.warning("Error");
                    }
                }
                // Rebuilt before the Vector is dropped, so getAllObserverDatas then returns an
                // empty array instead of the removed observers.
                this.createObserverDataArray();
                this.observerVector = null;
            }
        } catch (Exception exception) {
            this.errorLog.warning("Error");
        }
        this.errorLog = null;
        this.infoLog = null;
    }

    /**
     * Each observer is disposed before it is removed from the front of the Vector. The Vector
     * itself is kept, and the following dispose call drops it.
     */
    private void disposeAllMembersInThisStorage() {
        try {
            if (this.observerVector != null) {
                while (this.observerVector.size() > 0) {
                    ObserverData observerData = (ObserverData) this.observerVector.firstElement();
                    if (observerData != null) {
                        observerData.dispose();
                    } else {
                        this.errorLog.warning("Error");
                    }
                    this.observerVector.removeElementAt(0);
                }
                this.createObserverDataArray();
            }
        } catch (Exception exception) {
            this.errorLog.warning("Error");
        }
    }

    private void disposeAllMembersObjectsInThisStorage() {
        try {
            if (this.observerVector != null) {
                while (this.observerVector.size() > 0) {
                    ObserverData observerData = (ObserverData) this.observerVector.firstElement();
                    if (observerData != null) {
                        observerData.disposeAll();
                    } else {
                        this.errorLog.warning("Error");
                    }
                    this.observerVector.removeElementAt(0);
                }
                this.createObserverDataArray();
            }
        } catch (Exception exception) {
            this.errorLog.warning("Error");
        }
    }
    // [-] end finalize, dispose, disposeAll, closeAllObjects

    //-------------------------------------------------------------------------
    // [+] createNewObserver, addClientData, deleteObserver

    public ObserverData createNewObserver(String idName) {
        // The idNr is the current size, or one above the highest idNr stored if that is larger, so
        // it is never held by another observer in this storage.
        ObserverData observerData = new ObserverData(this.nextFreeIDNr(), idName);
        this.observerVector.addElement(observerData);
        this.createObserverDataArray();
        return observerData;
    }

    /**
     * Example: stored idNrs 0 and 5 give a starting value of 2, which rises to 6 on meeting 5, so
     * the new observer gets 6. With idNrs 0 and 1 the result stays 2, and an empty storage gives
     * 0.
     */
    private int nextFreeIDNr() {
        int next = this.observerVector.size();
        for (int i = 0; i < this.observerVector.size(); ++i) {
            ObserverData data = (ObserverData) this.observerVector.elementAt(i);
            if (data != null && data.idNr >= next) {
                next = data.idNr + 1;
            }
        }
        return next;
    }

    /**
     * A null clientData throws at setIsObserver, so the new observer is never stored. The
     * observer's idName is empty.
     */
    public ObserverData addClientData(ClientData clientData) {
        ObserverData observerData = new ObserverData(this.nextFreeIDNr(), "");
        observerData.setClientData(clientData);
        clientData.setIsObserver(true);
        clientData.setObserverData(observerData);
        this.observerVector.addElement(observerData);
        this.createObserverDataArray();
        return observerData;
    }

    /**
     * Matching uses equals, which ObserverData does not override, so only the same instance is
     * removed. The array is rebuilt only when something was actually removed.
     */
    public void deleteObserver(ObserverData observerData) {
        synchronized (this.observerVector) {
            if (!this.observerVector.removeElement(observerData)) {
                this.errorLog.warning("Unable to delete observer IDNr=" + observerData.idNr);
            } else {
                this.createObserverDataArray();
            }
        }
    }
    // [-] end createNewObserver, addClientData, deleteObserver

    //-------------------------------------------------------------------------
    // [+] observerDataArray (redundante Verwaltung, um schneller auf das
    // ObserverData - Objekt zugreifen zu können ...)
    private transient ObserverData[] observerDataArray = new ObserverData[0];

    /**
     * Always builds a new array, so an array obtained earlier from getAllObserverDatas keeps
     * listing the observers present when it was built.
     */
    public void createObserverDataArray() {
        this.observerDataArray = new ObserverData[this.observerVector.size()];
        for (int i = 0; i < this.observerVector.size(); ++i) {
            this.observerDataArray[i] = (ObserverData) this.observerVector.elementAt(i);
        }
    }

    /**
     * Scans the array snapshot and returns the first observer with that idNr, or null if none
     * matches.
     */
    public ObserverData getObserverWithIDNr(int idNr) {
        for (int i = 0; i < this.observerDataArray.length; ++i) {
            if (this.observerDataArray[i].idNr == idNr) {
                return this.observerDataArray[i];
            }
        }
        return null;
    }

    public ObserverData[] getAllObserverDatas() {
        // Returns the internal array itself, not a copy, so writing into it changes what
        // getObserverWithIDNr and the broadcasts see until the next rebuild.
        return this.observerDataArray;
    }
    // [-] end observerDataArray
    //-------------------------------------------------------------------------
    // [+] sendMessageToAllObservers, setConnectionExitingForAll

    public void sendMessageToAllObservers(Message message) {
        // One try wraps the whole loop, so an exception while sending to one observer ends the
        // loop, and later observers in the array receive nothing.
        try {
            for (int i = 0; i < this.observerDataArray.length; ++i) {
                if (this.observerDataArray[i] != null && this.observerDataArray[i].clientData != null) {
                    // Observers without clientData, as made by createNewObserver, are skipped. Each
                    // copy keeps sender, module, type and payload but is addressed to that
                    // observer's client IDNr.
                    this.observerDataArray[i].clientData.getConnection().putMessageInSendQueueHT(
                            new Message(
                            message.senderIDNr,
                            this.observerDataArray[i].clientData.getIDNr(),
                            message.receiverModuleIDNr,
                            message.messageTypeIDNr,
                            message.ht));
                }
            }
        } catch (Exception exception) {
            this.errorLog.warning("Error");
        }
    }

    public void setConnectionExitingForAll(boolean connectionExiting) {
        try {
            // Observers without clientData or a connection are skipped, so the remaining ones
            // still get the flag.
            for (int i = 0; i < this.observerDataArray.length; ++i) {
                if (this.observerDataArray[i] != null && this.observerDataArray[i].clientData != null
                        && this.observerDataArray[i].clientData.getConnection() != null) {
                    this.observerDataArray[i].clientData.getConnection().setConnectionExiting(connectionExiting);
                }
            }
        } catch (Exception exception) {
            this.errorLog.warning("Error");
        }
    }
    // [-] end sendMessageToAllObservers, setConnectionExitingForAll

    //-------------------------------------------------------------------------
    // [+] getSize
    public int getSize() {
        // Counts the Vector, not the array; the two agree after every add or delete.
        return this.observerVector.size();
    }
}
