/*
 * Draws a close button: a white filled circle, then a black outline circle and a black X over it.
 * All sizes scale with screen density.
 */
package com.dq.rocq.inapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.View;

/**
 * Custom view for drawing close button.
 * 
 */
class CloseIconView extends View {

	private float density = this.getResources().getDisplayMetrics().density;
	/**
	 * The view is laid out as a 50dp square with a 15dp circle radius at its centre, and the X
	 * spans a third of the radius each way. For example, density 2 gives center 50px, radius 30px
	 * and cross ends at 40px and 60px.
	 */
	private float center = 50 * density / 2;
	private float radius = 30 * density / 2;
	private float crossStart = center - radius / 3;
	private float crossEnd = center + radius / 3;

	public CloseIconView(Context context) {
		super(context);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas mCanvas) {
		super.onDraw(mCanvas);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3);
		paint.setStyle(Style.FILL_AND_STROKE);
		mCanvas.drawCircle(center, center, radius, paint);

		// The same Paint is reused, so the stroke width of 3 carries over to the outline and
		// cross.
		paint.setColor(Color.BLACK);
		paint.setStyle(Style.STROKE);
		mCanvas.drawCircle(center, center, radius, paint);
		mCanvas.drawLine(crossStart, crossStart, crossEnd, crossEnd, paint);
		mCanvas.drawLine(crossStart, crossEnd, crossEnd, crossStart, paint);
	}
}
