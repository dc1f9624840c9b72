/*
 * Adds a movement goal at priority 4 that pulls the entity back to an owner named by a UUID string
 * in its persistent data, but only while it has no attack target. The goal starts beyond 8 blocks
 * (squared distance 64) and keeps running until the entity is within 3 blocks (9). This gap stops
 * it from flickering on and off near a single boundary.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.ability.AnimatedMonster;
import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/** AnimatedMonsterEntity that, while it has no target, follows the owner whose UUID is
 *  stored in its persistent data. */
public class FollowerEntity extends AnimatedMonster {
	public FollowerEntity(EntityType<? extends FollowerEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(4, new FollowOwnerGoal());
	}

	final class FollowOwnerGoal extends Goal {
		private Entity owner;

		FollowOwnerGoal() {
			// Claiming MOVE keeps other movement goals from running alongside this one.
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean m_8036_() {
			if (FollowerEntity.this.m_5448_() != null || !(FollowerEntity.this.m_9236_() instanceof ServerLevel serverLevel)) {
				return false;
			}
			String raw = FollowerEntity.this.getPersistentData().m_128461_(StringTable.getString(2177));
			if (raw.isEmpty()) {
				return false;
			}
			try {
				// A malformed string makes UUID.fromString throw, which is treated as having no
				// owner.
				this.owner = serverLevel.m_8791_(UUID.fromString(raw));
			} catch (IllegalArgumentException e) {
				return false;
			}
			return this.owner != null && this.owner.m_6084_() && FollowerEntity.this.m_20280_(this.owner) > 64;
		}

		@Override
		public boolean m_8045_() {
			// owner was set by m_8036_ before the goal started, so it is not null here.
			return FollowerEntity.this.m_5448_() == null && this.owner.m_6084_() && FollowerEntity.this.m_20280_(this.owner) > 9;
		}

		@Override
		public void m_8037_() {
			FollowerEntity.this.m_21563_().m_24960_(this.owner, 10.0F, FollowerEntity.this.m_8132_());
			// 1024 is 32 blocks squared.
			if (FollowerEntity.this.m_20280_(this.owner) > 1024.0) {
				// too far for pathing: teleport to the owner
				FollowerEntity.this.m_6021_(this.owner.m_20185_(), this.owner.m_20186_(), this.owner.m_20189_());
			} else {
				FollowerEntity.this.m_21573_().m_5624_(this.owner, 1.1);
			}
		}

		@Override
		public void m_8041_() {
			FollowerEntity.this.m_21573_().m_26573_();
			// Cleared so the next start resolves the owner again.
			this.owner = null;
		}
	}
}
