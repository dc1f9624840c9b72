// Stand-in for net.minecraft.server.packs.repository.Pack (written from the mod's callers): a pack on offer, made from its resources.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class Pack {
    private final String id;
    private final Component title;
    private final boolean required;
    private final ResourcesSupplier resources;
    private final Position position;

    private Pack(String id, Component title, boolean required, ResourcesSupplier resources, Position position) {
        this.id = id;
        this.title = title;
        this.required = required;
        this.resources = resources;
        this.position = position;
    }

    /** readMetaAndCreate: the pack, or null when its resources have no pack.mcmeta */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type,
            Position position, PackSource source) {
        try (PackResources opened = resources.m_247679_(id)) {
            // This stub only checks that pack.mcmeta exists and ignores type and source, while the
            // game also reads its metadata and returns null when that fails.
            return opened.m_8017_("pack.mcmeta") == null ? null : new Pack(id, title, required, resources, position);
        }
    }

    /** getId */
    public String m_10446_() {
        return id;
    }

    /** open */
    public PackResources m_10445_() {
        return resources.m_247679_(id);
    }

    /** getDefaultPosition */
    public Position m_10451_() {
        return position;
    }

    public enum Position {
        TOP, BOTTOM
    }

    @FunctionalInterface
    public interface ResourcesSupplier {
        /** open */
        PackResources m_247679_(String id);
    }
}
