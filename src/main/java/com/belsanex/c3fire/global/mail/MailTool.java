/*
 * Translates between mail receiver IDs and the text shown for them, searching three sources in a
 * fixed order: roles, then mail groups, then session units. It also filters receivers against the
 * IDs a sender may address, expands mail groups into their members recursively, removes duplicates
 * and orders buttons. All three storages must be set before any lookup, because each lookup reads
 * them directly.
 */
package com.belsanex.c3fire.global.mail;

import com.belsanex.c3fire.global.mailGroup.MailGroupStorage;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.unit.UnitDataStorage;

import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

public class MailTool
{
  
  private transient Logger errorLog;
  private transient Logger infoLog;
  public void initLoggers()
  {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }
  private MailGroupStorage mailGroupStorage=null;
  private RoleDataStorage roleDataStorage;

  public void setMailGroupStorage(MailGroupStorage mailGroupStorage)
  {
		this.mailGroupStorage=mailGroupStorage;
    this.mailGroupStorage.initLoggers();
	}

  public MailGroupStorage getMailGroupStorage()
  {
		return mailGroupStorage;
	}

  public void setRoleDataStorage(RoleDataStorage roleDataStorage)
  {
		this.roleDataStorage = roleDataStorage;
	}

  public RoleDataStorage getRoleDataStorage()
  {
		return roleDataStorage;
	}

  private UnitDataStorage unitDataStorage=null;

  public void setUnitDataStorage(UnitDataStorage unitDataStorage)
  {
		this.unitDataStorage=unitDataStorage;
    this.unitDataStorage.initLoggers();
	}

  public UnitDataStorage getUnitDataStorage()
  {
		return unitDataStorage;
	}

	
  public Vector mailGroupVector;
	
  public MailTool()
  {
    initLoggers();
  }
  public void init()
  {
		
	}
    
  /**
   * Roles and units return their own idName, so only a mail group gives a different text, its
   * toText. The first match in role, group, unit order wins, and an unknown ID yields an empty
   * string.
   */
  public String getMailToTextFromMailToID(String mailToID)
  {
		int i;
		for (i=0;i<roleDataStorage.getRoleDataArray().length;i++)
    {
      if (roleDataStorage.getRoleDataArray()[i].idName.equalsIgnoreCase(mailToID))
      {
        return roleDataStorage.getRoleDataArray()[i].idName;
      }
    }
    for (i=0;i<mailGroupStorage.getMailGroupsArray().length;i++)      
    {
      if (mailGroupStorage.getMailGroupsArray()[i].getIDName().equalsIgnoreCase(mailToID))
      {
        return mailGroupStorage.getMailGroupsArray()[i].getToText();
      }
    }
    
    for (i=0;i<unitDataStorage.getAllUnitsInTheSession().length;i++)      
    {
      if (unitDataStorage.getAllUnitsInTheSession()[i].getIDName().equalsIgnoreCase(mailToID))
      {
        return unitDataStorage.getAllUnitsInTheSession()[i].getIDName();
      }
    }            
    
	  return "";
	}

	/**
	 * Matches role and unit IDs and group display texts, ignoring case, and returns the ID only if
	 * it appears in canSendMailToIDs. A match that is not permitted does not stop the search, so a
	 * later source can still supply one. "#" marks a text with no permitted match.
	 */
	public String getMailToIDFromMailToText(String mailToText,String[] canSendMailToIDs)
  {
		int i;
		for (i=0;i<roleDataStorage.getRoleDataArray().length;i++)
    {
      if (roleDataStorage.getRoleDataArray()[i].idName.equalsIgnoreCase(mailToText))
      {
         if (canSendMailTo(roleDataStorage.getRoleDataArray()[i].idName,canSendMailToIDs))
         {
           return roleDataStorage.getRoleDataArray()[i].idName;
         }
      }
    }
    for (i=0;i<mailGroupStorage.getMailGroupsArray().length;i++)      
    {
      if (mailGroupStorage.getMailGroupsArray()[i].getToText().equalsIgnoreCase(mailToText))
      {
       	if (canSendMailTo(mailGroupStorage.getMailGroupsArray()[i].getIDName(),canSendMailToIDs))
      	{
      		return mailGroupStorage.getMailGroupsArray()[i].getIDName();
        }
      }
    }
    for (i=0;i<unitDataStorage.getAllUnitsInTheSession().length;i++)      
    {
      if (unitDataStorage.getAllUnitsInTheSession()[i].getIDName().equalsIgnoreCase(mailToText))
      {
       
        if (canSendMailTo(unitDataStorage.getAllUnitsInTheSession()[i].getIDName(),canSendMailToIDs))
        {
       	  return unitDataStorage.getAllUnitsInTheSession()[i].getIDName();
        }
      }
    }
	  return "#";
	}
	
  public boolean canSendMailTo(String to,String[] canSendMailToIDs)
  {
    boolean found=false;
    
    // Setting i to the length ends the loop after the first match. The comparison ignores case,
    // and an empty array gives false.
    for (int i=0;i<canSendMailToIDs.length;i++)
    {
      if (canSendMailToIDs[i].equalsIgnoreCase(to))
      {
        found=true;
        i=canSendMailToIDs.length;
      }
    }
    return found;
  }



  
  public String[] getMailToTextArrayFromMailToIDArray(String[] mailToID)
  {
    // The output keeps the input positions, and each unknown ID becomes an empty string.
    String[] mailToText = new String[mailToID.length];
    for (int i=0;i<mailToID.length;i++)
    {
      mailToText[i]=getMailToTextFromMailToID(mailToID[i]);
    }
    return mailToText;
  }
	
  public boolean isMailToIDsContainingMailGroups(String mailToIDs)
  {
		// Splits on spaces and commas and returns true as soon as any token is a group ID.
		// Example: 'R1, G1' is true when G1 is a group.
		StringTokenizer tokens=new StringTokenizer(mailToIDs.toUpperCase()," ,");
    	
	    while (tokens.hasMoreTokens())
	    {
    		String to=tokens.nextToken();
    		for (int i=0;i<mailGroupStorage.getMailGroupsArray().length;i++)      
    		{
      			if (mailGroupStorage.getMailGroupsArray()[i].getIDName().equalsIgnoreCase(to))
      			{
        			return true;
        		}
      		}            
		}
    	return false;
    
	}

	public String getMailToIDsFromMailToTextsString(String mailToTexts,String[] canSendMailToIDs)
  {
		String mailToIDs="";
		boolean firstTokenDone=false;
		
		// Every token adds exactly one entry, and an unresolved token adds '#'. Example: 'A B',
		// with A permitted and B unknown, gives A's ID followed by ',#'.
		StringTokenizer tokens=new StringTokenizer(mailToTexts.toUpperCase()," ,");
	    
	    while (tokens.hasMoreTokens())
	    {
	    	if (firstTokenDone)
	    	{
			mailToIDs+=","+getMailToIDFromMailToText(tokens.nextToken(),canSendMailToIDs);
	    	}
	    	else
	    	{
			mailToIDs=getMailToIDFromMailToText(tokens.nextToken(),canSendMailToIDs);
	    		firstTokenDone=true;
	    	}
		}
    	return mailToIDs;

	}

	public String getMailToIDsFromMailToIDArray(String[] canSendMailToIDs)
  {
		String mailToIDs="";
		
		// Joins the IDs with commas and no spaces; an empty array gives an empty string.
		if (canSendMailToIDs.length>0)
		{
			mailToIDs=canSendMailToIDs[0];
		}
	    for (int i=1;i<canSendMailToIDs.length;i++)
	    {
				mailToIDs+=","+canSendMailToIDs[i];
		}
    	return mailToIDs;

	}

	public String getExpandedMailToIDList(String mailToTexts)
  {
    String newMailToIDList="";
    boolean firstTokenDone=false;
		
		StringTokenizer tokens=new StringTokenizer(mailToTexts.toUpperCase()," ,");
	    
	    // Empty expansions, from unknown IDs or empty groups, are skipped so no stray commas
	    // appear; duplicates are removed at the end.
	    while (tokens.hasMoreTokens())
	    {
        String st=getExpandedMailToID(tokens.nextToken());
        if (st.length()>0)
	    	{
	    	  if (firstTokenDone)
	    	  {
			      newMailToIDList+=",";
	    	  }
          else
          {
				    firstTokenDone=true;
          }
          newMailToIDList+=st;
	    	}
			}
      newMailToIDList=removeDublicateMailToID(newMailToIDList);
    	return newMailToIDList;
  }
    
	public String removeDublicateMailToID(String mailToTexts)
  {
    Vector newMailToVector=new Vector();
    StringTokenizer tokens=new StringTokenizer(mailToTexts.toUpperCase()," ,");
    while (tokens.hasMoreTokens())
    {
      String st=tokens.nextToken();
      // The duplicate check ignores case, and the whole string was uppercased, so the kept IDs
      // come out in uppercase, in order of first occurrence. Example: 'a, B,A' gives 'A,B'.
      boolean areadyAxist=false;
      for (int i=0 ; i<newMailToVector.size() ; i++)
      {
        if (st.equalsIgnoreCase((String)newMailToVector.elementAt(i)))
        {
          areadyAxist=true;
        }
      }
      if ((st.length()>0) && areadyAxist==false)
	    {
        newMailToVector.add(st);
	    }
		}
    String newMailToIDList="";
    if (newMailToVector.size()>0)
    {
      newMailToIDList=(String)newMailToVector.elementAt(0);
    }
    for (int i=1 ; i<newMailToVector.size() ; i++)
    {
      newMailToIDList+=","+(String)newMailToVector.elementAt(i);
    }
    return newMailToIDList;
  }
    
	public String getExpandedMailToID(String mailToID)
  {
		int i;
		for (i=0;i<roleDataStorage.getRoleDataArray().length;i++)
    {
      if (roleDataStorage.getRoleDataArray()[i].idName.equalsIgnoreCase(mailToID))
      {
        return roleDataStorage.getRoleDataArray()[i].idName;
      }
    }
    for (i=0;i<mailGroupStorage.getMailGroupsArray().length;i++)
    {
      if (mailGroupStorage.getMailGroupsArray()[i].getIDName().equalsIgnoreCase(mailToID))
      {
        // A group's member string goes back through getExpandedMailToIDList, so nested groups
        // resolve down to roles and units. A role whose ID equals a group ID is found first, so
        // the group is never expanded.
        return getExpandedMailToIDList(mailGroupStorage.getMailGroupsArray()[i].getMembers());
      }
    }
    for (i=0;i<unitDataStorage.getAllUnitsInTheSession().length;i++)      
    {
      if (unitDataStorage.getAllUnitsInTheSession()[i].getIDName().equalsIgnoreCase(mailToID))
      {
       	  return unitDataStorage.getAllUnitsInTheSession()[i].getIDName();
      }
    }
	return "";
	}
  
   /**
    * Puts the names from buttonOrder that are real buttons first, plus the send-to-all label when
    * enabled. Buttons not named in the order follow in their original order. The label comes last
    * if the order left it out. Example: buttons {A,B,C}, order 'C,A', flag off gives {C,A,B}.
    */
   public String[] fixButtonOrder(String[] allButtonsArray,String buttonOrder,boolean sendButtonsDisplayToAllButton,String sendButtonsDisplayToAllButtonSt)
  {
  	int sendButtonsDisplayToAllButtonAddNumber=0;
  	if (sendButtonsDisplayToAllButton)
  	{
	  	sendButtonsDisplayToAllButtonAddNumber=1;
	}
    // Each matching entry in buttonOrder takes a slot, so a name repeated there can push n past
    // the end of this array. Any slots left unused stay null.
    String[] newButtonArray=new String[allButtonsArray.length+sendButtonsDisplayToAllButtonAddNumber];
    String[] buttonOrderArray=createStringArrayFromString(buttonOrder,",");
    int n=0;
    
    for (int i=0;i<buttonOrderArray.length;i++)
    {
      String buttonSt=buttonOrderArray[i];
      if (canSendMailTo(buttonSt,allButtonsArray) || (sendButtonsDisplayToAllButton && buttonSt.equalsIgnoreCase(sendButtonsDisplayToAllButtonSt)))
      {
      	newButtonArray[n]=buttonSt;
      	n++;
      }
    }
       
    for (int i=0;i<allButtonsArray.length;i++)
    {
      String buttonSt=allButtonsArray[i];
      if (!canSendMailTo(buttonSt,buttonOrderArray))
      {
      	newButtonArray[n]=buttonSt;
      	n++;
      }        
    }
    if (sendButtonsDisplayToAllButton && !(canSendMailTo(sendButtonsDisplayToAllButtonSt,buttonOrderArray)))
    {
		newButtonArray[n]=sendButtonsDisplayToAllButtonSt;
      	n++;
    }
    return newButtonArray;
  
  }
  
  
  public String[] createStringArrayFromString(String st, String separators )
  {
	// Consecutive separators produce no empty tokens, and the array is sized from countTokens
	// before any token is read.
	StringTokenizer tokens=new StringTokenizer(st,separators);
  String[] stArray =new String[tokens.countTokens()];
	for (int i=0;i<stArray.length;i++)
	{
	stArray[i]=tokens.nextToken();
	}
    return stArray;
  }

}
