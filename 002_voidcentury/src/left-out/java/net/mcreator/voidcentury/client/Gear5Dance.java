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
import net.mcreator.voidcentury.ability.ModSounds;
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

/// Toca a dança idle do Gear 5 pelo PlayerAnimator quando o player fica
/// parado por um tempo. A animação registrada em `minepiece` é copiada com as
/// partes `rightArm2`/`leftArm2`/`rightLeg2`/`leftLeg2` convertidas em bend
/// das partes base. Qualquer movimento ou ação faz a dança sair com fade.
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class Gear5Dance {

    /// Nome da animação idle dançando no registro do PlayerAnimator.
    private static final String IDLE_ANIMATION_NAME = "voidcentury_gear5_idle";

    /// Camada do PlayerAnimator usada pra tocar a dança.
    private static final ResourceLocation PLAYER_ANIMATION_ID =
            new ResourceLocation("minepiece", "player_animation");

    /// Ticks parado antes de começar a dançar.
    private static final int IDLE_TICKS_THRESHOLD = 100;

    /// Ticks depois do início da dança em que o som toca.
    private static final int REFRESH_TICKS = 35;

    /// Duração do fade da dança, na entrada e na saída.
    private static final int FADE_TICKS = 4;

    /// Fator aplicado ao pitch das partes `2` dos braços ao virar bend.
    private static final float ARM_FLIP = -1f;

    /// Fator aplicado ao pitch das partes `2` das pernas ao virar bend.
    private static final float LEG_FLIP = 1f;

    /// Partícula solta quando a dança começa.
    private static final ResourceLocation PARTICLE_ID =
            new ResourceLocation("hakminepiece", "particle_dondottotto");

    /**
     * Keyed by entity id. Entries are removed when the player is not fully in Gear 5, and the
     * whole map is cleared when the level is gone.
     */
    private static final Map<Integer, DanceState> playerStates = new HashMap<>();

    static final class DanceState {
        Vec3 lastPos;
        int idleTicks;
        long startTick;
        /// Última animação que tocamos; comparada por referência com a da
        /// camada pra saber se a dança ainda é nossa.
        KeyframeAnimation animation;
    }

    private Gear5Dance() {
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        // Works once per client tick, at the end phase.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            playerStates.clear();
            return;
        }
        // Jogo pausado: nada avança.
        if (minecraft.m_91104_()) return;

        // Level game time is the clock for startTick and for the refresh and log checks.
        long gameTick = minecraft.f_91073_.m_46467_();

        for (Player entity : minecraft.f_91073_.m_6907_()) {
            // Só dança com o Gear 5 totalmente visível; fora disso o estado é descartado.
            if (!(entity instanceof AbstractClientPlayer player) || Gear5Fade.getVisibleProgress(entity) < 1f) {
                playerStates.remove(entity.m_19879_());
                continue;
            }

            DanceState state = playerStates.computeIfAbsent(player.m_19879_(), id -> new DanceState());

            Vec3 currentPos = player.m_20182_();
            // Only horizontal movement counts. Moving more than 0.02 blocks in one tick (0.02² =
            // 0.0004) resets idle. On the first tick lastPos is null, so the player counts as
            // still.
            boolean moving = state.lastPos != null &&
                    ((currentPos.f_82479_ - state.lastPos.f_82479_) * (currentPos.f_82479_ - state.lastPos.f_82479_) +
                            (currentPos.f_82481_ - state.lastPos.f_82481_) * (currentPos.f_82481_ - state.lastPos.f_82481_) > 0.0004);
            state.lastPos = currentPos;

            boolean stateAllowsDancing = !moving
                    && !player.f_20911_       // balançando o braço
                    && !player.m_6117_()     // usando item
                    && !player.m_6144_()     // agachado
                    && !player.m_20159_()    // montado
                    && !player.m_5803_();    // dormindo

            // Any disallowed state resets the count. The dance needs 100 consecutive allowed
            // ticks, which is 5 s at 20 ticks per second.
            state.idleTicks = stateAllowsDancing ? state.idleTicks + 1 : 0;

            ModifierLayer<IAnimation> layer = getAnimationLayer(player);
            if (layer == null) continue;

            // A camada ainda está tocando a nossa dança?
            boolean isDancing = state.animation != null && layer.isActive()
                    && layer.getAnimation() instanceof KeyframeAnimationPlayer kfPlayer
                    && kfPlayer.getData() == state.animation;
            if (!isDancing) state.animation = null;

            if (!stateAllowsDancing) {
                if (isDancing) {
                    // Fade de saída
                    layer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(FADE_TICKS, Ease.INOUTSINE), null);
                }
                state.animation = null;
                // A startTick of 0 makes the next start use the fade-in again.
                state.startTick = 0;
                continue;
            }

            if (isDancing) {
                // Equality means the sound fires only on the exact tick REFRESH_TICKS after the
                // start.
                if (gameTick - state.startTick == REFRESH_TICKS) {
                    playDanceSound(player);
                }
                continue;
            }

            // When a dance finishes on its own, idleTicks is still above the threshold, so it
            // restarts at once, without a fade because startTick is non-zero.
            if (state.idleTicks < IDLE_TICKS_THRESHOLD) continue;

            // Camada ocupada por outra animação: espera ela liberar.
            if (layer.isActive()) {
                // Logs at most once every 600 ticks while the layer stays occupied.
                if (gameTick % 600L == 0L) {
                    VoidCenturyMod.LOGGER.info("[gear5] danca esperando: camada ocupada por {}",
                            layer.getAnimation() instanceof KeyframeAnimationPlayer busy
                                    ? busy.getData().extraData.get("name") : layer.getAnimation());
                }
                continue;
            }

            KeyframeAnimation idleAnim = loadMirroredAnimation(IDLE_ANIMATION_NAME);
            if (idleAnim == null) continue;

            KeyframeAnimationPlayer newPlayer = new KeyframeAnimationPlayer(idleAnim);
            // Primeira vez entra com fade; repetições trocam direto.
            if (state.startTick == 0L) {
                layer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(FADE_TICKS, Ease.INOUTSINE), newPlayer);
            } else {
                layer.setAnimation(newPlayer);
            }
            state.animation = idleAnim;
            state.startTick = gameTick;
            spawnParticles(player);
        }
    }

    private static void playDanceSound(Player player) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null) {
            level.m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    (SoundEvent) ModSounds.gear5Laugh1.get(), SoundSource.PLAYERS, 1.5f, 1.0f, false);
        }
    }

    private static ModifierLayer<IAnimation> getAnimationLayer(AbstractClientPlayer player) {
        try {
            // Any runtime exception from the lookup is treated as having no layer.
            Object layer = PlayerAnimationAccess.getPlayerAssociatedData(player).get(PLAYER_ANIMATION_ID);
            return layer instanceof ModifierLayer<?> ? (ModifierLayer<IAnimation>) layer : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Each entry holds {registry original, converted copy}. It is rebuilt when the registry
     * returns a different instance for the name.
     */
    private static final Map<String, KeyframeAnimation[]> animationCache = new HashMap<>();

    /// Busca a animação no registro e devolve a cópia com as partes `2`
    /// convertidas em bend, guardada em cache enquanto o original não mudar.
    private static KeyframeAnimation loadMirroredAnimation(String name) {
        KeyframeAnimation anim = PlayerAnimationRegistry.getAnimation(
                new ResourceLocation("minepiece", name));
        if (anim == null) {
            VoidCenturyMod.LOGGER.warn("[gear5] danca {} nao esta no registro do PlayerAnimator", name);
            return null;
        }
        KeyframeAnimation[] cached = animationCache.get(name);
        if (cached != null && cached[0] == anim) {
            return cached[1];
        }

        KeyframeAnimation.AnimationBuilder builder = anim.mutableCopy();
        mirrorPart(anim, "rightArm2", builder.rightArm, ARM_FLIP);
        mirrorPart(anim, "leftArm2", builder.leftArm, ARM_FLIP);
        mirrorPart(anim, "rightLeg2", builder.rightLeg, LEG_FLIP);
        mirrorPart(anim, "leftLeg2", builder.leftLeg, LEG_FLIP);
        KeyframeAnimation mirrored = builder.build();
        animationCache.put(name, new KeyframeAnimation[]{anim, mirrored});
        return mirrored;
    }

    /// Converte o pitch da parte `partName` em bend da parte base. Quando o
    /// roll é maior que o pitch, usa o roll e dobra de lado.
    private static void mirrorPart(KeyframeAnimation anim, String partName,
                                   KeyframeAnimation.StateCollection args, float flip) {
        KeyframeAnimation.StateCollection rot2 = anim.getPart(partName);
        // Does nothing if the animation has no such part or the base part is not bendable.
        if (rot2 == null || !args.isBendable) return;

        for (KeyframeAnimation.KeyFrame keyFrame : rot2.pitch.getKeyFrames()) {
            float roll = sampleState(rot2.roll, keyFrame.tick);
            // The larger magnitude wins. For example, pitch 0.3 with roll -0.5 gives bend 0.5 and
            // direction -π/2. Pitch 0.3 with roll 0.1 gives bend flip × 0.3 and direction 0.
            boolean roll0 = Math.abs(roll) > Math.abs(keyFrame.value);
            args.bend.addKeyFrame(keyFrame.tick, roll0 ? Math.abs(roll) : flip * keyFrame.value, keyFrame.ease);
            args.bendDirection.addKeyFrame(keyFrame.tick, roll0 ? (float) (Math.signum(roll) * Math.PI / 2) : 0f,
                    keyFrame.ease);
        }
        args.bend.setEnabled(true);
        args.bendDirection.setEnabled(true);
    }

    /// Valor do estado no tick dado, mantendo o último keyframe já passado.
    private static float sampleState(KeyframeAnimation.StateCollection.State state, int tick) {
        // Keeps the last keyframe, in list order, whose tick is at or below the requested tick. If
        // none qualifies, it returns the state's default value.
        float value = state.defaultValue;
        for (KeyframeAnimation.KeyFrame keyFrame : state.getKeyFrames()) {
            if (keyFrame.tick <= tick) value = keyFrame.value;
        }
        return value;
    }

    private static void spawnParticles(Player player) {
        if (!(ForgeRegistries.PARTICLE_TYPES
                .getValue(PARTICLE_ID) instanceof SimpleParticleType particle)) return;
        if (Minecraft.m_91087_().f_91073_ == null) return;
        // Chooses a random side, 0.8 blocks either way along the body yaw, and spawns the particle
        // 0.3 above the head.
        double direction = player.m_217043_().m_188499_() ? 0.8 : -0.8;
        double yaw = Math.toRadians(player.f_20883_);
        Minecraft.m_91087_().f_91073_.m_7106_(particle,
                player.m_20185_() + Math.cos(yaw) * direction,
                player.m_20186_() + player.m_20206_() + 0.3,
                player.m_20189_() + Math.sin(yaw) * direction,
                0.0, 0.02, 0.0);
    }
}
