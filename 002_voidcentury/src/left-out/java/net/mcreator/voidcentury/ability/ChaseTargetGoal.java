/*
 * Runs a melee chase for a PathfinderMob with its target, with the attack reach read once from the
 * BbMobs definition. Starting needs only a live target the mob can attack. Continuing also rejects
 * players with m_7500_ or m_5833_ set, and needs m_21444_ at the target's position. Each tick
 * measures the gap between hitbox edges, not centers, then walks or stops based on it and swings
 * with a 20-tick cooldown.
 */
package net.mcreator.voidcentury.ability;

import java.util.EnumSet;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class ChaseTargetGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private final double attackReach;
    private int attackCooldown;
    private int pathTimer;
    private boolean repathRequired;

    public ChaseTargetGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        BbMobs.MobDefinition form = BbMobs.getDefinition(mob.m_6095_());
        // A missing definition, or a reach of zero or less, falls back to 1.5.
        this.attackReach = form != null && form.reach() > 0.0D ? form.reach() : 1.5D;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_() && this.mob.m_6779_(target);
    }

    public boolean m_8045_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_() && this.mob.m_6779_(target) && (!(target instanceof Player player) || (!player.m_7500_() && !player.m_5833_())) && this.mob.m_21444_(target.m_20183_());
    }

    public void m_8056_() {
        this.mob.m_21561_(true);
        this.pathTimer = 0;
    }

    public void m_8041_() {
        // Only a player with m_7500_ or m_5833_ set is dropped as target. Any other target stays
        // set after the goal stops.
        if (this.mob.m_5448_() instanceof Player player && (player.m_7500_() || player.m_5833_())) this.mob.m_6710_(null);
        this.mob.m_21561_(false);
        this.mob.m_21573_().m_26573_();
    }

    public boolean m_183429_() {
        return true;
    }

    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) return;
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double dx = target.m_20185_() - this.mob.m_20185_();
        double dz = target.m_20189_() - this.mob.m_20189_();
        double centerDistance = Math.sqrt(dx * dx + dz * dz);
        // Distance between the hitbox edges rather than the entity centers
        double horizontalGap = Math.max(0.0D, centerDistance - ((this.mob.m_20205_() + target.m_20205_()) / 2.0F));
        // This is positive only when one box lies wholly above the other; overlapping heights give
        // 0.
        double verticalGap = Math.max(0.0D, Math.max(target.m_20186_() - (this.mob.m_20186_() + this.mob.m_20206_()), this.mob.m_20186_() - (target.m_20186_() + target.m_20206_())));
        double distance = Math.sqrt(horizontalGap * horizontalGap + verticalGap * verticalGap);
        // Movement stops at 60% of reach, but attacks are checked against the full reach. With
        // reach 1.5 and widths 0.6 and 0.6 at a center distance of 2.0, the gap is 2.0 - 0.6 =
        // 1.4. That is above 0.9, so the mob keeps moving, and at most 1.5, so it also attacks.
        if (distance > this.attackReach * 0.6D) {
            if (--this.pathTimer <= 0) {
                // The timer is reset to 10 plus a random part, so a new path is requested only now
                // and then, not every tick.
                this.pathTimer = 10 + this.mob.m_217043_().m_188503_(5);
                this.repathRequired = !this.mob.m_21573_().m_5624_(target, this.speedModifier);
            }
            // When the path request failed or navigation reports m_26571_, the move control steers
            // straight at the target's position instead.
            if (this.repathRequired || this.mob.m_21573_().m_26571_()) this.mob.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), this.speedModifier);
        } else {
            this.mob.m_21573_().m_26573_();
        }
        // The cooldown counts down every tick, even while the mob is out of reach.
        if (this.attackCooldown > 0) this.attackCooldown--;
        if (distance <= this.attackReach && this.attackCooldown == 0) {
            this.attackCooldown = 20;
            this.mob.m_6674_(InteractionHand.MAIN_HAND);
            this.mob.m_7327_(target);
        }
    }
}
