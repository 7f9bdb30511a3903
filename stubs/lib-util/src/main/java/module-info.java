/**
 * Stand-in for the maker's library de.calrorio.lib.util, which this project does not hold:
 * only what pragma's files call.
 */
module de.calrorio.lib.util
{
	requires transitive org.jspecify;

	exports de.calrorio.lib.util;
}
