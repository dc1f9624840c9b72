/*
 * Calls the crater limit's HEAD hook (capCrater) and RETURN hook (restoreCrater) in the order the
 * injections would run them around one run of the procedure. capCrater lowers the range value in
 * the entity's data for the call, and restoreCrater puts the earlier value back, so the two must
 * run in pairs. A quick second call nearby gets a tighter cap, small ranges pass unchanged, and
 * slash projectiles are cancelled outright.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.mcreator.minepiece.init.MinepieceModEntities;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import standin.launcher.Launcher;

/** The crater limit, called the way the HEAD and RETURN injections into the host's block-destroy procedure call it. */
class BlockDestroyLimitMixinTest {

	/**
	 * Every call uses y 64 and z 0 and varies only x, so the distance between calls is the
	 * difference in x.
	 */
	private static CallbackInfo run(String name, LevelAccessor world, double x, Entity entity) throws Exception {
		Method hook = BlockDestroyLimitMixin.class.getDeclaredMethod(name, LevelAccessor.class, double.class,
				double.class, double.class, Entity.class, CallbackInfo.class);
		hook.setAccessible(true);
		CallbackInfo ci = new CallbackInfo("execute", true);
		hook.invoke(null, world, x, 64.0, 0.0, entity, ci);
		return ci;
	}

	@Test
	void capsTheRangeForTheCallAndSkipsSlashProjectiles() throws Exception {
		ServerPlayer player = Launcher.start().player();
		CompoundTag data = player.getPersistentData();
		String range = StringTable.getString(2773);
		data.m_128347_(range, 100.0);
		assertFalse(run("voidcentury$capCrater", player.m_284548_(), 0.0, player).isCancelled());
		// 100 is cut to 64 while the procedure runs and comes back as 100 after the restore.
		assertEquals(64.0, data.m_128459_(range), "capped while the procedure runs");
		run("voidcentury$restoreCrater", player.m_284548_(), 0.0, player);
		assertEquals(100.0, data.m_128459_(range), "restored after it");
		run("voidcentury$capCrater", player.m_284548_(), 10.0, player);
		// This call is ten blocks from the first (x 0, then 10) and follows at once, so it gets 24
		// instead of 64.
		assertEquals(24.0, data.m_128459_(range), "a call right after, ten blocks away, gets the repeat cap");
		run("voidcentury$restoreCrater", player.m_284548_(), 10.0, player);

		// 12 is already below both caps (64 and 24), so capCrater leaves it at 12.
		data.m_128347_(range, 12.0);
		run("voidcentury$capCrater", player.m_284548_(), 0.0, player);
		assertEquals(12.0, data.m_128459_(range), "a small range is left alone");

		Entity slash = MinepieceModEntities.PROJECTILE_SLASH.get().m_20615_(player.m_284548_());
		// With a slash projectile as the entity, the whole procedure is cancelled rather than
		// having its range capped.
		assertTrue(run("voidcentury$capCrater", player.m_284548_(), 0.0, slash).isCancelled());
	}
}
