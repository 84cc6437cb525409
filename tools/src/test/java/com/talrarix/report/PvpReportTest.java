/*
 * Checks that PvpReport.main, given a workbook path and one battle as JSON, appends that battle to
 * the first sheet and updates per-warrior counts on the second. The workbook starts with two stale
 * log rows and one existing 关羽 tally.
 */
package com.talrarix.report;

import static com.talrarix.Books.at;
import static com.talrarix.Books.num;
import static com.talrarix.Books.str;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.talrarix.Books;

public class PvpReportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void battleIsAppendedAndEachWarriorsTotalsCounted() throws Exception {
		File xls = Books.write(new File(tmp.getRoot(), "pvp.xls"),
				"log", new Object[][] { { "old" }, { "old" } },
				"total", new Object[][] { { "name", "battles", "wins", "losses" }, at(0, "关羽", 1, 3, 2, 2, 3, 1) });
		String json = "{\"win\":true,"
				+ "\"player\":{\"warrior1\":\"关羽\",\"warrior1hp\":0.5,\"warrior2\":\"张飞\",\"warrior3\":\"黄忠\",\"warrior4\":\"赵云\"},"
				+ "\"enemy\":{\"warrior1\":\"吕布\",\"warrior2\":\"张辽\",\"warrior3\":\"典韦\",\"warrior4\":\"许褚\",\"warrior4hp\":0.25}}";

		// The JSON is padded with a leading space and a trailing newline, so main has to accept
		// surrounding whitespace.
		PvpReport.main(new String[] { xls.getPath(), " " + json + "\n" });

		Workbook wb = Books.read(xls);
		Sheet log = wb.getSheetAt(0);
		assertEquals(6, log.getLastRowNum());
		assertEquals("记录时间:", str(log, 2, 0));
		assertEquals("胜", str(log, 4, 1));
		assertEquals("关羽", str(log, 4, 2));
		assertEquals(0.5, num(log, 4, 3), 0);
		assertEquals("许褚", str(log, 6, 8));
		assertEquals(0.25, num(log, 6, 9), 0);
		Sheet total = wb.getSheetAt(1);
		// The sheet ends at row 8: a header plus eight warriors. 关羽 is updated in place (3 battles
		// and 2 wins become 4 and 3), and the seven others are appended player side first, so the
		// enemy 吕布 lands in row 5 with one loss.
		assertEquals(8, total.getLastRowNum());
		assertEquals(4, num(total, 1, 1), 0);
		assertEquals(3, num(total, 1, 2), 0);
		assertEquals("张飞", str(total, 2, 0));
		assertEquals(1, num(total, 2, 2), 0);
		assertEquals("吕布", str(total, 5, 0));
		assertEquals(0, num(total, 5, 2), 0);
		assertEquals(1, num(total, 5, 3), 0);
	}
}
