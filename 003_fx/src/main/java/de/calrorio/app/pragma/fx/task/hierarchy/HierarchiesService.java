/*
 * Service contract for the hierarchy component; declares nothing beyond FXCService.
 */
package de.calrorio.app.pragma.fx.task.hierarchy;

import de.calrorio.lib.fx.comp.FXCService;

public interface HierarchiesService extends FXCService
  {
  }
