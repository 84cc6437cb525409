/*
 * Writes a stage workbook of seven sheets with Chinese names and runs LevelParser.parse into
 * level.json and loot.json. It then spot-checks fields of both outputs. Each sheet's row 0 is a
 * one-cell header "h", and the data starts in row 1.
 */
package com.talrarix.excel2Json.guanQia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.talrarix.Books;

public class LevelParserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void stageWorkbookBecomesLevelAndLootJson() throws Exception {
		Object[] head = { "h" };
		// The same loot row starts both loot sheets. The full loot sheet also has a second row.
		Object[] loot = { 100, 1, "金", 0.5, 1, 2 };
		// The two enemy rows have 27 cells each, marked "是" and "否" in column 5. The only skill
		// row is keyed to enemy 2. The coordinate rows give enemy 1 two positions and enemy 2 one.
		File xls = Books.write(new File(tmp.getRoot(), "关卡.xls"),
				"基本信息", new Object[][] { head, { "scene01", 30, 12 } },
				"敌人信息", new Object[][] { head,
						{ 1, "刀兵", "m1", "b1", "刀", "是", "l", "r", "lm", "rm", 0, 1, 0, 2, 0, 3, 10, 11, 12, 13, 100, 5, 6, 7, 8, 3, 2 },
						{ 2, "弓兵", "m2", "b2", "弓", "否", "", "r", "", "rm", 0, 1, 0, 1, 0, 1, 20, 1, 2, 3, 80, 5, 6, 7, 8, 3, 2 } },
				"敌人武将计", new Object[][] { head, { 2, 900, "sm", "火箭", 1, 10, 20, 0, 0, 0, 0, 5, 3 } },
				"敌人坐标", new Object[][] { head, { 1, 3.5, 4.5 }, { 1, 5, 6 }, { 2, 7, 8 } },
				"玩家可见掉宝信息", new Object[][] { head, loot },
				"掉宝信息", new Object[][] { head, loot, { 101, 2, "银", 0.25, 1, 1 } });
		File level = new File(tmp.getRoot(), "level.json");
		File loots = new File(tmp.getRoot(), "loot.json");

		new LevelParser().parse(xls.getPath(), level.getPath(), loots.getPath());

		JSONObject lv = new JSONObject(Books.text(level));
		assertEquals("scene01", lv.getString("SCENE_SOURCE_NAME"));
		assertEquals(30, lv.getInt("SCENE_REACHABLE_LENGTH"));
		JSONArray enemies = lv.getJSONArray("ENEMYS");
		assertEquals(2, enemies.length());
		JSONObject first = enemies.getJSONObject(0);
		assertEquals("刀兵", first.getString("NAME"));
		// Both coordinate rows keyed 1 go into LOCATION in sheet order, so the first x is 3.5.
		assertEquals(2, first.getJSONArray("LOCATION").length());
		assertEquals(3.5, first.getJSONArray("LOCATION").getJSONObject(0).getDouble("x"), 0);
		// Enemy 1's "是" becomes true.
		assertTrue(first.getJSONObject("WEAPON").getBoolean("IS_TWO_HAND"));
		// The expected 3 is the last of enemy 1's six cells 0, 1, 0, 2, 0, 3 in columns 10 to 15.
		assertEquals(3, first.getJSONObject("WEAPON").getJSONObject("RANG").getInt("z2"));
		assertEquals(100, first.getJSONObject("ATTRIBUTE").getInt("LIFE"));
		// Enemy 1 has no skills, because the only skill row is keyed to enemy 2.
		assertEquals(0, first.getJSONArray("SKILLS").length());
		JSONObject skill = enemies.getJSONObject(1).getJSONArray("SKILLS").getJSONObject(0);
		assertEquals("火箭", skill.getString("SKILL_NAME"));
		assertEquals(5, skill.getInt("COOLDOWN"));

		JSONObject lt = new JSONObject(Books.text(loots));
		// The visible-loot sheet has one row and the full loot sheet has two. 0.25 is exact in
		// binary, so a delta of 0 is enough.
		assertEquals(1, lt.getJSONArray("LOOTS_SHOW").length());
		assertEquals(2, lt.getJSONArray("LOOTS").length());
		assertEquals("银", lt.getJSONArray("LOOTS").getJSONObject(1).getString("LOOT_NAME"));
		assertEquals(0.25, lt.getJSONArray("LOOTS").getJSONObject(1).getDouble("LOOT_PROB"), 0);
	}
}
