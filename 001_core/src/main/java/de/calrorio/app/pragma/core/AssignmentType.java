package de.calrorio.app.pragma.core;

/**
 * Type of assignment relationship.
 */
public enum AssignmentType
{
	/**
	 * Responsible for the task (owns accountability).
	 */
	RESPONSIBLE,
	
	/**
	 * Assigned to perform work on the task.
	 */
	ASSIGNEE
}
