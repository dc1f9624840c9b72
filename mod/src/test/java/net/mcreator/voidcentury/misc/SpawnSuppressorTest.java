/*
 * Registers a plain monster type and places one 100 blocks east of the player, on the ground, with
 * a tick count of 201. It then posts LivingTickEvents for it. Far from the player, the tick must
 * be cancelled. After the mob moves to 10 blocks away, inside the 48-block range, the tick with
 * the same count must not be cancelled.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.RockstarEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;

/** An idle host mob far from every player loses its off-interval living ticks; one near a player keeps them. */
class SpawnSuppressorTest {

    @Test
    void idleHostMobFarFromPlayersSkipsTicks() {
        ServerPlayer player = Launcher.start().player();
        ResourceLocation id = new ResourceLocation(StringTable.getString(262), "idle_test_mob");
        if (ForgeRegistries.ENTITY_TYPES.getValue(id) == null)
            ForgeRegistries.ENTITY_TYPES.register(id, new EntityType<>(RockstarEntity::new, MobCategory.MONSTER,
                    EntityDimensions.m_20395_(1F, 1F), id.toString(), false, 8));
        Mob mob = (Mob) ForgeRegistries.ENTITY_TYPES.getValue(id).m_20615_(player.m_9236_());
        mob.m_6034_(player.m_20185_() + 100, player.m_20186_(), player.m_20189_());
        // The test relies on a grounded mob for the idle case.
        mob.m_6853_(true);
        // The count of 201 is kept for both posts, so only distance differs between the cancelled
        // tick and the kept one; the test relies on 201 not being a tick the mob keeps.
        mob.f_19797_ = 201;
        LivingEvent.LivingTickEvent far = new LivingEvent.LivingTickEvent(mob);
        MinecraftForge.EVENT_BUS.post(far);
        assertTrue(far.isCanceled());

        // 10 blocks is inside 48, so the near case differs from the far one only in distance.
        mob.m_6034_(player.m_20185_() + 10, player.m_20186_(), player.m_20189_());
        LivingEvent.LivingTickEvent near = new LivingEvent.LivingTickEvent(mob);
        MinecraftForge.EVENT_BUS.post(near);
        assertFalse(near.isCanceled(), "a player within 48 blocks keeps it ticking");
    }
}
