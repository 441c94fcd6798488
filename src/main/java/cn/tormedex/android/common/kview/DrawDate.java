/*
 * Holder passing a list of daily Stock records and a string map.
 */
package cn.tormedex.android.common.kview;

import java.util.ArrayList;
import java.util.Map;

public class DrawDate {
	public ArrayList<Stock> ls;
	public Map<String, String> map;
}
