package net.mcreator.voidcentury.client;

/**
 * Centralized constants for mod-wide configuration.
 */
public final class ModConstants {

    private ModConstants() {}
    
    /**
     * Number of stages, shared across the mod.
     */
    public static final int STAGE_COUNT = 2;

}
