/*
 * Moves a server player's technique selection one step along their technique wheel. handleCycle
 * guards against re-entry and lets the Gomu Gomu cycle act first. It then turns the wheel entries
 * into options, asks select for the target, and applies it through TechniqueWheel.select. A false
 * result leaves the host's own handling to run.
 */
package net.mcreator.voidcentury.support;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.voidcentury.feature.technique.TechniqueWheel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/**
 * The mod's own technique cycle, run before the host's change-technique key (TechniqueCycleMixin):
 * standing steps forward, sneaking steps back, to the next technique on the player's wheel,
 * skipping blank slots and dividers and wrapping at the ends.
 */
public final class TechniqueCycler {

    /** One technique a cycle can land on, in selection order. */
    public static final class TechniqueOption {
        private final int techniqueId;
        private final String nameKey;
        private final double cost;
        private final boolean available;

        public TechniqueOption(int techniqueId, String nameKey, double cost, boolean available) {
            this.techniqueId = techniqueId;
            this.nameKey = nameKey;
            this.cost = cost;
            this.available = available;
        }

        public int getTechniqueId() { return techniqueId; }
        public String getNameKey() { return nameKey; }
        public double getCost() { return cost; }
        public boolean isAvailable() { return available; }
    }

    // Set while the wheel is walked through the host's own key, so that walk is not cycled again.
    private static final ThreadLocal<Boolean> cycling = ThreadLocal.withInitial(() -> false);

    private TechniqueCycler() {}

    /**
     * The available option the cycle lands on from {@code stage} (the number one step on from the
     * current one): forward the first id at or after it, crouching the last id at or before it;
     * past either end it wraps. Null when no option is available.
     */
    public static TechniqueOption select(List<TechniqueOption> options, int stage, boolean crouching) {
        // With available ids 1, 2 and 4 listed in that order: forward from current 2 tests 3 and
        // lands on 4; forward from 4 tests 5, matches nothing and wraps to 1; crouching from 1
        // tests 0 and wraps to 4.
        TechniqueOption wrap = null;
        TechniqueOption found = null;
        for (TechniqueOption option : options) {
            if (!option.isAvailable()) continue;
            if (crouching) {
                // Crouching keeps overwriting both values while forward keeps the first, so
                // results follow list order and match the id rule only when options are listed by
                // ascending id.
                if (option.getTechniqueId() <= stage) found = option;
                wrap = option;
            } else {
                if (found == null && option.getTechniqueId() >= stage) found = option;
                if (wrap == null) wrap = option;
            }
        }
        return found != null ? found : wrap;
    }

    /** Moves the player's selection one technique on; true when done here (the host's step is then skipped). */
    public static boolean handleCycle(Entity entity, ItemStack stack, double key, boolean shift) {
        // The thread-local check turns away a nested call made while this thread is already
        // cycling.
        if (!(entity instanceof ServerPlayer player) || cycling.get() || PlayerSkillHelper.hasNoChangeTechnique(player))
            return false;
        // The flag is reset in finally, so an exception cannot leave it set and block every later
        // cycle on this thread.
        cycling.set(true);
        try {
            // A Gomu Gomu holder's own cycle (Red Hawk, Gomu Gigant) goes first, as 001's copy of the mixin asks it.
            if (net.mcreator.voidcentury.feature.fruit.GomuGomu.activateTechnique(player)) return true;
            List<TechniqueOption> options = new ArrayList<>();
            for (TechniqueWheel.Entry entry : TechniqueWheel.read(player))
                options.add(new TechniqueOption((int) Math.round(entry.slot()), entry.name(), entry.cost(), true));
            // A wheel of one technique (or none) has nowhere to go: the host's key handles it.
            if (options.size() < 2) return false;
            int current = (int) Math.round(PlayerSkillHelper.getSelectNumber(player));
            TechniqueOption next = select(options, current + (shift ? -1 : 1), shift);
            // Only a successful wheel selection counts as handled; a null target or a refused
            // selection returns false.
            return next != null && TechniqueWheel.select(player, next.getTechniqueId());
        } finally {
            cycling.set(false);
        }
    }
}
