// Stand-in for net.minecraftforge.client.settings.IKeyConflictContext (written from the mod's callers).
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();

    boolean conflicts(IKeyConflictContext other);
}
