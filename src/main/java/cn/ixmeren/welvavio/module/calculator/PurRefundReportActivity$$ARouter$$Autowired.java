/*
 * Fills PurRefundReportActivity's routed fields from the launching Intent's extras, using extra
 * keys identical to the field names. Numeric fields keep their existing value when an extra is
 * missing. title and time are read as strings and become null when absent.
 */
package cn.ixmeren.welvavio.module.calculator;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PurRefundReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PurRefundReportActivity substitute = (PurRefundReportActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    // The loan total arrives in units of ten thousand, and the activity multiplies it by 10000 in
    // initData.
    substitute.totol = substitute.getIntent().getDoubleExtra("totol", substitute.totol);
    substitute.zongval = substitute.getIntent().getDoubleExtra("zongval", substitute.zongval);
    substitute.nx = substitute.getIntent().getIntExtra("nx", substitute.nx);
    substitute.zonglival = substitute.getIntent().getDoubleExtra("zonglival", substitute.zonglival);
    substitute.huankuanmval = substitute.getIntent().getDoubleExtra("huankuanmval", substitute.huankuanmval);
    substitute.diffmval = substitute.getIntent().getDoubleExtra("diffmval", substitute.diffmval);
    substitute.rate = substitute.getIntent().getDoubleExtra("rate", substitute.rate);
    substitute.ratel = substitute.getIntent().getDoubleExtra("ratel", substitute.ratel);
    substitute.amountval = substitute.getIntent().getDoubleExtra("amountval", substitute.amountval);
    substitute.rateAmountval = substitute.getIntent().getDoubleExtra("rateAmountval", substitute.rateAmountval);
    substitute.zemval = substitute.getIntent().getDoubleExtra("zemval", substitute.zemval);
    substitute.time = substitute.getIntent().getStringExtra("time");
    // In the activity, status 1 selects the equal-principal summary and schedule, and any other
    // value selects equal instalments.
    substitute.status = substitute.getIntent().getIntExtra("status", substitute.status);
    // The two parts of a combined loan are used only when title equals the combined-loan label,
    // and they are scaled by 10000 like totol.
    substitute.houProFunLoans = substitute.getIntent().getDoubleExtra("houProFunLoans", substitute.houProFunLoans);
    substitute.comLoan = substitute.getIntent().getDoubleExtra("comLoan", substitute.comLoan);
  }
}
