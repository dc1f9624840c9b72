/*
 * Sets up a DeferredRegister of mob effects under the namespace from string 72 and queues ten
 * effects on it, each built lazily by its supplier when the register runs. The RegistryObject
 * fields are the handles other code reads once registration has happened. Most entries are
 * ColoredMobEffect instances that differ only in category and packed color, and three of them also
 * attach a fixed attribute modifier.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MobEffectRegistry {
	/**
	 * Must stay the first field: every later static initializer calls register on it, and field
	 * initializers run in declaration order.
	 */
	public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, StringTable.getString(72));
	public static final RegistryObject<MobEffect> beneficialEffect = MOB_EFFECTS.register(StringTable.getString(923),
			() -> new ColoredMobEffect(MobEffectCategory.BENEFICIAL, 12160255));
	public static final RegistryObject<MobEffect> bleedEffect = MOB_EFFECTS.register(StringTable.getString(6039),
			BleedMobEffect::new);
	public static final RegistryObject<MobEffect> giantEffect = MOB_EFFECTS.register(StringTable.getString(6040),
			GiantScaleHandler.GiantMobEffect::new);
	public static final RegistryObject<MobEffect> regenerationEffect = MOB_EFFECTS.register(StringTable.getString(6041),
			RegenerationEffect::new);
	public static final RegistryObject<MobEffect> neutralEffect = MOB_EFFECTS.register(StringTable.getString(6042),
			() -> new ColoredMobEffect(MobEffectCategory.NEUTRAL, 13141818));
	public static final RegistryObject<MobEffect> harmfulSpeedEffect = MOB_EFFECTS.register(StringTable.getString(6043),
			() -> (new ColoredMobEffect(MobEffectCategory.HARMFUL, 7999504))
					.m_19472_(Attributes.f_22279_, StringTable.getString(6038), -0.6D, AttributeModifier.Operation.MULTIPLY_TOTAL));

	/**
	 * Adds no behaviour to MobEffect; it only forwards the category and color.
	 */
	static class ColoredMobEffect extends MobEffect {
		ColoredMobEffect(MobEffectCategory category, int color) {
			super(category, color);
		}
	}

	public static final RegistryObject<MobEffect> harmfulSlowEffect = MOB_EFFECTS.register(StringTable.getString(6044),
			() -> (new ColoredMobEffect(MobEffectCategory.HARMFUL, 13219740))
					.m_19472_(Attributes.f_22279_, StringTable.getString(6037), -0.15D, AttributeModifier.Operation.MULTIPLY_TOTAL));
	public static final RegistryObject<MobEffect> beneficialTintEffect = MOB_EFFECTS.register(StringTable.getString(924),
			() -> new ColoredMobEffect(MobEffectCategory.BENEFICIAL, 10361627));
	public static final RegistryObject<MobEffect> damageBoostEffect = MOB_EFFECTS.register(StringTable.getString(101),
			() -> (new NamedMobEffect(MobEffectCategory.BENEFICIAL, 14169674, StringTable.getString(1868)))
					.m_19472_(Attributes.f_22281_, StringTable.getString(6036), 3.0D, AttributeModifier.Operation.ADDITION));
	public static final RegistryObject<MobEffect> namedEffect = MOB_EFFECTS.register(StringTable.getString(239),
			() -> new NamedMobEffect(MobEffectCategory.BENEFICIAL, 4207954, StringTable.getString(239)));

	static class NamedMobEffect extends MobEffect {
		NamedMobEffect(MobEffectCategory category, int color, String name) {
			super(category, color);
		}
	}
}
