package net.mcreator.voidcentury.feature.rank;

import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.compat.HakminePieceBridge.Organization;
import net.mcreator.voidcentury.compat.MinePieceBridge;
import net.mcreator.voidcentury.feature.shichibukai.Title;
import net.minecraft.server.level.ServerPlayer;

/**
 * The king title of a player's organization, given only to a player who holds that
 * organization's highest rank. A player without an organization is treated as a pirate.
 */
public final class KingTitle {
    private KingTitle() {}

    public static Title of(ServerPlayer player) {
        // A player with no organization is looked up as a pirate, so they can still get the pirate
        // king title if they hold its rank.
        Organization organization = HakminePieceBridge.organization(player).orElse(Organization.PIRATE);

        // Only the single highest rank of the organization counts; holding a lower one gives no
        // title.
        return Ranks.highest(organization)
                .filter(rank -> MinePieceBridge.hasAdvancement(player, rank.advancement()))
                .map(rank -> Title.kingOf(organization))
                .orElse(Title.NONE);
    }
}
