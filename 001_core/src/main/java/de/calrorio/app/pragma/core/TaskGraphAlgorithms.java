package de.calrorio.app.pragma.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.function.Function;

import org.jspecify.annotations.Nullable;

/**
 * Pure algorithms for Task graph operations.
 * Contains all graph-related logic without side effects.
 */
public final class TaskGraphAlgorithms
{
	private TaskGraphAlgorithms() 
	{
		// Utility class - prevent instantiation
	}

	/**
	 * Determines whether adding a predecessor-successor relationship would create a cycle in the DAG.
	 * Works with task objects by checking for a path from successor back to predecessor.
	 *
	 * @param predecessor task that would become predecessor
	 * @param successor task that would become successor
	 * @param <G> type of TaskGroup
	 * @param <T> type of Task
	 * @return true if an edge predecessor → successor would create a cycle
	 */
	public static <G extends TaskGroup<? extends Task<G, T>>, T extends Task<G, T>>
	boolean causesCycle(@Nullable T predecessor, @Nullable T successor) 
	{
		// A null end yields false, not an exception, so callers must reject nulls themselves.
		if (predecessor == null || successor == null)
		{
			return false;
		}
		// A self-edge is always a cycle, with no traversal needed.
		if (predecessor.equals(successor))
		{
			return true;
		}

		// The new edge closes a cycle exactly when the predecessor is already reachable from the
		// successor.
		return hasPath(successor, predecessor);
	}

	/**
	 * Checks if there is a path from source to destination in the DAG.
	 * Uses depth-first search (DFS) with iterative approach.
	 *
	 * @param source source task
	 * @param destination destination task
	 * @param <G> type of TaskGroup
	 * @param <T> type of Task
	 * @return true if a path exists from source to destination
	 */
	public static <G extends TaskGroup<? extends Task<G, T>>, T extends Task<G, T>>
	boolean hasPath(T source, T destination) 
	{
		Objects.requireNonNull(source, "source");
		Objects.requireNonNull(destination, "destination");

		Set<T> visited = new HashSet<>();
		Deque<T> stack = new ArrayDeque<>();
		stack.push(source);

		while (!stack.isEmpty())
		{
			T current = stack.pop();
			// Checked before the visited guard so that source equal to destination returns true.
			if (current.equals(destination))
			{
				return true;
			}
			// A task can be pushed several times before it is popped. This guard expands each task
			// once and stops on existing cycles.
			if (!visited.add(current))
			{
				continue;
			}
			// Only successor edges are followed, so predecessor sets do not affect the result.
			current.successors()
					.orElse(Collections.emptySet())
					.stream()
					.filter(s -> !visited.contains(s))
					.forEach(stack::push);
		}

		return false;
	}

	/**
	 * Detects whether the current graph contains any cycle.
	 *
	 * <p>This is a depth-first search (DFS) with recursion stack cycle detection.</p>
	 *
	 * @param root starting task (must not be null)
	 * @param <G> type of TaskGroup
	 * @param <T> type of Task
	 * @return true if a cycle is reachable from root
	 */
	public static <G extends TaskGroup<? extends Task<G, T>>, T extends Task<G, T>>
	boolean hasCycle(T root)
	{
		Objects.requireNonNull(root, "root");

		Set<T> visited = new HashSet<>();
		Set<T> recursionStack = new HashSet<>();

		return detectCycleDfs(root, visited, recursionStack);
	}

	private static <G extends TaskGroup<? extends Task<G, T>>, T extends Task<G, T>>
	boolean detectCycleDfs(T current, Set<T> visited, Set<T> recursionStack)
	{
		// A task already on the current path means a back edge, which is a cycle. Finished tasks
		// fall through to the visited check and are not rescanned.
		if (recursionStack.contains(current))
		{
			return true;
		}
		if (visited.contains(current))
		{
			return false;
		}

		visited.add(current);
		recursionStack.add(current);

		// Recursion depth grows with the longest successor chain.
		for (T succ : current.successors().orElse(Collections.emptySet()))
		{
			if (detectCycleDfs(succ, visited, recursionStack))
			{
				return true;
			}
		}

		// Removed only after all successors are done, so the stack holds exactly the current path.
		recursionStack.remove(current);
		return false;
	}

	/**
	 * Determines whether adding predecessorId → successorId would create a cycle.
	 * Detects cycles in an existing DAG using a successor-traversal DFS.
	 *
	 * @param predecessorId id of the proposed predecessor
	 * @param successorId id of the proposed successor
	 * @param taskProvider lookup for successor relationships
	 * @return true if an edge predecessor → successor would create a cycle
	 */
	public static boolean wouldCreateCycle(@Nullable Long predecessorId,
				@Nullable Long successorId,
				Function<Long, Optional<? extends Task<?,?>>> taskProvider) 
	{
		if (predecessorId == null || successorId == null)
		{
			return false;
		}
		if (predecessorId.equals(successorId))
		{
			return true;
		}
		// Checked after the shortcuts, so a null provider passes when an id is null or both ids
		// are equal.
		Objects.requireNonNull(taskProvider, "taskProvider");

		Set<Long> visited = new HashSet<>();
		Deque<Long> stack = new ArrayDeque<>();
		stack.push(successorId);

		while (!stack.isEmpty())
		{
			Long currentId = stack.pop();

			if (predecessorId.equals(currentId))
			{
				return true;
			}
			if (!visited.add(currentId))
			{
				continue;
			}

			// An id the provider does not know counts as having no successors. Successors with a
			// null id are skipped, so unsaved tasks break paths.
			taskProvider.apply(currentId)
					.flatMap(task -> task.successors())
					.orElse(Collections.emptySet())
					.stream()
					.map(t -> t.id())
					.filter(id -> id != null && !visited.contains(id))
					.forEach(stack::push);
		}

		return false;
	}

	/**
	 * Traverses the sub-task tree to collect all leaf tasks (tasks without sub-tasks).
	 * If root has no sub-tasks, root itself is the only leaf.
	 *
	 * @param root starting task
	 * @param <G> type of TaskGroup
	 * @param <T> type of Task
	 * @return set of leaf tasks reachable from root
	 */
	public static <G extends TaskGroup<? extends Task<G, T>>, T extends Task<G, T>>
	Set<T> collectLeaves(T root) 
	{
		Objects.requireNonNull(root, "root");

		// Insertion order follows the iteration order of each sub-task set. A task reached twice
		// is kept once.
		Set<T> leaves = new LinkedHashSet<>();
		collectLeavesInternal(root, leaves);
		return leaves;
	}

	private static <G extends TaskGroup<? extends Task<G, T>>, T extends Task<G, T>>
	void collectLeavesInternal(T current, Set<T> leaves) 
	{
		// An empty Optional and an empty set both make the task a leaf.
		Set<T> subs = current.subTasks().orElse(Collections.emptySet());
		if (subs.isEmpty())
		{
			leaves.add(current);
		}
		else
		{
			for (T sub : subs)
			{
				collectLeavesInternal(sub, leaves);
			}
		}
	}

	/**
	 * Collects all descendants of a task in the sub-task hierarchy.
	 *
	 * @param root starting task
	 * @param <G> type of TaskGroup
	 * @param <T> type of Task
	 * @return set of all descendant tasks
	 */
	public static <G extends TaskGroup<? extends Task<G, T>>, T extends Task<G, T>>
	Set<T> collectDescendants(T root) 
	{
		Objects.requireNonNull(root, "root");

		Set<T> descendants = new LinkedHashSet<>();
		collectDescendantsInternal(root, descendants);
		return descendants;
	}

	private static <G extends TaskGroup<? extends Task<G, T>>, T extends Task<G, T>>
	void collectDescendantsInternal(T current, Set<T> descendants) 
	{
		for (T sub : current.subTasks().orElse(Collections.emptySet()))
		{
			// add returns false for a task already collected, which stops repeated descent into
			// shared sub-tasks and ends on cycles. Root is included only if a cycle leads back to
			// it.
			if (descendants.add(sub))
			{
				collectDescendantsInternal(sub, descendants);
			}
		}
	}

	/**
	 * Collects all ancestors of a task by traversing parent relationships.
	 *
	 * @param task starting task
	 * @param <G> type of TaskGroup
	 * @param <T> type of Task
	 * @return list of ancestors ordered from parent to root
	 */
	public static <G extends TaskGroup<? extends Task<G, T>>, T extends Task<G, T>>
	List<T> collectAncestors(T task)
	{
		Objects.requireNonNull(task, "task");

		List<T> ancestors = new ArrayList<>();
		T current = task.parentTask().orElse(null);
		Set<T> seen = new HashSet<>();

		// seen ends the walk if parent links loop. The result runs from the direct parent up to
		// the root.
		while (current != null && seen.add(current))
		{
			ancestors.add(current);
			current = current.parentTask().orElse(null);
		}

		return ancestors;
	}

		/**
		 * Collects all transitive predecessors of a task using a depth-first traversal.
		 * Traverses predecessor edges repeatedly until there are no new tasks.
		 *
		 * @param task starting task
		 * @param <G> type of TaskGroup
		 * @param <T> type of Task
		 * @return set of all tasks that must be completed before {@code task} can start
		 */
		public static <G extends TaskGroup<? extends Task<G, T>>, T extends Task<G, T>>
		Set<T> collectAllPredecessors(T task)
		{
			Objects.requireNonNull(task, "task");

			Set<T> allPredecessors = new LinkedHashSet<>();
			Deque<T> stack = new ArrayDeque<>();
			// Seeded with the direct predecessors, so the task itself appears only if a cycle
			// leads back to it.
			task.predecessors().orElse(Collections.emptySet()).forEach(stack::push);

			while (!stack.isEmpty())
			{
				T current = stack.pop();
				if (allPredecessors.add(current))
				{
					current.predecessors().orElse(Collections.emptySet()).forEach(stack::push);
				}
			}

			return allPredecessors;
		}

		/**
		 * Collects all transitive successors of a task using a depth-first traversal.
		 * Traverses successor edges repeatedly until there are no new tasks.
		 *
		 * @param task starting task
		 * @param <G> type of TaskGroup
		 * @param <T> type of Task
		 * @return set of all tasks that depend on {@code task}
		 */
		public static <G extends TaskGroup<? extends Task<G, T>>, T extends Task<G, T>>
		Set<T> collectAllSuccessors(T task)
		{
			Objects.requireNonNull(task, "task");

			Set<T> allSuccessors = new LinkedHashSet<>();
			Deque<T> stack = new ArrayDeque<>();
			// Seeded with the direct successors, so the task itself appears only if a cycle leads
			// back to it.
			task.successors().orElse(Collections.emptySet()).forEach(stack::push);

			while (!stack.isEmpty())
			{
				T current = stack.pop();
				if (allSuccessors.add(current))
				{
					current.successors().orElse(Collections.emptySet()).forEach(stack::push);
				}
			}

			return allSuccessors;
		}

	/**
	 * Performs a topological sort on a collection of tasks.
	 * Respects predecessor dependencies (predecessor comes before successor).
	 * Uses Kahn's algorithm.
	 *
	 * @param tasks collection of tasks to sort
	 * @param <G> type of TaskGroup
	 * @param <T> type of Task
	 * @return list of tasks sorted topologically
	 * @throws IllegalStateException if a cycle is detected
	 */
	public static <G extends TaskGroup<? extends Task<G, T>>, T extends Task<G, T>>
	List<T> topologicalSort(Collection<T> tasks) 
	{
		Objects.requireNonNull(tasks, "tasks");

		Map<T, Integer> inDegree = new HashMap<>();
		// In-degree counts only predecessors inside the collection; outside dependencies are
		// ignored. Duplicates collapse here.
		Set<T> taskSet = new HashSet<>(tasks);

		for (T task : tasks)
		{
			int deg = 0;
			for (T pred : task.predecessors().orElse(Collections.emptySet()))
			{
				if (taskSet.contains(pred))
				{
					deg++;
				}
			}
			inDegree.put(task, deg);
		}

		Queue<T> queue = new ArrayDeque<>();
		// HashMap order, so ties among independent tasks do not follow input order.
		for (Map.Entry<T, Integer> entry : inDegree.entrySet())
		{
			if (entry.getValue() == 0)
			{
				queue.add(entry.getKey());
			}
		}

		List<T> sorted = new ArrayList<>();
		while (!queue.isEmpty())
		{
			T current = queue.poll();
			sorted.add(current);

			// Degrees come from predecessor sets but are decremented via successor sets. Both must
			// mirror each other, or a task never reaches zero.
			for (T succ : current.successors().orElse(Collections.emptySet()))
			{
				if (taskSet.contains(succ))
				{
					int updated = inDegree.get(succ) - 1;
					inDegree.put(succ, updated);
					if (updated == 0)
					{
						queue.add(succ);
					}
				}
			}
		}

		// Leftover tasks lie on a cycle or on unmatched edges. Compared with taskSet so duplicate
		// inputs do not count.
		if (sorted.size() != taskSet.size())
		{
			throw new IllegalStateException("Dependency cycle detected during topological sort");
		}

		return sorted;
	}
}
