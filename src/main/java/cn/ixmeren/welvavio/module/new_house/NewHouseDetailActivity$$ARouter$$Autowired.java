/*
 * Fills NewHouseDetailActivity's imgUrl, estateName and id from the string extras of the same
 * names, and null when an extra is absent. position reads the int extra and falls back to the
 * field's current value, so a launch without it keeps 0.
 */
package cn.ixmeren.welvavio.module.new_house;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewHouseDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewHouseDetailActivity substitute = (NewHouseDetailActivity)target;
    substitute.imgUrl = substitute.getIntent().getStringExtra("imgUrl");
    substitute.estateName = substitute.getIntent().getStringExtra("estateName");
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
