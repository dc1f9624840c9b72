/*
 * Calls GenericArmorWornMixin's skipWorn hook with a preset item, a fixed bone and a guard entity,
 * and reads back the item the callback ends with. An iron piece comes back as the same instance
 * and a DisplayNamed item comes back empty. Once the entity type's variant name is "s88", even the
 * iron piece is replaced by the bone's own item, which is empty because none is registered in this
 * setup.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.voidcentury.feature.variants.MobVariants;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.misc.DisplayNamed;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import software.bernie.geckolib.cache.object.GeoBone;
import standin.launcher.Launcher;

/** The host's armour layer, after it picks a bone's item: the mod's worn clothes are left to its own layer, and the Elbaf guard wears by bone name. */
class GenericArmorWornMixinTest {

	/**
	 * Any Item that implements DisplayNamed; the hook empties such a picked item so that the mod's
	 * own layer draws it.
	 */
	static final class Cloth extends Item implements DisplayNamed {
		Cloth() {
			super(new Item.Properties());
		}

		public String getDisplayName() {
			return "cloth";
		}
	}

	private static ItemStack worn(LivingEntity entity, ItemStack picked) throws Exception {
		Method hook = BuiltMixinHooksTest.hook(GenericArmorWornMixin.class, "voidcentury$skipWorn");
		// Cancellable and preset with the picked item, so an untouched callback returns that same
		// instance, which is what assertSame checks.
		CallbackInfoReturnable<ItemStack> cir = new CallbackInfoReturnable<>("getArmorItemForBone", true, picked);
		hook.invoke(new GenericArmorWornMixin(), new GeoBone("s67_arm"), entity, cir);
		return cir.getReturnValue();
	}

	@Test
	void wornClothesAreLeftToTheModsLayer() throws Exception {
		var level = Launcher.start().player().m_284548_();
		EntityType<?> type = VoidCenturyModEntities.luffyWanoEntityB.get();
		LivingEntity guard = (LivingEntity) type.m_20615_(level);
		ItemStack iron = new ItemStack(Items.f_42416_);
		assertSame(iron, worn(guard, iron), "plain armour stays");
		assertTrue(worn(guard, new ItemStack(new Cloth())).m_41619_());
		// The variant name is set on the entity type rather than on one entity, so the finally
		// resets it to null and other entities of that type are not left in the variant.
		MobVariants.setVariantName(type, "s88");
		try {
			assertTrue(worn(guard, iron).m_41619_(), "the Elbaf guard: the bone's own item (none registered here)");
		} finally {
			MobVariants.setVariantName(type, null);
		}
	}
}
