package de.calrorio.app.pragma.core;

import de.calrorio.lib.jpa.core.Entity;

/***************************************************************************************************
 *	JPA entity interface for task groups.
 **************************************************************************************************/
public interface PersistentTaskGroup<T extends Task<?,?>> extends TaskGroup<T>, Entity<Long> 
{
}
