/*
 * Exposes Particle's fields f_107224_ and f_107225_ as voidcentury$age and voidcentury$lifetime;
 * cast any Particle to this interface to read them.
 */
package net.mcreator.voidcentury.mixins;

import net.minecraft.client.particle.Particle;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = Particle.class, remap = false)
public interface ParticleAgeAccessor {

    @Accessor(value = "f_107224_", remap = false)
    int voidcentury$age();

    @Accessor(value = "f_107225_", remap = false)
    int voidcentury$lifetime();
}
