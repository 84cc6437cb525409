/*
 * Generates a ten-level stat table for one girl_id and appends it to an .xls workbook, following
 * the same steps as the equipment generator. makeGirlLevel stores the id and star, and makeBasic
 * fills the shared attrMap. The workbook is then created with a header or loaded from the existing
 * file, addData appends the rows, and makeFile writes everything back over the path. Only the star
 * shapes the stats: a skill-slot count grows with it, and one randomly chosen other stat gets a
 * star-based value while the rest stay zero.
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

public class GirlLevelMaker {
	/*
	 * girl_id:美人ID
	 */
	private int girl_id;
	private int girl_star;
	private HSSFWorkbook workbook;
	private HashMap<String, HashMap<String, Float>> attrMap=new HashMap<>();
	private String path;
	/**
	 * Each call appends ten rows, for levels 1 to 10.
	 */
	private static final int MAX_LEVEL=10;
	
	public GirlLevelMaker(String path){
		this.path=path;
	}
	/**
	 * 生成侍女等级的初始属性信息
	 */
	private void makeBasic() throws Exception{
		HashMap<String, Float> map = new HashMap<>();
		map.put("BASIC", 0f);
		map.put("UP", 0f);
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
		// SKILL_NUM is a twelfth entry that the equipment generator lacks, and it fills column 13
		// of each row.
		attrMap.put("SKILL_NUM",(HashMap<String, Float>) map.clone());
		//技能数随星级与等级增长
		attrMap.get("SKILL_NUM").put("BASIC", (float)girl_star*4);
		attrMap.get("SKILL_NUM").put("UP", (float)girl_star*1);
		//随机找一条属性，按星级加点
		Object[] keys = attrMap.keySet().toArray();
		// Any of the 11 stats may be picked; SKILL_NUM keeps its star-based growth.
		int a=(int)(Math.random()*keys.length);
		while(keys[a].equals("SKILL_NUM")) a=(int)(Math.random()*keys.length);
		String key=(String)keys[a];
		// Star 5 gives a base of 10 and growth of 1.665 per level, which is 24.985 at level 10,
		// written as 24.
		attrMap.get(key).put("BASIC", (float)girl_star*2);
		attrMap.get(key).put("UP", (float)girl_star*0.333f);
	}
	/**
	 * workbook：建立母本
	 */
	private void makeHeader() {
		workbook=new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet("GIRLS_BASIC_LEVEL_DIC");
		HSSFRow header = sheet.createRow(0);
		HSSFCell cell0 = header.createCell(0);
		cell0.setCellValue("GIRL_ID");
		HSSFCell cell1 = header.createCell(1);
		cell1.setCellValue("LEVEL");
		HSSFCell cell2 = header.createCell(2);
		cell2.setCellValue("NORMAL_DAMAGE");
		HSSFCell cell3 = header.createCell(3);
		cell3.setCellValue("MAGIC_DAMAGE");
		HSSFCell cell4 = header.createCell(4);
		cell4.setCellValue("NORMAL_DEFENCE");
		HSSFCell cell5 = header.createCell(5);
		cell5.setCellValue("MAGIC_DEFENCE");
		HSSFCell cell6 = header.createCell(6);
		cell6.setCellValue("HITRATE");
		HSSFCell cell7 = header.createCell(7);
		cell7.setCellValue("MISSRATE");
		HSSFCell cell8 = header.createCell(8);
		cell8.setCellValue("CRITRATE");
		HSSFCell cell9 = header.createCell(9);
		cell9.setCellValue("CRITDEFENCE");
		HSSFCell cell10 = header.createCell(10);
		cell10.setCellValue("LIFE");
		HSSFCell cell11 = header.createCell(11);
		cell11.setCellValue("SPEED");
		HSSFCell cell12 = header.createCell(12);
		cell12.setCellValue("ATKSPEED");
		HSSFCell cell13 = header.createCell(13);
		cell13.setCellValue("SKILL_NUM");
		HSSFCell cell14 = header.createCell(14);
		cell14.setCellValue("NEED_EXP");
		HSSFCell cell15 = header.createCell(15);
		cell15.setCellValue("NEXT_EXP");
	}
	/**
	 * 在母本上添加数据
	 */
	private void addData() {
 		// Rows go after the last filled row, so a new file starts at row 1 below the header and a
 		// loaded file keeps the rows of earlier ids.
 		HSSFSheet sheet=workbook.getSheet("GIRLS_BASIC_LEVEL_DIC");
		for (int i = 0; i < MAX_LEVEL; i++) {
			HSSFRow row = sheet.createRow(sheet.getLastRowNum()+1);
			row.createCell(0).setCellValue(girl_id);//ID
			row.createCell(1).setCellValue(i+1);//等级
			row.createCell(2).setCellValue((int)linearUpdate(attrMap.get("NORMAL_DAMAGE").get("BASIC"),attrMap.get("NORMAL_DAMAGE").get("UP"),0,i+1));//普通伤害
			row.createCell(3).setCellValue((int)linearUpdate(attrMap.get("MAGIC_DAMAGE").get("BASIC"),attrMap.get("MAGIC_DAMAGE").get("UP"),0,i+1));//法术伤害
			row.createCell(4).setCellValue((int)linearUpdate(attrMap.get("NORMAL_DEFENCE").get("BASIC"),attrMap.get("NORMAL_DEFENCE").get("UP"),0,i+1));//普通防御
			row.createCell(5).setCellValue((int)linearUpdate(attrMap.get("MAGIC_DEFENCE").get("BASIC"),attrMap.get("MAGIC_DEFENCE").get("UP"),0,i+1));//法术防御
			row.createCell(6).setCellValue((int)linearUpdate(attrMap.get("HITRATE").get("BASIC"),attrMap.get("HITRATE").get("UP"),0,i+1));//命中
			row.createCell(7).setCellValue((int)linearUpdate(attrMap.get("MISSRATE").get("BASIC"),attrMap.get("MISSRATE").get("UP"),0,i+1));//闪避
			row.createCell(8).setCellValue((int)linearUpdate(attrMap.get("CRITRATE").get("BASIC"),attrMap.get("CRITRATE").get("UP"),0,i+1));//暴击
			row.createCell(9).setCellValue((int)linearUpdate(attrMap.get("CRITDEFENCE").get("BASIC"),attrMap.get("CRITDEFENCE").get("UP"),0,i+1));//反暴
			row.createCell(10).setCellValue((int)linearUpdate(attrMap.get("LIFE").get("BASIC"),attrMap.get("LIFE").get("UP"),0,i+1));//生命
			row.createCell(11).setCellValue((int)linearUpdate(attrMap.get("SPEED").get("BASIC"),attrMap.get("SPEED").get("UP"),0,i+1));//速度
			row.createCell(12).setCellValue((int)linearUpdate(attrMap.get("ATKSPEED").get("BASIC"),attrMap.get("ATKSPEED").get("UP"),0,i+1));//攻速
			row.createCell(13).setCellValue((int)linearUpdate(attrMap.get("SKILL_NUM").get("BASIC"),attrMap.get("SKILL_NUM").get("UP"),0,i+1));//技能槽
			// Both experience columns are fixed steps of 1500 regardless of star: level 1 gets 0
			// and 1500, and level 10 gets 13500 and 15000.
			row.createCell(14).setCellValue(i*1500);//所需经验
			row.createCell(15).setCellValue((i+1)*1500);//最大经验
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
		// With range 0, nextInt(1) adds nothing, so the value is the straight line truncated
		// toward zero.
		return (int)(basic+up*(level-1)+(new Random().nextInt(range*2+1)-range));
	}
	/**
	 * 根据path将workbook写到电脑硬盘里
	 * @param path
	 * @param workbook
	 * @throws Exception
	 */
	private void makeFile(String path,HSSFWorkbook workbook) throws Exception {
		FileOutputStream outputStream = new FileOutputStream(path);
		workbook.write(outputStream);
		outputStream.flush();
		outputStream.close();
	}
	/**
	 * 制造指定侍女在不同等级下属性变化数据
	 * @param girl_id
	 * @param girl_star
	 * @throws Exception
	 */
	public void makeGirlLevel(int girl_id,int girl_star) throws Exception {
		this.girl_id=girl_id;
		this.girl_star=girl_star;
		makeBasic();
		// Only a missing file gets a fresh workbook and header; otherwise the existing rows are
		// kept and the new ones are appended.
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
			String path="/Users/builder/zhmjDoc/基本数据/test/GIRLS_BASIC_LEVEL_DIC（侍女等级信息）.xls";
			GirlLevelMaker dataMaker = new GirlLevelMaker(path);
			// Five ids with stars 5, 4, 3, 3 and 3 add 50 rows in total, and each call reads back
			// the file the previous call wrote.
			dataMaker.makeGirlLevel(5000, 5);
			dataMaker.makeGirlLevel(5001, 4);
			dataMaker.makeGirlLevel(5002, 3);
			dataMaker.makeGirlLevel(5003, 3);
			dataMaker.makeGirlLevel(5004, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
