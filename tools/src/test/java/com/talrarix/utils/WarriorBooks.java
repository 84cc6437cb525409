package com.talrarix.utils;

import static com.talrarix.Books.at;

import java.io.File;

import com.talrarix.Books;

/** Test helper: the warrior chain's input workbooks, under the file names the mains use. */
public final class WarriorBooks {

	public static final String SIM = "模拟数据表.xlsx", BASE = "基础数据表.xlsx";
	/** Skill designs read by updateSkill and updateNewSkill (sheets skill, buff, debuff). */
	public static final String[] DESIGNS = { "武将主动技设计.xlsx", "武将被动技设计1.xlsx", "武将被动技设计2.xlsx" };

	/** Simulation table: max level 60, scale 4; 关羽 (melee, shield, active skill), 诸葛亮 (ranged magic), one 小兵. */
	public static File sim(File dir) throws Exception {
		return sim(dir, 60);
	}

	/** The same table with another max level. */
	public static File sim(File dir, int level) throws Exception {
		// at gives column/value pairs. Row 0 holds the max level in column 1 and the scale in
		// column 3. Only 关羽 fills columns 24 and 25, which the chain test reads as an active skill
		// (mainSkillId 0, damage 800); the others get mainSkillId -1.
		return Books.write(new File(dir, SIM), "sim", new Object[][] { at(1, level, 3, 4), at(0, "武将"),
				at(0, "关羽", 1, "wp_guanyu", 2, "guanyu", 3, "job13", 4, "武将", 5, "近战", 6, "物理", 7, "刀盾", 10, 1.5, 11, 1000,
						13, 20, 16, 400, 17, 300, 18, 5000, 22, 3, 23, 2, 24, 800, 25, "有", 28, 1.5, 30, "蜀", 31, 10),
				at(0, "诸葛亮", 1, "wp_zgl", 2, "zhugeliang", 3, "job5", 4, "武将", 5, "远程", 6, "法术", 7, "扇", 10, 0.8, 12, 900,
						13, 10, 16, 200, 17, 400, 18, 3000, 22, 1, 23, 1, 28, 1, 30, "蜀", 31, 5),
				at(0, "刀兵", 1, "wp_s", 2, "soldier", 3, "job1", 4, "小兵", 5, "近战", 6, "物理", 7, "刀", 10, 1, 11, 100, 13, 0,
						16, 50, 17, 50, 18, 500, 22, 1, 23, 1, 28, 1, 30, "魏", 31, 0) });
	}

	/** The three skill designs: guanyu's active skill with a buff and a debuff, zhugeliang's skill, guanyu's passive one. */
	public static void designs(File dir) throws Exception {
		// The one-row head is skipped as a header, so a sheet made of head alone has no data.
		Object[][] head = { { "h" } };
		// Buff and debuff rows find their skill by the name in column 1, which must equal the
		// skill's column 1.
		Books.write(new File(dir, DESIGNS[0]),
				"skill", new Object[][] { head[0],
						at(0, "青龙斩", 1, "guanyu", 2, "qinglong", 3, 1.2, 4, "1-敌人", 5, "2-圆", 6, 0.2, 7, 10, 8, "1-人", 9, 3,
								10, "1-主动", 11, 0, 12, 0.5, 13, "3-参数", 14, "1.5,2"),
						at(0, "火计", 1, "zhugeliang", 2, "huoji", 3, 1.5, 4, "2-敌人", 9, 6, 10, "2-主动", 11, 30, 12, 0.8) },
				"buff", new Object[][] { head[0], at(1, "guanyu", 2, "2-回血", 3, "7-回春", 5, 0.3, 6, 1.5) },
				"debuff", new Object[][] { head[0], at(1, "guanyu", 2, "5-灼烧", 3, 0.5, 5, 2.5) });
		Books.write(new File(dir, DESIGNS[1]),
				"skill", new Object[][] { head[0],
						at(0, "武圣", 1, "guanyu", 2, "wusheng", 3, 0.5, 4, "1-敌人", 9, 0, 10, "3-被动", 11, 0.2, 12, 0) },
				"buff", head, "debuff", head);
		// The third design has no data rows, but it must still exist with all three sheets,
		// because every design index is read.
		Books.write(new File(dir, DESIGNS[2]), "skill", head, "buff", head, "debuff", head);
	}
}
