/*
 * Admin view component: a DefaultFXCView typed with AdminService and AdminController.
 */
package de.calrorio.app.pragma.fx.admin;

import de.calrorio.lib.fx.comp.DefaultFXCView;

import jakarta.enterprise.context.Dependent;

@Dependent
public class Admin extends DefaultFXCView<Admin, AdminService, AdminController>
  {
    /**
     * Makes the inherited controller() result publicly reachable.
     */
    public AdminController getController()          { return controller(); }
  }
