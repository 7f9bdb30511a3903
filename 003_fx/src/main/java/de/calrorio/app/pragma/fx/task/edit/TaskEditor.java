/*
 * Task editor view: a DefaultFXCView typed with TaskEditorService and TaskEditorController, adding
 * no members.
 */
package de.calrorio.app.pragma.fx.task.edit;

import de.calrorio.lib.fx.comp.DefaultFXCView;

import jakarta.enterprise.context.Dependent;

@Dependent
public class TaskEditor extends DefaultFXCView<TaskEditor, TaskEditorService, TaskEditorController>
  {
  }
