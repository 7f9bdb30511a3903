/*
 * Checks the work figures derived from a task's initial, current and actual hours, the empty
 * results when a figure is missing, and the sums taken over the leaves of a sub-task tree.
 */
package de.calrorio.app.pragma.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import de.calrorio.app.pragma.core.bean.TaskBean;

class TaskCalculationsTest
{
	@Test
	void computesWorkFiguresAndLeavesThemEmptyWithoutData()
	{
		// The expected values fit current 10 and actual 4: remaining 10 - 4 = 6, progress 4 / 10 =
		// 40 percent. The variance 2 is current 10 minus initial 8.
		TaskBean onTrack = new TaskBean().workEstimateInitial(8.0).workEstimateCurrent(10.0).workActual(4.0);
		assertEquals(Optional.of(6.0), TaskCalculations.calculateRemainingWork(onTrack));
		assertEquals(Optional.of(40.0), TaskCalculations.calculateProgress(onTrack));
		assertEquals(Optional.of(0.0), TaskCalculations.calculateOverrun(onTrack));
		assertFalse(TaskCalculations.isOverrun(onTrack));
		assertEquals(Optional.of(2.0), TaskCalculations.calculateEstimateVariance(onTrack));

		// With actual 12 above current 10, remaining work stays at 0 instead of -2 and progress
		// stops at 100 instead of 120. The overrun is the 2 hours of excess.
		TaskBean overrun = new TaskBean().workEstimateCurrent(10.0).workActual(12.0);
		assertEquals(Optional.of(0.0), TaskCalculations.calculateRemainingWork(overrun));
		assertEquals(Optional.of(100.0), TaskCalculations.calculateProgress(overrun));
		assertEquals(Optional.of(2.0), TaskCalculations.calculateOverrun(overrun));
		assertTrue(TaskCalculations.isOverrun(overrun));

		// A zero estimate with zero work is expected to give progress 0.0, not the NaN that 0.0 /
		// 0.0 would produce.
		assertEquals(Optional.of(0.0), TaskCalculations.calculateProgress(new TaskBean().workEstimateCurrent(0.0).workActual(0.0)));

		// Without a current estimate every figure is empty and isOverrun is false, even though 3
		// hours were done.
		TaskBean unestimated = new TaskBean().workActual(3.0);
		assertEquals(Optional.empty(), TaskCalculations.calculateRemainingWork(unestimated));
		assertEquals(Optional.empty(), TaskCalculations.calculateProgress(unestimated));
		assertEquals(Optional.empty(), TaskCalculations.calculateOverrun(unestimated));
		assertFalse(TaskCalculations.isOverrun(unestimated));
		assertEquals(Optional.empty(), TaskCalculations.calculateEstimateVariance(unestimated));
	}

	@Test
	void sumsWorkOverLeaves()
	{
		// The root's own 100 hours are expected to be left out because it has sub-tasks. Only the
		// leaves count: 3 + 5 = 8 estimated and 2 actual, with the second leaf adding nothing.
		TaskBean root = new TaskBean().workEstimateCurrent(100.0).workActual(100.0);
		root.addSubTask(new TaskBean().workEstimateCurrent(3.0).workActual(2.0));
		root.addSubTask(new TaskBean().workEstimateCurrent(5.0));

		assertEquals(8.0, TaskCalculations.aggregateLeafWorkEstimateCurrent(root));
		assertEquals(2.0, TaskCalculations.aggregateLeafWorkActual(root));
	}
}
