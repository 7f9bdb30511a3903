/**
 * Gemeinsame Datenmodell-Contracts und Interfaces.
 */
module de.calrorio.app.pragma.core
{
	// Transitive because the exported PersistentTaskGroup extends Entity from this module, so its
	// readers need it too.
	requires transitive de.calrorio.lib.jpa.core;
	requires org.jspecify;
	requires jakarta.validation;
	requires com.fasterxml.jackson.annotation;

	exports de.calrorio.app.pragma.core;
	exports de.calrorio.app.pragma.core.bean;
}
