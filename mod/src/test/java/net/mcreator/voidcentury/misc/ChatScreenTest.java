/*
 * Walks the form wheel through the server and back. The player gets the Gomu fruit, shift is held,
 * and the wheel key is held for a tick to open a ChatScreen. Slices are then chosen by rendering
 * and clicking at computed points. After each click the gear effect's amplifier on the server
 * player is read. The local player's last shown message shows a refused change. The finally block
 * releases the key and shift, closes any screen and clears the local player, since later tests
 * share the Minecraft instance.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/**
 * The form wheel: shift with the wheel key (H) asks for the wheel and opens it; the reply fills it with the Gomu
 * gears; clicking a slice puts the player into that gear on the server, and the reopened wheel shows it current,
 * with the lower gears locked while it lasts.
 */
class ChatScreenTest {

	@Test
	void shiftWheelKeyOpensTheWheelAndASlicePutsThePlayerInThatGear() {
		ServerPlayer player = Launcher.start().player();
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer local = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
		mc.f_91074_ = local;
		PlayerSkillHelper.setDevilFruit(player, PlayerSkillHelper.createGomuFruit());
		try {
			Screen.setShiftDown(true);
			ChatScreen wheel = open(mc);
			click(wheel, 2);
			assertEquals(2, player.m_21124_(PlayerSkillHelper.getGearEffect()).m_19564_(), "slice 2 is Gear 3 (amplifier 2)");

			// Releasing the key and ticking closes the wheel, so the next open starts from a fresh
			// screen that must still know the current gear.
			InputConstants.standInHoldKey(72, false);
			tick();
			assertNull(mc.f_91080_, "letting the key go closes the wheel");
			ChatScreen reopened = open(mc);
			click(reopened, 1);
			// Slice 1 is below the current gear, so the amplifier stays at 2.
			assertEquals(2, player.m_21124_(PlayerSkillHelper.getGearEffect()).m_19564_(), "a lower gear is locked while Gear 3 lasts");
			assertEquals("s1860", local.shownMessages().get(local.shownMessages().size() - 1).getString());
			click(reopened, 4);
			// A higher slice is still accepted, so the lock holds back only lower gears.
			assertEquals(4, player.m_21124_(PlayerSkillHelper.getGearEffect()).m_19564_());
		} finally {
			InputConstants.standInHoldKey(72, false);
			Screen.setShiftDown(false);
			mc.m_91152_(null);
			mc.f_91074_ = null;
		}
	}

	private static void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}

	/** Holds the wheel key for a tick; the reply to the wheel's request then reaches the open wheel (in the game it comes after the screen opens). */
	private static ChatScreen open(Minecraft mc) {
		InputConstants.standInHoldKey(72, true);
		// The wheel's init centres the cursor through GLFW, which has no native library here.
		RuntimeException glfw = assertThrows(RuntimeException.class, ChatScreenTest::tick);
		assertInstanceOf(LinkageError.class, glfw.getCause());
		ChatScreen wheel = assertInstanceOf(ChatScreen.class, mc.f_91080_);
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new NetworkPackets.SnapshotRequestPacket());
		return wheel;
	}

	/** Hovers slice i (five slices, the first straight up) at radius 100, then clicks. */
	private static void click(ChatScreen wheel, int slice) {
		// Slices lie 72 degrees apart starting from -90, and screen y grows downward. Slice 2 sits
		// at 54 degrees, about 59 right of the centre and 81 below it at radius 100.
		double angle = Math.toRadians(-90 + 72 * slice);
		int x = (int) Math.round(Minecraft.GUI_WIDTH / 2.0 + 100 * Math.cos(angle));
		int y = (int) Math.round(Minecraft.GUI_HEIGHT / 2.0 + 100 * Math.sin(angle));
		wheel.m_88315_(new GuiGraphics(), x, y, 0F);
		wheel.m_6375_(x, y, 0);
	}
}
