// Stand-in launcher: plays the game's and the loader's part for the mods on the class path, and no more.
package net.neoforged.fml.loading;

import com.titammods.hephaestus_tools.materials.MaterialId;
import com.titammods.hephaestus_tools.materials.MaterialManager;
import com.titammods.hephaestus_tools.tools.part.ToolPartItem;

import cy.jdkdigital.hephaestusmetalworks.recipe.HephaestusCastingRecipe;
import cy.jdkdigital.hephaestusmetalworks.util.RecipeHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.StandInJeiRuntime;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeMap;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RecipesReceivedEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLauncher
{
    private static final List<String> BASE_MODS = List.of("minecraft", "neoforge", "productivemetalworks", "hephaestus_tools", "hephaestusmetalworks");
    private static final String OWN_MOD = "hephaestusmetalworks";

    /** The @Mod, @EventBusSubscriber and @JeiPlugin classes that load found. */
    private static List<Class<?>> annotated = List.of();
    /** One bus per constructed mod, in load order. */
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();

    private StandInLauncher() {}

    public static void main(String[] args) throws Exception {
        List<String> positional = new ArrayList<>();
        List<String> extraMods = new ArrayList<>();
        String focus = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--mods" -> extraMods.addAll(Arrays.asList(args[++i].split(",")));
                case "--focus" -> focus = args[++i];
                default -> positional.add(args[i]);
            }
        }
        String command = positional.isEmpty() ? "" : positional.getFirst();
        switch (command) {
            case "boot" -> {
                load(extraMods, Dist.CLIENT);
                printRegistered();
            }
            case "data" -> {
                load(extraMods, Dist.CLIENT);
                data(Path.of(positional.get(1)));
            }
            case "cast" -> {
                load(extraMods, Dist.DEDICATED_SERVER);
                ServerLevel level = startServer(Path.of(positional.get(1)));
                cast(level, positional.get(2), positional.get(3), Integer.parseInt(positional.get(4)));
            }
            case "test" -> {
                load(extraMods, Dist.DEDICATED_SERVER);
                test(startServer(Path.of(positional.get(1))));
            }
            case "client" -> {
                List<String> mods = new ArrayList<>(extraMods);
                mods.add("jei");
                load(mods, Dist.CLIENT);
                client(startServer(Path.of(positional.get(1))), focus);
            }
            default -> {
                System.err.println("usage: boot | data <out> | cast <data> <cast> <fluid> <mB> | test <data> | client <data> [--focus fluid=<id>|part=<item>@<material>]  [--mods a,b]");
                System.exit(2);
            }
        }
    }

    /**
     * Sets the mod list, constructs each @Mod class with its own bus, registers the @EventBusSubscriber
     * classes of this dist, and fills every registry through a RegisterEvent on each mod bus.
     */
    public static void load(List<String> extraMods, Dist dist) throws Exception {
        List<String> mods = new ArrayList<>(BASE_MODS);
        extraMods.stream().filter(mod -> !mods.contains(mod)).forEach(mods::add);
        ModList.setLoadedMods(mods);
        Bootstrap.bootStrap();
        NeoForgeRegistries.FLUID_TYPES.keySet();

        annotated = annotatedClasses();
        Map<String, Class<?>> modClasses = new TreeMap<>();
        annotated.stream().filter(type -> type.isAnnotationPresent(Mod.class)).forEach(type -> modClasses.put(type.getAnnotation(Mod.class).value(), type));
        for (String modId : loadOrder(modClasses.keySet())) {
            IEventBus bus = BusBuilder.builder().build();
            MOD_BUSES.put(modId, bus);
            construct(modClasses.get(modId), bus, modId, dist);
        }
        for (Class<?> type : annotated) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                subscribe(type, MOD_BUSES.get(subscriber.modid()));
            }
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            MOD_BUSES.values().forEach(bus -> bus.post(new RegisterEvent(registry)));
        }
    }

    private static void construct(Class<?> modClass, IEventBus bus, String modId, Dist dist) throws ReflectiveOperationException {
        Constructor<?> constructor = modClass.getConstructors()[0];
        Object[] arguments = Arrays.stream(constructor.getParameterTypes()).map(type -> type == IEventBus.class ? bus
                : type == ModContainer.class ? new ModContainer(modId) : type == Dist.class ? dist : null).toArray();
        try {
            constructor.newInstance(arguments);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Mod " + modId + " failed to construct", e.getCause());
        }
    }

    /** Mod bus events go to the subscriber's mod bus, the rest to the game bus. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            if (bus == null) {
                throw new IllegalStateException(type.getName() + " subscribes to the bus of a mod that is not loaded");
            }
            bus.addListener(eventType, event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /** The mods by id, each after the mods its neoforge.mods.toml depends on. */
    private static List<String> loadOrder(Iterable<String> modIds) throws IOException {
        Map<String, List<String>> dependencies = new TreeMap<>();
        for (URL toml : Collections.list(StandInLauncher.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            String section = null;
            try (InputStream in = toml.openStream()) {
                for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                    line = line.trim();
                    if (line.startsWith("[[")) {
                        section = line.startsWith("[[dependencies.") ? line.substring(15, line.length() - 2) : null;
                    } else if (section != null && line.startsWith("modId")) {
                        // Only the modId lines under [[dependencies.<mod>]] are read, so each
                        // entry's type, side and ordering fields are ignored: every listed
                        // dependency that is present is constructed first, and an absent one is
                        // passed over, whereas FML places a dependency by its ordering field and
                        // refuses to start when a required one is missing.
                        dependencies.computeIfAbsent(section, mod -> new ArrayList<>()).add(line.split("\"")[1]);
                    }
                }
            }
        }
        List<String> order = new ArrayList<>();
        List<String> present = new ArrayList<>();
        modIds.forEach(present::add);
        present.forEach(mod -> visit(mod, present, dependencies, order));
        return order;
    }

    private static void visit(String mod, List<String> present, Map<String, List<String>> dependencies, List<String> order) {
        if (order.contains(mod)) {
            return;
        }
        dependencies.getOrDefault(mod, List.of()).stream().filter(present::contains).forEach(dependency -> visit(dependency, present, dependencies, order));
        order.add(mod);
    }

    /** The @Mod, @EventBusSubscriber and @JeiPlugin classes in the class path's folders, loaded but not initialised. */
    private static List<Class<?>> annotatedClasses() throws IOException {
        List<Class<?>> found = new ArrayList<>();
        for (Path root : classPathFolders()) {
            try (Stream<Path> walk = Files.walk(root)) {
                for (Path file : walk.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                    if (name.contains("-")) {
                        continue;
                    }
                    try {
                        Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, StandInLauncher.class.getClassLoader());
                        if (type.isAnnotationPresent(Mod.class) || type.isAnnotationPresent(EventBusSubscriber.class) || type.isAnnotationPresent(JeiPlugin.class)) {
                            found.add(type);
                        }
                    } catch (ReflectiveOperationException | LinkageError e) {
                        // Not a class this launcher can look at; mods keep their classes loadable.
                    }
                }
            }
        }
        return found;
    }

    private static List<Path> classPathFolders() {
        return Arrays.stream(System.getProperty("java.class.path").split(java.io.File.pathSeparator))
                .map(Path::of).filter(Files::isDirectory).toList();
    }

    private static void printRegistered() {
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            List<Identifier> own = registry.keySet().stream().filter(id -> id.getNamespace().equals(OWN_MOD)).toList();
            Map<Identifier, Identifier> aliases = new TreeMap<>(registry.aliases());
            aliases.values().removeIf(target -> !target.getNamespace().equals(OWN_MOD));
            if (own.isEmpty() && aliases.isEmpty()) {
                continue;
            }
            System.out.println(registry.key().location() + ": " + own.size() + " entries");
            own.forEach(id -> System.out.println("  " + id));
            aliases.forEach((from, to) -> System.out.println("  alias " + from + " -> " + to));
        }
    }

    /** A client data run: every mod bus gets GatherDataEvent.Client, then the providers it added run. */
    private static void data(Path out) throws Exception {
        DataGenerator generator = new DataGenerator(new PackOutput(out));
        // This lookup is backed only by the built-in registries, unlike the game's data run, whose
        // lookup also holds the data-driven registries such as biomes.
        HolderLookup.Provider lookup = new HolderLookup.Provider()
        {
            @Override
            @SuppressWarnings("unchecked")
            public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
                return (HolderLookup.RegistryLookup<T>) BuiltInRegistries.byKey((ResourceKey<Registry<Object>>) (ResourceKey<?>) key);
            }
        };
        GatherDataEvent.Client event = new GatherDataEvent.Client(generator, CompletableFuture.completedFuture(lookup));
        MOD_BUSES.values().forEach(bus -> bus.post(event));
        generator.run(System.out);
    }

    /**
     * A server's data load: the mods' own data and the pack folder; tags, then the tool materials, then
     * the recipes whose conditions hold.
     */
    public static ServerLevel startServer(Path pack) {
        List<Path> packs = new ArrayList<>(classPathFolders());
        packs.add(pack);
        ResourceManager resources = new ResourceManager(packs);
        TagLoader.load(resources, BuiltInRegistries.ITEM, "item", System.out::println);
        TagLoader.load(resources, BuiltInRegistries.FLUID, "fluid", System.out::println);
        TagLoader.load(resources, BuiltInRegistries.BLOCK, "block", System.out::println);
        MaterialManager.getInstance().load(resources);
        return new ServerLevel(RecipeManager.load(resources, System.out::println));
    }

    /** The casting table's part: the part casting recipe for this cast and fluid, its result and cost. */
    private static void cast(ServerLevel level, String castId, String fluidId, int amount) {
        ItemStack cast = new ItemStack(BuiltInRegistries.ITEM.getValueOrThrow(Identifier.parse(castId)));
        FluidStack fluid = new FluidStack(BuiltInRegistries.FLUID.getValueOrThrow(Identifier.parse(fluidId)), amount);
        RecipeHolder<HephaestusCastingRecipe> recipe = RecipeHelper.getPartCastingRecipe(level, cast, fluid);
        if (recipe == null) {
            System.out.println("No part casting recipe matches " + cast + " with " + fluid);
            return;
        }
        HephaestusCastingRecipe casting = recipe.value();
        ItemStack result = casting.getResultItem(level, fluid);
        System.out.println("recipe " + recipe.id().location());
        System.out.println("result " + result.getItem() + " of " + (result.getItem() instanceof ToolPartItem part ? part.getMaterial(result) : "no material"));
        System.out.println("cost " + casting.getFluidAmount(level, fluid));
    }

    /** The game's test server: every registered test function over the server's level, in registration order. */
    private static void test(ServerLevel level) {
        for (Identifier id : BuiltInRegistries.TEST_FUNCTION.keySet()) {
            try {
                BuiltInRegistries.TEST_FUNCTION.getValueOrThrow(id).accept(new GameTestHelper(level));
                System.out.println(id + ": passed");
            } catch (GameTestAssertException e) {
                System.out.println(id + ": failed: " + e.getMessage());
            } catch (UnsupportedOperationException e) {
                System.out.println(id + ": not run: " + e.getMessage());
            }
        }
    }

    /**
     * The server sends the recipe types mods asked for through their stream codecs; the client decodes
     * them, posts RecipesReceivedEvent and RegisterClientExtensionsEvent, and JEI loads its plugins.
     */
    private static void client(ServerLevel server, String focus) throws Exception {
        // The recipes reach the client as one in-memory byte array rather than over a network
        // connection; as with NeoForge's sync, only the recipe types listed on OnDatapackSyncEvent
        // are sent.
        OnDatapackSyncEvent sync = NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent());
        byte[] packet = sendRecipes(server.recipeAccess().recipeMap(), sync);
        NeoForge.EVENT_BUS.post(new RecipesReceivedEvent(receiveRecipes(packet)));

        RegisterClientExtensionsEvent extensions = new RegisterClientExtensionsEvent();
        MOD_BUSES.values().forEach(bus -> bus.post(extensions));
        extensions.getFluidTypeExtensions().forEach((type, client) -> System.out.printf("fluid type %s tint 0x%08x still %s flowing %s%n",
                type, client.getTintColor(), client.getStillTexture(), client.getFlowingTexture()));

        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> type : annotated) {
            if (type.isAnnotationPresent(JeiPlugin.class)) {
                plugins.add((IModPlugin) type.getConstructor().newInstance());
            }
        }
        StandInJeiRuntime.run(plugins, StandInJeiRuntime.focusGroup(focus == null ? List.of() : List.of(focus(focus))), System.out);
    }

    /** The recipe ids, serializer ids and recipe bytes of every asked-for type, as one packet. */
    @SuppressWarnings("unchecked")
    public static byte[] sendRecipes(RecipeMap recipes, OnDatapackSyncEvent sync) {
        List<RecipeHolder<?>> sent = recipes.values().stream().filter(recipe -> sync.getRecipeTypes().contains(recipe.value().getType())).toList();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        buffer.writeVarInt(sent.size());
        for (RecipeHolder<?> recipe : sent) {
            RecipeSerializer<Recipe<?>> serializer = (RecipeSerializer<Recipe<?>>) recipe.value().getSerializer();
            buffer.writeUtf(recipe.id().location().toString());
            buffer.writeUtf(BuiltInRegistries.RECIPE_SERIALIZER.getKey(serializer).toString());
            serializer.streamCodec().encode(buffer, recipe.value());
        }
        return buffer.toByteArray();
    }

    public static RecipeMap receiveRecipes(byte[] packet) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(packet);
        List<RecipeHolder<?>> received = new ArrayList<>();
        for (int i = buffer.readVarInt(); i > 0; i--) {
            ResourceKey<Recipe<?>> id = ResourceKey.create(Registries.RECIPE, Identifier.parse(buffer.readUtf()));
            RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValueOrThrow(Identifier.parse(buffer.readUtf()));
            received.add(new RecipeHolder<>(id, serializer.streamCodec().decode(buffer)));
        }
        return RecipeMap.create(received);
    }

    /** fluid=<id> focuses on a fluid as an input, part=<item>@<material> on a part as an output. */
    private static IFocus<?> focus(String focus) {
        String[] kind = focus.split("=", 2);
        if (kind[0].equals("fluid")) {
            return StandInJeiRuntime.focus(RecipeIngredientRole.INPUT, NeoForgeTypes.FLUID_STACK, new FluidStack(BuiltInRegistries.FLUID.getValueOrThrow(Identifier.parse(kind[1])), 1000));
        }
        String[] part = kind[1].split("@", 2);
        Item item = BuiltInRegistries.ITEM.getValueOrThrow(Identifier.parse(part[0]));
        ItemStack stack = item instanceof ToolPartItem partItem ? partItem.withMaterial(MaterialId.parse(part[1])) : new ItemStack(item);
        return StandInJeiRuntime.focus(RecipeIngredientRole.OUTPUT, VanillaTypes.ITEM_STACK, stack);
    }
}
