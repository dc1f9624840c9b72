// Stand-in for software.bernie.geckolib.core.animation.AnimationController (written from the mod's callers): keeps the requested animation and runs its handler; no keyframes are played.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    public enum State {
        RUNNING,
        TRANSITIONING,
        PAUSED,
        STOPPED
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentRawAnimation;
    private State animationState = State.STOPPED;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> stateHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = stateHandler;
    }

    public String getName() {
        return name;
    }

    public T getAnimatable() {
        return animatable;
    }

    public int getTransitionLength() {
        return transitionLength;
    }

    /** Requests an animation; a new one starts running, the same one keeps its state. */
    public void setAnimation(RawAnimation rawAnimation) {
        if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        if (!rawAnimation.equals(currentRawAnimation) || animationState == State.STOPPED) {
            currentRawAnimation = rawAnimation;
            // A new animation is RUNNING at once here, whereas GeckoLib first moves the controller
            // through TRANSITIONING over transitionLength ticks, which this stub only stores.
            animationState = State.RUNNING;
        }
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentRawAnimation;
    }

    public State getAnimationState() {
        return animationState;
    }

    /** Forgets the current animation so the next request starts from its beginning. */
    public void forceAnimationReset() {
        // The current animation is cleared and the controller stopped at once, so
        // getCurrentRawAnimation gives null until the next setAnimation; GeckoLib only marks the
        // animation to be reloaded.
        currentRawAnimation = null;
        animationState = State.STOPPED;
    }

    public void stop() {
        animationState = State.STOPPED;
    }

    /** Runs the handler for one frame; a STOP result stops the controller. */
    public PlayState process(AnimationState<T> state) {
        state.setController(this);
        PlayState result = stateHandler.handle(state);
        if (result == PlayState.STOP)
            stop();
        return result;
    }
}
