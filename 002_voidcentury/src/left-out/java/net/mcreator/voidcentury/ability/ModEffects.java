/*
 * Registers five mob effects under the voidcentury namespace, each created lazily by a supplier or
 * a constructor reference. Two are instances of the local ColoredEffect and differ only in
 * category and display color. The other three come from classes defined elsewhere, and one of
 * those is nested in GomuGomuGigant.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.feature.fruit.GomuGomuGigant;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> effects = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "voidcentury");

    public static final RegistryObject<MobEffect> futureSight = effects.register("future_sight", () ->
            new ColoredEffect(MobEffectCategory.BENEFICIAL, 0xB98CFF));

    public static final RegistryObject<MobEffect> bleeding = effects.register("bleeding", BleedEffect::new);

    public static final RegistryObject<MobEffect> gigant = effects.register("gigant", GomuGomuGigant.GigantEffect::new);

    public static final RegistryObject<MobEffect> covenantImmortality = effects.register("covenant_immortality", HealingEffect::new);

    public static final RegistryObject<MobEffect> haoshokuInfusion = effects.register("haoshoku_infusion", () ->
            new ColoredEffect(MobEffectCategory.BENEFICIAL, 0x9E1B1B));

    /**
     * Exists because the MobEffect constructor is protected. It adds no behavior, so these two
     * effects do only what the base class does on each tick.
     */
    static class ColoredEffect extends MobEffect {
        ColoredEffect(MobEffectCategory type, int color) {
            super(type, color);
        }
    }
}
