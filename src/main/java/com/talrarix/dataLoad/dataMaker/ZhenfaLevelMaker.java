/*
 * Generates ten rows of level data per formation id and appends them to one .xls sheet. The
 * workbook is created with a header row when the file is absent, and loaded from disk otherwise.
 * Each makeZhenFaLevel call sets the id and star, draws attribute types, and derives the base and
 * step values from the star. It then appends the rows and rewrites the whole file, so successive
 * calls accumulate rows.
 */
package com.talrarix.dataLoad.dataMaker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Random;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ZhenfaLevelMaker {
	private static final int MAX_LEVEL = 10;
	/**
	 * Holds BASIC (star times 6) and UP (star times 2); makeBasic overwrites both keys on every
	 * call, and addData reads them.
	 */
	private HashMap<String, Integer> map = new HashMap<>();
	private int zhenfa_id;
	private int zhenfa_star;
	private int attr_type_first;
	private int attr_type_middle;
	private int attr_type_last;
	private HSSFWorkbook workbook;
	private String path;

	public ZhenfaLevelMaker(String path) {
		this.path = path;

	}

	private void makeBasic() throws Exception {

		// Each type id is an int from 1 to 11 inclusive, drawn independently, so two attributes
		// may share a type.
		this.attr_type_first = (int) (Math.random() * 11 + 1);
		this.attr_type_middle = (int) (Math.random() * 11 + 1);
		this.attr_type_last = (int) (Math.random() * 11 + 1);

		this.map.put("BASIC", zhenfa_star * 6);
		this.map.put("UP", zhenfa_star * 2);
	}

	private void makeHeader() {
		this.workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet("ZHENFA_BASIC_LEVEL_INFO");
		HSSFRow row = sheet.createRow(0);
		row.createCell(0).setCellValue("ZHENFA_ID");
		row.createCell(1).setCellValue("ZHENFA_LEVEL");
		row.createCell(2).setCellValue("FIRST_ATTRI_TYPE_ID");
		row.createCell(3).setCellValue("FIRST_ATTRI");
		row.createCell(4).setCellValue("MID_ATTRI_TYPE_ID");
		row.createCell(5).setCellValue("MID_ATTRI");
		row.createCell(6).setCellValue("LAST_ATTRI_TYPE_ID");
		row.createCell(7).setCellValue("LAST_ATTRI");
	}

	private void addData() {

		HSSFSheet sheet = workbook.getSheet("ZHENFA_BASIC_LEVEL_INFO");
		// Ratios are drawn once per call, so all ten levels of one id share them and each
		// attribute grows by a fixed step.
		double firstRatio = (Math.random() * 0.5) + 0.5;// 【50%，100%】
		double midRatio = (Math.random() * 0.5) + 0.5;// 【50%，100%】
		double lastRatio = (Math.random() * 0.5) + 0.5;// 【50%，100%】

		for (int i = 0; i < MAX_LEVEL; i++) {
			// Adding one to getLastRowNum appends after the header or after rows left by earlier
			// calls and earlier runs.
			HSSFRow row = sheet.createRow(sheet.getLastRowNum() + 1);
			row.createCell(0).setCellValue(zhenfa_id);
			row.createCell(1).setCellValue(i + 1);// 等级从1开始
			row.createCell(2).setCellValue(attr_type_first);
			row.createCell(3).setCellValue(
					linearUpdate(map.get("BASIC") * firstRatio,
							map.get("UP") * firstRatio, 0, i + 1));
			row.createCell(4).setCellValue(attr_type_middle);
			row.createCell(5).setCellValue(
					linearUpdate(map.get("BASIC") * midRatio,
							map.get("UP") * midRatio, 0, i + 1));
			row.createCell(6).setCellValue(attr_type_last);
			row.createCell(7).setCellValue(
					linearUpdate(map.get("BASIC") * lastRatio,
							map.get("UP") * lastRatio, 0, i + 1));
		}
	}

	/**
	 * 线性成长
	 */
	public int linearUpdate(double basic, double up, int range, int level) {
		Random r = new Random();
		// With range 0, as addData passes, nextInt(1) is always 0 and no jitter is added. For star
		// 5 and ratio 0.8, basic is 24 and up is 8, so level 3 gives 24 + 16 = 40, truncated
		// toward zero.
		return (int) (basic + up * (level - 1) + (r.nextInt(range * 2 + 1) - range));
	}

	private void makeFile(String path, HSSFWorkbook workbook) throws Exception {
		FileOutputStream os = new FileOutputStream(path);
		workbook.write(os);
		os.flush();
		os.close();
	}

	public void makeZhenFaLevel(int zhenfa_id, int zhenfa_star) throws Exception {
		this.zhenfa_id = zhenfa_id;
		this.zhenfa_star = zhenfa_star;

		this.makeBasic();

		File file = new File(path);
		if (!file.exists()) {
			// A fresh workbook is built only here; an existing file must already hold a sheet
			// named ZHENFA_BASIC_LEVEL_INFO, because addData looks the sheet up by that name.
			makeHeader();
		} else {
			FileInputStream is = new FileInputStream(path);
			this.workbook = new HSSFWorkbook(is);
		}

		addData();

		makeFile(path, this.workbook);
	}

	public static void main(String[] args) {
		try {
			ZhenfaLevelMaker maker = new ZhenfaLevelMaker(
					"/Users/devuser/zhmjDoc/基本数据/test/ZHENFA_BASIC_LEVEL_INFO（阵法等级信息）.xls");
			// Ten ids at ten levels each add 100 data rows; running again on the same file appends
			// the same ids a second time.
			maker.makeZhenFaLevel(4000, 5);
			maker.makeZhenFaLevel(4001, 4);
			maker.makeZhenFaLevel(4002, 4);
			maker.makeZhenFaLevel(4003, 3);
			maker.makeZhenFaLevel(4004, 5);
			maker.makeZhenFaLevel(4005, 3);
			maker.makeZhenFaLevel(4006, 3);
			maker.makeZhenFaLevel(4007, 3);
			maker.makeZhenFaLevel(4008, 4);
			maker.makeZhenFaLevel(4009, 3);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
