/*
 * Holds the race variant picker's two tables; both list indices 0, 1 and 2, so either race is
 * offered the same three variants.
 */
package net.mcreator.voidcentury.misc;

/**
 * Written from its caller RaceVariantScreen (no part holds it): the variant tables, one row per variant the picker
 * offers; layoutTable serves the race of entry 1430 and profileTable every other race. Each row is the variant's index.
 */
public final class FlagTables {
   public static final int[] layoutTable = {0, 1, 2};
   public static final int[] profileTable = {0, 1, 2};

   private FlagTables() {
   }
}
