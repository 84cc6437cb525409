/*
 * Warrior data mapped field by field to JSON through Gson, with nested static classes for weapons,
 * combat stats, skills and skill parameter boxes. Fields with initializers keep those values when
 * a file omits them, because Gson builds objects through their no-argument constructors.
 */
package com.talrarix.utils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 武将数据json（每个武将一个文件），由Gson读写
 */
public class WujiangJson {

	/**
	 * Starts as an empty string, so a file without a name still gives a non-null value.
	 */
	public String warriorName = "";

	public boolean hasLeftHandWeapon;
	public boolean hasRightHandWeapon;
	/**
	 * Both weapons are created up front, so they are present even when the matching has-weapon
	 * flag is false.
	 */
	public weapon leftHandWeapon = new weapon();
	public weapon rightHandWeapon = new weapon();

	public float height;
	public float bodyRadius;
	public float mass;
	public float speed;
	public float visionRange;
	public float atkRange;
	public float rangeSpeed1;
	public float rangeSpeed3;

	// -1 表示没有主动技
	public int mainSkillId = -1;

	/**
	 * The field shares its name with its nested class, data.
	 */
	public data data = new data();

	/**
	 * Starts empty, so a warrior with no skills yields an empty list rather than null.
	 */
	public ArrayList<skill> skill = new ArrayList<skill>();

	public static class weapon {
		public String weaponName;
	}

	public static class data {
		public int life;
		public int normalDamage;
		public int magicDamage;
		public int normalDefense;
		public int magicDefense;
		public int hitRate;
		public int dodgeRate;
		public int critRate;
		public int critDefense;
		public float attackInterval;
		public float AtkCountEverySec;
	}

	public static class skill {
		public String name = "";
		public int lockType;
		public int scopeType;
		public float flyStart;
		public float flySpeed;
		public boolean flyToPersonOrPos;
		public float effectDist;
		public int triggerType;
		public float triggerVal;
		public float hitTime;
		/**
		 * Created up front, so a skill without a parameter box still has one with type 0 and no
		 * parameters.
		 */
		public paramBox paramBoxData = new paramBox();
		public int phyDam;
		public int magDam;
		// 每4个一组：buffId, 类型, 数值, 持续毫秒
		public LinkedList<Integer> enbuffs = new LinkedList<Integer>();
		// 每3个一组：类型, 数值, 持续毫秒
		public LinkedList<Integer> debuffs = new LinkedList<Integer>();
	}

	public static class paramBox {
		public int type;
		/**
		 * Parameters are read in list order and their meaning depends on type.
		 */
		public ArrayList<Float> param = new ArrayList<Float>();
	}
}
