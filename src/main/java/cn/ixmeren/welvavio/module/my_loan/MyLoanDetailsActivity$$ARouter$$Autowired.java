/*
 * Fills the annotated field of MyLoanDetailsActivity from the intent that launched it: inject
 * casts the target and reads the parcelable extra keyed myLoanListData, the same key the list
 * screen uses when it navigates here.
 */
package cn.ixmeren.welvavio.module.my_loan;

import cn.ixmeren.welvavio.models.MyLoanListData;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyLoanDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyLoanDetailsActivity substitute = (MyLoanDetailsActivity)target;
    // If the intent lacks this extra, the field is left null.
    substitute.myLoanListData = substitute.getIntent().getParcelableExtra("myLoanListData");
  }
}
