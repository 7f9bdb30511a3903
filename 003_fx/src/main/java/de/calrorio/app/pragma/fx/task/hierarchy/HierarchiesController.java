package de.calrorio.app.pragma.fx.task.hierarchy;

/**
 * Declares no members; all it has comes from HierarchiesService.
 */
public class HierarchiesController implements HierarchiesService
  {
  }
