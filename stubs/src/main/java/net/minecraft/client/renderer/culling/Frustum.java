// Stand-in for net.minecraft.client.renderer.culling.Frustum (written from the mod's callers): every box counts as visible.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

public class Frustum {
    /** isVisible */
    public boolean m_113029_(AABB box) {
        // Minecraft returns false for boxes outside the view.
        return true;
    }
}
