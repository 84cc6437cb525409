/*
 * Reads hero stats from the first sheet of a simulation workbook and rebuilds the first sheet of a
 * base workbook as a formula-driven stat table, then writes that workbook back to its own path.
 * Row 0 of the output holds adjustable inputs in B1, D1, F1, H1 and J1, and row 1 holds the
 * headers. Each hero row then gets formulas from genFMString, which splits a stat total into a
 * base part plus growth terms driven by those inputs. The split uses the shared static share table
 * and the weapon tier arrays. Skill columns compare each skill's values from the hero's JSON file
 * against its average attack output, then scale the result by the row's DPS.
 */
package com.talrarix.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.talrarix.dataLoad.ZhmjUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class TransToBaseExcel {

    /**
     * Star multiplier for hero growth; genFMString divides each level's hero share into a sixth
     * (sj1) and five sixths spread over five star steps (sj2), so with 6 the two terms are equal.
     */
    public static final float wujiangShengjieMul = 6f;
    /**
     * Scale of a full weapon tier range: getWPScale returns exactly this value once all nine
     * weights are counted.
     */
    public static final float wuqiShengjieMul = 4f;

//    可作为升阶时的武器加成分配基础。
    public static int[] weaponStarScale = { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
    /**
     * Thresholds compared against twice the hero level by getWPstar; index k reached means tier
     * k+1 is unlocked.
     */
    public static int[] weaponCanStarLevel = { 10, 20, 40, 60, 80, 100, 120, 135, 150 };

    /**
     * Stat kinds used as keys into the share table: gong is used for both attack columns, fang for
     * both defence columns, xue for life.
     */
    public enum Attri {
        gong,
        fang,
        xue
    }

    /**
     * Sources a stat total is split across; each maps to its own per-stat share in map.
     */
    public enum Equip {
        wuqi,
        wujiang,
        hujia
    }

    /**
     * Share of each stat taken by each source, filled once by the static block and only read
     * afterwards by genFMString.
     */
    public static HashMap<Equip, HashMap<Attri, Double>> map = new HashMap<>();

//    对武将、武器、和护甲的属性加成进行设定。从而达到通过一个数值就自动将武将的三围切为武将原版、武器加成、护甲加成的规则。
    static {
        HashMap<Attri, Double> tmp = new HashMap<>();
        tmp.put(Attri.gong, 0.6);
        tmp.put(Attri.fang, 0.4);
        tmp.put(Attri.xue, 0.3);
        map.put(Equip.wuqi, tmp);

        tmp = new HashMap<>();
        tmp.put(Attri.fang, 0.2);
        tmp.put(Attri.xue, 0.2);
        tmp.put(Attri.gong, 0d);
        map.put(Equip.hujia, tmp);

        tmp = new HashMap<>();
        tmp.put(Attri.gong, 0.4);
        tmp.put(Attri.fang, 0.4);
        tmp.put(Attri.xue, 0.5);
        map.put(Equip.wujiang, tmp);
    }

    public static void transExcel(String resDoc, String baseDoc, String jsonDir)
            throws Exception {
        Workbook rs = WorkbookFactory.create(new FileInputStream(resDoc));
        Workbook base = WorkbookFactory.create(new FileInputStream(baseDoc));

        Sheet baseSheet = base.getSheetAt(0);
        // Defaults in row 0 (level 1, star 1, weapon tier 0, weapon level 1, armour level 1) make
        // every genFMString term except the base part zero, so each stat cell first shows its
        // total divided by the top star.
        baseSheet.createRow(0).createCell(0).setCellValue("当前武将等级");
        baseSheet.getRow(0).createCell(1).setCellValue(1);
        baseSheet.getRow(0).createCell(2).setCellValue("当前武将星级");
        baseSheet.getRow(0).createCell(3).setCellValue(1);
        baseSheet.getRow(0).createCell(4).setCellValue("当前武器阶数");
        baseSheet.getRow(0).createCell(5).setCellValue(0);
        baseSheet.getRow(0).createCell(6).setCellValue("当前武器等级");
        baseSheet.getRow(0).createCell(7).setCellValue(1);
        baseSheet.getRow(0).createCell(8).setCellValue("当前护甲等级");
        baseSheet.getRow(0).createCell(9).setCellValue(1);

        baseSheet.createRow(1).createCell(0).setCellValue("武将");
        baseSheet.getRow(1).createCell(1).setCellValue("武将ID");
        baseSheet.getRow(1).createCell(2).setCellValue("武将特征");
        baseSheet.getRow(1).createCell(3).setCellValue("攻速");
        baseSheet.getRow(1).createCell(4).setCellValue("物攻");
        baseSheet.getRow(1).createCell(5).setCellValue("法攻");
        baseSheet.getRow(1).createCell(6).setCellValue("暴击(%)");
        baseSheet.getRow(1).createCell(7).setCellValue("DPS");
        baseSheet.getRow(1).createCell(8).setCellValue("物防");
        baseSheet.getRow(1).createCell(9).setCellValue("法防");
        baseSheet.getRow(1).createCell(10).setCellValue("生命");
        baseSheet.getRow(1).createCell(11).setCellValue("物理战力");
        baseSheet.getRow(1).createCell(12).setCellValue("法术战力");
        baseSheet.getRow(1).createCell(13).setCellValue("技能伤害");
        baseSheet.getRow(1).createCell(14).setCellValue("技能持续伤害");
        baseSheet.getRow(1).createCell(15).setCellValue("小招伤害");
        baseSheet.getRow(1).createCell(16).setCellValue("小招持续伤害");
        baseSheet.getRow(1).createCell(17).setCellValue("大招回血(盾)数值");
        baseSheet.getRow(1).createCell(18).setCellValue("小招回血(盾)数值");
        baseSheet.getRow(1).createCell(19).setCellValue("闪避");

        // Rows from index 2 onward are cleared so the rows appended below start right after the
        // header at index 2.
        for (int i = 2, length = baseSheet.getLastRowNum() + 1;
                i < length;
                i++) {
            baseSheet.removeRow(baseSheet.getRow(i));
        }

        Sheet sh = rs.getSheetAt(0);
        Row firstRow = sh.getRow(0);
        // Source row 0 holds the reference level in column B and the top star in column D; both
        // feed every genFMString call for every hero.
        int level = ZhmjUtils.toInt(firstRow.getCell(1).getNumericCellValue());
        float allStar = (float) firstRow.getCell(3).getNumericCellValue();

        for (int i = 2, len = sh.getLastRowNum() + 1;
                i < len;
                i++) {
            // Appending at last row + 1 gives this new row index i, the same as its source row,
            // which is why the formulas below refer to Excel row i+1.
            Row line = baseSheet.createRow(baseSheet.getLastRowNum() + 1);
//            第三行开始是武将数据。
            Row testLine = sh.getRow(i);

            String wjName = testLine.getCell(0).getStringCellValue();

            line.createCell(0).setCellValue(testLine.getCell(0).getStringCellValue());
            line.createCell(1).setCellValue(testLine.getCell(2).getStringCellValue());
            line.createCell(2).setCellValue(testLine.getCell(5).getStringCellValue());
            line.createCell(3).setCellValue(toDouble(testLine.getCell(10)));

            line.createCell(4).setCellType(Cell.CELL_TYPE_FORMULA);
            line.getCell(4).setCellFormula(
                    genFMString(toDouble(testLine.getCell(11)), allStar, level, Attri.gong));
            line.createCell(5).setCellType(Cell.CELL_TYPE_FORMULA);
            line.getCell(5).setCellFormula(
                    genFMString(toDouble(testLine.getCell(12)), allStar, level, Attri.gong));

            line.createCell(6).setCellValue(toDouble(testLine.getCell(13)));
            line.createCell(7).setCellType(Cell.CELL_TYPE_FORMULA);
            line.getCell(7).setCellFormula(
                    "MAX(E" + (i + 1) + ",F" + (i + 1) + ")*D" + (i + 1) + "*(1+G" + (i + 1)
                            + "/100)");
            line.createCell(8).setCellType(Cell.CELL_TYPE_FORMULA);
            line.getCell(8).setCellFormula(
                    genFMString(toDouble(testLine.getCell(16)), allStar, level, Attri.fang));
            line.createCell(9).setCellType(Cell.CELL_TYPE_FORMULA);
            line.getCell(9).setCellFormula(
                    genFMString(toDouble(testLine.getCell(17)), allStar, level, Attri.fang));
            line.createCell(10).setCellType(Cell.CELL_TYPE_FORMULA);
            line.getCell(10).setCellFormula(
                    genFMString(toDouble(testLine.getCell(18)), allStar, level, Attri.xue));

            line.createCell(11).setCellType(Cell.CELL_TYPE_FORMULA);
            line.getCell(11)
                    .setCellFormula(
                            "ROUND(MAX(E" + (i + 1) + ",F" + (i + 1) + ")*D" + (i + 1) + "*(1+G"
                                    + (i + 1) + "/100)*K" + (i + 1)
                                    + "*(1+I" + (i + 1) + "/200)/1000,0)");
            line.createCell(12).setCellType(Cell.CELL_TYPE_FORMULA);
            line.getCell(12)
                    .setCellFormula(
                            "ROUND(MAX(E" + (i + 1) + ",F" + (i + 1) + ")*D" + (i + 1) + "*(1+G"
                                    + (i + 1) + "/100)*K" + (i + 1)
                                    + "*(1+J" + (i + 1) + "/200)/1000,0)");

            // Throws if no JSON file in jsonDir ends with this hero's name from column A, which
            // aborts the whole run before anything is written.
            WujiangJson json = getJson(wjName, jsonDir);

            double avgCyc = json.data.normalDamage > 0 ? json.data.normalDamage : json.data.magicDamage;
            // Average output per second: the normal damage, or the magic damage when normal is not
            // positive, times (1+crit/100) times attacks per second. The skill cells express each
            // skill value relative to this figure, multiplied by the row's live DPS.
            avgCyc = avgCyc * (json.data.critRate / 100f + 1f) * json.data.AtkCountEverySec;

//            判断大招：0 表示第一个技能是大招、第二个技能是小招；-1 表示没有大招。
            if (json.mainSkillId == 0) {
                line.createCell(13).setCellType(Cell.CELL_TYPE_FORMULA);
                line.getCell(13).setCellFormula(
                        "H" + (i + 1) + "*" + (json.skill.get(0).phyDam > 0
                                ? json.skill.get(0).phyDam
                                : json.skill.get(0).magDam) + "/" + avgCyc);

                // Debuff lists store a type code at index 0 and its amount at index 1, and only
                // codes 5 and 4 produce a damage-over-time cell.
                if (json.skill.get(0).debuffs.size() > 0 &&
                        (json.skill.get(0).debuffs.get(0) == 5
                                || json.skill.get(0).debuffs.get(0) == 4)) {
                    line.createCell(14).setCellType(Cell.CELL_TYPE_FORMULA);
                    line.getCell(14).setCellFormula(
                            "H" + (i + 1) + "*" + json.skill.get(0).debuffs.get(1) + "/"
                                    + avgCyc);
                }
                // Buff lists are read at index 1 for the type and index 2 for the amount, and only
                // codes 3 and 2 fill the heal or shield cell.
                if (json.skill.get(0).enbuffs.size() > 0 &&
                        (json.skill.get(0).enbuffs.get(1) == 3
                                || json.skill.get(0).enbuffs.get(1) == 2)) {
                    line.createCell(17).setCellType(Cell.CELL_TYPE_FORMULA);
                    line.getCell(17).setCellFormula(
                            "H" + (i + 1) + "*" + json.skill.get(0).enbuffs.get(2) + "/"
                                    + avgCyc);
                }

                if (json.skill.size() > 1) {
                    line.createCell(15).setCellType(Cell.CELL_TYPE_FORMULA);
                    line.getCell(15).setCellFormula(
                            "H" + (i + 1) + "*" + (json.skill.get(1).phyDam > 0
                                    ? json.skill.get(1).phyDam
                                    : json.skill.get(1).magDam) + "/" + avgCyc);
                    if (json.skill.get(1).debuffs.size() > 0 &&
                            (json.skill.get(1).debuffs.get(0) == 5
                                    || json.skill.get(1).debuffs.get(0) == 4)) {
                        line.createCell(16).setCellType(Cell.CELL_TYPE_FORMULA);
                        line.getCell(16).setCellFormula(
                                "H" + (i + 1) + "*" + json.skill.get(1).debuffs.get(1) + "/"
                                        + avgCyc);
                    }

                    if (json.skill.get(1).enbuffs.size() > 0 &&
                            (json.skill.get(1).enbuffs.get(1) == 3
                                    || json.skill.get(1).enbuffs.get(1) == 2)) {
                        line.createCell(18).setCellType(Cell.CELL_TYPE_FORMULA);
                        line.getCell(18).setCellFormula(
                                "H" + (i + 1) + "*" + json.skill.get(1).enbuffs.get(2) + "/"
                                        + avgCyc);
                    }
                }

            } else if (json.mainSkillId == -1) {
//                没有大招时，第一个技能按小招输出。
                if (json.skill.size() > 0) {
                    line.createCell(15).setCellType(Cell.CELL_TYPE_FORMULA);
                    line.getCell(15).setCellFormula(
                            "H" + (i + 1) + "*" + (json.skill.get(0).phyDam > 0
                                    ? json.skill.get(0).phyDam
                                    : json.skill.get(0).magDam) + "/" + avgCyc);
                    if (json.skill.get(0).debuffs.size() > 0 &&
                            (json.skill.get(0).debuffs.get(0) == 5
                                    || json.skill.get(0).debuffs.get(0) == 4)) {
                        line.createCell(16).setCellType(Cell.CELL_TYPE_FORMULA);
                        line.getCell(16).setCellFormula(
                                "H" + (i + 1) + "*" + json.skill.get(0).debuffs.get(1) + "/"
                                        + avgCyc);
                    }
                    if (json.skill.get(0).enbuffs.size() > 0 &&
                            (json.skill.get(0).enbuffs.get(1) == 3
                                    || json.skill.get(0).enbuffs.get(1) == 2)) {
                        line.createCell(18).setCellType(Cell.CELL_TYPE_FORMULA);
                        line.getCell(18).setCellFormula(
                                "H" + (i + 1) + "*" + json.skill.get(0).enbuffs.get(2) + "/"
                                        + avgCyc);
                    }
                }
            }

            // Column T is copied from source column 31 as a number.
            line.createCell(19).setCellValue(toDouble(testLine.getCell(31)));
        }

        // Overwrites baseDoc with the rebuilt workbook.
        FileOutputStream os = new FileOutputStream(baseDoc);
        base.write(os);
        os.flush();
        os.close();
    }

    /*
        输入某项属性的总量、极限星级以及武将的等级，按武将、武器、护甲的不同加成拆分，返回对应的Excel公式字符串。
        公式引用第一行的 B1（武将等级）、D1（武将星级）、F1（武器阶数）、H1（武器等级）、J1（护甲等级）。
     */
    static String genFMString(double curDbl, float maxStar, int curLevel, Attri att) {
        // Base part is the total divided by the top star; for example 1000 with maxStar 5 gives
        // 200, leaving last = 800 for level growth and armour.
        double tmp = curDbl / maxStar;
        String basePart = tmp + "";
        double last = curDbl - tmp;

//        每级的成长量，按武将的加成拆分。
        double cycAtt = last / (curLevel - 1);
        double sj1 = cycAtt * map.get(Equip.wujiang).get(att) / wujiangShengjieMul;
        double sj2 = cycAtt * map.get(Equip.wujiang).get(att) * (wujiangShengjieMul - 1f)
                / wujiangShengjieMul / 5;

//                此为护甲的加成
        double eq = last * map.get(Equip.hujia).get(att);
        // Divisor for the per-level weapon and armour terms, 119 for curLevel 60.
        double level = 2 * curLevel - 1;

//        此为武器加成。
        int wpStar = TransToBaseExcel.getWPstar(curLevel);
        float wpBeishu = TransToBaseExcel.getWPScale(wpStar);
        double wpBase = curDbl * map.get(Equip.wuqi).get(att);
        // Equals wpBase*wpBeishu/(wpBeishu+1). At level 60 the tier is 7 and wpBeishu is 28/45*4,
        // about 2.489, so a gong wpBase of 600 gives a tier total of about 428.
        double wpwhole = wpBase - wpBase * 1 / (wpBeishu + 1);

        StringBuilder ans = new StringBuilder(basePart + "+");

        // F1 picks the weapon tier and 0 adds nothing; tiers 1 to 9 get cumulative shares of
        // wpwhole, about 15.3, 45.9 and so on in the level-60 example, reaching about 428 at tier
        // 7. F1 outside 0 to 9 leaves CHOOSE with no matching argument.
        ans.append("IF(F1=0,0,CHOOSE(F1," + getWPAdd(1, wpStar, wpwhole) + ","
                + getWPAdd(2, wpStar, wpwhole) + ","
                + getWPAdd(3, wpStar, wpwhole) + ","
                + getWPAdd(4, wpStar, wpwhole) + ","
                + getWPAdd(5, wpStar, wpwhole) + ","
                + getWPAdd(6, wpStar, wpwhole) + ","
                + getWPAdd(7, wpStar, wpwhole) + ","
                + getWPAdd(8, wpStar, wpwhole) + ","
                + getWPAdd(9, wpStar, wpwhole) + ")");
        ans.append(")+");
        // Hero growth scales with both star (D1) and level (B1), while weapon level (H1) and
        // armour level (J1) each add a fixed amount per level above 1.
        ans.append("(" + sj1 + " + " + sj2 + "*(D1-1))*(B1-1) + " + ((wpBase - wpwhole - tmp) / level) + "*(H1-1) + " + (eq / level) + "*(J1-1)");

        return "ROUND(" + ans + ",0)";
    }

    /**
     * Counts the tier thresholds reached by twice the level. For example, level 30 gives 60, which
     * reaches 10, 20, 40 and 60, so the result is 4. Levels below 5 give 0, and levels of 75 or
     * more reach all nine tiers and give 9.
     */
    public static int getWPstar(int lvl) {
        int curStar = 0;
        int tmp = lvl * 2;

        for (; curStar < TransToBaseExcel.weaponCanStarLevel.length
                && tmp >= TransToBaseExcel.weaponCanStarLevel[curStar]; curStar++);
        return curStar;
    }

    /**
     * Cumulative weight of the first num tiers as a fraction of all weights, times
     * wuqiShengjieMul; the weights sum to 45, so num 3 gives 6/45*4, about 0.533, and num 0 gives
     * 0.
     */
    public static float getWPScale(int num) {
        int sum = 0, ans = 0;

        for (int i : TransToBaseExcel.weaponStarScale) {
            sum += i;
        }

        for (int i = 0;
                i < num &&
                        i < TransToBaseExcel.weaponStarScale.length;
                i++) {
            ans += TransToBaseExcel.weaponStarScale[i];
        }

        return (float) ans / (float) sum * wuqiShengjieMul;
    }

    /**
     * Scales a tier total by the ratio of cumulative tier weights; with wpStar 7, curStar 1 gives
     * adds/28 and curStar 9 gives adds*45/28.
     */
    public static double getWPAdd(int curStar, int wpStar, double adds) {
        return adds * getWPScale(curStar) / getWPScale(wpStar);
    }

    /**
     * Any exception from the conversion or parsing yields 0 instead of propagating.
     */
    static double toDouble(Object o) {
        try {
            return Double.parseDouble(ZhmjUtils.toString(o));
        } catch (Exception e) {
        }

        return 0;
    }

    static WujiangJson getJson(String id, String json)
            throws Exception {
        // Returns the .json file whose name ends with "_" + id, as TranslateWujiangData names
        // them, so an id that is part of another id's name does not match that file.
        for (File f : new File(json).listFiles()) {
            if (f.getName().endsWith("_" + id + ".json")) {
                // The JSON is read as UTF-8 and mapped straight onto WujiangJson; the first
                // matching file in the listing is used.
                JsonReader sr = new JsonReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
                Gson gson = new Gson();
                WujiangJson wj = gson.fromJson(sr, WujiangJson.class);
                sr.close();
                return wj;
            }
        }

        throw new Exception("没有" + id + " 的Json文件");
    }

    public static void main(String[] args) throws Exception {
        // Runs the conversion on fixed local paths for the simulation sheet, the base sheet and
        // the hero JSON folder.
        TransToBaseExcel.transExcel(
                "/Users/user/zhmjDoc/策划/策划文档/数值模拟/模拟数据表.xlsx",
                "/Users/user/zhmjDoc/策划/策划文档/数值模拟/基础数据表.xlsx",
                "/Users/user/zhmjDoc/策划/策划文档/数值模拟/武将数据");
    }
}
