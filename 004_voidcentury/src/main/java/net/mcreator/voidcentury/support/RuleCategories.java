package net.mcreator.voidcentury.support;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.minecraft.network.chat.Component;

/**
 * Groups of rules shown by RuleListScreen: a category has a title and the rules it lists.
 */
public final class RuleCategories {
	private RuleCategories() {
	}

	public record Category(Component title, List<VoidCenturyGameRules.Entry> rules) {
	}
}
