package de.calrorio.app.pragma.core;

import java.util.Optional;
import java.util.Set;

/**
 * Interface for tasks that support predecessor relationships (DAG - Directed Acyclic Graph).
 * 
 * <p>Provides read access to predecessor tasks (dependencies).</p>
 * 
 * <p>For mutable access, see {@link HasMutablePredecessors}.</p>
 * 
 * @param <T> the type of predecessor task
 */
public interface HasPredecessors<T>
{
	/**
	 * Returns the predecessor tasks (dependencies).
	 * 
	 * @return Optional set containing the direct predecessor tasks
	 */
	Optional<Set<T>> predecessors();
}
