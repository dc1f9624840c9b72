/*
 * Tracks Ryuo per player, with HakiState.stage as a countdown in ticks. activate sets it to
 * RYUO_DURATION, turns on the Crews mark, and applies a matching long effect with sounds and an
 * action-bar message. tickActive counts down every tick and switches off at zero or when the Crews
 * mark is gone; deactivate clears the stage, the mark and the effect. isRyuoActive reads a flag
 * set through setActive on the client and an advancement on the server.
 */
package net.mcreator.voidcentury.ability;

import java.util.Optional;

import net.mcreator.voidcentury.feature.haki.HakiState;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class RyuoHaki {

	private RyuoHaki() {}

	public static final ResourceLocation RYUO_ID = new ResourceLocation("voidcentury", "ryuo");

	public static final double RYUO_LIMIT = 1.5e9;

	// Estado de Ryuo no lado do cliente.
	private static volatile boolean clientActive;

	/**
	 * 6000 ticks, i.e. 300 s at 20 ticks per second.
	 */
	public static final int RYUO_DURATION = 20 * 300;
	private static final int RYUO_AMPLIFIER = 1;

	// No servidor, Ryuo depende do advancement.
	public static boolean isRyuoActive(Player player) {
		if (player == null)
			return false;
		if (player.m_9236_().m_5776_())
			return clientActive;
		// The server checks the advancement, not HakiState.stage.
		return PlayerSkills.hasAdvancement(player, RYUO_ID.toString());
	}

	public static void setActive(boolean on) {
		clientActive = on;
	}

	// Motivo para bloquear Ryuo, ou vazio se nada bloqueia.
	public static Optional<Component> getBlockReason(Player player) {
		if (player == null)
			return Optional.of(Component.m_237119_());

		if (!Crews.isModPresent())
			return Optional.of(Component.m_237115_("voidcentury.haki.ryou.no_mod"));

		return Optional.empty();
	}

	// Alterna Ryuo: desliga e sincroniza se estiver ativo, senao liga.
	public static void tick(ServerPlayer player) {
		HakiState state = HakiState.get(player);

		// Only the switch-off path syncs here; activate sends no sync.
		if (state.stage > 0) {
			deactivate(player, state);
			HakiStateSyncPacket.sendSync(player, state);
		} else {
			activate(player);
		}
	}

	public static void activate(ServerPlayer player) {
		HakiState state = HakiState.get(player);
		state.stage = RYUO_DURATION;
		// Crews.toggle flips the mark, so it is only called when the mark is off.
		if (!Crews.isActive((Entity) player))
			Crews.toggle(player.m_9236_(), player);
		// Same length as the stage countdown, amplifier 1, with the visibility flags off.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, RYUO_DURATION, RYUO_AMPLIFIER, false, false, false));

		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS,
				0.7F, 1.4F);

		player.m_9236_().m_5594_(null, player.m_20183_(),
				(SoundEvent) ModSounds.armamentHakiLevel10.get(),
				SoundSource.PLAYERS, 1.0F, 1.0F);

		player.m_5661_(Component.m_237115_("voidcentury.haki.ryou.on").m_130940_(ChatFormatting.DARK_RED),
				true);

	}

	// Conta o tempo de Ryuo a cada tick; ao zerar ou ao perder a marca, desliga.
	// Devolve true quando o estado deve ser sincronizado.
	public static boolean tickActive(ServerPlayer player, HakiState state) {
		if (state.stage > 0) {
			if (!Crews.isActive((Entity) player)) {
				deactivate(player, state);
				return true;
			}

			// Decrements before the zero check, so a stage of 1 switches off on this tick.
			state.stage--;
			if (state.stage <= 0) {
				deactivate(player, state);
				return true;
			}

			// Syncs every 20 ticks, e.g. 5980, 5960 after starting at 6000.
			return state.stage % 20 == 0;
		}

		// Ryuo desligado: remove a marca que tenha ficado.
		if (Crews.isActive((Entity) player))
			Crews.toggle(player.m_9236_(), player);
		
		return false;
	}

	private static void deactivate(ServerPlayer player, HakiState state) {
		// Zeroed first, so the next tickActive takes the off path.
		state.stage = 0;

		if (Crews.isActive((Entity) player))
			Crews.toggle(player.m_9236_(), player);

		// Removes the effect applied in activate.
		player.m_21195_(MobEffects.f_19600_);
		player.m_5661_(Component.m_237115_("voidcentury.haki.ryou.off").m_130940_(ChatFormatting.GRAY), true);
	}

}
