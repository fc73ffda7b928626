/*
 * Converts recorded fire-state events into bar data for a ChartMgr, which also receives the chart
 * name, axis texts, number of bar types, bar color and legend entries. The caller sets the config
 * table and chart manager, picks the chart texts with one of the set...Strings methods, creates
 * the bar vectors and calls doInit, which hands the texts and vectors to the chart manager.
 * transformData or transformDataV2 then walks the event vector and appends one Hashtable per
 * matching event, keyed by its time in seconds, to the plain or the typed bar vector.
 * transformData times events relative to its first element, while transformDataV2 uses each
 * event's own seconds.
 */
package com.belsanex.c3fire.ui.chart;

import com.belsanex.c3fire.global.fire.FireState;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventObjectValue;

import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class TimeFireEventMgr extends JPanel {
   
    	private Logger infoLog;
        private Logger errorLog;
        private Hashtable configUIHT; 
        
        /**
         * Input events: Hashtables with TIME and FIRESTATE strings for transformData, or
         * SessionLogEventObjectValue objects for transformDataV2.
         */
        private Vector timeFireEventsHashtableVector;
        /**
         * Bars of one kind; each entry is a Hashtable with a "time" and a "height" of "1".
         */
        private Vector timeBarVector;
        /**
         * Bars that carry a kind; each entry is like those in timeBarVector, plus the fire state
         * under "type".
         */
        private Vector timeBarTypeVector;
                
        private ChartMgr chartMgr;
        

	public void initLoggers() {
        	infoLog=Logger.getLogger("InfoLog");
        	errorLog=Logger.getLogger("ErrorLog");
        	
	}

	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}
	
	public void setTimeFireEventsHashtableVector(Vector timeFireEventsHashtableVector) {
		this.timeFireEventsHashtableVector =timeFireEventsHashtableVector;
	}
	
	public Vector getTimeFireEventsHashtableVector() {
		return timeFireEventsHashtableVector;
	}
	
	/**
	 * Must run before a transform method adds bars; it must also run before doInit if the vector
	 * is to be handed to chartMgr.
	 */
	public void createTimeBarVector() {
		timeBarVector = new Vector();
		
	}
	public Vector getTimeBarVector() {
		return timeBarVector;
	}
	/**
	 * Empties the vector but keeps the same object, so a reference handed out earlier through
	 * getTimeBarVector or doInit stays valid and sees it empty.
	 */
	public void clearTimeBarVector() {
		if (timeBarVector != null) {
			timeBarVector.clear();
		}
	}
	/**
	 * The time is the offset in seconds, as a string; each matching event becomes one bar of
	 * height 1.
	 */
	private void addToTimeBarVector(String timeSt) {
		Hashtable timeBarHT = new Hashtable();
		timeBarHT.put("time", timeSt);
		timeBarHT.put("height", "1");
		timeBarVector.add(timeBarHT);
	
	}
	
	public void createTimeBarTypeVector() {
		timeBarTypeVector = new Vector();
	}
	public Vector getTimeBarTypeVector() {
		return timeBarTypeVector;
	}
	public void clearTimeBarTypeVector() {
		if (timeBarTypeVector != null) {
			timeBarTypeVector.clear();
		}
	}
	
	private void addToTimeBarTypeVector(String timeSt, String typeSt) {
		Hashtable timeBarHT = new Hashtable();
		timeBarHT.put("time", timeSt);
		timeBarHT.put("type", typeSt);
		timeBarHT.put("height", "1");
		timeBarTypeVector.add(timeBarHT);
	
	}
	
	public void setChartMgr(ChartMgr chartMgr) {
		this.chartMgr = chartMgr;
	}


	public TimeFireEventMgr() {
		initLoggers(); 
		
	}
        
	/**
	 * Needs setChartMgr first, and one of the set...Strings methods before it, because it pushes
	 * chartName, verticalSt and horisontalSt as they stand; a vector that was not created is not
	 * passed.
	 */
	public void doInit() {
		setShoulderParametersAndChartName(chartName, verticalSt, horisontalSt);
                
                setAmountBarTypes(3); // Three types: Fire, ClosedOut, BurnedOut
		
		if (timeBarVector != null) {
			chartMgr.setTimeBarVector(timeBarVector);
		}
                if (timeBarTypeVector != null) {
			chartMgr.setTimeBarTypeVector(timeBarTypeVector);
		}
	}
	
	public void setAmountBarTypes(int amountBarTypes) {
		this.amountBarTypes = amountBarTypes;
		chartMgr.setAmountBarTypes(amountBarTypes);
	}
	
	boolean timeSetted = false;
	String timeSt;
	String timeStart;
        String timeToTimeBarVector;
	
	int startOfTimeIndex = -1;
	
	int fireColorCount;
	int fireBarCount;
	int closedOutBarCount;
	int burnedOutBarCount;
		
        // eventType 0 charts all fire states, 2/3/4 a single state; only valInt 11 is handled
        public void transformData(int valInt, int eventType) {
            System.out.println("");
		// The counters are reset on each call, so each call adds its legend entries once, even
		// when an earlier call already added them.
		fireColorCount = 0;
		fireBarCount = 0;
		closedOutBarCount = 0;
		burnedOutBarCount = 0;
			
		 try {
	  
			// Element 0 only supplies the start time and is not charted, which is why the loop
			// starts at 1; an empty vector throws here, and the catch prints the error.
			Hashtable tableHT = (Hashtable) timeFireEventsHashtableVector.elementAt(0);
		 
			timeStart =  (String) tableHT.get("TIME") ;

			chartMgr.setHorisontalStartArgument(timeStart);
			
			for (int i = 1; i < timeFireEventsHashtableVector.size(); i++) {       
		    
				tableHT = (Hashtable) timeFireEventsHashtableVector.elementAt(i);
                                timeSt = (String) tableHT.get("TIME");

                                // seconds elapsed since timeStart, from "HH:MM:SS" strings
                                hour =  (3600 * Integer.parseInt(timeSt.substring(0,2)))
					- (3600 * Integer.parseInt(timeStart.substring(0,2)));
                                minute = (60 * Integer.parseInt(timeSt.substring(3,5))) 
					- (60 * Integer.parseInt(timeStart.substring(3,5)));
                                second = Integer.parseInt(timeSt.substring(6,8)) 
					- Integer.parseInt(timeStart.substring(6,8));
				// Example: start "10:15:30" and event "10:17:05" give hour 0, minute 1020 - 900 =
				// 120 and second 5 - 30 = -25, so the offset is 95. Single parts may be negative;
				// only the sum counts. An event at "00:00:10" against a start of "23:59:50" gives
				// -86380.
				timeToTimeBarVector = (new Integer(hour + minute + second)).toString();
								
				// eventType 0 puts every event in the typed vector; 2, 3 and 4 put only the events
				// in that state in the plain vector; any other value adds nothing.
				if (eventType == 0) {
					
					if (11 == valInt ){
						
						String type = (String) tableHT.get("FIRESTATE");
						// FIRESTATE must parse as an integer; otherwise the exception ends the
						// loop, and the bars added so far stay in the vector.
						int typeOfEvent = (new Integer (type)).intValue();

						addToTimeBarTypeVector(timeToTimeBarVector,(new Integer(typeOfEvent)).toString());

						// Maps codes 2, 3 and 4 to their config color keys and names; this runs
						// only on the first event of the call.
						if (fireColorCount ==  0) {
							chartMgr.addToColorCodeVector( "ChartBarColor2", "Fire", "2");
							chartMgr.addToColorCodeVector( "ChartBarColor3", "ClosedOut", "3");
							chartMgr.addToColorCodeVector( "ChartBarColor4", "BurnedOut", "4");
							fireColorCount++;
						}
						
					}					
				}
				else if (eventType == 2) {
					
					if (11 == valInt ){
						String type = (String) tableHT.get("FIRESTATE");
						int fireState = (new Integer (type)).intValue();
						if ((11 == valInt) && (fireState == eventType)) {
							addToTimeBarVector(timeToTimeBarVector);
							if(fireBarCount ==  0) {
								// barColor comes from setBarColor and must be set beforehand; the
								// legend entry is added only on the first matching event of the
								// call.
								chartMgr.addToColorCodeVector(barColor, "Fire");
								fireBarCount++;
							}
						}
					}
				}
				else if (eventType == 3) {
						
						if (11 == valInt ){
							String type = (String) tableHT.get("FIRESTATE");
							int fireState = (new Integer (type)).intValue();
							if ((11 == valInt) && (fireState == eventType)) {
								addToTimeBarVector(timeToTimeBarVector);
								if(closedOutBarCount ==  0) {
									chartMgr.addToColorCodeVector(barColor, "ClosedOut");
									closedOutBarCount++;
								}
							}
						}
				}
				else if (eventType == 4) {
						
					if (11 == valInt ){
							String type = (String) tableHT.get("FIRESTATE");
							int fireState = (new Integer (type)).intValue();
							if ((11 == valInt) && (fireState == eventType)) {
								addToTimeBarVector(timeToTimeBarVector);							
								if(burnedOutBarCount ==  0) {
									chartMgr.addToColorCodeVector(barColor, "BurnedOut");
									burnedOutBarCount++;
								}
							}
						}


				}
		
			}
		} catch (Exception e) {
                	// Any failure stops the loop without rethrowing; the bars added before it stay
                	// in the vectors.
                	System.out.println("CREATE VECTOR error: " + e.toString() + "   com.belsanex.c3fire.ui.chart.TimeFireEventMgr") ;
			
		}
        }
        
        /****************************************************************************************
         ** User interface atributes, read from the user interface config table.
 	*/
        private String chartName = "";
        private String verticalSt = "";
	private String horisontalSt = "";
        private String barColor;
        
        int hourObserver;
        int minuteObserver;
        int secondObserver;
        
        int amountBarTypes;
        
        int hour;
        int minute;
        int second;
        
        
        /**
         * The four set...Strings methods differ only in the key they use for the chart name; the
         * axis texts are shared. A missing key stores null, and the catch runs only for a null
         * table or a non-string value.
         */
        public void setTimeFireEventStrings() {
			
			try {   
				
				this.chartName = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.TimeFireEventMgr-ChartName");
				
				this.verticalSt = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.TimeFireEventMgr-VerticalSt"); 
                                
				this.horisontalSt = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.TimeFireEventMgr-HorisontalSt"); 
                                
			}
			catch (Exception e) {
                        	errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.chart.TimeFireEventMgr-ChartName' in user interface config file.");
                	}
	}

        public void setTimeFireStrings() {
			
			try {   
				
				this.chartName = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.TimeFireEventMgr-TimeFire");
				
				this.verticalSt = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.TimeFireEventMgr-VerticalSt"); 
                                
				this.horisontalSt = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.TimeFireEventMgr-HorisontalSt"); 
                                
			}
			catch (Exception e) {
                        	errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.chart.TimeFireEventMgr-TimeFire' in user interface config file.");
                	}
	}
        
        public void setTimeClosedOutStrings() {
			
			try {   
				
				this.chartName = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.TimeFireEventMgr-TimeClosedOut");
				
				this.verticalSt = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.TimeFireEventMgr-VerticalSt"); 
                                
				this.horisontalSt = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.TimeFireEventMgr-HorisontalSt"); 
                                
			}
			catch (Exception e) {
                        	errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.chart.TimeFireEventMgr-TimeClosedOut' in user interface config file.");
                	}
	}
        
        public void setTimeBurnedOutStrings() {
			
			try {   
				
				this.chartName = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.TimeFireEventMgr-TimeBurnedOut");
				
				this.verticalSt = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.TimeFireEventMgr-VerticalSt"); 
                                
				this.horisontalSt = (String) configUIHT.get("com.belsanex.c3fire.ui.chart.TimeFireEventMgr-HorisontalSt"); 
                                
			}
			catch (Exception e) {
                        	errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.chart.TimeFireEventMgr-TimeBurnedOut' in user interface config file.");
                	}
	}
        
        public void setShoulderParametersAndChartName(String chartName, String verticalSt, String horisontalSt) {
		chartMgr.setShoulderParametersAndChartName(chartName, verticalSt, horisontalSt);
	}
	
	/**
	 * Also used as the legend color key for the single-state charts in both transform methods.
	 */
	public void setBarColor(String barColor) {
		this.barColor = barColor;
		chartMgr.setBarColor(barColor);
		
	}
	
	boolean timeSettedObserver = false;
	String timeStObserver;
	String timeStartObserver;
        String timeToTimeBarVectorObserver;
	
	int startOfTimeIndexObserver = -1;
	
	int fireColorCountObserver;
		
		/**
		 * Setting this to 0 lets the next transformDataV2 call with eventType 0 add the three
		 * legend entries again.
		 */
		public void setFireColorCountObserver(int fireColorCountObserver) {
			this.fireColorCountObserver = fireColorCountObserver;
		}
        // Same as transformData, but for session log events timed in seconds
        public void transformDataV2(int valInt, int eventType) {
		fireColorCount = 0;
			
		 try {
	   
			// Starts at index 0, because each element carries its own seconds as the bar time;
			// there is no start element and no offset.
			for (int i = 0; i < timeFireEventsHashtableVector.size(); i++) {       
		    
				// An element that is not a SessionLogEventObjectValue, or an eventObject that is
				// not a FireState, throws ClassCastException and ends the loop in the catch.
				SessionLogEventObjectValue event = (SessionLogEventObjectValue) timeFireEventsHashtableVector.elementAt(i);
				timeSt = (new Integer(event.eventTimeSeconds)).toString();
				
				timeToTimeBarVector = timeSt;
								
				if (eventType == 0) {
					
					if (11 == valInt ){
						
						// The fire state is the FireState idNr; the values 2, 3 and 4 match the
						// legend entries added below.
						String type = (new Integer(((FireState)event.eventObject).idNr)).toString();
						int typeOfEvent = (new Integer (type)).intValue();

						addToTimeBarTypeVector(timeToTimeBarVector,(new Integer(typeOfEvent)).toString());

						// Unlike transformData, this counter is not reset here, so the color codes
						// are added once across calls until setFireColorCountObserver resets it.
						if (fireColorCountObserver ==  0) {
							chartMgr.addToColorCodeVector( "ChartBarColor2", "Fire", "2");
							chartMgr.addToColorCodeVector( "ChartBarColor3", "ClosedOut", "3");
							chartMgr.addToColorCodeVector( "ChartBarColor4", "BurnedOut", "4");
							fireColorCountObserver++;
						}
					}					
				}
				else if (eventType == 2) {
					
					if (11 == valInt ){
						String type = (new Integer(((FireState)event.eventObject).idNr)).toString();
						int fireState = (new Integer (type)).intValue();
						if ((11 == valInt) && (fireState == eventType)) {
							addToTimeBarVector(timeToTimeBarVector);
							
							// Adds the legend entry only while the left diagram's color code
							// vector is empty, so whether it is added depends on that vector's
							// contents across calls, not on a per-call counter.
							if(chartMgr.getLeftOfDiagram().getColorCodeVector().size() <= 0){
								chartMgr.addToColorCodeVector(barColor, "Fire");
							}
						}
					}
				}
				else if (eventType == 3) {
						
						if (11 == valInt ){
							String type = (new Integer(((FireState)event.eventObject).idNr)).toString();
							int fireState = (new Integer (type)).intValue();
							if ((11 == valInt) && (fireState == eventType)) {
								addToTimeBarVector(timeToTimeBarVector);
								if(chartMgr.getLeftOfDiagram().getColorCodeVector().size() <= 0){
									chartMgr.addToColorCodeVector(barColor, "ClosedOut");
								}
							}
						}
				}
				else if (eventType == 4) {
						
					if (11 == valInt ){
							String type = (new Integer(((FireState)event.eventObject).idNr)).toString();
							int fireState = (new Integer (type)).intValue();
							if ((11 == valInt) && (fireState == eventType)) {
								addToTimeBarVector(timeToTimeBarVector);							
								if(chartMgr.getLeftOfDiagram().getColorCodeVector().size() <= 0){
									chartMgr.addToColorCodeVector(barColor, "BurnedOut");
								}
							}
						}


				} 
		
			}
		} catch (Exception e) {
                	// As in transformData, the error is printed and not rethrown, and the bars
                	// added before it stay.
                	System.out.println("CREATE VECTOR error: " + e.toString() + "   com.belsanex.c3fire.ui.chart.TimeFireEventMgr") ;
			
		}
        }
}
