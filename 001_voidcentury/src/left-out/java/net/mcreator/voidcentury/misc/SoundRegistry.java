/*
 * Declares the mod's sound events as lazily registered entries: one DeferredRegister owns them,
 * and each static field below adds one name to it while the class initialises, pairing that name
 * with a supplier that builds the SoundEvent only when registration runs. The first eleven fields
 * write the register call out inline, and the rest go through registerSound, which produces the
 * same id and supplier. Callers keep the RegistryObject and resolve it later with get().
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Sound ids take the form namespace:name, where the namespace is string 72, which AllParticles
 * and ItemNameFormatter also use. MusicController reads soundEvent01 to soundEvent03 through
 * get(), which only works once this register has fired.
 */
public class SoundRegistry {
	/**
	 * Must stay above every field that registers with it: static fields initialise in source
	 * order, so a field placed before this one would call register on a null reference and loading
	 * the class would fail.
	 */
	public static final DeferredRegister<SoundEvent> soundEvents = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, StringTable.getString(72));

	/**
	 * The entry name passed to register and the path of the ResourceLocation come from the same
	 * string index, so the registry key and the sound's own location are the same namespace:name
	 * pair.
	 */
	public static final RegistryObject<SoundEvent> soundEvent01 = soundEvents.register(StringTable.getString(6156), () -> SoundEvent.m_262824_(new ResourceLocation(StringTable.getString(72), StringTable.getString(6156))));

	public static final RegistryObject<SoundEvent> soundEvent02 = soundEvents.register(StringTable.getString(6155), () -> SoundEvent.m_262824_(new ResourceLocation(StringTable.getString(72), StringTable.getString(6155))));

	public static final RegistryObject<SoundEvent> soundEvent03 = soundEvents.register(StringTable.getString(6154), () -> SoundEvent.m_262824_(new ResourceLocation(StringTable.getString(72), StringTable.getString(6154))));

	public static final RegistryObject<SoundEvent> soundEvent04 = soundEvents.register(StringTable.getString(6153), () -> SoundEvent.m_262824_(new ResourceLocation(StringTable.getString(72), StringTable.getString(6153))));

	public static final RegistryObject<SoundEvent> soundEvent05 = soundEvents.register(StringTable.getString(6152), () -> SoundEvent.m_262824_(new ResourceLocation(StringTable.getString(72), StringTable.getString(6152))));

	public static final RegistryObject<SoundEvent> soundEvent06 = soundEvents.register(StringTable.getString(6151), () -> SoundEvent.m_262824_(new ResourceLocation(StringTable.getString(72), StringTable.getString(6151))));

	public static final RegistryObject<SoundEvent> soundEvent07 = soundEvents.register(StringTable.getString(6150), () -> SoundEvent.m_262824_(new ResourceLocation(StringTable.getString(72), StringTable.getString(6150))));

	/**
	 * Each entry's name must differ from every other one here, because DeferredRegister refuses a
	 * second registration under a name it already holds.
	 */
	public static final RegistryObject<SoundEvent> soundEvent08 = soundEvents.register(StringTable.getString(4180), () -> SoundEvent.m_262824_(new ResourceLocation(StringTable.getString(72), StringTable.getString(4180))));

	public static final RegistryObject<SoundEvent> soundEvent09 = soundEvents.register(StringTable.getString(6149), () -> SoundEvent.m_262824_(new ResourceLocation(StringTable.getString(72), StringTable.getString(6149))));

	public static final RegistryObject<SoundEvent> soundEvent10 = soundEvents.register(StringTable.getString(6148), () -> SoundEvent.m_262824_(new ResourceLocation(StringTable.getString(72), StringTable.getString(6148))));

	public static final RegistryObject<SoundEvent> soundEvent11 = soundEvents.register(StringTable.getString(6147), () -> SoundEvent.m_262824_(new ResourceLocation(StringTable.getString(72), StringTable.getString(6147))));

	/**
	 * From here the helper is used instead; the result matches the inline form above, since
	 * registerSound passes its argument as both the entry name and the location path.
	 */
	public static final RegistryObject<SoundEvent> soundEvent12 = registerSound(StringTable.getString(6157));

	public static final RegistryObject<SoundEvent> soundEvent13 = registerSound(StringTable.getString(6158));

	public static final RegistryObject<SoundEvent> soundEvent14 = registerSound(StringTable.getString(6159));

	public static final RegistryObject<SoundEvent> soundEvent15 = registerSound(StringTable.getString(6160));

	public static final RegistryObject<SoundEvent> soundEvent16 = registerSound(StringTable.getString(6161));

	public static final RegistryObject<SoundEvent> soundEvent17 = registerSound(StringTable.getString(6162));

	public static final RegistryObject<SoundEvent> soundEvent18 = registerSound(StringTable.getString(6163));

	public static final RegistryObject<SoundEvent> soundEvent19 = registerSound(StringTable.getString(6164));

	public static final RegistryObject<SoundEvent> soundEvent20 = registerSound(StringTable.getString(6165));

	public static final RegistryObject<SoundEvent> soundEvent21 = registerSound(StringTable.getString(6166));

	public static final RegistryObject<SoundEvent> soundEvent22 = registerSound(StringTable.getString(6167));

	public static final RegistryObject<SoundEvent> soundEvent23 = registerSound(StringTable.getString(6168));

	public static final RegistryObject<SoundEvent> soundEvent24 = registerSound(StringTable.getString(6169));

	public static final RegistryObject<SoundEvent> soundEvent25 = registerSound(StringTable.getString(6170));

	public static final RegistryObject<SoundEvent> soundEvent26 = registerSound(StringTable.getString(6171));

	public static final RegistryObject<SoundEvent> soundEvent27 = registerSound(StringTable.getString(6172));

	public static final RegistryObject<SoundEvent> soundEvent28 = registerSound(StringTable.getString(6173));

	public static final RegistryObject<SoundEvent> soundEvent29 = registerSound(StringTable.getString(2661));

	public static final RegistryObject<SoundEvent> soundEvent30 = registerSound(StringTable.getString(90));

	public static final RegistryObject<SoundEvent> soundEvent31 = registerSound(StringTable.getString(6174));

	public static final RegistryObject<SoundEvent> soundEvent32 = registerSound(StringTable.getString(6175));

	public static final RegistryObject<SoundEvent> soundEvent33 = registerSound(StringTable.getString(6176));

	public static final RegistryObject<SoundEvent> soundEvent34 = registerSound(StringTable.getString(6177));

	public static final RegistryObject<SoundEvent> soundEvent35 = registerSound(StringTable.getString(6178));

	public static final RegistryObject<SoundEvent> soundEvent36 = registerSound(StringTable.getString(6179));

	/**
	 * Adds one entry under name s in the register's namespace and returns its handle; get() on
	 * that handle only resolves after registration has run, so it must not be read while this
	 * class is still initialising.
	 */
	private static RegistryObject<SoundEvent> registerSound(String s) {
		// The supplier captures s and only runs when registration fires, so each SoundEvent is
		// created at that point and not when this class loads.
		return soundEvents.register(s, () -> SoundEvent.m_262824_(new ResourceLocation(StringTable.getString(72), s)));
	}
}
