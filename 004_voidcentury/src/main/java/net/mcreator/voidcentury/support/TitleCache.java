/*
 * Keeps the client's latest map of player UUID to PirateTitle. setTitles replaces the map and
 * refreshes the display names of players in the current ClientLevel, and getTitle answers lookups.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.PirateTitle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Client-side snapshot of player titles. */
@OnlyIn(Dist.CLIENT)
public final class TitleCache {
	private static final Map<UUID, PirateTitle> titles = new HashMap<>();

	private TitleCache() {
	}

	/** Applies a fresh snapshot and refreshes names in the loaded world. */
	public static void setTitles(Map<UUID, PirateTitle> map) {
		// Clearing first means ids missing from the new map fall back to NONE.
		titles.clear();
		titles.putAll(map);
		// With no ClientLevel present, the map is still replaced but no names are refreshed.
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level != null) {
			for (Player player : level.m_6907_()) {
				player.refreshDisplayName();
			}
		}
	}

	public static PirateTitle getTitle(UUID id) {
		if (id == null) {
			return PirateTitle.NONE;
		}
		return titles.getOrDefault(id, PirateTitle.NONE);
	}
}
