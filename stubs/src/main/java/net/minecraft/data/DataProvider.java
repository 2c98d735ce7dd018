// Stand-in for Minecraft's DataProvider: only the members this mod calls.
package net.minecraft.data;

import com.google.common.hash.Hashing;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

public interface DataProvider
{
    CompletableFuture<?> run(CachedOutput output);

    String getName();

    /**
     * Writes the JSON with its keys sorted at every level, indented by two spaces. The write
     * happens at once; the future carries its failure, if any.
     */
    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path)
    {
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        byte[] bytes = (gson.toJson(sorted(json)) + "\n").getBytes(StandardCharsets.UTF_8);
        try {
            output.writeIfNeeded(path, bytes, Hashing.sha256().hashBytes(bytes));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    private static JsonElement sorted(JsonElement json)
    {
        if (json instanceof JsonObject object) {
            Map<String, JsonElement> entries = new TreeMap<>(object.asMap());
            JsonObject result = new JsonObject();
            entries.forEach((key, value) -> result.add(key, sorted(value)));
            return result;
        }
        if (json instanceof JsonArray array) {
            JsonArray result = new JsonArray();
            array.forEach(element -> result.add(sorted(element)));
            return result;
        }
        return json;
    }
}
