package cn.tormedex.android.common;

public interface ICommon {

	// 类型：只计次数
	public String TYPE_ONLICOUNTTIMES = "OnlyCountTimes";
	// 类型：固定次数计时
	public String TYPE_FIXTIMESCOUNTTIME = "FixTimesCountTime";
	// 类型：固定时间计次数
	public String TYPE_FIXTIMECOUNTTIMES = "FixTimeCountTimes";

	// 类型：计距离
	public String TYPE_COUNTINSTANCE = "CountInstance";

	// 数据库路径
	public String DB_PATH = "/data/data/cn.tormedex.android.physicalfitness/databases/";
	// 数据库名称
	public String DB_NAME = "physicalfitness.db";

	// 性别 女
	public String SEX_FEMALE = "female";
	// 性别 男
	public String SEX_MALE = "male";
	// 性别 任意
	public String SEX_ALL = "all";
}
