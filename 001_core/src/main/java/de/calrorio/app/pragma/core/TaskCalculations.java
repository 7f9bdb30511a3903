package de.calrorio.app.pragma.core;

import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Pure utility methods for task-related calculations.
 * Contains work-related calculations for progress, overrun, and metrics.
 * 
 * <p>The Optional-returning methods return Optional.empty() if required
 * inputs are missing.</p>
 */
public final class TaskCalculations
{
	private TaskCalculations()
	{
		// Utility class - prevent instantiation
	}

	/**
	 * Calculates the remaining work for a task.
	 * Remaining work is estimated current work minus actual work, floored at zero.
	 *
	 * @param task the task to calculate remaining work for
	 * @return Optional containing the remaining work, or empty if estimate or actual is missing
	 */
	public static Optional<Double> calculateRemainingWork(Task<?, ?> task)
	{
		Objects.requireNonNull(task, "task");
		// Both estimate and actual must be present. The floor turns an overrun into 0 instead of a
		// negative value: est 8, act 3 gives 5; est 8, act 10 gives 0.
		return task.workEstimateCurrent()
				.flatMap(est -> task.workActual()
						.map(act -> Math.max(0.0, est - act)));
	}

	/**
	 * Calculates the progress of a task as a percentage.
	 * Uses actual work and remaining work to calculate percentage.
	 * Percentage is clamped to 0–100 and guards against division by zero.
	 *
	 * @param task the task to calculate progress for
	 * @return Optional containing the progress percentage (0–100), or empty if actual or estimate is missing
	 */
	public static Optional<Double> calculateProgress(Task<?, ?> task)
	{
		Objects.requireNonNull(task, "task");
		return task.workActual().flatMap(act ->
			calculateRemainingWork(task).map(rem ->
			{
				// Because rem is floored, total equals max(est, act) for non-negative inputs. Act
				// 3 and est 8 give 3/8 = 37.5%; act 10 and est 8 give 10/10 = 100%.
				double total = act + rem;
				// Both values zero (or negative inputs) would divide by zero or below it, so this
				// reports 0%.
				if (total <= 0.0)
				{
					return 0.0;
				}
				double pct = act / total * 100.0;
				// Clamp covers negative inputs that validation flags but nothing here rejects. Act
				// -2 and est 5 give -2/5 = -40%, clamped to 0.
				return Math.min(100.0, Math.max(0.0, pct));
			})
		);
	}

	/**
	 * Determines whether the task is overrun, i.e. actual work &gt; current estimate.
	 *
	 * @param task the task to check
	 * @return true if actual &gt; estimate, false otherwise (including missing data)
	 */
	public static boolean isOverrun(Task<?, ?> task)
	{
		Objects.requireNonNull(task, "task");
		// Missing estimate or actual counts as not overrun instead of empty.
		return calculateOverrun(task)
				.map(overrun -> overrun > 0.0)
				.orElse(false);
	}

	/**
	 * Calculates the overrun amount.
	 * Returns actual - estimate if positive, otherwise 0.
	 *
	 * @param task the task to calculate overrun for
	 * @return Optional containing the overrun amount (≥ 0), or empty if actual or estimate is missing
	 */
	public static Optional<Double> calculateOverrun(Task<?, ?> task)
	{
		Objects.requireNonNull(task, "task");
		return task.workEstimateCurrent()
				.flatMap(est -> task.workActual()
					.map(act -> Math.max(0.0, act - est)));
	}

	/**
	 * Calculates the variance between current and initial estimate (scope/estimate drift).
	 *
	 * @param task the task to calculate variance for
	 * @return Optional containing the variance (current - initial), or empty if either estimate is missing
	 */
	public static Optional<Double> calculateEstimateVariance(Task<?, ?> task)
	{
		Objects.requireNonNull(task, "task");
		// Positive means the estimate grew: initial 10, current 12 gives 2.
		return task.workEstimateInitial().flatMap(init ->
			task.workEstimateCurrent().map(curr -> curr - init));
	}

	/**
	 * Aggregates estimated work (current) by summing leaf tasks.
	 *
	 * @param <G> task group type
	 * @param <T> task type
	 * @param root task graph root
	 * @return sum of workEstimateCurrent over leaf tasks (missing values treated as 0)
	 */
	public static <G extends TaskGroup<? extends Task<G, T>>, T extends Task<G, T>>
	double aggregateLeafWorkEstimateCurrent(T root)
	{
		Objects.requireNonNull(root, "root");
		// Only leaves are summed, so a parent's own estimate is ignored and not counted twice.
		Set<T> leaves = TaskGraphAlgorithms.collectLeaves(root);
		return leaves.stream()
				.mapToDouble(t -> t.workEstimateCurrent().orElse(0.0))
				.sum();
	}

	/**
	 * Aggregates actual work by summing leaf tasks.
	 *
	 * @param <G> task group type
	 * @param <T> task type
	 * @param root task graph root
	 * @return sum of workActual over leaf tasks (missing values treated as 0)
	 */
	public static <G extends TaskGroup<? extends Task<G, T>>, T extends Task<G, T>>
	double aggregateLeafWorkActual(T root)
	{
		Objects.requireNonNull(root, "root");
		Set<T> leaves = TaskGraphAlgorithms.collectLeaves(root);
		return leaves.stream()
				.mapToDouble(t -> t.workActual().orElse(0.0))
				.sum();
	}
}
