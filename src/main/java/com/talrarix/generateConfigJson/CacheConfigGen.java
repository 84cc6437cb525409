/*
 * Reads the primary-key columns of the schemas listed in schemas from information_schema and
 * prints them as one JSON object keyed by schema name. Each key holds an array of entries, and
 * each entry has a table name and its key columns. generate builds a parameterized query and walks
 * the rows sorted by schema and table. It reuses a single CacheTableBean, which is filed into the
 * JSON whenever the table name changes and once more after the loop. main opens the database
 * connection from the config file before generate runs, and closes it afterward in every case.
 */
package com.talrarix.generateConfigJson;

import org.json.JSONArray;
import org.json.JSONObject;
import com.talrarix.dataLoad.BasicDAO;
import com.talrarix.dataLoad.DbConnector;
import com.talrarix.dataLoad.ZhmjUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class CacheConfigGen {
	/** 日志key */
	public static final String selong = "CacheConfigGen";

	/** basicDAO */
	private BasicDAO basicDAO = new BasicDAO(selong, "information_schema");
	
	/** 生成的Schema */
	private static final Object[] schemas = {"zhmj1", "zhmjlogin"};
	
	
	/**
	 * 生成CacheConfig json并输出
	 * 
	 * @param platform		未使用
	 */
	public void generate(String platform) {
		
		String table_TABLE = "select t1.table_schema, t1.table_name,"
				+ "t1.column_name from information_schema.`COLUMNS` t1 ";
		
		// There is one placeholder per schema. With the two entries the loop yields "where
		// (table_schema = ? or table_schema = ? or ", and cutting the last three characters drops
		// the trailing "or " before the closing parenthesis.
		String sql = table_TABLE + "where (";
		for (Object sche : schemas) {
			sql += "table_schema = ? or ";
		}
		sql = sql.substring(0, sql.length()-3) + ") and t1.column_key = 'PRI' ";

		// Sorting by schema and then table keeps all key columns of a table on adjacent rows,
		// which the grouping loop below relies on.
		sql += "order by table_schema, table_name";

		ArrayList<HashMap<String, Object>> data = basicDAO.queryForList(sql,
				schemas);
		// No rows come back as null and give an empty JSON object.
		if (data == null)
			data = new ArrayList<HashMap<String, Object>>();

		JSONObject json = new JSONObject();
		CacheTableBean cacheTableBean = new CacheTableBean();
		
		String preTable = "";
		String currTable = "";
		String preToCurrTable = "";
		
		/*
		 * json对象封装
		 * schema
		 * |---表名
		 * |       |---包括列名
		 * |            |---主键
		 */
		for (HashMap<String, Object> map : data) {			
			currTable = map.get("TABLE_NAME").toString().toUpperCase();
			String column_name = map.get("COLUMN_NAME").toString().toUpperCase();
			String curr_table_schema = map.get("TABLE_SCHEMA").toString();
			
			// 表名不同
			if (!currTable.equals(preTable) && !preTable.equals("")) {
				//保存上一表的信息
				if (preTable.equals("")){
					preToCurrTable = curr_table_schema;
				}
				// Files the finished table under its schema before the bean is renamed and its key
				// list is cleared for the new table.
				json.append(preToCurrTable, JSONObject.wrap(cacheTableBean));
				
				cacheTableBean.setTABLE_NAME(currTable);		
				cacheTableBean.clearPk();	
				cacheTableBean.addPk(column_name);
				
				preTable = currTable;				
			}
			// 表名相同
			else {
				// Further key columns of the same table accumulate here; on the very first row
				// this branch also names the bean.
				cacheTableBean.addPk(column_name);
				
				if (preTable.equals("")){
					cacheTableBean.setTABLE_NAME(currTable);
					
					preTable = currTable;	
				}
			}
			
			// Remembers this row's schema so that, when the next row starts a new table, the
			// finished bean is filed under the schema it came from, even if the schema changes at
			// that same row.
			preToCurrTable = curr_table_schema;
		}
		
		//最后一个表在循环内未加入，此处补上
		if (!data.isEmpty())
			json.append(data.get(data.size()-1).get("TABLE_SCHEMA").toString(),
					JSONObject.wrap(cacheTableBean));
		
		System.out.println(json);
	}

	public static void main(String[] args) {
		try {
			// 1 读取DbConnection json文件
			File jsonFile = new File("/Users/devuser/Desktop/work space/ServerClient/src/com/talrarix/dataLoad/DBConfig.json");
			FileInputStream jsonIs = new FileInputStream(jsonFile);

			// 2 将json文件转换为JSONArray
			JSONArray dbConfig = new JSONArray(
					ZhmjUtils.transIStoJsonString(jsonIs));

			// 3 开启连接
			DbConnector.makeConnection(dbConfig);

			new CacheConfigGen().generate("");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 结束连接
			DbConnector.closeConnection(selong);
		}
	}

}
