package de.calrorio.app.pragma.core;

import java.util.Optional;
import java.util.Set;

/**
 * Interface for tasks that support sub-task relationships (composition hierarchy).
 * 
 * <p>Provides read access to sub-task associations. Composition represents
 * a part-of relationship.</p>
 * 
 * <p>For mutable access, see {@link HasMutableSubTasks}.</p>
 * 
 * @param <T> the type of sub-task entity
 */
public interface HasSubTasks<T>
{
	/**
	 * Returns the sub-tasks.
	 * 
	 * @return Optional set containing the sub-tasks
	 */
	Optional<Set<T>> subTasks();
}
