/*
 * Adds no members of its own to those inherited from FXCService.
 */
package de.calrorio.app.pragma.fx.task.edit;

import de.calrorio.lib.fx.comp.FXCService;

public interface TaskEditorService extends FXCService
  {
  }
