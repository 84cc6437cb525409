package com.talrarix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/** Test helper: writes and reads the small workbooks and text files the tests feed the tools. */
public final class Books {

	/** Sheets given as name, rows, name, rows…; a name ending .xls gives BIFF8, else xlsx. Null cells and rows stay absent. */
	public static File write(File f, Object... sheets) throws Exception {
		try (Workbook wb = f.getName().endsWith(".xls") ? new HSSFWorkbook() : new XSSFWorkbook();
				FileOutputStream out = new FileOutputStream(f)) {
			// Arguments must alternate a String sheet name and an Object[][] of rows; an odd count
			// or another type throws.
			for (int s = 0; s < sheets.length; s += 2) {
				Sheet sh = wb.createSheet((String) sheets[s]);
				Object[][] rows = (Object[][]) sheets[s + 1];
				for (int i = 0; i < rows.length; i++) {
					// A null row is not created, so getRow on that index gives null when read
					// back.
					Row r = rows[i] == null ? null : sh.createRow(i);
					for (int k = 0; r != null && k < rows[i].length; k++) {
						Object v = rows[i][k];
						// Only String and Number values make a cell; null and any other type leave
						// it absent. Numbers are stored as double, so 2 reads back as 2.0.
						if (v instanceof String) r.createCell(k).setCellValue((String) v);
						else if (v instanceof Number) r.createCell(k).setCellValue(((Number) v).doubleValue());
					}
				}
			}
			wb.write(out);
		}
		return f;
	}

	/** A sparse row: pairs of column index and value. */
	public static Object[] at(Object... kv) {
		// Rows from at() are always 40 wide; an index of 40 or more throws, and unset columns stay
		// null, so they are absent.
		Object[] r = new Object[40];
		for (int i = 0; i < kv.length; i += 2) r[(Integer) kv[i]] = kv[i + 1];
		return r;
	}

	public static Workbook read(File f) throws Exception {
		try (FileInputStream in = new FileInputStream(f)) {
			return WorkbookFactory.create(in);
		}
	}

	public static String text(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/** Numeric value of a cell. */
	public static double num(Sheet s, int row, int col) {
		// Throws if the row or cell is absent, or if the cell does not hold a number.
		return s.getRow(row).getCell(col).getNumericCellValue();
	}

	public static String str(Sheet s, int row, int col) {
		return s.getRow(row).getCell(col).getStringCellValue();
	}
}
