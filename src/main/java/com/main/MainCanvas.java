/*
 * Runs the game's surface: a render thread, started when the surface is created, draws the current
 * page and an optional full-screen animation about every 40 ms. Pages are built in changePage from
 * a numeric id, loaded and made current, and those flagged issave are kept on a stack that
 * backView pops. The status field hides the current page while a change is in progress, and a
 * running screen animation blocks touch input to the page. Lifecycle calls from the activity pause
 * or resume drawing and, on destroy, stop the loop and clear every page and the sounds.
 */
package com.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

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

import java.util.Vector;

public class MainCanvas extends SurfaceView implements SurfaceHolder.Callback,Runnable,LifeStyle,MainCanvasIF{
	 
	//状态
	private int W,H;
	 public static int sleep=40;
	 private Thread thread=null;
     private boolean isrun=true;
     private SurfaceHolder holder=null;
     private Canvas c ;
   
	  
     private AbsBasePage currentpage=null;
     private AbsBasePage creatingpage=null;
     private AbsBasePage nextpage=null;
     
     private AbsBasePage prepage=null;
     
     private Vector<AbsBasePage> pagevec=new Vector<AbsBasePage>() ;
 
      
	//界面
     private boolean isdrawing=true;
    
 
	private SysEng syseng;//事件引擎
	 
	private AbsAnimation screenAnim;     //屏幕动画

	public static final byte STARTCHANGE=0;     //开始状态切换提示
	public static final byte ENDCHANGE=1;		//结束状态切换
	private byte status=STARTCHANGE;	  //当前状态  status =1时才显示页面

	long fps=0;

	private Paint paint;

	public MainCanvas(Context context) {
		super(context);	
		Const.con=context;
			
		//状态
		holder=getHolder();
		paint=new Paint();
		
		
		//界面	
		
		
		holder.addCallback(this);
		syseng=SysEng.getInstance();
		syseng.start();
		// The event carries id 3, which changePage maps to LoadPage.
		syseng.addEvent(new ChangePageEvent(this,3,null));

		
	}
	   public void surfaceChanged(SurfaceHolder holder, int format,int width, int height) {
		W=width;
      	H=height;
        P.debug("w="+W+" h="+H);
	
	}
	 public void surfaceCreated(SurfaceHolder holder) {

    // Only one render thread is started, even if the surface is created again.
    if(thread==null){
			    	thread=new Thread(this);
			    	thread.start();
			
					}
	}
	 public void surfaceDestroyed(SurfaceHolder holder) {
		 
	}
	public void run() {


		while(isrun)
 	  {

 		  Const.count++;
 		   

 		  
 		 // While drawing is off the loop keeps running and counting but draws nothing.
 		 if(isdrawing)
 		 {
 			
     		try{
     			c= holder.lockCanvas(null);
     			
     	        Thread.sleep(sleep);
     	        long starttime=System.currentTimeMillis();
	    		synchronized (holder)
	    		{
	                paint.setColor(0xff000000);
	                c.drawRect(new RectF(0,0,W,H), paint);
	                doPaint(c,paint);
	               
		        	paint.setColor(0xffffffff);
		        	
	    		}
	    		
	    		long endtime=System.currentTimeMillis();

	    		// Example with sleep 40: drawing in 15 ms sleeps 25 more and sets fps to 1000 / 25
	    		// = 40; drawing in 50 ms sleeps a full 40 and sets fps to 25.
	    		if(endtime-starttime>sleep)
	    		{
	    			Thread.sleep(sleep); 
	    			fps=1000/sleep;
	    		}
	    		else
	    		{
	    			
	    			long sl =sleep-(endtime-starttime);
					// Drawing in exactly 40 ms gives 0 here; raising it to 1 keeps the sleep
					// positive and avoids dividing 1000 by zero.
					sl=sl<=0?1:sl;
	    			Thread.sleep(sl);
	    			
	    			fps=1000/sl;
	    			
	    		}
     		}
     			catch(Exception e)
     			{
     				e.printStackTrace();
     			}
     			finally
     			{
     				// The canvas is unlocked only if it was locked, and the frame is posted even
     				// if drawing threw.
     				if(c!=null)
     				holder.unlockCanvasAndPost(c);
     			}
 		 
 	     }
 	  }
	  

	}

  public 	void doPaint(Canvas c,Paint paint)
	{
		  // Nothing of the page is drawn until changePage finishes loading it and sets ENDCHANGE.
		  if(currentpage!=null&&status==ENDCHANGE)
	     	 currentpage.show(c,paint);
		  
		  
	      if(screenAnim!=null)
	      screenAnim.draw(c, paint, 0, 0);
	      
		

		
	}
	
    public void startScreenAnim(AbsAnimation anim)
	{
		this.screenAnim=anim;
	}
	
	public void stopScreenAnim()
	{
		this.screenAnim=null;
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
   
    	  // Touches are kept from the page while a screen animation runs, but are still passed to
    	  // the superclass.
    	  if(this.currentpage!=null&&this.screenAnim==null)
    	  {
      	  this.currentpage.onTouchEvent(event);
      	 }
    	return super.onTouchEvent(event);
    }

	public void changePage(int pageID,Object obj) {
			System.out.println("change page."+pageID+" obj."+obj);
			if(pageID>=0)
			{
				// Set before building, so the old page disappears from the screen; if the id is
				// unknown or loading throws, status stays STARTCHANGE and no page is drawn.
				status=STARTCHANGE;
			
				nextpage=null;
				if(nextpage==null)
				{
				  	switch(pageID)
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
				if(nextpage!=null)
				{
				   try{
					   
					   nextpage.setObj(obj);
					   nextpage.load();
					   this.addViews(nextpage);
					   status=ENDCHANGE;
					   
					   P.debug("creata page suc ="+this.nextpage.getClass().getName());

				   }
			          catch(Exception ee)
			          {  
			          	ee.printStackTrace();
			          }
				   
				}
	       
			}
		

		 
	}
	 private void addViews(AbsBasePage view)  //将界面加到游戏主界面里去
	 {
		 // Pages without issave become current but are not stacked, so backView cannot return to
		 // them.
		 if(view.issave)
		 this.pagevec.addElement(view);

		this.currentpage=view;
		
		
		
	for(int i=0;i<this.pagevec.size();i++)
	{
		AbsBasePage vi=this.pagevec.elementAt(i);
		
	    P.debug("total "+this.pagevec.size()+" page."+i+"->"+vi.getClass().getName());
	}

	 }
	
	 
	 public void backView()  //返回一个页面
	 {
		// With one page or none, nothing is popped; otherwise the top page is cleared before the
		// one below it becomes current.
		if(pagevec.size()>1)
		{
			 AbsBasePage v=pagevec.elementAt(pagevec.size()-1);
			 v.clear();
			 pagevec.removeElementAt(pagevec.size()-1);
			 this.currentpage=pagevec.elementAt(pagevec.size()-1);
			 
			
		}
		
	for(int i=0;i<this.pagevec.size();i++)
	{
		AbsBasePage vi=this.pagevec.elementAt(i);
		
	    P.debug("back,tota"+this.pagevec.size()+" pages."+i+"->"+vi.getClass().getName());
	}

	 }
	public void onCreate(Bundle icicle) {
		
	}

	public void onDestroy() {
        // Clearing isrun ends the render loop after its current pass; thread is reset so a newly
        // created surface could start another.
        isrun=false;
        thread=null;
        for(int i=0;i<this.pagevec.size();i++)
    	{
    		AbsBasePage vi=this.pagevec.elementAt(i);
    		vi.clear();
    	}
        if(currentpage!=null)
        	currentpage.clear();
        pagevec.removeAllElements();
        SoundManager.clear();
		
	}

	public void onPause() {
		// Drawing stops, but the render thread keeps looping until onResume or onRestart sets this
		// back.
		isdrawing=false;
		
	}

	public void onRestart() {
		isdrawing=true;
		
	}

	public void onResume() {
		isdrawing=true;
		
	}

	public void onSaveInstanceState(Bundle outState) {
		
	}

	public void onStart() {
		
	}

	public void onStop() {
		
	}


	
	
}
