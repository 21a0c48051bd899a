/*
 * Shared constants: a drag or scale mode, the permission request code, and the customisation
 * types. Each type's toString gives a lowercase name, which is used to build asset paths and view
 * id names.
 */
package com.sollevik.cartoonmaker.animemaker.ultils;

public class Contans {
    public static final int HH =  716 ;
    public static int SIZE_PREVIEW_HOME = 16 ;



    public  enum  MODE {
        DRAG , SCALE
    }

    public static int REQUEST_PERMISSION = 1 ;
    /**
     * stringValue is what toString returns and is put straight into asset folder paths and "im_"
     * view names, so changing it moves those lookups.
     */
    public enum TYPE_CUSTOMIE {

        FACE("face"),
        EYE("eye"),
        BROW("brow"),
        MOUTH("mouth"),
        NOSE("nose"),
        GLASS("glass"),
        HAIR("hair"),
        HAT("hat"),
        BACKGROUND("background"),
        DRESS("dress"),
        BODY("body");

        public String stringValue;
        TYPE_CUSTOMIE(String toString) {
            stringValue = toString;
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }

    /**
     * Ten types in tab order. BODY is left out, and DRESS sits after NOSE, unlike its place in the
     * enum, so code that loops over this array never handles BODY.
     */
    public static   TYPE_CUSTOMIE[] LIST_CUSTOMIE = { TYPE_CUSTOMIE.FACE,
                TYPE_CUSTOMIE.EYE,
                TYPE_CUSTOMIE.BROW,
                TYPE_CUSTOMIE.MOUTH,
                TYPE_CUSTOMIE.NOSE,
                TYPE_CUSTOMIE.DRESS,
                TYPE_CUSTOMIE.GLASS,
                TYPE_CUSTOMIE.HAIR,
                TYPE_CUSTOMIE.HAT,
                TYPE_CUSTOMIE.BACKGROUND};

}
