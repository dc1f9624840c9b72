package net.mcreator.voidcentury.support;

import java.util.List;

/** The stats of a stage as sent for a raid (the raid name is the context): all its line groups in order. */
public final class StatsResolver {
	private StatsResolver() {
	}

	public static ShipStats resolve(String context, ShipDefinition definition) {
		ShipStats stats = definition.stats;
		if (stats == null)
			return new ShipStats(List.of(), List.of(), List.of(), 0, 0.0, List.of());
		return new ShipStats(stats.primaryLines, stats.secondaryLines, stats.extraLines, stats.previewValue, stats.rating,
				ShipStats.join(stats.primaryLines, stats.secondaryLines, stats.extraLines));
	}
}
