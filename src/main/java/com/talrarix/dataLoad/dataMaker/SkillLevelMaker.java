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

/**
 * @Description:技能等级表生成器
 */
public class SkillLevelMaker {
	/**
	 * Each call appends levels 1 to 10.
	 */
	private static final int MAX_LEVEL = 10;

	private int skill_id; // 技能ID
	private int skill_star; // 星级
	private int type_id; // 技能类型 1：主将被动，2：主将主动，3：副将被动，4：副将主动，5：兵的被动，6：兵的主动
	private int basic_beidong_num; // 被动基础值
	private int basic_zhudong_num; // 主动基础值
	private String path; // 生成Excel路径
	private HSSFWorkbook workbook; // Excel

	/**
	 * @param path
	 *            保存路径
	 * @param skill_id
	 *            技能编号
	 * @param skill_star
	 *            技能星级
	 * @param type_id
	 *            技能类型 1：主将被动，2：主将主动，3：副将被动，4：副将主动，5：兵的被动，6：兵的主动
	 */
	public SkillLevelMaker(String path, int skill_id, int skill_star, int type_id)
			throws Exception {
		this.path = path;
		this.skill_id = skill_id;
		this.skill_star = skill_star;
		this.type_id = type_id;
		makeBasic();
	}

	/**
	 * Star values outside 2 to 5 give a star ratio of 0, so the base is 0. A type outside 1 to 6
	 * also gives 0.
	 */
	private void makeBasic() throws Exception {
		float star_ratio;
		switch (this.skill_star) {
		case 2:
			// 2星级
			star_ratio = 1f;
			break;
		case 3:
			// 3星级
			star_ratio = 1.5f;
			break;
		case 4:
			// 4星级
			star_ratio = 2f;
			break;
		case 5:
			// 5星级
			star_ratio = 3f;
			break;
		default:
			star_ratio = 0f;
			break;
		}

		float type_ratio;
		switch (this.type_id) {
		case 1:
			// 主将被动
			type_ratio = 10f;
			// 主将被动有10的基础值
			basic_beidong_num = (int) (type_ratio * star_ratio);
			// Type 1 fills only the passive base and returns early. The other passive types (3, 5)
			// also fill the passive base; every other type fills only the active base.
			return;
		case 2:
			// 主将主动
			type_ratio = 8f;
			break;
		case 3:
			// 副将被动
			type_ratio = 4f;
			break;
		case 4:
			// 副将主动
			type_ratio = 6f;
			break;
		case 5:
			// 兵的被动
			type_ratio = 3f;
			break;
		case 6:
			// 兵的主动
			type_ratio = 5f;
			break;
		default:
			type_ratio = 0f;
			break;
		}

		if (isPassive()) {
			basic_beidong_num = (int) (type_ratio * star_ratio);
		} else {
			basic_zhudong_num = (int) (type_ratio * star_ratio);
		}
	}

	/**
	 * Types 1, 3 and 5 are passive skills.
	 */
	private boolean isPassive() {
		return this.type_id == 1 || this.type_id == 3 || this.type_id == 5;
	}

	private void makeHeader() {
		workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet("SKILL_BASIC_LEVEL_DIC");
		HSSFRow row = sheet.createRow(0);
		row.createCell(0).setCellValue("SKILL_ID");
		row.createCell(1).setCellValue("LEVEL");
		row.createCell(2).setCellValue("BEIDONG_NUM");
		row.createCell(3).setCellValue("ZHUDONG_NUM");
		row.createCell(4).setCellValue("NEED_EXP");
		row.createCell(5).setCellValue("NEXT_EXP");
	}

	private void addData() {
		HSSFSheet sheet = workbook.getSheet("SKILL_BASIC_LEVEL_DIC");
		for (int i = 0; i < MAX_LEVEL; i++) {
			HSSFRow row = sheet.createRow(sheet.getLastRowNum() + 1);
			row.createCell(0).setCellValue(skill_id);
			row.createCell(1).setCellValue(i + 1);
			// The passive types (1, 3, 5) write a passive value; all other types, including unknown
			// ones, go to the active column with a doubled step. For star 3 and type 1 the base is
			// 15, so level 10 gives 15 + 9 * 3 = 42.
			if (isPassive()) {
				// 被动
				row.createCell(2).setCellValue(
						linearUpdate(basic_beidong_num, this.skill_star, 0,
								i + 1));
				row.createCell(3).setCellValue(0);
			} else {
				row.createCell(2).setCellValue(0);
				row.createCell(3).setCellValue(
						linearUpdate(basic_zhudong_num, this.skill_star * 2, 0,
								i + 1));
			}
			// Experience steps by 1000 per level; NEXT_EXP equals the following row's NEED_EXP.
			row.createCell(4).setCellValue(i * 1000);
			row.createCell(5).setCellValue((i + 1) * 1000);
		}
	}

	/**
	 * Same formula as the other makers. With ratio 0 the random term is always 0.
	 */
	private int linearUpdate(int base, int step, int ratio, int level) {
		return base + (level - 1) * step
				+ (new Random().nextInt(ratio * 2 + 1) - ratio);
	}

	private void makeFile(String filePath, HSSFWorkbook workbook)
			throws Exception {
		OutputStream os = new FileOutputStream(filePath);
		workbook.write(os);
		os.flush();
		os.close();
	}

	/**
	 * An existing file must already hold the SKILL_BASIC_LEVEL_DIC sheet. Rows are appended, so
	 * rerunning duplicates the skill's levels.
	 */
	public void makeSkillLevel() throws Exception {
		if (!new File(path).exists()) {
			makeHeader();
		} else {
			InputStream ins = new FileInputStream(path);
			workbook = new HSSFWorkbook(ins);
		}
		addData();
		makeFile(path, workbook);
	}

	public static void main(String[] args) {
		try {
			SkillLevelMaker skillLevelMaker = new SkillLevelMaker(
					"/Users/devuser/zhmjDoc/基本数据/test/SKILL_BASIC_LEVEL_DIC（武将计等级信息）.xls",
					2004, 3, 1);
			skillLevelMaker.makeSkillLevel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
