package de.calrorio.lib.jpa.core;

/**
 * Stand-in for the maker's library de.calrorio.lib.jpa.core, which this project does not hold:
 * the type that persistent entities extend; pragma's files call none of its members.
 *
 * @param <ID> the type of the identifier
 */
public interface Entity<ID>
{
}
