/*
 * Builds a Gomu arm owned by a server player and runs DarkNikaArmMixin's texture hook on it twice.
 * Before the owner enters Dark Nika the callback must stay uncancelled, so the host's texture
 * stands; afterwards the return value must be GomuArmPoser.texture.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.minepiece.entity.EntityGomuArmEntity;
import net.mcreator.voidcentury.misc.EntityChecks;
import net.mcreator.voidcentury.misc.GomuArmPoser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import standin.launcher.Launcher;

/** A Gomu arm thrown by a player in the Dark Nika form takes the Dark Nika texture, looked up at the head of the arm model's getTextureResource. */
class DarkNikaArmMixinTest {

	@Test
	void aDarkNikaOwnersArmIsDarkened() throws Exception {
		ServerPlayer player = Launcher.start().player();
		EntityGomuArmEntity arm = new EntityType<EntityGomuArmEntity>(EntityGomuArmEntity::new, MobCategory.MISC,
				EntityDimensions.m_20395_(1F, 1F), "gomu_arm", false, 8).m_20615_(player.m_9236_());
		// The arm is tied to the player here; the hook reaches the owner's form through this link,
		// so without it the second call would find no Dark Nika owner.
		arm.m_21816_(player.m_20148_());
		Method hook = BuiltMixinHooksTest.hook(DarkNikaArmMixin.class, "voidcentury$darkNika");
		// Cancellable, so the hook can set a return value; an uncancelled callback means the
		// host's getTextureResource carries on with its own texture.
		CallbackInfoReturnable<ResourceLocation> plain = new CallbackInfoReturnable<>("getTextureResource", true);
		hook.invoke(new DarkNikaArmMixin(), arm, plain);
		assertFalse(plain.isCancelled(), "no Dark Nika: the host's texture");
		// Dark Nika is switched on only inside the try, and the finally switches it off, so the
		// player does not stay in the form even when the assertion fails.
		EntityChecks.activateDarkNika(player);
		try {
			CallbackInfoReturnable<ResourceLocation> dark = new CallbackInfoReturnable<>("getTextureResource", true);
			hook.invoke(new DarkNikaArmMixin(), arm, dark);
			assertEquals(GomuArmPoser.texture, dark.getReturnValue());
		} finally {
			EntityChecks.deactivateDarkNika(player);
		}
	}
}
