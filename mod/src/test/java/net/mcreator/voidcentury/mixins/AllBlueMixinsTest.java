/*
 * Calls three All Blue hooks directly by reflection, passing the arguments and callback object
 * each injection would pass, then reads the callback's cancel state or return value. Settings from
 * ClientInit.SPEC are changed with set and always put back with clear in a finally block, so a
 * failed assertion cannot carry a changed switch into later tests. The first test, and the first
 * half of each of the other two, run on the settings' defaults.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.minepiece.entity.KaidouEntity;
import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.misc.ClientInit;
import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import standin.launcher.Launcher;

/** The All Blue hooks, each read against ClientInit's switch for it. */
class AllBlueMixinsTest {

	/**
	 * The lookup is by exact parameter types, so a changed hook signature fails here with
	 * NoSuchMethodException instead of making a wrong call. setAccessible lets each static hook be
	 * invoked with a null receiver.
	 */
	private static Method hook(Class<?> mixin, String name, Class<?>... types) throws Exception {
		Method m = mixin.getDeclaredMethod(name, types);
		m.setAccessible(true);
		return m;
	}

	/**
	 * The spec's values map is loosely typed, so this cast is unchecked and assumes each key names
	 * a Boolean setting.
	 */
	@SuppressWarnings("unchecked")
	private static ForgeConfigSpec.ConfigValue<Boolean> setting(String key) {
		return (ForgeConfigSpec.ConfigValue<Boolean>) ClientInit.SPEC.getValues().get(key);
	}

	@Test
	void mobsCastNoCerberusHoundWhileItIsNotAllowed() throws Exception {
		ServerPlayer player = Launcher.start().player();
		Method hound = hook(AllBlueCerberusMixin.class, "voidcentury$ourCerberus", LevelAccessor.class, Entity.class, CallbackInfo.class);
		Mob mob = BbMobs.chopper.get().m_20615_(player.m_284548_());
		// The mob's value under this key is set to 3.0 so the hook's reset to 0.0 can be seen. The
		// player then gets the same key and value, and the player's cast must come through with
		// 3.0 intact.
		mob.getPersistentData().m_128347_(StringTable.getString(1276), 3.0);
		CallbackInfo mobCast = new CallbackInfo("execute", true);
		hound.invoke(null, player.m_284548_(), mob, mobCast);
		assertTrue(mobCast.isCancelled());
		assertEquals(0.0, mob.getPersistentData().m_128459_(StringTable.getString(1276)));
		player.getPersistentData().m_128347_(StringTable.getString(1276), 3.0);
		CallbackInfo playerCast = new CallbackInfo("execute", true);
		hound.invoke(null, player.m_284548_(), player, playerCast);
		assertFalse(playerCast.isCancelled(), "a player's spell is untouched");
		assertEquals(3.0, player.getPersistentData().m_128459_(StringTable.getString(1276)));
	}

	@Test
	void playersTakeKaidosFormsOnlyWhenAllowed() throws Exception {
		ServerPlayer player = Launcher.start().player();
		Method wrap = hook(AllBlueSeiryuMixin.class, "voidcentury$noKaidoForms", Object.class, Operation.class);
		AtomicInteger asked = new AtomicInteger();
		// The Operation counts its calls. A refusal made before delegating leaves the count at 0.
		// An answer from the host's own check raises it to 1 and is false, because a player is no
		// KaidouEntity.
		Operation<Boolean> isKaidou = args -> { asked.incrementAndGet(); return args[0] instanceof KaidouEntity; };
		assertEquals(false, wrap.invoke(null, player, isKaidou));
		assertEquals(0, asked.get(), "refused without asking the host");
		// With kaidoAllowed on, the hook defers to the operation, which still answers false for a
		// player, so only the counter shows that the path changed.
		setting("kaidoAllowed").set(true);
		try {
			assertEquals(false, wrap.invoke(null, player, isKaidou));
			assertEquals(1, asked.get(), "allowed: the host's own check answers");
		} finally {
			setting("kaidoAllowed").clear();
		}
	}

	@Test
	void aGomuHolderLeavesTheOtherModsRouteWhenItIsOff() throws Exception {
		ServerPlayer player = Launcher.start().player();
		PlayerSkillHelper.setDevilFruit(player, new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get()));
		Method whole = hook(AllBlueGomuRouteMixin.class, "voidcentury$wholeFruit", Entity.class, Object.class, ItemStack.class, CallbackInfoReturnable.class);
		Method route = hook(AllBlueGomuRouteMixin.class, "voidcentury$route", Entity.class, int.class, int.class, CallbackInfoReturnable.class);
		// The callback starts with true as the other mod's answer, and with the route on the hook
		// must leave it uncancelled.
		CallbackInfoReturnable<Boolean> owns = new CallbackInfoReturnable<>("ownsWholeFruit", true, true);
		whole.invoke(null, player, null, ItemStack.f_41583_, owns);
		assertFalse(owns.isCancelled(), "route on: the other mod's answer stands");
		CallbackInfoReturnable<Boolean> technique23 = new CallbackInfoReturnable<>("gomuRoutedToUs", true);
		route.invoke(null, player, 23, 1, technique23);
		assertFalse(technique23.isCancelled(), "the other mod (ConfigGate's) is absent, so technique 23 stays routed as it was");
		// With routeEnabled off, both hooks answer false for the Gomu holder: ownsWholeFruit is
		// forced to FALSE, and technique 5 of type 3 is no longer routed.
		setting("routeEnabled").set(false);
		try {
			owns = new CallbackInfoReturnable<>("ownsWholeFruit", true, true);
			whole.invoke(null, player, null, ItemStack.f_41583_, owns);
			assertEquals(Boolean.FALSE, owns.getReturnValue());
			CallbackInfoReturnable<Boolean> type3 = new CallbackInfoReturnable<>("gomuRoutedToUs", true);
			route.invoke(null, player, 5, 3, type3);
			assertEquals(Boolean.FALSE, type3.getReturnValue());
		} finally {
			setting("routeEnabled").clear();
		}
	}
}
