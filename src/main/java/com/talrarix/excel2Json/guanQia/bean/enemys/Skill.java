/*
 * One row of the skill sheet: column 0 only picks the owning enemy and is not stored. Columns 1 to
 * 12 fill SKILL_ID, SKILL_MODEL, SKILL_NAME, ATK_TYPE, MIN_DAMAGE, MAX_DAMAGE, DAMAGE_ADD,
 * DAMAGE_REDUCE, SPEED_ADD, ATK_SPEED_ADD, COOLDOWN and LAST_TIME in that order, with each numeric
 * cell rounded to an int.
 */
package com.talrarix.excel2Json.guanQia.bean.enemys;

public class Skill {
	/**
	 * Not used as a key anywhere: two rows with the same SKILL_ID for one enemy both get added.
	 */
	private int SKILL_ID;
	private String SKILL_MODEL;
	private String SKILL_NAME;
	private int ATK_TYPE;
	private int MIN_DAMAGE;
	/**
	 * Nothing checks that MIN_DAMAGE ≤ MAX_DAMAGE; each holds whatever columns 5 and 6 round to.
	 */
	private int MAX_DAMAGE;
	/**
	 * Declared before DAMAGE_ADD but read from column 11, after ATK_SPEED_ADD, so the field order
	 * here does not follow the sheet's column order.
	 */
	private int COOLDOWN;
	private int DAMAGE_ADD;
	private int DAMAGE_REDUCE;
	private int SPEED_ADD;
	private int ATK_SPEED_ADD;
	private int LAST_TIME;

	public int getSKILL_ID() {
		return SKILL_ID;
	}

	public void setSKILL_ID(int sKILL_ID) {
		SKILL_ID = sKILL_ID;
	}

	public String getSKILL_MODEL() {
		return SKILL_MODEL;
	}

	public void setSKILL_MODEL(String sKILL_MODEL) {
		SKILL_MODEL = sKILL_MODEL;
	}

	public String getSKILL_NAME() {
		return SKILL_NAME;
	}

	public void setSKILL_NAME(String sKILL_NAME) {
		SKILL_NAME = sKILL_NAME;
	}

	public int getATK_TYPE() {
		return ATK_TYPE;
	}

	public void setATK_TYPE(int aTK_TYPE) {
		ATK_TYPE = aTK_TYPE;
	}

	public int getMAX_DAMAGE() {
		return MAX_DAMAGE;
	}

	public void setMAX_DAMAGE(int mAX_DAMAGE) {
		MAX_DAMAGE = mAX_DAMAGE;
	}

	public int getMIN_DAMAGE() {
		return MIN_DAMAGE;
	}

	public void setMIN_DAMAGE(int mIN_DAMAGE) {
		MIN_DAMAGE = mIN_DAMAGE;
	}

	public int getCOOLDOWN() {
		return COOLDOWN;
	}

	public void setCOOLDOWN(int cOOLDOWN) {
		COOLDOWN = cOOLDOWN;
	}

	public int getDAMAGE_ADD() {
		return DAMAGE_ADD;
	}

	public void setDAMAGE_ADD(int dAMAGE_ADD) {
		DAMAGE_ADD = dAMAGE_ADD;
	}

	public int getDAMAGE_REDUCE() {
		return DAMAGE_REDUCE;
	}

	public void setDAMAGE_REDUCE(int dAMAGE_REDUCE) {
		DAMAGE_REDUCE = dAMAGE_REDUCE;
	}

	public int getSPEED_ADD() {
		return SPEED_ADD;
	}

	public void setSPEED_ADD(int sPEED_ADD) {
		SPEED_ADD = sPEED_ADD;
	}

	public int getATK_SPEED_ADD() {
		return ATK_SPEED_ADD;
	}

	public void setATK_SPEED_ADD(int aTK_SPEED_ADD) {
		ATK_SPEED_ADD = aTK_SPEED_ADD;
	}

	public int getLAST_TIME() {
		return LAST_TIME;
	}

	public void setLAST_TIME(int lAST_TIME) {
		LAST_TIME = lAST_TIME;
	}

}
