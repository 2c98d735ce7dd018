package cy.jdkdigital.hephaestusmetalworks;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInLauncher;

/**
 * Runs the mod on the stand-in launcher: in a new JVM for each command (the registries are filled
 * once per JVM), or loaded once into the test JVM with the base mods.
 */
final class Launch
{
    private static Path data;
    private static ServerLevel server;

    private Launch() {}

    /** The launcher's output; fails when it exits non-zero. */
    static String run(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "--sun-misc-unsafe-memory-access=allow", "-cp", System.getProperty("java.class.path"), StandInLauncher.class.getName()));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new AssertionError("launcher " + String.join(" ", args) + " failed:\n" + out);
        }
        return out;
    }

    /** One data run shared by the tests that read the generated data. */
    static synchronized Path data() throws IOException, InterruptedException {
        if (data == null) {
            Path out = Files.createTempDirectory("hephaestusmetalworks-data");
            run("data", out.toString());
            data = out;
        }
        return data;
    }

    /** The base mods loaded into this JVM, with a server holding their own data only. */
    static synchronized ServerLevel server() throws Exception {
        if (server == null) {
            StandInLauncher.load(List.of(), Dist.CLIENT);
            server = StandInLauncher.startServer(Files.createTempDirectory("hephaestusmetalworks-empty"));
        }
        return server;
    }
}
