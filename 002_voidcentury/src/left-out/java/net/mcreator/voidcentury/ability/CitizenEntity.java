/*
 * A wandering NPC mob whose look comes from a skin index kept in synced entity data. The index
 * starts at 0 when the data is defined, is drawn with m_188503_(SKIN_VARIANTS) in m_6518_, is
 * written to NBT as "Skin" on save, and is wrapped back into range on load. A GeckoLib controller
 * switches among idle, walk and sprint loops according to movement.
 */
package net.mcreator.voidcentury.ability;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Wandering townsfolk NPC with a synced skin variant picked at spawn.
 */
public class CitizenEntity extends PathfinderMob implements GeoEntity {

    /** Number of skin variants. */
    public static final int SKIN_VARIANTS = 20;

    /**
     * Synced integer slot for the skin index; getSkin reads it, while m_6518_ and m_7378_ write
     * it, so readers see whichever of those wrote last.
     */
    private static final EntityDataAccessor<Integer> DATA_SKIN =
            SynchedEntityData.m_135353_(CitizenEntity.class, EntityDataSerializers.f_135028_);

    private static final RawAnimation IDLE_ANIMATION   = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK_ANIMATION   = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation SPRINT_ANIMATION = RawAnimation.begin().thenLoop("sprint");

    private final AnimatableInstanceCache instanceCache = GeckoLibUtil.createInstanceCache(this);

    public CitizenEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder buildAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.25D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // FloatGoal and PanicGoal sit at 0 and 1, ahead of the strolling and looking goals at 5 to
        // 7; 1.5D and 0.6D are the speed multipliers given to the panic and stroll goals.
        this.f_21345_.m_25352_(1, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 6.0f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Gives DATA_SKIN its starting value of 0; an instance that never passes through m_6518_
        // and has no saved Skin keeps 0.
        this.f_19804_.m_135372_(DATA_SKIN, 0);
    }

    /** Skin variant index. */
    public int getSkin() {
        return this.f_19804_.m_135370_(DATA_SKIN);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
            MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // The random index is set before super.m_6518_ runs, and each call draws a fresh one that
        // replaces the previous value.
        this.f_19804_.m_135381_(DATA_SKIN, this.m_217043_().m_188503_(SKIN_VARIANTS));
        return super.m_6518_(level, difficulty, spawnType, spawnData, tag);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saved under "Skin" so that m_7378_ can restore the same index.
        tag.m_128405_("Skin", getSkin());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // floorMod wraps any stored value into 0 to 19, so out-of-range data still picks a valid
        // skin: 25 becomes 5 and -3 becomes 17.
        this.f_19804_.m_135381_(DATA_SKIN, Math.floorMod(tag.m_128451_("Skin"), SKIN_VARIANTS));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Controller citizen, with a 4-tick transition, runs movementPredicate.
        controllers.add(new AnimationController<>(this, "citizen", 4, this::movementPredicate));
    }

    private PlayState movementPredicate(AnimationState<CitizenEntity> state) {
        // Not moving means idle; otherwise the 0.01D threshold on m_165925_ of m_20184_() picks
        // SPRINT_ANIMATION above it and WALK_ANIMATION at or below it, so 0.02 sprints and 0.005
        // walks.
        if (!state.isMoving()) {
            return state.setAndContinue(IDLE_ANIMATION);
        }
        // sprint animation when moving fast horizontally
        return state.setAndContinue(
                this.m_20184_().m_165925_() > 0.01D
                        ? SPRINT_ANIMATION : WALK_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return instanceCache;
    }
}
