package de.calrorio.app.pragma.core;

/**
 * Lightweight representation of a Task with minimal attributes for display
 * in simple lists or dropdowns.
 * Contains basic identification attributes without complex relationships or dates.
 * Useful for displaying task lists or selection controls.
 */
public interface RawTask extends HasId<Long>, HasName
{
}
