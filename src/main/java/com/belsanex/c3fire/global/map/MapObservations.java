package com.belsanex.c3fire.global.map;

import java.io.Serializable;

/**

Class used to store the observed fire and object states of an area on the map.
*/
public class MapObservations implements Serializable {

  /**
   * Position X of the area on the map.
   */
  public int posX = 0;

  /**
   * Position Y of the area on the map.
   */
  public int posY = 0;

  /**
   * sizeX of the map area.
   */
  public int sizeX = 0;

  /**
   * sizeY of the map area.
   */
  public int sizeY = 0;

  /**
   * Fire information.
   */
  public int[][] fire;

  /**
   * objects on map.
   */
  public int[][] objects;


  /**
   * Create empty observations for the given map area.
   */
  public MapObservations(int posX, int posY, int sizeX, int sizeY) {
    // The area starts at posX, posY and spans sizeX by sizeY cells.
    this.posX = posX;
    this.posY = posY;
    this.sizeX = sizeX;
    this.sizeY = sizeY;

    // Arrays are indexed [x][y]; for example sizeX 3 and sizeY 2 gives fire[0..2][0..1]. A
    // negative size throws NegativeArraySizeException.
    this.fire = new int[sizeX][sizeY];
    this.objects = new int[sizeX][sizeY];

  } // constructor


  /**
   * Releases all references when this object is garbage collected.
   */
  protected void finalize() {
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }

  public void close() {
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }

  private void closeAllGivenObjects() {

  } // closeAllGivenObjects

  private void closeAllCreatedObjects() {
    // Only the arrays are released; position and size stay readable after close().
    fire = null;
    objects = null;

  } // closeAllCreatedObjects


} // class
