/*
 * Checks that StringDecoder.lookup returns the text s3 for index 3 and throws
 * ArrayIndexOutOfBoundsException for an index past the table's end. Also checks that verifyJar
 * returns null for a jar path that does not exist.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class StringDecoderTest {

    @Test
    void looksUpEntriesOfTheTableAndFailsPastItsEnd() {
        assertEquals("s3", StringDecoder.lookup(3));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> StringDecoder.lookup(Integer.MAX_VALUE));
    }

    @Test
    void jarCheckPassesWhereTheJarCannotBeFound() {
        assertNull(StringDecoder.verifyJar(Path.of("no-such.jar")));
    }
}
