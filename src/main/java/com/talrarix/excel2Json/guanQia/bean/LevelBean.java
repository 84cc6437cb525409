/*
 * Top-level object written to the level JSON: the scene name and two float dimensions from row 1
 * of the first sheet, plus the enemy list that LevelParser fills through addEnemy.
 */
package com.talrarix.excel2Json.guanQia.bean;

import com.talrarix.excel2Json.guanQia.bean.enemys.Enemy;

import java.util.ArrayList;

public class LevelBean {
	private String SCENE_SOURCE_NAME;
	private float SCENE_REACHABLE_LENGTH;
	private float SCENE_REACHABLE_WIDTH;
	/**
	 * Starts empty and non-null, so a workbook with no enemy rows still serialises as an empty
	 * list; setENEMYS swaps the whole list reference.
	 */
	private ArrayList<Enemy> ENEMYS = new ArrayList<Enemy>();

	public ArrayList<Enemy> getENEMYS() {
		return ENEMYS;
	}

	public void setENEMYS(ArrayList<Enemy> eNEMYS) {
		ENEMYS = eNEMYS;
	}

	public String getSCENE_SOURCE_NAME() {
		return SCENE_SOURCE_NAME;
	}

	public void setSCENE_SOURCE_NAME(String sCENE_SOURCE_NAME) {
		SCENE_SOURCE_NAME = sCENE_SOURCE_NAME;
	}

	public float getSCENE_REACHABLE_LENGTH() {
		return SCENE_REACHABLE_LENGTH;
	}

	public void setSCENE_REACHABLE_LENGTH(float sCENE_REACHABLE_LENGTH) {
		SCENE_REACHABLE_LENGTH = sCENE_REACHABLE_LENGTH;
	}

	public float getSCENE_REACHABLE_WIDTH() {
		return SCENE_REACHABLE_WIDTH;
	}

	public void setSCENE_REACHABLE_WIDTH(float sCENE_REACHABLE_WIDTH) {
		SCENE_REACHABLE_WIDTH = sCENE_REACHABLE_WIDTH;
	}

	public void addEnemy(Enemy enemy) {
		this.ENEMYS.add(enemy);
	}

}
