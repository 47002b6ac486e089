/*
 * Copies launch extras from the activity's Intent into its fields when ARouter injection runs. The
 * target is cast to UsedHouseDetailActivity, and then the id and estateName strings and the
 * position int are read by key.
 */
package cn.ixmeren.welvavio.module.used_house;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UsedHouseDetailActivity$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up again from ARouter at the start of every inject call.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed any object other than a
    // UsedHouseDetailActivity.
    UsedHouseDetailActivity substitute = (UsedHouseDetailActivity)target;
    // getStringExtra yields null when the key is absent, so id and estateName can be null after
    // injection.
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.estateName = substitute.getIntent().getStringExtra("estateName");
    // Passing the field's current value as the default keeps the position the activity already
    // held when the extra is missing.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    
  }
}
