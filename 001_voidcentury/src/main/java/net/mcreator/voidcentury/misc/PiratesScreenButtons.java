/*
 * Adds buttons on the client to two pirates setting screens after each screen initialises, placed
 * at offsets from the screen's GUI origin. The member setting screen gets one button that sends
 * MemberSettingPressed to the server. The second setting screen gets one that sends SettingPressed
 * and, through a separate check, another that opens CrewScreen and sends a command.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.client.gui.GUIPiratesMemberSettingScreen;
import net.mcreator.minepiece.client.gui.GUIPiratesSetting2Screen;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Adds extra buttons to the pirates setting screens.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class PiratesScreenButtons {

	private PiratesScreenButtons() {
	}

	@SubscribeEvent
	public static void onInit(ScreenEvent.Init.Post event) {
		// Post fires after the screen has laid out, so getGuiLeft and getGuiTop already hold its
		// position.
		if (event.getScreen() instanceof GUIPiratesMemberSettingScreen screen) {
			event.addListener(Button.m_253074_(Component.m_237115_(StringTable.getString(629)),
							button -> VoidCenturyMod.PACKET_HANDLER.sendToServer(new PiratesButtonPackets.MemberSettingPressed()))
					.m_252987_(screen.getGuiLeft() + 291, screen.getGuiTop() + 123, 61, 20).m_253136_());
		} else if (event.getScreen() instanceof GUIPiratesSetting2Screen screen) {
			event.addListener(Button.m_253074_(Component.m_237115_(StringTable.getString(630)),
							button -> VoidCenturyMod.PACKET_HANDLER.sendToServer(new PiratesButtonPackets.SettingPressed()))
					.m_252987_(screen.getGuiLeft() + 199, screen.getGuiTop() + 100, 76, 20).m_253136_());
		}
		// opens the crew screen and sends a command
		if (event.getScreen() instanceof GUIPiratesSetting2Screen screen) {
			// Placed 22 pixels below the SettingPressed button, which is 20 tall, leaving a
			// 2-pixel gap.
			event.addListener(Button.m_253074_(Component.m_237115_(StringTable.getString(631)),
							button -> {
								// The screen is swapped for CrewScreen before the command string
								// goes out through the player's connection.
								screen.getMinecraft().m_91152_(new CrewScreen(null));
								screen.getMinecraft().f_91074_.f_108617_.m_246623_(StringTable.getString(565));
							})
					.m_252987_(screen.getGuiLeft() + 199, screen.getGuiTop() + 122, 76, 20).m_253136_());
		}
	}
}
