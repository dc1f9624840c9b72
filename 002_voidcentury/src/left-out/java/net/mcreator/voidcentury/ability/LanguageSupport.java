/*
 * Decides once, when the class is first loaded, whether config comments should be Portuguese, by
 * reading the lang entry of the game's options.txt. BilingualConfigBuilder filters every
 * comment(...) call through that flag, so a spec built with it carries only one language. Because
 * PORTUGUESE is static final, a change of game language takes effect only after a restart.
 */
package net.mcreator.voidcentury.ability;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Escolhe o idioma dos textos de configuração pelo idioma do jogo ("lang:" no options.txt).
 */
public final class LanguageSupport {

    /**
     * Verdadeiro se o idioma do jogo, lido do {@code options.txt}, começa com "pt".
     */
    public static final boolean PORTUGUESE = detectPortuguese();

    private LanguageSupport() {
    }

    /**
     * Only the first line beginning with lang: counts; for lang:pt_br the rest, pt_br, starts with
     * pt and gives true. A missing file, no lang line or a read error all leave English.
     */
    private static boolean detectPortuguese() {
        try {
            Path options = FMLPaths.GAMEDIR.get().resolve("options.txt");
            if (!Files.isRegularFile(options))
                return false;
            for (String line : Files.readAllLines(options))
                if (line.startsWith("lang:"))
                    return line.substring("lang:".length()).toLowerCase(Locale.ROOT).startsWith("pt");
            return false;
        } catch (IOException ignored) {
            // Erro de leitura: fica o inglês.
            return false;
        }
    }

    /** Builder cujo {@code comment(...)} já escolhe o texto no idioma do jogo. */
    public static final class BilingualConfigBuilder extends ForgeConfigSpec.Builder {
        @Override
        public ForgeConfigSpec.Builder comment(String... lines) {
            // Every comment passes through selectSection before it reaches the Forge builder.
            return super.comment(selectSection(lines));
        }

        /**
         * Formato: título "português / inglês" na primeira linha, depois o bloco em
         * português, uma linha vazia e o bloco em inglês. Fica só o lado do idioma atual.
         */
        private static String[] selectSection(String[] lines) {
            // Zero or one line has no room for a title plus two blocks, so each line is split on
            // its own.
            if (lines.length < 2)
                return pickEach(lines);
            // Exatamente uma linha vazia separa o bloco português do inglês.
            int blank = -1;
            // The search starts at 1 so the title line can never be taken as the separator.
            for (int i = 1; i < lines.length; i++)
                if (lines[i].isEmpty()) {
                    if (blank >= 0)
                        return pickEach(lines); // mais de uma linha vazia: cada linha por si
                    blank = i;
                }
            if (blank < 0)
                return pickEach(lines);

            // Example: title Vida / Health, then linha, an empty line and line gives Vida, linha
            // in Portuguese and Health, line otherwise. An empty first line stays empty.
            String title = lines[0].isEmpty() ? "" : pickSide(lines[0]);
            String[] section = PORTUGUESE
                    ? Arrays.copyOfRange(lines, 1, blank)
                    : Arrays.copyOfRange(lines, blank + 1, lines.length);
            // The result is the chosen title followed by that block. If the blank line comes right
            // after the title, the Portuguese result is the title alone.
            String[] result = new String[section.length + 1];
            result[0] = title;
            System.arraycopy(section, 0, result, 1, section.length);
            return result;
        }

        private static String[] pickEach(String[] lines) {
            String[] result = new String[lines.length];
            for (int i = 0; i < lines.length; i++)
                result[i] = pickSide(lines[i]);
            return result;
        }

        /**
         * Splits at the first space-slash-space: Vida / Health gives Vida or Health, trimmed. Text
         * without that separator is returned unchanged in both languages.
         */
        private static String pickSide(String text) {
            int separator = text.indexOf(" / ");
            if (separator < 0)
                return text;
            return PORTUGUESE ? text.substring(0, separator).trim() : text.substring(separator + 3).trim();
        }
    }
}
