package de.calrorio.app.pragma.core;

import java.time.LocalDate;
import java.util.Optional;

/**
 * A task: its identification, its group, its place in the sub-task hierarchy and in the
 * dependency graph, its status, its schedule and its work figures.
 *
 * @param <G> the type of the task group
 * @param <T> the type of the task itself
 */
public interface Task<G extends TaskGroup<? extends Task<G, T>>, T extends Task<G, T>>
	extends RawTask, HasMutableName, HasMutableTaskGroup<G>, HasMutableParentTask<T>,
			HasMutableSubTasks<T>, HasMutablePredecessors<T>, HasMutableSuccessors<T>
{
	/**
	 * @return the status of this task
	 */
	TaskStatus status();

	/**
	 * @return the scheduled start date, or empty if not scheduled
	 */
	Optional<LocalDate> scheduledStart();

	/**
	 * @return the scheduled finish date, or empty if not scheduled
	 */
	Optional<LocalDate> scheduledFinish();

	/**
	 * @return the initially estimated work in hours, or empty if not estimated
	 */
	Optional<Double> workEstimateInitial();

	/**
	 * @return the currently estimated work in hours, or empty if not estimated
	 */
	Optional<Double> workEstimateCurrent();

	/**
	 * @return the actual work done in hours, or empty if none recorded
	 */
	Optional<Double> workActual();
}
