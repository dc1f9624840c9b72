// Stand-in for com.mojang.serialization.Codec (written from the mod's callers).
package com.mojang.serialization;

public class Codec<T> {
}
