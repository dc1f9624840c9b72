// Stand-in for net.minecraft.world.effect.MobEffects (written from the mod's callers).
package net.minecraft.world.effect;

/** The vanilla effects the mod uses (plain effects; named in comments by what the callers say). */
public class MobEffects {
    /** Slow falling. */
    public static final MobEffect f_19591_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    /**
     * Every effect here is a plain MobEffect with colour 0, no attribute modifiers and no
     * registration; in Minecraft each effect has its own colour, some, such as health boost, add
     * attribute modifiers, and all are registered.
     */
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    public static final MobEffect f_19600_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19604_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    /** Regeneration. */
    public static final MobEffect f_19605_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19610_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    public static final MobEffect f_19613_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    public static final MobEffect f_19615_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    public static final MobEffect f_19619_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19596_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    /** DARKNESS */
    public static final MobEffect f_216964_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    /** haste */
    public static final MobEffect f_19598_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    /** mining fatigue */
    public static final MobEffect f_19599_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    public static final MobEffect f_19606_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19603_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    public static final MobEffect f_19614_ = new MobEffect(MobEffectCategory.HARMFUL, 0);
    /** Health boost (BountyStats). */
    public static final MobEffect f_19616_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19620_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    /** Water breathing and night vision (misc.CoatEntity's riders). */
    public static final MobEffect f_19608_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
    public static final MobEffect f_19611_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
}
