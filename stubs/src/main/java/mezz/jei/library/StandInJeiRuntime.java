// Stand-in for JEI's runtime: calls the plugins, lays out every recipe and prints the pages as text.
package mezz.jei.library;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.ItemLike;

public final class StandInJeiRuntime
{
    private StandInJeiRuntime() { }

    // Each registration step runs across all plugins in list order before the next one starts.
    public static void run(List<IModPlugin> plugins, IFocusGroup focuses, PrintStream out)
    {
        Registrations registrations = new Registrations();
        plugins.forEach(plugin -> plugin.registerCategories(registrations));
        plugins.forEach(plugin -> plugin.registerRecipeCatalysts(registrations));
        plugins.forEach(plugin -> plugin.registerRecipes(registrations));

        for (AbstractRecipeCategory<?> category : registrations.categories.values()) {
            Identifier uid = category.getRecipeType().getUid();
            List<ItemLike> catalysts = registrations.catalysts.getOrDefault(uid, List.of());
            List<Object> recipes = registrations.recipes.getOrDefault(uid, List.of());
            Object icon = category.getIcon() instanceof IngredientDrawable drawable ? drawable.ingredient() : category.getIcon();
            out.println("category " + uid + " title=" + category.getTitle().getString() + " size=" + category.getWidth() + "x" + category.getHeight()
                    + " icon=" + icon + " catalysts=" + catalysts.size() + " recipes=" + recipes.size());
            catalysts.forEach(station -> out.println("  catalyst " + new ItemStack(station)));
            recipes.forEach(recipe -> printRecipe(category, recipe, focuses, out));
        }
    }

    public static IFocusGroup focusGroup(List<IFocus<?>> focuses)
    {
        return new FocusGroup(List.copyOf(focuses));
    }

    public static <T> IFocus<T> focus(RecipeIngredientRole role, IIngredientType<T> type, T value)
    {
        return new Focus<>(role, type, value);
    }

    @SuppressWarnings("unchecked")
    private static <T> void printRecipe(AbstractRecipeCategory<T> category, Object recipe, IFocusGroup focuses, PrintStream out)
    {
        T typed = (T) recipe;
        Layout layout = new Layout();
        category.setRecipe(layout, typed, focuses);
        GuiGraphicsExtractor guiGraphics = new GuiGraphicsExtractor();
        // The category is drawn once per recipe, with the cursor fixed at 0,0 and an empty slots
        // view, unlike JEI, which draws the recipe every frame with the real cursor position and
        // the laid-out slots.
        category.draw(typed, new IRecipeSlotsView() { }, guiGraphics, 0, 0);

        String name = recipe instanceof RecipeHolder<?> holder ? holder.id().location().toString() : String.valueOf(recipe);
        out.println("  recipe " + name + " slots=" + layout.slots.size() + " drawn=" + guiGraphics.drawn());
        layout.slots.forEach(slot -> out.println("    slot " + slot.describe()));
        layout.links.forEach(link -> out.println("    link " + link.stream().map(Slot::label).collect(Collectors.joining(" + "))));
    }

    private static final class Registrations implements IRecipeCategoryRegistration, IRecipeCatalystRegistration, IRecipeRegistration, IJeiHelpers, IGuiHelper
    {
        private final Map<Identifier, AbstractRecipeCategory<?>> categories = new LinkedHashMap<>();
        private final Map<Identifier, List<ItemLike>> catalysts = new LinkedHashMap<>();
        private final Map<Identifier, List<Object>> recipes = new LinkedHashMap<>();

        @Override
        public void addRecipeCategories(AbstractRecipeCategory<?>... added)
        {
            for (AbstractRecipeCategory<?> category : added) {
                categories.put(category.getRecipeType().getUid(), category);
            }
        }

        @Override
        public IJeiHelpers getJeiHelpers()
        {
            return this;
        }

        @Override
        public IGuiHelper getGuiHelper()
        {
            return this;
        }

        @Override
        public void addCraftingStation(IRecipeType<?> recipeType, ItemLike... stations)
        {
            catalysts.computeIfAbsent(recipeType.getUid(), uid -> new ArrayList<>()).addAll(List.of(stations));
        }

        @Override
        public <T> void addRecipes(IRecipeType<T> recipeType, List<T> added)
        {
            recipes.computeIfAbsent(recipeType.getUid(), uid -> new ArrayList<>()).addAll(added);
        }

        @Override
        public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient)
        {
            // The ingredient type is ignored and the returned drawable paints nothing, unlike JEI,
            // whose ingredient drawable renders the ingredient with that type's renderer.
            return new IngredientDrawable(ingredient);
        }

        @Override
        public IDrawableBuilder drawableBuilder(Identifier texture, int u, int v, int width, int height)
        {
            return new TextureBuilder(texture, u, v, width, height, 256, 256);
        }
    }

    /** Only shown as a category icon, which the stand-in prints rather than draws. */
    private record IngredientDrawable(Object ingredient) implements IDrawable
    {
        @Override
        public void draw(GuiGraphicsExtractor guiGraphics, int x, int y) { }
    }

    private record TextureBuilder(Identifier texture, int u, int v, int width, int height, int textureWidth, int textureHeight) implements IDrawableBuilder
    {
        @Override
        public IDrawableBuilder setTextureSize(int textureWidth, int textureHeight)
        {
            return new TextureBuilder(texture, u, v, width, height, textureWidth, textureHeight);
        }

        @Override
        public IDrawable build()
        {
            return (guiGraphics, x, y) -> guiGraphics.blit(texture, x, y, u, v, width, height, textureWidth, textureHeight);
        }
    }

    private static final class Layout implements IRecipeLayoutBuilder
    {
        private final List<Slot> slots = new ArrayList<>();
        private final List<List<Slot>> links = new ArrayList<>();

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y)
        {
            Slot slot = new Slot(slots.size(), role, x, y);
            slots.add(slot);
            return slot;
        }

        @Override
        public void createFocusLink(IRecipeSlotBuilder... linked)
        {
            links.add(Stream.of(linked).map(Slot.class::cast).toList());
        }
    }

    private static final class Slot implements IRecipeSlotBuilder, IRecipeSlotView
    {
        private final int index, x, y;
        private final RecipeIngredientRole role;
        private final List<Object> ingredients = new ArrayList<>();
        private final List<IRecipeSlotRichTooltipCallback> tooltipCallbacks = new ArrayList<>();
        private String name;
        private String fluidRenderer;
        private boolean standardBackground;

        private Slot(int index, RecipeIngredientRole role, int x, int y)
        {
            this.index = index;
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder add(Ingredient ingredient)
        {
            for (Holder<Item> item : ingredient.items()) {
                ingredients.add(new ItemStack(item.value()));
            }
            return this;
        }

        @Override
        public <T> IRecipeSlotBuilder addIngredients(IIngredientType<T> type, List<T> added)
        {
            ingredients.addAll(added);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks)
        {
            ingredients.addAll(stacks);
            return this;
        }

        @Override
        public IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height)
        {
            fluidRenderer = width + "x" + height + " capacity=" + capacity + (showCapacity ? " shown" : "");
            return this;
        }

        @Override
        public IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback)
        {
            tooltipCallbacks.add(callback);
            return this;
        }

        @Override
        public IRecipeSlotBuilder setSlotName(String name)
        {
            this.name = name;
            return this;
        }

        @Override
        public IRecipeSlotBuilder setStandardSlotBackground()
        {
            standardBackground = true;
            return this;
        }

        /** The slot shows its first ingredient, as JEI does before cycling. */
        @Override
        public <T> Optional<T> getDisplayedIngredient(IIngredientType<T> type)
        {
            return ingredients.stream().findFirst().filter(type.getIngredientClass()::isInstance).<T>map(type.getIngredientClass()::cast);
        }

        private String label()
        {
            return name != null ? name : "#" + index;
        }

        private String describe()
        {
            StringBuilder line = new StringBuilder(label() + " " + role + " at " + x + "," + y + " " + ingredients);
            if (fluidRenderer != null) {
                line.append(" fluid=").append(fluidRenderer);
            }
            if (standardBackground) {
                line.append(" background");
            }
            if (!tooltipCallbacks.isEmpty()) {
                List<String> tooltip = new ArrayList<>();
                // Callbacks run once, when the slot is printed, with this slot as the view,
                // whereas JEI runs them each time the slot's tooltip is shown.
                tooltipCallbacks.forEach(callback -> callback.onRichTooltip(this, lines -> lines.forEach(text -> tooltip.add(text.getString()))));
                line.append(" tooltip=").append(tooltip);
            }
            return line.toString();
        }
    }

    private record FocusGroup(List<IFocus<?>> focuses) implements IFocusGroup
    {
        @Override
        @SuppressWarnings("unchecked")
        public <T> Stream<IFocus<T>> getFocuses(IIngredientType<T> type)
        {
            return focuses.stream().filter(focus -> focus.getTypedValue().getType() == type).map(focus -> (IFocus<T>) focus);
        }

        @Override
        public Stream<IFocus<ItemStack>> getItemStackFocuses(RecipeIngredientRole role)
        {
            return getFocuses(VanillaTypes.ITEM_STACK).filter(focus -> focus.getRole() == role);
        }
    }

    private record Focus<T>(RecipeIngredientRole getRole, IIngredientType<T> getType, T getIngredient) implements IFocus<T>, ITypedIngredient<T>
    {
        @Override
        public ITypedIngredient<T> getTypedValue()
        {
            return this;
        }
    }
}
