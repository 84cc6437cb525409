/*
 * Converts the first sheet of a simulation workbook into one Gson JSON hero file per row, with
 * stats scaled to a chosen level. transFolder reads the top level and a divisor from row 0, then
 * builds a WujiangJson for each row from index 2 on, fills in weapons, stats, range and an
 * optional active skill, and writes it under a name ending in the row's code. main runs this
 * before UpdateMain.update and TransToBaseExcel.transExcel.
 */
package com.talrarix.utils;

import com.google.gson.Gson;
import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.utils.updateSkill.UpdateMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class TranslateWujiangData {

	/**
	 * 将模拟数据表转换为武将属性Json 文件
	 * @param excelFile 模拟数据表名，完整路径
	 * @param outputFolder  Json文件输出目录，完整路径
	 * @param roleLevel 武将等级
	 * @throws Exception
	 */
	public static void transFolder(String excelFile,String outputFolder,int roleLevel) throws Exception
	{
		FileInputStream ips =new FileInputStream(excelFile);
		Workbook wb = WorkbookFactory.create(ips);
		Sheet sheet =wb.getSheetAt(0);
		Row row0 =sheet.getRow(0);
		// levels are interpolated starting from level 1
		int minLev = 1;
		// Row 0 holds the top level in column 1 and the divisor in column 3; with minLev these
		// define the linear ramp used for every scaled value below.
		int maxLev = ZhmjUtils.toInt(row0.getCell(1).getNumericCellValue());
		float scale =(float)row0.getCell(3).getNumericCellValue();
		for(int i=2;i<sheet.getLastRowNum()+1;i++ )
		{
			WujiangJson wj = new WujiangJson();
			Row row = sheet.getRow(i);
			String code =row.getCell(0).getStringCellValue();
			String jobName =ZhmjUtils.toString(row.getCell(4));
			wj.warriorName = row.getCell(2).getStringCellValue();
			if(row.getCell(7)!= null && row.getCell(7).getStringCellValue().equals("刀盾"))
			{
				wj.hasLeftHandWeapon = true;
				wj.leftHandWeapon.weaponName = "equip1_4_1";
			}else
			{
				wj.hasLeftHandWeapon = false;
				wj.leftHandWeapon.weaponName="";
			}
			// Rows whose column 0 matches either listed code move the column 1 weapon to the left
			// hand and clear the right-hand name; other rows take column 1, or an empty name when
			// the cell is absent, as the right-hand weapon.
			if(row.getCell(0).getStringCellValue().equals("孙尚香") || row.getCell(0).getStringCellValue().equals("祝融"))
			{
				wj.hasLeftHandWeapon = true;		
				wj.leftHandWeapon.weaponName =  row.getCell(1).getStringCellValue();
				wj.rightHandWeapon.weaponName="";
			}else
			{
				wj.hasRightHandWeapon = true;		
				wj.rightHandWeapon.weaponName =  row.getCell(1)==null?"":row.getCell(1).getStringCellValue();
			}
			
			
			// An empty column 7 clears both hand flags after the choices above, though the weapon
			// names stay set.
			if(ZhmjUtils.toString(row.getCell(7)).equals(""))
			{
				wj.hasLeftHandWeapon = false;
				wj.hasRightHandWeapon = false;
			}
			 WujiangJson.data data =wj.data;
			// Each scaled stat runs linearly from value/scale at level 1 to the full value at
			// maxLev and is then rounded; e.g. value 1000, scale 10, maxLev 100 and level 70 give
			// 100 + 900/99*69 ≈ 727.27, stored as 727.
			data.life =Math.round(toFloat(row.getCell(18))/scale+(toFloat(row.getCell(18))-toFloat(row.getCell(18))/scale)/(float)(maxLev-minLev)*(roleLevel-minLev));
			wj.data.normalDamage = Math.round(toFloat(row.getCell(11))/scale+(toFloat(row.getCell(11))-toFloat(row.getCell(11))/scale)/(float)(maxLev-minLev)*(roleLevel-minLev));
			wj.data.normalDefense = Math.round(toFloat(row.getCell(16))/scale+(toFloat(row.getCell(16))-toFloat(row.getCell(16))/scale)/(float)(maxLev-minLev)*(roleLevel-minLev));
			wj.data.magicDamage = Math.round(toFloat(row.getCell(12))/scale+(toFloat(row.getCell(12))-toFloat(row.getCell(12))/scale)/(float)(maxLev-minLev)*(roleLevel-minLev));
			wj.data.magicDefense = Math.round(toFloat(row.getCell(17))/scale+(toFloat(row.getCell(17))-toFloat(row.getCell(17))/scale)/(float)(maxLev-minLev)*(roleLevel-minLev));
			wj.data.hitRate = 100;
			wj.data.dodgeRate = Math.round(toFloat(row.getCell(31)));
			wj.data.critRate =Math.round(toFloat(row.getCell(13)));
			wj.data.critDefense = 0;
			boolean isNear ;
			// Melee rows get interval 0 except job13 (2) and job16 (1.5); ranged rows take the
			// reciprocal of attacks per second in column 10, so 2 gives 0.5; any other column 5
			// value is printed and treated as melee.
			if(row.getCell(5).getStringCellValue().equals("近战"))
			{
				wj.data.attackInterval=0f;  
				if(row.getCell(3).getStringCellValue().equals("job13"))
				{
					wj.data.attackInterval=2f;
				}
				if(row.getCell(3).getStringCellValue().equals("job16"))
				{
					wj.data.attackInterval=1.5f;
				}
				isNear = true;
			}
			else if(row.getCell(5).getStringCellValue().equals("远程"))
			{
				isNear = false;
				wj.data.attackInterval = 1/toFloat(row.getCell(10));
			}else 
			{
				System.out.println("错误的远近程设置 "+row.getCell(5).getStringCellValue());
				isNear = true;
				
			}
			wj.data.AtkCountEverySec = toFloat(row.getCell(10));
			 wj.height=1.8f;
             wj.bodyRadius=0.8f;
             wj.mass=70f;
             wj.speed=4f;
             wj.visionRange=10f;
             
			if(isNear)
			{
				wj.atkRange=1.8f;
        		wj.rangeSpeed1=0;
        		wj.rangeSpeed3=0;
			}else
			{
	             wj.atkRange=6;
	             // Ranged rows need column 6 to be one of the two damage types, giving projectile
	             // speeds 15 or 8; anything else throws and ends the run, while files from earlier
	             // rows stay written.
	             if(row.getCell(6).getStringCellValue().equals("物理"))
	             {
	            	 wj.rangeSpeed1=15;
	            	 wj.rangeSpeed3=15;
	             }else if(row.getCell(6).getStringCellValue().equals("法术"))
	             {
	            	 wj.rangeSpeed1=8;
	            	 wj.rangeSpeed3=8;
	             }
	             else
	             {
	            	 throw new Exception("错误的攻击范围："+row.getCell(6).getStringCellValue());
	             }
			}
			// A non-empty column 25 adds one skill whose column 24 value follows the same level
			// ramp but is truncated by the int cast, not rounded; it is physical damage when
			// column 11 is positive, else magic. mainSkillId 0 is what UpdateWujiangData treats as
			// an active skill.
			if(row.getCell(25) != null && !ZhmjUtils.toString(row.getCell(25)).equals(""))
			{
				WujiangJson.skill ws1 = new WujiangJson.skill();
				 wj.mainSkillId=0;
				 double skill =row.getCell(24).getNumericCellValue();  //主动技能数据
				 
				 if(toFloat(row.getCell(11))>0)
				 {
					 ws1.phyDam = (int)(skill/scale+(skill-skill/scale)/(maxLev-minLev)*(roleLevel-minLev));
				 }else
				 {
					 ws1.magDam = (int)(skill/scale+(skill-skill/scale)/(maxLev-minLev)*(roleLevel-minLev));
				 }
				 wj.skill.add(ws1);
			}
			// The file name carries the code from column 0. UpdateWujiangData.getJson later finds
			// files by the "_" + code + ".json" ending of this name.
			String jsonFile = outputFolder+"/"+jobName+"_"+row.getCell(5).getStringCellValue() + "_"+code+".json";
			 File f = new File(jsonFile);
			 if(f.exists())
			 {
				 f.delete();
			 }
			 FileOutputStream fops = new FileOutputStream(f);
			 fops.write(new Gson().toJson(wj).getBytes("UTF-8"));
			
			 fops.close();
			
		}
	}
	/**
	 * The JSON files are written first, then the two later steps run on the same workbook and
	 * output folder.
	 */
	public static void main(String[] args) throws Exception {
		transFolder("/Users/apple/zhmjDoc/策划/策划文档/数值模拟/模拟数据表.xlsx","/Users/apple/zhmjDoc/策划/策划文档/数值模拟/武将数据",70);
		UpdateMain.update();
		TransToBaseExcel.transExcel("/Users/apple/zhmjDoc/策划/策划文档/数值模拟/模拟数据表.xlsx",
				"/Users/apple/zhmjDoc/策划/策划文档/数值模拟/基础数据表.xlsx",
				"/Users/apple/zhmjDoc/策划/策划文档/数值模拟/武将数据");
	}

	/**
	 * Returns 0 whenever conversion or parsing throws, so blank or text cells count as zero in the
	 * stat formulas.
	 */
	static float toFloat(Object object)
	{
		try {
			return Float.parseFloat(ZhmjUtils.toString(object));
		} catch (Exception e) {
			
		}
		return 0;
	}
}
