/*
 * Copies the launching intent's extras into the target activity's routed fields. The "id" extra
 * becomes the string id, and the "type" extra becomes the int type, which keeps its existing value
 * when the extra is absent.
 */
package cn.ixmeren.welvavio.module.new_house;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EvaluateListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EvaluateListActivity substitute = (EvaluateListActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
