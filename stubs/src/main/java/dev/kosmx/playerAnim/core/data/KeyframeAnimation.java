// Stand-in for dev.kosmx.playerAnim.core.data.KeyframeAnimation (playerAnimator): keyframe data, known here by name only.
package dev.kosmx.playerAnim.core.data;

public class KeyframeAnimation {
    public final String name;

    public KeyframeAnimation(String name) {
        this.name = name;
    }

    /** Extra data read with the animation (its name, author, ...). */
    public final java.util.Map<String, Object> extraData = new java.util.HashMap<>();

    private final java.util.Map<String, StateCollection> parts = new java.util.HashMap<>();

    /** The part of that name, or null when the animation has none. */
    public StateCollection getPart(String name) {
        return parts.get(name);
    }

    /** The part of that name, made (not bendable) when missing: for building animations. */
    public StateCollection part(String name) {
        return parts.computeIfAbsent(name, key -> new StateCollection(false));
    }

    /** A builder holding copies of this animation's parts and extra data. */
    public AnimationBuilder mutableCopy() {
        AnimationBuilder builder = new AnimationBuilder(name);
        builder.extraData.putAll(extraData);
        parts.forEach((key, part) -> builder.parts.put(key, part.copy()));
        builder.rightArm = builder.limb("rightArm");
        builder.leftArm = builder.limb("leftArm");
        builder.rightLeg = builder.limb("rightLeg");
        builder.leftLeg = builder.limb("leftLeg");
        builder.body = builder.limb("body");
        return builder;
    }

    /** A builder of a new animation; the limbs are bendable parts. */
    public static class AnimationBuilder {
        private final String name;
        private final java.util.Map<String, StateCollection> parts = new java.util.HashMap<>();
        public final java.util.Map<String, Object> extraData = new java.util.HashMap<>();
        public StateCollection rightArm;
        public StateCollection leftArm;
        public StateCollection rightLeg;
        public StateCollection leftLeg;
        public StateCollection body;

        public AnimationBuilder(String name) {
            this.name = name;
        }

        private StateCollection limb(String key) {
            StateCollection part = parts.computeIfAbsent(key, k -> new StateCollection(true));
            part.isBendable = true;
            return part;
        }

        public KeyframeAnimation build() {
            KeyframeAnimation built = new KeyframeAnimation(name);
            built.extraData.putAll(extraData);
            parts.forEach((key, part) -> built.parts.put(key, part.copy()));
            return built;
        }
    }

    /** One body part's channels. */
    public static class StateCollection {
        /**
         * Only four channels here; playerAnimator's parts also carry x, y, z and yaw.
         */
        public boolean isBendable;
        public final State pitch = new State(0f);
        public final State roll = new State(0f);
        public final State bend = new State(0f);
        public final State bendDirection = new State(0f);

        public StateCollection(boolean bendable) {
            this.isBendable = bendable;
        }

        /** Switches every channel of the part on or off. */
        public void setEnabled(boolean enabled) {
            for (State state : new State[] {pitch, roll, bend, bendDirection})
                state.setEnabled(enabled);
        }

        StateCollection copy() {
            StateCollection copy = new StateCollection(isBendable);
            for (State[] pair : new State[][] {{pitch, copy.pitch}, {roll, copy.roll}, {bend, copy.bend}, {bendDirection, copy.bendDirection}}) {
                pair[1].keyFrames.addAll(pair[0].keyFrames);
                pair[1].enabled = pair[0].enabled;
            }
            return copy;
        }

        /** One channel: its keyframes in the order added. */
        public static class State {
            public final float defaultValue;
            private final java.util.List<KeyFrame> keyFrames = new java.util.ArrayList<>();
            private boolean enabled;

            public State(float defaultValue) {
                this.defaultValue = defaultValue;
            }

            public java.util.List<KeyFrame> getKeyFrames() {
                return keyFrames;
            }

            public boolean addKeyFrame(int tick, float value, dev.kosmx.playerAnim.core.util.Ease ease) {
                return keyFrames.add(new KeyFrame(tick, value, ease));
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public boolean isEnabled() {
                return enabled;
            }
        }
    }

    /** A value at a tick, eased towards the next. */
    public static class KeyFrame {
        public final int tick;
        public final float value;
        public final dev.kosmx.playerAnim.core.util.Ease ease;

        public KeyFrame(int tick, float value, dev.kosmx.playerAnim.core.util.Ease ease) {
            this.tick = tick;
            this.value = value;
            this.ease = ease;
        }
    }
}
