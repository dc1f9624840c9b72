/*
 * Registers voidcentury sound events through one Forge DeferredRegister, each under a registry
 * name equal to the path of its ResourceLocation. The first five write the supplier out by hand,
 * and the rest go through registerSound, which builds the same supplier from the name alone. Other
 * code reads the RegistryObject fields with get() after registration to play them.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

	/**
	 * Declared first so that registerSound, which the field initialisers below call, never sees it
	 * null; static fields initialise in source order.
	 */
	public static final DeferredRegister<SoundEvent> sounds = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS,
			"voidcentury");

	/**
	 * The registry name and the ResourceLocation path are typed twice in these five entries; they
	 * match here, as registerSound guarantees for the rest. A mismatch would register the event
	 * under one id while it points at another location.
	 */
	public static final RegistryObject<SoundEvent> GEAR5_MUSIC = sounds.register("gear5_music",
			() -> SoundEvent.m_262824_(new ResourceLocation("voidcentury", "gear5_music")));

	public static final RegistryObject<SoundEvent> GEAR5_MUSIC_2 = sounds.register("gear5_music_2",
			() -> SoundEvent.m_262824_(new ResourceLocation("voidcentury", "gear5_music_2")));

	public static final RegistryObject<SoundEvent> GEAR5_TRANSFORMATION = sounds.register("gear5_transformation",
			() -> SoundEvent.m_262824_(new ResourceLocation("voidcentury", "gear5_transformation")));

	public static final RegistryObject<SoundEvent> GEAR5_LAUGH1 = sounds.register("gear5_laugh1",
			() -> SoundEvent.m_262824_(new ResourceLocation("voidcentury", "gear5_laugh1")));

	public static final RegistryObject<SoundEvent> GEAR5_LAUGH = sounds.register("gear5_laugh",
			() -> SoundEvent.m_262824_(new ResourceLocation("voidcentury", "gear5_laugh")));

	// ─── Haki sounds ─────────────────────────────────────────────────────────────
	public static final RegistryObject<SoundEvent> HAKI_JOYBOY         = registerSound("haki_joyboy");
	/**
	 * Each name doubles as the sound's location, so playback needs a matching key in the
	 * voidcentury sounds.json. Names must also not repeat within this register.
	 */
	public static final RegistryObject<SoundEvent> HAKI_JOYBOY_PLAYER  = registerSound("haki_joyboy_player");
	public static final RegistryObject<SoundEvent> HAKI_KATAKURI       = registerSound("haki_katakuri");
	public static final RegistryObject<SoundEvent> HAKI_KID            = registerSound("haki_kid");
	public static final RegistryObject<SoundEvent> HAKI_LUFFY          = registerSound("haki_luffy");
	public static final RegistryObject<SoundEvent> HAKI_RAYLEIGH       = registerSound("haki_rayleigh");
	public static final RegistryObject<SoundEvent> HAKI_ROGER          = registerSound("haki_roger");
	public static final RegistryObject<SoundEvent> HAKI_SHANKS         = registerSound("haki_shanks");
	public static final RegistryObject<SoundEvent> HAKI_ZORO           = registerSound("haki_zoro");
	public static final RegistryObject<SoundEvent> HAKI_DOFLAMINGO     = registerSound("haki_doflamingo");

	public static final RegistryObject<SoundEvent> HAKI_DOUGLAS_BULLET = registerSound("haki_douglas_bullet");

	public static final RegistryObject<SoundEvent> HAKI_ACE            = registerSound("haki_ace");

	public static final RegistryObject<SoundEvent> HAKI_BIG_MOM        = registerSound("haki_big_mom");

	public static final RegistryObject<SoundEvent> HAKI_IMU            = registerSound("haki_imu");

	public static final RegistryObject<SoundEvent> HAKI_KAIDO          = registerSound("haki_kaido");
	public static final RegistryObject<SoundEvent> HAKI_WARCURY_BEAST  = registerSound("haki_warcury_beast");
	public static final RegistryObject<SoundEvent> HAKI_YAMATO         = registerSound("haki_yamato");

	public static final RegistryObject<SoundEvent> HAOSHOKU_CLASH      = registerSound("haoshoku_clash");

	public static final RegistryObject<SoundEvent> ARMAMENT_HAKI       = registerSound("armament_haki");

	public static final RegistryObject<SoundEvent> ARMAMENT_HAKI_LEVEL10 = registerSound("armament_haki_level10");

	/**
	 * Captures name in the supplier, so the SoundEvent is built through m_262824_ only when the
	 * sound registry fires. For example, haki_ace becomes voidcentury:haki_ace.
	 */
	private static RegistryObject<SoundEvent> registerSound(String name) {
		return sounds.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("voidcentury", name)));
	}
}
