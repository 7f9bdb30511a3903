/*
 * Checked exception that generate may throw; its two constructors differ only in whether a cause
 * is chained.
 */
package de.calrorio.lib.gen;

public class GeneratorException extends Exception
{
    private static final long serialVersionUID = 3971022374896642753L;

    public GeneratorException(String msg, Throwable throwable)
    {
        super(msg, throwable);
    }

    public GeneratorException(String msg)
    {
        super(msg);
    }
}
