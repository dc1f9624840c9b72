#!/bin/sh
# Starts the stand-in launcher (standin.launcher.Launcher) on the compiled mod: run `mvn -o -q compile` first.
# Reads standard input: "/command" runs as the player, "tick N" runs N server ticks, "stop" ends.
# (The exec plugin is not in the offline Maven repository, so the class path is put together here.)
cd "$(dirname "$0")/.." || exit 1
R="${M2_REPO:-$HOME/.m2/repository}"
CP="stubs/target/classes:mod/target/classes"
for j in \
  com/google/code/gson/gson/2.10.1/gson-2.10.1.jar \
  com/google/guava/guava/32.1.2-jre/guava-32.1.2-jre.jar \
  com/google/guava/failureaccess/1.0.1/failureaccess-1.0.1.jar \
  org/apache/logging/log4j/log4j-api/2.20.0/log4j-api-2.20.0.jar \
  org/apache/logging/log4j/log4j-core/2.20.0/log4j-core-2.20.0.jar \
  it/unimi/dsi/fastutil/8.5.12/fastutil-8.5.12.jar \
  org/joml/joml/1.10.5/joml-1.10.5.jar \
  net/jodah/typetools/0.6.3/typetools-0.6.3.jar \
  org/ow2/asm/asm/9.5/asm-9.5.jar \
  org/jetbrains/annotations/24.0.1/annotations-24.0.1.jar \
  net/fabricmc/sponge-mixin/0.15.4+mixin.0.8.7/sponge-mixin-0.15.4+mixin.0.8.7.jar \
  io/github/llamalad7/mixinextras-common/0.4.1/mixinextras-common-0.4.1.jar \
  org/lwjgl/lwjgl/3.3.1/lwjgl-3.3.1.jar \
  org/lwjgl/lwjgl-glfw/3.3.1/lwjgl-glfw-3.3.1.jar
do
  CP="$CP:$R/$j"
done
exec java -cp "$CP" standin.launcher.Launcher "$@"
