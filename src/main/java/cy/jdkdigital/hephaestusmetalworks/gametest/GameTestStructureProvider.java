package cy.jdkdigital.hephaestusmetalworks.gametest;

import com.google.common.hash.Hashing;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.zip.GZIPOutputStream;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;

/**
 * Writes the empty 7x7x7 structure that every generated test instance names, as gzipped NBT. The
 * tests place the blocks they need themselves.
 */
public class GameTestStructureProvider implements DataProvider {
    private static final Identifier STRUCTURE = Identifier.fromNamespaceAndPath("hephaestusmetalworks", "empty_7x7");
    private static final int SIZE = 7;
    /**
     * The game data version the structure is stamped with.
     */
    private static final int DATA_VERSION = 4671;

    // NBT tag type ids.
    private static final int TAG_END = 0;
    private static final int TAG_INT = 3;
    private static final int TAG_LIST = 9;
    private static final int TAG_COMPOUND = 10;

    private final PackOutput.PathProvider structurePath;

    public GameTestStructureProvider(PackOutput output) {
        this.structurePath = output.createPathProvider(PackOutput.Target.DATA_PACK, "structure");
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        try {
            byte[] nbt = emptyStructure();
            cache.writeIfNeeded(structurePath.file(STRUCTURE, "nbt"), nbt, Hashing.sha256().hashBytes(nbt));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    /**
     * The root compound: DataVersion, size [7, 7, 7] and empty palette, blocks and entities lists.
     */
    private static byte[] emptyStructure() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes))) {
            // The root compound has an empty name.
            tagHeader(out, TAG_COMPOUND, "");

            tagHeader(out, TAG_INT, "DataVersion");
            out.writeInt(DATA_VERSION);

            tagHeader(out, TAG_LIST, "size");
            out.writeByte(TAG_INT);
            out.writeInt(3);
            for (int i = 0; i < 3; i++) {
                out.writeInt(SIZE);
            }

            emptyList(out, "palette");
            emptyList(out, "blocks");
            emptyList(out, "entities");

            // Closes the root compound.
            out.writeByte(TAG_END);
        }
        return bytes.toByteArray();
    }

    /**
     * A named tag's type and name; writeUTF gives the length-prefixed modified UTF-8 that NBT uses.
     */
    private static void tagHeader(DataOutputStream out, int type, String name) throws IOException {
        out.writeByte(type);
        out.writeUTF(name);
    }

    /**
     * An empty list names no element type.
     */
    private static void emptyList(DataOutputStream out, String name) throws IOException {
        tagHeader(out, TAG_LIST, name);
        out.writeByte(TAG_END);
        out.writeInt(0);
    }

    @Override
    public String getName() {
        return "Hephaestus Metalworks Game Test Structures";
    }
}
