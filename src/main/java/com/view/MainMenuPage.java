/*
 * Runs the main menu: a background, a gradient band with a looping animation, a bottom button bar
 * holding three buttons, and a grid of 28 level buttons. load builds the bitmaps and buttons and
 * reads the saved level to decide which level buttons are usable. show draws everything and also
 * sets every button's hit rectangle each frame, so touch handling relies on show having run at
 * least once. onTouchEvent counts a tap only when press and release both land on the same button;
 * it then opens a dialog or starts a level.
 */
package com.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;

import com.valtatix.gdgame.free.full.R;
import com.main.MainView;
import com.main.event.ChangePageEvent;
import com.main.event.PlayBgSoundEvent;
import com.main.event.PlayButclickSoundEvent;
import com.main.gameEngine.Animation;
import com.main.gameEngine.LevelAnimation;
import com.main.res.Res;
import com.main.sys.SysEng;
import com.solvaza.AbsBasePage;
import com.solvaza.XCallBack;
import com.util.Const;
import com.util.G;
import com.util.RectList;
import com.util.Set;
import com.util.T;
import com.view.ui.LevelButton;
import com.view.ui.XButton;

public class MainMenuPage extends AbsBasePage{

	Bitmap bg;
	
	Animation anim;
	XButton b_startgame,b_about,b_help;
	
	
	Bitmap alph;
	Bitmap buttonbar;
	
	int buttonbarx;
	int buttonbary;
	RectList rectlist;
	Bitmap tmp; 
	
	int barh = 10;
	int dsx,dex,dey,dsy;

	public void clear() {
		
		
	}
	Paint pl = new Paint();
	
	int Level = 1;
	/**
	 * Holds one button per level, 28 in all; the start button also treats level 28 as a wrap
	 * point.
	 */
	LevelButton levelbut[] = new LevelButton[28];
	int degrees = 10;
	Camera mCamera = new Camera();
	public void load() {
		
		
		issave = false;
		
		
		bg = Res.getInstance(Const.con).getresBitmap(R.drawable.endbg);
		buttonbar = Res.getInstance(Const.con).getresBitmap(R.drawable.buttonbar);
		
		b_startgame = new XButton(Const.con,R.drawable.startgame,R.drawable.startgame02);
		b_about = new XButton(Const.con,R.drawable.about,R.drawable.about02);
		b_help = new XButton(Const.con,R.drawable.help,R.drawable.help02);
		alph = Res.getInstance(Const.con).getresBitmap(R.drawable.alph);

		// Subtraction binds tighter than the shift, so this is (SW - width) / 2, which centres the
		// bar: 480 wide with a 300-wide bar gives 90.
		buttonbarx = Const.SW-buttonbar.getWidth()>>1;
		buttonbary = Const.SH-buttonbar.getHeight();
		
		// Sets a short frame delay for the opening animation; show raises it to 50 once animy
		// reaches zero.
		MainView.sleep = 10;
		
		dsx = 0;
		// Places the gradient band midway through the space above the button bar, leaving 40 extra
		// pixels.
		dsy = (Const.SH-buttonbar.getHeight()-40)/2;
		dex = Const.SW;
		dey = dsy;
		anim = new Animation(Res.getInstance(Const.con).getresBitmap(R.drawable.anim),64,64);
		anim.setShowWH(120,120);
		anim.setFram(new int[]{0,1,2,3,4,5,6,7,8,9});
		
		rectlist = new RectList();
		
		Level = Set.getCurrentLevel(Const.con);
		for(int i = 0;i <levelbut.length;i ++){
			// The first Level buttons get the but01/but03 images and a true flag. The rest get
			// other images and false, and onTouchEvent only acts on buttons whose shownum is set.
			if(i < Level){
				levelbut[i] = new LevelButton(Const.con,R.drawable.but01,R.drawable.but03,i+1,true);
			}else{
				levelbut[i] = new LevelButton(Const.con,R.drawable.butbg,R.drawable.bg,i+1,false);
			}
		}
		// show centres the grid assuming seven buttons per row, the same 7 passed here.
		rectlist.init(levelbut,levelbut.length,7);
		SysEng.getInstance().addEvent(new PlayBgSoundEvent());
	}
	
	/**
	 * The press position from ACTION_DOWN, kept so ACTION_UP and ACTION_MOVE can test the button
	 * first touched.
	 */
	int dx,dy;
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			dx = (int)event.getX();
			dy = (int)event.getY();
			
			if(b_startgame.rect.checkRectCollide(dx, dy, 1, 1)){
				b_startgame.pressdown();SysEng.getInstance().addEvent(new PlayButclickSoundEvent());
			}
			if(b_about.rect.checkRectCollide(dx, dy, 1, 1)){
				b_about.pressdown();SysEng.getInstance().addEvent(new PlayButclickSoundEvent());
			}
			if(b_help.rect.checkRectCollide(dx, dy, 1, 1)){
				b_help.pressdown();SysEng.getInstance().addEvent(new PlayButclickSoundEvent());
			}
			for(int i = 0;i < levelbut.length;i++){
				// Only the first unlocked button hit is pressed, because the loop breaks.
				if(levelbut[i].rect.checkRectCollide(dx, dy, 1, 1) && levelbut[i].shownum){
					levelbut[i].pressdown();
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			int ux = (int)event.getX();
			int uy = (int)event.getY();
			
			b_startgame.pressup();
			b_help.pressup();
			b_about.pressup();
			
			if(b_startgame.rect.checkRectCollide(dx, dy, 1, 1)&&b_startgame.rect.checkRectCollide(ux, uy, 1, 1)){
				MainView.user.Level = Level;
				// Reaching level 28 restarts play at level 1 instead of continuing from 28.
				if(MainView.user.Level == 28){
					MainView.user.Level = 1;
				}
				// The screen animation's callback stops it. The ChangePageEvent queued next
				// switches to page 1 with the map for the chosen level.
				maincanvas.startScreenAnim(new LevelAnimation("Level "+MainView.user.Level,new XCallBack(){
					public void CallBack() {
						maincanvas.stopScreenAnim();
					}
				}));
				SysEng.getInstance().addEvent(new ChangePageEvent(maincanvas,1,T.getLevelmap(MainView.user.Level)));
			}
			if(b_about.rect.checkRectCollide(dx, dy, 1, 1)&&b_about.rect.checkRectCollide(ux, uy, 1, 1)){
				String abouttitle = T.getString(Const.con, R.string.abouttitle);
				String about = T.getString(Const.con, R.string.about);
				String ok = T.getString(Const.con, R.string.ok);
				G.showDia(Const.con, abouttitle+"", about+"",ok+"");
			}
			if(b_help.rect.checkRectCollide(dx, dy, 1, 1)&&b_help.rect.checkRectCollide(ux, uy, 1, 1)){
				String helptitle = T.getString(Const.con, R.string.helptitle);
				String help = T.getString(Const.con, R.string.help);
				String ok = T.getString(Const.con, R.string.ok);
				G.showDia(Const.con, helptitle+"", help+"",ok+"");
			}
			
			for(int i = 0;i < levelbut.length;i++){
				// Every level button is released first, so none stays pressed even when the tap
				// misses.
				levelbut[i].pressup();
				if(levelbut[i].rect.checkRectCollide(dx, dy, 1, 1)&&levelbut[i].rect.checkRectCollide(ux, uy, 1, 1) && levelbut[i].shownum){
					MainView.user.Level = levelbut[i].num;
					maincanvas.startScreenAnim(new LevelAnimation("Level "+MainView.user.Level,new XCallBack(){
						public void CallBack() {
							maincanvas.stopScreenAnim();
						}
					}));
					SysEng.getInstance().addEvent(new ChangePageEvent(maincanvas,1,T.getLevelmap(MainView.user.Level)));
					break;
				}
			}
			// Clearing the press point keeps later MOVE events from pressing buttons again, unless
			// a button sits at (0,0).
			dx = 0;
			dy = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Checks the original press point, not the current finger position, so the touched
			// button stays pressed while dragging.
			if(b_startgame.rect.checkRectCollide(dx, dy, 1, 1)){
				b_startgame.pressdown();
			}
			if(b_about.rect.checkRectCollide(dx, dy, 1, 1)){
				b_about.pressdown();
			}
			if(b_help.rect.checkRectCollide(dx, dy, 1, 1)){
				b_help.pressdown();
			}
			break;
		default:
			break;
		}
		return false;
	}
	

	/**
	 * Shows a two-button dialog; the positive button opens a market URI through an ACTION_VIEW
	 * intent, and the negative button only closes it.
	 */
	public void showtwobutdia(String title,String con,String ok,String cancel){
		 new AlertDialog.Builder(Const.con)
		 .setIcon(R.drawable.icon)
		 .setTitle(title)
		 .setMessage(con)
		 .setPositiveButton(ok,new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog,int which) {
				 String url = "market://details?id=com.example.gdgame.main";
	             Uri uri = Uri.parse(url);
				 Intent it = new Intent(Intent.ACTION_VIEW, uri); 
				 it.addCategory(Intent.CATEGORY_DEFAULT);
				 Const.con.startActivity(it);
	         }
	     })
	     .setNegativeButton(cancel,new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog,int which) {
	            }
	        })
	        .create().show();
	 } 
	
	
	int animy = 0;
	int ct = 8;
	int alp = 50;
	public void show(Canvas c, Paint p) {
		
		c.drawBitmap(bg, 0, 0, p);
		G.fillLinearRect(c, pl, dsx, dsy, dex, dey, barh/2,0x008ed7d0,0x00ffffff);
		G.fillLinearRect(c, pl, dsx, dsy+barh/2, dex, dey+barh/2,barh/2,0x00ffffff,0x008ed7d0);
		anim.draw(c, p, (Const.SW-anim.sw)/2, dey-anim.sh/2);
		anim.nextFrame();
		
		Paint txtpaint = new Paint();
		txtpaint.setAntiAlias(true);
		
		c.drawBitmap(buttonbar, buttonbarx, buttonbary, p);
		// Button positions are fixed offsets inside the button bar. All three use the start
		// button's size for their hit area.
		b_startgame.rect.x = buttonbarx+68;
		b_startgame.rect.y = buttonbary+45;
		b_startgame.rect.w = b_startgame.w();
		b_startgame.rect.h = b_startgame.h();
		b_startgame.draw(c, p);
		
		b_about.rect.x = buttonbarx+93;
		b_about.rect.y = buttonbary+19;
		b_about.rect.w = b_startgame.w();
		b_about.rect.h = b_startgame.h();
		b_about.draw(c, p);
		
		b_help.rect.x = buttonbarx+93;
		b_help.rect.y = buttonbary+79;
		b_help.rect.w = b_startgame.w();
		b_help.rect.h = b_startgame.h();
		b_help.draw(c, p);
		
		// With animy at 0, 0 - 8 is negative, so the else branch runs and sets the frame delay to
		// 50. Otherwise ct grows by 6 before being subtracted from animy.
		if(animy-ct>=0){
			animy-=ct+=6;
		}else{
			animy = 0;
			MainView.sleep = 50;
		}
		
		int bw = 44;
		int bh = 28;
		int offsetx = 10;
		int offsety = 10;
		// Centres seven 44-pixel columns with 10-pixel gaps: 308 + 60 = 368, so a 480-wide screen
		// gives a start of 56.
		int startX = (Const.SW-bw*7-offsetx*6)/2;
		// Puts four rows of 28-pixel buttons with 10-pixel gaps, plus one more row height, above
		// the button bar.
		int startY = Const.SH-buttonbar.getHeight()-bh*4-offsety*3-bh;
	
		int dx;
		int dy;
		for(int i = 0;i < rectlist.rectdata.length;i++){
			LevelButton but = (LevelButton)rectlist.rectdata[i].obj;
			// Grid position comes from each entry's column and row indices scaled by the button
			// size plus the gap, and the hit rectangle is updated to match.
			dx = startX+rectlist.rectdata[i].xidx*(but.w()+offsetx);
			dy = startY+rectlist.rectdata[i].yidx*(but.h()+offsety);
			
			but.rect.x = dx;
			but.rect.y = dy;
			but.rect.w = but.w();
			but.rect.h = but.h();
			
			but.draw(c, p);
		}
		
		
	}

}
