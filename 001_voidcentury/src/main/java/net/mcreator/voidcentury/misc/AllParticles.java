/*
 * Registers the mod's particle types in one DeferredRegister: a single plain particle, then one
 * type for each ParticleKinds constant.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AllParticles {
	public static final DeferredRegister<ParticleType<?>> particleTypes = DeferredRegister.create(
		ForgeRegistries.PARTICLE_TYPES, StringTable.getString(72));

	public static final RegistryObject<SimpleParticleType> simpleParticle = particleTypes
		.register(StringTable.getString(6146), () -> new SimpleParticleType(false));

	static {
		// Runs after both fields above are set; each constant's type field receives its handle,
		// registered under the constant's id.
		for (ParticleKinds t : ParticleKinds.values()) {
			t.type = particleTypes
				.register(t.id, () -> new ParticleKinds.KindType(t));
		}
	}

	private AllParticles() {}
}
