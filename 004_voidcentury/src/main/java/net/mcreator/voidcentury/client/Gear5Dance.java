/*
 * Starts a keyframe dance on players whose Gear 5 fade has reached 1 and who stand idle, and fades
 * it out as soon as they move or act. Each client tick, onTick keeps a PlayerState per entity id,
 * counts idle ticks and, after enough of them, starts the animation on the player's modifier layer
 * if that layer is free. loadAnimation fetches the animation from the registry and rebuilds it
 * with arm and leg bends derived from pitch and roll through bendPart and valueAt. It caches the
 * result per source instance. Particles spawn at each start, and a sound plays a fixed number of
 * ticks later.
 */
package net.mcreator.voidcentury.client;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Ease;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.ModSounds;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class Gear5Dance {

    // Idle dance: a fully transformed Gear 5 player who stands still long enough starts dancing,
    // and the dance stops as soon as the player moves or acts again.
    private static final String IDLE_ANIMATION_ID = "voidcentury_gear5_idle";
    private static final ResourceLocation LAYER_ID = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(374));
    /**
     * Consecutive idle client ticks needed before a dance starts, five seconds at the normal 20
     * ticks per second.
     */
    private static final int IDLE_TICKS_REQUIRED = 100;
    /**
     * Ticks after a start at which the swing sound plays; the check is exact equality, so it fires
     * once per start and only if the dance is still playing on that tick.
     */
    private static final int SOUND_DELAY_TICKS = 35;
    /**
     * Fade length used both when the dance starts from rest and when it is faded out on activity.
     */
    private static final int FADE_TICKS = 4;
    // Signs applied to pitch values when they are converted into bends, per limb type.
    private static final float ARM_SIGN = -1f;
    private static final float LEG_SIGN = 1f;
    private static final ResourceLocation SWING_PARTICLE_ID = new ResourceLocation(StringDecoder.lookup(375), StringDecoder.lookup(376));

    /**
     * Keyed by entity id; an entry is dropped when its player falls below full fade, and the whole
     * map is cleared when no level is loaded.
     */
    private static final Map<Integer, PlayerState> playerStates = new HashMap<>();
    /**
     * Per animation id, the registry instance the conversion was built from and the converted
     * result, so the conversion is redone only when the registry returns a different instance.
     */
    private static final Map<String, KeyframeAnimation[]> cachedAnimations = new HashMap<>(); // name -> {source, converted}

    static final class PlayerState {
        Vec3 lastPosition;
        int idleTicks;
        /**
         * Game time of the last start, or 0 after activity stopped the dance; 0 makes the next
         * start fade in instead of switching directly.
         */
        long lastStartTick;
        KeyframeAnimation animation;       // the animation started on the layer, compared by identity
    }

    private Gear5Dance() {
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            // No level is loaded, so all state is dropped and nothing carries over into the next
            // world.
            playerStates.clear();
            return;
        }
        // While paused, idle counts and the sound timing stay frozen.
        if (mc.m_91104_()) return;
        long gameTime = mc.f_91073_.m_46467_();

        for (Player player : mc.f_91073_.m_6907_()) {
            // Any player below fade 1, or without client animation data, loses its state, so its
            // idle count restarts from zero when it qualifies again.
            if (!(player instanceof AbstractClientPlayer clientPlayer) || Gear5Fade.currentFade(player) < 1f) {
                playerStates.remove(player.m_19879_());
                continue;
            }
            PlayerState state = playerStates.computeIfAbsent(player.m_19879_(), id -> new PlayerState());
            // Movement compares the squared horizontal distance since the last tick against
            // 0.0004, that is 0.02 blocks: a step of 0.01 on x and 0.01 on z gives 0.0002 and
            // still counts as standing. The first tick has no last position and counts as not
            // moving.
            Vec3 pos = player.m_20182_();
            // horizontal movement only
            boolean moving = state.lastPosition != null
                    && (pos.f_82479_ - state.lastPosition.f_82479_) * (pos.f_82479_ - state.lastPosition.f_82479_)
                    + (pos.f_82481_ - state.lastPosition.f_82481_) * (pos.f_82481_ - state.lastPosition.f_82481_) > 0.0004;
            state.lastPosition = pos;
            // Any of the player flags checked here also breaks idleness and resets the count to
            // zero.
            boolean idle = !moving && !player.f_20911_ && !player.m_6117_() && !player.m_6144_()
                    && !player.m_20159_() && !player.m_5803_();
            state.idleTicks = idle ? state.idleTicks + 1 : 0;

            ModifierLayer<IAnimation> layer = getAnimationLayer(clientPlayer);
            if (layer == null) continue; // animation data not available yet

            // only counts as playing while our own animation is still on the layer
            boolean playing = state.animation != null
                    && layer.isActive()
                    && layer.getAnimation() instanceof KeyframeAnimationPlayer p
                    && p.getData() == state.animation;
            // Forgetting the record when another animation replaced ours, or ours ended, lets a
            // later idle stretch start it again.
            if (!playing) state.animation = null;

            if (!idle) {
                // Fades from the dance to no animation; a layer holding some other animation is
                // left alone.
                if (playing) layer.replaceAnimationWithFade(
                        AbstractFadeModifier.standardFadeIn(FADE_TICKS, Ease.INOUTSINE), null);
                state.animation = null;
                // Resetting to 0 makes the next start fade in.
                state.lastStartTick = 0;
                continue;
            }
            // While the dance plays, only the delayed sound is handled; once it ends and the
            // player is still idle, it falls through and restarts.
            if (playing) {
                // sound a fixed delay after the dance started
                if (gameTime - state.lastStartTick == SOUND_DELAY_TICKS) playSwingSound(player);
                continue;
            }
            if (state.idleTicks < IDLE_TICKS_REQUIRED) continue;

            // another animation holds the layer; log which one now and then
            if (layer.isActive()) {
                // Logs at most on ticks where game time is a multiple of 600, naming a keyframe
                // animation by one of its extra-data entries and any other animation by the object
                // itself.
                if (gameTime % 600L == 0L) VoidCenturyMod.LOGGER.info(StringDecoder.lookup(366),
                        layer.getAnimation() instanceof KeyframeAnimationPlayer p
                                ? p.getData().extraData.get(StringDecoder.lookup(367))
                                : layer.getAnimation());
                continue;
            }
            KeyframeAnimation anim = loadAnimation(StringDecoder.lookup(368));
            // Nothing to start; the lookup is tried again on later ticks.
            if (anim == null) continue;
            KeyframeAnimationPlayer keyframePlayer = new KeyframeAnimationPlayer(anim);
            // A start after activity (lastStartTick 0) fades in, while a restart after the dance
            // ran out during the same idle stretch switches directly.
            if (state.lastStartTick == 0L) {
                layer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(FADE_TICKS, Ease.INOUTSINE), keyframePlayer);
            } else {
                layer.setAnimation(keyframePlayer); // restarting while still idle: switch without fading
            }
            // Kept for the identity comparison that decides whether our dance is still on the
            // layer.
            state.animation = anim;
            state.lastStartTick = gameTime;
            spawnSwingParticles(player);
        }
    }

    private static void playSwingSound(Player player) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Played locally at the player's position with volume 1.5, pitch 1 and no distance delay.
        if (level != null) level.m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.sound3011.get(), SoundSource.PLAYERS, 1.5f, 1.0f, false);
    }

    public static ModifierLayer<IAnimation> getAnimationLayer(AbstractClientPlayer player) {
        try {
            // Reads the layer registered under LAYER_ID; an entry of any other type yields null.
            IAnimation layer = PlayerAnimationAccess.getPlayerAssociatedData(player).get(LAYER_ID);
            return layer instanceof ModifierLayer modifierLayer ? modifierLayer : null;
        } catch (RuntimeException ignored) {
            return null; // player animation data not ready
        }
    }

    public static KeyframeAnimation loadAnimation(String id) {
        // The registry is queried on every call; the cache below only spares the bend conversion.
        KeyframeAnimation source = PlayerAnimationRegistry.getAnimation(new ResourceLocation(StringDecoder.lookup(165), id));
        if (source == null) {
            VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(369), id);
            return null;
        }
        KeyframeAnimation[] cached = cachedAnimations.get(id);
        // Reused only while the registry still hands out the same instance, compared by identity.
        if (cached != null && cached[0] == source) return cached[1];
        KeyframeAnimation.AnimationBuilder builder = source.mutableCopy();
        // Arms use sign -1 and legs +1 when pitch is turned into bend.
        bendPart(source, StringDecoder.lookup(370), builder.rightArm, ARM_SIGN);
        bendPart(source, StringDecoder.lookup(371), builder.leftArm, ARM_SIGN);
        bendPart(source, StringDecoder.lookup(372), builder.rightLeg, LEG_SIGN);
        bendPart(source, StringDecoder.lookup(373), builder.leftLeg, LEG_SIGN);
        KeyframeAnimation converted = builder.build();
        cachedAnimations.put(id, new KeyframeAnimation[]{source, converted});
        return converted;
    }

    /** Adds bend keyframes to a part of the rebuilt animation, derived from the source part's pitch and roll. */
    private static void bendPart(KeyframeAnimation source, String sourceBone,
                                 KeyframeAnimation.StateCollection target, float sign) {
        KeyframeAnimation.StateCollection bone = source.getPart(sourceBone);
        // Skips bones missing from the source and target parts that cannot bend.
        if (bone == null || !target.isBendable) return;
        for (KeyframeAnimation.KeyFrame key : bone.pitch.getKeyFrames()) {
            // where the roll outweighs the pitch, bend by the roll's magnitude in a sideways direction
            float roll = valueAt(bone.roll, key.tick);
            // Example: pitch 0.3 and roll -0.5 at a keyframe give bend 0.5 with direction -π/2,
            // while pitch 0.5 and roll 0.2 give bend sign × 0.5 with direction 0.
            boolean swungByRoll = Math.abs(roll) > Math.abs(key.value);
            target.bend.addKeyFrame(key.tick,
                    swungByRoll ? Math.abs(roll) : sign * key.value, key.ease);
            target.bendDirection.addKeyFrame(key.tick,
                    swungByRoll ? (float) (Math.signum(roll) * Math.PI / 2) : 0f, key.ease);
        }
        // Both tracks are switched on even when the source pitch had no keyframes.
        target.bend.setEnabled(true);
        target.bendDirection.setEnabled(true);
    }

    private static float valueAt(KeyframeAnimation.StateCollection.State state, int tick) {
        // Steps without interpolation: the result is the value of the last frame, in list order,
        // whose tick is not after the given tick, or the default value before any such frame.
        float value = state.defaultValue;
        for (KeyframeAnimation.KeyFrame frame : state.getKeyFrames()) {
            if (frame.tick <= tick) value = frame.value;
        }
        return value;
    }

    private static void spawnSwingParticles(Player player) {
        // Does nothing if the particle id is unregistered or not a simple particle type.
        if (!(ForgeRegistries.PARTICLE_TYPES.getValue(SWING_PARTICLE_ID) instanceof SimpleParticleType type)) return;
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;
        // Picks a random side, 0.8 blocks along the axis given by the body yaw's cosine and sine,
        // spawning 0.3 above the head with an upward speed of 0.02.
        double side = (player.m_217043_().m_188499_() ? 1 : -1) * 0.8;
        double yawRad = Math.toRadians(player.f_20883_);
        level.m_7106_(type,
                player.m_20185_() + Math.cos(yawRad) * side,
                player.m_20186_() + player.m_20206_() + 0.3,
                player.m_20189_() + Math.sin(yawRad) * side,
                0, 0.02, 0);
    }
}
