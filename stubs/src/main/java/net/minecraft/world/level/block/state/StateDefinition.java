// Stand-in for net.minecraft.world.level.block.state.StateDefinition (written from the mod's callers).
package net.minecraft.world.level.block.state;

public class StateDefinition {
    public static class Builder {
    }
}
