/*
 * Generates setters for MouseHandler's two cursor coordinate fields. The fields are named f_91507_
 * and f_91508_ directly because remap is false.
 */
package net.mcreator.voidcentury.mixins;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * MouseHandler 游標座標 xpos / ypos 的 setter。
 */
@Mixin(value = MouseHandler.class, remap = false)
public interface MouseHandlerAccessor {
    @Accessor("f_91507_") void voidcentury$setXpos(double v);
    @Accessor("f_91508_") void voidcentury$setYpos(double v);
}
