/*
 * Keeps ManagerData entries in a vector and tracks the most recently added one in theManagerData.
 * createNewManager and addClientData number each new manager by the vector size before adding it,
 * so numbering starts at 0. addClientData also links the manager and the client to each other.
 * Sending messages and checking time sync use only theManagerData, not every entry. Lookups by
 * name or number scan the vector in order, and names match case-insensitively.
 */
package com.belsanex.c3fire.global.manager;

import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3tool.net.message.Message;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

public class ManagerDataStorage
{

    private Logger errorLog;
    private Logger infoLog;

    public ManagerDataStorage()
    {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");

        managerVector = new Vector();
    }


    protected void finalize()
    {
        disposeAllGivenObjects();
        disposeAllCreatedObjects();
    }


    public void dispose()
    {
        disposeAllGivenObjects();
        disposeAllCreatedObjects();
    }


    /**
     * Disposes and removes each manager, then drops the vector and the loggers, so the storage
     * cannot be used afterwards.
     */
    public void disposeAllMembers()
    {
        disposeAllMembersInThisStorage();
        dispose();
    }

    /**
     * Same as disposeAllMembers, except that each manager's disposeAll also disposes its linked
     * ClientData.
     */
    public void disposeAllMembersObjects()
    {
        disposeAllMembersObjectsInThisStorage();
        dispose();
    }

    private void disposeAllGivenObjects()
    {
    }

    /**
     * Removes entries without disposing them, then sets the vector and both loggers to null.
     */
    private void disposeAllCreatedObjects()
    {

        ManagerData managerData = null;
        try
        {
            if (managerVector != null)
            {
                while (managerVector.size() > 0)
                {
                    managerData = (ManagerData) managerVector.firstElement();
                    if (managerData != null)
                    {
                        managerVector.removeElementAt(0);
                    }
                    else
                    {
                        errorLog.warning("Error");
                    }
                }
                managerVector = null;
            }
        }
        catch (Exception e)
        {
            errorLog.warning("Error");
        }
        errorLog = null;
        infoLog = null;
    }




    /**
     * Each manager's dispose drops its ClientData reference without disposing the ClientData
     * itself. A null entry is logged and still removed.
     */
    private void disposeAllMembersInThisStorage()
    {
        ManagerData managerData = null;
        try
        {
            if (managerVector != null)
            {
                while (managerVector.size() > 0)
                {
                    managerData = (ManagerData) managerVector.firstElement();
                    if (managerData != null)
                    {
                        managerData.dispose();
                    }
                    else
                    {
                        errorLog.warning("Error");
                    }
                    managerVector.removeElementAt(0);
                }
            }
        }
        catch (Exception e)
        {
            errorLog.warning("Error");
        }
    }


    /**
     * Uses disposeAll, so each linked ClientData is disposed before its manager is removed.
     */
    private void disposeAllMembersObjectsInThisStorage()
    {
        ManagerData managerData = null;
        try
        {
            if (managerVector != null)
            {
                while (managerVector.size() > 0)
                {
                    managerData = (ManagerData) managerVector.firstElement();
                    if (managerData != null)
                    {
                        managerData.disposeAll();
                    }
                    else
                    {
                        errorLog.warning("Error");
                    }
                    managerVector.removeElementAt(0);
                }
            }
        }
        catch (Exception e)
        {
            errorLog.warning("Error");
        }
    }


    private Vector managerVector;
    /**
     * Points to the manager last added through createNewManager or addClientData; parsing
     * hashtables does not change it.
     */
    public ManagerData theManagerData;
    public ManagerData createNewManager(String _idName)
    {
        // The number is the size before adding, so the first manager gets 0 and the second gets 1.
        ManagerData managerData = new ManagerData(managerVector.size(), _idName);
        managerVector.addElement(managerData);
        theManagerData = managerData;
        return managerData;
    }


    public ManagerData addClientData(ClientData clientData)
    {
        ManagerData managerData = new ManagerData(managerVector.size(), "");
        managerData.setClientData(clientData);
        // The two objects are linked to each other before the manager is stored.
        clientData.setManagerData(managerData);

        managerVector.addElement(managerData);
        theManagerData = managerData;
        return managerData;
    }


    /**
     * Returns the vector position of the first case-insensitive name match, or -1. The for loop
     * increments i once more after the match, hence i-1: a match at position 2 leaves i at 3, and
     * 2 is returned.
     */
    private int getIDNrforManagerWithIDName(String _idName)
    {
        if (managerVector.isEmpty())
        {
            return -1;
        }
        int i = 0;
        ManagerData manager;
        boolean found = false;
        for (i = 0; ((i < managerVector.size()) && (!found)); i++)
        {
            manager = (ManagerData) managerVector.elementAt(i);
            if(manager.idName.equalsIgnoreCase(_idName))
            {
                found = true;
            }
        }
        if (!found)
        {
            return -1;
        }
        return i-1;
    }


    /**
     * Returns the first manager whose idNr equals the argument, or null when none does.
     */
    private ManagerData getManagerWithIDNr(int _idNr)
    {
        if (managerVector.isEmpty())
        {
            return null;
        }
        ManagerData managerData = null;
        boolean found = false;
        for (int i = 0; ((i < managerVector.size()) && (!found)); i++)
        {
            managerData = (ManagerData) managerVector.elementAt(i);
            if (managerData.idNr == _idNr)
            {
                found = true;
            }
        }
        if (!found)
        {
            return null;
        }
        return managerData;
    }


    private ManagerData getManagerWithIDName(String _idName)
    {
        if (managerVector.isEmpty())
        {
            return null;
        }
        ManagerData managerData = null;
        boolean found = false;

        for (int i = 0; ((i < managerVector.size()) && (!found)); i++)
        {
            managerData = (ManagerData) managerVector.elementAt(i);
            if (managerData.idName.equalsIgnoreCase(_idName))
            {
                found = true;
            }
        }
        if (!found)
        {
            return null;
        }
        return managerData;
    }

    /**
     * Splits the names on spaces and commas, and skips any name with no manager. With "alpha, beta
     * gamma" where only alpha and gamma exist at positions 0 and 2, the result is [0, 2]. A name
     * given twice appears twice.
     */
    private int[] getIDNrsFromIDNames(String _idNames)
    {
        //---the tokens are setted up to uppercases!---
        StringTokenizer tokens = new StringTokenizer(_idNames.toUpperCase(), " ,");
        int nrOfTokens = tokens.countTokens();
        String token;
        int idNr;
        int[] foundIDNrs = new int[nrOfTokens];
        int foundCount = 0;



        for(int i=0; i<nrOfTokens; i++)
        {
            token = tokens.nextToken();
            idNr = getIDNrforManagerWithIDName(token);

            if(idNr > -1)
            {
                foundIDNrs[foundCount] = idNr;
                foundCount++;
            }
        }

        //---copy to right sized array---
        int[] idNrs = new int[foundCount];
        for(foundCount = 0; foundCount<idNrs.length; foundCount++)
        {
            idNrs[foundCount] = foundIDNrs[foundCount];
        }

        return idNrs;
    }


    /**
     * Each hashtable becomes a new manager, numbered by the vector size before it is added.
     */
    private void parseVectorContainingManagerDataHashtables(Vector vector)
    {
        ManagerData managerData = null;
        for (int i = 0; i < vector.size(); i++)
        {
            managerData = new ManagerData();
            managerData.setManagerData(managerVector.size(), (Hashtable) vector.elementAt(i));
            managerVector.addElement(managerData);
        }

    }


    private ManagerData[] getAllManagerDatas()
    {
        try
        {
            ManagerData[] managerDataArray;

            // Vector's own methods lock the vector, so holding that lock here keeps the size and
            // elements unchanged while the copy is made.
            synchronized (managerVector)
            {
                managerDataArray = new ManagerData[managerVector.size()];
                for (int i = 0; i < managerVector.size(); i++)
                {
                    ManagerData managerData = (ManagerData) managerVector.elementAt(i);
                    managerDataArray[i] = managerData;
                }
            }
            return managerDataArray;
        }
        catch (Exception e)
        {
            errorLog.warning("Error:\n" + e);
            return new ManagerData[0];
        }
    }


    /**
     * Only theManagerData's client receives the message, as a copy whose second field is that
     * client's IDNr. With no current manager nothing is sent; a missing client or connection
     * throws, and the exception is caught and logged.
     */
    public void sendMessageToAllManagers(Message message)
    {
        try
        {
            if( theManagerData !=null)
            {
                Message sendMessage;

                //---Send a clone of the hashtable so the sent message does not share it with the given one---
                sendMessage = new Message( message.senderIDNr, theManagerData.clientData.getIDNr(), message.receiverModuleIDNr, message.messageTypeIDNr, (Hashtable)(message.ht.clone()));
                theManagerData.clientData.getConnection().putMessageInSendQueueHT(sendMessage);

            }

        }
        catch(Exception e)
        {
            errorLog.warning("Error");
        }
    }


    /**
     * Only the current manager's flag is cleared.
     */
    public void setAllManagersTimeSyncFalse()
    {
        if(theManagerData != null)
        {
            theManagerData.timeSync = false;
        }
    }


    /**
     * Returns false when there is no manager, or when the manager is operational but not synced. A
     * manager that is not operational counts as synced whatever its timeSync value.
     */
    public boolean isAllManagersTimeSync()
    {
        if(theManagerData != null)
        {
            if(theManagerData.isOperational == true && theManagerData.timeSync == false)
            {
                return false;
            }
        }
        else
        {
            return false;
        }

        return true;
    }


    public int getSize()
    {
        return managerVector.size();
    }
}
