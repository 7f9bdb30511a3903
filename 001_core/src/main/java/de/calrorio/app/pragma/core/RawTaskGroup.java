package de.calrorio.app.pragma.core;

/**
 * Lightweight representation of a TaskGroup with minimal attributes for display
 * in simple lists or dropdowns.
 * Contains only the essential identification attributes without complex relationships.
 * Useful for displaying group lists or selection controls.
 */
public interface RawTaskGroup extends HasId<Long>, HasName
{
}
