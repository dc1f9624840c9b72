package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.minepiece.entity.EntityGomuArmEntity;
import net.mcreator.voidcentury.client.Gear5Clouds;
import net.mcreator.voidcentury.support.BbModel;
import net.mcreator.voidcentury.support.BbPose;
import net.minecraft.Util;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Stretches a model's arm bones toward the look direction of a player whose Gomu Gomu Arm Entities are nearby.
 * Each arm entity is assigned to a left or right side; each side is stretched on its own.
 */
@OnlyIn(Dist.CLIENT)
public final class GomuArmPoser {
    public static final ResourceLocation texture = new ResourceLocation(StringTable.getString(72), StringTable.getString(418));

    // Stretch scale when only one arm entity is out.
    private static final float SINGLE_ARM_SCALE = 10F;
    // Stretch scale when more than one arm entity is out.
    private static final float MULTI_ARM_SCALE = 7F;
    private static final float GROWTH_TIME = 1.5F; // punch extension time in ticks
    private static final long RECOVERY_MS = 150L; // snap-back time (wall clock)

    /**
     * Both maps are keyed by player.m_19879_() and hold one slot per side (0 and 1). Entries are
     * never removed one at a time. The only removal is the bulk clear in computeArmScales.
     */
    private static final Map<Integer, float[]> scaleCache = new HashMap<>();
    private static final Map<Integer, long[]> timeCache = new HashMap<>();

    private GomuArmPoser() {
    }

    /**
     * True when the arm entity has an owner that passes {@link DarkNikaChecker#isAllowed}.
     */
    public static boolean isOwnedByLocalPlayer(EntityGomuArmEntity target) {
        return target.m_21805_() != null && DarkNikaChecker.isAllowed(target.m_21805_());
    }

    static void applyArmPose(Mob mob, BbModel model, BbPose pose, float partialTick) {
        if (!model.modelName.startsWith(StringTable.getString(273))) return;

        Player player = Gear5Clouds.getCurrentPlayer(mob);
        if (player == null) return;
        if (!DarkNikaChecker.isAllowed(player.m_20148_())) return;

        // Per-side scale; 1.0 means the arm is at rest.
        float[] scales = computeArmScales(player, partialTick);
        // If both sides are within 1% of rest, all pose work is skipped. applyBoneStretch repeats
        // the same 1.01 test for each side.
        if (scales[0] <= 1.01F && scales[1] <= 1.01F) return;

        Vec3 lookVec = player.m_20252_(partialTick);
        float playerYaw = Mth.m_14189_(partialTick, mob.f_20884_, mob.f_20883_);

        // The look vector is turned about Y by (playerYaw - 180) degrees. At a yaw of exactly 180
        // it passes through unrotated.
        Vector3f worldDir = new Vector3f(
                (float) lookVec.f_82479_, (float) lookVec.f_82480_, (float) lookVec.f_82481_)
                .rotateY((float) Math.toRadians(playerYaw - 180.0F))
                .normalize();

        // scales[0] drives this first bone pair and scales[1] the second. The slot choice in
        // computeArmScales decides which arm entity ends up where.
        applyBoneStretch(model, pose, StringTable.getString(260), StringTable.getString(416), worldDir, scales[0]);
        applyBoneStretch(model, pose, StringTable.getString(261), StringTable.getString(417), worldDir, scales[1]);
    }

    // Returns the stretch scale of each arm side; 1.0 means no extension.
    private static float[] computeArmScales(Player player, float partialTick) {
        // Only arm entities within 48 blocks of the player's box are counted, and only if their
        // owner equals the player's m_20148_().
        List<EntityGomuArmEntity> gomuArms = player.m_9236_().m_6443_(EntityGomuArmEntity.class,
                player.m_20191_().m_82400_(48.0D),
                target -> player.m_20148_().equals(target.m_21805_()));

        // Assign each arm entity to a side.
        double yawRad = Math.toRadians(
                Mth.m_14189_(partialTick, player.f_20884_, player.f_20883_));
        // (rightX, rightZ) is a unit vector, so lateral is a signed sideways distance. For
        // example, a yaw of 0 gives (-1, 0).
        double rightX = -Math.cos(yawRad);
        double rightZ = -Math.sin(yawRad);
        // The dead zone is 15% of m_20205_(). A value of 0.6 gives 0.09 blocks.
        double deadZone = player.m_20205_() * 0.15D;

        EntityGomuArmEntity[] slotTarget = new EntityGomuArmEntity[2];
        for (EntityGomuArmEntity gomuArm : gomuArms) {
            double lateral = (gomuArm.m_20185_() - player.m_20185_()) * rightX
                    + (gomuArm.m_20189_() - player.m_20189_()) * rightZ;
            // Outside the dead zone the sign picks the slot. Inside it, a lone arm takes slot 0.
            // With several arms, the low bit of m_19879_() spreads the centred ones over both
            // slots.
            int slot = lateral > deadZone ? 0 : lateral < -deadZone ? 1 : gomuArms.size() > 1 ? (gomuArm.m_19879_() & 1) : 0;
            // The most recently spawned arm entity wins an occupied slot.
            if (slotTarget[slot] == null || gomuArm.f_19797_ < slotTarget[slot].f_19797_) slotTarget[slot] = gomuArm;
        }

        // The scale depends on the total number of arms found, not on how many share a side.
        float punchScale = gomuArms.size() > 1 ? MULTI_ARM_SCALE : SINGLE_ARM_SCALE;
        // New entries start at rest: scale 1 and time 0. With time 0, a side that was never
        // extended recovers to 1 at once.
        float[] peakScales = scaleCache.computeIfAbsent(player.m_19879_(), i -> new float[]{1F, 1F});
        long[] peakTimes = timeCache.computeIfAbsent(player.m_19879_(), i -> new long[2]);
        long now = Util.m_137550_();
        float[] out = new float[2];
        for (int side = 0; side < 2; side++) {
            if (slotTarget[side] != null) {
                // Grow from rest to punchScale over GROWTH_TIME ticks.
                float progress = Math.min(1F, (slotTarget[side].f_19797_ + partialTick) / GROWTH_TIME);
                out[side] = 1F + (punchScale - 1F) * progress;
                // Storing the current value rather than punchScale lets an arm that vanishes early
                // ease back from the length it actually reached.
                peakScales[side] = out[side];
                peakTimes[side] = now;
            } else {
                // Ease back to 1.0 over RECOVERY_MS of wall-clock time.
                float recovery = Math.max(0F, 1F - (float) (now - peakTimes[side]) / RECOVERY_MS);
                out[side] = 1F + (peakScales[side] - 1F) * recovery;
            }
        }
        // The check runs after the results are built. A side that was mid-recovery snaps to rest
        // on the next call, because fresh arrays start at 1.
        if (scaleCache.size() > 64) {
            scaleCache.clear();
            timeCache.clear();
        }
        return out;
    }

    // -------------------------------------------------------------------------
    // Bone manipulation
    // -------------------------------------------------------------------------

    private static void applyBoneStretch(BbModel model, BbPose pose,
                                         String upperBone, String lowerBone,
                                         Vector3f worldDir, float scale) {
        int upperIdx = model.boneIndex(upperBone);
        int lowerIdx = model.boneIndex(lowerBone);
        // With no upper bone, or a scale at rest, nothing is changed. The lower bone is never
        // moved on its own.
        if (upperIdx < 0 || scale <= 1.01F) return;

        // Upper arm: -Y -> worldDir with scaled length.
        Vector3f clavPivot = getBonePosition(model, upperIdx);
        // The pivot is mapped through the current animated matrix, so the shoulder stays where the
        // animation placed it.
        Vector3f clavWorldPos = pose.boneMatrices[upperIdx].transformPosition(new Vector3f(clavPivot));

        // The bone's rest axis is taken as -Y. This rotation points it along worldDir.
        Quaternionf dirQ = new Quaternionf().rotationTo(new Vector3f(0, -1, 0), worldDir);
        // JOML post-multiplies, so a point is moved by the last call first. The pivot goes to the
        // origin, is stretched along Y only, is rotated, and then lands on clavWorldPos at any
        // scale.
        Matrix4f upperNew = new Matrix4f()
                .translation(clavWorldPos)
                .rotate(dirQ)
                .scale(1F, scale, 1F)
                .translate(-clavPivot.x, -clavPivot.y, -clavPivot.z);

        // A copy is kept before overwriting so the change can be measured below.
        Matrix4f upperOld = new Matrix4f(pose.boneMatrices[upperIdx]);
        pose.boneMatrices[upperIdx].set(upperNew);

        if (lowerIdx < 0) return;

        // Lower arm: same direction, rigid transform from the new upper position.
        Vector3f lowerPivot = getBonePosition(model, lowerIdx);
        // The lower pivot goes through the stretched upper matrix, so the forearm starts at the
        // end of the lengthened upper arm. No scale is applied to it.
        Vector3f lowerWorldPos = upperNew.transformPosition(new Vector3f(lowerPivot));
        Matrix4f lowerNew = new Matrix4f()
                .translation(lowerWorldPos)
                .rotate(dirQ)
                .translate(-lowerPivot.x, -lowerPivot.y, -lowerPivot.z);

        Matrix4f lowerOld = new Matrix4f(pose.boneMatrices[lowerIdx]);
        pose.boneMatrices[lowerIdx].set(lowerNew);

        // Propagate each arm bone's change to its descendants.
        Matrix4f lowerDelta = new Matrix4f(lowerNew).mul(lowerOld.invert());
        Matrix4f upperDelta = new Matrix4f(upperNew).mul(upperOld.invert());

        for (int j = 0; j < model.boneNames.length; j++) {
            if (j == upperIdx || j == lowerIdx) continue;
            // Lower is tested first, so a bone below both arm bones takes only the lower change.
            // That change already includes the moved upper arm.
            if (isDescendant(model, j, lowerIdx)) {
                pose.boneMatrices[j].mulLocal(lowerDelta);
            } else if (isDescendant(model, j, upperIdx)) {
                pose.boneMatrices[j].mulLocal(upperDelta);
            }
        }
    }

    /**
     * Walks the parents until it reaches a negative index. The chain in boneParents must end that
     * way, or this never returns.
     */
    private static boolean isDescendant(BbModel model, int bone, int ancestor) {
        for (int p = model.boneParents[bone]; p >= 0; p = model.boneParents[p])
            if (p == ancestor) return true;
        return false;
    }

    /**
     * Pivots are packed as three floats per bone, so bone 2 reads entries 6, 7 and 8.
     */
    private static Vector3f getBonePosition(BbModel model, int idx) {
        return new Vector3f(
                model.boneOffsets[idx * 3],
                model.boneOffsets[idx * 3 + 1],
                model.boneOffsets[idx * 3 + 2]);
    }
}
