// Stand-in for com.mojang.brigadier.suggestion.Suggestion: one proposed completion.
package com.mojang.brigadier.suggestion;

/**
 * Keeps only the text, with no range or tooltip, unlike Brigadier's Suggestion.
 */
public class Suggestion {
    private final String text;

    public Suggestion(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
