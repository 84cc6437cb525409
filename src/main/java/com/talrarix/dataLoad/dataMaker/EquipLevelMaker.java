/*
 * Generates a per-level stat table for one piece of equipment and appends it to an .xls workbook.
 * makeEquipLevel stores the id, type, star and grade; makeBasic turns star and grade into one stat
 * budget, and initData spreads that budget over the stats as random BASIC and UP values in
 * attrMap. The workbook is then either created with a header or loaded from the existing file.
 * addData appends one row per level from attrMap, and makeFile writes the whole workbook back to
 * the same path, so repeated calls pile rows into one file.
 */
package com.talrarix.dataLoad.dataMaker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Random;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class EquipLevelMaker {
	/*
	 * equip_id:装备ID
	 * pinji:品级
	 * star:星级
	 */
	private int equip_id;
	private int pinji;
	private int star;
	private int type;
	private HSSFWorkbook workbook;
	/**
	 * Maps each stat name to its level-1 value under "BASIC" and its per-level gain under "UP";
	 * addData looks up every stat by these keys, so a missing entry would throw a
	 * NullPointerException there.
	 */
	private HashMap<String, HashMap<String, Float>> attrMap=new HashMap<>();
	private String path;
	private static final int MAX_LEVEL=199;
	
	public EquipLevelMaker(String path) throws Exception{
		this.path=path;
	}
	/**
	 * 生成装备等级的初始属性信息
	 */
	private void makeBasic() throws Exception{
		HashMap<String, Float> map = new HashMap<>();
		map.put("BASIC", 0f);
		map.put("UP", 0f);
		// Separate clones keep each stat's values apart, and re-putting all eleven entries on each
		// call clears whatever the previous equipment left behind.
		attrMap.put("NORMAL_DAMAGE",(HashMap<String, Float>) map.clone());
		attrMap.put("MAGIC_DAMAGE",(HashMap<String, Float>) map.clone());
		attrMap.put("NORMAL_DEFENCE",(HashMap<String, Float>) map.clone());
		attrMap.put("MAGIC_DEFENCE",(HashMap<String, Float>) map.clone());
		attrMap.put("HITRATE",(HashMap<String, Float>) map.clone());
		attrMap.put("MISSRATE",(HashMap<String, Float>) map.clone());
		attrMap.put("CRITRATE",(HashMap<String, Float>) map.clone());
		attrMap.put("CRITDEFENCE",(HashMap<String, Float>) map.clone());
		attrMap.put("LIFE",(HashMap<String, Float>) map.clone());
		attrMap.put("SPEED",(HashMap<String, Float>) map.clone());
		attrMap.put("ATKSPEED",(HashMap<String, Float>) map.clone());
		//获得星级对应的属性相关性
		float starPinjiFactor=0;//星级的属性相关性
		// Star 2 to 5 counts as itself; any other star gives 0, and so a zero budget.
		switch (star) {
			case 2:starPinjiFactor+=2;break;
			case 3:starPinjiFactor+=3;break;
			case 4:starPinjiFactor+=4;break;
			case 5:starPinjiFactor+=5;break;
			default:break;
		}
		//获得品级对应的属性相关性
		float pinjiFactor=0;//品级的属性相关性
		// Grade 1 gives 5 and each later grade 0.5 less, while other grades give 0; star 4 with
		// grade 2 yields a budget of 4 × 4.5 = 18.
		switch (pinji) {
		case 1:pinjiFactor+=5;break;
		case 2:pinjiFactor+=4.5;break;
		case 3:pinjiFactor+=4;break;
		case 4:pinjiFactor+=3.5;break;
		case 5:pinjiFactor+=3;break;
		default:break;
		}
		//星级与品级相关性之积作为属性总量
		float attr=starPinjiFactor*pinjiFactor;
		//初始化装备等级属性信息
		initData(type,attr);
		
	}
	/**
	 * 根据attr以及装备属性，随机生成一套初始属性
	 * @param attr
	 */
	private void initData(int type,float attr) {
		// Only types 1 to 5 assign anything; any other type leaves every stat at zero.
		switch (type) {
			case 1:{
				//具体属性分配
				//如果星级大于3，增加暴击命中属性
				if (star>=4) {
					//暴击命中增加属性
					int a = 4*star+2*star;
					float crit = (float) (a*Math.random());
					attrMap.get("CRITRATE").put("BASIC", crit);
					attrMap.get("HITRATE").put("BASIC", a-crit);
				}
				
				//根据总属性，随机加点,4份,其中默认1份是向量相关性,即向量属性为4份
				Float vector = 4*attr;
				// A budget of 18 gives a damage pool of 72, split randomly into physical and
				// magic.
				Float vector_normal=(float) (vector*Math.random());
				Float vector_magic=(vector-vector_normal);
				//成长
				Float up =0.4f*attr;
				// Growth (7.2 for budget 18) is split in the same ratio as the base damage.
				Float up_n = up*vector_normal/vector;//普通伤害的成长
				Float up_m = up-up_n;//内力成长
				
				attrMap.get("NORMAL_DAMAGE").put("BASIC", vector_normal);
				attrMap.get("NORMAL_DAMAGE").put("UP", up_n);
				attrMap.get("MAGIC_DAMAGE").put("BASIC", vector_magic);
				attrMap.get("MAGIC_DAMAGE").put("UP", up_m);
				break;
			}
			case 2:{
				//具体属性分配
				//如果星级大于3，增加减暴闪避属性
				if (star>=4) {
					// This is 4 × star, so 16 at star 4, split randomly between crit reduction and
					// dodge.
					int a = star*4;
					float def = (float) (a*(Math.random()));
					attrMap.get("CRITDEFENCE").put("BASIC",def);
					attrMap.get("MISSRATE").put("BASIC", a-def);
				}	
				//根据总属性，随机加点
				attrMap.get("LIFE").put("BASIC", 5*attr);
				attrMap.get("LIFE").put("UP", 1*attr);
				// One fraction drives both defences and magic takes the remainder, so base defence
				// always totals 2 × budget and growth 0.4 × budget; life is fixed at 5 × budget
				// plus one budget per level.
				double normal = Math.random();
				attrMap.get("NORMAL_DEFENCE").put("BASIC", (float)(2*attr*normal));
				attrMap.get("NORMAL_DEFENCE").put("UP", (float)(0.4f*attr*normal));
				double magic = 1-normal;
				attrMap.get("MAGIC_DEFENCE").put("BASIC", (float)(2*attr*magic));
				attrMap.get("MAGIC_DEFENCE").put("UP", (float)(0.4f*attr*magic));
				break;
			}
			case 3:{
				//如果星级不小于4，增加减暴闪避与生命属性
				if (star>=4) {
					int a = 5*star;
					double rate = Math.random();
					attrMap.get("CRITDEFENCE").put("BASIC",(float)(a*rate));
					attrMap.get("MISSRATE").put("BASIC", (float)(a*(1-rate)));
					
					// Life is set only inside this check, so at star 3 or lower this type gets
					// none.
					Float life = 4*attr;
					Float life_up = 0.5f*attr;
					attrMap.get("LIFE").put("BASIC", life);
					attrMap.get("LIFE").put("UP", life_up);
				}
				//其它属性分配
				double normal = Math.random();
				attrMap.get("NORMAL_DEFENCE").put("BASIC", (float)(5*attr*normal));
				attrMap.get("NORMAL_DEFENCE").put("UP", (float)(1*attr*normal));
				double magic = 1-normal;
				attrMap.get("MAGIC_DEFENCE").put("BASIC", (float)(5*attr*magic));
				attrMap.get("MAGIC_DEFENCE").put("UP", (float)(1*attr*magic));
				break;
			}
			case 4:{
				//如果星级不小于3，增加暴击命中属性
				if (star>=3) {
					int a = 10*star;
					double rate = Math.random();
					attrMap.get("CRITRATE").put("BASIC", (float)(a*rate));
					attrMap.get("HITRATE").put("BASIC", (float)(a*(1-rate)));
				}
				
				//其它属性配置
				double normal = Math.random();
				attrMap.get("NORMAL_DEFENCE").put("BASIC", (float)(4*attr*normal));
				attrMap.get("NORMAL_DEFENCE").put("UP", (float)(0.5f*attr*normal));
				double magic = (1-normal);
				attrMap.get("MAGIC_DEFENCE").put("BASIC", (float)(4*attr*magic));
				attrMap.get("MAGIC_DEFENCE").put("UP", (float)(0.5f*attr*magic));
				// Speed gets a flat base equal to the budget and no growth.
				attrMap.get("SPEED").put("BASIC", attr);
				
				break;
			}
			case 5:{
				//具体属性分配
				//均分，重点加攻击
				double normal = Math.random();
				// Each fraction is a random share of one minus the fraction before it, and tu is 1
				// minus shui, so every fraction lies between 0 and 1 and depends only on its
				// predecessor; this type ignores star.
				double magic = (1-normal)*Math.random();
				double feng = (1-magic)*Math.random();
				double huo = (1-feng)*Math.random();
				double shui = (1-huo)*Math.random();
				double tu = 1-shui;
				//普通伤害(100/100)
				attrMap.get("NORMAL_DAMAGE").put("BASIC", (float)(normal*attr));
				attrMap.get("NORMAL_DAMAGE").put("UP", (float)(normal*attr*0.2f));
				//法术伤害(100/100)
				attrMap.get("MAGIC_DAMAGE").put("BASIC", (float)(magic*attr));
				attrMap.get("MAGIC_DAMAGE").put("UP", (float)(magic*attr*0.2f));
				//暴击(33/5)
				attrMap.get("CRITRATE").put("BASIC", (float)(huo*attr*0.33f));
				attrMap.get("CRITRATE").put("UP", (float)(huo*attr*0.05f));
				//命中(33/5)
				attrMap.get("HITRATE").put("BASIC", (float)(feng*attr*0.33f));
				attrMap.get("HITRATE").put("UP", (float)(feng*attr*0.05f));
				//减暴(33/5)
				attrMap.get("CRITDEFENCE").put("BASIC", (float)(tu*attr*0.33f));
				attrMap.get("CRITDEFENCE").put("UP", (float)(tu*attr*0.05f));
				//闪避(33/5)
				attrMap.get("MISSRATE").put("BASIC", (float)(shui*attr*0.33f));
				attrMap.get("MISSRATE").put("UP", (float)(shui*attr*0.05f));			
				break;
			}
		}
	}
	/**
	 * workbook：建立母本
	 */
	private void makeHeader() {
		workbook=new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet("EQUIP_BASIC_LEVEL_DIC");
		HSSFRow header = sheet.createRow(0);
		HSSFCell cell0 = header.createCell(0);
		cell0.setCellValue("EQUIT_ID");
		HSSFCell cell1 = header.createCell(1);
		cell1.setCellValue("LEVEL");
		HSSFCell cell2 = header.createCell(2);
		cell2.setCellValue("EQUIP_PINJI");
		HSSFCell cell3 = header.createCell(3);
		cell3.setCellValue("NORMAL_DAMAGE");
		HSSFCell cell4 = header.createCell(4);
		cell4.setCellValue("MAGIC_DAMAGE");
		HSSFCell cell5 = header.createCell(5);
		cell5.setCellValue("NORMAL_DEFENCE");
		HSSFCell cell6 = header.createCell(6);
		cell6.setCellValue("MAGIC_DEFENCE");
		HSSFCell cell7 = header.createCell(7);
		cell7.setCellValue("HITRATE");
		HSSFCell cell8 = header.createCell(8);
		cell8.setCellValue("MISSRATE");
		HSSFCell cell9 = header.createCell(9);
		cell9.setCellValue("CRITRATE");
		HSSFCell cell10 = header.createCell(10);
		cell10.setCellValue("CRITDEFENCE");
		HSSFCell cell11 = header.createCell(11);
		cell11.setCellValue("LIFE");
		HSSFCell cell12 = header.createCell(12);
		cell12.setCellValue("SPEED");
		HSSFCell cell13 = header.createCell(13);
		cell13.setCellValue("ATKSPEED");
	}
	/**
	 * 在母本上添加数据
	 */
	private void addData() {
 		HSSFSheet sheet=workbook.getSheet("EQUIP_BASIC_LEVEL_DIC");
		for (int i = 0; i < MAX_LEVEL; i++) {
			// getLastRowNum is the last filled row, so data goes below the header on a new sheet
			// or after all earlier rows of a loaded file.
			HSSFRow row = sheet.createRow(sheet.getLastRowNum()+1);
			row.createCell(0).setCellValue(equip_id);//ID
			row.createCell(1).setCellValue(i+1);//等级
			row.createCell(2).setCellValue(pinji);//品级
			// With range 0 there is no jitter, so each cell is the truncated line BASIC + UP ×
			// (level − 1).
			row.createCell(3).setCellValue((int)linearUpdate(attrMap.get("NORMAL_DAMAGE").get("BASIC"),attrMap.get("NORMAL_DAMAGE").get("UP"),0,i+1));//普通伤害
			row.createCell(4).setCellValue((int)linearUpdate(attrMap.get("MAGIC_DAMAGE").get("BASIC"),attrMap.get("MAGIC_DAMAGE").get("UP"),0,i+1));//法术伤害
			row.createCell(5).setCellValue((int)linearUpdate(attrMap.get("NORMAL_DEFENCE").get("BASIC"),attrMap.get("NORMAL_DEFENCE").get("UP"),0,i+1));//普通防御
			row.createCell(6).setCellValue((int)linearUpdate(attrMap.get("MAGIC_DEFENCE").get("BASIC"),attrMap.get("MAGIC_DEFENCE").get("UP"),0,i+1));//法术防御
			row.createCell(7).setCellValue((int)linearUpdate(attrMap.get("HITRATE").get("BASIC"),attrMap.get("HITRATE").get("UP"),0,i+1));//命中
			row.createCell(8).setCellValue((int)linearUpdate(attrMap.get("MISSRATE").get("BASIC"),attrMap.get("MISSRATE").get("UP"),0,i+1));//闪避
			row.createCell(9).setCellValue((int)linearUpdate(attrMap.get("CRITRATE").get("BASIC"),attrMap.get("CRITRATE").get("UP"),0,i+1));//暴击
			row.createCell(10).setCellValue((int)linearUpdate(attrMap.get("CRITDEFENCE").get("BASIC"),attrMap.get("CRITDEFENCE").get("UP"),0,i+1));//反暴
			row.createCell(11).setCellValue((int)linearUpdate(attrMap.get("LIFE").get("BASIC"),attrMap.get("LIFE").get("UP"),0,i+1));//生命
			row.createCell(12).setCellValue((int)linearUpdate(attrMap.get("SPEED").get("BASIC"),attrMap.get("SPEED").get("UP"),0,i+1));//速度
			row.createCell(13).setCellValue((int)linearUpdate(attrMap.get("ATKSPEED").get("BASIC"),attrMap.get("ATKSPEED").get("UP"),0,i+1));//攻速
		}
	}
	/**
	 * 等级属性值，线性生长
	 * @param basic 基础属性值
	 * @param up 随等级属性提高值
	 * @param range 波动范围
	 * @param level 当前等级
	 * @return int result
	 */
	private int linearUpdate(float basic,float up,int range,int level) {
		// With range 0, nextInt(1) is always 0. The cast truncates toward zero: base 28.8 and UP
		// 2.88 at level 10 give 54.72, stored as 54.
		return (int)(basic+up*(level-1)+(new Random().nextInt(range*2+1)-range));
	}
	/**
	 * 根据path将workbook写到电脑硬盘里
	 * @param path
	 * @param workbook
	 * @throws Exception
	 */
	private void makeFile(String path,HSSFWorkbook workbook) throws Exception {
		// Overwrites the file at path with the whole workbook, earlier rows included.
		FileOutputStream outputStream = new FileOutputStream(path);
		workbook.write(outputStream);
		outputStream.flush();
		outputStream.close();
	}
	/**
	 * 制造指定装备在不同等级下属性变化数据
	 * @param equip_id
	 * @param type
	 * @param star
	 * @param pinji
	 * @throws Exception
	 */
	public void makeEquipLevel(int equip_id,int type,int star,int pinji) throws Exception {
		this.equip_id=equip_id;
		this.star=star;
		this.pinji=pinji;
		this.type=type;
		makeBasic();
		// makeBasic has to run first because it reads the fields just set. A missing file gets a
		// new workbook and header, while an existing one is loaded so the new rows are appended.
		if (!new File(path).exists()) {
			makeHeader();
		}else{
			FileInputStream inputStream = new FileInputStream(path);
			workbook=new HSSFWorkbook(inputStream);
		}
		addData();
		makeFile(path, workbook);
	}
	
	public static void main(String[] args) {
		try {
			String path="/Users/builder/zhmjDoc/基本数据/test/EQUIP_BASIC_LEVEL_DIC（装备等级信息）.xls";
			EquipLevelMaker dataMaker = new EquipLevelMaker(path);
			// Grades 1 to 5 for one id append 5 × 199 = 995 rows, and each call reloads the file
			// the previous one wrote; running main again appends another 995.
			for(int i=1;i<6;i++) {
				dataMaker.makeEquipLevel(3401, 5, 4, i);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
