/*
 * Registers a monster type that the handler does not list, under the StringTable 262 namespace. It
 * then turns on CommonConfig.hostileMobsEnabled and posts ServerStartedEvent. The handler must
 * then have turned off the game rule held in GameRuleKeys.mobSpawningRule and must refuse a
 * NATURAL finalize-spawn of the type. A SPAWN_EGG spawn of the same type must pass both the
 * finalize event and the level join. The config switch is reset in finally, so later tests run
 * with it off.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.RockstarEntity;
import net.mcreator.voidcentury.support.CommonConfig;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** With the hostile-mobs switch on, vanilla spawning is switched off and a natural spawn of an unlisted type is refused; an egg spawn passes. */
class SpawnRestrictionHandlerTest {

    @Test
    void naturalSpawnOfAnUnlistedTypeIsRefused() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ResourceLocation id = new ResourceLocation(StringTable.getString(262), "restricted_test_mob");
        // Checked first, so a second run against the same registry does not register the type
        // twice.
        if (ForgeRegistries.ENTITY_TYPES.getValue(id) == null)
            ForgeRegistries.ENTITY_TYPES.register(id, new EntityType<>(RockstarEntity::new, MobCategory.MONSTER,
                    EntityDimensions.m_20395_(1F, 1F), id.toString(), false, 8));
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
        CommonConfig.hostileMobsEnabled.set(true);
        try {
            // The switch is set before this post, so the handler sees it on when it reacts to the
            // server start.
            MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(session.server()));
            assertFalse(session.server().m_129900_().m_46207_(GameRuleKeys.mobSpawningRule));

            MobSpawnEvent.FinalizeSpawn natural = new MobSpawnEvent.FinalizeSpawn((Mob) type.m_20615_(player.m_9236_()), MobSpawnType.NATURAL);
            MinecraftForge.EVENT_BUS.post(natural);
            assertTrue(natural.isSpawnCancelled());

            Mob egged = (Mob) type.m_20615_(player.m_9236_());
            MobSpawnEvent.FinalizeSpawn egg = new MobSpawnEvent.FinalizeSpawn(egged, MobSpawnType.SPAWN_EGG);
            MinecraftForge.EVENT_BUS.post(egg);
            // The join event is checked as well, since an egg spawn must get past both points
            // where the handler could refuse it.
            EntityJoinLevelEvent join = new EntityJoinLevelEvent(egged, player.m_9236_());
            MinecraftForge.EVENT_BUS.post(join);
            assertFalse(egg.isSpawnCancelled() || join.isCanceled(), "an egg spawn is let in");
        } finally {
            CommonConfig.hostileMobsEnabled.set(false);
        }
    }
}
