// Stand-in for net.minecraft.server.packs.resources.PreparableReloadListener (bare; created by H5 for AddReloadListenerEvent).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
}
