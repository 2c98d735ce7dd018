// Stand-in for Minecraft's DyeColor: only the colour this mod calls.
package net.minecraft.world.item;

public enum DyeColor
{
    BLACK
}
