package net.mcreator.voidcentury.ability;

/** Supplies a line of descriptive text. */
public interface Describable {

	/**
	 * Returns the text to show.
	 */
	String getText();
}
