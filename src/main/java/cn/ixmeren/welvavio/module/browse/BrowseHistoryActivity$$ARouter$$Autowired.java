/*
 * Fills BrowseHistoryActivity's position field from its launching Intent when ARouter injects that
 * activity.
 */
package cn.ixmeren.welvavio.module.browse;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BrowseHistoryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BrowseHistoryActivity substitute = (BrowseHistoryActivity)target;
    // The field's current value is the fallback, so a missing "position" extra leaves the field
    // unchanged.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
