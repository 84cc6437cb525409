/*
 * Walks every .json warrior file in a folder, loads it with Gson, updates skill slots 0, 1 and 2
 * from three workbooks, and writes the result back over the same file. For each slot UpdateSkill
 * runs before UpdateBuffDebuff, because only UpdateSkill can create a slot, and only when the
 * index equals the current list size. The slots are therefore handled in rising order.
 */
package com.talrarix.utils.updateSkill;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.talrarix.utils.WujiangJson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UpdateMain {
	final static String jsonPath = "/Users/designer/zhmjDoc/策划/策划文档/数值模拟/武将数据";
	
	final static String mainSkillExcel = "/Users/designer/zhmjDoc/策划/策划文档/数值模拟/武将主动技设计.xlsx";
	final static String otherSkill1 = "/Users/designer/zhmjDoc/策划/策划文档/数值模拟/武将被动技设计1.xlsx";
	final static String otherSkill2 = "/Users/designer/zhmjDoc/策划/策划文档/数值模拟/武将被动技设计2.xlsx";
	
	/**
	 * 更新数值
	 * @throws Exception
	 */
	public static void update() throws Exception{
		
		// listFiles needs jsonPath to be an existing directory.
		for( File jsonFile : new File(jsonPath).listFiles() ) {
			
			if(!jsonFile.getName().endsWith(".json")){
				continue;
			}
			
			InputStream in = new FileInputStream(jsonFile);
			// The file is read as UTF-8, matching the UTF-8 bytes written back below.
			JsonReader rd = new JsonReader(new InputStreamReader(in, "UTF-8"));
			WujiangJson json = new Gson().fromJson(rd, WujiangJson.class);
			rd.close();
			
			json = UpdateSkill.update(mainSkillExcel, 0, json);
			json = UpdateBuffDebuff.update(mainSkillExcel, 0, json);
			
			json = UpdateSkill.update(otherSkill1, 1, json);
			json = UpdateBuffDebuff.update(otherSkill1, 1, json);
			
			json = UpdateSkill.update(otherSkill2, 2, json);
			json = UpdateBuffDebuff.update(otherSkill2, 2, json);
			
			//输出json
			FileOutputStream out ;
			// The same file is overwritten with the compact Gson output.
			out = new FileOutputStream(jsonFile.getPath());
			out.write(new Gson().toJson(json).getBytes("UTF-8"));
			out.close();
			
		}
		
	}

	
	public static void main(String[] args) throws Exception{
		
		update() ;
	}
}
