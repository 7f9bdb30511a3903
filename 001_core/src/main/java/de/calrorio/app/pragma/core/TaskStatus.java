package de.calrorio.app.pragma.core;

/**
 * Status of a task.
 */
public enum TaskStatus
{
	/**
	 * Task is open; new tasks start in this state.
	 */
	OPEN,
	
	/**
	 * Task is closed (done).
	 */
	CLOSED
}
