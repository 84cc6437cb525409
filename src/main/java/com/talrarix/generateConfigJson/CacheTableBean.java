/*
 * Holds one table name and its primary-key column names in the order they were added.
 * CacheConfigGen reuses a single instance, calling clearPk and then addPk to refill it for each
 * table.
 */
package com.talrarix.generateConfigJson;

import java.util.ArrayList;

public class CacheTableBean {
	/** 对应的表名 */
	private String TABLE_NAME;
	/** 主键列表 */
	private ArrayList<String> PK = new ArrayList<String>();
	


	public String getTABLE_NAME() {
		return TABLE_NAME;
	}

	public void setTABLE_NAME(String tABLE_NAME) {
		TABLE_NAME = tABLE_NAME;
	}

	public ArrayList<String> getPK() {
		return PK;
	}

	public void setPK(ArrayList<String> pK) {
		PK = pK;
	}
	
	public void addPk(String pK){
		this.PK.add(pK);
	}
	
	public void clearPk() {
		this.PK.clear();
	}
}
