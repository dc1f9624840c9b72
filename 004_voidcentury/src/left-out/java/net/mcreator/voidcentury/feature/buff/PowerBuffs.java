/*
 * For each server player, once every 20 ticks, two conditions are worked out from the current
 * level and the player's skills. The first drives four attribute modifiers and a short effect; the
 * second drives five more modifiers. Together they set the level of one looked-up effect.
 * toggleModifier adds or removes modifiers by fixed UUID, so repeated checks never stack them.
 * Effects are renewed for 60 ticks on each passing check. On a failed check they are removed only
 * if the remaining instance has this class's level and at most 60 ticks left. Finally, each of two
 * flag tags that is true costs 2 ExpSupremeKing, never going below 0, and is then cleared.
 */
package net.mcreator.voidcentury.feature.buff;

import java.util.UUID;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.support.WorldChecks;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 力量系统 buff，每 20 tick 检查一次：
 * <ul>
 *   <li>基础加成：+12 攻击伤害、+35% 移动速度、+20 最大生命值、+0.6 击退抵抗，
 *       以及 60t 的抗性 III 效果</li>
 *   <li>霸气加成：+20 攻击伤害、+40 最大生命值、+16 护甲、+0.65 击退抵抗、+1.5 攻击击退</li>
 *   <li>王者色霸气效果（{@link PlayerSkillHelper#getSovereignHakiEffect}）：
 *       基础条件等级 8，霸气条件等级 9，取较高者；60t 残留（isSovereignHakiStrong 时不处理）</li>
 * </ul>
 * <p>带有对应标记的实体会被扣除 2 点 ExpSupremeKing，并清除标记。</p>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class PowerBuffs {

    public static final double POWER_THRESHOLD   = 618.0;
    public static final int    BASE_TIER         = 4;
    private static final UUID  BUFF_DAMAGE_ID    = UUID.fromString(StringDecoder.lookup(1418));
    private static final UUID  BUFF_SPEED_ID     = UUID.fromString(StringDecoder.lookup(1419));
    private static final UUID  BUFF_HEALTH_ID    = UUID.fromString(StringDecoder.lookup(1420));
    private static final UUID  BUFF_KNOCKBACK_ID = UUID.fromString(StringDecoder.lookup(1421));

    private static final double DAMAGE_BONUS     = 12.0;
    private static final double SPEED_BONUS      = 0.35;
    private static final double HEALTH_BONUS     = 20.0;   // 10 颗心
    private static final double KNOCKBACK_BONUS  = 0.6;

    private static final int    EFFECT_LEVEL     = 8;     // 基础条件下的王者色霸气效果等级
    private static final int    UNUSED_LEVEL     = 3;     // 抗性效果等级（III）
    private static final int    EFFECT_DURATION  = 60;    // 3 秒

    private static final UUID  HAKI_DAMAGE_ID    = UUID.fromString(StringDecoder.lookup(1422));
    private static final UUID  HAKI_HEALTH_ID    = UUID.fromString(StringDecoder.lookup(1423));
    private static final UUID  HAKI_ARMOR_ID     = UUID.fromString(StringDecoder.lookup(1424));
    private static final UUID  HAKI_KNOCKBACK_ID = UUID.fromString(StringDecoder.lookup(1425));
    private static final UUID  RANGE_MODIFIER_ID = UUID.fromString(StringDecoder.lookup(1426));

    private static final double HAKI_DAMAGE_BONUS    = 20.0;
    private static final double HAKI_HEALTH_BONUS    = 40.0;   // 20 颗心
    private static final double HAKI_ARMOR_BONUS     = 16.0;
    private static final double HAKI_KNOCKBACK_BONUS = 0.65;
    private static final double HAKI_RANGE_BONUS     = 1.5;    // 攻击击退 +1.5

    private static final int    HAKI_EFFECT_LEVEL    = 9;     // 霸气条件下的王者色霸气效果等级
    private static final int    EFFECT_DURATION_LIMIT = 60;
    private static final String ROCKS_HAKI_TAG       = "voidcentury_rocks_haki";
    private static final String GEAR5_HAKI_TAG       = "voidcentury_gear5_haki";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;
        if (event.player.f_19797_ % 20 != 0) return;

        Player player = event.player;
        Level world = event.player.m_9236_();

        // powerMet needs the power world and isGearFourth; hakiMet needs the gear world and
        // isSkill with threshold 618.
        boolean powerMet = WorldChecks.isPowerWorld(world) && PlayerSkillHelper.isGearFourth(player);
        boolean hakiMet  = WorldChecks.isGearWorld(world) && PlayerSkillHelper.isSkill(player, POWER_THRESHOLD);

        applyBaseBuffs(player, powerMet);
        applyHakiBuffs(player, hakiMet);

        // Picks the higher level: 9 when hakiMet holds, 8 when only powerMet holds, otherwise 0,
        // which takes the removal path.
        int effLevel = Math.max(powerMet ? EFFECT_LEVEL : 0, hakiMet ? HAKI_EFFECT_LEVEL : 0);
        applyHakiEffect(player, effLevel);

        // Runs on every check, whatever the two conditions are.
        consumeRockTags(player);
    }

    private static void applyBaseBuffs(net.minecraft.world.entity.LivingEntity le, boolean met) {
        // 攻击伤害、移动速度、最大生命值、击退抵抗
        toggleModifier(le, Attributes.f_22281_, BUFF_DAMAGE_ID,    StringDecoder.lookup(1407), DAMAGE_BONUS,    AttributeModifier.Operation.ADDITION,       met);
        // MULTIPLY_TOTAL with 0.35 scales the final speed by 1.35.
        toggleModifier(le, Attributes.f_22279_, BUFF_SPEED_ID,     StringDecoder.lookup(1408), SPEED_BONUS,     AttributeModifier.Operation.MULTIPLY_TOTAL, met);
        toggleModifier(le, Attributes.f_22276_, BUFF_HEALTH_ID,    StringDecoder.lookup(1409), HEALTH_BONUS,    AttributeModifier.Operation.ADDITION,       met);
        toggleModifier(le, Attributes.f_22278_, BUFF_KNOCKBACK_ID, StringDecoder.lookup(1410), KNOCKBACK_BONUS, AttributeModifier.Operation.ADDITION,       met);

        // 抗性 III 效果（短期残留，仅在满足条件时刷新）
        applyStrengthEffect(le, met);
    }

    private static void applyStrengthEffect(net.minecraft.world.entity.LivingEntity le, boolean met) {
        if (met) {
            // The amplifier is the level minus one, so UNUSED_LEVEL 3 gives amplifier 2. A 60-tick
            // duration outlasts the 20-tick interval, so the effect does not lapse while met
            // holds. The instance is not ambient, shows no particles and shows its icon.
            le.m_7292_(new MobEffectInstance(MobEffects.f_19606_, EFFECT_DURATION, UNUSED_LEVEL - 1, false, false, true));
        } else {
            MobEffectInstance cur = le.m_21124_(MobEffects.f_19606_);
            // Amplifier 2 with at most 60 ticks left marks an instance this method gave. Longer
            // instances, or other levels, are kept.
            if (cur != null && cur.m_19564_() == UNUSED_LEVEL - 1 && cur.m_19557_() <= EFFECT_DURATION) {
                le.m_21195_(MobEffects.f_19606_);
            }
        }
    }

    private static void applyHakiBuffs(net.minecraft.world.entity.LivingEntity le, boolean met) {
        toggleModifier(le, Attributes.f_22281_, HAKI_DAMAGE_ID,    StringDecoder.lookup(1411), HAKI_DAMAGE_BONUS,    AttributeModifier.Operation.ADDITION, met);
        toggleModifier(le, Attributes.f_22276_, HAKI_HEALTH_ID,    StringDecoder.lookup(1412), HAKI_HEALTH_BONUS,    AttributeModifier.Operation.ADDITION, met);
        toggleModifier(le, Attributes.f_22284_, HAKI_ARMOR_ID,     StringDecoder.lookup(1413), HAKI_ARMOR_BONUS,     AttributeModifier.Operation.ADDITION, met);
        toggleModifier(le, Attributes.f_22278_, HAKI_KNOCKBACK_ID, StringDecoder.lookup(1414), HAKI_KNOCKBACK_BONUS, AttributeModifier.Operation.ADDITION, met);
        toggleModifier(le, Attributes.f_22282_, RANGE_MODIFIER_ID, StringDecoder.lookup(1415), HAKI_RANGE_BONUS,     AttributeModifier.Operation.ADDITION, met);
    }

    private static void applyHakiEffect(net.minecraft.world.entity.LivingEntity le, int effLevel) {
        // While isSovereignHakiStrong holds, the effect is neither renewed nor removed here.
        if (PlayerSkillHelper.isSovereignHakiStrong(le)) return;
        if (effLevel > 0) {
            // Example: effLevel 9 gives amplifier 8.
            le.m_7292_(new MobEffectInstance(PlayerSkillHelper.getSovereignHakiEffect(), EFFECT_DURATION_LIMIT, effLevel - 1, false, false, true));
        } else {
            MobEffectInstance cur = le.m_21124_(PlayerSkillHelper.getSovereignHakiEffect());
            // Removes only amplifier 7 or 8 with at most 60 ticks left, the two levels
            // applyHakiEffect gives.
            if (cur != null && cur.m_19557_() <= EFFECT_DURATION_LIMIT
                    && (cur.m_19564_() == EFFECT_LEVEL - 1 || cur.m_19564_() == HAKI_EFFECT_LEVEL - 1)) {
                le.m_21195_(PlayerSkillHelper.getSovereignHakiEffect());
            }
        }
    }

    private static void consumeRockTags(net.minecraft.world.entity.LivingEntity le) {
        var nbt = le.getPersistentData();
        for (String tag : new String[]{StringDecoder.lookup(1416), StringDecoder.lookup(1417)}) {
            // A missing tag reads as false, so it costs nothing.
            if (nbt.m_128471_(tag)) {
                PlayerSkillHelper.updatePlayerVariables(le, v -> {
                    // Example: 5 becomes 3, and 1.5 becomes 0 because of the floor.
                    v.ExpSupremeKing = Math.max(0.0, v.ExpSupremeKing - 2.0);
                });
                // Clearing the tag makes each setting of the flag cost only once.
                nbt.m_128473_(tag);
            }
        }
    }

    private static void toggleModifier(net.minecraft.world.entity.LivingEntity le, net.minecraft.world.entity.ai.attributes.Attribute attr,
                                       UUID id, String name, double amount, AttributeModifier.Operation op, boolean add) {
        AttributeInstance inst = le.m_21051_(attr);
        if (inst == null) return;
        AttributeModifier existing = inst.m_22111_(id);
        // A modifier is added only when missing and removed only when present, so repeating a
        // check with the same state changes nothing.
        if (add && existing == null) {
            inst.m_22125_(new AttributeModifier(id, name, amount, op));
        } else if (!add && existing != null) {
            inst.m_22120_(id);
            // Once a health modifier is removed, current health above the lower maximum is cut
            // down to it.
            if (attr == Attributes.f_22276_ && le.m_21223_() > le.m_21233_()) {
                le.m_21153_(le.m_21233_());
            }
        }
    }
}
