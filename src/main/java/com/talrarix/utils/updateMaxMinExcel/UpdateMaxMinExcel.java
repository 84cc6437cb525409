package com.talrarix.utils.updateMaxMinExcel;

import com.talrarix.dataLoad.ZhmjUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class UpdateMaxMinExcel {

	public static void updateMax(String src,String als)throws Exception{
		Workbook resbook = WorkbookFactory.create(new FileInputStream(als));
		
		Workbook srcbook = WorkbookFactory.create(new FileInputStream(src));
		
		Sheet resSheet=resbook.getSheetAt(1);
		Sheet upSheet=srcbook.getSheetAt(0);
		
		// Source data starts at row index 2, after two header rows, and destination data starts at
		// index 1. getLastRowNum is the last index, hence the +1. Every destination row with a
		// matching key is overwritten, and rows with no match keep their old values.
		for(int i=2;i<upSheet.getLastRowNum()+1;i++){
			Row impRow=upSheet.getRow(i);
			for(int j=1;j<resSheet.getLastRowNum()+1;j++){
				Row expRow=resSheet.getRow(j);
				// The key is source column 2 compared as text against destination column 0.
				if(impRow.getCell(2).getStringCellValue().equals(expRow.getCell(0).getStringCellValue())){
					// createCell replaces any cell already at that index, so the previous value is
					// discarded.
					expRow.createCell(2).setCellValue(Math.round(toDouble(impRow.getCell(18))));
					expRow.createCell(3).setCellValue(Math.round(toDouble(impRow.getCell(11))));
					expRow.createCell(4).setCellValue(Math.round(toDouble(impRow.getCell(16))));
					expRow.createCell(5).setCellValue(Math.round(toDouble(impRow.getCell(12))));
					expRow.createCell(6).setCellValue(Math.round(toDouble(impRow.getCell(17))));
					expRow.createCell(7).setCellValue(100);
					expRow.createCell(8).setCellValue(0);
					System.out.println(Math.round(toDouble(impRow.getCell(13))));
					expRow.createCell(9).setCellValue(Math.round(toDouble(impRow.getCell(13))));
					// Stores 1 divided by source column 10, rounded to two decimals; for example,
					// 4 gives 0.25 and 3 gives 0.33.
					expRow.createCell(10).setCellValue(round(1/toDouble(impRow.getCell(10))));
				}
			}
		}
		
		// The destination workbook is written back over the file it was read from.
		FileOutputStream fout=new FileOutputStream(als);
		resbook.write(fout);
		fout.flush();
		fout.close();
		
		
	}
	
	public static void updateMin(String src,String als)throws Exception{
		
		Workbook resbook = WorkbookFactory.create(new FileInputStream(als));
		
		Workbook impbook = WorkbookFactory.create(new FileInputStream(src));
		// Formula cells are recomputed first so that numeric reads see current results.
		HSSFFormulaEvaluator.evaluateAllFormulaCells(impbook);
		Sheet resSheet=resbook.getSheetAt(0);
		Sheet upSheet=impbook.getSheetAt(0);
		
		for(int i=2;i<upSheet.getLastRowNum()+1;i++){
			Row impRow=upSheet.getRow(i);
			for(int j=1;j<resSheet.getLastRowNum()+1;j++){
				Row expRow=resSheet.getRow(j);
				// Here the key is taken from source column 1 instead of column 2.
				if(impRow.getCell(1).getStringCellValue().equals(expRow.getCell(0).getStringCellValue())){
					// Some stats are divided by 3 before rounding; for example, 100 becomes 33.
					expRow.createCell(2).setCellValue(Math.round(toDouble(impRow.getCell(10))/3));
					expRow.createCell(3).setCellValue(Math.round(toDouble(impRow.getCell(4))));
					expRow.createCell(4).setCellValue(Math.round(toDouble(impRow.getCell(8))/3));
					expRow.createCell(5).setCellValue(Math.round(toDouble(impRow.getCell(5))));
					expRow.createCell(6).setCellValue(Math.round(toDouble(impRow.getCell(9))/3));
					expRow.createCell(7).setCellValue(100);
					expRow.createCell(8).setCellValue(0);
					expRow.createCell(9).setCellValue(Math.round(toDouble(impRow.getCell(6))));
					expRow.createCell(10).setCellValue(round(1/toDouble(impRow.getCell(3))));
				}
			}
		}
		
		FileOutputStream fout=new FileOutputStream(als);
		resbook.write(fout);
		fout.flush();
		fout.close();
		
		
	}

	/**
	 * Returns the numeric value when the cell holds a number, otherwise parses the cell's text.
	 * Any failure at either step yields 0.
	 */
	static double toDouble(Cell c){
		try{
			return c.getNumericCellValue();
		}catch(Exception e){
			try{
				return Double.parseDouble(ZhmjUtils.toString(c));
			}catch(Exception e2){
				return 0;
			}
		}
	}
	
	/**
	 * Keeps two decimals using Math.round's half-up rule; for example, 0.125 gives 12.5, which
	 * rounds to 13 and returns 0.13.
	 */
	static double round(double p){
		return Math.round(p*100.0)/100.0;
	}
	
	/**
	 * The order matters because both calls update the same destination file.
	 */
	public static void main(String[] args) throws Exception{
		updateMax("/Users/dev/zhmjDoc/策划/策划文档/数值模拟/模拟数据表.xlsx",
				"/Users/dev/workspace/zhmjServer/zhmjServer/src/doc/mattbl/reftbl/武将初始和最高能力设定表.xlsx");
		updateMin("/Users/dev/zhmjDoc/策划/策划文档/数值模拟/基础数据表.xlsx", 
				"/Users/dev/workspace/zhmjServer/zhmjServer/src/doc/mattbl/reftbl/武将初始和最高能力设定表.xlsx");
	}
}
