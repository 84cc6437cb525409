/*
 * Runs each level-table maker of the dataMaker package into a temp .xls and checks the result with
 * check(). Most makers run twice on the same file with different ids, so the second block must be
 * appended after the first rather than replace it. A few computed cells are checked by value.
 */
package com.talrarix.dataLoad.dataMaker;

import static com.talrarix.Books.num;
import static com.talrarix.Books.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.talrarix.Books;

public class LevelMakersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Checks the header, then per call one block of levels 1..perCall for its id, each stat >= 0 and never falling. */
	private static Sheet check(File f, String sheet, String lastHeader, int cols, int perCall, int... ids) throws Exception {
		// In row 0 (the header) only the last column is checked. getLastRowNum is zero-based, so
		// with the header in row 0 it equals the number of data rows.
		Sheet s = Books.read(f).getSheet(sheet);
		assertEquals(lastHeader, str(s, 0, cols - 1));
		assertEquals(perCall * ids.length, s.getLastRowNum());
		for (int r = 1; r <= s.getLastRowNum(); r++) {
			// Row r belongs to id index (r - 1) / perCall and has level (r - 1) % perCall + 1. For
			// example, with perCall 10, row 11 is level 1 of the second id.
			int level = (r - 1) % perCall + 1;
			assertEquals(ids[(r - 1) / perCall], num(s, r, 0), 0);
			assertEquals(level, num(s, r, 1), 0);
			for (int c = 2; c < cols; c++) {
				// Stat columns start at column 2. Each must be at least 0 at level 1 and at least
				// the value in the row above at every later level.
				assertTrue(num(s, r, c) >= (level == 1 ? 0 : num(s, r - 1, c)));
			}
		}
		return s;
	}

	@Test
	public void eachMakerCreatesItsTableThenAppendsToIt() throws Exception {
		File equip = new File(tmp.getRoot(), "equip.xls");
		EquipLevelMaker em = new EquipLevelMaker(equip.getPath());
		// One maker is reused for two ids. Each id gets 199 levels, as the check below expects.
		em.makeEquipLevel(3401, 5, 4, 1);
		em.makeEquipLevel(3402, 2, 5, 3);
		check(equip, "EQUIP_BASIC_LEVEL_DIC", "ATKSPEED", 14, 199, 3401, 3402);

		File girl = new File(tmp.getRoot(), "girl.xls");
		// Each call uses a new maker on the same path, so the second must read the existing
		// workbook and add to it.
		new GirlLevelMaker(girl.getPath()).makeGirlLevel(5000, 5);
		new GirlLevelMaker(girl.getPath()).makeGirlLevel(5001, 3);
		Sheet s = check(girl, "GIRLS_BASIC_LEVEL_DIC", "NEXT_EXP", 16, 10, 5000, 5001);
		// Row 10 is level 10, the last level of id 5000. Column 15 is its NEXT_EXP.
		assertEquals(15000, num(s, 10, 15), 0);

		File guanjie = new File(tmp.getRoot(), "guanjie.xls");
		new GuanJieLevelMaker(guanjie.getPath()).makeGuanJieLevel(10, 3);
		s = check(guanjie, "GUANJIE_BASIC_LEVEL_DIC", "ATKSPEED", 15, 20, 10);
		// Row 20 is the last of the 20 levels for id 10.
		assertEquals(4000, num(s, 20, 3), 0);

		File skill = new File(tmp.getRoot(), "skill.xls");
		// The three skill makers differ in their last argument. Rows 10, 20 and 30 are the last
		// levels of ids 2004, 2005 and 2006.
		new SkillLevelMaker(skill.getPath(), 2004, 3, 1).makeSkillLevel();
		new SkillLevelMaker(skill.getPath(), 2005, 2, 2).makeSkillLevel();
		new SkillLevelMaker(skill.getPath(), 2006, 2, 3).makeSkillLevel();
		s = check(skill, "SKILL_BASIC_LEVEL_DIC", "NEXT_EXP", 6, 10, 2004, 2005, 2006);
		assertEquals(42, num(s, 10, 2), 0); // passive: 10 * 1.5 + 9 * 3
		assertEquals(0, num(s, 10, 3), 0);
		assertEquals(8 + 9 * 4, num(s, 20, 3), 0); // active: 8 * 1 + 9 * 2 * 2
		assertEquals(4 + 9 * 2, num(s, 30, 2), 0); // deputy passive: 4 * 1 + 9 * 2
		assertEquals(0, num(s, 30, 3), 0);

		File all = new File(tmp.getRoot(), "ALL_DATA.xls");
		new WuJiangLevelMaker(1004, 4, all.getPath()).makeWuJiangLevel();
		s = check(all, "WUJIANG_BASIC_LEVEL_DIC", "ATKSPEED", 15, 199, 1004);
		// At level 199, columns 4 and 5 must be equal.
		assertEquals(num(s, 199, 4), num(s, 199, 5), 0);
		// At level 1, columns 4 and 6 must add up to 590.
		assertEquals(590, num(s, 1, 4) + num(s, 1, 6), 0);
		try {
			// A star value of 6 must be rejected. Any Exception from the constructor passes.
			new WuJiangLevelMaker(1005, 6, all.getPath());
			fail("star 6 accepted");
		} catch (Exception expected) {
		}

		File zhenfa = new File(tmp.getRoot(), "zhenfa.xls");
		ZhenfaLevelMaker zm = new ZhenfaLevelMaker(zhenfa.getPath());
		zm.makeZhenFaLevel(4000, 5);
		zm.makeZhenFaLevel(4001, 3);
		s = check(zhenfa, "ZHENFA_BASIC_LEVEL_INFO", "LAST_ATTRI", 8, 10, 4000, 4001);
		// For c = 2, 4 and 6 at level 1 of id 4000, the first cell of each pair must lie in 1..11
		// and the second in 15..30.
		for (int c = 2; c <= 6; c += 2) {
			assertTrue(num(s, 1, c) >= 1 && num(s, 1, c) <= 11);
			assertTrue(num(s, 1, c + 1) >= 15 && num(s, 1, c + 1) <= 30);
		}
	}
}
