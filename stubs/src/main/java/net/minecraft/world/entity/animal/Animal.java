// Stand-in for net.minecraft.world.entity.animal.Animal (written from the mod's callers).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A breedable animal (stand-in: no breeding is simulated, so no food and no mate qualifies). */
public abstract class Animal extends AgeableMob {
    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /** Whether the stack is food that this animal eats. */
    public boolean m_6898_(ItemStack stack) {
        // Always false; Minecraft's default accepts wheat.
        return false;
    }

    /** Whether this animal can mate with the other. */
    public boolean m_7848_(Animal other) {
        // Minecraft accepts two same-class animals in love.
        return false;
    }
}
