// Stand-in for net.minecraft.world.level.entity.EntityTypeTest (written from the mod's callers): a type filter that casts or answers null.
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
    /** forClass */
    static <B, T extends B> EntityTypeTest<B, T> m_156916_(Class<T> type) {
        return new EntityTypeTest<>() {
            @Override
            public T m_141992_(B base) {
                return type.isInstance(base) ? type.cast(base) : null;
            }

            @Override
            public Class<? extends B> m_142225_() {
                return type;
            }
        };
    }

    /** tryCast */
    T m_141992_(B base);

    /** getBaseClass */
    Class<? extends B> m_142225_();
}
