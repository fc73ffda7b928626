/*
 * Holds one mail group's number, name, recipient text and member string, set together by the
 * constructor or one at a time through the setters. The loggers are transient and fetched by
 * initLoggers, which the constructor calls; deserialization runs no constructor here, so they stay
 * null until initLoggers is called again. dispose and finalize both clear the three strings, so
 * the string getters return null afterwards while idNr keeps its value.
 */
package com.belsanex.c3fire.global.mailGroup;

import java.io.Serializable;
import java.util.logging.Logger;

public class MailGroup implements Serializable
{
    private transient Logger errorLog;
    private transient Logger infoLog;

    public void initLoggers()
    {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");

    }


    private int idNr = 0;

    public void setIDNr(int _idNr)
    {
        idNr = _idNr;
    }


    public int getIDNr()
    {
        return idNr;
    }


    private String idName = "";

    public void setIDName(String _idName)
    {
        idName = _idName;
    }


    public String getIDName()
    {
        return idName;
    }


    ;
    private String toText = "";

    public void setToText(String _toText)
    {
        toText = _toText;
    }


    public String getToText()
    {
        return toText;
    }


    private String members = "";

    public void setMembers(String _members)
    {
        members = _members;
    }


    public String getMembers()
    {
        return members;
    }


    public MailGroup(int _idNr, String _idName, String _toText, String _members)
    {
        initLoggers();
        setIDNr(_idNr);
        setIDName(_idName);
        setToText(_toText);
        setMembers(_members);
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


    private void disposeAllGivenObjects()
    {
    }


    /**
     * Sets the three strings to null rather than empty, so a later name comparison on a disposed
     * group throws a NullPointerException instead of failing to match.
     */
    private void disposeAllCreatedObjects()
    {
        idName = null;
        toText = null;
        members = null;
    }
}
