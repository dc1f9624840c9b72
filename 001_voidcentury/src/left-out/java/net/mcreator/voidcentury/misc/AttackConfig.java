/*
 * Holds one attack's tunable settings as public mutable fields; only minY has a set default
 * (-100), and every other field starts at zero, false or null.
 */
package net.mcreator.voidcentury.misc;

public final class AttackConfig {
    public String  id;
    public float   delay;
    public String  label;
    public float   speed;
    public float   minY = -100f;
    public String  texture;
    public float   damage;
    public boolean enabled;
    public float   range;
    public float   cooldown;
    public float   duration;
    public float   knockback;
}
