/*
 * Declares no members; all it has comes from AdminService.
 */
package de.calrorio.app.pragma.fx.admin;

public class AdminController implements AdminService
  {
  }
