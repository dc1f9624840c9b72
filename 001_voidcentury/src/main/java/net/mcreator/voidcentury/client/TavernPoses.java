/*
 * Receives play, stop and lock requests for instrument sessions and keeps them in static maps.
 * Each client tick turns that state into player poses on an animation layer, while positional
 * sounds follow each session and background music stays silent while one plays within range. play
 * and stop fill and empty sessions, and setLocked fills lockedPlayers. onTick prunes expired
 * sessions, asks poseFor which pose each player should show and records the applied pose in
 * poseStates, which isToasting and onMovement then read. Setup registers item model properties
 * that read the same session data.
 */
package net.mcreator.voidcentury.client;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.api.layered.modifier.MirrorModifier;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Ease;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.mcreator.voidcentury.misc.DrinkItem;
import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.mcreator.voidcentury.misc.MusicMuter;
import net.mcreator.voidcentury.misc.MusicPackets;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.misc.SeatEntity;
import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.support.ModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.Input;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Client-side tavern poses: handles play/stop/lock requests, drives the
 * player animation layers, and mutes music while an instrument plays nearby.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class TavernPoses {
	private TavernPoses() {
	}

	private static final String VIOLIN_ID = "voidcentury_violin";
	private static final String PIANO_ID = "voidcentury_piano";
	private static final String PIANO_STAND_ID = "voidcentury_piano_stand";
	private static final String TOAST_ID = "voidcentury_toast";
	private static final String FAINT_ID = "voidcentury_faint";

	/** One active play request: tracks the synced timeline and the sound. */
	static final class PlaySession {
		MusicPackets.InstrumentType instrument;
		boolean seated;
		/**
		 * Only read when seated is true: the sound sits at this block and the player must be at it
		 * to get a seated pose.
		 */
		BlockPos seatPos;
		int playerId;
		/**
		 * Entity that plays the held instrument; the sound follows it when not seated, and poseFor
		 * gives it the instrument pose.
		 */
		int targetId;
		/**
		 * Client game time when the request arrived; onTick drops the session once more than
		 * instrument.ticks plus 40 ticks have passed, e.g. 241 ticks after start for a 200-tick
		 * instrument.
		 */
		long startTick;
		InstrumentSound sound;
	}

	/** Per-player animation layer plus the pose currently applied to it. */
	static final class PoseState {
		/**
		 * Inner layer handed to the player's animation layer; onTick compares it with what that
		 * layer plays to notice when another animation has taken over.
		 */
		ModifierLayer<IAnimation> layer;
		/**
		 * Pose key the layer was built for, compared each tick so an unchanged pose is not
		 * rebuilt.
		 */
		String poseName;
	}

	/**
	 * Keyed by the session id from the packet; InstrumentSound and the item property read it too.
	 */
	static final Map<Integer, PlaySession> sessions = new HashMap<>();
	/**
	 * Entity ids; kept until an unlock request or until the level unloads.
	 */
	private static final Set<Integer> lockedPlayers = new HashSet<>();
	/**
	 * Keyed by entity id.
	 */
	private static final Map<Integer, PoseState> poseStates = new HashMap<>();

	private static final double RANGE = 32;
	/**
	 * True from the tick a session is first heard in range until a tick with none, so
	 * MusicMuter.stopMusic runs once per stretch of playing.
	 */
	private static boolean musicPlaying;

	/**
	 * Ignored without a loaded level. Any earlier session under the same id is stopped first, so a
	 * repeated packet restarts the sound rather than doubling it.
	 */
	public static void play(MusicPackets.PlayPacket msg) {
		final Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null)
			return;
		stop(msg.sessionId());
		PlaySession session = new PlaySession();
		// The packet carries the instrument as its position in the enum's declaration order.
		session.instrument = MusicPackets.InstrumentType.values()[msg.instrumentIndex()];
		session.seated = msg.isSeated();
		session.seatPos = msg.seatPos();
		session.playerId = msg.playerId();
		session.targetId = msg.targetId();
		// The timeline starts at local game time on arrival, not at a time taken from the packet.
		session.startTick = mc.f_91073_.m_46467_();
		session.sound = new InstrumentSound(msg.sessionId(), soundFor(session.instrument), session);
		sessions.put(msg.sessionId(), session);
		mc.m_91106_().m_120367_(session.sound);
	}

	/**
	 * The session is removed before its sound is stopped; an unknown id does nothing.
	 */
	public static void stop(int sessionId) {
		PlaySession session = sessions.remove(sessionId);
		if (session != null && session.sound != null) {
			Minecraft.m_91087_().m_91106_().m_120399_(session.sound);
		}
	}

	public static void setLocked(int playerId, boolean locked) {
		if (locked)
			lockedPlayers.add(playerId);
		else
			lockedPlayers.remove(playerId);
	}

	/**
	 * Each instrument maps to its own registered sound; the switch covers every enum constant.
	 */
	private static SoundEvent soundFor(MusicPackets.InstrumentType instrument) {
		return switch (instrument) {
			case PIANO -> ModSounds.pianoSound.get();
			case VIOLIN -> ModSounds.violinSound.get();
			case TRIO -> ModSounds.trioSound.get();
			case UTA -> ModSounds.utaSound.get();
		};
	}

	@SubscribeEvent
	public static void onTick(TickEvent.ClientTickEvent event) {
		// Runs once per tick, at its end.
		if (event.phase != TickEvent.Phase.END)
			return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) {
			// No level: forget all sessions, locks and poses.
			sessions.clear();
			lockedPlayers.clear();
			poseStates.clear();
			return;
		}
		// While paused nothing expires and poses stay as they are.
		if (mc.m_91104_())
			return;

		long now = mc.f_91073_.m_46467_();
		// Expiry runs before poses are chosen, so an ended session yields no pose in the same
		// tick.
		sessions.values().removeIf(session -> now - session.startTick > session.instrument.ticks + 40);
		// Drop animation state for entities gone from the level.
		poseStates.keySet().removeIf(id -> mc.f_91073_.m_6815_(id) == null);

		for (Player player : mc.f_91073_.m_6907_()) {
			if (!(player instanceof AbstractClientPlayer abstractClientPlayer))
				continue;
			// Players without a layer from Gear5Dance are skipped and get no state.
			ModifierLayer<IAnimation> layer = Gear5Dance.getAnimationLayer(abstractClientPlayer);
			if (layer == null)
				continue;

			PoseState state = poseStates.get(player.m_19879_());
			// The layer now plays something else; drop the stale state.
			if (state != null && layer.getAnimation() != state.layer) {
				poseStates.remove(player.m_19879_());
				state = null;
			}
			String pose = poseFor(player);
			// No pose wanted: fade out over 5 ticks only if this class had applied one, leaving
			// other animations alone.
			if (pose == null) {
				if (state != null) {
					layer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(5, Ease.INOUTSINE), null);
					poseStates.remove(player.m_19879_());
				}
				continue;
			}
			// With state present only a pose change rebuilds; without it, an active layer is left
			// to its owner.
			if (state != null) {
				if (pose.equals(state.poseName))
					continue;
			} else if (layer.isActive() && !StringTable.getString(1836).equals(pose)) {
				// Another animation owns this layer; only the lock pose may replace it.
				continue;
			}

			// If the pose fails to load, the layer keeps what it plays and no state is stored, so
			// loading is retried next tick.
			KeyframeAnimation animation = Gear5Dance.loadAnimation(pose);
			if (animation == null)
				continue;
			if (StringTable.getString(1837).equals(pose)) {
				KeyframeAnimation.AnimationBuilder builder = animation.mutableCopy();
				// Animate only the head and arms.
				builder.rightLeg.setEnabled(false);
				builder.leftLeg.setEnabled(false);
				builder.body.setEnabled(false);
				animation = builder.build();
			}
			PoseState newState = new PoseState();
			newState.poseName = pose;
			newState.layer = new ModifierLayer<>(new KeyframeAnimationPlayer(animation));
			// Left-handed players get the mirrored pose by default.
			boolean mirrored = player.m_5737_() == HumanoidArm.LEFT;
			if (StringTable.getString(1838).equals(pose) && player.m_7655_() == InteractionHand.OFF_HAND) {
				// Using the item in the off hand swaps the mirrored side.
				mirrored = !mirrored;
			}
			// For the instrument pose the side comes from the arm holding the instrument,
			// overriding handedness; a null arm leaves it unmirrored.
			if (StringTable.getString(1837).equals(pose)) {
				mirrored = playingArm((LivingEntity) player) == HumanoidArm.LEFT;
			}
			if (mirrored) {
				newState.layer.addModifierLast(new MirrorModifier(true));
			}
			// The lock pose fades in over 10 ticks, all others over 4; the state is stored after
			// the swap so the next tick recognises the layer.
			layer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(StringTable.getString(1836).equals(pose) ? 10 : 4, Ease.INOUTSINE), newState.layer, true);
			poseStates.put(player.m_19879_(), newState);
		}
	}

	/**
	 * Priority is lock, then using a DrinkItem, then sessions. Sessions are scanned in map order
	 * and the first that matches decides: a target gets the instrument pose only while holding the
	 * instrument item, a seated player only while at the seat, with the pose picked by whether
	 * they ride a SeatEntity.
	 */
	private static String poseFor(Player player) {
		int playerId = player.m_19879_();
		if (lockedPlayers.contains(playerId))
			return StringTable.getString(1836);
		if (player.m_6117_() && player.m_21211_().m_41720_() instanceof DrinkItem)
			return StringTable.getString(1838);
		for (PlaySession session : sessions.values()) {
			if (session.targetId == playerId && holdsInstrument((LivingEntity) player))
				return StringTable.getString(1837);
			if (session.playerId == playerId && session.seated && MusicPackets.isAtSeat(player, session.seatPos))
				return player.m_20202_() instanceof SeatEntity ? StringTable.getString(1839) : StringTable.getString(1840);
		}
		return null;
	}

	private static boolean holdsInstrument(LivingEntity entity) {
		// Either hand counts.
		return entity.m_21205_().m_150930_(ItemRegistry.kidItem.get()) || entity.m_21206_().m_150930_(ItemRegistry.kidItem.get());
	}

	/** Whether the player currently shows the drink-use pose. */
	public static boolean isToasting(Player player) {
		PoseState state = poseStates.get(player.m_19879_());
		// Reads the applied pose rather than the item use, so it turns true only after onTick has
		// switched the layer.
		return state != null && StringTable.getString(1838).equals(state.poseName);
	}

	/**
	 * True for the target of any session, whatever it holds and whether or not seated.
	 */
	static boolean isPlaying(Entity entity) {
		for (PlaySession session : sessions.values()) {
			if (session.targetId == entity.m_19879_())
				return true;
		}
		return false;
	}

	/** The arm playing the held instrument, or null when the entity is not playing. */
	public static HumanoidArm playingArm(LivingEntity entity) {
		if (!isPlaying(entity) || !holdsInstrument(entity))
			return null;
		// The main hand wins when both hands hold the instrument; otherwise the item is in the off
		// hand, so the arm opposite the main arm plays.
		return entity.m_21205_().m_150930_(ItemRegistry.kidItem.get()) ? entity.m_5737_() : entity.m_5737_().m_20828_();
	}

	/** Keeps locked players still, blocks sneaking in some poses, and lets the drunk effect sway movement. */
	@SubscribeEvent
	public static void onMovement(MovementInputUpdateEvent event) {
		Player player = event.getEntity();
		Input input = event.getInput();
		// Locked players get zero impulses and no key flags, so they neither walk, jump nor sneak.
		if (lockedPlayers.contains(player.m_19879_())) {
			input.f_108567_ = 0;
			input.f_108566_ = 0;
			input.f_108568_ = false;
			input.f_108569_ = false;
			input.f_108570_ = false;
			input.f_108571_ = false;
			input.f_108572_ = false;
			input.f_108573_ = false;
			return;
		}
		PoseState state = poseStates.get(player.m_19879_());
		// Sneaking is cleared in the instrument pose and one seated pose unless the player rides
		// something.
		if (state != null && (StringTable.getString(1837).equals(state.poseName) || StringTable.getString(1840).equals(state.poseName)) && !player.m_20159_())
			input.f_108573_ = false;

		MobEffectInstance drunk = player.m_21124_(MobEffectRegistry.neutralEffect.get());
		// Sway only applies while already moving, so a drunk player standing still stays put.
		if (drunk != null && (input.f_108567_ != 0 || input.f_108566_ != 0)) {
			boolean drunc = drunk.m_19564_() >= 1;
			float time = player.f_19797_;
			// Slow sway plus a quick wobble; at higher amplifiers forward movement sometimes nearly stops.
			float sway = drunc ? 0.6F : 0.3F;
			// The two sines sum to at most 1.5 in size, so sideways drift reaches 0.45 at
			// amplifier 0 and 0.9 above it before clamping to -1..1.
			input.f_108566_ = Mth.m_14036_(input.f_108566_ + sway * (Mth.m_14031_(time * 0.11F) + 0.5F * Mth.m_14031_(time * 0.37F + 1.3F)), -1.0F, 1.0F);
			// sin(0.05t) exceeds 0.93 for about 15 ticks of each 126-tick cycle, when forward
			// speed drops to a fifth.
			if (drunc && Mth.m_14031_(time * 0.05F) > 0.93F) {
				input.f_108567_ *= 0.2F;
			}
		}
	}

	/** Positional sound that follows the session's target or seat and stops when the session ends. */
	static final class InstrumentSound extends AbstractTickableSoundInstance {
		private final int entityId;
		private final PlaySession session;

		InstrumentSound(int entityId, SoundEvent event, PlaySession session) {
			// Played on the records channel with its own unseeded random.
			super(event, SoundSource.RECORDS, SoundInstance.m_235150_());
			this.entityId = entityId;
			this.session = session;
			// Linear falloff, played once with no delay at full volume; the position is set now so
			// the sound starts at the player or seat.
			this.f_119580_ = Attenuation.LINEAR;
			this.f_119578_ = false;
			this.f_119579_ = 0;
			this.f_119573_ = 1;
			updatePosition();
		}

		private void updatePosition() {
			// Unseated sessions follow the target's eye height; if the target is not loaded the
			// last position is kept.
			if (!session.seated) {
				Minecraft mc = Minecraft.m_91087_();
				Entity target = mc.f_91073_ == null ? null : mc.f_91073_.m_6815_(session.targetId);
				if (target != null) {
					this.f_119575_ = target.m_20185_();
					this.f_119576_ = target.m_20188_();
					this.f_119577_ = target.m_20189_();
				}
			} else {
				// Block centre, 0.8 above its base: a seat at (10, 64, -3) gives (10.5, 64.8,
				// -2.5).
				this.f_119575_ = session.seatPos.m_123341_() + 0.5;
				this.f_119576_ = session.seatPos.m_123342_() + 0.8;
				this.f_119577_ = session.seatPos.m_123343_() + 0.5;
			}
		}

		@Override
		public void m_7788_() {
			if (sessions.get(entityId) != session) {
				m_119609_();
				return;
			}
			updatePosition();
		}
	}

	// --- auto-mute ----------------------------------------------------------

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onMusicTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		Minecraft mc = Minecraft.m_91087_();
		boolean playing = false;
		if (mc.f_91073_ != null && mc.f_91074_ != null) {
			for (PlaySession session : sessions.values()) {
				// A session counts while its sound runs within RANGE blocks of the local player,
				// compared squared: 32 blocks gives 1024.
				if (session.sound != null && !session.sound.m_7801_() && mc.f_91074_.m_20275_(session.sound.m_7772_(), session.sound.m_7780_(), session.sound.m_7778_()) <= RANGE * RANGE) {
					playing = true;
					break;
				}
			}
		}
		// With nothing in range the flag resets and music is left alone.
		if (!playing) {
			musicPlaying = false;
			return;
		}
		if (!musicPlaying) {
			musicPlaying = true;
			MusicMuter.stopMusic(mc);
		}
		// Every playing tick stops the music manager and mutes tracks again, so music started
		// meanwhile is cut off.
		mc.m_91397_().m_120186_();
		MusicMuter.muteTracks(mc);
	}

	// --- item properties ----------------------------------------------------

	@OnlyIn(Dist.CLIENT)
	@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static final class Setup {
		private Setup() {
		}

		@SubscribeEvent
		public static void onClientSetup(FMLClientSetupEvent event) {
			// Deferred with enqueueWork so registration runs on the main thread during setup.
			event.enqueueWork(() -> {
				// 0.5 when the stack's tag flag is set, 1 while the holder is playing (not in own first person).
				ItemProperties.register(ItemRegistry.kidItem.get(), new ResourceLocation(StringTable.getString(72), StringTable.getString(1834)),
						(itemStack, clientWorld, entity, itemPropertyFunction) -> {
							// A stack whose tag sets that flag always shows 0.5, before any holder
							// checks.
							if (itemStack.m_41782_() && itemStack.m_41783_().m_128471_(StringTable.getString(1833)))
								return 0.5f;
							Minecraft mc = Minecraft.m_91087_();
							// The local player in first person gets 0, so that view keeps the
							// plain model.
							if (entity == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_())
								return 0f;
							return entity != null && TavernPoses.isPlaying(entity) ? 1f : 0f;
						});
				// Use property for every drink item.
				for (RegistryObject<Item> registryObject : ItemRegistry.drinkItems) {
					// Entries that are not DrinkItem get no property.
					if (!(registryObject.get() instanceof DrinkItem))
						continue;
					ItemProperties.register(registryObject.get(), new ResourceLocation(StringTable.getString(72), StringTable.getString(1835)),
							(itemStack, clientWorld, entity, itemPropertyFunction) -> {
								// Suppressed for the local player in first person.
								Minecraft mc = Minecraft.m_91087_();
								if (entity == null || (entity == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_()))
									return 0f;
								// 1 only while the holder uses an item of this exact kind, so
								// using another drink does not switch this one.
								return entity.m_6117_() && entity.m_21211_().m_41720_() == itemStack.m_41720_() ? 1f : 0f;
							});
				}
			});
		}

	}
}
