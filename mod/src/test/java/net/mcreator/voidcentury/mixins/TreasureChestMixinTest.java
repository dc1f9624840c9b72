package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.mcreator.minepiece.procedures.GetRandomItemProcedure;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelAccessor;
import standin.launcher.Launcher;

/** A chest use (head, the draw redirected, return) uses up one chest only when the draw gave a reward. */
class TreasureChestMixinTest {

	private static ItemStack use(ServerPlayer player, ItemStack chests) throws Exception {
		LevelAccessor world = player.m_9236_();
		BuiltMixinHooksTest.hook(TreasureChestMixin.class, "onOpen").invoke(null, world, 0.0, 0.0, 0.0, player, chests, new CallbackInfo("execute", false));
		Method roll = BuiltMixinHooksTest.hook(TreasureChestMixin.class, "rollReward");
		ItemStack reward = (ItemStack) roll.invoke(null, world);
		BuiltMixinHooksTest.hook(TreasureChestMixin.class, "consumeStack").invoke(null, world, 0.0, 0.0, 0.0, player, chests, new CallbackInfo("execute", false));
		return reward;
	}

	@Test
	void aChestIsUsedUpOnlyForAReward() throws Exception {
		ServerPlayer player = Launcher.start().player();
		ItemStack chests = new ItemStack(Items.f_42416_, 3);
		try {
			GetRandomItemProcedure.draw = world -> ItemStack.f_41583_;
			use(player, chests);
			assertEquals(3, chests.m_41613_(), "nothing drawn: the chest stays");
			GetRandomItemProcedure.draw = world -> new ItemStack(Items.f_42026_);
			assertEquals(Items.f_42026_, use(player, chests).m_41720_());
			assertEquals(2, chests.m_41613_());
		} finally {
			GetRandomItemProcedure.draw = null;
		}
	}
}
