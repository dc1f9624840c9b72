// Stand-in for com.mojang.math.Axis (written from the mod's callers): rotations about the unit axes.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** positive X */
    Axis f_252529_ = angle -> new Quaternionf().rotationX(angle);
    /** positive Y */
    Axis f_252436_ = angle -> new Quaternionf().rotationY(angle);
    /** positive Z */
    Axis f_252403_ = angle -> new Quaternionf().rotationZ(angle);

    /** rotation by an angle in radians */
    Quaternionf rotation(float radians);

    /** rotation by an angle in degrees */
    default Quaternionf m_252977_(float degrees) {
        return rotation(degrees * ((float) Math.PI / 180.0F));
    }
}
