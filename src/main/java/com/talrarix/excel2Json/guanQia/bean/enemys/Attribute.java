/*
 * Holds eleven whole-number stats per enemy, taken in field order from cells 16 to 26 of its enemy
 * row and rounded through DecimalFormat("0") in LevelParser. Their JSON keys come from the getter
 * names, so renaming a getter changes the output key.
 */
package com.talrarix.excel2Json.guanQia.bean.enemys;

public class Attribute {
	/**
	 * Only the rounded value lands here, so a fractional cell such as 0.3 is stored as 0 and 0.6
	 * as 1 for every field of this class.
	 */
	private int NORMAL_DAMAGE;
	private int NORMAL_DEFENCE;
	private int MAGIC_DAMAGE;
	private int MAGIC_DEFENCE;
	private int LIFE;
	private int CRITRATE;
	private int CRITDEFENCE;
	private int HITRATE;
	private int MISSRATE;
	private int SPEED;
	private int ATKSPEED;

	public int getNORMAL_DAMAGE() {
		return NORMAL_DAMAGE;
	}

	public void setNORMAL_DAMAGE(int nORMAL_DAMAGE) {
		NORMAL_DAMAGE = nORMAL_DAMAGE;
	}

	public int getNORMAL_DEFENCE() {
		return NORMAL_DEFENCE;
	}

	public void setNORMAL_DEFENCE(int nORMAL_DEFENCE) {
		NORMAL_DEFENCE = nORMAL_DEFENCE;
	}

	public int getMAGIC_DAMAGE() {
		return MAGIC_DAMAGE;
	}

	public void setMAGIC_DAMAGE(int mAGIC_DAMAGE) {
		MAGIC_DAMAGE = mAGIC_DAMAGE;
	}

	public int getMAGIC_DEFENCE() {
		return MAGIC_DEFENCE;
	}

	public void setMAGIC_DEFENCE(int mAGIC_DEFENCE) {
		MAGIC_DEFENCE = mAGIC_DEFENCE;
	}

	public int getLIFE() {
		return LIFE;
	}

	public void setLIFE(int lIFE) {
		LIFE = lIFE;
	}

	public int getCRITRATE() {
		return CRITRATE;
	}

	public void setCRITRATE(int cRITRATE) {
		CRITRATE = cRITRATE;
	}

	public int getCRITDEFENCE() {
		return CRITDEFENCE;
	}

	public void setCRITDEFENCE(int cRITDEFENCE) {
		CRITDEFENCE = cRITDEFENCE;
	}

	public int getHITRATE() {
		return HITRATE;
	}

	public void setHITRATE(int hITRATE) {
		HITRATE = hITRATE;
	}

	public int getMISSRATE() {
		return MISSRATE;
	}

	public void setMISSRATE(int mISSRATE) {
		MISSRATE = mISSRATE;
	}

	public int getSPEED() {
		return SPEED;
	}

	public void setSPEED(int sPEED) {
		SPEED = sPEED;
	}

	public int getATKSPEED() {
		return ATKSPEED;
	}

	public void setATKSPEED(int aTKSPEED) {
		ATKSPEED = aTKSPEED;
	}


}
