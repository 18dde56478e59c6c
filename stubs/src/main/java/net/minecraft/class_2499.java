// Stand-in for Minecraft's list tag (the host game is not rebuilt), only named as a type argument here.
package net.minecraft;

public class class_2499 {
}
