/*
 * Single-method contract for anything that returns a name string.
 */
package net.mcreator.voidcentury.support;

public interface NameSupplier {
	String getName();
}
