package net.mcreator.voidcentury;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Picks the language of the mod's config comments.
 *
 * The game language is read from the "lang:" line of options.txt; any code
 * starting with "pt" counts as Portuguese, everything else (or a missing or
 * unreadable file) as English.
 *
 * Comments are written as two paragraphs separated by a blank line,
 * Portuguese first, English second. Only the paragraph for the current
 * language ends up in the config file.
 */
public final class ConfigLang {

    /**
     * Read once when the class loads, so a language change in game only shows up in the config
     * comments after a restart.
     */
    public static final boolean PT = detect();

    private ConfigLang() {
    }

    private static boolean detect() {
        try {
            Path options = FMLPaths.GAMEDIR.get().resolve("options.txt");
            if (!Files.isRegularFile(options))
                return false;
            for (String line : Files.readAllLines(options))
                if (line.startsWith("lang:"))
                    return line.substring("lang:".length()).toLowerCase(Locale.ROOT).startsWith("pt");
        } catch (IOException ignored) {
        }
        return false;
    }

    /**
     * A Builder whose comment() only keeps the current language.
     *
     * A single line may also hold both languages joined with " / ",
     * Portuguese on the left and English on the right; it is split here
     * before Forge sees it.
     *
     * Comments that are not two paragraphs keep all their lines, each one
     * split at " / " if it has one.
     */
    public static final class Builder extends ForgeConfigSpec.Builder {

        @Override
        public ForgeConfigSpec.Builder comment(String... comment) {
            // Forge only receives the filtered lines, so the comment written to the file holds one
            // language.
            return super.comment(pick(comment));
        }

        /**
         * Keep the head line and the paragraph of the current language, in
         * the order they were written.
         */
        private static String[] pick(String[] comment) {
            // With zero or one line there is no paragraph to choose. Only the " / " split applies.
            if (comment.length < 2)
                return oneLine(comment);

            int blank = -1;
            // The search starts at index 1, so an empty head line is not taken as the separator.
            // That lets {"", "pt", "", "en"} still count as two paragraphs.
            for (int i = 1; i < comment.length; i++) {
                if (!comment[i].isEmpty())
                    continue;
                if (blank >= 0)
                    return oneLine(comment); // three paragraphs: not our shape
                blank = i;
            }
            if (blank < 0)
                return oneLine(comment); // no blank line: nothing to choose

            // The head is shared by both paragraphs, so only it may hold
            // both languages joined with " / ".
            String head = comment[0].isEmpty() ? "" : oneLine(comment[0]);
            // Take {"Title", "pt", "", "en"}: blank is 2, so Portuguese keeps {"pt"} and English
            // keeps {"en"}. Lines inside a paragraph are not split at " / ".
            String[] chosen = PT
                ? Arrays.copyOfRange(comment, 1, blank)
                : Arrays.copyOfRange(comment, blank + 1, comment.length);
            String[] out = new String[chosen.length + 1];
            out[0] = head;
            System.arraycopy(chosen, 0, out, 1, chosen.length);
            return out;
        }

        private static String[] oneLine(String[] lines) {
            String[] out = new String[lines.length];
            for (int i = 0; i < out.length; i++)
                out[i] = oneLine(lines[i]);
            return out;
        }

        private static String oneLine(String line) {
            int split = line.indexOf(" / ");
            if (split < 0)
                return line;
            // The 3 is the length of " / ". Both halves are trimmed, so extra spaces around the
            // separator do not matter.
            return PT ? line.substring(0, split).trim() : line.substring(split + 3).trim();
        }
    }
}
