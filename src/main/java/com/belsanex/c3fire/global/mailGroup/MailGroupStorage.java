/*
 * Builds and holds the mail groups read from a session configuration document.
 * parseMailGroupConfiguration disposes the current groups and finds the first MailGroups element.
 * It then reads IDName, ToText and Members from each MailGroup element below it and appends a new
 * group for each one. Name lookups search allMailGroupsArray, a snapshot of the vector that only
 * setAllMailGroupsInTheSession rebuilds, so groups added by insertNewMailGroup are not found by
 * name until that method runs. Attribute errors are reported to the ConfigCheckInterface as error
 * foot texts, and the attribute is then stored as an empty string.
 */
package com.belsanex.c3fire.global.mailGroup;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.io.Serializable;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MailGroupStorage implements Serializable
{
    private transient Logger errorLog;
    private transient Logger infoLog;

    public void initLoggers()
    {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");

    }


    /**
     * The vector is created here because size, insertNewMailGroup and parsing all assume it
     * exists.
     */
    public MailGroupStorage()
    {
        mailGroupVector = new Vector();
        initLoggers();
    }


    public void doInit()
    {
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
     * Disposes every group, empties the vector and then sets it to null through dispose, so the
     * storage cannot take new groups afterwards.
     */
    public void disposeAllMembers()
    {
        disposeAllMembersInThisStorage();
        dispose();
    }


    private void disposeAllGivenObjects()
    {
    }


    /**
     * A null element is logged and removed like any other; the vector is dropped afterwards and
     * later calls to size or insertNewMailGroup throw.
     */
    private void disposeAllCreatedObjects()
    {
        MailGroup mailGroup = null;
        try
        {
            if (mailGroupVector != null)
            {
                while (mailGroupVector.size() > 0)
                {
                    mailGroup = (MailGroup) mailGroupVector.firstElement();
                    if (mailGroup != null)
                    {
                        mailGroupVector.removeElementAt(0);
                    }
                    else
                    {
                        errorLog.warning("Error");
                        mailGroupVector.removeElementAt(0);
                    }
                }
                mailGroupVector = null;
            }
        }
        catch (Exception e)
        {
            errorLog.warning("Error");
        }
    }


    /**
     * Calls dispose on each group and removes it from the front until the vector is empty. The
     * vector itself is kept, which lets parsing refill it. A null entry is logged and still
     * removed, so the loop always ends.
     */
    private void disposeAllMembersInThisStorage()
    {
        MailGroup mailGroup = null;
        try
        {
            if (mailGroupVector != null)
            {
                while (mailGroupVector.size() > 0)
                {
                    mailGroup = (MailGroup) mailGroupVector.firstElement();
                    if (mailGroup != null)
                    {
                        mailGroup.dispose();
                    }
                    else
                    {
                        errorLog.warning("Error");
                    }
                    mailGroupVector.removeElementAt(0);
                }
            }
        }
        catch (Exception e)
        {
            errorLog.warning("Error");
        }
    }


    /**
     * Groups are kept in insertion order; the two arrays below match it only as of the last
     * setAllMailGroupsInTheSession call.
     */
    public Vector mailGroupVector;
    /**
     * Being transient, these arrays are not restored by deserialization and stay null until
     * setAllMailGroupsInTheSession runs.
     */
    private transient MailGroup[] allMailGroupsArray = new MailGroup[0];

    public MailGroup[] getMailGroupsArray()
    {
        return allMailGroupsArray;
    }


    public transient String[] mailGroupNamesArray = new String[0];

    /**
     * Both arrays are rebuilt at the vector's current size, so index i in the names array is
     * always the name of group i. A null entry in the vector throws at getIDName.
     */
    public void setAllMailGroupsInTheSession()
    {
        allMailGroupsArray = new MailGroup[mailGroupVector.size()];
        mailGroupNamesArray = new String[mailGroupVector.size()];
        for (int i = 0; i < mailGroupVector.size(); i++)
        {
            allMailGroupsArray[i] = (MailGroup) mailGroupVector.elementAt(i);
            mailGroupNamesArray[i] = allMailGroupsArray[i].getIDName();
        }
    }


    /**
     * Performs no duplicate check on name or number and does not refresh the name snapshot.
     */
    public MailGroup insertNewMailGroup(int _idNr, String _idName, String _toText, String _members)
    {
        MailGroup mailGroup = new MailGroup(_idNr, _idName, _toText, _members);
        mailGroupVector.addElement(mailGroup);
        return mailGroup;
    }


    /**
     * Scans the snapshot and compares names case-insensitively, so asking for "FIRE" returns the
     * members of a group named "Fire". The first match wins, and an empty string is returned when
     * nothing matches.
     */
    public String getMembersInGroupWithName(String _idName)
    {
        for (int i = 0; i < allMailGroupsArray.length; i++)
        {
            if (allMailGroupsArray[i].getIDName().equalsIgnoreCase(_idName))
            {
                return allMailGroupsArray[i].getMembers();
            }
        }
        return "";
    }


    /**
     * Uses the same case-insensitive first-match scan as getMembersInGroupWithName, but returns
     * the group itself, or null.
     */
    public MailGroup getMailGroupWithName(String _idName)
    {
        for (int i = 0; i < allMailGroupsArray.length; i++)
        {
            if (allMailGroupsArray[i].getIDName().equalsIgnoreCase(_idName))
            {
                return allMailGroupsArray[i];
            }
        }
        return null;
    }


    /**
     * Counts the vector, so the result includes groups that are not yet in the snapshot.
     */
    public int size()
    {
        return mailGroupVector.size();
    }


    public void printVector()
    {
        if (!mailGroupVector.isEmpty())
        {
            MailGroup mailGroup = null;
            for (int i = 0; i < size(); i++)
            {
                mailGroup = (MailGroup) mailGroupVector.elementAt(i);
                System.out.println(mailGroup.getIDName());
            }
        }
    }


    /**
     * Existing groups are disposed first, and the snapshot is then rebuilt from the emptied
     * vector, so the duplicate check in parseIDName starts from no groups.
     */
    public void parseMailGroupConfiguration(Document sessionConfigDoc, ConfigCheckInterface configCheck)
    {

        disposeAllMembersInThisStorage();
        setAllMailGroupsInTheSession();

        NodeList mailGroupsNodeList = sessionConfigDoc.getElementsByTagName("MailGroups");
        // Only the first MailGroups element is used. If there is none, item(0) is null and the
        // next line throws a NullPointerException.
        Element mailGroupsElement = (Element) mailGroupsNodeList.item(0);

        // getElementsByTagName matches MailGroup elements at any depth below MailGroups, not only
        // direct children.
        NodeList mailGroupNodeList = mailGroupsElement.getElementsByTagName("MailGroup");
        Element mailGroupElement;
        String idName;
        String toText;
        String members;

        for (int i = 0; i < mailGroupNodeList.getLength(); i++)
        {
            mailGroupElement = (Element) mailGroupNodeList.item(i);

            idName = parseIDName(mailGroupElement, configCheck);
            toText = parseToText(mailGroupElement, configCheck);
            members = parseMembers(mailGroupElement, configCheck);
            // Numbers are the vector size plus one, so three elements get 1, 2 and 3. A group is
            // inserted even when an attribute failed and came back as an empty string.
            insertNewMailGroup(mailGroupVector.size() + 1, idName, toText, members);
        }
        // After the loop the array snapshot is rebuilt once, not after each insert.
        setAllMailGroupsInTheSession();
    }


    /**
     * Returns the IDName attribute, or an empty string after reporting an error when the name is
     * already taken in the snapshot or is the literal text null in any case.
     */
    private String parseIDName(Element mailGroupElement, ConfigCheckInterface configCheck)
    {
        String st = "";
        try
        {
            st = mailGroupElement.getAttribute("IDName");
            // This checks the array snapshot, which is emptied at the start of a parse and rebuilt
            // only after it, so within one parse a duplicate of an earlier element is not caught.
            if (getMailGroupWithName(st) != null)
            {
                errorLog.warning("Unable to parse attribute 'IDName', st='" + st + "'");
                st = "Unable to parse attribute 'IDName' for some element <MailGroup>." + "\r\n" + "The IDName is already taken by an other mail group." + "\r\n" + "<MailGroups>..." + "\r\n" + "    <MailGroup ..." + "\r\n" + "        IDName = \"" + st + "\"" + "\r\n" + "Detected by " + "com.belsanex.c3fire.global.mailGroup.MailGroupStorage" + "." + "\r\n" + "\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                return "";
            }
            else
                if (st.equalsIgnoreCase("null"))
            {
                // Throwing here routes the literal null case into the shared catch, which logs it,
                // reports it and returns an empty string.
                throw new Exception();

            }
            else
            {
                return st;
            }
        }
        catch (Exception e)
        {
            errorLog.warning("Unable to parse attribute 'IDName', st='" + st + "'");
            st = "Unable to parse attribute 'IDName' for some element <MailGroup>." + "\r\n" + "<MailGroups>..." + "\r\n" + "    <MailGroup ..." + "\r\n" + "        IDName = \"" + st + "\"" + "\r\n" + "Detected by " + "com.belsanex.c3fire.global.mailGroup.MailGroupStorage" + "." + "\r\n" + "\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            return "";
        }
    }


    /**
     * Uses the same pattern as parseIDName but without a duplicate check; the error text names the
     * group by reading IDName again from the element.
     */
    private String parseToText(Element mailGroupElement, ConfigCheckInterface configCheck)
    {
        String st = "";
        try
        {
            st = mailGroupElement.getAttribute("ToText");
            if (st.equalsIgnoreCase("null"))
            {
                throw new Exception();
            }
            else
            {
                return st;
            }
        }
        catch (Exception e)
        {
            errorLog.warning("Unable to parse attribute 'ToText', st='" + st + "'");
            st = "Unable to parse attribute 'ToText' for <MailGroup> with IDName = '" + mailGroupElement.getAttribute("IDName") + "'." + "\r\n" + "<MailGroups>..." + "\r\n" + "    <MailGroup ..." + "\r\n" + "        ToText = \"" + st + "\"" + "\r\n" + "Detected by " + "com.belsanex.c3fire.global.mailGroup.MailGroupStorage" + "." + "\r\n" + "\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            return "";
        }
    }


    /**
     * Reads the member string unsplit; splitting it into single members is left to the caller.
     */
    private String parseMembers(Element mailGroupElement, ConfigCheckInterface configCheck)
    {
        String st = "";
        try
        {
            st = mailGroupElement.getAttribute("Members");
            if (st.equalsIgnoreCase("null"))
            {
                throw new Exception();
            }
            else
            {
                return st;
            }
        }
        catch (Exception e)
        {
            errorLog.warning("Unable to parse attribute 'Members', st='" + st + "'");
            st = "Unable to parse attribute 'Members' for <MailGroup> with IDName = '" + mailGroupElement.getAttribute("IDName") + "'." + "\r\n" + "<MailGroups>..." + "\r\n" + "    <MailGroup ..." + "\r\n" + "        Members = \"" + st + "\"" + "\r\n" + "Detected by " + "com.belsanex.c3fire.global.mailGroup.MailGroupStorage" + "." + "\r\n" + "\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            return "";
        }
    }
}
