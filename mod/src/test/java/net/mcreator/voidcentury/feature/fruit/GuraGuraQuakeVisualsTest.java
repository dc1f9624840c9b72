/*
 * Posts living tick events for one player and counts the sounds the level records, to show that
 * the Gura Gura quake sound needs the fruit and plays only once. The three data values are set as
 * they stand, and both runs start from them.
 */
package net.mcreator.voidcentury.feature.fruit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Gura Gura quake phase one: the first impact tick plays the quake sound once, for the fruit's user only. */
class GuraGuraQuakeVisualsTest {

    @Test
    void impactSoundsOnceForTheFruitUser() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        CompoundTag data = player.getPersistentData();
        data.m_128347_("s722", 25);
        data.m_128347_("s1687", 1);
        data.m_128347_("s1689", 64);
        LivingEvent.LivingTickEvent tick = new LivingEvent.LivingTickEvent(player);
        // Counting from the current list size keeps sounds from earlier setup out of the
        // comparison.
        int before = player.m_9236_().playedSounds().size();

        MinecraftForge.EVENT_BUS.post(tick);
        assertEquals(before, player.m_9236_().playedSounds().size(), "no Gura Gura fruit: no quake");

        PlayerSkillHelper.setDevilFruit(player, new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_GURA_GURA.get()));
        // Two ticks add only one sound, so the second tick in the same state must not replay it.
        MinecraftForge.EVENT_BUS.post(tick);
        MinecraftForge.EVENT_BUS.post(tick);
        assertEquals(before + 1, player.m_9236_().playedSounds().size());
        // The new sound sits at index before, the first entry added after the baseline.
        assertEquals(SoundEvents.f_11913_, player.m_9236_().playedSounds().get(before));
    }
}
