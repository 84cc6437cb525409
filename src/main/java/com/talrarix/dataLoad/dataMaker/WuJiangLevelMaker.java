/*
 * Generates a 199-level stat table for one unit and appends it to an Excel (.xls) sheet named
 * WUJIANG_BASIC_LEVEL_DIC. The constructor rolls randomized base stats from the star tier straight
 * away. makeWuJiangLevel then opens or creates the workbook, addData writes one row per level, and
 * makeFile overwrites the file with the result. Attack, defence and life grow linearly with level
 * at a star-scaled step, while hit, dodge, crit, crit-defence and both speeds stay constant across
 * all levels.
 */
package com.talrarix.dataLoad.dataMaker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class WuJiangLevelMaker {
	/**
	 * Each call appends 199 rows, for levels 1 through 199.
	 */
	private static final int MAX_LEVEL = 199;
	private int wujiang_ID;// 武将ID
	private int wujiang_star;// 武将星级
	private String path; // 生成Excel路径

	// 武将基础属性
	private int basic_attack; // 基础攻击力
	/**
	 * Each star tier derives this from basic_attack, so attack plus defence is fixed per tier, for
	 * example 250 at star 2.
	 */
	private int basic_defence; // 基础防御力
	private int basic_hit; // 基础命中率
	private int basic_d_hit; // 基础闪避
	private int basic_cri; // 基础暴击
	private int basic_d_cri; // 基础抗暴
	private int basic_life; // 基础生命值
	private int basic_speed; // 基础移动速度
	private int basic_atk_speed; // 基础攻击速度
	private HSSFWorkbook workbook; // Excel

	/**
	 * The stats are rolled here, so an unsupported star throws before any file is touched.
	 */
	public WuJiangLevelMaker(int wujiangId, int wujiang_star, String path)
			throws Exception {
		this.wujiang_ID = wujiangId;
		this.wujiang_star = wujiang_star;
		this.path = path;
		makeBasic();
	}

	/**
	 * A fresh Random is created per call, so two instances with the same star usually get
	 * different bases.
	 */
	private void makeBasic() throws Exception {
		Random rand = new Random(); // 随机对象
		switch (this.wujiang_star) {
		case 2:
			// 2星级
			basic_attack = rand.nextInt(21) - 10 + 150;
			basic_defence = 100 - (basic_attack - 150);
			basic_hit = 5 + (rand.nextInt(7) - 3);
			// Mirrors hit around 5: a hit of 7 gives dodge 3, so the two always sum to 10.
			basic_d_hit = 5 - (basic_hit - 5);
			basic_cri = 4 + (rand.nextInt(5) - 2);
			basic_d_cri = 4 - (basic_cri - 4);
			basic_life = 200 + (rand.nextInt(21) - 10);
			basic_speed = 4 + (rand.nextInt(3) - 1);
			basic_atk_speed = 5 + (rand.nextInt(3) - 1);
			break;
		case 3:
			// 3星级
			basic_attack = rand.nextInt(21) - 10 + 250;
			basic_defence = 180 - (basic_attack - 250);
			basic_hit = 10 + (rand.nextInt(7) - 3);
			// At star 3, hit ranges over 7..13 and is mirrored around a different centre, so a hit
			// of 12 gives dodge 7 - 2 = 5.
			basic_d_hit = 7 - (basic_hit - 10);
			basic_cri = 6 + (rand.nextInt(7) - 3);
			basic_d_cri = 6 - (basic_cri - 6);
			basic_life = 280 + (rand.nextInt(21) - 10);
			basic_speed = 4 + (rand.nextInt(3) - 1);
			basic_atk_speed = 5 + (rand.nextInt(3) - 1);
			break;
		case 4:
			// 4星级
			basic_attack = rand.nextInt(21) - 10 + 350;
			basic_defence = 240 - (basic_attack - 350);
			basic_hit = 15 + (rand.nextInt(7) - 3);
			basic_d_hit = 10 - (basic_hit - 15);
			basic_cri = 8 + (rand.nextInt(7) - 3);
			basic_d_cri = 8 - (basic_cri - 8);
			basic_life = 400 + (rand.nextInt(21) - 10);
			basic_speed = 6 + (rand.nextInt(3) - 1);
			basic_atk_speed = 6 + (rand.nextInt(3) - 1);
			break;
		case 5:
			// 5星级
			basic_attack = 500 + rand.nextInt(41) - 20;
			basic_defence = 300 - (basic_attack - 500);
			basic_hit = 20 + (rand.nextInt(9) - 4);
			basic_d_hit = 15 - (basic_hit - 20);
			basic_cri = 13 + (rand.nextInt(7) - 3);
			basic_d_cri = 11 - (basic_cri - 13);
			basic_life = 600 + (rand.nextInt(41) - 20);
			basic_speed = 7 + (rand.nextInt(3) - 1);
			basic_atk_speed = 7 + (rand.nextInt(3) - 1);
			break;
		// Stars outside 2..5 are rejected with a checked exception.
		default:
			throw new Exception("错误的武将星级");
		}
	}

	/**
	 * Used only for a new file. The column order in row 0 must match the indexes written in
	 * addData.
	 */
	private void makeHeader() {
		workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet("WUJIANG_BASIC_LEVEL_DIC");
		HSSFRow row = sheet.createRow(0);
		row.createCell(0).setCellValue("WUJIANG_ID");
		row.createCell(1).setCellValue("LEVEL");
		row.createCell(2).setCellValue("NEED_EXP");
		row.createCell(3).setCellValue("NEXT_EXP");
		row.createCell(4).setCellValue("NORMAL_DAMAGE");
		row.createCell(5).setCellValue("MAGIC_DAMAGE");
		row.createCell(6).setCellValue("NORMAL_DEFENCE");
		row.createCell(7).setCellValue("MAGIC_DEFENCE");
		row.createCell(8).setCellValue("HITRATE");
		row.createCell(9).setCellValue("MISSRATE");
		row.createCell(10).setCellValue("CRITRATE");
		row.createCell(11).setCellValue("CRITDEFENCE");
		row.createCell(12).setCellValue("LIFE");
		row.createCell(13).setCellValue("SPEED");
		row.createCell(14).setCellValue("ATKSPEED");

	}

	/**
	 * An existing file is loaded so that rows are appended below its contents; otherwise a new
	 * workbook with a header is made.
	 */
	public void makeWuJiangLevel() throws Exception {
		if (!new File(path).exists()) {
			makeHeader();
		} else {
			InputStream ins = new FileInputStream(path);
			workbook = new HSSFWorkbook(ins);
		}
		addData();
		makeFile(path, workbook);
	}

	private void addData() {
		HSSFSheet sheet = workbook.getSheet("WUJIANG_BASIC_LEVEL_DIC");
		for (int i = 0; i < MAX_LEVEL; i++) {
			// Rows go after the current last row, so rows from previous runs are kept.
			HSSFRow row = sheet.createRow(sheet.getLastRowNum() + 1);
			row.createCell(0).setCellValue(wujiang_ID);
			row.createCell(1).setCellValue(i + 1);
			// Level 1 needs 0 exp with next 2000; level 199 needs 396000 with next 398000.
			row.createCell(2).setCellValue(i * 2000);
			row.createCell(3).setCellValue((i + 1) * 2000);
			// At star 4 with base attack 350, the step is 20, so level 199 gives 350 + 198 * 20 =
			// 4310.
			row.createCell(4).setCellValue(
					linearUpdate(basic_attack, 5 * this.wujiang_star, 0, i + 1));
			// Same inputs as the previous column and ratio 0, so both damage columns hold
			// identical values; the two defence columns match the same way.
			row.createCell(5).setCellValue(
					linearUpdate(basic_attack, 5 * this.wujiang_star, 0, i + 1));
			row.createCell(6).setCellValue(
					linearUpdate(basic_defence, 3 * this.wujiang_star, 0,
							i + 1));
			row.createCell(7).setCellValue(
					linearUpdate(basic_defence, 3 * this.wujiang_star, 0,
							i + 1));
			// These six columns repeat the rolled base on every level.
			row.createCell(8).setCellValue(basic_hit);
			row.createCell(9).setCellValue(basic_d_hit);
			row.createCell(10).setCellValue(basic_cri);
			row.createCell(11).setCellValue(basic_d_cri);
			// At star 4 with base life 400, the step is 40, so level 199 reaches 400 + 198 * 40 =
			// 8320.
			row.createCell(12).setCellValue(
					linearUpdate(basic_life, 10 * this.wujiang_star, 0, i + 1));
			row.createCell(13).setCellValue(basic_speed);
			row.createCell(14).setCellValue(basic_atk_speed);
		}
	}

	private void makeFile(String filePath, HSSFWorkbook workbook)
			throws Exception {
		// Opening the stream truncates the file, so the saved content is exactly the in-memory
		// workbook.
		OutputStream os = new FileOutputStream(filePath);
		workbook.write(os);
		os.flush();
		os.close();
	}

	/**
	 * Returns base + (level - 1) * step plus a random offset in [-ratio, ratio]. With ratio 0,
	 * nextInt(1) is always 0, and a negative ratio makes nextInt throw.
	 */
	public int linearUpdate(int base, int step, int ratio, int level) {
		return base + (level - 1) * step
				+ (new Random().nextInt(ratio * 2 + 1) - ratio);
	}

	public static void main(String[] args) {
		try {
			// Generates ID 1004 at star 4 and prints the stack trace of any failure.
			WuJiangLevelMaker wuJiangLevelMaker = new WuJiangLevelMaker(1004,
					4,
					"/Users/devuser/zhmjDoc/基本数据/allData/ALL_DATA.xls");
			wuJiangLevelMaker.makeWuJiangLevel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
