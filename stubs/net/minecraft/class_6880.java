// Stand-in for Minecraft's RegistryEntry (intermediary class_6880): an entry with a readable name.
package net.minecraft;

public record class_6880<T>(String name) {
}
