/*
 * Regenerates the weapon workbook's base-stat sheet (index 3) and star sheet (index 0) from the
 * first sheet of a simulation model workbook. Both sheets are first cleared down to their header
 * row. Each model row from row 2 onward whose column 4 is not 小兵 yields one base row keyed with
 * the _WP suffix, holding initial and per-level HP, attack and two defence values. It also yields
 * ten star rows written by updateWpStar. The stat values are derived from the weapon level and
 * rate in model row 0 and from the weapon multipliers in TransToBaseExcel.map. Only the weapon
 * workbook is written back.
 */
package com.talrarix.utils.updateServer;

import static com.talrarix.utils.TransToBaseExcel.getWPAdd;
import static com.talrarix.utils.TransToBaseExcel.getWPScale;
import static com.talrarix.utils.TransToBaseExcel.getWPstar;
import static com.talrarix.utils.TransToBaseExcel.map;

import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.utils.TransToBaseExcel.Attri;
import com.talrarix.utils.TransToBaseExcel.Equip;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class UpdateServerWeapon {
	
	public static void updateWeapon(String wpPath, String modelPath) throws Exception {
		Workbook wpWB = WorkbookFactory.create(new FileInputStream(wpPath));
		Workbook mdWB = WorkbookFactory.create(new FileInputStream(modelPath));
		Sheet wpStarSht = wpWB.getSheetAt(0);
		Sheet wpBaseSht = wpWB.getSheetAt(3);
		Sheet mdSht = mdWB.getSheetAt(0);
		
		while (wpStarSht.getLastRowNum() > 0 ) {
			wpStarSht.removeRow(wpStarSht.getRow(wpStarSht.getLastRowNum()));
		}
		while (wpBaseSht.getLastRowNum() > 0) {
			wpBaseSht.removeRow(wpBaseSht.getRow(wpBaseSht.getLastRowNum()));
		}
		
		Row desRow = null;
		// skip first two row
		for (int i = 2; i < mdSht.getLastRowNum() + 1; i++) {
			Row row = mdSht.getRow(i);
			
			// Model rows whose column 4 holds 小兵 produce no weapon rows.
			if (row.getCell(4).getStringCellValue().equals("小兵")) {
				continue;
			}
			// The weapon level and rate come from cells 1 and 3 of model row 0, so every weapon
			// uses the same pair.
			desRow = mdSht.getRow(0);
			int wpLevel = ZhmjUtils.toInt(desRow.getCell(1).getNumericCellValue());
			float wpRate = (float)desRow.getCell(3).getNumericCellValue();
			String wpName = row.getCell(2).getStringCellValue();
			// 以武器名字为key
			desRow = wpBaseSht.createRow(wpBaseSht.getLastRowNum() + 1);
			desRow.createCell(0).setCellValue(wpName + "_WP");
			
			// INIT_HP 
			desRow.createCell(1).setCellValue(getInit(toDouble(row.getCell(18)), wpRate, wpLevel, Attri.xue));
			
			// LEVELUP_HP
			desRow.createCell(2).setCellValue(getLevelUp(toDouble(row.getCell(18)), wpRate, wpLevel, Attri.xue));
			
			// INIT_AD
			desRow.createCell(3).setCellValue(getInit(toDouble(ZhmjUtils.toString(row.getCell(11)).equals("") ? row.getCell(12) : row.getCell(11)), wpRate, wpLevel, Attri.gong));
			
			// LEVELUP_AD
			desRow.createCell(4).setCellValue(getLevelUp(toDouble(ZhmjUtils.toString(row.getCell(11)).equals("") ? row.getCell(12) : row.getCell(11)), wpRate, wpLevel, Attri.gong));
			
			// INIT_PDEF
			desRow.createCell(5).setCellValue(getInit(toDouble(row.getCell(16)), wpRate, wpLevel, Attri.fang));
			
			// LEVELUP_PDEF
			desRow.createCell(6).setCellValue(getLevelUp(toDouble(row.getCell(16)), wpRate, wpLevel, Attri.fang));
			
			// INIT_DEF
			desRow.createCell(7).setCellValue(getInit(toDouble(row.getCell(17)), wpRate, wpLevel, Attri.fang));
			
			// LEVELUP_DEF
			desRow.createCell(8).setCellValue(getLevelUp(toDouble(row.getCell(17)), wpRate, wpLevel, Attri.fang));
			
			desRow.createCell(9).setCellValue(100); // BLOCK_RATE
			desRow.createCell(10).setCellValue(0); // CARRY_LEVEL
			desRow.createCell(11).setCellValue(0); // QWJS_HURT
			desRow.createCell(12).setCellValue(0); // QWJS_CRITRATE
			desRow.createCell(13).setCellValue(0); // QWJS_FIRE		
			desRow.createCell(14).setCellValue(0); // QWJS_ELEC			
			// The star rows for a weapon are appended right after its base row is built, using the
			// same level and rate.
			updateWpStar(row, wpStarSht, wpRate, wpLevel);
		}
		
		// The model workbook is only read; just the weapon file is overwritten.
		wpWB.write(new FileOutputStream(wpPath));
	}

	/**
	 * Ten rows are added, one for each level 0 to 9.
	 */
	static void updateWpStar(Row mdRow, Sheet wpStarSht, float wpRate, int wpLevel) {
		// The key matches column 0 of the base row, which lets the two sheets join on the weapon
		// name.
		String wpName = mdRow.getCell(2).getStringCellValue();
		String key = wpName + "_WP";
		for (int i = 0; i < 10; i++) {
			Row row = wpStarSht.createRow(wpStarSht.getLastRowNum() + 1);
			row.createCell(0).setCellValue(key); //equip
			row.createCell(1).setCellValue(i); //Level
			row.createCell(2).setCellValue(getStar(i)); // Star
			row.createCell(3).setCellValue(getLastJie(i)); // LastJie
			row.createCell(4).setCellValue(mdRow.getCell(1).getStringCellValue());
			// Column 5 gets equip1_4_1 only when model column 7 reads 刀盾; otherwise it is an empty
			// string.
			row.createCell(5).setCellValue(mdRow.getCell(7).getStringCellValue().equals("刀盾") ? "equip1_4_1" : "");
			// Columns 6 to 11 hold the same fixed strings in every row.
			row.createCell(6).setCellValue("tianxinsha");
			row.createCell(7).setCellValue("beihaijingtong");
			row.createCell(8).setCellValue("qiannianhantie");
			row.createCell(9).setCellValue("beijixuanjing");
			row.createCell(10).setCellValue("shenhaizitong");
			row.createCell(11).setCellValue("tianwaiyunshi");
			// Columns 12 to 15 hold the star-up increments for HP, attack and the two defence
			// values. Level 0 gets 0 in each of them.
			row.createCell(12).setCellValue(getStarUp(i, toDouble(mdRow.getCell(18)), wpRate, wpLevel, Attri.xue));
			row.createCell(13).setCellValue(getStarUp(i, toDouble(ZhmjUtils.toString(mdRow.getCell(11)).equals("") ? mdRow.getCell(12) : mdRow.getCell(11)), wpRate, wpLevel, Attri.gong));						                                                           
			row.createCell(14).setCellValue(getStarUp(i, toDouble(mdRow.getCell(16)), wpRate, wpLevel, Attri.fang));						                                                           
			row.createCell(15).setCellValue(getStarUp(i, toDouble(mdRow.getCell(17)), wpRate, wpLevel, Attri.fang));						                                                           
			row.createCell(16).setCellValue(0);						                                                           
			row.createCell(17).setCellValue(0);						                                                           
			row.createCell(18).setCellValue(0);						                                                           
			
		}
	}

	/**
	 * Divides the model value by the rate and multiplies it by the weapon multiplier for the
	 * attribute, then formats and rounds the result. For example, 120 / 1.2 × 0.5 = 50.
	 */
	static double getInit(double initA, float rate, int wpLevel, Attri attr) {
		return Math.round(ZhmjUtils.formatNum(initA / rate * map.get(Equip.wuqi).get(attr)));
	}

	static double getLevelUp(double initA, float rate, int wpLevel, Attri attr) {
		int wpStar =  getWPstar(wpLevel);
		float wpStarRate = getWPScale(wpStar);
		// The star-scaled total minus the initial value is spread over wpLevel − 1 steps and is
		// not rounded. For example, with initA 120, multiplier 2 and star scale 0.5, the total is
		// 240 / 1.5 = 160; with rate 1.2 the initial value is 100; with wpLevel 11 the step is
		// (160 − 100) / 10 = 6.
		return ZhmjUtils.formatNum ((1.0 * initA * map.get(Equip.wuqi).get(attr) / (wpStarRate + 1) - initA / rate) / (wpLevel-1));
	}
	
	/**
	 * Passes getWPAdd the part of the scaled attribute above its star-divided base. For example,
	 * with an initAttr of 240 and a scale of 0.5, that part is 240 − 160 = 80. The result is then
	 * rounded.
	 */
	static double getStarUp(int i, double initA, float rate, int wpLevel, Attri attr) {
		if (i == 0) {
			return 0;
		}	
		int wpStar = getWPstar(wpLevel);
		float wpStarRate = getWPScale(wpStar);
		double initAttr = initA * map.get(Equip.wuqi).get(attr);
		return Math.round(ZhmjUtils.formatNum(getWPAdd(i,wpStar,initAttr-1.0*initAttr/(wpStarRate+1))));
	}

	/**
	 * Any conversion or parse failure, including blank or non-numeric cells, yields 0, so those
	 * stats come out as 0.
	 */
	static double toDouble(Object o) {
		try {
			return Double.parseDouble(ZhmjUtils.toString(o));
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static void main(String[] args) throws Exception {
		UpdateServerWeapon.updateWeapon("/Users/apple/workspace/zhmjServer/zhmjServer/src/doc/mattbl/武器表.xlsx", 
			    "/Users/apple/zhmjDoc/策划/策划文档/数值模拟/模拟数据表.xlsx");
	}
	
	/**
	 * Gives the position within the current star tier from getStar. Levels 2 to 4 (star 3) give 0,
	 * 1 and 2, and levels 5 to 8 (star 4) give 0 to 3. Any level outside 0 to 9 returns -1.
	 */
	static int getLastJie(int level) {
		switch (level) {
		case 0: return 0;
		case 1: return 0;
		case 2: return 0;
		case 3: return 1;
		case 4: return 2;
		case 5: return 0;
		case 6: return 1;
		case 7: return 2;
		case 8: return 3;
		case 9: return 0;
		}
		return -1;
	}

	/*
	 * 1   0 -> 1星
	 * 2   1 -> 2星
	 * 3-4-5  2 -> 3星
	 * 6-7-8-9 3 -> 4星
	 * 10 4 -> 5星
	 * */
	static int getStar(int level) {
		// Levels outside 0 to 9 return -1; updateWpStar only passes 0 to 9.
		switch (level) {
		case 0: return 1;
		case 1: return 2;
		case 2: return 3;
		case 3: return 3;
		case 4: return 3;
		case 5: return 4;
		case 6: return 4;
		case 7: return 4;
		case 8: return 4;
		case 9: return 5;
		}
		return -1;
	}
}
