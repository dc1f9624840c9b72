/*
 * Tests that the Kaidou texture hook recolours the texture only while a player is set as the
 * current player for that Kaidou. Before either call, the player gets a fruit stack carrying a
 * colour int and a form value of 1.0. The only thing that changes between the two calls is
 * therefore Gear5Clouds.setCurrentPlayer. The finally block clears that current player for later
 * tests.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.minepiece.entity.KaidouEntity;
import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.voidcentury.client.Gear5Clouds;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import standin.launcher.Launcher;

/** Drawn as a player's mold, Kaidou's texture (as the model resolves it) takes the colour of the player's zoan fruit. */
class KaidouColorMixinTest {

	/**
	 * The empty anonymous subclass gives the handler an instance to run on. The callback is seeded
	 * with the base texture, so an untouched call returns it.
	 */
	private static ResourceLocation texture(KaidouEntity kaidou, ResourceLocation base) throws Exception {
		Method hook = BuiltMixinHooksTest.hook(KaidouColorMixin.class, "voidcentury$dragonColor");
		CallbackInfoReturnable<ResourceLocation> cir = new CallbackInfoReturnable<>("getTextureResource", true, base);
		hook.invoke(new KaidouColorMixin() {}, kaidou, cir);
		return cir.getReturnValue();
	}

	@Test
	void aMoldTakesThePlayersFruitColour() throws Exception {
		ServerPlayer player = Launcher.start().player();
		KaidouEntity kaidou = EntityType.Builder.<KaidouEntity>m_20704_(KaidouEntity::new, MobCategory.MONSTER)
				.m_20712_("minepiece:kaidou").m_20615_(player.m_9236_());
		ItemStack fruit = new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_TORI_TORI_PHOENIX.get());
		// Stores the colour int on the stack's tag before the stack is set as the player's fruit,
		// so the fruit the player carries already has it.
		fruit.m_41784_().m_128405_("s809", 0xFF2020);
		PlayerSkillHelper.setDevilFruit(player, fruit);
		PlayerSkillHelper.setPlayerForm(player, 1.0);
		ResourceLocation base = new ResourceLocation("voidcentury", "textures/test/s796_blue.png");
		assertEquals(base, texture(kaidou, base), "no player's mold: the host's texture");
		Gear5Clouds.setCurrentPlayer(player, kaidou);
		try {
			// Only the path prefix is asserted, so the exact generated name for this colour is not
			// pinned down.
			assertTrue(texture(kaidou, base).m_135815_().startsWith("zoan_color/"));
		} finally {
			Gear5Clouds.setCurrentPlayer(null, null);
		}
	}
}
