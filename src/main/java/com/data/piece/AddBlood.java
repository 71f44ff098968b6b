/*
 * Healing cell. When opened, it plays a burst animation, raises user blood by the amount its type
 * selects, shows a red floating number, and takes over the neighbour markers from the previous
 * piece.
 */
package com.data.piece;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.valtatix.gdgame.free.full.R;
import com.data.Gpiece;
import com.main.MainView;
import com.main.gameEngine.AddNumAnimation;
import com.main.gameEngine.Animation;
import com.main.res.Res;
import com.solvaza.XCallBack;
import com.util.Const;
import com.util.P;
import com.view.ui.Map;

public class AddBlood extends Gpiece {
	/**
	 * Attached to animtxt on each draw. When the text animation invokes it, animtxt is cleared and
	 * the number stops being drawn.
	 */
	XCallBack xcallback = new XCallBack() {

		@Override
		public void CallBack() {
			animtxt = null;

		}
	};

	public AddBlood(Map map, Bitmap bitmap, Bitmap bitmap2, byte type) {
		mmap = map;
		this.bitmap = bitmap;
		this.bitmap2 = bitmap2;
		this.type = type;
		score = 15;
	}

	public void drawAnim(Canvas canvas, Paint paint) {

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (anim != null) {
			// Each animation is centred on the bitmap and lifted 10 pixels. For example, an
			// 80-wide bitmap with a 64-wide frame gives cx = 8.
			int cx = (w - anim.sw) >> 1, cy = (h - anim.sh) >> 1;
			anim.draw(canvas, paint, gx + cx, gy + cy - 10);
			anim.nextFrame();
		}
		if (pointanim != null) {
			int cx = (w - pointanim.sw) >> 1, cy = (h - pointanim.sh) >> 1;
			pointanim.draw(canvas, paint, gx + cx, gy + cy - 10);

		}

		if (animtxt != null) {
			int cx = (w - animtxt.sw) >> 1, cy = (h - animtxt.sh) >> 1;
			animtxt.draw(canvas, paint, gx + cx, gy + cy - 10);
			if (xcallback != null && animtxt != null) {
				animtxt.callback = xcallback;
			}
		}
	}

	public void execAction(Object obj) {
		super.execAction(obj);
		anim = new Animation(Res.getInstance(Const.con).getresBitmap(
				R.drawable.anim), 64, 64);
		anim.setShowWH(64, 64);
		anim.setFram(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 });
		// Every step costs one blood before the bonus, so ADD5BLOOD nets +4 and ADD10BLOOD nets
		// +9. Any other type only loses one and shows no number.
		MainView.user.blood--;
		if (type == ADD5BLOOD) {
			MainView.user.blood += 5;
			animtxt = new AddNumAnimation("+5", 5, Color.RED);
		} else if (type == ADD10BLOOD) {
			MainView.user.blood += 10;
			animtxt = new AddNumAnimation("+10", 10, Color.RED);
		}
		// pre.anim must already be set, which holds once pre has run execAction. Freezes the
		// previous piece on frame 0, drops its markers and records its cell.
		if (pre != null) {
			pre.anim.setFram(new int[] { 0 });
			pre.pointanim = null;
			pregn = pre.gn;
			pregm = pre.gm;
		}
		pressPointAnimation();
		P.debug("AddBlood.java addblood" + this.type);
	}
}
