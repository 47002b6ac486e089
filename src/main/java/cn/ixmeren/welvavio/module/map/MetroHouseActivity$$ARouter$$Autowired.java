/*
 * Fills the three string fields MetroHouseActivity reads its launch state from, taking each from
 * the intent extra with the same key. ARouter's inject call in the activity's onCreate runs it, so
 * the fields are set before metroStation is checked.
 */
package cn.ixmeren.welvavio.module.map;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies each intent extra into the field of the same name. Absent extras become null.
 */
public class MetroHouseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MetroHouseActivity substitute = (MetroHouseActivity)target;
    substitute.metroLine = substitute.getIntent().getStringExtra("metroLine");
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.metroStation = substitute.getIntent().getStringExtra("metroStation");
  }
}
