package net.mcreator.voidcentury.misc;

import java.util.List;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.raid.RaidInstance;
import net.mcreator.voidcentury.feature.raid.RaidManager;
import net.mcreator.voidcentury.feature.raid.RaidProgress;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

// Spawns story allies around their owner and keeps them on the owner's side:
// they defend the owner, never attack players or each other, and are removed
// once their owner or their session is gone.
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class StoryAllyHandler {

	private static final String ALLY_TAG = "voidcentury_story_ally";

	private static final String STAY_TAG = "voidcentury_story_ally_stay";

	private static final String FRIEND_TAG = "voidcentury_story_friend";

	private static final String RAID_TAG = "voidcentury_story_ally_raid";

	private static final double ALLY_VALUE = 777_017;

	private StoryAllyHandler() {
	}

	/**
	 * Spawns the group's member list at {@code groupIndex}; an index past the
	 * end does nothing.
	 */
	static void spawnGroupMember(ServerPlayer player, AllyGroupRegistry.AllyGroup group, int groupIndex) {
		if (groupIndex >= group.getMembers().size())
			return;
		spawnMobs(player, group.getMembers().get(groupIndex), group.isRaid(), null);
	}

	/**
	 * Spawns the session template's mobs as allies of the session owner while
	 * the session is still running and its template repeats.
	 */
	public static void spawnStoryAllies(ServerLevel level, RaidInstance session) {
		// Does nothing once the session has finished, when the template has no mobs, or when it
		// does not repeat.
		if (session.remaining() == 0 || session.stage.uniqueSpawns.isEmpty())
			return;
		// The owner is looked up by UUID among online players. If the owner is offline, nothing
		// spawns.
		ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(session.ownerId);
		if (owner == null || !RaidProgress.isCleared(owner, session.arcId, session.stage.id))
			return;
		// The session id is stored on each ally so onTick can discard it once the owner has moved
		// on to another session.
		spawnMobs(owner, session.stage.uniqueSpawns, false, session.id.toString());
	}

	private static void spawnMobs(ServerPlayer owner, java.util.List<ResourceLocation> mobIds, boolean raid,
			String sessionId) {
		ServerLevel level = owner.m_284548_();
		int spawned = 0;
		int index = 0;
		for (ResourceLocation mobId : mobIds) {
			EntityType<?> type = ForgeRegistries.ENTITY_TYPES.containsKey(mobId) ? ForgeRegistries.ENTITY_TYPES.getValue(mobId) : null;
			if (type == null) {
				VoidCenturyMod.LOGGER.warn(StringTable.getString(5346), mobId);
				continue;
			}
			// Spread allies evenly around the player instead of stacking them on one
			// spot.
			double angle = 2 * Math.PI * index++ / Math.max(1, mobIds.size());
			// With 4 ids the angles are 0, π/2, π and 3π/2, so the allies land 3 blocks east,
			// south, west and north of the owner. An unregistered id does not use up a slot, but
			// the divisor still counts it.
			BlockPos pos = BlockPos.m_274561_(owner.m_20185_() + Math.cos(angle) * 3, owner.m_20186_(), owner.m_20189_() + Math.sin(angle) * 3);
			Entity entity = type.m_20615_(level);
			if (!(entity instanceof Mob mob))
				continue;
			// Centres the mob on the block and faces it the way the owner is facing.
			mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, owner.m_146908_(), 0);
			mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
			mob.m_21530_();
			// The owner UUID written here is the key that isStoryAlly, getOwnerPlayer,
			// recallAllies and dismissAllies all read.
			mob.getPersistentData().m_128359_(StringTable.getString(5347), owner.m_20149_());
			mob.getPersistentData().m_128347_(StringTable.getString(2178), ALLY_VALUE);
			mob.getPersistentData().m_128379_(StringTable.getString(2210), false);
			mob.getPersistentData().m_128379_(StringTable.getString(4783), true);
			if (raid)
				mob.getPersistentData().m_128379_(StringTable.getString(5348), true);
			// Only allies spawned for a session carry its id.
			if (sessionId != null)
				mob.getPersistentData().m_128359_(StringTable.getString(5349), sessionId);
			// Starts with no target; onTick picks one on its next run.
			mob.m_6710_(null);
			// Added to the level only after every tag is set, so the first tick already sees a
			// tagged ally.
			level.m_7967_(mob);
			spawned++;
		}
		// One message per batch, and only if at least one mob actually spawned.
		if (spawned > 0)
			owner.m_5661_(Component.m_237115_(StringTable.getString(5350)).m_130940_(ChatFormatting.AQUA), false);
	}

	/**
	 * Returns the first of the separated entity ids that is registered, or the
	 * first id if none is.
	 */
	public static ResourceLocation resolveEntityId(String ids) {
		// Each part is trimmed before use. A part that is not a valid resource location makes the
		// constructor throw.
		String[] parts = ids.split(StringTable.getString(1618));
		for (String part : parts) {
			ResourceLocation id = new ResourceLocation(part.trim());
			if (ForgeRegistries.ENTITY_TYPES.containsKey(id))
				return id;
		}
		// Falls back to the first part even though it is not registered.
		return new ResourceLocation(parts[0].trim());
	}

	/**
	 * Spawns the owner's ally group entry at {@code groupIndex} once the session
	 * has finished.
	 */
	public static void spawnGroupForOwner(ServerLevel level, RaidInstance session, int groupIndex) {
		// Unlike spawnStoryAllies, this runs only after the session has finished.
		if (session.remaining() != 0)
			return;
		ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(session.ownerId);
		// The group is keyed by the owner's ally key. An offline owner or a missing group spawns
		// nothing.
		AllyGroupRegistry.AllyGroup group = owner == null ? null : AllyGroupRegistry.groups.get(AllyKeys.keyOf(owner));
		if (group != null)
			spawnGroupMember(owner, group, groupIndex);
	}

	/**
	 * Releases this owner's raid allies within 256 blocks: they lose their ally
	 * tags, remember the former owner and drop their target, and the owner is
	 * told about each one.
	 */
	static void recallAllies(ServerPlayer owner) {
		String ownerId = owner.m_20149_();
		// Matches only entities carrying both this owner's UUID and the raid flag, in a box grown
		// 256 blocks in every direction from the owner.
		List<Entity> recruited = owner.m_284548_().m_6249_((Entity) null,
				owner.m_20191_().m_82400_(256),
				e -> ownerId.equals(e.getPersistentData().m_128461_(StringTable.getString(5347)))
						&& e.getPersistentData().m_128471_(StringTable.getString(5348)));
		for (Entity e : recruited) {
			// Removing the owner key makes isStoryAlly false, so onTick, onTarget's ally branch
			// and onAttack stop treating this entity as an ally.
			e.getPersistentData().m_128473_(StringTable.getString(5347));
			e.getPersistentData().m_128473_(StringTable.getString(5348));
			// The former owner is remembered so onTarget can keep it from turning on that player.
			e.getPersistentData().m_128359_(StringTable.getString(5351), ownerId);
			if (e instanceof Mob mob)
				mob.m_6710_(null);
			owner.m_5661_(Component.m_237110_(StringTable.getString(5352), e.m_5446_())
					.m_130940_(ChatFormatting.AQUA), false);
		}
	}

	/**
	 * Per-player dismiss: despawns every ally tagged to this owner within 256
	 * blocks. Other players' allies are untouched — the tag carries the owner
	 * UUID.
	 */
	static void dismissAllies(ServerPlayer owner) {
		String ownerId = owner.m_20149_();
		List<Entity> recruited = owner.m_284548_().m_6249_((Entity) null,
				owner.m_20191_().m_82400_(256),
				e -> ownerId.equals(e.getPersistentData().m_128461_(StringTable.getString(5347))));
		for (Entity e : recruited) {
			// Removes raid and non-raid allies alike. Allies beyond 256 blocks are left in place.
			e.m_146870_();
		}
	}

	private static ServerPlayer getOwnerPlayer(Entity entity) {
		String id = entity.getPersistentData().m_128461_(StringTable.getString(5347));
		// No owner key, or a level that is not a ServerLevel, means no owner.
		if (id.isEmpty() || !(entity.m_9236_() instanceof ServerLevel sl))
			return null;
		try {
			// A malformed UUID string counts as no owner, which makes onTick discard the ally.
			return sl.m_7654_().m_6846_().m_11259_(UUID.fromString(id));
		} catch (IllegalArgumentException ex) {
			return null;
		}
	}

	private static boolean isStoryAlly(Entity entity) {
		// Null-safe, and it tests only that the owner key is present, whatever its value.
		return entity != null && entity.getPersistentData().m_128441_(StringTable.getString(5347));
	}

	// True only when `entity` is a live, non-ally, non-player creature that is
	// either tagged as an enemy of this owner or one of the mobs of the owner's
	// current session.
	private static boolean isHostileTo(ServerPlayer owner, Entity entity) {
		if (!(entity instanceof LivingEntity living) || !living.m_6084_() || isStoryAlly(entity) || entity instanceof Player)
			return false;
		// Prefix match: any enemy tag whose value starts with the owner's UUID string counts.
		if (entity.getPersistentData().m_128461_(StringTable.getString(3731)).startsWith(owner.m_20149_()))
			return true;
		RaidInstance session = RaidManager.of(owner);
		// Otherwise the entity is hostile only if it is one of the owner's current session's
		// active mobs.
		return session != null && session.raiders.contains(entity.m_20148_());
	}

	// Squared radius in which allies look for the owner's enemies.
	private static final double DEFEND_RANGE_SQ = 48 * 48;

	@SubscribeEvent
	public static void onTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		// Runs every 10 ticks and only on the server.
		if (entity.f_19797_ % 10 != 0 || entity.m_9236_().m_5776_() || !isStoryAlly(entity))
			return;
		if (!(entity instanceof Mob mob))
			return;

		ServerPlayer owner = getOwnerPlayer(entity);
		// An ally spawned for a session stays only while that session is its
		// owner's current one; an ally without a session id stays while its owner
		// still has an ally key.
		String allySessionId = entity.getPersistentData().m_128461_(StringTable.getString(5349));
		// The session is fetched only for allies that carry a session id.
		RaidInstance session = owner != null && !allySessionId.isEmpty() ? RaidManager.of(owner) : null;
		boolean staleSession = allySessionId.isEmpty()
				? (owner == null || AllyKeys.keyOf(owner).isEmpty())
				: (session == null || !allySessionId.equals(session.id.toString()));
		// The ally is discarded when its owner is offline, in another level, or no longer matches
		// the ally's session or key.
		if (owner == null || owner.m_9236_() != entity.m_9236_() || staleSession) {
			entity.m_146870_();
			return;
		}

		// Defend the owner: keep a target that is still one of the owner's
		// enemies, otherwise take the nearest one, or head back to the owner.
		LivingEntity current = mob.m_5448_();
		// The current target is kept while it is still hostile, so allies do not switch to a
		// closer foe mid-fight.
		if (current == null || !isHostileTo(owner, current)) {
			LivingEntity nearest = null;
			// Only candidates strictly closer than 48 blocks count; the box corners beyond that
			// are filtered out by distance.
			double nearestDist = DEFEND_RANGE_SQ;
			for (LivingEntity candidate : entity.m_9236_().m_45976_(LivingEntity.class, new AABB(
					entity.m_20183_()).m_82400_(48))) {
				if (isHostileTo(owner, candidate) && entity.m_20280_(candidate) < nearestDist) {
					nearest = candidate;
					nearestDist = entity.m_20280_(candidate);
				}
			}
			// Setting null here clears a target that is no longer hostile.
			mob.m_6710_(nearest);
			// With no target, regroup toward the owner.
			if (nearest == null && entity.m_20280_(owner) > 10 * 10)
				mob.m_21573_().m_5624_(owner, 1.2);
		}
		// Teleport far-away allies back to the player.
		if (entity.m_20280_(owner) > 64 * 64) {
			// Checked even during a fight: beyond 64 blocks (4096 squared) the ally jumps onto the
			// owner's exact position.
			entity.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
		}
	}

	@SubscribeEvent
	public static void onTarget(LivingChangeTargetEvent event) {
		LivingEntity entity = event.getEntity();
		LivingEntity newTarget = event.getNewTarget();

		// Never aggro a player or another recruited ally.
		if (isStoryAlly(entity) && (newTarget instanceof Player || isStoryAlly(newTarget))) {
			// Cancelling the event keeps the previous target.
			event.setCanceled(true);
		} else if (newTarget instanceof Player player && player.m_20149_().equals(entity.getPersistentData().m_128461_(StringTable.getString(5351)))) {
			// A released ally leaves its former owner alone unless that owner hit it last.
			if (entity.m_21188_() != player)
				event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onAttack(LivingAttackEvent event) {
		// The attacker can be null, for example with environmental damage; isStoryAlly returns
		// false for null.
		Entity attacker = event.getSource().m_7639_();
		LivingEntity target = event.getEntity();

		// Allies never damage players or each other, and players never damage allies.
		if (isStoryAlly(attacker) && (target instanceof Player || isStoryAlly(target)))
			event.setCanceled(true);
		if (attacker instanceof Player && isStoryAlly(target))
			event.setCanceled(true);
	}
}
