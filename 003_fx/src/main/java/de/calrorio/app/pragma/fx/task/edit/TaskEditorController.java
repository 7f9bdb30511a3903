/*
 * Declares no members; all it has comes from TaskEditorService.
 */
package de.calrorio.app.pragma.fx.task.edit;

public class TaskEditorController implements TaskEditorService
  {
  }
