/*
 * Reads the "relateId" and "isAnonymous" string extras from the launching intent into
 * SendEvaluateActivity's fields when ARouter injection runs. A missing extra leaves the matching
 * field null.
 */
package cn.ixmeren.welvavio.module.new_house;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SendEvaluateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SendEvaluateActivity substitute = (SendEvaluateActivity)target;
    substitute.relateId = substitute.getIntent().getStringExtra("relateId");
    substitute.isAnonymous = substitute.getIntent().getStringExtra("isAnonymous");
  }
}
