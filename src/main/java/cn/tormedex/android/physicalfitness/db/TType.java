/*
 * Binds the shared table-option base to pf_type, with column prefix pft_. Unlike most of the other
 * table classes, it does not implement ICommon.
 */
package cn.tormedex.android.physicalfitness.db;

import cn.tormedex.android.common.AbstractTableOption;

public class TType extends AbstractTableOption {

	@Override
	public String getPreColumn() {
		return "pft_";
	}

	@Override
	public String getTableName() {
		return "pf_type";
	}

	@Override
	public String toXML() {
		return null;
	}

}
