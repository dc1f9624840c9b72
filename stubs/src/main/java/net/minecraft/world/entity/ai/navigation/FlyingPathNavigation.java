// Stand-in for net.minecraft.world.entity.ai.navigation.FlyingPathNavigation (written from the mod's callers).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Navigation through the air; its door and floating options are stored. */
public class FlyingPathNavigation extends PathNavigation {
    private boolean canOpenDoors;
    private boolean canFloat;
    private boolean canPassDoors;

    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    /** setCanOpenDoors */
    public void m_26440_(boolean canOpenDoors) {
        // These flags are only stored; Minecraft hands them to its node evaluator, which shapes
        // paths.
        this.canOpenDoors = canOpenDoors;
    }

    /** setCanFloat */
    public void m_7008_(boolean canFloat) {
        this.canFloat = canFloat;
    }

    /** setCanPassDoors */
    public void m_26443_(boolean canPassDoors) {
        this.canPassDoors = canPassDoors;
    }

    public boolean canOpenDoors() {
        return canOpenDoors;
    }

    public boolean canFloat() {
        return canFloat;
    }

    public boolean canPassDoors() {
        return canPassDoors;
    }
}
