// Stand-in for Minecraft's WeightedList: only the members this mod calls (single entries, weight 1).
package net.minecraft.util.random;

import java.util.List;

public final class WeightedList<T>
{
    private final List<T> entries;

    private WeightedList(List<T> entries)
    {
        this.entries = entries;
    }

    public static <T> WeightedList<T> of(T value)
    {
        return new WeightedList<>(List.of(value));
    }

    public List<T> unwrap()
    {
        return entries;
    }
}
