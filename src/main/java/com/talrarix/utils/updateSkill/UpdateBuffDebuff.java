/*
 * Rewrites the enbuffs and debuffs lists of one skill slot of a warrior record from the "buff" and
 * "debuff" sheets of a workbook, keeping only rows whose column 1 equals the warrior's name. The
 * first matching row of each sheet clears the matching list, and every matching row then appends a
 * fixed-size group of ints: four per buff row and three per debuff row. The slot must already
 * exist. If it does not, the method prints a message and returns at once, so the debuff sheet is
 * not read when the buff loop stops this way.
 */
package com.talrarix.utils.updateSkill;

import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.utils.WujiangJson;

import java.io.FileInputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class UpdateBuffDebuff {
	
	public static WujiangJson update(String path , int index ,WujiangJson json ) throws Exception {
		String sheetName = "buff";
		
		//获取workbook
		Workbook wb = WorkbookFactory.create(new FileInputStream(path));
		
		//得到sheet
		Sheet s = wb.getSheet(sheetName);
		
		Row r ;
		
		// Clears the list once per sheet, so several rows for one warrior add up; with no matching
		// rows the old list is kept.
		boolean first = true;
		
		//遍历所有
		for(int i = 1 ; i < s.getLastRowNum()+1 ; i++) {
			r = s.getRow(i);
			
			if(r.getCell(1).getStringCellValue().equals(json.warriorName)) {
				
				WujiangJson.skill skillObj ;
				
				if (json.skill.size() > index){
					skillObj = json.skill.get(index);
				}else{
					System.out.println(r.getCell(0).getStringCellValue() + " 没有序列号为 "+index+" 的技能" );
					return json;
				}
				
				if (first){
					skillObj.enbuffs.clear();
					first = false;
				}
				// Only the number before the first "-" is parsed, so "5-anything" gives 5; column
				// 3 goes in before column 2.
				skillObj.enbuffs.add(Integer.parseInt(r.getCell(3).getStringCellValue().split("-")[0]));
				skillObj.enbuffs.add(Integer.parseInt(r.getCell(2).getStringCellValue().split("-")[0]));
				
				//如果有固定值则填入固定值
				double value;
				// A fixed value is scaled by 100, so 0.25 gives 25.
				if(!ZhmjUtils.toString(r.getCell(4)).equals("")) {
					value = (int) (r.getCell(4).getNumericCellValue()*100);
				}else {
					// Otherwise the value is derived from the warrior's stats, e.g. normalDamage
					// 200, magicDamage 0, 1.5 attacks per second, critRate 20 and coefficient 0.1
					// give 200*1.5*1.2*0.1*100/200 = 18; if both damages are 0 the quotient is NaN
					// and Math.round gives 0.
					int damage = (json.data.normalDamage>0 ?json.data.normalDamage : json.data.magicDamage);
					value = Math.round(damage * json.data.AtkCountEverySec * (1+json.data.critRate/100.0)  * r.getCell(5).getNumericCellValue() * 100/(json.data.normalDamage+json.data.magicDamage)) ;
				}
				skillObj.enbuffs.add((int)value);
				
				// Seconds become milliseconds before the cast, so 1.5 seconds gives 1500.
				skillObj.enbuffs.add((int)(r.getCell(6).getNumericCellValue()*1000));
				
				json.skill.set(index,skillObj);
			}
		}

		//填入独立的debuff
		sheetName = "debuff";
		
		//得到sheet
		s = wb.getSheet(sheetName);
		
		//重新复制first
		first = true;
		
		//遍历所有
		for(int i = 1 ; i < s.getLastRowNum()+1 ; i++) {
			r = s.getRow(i);
			
			if(r.getCell(1).getStringCellValue().equals(json.warriorName)) {
				
				WujiangJson.skill skillObj ;
				// As in the buff loop, a debuff row only updates an existing skill slot.
				if (json.skill.size() > index){
					skillObj = json.skill.get(index);
				}else{
					System.out.println(ZhmjUtils.toString(r.getCell(0)) + " 没有序列号为 "+index+" 的技能" );
					return json;
				}


				if (first){
					skillObj.debuffs.clear();
					first = false;
				}
				// Debuff rows carry a single id column, so the value and duration columns sit one
				// to the left of those in the buff sheet.
				skillObj.debuffs.add(Integer.parseInt(r.getCell(2).getStringCellValue().split("-")[0]));

				//如果有固定值则填入固定值
				double value;
				if(!ZhmjUtils.toString(r.getCell(3)).equals("")) {
					value = (int) (r.getCell(3).getNumericCellValue()*100);
				}else {
					int damage = json.data.normalDamage>0 ?json.data.normalDamage : json.data.magicDamage;
					value = damage * json.data.AtkCountEverySec * (1+json.data.critRate/100.0)  * r.getCell(4).getNumericCellValue() * 100/(json.data.normalDamage+json.data.magicDamage) ;
					value = Math.round(value) ;
					
				}
				skillObj.debuffs.add((int)value);
				
				// The duration is seconds times 1000, cast after the multiply.
				skillObj.debuffs.add((int)(r.getCell(5).getNumericCellValue()*1000));
				
				json.skill.set(index,skillObj);
			}
		}
		
		return json;
		
	}
	
}
