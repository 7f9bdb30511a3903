/*
 * Checks the validation rules. A bad schedule order, a negative work figure or a blank name each
 * give an error. A closed task without actual work, or actual work above the estimate, gives only
 * a warning. validate is expected to merge all the rules.
 */
package de.calrorio.app.pragma.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.calrorio.app.pragma.core.bean.TaskBean;

class TaskValidationRulesTest
{
	/**
	 * A fixed date keeps the schedules independent of the day the test runs.
	 */
	private static final LocalDate START = LocalDate.of(2026, 3, 2);

	@Test
	void acceptsAPlausibleTask()
	{
		TaskBean task = new TaskBean().name("Plan").scheduledStart(START).scheduledFinish(START.plusDays(3))
				.workEstimateInitial(8.0).workEstimateCurrent(8.0).workActual(5.0);

		// Equality with valid() needs both lists to be empty, so this task must give no warning
		// either.
		assertEquals(ValidationResult.valid(), TaskValidationRules.validate(task));
	}

	@Test
	void reportsErrorsForScheduleWorkAndName()
	{
		assertFalse(TaskValidationRules.validateSchedule(new TaskBean().scheduledStart(START).scheduledFinish(START.minusDays(1))).isValid());
		assertFalse(TaskValidationRules.validateWork(new TaskBean().workEstimateInitial(-1.0)).isValid());
		assertFalse(TaskValidationRules.validateWork(new TaskBean().workEstimateCurrent(-1.0)).isValid());
		assertFalse(TaskValidationRules.validateWork(new TaskBean().workActual(-1.0)).isValid());
		// A name of only spaces counts as blank.
		assertFalse(TaskValidationRules.validateAttributes(new TaskBean().name("  ")).isValid());
	}

	@Test
	void warnsAboutClosedTaskWithoutWorkAndActualOverEstimate()
	{
		// The warning depends on the CLOSED status; the same task while open gives none.
		ValidationResult closedWithoutWork = TaskValidationRules.validateWork(new TaskBean().status(TaskStatus.CLOSED).workEstimateCurrent(4.0));
		assertTrue(closedWithoutWork.isValid());
		assertEquals(1, closedWithoutWork.warnings().size());

		ValidationResult openWithoutWork = TaskValidationRules.validateWork(new TaskBean().workEstimateCurrent(4.0));
		assertEquals(List.of(), openWithoutWork.warnings());

		// Actual 6 above current 4 gives a warning but leaves the result valid.
		ValidationResult overEstimate = TaskValidationRules.validateWork(new TaskBean().workEstimateCurrent(4.0).workActual(6.0));
		assertTrue(overEstimate.isValid());
		assertEquals(1, overEstimate.warnings().size());
	}

	@Test
	void validateMergesAllRules()
	{
		// There are three errors: the empty name, the finish one day before the start, and the
		// negative initial estimate. The one warning is the closed status without actual work.
		TaskBean task = new TaskBean().name("").scheduledStart(START).scheduledFinish(START.minusDays(1))
				.workEstimateInitial(-1.0).workEstimateCurrent(4.0).status(TaskStatus.CLOSED);

		ValidationResult result = TaskValidationRules.validate(task);

		assertEquals(3, result.errors().size());
		assertEquals(1, result.warnings().size());
	}
}
