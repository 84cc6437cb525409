/*
 * Battle record read as JSON: the outcome plus both sides, each with four warrior names and their
 * remaining hit-point ratios.
 */
package com.talrarix.report.json;

/**
 * 战斗记录json
 */
public class ReportJson {

	public boolean win;
	public Side player;
	public Side enemy;

	public static class Side {
		public String warrior1;
		public String warrior2;
		public String warrior3;
		public String warrior4;
		// 剩余血量比
		public double warrior1hp;
		public double warrior2hp;
		public double warrior3hp;
		public double warrior4hp;
	}
}
