package net.mcreator.voidcentury.feature.rank;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Regras especiais da patente {@code yonko}:
 *
 * <ul>
 *   <li><b>Ignoram marinheiros comuns</b>: qualquer entidade no tag
 *       {@code #voidcentury:low_rank_marines} nao mira nem ataca o yonko.</li>
 *   <li><b>Mas recebem o grito de guerra dos oficiais</b> (tag
 *       {@code #voidcentury:marine_officers}): ao serem atingidos por um
 *       oficial, ganham uma janela curta (~1 min) em que a protecao acima
 *       nao vale — sao "convocados" para a batalha.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class YonkoRules {

    // Marinheiros de baixa patente: nao miram nem atacam um yonko.
    public static final TagKey<EntityType<?>> LOW_RANK_MARINES_TAG = entityTypeTag("low_rank_marines");
    // Oficiais: ao atingir um yonko, o yonko fica "convocado" por ~1 minuto.
    public static final TagKey<EntityType<?>> MARINE_OFFICERS_TAG = entityTypeTag("marine_officers");

    private static final String YONKO_RANK = "yonko";
    /**
     * 1200 ticks at 20 ticks per second is 60 s; the window is measured against level game time,
     * so it pauses with the world clock.
     */
    private static final long RALLY_COOLDOWN_TICKS = 20L * 60L; // ~1 minuto

    /**
     * Keyed by player UUID and holding the game tick when the rally ends; it is kept only in
     * memory, so rallies are lost on restart, and expired entries are dropped lazily by isRallied.
     */
    private static final Map<UUID, Long> rallyCooldowns = new HashMap<>();

    /** Marinheiros baixos nao escolhem um yonko como alvo. */
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        // Cancelling the target change stops a low-rank marine from locking onto an unrallied
        // yonko at all; onAttack covers hits that arrive without a target change.
        if (shouldBlockTargeting(event.getEntity(), event.getNewTarget()))
            event.setCanceled(true);
    }

    /**
     * Cancela ataques de marinheiros baixos contra um yonko nao convocado;
     * o ataque de um oficial convoca o yonko atingido.
     */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        // The causing entity is used rather than the direct one, so an arrow or projectile is
        // traced back to the marine that fired it; it can be null for environmental damage.
        Entity attacker = event.getSource().m_7639_();

        // The block check comes first, so a cancelled hit never reaches the rally step.
        if (shouldBlockTargeting(attacker, event.getEntity())) {
            event.setCanceled(true);
            return;
        }
        // Ataque de um oficial: "convoca" o yonko atingido.
        if (attacker != null && attacker.m_6095_().m_204039_(MARINE_OFFICERS_TAG))
            rally(attacker, event.getEntity());
    }

    /** True quando este par (atacante, alvo) nao deve gerar mira. */
    private static boolean shouldBlockTargeting(Entity attacker, LivingEntity target) {
        // Only server players can hold a rank here; any other target, or a hit with no causing
        // entity, is never shielded.
        if (!(target instanceof ServerPlayer shielded) || attacker == null)
            return false;
        if (!attacker.m_6095_().m_204039_(LOW_RANK_MARINES_TAG))
            return false;                          // so a blindagem de baixo rank e de yonko
        // The rally check runs before the rank lookup, and it may also remove an expired entry as
        // a side effect.
        if (isRallied(shielded))
            return false;                          // convocado: o grito de guerra venceu
        return Ranks.hasRank(shielded, YONKO_RANK);
    }

    private static boolean isRallied(ServerPlayer player) {
        Long until = rallyCooldowns.get(player.m_20148_());
        if (until == null)
            return false;
        // The end tick is exclusive: at exactly the stored tick the rally has already expired.
        if (player.m_9236_().m_46467_() < until)
            return true;
        // Expired entries are removed here so the map does not keep players whose window has
        // closed.
        rallyCooldowns.remove(player.m_20148_());
        return false;
    }

    /**
     * Marca o yonko atingido como convocado por {@code RALLY_COOLDOWN_TICKS};
     * o aviso so aparece quando a convocacao comeca.
     */
    private static void rally(Entity attacker, LivingEntity target) {
        if (!(target instanceof ServerPlayer yonko) || !Ranks.hasRank(yonko, YONKO_RANK))
            return;
        // This must be read before the put below, otherwise every hit would look like an ongoing
        // rally and the notice would never show.
        boolean fresh = !isRallied(yonko);
        // Each new officer hit pushes the end back to now plus 1200 ticks; it is renewed, not
        // stacked.
        rallyCooldowns.put(yonko.m_20148_(), yonko.m_9236_().m_46467_() + RALLY_COOLDOWN_TICKS);
        if (fresh)
            yonko.m_5661_(Component.m_237110_("voidcentury.yonko.rallied", attacker.m_5446_())
                    .m_130940_(ChatFormatting.RED), true);
    }

    private static TagKey<EntityType<?>> entityTypeTag(String path) {
        return TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("voidcentury", path));
    }
}
