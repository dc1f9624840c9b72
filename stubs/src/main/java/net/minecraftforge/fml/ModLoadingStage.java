// Stand-in for Forge's loading stages.
package net.minecraftforge.fml;

public enum ModLoadingStage { ERROR, VALIDATE, CONSTRUCT, COMMON_SETUP, SIDED_SETUP, ENQUEUE_IMC, PROCESS_IMC, COMPLETE, DONE }
