/*
 * Turns an .xls workbook into two UTF-8 JSON files: a level file with scene data and enemies, and
 * a loot file with two loot lists. The public parse opens the workbook with POI's HSSF and fills
 * bean, bean_loot and enemyMap through the private parse. It then serialises each bean with
 * org.json. The private parse reads the sheets in a fixed order: the scene row, the enemy rows,
 * then skill and location rows that find their enemy in enemyMap by the id in column 0, then both
 * loot sheets. main only prints a numeric table and touches none of this.
 */
package com.talrarix.excel2Json.guanQia;

import org.json.JSONObject;
import com.talrarix.excel2Json.guanQia.bean.LevelBean;
import com.talrarix.excel2Json.guanQia.bean.enemys.Attribute;
import com.talrarix.excel2Json.guanQia.bean.enemys.Enemy;
import com.talrarix.excel2Json.guanQia.bean.enemys.Location;
import com.talrarix.excel2Json.guanQia.bean.enemys.Rang;
import com.talrarix.excel2Json.guanQia.bean.enemys.Skill;
import com.talrarix.excel2Json.guanQia.bean.enemys.Weapon;
import com.talrarix.excel2Json.guanQia.bean.loots.Loot;
import com.talrarix.excel2Json.guanQia.bean.loots.LootBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class LevelParser {
	/**
	 * Both output beans and enemyMap live on the instance and nothing clears them, so a second
	 * parse on the same instance adds to what the first one left.
	 */
	LevelBean bean = new LevelBean();
	LootBean bean_loot = new LootBean();
	/**
	 * Keyed by the rounded id in column 0 of the enemy sheet; a repeated id replaces the earlier
	 * Enemy, so only the last row with that id reaches the output.
	 */
	private HashMap<Integer, Enemy> enemyMap = new HashMap<Integer, Enemy>();

	// 1.基本信息 2.敌人信息 3.敌人武将计 4.敌人坐标
	@SuppressWarnings("deprecation")
	private void parse(HSSFWorkbook workbook) {
		// ------------基本信息------------//
		HSSFSheet sheet = workbook.getSheet("基本信息");
		HSSFRow row = sheet.getRow(1);
		// Pattern "0" prints no decimals and no grouping and rounds half-even, so 7.6 gives "8",
		// 2.5 gives "2" and 3.5 gives "4"; Integer.parseInt then throws on anything past the int
		// range.
		DecimalFormat df = new DecimalFormat("0");
		bean.setSCENE_SOURCE_NAME(row.getCell(0).getStringCellValue());
		bean.setSCENE_REACHABLE_LENGTH((float) row.getCell(1).getNumericCellValue());
		bean.setSCENE_REACHABLE_WIDTH((float) row.getCell(2).getNumericCellValue());
		// ------------敌人信息------------//
		sheet = workbook.getSheet("敌人信息");
		// Row 0 is a header, and getLastRowNum is the zero-based index of the last row, so a
		// header and three data rows give 3 and i runs 1 to 3. A gap row in that range makes
		// getRow return null, and the next call throws.
		for (int i = 1; i < sheet.getLastRowNum() + 1; i++) {
			Enemy enemy = new Enemy();
			row = sheet.getRow(i);
			int enemy_id = Integer.parseInt(df.format(row.getCell(0).getNumericCellValue()));
			enemyMap.put(enemy_id, enemy);
			enemy.setNAME(row.getCell(1).getStringCellValue());
			enemy.setMODEL(row.getCell(2).getStringCellValue());
			enemy.setBODY(row.getCell(3).getStringCellValue());
			enemy.setJOB(row.getCell(4).getStringCellValue());

			Weapon weapon = new Weapon();
			// True only when cell 5 is exactly "是"; any other text, empty included, gives false.
			weapon.setIS_TWO_HAND(row.getCell(5).getStringCellValue().equals("是"));
			weapon.setLEFT_NAME(row.getCell(6).getStringCellValue());
			weapon.setRIGHT_NAME(row.getCell(7).getStringCellValue());
			weapon.setLEFT_MODEL(row.getCell(8).getStringCellValue());
			weapon.setRIGHT_MODEL(row.getCell(9).getStringCellValue());

			Rang rang = new Rang();
			rang.setX1((float) row.getCell(10).getNumericCellValue());
			rang.setX2((float) row.getCell(11).getNumericCellValue());
			rang.setY1((float) row.getCell(12).getNumericCellValue());
			rang.setY2((float) row.getCell(13).getNumericCellValue());
			rang.setZ1((float) row.getCell(14).getNumericCellValue());
			rang.setZ2((float) row.getCell(15).getNumericCellValue());
			weapon.setRANG(rang);

			enemy.setWEAPON(weapon);

			Attribute attribute = new Attribute();

			// Cells 16 to 26 must be numeric cells, since POI throws on getNumericCellValue for a
			// text cell; each value is rounded to an int through df.
			attribute.setNORMAL_DAMAGE(Integer.parseInt(df.format(row.getCell(16).getNumericCellValue())));
			attribute.setNORMAL_DEFENCE(Integer.parseInt(df.format(row.getCell(17).getNumericCellValue())));
			attribute.setMAGIC_DAMAGE(Integer.parseInt(df.format(row.getCell(18).getNumericCellValue())));
			attribute.setMAGIC_DEFENCE(Integer.parseInt(df.format(row.getCell(19).getNumericCellValue())));
			attribute.setLIFE(Integer.parseInt(df.format(row.getCell(20).getNumericCellValue())));
			attribute.setCRITRATE(Integer.parseInt(df.format(row.getCell(21).getNumericCellValue())));
			attribute.setCRITDEFENCE(Integer.parseInt(df.format(row.getCell(22).getNumericCellValue())));
			attribute.setHITRATE(Integer.parseInt(df.format(row.getCell(23).getNumericCellValue())));
			attribute.setMISSRATE(Integer.parseInt(df.format(row.getCell(24).getNumericCellValue())));
			attribute.setSPEED(Integer.parseInt(df.format(row.getCell(25).getNumericCellValue())));
			attribute.setATKSPEED(Integer.parseInt(df.format(row.getCell(26).getNumericCellValue())));

			enemy.setATTRIBUTE(attribute);

		}
		// ------------敌人武将计------------//
		sheet = workbook.getSheet("敌人武将计");
		// Must run after the enemy sheet, because each row here is attached to an enemy that is
		// already in enemyMap.
		for (int i = 1; i < sheet.getLastRowNum() + 1; i++) {
			row = sheet.getRow(i);
			int enemy_id = Integer.parseInt(df.format(row.getCell(0).getNumericCellValue()));
			Skill skill = new Skill();
			skill.setSKILL_ID(Integer.parseInt(df.format(row.getCell(1).getNumericCellValue())));
			skill.setSKILL_MODEL(row.getCell(2).getStringCellValue());
			skill.setSKILL_NAME(row.getCell(3).getStringCellValue());
			skill.setATK_TYPE(Integer.parseInt(df.format(row.getCell(4).getNumericCellValue())));
			skill.setMIN_DAMAGE(Integer.parseInt(df.format(row.getCell(5).getNumericCellValue())));
			skill.setMAX_DAMAGE(Integer.parseInt(df.format(row.getCell(6).getNumericCellValue())));
			skill.setDAMAGE_ADD(Integer.parseInt(df.format(row.getCell(7).getNumericCellValue())));
			skill.setDAMAGE_REDUCE(Integer.parseInt(df.format(row.getCell(8).getNumericCellValue())));
			skill.setSPEED_ADD(Integer.parseInt(df.format(row.getCell(9).getNumericCellValue())));
			skill.setATK_SPEED_ADD(Integer.parseInt(df.format(row.getCell(10).getNumericCellValue())));
			skill.setCOOLDOWN(Integer.parseInt(df.format(row.getCell(11).getNumericCellValue())));
			skill.setLAST_TIME(Integer.parseInt(df.format(row.getCell(12).getNumericCellValue())));
			// An id with no enemy row makes get return null, and this line throws; several rows
			// with one id append several skills in row order.
			enemyMap.get(enemy_id).addSkill(skill);
		}
		// ------------敌人坐标---------------//
		sheet = workbook.getSheet("敌人坐标");
		for (int i = 1; i < sheet.getLastRowNum() + 1; i++) {
			row = sheet.getRow(i);
			int enemy_id = Integer.parseInt(df.format(row.getCell(0).getNumericCellValue()));
			Location location = new Location();
			location.setX((float) row.getCell(1).getNumericCellValue());
			location.setY((float) row.getCell(2).getNumericCellValue());
			// Same rule as for skills: an unknown id throws, and locations are appended in row
			// order.
			enemyMap.get(enemy_id).addLocation(location);
		}
		// ----------玩家可见掉宝信息----------//
		sheet = workbook.getSheet("玩家可见掉宝信息");
		// Both loot sheets share one six-column layout; this one feeds addLoots_show, the next one
		// feeds addLoots, and LOOT_PROB is the only column that keeps its fraction.
		for (int i = 1; i < sheet.getLastRowNum() + 1; i++) {
			HSSFRow row2 = sheet.getRow(i);
			Loot loot = new Loot();
			loot.setLOOT_ID(Integer.parseInt(df.format(row2.getCell(0).getNumericCellValue())));
			loot.setLOOT_TYPE(Integer.parseInt(df.format(row2.getCell(1).getNumericCellValue())));
			loot.setLOOT_NAME(row2.getCell(2).getStringCellValue());
			loot.setLOOT_PROB((float) row2.getCell(3).getNumericCellValue());
			loot.setLOOT_NUM_MIN(Integer.parseInt(df.format(row2.getCell(4).getNumericCellValue())));
			loot.setLOOT_NUM_MAX(Integer.parseInt(df.format(row2.getCell(5).getNumericCellValue())));
			bean_loot.addLoots_show(loot);
		}
		// ----------掉宝信息----------//
		sheet = workbook.getSheet("掉宝信息");
		for (int i = 1; i < sheet.getLastRowNum() + 1; i++) {
			HSSFRow row2 = sheet.getRow(i);
			Loot loot = new Loot();
			loot.setLOOT_ID(Integer.parseInt(df.format(row2.getCell(0).getNumericCellValue())));
			loot.setLOOT_TYPE(Integer.parseInt(df.format(row2.getCell(1).getNumericCellValue())));
			loot.setLOOT_NAME(row2.getCell(2).getStringCellValue());
			loot.setLOOT_PROB((float) row2.getCell(3).getNumericCellValue());
			loot.setLOOT_NUM_MIN(Integer.parseInt(df.format(row2.getCell(4).getNumericCellValue())));
			loot.setLOOT_NUM_MAX(Integer.parseInt(df.format(row2.getCell(5).getNumericCellValue())));
			bean_loot.addLoots(loot);
		}
		// -------------敌人信息-------------//
		for (Integer enemy_id : enemyMap.keySet()) {
			bean.addEnemy(enemyMap.get(enemy_id));
		}

	}

	/**
	 * Reads filePath, then writes the level JSON to outPath and the loot JSON to lootPath. Every
	 * exception is printed and rethrown. A failure partway can leave the level file written and the
	 * loot file missing.
	 */
	public void parse(String filePath, String outPath, String lootPath) {
		File file = null;
		FileInputStream fis = null;
		try {
			file = new File(filePath);
			fis = new FileInputStream(file);
			HSSFWorkbook wb = new HSSFWorkbook(fis);
			parse(wb);
			file = new File(outPath);
			if (file.exists()) {
				file.delete();
			}
			// UTF-8 is set explicitly so that non-ASCII cell text is encoded the same way whatever
			// the platform default is; try-with-resources closes the writer even when write
			// throws.
			try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(outPath), "UTF-8")) {
				// JSONObject.wrap builds the JSON from the bean's public no-argument get and is
				// methods and recurses into nested beans and lists, so the keys follow the getter
				// names.
				out.write(JSONObject.wrap(bean).toString());
				out.flush();
			}

			file = new File(lootPath);
			if (file.exists()) {
				file.delete();
			}
			try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(lootPath), "UTF-8")) {
				out.write(JSONObject.wrap(bean_loot).toString());
				out.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static void main(String[] args) {
		int lv = 0;
		for (int i = 0; i < 99; i++) {
			// i + 2 is summed as ints before the string is joined, and ++lv runs before use, so
			// the lines read "2 201", "3 408" and finally "100 990099" (99·200 + 99³).
			System.out.println(i + 2 + " " + (++lv * 200 + (int) Math.pow(lv, 3)));
		}
		System.out.println(0.8626126F);
	}

}
