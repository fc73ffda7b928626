/*
 * Holds the changing current state of a session: map grids for fire, objects and symbols, units,
 * time, wind and a diary. setMapSize must be called before doInit, which sizes the grids from the
 * map size and copies the units from a SessionData. The state fields are public, so they are read
 * and written directly.
 */
package com.belsanex.c3fire.global.sessionData;

import com.belsanex.c3fire.global.diary.DiaryDataStorage;
import com.belsanex.c3fire.global.unit.UnitDataStorage;

import java.awt.Dimension;
import java.util.Vector;
import java.util.logging.Logger;

public class SessionDataCurrentState implements SessionDataInterface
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
	
    public DiaryDataStorage diaryStorage;
    
    public void setMapSize(Dimension mapSize)
    {
        this.mapSize = mapSize;
    }

    public SessionDataCurrentState()
    {
        //Logger 
        initLoggers();
    }

    /**
     * Each grid gets index 0 plus two extra columns and rows, and only cells 1..width by 1..height
     * are filled. For a width of 10, x runs 0..12, and indices 0, 11 and 12 stay 0. A null
     * mapSize, or a SessionData whose unit storage is null, causes a NullPointerException.
     */
    public void doInit(SessionData sessionData)
    {
        //Fire
        fireMapMatrix = new int[mapSize.width+3][mapSize.height+3];
        fireStartTimeMapMatrix = new long[mapSize.width+3][mapSize.height+3];
        for(int x = 1; x <= mapSize.width; x++)
        {
            for(int y = 1;y <= mapSize.height; y++)
            {
                // Map cells start at 1 while the border cells keep 0; fireStartTimeMapMatrix is
                // left all 0.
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
    	
        // Each run of doInit replaces any earlier diary with a new one.
        diaryStorage  = new DiaryDataStorage();
    }
    
    //Units
    public UnitDataStorage unitDataStorage = null;
    
    //Time
    public String timeSt = "00:00:00";
    
    //Wind
    public int windDirection = 0;
    public float windSpeed = 0;
    
    //Symbols
    public Vector unitPosOnRolesMapVector = new Vector();  
    public Vector unitIntentionOnRolesMapVector = new Vector();  
    
    //Fire
    public int[][] fireMapMatrix;
    public long[][] fireStartTimeMapMatrix; 

    //Objects
    public int[][] objectMapMatrix; 
    
    //Symbols
    public int[][] symbolMapMatrix;
}
