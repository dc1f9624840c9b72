// Stand-in for io.github.kosmx.bendylib.impl.BendableCuboid (bendylib, written from the mod's callers): a cuboid bent around an axis; keeps the bend applied to it (nothing is drawn).
package io.github.kosmx.bendylib.impl;

import io.github.kosmx.bendylib.ICuboid;
import io.github.kosmx.bendylib.MutableCuboid;
import net.minecraft.core.Direction;

public class BendableCuboid implements ICuboid {
    private final MutableCuboid source;
    private final Direction direction;
    private float bendAxis;
    private float bend;

    protected BendableCuboid(MutableCuboid source, Direction direction) {
        this.source = source;
        this.direction = direction;
    }

    public void applyBend(float bendAxis, float bend) {
        this.bendAxis = bendAxis;
        this.bend = bend;
    }

    public float getBendAxis() {
        return bendAxis;
    }

    public float getBend() {
        return bend;
    }

    public Direction getDirection() {
        return direction;
    }

    public MutableCuboid getSource() {
        return source;
    }

    public static class Builder {
        private Direction direction = Direction.UP;

        public Builder setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public BendableCuboid build(MutableCuboid source) {
            return new BendableCuboid(source, direction);
        }
    }
}
