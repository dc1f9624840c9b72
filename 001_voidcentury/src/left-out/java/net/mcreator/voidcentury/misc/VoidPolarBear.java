/*
 * A polar bear variant that hands goal setup, melee attacks and per-tick minion handling to
 * NightmareMob's shared helpers, and launches a newly set target away from itself. It cannot be
 * bred, fed or interacted with, and takes no fall damage. On the server, each tick sets the
 * superclass standing flag from the distance to the current target.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class VoidPolarBear extends PolarBear implements NightmareMob {

	public VoidPolarBear(EntityType<? extends PolarBear> type, Level level) {
		super(type, level);
		// Gives no experience reward on death.
		this.f_21364_ = 0;
	}

	/**
	 * Starts from the vanilla polar bear attributes and raises health to 90, attack damage to 8,
	 * follow range to 32 and knockback resistance to 0.8.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return PolarBear.m_29560_()
				.m_22268_(Attributes.f_22276_, 90.0)
				.m_22268_(Attributes.f_22279_, 0.3)
				.m_22268_(Attributes.f_22281_, 8.0)
				.m_22268_(Attributes.f_22277_, 32.0)
				.m_22268_(Attributes.f_22278_, 0.8);
	}

	@Override
	public double getDamage() { return 14.0; }

	@Override
	public void onTargetSet(LivingEntity target) {
		// Pushes the target away horizontally with a small upward arc.
		Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
		// Because dir has unit length, the horizontal speed is 1.2 times its horizontal part,
		// while y is a fixed 0.5 whatever the height difference; a target due east gets (1.2, 0.5,
		// 0).
		target.m_20334_(dir.f_82479_ * 1.2, 0.5, dir.f_82481_ * 1.2);
		// Marks the entity so the new velocity is sent to clients.
		target.f_19864_ = true;
		// A player's movement is simulated by their own client, so without this explicit motion
		// packet the push would not show for them.
		if (target instanceof ServerPlayer sp)
			sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
	}

	@Override
	protected void m_8099_() {
		// Passes both goal selectors and a 1.2 value to the shared registration in place of the
		// vanilla bear goals.
		NightmareMob.registerGoals(this, this.f_21345_, this.f_21346_, 1.2);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// The standing flag is decided on the logical server only.
		if (!m_9236_().m_5776_()) {
			LivingEntity target = m_5448_();
			// Reach grows with hitbox width: a width of 1.4 gives 1.4 * 1.5 + 1.5 = 3.6, which is
			// squared to 12.96 so it can be compared with the squared distance.
			double hitRange = m_20205_() * 1.5 + 1.5;
			// The flag is false whenever there is no target, so it clears as soon as the target is
			// lost.
			m_29567_(target != null && m_20280_(target) < hitRange * hitRange);
		}
		// Minion handling runs on both sides, after the vanilla tick.
		NightmareMob.tickMinion(this);
	}

	@Override public boolean m_7327_(Entity target) { return NightmareMob.attackTarget(this, target); }

	@Override public InteractionResult m_6071_(Player p, InteractionHand h) { return InteractionResult.PASS; }

	@Override
	public boolean m_6898_(ItemStack stack) { return false; }

	/** Never produces offspring. */
	@Override
	public net.minecraft.world.entity.AgeableMob m_142606_(
			net.minecraft.server.level.ServerLevel level,
			net.minecraft.world.entity.AgeableMob partner) { return null; }

	/** Takes no fall damage. */
	@Override
	public boolean m_142535_(float damage, float z, net.minecraft.world.damagesource.DamageSource source) { return false; }

	@Override
	public float m_6100_() { return 0.55F; }
}
