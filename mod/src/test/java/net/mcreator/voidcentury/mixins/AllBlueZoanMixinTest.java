/*
 * Checks the zoan hook against the fruit a player holds. With no fruit, the callback's preset TRUE
 * is left as it is; with the Seiryu fruit, the hook sets it to FALSE. The Seiryu item is
 * registered under its host id only when the registry lacks it, so the test runs either way. The
 * fruit is cleared in a finally block so the player carries nothing into later checks.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;

/** The All Blue zoan hook: a holder of a fruit with a full beast form (the Seiryu, Kaido's) is refused the other mod's zoan form. */
class AllBlueZoanMixinTest {

    @Test
    void aFullBeastFruitHolderIsRefusedTheZoanForm() throws Exception {
        ServerPlayer player = Launcher.start().player();
        // The lookup is by exact parameter types. The hook is static, so it is made accessible and
        // invoked with a null receiver.
        Method hook = AllBlueZoanMixin.class.getDeclaredMethod("voidcentury$choice", Entity.class, CallbackInfoReturnable.class);
        hook.setAccessible(true);
        ResourceLocation seiryu = new ResourceLocation("minepiece", "item_devil_fruit_uo_uo_seiryu");
        if (!ForgeRegistries.ITEMS.containsKey(seiryu))
            ForgeRegistries.ITEMS.register(seiryu, new Item(new Item.Properties()));
        try {
            // Both callbacks start cancellable with TRUE, the granted form, so getReturnValue
            // changes only if the hook overrides the value.
            CallbackInfoReturnable<Boolean> bare = new CallbackInfoReturnable<>("execute", true, true);
            hook.invoke(null, player, bare);
            assertEquals(Boolean.TRUE, bare.getReturnValue(), "no fruit: the form stays granted");
            PlayerSkillHelper.setDevilFruit(player, new ItemStack(ForgeRegistries.ITEMS.getValue(seiryu)));
            CallbackInfoReturnable<Boolean> seiryuHolder = new CallbackInfoReturnable<>("execute", true, true);
            hook.invoke(null, player, seiryuHolder);
            assertEquals(Boolean.FALSE, seiryuHolder.getReturnValue());
        } finally {
            PlayerSkillHelper.clearDevilFruit(player);
        }
    }
}
