/*
 * Mutable task whose plain fields use fluent setters that return this, while the parent/sub-task
 * and predecessor/successor links are synced by calls back and forth. Each sync step stops once a
 * set add or remove reports no change, or once the parent already matches, so a change started
 * from either side settles after one round trip. No equals or hashCode is declared, so the linked
 * sets hold distinct instances in the order they were added.
 */
package de.calrorio.app.pragma.core.bean;

import java.time.LocalDate;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import org.jspecify.annotations.Nullable;

import de.calrorio.app.pragma.core.Task;
import de.calrorio.app.pragma.core.TaskGroup;
import de.calrorio.app.pragma.core.TaskStatus;

/**
 * Plain mutable task.
 *
 * <p>Relations are kept in step on both sides: adding a successor makes this task its predecessor
 * and the reverse, adding a sub-task sets its parent, and removing undoes both sides.
 * Tasks are equal only to themselves.</p>
 */
public class TaskBean implements Task<TaskGroup<TaskBean>, TaskBean>
{
	private @Nullable Long id;
	private String name = "";
	private @Nullable TaskGroup<TaskBean> taskGroup;
	private @Nullable TaskBean parent;
	/**
	 * Membership is by identity, and the LinkedHashSet keeps sub-tasks in the order they were
	 * added.
	 */
	private final Set<TaskBean> subTasks = new LinkedHashSet<>();
	private final Set<TaskBean> predecessors = new LinkedHashSet<>();
	private final Set<TaskBean> successors = new LinkedHashSet<>();
	private TaskStatus status = TaskStatus.OPEN;
	private @Nullable LocalDate scheduledStart;
	private @Nullable LocalDate scheduledFinish;
	private @Nullable Double workEstimateInitial;
	private @Nullable Double workEstimateCurrent;
	private @Nullable Double workActual;

	@Override
	public @Nullable Long id()
	{
		return id;
	}

	public TaskBean id(@Nullable Long id)
	{
		this.id = id;
		return this;
	}

	@Override
	public String name()
	{
		return name;
	}

	@Override
	public TaskBean name(String name)
	{
		this.name = name;
		return this;
	}

	@Override
	public @Nullable TaskGroup<TaskBean> taskGroup()
	{
		return taskGroup;
	}

	@Override
	public TaskBean taskGroup(@Nullable TaskGroup<TaskBean> taskGroup)
	{
		this.taskGroup = taskGroup;
		return this;
	}

	@Override
	public Optional<TaskBean> parentTask()
	{
		return Optional.ofNullable(parent);
	}

	/**
	 * The parent is set before the old parent is told, so removeSubTask sees subTask.parent !=
	 * this and does not call back. For example, moving c from p to q sets parent to q, and p then
	 * drops c without replying. After that, q.addSubTask(c) adds c and calls c.parentTask(q),
	 * which returns at once because old == q.
	 */
	@Override
	public TaskBean parentTask(@Nullable TaskBean parentTask)
	{
		TaskBean old = parent;
		if (old != parentTask)
		{
			parent = parentTask;
			if (old != null)
			{
				old.removeSubTask(this);
			}
			if (parentTask != null)
			{
				parentTask.addSubTask(this);
			}
		}
		return this;
	}

	/**
	 * Returns the field itself, so changes made through it skip the calls that update the other
	 * side.
	 */
	@Override
	public Optional<Set<TaskBean>> subTasks()
	{
		return Optional.of(subTasks);
	}

	@Override
	public void addSubTask(TaskBean subTask)
	{
		// A repeated add returns false here, which ends the call back from parentTask.
		if (subTasks.add(subTask))
		{
			subTask.parentTask(this);
		}
	}

	/**
	 * The parent check lets an entry be removed without clearing a parent that now points to
	 * another task.
	 */
	@Override
	public void removeSubTask(TaskBean subTask)
	{
		if (subTasks.remove(subTask) && subTask.parent == this)
		{
			subTask.parentTask(null);
		}
	}

	@Override
	public Optional<Set<TaskBean>> predecessors()
	{
		return Optional.of(predecessors);
	}

	/**
	 * For example, a.addPredecessor(b) adds b, then b.addSuccessor(a) adds a and calls
	 * a.addPredecessor(b). That add now returns false, which ends the chain; removal mirrors this
	 * through remove's return value.
	 */
	@Override
	public void addPredecessor(TaskBean predecessor)
	{
		if (predecessors.add(predecessor))
		{
			predecessor.addSuccessor(this);
		}
	}

	@Override
	public void removePredecessor(TaskBean predecessor)
	{
		if (predecessors.remove(predecessor))
		{
			predecessor.removeSuccessor(this);
		}
	}

	@Override
	public Optional<Set<TaskBean>> successors()
	{
		return Optional.of(successors);
	}

	@Override
	public void addSuccessor(TaskBean successor)
	{
		if (successors.add(successor))
		{
			successor.addPredecessor(this);
		}
	}

	@Override
	public void removeSuccessor(TaskBean successor)
	{
		if (successors.remove(successor))
		{
			successor.removePredecessor(this);
		}
	}

	@Override
	public TaskStatus status()
	{
		return status;
	}

	public TaskBean status(TaskStatus status)
	{
		this.status = status;
		return this;
	}

	@Override
	public Optional<LocalDate> scheduledStart()
	{
		return Optional.ofNullable(scheduledStart);
	}

	public TaskBean scheduledStart(@Nullable LocalDate scheduledStart)
	{
		this.scheduledStart = scheduledStart;
		return this;
	}

	@Override
	public Optional<LocalDate> scheduledFinish()
	{
		return Optional.ofNullable(scheduledFinish);
	}

	public TaskBean scheduledFinish(@Nullable LocalDate scheduledFinish)
	{
		this.scheduledFinish = scheduledFinish;
		return this;
	}

	@Override
	public Optional<Double> workEstimateInitial()
	{
		return Optional.ofNullable(workEstimateInitial);
	}

	public TaskBean workEstimateInitial(@Nullable Double workEstimateInitial)
	{
		this.workEstimateInitial = workEstimateInitial;
		return this;
	}

	@Override
	public Optional<Double> workEstimateCurrent()
	{
		return Optional.ofNullable(workEstimateCurrent);
	}

	public TaskBean workEstimateCurrent(@Nullable Double workEstimateCurrent)
	{
		this.workEstimateCurrent = workEstimateCurrent;
		return this;
	}

	@Override
	public Optional<Double> workActual()
	{
		return Optional.ofNullable(workActual);
	}

	public TaskBean workActual(@Nullable Double workActual)
	{
		this.workActual = workActual;
		return this;
	}
}
