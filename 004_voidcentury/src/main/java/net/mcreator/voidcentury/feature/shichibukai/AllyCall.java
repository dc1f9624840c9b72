package net.mcreator.voidcentury.feature.shichibukai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Calling allies: a group of the entity types tagged for the kind ({@code voidcentury:<kind>}) is
 * spawned around the caller and registered as the caller's allies. A non-creative caller then
 * waits {@link #COOLDOWN_TICKS} before calling again.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class AllyCall {

	/** Who is called, and how many of them. */
	public enum Kind {
		WARLORDS("warlords", 3),
		ADMIRALS("admirals", 3),
		BATTALION("battalion", 8),
		GOROSEI("gorosei", 5),
		HOLY_KNIGHTS("holy_knights", 4);

		final TagKey<EntityType<?>> tag;
		final int count;

		Kind(String id, int count) {
			this.tag = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("voidcentury", id));
			this.count = count;
		}
	}

	/** Persistent-data key holding the owner of an ally mob. */
	public static final String OWNER_TAG = "voidcentury_ally_owner";
	/** Five minutes between calls. */
	private static final int COOLDOWN_TICKS = 6000;
	/** Per-player end of cooldown (game time). */
	private static final Map<UUID, Long> cooldowns = new HashMap<>();

	private AllyCall() {
	}

	/** Calls the allies of the kind around the player; returns the message for them. */
	public static Component summon(ServerPlayer player, Kind kind) {
		ServerLevel level = player.m_284548_();
		long now = level.m_46467_();
		long until = cooldowns.getOrDefault(player.m_20148_(), 0L);
		if (now < until)
			return Component.m_237110_("voidcentury.allies.cooldown", (until - now + 19) / 20).m_130940_(ChatFormatting.RED);

		List<EntityType<?>> types = new ArrayList<>();
		for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues())
			if (type.m_204039_(kind.tag))
				types.add(type);
		if (types.isEmpty())
			return Component.m_237115_("voidcentury.allies.none").m_130940_(ChatFormatting.RED);

		int spawned = 0;
		for (int i = 0; i < kind.count; i++) {
			EntityType<?> type = types.get(i % types.size());
			// Spread on a ring 3 to 6 blocks around the caller, standing on the surface.
			double angle = Math.PI * 2 * i / kind.count;
			double dist = 3 + level.f_46441_.m_188500_() * 3;
			BlockPos column = BlockPos.m_274561_(player.m_20185_() + Math.cos(angle) * dist, player.m_20186_(),
					player.m_20189_() + Math.sin(angle) * dist);
			BlockPos pos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column);
			Entity entity = type.m_262496_(level, pos, MobSpawnType.MOB_SUMMONED);
			if (entity instanceof Mob mob) {
				register(mob, player.m_20148_());
				spawned++;
			}
		}
		if (spawned == 0)
			return Component.m_237115_("voidcentury.allies.none").m_130940_(ChatFormatting.RED);
		if (!player.m_7500_())
			cooldowns.put(player.m_20148_(), now + COOLDOWN_TICKS);
		return Component.m_237110_("voidcentury.allies.summoned", spawned).m_130940_(ChatFormatting.GOLD);
	}

	/** Makes the mob an ally of the owner: it stays in the world and keeps the owner on record. */
	public static void register(Mob ally, UUID owner) {
		ally.getPersistentData().m_128362_(OWNER_TAG, owner);
		ally.m_21530_();
	}

	/** A mob replaced by another form hands its owner on to the replacement. */
	public static void transferAllies(Mob from, Mob to) {
		if (from.getPersistentData().m_128403_(OWNER_TAG))
			register(to, from.getPersistentData().m_128342_(OWNER_TAG));
	}

	public static void clearCooldown(UUID player) {
		cooldowns.remove(player);
	}

	@SubscribeEvent
	public static void onServerStopping(ServerStoppingEvent event) {
		cooldowns.clear();
	}
}
