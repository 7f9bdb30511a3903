package de.calrorio.app.pragma.fx.task.gantt;

import de.calrorio.lib.fx.comp.FXCService;

/**
 * Contract for Gantt chart component services.
 */
public interface GanttService extends FXCService
  {
  }
