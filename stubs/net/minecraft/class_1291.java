// Stand-in for Minecraft's StatusEffect (intermediary class_1291): a type only, named by the mod.
package net.minecraft;

public class class_1291 {
}
