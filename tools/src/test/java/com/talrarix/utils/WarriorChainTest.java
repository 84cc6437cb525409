/*
 * Drives the warrior tool chain end to end on small generated workbooks. The simulation table
 * becomes one JSON per row, skill designs are merged into those JSONs, and the table and JSONs
 * then fill a formula-driven base table. That base table yields leveled JSONs, ability bounds and
 * server tables. Each test builds its inputs with WarriorBooks in a fresh temporary folder and
 * runs the steps in the order shown, since each step reads files the previous one wrote. Expected
 * numbers are traced from the sample rows, mostly 关羽's.
 */
package com.talrarix.utils;

import static com.talrarix.Books.at;
import static com.talrarix.Books.num;
import static com.talrarix.Books.str;
import static com.talrarix.utils.WarriorBooks.DESIGNS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.google.gson.Gson;
import com.talrarix.Books;
import com.talrarix.utils.updateMaxMinExcel.UpdateMaxMinExcel;
import com.talrarix.utils.updateServer.UpdateServerActor;
import com.talrarix.utils.updateServer.UpdateServerArmor;
import com.talrarix.utils.updateServer.UpdateServerSkill;
import com.talrarix.utils.updateServer.UpdateServerWeapon;
import com.talrarix.utils.updateSkill.UpdateBuffDebuff;
import com.talrarix.utils.updateSkill.UpdateSkill;

/** The warrior chain, each step fed with the previous step's output as the mains chain them. */
public class WarriorChainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A one-row, one-cell sheet, used wherever a workbook only needs a header before a tool fills
	 * or rebuilds it.
	 */
	private static final Object[][] HEAD = { { "h" } };

	/**
	 * Parses a JSON file in dir back into WujiangJson with Gson, so the tests can assert on its
	 * fields.
	 */
	private static WujiangJson json(File dir, String name) throws Exception {
		return new Gson().fromJson(Books.text(new File(dir, name)), WujiangJson.class);
	}

	/** What UpdateMain.update does to each JSON, on the designs in dir. */
	private static void addSkills(File jsonDir, File dir) throws Exception {
		// Each file is reread and passed through the skill update and then the buff/debuff update
		// for design indexes 0, 1 and 2 in turn. The index is passed along with the design's path.
		for (File f : jsonDir.listFiles()) {
			WujiangJson js = json(jsonDir, f.getName());
			for (int i = 0; i < 3; i++) {
				String design = new File(dir, DESIGNS[i]).getPath();
				js = UpdateSkill.update(design, i, js);
				js = UpdateBuffDebuff.update(design, i, js);
			}
			// The file is overwritten only after all three designs, and js is reassigned each
			// time, so each design's update works on the previous design's result.
			Files.write(f.toPath(), new Gson().toJson(js).getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Returns the first row after the header whose column 0 equals key and, when level is not
	 * negative, whose column 1 equals level. If no row matches, it fails the test with both
	 * values. Every scanned row needs a string cell in column 0.
	 */
	private static Row find(Sheet s, String key, int level) {
		for (Row r : s) {
			if (r.getRowNum() > 0 && r.getCell(0).getStringCellValue().equals(key)
					&& (level < 0 || r.getCell(1).getNumericCellValue() == level)) return r;
		}
		throw new AssertionError(key + " " + level);
	}

	@Test
	public void simTableToJsonsToBaseTableToJsonsAndAbilityTable() throws Exception {
		File dir = tmp.getRoot(), jsonDir = tmp.newFolder("武将数据"), out = tmp.newFolder("测试数据");
		File sim = WarriorBooks.sim(dir);
		WarriorBooks.designs(dir);

		// The level 60 matches the sim table's max level. Each of the three sim rows gives one
		// JSON, whose file name the lookups below build from type, range and name.
		TranslateWujiangData.transFolder(sim.getPath(), jsonDir.getPath(), 60);
		assertEquals(3, jsonDir.list().length);
		WujiangJson gy = json(jsonDir, "武将_近战_关羽.json"), zgl = json(jsonDir, "武将_远程_诸葛亮.json");
		assertEquals("guanyu", gy.warriorName);
		assertTrue(gy.hasLeftHandWeapon && gy.hasRightHandWeapon);
		assertEquals("equip1_4_1", gy.leftHandWeapon.weaponName);
		assertEquals(5000, gy.data.life);
		assertEquals(2f, gy.data.attackInterval, 0);
		// Only 关羽's sim row fills columns 24 (800) and 25. He gets main skill 0 with 800 physical
		// damage, while 诸葛亮 gets -1 and an empty skill list.
		assertEquals(0, gy.mainSkillId);
		assertEquals(800, gy.skill.get(0).phyDam, 1);
		assertEquals(-1, zgl.mainSkillId);
		assertEquals(1.25f, zgl.data.attackInterval, 1e-6);
		assertEquals(8f, zgl.rangeSpeed1, 0);
		assertEquals(0, zgl.skill.size());
		assertEquals(0, json(jsonDir, "小兵_近战_刀兵.json").skill.size());

		// After merging, 关羽 has the active qinglong skill from design 0, then the passive wusheng
		// from design 1. The first skill keeps its 800 damage.
		addSkills(jsonDir, dir);
		gy = json(jsonDir, "武将_近战_关羽.json");
		zgl = json(jsonDir, "武将_远程_诸葛亮.json");
		assertEquals(2, gy.skill.size());
		WujiangJson.skill active = gy.skill.get(0);
		assertEquals("qinglong", active.name);
		assertEquals(800, active.phyDam, 1);
		// The 2 and the two params match the design cells "2-圆" and "1.5,2".
		assertEquals(2, active.scopeType);
		assertTrue(active.flyToPersonOrPos);
		assertEquals(2, active.paramBoxData.param.size());
		// durations in ms keep fractions of a second: 1.5 s, 2.5 s
		assertEquals(java.util.Arrays.asList(7, 2, 54, 1500), active.enbuffs);
		// The debuff row's 5-灼烧, 0.5 and 2.5 s appear as 5, 50 and 2500.
		assertEquals(java.util.Arrays.asList(5, 50, 2500), active.debuffs);
		assertEquals("wusheng", gy.skill.get(1).name);
		assertEquals(500, gy.skill.get(1).phyDam);
		// 诸葛亮's only skill, huoji from design 0, carries 1350 magic damage.
		assertEquals(1350, zgl.skill.get(0).magDam);

		// The base table starts as a single header cell. transExcel writes a settings row, a
		// header row and one row per warrior from row 2 on, 关羽 first.
		File base = Books.write(new File(dir, WarriorBooks.BASE), "base", HEAD);
		TransToBaseExcel.transExcel(sim.getPath(), base.getPath(), jsonDir.getPath());
		Sheet bs = Books.read(base).getSheetAt(0);
		// Row 0 holds settings. Its column 5 is the weapon tier the formulas read, set further
		// down.
		assertEquals(1, num(bs, 0, 1), 0);
		assertEquals("闪避", str(bs, 1, 19));
		assertEquals(4, bs.getLastRowNum());
		assertEquals("guanyu", str(bs, 2, 1));
		// 关羽's stat columns are formulas rather than values, so they follow the settings row.
		for (int c : new int[] { 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15, 17 }) {
			assertEquals(Cell.CELL_TYPE_FORMULA, bs.getRow(2).getCell(c).getCellType());
		}
		// Rows differ in which formula cells exist: 诸葛亮 has none in column 13 but has one in
		// column 15, and the soldier has none in column 15.
		assertNull(bs.getRow(3).getCell(13));
		assertEquals(Cell.CELL_TYPE_FORMULA, bs.getRow(3).getCell(15).getCellType());
		assertNull(bs.getRow(4).getCell(15));
		// 10 is the value in 关羽's sim column 31.
		assertEquals(10, num(bs, 2, 19), 0);
		// HP at weapon tier 1: 5000 / 4 plus tier 1 of the weapon's HP share (0.3, not defence's 0.4)
		bs.getRow(0).getCell(5).setCellValue(1);
		// Worked: 5000 / 4 = 1250, and tier 1 adds 38, giving 1288.
		assertEquals(1288, bs.getWorkbook().getCreationHelper().createFormulaEvaluator()
				.evaluate(bs.getRow(2).getCell(10)).getNumberValue(), 0);

		UpdateWujiangData.update(base.getPath(), jsonDir.getPath(), out.getPath());
		assertEquals(3, out.list().length);
		gy = json(out, "武将_近战_关羽.json");
		// level 1, star 1, no weapon tier: each stat is its maximum divided by the scale 4
		assertEquals(1250, gy.data.life);
		// Worked: sim columns 18, 11 and 16 hold 5000, 1000 and 400, and the first skill had 800.
		// Each divided by 4 gives 1250, 250, 100 and 200.
		assertEquals(250, gy.data.normalDamage);
		assertEquals(100, gy.data.normalDefense);
		assertEquals(200, gy.skill.get(0).phyDam);
		// The skills merged earlier survive this rebuild.
		assertEquals("wusheng", gy.skill.get(1).name);

		// Both sheets list guanyu in row 1, column 0, and the two updates fill that row.
		File als = Books.write(new File(dir, "武将初始和最高能力设定表.xlsx"),
				"min", new Object[][] { HEAD[0], at(0, "guanyu") }, "max", new Object[][] { HEAD[0], at(0, "guanyu") });
		UpdateMaxMinExcel.updateMax(sim.getPath(), als.getPath());
		UpdateMaxMinExcel.updateMin(base.getPath(), als.getPath());
		Workbook ab = Books.read(als);
		// The max sheet (index 1) gets the sim's raw 5000 and 1000. The min sheet (index 0) gets
		// 417 and 250 after reading the base table. Both get 0.67 in column 10.
		assertEquals(5000, num(ab.getSheetAt(1), 1, 2), 0);
		assertEquals(1000, num(ab.getSheetAt(1), 1, 3), 0);
		assertEquals(0.67, num(ab.getSheetAt(1), 1, 10), 0);
		assertEquals(417, num(ab.getSheetAt(0), 1, 2), 0);
		assertEquals(250, num(ab.getSheetAt(0), 1, 3), 0);
		assertEquals(0.67, num(ab.getSheetAt(0), 1, 10), 0);
	}

	@Test
	public void debuffRowOfAMissingSkillSlotIsSkipped() throws Exception {
		File dir = tmp.getRoot(), jsonDir = tmp.newFolder("武将数据");
		TranslateWujiangData.transFolder(WarriorBooks.sim(dir).getPath(), jsonDir.getPath(), 60);
		// designs() writes all three files, and the third is then replaced so that it holds a
		// debuff row for 关羽 but no skill row.
		WarriorBooks.designs(dir);
		// guanyu has no skill in the third design, only a debuff row there
		Books.write(new File(dir, DESIGNS[2]), "skill", HEAD, "buff", HEAD,
				"debuff", new Object[][] { HEAD[0], at(1, "guanyu", 2, "4-中毒", 3, 0.1, 5, 3) });
		// The orphan debuff is dropped: 关羽 keeps two skills, his first skill's debuffs stay as
		// design 0 set them, and 诸葛亮's skill is unchanged.
		addSkills(jsonDir, dir);
		WujiangJson gy = json(jsonDir, "武将_近战_关羽.json");
		assertEquals(2, gy.skill.size());
		assertEquals(java.util.Arrays.asList(5, 50, 2500), gy.skill.get(0).debuffs);
		assertEquals(1350, json(jsonDir, "武将_远程_诸葛亮.json").skill.get(0).magDam);
	}

	@Test
	public void maxLevel75ReachesTheTopWeaponTier() throws Exception {
		File dir = tmp.getRoot(), jsonDir = tmp.newFolder("武将数据");
		File sim = WarriorBooks.sim(dir, 75);
		// The sim max level is 75 and the JSONs are built for level 70. The base formulas then
		// reach tier 9.
		TranslateWujiangData.transFolder(sim.getPath(), jsonDir.getPath(), 70);
		File base = Books.write(new File(dir, WarriorBooks.BASE), "base", HEAD);
		TransToBaseExcel.transExcel(sim.getPath(), base.getPath(), jsonDir.getPath());
		Sheet bs = Books.read(base).getSheetAt(0);
		// HP at weapon tier 9: 5000 / 4 plus the whole tier share of the weapon's HP part, 1500 * 4 / 5
		bs.getRow(0).getCell(5).setCellValue(9);
		// Worked: 5000 / 4 = 1250, and adding 1200 gives 2450.
		assertEquals(2450, bs.getWorkbook().getCreationHelper().createFormulaEvaluator()
				.evaluate(bs.getRow(2).getCell(10)).getNumberValue(), 0);
		// The weapon workbook needs four sheets, and updateWeapon fills them from the sim table
		// alone.
		File weapon = Books.write(new File(dir, "武器表.xlsx"), "star", HEAD, "b", HEAD, "c", HEAD, "base", HEAD);
		UpdateServerWeapon.updateWeapon(weapon.getPath(), sim.getPath());
		// Row 10, column 12 of the first sheet holds 1200, the same figure as the tier 9 share
		// above.
		assertEquals(1200, num(Books.read(weapon).getSheetAt(0), 10, 12), 0);
	}

	@Test
	public void serverTablesRebuiltFromSimTableAndJsons() throws Exception {
		File dir = tmp.getRoot(), jsonDir = tmp.newFolder("武将数据");
		File sim = WarriorBooks.sim(dir);
		WarriorBooks.designs(dir);
		TranslateWujiangData.transFolder(sim.getPath(), jsonDir.getPath(), 60);
		addSkills(jsonDir, dir);
		// A header followed by an "old" row stands for stale content, which each update has to
		// replace rather than extend.
		Object[][] stale = { HEAD[0], { "old" } };

		File actor = Books.write(new File(dir, "角色表.xlsx"), "actor", stale, "levelup", stale);
		UpdateServerActor.updateActor(actor.getPath(), sim.getPath());
		Workbook wb = Books.read(actor);
		Sheet s = wb.getSheetAt(0);
		// Only the header and two rows remain, so the stale row is gone, with 关羽 in row 1.
		assertEquals(2, s.getLastRowNum());
		assertEquals("guanyu", str(s, 1, 0));
		assertEquals(1, num(s, 1, 1), 0);
		assertEquals(2, num(s, 1, 8), 0);
		assertEquals("guanyu_WP", str(s, 1, 9));
		assertEquals(1, num(s, 2, 6), 0);
		assertEquals(1, num(s, 2, 7), 0);
		// The second sheet ends at row 12. Its first row has 1250 in column 3, which is 5000 / 4.
		assertEquals(12, wb.getSheetAt(1).getLastRowNum());
		assertEquals(1250, num(wb.getSheetAt(1), 1, 3), 0);

		File armor = Books.write(new File(dir, "装备表.xlsx"), "a", HEAD, "b", HEAD, "am", stale, "sp", stale);
		UpdateServerArmor.updateArmor(armor.getPath(), sim.getPath());
		wb = Books.read(armor);
		// Sheets 2 and 3 are rebuilt the same way, with ids suffixed _AM and _SP.
		assertEquals(2, wb.getSheetAt(2).getLastRowNum());
		assertEquals("guanyu_AM", str(wb.getSheetAt(2), 1, 0));
		assertEquals(20, num(wb.getSheetAt(2), 1, 5), 0);
		assertEquals("zhugeliang_SP", str(wb.getSheetAt(3), 2, 0));
		assertEquals(150, num(wb.getSheetAt(3), 2, 1), 0);

		File weapon = Books.write(new File(dir, "武器表.xlsx"), "star", stale, "b", HEAD, "c", HEAD, "base", stale);
		UpdateServerWeapon.updateWeapon(weapon.getPath(), sim.getPath());
		wb = Books.read(weapon);
		assertEquals(2, wb.getSheetAt(3).getLastRowNum());
		assertEquals("guanyu_WP", str(wb.getSheetAt(3), 1, 0));
		assertEquals(150, num(wb.getSheetAt(3), 1, 3), 0);
		s = wb.getSheetAt(0);
		// Sheet 0 gets ten rows per warrior: 关羽 in rows 1 to 10 and 诸葛亮 from row 11. 诸葛亮's column
		// 5 is empty.
		assertEquals(20, s.getLastRowNum());
		assertEquals("wp_guanyu", str(s, 1, 4));
		assertEquals("equip1_4_1", str(s, 1, 5));
		assertEquals(5, num(s, 10, 2), 0);
		assertEquals("zhugeliang_WP", str(s, 11, 0));
		assertEquals("", str(s, 11, 5));

		File levelup = Books.write(new File(dir, "技能升级数值表.xlsx"), "up", stale);
		File attr = Books.write(new File(dir, "技能属性表.xlsx"), "attr", stale);
		File activeDesign = Books.write(new File(dir, "主动技.xlsx"), "s", new Object[][] { HEAD[0], HEAD[0], at(3, "guanyu", 7, 0.4, 12, 0.6) });
		File passiveDesign = Books.write(new File(dir, "被动技.xlsx"), "s", new Object[][] { HEAD[0], HEAD[0], at(1, "guanyu", 7, 0.9) });
		// Reads the merged JSONs, the sim table and two design sheets whose data starts at row 2.
		UpdateServerSkill.updateSkill(levelup.getPath(), attr.getPath(), jsonDir.getPath(), activeDesign.getPath(),
				passiveDesign.getPath(), sim.getPath());
		s = Books.read(levelup).getSheetAt(0);
		assertEquals(18, s.getLastRowNum());
		Row r = find(s, "guanyu_SK0", 5);
		assertEquals("qinglong", r.getCell(2).getStringCellValue());
		assertEquals(1.7 / 3 * 2 / 1.5, r.getCell(3).getNumericCellValue(), 1e-9);
		// 0.4 and 0.6 match columns 7 and 12 of guanyu's row in the active design.
		assertEquals(0.4, r.getCell(4).getNumericCellValue(), 1e-9);
		assertEquals(0.6, r.getCell(6).getNumericCellValue(), 1e-9);
		// The passive skill's level-0 row is scaled from the passive design's 0.9.
		assertEquals(0.9 / 1.5 * 0.8, find(s, "guanyu_SK1", 0).getCell(3).getNumericCellValue(), 1e-6);
		s = Books.read(attr).getSheetAt(0);
		assertEquals(3, s.getLastRowNum());
		r = find(s, "qinglong", -1);
		// 7, 2 and 5 match the leading numbers of 关羽's buff and debuff cells 7-回春, 2-回血 and 5-灼烧.
		assertEquals(7, r.getCell(15).getNumericCellValue(), 0);
		assertEquals(2, r.getCell(16).getNumericCellValue(), 0);
		assertEquals(5, r.getCell(22).getNumericCellValue(), 0);

		File attr2 = Books.write(new File(dir, "技能属性表2.xlsx"), "attr", stale);
		File value = Books.write(new File(dir, "技能数值表.xlsx"), "value", stale);
		String[] designs = new String[3];
		for (int i = 0; i < 3; i++) designs[i] = new File(dir, DESIGNS[i]).getPath();
		// The newer UpdateSkill writes attributes from the three designs and values from the JSONs
		// into separate workbooks.
		com.talrarix.utils.updateServer.updateNewSkill.UpdateSkill.updateAttri(designs, attr2.getPath());
		com.talrarix.utils.updateServer.updateNewSkill.UpdateSkill.updateValue(jsonDir.getPath(), value.getPath());
		s = Books.read(attr2).getSheetAt(0);
		assertEquals(3, s.getLastRowNum());
		r = find(s, "qinglong", -1);
		// Columns 15 to 17 repeat the first buff's 7, 2 and 1500 ms, and column 23 holds the
		// debuff's 2500 ms.
		double[] want = { 1, 2, 0.2, 10, 1, 3, 1, 0, 0.5, 3, 1, 2, 0, 1, 7, 2, 1500 }; // columns 1..17
		for (int c = 1; c <= want.length; c++) assertEquals("col " + c, want[c - 1], r.getCell(c).getNumericCellValue(), 1e-6);
		assertEquals(2500, r.getCell(23).getNumericCellValue(), 0);
		s = Books.read(value).getSheetAt(0);
		assertEquals(18, s.getLastRowNum());
		r = find(s, "guanyu_SK0", 5);
		// Value rows are keyed by skill id and level, like the levelup sheet. Levels 5 and 0 give
		// 54 and 32 in column 4.
		assertEquals(0.8, r.getCell(3).getNumericCellValue(), 0.01);
		assertEquals(54, r.getCell(4).getNumericCellValue(), 0);
		assertEquals(50, r.getCell(6).getNumericCellValue(), 0);
		assertEquals(32, find(s, "guanyu_SK0", 0).getCell(4).getNumericCellValue(), 0);
	}
}
