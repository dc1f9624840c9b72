package net.mcreator.voidcentury.misc;

/** Something that can describe itself as a single string. */
public interface DisplayNamed {
    /**
     * Returns the whole description as one string.
     */
    String getDisplayName();
}
