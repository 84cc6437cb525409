/*
 * Checks that E2Json.main turns each workbook in a folder into a JSON array of the same base name,
 * written to a folder it creates. The array holds one object per data row, keyed by the header
 * row.
 */
package com.talrarix.xlsx2json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.talrarix.Books;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class E2JsonTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void folderOfWorkbooksBecomesOneJsonArrayEach() throws Exception {
		File in = tmp.newFolder("xlsx");
		File out = new File(tmp.getRoot(), "json");
		// Columns with an empty or missing header are dropped, and the row with an empty ID is
		// skipped. A short row still gets its missing columns as empty strings.
		Books.write(new File(in, "hero.xlsx"), "data", new Object[][] {
				{ "ID", "NAME", "", "VAL", null, "LAST" }, // column 4: no header cell
				{ "1", "a", "skipped", 2.5, null, "z" },
				{ "", "blank id row" },
				{ 3, "b" } });
		Books.write(new File(in, "item.xlsx"), "data", new Object[][] { { "KEY" }, { "x" } });
		Files.write(new File(in, "notes.txt").toPath(), "not a workbook".getBytes());

		E2Json.main(new String[] { in.getPath(), out.getPath() });

		// The .txt file produces no output.
		assertEquals(2, out.list().length);
		JSONArray hero = new JSONArray(new String(Files.readAllBytes(new File(out, "hero.json").toPath()), StandardCharsets.UTF_8));
		assertEquals(2, hero.length());
		JSONObject first = hero.getJSONObject(0);
		assertEquals("1", first.get("ID"));
		assertEquals("a", first.get("NAME"));
		assertEquals(2.5, first.getDouble("VAL"), 0);
		assertFalse(first.has(""));
		assertEquals("z", first.get("LAST"));
		JSONObject second = hero.getJSONObject(1);
		// A numeric ID cell stays a number in the JSON, whereas "1" stays a string.
		assertEquals(3, second.getInt("ID"));
		assertEquals("", second.get("VAL"));
		JSONArray item = new JSONArray(new String(Files.readAllBytes(new File(out, "item.json").toPath()), StandardCharsets.UTF_8));
		assertEquals("x", item.getJSONObject(0).get("KEY"));
	}
}
