/*
 * Static store for client copies of server data. openMenu, openItems and openGroups each save what
 * they are given and then show their matching screen, which reads the data back through the
 * getters. All fields are static, so the data is shared by every screen and stays until the next
 * open call replaces it. Before any call the lists and map are empty and both flags are false.
 */
package net.mcreator.voidcentury.support;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side snapshots received from the server, and the screens that show them.
 */
@OnlyIn(Dist.CLIENT)
public final class ScreenState {
    private ScreenState() {}

    private static List<RaidDefinition> entries = List.of();
    private static Map<String, ContainerRegistry.LockState> states = Map.of();
    private static boolean loaded;
    private static boolean dirty;

    public static void openMenu(List<RaidDefinition> entries, Map<String, ContainerRegistry.LockState> states,
                                boolean loaded, boolean dirty) {
        ScreenState.entries = entries;
        ScreenState.states = states;
        ScreenState.loaded = loaded;
        ScreenState.dirty = dirty;
        Minecraft minecraft = Minecraft.m_91087_();
        // Both branches build a new ArenaSelectScreen, so an open one is replaced by a fresh
        // instance that reads the new data.
        if (minecraft.f_91080_ instanceof ArenaSelectScreen) {
            minecraft.m_91152_(new ArenaSelectScreen());
        } else {
            minecraft.m_91152_(new ArenaSelectScreen());
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean isDirty() {
        return dirty;
    }

    /** Clears the loaded flag. */
    public static void resetLoaded() {
        loaded = false;
    }

    private static List<ContainerRegistry.PendingItem> pendingItems = List.of();

    public static void openItems(List<ContainerRegistry.PendingItem> items) {
        pendingItems = items;
        Minecraft.m_91087_().m_91152_(new QuestListScreen());
    }

    private static List<RaidRegistry.RaidSpec> groups = List.of();

    public static void openGroups(List<RaidRegistry.RaidSpec> groups) {
        ScreenState.groups = groups;
        Minecraft.m_91087_().m_91152_(new GroupListScreen());
    }

    public static List<RaidRegistry.RaidSpec> getGroups() {
        return groups;
    }

    public static List<ContainerRegistry.PendingItem> getPendingItems() {
        return pendingItems;
    }

    public static List<RaidDefinition> getEntries() {
        return entries;
    }

    /**
     * Linear search that returns the first entry with an equal name, or null when none matches, as
     * before any openMenu call.
     */
    public static RaidDefinition findEntry(String name) {
        for (RaidDefinition raid : entries)
            if (raid.name.equals(name)) return raid;
        return null;
    }

    /**
     * Any name and wave pair missing from states counts as LOCKED, so an empty map shows every
     * wave as locked.
     */
    public static ContainerRegistry.LockState getState(String name, int wave) {
        return states.getOrDefault(ContainerRegistry.key(name, wave), ContainerRegistry.LockState.LOCKED);
    }

    public static String getScreenTitle() {
        return Minecraft.m_91087_().m_91102_().m_264236_();
    }
}
