/*
 * Logs one battle result into an Excel workbook and keeps running per-warrior tallies. main loads
 * the workbook at args[0] and takes the battle JSON from args[1], which is parsed into a
 * ReportJson. It passes the workbook through report, which appends a detail block to the first
 * sheet, and then through updateTotal, which updates win and loss counts on the second sheet. The
 * workbook is then written back over the same file. Each of the two steps parses the JSON on its
 * own.
 */
package com.talrarix.report;

import com.google.gson.Gson;
import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.report.json.ReportJson;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class PvpReport {

	/**
	 * 战斗记录信息添加
	 * 
	 * @param message	战斗记录json
	 * @param workbook	报表
	 * @return	写入后的报表
	 * @throws Exception
	 */
	public static Workbook report(String message, Workbook workbook)
			throws Exception {
		Gson gson = new Gson();
		ReportJson reportJson = gson.fromJson(message, ReportJson.class);

		
		Sheet sheet = workbook.getSheetAt(0);
		// Writing begins after the last row. A last-row index of 0 is treated as an empty sheet,
		// so writing starts at row 0; a last row of 9 puts the block in rows 10 to 14.
		int len = sheet.getLastRowNum() + 1;
		len = len == 1 ? 0 : len;
		Row row = sheet.createRow(len);
		
		row.createCell(0).setCellValue("记录时间:");
		row.createCell(1).setCellValue(
				ZhmjUtils.dateToString(new Date()));			
		
		// Rows len+1 and len+2 hold the own side's header and values, with each of the four
		// warriors' names followed by its remaining-health ratio.
		row = sheet.createRow(len + 1);
		row.createCell(0).setCellValue("战斗序列");
		row.createCell(1).setCellValue("战斗结果");
		row.createCell(2).setCellValue("己方近战武将1");
		row.createCell(3).setCellValue("剩余血量比");
		row.createCell(4).setCellValue("己方近战武将2");
		row.createCell(5).setCellValue("剩余血量比");
		row.createCell(6).setCellValue("己方远程武将3");
		row.createCell(7).setCellValue("剩余血量比");
		row.createCell(8).setCellValue("己方远程武将4");
		row.createCell(9).setCellValue("剩余血量比");
		
		row = sheet.createRow(len + 2);
		row.createCell(0).setCellValue("");
		// The result cell shows win from the player's side and is repeated unchanged in the enemy
		// rows below.
		row.createCell(1).setCellValue(reportJson.win ? "胜" : "负");
		row.createCell(2).setCellValue(reportJson.player.warrior1);
		row.createCell(3).setCellValue(reportJson.player.warrior1hp);
		row.createCell(4).setCellValue(reportJson.player.warrior2);
		row.createCell(5).setCellValue(reportJson.player.warrior2hp);
		row.createCell(6).setCellValue(reportJson.player.warrior3);
		row.createCell(7).setCellValue(reportJson.player.warrior3hp);
		row.createCell(8).setCellValue(reportJson.player.warrior4);
		row.createCell(9).setCellValue(reportJson.player.warrior4hp);
		
		
		
		row = sheet.createRow(len + 3);
		row.createCell(0).setCellValue("");
		row.createCell(1).setCellValue(reportJson.win ? "胜" : "负");
		row.createCell(2).setCellValue("敌方近战武将1");
		row.createCell(3).setCellValue("剩余血量比");
		row.createCell(4).setCellValue("敌方近战武将2");
		row.createCell(5).setCellValue("剩余血量比");
		row.createCell(6).setCellValue("敌方远程武将3");
		row.createCell(7).setCellValue("剩余血量比");
		row.createCell(8).setCellValue("敌方远程武将4");
		row.createCell(9).setCellValue("剩余血量比");
		
		row = sheet.createRow(len + 4);
		row.createCell(0).setCellValue("");
		row.createCell(1).setCellValue(reportJson.win ? "胜" : "负");
		row.createCell(2).setCellValue(reportJson.enemy.warrior1);
		row.createCell(3).setCellValue(reportJson.enemy.warrior1hp);
		row.createCell(4).setCellValue(reportJson.enemy.warrior2);
		row.createCell(5).setCellValue(reportJson.enemy.warrior2hp);
		row.createCell(6).setCellValue(reportJson.enemy.warrior3);
		row.createCell(7).setCellValue(reportJson.enemy.warrior3hp);
		row.createCell(8).setCellValue(reportJson.enemy.warrior4);
		row.createCell(9).setCellValue(reportJson.enemy.warrior4hp);
		
		return workbook;

	}

	/**
	 * 统计信息
	 * 
	 * @param message	战斗记录json
	 * @param workbook	报表
	 * @throws Exception
	 */
	public static Workbook updateTotal(String message, Workbook workbook)
			throws Exception {
		Gson gson = new Gson();
		ReportJson reportJson = gson.fromJson(message, ReportJson.class);
		// Player warriors are counted with the battle result and enemy warriors with its opposite,
		// so a win adds a win to each player name and a loss to each enemy name.
		update(reportJson.player.warrior1, reportJson.win, workbook);
		update(reportJson.player.warrior2, reportJson.win, workbook);
		update(reportJson.player.warrior3, reportJson.win, workbook);
		update(reportJson.player.warrior4, reportJson.win, workbook);
		
		update(reportJson.enemy.warrior1, !reportJson.win, workbook);
		update(reportJson.enemy.warrior2, !reportJson.win, workbook);
		update(reportJson.enemy.warrior3, !reportJson.win, workbook);
		update(reportJson.enemy.warrior4, !reportJson.win, workbook);
		
		return workbook;

	}

	/**
	 * Tallies one warrior on the second sheet, whose columns are name, battles, wins and losses,
	 * with row 0 left as a header. Every row from 1 to the last must exist, with a text name and
	 * numeric counts.
	 */
	static void update(String playername, boolean win, Workbook workbook) {
		Sheet sheet = workbook.getSheetAt(1);
		boolean flag = false;

		// The scan does not stop at the first match, so every row with this name is updated.
		for (int i = 1, num = sheet.getLastRowNum() + 1; i < num; i++) {
			Row row = sheet.getRow(i);
			if (row.getCell(0).getStringCellValue().equals(playername)) {
				// Example: a row showing 3 battles, 2 wins and 1 loss becomes 4, 2, 2 after a
				// loss.
				row.getCell(1)
						.setCellValue(
								row.getCell(1).getNumericCellValue() + 1);
				if (win) {
					row.getCell(2).setCellValue(
							row.getCell(2).getNumericCellValue() + 1);
				} else {
					row.getCell(3).setCellValue(
							row.getCell(3).getNumericCellValue() + 1);
				}
				flag = true;
			}

		}

		// A name not yet listed gets a new row with one battle and a 1/0 or 0/1 win/loss split. A
		// later call for the same name in the same battle finds this row and increments it.
		if (!flag) {
			Row row = sheet.createRow(sheet.getLastRowNum() + 1);
			row.createCell(0).setCellValue(playername);
			row.createCell(1).setCellValue(1);
			if (win) {
				row.createCell(2).setCellValue(1);
				row.createCell(3).setCellValue(0);
			} else {
				row.createCell(2).setCellValue(0);
				row.createCell(3).setCellValue(1);
			}
		}

	}

	public static void main(String[] args) {
		// Both arguments are read before the try, so a missing argument ends the program with an
		// uncaught exception.
		String json = args[1].trim();
		String path = args[0];
		try {
			Workbook workbook = WorkbookFactory.create(
					new FileInputStream(path));
			// report runs before updateTotal, and both change the same workbook before it is
			// written over the input file.
			workbook = updateTotal(json, report(json, workbook));
			FileOutputStream out = new FileOutputStream(path);
			workbook.write(out);
			out.close();
			System.out.println("success!");
			
		} catch (Exception e) {
			// A failure while loading, updating or writing prints the error message together with
			// the JSON and the path, instead of a stack trace.
			System.out.println(e.getMessage());
			System.out.println(json);
			System.out.println(path);
		}
	}

}
