/*
 * Declares no members; all it has comes from GanttService.
 */
package de.calrorio.app.pragma.fx.task.gantt;

public class GanttController implements GanttService
  {
  }
