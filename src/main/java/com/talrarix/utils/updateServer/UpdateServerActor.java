/*
 * Rebuilds the first two sheets of a character workbook from the first sheet of a simulation
 * workbook. Note that src is the file rewritten and des is only read. updateActor first clears
 * every row below the header in both target sheets. For each data row not marked 小兵, it appends
 * one character row and, through updateActorLevelup, six star rows. Star rows split each maximum
 * stat into a base, which is the maximum divided by a rate, and a per-level growth that the star
 * functions scale with weights from TransToBaseExcel.map. The workbook is written only after all
 * rows are built.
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

public class UpdateServerActor {
	
	public static void updateActor(String src,String des)throws Exception{
		Workbook actorBook=WorkbookFactory.create(new FileInputStream(src));
		Workbook resBook=WorkbookFactory.create(new FileInputStream(des));
		Sheet actorSheet=actorBook.getSheetAt(0);
		Sheet legLvupSheet=actorBook.getSheetAt(1);
		Sheet resSheet=resBook.getSheetAt(0);

		// Rows are removed from the bottom up until only header row 0 remains.
		while(actorSheet.getLastRowNum()>0){
			actorSheet.removeRow(actorSheet.getRow(actorSheet.getLastRowNum()));
		}
	
		while(legLvupSheet.getLastRowNum()>0){
			legLvupSheet.removeRow(legLvupSheet.getRow(legLvupSheet.getLastRowNum()));
		}
		
		// Source data begins at row index 2.
		for(int i=2;i<resSheet.getLastRowNum()+1;i++){
			Row resRow=resSheet.getRow(i);
			// Rows whose column 4 reads 小兵 get no character row and no star rows.
			if(resRow.getCell(4).getStringCellValue().equals("小兵"))continue;
			String id=resRow.getCell(2).getStringCellValue();
			// Appending after the current last row keeps output rows in source order.
			Row an=actorSheet.createRow(actorSheet.getLastRowNum()+1);
			an.createCell(0).setCellValue(id);
			// Column 30 maps to codes 1, 0, 2 and 3. Any other text throws before the write at the
			// end, which leaves the src file unchanged.
			if(resRow.getCell(30).getStringCellValue().equals("蜀"))an.createCell(1).setCellValue(1);
			else if(resRow.getCell(30).getStringCellValue().equals("魏"))an.createCell(1).setCellValue(0);
			else if(resRow.getCell(30).getStringCellValue().equals("吴"))an.createCell(1).setCellValue(2);
			else if(resRow.getCell(30).getStringCellValue().equals("群"))an.createCell(1).setCellValue(3);
			else throw new Exception("没有国家："+ZhmjUtils.toString(resRow.getCell(30)));
			an.createCell(2).setCellValue(ZhmjUtils.toString(resRow.getCell(3)));
			an.createCell(3).setCellValue(1);
			an.createCell(4).setCellValue(10);
			an.createCell(5).setCellValue(resRow.getCell(10).getNumericCellValue());
			// An exact text match gives 0 and any other value gives 1; the same rule applies to
			// the next line.
			an.createCell(6).setCellValue(resRow.getCell(6).getStringCellValue().equals("物理")?0:1);
			an.createCell(7).setCellValue(resRow.getCell(5).getStringCellValue().equals("近战")?0:1);
			// Column 8 is first set to 2 or 0. For the row named 孙尚香 it is then replaced by 1,
			// because createCell overwrites the cell.
			if(resRow.getCell(7).getStringCellValue().equals("刀盾"))an.createCell(8).setCellValue(2);
			else an.createCell(8).setCellValue(0);
			//XXX:孙尚香
			if(resRow.getCell(0).getStringCellValue().equals("孙尚香"))an.createCell(8).setCellValue(1);
			// The _AM and _SP ids match the row keys that UpdateServerArmor writes to its two
			// sheets.
			an.createCell(9).setCellValue(id+"_WP");
			an.createCell(10).setCellValue(id+"_AM");
			an.createCell(11).setCellValue(id+"_SP");
			an.createCell(12).setCellValue(id+"_SK0");
			an.createCell(13).setCellValue(id+"_SK1");
			an.createCell(14).setCellValue("");
			//legion level up
			updateActorLevelup(resRow,legLvupSheet,resSheet);
		}
		
		
		
		FileOutputStream os=new FileOutputStream(src);
		actorBook.write(os);
		os.close();
	}
	
	/**
	 * Reads levelup from cell 1 and rate from cell 3 of the source's row 0 on every call. It then
	 * appends six rows, one per star level, to loSheet.
	 */
	static void updateActorLevelup(Row resRow,Sheet loSheet,Sheet resSheet){
		Row firstRow=resSheet.getRow(0);
		final int levelup=ZhmjUtils.toInt(firstRow.getCell(1).getNumericCellValue());
		final float rate=(float) firstRow.getCell(3).getNumericCellValue();
		
		String id=resRow.getCell(2).getStringCellValue();
		// Column 2 holds a fixed amount per star: 20, 50, 100, 150 and 250, with 0 for star 6.
		for(int i=1;i<7;i++){
			Row an=loSheet.createRow(loSheet.getLastRowNum()+1);
			an.createCell(0).setCellValue(id);
			an.createCell(1).setCellValue(i);
			switch(i){
			case 1:
				an.createCell(2).setCellValue(20);
				break;
			case 2:
				an.createCell(2).setCellValue(50);
				break;
			case 3:
				an.createCell(2).setCellValue(100);
				break;
			case 4:
				an.createCell(2).setCellValue(150);
				break;
			case 5:
				an.createCell(2).setCellValue(250);
				break;
			case 6:
				an.createCell(2).setCellValue(0);
				break;
			}
			double xue,gong,fang,mfang;
			xue=toDouble(resRow.getCell(18));
			// Attack comes from column 11, unless that cell's text is empty, in which case column
			// 12 is used.
			gong=toDouble(ZhmjUtils.toString(resRow.getCell(11)).equals("")?resRow.getCell(12):resRow.getCell(11));
			fang=toDouble(resRow.getCell(16));
			mfang=toDouble(resRow.getCell(17));
			
			// Base is the maximum divided by rate. Growth per level is (max - base) / (levelup -
			// 1); for example, max 1000, rate 4 and levelup 51 give a base of 250 and growth of
			// 15.
			xue=xue/rate;
			an.createCell(3).setCellValue(Math.round(xue));
			an.createCell(4).setCellValue(getHpStarLevelUp(i, (toDouble(resRow.getCell(18))-xue)/(levelup-1)));
			gong=gong/rate;
			an.createCell(5).setCellValue(Math.round(gong));
			// Magic defence reuses the defence star formula.
			an.createCell(6).setCellValue(getDmgStarLevelUp(i, (toDouble(ZhmjUtils.toString(resRow.getCell(11)).equals("")?resRow.getCell(12):resRow.getCell(11))-gong)/(levelup-1)));
			fang=fang/rate;
			an.createCell(7).setCellValue(Math.round(fang));
			an.createCell(8).setCellValue(getDefStarLevelUp(i, (toDouble(resRow.getCell(16))-fang)/(levelup-1)));
			mfang=mfang/rate;
			an.createCell(9).setCellValue(Math.round(mfang));
			an.createCell(10).setCellValue(getDefStarLevelUp(i, (toDouble(resRow.getCell(17))-mfang)/(levelup-1)));
			an.createCell(11).setCellValue(100);
			an.createCell(12).setCellValue(0);
			an.createCell(13).setCellValue(0);
			an.createCell(14).setCellValue(0);
			// Column 13 is read as a raw number, so a text cell there throws.
			an.createCell(15).setCellValue(resRow.getCell(13).getNumericCellValue());
			an.createCell(16).setCellValue(0);
			
			
		}
		
	
	}
	
	
	/**
	 * Since 5/6/5 equals 1/6, the result before formatNum is unit × weight × level / 6. With unit
	 * 15 and weight 1, star 1 gives 2.5 and star 6 gives 15.
	 */
	static double getHpStarLevelUp(int level,double unit){
		double d1=unit*TransToBaseExcel.map.get(TransToBaseExcel.Equip.wujiang).get(TransToBaseExcel.Attri.xue)*1.0/6;
		double d2=unit*TransToBaseExcel.map.get(TransToBaseExcel.Equip.wujiang).get(TransToBaseExcel.Attri.xue)*5.0/6/5;
		double rs=ZhmjUtils.formatNum(d1+d2*(level-1));
		System.out.println(rs);
		return rs;
		
	}
	static double getDmgStarLevelUp(int level,double unit){
		double d1=unit*TransToBaseExcel.map.get(TransToBaseExcel.Equip.wujiang).get(TransToBaseExcel.Attri.gong)*1.0/6;
		double d2=unit*TransToBaseExcel.map.get(TransToBaseExcel.Equip.wujiang).get(TransToBaseExcel.Attri.gong)*5.0/6/5;
		return ZhmjUtils.formatNum(d1+d2*(level-1));
		
	}
	static double getDefStarLevelUp(int level,double unit){
		double d1=unit*TransToBaseExcel.map.get(TransToBaseExcel.Equip.wujiang).get(TransToBaseExcel.Attri.fang)*1.0/6;
		double d2=unit*TransToBaseExcel.map.get(TransToBaseExcel.Equip.wujiang).get(TransToBaseExcel.Attri.fang)*5.0/6/5;
		return ZhmjUtils.formatNum(d1+d2*(level-1));
		
	}
	
	
	/**
	 * Parses only the cell's text form, returning 0.0 when parsing fails.
	 */
	static double toDouble(Object o){
		try{
			return Double.parseDouble(ZhmjUtils.toString(o));
		}catch(Exception e){
			return 0.0;
		}
	}
	
	public static void main(String[] args) throws Exception{
		updateActor("/Users/dev/workspace/zhmjServer/zhmjServer/src/doc/mattbl/角色表.xlsx","/Users/dev/zhmjDoc/策划/策划文档/数值模拟/模拟数据表.xlsx");
	}
}
