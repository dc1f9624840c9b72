package net.mcreator.voidcentury.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// ═══════════════════════════════════════════════════════════════════════════
// Zona di blocchi Kairoseki a coordinate fisse:
//   X=-497, Y=116..121, Z=-756..-750
// (traslate dalla struttura attiva, se presente).
//
// La zona viene riempita al caricamento del livello o del chunk che la contiene.
// Colpire uno di questi blocchi con Armament Haki accumula un valore nel persistentData
// del player; raggiunto il limite configurato, e con una taglia sufficiente,
// viene applicata la maledizione.
// ═══════════════════════════════════════════════════════════════════════════
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class KairosekiDamageHandler {
	// Coordinate della zona prima della traslazione
	private static final int REGION_MIN_X = -497;
	/**
	 * There is only a minimum X. The zone is 1 × 6 × 7 = 42 blocks.
	 */
	private static final int REGION_MIN_Z = -756;
	private static final int REGION_MAX_Z = -750;
	private static final int REGION_MIN_Y = 116;
	private static final int REGION_MAX_Y = 121;

	// Identificativo del danno Kairoseki
	private static final String DAMAGE_ID = "voidcentury_kairoseki_damage";
	// Intervallo (tick) del controllo periodico della punizione
	private static final int DAMAGE_INTERVAL_TICKS = 20;
	// Limite configurato oltre il quale scatta la punizione
	private static double getBaseDamage() { return ModConfig2.getCooldownLimit(); }

	private KairosekiDamageHandler() {}

	// Traslata una coordinata della zona rispetto alla struttura attiva, se presente.
	private static BlockPos zonePos(int x, int y, int z) {
		return FeatureRegistry.featureFifteen.get() instanceof StructureInfo s
			? s.translatePos(new BlockPos(x, y, z))
			: new BlockPos(x, y, z);
	}
	// Dimensione della zona: quella della struttura attiva, altrimenti la dimensione predefinita.
	private static ResourceKey<Level> getZoneDimension() {
		return FeatureRegistry.featureFifteen.get() instanceof StructureInfo s
			? s.getDimension()
			: VoidDimensions.VOID_DIM_THIRD;
	}

	private static boolean isInZone(BlockPos pos) {
		BlockPos min = zonePos(REGION_MIN_X, REGION_MIN_Y, REGION_MIN_Z);
		// max also uses REGION_MIN_X, keeping the zone one block thick.
		BlockPos max = zonePos(REGION_MIN_X, REGION_MAX_Y, REGION_MAX_Z);
		// Zona larga un solo blocco lungo X
		return pos.m_123341_() == min.m_123341_()
			&& pos.m_123343_() >= min.m_123343_() && pos.m_123343_() <= max.m_123343_()
			&& pos.m_123342_() >= min.m_123342_() && pos.m_123342_() <= max.m_123342_();
	}

	private static BlockState getZoneState() {
		return ((Block) ModBlocks.BASIC_BLOCK.get()).m_49966_();
	}

	// Riempie la zona al caricamento della dimensione predefinita
	@SubscribeEvent
	public static void onLevelLoad(LevelEvent.Load event) {
		if (!(event.getLevel() instanceof ServerLevel level)) return;
		// Handled here only when the zone lies in the default dimension. Other dimensions are
		// filled from onChunkLoad.
		if (level.m_46472_() != VoidDimensions.VOID_DIM_THIRD || getZoneDimension() != VoidDimensions.VOID_DIM_THIRD) return;
		fillZone(level);
	}

	// Riempie la zona quando si carica il chunk che la contiene in una dimensione diversa da quella predefinita
	@SubscribeEvent
	public static void onChunkLoad(ChunkEvent.Load event) {
		if (!(event.getLevel() instanceof ServerLevel level)) return;
		if (getZoneDimension() == VoidDimensions.VOID_DIM_THIRD || level.m_46472_() != getZoneDimension()) return;
		BlockPos anchor = zonePos(REGION_MIN_X, REGION_MIN_Y, REGION_MIN_Z);
		// Only the chunk holding the min corner triggers the fill. Before translation the Z range
		// crosses a chunk border (-756 >> 4 = -48, -750 >> 4 = -47).
		if (event.getChunk().m_7697_().f_45578_ != (anchor.m_123341_() >> 4)
			|| event.getChunk().m_7697_().f_45579_ != (anchor.m_123343_() >> 4)) return;
		// Riempimento rimandato al server, fuori dal caricamento del chunk
		level.m_7654_().execute(() -> fillZone(level));
	}

	private static void fillZone(ServerLevel level) {
		BlockState target = getZoneState();
		for (int z = REGION_MIN_Z; z <= REGION_MAX_Z; z++)
			for (int y = REGION_MIN_Y; y <= REGION_MAX_Y; y++) {
				BlockPos rp = zonePos(REGION_MIN_X, y, z);
				// Compares blocks only, so a matching block in another state is left as is.
				if (level.m_8055_(rp).m_60734_() != target.m_60734_())
					level.m_7731_(rp, target, 3); // 1 (aggiorna i vicini) | 2 (invia ai client) = 3
			}
	}

	@SubscribeEvent
	public static void onHit(PlayerInteractEvent.LeftClickBlock event) {
		// L'evento arriva sia sul client sia sul server: si gestisce solo il server.
		if (event.getLevel().m_5776_()) return;
		// Conta solo l'inizio del colpo, non l'interruzione o la fine.
		if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START) return;
		if (!(event.getEntity() instanceof ServerPlayer player)) return;
		if (player.m_9236_().m_46472_() != getZoneDimension()) return;
		if (!isInZone(event.getPos())) return;

		// Solo player con Armament Haki level > 0 hanno effetto sul blocco Kairoseki
		int armamentLevel = AbilityHelper.getArmamentHakiLevel(player);
		if (armamentLevel <= 0) return;

		// Ogni colpo aggiunge 2 per livello di Armament Haki
		double maxDamage = armamentLevel * 2.0;
		double effectiveDamage = maxDamage;
		// The stored value is not capped at the limit. Only the displayed value is.
		double newValue = getKairosekiAmount(player) + effectiveDamage;
		setKairosekiAmount((Player) player, newValue);

		// Feedback: suono + particelle
		player.m_9236_().m_5594_(null, event.getPos(), SoundEvents.f_12316_, SoundSource.BLOCKS, 0.8f, 0.6f);
		if (player.m_9236_() instanceof ServerLevel sl)
			sl.m_8767_(ParticleTypes.f_123797_, event.getPos().m_123341_() + 0.5, event.getPos().m_123342_() + 0.5, event.getPos().m_123343_() + 0.5, 6, 0.3, 0.3, 0.3, 0.02);

		// Mostra il valore accumulato e il limite, se la maledizione non è attiva.
		if (!CurseEffectHandler.isActive((Player) player)) {
			double cd = getBaseDamage();
			// Shows min(value, limit) / limit, both truncated to int.
			player.m_5661_(Component.m_237110_(StringTable.getString(3603), (int)Math.min(newValue, cd), (int)cd), true);
		}
		punishPlayer(player, newValue);
	}

	// Valore accumulato salvato nel persistentData del player.
	public static double getKairosekiAmount(Player player) {
		// A missing value reads as 0.
		CompoundTag root = player.getPersistentData();
		CompoundTag curse = root.m_128469_(StringTable.getString(2455));
		return curse.m_128459_(StringTable.getString(3604));
	}

	private static void setKairosekiAmount(Player player, double value) {
		CompoundTag root = player.getPersistentData();
		CompoundTag curse = root.m_128469_(StringTable.getString(2455));
		curse.m_128347_(StringTable.getString(3604), value);
		// Reattached because the compound read may be a new detached tag when absent.
		root.m_128365_(StringTable.getString(2455), curse);
	}

	// Punisce il player se kairosekiAmount >= limite, la maledizione non è già attiva e la taglia è sufficiente.
	private static void punishPlayer(ServerPlayer player, double kairosekiAmount) {
		if (kairosekiAmount < getBaseDamage()) return;
		if (CurseEffectHandler.isActive((Player) player)) return; // niente doppia punizione
		// Requires a bounty of at least 1,500,000,000.
		if (AbilityHelper.getBounty(player) < 1_500_000_000) return;
		AbilityHelper.grantAdvancement(player, CurseEffectHandler.CURSE_ID.toString());
	}

	/** Controllo periodico della punizione. */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.player instanceof ServerPlayer player)) return;
		// Runs once every 20 ticks per player.
		if (player.f_19797_ % DAMAGE_INTERVAL_TICKS != 0) return;
		// Lets the curse apply without another hit once the bounty reaches the threshold.
		punishPlayer(player, getKairosekiAmount(player));
	}
}
