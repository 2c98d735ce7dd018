/*
 * Builds a fixed catalog of materials for Hephaestus Tools and exposes it through ALL and two
 * filtered views. Each entry is assembled by the private Builder, which starts from defaults and
 * applies fluent calls. Those defaults are a molten_<name> fluid path, METAL shape, temperature
 * 1000 and an ingredient tag chosen by shape. build() then freezes the entry into an immutable
 * Material record and completes any head stats with handle multipliers and binding durability.
 * Source decides the fluid namespace and any required mod. A Yield names a second fluid namespace
 * whose activity is checked against loaded mods at call time.
 */
package cy.jdkdigital.hephaestusmetalworks.registry;

import com.titammods.hephaestus_tools.materials.tier.BuiltInTiers;

import cy.jdkdigital.hephaestusmetalworks.HephaestusMetalworks;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

/**
 * The materials this addon integrates into Hephaestus Tools. Each material declares
 * the fluid it casts from and its optional head-part stats.
 */
public final class ModMaterials
{
    // Declared before ALL, which refers to them while it is being built.
    private static final Yield SILENT_GEAR_METALWORKS =
        new Yield(HephaestusMetalworks.SGEAR_METALWORKS, List.of(HephaestusMetalworks.SGEAR_METALWORKS));

    /**
     * Same namespace as SILENT_GEAR_METALWORKS, but active() also needs the silentgems mod loaded,
     * so gem materials only yield there when both mods are present.
     */
    private static final Yield SILENT_GEAR_METALWORKS_GEMS =
        new Yield(HephaestusMetalworks.SGEAR_METALWORKS, List.of(HephaestusMetalworks.SGEAR_METALWORKS, "silentgems"));

    /**
     * Only static data and helpers live here, so the class cannot be instantiated.
     */
    private ModMaterials() {}

    /**
     * The namespace is where the material's fluid is looked up (see fluidId), and a null
     * requiredMod means the material needs no extra mod.
     */
    public enum Source
    {
        VANILLA("minecraft", null),
        METALWORKS("productivemetalworks", null),
        MYSTICALAGRADDITIONS("mysticalagradditions", "mysticalagradditions"),
        OWN("hephaestusmetalworks", null);

        public final String namespace;
        @Nullable
        public final String requiredMod;

        Source(String namespace, @Nullable String requiredMod) {
            this.namespace = namespace;
            this.requiredMod = requiredMod;
        }
    }

    /** Fluid amounts for one unit, one nugget and one block of each shape. */
    public enum Shape
    {
        /**
         * Nine nuggets make one unit (9 × 10 = 90) and a block is nine units (9 × 90 = 810).
         */
        METAL(90, 10, 810),
        /**
         * A block is nine units (9 × 100 = 900); the nugget amount is zero for this shape.
         */
        GEM(100, 0, 900);

        public final int unit;
        public final int nugget;
        public final int block;

        Shape(int unit, int nugget, int block) {
            this.unit = unit;
            this.nugget = nugget;
            this.block = block;
        }
    }

    /** Forms an item can take for casting and melting. */
    public enum Form
    {
        INGOT,
        NUGGET,
        GEM,
        BLOCK
    }

    /** A namespace that also provides this material's molten fluid, active once all of {@code mods} are loaded. */
    public record Yield(String namespace, List<String> mods)
    {
        /**
         * Checked against ModList on each call, not cached; an empty mods list gives true, since
         * allMatch on an empty stream is true.
         */
        public boolean active() {
            return mods.stream().allMatch(ModList.get()::isLoaded);
        }
    }

    /**
     * Head-part stats together with the handle multipliers.
     * {@code bindingDurability} scales with the head durability.
     */
    public record Stats(int durability, float miningSpeed, float attackDamage,
                        Identifier tier, int enchantability, String trait,
                        float durabilityMult, float speedMult, float damageMult, float attackSpeedMult,
                        int bindingDurability) {}

    /**
     * Immutable result of Builder.build(); casts maps each form to the item ids cast from this
     * fluid, and meltItems holds at most one explicit melting item per form.
     */
    public record Material(String name, String fluidPath, Source source, Shape shape, int color,
                           int temperature, String ingredient, Optional<Stats> stats,
                           Optional<Yield> yieldsTo,
                           Map<Form, List<Identifier>> casts,
                           Map<Form, Identifier> meltItems)
    {
        /**
         * Only materials given head() stats are defined; definedMaterials() filters on this.
         */
        public boolean defined() {
            return stats.isPresent();
        }

        /**
         * Built from the source namespace and the fluid path, e.g. gold gives
         * productivemetalworks:molten_gold and rock gives minecraft:lava.
         */
        public Identifier fluidId() {
            return Identifier.fromNamespaceAndPath(source.namespace, fluidPath);
        }

        /**
         * The material id is in the hephaestus_tools namespace whatever the material's source is.
         */
        public Identifier materialId() {
            return Identifier.fromNamespaceAndPath("hephaestus_tools", name);
        }

        /** True when this addon registers the fluid itself. */
        public boolean ownFluid() {
            return source == Source.OWN;
        }

        /** The mod that must be loaded for this material, if any. */
        public Optional<String> requiredMod() {
            // Empty for every source whose requiredMod is null; only MYSTICALAGRADDITIONS returns
            // a mod id.
            return Optional.ofNullable(source.requiredMod);
        }

        /** The molten fluid of this material in its yield namespace, if it has one. */
        public Optional<Identifier> yieldedFluidId() {
            // Always uses molten_ plus the name rather than fluidPath, so a custom fluid() path
            // does not change it; uru_metal yields molten_uru_metal in the SGEAR_METALWORKS
            // namespace.
            return yieldsTo.map(yield -> Identifier.fromNamespaceAndPath(yield.namespace, "molten_" + name));
        }
    }

    /**
     * The list is immutable and keeps declaration order, which both filter methods preserve.
     * Entries without head() have empty stats and are not defined. Those with head() but no
     * handle() get tier-based multipliers; quartz at IRON gets 0.08, 0.08, 0.04, 0.04 with binding
     * durability 66.
     */
    public static final List<Material> ALL = List.of(
        existing("aluminum"),
        existing("brass"),
        existing("bronze"),
        existing("constantan"),
        existing("copper"),
        existing("electrum"),
        existing("enderium"),
        existing("invar"),
        existing("iron"),
        existing("lead"),
        existing("lumium"),
        existing("nickel"),
        existing("osmium"),
        existing("platinum"),
        existing("signalum"),
        existing("silver"),
        existing("tin"),
        existing("uranium"),
        existing("zinc"),

        material("gold", Source.METALWORKS)
            .color(0xFCEE4B).ingredient("minecraft:gold_ingot").build(),
        material("steel", Source.METALWORKS).color(0x8F8F8F).build(),

        material("diamond", Source.METALWORKS).shape(Shape.GEM).color(0x4AEDD9).ingredient("minecraft:diamond")
            .head(1561, 8f, 3f, BuiltInTiers.DIAMOND, 10, "solid")
            .handle(0.10f, 0.10f, 0.05f, 0.00f).build(),
        material("emerald", Source.METALWORKS).shape(Shape.GEM).color(0x41F384).ingredient("minecraft:emerald")
            .head(1080, 10f, 2f, BuiltInTiers.IRON, 16, "maintained")
            .handle(0.00f, 0.15f, 0.00f, 0.05f).build(),
        material("amethyst", Source.METALWORKS).shape(Shape.GEM).color(0xA87BE0).ingredient("minecraft:amethyst_shard")
            .head(210, 6f, 1f, BuiltInTiers.IRON, 16, "jagged")
            .handle(-0.10f, 0.10f, 0.00f, 0.10f).build(),
        material("obsidian", Source.METALWORKS).color(0x3C3056).ingredient("minecraft:obsidian")
            .head(1024, 6f, 3f, BuiltInTiers.STONE, 7, "heavy")
            .handle(0.25f, -0.15f, 0.05f, -0.10f).build(),
        material("netherite", Source.METALWORKS).color(0x4D4143).ingredient("minecraft:netherite_ingot").build(),
        // Uses vanilla lava as its fluid.
        material("rock", Source.VANILLA)
            .fluid("lava").build(),

        material("quartz", Source.METALWORKS).shape(Shape.GEM).color(0xEEE6DE).ingredient("minecraft:quartz")
            .head(330, 7f, 2f, BuiltInTiers.IRON, 10, "jagged").build(),
        material("lapis", Source.METALWORKS).shape(Shape.GEM).color(0x1C3890).ingredient("minecraft:lapis_lazuli")
            .head(200, 5f, 2f, BuiltInTiers.STONE, 17, "featherweight").build(),
        material("meat", Source.METALWORKS)
            .fluid("meat").color(0xFD4E67)
            .head(75, 2f, 1f, BuiltInTiers.WOOD, 18, "cultivated").build(),
        material("refined_obsidian", Source.METALWORKS).color(0x6A4A8A)
            .head(2500, 20f, 10f, BuiltInTiers.DIAMOND, 40, "dense").build(),
        material("refined_glowstone", Source.METALWORKS).color(0xF8E06A)
            .head(300, 14f, 5f, BuiltInTiers.IRON, 18, "featherweight").build(),

        material("heavy_core", Source.METALWORKS).color(0x636776).temperature(3000)
            .ingredient("minecraft:heavy_core").head(1700, 4.5f, 5f, BuiltInTiers.DIAMOND, 10, "heavy")
            .handle(0.15f, -0.20f, 0.20f, -0.20f).build(),
        material("slime", Source.METALWORKS).color(0x568F4E).ingredient("#c:slime_balls")
            .head(450, 4f, 1f, BuiltInTiers.STONE, 16, "cultivated")
            .handle(0.30f, 0.00f, -0.10f, 0.05f).build(),
        material("blaze", Source.METALWORKS).color(0xFCC900).ingredient("#c:rods/blaze")
            .head(380, 8f, 2.5f, BuiltInTiers.IRON, 18, "featherweight")
            .handle(-0.10f, 0.15f, 0.05f, 0.10f).build(),
        material("ender", Source.METALWORKS).color(0x105E51).ingredient("#c:ender_pearls")
            .head(600, 9f, 2f, BuiltInTiers.IRON, 22, "lightweight")
            .handle(-0.05f, 0.20f, 0.00f, 0.10f).build(),
        material("ancient_debris", Source.METALWORKS).color(0x4A2C23).ingredient("minecraft:netherite_scrap")
            .head(1300, 7f, 3.5f, BuiltInTiers.DIAMOND, 12, "dense")
            .handle(0.20f, -0.05f, 0.10f, -0.05f).build(),

        ownGem("ruby").color(0xE0115F).yieldsTo(SILENT_GEAR_METALWORKS_GEMS)
            .castsGem("irons_jewelry").build(),
        ownGem("sapphire").color(0x2F6FE0).yieldsTo(SILENT_GEAR_METALWORKS_GEMS)
            .castsGem("irons_jewelry")
            .cast(Form.GEM, "iceandfire:sapphire_gem")
            .cast(Form.BLOCK, "iceandfire:sapphire_block")
            .build(),
        ownGem("peridot").color(0x9ACD32).yieldsTo(SILENT_GEAR_METALWORKS_GEMS)
            .castsGem("irons_jewelry").build(),
        ownGem("topaz").color(0xF2A93B).yieldsTo(SILENT_GEAR_METALWORKS_GEMS)
            .castsGem("arsmagicalegacy").castsGem("irons_jewelry").build(),
        ownGem("garnet").color(0xA8263B).yieldsTo(SILENT_GEAR_METALWORKS_GEMS)
            .castsGem("irons_jewelry").build(),
        ownGem("onyx").color(0x2B2B30).castsGem("irons_jewelry").build(),
        ownGem("moonstone").color(0xC8D8F0).castsGem("arsmagicalegacy").castsGem("irons_jewelry").build(),

        ownMetal("conductive_alloy").color(0xF5A88C).casts("enderio").build(),
        ownMetal("redstone_alloy").color(0xC23A3A).casts("enderio").build(),
        ownMetal("energetic_alloy").color(0xFFB545).casts("enderio").build(),
        ownMetal("vibrant_alloy").color(0xB6F25A).casts("enderio").build(),
        ownMetal("pulsating_alloy").color(0x6FE0A4).casts("enderio").build(),
        ownMetal("dark_steel").color(0x4A4A4A).casts("enderio").build(),
        ownMetal("end_steel").color(0xD8D8A4).casts("enderio").build(),
        ownMetal("soularium").color(0x7A5A3A).casts("enderio").build(),
        ownMetal("energized_copper").color(0xE8822A).casts("energizedpower").build(),
        ownMetal("energized_gold").color(0xF2D44A).casts("energizedpower").build(),
        ownMetal("advanced_alloy").color(0xB0B8C0).casts("energizedpower").build(),
        ownMetal("energized_alloy").color(0x5AC8E8).casts("energizedpower").build(),
        ownMetal("crystallized_alloy").color(0x8AE8F0).casts("energizedpower").build(),
        ownMetal("prometheum").color(0xD0602A).cast(Form.INGOT, "oritech:prometheum_ingot").build(),
        ownMetal("adamant").color(0x6A4E9A).cast(Form.INGOT, "oritech:adamant_ingot")
            .cast(Form.BLOCK, "oritech:adamant").build(),
        ownMetal("duratium").color(0x8A9AA8).cast(Form.INGOT, "oritech:duratium_ingot")
            .cast(Form.BLOCK, "oritech:duratium").build(),
        ownMetal("titanium").color(0xC8C8D0).casts("stellaris").build(),
        ownMetal("desh").color(0xD87A3A).casts("stellaris").build(),

        ownMetal("thaumium").color(0x6A5ACD)
            .cast(Form.INGOT, "thaumaturge:ingot_thaumium")
            .cast(Form.NUGGET, "thaumaturge:nugget_thaumium")
            .cast(Form.BLOCK, "thaumaturge:metal_thaumium").build(),
        ownMetal("void_metal").color(0x2A1A3A)
            .cast(Form.INGOT, "thaumaturge:ingot_void")
            .cast(Form.NUGGET, "thaumaturge:nugget_void")
            .cast(Form.BLOCK, "thaumaturge:metal_void").build(),

        ownMetal("ferricore").color(0x9AA0B0).cast(Form.INGOT, "justdirethings:ferricore_ingot").build(),
        ownMetal("blazegold").color(0xF09A2A).cast(Form.INGOT, "justdirethings:blazegold_ingot").build(),
        // The ingot tag has no underscore, unlike the material name.
        ownMetal("eclipse_alloy").color(0x4A3A6A)
            .ingredient("#c:ingots/eclipsealloy")
            .cast(Form.INGOT, "justdirethings:eclipsealloy_ingot").build(),

        ownMetal("uru_metal").color(0x0B2037).temperature(3000)
            .yieldsTo(SILENT_GEAR_METALWORKS).casts("hephaestusmetalworks")
            .head(15000, 29f, 12f, BuiltInTiers.NETHERITE, 40, "heavy").build(),

        ownMetal("iesnium").color(0x6AD0D8).casts("occultism").build(),

        material("hellforged", Source.OWN).color(0x8A2A2A)
            .cast(Form.INGOT, "neovitae:ingot_hellforged")
            .cast(Form.BLOCK, "neovitae:hellforged_block").build(),

        ownGem("certus_quartz").color(0xC8E0F0).cast(Form.GEM, "ae2:certus_quartz_crystal").build(),
        ownGem("fluix").color(0x8A5AE0).cast(Form.GEM, "ae2:fluix_crystal").build(),
        ownGem("entro").color(0x118F82).cast(Form.GEM, "extendedae:entro_crystal").build(),
        ownGem("dark_gem").color(0x2B2B2B).cast(Form.GEM, "evilcraft:dark_gem").build(),
        ownGem("fluxite").color(0x872DAB).cast(Form.GEM, "oritech:fluxite").build(),
        ownGem("spirit_attuned").color(0xB3ABBA).cast(Form.GEM, "occultism:spirit_attuned_gem").build(),

        itemMetal("dragonsteel_fire", "iceandfire:dragonsteel_fire_ingot").color(0x8A2A1A)
            .cast(Form.BLOCK, "iceandfire:dragonsteel_fire_block")
            .meltItem(Form.BLOCK, "iceandfire:dragonsteel_fire_block").build(),
        itemMetal("dragonsteel_ice", "iceandfire:dragonsteel_ice_ingot").color(0x8AC8E8)
            .cast(Form.BLOCK, "iceandfire:dragonsteel_ice_block")
            .meltItem(Form.BLOCK, "iceandfire:dragonsteel_ice_block").build(),
        itemMetal("dragonsteel_lightning", "iceandfire:dragonsteel_lightning_ingot").color(0x8A5AC8)
            .cast(Form.BLOCK, "iceandfire:dragonsteel_lightning_block")
            .meltItem(Form.BLOCK, "iceandfire:dragonsteel_lightning_block").build(),

        essence("prudentium", 0x008C23), essence("tertium", 0xB74900), essence("imperium", 0x007FDB),
        essence("supremium", 0xC40000), essence("awakened_supremium", 0xFF5A00),
        essence("soulium", 0x4F3B2C), essence("prosperity", 0xD8D8D8),
        material("insanium", Source.MYSTICALAGRADDITIONS).color(0x4D086D)
            .castsMystical("mysticalagradditions").build());

    /** Materials whose molten fluid this addon registers itself. */
    public static List<Material> ownFluids() {
        // Keeps only Source.OWN entries, returning a new unmodifiable list on each call.
        return ALL.stream().filter(Material::ownFluid).toList();
    }

    /** Materials with head stats. */
    public static List<Material> definedMaterials() {
        // Keeps only entries with stats, returning a new unmodifiable list on each call.
        return ALL.stream().filter(Material::defined).toList();
    }

    /**
     * All defaults apply: aluminum melts from #c:ingots/aluminum into
     * productivemetalworks:molten_aluminum, with no stats, casts or yield.
     */
    private static Material existing(String name) {
        return material(name, Source.METALWORKS).build();
    }

    /**
     * The fluid comes from the mysticalagradditions namespace and that mod must be loaded. Casts
     * are looked up in mysticalagriculture, e.g. prudentium gives
     * mysticalagriculture:prudentium_ingot and prudentium_nugget with no block.
     */
    private static Material essence(String name, int color) {
        return material(name, Source.MYSTICALAGRADDITIONS).color(color).castsMystical("mysticalagriculture").build();
    }

    private static Builder material(String name, Source source) {
        return new Builder(name, source);
    }

    private static Builder ownMetal(String name) {
        return new Builder(name, Source.OWN);
    }

    /**
     * Setting GEM shape changes both the fluid amounts and the default ingredient to
     * #c:gems/<name>.
     */
    private static Builder ownGem(String name) {
        return new Builder(name, Source.OWN).shape(Shape.GEM);
    }

    /**
     * One ingot id serves three roles: the recipe ingredient, the INGOT cast output and the item
     * that melts as INGOT.
     */
    private static Builder itemMetal(String name, String ingot) {
        return ownMetal(name).ingredient(ingot).cast(Form.INGOT, ingot).meltItem(Form.INGOT, ingot);
    }

    /**
     * Mutable and used once per material; build() copies the collections, so nothing the record
     * holds is shared with the builder's maps.
     */
    private static final class Builder
    {
        /**
         * Ranks drive the default handle multipliers in complete(); STONE and GOLD share rank 1,
         * and any tier missing here ranks 0 through getOrDefault.
         */
        private static final Map<Identifier, Float> TIER_RANKS = Map.of(
            BuiltInTiers.WOOD, 0f,
            BuiltInTiers.STONE, 1f,
            BuiltInTiers.GOLD, 1f,
            BuiltInTiers.IRON, 2f,
            BuiltInTiers.DIAMOND, 3f,
            BuiltInTiers.NETHERITE, 4f,
            BuiltInTiers.ADAMANTITE, 5f,
            BuiltInTiers.AURICHALCUM, 6f);

        private final String name;
        private final Source source;
        /**
         * Starts as molten_<name> from the constructor and is replaced only by fluid().
         */
        private String fluidPath;
        private Shape shape = Shape.METAL;
        /**
         * Stays 0 when color() is never called, as for the existing() metals and rock.
         */
        private int color;
        private int temperature = 1000;
        @Nullable
        private String ingredient;
        @Nullable
        private Stats stats;
        /**
         * Holds four multipliers in the order durability, speed, damage, attack speed; complete()
         * reads them by index.
         */
        @Nullable
        private float[] handle;
        @Nullable
        private Yield yieldsTo;
        /**
         * Each form collects every cast added, so topaz, after two castsGem calls, ends with two
         * GEM items and two BLOCK items.
         */
        private final Map<Form, List<Identifier>> casts = new EnumMap<>(Form.class);
        /**
         * One item per form; a second meltItem for the same form replaces the first.
         */
        private final Map<Form, Identifier> meltItems = new EnumMap<>(Form.class);

        private Builder(String name, Source source) {
            this.name = name;
            this.source = source;
            this.fluidPath = "molten_" + name;
        }

        private Builder fluid(String path) {
            this.fluidPath = path;
            return this;
        }

        private Builder shape(Shape shape) {
            this.shape = shape;
            return this;
        }

        private Builder color(int color) {
            this.color = color;
            return this;
        }

        private Builder temperature(int temperature) {
            this.temperature = temperature;
            return this;
        }

        private Builder yieldsTo(Yield yield) {
            this.yieldsTo = yield;
            return this;
        }

        private Builder ingredient(String ingredient) {
            this.ingredient = ingredient;
            return this;
        }

        private Builder head(int durability, float miningSpeed, float attackDamage,
                             Identifier tier, int enchantability, String trait) {
            // The four multipliers and the binding durability start at zero and are always
            // overwritten by complete() during build().
            this.stats = new Stats(durability, miningSpeed, attackDamage, tier, enchantability, trait, 0, 0, 0, 0, 0);
            return this;
        }

        private Builder handle(float durabilityMult, float speedMult, float damageMult, float attackSpeedMult) {
            // The argument order must match the indexes complete() reads: 0 durability, 1 speed, 2
            // damage, 3 attack speed.
            this.handle = new float[]{durabilityMult, speedMult, damageMult, attackSpeedMult};
            return this;
        }

        private Builder cast(Form form, String item) {
            // The list for a form is created on first use and then appended to, so repeated calls
            // add entries rather than replace them.
            this.casts.computeIfAbsent(form, f -> new ArrayList<>()).add(Identifier.parse(item));
            return this;
        }

        /** Ingot, nugget and block casts named {@code <namespace>:<name>_ingot}, {@code _nugget} and {@code _block}. */
        private Builder casts(String namespace) {
            // For example, conductive_alloy with enderio adds enderio:conductive_alloy_ingot,
            // enderio:conductive_alloy_nugget and enderio:conductive_alloy_block.
            return cast(Form.INGOT, namespace + ":" + name + "_ingot")
                .cast(Form.NUGGET, namespace + ":" + name + "_nugget")
                .cast(Form.BLOCK, namespace + ":" + name + "_block");
        }

        private Builder castsGem(String namespace) {
            // The gem item has no suffix, so ruby with irons_jewelry adds irons_jewelry:ruby as
            // GEM and irons_jewelry:ruby_block as BLOCK.
            return cast(Form.GEM, namespace + ":" + name)
                .cast(Form.BLOCK, namespace + ":" + name + "_block");
        }

        /** Ingot and nugget casts only, without a block. */
        private Builder castsMystical(String namespace) {
            // For example, insanium with mysticalagradditions gives
            // mysticalagradditions:insanium_ingot and mysticalagradditions:insanium_nugget.
            return cast(Form.INGOT, namespace + ":" + name + "_ingot")
                .cast(Form.NUGGET, namespace + ":" + name + "_nugget");
        }

        /** Item that melts into this material's fluid as the given form. */
        private Builder meltItem(Form form, String item) {
            // Unlike cast(), this is a put, so only the last item per form is kept.
            this.meltItems.put(form, Identifier.parse(item));
            return this;
        }

        private Material build() {
            // Used only when ingredient() was never called: ruby gets #c:gems/ruby and dark_steel
            // gets #c:ingots/dark_steel.
            var defaultIngredient = "#c:" + (shape == Shape.GEM ? "gems/" : "ingots/") + name;
            // complete() runs only when head() was called, so a handle() without head() leaves the
            // record's stats empty.
            Optional<Stats> finalStats = Optional.ofNullable(stats).map(this::complete);
            var finalCasts = new EnumMap<Form, List<Identifier>>(Form.class);
            // Each cast list becomes an immutable copy in a fresh EnumMap, so the record holds no
            // list the builder could still change.
            casts.forEach((form, items) -> finalCasts.put(form, List.copyOf(items)));
            // meltItems is copied into a new EnumMap for the record.
            return new Material(name, fluidPath, source, shape, color, temperature,
                ingredient != null ? ingredient : defaultIngredient,
                finalStats, Optional.ofNullable(yieldsTo), finalCasts, new EnumMap<>(meltItems));
        }

        /** Handle multipliers default by tier; binding durability by head durability. */
        private Stats complete(Stats head) {
            // Looks the tier up in TIER_RANKS, giving 0 for an unlisted tier.
            var rank = tierRank(head.tier);
            // Explicit handle() values win. Otherwise lapis at STONE (rank 1) gets 0.04, 0.04,
            // 0.02, 0.02, and refined_obsidian at DIAMOND (rank 3) gets 0.12, 0.12, 0.06, 0.06.
            var mults = handle != null ? handle : new float[]{
                round(0.04f * rank), round(0.04f * rank),
                round(0.02f * rank), round(0.02f * rank)
            };
            // Binding durability is head durability divided by 5 in integer arithmetic: meat 75
            // gives 15, heavy_core 1700 gives 340 and uru_metal 15000 gives 3000.
            return new Stats(head.durability, head.miningSpeed, head.attackDamage, head.tier,
                head.enchantability, head.trait, mults[0], mults[1], mults[2], mults[3],
                head.durability / 5);
        }

        private static float tierRank(Identifier tier) {
            // An unknown tier gives rank 0 rather than an error, which makes all default handle
            // multipliers zero.
            return TIER_RANKS.getOrDefault(tier, 0f);
        }

        private static float round(float value) {
            // Rounds to two decimal places to clear float noise: 0.04f × 3 can come out slightly
            // above 0.12, and scaling by 100, rounding to an int and dividing by 100f gives 0.12
            // again.
            return Math.round(value * 100f) / 100f;
        }
    }
}
