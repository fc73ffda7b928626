/*
 * Drives a game clock from a Swing timer and publishes it as property-change events. The
 * constructor builds the timer, a GMT HH:mm:ss formatter and the listener support. start() then
 * sets the tick delay for play or replay mode. Each tick goes through actionPerformed to step(),
 * which derives the clock as wall time minus the offset diffDate and hands it to fireTime().
 * setTime and stepSeconds move diffDate so that later ticks continue from the new value. Ticks
 * advance the clock only while timeRunning is true, and after close() or dispose() the timer and
 * formatter are gone.
 */
package com.belsanex.c3fire.client.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.logging.Logger;

import javax.swing.Timer;

public class ClientTimer implements ClientTimerConstants, ActionListener {
    
    private Logger errorLog;
    private Logger tracePCLog;
    private Logger infoLog;
    public void initLoggers(){
        infoLog = Logger.getLogger("InfoLog");
        tracePCLog = Logger.getLogger("TraceLog-com.belsanex.c3fire.client.client.ClientTimer.pc");
        errorLog = Logger.getLogger("ErrorLog");
    }    
    
    private boolean isReplay = false;
    private boolean timeRunning;
    private long currentTime;

    
    public void setIsReplay(boolean isReplay) {
        this.isReplay = isReplay;
    }
    
    
    /**
     * Fires CTPC_STATE with the current state as the old value, so PropertyChangeSupport sends
     * nothing when the state does not change. On a switch to running, setTime(timeString)
     * re-anchors diffDate so the stopped interval is not counted as elapsed clock time.
     */
    public void setTimeRunning(boolean newTimeRunning) {
        try {
            tracePCLog.finer("Fire Event - CLIENT_TIMER_PROPERTY_CHANGE_STATE - newTimeRunning = " + newTimeRunning);
            if (timeRunning) {
                // now timeRunning
                new Boolean(true);
                propertyChangeSupport.firePropertyChange(CLIENT_TIMER_PROPERTY_CHANGE_STATE, new Boolean(true), new Boolean(newTimeRunning));
            } else {
                // now timeStopped
                new Boolean(false);
                propertyChangeSupport.firePropertyChange(CLIENT_TIMER_PROPERTY_CHANGE_STATE, new Boolean(false), new Boolean(newTimeRunning));
            }
        } catch (Exception e) {
            errorLog.warning("Error while Fire CHANGE_STATE Event:" + e.toString());
            errorLog.warning("Number of Listeners = " + propertyChangeSupport.getPropertyChangeListeners(CLIENT_TIMER_PROPERTY_CHANGE_STATE).length);
            e.printStackTrace();
        }
        
        timeRunning = newTimeRunning;
        if (timeRunning){
            setTime(timeString);
        }
    }
    
    public boolean getTimeRunning() {
        return timeRunning;
    }
    
    /**
     * Clock value in whole seconds, returned by getTimeCounter and carried by CTPC_TIME_LONG
     * events.
     */
    private volatile long timeCounter = 0;
    
    public long getTimeCounter() {
        return timeCounter;
    }
    
    public String timeString = "00:00:00";
    /**
     * Tick delays in milliseconds. Play ticks every 200 ms and step() recomputes on every fifth
     * tick, about once a second; replay ticks every 500 ms.
     */
    private int playInterval = 200;
    private int replayInterval = 500;
    /**
     * Offset chosen so that currentTimeMillis() - diffDate is the clock in milliseconds. The
     * setters and replay ticks move this offset instead of storing the clock directly.
     */
    private long diffDate = 0;
    private volatile Timer timer;
    
    public ThreadGroup threadGroup;
    public int threadGroupPriority = 3;
    
    
    private volatile SimpleDateFormat dateFormatter;
    private String lastDisplayedTimeSt;
    private int stepCount = 0;
    private int replaySpeed = 1;
    
    public void setReplaySpeed(int replaySpeed) {
        this.replaySpeed = replaySpeed;
    }
    
    public int getReplaySpeed() {
        return this.replaySpeed;
    }


      /**
       * Wall time of the last replay tick or re-anchor, which step() uses to measure how much real
       * time to scale by replaySpeed.
       */
      public long replayLastDate = 0;

    protected transient PropertyChangeSupport propertyChangeSupport;

    public ClientTimer(ThreadGroup threadGroup, int threadGroupPriority) {
        initLoggers();
        this.threadGroup = threadGroup;
        this.threadGroupPriority = threadGroupPriority;
        createPropertyChangeSupport();
        timeRunning = false;
        // start() replaces this delay with the play or replay interval before the timer starts.
        timer = new Timer(10000, this);
        dateFormatter =  new SimpleDateFormat("HH:mm:ss");
        // The GMT calendar makes a formatted millisecond count show the clock itself, with no
        // local zone offset; counts of 24 hours or more wrap back to 00.
        dateFormatter.setCalendar(Calendar.getInstance(TimeZone.getTimeZone("GMT")));
    }
    
    protected void finalize(){
        disposeAllCreatedObjects();
        disposeAllGivenObjects();
      }

    public void dispose() {
        disposeAllCreatedObjects();
        disposeAllGivenObjects();
    }
    
    private void disposeAllGivenObjects(){
        threadGroup=null;
    }
    
    private void disposeAllCreatedObjects(){
          try {
             
              if (timer != null){
                  // close() clears timer before it calls dispose(), so this nested call does not
                  // reach close() a second time.
                  close();
                  timer = null;
              }
          } catch (Exception e){
              errorLog.warning("Error : "+e.toString());
          }
          timeString = null;
          dateFormatter = null;
          lastDisplayedTimeSt = null;
          infoLog = null;
          errorLog = null;
    }
       public void start(){
           if (!isReplay){
               timer.setDelay(playInterval);
           } else {
               timer.setDelay(replayInterval);
           }
           timer.start();
    }
    public void close() {
        try {
            if (timer != null){
                timer.stop();
                // Waits until the timer reports that it has stopped before dropping the reference.
                while ((timer != null) && (timer.isRunning())){
                    
                }
                if (timer != null){
                    timer = null;
                }
                
                this.dispose();
            }
            
        } catch (Exception e) {
            errorLog.warning("Error : "+e.toString());
        }            
        
    }
    
    private void fireTime(){
        // Events go out only when the string differs from lastDisplayedTimeSt. The empty old value
        // lets PropertyChangeSupport send the event whenever timeString is non-empty.
        if ((!timeString.equalsIgnoreCase(lastDisplayedTimeSt))){
        tracePCLog.finest("Nr of ActionListeners =" + propertyChangeSupport.getPropertyChangeListeners().length);
        
            try {
                tracePCLog.finer("Fire CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING timeString = " + timeString);
                propertyChangeSupport.firePropertyChange(CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, "", new String(timeString));
            } catch (Exception e) {
                errorLog.warning("Error while Fire CHANGE_TIME_STRING Event:" + e.toString());
            }
            
            if (propertyChangeSupport.getPropertyChangeListeners(CLIENT_TIMER_PROPERTY_CHANGE_TIME_LONG).length > 0 ){
                // if any listeners are present, fire event for timeCounter as long
                try {
                    tracePCLog.finer("Fire CLIENT_TIMER_PROPERTY_CHANGE_TIME_LONG timeCounter = " + timeCounter);
                    propertyChangeSupport.firePropertyChange(CLIENT_TIMER_PROPERTY_CHANGE_TIME_LONG, "", new Long(timeCounter));
                } catch (Exception e) {
                    errorLog.warning("Error while Fire CHANGE_TIME_LONG Event:" + e.toString());
                }
            }
        }

    }
    
    public void step() {
        if (timeRunning) {
            if (!isReplay) {
                stepCount++;
                // On every fifth play tick the clock is recomputed from the wall clock, so lost or
                // late ticks do not make it drift.
                if (stepCount>4) {
                    // synchronize time counter with system time
                    currentTime = System.currentTimeMillis();
                    timeCounter = (currentTime - diffDate) / 1000;
                    timeString = dateFormatter.format(new Date((currentTime - diffDate)));

                    fireTime();
                    stepCount = 0;
                }
            } else {
              // advance the replay clock by the elapsed wall time scaled with replaySpeed
                currentTime = System.currentTimeMillis();
                // Example: at replaySpeed 3 with 500 ms since replayLastDate, diffDate drops by
                // 1000, so the clock moves 1500 ms, three times real time. At speed 1, diffDate
                // stays unchanged.
                diffDate = diffDate - ((currentTime - replayLastDate) * (replaySpeed-1));
                replayLastDate = currentTime;
                timeCounter = (currentTime - diffDate) / 1000;
                timeString = dateFormatter.format(new Date((currentTime - diffDate)));
                fireTime();
            }
        }
    }
    
    public void setTime(String time) {
        try {
            // Expects HH:mm:ss at fixed positions; for example, "01:02:03" gives 3 + 120 + 3600 =
            // 3723 seconds. A short or non-numeric string is only logged, and the clock keeps its
            // old value.
            timeCounter=Integer.parseInt(time.substring(6,8)) + 60 * Integer.parseInt(time.substring(3,5)) + 3600 * Integer.parseInt(time.substring(0,2));
            timeString = time;
            currentTime = System.currentTimeMillis();
            // Anchors diffDate so that the next tick computes currentTime - diffDate as 3723000 ms
            // in the example and continues from there.
            diffDate = currentTime - 1000 * timeCounter;
            replayLastDate = currentTime;
            fireTime();
        } catch (Exception e) {
            errorLog.warning("Error :"+e.toString());
        }
        
    }

    public void setTime(int timeSeconds) {
        try {
            timeCounter=timeSeconds;
            // Builds the string through the GMT formatter, so 3723 seconds becomes 01:02:03.
            timeString = dateFormatter.format(new Date(timeCounter*1000));
            currentTime = System.currentTimeMillis();
            diffDate = currentTime - 1000 * timeCounter;
            replayLastDate = currentTime;
            fireTime();
        } catch (Exception e) {
            errorLog.warning("Error :"+e.toString());
        }
        
    }
    
    public void stepSeconds(int nrOfSeconds) {
            try {
              // The replay reference time is reset and diffDate is moved by the same step, so the
              // next tick keeps this jump.
              replayLastDate = System.currentTimeMillis();  
              // A negative nrOfSeconds steps back. timeCounter and the offset move by the same
              // amount; for example, +10 s lowers diffDate by 10000.
              timeCounter = timeCounter + nrOfSeconds;
              diffDate = diffDate - 1000L * nrOfSeconds;
              timeString = dateFormatter.format(new Date(timeCounter*1000));
              fireTime();
            } catch (Exception e) {
              errorLog.warning("Error :"+e.toString());
            }
            
    }
    
    
    public void actionPerformed(ActionEvent e) {
        // Only ticks from this instance's own timer advance the clock.
        if (timer.equals(e.getSource())) {
            step();
        }
    }
    
       /*****************************
       * PropertyChangeSupport
       ******************************/
    public boolean existPropertyChangeSupport(){
        return (propertyChangeSupport != null);
    }
    
    public void createPropertyChangeSupport(){
        propertyChangeSupport = new PropertyChangeSupport(this);
    }
    
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName,listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(propertyName,listener);
    }
    
    public void removeAllPropertyChangeListener(){
        // Takes an array of every listener, named or not, so removals from the support do not
        // change the array being looped over.
        PropertyChangeListener[] listeners = propertyChangeSupport.getPropertyChangeListeners();
        for (int i=0 ; i < listeners.length ; i++ ){
            propertyChangeSupport.removePropertyChangeListener(listeners[i]);
        }
    }
    
}
