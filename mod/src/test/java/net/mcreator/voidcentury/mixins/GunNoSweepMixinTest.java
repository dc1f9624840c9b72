/*
 * Checks the gun-holder condition on the sweep spawn. The mixin's handler is fetched by reflection
 * and called with the same thirteen arguments the host's spawn call passes. It is called first
 * with an empty main hand and then with a gun-tagged item in that hand. The sweep helper rebuilds
 * the argument list from the player each time, so the two calls differ only in what the player
 * holds. The tag binding and the held item are shared registry and player state, so the finally
 * block undoes both for tests that run later.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModEntities;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import standin.launcher.Launcher;

/** The host's sword attacks spawn their sweep entity, except for an attacker holding a gun (an item of the gun tags). */
class GunNoSweepMixinTest {

    /**
     * Invokes the static handler with a null receiver. The compound tag and the consumer are
     * passed as null, the position and the three doubles come from the player, and the player is
     * passed last as the attacker. The result is whatever entity the handler hands back, or null
     * when it suppresses the sweep.
     */
    private static Entity sweep(Method hook, ServerPlayer player) throws Exception {
        ServerLevel level = player.m_284548_();
        return (Entity) hook.invoke(null, MinepieceModEntities.ENTITY_SWEEP.get(), level, null, null, player.m_20183_(),
                MobSpawnType.MOB_SUMMONED, false, false, level, player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
    }

    @Test
    void aGunHolderMakesNoSweep() throws Exception {
        // The class list must match the handler's declared parameters exactly, or
        // getDeclaredMethod throws NoSuchMethodException.
        Method hook = GunNoSweepMixin.class.getDeclaredMethod("voidcentury$noGunSweep", EntityType.class, ServerLevel.class,
                CompoundTag.class, Consumer.class, BlockPos.class, MobSpawnType.class, boolean.class, boolean.class,
                LevelAccessor.class, double.class, double.class, double.class, Entity.class);
        hook.setAccessible(true);
        ServerPlayer player = Launcher.start().player();
        Entity made = sweep(hook, player);
        // Finding the entity again by its UUID in the player's level shows that it was added to
        // the level, not only constructed.
        assertSame(made, player.m_284548_().m_8791_(made.m_20148_()), "empty hand: the sweep spawns into the level");
        ForgeRegistry<Item> items = (ForgeRegistry<Item>) ForgeRegistries.ITEMS;
        // Binds the tag named by the string-table entry to one vanilla item, so the test alone
        // decides what counts as a gun.
        items.bindTag(ItemTags.create(new ResourceLocation(StringTable.getString(6295))), List.of(Items.f_42026_));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42026_));
        try {
            assertNull(sweep(hook, player));
        } finally {
            // Rebinding the same tag to an empty list undoes the binding, so no item counts as a
            // gun for later tests.
            items.bindTag(ItemTags.create(new ResourceLocation(StringTable.getString(6295))), List.of());
            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
    }
}
