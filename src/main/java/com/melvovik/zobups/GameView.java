/*
 * Draws a dark grey strip down the left fifth of the view, from 50 px to the bottom, whenever
 * column 0's flag is set. activateCol, deactivateCol and activateNone flip flags and call
 * invalidate so onDraw runs again. hotzone maps a touch x inside that left fifth to 0 and any
 * other x to -1.
 */
package com.melvovik.zobups;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GameView extends View {
	private int viewHeight;
	private int viewWidth;
	Paint paint = new Paint();
	boolean []cols = new boolean[4];

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i=0; i<4; i++)
			cols[i] = false;
	}

	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);
		// The sizes start at 0 until the first layout; until then hotzone returns -1 for any x of
		// 0 or more.
		viewWidth = xNew;
		viewHeight = yNew;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.DKGRAY);
		if(cols[0]){
			// For example, a view 1080 wide gets a strip 216 pixels wide.
			canvas.drawRect(0,50,viewWidth/5,viewHeight,paint);
		}
	}
	
	/**
	 * col must be 0 to 3, or the array index throws.
	 */
	public void activateCol(int col){
		cols[col] = true;
		invalidate();
	}
	public void deactivateCol(int col){
		cols[col] = false;
		invalidate();
	}
	public int hotzone(int x_cord, int y_cord){
		if(x_cord<viewWidth/5) return 0;
		return -1;
	}
	public void activateNone(){
		for (int i=0; i<4; i++)
			cols[i] = false;
		invalidate();
	}
	
	
	
}
