// Stand-in for Minecraft's RecipeMap: the loaded recipes, by type and by id, in load order.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public final class RecipeMap
{
    public static final RecipeMap EMPTY = create(List.of());

    private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> byKey = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<RecipeHolder<?>>> byType = new LinkedHashMap<>();

    private RecipeMap() {}

    public static RecipeMap create(Iterable<RecipeHolder<?>> recipes) {
        RecipeMap map = new RecipeMap();
        for (RecipeHolder<?> recipe : recipes) {
            // A repeated id replaces the earlier holder here while both stay listed by type,
            // whereas Minecraft's immutable map builder throws on a repeated id.
            map.byKey.put(recipe.id(), recipe);
            map.byType.computeIfAbsent(recipe.value().getType(), type -> new ArrayList<>()).add(recipe);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> Collection<RecipeHolder<T>> byType(RecipeType<T> type) {
        return (Collection<RecipeHolder<T>>) (Collection<?>) byType.getOrDefault(type, List.of());
    }

    public RecipeHolder<?> byKey(ResourceKey<Recipe<?>> key) {
        return byKey.get(key);
    }

    public Collection<RecipeHolder<?>> values() {
        return byKey.values();
    }
}
