// Stand-in for the server API, not the real one.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows;
    private final Map<Character, Material> ingredients = new LinkedHashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    /** Each letter of the rows becomes an ingredient key; a space is an empty cell. */
    public ShapedRecipe shape(String... rows) {
        // Rows go unchecked; Bukkit requires one to three rows of equal length, each one to three
        // characters.
        this.rows = rows.clone();
        ingredients.clear();
        for (String row : rows) {
            for (char letter : row.replace(" ", "").toCharArray()) {
                ingredients.put(letter, null);
            }
        }
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        if (!ingredients.containsKey(key)) {
            throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
        }
        if (ingredient == null) {
            throw new IllegalArgumentException("Ingredient must not be null");
        }
        ingredients.put(key, ingredient);
        return this;
    }

    @Override
    public ItemStack getResult() {
        return result;
    }

    @Override
    public String toString() {
        return key + " shape " + Arrays.toString(rows) + " ingredients " + ingredients + " result " + result;
    }
}
