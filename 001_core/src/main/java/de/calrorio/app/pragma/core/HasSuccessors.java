package de.calrorio.app.pragma.core;

import java.util.Optional;
import java.util.Set;

/**
 * Interface for tasks that support successor relationships (DAG - Directed Acyclic Graph).
 * 
 * <p>Provides read access to successor tasks (dependencies).</p>
 * 
 * <p>For mutable access, see {@link HasMutableSuccessors}.</p>
 * 
 * @param <T> the type of successor task
 */
public interface HasSuccessors<T>
{
	/**
	 * Returns the successor tasks (dependent tasks).
	 * 
	 * @return Optional set containing the direct successor tasks
	 */
	Optional<Set<T>> successors();
}
