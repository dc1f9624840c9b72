// Stand-in for net.minecraftforge.client.event.InputEvent (written from the mod's callers).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
    protected InputEvent() {
    }

    @Cancelable
    public static class MouseScrollingEvent extends InputEvent {
        /**
         * Forge's event also reports which mouse buttons are held; this stub keeps only the delta
         * and the position.
         */
        private final double scrollDelta;
        private final double mouseX;
        private final double mouseY;

        public MouseScrollingEvent(double scrollDelta, double mouseX, double mouseY) {
            this.scrollDelta = scrollDelta;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public double getScrollDelta() {
            return scrollDelta;
        }

        public double getMouseX() {
            return mouseX;
        }

        public double getMouseY() {
            return mouseY;
        }
    }

    /** Posted when a keyboard key is pressed, released or repeats (action 1 = press, 0 = release, 2 = repeat). */
    public static class Key extends InputEvent {
        private final int key;
        private final int scanCode;
        private final int action;
        private final int modifiers;

        public Key(int key, int scanCode, int action, int modifiers) {
            this.key = key;
            this.scanCode = scanCode;
            this.action = action;
            this.modifiers = modifiers;
        }

        public int getKey() {
            return key;
        }

        public int getScanCode() {
            return scanCode;
        }

        public int getAction() {
            return action;
        }

        public int getModifiers() {
            return modifiers;
        }
    }

    /** A click of the attack, use or pick-block key; the stand-in names the key by kind (ATTACK, USE, PICK). */
    @Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent {
        /**
         * Forge tells the kind apart by comparing its KeyMapping with the game's attack, use and
         * pick keys; this stub takes a plain int and has no getKeyMapping.
         */
        public static final int ATTACK = 0, USE = 1, PICK = 2;
        private final int kind;
        private final net.minecraft.world.InteractionHand hand;
        private boolean swingHand = true;

        public InteractionKeyMappingTriggered(int kind, net.minecraft.world.InteractionHand hand) {
            this.kind = kind;
            this.hand = hand;
        }

        public boolean isAttack() {
            return kind == ATTACK;
        }

        public boolean isUseItem() {
            return kind == USE;
        }

        public boolean isPickBlock() {
            return kind == PICK;
        }

        public net.minecraft.world.InteractionHand getHand() {
            return hand;
        }

        public boolean shouldSwingHand() {
            return swingHand;
        }

        public void setSwingHand(boolean value) {
            swingHand = value;
        }
    }
}
