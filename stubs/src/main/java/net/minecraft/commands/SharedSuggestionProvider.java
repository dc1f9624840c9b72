// Stand-in for net.minecraft.commands.SharedSuggestionProvider (written from the mod's callers): suggestion helpers.
package net.minecraft.commands;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
    /** suggest(candidates, builder): the candidates that start with what is typed so far. */
    static CompletableFuture<Suggestions> m_82970_(Iterable<String> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String candidate : candidates) {
            // Only a prefix of the whole candidate matches here; Minecraft also matches at a word
            // after an underscore.
            if (candidate.toLowerCase(Locale.ROOT).startsWith(typed))
                builder.suggest(candidate);
        }
        return builder.buildFuture();
    }
}
