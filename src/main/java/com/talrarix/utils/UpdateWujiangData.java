/*
 * Rewrites hero JSON files with numbers from a base-data workbook. update evaluates the workbook's
 * formulas, then for each row from index 2 loads the JSON whose name ends in the row's column 0
 * code via getJson, overwrites stats and skill values, and hands the result to saveBean. The
 * static fileName links the two: getJson records the matched name and saveBean writes under that
 * same name in the output folder, so each save must follow its own lookup.
 */
package com.talrarix.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class UpdateWujiangData {
	
	static String fileName;
	/** 依据  基础数据表excel 将武将json文件更新
	 * @param baseFile
	 * @param inputJsonFolder
	 * @param outputJsonFolder
	 * @throws Exception
	 */
	public static void update(String baseFile,String inputJsonFolder,String outputJsonFolder) throws Exception
	{
		Workbook wb=WorkbookFactory.create(new FileInputStream(baseFile));

		Sheet sheet = wb.getSheetAt(0);

		// Recomputes every formula cell so the cached numbers that getNumericCellValue reads below
		// reflect the current inputs.
		HSSFFormulaEvaluator.evaluateAllFormulaCells(wb); 
		                           

		for(int i =2;i<sheet.getLastRowNum()+1;i++)
		{
			Row row = sheet.getRow(i);
			WujiangJson js = getJson(row.getCell(0).getStringCellValue(), inputJsonFolder);
			// Life is rounded, while the other four stats are truncated by the int cast.
			js.data.life = Math.round((float)row.getCell(10).getNumericCellValue());
			js.data.normalDamage = (int)row.getCell(4).getNumericCellValue();
			js.data.normalDefense = (int)row.getCell(8).getNumericCellValue();
			js.data.magicDamage = (int)row.getCell(5).getNumericCellValue();
			js.data.magicDefense = (int)row.getCell(9).getNumericCellValue();
			// With mainSkillId 0 the first skill takes its damage from column 13, enbuffs index 2
			// from column 17 and debuffs index 1 from column 14; a second skill, if present, uses
			// columns 15, 18 and 16. Only a damage field already above zero is replaced, so a
			// skill with both at zero keeps them.
			if(js.mainSkillId == 0)  //主动技能
			{
				if(js.skill.get(0).phyDam>0)
				{
					js.skill.get(0).phyDam = Math.round((float)row.getCell(13).getNumericCellValue());
				}else if(js.skill.get(0).magDam>0)
				{
					js.skill.get(0).magDam = Math.round((float)row.getCell(13).getNumericCellValue());
				}
				// Buff lists are positional: a value is replaced only when the type entry (index 1
				// for enbuffs, index 0 for debuffs) equals one of the listed codes.
				if(js.skill.get(0).enbuffs.size()>0 && (js.skill.get(0).enbuffs.get(1)==2 || js.skill.get(0).enbuffs.get(1)==3))
				{
					js.skill.get(0).enbuffs.set(2, Math.round((float)row.getCell(17).getNumericCellValue()));
				}
				if(js.skill.get(0).debuffs.size()>0 && (js.skill.get(0).debuffs.get(0)==4 || js.skill.get(0).debuffs.get(0)==5))
				{
					js.skill.get(0).debuffs.set(1, Math.round((float)row.getCell(14).getNumericCellValue()));
				}
				if(js.skill.size()>1)
				{
					if(js.skill.get(1).phyDam>0)
					{
						js.skill.get(1).phyDam = Math.round((float)row.getCell(15).getNumericCellValue());
					}else if(js.skill.get(1).magDam>0)
					{
						js.skill.get(1).magDam = Math.round((float)row.getCell(15).getNumericCellValue());
					}
					if(js.skill.get(1).enbuffs.size()>0 && (js.skill.get(1).enbuffs.get(1)==2 || js.skill.get(1).enbuffs.get(1)==3))
					{
						js.skill.get(1).enbuffs.set(2, Math.round((float)row.getCell(18).getNumericCellValue()));
					}
					if(js.skill.get(1).debuffs.size()>0 && (js.skill.get(1).debuffs.get(0)==4 || js.skill.get(1).debuffs.get(0)==5))
					{
						js.skill.get(1).debuffs.set(1, Math.round((float)row.getCell(16).getNumericCellValue()));
					}
				}
			}else if(js.mainSkillId == -1) //被动技能
			{
				if(js.skill.size()>0)
				{
					if(js.skill.get(0).phyDam>0)
					{
						js.skill.get(0).phyDam = Math.round((float)row.getCell(15).getNumericCellValue());
					}else if(js.skill.get(0).magDam>0)
					{
						js.skill.get(0).magDam = Math.round((float)row.getCell(15).getNumericCellValue());
					}
					if(js.skill.get(0).enbuffs.size()>0 && (js.skill.get(0).enbuffs.get(1)==2 || js.skill.get(0).enbuffs.get(1)==3))
					{
						js.skill.get(0).enbuffs.set(2, Math.round((float)row.getCell(18).getNumericCellValue()));
					}
					if(js.skill.get(0).debuffs.size()>0 && (js.skill.get(0).debuffs.get(0)==4 || js.skill.get(0).debuffs.get(0)==5))
					{
						js.skill.get(0).debuffs.set(1, Math.round((float)row.getCell(16).getNumericCellValue()));
					}
				}
			}
			
			saveBean(js,outputJsonFolder);
		}
	}
	static void saveBean(WujiangJson bean,String outputJsonFolder) throws Exception
	{
		String jsonFile = outputJsonFolder+"/"+fileName;
		 File f = new File(jsonFile);
		 if(f.exists())
		 {
			 f.delete();
		 }
		 FileOutputStream fops = new FileOutputStream(f);
		 fops.write(new Gson().toJson(bean).getBytes("UTF-8"));
		 fops.close();
	}
	/**
	 * Returns the first match in listFiles order and throws when none exists.
	 */
	static WujiangJson getJson(String warriorName,String jsonFolder) throws Exception
	{
		File folder = new File(jsonFolder);
		WujiangJson wjians = null ;
		// The .json whose name ends with "_" + the given name is used, as TranslateWujiangData
		// names them, so a name that is part of another name does not pick that file.
		for(File f:folder.listFiles())
		{
			if(f.getName().endsWith("_"+warriorName+".json"))
			{
				// The files are written as UTF-8.
				JsonReader reader = new JsonReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));

				
				 wjians = new Gson().fromJson(reader, WujiangJson.class);
				 reader.close();
				 fileName = f.getName();
				 return wjians;
			}
		}
		throw new Exception("没有"+warriorName+" 的Json文件");
	}
	/**
	 * Input and output folders differ, so the source JSON files are left unchanged.
	 */
	public static void main(String[] args) throws Exception {
		update("/Users/apple/zhmjDoc/策划/策划文档/数值模拟/基础数据表.xlsx", "/Users/apple/zhmjDoc/策划/策划文档/数值模拟/武将数据", "/Users/apple/zhmjDoc/策划/策划文档/数值模拟/测试数据");
	}
	
}
