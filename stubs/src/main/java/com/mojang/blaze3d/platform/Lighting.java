// Stand-in for com.mojang.blaze3d.platform.Lighting (written from the mod's callers): no lights here.
package com.mojang.blaze3d.platform;

public class Lighting {
    private Lighting() {
    }

    /** setupForEntityInInventory */
    public static void m_166384_() {
    }

    /** setupFor3DItems */
    public static void m_84931_() {
    }
}
