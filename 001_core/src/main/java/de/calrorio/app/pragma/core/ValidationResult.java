package de.calrorio.app.pragma.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a validation: the errors, which make it invalid, and the warnings, which do not.
 *
 * @param errors the error messages
 * @param warnings the warning messages
 */
public record ValidationResult(List<String> errors, List<String> warnings)
{
	public ValidationResult
	{
		errors = List.copyOf(errors);
		warnings = List.copyOf(warnings);
	}

	/**
	 * @return a result without errors and warnings
	 */
	public static ValidationResult valid()
	{
		return new ValidationResult(List.of(), List.of());
	}

	/**
	 * @param message the error message
	 * @return a result with this one error
	 */
	public static ValidationResult error(String message)
	{
		return new ValidationResult(List.of(message), List.of());
	}

	/**
	 * @param errors the error messages
	 * @param warnings the warning messages
	 * @return a result with these errors and warnings
	 */
	public static ValidationResult of(List<String> errors, List<String> warnings)
	{
		return new ValidationResult(errors, warnings);
	}

	/**
	 * @param other the result to merge with this one
	 * @return a result with the errors and warnings of both
	 */
	public ValidationResult merge(ValidationResult other)
	{
		List<String> mergedErrors = new ArrayList<>(errors);
		mergedErrors.addAll(other.errors());
		List<String> mergedWarnings = new ArrayList<>(warnings);
		mergedWarnings.addAll(other.warnings());
		return new ValidationResult(mergedErrors, mergedWarnings);
	}

	/**
	 * @return true if there are no errors
	 */
	public boolean isValid()
	{
		return errors.isEmpty();
	}
}
