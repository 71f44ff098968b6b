/*
 * Draws whichever of four bitmaps the inherited up, down, left and right flags select, around a
 * tile whose corner is 50 left of and 30 above the given point.
 */
package com.main.gameEngine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.valtatix.gdgame.free.full.R;
import com.main.res.Res;
import com.solvaza.AbsAnimation;
import com.util.Const;

public  class PointXAnimation extends AbsAnimation { 

	private Bitmap[] bitmap=new Bitmap[4];
	public PointXAnimation(Context con) {
		bitmap[0]=Res.getInstance(con).getresBitmap(R.drawable.pup);
		bitmap[1]=Res.getInstance(con).getresBitmap(R.drawable.pdown);
		bitmap[2]=Res.getInstance(con).getresBitmap(R.drawable.pleft);
		bitmap[3]=Res.getInstance(con).getresBitmap(R.drawable.pright);
	}
	
	public PointXAnimation(Bitmap bitmap[]) {
		this.bitmap = bitmap;
		
	}

	public void draw(Canvas c, Paint p, int x, int y) {
		// tmp cycles 0..9 with MainView's loop counter, so each bitmap slides outward toward its
		// own corner for ten counts and snaps back, e.g. up moves up-left and down moves
		// down-right. The far sides use bitmap[0]'s size for all four.
		int tmp=Const.count%10;
		int tp=8;
		int baseX=x-50;
		int baseY=y-30;
		
		if (up)
		c.drawBitmap(bitmap[0], 
				baseX+tp-tmp+6,
				baseY+tp-tmp-6 , p);
		
		if (down)
		c.drawBitmap(bitmap[1],
				baseX-2-tp+ Const.TileW-bitmap[0].getWidth()+tmp,
				baseY+2-tp+ Const.TileH-bitmap[0].getHeight()+tmp ,p);
		
		if (left)
		c.drawBitmap(bitmap[2],
				baseX+tp-tmp,
				baseY-tp+0+Const.TileH-bitmap[0].getHeight()+tmp, p);
		
		if (right)
		c.drawBitmap(bitmap[3], 
				baseX-tp+ Const.TileW-bitmap[0].getWidth()+tmp-4,
				baseY+tp-tmp-4 , p);
	}
}
