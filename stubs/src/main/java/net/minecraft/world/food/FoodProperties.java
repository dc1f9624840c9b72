// Stand-in for net.minecraft.world.food.FoodProperties (written from the mod's callers): what eating an item gives.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean canAlwaysEat;

    FoodProperties(int nutrition, float saturationModifier, boolean canAlwaysEat) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
        this.canAlwaysEat = canAlwaysEat;
    }

    /** Nutrition. */
    public int m_38744_() {
        return nutrition;
    }

    /** Saturation modifier. */
    public float m_38745_() {
        return saturationModifier;
    }

    /** Can be eaten when not hungry. */
    public boolean m_38747_() {
        return canAlwaysEat;
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;

        /** Nutrition. */
        public Builder m_38760_(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        /** Saturation modifier. */
        public Builder m_38758_(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        /** Can be eaten when not hungry. */
        public Builder m_38765_() {
            this.canAlwaysEat = true;
            return this;
        }

        /** Builds the food properties. */
        public FoodProperties m_38767_() {
            return new FoodProperties(nutrition, saturationModifier, canAlwaysEat);
        }
    }
}
