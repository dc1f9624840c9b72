// Stand-in for net.mcreator.minepiece.init.MinepieceModMobEffects (written from the mod's callers).
package net.mcreator.minepiece.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The minepiece mod's effects that the addon names; the register is attached to a mod bus by that mod (here: the launcher). */
public class MinepieceModMobEffects {
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "minepiece");

    public static final RegistryObject<MobEffect> ARMAMENT_HAKI = REGISTRY.register("armament_haki", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
    public static final RegistryObject<MobEffect> COMBO = REGISTRY.register("combo", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
    public static final RegistryObject<MobEffect> COOLDOWN_TIME = REGISTRY.register("cooldown_time", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
    public static final RegistryObject<MobEffect> COOLDOWN_TIME_COMBAT = REGISTRY.register("cooldown_time_combat", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
    public static final RegistryObject<MobEffect> GEAR = REGISTRY.register("gear", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
    public static final RegistryObject<MobEffect> HIGH_SPEED = REGISTRY.register("high_speed", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
    public static final RegistryObject<MobEffect> OBSERVATION_HAKI = REGISTRY.register("observation_haki", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
    public static final RegistryObject<MobEffect> SKILL = REGISTRY.register("skill", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
    public static final RegistryObject<MobEffect> SOVEREIGN_HAKI = REGISTRY.register("sovereign_haki", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
    public static final RegistryObject<MobEffect> STUN = REGISTRY.register("stun", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
    public static final RegistryObject<MobEffect> FLY_EFFECT = REGISTRY.register("fly_effect", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
    public static final RegistryObject<MobEffect> KING_OF_HELL = REGISTRY.register("king_of_hell", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
    public static final RegistryObject<MobEffect> DIABLE_JAMBE_EFFECT = REGISTRY.register("diable_jambe_effect", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
    public static final RegistryObject<MobEffect> DAMAGE_EFFECT = REGISTRY.register("damage_effect", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));

}
