/*
 * On each living-entity tick, at low priority so that higher-priority subscribers run first, hands
 * server-side players to the bridge's enableSprint and ignores every other entity.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber (modid = "voidcentury")
public final class LivingTickHandler {
	private LivingTickHandler () {}

	@SubscribeEvent (priority = EventPriority.LOW)
	public static void onLivingTick (LivingEvent.LivingTickEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) net.mcreator.voidcentury.compat.HakminePieceBridge.enableSprint(player);
	}
}
