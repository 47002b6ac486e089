/*
 * Copies the estateName, buildingName and unitsName string extras from the launching Intent into
 * the matching fields of ChooseDoorNumberActivity when ARouter injects that activity.
 */
package cn.ixmeren.welvavio.module.assets;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseDoorNumberActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseDoorNumberActivity substitute = (ChooseDoorNumberActivity)target;
    // An extra missing from the Intent leaves its field null, because getStringExtra returns null
    // for absent keys.
    substitute.estateName = substitute.getIntent().getStringExtra("estateName");
    substitute.buildingName = substitute.getIntent().getStringExtra("buildingName");
    substitute.unitsName = substitute.getIntent().getStringExtra("unitsName");
  }
}
