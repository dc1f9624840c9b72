/*
 * Gives the player the Gomu devil fruit in the host capability, writes two numbers into persistent
 * data and calls the static hook as the mixin would. Persistent data is the shared channel: the
 * hook reads s722 and s2064 and writes s2064 back. With s722 at 36 the range stays 10; at 37 it
 * grows to 10 × 1.8 = 18.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.minepiece.network.MinepieceModVariables;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import standin.launcher.Launcher;

/** The strong punch's stored range grows 1.8 times while the Gomu base technique is selected, hooked as the mixin would. */
class RedHawkPunchMixinTest {

    @Test
    void baseTechniqueStretchesThePunch() throws Exception {
        ServerPlayer player = Launcher.start().player();
        player.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY)
                .ifPresent(v -> v.PlayerDevilFruit = new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get()));
        CompoundTag data = player.getPersistentData();
        // The hook is looked up by its exact parameters: a level, three doubles and an entity,
        // with no callback parameter.
        Method hook = RedHawkPunchMixin.class.getDeclaredMethod("voidcentury$redHawk", LevelAccessor.class, double.class,
                double.class, double.class, Entity.class);
        hook.setAccessible(true);
        data.m_128347_("s722", 36);
        data.m_128347_("s2064", 10);
        // The int zeros are accepted for the double parameters, because reflective invocation
        // unboxes them and then widens them.
        hook.invoke(null, player.m_9236_(), 0, 0, 0, player);
        assertEquals(10, data.m_128459_("s2064"), 1e-9, "another technique keeps the range");
        // Only s722 changes between the two calls, so the change to s2064 can come only from that
        // value.
        data.m_128347_("s722", 37);
        hook.invoke(null, player.m_9236_(), 0, 0, 0, player);
        assertEquals(18, data.m_128459_("s2064"), 1e-9);
    }
}
