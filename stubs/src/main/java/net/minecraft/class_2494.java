// Stand-in for Minecraft's float tag (the host game is not rebuilt): it holds its value, equal by value.
package net.minecraft;

public record class_2494(float value) {

    public static class_2494 method_23244(float value) {
        return new class_2494(value);
    }
}
