package net.mcreator.voidcentury.ability;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Sends a small grey action-bar message when a player's bounty is below the
 * amount a skill requires.
 *
 * Uses the action bar (overlay) rather than chat. A per-player cooldown
 * limits how often the message is sent.
 */
public final class SkillLockNotifier {

    /** Bounty thresholds. */
    public static final double THRESHOLD_100M  = 1e8;
    public static final double THRESHOLD_500M  = 5e8;
    public static final double THRESHOLD_1B    = 1e9;
    public static final double THRESHOLD_3B    = 3e9;
    public static final double THRESHOLD_5B    = 5e9;

    /**
     * 40 ticks at 20 ticks per second is about 2 seconds.
     */
    private static final long MESSAGE_COOLDOWN_TICKS = 40L; // ~2 s between messages
    /**
     * Keyed by UUID and kept until clearLock is called; entries are never cleared on their own.
     */
    private static final Map<UUID, Long> lastMessageTimes = new HashMap<>();

    private SkillLockNotifier() {}

    /**
     * Returns {@code true} if the entity's bounty meets or exceeds {@code required}.
     * If not, sends a single action-bar message (throttled) and returns {@code false}.
     */
    public static boolean meetsRequirement(LivingEntity entity, double required) {
        if (PlayerSkills.getBounty(entity) >= required) {
            return true;
        }
        sendLockedMessage(entity, required);
        return false;
    }

    private static void sendLockedMessage(LivingEntity entity, double required) {
        if (!(entity instanceof Player player)) return;

        long now = entity.m_9236_().m_46467_();
        Long last = lastMessageTimes.get(player.m_20148_());
        // The stored value is the time when the next message is allowed, not the time of the last
        // send.
        if (last != null && now < last) return; // still on cooldown

        lastMessageTimes.put(player.m_20148_(), now + MESSAGE_COOLDOWN_TICKS);
        player.m_5661_(
            Component.m_237110_("voidcentury.message.skill_locked", formatCompact(required))
                .m_130940_(ChatFormatting.GRAY),
            true // action bar
        );
    }

    private static String formatCompact(double amount) {
        // Example: 3e9 gives "3B", 5e8 gives "500M" and 1.5e9 gives "1.5B".
        if (amount >= 1e9) {
            double bn = amount / 1e9;
            return formatWhole(bn) + "B";
        }
        if (amount >= 1e6) {
            double mn = amount / 1e6;
            return formatWhole(mn) + "M";
        }
        return formatWhole(amount);
    }

    private static String formatWhole(double value) {
        long rounded = (long) value;
        // Whole numbers drop the ".0"; other values keep Java's default double text.
        return value == Math.floor(value) ? String.valueOf(rounded) : String.valueOf(value);
    }

    // Forgets the player's message cooldown.
    public static void clearLock(Player player) {
        lastMessageTimes.remove(player.m_20148_());
    }
}
