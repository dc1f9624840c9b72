// Stand-in for net.minecraft.world.item.ItemDisplayContext (written from the mod's callers).
package net.minecraft.world.item;

/**
 * Constants carry no id or serialized name here, unlike Minecraft's.
 */
public enum ItemDisplayContext {
    NONE,
    THIRD_PERSON_LEFT_HAND,
    THIRD_PERSON_RIGHT_HAND,
    FIRST_PERSON_LEFT_HAND,
    FIRST_PERSON_RIGHT_HAND,
    HEAD,
    GUI,
    GROUND,
    FIXED
}
