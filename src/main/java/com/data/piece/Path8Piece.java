/*
 * Handles a path piece on the grid map that, when its action runs, scores, costs the user one
 * blood and walks in one of eight directions to find the next piece. execAction shows a score text
 * and a one-frame animation, resets the previous piece's animation, then calls the press method
 * chosen by type. Each press method steps through cells by looking up Map.hash with a key made of
 * the two coordinates joined as text, and the first occupied cell ends the walk. An open cell
 * calls pressfail, which marks the main page failed. A closed cell is linked after
 * mainpage.gpCurrentNode through son and pre, becomes the current node and runs its own
 * execAction, so actions chain recursively.
 */
package com.data.piece;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.util.T;
import com.view.ui.Map;

/**
 * 路径8点 
 * 
 *
 */
public class Path8Piece extends Gpiece{

	
	public Path8Piece(Map mmap,Bitmap b,Bitmap b2,byte type)
	{
		
		this.mmap=mmap;
		bitmap=b;
		bitmap2=b2;
		this.type=type;
		// Score is 20, which execAction shows as the text "+20".
		score=20;
		
	}
	@Override
	public void drawAnim(Canvas c, Paint paint) {
		int bitw=bitmap.getWidth();
		int bith=bitmap.getHeight();
		if(anim!=null)
		{
			// Shift binds looser than subtraction, so this is (bitw - sw) / 2: an 80-pixel bitmap
			// with a 64-pixel animation gives 8, which centres the animation; every layer is then
			// drawn 10 pixels higher.
			int temx=bitw-anim.sw>>1;
			int temy=bith-anim.sh>>1;
			anim.draw(c,paint, gx+temx, gy+temy-10);
			
	     	// Advancing here steps anim one frame per draw call.
	     	anim.nextFrame();
		}

		
		if(pointanim!=null)
		{
			int temx=bitw-pointanim.sw>>1;
			int temy=bith-pointanim.sh>>1;
			pointanim.draw(c,paint, gx+temx, gy+temy-10);
		
		}
		
       if(animtxt!=null)//注意+1传进来的是String
        {
      	  int temx=bitw-animtxt.sw>>1;
			int temy=bith-animtxt.sh>>1;
			animtxt.draw(c,paint, gx+temx, gy+temy-10);
			// The callback clears animtxt when it is invoked, which stops the score text; it is
			// reattached on each draw while animtxt exists.
			if(xcallback!=null&&(animtxt !=null))
			animtxt.callback=xcallback;
			
        }
	}

	@Override
	public void execAction(Object obj) {
		super.execAction(obj);
		animtxt =new AddNumAnimation("+"+score,score);
		
        // A new 64x64 animation replaces any earlier one and is held on frame 1 only.
        anim=new Animation(Res.getInstance(Const.con).getresBitmap(R.drawable.anim),64,64);
		anim.setShowWH(64, 64);
		anim.setFram(new int[]{1});

		//自己掉一格血
       
       	 MainView.user.blood--;
       
		
		// new int[1] holds a single 0, so the previous node is frozen on frame 0 and loses its
		// point animation; its grid position is kept in pregn and pregm.
		if(this.pre!=null)
		{

			this.pre.anim.setFram( new int[1]);
			this.pre.pointanim=null;
			pregn=pre.gn;
			pregm=pre.gm;
		}
	        
		//执行上下左右动作
      	 switch(type)
		 {
			// Exactly one walk runs; a type matching none of the eight cases starts no walk.
			case PATHRIGHT:pressright(); break;
		
			case PATHRU:pressru(); break;
		
			case PATHUP:pressup(); break;

			case PATHLU:presslu(); break;

			case PATHLEFT:pressleft(); break;

			case PATHLD:pressld(); break;

			case PATHDOWN:pressdown(); break;

			case PATHRD:pressrd(); break;
			
		 }
		
	}
	
	
	/**
	 * Walks upward cell by cell until it hits an occupied cell or passes row 0. An empty cell (no
	 * hash entry) is skipped. An opened cell (OPEN) fails the game. A closed cell becomes
	 * the current node and its own action runs, which can chain further. The other seven press
	 * methods follow the same rules with their own step and bound.
	 */
	public void pressup()
	{
		int time=0;
		int up[]=super.getPUP(gn, gm);
      	while(up[1]>=0)
      	{
      		time++;
      		// The 100-step cap ends the walk quietly, with neither failure nor chaining, if the
      		// getter never moves the position past the bound.
      		if (time>100)
      			return;
       		
		    	   // The key is the two coordinates concatenated as text, so cell (3, 12) is
		    	   // looked up as "312".
		    	   Gpiece touchone=mmap.hash.get(""+up[0]+up[1]);
		    	   if(touchone==null)
		    	   {
		    		    up=getPUP(up[0],up[1]);
		    		   
		    	   }
		    	   else
		    	   {
		    		  if(touchone.OPEN_CLOSE==OPEN)
		    		  {
		    			//撞到无法穿越的东西
		   	            pressfail();
	    	           }
		    	   		else
		    	   		{
		    	   			// pre must be set before execAction, because the target's action reads
		    	   			// pre. The current node moves first, so a further chained piece links
		    	   			// after the target.
		    	   			mmap.mainpage.gpCurrentNode.son=touchone;
		    	   			touchone.pre=mmap.mainpage.gpCurrentNode;
		    	   			mmap.mainpage.gpCurrentNode=touchone;
		    	   			touchone.execAction(null);
		    	   		}
		    	   
		    		  
		    		   // Both outcomes stop the walk at the first occupied cell; only empty cells
		    		   // are passed over.
		    		   break;
		    	   }
		   	      	    
	          
      	}
		
		
	}
	public void pressdown()
	{
		int time=0;
		int down[]=super.getPDOWN(gn, gm);
		// Downward walks stop once the second coordinate exceeds 16; pressld and pressrd use the
		// same bound.
		while(down[1]<=16)
      	{
          time++;
          if (time>100)
      			return;
       		
		    	   Gpiece touchone=mmap.hash.get(""+down[0]+down[1]);
		    	   if(touchone==null)
		    	   {
		    		    down=getPDOWN(down[0],down[1]);
		    		   
		    	   }
		    	   else
		    	   {
		    		  if(touchone.OPEN_CLOSE==OPEN)
		    		  {
		    			//撞到无法穿越的东西
		   	           pressfail();
	    	          }
		    	   		else
		    	   		{
		    	   			mmap.mainpage.gpCurrentNode.son=touchone;
		    	   			touchone.pre=mmap.mainpage.gpCurrentNode;
		    	   			mmap.mainpage.gpCurrentNode=touchone;
		    	   			// This call can recurse through several pieces before it returns, so
		    	   			// the whole chain resolves inside this one call.
		    	   			touchone.execAction(null);
		    	   		}
		    	   
		    		  
		    		   break;
		    	   }
		   	      	    
	          
      	}

		
		
	}
	public void pressleft()
	{
		int time=0;
		int left[]=super.getPLEFT(gn, gm);
		// Horizontal walks bound only the first coordinate, from 0 here up to 7 in pressright.
		while(left[0]>=0)
      	{
		          time++;
		          if (time>100)
		      			return;
		      


		    	   Gpiece touchone=mmap.hash.get(""+left[0]+left[1]);
		    	   if(touchone==null)
		    	   {
		    		    left=getPLEFT(left[0],left[1]);
		    		   
		    	   }
		    	   else
		    	   {
		    		  if(touchone.OPEN_CLOSE==OPEN)
		    		  {
		    			//撞到无法穿越的东西
		   	           pressfail();
	    	          }
		    	   		else
		    	   		{
		    	   			mmap.mainpage.gpCurrentNode.son=touchone;
		    	   			touchone.pre=mmap.mainpage.gpCurrentNode;
		    	   			mmap.mainpage.gpCurrentNode=touchone;
		    	   			
		    	   			touchone.execAction(null);
		    	   		}
		    	   
		    		  
		    		   break;
		    	   }
		   	      	    
	          
      	}

		
		
	}
	public void pressright()
	{
		int time=0;
		int right[]=super.getPRIGHT(gn, gm);
		while(right[0]<=7)
      	{
		          time++;
		          if (time>100)
		      			return;
		      			
		    	   
		    	   Gpiece touchone=mmap.hash.get(""+right[0]+right[1]);
		    	   if(touchone==null)
		    	   {
		    		    right=getPRIGHT(right[0],right[1]);
		    		   
		    	   }
		    	   else
		    	   {
		    		  if(touchone.OPEN_CLOSE==OPEN)
		    		  {
		    			//撞到无法穿越的东西
		   	           pressfail();
	    	          }
		    	   		else
		    	   		{
		    	   			mmap.mainpage.gpCurrentNode.son=touchone;
		    	   			touchone.pre=mmap.mainpage.gpCurrentNode;
		    	   			mmap.mainpage.gpCurrentNode=touchone;
		    	   			touchone.execAction(null);
		    	   		}
		    	   
		    		  
		    		   break;
		    	   }
		   	      	    
	          
      	}

		
		
	}
	
	public void presslu()
	{
		int time=0;
		int lu[]=super.getPLU(gn, gm);
     	// Diagonal walks bound only the second coordinate: presslu and pressru stop below 0, and
     	// pressld and pressrd stop above 16; the first coordinate is not range-checked.
     	while(lu[1]>=0)
      	{
      		time++;
	          if (time>100)
	      			return;
	      



	    	   Gpiece touchone=mmap.hash.get(""+lu[0]+lu[1]);
	    	   if(touchone==null)
	    	   {
	    		    lu=getPLU(lu[0],lu[1]);
	    		   
	    	   }
	    	   else
	    	   {
	    		  if(touchone.OPEN_CLOSE==OPEN)
	    		  {
	    			//撞到无法穿越的东西
	   	           pressfail();
    	          }
	    	   		else
	    	   		{
	    	   			mmap.mainpage.gpCurrentNode.son=touchone;
	    	   			touchone.pre=mmap.mainpage.gpCurrentNode;
	    	   			mmap.mainpage.gpCurrentNode=touchone;
	    	   			touchone.execAction(null);
	    	   		}
	    	   
	    		  
	    		   break;
	    	   }
	   	      	    
          
	}
       
	}
	public void pressru()
	{
		int time=0;
		int ru[]=super.getPRU(gn, gm);
     	while(ru[1]>=0)
      	{
      		time++;
      		if (time>100)
      			return;
       		
		    	   Gpiece touchone=mmap.hash.get(""+ru[0]+ru[1]);
		    	   if(touchone==null)
		    	   {
		    		    ru=getPRU(ru[0],ru[1]);
		    		   
		    	   }
		    	   else
		    	   {
		    		  if(touchone.OPEN_CLOSE==OPEN)
		    		  {
		    			//撞到无法穿越的东西
		   	            pressfail();
	    	           }
		    	   		else
		    	   		{
		    	   			mmap.mainpage.gpCurrentNode.son=touchone;
		    	   			touchone.pre=mmap.mainpage.gpCurrentNode;
		    	   			mmap.mainpage.gpCurrentNode=touchone;
		    	   			touchone.execAction(null);
		    	   		}
		    	   
		    		  
		    		   break;
		    	   }
		   	      	    
	          
      	}
		
		
	}
	public void pressld()
	{
		int time=0;
		int ld[]=super.getPLD(gn, gm);
     	while(ld[1]<=16)
      	{
      		time++;
      		if (time>100)
      			return;
       		
		    	   Gpiece touchone=mmap.hash.get(""+ld[0]+ld[1]);
		    	   if(touchone==null)
		    	   {
		    		    ld=getPLD(ld[0],ld[1]);
		    		   
		    	   }
		    	   else
		    	   {
		    		  if(touchone.OPEN_CLOSE==OPEN)
		    		  {
		    			//撞到无法穿越的东西
		   	          pressfail();
	    	          }
		    	   		else
		    	   		{
		    	   			mmap.mainpage.gpCurrentNode.son=touchone;
		    	   			touchone.pre=mmap.mainpage.gpCurrentNode;
		    	   			mmap.mainpage.gpCurrentNode=touchone;
		    	   			touchone.execAction(null);
		    	   		}
		    	   
		    		  
		    		   break;
		    	   }
		   	      	    
	          
      	}
		
		
	}
	public void pressrd()
	{
		int time=0;
		int rd[]=super.getPRD(gn, gm);
     	while(rd[1]<=16)
      	{
      		time++;
      		if (time>100)
      			return;
       		
		    	   Gpiece touchone=mmap.hash.get(""+rd[0]+rd[1]);
		    	   if(touchone==null)
		    	   {
		    		    rd=getPRD(rd[0],rd[1]);
		    		   
		    	   }
		    	   else
		    	   {
		    		  if(touchone.OPEN_CLOSE==OPEN)
		    		  {
		    			//撞到无法穿越的东西
		   	         pressfail();
	    	          }
		    	   		else
		    	   		{
		    	   			mmap.mainpage.gpCurrentNode.son=touchone;
		    	   			touchone.pre=mmap.mainpage.gpCurrentNode;
		    	   			mmap.mainpage.gpCurrentNode=touchone;
		    	   			touchone.execAction(null);
		    	   		}
		    	   
		    		  
		    		   break;
		    	   }
		    	   
	          
      	}

		
		
	}
 
	/**
	 * drawAnim attaches this callback to animtxt, and clearing animtxt here is what ends the score
	 * text.
	 */
	XCallBack xcallback=new  XCallBack() {
		@Override
		public void CallBack() {
       	   animtxt =null;
		}
     };
     
     
     /**
      * isfail is set first, then pressFail receives the localized failure text from the string
      * resource.
      */
     private void pressfail()//游戏结束
     {
   	P.debug("fail ");
   	 mmap.mainpage.isfail=true;
   	 mmap.mainpage.pressFail(""+T.getString(Const.con, R.string.failinfopath));
   	 
   	
     }

	
}
