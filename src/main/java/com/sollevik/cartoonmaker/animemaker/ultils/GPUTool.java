/*
 * Lists the camera filter types, builds a GPUImage filter with a fixed starting value for each,
 * and lets the seek bar move a built filter's parameter. getListFilter feeds the picker,
 * createFilterForType turns the chosen type into a filter, and FilterAdjuster wraps that filter so
 * that percentages map onto the filter's range.
 */
package com.sollevik.cartoonmaker.animemaker.ultils;

import android.content.Context;

import com.sollevik.cartoonmaker.animemaker.model.ItemFilter;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * The camera's filters: the list shown in the grid, the filter for each type and the seek bar's
 * adjuster.
 */
public class GPUTool {
    /**
     * Made on the first getIntance call and reused afterwards; the instance holds no state.
     */
    private static GPUTool Intance;

    public static GPUTool getIntance() {
        if (Intance == null) {
            Intance = new GPUTool();
        }
        return Intance;
    }

    public enum FilterType {
        GRAYSCALE, SEPIA, CONTRAST, BRIGHTNESS, SATURATION, HUE, PIXELATION, INVERT
    }

    /**
     * One entry per type in declaration order, named by the lowercased constant, so GRAYSCALE
     * becomes "grayscale"; a new constant shows up here with no other change.
     */
    public ArrayList<ItemFilter> getListFilter() {
        ArrayList<ItemFilter> list = new ArrayList<>();
        for (FilterType type : FilterType.values()) {
            list.add(new ItemFilter(type.name().toLowerCase(), type));
        }
        return list;
    }

    /**
     * Every constant has a case, so the default branch runs only if a type is added without one; a
     * null type throws a NullPointerException from the switch.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SEPIA:
                return new GPUImageSepiaFilter();
            case CONTRAST:
                return new GPUImageContrastFilter(2.0f);
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0.2f);
            case SATURATION:
                return new GPUImageSaturationFilter(1.5f);
            case HUE:
                return new GPUImageHueFilter(90.0f);
            case PIXELATION:
                return new GPUImagePixelationFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            default:
                throw new IllegalStateException("No filter of type " + type);
        }
    }

    /**
     * Sets the filter's own parameter from a percentage (0 to 100) across its range; a filter
     * without one is left as it is.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;
        /**
         * The last strength given, or -1 while the filter keeps its own.
         */
        public int percent = -1;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Percent is stored before the type checks, so it is recorded even for grayscale or
         * invert, which have no branch here.
         */
        public void adjust(int percent) {
            this.percent = percent;
            if (filter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) filter).setIntensity(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0.0f, 4.0f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) filter).setHue(range(percent, 0.0f, 360.0f));
            } else if (filter instanceof GPUImagePixelationFilter) {
                ((GPUImagePixelationFilter) filter).setPixel(range(percent, 1.0f, 100.0f));
            }
        }

        /**
         * Linear map of 0..100 onto start..end. Brightness at 50 gives 2 * 50 / 100 - 1 = 0, hue
         * at 25 gives 90, and pixelation at 50 gives 99 * 0.5 + 1 = 50.5. Values outside 0..100
         * are not clamped.
         */
        static float range(int percent, float start, float end) {
            return (end - start) * percent / 100.0f + start;
        }
    }
}
