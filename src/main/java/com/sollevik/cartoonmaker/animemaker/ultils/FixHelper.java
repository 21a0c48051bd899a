/*
 * Holds one mutable integer per face part; ImageUltils keeps a single static instance.
 */
package com.sollevik.cartoonmaker.animemaker.ultils;

public class FixHelper {
    public int fFace = 44 ;
    public int fEye_Glass = 164 ;
    public int fHair = 36 ;
    public int fBrow = 136 ;
    public int fMouth = 254 ;
    public int fNose = 184 ;
    public int fHat = 76 ;
    public int fDress = 0 ;

}
