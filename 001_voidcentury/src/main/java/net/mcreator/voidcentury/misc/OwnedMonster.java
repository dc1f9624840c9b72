/*
 * Hostile mob whose owner is a UUID string kept in its persistent data: the targeting check
 * rejects that entity and the alliance check reports it as an ally, both through isOwnedBy. Goals
 * come from standard float, melee, stroll and look goals plus whatever BbFaction adds to the
 * target selector. On the server side it pushes per-type status values from BbMobs into
 * SetStatusProcedure during each AI step, and it exposes a MobInfo for animations.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.procedures.SetStatusProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Hostile mob that treats the entity whose UUID is stored in its persistent data as an ally and never attacks it. */
public class OwnedMonster extends Monster implements net.mcreator.voidcentury.ability.Animatable {
	public static final String OWNER_KEY = "OWNER_UUID";

	private final net.mcreator.voidcentury.ability.MobInfo ownerData = new net.mcreator.voidcentury.ability.MobInfo();

	public OwnedMonster(EntityType<? extends OwnedMonster> type, Level level) {
		super((EntityType) type, level);
		this.f_21364_ = 50;
		this.m_21530_();
		// Step height scales with width, clamped to 1 to 3: width 2 gives 0.7, raised to 1; width
		// 6 gives 2.1; width 10 gives 3.5, capped at 3.
		m_274367_(Math.max(1.0F, Math.min(3.0F, m_20205_() * 0.35F)));
	}

	@Override
	protected void m_8099_() {
		// Lower numbers win when goals compete, so floating at 0 outranks melee at 2 and the idle
		// goals from 5 on.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(2, new MobMeleeGoal(this, 1.2));
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
		this.f_21345_.m_25352_(6,
				new LookAtPlayerGoal(this, Player.class, 16.0F));
		this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
		net.mcreator.voidcentury.entity.bb.BbFaction.registerGoals(this, this.f_21346_);
	}

	@Override
	public boolean m_6779_(LivingEntity target) {
		if (isOwnedBy(target))
			return false;
		return super.m_6779_(target);
	}

	@Override
	public boolean m_7307_(Entity target) {
		if (isOwnedBy(target))
			return true;
		return super.m_7307_(target);
	}

	private boolean isOwnedBy(Entity target) {
		// The key comes from the string table, not OWNER_KEY; a missing entry reads as an empty
		// string, which counts as having no owner, and the match is against the target's UUID in
		// string form.
		String owner = this.getPersistentData().m_128461_(StringTable.getString(2177));
		return !owner.isEmpty() && target != null && owner.equals(target.m_20149_());
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// Values are looked up by entity type; a null result skips the call, and the procedure
		// runs only when the level is not client-side.
		double[] attr = net.mcreator.voidcentury.entity.bb.BbMobs.statusValues(m_6095_());
		if (attr != null && !m_9236_().m_5776_())
			SetStatusProcedure.execute(this, attr[0], attr[1], attr[2], attr[3]);
	}

	@Override
	public net.mcreator.voidcentury.ability.MobInfo getAnimations() {
		return this.ownerData;
	}
}
