// Stand-in for net.minecraft.client.renderer.block.model.ItemTransform (written from the mod's callers).
package net.minecraft.client.renderer.block.model;

import org.joml.Vector3f;

public class ItemTransform {
    public static final ItemTransform IDENTITY = new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));

    public final Vector3f rotation;
    /** translation */
    public final Vector3f f_111756_;
    public final Vector3f scale;

    public ItemTransform(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.rotation = rotation;
        this.f_111756_ = translation;
        this.scale = scale;
    }
}
