/*
 * Service contract for the admin component; adds nothing beyond FXCService.
 */
package de.calrorio.app.pragma.fx.admin;

import de.calrorio.lib.fx.comp.FXCService;

public interface AdminService extends FXCService
  {
  }
