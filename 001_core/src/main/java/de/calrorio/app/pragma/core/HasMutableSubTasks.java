package de.calrorio.app.pragma.core;

/**
 * Mutable variant of {@link HasSubTasks} allowing manipulation of sub-tasks.
 * 
 * @param <T> the type of sub-task entity
 */
public interface HasMutableSubTasks<T> extends HasSubTasks<T>
{
	/**
	 * Adds a sub-task.
	 * 
	 * @param subTask the sub-task to add
	 */
	void addSubTask(T subTask);
	
	/**
	 * Removes a sub-task.
	 * 
	 * @param subTask the sub-task to remove
	 */
	void removeSubTask(T subTask);
}
