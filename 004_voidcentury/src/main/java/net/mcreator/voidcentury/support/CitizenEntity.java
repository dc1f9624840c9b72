package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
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
 * An ambient GeckoLib NPC with a synced skin index. The citizen entity type also carries a
 * {@link CitizenBody} variant, which picks its display name and the range of its skin roll.
 */
public class CitizenEntity extends PathfinderMob implements GeoEntity {

    /** Number of skins rolled from when no variant applies. */
    public static final int SKIN_COUNT = 20;

    private static final EntityDataAccessor<Integer> skinIndexAccessor =
            SynchedEntityData.m_135353_(CitizenEntity.class, EntityDataSerializers.f_135028_);

    // -1 means "not yet rolled"; a citizen then rolls its variant on spawn or on its first
    // server tick. A variant loaded from save NBT replaces -1.
    private static final EntityDataAccessor<Integer> variantAccessor =
            SynchedEntityData.m_135353_(CitizenEntity.class, EntityDataSerializers.f_135028_);

    /**
     * The shared class backs several entity types; only the miscStalker type counts as a citizen
     * with variants.
     */
    private boolean isCitizen() {
        return m_6095_() == VoidCenturyModEntities.miscStalker.get();
    }

    @Override
    protected Component m_5677_() {
        // A citizen with a variant is named after its variant.
        if (isCitizen() && this.f_19804_.m_135370_(variantAccessor) >= 0) {
            return Component.m_237115_("entity.voidcentury.citizen." + getVariant().getKey());
        }
        return super.m_5677_();
    }

    private static final RawAnimation IDLE_ANIMATION =
            RawAnimation.begin().thenLoop(StringDecoder.lookup(209));

    private static final RawAnimation WALK_ANIMATION =
            RawAnimation.begin().thenLoop(StringDecoder.lookup(166));

    private static final RawAnimation RUN_ANIMATION =
            RawAnimation.begin().thenLoop(StringDecoder.lookup(167));

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    public CitizenEntity(EntityType<? extends PathfinderMob> mob, Level level) {
        super(mob, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.25);
    }

    /** Run away from living entities matching the predicate (moved in from part 001's copy of this class). */
    public void addAvoidGoal(java.util.function.Predicate<net.minecraft.world.entity.LivingEntity> targetSelector) {
        // Shares priority 1 with PanicGoal. It reacts to matches within 20 blocks, at speed
        // modifiers 1.0 and 1.4.
        this.f_21345_.m_25352_(1, new net.minecraft.world.entity.ai.goal.AvoidEntityGoal<>(
                this, net.minecraft.world.entity.LivingEntity.class, 20.0F, 1.0D, 1.4D, targetSelector));
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new PanicGoal(this, 1.5));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 6.0f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Skin defaults to 0 and variant to -1, the "not yet rolled" marker.
        this.f_19804_.m_135372_(skinIndexAccessor, 0);
        this.f_19804_.m_135372_(variantAccessor, -1);
    }

    /** A texture that replaces the skin, set on 001 StoryOverlay's portrait citizens (null: the skin). */
    public net.minecraft.resources.ResourceLocation textureLocation;

    public int getSkin() {
        return this.f_19804_.m_135370_(skinIndexAccessor);
    }

    public CitizenBody getVariant() {
        int v = this.f_19804_.m_135370_(variantAccessor);
        // Out-of-range indices, including -1, fall back to DRESSROSA.
        if (v < 0 || v >= CitizenBody.values().length) return CitizenBody.DRESSROSA;
        return CitizenBody.values()[v];
    }

    public void setVariant(CitizenBody variant) {
        this.f_19804_.m_135381_(variantAccessor, variant.ordinal());
        // Setting a variant always rerolls the skin within that variant's skin count, keeping the
        // index in range.
        this.f_19804_.m_135381_(skinIndexAccessor, this.m_217043_().m_188503_(variant.skins));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Server-side lazy roll for a citizen that has no variant yet (e.g. one created without
        // going through finalizeSpawn).
        if (!this.m_9236_().f_46443_
                && this.isCitizen()
                && this.f_19804_.m_135370_(variantAccessor) < 0) {
            setVariant(CitizenBody.pickRandom(this.m_9236_(), this.m_20183_()));
        }
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType,
                                  @javax.annotation.Nullable SpawnGroupData spawnData,
                                  @javax.annotation.Nullable CompoundTag tag) {
        // Citizens roll a variant; other types only roll a skin from SKIN_COUNT.
        if (this.isCitizen() && this.f_19804_.m_135370_(variantAccessor) < 0) {
            setVariant(CitizenBody.pickRandom(level.m_6018_(), this.m_20183_()));
        } else if (!this.isCitizen()) {
            this.f_19804_.m_135381_(skinIndexAccessor, this.m_217043_().m_188503_(SKIN_COUNT));
        }
        return super.m_6518_(level, difficulty, spawnType, spawnData, tag);
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // The skin is always written; the variant only once it has been rolled.
        nbt.m_128405_(StringDecoder.lookup(1295), getSkin());
        // The variant is saved by key rather than ordinal, so reordering CitizenBody does not
        // break saves.
        if (this.f_19804_.m_135370_(variantAccessor) >= 0) {
            nbt.m_128359_(StringDecoder.lookup(1296), getVariant().getKey());
        }
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // An absent or unknown key gives null here and takes the default-range branch.
        CitizenBody variant = CitizenBody.fromName(nbt.m_128461_(StringDecoder.lookup(1296)));
        if (variant != null) {
            this.f_19804_.m_135381_(variantAccessor, variant.ordinal());
            this.f_19804_.m_135381_(skinIndexAccessor,
                    nbt.m_128441_(StringDecoder.lookup(1295))
                            ? Math.floorMod(nbt.m_128451_(StringDecoder.lookup(1295)), variant.skins)
                            : this.m_217043_().m_188503_(variant.skins));
        } else {
            // No variant saved: keep the saved skin index within the default skin range.
            this.f_19804_.m_135381_(skinIndexAccessor, Math.floorMod(nbt.m_128451_(StringDecoder.lookup(1295)), SKIN_COUNT));
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, StringDecoder.lookup(1297), 4, this::playMovementAnimation));
    }

    /** Idle when standing still; while moving, run above a small horizontal speed, else walk. */
    private PlayState playMovementAnimation(AnimationState<CitizenEntity> state) {
        if (!state.isMoving()) {
            return state.setAndContinue(IDLE_ANIMATION);
        }
        // Compares squared horizontal speed, so 0.01 means about 0.1 blocks per tick.
        return state.setAndContinue(this.m_20184_().m_165925_() > 0.01 ? RUN_ANIMATION : WALK_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }
}
