/*
 * Supplies a hidden client resource pack whose files come from one bundled encrypted archive
 * instead of loose assets. loadCoreResources decrypts it once with AES/CTR, un-gzips it, reads a
 * count followed by path, length and byte records, and caches the result as an immutable map.
 * VaultPackResources answers every lookup from that map. The pack is registered only when the map
 * holds at least one entry.
 */
package net.mcreator.voidcentury.client;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class VaultPack {

	private VaultPack() {
	}

	@SubscribeEvent
	public static void onAddPackFinders(AddPackFindersEvent event) {
		if (event.getPackType() != PackType.CLIENT_RESOURCES)
			return;
		// An empty map, from a missing archive or a failure before the first record, skips
		// registration.
		if (loadCoreResources().isEmpty())
			return;

		// The pack is placed at the TOP position among client resource packs.
		Pack pack = Pack.m_245429_("voidcentury_core", Component.m_237113_("Void Century"), true, VaultPackResources::new, PackType.CLIENT_RESOURCES, Pack.Position.TOP, PackSource.f_10528_);
		if (pack != null) {
			event.addRepositorySource(sink -> sink.accept(pack));
		}
	}
	
	/** Chave AES obtida pelo XOR dos dois blocos. */
	private static byte[] deriveKey() {
		// Each buffer holds two longs written in ByteBuffer's default big-endian order, giving 16
		// bytes.
		ByteBuffer s1 = ByteBuffer.allocate(16);
		s1.putLong(6475988943652963918L).putLong(-5384238141597523845L);
		ByteBuffer s2 = ByteBuffer.allocate(16);
		s2.putLong(-590271762594436581L).putLong(511713163490877903L);
		byte[] out = new byte[16];
		// The key is the byte-wise XOR of the two buffers.
		for (int i = 0; i < 16; i++)
			out[i] = (byte) (s1.get(i) ^ s2.get(i));
		return out;
	}

	private static Map<String, byte[]> coreResources;

	/**
	 * Synchronized, so concurrent resource reads cannot load the archive twice.
	 */
	static synchronized Map<String, byte[]> loadCoreResources() {
		// The map is cached even when empty or partial, so a failed load is not retried.
		if (coreResources != null)
			return coreResources;
		Map<String, byte[]> out = new HashMap<>();
		try (InputStream raw = VaultPack.class.getResourceAsStream(CORE_RESOURCE_PATH)) {
			if (raw != null) {
				// The first 16 bytes are the IV; the rest is ciphertext, decrypted first and then
				// un-gzipped.
				byte[] iv = raw.readNBytes(16);
				Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(deriveKey(), "AES"), new IvParameterSpec(iv));
				try (DataInputStream in = new DataInputStream(new GZIPInputStream(new CipherInputStream(raw, cipher)))) {
					int count = in.readInt();
					for (int i = 0; i < count; i++) {
						String path = in.readUTF();
						// Any read error, such as a negative length or a truncated stream, is
						// caught below, and the entries read before it are kept.
						byte[] bytes = new byte[in.readInt()];
						in.readFully(bytes);
						out.put(path, bytes);
					}
				}
			}
		} catch (Exception e) {
			VoidCenturyMod.LOGGER.error("Void Century: core resources failed to load", e);
		}
		coreResources = Collections.unmodifiableMap(out);
		return coreResources;
	}

	
	static final class VaultPackResources extends AbstractPackResources {
		VaultPackResources(String packId) {
			super(packId, true);
		}

		@Nullable
		public IoSupplier<InputStream> m_8017_(String... pathSegments) {
			// pack.mcmeta is the only root file served, and it is built from PACK_MCMETA.
			if (pathSegments.length == 1 && pathSegments[0].equals("pack.mcmeta"))
				return () -> new ByteArrayInputStream(PACK_MCMETA.getBytes(StandardCharsets.UTF_8));
			return null;
		}

		@Nullable
		public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
			if (type != PackType.CLIENT_RESOURCES)
				return null;
			// voidcentury:textures/a.png is looked up under the key
			// assets/voidcentury/textures/a.png.
			byte[] bytes = loadCoreResources().get("assets/" + location.m_135827_() + "/" + location.m_135815_());
			return bytes == null ? null : () -> new ByteArrayInputStream(bytes);
		}

		public void m_8031_(PackType type, String namespace, String path, PackResources.ResourceOutput output) {
			if (type != PackType.CLIENT_RESOURCES)
				return;
			String root = "assets/" + namespace + "/";
			String dir = root + path + "/";
			for (Map.Entry<String, byte[]> entry : loadCoreResources().entrySet()) {
				if (entry.getKey().startsWith(dir)) {
					// The id path is the key without its assets/namespace/ prefix:
					// assets/voidcentury/models/x.json under path models gives
					// voidcentury:models/x.json. A null id is skipped.
					ResourceLocation id = ResourceLocation.m_214293_(namespace, entry.getKey().substring(root.length()));
					byte[] data = entry.getValue();
					if (id != null)
						output.accept(id, () -> new ByteArrayInputStream(data));
				}
			}
		}

		public Set<String> m_5698_(PackType type) {
			Set<String> out = new HashSet<>();
			if (type == PackType.CLIENT_RESOURCES) {
				for (String key : loadCoreResources().keySet()) {
					// For assets/voidcentury/x, cut points at the slash after voidcentury. cut
					// must be greater than 7, which rules out keys with no second slash (-1) and
					// empty namespaces.
					int cut = key.indexOf('/', "assets/".length());
					if (key.startsWith("assets/") && cut > "assets/".length())
						out.add(key.substring("assets/".length(), cut));
				}
			}
			return out;
		}

		public boolean isHidden() {
			return true;
		}

		/**
		 * All data is held in memory, so there is nothing to release.
		 */
		public void close() {
		}
	}

	private static final String CORE_RESOURCE_PATH = "/assets/voidcentury/core.dat";
	private static final String PACK_MCMETA = "{\"pack\":{\"description\":\"Void Century\",\"pack_format\":15}}";
}
