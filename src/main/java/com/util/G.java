/*
 * Static drawing helpers for a Canvas: pulsing corner markers around a tile, outlined text, row or
 * column color gradients, and a one-button alert dialog.
 */
package com.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.valtatix.gdgame.free.full.R;

public class G {

	/**
	 * Draws four corner bitmaps inside a TileW by TileH box whose origin is (x-50, y-30); each
	 * inset is 8 minus Const.count % 8, so with count 0 the top-left corner sits 8px in, and at
	 * count 7 it sits 1px in before snapping back. All four corners are placed using bitmap[0]'s
	 * size.
	 */
	public static void drawPoint(Bitmap[] bitmap, Canvas c, Paint p, int x,
			int y) {
		int add = Const.count % 8;
		int lw = 8;
		x = x - 50;
		y = y - 30;
		c.drawBitmap(bitmap[0], x + lw - add, y + lw - add, p);
		c.drawBitmap(bitmap[1], x - lw + Const.TileW - bitmap[0].getWidth()
				+ add, y - lw + Const.TileH - bitmap[0].getHeight() + add, p);
		c.drawBitmap(bitmap[2],
				x + lw - add,
				y - lw + 0 + Const.TileH - bitmap[0].getHeight() + add, p);
		c.drawBitmap(bitmap[3], x - lw + Const.TileW - bitmap[0].getWidth()
				+ add, y + lw - add, p);
	}

	/**
	 * Paints the text six times in wcolor at one-pixel offsets as an outline, then once in lcolor
	 * on top; the paint is left set to lcolor.
	 */
	public static void draw3dtxt(String content, Canvas c, Paint p, int x,
			int y, int wcolor, int lcolor) {
		p.setColor(wcolor);
		c.drawText(content, x - 1, y, p);
		c.drawText(content, x, y - 1, p);
		c.drawText(content, x - 1, y - 1, p);
		c.drawText(content, x + 1, y, p);
		c.drawText(content, x, y + 1, p);
		c.drawText(content, x + 1, y + 1, p);
		p.setColor(lcolor);
		c.drawText(content, x, y, p);
	}

	/**
	 * 填充矩形
	 */
	public static void fillLinearRect(Canvas gr, Paint p, int x, int y, int ex,
			int ey, int h, int startcolor, int endcolor) {

		// Row i takes start + (end - start) * i / h per channel, so the last row stops short of
		// endcolor: red 0 to 255 over h=4 gives 0, 63, 127, 191. Input alpha is ignored and every
		// row uses 150; h of zero or less draws nothing.
		for (int i = 0; i < h; i++) {
			int r = ((startcolor >>> 16) & 0xFF)
					+ ((((endcolor >>> 16) & 0xFF) - ((startcolor >>> 16) & 0xFF)) * i)
					/ h;
			int g = (((endcolor >>> 8) & 0xFF) - ((startcolor >>> 8) & 0xFF))
					* i / h + ((startcolor >>> 8) & 0xFF);
			int b = ((startcolor >>> 0) & 0xFF)
					+ ((((endcolor >>> 0) & 0xFF) - ((startcolor >>> 0) & 0xFF)) * i)
					/ h;

			p.setARGB(150, r, g, b);
			gr.drawLine(x, y + i, ex, ey + i, p);
		}
	}

	/**
	 * Each step shifts both line ends right by i, so vertical input lines produce a w-pixel-wide
	 * band.
	 */
	public static void fillPointRect(Canvas gr, Paint p, int x, int y, int ex,
			int ey, int w, int startcolor, int endcolor) {
		// Same blend as fillLinearRect, but one column per step across w.
		for (int i = 0; i < w; i++) {
			int r = ((startcolor >>> 16) & 0xFF)
					+ ((((endcolor >>> 16) & 0xFF) - ((startcolor >>> 16) & 0xFF)) * i)
					/ w;
			int g = (((endcolor >>> 8) & 0xFF) - ((startcolor >>> 8) & 0xFF))
					* i / w + ((startcolor >>> 8) & 0xFF);
			int b = ((startcolor >>> 0) & 0xFF)
					+ ((((endcolor >>> 0) & 0xFF) - ((startcolor >>> 0) & 0xFF)) * i)
					/ w;
			p.setARGB(150, r, g, b);
			gr.drawLine(x + i, y, ex + i, ey, p);
		}

	}

	/**
	 * Prefixing with "" makes a null title, message or label show as the text "null" instead of
	 * failing; the empty listener leaves the button with only its default dismiss.
	 */
	public static void showDia(Context con, String title, String content,
			String buts) {
		new AlertDialog.Builder(con)
				.setIcon(R.drawable.icon)
				.setTitle("" + title)
				.setMessage("" + content)
				.setPositiveButton("" + buts,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}

}
