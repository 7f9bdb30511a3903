package de.calrorio.app.pragma.core;

/**
 * Interface for tasks that belong to a task group.
 * 
 * <p>Provides read access to task group associations.</p>
 * 
 * <p>For mutable access, see {@link HasMutableTaskGroup}.</p>
 * 
 * @param <G> the type of the task group
 */
public interface HasTaskGroup<G extends TaskGroup<?>>
{
	/**
	 * Returns the task group.
	 * 
	 * @return the task group
	 */
	G taskGroup();

}
