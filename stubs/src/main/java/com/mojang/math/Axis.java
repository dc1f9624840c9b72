// Stand-in for com.mojang.math.Axis (written from the mod's callers).
package com.mojang.math;

public class Axis {
}
