/*
 * Every 40 ticks for each server player, turns that player's bounty into a scale from 0 to 1, or 0
 * outside the NPC world. It applies that scale to qualifying mobs within 64 blocks of the player's
 * bounding box. Each mob keeps the scale it last received in its persistent data. applyScale
 * rewrites four fixed-UUID attribute modifiers only when the new scale differs from the stored one
 * by at least 0.1. Every nearby player runs this, so a mob near several players keeps whichever
 * scale last differed from its stored value by 0.1 or more.
 */
package net.mcreator.voidcentury.feature.buff;

import java.util.UUID;

import net.mcreator.voidcentury.support.Animatable;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.support.WorldChecks;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 玩家周围的 NPC 随玩家赏金缩放：
 * 生命上限、攻击伤害、护甲、击退抗性都随赏金线性增长。
 *
 * <p>缩放曲线：赏金超过 1e9 开始缩放，达到 3e10 时缩放值封顶为 1。
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class NpcScaling {

    private NpcScaling() {}

    private static final int TICK_INTERVAL = 40;
    private static final double SCAN_RADIUS = 64.0;
    private static final double SCALE_POWER_CEILING = 3.0e10;  // 满级所需赏金
    private static final double SCALE_START_POWER = 1.0e9;     // 开始缩放所需赏金

    private static final double HEALTH_SCALE = 4.0;            // 生命上限最高 +400%
    private static final double DAMAGE_SCALE = 2.5;            // 攻击力最高 +250%
    private static final double ARMOR_SCALE = 12.0;            // 最高 +12 护甲
    private static final double KNOCKBACK_SCALE = 0.6;         // 最高 +0.6 击退抗性

    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString(StringDecoder.lookup(1403));
    private static final UUID DAMAGE_MODIFIER_ID = UUID.fromString(StringDecoder.lookup(1404));
    private static final UUID ARMOR_MODIFIER_ID = UUID.fromString(StringDecoder.lookup(1405));
    private static final UUID KNOCKBACK_MODIFIER_ID = UUID.fromString(StringDecoder.lookup(1406));
    private static final String NPC_SCALE_KEY = "voidcentury_npc_scale";

    private static final String SCALE_TAG = StringDecoder.lookup(1398);

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;
        if (sp.f_19797_ % TICK_INTERVAL != 0) return;

        // 仅在缩放世界内计算缩放值，否则为 0（移除加成）
        double scale = WorldChecks.isNpcWorld(sp.m_9236_()) ? computePowerScale(sp) : 0.0;

        AABB box = sp.m_20191_().m_82400_(SCAN_RADIUS);
        // isScalable is passed as the query filter, so only matching mobs are touched.
        for (LivingEntity le : sp.m_9236_().m_6443_(LivingEntity.class, box, NpcScaling::isScalable)) {
            applyScale(le, scale);
        }
    }

    /** 返回 0~1 区间的归一化 scale 值 */
    private static double computePowerScale(Player p) {
        double power = PlayerSkillHelper.getBounty(p);
        if (power <= SCALE_START_POWER) return 0.0;
        // Example: bounty 1.55e10 gives (1.55e10 − 1e9) / 2.9e10 = 0.5; any bounty of 3e10 or more
        // is clamped to 1.
        return Math.min(1.0, (power - SCALE_START_POWER) / (SCALE_POWER_CEILING - SCALE_START_POWER));
    }

    private static boolean isScalable(LivingEntity le) {
        // Players are excluded, and so is any living entity that is not a Mob.
        if (le instanceof Player) return false;
        if (!(le instanceof Mob m)) return false;
        if (m.m_21525_()) return false; // 无 AI 的实体不缩放
        // Animatable mobs always qualify. Other mobs qualify only when their entity type's
        // registry namespace equals one of two looked-up strings.
        if (le instanceof Animatable) return true;
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(le.m_6095_());
        return id != null && (id.m_135827_().equals(StringDecoder.lookup(165)) || id.m_135827_().equals(StringDecoder.lookup(375)));
    }

    private static void applyScale(LivingEntity le, double scale) {
        // A missing tag reads as 0, so a fresh mob given scale 0 is left unchanged.
        double lastScale = le.getPersistentData().m_128459_(SCALE_TAG);
        // Differences below 0.1 are ignored: a mob stored at 0.5 stays there for a new scale of
        // 0.58, and a fresh mob changes only once the scale reaches 0.1.
        if (Math.abs(lastScale - scale) < 0.1) return;

        le.getPersistentData().m_128347_(SCALE_TAG, scale);

        boolean healthIncreased = scale > lastScale;
        // The ratio is taken before the modifiers change the maximum. Example: 10 of 20 health,
        // then scale 0.5 adds +200%, giving max 60 and health 30.
        float healthRatio = le.m_21223_() / le.m_21233_();
        applyAttribute(le, Attributes.f_22276_, HEALTH_MODIFIER_ID, StringDecoder.lookup(1399), HEALTH_SCALE * scale, AttributeModifier.Operation.MULTIPLY_TOTAL);
        applyAttribute(le, Attributes.f_22281_, DAMAGE_MODIFIER_ID, StringDecoder.lookup(1400), DAMAGE_SCALE * scale, AttributeModifier.Operation.MULTIPLY_TOTAL);
        applyAttribute(le, Attributes.f_22284_, ARMOR_MODIFIER_ID, StringDecoder.lookup(1401), ARMOR_SCALE * scale, AttributeModifier.Operation.ADDITION);
        applyAttribute(le, Attributes.f_22278_, KNOCKBACK_MODIFIER_ID, StringDecoder.lookup(1402), KNOCKBACK_SCALE * scale, AttributeModifier.Operation.ADDITION);

        if (healthIncreased) {
            // 缩放增大：按原血量比例提升当前血量
            le.m_21153_(le.m_21233_() * healthRatio);
        } else {
            // 缩放减小：把超出新上限的部分截断
            if (le.m_21223_() > le.m_21233_()) {
                le.m_21153_(le.m_21233_());
            }
        }
    }

    private static void applyAttribute(LivingEntity le, Attribute attr, UUID id, String name, double amount, AttributeModifier.Operation op) {
        AttributeInstance inst = le.m_21051_(attr);
        if (inst == null) return;
        // The old modifier is removed first, so only the newest amount applies; an amount of 0
        // leaves the modifier removed.
        inst.m_22120_(id);
        if (amount > 0) {
            inst.m_22125_(new AttributeModifier(id, name, amount, op));
        }
    }
}
