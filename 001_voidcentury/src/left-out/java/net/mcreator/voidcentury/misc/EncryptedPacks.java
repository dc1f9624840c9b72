/*
 * Registers a hidden, top-positioned client resource pack whose files are served from one
 * encrypted, gzip-compressed resource bundled with the mod. loadEntries decrypts that bundle once
 * into an unmodifiable path-to-bytes map kept in a static cache, and every lookup, listing and
 * namespace query of EncryptedPackResources reads from that shared map. Pack registration calls
 * loadEntries first and skips the pack when the map is empty, so decoding happens during pack
 * discovery. Two specific resource locations are answered with JSON generated by ConfigTooltips,
 * overlaid with any decrypted JSON stored under the same key.
 */
package net.mcreator.voidcentury.misc;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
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
public final class EncryptedPacks {

	private static final String DATA_PATH = "/assets/voidcentury/core.dat";

	private static final String PACK_META = "{\"pack\":{\"description\":\"Void Century\",\"pack_format\":15}}";

	private static Map<String, byte[]> cache;

	private EncryptedPacks() {
	}

	@SubscribeEvent
	public static void onAddPackFinders(AddPackFindersEvent event) {
		// Only the client resource phase gets the pack; an empty map, whether from a missing
		// bundle or a failed decrypt, means no pack is added.
		if (event.getPackType() != PackType.CLIENT_RESOURCES || loadEntries().isEmpty())
			return;
		Pack pack = Pack.m_245429_(JarIntegrity.getString(1877),
				Component.m_237113_(JarIntegrity.getString(1878)),
				true, EncryptedPackResources::new, // resource supplier
				PackType.CLIENT_RESOURCES, // pack type
				Pack.Position.TOP, // pack position
				PackSource.f_10528_); // pack source
		// Creation can give null, in which case no repository source is registered.
		if (pack != null)
			event.addRepositorySource(packAcceptor -> packAcceptor.accept(pack));
	}

	// ==== 鍵 ====

	private static byte[] getAesKey() {
		return JarIntegrity.deriveKey();
	}

	// ==== データ読み込み ====

	synchronized static Map<String, byte[]> loadEntries() {
		if (cache != null)
			return cache;

		Map<String, byte[]> map = new HashMap<>();
		try (InputStream raw = EncryptedPacks.class.getResourceAsStream(JarIntegrity.getString(1879)))
		{
			if (raw != null) {
				// The first 16 bytes are the IV, not ciphertext; the cipher stream starts right
				// after them.
				byte[] iv = raw.readNBytes(16);
				Cipher cipher = Cipher.getInstance(JarIntegrity.getString(1880));
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getAesKey(), JarIntegrity.getString(1881)),
						new IvParameterSpec(iv));
				try (DataInputStream in = new DataInputStream(
						new GZIPInputStream(new CipherInputStream(raw, cipher)))) {
					int count = in.readInt();
					for (int i = 0; i < count; i++) {
						String path = in.readUTF();
						int len = in.readInt();
						byte[] buf = new byte[len];
						in.readFully(buf);
						map.put(path, buf);
					}
				}
			}
		} catch (Exception e) {
			VoidCenturyMod.LOGGER.error(JarIntegrity.getString(1882), e);
		}
		// Wrapped read-only because the same map is handed to every caller and captured by the
		// stream lambdas.
		cache = Collections.unmodifiableMap(map);
		return cache;
	}
	// ==== PackResources 実装 ====

	static final class EncryptedPackResources extends AbstractPackResources {
		EncryptedPackResources(String name) {
			super(name, true);
		}

		// メタデータ
		@Nullable
		@Override
		public IoSupplier<InputStream> m_8017_(String... path) {
			// Only a single-segment path equal to one fixed name is answered, with a fixed
			// string's UTF-8 bytes; any other root lookup returns null.
			if (path.length == 1 && path[0].equals(JarIntegrity.getString(1872)))
				return () -> new ByteArrayInputStream(JarIntegrity.getString(1876).getBytes(StandardCharsets.UTF_8));
			return null;
		}

		// リソースファイルの取得
		@Nullable
		@Override
		public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {

			if (type != PackType.CLIENT_RESOURCES)
				return null;

			// 特定のファイルは内部生成の JSON に暗号化データをマージして返す
			byte[] data = loadEntries().get("assets/" + location.m_135827_() + "/" + location.m_135815_());
			// For two fixed paths in one fixed namespace the result is built, not read:
			// ConfigTooltips JSON comes first, then each top-level member of the decrypted entry,
			// if any, is added, replacing the same key. Example: generated {a:1} plus stored
			// {a:2,b:3} gives {a:2,b:3}. The merge runs at lookup time, not when the stream is
			// opened.
			if (location.m_135827_().equals(JarIntegrity.getString(72))
					&& (location.m_135815_().equals(JarIntegrity.getString(1873))
					|| location.m_135815_().equals(JarIntegrity.getString(1874)))) {

				JsonObject json = JsonParser.parseString(
						ConfigTooltips.toJson(location.m_135815_().equals(JarIntegrity.getString(1874)))).getAsJsonObject();
				if (data != null) {
					JsonObject resource = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
					resource.entrySet().forEach((resourceEntry) -> {
						json.add(resourceEntry.getKey(), resourceEntry.getValue());
					});
				}
				byte[] merged = json.toString().getBytes(StandardCharsets.UTF_8);
				return () -> new ByteArrayInputStream(merged);
			}
			// Each open returns a fresh stream over the same cached array.
			return data == null ? null : () -> new ByteArrayInputStream(data);
		}

		// 指定ディレクトリ配下のリソースを列挙（プレフィックス検索）
		@Override
		public void m_8031_(PackType type, String namespace, String prefix, PackResources.ResourceOutput consumer) {
			if (type != PackType.CLIENT_RESOURCES)
				return;

			String base = "assets/" + namespace + "/";
			// The trailing slash limits matches to the prefix directory itself, so prefix 'tex'
			// does not match 'assets/foo/textures/...'; with prefix 'textures', key
			// 'assets/foo/textures/a.png' becomes foo:textures/a.png.
			String search = base + prefix + "/";
			for (Map.Entry<String, byte[]> e : loadEntries().entrySet()) {
				if (e.getKey().startsWith(search)) {
					String relPath = e.getKey().substring(base.length());
					ResourceLocation loc = ResourceLocation.m_214293_(namespace, relPath);
					byte[] data = e.getValue();
					// Paths the ResourceLocation factory rejects come back null and are skipped.
					if (loc != null)
						consumer.accept(loc, () -> new ByteArrayInputStream(data));
				}
			}
		}

		// 利用可能なネームスペースを返す
		@Override
		public Set<String> m_5698_(PackType type) {
			Set<String> result = new HashSet<>();
			if (type != PackType.CLIENT_RESOURCES)
				return result;
			for (String path : loadEntries().keySet()) {
				// Index 7 is the length of 'assets/'; for 'assets/foo/x.png' end is 10 and 'foo'
				// is added, while a key with no slash after the namespace gives -1 and is skipped.
				int end = path.indexOf('/', 7);
				if (path.startsWith(JarIntegrity.getString(1875)) && end > 7)
					result.add(path.substring(7, end));
			}
			return result;
		}

		@Override
		public boolean isHidden() {
			return true;
		}

		/**
		 * Nothing to release: the bytes live in the static cache shared with any later pack
		 * instance.
		 */
		@Override
		public void close() {
		}
	}
}
