/*
 * Static helpers that route the task view's cycle checks to TaskGraphAlgorithms.
 */
package de.calrorio.app.pragma.fx.task.view;

import de.calrorio.app.pragma.core.TaskGraphAlgorithms;
import de.calrorio.app.pragma.core.bean.TaskBean;

import java.util.Optional;
import java.util.function.Function;

/**
 * Task-graph rules used by the UI.
 */
final class TaskRelationRules
  {
    private TaskRelationRules()
      {
        // static helpers only
      }

    static boolean wouldCreateCycle(final Long predecessorId,
                                    final Long successorId,
                                    final Function<Long, Optional<TaskBean>> taskProvider)
      {
        // Returns the core verdict for the predecessorId-to-successorId link, and
        // taskProvider::apply adapts the Function to the core method's parameter type.
        return TaskGraphAlgorithms.wouldCreateCycle(predecessorId, successorId, taskProvider::apply);
      }
  }
