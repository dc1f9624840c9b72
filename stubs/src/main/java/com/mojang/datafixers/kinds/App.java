// Stand-in for com.mojang.datafixers.kinds.App (written from the mod's callers): a value of kind F holding A.
package com.mojang.datafixers.kinds;

public interface App<F, A> {
}
