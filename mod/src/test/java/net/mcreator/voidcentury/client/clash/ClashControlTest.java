/*
 * Starts a Haoshoku clash for the local player and checks the client lock. After a client tick the
 * camera is THIRD_PERSON_BACK, a movement update clears the forward value and the f_108572_ flag,
 * and attack clicks are cancelled. Unloading the level and ticking again must bring back the
 * first-person camera that was set before the clash.
 */
package net.mcreator.voidcentury.client.clash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.ability.ClashCinematicSender.ClashOutcome;
import net.mcreator.voidcentury.feature.haki.HaoshokuClashCinematic;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import standin.launcher.Launcher;

/** The clash lock on the client: while the local player's clash shows, the camera goes third-person, movement is held and attack clicks are swallowed; afterwards the camera comes back. */
class ClashControlTest {

    /**
     * Posts an ATTACK interaction key event for the main hand and returns whether a listener
     * cancelled it, meaning the click was swallowed.
     */
    private static boolean attack() {
        InputEvent.InteractionKeyMappingTriggered click = new InputEvent.InteractionKeyMappingTriggered(InputEvent.InteractionKeyMappingTriggered.ATTACK, InteractionHand.MAIN_HAND);
        MinecraftForge.EVENT_BUS.post(click);
        return click.isCanceled();
    }

    @Test
    void clashLocksCameraMovementAndClicks() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
        mc.f_91073_ = level;
        mc.f_91074_ = player;
        // The camera starts in first person so the final check has a known value to come back to.
        mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        try {
            assertFalse(attack(), "no clash: clicks pass");
            // Passing the local player's m_19879_ as the first id makes this the local player's
            // clash, which is the case the lock applies to.
            HaoshokuClashCinematic.start(player.m_19879_(), -1, "Dev", "Foe", 5, 5, ClashOutcome.UNDECIDED, new Vec3(3, 64, 0), 70, false);
            // The camera switches on a client tick end, not inside start, so this tick is needed
            // before the camera check.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());
            Input input = new Input();
            // Both the forward value and f_108572_ are set beforehand, so the asserts show the
            // handler cleared each one rather than leaving their defaults.
            input.f_108567_ = 1F;
            input.f_108572_ = true;
            MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
            assertEquals(0F, input.f_108567_);
            assertFalse(input.f_108572_);
            assertTrue(attack());

            // Unloading the level ends the clash; the camera is restored on the next tick, not by
            // the unload event itself.
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_(), "the camera comes back");
        } finally {
            // Clearing the player and level in finally keeps later tests from seeing this client
            // state.
            mc.f_91074_ = null;
            mc.f_91073_ = null;
        }
    }
}
