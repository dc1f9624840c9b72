/*
 * A pathfinding mob animated through GeckoLib. It keeps a skin index and a citizen class in two
 * synced integer slots, and the class slot starts at -1 to mean "unset". The class is rolled once,
 * either in the spawn callback that takes a MobSpawnType or on the first server tick, and setting
 * it also rolls a skin bounded by that class. Skin, class and home position are saved to and
 * restored from NBT. An anchor position is derived from home through HomeReturnGoal whenever home
 * is assigned. Each server tick also wakes sleepers outside the 13000–23000 window and dresses the
 * CELESTIAL class when its head slot is empty.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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

public class CitizenEntity extends PathfinderMob implements GeoEntity {
    /**
     * Skin range for entities that are not the citizen type, and the modulus for a skin loaded
     * without a class: a saved 23 becomes 3.
     */
    public static final int SKIN_VARIANTS = 20;
    public ResourceLocation textureLocation;
    /**
     * Skin index, 0 until a roll or an NBT load sets it; read through getSkin.
     */
    private static final EntityDataAccessor<Integer> SKIN_DATA =
            SynchedEntityData.m_135353_(CitizenEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds a MobClass ordinal, or -1 while no class is chosen; every "unset" check in this class
     * tests for a negative value.
     */
    private static final EntityDataAccessor<Integer> TYPE_DATA =
            SynchedEntityData.m_135353_(CitizenEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Looped clips picked by handleAnimation; their names come from StringTable.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop(StringTable.getString(322));
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenLoop(StringTable.getString(277));
    private static final RawAnimation RUN_ANIMATION = RawAnimation.begin()
            .thenLoop(StringTable.getString(278));

    /**
     * Per-instance GeckoLib cache, handed out by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Null until the first server tick or an NBT load assigns it; the tick only fills it while
     * null, so the first position seen is kept.
     */
    private BlockPos homePos;

    /**
     * Recomputed from homePos at each place homePos is assigned, so the two stay in step.
     */
    private BlockPos anchorPos;

    public CitizenEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from the PathfinderMob builder and overrides two attributes, with the values 20.0 and
     * 0.25.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.25);
    }

    /** Run away from living entities matching the predicate. */
    public void addAvoidGoal(Predicate<LivingEntity> targetSelector) {
        // Registered with the number 1, the same number PanicGoal receives in m_8099_; the range
        // is 20.0F, the walk speed 1.0D and the sprint speed 1.4D.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(
                this, LivingEntity.class, 20.0F, 1.0D, 1.4D, targetSelector));
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(2, new OpenDoorGoal(this, true));
        this.f_21345_.m_25352_(4, new HomeReturnGoal(this));
        // Allow ground navigation to open doors and path through them.
        if (m_21573_() instanceof GroundPathNavigation groundNav) {
            groundNav.m_26477_(true);
            groundNav.m_148214_(true);
        }
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        // The -1 default marks a fresh entity as classless, which m_8119_, m_6518_ and m_5677_
        // check before rolling or naming.
        super.m_8097_();
        this.f_19804_.m_135372_(SKIN_DATA, 0);
        this.f_19804_.m_135372_(TYPE_DATA, -1);
    }

    public BlockPos getHomePos() {
        return homePos;
    }

    /** Position derived from the home position by HomeReturnGoal. */
    public BlockPos getAnchorPos() {
        return anchorPos;
    }

    /** A main-hand interaction by a server player is handed to InventoryResetHelper. */
    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Off-hand calls and calls with a non-server player skip the reset and go straight to the
        // result.
        if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer sp) {
            InventoryResetHelper.reset(sp, this);
        }
        // The result depends only on the level's side flag, whichever hand was used and whether or
        // not a reset ran.
        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    /** Sleeping citizens do not move. */
    @Override
    protected boolean m_6107_() {
        return super.m_6107_() || this.m_5803_();
    }

    public int getSkin() {
        return this.f_19804_.m_135370_(SKIN_DATA);
    }

    public MobClass getCitizenType() {
        // Any id outside the enum, including the unset -1, falls back to DRESSROSA, so this method
        // alone cannot tell an unset class from DRESSROSA.
        int id = this.f_19804_.m_135370_(TYPE_DATA);
        return id >= 0 && id < MobClass.values().length ? MobClass.values()[id] : MobClass.DRESSROSA;
    }

    /** Setting a class also rolls a skin within that class. */
    public void setCitizenType(MobClass type) {
        this.f_19804_.m_135381_(TYPE_DATA, type.ordinal());
        // The skin is bounded by type.skins, so a class with 4 skins gets a value from 0 to 3.
        this.f_19804_.m_135381_(SKIN_DATA, this.m_217043_().m_188503_(type.skins));
    }

    private boolean isCitizenType() {
        // True only for the type registered as ModEntities.miscEntityG; other types built on this
        // class skip all class logic and only receive a skin.
        return this.m_6095_() == ModEntities.miscEntityG.get();
    }

    @Override
    protected Component m_5677_() {
        // Translated per-class name.
        if (isCitizenType() && this.f_19804_.m_135370_(TYPE_DATA) >= 0) {
            // Only reached once a class is set, because an unset slot would otherwise map to the
            // DRESSROSA key through getCitizenType.
            return Component.m_237115_("entity.voidcentury.citizen." + this.getCitizenType().getId());
        }
        return super.m_5677_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Roll a class on the server if none has been set yet.
        if (!this.m_9236_().f_46443_ && isCitizenType() && this.f_19804_.m_135370_(TYPE_DATA) < 0) {
            setCitizenType(MobClass.randomFor(this.m_9236_(), this.m_20183_()));
        }
        // Home is captured once from the current block position; a home restored from NBT keeps
        // this branch from running.
        if (!this.m_9236_().f_46443_ && homePos == null) {
            homePos = this.m_20183_();
            anchorPos = HomeReturnGoal.findAnchor(homePos);
        }
        // Wake sleeping citizens outside night hours.
        long timeOfDay = this.m_9236_().m_46468_() % 24000L;
        // A day is 24000 ticks: at time 30000 the remainder is 6000, below 13000, so a sleeper
        // wakes, while remainders from 13000 to 22999 leave it asleep.
        if (!this.m_9236_().f_46443_ && this.m_5803_() && (timeOfDay < 13000L || timeOfDay >= 23000L)) {
            this.m_5796_();
        }
        // Celestial citizens wear the full Charlos set.
        if (!this.m_9236_().f_46443_ && this.getCitizenType() == MobClass.CELESTIAL
                && this.m_6844_(EquipmentSlot.HEAD).m_41619_()) {
            // Only the head slot is checked, so the set is re-equipped in full only when the head
            // is empty; other pieces removed while the head is filled stay off.
            this.m_8061_(EquipmentSlot.HEAD, new ItemStack(MinepieceModItems.CLOTHES_CHARLOS_HELMET.get()));
            this.m_8061_(EquipmentSlot.CHEST,
                    new ItemStack(MinepieceModItems.CLOTHES_CHARLOS_CHESTPLATE.get()));
            this.m_8061_(EquipmentSlot.LEGS, new ItemStack(MinepieceModItems.CLOTHES_CHARLOS_LEGGINGS.get()));
            this.m_8061_(EquipmentSlot.FEET, new ItemStack(MinepieceModItems.CLOTHES_CHARLOS_BOOTS.get()));
        }
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // A class already set, for example by an NBT load, survives the spawn callback; only an
        // unset slot gets a roll.
        if (isCitizenType() && this.f_19804_.m_135370_(TYPE_DATA) < 0) {
            setCitizenType(MobClass.randomFor(level.m_6018_(), this.m_20183_()));
        } else if (!isCitizenType()) {
            // Other entity types only roll a skin.
            this.f_19804_.m_135381_(SKIN_DATA, this.m_217043_().m_188503_(SKIN_VARIANTS));
        }
        return super.m_6518_(level, difficulty, spawnType, spawnData, tag);
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // The skin is written every time, the class id only when one is set, and home only when it
        // is known.
        nbt.m_128405_(StringTable.getString(2314), getSkin());
        if (this.f_19804_.m_135370_(TYPE_DATA) >= 0) {
            nbt.m_128359_(StringTable.getString(2315), this.getCitizenType().getId());
        }
        if (homePos != null) nbt.m_128356_(StringTable.getString(2316), homePos.m_121878_());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // A stored home replaces the tick-time capture, and the anchor is recomputed instead of
        // being read from the tag.
        if (nbt.m_128441_(StringTable.getString(2316))) {
            homePos = BlockPos.m_122022_(nbt.m_128454_(StringTable.getString(2316)));
            anchorPos = HomeReturnGoal.findAnchor(homePos);
        }
        // When fromId returns null, the class slot is left as it was, -1 on a fresh entity, so the
        // tick may still roll a class later.
        MobClass type = MobClass.fromId(nbt.m_128461_(StringTable.getString(2315)));
        if (type != null) {
            // The slot is set directly instead of through setCitizenType, so the saved skin is not
            // rerolled: a saved 7 for a class with 5 skins loads as 2, and a missing skin is
            // rolled anew.
            this.f_19804_.m_135381_(TYPE_DATA, type.ordinal());
            // Keep the saved skin within this class's range.
            this.f_19804_.m_135381_(SKIN_DATA, nbt.m_128441_(StringTable.getString(2314))
                    ? Math.floorMod(nbt.m_128451_(StringTable.getString(2314)), type.skins)
                    : this.m_217043_().m_188503_(type.skins));
        } else {
            // floorMod keeps the result non-negative, so a saved -1 becomes 19.
            this.f_19804_.m_135381_(SKIN_DATA, Math.floorMod(
                    nbt.m_128451_(StringTable.getString(2314)), SKIN_VARIANTS));
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller with a 4-tick transition, driven by handleAnimation.
        controllers.add(new AnimationController<>(this, StringTable.getString(2317), 4,
                this::handleAnimation));
    }

    private PlayState handleAnimation(AnimationState<CitizenEntity> event) {
        // Only a moving entity reaches the speed test below, where a value of 0.02 picks RUN and
        // 0.005 picks WALK.
        if (!event.isMoving())
            return event.setAndContinue(IDLE_ANIMATION);
        // Run when the horizontal speed is high enough, otherwise walk.
        return event.setAndContinue(this.m_20184_().m_165925_() > 0.01D ? RUN_ANIMATION : WALK_ANIMATION);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }

}
