// Stand-in for com.kleiders.kleidersplayerrenderer.procedures.TestProcedure (a Kleiders class the mod's mixins target; bare).
package com.kleiders.kleidersplayerrenderer.procedures;

public class TestProcedure {
}
