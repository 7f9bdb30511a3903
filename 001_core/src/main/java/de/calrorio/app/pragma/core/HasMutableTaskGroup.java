package de.calrorio.app.pragma.core;

/**
 * Mutable variant of {@link HasTaskGroup} that allows changing the task group.
 * 
 * @param <G> the type of the task group
 */
public interface HasMutableTaskGroup<G extends TaskGroup<?>> extends HasTaskGroup<G> 
{
	/**
	 * Sets the task group for this entity.
	 * 
	 * @param taskGroup the task group to set
	 * @return this entity for method chaining
	 */
	HasMutableTaskGroup<G> taskGroup(G taskGroup);
}
