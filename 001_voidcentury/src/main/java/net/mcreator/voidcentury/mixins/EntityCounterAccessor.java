/*
 * Exposes Entity's static f_19843_ AtomicInteger.
 */
package net.mcreator.voidcentury.mixins;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Vanilla's entity-id counter. */
@Mixin(value = Entity.class, remap = false)
public interface EntityCounterAccessor {
    /**
     * Mixin supplies the real getter; the body that throws is never meant to run.
     */
    @Accessor(value = "f_19843_", remap = false)
    static AtomicInteger voidcentury$counter() { throw new AssertionError(); }
}
