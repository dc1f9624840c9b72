// Stand-in for net.mcreator.hakminepiece.init.HakminepieceModMobEffects (written from the mod's callers).
package net.mcreator.hakminepiece.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The hakminepiece mod's effects that the addon names; the register is attached to a mod bus by that mod (here: the launcher). */
public class HakminepieceModMobEffects {
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "hakminepiece");

    public static final RegistryObject<MobEffect> HUNGER = REGISTRY.register("hunger", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF));
}
