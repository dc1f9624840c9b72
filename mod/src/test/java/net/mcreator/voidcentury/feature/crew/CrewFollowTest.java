/*
 * Builds a Rockstar entity type locally and puts two Rockstars in the overworld, tagging one with
 * the player's id under the crew key. The player is then moved to the nether and the
 * dimension-change event is posted by hand. CrewFollow's listener must bring only the tagged mob
 * into the nether at the player's height of 70. The untagged one must stay in the overworld.
 */
package net.mcreator.voidcentury.feature.crew;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.RockstarEntity;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** CrewFollow: mobs tagged with a player follow that player into the dimension the player entered. */
class CrewFollowTest {

    @Test
    void taggedMobFollowsPlayerToNewDimension() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerLevel overworld = session.server().m_129783_();
        ResourceKey<Level> netherKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "the_nether"));
        ServerLevel nether = session.server().m_129880_(netherKey);
        // The test only needs Rockstar instances, so the type is built here with a 0.6 by 1.8
        // size.
        EntityType<RockstarEntity> type = new EntityType<>(RockstarEntity::new, MobCategory.MONSTER,
                EntityDimensions.m_20395_(0.6F, 1.8F), "minepiece:rockstar", false, 8);
        RockstarEntity follower = new RockstarEntity(type, overworld);
        RockstarEntity stranger = new RockstarEntity(type, overworld);
        overworld.m_7967_(follower);
        overworld.m_7967_(stranger);
        // The tag is set after the mob is added to the level; the listener reads it only when the
        // event fires.
        follower.getPersistentData().m_128359_(StringDecoder.lookup(1599), player.m_20149_());

        player.m_8999_(nether, 100, 70, -40, 0F, 0F);
        // Posted after the move, with the overworld as origin and the nether as destination.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, overworld.m_46472_(), netherKey));

        assertSame(nether, follower.m_9236_());
        // 70 is the y the player was sent to, so the follower lands at the player's height.
        assertEquals(70, follower.m_20186_(), 1e-9);
        assertSame(overworld, stranger.m_9236_());
    }
}
