/*
 * A two-float point from columns 1 and 2 of one location row; one enemy may hold several.
 */
package com.talrarix.excel2Json.guanQia.bean.enemys;

public class Location {
	private float X;
	private float Y;
	
	public float getX() {
		return X;
	}
	public void setX(float x) {
		X = x;
	}
	public float getY() {
		return Y;
	}
	public void setY(float y) {
		Y = y;
	}
	
	
}
