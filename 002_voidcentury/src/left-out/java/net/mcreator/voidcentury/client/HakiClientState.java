package net.mcreator.voidcentury.client;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.voidcentury.feature.haki.FutureSight;
import net.mcreator.voidcentury.feature.haki.HakiEnergy;
import net.mcreator.voidcentury.feature.haki.HaoshokuInfusion;
import net.mcreator.voidcentury.feature.haki.Ryou;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Estado das hakis no cliente, vindo da sincronia do servidor: o que cada
 * jogador tem ativo e os contadores do jogador local.
 */
@OnlyIn(Dist.CLIENT)
public final class HakiClientState {

	private static final Set<UUID> HARDENED = ConcurrentHashMap.newKeySet();
	private static final Map<UUID, Boolean> AUTO_DODGE = new ConcurrentHashMap<>();
	private static final Map<UUID, Integer> HAOSHOKU_SOUND = new ConcurrentHashMap<>();
	private static final Set<UUID> JOYBOY = ConcurrentHashMap.newKeySet();

	/** Jogadores no Gear 5. */
	private static final Set<UUID> GEAR_FIFTH = ConcurrentHashMap.newKeySet();

	private static int dodgeCharges;
	private static int dodgeMax;
	private static int futureSightCooldown;
	private static int clashCooldown;

	private HakiClientState() {
	}

	/** Limpa o estado guardado. */
	public static void clear() {
		// GEAR_FIFTH is not cleared here, so Gear 5 membership survives a clear.
		HARDENED.clear();
		AUTO_DODGE.clear();
		HAOSHOKU_SOUND.clear();
		JOYBOY.clear();
		dodgeCharges = 0;
		dodgeMax = 0;
		futureSightCooldown = 0;
		clashCooldown = 0;
		hakiPage = false;
		// Energy goes back to full, 1, not 0. This matches the field's initial value.
		hakiEnergy = 1f;
		hakiExhausted = false;
		perfectDodges = 0;
		kairosekiDamage = 0;
		HakiEnergy.client(false);
		HaoshokuInfusion.client(false);
		FutureSight.client(false);
		Ryou.client(false);
	}

	/**
	 * Aplica uma sincronia de um jogador; os contadores e desbloqueios so valem
	 * quando ele e o jogador local.
	 */
	public static void accept(UUID player, boolean hardened, boolean autoDodge, int dodgeCharges, int dodgeMax, int futureSightCooldown, int clashCooldown, int haoshokuSound, boolean joyBoy, boolean gearFifth, int ryouTicks, boolean hakiPage, float hakiEnergy, boolean hakiExhausted, boolean haoshokuInfused, boolean futureSightUnlocked, boolean ryouUnlocked, int perfectDodges, int kairosekiDamage) {
		if (hardened) {
			HARDENED.add(player);
		} else {
			HARDENED.remove(player);
		}
		// The value is stored even when false, so isAutoDodgeOn tells an explicit off apart from a
		// missing entry, which defaults to on.
		AUTO_DODGE.put(player, autoDodge);
		HAOSHOKU_SOUND.put(player, haoshokuSound);
		if (joyBoy) {
			JOYBOY.add(player);
		} else {
			JOYBOY.remove(player);
		}
		if (gearFifth) {
			GEAR_FIFTH.add(player);
		} else {
			GEAR_FIFTH.remove(player);
		}
		Minecraft mc = Minecraft.m_91087_();
		// Every player's visible state is stored by UUID, but counters and unlock flags are only
		// taken from the local player's sync. Syncs for other players leave them alone.
		if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(player)) {
			HakiClientState.dodgeCharges = dodgeCharges;
			HakiClientState.dodgeMax = dodgeMax;
			HakiClientState.futureSightCooldown = futureSightCooldown;
			HakiClientState.clashCooldown = clashCooldown;
			HakiClientState.ryouTicks = ryouTicks;
			HakiClientState.hakiPage = hakiPage;
			HakiClientState.hakiEnergy = hakiEnergy;
			HakiClientState.hakiExhausted = hakiExhausted;
			HakiClientState.perfectDodges = perfectDodges;
			HakiClientState.kairosekiDamage = kairosekiDamage;
			// The local flags are also pushed into the feature classes so that their client-side
			// checks match the server.
			HakiEnergy.client(hakiExhausted);
			HaoshokuInfusion.client(haoshokuInfused);
			FutureSight.client(futureSightUnlocked);
			Ryou.client(ryouUnlocked);
		}
	}

	/** Energia de haki do jogador local, de 0 a 1. */
	private static float hakiEnergy = 1f;

	/** Se a energia de haki do jogador local se esgotou. */
	private static boolean hakiExhausted;

	/** Vindo do pacote de sincronia, não de um evento. */
	private static int ryouTicks;

	public static float hakiEnergy() {
		return hakiEnergy;
	}

	/** @see #hakiEnergy() */
	public static boolean hakiExhausted() {
		return hakiExhausted;
	}

	private static boolean hakiPage;

	public static boolean hakiPage() {
		return hakiPage;
	}

	public static int ryouTicks() {
		return ryouTicks;
	}

	/** O som de Haoshoku do jogador, ou 0 se não houver nenhum. */
	public static int haoshokuSound(UUID player) {
		// 0 is returned for a player that was never synced.
		return HAOSHOKU_SOUND.getOrDefault(player, 0);
	}

	public static boolean isJoyBoy(UUID player) {
		return JOYBOY.contains(player);
	}

	public static boolean isHardened(UUID player) {
		return HARDENED.contains(player);
	}

	public static boolean isGearFifth(UUID player) {
		return GEAR_FIFTH.contains(player);
	}

	/** Se o auto-esquiva do jogador local está ligado; ligado por padrão. */
	public static boolean isAutoDodgeOn() {
		Minecraft mc = Minecraft.m_91087_();
		// With no local player this reports on.
		return mc.f_91074_ == null || AUTO_DODGE.getOrDefault(mc.f_91074_.m_20148_(), true);
	}

	public static int dodgeCharges() {
		return dodgeCharges;
	}

	public static int dodgeMax() {
		return dodgeMax;
	}

	public static int futureSightCooldown() {
		return futureSightCooldown;
	}

	public static int clashCooldown() {
		return clashCooldown;
	}

	/** Contadores de progresso, vindos do servidor. */
	private static int perfectDodges;

	private static int kairosekiDamage;

	public static int perfectDodges() {
		return perfectDodges;
	}

	public static int kairosekiDamage() {
		return kairosekiDamage;
	}
}
