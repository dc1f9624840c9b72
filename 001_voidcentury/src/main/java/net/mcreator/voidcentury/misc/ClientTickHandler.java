/*
 * Sends a ClearFlagPacket to the server at the end of client ticks that have a local player and
 * connection. While either of two key mappings passes its m_90857_ check, the counter is held at
 * -1 and nothing is sent.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModKeyMappings;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ClientTickHandler {
	private static int tickCounter = -1;

	private ClientTickHandler() {
	}

	@SubscribeEvent
	public static void onTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END || Minecraft.m_91087_().f_91074_ == null
				|| Minecraft.m_91087_().m_91403_() == null)
			return;
		if (MinepieceModKeyMappings.KEY_START_TECHNIQUE.m_90857_() || MinepieceModKeyMappings.KEY_HAOSHOKU_HAKI.m_90857_()) {
			ClientTickHandler.tickCounter = -1;
			return;
		}
		// Clamping -1 to 0 before the increment makes the first counted tick 1. The first packet
		// therefore goes out on the 10th tick, and later ones on every 40th.
		if (ClientTickHandler.tickCounter < 0)
			ClientTickHandler.tickCounter = 0;
		ClientTickHandler.tickCounter++;
		if (ClientTickHandler.tickCounter == 10 || ClientTickHandler.tickCounter % 40 == 0)
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new ClearFlagPacket());
	}
}
