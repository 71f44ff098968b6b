/*
 * A game screen View: a background thread requests a redraw every sleep milliseconds while drawing
 * is on, and draw paints black, then the current page, any screen animation and any dialog.
 * changePage builds and loads a page from an id, and pages with issave set are stacked in pagevec
 * for backView to pop. The constructor starts the SysEng singleton and queues a ChangePageEvent
 * for page id 3. The lifecycle methods turn drawing and background sound on and off.
 */
package com.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.data.User;
import com.main.event.ChangePageEvent;
import com.main.sys.SysEng;
import com.solvaza.AbsAnimation;
import com.solvaza.AbsBasePage;
import com.solvaza.LifeStyle;
import com.solvaza.MainCanvasIF;
import com.util.Const;
import com.util.P;
import com.util.SoundManager;
import com.view.LoadPage;
import com.view.MainMenuPage;
import com.view.MainPage;
import com.view.SwitchPage;
import com.view.ui.Dialog;

import java.util.Vector;

public class MainView extends View implements Runnable ,LifeStyle,MainCanvasIF{
    public static  final byte STARTCHANGE=0;
    public static final byte ENDCHANGE=1;
	public static int sleep = 50;
	/** The player's state, the one object that the pages and pieces share. */
	public static User user = new User();
	private int W, H;// 屏幕的宽和高
	long endtime;
	private Thread thread = null;
	private boolean isrun = true;
	private AbsBasePage currentpage = null; // 当前画面
	private AbsBasePage creatingpage = null;
	private AbsBasePage nextpage = null; // 下一页
	private AbsBasePage prepage = null; // 上一页
	private Vector <AbsBasePage>pagevec = new Vector <AbsBasePage>();//已经创建的page集合
	private boolean isdrawing = true;
    /**
     * changePage sets this to ENDCHANGE only after the new page has loaded and been added, and
     * doPaint shows the current page only while it is ENDCHANGE.
     */
    private byte status=STARTCHANGE; //0:Starting change page 1End change page
	public Dialog dia=null;	
	/**
	 * Message 0 requests a redraw. run delivers it directly through dispatchMessage, so
	 * handleMessage executes on the loop thread, which is why postInvalidate, the form that works
	 * off the UI thread, is used.
	 */
	public Handler myHandler = new Handler(){
		public void handleMessage(Message msg) { 
			switch (msg.what) {
			case 0:
				postInvalidate();
				break;
			}
			super.handleMessage(msg);
		}
	};
	long fps = 0;
	long sl = 50;
	Bitmap screen=Bitmap.createBitmap(Const.SW,Const.SH,Bitmap.Config.ARGB_8888);
	Canvas canvas=new Canvas();

	
	private Paint paint;	
	private SysEng syseng;
	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		canvas.setBitmap(screen);
		W=Const.SW;
		H=Const.SH;
		Const.con=context;
		paint = new Paint();
		syseng=SysEng.getInstance();
		syseng.start();
		syseng.addEvent(new ChangePageEvent(this,3,null));
		thread = new Thread(this);
		thread.start();
		starttime=System.currentTimeMillis();
	}
	long starttime;

	public void run() {
		while (isrun) {
			try{
			// Incremented on every pass, even while drawing is off; PointXAnimation reads it as a
			// frame counter for its offsets.
			Const.count++;
			if (isdrawing) {
					myHandler.dispatchMessage(myHandler.obtainMessage(0));
					Thread.sleep(sleep);
			}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private AbsAnimation screenAnim;
	public void draw(Canvas can) {
		super.draw(can);
		paint.setColor(Color.BLACK);
		can.drawRect(new RectF(0, 0, W, H), paint);
		doPaint(can, paint);
		
		if (dia!=null)
		{
			dia.draw(can, paint);
		}
		
		// This counts whole seconds since starttime: e.g. 21500 ms gives 21 > 20, so roughly every
		// 21 s message 2 goes to the activity and the timer restarts. activity must be set by
		// then.
		if((System.currentTimeMillis()-starttime)/1000>(20))
		{
			starttime=System.currentTimeMillis();
			activity.myHandler.dispatchMessage(activity.myHandler.obtainMessage(2));
		}
	}

	

	public Main activity;
	public void showdia(Dialog dia)
	{
		this.dia=dia;
	}
	public void closeDia()
	{
		this.dia=null;
	}
	
	public void doPaint(Canvas c, Paint p) {
		if (currentpage != null&&status==ENDCHANGE) {
			currentpage.show(c, p);
		}
		if (screenAnim != null) {
			screenAnim.draw(c, p, 0, 0);

		}
	}

	public void startScreenAnim(AbsAnimation anim) {
		this.screenAnim = anim;
	}

	public void stopScreenAnim() {
		this.screenAnim = null;
	}

	/**
	 * An open dialog takes every touch and the page gets none; otherwise the page is skipped while
	 * a screen animation plays.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (dia!=null)
		{
			dia.onTouchEvent(event);
			return super.onTouchEvent(event);
		}
		if (currentpage != null && screenAnim == null) {
			currentpage.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
	
	
	
	/**
	 * A negative id is ignored. An unknown id, or a page that throws in load, leaves status at
	 * STARTCHANGE, so nothing is drawn for the page.
	 */
	public void changePage(int pageID,Object obj)
	{
		P.debug("change page."+pageID+" obj."+obj);
		 if (pageID<0)
	        	return;
	        // Resetting status first stops doPaint from showing the old current page while the new
	        // one loads. Clearing nextpage lets a failed lookup be detected below.
	        status=STARTCHANGE;
	        nextpage=null;
	        try{
	        	if (nextpage==null)
	        	{
	        		switch (pageID)
	        		{
	        		case 1:
	        			nextpage=new MainPage();
	        			break;
	        		case 2:
	        			nextpage=new SwitchPage();
	        			break;	        			
	        			
	        		case 3:
	        			nextpage=new LoadPage();
	        			break;	 
	        		case 4:
	        			nextpage=new MainMenuPage();
	        			break;	 
	        		}
	        	}
	        	
	        }catch(Exception e)
	        {
	        	e.printStackTrace();
	        	P.debug(""+e.toString());
	        }
	        if (nextpage==null)
	        {
	        	P.debug("creata page fail ="+pageID);
	        	return;
	        }
	        try{
		        // maincanvas and obj are set before load so the page can use them while loading.
		        nextpage.maincanvas=this;
		        nextpage.setObj(obj);
		        nextpage.load();
		        addViews(nextpage);
		        status=ENDCHANGE;
		        P.debug("creata page suc ="+nextpage.getClass().getName());
	        }catch(Exception e)
	        {
	        	e.printStackTrace();
	        	P.debug("change page e="+e.toString());
	        }
	}
	
    /**
     * The page becomes current even when it is not saved, so an unsaved page is shown but backView
     * never returns to it.
     */
    private void addViews(AbsBasePage view) {
    	if (view.issave)
    	{
    		pagevec.addElement(view);
    	}
    	this.currentpage = view;
		for (int i=0;i<pagevec.size();i++)
		{
			AbsBasePage vi=pagevec.elementAt(i);
			P.debug("total "+pagevec.size()+" page."+i+"->"+ vi.getClass().getName());
		}
	}
    
    
    
    /**
     * With two or more saved pages, the top one is cleared and removed and the new top becomes
     * current, e.g. [A,B,C] becomes [A,B] showing B. With fewer than two, nothing changes.
     */
    public void backView() {
		if (pagevec.size() > 1) {
			pagevec.elementAt(pagevec.size()-1).clear();
			pagevec.removeElementAt(pagevec.size()-1);
			currentpage = pagevec.elementAt(pagevec.size() -1);
			
		}
		for (int i=0;i<pagevec.size();i++)
		{
			AbsBasePage vi=pagevec.elementAt(i);
			P.debug("back,tota"+pagevec.size()+" pages."+i+"->"+ vi.getClass().getName());
		}
	}

	public void onCreate(Bundle icicle) {
	}

	
	/**
	 * LifeStyle 
	 */	
	public void onDestroy() {
		isrun = false;
		thread = null;
		for(int i=0;i<pagevec.size();i++)
		{
			AbsBasePage vi=pagevec.elementAt(i);
			vi.clear();
		}
		if (currentpage!=null)
			currentpage.clear();
		pagevec.removeAllElements();
		SoundManager.clear();
	}


	public void onPause() {
		// Stops run from requesting redraws and pauses the background music; onRestart and
		// onResume turn both back on.
		this.isdrawing = false;
		SoundManager.pausebg();

	}


	public void onRestart() {
		this.isdrawing = true;
		SoundManager.playbg();
	}

	
	public void onResume() {
		this.isdrawing = true;
		SoundManager.playbg();
	}


	public void onSaveInstanceState(Bundle outState) {
	}


	public void onStart() {
	}


	public void onStop() {
	}

}
