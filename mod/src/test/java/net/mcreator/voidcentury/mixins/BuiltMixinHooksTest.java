package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.hakminepiece.network.HakminepieceModVariables;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import standin.launcher.Launcher;

/** Built mixins without a test before: their static hooks called the way the injections call them. */
class BuiltMixinHooksTest {

	@Test
	void staleTickListsOverSixtyFourAreDroppedBeforeTheChunkLoads() throws Exception {
		Launcher.start();
		CompoundTag chunk = new CompoundTag();
		chunk.m_128365_(StringTable.getString(6303), ticks(65));
		chunk.m_128365_(StringTable.getString(6304), ticks(64));
		Method hook = hook(StaleTicksMixin.class, "voidcentury$dropStale");
		hook.invoke(null, null, null, null, chunk, new CallbackInfoReturnable<>("m_188230_", false));
		assertFalse(chunk.m_128441_(StringTable.getString(6303)), "65 ticks: the whole list goes");
		assertEquals(64, chunk.m_128437_(StringTable.getString(6304), 10).size());
	}

	@Test
	void guardTypesAnswerUnderTheirHostAlias() throws Exception {
		Launcher.start();
		EntityType<?> guard = EntityType.Builder.m_20704_((type, level) -> null, MobCategory.MISC).m_20712_("test_guard");
		ResourceLocation key = new ResourceLocation(StringTable.getString(72), StringTable.getString(2172));
		ForgeRegistries.ENTITY_TYPES.register(key, guard);
		Method hook = hook(HakArcAliasMixin.class, "voidcentury$alias");
		@SuppressWarnings("unchecked")
		IForgeRegistry<Object> registry = (IForgeRegistry<Object>) (IForgeRegistry<?>) ForgeRegistries.ENTITY_TYPES;
		assertEquals(new ResourceLocation(StringTable.getString(262), StringTable.getString(3475)), hook.invoke(null, registry, guard));
		assertEquals(ForgeRegistries.ENTITY_TYPES.getKey(EntityType.PLAYER), hook.invoke(null, registry, EntityType.PLAYER), "other types keep their key");
	}

	@Test
	void backSwordNumberIsCopiedIntoThePlayersData() throws Exception {
		ServerPlayer player = Launcher.start().player();
		player.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> v.backshealth1_num = 3);
		hook(BackSwordMixin.class, "voidcentury$agree").invoke(null, null, player, new CallbackInfo("execute", false));
		assertEquals(3.0, player.getPersistentData().m_128459_(StringTable.getString(6271)));
	}

	@Test
	void theHostDeathProcedureRunsOnceWithinTwoSeconds() throws Exception {
		standin.launcher.Session session = Launcher.start();
		ServerPlayer player = session.player();
		Method hook = hook(DeathPaidOnceMixin.class, "voidcentury$once");
		assertFalse(cancelled(hook, player), "first death pays");
		assertTrue(cancelled(hook, player), "a second call in the same tick is dropped");
		session.tick(40);
		assertFalse(cancelled(hook, player), "40 ticks later it pays again");
	}

	@Test
	void blockbenchMobsKeepTheirOwnStatus() throws Exception {
		ServerPlayer player = Launcher.start().player();
		net.minecraft.world.entity.Mob chopper = net.mcreator.voidcentury.entity.bb.BbMobs.chopper.get().m_20615_(player.m_284548_());
		double[] own = ((net.mcreator.voidcentury.ability.Animatable) chopper).getOffsets();
		Method hook = hook(BbStatusMixin.class, "voidcentury$ownStatus");
		CallbackInfo same = new CallbackInfo("execute", true), other = new CallbackInfo("execute", true);
		hook.invoke(null, chopper, own[0], own[1], own[2], own[3], same);
		hook.invoke(null, chopper, own[0] + 1, own[1], own[2], own[3], other);
		assertFalse(same.isCancelled(), "its own values pass");
		assertTrue(other.isCancelled(), "other values are replaced by its own");
	}

	private static boolean cancelled(Method hook, ServerPlayer player) throws Exception {
		CallbackInfo ci = new CallbackInfo("execute", true);
		hook.invoke(null, null, player.m_284548_(), 0.0, 0.0, 0.0, player, ci);
		return ci.isCancelled();
	}

	private static ListTag ticks(int n) {
		ListTag list = new ListTag();
		for (int i = 0; i < n; i++)
			list.add(new CompoundTag());
		return list;
	}

	private static Method hook(Class<?> mixin, String name) {
		for (Method m : mixin.getDeclaredMethods())
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				return m;
			}
		throw new AssertionError(name);
	}
}
