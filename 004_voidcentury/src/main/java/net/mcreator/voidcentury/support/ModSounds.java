/*
 * Declares the mod's sound events through one Forge deferred register, with one static
 * RegistryObject handle per sound. Every entry pairs a registry key with a supplier that builds a
 * SoundEvent for a ResourceLocation whose path is that same key. Forge runs each supplier only
 * when it fires the sound registry event, so until then the fields hold handles, not sounds. Most
 * entries go through registerSound. A few spell out the same body inline, and the last run reads
 * its strings from StringTable instead of StringDecoder.
 */
package net.mcreator.voidcentury.support;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Static fields initialize top to bottom, so the register must stay declared above every entry; an
 * entry moved above it would call register on a null field and fail class loading. registerSound
 * can sit at the bottom because it only runs when an initializer calls it, and by then the
 * register is already set.
 */
public class ModSounds {
   /**
    * Each sound's event location uses the mod namespace plus the same string as its registry key,
    * so key and location always match.
    */
   public static final DeferredRegister<SoundEvent> sounds = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, StringDecoder.lookup(3));
   /**
    * These first five entries spell out the same body that registerSound wraps; they behave
    * identically to the helper calls below.
    */
   public static final RegistryObject<SoundEvent> sound3014 = sounds.register(StringDecoder.lookup(3014), () -> SoundEvent.m_262824_(new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(3014))));
   /**
    * Each key must be unique within this register, since Forge refuses a name registered twice;
    * every field name carries the lookup index its key reads.
    */
   public static final RegistryObject<SoundEvent> sound3013 = sounds.register(StringDecoder.lookup(3013), () -> SoundEvent.m_262824_(new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(3013))));
   /**
    * Calling get() on one of these handles works only after the registry event has created the
    * entries; before that the handle holds no SoundEvent.
    */
   public static final RegistryObject<SoundEvent> sound3012 = sounds.register(StringDecoder.lookup(3012), () -> SoundEvent.m_262824_(new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(3012))));
   public static final RegistryObject<SoundEvent> sound3011 = sounds.register(StringDecoder.lookup(3011), () -> SoundEvent.m_262824_(new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(3011))));
   public static final RegistryObject<SoundEvent> sound3010 = sounds.register(StringDecoder.lookup(3010), () -> SoundEvent.m_262824_(new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(3010))));
   /**
    * From here each sound goes through registerSound, which reads the namespace from the same
    * lookup index 3 as the inline entries above, so it builds the same ResourceLocation they
    * would.
    */
   public static final RegistryObject<SoundEvent> sound3015 = registerSound(StringDecoder.lookup(3015));
   public static final RegistryObject<SoundEvent> sound3016 = registerSound(StringDecoder.lookup(3016));
   public static final RegistryObject<SoundEvent> sound3017 = registerSound(StringDecoder.lookup(3017));
   public static final RegistryObject<SoundEvent> sound3018 = registerSound(StringDecoder.lookup(3018));
   public static final RegistryObject<SoundEvent> sound3019 = registerSound(StringDecoder.lookup(3019));
   public static final RegistryObject<SoundEvent> sound3020 = registerSound(StringDecoder.lookup(3020));
   public static final RegistryObject<SoundEvent> sound3021 = registerSound(StringDecoder.lookup(3021));
   public static final RegistryObject<SoundEvent> sound3022 = registerSound(StringDecoder.lookup(3022));
   public static final RegistryObject<SoundEvent> sound3023 = registerSound(StringDecoder.lookup(3023));
   public static final RegistryObject<SoundEvent> sound3024 = registerSound(StringDecoder.lookup(3024));
   public static final RegistryObject<SoundEvent> sound3025 = registerSound(StringDecoder.lookup(3025));
   public static final RegistryObject<SoundEvent> sound3026 = registerSound(StringDecoder.lookup(3026));
   public static final RegistryObject<SoundEvent> sound3027 = registerSound(StringDecoder.lookup(3027));
   public static final RegistryObject<SoundEvent> sound3028 = registerSound(StringDecoder.lookup(3028));
   public static final RegistryObject<SoundEvent> sound3029 = registerSound(StringDecoder.lookup(3029));
   public static final RegistryObject<SoundEvent> sound3030 = registerSound(StringDecoder.lookup(3030));
   public static final RegistryObject<SoundEvent> sound3031 = registerSound(StringDecoder.lookup(3031));
   public static final RegistryObject<SoundEvent> sound1475 = registerSound(StringDecoder.lookup(1475));
   public static final RegistryObject<SoundEvent> sound4 = registerSound(StringDecoder.lookup(4));
   /**
    * Whatever string a lookup returns becomes a ResourceLocation path as well as the key, so it
    * has to be valid as a path.
    */
   public static final RegistryObject<SoundEvent> sound3032 = registerSound(StringDecoder.lookup(3032));
   /** The roar of part 001's misc.FearfulEntity (its SoundRegistry.roar, which no version of that register holds: a plain id). */
   public static final RegistryObject<SoundEvent> roar = sounds.register("roar", () -> SoundEvent.m_262824_(new ResourceLocation(StringDecoder.lookup(3), "roar")));
   /** Part 001's instrument sounds (soundEvent32-35 of its register misc/SoundRegistry, its own after the shared run, with their 001 ids); client.TavernPoses plays them. */
   public static final RegistryObject<SoundEvent> pianoSound = sounds.register(net.mcreator.voidcentury.misc.StringTable.getString(6175), () -> SoundEvent.m_262824_(new ResourceLocation(net.mcreator.voidcentury.misc.StringTable.getString(72), net.mcreator.voidcentury.misc.StringTable.getString(6175))));
   /**
    * In this run the namespace always comes from StringTable index 72, and key and path share one
    * index each (6175 to 6179), so each event location still matches its registry key.
    */
   public static final RegistryObject<SoundEvent> violinSound = sounds.register(net.mcreator.voidcentury.misc.StringTable.getString(6176), () -> SoundEvent.m_262824_(new ResourceLocation(net.mcreator.voidcentury.misc.StringTable.getString(72), net.mcreator.voidcentury.misc.StringTable.getString(6176))));
   public static final RegistryObject<SoundEvent> trioSound = sounds.register(net.mcreator.voidcentury.misc.StringTable.getString(6177), () -> SoundEvent.m_262824_(new ResourceLocation(net.mcreator.voidcentury.misc.StringTable.getString(72), net.mcreator.voidcentury.misc.StringTable.getString(6177))));
   public static final RegistryObject<SoundEvent> utaSound = sounds.register(net.mcreator.voidcentury.misc.StringTable.getString(6178), () -> SoundEvent.m_262824_(new ResourceLocation(net.mcreator.voidcentury.misc.StringTable.getString(72), net.mcreator.voidcentury.misc.StringTable.getString(6178))));
   /** Part 001's last sound (soundEvent36 of its register misc/SoundRegistry, a fuller version of this one, with its 001 id); built misc.DeathSoundHandler plays it. */
   public static final RegistryObject<SoundEvent> soundEvent36 = sounds.register(net.mcreator.voidcentury.misc.StringTable.getString(6179), () -> SoundEvent.m_262824_(new ResourceLocation(net.mcreator.voidcentury.misc.StringTable.getString(72), net.mcreator.voidcentury.misc.StringTable.getString(6179))));

   /**
    * The name is captured by the lambda and reused both as the registry key and as the path of the
    * ResourceLocation, so a sound's id and its event location cannot diverge.
    */
   private static RegistryObject<SoundEvent> registerSound(String name) {
      // Construction is deferred to the supplier so the SoundEvent is only built when Forge fires
      // the sound registry event.
      return sounds.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(StringDecoder.lookup(3), name)));
   }
}
