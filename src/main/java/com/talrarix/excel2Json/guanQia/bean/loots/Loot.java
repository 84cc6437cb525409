/*
 * Holds one drop entry as plain fields, each with a getter and setter: an integer id and type, an
 * item name, a float drop probability, and an upper and lower count. The setters store any value
 * as given, so keeping the lower count at or below the upper and the probability in range is up to
 * the caller.
 */
package com.talrarix.excel2Json.guanQia.bean.loots;

public class Loot {
	private int LOOT_ID;		/* 掉落ID */
	private int LOOT_TYPE;		/* 掉落类型 */
	private String LOOT_NAME;	/* 物资名称 */
	private float LOOT_PROB;	/* 掉落概率 */
	private int LOOT_NUM_MAX;	/* 掉落数量上限 */
	private int LOOT_NUM_MIN;	/* 掉落数量下限 */
	
	public int getLOOT_ID() {
		return LOOT_ID;
	}
	public void setLOOT_ID(int lOOT_ID) {
		LOOT_ID = lOOT_ID;
	}
	public int getLOOT_TYPE() {
		return LOOT_TYPE;
	}
	public void setLOOT_TYPE(int lOOT_TYPE) {
		LOOT_TYPE = lOOT_TYPE;
	}
	public String getLOOT_NAME() {
		return LOOT_NAME;
	}
	public void setLOOT_NAME(String lOOT_NAME) {
		LOOT_NAME = lOOT_NAME;
	}
	public float getLOOT_PROB() {
		return LOOT_PROB;
	}
	public void setLOOT_PROB(float lOOT_PROB) {
		LOOT_PROB = lOOT_PROB;
	}
	public int getLOOT_NUM_MAX() {
		return LOOT_NUM_MAX;
	}
	public void setLOOT_NUM_MAX(int lOOT_NUM_MAX) {
		LOOT_NUM_MAX = lOOT_NUM_MAX;
	}
	public int getLOOT_NUM_MIN() {
		return LOOT_NUM_MIN;
	}
	public void setLOOT_NUM_MIN(int lOOT_NUM_MIN) {
		LOOT_NUM_MIN = lOOT_NUM_MIN;
	}
	
	
}
