// Stand-in for net.minecraft.world.item.TooltipFlag (written from the mod's callers).
package net.minecraft.world.item;

public interface TooltipFlag {
    /** Whether advanced tooltips are shown. */
    boolean m_7050_();

    enum Default implements TooltipFlag {
        NORMAL(false),
        ADVANCED(true);

        private final boolean advanced;

        Default(boolean advanced) {
            this.advanced = advanced;
        }

        @Override
        public boolean m_7050_() {
            return advanced;
        }
    }
}
