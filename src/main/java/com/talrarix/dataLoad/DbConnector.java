/*
 * Static registry of BoneCP connection pools and of the connections handed out to each client
 * session. makeConnection must run first: it builds one pool per JSON entry and keys it by the
 * entry's dbName. getConnection takes a connection from that pool and caches it under sessionId
 * and dbName, and replaces it once it is closed. closeConnection closes every connection a session
 * holds and forgets the session. shutDownPool stops a single pool.
 */
package com.talrarix.dataLoad;

import com.jolbox.bonecp.BoneCP;
import com.jolbox.bonecp.BoneCPConfig;
import org.json.JSONArray;
import org.json.JSONObject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * 数据库连接管理
 */
public class DbConnector {

	/**
	 * 数据库名
	 */
	static String[] dbs; 
	
	/**
	 * 数据库连接池
	 */
	static HashMap<String, BoneCP> connectionPoolMap = new HashMap<String, BoneCP>();

	/**
	 * Client所占有的数据库连接
	 */
	static HashMap<String, HashMap<String, Connection>> connectionMap = new HashMap<String, HashMap<String, Connection>>();

	/**
	 * 新建DB连接
	 * 
	 * @param jsonArray
	 * @throws Exception
	 */
	public static void makeConnection(JSONArray jsonArray) throws Exception {
		// Loads the MySQL JDBC driver class so that the pools can open connections to jdbcUrl.
		Class.forName("com.mysql.jdbc.Driver");
		// dbs is rebuilt on each call. Pools from an earlier call stay in the map unless the same
		// dbName replaces them.
		dbs = new String[jsonArray.length()];
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			BoneCPConfig boneCPConfig = new BoneCPConfig();
			// A connection held open longer than 10000 ms is reported by BoneCP's close-connection
			// watch.
			boneCPConfig.setCloseConnectionWatch(true);  // 连接监控
			boneCPConfig.setCloseConnectionWatchTimeoutInMs(10000L);  // 最长允许连接时间
			loadConfig(boneCPConfig, jsonObject);  // 读取配置信息
			BoneCP boneCP = new BoneCP(boneCPConfig);  // 生成连接池
			String dbName = jsonObject.getString("dbName");
			// A repeated dbName replaces the earlier pool in the map but still takes a slot in
			// dbs.
			connectionPoolMap.put(dbName, boneCP);
			dbs[i] = dbName;
		}  
	}

	/**
	 * 从连接池获取连接到connectionMap
	 * 
	 * @param sessionId
	 * @param dbName
	 * @return
	 */
	public static Connection getConnection(String sessionId, String dbName) {
		try {
			if (connectionMap.containsKey(sessionId)) {  // 查看是否已经有这个连接了
				// The cached connection is reused unless it is missing or has been closed, in
				// which case a new one is taken from the pool.
				if (!connectionMap.get(sessionId).containsKey(dbName)
						|| connectionMap.get(sessionId).get(dbName).isClosed())
					connectionMap.get(sessionId).put(dbName,
							connectionPoolMap.get(dbName).getConnection());
			} else {
				connectionMap.put(sessionId, new HashMap<String, Connection>());
				connectionMap.get(sessionId).put(dbName,
						connectionPoolMap.get(dbName).getConnection());
			}
			return connectionMap.get(sessionId).get(dbName);
		} catch (Exception e) {
			// Every failure is printed and turned into a null return, which BasicDAO then stores
			// as its connection.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 删除sessionId对应的数据库连接
	 * 
	 * @param sessionId
	 */
	public static void closeConnection(String sessionId) {
		if (connectionMap.containsKey(sessionId)) {
			try {
				// A SQLException ends the loop early. The session entry is removed either way.
				for (String db : connectionMap.get(sessionId).keySet()) {
					if (!connectionMap.get(sessionId).get(db).isClosed()) {
						connectionMap.get(sessionId).get(db).close();
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			connectionMap.remove(sessionId);
		}
	}

	/**
	 * 关闭数据库连接池
	 * 
	 * @param dbName
	 */
	public static void shutDownPool(String dbName) {
		// dbName must be one that makeConnection registered.
		connectionPoolMap.get(dbName).shutdown();
	}

	/**
	 * 读取配置文件
	 * 
	 * @param config
	 * @param jsonObject
	 */
	private static void loadConfig(BoneCPConfig config, JSONObject jsonObject) {
		config.setJdbcUrl(jsonObject.getString("jdbcUrl"));
		config.setUsername(jsonObject.getString("username"));
		config.setPassword(jsonObject.getString("password"));
		// The pool sizes are read as JSON strings and parsed as decimal integers.
		config.setMaxConnectionsPerPartition(Integer.parseInt(jsonObject.getString("maxConnectionsPerPartition")));
		config.setMinConnectionsPerPartition(Integer.parseInt(jsonObject.getString("minConnectionsPerPartition")));
		config.setPartitionCount(Integer.parseInt(jsonObject.getString("partitionCount")));
	}

	
	/**
	 * 获取全部的数据库
	 */
	public static String[] getDbs(){
		// Returns the array itself, which is null until makeConnection has run.
		return dbs;
	}
	
}
