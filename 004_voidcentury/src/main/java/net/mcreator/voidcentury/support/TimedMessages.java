package net.mcreator.voidcentury.support;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side list of timed entries. The remaining time of each entry counts
 * down from the moment the entries were received.
 */
@OnlyIn(Dist.CLIENT)
public final class TimedMessages {
	/**
	 * Each entry is read as {translation key String, remaining ticks int}; other types fail the
	 * casts below.
	 */
	private static volatile List<Object[]> entries = List.of();

	// Wall-clock time at which the entries were received.
	private static volatile long startTime;

	private TimedMessages() {
	}

	public static void setEntries(List<Object[]> newEntries) {
		// Remaining times are counted from this moment, so entries should be sent with the ticks
		// left when they are sent.
		entries = newEntries;
		startTime = System.currentTimeMillis();
	}

	/** Builds one line per entry that still has time left. */
	static List<String> buildLines() {
		// Elapsed time in ticks of 50 ms.
		long elapsedTicks = (System.currentTimeMillis() - startTime) / 50L;
		List<String> lines = new ArrayList<>();
		for (Object[] entry : entries) {
			// Example: 100 ticks sent, 3 s elapsed gives 60 elapsed ticks, so 40 remain.
			long remainingTicks = (int) entry[1] - elapsedTicks;
			if (remainingTicks <= 0) continue;
			// Rounds up to whole seconds, so 1 tick left still shows one second rather than zero.
			long totalSeconds = (remainingTicks + 19) / 20;
			String stamp = totalSeconds >= 3600
				? String.format(StringDecoder.lookup(679), totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60)
				: String.format(StringDecoder.lookup(680), totalSeconds / 60, totalSeconds % 60);
			lines.add(Component.m_237115_((String) entry[0]).getString() + "  " + stamp);
		}
		return lines;
	}
}
