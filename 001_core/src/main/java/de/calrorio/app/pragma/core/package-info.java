@NullMarked
package de.calrorio.app.pragma.core;

import org.jspecify.annotations.NullMarked;
