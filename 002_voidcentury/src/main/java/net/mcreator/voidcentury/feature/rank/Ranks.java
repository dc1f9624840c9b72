package net.mcreator.voidcentury.feature.rank;

import java.util.List;
import java.util.Optional;

import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.compat.HakminePieceBridge.Organization;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Grants rank advancements by organization and bounty. Each player is checked periodically on
 * the server; some ranks also require other advancements, and the top ranks raise the player's
 * maximum energy.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class Ranks {
    private static final String NEW_WORLD_EX = "minepiece:battle_raid_new_world_20";
    private static final String ONIGASHIMA = "voidcentury:raid/onigashima_1";
    private static final String YONKO = "voidcentury:rank/yonko";
    /** Energy floors of the top ranks. */

    private static final double ENERGY_HIGH = 5_000;
    private static final double ENERGY_TOP = 10_000;

    private static final double M = 1_000_000;
    private static final double B = 1_000_000_000;


    /**
     * Progression rank.
     * <p>
     * If {@code requires} is not empty, it lists advancements that must already have been
     * achieved - in addition to the bounty - before the rank is granted.
     */
    public record Rank(String id, Organization organization, double bounty, List<String> requires, double energy) {
        /** Rank reachable by bounty alone. */
        Rank(String id, Organization organization, double bounty) {
            this(id, organization, bounty, List.of(), 0);
        }

        /** Rank with prerequisite advancements. */
        Rank(String id, Organization organization, double bounty, String... requires) {
            this(id, organization, bounty, List.of(requires), 0);
        }

        /** Rank with one prerequisite advancement that also raises the energy floor. */
        Rank(String id, Organization organization, double bounty, String requires, double energy) {
            this(id, organization, bounty, List.of(requires), energy);
        }

        public String advancement() {
            return "voidcentury:rank/" + id;
        }

        public boolean gated() {
            return !requires.isEmpty();
        }

        public boolean raisesEnergy() {
            return energy > 0;
        }
    }

    /** All ranks, grouped by organization. */
    private static final List<Rank> ALL = List.of(
            new Rank("worst_generation", Organization.PIRATE, 100 * M),
            new Rank("warlord_of_the_sea", Organization.PIRATE, 1 * B),
            // Yonko - requires the Onigashima raid

            new Rank("yonko", Organization.PIRATE, 3 * B, ONIGASHIMA),
            // Pirate King - requires the New World raid and the Yonko rank
            new Rank("pirate_king", Organization.PIRATE, 5 * B, NEW_WORLD_EX, YONKO),

            // Top ranks - gated by the New World raid, also raising the energy floor:

            new Rank("joyboy", Organization.PIRATE, 20 * B, NEW_WORLD_EX, ENERGY_HIGH),
            new Rank("davy_jones", Organization.PIRATE, 30 * B, NEW_WORLD_EX, ENERGY_TOP),

            new Rank("seaman_recruit", Organization.MARINE, 0),
            new Rank("petty_officer", Organization.MARINE, 10 * M),
            new Rank("lieutenant", Organization.MARINE, 50 * M),
            new Rank("captain", Organization.MARINE, 100 * M),
            new Rank("commander", Organization.MARINE, 300 * M),
            new Rank("rear_admiral", Organization.MARINE, 500 * M),
            new Rank("vice_admiral", Organization.MARINE, 1 * B),
            new Rank("admiral", Organization.MARINE, 3 * B),
            // From Fleet Admiral on, the New World raid is required
            new Rank("fleet_admiral", Organization.MARINE, 5 * B, NEW_WORLD_EX),
            // Cipher Pol

            new Rank("cp9", Organization.MARINE, 6 * B, NEW_WORLD_EX),
            new Rank("cp0", Organization.MARINE, 8 * B, NEW_WORLD_EX),
            new Rank("commander_in_chief", Organization.MARINE, 10 * B, NEW_WORLD_EX),
            new Rank("gods_knights", Organization.MARINE, 15 * B, NEW_WORLD_EX),
            new Rank("gorosei", Organization.MARINE, 20 * B, NEW_WORLD_EX, ENERGY_HIGH),
            new Rank("imu", Organization.MARINE, 30 * B, NEW_WORLD_EX, ENERGY_TOP),

            new Rank("officer", Organization.REVOLUTIONARY, 100 * M),
            new Rank("deputy_commander", Organization.REVOLUTIONARY, 500 * M),
            new Rank("army_commander", Organization.REVOLUTIONARY, 1 * B),
            new Rank("chief_of_staff", Organization.REVOLUTIONARY, 3 * B),
            // Supreme Commander - requires the New World raid


            new Rank("supreme_commander", Organization.REVOLUTIONARY, 5 * B, NEW_WORLD_EX),
            // Top ranks - gated by the New World raid, also raising the energy floor:

            new Rank("new_regime_mastermind", Organization.REVOLUTIONARY, 20 * B, NEW_WORLD_EX, ENERGY_HIGH),
            new Rank("new_regime_king", Organization.REVOLUTIONARY, 30 * B, NEW_WORLD_EX, ENERGY_TOP)
    );

    /** Ticks between rank checks of a player. */
    private static final int INTERVAL = 20;

    @SubscribeEvent

    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only on the server and once per tick, at the end phase.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;

        // Uses the player's tick count, so checks fall on every twentieth tick of that player
        // rather than of the world.
        if (event.player.f_19797_ % INTERVAL != 0) return;

        Player player = event.player;
        Organization organization = HakminePieceBridge.organization(player).orElse(null);

        // Unlike KingTitle, a player with no organization gets no ranks at all, not even the root.
        if (organization == null) return; // sem organização: sem graduação

        double bounty = PlayerSkillHelper.getBounty(player);

        // Root of the rank tree: every member of an organization gets it.

        PlayerSkillHelper.grantAdvancement(player, "voidcentury:rank/root");

        // Every rank whose bounty is met is granted on each check, so lower ranks are filled in
        // too; granting a held advancement again is repeated every check.
        for (Rank rank : ALL) {
            if (rank.organization() != organization || bounty < rank.bounty()) continue;
            // Ranks in ALL are checked in list order, so yonko is granted before pirate_king in
            // the same pass and pirate_king can then see it.
            if (rank.gated() && !holds(player, rank)) continue;

            PlayerSkillHelper.grantAdvancement(player, rank.advancement());
        }

        raiseEnergy(player, organization);
    }

    /** Whether all of the rank's required advancements are held. */
    private static boolean holds(Player player, Rank rank) {
        for (String required : rank.requires()) {
            if (!PlayerSkillHelper.hasAdvancement(player, required)) return false;
        }

        return true;
    }

    /**
     * The organization's lowest-bounty rank that requires the New World raid.
     */
    public static Optional<Rank> gateway(Organization organization) {
        // With no raid-gated rank for the organization this returns empty.
        Rank gateway = null;

        for (Rank rank : ALL) {
            if (rank.organization() != organization) continue;
            if (!rank.requires().contains(NEW_WORLD_EX)) continue;
            if (gateway == null || rank.bounty() < gateway.bounty()) gateway = rank;
        }

        return Optional.ofNullable(gateway);
    }

    /** Whether the player holds the rank with the given id. */
    public static boolean has(Player player, String rankId) {
        return PlayerSkillHelper.hasAdvancement(player, "voidcentury:rank/" + rankId);
    }

    /**
     * O topo do escalão de uma organização: o de maior bounty (o primeiro na ordem em caso de
     * empate).
     */
    public static Optional<Rank> highest(Organization organization) {
        Rank top = null;

        for (Rank rank : ALL) {
            if (rank.organization() != organization) continue;
            // Using <= keeps the first of equal bounties, so list order breaks ties.
            if (top != null && rank.bounty() <= top.bounty()) continue;

            top = rank;
        }

        return Optional.ofNullable(top);
    }

    /** Raises the player's maximum energy to the highest floor among the energy ranks they hold. */
    private static void raiseEnergy(Player player, Organization organization) {
        // Only the largest floor among held energy ranks is applied, e.g. holding both joyboy and
        // davy_jones raises to 10000, not 15000.
        double target = 0;

        for (Rank rank : ALL) {
            if (!rank.raisesEnergy() || rank.organization() != organization) continue;
            if (rank.energy() <= target || !PlayerSkillHelper.hasAdvancement(player, rank.advancement())) continue;

            target = rank.energy();
        }

        // Nothing is called when no energy rank is held, so the current maximum is left alone.
        if (target > 0) PlayerSkillHelper.ensureMaxEnergy(player, target);
    }
}
