// Stand-in for net.minecraft.world.entity.ai.control.FlyingMoveControl (written from the mod's callers).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** Move control of flying mobs: its turn limit and whether it hovers in place are stored. */
public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    public int getMaxTurn() {
        return maxTurn;
    }

    public boolean hoversInPlace() {
        return hoversInPlace;
    }
}
