package net.mcreator.voidcentury.support;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

/** Flag read from a keyed line of a file in the game directory; selects which part of split config comments is kept. */
public final class DevFlags {
	public static final boolean devMode = readDevFlag();

	private DevFlags() {
	}

	/**
	 * Any missing file, absent key or read error yields false, so normal builds never enter dev
	 * mode.
	 */
	private static boolean readDevFlag() {
		try {
			Path path = FMLPaths.GAMEDIR.get().resolve(StringDecoder.lookup(1175));
			if (!Files.isRegularFile(path)) {
				return false;
			}
			for (String line : Files.readAllLines(path)) {
				// Only the first line carrying the key counts; the value matches by lowercase
				// prefix, so case and trailing text are ignored.
				if (line.startsWith(StringDecoder.lookup(1176))) {
					return line.substring(StringDecoder.lookup(1176).length()).toLowerCase(Locale.ROOT)
							.startsWith(StringDecoder.lookup(1177));
				}
			}
			return false;
		} catch (IOException e) {
			return false;
		}
	}

	// With exactly one blank line after the first line, keeps the first line plus the lines before the blank (devMode) or after it.
	public static final class CommentBuilder extends ForgeConfigSpec.Builder {
		@Override
		public ForgeConfigSpec.Builder comment(String... lines) {
			return super.comment(splitComment(lines));
		}

		/**
		 * Arrays with fewer than two lines, no blank line or more than one blank line are only
		 * cleaned line by line.
		 */
		private static String[] splitComment(String[] lines) {
			if (lines.length < 2) {
				return cleanLines(lines);
			}
			int blank = -1;
			for (int i = 1; i < lines.length; i++) {
				if (lines[i].isEmpty()) {
					if (blank >= 0) {
						return cleanLines(lines);
					}
					blank = i;
				}
			}
			if (blank < 0) {
				return cleanLines(lines);
			}

			// The first line is cleaned, but the kept middle lines are copied unchanged.
			String first = lines[0].isEmpty() ? "" : cleanLine(lines[0]);
			String[] middle = devMode
					? Arrays.copyOfRange(lines, 1, blank)
					: Arrays.copyOfRange(lines, blank + 1, lines.length);
			String[] result = new String[middle.length + 1];
			result[0] = first;
			System.arraycopy(middle, 0, result, 1, middle.length);
			return result;
		}

		private static String[] cleanLines(String[] lines) {
			String[] result = new String[lines.length];
			for (int i = 0; i < lines.length; i++) {
				result[i] = cleanLine(lines[i]);
			}
			return result;
		}

		// Keeps the text before the marker in devMode, otherwise the text after it.
		private static String cleanLine(String line) {
			int marker = line.indexOf(StringDecoder.lookup(1174));
			if (marker < 0) {
				return line;
			}
			// The marker is taken to be three characters long; text after it is skipped by that
			// width.
			return devMode
					? line.substring(0, marker).trim()
					: line.substring(marker + 3).trim();
		}
	}
}
