/*
 * Checks that TaskRelationRules.wouldCreateCycle, given two ids and a lookup, reports the cycle
 * that an edge from build back to design would close. It reports none for design to build, which
 * already exists.
 */
package de.calrorio.app.pragma.fx.task.view;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.calrorio.app.pragma.core.bean.TaskBean;

import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class TaskRelationRulesTest
  {
    @Test
    void findsTheCycleThatANewEdgeWouldClose()
      {
        TaskBean design = new TaskBean().id(1L);
        TaskBean build = new TaskBean().id(2L);
        design.addSuccessor(build);
        Map<Long, TaskBean> tasks = Map.of(1L, design, 2L, build);

        assertTrue(TaskRelationRules.wouldCreateCycle(2L, 1L, id -> Optional.ofNullable(tasks.get(id))));
        assertFalse(TaskRelationRules.wouldCreateCycle(1L, 2L, id -> Optional.ofNullable(tasks.get(id))));
      }
  }
