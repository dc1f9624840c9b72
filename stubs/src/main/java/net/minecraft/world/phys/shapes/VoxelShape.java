// Stand-in for net.minecraft.world.phys.shapes.VoxelShape (written from the mod's callers).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.phys.AABB;

/** A shape made of boxes in block-local coordinates (0 to 1). */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes));
    }

    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    public List<AABB> toAabbs() {
        return boxes;
    }

    /** The box around every part of the shape. */
    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB all = boxes.get(0);
        for (AABB box : boxes) all = all.minmax(box);
        return all;
    }

    /** Stand-in only: whether the shape fills the whole block. */
    public boolean isFullBlock() {
        return boxes.size() == 1 && boxes.get(0).equals(new AABB(0, 0, 0, 1, 1, 1));
    }

    /** max(axis): the far edge of the shape on that axis */
    public double m_83297_(net.minecraft.core.Direction.Axis axis) {
        // On an empty shape this throws through bounds(), while the game returns negative
        // infinity.
        AABB all = bounds();
        switch (axis) {
            case X: return all.f_82291_;
            case Y: return all.f_82292_;
            default: return all.f_82293_;
        }
    }
}
