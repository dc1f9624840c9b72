/*
 * Keeps per-player story unlock flags as booleans in a nested CompoundTag under persistent data
 * and decides access to each story. Players for whom m_7500_ holds always pass. In a raid world
 * the flag is needed, or permission 3336 for the two custom ids. Elsewhere the bounty must reach
 * the story's cost. The messaging helpers build unlock, locked and cost texts, and tryAdvanceStory
 * picks a story from the player's gear effect and reports when it refused.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.feature.belly.Belly;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

public final class StoryProgress {
    public static final String STORY_GEAR4 = "voidcentury_gear4_story";
    public static final String STORY_SNAKEMAN = "voidcentury_snakeman_story";
    public static final String STORY_GEAR2 = "voidcentury_gear2_story";
    public static final String STORY_GEAR3 = "voidcentury_gear3_story";
    private static final String enieLobbyPath = "water_seven/enies_lobby";

    private StoryProgress() {}

    /**
     * Creates the nested tag on first use so that flag writes land inside persistent data.
     */
    private static CompoundTag getStoryTag(Player player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_(StringTable.getString(2455))) {
            data.m_128365_(StringTable.getString(2455), new CompoundTag());
        }

        return data.m_128469_(StringTable.getString(2455));
    }

    /**
     * Exactly two ids count as custom, and they get the lower cost and the permission route.
     */
    private static boolean isCustomStory(String id) {
        return StringTable.getString(3334).equals(id) || StringTable.getString(3335).equals(id);
    }

    public static boolean hasStory(Player player, String storyId) {
        return getStoryTag(player).m_128471_(storyId) || isCustomStory(storyId) && WorldCheck.hasPermission(player, StringTable.getString(3336));
    }

    /**
     * Custom stories cost 3e8, id 2157 costs 1.5e9 and every other id costs 5e8.
     */
    public static double getStoryCost(String id) {
        if (isCustomStory(id)) {
            return 300000000.0;
        } else {
            return StringTable.getString(2157).equals(id) ? 1500000000.0 : 500000000.0;
        }
    }

    public static boolean canAccessStory(Player player, String storyId) {
        if (player.m_7500_()) {
            return true;
        } else {
            // Outside a raid world, a bounty of 6e8 opens a standard story at 5e8 but not story
            // 2157 at 1.5e9.
            return WorldCheck.isRaidWorld(player.m_9236_()) ? hasStory(player, storyId) : PlayerSkillHelper.getBounty(player) >= getStoryCost(storyId);
        }
    }

    public static boolean hasStoryAccess() {
        return ConfigGate.isModLoaded() || ClientInit.isEnabled();
    }

    public static void unlockStory(ServerPlayer player, String storyId) {
        // Already-unlocked ids are a no-op, so the unlock message can be sent at most once per
        // story.
        if (!getStoryTag(player).m_128471_(storyId)) {
            getStoryTag(player).m_128379_(storyId, true);
            // Notifies for custom stories, or whenever the mod is loaded, or for story 1999 when
            // story access is enabled; the message also requires the Gomu fruit.
            boolean notify = isCustomStory(storyId) || ConfigGate.isModLoaded() || hasStoryAccess() && StringTable.getString(1999).equals(storyId);
            if (notify && PlayerSkillHelper.hasGomuFruit(player)) {
                player.m_5661_(Component.m_237115_("voidcentury.story." + getStoryName(storyId) + "_unlocked").m_130944_(new ChatFormatting[]{ChatFormatting.GOLD, ChatFormatting.BOLD}), false);
            }

        }
    }

    public static void sendLockedMessage(ServerPlayer player, String storyId) {
        // Outside a raid world, the label is text 3337 for story 2157 or "Gear" plus the story
        // name from index 4, paired with the cost. Inside, a per-story locked translation key is
        // used. substring(4) throws if the name is shorter than four characters.
        MutableComponent message = !WorldCheck.isRaidWorld(player.m_9236_()) ? costMessage(StringTable.getString(2157).equals(storyId) ? StringTable.getString(3337) : "Gear " + getStoryName(storyId).substring(4), getStoryCost(storyId)) : Component.m_237115_("voidcentury.message." + getStoryName(storyId) + "_locked");
        player.m_5661_(message.m_130940_(ChatFormatting.RED), true);
    }

    public static MutableComponent costMessage(String label, double cost) {
        // The cost is truncated to a long before formatting, so 1.5e9 becomes 1500000000.
        return Component.m_237110_(StringTable.getString(3338), new Object[]{label, Belly.formatBelly((long)cost)});
    }

    private static String getStoryName(String id) {
        // Unknown ids fall through to name 2026, the same name as any non-custom id other than
        // 2157.
        return StringTable.getString(3334).equals(id) ? StringTable.getString(3339) : (StringTable.getString(3335).equals(id) ? StringTable.getString(3340) : (StringTable.getString(2157).equals(id) ? StringTable.getString(2146) : StringTable.getString(2026)));
    }

    /**
     * Returns true only when a locked message was sent. It needs the Gomu fruit and no passive
     * technique, and it is blocked by a nonzero value at key 1276. No gear effect selects custom
     * story 3334, amplifier 1 selects 3335, and any other amplifier selects nothing and returns
     * false.
     */
    public static boolean tryAdvanceStory(ServerPlayer player) {
        if (PlayerSkillHelper.hasGomuFruit(player) && !PlayerSkillHelper.hasPassiveTechnique(player)) {
            if (player.getPersistentData().m_128459_(StringTable.getString(1276)) != 0.0) {
                return false;
            } else {
                MobEffectInstance gear = player.m_21124_(PlayerSkillHelper.getGearEffect());
                String storyId = gear == null ? StringTable.getString(3334) : (gear.m_19564_() == 1 ? StringTable.getString(3335) : null);
                if (storyId != null && !canAccessStory(player, storyId)) {
                    sendLockedMessage(player, storyId);
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }
}
