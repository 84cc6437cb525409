/*
 * Loads an .xls workbook into database tables, one sheet at a time. Each sheet's name is the table
 * name, its row 0 holds column names, and every later row holds values. importToDB runs all sheets
 * in a single transaction on one BasicDAO. For each sheet, importTable first deletes every
 * existing row, then builds an INSERT statement and feeds the rows through the batch calls. The
 * import commits at the end, or rolls back and rethrows on any failure, and always releases the
 * session's connections.
 */
package com.talrarix.dataLoad;

import org.json.JSONArray;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Excel 数据导入数据库
 */
public class ExcelImport {

	/**
	 * excel工作簿
	 */
	private HSSFWorkbook workbook;

	/**
	 * 要输入的文件路径
	 */
	private String filePath;

	/**
	 * 数据库接口
	 */
	private BasicDAO basicDAO;

	/**
	 * 构造方法
	 * 
	 * @param filePath
	 */
	public ExcelImport(String filePath,  String database) {
		this.filePath = filePath;
		// The file path doubles as the session ID, which lets closeConnection(filePath) in
		// importToDB release this connection.
		basicDAO = new BasicDAO(filePath, database);
	}

	/**
	 * 执行导入数据操作
	 * 
	 * @throws Exception
	 */
	public void importToDB() throws Exception {

		try {
			// The transaction starts before any DELETE, so a failure in a later sheet also
			// restores the rows deleted from earlier sheets.
			basicDAO.beginTransaction();
			FileInputStream fileInputStream = new FileInputStream(filePath);
			workbook = new HSSFWorkbook(fileInputStream);
			for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
				importTable(workbook.getSheetAt(i));
			}
			basicDAO.commit();
		} catch (Exception e) {
			basicDAO.rollBack();
			throw e;
		} finally {
			// Runs after the commit or the rollback and closes every connection held under this
			// file path.
			DbConnector.closeConnection(filePath);
		}
	}

	/**
	 * 导入单个表
	 * 
	 * @param sheet
	 */
	private void importTable(HSSFSheet sheet) {
		String tableName = sheet.getSheetName();
		HSSFRow titleRow = sheet.getRow(0);
		// getLastCellNum is one past the last cell index, so header cells A to C give 3.
		int colCount = titleRow.getLastCellNum();
		String quotedTableName = quoteIdentifier(tableName);
		String clearTableSql = "DELETE FROM " + quotedTableName;
		basicDAO.executeUpdate(clearTableSql);
		String insertSql = "INSERT INTO " + quotedTableName + "(";
		for (int i = 0; i < colCount; i++) {
			// 检查最后一列是否有名
			if (i == colCount - 1
					&& String.valueOf(titleRow.getCell(i)).equals("")) {
				// Only a blank last header is dropped, and that column then gets neither a name
				// nor a "?". A blank header in any other position is still used as a column name.
				colCount--;
				break;
			}
			// Each column is qualified by the table name, so sheet "t" with headers a and b builds
			// INSERT INTO `t`(`t`.`a`,`t`.`b`) values (?,?).
			insertSql += quotedTableName + "."
					+ quoteIdentifier(String.valueOf(titleRow.getCell(i))) + ",";
		}
		// Removes the trailing comma before the column list is closed.
		insertSql = insertSql.substring(0, insertSql.length() - 1)
				+ ") values (";
		for (int i = 0; i < colCount; i++) {
			insertSql += "?,";
		}
		insertSql = insertSql.substring(0, insertSql.length() - 1) + ")";

		// executeBatch clears the flag after each sheet, so every sheet prepares its own insert
		// statement.
		if (!basicDAO.isPrepared())
			basicDAO.prepareBatch(insertSql);

		// getLastRowNum is the 0-based index of the last row, so the bound is inclusive and row 0
		// (the headers) is skipped.
		for (int i = 1; i < sheet.getLastRowNum() + 1; i++) {
			// A completely empty row has no HSSFRow and is skipped.
			if (sheet.getRow(i) == null)
				continue;
			Object[] values = new Object[colCount];
			for (int j = 0; j < colCount; j++) {
				HSSFCell cell = sheet.getRow(i).getCell(j);
				// A missing cell prints as "null" through String.valueOf. Missing, empty and
				// literal "null" cells (any case) all become SQL NULL.
				if (!String.valueOf(cell).equalsIgnoreCase("null")
						&& !String.valueOf(cell).equalsIgnoreCase(""))
					values[j] = cell.toString();
				else
					values[j] = null;
			}
			basicDAO.addBatch(values);
		}
		// Sends this sheet's rows and closes the statement.
		basicDAO.executeBatch();
	}

	/**
	 * 给表名/字段名加上MySQL标识符引号（按"."分段）
	 * 
	 * @param name
	 * @return 加引号后的标识符
	 */
	private static String quoteIdentifier(String name) {
		StringBuilder builder = new StringBuilder();
		boolean first = true;
		// A limit of -1 keeps empty parts. Each part is trimmed, any backtick is doubled, and the
		// part is wrapped in backticks, so "db.a`b" becomes `db`.`a``b`.
		for (String part : name.split("\\.", -1)) {
			if (!first)
				builder.append('.');
			first = false;
			builder.append('`').append(part.trim().replace("`", "``"))
					.append('`');
		}
		return builder.toString();
	}

	public static void main(String[] args) {
		// Reads the pool settings from a JSON file, registers the pools, and imports one workbook
		// into the database zhmj1.
		try {
			File file = new File(
					"/Users/developer/Desktop/work space/ServerClient/src/com/talrarix/dataLoad/DBConfig.json");
			FileInputStream fileInputStream = new FileInputStream(file);
			DbConnector.makeConnection(new JSONArray(ZhmjUtils
					.transIStoJsonString(fileInputStream)));
			ExcelImport excelImport = new ExcelImport("/Users/developer/zhmjDoc/基本数据/导入基本数据/LIEZHUAN_XIAOGUAN_DATA（列传小关信息）.xls", "zhmj1");
			excelImport.importToDB();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
