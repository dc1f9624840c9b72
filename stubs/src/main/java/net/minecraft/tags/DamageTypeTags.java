// Stand-in for net.minecraft.tags.DamageTypeTags (written from the mod's callers).
package net.minecraft.tags;

public class DamageTypeTags {
}
