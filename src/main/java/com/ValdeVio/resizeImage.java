/*
 * Draws a bitmap stretched into a destination rectangle on a Canvas. The constructor fixes one
 * factor per axis, and setPos and setScale rebuild that rectangle from them. A separate use flag
 * is kept for callers.
 */
package com.ValdeVio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class resizeImage{

	private Rect src;
	private Rect dst;
	private Bitmap my_bitmap;
	
	private float re_size_width;
	private float re_size_height;

	private int x;//初期位置X
	private int y;//初期位置Y

	private int re_width;
	private int re_height;
	
	private boolean use_flg;
	
	public resizeImage(Bitmap _source,int _x,int _y,float _r_width,float _r_height){
		my_bitmap = _source;
		re_size_width = _r_width;
		re_size_height = _r_height;
		x=_x;
		y=_y;
		use_flg = false;
		// Scaled size truncates toward zero, so a 100-pixel-wide bitmap gives 150 with factor 1.5
		// and 33 with factor 0.333.
		re_width = (int) (my_bitmap.getWidth()*re_size_width);
		re_height = (int) (my_bitmap.getHeight()*re_size_height);
		src = new Rect(0,0,my_bitmap.getWidth(),my_bitmap.getHeight());
		// Position is scaled by the same factors as size, so (10,20) with factors 1.5 and 2 puts
		// the top-left corner at (15,40).
		dst = new Rect((int)(x*re_size_width),(int)(y*re_size_height),(int)((x*re_size_width)+re_width),(int)((y*re_size_height)+re_height));
	}
	
	public void draw(Canvas canvas) {
		if ( my_bitmap != null ) {
			canvas.drawBitmap(my_bitmap, src, dst, null);
		}
	}
	
	public void draw(Canvas canvas, Paint p) {
		if ( my_bitmap != null ) {
			canvas.drawBitmap(my_bitmap, src, dst, p);
		}
	}
	
	public void setPos(int _x, int _y){
		x = _x;
		y = _y;
		dst = new Rect((int)(x*re_size_width),(int)(y*re_size_height),(int)((x*re_size_width)+re_width),(int)((y*re_size_height)+re_height));
	}
	
	public void setScale(float _scale){
		// The scale multiplies the constructor factors instead of replacing them and is not
		// stored, so a later setPos keeps the last computed size.
		re_width = (int) (my_bitmap.getWidth()*_scale*re_size_width);
		re_height = (int) (my_bitmap.getHeight()*_scale*re_size_height);
		dst = new Rect((int)(x*re_size_width),(int)(y*re_size_height),(int)((x*re_size_width)+re_width),(int)((y*re_size_height)+re_height));
	}
	
	public int getWidth(){
		return re_width;
	}
	
	public int getHeight(){
		return re_height;
	}
	
	public Rect getSrc(){
		return src;
	}
	
	public Rect getDst(){
		return dst;
	}
	
	public void delete() {
		if ( my_bitmap != null ) {
			my_bitmap.recycle();
		}
	}

	public boolean isUse(){
		return use_flg;
	}
	
	public void setUse(boolean _b){
		use_flg = _b;
	}
}
