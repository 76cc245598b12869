/*
 * A custom view that fills its area with white and then draws two diagonal lines from corner to
 * corner, forming an X.
 */
package com.ly.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DrawErrView extends View {
 
 public DrawErrView(Context context) {
     super(context);
 }
 
 public DrawErrView(Context context, AttributeSet attrs) {
     super(context, attrs);
 }
 
 @Override
 protected void onDraw(Canvas canvas) {
     super.onDraw(canvas);
     Paint paint = new Paint();
     paint.setColor(0xFF7A7A7A);
     canvas.drawColor(Color.WHITE);
     paint.setStrokeWidth(3);
     // Lines use the canvas size at draw time, so the X always spans the full view, crossing at
     // its center.
     canvas.drawLine(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
     canvas.drawLine(canvas.getWidth(), 0, 0, canvas.getHeight(), paint);
 }
}
