/*
 * Replaces mobs with mobs of other entity types on the server. The new mob takes over position,
 * name, tags, target and further state, and the old mob is removed. onTick checks each mob as it
 * ticks: two registered types transform once health is at or below 40 percent, and other mobs pass
 * to FormShifter. FormShifter returns tagged mobs to a stored form after a calm period, or swaps
 * the baron entity once its form data is 1. tryTransform and FormShifter.spawnForm both resolve
 * ids in ForgeRegistries.ENTITY_TYPES and hand off to convertMob, while TransformTracker holds a
 * one-shot flag that can be saved to NBT.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.EthanbaronVNusjuroEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class MobTransformHandler {

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        // All later work, including the ServerLevel casts, happens only when f_46443_ is false.
        if (mob.m_9236_().f_46443_) return;

        // The health test runs before tryTransform, so a transform is only tried at 40 percent or
        // less; with 500 max health, it starts at 200. If tryTransform fails, the mob falls
        // through to the later checks and tries again on its next tick.
        if (mob.m_6095_() == EntityRegistry.bossEntityType.get()
                && mob.m_6084_()
                && mob.m_21223_() <= mob.m_21233_() * 0.4f
                && tryTransform(mob, StringTable.getString(2285))) {
            // Announces the change to the server players collected around the mob's bounding box
            // widened with 64.0.
            for (ServerPlayer player : ((ServerLevel) mob.m_9236_()).m_45976_(ServerPlayer.class,
                    mob.m_20191_().m_82400_(64.0)))
                player.m_5661_(Component.m_237115_(StringTable.getString(2286))
                        .m_130940_(net.minecraft.ChatFormatting.DARK_PURPLE), false);
            // Stops here because convertMob has already discarded this mob.
            return;
        }

        if (mob.m_6095_() == EntityRegistry.altEntityType.get()
                && mob.m_6084_()
                && mob.m_21223_() <= mob.m_21233_() * 0.4f
                && tryTransform(mob, StringTable.getString(2287))) return;

        // A mob whose persistent data holds the StringTable 2280 key counts toward shifting back.
        // Every other mob goes to tickHuman, which returns at once for anything but the baron
        // entity.
        if (mob.getPersistentData().m_128441_(StringTable.getString(2280)))
            FormShifter.tickCalm(mob);
        else
            FormShifter.tickHuman(mob);
    }

    private MobTransformHandler() {}

    /**
     * Each instance allows at most one attempt; after that, canTransform and canTransformFrom
     * return false unless load reads the flag back as false.
     */
    static final class TransformTracker {

        private static final float DEFAULT_THRESHOLD = 0.7f;
        private static final String TRANSFORMED_TAG = "voidcentury_transformed";
        private final float threshold;
        private boolean transformed;

        TransformTracker() {
            this(DEFAULT_THRESHOLD);
        }

        TransformTracker(float threshold) {
            this.threshold = threshold;
        }

        boolean canTransform(Mob mob) {
            if (transformed) return false;
            if (mob.m_9236_().f_46443_) return false;
            if (!mob.m_6084_()) return false;
            // Health equal to the threshold still passes. With 100 max health and 0.7, health 70
            // transforms and 70.5 does not.
            if (mob.m_21223_() > mob.m_21233_() * threshold) return false;
            // Returns the result of actually transforming the mob, not only whether it is
            // eligible.
            return transform(mob);
        }

        boolean canTransformFrom(Mob deathSource, DamageSource source) {
            if (deathSource.m_9236_().f_46443_) return false;
            if (transformed) return false;
            // Damage of type f_286979_ never triggers a transform, and no health threshold applies
            // on this path.
            if (source.m_276093_(DamageTypes.f_286979_)) return false;
            return transform(deathSource);
        }

        // Marks the tracker as used before the attempt, so a failed attempt is not retried.
        private boolean transform(Mob mob) {
            transformed = true;
            EntityRegistry.TransformEntry entry = EntityRegistry.getTransformEntry(mob.m_6095_());
            return entry != null
                    && entry.getTransformTarget() != null
                    && tryTransform(mob, entry.getTransformTarget());
        }

        void save(net.minecraft.nbt.CompoundTag tag) {
            tag.m_128379_(StringTable.getString(2279), transformed);
        }

        void load(net.minecraft.nbt.CompoundTag tag) {
            transformed = tag.m_128471_(StringTable.getString(2279));
        }
    }

    public static final class FormShifter {

        public static final String HUMAN_FORM_TAG = "voidcentury_human_form";
        private static final String SHIFT_READY_TAG = "voidcentury_shift_ready";
        private static final float SHIFT_HEALTH_RATIO = 0.7f;
        private static final int SHIFT_READY_TICKS = 200;
        private static final double SHIFT_RANGE = 24.0;
        private static final int CALM_TICKS = 100;
        private static final String CALM_TAG = "voidcentury_shift_calm";
        public static final String ETHANBARON_ID = "minepiece:ethanbaron_v_nusjuro";
        public static final String NUSJURO_BEAST_ID = "voidcentury:nusjuro_beast";

        private FormShifter() {}

        public static Mob getHumanForm(Mob mob) {
            String humanFormId = mob.getPersistentData().m_128461_(StringTable.getString(2280));
            // Returns null for an empty stored id, a level where f_46443_ holds, or a dead mob;
            // otherwise the mob turns into the stored form.
            if (humanFormId.isEmpty() || mob.m_9236_().f_46443_ || !mob.m_6084_()) return null;
            return spawnForm(mob, humanFormId);
        }

        static void tickBeast(Mob mob) {
            if (mob.m_9236_().f_46443_ || !mob.m_6084_() || FormLock.getFormLockRemaining(mob) > 0L)
                return;
            LivingEntity target = mob.m_5448_();
            if (target == null || !target.m_6084_()) return;
            // Shifts only at 70 percent health or less, with no form lock remaining and the game
            // time at or past the stored ready tick.
            if (mob.m_21223_() > mob.m_21233_() * SHIFT_HEALTH_RATIO) return;
            if (mob.m_9236_().m_46467_() < mob.getPersistentData().m_128454_(StringTable.getString(2281)))
                return;
            EntityRegistry.TransformEntry entry = EntityRegistry.getTransformEntry(mob.m_6095_());
            if (entry == null || entry.getTransformTarget() == null) return;
            Mob newMob = spawnForm(mob, entry.getTransformTarget());
            // The new mob stores the old type id, so tickCalm can later turn it back.
            if (newMob != null)
                newMob.getPersistentData().m_128359_(
                        StringTable.getString(2280), EntityType.m_20613_(mob.m_6095_()).toString());
        }

        static void tickHuman(Mob mob) {
            if (!(mob instanceof EthanbaronVNusjuroEntity baron)
                    || !StringTable.getString(522).equals(EntityType.m_20613_(mob.m_6095_()).toString())
                    || !mob.m_6084_()) return;

            int form = ((Integer) baron.m_20088_().m_135370_(
                    net.mcreator.minepiece.entity.EthanbaronVNusjuroEntity.DATA_form))
                    .intValue();
            // Any form value other than 1 reapplies size and step on every tick. At 1, the data is
            // reset to 0 and the texture is set before the mob is swapped for the StringTable 2283
            // form.
            if (form != 1) {
                HumanBeastBaronEntity.applySizeAndStep(mob, 1.3f, 0.6);
                return;
            }

            baron.m_20088_().m_135381_(
                    net.mcreator.minepiece.entity.EthanbaronVNusjuroEntity.DATA_form, 0);
            baron.setTexture(StringTable.getString(2282));
            Mob newMob = spawnForm(mob, StringTable.getString(2283));
            if (newMob != null)
                newMob.getPersistentData().m_128359_(StringTable.getString(2280), StringTable.getString(522));
        }

        public static Mob transformInto(Mob mob, String formId) {
            if (mob.m_9236_().f_46443_ || !mob.m_6084_()) return null;
            return spawnForm(mob, formId);
        }

        static void tickCalm(Mob mob) {
            String humanFormId = mob.getPersistentData().m_128461_(StringTable.getString(2280));
            if (humanFormId.isEmpty() || mob.m_9236_().f_46443_ || !mob.m_6084_()) return;
            LivingEntity target = mob.m_5448_();
            net.minecraft.nbt.CompoundTag tag = mob.getPersistentData();
            // Precedence matters here: && binds tighter than ||, so the last clause needs both the
            // target's m_21188_ to be this mob and its own gap to be under 200. The whole group
            // also requires a living target within SHIFT_RANGE, compared as squared distance 576.
            boolean stillCombat =
                    target != null && target.m_6084_() && mob.m_20280_(target) <= SHIFT_RANGE * SHIFT_RANGE
                    && (mob.f_19797_ - mob.m_21213_() < 200
                    || mob.f_19797_ - mob.m_21215_() < 200
                    || target.m_21188_() == mob
                    && target.f_19797_ - target.m_21213_() < 200);
            if (stillCombat) {
                tag.m_128405_(StringTable.getString(2284), 0);
                return;
            }
            tag.m_128405_(StringTable.getString(2284), tag.m_128451_(StringTable.getString(2284)) + 1);
            // Out of combat, the counter grows by one per tick. After 200 such ticks in a row, and
            // once game time reaches the ready tick, the mob turns back.
            if (tag.m_128451_(StringTable.getString(2284)) >= 200
                    && mob.m_9236_().m_46467_() >= tag.m_128454_(StringTable.getString(2281)))
                spawnForm(mob, humanFormId);
        }

        private static Mob spawnForm(Mob sourceMob, String formId) {
            ResourceLocation formTypeId = ResourceLocation.m_135820_(formId);
            if (formTypeId == null || !ForgeRegistries.ENTITY_TYPES.containsKey(formTypeId)
                    || !(sourceMob.m_9236_() instanceof ServerLevel serverLevel))
                return null;

            // Max health is floored at 1 so the division cannot be by zero. Example: 30 of 60
            // gives 0.5, so a new form with 200 max health starts at 100, and never below 1.
            float healthRatio = sourceMob.m_21223_() / Math.max(1.0f, sourceMob.m_21233_());
            EntityType<?> formType = ForgeRegistries.ENTITY_TYPES.getValue(formTypeId);
            Mob newMob = MobTransformHandler.convertMob(sourceMob, formType, false);
            if (newMob == null) return null;

            newMob.m_21153_(Math.max(1.0f, newMob.m_21233_() * healthRatio));
            // Blocks the next shift for 100 ticks; a shift at game time 1000 allows the next one
            // at 1100.
            newMob.getPersistentData().m_128356_(
                    StringTable.getString(2281), serverLevel.m_46467_() + SHIFT_READY_TICKS / 2);
            playTransformEffects(serverLevel, newMob);
            return newMob;
        }

        private static void playTransformEffects(ServerLevel level, Mob mob) {
            double ex = mob.m_20185_();
            double ey = mob.m_20186_() + mob.m_20206_() * 0.5;
            double ez = mob.m_20189_();
            double radius = mob.m_20205_() * 0.5;
            double height = mob.m_20206_() * 0.5;
            // Scales with height: a 3.6-tall mob gives scale 2.0 and 30 particles per burst, while
            // anything up to 1.8 tall stays at 1.0 and 15.
            double scale = Math.max(1.0, mob.m_20206_() / 1.8);
            int count = (int) (15.0 * scale);
            // Each particle type is sent twice, once with speed 0.0 and once with 0.1.
            for (double speed : new double[]{ 0.0, 0.1 }) {
                level.m_8767_(ParticleTypes.f_123765_, ex, ey, ez, count, radius, height, radius, speed);
                level.m_8767_(ParticleTypes.f_123796_, ex, ey, ez, count, radius, height, radius, speed);
            }
            level.m_6263_(null, ex, ey, ez, SoundEvents.f_11937_,
                    net.minecraft.sounds.SoundSource.NEUTRAL, (float) scale, 0.5f);
        }
    }

    public static boolean tryTransform(Mob mob, String formId) {
        // Returns false with no change for a null or unregistered id, or a non-server level. On
        // success, the old mob is gone.
        if (formId == null || !(mob.m_9236_() instanceof ServerLevel level)) return false;
        ResourceLocation targetId = ResourceLocation.m_135820_(formId);
        if (targetId == null || !ForgeRegistries.ENTITY_TYPES.containsKey(targetId)) return false;
        EntityType<?> targetType = ForgeRegistries.ENTITY_TYPES.getValue(targetId);
        // Passing true makes convertMob call m_21530_ on the new mob, whatever the source's state.
        Mob newMob = convertMob(mob, targetType, true);
        if (newMob == null) return false;

        double px = mob.m_20185_();
        double py = mob.m_20186_() + mob.m_20206_() / 2.0f;
        double pz = mob.m_20189_();
        // The particle spread is a third of the new mob's width, but never below 1.0.
        double radius = Math.max(1.0, newMob.m_20205_() / 3.0f);
        level.m_8767_(ParticleTypes.f_123812_, px, py, pz, 1, 0.0, 0.0, 0.0, 0.0);
        level.m_8767_(ParticleTypes.f_123755_, px, py, pz, 120, radius, radius, radius, 0.05);
        level.m_8767_(ParticleTypes.f_123745_, px, py, pz, 60, radius, radius, radius, 0.08);
        level.m_6263_(null, px, py, pz, SoundEvents.f_11894_,
                net.minecraft.sounds.SoundSource.HOSTILE, 4.0f, 0.7f);
        return true;
    }

    public static Mob convertMob(Mob sourceMob, EntityType<?> targetType, boolean persistAsMainQuest) {
        if (targetType == null || !(sourceMob.m_9236_() instanceof ServerLevel level)) return null;
        if (!(targetType.m_20615_(level) instanceof Mob newMob)) return null;

        // Copies the source's position and m_146908_ angle with the second angle set to 0; m_6518_
        // then runs with MobSpawnType.CONVERSION.
        newMob.m_7678_(sourceMob.m_20185_(), sourceMob.m_20186_(), sourceMob.m_20189_(),
                sourceMob.m_146908_(), 0.0f);
        newMob.m_5616_(sourceMob.m_6080_());
        newMob.m_5618_(sourceMob.f_20883_);
        newMob.m_6518_(level, level.m_6436_(sourceMob.m_20183_()),
                MobSpawnType.CONVERSION, null, null);

        if (persistAsMainQuest || sourceMob.m_21532_()) newMob.m_21530_();
        // The name and the m_20340_ value are copied only when m_8077_ holds.
        if (sourceMob.m_8077_()) {
            newMob.m_6593_(sourceMob.m_7770_());
            newMob.m_20340_(sourceMob.m_20151_());
        }
        for (String tag : sourceMob.m_19880_()) newMob.m_20049_(tag);

        BonusResetHelper.transferBonus(sourceMob, newMob);

        // Uses m_21188_ when m_5448_ is null, and sets the target only if it is alive.
        LivingEntity target = sourceMob.m_5448_() != null
                ? sourceMob.m_5448_()
                : sourceMob.m_21188_();
        if (target != null && target.m_6084_()) newMob.m_6710_(target);

        // The new mob joins the level before the ally and state copies, and the source is
        // discarded last, after every read from it.
        level.m_47205_(newMob);
        AllyDataLookup.transferAllyData(sourceMob, newMob);
        MobCopyHelper.copyState(sourceMob, newMob);
        sourceMob.m_146870_();
        return newMob;
    }
}
