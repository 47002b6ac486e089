/*
 * Fills one row of the repayment report list from a map: a month label built from "year" and
 * "month", then "repInterest"/"repCapital" and "zemval"/"oddCorpus", each pair joined by a slash.
 * Rows use the cell_pur_refund_report layout.
 */
package cn.ixmeren.welvavio.module.calculator.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;

import com.welvavio.R;

import java.util.List;
import java.util.Map;

public class PurRefundReportAdapter extends BaseRecycleAdapter<Map<String, Object>> {

    public PurRefundReportAdapter(Context context, List<Map<String, Object>> data) {
        super(context, data);
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, Map<String, Object> s, int position) {
        TextView textView01 = (TextView) baseViewHolder.getView(R.id.tvt_refund_report_time);
        TextView textView02 = (TextView) baseViewHolder.getView(R.id.tvt_refund_report_interest);
        TextView textView03 = (TextView) baseViewHolder.getView(R.id.tvt_refund_report_totol);
        View view = baseViewHolder.getView(R.id.view_top);
        // Only the first row hides its top divider. Rows are recycled, so every other position
        // must set the divider visible again.
        if (position == 0){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
        textView01.setText(s.get("year") + "年" + s.get("month") + "月");
        // toString() needs these four keys present with non-null values. A missing "year" or
        // "month" above only prints as "null" through string concatenation.
        textView02.setText(s.get("repInterest").toString() + "/" + s.get("repCapital").toString());
        textView03.setText(s.get("zemval").toString() + "/" + s.get("oddCorpus").toString());
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_pur_refund_report;
    }
}
