/*
 * FXCApp subclass that only supplies the task hierarchy window's stage title.
 */
package de.calrorio.app.pragma.fx.task.hierarchy;

import de.calrorio.lib.fx.comp.FXCApp;

public class HierarchiesApp extends FXCApp
  {
    @Override protected String getStageTitle()      { return "pragma - Task Hierarchies"; }
  }
