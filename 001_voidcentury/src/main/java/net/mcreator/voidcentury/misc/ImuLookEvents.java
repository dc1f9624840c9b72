/*
 * Once a second for each server player, compares a flag stored in the player's persistent data
 * with whether PlayerSkillHelper.getDevilFruit returns the plainItemD item. Only when the two
 * differ does it apply or clear the IMU_LOOK_ID morph, save the new flag, refresh the player's
 * dimensions and broadcast the morph.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ImuLookEvents {
	public static final ResourceLocation IMU_LOOK_ID = new ResourceLocation(StringTable.getString(262), StringTable.getString(2260));
	private static final String IMU_LOOK_TAG = "voidcentury_imu_look";

	private ImuLookEvents() {
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
			if (event.phase != TickEvent.Phase.END) {
			return;
		}
		// Client-side players are skipped, and tickCount % 20 limits the check to every 20th tick.
		if (!(event.player instanceof ServerPlayer player) || player.f_19797_ % 20 != 0) {
			return;
		}
		CompoundTag persistent = player.getPersistentData();
		CompoundTag data = persistent.m_128469_(StringTable.getString(2455));
		boolean wearing = net.mcreator.voidcentury.support.PlayerSkillHelper.getDevilFruit((Entity) player).m_150930_(net.mcreator.voidcentury.support.ItemRegistry.plainItemD.get());
		if (wearing == data.m_128471_(StringTable.getString(3397))) {
			return;
		}
		// The flag is saved even when the morph is not morphable, so the write is not retried
		// until the held state changes again. Clearing only removes this morph, leaving any other
		// morph in place.
		if (wearing && net.mcreator.voidcentury.support.MorphData.isMorphable(IMU_LOOK_ID)) {
			net.mcreator.voidcentury.support.MorphData.writeMorph(player, IMU_LOOK_ID);
		} else if (!wearing && IMU_LOOK_ID.equals(net.mcreator.voidcentury.support.MorphData.readMorph(player))) {
			net.mcreator.voidcentury.support.MorphData.writeMorph(player, null);
		}
		data.m_128379_(StringTable.getString(3397), wearing);
		// Written back because the compound read above is a new empty tag when missing and would
		// otherwise not be stored.
		persistent.m_128365_(StringTable.getString(2455), data);
		player.m_6210_();
		net.mcreator.voidcentury.support.MorphNetwork.broadcastMorph(player);
	}
}
