package com.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the game with Robolectric as its host: builds Main on a 480x800 screen, draws it frame
 * by frame, plays the steps of -Dplay ("x,y" a tap, back, ok, cancel) and writes
 * target/screen-N.png after the start and after each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunGame {
	Play play;
	Main activity;
	AlertDialog shown;

	@Test
	public void run() throws Exception {
		play = new Play();
		activity = play.activity;
		String plan = System.getProperty("play", "").trim();
		String[] steps = plan.isEmpty() ? new String[0] : plan.split("\\s+");
		frames(0, 5000);
		for (int i = 0; i < steps.length; i++) {
			step(steps[i]);
			frames(i + 1, 3000);
		}
		if (activity.isFinishing())
			System.out.println("activity finished");
		play.destroy();
	}

	void step(String s) {
		System.out.println("step " + s);
		AlertDialog dia = ShadowAlertDialog.getLatestAlertDialog();
		if (s.equals("back")) {
			play.back();
		} else if (s.equals("ok") || s.equals("cancel")) {
			if (dia != null && dia.isShowing())
				dia.getButton(s.equals("ok") ? DialogInterface.BUTTON_POSITIVE
						: DialogInterface.BUTTON_NEGATIVE).performClick();
		} else {
			String[] xy = s.split(",");
			play.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
		}
	}

	/** ms of frames (the start waits for the loading page), then a screenshot. */
	void frames(int n, long ms) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			decor.draw(new Canvas(b));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainView.sleep));
			Thread.sleep(MainView.sleep);
			AlertDialog dia = ShadowAlertDialog.getLatestAlertDialog();
			if (dia != null && dia != shown && dia.isShowing()) {
				shown = dia;
				System.out.println("dialog: " + shadowOf(dia).getTitle() + "\n" + shadowOf(dia).getMessage());
			}
		}
		try (FileOutputStream out = new FileOutputStream("target/screen-" + n + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
