/*
 * Binds the shared table-option base to pf_group, with column prefix pfg_. toXML returns null
 * here.
 */
package cn.tormedex.android.physicalfitness.db;

import cn.tormedex.android.common.AbstractTableOption;
import cn.tormedex.android.common.ICommon;

public class TGroup extends AbstractTableOption implements ICommon{

	@Override
	public String getPreColumn() {
		return "pfg_";
	}

	@Override
	public String getTableName() {
		return "pf_group";
	}

	@Override
	public String toXML() {
		return null;
	}

}
