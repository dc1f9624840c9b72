/*
 * Sets the player's devil fruit in the Minepiece capability to the plain fruit item, posts one
 * end-phase player tick, and expects the morph stored for the player to be the Imu look id. The
 * look is stored only as a resource key. The test therefore registers an entity type under that
 * key when none exists, and never spawns it.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.RockstarEntity;
import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.MorphData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;

/** A player whose fruit is part 001's plain fruit takes on Imu's look. */
class ImuLookEventsTest {

    @Test
    void fruitGivesImusLook() {
        ServerPlayer player = Launcher.start().player();
        // The look only needs the type's key; the type stays registered for the rest of the run, so it makes no mob (a random
        // wanted poster could pick one, and its kill would also pay the bounty of its namespace).
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(ImuLookEvents.IMU_LOOK_ID))
            ForgeRegistries.ENTITY_TYPES.register(ImuLookEvents.IMU_LOOK_ID, new EntityType<RockstarEntity>((type, level) -> null, MobCategory.MONSTER,
                    EntityDimensions.m_20395_(1F, 2F), ImuLookEvents.IMU_LOOK_ID.toString(), false, 8));
        // If the capability is absent, ifPresent does nothing and no fruit is set. The failure
        // then shows up at the final assertion and not as an exception here.
        player.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY)
                .ifPresent(v -> v.PlayerDevilFruit = new ItemStack(ItemRegistry.plainItemD.get()));
        // The tick count is set before the post because the handler reads it. The test relies on
        // 20 being a count at which the look is applied.
        player.f_19797_ = 20;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertEquals(ImuLookEvents.IMU_LOOK_ID, MorphData.readMorph(player));
    }
}
