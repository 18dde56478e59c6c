// Stand-in for Minecraft's long tag (the host game is not rebuilt): it holds its value, equal by value.
package net.minecraft;

public record class_2503(long value) {

    public static class_2503 method_23251(long value) {
        return new class_2503(value);
    }
}
