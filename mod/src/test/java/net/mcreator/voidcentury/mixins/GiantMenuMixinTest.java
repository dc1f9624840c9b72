/*
 * Runs GiantMenuMixin's still-valid hook for a container position 12 blocks along x, with the
 * callback preset to false. For a plain player it must stay false. After a mod container is
 * registered under a looked-up mod id, the gigant effect is given and the scale is set to 2, the
 * hook must report true. The finally removes the mod entry again.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.voidcentury.ability.EntityScaleHelper;
import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;

/** Giant reach (GiantMenuMixin -> misc.GiantReach): a menu 12 blocks off stays closed for a plain player, stays open for a Gigant twice the size. */
class GiantMenuMixinTest {

	@Test
	void aGigantKeepsAFarMenuOpen() throws Exception {
		ServerPlayer player = Launcher.start().player();
		BlockPos pos = new BlockPos(12, 64, 0);
		ContainerLevelAccess access = ContainerLevelAccess.m_39289_(player.m_9236_(), pos);
		Block block = player.m_9236_().m_8055_(pos).m_60734_();
		Method hook = GiantMenuMixin.class.getDeclaredMethod("voidcentury$giantReach", ContainerLevelAccess.class, Player.class, Block.class, CallbackInfoReturnable.class);
		hook.setAccessible(true);
		// 12 blocks is past the 8-block vanilla distance named in the message, so the preset false
		// must remain.
		assertFalse(stillValid(hook, access, player, block), "no Gigant: 12 blocks is past the vanilla 8");

		String scaleMod = StringDecoder.lookup(1537);
		// The mod entry is added before the effect and the scale are applied, and the finally
		// removes it, so ModList ends as it started even if an assertion fails.
		ModList.get().add(new ModContainer(scaleMod), Path.of(scaleMod));
		try {
			player.m_7292_(new MobEffectInstance(MobEffectRegistry.gigant.get(), 200));
			EntityScaleHelper.setScale(player, 2.0F, 0);
			// By the message, scale 2 doubles the 8-block reach to 16, which covers the 12 blocks
			// to the container.
			assertTrue(stillValid(hook, access, player, block), "a giant of scale 2 reaches 16 blocks");
		} finally {
			ModList.get().remove(scaleMod);
		}
	}

	private static boolean stillValid(Method hook, ContainerLevelAccess access, Player player, Block block) throws Exception {
		// Preset to false and cancellable, so a true read back through getReturnValueZ can only
		// come from the hook.
		CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("m_38889_", true, false);
		hook.invoke(null, access, player, block, cir);
		return cir.getReturnValueZ();
	}
}
