// Stand-in for Minecraft's int tag (the host game is not rebuilt): it holds its value, equal by value.
package net.minecraft;

public record class_2497(int value) {

    public static class_2497 method_23247(int value) {
        return new class_2497(value);
    }
}
