/*
 * Maps each destroy effect unit control text to a number and a name, and collects the names in an
 * array in number order.
 */
package com.belsanex.c3fire.global.destroyEffect;

public interface DestroyEffectConstantsInterface
{
/*****************************************************************************
  =============================================================================

  CONSTANT																	

  =============================================================================
 *****************************************************************************/

   public final static int    DestroyEffectUnitControlTextNoneIDNr               = 0;
   public final static String DestroyEffectUnitControlTextNoneIDSt               = "None";
   public final static int    DestroyEffectUnitControlTextDestroyIDNr            = 1;
   public final static String DestroyEffectUnitControlTextDestroyIDSt            = "Destroy";
   /**
    * Each name's index matches its number, so index 0 gives "None" and index 1 gives "Destroy",
    * and a number can be turned into its name by indexing this array.
    */
   public final static String DestroyEffectUnitControlTextIDStArray[] = {DestroyEffectUnitControlTextNoneIDSt, DestroyEffectUnitControlTextDestroyIDSt};
}
