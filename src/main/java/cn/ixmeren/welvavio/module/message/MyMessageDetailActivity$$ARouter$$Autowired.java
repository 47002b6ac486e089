/*
 * Fills MyMessageDetailActivity's ID field from the "ID" string extra of the activity's launching
 * intent when ARouter injection runs.
 */
package cn.ixmeren.welvavio.module.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyMessageDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyMessageDetailActivity substitute = (MyMessageDetailActivity)target;
    // The key must match the one used in withString when navigating here.
    substitute.ID = substitute.getIntent().getStringExtra("ID");
  }
}
