/*
 * Registers fourteen sound events in the "voidcentury" namespace, each keyed by a ResourceLocation
 * whose path equals its registry name. GEAR5_MUSIC is written out inline. The thirteen other
 * entries go through the haki helper, which builds the same name and location pair from one
 * string.
 */
package net.mcreator.voidcentury.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class VoidCenturyModSounds {
    public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS,
                                                                                        "voidcentury");
    
    /**
     * This does by hand exactly what haki would do for "gear5_music", so the two names must be
     * kept equal if either is edited.
     */
    public static final RegistryObject<SoundEvent> GEAR5_MUSIC = REGISTRY.register("gear5_music",
            () -> SoundEvent.m_262824_(new ResourceLocation("voidcentury", "gear5_music")));
    
    public static final RegistryObject<SoundEvent> HAKI_JOYBOY = haki("haki_joyboy");
    public static final RegistryObject<SoundEvent> HAKI_JOYBOY_PLAYER = haki("haki_joyboy_player");
    public static final RegistryObject<SoundEvent> HAKI_KATAKURI = haki("haki_katakuri");
    public static final RegistryObject<SoundEvent> HAKI_KID = haki("haki_kid");
    public static final RegistryObject<SoundEvent> HAKI_LUFFY = haki("haki_luffy");
    public static final RegistryObject<SoundEvent> HAKI_RAYLEIGH = haki("haki_rayleigh");
    public static final RegistryObject<SoundEvent> HAKI_ROGER = haki("haki_roger");
    public static final RegistryObject<SoundEvent> HAKI_SHANKS = haki("haki_shanks");
    public static final RegistryObject<SoundEvent> HAKI_ZORO = haki("haki_zoro");
    public static final RegistryObject<SoundEvent> HAKI_DOFLAMINGO = haki("haki_doflamingo");
    public static final RegistryObject<SoundEvent> HAKI_DOUGLAS_BULLET = haki("haki_douglas_bullet");
    public static final RegistryObject<SoundEvent> ARMAMENT_HAKI = haki("armament_haki");
    public static final RegistryObject<SoundEvent> ARMAMENT_HAKI_LEVEL10 = haki("armament_haki_level10");
    
    /**
     * Field initializers call this method, so REGISTRY must be declared above them. Otherwise it
     * would still be null here and registration would throw, an ordering the compiler does not
     * check through a method call. The lambda captures name, so each sound gets its own location:
     * "haki_zoro" yields voidcentury:haki_zoro.
     */
    private static RegistryObject<SoundEvent> haki(String name) {
        return REGISTRY.register(name,
                                 () -> SoundEvent.m_262824_(new ResourceLocation("voidcentury", name)));
    }
}
