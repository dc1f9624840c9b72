/*
 * Mutable holder of per-mob display values; angle starts at -100, all others at Java defaults.
 */
package net.mcreator.voidcentury.ability;

public final class MobInfo {
    public String title;
    public float width;
    public String subtitle;
    public float height;
    public float angle = -100F;
    public String text;
    public float depth;
    public boolean visible;
}
