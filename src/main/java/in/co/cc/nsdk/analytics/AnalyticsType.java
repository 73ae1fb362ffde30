/*
 * Plain holder for one configured provider: its name, key, Treasure Data database and table, and
 * the adapter that init resolves.
 */
package in.co.cc.nsdk.analytics;

import java.util.ArrayList;

public class AnalyticsType {
	
	public String name;
	public String id;
	public ArrayList<String> ids;
	public String TDdbName;
	public String TDtableName;
	public AnalyticsCommon reference;
	

	public static class Name{
		public static final String FLURRY = "FLURRY";
		public static final String TREASUREDATA = "TREASUREDATA";
	}
}
