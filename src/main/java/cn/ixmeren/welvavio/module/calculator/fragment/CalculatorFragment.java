/*
 * Mortgage calculator screen that checks the loan inputs, computes both equal-installment and
 * equal-principal figures, and sends one set to the report screen through ARouter. The tag string
 * selects one of three modes: provident fund loan, commercial loan or combined loan. The mode
 * decides which inputs are shown, checked, parsed and sent. start wires the buttons and fetches
 * default rates in the background. A calculate click runs checkValue, then loadData, which parses
 * the inputs and calls cal to fill the result fields; calculation then copies those fields into
 * the postcard, choosing the set by status.
 */
package cn.ixmeren.welvavio.module.calculator.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RadioGroup;

import cn.ixmeren.common.util.MathUtils;
import cn.ixmeren.common.util.TimeUtils;
import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.RateDataService;
import cn.ixmeren.welvavio.models.RateData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.math.BigDecimal;

/**
 * 计算器
 */

public class CalculatorFragment extends BaseFragment {
	/**
	 * Loan term in months: the years typed in edt_loan_term times 12, set in loadData.
	 */
	private int iLoadTotalMonth;
	private RateData rateData;
	private String strLoanPrice = "";
	/**
	 * Set by the radio group: 1 for radio_btn_1 (equal principal), 0 for radio_btn_2 (equal
	 * installment). It stays 0 until the user picks.
	 */
	private int status = 0;  //本息均摊还是等额本金
	/**
	 * Equal-installment results written by cal: monthly payment, total repaid and total interest,
	 * each rounded half up to two decimals. They are sent only when status is 0.
	 */
	private double zemval;
	private double amountval;
	private double rateAmountval;
	/**
	 * Equal-principal results written by cal: first-month payment, fixed monthly decrease, total
	 * repaid and total interest, rounded to two decimals. They are sent only when status is 1.
	 */
	private double huankuanmval;
	private double diffmval;
	private double zongval;
	private double zonglival;
	/**
	 * Annual rates stored as fractions by loadData, so 3.25 typed becomes 0.0325. This is the
	 * value sent as "rate" or "ratel".
	 */
	private double fundRate; //公积金利率
	private double commercialRate; //商业贷款利率

	@Override
	protected int getLayoutId() {
		return R.layout.fragm_calculator;
	}

	@Override
	protected void start(Bundle savedInstanceState) {
		initWithUI();
		initWithData();
	}

	private void initWithUI() {
		if (!TextUtils.isEmpty(strLoanPrice)){
			uq.id(R.id.edt_total_loan).text(strLoanPrice);
			uq.id(R.id.edt_total_loan).getEditText().setSelection(strLoanPrice.length());
		}
		// Runs before the listeners are wired, so inputs for other modes are already hidden on
		// first display.
		hideView();
		uq.id(R.id.calculate).clicked(v -> calculation());
		//本息均还和等额本金
		((RadioGroup) findView(R.id.radio_group)).setOnCheckedChangeListener((group, checkedId) -> {
			switch (checkedId) {
				case R.id.radio_btn_1:
					status = 1;
					break;
				case R.id.radio_btn_2:
					status = 0;
					break;
				default:
					break;
			}
		});
		uq.id(R.id.reset).clicked(v -> clear());
	}

	/**
	 * Combined mode keeps every layout visible. The two single modes hide the split-amount inputs
	 * and the other mode's rate input; any other tag hides nothing.
	 */
	private void hideView() {
		if ("公积金贷款".equals(tag)) {
			uq.id(R.id.accumulation_fund_layout).gone();
			uq.id(R.id.commercial_loans_layout).gone();
			uq.id(R.id.commercial_loans_rate).gone();
		} else if ("商业贷款".equals(tag)) {
			uq.id(R.id.accumulation_fund_layout).gone();
			uq.id(R.id.commercial_loans_layout).gone();
			uq.id(R.id.accumulation_fund_rate).gone();
		}
	}

	/**
	 * Validation runs first so the parsing in loadData and below sees non-empty input. An empty
	 * start date is filled with today's date as yyyy-MM-dd before it is sent as "time".
	 */
	private void calculation() {
		if (!checkValue()){
			return;
		}
		if (TextUtils.isEmpty(uq.id(R.id.edt_down_payment_time).getText())){
			uq.id(R.id.edt_down_payment_time).text(TimeUtils.getCurrentTime("yyyy-MM-dd"));
		}
		// Must run before the postcard is built, because the rate and result fields read below are
		// set here.
		loadData();
		Postcard postcard = ARouter.getInstance().build("/welvavio/calculatorReport").withString("title", tag)
				.withDouble("totol", Double.valueOf(uq.id(R.id.edt_total_loan).text().trim()))
				.withInt("nx", iLoadTotalMonth)
				.withString("time", uq.id(R.id.edt_down_payment_time).text().trim())
				.withInt("status", status);

		// In combined mode "rate" carries the commercial rate and "ratel" the fund rate. The two
		// amounts are sent as typed, without the 10000 scaling.
		if ("公积金贷款".equals(tag)) {
			postcard.withDouble("rate", fundRate);
		} else if ("商业贷款".equals(tag)) {
			postcard.withDouble("rate", commercialRate);
		} else if ("组合贷款".equals(tag)) {
			postcard.withDouble("rate", commercialRate);
			postcard.withDouble("ratel", fundRate);
			postcard.withDouble("houProFunLoans", Double.valueOf(uq.id(R.id.edt_accumulation_fund).text().trim()));
			postcard.withDouble("comLoan", Double.valueOf(uq.id(R.id.edt_commercial_loan).text().trim()));
		}
		if (status == 1) { //等额本金
			postcard.withDouble("zongval", zongval);
			postcard.withDouble("zonglival", zonglival);
			postcard.withDouble("huankuanmval", huankuanmval);
			postcard.withDouble("diffmval", diffmval);
		} else { //等额本息
			postcard.withDouble("amountval", amountval);
			postcard.withDouble("rateAmountval", rateAmountval);
			postcard.withDouble("zemval", zemval);
		}
		postcard.navigation();
	}

	/**
	 * Amounts are typed in units of 10000, so 100 becomes 1,000,000 before cal. Any parse error is
	 * caught and printed, leaving the fields with earlier values, and calculation still navigates.
	 */
	private void loadData() {
		try {
			//计算月数
			iLoadTotalMonth = Integer.parseInt(uq.id(R.id.edt_loan_term).text().trim()) * 12;
			//系统需要把输入的利率/100得到计算后的利率，例如3.25/100=0.0325
			if ("公积金贷款".equals(tag)) {
				double ze = 10000 * Double.parseDouble(uq.id(R.id.edt_total_loan).text().trim());
				fundRate = Double.parseDouble(uq.id(R.id.edt_fund_rate).text().trim()) / 100;
				cal(ze, iLoadTotalMonth, fundRate);
			} else if ("商业贷款".equals(tag)) {
				double ze = Double.parseDouble(uq.id(R.id.edt_total_loan).text().trim()) * 10000;
				commercialRate = Double.parseDouble(uq.id(R.id.edt_commercial_rate).text().trim()) / 100;
				cal(ze, iLoadTotalMonth, commercialRate);
			} else if ("组合贷款".equals(tag)) {
				double ze = Double.parseDouble(uq.id(R.id.edt_commercial_loan).text().trim()) * 10000;
				commercialRate = Double.parseDouble(uq.id(R.id.edt_commercial_rate).text().trim()) / 100;
				double zel = Double.parseDouble(uq.id(R.id.edt_accumulation_fund).text().trim()) * 10000;
				fundRate = Double.parseDouble(uq.id(R.id.edt_fund_rate).text().trim()) / 100;
				cal(ze, iLoadTotalMonth, commercialRate, zel, fundRate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 *
	 * @param ze 贷款总金额
	 * @param nx 贷款月数
	 * @param rate 利率
	 */
	//等额本息 开始
		public void cal(double ze, double nx, double rate) {
				// Monthly payment is P·r·(1+r)^n/((1+r)^n−1), where r is the annual rate over 12.
				// Example: P=120000, annual 0.06, n=12 gives r=0.005, a payment of about 10327.97,
				// a total of about 123935.6 and interest of about 3935.6. Both modes are always
				// computed.
				double  Rate = (rate/12);
				double ze1 = (ze * rate/12 * (Math.pow((1 + Rate), nx))) / (Math.pow((1 + Rate), nx) - 1);
				double e2 = ze1 * nx;
				zemval=new BigDecimal(ze1).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
				amountval =new BigDecimal(e2).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
				rateAmountval=new BigDecimal(e2-ze).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

//		月返还本金数(等额本金) K=贷款总额/nx
		double K1 = ze / nx;
//	   ----根据K这个函数可以计算=--首月月供
		double t1 = K1;
//		每月递减额 f1=月返还本金*月利率

		double f1 = ze / nx * Rate;
		// The first equal-principal payment is one principal share plus interest on the full
		// balance. Each later payment drops by f1, the interest on one share. Example: 10000 +
		// 120000·0.005 = 10600, with f1 = 50.
		huankuanmval = t1 + (ze  * Rate);
				diffmval = f1;
				// The last payment is t1 + f1, one share plus interest on one share, so the total
				// is the average of the first and last payments times the months. Example: (10600
				// + 10050)/2·12 = 123900, giving interest of 3900.
				zongval = ((t1 + f1 + huankuanmval) / 2) * nx;
//			总利息
			zonglival = zongval - ze;
			// Rounding happens only after the totals are computed, so the totals use the unrounded
			// payments.
			huankuanmval =new BigDecimal(huankuanmval).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			diffmval =new BigDecimal(diffmval).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			zongval =new BigDecimal(zongval).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			zonglival =new BigDecimal(zonglival).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
    }


	/**
	 * 组合贷款
	 * @param ze 商业贷款金额
	 * @param nx 贷款年限换算的月数
	 * @param rate 商业贷款利率
	 * @param zel 公积金金额
	 * @param ratel 公积金利率
     */
    public void cal(double ze, double nx, double rate, double zel,double ratel) {
        // Applies the same two formulas separately: to the commercial amount ze at rate, and to
        // the fund amount zel at ratel, over the same nx. It stores the sums of the two parts.
        System.out.println("ze=" + ze + "  nx=" + nx + "  rate=" + rate+"  zel="+zel+"  ratel="+ratel);

//			月利率
            double Rate = (rate/12);
//		月供(商业贷款)
            double ze1 = (ze * rate/12 * (Math.pow((1 + Rate), nx))) / (Math.pow((1 + Rate), nx) - 1);
//		总还款金额
            double e2 = ze1 * nx;

//        公积金利率(fundRate)
			double RateF=(ratel/12);
//		月供(公积金)
            double zel1 = (zel * ratel/12 * (Math.pow((1 + RateF), nx))) / (Math.pow((1 + RateF), nx) - 1);
//		总还款金额
            double f2 = zel1 * nx;
			// Each combined figure is the sum of the commercial and fund parts, rounded once after
			// summing rather than per part.
			zemval=new BigDecimal(ze1+zel1).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			amountval =new BigDecimal(e2+f2).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			rateAmountval=new BigDecimal(e2-ze+(f2-zel)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

//		月返还本金数(等额本金) K=贷款金额/nx
            double K1 = ze / nx;
			double K2 = zel / nx;
//	   ----根据K这个函数可以计算=--首月月供
            double t1 = K1;
//		每月递减额 f1=月返还本金*月利率
            double f1 = ze / nx * Rate;
			double t2 = K2;
			double fundF1 = zel / nx * RateF;
//		首月月供(商业贷款、公积金)
			double firstC = t1 + (ze  * Rate);
			double firstF = t2 + (zel  * RateF);
//		还款总额(商业贷款、公积金)
			double totalC = ((t1 + f1 + firstC) / 2) * nx;
			// Same total as the commercial part: fundF1 + t2 is the fund part's last payment,
			// averaged with its first payment firstF.
			double totalF = ((firstF + (fundF1 + t2)) / 2) * nx;
			this.huankuanmval =new BigDecimal(firstC + firstF).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			this.diffmval =new BigDecimal(f1 + fundF1).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			this.zongval =new BigDecimal(totalC + totalF).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			this.zonglival =new BigDecimal(totalC - ze + (totalF - zel)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Clears the amount, term and date inputs, plus the split amounts in combined mode. Rate
	 * inputs return to the fetched defaults only once rateData has arrived; before that they keep
	 * what was typed.
	 */
	private void clear() {
		uq.id(R.id.edt_total_loan).text("");
		uq.id(R.id.edt_loan_term).text("");
		uq.id(R.id.edt_down_payment_time).text("");
		//根据传入的值显示默认数据
		if ("组合贷款".equals(tag)) {
			uq.id(R.id.edt_accumulation_fund).text("");
			uq.id(R.id.edt_commercial_loan).text("");
			if (rateData != null) {
				uq.id(R.id.edt_fund_rate).text(rateData.getGjjYearRate());
				uq.id(R.id.edt_commercial_rate).text(rateData.getYearRate());
			}
		} else if ("公积金贷款".equals(tag)) {
			if (rateData != null) {
				uq.id(R.id.edt_fund_rate).text(rateData.getGjjYearRate());
			}
		} else if ("商业贷款".equals(tag)) {
			if (rateData != null) {
				uq.id(R.id.edt_commercial_rate).text(rateData.getYearRate());
			}
		}
	}

	/**
	 * 验证数据
	 */
	private boolean checkValue() {
		// Checks stop at the first failure and show a toast. Returning false stops calculation
		// before loadData parses anything. The term must be between 1 and 30 years.
		if (TextUtils.isEmpty(uq.id(R.id.edt_total_loan).text().trim())) {
			showToast("贷款总额不能为空");
			return false;
		}
		if (TextUtils.isEmpty(uq.id(R.id.edt_loan_term).text().trim())) {
			showToast("贷款年限不能为空");
			return false;
		}
		if (30 < Integer.valueOf(uq.id(R.id.edt_loan_term).text().trim())) {
			showToast("贷款年限最高为30年");
			return false;
		}
		if (Integer.valueOf(uq.id(R.id.edt_loan_term).text().trim()) == 0) {
			showToast("贷款年限不能为0");
			return false;
		}

		// A tag other than the three modes skips all rate and split checks.
		switch (tag) {
			case "公积金贷款":
				if (TextUtils.isEmpty(uq.id(R.id.edt_fund_rate).text().trim())) {
					showToast("公积金利率不能为空");
					return false;
				}
				if (Double.valueOf(uq.id(R.id.edt_fund_rate).text().trim()) == 0) {
					showToast("公积金利率不能为0");
					return false;
				}
				break;
			case "商业贷款":
				if (TextUtils.isEmpty(uq.id(R.id.edt_commercial_rate).text().trim())) {
					showToast("商业贷利率不能为空");
					return false;
				}
				if (Double.valueOf(uq.id(R.id.edt_commercial_rate).text().trim()) == 0) {
					showToast("商业贷利率不能为0");
					return false;
				}
				break;
			case "组合贷款":
				if (TextUtils.isEmpty(uq.id(R.id.edt_accumulation_fund).text().trim())) {
					showToast("公积金贷款金额不能为空");
					return false;
				}
				if (TextUtils.isEmpty(uq.id(R.id.edt_commercial_loan).text().trim())) {
					showToast("商业贷款金额不能为空");
					return false;
				}
				// The split amounts are compared before the 10000 scaling, in the same units as
				// the total, and must add up to it exactly.
				double zel = Double.parseDouble(uq.id(R.id.edt_accumulation_fund).text().trim());
				double ze = Double.parseDouble(uq.id(R.id.edt_commercial_loan).text().trim());
				double total = Double.parseDouble(uq.id(R.id.edt_total_loan).text().trim());
				if (MathUtils.add(zel, ze) != total) {
					showToast("商业贷款与公积金贷款总数必须等于贷款总额数");
					return false;
				}
				if (TextUtils.isEmpty(uq.id(R.id.edt_fund_rate).text().trim())) {
					showToast("公积金利率不能为空");
					return false;
				}
				if (Double.valueOf(uq.id(R.id.edt_fund_rate).text().trim()) == 0) {
					showToast("公积金利率不能为0");
					return false;
				}
				if (TextUtils.isEmpty(uq.id(R.id.edt_commercial_rate).text().trim())) {
					showToast("商业贷利率不能为空");
					return false;
				}
				if (Double.valueOf(uq.id(R.id.edt_commercial_rate).text().trim()) == 0) {
					showToast("商业贷利率不能为0");
					return false;
				}
				break;
		}

		return true;
	}

	/**
	 * Fetches default rates in the background. onSuccess keeps rateData for clear and fills both
	 * rate inputs, including one that hideView may have hidden. On failure only a log line is
	 * written and the inputs are left unchanged.
	 */
	private void initWithData() {
		new RateDataService(getContext()).getRate(new DataService.OnDataServiceListener<RateData>() {
			@Override
			public void onSuccess(RateData data) {
				rateData = data;
				//根据传入的值显示默认数据
				uq.id(R.id.edt_fund_rate).text(rateData.getGjjYearRate());
				uq.id(R.id.edt_commercial_rate).text(rateData.getYearRate());
			}

			@Override
			public void onFailure(String error) {
				Log.d("获取利率","onFailure: "+error);
			}
		});
	}
}
