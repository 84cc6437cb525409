/*
 * Builds a 20-level rank table and appends it to an Excel (.xls) sheet named
 * GUANJIE_BASIC_LEVEL_DIC, writing the whole workbook back to the same path. makeGuanJieLevel
 * drives the work: it stores the ID and star, lets makeBasic roll which one of eleven attributes
 * gets a star-scaled base and per-level step, and then opens or creates the workbook. addData then
 * reads attrMap to fill one row per level, and makeFile saves the result. Every other attribute
 * stays 0 at every level.
 */
package com.talrarix.dataLoad.dataMaker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Random;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * @Description:官阶等级表生成器
 */
public class GuanJieLevelMaker {
	/**
	 * Each call appends exactly this many rows, for levels 1 through 20.
	 */
	private static final int MAX_LEVEL = 20;

	/**
	 * Set on every makeGuanJieLevel call before addData writes it into column 0 of each new row.
	 */
	private int guanjie_id; // 官阶ID
	private String path; // 生成Excel路径
	private HSSFWorkbook workbook; // Excel
	/**
	 * Must be set before makeBasic runs, because it scales the boosted attribute's base and step.
	 */
	private int guanjie_star; // 官阶星级
	// 属性：{属性：{基准值：值，递增：值}}
	private HashMap<String, HashMap<String, Float>> attrMap = new HashMap<String, HashMap<String, Float>>();

	/**
	 * Only the path is stored here; the workbook stays null until makeGuanJieLevel creates or
	 * loads it.
	 */
	public GuanJieLevelMaker(String path) {
		this.path = path;
	}

	/**
	 * Each call replaces all eleven entries with fresh zeroed maps, so a boost rolled by an
	 * earlier call does not carry over to a later one.
	 */
	private void makeBasic() throws Exception {
		HashMap<String, Float> basic = new HashMap<String, Float>();
		basic.put("BASIC", 0f);
		basic.put("UP", 0f);
		// Each attribute needs its own map copy; if they shared one map, the single put below
		// would boost every attribute at once.
		attrMap.put("NORMAL_DAMAGE", (HashMap<String, Float>) basic.clone());
		attrMap.put("MAGIC_DAMAGE", (HashMap<String, Float>) basic.clone());
		attrMap.put("NORMAL_DEFENCE", (HashMap<String, Float>) basic.clone());
		attrMap.put("MAGIC_DEFENCE", (HashMap<String, Float>) basic.clone());
		attrMap.put("HITRATE", (HashMap<String, Float>) basic.clone());
		attrMap.put("MISSRATE", (HashMap<String, Float>) basic.clone());
		attrMap.put("CRITRATE", (HashMap<String, Float>) basic.clone());
		attrMap.put("CRITDEFENCE", (HashMap<String, Float>) basic.clone());
		attrMap.put("LIFE", (HashMap<String, Float>) basic.clone());
		attrMap.put("SPEED", (HashMap<String, Float>) basic.clone());
		attrMap.put("ATKSPEED", (HashMap<String, Float>) basic.clone());

		// 随机出哪条属性更好
		Object[] keys = attrMap.keySet().toArray();
		// Math.random() is in [0, 1), so the index runs from 0 to 10 and always hits one of the
		// eleven keys. HashMap key order is unspecified, so the pick is not tied to insertion
		// order.
		String key = (String) keys[(int) (Math.random() * keys.length)];
		// For star 3 the chosen attribute gets base 15 and step 2.001, so level 20 is 15 + 19 *
		// 2.001 = 53.019, which truncates to 53.
		attrMap.get(key).put("BASIC", guanjie_star * 5f);
		attrMap.get(key).put("UP", guanjie_star * 0.667f);
	}

	/**
	 * Used only when the file is missing; it puts the column names in row 0, and addData's columns
	 * 0 to 14 must stay in this order.
	 */
	private void makeHeader() {
		workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet("GUANJIE_BASIC_LEVEL_DIC");
		HSSFRow row = sheet.createRow(0);
		row.createCell(0).setCellValue("GUANJIE_ID");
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

	private void addData() {
		// A loaded file must already contain a sheet with this name, because getSheet returns null
		// otherwise.
		HSSFSheet sheet = workbook.getSheet("GUANJIE_BASIC_LEVEL_DIC");
		for (int i = 0; i < MAX_LEVEL; i++) {
			// Appending after the last row keeps rows from earlier runs, so running again adds
			// another 20-row block.
			HSSFRow row = sheet.createRow(sheet.getLastRowNum() + 1);
			row.createCell(0).setCellValue(guanjie_id);
			row.createCell(1).setCellValue(i + 1);
			// Level 1 needs 0 exp and its next is 200; level 20 needs 3800 and its next is 4000.
			row.createCell(2).setCellValue(i * 200);
			row.createCell(3).setCellValue((i + 1) * 200);
			// With ratio 0 the random term is always 0, so each column is purely linear.
			// Attributes left at base 0 and step 0 write 0 at every level.
			row.createCell(4)
					.setCellValue(
							linearUpdate(
									attrMap.get("NORMAL_DAMAGE")
											.get("BASIC"),
									attrMap.get("NORMAL_DAMAGE").get("UP"), 0,
									i + 1));
			row.createCell(5)
					.setCellValue(
							linearUpdate(
									attrMap.get("MAGIC_DAMAGE").get("BASIC"),
									attrMap.get("MAGIC_DAMAGE").get("UP"), 0,
									i + 1));
			row.createCell(6).setCellValue(
					linearUpdate(attrMap.get("NORMAL_DEFENCE").get("BASIC"),
							attrMap.get("NORMAL_DEFENCE").get("UP"), 0, i + 1));
			row.createCell(7).setCellValue(
					linearUpdate(attrMap.get("MAGIC_DEFENCE").get("BASIC"),
							attrMap.get("MAGIC_DEFENCE").get("UP"), 0, i + 1));
			row.createCell(8).setCellValue(
					linearUpdate(attrMap.get("HITRATE").get("BASIC"),
							attrMap.get("HITRATE").get("UP"), 0, i + 1));
			row.createCell(9).setCellValue(
					linearUpdate(attrMap.get("MISSRATE").get("BASIC"),
							attrMap.get("MISSRATE").get("UP"), 0, i + 1));
			row.createCell(10).setCellValue(
					linearUpdate(attrMap.get("CRITRATE").get("BASIC"),
							attrMap.get("CRITRATE").get("UP"), 0, i + 1));
			row.createCell(11).setCellValue(
					linearUpdate(attrMap.get("CRITDEFENCE").get("BASIC"),
							attrMap.get("CRITDEFENCE").get("UP"), 0, i + 1));
			row.createCell(12).setCellValue(
					linearUpdate(attrMap.get("LIFE").get("BASIC"),
							attrMap.get("LIFE").get("UP"), 0, i + 1));
			row.createCell(13).setCellValue(
					linearUpdate(attrMap.get("SPEED").get("BASIC"),
							attrMap.get("SPEED").get("UP"), 0, i + 1));
			row.createCell(14).setCellValue(
					linearUpdate(attrMap.get("ATKSPEED").get("BASIC"),
							attrMap.get("ATKSPEED").get("UP"), 0, i + 1));
		}
	}

	/**
	 * Computes base + (level - 1) * step plus a random offset in [-ratio, ratio], then truncates
	 * to int. With ratio 0, nextInt(1) returns 0. A negative ratio makes the bound zero or less,
	 * and nextInt throws.
	 */
	private int linearUpdate(float base, float step, int ratio, int level) {
		return (int) (base + (level - 1) * step + (new Random().nextInt(ratio * 2 + 1) - ratio));
	}

	/**
	 * FileOutputStream truncates the target, so the file ends up holding exactly the in-memory
	 * workbook, including any rows loaded from it earlier.
	 */
	private void makeFile(String filePath, HSSFWorkbook workbook)
			throws Exception {
		OutputStream os = new FileOutputStream(filePath);
		workbook.write(os);
		os.flush();
		os.close();
	}

	public void makeGuanJieLevel(int guanjie_id, int guanjie_star)
			throws Exception {
		// Both fields must be set before makeBasic and addData, which read them.
		this.guanjie_id = guanjie_id;
		this.guanjie_star = guanjie_star;
		makeBasic();
		// A missing file gets a new workbook with a header. An existing one is loaded so that new
		// rows go below its contents.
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
			GuanJieLevelMaker guanJieLevelMaker = new GuanJieLevelMaker(
					"/Users/devuser/zhmjDoc/基本数据/test/GUANJIE_BASIC_LEVEL_DIC（官阶等级信息）.xls");
			// Generates ID 10 at star 3 and prints the stack trace of any failure.
			guanJieLevelMaker.makeGuanJieLevel(10, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
