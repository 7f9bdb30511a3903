package de.calrorio.app.pragma.core;

import java.util.Optional;
import java.util.Set;

/***************************************************************************************************
 *	Interface for task groups containing tasks.
 *
 *	<p>TaskGroup extends {@link HasMutableName}, which guarantees the entity has a name
 *	and supports mutable operations.</p>
 *
 *	@param <T>  the kind of tasks which are part of it
 **************************************************************************************************/
public interface TaskGroup<T extends Task<?,?>>
	extends RawTaskGroup, HasMutableName
{
	/***********************************************************************************************
	 *	getter for tasks
	 *	@return the tasks of this group
	 **********************************************************************************************/
	Optional<Set<T>> tasks();
	
	/***********************************************************************************************
	 *	Fügt eine Task hinzu.
	 *	@param task the task to add
	 **********************************************************************************************/
	void addTask (T task);
	
	/***********************************************************************************************
	 *	Entfernt eine Task.
	 *	@param task the task to remove
	 **********************************************************************************************/
	void removeTask (T task);
}
