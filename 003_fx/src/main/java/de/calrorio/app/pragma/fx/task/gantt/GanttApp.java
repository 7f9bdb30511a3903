/*
 * FXCApp subclass whose only addition is the Gantt view's stage title.
 */
package de.calrorio.app.pragma.fx.task.gantt;

import de.calrorio.lib.fx.comp.FXCApp;

public class GanttApp extends FXCApp
  {
    @Override protected String getStageTitle()      { return "pragma - Gantt View"; }
  }
