package com.belsanex.c3fire.global.destroyEffect;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

public class DestroyEffectStorage implements Serializable
{
/**
  The DestroyEffectStorage contains the given DestroyEffects.<br>
  The DestroyEffects could be read in, inserted manually, changed, get back out etc.<br>
  Typically the DestroyEffects are inserted by hand or by parsing a script.
*/
   private transient Logger errorLog;
   private transient Logger infoLog;

   /**
    * The loggers are transient, so this must be called again after deserialization, for this
    * storage and for every stored DestroyEffect.
    */
   public void initLoggers()
   {
      infoLog     = Logger.getLogger("InfoLog");
      errorLog    = Logger.getLogger("ErrorLog");

      int nr = 0;
      DestroyEffect actualDestroyEffect = null;
      while (nr < destroyEffectVector.size())
      {
         actualDestroyEffect = (DestroyEffect) destroyEffectVector.elementAt(nr);
         actualDestroyEffect.initLoggers();
         nr = nr +1;
      }
   }


   public DestroyEffectStorage()
   {
      destroyEffectVector = new Vector();
      initLoggers();
   }

   protected void finalize()
   {
      closeAllGivenObjects();
      closeAllCreatedObjects();
   }

   public void close()
   {
      closeAllGivenObjects();
      closeAllCreatedObjects();
   }

   public void closeAllMembers()
   {
      // Members are closed before the vector itself is dropped; in the reverse order close() would
      // set the vector to null first, so no member would be closed.
      closeAllMembersInThisStorage();
      close();
   }

   private void closeAllGivenObjects()
   {

   }

   private void closeAllCreatedObjects()
   {
      DestroyEffect actualDestroyEffect = null;
      try
      {
         if (destroyEffectVector != null)
         {
            // Removes elements from the front until the vector is empty; a null first element is
            // logged and removed too.
            while (destroyEffectVector.size() > 0)
            {
               actualDestroyEffect = (DestroyEffect) destroyEffectVector.firstElement();
               if (actualDestroyEffect != null)
               {
                  destroyEffectVector.removeElementAt(0);
               }
               else
               {
                  errorLog.warning("Error");
                  destroyEffectVector.removeElementAt(0);
               }
            }
            // After this the storage cannot be used again, because size() and the other vector
            // calls would throw.
            destroyEffectVector = null;
         }
      }
      catch (Exception e)
      {
         errorLog.warning("Error");
      }

      // The logger references are cleared after the loop, so no warning can be logged after this
      // point.
      allDestroyEffectsInTheSession = null;
      errorLog = null;
      infoLog  = null;
   }

/**
  Closes every stored DestroyEffect and removes it from the <code>Vector</code>.
*/
   private void closeAllMembersInThisStorage()
   {
      DestroyEffect actualDestroyEffect = null;
      try
      {
         if (destroyEffectVector != null)
         {
            while (destroyEffectVector.size() > 0)
            {
               actualDestroyEffect = (DestroyEffect) destroyEffectVector.firstElement();
               if (actualDestroyEffect != null)
               {
                  actualDestroyEffect.close();
               }
               else
               {
                  errorLog.warning("Error");
               }
               destroyEffectVector.removeElementAt(0);
            }
         }
      }
      catch (Exception e)
      {
         errorLog.warning("Error");
      }
   }


/*****************************************************************************
  =============================================================================
  DEFINITIONS
  =============================================================================
 *****************************************************************************/


/**
  The <code>Vector</code> contains the DestroyEffects which are part of that session.
*/
   public Vector               destroyEffectVector;

/**
  The <code>DestroyEffect []</code> allDestroyEffectsInTheSession holds all DestroyEffects for the current session.<br>
  The <code>String []</code> destroyEffectsIDNamesArray holds all DestroyEffect IDNames for the current session.
*/
   private transient DestroyEffect [] allDestroyEffectsInTheSession  = new DestroyEffect [0];
   public transient String []         destroyEffectsIDNamesArray = new String [0];



/*****************************************************************************
  =============================================================================
  METHODES
  =============================================================================
 *****************************************************************************/

/**
  Set the DestroyEffects (which were used in the session) as array
*/
   public void setAllDestroyEffectsInTheSession()
   {
      // Rebuilds the snapshot arrays from the vector; the lookup methods read only these arrays,
      // so inserts or parsing after this call stay invisible until it runs again.
      allDestroyEffectsInTheSession  = new DestroyEffect [destroyEffectVector.size()];
      destroyEffectsIDNamesArray = new String [destroyEffectVector.size()];

      for (int nr=0; nr<destroyEffectVector.size(); nr++)
      {
         allDestroyEffectsInTheSession [nr] = (DestroyEffect) destroyEffectVector.elementAt(nr);
         destroyEffectsIDNamesArray [nr] = allDestroyEffectsInTheSession [nr].idName;
      }
   }

/**
  Get the DestroyEffect (which were used in the session) as array
*/
   public DestroyEffect [] getAllDestroyEffectInTheSession()
   {
      return allDestroyEffectsInTheSession;
   }

/**
  This method insert a new DestroyEffect into the storage.
*/
   public DestroyEffect insertNewDestroyEffect(int idNr, String name)
   {
      DestroyEffect newDestroyEffect = new DestroyEffect(idNr,name);
      destroyEffectVector.addElement(newDestroyEffect);
      return newDestroyEffect;
   }

/**
  This method reads out the ID Number of the given DestroyEffect.<br>
  The given DestroyEffect is searched by the given ID Name.
*/
   public int getIDNr(String IDName)
   {
      // Matching ignores case, and the first match wins when two entries share an idName; -1 means
      // no match or the arrays were never built.
      for (int destroyEffectNr = 0; destroyEffectNr < allDestroyEffectsInTheSession.length; destroyEffectNr++)
      {
         if (allDestroyEffectsInTheSession [destroyEffectNr].idName.equalsIgnoreCase(IDName))
         {
            return allDestroyEffectsInTheSession [destroyEffectNr].idNr;
         }
      }
      return -1;
   }

/**
  This method returns the DestroyEffect which has the wished IDName
*/
   public DestroyEffect getDestroyEffectWithName(String IDName)
   {
      // Searches the snapshot with the same case-insensitive match as getIDNr; returns null when
      // nothing matches.
      for (int destroyEffectNr = 0; destroyEffectNr < allDestroyEffectsInTheSession.length; destroyEffectNr++)
      {
         if (allDestroyEffectsInTheSession [destroyEffectNr].idName.equalsIgnoreCase(IDName))
         {
            return allDestroyEffectsInTheSession [destroyEffectNr];
         }
      }
      return null;
   }

/**
  This method returns the DestroyEffect which has the wished IDNr
*/
   public DestroyEffect getDestroyEffectWithIDNr(int idNr)
   {
      // Indexes the snapshot by position, so this only works while each idNr equals its position,
      // as parseVectorContainingDestroyEffectHashtables sets it; a number out of range throws.
      return allDestroyEffectsInTheSession [idNr];
   }


/**
  Get the amount of stored DestroyEffects
*/
   public int size()
   {
      return destroyEffectVector.size();
   }

/**
  This method prints all DestroyEffects which are in the <code>Vector</code>.
*/
   public void printVector()
   {
      if (!destroyEffectVector.isEmpty())
      {
         int nr = 0;
         DestroyEffect actualDestroyEffect = null;
         while (nr < size())
         {
            actualDestroyEffect = (DestroyEffect) destroyEffectVector.elementAt(nr);
            System.out.println(actualDestroyEffect.idName);

            nr++;
         }
      }
   }

/**
  Parse the DestroyEffect <code>Hashtables</code> given in the <code>Vector</code>
*/
   public void parseVectorContainingDestroyEffectHashtables(Vector destroyEffectVectorInput, ModuleData moduleData, ConfigCheckInterface configCheckInterface)
   {
      DestroyEffect actualDestroyEffect = null;
      Hashtable actualDestroyEffectHT = null;
      for (int nr = 0; nr < destroyEffectVectorInput.size(); nr++)
      {
         actualDestroyEffect = new DestroyEffect();
         actualDestroyEffectHT = (Hashtable) destroyEffectVectorInput.elementAt(nr);
         actualDestroyEffect.setDestroyEffect(actualDestroyEffectHT, moduleData, configCheckInterface);
         // The idNr is the position in the input vector, overriding anything the hashtable may
         // have set, so it matches the later array index.
         actualDestroyEffect.idNr = nr;
         destroyEffectVector.addElement(actualDestroyEffect);
      }
   }

/**
  Test all the properties of all DestroyEffects in the session.
*/
   public boolean checkAllDestroyEffectsProperties(ConfigCheckInterface configCheckInterface, ModuleData moduleData)
   {
      boolean allDestroyEffectPropertiesCheck = true;
      // With no snapshot built the check passes and returns true; every entry is checked even
      // after one fails, so each can report its own problems.
      if (allDestroyEffectsInTheSession.length >= 1)
      {
         for (int nr = 0; nr < allDestroyEffectsInTheSession.length ; nr++)
         {
            if (!allDestroyEffectsInTheSession [nr].checkAllProperties(configCheckInterface, moduleData,destroyEffectsIDNamesArray))
            {
               allDestroyEffectPropertiesCheck = false;
            }
         }
      }
      return allDestroyEffectPropertiesCheck;
   }
}
