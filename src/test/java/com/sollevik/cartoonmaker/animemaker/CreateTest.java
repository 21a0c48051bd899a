package com.sollevik.cartoonmaker.animemaker;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sollevik.cartoonmaker.animemaker.ultils.Contans;

import org.junit.Test;

public class CreateTest extends AppTest {

    @Test
    public void pickingAnItemPlacesItOnItsLayer() {
        grantStorage();
        start();
        openCreate(0);
        assertSame(App.GEN.BOY, app().currentGen);
        assertTrue(bitmapOf(view(R.id.im_face)).sameAs(asset("customie/boy/face/0.png")));

        tap(R.id.re_list_customie, 7);
        tap(R.id.re_sub, 1);

        assertTrue(bitmapOf(view(R.id.im_hair)).sameAs(asset("customie/boy/hair/1.png")));
    }
}
