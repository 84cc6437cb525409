/*
 * Tests ExcelImport and BasicDAO against one private MariaDB that is started before the class and
 * stopped after it. Before each test the hero and item tables are rebuilt with a single "old" row
 * each, so every test starts from the same rows. Each test writes its .xls into a temporary folder
 * and reads the tables back through PrivateMariaDb.rows.
 */
package com.talrarix.dataLoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.util.List;

import com.talrarix.Books;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelImportTest {

	private static PrivateMariaDb db;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		db = new PrivateMariaDb();
		// DbConnector gets the shipped config with its port rewritten to this server, so the pools
		// it opens reach this database.
		DbConnector.makeConnection(db.config());
	}

	@AfterClass
	public static void stop() throws Exception {
		db.stop();
	}

	@Before
	public void oldRows() throws Exception {
		// The tables are dropped before they are created, so a test that changed a table or its
		// rows cannot affect the next one.
		db.sql("DROP TABLE IF EXISTS hero", "DROP TABLE IF EXISTS item",
				"CREATE TABLE hero (id VARCHAR(10), name VARCHAR(10), note VARCHAR(10))",
				"CREATE TABLE item (code VARCHAR(10))",
				"INSERT INTO hero VALUES ('old', 'old', 'old')", "INSERT INTO item VALUES ('old')");
	}

	/** A .xls of the given sheets, each a name then its rows; null leaves the cell out. */
	private String xls(Object... namesAndRows) throws Exception {
		return Books.write(new File(tmp.getRoot(), "data.xls"), namesAndRows).getPath();
	}

	@Test
	public void eachSheetReplacesTheRowsOfItsTable() throws Exception {
		// The hero sheet has a header with a trailing empty name, a numeric cell 2, a null row,
		// the text "null", an empty string and a one-cell row. The item sheet is one plain column.
		new ExcelImport(xls("hero", new Object[][] { { "id", "name", "note", "" },
				{ "1", "关羽", 2 }, null, { "2", "null", "" }, { "3" } },
				"item", new Object[][] { { "code" }, { "sword" } }), "zhmj1").importToDB();

		// Expected: the number 2 comes back as "2.0", "null" and "" become SQL NULL, cells past a
		// short row are NULL, the null row adds nothing, and the old row is gone.
		assertEquals(List.of("1|关羽|2.0", "2|NULL|NULL", "3|NULL|NULL"), db.rows("SELECT * FROM hero ORDER BY id"));
		assertEquals(List.of("sword"), db.rows("SELECT * FROM item"));
	}

	@Test
	public void aSheetNamingAMissingColumnLeavesEveryTableAsItWas() throws Exception {
		// The hero sheet is valid, but the item sheet names the column "nosuch", which the item
		// table lacks.
		ExcelImport excelImport = new ExcelImport(xls("hero", new Object[][] { { "id" }, { "1" } },
				"item", new Object[][] { { "nosuch" }, { "x" } }), "zhmj1");

		assertThrows(RuntimeException.class, excelImport::importToDB);
		// Hero still holding only its old row shows that the valid sheet's import was undone as
		// well.
		assertEquals(List.of("old|old|old"), db.rows("SELECT * FROM hero"));
		assertEquals(List.of("old"), db.rows("SELECT * FROM item"));
	}

	@Test
	public void aRowThatFailsToBindOrACommitThatFailsReachesTheCaller() throws Exception {
		BasicDAO dao = new BasicDAO("dao", "zhmj1");
		dao.prepareBatch("INSERT INTO item(code) values (?)");
		// Two values are bound to a statement that has a single placeholder.
		assertThrows(RuntimeException.class, () -> dao.addBatch(new Object[] { "a", "b" }));

		dao.beginTransaction();
		// The server kills the dao's own connection, found through CONNECTION_ID(), so the commit
		// that follows runs on a dead link.
		db.sql("KILL " + dao.queryForMap("SELECT CONNECTION_ID() AS ID").get("ID"));
		assertThrows(RuntimeException.class, dao::commit);
		DbConnector.closeConnection("dao");
	}
}
