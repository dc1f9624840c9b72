package net.mcreator.voidcentury.feature.technique;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;

/**
 * Every technique on a player's wheel, read straight off the MP wheel procedures
 * so no list of our own is kept.
 *
 * <p>The wheel is walked one technique at a time until a slot number repeats,
 * then the cursor is put back where it started. A locked wheel is not walked;
 * only its current entry is returned.
 */
public final class TechniqueWheel {

    /** Upper bound on the number of steps any walk takes. */
    public static final int MAX_SLOTS = 24;

    /** One wheel entry: where it sits, what it is, what it costs, what kind. */
    public record Entry(double slot, String name, double cost, boolean passive, boolean physical) {}

    private TechniqueWheel() {}

    /** Walks the wheel once and returns every entry, sorted by slot. Restores the cursor afterwards. */
    public static List<Entry> read(ServerPlayer player) {
        List<Entry> entries = new ArrayList<>();

        // A locked wheel holds a single technique; there is nothing to walk.
        if (PlayerSkillHelper.hasNoChangeTechnique(player)) {
            entries.add(current(player));
            return entries;
        }

        // The cursor position before any cycling; restore() walks back to it, so every exit path
        // below must pass through restore().
        double start = PlayerSkillHelper.getSelectNumber(player);

        Set<Double> seenSlots = new HashSet<>();
        seenSlots.add(start);
        entries.add(current(player));

        // Bounded so a wheel whose numbers never repeat still stops; with MAX_SLOTS 24 at most 25
        // entries are read, the start included.
        for (int step = 0; step < MAX_SLOTS; step++) {
            PlayerSkillHelper.runKeyChangeTechnique(player.m_9236_(), player);
            double slot = PlayerSkillHelper.getSelectNumber(player);

            // Back on a number already read: the ring has wrapped.
            if (!seenSlots.add(slot)) {
                break;
            }
            entries.add(current(player));
        }

        // Runs before filtering, so the cursor returns to its starting slot even if every entry
        // read turns out to be a divider.
        restore(player, start);

        // Blank names and "-----" dividers are not techniques a player picks.
        entries.removeIf(e -> e.name() == null || e.name().isBlank() || e.name().startsWith("-----"));
        // Cycling order can start mid-ring, e.g. 3, 4, 1, 2; sorting gives the client a fixed
        // order regardless of where the cursor was.
        entries.sort(Comparator.comparingDouble(Entry::slot));
        return entries;
    }

    /**
     * Walks to {@code slot} and stays there. Returns whether it got there; a
     * slot not found within {@link #MAX_SLOTS} steps returns {@code false}.
     */
    public static boolean select(ServerPlayer player, double slot) {
        // Slots are compared as exact doubles; a value not produced by getSelectNumber may never
        // match.
        if (PlayerSkillHelper.getSelectNumber(player) == slot) {
            return true;
        }
        // On failure the cursor is left wherever the last step put it, not where it started.
        for (int step = 0; step < MAX_SLOTS; step++) {
            PlayerSkillHelper.runKeyChangeTechnique(player.m_9236_(), player);
            if (PlayerSkillHelper.getSelectNumber(player) == slot) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------------

    private static Entry current(ServerPlayer player) {
        return new Entry(
                PlayerSkillHelper.getSelectNumber(player),
                PlayerSkillHelper.getSelectName(player),
                PlayerSkillHelper.getSelectCost(player),
                PlayerSkillHelper.hasPassiveTechnique(player),
                PlayerSkillHelper.isPhysicalAttack(player));
    }

    /** Walks back to {@code slot}, giving up after {@link #MAX_SLOTS} steps. */
    private static void restore(ServerPlayer player, double slot) {
        // Checks before cycling, so a cursor already on the slot costs no step.
        for (int step = 0; step < MAX_SLOTS; step++) {
            if (PlayerSkillHelper.getSelectNumber(player) == slot) {
                return;
            }
            PlayerSkillHelper.runKeyChangeTechnique(player.m_9236_(), player);
        }
    }
}
