/*
 * Six float bounds read from cells 10 to 15 of an enemy row in the order X1, X2, Y1, Y2, Z1, Z2
 * and attached to that enemy's Weapon; nothing here checks that X1 ≤ X2 or any other ordering.
 */
package com.talrarix.excel2Json.guanQia.bean.enemys;

public class Rang {
	private float X1;
	private float X2;
	private float Y1;
	private float Y2;
	private float Z1;
	private float Z2;
	public float getX1() {
		return X1;
	}
	public void setX1(float xX1) {
		X1 = xX1;
	}
	public float getY1() {
		return Y1;
	}
	public void setY1(float yY1) {
		Y1 = yY1;
	}
	public float getZ1() {
		return Z1;
	}
	public void setZ1(float zZ1) {
		Z1 = zZ1;
	}
	public float getX2() {
		return X2;
	}
	public void setX2(float xX2) {
		X2 = xX2;
	}
	public float getY2() {
		return Y2;
	}
	public void setY2(float yY2) {
		Y2 = yY2;
	}
	public float getZ2() {
		return Z2;
	}
	public void setZ2(float zZ2) {
		Z2 = zZ2;
	}
	

}
