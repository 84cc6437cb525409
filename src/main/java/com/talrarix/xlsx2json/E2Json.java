/*
 * Converts the first sheet of each .xlsx file in a folder into a JSON array file with the same
 * base name in an output folder. Row 0 supplies the keys, and each later row whose first cell is
 * not empty becomes one object. A failure in one workbook is printed, and the loop goes on with
 * the next file.
 */
package com.talrarix.xlsx2json;

import org.json.JSONArray;
import org.json.JSONObject;
import com.talrarix.dataLoad.ZhmjUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class E2Json {
	
	/**
	 * 将指定文件夹路径下的excel文件夹装换为json并带入指定文件夹
	 * @param xlsxPath xlsx文件夹路径
	 * @param jsonPath 输出路径
	 */
	public static void transFolder(String xlsxPath , String jsonPath) {
		File f = new File(xlsxPath);
		File jsonFolder = new File(jsonPath);
		
		if(!f.exists()) {
			System.out.println("Folder " + xlsxPath + " isnt exist !");
			return ;
		}
		// mkdir creates only the last folder level.
		if(!jsonFolder.exists())
			jsonFolder.mkdir();
		
		for(String s:f.list()) {
			if(s.endsWith(".xlsx"))
				trans(f.getPath()+"/"+s, jsonFolder.getPath()+"/"+s.replace(".xlsx", ".json"));
		}
	}
	
	private static void trans(String path , String dest) {
		FileOutputStream out;
		try {
			InputStream f = new FileInputStream(path);
			Workbook wb = WorkbookFactory.create(f) ;
			Sheet s = wb.getSheetAt(0);
			
			//获取编号列
			Row firstLine = s.getRow(0);
			// The header's cell count fixes how many columns are read in every row.
			short cellNum = firstLine.getLastCellNum();
			
			//其他行
			Row row;
			
			JSONArray jParent = new JSONArray();
			JSONObject jObject;
			for(int i = 1 ; i <= s.getLastRowNum() ; i++) {
				jObject = new JSONObject();
				
				row = s.getRow(i);
				
				//过滤空行
				if(row == null || ZhmjUtils.toString(row.getCell(0)).equals(""))
					continue;
				
				for(int k = 0 ; k < cellNum ; k ++) {
					
					// A string value is tried first, then a numeric one (stored as a double), and
					// a missing cell becomes ""; columns with an empty header are left out.
					try {
						if(!ZhmjUtils.toString(firstLine.getCell(k)).equals(""))
							jObject.put(firstLine.getCell(k).getStringCellValue() , row.getCell(k).getStringCellValue());
					}catch(Exception e) {
						try {
							jObject.put(firstLine.getCell(k).getStringCellValue(), row.getCell(k).getNumericCellValue() );
						}catch(Exception e2) {
							if(row.getCell(k)==null) {
								jObject.put(firstLine.getCell(k).getStringCellValue(), "");
							}else
								e2.printStackTrace();
						}
					}
					
				}
				jParent.put(jObject);
			}
			System.out.println("finish, output file : " + dest);

			File jsonFile = new File(dest);
			// Any old output file is deleted before it is rewritten.
			if(jsonFile.exists())
				jsonFile.delete();
			out = new FileOutputStream(jsonFile);
			out.write(jParent.toString().getBytes("UTF-8"));
			out.close();
		}catch(Exception e) {
			System.out.println("文件出错："+path);
			e.printStackTrace();
		}
		
	}

	public static void main(String[] args) {
		// args[0] is the xlsx folder and args[1] the JSON output folder.
		transFolder(args[0],args[1]);
	}
}
