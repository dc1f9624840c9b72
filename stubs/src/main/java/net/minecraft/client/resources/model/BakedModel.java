// Stand-in for net.minecraft.client.resources.model.BakedModel (written from the mod's callers).
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.model.ItemTransforms;

public interface BakedModel {
    /** getTransforms */
    ItemTransforms m_7442_();
}
