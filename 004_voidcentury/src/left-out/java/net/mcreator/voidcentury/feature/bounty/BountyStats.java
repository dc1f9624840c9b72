/*
 * For each server player, once every 20 ticks, derives a tier from the bounty, counted only inside
 * the bounty world. The tier becomes extra levels of one effect and additive modifiers on two
 * attributes. applyEffectLevel stacks the extra levels on whatever level of the effect the player
 * already had. It keeps that base level, the base's end time and the total it set in the player's
 * persistent NBT under a per-effect tag, so the base can be restored once the tier returns to 0.
 * applyModifier replaces a fixed-UUID modifier only when its amount changes.
 */
package net.mcreator.voidcentury.feature.bounty;

import java.util.UUID;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.support.WorldChecks;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 赏金面板系统。
 *
 * <p>赏金每达到 10^10 一个阶段，在赏金世界中按阶段获得属性增益：</p>
 * <ul>
 *   <li>力量效果（{@link MobEffects#f_19600_}）：每阶段 +3 级</li>
 *   <li>生命上限（{@link Attributes#f_22276_} 叠加）：每阶段 +5</li>
 *   <li>护甲韧性（{@link Attributes#f_22285_} 叠加）：每阶段 +2</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class BountyStats {

    private BountyStats() {}

    private static final double TIER_STEP = 1e10;
    private static final int MAX_EXTRA_LEVEL = 3;
    private static final double HEALTH_PER_TIER = 5.0;
    private static final double SPEED_PER_TIER = 2.0;

    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString(StringDecoder.lookup(1394));
    private static final UUID SPEED_MODIFIER_ID  = UUID.fromString(StringDecoder.lookup(1395));

    /** 计算当前赏金所处的阶段（每 10^10 一个阶段） */
    public static int tierOf(double bounty) {
        // Example: 2.5e10 gives tier 2. A negative bounty gives a negative tier, which
        // applyModifier and applyEffectLevel both treat like 0.
        return (int) Math.floor(bounty / TIER_STEP);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Only ticks whose count leaves remainder 7 when divided by 20 do any work.
        if (player.f_19797_ % 20 != 7) return;

        // 仅在赏金世界内按阶段计算，否则视为阶段 0
        int tier = WorldChecks.isBountyWorld(player.m_9236_()) ? tierOf(PlayerSkillHelper.getBounty(player)) : 0;
        // 力量：每阶段 +3 级；tier≤0 时恢复基础等级
        applyEffectLevel(player, MobEffects.f_19600_, StringDecoder.lookup(1391), tier * MAX_EXTRA_LEVEL);

        // 生命提升效果：不再叠加，仅恢复此前记录的基础等级
        applyEffectLevel(player, MobEffects.f_19616_, StringDecoder.lookup(1392), 0);

        // 生命上限：每阶段 +5
        applyModifier(player.m_21051_(Attributes.f_22276_), HEALTH_MODIFIER_ID, StringDecoder.lookup(1392), tier * HEALTH_PER_TIER);
        // 护甲韧性：每阶段 +2
        applyModifier(player.m_21051_(Attributes.f_22285_), SPEED_MODIFIER_ID,  StringDecoder.lookup(1393), tier * SPEED_PER_TIER);

        // 生命上限降低后，把当前血量截到新上限
        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
    }

    private static void applyModifier(AttributeInstance attr, UUID id, String name, double value) {
        if (attr == null) return;
        AttributeModifier existing = attr.m_22111_(id);
        // A missing modifier needs adding only for a positive value. An existing one is rebuilt
        // only when its amount differs, so a steady tier changes nothing.
        boolean need = existing == null ? value > 0 : existing.m_22218_() != value;
        if (!need) return;
        attr.m_22120_(id);
        // A zero or negative value leaves the modifier removed.
        if (value > 0) attr.m_22125_(new AttributeModifier(id, name, value, AttributeModifier.Operation.ADDITION));
    }

    /**
     * 在基础等级上叠加 level 级效果：先移除再重新施加。
     * NBT 中的 _base/_total 记录用于识别自身施加的效果；level≤0 时恢复基础等级并清除记录。
     */
    private static void applyEffectLevel(ServerPlayer player, MobEffect effect, String tag, int level) {
        CompoundTag data = player.getPersistentData();
        var cur = player.m_21124_(effect);
        int curLv = cur == null ? -1 : cur.m_19564_();
        // The effect counts as this class's own only if the stored total equals the current
        // amplifier. If anything else changed the level, the current effect is taken as the new
        // base.
        boolean owns = data.m_128441_(tag + "_total") && curLv == data.m_128451_(tag + "_total");
        // Game time at which a timed base runs out, or -1 when it never does; a run-out base counts as none.
        long now = player.m_9236_().m_46467_();
        // For an effect not owned here, a finite duration becomes an absolute end time, and a
        // negative duration is kept as -1, meaning never ending.
        long baseEnd = owns ? (data.m_128441_(tag + "_base_end") ? data.m_128454_(tag + "_base_end") : -1L)
                : (cur == null || cur.m_19557_() < 0 ? -1L : now + cur.m_19557_());
        // basis -1 means there is no base effect. Example: a stored base 1 ending at game time
        // 1000, read at time 1200, gives basis -1.
        int basis = owns ? (baseEnd >= 0 && baseEnd <= now ? -1 : data.m_128451_(tag + "_base")) : curLv;
        if (level <= 0) {
            // If the current amplifier already equals the base, nothing is removed or reapplied.
            if (owns && curLv != basis) {
                player.m_21195_(effect);
                if (basis >= 0) player.m_7292_(new MobEffectInstance(effect, baseEnd < 0 ? -1 : (int) (baseEnd - now), basis, false, false));
            }
            data.m_128473_(tag + "_total");
            data.m_128473_(tag + "_base");
            data.m_128473_(tag + "_base_end");
        } else {
            // Example: base amplifier 1 and tier 2 (level 6) give target 7. With no base, basis -1
            // and level 3 give amplifier 2.
            int target = basis + level;
            if (curLv != target) {
                player.m_21195_(effect);
                // The stacked effect gets duration -1 and is replaced only when the target
                // amplifier changes.
                player.m_7292_(new MobEffectInstance(effect, -1, target, false, false));
            }
            data.m_128405_(tag + "_base", basis);
            // A never-ending base is stored as -1, which the next call tells apart from a timed
            // end time.
            data.m_128356_(tag + "_base_end", baseEnd);
            data.m_128405_(tag + "_total", target);
        }
    }
}
