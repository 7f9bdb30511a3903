package de.calrorio.lib.fx.comp;

/**
 * Stand-in for the maker's library de.calrorio.lib.fx.comp, which this project does not hold:
 * the marker that every view's service extends.
 */
public interface FXCService
  {
  }
