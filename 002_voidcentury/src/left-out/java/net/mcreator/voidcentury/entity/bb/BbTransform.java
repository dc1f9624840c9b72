/*
 * Replaces a living mob with a mob of another registered entity type, either as a one-way
 * transformation or as a reversible shift between a base form and a human form. TransformState and
 * transformInto look up the target id and call convertMob, which builds the new mob, carries over
 * position, facing, name, tags and target, then removes the old one. HumanForm stores the form to
 * return to under HUMAN_FORM_KEY, and onTick runs tickCalm for such mobs to shift them back after
 * a calm spell. Every shift stamps SHIFT_READY_KEY, so the next one waits READY_DELAY ticks.
 */
package net.mcreator.voidcentury.entity.bb;

import java.util.Set;

import net.mcreator.voidcentury.feature.character.FormLock;
import net.mcreator.voidcentury.feature.raid.RaidManager;
import net.mcreator.voidcentury.feature.shichibukai.AllyCall;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class BbTransform {
    private BbTransform() {
    }

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        // Only mobs carrying a stored return form get the calm check, and only while f_46443_ on
        // their level is false.
        if (event.getEntity() instanceof Mob mob
                && !mob.m_9236_().f_46443_
                && mob.getPersistentData().m_128441_(HumanForm.HUMAN_FORM_KEY)) {
            HumanForm.tickCalm(mob);
        }
    }

    public static final class TransformState {
        private static final float HUMAN_THRESHOLD = 0.7f;
        private static final String TRANSFORMED_KEY = "voidcentury_transformed";

        private final float healthRatio;
        private boolean transformed;

        public TransformState() {
            this(HUMAN_THRESHOLD);
        }

        /**
         * healthRatio is the fraction of m_21233_() at or below which isReadyToTransform fires;
         * with the default 0.7 and m_21233_() of 100, it fires once m_21223_() is 70 or less.
         */
        public TransformState(float healthRatio) {
            this.healthRatio = healthRatio;
        }

        /**
         * Despite the name this performs the conversion: the && chain short-circuits, so transform
         * runs only after every check passes, and the result is true only when a new mob was
         * created.
         */
        public boolean isReadyToTransform(Mob mob) {
            return !transformed
                    && !mob.m_9236_().f_46443_
                    && mob.m_6084_()
                    && mob.m_21223_() <= mob.m_21233_() * healthRatio
                    && transform(mob);
        }

        /**
         * Skips the health threshold entirely; any damage except DamageTypes.f_286979_ triggers
         * the one-time attempt.
         */
        public boolean canTransformOnDamage(Mob mob, DamageSource source) {
            return !mob.m_9236_().f_46443_
                    && !transformed
                    && !source.m_276093_(DamageTypes.f_286979_)
                    && transform(mob);
        }

        private boolean transform(Mob mob) {
            // Set before the lookup, so a type with no form entry or an unknown id still uses up
            // this instance's single attempt.
            transformed = true;
            BbMobs.FormEntry entry = BbMobs.getFormEntry(mob.m_6095_());
            return entry != null
                    && entry.humanFormId() != null
                    && BbTransform.transformInto(mob, entry.humanFormId());
        }

        public void saveState(CompoundTag tag) {
            tag.m_128379_(TRANSFORMED_KEY, transformed);
        }

        public void loadState(CompoundTag tag) {
            transformed = tag.m_128471_(TRANSFORMED_KEY);
        }
    }

    public static final class HumanForm {
        public static final String HUMAN_FORM_KEY = "voidcentury_human_form";

        private static final String SHIFT_READY_KEY = "voidcentury_shift_ready";
        private static final String SHIFT_CALM_KEY = "voidcentury_shift_calm";

        private static final float SHIFT_HEALTH_RATIO = 0.7f;
        private static final int CALM_TICKS = 200;
        private static final int READY_DELAY = 100;
        private static final double ENGAGE_RANGE = 24.0;

        private HumanForm() {
        }

        /**
         * Converts rather than just looking up: with a non-empty stored id it shifts the mob to
         * that type and returns the new mob, otherwise null.
         */
        public static Mob getHumanForm(Mob mob) {
            String formId = mob.getPersistentData().m_128461_(HUMAN_FORM_KEY);
            return formId.isEmpty() || mob.m_9236_().f_46443_ || !mob.m_6084_()
                    ? null
                    : shiftTo(mob, formId);
        }

        /**
         * Shifts only when FormLock reports no remaining seconds, the target is alive, m_21223_()
         * is at most 70% of m_21233_(), and the ready time from the last shift has passed.
         */
        public static void tryShiftToHuman(Mob mob) {
            if (mob.m_9236_().f_46443_
                    || !mob.m_6084_()
                    || FormLock.getRemainingSeconds(mob) > 0L) {
                return;
            }

            LivingEntity target = mob.m_5448_();
            if (target == null
                    || !target.m_6084_()
                    || mob.m_21223_() > mob.m_21233_() * SHIFT_HEALTH_RATIO) {
                return;
            }

            if (mob.m_9236_().m_46467_() >= mob.getPersistentData().m_128454_(SHIFT_READY_KEY)) {
                BbMobs.FormEntry entry = BbMobs.getFormEntry(mob.m_6095_());
                if (entry != null && entry.humanFormId() != null) {
                    Mob human = shiftTo(mob, entry.humanFormId());
                    if (human != null) {
                        // The human records the original type id so tickCalm can shift it back;
                        // the mob that returns gets no such key, since convertMob copies no
                        // persistent data, so the cycle ends there.
                        human.getPersistentData().m_128359_(HUMAN_FORM_KEY, EntityType.m_20613_(mob.m_6095_()).toString());
                    }
                }
            }
        }

        // Shifts back to the stored form once the mob has stayed out of combat long enough.
        static void tickCalm(Mob mob) {
            String formId = mob.getPersistentData().m_128461_(HUMAN_FORM_KEY);
            if (formId.isEmpty() || mob.m_9236_().f_46443_ || !mob.m_6084_()) {
                return;
            }

            LivingEntity target = mob.m_5448_();
            CompoundTag data = mob.getPersistentData();
            // Engaged means a living target within ENGAGE_RANGE, compared squared as 576, plus at
            // least one of three tick gaps below CALM_TICKS.
            boolean engaged = target != null
                    && target.m_6084_()
                    && mob.m_20280_(target) <= ENGAGE_RANGE * ENGAGE_RANGE
                    && (mob.f_19797_ - mob.m_21213_() < CALM_TICKS
                    || mob.f_19797_ - mob.m_21215_() < CALM_TICKS
                    || target.m_21188_() == mob && target.f_19797_ - target.m_21213_() < CALM_TICKS);

            if (engaged) {
                // Resetting makes the calm period consecutive: 199 calm ticks followed by one
                // engaged tick start the count over.
                data.m_128405_(SHIFT_CALM_KEY, 0);
                return;
            }

            data.m_128405_(SHIFT_CALM_KEY, data.m_128451_(SHIFT_CALM_KEY) + 1);
            // The counter keeps climbing past CALM_TICKS while the ready time is still ahead, so
            // the shift happens on the first tick both conditions hold.
            if (data.m_128451_(SHIFT_CALM_KEY) >= CALM_TICKS
                    && mob.m_9236_().m_46467_() >= data.m_128454_(SHIFT_READY_KEY)) {
                shiftTo(mob, formId);
            }
        }

        private static Mob shiftTo(Mob mob, String formId) {
            ResourceLocation id = ResourceLocation.m_135820_(formId);
            if (id == null
                    || !ForgeRegistries.ENTITY_TYPES.containsKey(id)
                    || !(mob.m_9236_() instanceof ServerLevel level)) {
                return null;
            }

            // Health carries over as a fraction, and the Math.max avoids dividing by a maximum
            // below 1; for example, 30 of 60 gives 0.5, so a form with maximum 40 starts at 20.
            float healthRatio = mob.m_21223_() / Math.max(1.0F, mob.m_21233_());
            Mob converted = BbTransform.convertMob(mob, ForgeRegistries.ENTITY_TYPES.getValue(id), false);
            if (converted == null) {
                return null;
            }

            converted.m_21153_(Math.max(1.0F, converted.m_21233_() * healthRatio));
            // Stamped on the new mob, so the next shift in either direction waits 100 ticks: a
            // shift at level time 5000 allows the next at 5100.
            converted.getPersistentData().m_128356_(SHIFT_READY_KEY, level.m_46467_() + READY_DELAY);
            spawnShiftEffects(level, converted);
            return converted;
        }

        private static void spawnShiftEffects(ServerLevel level, Mob mob) {
            double x = mob.m_20185_();
            double y = mob.m_20186_() + mob.m_20206_() * 0.5;
            double z = mob.m_20189_();
            double spreadX = mob.m_20205_() * 0.5;
            double spreadY = mob.m_20206_() * 0.5;
            // A mob 3.6 tall gets multiplier 2, so each of the four bursts (two particle types at
            // speeds 0 and 0.1) has 30 particles and the sound volume is 2.
            double multiplier = Math.max(1.0, mob.m_20206_() / 1.8);
            int amount = (int) (15.0 * multiplier);

            for (double speed : new double[]{0.0, 0.1}) {
                level.m_8767_(ParticleTypes.f_123765_, x, y, z, amount, spreadX, spreadY, spreadX, speed);
                level.m_8767_(ParticleTypes.f_123796_, x, y, z, amount, spreadX, spreadY, spreadX, speed);
            }

            level.m_6263_(null, x, y, z, SoundEvents.f_11937_, SoundSource.NEUTRAL, (float) multiplier, 0.5f);
        }
    }

    public static boolean transformInto(Mob mob, String formId) {
        // Returns false without touching the mob for a null id, a non-server level, an unparseable
        // or unregistered id, or a failed conversion.
        if (formId == null || !(mob.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        ResourceLocation id = ResourceLocation.m_135820_(formId);
        if (id == null || !ForgeRegistries.ENTITY_TYPES.containsKey(id)) {
            return false;
        }

        Mob converted = convertMob(mob, ForgeRegistries.ENTITY_TYPES.getValue(id), true);
        if (converted == null) {
            return false;
        }

        // Effects use the old mob's coordinates and scale by the new mob's width divided by 3,
        // with a floor of 1.
        double x = mob.m_20185_();
        double y = mob.m_20186_() + mob.m_20206_() / 2.0F;
        double z = mob.m_20189_();
        double multiplier = Math.max(1.0, converted.m_20205_() / 3.0F);

        level.m_8767_(ParticleTypes.f_123812_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        level.m_8767_(ParticleTypes.f_123755_, x, y, z, 120, multiplier, multiplier, multiplier, 0.05);
        level.m_8767_(ParticleTypes.f_123745_, x, y, z, 60, multiplier, multiplier, multiplier, 0.08);
        level.m_6263_(null, x, y, z, SoundEvents.f_11894_, SoundSource.HOSTILE, 4.0F, 0.7F);
        return true;
    }

    /**
     * Returns null and leaves the original in place if the type is null, the level is not a
     * ServerLevel, or the created entity is not a Mob.
     */
    public static Mob convertMob(Mob mob, EntityType<?> type, boolean preserveHealthRatio) {
        if (type == null || !(mob.m_9236_() instanceof ServerLevel level)) {
            return null;
        }

        Entity created = type.m_20615_(level);
        if (!(created instanceof Mob converted)) {
            return null;
        }

        converted.m_7678_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), mob.m_146908_(), 0.0F);
        converted.m_5616_(mob.m_6080_());
        converted.m_5618_(mob.f_20883_);
        converted.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.CONVERSION, null, null);

        // With true, as transformInto passes, m_21530_ is always applied; HumanForm shifts pass
        // false, so it is applied only when the old mob's m_21532_() holds.
        if (preserveHealthRatio || mob.m_21532_()) {
            converted.m_21530_();
        }

        if (mob.m_8077_()) {
            converted.m_6593_(mob.m_7770_());
            converted.m_20340_(mob.m_20151_());
        }

        for (String tag : (Set<String>) mob.m_19880_()) {
            converted.m_20049_(tag);
        }

        AllyCall.onMobReplaced(mob, converted);

        // Falls back to m_21188_() when m_5448_() is null; a dead or null result leaves the new
        // mob without a target.
        LivingEntity target = mob.m_5448_() != null ? mob.m_5448_() : mob.m_21188_();
        if (target != null && target.m_6084_()) {
            converted.m_6710_(target);
        }

        // Added before RaidManager is told and before the old mob gets m_146870_(), so both mobs
        // exist while the raid hook runs.
        level.m_47205_(converted);
        RaidManager.onMobReplaced(mob, converted);
        mob.m_146870_();
        return converted;
    }
}
