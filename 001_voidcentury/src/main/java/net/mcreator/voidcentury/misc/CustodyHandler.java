/*
 * Tracks which players are in custody as a set of UUIDs. A delivered cuff adds the cuffed player,
 * any other cuff end removes them, and isInCustody answers from that set. Nothing here writes the
 * set to disk.
 */
package net.mcreator.voidcentury.misc;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Written from its caller (CuffHandler): custody, the state of a cuffed player whose marine delivered them (reached
 * the prison dimension or structures, or handed them to a marine NPC). A cuff that ends otherwise (death, logout)
 * leaves no custody. Like CuffHandler's own cuffs it is kept in memory and cleared when the server stops; no file
 * shows another end of custody.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class CustodyHandler {
	/**
	 * A ConcurrentHashMap key set, so it can be read and changed from several threads at once.
	 */
	private static final Set<UUID> CUSTODY = ConcurrentHashMap.newKeySet();

	private CustodyHandler() {
	}

	public static boolean isInCustody(Player player) {
		return player != null && CUSTODY.contains(player.m_20148_());
	}

	/** Called when a cuff ends; {@code delivered} puts the cuffed player in custody. */
	public static void onCuffEnded(ServerPlayer cuffed, ServerPlayer marine, boolean delivered) {
		// A null cuffed player changes nothing; isInCustody likewise answers false for a null
		// player.
		if (cuffed == null)
			return;
		if (delivered)
			CUSTODY.add(cuffed.m_20148_());
		else
			CUSTODY.remove(cuffed.m_20148_());
	}

	@SubscribeEvent
	public static void onStopped(ServerStoppedEvent event) {
		CUSTODY.clear();
	}
}
