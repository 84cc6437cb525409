/*
 * Rebuilds the third and fourth sheets of an equipment workbook from the first sheet of the
 * simulation workbook. After clearing both sheets below their headers, each data row not marked 小兵
 * gets one _AM row, which holds defence values from columns 16 and 17, and one _SP row, which
 * holds health from column 18. All other columns are set to zero. Each stat is split into an
 * initial value and a per-level increase by getInit and getLvup, which use the rate and levelup
 * from the source's row 0 and the hujia weights from TransToBaseExcel.map.
 */
package com.talrarix.utils.updateServer;

import com.talrarix.dataLoad.ZhmjUtils;
import com.talrarix.utils.TransToBaseExcel;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class UpdateServerArmor {
	
	public static void updateArmor(String src,String des)throws Exception{
		Workbook armorBook=WorkbookFactory.create(new FileInputStream(src));
		Workbook resBook=WorkbookFactory.create(new FileInputStream(des));
		Sheet amSheet=armorBook.getSheetAt(2);
		Sheet spSheet=armorBook.getSheetAt(3);
		Sheet resSheet=resBook.getSheetAt(0);

		// Removes rows bottom-up so that only header row 0 stays in each target sheet.
		while(amSheet.getLastRowNum()>0){
			amSheet.removeRow(amSheet.getRow(amSheet.getLastRowNum()));
		}
	
		while(spSheet.getLastRowNum()>0){
			spSheet.removeRow(spSheet.getRow(spSheet.getLastRowNum()));
		}
		
		// Data starts at index 2, and both target sheets receive rows in source order.
		for(int i=2;i<resSheet.getLastRowNum()+1;i++){
			Row resRow=resSheet.getRow(i);
			if(resRow.getCell(4).getStringCellValue().equals("小兵"))continue;
			updateAM(resRow,amSheet,resSheet);
			updateSP(resRow,spSheet,resSheet);
		}
		
		FileOutputStream os=new FileOutputStream(src);
		armorBook.write(os);
		os.close();
	}
	
	
	static void updateAM(Row resRow,Sheet amSheet,Sheet resSheet){
		// Rate and level count are read again from row 0 on each call.
		Row firstRow=resSheet.getRow(0);
		final int levelup=ZhmjUtils.toInt(firstRow.getCell(1).getNumericCellValue());
		final float rate=(float) firstRow.getCell(3).getNumericCellValue();
		String id=resRow.getCell(2).getStringCellValue();
		Row an=amSheet.createRow(amSheet.getLastRowNum()+1);
		an.createCell(0).setCellValue(id+"_AM");
		an.createCell(1).setCellValue(0.0);
		an.createCell(2).setCellValue(0.0);
		an.createCell(3).setCellValue(0.0);
		an.createCell(4).setCellValue(0.0);
		// Both defence pairs use the fang weight, taking column 16 for cells 5–6 and column 17 for
		// cells 7–8.
		an.createCell(5).setCellValue(getInit(toDouble(resRow.getCell(16)),rate,levelup,TransToBaseExcel.Attri.fang));
		an.createCell(6).setCellValue(getLvup(toDouble(resRow.getCell(16)),rate,levelup,TransToBaseExcel.Attri.fang));
		an.createCell(7).setCellValue(getInit(toDouble(resRow.getCell(17)),rate,levelup,TransToBaseExcel.Attri.fang));
		an.createCell(8).setCellValue(getLvup(toDouble(resRow.getCell(17)),rate,levelup,TransToBaseExcel.Attri.fang));
		an.createCell(9).setCellValue(0);
		an.createCell(10).setCellValue(0);
		an.createCell(11).setCellValue(0);
		an.createCell(12).setCellValue(0);
		an.createCell(13).setCellValue(0);
		an.createCell(14).setCellValue(0);
	}
	
	static void updateSP(Row resRow,Sheet spSheet,Sheet resSheet){
		Row firstRow=resSheet.getRow(0);
		final int levelup=ZhmjUtils.toInt(firstRow.getCell(1).getNumericCellValue());
		final float rate=(float) firstRow.getCell(3).getNumericCellValue();
		String id=resRow.getCell(2).getStringCellValue();
		Row an=spSheet.createRow(spSheet.getLastRowNum()+1);
		an.createCell(0).setCellValue(id+"_SP");
		an.createCell(1).setCellValue(getInit(toDouble(resRow.getCell(18)),rate,levelup,TransToBaseExcel.Attri.xue));
		an.createCell(2).setCellValue(getLvup(toDouble(resRow.getCell(18)),rate,levelup,TransToBaseExcel.Attri.xue));
		an.createCell(3).setCellValue(0.0);
		an.createCell(4).setCellValue(0.0);
		an.createCell(5).setCellValue(0.0);
		an.createCell(6).setCellValue(0.0);
		an.createCell(7).setCellValue(0.0);
		an.createCell(8).setCellValue(0.0);
		an.createCell(9).setCellValue(0.0);
		an.createCell(10).setCellValue(0.0);
		an.createCell(11).setCellValue(0.0);
		an.createCell(12).setCellValue(0.0);
		an.createCell(13).setCellValue(0.0);
	}
	
	
	/**
	 * Computes round(val / rate × weight); for example, val 400, rate 4 and weight 0.5 give 50.
	 */
	static double getInit(double val,float rate,int levelup,TransToBaseExcel.Attri v){
		return Math.round(val/rate*TransToBaseExcel.map.get(TransToBaseExcel.Equip.hujia).get(v));
	}
	/**
	 * Computes (val − val / rate) × weight / (levelup − 1); with val 400, rate 4, weight 0.5 and
	 * levelup 51, the value is 300 × 0.5 / 50 = 3 before formatNum.
	 */
	static double getLvup(double val,float rate,int levelup,TransToBaseExcel.Attri v){
		return ZhmjUtils.formatNum((val-val/rate)*TransToBaseExcel.map.get(TransToBaseExcel.Equip.hujia).get(v)/(levelup-1));
	}
	
	
	/**
	 * Converts the cell's text to a number, returning 0.0 on any failure.
	 */
	static double toDouble(Object o){
		try{
			return Double.parseDouble(ZhmjUtils.toString(o));
		}catch(Exception e){
			return 0.0;
		}
	}
	
	/**
	 * The equipment workbook is rewritten in place from the simulation workbook.
	 */
	public static void main(String[] args) throws Exception{
		updateArmor("/Users/dev/workspace/zhmjServer/zhmjServer/src/doc/mattbl/装备表.xlsx","/Users/dev/zhmjDoc/策划/策划文档/数值模拟/模拟数据表.xlsx");
	}
}
