/*
 * Copies the estateName and buildingName string extras of the launching Intent into the matching
 * fields of a ChooseUnitNumberActivity, which calls this through the router's inject step in
 * onCreate.
 */
package cn.ixmeren.welvavio.module.assets;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseUnitNumberActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseUnitNumberActivity substitute = (ChooseUnitNumberActivity)target;
    // getStringExtra returns null for a missing extra, so an absent key leaves the field null.
    substitute.estateName = substitute.getIntent().getStringExtra("estateName");
    substitute.buildingName = substitute.getIntent().getStringExtra("buildingName");
  }
}
