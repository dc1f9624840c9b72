/*
 * Decides whether a player may enter the raid and which refusal message to show. Two predicates
 * split refusals by WorldCheck.isRaidWorld. isInRaidWorld applies only inside a raid world and
 * isBelowThreshold only outside one, so at most one holds. Both exempt players for whom m_7500_
 * holds or JoyBoy is active. canEnterRaid checks these refusals before the grants, and
 * sendEntryMessage picks its text from the same two predicates.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.feature.character.JoyBoy;
import net.mcreator.voidcentury.feature.haki.FutureSight;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.mcreator.voidcentury.support.HakiStateManager;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/**
 * Entry rules and refusal messages for the Onigashima raid.
 */
public final class RaidEligibility {
    private static final String raidStructureId = "voidcentury:raid/onigashima_1";
    private static final int requiredAmplifier = 2;
    private static final double unusedThreshold = 3.0E9;
    /**
     * 3e9 is the bounty floor both in the full requirement set and in the below-threshold refusal,
     * and it is the amount shown in the cost message.
     */
    public static final double minimumValue = 3.0E9;

    private RaidEligibility() {
    }

    private static boolean meetsRaidRequirements(ServerPlayer player) {
        // Requires all four together: the minimum bounty, active Future Sight, active haki and
        // active Haoshoku infusion.
        return PlayerSkillHelper.getBounty(player) >= minimumValue && FutureSight.isActive(player) && HakiStateManager.isHakiActive(player) && HaoshokuInfusion.isInfusionActive(player);
    }

    public static boolean hasRaidEffect(ServerPlayer player) {
        MobEffectInstance effect = player.m_21124_(PlayerSkillHelper.getGearEffect());
        // Only an amplifier of exactly 2 counts; a missing effect gives false.
        return effect != null && effect.m_19564_() == 2;
    }

    /**
     * The refusals are checked first. When DimensionCheck.isAllowed is false, it then returns true
     * without any requirement check; otherwise any one of the four grants admits the player.
     */
    public static boolean canEnterRaid(ServerPlayer player) {
        Level world = player.m_9236_();
        if (isInRaidWorld(player)) {
            return false;
        } else if (isBelowThreshold(player)) {
            return false;
        } else if (!DimensionCheck.isAllowed(world)) {
            return true;
        } else {
            return JoyBoy.isActive(player) || PlayerSkillHelper.hasAdvancement(player, StringTable.getString(3466)) || meetsRaidRequirements(player) || PlayerFlagCheck.isExempt(player);
        }
    }

    public static void sendEntryMessage(ServerPlayer player) {
        boolean raidWorld = isInRaidWorld(player);
        boolean belowThreshold = isBelowThreshold(player);
        // With neither refusal predicate holding, a generic red message is sent.
        if (!raidWorld && !belowThreshold) {
            player.m_5661_(Component.m_237115_(StringTable.getString(3467)).m_130940_(ChatFormatting.RED), true);
        } else {
            String storyId = StringTable.getString(1999);
            // When story access is enabled and the player cannot access story 1999, the
            // story-locked message is sent instead of the raid refusal.
            if (StoryProgress.hasStoryAccess() && !StoryProgress.canAccessStory(player, storyId)) {
                StoryProgress.sendLockedMessage(player, storyId);
            } else {
                // Outside a raid world the refusal must be the threshold, so it shows the 3e9
                // cost; inside, it shows the raid-world message.
                MutableComponent message = !raidWorld ? StoryProgress.costMessage(StringTable.getString(3469), minimumValue) : Component.m_237115_(StringTable.getString(3468));
                player.m_5661_(message.m_130940_(ChatFormatting.RED), true);
            }
        }
    }

    private static boolean isBelowThreshold(ServerPlayer player) {
        Level world = player.m_9236_();
        return !WorldCheck.isRaidWorld(world) && !player.m_7500_() && !JoyBoy.isActive(player) && PlayerSkillHelper.getBounty(player) < minimumValue;
    }

    private static boolean isInRaidWorld(ServerPlayer player) {
        Level world = player.m_9236_();
        // Inside a raid world, exemption through PlayerFlagCheck or permission 3470 also avoids
        // this refusal.
        return WorldCheck.isRaidWorld(world) && !player.m_7500_() && !JoyBoy.isActive(player) && !PlayerFlagCheck.isExempt(player) && !WorldCheck.hasPermission(player, StringTable.getString(3470));
    }
}
