/*
 * Every 200 server ticks, looks up one entity type by a fixed id. Around each online player it
 * then discards every matching mob beyond the first eight found that has no custom name and no
 * leash.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Keeps at most {@link #KEEP_COUNT} unnamed, unleashed mobs of one type within {@link #RANGE}
 * blocks of each player, checked every {@link #CHECK_INTERVAL} ticks; the rest are discarded.
 */
@Mod.EventBusSubscriber
public final class MobCrowdLimiter {
	private MobCrowdLimiter() {
	}

	private static final int KEEP_COUNT = 8;
	private static final int CHECK_INTERVAL = 200; // ticks (10s)
	private static final double RANGE = 96.0;

	private static final ResourceLocation mobTypeId = new ResourceLocation(StringTable.getString(5984), StringTable.getString(5985));

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Runs at the end of ticks whose count is a multiple of 200, once every 10 seconds at 20
		// ticks per second.
		if (event.phase != TickEvent.Phase.END || event.getServer().m_129921_() % CHECK_INTERVAL != 0)
			return;

		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(mobTypeId);
		// Comparing the key back catches a lookup that returned a fallback entry for an id that is
		// not registered.
		if (type == null || !mobTypeId.equals(ForgeRegistries.ENTITY_TYPES.getKey(type)))
			return;

		for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
			AABB area = player.m_20191_().m_82400_(RANGE);
			// The search box is the player's bounding box grown by 96 blocks in every direction.
			List<Mob> nearby = player.m_284548_().m_6443_(Mob.class, area,
					e -> e.m_6095_() == type && !e.m_8077_() && !e.m_21523_());
			// Keeps the first eight in the order the query returns them, not the closest: with 11
			// matches, entries 8 to 10 are discarded. Mobs near several players are checked once
			// per player.
			for (int i = KEEP_COUNT; i < nearby.size(); i++)
				nearby.get(i).m_146870_();
		}
	}
}
