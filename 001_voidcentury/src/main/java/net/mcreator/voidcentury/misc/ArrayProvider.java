/*
 * Supplies an array of doubles through one getter.
 */
package net.mcreator.voidcentury.misc;

public interface ArrayProvider {
    double[] getValues();
}
