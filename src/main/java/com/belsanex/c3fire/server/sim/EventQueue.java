/*
 * Keeps scheduled simulation events in a Vector ordered by time, with the latest at index 0 and
 * the earliest at the end, so the next event is taken from the end. insertEvent finds the slot by
 * scanning from the end and removes existing events with the same target. nextEventTime caches the
 * earliest pending time, or MAX_NEXT_EVENT_TIME when the queue is empty. doNextEvent pops that
 * event and hands it to the fire, unit, object or person simulation by type, so those modules and
 * the SimulationTimer must be set beforehand.
 */
package com.belsanex.c3fire.server.sim;

import com.belsanex.c3fire.server.fire.FireSimulation;
import com.belsanex.c3fire.server.object.ObjectSimulation;
import com.belsanex.c3fire.server.person.PersonSimulation;
import com.belsanex.c3fire.server.unit.UnitSimulation;

import java.awt.Point;
import java.util.Vector;
import java.util.logging.Logger;

public class EventQueue extends Vector implements EventConstants {

	private Logger infoLog;
	private Logger errorLog;

	//Ext. References (set from other classes)
	private SimulationTimer simulationTimer;
	private FireSimulation fireSimulation;
	private UnitSimulation unitSimulation;
	private transient ObjectSimulation ObjectSimulation;
	private transient PersonSimulation personSimulation;

	public void setSimulationTimer(SimulationTimer simulationTimer) {
		this.simulationTimer = simulationTimer;
	}

	public void setFireSimulation(FireSimulation fireSimulation) {
		this.fireSimulation = fireSimulation;
	}

	public void setUnitSimulation(UnitSimulation unitSimulation) {
		this.unitSimulation = unitSimulation;
	}

	public void setObjectSimulation(ObjectSimulation ObjectSimulation) {
		this.ObjectSimulation = ObjectSimulation;
	}

	public ObjectSimulation getObjectSimulation() {
		return this.ObjectSimulation;
	}

	public void setPersonSimulation(PersonSimulation personSimulation) {
		this.personSimulation = personSimulation;
	}

	public PersonSimulation getPersonSimulation() {
		return this.personSimulation;
	}

	//Members
	public long nextEventTime = 0;

	/**
	 * Starts nextEventTime at the empty-queue sentinel so the first insertEvent lowers it to that
	 * event's time.
	 */
	public EventQueue() {
		//init loggers
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
		nextEventTime = MAX_NEXT_EVENT_TIME;
	}

	public void doInit() {

	}

	@Override
	protected void finalize() {
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	public void dispose() {
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	public void disposeAllMembers() {
		disposeAllMembersInThisQueue();
		dispose();
	}

	private void disposeAllGivenObjects() {
		fireSimulation = null;
		unitSimulation = null;
	}

	private void disposeAllCreatedObjects() {
		errorLog = null;
		infoLog = null;
	}

	private void disposeAllMembersInThisQueue() {
		try {
			while (size() > 0) {
				EventData ed = (EventData) firstElement();
				if (ed != null) {
					removeElementAt(0);
				} else {
					errorLog.warning("Error");
				}
			}
		} catch (Exception ex) {
			errorLog.warning("Error");
		}
	}

	/**
	 * Prints from the end of the Vector, so events appear in the order they will run. A type
	 * without a label here prints only its time and no line break.
	 */
	public void printQueue() {
		System.out.println("EventQueue.Print.Start-------------" + size() + "");
		if (!isEmpty()) {
			EventData ed = null;
			for (int i = elementCount - 1; i >= 0; i--) {
				ed = (EventData) elementAt(i);
				System.out.print(ed.time + " ");
				if (ed.type == EVENT_TYPE_MOVE) {
					System.out.println("Move");
				}
				if (ed.type == EVENT_TYPE_EXTINGUISHFIRE) {
					System.out.println("ExtinguishFire");
				}
				if (ed.type == EVENT_TYPE_UNACTIVE) {
					System.out.println("UnActive");
				}
				if (ed.type == EVENT_TYPE_FIRE) {
					System.out.println("Fire " + ed.pos.x + "," + ed.pos.y);
				}
				if (ed.type == EVENT_TYPE_CLOSEDOUT) {
					System.out.println("ClosedOut " + ed.pos.x + "," + ed.pos.y);
				}
				if (ed.type == EVENT_TYPE_BURNEDOUT) {
					System.out.println("BurnedOut " + ed.pos.x + "," + ed.pos.y);
				}
				if (ed.type == EVENT_TYPE_FIRE_BREAK) {
					System.out.println("FireBreak " + ed.pos.x + "," + ed.pos.y);
				}
				if (ed.type == EVENT_TYPE_DESTROY_OBJECT) {
					System.out.println("DestroyObject");
				}
				if (ed.type == EVENT_TYPE_DESTROY_UNIT) {
					System.out.println("DestroyUnit");
				}
				String posStr = (char) ((int) 64 + ed.pos.x) + "" + ed.pos.y;
			}
		}
		System.out.println("EventQueue.Print.End---------------");
	}

	/**
	 * For a positive target, the new event replaces every queued event with that target, while
	 * target 0 is never deduplicated. Among equal times, the new event goes nearer the end than
	 * the existing ones, so it is taken before them.
	 */
	public void insertEvent(long time, int type, int target, Point pos, Point activatedFrom) {
		EventData newObj = new EventData(time, type, target, pos, activatedFrom.x, activatedFrom.y);

		// Keeps the cached time at the minimum: a cached 40 and a new time of 25 give 25, while a
		// new time of 60 leaves 40.
		if (time < nextEventTime) {
			nextEventTime = time;
		}

		EventData queueObj = null;

		//find position for new event in queue
		int i = elementCount - 1;
		boolean found = false;
		boolean insert = true;
		boolean replaced = false;
		// Walks from the end toward index 0, stopping after the first event whose time is at or
		// after the new time and removing same-target events it passes. When it ends, i is one
		// below the last index examined.
		for (; ((i >= 0) && (!found) && (insert)); i--) {
			//get queue Object
			queueObj = (EventData) elementAt(i);
			//find position       
			if (time <= queueObj.time) {
				found = true;
			}
			//check if object is already scheduled, remove it
			if ((target > 0) && (target == queueObj.target)) {
				removeElementAt(i);
				// Set only when the removed event is the one that stopped the scan, because its
				// slot, now i + 1, is then free for the new event.
				replaced = found;
			}
		}

		if (insert) {
			//insert new Object
			if (elementCount == 0) {
				//first object
				addElement(newObj);
			} else {
				// True only when no queued event is at or after the new time. queueObj is then the
				// event last examined, at index 0, so the new event becomes the head.
				if (time > queueObj.time) {
					insertElementAt(newObj, 0);
				} else {
					// i + 1 is the event found at or after the new time, so i + 2 places the new
					// event just after it, nearer the tail. With elements at times 9, 5, 2 and a
					// new time of 5, i ends at 0 and the event is inserted at index 2. If the found
					// event was dropped, the new event takes its slot i + 1 instead.
					int slot = replaced ? i + 1 : i + 2;
					// With times 9 and 5 and a new time of 3, the scan stops at 5 and leaves i at
					// 0. Slot 2 then equals elementCount, so the event is appended.
					if (slot <= (elementCount - 1)) {
						insertElementAt(newObj, slot);
					} else {
						//found object is last object
						addElement(newObj);
					}
				}
			}

			//check rest of queue
			for (; i >= 0; i--) {
				//get queue Object
				queueObj = (EventData) elementAt(i);

				//check if object already exists in queue
				//remove old object from queue
				if ((target != 0) && (target == queueObj.target)) {
					// This pass covers the later events from index i down to 0. It matches any
					// nonzero target, negative ones included, which the first scan skipped.
					removeElementAt(i);
				}
			}
		}

	}

	/**
	 * The caller must ensure the queue is non-empty, since lastElement throws on an empty Vector.
	 * Afterwards nextEventTime becomes the new last event's time, or the sentinel when none
	 * remain.
	 */
	public EventData getNextEvent() {

		EventData eventObject = (EventData) lastElement();
		removeElementAt(elementCount - 1);
		if (elementCount > 0) {
			EventData nexteventObject = (EventData) lastElement();
			nextEventTime = nexteventObject.time;
		} else {
			nextEventTime = MAX_NEXT_EVENT_TIME;
		}
		return eventObject;
	}

	/**
	 * Pops the earliest event and dispatches on its type. Several handlers also receive the
	 * SimulationTimer's current timeCounter and timeString.
	 */
	public void doNextEvent() {
		EventData eventObject = getNextEvent();
		if (eventObject.type == EVENT_TYPE_MOVE) {
			unitSimulation.moveUnit(eventObject.target);
		} else if (eventObject.type == EVENT_TYPE_FIRE) {
			// only spread if the originating cell is still burning
			if (fireSimulation.fireMapMatrix[eventObject.activatedFromX][eventObject.activatedFromY] == 2) {
				fireSimulation.startFire(eventObject.pos);
			}
		} else if (eventObject.type == EVENT_TYPE_BURNEDOUT) {
			fireSimulation.burnedOut(eventObject.pos, false, simulationTimer.timeCounter, simulationTimer.timeString);
		} else if (eventObject.type == EVENT_TYPE_CLOSEDOUT) {
			fireSimulation.closedOut(eventObject.pos, false, simulationTimer.timeCounter, simulationTimer.timeString);
		} else if (eventObject.type == EVENT_TYPE_FIRE_BREAK) {
			fireSimulation.fireBreak(eventObject.pos, false, simulationTimer.timeCounter, simulationTimer.timeString);
		} else if (eventObject.type == EVENT_TYPE_SABOTAGE_START_FIRE) {
			fireSimulation.sabotageStartFire(eventObject.pos, false, simulationTimer.timeCounter, simulationTimer.timeString);
		} else if (eventObject.type == EVENT_TYPE_EXTINGUISHFIRE) {
			unitSimulation.setUnitFireFighting(eventObject.target);
		} else if (eventObject.type == EVENT_TYPE_UNACTIVE) {
			unitSimulation.setUnitUnActive(eventObject.target, simulationTimer.timeString);
		} else if (eventObject.type == EVENT_TYPE_DESTROY_OBJECT) {
			ObjectSimulation.setObjectDestroyedCalledByEventQueue(eventObject.pos);
		} else if (eventObject.type == EVENT_TYPE_DESTROY_UNIT) {
			unitSimulation.setUnitDestroyedCalledByEventQueue(eventObject.target);
		} else if (eventObject.type == EVENT_TYPE_HOVER) {
			unitSimulation.hoverOutOfFuelTest(eventObject.target);
		} else if (eventObject.type == EVENT_TYPE_LOAD_PERSON) {
			personSimulation.transportLoadPerson(eventObject.target, eventObject.pos, false,
					simulationTimer.timeCounter, simulationTimer.timeString);
		} else if (eventObject.type == EVENT_TYPE_UNLOAD_PERSON) {
			personSimulation.transportUnLoadPerson(eventObject.target, eventObject.pos, false,
					simulationTimer.timeCounter, simulationTimer.timeString);
		} else {
			// Reached only for a type code outside those in EventConstants. The event has already
			// been removed, so it is dropped after the warning.
			errorLog.warning("Error : event not processed : eventType=" + eventObject.type + ", eventTarget="
					+ eventObject.target);
		}
	}

}
