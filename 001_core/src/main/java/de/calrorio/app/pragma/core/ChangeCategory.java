package de.calrorio.app.pragma.core;

/**
 * Category of change operations for logging and tracking.
 */
public enum ChangeCategory
{
	/** Creation of a new entity */
	CREATE,
	/** Update of an existing entity */
	UPDATE,
	/** Deletion of an entity */
	DELETE,
	/** Assignment operations (add/remove assignments) */
	ASSIGNMENT,
	/** Membership operations (add/remove members) */
	MEMBERSHIP,
	/** Availability changes for team members */
	AVAILABILITY
}
