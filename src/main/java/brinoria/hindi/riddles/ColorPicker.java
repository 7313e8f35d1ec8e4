/*
 * Hands out colour ints picked at random from a fixed list, either through the shared
 * defaultInstance or through a picker made by create. Each picker keeps its own list and its own
 * Random seeded from the clock, so nextColor draws uniformly and may repeat colours.
 */
package brinoria.hindi.riddles;

import androidx.annotation.ColorInt;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ColorPicker {

    static {
        ColorPicker.create(
                Arrays.asList(-957596, -686759, -416706,
                        -1784274, -9977996, -10902850, -14642227,
                        -5414233, -8366207));
    }

    public static ColorPicker defaultInstance =
            ColorPicker.create(
                    Arrays.asList(-7860657, -11922292, -10011977,
                            -12627531, -14575885, -16738680, -11751600,
                            -1683200, -43230, -16777216, -13407970,
                            -16689253, -16752540, -13611010, -15064194,
                            -13558894, -5635841, -12582848, -5111808,
                            -3075775, -821451, -16731815, -16738890,
                            -3751034, -14536869));
    private final List<Integer> colors;
    private final Random random;

    private ColorPicker(List<Integer> colors) {
        this.colors = colors;
        // Seeding from the current time gives pickers made in different milliseconds different
        // sequences.
        this.random = new Random(System.currentTimeMillis());
    }

    public static ColorPicker create(List<Integer> colors) {
        return new ColorPicker(colors);
    }

    @ColorInt
    public int nextColor() {
        // Picks an index in 0..size-1; an empty list makes Random.nextInt throw
        // IllegalArgumentException.
        return colors.get(random.nextInt(colors.size()));
    }
}
