package de.calrorio.app.pragma.core;

import org.jspecify.annotations.Nullable;

/**
 * Marker interface for entities that have an identifier.
 * 
 * @param <ID> the type of the identifier (e.g., Long, UUID)
 */
public interface HasId<ID>
{
	/**
	 * Returns the identifier of this entity.
	 * 
	 * @return the entity ID, or null if not yet persisted
	 */
	@Nullable
	ID id();
}
