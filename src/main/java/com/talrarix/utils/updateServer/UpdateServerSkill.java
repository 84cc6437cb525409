/*
 * Rebuilds a per-level skill numbers sheet and a skill attribute sheet from a folder of
 * per-warrior JSON files plus three design workbooks. updateSkill clears the first sheet of both
 * target workbooks down to the header row. For each JSON file with at least one skill, it appends
 * level rows through updateSkillNumExcel, which gets its coefficients from updateBuffs, getDmgK
 * and getBuffK. It then appends attribute rows through updateSkillAttriExcel. The static
 * skillNameMap is shared across all files, so each skill name gets one attribute row. Both target
 * workbooks are then written back over the paths they were read from.
 */
package com.talrarix.utils.updateServer;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.utils.WujiangJson;
import com.talrarix.utils.WujiangJson.skill;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class UpdateServerSkill {
	
	/**
	 * Holds the skill names already written to the attribute sheet; only the keys are read, and
	 * every stored value is 1. It is never cleared, so a second updateSkill call in the same JVM
	 * skips names written during the first.
	 */
	static HashMap<String, Integer> skillNameMap = new HashMap<String, Integer>();
	
	/**
	 * leveupPath and attrPath are read and then overwritten. The other paths are only read, and
	 * modelPath supplies the active-skill damage data for getDmgK.
	 */
	public static void updateSkill(String leveupPath, String attrPath, String wjDirPath, String activeDesing, String passiveDesing, String modelPath) throws Exception {
		File f = new File(wjDirPath);
		Workbook simulWB = WorkbookFactory.create(new FileInputStream(modelPath));
		
		Workbook leveupWB = WorkbookFactory.create(new FileInputStream(leveupPath)); // 升级表
		Workbook attrWB = WorkbookFactory.create(new FileInputStream(attrPath)); // 属性表
		
		Workbook activeWB = WorkbookFactory.create(new FileInputStream(activeDesing)); // 主动技设计表
		Workbook passiveWB = WorkbookFactory.create(new FileInputStream(passiveDesing)); // 被动技设计表
		
		Sheet levupSht = leveupWB.getSheetAt(0);
		Sheet attrSht = attrWB.getSheetAt(0);
		
		// Rows are removed from the bottom up until getLastRowNum reaches 0, which keeps only row
		// 0 as the header.
		while (levupSht.getLastRowNum() > 0) {
			levupSht.removeRow(levupSht.getRow(levupSht.getLastRowNum()));
		}
		while (attrSht.getLastRowNum() > 0) {
			attrSht.removeRow(attrSht.getRow(attrSht.getLastRowNum()));
		}
		
		File[] fs = f.listFiles();
		// Rows are appended in the order listFiles returns the files, and that order is not
		// specified.
		for (File file : fs) {
			if (file.getName().endsWith(".json")) {
				JsonReader reader = new JsonReader (new InputStreamReader (new FileInputStream(file), "UTF-8"));
				WujiangJson json = new Gson().fromJson(reader, WujiangJson.class);
				reader.close();
				// Both downstream methods read skill.get(0) without checking, so warriors with no
				// skills must be skipped here.
				if (json.skill.size() != 0) {
					updateSkillNumExcel(json, levupSht, simulWB, activeWB, passiveWB);
					updateSkillAttriExcel(json, attrSht);
				}
			}
		}
		
		// Writing happens only after every file has been processed. If any lookup throws earlier,
		// neither target file is touched.
		FileOutputStream os = new FileOutputStream(attrPath);
		attrWB.write(os);
		os.close();
		os = new FileOutputStream(leveupPath);
		leveupWB.write(os);
		os.close();
	}

	/**
	 * For each level 0 to 5 this writes one row for the first skill, keyed _SK0 and treated as
	 * active, and, when there is a second skill, one row keyed _SK1 and treated as passive. With
	 * two skills the result is 12 interleaved rows: SK0 level 0, SK1 level 0, SK0 level 1, and so
	 * on.
	 */
	static void updateSkillNumExcel(WujiangJson json, Sheet levupSht, Workbook simulWB, Workbook activeWB, Workbook passiveWB) {
		for (int i = 0; i < 6; i++) {
			Row row = levupSht.createRow(levupSht.getLastRowNum() + 1);
			skill sk0 = json.skill.get(0);
			row.createCell(0).setCellValue(json.warriorName + "_SK0");
			
			updateBuffs(json, row, sk0, true, i, simulWB, activeWB , passiveWB);
			
			if (json.skill.size() > 1) { //第二技能
				skill sk1 = json.skill.get(1);
				row = levupSht.createRow(levupSht.getLastRowNum() + 1);
				row.createCell(0).setCellValue(json.warriorName + "_SK1");
				updateBuffs(json, row, sk1, false, i, simulWB, activeWB , passiveWB);
			}
		}
	}

	/**
	 * Fills columns 1 to 7 of one level row. Column 1 is the level, column 2 the name, column 3
	 * the damage coefficient, column 4 the buff coefficient and column 6 the debuff coefficient;
	 * columns 5 and 7 are zero. Each coefficient is scaled by (80 + 4 × level) / 100, which gives
	 * 0.8 at level 0 and 1.0 at level 5. For example, a base of 1.5 at level 3 becomes 1.5 × 92 /
	 * 100 = 1.38.
	 */
	static void updateBuffs(WujiangJson json, Row row, skill sk, boolean isActive ,int i, Workbook simulWB, Workbook activeWB, Workbook passiveWB) {
		// 系数 * (80 + 级别 * 4) / 100
		
		row.createCell(1).setCellValue(i);
		row.createCell(2).setCellValue(sk.name);
		
		double dmgK = 0;
		// The design sheets are searched only when the skill has the matching effect. A warrior
		// missing from a sheet therefore throws only if its skill actually deals damage or carries
		// buffs.
		if (sk.phyDam > 0 || sk.magDam > 0) {
			dmgK = getDmgK(json.warriorName, simulWB, passiveWB, isActive, json.data.AtkCountEverySec) * (80 + (i * 4)) / 100;
			
			row.createCell(3).setCellValue(dmgK);		
		} else {
			row.createCell(3).setCellValue(0);	
		}
		
		double buffK = 0;
		if (sk.enbuffs.size() > 0) {
			buffK = getBuffK(json.warriorName, activeWB, passiveWB, isActive, true) * (80 + (i * 4)) / 100;
			row.createCell(4).setCellValue(buffK);			
		} else {
			row.createCell(4).setCellValue(0);								
		}
		row.createCell(5).setCellValue(0); 
		
		double debuffK = 0;
		if (sk.debuffs.size() > 0) {
			debuffK = getBuffK(json.warriorName, activeWB, passiveWB, isActive, false) * (80 + (i * 4)) / 100;		
			row.createCell(6).setCellValue(debuffK);			
		} else {
			row.createCell(6).setCellValue(0);									
		}
		row.createCell(7).setCellValue(0);
	}

	/**
	 * Scans from row 2 for the first row whose name matches. The active sheet keeps names in
	 * column 3 and the passive sheet in column 1. A buff reads active column 7, falling back to 8
	 * when 7 is empty, or passive column 11, falling back to 10. A debuff reads active column 12,
	 * falling back to 13, or passive column 15, falling back to 16. If no row matches, it throws.
	 */
	static double getBuffK(String name, Workbook activeWB, Workbook passiveWB, boolean isActive, boolean isBuff ) {
		Sheet sht;
		if (isActive) {
			sht = activeWB.getSheetAt(0);	
			// 找到对应武将技
			for (int i = 2; i < sht.getLastRowNum() + 1; i++) {
				Row row = sht.getRow(i);
				if (row.getCell(3).getStringCellValue().equals(name)) {
					if (isBuff) {
						return row.getCell(ZhmjUtils.toString(row.getCell(7)).equals("")? 8: 7).getNumericCellValue();
					} else {
						if (row.getCell(12) != null || row.getCell(13) != null) { // 近战或远程 
							return (ZhmjUtils.toString(row.getCell(12)).equals("")? row.getCell(13): row.getCell(12)).getNumericCellValue();
						} else {
							return 0;
						}
					}
				}
			}
		} else {
			sht = passiveWB.getSheetAt(0);
			for (int i = 2; i < sht.getLastRowNum() + 1; i++) {
				Row row = sht.getRow(i);
				if (row.getCell(1).getStringCellValue().equals(name)) {
					if (isBuff) {
						return row.getCell(ZhmjUtils.toString(row.getCell(11)).equals("") ? 10 : 11).getNumericCellValue();
					} else {
						return row.getCell(ZhmjUtils.toString(row.getCell(15)).equals("") ? 16 : 15).getNumericCellValue();
					}
				}
			}
		}
		throw new RuntimeException(name + " 没有buff或Debuff");
	}

	/**
	 * Active skills are looked up by name in column 2 of the simulation sheet. Passive skills are
	 * looked up in column 1 of the passive design sheet, and column 7 is divided by t, the
	 * warrior's attacks per second; for example, 2 / 0.5 = 4.
	 */
	static double getDmgK(String name, Workbook simulWB, Workbook passiveWB, boolean isActive, double t) {
		Sheet sht;
		if (isActive) {
			sht = simulWB.getSheetAt(0);
			// 找到对应武将技
			for (int i = 2; i < sht.getLastRowNum() + 1; i++) {
				Row row = sht.getRow(i);
				if (row.getCell(2).getStringCellValue().equals(name)) {
					double damR = row.getCell(22).getNumericCellValue();
					// Example: with damR = 3, the factor is (1 + 0.35 × 2) / 3 ≈ 0.567, and with
					// column 23 = 2 and column 28 = 1 the result is about 1.133. When damR = 1 the
					// factor is exactly 1.
					double dmgRate = (1 + 0.35 * (damR - 1)) / damR;
					return dmgRate * row.getCell(23).getNumericCellValue() / row.getCell(28).getNumericCellValue();
				}
			}
			throw new RuntimeException(name + " 没有匹配的武将技");
		} else {
			sht = passiveWB.getSheetAt(0);
			for (int i = 2; i < sht.getLastRowNum() + 1; i++) {
				Row row = sht.getRow(i);
				if (row.getCell(1).getStringCellValue().equals(name)) {
					return row.getCell(7).getNumericCellValue() / t;
				}
			}
			throw new RuntimeException(name + " 没有匹配的被动技");
		}
	}

	/**
	 * Appends one attribute row for each of the first two skills whose name is not yet in
	 * skillNameMap. An empty name is printed and not recorded, so it is reported again for every
	 * warrior that has it.
	 */
	static void updateSkillAttriExcel(WujiangJson json, Sheet attrSht) {
		skill sk0 = json.skill.get(0);
		
		if (!skillNameMap.containsKey(sk0.name)) {
			if (sk0.name.equals("")) {
				System.out.println(json.warriorName + " =======");
			} else {
				Row row = attrSht.createRow(attrSht.getLastRowNum() + 1);
				row.createCell(0).setCellValue(sk0.name);
				updateSkAttrRow(sk0, row);
				skillNameMap.put(sk0.name, 1);
			}
		}
		
		if (json.skill.size() > 1) {
			// 如果名字不一样 添加一行进攻击技能表
			skill sk1 = json.skill.get(1);
			
			if (!skillNameMap.containsKey(sk1.name)) {
				if (sk1.name.equals("")) {
					System.out.println(json.warriorName + " =======");
				} else {
					Row row = attrSht.createRow(attrSht.getLastRowNum() + 1);
					row.createCell(0).setCellValue(sk1.name);
					updateSkAttrRow(sk1, row);
					skillNameMap.put(sk1.name, 1);
				}
			}
		}
	}

	/**
	 * Columns 1 to 9 copy skill fields, with flyToPersonOrPos stored as 1 or 0. Column 10 holds
	 * the parameter type, and columns 11 to 13 hold the first three parameters, with 0 where a
	 * parameter is missing.
	 */
	static void updateSkAttrRow(skill sk, Row row) {
		row.createCell(1).setCellValue(sk.lockType);
		row.createCell(2).setCellValue(sk.scopeType);
		row.createCell(3).setCellValue(sk.flyStart);
		row.createCell(4).setCellValue(sk.flySpeed);
		row.createCell(5).setCellValue(sk.flyToPersonOrPos ? 1 : 0);
		row.createCell(6).setCellValue(sk.effectDist);
		row.createCell(7).setCellValue(sk.triggerType);
		row.createCell(8).setCellValue(sk.triggerVal);
		row.createCell(9).setCellValue(sk.hitTime);
		
		row.createCell(10).setCellValue(sk.paramBoxData.type);
		
		row.createCell(11).setCellValue(sk.paramBoxData.param.size() > 0 ? sk.paramBoxData.param.get(0) : 0);
		row.createCell(12).setCellValue(sk.paramBoxData.param.size() > 1 ? sk.paramBoxData.param.get(1) : 0);
		row.createCell(13).setCellValue(sk.paramBoxData.param.size() > 2 ? sk.paramBoxData.param.get(2) : 0);
		
		row.createCell(14).setCellValue(sk.enbuffs.size() > 0 ? 1 : 0); // 是否给我方加buff
		row.createCell(15).setCellValue(sk.enbuffs.size() > 0 ? sk.enbuffs.get(0) : 0); // 第一我方buff
		row.createCell(16).setCellValue(sk.enbuffs.size() > 1 ? sk.enbuffs.get(1) : 0); // 第二我方buff
		// Entry 3 is the first buff's duration in ms: UpdateBuffDebuff writes each buff as id,
		// type, value, duration, and updateNewSkill.UpdateSkill puts the same duration here.
		row.createCell(17).setCellValue(sk.enbuffs.size() > 3 ? sk.enbuffs.get(3) : 0); // 第三我方buff
		row.createCell(18).setCellValue(0); // future 第四我方buff
		row.createCell(19).setCellValue(0); // future	第五我方buff
		row.createCell(20).setCellValue(0); // future	第六我方buff

		row.createCell(21).setCellValue(sk.debuffs.size() > 0 ? 1 : 0); // 是否给敌方加buff
		row.createCell(22).setCellValue(sk.debuffs.size() > 0 ? sk.debuffs.get(0) : 0); 
		// Entry 2 is the first debuff's duration in ms (each debuff is id, value, duration), as
		// updateNewSkill.UpdateSkill writes it here; the value at entry 1 has no column.
		row.createCell(23).setCellValue(sk.debuffs.size() > 2 ? sk.debuffs.get(2) : 0);
		row.createCell(24).setCellValue(0); // future	
		row.createCell(24).setCellValue(0); // future	
	}

	/**
	 * Runs the update with fixed local paths and overwrites both server tables.
	 */
	public static void main(String[] args) throws Exception {
		updateSkill("/Users/apple/workspace/zhmjServer/zhmjServer/src/doc/mattbl/技能升级数值表.xlsx", 
				    "/Users/apple/workspace/zhmjServer/zhmjServer/src/doc/mattbl/技能属性表.xlsx", 
				    "/Users/apple/zhmjDoc/策划/策划文档/数值模拟/武将数据",
				    "/Users/apple/zhmjDoc/策划/策划文档/数值模拟/武将主动技设计.xlsx",
				    "/Users/apple/zhmjDoc/策划/策划文档/数值模拟/武将被动技设计.xlsx",
				    "/Users/apple/zhmjDoc/策划/策划文档/数值模拟/模拟数据表.xlsx"
		);
	}
}
