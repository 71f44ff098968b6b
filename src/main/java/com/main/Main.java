/*
 * Hosts the game as a full-screen activity that keeps the screen on, records the display size in
 * Const.SW and Const.SH, starts the WiGame service and inflates the layout holding the MainView
 * and an ad bar. Lifecycle callbacks are passed on to the MainView, the back key asks before
 * finishing, and handleMessage lets other code show or refresh the ad through myHandler. The ad is
 * requested only if more than 10 seconds have passed since a touch last dismissed it, and that
 * time is stored through Set.
 */
package com.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtatix.gdgame.free.full.R;
import com.util.Const;
import com.util.P;
import com.util.Set;
import com.wiyun.ad.AdView;
import com.wiyun.game.WiGame;

public class Main extends Activity implements Handler.Callback {
	static String appkey="YOUR_APP_KEY";
	static String secretkey="YOUR_SECRET_KEY";
  MainView canvas;
 /**
  * The activity itself is the callback, so messages sent to this handler reach handleMessage.
  */
 public Handler myHandler = new Handler(this); 
 public AdView ad;      //声明AdView

 RelativeLayout adlayout;
 ImageView adclose;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		

       requestWindowFeature(Window.FEATURE_NO_TITLE);  
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
               WindowManager.LayoutParams.FLAG_FULLSCREEN); 
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
               WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       // Stored as globals so that other classes can read the display's pixel size.
       Const.SW=getWindow().getWindowManager().getDefaultDisplay().getWidth();
       Const.SH=getWindow().getWindowManager().getDefaultDisplay().getHeight();
       try{
       // Any exception from init is caught and ignored, so startup goes on without the service.
       WiGame.init(this, appkey, secretkey, true, true);
       }
       catch (Exception e) {
	}
       setContentView(R.layout.main);
      
       canvas=this.findViewById(R.id.gameview);

       // Gives the view a back reference to this activity before its onCreate runs.
       canvas.activity=this;


       adclose=this.findViewById(R.id.adclose);
       adlayout=this.findViewById(R.id.adlayout);
       canvas.setLongClickable(true);
       canvas.onCreate(savedInstanceState);
       
       
       // Example: if the bar was dismissed 8000 ms ago it stays hidden for this run; after 10001
       // ms a new ad is requested.
       if(System.currentTimeMillis()-Set.getAdtime(this)>10000L)
       {
	        ad = findViewById(R.id.wiyunad);//通过布局文件获取AdView控件
	       	ad.setClickable(true);
	    	ad.requestAd();//向SDK请求广告数据
		    ad.setOnTouchListener(this.adontouch);           
       }
       else
       {
    	   adlayout.setVisibility(View.GONE);
    	   
       }
      
       
       P.debug("onCreate");

	}
   public android.view.View.OnTouchListener adontouch=new android.view.View.OnTouchListener() {
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		P.debug("adontouch "+event.getX()+" "+event.getY());
		if(v==ad||v==adclose)
		{
		   	ad.setVisibility(View.GONE);
		   	adclose.setVisibility(View.GONE);
		}
		P.debug("ad clck");
		// Returning false leaves the touch unconsumed, so the ad view still handles it as a click.
		return false;
	}
};
   @Override
   public boolean onTouchEvent(MotionEvent event) {
	   P.debug("xy="+event.getX()+" y="+event.getY());
	   // A touch reaching the activity while the ad shows hides the bar and stamps the time that
	   // the 10-second check in onCreate reads.
	   if(ad!=null&&ad.getVisibility()==View.VISIBLE)
	   {
	   adlayout.setVisibility(View.GONE);
	   Set.setAdtime(this, System.currentTimeMillis());
	   }
	  
	return super.onTouchEvent(event);
}
   
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean isbo=true;
   if (keyCode == KeyEvent.KEYCODE_BACK) {
	   String ti=this.getString(R.string.exit);
		String con=this.getString(R.string.exitcon);
		String ok=this.getString(R.string.ok);
		String cancel=this.getString(R.string.cancel);
		this.showtwobutdia(ti,con,ok,cancel);
		// Returning true consumes the back key, so the activity stays open until the dialog's OK
		// button calls finish.
		isbo=true;
	} else {
		isbo=super.onKeyDown(keyCode, event);
	}
	return isbo;
}
   
   public void showtwobutdia(String ti,String con,String ok,String cancel)
	 {
        new AlertDialog.Builder(Main.this)   //创建对话框构建器，包含所有添加对话框内容属性的引用 
           .setIcon(R.drawable.icon)   //设置与对话框标题左边的图标.包含系统风格图标.资源图标和应用程序图标的引用
           .setTitle(ti)   //为对话框添加标题
           .setMessage(con)   //为对话框添加文本内容
           .setPositiveButton(ok,//添加"确定"按钮
               new DialogInterface.OnClickListener()
               {//响应对话框按钮的点击事件
                   public void onClick(
                           DialogInterface dialog, int which)
                   {

               finish();
               
                   } 
               })
           .setNegativeButton(cancel,//添加取消按钮
               new DialogInterface.OnClickListener()
               {
                   // The cancel handler does nothing; the dialog closes and play continues.
                   public void onClick(
                           DialogInterface dialog,//需要关闭的对话框
                           int which)//对话框按钮的索引.即点击的按钮 
                   {

                   } 
               } 
               )
           .create()//为对话框创建内容
           .show();
	 }
   
   @Override
   public void onStart() {
	super.onStart();
	
	P.debug("onStart");
}
   @Override
   public void onRestart() {
	super.onRestart();
	if(canvas!=null)
		canvas.onRestart();
	P.debug("onRestart");
}

@Override
   public void onResume() {
	super.onResume();
	if(canvas!=null)
		canvas.onResume();

	
	P.debug("onResume");
}

@Override
   public void onPause() {
	super.onPause();
	if(canvas!=null)
		canvas.onPause();

	
	P.debug("onPause");
}
@Override
   public void onStop() {
	super.onStop();
	if(canvas!=null)
		canvas.onStop();
	
	P.debug("onStop");
}
@Override
   public void onDestroy() {
	super.onDestroy();
	if(canvas!=null)
		canvas.onDestroy();
	// The view is torn down first, then the WiGame service.
	WiGame.destroy(this);
 
	P.debug("onDestroy");
}
@Override
   public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	if(canvas!=null)
		canvas.onSaveInstanceState(outState);
	
}


@Override
public boolean handleMessage(Message msg) {
	
	switch (msg.what) {
	case 1://显示广告栏
	{
		// Message 1 shows the bar only if it is hidden, so a repeated message does not request a
		// second ad.
		if(adlayout.getVisibility()==View.GONE){
		adlayout.setVisibility(View.VISIBLE);
		ad.requestAd();
		}
		
	}
		break;

	case 2://广告栏可见时刷新广告
	{
		if(adlayout.getVisibility()==View.VISIBLE)
		{
			ad.requestAd();
		}
		
				
	}
		break;
		
		
		

	default:
		break;
	}
	// Returning false lets the Handler's own handleMessage run as well.
	return false;
}
}
