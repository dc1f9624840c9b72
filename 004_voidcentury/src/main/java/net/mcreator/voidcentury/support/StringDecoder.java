/*
 * Loads a table of UTF-8 strings from a bundled resource that may be AES-CTR encrypted, and checks
 * a jar against a stored SHA-256 digest. The key is a SHA-256 over a label and three longs, cut to
 * 16 bytes and cached after first use. decryptStream checks for a header; if present it reads a
 * 16-byte IV, otherwise it passes the data through. lookup loads the table once and lazily, using
 * a volatile field plus a synchronized loader. verifyJar decrypts the stored digest and compares
 * it with hashJar's result.
 */
package net.mcreator.voidcentury.support;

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

public final class StringDecoder {

    private static final long SEED = 6861968632737122913L;

    private static final String TABLE_PATH = "/data/voidcentury/onepiece/t.bin";

    private static final String CHECKSUM_PATH = "/data/voidcentury/onepiece/s.bin";

    /**
     * Null until loadTable succeeds; set once, and read without locking in lookup.
     */
    private static volatile String[] strings;

    /**
     * Guarded by the synchronized deriveKey; callers get a copy, so they cannot change the cache.
     */
    private static byte[] keyCache;

    private StringDecoder() {
    }

    /**
     * The digest takes the label bytes, then 24 bytes of three big-endian longs; the first 16 of
     * its 32 bytes form an AES-128 key. Because the key is cached on the first call, later changes
     * to either provider's value have no effect. Any failure becomes IllegalStateException.
     */
    public static synchronized byte[] deriveKey() {
        if (keyCache == null) {
            try {
                MessageDigest sha = MessageDigest.getInstance("SHA-256");
                sha.update("voidcentury".getBytes(StandardCharsets.UTF_8));
                sha.update(ByteBuffer.allocate(24)
                        .putLong(SEED)
                        .putLong(Footprint.hash())
                        .putLong(ServerSeedProvider.seed())
                        .array());
                byte[] digest = sha.digest();
                keyCache = Arrays.copyOf(digest, 16);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return keyCache.clone();
    }

    /**
     * CTR with no padding decrypts byte for byte, so the output is as long as the data after the
     * IV; setup failures are wrapped as IOException.
     */
    private static Cipher createCipher(byte[] iv) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(deriveKey(), "AES"),
                    new IvParameterSpec(iv));
            return cipher;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    // Streams starting with the "VCSF" header are followed by a 16-byte IV and encrypted data;
    // anything else is returned unchanged.
    public static InputStream decryptStream(InputStream input) throws IOException {
        BufferedInputStream in = new BufferedInputStream(input, 65536);
        // mark(4) lets reset() rewind the four peeked bytes for plain input; streams shorter than
        // 4 bytes also take the rewind path.
        in.mark(4);
        byte[] magic = in.readNBytes(4);
        if (magic.length == 4 && magic[0] == 'V' && magic[1] == 'C' && magic[2] == 'S' && magic[3] == 'F') {
            // The 16 bytes after the header are consumed as the IV before any data is decrypted.
            return new BufferedInputStream(new CipherInputStream(in, createCipher(in.readNBytes(16))), 65536);
        }
        in.reset();
        return in;
    }

    public static String lookup(int index) {
        String[] ref = strings;
        if (ref == null) {
            ref = loadTable();
        }
        // An index outside the table throws ArrayIndexOutOfBoundsException.
        return ref[index];
    }

    private static synchronized String[] loadTable() {
        // Checked again under the lock because another thread may have finished loading after
        // lookup's unlocked read.
        if (strings != null) {
            return strings;
        }
        try {
            try (InputStream raw = StringDecoder.class.getResourceAsStream(TABLE_PATH)) {
                if (raw == null) {
                    throw new IllegalStateException("Void Century: damaged jar, download it again");
                }
                DataInputStream in = new DataInputStream(decryptStream(raw));
                // Layout: an int count, then for each string an int byte length followed by that
                // many UTF-8 bytes, all big-endian through DataInputStream.
                String[] table = new String[in.readInt()];
                for (int i = 0; i < table.length; i++) {
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    table[i] = new String(data, StandardCharsets.UTF_8);
                }
                strings = table;
                return table;
            }
        } catch (IOException e) {
            // A missing resource or any IOException, including truncated data, leaves strings
            // null, so a later call tries again.
            throw new IllegalStateException("Void Century: damaged jar, download it again", e);
        }
    }

    /**
     * Returns null when the path is missing or not a regular file, when no stored digest is
     * bundled, or when the digests match; only a mismatch or an exception returns a message.
     */
    public static String verifyJar(Path jar) {
        if (jar == null || !Files.isRegularFile(jar)) {
            return null;
        }
        try {
            try (InputStream raw = StringDecoder.class.getResourceAsStream(CHECKSUM_PATH)) {
                if (raw == null) {
                    return null;
                }
                byte[] expected = decryptStream(raw).readAllBytes();
                byte[] actual = hashJar(jar);
                if (!Arrays.equals(expected, actual)) {
                    return "Void Century's jar was modified or is damaged. Download it again from the official page.";
                }
                return null;
            }
        } catch (Exception e) {
            return "Void Century's jar could not be checked: " + e.getMessage();
        }
    }

    /**
     * Covers only .class entries and two fixed names, with the leading slash dropped from
     * TABLE_PATH so it matches the zip entry name. Names are sorted so zip order cannot change the
     * digest. Each name's bytes, then its contents, go into the digest with no separator between
     * them.
     */
    public static byte[] hashJar(Path jar) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            List<String> names = new ArrayList<>();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.endsWith(".class")
                        || name.equals("assets/voidcentury/core.dat")
                        || name.equals(TABLE_PATH.substring(1))) {
                    names.add(name);
                }
            }
            names.sort(null);
            byte[] buffer = new byte[65536];
            for (String name : names) {
                digest.update(name.getBytes(StandardCharsets.UTF_8));
                try (InputStream in = zip.getInputStream(zip.getEntry(name))) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        digest.update(buffer, 0, read);
                    }
                }
            }
        }
        return digest.digest();
    }
}
