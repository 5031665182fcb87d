/*
 * Draws a two-scale gauge: two concentric yellow arcs, each with ticks labelled -5 to 5, and a
 * triangle pointer on each scale. setnumber turns two readings into pointer angles stored in
 * fields, and onDraw reads them. onDraw moves the canvas origin to the center and rotates the
 * canvas step by step, so each tick, label and pointer is drawn straight up or down in the rotated
 * frame.
 */
package listview.tianhetbm.textmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.View;

import listview.tianhetbm.R;

/**
 * @ClassName: Testmap2.java
 */
public class Testmap2 extends View {

	int h = 90;
	int margin = 100;
	int[] labels = { -5, -4, -2, 0, 2, 4, 5 };

	double number = 45;
	double number2 = 45;

	public Testmap2(Context context, int h) {
		super(context);
		// Adds margin (100 px) to h. The arcs are inset by margin/2 on each side, so the outer
		// arc's diameter equals the h passed in.
		this.h = margin + h;
	}

	public void setnumber(double marktime, double marktimes) {
		
		if(marktime > 5)
			marktime = 5;
		if(marktime < -5)
			marktime = -5;
		
		// Clamped to ±5 and mapped at 7.5 degrees per unit around 45: -5 gives 7.5, 0 gives 45 and
		// 5 gives 82.5.
		number = 45 + marktime * 7.5;
		
		if(marktimes > 5)
			marktimes = 5;
		if(marktimes < -5)
			marktimes = -5;
		
		number2 = 45 + marktimes * 7.5;

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		Resources res = getResources();
		Bitmap triangle = BitmapFactory.decodeResource(res,
				R.drawable.a123_10);
		Bitmap triangle180 = BitmapFactory.decodeResource(res,
				R.drawable.a123_10_2);
		Paint p = new Paint();
		p.setAntiAlias(true);// 设置画笔的锯齿效果
		p.setStyle(Style.STROKE);// 设置空心
		p.setColor(Color.YELLOW);
		
		canvas.translate(0, 0);
		
		
		RectF rect = new RectF( margin/2,  margin/2,  h - margin/2,  h - margin/2); 
		int starta = -8;
		// A negative sweep runs counterclockwise, so both arcs cover -8 to -83 degrees.
		int enda = -80 + 5;
		canvas.drawArc(rect, starta, enda, false, p);
		int insetDivisor = 8;
		// The inner arc is inset by margin/insetDivisor, which is 12 px with margin 100.
		RectF rect2 = new RectF( margin/2 + margin/insetDivisor,  margin/2 + margin/insetDivisor,  h - margin/2 - margin/insetDivisor,  h - margin/2 - margin/insetDivisor); 
		canvas.drawArc(rect2, starta, enda, false, p);
		
		
		canvas.translate(h / 2, h / 2);
		Paint tmpPaint = new Paint(p);
		tmpPaint.setStrokeWidth(1);
		// 设置文字大小
		tmpPaint.setTextSize(15);
		
		float y = (float) ((h - margin)/2);
		int count = 24;
		int tickLength = 6;
		// 24 steps of 15 degrees make a full turn. Ticks at steps 13-17 (drawn downward) and
		// labels at steps 1-5 (drawn upward) both land at -75..-15 degrees, so labels[i] sits on its
		// tick.
		for (int i = 0; i < count; i++) {
			if (i >= 13 && i <=17) {
				canvas.drawLine(0,  y, 0, y + tickLength, p);
			} 
			
			if (i >= 1 && i <=5) {
				
			
				canvas.drawText(
						String.valueOf(labels[i])
						, -4,-3 - y - tickLength - 5, tmpPaint);
			}
			canvas.rotate(15, 0, 0);
		}
		
		// Works like the outer loop, but ticks point inward from the inner arc and labels sit
		// inside it; each full-turn loop returns the canvas to its starting angle, and the
		// 1-degree loop below relies on that.
		float y2 = (float) ((h - margin)/2 - margin/insetDivisor);
		int count2 = 24;
		int tickLength2 = 6;
		for (int i = 0; i < count2; i++) {
			if (i >= 13 && i <=17) {
				canvas.drawLine(0,  y2 , 0, y2 - tickLength2, p);
			} 
			if (i >= 1 && i <=5) {
				canvas.drawText(
						String.valueOf(labels[i])
						, -4, -y2 + tickLength2 + 8 + margin/insetDivisor, tmpPaint);

			}
												
			canvas.rotate(15, 0, 0);
		}
		
		
		// Sweeps one degree at a time from straight up, so step i points at -90 + i degrees;
		// number 45 aims at -45, the middle of the arc, and truncation puts a reading of 0.1
		// (45.75) on step 45.
		for (int i = 0; i <= 90; i++) {
			if(i == (int) number)
			canvas.drawBitmap(triangle,  -6,  -y-12, tmpPaint);
			
			if(i == (int) number2)
				canvas.drawBitmap(triangle180,  -7,  -y2 +tickLength2 - 4, tmpPaint);
			
				// Step 7 is -83 degrees, the arc end where -5 maps (7.5 truncated), so the end
				// tick gets labels[0]; step 82 below is -8 degrees, where 5 maps.
				if(i == -starta - 1){
					canvas.drawLine(0,  -y  , 0,  -y - tickLength, p);
					canvas.drawLine(0,  -y2  , 0,  -y2 + tickLength2, p);
					canvas.drawText(
							String.valueOf(labels[0]), -4, -y - tickLength - 8, tmpPaint);
							
					canvas.drawText(
							String.valueOf(labels[0]), -4, -y2 + tickLength2 + 8 + margin/insetDivisor, tmpPaint);
				}
				if(i == -starta - enda - 1){
				canvas.drawLine(0,  -y , 0,  -y - tickLength, p);
				canvas.drawLine(0,  -y2 , 0,  -y2 + tickLength2, p);
				canvas.drawText(
						String.valueOf(labels[labels.length - 1]), -4, -y - tickLength - 8, tmpPaint);
						
				canvas.drawText(
						String.valueOf(labels[labels.length - 1]), -4, -y2 + tickLength2 + 8 + margin/insetDivisor, tmpPaint);
				}
			
			canvas.rotate(1, 0, 0);
			
		}
		
	}


}
