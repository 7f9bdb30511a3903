/*
 * Checks that Generator.create and Generator.generate each yield a generator whose output text
 * equals the input.
 */
package de.calrorio.lib.gen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GeneratorTest
{
    @Test
    void createAndGenerateGiveBackTheirInput() throws GeneratorException
    {
        assertEquals("Hallo", Generator.create("Hallo").generate().toString());
        assertEquals("Welt", Generator.generate("Welt").generate().toString());
    }
}
