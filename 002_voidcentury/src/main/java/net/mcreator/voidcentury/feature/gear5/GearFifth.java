package net.mcreator.voidcentury.feature.gear5;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.minepiece.procedures.HaoshokuHakiProcedure;
import net.mcreator.voidcentury.ability.Gear5Gate;
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GearFifth {
	/** Ampiezza effetto (0-based): 4 = Gear Fifth. */
	private static final int AMPLIFIER = 4;

	/** Tick per cui, dopo l'uscita, fame e saturazione vengono riportate ai valori salvati. */
	private static final int WATCH = 20;

	/**
	 * ticks is the number of ticks left in which food and saturation are forced back to the saved
	 * values.
	 */
	private record Kept(int ticks, int food, float saturation) {}
	/**
	 * Keyed by player UUID and only touched from the server player tick, so no locking is used.
	 */
	private static final Map<UUID, Kept> LEAVING = new HashMap<>();

	/** Frazione della vita massima curata all'ingresso in Gear Fifth. */
	private static final float HEAL = 0.5f;

	/** Tick di attesa prima di applicare la cura dopo l'ingresso. */
	private static final int HEAL_DELAY = 2;
	/**
	 * The value is ticks still to wait before healing. A value of 0 or less means this entry
	 * already healed. The entry is removed when the player leaves Gear Fifth, so the next entry
	 * heals again.
	 */
	private static final Map<UUID, Integer> HEALED = new HashMap<>();

	private GearFifth() {}

	/** Fa uscire forzatamente dalla Gear Fifth, salvando fame e saturazione da ripristinare nei tick
	 * successivi. Torna true se il giocatore era in Gear Fifth. */
	public static boolean off(ServerPlayer player) {
		if (player == null)
			return false;
		MobEffectInstance gear = player.m_21124_(PlayerSkillHelper.getGearEffect());
		// Only amplifier 4 counts as Gear Fifth; other gear levels are left on and off() returns
		// false.
		if (gear != null && gear.m_19564_() == AMPLIFIER) {
			// Food and saturation are saved before the effect is removed, so the values restored
			// later are the pre-exit ones.
			LEAVING.put(player.m_20148_(), new Kept(WATCH, player.m_36324_().m_38702_(),
					player.m_36324_().m_38722_()));
			player.m_21195_(PlayerSkillHelper.getGearEffect());
			HakminePieceBridge.stripGearFifthClothes(player);
			player.m_5661_(Component.m_237115_("voidcentury.message.gear5_off").m_130940_(ChatFormatting.GRAY), true);
			return true;
		}
		return false;
	}

	/** Cura all'ingresso in Gear Fifth, differita di {@link #HEAL_DELAY} tick e applicata una volta
	 * sola per ogni ingresso. */
	private static void healOnEntry(ServerPlayer player) {
		if (!PlayerSkillHelper.isGearFourth(player)) {
			HEALED.remove(player.m_20148_());
			return;
		}
		Integer wait = HEALED.get(player.m_20148_());
		if (wait != null && wait <= 0)
			return; // già curato
		// A first sighting starts from HEAL_DELAY. With HEAL_DELAY = 2: first tick stores 1 and
		// waits, second tick stores 0 and heals. After that, wait <= 0 returns early.
		int left = (wait == null ? HEAL_DELAY : wait) - 1;
		HEALED.put(player.m_20148_(), left);
		if (left > 0)
			return;
		// Example: with 20 max health this heals 10, applied once per entry.
		player.m_5634_(player.m_21233_() * HEAL); // metà della vita massima
	}

	// --- ripristino della fame durante la finestra post-uscita -------------------------------
	/**
	 * In place of the host's Haoshoku call in the gear-change skill (mixins/GearFifthHaoshokuMixin):
	 * a player holding Gear 5 who may not use it yet gets the locked message, as on the transform
	 * key (GearFifthTransformMixin); anyone else gets the host's Haoshoku.
	 */
	public static void applyGearFifth(LevelAccessor world, Entity entity) {
		if (entity instanceof ServerPlayer player && Gear5Gate.hasGear5Effect(player) && !Gear5Gate.canUseGear5(player)) {
			Gear5Gate.sendGear5Locked(player);
			return;
		}
		HaoshokuHakiProcedure.execute(world, entity);
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Runs only at END so the restore overrides any hunger change made during the tick.
		if (event.phase != TickEvent.Phase.END)
			return;
		if (!(event.player instanceof ServerPlayer player))
			return;
		// Healing runs before the LEAVING shortcut, so it still happens when nobody is leaving.
		healOnEntry(player);
		if (LEAVING.isEmpty())
			return;
		Kept k = LEAVING.get(player.m_20148_());
		if (k == null)
			return;
		// Gear hunger is cleared before writing the saved values back, every tick of the window.
		HakminePieceBridge.clearGearHunger(player);
		player.m_36324_().m_38705_(k.food());
		player.m_36324_().m_38717_(k.saturation());
		// With WATCH = 20 the values are forced for 20 ticks, then the entry is dropped.
		if (k.ticks() <= 1)
			LEAVING.remove(player.m_20148_());
		else
			LEAVING.put(player.m_20148_(), new Kept(k.ticks() - 1, k.food(), k.saturation()));
	}
}
