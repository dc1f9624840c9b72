/*
 * Registers a monster type under a string-table id if absent, spawns 11 of them in a row beside
 * the launcher's player, posts one end-phase server tick and counts the entities of that type left
 * in the level. The limiter only acts on ticks where the server's tick count is a multiple of 200,
 * which the test asserts rather than sets.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.RockstarEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A crowd of the limited mob type near a player is cut to eight on the next check. */
class MobCrowdLimiterTest {

    @Test
    void crowdIsCutToEight() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ResourceLocation id = new ResourceLocation(StringTable.getString(5984), StringTable.getString(5985));
        if (ForgeRegistries.ENTITY_TYPES.getValue(id) == null)
            ForgeRegistries.ENTITY_TYPES.register(id, new EntityType<>(RockstarEntity::new, MobCategory.MONSTER,
                    EntityDimensions.m_20395_(1F, 1F), id.toString(), false, 8));
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
        for (int i = 0; i < 11; i++) {
            var mob = type.m_20615_(player.m_9236_());
            // Mob i sits i blocks along x from the player, so all 11 are within 10 blocks.
            mob.m_6034_(player.m_20185_() + i, player.m_20186_(), player.m_20189_());
            player.m_9236_().m_7967_(mob);
        }
        // Tick 0 satisfies count % 200 == 0, and a freshly started launcher is expected to be
        // there.
        assertEquals(0, session.server().m_129921_() % 200, "a check tick");
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, session.server()));
        long left = player.m_9236_().entities().stream().filter(e -> e.m_6095_() == type).count();
        // Worked number: 11 spawned minus 3 removed leaves 8.
        assertEquals(8, left);
    }
}
