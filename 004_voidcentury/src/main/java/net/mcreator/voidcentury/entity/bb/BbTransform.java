package net.mcreator.voidcentury.entity.bb;

import net.mcreator.voidcentury.feature.character.FormLock;
import net.mcreator.voidcentury.feature.raid.RaidManager;
import net.mcreator.voidcentury.feature.shichibukai.AllyCall;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
public final class BbTransform {

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        // Runs only on the server; clients never shift forms, and non-mob living entities are
        // ignored.
        if (!(event.getEntity() instanceof Mob mob) || mob.m_9236_().f_46443_) return;
        // Only mobs carrying a stored form are ticked, so ordinary mobs skip the calm counter
        // entirely.
        if (!mob.getPersistentData().m_128441_(StringDecoder.lookup(1268))) return;
        FormShift.tickCalm(mob);
    }

    private BbTransform() {
    }

    /**
     * Tracks whether a BB mob has already performed its health-threshold transform, so it only
     * ever transforms once over its lifetime.
     */
    public static final class TransformTrigger {

        private static final float DEFAULT_THRESHOLD = 0.70f;
        private static final String TRANSFORMED_TAG = "voidcentury_transformed";

        private final float healthThreshold;
        private boolean transformed;

        public TransformTrigger() {
            this(DEFAULT_THRESHOLD);
        }

        public TransformTrigger(float healthThreshold) {
            this.healthThreshold = healthThreshold;
        }

        /**
         * Transforms {@code mob} if it is still untransformed and has dropped to or below the health
         * threshold. Returns {@code true} if the mob was replaced by its stronger variant this tick.
         */
        public boolean canTransform(Mob mob) {
            // Order matters: transform(...) runs last so that it, and its side effect of setting
            // the flag, only happens once every cheaper check has passed.
            return !transformed
                    && !mob.m_9236_().f_46443_
                    && mob.m_6084_()
                    && mob.m_21223_() <= mob.m_21233_() * healthThreshold
                    && transform(mob);
        }

        /**
         * Transforms {@code mob} instead of letting the killing blow finish it, as long as it hasn't
         * already transformed and the damage is not of the bypassing damage type. Returns
         * {@code true} when the transform spends the blow, so the caller can cancel the death.
         */
        public boolean canTransformOnDeath(Mob mob, DamageSource source) {
            // The bypassing damage type is let through so the death still happens; a blow of any
            // other type is spent on the transform instead.
            return !mob.m_9236_().f_46443_
                    && !transformed
                    && !source.m_276093_(DamageTypes.f_286979_)
                    && transform(mob);
        }

        private boolean transform(Mob mob) {
            // Set before the lookup, so a mob with no form entry or no counterpart still counts as
            // transformed and never retries.
            transformed = true;
            BbMobs.FormEntry form = BbMobs.getForm(mob.m_6095_());
            return form != null
                    && form.counterpartId() != null
                    && BbTransform.transformIfKnown(mob, form.counterpartId());
        }

        public void save(CompoundTag tag) {
            // Only the flag is persisted; the threshold comes from the constructor, so it must be
            // supplied again on load.
            tag.m_128379_(StringDecoder.lookup(1267), transformed);
        }

        public void load(CompoundTag tag) {
            // A missing key reads as false, so a mob saved before the flag existed can still
            // transform.
            transformed = tag.m_128471_(StringDecoder.lookup(1267));
        }
    }

    /**
     * Shifting between a mob and its counterpart form: a wounded mob with a live target shifts
     * into its counterpart, and a shifted mob that stays out of combat for
     * {@link #CALM_TICKS} shifts back into the form stored on it.
     */
    public static final class FormShift {

        public static final String HUMAN_FORM_TAG = "voidcentury_human_form";
        private static final String SHIFT_READY_TAG = "voidcentury_shift_ready";
        private static final float HEALTH_THRESHOLD = 0.70f;
        private static final int CALM_TICKS = 200;
        private static final double SHIFT_RANGE = 24.0;
        private static final int SHIFT_DELAY = 100;
        private static final String SHIFT_CALM_TAG = "voidcentury_shift_calm";

        private FormShift() {
        }

        /**
         * Turns {@code fruitForm} into the form stored on it. Returns the new mob, or {@code null}
         * when no form is stored, on the client, for a dead mob, or when the replacement fails.
         */
        public static Mob getHumanForm(Mob fruitForm) {
            String humanId = fruitForm.getPersistentData().m_128461_(StringDecoder.lookup(1268));
            // An empty id means no form is stored; checking it first avoids a registry lookup for
            // plain mobs.
            if (humanId.isEmpty() || fruitForm.m_9236_().f_46443_ || !fruitForm.m_6084_()) return null;
            return transformInto(fruitForm, humanId);
        }

        /**
         * Shifts a wounded mob (at or below the health threshold, with a live target) into its
         * counterpart form and stores its own type on the new mob so it can shift back.
         *
         * No-op while the form lock or the shift cooldown is active.
         */
        public static void tryShift(Mob humanForm) {
            if (humanForm.m_9236_().f_46443_ || !humanForm.m_6084_()) return;
            // No shifting while the form lock is active.
            if (FormLock.getRemainingLockSeconds(humanForm) > 0) return;
            // A shift needs a living target, so a wounded mob that has lost its target stays in
            // its current form.
            if (humanForm.m_5448_() == null || !humanForm.m_5448_().m_6084_()) return;
            if (humanForm.m_21223_() > humanForm.m_21233_() * HEALTH_THRESHOLD) return;
            // The cooldown tag holds a game time; when it is absent it reads as 0, which allows an
            // immediate shift.
            if (humanForm.m_9236_().m_46467_() < humanForm.getPersistentData().m_128454_(StringDecoder.lookup(1269))) return;

            BbMobs.FormEntry form = BbMobs.getForm(humanForm.m_6095_());
            if (form == null || form.counterpartId() == null) return;
            Mob fruitForm = transformInto(humanForm, form.counterpartId());
            if (fruitForm != null) {
                // The old type is written onto the new mob so that tickCalm can later turn it back
                // into this form.
                fruitForm.getPersistentData().m_128359_(StringDecoder.lookup(1268),
                        EntityType.m_20613_(humanForm.m_6095_()).toString());
            }
        }

        /**
         * Called every tick for mobs with a stored form: counts the ticks spent out of combat and
         * shifts back once {@link #CALM_TICKS} have passed and the shift cooldown is over. A mob
         * counts as engaged while it has a live target within {@link #SHIFT_RANGE} and it hit or
         * was hit recently, or its target was last hurt by it recently.
         */
        static void tickCalm(Mob humanForm) {
            String fruitId = humanForm.getPersistentData().m_128461_(StringDecoder.lookup(1268));
            if (fruitId.isEmpty() || humanForm.m_9236_().f_46443_ || !humanForm.m_6084_()) return;

            LivingEntity target = humanForm.m_5448_();
            // Distance is compared squared to avoid a square root: 24 blocks gives 576.
            boolean engaged = target != null && target.m_6084_()
                    && humanForm.m_20280_(target) <= SHIFT_RANGE * SHIFT_RANGE
                    && (humanForm.f_19797_ - humanForm.m_21213_() < CALM_TICKS
                    || humanForm.f_19797_ - humanForm.m_21215_() < CALM_TICKS
                    || target.m_21188_() == humanForm && target.f_19797_ - target.m_21213_() < CALM_TICKS);

            CompoundTag tag = humanForm.getPersistentData();
            if (engaged) {
                // Any engagement resets the calm count to zero, so CALM_TICKS must pass without a
                // break.
                tag.m_128405_(StringDecoder.lookup(1270), 0);
                return;
            }
            // The count keeps rising past CALM_TICKS while the cooldown is running, and the shift
            // happens as soon as the cooldown ends.
            tag.m_128405_(StringDecoder.lookup(1270), tag.m_128451_(StringDecoder.lookup(1270)) + 1);
            if (tag.m_128451_(StringDecoder.lookup(1270)) < CALM_TICKS) return;
            if (humanForm.m_9236_().m_46467_() < tag.m_128454_(StringDecoder.lookup(1269))) return;

            transformInto(humanForm, fruitId);
        }

        /**
         * Replaces {@code from} with an instance of {@code toId} via {@link BbTransform#replaceMob},
         * carrying its health fraction over, and sets the shift cooldown on the new mob.
         */
        private static Mob transformInto(Mob from, String toId) {
            ResourceLocation key = ResourceLocation.m_135820_(toId);
            if (key == null || !ForgeRegistries.ENTITY_TYPES.containsKey(key)) return null;
            if (!(from.m_9236_() instanceof ServerLevel server)) return null;

            // Keep the wound: a mob brought to 10% HP by any attack carries 10% into the new form.
            float healthFraction = from.m_21223_() / Math.max(1f, from.m_21233_());
            Mob replacement = replaceMob(from, ForgeRegistries.ENTITY_TYPES.getValue(key), false);
            if (replacement == null) return null;
            // Never set below 1 HP, so the replacement is not created dead.
            replacement.m_21153_(Math.max(1f, replacement.m_21233_() * healthFraction));
            // Cooldown is set on the new mob, so it cannot shift straight back, and tickCalm waits
            // for it as well.
            replacement.getPersistentData().m_128356_(StringDecoder.lookup(1269), server.m_46467_() + SHIFT_DELAY);
            spawnShiftParticles(server, replacement);
            return replacement;
        }

        /**
         * Two particle clouds at the middle of the new form's hitbox, one still and one drifting.
         * Count and sound volume scale with the hitbox height against a 1.8-block baseline.
         */
        private static void spawnShiftParticles(ServerLevel server, Mob form) {
            double x = form.m_20185_();
            double y = form.m_20186_() + form.m_20206_() * 0.5;
            double z = form.m_20189_();
            double dx = form.m_20205_() * 0.5;
            double dy = form.m_20206_() * 0.5;
            // Never below 1; for example, a mob 3.6 blocks tall gives a scale of 2, 30 particles
            // per burst and volume 2.
            double scale = Math.max(1.0, form.m_20206_() / 1.8);
            int count = (int) (15 * scale);
            for (double spread : new double[]{0.0, 0.1}) {
                server.m_8767_(ParticleTypes.f_123765_, x, y, z, count, dx, dy, dx, spread);
                server.m_8767_(ParticleTypes.f_123796_, x, y, z, count, dx, dy, dx, spread);
            }
            server.m_6263_(null, x, y, z, SoundEvents.f_11937_,
                    SoundSource.NEUTRAL, (float) scale, 0.5f);
        }
    }

    /**
     * Replaces {@code mob} with an instance of the entity type named by {@code targetTypeName},
     * marks the replacement persistent, and plays a burst of particles and a sound at the spot.
     * Returns {@code true} if the replacement happened.
     */
    public static boolean transformIfKnown(Mob mob, String targetTypeName) {
        if (targetTypeName == null || !(mob.m_9236_() instanceof ServerLevel level)) return false;

        ResourceLocation targetId = ResourceLocation.m_135820_(targetTypeName);
        if (targetId == null || !ForgeRegistries.ENTITY_TYPES.containsKey(targetId)) return false;

        Mob replacement = replaceMob(
                mob,
                ForgeRegistries.ENTITY_TYPES.getValue(targetId),
                /* fullAggro */ true
        );
        if (replacement == null) return false;

        double cx = mob.m_20185_();
        // Uses the old mob's hitbox for the centre, read before replaceMob removes it; the old
        // mob's position stays readable afterwards.
        double cy = mob.m_20186_() + mob.m_20206_() / 2.0F;
        double cz = mob.m_20189_();
        // The spread is at least 1 block; a mob 6 blocks wide gives 2.
        double spread = Math.max(1.0, replacement.m_20205_() / 3.0F);

        level.m_8767_(ParticleTypes.f_123812_, cx, cy, cz, 1, 0, 0, 0, 0);
        level.m_8767_(ParticleTypes.f_123755_, cx, cy, cz, 120, spread, spread, spread, 0.05);
        level.m_8767_(ParticleTypes.f_123745_, cx, cy, cz, 60, spread, spread, spread, 0.08);
        level.m_6263_(
                null, cx, cy, cz,
                SoundEvents.f_11894_, SoundSource.HOSTILE,
                4.0f, 0.7f
        );
        return true;
    }

    /**
     * Replaces the {@code from} mob with an instance of the given {@code target} entity type,
     * inheriting position, rotation, custom name, tags and the current target or last attacker,
     * then removes the original. No particles are emitted.
     *
     * @param fullAggro {@code true} to always mark the replacement persistent; {@code false} to
     *                  mark it persistent only if {@code from} was.
     */
    public static Mob replaceMob(Mob from, EntityType<?> target, boolean fullAggro) {
        if (target == null || !(from.m_9236_() instanceof ServerLevel level)) return null;

        net.minecraft.world.entity.Entity created = target.m_20615_(level);
        if (!(created instanceof Mob to)) return null;

        // Pitch is reset to 0, and only yaw, head and body rotation carry over.
        to.m_7678_(from.m_20185_(), from.m_20186_(), from.m_20189_(), from.m_146908_(), 0f);
        to.m_5616_(from.m_6080_());
        to.m_5618_(from.f_20883_);
        // Spawn finalisation runs before the inherited name, tags and target, so those override
        // whatever the spawn logic sets.
        to.m_6518_(level, level.m_6436_(from.m_20183_()), MobSpawnType.CONVERSION, null, null);

        if (fullAggro || from.m_21532_()) to.m_21530_();
        if (from.m_8077_()) {
            to.m_6593_(from.m_7770_());
            // The name-visibility flag is copied only when a custom name exists.
            to.m_20340_(from.m_20151_());
        }
        for (String tag : from.m_19880_()) to.m_20049_(tag);

        AllyCall.transferAllies(from, to);

        // A current target takes precedence; otherwise the last attacker becomes the new target.
        LivingEntity inheritedTarget = from.m_5448_() != null ? from.m_5448_() : from.m_21188_();
        if (inheritedTarget != null && inheritedTarget.m_6084_()) to.m_6710_(inheritedTarget);

        // The replacement is added to the world before the original is removed, and the raid hook
        // sees both entities while both still exist.
        level.m_47205_(to);
        RaidManager.onMobReplaced(from, to);
        from.m_146870_();
        return to;
    }
}
