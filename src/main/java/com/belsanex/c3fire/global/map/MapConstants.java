package com.belsanex.c3fire.global.map;

/**
 Common constants used to handle the map.
 */
public interface MapConstants { 

  /**
  *  ID nr of map index representation.
  */
  public static final int MAP_INDEX_TYPE_NONE = 0;

  /**
  *  ID nr of map index representation.
  */
  public static final int MAP_INDEX_TYPE_NUMERIC = 1;

  /**
  *  ID nr of map index representation.
  */
  public static final int MAP_INDEX_TYPE_ALPHA= 2;

  /**
  *  Text names of the map index representation IDs.
  */
  public static final String[] MAP_INDEX_TYPE_TEXT = {"NONE", "NUMERIC", "ALPHA"};

  /**
  *  ID nr of the zero corner position.
  */
  public static final int ZERO_CORNER_POS_LEFT_TOP = 0;

  /**
  *  ID nr of the zero corner position.
  */
  public static final int ZERO_CORNER_POS_LEFT_BOTTOM = 1;

  /**
  *  Text names of the zero corner position IDs.
  */
  public static final String[] ZERO_CORNER_POS_TEXT = {"LEFT_TOP", "LEFT_BOTTOM"};

}
