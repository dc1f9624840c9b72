// Stand-in for net.minecraftforge.event.AddPackFindersEvent (written from the mod's callers): posted on the mod bus for
// each pack type; collects the mods' pack sources.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraftforge.eventbus.api.Event;

/**
 * Does not implement IModBusEvent, unlike Forge's AddPackFindersEvent, which is a mod-bus event.
 */
public class AddPackFindersEvent extends Event {
    private final PackType packType;
    private final List<RepositorySource> sources = new ArrayList<>();

    public AddPackFindersEvent(PackType packType) {
        this.packType = packType;
    }

    public PackType getPackType() {
        return packType;
    }

    public void addRepositorySource(RepositorySource source) {
        sources.add(source);
    }

    /** Stand-in only: the sources added. */
    public List<RepositorySource> standInSources() {
        return sources;
    }
}
