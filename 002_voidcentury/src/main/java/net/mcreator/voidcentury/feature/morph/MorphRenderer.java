package net.mcreator.voidcentury.feature.morph;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.ArmorLayerInstaller;
import net.mcreator.voidcentury.support.CosmeticsCompat;
import net.mcreator.voidcentury.support.MorphData;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.feature.zoan.FullBeastForms;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Desenha o molde do morph no lugar do jogador, copiando a pose do jogador para a
 * criatura do molde e cancelando a renderizacao normal.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public class MorphRenderer {

    /** Uma criatura de renderizacao por jogador. */
    private static final class Proxy {
        ResourceLocation id;
        Entity entity;
        /** Arquivo de animacoes deste morph. */
        ResourceLocation animationFile;
        /** Falso quando o modelo nao define essa animacao. */
        boolean hasGuard;
        boolean hasSprint;
        boolean hasWalk;
        /** Visual do bestiario atual; null = molde basico. Controla quando recriar a criatura. */
        FullBeastForms.Beast look;
        /**
         * Integer.MIN_VALUE marks "never", so the first real tick always differs.
         */
        int lastTick = Integer.MIN_VALUE;
        /** Ultimo tick em que os ataques do jogador foram avaliados. */
        int lastAttackTick = Integer.MIN_VALUE;
        /** Ultimo tick em que o jogador balancou o braco. */
        int lastSwingTick = Integer.MIN_VALUE;
        boolean wasSwinging;
        /** Progresso do balanço no tick anterior: cada golpe novo o zera. */
        int lastSwingProgress;
        /** Ultimo tick em que a base pediu uma animacao.
         *  Nesses ticks o gatilho do balanço fica mudo, para a mesma batida nao sair duas vezes. */
        int lastMirrorTick = Integer.MIN_VALUE;
        /** Estado de uso da tecnica no tick anterior: o gatilho e a borda de subida. */
        boolean wasTechnique;
        /** Alterna os dois ataques basicos. */
        boolean alternateAttack;
        /** Ate quando a animacao atual toca (tick do jogo). */
        int animationEndsAtTick = Integer.MIN_VALUE;
        /** Ultimo tick em que cada animacao da base foi pedida. */
        final Map<String, Integer> lastRequest = new HashMap<>();
    }

    /**
     * Keyed by player UUID; cleared on level unload and pruned when a mold is marked broken.
     */
    private static final Map<UUID, Proxy> PROXIES = new HashMap<>();
    /** Molde cuja animacao de entrada ja tocou em cada jogador: so na transformacao. */
    private static final Map<UUID, String> ENTRANCE_DONE = new HashMap<>();
    /** Moldes que falharam ao desenhar vezes demais e nao sao mais tentados. */
    private static final Set<ResourceLocation> BROKEN = new HashSet<>();
    private static final Map<ResourceLocation, Integer> FAILURES = new HashMap<>();
    private static final int GIVE_UP_AFTER = 3;
    /** Janela em ticks apos um balanço do braco em que o uso da tecnica e ignorado. */
    private static final int SWING_GRACE_TICKS = 8;
    /** Janela em ticks apos um pedido da base em que o balanço nao dispara animacao. */
    private static final int MIRROR_GRACE_TICKS = 8;
    /** Pedidos repetidos da base dentro deste intervalo nao interrompem a animacao atual. */
    private static final int REPEAT_WINDOW_TICKS = 3;

    /** O que desenhar: id do molde, visual do bestiario (se houver), e se e hibrido. */
    private record Choice(ResourceLocation id, FullBeastForms.Beast look, boolean hybridFollow) {}

    private static Choice choose(Player player) {
        if (player == null) return null;

        // Molde automatico: prevalece sobre o morph normal.
        ResourceLocation auto = MorphData.getClientMorph(player.m_20148_());
        // An automatic mold wins; the normal morph and the hybrid check are only consulted when
        // there is none.
        ResourceLocation id = auto;
        FullBeastForms.Beast look = auto == null ? null : FullBeastForms.byEntity(auto);
        boolean hybridFollow = false;

        if (id == null) {
            id = MorphData.getServerMorph(player.m_20148_());
            // Transformado: so desenha se houver visual hibrido para a forma atual.
            if (PlayerSkillHelper.hasPlayerForm(player)) {
                hybridFollow = true;
                look = hybridLook(player, id);
                // While transformed, no hybrid look means nothing is drawn, even if a normal morph
                // is set.
                if (look == null) return null;
            }
        }
        // Molds that failed too often are never drawn again until the level unloads.
        if (id == null || BROKEN.contains(id)) return null;
        return new Choice(id, look, hybridFollow);
    }

    /** Ha molde a desenhar no jogador? */
    public static boolean active(Player player) {
        return choose(player) != null;
    }

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        Choice choice = choose(player);
        if (choice == null) {
            // Every path that does not draw the mold turns the vanilla body back on, so it is
            // never left hidden.
            CosmeticsCompat.setEnabled(player, false);
            return;
        }
        ResourceLocation id = choice.id();
        FullBeastForms.Beast look = choice.look();
        boolean hybridFollow = choice.hybridFollow();
        Proxy proxy = proxyFor(player, id, look);
        if (proxy == null) {
            CosmeticsCompat.setEnabled(player, false);
            return;
        }

        // Cancelling the normal render happens only after a usable proxy exists.
        event.setCanceled(true);
        CosmeticsCompat.setEnabled(player, true);

        // Hibrido: desfaz a escala ja aplicada na matriz antes de desenhar o molde.
        if (hybridFollow) {
            cancelExternalScale(event.getPoseStack());
        }

        copyPose(player, proxy);
        // Reaplica forma/textura do visual a cada frame; so mexe no atributo se a forma mudou.
        if (look != null) applyBeastLook(proxy.entity, look);
        driveAttackAnimations(player, proxy);
        // Instala as camadas de equipamento no renderer do molde.
        ArmorLayerInstaller.installLayers(Minecraft.m_91087_().m_91290_().m_114382_(proxy.entity));
        // The mold's own texture and model lookups (GomuArmPoser, KaidouColorMixin) ask whose mold it is.
        net.mcreator.voidcentury.client.Gear5Clouds.setCurrentPlayer(player, proxy.entity);
        try {
            // Draws at offset 0,0,0 because the pose stack is already positioned at the player.
            Minecraft.m_91087_().m_91290_().m_114384_(proxy.entity, 0, 0, 0,
                    proxy.entity.m_146908_(), event.getPartialTick(),
                    event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
        } catch (Throwable t) {
            // Failures are counted rather than rethrown, so one bad model cannot break the whole
            // frame.
            noteRenderFailure(id, t);
        } finally {
            net.mcreator.voidcentury.client.Gear5Clouds.setCurrentPlayer(null, null);
        }
    }

    private static void noteRenderFailure(ResourceLocation id, Throwable t) {
        // The count goes up once per failed frame; the exception is logged only on the first one.
        int count = FAILURES.merge(id, 1, Integer::sum);
        if (count == 1) VoidCenturyMod.LOGGER.warn("Modelo de morph {} falhou ao desenhar", id, t);
        if (count >= GIVE_UP_AFTER) {
            BROKEN.add(id);
            // Removing the cached proxies makes every player with this mold fall back to the
            // player body on the next frame.
            PROXIES.values().removeIf(p -> p.id.equals(id));
            VoidCenturyMod.LOGGER.warn("Desistindo do modelo {} depois de {} falhas — o jogador volta ao corpo normal", id, count);
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Everything here is tied to the world being left, including the broken list, so a bad
        // model gets another try on the next load.
        PROXIES.clear();
        ENTRANCE_DONE.clear();
        BROKEN.clear();
        FAILURES.clear();
        MorphAnimations.clearCache();
        MorphData.clearAll();
        CosmeticsCompat.clearEnabled();
    }

    /**
     * Animacao pedida pela base: toca no molde a animacao correspondente, se houver.
     * Pedidos repetidos da mesma animacao em pouco tempo nao interrompem a animacao atual.
     */
    public static void onBaseAnimation(Player player, String animation) {
        if (player == null || animation == null || animation.isEmpty()) return;
        Proxy proxy = PROXIES.get(player.m_20148_());
        if (proxy == null) return;

        Integer previous = proxy.lastRequest.put(animation, player.f_19797_);
        // For example, a request at tick 100 followed by the same one at tick 103 is a repeat,
        // since 3 <= REPEAT_WINDOW_TICKS.
        boolean repeating = previous != null && player.f_19797_ - previous <= REPEAT_WINDOW_TICKS;
        // A repeat is dropped only while the current animation is still playing; after it ends,
        // the request plays again.
        if (repeating && player.f_19797_ < proxy.animationEndsAtTick) return;
        String chosen = MorphAnimations.mirror(proxy.animationFile, animation);
        if (chosen == null) return;
        MorphAnimations.playNamed(proxy.entity, chosen);
        proxy.animationEndsAtTick = player.f_19797_
                + MorphAnimations.durationOf(proxy.animationFile, chosen);
        // Marks the tick so the swing trigger stays quiet for MIRROR_GRACE_TICKS and the same hit
        // is not played twice.
        proxy.lastMirrorTick = player.f_19797_;
    }

    /** Toca a animacao de entrada do molde uma vez por transformacao. */
    private static void playEntranceOnce(Player player, Proxy proxy, String identity) {
        // The identity holds the mold and the look texture, so only a change of either plays the
        // entrance again.
        if (identity.equals(ENTRANCE_DONE.get(player.m_20148_()))) return;
        ENTRANCE_DONE.put(player.m_20148_(), identity);
        int duration = MorphAnimations.playEntrance(proxy.entity, proxy.animationFile);
        if (duration > 0) proxy.animationEndsAtTick = player.f_19797_ + duration;
    }

    private static Proxy proxyFor(Player player, ResourceLocation id, FullBeastForms.Beast look) {
        Proxy cached = PROXIES.get(player.m_20148_());
        // The proxy is rebuilt when the mold, the look or the level changes; otherwise the cached
        // one is reused.
        if (cached != null && cached.id.equals(id) && Objects.equals(cached.look, look)
                && cached.entity.m_9236_() == player.m_9236_()) {
            return cached;
        }
        EntityType<?> type = MorphData.getEntityType(id);
        if (type == null) return null;
        Entity created;
        try {
            created = type.m_20615_(player.m_9236_());
        } catch (Exception e) {
            // Melhor seguir com o corpo do jogador que derrubar a renderizacao.
            VoidCenturyMod.LOGGER.warn("Nao consegui criar o molde de morph {}: {}", id, e.toString());
            created = null;
        }
        if (created == null) {
            return null;
        }
        created.m_20225_(true);
        created.m_20242_(true);
        if (look != null) applyBeastLook(created, look);
        ensureTexture(created, id);
        Proxy proxy = new Proxy();
        proxy.id = id;
        proxy.entity = created;
        proxy.look = look;
        proxy.animationFile = MorphAnimations.fileFor(created, id,
                look == null ? null : look.animation());
        proxy.hasGuard = MorphAnimations.has(proxy.animationFile, "guard");
        proxy.hasSprint = MorphAnimations.has(proxy.animationFile, "sprint");
        proxy.hasWalk = MorphAnimations.has(proxy.animationFile, "walk");
        PROXIES.put(player.m_20148_(), proxy);
        // Because ENTRANCE_DONE outlives the proxy, rebuilding the same mold does not replay the
        // entrance.
        playEntranceOnce(player, proxy, id + "#" + (look == null ? "normal" : look.texture()));
        return proxy;
    }

    /** Cancela, na matriz, a escala uniforme ja aplicada (medida pelo comprimento da
     *  primeira linha da matriz). Escala quase nula ou quase 1 fica como esta. */
    private static void cancelExternalScale(PoseStack poses) {
        Matrix4f matrix = poses.m_85850_().m_252922_();
        // The length of the first matrix row gives the uniform scale: for example a row of (0.5,
        // 0, 0) gives 0.5, and scaling by 2 brings it back to 1.
        float scale = (float) Math.sqrt(matrix.m00() * matrix.m00()
                + matrix.m01() * matrix.m01() + matrix.m02() * matrix.m02());
        // A near-zero scale is skipped to avoid dividing by it, and a scale near 1 needs no
        // change.
        if (scale < 0.001F || Math.abs(scale - 1.0F) < 0.001F) return;
        poses.m_85841_(1.0F / scale, 1.0F / scale, 1.0F / scale);
    }

    /** Visual hibrido do molde; so existe na forma 1. */
    private static FullBeastForms.Beast hybridLook(Player player, ResourceLocation id) {
        // The form is read as an int, so only form 1 has a hybrid look.
        if (id == null || (int) PlayerSkillHelper.getPlayerForm(player) != 1) return null;
        return FullBeastForms.hybridOf(id);
    }

    /**
     * Garante uma textura existente para o molde: tenta a atual, depois a do caminho do id,
     * depois a da forma 2; se nada existir, volta a forma 0 e avisa no log.
     */
    private static void ensureTexture(Entity proxy, ResourceLocation id) {
        if (MorphAnimations.resourceExists(MorphAnimations.textureOf(proxy))) return;
        applyTexture(proxy, id.m_135815_());
        if (MorphAnimations.resourceExists(MorphAnimations.textureOf(proxy))) return;
        if (proxy instanceof LivingEntity living) {
            AttributeInstance attribute = living.m_21051_(PlayerSkillHelper.getFormAttribute());
            if (attribute != null) {
                // Setting the form to 2 can change which texture the model reports; if that
                // texture does not exist either, the form is reset to 0.
                attribute.m_22100_(2.0D);
                if (MorphAnimations.resourceExists(MorphAnimations.textureOf(proxy))) return;
                attribute.m_22100_(0.0D);
            }
        }
        VoidCenturyMod.LOGGER.warn("Modelo {} ficou sem textura valida ({})", id, MorphAnimations.textureOf(proxy));
    }

    /** Readies a display copy made elsewhere (004 client/VariantModels) as a mold is readied: with a texture that exists. */
    public static void prepareEntity(Entity entity, ResourceLocation id) {
        ensureTexture(entity, id);
    }

    /** Aplica a troca de forma/textura do visual a criatura do molde. */
    private static void applyBeastLook(Entity proxy, FullBeastForms.Beast beast) {
        if (proxy instanceof LivingEntity living) {
            AttributeInstance attribute = living.m_21051_(PlayerSkillHelper.getFormAttribute());
            // The attribute is written only when its value differs, so a per-frame call does not
            // reset it again and again.
            if (attribute != null && attribute.m_22115_() != beast.formValue()) {
                attribute.m_22100_(beast.formValue());
            }
        } else {
            return; // sem atributo de forma o visual nao tem efeito
        }
        applyTexture(proxy, beast.texture());
    }

    private static void applyTexture(Entity proxy, String texture) {
        if (texture == null || texture.isEmpty()) return;
        // Duck-typing: chama `setTexture` por reflexao, se o molde a tiver.
        try {
            // Molds without a public setTexture(String) are left as they are; the failure is only
            // logged at debug level.
            proxy.getClass().getMethod("setTexture", String.class).invoke(proxy, texture);
        } catch (ReflectiveOperationException e) {
            VoidCenturyMod.LOGGER.debug("Molde {} nao aceita setTexture", proxy.m_6095_());
        }
    }

    /** Copia posicao, rotacao, movimento e estado do jogador para a criatura do molde. */
    private static void copyPose(Player player, Proxy proxy) {
        Entity target = proxy.entity;
        target.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        // The previous-tick positions and rotations are copied too, so interpolation with the
        // partial tick matches the player.
        target.f_19854_ = player.f_19854_;
        target.f_19855_ = player.f_19855_;
        target.f_19856_ = player.f_19856_;
        target.f_19790_ = player.f_19790_;
        target.f_19791_ = player.f_19791_;
        target.f_19792_ = player.f_19792_;
        target.m_146922_(player.m_146908_());
        target.f_19859_ = player.f_19859_;
        target.m_146926_(player.m_146909_());
        target.f_19860_ = player.f_19860_;
        // The tick count is copied so that animations driven by tickCount stay in step with the
        // player.
        target.f_19797_ = player.f_19797_;

        target.m_20282_(player.m_6069_());
        target.m_20256_(player.m_20184_());
        target.m_6853_(player.m_20096_());
        target.m_20124_(player.m_20089_());
        target.m_6842_(player.m_20145_());

        ArmorLayerInstaller.copyEquipment(player, target);

        // So repassa agachar/correr quando o modelo tem a animacao correspondente.
        target.m_20260_(player.m_6144_() && proxy.hasGuard);
        target.m_6858_(player.m_20142_() && proxy.hasSprint);

        if (target instanceof LivingEntity living) {
            living.f_20883_ = player.f_20883_;
            living.f_20884_ = player.f_20884_;
            living.f_20885_ = player.f_20885_;
            living.f_20886_ = player.f_20886_;
            living.f_20916_ = player.f_20916_;
            living.f_20917_ = player.f_20917_;
            living.f_20919_ = player.f_20919_;
            living.f_20921_ = player.f_20921_;
            living.f_20920_ = player.f_20920_;
            living.f_20911_ = player.f_20911_;
            living.f_20913_ = player.f_20913_;
            living.f_20912_ = player.f_20912_;
            living.m_7910_(player.m_6113_());
            // Andar: uma vez por tick; sem animacao de caminhar o molde fica parado.
            if (proxy.lastTick != player.f_19797_) {
                living.f_267362_.m_267566_(
                        proxy.hasWalk ? player.f_267362_.m_267731_() : 0, 1.0F);
            }
        }
        if (proxy.lastTick != player.f_19797_) {
            proxy.lastTick = player.f_19797_;
        }
    }

    /**
     * Gatilho das animacoes de ataque do molde, avaliado uma vez por tick.
     *
     * <p>A borda de subida do uso de tecnica toca o ataque de tecnica; um balanço novo do
     * braco toca um dos dois ataques basicos, alternando. Logo apos um pedido da base nada
     * dispara aqui. Quando a animacao atual acaba, ela e parada.</p>
     */
    private static void driveAttackAnimations(Player player, Proxy proxy) {
        // Runs on each render frame, so the tick guard keeps edge detection to one evaluation per
        // tick.
        if (proxy.lastAttackTick == player.f_19797_) return;
        proxy.lastAttackTick = player.f_19797_;
        // MIN_VALUE means no timed animation is playing, so stop() is not called again and again.
        if (proxy.animationEndsAtTick != Integer.MIN_VALUE && player.f_19797_ >= proxy.animationEndsAtTick) {
            MorphAnimations.stop(proxy.entity);
            proxy.animationEndsAtTick = Integer.MIN_VALUE;
        }
        boolean swinging = player.f_20911_;
        if (swinging) proxy.lastSwingTick = player.f_19797_;
        boolean recentSwing = proxy.lastSwingTick != Integer.MIN_VALUE
                && player.f_19797_ - proxy.lastSwingTick <= SWING_GRACE_TICKS;
        // A technique press within SWING_GRACE_TICKS of a swing is ignored. For example, a swing
        // at tick 10 masks a technique until tick 18.
        boolean technique = PlayerSkillHelper.isUsingTechnique(player) && !recentSwing;
        // A new swing is either the start of swinging or a drop in swing progress, which happens
        // when a new hit restarts the arm.
        boolean newSwing = swinging && (!proxy.wasSwinging || player.f_20913_ < proxy.lastSwingProgress);
        proxy.lastSwingProgress = player.f_20913_;
        boolean mirroring = proxy.lastMirrorTick != Integer.MIN_VALUE
                && player.f_19797_ - proxy.lastMirrorTick <= MIRROR_GRACE_TICKS;
        int duration = 0;
        if (!mirroring) {
            // The technique plays only on its rising edge; it is checked first, so it wins over a
            // swing in the same tick.
            if (technique && !proxy.wasTechnique) {
                duration = MorphAnimations.playAttack(proxy.entity, proxy.animationFile, true, false);
            } else if (newSwing) {
                duration = MorphAnimations.playAttack(proxy.entity, proxy.animationFile, false, proxy.alternateAttack);
                // The two basic attacks alternate only when a swing has actually tried to play.
                proxy.alternateAttack = !proxy.alternateAttack;
            }
        }
        // A zero duration leaves the current end tick untouched.
        if (duration > 0) proxy.animationEndsAtTick = player.f_19797_ + duration;
        proxy.wasSwinging = swinging;
        proxy.wasTechnique = technique;
    }
}
