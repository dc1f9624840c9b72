/*
 * Builds and delivers a player animation. sendAnimation first sends the player a message, then
 * checks the config switch in isEnabled. When the switch is off, it sets two attributes and runs a
 * local animation procedure. When it is on, it broadcasts this packet to the player and to every
 * client tracking them, and on the near path it also adds a mob effect and queues a timed sound
 * sequence. Clients decode the packet and pass the entity id and near flag to Gear5FadeHandler and
 * MusicController on the main thread. registerPacket must run before any packet is sent.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.minepiece.init.MinepieceModAttributes;
import net.mcreator.minepiece.procedures.PlayAnimationProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class AnimationPacket {

	private final int entityId;
	private final boolean inRange;
	/**
	 * Threshold for isNear: a value from AggroUtil.getBounty strictly below 5e9 counts as near,
	 * and an equal or larger value counts as far.
	 */
	private static final double NEAR_RANGE_SQ = 5e9;

	public AnimationPacket(int entityId, boolean inRange) {
		this.entityId = entityId;
		this.inRange = inRange;
	}

	public static boolean isNear(net.minecraft.server.level.ServerPlayer player) {
		return AggroUtil.getBounty(player) < NEAR_RANGE_SQ;
	}

	// duração perto (150 ticks = 7,5 s) vs. longe (108 ticks = 5,4 s)
	static final int EFFECT_DURATION = 150;
	// duração quando o pacote está desativado
	static final int FALLBACK_DURATION = 40;

	/**
	 * The config switch is checked before distance. Disabled gives 40 whatever the player's state,
	 * enabled and near gives 150, and enabled and far gives 108.
	 */
	public static int effectDuration(net.minecraft.server.level.ServerPlayer player) {
		if (!isEnabled())
			return FALLBACK_DURATION;
		return isNear(player) ? EFFECT_DURATION : 108;
	}

	// ticks em que toca cada passo; o som final vem em FINAL_SOUND_DELAY
	static final int[] SOUND_DELAYS = {16, 38, 56, 70, 82, 92, 100, 106, 111};
	/**
	 * Fires 7 ticks after the last step at 111. The gaps between steps shrink from 22 ticks down
	 * to 5, so the steps speed up before this closing sound.
	 */
	static final int FINAL_SOUND_DELAY = 118;

	/**
	 * Decoder: it must read the id and then the flag, in the same order that encode writes them,
	 * or the message is corrupted.
	 */
	public AnimationPacket(FriendlyByteBuf buf) {
		this.entityId = buf.m_130242_();
		this.inRange = buf.readBoolean();
	}

	public static void encode(AnimationPacket packet, FriendlyByteBuf buf) {
		buf.m_130130_(packet.entityId);
		buf.writeBoolean(packet.inRange);
	}

	public static void handle(AnimationPacket packet, Supplier<NetworkEvent.Context> context) {
		// enqueueWork moves the updates onto the main game thread, and DistExecutor runs them only
		// on a client, so a dedicated server ignores the payload.
		context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
			Gear5FadeHandler.setGear5Active(packet.entityId, packet.inRange);
			MusicController.setCurrentPlayer(packet.entityId, packet.inRange);
		}));
		// Marked as handled at once, before the queued work runs.
		context.get().setPacketHandled(true);
	}

	/**
	 * Read on every call with no caching, so a config change applies to the next animation.
	 */
	public static boolean isEnabled() {
		return ModConfig2.matchesVoidCentury(ModConfig2.primaryOption);
	}

	private static void applyFallbackAnimation(net.minecraft.server.level.ServerPlayer player) {
		AttributeInstance animation1 = player.m_21051_(MinepieceModAttributes.ANIMATION_1.get());
		AttributeInstance animation2 = player.m_21051_(MinepieceModAttributes.ANIMATION_2.get());
		// Both attributes must exist. If either is missing, neither value is set and the procedure
		// is not called.
		if (animation1 == null || animation2 == null)
			return;
		animation1.m_22100_(-26.0D);
		animation2.m_22100_(2.0D);
		PlayAnimationProcedure.execute(player.m_9236_(), player);
	}

	public static void sendAnimation(net.minecraft.server.level.ServerPlayer player) {
		// The bold message is sent before the enabled check, so it goes out on both the fallback
		// path and the packet path.
		player.m_5661_(Component.m_237115_(StringTable.getString(3464)).m_130940_(ChatFormatting.BOLD), false);
		if (!AnimationPacket.isEnabled()) {
			applyFallbackAnimation(player);
			return;
		}
		// Computed once so that the packet flag and the server-side effect and sounds agree.
		boolean near = isNear(player);
		// Carries the player's entity id so that each receiving client can find the animated
		// entity.
		VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
				new AnimationPacket(player.m_19879_(), near));
		if (near) {
			// Near only: amplifier 9 for EFFECT_DURATION ticks, with the ambient and particle
			// flags off. The far branch only plays one sound at the player's position.
			player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_DURATION, 9, false, false));
			for (int delay : SOUND_DELAYS)
				VoidCenturyMod.queueServerWork(delay, () -> playSoundIfAlive(player, SoundEvents.f_215762_));
			VoidCenturyMod.queueServerWork(FINAL_SOUND_DELAY, () -> playSoundIfAlive(player, SoundRegistry.soundEvent08.get()));
		} else {
			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundRegistry.soundEvent04.get(), SoundSource.PLAYERS, 2, 1);
		}
	}

	private static void playSoundIfAlive(net.minecraft.server.level.ServerPlayer player, SoundEvent sound) {
		if (!player.m_6084_())
			return;
		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), sound,
				SoundSource.PLAYERS, 2, 1);
	}

	public static void registerPacket() {
		// Ties encode, the buffer constructor and handle to this class. It has to run during
		// network setup.
		VoidCenturyMod.addNetworkMessage(AnimationPacket.class, AnimationPacket::encode, AnimationPacket::new, AnimationPacket::handle);
	}
}
