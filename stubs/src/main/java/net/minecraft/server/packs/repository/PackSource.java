// Stand-in for net.minecraft.server.packs.repository.PackSource (written from the mod's callers): where a pack comes from.
package net.minecraft.server.packs.repository;

public interface PackSource {
    /** BUILT_IN */
    PackSource f_10528_ = new PackSource() {
    };
}
