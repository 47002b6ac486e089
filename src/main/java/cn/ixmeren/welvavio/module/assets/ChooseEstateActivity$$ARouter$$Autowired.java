/*
 * Copies the "estateName" string extra from a ChooseEstateActivity's launching Intent into its
 * estateName field when ARouter injects that activity.
 */
package cn.ixmeren.welvavio.module.assets;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseEstateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseEstateActivity substitute = (ChooseEstateActivity)target;
    // Left null when the Intent carries no such extra.
    substitute.estateName = substitute.getIntent().getStringExtra("estateName");
  }
}
