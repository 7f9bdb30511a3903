/*
 * Defines a text source returned as a StringBuilder; both static factories return the simple
 * implementation, which builds its builder once from the input string.
 */
package de.calrorio.lib.gen;

import de.calrorio.lib.util.StringBuilders;

import org.jspecify.annotations.NonNull;

public interface Generator
{
    public static class GeneratorSimple implements Generator
    {
        private @NonNull StringBuilder output;

        public GeneratorSimple()
        {
            // An empty input gives a generator whose builder starts out empty.
            this("");
        }

        public GeneratorSimple(@NonNull String input)
        {
            super();
            output = StringBuilders.sb(input);
        }

        @Override
        public StringBuilder generate() throws GeneratorException
        {
            // Hands back the stored builder itself, so edits made by one caller persist into later
            // calls.
            return output;
        }
    }

    public StringBuilder generate() throws GeneratorException;

    public static Generator create(@NonNull String input)
    {
        return new GeneratorSimple(input);
    }

    public static Generator generate(@NonNull String input)
    {
        return create(input);
    }
}
