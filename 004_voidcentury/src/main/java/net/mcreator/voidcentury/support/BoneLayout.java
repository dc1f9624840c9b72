/*
 * Works out, once in the constructor, layout data for animating a BbModel: a main bone index,
 * which bones are pinned, which root bones count as forearms, a center point, an anchor point and
 * a height. The fullBody flag changes how findBone resolves two special names, whether allowsBone
 * admits one of them, and whether scaleFor scales animations by height. When named bones are
 * missing, center and anchor fall back to fractions of the height above the root offset.
 */
package net.mcreator.voidcentury.support;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class BoneLayout {

    private static final String[] boneNames = new String[]{StringDecoder.lookup(168), StringDecoder.lookup(207), StringDecoder.lookup(164), StringDecoder.lookup(180), StringDecoder.lookup(204), StringDecoder.lookup(205)};

    private final BbModel data;

    final boolean fullBody;
    public final int mainIndex;

    final boolean[] pinnedBones;

    final boolean[] forearmBones;

    final float[] center = new float[3];

    final float[] anchor = new float[3];

    private final float height;

    public BoneLayout(BbModel data, boolean fullBody) {
        this.data = data;
        this.fullBody = fullBody;

        int mainBone = data.boneIndex(StringDecoder.lookup(176));
        int fullBodyMainBone = fullBody ? -1 : data.boneIndex(StringDecoder.lookup(201));
        // When not fullBody, bone 201 is tried first, then 176, then 177. If none exists the index
        // stays −1, and then no bone counts as a forearm.
        this.mainIndex = fullBodyMainBone >= 0 ? fullBodyMainBone : (mainBone >= 0 ? mainBone : data.boneIndex(StringDecoder.lookup(177)));

        this.pinnedBones = new boolean[data.boneNames.length];
        for (var pinnedBone : boneNames) {
            int index = data.boneIndex(pinnedBone);
            if (index >= 0)
                pinnedBones[index] = true;
        }

        this.forearmBones = new boolean[data.boneNames.length];
        // A forearm bone is a root bone listed after the main bone whose name contains either of
        // two substrings.
        for (int i = 0; i < data.boneNames.length; i++)
            forearmBones[i] = i > mainIndex && mainIndex >= 0
                    && data.boneParents[i] < 0
                    && (data.boneNames[i].contains(StringDecoder.lookup(202)) || data.boneNames[i].contains(StringDecoder.lookup(203)));

        // Height is at least 1. For example, 30 − 2 gives 28, and 0.5 is raised to 1.
        this.height = Math.max(1f, data.rootRotation[1] - data.rootOffset[1]);

        int leftBone = data.boneIndex(StringDecoder.lookup(204)), rightBone = data.boneIndex(StringDecoder.lookup(205));
        if (leftBone >= 0 && rightBone >= 0) {
            // The center is the midpoint of the two named bones' offsets.
            for (int i = 0; i < 3; i++)
                center[i] = (data.boneOffsets[leftBone * 3 + i] + data.boneOffsets[rightBone * 3 + i]) / 2f;
        } else {
            // Fallback center, with height 32 and root y 0: y = 12. Fallback anchor at 0.75 gives
            // y = 24.
            center[1] = data.rootOffset[1] + height * 0.375f;
        }

        int anchorBone = data.boneIndex(StringDecoder.lookup(168));
        if (anchorBone >= 0)
            System.arraycopy(data.boneOffsets, anchorBone * 3, anchor, 0, 3);
        else
            anchor[1] = data.rootOffset[1] + height * 0.75f;
    }

    int findBone(String name) {
        // In fullBody mode this name maps to boneNames.length, one past the last real bone.
        if (name.equals(StringDecoder.lookup(177)))
            return fullBody ? data.boneNames.length : mainIndex;
        if (name.equals(StringDecoder.lookup(176)))
            return fullBody ? mainIndex : -1;
        int index = data.boneIndex(name);
        // On a miss, names with this suffix retry with their last five characters replaced by
        // "_forearm".
        if (index < 0 && name.endsWith(StringDecoder.lookup(206)))
            index = data.boneIndex(name.substring(0, name.length() - 5) + "_forearm");
        return index;
    }

    boolean allowsBone(String name) {
        return fullBody || !name.equals(StringDecoder.lookup(177));
    }

    float scaleFor(Animation animation) {
        // Only fullBody layouts with a positive delay scale: height 28 and delay 14 give 2.
        return fullBody && animation.delay > 0f ? height / animation.delay : 1f;
    }

}
