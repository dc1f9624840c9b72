/*
 * Registers the mod's mob effects. Five entries reuse the BeneficialMobEffect subclass with a
 * category and colour, whatever that category is, and three use dedicated effect classes through
 * no-argument constructor references. Two of the reused entries also carry an attribute modifier,
 * chained on at construction.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.feature.fruit.GomuGomuGigant;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MobEffectRegistry {
   public static final DeferredRegister<MobEffect> effects = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, StringDecoder.lookup(3));
   /**
    * The int is the effect colour as a packed RGB value; the BeneficialMobEffect entries differ
    * only in category, colour and any chained modifier.
    */
   public static final RegistryObject<MobEffect> beneficialEffect = effects.register(StringDecoder.lookup(413), () -> new MobEffectRegistry.BeneficialMobEffect(MobEffectCategory.BENEFICIAL, 12160255));
   public static final RegistryObject<MobEffect> bleed = effects.register(StringDecoder.lookup(2965), BleedEffect::new);
   public static final RegistryObject<MobEffect> gigant = effects.register(StringDecoder.lookup(2966), GomuGomuGigant.GigantEffect::new);
   /**
    * Field name and built class differ: customEffect builds ability.HealingEffect.
    */
   public static final RegistryObject<MobEffect> customEffect = effects.register(StringDecoder.lookup(2967), net.mcreator.voidcentury.ability.HealingEffect::new);
   public static final RegistryObject<MobEffect> redBeneficialEffect = effects.register(StringDecoder.lookup(414), () -> new MobEffectRegistry.BeneficialMobEffect(MobEffectCategory.BENEFICIAL, 10361627));

   /** Moved in from 001's copy (misc/MobEffectRegistry), with its 001 key: the drunk state of misc.DrinkItem, which client.TavernPoses sways. */
   public static final RegistryObject<MobEffect> neutralEffect = effects.register(net.mcreator.voidcentury.misc.StringTable.getString(6042), () -> new MobEffectRegistry.BeneficialMobEffect(MobEffectCategory.NEUTRAL, 13141818));

   /** Moved in from 001's copy (misc/MobEffectRegistry), with its 001 key: the downed state of misc.TruceHandler; speed x0.4. */
   public static final RegistryObject<MobEffect> harmfulSpeedEffect = effects.register(net.mcreator.voidcentury.misc.StringTable.getString(6043), () -> new MobEffectRegistry.BeneficialMobEffect(MobEffectCategory.HARMFUL, 7999504).m_19472_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, net.mcreator.voidcentury.misc.StringTable.getString(6038), -0.6D, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.MULTIPLY_TOTAL));
   /** Moved in from 001's copy (misc/MobEffectRegistry), with its 001 key: the lasting injury of misc.DodgeEffectHandler; speed x0.85. */
   public static final RegistryObject<MobEffect> harmfulSlowEffect = effects.register(net.mcreator.voidcentury.misc.StringTable.getString(6044), () -> new MobEffectRegistry.BeneficialMobEffect(MobEffectCategory.HARMFUL, 13219740).m_19472_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, net.mcreator.voidcentury.misc.StringTable.getString(6037), -0.15D, net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.MULTIPLY_TOTAL));

   /**
    * Needed because MobEffect's constructor is protected. This package-private subclass lets the
    * register build plain effects of any category, NEUTRAL and HARMFUL included, despite its name.
    */
   static class BeneficialMobEffect extends net.minecraft.world.effect.MobEffect {
      BeneficialMobEffect(MobEffectCategory category, int i) {
         super(category, i);
      }
   }
}
