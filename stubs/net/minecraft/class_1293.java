// Stand-in for Minecraft's StatusEffectInstance (intermediary class_1293): a plain record; duration -1 is endless.
package net.minecraft;

public record class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
}
