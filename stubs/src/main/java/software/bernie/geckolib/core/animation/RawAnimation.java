// Stand-in for software.bernie.geckolib.core.animation.RawAnimation (written from the mod's callers): an ordered list of animation stages.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class RawAnimation {
    /** How a stage plays: once, or looping. */
    public enum LoopType {
        PLAY_ONCE,
        LOOP
    }

    public record Stage(String animationName, LoopType loopType) {
    }

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        stages.add(new Stage(animationName, LoopType.PLAY_ONCE));
        return this;
    }

    public RawAnimation thenLoop(String animationName) {
        stages.add(new Stage(animationName, LoopType.LOOP));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return Collections.unmodifiableList(stages);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RawAnimation o && o.stages.equals(stages);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stages);
    }

    @Override
    public String toString() {
        return "RawAnimation" + stages;
    }
}
