/*
 * Opens the create screen as a girl and checks the girl's none icon, face and toolbar colour. It
 * then goes back, picks boy in the random dialog, and expects the random screen to open with the
 * current gender switched back to boy.
 */
package com.sollevik.cartoonmaker.animemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import org.junit.Test;

public class GenderTest extends AppTest {

    @Test
    public void girlStylesTheCreateScreenAndBoyOpensRandom() {
        start();
        openCreate(1);

        assertSame(App.GEN.GIRL, app().currentGen);
        assertTrue(activity.fragmentCreate.isVisible());
        assertEquals(R.drawable.ic_none_g, shadowOf(((ImageView) view(R.id.im_none)).getDrawable()).getCreatedFromResId());
        assertTrue(bitmapOf(view(R.id.im_face)).sameAs(asset("customie/girl/face/0.png")));
        assertEquals(activity.getResources().getColor(R.color.colorPrimary2),
                ((ColorDrawable) view(R.id.rl_toolbar_container).getBackground()).getColor());

        activity.onBackPressed();
        idle();
        click(R.id.ll_random);
        // Row 0 of the gender dialog is boy.
        chooseInDialog(0);

        assertTrue(activity.fragmentRandom.isVisible());
        assertSame(App.GEN.BOY, app().currentGen);
    }
}
