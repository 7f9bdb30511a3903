package de.calrorio.app.pragma.core;

import java.util.Optional;

/**
 * Interface for tasks that support parent-child relationships.
 * 
 * <p>Provides read access to parent task associations.</p>
 * 
 * <p>For mutable access, see {@link HasMutableParentTask}.</p>
 * 
 * @param <T> the type of parent task
 */
public interface HasParentTask<T>
{
	/**
	 * Returns the parent task.
	 * 
	 * @return Optional containing the parent task, or empty if this is a root task
	 */
	Optional<T> parentTask();
}
