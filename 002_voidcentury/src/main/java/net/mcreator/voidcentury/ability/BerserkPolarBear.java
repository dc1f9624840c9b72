/*
 * Defines a minion polar bear that gives no experience, cannot be fed, bred or interacted with,
 * and throws whatever it hits away from itself. Goal setup, per-tick behaviour and the attack
 * itself are handed to the `NightmareMinion` helpers. The `onHit` override supplies the slam
 * effect, and `getReach` supplies the reach. Its own tick only switches the rearing pose on the
 * server before the shared minion tick runs.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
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

/**
 * Minion polar bear that cannot be tamed or bred and hits with a knockback
 * slam.
 */
public class BerserkPolarBear extends PolarBear implements NightmareMinion {

	/** knockback applied to whatever it hits */
	private static final double SLAM_KNOCKBACK = 1.2;

	public BerserkPolarBear(EntityType<? extends PolarBear> type, Level level) {
		super(type, level);
		// Setting this to zero means killing the bear gives no experience.
		this.f_21364_ = 0;
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Sets 90 health, 0.3 speed, 8 attack damage, 32 follow range and 0.8 knockback resistance
		// on top of the polar bear defaults.
		return PolarBear.m_29560_().m_22268_(Attributes.f_22276_, 90.0).m_22268_(Attributes.f_22279_, 0.3)
				.m_22268_(Attributes.f_22281_, 8.0).m_22268_(Attributes.f_22277_, 32.0)
				.m_22268_(Attributes.f_22278_, 0.8);
	}

	@Override
	public double getReach() {
		return 14.0;
	}

	@Override
	public void onHit(LivingEntity target) {
		// big knockback slam
		Vec3 direction = target.m_20182_().m_82546_(m_20182_()).m_82541_();
		// The direction is normalised in 3D, but only its x and z parts are used, so a height
		// difference weakens the sideways push. A target 3 blocks east and 4 north gets a velocity
		// of (0.72, 0.5, -0.96).
		target.m_20334_(direction.f_82479_ * SLAM_KNOCKBACK, 0.5, direction.f_82481_ * SLAM_KNOCKBACK);
		// Flags the velocity change so it is sent to clients.
		target.f_19864_ = true;
		// A player's movement is handled by their own client, so the new motion is also sent
		// straight to that player's connection.
		if (target instanceof ServerPlayer serverPlayer)
			serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(serverPlayer));
	}

	@Override
	protected void m_8099_() {
		NightmareMinion.registerGoals(this, this.f_21345_, this.f_21346_, 1.2);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// rear up only while the target is within melee reach
		if (!this.m_9236_().m_5776_()) {
			LivingEntity target = m_5448_();
			// Reach is the bounding-box width times 1.5 plus 1.5, compared as a squared distance.
			// For a width of 1.4 that gives 3.6, so the bear rears when the target is closer than
			// 12.96 squared blocks.
			double melee = m_20205_() * 1.5 + 1.5;
			m_29567_(target != null && m_20280_(target) < melee * melee);
		}
		NightmareMinion.tickMinion(this);
	}

	@Override
	public boolean m_7327_(Entity target) {
		return NightmareMinion.attack(this, target);
	}

	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand) {
		// Returning PASS for every hand and player turns off the normal polar bear interactions.
		return InteractionResult.PASS;
	}

	@Override
	public boolean m_6898_(ItemStack stack) {
		// No item counts as food, so breeding cannot be started.
		return false;
	}

	@Override
	public AgeableMob m_142606_(ServerLevel level, AgeableMob mate) {
		// Returning null means no offspring is ever produced.
		return null;
	}

	/** takes no fall damage */
	@Override
	public boolean m_142535_(float distance, float damageMultiplier, DamageSource source) {
		return false;
	}

	@Override
	public float m_6100_() {
		return 0.55F;
	}
}
