/*
 * Copies one warrior's skill definition from the "skill" sheet into the skill slot at a given
 * index, for each row whose column 1 equals the warrior's name. An index below the list size
 * updates the existing skill object. An index equal to the size creates a new object that is
 * appended. A larger index skips the row with a message. Coded cells such as "2-x" keep only their
 * leading number, and empty optional cells become 0.
 */
package com.talrarix.utils.updateSkill;

import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.utils.WujiangJson;

import java.io.FileInputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class UpdateSkill {

	public static WujiangJson update(String path , int index, WujiangJson json) throws Exception {
		//获取workbook
		Workbook wb = WorkbookFactory.create(new FileInputStream(path));
		
		//得到表格
		Sheet s = wb.getSheet("skill");
				
				
		Row r ;
		
		//遍历所有
		for(int i = 1 ; i < s.getLastRowNum()+1 ; i++) {
			r = s.getRow(i);
			if( ! r.getCell(1).getStringCellValue().equals(json.warriorName)) {
				continue;
			}
			
			WujiangJson.skill skillObj ;
			// Set only when a new object is made; a later matching row then sees index < size and
			// updates that same object.
			boolean first = false;
			int size = json.skill.size();
			if (index < size){
				skillObj = json.skill.get(index);
			}else if (index == json.skill.size()){
				skillObj = new WujiangJson.skill();
				first = true;
			}else{
				System.out.println(r.getCell(0).getStringCellValue() + " 错误的技能下标 ： " + index);
				continue;
			}
			
			//基本战斗信息
			skillObj.name = r.getCell(2).getStringCellValue();
			System.out.println(skillObj.name);
			skillObj.lockType = Integer.parseInt(r.getCell(4).getStringCellValue().split("-")[0]);
			// An empty scope cell gives 0 rather than a parse error.
			skillObj.scopeType = ZhmjUtils.toString(r.getCell(5)).equals("") ? 0 : Integer.parseInt(r.getCell(5).getStringCellValue().split("-")[0]);
			// A missing cell gives 0 here, but an empty cell that does exist is still read as a
			// number.
			skillObj.flyStart = (r.getCell(6)==null? 0 : (float)r.getCell(6).getNumericCellValue());
			skillObj.flySpeed = (r.getCell(7)==null ? 0 : (float)r.getCell(7).getNumericCellValue());
			
			int isFlyToPerson = ZhmjUtils.toString(r.getCell(8)).equals("") ? 0: Integer.parseInt(r.getCell(8).getStringCellValue().split("-")[0]);
			skillObj.flyToPersonOrPos = isFlyToPerson==1;
			
			skillObj.effectDist = (float)r.getCell(9).getNumericCellValue();
			skillObj.triggerType = Integer.parseInt(r.getCell(10).getStringCellValue().split("-")[0]);
			skillObj.triggerVal = (float)r.getCell(11).getNumericCellValue();
			skillObj.hitTime = (float)r.getCell(12).getNumericCellValue();
			
			
			//技能参数 param
			
			
			skillObj.paramBoxData.type = ZhmjUtils.toString(r.getCell(13)).equals("") ? 0 : Integer.parseInt(r.getCell(13).getStringCellValue().split("-")[0]);
			
			// The parameter list is rebuilt from a comma-separated cell, so "1.5,2" gives [1.5,
			// 2.0].
			skillObj.paramBoxData.param.clear();
			
			if ( !ZhmjUtils.toString(r.getCell(14)).equals("") ){
                String[] pStrArray = ZhmjUtils.toString(r.getCell(14)).split(",");
                for (String p : pStrArray){
                    skillObj.paramBoxData.param.add(Float.parseFloat(p));
				}
			}
			
			
			//技能伤害：按武将物理或魔法伤害乘以倍率，主技能且无mainSkillId时不计算
			if (index !=0 || json.mainSkillId != 0 ){
				if(json.data.normalDamage > 0){
					skillObj.phyDam = (int) (json.data.normalDamage * r.getCell(3).getNumericCellValue() )   ;
				}else{
					skillObj.magDam = (int) (json.data.magicDamage * r.getCell(3).getNumericCellValue() )   ;
				}
			}
			
			
			if (first){
                // With index equal to the size, add(index, ...) appends to the end.
                json.skill.add(index,skillObj);
			}else{
                json.skill.set(index,skillObj);
			}
			
		}
		return json;
		
	}
	
}
