/*
 * Gantt view component: a DefaultFXCView typed with GanttService and GanttController.
 */
package de.calrorio.app.pragma.fx.task.gantt;

import de.calrorio.lib.fx.comp.DefaultFXCView;

import jakarta.enterprise.context.Dependent;

@Dependent
public class Gantt extends DefaultFXCView<Gantt, GanttService, GanttController>
  {
    /**
     * Public access to the inherited controller().
     */
    public GanttController getController()          { return controller(); }
  }
