/*
 * Task hierarchy view: a DefaultFXCView typed with HierarchiesService and HierarchiesController.
 */
package de.calrorio.app.pragma.fx.task.hierarchy;

import de.calrorio.lib.fx.comp.DefaultFXCView;

import jakarta.enterprise.context.Dependent;

@Dependent
public class Hierarchies extends DefaultFXCView<Hierarchies, HierarchiesService, HierarchiesController>
  {
    public HierarchiesController getController()    { return controller(); }
  }
