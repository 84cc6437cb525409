/*
 * The weapon part of an enemy row: cells 5 to 9 give the flag, the left and right names and the
 * left and right models, and cells 10 to 15 give a Rang.
 */
package com.talrarix.excel2Json.guanQia.bean.enemys;

public class Weapon {
	private boolean IS_TWO_HAND;
	private String LEFT_NAME;
	private String RIGHT_NAME;
	private Rang RANG;
	private String LEFT_MODEL;
	private String RIGHT_MODEL;

	/**
	 * The "is" prefix is also read as a getter by org.json's wrap, so the flag still appears in
	 * the level JSON.
	 */
	public boolean isIS_TWO_HAND() {
		return IS_TWO_HAND;
	}

	public void setIS_TWO_HAND(boolean iS_TWO_HAND) {
		IS_TWO_HAND = iS_TWO_HAND;
	}

	public String getLEFT_NAME() {
		return LEFT_NAME;
	}

	public void setLEFT_NAME(String lEFT_NAME) {
		LEFT_NAME = lEFT_NAME;
	}

	public String getRIGHT_NAME() {
		return RIGHT_NAME;
	}

	public void setRIGHT_NAME(String rIGHT_NAME) {
		RIGHT_NAME = rIGHT_NAME;
	}

	public String getLEFT_MODEL() {
		return LEFT_MODEL;
	}

	public void setLEFT_MODEL(String lEFT_MODEL) {
		LEFT_MODEL = lEFT_MODEL;
	}

	public String getRIGHT_MODEL() {
		return RIGHT_MODEL;
	}

	public void setRIGHT_MODEL(String rIGHT_MODEL) {
		RIGHT_MODEL = rIGHT_MODEL;
	}

	public Rang getRANG() {
		return RANG;
	}

	public void setRANG(Rang rANG) {
		RANG = rANG;
	}

}
