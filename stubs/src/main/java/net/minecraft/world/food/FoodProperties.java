// Stand-in for net.minecraft.world.food.FoodProperties (written from the mod's callers): what eating an item gives, made by its Builder.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean flagA;

    FoodProperties(int nutrition, float saturationModifier, boolean flagA) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
        this.flagA = flagA;
    }

    public int getNutrition() {
        return nutrition;
    }

    public float getSaturationModifier() {
        return saturationModifier;
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean flagA;

        /** nutrition */
        public Builder m_38760_(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        /** saturation modifier */
        public Builder m_38758_(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        /** a flag of the food (kept; nothing here reads it) */
        public Builder m_38765_() {
            this.flagA = true;
            return this;
        }

        /** build */
        public FoodProperties m_38767_() {
            return new FoodProperties(nutrition, saturationModifier, flagA);
        }
    }
}
