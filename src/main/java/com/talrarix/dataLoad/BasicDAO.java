/*
 * Wraps one pooled JDBC connection, looked up by session ID and database name through DbConnector,
 * and runs parameterised SQL on it. Every query and update method prepares its SQL into the shared
 * pstm field, binds the arguments by position, runs it, and closes the statement in a finally
 * block through closePstm. Batch inserts keep the statement open across calls instead:
 * prepareBatch, then addBatch once per row, then executeBatch, which closes it and clears
 * isPrepared. beginTransaction turns off auto-commit, so the work stays pending until commit or
 * rollBack.
 */
package com.talrarix.dataLoad;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 基本的数据库操作接口
 */
public class BasicDAO {
	/**
	 * 数据库连接
	 */
	private Connection connection = null;

	/**
	 * 预处理语句
	 */
	private PreparedStatement pstm = null;

	/**
	 * 批量插入是否已经初始化
	 */
	private boolean isPrepared = false;

	/**
	 * sessionId
	 */
	private String sessionId;

	/**
	 * 数据库名
	 */
	private String db;

	/**
	 * 初始化数据库连接
	 */
	public BasicDAO(String sessionId, String db) {
		this.sessionId = sessionId;
		this.db = db;
		// DbConnector keeps one open connection per session ID and database, so two BasicDAO
		// objects built with the same pair use the same Connection and share its transaction.
		connection = DbConnector.getConnection(sessionId, db);
	}

	/**
	 * 开启事务处理
	 */
	public void beginTransaction() throws Exception {
		// After this, every executeUpdate and executeBatch on this connection stays uncommitted
		// until commit or rollBack is called.
		connection.setAutoCommit(false);
	}

	/**
	 * 回滚操作
	 */
	public void rollBack() {
		try {
			// A failed rollback is only printed. commit instead rethrows its failure as a
			// RuntimeException that carries just the message.
			connection.rollback();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交操作
	 */
	public void commit() {
		try {
			connection.commit();
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * 查询结果放到hashMap中
	 * 
	 * @param sql语句
	 * @param 参数
	 *            （必须是String或者Number）
	 * @return hashMap
	 */
	public HashMap<String, Object> queryForMap(String sql, Object... args) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			// The statement is kept in the field so that closePstm in the finally block can close
			// it on every path.
			pstm = connection.prepareStatement(sql);
			// With no varargs, args is an empty array and nothing is bound. The null check covers
			// an explicit null argument.
			if (args != null) {
				int index = 1;
				for (Object arg : args) {
					// JDBC parameters start at 1, so args[0] fills the first "?".
					pstm.setObject(index, arg);
					index++;
				}
			}
			ResultSet rs = pstm.executeQuery();
			ResultSetMetaData metaData = rs.getMetaData();
			String[] columns = new String[metaData.getColumnCount()]; // 结果集行字段名

			// 大写结果集行字段名
			for (int i = 0; i < metaData.getColumnCount(); i++) {
				// Keys are upper-cased, so a column "id" is stored as "ID". Two columns whose
				// names differ only in case end up under one key.
				columns[i] = metaData.getColumnName(i + 1).toUpperCase();
			}

			// Only the first row is read, and a query with no rows returns null rather than an
			// empty map.
			if (rs.next()) {
				for (int j = 0; j < columns.length; j++) {
					map.put(columns[j], rs.getObject(columns[j]));
				}
			} else {
				return null;
			}
			return map;
		} catch (SQLException e) {
			// A SQL error also returns null, so callers cannot tell it apart from a query that
			// found nothing.
			e.printStackTrace();
			return null;
		} finally {
			closePstm();
		}

	}

	/**
	 * 查询结果放到ArrayList中
	 * 
	 * @param sql语句
	 * @param 参数
	 *            （必须是String或者Number）
	 * @return ArrayList
	 */
	public ArrayList<HashMap<String, Object>> queryForList(String sql,
			Object... args) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		try {
			pstm = connection.prepareStatement(sql);
			if (args != null) {
				int index = 1;
				for (Object arg : args) {
					pstm.setObject(index, arg);
					index++;
				}
			}
			ResultSet rs = pstm.executeQuery();
			ResultSetMetaData metaData = rs.getMetaData();
			String[] columns = new String[metaData.getColumnCount()]; // 结果集行字段名

			// 大写结果集行字段名
			for (int i = 0; i < metaData.getColumnCount(); i++) {
				columns[i] = metaData.getColumnName(i + 1).toUpperCase();
			}

			while (rs.next()) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				for (int j = 0; j < columns.length; j++) {
					map.put(columns[j], rs.getObject(columns[j]));
				}
				list.add(map);
			}
			// An empty result gives null rather than an empty list.
			if (list.size() == 0)
				return null;
			else
				return list;

		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} finally {
			closePstm();
		}
	}

	/**
	 * 查询第一行第一列的整形结果
	 * 
	 * @param sql语句
	 * @param 参数
	 *            （必须是String或者Number）
	 * @throws RunetimeException
	 *             （如果结果为空或者查询错误）
	 * @return int
	 */
	public int queryForInt(String sql, Object... args) {
		try {
			pstm = connection.prepareStatement(sql);
			if (args != null) {
				int index = 1;
				for (Object arg : args) {
					pstm.setObject(index, arg);
					index++;
				}
			}
			ResultSet rs = pstm.executeQuery();
			if (rs.next()) {
				// The value goes through ZhmjUtils.toString before parsing, so a SQL NULL becomes
				// "" and parseInt throws. A decimal text such as "3.5" also throws, and the catch
				// rewraps either error.
				return Integer.parseInt(ZhmjUtils.toString(rs.getObject(1)));
			} else {
				// The catch below wraps this again, and only the message text is kept.
				throw new RuntimeException("查询无记录");
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		} finally {
			closePstm();
		}
	}

	/**
	 * 查询第一行第一列的String结果
	 * 
	 * @param sql语句
	 * @param 参数
	 *            （必须是String或者Number）
	 * @throws RunetimeException
	 *             （如果结果为空或者查询错误）
	 * @return Sting
	 */
	public String queryForString(String sql, Object... args) {
		try {
			pstm = connection.prepareStatement(sql);
			if (args != null) {
				int index = 1;
				for (Object arg : args) {
					pstm.setObject(index, arg);
					index++;
				}
			}
			ResultSet rs = pstm.executeQuery();
			if (rs.next()) {
				// A SQL NULL comes back as "" rather than null.
				return ZhmjUtils.toString(rs.getObject(1));
			} else {
				throw new RuntimeException("查询无记录");
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		} finally {
			closePstm();
		}
	}

	/**
	 * 查询第一行第一列的float结果
	 * 
	 * @param sql语句
	 * @param 参数
	 *            （必须是String或者Number）
	 * @throws RunetimeException
	 *             （如果结果为空或者查询错误）
	 * @return float
	 */
	public float queryForFloat(String sql, Object... args) {
		try {
			pstm = connection.prepareStatement(sql);
			if (args != null) {
				int index = 1;
				for (Object arg : args) {
					pstm.setObject(index, arg);
					index++;
				}
			}
			ResultSet rs = pstm.executeQuery();
			if (rs.next()) {
				// A value of "2.5" parses to 2.5f. A NULL becomes "", which parseFloat rejects.
				return Float.parseFloat(ZhmjUtils.toString(rs.getObject(1)));
			} else {
				throw new RuntimeException("查询无记录");
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		} finally {
			closePstm();
		}
	}

	/**
	 * 更新数据库
	 * 
	 * @param sql语句
	 * @param 参数
	 *            （必须是String或者Number）
	 * @throws RunetimeException
	 *             （如果失败）
	 * @return int(影响行数)
	 */
	public int executeUpdate(String sql, Object... args) {
		try {
			pstm = connection.prepareStatement(sql);
			if (args != null) {
				int index = 1;
				for (Object arg : args) {
					pstm.setObject(index, arg);
					index++;
				}
			}
			// Returns the driver's count of affected rows. Once beginTransaction has run, the
			// change waits for commit.
			return pstm.executeUpdate();
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		} finally {
			closePstm();
		}
	}

	/**
	 * 初始化批量插入(手动插入记得关闭连接)
	 * 
	 * @param sql语句
	 */
	public void prepareBatch(String sql) {
		try {
			// The statement stays open after this call. Rows are added with addBatch, and
			// executeBatch closes the statement.
			pstm = connection.prepareStatement(sql);
			isPrepared = true;
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * 批量插入
	 * 
	 * @param 参数
	 *            （必须是String或者Number）
	 */
	public void addBatch(Object[] args) {
		try {
			int index = 1;
			for (Object arg : args) {
				// The values bind onto the statement from prepareBatch, so prepareBatch must run
				// first. Each row sets its parameters again by position before it is queued.
				pstm.setObject(index, arg);
				index++;
			}
			pstm.addBatch();
		} catch (Exception e) {
			// A failed row closes the shared statement and fails the caller.
			closePstm();
			throw new RuntimeException(e.getMessage());
		}

	}

	/**
	 * 执行批量插入
	 */
	public void executeBatch() {
		try {
			// All queued rows are sent in one call. The finally block closes the statement, so the
			// next batch needs prepareBatch again.
			pstm.executeBatch();
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		} finally {
			closePstm();
		}
	}

	/**
	 * 关闭PreparedStatement
	 */
	private void closePstm() {
		try {
			// The flag is cleared before close, so it ends up false even when close fails.
			isPrepared = false;
			pstm.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行批量插入
	 */
	public void executeBatch(String sql, Object[][] data) {
		try {
			// This overload prepares, fills, runs and closes its own statement. Each value is
			// bound as text through toString, so a null element fails the whole batch.
			pstm = connection.prepareStatement(sql);
			for (Object[] row : data) {
				int index = 1;
				for (Object col : row) {
					pstm.setString(index, col.toString());
					index++;
				}
				pstm.addBatch();
			}
			pstm.executeBatch();
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		} finally {
			closePstm();
		}
	}

	/**
	 * 返回批量插入的配置状态
	 */
	public boolean isPrepared() {
		// ExcelImport reads this to decide whether to prepare a new insert statement.
		return isPrepared;
	}

}
