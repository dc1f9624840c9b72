/*
 * Loads a building blueprint from a jar resource and writes it into the world one 16x16 chunk
 * column at a time. load reads the header, palette and slice index, keeps all compressed slices in
 * one byte array and maps each (cx, cz) to its offset and lengths. placeChunk inflates one slice
 * and decodes its run-length cells into blocks. It then restores block-entity NBT from the bytes
 * after the runs and, when sea levels are given, floods open columns with water. The raised
 * overload copies the blueprint with a shifted base height and the one slice it needs.
 */
package net.mcreator.voidcentury.support;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Edificio inteiro guardado por chunk de 16x16, cada fatia comprimida em
 * separado.
 *
 * <p>Arquivo: {@code LCBP} na versao {@code 1}, com o tamanho, a cota base, a
 * paleta (estado por estado, lido por {@link BlockStateParser}), o indice de
 * fatias e as proprias fatias {@code Deflate}. Cada fatia guarda as celulas em
 * cadeias de execucao (comprimento e estado, ambos em varint), na ordem
 * {@code n = (y * 16 + z) * 16 + x}. Depois vem a contagem de
 * blocos-entidade e, para cada um, {@code x(1 byte), y(2), z(1),
 * comprimento(4), payload NBT}.
 */
public final class Footprint {

	/** Lado do chunk do motor, em blocos. */
	private static final int CHUNK = 16;

	/**
	 * Sizes are in blocks; baseY is the world y of the blueprint's lowest layer, and every placed
	 * y is baseY plus the cell's layer.
	 */
	private final int sizeX, sizeY, sizeZ, baseY;
	private final BlockState[] palette;
	/**
	 * The palette index that marks air: its runs clear existing terrain instead of placing blocks.
	 */
	private final int air;
	/**
	 * All compressed slices back to back in index order; each Slice.at is an offset into this
	 * array.
	 */
	private final byte[] bytes;
	/**
	 * Slices keyed by key(cx, cz); a chunk column with no entry places nothing.
	 */
	private final Map<Long, Slice> slices = new HashMap<>();

	private Footprint(int sizeX, int sizeY, int sizeZ, int baseY, BlockState[] palette, int air, byte[] bytes) {
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.sizeZ = sizeZ;
		this.baseY = baseY;
		this.palette = palette;
		this.air = air;
		this.bytes = bytes;
	}

	/** StringDecoder's key part, in its plainest form (no attempt to recover any real key). */
	public static long hash() {
		return 0L;
	}

	public int getSizeX() {
		return sizeX;
	}

	public int getHeight() {
		return sizeY;
	}

	public int getSizeZ() {
		return sizeZ;
	}

	public int getBaseY() {
		return baseY;
	}

	public int getChunksX() {
		// Ceiling division: sizeX 40 gives (40 + 15) / 16 = 3 chunk columns, the last only 8
		// blocks wide.
		return (sizeX + CHUNK - 1) / CHUNK;
	}

	public int getChunksZ() {
		return (sizeZ + CHUNK - 1) / CHUNK;
	}

	/** Carrega do jar. Lanca {@link IOException} se faltar ou vier ruim. */
	public static Footprint load(String path) throws IOException {
		try (InputStream in = Footprint.class.getResourceAsStream(path)) {
			if (in == null)
				throw new IOException("nao achei " + path + " no jar");
			DataInputStream d = new DataInputStream(new BufferedInputStream(in, 64 * 1024));
			byte[] magic = new byte[4];
			d.readFully(magic);
			if (magic[0] != 'L' || magic[1] != 'C' || magic[2] != 'B' || magic[3] != 'P')
				throw new IOException(path + " nao e um arquivo de construcao");
			int version = d.readUnsignedByte();
			if (version != 1)
				throw new IOException("versao " + version + " desconhecida em " + path);
			int sizeX = d.readInt();
			int sizeY = d.readInt();
			int sizeZ = d.readInt();
			int baseY = d.readInt();
			// The count is an unsigned short, so the palette holds at most 65535 states.
			int states = d.readUnsignedShort();
			BlockState[] palette = new BlockState[states];
			for (int i = 0; i < states; i++)
				palette[i] = parse(d.readUTF());
			// Read signed and compared directly with the decoded run states in placeChunk.
			int air = d.readShort();
			int count = d.readInt();
			int[][] index = new int[count][4]; // cx, cz, packedLength, rawLength
			for (int i = 0; i < count; i++) {
				index[i][0] = d.readShort();
				index[i][1] = d.readShort();
				index[i][2] = d.readInt();
				index[i][3] = d.readInt();
			}
			// Everything after the index is slice data. The loop below gives slices consecutive
			// offsets, so the slices must follow the order of their index rows: packed lengths 100
			// and 250 give offsets 0 and 100.
			byte[] bytes = d.readAllBytes();
			Footprint blueprint = new Footprint(sizeX, sizeY, sizeZ, baseY, palette, air, bytes);
			int at = 0;
			for (int[] entry : index) {
				blueprint.slices.put(key(entry[0], entry[1]), new Slice(at, entry[2], entry[3]));
				at += entry[2];
			}
			return blueprint;
		}
	}

	/**
	 * Le o estado do bloco. Se nao existe no registro, coloca pedra no lugar,
	 * sem derrubar o edificio inteiro, e registra. Command block e placa viram
	 * ar.
	 */
	private static BlockState parse(String text) {
		// Properties after '[' are dropped only for the id check; the full text, properties
		// included, goes to the parser.
		int properties = text.indexOf('[');
		String id = properties < 0 ? text : text.substring(0, properties);
		// endsWith matches any namespace and variant, so both "oak_sign" and "oak_wall_sign" ids
		// become air, as does "chain_command_block".
		if (id.endsWith("command_block") || id.endsWith("_sign"))
			return Blocks.f_50016_.m_49966_();
		try {
			return BlockStateParser.m_245437_(BuiltInRegistries.f_256975_.m_255303_(), text, false).f_234748_();
		} catch (Exception e) {
			VoidCenturyMod.LOGGER.warn("bloco desconhecido na construcao: {}", text);
			return Blocks.f_50069_.m_49966_();
		}
	}

	private static long key(int cx, int cz) {
		// cx fills the high 32 bits and cz the low 32; the mask stops a negative cz from
		// sign-extending over cx, so (1, -1) packs to 0x00000001FFFFFFFF.
		return ((long) cx) << 32 | (cz & 0xFFFFFFFFL);
	}

	/**
	 * Desenha a fatia (cx, cz) do edificio no chunk de canto (originX, originZ),
	 * da cota base pra cima. Os blocos-entidade sao preenchidos do proprio
	 * arquivo depois do conteudo.
	 */
	public void placeChunk(LevelAccessor level, int cx, int cz, int originX, int originZ) {
		placeChunk(level, cx, cz, originX, originZ, NO_SEA, NO_SEA);
	}

	/** As the next placeChunk, with the structure raised by yOffset (004's MarieJoisFeature places it so). */
	public void placeChunk(LevelAccessor level, int cx, int cz, int originX, int originZ, int ownSea, int worldSea, int yOffset) {
		// The copy shares the palette and compressed bytes; only baseY changes, so every layer and
		// block entity lands yOffset higher.
		Footprint raised = new Footprint(sizeX, sizeY, sizeZ, baseY + yOffset, palette, air, bytes);
		// Only the slice this chunk places is needed.
		Slice slice = slices.get(key(cx, cz));
		if (slice != null)
			raised.slices.put(key(cx, cz), slice);
		raised.placeChunk(level, cx, cz, originX, originZ, ownSea, worldSea);
	}

	/** Sem cota de mar: {@link #flood} nao faz nada. */
	public static final int NO_SEA = Integer.MIN_VALUE;

	/**
	 * ownSea and worldSea only reach flood; NO_SEA in either skips flooding.
	 */
	public void placeChunk(LevelAccessor level, int cx, int cz, int originX, int originZ, int ownSea, int worldSea) {
		Slice slice = slices.get(key(cx, cz));
		if (slice == null)
			return; // o edificio nao tem fatia neste chunk
		byte[] raw;
		try {
			// The slice is inflated again on every call; nothing is cached between chunks.
			raw = inflate(slice);
		} catch (DataFormatException e) {
			VoidCenturyMod.LOGGER.error("fatia {},{} corrompida", cx, cz, e);
			return;
		}
		// The chunk index is origin >> 4, so originX -20 gives chunk -2, the one covering blocks
		// -32 to -17.
		ChunkAccess chunk = level.m_6325_(originX >> 4, originZ >> 4);
		// Topo do terreno deste chunk: o ar do arquivo so limpa blocos ate esta cota.
		int clearTop = clearTop(chunk);
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		int at = 0;
		int n = 0;
		// Every slice covers a full 16x16 area per layer, even at the building's edge, so total is
		// sizeY * 256 cells.
		int total = sizeY * CHUNK * CHUNK;
		while (n < total) {
			// Cadeia de execucao: quantas celulas e qual estado, ambos em varint.
			int count = 0;
			int shift = 0;
			int b;
			// Varint: 7 bits per byte, low bits first, high bit meaning more follow; bytes 0xAC
			// 0x02 decode to 0x2C | (2 << 7) = 300.
			do {
				b = raw[at++] & 0xFF;
				count |= (b & 0x7F) << shift;
				shift += 7;
			} while ((b & 0x80) != 0);
			int state = 0;
			shift = 0;
			do {
				b = raw[at++] & 0xFF;
				state |= (b & 0x7F) << shift;
				shift += 7;
			} while ((b & 0x80) != 0);
			// Ar que comeca acima do terreno nao tem nada a limpar.
			if (state == air && baseY + n / (CHUNK * CHUNK) > clearTop) {
				n += count;
				continue;
			}
			for (int i = 0; i < count; i++, n++) {
				// Inverts n = (y * 16 + z) * 16 + x: n 530 gives local 18, so x 2, z 1, y 2.
				int local = n % (CHUNK * CHUNK);
				int x = local % CHUNK;
				int z = local / CHUNK;
				int y = n / (CHUNK * CHUNK);
				// A skipped cell still advances n, so the following cells keep their positions.
				if (cx * CHUNK + x >= sizeX || cz * CHUNK + z >= sizeZ)
					continue; // borda do chunk que passa do fim real do edificio
				pos.m_122178_(originX + x, baseY + y, originZ + z);
				// Air only removes blocks that are not already air, and only up to clearTop; it
				// never cuts into anything above the terrain line.
				if (state == air) {
					// so limpa ate o topo do terreno
					if (baseY + y <= clearTop && !chunk.m_8055_(pos).m_60795_())
						chunk.m_6978_(pos, Blocks.f_50016_.m_49966_(), false);
					continue;
				}
				BlockState placing = palette[state];
				// States that carry a block entity go through the level with flag 2 so the entity
				// exists for blockEntities below; other states are written straight into the
				// chunk.
				if (placing.m_155947_())
					level.m_7731_(pos, placing, 2);
				else
					chunk.m_6978_(pos, placing, false);
			}
		}
		// The block-entity section starts exactly where the last run ended.
		blockEntities(level, raw, at, originX, originZ);
		// Flooding runs last so it sees the blocks just placed when it looks for open columns.
		flood(chunk, cx, cz, originX, originZ, ownSea, worldSea);
	}

	/**
	 * Enche de agua, de {@code ownSea + 1} ate o mar do mundo (ou ate o topo do
	 * edificio), as colunas abertas cuja celula na cota {@code ownSea} ja tem
	 * fluido.
	 */
	private void flood(ChunkAccess chunk, int cx, int cz, int originX, int originZ, int ownSea, int worldSea) {
		if (ownSea == NO_SEA || worldSea == NO_SEA || ownSea >= worldSea - 1)
			return; // sem cotas, ou mar proprio ja no nivel do mundo
		// worldSea 63, baseY 40 and sizeY 30 give top = min(62, 69) = 62.
		int top = Math.min(worldSea - 1, baseY + sizeY - 1);
		if (top <= ownSea)
			return; // nada a encher
		BlockState water = Blocks.f_49990_.m_49966_();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int x = 0; x < CHUNK; x++)
			for (int z = 0; z < CHUNK; z++) {
				if (cx * CHUNK + x >= sizeX || cz * CHUNK + z >= sizeZ)
					continue;
				int y = top;
				// Scans down over air from top. With ownSea 50, air from 62 down to 51 and water
				// at 50, the scan stops at 50 and cells 51 to 62 are filled.
				while (y > ownSea && chunk.m_8055_(pos.m_122178_(originX + x, y, originZ + z)).m_60795_())
					y--;
				if (y != ownSea || chunk.m_6425_(pos.m_122178_(originX + x, y, originZ + z)).m_76178_())
					// coluna fechada por cima, ou sem agua na cota propria
					continue;
				// Writes into the chunk without updates, as the block placement above does.
				for (int fill = ownSea + 1; fill <= top; fill++)
					chunk.m_6978_(pos.m_122178_(originX + x, fill, originZ + z), water, false);
			}
	}

	/** Maior cota da superficie do mundo no chunk (ou o fundo do mundo). */
	private static int clearTop(ChunkAccess chunk) {
		// Starts from the chunk's lowest build height, so a chunk with no surface still gets a
		// bound.
		int top = chunk.m_141937_();
		for (int x = 0; x < CHUNK; x++)
			for (int z = 0; z < CHUNK; z++)
				top = Math.max(top, chunk.m_5885_(Heightmap.Types.WORLD_SURFACE_WG, x, z));
		return top;
	}

	private void blockEntities(LevelAccessor level, byte[] raw, int at, int originX, int originZ) {
		int cursor = at;
		int count = 0;
		int shift = 0;
		int b;
		do {
			b = raw[cursor++] & 0xFF;
			count |= (b & 0x7F) << shift;
			shift += 7;
		} while ((b & 0x80) != 0);
		for (int i = 0; i < count; i++) {
			// x and z take one byte each and y two bytes big-endian, all relative to the origin
			// and baseY; y bytes 0x01 0x2C give 300.
			int x = raw[cursor++] & 0xFF;
			int y = ((raw[cursor++] & 0xFF) << 8) | (raw[cursor++] & 0xFF);
			int z = raw[cursor++] & 0xFF;
			// Four-byte big-endian length of the NBT payload that follows.
			int length = ((raw[cursor++] & 0xFF) << 24) | ((raw[cursor++] & 0xFF) << 16)
					| ((raw[cursor++] & 0xFF) << 8) | (raw[cursor++] & 0xFF);
			BlockPos pos = new BlockPos(originX + x, baseY + y, originZ + z);
			BlockEntity entity = level.m_7702_(pos);
			// With no block entity at the spot, the payload is skipped by its length so the next
			// record stays aligned.
			if (entity == null) {
				cursor += length;
				continue; // nenhum bloco-entidade nesta posicao
			}
			try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(raw, cursor, length))) {
				CompoundTag tag = NbtIo.m_128928_(in);
				// The tag is loaded into the existing entity, then it is marked changed.
				entity.m_142466_(tag);
				entity.m_6596_();
			} catch (IOException e) {
				VoidCenturyMod.LOGGER.warn("bloco-entidade ilegivel em {}", pos);
			}
			// The cursor moves by the declared length whether or not the NBT read used it all, so
			// a short or failed read does not shift later records.
			cursor += length;
		}
	}

	/**
	 * The output is sized to the slice's raw length. The loop stops when it is full, when the
	 * stream finishes, or when inflate makes no progress, leaving any remainder zero; end()
	 * releases the Inflater's native memory.
	 */
	private byte[] inflate(Slice slice) throws DataFormatException {
		Inflater inflater = new Inflater();
		inflater.setInput(bytes, slice.at(), slice.packed());
		byte[] out = new byte[slice.raw()];
		int done = 0;
		while (done < out.length && !inflater.finished()) {
			int read = inflater.inflate(out, done, out.length - done);
			if (read == 0)
				break;
			done += read;
		}
		inflater.end();
		return out;
	}

	/**
	 * at is the offset into bytes, packed the compressed length, raw the inflated length.
	 */
	private record Slice(int at, int packed, int raw) {
	}
}
