// Stand-in for net.minecraft.client.model.geom.PartPose (written from the mod's callers): a part's offset (pixels) and rotation (radians).
package net.minecraft.client.model.geom;

public final class PartPose {
    /** x */
    public final float f_171405_;
    /** y */
    public final float f_171406_;
    /** z */
    public final float f_171407_;
    /** xRot */
    public final float f_171408_;
    /** yRot */
    public final float f_171409_;
    /** zRot */
    public final float f_171410_;

    public PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
        f_171405_ = x;
        f_171406_ = y;
        f_171407_ = z;
        f_171408_ = xRot;
        f_171409_ = yRot;
        f_171410_ = zRot;
    }

    /** ZERO */
    public static final PartPose f_171404_ = new PartPose(0F, 0F, 0F, 0F, 0F, 0F);
}
