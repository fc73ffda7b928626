package com.belsanex.c3fire.global.diary;

import java.io.Serializable;

public class DiaryData implements Serializable, DiaryConstants
{
/**
  The <code>DiaryData</code> holds all information of one note from the diary.<br>
  This note includes the time, the creator, the text.
*/
   public int    idNr        = 0;
   public String time        = "";
   /**
    * Unlike time and text, creator has no default and stays null when the empty constructor is
    * used.
    */
   public String creator;
   public String text        = "";

/**
  Empty constructor
*/
   public DiaryData()
   {
   }


   public DiaryData(int idNrInput, String timeInput, String creatorInput, String textInput)
   {
      idNr     = idNrInput;
      time     = timeInput;
      creator  = creatorInput;
      text     = textInput;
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
  The following <code>Strings</code> are only references.<br>
  They are set null here.
*/
   private void disposeAllGivenObjects()
   {
      time        = null;
      creator     = null;
      text        = null;
   }

   private void disposeAllCreatedObjects()
   {

   }
}
