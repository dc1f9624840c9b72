/*
 * Moves a player's bounty from its old value toward a pending one without passing a limit.
 * applyBounty scales both values by 1000 and steps part of the way, using the factor from
 * computeBlend. It then clamps the result at getBountyLimit, which takes the smaller of a world
 * cap and a per-entry cap parsed from key=value config strings.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class BountyUtil {
    private BountyUtil() {
    }

    /** Applies a pending bounty increase, slowed and capped by the bounty limit. */
    public static void applyBounty(ServerPlayer player) {
        AbilityHelper.getPlayerVariables(player).ifPresent(vars -> {
            // A negative old value, or a target not above it, means nothing is pending.
            if (vars.PlayerBountyOld < 0 || vars.PlayerBounty <= vars.PlayerBountyOld)
                return;
            final double old = vars.PlayerBountyOld * 1000;
            final double desired = vars.PlayerBounty * 1000;
            final double limit = getBountyLimit(player);
            // With old 100000, desired 300000, limit 200000 and pull 0.2, the blend is 0.6, so
            // next is 220000 and the clamp lowers it to 200000.
            double next = old + (desired - old) * computeBlend(old, limit);
            next = Math.min(next, Math.max(old, limit)); // never lower an existing bounty
            // A step that reaches the target leaves the bounty as it is.
            if (next >= desired)
                return;
            AbilityHelper.setBounty(player, next);
            // A next at or below old means no raise was possible, such as when old already meets
            // the limit, so the player is shown the limit.
            if (next <= old) {
                player.m_5661_(Component.m_237110_(JarIntegrity.getString(2553), BellyManager.formatBelly((long) limit))
                        .m_130940_(ChatFormatting.GOLD), true);
            }
        });
    }

    /** World bounty limit, further capped by the limit configured for the player's entry. */
    public static double getBountyLimit(ServerPlayer player) {
        double worldLimit = BountyCap.get(player.f_8924_);
        double playerLimit = getPlayerLimit(player);
        return worldLimit <= 0 ? playerLimit : Math.min(worldLimit, playerLimit);
    }

    private static double computeBlend(double current, double maxBounty) {
        double pull = ModConfig2.getPullStrength();
        // Without a real limit the full step is taken. Otherwise the factor falls from 1 at zero
        // bounty to pull at the limit, and stays at pull beyond it.
        if (pull >= 1.0 || maxBounty <= 0 || maxBounty == Double.MAX_VALUE) {
            return 1.0;
        }
        return Math.max(pull, 1.0 - (1.0 - pull) * current / maxBounty);
    }

    private static double getPlayerLimit(ServerPlayer player) {
        if (!MorphLookup.isActive(player.m_9236_())) {
            return Double.MAX_VALUE;
        }
        String registryName = MorphLookup.getRegistryName(player);
        if (registryName == null) {
            return Double.MAX_VALUE;
        }
        for (String entry : ModConfig2.getIgnoredEntities()) {
            int sep = entry.indexOf('=');
            // Entries with no key before '=' are skipped, and the first matching key wins.
            if (sep <= 0)
                continue;
            if (entry.substring(0, sep).trim().equals(registryName)) {
                try {
                    return Double.parseDouble(entry.substring(sep + 1).trim());
                } catch (NumberFormatException e) {
                    return Double.MAX_VALUE; // malformed limit: impose no limit
                }
            }
        }
        return Double.MAX_VALUE;
    }
}
