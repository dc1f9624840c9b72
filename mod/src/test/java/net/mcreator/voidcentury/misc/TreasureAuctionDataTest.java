/*
 * Registers one new item and makes it the only devil fruit, switches the overworld to the One
 * Piece noise settings, and drives the auction through session commands whose output lines are
 * read back. The start announcement names that item, so the tag rebinding decides which treasure
 * is put up. The finally block restores a plain overworld generator and the previous fruit tag for
 * later tests.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** In a One Piece world an operator starts a treasure auction (/s569 s919); a bid from outside the auction region is refused; unsold, a house bidder buys it at the close. */
class TreasureAuctionDataTest {

    /**
     * Registers the overworld stem before replaying the about-to-start hook, so the hook sees the
     * chosen generator.
     */
    private static void startWith(MinecraftServer server, ChunkGenerator overworld) {
        ((MappedRegistry<LevelStem>) server.m_206579_().<LevelStem>m_175515_(Registries.f_256862_)).register(LevelStem.f_63971_, new LevelStem(overworld));
        OnePieceWorld.onAboutToStart(new ServerAboutToStartEvent(server));
    }

    @Test
    void anUnsoldTreasureGoesToAHouseBidder() {
        Session session = Launcher.start();
        Item fruit = new Item(new Item.Properties());
        ForgeRegistry<Item> items = (ForgeRegistry<Item>) ForgeRegistries.ITEMS;
        // The item stays registered for the rest of the run; only its tag membership is undone
        // afterwards.
        items.register(new ResourceLocation("s165", "auctioned_fruit"), fruit);
        List<Item> fruitsBefore = items.tags().getTag(PlayerSkillHelper.DEVIL_FRUIT_TAG).stream().toList();
        items.bindTag(PlayerSkillHelper.DEVIL_FRUIT_TAG, List.of(fruit));
        startWith(session.server(), new NoiseBasedChunkGenerator(new BiomeSource(), new Holder.Reference<>(OnePieceWorld.onePieceNoiseSettings, null)));
        try {
            assertEquals("s2418 item.s165.auctioned_fruit s1365 3", session.run("/s569 s919").get(0), "the treasure is announced");
            // A large bid is still refused, because of where the test player stands rather than
            // the amount. The tick 9000 that follows covers the latest close: 24 rises at 16 s
            // each is 384 s, or 7680 ticks.
            assertEquals(List.of("s2431"), session.run("/s570 2000000"), "the bidder is outside the auction region");
            // House bids push the close back (at most about 24 rises, each at most 16 s apart).
            assertTrue(session.run("tick 9000").stream().anyMatch(line -> line.startsWith("s2423 ")), "a house bidder buys it");
            // After the sale, the bare command reports when the next auction is due.
            assertTrue(session.run("/s569").get(0).startsWith("s2428 "), "the next auction is scheduled");
        } finally {
            startWith(session.server(), new ChunkGenerator(new BiomeSource()));
            items.bindTag(PlayerSkillHelper.DEVIL_FRUIT_TAG, fruitsBefore);
        }
    }
}
