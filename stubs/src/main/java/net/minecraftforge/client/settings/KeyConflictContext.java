// Stand-in for net.minecraftforge.client.settings.KeyConflictContext (written from the mod's callers): where a key mapping acts.
package net.minecraftforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL, GUI, IN_GAME;

    @Override
    public boolean isActive() {
        // Always true here, unlike Forge, where GUI and IN_GAME depend on whether a screen is
        // open.
        return true;
    }

    @Override
    public boolean conflicts(IKeyConflictContext other) {
        return this == UNIVERSAL || other == UNIVERSAL || this == other;
    }
}
