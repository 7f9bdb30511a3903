package de.calrorio.app.pragma.core;

/**
 * Interface for entities with a mutable name.
 */
public interface HasMutableName extends HasName
{
	/**
	 * Sets the name.
	 * 
	 * @param name the entity name
	 * @return this entity for method chaining
	 */
	HasMutableName name(String name);
}
