// Stand-in for net.mcreator.minepiece.init.MinepieceModParticleTypes (written from the mod's callers).
package net.mcreator.minepiece.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** The host mod's particle types that the addon names; the register is attached to a mod bus by the host mod (here: the launcher). */
public class MinepieceModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ResourceKey.m_135788_(new ResourceLocation("particle_type")), "minepiece");

    public static final RegistryObject<SimpleParticleType> PARTICLE_BROKEN_GLASS_SMALL = REGISTRY.register("particle_broken_glass_small", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_FLAME_BLUE = REGISTRY.register("particle_flame_blue", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_DARK = REGISTRY.register("particle_dark", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_FLASH_RED_SMALL = REGISTRY.register("particle_flash_red_small", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_LIGHT_LARGE = REGISTRY.register("particle_light_large", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_LIGHT_LARGE_RED = REGISTRY.register("particle_light_large_red", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_PURPLE = REGISTRY.register("particle_purple", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_THUNDER_BLACK = REGISTRY.register("particle_thunder_black", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_THUNDER_BLUE = REGISTRY.register("particle_thunder_blue", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_GRAVITY = REGISTRY.register("particle_gravity", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_THUNDER_DARK_BLUE = REGISTRY.register("particle_thunder_dark_blue", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_THUNDER_LIGHT_BLUE = REGISTRY.register("particle_thunder_light_blue", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_FLAME = REGISTRY.register("particle_flame", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_FIRE_SPARK = REGISTRY.register("particle_fire_spark", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_BROKEN_GLASS = REGISTRY.register("particle_broken_glass", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_ICE = REGISTRY.register("particle_ice", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_SHOCKWAVE = REGISTRY.register("particle_shockwave", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_FANGS = REGISTRY.register("particle_fangs", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_FLAME_RED = REGISTRY.register("particle_flame_red", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_SAND = REGISTRY.register("particle_sand", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_BIG_SMOKE = REGISTRY.register("particle_big_smoke", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_CLAWS = REGISTRY.register("particle_claws", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_LIGHT_SMALL = REGISTRY.register("particle_light_small", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_BLUE = REGISTRY.register("particle_blue", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_FLASH_RED = REGISTRY.register("particle_flash_red", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_FLAME_GREEN = REGISTRY.register("particle_flame_green", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_FLAME_SMALL = REGISTRY.register("particle_flame_small", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_FLAME_YELLOW = REGISTRY.register("particle_flame_yellow", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_NOTE = REGISTRY.register("particle_note", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_NOTE_BLACK = REGISTRY.register("particle_note_black", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_RED = REGISTRY.register("particle_red", () -> new SimpleParticleType(false));
}
