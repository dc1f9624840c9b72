// Stand-in for net.minecraft.sounds.SoundEvents (written from the mod's callers).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12537_ = of("f_12537_");
    public static final SoundEvent f_12643_ = of("f_12643_");
    public static final SoundEvent f_11700_ = of("f_11700_");
    public static final SoundEvent f_11666_ = of("f_11666_");
    public static final SoundEvent f_12412_ = of("f_12412_");
    /** A registry holder of a sound (callers take its value). */
    public static final Holder.Reference<SoundEvent> f_12211_ = new Holder.Reference<>(
            ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("sound_event")), new ResourceLocation("minecraft", "f_12211_")),
            of("f_12211_"));
    public static final SoundEvent f_12230_ = of("f_12230_");
    public static final SoundEvent f_12620_ = of("f_12620_");
    public static final SoundEvent f_215771_ = of("f_215771_");
    public static final SoundEvent f_215780_ = of("f_215780_");
    public static final SoundEvent f_12404_ = of("f_12404_");
    public static final SoundEvent f_12554_ = of("f_12554_");
    public static final Holder.Reference<SoundEvent> f_12210_ = new Holder.Reference<>(
            ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("sound_event")), new ResourceLocation("minecraft", "f_12210_")),
            of("f_12210_"));
    public static final SoundEvent f_11874_ = of("f_11874_");
    public static final SoundEvent f_11668_ = of("f_11668_");
    public static final SoundEvent f_11678_ = of("f_11678_");
    public static final SoundEvent f_11679_ = of("f_11679_");
    public static final SoundEvent f_11713_ = of("f_11713_");
    public static final SoundEvent f_11699_ = of("f_11699_");
    public static final SoundEvent f_11893_ = of("f_11893_");
    public static final SoundEvent f_11917_ = of("f_11917_");
    public static final SoundEvent f_12278_ = of("f_12278_");
    public static final SoundEvent f_12519_ = of("f_12519_");
    public static final SoundEvent f_215772_ = of("f_215772_");
    public static final SoundEvent f_215778_ = of("f_215778_");
    public static final SoundEvent f_215781_ = of("f_215781_");
    public static final SoundEvent f_12555_ = of("f_12555_");
    public static final SoundEvent f_12641_ = of("f_12641_");
    public static final SoundEvent f_12308_ = of("f_12308_");
    public static final SoundEvent f_12176_ = of("f_12176_");
    public static final SoundEvent f_11736_ = of("f_11736_");
    public static final SoundEvent f_11737_ = of("f_11737_");
    public static final SoundEvent f_11738_ = of("f_11738_");
    public static final SoundEvent f_11739_ = of("f_11739_");
    public static final SoundEvent f_11794_ = of("f_11794_");
    public static final SoundEvent f_11880_ = of("f_11880_");
    public static final SoundEvent f_11894_ = of("f_11894_");
    public static final SoundEvent f_11913_ = of("f_11913_");
    public static final SoundEvent f_11932_ = of("f_11932_");
    public static final SoundEvent f_11937_ = of("f_11937_");
    public static final SoundEvent f_11949_ = of("f_11949_");
    public static final SoundEvent f_11972_ = of("f_11972_");
    public static final SoundEvent f_12009_ = of("f_12009_");
    public static final SoundEvent f_12056_ = of("f_12056_");
    public static final SoundEvent f_12089_ = of("f_12089_");
    public static final SoundEvent f_12090_ = of("f_12090_");
    public static final SoundEvent f_12275_ = of("f_12275_");
    public static final SoundEvent f_12317_ = of("f_12317_");
    public static final SoundEvent f_12316_ = of("f_12316_");
    public static final SoundEvent f_12390_ = of("f_12390_");
    public static final SoundEvent f_12323_ = of("f_12323_");
    public static final SoundEvent f_12346_ = of("f_12346_");
    /** A registry holder of a sound (callers take its value). */
    public static final Holder.Reference<SoundEvent> f_12355_ = new Holder.Reference<>(
            ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("sound_event")), new ResourceLocation("minecraft", "f_12355_")),
            of("f_12355_"));
    public static final SoundEvent f_12363_ = of("f_12363_");
    public static final SoundEvent f_12455_ = of("f_12455_");
    public static final SoundEvent f_12508_ = of("f_12508_");
    public static final SoundEvent f_12558_ = of("f_12558_");
    public static final SoundEvent f_12563_ = of("f_12563_");
    public static final SoundEvent f_12598_ = of("f_12598_");
    public static final SoundEvent f_12603_ = of("f_12603_");
    public static final SoundEvent f_12608_ = of("f_12608_");
    public static final SoundEvent f_12619_ = of("f_12619_");
    public static final SoundEvent f_144243_ = of("f_144243_");
    public static final SoundEvent f_215762_ = of("f_215762_");
    public static final SoundEvent f_215769_ = of("f_215769_");
    public static final SoundEvent f_12381_ = of("f_12381_");
    public static final SoundEvent f_12313_ = of("f_12313_");

    private static SoundEvent of(String name) {
        // Every sound in this stub is named after its field, as minecraft:f_12537_, rather than by
        // the game's sound id, and the holders are built directly instead of coming from the sound
        // registry.
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
    }
    public static final SoundEvent f_11669_ = of("f_11669_");
    public static final SoundEvent f_11687_ = of("f_11687_");
    public static final SoundEvent f_11865_ = of("f_11865_");
    public static final SoundEvent f_11941_ = of("f_11941_");
    public static final SoundEvent f_11983_ = of("f_11983_");
    public static final SoundEvent f_11986_ = of("f_11986_");
    public static final SoundEvent f_12432_ = of("f_12432_");
    public static final SoundEvent f_12520_ = of("f_12520_");
    public static final SoundEvent f_11701_ = of("f_11701_");
    public static final SoundEvent f_11705_ = of("f_11705_");
    public static final SoundEvent f_11886_ = of("f_11886_");
    public static final SoundEvent f_11957_ = of("f_11957_");
    public static final SoundEvent f_12331_ = of("f_12331_");
    public static final SoundEvent f_12357_ = of("f_12357_");
    public static final SoundEvent f_12388_ = of("f_12388_");
    public static final SoundEvent f_12435_ = of("f_12435_");
    public static final SoundEvent f_11772_ = of("f_11772_");
    public static final SoundEvent f_12031_ = of("f_12031_");
    public static final SoundEvent f_12456_ = of("f_12456_");
    public static final SoundEvent f_12470_ = of("f_12470_");
    public static final SoundEvent f_11928_ = of("f_11928_");
    public static final SoundEvent f_11878_ = of("f_11878_");
    public static final SoundEvent f_12601_ = of("f_12601_");
    public static final SoundEvent f_11997_ = of("f_11997_");
    public static final SoundEvent f_12314_ = of("f_12314_");
    public static final SoundEvent f_11677_ = of("f_11677_");
    public static final SoundEvent f_11977_ = of("f_11977_");
    /** A registry holder of a sound (callers take its value). */
    public static final Holder.Reference<SoundEvent> f_12209_ = new Holder.Reference<>(
            ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("sound_event")), new ResourceLocation("minecraft", "f_12209_")),
            of("f_12209_"));
    public static final SoundEvent f_12437_ = of("f_12437_");
    public static final SoundEvent f_12521_ = of("f_12521_");
    public static final SoundEvent f_11852_ = of("f_11852_");
    public static final SoundEvent f_12417_ = of("f_12417_");
    public static final SoundEvent f_11745_ = of("f_11745_");
    public static final SoundEvent f_11773_ = of("f_11773_");
    public static final SoundEvent f_11777_ = of("f_11777_");
}
