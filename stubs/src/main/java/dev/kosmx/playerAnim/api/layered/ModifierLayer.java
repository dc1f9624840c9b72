// Stand-in for dev.kosmx.playerAnim.api.layered.ModifierLayer (playerAnimator): a layer holding the animation it was last given.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;

public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;
    private AbstractFadeModifier lastFade;

    public ModifierLayer() {
    }

    public ModifierLayer(T animation) {
        this.animation = animation;
    }

    public T getAnimation() {
        return animation;
    }

    public void setAnimation(T animation) {
        this.animation = animation;
    }

    /** Replaces the animation; the fade is only recorded (nothing is rendered here). */
    public void replaceAnimationWithFade(AbstractFadeModifier fade, T animation) {
        this.lastFade = fade;
        this.animation = animation;
    }

    /** The same with a flag the caller passes along; the fade is only recorded here too. */
    public void replaceAnimationWithFade(AbstractFadeModifier fade, T animation, boolean flag) {
        // The flag is dropped here; in playerAnimator it decides whether to fade in when no
        // animation played before.
        replaceAnimationWithFade(fade, animation);
    }

    private final java.util.List<dev.kosmx.playerAnim.api.layered.modifier.AbstractModifier> modifiers = new java.util.ArrayList<>();

    /** Adds a modifier after the others (kept, not applied: nothing is rendered here). */
    public void addModifierLast(dev.kosmx.playerAnim.api.layered.modifier.AbstractModifier modifier) {
        modifiers.add(modifier);
    }

    public java.util.List<dev.kosmx.playerAnim.api.layered.modifier.AbstractModifier> getModifiers() {
        return modifiers;
    }

    public AbstractFadeModifier getLastFade() {
        return lastFade;
    }

    /** Active while it holds an animation that is active. */
    @Override
    public boolean isActive() {
        return animation != null && animation.isActive();
    }
}
