/*
 * Shows a month-by-month repayment schedule for a loan whose figures arrive as routed Intent
 * extras. onCreate injects those extras. initWith then attaches an adapter over mapList, initData
 * converts units, parses the start date and fills the summary rows, and loadData appends one map
 * per month and notifies the adapter. status 1 takes the equal-principal path, and any other value
 * takes the equal-instalment path, which for the combined-loan title adds interest from two
 * sub-loans at two rates. Each step catches and prints its own exceptions, so a failure leaves the
 * screen partly filled.
 */
package cn.ixmeren.welvavio.module.calculator;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.module.calculator.adapter.PurRefundReportAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 还款明细
 */
@Route(path = "/welvavio/calculatorReport")
public class PurRefundReportActivity extends ToolbarActivity {

    @Autowired
    String title;//标题
    @Autowired
    double totol;//贷款总额
    @Autowired
    double zongval;//到期应还总额
    @Autowired
    int nx;//贷款月份（月）	
    @Autowired
    double zonglival;//利息支付总额
    @Autowired
    double huankuanmval;//首月还款额（元）
    @Autowired
    double diffmval;//每月还款递减额（元）
    @Autowired
    double rate;//年利率
    @Autowired
    double ratel;//公积金年利率
    @Autowired
    double amountval;//到期应还总额（元）
    @Autowired
    double rateAmountval;//利息支付总额（元）
    @Autowired
    double zemval;//每月还款额（元）
    @Autowired
    String time;//贷款时间
    @Autowired
    int status;
    @Autowired
    double houProFunLoans;
    @Autowired
    double comLoan;
    private RecyclerView mListView;
    private PurRefundReportAdapter adapter;
    /**
     * One map per month, with keys year, month, repInterest, repCapital, zemval and oddCorpus.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();
    /**
     * df prints amounts with two decimals, and df2 prints the remaining principal with one.
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private DecimalFormat df2 = new DecimalFormat("######0.0");
    private String[] times;
    /**
     * month is the start month from 1 to 12, and year is the last two digits of the start year,
     * both parsed from time.
     */
    private int month;
    private int year;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_pur_refund_report);
        // Injection precedes setToolbarTitle, which reads title. loadData runs last because it
        // needs the adapter from initWith and the values initData scales and parses.
        ARouter.getInstance().inject(this);
        setToolbarTitle(title + "还款明细");
        initWith();
        initData();
        loadData();
    }


    private void loadData() {
        try {
            double monthRefundedCaptial;
            double monthRefundedInterest = 0;
            double monthlyLatestRepayment = 0.00;
            double monthlyEqualPrinciples = 0;
            // i runs from 1 to nx, so an nx of zero or less yields an empty schedule.
            for (int i = 1; i <= nx; i++) {
                Map<String, Object> map = new HashMap<>();
                if (status == 1) {//等额本金
                    monthlyEqualPrinciples = totol / nx;
                    // Payments fall by diffmval each month: with huankuanmval 10500, diffmval 50
                    // and i = 3, the payment is 10400. With totol 120000 and nx 12, principal is
                    // 10000 and interest is 400.
                    monthlyLatestRepayment = huankuanmval - diffmval * (i - 1);
                    double monthFirstPay = totol;
                    double monthPriPay = totol / nx * i;
                    monthRefundedCaptial = monthlyEqualPrinciples;
                    monthRefundedInterest = monthlyLatestRepayment - monthlyEqualPrinciples;
                    // This is the principal left after payment i, which is 90000 at i = 3 in the
                    // example above.
                    monthPriPay = monthFirstPay - monthPriPay;

                    // The offset from the start month gives the row's date. With month 11 and i =
                    // 3, (11+3-2)/12 adds one year and 12%12+1 gives month 1; with i = 1 the row
                    // shows the start month itself.
                    map.put("year", year + (month + i - 2) / 12);
                    map.put("month", ((month + i - 2) % 12) + 1);
                    map.put("repInterest", df.format(monthRefundedInterest) + "");
                    map.put("repCapital", df.format(monthRefundedCaptial) + "");
                    map.put("zemval", df.format(monthlyLatestRepayment) + "");
                    map.put("oddCorpus", df2.format(monthPriPay) + "");
                } else {//等额本息
                    if ("组合贷款".equals(title)) {
                        // This is the interest part of instalment i: the monthly rate times the
                        // balance still owed before payment i. At i = 1 it reduces to loan ×
                        // rate/12.
                        double monthCommercialRepayment = (comLoan * (rate / 12)) * (Math.pow((1 + rate / 12), nx) - Math.pow((1 + rate / 12), i - 1))
                                / (Math.pow((1 + rate / 12), nx) - 1);
                        double monthlyHousingRepayment = (houProFunLoans * (ratel / 12)) * (Math.pow((1 + ratel / 12), nx) - Math.pow((1 + ratel / 12), i - 1))
                                / (Math.pow((1 + ratel / 12), nx) - 1);
                        monthRefundedInterest = monthCommercialRepayment + monthlyHousingRepayment;
                    } else {
                        monthRefundedInterest = (totol * (rate / 12)) * (Math.pow((1 + rate / 12), nx) - Math.pow((1 + rate / 12), i - 1))
                                / (Math.pow((1 + rate / 12), nx) - 1);
                    }
                    // Principal repaid is the fixed instalment minus this month's interest.
                    // monthlyEqualPrinciples now accumulates principal paid so far, which gives
                    // the remaining balance on the next line.
                    monthRefundedCaptial = zemval - monthRefundedInterest;
                    monthlyEqualPrinciples += monthRefundedCaptial;
                    double monthFirstPay = totol - monthlyEqualPrinciples;
                    map.put("year", year + (month + i - 2) / 12);
                    map.put("month", ((month + i - 2) % 12) + 1);
                    map.put("repInterest", df.format(monthRefundedInterest) + "");
                    map.put("repCapital", df.format(monthRefundedCaptial) + "");
                    // Unlike the other amounts, zemval is stored as the raw double rather than a
                    // formatted string.
                    map.put("zemval", zemval);
                    map.put("oddCorpus", df2.format(monthFirstPay) + "");
                }

                mapList.add(map);
            }
            // The adapter is notified once, after all months are added.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            // Converts totol from ten-thousand units to yuan. The summary rows divide by 10000
            // again for display, and loadData uses the yuan value.
            totol = totol * 10000;
            // time holds year digits followed by 年, then month digits followed by 月. Both markers
            // become '-', and split drops the trailing empty piece, leaving year and month.
            times = time.replace("年", "-").replace("月", "-").split("-");
            month = Integer.parseInt(times[1]);
            // Keeps characters 2–3 of the year part, the last two digits of a four-digit year.
            year = Integer.parseInt(times[0].substring(2, 4).trim());
            System.out.println("status=" + status + " totol=" + totol + " nx=" + nx + " rate=" + rate);
            // Scales the combined-loan parts to yuan before loadData uses them.
            if ("组合贷款".equals(title)) {
                houProFunLoans = houProFunLoans * 10000;
                comLoan = comLoan * 10000;
            }
            // Equal principal shows the first-month payment and the monthly decrease and hides the
            // fixed monthly payment row; the else branch does the reverse.
            if (status == 1) {//等额本金
                uq.id(R.id.rlayout_first_payment).visible();
                uq.id(R.id.rlayout_monthly_payments).gone();
                uq.id(R.id.rlayout_month_rebates_number).visible();
                uq.id(R.id.tvt_total_loan).text(String.valueOf(totol / 10000) + "万元");
                uq.id(R.id.tvt_months_loan).text(String.valueOf(nx) + "月");
                uq.id(R.id.tvt_total_due_amount).text(df.format(zongval / 10000) + "万元");
                uq.id(R.id.tvt_interest_payment).text(df.format(zonglival / 10000) + "万元");
                uq.id(R.id.tvt_first_month_payment).text(String.valueOf(huankuanmval) + "元");
                uq.id(R.id.tvt_month_rebates_number).text(String.valueOf(diffmval) + "元");
            } else {
                uq.id(R.id.rlayout_first_payment).gone();
                uq.id(R.id.rlayout_monthly_payments).visible();
                uq.id(R.id.rlayout_month_rebates_number).gone();
                uq.id(R.id.tvt_total_loan).text(String.valueOf(totol / 10000) + "万元");
                uq.id(R.id.tvt_months_loan).text(String.valueOf(nx) + "月");
                uq.id(R.id.tvt_total_due_amount).text(df.format(amountval / 10000) + "万元");
                uq.id(R.id.tvt_interest_payment).text(df.format(rateAmountval / 10000) + "万元");
                uq.id(R.id.tvt_monthly_payments).text(String.valueOf(zemval) + "元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initWith() {
        try {
            mListView = (RecyclerView) findView(R.id.refund_listview);
            mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mListView.setItemAnimator(new DefaultItemAnimator());
            mListView.setHasFixedSize(true);
            // The adapter is built over mapList, which loadData fills afterwards before notifying
            // it.
            adapter = new PurRefundReportAdapter(this, mapList);
            mListView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
