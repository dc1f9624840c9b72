package net.mcreator.voidcentury.misc;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Ease;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Gestisce l'animazione idle Gear5 lato client:
 *   - Se il player resta fermo per idleTicksRequired tick e il layer non è già occupato,
 *     avvia l'animazione idle (con un bend extra sugli arti tramite {@link #bendPart})
 *     applicandola tramite ModifierLayer.
 *   - Se l'animazione è in corso, riproduce il suono a soundTick tick dall'avvio.
 *   - Se il player smette di essere idle (si muove, si abbassa, ecc.),
 *     l'animazione viene rimossa con una dissolvenza e lo stato azzerato.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class AnimationRegistry {
	private AnimationRegistry() {}

	private static final String idleAnimationName = "voidcentury_gear5_idle";
	private static final ResourceLocation layerId = new ResourceLocation(StringTable.getString(262), StringTable.getString(882));

	// === Idle animation config ===
	// Quanti tick deve stare fermo il player prima che parta l'animazione
	private static final int idleTicksRequired = 100;
	// Tick dall'avvio dell'animazione in cui si sente il suono
	private static final int soundTick = 35;
	// Durata della transizione graduale in entrata e in uscita dall'animazione idle
	private static final int fadeInTicks = 4;
	// Moltiplicatore del bend aggiunto agli arti
	private static final float bendScale = 1.0f;
	private static final float rotationScale = 1.0f;
	// Particella emessa all'avvio dell'animazione
	private static final ResourceLocation particleId = new ResourceLocation(StringTable.getString(883), StringTable.getString(884));

	// Stato per ogni player: posizione, conteggio tick idle,
	// tick di inizio e animazione corrente, per decidere quando partire, fermarsi,
	// o riprodurre il suono.
	static final class IdleState {
		Vec3 lastPosition;
		int idleTicks;
		long startTick;
		KeyframeAnimation currentAnimation;
	}
	/**
	 * Keyed by entity id. Entries are dropped when a player fails the checks below, and the whole
	 * map is cleared when there is no level, so no state carries over to the next level.
	 */
	private static final Map<Integer, IdleState> idleStates = new HashMap<>();
	// Cache delle KeyframeAnimation costruite a runtime: { originale, modificata }.
	// L'originale serve a invalidare la cache se l'animazione registrata cambia.
	private static final Map<String, KeyframeAnimation[]> animationCache = new HashMap<>();

	// Gira a fine di ogni tick (client side)
	@SubscribeEvent
	public static void onTick(TickEvent.ClientTickEvent event) {
		// Only the END phase is handled, so each client tick is counted once.
		if (event.phase != TickEvent.Phase.END)
			return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) {
			idleStates.clear();
			return;
		}
		// Gioco in pausa: nessun aggiornamento
		if (mc.m_91104_()) return;

		// Level game time. startTick and the soundTick offset are measured against it.
		long time = mc.f_91073_.m_46467_();
		for (Player player : mc.f_91073_.m_6907_()) {
			// Pulizia: rimuovi lo stato se il player non è un player client o la dissolvenza Gear5 non è completa
			if (!(player instanceof AbstractClientPlayer clientPlayer) || Gear5FadeHandler.getSeenFadeProgress(player) < 1.0f) {
				idleStates.remove(player.m_19879_());
				continue;
			}
			IdleState state = idleStates.computeIfAbsent(player.m_19879_(), k -> new IdleState());
			// Velocità ≈ 0: distanza quadrata x/z dall'ultimo tick
			Vec3 pos = player.m_20182_();
			// The first sample counts as stationary. The threshold is a squared horizontal
			// distance: 0.0004 allows 0.02 blocks per tick. Y is ignored, so moving only
			// vertically still counts as stationary.
			boolean stationary = state.lastPosition == null
				|| (pos.f_82479_ - state.lastPosition.f_82479_) * (pos.f_82479_ - state.lastPosition.f_82479_)
					+ (pos.f_82481_ - state.lastPosition.f_82481_) * (pos.f_82481_ - state.lastPosition.f_82481_) <= 0.0004;
			state.lastPosition = pos;
			// Non idle se si muove, colpisce, usa un oggetto, si abbassa, è a cavallo o dorme
			boolean idle = stationary && !player.f_20911_ && !player.m_6117_() && !player.m_6144_() && !player.m_20159_() && !player.m_5803_();
			// Any non-idle tick resets the counter, so 100 consecutive idle ticks are needed,
			// which is 5 seconds at 20 ticks per second.
			state.idleTicks = idle ? state.idleTicks + 1 : 0;
			ModifierLayer<IAnimation> layer = getAnimationLayer(clientPlayer);
			if (layer == null) continue;
			// L'animazione idle è in riproduzione solo se il layer suona ancora la nostra animazione
			boolean playing = state.currentAnimation != null && layer.isActive()
				&& layer.getAnimation() instanceof KeyframeAnimationPlayer kap
				&& kap.getData() == state.currentAnimation;
			// The layer now holds something else, so the animation is forgotten and isPlayingIdle
			// reports false.
			if (!playing) state.currentAnimation = null; // idle interrotto esternamente
			if (!idle) {
				// Rilascia il layer con una dissolvenza se siamo noi a tenerlo
				if (playing) layer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(fadeInTicks, Ease.INOUTSINE), null);
				// Passing null to the fade releases the layer. A startTick of 0 marks that the
				// idle run has not started, so the next start fades in.
				state.currentAnimation = null;
				state.startTick = 0;
				continue;
			}
			if (playing) {
				// suono esattamente a soundTick dall'avvio
				if (time - state.startTick == soundTick) playIdleSound(player);
				continue;
			}
			// idleTicks keeps growing while the animation plays. When it ends naturally, the next
			// idle tick restarts it at once, without a fade, because startTick is non-zero.
			if (state.idleTicks < idleTicksRequired) continue;
			// Non avviare idle se un'altra animazione è già in riproduzione sul layer
			if (layer.isActive()) {
				// Logs at most once every 600 ticks of level time while another animation blocks
				// the layer.
				if (time % 600 == 0) VoidCenturyMod.LOGGER.info(StringTable.getString(875), (layer.getAnimation() instanceof KeyframeAnimationPlayer other ? other.getData().extraData.get(StringTable.getString(876)) : layer.getAnimation()));
				continue;
			}
			KeyframeAnimation base = loadAnimation(StringTable.getString(321));
			if (base == null) continue;
			KeyframeAnimationPlayer player_ = new KeyframeAnimationPlayer(base);
			// Primo avvio con dissolvenza, riavvii successivi immediati
			if (state.startTick == 0)
				layer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(fadeInTicks, Ease.INOUTSINE), player_);
			else
				layer.setAnimation(player_);
			// This is the cached modified copy. The identity check for playing relies on
			// loadAnimation returning the same instance each time.
			state.currentAnimation = base;
			state.startTick = time;
			spawnIdleParticles(player);
		}
	}

	/**
	 * Can stay true for one tick after the animation is replaced externally, until the next onTick
	 * notices.
	 */
	public static boolean isPlayingIdle(Player player) {
		IdleState state = idleStates.get(player.m_19879_());
		return state != null && state.currentAnimation != null;
	}

	// Suono riprodotto solo localmente alla posizione del player
	private static void playIdleSound(Player player) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level != null)
			level.m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), (SoundEvent) SoundRegistry.soundEvent07.get(), SoundSource.PLAYERS, 1.5f, 1.0f, false);
	}

	// Layer del player, o null se assente o se l'accesso ai dati fallisce
	@SuppressWarnings("unchecked")
	public static ModifierLayer<IAnimation> getAnimationLayer(AbstractClientPlayer player) {
		try {
			var data = PlayerAnimationAccess.getPlayerAssociatedData(player);
			// Firma generica erased: un qualsiasi ModifierLayer è sufficiente.
			return data.get(layerId) instanceof ModifierLayer<?> lyr ? (ModifierLayer<IAnimation>) lyr : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	// Carica l'animazione registrata e ne costruisce una copia con il bend aggiunto a braccia e gambe.
	public static KeyframeAnimation loadAnimation(String name) {
		KeyframeAnimation base = PlayerAnimationRegistry.getAnimation(new ResourceLocation(StringTable.getString(262), name));
		if (base == null) {
			// Animazione non registrata: avviso nel log
			VoidCenturyMod.LOGGER.warn(StringTable.getString(877), name);
			return null;
		}
		// The cache entry is rebuilt only when the registry returns a different instance for the
		// name (identity, not equality). Otherwise the same built copy is returned.
		return animationCache.compute(name, (k, cached) -> {
			if (cached != null && cached[0] == base) return cached;
			KeyframeAnimation.AnimationBuilder builder = base.mutableCopy();
			bendPart(base, StringTable.getString(878), builder.rightArm, bendScale);
			bendPart(base, StringTable.getString(879), builder.leftArm, bendScale);
			bendPart(base, StringTable.getString(880), builder.rightLeg, bendScale);
			bendPart(base, StringTable.getString(881), builder.leftLeg, bendScale);
			KeyframeAnimation built = builder.build();
			return new KeyframeAnimation[] { base, built };
		})[1];
	}

	// buildHiddenAnimation — Variante di loadAnimation che disattiva testa, corpo, gambe e oggetti,
	// e delle braccia lascia attiva solo la rotazione.
	private static final Map<String, KeyframeAnimation[]> hiddenAnimationCache = new HashMap<>();
	static KeyframeAnimation buildHiddenAnimation(String name) {
		KeyframeAnimation base = PlayerAnimationRegistry.getAnimation(new ResourceLocation(StringTable.getString(262), name));
		if (base == null) return null;
		KeyframeAnimation[] cached = hiddenAnimationCache.get(name);
		if (cached != null && cached[0] == base) return cached[1];
		KeyframeAnimation.AnimationBuilder builder = base.mutableCopy();
		// head, body, torso, legs e items disabilitati
		for (var s : new KeyframeAnimation.StateCollection[] { builder.head, builder.body, builder.torso, builder.rightLeg, builder.leftLeg, builder.rightItem, builder.leftItem }) s.setEnabled(false);
		// The arms keep only their rotation channels. Position, bend and bendDirection are
		// disabled.
		for (var s : new KeyframeAnimation.StateCollection[] { builder.rightArm, builder.leftArm })
			for (var state : new KeyframeAnimation.StateCollection.State[] { s.x, s.y, s.z, s.bend, s.bendDirection }) state.setEnabled(false);
		KeyframeAnimation built = builder.build();
		hiddenAnimationCache.put(name, new KeyframeAnimation[] { base, built });
		return built;
	}

	// Aggiunge bend e bendDirection alla parte bendabile a partire dai keyframe di pitch della parte originale:
	// se il roll al tick è più ampio del pitch, il bend usa il roll con direzione ±90°.
	private static void bendPart(KeyframeAnimation base, String partName, KeyframeAnimation.StateCollection target, float scale) {
		KeyframeAnimation.StateCollection source = base.getPart(partName);
		// A missing source part or a non-bendable target leaves the target unchanged.
		if (source == null || !target.isBendable) return;
		// Bend keyframes are placed only at pitch keyframe ticks. Roll is sampled at those ticks,
		// so roll changes between them are not reflected.
		for (KeyframeAnimation.KeyFrame frame : (List<KeyframeAnimation.KeyFrame>) source.pitch.getKeyFrames()) {
			float p = valueAtTick(source.roll, frame.tick);
			// Example: pitch 0.5 and roll -1.2 give bend 1.2 with direction -π/2. Pitch 0.5 and
			// roll 0.3 give bend 0.5·scale with direction 0.
			boolean steep = Math.abs(p) > Math.abs(frame.value);
			target.bend.addKeyFrame(frame.tick, steep ? Math.abs(p) : scale * frame.value, frame.ease);
			target.bendDirection.addKeyFrame(frame.tick, steep ? (float) (Math.signum(p) * Math.PI / 2) : 0f, frame.ease);
		}
		target.bend.setEnabled(true);
		target.bendDirection.setEnabled(true);
	}

	// defaultValue o l'ultimo valore con keyframe <= tick (ease ignorato)
	private static float valueAtTick(KeyframeAnimation.StateCollection.State state, int tick) {
		float v = state.defaultValue;
		// No interpolation. The last keyframe in list order with tick ≤ tick wins.
		for (KeyframeAnimation.KeyFrame frame : (List<KeyframeAnimation.KeyFrame>) state.getKeyFrames()) if (frame.tick <= tick) v = frame.value;
		return v;
	}

	// spawnIdleParticles — una particella sopra la testa, su un lato casuale del corpo.
	private static void spawnIdleParticles(Player player) {
		if (!(ForgeRegistries.PARTICLE_TYPES.getValue(particleId) instanceof SimpleParticleType particle) || Minecraft.m_91087_().f_91073_ == null) return;
		// One of the two sides is chosen at random, 0.8 blocks from the centre. The particle
		// appears 0.3 blocks above the player's height.
		double side = (player.m_217043_().m_188499_() ? 1 : -1) * 0.8;
		double yaw = Math.toRadians(player.f_20883_);
		Minecraft.m_91087_().f_91073_.m_7106_(particle, player.m_20185_() + Math.cos(yaw) * side, player.m_20186_() + player.m_20206_() + 0.3, player.m_20189_() + Math.sin(yaw) * side, 0, 0.02, 0);
	}
}
