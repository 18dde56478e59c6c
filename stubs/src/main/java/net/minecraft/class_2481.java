// Stand-in for Minecraft's byte tag (the host game is not rebuilt): it holds its value, equal by value.
package net.minecraft;

public record class_2481(byte value) {

    public static class_2481 method_23233(byte value) {
        return new class_2481(value);
    }
}
