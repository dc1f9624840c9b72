/*
 * Makes a Monster that can belong to one entity, whose UUID string is stored in persistent data
 * under OWNER_KEY. The owner is refused as a target and counted as allied. Goals combine float,
 * ChaseTargetGoal, strolling and looking with BbFaction targeting. Every m_8107_ on the server
 * reapplies the status values BbMobs gives for this type.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.procedures.SetStatusProcedure;
import net.mcreator.voidcentury.entity.bb.BbFaction;
import net.mcreator.voidcentury.entity.bb.BbMobs;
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

public class OwnableMonster extends Monster implements Animatable {
    public static final String OWNER_KEY = "OWNER_UUID";
    private final MobInfo info = new MobInfo();

    public OwnableMonster(EntityType<? extends OwnableMonster> type, Level level) {
        super(type, level);
        this.f_21364_ = 50;
        this.m_21530_();
        // The value is width times 0.35, clamped to between 1 and 3. Width 2 gives 0.7, raised to
        // 1; width 6 gives 2.1; width 10 gives 3.5, cut to 3.
        this.m_274367_(Math.max(1.0F, Math.min(3.0F, this.m_20205_() * 0.35F)));
    }

    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The chase sits at priority 2, ahead of strolling at 5, and moves at 1.2 times speed.
        this.f_21345_.m_25352_(2, new ChaseTargetGoal(this, 1.2D));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        BbFaction.addTargetGoals(this, this.f_21346_);
    }

    public boolean m_6779_(LivingEntity target) {
        // The owner is rejected before the parent's check runs.
        return !isOwnedBy(target) && super.m_6779_(target);
    }

    public boolean m_7307_(Entity entity) {
        return isOwnedBy(entity) || super.m_7307_(entity);
    }

    private boolean isOwnedBy(Entity entity) {
        String owner = getPersistentData().m_128461_(OWNER_KEY);
        // An empty stored owner matches no entity. Otherwise the string must equal the entity's
        // m_20149_ exactly.
        return !owner.isEmpty() && entity != null && owner.equals(entity.m_20149_());
    }

    public void m_8107_() {
        super.m_8107_();
        // Only types with a BbMobs status array are affected. The first four values are passed on
        // each call, and only when m_5776_ is false.
        double[] form = BbMobs.getStatus(m_6095_());
        if (form != null && !this.m_9236_().m_5776_())
            SetStatusProcedure.execute(this, form[0], form[1], form[2], form[3]);
    }

    @Override
    public MobInfo getAnimations() {
        return this.info;
    }
}
