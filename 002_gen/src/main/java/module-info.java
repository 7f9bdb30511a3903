/**
 * Exports the generator package; needs the util and Log4j modules.
 */
module de.calrorio.lib.gen.core
{
    requires de.calrorio.lib.util;
    requires org.apache.logging.log4j;

    exports de.calrorio.lib.gen;
}
