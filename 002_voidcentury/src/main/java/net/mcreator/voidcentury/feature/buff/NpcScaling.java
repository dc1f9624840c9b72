/*
 * Strengthens nearby mobs in proportion to the bounty of a player near them. Every 40 ticks of
 * each server player's tick count, computeScale turns the bounty into a scale from 0 to 1. Mobs
 * within the scan box that isScalable accepts then get health, damage, armor and knockback
 * modifiers sized by that scale from applyScale. The last scale applied is kept in each mob's
 * persistent data, so unchanged mobs are skipped. A mob near several players holds whichever
 * player's scale was written last.
 */
package net.mcreator.voidcentury.feature.buff;

import java.util.UUID;

import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.VoidCenturyGameRules;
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

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class NpcScaling {
    private static final int CHECK_INTERVAL = 40;

    private static final double SCAN_RADIUS = 64.0;

    private static final double MAX_POWER = 30_000_000_000.0;
    private static final double START_POWER = 1_000_000_000.0;

    private static final double HEALTH_SCALE = 4.0;
    private static final double DAMAGE_SCALE = 2.5;
    private static final double ARMOR_BONUS = 12.0;
    private static final double KNOCKBACK_BONUS = 0.60;

    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("a1b2c3d4-0009-4000-8000-000000000001");
    private static final UUID DAMAGE_MODIFIER_ID = UUID.fromString("a1b2c3d4-0009-4000-8000-000000000002");
    private static final UUID ARMOR_MODIFIER_ID = UUID.fromString("a1b2c3d4-0009-4000-8000-000000000003");
    private static final UUID KNOCKBACK_MODIFIER_ID = UUID.fromString("a1b2c3d4-0009-4000-8000-000000000004");

    private static final String SCALE_TAG = "voidcentury_npc_scale";

    private NpcScaling() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        if (!(event.player instanceof ServerPlayer player))
            return;
        if (player.f_19797_ % CHECK_INTERVAL != 0)
            return;

        // With the npcScaling game rule off the scale is 0, and applyScale removes the modifiers
        // from any mob whose stored scale differs from 0 by at least 0.1.
        double scale = VoidCenturyGameRules.npcScaling(player.m_9236_()) ? computeScale(player) : 0.0;
        // The player's bounding box is grown by 64 in every direction, so the scan covers a box
        // rather than a sphere.
        AABB area = player.m_20191_().m_82400_(SCAN_RADIUS);
        for (LivingEntity entity : player.m_9236_().m_6443_(LivingEntity.class, area,
                NpcScaling::isScalable)) {
            applyScale(entity, scale);
        }
    }

    private static double computeScale(Player player) {
        double power = PlayerSkillHelper.getBounty(player);
        if (power <= START_POWER)
            return 0.0;
        // The scale rises linearly from START_POWER to MAX_POWER and is capped at 1. A bounty of
        // 16e9 gives (16e9 − 1e9) / 29e9 ≈ 0.517, and 30e9 or more gives 1.
        return Math.min(1.0, (power - START_POWER) / (MAX_POWER - START_POWER));
    }

    private static boolean isScalable(LivingEntity entity) {
        if (entity instanceof Player)
            return false;
        if (!(entity instanceof Mob mob))
            return false;
        // Mobs with AI disabled are never scaled.
        if (mob.m_21525_())
            return false;
        if (entity instanceof Animatable)
            return true;
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // Any other mob qualifies only if its registry namespace is one of the two listed.
        return key != null && (key.m_135827_().equals("minepiece") || key.m_135827_().equals("hakminepiece"));
    }

    private static void applyScale(LivingEntity entity, double scale) {
        double stored = entity.getPersistentData().m_128459_(SCALE_TAG);
        // A mob with no stored tag reads as 0. Changes under 0.1 are ignored, so a scale below 0.1
        // is never applied to an untagged mob.
        if (Math.abs(stored - scale) < 0.1)
            return;
        entity.getPersistentData().m_128347_(SCALE_TAG, scale);
        boolean powerGrew = scale > stored;
        // The health fraction is read before the max-health modifier changes, so it can be
        // restored afterwards.
        float healthRatio = entity.m_21223_() / entity.m_21233_();

        // At a scale of 0.517 the amounts are health +2.07, damage +1.29, armor +6.2 and knockback
        // +0.31. Since health uses MULTIPLY_TOTAL, a mob with 20 maximum health reaches about
        // 61.4.
        applyAttributeModifier(entity, Attributes.f_22276_, HEALTH_MODIFIER_ID,
                "voidcentury_npc_health", HEALTH_SCALE * scale, AttributeModifier.Operation.MULTIPLY_TOTAL);
        applyAttributeModifier(entity, Attributes.f_22281_, DAMAGE_MODIFIER_ID,
                "voidcentury_npc_damage", DAMAGE_SCALE * scale, AttributeModifier.Operation.MULTIPLY_TOTAL);
        applyAttributeModifier(entity, Attributes.f_22284_, ARMOR_MODIFIER_ID,
                "voidcentury_npc_armor", ARMOR_BONUS * scale, AttributeModifier.Operation.ADDITION);
        applyAttributeModifier(entity, Attributes.f_22278_, KNOCKBACK_MODIFIER_ID,
                "voidcentury_npc_knockback", KNOCKBACK_BONUS * scale, AttributeModifier.Operation.ADDITION);

        // On a scale-up the mob keeps its share of health under the new maximum. On a scale-down,
        // health is only clamped.
        if (powerGrew) {
            // A mob at 10 of 20 health keeps its half share and ends at 30.7 of 61.4.
            entity.m_21153_(entity.m_21233_() * healthRatio);
        } else if (entity.m_21223_() > entity.m_21233_()) {
            entity.m_21153_(entity.m_21233_());
        }
    }

    private static void applyAttributeModifier(LivingEntity entity, Attribute attribute, UUID modifierId,
            String modifierName, double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null)
            return;
        // Removing first and then re-adding lets the amount change under the same UUID, and an
        // amount of 0 or less leaves the modifier removed.
        instance.m_22120_(modifierId);
        if (amount > 0.0) {
            instance.m_22125_(new AttributeModifier(modifierId, modifierName, amount, operation));
        }
    }
}
