package de.calrorio.app.pragma.core;

/**
 * Mutable variant of {@link HasSuccessors} allowing manipulation of successors.
 * 
 * @param <T> the type of successor entity
 */
public interface HasMutableSuccessors<T> extends HasSuccessors<T>
{
	/**
	 * Adds a successor.
	 * 
	 * @param successor the successor to add
	 */
	void addSuccessor(T successor);
	
	/**
	 * Removes a successor.
	 * 
	 * @param successor the successor to remove
	 */
	void removeSuccessor(T successor);
}
