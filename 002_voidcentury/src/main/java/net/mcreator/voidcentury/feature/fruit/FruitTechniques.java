package net.mcreator.voidcentury.feature.fruit;

import java.util.List;
import java.util.Map;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.minepiece.procedures.TechniqueDecideProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Cyclable technique lists for devil fruits, keyed by the fruit item.
 *
 * A technique is committed through MinePiece's own callback
 * ({@link TechniqueDecideProcedure#execute}), using only slot numbers and locale keys.
 *
 * To give another fruit its own list, add an entry to {@link #BY_FRUIT}. To add a technique, add a
 * {@link Technique} row.
 */
public final class FruitTechniques {
    /**
     * One cyclable ability. {@code slot} is MinePiece's own identifier for it. {@code nameKey} is a
     * locale key, so the name is translated before it reaches MinePiece.
     */
    public record Technique(int slot, String nameKey, double cost, boolean physical) {
        Technique(int slot, String nameKey, double cost) {
            this(slot, nameKey, cost, false);
        }
    }

    /** The Ope Ope Fruit's techniques, in cycling order. */
    public static final List<Technique> OPE_OPE = List.of(
            new Technique(21, "voidcentury.technique.room",           300),
            new Technique(22, "voidcentury.technique.shambles",       150),
            new Technique(23, "minepiece.technique.stone_throwing",   100),
            new Technique(24, "voidcentury.technique.scalpel",        120, true),
            new Technique(25, "voidcentury.technique.counter_shock",  250),
            new Technique(26, "voidcentury.technique.takt",           200),
            new Technique(27, "voidcentury.technique.gamma_knife",    500));

    /** Fruit item to its technique list. Anything not listed here has no list of its own. */
    private static final Map<Item, List<Technique>> BY_FRUIT = Map.of(
            MinepieceModItems.ITEM_DEVIL_FRUIT_OPE_OPE.get(), OPE_OPE);

    private FruitTechniques() {}

    /** The fruit's cyclable techniques, or an empty list if it has none of its own. */
    public static List<Technique> of(ItemStack fruit) {
        // A null or empty stack has no list, just like a fruit missing from BY_FRUIT.
        return fruit == null || fruit.m_41619_() ? List.of() : BY_FRUIT.getOrDefault(fruit.m_41720_(), List.of());
    }

    /**
     * Steps through the fruit's techniques and commits the one landed on.
     *
     * @return whether the fruit supplied its own list at all
     */
    public static boolean cycle(Entity entity, ItemStack fruit, double currentSlot, boolean backwards) {
        List<Technique> techniques = of(fruit);
        if (techniques.isEmpty())
            return false;
        // The slot arrives as a double and is truncated to an int before matching.
        commit(entity, landOn(techniques, (int) currentSlot, backwards));
        return true;
    }

    /**
     * The technique to step to, given where the player currently is.
     *
     * If the current slot isn't one of the list's, it lands on the nearest one in the direction of
     * travel, wrapping around at either end.
     */
    static Technique landOn(List<Technique> techniques, int currentSlot, boolean backwards) {
        // An exact match returns the current technique itself rather than the next one.
        for (Technique technique : techniques)
            if (technique.slot() == currentSlot)
                return technique;

        // This search relies on the list being in ascending slot order. With slots 21 to 27, going
        // backwards from 30 lands on 27 and going backwards from 10 wraps to 27.
        if (backwards) {
            for (int i = techniques.size() - 1; i >= 0; i--)
                if (techniques.get(i).slot() < currentSlot)
                    return techniques.get(i);
            return techniques.get(techniques.size() - 1);
        }

        // Going forwards from 10 lands on 21, and going forwards from 30 wraps to 21.
        for (Technique technique : techniques)
            if (technique.slot() > currentSlot)
                return technique;
        return techniques.get(0);
    }

    private static void commit(Entity entity, Technique technique) {
        TechniqueDecideProcedure.execute(entity, false, technique.physical(), technique.cost(),
                technique.slot(), Component.m_237115_(technique.nameKey()).getString());
    }
}
