package de.calrorio.app.pragma.core;

/**
 * Type of assignment target.
 */
public enum AssignmentTargetType
{
	/**
	 * Task is assigned to/responsible by a user.
	 */
	USER,
	
	/**
	 * Task is assigned to/responsible of a group.
	 */
	GROUP
}
