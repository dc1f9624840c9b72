/*
 * Compares the compiled mixin classes with the names listed in the JSON mixin configs on the same
 * class output. It collects the top-level classes in the mixins package, leaving out nested
 * classes and anything ending in Plugin, then reads every *.mixins.json at the root of the output.
 * For each config it checks the package and the plugin's type and gathers the names from both the
 * "mixins" and "client" arrays. The two lists are sorted and compared, so a class that is built
 * but not listed, listed but not built, or listed twice fails the test.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Every built mixin class is listed once in a mixin config, whose plugin (if any) is an OptionalModPlugin. */
class MixinConfigsTest {

    @Test
    void everyMixinIsListedOnceWithItsPlugin() throws Exception {
        // The output directory is located through OptionalModPlugin's code source, so this assumes
        // the classes sit in a plain directory; Files.list would fail if the location were a jar.
        Path classes = Path.of(OptionalModPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> built = new ArrayList<>();
        try (Stream<Path> files = Files.list(classes.resolve("net/mcreator/voidcentury/mixins"))) {
            // Example: "RedLineMixin.class" becomes "RedLineMixin" once its six-character suffix
            // is cut, while "HakMixinPlugin.class" and any "X$1.class" are filtered out.
            files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".class") && !n.contains("$"))
                    .map(n -> n.substring(0, n.length() - 6)).filter(n -> !n.endsWith("Plugin")).forEach(built::add);
        }
        List<String> listed = new ArrayList<>();
        try (Stream<Path> files = Files.list(classes)) {
            // The cast turns the stream's iterator into an Iterable so that a plain loop can throw
            // checked exceptions and run assertions. Only files directly at the root are scanned.
            for (Path config : (Iterable<Path>) files.filter(p -> p.getFileName().toString().endsWith(".mixins.json"))::iterator) {
                JsonObject json;
                try (Reader in = new InputStreamReader(Files.newInputStream(config), StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(in).getAsJsonObject();
                }
                assertEquals("net.mcreator.voidcentury.mixins", json.get("package").getAsString());
                if (json.has("plugin"))
                    assertTrue(OptionalModPlugin.class.isAssignableFrom(Class.forName(json.get("plugin").getAsString())), config.toString());
                // Every config has to carry both arrays, because getAsJsonArray on a missing
                // member gives null and the loop would fail on it.
                for (String side : new String[] {"mixins", "client"})
                    for (JsonElement name : json.getAsJsonArray(side))
                        listed.add(name.getAsString());
            }
        }
        built.sort(null);
        listed.sort(null);
        // Sorting makes the order irrelevant but keeps duplicates, so the same name in two configs
        // makes listed longer than built and the assertion fails.
        assertEquals(built, listed);
    }
}
