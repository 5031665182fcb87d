/*
 * Draws a square target for two measured points: yellow and red rings with a crosshair and scale
 * labels, and, once positions are set, a red marker and a green marker. setplane turns two
 * pitch/roll pairs into pixel coordinates kept in fields, and removeplane hides the markers.
 * onDraw reads that shared state each time the view is drawn and hands the markers to drawplane2.
 */
package listview.tianhetbm.textmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

/**
 * @ClassName: Testmap.java
 */
public class Testmap extends View{

	/**
	 * Side of the square drawing area in pixels; every ring radius, label position and marker
	 * coordinate is derived from it.
	 */
	int h = 90;
	double x1 = 0,x2=0,y1=0,y2=0;
	Point pointhead = new Point();
	Point pointfoot = new Point();
	boolean isplane = false;
	
	
	public Testmap(Context context, int h) {
		super(context);
		this.h = h;
	}

	public void setplane(double pitch,double roll,double pitchn, double rolln){

		// Scales a value of ±250 to the full half-width around the center: with h = 90 and pitch =
		// 100, 90*100/2/250 = 18, plus 45 gives x1 = 63.
		x1 = (double)h*pitch/2/250+h/2;
		x2 = (double)h*pitchn/2/250+h/2;
		// Roll is subtracted so that positive values move up, since canvas y grows downward; with
		// h = 90, roll = 100 gives y1 = 27.
		y1 = h/2-(double)h*roll/2/250;
		y2 = h/2-(double)h*rolln/2/250;
		
		// Only stores coordinates; the markers appear on the next onDraw.
		isplane = true;
	}
	
	public void removeplane(){
		isplane = false;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		Paint p = new Paint();
		p.setAntiAlias(true);//设置画笔的锯齿效果
		p.setStyle(Style.STROKE);//设置空心
		
		p.setColor(Color.RED);	
		// Integer division sets the ring radii: with h = 90 they are 18, 36 and 45 px, which match
		// the values 100, 200 and 250 under setplane's scaling.
		canvas.drawCircle(h/2, h/2, (h/2)/5*2, p);
		p.setColor(Color.YELLOW); 
		canvas.drawCircle(h/2, h/2, h/2, p);
		canvas.drawCircle(h/2, h/2, (h/2)/5*4, p);
		
		Path path = new Path();
		
		path.moveTo(0, h/2);
		path.lineTo(h, h/2);
		path.close();
		canvas.drawPath(path, p);
		path.moveTo(h/2, 0);
		path.lineTo(h/2, h);
		canvas.drawPath(path, p);
		
		
		p.setColor(Color.WHITE); 
		p.setTextSize(19);
		canvas.drawText("-100", (h/2)/5*3-20, h/2-5, p);
		canvas.drawText("100", (h/2)/5*3-20+h/5*2, h/2-5, p);
		canvas.drawText("100", h/2+5, (h/2)/5*3-3, p);
		canvas.drawText("-100", h/2+5, (h/2)/5*3+12+h/5*2, p);
		
		canvas.drawText("-200", (h/2)/5-20, h/2-5, p);
		canvas.drawText("200", (h/2)/5-20+h/5*4, h/2-5, p);
		canvas.drawText("200", h/2+5, (h/2)/5-3, p);
		canvas.drawText("-200", h/2+5, (h/2)/5+12+h/5*4, p);
		
		if(isplane){
		drawplane2(p, canvas);
		}
	}
	
	private void drawplane2(Paint p,Canvas canvas){
		
		p.setColor(Color.RED); 
		
		Path path2 = new Path();
		path2.moveTo((int)x1, (int)(y1 + 10));
		path2.lineTo((int)x1, (int)(y1 - 10));
		
		canvas.drawPath(path2, p);
		
		path2.moveTo((int)(x1 + 10), (int)y1);
		path2.lineTo((int)(x1 - 10), (int)y1);
		
		canvas.drawPath(path2, p);
		
		path2.moveTo((int)x1, (int)(y1 + 20));
		path2.lineTo((int)(x1 + 20), (int)y1);
		
		canvas.drawPath(path2, p);
		path2.moveTo((int)(x1 + 20), (int)y1);
		path2.lineTo((int)x1, (int)(y1 - 20));
		
		canvas.drawPath(path2, p);
		
		path2.moveTo((int)x1, (int)(y1 - 20));
		path2.lineTo((int)(x1 - 20), (int)y1);
		
		canvas.drawPath(path2, p);
		
		path2.moveTo((int)(x1 - 20), (int)y1);
		path2.lineTo((int)x1, (int)(y1 + 20));
		
		canvas.drawPath(path2, p);
		
		
		p.setColor(Color.GREEN); 
		// Clears the red segments so that the green strokes below don't redraw them in green.
		path2.reset();
		path2.moveTo((int)(x2 - 10), (int)(y2 + 10));
		path2.lineTo((int)(x2 + 10), (int)(y2 - 10));
		
		canvas.drawPath(path2, p);
		
		path2.moveTo((int)(x2 + 10), (int)(y2 + 10));
		path2.lineTo((int)(x2 - 10), (int)(y2 - 10));
		
		canvas.drawPath(path2, p);
		
		canvas.drawCircle((int)x2, (int)y2, 30, p);
		
	}
	
	
}
