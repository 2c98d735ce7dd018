// Stand-in for NeoForge's LanguageProvider: only the members this mod calls.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Writes the translations added in addTranslations to assets/<modId>/lang/<locale>.json.
 */
public abstract class LanguageProvider implements DataProvider
{
    private final PackOutput output;
    private final String modId;
    private final String locale;
    private final Map<String, String> translations = new LinkedHashMap<>();

    protected LanguageProvider(PackOutput output, String modId, String locale)
    {
        this.output = output;
        this.modId = modId;
        this.locale = locale;
    }

    protected abstract void addTranslations();

    @Override
    public CompletableFuture<?> run(CachedOutput cache)
    {
        translations.clear();
        addTranslations();
        JsonObject json = new JsonObject();
        translations.forEach(json::addProperty);
        // This writes a file even when no translations were added, while NeoForge's provider
        // writes no file in that case.
        return DataProvider.saveStable(cache, json, output.getOutputFolder(PackOutput.Target.RESOURCE_PACK)
                .resolve(modId).resolve("lang").resolve(locale + ".json"));
    }

    @Override
    public String getName()
    {
        return "Languages: " + locale;
    }

    public void add(Block block, String name)
    {
        add(block.getDescriptionId(), name);
    }

    public void add(Item item, String name)
    {
        add(item.getDescriptionId(), name);
    }

    public void add(String key, String value)
    {
        if (translations.putIfAbsent(key, value) != null) {
            throw new IllegalStateException("Duplicate translation key " + key);
        }
    }
}
