package de.calrorio.app.pragma.core;

import org.jspecify.annotations.Nullable;

/**
 * Mutable variant of {@link HasParentTask} allowing manipulation of a parent task.
 * 
 * @param <T> the type of the parent task
 */
public interface HasMutableParentTask<T> extends HasParentTask<T>
{
	/**
	 * Sets the parent task.
	 * 
	 * @param parentTask the parent task, or null to clear
	 * @return this task for method chaining
	 */
	T parentTask(@Nullable T parentTask);
}
