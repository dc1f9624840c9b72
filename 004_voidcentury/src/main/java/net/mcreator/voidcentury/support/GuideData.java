/*
 * Holds the guide's entry record and its four categories; Entry pairs two text components with one
 * Category.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.network.chat.Component;

/** The guide's entries as GuideEntryLoader reads them: a title, a body and the kind of entry. */
public final class GuideData {
	private GuideData() {
	}

	public enum Category {
		KNOWLEDGE, CHANGELOG, RULE, GAME
	}

	public record Entry(Component title, Component body, Category category) {
	}
}
