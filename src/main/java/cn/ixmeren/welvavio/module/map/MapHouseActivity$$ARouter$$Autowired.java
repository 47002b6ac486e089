package cn.ixmeren.welvavio.module.map;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the "type" extra into the field; an absent extra keeps the field's value.
 */
public class MapHouseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MapHouseActivity substitute = (MapHouseActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
