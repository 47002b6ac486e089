/*
 * Shows loan offers from a list of LoanBean, each row with text fields, an icon for the loan type
 * and two buttons. getView reuses rows through a ViewHolder kept in the view tag. On every call it
 * rebinds the fields and attaches three click handlers: the call button dials the loan's phone
 * number, tapping the row opens MyLoanDetailActivity with the loan id and title, and the detail
 * button opens LoanActivity with the whole bean. The list passed to the constructor is the only
 * data source, and a null list shows no rows.
 */
package com.welvavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvavio.LoanActivity;
import com.welvavio.MyLoanDetailActivity;
import com.welvavio.R;
import com.welvavio.models.LoanBean;

import java.util.ArrayList;

public class LoanAdapter extends BaseAdapter {

    private ArrayList<LoanBean> mList = null;
    private LayoutInflater inflater = null;
    private Context mContext;

    public LoanAdapter(Context context, ArrayList<LoanBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows nothing instead of failing.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.item_loan_list, null);
            viewHolder.txvTitle = (TextView) convertView.findViewById(R.id.txv_title);
            viewHolder.txvLoanInterest = (TextView) convertView.findViewById(R.id.txv_loan_interest);
            viewHolder.txvLoanAmount = (TextView) convertView.findViewById(R.id.txv_loan_amount);
            viewHolder.txvLoanYear = (TextView) convertView.findViewById(R.id.txv_loan_year);
            viewHolder.txvRepaymentMethod = (TextView) convertView.findViewById(R.id.txv_repayment_method);
            viewHolder.txvAppLoan = (TextView) convertView.findViewById(R.id.txv_app_loan);
            viewHolder.txvAgeLimit = (TextView) convertView.findViewById(R.id.txv_age_limit);
            viewHolder.btnCall = (Button) convertView.findViewById(R.id.btn_call);
            viewHolder.btnDetail = (Button) convertView.findViewById(R.id.btn_detail);
            viewHolder.imgDai = (ImageView) convertView.findViewById(R.id.img_dai);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The item is declared final so the click handlers below capture the item for this
        // position.
        final LoanBean data = mList.get(position);
        viewHolder.txvTitle.setText(data.getTitle());
        viewHolder.txvLoanInterest.setText(data.getLoanInterest());
        viewHolder.txvLoanAmount.setText(data.getLoanAmount());
        viewHolder.txvLoanYear.setText(data.getLoanYear());
        viewHolder.txvRepaymentMethod.setText(data.getRepaymentMethod());
        viewHolder.txvAppLoan.setText(data.getAppLoan());
        viewHolder.txvAgeLimit.setText(data.getAgeLimit());
        // The loan type is mapped to an icon: "车贷", "房贷", "消费贷" and "保单贷" each get their own,
        // while any other value, empty or null falls back to icon_dai.
        String strLoanType=data.getLoanType();
        if(!TextUtils.isEmpty(strLoanType)){
            if(strLoanType.equals("车贷")){
                // The icon is set as the background in every branch, so each bind replaces what a
                // recycled row showed.
                viewHolder.imgDai.setBackgroundResource(R.drawable.icon_che);
            }else if(strLoanType.equals("房贷")){
                viewHolder.imgDai.setBackgroundResource(R.drawable.icon_fang);
            }else if(strLoanType.equals("消费贷")){
                viewHolder.imgDai.setBackgroundResource(R.drawable.icon_xiao);
            }else if(strLoanType.equals("保单贷")){
                viewHolder.imgDai.setBackgroundResource(R.drawable.icon_bao);
            }else{
                viewHolder.imgDai.setBackgroundResource(R.drawable.icon_dai);
            }
        }else{
            viewHolder.imgDai.setBackgroundResource(R.drawable.icon_dai);
        }
        // Listeners are set on every bind, not only at inflation, so a recycled row's buttons act
        // on its current loan instead of the previous one.
        viewHolder.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call at once without showing the dialer, and Android
                // requires the CALL_PHONE permission for it. The phone number is trimmed so stray
                // spaces don't end up in the tel: URI.
                Intent intent = new Intent(
                        "android.intent.action.CALL", Uri.parse("tel:"
                        + data.getPhone().trim()));
                mContext.startActivity(intent);
            }
        });
        //item
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyLoanDetailActivity.class);
                Log.i("ssss",String.valueOf(data.getId()));
                // The detail screen gets only the id under "ID" and the title under "title", not
                // the bean itself.
                intent.putExtra("ID", data.getId());
                intent.putExtra("title", data.getTitle());
                mContext.startActivity(intent);
            }
        });
        viewHolder.btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoanActivity.class);
                Bundle bundle = new Bundle();
                // The whole LoanBean goes as a Serializable under "data", so LoanBean must
                // implement Serializable.
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView txvTitle;
        TextView txvLoanInterest;
        TextView txvLoanAmount;
        TextView txvLoanYear;
        TextView txvRepaymentMethod;
        TextView txvAppLoan;
        TextView txvAgeLimit;
        Button btnCall;
        Button btnDetail;
        ImageView imgDai;
    }
}
