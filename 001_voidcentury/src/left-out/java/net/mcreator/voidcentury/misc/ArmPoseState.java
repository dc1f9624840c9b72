package net.mcreator.voidcentury.misc;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Maps animation bone names onto the bones of a loaded model rig.
 */
@OnlyIn(Dist.CLIENT)
final class ArmPoseState {
    /** Bones whose rest pose is overridden. */
    private static final String[] overrideBoneNames = {StringTable.getString(279), StringTable.getString(271),
            StringTable.getString(260), StringTable.getString(261), StringTable.getString(258),
            StringTable.getString(259)};

    private final BbModelLoader rawData;
    final boolean rightSide;
    /** Bone treated as the root of the rig. */
    final int rootBone;
    /** Bones listed in {@link #overrideBoneNames}. */
    final boolean[] hasOverride;
    /** Unparented bones after the root that carry one of the marker names. */
    final boolean[] bendsElbow;
    /** Bones that do not descend from the root bone. */
    final boolean[] independent;
    /** Midpoint of two marker bones' pivots, or a point at 3/8 of the model height. */
    final float[] handPivot = new float[3];
    /** Pivot of the first override bone, or a point at 3/4 of the model height. */
    final float[] armPivot = new float[3];
    private final float armLength;

    ArmPoseState(BbModelLoader rawData, boolean rightSide) {
        this.rawData = rawData;
        this.rightSide = rightSide;
        int fallbackRoot = rawData.boneIndex(StringTable.getString(272));
        int preferredRoot = rightSide ? -1 : rawData.boneIndex(StringTable.getString(366));
        // For the left side the first name wins, then the fallback, then a third name; the right
        // side skips the first. All three may be absent, which leaves rootBone at -1.
        rootBone = preferredRoot >= 0 ? preferredRoot : (fallbackRoot >= 0 ? fallbackRoot : rawData.boneIndex(StringTable.getString(299)));

        hasOverride = new boolean[rawData.boneNames.length];
        for (String name : overrideBoneNames) {
            int index = rawData.boneIndex(name);
            if (index >= 0) hasOverride[index] = true;
        }

        bendsElbow = new boolean[rawData.boneNames.length];
        // A rootBone of -1 marks no bone. Only parentless bones listed after the root can match.
        for (int bone = 0; bone < rawData.boneNames.length; bone++)
            if (bone > rootBone && rootBone >= 0 && rawData.boneParents[bone] < 0
                    && (rawData.boneNames[bone].contains(StringTable.getString(367))
                    || rawData.boneNames[bone].contains(StringTable.getString(310))))
                bendsElbow[bone] = true;

        independent = new boolean[rawData.boneNames.length];
        for (int bone = 0; bone < rawData.boneNames.length; bone++) {
            int walk = bone;
            while (walk >= 0 && walk != rootBone) walk = rawData.boneParents[walk];
            independent[bone] = walk < 0;
        }

        // The floor of 1 keeps the pivot fallbacks and scale() off a zero or negative height, such
        // as with flat or empty bounds.
        armLength = Math.max(1f, rawData.maxBounds[1] - rawData.minBounds[1]);
        int firstPivotBone = rawData.boneIndex(StringTable.getString(258)), secondPivotBone = rawData.boneIndex(StringTable.getString(259));
        if (firstPivotBone >= 0 && secondPivotBone >= 0)
            for (int i = 0; i < 3; i++)
                handPivot[i] = (rawData.bonePivots[firstPivotBone * 3 + i] + rawData.bonePivots[secondPivotBone * 3 + i]) / 2f;
        else
            handPivot[1] = rawData.minBounds[1] + armLength * 0.375f;
        int pivotBone = rawData.boneIndex(StringTable.getString(279));
        if (pivotBone >= 0) System.arraycopy(rawData.bonePivots, pivotBone * 3, armPivot, 0, 3);
        else armPivot[1] = rawData.minBounds[1] + armLength * 0.75f;
    }

    /** Resolves an animation bone name onto this rig's bones. */
    int boneIndex(String name) {
        if (name.equals(StringTable.getString(299)))
            return rightSide ? rawData.boneNames.length : rootBone;
        if (name.equals(StringTable.getString(272)))
            return rightSide ? rootBone : -1;
        int index = rawData.boneIndex(name);
        // Names with the suffix fall back to the matching "_forearm" bone.
        if (index < 0 && name.endsWith(StringTable.getString(361)))
            index = rawData.boneIndex(
                    name.substring(0, name.length() - 5) + "_forearm");
        return index;
    }

    /** Whether an animation may drive the given bone. */
    boolean allowsBone(String name) { return rightSide || !name.equals(StringTable.getString(299)); }

    /** Scale for the given clip. */
    float scaleFor(AnimationClip clip) { return scale(clip.length); }

    /** Ratio of the model height to the given length when {@link #rightSide} is set; 1 otherwise. */
    float scale(float clipLength) {
        // Example: armLength 32 with a clip length of 16 gives a scale of 2. A length of zero or
        // below gives 1.
        return rightSide && clipLength > 0f ? armLength / clipLength : 1f;
    }
}
