/**
 * Stand-in for the maker's library de.calrorio.lib.jpa.core, which this project does not hold:
 * only what pragma's files use.
 */
module de.calrorio.lib.jpa.core
{
	exports de.calrorio.lib.jpa.core;
}
