package com.talrarix.utils.updateSkill;

import static com.talrarix.Books.at;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.talrarix.Books;
import com.talrarix.utils.WujiangJson;

public class UpdateBuffDebuffTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void durationsKeepFractionsOfASecondAndValuesFollowFixedOrRatio() throws Exception {
		File design = Books.write(new File(tmp.getRoot(), "design.xlsx"),
				"buff", new Object[][] { { "h" }, at(1, "guanyu", 2, "2-回血", 3, "7-回春", 5, 0.3, 6, 1.5) },
				"debuff", new Object[][] { { "h" }, at(1, "guanyu", 2, "5-灼烧", 3, 0.155, 5, 2.5) });
		WujiangJson json = new WujiangJson();
		json.warriorName = "guanyu";
		json.data.normalDamage = 100;
		json.data.AtkCountEverySec = 2;
		json.data.critRate = 50;
		json.skill.add(new WujiangJson.skill());
		json.skill.get(0).enbuffs.add(99);

		json = UpdateBuffDebuff.update(design.getPath(), 0, json);

		// buff: [buffId, type, 100 * 2 * 1.5 * 0.3 * 100 / 100, 1.5 s]; debuff: [type, 0.155 * 100, 2.5 s]
		assertEquals(Arrays.asList(7, 2, 90, 1500), json.skill.get(0).enbuffs);
		assertEquals(Arrays.asList(5, 15, 2500), json.skill.get(0).debuffs);
	}
}
