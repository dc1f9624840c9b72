// Stand-in for com.mojang.brigadier.suggestion.Suggestions: the completions offered for an input (plain: a list).
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(List.of());
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        this.list = list;
    }

    public List<Suggestion> getList() {
        return list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(EMPTY);
    }

    static Suggestions of(List<Suggestion> list) {
        // Keeps the list's order and duplicates, while Brigadier sorts the suggestions and removes
        // duplicates.
        return new Suggestions(new ArrayList<>(list));
    }
}
