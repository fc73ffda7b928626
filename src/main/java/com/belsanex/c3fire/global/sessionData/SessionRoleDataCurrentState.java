/*
 * Holds one role's view of the current session state: fire, object and symbol grids, a copy of the
 * units and the selected quick map layer. setMapSize must be called before doInit, which builds
 * the grids from the map size and copies the units from a SessionData. The fields are public, so
 * they are used directly.
 */
package com.belsanex.c3fire.global.sessionData;

import com.belsanex.c3fire.global.unit.UnitDataStorage;

import java.awt.Dimension;
import java.util.logging.Logger;

public class SessionRoleDataCurrentState implements SessionDataInterface
{
    //---------------------------------------------------------------------
    // Logger
    //---------------------------------------------------------------------
    private transient Logger infoLog;
    private transient Logger errorLog;

    public void initLoggers()
    {
        infoLog =  Logger.getLogger("InfoLog");
        errorLog =  Logger.getLogger("ErrorLog");
    } 

    private Dimension mapSize = null;

    public void setMapSize(Dimension mapSize)
    {
        this.mapSize = mapSize;
    }

    public SessionRoleDataCurrentState()
    {
        //Logger 
        initLoggers();
    }

    /**
     * Grids are (width+3) by (height+3), and only indices 1..width by 1..height are written. A 5
     * by 4 map gives 8 by 7 arrays with the outer cells left at 0. Unlike SessionDataCurrentState,
     * no start time grid or diary is created.
     */
    public void doInit(SessionData sessionData)
    {
        //Fire
        fireMapMatrix = new int[mapSize.width+3][mapSize.height+3];
        for(int x = 1; x <= mapSize.width; x++)
        {
            for(int y = 1;y <= mapSize.height; y++)
            {
                // Map cells start at fire value 1; the object and symbol loops below write 0,
                // which new int arrays already hold.
                fireMapMatrix[x][y] = 1;
            }
        } 
        
        //Objects
        objectMapMatrix = new int[mapSize.width+3][mapSize.height+3];
        for(int x = 1; x <= mapSize.width; x++)
        {
            for(int y = 1;y <= mapSize.height; y++)
            {
                objectMapMatrix[x][y] = 0;
            }
        }

        //Symbols
        symbolMapMatrix = new int[mapSize.width+3][mapSize.height+3];
        for(int x = 1; x <= mapSize.width; x++)
        {
            for(int y = 1;y <= mapSize.height; y++)
            {
                symbolMapMatrix[x][y] = 0;
            }
        }
        
    	//Units
        unitDataStorage = sessionData.getUnitDataStorage().copyUnitDataStorage();
    }
    
    //Units
    public UnitDataStorage unitDataStorage = null;
    
    //QuickMapImage
    public int selectedQuickMapLayer = 0;
    
    //Fire
    public int[][] fireMapMatrix;

    //Objects
    public int[][] objectMapMatrix; 
    
    //Symbols
    public int[][] symbolMapMatrix;
}
