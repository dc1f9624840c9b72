/*
 * Covers two tavern paths. One sends a violin PlayPacket to the server player and checks that the
 * client starts the violin sound, that a client tick stops the music, and that a tipsy local
 * player's movement input gains a sideways value. The other uses a rum mug on the server player
 * and checks the drinking item property, the effect it leaves and the empty mug it returns. The
 * client level and player are swapped in and restored, and the play id ties the start to its
 * TavernPoses.stop.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.misc.MusicPackets;
import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.mcreator.voidcentury.support.ModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.launcher.Launcher;

/**
 * The tavern: a play message starts the instrument's sound on the client and quiets the music while it plays near by;
 * a drink in use shows the drinking property, leaves the drinker tipsy and the empty mug; a tipsy walker sways.
 */
class TavernPosesTest {

    @Test
    void instrumentPlaysAndMutesTheMusic() {
        ServerPlayer player = Launcher.start().player();
        Minecraft mc = Minecraft.m_91087_();
        // The previous client level is saved so the finally block can put it back.
        ClientLevel before = mc.f_91073_, level = new ClientLevel();
        mc.f_91073_ = level;
        LocalPlayer local = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
        mc.f_91074_ = local;
        try {
            // The stop counter keeps its value from earlier use, so the check compares against
            // this starting count rather than zero.
            int stops = mc.m_91397_().stops();
            // Play id 7 is the same id the finally block passes to TavernPoses.stop; both entity
            // ids are the local player's, so the sound plays right next to the listener.
            VoidCenturyMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
                    new MusicPackets.PlayPacket(7, MusicPackets.InstrumentType.VIOLIN.ordinal(), false, BlockPos.ZERO, local.m_19879_(), local.m_19879_()));
            // Checked right after send, so the client handler must have run before send returned.
            assertTrue(violinPlays(mc));
            // The stop happens on a client tick end, not when the packet arrives; one tick gives
            // exactly one extra stop.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertEquals(stops + 1, mc.m_91397_().stops(), "the music stops while the violin plays near by");

            // neutralEffect for 100 ticks is what makes the local player tipsy.
            local.m_7292_(new net.minecraft.world.effect.MobEffectInstance(MobEffectRegistry.neutralEffect.get(), 100, 0));
            Input input = new Input();
            // Only f_108567_ is set (to 1), so a nonzero f_108566_ after the event can only come
            // from the sway handler.
            input.f_108567_ = 1F;
            MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(local, input));
            assertNotEquals(0F, input.f_108566_, "a tipsy walker sways sideways");
        } finally {
            // Stopping play 7 in finally ends the violin even if an assertion failed, and the
            // check after the block confirms it is gone.
            TavernPoses.stop(7);
            mc.f_91074_ = null;
            mc.f_91073_ = before;
        }
        assertFalse(violinPlays(mc));
    }

    /**
     * Matches playing sounds by location against the violin SoundEvent's location, because the
     * playing instances are not the registry object itself.
     */
    private static boolean violinPlays(Minecraft mc) {
        return mc.m_91106_().playing().stream().anyMatch(s -> s.m_7904_().equals(ModSounds.violinSound.get().m_11660_()));
    }

    @Test
    void drinkingShowsItsPropertyAndLeavesTheMug() {
        ServerPlayer player = Launcher.start().player();
        ItemStack mug = new ItemStack(ItemRegistry.rumMug.get());
        player.m_21008_(InteractionHand.MAIN_HAND, mug);
        // The property is looked up by a ResourceLocation built from two StringTable entries; the
        // mug must be registered under that id.
        var property = ItemProperties.m_117829_(ItemRegistry.rumMug.get(), new ResourceLocation(StringTable.getString(72), StringTable.getString(1835)));
        assertEquals(0F, property.m_142187_(mug, null, player, 0), "not drinking yet");
        // m_7203_ starts using the mug, which makes the property report 1 instead of 0.
        mug.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        assertEquals(1F, property.m_142187_(mug, null, player, 0));
        // m_5922_ finishes the drink: it applies neutralEffect and returns the leftover stack,
        // expected to be stackItemA.
        ItemStack left = mug.m_41720_().m_5922_(mug, player.m_9236_(), player);
        assertTrue(player.m_21023_(MobEffectRegistry.neutralEffect.get()));
        assertEquals(ItemRegistry.stackItemA.get(), left.m_41720_(), "the empty mug is handed back");
        // Clears standInUsingItem so the use state started by m_7203_ does not linger on the
        // player after the test.
        player.standInUsingItem = false;
    }
}
