/*
 * Copies the launching Intent's "id" string extra into the id field of the activity being injected
 * into, so the target must be a TransactionProcessDetailActivity.
 */
package cn.ixmeren.welvavio.module.transaction;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TransactionProcessDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TransactionProcessDetailActivity substitute = (TransactionProcessDetailActivity)target;
    // If the extra is absent, getStringExtra returns null and id stays null.
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
