package net.mcreator.voidcentury.misc;

/**
 * Holds a fixed 64-bit identifier, which getId() returns unchanged.
 */
public final class ModIdentity {

	private static final long ID = 8197648261011311431L;

	private ModIdentity() {}

	public static long getId() {
		return ID;
	}

}
