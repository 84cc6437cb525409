/*
 * One enemy: name, model, body and job text from cells 1 to 4, a Weapon and an Attribute built
 * from the same row, and skill and location lists filled from their own sheets by id.
 */
package com.talrarix.excel2Json.guanQia.bean.enemys;

import java.util.ArrayList;

public class Enemy {

	private String NAME;
	private String MODEL;
	private String BODY;
	private String JOB;
	/**
	 * WEAPON and ATTRIBUTE stay null until they are set; LevelParser sets both for every enemy row
	 * it reads.
	 */
	private Weapon WEAPON;
	/**
	 * SKILLS and LOCATION start empty; addSkill and addLocation append in sheet row order, and an
	 * enemy with no rows in those sheets serialises with empty lists.
	 */
	private ArrayList<Skill> SKILLS = new ArrayList<Skill>();
	private Attribute ATTRIBUTE;
	private ArrayList<Location> LOCATION = new ArrayList<Location>();

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getMODEL() {
		return MODEL;
	}

	public void setMODEL(String mODEL) {
		MODEL = mODEL;
	}

	public String getBODY() {
		return BODY;
	}

	public void setBODY(String bODY) {
		BODY = bODY;
	}

	public String getJOB() {
		return JOB;
	}

	public void setJOB(String jOB) {
		JOB = jOB;
	}

	public Weapon getWEAPON() {
		return WEAPON;
	}

	public void setWEAPON(Weapon wEAPON) {
		WEAPON = wEAPON;
	}

	public ArrayList<Skill> getSKILLS() {
		return SKILLS;
	}

	public void setSKILLS(ArrayList<Skill> sKILLS) {
		SKILLS = sKILLS;
	}

	public Attribute getATTRIBUTE() {
		return ATTRIBUTE;
	}

	public void setATTRIBUTE(Attribute aTTRIBUTE) {
		ATTRIBUTE = aTTRIBUTE;
	}

	public ArrayList<Location> getLOCATION() {
		return LOCATION;
	}

	public void setLOCATION(ArrayList<Location> lOCATION) {
		LOCATION = lOCATION;
	}

	public void addSkill(Skill skill) {
		this.SKILLS.add(skill);
	}

	public void addLocation(Location location) {
		this.LOCATION.add(location);
	}

}
