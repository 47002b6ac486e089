/*
 * Copies the launching Intent's string extras into the five @Autowired fields of
 * MapHouseCircumActivity when ARouter injects that activity.
 */
package cn.ixmeren.welvavio.module.map;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MapHouseCircumActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a MapHouseCircumActivity, or this cast throws ClassCastException.
    MapHouseCircumActivity substitute = (MapHouseCircumActivity)target;
    // Each extra key matches its field name. A missing extra yields null, which replaces the ""
    // defaults of locationName and locationSnippet.
    substitute.longitude = substitute.getIntent().getStringExtra("longitude");
    substitute.latitude = substitute.getIntent().getStringExtra("latitude");
    substitute.selected = substitute.getIntent().getStringExtra("selected");
    substitute.locationName = substitute.getIntent().getStringExtra("locationName");
    substitute.locationSnippet = substitute.getIntent().getStringExtra("locationSnippet");
  }
}
