// Stand-in for com.mojang.blaze3d.platform.GlStateManager (written from the mod's callers): no GL here, so a texture parameter reads 0.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    private GlStateManager() {
    }

    /** glGetTexLevelParameteri: no bound texture exists, so 0 */
    public static int _getTexLevelParameter(int target, int level, int parameter) {
        return 0;
    }

    /** The blend source factors the mod names. */
    public enum SourceFactor {
        /**
         * Minecraft's enum lists every factor, each with a GL value; this one does not.
         */
        ONE, ZERO, SRC_ALPHA, ONE_MINUS_SRC_ALPHA
    }

    /** The blend destination factors the mod names. */
    public enum DestFactor {
        ONE, ZERO, SRC_ALPHA, ONE_MINUS_SRC_ALPHA
    }
}
