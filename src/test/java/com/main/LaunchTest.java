/*
 * Checks start-up on a 480x800 screen. The loading page draws on black, then the menu comes up
 * with every resource loaded, which is shown by a tap on Start playing the button-click sound.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import com.valtatix.gdgame.free.full.R;
import com.view.LoadPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
	Play play;

	@After
	public void end() {
		play.destroy();
	}

	@Test
	public void launchShowsLoadingPageThenMenuWithEveryResourceLoaded() throws Exception {
		play = new Play();
		play.waitFor(LoadPage.class, null);
		// The view draws into a bitmap the size of the screen so that single pixels of the loading
		// page can be read back.
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		play.view.draw(new Canvas(b));
		assertEquals(Color.BLACK, b.getPixel(240, 100)); // the loading page is drawn on black
		play.menu();
		// InitResEvent reaches the sounds only when every image before them was found.
		play.tap(217, 738);
		assertTrue(play.played(R.raw.butclick));
	}
}
