/*
 * Reads the sort int extra into NewHouseListActivity.sort. When the extra is absent it keeps the
 * field's current value, which is 0.
 */
package cn.ixmeren.welvavio.module.new_house;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewHouseListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewHouseListActivity substitute = (NewHouseListActivity)target;
    substitute.sort = substitute.getIntent().getIntExtra("sort", substitute.sort);
  }
}
