/*
 * ARouter calls this helper to fill ChooseBuildingActivity's fields. When the activity is
 * injected, it copies the "key" string extra from the launching intent into the activity's key
 * field.
 */
package cn.ixmeren.welvavio.module.assets;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseBuildingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseBuildingActivity substitute = (ChooseBuildingActivity)target;
    // getStringExtra gives null when the launcher passed no "key" extra, and that null then goes
    // out as the Key request parameter.
    substitute.key = substitute.getIntent().getStringExtra("key");
  }
}
