/*
 * Keeps two separate lists of Loot entries, LOOTS and LOOTS_SHOW, and each starts empty. Each add
 * method appends to the list the bean holds at that moment, so after a setter swaps a list in,
 * later adds land in the new one.
 */
package com.talrarix.excel2Json.guanQia.bean.loots;

import java.util.ArrayList;

public class LootBean {
	private ArrayList<Loot> LOOTS = new ArrayList<Loot>();
	private ArrayList<Loot> LOOTS_SHOW = new ArrayList<Loot>();
	
	public ArrayList<Loot> getLOOTS_SHOW() {
		return LOOTS_SHOW;
	}
	public void setLOOTS_SHOW(ArrayList<Loot> lOOTS_SHOW) {
		LOOTS_SHOW = lOOTS_SHOW;
	}
	public ArrayList<Loot> getLOOTS() {
		return LOOTS;
	}
	public void setLOOTS(ArrayList<Loot> lOOTS) {
		LOOTS = lOOTS;
	}	
	
	public void addLoots(Loot lOOTS){
		LOOTS.add(lOOTS);
	}
	
	public void addLoots_show(Loot lOOTS_SHOW){
		LOOTS_SHOW.add(lOOTS_SHOW);
	}
}
