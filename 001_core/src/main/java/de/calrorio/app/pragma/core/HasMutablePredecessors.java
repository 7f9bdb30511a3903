package de.calrorio.app.pragma.core;

/**
 * Mutable variant of {@link HasPredecessors} allowing manipulation of predecessors.
 * 
 * @param <T> the type of predecessor entity
 */
public interface HasMutablePredecessors<T> extends HasPredecessors<T>
{
	/**
	 * Adds a predecessor.
	 * 
	 * @param predecessor the predecessor to add
	 */
	void addPredecessor(T predecessor);
	
	/**
	 * Removes a predecessor.
	 * 
	 * @param predecessor the predecessor to remove
	 */
	void removePredecessor(T predecessor);
}
