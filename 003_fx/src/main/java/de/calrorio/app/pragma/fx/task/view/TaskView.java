/*
 * Task view component: a DefaultFXCView typed with TaskViewService and TaskViewController, adding
 * no members.
 */
package de.calrorio.app.pragma.fx.task.view;

import de.calrorio.lib.fx.comp.DefaultFXCView;

import jakarta.enterprise.context.Dependent;

@Dependent
public class TaskView extends DefaultFXCView<TaskView, TaskViewService, TaskViewController>
  {
  }
