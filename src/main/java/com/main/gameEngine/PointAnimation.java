/*
 * Holds four bitmaps: either the Res images pup, pdown, pleft and pright, each passed through
 * T.rotate with 180, or a caller's array used as given. draw hands them, with the position, to
 * G.drawPoint.
 */
package com.main.gameEngine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.valtatix.gdgame.free.full.R;
import com.main.res.Res;
import com.solvaza.AbsAnimation;
import com.util.G;
import com.util.T;

public class PointAnimation extends AbsAnimation {
	private Bitmap[] bitmap=new Bitmap[4];

	public PointAnimation(Context con) {
		bitmap[0]=T.rotate(Res.getInstance(con).getresBitmap(R.drawable.pup),180);
		bitmap[1]=T.rotate(Res.getInstance(con).getresBitmap(R.drawable.pdown),180);
		bitmap[2]=T.rotate(Res.getInstance(con).getresBitmap(R.drawable.pleft),180);
		bitmap[3]=T.rotate(Res.getInstance(con).getresBitmap(R.drawable.pright),180);
	}
	
	public PointAnimation(Bitmap bitmap[]) {
		this.bitmap = bitmap;
		
	}

	public void draw(Canvas c, Paint p, int x, int y) {
		G.drawPoint(bitmap,c,p,x,y);
	}

}
