/*
 * Starts its own MariaDB and creates tables in both databases. It captures stdout while
 * CacheConfigGen.generate("") runs and compares the printed JSON with the expected map of
 * upper-cased table names and key columns.
 */
package com.talrarix.generateConfigJson;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONObject;
import org.junit.Test;

import com.talrarix.dataLoad.DbConnector;
import com.talrarix.dataLoad.PrivateMariaDb;

public class CacheConfigGenTest {

	@Test
	public void printsEachTableWithItsKeyColumnsPerSchema() throws Exception {
		PrivateMariaDb db = new PrivateMariaDb();
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// The log table has no primary key, and the expected output leaves it out.
			db.sql("CREATE TABLE zhmj1.hero (id INT PRIMARY KEY, name VARCHAR(10))",
					"CREATE TABLE zhmj1.hero_skill (hero INT, skill INT, lv INT, PRIMARY KEY (hero, skill))",
					"CREATE TABLE zhmj1.log (msg VARCHAR(10))",
					"CREATE TABLE zhmjlogin.account (uid INT PRIMARY KEY)");
			DbConnector.makeConnection(db.config());
			// stdout is swapped for an auto-flushing UTF-8 stream. The finally block restores it,
			// closes the connection named by CacheConfigGen.selong and stops the server, even when
			// generate throws.
			System.setOut(new PrintStream(out, true, "UTF-8"));
			new CacheConfigGen().generate("");
		} finally {
			System.setOut(stdout);
			DbConnector.closeConnection(CacheConfigGen.selong);
			db.stop();
		}
		JSONObject expected = new JSONObject("{\"zhmj1\":[{\"TABLE_NAME\":\"HERO\",\"PK\":[\"ID\"]},"
				+ "{\"TABLE_NAME\":\"HERO_SKILL\",\"PK\":[\"HERO\",\"SKILL\"]}],"
				+ "\"zhmjlogin\":[{\"TABLE_NAME\":\"ACCOUNT\",\"PK\":[\"UID\"]}]}");
		String printed = out.toString("UTF-8");
		// similar() compares JSON by content, ignoring key order. The printed text is shown if the
		// assertion fails.
		assertTrue(printed, expected.similar(new JSONObject(printed)));
	}
}
