/*
 * A monster that belongs to a group, marked by a non-zero double stored under lookup(1181) in
 * persistent data. When a newly spawned entity of one of three listed types with such a value
 * joins a server level, a chopper is queued to spawn beside it. The chopper receives the group
 * values and that entity's UUID string. Its follow goal then pulls it back toward that owner
 * whenever it has no target, and its targeting check refuses members of its own group.
 */
package net.mcreator.voidcentury.entity.bb;

import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.voidcentury.ability.AnimatedMonster;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public class BbChopperMob extends AnimatedMonster {

	/**
	 * Natural spawns are refused while another BbChopperMob lies inside the position's box
	 * inflated by this amount.
	 */
	private static final double SEARCH_RADIUS = 200.0;

	public BbChopperMob(EntityType<? extends BbChopperMob> type, Level level) {
		super(type, level);
	}

	@Override
	public void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(4, new BbChopperMob.ChopperFollowGoal());
	}

	public static boolean canSpawnHere(EntityType<BbChopperMob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
		// Spawn eggs, commands and events always succeed. Other reasons need m_60804_ on the block
		// below, and no chopper nearby.
		if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.COMMAND || reason == MobSpawnType.EVENT)
			return true;
		if (!level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) return false;
		// Accessors that are not a ServerLevel always fail this check.
		return level instanceof ServerLevel sl && sl.m_45976_(BbChopperMob.class, new AABB(pos).m_82400_(BbChopperMob.SEARCH_RADIUS)).isEmpty();
	}

	@Override
	public boolean m_5545_(LevelAccessor level, MobSpawnType reason) {
		return true;
	}

	@Override
	public boolean m_6785_(double d) {
		return false;
	}

	@Override
	public boolean m_6779_(LivingEntity target) {
		// Adds one condition to the inherited check: entities sharing this chopper's group are
		// never accepted.
		return super.m_6779_(target) && !BbChopperMob.sharesGroup(this, target);
	}

	public static boolean sharesGroup(Entity a, Entity b) {
		double x = a.getPersistentData().m_128459_(StringDecoder.lookup(1181));
		// Zero means no group, so two entities both at 0 never count as sharing. For example, 3.0
		// and 3.0 share a group, while 3.0 and 0 do not.
		return x != 0 && x == b.getPersistentData().m_128459_(StringDecoder.lookup(1181));
	}

	private static final Set<String> chopperTypeIds = Set.of(StringDecoder.lookup(1184), StringDecoder.lookup(1185), StringDecoder.lookup(1186));

	// Newly spawned grouped mobs of the listed types get a chopper companion on the next server tick
	@SubscribeEvent
	public static void onJoin(EntityJoinLevelEvent event) {
		// Entities loaded from disk are skipped, so a grouped mob gets a chopper only on a fresh
		// join, not on every reload.
		if (event.loadedFromDisk() || !(event.getLevel() instanceof ServerLevel level)) return;
		Entity e = event.getEntity();
		// The full namespaced ID string is compared, not just the path.
		String type = EntityType.m_20613_(e.m_6095_()).toString();
		if (!chopperTypeIds.contains(type)) return;
		if (e.getPersistentData().m_128459_(StringDecoder.lookup(1181)) == 0) return;
		// Queued as a TickTask on the server instead of spawning inside the join event.
		// summonChopper checks m_213877_() again, since the entity can be gone by the time the
		// task runs.
		level.m_7654_().m_6937_(new TickTask(level.m_7654_().m_129921_(), () -> summonChopper(level, e)));
	}

	private static void summonChopper(ServerLevel level, Entity e) {
		if (e.m_213877_()) return;
		BbChopperMob c = BbMobs.chopper.get().m_20615_(level);
		if (c == null) return;
		// A random angle places the chopper on a circle of radius 2 around e at e's height, with a
		// random yaw from 0 to under 360.
		double ang = level.f_46441_.m_188500_() * Math.PI * 2;
		c.m_7678_(e.m_20185_() + Math.cos(ang) * 2, e.m_20186_(), e.m_20189_() + Math.sin(ang) * 2, level.f_46441_.m_188501_() * 360, 0);
		c.m_6518_(level, level.m_6436_(c.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
		CompoundTag src = e.getPersistentData();
		CompoundTag dst = c.getPersistentData();
		// The owner's UUID string is what ChopperFollowGoal later parses. The group value is
		// written under two keys.
		dst.m_128359_(StringDecoder.lookup(1180), e.m_20149_());
		dst.m_128347_(StringDecoder.lookup(1181), src.m_128459_(StringDecoder.lookup(1181)));
		dst.m_128347_(StringDecoder.lookup(1182), src.m_128459_(StringDecoder.lookup(1181)));
		// The lookup(1183) value is copied only when it is non-zero.
		if (src.m_128459_(StringDecoder.lookup(1183)) != 0) dst.m_128347_(StringDecoder.lookup(1183), src.m_128459_(StringDecoder.lookup(1183)));
		// Added to the level only after its data is filled in, so the follow goal can read the
		// owner from its first check.
		level.m_7967_(c);
	}

	/**
	 * Moves the chopper toward the owner named in its persistent data, but only while it has no
	 * target.
	 */
	final class ChopperFollowGoal extends Goal {
		private Entity target;

		ChopperFollowGoal() {
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean m_8036_() {
			if (BbChopperMob.this.m_5448_() != null || !(BbChopperMob.this.m_9236_() instanceof ServerLevel sl)) return false;
			String s = BbChopperMob.this.getPersistentData().m_128461_(StringDecoder.lookup(1180));
			if (s.isEmpty()) return false;
			// A malformed stored string makes UUID.fromString throw, which is treated as having no
			// owner.
			try {
				this.target = sl.m_8791_(UUID.fromString(s));
			} catch (IllegalArgumentException e) {
				return false;
			}
			// Starts only above 64 by m_20280_, while m_8045_ continues until 9 or less. In
			// between there is a gap: at 30, an idle chopper stays put and a following one keeps
			// closing in.
			return this.target != null && this.target.m_6084_() && BbChopperMob.this.m_20280_(this.target) > 64;
		}

		@Override
		public boolean m_8045_() {
			return BbChopperMob.this.m_5448_() == null && this.target.m_6084_() && BbChopperMob.this.m_20280_(this.target) > 9;
		}

		@Override
		public void m_8037_() {
			BbChopperMob.this.m_21563_().m_24960_(this.target, 10, BbChopperMob.this.m_8132_());
			// Beyond 1024, the chopper teleports to the owner's position. Otherwise it paths
			// toward the owner at speed factor 1.1.
			if (BbChopperMob.this.m_20280_(this.target) > 1024) {
				BbChopperMob.this.m_6021_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
			} else {
				BbChopperMob.this.m_21573_().m_5624_(this.target, 1.1);
			}
		}

		@Override
		public void m_8041_() {
			// Stops navigation and drops the reference, because m_8036_ resolves the owner from
			// its UUID again on every start.
			BbChopperMob.this.m_21573_().m_26573_();
			this.target = null;
		}
	}
}
