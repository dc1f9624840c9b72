/*
 * Drives the challenge flow with two server players. A sneaking challenger right-clicks a holder
 * granted the Shichibukai title, first with organization 0 and then with 1, and replies are read
 * from the challenger's received messages. A death event crediting the challenger ends the duel.
 * The title must then leave the holder, and the activation item must reach the challenger's
 * inventory. The host mod is registered for the run and removed in finally.
 */
package net.mcreator.voidcentury.feature.shichibukai;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.hakminepiece.network.HakminepieceModVariables;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A sneaking Marine challenges a Shichibukai by right-click (a pirate is refused); killing the holder takes the seat and wins the duel's reward. */
class TitleTransferTest {

	@Test
	void aMarineChallengesAHolderAndWinsByTheKill() {
		Session session = Launcher.start();
		ServerPlayer marine = session.player();
		// The holder is built directly on the overworld, so only the challenger is the session's
		// own player.
		ServerPlayer holder = new ServerPlayer(session.server(), session.server().m_129783_(), "Holder");
		assertTrue(Titles.grantShichibukai(holder, 1e9).isEmpty());
		// The challenger sneaks before interacting and stays sneaking for both attempts.
		marine.m_20260_(true);
		ModList.get().add(new ModContainer("hakminepiece"), null);
		try {
			marine.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(v -> v.organization = 0);
			// With organization 0 the challenge is refused.
			PlayerInteractEvent.EntityInteract pirate = interact(marine, holder);
			// The refused interaction is cancelled, answered with the not_marine key, and no duel
			// starts.
			assertTrue(pirate.isCanceled());
			assertTrue(said(marine, "voidcentury.admiral.not_marine"));
			assertFalse(said(marine, "voidcentury.admiral.duel_begin"));

			// Switching the same player to organization 1 is the only change between the refused
			// and the accepted challenge.
			marine.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(v -> v.organization = 1);
			interact(marine, holder);
			assertTrue(said(marine, "voidcentury.admiral.duel_begin"));
			// The challenger is both the direct and the causing entity of the damage, so the kill
			// is credited to the player who started the duel.
			MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(holder, new DamageSource((Holder<DamageType>) null, marine, marine)));
			assertTrue(said(marine, "voidcentury.admiral.succeeded"));
			assertFalse(Titles.isShichibukai(holder), "the defeated holder loses the seat");
			// The challenger must now have the activation item as the duel's reward.
			assertTrue(marine.m_150109_().m_36063_(new ItemStack(ItemRegistry.activation.get())));
		} finally {
			ModList.get().remove("hakminepiece");
		}
	}

	/**
	 * Posts a main-hand, empty-stack entity interaction from player onto target, and returns the
	 * event so callers can see whether a handler cancelled it.
	 */
	private static PlayerInteractEvent.EntityInteract interact(ServerPlayer player, ServerPlayer target) {
		PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, ItemStack.f_41583_, player.m_9236_(), target);
		MinecraftForge.EVENT_BUS.post(event);
		return event;
	}

	/**
	 * Matches when any received message's text starts with the key, so anything after the key does
	 * not matter.
	 */
	private static boolean said(ServerPlayer player, String key) {
		return player.receivedMessages().stream().map(Component::getString).anyMatch(s -> s.startsWith(key));
	}
}
