/*
 * Reports whether an entity holds any of three host Logia fruits, asking
 * PlayerSkillHelper.hasDevilFruitItem for each, so a caller can skip a push.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;
import java.util.function.Supplier;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;

/** Written from its caller LogiaKnockbackMixin (no part holds it): a Logia user's body lets the host's push pass through. */
public final class LogiaPushCheck {
    /** The host's Logia fruits (elements a push goes through). */
    private static final List<Supplier<? extends Item>> LOGIA_FRUITS = List.of(MinepieceModItems.ITEM_DEVIL_FRUIT_PIKA_PIKA,
            MinepieceModItems.ITEM_DEVIL_FRUIT_MAGU_MAGU, MinepieceModItems.ITEM_DEVIL_FRUIT_HIE_HIE);

    private LogiaPushCheck() {}

    public static boolean ignoresPush(Entity entity) {
        // A null entity returns false; each supplier is resolved only when a check runs, and the
        // stream stops at the first match.
        return entity != null && LOGIA_FRUITS.stream().anyMatch(fruit -> PlayerSkillHelper.hasDevilFruitItem(entity, fruit.get()));
    }
}
