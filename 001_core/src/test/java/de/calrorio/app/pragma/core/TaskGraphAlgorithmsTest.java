/*
 * Checks cycle detection and topological sorting on the successor graph of task beans, and the
 * collection of leaves, descendants, ancestors and transitive predecessors and successors.
 */
package de.calrorio.app.pragma.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.Test;

import de.calrorio.app.pragma.core.bean.TaskBean;

class TaskGraphAlgorithmsTest
{
	@Test
	void findsCyclesOnlyWhereThereAreSome()
	{
		// This builds the chain a -> b -> c. The expectations read the first argument as the start
		// of a proposed edge, so c -> a closes a loop, a -> a always does, and a -> c does not.
		TaskBean a = new TaskBean().id(1L);
		TaskBean b = new TaskBean().id(2L);
		TaskBean c = new TaskBean().id(3L);
		a.addSuccessor(b);
		b.addSuccessor(c);
		Map<Long, TaskBean> byId = Map.of(1L, a, 2L, b, 3L, c);

		assertTrue(TaskGraphAlgorithms.causesCycle(c, a));
		assertTrue(TaskGraphAlgorithms.causesCycle(a, a));
		assertFalse(TaskGraphAlgorithms.causesCycle(a, c));
		// These are the same checks by id, resolving each task through a lookup that returns empty
		// for an unknown id.
		assertTrue(TaskGraphAlgorithms.wouldCreateCycle(3L, 1L, id -> Optional.ofNullable(byId.get(id))));
		assertFalse(TaskGraphAlgorithms.wouldCreateCycle(1L, 3L, id -> Optional.ofNullable(byId.get(id))));
		assertFalse(TaskGraphAlgorithms.hasCycle(a));

		c.addSuccessor(a);
		assertTrue(TaskGraphAlgorithms.hasCycle(a));
		assertThrows(IllegalStateException.class, () -> TaskGraphAlgorithms.topologicalSort(List.of(a, b, c)));

		// Removing c as a predecessor of a must also drop the edge that was added from c's side,
		// since the cycle is then expected to be gone. The sort then follows the dependencies
		// whatever the input order is.
		a.removePredecessor(c);
		assertFalse(TaskGraphAlgorithms.hasCycle(a));
		assertEquals(List.of(a, b, c), TaskGraphAlgorithms.topologicalSort(List.of(c, b, a)));
	}

	@Test
	void collectsHierarchyAndTransitiveDependencies()
	{
		TaskBean root = new TaskBean();
		TaskBean mid = new TaskBean();
		TaskBean leaf1 = new TaskBean();
		TaskBean leaf2 = new TaskBean();
		root.addSubTask(mid);
		// The link is made from the child side, yet leaf1 is expected among mid's sub-tasks and
		// leaves.
		leaf1.parentTask(mid);
		mid.addSubTask(leaf2);

		assertEquals(Set.of(leaf1, leaf2), TaskGraphAlgorithms.collectLeaves(root));
		assertEquals(Set.of(mid, leaf1, leaf2), TaskGraphAlgorithms.collectDescendants(root));
		assertEquals(List.of(mid, root), TaskGraphAlgorithms.collectAncestors(leaf1));

		leaf1.addSuccessor(leaf2);
		// A dependency edge may run from a leaf to the root of its own hierarchy.
		leaf2.addSuccessor(root);
		assertEquals(Set.of(leaf1, leaf2), TaskGraphAlgorithms.collectAllPredecessors(root));
		assertEquals(Set.of(leaf2, root), TaskGraphAlgorithms.collectAllSuccessors(leaf1));
	}
}
