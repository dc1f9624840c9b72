// Stand-in for net.minecraft.core.Direction (written from the mod's callers).
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, Axis.Y, "down"),
    UP(0, 1, 0, Axis.Y, "up"),
    NORTH(0, 0, -1, Axis.Z, "north"),
    SOUTH(0, 0, 1, Axis.Z, "south"),
    WEST(-1, 0, 0, Axis.X, "west"),
    EAST(1, 0, 0, Axis.X, "east");

    private final int stepX;
    private final int stepY;
    private final int stepZ;
    private final Axis axis;
    private final String name;

    Direction(int stepX, int stepY, int stepZ, Axis axis, String name) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.axis = axis;
        this.name = name;
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepY() {
        return stepY;
    }

    public int getStepZ() {
        return stepZ;
    }

    /** getStepX (SRG). */
    public int m_122429_() {
        return stepX;
    }

    /** getStepZ (SRG). */
    public int m_122431_() {
        return stepZ;
    }

    public Axis m_122434_() {
        return axis;
    }

    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** Clockwise seen from above (horizontal directions only). */
    public Direction clockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> this;
        };
    }

    public Direction counterClockWise() {
        return clockWise().m_122424_();
    }

    public String getName() {
        return name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    public static Direction byIndex(int index) {
        return values()[Math.floorMod(index, 6)];
    }

    public enum Axis implements StringRepresentable {
        X("x"), Y("y"), Z("z");

        private final String name;

        Axis(String name) {
            this.name = name;
        }

        public boolean m_122478_() {
            return this == Y;
        }

        public boolean isHorizontal() {
            return this != Y;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }

    /** getNormal */
    public Vec3i m_122436_() {
        return new Vec3i(stepX, stepY, stepZ);
    }

    /** toYRot: the yaw of a horizontal direction (south 0, west 90, north 180, east 270). */
    public float m_122435_() {
        // UP and DOWN give 0 here; Minecraft works this out from the 2D value -1 masked with 3 and
        // gives 270.
        switch (this.name()) {
            case "SOUTH": return 0.0F;
            case "WEST": return 90.0F;
            case "NORTH": return 180.0F;
            case "EAST": return 270.0F;
            default: return 0.0F;
        }
    }

    /** get3DDataValue: down, up, north, south, west, east = 0..5. */
    public int m_122411_() {
        return ordinal();
    }

    /** get2DDataValue: south, west, north, east = 0..3; -1 for up and down. */
    public int m_122416_() {
        return switch (this) {
            case SOUTH -> 0;
            case WEST -> 1;
            case NORTH -> 2;
            case EAST -> 3;
            default -> -1;
        };
    }

    /** from3DDataValue */
    public static Direction m_122376_(int value) {
        // Negative values wrap with floorMod here, so -1 gives EAST; Minecraft takes the absolute
        // value of the remainder, so -1 gives UP. The 2D lookup below differs the same way: -1
        // gives EAST here but WEST in Minecraft.
        return values()[Math.floorMod(value, 6)];
    }

    /** from2DDataValue */
    public static Direction m_122407_(int value) {
        return switch (Math.floorMod(value, 4)) {
            case 0 -> SOUTH;
            case 1 -> WEST;
            case 2 -> NORTH;
            default -> EAST;
        };
    }
}
