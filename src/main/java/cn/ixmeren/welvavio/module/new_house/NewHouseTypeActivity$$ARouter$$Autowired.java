/*
 * Copies the "position" int extra from the launching intent into NewHouseTypeActivity.position
 * when ARouter injection runs. If the extra is absent, the field keeps its current value.
 */
package cn.ixmeren.welvavio.module.new_house;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewHouseTypeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewHouseTypeActivity substitute = (NewHouseTypeActivity)target;
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
