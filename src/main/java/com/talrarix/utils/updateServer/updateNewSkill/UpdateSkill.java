/*
 * Rebuilds two skill spreadsheets from planning data with Apache POI. updateAttri clears the
 * attribute sheet below its header. It then copies one row per distinct skill name from the first
 * sheet of each source workbook and attaches up to two buff and two debuff slots, found by skill
 * id in the second and third sheets. updateValue clears the value sheet the same way and, for each
 * JSON warrior file in a folder, writes six level rows per skill, scaled by 60% plus 8% per level.
 * Both edit the workbook in memory and write it back over the target path at the end.
 */
package com.talrarix.utils.updateServer.updateNewSkill;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.utils.WujiangJson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class UpdateSkill {
	
	/**
	 * Skill names already copied by updateAttri; the stored value is unused. Entries are never
	 * removed, so the first source file holding a name wins, and a later call in the same run
	 * skips every name already seen.
	 */
	static HashMap<String,Integer> skillNameMap = new HashMap<>();
	
	/*
	 * 更新属性
	 * */
	public static void updateAttri(String souceAddrs[],String targetAddr) throws Exception{
		
		
		Workbook taget1 = WorkbookFactory.create(new FileInputStream(targetAddr));
		Sheet targetSheet1 = taget1.getSheetAt(0);
		// Removes rows from the bottom up until only row 0, the header, remains, so new rows are
		// appended from row 1 on.
		while(targetSheet1.getLastRowNum()>0){
			Row cuRow = targetSheet1.getRow(targetSheet1.getLastRowNum());
			targetSheet1.removeRow(cuRow);
		}
		
		//遍历需要更新的文件
		for(String addr : souceAddrs){
			Workbook souce = WorkbookFactory.create(new FileInputStream(addr));
			Sheet sourceSheet = souce.getSheetAt(0);
			Sheet buffSheet = souce.getSheetAt(1);
			Sheet deBuffSheet = souce.getSheetAt(2);
			// Row 0 is a header and getLastRowNum is inclusive, hence the +1.
			for(int i=1;i<sourceSheet.getLastRowNum()+1;i++){
				//获取到一行的数据
				Row cuRow =sourceSheet.getRow(i); 
				// Column 2 must be a text cell; it is the duplicate check key.
				if(skillNameMap.containsKey(cuRow.getCell(2).getStringCellValue())){
					continue;
				}else{
					// Columns 4, 5, 8, 10 and 13 are text read by parseValue, while 6, 7, 9, 11
					// and 12 must be numeric cells; a missing cell becomes 0.
					Row tRow = targetSheet1.createRow(targetSheet1.getLastRowNum()+1);
					//技能名称
					tRow.createCell(0).setCellValue(cuRow.getCell(2).getStringCellValue());
					//技能类型
					tRow.createCell(1).setCellValue(cuRow.getCell(4)!=null?parseValue(cuRow.getCell(4)):0);
					//技能触发率
					tRow.createCell(2).setCellValue(cuRow.getCell(5)!=null?parseValue(cuRow.getCell(5)):0);
					//技能准备时间
					tRow.createCell(3).setCellValue(cuRow.getCell(6)!=null?cuRow.getCell(6).getNumericCellValue():0);
					//技能起效时间
					tRow.createCell(4).setCellValue(cuRow.getCell(7)!=null?cuRow.getCell(7).getNumericCellValue():0);
					//技能起效范围
					tRow.createCell(5).setCellValue(cuRow.getCell(8)!=null?parseValue(cuRow.getCell(8)):0);
					//技能持续时间
					tRow.createCell(6).setCellValue(cuRow.getCell(9)!=null?cuRow.getCell(9).getNumericCellValue():0);
					//技能恢复时间
					tRow.createCell(7).setCellValue(cuRow.getCell(10)!=null?parseValue(cuRow.getCell(10)):0);
					//技能抬手时间
					tRow.createCell(8).setCellValue(cuRow.getCell(11)!=null?cuRow.getCell(11).getNumericCellValue():0);
					//起效次数
					tRow.createCell(9).setCellValue(cuRow.getCell(12)!=null?cuRow.getCell(12).getNumericCellValue():0);
					//起效内容
					tRow.createCell(10).setCellValue(cuRow.getCell(13)!=null?parseValue(cuRow.getCell(13)):0);
					//debuff
					tRow.createCell(11).setCellValue(0);
					//自定义debeff参数1
					tRow.createCell(12).setCellValue(0);
					//自定义debeff参数2
					tRow.createCell(13).setCellValue(0);
					//自定义参数
					if(tRow.getCell(10).getNumericCellValue()!=0){
						// Runs only when the parsed content in column 10 is nonzero: column 14 is
						// split on commas and up to three parts fill columns 11 to 13, e.g. "5,10"
						// sets 11 to 5 and 12 to 10 and leaves 13 at 0.
						String strs[] = ZhmjUtils.toString(cuRow.getCell(14)).split(",");
						if(strs.length>0){
							tRow.getCell(11).setCellValue(ZhmjUtils.toInt(strs[0]));
						}
						if(strs.length>1){
							tRow.getCell(12).setCellValue(ZhmjUtils.toInt(strs[1]));
						}
						if(strs.length>2){
							tRow.getCell(13).setCellValue(ZhmjUtils.toInt(strs[2]));
						}
					}
					// The name is recorded only after the row is built, so a failure while
					// building it leaves the name unrecorded.
					skillNameMap.put(cuRow.getCell(2).getStringCellValue(), 1);
					//找到对应的buff
					String skillId = cuRow.getCell(1).getStringCellValue();
					// Buffs fill columns 14 to 20 and debuffs 21 to 25, so the two lookups never
					// overwrite each other; both match the id text in column 1.
					updateBuff(tRow,buffSheet,skillId);
					updateDeBuff(tRow,deBuffSheet,skillId);
				}
			}
		}
		
		// The target file is overwritten only after every source has been processed.
		FileOutputStream out = new FileOutputStream(targetAddr);
		taget1.write(out);
		out.close();
	}
	
	/**
	 * Scans every buff row for the skill id. While column 14 still reads as empty, a match fills
	 * slot one: count 1, then info, type and time in 15 to 17. Any later match sets the count to 2
	 * and fills 18 to 20, so a third match rewrites the second slot. Time is multiplied by 1000,
	 * e.g. 1.5 becomes 1500.
	 */
	public static void updateBuff(Row tRow , Sheet buffSheet,String skillId) throws Exception{
		for(int i=1;i<buffSheet.getLastRowNum()+1;i++){
			//获取到一行的数据
			Row cuRow =buffSheet.getRow(i); 
			if(skillId.equals(cuRow.getCell(1).getStringCellValue())){
				//有非伤害类BUFF
				if(ZhmjUtils.toString(tRow.getCell(14)).equals("")){
					//自定义参数位1的缺失，那么会添加BUFF的信息
					//添加buff参数位数量
					tRow.createCell(14).setCellValue(1);
					//buff信息
					tRow.createCell(15).setCellValue(parseValue(cuRow.getCell(3)));
					//buff类型
					tRow.createCell(16).setCellValue(parseValue(cuRow.getCell(2)));
					//buff时间
					tRow.createCell(17).setCellValue(cuRow.getCell(6).getNumericCellValue() *1000);
				}else{
					//自定义参数位1的存在，那么会添自定义参数位2的信息
					//添加buff参数位数量
					tRow.getCell(14).setCellValue(2);;
					//属性
					//buff信息
					tRow.createCell(18).setCellValue(parseValue(cuRow.getCell(3)));
					//类型
					//buff类型
					tRow.createCell(19).setCellValue(parseValue(cuRow.getCell(2)));
					//时间
					//buff时间
					tRow.createCell(20).setCellValue(cuRow.getCell(6).getNumericCellValue() *1000);
				}
			}
		}
	}
	/**
	 * Same slot rule as updateBuff, in columns 21 to 25 with no info cell. Type comes from column
	 * 2 and time from column 5 times 1000; the second slot holds only type and time, in 24 and 25.
	 */
	public static void updateDeBuff(Row tRow , Sheet buffSheet,String skillId) throws Exception{
		for(int i=1;i<buffSheet.getLastRowNum()+1;i++){
			//获取到一行的数据
			Row cuRow =buffSheet.getRow(i); 
			if(skillId.equals(cuRow.getCell(1).getStringCellValue())){
				//有非伤害类BUFF
				if(ZhmjUtils.toString(tRow.getCell(21)).equals("")){
					//自定义参数位1的缺失，那么会添加BUFF的信息
					 tRow.createCell(21).setCellValue(1);
					 tRow.createCell(22).setCellValue(parseValue(cuRow.getCell(2)));
					 tRow.createCell(23).setCellValue(cuRow.getCell(5).getNumericCellValue() *1000);
				}else{
					//自定义参数位1的存在，那么会添自定义参数位2的信息
					//添加buff参数位数量
					tRow.createCell(21).setCellValue(2);;
					//类型
					//buff类型
					tRow.createCell(24).setCellValue(parseValue(cuRow.getCell(2)));
					//时间
					//buff时间
					tRow.createCell(25).setCellValue(cuRow.getCell(5).getNumericCellValue() *1000);
				}
			}
		}
	}
	/*
	 * 更新武将技能参数表
	 * */
	public static void updateValue(String dataAddr , String targetAddr) throws Exception{
		Workbook target = WorkbookFactory.create(new FileInputStream(targetAddr));
		Sheet targetSheet = target.getSheetAt(0);
		// Same header-keeping clear as in updateAttri.
		while(targetSheet.getLastRowNum()>0){
			Row targetRow = targetSheet.getRow(targetSheet.getLastRowNum());
			targetSheet.removeRow(targetRow);
		}
		// Only .json files are read, and rows follow the order listFiles returns, which is not
		// guaranteed to be sorted.
		File dataFiles [] = new File(dataAddr).listFiles();
		for(File file :dataFiles){
			if(!file.getName().endsWith(".json")){
				continue;
			}
			InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			JsonReader josnReader = new JsonReader(inputStreamReader);
			Gson gson = new Gson();
			WujiangJson juson = gson.fromJson(josnReader, WujiangJson.class);
			josnReader.close();
			//当未空时跳过
			if(juson.skill.size()==0){
				continue;
			}
			// Restarts for each file, so ids run warriorName_SK0, _SK1 and so on within one
			// warrior.
			int skillNum =0;
			for(WujiangJson.skill skill:juson.skill){
				//每个技能生成6个等级的参数
				for(int i=0;i<6;i++){
					//创建一行
					Row tRow = targetSheet.createRow(targetSheet.getLastRowNum()+1);
					//添加技能ID：武将名_SK + 技能序号
					tRow.createCell(0).setCellValue(juson.warriorName+"_SK"+skillNum);
					//添加技能等级
					tRow.createCell(1).setCellValue(i);
					//添加技能名称
					tRow.createCell(2).setCellValue(skill.name);
					//添技能伤害
					//默认为物理伤害
					//当魔法伤害存在来时用
					double skillDam = skill.magDam >0?skill.magDam:skill.phyDam;
					//默认为物理攻击
					//当魔法攻击存在时为魔法攻击
					int baseDam = juson.data.magicDamage>0?juson.data.magicDamage:juson.data.normalDamage;
					// Level i scales the damage ratio by 60 + 8i percent, from 60 at level 0 to
					// 100 at level 5. E.g. skillDam 150 and baseDam 100 at level 0: 1.5 * 60 = 90,
					// then /100 and rounding give 0.9; level 5 gives 1.5.
					double value = skillDam/baseDam*(60 + i*8.0);
					tRow.createCell(3).setCellValue(round(value/100));
					//添技能非伤害
					if(skill.enbuffs.size()>0){
						// enbuffs is read in groups of four with the amount at offset 2; entries
						// after the last full group are ignored. The first group fills column 4
						// and zeroes column 5, and each later group overwrites column 5. E.g.
						// amount 50 at level 2: 50 * 76 / 100 = 38.
						int buffNum = skill.enbuffs.size()/4;
						for(int index=0;index<buffNum;index++){
							if(isNumber(skill.enbuffs.get(1+index*4))){
								double data = skill.enbuffs.get(2+index*4)*(60 + i*8.0)/100.0;
								if(ZhmjUtils.toString(tRow.getCell(4)).equals("")){
									tRow.createCell(4).setCellValue(Math.round(data));
									tRow.createCell(5).setCellValue(0);
								}else{
									tRow.createCell(5).setCellValue(Math.round(data));
								}
							}else{
								double data = skill.enbuffs.get(2+index*4)*(60 + i*8.0)/100.0;
								if(ZhmjUtils.toString(tRow.getCell(4)).equals("")){
									tRow.createCell(4).setCellValue(Math.round(data));
									tRow.createCell(5).setCellValue(0);
								}else{
									tRow.createCell(5).setCellValue(Math.round(data));
								}
							}
						}
					}else{
						// Zeros keep columns 4 to 7 filled on every row even when a skill has no
						// effects.
						tRow.createCell(4).setCellValue(0);
						tRow.createCell(5).setCellValue(0);
					}
					//添技能debuff
					if(skill.debuffs.size()>0){
						// debuffs are groups of three, type at offset 0 and amount at offset 1,
						// written to columns 6 and 7 with the same first and later rule as columns
						// 4 and 5.
						int buffNum = skill.debuffs.size()/3;
						for(int index=0;index<buffNum;index++){
							if(isNumber(skill.debuffs.get(0+index*3))){
								double data = skill.debuffs.get(1+index*3)*(60 + i*8.0)/100.0;
								if(ZhmjUtils.toString(tRow.getCell(6)).equals("")){
									tRow.createCell(6).setCellValue(Math.round(data));
									tRow.createCell(7).setCellValue(0);
								}else{
									tRow.createCell(7).setCellValue(Math.round(data));
								}
							}else{
								double data = skill.debuffs.get(1+index*3)*(60 + i*8.0)/100.0;
								if(ZhmjUtils.toString(tRow.getCell(6)).equals("")){
									tRow.createCell(6).setCellValue(Math.round(data));
									tRow.createCell(7).setCellValue(0);
								}else{
									tRow.createCell(7).setCellValue(Math.round(data));
								}
							}
						}
					}else{
						tRow.createCell(6).setCellValue(0);
						tRow.createCell(7).setCellValue(0);
					}
				}
				skillNum++;
			}
		}
		FileOutputStream out = new FileOutputStream(targetAddr);
		target.write(out);
		out.close();
	}

	/*解析关系属性*/
	static int parseValue(Cell cell){
		// Needs a text cell. Blank or whitespace gives 0; otherwise the part before the first "-"
		// must parse as an int, e.g. "12-abc" gives 12.
		if(cell.getStringCellValue().trim().equals("")){
			return 0;
		}else{
			return Integer.parseInt((cell.getStringCellValue().split("-"))[0]);
		}
	}
	static double round(double value){
		// Keeps two decimals: 0.8567 becomes 85.67, rounds to 86, then 0.86.
		return Math.round(value *100)/100.0;
	}
	public static void main(String[] args)throws Exception {
		// updateAttri runs first, then updateValue; each writes a different target workbook.
		updateAttri(new  String[]{
				"/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/武将主动技设计.xlsx",
				"/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/武将被动技设计1.xlsx",
				"/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/武将被动技设计2.xlsx"
		},
		"/Users/devuser/workspace/zhmjServer/zhmjServer/src/doc/mattbl/技能属性表.xlsx");
		updateValue("/Users/devuser/zhmjDoc/策划/策划文档/数值模拟/武将数据","/Users/devuser/workspace/zhmjServer/zhmjServer/src/doc/mattbl/技能数值表.xlsx");
	}

	static boolean isNumber(int type){
		// Types 2 through 5 count as numeric for the effect lists in updateValue.
		return type==2||type==3||type==4||type==5;
	}
}
