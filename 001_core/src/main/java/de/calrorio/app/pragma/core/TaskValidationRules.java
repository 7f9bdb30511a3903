package de.calrorio.app.pragma.core;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Pure validation rules for Task entities.
 * Contains business rule validation logic without side effects.
 */
public final class TaskValidationRules
{
	private TaskValidationRules()
	{
		// Utility class - prevent instantiation
	}

	/**
	 * Validates the schedule of a task.
	 *
	 * @param task the task to validate
	 * @return ValidationResult containing schedule validation errors
	 */
	public static ValidationResult validateSchedule(Task<?, ?> task)
	{
		Objects.requireNonNull(task, "task");

		Optional<LocalDate> start = task.scheduledStart();
		Optional<LocalDate> finish = task.scheduledFinish();

		// Equal dates are valid. If either date is missing, nothing is checked.
		if (start.isPresent() && finish.isPresent() && finish.get().isBefore(start.get()))
		{
			return ValidationResult.error(
				"Scheduled finish (" + finish.get() + ") cannot be before scheduled start (" + start.get() + ")"
			);
		}

		return ValidationResult.valid();
	}

	/**
	 * Validates the work estimates and actuals of a task.
	 *
	 * @param task the task to validate
	 * @return ValidationResult containing work estimate validation errors and warnings
	 */
	public static ValidationResult validateWork(Task<?, ?> task)
	{
		Objects.requireNonNull(task, "task");

		List<String> errors = new ArrayList<>();
		List<String> warnings = new ArrayList<>();

		// Zero is allowed; only negative values are errors.
		task.workEstimateInitial().ifPresent(val ->
		{
			if (val < 0) errors.add("Initial work estimate cannot be negative: " + val);
		});
		task.workEstimateCurrent().ifPresent(val ->
		{
			if (val < 0) errors.add("Current work estimate cannot be negative: " + val);
		});
		task.workActual().ifPresent(val ->
		{
			if (val < 0) errors.add("Actual work cannot be negative: " + val);
		});

		// Rule: If status is CLOSED, actual should not be zero if there was estimated work
		if (task.status() == TaskStatus.CLOSED)
		{
			// Missing values count as 0, so a closed task with estimate 5 and no actual gets a
			// warning.
			double currentEst = task.workEstimateCurrent().orElse(0.0);
			double actual = task.workActual().orElse(0.0);

			// This is only a warning, so validity is unaffected.
			if (currentEst > 0 && actual == 0)
			{
				warnings.add("Task is marked CLOSED but has zero actual work recorded despite estimated work of " + currentEst + "h.");
			}
		}

		// Rule: warn if actual work exceeds a positive current estimate
		task.workEstimateCurrent().ifPresent(est ->
			task.workActual().ifPresent(actual ->
			{
				// A zero estimate is excluded. Estimate 8 and actual 10 warn "by 2.0h".
				if (actual > est && est > 0)
				{
					warnings.add("Actual work (" + actual + "h) exceeds current estimate (" + est + "h) by " + (actual - est) + "h.");
				}
			})
		);

		return ValidationResult.of(errors, warnings);
	}

	/**
	 * Validates the basic attributes of a task.
	 *
	 * @param task the task to validate
	 * @return ValidationResult containing attribute validation errors
	 */
	public static ValidationResult validateAttributes(Task<?, ?> task)
	{
		Objects.requireNonNull(task, "task");

		// Whitespace-only names count as blank.
		if (task.name() == null || task.name().trim().isEmpty())
		{
			return ValidationResult.error("Task name must not be blank.");
		}

		return ValidationResult.valid();
	}

	/**
	 * Performs all validation rules on a task.
	 *
	 * @param task the task to validate
	 * @return ValidationResult containing all validation errors
	 */
	public static ValidationResult validate(Task<?, ?> task)
	{
		Objects.requireNonNull(task, "task");

		// All three checks always run, with no short circuit, so every problem is reported at
		// once.
		ValidationResult attributesResult = validateAttributes(task);
		ValidationResult scheduleResult = validateSchedule(task);
		ValidationResult workResult = validateWork(task);

		return attributesResult.merge(scheduleResult).merge(workResult);
	}
}
