/*
 * A process-wide static map from customisation type to the last chosen grid index. SubImage writes
 * to it on a selection, clears it on "none", and reads it to restore the marked item.
 */
package com.sollevik.cartoonmaker.animemaker.ultils;

import java.util.HashMap;

public class PositionHelper {

    private static HashMap<Contans.TYPE_CUSTOMIE, Integer> hashPreposition =  new HashMap<>();
    public static int get(Contans.TYPE_CUSTOMIE type_customie) {
        // An absent entry is reported as -1, which SubImage passes on as the adapter's
        // prePosition.
        return  hashPreposition.get(type_customie) == null ? -1 : hashPreposition.get(type_customie);
    }

    public static void put(Contans.TYPE_CUSTOMIE type_customie, int position) {
        hashPreposition.put(type_customie, position);
    }

    public static void remove(Contans.TYPE_CUSTOMIE type_customie) {
        hashPreposition.remove(type_customie);
    }

}
