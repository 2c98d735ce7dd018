// Stand-in for Minecraft's resource manager: reads the JSON files of data packs that lie in folders.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public final class ResourceManager
{
    private final List<Path> packs;

    /** Packs are folders holding data/; a later pack overrides an earlier one's file of the same id. */
    public ResourceManager(List<Path> packs) {
        this.packs = List.copyOf(packs);
    }

    /** Every data/<namespace>/<folder>/**.json, keyed by namespace and the path below the folder, without .json. */
    public Map<Identifier, JsonElement> listJson(String folder) {
        Map<Identifier, JsonElement> files = new TreeMap<>();
        for (Path pack : packs) {
            Path data = pack.resolve("data");
            if (!Files.isDirectory(data)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path namespace : namespaces.sorted().toList()) {
                    Path root = namespace.resolve(folder);
                    if (!Files.isDirectory(root)) {
                        continue;
                    }
                    try (Stream<Path> walk = Files.walk(root)) {
                        for (Path file : walk.filter(path -> path.toString().endsWith(".json")).sorted().toList()) {
                            String path = root.relativize(file).toString().replace('\\', '/');
                            files.put(Identifier.fromNamespaceAndPath(namespace.getFileName().toString(), path.substring(0, path.length() - 5)),
                                    JsonParser.parseString(Files.readString(file)));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return files;
    }
}
