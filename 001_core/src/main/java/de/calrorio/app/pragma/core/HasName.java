package de.calrorio.app.pragma.core;

/**
 * Interface for entities that have a name.
 * 
 * <p>This is the base interface for entities that only need a name property,
 * without parent-child relationships (like TaskGroup).</p>
 */
public interface HasName
{
	/**
	 * Returns the name of this entity.
	 */
	String name();
}
