package net.mcreator.voidcentury.misc;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * String table read from {@code /data/voidcentury/onepiece/t.bin}, which may be AES-encrypted and is
 * decrypted lazily on first access, and the integrity check of the jar against the hash stored in
 * {@code /data/voidcentury/onepiece/s.bin}.
 */
public final class StringTable {
	private static final long STRING_KEY_SEED = 6861968632737122913L;
	private static final String STRINGS_RESOURCE = "/data/voidcentury/onepiece/t.bin";
	/** Holds the expected SHA-256 of the hashed jar entries. */
	private static final String HASH_RESOURCE = "/data/voidcentury/onepiece/s.bin";
	/**
	 * Volatile so getString sees a fully built array from loadStringTable without taking the lock.
	 */
	private static volatile String[] stringCache;
	private static byte[] derivedKey;

	private StringTable() {
	}

	/**
	 * The AES key: the first 16 bytes of a SHA-256 over the mod id, the seed and two further values.
	 */
	public static synchronized byte[] deriveKey() {
		// Derived once and cached; a clone is returned so callers cannot change the cached key.
		if (derivedKey == null) {
			try {
				MessageDigest digest = MessageDigest.getInstance("SHA-256");
				digest.update("voidcentury".getBytes(StandardCharsets.UTF_8));
				// Three big-endian longs, 24 bytes.
				digest.update(ByteBuffer.allocate(24)
						.putLong(STRING_KEY_SEED)
						.putLong(ChunkRegion.keyPart())
						.putLong(KeySource.getId())
						.array());
				// The first 16 digest bytes give an AES-128 key.
				derivedKey = Arrays.copyOf(digest.digest(), 16);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return derivedKey.clone();
	}

	private static Cipher createCipher(byte[] iv) throws IOException {
		try {
			// CTR without padding, so the plaintext is exactly as long as the ciphertext.
			Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(deriveKey(), "AES"), new IvParameterSpec(iv));
			return cipher;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/**
	 * Transparently decrypts streams starting with the "VCSF" magic header. Plain
	 * streams pass through intact.
	 */
	public static InputStream decryptIfEncrypted(InputStream raw) throws IOException {
		BufferedInputStream stream = new BufferedInputStream(raw, 65536);
		// The mark lets reset put the four bytes back for plain streams; streams shorter than four
		// bytes count as plain.
		stream.mark(4);
		byte[] magic = stream.readNBytes(4);
		if (magic.length != 4
				|| magic[0] != 0x56 || magic[1] != 0x43 || magic[2] != 0x53 || magic[3] != 0x46) {
			stream.reset();
			return stream;
		}
		// The 16 bytes after the magic are the IV; the rest is ciphertext.
		return new BufferedInputStream(new CipherInputStream(stream, createCipher(stream.readNBytes(16))), 65536);
	}

	/** Returns the table string with the given index (loaded and decrypted on first use). */
	public static String getString(int id) {
		String[] cache = stringCache;
		if (cache == null)
			cache = loadStringTable();
		// An id outside the table throws ArrayIndexOutOfBoundsException.
		return cache[id];
	}

	private static synchronized String[] loadStringTable() {
		// Checked again under the lock so concurrent first callers load the table only once.
		if (stringCache != null)
			return stringCache;
		try (InputStream raw = StringTable.class.getResourceAsStream(STRINGS_RESOURCE)) {
			if (raw == null)
				throw new IllegalStateException("Void Century: damaged jar, download it again");
			DataInputStream in = new DataInputStream(decryptIfEncrypted(raw));
			// Layout: an int count, then for each string an int length followed by that many UTF-8
			// bytes. A truncated file ends in an EOFException.
			String[] table = new String[in.readInt()];
			for (int i = 0; i < table.length; i++) {
				byte[] bytes = new byte[in.readInt()];
				in.readFully(bytes);
				table[i] = new String(bytes, StandardCharsets.UTF_8);
			}
			stringCache = table;
			return table;
		} catch (IOException e) {
			throw new IllegalStateException("Void Century: damaged jar, download it again", e);
		}
	}

	/**
	 * Verifies the integrity of the jar on disk against the stored hash.
	 *
	 * @return an error message if the jar was modified or could not be checked, or {@code null} if it
	 * is intact or no jar file or stored hash is available
	 */
	public static String checkJarIntegrity(Path jarPath) {
		// A missing jar, such as when running from a class directory, counts as passing.
		if (jarPath == null || !Files.isRegularFile(jarPath))
			return null;
		try (InputStream raw = StringTable.class.getResourceAsStream(HASH_RESOURCE)) {
			if (raw == null)
				return null;
			byte[] expected = decryptIfEncrypted(raw).readAllBytes();
			byte[] actual = computeJarHash(jarPath);
			if (!Arrays.equals(expected, actual)) {
				return "Void Century's jar was modified or is damaged. Download it again from the official page.";
			}
		} catch (Exception e) {
			return "Void Century's jar could not be checked: " + e.getMessage();
		}
		return null;
	}

	/**
	 * SHA-256 over the sorted names and contents of the jar's {@code .class} files,
	 * {@code assets/voidcentury/core.dat} and the string table.
	 */
	public static byte[] computeJarHash(Path jarPath) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		try (ZipFile zipFile = new ZipFile(jarPath.toFile())) {
			List<String> names = new ArrayList<>();
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				if (name.endsWith(".class")
						|| name.equals("assets/voidcentury/core.dat")
						|| name.equals(STRINGS_RESOURCE.substring(1)))
					names.add(name);
			}
			// Sorting makes the hash independent of the order of entries in the zip.
			names.sort(null);
			byte[] buffer = new byte[65536];
			for (String name : names) {
				// The name is hashed with the content, so renaming an entry changes the result.
				digest.update(name.getBytes(StandardCharsets.UTF_8));
				try (InputStream in = zipFile.getInputStream(zipFile.getEntry(name))) {
					int read;
					while ((read = in.read(buffer)) > 0)
						digest.update(buffer, 0, read);
				}
			}
		}
		return digest.digest();
	}
}
