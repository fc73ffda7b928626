package com.belsanex.c3fire.global.diary;

import java.util.Vector;
import java.util.logging.Logger;

public class DiaryDataStorage extends Vector
{
/**
  The <code>DiaryDataStorage</code> holds elements of the type <code>DiaryData</code>.<br>
  One <code>DiaryDataStorage</code> holds the complete diary.<br>
  In every <code>DiaryData</code> is saved one note. These notes could be read out one by one.
*/
   private Logger errorLog;
   private Logger infoLog;

   public void initLoggers()
   {
      infoLog     = Logger.getLogger("InfoLog");
      errorLog    = Logger.getLogger("ErrorLog");
   }


   public DiaryDataStorage()
   {
      initLoggers();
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

   public void disposeAllMembers()
   {
      disposeAllMembersInThisStorage();
      dispose();
   }

   private void disposeAllGivenObjects()
   {

   }

   private void disposeAllCreatedObjects()
   {
      DiaryData actualNote= null;
      try
      {
         // A null first element is logged and then removed like any other element.
         while (size()>0)
         {
            actualNote = (DiaryData) firstElement();
            if (actualNote != null)
            {
               removeElementAt(0);
            }
            else
            {
               errorLog.warning("Error");
               removeElementAt(0);
            }
         }
      }
      catch (Exception e)
      {
         errorLog.warning("Error");
      }

      errorLog = null;
      infoLog  = null;
   }

/**
  Disposes every stored note and removes it from the storage.
*/
   private void disposeAllMembersInThisStorage()
   {
      DiaryData actualNote= null;
      try
      {
         while (size()>0)
         {
            actualNote = (DiaryData) firstElement();
            if (actualNote != null)
            {
               actualNote.dispose();
            }
            else
            {
               errorLog.warning("Error");
            }
            removeElementAt(0);
         }
      }
      catch (Exception e)
      {
         errorLog.warning("Error");
      }
   }

/**
  Method to put a note (not as <code>DiaryData</code>)<br>
  All parameters given as <code>String</code><br>
  The time given as an <code>String</code>
*/
   public void putNote(String timeIn, String creatorIn, String textIn)
   {
      DiaryData tempDiaryData      = new DiaryData();
      // idNr is one-based, taken from the count before adding; after a removal, two notes can end
      // up with the same idNr.
      tempDiaryData.idNr           = elementCount + 1;
      tempDiaryData.time           = timeIn;
      tempDiaryData.creator        = creatorIn;
      tempDiaryData.text           = textIn;
      addElement(tempDiaryData);
   }

/**
  Method to put a note as <code>DiaryData</code>
*/
   public void putNote(DiaryData inputDiaryData)
   {
      // Overwrites any idNr already set on the given note.
      inputDiaryData.idNr = elementCount + 1;
      addElement(inputDiaryData);
   }

/**
  Method to get a DiaryData and gives it back<br>
  If the diary is empty, return null
*/
   public DiaryData getNote (int nr)
   {
      if (isEmpty())
      {
         return null;
      }
      DiaryData temp;
      // nr is one-based to match idNr, so getNote(1) returns the first note; zero or a number
      // above size() throws.
      temp=(DiaryData) elementAt (nr-1);
      return temp;
   }
}
