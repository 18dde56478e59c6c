// Stand-in for Minecraft's short tag (the host game is not rebuilt): it holds its value, equal by value.
package net.minecraft;

public record class_2516(short value) {

    public static class_2516 method_23254(short value) {
        return new class_2516(value);
    }
}
