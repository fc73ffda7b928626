/*
 * Registers one listener twice on a unit, changes its position and water level, and then drives
 * its command queue. This checks the property change events and the order in which queued commands
 * come out.
 */
package com.belsanex.c3fire.global.unit;

import static org.junit.jupiter.api.Assertions.*;

import com.belsanex.c3fire.global.unit.command.Command;
import com.belsanex.c3fire.global.unit.command.CommandQueue;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A unit tells its listeners about changes, and its command queue runs first in, first out. */
public class UnitDataTest {

	@Test
	public void changesReachEachListenerOnceAndTheCommandQueueIsFirstInFirstOut() {
		UnitData unit = new UnitData();
		List<PropertyChangeEvent> events = new ArrayList<>();
		PropertyChangeListener listener = events::add;
		unit.addPropertyChangeListener(listener);
		// The same listener object is added a second time, yet it still receives each event only
		// once.
		unit.addPropertyChangeListener(listener);

		Point before = unit.getPos();
		unit.setPos(new Point(3, 4));
		unit.setWaterLevel(7);
		// Setting the same water level again sends no event.
		unit.setWaterLevel(7);

		assertEquals(2, events.size(), "one listener added twice hears once; an unchanged value is not sent");
		assertEquals(UnitConstants.UNIT_PROPERTY_CHANGE_POS, events.get(0).getPropertyName());
		assertSame(unit, events.get(0).getSource());
		assertEquals(before, events.get(0).getOldValue());
		assertEquals(new Point(3, 4), events.get(0).getNewValue());
		assertEquals(UnitConstants.UNIT_PROPERTY_CHANGE_WATERLEVEL, events.get(1).getPropertyName());
		assertEquals(7, unit.getWaterLevel());

		// The list is emptied so that only the events caused by the queue are counted.
		events.clear();
		CommandQueue queue = unit.getCommandQueue();
		Command first = new Command();
		Command second = new Command();
		queue.addCommand(first);
		queue.addCommand(second);

		// Command numbers are given in the order the commands are added, starting at 0 for this
		// queue.
		assertEquals(Integer.valueOf(0), first.getCommandIDNr());
		assertEquals(Integer.valueOf(1), second.getCommandIDNr());
		assertSame(first, queue.getFirstCommand());
		assertSame(first, queue.removeFirstCommand());
		assertSame(second, queue.getFirstCommand());
		assertEquals(1, queue.getCommandQueueSize());
		assertSame(second, queue.getLastAddedCommand());

		List<Object> sizes = new ArrayList<>();
		for (PropertyChangeEvent e : events) {
			assertEquals(UnitConstants.UNIT_PROPERTY_CHANGE_COMMANDQUEUESIZE, e.getPropertyName());
			sizes.add(e.getNewValue());
		}
		// The sizes come from adding first (1), adding second (2) and removing first (1). The
		// read-only calls send nothing.
		assertEquals(java.util.Arrays.asList(1, 2, 1), sizes, "the queue size goes out through the unit's own listeners");
	}
}
