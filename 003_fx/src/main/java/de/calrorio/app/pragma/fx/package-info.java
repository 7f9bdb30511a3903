/**
 * Unannotated type usages in this package default to non-null under JSpecify.
 */
@NullMarked
package de.calrorio.app.pragma.fx;

import org.jspecify.annotations.NullMarked;
