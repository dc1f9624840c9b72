// Stand-in for io.github.kosmx.bendylib.ICuboid (bendylib, written from the mod's callers): a cuboid that can stand in for a model part's cube.
package io.github.kosmx.bendylib;

public interface ICuboid {
}
