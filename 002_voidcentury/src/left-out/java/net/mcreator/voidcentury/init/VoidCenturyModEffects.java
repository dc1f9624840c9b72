/*
 * Registers four mob effects in the "voidcentury" namespace. Two come from classes defined
 * elsewhere, through constructor references. The other two are plain Marker instances that differ
 * only in the colour passed to MobEffect.
 */
package net.mcreator.voidcentury.init;

import net.mcreator.voidcentury.feature.character.BleedingEffect;
import net.mcreator.voidcentury.feature.fruit.GomuGomuGigant;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class VoidCenturyModEffects {
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS,
                                                                                       "voidcentury");
    
    public static final RegistryObject<MobEffect> FUTURE_SIGHT = REGISTRY.register("future_sight",
            () -> new Marker(MobEffectCategory.BENEFICIAL, 0xB98CFF));
    /**
     * BleedingEffect::new and GomuGomuGigant.Effect::new act as suppliers, so each class needs a
     * no-argument constructor this class can reach.
     */
    public static final RegistryObject<MobEffect> BLEEDING = REGISTRY.register("bleeding",
            BleedingEffect::new);
    public static final RegistryObject<MobEffect> GIGANT = REGISTRY.register("gigant",
            GomuGomuGigant.Effect::new);
    public static final RegistryObject<MobEffect> HAOSHOKU_INFUSION = REGISTRY.register("haoshoku_infusion",
            () -> new Marker(MobEffectCategory.BENEFICIAL, 0x9E1B1B));
    
    /**
     * Adds nothing to MobEffect, so FUTURE_SIGHT and HAOSHOKU_INFUSION have only MobEffect's own
     * behaviour; being private, it can be instantiated only from this class.
     */
    private static class Marker extends MobEffect {
        Marker(MobEffectCategory pCategory, int pColor) {
            super(pCategory, pColor);
        }
    }
}
