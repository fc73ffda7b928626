/*
 * Applies fire events at map cells to the object standing there. It sets the object's state and
 * takes it out of the fire-spread array when its type has a fire spread field. It may also destroy
 * the object, either at once or by scheduling an event on the EventQueue. Destroying an object
 * marks it and can start fire and destroy units within a radius through FireSimulation and
 * UnitSimulation. The storages, timer and queue are injected by setters and must all be set before
 * any fire method is called, since the fire methods never null-check them.
 */
package com.belsanex.c3fire.server.object;

import com.belsanex.c3fire.global.destroyEffect.DestroyEffect;
import com.belsanex.c3fire.global.destroyEffect.DestroyEffectStorage;
import com.belsanex.c3fire.global.fireSpreadField.FireSpreadFieldStorage;
import com.belsanex.c3fire.global.object.ObjectData;
import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.object.ObjectType;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.server.fire.FireSimulation;
import com.belsanex.c3fire.server.sim.EventQueue;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3fire.server.unit.UnitSimulation;
import com.belsanex.c3tool.module.ModuleData;

import java.awt.Point;
import java.util.logging.Logger;

public class ObjectSimulation {

  private Logger infoLog;
  private Logger errorLog;
    
  /**
   * Public so its timeCounter can be read; fireStart adds destroy delays to that counter.
   */
  public SimulationTimer timer;  
  private EventQueue eventQueue;
  private SessionLogInterface sessionLog;
  private ModuleData moduleData = null;
  
  private UnitSimulation unitSimulation; //ref 
  private FireSimulation fireSimulation; //ref
  private FireSpreadFieldStorage fireSpreadFieldStorage; //ref
  private transient ObjectTypeStorage objectTypeStorage; //ref
  private transient ObjectDataStorage objectDataStorage; //ref
  private DestroyEffectStorage  destroyEffectStorage ; //ref
  
  //Init methods ---------------------------
  
  public void setTimer(SimulationTimer timer){this.timer = timer;}
  public void setEventQueue(EventQueue eventQueue){this.eventQueue = eventQueue;}
  public void setSessionLog(SessionLogInterface sessionLog){this.sessionLog = sessionLog;}
  public void setModuleData(ModuleData moduleData ){this.moduleData = moduleData;}
  public ModuleData getModuleData(){return moduleData;}
  
  public void setUnitSimulation(UnitSimulation unitSimulation){this.unitSimulation = unitSimulation;}
  public void setFireSimulation(FireSimulation fireSimulation){this.fireSimulation = fireSimulation;}
  /**
   * Calls initLoggers on the argument immediately, so the storage must be non-null.
   */
  public void setFireSpreadFieldStorage(FireSpreadFieldStorage fireSpreadFieldStorage){this.fireSpreadFieldStorage = fireSpreadFieldStorage; 
                                                                    fireSpreadFieldStorage.initLoggers();
                                                                   }
  public FireSpreadFieldStorage getFireSpreadFieldStorage() {return fireSpreadFieldStorage;}
  
  public void setObjectTypeStorage(ObjectTypeStorage objectTypeStorage){this.objectTypeStorage = objectTypeStorage;}
  public ObjectTypeStorage getObjectTypeStorage(){return objectTypeStorage;}
   
  public void setObjectDataStorage(ObjectDataStorage objectDataStorage) { this.objectDataStorage = objectDataStorage;}
  public ObjectDataStorage getObjectDataStorage() { return objectDataStorage;}

  /**
   * Also calls initLoggers on the argument at once, so null here throws a NullPointerException.
   */
  public void setDestroyEffectStorage(DestroyEffectStorage destroyEffectStorage) { this.destroyEffectStorage = destroyEffectStorage; 
                                                                  destroyEffectStorage.initLoggers();
                                                                  }
  public DestroyEffectStorage getDestroyEffectStorage() { return destroyEffectStorage;}

  public ObjectSimulation() {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog"); 
  }

  //Start------------------------------
  
  public void doInit() {
  }
  
  public void dispose(){  
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }

  @Override
  protected void finalize() {
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }
  
  public void close() {
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }
  
  private void closeAllGivenObjects(){
  }

  private void closeAllCreatedObjects(){
  }

  
  //Public Methods ----------------------------------
  
  public void fireStart(Point pos) {
    
    if (objectDataStorage.objectDataMatrix[pos.x][pos.y]!=null)  {
      objectDataStorage.objectDataMatrix[pos.x][pos.y].setState(2);
     
      ObjectType objectType = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y]);

      if (objectType.fireSpreadFieldActive) {
        objectDataStorage.removeOjectDataWithFireSpreadFildArray(objectDataStorage.objectDataMatrix[pos.x][pos.y]);
      }

      if (objectType.destroyEffectActive) { //should be destroyed
        
        DestroyEffect destroyEffect = destroyEffectStorage.getDestroyEffectWithIDNr(objectType.destroyEffectIDNr);
        
        if (destroyEffect.getWhenInFire()) { //should be destroyed when object is i fire
        
         if (destroyEffect.destroyTime==0) { //object should be destroyed as soon as there is a fire there                                                      
           objectDestroyed(pos);
         } else {// there should be an perion of time between first fire and destruction
           // Example: a timeCounter of 100 and a destroyTime of 30 give an event at 130; the cast
           // to long drops any fraction, so 130.7 becomes 130.
           float burnTime = timer.timeCounter + destroyEffect.destroyTime;
           eventQueue.insertEvent((long)burnTime, 9, 0, pos, new Point(0,0));    
         }
        }
      }
    }
  }
  
  /**
   * Sets state 4 and destroys the object at once only when its destroy effect is flagged for
   * burned-out fires; no delay is scheduled here.
   */
  public void fireBurnedOut(Point pos) {
    
    if (objectDataStorage.objectDataMatrix[pos.x][pos.y]!=null)  {
      
      objectDataStorage.objectDataMatrix[pos.x][pos.y].setState(4);
      
      ObjectType objectType = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y]);

      if (objectType.fireSpreadFieldActive) {
        objectDataStorage.removeOjectDataWithFireSpreadFildArray(objectDataStorage.objectDataMatrix[pos.x][pos.y]);
      }
      
      if (objectType.destroyEffectActive) { //should be destroyed
        
        DestroyEffect destroyEffect = destroyEffectStorage.getDestroyEffectWithIDNr(objectType.destroyEffectIDNr);
        
        if (destroyEffect.getWhenFireBurnedOut()) { //should be destroyed when fire has burned out  
          objectDestroyed(pos);
        }
      }
    }
  }
  
  /**
   * Sets state 3 and looks up the type through the object's own typeIDNr rather than the type
   * matrix; no destroy effect is checked.
   */
  public void fireClosedOut(Point pos) {
    
    if (objectDataStorage.objectDataMatrix[pos.x][pos.y]!=null)  {
      objectDataStorage.objectDataMatrix[pos.x][pos.y].setState(3);
      
      if (objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectDataMatrix[pos.x][pos.y].typeIDNr).fireSpreadFieldActive) {
        objectDataStorage.removeOjectDataWithFireSpreadFildArray(objectDataStorage.objectDataMatrix[pos.x][pos.y]);
      }
    }
  }
  
  /**
   * Works like fireClosedOut but sets state 5.
   */
  public void fireBreak(Point pos) {
    
    if (objectDataStorage.objectDataMatrix[pos.x][pos.y]!=null)  {
      objectDataStorage.objectDataMatrix[pos.x][pos.y].setState(5);
      
      if (objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectDataMatrix[pos.x][pos.y].typeIDNr).fireSpreadFieldActive) {
        objectDataStorage.removeOjectDataWithFireSpreadFildArray(objectDataStorage.objectDataMatrix[pos.x][pos.y]);
      }
    }
  } 
  
  /**
   * Runs when the event scheduled by fireStart comes due; the object is destroyed only if the fire
   * map cell still holds 2 at that moment, so a cell whose value has changed keeps its object.
   */
  public void setObjectDestroyedCalledByEventQueue(Point pos) {//called by event queu at the end of time when object should be destroyed
    if (fireSimulation.fireMapMatrix[pos.x][pos.y]==2) {//object is still burning so object should e destoyed 
      objectDestroyed(pos);
    }
  }
  
  /**
   * Does nothing for an empty cell. Otherwise it removes the object from the fire-spread array
   * whatever its type says, then applies the destroy effect named by its type. Fire of fireTypeNr
   * is set within fireRadie when that number is above 0, and units are destroyed in the same
   * radius when unitTypeIDNr is 1.
   */
  public void objectDestroyed(Point pos) {
    
    ObjectData objectData = objectDataStorage.objectDataMatrix[pos.x][pos.y];
    
    if (objectData != null) {
      
      objectData.destroyed = true;
      
      objectDataStorage.removeOjectDataWithFireSpreadFildArray(objectData);
     
      ObjectType objectType = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y]);
            
      // A missing type or missing destroy effect ends the method here, after the object is already
      // marked and removed, without any area effect.
      if (objectType != null) {//there could be destoy effect
          
        DestroyEffect destroyEffect =  destroyEffectStorage.getDestroyEffectWithIDNr(objectType.destroyEffectIDNr);

        if (destroyEffect != null) { //there is a destoyeffect

          if (destroyEffect.fireTypeNr > 0) {//there is  fire in destoyeffect                                                     
            fireSimulation.setFireStateInArea(destroyEffect.fireTypeNr, pos, destroyEffect.fireRadie, true);
          }

          if (destroyEffect.unitTypeIDNr == 1) {//there  is an destroy effect for unit
            unitSimulation.setUnitDestroyedInArea(pos, destroyEffect.fireRadie);            
          }
        }
      }
    }
  }
}
